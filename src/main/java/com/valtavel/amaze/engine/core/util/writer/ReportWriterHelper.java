/*
 * Turns scanned source files into HTML "temp" pages under the current directory's temp folder, and
 * writes the shared frame of the tabbed assessment report. The temp path copies the source's
 * folders, cut down by getDirectoryNameForTempFolder. getTempFilePath rebuilds the same file name
 * as a relative link, so the two methods must keep the same suffix rules. generateTempFile colours
 * each line by the deprecated-line maps, and generateDbTempFile colours blocker keywords in
 * database script texts. The report is written in order: writeReportStart, the menu1 content and
 * its closing tag from the caller, writeContainerizationTabs, and then writeServiceTabsAndEnd,
 * which closes the writer.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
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
import java.util.Set;
import java.util.TreeSet;
import org.apache.commons.io.FileUtils;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReportWriterHelper {

	private static Logger logger = LogManager.getLogger(ReportWriterHelper.class);

	/**
	 * 
	 * Create temp directory for DB script.
	 *
	 * @param fileName
	 * @param projectFile
	 * @param dbDetailMap
	 */
	public synchronized static void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		// Writes one HTML table row per script text of the DatabaseObject or DatabaseTable found
		// in dbDetailMap for this .sql file, with blocker keywords in red. Any failure is logged
		// and not thrown.
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;

			File directory = null;

			String path = fileName.getPath();
			// The last separator ends the folder part and the first one marks the leading segment
			// to drop. For "proj/input/src/a.sql" the indexes are 14 and 4, and the folder becomes
			// "input/src".
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);

			// A path with no separator, or with its only separator at index 0, falls back to
			// temp/<project folder name>.
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					// Math.min keeps the start no greater than the end. With one separator, as in
					// "a/b.sql", both indexes are 1 and the result is the empty string, so
					// substring does not throw.
					directoryName = directoryName.substring(Math.min(directoryIndex2 + 1, directoryIndex1), directoryIndex1);
				}
				// For an absolute path such as "/home/x/input/src/a.sql", the first index is 0 and
				// the step above is skipped. This call then cuts "/home/x/input/src" down to
				// "input/src".
				directoryName = getDirectoryNameForTempFolder(directoryName);
				directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);

			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator
						+ projectFile.getName();
				directory = new File(directoryName);
			}

			AmazeFileUtil.createDirectory(directory.getPath());

			// The page keeps the full source name and adds ".html", so "orders.sql" becomes
			// "orders.sql.html".
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");

			// When genTemp returns null, nothing is written and no lookup is made.
			if (reportGen != null) {

				reportGen.write("<html>");

				reportGen.write("");

				reportGen.write("<head></head>");

				reportGen.write("");

				reportGen.write("<body>");

				reportGen.write("");

				reportGen.write(" <Table>");

				reportGen.write("");
				
				Object o = null;
				// The key is the text before the first ".sql", so "orders.sql" looks up "orders".
				// The length check excludes a bare ".sql", whose split gives an empty array and
				// would make [0] throw.
				if (fileName.getName().contains(".sql") && fileName.getName().trim().length() > 4) {
					o = dbDetailMap.get(fileName.getName().split("\\.sql")[0]);
				}

				DatabaseObject obj = null;
				DatabaseTable table = null;
				// When the lookup finds neither type, as for a missing key or a non-.sql file, the
				// page has an empty table.
				if (o instanceof DatabaseObject) {
					obj = (DatabaseObject) o;
					for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
						if (scriptText.isContainsBlocker()) {
							// The text is escaped before the tags go in, so the inserted font tags
							// stay as markup. Blocker keywords are matched against the escaped
							// text.
							String replacedString = StringEscapeUtils.escapeHtml4(scriptText.getScriptText());
							// Each keyword is wrapped only in the listed contexts: after a space
							// and before a space, "(", ",", ";" or newline; before a space, "." or
							// ","; and after a comma. The match ignores case, but the inserted
							// text uses the blocker's own spelling. For example, " decode(" with
							// blocker "DECODE" becomes " <font color="red">DECODE</font>(".
							for (DbKeywordObject blocker : obj.getBlockers()) {
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										" " + blocker.getSourceKeyStr() + " ",
										" <font color=\"red\">" + blocker.getSourceKeyStr() + "</font> ");
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										" " + blocker.getSourceKeyStr() + "(",
										" <font color=\"red\">" + blocker.getSourceKeyStr() + "</font>(");
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										" " + blocker.getSourceKeyStr() + ",",
										" <font color=\"red\">" + blocker.getSourceKeyStr() + "</font>,");
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										" " + blocker.getSourceKeyStr() + ";",
										" <font color=\"red\">" + blocker.getSourceKeyStr() + "</font>;");
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										" " + blocker.getSourceKeyStr() + "\n",
										" <font color=\"red\">" + blocker.getSourceKeyStr() + "</font>\n");
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										blocker.getSourceKeyStr() + " ",
										"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font> ");

								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										blocker.getSourceKeyStr() + ".",
										"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>.");
								
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										"," + blocker.getSourceKeyStr() + " ",
										",<font color=\"red\">" + blocker.getSourceKeyStr() + "</font> ");
								
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										blocker.getSourceKeyStr() + ",",
										"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>,");

								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										"," + blocker.getSourceKeyStr() + ",",
										",<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>,");
							}
							// The marked-up HTML is stored back into the script text object held
							// in dbDetailMap, so later readers of that object see the markup, not
							// the raw script.
							scriptText.setScriptText(replacedString);
						}
						// A failed row is logged and the loop goes on with the next script text.
						try {
							reportGen.write("  <TR>");

							reportGen.write("");

							// Blocker texts were escaped and marked above. Only the other texts
							// are escaped here.
							reportGen.write("  <TD><font color=\"black\">"
									+ (scriptText.isContainsBlocker() ? scriptText.getScriptText()
											: StringEscapeUtils.escapeHtml4(scriptText.getScriptText()))
									+ "</font></TD>");

							reportGen.write("");

							reportGen.write("  </TR>");

							reportGen.write("");

						} catch (Exception e) {

							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					}
					
					

				} else if (o instanceof DatabaseTable) {
					table = (DatabaseTable) o;

					for (EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
						if(scriptText.isContainsBlocker()) {
							String replacedString = StringEscapeUtils.escapeHtml4(scriptText.getScriptText());
							for (DbKeywordObject blocker : table.getBlockers()) {
								// For tables, every occurrence of the keyword is wrapped with no
								// delimiter check, so a keyword inside a longer word is coloured
								// too.
								replacedString = StringUtils.replaceIgnoreCase(replacedString,
										blocker.getSourceKeyStr(),
										"<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>");
							}
							scriptText.setScriptText(replacedString);
						}
						try {
							reportGen.write("  <TR>");

							reportGen.write("");

							reportGen.write("  <TD><font color=\"black\">"
									+ (scriptText.isContainsBlocker() ? scriptText.getScriptText()
											: StringEscapeUtils.escapeHtml4(scriptText.getScriptText()))
									+ "</font></TD>");

							reportGen.write("");

							reportGen.write("  </TR>");

							reportGen.write("");

						} catch (Exception e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					}
				}
				
				reportGen.write(" </Table>");

				reportGen.write("");

				reportGen.write("</body>");

				reportGen.write("");

				reportGen.write("</html>");

				reportGen.write("");

				// Reached only when no write threw. After an exception, control jumps to the outer
				// catch.
				reportGen.close();

			}
		} catch (Exception e) {
			// All failures, including those from folder creation, end here and are only logged.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * 
	 * Get the directory name for temp folder.
	 *
	 * @param directoryName
	 * @return
	 */
	public static String getDirectoryNameForTempFolder(String directoryName) {
		// Cuts an absolute folder down to the part from "input" or "output" onward.
		// "/home/x/input/src" gives "input/src", and "/a/output/b/c" gives "output/b/c". "input"
		// is checked first, and the segment needs a separator on both sides, so "/home/x/input" is
		// returned unchanged. Null is returned as null.
		String dirctoryStr = null;
		if (directoryName != null && (directoryName.contains(File.separator + "input" + File.separator))) {
			dirctoryStr = "input";
		} else if (directoryName != null && (directoryName.contains(File.separator + "output" + File.separator))) {
			dirctoryStr = "output";
		}

		if (dirctoryStr != null) {
			String dir = File.separator + dirctoryStr + File.separator;
			int dirLengh = dir.length();
			// indexOf finds the first matching segment, and adding the segment's length points
			// just past it. For "/home/x/input/src" this is 7 + 7 = 14, which leaves "src".
			dirLengh = directoryName.indexOf(File.separator + dirctoryStr + File.separator) + dirLengh;
			directoryName = directoryName.substring(dirLengh, directoryName.length());

			directoryName = dirctoryStr + File.separator + directoryName;
		}

		return directoryName;

	}

	/**
	 * 
	 * Return file path.
	 *
	 * @param fileName
	 * @param path
	 * @return
	 */
	public synchronized static String getTempFilePath(String fileName, String path) {
		// Builds the link to the page that generateTempFile writes, relative to "..". It uses the
		// same suffix rules: xml, config, wsdl and xsd keep the bare name, .html sources get
		// ".txt", and all others get ".html".
		String tempTempFilePath = "";
		try {
			String filePath = new File("").getAbsolutePath();
			filePath.lastIndexOf(File.separator);
			File directory = null;
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);

			// When path has no separator after index 0, directory stays null and the suffix step
			// below throws. The empty catch then returns the initial value.
			if (directoryIndex1 > 0) {
				String directoryName = path.substring(0, directoryIndex1);

				

				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(Math.min(directoryIndex2 + 1, directoryIndex1), directoryIndex1);
				}

				directoryName = getDirectoryNameForTempFolder(directoryName);

				// The link is relative, ../temp/<folder>/<name>, while generateTempFile writes
				// under the absolute current directory.
				directory = new File(".." + File.separator + "temp" + File.separator + directoryName);

			}

			if (path.endsWith(".xml") || path.endsWith(".config") || path.endsWith(".wsdl") || path.endsWith(".xsd")) {
				tempTempFilePath = directory.getPath() + File.separator + fileName.trim();
			} else if (path.endsWith(".html")) {
				tempTempFilePath = directory.getPath() + File.separator + fileName.trim() + ".txt";
			} else {
				tempTempFilePath = directory.getPath() + File.separator + fileName.trim() + ".html";
			}
		} catch (Exception e) {

		}

		// The trim drops the surrounding whitespace of the built path.
		return tempTempFilePath.trim();
	}

	/**
	 * 
	 * Generate temp file.
	 *
	 * @param fileName
	 * @param programMap
	 * @param projectFile
	 * @param containerizationRefactoringRequired
	 * @param tomcatReplatformRefactoringRequired
	 * @param dbDetailMap
	 */
	public synchronized static void generateTempFile(File fileName, HashMap<String, EachProgram> programMap,
			File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired,
			HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
		// The reader is closed by try-with-resources. reportGen is closed when the loop ends and
		// also in the finally block, so an exception does not leave it open.
		BufferedWriter reportGen = null;
		// Reads the source file line by line and writes its temp copy. Files listed in the
		// containerization or replatform maps get coloured rows from their deprecated-line maps,
		// and other files use the program's normal-line map.
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			// LoC is the 1-based number of the line just read. It is the key into both
			// getDeprecatedLines and getNormalLine.
			int LoC = 0;

			File directory = null;

			String path = fileName.getPath();

			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);

				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(Math.min(directoryIndex2 + 1, directoryIndex1), directoryIndex1);
				}

				directoryName = getDirectoryNameForTempFolder(directoryName);
				directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);

			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator
						+ projectFile.getName();
				directory = new File(directoryName);
			}

			AmazeFileUtil.createDirectory(directory.getPath());

			// XML-like files are copied verbatim under the same name, with no HTML frame.
			if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config")
					|| fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd")) {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			} else if (path.endsWith(".html")) {
				reportGen = new ProgramWriter().genTemp(
						directory.getPath() + File.separator + fileName.getName() + ".txt");
				reportGen.write("<html><head></head><body> <Table>");
			} else {

				reportGen = new ProgramWriter().genTemp(
						directory.getPath() + File.separator + fileName.getName() + ".html");

				reportGen.write("<html>");

				reportGen.write("");

				reportGen.write("<head></head>");

				reportGen.write("");

				reportGen.write("<body>");

				reportGen.write("");

				reportGen.write(" <Table>");

				reportGen.write("");

			}

			// Set when a red "sqlquery" line does not end its statement. The following normal
			// lines are then shown red until one contains ";". Only the containerization branch
			// reads or resets it.
			boolean isQueryStarted = false;

			String line = "";
			EachProgram currentProgram = null;

			// The program is looked up by absolute path. A missing entry is replaced by a new
			// EachProgram, so currentProgram is never null below.
			if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
				currentProgram = programMap.get(fileName.getAbsolutePath());
			}

			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}

			// The branches are tried in order: XML-like, containerization, replatform, .sql with a
			// non-empty dbDetailMap, and then the default. A file in both refactoring maps is
			// handled only by the containerization branch.
			while ((line = bufferedReader.readLine()) != null) {
				LoC++;

				if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config")
						|| fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd")) {
					reportGen.write(line);
					reportGen.write("");
				} else if (containerizationRefactoringRequired != null
						&& containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {

					EachProgram containerizationRefactoringReq = containerizationRefactoringRequired
							.get(fileName.getAbsolutePath());

					// When the listed program has no deprecated lines, no row is written for any
					// of its lines, because control falls through to the continue below.
					if (containerizationRefactoringReq != null
							&& containerizationRefactoringReq.getDeprecatedLines() != null
							&& containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

						// Checking the Deprecated Lines of a Containerization Required Program

						EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines().get(LoC);

						// Type 2 lines are shown red and type 1 lines orange. The text shown is
						// the stored line text, not the line just read, with spaces turned into
						// "&nbsp" to keep indentation.
						if (eachLine != null && eachLine.getLineText() != null
								&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {

							boolean namedQuery = false;
							if (eachLine.getLineText().trim().startsWith("@NamedQuer")) {
								namedQuery = true;
							}

							line = StringEscapeUtils.escapeHtml4(eachLine.getLineText()).replace(" ", "&nbsp");

							// The spaces are already turned into "&nbsp", so only an empty stored
							// text fails this test and writes no row.
							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");

								reportGen.write("");

								reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");

								// A red SQL line without ";" starts a multi-line query, unless it
								// is a @NamedQuery-style annotation. getBlockerType must not be
								// null here, since equalsIgnoreCase is called on it.
								if (eachLine.getBlockerType().equalsIgnoreCase("sqlquery") && !eachLine.getLineText().contains(";")
										&& !namedQuery) {
									isQueryStarted = true;
								}
							}
							continue;
						} else if (eachLine != null && eachLine.getLineText() != null
								&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {

							line = StringEscapeUtils.escapeHtml4(eachLine.getLineText()).replace(" ", "&nbsp");

							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");

								reportGen.write("");

								reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");
							}

							continue;

						} else {

							// An unflagged line is written only when the normal-line map has an
							// entry for this line number. A blank line becomes a single &nbsp cell
							// so that the row keeps its height.
							String lineNormal = currentProgram.getNormalLine().get(LoC);

							if (lineNormal != null && line.trim().length() == 0) {
								reportGen.write("  <TR>");

								reportGen.write("");

								reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");

							} else if (lineNormal != null) {
								reportGen.write("  <TR>");

								reportGen.write("");

								if (isQueryStarted) {
									reportGen.write("  <TD><font color=\"red\">" + StringEscapeUtils.escapeHtml4(line) + "</font></TD>");
									if (line.contains(";")) {
										isQueryStarted = false;
									}
								} else {
									reportGen.write("  <TD><font color=\"black\">" + StringEscapeUtils.escapeHtml4(line) + "</font></TD>");

								}

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");

							}
						}

					}

					continue;

				} else if (tomcatReplatformRefactoringRequired != null
						&& tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath()) != null) {

					EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired
							.get(fileName.getAbsolutePath());

					if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null
							&& replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

						// Checking the Deprecated Lines of a Replatform Required Program
						EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);

						// The same colours as above, but checked in the other order, and there is
						// no multi-line query tracking in this branch.
						if (eachLine != null && eachLine.getLineText() != null
								&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {

							line = StringEscapeUtils.escapeHtml4(eachLine.getLineText()).replace(" ", "&nbsp");

							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");

								reportGen.write("");

								reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");
							}

							continue;

						} else if (eachLine != null && eachLine.getLineText() != null
								&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {

							line = StringEscapeUtils.escapeHtml4(eachLine.getLineText()).replace(" ", "&nbsp");

							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");

								reportGen.write("");

								reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");
							}

							continue;

						} else {

							String lineNormal = currentProgram.getNormalLine().get(LoC);

							if (lineNormal != null && line.trim().length() == 0) {
								reportGen.write("  <TR>");

								reportGen.write("");

								reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");

							} else if (lineNormal != null) {
								reportGen.write("  <TR>");

								reportGen.write("");

								reportGen.write("  <TD><font color=\"black\">" + StringEscapeUtils.escapeHtml4(line) + "</font></TD>");

								reportGen.write("");

								reportGen.write("  </TR>");

								reportGen.write("");

							}
						}

					}

					continue;

				} else if (fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()) {

					reportGen.write("  <TR>");

					reportGen.write("");

					reportGen.write("  <TD><font color=\"black\">" + StringEscapeUtils.escapeHtml4(line) + "</font></TD>");

					reportGen.write("");

					reportGen.write("  </TR>");

					reportGen.write("");

				} else {
					// The default branch keeps the same normal-line filter as the refactoring
					// branches.
					String lineNormal = currentProgram.getNormalLine().get(LoC);

					if (lineNormal != null && line.trim().length() == 0) {
						reportGen.write("  <TR>");

						reportGen.write("");

						reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");

						reportGen.write("");

						reportGen.write("  </TR>");

						reportGen.write("");

					} else if (lineNormal != null) {
						reportGen.write("  <TR>");

						reportGen.write("");

						reportGen.write("  <TD><font color=\"black\">" + StringEscapeUtils.escapeHtml4(line) + "</font></TD>");

						reportGen.write("");

						reportGen.write("  </TR>");

						reportGen.write("");

					}
				}

			}

			// XML-like copies were opened without an HTML frame, so they get no closing tags.
			if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config")
					|| fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd")) {

			} else {
				reportGen.write(" </Table>");

				reportGen.write("");

				reportGen.write("</body>");

				reportGen.write("");

				reportGen.write("</html>");

				reportGen.write("");
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			if (reportGen != null) {
				try {
					reportGen.close();
				} catch (IOException e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}

	}

	/**
	 * 
	 * Get target value.
	 *
	 * @param targetMap
	 * @param key
	 * @return
	 */
	public static String getTargetValue(Map<String, Object> targetMap, String key) {

		// A null map, a missing key or a null value all give "". For example, {"Cloud Service":
		// "X"} with the key "Source Stack" returns "".
		if (targetMap != null && targetMap.get(key) != null) {

			return targetMap.get(key).toString();
		}

		return "";
	}
	/**
	 * Writes the page head, the header bar (title, source and target) and the tab menu shared by
	 * the assessment reports, then opens the content wrapper and the first tab pane (menu1). The
	 * links point at the files copied beside the report by copyReportAssets.
	 */
	public static void writeReportStart(BufferedWriter reportGen, String title, Map<String, Object> targetMap) throws IOException {
		reportGen.write("<!doctype html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\">\n<title>AmazeApp</title>");
		reportGen.write("\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
		reportGen.write("\n<link rel=\"stylesheet\" href=\"assets/css/bootstrap.min.css\" type=\"text/css\">");
		reportGen.write("\n<link rel=\"stylesheet\" href=\"assets/css/font-awesome.css\" type=\"text/css\">");
		reportGen.write("\n<link rel=\"stylesheet\" href=\"assets/css/amaze.css\" type=\"text/css\">");
		reportGen.write("\n<link href=\"./StyleSheet/w3.css\" rel=\"stylesheet\" />");
		reportGen.write("\n<script src=\"scripts/canvasjs.min.js\"></script>\n</head>\n<body>");
		reportGen.write("\n<section class=\"OEGheader\"><div class=\"container-fluid\"><div class=\"row\"><div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\"><div class=\"OEGheaderBox\"><div>");
		reportGen.write("\n<img src=\"assets/images/logo.png\" alt=\"logo\" />\n<h1>" + StringEscapeUtils.escapeHtml4(title) + "</h1></div>");
		reportGen.write("\n<ul class=\"list-inline pull-right mb-0 rightSide\">");
		// Source and target come from the fixed keys "Source Stack" and "Cloud Service", and an
		// absent key shows as empty text.
		reportGen.write("\n<li class=\"list-inline-item\"><span>Source:</span> " + StringEscapeUtils.escapeHtml4(getTargetValue(targetMap, "Source Stack")) + "</li>");
		reportGen.write("\n<li class=\"list-inline-item\"><span>Target:</span> " + StringEscapeUtils.escapeHtml4(getTargetValue(targetMap, "Cloud Service")) + "</li>");
		reportGen.write("\n</ul></div></div></div></div></section>");
		reportGen.write("\n<section class=\"menuList\"><div class=\"row\"><div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12 p-0\"><div class=\"OEGtopmenuList\"><div class=\"OEGmenuList\"><ul class=\"nav nav-tabs customTabs\">");
		reportGen.write("\n<li class=\"nav-item\"><a class=\"nav-link active\" data-toggle=\"tab\" href=\"#menu1\">Application Snapshot</a></li>");
		reportGen.write("\n<li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\" href=\"#menu2\">Containerization Readiness</a></li>");
		reportGen.write("\n<li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\" href=\"#menu6\">RePlatform Readiness</a></li>");
		reportGen.write("\n<li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\" href=\"#menu4\">Macro API Candidates</a></li>");
		reportGen.write("\n<li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\" href=\"#menu5\">Micro API Candidates</a></li>");
		reportGen.write("\n</ul></div></div></div></div></section>");
		// Leaves the wrapper, tab-content and menu1 divs open. writeServiceTabsAndEnd closes only
		// the first two, so the caller must close menu1 before the next tab is written.
		reportGen.write("\n<div class=\"OEGcontent-wrapper\">\n<div class=\"tab-content\">\n<div class=\"tab-pane active\" id=\"menu1\">");
	}

	/**
	 * Writes a section title bar like the ones above each table of the reports.
	 */
	public static void writeSectionTitle(BufferedWriter reportGen, String title) throws IOException {
		reportGen.write("\n<div class=\"tableHeader\"><h4>" + StringEscapeUtils.escapeHtml4(title) + "</h4></div>");
	}

	/**
	 * Writes the Macro API (menu4) and Micro API (menu5) tabs, closes the content and the page,
	 * and closes the writer.
	 */
	public static void writeServiceTabsAndEnd(BufferedWriter reportGen, HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap) throws IOException {
		reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu4\">");
		writeSectionTitle(reportGen, "Macro API Candidates");
		// MacroServiceInitiatorWriter writes its content into the same writer, between the title
		// and the closing div of menu4.
		new MacroServiceInitiatorWriter().generate(macroServiceInitiators, programMap, reportGen);
		reportGen.write("\n</div>\n<div class=\"tab-pane fade\" id=\"menu5\">");
		writeSectionTitle(reportGen, "Micro API Candidates");
		reportGen.write("\n<div class=\"table-responsive\">\n<table class=\"table\">\n<thead>\n<tr>\n<th>Program Name</th>\n<th>Program Type</th>"
				+ "\n<th>Platform</th>\n<th>Service Name</th>\n<th>API Enabled</th>\n</tr>\n</thead>\n<tbody>");
		// The micro-service rows are written inside the tbody opened just above.
		new MicroServiceIntiatorWriter().generate(microServiceInitiators, programMap, reportGen);
		// This closes the table wrapper, menu5, tab-content and the content wrapper, which
		// balances what writeReportStart left open apart from menu1.
		reportGen.write("\n</tbody>\n</table>\n</div>\n</div>\n</div>\n</div>");
		reportGen.write("\n<script src=\"assets/js/jquery.min.js\" type=\"text/javascript\"></script>");
		reportGen.write("\n<script src=\"assets/js/bootstrap.min.js\" type=\"text/javascript\"></script>");
		reportGen.write("\n<script src=\"assets/js/popper.min.js\" type=\"text/javascript\"></script>");
		reportGen.write("\n</body>\n</html>");
		// The writer is closed here, so no other part of the report may be written after this
		// call.
		reportGen.close();
	}

	/**
	 * The blocker groups (DeprecatedReader's keys: APPSERVER, MSGBROKER, I/O, ...) of the lines
	 * of the given deprecated type, in name order.
	 */
	public static Set<String> getBlockerGroups(Map<String, EachProgram> programs, int deprecatedType) {
		// The TreeSet drops duplicate groups and sorts them by name. Null lines are skipped. Every
		// program must have a non-null deprecated-line map, and a matching line must have a
		// non-null group, since a TreeSet does not accept null.
		Set<String> groups = new TreeSet<>();
		for (EachProgram program : programs.values()) {
			for (Object line : program.getDeprecatedLines().values()) {
				if (line != null && ((EachLine) line).getDeprecatedType() == deprecatedType) {
					groups.add(((EachLine) line).getBlockerGroup());
				}
			}
		}
		return groups;
	}

	/**
	 * Copies the files the reports link beside themselves (assets/, StyleSheet/, scripts/) from
	 * lib/templates/report into the report folder.
	 */
	public static void copyReportAssets(String reportFolder) throws IOException {
		// The source folder is lib/templates/report under the current directory. Files of the same
		// name already in the report folder are overwritten.
		FileUtils.copyDirectory(new File(AmazeFileUtil.getCurrentDirectory() + File.separator + "lib" + File.separator
				+ "templates" + File.separator + "report"), new File(reportFolder));
	}
	/**
	 * Writes the Containerization Readiness tab (menu2) and, through
	 * ContainerizationRefactoringWriter, the RePlatform Readiness tab (menu6).
	 */
	public static void writeContainerizationTabs(BufferedWriter reportGen, HashMap<String, EachProgram> programMap,
			HashMap<String, EachProgram> containerizationRefactoringRequired,
			HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap effortsRequired) throws IOException {
		reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu2\"><div class=\"row mt-3\"><div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
		writeSectionTitle(reportGen, "Containerization Readiness");
		reportGen.write("\n<div class=\"table-responsive\"><table class=\"table\"><thead><tr><th>Program Name</th><th>Refactoring Reason</th><th>Effected Code</th><th>Line No</th><th>Refactoring Effort (Hours)</th></tr></thead><tbody>");
		// A null effortsRequired is replaced by an empty map before the call.
		new ContainerizationRefactoringWriter().generate(containerizationRefactoringRequired, programMap, reportGen, 0,
				effortsRequired == null ? new HashMap() : effortsRequired, tomcatReplatformRefactoringRequired);
		// Closes the table wrapper, column, row and menu2 pane, the four divs opened above.
		reportGen.write("\n</tbody></table></div></div></div>\n</div>");
	}
}
