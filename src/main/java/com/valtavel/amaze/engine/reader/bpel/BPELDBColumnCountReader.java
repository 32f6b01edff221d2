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
 * BPEL Adapter type and adapter name, database table name and table column
 * name.
 *
 */
public class BPELDBColumnCountReader {

	/**
	 * Kept on the instance and reset for each mapping file read, so each call reports only that
	 * file's column count.
	 */
	private int bpelDBColumnCount = 0;

	private static Logger logger = LogManager.getLogger(BPELDBColumnCountReader.class);

	
	/**
	 * Gets the total columns details.
	 *
	 * @param bpelApplicationFileName
	 *            the bpel application file name
	 * @param bpelDBColumnCountList
	 *            the bpel DB column count list
	 * @param bpelDatabaseTableNameDetailsList
	 *            the bpel database table name details list
	 */
	public void getBPELDBColumnDetails(File bpelApplicationFileName, List<String> bpelDBColumnCountList,
			List<BPELTableMultivaluesReader> bpelDatabaseTableNameDetailsList) {

		// Only files whose name contains "-or-mappings" are read, and null or other names are
		// skipped. Each parsed file adds one count entry and one table entry.
		try {
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			String bpelDBColumnName = null;

			// Build the document object if there is null or not having the file name no
			// need to check the count
			if (null != bpelApplicationFileName && (bpelApplicationFileName.getName().contains("-or-mappings"))) {
				// Build Document
				Document document = builder.parse(bpelApplicationFileName);

				// Normalize the XML Structure
				document.getDocumentElement().normalize();
				bpelDBColumnCount = 0;

				// Get all field and class-mapping-descriptors nodes
				NodeList nList = document.getElementsByTagName("field");
				NodeList nList1 = document.getElementsByTagName("class-mapping-descriptors");

				// Set the values from XML tag to POJO class
				BPELTableMultivaluesReader bpelDBTableMultivales = new BPELTableMultivaluesReader();

				// Getting the database table column name and count from the file
				// NodeList length
				for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

					Node node = nList.item(nodeIndex);

					if (node.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) node;

						bpelDBColumnName = eElement.getAttribute("name");

						// One holder serves the whole file, so only the last field name is kept,
						// while the count covers every field.
						bpelDBTableMultivales.setBpelDBColumnName(bpelDBColumnName);

						// Getting the Column count if looping is satisfied.
						bpelDBColumnCount++;

					}

				}

				String bpelDBCount = String.valueOf(bpelDBColumnCount);

				// The count is added before the table loop, so a failure there leaves the count
				// list one entry ahead of the table list.
				bpelDBColumnCountList.add(bpelDBCount);

				// Getting the database table name from the file
				// Simple for loop which is gets the single attribute value of node list.
				for (int nodeIndex = 0; nodeIndex < nList1.getLength(); nodeIndex++) {

					Node node = nList1.item(nodeIndex);

					if (node.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) node;

						// Takes the first alias under each descriptor, and the last descriptor's
						// alias wins. A descriptor without an alias is skipped.
						Node aliasNode = eElement.getElementsByTagName("alias").item(0);

						if (aliasNode != null) {
							String bpelTableName = aliasNode.getTextContent();

							bpelDBTableMultivales.setBpelDBTableName(bpelTableName);
						}

					}

				}

				// Set the values one by one and set the values in the list
				bpelDatabaseTableNameDetailsList.add(bpelDBTableMultivales);

			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	}

}
