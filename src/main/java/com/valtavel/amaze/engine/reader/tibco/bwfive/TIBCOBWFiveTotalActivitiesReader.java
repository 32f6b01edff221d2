/*
 * Parses one process XML file into a single TIBCOBWFiveActivityMultivalues appended to the
 * caller's list: the process path and name, the last named starter, and, for each named
 * pd:activity, its name, resource type, palette category and sub-process path and name. Separate
 * passes over the same activity nodes fill these lists, each skipping activities with an empty
 * name attribute, so index i in every list refers to the same activity as long as each activity
 * has at most one config child. A final loop reads the lists by that index to build
 * TIBCOBWFiveActivity records. Any exception is logged and stops the work.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TIBCOBWFiveTotalActivitiesReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveTotalActivitiesReader.class);

	/**
	 * Works in a fixed order: the process name, then starters, names, types with sub-processes,
	 * palettes, and the per-activity records only after the summary is in the caller's list. A
	 * failure after that point leaves the summary in the list without those records.
	 */
	public void getTibcoBWFiveActivityDetails(File fileName, List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList) {

		try {

			Document document = null;
			NodeList processDefinitionNodes = null;
			NodeList activityNodes = null;
			NodeList starterNodes = null;
			String tibcoBWFiveFileName = null;
			String tibcoBWFiveActivityName = null;
			String tibcoBWFiveProccessName = null;
			String tibcoBWFiveStarterName = null;
			String tibcoBWFiveActivityType = null;
			String tibcoBWFivePallate = null;
			// Position of the last '/' in pd:name, used to split it into a path and a process
			// name.
			int processIndex = 0;

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs while parsing process files
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(fileName);

			document.getDocumentElement().normalize();

			processDefinitionNodes = document.getElementsByTagName("pd:ProcessDefinition");
			activityNodes = document.getElementsByTagName("pd:activity");
			starterNodes = document.getElementsByTagName("pd:starter");
			// One summary for the whole file; every pass below writes into it.
			TIBCOBWFiveActivityMultivalues tibcoBWFiveActivityNameDetails = new TIBCOBWFiveActivityMultivalues();
			
			List<TIBCOBWFiveActivity> activityDetailsList = new ArrayList<>();
			List<String> subProcessList = new ArrayList<>();

			// With several definitions, the path is set again for each, and the process name comes
			// from the last one that has a pd:name.
			for (int index = 0; index < processDefinitionNodes.getLength(); index++) {
				Node node = processDefinitionNodes.item(index);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;

					if (eElement != null && eElement.getElementsByTagName("pd:name") != null
							&& eElement.getElementsByTagName("pd:name").item(0) != null) {
						// Takes the first pd:name among all descendants of the definition, not
						// only its direct children.
						tibcoBWFiveFileName = eElement.getElementsByTagName("pd:name").item(0).getTextContent();

						if (tibcoBWFiveFileName.contains("/")) {
							// For "Processes/Orders/placeOrder.process" the path becomes
							// "Processes/Orders" and the name "placeOrder.process", which the next
							// steps turn into "PlaceOrder".
							processIndex = tibcoBWFiveFileName.lastIndexOf('/');
							tibcoBWFiveActivityNameDetails
									.setTibcoBWFiveCurrentProcessPath(tibcoBWFiveFileName.substring(0, processIndex));

							tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);
						} else {
							// With no '/', the whole text serves as both the path and the name.
							tibcoBWFiveActivityNameDetails.setTibcoBWFiveCurrentProcessPath(tibcoBWFiveFileName);
							tibcoBWFiveProccessName = tibcoBWFiveFileName;
						}

						if (tibcoBWFiveProccessName.contains(".process")) {
							// replace removes every occurrence of ".process", not only a trailing
							// one.
							tibcoBWFiveProccessName = tibcoBWFiveProccessName.replace(".process", "");
						}
						// An empty name here makes getUpperCaseFirst throw, which the catch logs
						// and which ends the whole parse.
						tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveProccessName);
					}
				}
			}
			
			// Stays null when no definition had a pd:name, leaving the process name unset on the
			// summary and on each activity record.
			if (tibcoBWFiveProccessName != null) {
				tibcoBWFiveActivityNameDetails.setTibcoBWFiveActivityProcessName(tibcoBWFiveProccessName);
			}

			for (int starterIndex = 0; starterIndex < starterNodes.getLength(); starterIndex++) {
				Node starterNode = starterNodes.item(starterIndex);

				if (starterNode != null && starterNode.getNodeType() == Node.ELEMENT_NODE) {
					Element starterElement = (Element) starterNode;

					if (starterElement != null) {
						// getAttribute returns an empty string for a missing attribute, so unnamed
						// starters are skipped; each named one overwrites the previous, so only
						// the last is kept.
						tibcoBWFiveStarterName = starterElement.getAttribute("name");
						if (tibcoBWFiveStarterName != null && !tibcoBWFiveStarterName.isEmpty()) {
							tibcoBWFiveActivityNameDetails.setTibcoBWFiveStarterName(tibcoBWFiveStarterName);
						}
					}
				}
			}

			// Names only, in document order; pd:activity is matched anywhere in the document,
			// including activities nested inside other elements.
			for (int activityNameIndex = 0; activityNameIndex < activityNodes.getLength(); activityNameIndex++) {
				Node activityNode = activityNodes.item(activityNameIndex);

				if (activityNode != null && activityNode.getNodeType() == Node.ELEMENT_NODE) {
					Element activityElement = (Element) activityNode;

					if (activityElement != null) {
						tibcoBWFiveActivityName = activityElement.getAttribute("name");

						if (tibcoBWFiveActivityName != null && !tibcoBWFiveActivityName.isEmpty()) {
							tibcoBWFiveActivityNameDetails.getTibcoBWFiveActivityList().add(tibcoBWFiveActivityName);
						}
					}
				}
			}

			for (int activityTypeIndex = 0; activityTypeIndex < activityNodes.getLength(); activityTypeIndex++) {

				Node node = activityNodes.item(activityTypeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;
					// Only named activities are listed, so only they add a type and a sub-process
					// entry.
					if (eElement != null && !eElement.getAttribute("name").isEmpty()) {
						// A missing resource type adds an empty one, which the palette loop below
						// classes as "General".
						tibcoBWFiveActivityType = "";
						if (eElement.getElementsByTagName("pd:resourceType") != null
								&& eElement.getElementsByTagName("pd:resourceType").item(0) != null) {
							// Text of the first pd:resourceType among all the activity's
							// descendants.
							tibcoBWFiveActivityType = eElement.getElementsByTagName("pd:resourceType").item(0)
									.getTextContent();
						}
						// Types are added in the same order and under the same name test as the
						// names pass, which keeps the two lists aligned.
						tibcoBWFiveActivityNameDetails.getTibcoBWFiveActivityTypeList().add(tibcoBWFiveActivityType);
						// An activity with no child nodes adds an empty sub-process entry.
						getConfigChildNodMap(node.getChildNodes(), subProcessList, tibcoBWFiveActivityNameDetails);
					}

				}
			}
			// Classify each activity's resource type into a palette category
			for (int pallateIndex = 0; pallateIndex < activityNodes.getLength(); pallateIndex++) {
				// Re-reads each named activity's resource type and maps it to one category, in the
				// same order as the names.
				Node node = activityNodes.item(pallateIndex);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;
					if (eElement != null && !eElement.getAttribute("name").isEmpty()) {

						// Uses the same first pd:resourceType descendant as the type pass, so the
						// palette is derived from the same text stored as the type.
						tibcoBWFivePallate = eElement.getElementsByTagName("pd:resourceType").item(0) != null
								? eElement.getElementsByTagName("pd:resourceType").item(0).getTextContent() : "";

						// Branches are tested in order and the first match wins.
						// JavaToXmlActivity is classed as XML, not Java. All tests are
						// case-sensitive substring matches.
						if (tibcoBWFivePallate.contains("ae.activities.FileReadActivity")
								|| tibcoBWFivePallate.contains("ae.activities.FileWriteActivity")
								|| tibcoBWFivePallate.contains("ae.activities.FileCopyActivity")
								|| tibcoBWFivePallate.contains("FileRemoveActivity")
								|| tibcoBWFivePallate.contains("FileRenameActivity")
								|| tibcoBWFivePallate.contains("FileCreateActivity")
								|| tibcoBWFivePallate.contains("ae.activities.ListFilesActivity")) {
							tibcoBWFivePallate = "File";
						} else if (tibcoBWFivePallate.contains("ae.activities.JMSQueueSendActivity")
								|| tibcoBWFivePallate.contains("ae.activities.JMSQueueRequestReplyActivity")
								|| tibcoBWFivePallate.contains("ae.activities.JMSReplyActivity")) {
							tibcoBWFivePallate = "JMS";
						}

						else if (tibcoBWFivePallate.contains("ae.activities.JDBCQueryActivity")
								|| tibcoBWFivePallate.contains("ae.activities.JDBCCallActivity")
								|| tibcoBWFivePallate.contains("ae.activities.JDBCUpdateActivity")
								|| tibcoBWFivePallate.contains("JDBCGetConnectionActivity")

						) {
							tibcoBWFivePallate = "JDBC";
						} else if (tibcoBWFivePallate.contains("ae.rvpalette.RVRequestActivity")
								|| tibcoBWFivePallate.contains("RVEventSource")
								|| tibcoBWFivePallate.contains("rvSignalInActivity")
								|| tibcoBWFivePallate.contains("RVPubActivity")
								|| tibcoBWFivePallate.contains("RVReplyActivity")) {
							tibcoBWFivePallate = "Rendezvos";
						}

						else if (tibcoBWFivePallate.contains("ae.activities.XMLParseActivity")
								|| tibcoBWFivePallate.contains("ae.activities.XMLRendererActivity")
								|| tibcoBWFivePallate.contains("ae.activities.JavaToXmlActivity"))

						{
							tibcoBWFivePallate = "XML";
						} else if (tibcoBWFivePallate.contains("FTPChangeDefaultDirActivityUI")
								|| tibcoBWFivePallate.contains("FTPDeleteFileActivityUI")
								|| tibcoBWFivePallate.contains("FTPDirActivityUI")
								|| tibcoBWFivePallate.contains("FTPGetDefaultDirActivityUI")
								|| tibcoBWFivePallate.contains("FTPGetActivityUI")
								|| tibcoBWFivePallate.contains("FTPMakeRemoteDirActivityUI")
								|| tibcoBWFivePallate.contains("FTPPutActivityUI")
								|| tibcoBWFivePallate.contains("FTPQuoteActivityUI")
								|| tibcoBWFivePallate.contains("FTPRemoveRemoteDirActivityUI")
								|| tibcoBWFivePallate.contains("FTPRenameActivityUI")
								|| tibcoBWFivePallate.contains("FTPSysTypeActivityUI")) {
							tibcoBWFivePallate = "FTP";
						} else if (tibcoBWFivePallate.contains("SOAPEventSourceUI")
								|| tibcoBWFivePallate.contains("RetrieveResource")
								|| tibcoBWFivePallate.contains("SOAPSendReceiveUI")
								|| tibcoBWFivePallate.contains("SOAPSendFaultUI")
								|| tibcoBWFivePallate.contains("SOAPSendReplyUI")
								|| tibcoBWFivePallate.contains("MimeParserActivity")) {
							tibcoBWFivePallate = "SOAP";
						} else if (tibcoBWFivePallate.contains("TCPEventSource")
								|| tibcoBWFivePallate.contains("TCPSignalIn")
								|| tibcoBWFivePallate.contains("TCPRead")
								|| tibcoBWFivePallate.contains("TCPCloseConnection")
								|| tibcoBWFivePallate.contains("TCPOpenConnection")
								|| tibcoBWFivePallate.contains("TCPWrite")

						) {
							tibcoBWFivePallate = "TCP";
						} else if (tibcoBWFivePallate.contains("javaActivity")
								|| tibcoBWFivePallate.contains("JavaEventSource")
								|| tibcoBWFivePallate.contains("JavaMethodActivity")
								|| tibcoBWFivePallate.contains("JavaToXmlActivity")
								|| tibcoBWFivePallate.contains("XmlToJavaActivity")

						) {
							tibcoBWFivePallate = "Java";
						}
						else if(

								tibcoBWFivePallate.contains("ae.activities.MailActivityResource")
								|| tibcoBWFivePallate.contains("ae.activities.MailEvent")
						) {
							tibcoBWFivePallate = "Email";
						}
						else if (
								tibcoBWFivePallate.contains("httpEventSource")
								|| tibcoBWFivePallate.contains("httpSignalIn")
								|| tibcoBWFivePallate.contains("httpRequest")
								|| tibcoBWFivePallate.contains("httpWebResponse")
								) {
								tibcoBWFivePallate = "HTTP";
							} 
						else if (
								tibcoBWFivePallate.contains("lookup")
								|| tibcoBWFivePallate.contains("starter")								
								) {
								// Catches any type containing lowercase "lookup" or "starter" that
								// no earlier branch took.
								tibcoBWFivePallate = "RMI";
							} 
						else if (
								tibcoBWFivePallate.contains("ae.activities.JSONRenderActivity")
								|| tibcoBWFivePallate.contains("ae.activities.JSONParserActivity")
								
								) {
								tibcoBWFivePallate = "JSON";
							} 
						else if (
								tibcoBWFivePallate.contains("ae.activities.RestActivity")
								|| tibcoBWFivePallate.contains("rest.activities.RestAdapter")
								
								) {
								tibcoBWFivePallate = "Rest";
							} 
						else 
							{
							// Reached by an empty type and by every type that none of the tests
							// above contains.
							tibcoBWFivePallate = "General";
						} 
						tibcoBWFiveActivityNameDetails.getTibcoBWFivePallateList().add(tibcoBWFivePallate);
					}
				}
			}

			// Added before the records are built; the same object later receives the record list,
			// so the caller sees it through this entry.
			tibcoBWActivityList.add(tibcoBWFiveActivityNameDetails);

			// Reads the type and sub-process lists at the same index as the name list; if either
			// is shorter, get throws and the catch logs it, leaving the summary in the list
			// without records.
			for (int i = 0; i < tibcoBWFiveActivityNameDetails.getTibcoBWFiveActivityList().size(); i++) {

				TIBCOBWFiveActivity activity = new TIBCOBWFiveActivity();
				activity.setActivityName(tibcoBWFiveActivityNameDetails.getTibcoBWFiveActivityList().get(i));
				activity.setActivityType(tibcoBWFiveActivityNameDetails.getTibcoBWFiveActivityTypeList().get(i));
				activity.setSubProcessName(subProcessList.get(i));
				// Every record gets the same file-level process name.
				activity.setProgramName(tibcoBWFiveActivityNameDetails.getTibcoBWFiveActivityProcessName());
				activityDetailsList.add(activity);
			}
			tibcoBWFiveActivityNameDetails.setTibcoBWActivityList(activityDetailsList);

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Upper-cases only the first character, so "placeOrder" becomes "PlaceOrder"; an empty string
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String getUpperCaseFirst(String tibcoBWFiveFileName) {
		char[] tibcoBWArray = tibcoBWFiveFileName.toCharArray();
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		return new String(tibcoBWArray);

	}

	/**
	 * Looks only at the activity's direct children for nodes named exactly "config". Each one
	 * found adds one entry to each of the three sub-process lists through appendConfigMap; if none
	 * is found, one empty entry goes to each. An activity therefore adds max(1, config count)
	 * entries.
	 */
	private void getConfigChildNodMap(NodeList childNodes, List<String> subProcessList,
			TIBCOBWFiveActivityMultivalues tibcoBWFiveActivityNameDetails) {
		boolean isConfigExist = false;
		for (int index = 0; index < childNodes.getLength(); index++) {
			Node childNode = childNodes.item(index);
			// Compares the full node name, so a prefixed name such as "pd:config" does not count.
			if (childNode.getNodeName().equals("config")) {
				isConfigExist = true;
				appendConfigMap(childNode.getChildNodes(), subProcessList, tibcoBWFiveActivityNameDetails);
			}
		}
		if (!isConfigExist) {
			subProcessList.add("");
			tibcoBWFiveActivityNameDetails.getTibcoBWFiveSubProcessPathList().add("");
			tibcoBWFiveActivityNameDetails.getTibcoBWFiveSubProcessList().add("");
		}
	}

	/**
	 * Reads the direct element children of one config for a processName or processNameXPath
	 * element, then appends one name to the caller's list and one path and one name to the
	 * summary's two lists.
	 */
	private void appendConfigMap(NodeList childNodes, List<String> subProcessList,
			TIBCOBWFiveActivityMultivalues tibcoBWFiveActivityNameDetails) {
		String processName = "";
		String processPath = "";
		boolean isSubProcessExist = false;
		int subProcessIndex = 0;
		// Holds "processName" or "processNameXPath". With both, the last one is the entry of each
		// list.
		Map<String, String> processMap = new HashMap<>();
		for (int index = 0; index < childNodes.getLength(); index++) {
			Node childNode = childNodes.item(index);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) childNode;
				if (childNode.getNodeName().equals("processName")
						|| childNode.getNodeName().equals("processNameXPath")) {

					NodeList nodeList = childNode.getChildNodes();
					// An element with no child node is skipped, leaving the path and name empty.
					if (nodeList != null && nodeList.item(0) != null) {
						isSubProcessExist = true;

						// Text content of the first child node only.
						processPath = nodeList.item(0).getTextContent();
						// For "/Processes/Sub/child.process" the path is "/Processes/Sub" and the
						// name "child.process". Text with no '/' gives an empty path and the whole
						// text as the name.
						subProcessIndex = processPath.lastIndexOf('/');
						processName = processPath.substring(subProcessIndex + 1);
						processPath = subProcessIndex >= 0 ? processPath.substring(0, subProcessIndex) : "";
					}
				}
			}
		}
		// Path and name are appended once per config, even when empty, so these lists stay the same
		// length.
		subProcessList.add(isSubProcessExist ? processName : "");
		tibcoBWFiveActivityNameDetails.getTibcoBWFiveSubProcessPathList().add(processPath);
		// The same name that went into subProcessList above; the local list is the one the
		// record-building loop indexes.
		tibcoBWFiveActivityNameDetails.getTibcoBWFiveSubProcessList().add(processName);
	}

}
