/*
 * Parses one BusinessWorks process XML file and records in the caller's map, keyed by process
 * name, whether the process uses a shared HTTP channel. The name is built as in the other process
 * readers: last '/' segment of pd:name, ".process" removed, first letter upper-cased. A second
 * pass over the same pd:ProcessDefinition nodes reads each one's first sharedChannel and sets the
 * flag to "True" or "False", so the last definition that has a sharedChannel decides. One entry is
 * put per call, replacing any earlier value for the same name, and on error the exception is
 * logged and the map is left unchanged.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Read the Business Works Process and mark whether it is exposed as an API through a shared HTTP channel
 *
 */
public class TIBCOBWFiveProcessEnabledAPIReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveProcessEnabledAPIReader.class);

	public void getTibcoBWFiveProcessEnabledAPIReader(File fileName, Map<String, String> tibcoBWProcessAPIEnabledMap) {

		try {

			String tibcoBWFiveProccessName = null;
			String tibcoFiveAPIFlag = null;
			// Default kept when no definition has a sharedChannel, so such a process is recorded
			// as "False".
			String tibcoBWFiveAPIEnabled = "False";

			// Create New instance of Document Builder Factory
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(fileName);
			document.getDocumentElement().normalize();

			// Create noeList for tag
			NodeList nList = document.getElementsByTagName("pd:ProcessDefinition");
			

			// Loop for First Process Tag [pd:name]
			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {
				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;

					// Descendant search; item(0) is null when there is no pd:name, which leaves
					// the name taken from an earlier definition.
					if (eElement != null && eElement.getElementsByTagName("pd:name") != null
							&& eElement.getElementsByTagName("pd:name").item(0) != null) {

						String tibcoBWFiveFileName = eElement.getElementsByTagName("pd:name").item(0)
								.getTextContent();
						// Example: "Processes/getOrder.process" gives "getOrder.process", then
						// "GetOrder".
						int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
						tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);

						if (tibcoBWFiveProccessName.contains(".process")) {
							tibcoBWFiveProccessName = tibcoBWFiveProccessName.replace(".process", "");
						}
						
						// Convert first Letter into Upper case
						tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveProccessName);							
																		
					}
				}

			}

			// Check the shared channel of each process for an HTTP connection
			for (int processIndexLoop = 0; processIndexLoop < nList.getLength(); processIndexLoop++) {
				Node processNode = nList.item(processIndexLoop);

				if (processNode != null) {

					if (processNode.getNodeType() == Node.ELEMENT_NODE) {

						Element processElement = (Element) processNode;

						// A definition without a sharedChannel leaves the flag as an earlier
						// definition set it.
						if (processElement != null && processElement.getElementsByTagName("sharedChannel") != null
								&& processElement.getElementsByTagName("sharedChannel").item(0) != null) {											
							
							tibcoFiveAPIFlag = processElement.getElementsByTagName("sharedChannel").item(0).getTextContent();
							
							int apiIndex = tibcoFiveAPIFlag.lastIndexOf('/');
							// Example: "/Shared/HTTP Connection.sharedhttp" keeps "HTTP
							// Connection.sharedhttp", which contains ".sharedhttp" and gives
							// "True"; any other resource name gives "False".
							tibcoBWFiveAPIEnabled = tibcoFiveAPIFlag.substring(apiIndex + 1);
							
							if (tibcoBWFiveAPIEnabled.contains(".sharedhttp")) {
								tibcoBWFiveAPIEnabled = "True";
							} else {
								tibcoBWFiveAPIEnabled = "False";
							}														
						}
					}
				}else {
					tibcoBWFiveAPIEnabled = "False";
				}

			}
			
			// The name stays null when no pd:name was found, so the key can be null.
			tibcoBWProcessAPIEnabledMap.put(tibcoBWFiveProccessName, tibcoBWFiveAPIEnabled);
			

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
	}

	/**
	 * Upper-cases the first character only; an empty name throws and is logged by the caller's
	 * catch.
	 */
	private String getUpperCaseFirst(String tibcoBWFiveFileName) {
		// Convert first character to Upper case
		// Create Character Array
		char[] tibcoBWArray = tibcoBWFiveFileName.toCharArray();
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		// Convert Character Array into String
		return new String(tibcoBWArray);
	}
}
