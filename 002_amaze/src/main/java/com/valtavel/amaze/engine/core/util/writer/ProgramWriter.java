/*
 * Opens a buffered writer on the given path, creating or truncating the file. On IOException it
 * logs the path and returns null, so callers must check for null and close the writer themselves.
 */
package com.valtavel.amaze.engine.core.util.writer;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProgramWriter {
	private static Logger logger = LogManager.getLogger(ProgramWriter.class);
	public synchronized BufferedWriter genTemp(String fileToGen) {
		BufferedWriter bufferedWriter = null;
		try {
			FileWriter fileWriter = new FileWriter(fileToGen);
			bufferedWriter = new BufferedWriter(fileWriter);
		} catch (IOException ex) {
			logger.error("Error writing to file '" + fileToGen + "' " + ex.getMessage());
		}
		return bufferedWriter;
	}
}
