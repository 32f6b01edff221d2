/*
 * Holds the FTP directory and file location read by OSBFTPAdapterDetailsReader; both stay null
 * until set.
 */
package com.valtavel.amaze.engine.reader.osb;

public class OSBFTPAdapterMultiValueReader {

  private String osbFTPDirectoryName;
  private String osbFTPFileLocationName;

  public String getOsbFTPDirectoryName()
  {
    return osbFTPDirectoryName;
  }

  public void setOsbFTPDirectoryName( String osbFTPDirectoryName )
  {
    this.osbFTPDirectoryName = osbFTPDirectoryName;
  }

  public String getOsbFTPFileLocationName()
  {
    return osbFTPFileLocationName;
  }

  public void setOsbFTPFileLocationName( String osbFTPFileLocationName )
  {
    this.osbFTPFileLocationName = osbFTPFileLocationName;
  }

  /**
   * Prints both fields, showing null for any never set, for example when a file had no
   * connection-factory element.
   */
  @Override
  public String toString() {
    return "OSBFTPAdapterMultiValueReader [osbFTPDirectoryName=" + osbFTPDirectoryName
        + ", osbFTPFileLocationName=" + osbFTPFileLocationName + "]";
  }



}
