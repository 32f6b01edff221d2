package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ThymeleafReader {

	
	private static Logger logger = LogManager.getLogger(ThymeleafReader.class);
	/**
	 * True at the first non-comment line holding " th:" or starting with "th:"; false at end of file
	 * or on a read error.
	 */
	public synchronized boolean checkThymeleaf(File fileName,HashMap<String, EachProgram> programMap) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			if(bufferedReader != null){
				while ((line = bufferedReader.readLine()) != null) {
					// After trimming, an attribute that starts the line has no leading space, so
					// it is matched at the start of the line.
					line = line.trim();
					if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
						if (line.contains(" th:") || line.startsWith("th:")) {
							return true;
						} 
					} 
				}
			}
			
		}catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return false;
	}
	
	
	
}
