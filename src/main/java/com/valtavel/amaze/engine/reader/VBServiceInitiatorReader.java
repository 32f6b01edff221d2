/*
 * Fills in an existing EachProgram entry for a Visual Basic source with a method count and a
 * platform label. The file is read once. Blank and comment lines, including lines starting with an
 * apostrophe, are skipped. The scan notes an IUnknown that appears after a colon and any Imports
 * of Telerik.OpenAccess, and it tallies Public, Private and Friend lines that look like method
 * declarations. Only files already keyed in the map by absolute path are updated. Errors are
 * logged and the entry is left as it was.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VBServiceInitiatorReader {

	private static Logger logger = LogManager.getLogger(VBServiceInitiatorReader.class);

	public synchronized void getServiceInitiators(File fileName, HashMap<String, EachProgram> programMap) {
		try {
			EachProgram eachProgram = programMap.get(fileName.getAbsolutePath());

			// A file with no entry in the map is ignored entirely.
			if (eachProgram != null) {
				int privateMethodCount = 0;
				int publicMethodCount = 0;
				int totalMethod = 0;
				String ejbVersion = " ";
				String ejbType = " ";
				String platFormVersion = "x.x";
				boolean iUnknownPresent = false;
				boolean telerikPresent = false;
				int friendFunctionCount = 0;

				try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {

					String line = "";

					if (bufferedReader != null) {
						while ((line = bufferedReader.readLine()) != null) {
							if (ReaderUtil.isCommentedOrEmptyLine(line) || line.trim().startsWith("'")) {
								;
							} else {

								if (line.contains("IUnknown")) {

									int indexOfColon = line.indexOf(":");
									int indexOfIUnknown = line.indexOf("IUnknown");

									// IUnknown counts only when it follows a colon on the same
									// line, and neither may sit at index 0.
									if (indexOfColon > 0 && indexOfIUnknown > 0 && indexOfIUnknown > indexOfColon) {

										iUnknownPresent = true;
									}

								}

								if (line.contains("Imports") && line.contains("Telerik.OpenAccess")) {

									telerikPresent = true;
								}

								// Count method declarations by access modifier

								if (!ReaderUtil.isCommentedOrEmptyLine(line)
										&& (line.contains("public ") || line.contains("Public "))
										&& (!line.contains(AmazeFileUtil.getProgramName(fileName) + "("))
										&& line.contains("(") && (!line.contains("void main("))) {
									// Only the lowercase and initial-capital spellings match. A
									// line that also contains the program name followed by "(" is
									// excluded, and a line matching several modifiers is counted
									// in each of their tallies.
									publicMethodCount++;

								}
								if (!ReaderUtil.isCommentedOrEmptyLine(line)
										&& (line.contains("private ") || line.contains("Private "))
										&& (!line.contains(AmazeFileUtil.getProgramName(fileName) + "("))
										&& line.contains("(") && (!line.contains("void main("))) {
									privateMethodCount++;

								}
								if (!ReaderUtil.isCommentedOrEmptyLine(line)
										&& (line.contains("Friend ") || line.contains("friend "))
										&& (!line.contains(AmazeFileUtil.getProgramName(fileName) + "("))
										&& line.contains("(") && (!line.contains("void main("))) {
									friendFunctionCount++;

								}

							}

						}
						if (privateMethodCount > 0 || publicMethodCount > 0 || friendFunctionCount > 0) {

							totalMethod = privateMethodCount + publicMethodCount + friendFunctionCount;
						}
						// The count is written even when it is zero.
						eachProgram.setMethodCount(totalMethod);

						// COM takes precedence over Telerik, and Telerik over plain VB. A file
						// with both an IUnknown marker and a Telerik import is labelled "COM".
						if (iUnknownPresent) {

							ejbVersion = "COM";
						} else if (telerikPresent)

						{
							ejbVersion = "Telerik";
						}

						else {
							ejbVersion = "VB";

						}
						ejbType = "Visual Basic";

						platFormVersion = "x.x";

						// These updates run only when a reader was obtained. The program type is
						// always "Visual Basic" and the version is always "x.x".
						eachProgram.setProgramCanonicalPath(fileName.getPath());
						eachProgram.setProgramName(fileName.getName());
						eachProgram.setProgramType(ejbType);
						eachProgram.setPlatform(ejbVersion);
						eachProgram.setPlatformVersion(platFormVersion);

						programMap.put(fileName.getAbsolutePath(), eachProgram);
					}

				}
			}

		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
	}
}
