/*
 * Parses an adapter XML file and turns each adapter-config element into an
 * OSBAdapterMultipleValuesReader appended to the caller's list. Substring replacements on the
 * adapter attribute also choose a message handler name, then adapter and name each get a leading
 * capital. Nothing is returned and failures are only logged, so the list may end up partly filled.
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

public class OSBAdapterNameListReader {

  private static Logger logger = LogManager.getLogger( OSBAdapterNameListReader.class );

  public void getAdaterNameListDetails(File fileName,
      List<OSBAdapterMultipleValuesReader> osbAdapterTypeDetailsList)
  {
     try
     {
            String adapterKeys = null;
            String adapterValues = null;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Block external entities and external DTDs
            factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            factory.setExpandEntityReferences( false );
            DocumentBuilder builder = factory.newDocumentBuilder();
            org.w3c.dom.Document document = builder.parse(fileName);
            document.getDocumentElement().normalize();
            // Matches at any depth in the whole document, in document order, so nested
            // adapter-config elements are picked up too.
            NodeList nList = document.getElementsByTagName( "adapter-config" );
            for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++)
            {
                Node node = nList.item( nodeIndex );
                if (node.getNodeType() == Node.ELEMENT_NODE)
                {
                   OSBAdapterMultipleValuesReader adpapterMultiper =  new OSBAdapterMultipleValuesReader();
                   Element eElement = (Element) node;
                   // getAttribute returns an empty string, not null, when the attribute is
                   // missing, so an absent adapter simply matches none of the keys below.
                   adapterKeys = eElement.getAttribute( "adapter" );
                   adapterValues = eElement.getAttribute( "name" );
                   // The checks are separate ifs, not else-if, and are case-sensitive: each
                   // matching key is replaced and the handler name set by the last match wins. For
                   // example "jms" becomes "JMS" with JMS MessageHandler, "mq" becomes "MQ" but
                   // also gets JMS MessageHandler, and "DB" matches nothing, leaving the handler
                   // null.
                   if( adapterKeys.contains( "db" ) )
                   {
                       adapterKeys = adapterKeys.replace( "db", "Database" );
                       adpapterMultiper.setOsbStringHandlerName( "JDBC MessageHandler" );
                   }
                   if( adapterKeys.contains( "ums" ) )
                   {
                       adapterKeys = adapterKeys.replace( "ums", "UMS" );
                       adpapterMultiper.setOsbStringHandlerName( "UMS MessageHandler" );
                   }
                   if( adapterKeys.contains( "ftp" ) )
                   {
                       adapterKeys = adapterKeys.replace( "ftp", "FTP" );
                       adpapterMultiper.setOsbStringHandlerName( "FTP MessageHandler" );
                   }
                   if( adapterKeys.contains( "jms" ) )
                   {
                       adapterKeys = adapterKeys.replace( "jms", "JMS" );
                       adpapterMultiper.setOsbStringHandlerName( "JMS MessageHandler" );
                   }
                   if( adapterKeys.contains( "file" ) )
                   {
                       adapterKeys = adapterKeys.replace( "file", "File" );
                       adpapterMultiper.setOsbStringHandlerName( "File MessageHandler" );
                   }
                   if( adapterKeys.contains( "mq" ) )
                   {
                       adapterKeys = adapterKeys.replace( "mq", "MQ" );
                       adpapterMultiper.setOsbStringHandlerName( "JMS MessageHandler" );
                   }

             // An empty adapter or name attribute makes getUpperCaseFirst throw, which jumps to
             // the catch, skipping this element and every later one.
             adapterKeys = getUpperCaseFirst( adapterKeys );
             adapterValues = getUpperCaseFirst( adapterValues );
                   adpapterMultiper.setOsbAdapterType( adapterKeys );
                   adpapterMultiper.setOsbAdapterName( adapterValues );
                   osbAdapterTypeDetailsList.add( adpapterMultiper );
                }
            }

     }catch (Exception ex) {
        logger.error( ex.getMessage() );
    }
  }

  /**
   * Uppercases only the first character and leaves the rest, so "orderAdapter" becomes
   * "OrderAdapter"; an empty string throws ArrayIndexOutOfBoundsException and null throws
   * NullPointerException.
   */
  private String getUpperCaseFirst( String processName )
  {
      char[] bpelArray = processName.toCharArray();
      bpelArray[0] = Character.toUpperCase( bpelArray[0] );
      return new String( bpelArray );
  }
}
