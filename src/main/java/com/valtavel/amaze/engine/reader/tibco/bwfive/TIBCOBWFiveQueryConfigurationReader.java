/*
 * Parses a JDBC configuration XML file and adds one TIBCOBWFiveQueryConfigurationValues to the
 * caller's list. It holds the file name, the NAME text of each JDBCTransaction element and the SQL
 * text of each JDBCTransaction. Names and SQL are gathered in two separate passes over the same
 * node list, so each list skips the transactions lacking that child and the two lists need not
 * line up by index. Any exception is logged and nothing is added.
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

public class TIBCOBWFiveQueryConfigurationReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveQueryConfigurationReader.class);
	
	
	public void getTibcoBWFiveConfigurationQueryDetails(File fileName, File projectFile,
			List<TIBCOBWFiveQueryConfigurationValues> tibcoBWQueryConfigurationList) {

		try {

			String tibcoBWFiveFileName = null;
			String tibcoBWFiveQueryName = null;
			String tibcoBWFiveProccessName = null;
			String tibcoBWSQLQueryName = null;
			
						
			// Create New instance of Document Builder Factory
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Keep external entities and DTDs from being loaded
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(fileName);
			document.getDocumentElement().normalize();

			document.getElementsByTagName("JDBCTransactions");
			// Create noeList for transaction
			NodeList jdbcTransactionList = document.getElementsByTagName("JDBCTransaction");

			// Created before the loops and added only at the end, so a file with no
			// JDBCTransaction still yields an entry with empty lists and a blank file name.
			TIBCOBWFiveQueryConfigurationValues tibcoBWFiveQueryConfDetails = new TIBCOBWFiveQueryConfigurationValues();

			tibcoBWFiveFileName = fileName.toString();
			// A backslash or a forward slash counts as a separator, so a path without either is used whole.
			// Unlike the process readers, the extension is kept. Example: "conf\\jdbc.xml" gives
			// "Jdbc.xml".
			int processIndex = Math.max(tibcoBWFiveFileName.lastIndexOf("\\"), tibcoBWFiveFileName.lastIndexOf("/"));
			tibcoBWFiveProccessName = tibcoBWFiveFileName.substring(processIndex + 1);

			// Convert first character to Upper case
			tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveProccessName);
			

			for (int nodeIndex = 0; nodeIndex < jdbcTransactionList.getLength(); nodeIndex++) {
				Node node = jdbcTransactionList.item(nodeIndex);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;

					// Only the first NAME descendant of each transaction is read; item(0) is null
					// when there is none, and that transaction is skipped.
					if (eElement != null && eElement.getElementsByTagName("NAME") != null
							&& eElement.getElementsByTagName("NAME").item(0) != null) {

						tibcoBWFiveQueryName = eElement.getElementsByTagName("NAME").item(0).getTextContent();

						if (tibcoBWFiveQueryName != null) {							
							tibcoBWFiveQueryConfDetails.getTibcoBWQueryNameList().add(tibcoBWFiveQueryName);
							// Set inside the loop, so the file name is recorded only when at least
							// one transaction has a NAME; each pass sets the same value.
							tibcoBWFiveQueryConfDetails.setTibcoQueryFileName(tibcoBWFiveProccessName);
						}
					}
				}

			}
			
			// Second pass over the same transactions, independent of the first; a transaction with
			// SQL but no NAME still adds its SQL here.
			for (int sqlIndex = 0; sqlIndex < jdbcTransactionList.getLength(); sqlIndex++) {
				Node sqlNode = jdbcTransactionList.item(sqlIndex);			

				if (sqlNode != null && sqlNode.getNodeType() == Node.ELEMENT_NODE) {
					Element sqlElement = (Element) sqlNode;

					if (sqlElement != null && sqlElement.getElementsByTagName("SQL") != null
							&& sqlElement.getElementsByTagName("SQL").item(0) != null) {

						// getTextContent joins all text nested in the first SQL element, so a
						// statement split across child nodes comes back as one string.
						tibcoBWSQLQueryName = sqlElement.getElementsByTagName("SQL").item(0)
								.getTextContent();

						if (tibcoBWSQLQueryName != null) {
						
							tibcoBWFiveQueryConfDetails.getTibcoBWSQLQueryList().add(tibcoBWSQLQueryName);								

						}
					}
				}
			}

			tibcoBWQueryConfigurationList.add(tibcoBWFiveQueryConfDetails);
					

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}


	}
	
	/**
	 * Upper-cases the first character, e.g. "jdbc.xml" becomes "Jdbc.xml"; an empty name throws
	 * and is logged by the caller's catch.
	 */
	private String getUpperCaseFirst(String tibcoBWFiveFileName) {
		// Convert first character to Upper case
		// Create Character Array
		char[] tibcoBWArray = tibcoBWFiveFileName.toCharArray();
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		// Convert Character Array into String
		return new String(tibcoBWArray);
	}
}
