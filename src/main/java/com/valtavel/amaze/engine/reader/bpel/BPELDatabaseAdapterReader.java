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
 * Get the Database adapter name details from the application db adapter files.
 * 
 */
public class BPELDatabaseAdapterReader {

	private static Logger logger = LogManager.getLogger(BPELDatabaseAdapterReader.class);

	
	/**
	 * Gets the database adapter details.
	 *
	 * @param bpelApplicationFileName the bpel application file name
	 * @param bpelDBNameList the bpel DB name list
	 */
	public void getBPELDatabaseDetails(File bpelApplicationFileName, List<String> bpelDBNameList) {

		// Only files whose name contains "db" are parsed, and null or other names are skipped. A
		// failure is logged, and entries already added are kept.
		try {
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			String bpelDBName = null;

			// Build the document object through the file if there is null or not having the
			// files, It will skip the parsing the file.
			if (null != bpelApplicationFileName && (bpelApplicationFileName.getName().contains("db"))) {
				// Build Document
				Document document = builder.parse(bpelApplicationFileName);

				// Normalize the XML Structure
				document.getDocumentElement().normalize();

				// Get all interaction-spec nodes
				NodeList nList = document.getElementsByTagName("interaction-spec");

				for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

					Node node = nList.item(nodeIndex);

					if (node.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) node;

						bpelDBName = eElement.getAttribute("className");

						// Keeps the text before the first dot, so "a.b.Spec" gives "a". A missing
						// className gives an empty string, which is still added.
						String rdbsName = bpelDBName.split("\\.")[0];
						bpelDBNameList.add(rdbsName);
					}

				}

			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	}

}
