/*
 * Reads one BW process file and records its process name and, when it has an onStartup starter,
 * the module it belongs to. The first loop takes pd:name from each pd:ProcessDefinition, keeping
 * the full value as the module reference and its last segment without .process as the process
 * name. The second loop checks the first pd:resourceType of every pd:starter. On an onStartup type
 * it stores the first segment of that reference as the module name, and one
 * TIBCOBWOnstartModulePathValues per file is appended to the caller's list.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @description This class is designed to extract details of tibco onStart for
 *              specific process.
 */
public class TIBCOBWOnstartModulePathDetailsReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWOnstartModulePathDetailsReader.class);

	/**
	 * <p>
	 * Collects the process name and, for onStartup starters, the module name of
	 * the given process file
	 * 
	 * @param fileName
	 * @param tibcoBWFiveOnstartModuleList
	 */
	public void getTibcoBWFiveOnstartModuleNames(File fileName,
			List<TIBCOBWOnstartModulePathValues> tibcoBWFiveOnstartModuleList) {
		try {

			String tibcoBWFiveProccessName = null;
			String tibcoOnstartName = null;
			String tibcoBWModuleReference = null;

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs are resolved while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// A read or parse failure goes to the catch, and no record is added for the file.
			Document document = builder.parse(fileName);
			document.getDocumentElement().normalize();

			NodeList nList = document.getElementsByTagName("pd:ProcessDefinition");
			// pd:starter elements are found anywhere in the document, not only under the
			// definition read above.
			NodeList nList1 = document.getElementsByTagName("pd:starter");

			TIBCOBWOnstartModulePathValues tibcoModulePathOnstart = new TIBCOBWOnstartModulePathValues();

			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					if (eElement != null && eElement.getElementsByTagName("pd:name") != null
							&& eElement.getElementsByTagName("pd:name").item(0) != null) {

						// Example: Processes/Boot/Init.process is kept whole as the module
						// reference and yields Init as the process name; unlike the XSD readers,
						// no capitalisation is applied.
						String tibcoBWFiveFileName = eElement.getElementsByTagName("pd:name").item(0).getTextContent();
						tibcoBWModuleReference = tibcoBWFiveFileName;
						int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
						tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);

						if (tibcoBWFiveProccessName.contains(".process")) {
							tibcoBWFiveProccessName = tibcoBWFiveProccessName.replace(".process", "");
						}

					}

				}

				// Runs for every definition node, named or not, so the stored value is the one
				// held after the last named definition, or null if none was found.
				tibcoModulePathOnstart.setOnStartProcessName(tibcoBWFiveProccessName);

			}

			for (int starterIndex = 0; starterIndex < nList1.getLength(); starterIndex++) {

				Node starterNode = nList1.item(starterIndex);

				if (starterNode != null && starterNode.getNodeType() == Node.ELEMENT_NODE) {

					Element starterElement = (Element) starterNode;

					if (starterElement != null && starterElement.getElementsByTagName("pd:resourceType") != null
							&& starterElement.getElementsByTagName("pd:resourceType").item(0) != null) {

						tibcoOnstartName = starterElement.getElementsByTagName("pd:resourceType").item(0)
								.getTextContent();

						// A substring test, so any resource type containing
						// ae.activities.onStartup counts.
						if (tibcoOnstartName.contains("ae.activities.onStartup")) {

							// Overwrites the reference with its first segment, Processes in the
							// example, so a second onStartup starter tokenizes that single segment
							// again and gets the same value. If no pd:name was read, the reference
							// is null, StringTokenizer throws NullPointerException and the catch
							// drops the record.
							tibcoBWModuleReference = getProcessModuleName(tibcoBWModuleReference);
							tibcoModulePathOnstart.setOnStartModuleName(tibcoBWModuleReference);
						}

					}

				}

			}

			// The module name stays null when no onStartup starter is present.
			tibcoBWFiveOnstartModuleList.add(tibcoModulePathOnstart);

		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * <p>
	 * Returns the first path segment of the given process reference
	 * 
	 * @param tibcoBWModuleReference
	 */
	private String getProcessModuleName(String tibcoBWModuleReference) {

		String processModuleName = null;

		// Empty tokens are skipped, so a leading slash does not produce an empty module name.
		StringTokenizer st = new StringTokenizer(tibcoBWModuleReference, "/");

		List<String> elements = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			elements.add(st.nextToken());
		}

		// The result is the first token, or null if there is none.
		for (int i = 0; i < elements.size(); i++) {
			processModuleName = elements.get(0);
		}

		return processModuleName;

	}

}
