package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProgramWriter {
	
	private static Logger logger = LogManager.getLogger(ProgramWriter.class);
	
    /**
     * Opens a buffered writer on the given file.
     *
     * @param fileToGen File to write to
     * @return Writer object, or null if the file could not be opened
     */
    public synchronized BufferedWriter genTemp(File fileToGen) {
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter truncates an existing file and uses the platform default charset. The
            // caller owns the returned writer and must close it.
            FileWriter fileWriter = new FileWriter(fileToGen);
            bufferedWriter = new BufferedWriter(fileWriter);
        } catch (IOException ex) {
        	// The failure is only logged, so callers must check for null.
        	logger.error("Error writing to file '" + fileToGen +"'");
    		logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }

        return bufferedWriter;
    }

    /**
     * Opens a buffered writer on the file at the given path.
     *
     * @param fileToGen String consisting of the file path
     * @return Writer object, or null if the file could not be opened
     */
    public synchronized BufferedWriter genTemp(String fileToGen) {
        File file = new File(fileToGen);
        // The lock is reentrant, so this nested synchronized call takes the same lock.
        return genTemp(file);
    }
}
