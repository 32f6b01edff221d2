package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BPELReportWriter {
	private static Logger logger = LogManager.getLogger(BPELReportWriter.class);

	public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;
			File directory = null;

			String path = fileName.getPath();

			// Keeps the folder part of the path minus its first segment. For "a/b/c/x.sql", the
			// last separator is at 5 and the first at 1, so "a/b/c" becomes "b/c". A path with no
			// separator past index 0 uses the project name instead.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);

				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}

				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator + projectFile.getName();
				directory = new File(directoryName);
			}

			AmazeFileUtil.createDirectory(directory.getPath());
			int LoC = 0;

			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
			reportGen.write("\n<html>");
			reportGen.write("\n");
			reportGen.write("\n<head></head>");
			reportGen.write("\n");
			reportGen.write("\n<body>");
			reportGen.write("\n");
			reportGen.write("\n <Table>");
			reportGen.write("\n");

			// split takes a regular expression. The key is the text before the first match, so
			// "orders.sql" gives "orders". Values that are neither DatabaseObject nor
			// DatabaseTable leave the table empty.
			Object o = dbDetailMap.get(fileName.getName().split(".sql")[0]);
			DatabaseObject obj = null;
			DatabaseTable table = null;
			if (o instanceof DatabaseObject) {
				obj = (DatabaseObject) o;
				for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
					// Escaping comes before highlighting, so the font tags added for blockers stay
					// live markup while the script text is shown literally.
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptHtml;
						for (DbKeywordObject blocker : obj.getBlockers()) {
							// The "(?i)" prefix makes the keyword match case-insensitive. The
							// keyword is inserted into the pattern as written.
							replacedString = replacedString.replaceAll("(?i)" + blocker.getSourceKeyStr(), "<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>");
						}
						// The highlighted HTML is stored back into the script text object, so
						// later readers of it see markup, not the raw script.
						scriptText.setScriptText(replacedString);
						scriptHtml = replacedString;
					}
					try {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">" + scriptHtml + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
				}
			} else if (o instanceof DatabaseTable) {
				table = (DatabaseTable) o;
				for (EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptHtml;
						for (DbKeywordObject blocker : table.getBlockers()) {
							replacedString = replacedString.replaceAll("(?i)" + blocker.getSourceKeyStr(), "<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>");
						}
						scriptText.setScriptText(replacedString);
						scriptHtml = replacedString;
					}
					try {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">" + scriptHtml + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
				}
			}

			reportGen.write("\n </Table>");
			reportGen.write("\n");
			reportGen.write("\n</body>");
			reportGen.write("\n");
			reportGen.write("\n</html>");
			reportGen.write("\n");
			reportGen.close();
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * This method is to generate Temp file of a program.
	 *
	 * @param fileName
	 *            File : Source program file
	 */
	public synchronized void generateTempFile(File fileName, HashMap<String, EachProgram> programMap, File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired, HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {

		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;
			int LoC = 0;
			File directory = null;

			String path = fileName.getPath();

			// Same folder derivation as in generateDbTempFile. "a/b/c/x.java" goes to temp/b/c.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);

				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}

				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator + projectFile.getName();
				directory = new File(directoryName);
			}

			AmazeFileUtil.createDirectory(directory.getPath());

			// These extensions are copied verbatim with no HTML wrapper. This list must match the
			// checks in the read loop and before the closing tags.
			if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd") || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")) {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			} else if (path.endsWith(".html")) {
				// The copy gets a ".txt" suffix and no opening markup.
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".txt");
			} else {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
				reportGen.write("\n<html>");
				reportGen.write("\n");
				reportGen.write("\n<head></head>");
				reportGen.write("\n");
				reportGen.write("\n<body>");
				reportGen.write("\n");
				reportGen.write("\n <Table>");
				reportGen.write("\n");
			}
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);

			String line = "";
			EachProgram currentProgram = null;
			// Programs are keyed by absolute path. A file not in the map gets a fresh EachProgram.
			if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
				currentProgram = programMap.get(fileName.getAbsolutePath());
			}
			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}
			while ((line = bufferedReader.readLine()) != null) {
				// LoC is the 1-based line number. It is the key into both the deprecated-line and
				// normal-line maps.
				LoC++;
				String rawLine = line;
				line = escapeHtml(line);
				if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd") || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")) {
					// The raw, unescaped line is used so that the copy stays valid XML.
					reportGen.write("\n" + rawLine);
					reportGen.write("\n");
				} else if (containerizationRefactoringRequired != null && containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {

					EachProgram containerizationRefactoringReq = containerizationRefactoringRequired.get(fileName.getAbsolutePath());
					// When the deprecated-line map is empty, no row is written for any line of
					// this file.
					if (containerizationRefactoringReq != null && containerizationRefactoringReq.getDeprecatedLines() != null && !containerizationRefactoringReq.getDeprecatedLines().keySet().isEmpty()) {
						EachLine eachLine = (EachLine) containerizationRefactoringReq.getDeprecatedLines().get(LoC);
						// Type 2 is shown red and type 1 orange. The stored line text replaces the
						// file's own line.
						if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == 2) {
							line = escapeHtml(eachLine.getLineText());
							// Spaces become non-breaking so that indentation survives in the table
							// cell. Flagged lines that are blank after trimming produce no row.
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"red\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == 1) {

							line = escapeHtml(eachLine.getLineText());
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"orange\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else {
							// Lines missing from the normal-line map are left out of the report
							// entirely.
							String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
							if (lineNormal != null && line.trim().length() == 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
								// Stops here so that the blank line is not written a second time
								// by the check below.
								continue;
							}
							if (lineNormal != null) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						}
					}
				} else if (tomcatReplatformRefactoringRequired != null && tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
					EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath());
					if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null && !replatformRefactoringReq.getDeprecatedLines().keySet().isEmpty()) {
						EachLine eachLine = (EachLine) replatformRefactoringReq.getDeprecatedLines().get(LoC);
						if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == 1) {
							line = escapeHtml(eachLine.getLineText());
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"orange\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == 2) {
							line = escapeHtml(eachLine.getLineText());
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"red\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else {
							String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
							if (lineNormal != null && line.trim().length() == 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
								continue;
							}
							if (lineNormal != null) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						}
					}
				} else if (fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()) {
					DatabaseObject obj = (DatabaseObject) dbDetailMap.get(fileName.getName().split(".sql")[0]);
					reportGen.write("\n  <TR>");
					reportGen.write("\n");
					reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
					reportGen.write("\n");
					reportGen.write("\n  </TR>");
					reportGen.write("\n");
				} else {
					String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
					if (lineNormal != null && line.trim().length() == 0) {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
						continue;
					}
					if (lineNormal != null) {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
					}
				}
			}
			// Only files that got the HTML header are closed with table, body and html tags.
			if (!fileName.getName().endsWith(".xml") && !fileName.getName().endsWith(".config") && !fileName.getName().endsWith(".wsdl") && !fileName.getName().endsWith(".xsd") && !fileName.getName().endsWith(".bpel") && !fileName.getName().endsWith(".jca") && !fileName.getName().endsWith(".wadl")) {
				reportGen.write("\n </Table>");
				reportGen.write("\n");
				reportGen.write("\n</body>");
				reportGen.write("\n");
				reportGen.write("\n</html>");
				reportGen.write("\n");
			}
			reportGen.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Returns null for null input. Escapes the five HTML-special characters, so "a<b" becomes
	 * "a&lt;b" and "&" becomes "&amp;".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A null map or a missing or null value gives an empty string, never null.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {

		if (targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		} else {
			return "";
		}
	}
}
