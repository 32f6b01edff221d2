package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Class provides functionalities for fetching details of service agent name
 * from *.serviceagent file and their corresponding OPERATION name and
 * PROCESS_NAME.
 */
public class TibcoBWFiveServiceAgentDetailsReader {

	private static Logger logger = LogManager.getLogger(TibcoBWFiveServiceAgentDetailsReader.class);

	/**
	 * <p>This retriving service agent info values like name,opname,process from
	 * *serviceagent file having one to one mapping as defined in java object
	 * TibcoServiceAgentData,opname can be more than one so putting them in a
	 * map as key value pair
	 * 
	 * @param fileName
	 * @param tibcoBWServiceAgentList
	 */
	public void getTibcoBWFiveServiceAgentDetails(File fileName, List<TibcoServiceAgentData> tibcoBWServiceAgentList) {
		// Any failure is only logged, and nothing is added for this file.
		try {
			TibcoServiceAgentData tibcoServiceAgentData = new TibcoServiceAgentData();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs are resolved while parsing
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = null;

			document = builder.parse(fileName);
			document.getDocumentElement().normalize();

			document.getElementsByTagName("serviceResource");
			// Every "config" element in the document is read into the same object, so later ones
			// overwrite the name.
			NodeList nodeList = document.getElementsByTagName("config");

			for (int configIndex = 0; configIndex < nodeList.getLength(); configIndex++) {
				Node node = nodeList.item(configIndex);
				if (node != null && node.hasChildNodes()) {
					getChildNode(fileName, node.getChildNodes(), tibcoServiceAgentData);
				}
			}

			// The port type and the schema file names (any attribute naming a .xsd) of the agent.
			tibcoServiceAgentData.setXsdName(new HashSet<>());
			NodeList allElements = document.getElementsByTagName("*");
			for (int elementIndex = 0; elementIndex < allElements.getLength(); elementIndex++) {
				NamedNodeMap attributes = allElements.item(elementIndex).getAttributes();
				for (int attributeIndex = 0; attributeIndex < attributes.getLength(); attributeIndex++) {
					Node attribute = attributes.item(attributeIndex);
					if (attribute.getNodeName().equals("portType")) {
						tibcoServiceAgentData.setPortType(attribute.getNodeValue());
					} else if (attribute.getNodeValue().endsWith(".xsd")) {
						tibcoServiceAgentData.getXsdName().add(new File(attribute.getNodeValue()).getName());
					}
				}
			}
			tibcoBWServiceAgentList.add(tibcoServiceAgentData);
		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Walks the name, interfaceImpl, tab and operations children recursively. Each call adds to the
	 * map already stored, if any, so the rows from every level are kept.
	 */
	private static void getChildNode(File fileName, NodeList childNodes, TibcoServiceAgentData tibcoServiceAgentData) {
		try {

			Map<String, String> mapOfProcessDetails = tibcoServiceAgentData.getMapOfProcess() != null
					? tibcoServiceAgentData.getMapOfProcess() : new HashMap<>();
			for (int childIndex = 0; childIndex < childNodes.getLength(); childIndex++) {

				Node node = childNodes.item(childIndex);
				// The name comes from the first child node's value, which is its text.
				if (node.getNodeName().equals("name") && node.hasChildNodes()) {
					tibcoServiceAgentData.setName(node.getChildNodes().item(0).getNodeValue());
				}
				if (node.getNodeName().equals("interfaceImpl") || node.getNodeName().equals("tab")
						|| node.getNodeName().equals("operations")) {
					if (node.hasChildNodes()) {
						getChildNode(fileName, node.getChildNodes(), tibcoServiceAgentData);
					}
				}

				if (node.getNodeName().equals("row")) {

					Element eElement = (Element) node;
					fileName.getName().replaceFirst(".serviceagent", "");
					if (eElement != null) {
						NamedNodeMap namedNodeMap = eElement.getAttributes();
						// A missing opImpl or opName attribute throws here. The exception is
						// caught in this call, so the remaining siblings at this level are
						// skipped, while outer levels go on.
						String processName = namedNodeMap.getNamedItem("opImpl").getNodeValue();
						String opKeyName = namedNodeMap.getNamedItem("opName").getNodeValue();
						int processIndex = processName.lastIndexOf('/');
						// For example, "Processes/Orders/getOrder.process" becomes "getOrder".
						processName = processName.substring(processIndex + 1);
						if (processName.contains(".process")) {
							processName = processName.replace(".process", "");
						}

						// When an opName is repeated, the later process replaces the earlier one.
						mapOfProcessDetails.put(opKeyName, processName);
						tibcoServiceAgentData.setMapOfProcess(mapOfProcessDetails);
					}

				}

			}
		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

}
