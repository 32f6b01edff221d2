package com.valtavel.amaze.engine.reader.bpel;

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
 *
 * BPEL Adapter type and Name details from oracle fusion middleware.
 * 
 */
public class BPELAdapterNameListReader {

	private static Logger logger = LogManager.getLogger(BPELAdapterNameListReader.class);

	
	/**
	 * Gets the adapter name list details.
	 *
	 * @param bpelAdapterFileName the bpel adapter file name
	 * @param bpelAdapterTypeDetailsList the bpel adapter type details list
	 */
	public void getAdaterNameListDetails(File bpelAdapterFileName,
			List<BPELAdapterMultipleValuesReader> bpelAdapterTypeDetailsList) {

		// Entries are appended to the caller's list. A null file or a parse error is logged and
		// adds nothing, while an error mid-loop keeps the entries already added.
		try {
			String adapterValues = null;
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			// Build Document
			Document document = builder.parse(bpelAdapterFileName);

			// Normalize the XML Structure
			document.getDocumentElement().normalize();

			// Get all adapter-config nodes
			NodeList nList = document.getElementsByTagName("adapter-config");

			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					String adapterKeys = eElement.getAttribute("adapter");
					adapterValues = eElement.getAttribute("name");
					// The replacements run in this order on the raw attribute: "db" becomes
					// "Database", and "ums", "ftp" and "jms" become upper case wherever they
					// appear in the string.
					if (adapterKeys.contains("db")) {
						adapterKeys = adapterKeys.replace("db", "Database");
					}
					if (adapterKeys.contains("ums")) {
						adapterKeys = adapterKeys.replace("ums", "UMS");
					}
					if (adapterKeys.contains("ftp")) {
						adapterKeys = adapterKeys.replace("ftp", "FTP");
					}
					if (adapterKeys.contains("jms")) {
						adapterKeys = adapterKeys.replace("jms", "JMS");
					}
					adapterKeys =getUpperCaseFirst(adapterKeys);
					// An empty adapter or name attribute makes getUpperCaseFirst throw, which ends
					// the loop at that element.
					adapterValues = getUpperCaseFirst(adapterValues);
					// Set the values from XML tag to POJO class
					BPELAdapterMultipleValuesReader adpapterMultiper = new BPELAdapterMultipleValuesReader();
					adpapterMultiper.setBpelAdapterType(adapterKeys);
					adpapterMultiper.setBpelAdapterName(adapterValues);
					// Get a list of values one by one and set the values in the list
					bpelAdapterTypeDetailsList.add(adpapterMultiper);
				}
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	}

	
	/**
	 * Gets the upper case first.
	 *
	 * @param adapterNames the adapter names
	 * @return the upper case first
	 */
	private String getUpperCaseFirst(String adapterNames) {
		// Only the first character changes, so "file" gives "File". An empty string or null
		// throws.
		char[] bpelArray = adapterNames.toCharArray();
		bpelArray[0] = Character.toUpperCase(bpelArray[0]);
		return new String(bpelArray);
	}

}
