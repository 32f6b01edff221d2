/*
 * Scans a build file line by line and records it in antbuild under its absolute path once a
 * trimmed line starts with a build element or with a target named war or ear. The value stored is
 * the program already held in programMap for that path, or a new EachProgram when none is held.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is exclusively used to do the operations related to AntBuild task.
 *
 */
public class AntReader {

	private static Logger logger = LogManager.getLogger(AntReader.class);

	public synchronized void getBuildAutomationLevel(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, EachProgram> antbuild) {

		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			boolean buildAutomation = false;
			// A null reader skips the scan, so buildAutomation stays false and nothing is
			// recorded.
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {

					if (line != null && line.trim().startsWith("<build>")) {
						buildAutomation = true;
						break;
					}
					if (line != null && line.trim().startsWith("<target name=\"war\"")) {
						buildAutomation = true;
						break;
					}
					if (line != null && line.trim().startsWith("<target name=\"ear\"")) {
						buildAutomation = true;
						break;
					}
				}
				bufferedReader.close();
			}
			EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}
			if (buildAutomation) {
				antbuild.put(fileName.getAbsolutePath(), currentProgram);
			}
		} catch (Exception e) {
			// Errors are logged, not rethrown, and antbuild is only changed by the final put.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
}
