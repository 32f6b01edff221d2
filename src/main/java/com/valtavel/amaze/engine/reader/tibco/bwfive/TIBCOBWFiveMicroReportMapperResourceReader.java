/*
 * Parses one BusinessWorks process XML file and adds a single TIBCOBWFiveMapperMultiValuesReader
 * to the caller's list. That object holds the process name and, when an XML render or parse
 * activity is present, a connector name. The name comes from the first pd:name under each
 * pd:ProcessDefinition: it is cut to its last '/' segment, stripped of ".process" and given an
 * upper-case first letter. The activity scan then reads the first pd:resourceType of each
 * pd:activity. In both loops later matches overwrite earlier ones, and any parse or string error
 * is logged and nothing is added.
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

public class TIBCOBWFiveMicroReportMapperResourceReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveMicroReportMapperResourceReader.class);

	public void getTibcoBWFiveFileMicroReportReader(File fileName,
			List<TIBCOBWFiveMapperMultiValuesReader> tibcoBWFiveMapperMicroApiProcessList) {

		try {

			String tibcoBWFiveProccessName = null;
			String tibcoBWFiveMapperValue = null;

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
			NodeList activityList = document.getElementsByTagName("pd:activity");

			// One result object per call; the activity loop writes the connector name into it, the
			// process name is set between the loops, and it is added to the list only after both
			// loops finish.
			TIBCOBWFiveMapperMultiValuesReader tibcoBWMapperMicroReportValues = new TIBCOBWFiveMapperMultiValuesReader();

			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {
				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;

					// getElementsByTagName searches all descendants, not just children, and
					// item(0) is null when there is none, so a definition without pd:name leaves
					// the name from an earlier definition in place.
					if (eElement != null && eElement.getElementsByTagName("pd:name") != null
							&& eElement.getElementsByTagName("pd:name").item(0) != null) {

						String tibcoBWFiveFileName = eElement.getElementsByTagName("pd:name").item(0)
								.getTextContent();
						// lastIndexOf gives -1 when there is no '/', so the substring is then the
						// whole text. Example: "Processes/getOrder.process" becomes
						// "getOrder.process", then "getOrder", then "GetOrder".
						int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
						tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);

						if (tibcoBWFiveProccessName.contains(".process")) {
							tibcoBWFiveProccessName = tibcoBWFiveProccessName.replace(".process", "");
						}
						
						// Convert first Letter into Upper Case
						tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveProccessName);
					}
				}

			}
			
			// Set once after the loop, so the last ProcessDefinition with a pd:name wins; the
			// value stays null if none has one.
			tibcoBWMapperMicroReportValues.setTibcoBWFivemapperProcessName(tibcoBWFiveProccessName);							
						
			// Loop over the activity tags
			for (int activityIndex = 0; activityIndex < activityList.getLength(); activityIndex++) {
				Node activityNode = activityList.item(activityIndex);			

				if (activityNode != null && activityNode.getNodeType() == Node.ELEMENT_NODE) {
					Element activityElement = (Element) activityNode;

					if (activityElement != null && activityElement.getElementsByTagName("pd:resourceType") != null
							&& activityElement.getElementsByTagName("pd:resourceType").item(0) != null) {

						tibcoBWFiveMapperValue = activityElement.getElementsByTagName("pd:resourceType").item(0)
								.getTextContent();

						// Split the Resource type into parts
						if (tibcoBWFiveMapperValue.contains("ae.activities.XMLRendererActivity")) {
							// Splitting on a literal dot turns "ae.activities.XMLRendererActivity"
							// into ["ae", "activities", "XMLRendererActivity"], so index 2 is the
							// activity name; the loop below runs exactly once.
							String[] xmlRender = tibcoBWFiveMapperValue.split("[.]", 0);
							for (int i = 1; i < 2; i++) {
								tibcoBWFiveMapperValue = xmlRender[2];
							}
							tibcoBWMapperMicroReportValues.setTibcoBWFivemapperConnetorName(tibcoBWFiveMapperValue);
						}

						// Tested against the value that may have been replaced above; a replaced
						// value is a single segment without dots, so only an unreplaced resource
						// type can match here.
						if (tibcoBWFiveMapperValue.contains("ae.activities.XMLParseActivity")) {
							String[] xmlParser = tibcoBWFiveMapperValue.split("[.]", 0);
							for (int i = 1; i < 2; i++) {
								tibcoBWFiveMapperValue = xmlParser[2];
							}
							tibcoBWMapperMicroReportValues.setTibcoBWFivemapperConnetorName(tibcoBWFiveMapperValue);
						}

					}
				}

			 
			}
			tibcoBWFiveMapperMicroApiProcessList.add(tibcoBWMapperMicroReportValues);
		} catch (Exception ex) {
			// Exceptions are logged and swallowed; the caller sees only the missing list entry.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
	}

	/**
	 * Upper-cases only the first character and keeps the rest. An empty string throws
	 * ArrayIndexOutOfBoundsException, which the catch in the calling method logs.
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
