/*
 * Parses one process XML file with external entities and DTD loading turned off. For each
 * pd:ProcessDefinition element it appends a TIBCOBWFiveTableMultivalues whose table name is picked
 * from the words of that definition's first statement element. Any exception, including a parse
 * failure, is logged and ends the scan, leaving entries already appended in the caller's list.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TIBCOBWFiveTableRetrievalReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveTableRetrievalReader.class);

	/**
	 * Appends to the caller's list: one entry per definition, with a null name when none is found.
	 */
	public void getTibcoBWFiveTableDetails(File fileName, List<TIBCOBWFiveTableMultivalues> tibcoBWFiveTableDetailsList) {
		try {
			Document document = null;
			NodeList processDefinitionNodes = null;
			String tibcoBWFiveTableeName = null;
		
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
			
			for (int index = 0; index < processDefinitionNodes.getLength(); index++) {
				Node node = processDefinitionNodes.item(index);
				TIBCOBWFiveTableMultivalues tibcoBWFiveTablevalue = new TIBCOBWFiveTableMultivalues();
				// Reset per definition so the previous definition's name is not carried over.
				tibcoBWFiveTableeName = null;
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) node;
					if (eElement != null && eElement.getElementsByTagName("statement")!=null && eElement
							.getElementsByTagName("statement").item(0)!=null) {
						
						String tibcoBWFiveTableStatment = eElement
								.getElementsByTagName("statement").item(0).getTextContent();
						
						if(tibcoBWFiveTableStatment!=null) {
							
							// For "INSERT INTO orders VALUES (?)" the split gives ["INSERT",
							// "INTO", "orders", ...], so index 2 is the table. Blank text gives
							// [""], which falls to the last branch and leaves the name null.
							String sqlStatement[] = tibcoBWFiveTableStatment.trim().split("\\s+");
							String sqlKeyword = sqlStatement[0].toLowerCase(Locale.ROOT);
							
							// Case-insensitive test of the statement's first word.
							if(sqlKeyword.equals("insert")) {
								
								if(sqlStatement!=null && sqlStatement.length > 2) {
									tibcoBWFiveTableeName = sqlStatement[2];
								}
							}
							else if(sqlKeyword.equals("select") || sqlKeyword.equals("delete")) {
								// "SELECT id FROM accounts WHERE id = ?" yields "accounts"; with
								// no FROM the name stays null.
								tibcoBWFiveTableeName = getTableAfterFrom(sqlStatement);
							}
							else {
								
								// Any other first word, as in "UPDATE accounts SET ...", takes the
								// second word, here "accounts".
								if(sqlStatement!=null && sqlStatement.length > 1) {
									tibcoBWFiveTableeName = sqlStatement[1];
								}
							}		
						}
					}
				}
				tibcoBWFiveTablevalue.setTibcoBWFiveTableName(tibcoBWFiveTableeName);
				tibcoBWFiveTableDetailsList.add(tibcoBWFiveTablevalue);
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Returns the word after the first FROM in any letter case; the loop stops one short of the
	 * end, so a trailing FROM gives null.
	 */
	private static String getTableAfterFrom(String[] sqlStatement) {
		for (int i = 0; i < sqlStatement.length - 1; i++) {
			if (sqlStatement[i].equalsIgnoreCase("from")) {
				return sqlStatement[i + 1];
			}
		}
		return null;
	}
}
