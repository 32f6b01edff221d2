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
 * BPEL Adapter type and adapter name, ftp file path and file location name.
 * 
 */
public class BPELFTPAdapterDetailReader {

	private static Logger logger = LogManager.getLogger(BPELFTPAdapterDetailReader.class);

	
	/**
	 * Gets the bpel FTP details.
	 *
	 * @param bpelFTPJcaFileName the bpel FTP jca file name
	 * @param bpelFTPFilePathList the bpel FTP file path list
	 * @param bpelFTPFileLocationNameList the bpel FTP file location name list
	 * @param bpelFTPAdapterMultivalueDetailsList the bpel FTP adapter multivalue details list
	 */
	public void getBPELFTPDetails(File bpelFTPJcaFileName, List<String> bpelFTPFilePathList,
			List<String> bpelFTPFileLocationNameList,
			List<BPELFTPAdapterMultiValueReader> bpelFTPAdapterMultivalueDetailsList) {

		// Only names containing "ftp" are parsed. The holder is created before the check but is
		// added to its list only when a file is parsed, once per file.
		try {
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			String bpelFTPDirectoryValue = null;
			// Set the values from XML tag to POJO class
			BPELFTPAdapterMultiValueReader bpelFTPAdapterMultiValues = new BPELFTPAdapterMultiValueReader();
			// Parse only ftp files; skip null or other file names
			if (null != bpelFTPJcaFileName && (bpelFTPJcaFileName.getName().contains("ftp"))) {
				// Build ftpDocument
				Document document = builder.parse(bpelFTPJcaFileName);

				// Normalize the XML Structure
				document.getDocumentElement().normalize();

				// Get all connection-factory and property nodes
				NodeList nList = document.getElementsByTagName("connection-factory");
				NodeList nList1 = document.getElementsByTagName("property");

				// Getting the FTP file location name from the file
				for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

					Node node = nList.item(nodeIndex);

					if (node.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) node;

						String bpelFTPLocationName = eElement.getAttribute("location");

						bpelFTPFileLocationNameList.add(bpelFTPLocationName);
						// The holder keeps only the last location, while the list keeps all of
						// them.
						bpelFTPAdapterMultiValues.setBpelFTPFileLocationName(bpelFTPLocationName);

					}

				}

				// Getting the FTP logical and physical directories from the file
				for (int nodeIndex = 0; nodeIndex < nList1.getLength(); nodeIndex++) {

					Node node = nList1.item(nodeIndex);

					if (node.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) node;

						String bpelFTPDirectoryName = eElement.getAttribute("name");
						bpelFTPDirectoryValue = eElement.getAttribute("value");

						// Semicolons are removed before the name test, so "/data/in;" is stored as
						// "/data/in".
						if (bpelFTPDirectoryValue.contains(";")) {
							bpelFTPDirectoryValue = bpelFTPDirectoryValue.replace(";", "");
						}
						// Logical and physical directories share one list in document order, and
						// the holder keeps the last of them.
						if (bpelFTPDirectoryName.contains("LogicalDirectory")
								|| bpelFTPDirectoryName.contains("PhysicalDirectory")) {
							bpelFTPFilePathList.add(bpelFTPDirectoryValue);
							bpelFTPAdapterMultiValues.setBpelFTPDirectoryName(bpelFTPDirectoryValue);
						}
					}

				}
				// Added even when no element matched, in which case its fields stay null.
				bpelFTPAdapterMultivalueDetailsList.add(bpelFTPAdapterMultiValues);

			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	}

}
