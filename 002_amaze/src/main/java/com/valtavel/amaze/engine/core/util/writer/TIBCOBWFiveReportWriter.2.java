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

/**
 * Writes temporary report files for program and database script sources and
 * resolves their temp file paths.
 */
public class TIBCOBWFiveReportWriter {
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveReportWriter.class);

	/**
	 * Resolves the name generateTempFile writes for a source. Markup extensions keep the name,
	 * .html gets ".txt" and anything else gets ".html". This path is relative to the parent of the
	 * working directory.
	 */
	public synchronized String getTempFilePath(String fileName, String path) {

		String tempTempFilePath = "";

		try {

			File directory = null;
			AmazeFileUtil.getCurrentDirectory();
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					// Both the first path segment and the file name are dropped. For example,
					// "proj/a/b/x.java" with "/" as separator gives lastIndexOf 8 and indexOf 4.
					// The prefix "proj/a/b" is then cut to "a/b".
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(".." + File.separator + "temp" + File.separator + directoryName);
			}

			// If the path has no separator after its first character, no directory is set. The
			// exception this causes is caught, and the method returns an empty string.
			if (path.endsWith(".xml") || path.endsWith(".config") || path.endsWith(".wsdl")
					|| path.endsWith(".xsd") || path.endsWith(".bpel") || path.endsWith(".jca")
					|| path.endsWith(".wadl")) {
				tempTempFilePath = directory.getPath() + File.separator + fileName;
			} else if (path.endsWith(".html")) {
				tempTempFilePath = directory.getPath() + File.separator + fileName + ".txt";
			} else {
				tempTempFilePath = directory.getPath() + File.separator + fileName + ".html";
			}

		} catch (Exception e) {
		}
		return tempTempFilePath;
	}

	/**
	 * Renders the script texts of one database object or table as an HTML table, one row per
	 * script text.
	 */
	public synchronized void generateDbTempFile(File fileName, File projectFile,Map dbDetailMap) {

		try {
			String temp_dir = AmazeFileUtil.getCurrentDirectory();
			int LoC = 0;

			BufferedWriter reportGen = null;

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
				directory = new File(temp_dir + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = temp_dir + File.separator + "temp" + File.separator
						+ projectFile.getName();
				directory = new File(directoryName);
			}
			AmazeFileUtil.createDirectory(directory.getPath());

			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator +
					fileName.getName() + ".html");
			reportGen.write("\n<html>");
			reportGen.write("\n");
			reportGen.write("\n<head></head>");
			reportGen.write("\n");
			reportGen.write("\n<body>");
			reportGen.write("\n");
			reportGen.write("\n <Table>");
			reportGen.write("\n");
			// The map key is the file name cut at the first ".sql". For example, "orders.sql"
			// looks up "orders". A value that is neither a DatabaseObject nor a DatabaseTable
			// yields an empty table.
			Object o= dbDetailMap.get(fileName.getName().split(".sql")[0]);
			DatabaseObject obj=null;
			DatabaseTable table=null;
			  if(o instanceof DatabaseObject){
				  obj=(DatabaseObject) o;
				  for(EachDatabaseScriptText scriptText:obj.getDbScriptTexts()){
					  String scriptHtml = escapeHtml(scriptText.getScriptText());
					  // The rendered cell uses the escaped copy, and the keyword is escaped before
					  // matching, so a keyword containing '<' or '&' still matches inside the
					  // escaped text. Each keyword is used as a case-insensitive regex. The match
					  // is replaced by the keyword's own spelling, so the highlighted text takes
					  // the keyword's casing.
					  if(scriptText.isContainsBlocker()){
						  String replaceableString
						  =scriptText.getScriptText();
						  for(DbKeywordObject blocker:obj.getBlockers()){
							  replaceableString =replaceableString.replaceAll("(?i)"+blocker.getSourceKeyStr(),
									  "<font color=\"red\">"+blocker.getSourceKeyStr()+"</font>");
							  scriptHtml =scriptHtml.replaceAll("(?i)"+escapeHtml(blocker.getSourceKeyStr()),
									  "<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>");
						  }
						  // This writes font tags into the script object taken from dbDetailMap,
						  // so later readers of that object see the marked-up raw text.
						  scriptText.setScriptText(replaceableString);
					  }
					  // A failed row write is logged and the loop goes on to the next script text.
					  try {
						  reportGen.write("\n  <TR>");
						  reportGen.write("\n");
						  String style = "black";
						  reportGen.write("\n  <TD><font color=\"" + style + "\">" + scriptHtml
						  + "</font></TD>");
						  reportGen.write("\n");
						  reportGen.write("\n  </TR>");
						  reportGen.write("\n");

					  } catch (IOException e) {
						  logger.error(FunctionalUtils.getExceptionStackTrace(e));

					  }
				  }
			  }else if(o instanceof DatabaseTable){
				  table=(DatabaseTable) o;
				  for(EachDatabaseScriptText scriptText:table.getDbScriptTexts()){
					  String scriptHtml = escapeHtml(scriptText.getScriptText());
					  if(scriptText.isContainsBlocker()){
						  String replaceableString
						  =scriptText.getScriptText();
						  for(DbKeywordObject blocker:table.getBlockers()){
							  replaceableString =replaceableString.replaceAll("(?i)"+blocker.getSourceKeyStr(),
									  "<font color=\"red\">"+blocker.getSourceKeyStr()+"</font>");
							  scriptHtml =scriptHtml.replaceAll("(?i)"+escapeHtml(blocker.getSourceKeyStr()),
									  "<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>");
						  }
						  scriptText.setScriptText(replaceableString);
					  }
					  try {
						  reportGen.write("\n  <TR>");
						  reportGen.write("\n");
						  String style = "black";
						  reportGen.write("\n  <TD><font color=\"" + style + "\">" + scriptHtml
						  + "</font></TD>");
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
	 * Renders one source file into the temp folder. Markup files are copied as-is, and other files
	 * become an HTML table with one row per kept line. Any exception is logged and leaves the
	 * output partly written.
	 */
	public synchronized void generateTempFile(File fileName,
                                              HashMap<String, EachProgram> programMap, File projectFile,
                                              HashMap<String, EachProgram> containerizationRefactoringRequired,
                                              HashMap<String, EachProgram> tomcatReplatformRefactoringRequired,HashMap dbDetailMap) {

		try {
			String temp_dir = AmazeFileUtil.getCurrentDirectory();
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
				directory = new File(temp_dir + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = temp_dir + File.separator + "temp" + File.separator
						+ projectFile.getName();
				directory = new File(directoryName);
			}
			AmazeFileUtil.createDirectory(directory.getPath());
			// The same seven markup extensions decide three things: the output name, whether the
			// HTML wrapper is written, and whether lines are escaped. All three checks must stay
			// identical.
			if (!(fileName.getName().endsWith((".xml"))) && !(fileName.getName().endsWith((".config")))
					&& !(fileName.getName().endsWith((".wsdl")))
					&& !(fileName.getName().endsWith((".xsd")))
					&& !(fileName.getName().endsWith((".bpel")))
					&& !(fileName.getName().endsWith((".jca")))
					&& !(fileName.getName().endsWith((".wadl")))) {

				// A source ending in .html goes to a .txt file without the opening wrapper. Its
				// rows and the closing tags below are still written.
				if (path.endsWith(".html")) {

					reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator
							+ fileName.getName() + ".txt");
				} else {

					reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator
							+ fileName.getName() + ".html");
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
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator
						+ fileName.getName());

			}

			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			EachProgram currentProgram = null;
			// A program missing from programMap gets a fresh EachProgram, so the normal-line
			// lookups below run against that object.
			if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
				currentProgram = programMap.get(fileName.getAbsolutePath());
			}

			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}

			while ((line = bufferedReader.readLine()) != null) {

				LoC++;
				// LoC is the 1-based source line number and the key into getDeprecatedLines and
				// getNormalLine. Type 2 renders red and type 1 orange. A deprecated line's stored
				// text replaces the source text, and spaces become "&nbsp". Lines with no
				// deprecated entry and no entry in getNormalLine are left out of the report.
				if (!(fileName.getName().endsWith((".xml")))
						&& !(fileName.getName().endsWith((".config")))
						&& !(fileName.getName().endsWith((".wsdl")))
						&& !(fileName.getName().endsWith((".xsd")))
						&& !(fileName.getName().endsWith((".bpel")))
						&& !(fileName.getName().endsWith((".jca")))
						&& !(fileName.getName().endsWith((".wadl")))) {
					// Escaping happens before the branches, so the SQL and plain rows always emit
					// escaped text.
					line = escapeHtml(line);
					// Containerization entries take precedence over Tomcat ones. The SQL and plain
					// branches are reached only when neither map has this file. If an entry exists
					// but its deprecated-line map is empty, nothing is written for the line at
					// all.
					if (containerizationRefactoringRequired != null &&
							containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
						EachProgram containerizationRefactoringReq = containerizationRefactoringRequired
								.get(fileName.getAbsolutePath());
						if (containerizationRefactoringReq != null
								&& containerizationRefactoringReq.getDeprecatedLines() != null
								&& containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

							EachLine eachLine = (EachLine) containerizationRefactoringReq.getDeprecatedLines()
									.get(LoC);
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == 2) {

								line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
								if (line.trim().length() > 0) {

									reportGen.write("\n  <TR>");
									reportGen.write("\n");

									reportGen.write(
											"\n  <TD><font color=\"red\">" + line + "</font></TD>");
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

									reportGen.write("\n  <TD><font color=\"orange\">" + line
											+ "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");
								}

							} else {

								String lineNormal = null;

								lineNormal = (String) currentProgram.getNormalLine().get(LoC);

								if (lineNormal != null && line.trim().length() == 0) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									String style = "black";
									reportGen.write("\n  <TD><font color=\"" + style
											+ "\">&nbsp</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");

								} else if (lineNormal != null) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									String style = "black";

									reportGen.write(
											"\n  <TD><font color=\"" + style + "\">" + line + "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");

								}
							}
						}

					}
					else if(tomcatReplatformRefactoringRequired != null &&
							tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
						EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired
								.get(fileName.getAbsolutePath());
						if (replatformRefactoringReq != null
								&& replatformRefactoringReq.getDeprecatedLines() != null
								&& replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

							EachLine eachLine = (EachLine) replatformRefactoringReq.getDeprecatedLines()
									.get(LoC);
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == 1) {

								line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
								if (line.trim().length() > 0) {

									reportGen.write("\n  <TR>");
									reportGen.write("\n");

									reportGen.write(
											"\n  <TD><font color=\"orange\">" + line + "</font></TD>");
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

									reportGen.write("\n  <TD><font color=\"red\">" + line
											+ "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");
								}

							} else {

								String lineNormal = null;

								lineNormal = (String) currentProgram.getNormalLine().get(LoC);

								if (lineNormal != null && line.trim().length() == 0) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									String style = "black";
									reportGen.write("\n  <TD><font color=\"" + style
											+ "\">&nbsp</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");

								} else if (lineNormal != null) {
									reportGen.write("\n  <TR>");
									reportGen.write("\n");
									String style = "black";

									reportGen.write(
											"\n  <TD><font color=\"" + style + "\">" + line + "</font></TD>");
									reportGen.write("\n");
									reportGen.write("\n  </TR>");
									reportGen.write("\n");

								}
							}
						}

					}
					else if (fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()){
						DatabaseObject obj=(DatabaseObject)dbDetailMap.get(fileName.getName().split(".sql")[0]);
						
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						String style = "black";
						reportGen.write("\n  <TD><font color=\"" + style + "\">" + line + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
						
					}else {

						String lineNormal = null;

						lineNormal = (String) currentProgram.getNormalLine().get(LoC);

						if (lineNormal != null && line.trim().length() == 0) {
							reportGen.write("\n  <TR>");
							reportGen.write("\n");
							String style = "black";
							reportGen.write("\n  <TD><font color=\"" + style + "\">&nbsp</font></TD>");
							reportGen.write("\n");
							reportGen.write("\n  </TR>");
							reportGen.write("\n");

						} else if (lineNormal != null) {
							reportGen.write("\n  <TR>");
							reportGen.write("\n");
							String style = "black";

							reportGen.write("\n  <TD><font color=\"" + style + "\">" + line + "</font></TD>");
							reportGen.write("\n");
							reportGen.write("\n  </TR>");
							reportGen.write("\n");

						}
					}
				} else {

					// Markup sources are copied unescaped. Each line is preceded and followed by a
					// newline, so the copy has a blank line between source lines.
					reportGen.write("\n" + line);
					reportGen.write("\n");

				}

			}

			if (!(fileName.getName().endsWith((".xml")))
					&& !(fileName.getName().endsWith((".config")))
					&& !(fileName.getName().endsWith((".wsdl")))
					&& !(fileName.getName().endsWith((".xsd")))
					&& !(fileName.getName().endsWith((".bpel")))
					&& !(fileName.getName().endsWith((".jca")))
					&& !(fileName.getName().endsWith((".wadl")))) {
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
	 * Escapes the five HTML-special characters and returns null for null. For example, "a<b & 'c'"
	 * becomes "a&lt;b &amp; &#39;c&#39;".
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
	 * Returns the value's string form, or "" when the map is null or holds no value for the key.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		if (targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		}
		return "";
	}
}
