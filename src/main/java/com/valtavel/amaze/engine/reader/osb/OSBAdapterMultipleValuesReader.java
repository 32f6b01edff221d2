/*
 * Holds one adapter entry as three strings (adapter type, message handler name and adapter name),
 * filled by OSBAdapterNameListReader, with a toString that prints all three.
 */
package com.valtavel.amaze.engine.reader.osb;

public class OSBAdapterMultipleValuesReader {

  private String osbAdapterType;
  private String osbStringHandlerName;
  private String osbAdapterName;

  public String getOsbStringHandlerName()
  {
    return osbStringHandlerName;
  }

  public void setOsbStringHandlerName( String osbStringHandlerName )
  {
    this.osbStringHandlerName = osbStringHandlerName;
  }

  public String getOsbAdapterType()
  {
    return osbAdapterType;
  }

  public void setOsbAdapterType( String osbAdapterType )
  {
    this.osbAdapterType = osbAdapterType;
  }

  public String getOsbAdapterName()
  {
    return osbAdapterName;
  }

  public void setOsbAdapterName( String osbAdapterName )
  {
    this.osbAdapterName = osbAdapterName;
  }

  /**
   * Prints null for any field never set; for example an adapter whose type matched no known key
   * shows osbStringHandlerName=null.
   */
  @Override
  public String toString() {
    return "OSBAdapterMultipleValuesReader [osbAdapterType=" + osbAdapterType
        + ", osbStringHandlerName=" + osbStringHandlerName + ", osbAdapterName=" + osbAdapterName
        + "]";
  }

}
