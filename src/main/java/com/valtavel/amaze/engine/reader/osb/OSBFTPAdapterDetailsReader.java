/*
 * Reads an FTP adapter XML file into one OSBFTPAdapterMultiValueReader holding a file location and
 * a directory, then appends it to the caller's list. Only files whose name contains "ftp" are
 * parsed, and each matching element overwrites the previous value, so the last one in document
 * order wins. Failures are only logged.
 */
package com.valtavel.amaze.engine.reader.osb;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OSBFTPAdapterDetailsReader {

  private static Logger logger = LogManager.getLogger( OSBFTPAdapterDetailsReader.class );

  public void getOSBFTPDetails(File fileName, List<OSBFTPAdapterMultiValueReader> osbFTPAdapterMultivalueDetailsList)
  {
    try
    {
              DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
              // Block external entities and external DTDs
              factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
              factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
              factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
              factory.setExpandEntityReferences( false );
              DocumentBuilder builder = factory.newDocumentBuilder();
              org.w3c.dom.Document document;
              String  osbFTPDirectoryValue = null;
              // Created before the name check, so it is added once per parsed file, and a skipped
              // file adds nothing.
              OSBFTPAdapterMultiValueReader osbFTPAdapterMultiValues = new OSBFTPAdapterMultiValueReader();
              // The match is case-sensitive, so a name such as "OrderFTP.xml" is not read and the
              // list stays unchanged.
              if(fileName!=null && fileName.getName().contains( "ftp" ))
              {
                document = builder.parse(fileName);
                document.getDocumentElement().normalize();
                NodeList nList = document.getElementsByTagName( "connection-factory" );
                NodeList nList1 = document.getElementsByTagName( "property" );
                for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++)
                {
                    Node node = nList.item( nodeIndex );
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                       Element eElement = (Element) node;
                       String osbFTPLocationName = eElement.getAttribute( "location" );
                       // Each connection-factory replaces the location, and a missing attribute
                       // sets it to an empty string.
                       osbFTPAdapterMultiValues.setOsbFTPFileLocationName( osbFTPLocationName );
                    }
                }
                for (int nodeIndex = 0; nodeIndex < nList1.getLength(); nodeIndex++)
                {
                    Node node = nList1.item( nodeIndex );
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                       Element eElement = (Element) node;
                       String osbFTPDirectoryName = eElement.getAttribute( "name" );
                       osbFTPDirectoryValue = eElement.getAttribute( "value" );
                       // Semicolons are stripped from every property value, for example
                       // "/in/orders;" becoming "/in/orders", before the name is checked.
                       if(osbFTPDirectoryValue.contains( ";" ))
                       {
                         osbFTPDirectoryValue = osbFTPDirectoryValue.replace( ";", "" );
                       }
                       // Both LogicalDirectory and PhysicalDirectory feed one field, so when a
                       // file has both, whichever property comes later is the one kept.
                       if(osbFTPDirectoryName.contains( "LogicalDirectory" ) || osbFTPDirectoryName.contains( "PhysicalDirectory" )) {
                          osbFTPAdapterMultiValues.setOsbFTPDirectoryName( osbFTPDirectoryValue );
                       }
                    }
                }
                // Added only after both loops finish, so a parse error or other failure adds
                // nothing for this file.
                osbFTPAdapterMultivalueDetailsList.add( osbFTPAdapterMultiValues );
              }
    } catch(Exception ex){
      logger.error( ex.getMessage() );
    }
  }

}
