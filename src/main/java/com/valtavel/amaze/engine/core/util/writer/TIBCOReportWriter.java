/*
 * Renders source and database files as HTML temp pages for a TIBCO BW assessment report, and
 * assembles that report. genReport first narrows the micro and macro API candidate maps held in
 * the ReportGenerationDataDTO, changing them in place. It then passes them, with the program map,
 * to ReportWriterHelper and ReportWriter, which write the report sections. generateTempFile and
 * generateDbTempFile each map a source path to a folder under the current directory's temp folder
 * and write one page per file. They color lines from the deprecation records kept on EachProgram
 * objects, or show database blocker keywords in red. Each public instance method is synchronized,
 * so calls on one instance run one at a time.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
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
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.reader.ProgramReader;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class TIBCOReportWriter {
	private static Logger logger = LogManager.getLogger(TIBCOReportWriter.class);

	/**
	 * Narrows microServiceInitiators in place to its JPA, DAO and Entity programs, but only when
	 * at least one such program is present; otherwise the map is left unchanged. Every key must
	 * have an entry in programMap, because its platform is read without a null check. Example:
	 * micro keys A (DAO) and B (Controller) leave only A, while keys B and C (both Controller)
	 * stay as they are.
	 */
	private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, EachProgram> programMap) {
		HashMap<String, EachProgram> temp = new HashMap<String, EachProgram>();
		boolean sessionBeanPresent = false;
		sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")
						|| programMap.get(ser.getKey()).getPlatform().equals("DAO")
						|| programMap.get(ser.getKey()).getPlatform().equals("Entity"))
				.findAny().isPresent();
		if (sessionBeanPresent == true) {
			// temp collects the keys to keep. retainAll on the key set view then removes the rest
			// from the map itself, and the kept entries keep their original values.
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				EachProgram currentProgram = programMap.get(programName);
				if (platform.equals("JPA") || platform.equals("DAO") || platform.equals("Entity")) {
					temp.put(programName, currentProgram);
				}
			});
			microServiceInitiators.keySet().retainAll(temp.keySet());
		}
	}

	/**
	 * Decides the final set of macro API candidates, changing macroServiceInitiators in place.
	 * When it falls back to micro candidates, it also removes those from microServiceInitiators.
	 * temp collects kept or promoted entries, and tempService holds verb-named helper programs set
	 * aside for a later fallback. Two presence checks choose the main filter: a Session Bean EJB
	 * among the macros, and a REST Services or SOAP Service program among them. Both filters can
	 * run, and they share temp.
	 */
	private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap,
			List<String> servicePatterns) {
		HashMap temp = new HashMap<String, Boolean>();
		HashMap tempService = new HashMap<String, Boolean>();
		boolean isMicroAPIAdded = false;
		boolean isJavaBeanPresent = false;
		isJavaBeanPresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")).findAny()
				.isPresent();
		boolean isPojoPocoServicePresent = false;
		isPojoPocoServicePresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Services")
						|| programMap.get(ser.getKey()).getPlatform().equals("SOAP Service"))
				.findAny().isPresent();
		if (isJavaBeanPresent == true) {
			macroServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				// With no configured service patterns, only service-like platforms survive. With
				// patterns, everything except the data and Struts layers survives. Example: with
				// no patterns a Batch program is kept and a DAO is dropped; with patterns a
				// Controller and a Helper are both kept.
				if (servicePatterns.isEmpty()) {
					if (platform.equals("Session Bean EJB") || platform.equals("Message Bean EJB")
							|| platform.equals("SOAP Service") || platform.startsWith("REST Service")
							|| platform.equals("Batch") || platform.equals("Controller")) {
						// REST and SOAP entries go into temp as true and the others keep their
						// flag. temp only supplies the key set to retainAll below, so the values
						// stored in macroServiceInitiators are not changed here.
						if (!platform.startsWith("REST Service") && !platform.equals("SOAP Service")) {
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
			// Drops every macro whose key was not put in temp. The forEach above must finish
			// first, because retainAll changes the map being streamed.
			macroServiceInitiators.keySet().retainAll(temp.keySet());
			// programs under the configured service packages whose names contain a verb become macro services
			programMap.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				servicePatterns.stream().forEach(pattern -> {
					// Turns a package name into a path fragment: com.acme.orders becomes
					// com/acme/orders where the separator is '/'. The separator is prefixed with a
					// backslash because a backslash separator would otherwise act as an escape in
					// the replacement string. A program matches when its key contains this
					// fragment.
					pattern = pattern.replaceAll("\\.", "\\" + File.separator);
					if (programName.contains(pattern)) {
						String platform = programMap.get(programName).getPlatform();
						if (!(platform.equals("DAO") || platform.equals("Entity") || platform.equals("Entity Bean")
								|| platform.equals("JPA") || platform.equals("Struts"))) {
							File fileName = new File(programName);
							// This return only ends the lambda for the current pattern. A file
							// name with no dot is skipped for this pattern, and the next pattern
							// is still tried.
							if (fileName.getName().lastIndexOf(".") < 0) {
								return;
							}
							String temPFileName = fileName.getName().substring(0,
									fileName.getName().lastIndexOf("."));
							// The extension is stripped before tagging, so GetOrder.java is tagged
							// as GetOrder.
							List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							// A name qualifies when its tag list holds a verb tag (VB, VBD, VBG,
							// VBN, VBP, VBZ) or NNP, and the program is not already a micro
							// candidate. New entries are added with the value false.
							if (listVerbs != null
									&& (listVerbs.contains("VB") || listVerbs.contains("VBD")
											|| listVerbs.contains("VBG") || listVerbs.contains("VBN")
											|| listVerbs.contains("VBP") || listVerbs.contains("VBZ")
											|| listVerbs.contains("NNP"))
									&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								macroServiceInitiators.put(programName, false);
							}
						}
					}

				});

			});
		}
		// Second filter. REST Services, WCF Service and SOAP Service programs are kept as true,
		// and Batch keeps its flag. Verb-named ASP Helper or CSharp View Helper programs go to
		// tempService rather than temp, so the retainAll below removes them for now.
		if (isPojoPocoServicePresent == true) {
			macroServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("REST Services") || platform.equals("Batch") || platform.equals("SOAP Service")
						|| platform.equals("WCF Service")) {
					if (platform.equals("REST Services") || platform.equals("WCF Service") || platform.equals("SOAP Service")) {
						temp.put(programName, true);
					} else {
						temp.put(programName, ser.getValue());
					}
				} else if (platform.equals("ASP Helper") || platform.equals("CSharp View Helper")) {
					File fileName = new File(programName);
					String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
					List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
					if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
							|| listVerbs.contains("VBG") || listVerbs.contains("VBN") || listVerbs.contains("VBP")
							|| listVerbs.contains("VBZ") || listVerbs.contains("NNP"))
							&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
						tempService.put(programName, ser.getValue());
					}
				}
			});
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		} else if (macroServiceInitiators.keySet().size() < 5) {
			programMap.entrySet().stream().forEach(ser -> {
				// The try stops one bad entry, such as a helper file name without a dot, from
				// ending the scan. The exception is logged and the next entry is processed.
				try {
					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
								|| listVerbs.contains("VBG") || listVerbs.contains("VBN") || listVerbs.contains("VBP")
								|| listVerbs.contains("VBZ") || listVerbs.contains("NNP"))
								&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
							macroServiceInitiators.put(programName, false);
						}
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			});
		}
		// fallbacks, applied in turn while no macro service has been found
		if (macroServiceInitiators.keySet().size() == 0) {
			tempService.entrySet().stream().forEach(ser -> {
				// The helpers are also copied into temp. Once any helper has been added, the map
				// is no longer empty, so the later steps are skipped.
				temp.put((String) ((Map.Entry) ser).getKey(), ((Map.Entry) ser).getValue());
			});
			macroServiceInitiators.putAll(tempService);
		}
		// Repeats the programMap helper scan of the fewer-than-5 branch. It can add entries when
		// that branch did not run, for example when a REST or SOAP program was present.
		if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().stream().forEach(ser -> {
				try {
					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
								|| listVerbs.contains("VBG") || listVerbs.contains("VBN") || listVerbs.contains("VBP")
								|| listVerbs.contains("VBZ") || listVerbs.contains("NNP"))
								&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
							macroServiceInitiators.put(programName, false);
						}
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			});
		}
		if (macroServiceInitiators.keySet().size() == 0) {
			// Promotes DAO micro candidates with their flags. If there are none, the map stays
			// empty and the Entity step below is tried.
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("DAO")) {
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
		// programs promoted to macro services are no longer micro services
		if (isMicroAPIAdded == true) {
			// Every key in temp is removed from the micro map, so after a fallback to micro
			// candidates a program is not listed as both. Removing a key that is absent does
			// nothing.
			temp.entrySet().stream().forEach(ser -> {
				microServiceInitiators.remove((String) ((Map.Entry) ser).getKey());
			});
		}
	}

	/**
	 * Patches one line of markup. An opening <!-- without --> on the same line gets --> appended.
	 * Otherwise, if the line contains a double quote followed by a single quote and the counts of
	 * "' and '" differ, '" is appended. Example: x="'abc has one "' and no '", so it becomes
	 * x="'abc'". The comment branch takes precedence.
	 */
	private String checkLineComments(String line) {
		if (line.contains("<!--") && !line.contains("-->")) {
			line += "-->";
		} else if(line.contains("\"\'")){
			int i=getcount(line,"\"\'");
			int j=getcount(line,"\'\"");
			if(i!=j){
				line += "\'\""; 
			}
		}
		// keeps input elements from being rendered as form fields
		if (line.contains("input") && line.contains("type")) {
			line = line.replace("input", "inpt"); 
		}
		return line;
	}

	/**
	 * Counts non-overlapping occurrences by restarting the search just past each match, so
	 * getcount("aaaa", "aa") is 2 and getcount("aaa", "aa") is 1.
	 */
	public static int getcount(String str, String findStr) 
	{
	    int lastIndex = 0;
	    int count = 0;

	    while(lastIndex != -1){
	        lastIndex = str.indexOf(findStr,lastIndex);
	        if(lastIndex != -1){
	            count ++;
	            lastIndex += findStr.length();
	        }
	    }
	    return count;
	}	
	
	/**
	 * Computes, without creating anything, where the temp page for path would be written, under
	 * ../temp relative to the working directory. The folder is the part of path before its last
	 * separator, with the first segment dropped when that segment is not empty, passed through
	 * ReportWriterHelper.getDirectoryNameForTempFolder. The file name comes from fileName and the
	 * extension test from path. If path has no separator after its first character, directory
	 * stays null, the exception is swallowed and the empty string is returned.
	 */
	public synchronized String getTempFilePath(String fileName, String path) {
		String tempTempFilePath = "";
		try {
			AmazeFileUtil.getCurrentDirectory();
			File directory = null;
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0 && directoryIndex2 < directoryIndex1) {
					// Example: for src/pkg/Order.java the last separator is at 7 and the first at
					// 3, so src/pkg becomes pkg. For a path that begins with a separator, the
					// first index is 0 and nothing is dropped.
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(".." + File.separator + "temp" + File.separator + directoryName);
			}
			// Suffix rule shared with generateTempFile: XML-like files keep their name, .html
			// sources get .txt appended, and everything else gets .html appended, so Order.java
			// maps to Order.java.html.
			if (path.endsWith(".xml") || path.endsWith(".config") || path.endsWith(".wsdl") || path.endsWith(".xsd")
					|| path.endsWith(".bpel") || path.endsWith(".jca") || path.endsWith(".wadl")) {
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



	public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		BufferedWriter reportGen = null;
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File directory = null;

			String path = fileName.getPath();
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				if (directoryIndex2 > 0 && directoryIndex2 < directoryIndex1) {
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
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
			reportGen.write("\n<html>");
			reportGen.write("\n");
			reportGen.write("\n<head></head>");
			reportGen.write("\n");
			reportGen.write("\n<body>");
			reportGen.write("\n");
			reportGen.write("\n <Table>");
			reportGen.write("\n");
			// The key is the file name up to its first .sql, so ORDERS.sql looks up ORDERS. A name
			// without .sql is used whole.
			Object dbDetail = dbDetailMap.get(fileName.getName().split("\\.sql")[0]);
			DatabaseObject obj = null;
			DatabaseTable table = null;
			if (dbDetail instanceof DatabaseObject) {
				obj = (DatabaseObject) dbDetail;
				for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
					// Escaping happens before highlighting, so the inserted font tags stay as
					// markup while the script's own angle brackets and quotes are shown as text.
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptText.getScriptText();
						for (DbKeywordObject blocker : obj.getBlockers()) {
							// Each blocker keyword is matched literally, through Pattern.quote,
							// and case-insensitively. quoteReplacement stops a $ or backslash in
							// the keyword from being read as a group reference. The match is
							// rewritten in the blocker's own spelling, so blocker ROWNUM turns
							// rownum into <font color="red">ROWNUM</font>.
							replacedString = replacedString.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()),
									Matcher.quoteReplacement("<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>"));
							scriptHtml = scriptHtml.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()),
									Matcher.quoteReplacement("<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>"));
						}
						// The highlighted but unescaped text is written back into the
						// EachDatabaseScriptText held in dbDetailMap, so later readers of that
						// object see the font tags.
						scriptText.setScriptText(replacedString);
					}
					// A failed row write is logged, and the loop moves on to the next script text.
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
				// Same steps as the DatabaseObject branch, using the table's script texts and
				// blockers.
				for (EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptText.getScriptText();
						for (DbKeywordObject blocker : table.getBlockers()) {
							replacedString = replacedString.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()),
									Matcher.quoteReplacement("<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>"));
							scriptHtml = scriptHtml.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()),
									Matcher.quoteReplacement("<font color=\"red\">" + blocker.getSourceKeyStr() + "</font>"));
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
			reportGen.write("\n</html>");
			reportGen.write("\n");
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		} finally {
			// The writer is closed on every path, including when a write above threw. A failure to
			// close is only logged.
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
	 * Writes the temp page for one source file under <current directory>/temp/<folder>, choosing
	 * the folder as generateDbTempFile does. Non-XML-like files become an HTML table with one row
	 * per kept line. Rows are colored from this file's deprecation records in the containerization
	 * or Tomcat maps, both keyed by absolute path. XML-like files are copied as plain lines.
	 * Errors are logged, and both the reader and the writer are closed in finally.
	 */
	public synchronized void generateTempFile(File fileName, HashMap<String, EachProgram> programMap,
			File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired,
			HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
		BufferedWriter reportGen = null;
		BufferedReader bufferedReader = null;
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			int LoC = 0;
			File directory = null;
			String path = fileName.getPath();
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				if (directoryIndex2 > 0 && directoryIndex2 < directoryIndex1) {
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
				// An .html source is written to a .txt file without the opening html, body and
				// table tags. Its lines still go through the table-row branches below, and the
				// closing tags are still appended.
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
				// XML-like files keep their own name in the temp folder.
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			}
			bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			EachProgram currentProgram = null;
			// The program record is looked up by absolute path. A new empty EachProgram is used
			// when none exists, and getNormalLine is read from it.
			if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
				currentProgram = programMap.get(fileName.getAbsolutePath());
			}
			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}

			// LoC counts lines from 1 and is the key into both getDeprecatedLines and
			// getNormalLine, so those maps must be keyed by 1-based line number.
			while ((line = bufferedReader.readLine()) != null) {
				LoC++;
				if (!(fileName.getName().endsWith(".xml")) && !(fileName.getName().endsWith(".config"))
						&& !(fileName.getName().endsWith(".wsdl"))
						&& !(fileName.getName().endsWith(".xsd"))
						&& !(fileName.getName().endsWith(".bpel"))
						&& !(fileName.getName().endsWith(".jca"))
						&& !(fileName.getName().endsWith(".wadl"))) {
					// Lines are escaped before any check, so markup characters in the source are
					// shown as text rather than rendered.
					line = escapeHtml(line);
					// An entry in the containerization map takes precedence. The Tomcat map is
					// consulted only when this file has no containerization entry.
					if (containerizationRefactoringRequired != null
							&& containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
						EachProgram containerizationRefactoringReq = containerizationRefactoringRequired
								.get(fileName.getAbsolutePath());
						// When the file's entry has no deprecated lines at all, none of its lines
						// writes a row.
						if (containerizationRefactoringReq != null
								&& containerizationRefactoringReq.getDeprecatedLines() != null
								&& containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
							EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines()
									.get(LoC);
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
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
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {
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
								String lineNormal = currentProgram.getNormalLine().get(LoC);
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
							EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);
							// Same coloring as the containerization branch, but it checks the
							// deprecated type before the decommissioned one.
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {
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
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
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
								String lineNormal = currentProgram.getNormalLine().get(LoC);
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
						Object obj = dbDetailMap
								.get(fileName.getName().split("\\.sql")[0]);

						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
					} else {
						// Files with no refactoring entry follow the same normal-line rule as the
						// else branches above.
						String lineNormal = currentProgram.getNormalLine().get(LoC);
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
					// XML-like content is copied unescaped. Each line is preceded and followed by
					// a newline, so the copy has blank lines between the original lines.
					reportGen.write("\n" + line);
					reportGen.write("\n");
				}
			}
			// The closing tags are appended for every non-XML-like file, including the .txt copy
			// of an .html source.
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
				reportGen.write("\n</html>");
				reportGen.write("\n");
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			// The reader and the writer are closed in separate try blocks, so a failure closing
			// the reader does not leave the writer open.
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
	 * Returns the value's toString, or the empty string when the map is null or holds no value for
	 * key.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		if (targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		}
		return "";
	}

	/**
	 * Writes the TIBCO BW Application assessment report into reportGen and closes it, in the layout of
	 * ReportWriter.genReport: Application Snapshot, Containerization and RePlatform Readiness
	 * (ContainerizationRefactoringWriter), Macro and Micro API Candidates.
	 */
	public synchronized void genReport(BufferedWriter reportGen, ReportGenerationDataDTO data, Map<String, Object> targetMap) {
		try {
			// cleanMicroAPI runs first because cleanMacroAPI reads the narrowed micro keys to
			// exclude micro candidates, and may move some of them into the macro map. Both change
			// the maps inside data, so the sections written below see the cleaned lists.
			cleanMicroAPI(data.getMicroServiceInitiators(), data.getProgramMap());
			cleanMacroAPI(data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap(), data.getServicePatterns());
			ReportWriterHelper.writeReportStart(reportGen, "TIBCO BW Application Assessment Report - " + data.getProjectFile().getName(), targetMap);
			new ReportWriter().writeApplicationSnapshot(reportGen, data, targetMap, "TIBCO");
			ReportWriterHelper.writeContainerizationTabs(reportGen, data.getProgramMap(), data.getContainerizationRefactoringRequired(),
					data.getTomcatReplatformRefactoringRequired(), data.getEffortsRequired());
			ReportWriterHelper.writeServiceTabsAndEnd(reportGen, data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap());
		} catch (Exception ex) {
			// Any exception, including one from the cleaning steps, is logged, and the remaining
			// sections are not written.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
