package com.valtavel.amaze.engine.reader.osb;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OSBDatabaseTableReader {

  /**
   * Instance field that is reset for each mapping file read, so each call reports only that file's
   * field count.
   */
  private int osbDBColumnCount = 0;
  private static Logger logger = LogManager.getLogger( OSBDatabaseTableReader.class );

  /**
   * Only reads files whose name contains -or-mappings; null or other files leave both outputs
   * unchanged. Appends the field count as a string and maps each class-mapping descriptor's class
   * (such as OrderDB.Orders) to its table alias.
   */
  public void getOSBDBColumnDetails(File fileName,List<String> osbDBColumnCountList,Map<String, String> osbTableDetailsMap)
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
              String  osbDBColumnName = null;
              if(fileName!=null && fileName.getName().contains( "-or-mappings" ))
              {
                document = builder.parse(fileName);
                document.getDocumentElement().normalize();
                osbDBColumnCount = 0;
                NodeList nList = document.getElementsByTagName( "field" );
                NodeList nList1 = document.getElementsByTagName( "class-mapping-descriptor" );
                for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++)
                {
                    Node node = nList.item( nodeIndex );
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                       Element eElement = (Element) node;
                       osbDBColumnName = eElement.getAttribute( "name" );
                       osbDBColumnCount ++;
                    }
                }
                String osbDBCount = String.valueOf( osbDBColumnCount );
                osbDBColumnCountList.add( osbDBCount );
                for (int nodeIndex = 0; nodeIndex < nList1.getLength(); nodeIndex++)
                {
                    Node node = nList1.item( nodeIndex );
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                       Element eElement = (Element) node;
                       // A descriptor with no class or alias child is skipped so the rest are still mapped.
                       Node aliasNode = eElement.getElementsByTagName( "alias" ).item( 0 );
                       Node classNode = eElement.getElementsByTagName( "class" ).item( 0 );
                       if (aliasNode != null && classNode != null)
                       {
                         String osbTableName = aliasNode.getTextContent();
                         osbTableDetailsMap.put( classNode.getTextContent(), osbTableName );
                       }
                    }
                }
              }
    } catch(Exception ex){
      logger.error( ex.getMessage() );
    }
  }
}
