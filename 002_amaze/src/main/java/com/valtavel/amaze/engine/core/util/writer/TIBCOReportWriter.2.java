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

public class TIBCOReportWriter {
	private static Logger logger = LogManager.getLogger(TIBCOReportWriter.class);

	/**
	 * Writes an HTML table of one database script's text into a temp folder under the current
	 * directory. Any exception is logged, not thrown. synchronized serializes calls on this
	 * instance only.
	 */
	public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;
			File directory = null;

			String path = fileName.getPath();
			// Folder naming drops the first path segment. With "/" as separator,
			// "proj/src/a/EMP.sql" gives "proj/src/a", then "src/a", before the helper maps it. A
			// path starting with the separator keeps its whole parent.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(
						projectFolderPath + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator
						+ projectFile.getName();
				directory = new File(directoryName);
			}
			AmazeFileUtil.createDirectory(directory.getPath());

			int LoC = 0;
			// The suffix is appended to the full name, so "EMP.sql" becomes "EMP.sql.html".
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
			reportGen.write("\n<html>");
			reportGen.write("\n");
			reportGen.write("\n<head></head>");
			reportGen.write("\n");
			reportGen.write("\n<body>");
			reportGen.write("\n");
			reportGen.write("\n <Table>");
			reportGen.write("\n");
			// split takes a regex. "EMP.sql" gives the key "EMP", and a name without ".sql" is
			// used whole.
			Object dbDetail = dbDetailMap.get(fileName.getName().split(".sql")[0]);
			DatabaseObject obj = null;
			DatabaseTable table = null;
			// Any other value, null included, leaves the table with no rows.
			if (dbDetail instanceof DatabaseObject) {
				obj = (DatabaseObject) dbDetail;
				for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptText.getScriptText();
						// Matching is case-insensitive, but the keyword's own spelling is written
						// back. With keyword "SELECT", "select" in the text turns into a red
						// "SELECT".
						for (DbKeywordObject blocker : obj.getBlockers()) {
							replacedString = replacedString.replaceAll("(?i)" + blocker.getSourceKeyStr(),
									"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>");
							// Highlighting runs on the already escaped text so the inserted font
							// tags stay markup. Keywords are matched against escaped text.
							scriptHtml = scriptHtml.replaceAll("(?i)" + blocker.getSourceKeyStr(),
									"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>");
						}
						// Stores the highlighted raw text back into the script object held in
						// dbDetailMap. Later readers of getScriptText see the font markup.
						scriptText.setScriptText(replacedString);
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
			} else if (dbDetail instanceof DatabaseTable) {
				table = (DatabaseTable) dbDetail;
				for (EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptText.getScriptText();
						for (DbKeywordObject blocker : table.getBlockers()) {
							replacedString = replacedString.replaceAll("(?i)" + blocker.getSourceKeyStr(),
									"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>");
							scriptHtml = scriptHtml.replaceAll("(?i)" + blocker.getSourceKeyStr(),
									"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>");
						}
						scriptText.setScriptText(replacedString);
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
			reportGen.write("\n<html>");
			reportGen.write("\n");
			reportGen.close();
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Writes one source file into the temp folder. XML-like extensions are copied line by line.
	 * Other files become an HTML table, and line colours come from the deprecated-line maps.
	 * Exceptions are logged, not thrown.
	 */
	public synchronized void generateTempFile(File fileName, HashMap<String, EachProgram> programMap,
			File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired,
			HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;
			int LoC = 0;
			File directory = null;
			String path = fileName.getPath();
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(
						projectFolderPath + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator
						+ projectFile.getName();
				directory = new File(directoryName);
			}
			AmazeFileUtil.createDirectory(directory.getPath());

			// Non-XML-like sources are rendered as an HTML table; XML-like files are copied line by line
			if (!(fileName.getName().endsWith(".xml")) && !(fileName.getName().endsWith(".config"))
					&& !(fileName.getName().endsWith(".wsdl"))
					&& !(fileName.getName().endsWith(".xsd"))
					&& !(fileName.getName().endsWith(".bpel"))
					&& !(fileName.getName().endsWith(".jca"))
					&& !(fileName.getName().endsWith(".wadl"))) {
				// A .html source is written to "<name>.txt" with no opening tags. Its rows and the
				// closing tags below are still written.
				if (path.endsWith(".html")) {
					reportGen = new ProgramWriter()
							.genTemp(directory.getPath() + File.separator + fileName.getName() + ".txt");
				} else {
					reportGen = new ProgramWriter()
							.genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
					reportGen.write("\n<html>");
					reportGen.write("\n");
					reportGen.write("\n<head></head>");
					reportGen.write("\n");
					reportGen.write("\n<body>");
					reportGen.write("\n");
					reportGen.write("\n <Table>");
					reportGen.write("\n");
				}
			} else {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			}
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			EachProgram currentProgram = null;
			// instanceof also covers a missing entry. Programs are keyed by absolute path.
			if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
				currentProgram = programMap.get(fileName.getAbsolutePath());
			}
			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}

			while ((line = bufferedReader.readLine()) != null) {
				// LoC is the 1-based line number. It is the key into getDeprecatedLines and
				// getNormalLine.
				LoC++;
				if (!(fileName.getName().endsWith(".xml")) && !(fileName.getName().endsWith(".config"))
						&& !(fileName.getName().endsWith(".wsdl"))
						&& !(fileName.getName().endsWith(".xsd"))
						&& !(fileName.getName().endsWith(".bpel"))
						&& !(fileName.getName().endsWith(".jca"))
						&& !(fileName.getName().endsWith(".wadl"))) {
					// Each line is escaped before it is placed in a table cell.
					line = escapeHtml(line);
					// The containerization map takes precedence over the Tomcat map, then the .sql
					// case, then plain output. A file listed here with no deprecated lines gets no
					// rows at all.
					if (containerizationRefactoringRequired != null
							&& containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
						EachProgram containerizationRefactoringReq = containerizationRefactoringRequired
								.get(fileName.getAbsolutePath());
						if (containerizationRefactoringReq != null
								&& containerizationRefactoringReq.getDeprecatedLines() != null
								&& containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
							EachLine eachLine = (EachLine) containerizationRefactoringReq.getDeprecatedLines()
									.get(LoC);
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == 2) {
								// Type 2 is red and type 1 is orange. The stored line text
								// replaces the line read from the file. Spaces become "&nbsp" to
								// keep indentation, and blank results write no row.
								line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
								if (line.trim().length() > 0) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									reportGen.write("\n  <TD><font color=\"red\">" + line + "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");
								}
							} else if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == 1) {
								line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
								if (line.trim().length() > 0) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									reportGen.write("\n  <TD><font color=\"orange\">" + line + "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");
								}
							} else {
								// Lines without an entry in getNormalLine are left out of the
								// report. Blank ones become a single &nbsp cell so the row keeps
								// its height.
								String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
								if (lineNormal != null && line.trim().length() == 0) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									reportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");
								} else if (lineNormal != null) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");
								}
							}
						}
					} else if (tomcatReplatformRefactoringRequired != null
							&& tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
						EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired
								.get(fileName.getAbsolutePath());
						if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null
								&& replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
							EachLine eachLine = (EachLine) replatformRefactoringReq.getDeprecatedLines().get(LoC);
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == 1) {
								line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
								if (line.trim().length() > 0) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									reportGen.write("\n  <TD><font color=\"orange\">" + line + "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");
								}
							} else if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == 2) {
								line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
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
								} else if (lineNormal != null) {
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
						DatabaseObject obj = (DatabaseObject) dbDetailMap
								.get(fileName.getName().split(".sql")[0]);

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
						} else if (lineNormal != null) {
							reportGen.write("\n  <TR>");
							reportGen.write("\n");
							reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
							reportGen.write("\n");
							reportGen.write("\n  </TR>");
							reportGen.write("\n");
						}
					}
				} else {
					// Each source line is followed by an extra newline, so "a","b" becomes
					// "\na\n\nb\n".
					reportGen.write("\n" + line);
					reportGen.write("\n");
				}
			}
			// Same extension test as above, so only table output gets the closing tags.
			if (!(fileName.getName().endsWith(".xml")) && !(fileName.getName().endsWith(".config"))
					&& !(fileName.getName().endsWith(".wsdl"))
					&& !(fileName.getName().endsWith(".xsd"))
					&& !(fileName.getName().endsWith(".bpel"))
					&& !(fileName.getName().endsWith(".jca"))
					&& !(fileName.getName().endsWith(".wadl"))) {
				reportGen.write("\n </Table>");
				reportGen.write("\n");
				reportGen.write("\n</body>");
				reportGen.write("\n");
				reportGen.write("\n<html>");
				reportGen.write("\n");
			}
			reportGen.close();

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * "&" is replaced first so the entities added by the later replacements are not escaped again.
	 * "<a>" becomes "&lt;a&gt;". null is passed through.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/**
	 * Returns "" for a null map or a missing or null value, otherwise the value's toString.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		if (targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		}
		return "";
	}
}
