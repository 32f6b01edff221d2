/*
 * Parses one BW process file and collects its process name with the relative paths of the schemas
 * it imports. The process name comes from the first pd:name under each pd:ProcessDefinition,
 * trimmed to the last path segment, stripped of .process and capitalised, and is stored once after
 * that loop. Each xsd:import whose schemaLocation contains .xsd then adds its location, with
 * slashes turned into the platform separator, to one TIBCOBWFiveXSDMultiValues that is appended to
 * the caller's list.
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
 * <p>
 * This class is design for reading tibco XSD details by parsing a process file
 * and also having private method for converting first character to upper case
 * in plain String.
 */
public class TIBCOBWFiveXsdRetrievalDetailsReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveXsdRetrievalDetailsReader.class);

	/**
	 * <p>
	 * retriving list of tibco xsd names from given .process file
	 * 
	 * @param fileName
	 * @param projectFile
	 * @param tibcoBWXSDDetailsList
	 */
	public void getTibcoBWFiveXSDNameDetails(File fileName, File projectFile,
			List<TIBCOBWFiveXSDMultiValues> tibcoBWXSDDetailsList) {

		try {

			String tibcoBWFiveFileName = null;
			String tibcoBWFiveXSDPValue = null;
			String tibcoBWFiveProccessName = null;
			Process process = null;

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs are resolved while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Any read or parse failure jumps to the catch, and no entry is added for the file.
			Document document = builder.parse(fileName);
			document.getDocumentElement().normalize();

			// The factory is not namespace aware, so only the literal pd: and xsd: prefixes match.
			NodeList nList = document.getElementsByTagName("pd:ProcessDefinition");
			NodeList nList1 = document.getElementsByTagName("xsd:import");

			TIBCOBWFiveXSDMultiValues tibcoBWFiveXSDNameDetails = new TIBCOBWFiveXSDMultiValues();

			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					if (eElement != null && eElement.getElementsByTagName("pd:name") != null
							&& eElement.getElementsByTagName("pd:name").item(0) != null) {

						// Example: Processes/Sub/checkStock.process gives checkStock, then
						// CheckStock; with several named definitions the last one wins.
						tibcoBWFiveFileName = eElement.getElementsByTagName("pd:name").item(0).getTextContent();
						int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
						tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);

						if (tibcoBWFiveProccessName.contains(".process")) {
							tibcoBWFiveProccessName = tibcoBWFiveProccessName.replace(".process", "");
						}

						tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveProccessName);

					}

				}

			}

			// Set before the imports are read, so the record gets the process name even when no
			// schema matches; it stays null if no pd:name was found.
			tibcoBWFiveXSDNameDetails.setTibcoBWFiveXsdProcessName(tibcoBWFiveProccessName);

			for (int importIndex = 0; importIndex < nList1.getLength(); importIndex++) {

				Node importNode = nList1.item(importIndex);

				if (importNode != null && importNode.getNodeType() == Node.ELEMENT_NODE) {

					Element importElement = (Element) importNode;

					if (importElement != null) {

						tibcoBWFiveXSDPValue = importElement.getAttribute("schemaLocation");

						// The test is a substring match anywhere in the location, not a suffix
						// check.
						if (tibcoBWFiveXSDPValue != null && tibcoBWFiveXSDPValue.contains(".xsd")) {

							// Example: /Schemas/Stock.xsd stays as it is where the separator is a
							// slash, and becomes the same path with backslashes on Windows; this
							// relative form is what the list stores.
							tibcoBWFiveXSDPValue = tibcoBWFiveXSDPValue.replace("/", File.separator);
							String tibcoXSDFileName = projectFile.getAbsolutePath() + tibcoBWFiveXSDPValue;

							tibcoBWFiveXSDNameDetails.getTibcoBWFiveXsdNamesList().add(tibcoBWFiveXSDPValue);

						}

					}

				}

			}

			// One entry per parsed file, even when its list of paths is empty.
			tibcoBWXSDDetailsList.add(tibcoBWFiveXSDNameDetails);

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

		// An empty name throws here, the outer catch logs it, and the caller's list stays
		// unchanged.
		char[] tibcoBWArray = tibcoBWFiveFileName.toCharArray();
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		return new String(tibcoBWArray);

	}

}
