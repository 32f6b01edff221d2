/*
 * Decides whether a Java file imports from its own top-level package family. It turns the first
 * two segments of the file's package declaration into a prefix, then reports true when any import
 * line contains that prefix. Both steps share one pass over the lines, so only import lines read
 * after the package line can match. An exception is logged and the flag found so far is returned.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MacroAPIReader {
	private static Logger logger = LogManager.getLogger(MacroAPIReader.class);

	public synchronized boolean getMacroAPIClass(File fileName) {
		boolean macroAPIClass = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			String macroPackageIndicator = "";
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					// Comment lines are not skipped here, so any line containing "package " is
					// parsed. A later such line rebuilds the indicator from its own first segment.
					if (line.contains("package ")) {
						String classPackage = "";
						int indexOfBeginPackage = line.indexOf("package ");
						int indexOfEndPackage = line.lastIndexOf(";");
						// "package " is 8 characters, so the name starts 8 past the keyword. The
						// check needs at least one character before the last semicolon; "package
						// a.b;" gives "a.b".
						if (indexOfBeginPackage > -1 && indexOfEndPackage > -1 && indexOfEndPackage > (indexOfBeginPackage + 8)) {
							classPackage = line.substring((indexOfBeginPackage + 8), indexOfEndPackage);
							if (classPackage != null) {
								classPackage = classPackage.trim();
								int dirCount = 0;
								String tempDir = null;
								// The indicator is built from the first two segments of the package, e.g. "a.b."
								StringTokenizer packageDirectories = new StringTokenizer(classPackage, ".");
								while (packageDirectories.hasMoreTokens()) {
									dirCount++;
									tempDir = packageDirectories.nextToken();
									if (dirCount == 1) {
										macroPackageIndicator = tempDir;
									} else if (dirCount == 2) {
										// For example, "com.valtavel.amaze.engine" gives "com.valtavel."; a
										// one-segment package leaves only that segment, with no
										// dot.
										macroPackageIndicator = macroPackageIndicator + "." + tempDir + ".";
										break;
									}
								}
							}
						}
					}
					// The indicator stays empty until a package line is parsed, so earlier lines
					// cannot match. Once set, the flag stays true while the remaining lines are
					// still read.
					if (!macroPackageIndicator.isEmpty() && line.contains("import") && line.contains(macroPackageIndicator)) {
						macroAPIClass = true;
					}
				}
				bufferedReader.close();
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return macroAPIClass;
	}
}
