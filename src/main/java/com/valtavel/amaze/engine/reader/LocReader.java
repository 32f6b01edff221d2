/*
 * Counts a file's code lines, skipping block comments, lines starting with "//" and empty lines,
 * and saves every physical line by its 1-based number in the file's program entry. The entry is
 * created if the path has none, then stored back under the absolute path.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LocReader {

	private static Logger logger = LogManager.getLogger(LocReader.class);

	/**
	 * Counts the non-empty, non-comment lines of a file and stores every line in
	 * its program entry.
	 * 
	 * @param fileName
	 * @param programMap
	 */
	public synchronized void setLoC(File fileName, HashMap<String, EachProgram> programMap) {

		int LoC = 0;
		int fileLoC = 0;

		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

			String line = "";
			EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
			if (currentProgram == null) {
				currentProgram = new EachProgram();
				if (fileName != null) {
					currentProgram.setProgramCanonicalPath(fileName.getPath());
				}
			}

			boolean commentStarted = false;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {

					if (line.trim().startsWith("/*") || commentStarted) {
						commentStarted = true;
						if (line.trim().contains("*/")) {
							commentStarted = false;
						}
					}

					// Emptiness is tested before trimming, so a line of only spaces is counted.
					if (!line.trim().startsWith("//") && (!commentStarted) && !line.isEmpty()) {
						LoC++;
					}

					fileLoC++;
					// Every physical line is stored, comments included, keyed from 1 upward.
					currentProgram.getNormalLine().put(fileLoC, line);
				}
			}

			currentProgram.setProgramName(fileName.getName());
			currentProgram.setLoC(LoC);
			programMap.put(fileName.getAbsolutePath(), currentProgram);

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

}
