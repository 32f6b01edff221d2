/*
 * Parses a .bix business service file and, for each tran:URI element, reads the text of its first
 * env:value descendant and keeps the part after the last slash with a capital first letter. It
 * also derives a name from the file path the same way OSBBusinessServiceDetailsReader does.
 */
package com.valtavel.amaze.engine.reader.osb;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OSBBusinessServiceDetailsReader_bkp {
  private static Logger logger = LogManager.getLogger( OSBBusinessServiceDetailsReader_bkp.class );

  public void getOSBBusinessServiceDetails(File fileName)
  {
        // Runs outside the try, so a null fileName throws NullPointerException to the caller
        // instead of being logged.
        String bixFileName = fileName.toString();
        int index1 = bixFileName.lastIndexOf( File.separator );
        String osbBixName1 = bixFileName.substring( index1+1 );
        if( osbBixName1.contains( ".bix" ) )
        {
          osbBixName1 = osbBixName1.replace( ".bix", "" );
        }

    try
    {
              DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
              // Block external entities and external DTDs
              factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
              factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
              factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
              factory.setExpandEntityReferences( false );
              DocumentBuilder builder = factory.newDocumentBuilder();
              org.w3c.dom.Document document = builder.parse(fileName);
              document.getDocumentElement().normalize();
              String  osbBusinessServiceName  = null;
              // With the factory left non-namespace-aware, getElementsByTagName matches the
              // literal prefixed name, so a file using a different prefix for the same namespace
              // finds no elements.
              NodeList nList = document.getElementsByTagName( "tran:URI" );
              for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++)
              {
                  Node node = nList.item( nodeIndex );
                  if (node.getNodeType() == Node.ELEMENT_NODE)
                  {
                     Element eElement = (Element) node;
                     // item(0) is null when a tran:URI has no env:value, and getTextContent then
                     // throws, which ends the loop through the catch.
                     osbBusinessServiceName = eElement.getElementsByTagName( "env:value" ).item( 0 ).getTextContent();
                     // For a value such as "svc/orders/orderService" this yields "orderService",
                     // then "OrderService"; a value with no slash is kept whole since lastIndexOf
                     // returns -1.
                     int index = osbBusinessServiceName.lastIndexOf( '/' );
                     String osbBixName = osbBusinessServiceName.substring( index+1 );
                     osbBixName = getUpperCaseFirst( osbBixName );
                  }
              }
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
