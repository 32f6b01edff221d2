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
 * BPEL Adapter type and adapter file details (file location, file name, file directory) 
 * from oracle fusion middleware jca file.
 * 
 */
public class BPELAdapterReader {

	// Database Adapter Count
	static int dbAdpterCount = 0;
	// File Adapter Count
	static int fileAdapterCount = 0;

	// UMS Adapter Count
	static int umsAdapterCount = 0;

	// JMS Adapter Count
	static int jmsAdapterCount = 0;

	// FTP Adapter Count
	static int ftpAdapterCount = 0;

	// Adapter file name
	File bpelJcaFileName;

	private static Logger logger = LogManager.getLogger(BPELAdapterReader.class);

	
	/**
	 * Gets the adapter details.
	 *
	 * @param bpelJcaFileName the bpel jca file name
	 * @param bpelAdapterTypeList the bpel adapter type list
	 */
	public void getAdapterDetails(File bpelJcaFileName, List<String> bpelAdapterTypeList) {

		// Appends one display name per adapter-config element to the caller's list. A parse error
		// is logged and stops any further additions.
		try {
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			// Build Document
			Document document = builder.parse(bpelJcaFileName);

			// Normalize the XML Structure
			document.getDocumentElement().normalize();

			// Get all adapter-config nodes
			NodeList nList = document.getElementsByTagName("adapter-config");

			String adapterTypes = null;

			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					String bpelAdapterType = eElement.getAttribute("adapter");

					// The counts test the value before it is rewritten, and each replace touches
					// only its own token. For example, "db" gives "Database", and "file" is left
					// as is and capitalised to "File" below.
					if (bpelAdapterType.contains("db")) {
						// The counters are static, so they add up across every instance and call
						// and are not reset here.
						dbAdpterCount++;
						bpelAdapterType = bpelAdapterType.replace("db", "Database");
					}

					if (bpelAdapterType.contains("ums")) {
						umsAdapterCount++;
						bpelAdapterType = bpelAdapterType.replace("ums", "UMS");
					}

					if (bpelAdapterType.contains("ftp")) {
						ftpAdapterCount++;
						bpelAdapterType = bpelAdapterType.replace("ftp", "FTP");
					}

					if (bpelAdapterType.contains("file")) {
						fileAdapterCount++;
					}

					if (bpelAdapterType.contains("jms")) {
						jmsAdapterCount++;
						bpelAdapterType = bpelAdapterType.replace("jms", "JMS");
					}
					// An empty adapter attribute throws here, ending the loop while keeping
					// earlier entries.
					adapterTypes = getUpperCaseFirst(bpelAdapterType);

					bpelAdapterTypeList.add(adapterTypes);
					
				}
			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	}

	
	/**
	 * Gets the upper case first.
	 *
	 * @param bpelAdapterType the bpel adapter type
	 * @return the upper case first
	 */
	private String getUpperCaseFirst(String bpelAdapterType) {
		// Only the first character is upper-cased, e.g. "jms" becomes "Jms" if not replaced first.
		// An empty string throws.
		char[] bpelArray = bpelAdapterType.toCharArray();
		bpelArray[0] = Character.toUpperCase(bpelArray[0]);
		return new String(bpelArray);
	}

	
	/**
	 * Gets the file adapter details.
	 *
	 * @param bpelJcaFileName the bpel jca file name
	 * @param bpelFileLocationList the bpel file location list
	 * @param bpelFileNameList the bpel file name list
	 * @param bpelFileDirectoryList the bpel file directory list
	 */
	public void getFileAdapterDetails(File bpelJcaFileName, List<String> bpelFileLocationList,
			List<String> bpelFileNameList, List<String> bpelFileDirectoryList) {

		// Only files whose name contains "file" are parsed, and null or other names are skipped
		// without logging. The three lists are filled in place.
		try {
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			// Build the document object through the file if there is null or not having the
			// files, It will skip the parsing the file.
			if (null != bpelJcaFileName && (bpelJcaFileName.getName().contains("file"))) {
				// Build Document
				Document document = builder.parse(bpelJcaFileName);

				// Normalize the XML Structure
				document.getDocumentElement().normalize();

				// Get all connection-factory and property nodes
				NodeList nList = document.getElementsByTagName("connection-factory");
				NodeList nList1 = document.getElementsByTagName("property");

				String bpelFileName = null;

				// Getting the file location and file name from the file
				for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

					Node node = nList.item(nodeIndex);

					if (node.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) node;

						String bpelFileLocation = eElement.getAttribute("location");
						// Every "*" is stripped, so "*.txt" is stored as ".txt". A missing
						// attribute gives an empty string.
						bpelFileName = eElement.getAttribute("UIincludeWildcard");

						// Location and name are added together, so both lists stay index-aligned
						// per connection-factory.
						bpelFileLocationList.add(bpelFileLocation);

						if (bpelFileName.contains("*")) {
							bpelFileName = bpelFileName.replace("*", "");
						}
						bpelFileNameList.add(bpelFileName);
					}
				}

				// Getting the file directory from the file
				Node node = nList1.item(0);

				// Only the first property is read. With no property element, item(0) is null; the
				// exception is logged and the directory list gets nothing.
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					String bpelFilePath = eElement.getAttribute("value");

					bpelFileDirectoryList.add(bpelFilePath);
				}

			}

		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

}
