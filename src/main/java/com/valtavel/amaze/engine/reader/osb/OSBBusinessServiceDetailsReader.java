/*
 * Derives a business service name from a .bix file path and appends it to the caller's list: it
 * takes the last path segment, removes ".bix" and capitalizes the first letter, so
 * "orders/orderService.bix" becomes "OrderService".
 */
package com.valtavel.amaze.engine.reader.osb;

import java.io.File;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OSBBusinessServiceDetailsReader {

  private static Logger logger = LogManager.getLogger( OSBBusinessServiceDetailsReader.class );

  public void getOSBBusinessServiceDetails(File fileName,
      List<String> osbBixNameDetailsList)
  {
    try
    {
          String bixFileName = fileName.toString();
          int bixIndex = bixFileName.lastIndexOf( File.separator );
          String osbBixName = bixFileName.substring( bixIndex+1 );
          // replace drops every ".bix" in the name, not only a trailing one; a name left empty
          // makes the capitalizing step throw, which is logged and adds nothing.
          if( osbBixName.contains( ".bix" ) )
          {
            osbBixName = osbBixName.replace( ".bix", "" );
          }

          osbBixName = getUpperCaseFirst( osbBixName );
          osbBixNameDetailsList.add( osbBixName );
    } catch(Exception ex){
      logger.error( ex.getMessage() );
    }
  }

  private String getUpperCaseFirst( String osbBusinessServiceName )
  {
    char[] bpelArray = osbBusinessServiceName.toCharArray();
    bpelArray[0] = Character.toUpperCase( bpelArray[0] );
    return new String( bpelArray );
  }
}
