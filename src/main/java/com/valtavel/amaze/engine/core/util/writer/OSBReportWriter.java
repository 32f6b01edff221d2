/*
 * Builds the OSB assessment report and the per-file copies that the report links to. genReport
 * first prunes the micro and macro API candidate maps in place through cleanMicroAPI and
 * cleanMacroAPI, then writes its sections in a fixed order into the caller's writer.
 * generateTempFile and generateDbTempFile write one source file or one database object under a
 * "temp" folder in the parent of the working directory, colouring lines taken from the refactoring
 * maps or blocker keywords; getTempFilePath builds a relative path of the same shape. escapeHtml
 * is the shared escaper for text placed in cells. The public writing methods are synchronized, so
 * calls through one instance do not interleave.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.reader.ProgramReader;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class OSBReportWriter {

	/**
	 * Receives the stack traces of exceptions caught by the report and temp-file writers, which
	 * log instead of rethrowing.
	 */
	private static Logger logger = LogManager.getLogger(OSBReportWriter.class);

	/**
	 * Narrows the micro candidates to JPA, DAO and Entity programs, but only when at least one of
	 * them is present. Example: with A (DAO) and B (Controller), A stays and B is removed; with
	 * only B and C, neither data-layer, the map is left unchanged. Every key must exist in
	 * programMap, since its platform is read without a null check.
	 */
	private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, EachProgram> programMap) {
		// Used only for its key set; the values stored here are never read.
		HashMap<String, EachProgram> temp = new HashMap<String, EachProgram>();
		boolean sessionBeanPresent = false;
		// This parallel pass only reads the maps and decides whether the pruning below runs.
		sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")
						|| programMap.get(ser.getKey()).getPlatform().equals("DAO")
						|| programMap.get(ser.getKey()).getPlatform().equals("Entity"))
				.findAny().isPresent();
		if (sessionBeanPresent) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				EachProgram currentProgram = programMap.get(programName);
				if (platform.equals("JPA") || platform.equals("DAO") || platform.equals("Entity")) {
					temp.put(programName, currentProgram);
				}
			});
			// Removing through keySet changes the caller's map itself; surviving entries keep
			// their original values.
			microServiceInitiators.keySet().retainAll(temp.keySet());
		}
	}

	/**
	 * Rewrites macroServiceInitiators in place through staged passes: an EJB stage, a REST/SOAP
	 * stage or a small-set helper scan, then a chain of fallbacks that each run only while the map
	 * is empty. The last fallbacks move DAO, then Entity, then JPA programs out of the micro map
	 * into the macro map. Every key of both candidate maps must exist in programMap.
	 */
	private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap,
			List<String> servicePatterns) {
		// temp is shared by every stage, so names kept by the EJB stage are still in it when the
		// REST/SOAP stage and the fallbacks use it. tempService holds helper programs that are
		// used only if the macro map ends up empty.
		HashMap temp = new HashMap<>();
		HashMap tempService = new HashMap<>();
		boolean isMicroAPIAdded = false;
		boolean isJavaBeanPresent = false;
		// Both flags are computed before any change, so the pruning in the EJB stage does not
		// affect whether the REST/SOAP stage runs.
		isJavaBeanPresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")).findAny()
				.isPresent();
		boolean isPojoPocoServicePresent = false;
		isPojoPocoServicePresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Services")
						|| programMap.get(ser.getKey()).getPlatform().equals("SOAP Service"))
				.findAny().isPresent();
		if (isJavaBeanPresent) {
			macroServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();

				// Without service patterns, only the listed service-like platforms survive; with
				// patterns, everything survives except data-layer and Struts programs.
				if (servicePatterns.isEmpty()) {
					if (platform.equals("Session Bean EJB") || platform.equals("Message Bean EJB")
							|| platform.equals("SOAP Service") || platform.equals("REST Service")
							|| platform.equals("Batch") || platform.equals("Controller")) {
						// REST and SOAP entries are stored as true while the others keep their
						// value; the value only matters if temp is later copied into the map by a
						// fallback.
						if (!(platform.equals("REST Service") || platform.equals("SOAP Service"))) {
							temp.put(programName, ser.getValue());
						} else {
							temp.put(programName, true);
						}

					}
				} else {
					if (!(platform.equals("DAO") || platform.equals("Entity") || platform.equals("Entity Bean")
							|| platform.equals("JPA") || platform.equals("Struts"))) {

						temp.put(programName, ser.getValue());
					}
				}
			});
			// temp decides membership only; entries that survive keep the values they already had.
			macroServiceInitiators.keySet().retainAll(temp.keySet());

			// Next, every program path is tested against each service pattern, and matching
			// programs outside the data layer whose base name gets one of the listed tags are
			// added with value false.
			programMap.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();

				servicePatterns.stream().forEach(pattern -> {
					// The dot is a regex wildcard here. On Windows the separator makes the regex
					// an escaped dot and the replacement a single backslash, so "com.acme.order"
					// becomes "com\acme\order" and can match a path; with "/" as separator the
					// regex is slash-plus-any-character and the result differs.
					pattern = pattern.replaceAll(File.separator + ".", File.separator + File.separator);
					if (programName.contains(pattern)) {
						String platform = programMap.get(programName).getPlatform();
						if (!(platform.equals("DAO") || platform.equals("Entity") || platform.equals("Entity Bean")
								|| platform.equals("JPA") || platform.equals("Struts"))) {
							File fileName = new File(programName);
							// Strips the extension, so "OrderService.java" becomes "OrderService".
							// A name without a dot is skipped.
							if (fileName.getName().lastIndexOf(".") < 0) {
								// This return leaves only the lambda for the current pattern; the
								// remaining patterns are still tried.
								return;
							}
							String temPFileName = fileName.getName().substring(0,
									fileName.getName().lastIndexOf("."));
							// A null tag list means the name is not promoted.
							List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							if (listVerbs != null) {
								if ((listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
										|| listVerbs.contains("VBN") || listVerbs.contains("VBP")
										|| listVerbs.contains("VBZ") || listVerbs.contains("NNP"))
										&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
									macroServiceInitiators.put(programName, false);
								}
							}

						}
					}
				});

			});
		}

		// Keeps REST, Batch, SOAP and WCF entries; helper classes with a tagged base name go to
		// tempService instead of temp, so they only count if the map later becomes empty.
		if (isPojoPocoServicePresent) {
			macroServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("REST Services") || platform.equals("Batch") || platform.equals("SOAP Service")
						|| platform.equals("WCF Service")) {

					if (platform.equals("REST Services") || platform.equals("WCF Service")
							|| platform.equals("SOAP Service")) {
						temp.put(programName, true);
					} else {
						temp.put(programName, ser.getValue());
					}

				} else if (platform.equals("ASP Helper") || platform.equals("CSharp View Helper")) {
					File fileName = new File(programName);
					String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
					List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
					if (listVerbs != null) {
						if ((listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
								|| listVerbs.contains("VBN") || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
								|| listVerbs.contains("NNP"))
								&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
							tempService.put(programName, ser.getValue());
						}
					}

				}
			});
			// temp may still hold names kept by the EJB stage, so those survive this pass as well.
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		}

		else if (macroServiceInitiators.keySet().size() < 5) {
			programMap.entrySet().stream().forEach(ser -> {
				// The try is per program, so a name that makes substring or tagging throw is
				// logged and the scan moves on.
				try {
					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null) {
							if ((listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
									|| listVerbs.contains("VBN") || listVerbs.contains("VBP")
									|| listVerbs.contains("VBZ") || listVerbs.contains("NNP"))
									&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								macroServiceInitiators.put(programName, false);
							}
						}
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			});
		}

		// From here each block runs only while the map is still empty, in this order: tempService
		// helpers, an unlimited helper scan, DAO, Entity, then JPA programs from the micro map.
		if (macroServiceInitiators.keySet().size() == 0)

		{
			// Merging into temp means any later putAll also copies these helper entries, with
			// their values, into the macro map.
			tempService.entrySet().stream()
					.forEach(ser -> temp.put(((Map.Entry<String, Boolean>) ser).getKey(), ((Map.Entry<String, Boolean>) ser).getValue()));
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		}

		// Repeats the helper scan over all programs, this time without the size limit.
		if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().stream().forEach(ser -> {
				try {
					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null) {
							if ((listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
									|| listVerbs.contains("VBN") || listVerbs.contains("VBP")
									|| listVerbs.contains("VBZ") || listVerbs.contains("NNP"))
									&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								macroServiceInitiators.put(programName, false);
							}
						}
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));

				}
			});
		}

		// putAll copies all of temp, including names kept by earlier stages, not only the DAO
		// programs found here.
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();

				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("DAO")) {
					temp.put(programName, ser.getValue());
				}
			});
			// The flag is set even when no DAO program was found, so the removal at the end still
			// runs.
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}

		// Reached when temp held nothing and no DAO program existed; Entity and Entity Bean
		// programs are tried next.
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();

				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("Entity") || platform.equals("Entity Bean")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}

		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();

				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("JPA")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}

		// Names moved into the macro map are removed from the micro map so no program is listed in
		// both; names in temp that were never micro candidates are absent there, and removing them
		// changes nothing.
		if (isMicroAPIAdded) {
			temp.entrySet().stream().forEach(ser -> microServiceInitiators.remove(((Map.Entry<String, Boolean>) ser).getKey()));
		}

	}

	/**
	 * Example: "<!-- note" becomes "<!-- note-->"; a line with one "\"'" and no "'\"" gets "'\""
	 * appended. Because of the else-if, a line with an unclosed comment is never quote-balanced.
	 * Then, if "type" also appears, every "input" is renamed, so "<input type=x>" becomes "<inpt
	 * type=x>".
	 */
	private String checkLineComments(String line) {
		if (line.contains("<!--") && !line.contains("-->")) {
			line = line + "-->";
		} else if (line.contains("\"'")) {
			int i = getcount(line, "\"'");
			int j = getcount(line, "'\"");
			if (i != j) {
				line = line + "'\"";
			}

		}

		if (line.contains("input") && line.contains("type")) {
			line = line.replace("input", "inpt");
		}
		return line;
	}

	/**
	 * Counts non-overlapping occurrences by jumping past each match: getcount("aaaa", "aa") is 2,
	 * not 3. findStr must not be empty, since a zero length never advances lastIndex.
	 */
	public static int getcount(String str, final String findStr) {
		int lastIndex = 0;
		int count = 0;

		while (lastIndex != -1) {
			lastIndex = str.indexOf(findStr, lastIndex);
			if (lastIndex != -1) {
				count++;
				lastIndex += findStr.length();
			}
		}
		return count;
	}

	/**
	 * Returns a path of the form "../temp/<dir>/<fileName>" with the same suffix rules as
	 * generateTempFile. Example: for "proj/src/a/B.java" the last separator is at 10 and the first
	 * at 4, so "src/a", the part between them, is handed to ReportWriterHelper for the folder
	 * name.
	 */
	public synchronized String getTempFilePath(String fileName, String path) {
		String tempTempFilePath = "";

		try {
			File directory = null;
			// A path with no separator after its first character leaves directory null; the later
			// getPath call then throws, and the empty catch returns the empty string.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {

				String directoryName = path.substring(0, directoryIndex1);

				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}

				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(".." + File.separator + "temp" + File.separator + directoryName);
			}

			// XML-like and config files keep their own name, .html files get ".txt", and all
			// others get ".html".
			if (path.endsWith(".xml") || path.endsWith(".config") || path.endsWith(".wsdl") || path.endsWith(".xsd")
					|| path.endsWith(".bpel") || path.endsWith(".jca") || path.endsWith(".wadl")) {

				tempTempFilePath = directory.getPath() + File.separator + fileName;
			} else {

				if (path.endsWith(".html")) {
					tempTempFilePath = directory.getPath() + File.separator + fileName + ".txt";
				} else {
					tempTempFilePath = directory.getPath() + File.separator + fileName + ".html";
				}
			}
		} catch (Exception e) {
		}
		return tempTempFilePath;

	}




    /**
     * Generates a temporary HTML file listing the script texts of a database
     * object or table, with blocker keywords highlighted in red.
     */
    public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
        BufferedWriter reportGen = null;
        try {
            // The temp tree sits in the parent of the working directory: for "/opt/amaze/bin" it
            // becomes "/opt/amaze/temp/...". Without a separator past index 0 the prefix is empty
            // and the path starts with the separator.
            String filePath = new File("").getAbsolutePath();
            int lastIndex = filePath.lastIndexOf(File.separator);
            String projectFolderPath = "";
            if (lastIndex > 0) {
                projectFolderPath = filePath.substring(0, lastIndex);
            }

            reportGen = null;
            File directory = null;
            String path = fileName.getPath();
            int directoryIndex1 = path.lastIndexOf(File.separator);
            int directoryIndex2 = path.indexOf(File.separator);
            // Needs two separators, with the first before the last. Example: "proj/db/ORDERS.sql"
            // gives index1 7 and index2 4, so the folder name comes from "db". A path with one
            // separator or none falls back to the project's own name.
            if (directoryIndex1 > 0 && directoryIndex2 < directoryIndex1) {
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

            // The folder must exist before the writer opens the file inside it.
            AmazeFileUtil.createDirectory(directory.getPath());
            reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");

            reportGen.write("<html>");
            reportGen.write("");
            reportGen.write("<head></head>");
            reportGen.write("");
            reportGen.write("<body>");
            reportGen.write("");
            reportGen.write(" <Table>");
            reportGen.write("");

            // split takes a regex, so the dot matches any character; "ORDERS.sql" gives the key
            // "ORDERS". When no object or table matches, neither branch runs and the file holds an
            // empty table.
            Object o = dbDetailMap.get(fileName.getName().split(".sql")[0]);

            DatabaseObject obj = null;
            DatabaseTable table = null;
            if (o instanceof DatabaseObject) {
                obj = (DatabaseObject) o;

                // Each script text becomes one row; the table branch below does the same with the
                // table's texts and blockers.
                for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
                    if (scriptText.isContainsBlocker()) {
                        // The text is escaped first and each blocker is then matched as a quoted,
                        // case-insensitive literal. The inserted text is the escaped keyword, so
                        // "select rownum from t" with blocker "ROWNUM" becomes "select <font
                        // color="red">ROWNUM</font> from t".
                        String replacedString = escapeHtml(scriptText.getScriptText());
                        for (DbKeywordObject blocker : obj.getBlockers()) {
                            replacedString = replacedString.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()), Matcher.quoteReplacement("<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>"));
                        }
                        // The highlighted markup is stored back into the script object, so the
                        // entry in dbDetailMap keeps it after this call.
                        scriptText.setScriptText(replacedString);
                    }
                    // Blocker rows were escaped above and the others are escaped here, so each
                    // text is escaped once in this call.
                    String displayText = scriptText.isContainsBlocker() ? scriptText.getScriptText() : escapeHtml(scriptText.getScriptText());
                    // A failed row write is logged and the loop goes on with the next text.
                    try {
                        reportGen.write("  <TR>");
                        reportGen.write("");
                        reportGen.write("  <TD><font color=\"black\">" + displayText + "</font></TD>");
                        reportGen.write("");
                        reportGen.write("  </TR>");
                        reportGen.write("");
                    } catch (IOException e) {
                        logger.error(FunctionalUtils.getExceptionStackTrace(e));
                    }
                }

            } else if (o instanceof DatabaseTable) {
                table = (DatabaseTable) o;
                for (EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
                    if (scriptText.isContainsBlocker()) {
                        String replacedString = escapeHtml(scriptText.getScriptText());
                        for (DbKeywordObject blocker : table.getBlockers()) {
                            replacedString = replacedString.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()), Matcher.quoteReplacement("<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>"));
                        }
                        scriptText.setScriptText(replacedString);
                    }
                    String displayText = scriptText.isContainsBlocker() ? scriptText.getScriptText() : escapeHtml(scriptText.getScriptText());
                    try {
                        reportGen.write("  <TR>");
                        reportGen.write("");
                        reportGen.write("  <TD><font color=\"black\">" + displayText + "</font></TD>");
                        reportGen.write("");
                        reportGen.write("  </TR>");
                        reportGen.write("");
                    } catch (IOException e) {
                        logger.error(FunctionalUtils.getExceptionStackTrace(e));
                    }
                }

            }

            // The closing markup is written even when the lookup found nothing.
            reportGen.write(" </Table>");
            reportGen.write("");
            reportGen.write("</body>");
            reportGen.write("");
            reportGen.write("</html>");
            reportGen.write("");
        } catch (Exception e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        } finally {
            // Closing the BufferedWriter flushes it; a close failure is only logged.
            try {
                if (reportGen != null) {
                    reportGen.close();
                }
            } catch (IOException e) {
                logger.error(FunctionalUtils.getExceptionStackTrace(e));
            }
        }
    }

    /**
     * Copies one source file into the temp tree, choosing per line what to show. Branch order:
     * XML-like files are copied raw; otherwise the containerization map wins over the Tomcat map,
     * then .sql files with database details, then the plain case. A file in both refactoring maps
     * is coloured only from the containerization entry.
     */
    public synchronized void generateTempFile(File fileName, HashMap<String, EachProgram> programMap,
                                              File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired,
                                              HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
        BufferedWriter reportGen = null;
        BufferedReader bufferedReader = null;
        try {
            String filePath = new File("").getAbsolutePath();
            int lastIndex = filePath.lastIndexOf(File.separator);
            String projectFolderPath = "";
            if (lastIndex > 0) {
                projectFolderPath = filePath.substring(0, lastIndex);
            }

            reportGen = null;
            // LoC is the 1-based number of the line just read and keys both the deprecated-line
            // and normal-line maps; the first line read is looked up as 1.
            int LoC = 0;
            File directory = null;
            String path = fileName.getPath();
            int directoryIndex1 = path.lastIndexOf(File.separator);
            int directoryIndex2 = path.indexOf(File.separator);
            if (directoryIndex1 > 0 && directoryIndex2 < directoryIndex1) {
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

            // XML-like files keep their name with no HTML wrapper, .html sources go to a ".txt"
            // file, and the rest are opened as an HTML table.
            if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd") || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")) {
                reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
            } else if (path.endsWith(".html")) {
                reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".txt");
            } else {
                reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");

                reportGen.write("<html>");
                reportGen.write("");
                reportGen.write("<head></head>");
                reportGen.write("");
                reportGen.write("<body>");
                reportGen.write("");
                reportGen.write(" <Table>");
                reportGen.write("");
            }

            bufferedReader = new ProgramReader().getReader(fileName);
            String line = "";
            EachProgram currentProgram = null;

            // instanceof is false for a missing entry, so a file absent from programMap gets a new
            // EachProgram and the normal-line lookups below still have an object to call.
            if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
                currentProgram = programMap.get(fileName.getAbsolutePath());
            }
            if (currentProgram == null) {
                currentProgram = new EachProgram();
            }

            while ((line = bufferedReader.readLine()) != null) {

                LoC++;
                String rawLine = line;
                // The raw line is kept for verbatim copying, while the escaped one goes into table
                // cells.
                line = escapeHtml(line);

                if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd") || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")) {
                    reportGen.write(rawLine);
                    reportGen.write("");
                } else if (containerizationRefactoringRequired != null && containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
                    EachProgram containerizationRefactoringReq = containerizationRefactoringRequired.get(fileName.getAbsolutePath());
                    // When the refactoring entry has no deprecated lines at all, no row is written
                    // for any line of the file.
                    if (containerizationRefactoringReq != null && containerizationRefactoringReq.getDeprecatedLines() != null && containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
                        EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines().get(LoC);
                        // A decommissioned line is shown in red and a deprecated one in orange,
                        // using the recorded text rather than the line read from disk.
                        if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE)) {
                            // Spaces become "&nbsp" so indentation survives in the HTML cell. A
                            // recorded text that is blank after trimming produces no row at all.
                            line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
                            if (line.trim().length() > 0) {
                                reportGen.write("  <TR>");
                                reportGen.write("");
                                reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");
                                reportGen.write("");
                                reportGen.write("  </TR>");
                                reportGen.write("");
                            }
                        } else if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE)) {
                            line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
                            if (line.trim().length() > 0) {
                                reportGen.write("  <TR>");
                                reportGen.write("");
                                reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");
                                reportGen.write("");
                                reportGen.write("  </TR>");
                                reportGen.write("");
                            }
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
                                reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
                                reportGen.write("");
                                reportGen.write("  </TR>");
                                reportGen.write("");
                            }
                        }
                    }
                } else if (tomcatReplatformRefactoringRequired != null && tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
                    // Same handling as the containerization branch, for files flagged only by the
                    // Tomcat map.
                    EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath());
                    if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null && replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
                        EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);
                        if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE)) {
                            line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
                            if (line.trim().length() > 0) {
                                reportGen.write("  <TR>");
                                reportGen.write("");
                                reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");
                                reportGen.write("");
                                reportGen.write("  </TR>");
                                reportGen.write("");
                            }
                        } else if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE)) {
                            line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
                            if (line.trim().length() > 0) {
                                reportGen.write("  <TR>");
                                reportGen.write("");
                                reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");
                                reportGen.write("");
                                reportGen.write("  </TR>");
                                reportGen.write("");
                            }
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
                                reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
                                reportGen.write("");
                                reportGen.write("  </TR>");
                                reportGen.write("");
                            }
                        }
                    }
                } else if (fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()) {
                    Object obj = dbDetailMap.get(fileName.getName().split(".sql")[0]);

                    reportGen.write("  <TR>");
                    reportGen.write("");
                    reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
                    reportGen.write("");
                    reportGen.write("  </TR>");
                    reportGen.write("");

                } else {
                    // Plain case: only lines recorded as normal are written.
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
                        reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
                        reportGen.write("");
                        reportGen.write("  </TR>");
                        reportGen.write("");
                    }
                }
            }

            // XML-like copies get no closing markup, just as they got no opening.
            if (!fileName.getName().endsWith(".xml") && !fileName.getName().endsWith(".config") && !fileName.getName().endsWith(".wsdl") && !fileName.getName().endsWith(".xsd") && !fileName.getName().endsWith(".bpel") && !fileName.getName().endsWith(".jca") && !fileName.getName().endsWith(".wadl")) {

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
            // Each close has its own try, so a failure closing the reader still lets the writer be
            // closed.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                logger.error(FunctionalUtils.getExceptionStackTrace(e));
            }
            try {
                if (reportGen != null) {
                    reportGen.close();
                }
            } catch (IOException e) {
                logger.error(FunctionalUtils.getExceptionStackTrace(e));
            }
        }
    }


    /**
     * Escapes &, <, >, double and single quotes one character at a time, so an entity is never
     * produced and then escaped again within one call. For example, "a<b & 'c'" becomes "a&lt;b
     * &amp; &#39;c&#39;". Calling it twice escapes the ampersands again, and null returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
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
     * Returns the value's text, or "" when the map is null or the key is missing or mapped to
     * null; for example a map of {"target": 8} gives "8" for "target".
     */
    private String getTargetValue(Map<String, Object> targetMap, String key) {
        if (targetMap != null && targetMap.get(key) != null) {
            return targetMap.get(key).toString();
        } else {
            return "";
        }
    }

	/**
	 * Writes the OSB Application assessment report into reportGen and closes it, in the layout of
	 * ReportWriter.genReport: Application Snapshot (led by the Database Tables found), Containerization
	 * and RePlatform Readiness (ContainerizationRefactoringWriter), Macro and Micro API Candidates.
	 */
	public synchronized void genReport(BufferedWriter reportGen, ReportGenerationDataDTO data, Map<String, Object> targetMap) {
		try {
			// Both cleaners edit the maps inside data in place and must run before the service
			// tabs are written. Micro runs first because the macro pass reads micro keys and may
			// move micro entries into the macro map.
			cleanMicroAPI(data.getMicroServiceInitiators(), data.getProgramMap());
			cleanMacroAPI(data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap(), data.getServicePatterns());
			ReportWriterHelper.writeReportStart(reportGen, "OSB Application Assessment Report - " + data.getProjectFile().getName(), targetMap);
			// The table of the DB adapter's or-mappings (OSBProjectReader), in the inventory table's markup.
			if (data.getOsbTableDetailsMap() != null && !data.getOsbTableDetailsMap().isEmpty()) {
				// Written right after the report start, so the database tables come before the
				// snapshot.
				ReportWriterHelper.writeSectionTitle(reportGen, "Database Tables");
				reportGen.write("\n<div class=\"table-responsive\"><table class=\"table\"><thead><tr><th>Adapter</th><th>Table Name</th></tr></thead><tbody>");
				for (Map.Entry<String, String> table : data.getOsbTableDetailsMap().entrySet()) {
					// Each map entry gives one row, with adapter and table name escaped.
					reportGen.write("\n<TR><TD>" + escapeHtml(table.getKey()) + "</TD><TD>" + escapeHtml(table.getValue()) + "</TD></TR>");
				}
				reportGen.write("\n</tbody></table></div>");
			}
			new ReportWriter().writeApplicationSnapshot(reportGen, data, targetMap, "OSB");
			// The containerization tabs use the refactoring maps and the effort figures from data.
			ReportWriterHelper.writeContainerizationTabs(reportGen, data.getProgramMap(), data.getContainerizationRefactoringRequired(),
					data.getTomcatReplatformRefactoringRequired(), data.getEffortsRequired());
			// Receives the candidate maps as left by the two cleaners above.
			ReportWriterHelper.writeServiceTabsAndEnd(reportGen, data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap());
		} catch (Exception ex) {
			// An exception in any section is logged, and the sections after it are not written.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
