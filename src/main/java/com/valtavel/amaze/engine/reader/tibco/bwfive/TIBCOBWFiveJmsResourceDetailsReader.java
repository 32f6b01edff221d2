/*
 * Parses one resource XML file and records its JNDI naming settings as a single
 * TIBCOBWFiveJmsResourceValues appended to the caller's list. Every NamingEnvironment element is
 * read into the same values object, so when there are several, the last element's URL, context
 * factory and provider label are what is kept. The provider label comes from substrings of the
 * context factory class name. Any parse or lookup failure is logged and leaves the list unchanged,
 * because the add comes after the loop.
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
  *<b>The TIBCOBWFiveJmsResourceDetailsReader<b> class reads the <b>NamingEnvironment<b> elements of a
  * resource file and gives the Details(Naming URL, Initial Context Factory and Provider Name) of <b>JMS<b> 
  * 
  *
  */
public class TIBCOBWFiveJmsResourceDetailsReader 
{
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveJmsResourceDetailsReader.class);

	public TIBCOBWFiveJmsResourceDetailsReader() 
	{
		super();
	}
	
	/**
	 * The below method is used for retrieving the <b>TIBCO <b>5.x JMS Details 
	 * @param fileName
	 * @param tibcoBWFiveResourceDetailsList
	 */
	public void getTIBCOBWFiveResourceDetails(File fileName,List<TIBCOBWFiveJmsResourceValues> tibcoBWFiveResourceDetailsList)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Keep external entities and DTDs out of parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Declared outside the loop, so an element whose factory matches no pattern keeps the
			// provider label set by an earlier element, or null if there was none.
			String tibcoBWFiveContextFactory=null;
			String tibcoBWProviderName=null;
			Document document= builder.parse(fileName);
		    document.getDocumentElement().normalize();
		    NodeList nList =document.getElementsByTagName("NamingEnvironment");
			// All iterations share this one object, and a file with no NamingEnvironment element
			// still adds it, with all three fields null.
			TIBCOBWFiveJmsResourceValues tibcoBWFiveJMSValues =new TIBCOBWFiveJmsResourceValues();
		    
		    for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) 
		    {
		         Node node = nList.item(nodeIndex);

		         if (node.getNodeType() == Node.ELEMENT_NODE) 
		         {
		            Element eElement = (Element) node;
		            // Only the first NamingURL and the first NamingInitialContextFactory under
		            // this element are read; if either is absent, item(0) is null and the
		            // resulting exception goes to the catch below.
		            String tibcoBWFiveNamingURL=eElement.getElementsByTagName("NamingURL").item(0).getTextContent();
		            tibcoBWFiveContextFactory =eElement.getElementsByTagName("NamingInitialContextFactory").item(0).getTextContent();
		         tibcoBWFiveJMSValues.setNamingURL(tibcoBWFiveNamingURL);
		         tibcoBWFiveJMSValues.setContextFactory(tibcoBWFiveContextFactory);
		         
		         // These four checks are independent ifs, so the later one wins when several
		         // match: a factory such as com.tibco.sun.Factory ends up as Tibco, not Sun.
		         if(tibcoBWFiveContextFactory.contains("weblogic"))
		         {
		        	 tibcoBWProviderName ="Oracle Weblogic";
		         }
		         
		         if(tibcoBWFiveContextFactory.contains("ibm"))
		         {
		        	 tibcoBWProviderName ="IBM";
		         }
		         
		         if(tibcoBWFiveContextFactory.contains("sun"))
		         {
		        	 tibcoBWProviderName ="Sun";
		         }

		         if(tibcoBWFiveContextFactory.contains("tibco"))
		         {
		        	 tibcoBWProviderName ="Tibco";
		         }
		         
		         tibcoBWFiveJMSValues.setProviderName(tibcoBWProviderName);
		         
		         	         	          
		     }
		 }
		 
		     tibcoBWFiveResourceDetailsList.add(tibcoBWFiveJMSValues);

		}
		catch (Exception ex) 
		{
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	

}
