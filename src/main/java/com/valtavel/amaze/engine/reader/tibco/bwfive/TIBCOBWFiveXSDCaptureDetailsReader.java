/*
 * Reads one BW process definition file and records its process name together with the schema files
 * it imports. The method parses the file with entity expansion and external DTD loading switched
 * off. It takes the process name from the first pd:name of each pd:ProcessDefinition, then scans
 * every xsd:import and fills a single TIBCOBWFiveXSDCaptureValues with the schema file names and
 * the first path segment of their schemaLocation. That one record is appended to the caller's list
 * at the end, and the two private helpers only reshape strings for it.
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
 * <p>
 * This class is design for fetching TIBCO XSD capture details
 */
public class TIBCOBWFiveXSDCaptureDetailsReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveXSDCaptureDetailsReader.class);

	/**
	 * <p>
	 * retriving list of tibco xsd names from given .process file
	 * 
	 * @param fileName
	 * @param projectFile
	 * @param tibcoBWXSDCapturesDetailList
	 */
	public void getTibcoBWFiveXSDNameCaptureDetails(File fileName, File projectFile,
			List<TIBCOBWFiveXSDCaptureValues> tibcoBWXSDCapturesDetailList) {

		try {

			String tibcoBWFiveFileName = null;
			String tibcoBWFiveXSDPValue = null;
			String tibcoBWFiveProccessName = null;
			String tibcoBWFiveXSDName = null;
			String tibcoBWModuleReference = null;

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs are resolved while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// A file that cannot be read or parsed throws here and lands in the catch below, so
			// nothing is appended for that file.
			Document document = builder.parse(fileName);
			document.getDocumentElement().normalize();

			// The factory is not namespace aware, so these lookups match the literal prefixed tag
			// names, and a document using other prefixes yields empty lists.
			NodeList nList = document.getElementsByTagName("pd:ProcessDefinition");
			NodeList nList1 = document.getElementsByTagName("xsd:import");

			TIBCOBWFiveXSDCaptureValues tibcoBWFiveXSDNameCaptureDetails = new TIBCOBWFiveXSDCaptureValues();

			// When several process definitions carry a name, the last one wins, since each pass
			// overwrites the process name.
			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					if (eElement != null && eElement.getElementsByTagName("pd:name") != null
							&& eElement.getElementsByTagName("pd:name").item(0) != null) {

						// Example: pd:name Processes/Orders/placeOrder.process becomes
						// placeOrder.process after the last slash, then placeOrder, then
						// PlaceOrder; replace removes every occurrence of .process, not only a
						// trailing one.
						tibcoBWFiveFileName = eElement.getElementsByTagName("pd:name").item(0).getTextContent();
						int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
						tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);

						if (tibcoBWFiveProccessName.contains(".process")) {
							tibcoBWFiveProccessName = tibcoBWFiveProccessName.replace(".process", "");
						}

						// An empty name throws inside getUpperCaseFirst, the catch logs it, and no
						// record is added.
						tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveProccessName);
					}

				}

			}

			for (int importIndex = 0; importIndex < nList1.getLength(); importIndex++) {

				Node importNode = nList1.item(importIndex);

				if (importNode != null && importNode.getNodeType() == Node.ELEMENT_NODE) {

					Element importElement = (Element) importNode;

					if (importElement != null) {

						tibcoBWFiveXSDPValue = importElement.getAttribute("schemaLocation");
						tibcoBWModuleReference = tibcoBWFiveXSDPValue;

						int processIndex = tibcoBWFiveXSDPValue.lastIndexOf('/');

						// With no slash, lastIndexOf gives -1, so the whole attribute value is
						// kept as the name.
						tibcoBWFiveXSDName = tibcoBWFiveXSDPValue.substring(processIndex + 1);

						// Only imports whose last segment contains .xsd are recorded. The module
						// name is overwritten by each match, so it comes from the last matching
						// import, while the names accumulate in document order, duplicates
						// included.
						if (tibcoBWFiveXSDName != null && tibcoBWModuleReference != null && tibcoBWFiveXSDName.contains(".xsd")) {

							tibcoBWModuleReference = getProcessModuleName(tibcoBWModuleReference);

							tibcoBWFiveXSDNameCaptureDetails.setTibcoBWXSDModuleName(tibcoBWModuleReference);
							tibcoBWFiveXSDNameCaptureDetails.getTibcoBWFiveXsdNamesList().add(tibcoBWFiveXSDName);
							// The process name is copied only when at least one import matches, so
							// a file without schema imports still yields a record whose getters
							// return empty strings.
							tibcoBWFiveXSDNameCaptureDetails.setTibcoBWFiveXsdProcessName(tibcoBWFiveProccessName);
						}

					}

				}

			}

			tibcoBWXSDCapturesDetailList.add(tibcoBWFiveXSDNameCaptureDetails);

		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * <p>
	 * convert first character to upper case
	 * 
	 * @param tibcoBWFiveFileName
	 * @return
	 */
	private String getUpperCaseFirst(String tibcoBWFiveFileName) {

		// Needs a non-empty string, because index 0 of an empty array throws
		// ArrayIndexOutOfBoundsException.
		char[] tibcoBWArray = tibcoBWFiveFileName.toCharArray();
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		return new String(tibcoBWArray);

	}

	/**
	 * <p>
	 * Returns the first path segment of the given module reference
	 * 
	 * @param tibcoBWModuleReference
	 */
	private String getProcessModuleName(String tibcoBWModuleReference) {

		String processModuleName = null;

		// StringTokenizer skips empty tokens, so /Schemas/Order.xsd and Schemas/Order.xsd both
		// give Schemas, while ../Common/a.xsd gives the two dots.
		StringTokenizer st = new StringTokenizer(tibcoBWModuleReference, "/");

		List<String> elements = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			elements.add(st.nextToken());
		}

		// Every pass assigns the first token, so the result is elements.get(0), or null when the
		// reference holds no token.
		for (int i = 0; i < elements.size(); i++) {
			processModuleName = elements.get(0);
		}

		return processModuleName;

	}

}
