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
 * BPEL JMS Provider name, JMS Queue file name from oracle fusion middleware.
 * 
 */
public class BPELJMSDetailReader {

	private static Logger logger = LogManager.getLogger(BPELJMSDetailReader.class);

	
	/**
	 * Gets the JMS details.
	 *
	 * @param bpelJMSJcaFileName the bpel JMS jca file name
	 * @param bpelJMSProviderNameList the bpel JMS provider name list
	 * @param bpelJMSQueueNameList the bpel JMS queue name list
	 * @param bpelJMSProviderQueueNameList the bpel JMS provider queue name list
	 */
	public void getBPELJMSDetails(File bpelJMSJcaFileName, List<String> bpelJMSProviderNameList,
			List<String> bpelJMSQueueNameList, List<BPELJMSMultivaluesReader> bpelJMSProviderQueueNameList) {

		// Only names containing "jms" are parsed, and null or other names are skipped. The three
		// lists are filled in place.
		try {
			// Get Document Builder
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			String jmsQueueName = null;

			// Parse only jms files; skip null or other file names
			if (null != bpelJMSJcaFileName && (bpelJMSJcaFileName.getName().contains("jms"))) {
				// Build Document
				Document document = builder.parse(bpelJMSJcaFileName);

				// Normalize the XML Structure
				document.getDocumentElement().normalize();

				// Get all connection-factory and property nodes
				NodeList nList = document.getElementsByTagName("connection-factory");
				NodeList nList1 = document.getElementsByTagName("property");

				// Set the values from XML tag to POJO class
				BPELJMSMultivaluesReader bpelJMSAdapterMultiValues = new BPELJMSMultivaluesReader();
				// Getting the JMS provider name from the file
				for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {

					Node node = nList.item(nodeIndex);

					if (node.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) node;

						String bpelJMSProviderName = eElement.getAttribute("UIJmsProvider");
						bpelJMSAdapterMultiValues.setBpelJmsProviderName(bpelJMSProviderName);
						// The holder keeps the last provider name, while the list gets one per
						// connection-factory.
						bpelJMSProviderNameList.add(bpelJMSProviderName);

					}

				}

				// The JMS queue name is the value of the second property
				Node node = nList1.item(1);

				// With fewer than two property elements, item(1) is null; no queue name is read
				// and the holder is still added with the provider name.
				if (null != node && node.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) node;

					// A missing value attribute gives an empty queue name.
					jmsQueueName = eElement.getAttribute("value");
					bpelJMSAdapterMultiValues.setBpelJmsQueueName(jmsQueueName);
					bpelJMSQueueNameList.add(jmsQueueName);

				}
				// Set the values one by one and set the values in the list
				bpelJMSProviderQueueNameList.add(bpelJMSAdapterMultiValues);

			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
		}

	}
}
