/*
 * Decides whether a file's package matches one of the given service patterns and whether the file
 * is judged a POJO service.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PackageReader {

	private static Logger logger = LogManager.getLogger(PackageReader.class);

	/**
	 * A line qualifies when it contains package and its untrimmed text ends with a non-blank
	 * pattern. The file must also pass ReaderUtil.isService and PojoServiceReader. Once the result
	 * is true it stays true while reading goes on, and a read error is logged.
	 */
	public synchronized boolean getPatternBool(File fileName, List<String> servicePatterns) {
		boolean patternBoo = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
			String line = "";
			if(bufferedReader != null){
				while ((line = bufferedReader.readLine()) != null) {
					if (line.contains("package") && servicePatterns != null && servicePatterns.size() > 0) {
						for (String pattern : servicePatterns) {
							if (!pattern.trim().isEmpty()) {
								if (line.endsWith(pattern) && ReaderUtil.isService(fileName)) {
									if (new PojoServiceReader().getPojoFileClass(fileName)) {
										patternBoo = true;
										break;
									}
								}
							}
						}
					}
				}
				bufferedReader.close();
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return patternBoo;
	}
}
