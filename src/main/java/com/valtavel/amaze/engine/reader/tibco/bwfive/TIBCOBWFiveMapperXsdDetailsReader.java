/*
 * Parses a process definition XML file and takes the pd:name of its pd:ProcessDefinition element.
 * It reduces that name to a capitalized process name and stores it in a new
 * TIBCOBWFiveMappingXsdDataValues appended to the caller's list. That object's mapping variable
 * list is left as its initial empty list. Any failure during parsing or name handling is logged
 * and nothing is added.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

 /**
  * The <b>TIBCOBWFiveMapperXsdDetailsReader<b> class reads the <b>pd:ProcessDefinition<b> of a
  * process file and gives the process name for the XSD mapping details of <b>TIBCO BW 5.x<b> 
  * 
  *
  */
public class TIBCOBWFiveMapperXsdDetailsReader 
{
	
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveXsdRetrievalDetailsReader.class);

	public TIBCOBWFiveMapperXsdDetailsReader() 
	{
		super();
	}
	

	/**
	 * The below method is used for retrieving the TIBCO BW 5.x XSD mapping process name
	 * @param fileName
	 * @param tibcoBWXsdMappingDetailsList
	 */
    public void getTibcoBWFiveXSDMappingDetails(File fileName,List<TIBCOBWFiveMappingXsdDataValues> tibcoBWXsdMappingDetailsList)
	{
	   try
	   {
		 // Declared outside the loop, so with several definitions the last one that has a pd:name
		 // decides the result. With none, the name stays null and the object is still added with a
		 // null process name.
		 String tibcoBWFiveFileName=null;
	     String tibcoBWFiveProccessName=null;
	     DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	     // Keep external entities and DTDs out of parsing
	     factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	     factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	     factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	     DocumentBuilder builder = factory.newDocumentBuilder();
	     Document document= builder.parse(fileName);
	     document.getDocumentElement().normalize();
	     NodeList nList =document.getElementsByTagName("pd:ProcessDefinition");
	     TIBCOBWFiveMappingXsdDataValues tibcoBWFiveXSDMapping =new TIBCOBWFiveMappingXsdDataValues();
    
   
	     for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) 
	     {
	        Node node = nList.item(nodeIndex);
	        if (node.getNodeType() == Node.ELEMENT_NODE) 
	        {
	            Element eElement = (Element) node;
	            if(eElement!=null && eElement.getElementsByTagName("pd:name")!=null &&
	               eElement.getElementsByTagName("pd:name").item(0)!=null)
	            {
	            	 tibcoBWFiveFileName =eElement.getElementsByTagName("pd:name").item(0).getTextContent();
	            	 // Keeps the text after the last slash, or all of it when there is no slash
	            	 // (index -1 plus 1 is 0). "Orders/loadFile.process" becomes
	            	 // "loadFile.process", then "loadFile", then "LoadFile".
	            	 int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
	            	 tibcoBWFiveProccessName =tibcoBWFiveFileName.substring(processIndex+1);
	            	 
	            	 // replace removes every occurrence of .process, not only a trailing one.
	            	 if(tibcoBWFiveProccessName.contains(".process"))
	            	 {
	            		 tibcoBWFiveProccessName =tibcoBWFiveProccessName.replace(".process", "");
	            	 }
	            	 
	            	 tibcoBWFiveProccessName =getUpperCaseFirst(tibcoBWFiveProccessName);
	            }
	        }	        
	      
	     }
    
	     tibcoBWFiveXSDMapping.setMapperDataProcessName(tibcoBWFiveProccessName);
	     tibcoBWXsdMappingDetailsList.add(tibcoBWFiveXSDMapping);

	   }
	   catch (Exception ex) 
	   {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	
	/**
	 * Uppercases only the first character and keeps the rest; an empty string throws
	 * ArrayIndexOutOfBoundsException, which the caller's catch logs.
	 */
	private  String getUpperCaseFirst(String tibcoBWFiveFileName)
	{
		char[] tibcoBWArray =tibcoBWFiveFileName.toCharArray();
		 // Uppercase first letter
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		return new String(tibcoBWArray);
	}


}
