/*
 * Parses one BusinessWorks process XML file and adds one TIBCOBWFiveQueryValues to the caller's
 * list. From the last pd:ProcessDefinition with a pd:name it derives a module name (first '/'
 * token) and a process name (last segment, ".process" removed, first letter upper-cased). One pass
 * over the pd:activity elements collects the text of each activity's first statement descendant,
 * whatever the activity type. A second pass collects the name attribute of activities whose
 * resource type names a JDBC update, query or call activity. Exceptions are logged and nothing is
 * added.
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
 * This Class for get all the query from 
 * Business Works JDBCCallActivity, JDBCQueryActivity and JDBCUpdateActivity
 *
 */
public class TIBCOBWFiveQueryRetrivalReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveQueryRetrivalReader.class);

	public void getTibcoBWFiveDirectQueryDetails(File fileName, File projectFile,
			List<TIBCOBWFiveQueryValues> tibcoBWQueryDirectList) {

		try {
			// Create Instances
			String tibcoBWFiveFileName = null;
			String tibcoBWFiveQueryName = null;
			String tibcoBWFiveProccessName = null;
			String tibcoBWModuleReference = null;
			String tibcoBWFiveActivityName = null;
			String tibcoBWFiveActivityType = null;

			// Create New instance of Document Builder Factory
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(fileName);
			document.getDocumentElement().normalize();

			// Create noeList for tag
			NodeList nList = document.getElementsByTagName("pd:ProcessDefinition");
			NodeList activityList = document.getElementsByTagName("pd:activity");

			// Filled by both activity passes; the process and module names are copied into it only
			// when at least one statement is found, otherwise its getters return "".
			TIBCOBWFiveQueryValues tibcoBWFiveQueryDetails = new TIBCOBWFiveQueryValues();

			for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) {
				Node node = nList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;

					if (eElement != null && eElement.getElementsByTagName("pd:name") != null
							&& eElement.getElementsByTagName("pd:name").item(0) != null) {

						tibcoBWFiveFileName = eElement.getElementsByTagName("pd:name").item(0).getTextContent();
						// Process Module Reference
						tibcoBWModuleReference = tibcoBWFiveFileName;

						// Example: "/OrderModule/Processes/getOrder.process" gives module
						// "OrderModule", and the lines below give process name "GetOrder".
						tibcoBWModuleReference = getProcessModuleName(tibcoBWModuleReference);

						int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
						tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);

						if (tibcoBWFiveProccessName.contains(".process")) {
							tibcoBWFiveProccessName = tibcoBWFiveProccessName.replace(".process", "");
						}

						// Convert first Letter into Upper case
						tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveProccessName);

					}
				}

			}

			// Collect the statements of the activity tags
			for (int statementIndex = 0; statementIndex < activityList.getLength(); statementIndex++) {
				Node statementNode = activityList.item(statementIndex);

				if (statementNode != null && statementNode.getNodeType() == Node.ELEMENT_NODE) {
					Element statementElement = (Element) statementNode;

					if (statementElement != null && statementElement.getElementsByTagName("statement") != null
							&& statementElement.getElementsByTagName("statement").item(0) != null) {

						tibcoBWFiveQueryName = statementElement.getElementsByTagName("statement").item(0)
								.getTextContent();

						if (tibcoBWFiveQueryName != null) {
							// Reapplied to the already reduced value, which holds no '/', so it
							// returns the same token. If no pd:name was found the value is null
							// and StringTokenizer throws, which ends in the catch.
							tibcoBWModuleReference = getProcessModuleName(tibcoBWModuleReference);
							tibcoBWFiveQueryDetails.setQueryModuleName(tibcoBWModuleReference);
							tibcoBWFiveQueryDetails.getQueryList().add(tibcoBWFiveQueryName);
							tibcoBWFiveQueryDetails.setQueryProcessName(tibcoBWFiveProccessName);				
						}
					}
				}

			}

			// Collect the names of the JDBC activities

			for (int activityTypeIndex = 0; activityTypeIndex < activityList.getLength(); activityTypeIndex++) {

				Node node = activityList.item(activityTypeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;

					if (eElement != null && eElement.getElementsByTagName("pd:resourceType") != null
							&& eElement.getElementsByTagName("pd:resourceType").item(0) != null) {

						tibcoBWFiveActivityType = eElement.getElementsByTagName("pd:resourceType").item(0)
								.getTextContent();

						// getAttribute returns an empty string when the attribute is absent, and
						// the isEmpty check below drops such activities.
						tibcoBWFiveActivityName = eElement.getAttribute("name");

						if (tibcoBWFiveActivityType != null && !tibcoBWFiveActivityType.isEmpty()) {
							// Uses contains, not equals, so a resource type with a package prefix
							// also matches.
							if (tibcoBWFiveActivityType.contains("ae.activities.JDBCUpdateActivity")
									|| tibcoBWFiveActivityType.contains("ae.activities.JDBCQueryActivity")
									|| tibcoBWFiveActivityType.contains("ae.activities.JDBCCallActivity")) {
								if (tibcoBWFiveActivityName != null && !tibcoBWFiveActivityName.isEmpty()) {
									tibcoBWFiveQueryDetails.getActivityNameList().add(tibcoBWFiveActivityName);
								}
							}
						}
					}

				}

			}

			tibcoBWQueryDirectList.add(tibcoBWFiveQueryDetails);

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Upper-cases the first character only; an empty name throws and is logged by the caller's
	 * catch.
	 */
	private String getUpperCaseFirst(String tibcoBWFiveFileName) {
		// Convert first character to Upper case
		// Create Character Array
		char[] tibcoBWArray = tibcoBWFiveFileName.toCharArray();
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		// Convert Character Array into String
		return new String(tibcoBWArray);
	}

	/**
	 * Returns the first non-empty '/'-separated token, since StringTokenizer skips leading and
	 * repeated slashes; returns null for an empty string or one made only of slashes.
	 */
	private String getProcessModuleName(String tibcoBWModuleReference) {

		String processModuleName = null;
		StringTokenizer st = new StringTokenizer(tibcoBWModuleReference, "/");

		List<String> elements = new ArrayList<String>();
		// Adding all token into arrayList
		while (st.hasMoreTokens()) {
			elements.add(st.nextToken());
		}

		for (int i = 0; i < elements.size(); i++) {
			// Every pass assigns element 0, so the result is the first token whatever the list
			// size.
			processModuleName = elements.get(0);
		}
		return processModuleName;
	}
}
