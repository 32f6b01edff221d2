/*
 * Derives a process name from a file path without reading the file. The text after the last
 * platform separator, with ".process" removed and the first letter upper-cased, is appended to the
 * caller's list; any failure is logged and nothing is added.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TIBCOBWFiveProcessDetailsReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveProcessDetailsReader.class);

	public void getTibcoBWFiveProcessDetails(File fileName, List<String> tibcoBWFiveProcessDetailsList) {

		try {

			// Create Instances
			String processFileName = null;

			// Read the Process Name
			processFileName = fileName.toString();

			// Uses the platform's File.separator, so a path written with the other separator is
			// kept whole; -1 when absent makes the substring start at 0. Example with '/':
			// "proj/Processes/getOrder.process" gives "GetOrder".
			int bixIndex = processFileName.lastIndexOf(File.separator);

			// Remove .process from Process file Name
			String tibcoBWFiveFileName = processFileName.substring(bixIndex + 1);		

			if (tibcoBWFiveFileName.contains(".process")) {
				tibcoBWFiveFileName = tibcoBWFiveFileName.replace(".process", "");				
			}

			String tibcoBWFiveProccessName = getUpperCaseFirst(tibcoBWFiveFileName);
			tibcoBWFiveProcessDetailsList.add(tibcoBWFiveProccessName);

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}

	}

	/**
	 * A file named just ".process" leaves an empty string here, which throws on index 0 and ends
	 * in the caller's catch.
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
