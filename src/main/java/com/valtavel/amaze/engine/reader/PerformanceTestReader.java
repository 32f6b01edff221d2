/*
 * Opens one source file through ProgramReader and reads it to the end, noting whether any line
 * contains the text "extends". The method is synchronized, so concurrent calls on one instance run
 * one at a time.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PerformanceTestReader {
	private static Logger logger = LogManager.getLogger(PerformanceTestReader.class);

	/**
	 * Reads the whole file, but the result is false in every case, including when reading throws.
	 */
	public synchronized boolean getPerformanceTestClass(File fileName) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
			String line = "";
			boolean extendsClass = false;
			while ((line = bufferedReader.readLine()) != null) {
				// Substring match, so "extends" inside a comment or string also sets the flag.
				if (!extendsClass && line.contains("extends")) {
					extendsClass = true;
				}
			}
			bufferedReader.close();
		} catch (Exception ex) {
			// Failures are logged with their stack trace and not rethrown.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return false;
	}
}
