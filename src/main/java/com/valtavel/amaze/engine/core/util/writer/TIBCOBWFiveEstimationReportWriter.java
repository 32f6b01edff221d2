/*
 * Turns the data of a TIBCO BW5 assessment into report output, and renders single source files and
 * SQL scripts as temp HTML pages. genReport is the entry point, and its order of calls matters. It
 * first prunes the micro service initiators, then prunes or refills the macro initiators using the
 * already-pruned micro map, then writes the activity CSV. Only after that does it pass the changed
 * maps to the shared report helpers. generateTempFile and generateDbTempFile each write one page,
 * colouring flagged lines, and every displayed text goes through escapeHtml first. The public
 * writers are synchronized on the instance and log exceptions instead of throwing them.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveActivityMultivalues;
import java.io.File;
import java.io.FileOutputStream;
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

/**
 * Writes TIBCO BW5 estimation reports, including the CSV activity list, and
 * prunes and fills the program maps used for micro and macro service
 * detection.
 */
public class TIBCOBWFiveEstimationReportWriter {

	/**
	 * Shared by all instances; each caught exception is logged with its full stack trace through
	 * FunctionalUtils.
	 */
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveEstimationReportWriter.class);

	/**
	 * Method to write each list of activities from the processes into a CSV file
	 * 
	 * @param tibcoBWActivityList
	 * @param projectFile
	 */

	private void writeActivityListCsvFormat(List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList,
			File projectFile) {

		// Declared outside the try so the finally block can flush and close the stream even when a
		// write fails part way.
		FileOutputStream fos = null;

		try {
			// A null or empty list writes no file at all; the size check and the isEmpty check
			// test the same condition.
			if (tibcoBWActivityList != null && tibcoBWActivityList.size() > 0 && !tibcoBWActivityList.isEmpty()) {

				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				// The CSV is named after the project folder, for example project "orderApp" gives
				// report/orderApp_tibcoActivityList.csv under the current directory. Only the file
				// is created here, so a missing report folder ends in a logged exception.
				File fileName = new File(projectFolderPath + File.separator + "report"
						+ File.separator + projectFile.getName() + "_tibcoActivityList.csv");
				fileName.createNewFile();
				// The serial number runs across every process in the list rather than restarting
				// per process, so rows are numbered over the whole file.
				int tibcoBWActivitySrlNo = 0;

				fos = new FileOutputStream(fileName);
				// The header names twelve columns, but each row below fills only the first seven,
				// so the estimate columns stay blank in the output.
				String listHeader = "S.No,Process Path,Process Name,Activity Name,Activity Type,Sub Process,Sub Process Path,Understanding Flow,Spring Migration,Integration Testing,Addition Efforts(Spl Case),Estimated Hours,\n";
				fos.write(listHeader.getBytes());

				// Iterate the activity list from each activity objects and
				// print it

				for (TIBCOBWFiveActivityMultivalues tibcoBWActivityDetails : tibcoBWActivityList) {
					// The activity list drives the loop. The type list is read at the same index,
					// and so are the two subprocess lists for subprocess rows, so all of them must
					// be at least as long as the activity list.
					for (int i = 0; i < tibcoBWActivityDetails.getTibcoBWFiveActivityList().size(); i++) {
						tibcoBWActivitySrlNo++;
						String subProcessName = "";
						String subProcessPath = "";

						// If the activity is a subprocess, add subprocess name and path
						if (tibcoBWActivityDetails.getTibcoBWFiveActivityTypeList().get(i).contains("subprocess")) {
							subProcessName = tibcoBWActivityDetails.getTibcoBWFiveSubProcessList().get(i);
							subProcessPath = tibcoBWActivityDetails.getTibcoBWFiveSubProcessPathList().get(i);
						}
						// A process with a null or empty name writes no rows, but its activities
						// have already advanced the serial counter, so numbering can jump.
						if (tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName() != null
								&& !tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName().isEmpty()) {
							String line = tibcoBWActivitySrlNo + ","
									+ tibcoBWActivityDetails.getTibcoBWFiveCurrentProcessPath()
									+ ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName()
									+ ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityList().get(i)
									+ ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityTypeList().get(i)
									+ "," + subProcessName + ","
									+ subProcessPath + "," + "\n";
							// getBytes uses the platform default charset, so non-ASCII names
							// depend on the running JVM.
							fos.write(line.getBytes());
						}
					}
				}
			}

		} catch (Exception ex) {
			// Any failure stops the CSV at the rows written so far and is only logged; genReport
			// goes on to the HTML report.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			// Flush and close run even after a failure above; an error while closing is logged
			// separately.
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}

	/**
	 * Keeps only the JPA, DAO and Entity programs among the micro service
	 * initiators when any of them is present
	 * 
	 * @param microServiceInitiators
	 * @param programMap
	 */

	private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, EachProgram> programMap) {
		// Collects the initiators to keep; only its key set matters, because it drives the
		// retainAll below.
		HashMap<String, EachProgram> temp = new HashMap<>();
		boolean sessionBeanPresent = false;
		// Every initiator key must exist in programMap with a non-null platform, otherwise a
		// NullPointerException escapes to genReport, whose catch then skips the rest of the
		// report.
		sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")
						|| programMap.get(ser.getKey()).getPlatform().equals("DAO")
						|| programMap.get(ser.getKey()).getPlatform().equals("Entity"))
				.findAny().isPresent();

		// When no JPA, DAO or Entity initiator exists, the map is left as it is. Otherwise, for
		// example, {A: JPA, B: Servlet, C: DAO} is cut to {A, C}.
		if (sessionBeanPresent) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				EachProgram currentProgram = programMap.get(programName);
				if (platform.equals("JPA") || platform.equals("DAO")
						|| platform.equals("Entity")) {
					temp.put(programName, currentProgram);
				}
			});
			// retainAll on the key set removes entries from the caller's map in place, so the
			// change is visible to everything genReport runs afterwards.
			microServiceInitiators.keySet().retainAll(temp.keySet());
		}
	}

	/**
	 * Cleans the macro service initiators by platform and service patterns,
	 * falling back to helper and micro service programs when none remain
	 * 
	 * @param macroServiceInitiators
	 * @param microServiceInitiators
	 * @param programMap
	 * @param servicePatterns
	 */

	private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap,
			List<String> servicePatterns) {
		// temp is reused across phases: first for the kept macro candidates, later for programs
		// promoted from the micro map. tempService holds helper programs held back for the first
		// fallback.
		HashMap temp = new HashMap<>();
		HashMap tempService = new HashMap<>();
		// Set when any micro fallback runs, so that the promoted programs are afterwards removed
		// from the micro map.
		boolean isMicroAPIAdded = false;
		boolean isJavaBeanPresent = false;
		// Uses the same programMap lookup as cleanMicroAPI, so a missing key or null platform
		// throws here too.
		isJavaBeanPresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")).findAny()
				.isPresent();
		boolean isPojoPocoServicePresent = false;
		// The platform must equal "REST Services" or "SOAP Service" exactly to enable the second
		// branch below.
		isPojoPocoServicePresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Services")
						|| programMap.get(ser.getKey()).getPlatform().equals("SOAP Service"))
				.findAny().isPresent();

		// Bean branch. Without service patterns it keeps only service-like platforms; with
		// patterns it keeps everything except data-layer and Struts programs.
		if (isJavaBeanPresent) {
			macroServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (servicePatterns.isEmpty()) {
					if (platform.equals("Session Bean EJB") || platform.equals("Message Bean EJB")
							|| platform.equals("SOAP Service") || platform.equals("REST Service")
							|| platform.equals("Batch") || platform.equals("Controller")) {
						// REST and SOAP programs are forced to true, while the other kept
						// platforms keep their existing flag.
						if (!platform.equals("REST Service") && !platform.equals("SOAP Service")) {
							temp.put(programName, ser.getValue());
						} else {
							temp.put(programName, true);
						}
					}
				} else {
					if (!platform.equals("DAO") && !platform.equals("Entity")
							&& !platform.equals("Entity Bean") && !platform.equals("JPA")
							&& !platform.equals("Struts")) {
						temp.put(programName, ser.getValue());
					}
				}
			});
			// Drops every macro entry that the loop above did not put in temp.
			macroServiceInitiators.keySet().retainAll(temp.keySet());
			// Then every program whose path contains a service pattern may be added. For example,
			// pattern "com.acme.svc" becomes com/acme/svc on a "/" file system before the contains
			// test.
			programMap.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				servicePatterns.stream().forEach(pattern -> {
					// The replacement string escapes the separator so that a "\" on Windows is
					// inserted literally rather than read as an escape.
					pattern = pattern.replaceAll("\\.", ("\\" + File.separator));
					if (programName.contains(pattern)) {
						String platform = programMap.get(programName).getPlatform();
						if (!platform.equals("DAO") && !platform.equals("Entity")
								&& !platform.equals("Entity Bean") && !platform.equals("JPA")
								&& !platform.equals("Struts")) {
							File fileName = new File(programName);
							// A file name without an extension is skipped; this return only ends
							// the lambda for the current pattern.
							if (fileName.getName().lastIndexOf(".") < 0) {
								return;
							}
							String temPFileName = fileName.getName().substring(0,
									fileName.getName().lastIndexOf("."));
							// A name counts as service-like when the NLP tags include any verb tag
							// or NNP. The micro check compares against the absolute path, so it
							// relies on micro keys being absolute paths; matches are added with
							// flag false.
							List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
									|| listVerbs.contains("VBG") || listVerbs.contains("VBN") || listVerbs.contains("VBP")
									|| listVerbs.contains("VBZ") || listVerbs.contains("NNP"))
									&& !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								macroServiceInitiators.put(programName, false);
							}
						}
					}
				});
			});
		}

		// Runs after the bean branch. temp may still hold that branch's entries, so the retainAll
		// below keeps those as well.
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
					// A helper name without a dot makes substring throw, and nothing inside this
					// loop catches it.
					String temPFileName = fileName.getName().substring(0,
							fileName.getName().lastIndexOf("."));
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
				try {

					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0,
								fileName.getName().lastIndexOf("."));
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

		// From here on is a fallback chain: each step runs only while the macro map is still
		// empty. The first step uses the helpers held back in tempService, which only the
		// REST/SOAP branch fills.
		if (macroServiceInitiators.keySet().size() == 0) {
			tempService.entrySet().stream()
					.forEach(ser -> temp.put((String) ((Map.Entry) ser).getKey(), ((Map.Entry) ser).getValue()));
			macroServiceInitiators.putAll(tempService);
		}

		// Repeats the helper scan over the whole programMap, this time regardless of how many
		// entries the map had before.
		if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().stream().forEach(ser -> {
				try {

					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0,
								fileName.getName().lastIndexOf("."));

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

		// DAO micro initiators are promoted to macro. The flag is set even when none is found,
		// because the removal below is then a no-op.
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("DAO")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			// temp holds only promoted programs here, since an empty macro map means every earlier
			// temp key was already dropped.
			macroServiceInitiators.putAll(temp);
		}

		// Next fallback: Entity and Entity Bean programs, tried only when no DAO program was
		// promoted.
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
		// Last fallback: JPA programs from the micro map.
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
		// Each program promoted by a fallback leaves the micro map, so it is not listed as both a
		// macro and a micro candidate.
		if (isMicroAPIAdded) {
			temp.entrySet().stream()
					.forEach(ser -> microServiceInitiators.remove((String) ((Map.Entry) ser).getKey()));
		}
	}

/**
 * Closes an unterminated comment or quote on the line and renames input tags
 * @param line
 * @return the adjusted line
 */

	private String checkLineComments(String line) {

		// An HTML comment opened on the line but not closed gets "-->" appended, so it does not
		// swallow the markup written after it.
		if (line.contains("<!--") && !line.contains("-->"))
			line = line + "-->"; // NOSONAR

		else if (line.contains("\"\'")) { // NOSONAR

			// Compares double-quote-then-single-quote openings with their reverse. For example, a
			// line with one opening and no closing pair gets a closing pair appended.
			int i = getcount(line, "\"\'");
			int j = getcount(line, "\'\"");
			if (i != j)
				line = line + "\'\""; // NOSONAR
		}

		// Every "input" on such a line is renamed, including inside longer words such as "inputs".
		if (line.contains("input") && line.contains("type"))
			line = line.replace("input", "inpt");

		return line;
	}

/**
 * Counts the non-overlapping occurrences of findStr in str
 * @param str
 * @param findStr
 * @return the number of occurrences
 */

	public static int getcount(String str, String findStr) {
		// Each search resumes just past the previous match, so getcount("aaaa", "aa") is 2, not 3.
		int lastIndex = 0;
		int count = 0;

		// An empty findStr never moves lastIndex forward, so callers must pass a non-empty string
		// or the loop does not end.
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
 * get the temp file path
 * @param fileName
 * @param path
 * @return the temp file path, or an empty string on failure
 */

	public synchronized String getTempFilePath(String fileName, String path) {
		// Stays empty when any step below throws, because the catch swallows the exception.
		String tempTempFilePath = "";
		try {
			// The result of this call is not used; the path below is built relative to the parent
			// of the working directory instead.
			AmazeFileUtil.getCurrentDirectory();
			File directory = null;

			// For "proj/src/A.java" with "/" as separator, index1 is 8 and index2 is 4, so
			// directoryName becomes "proj/src" and then "src" before the helper maps it.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			String directoryName = "";
			// A path with no separator, or only a leading one, leaves directory null; the getPath
			// call below then throws and the method returns "".
			if (directoryIndex1 > 0) {
				directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0 && directoryIndex2 < directoryIndex1) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);

				directory = new File(".." + File.separator + "temp"
						+ File.separator + directoryName);
			}

			// The naming follows generateTempFile: descriptor files keep their name, .html sources
			// get ".txt" added, and everything else gets ".html".
			if (path.endsWith(".xml") || path.endsWith(".config")
					|| path.endsWith(".wsdl") || path.endsWith(".xsd")
					|| path.endsWith(".bpel") || path.endsWith(".jca")
					|| path.endsWith(".wadl")) {

				tempTempFilePath = directory.getPath() + File.separator + fileName;
			} else {
				if (path.endsWith(".html")) {
					tempTempFilePath = directory.getPath() + File.separator + fileName + ".txt";

				} else {
					tempTempFilePath = directory.getPath() + File.separator + fileName + ".html";
				}
			}

		} catch (Exception e) { // NOSONAR
								// Intentionally empty
		}
		return tempTempFilePath;
	}



	
	/**
	 * Renders the script texts of the database object or table matching the SQL file name as an
	 * HTML table in the temp folder, colouring blocker keywords red and changing the stored script
	 * texts along the way.
	 */
	public synchronized void generateDbTempFile(File fileName,File projectFile,Map dbDetailMap){
		
		try {
				// The folder is derived the same way as in getTempFilePath, but under the current
				// directory. A path with no inner separator falls back to temp/<project folder
				// name>.
				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				BufferedWriter estimationReportGen=null;
				File directory= null;
				String path = fileName.getPath();
				int directoryIndex1 = path.lastIndexOf(File.separator);
				int directoryIndex2 = path.indexOf(File.separator);
				if(directoryIndex1>0){
					String directoryName = fileName.getPath().substring(0,directoryIndex1);
					if(directoryIndex2>0 && directoryIndex2<directoryIndex1){
						directoryName = directoryName.substring(directoryIndex2+1,directoryIndex1);
					}
							
					directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
					directory= new File(projectFolderPath+File.separator+"temp"+File.separator+directoryName); 
				}
				else{
					String directoryName = projectFolderPath+File.separator+"temp"+File.separator+projectFile.getName();
					directory= new File(directoryName); 
				}
				
				// The folder must exist before genTemp opens the output file inside it.
				AmazeFileUtil.createDirectory(directory.getPath());
				
		  
				int LoC = 0;
				// The writer is opened outside the inner try; if genTemp throws, the outer catch
				// logs it and nothing has to be closed.
				estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName()+".html");
				try {
				estimationReportGen.write("\n<html>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n<head></head>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n<body>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n "	+ "<Table>");
				estimationReportGen.write("\n");
				// The key is the text before the first ".sql". For example "orders.sql" gives the
				// key "orders".
				Object detail = dbDetailMap.get(fileName.getName().split("\\.sql")[0]);
				DatabaseObject obj = null;
				DatabaseTable table = null;
				// A detail of neither type, including a missing key, leaves the table with no
				// rows.
				if(detail instanceof DatabaseObject){
					obj = (DatabaseObject)detail;
					for(EachDatabaseScriptText scriptText : obj.getDbScriptTexts()){
						// The text is escaped before highlighting, so the only live markup in the
						// cell is the font tags added below.
						String displayText = escapeHtml(scriptText.getScriptText());
						// Only texts flagged as containing a blocker are highlighted; the others
						// are written escaped but unchanged.
						if(scriptText.isContainsBlocker()){
							String replacedString = displayText;
							for(DbKeywordObject blocker : obj.getBlockers()){
								// The blocker keyword is escaped the same way as the script text
								// so that a keyword containing '&', '<' or quotes still matches.
								// The keyword is matched literally and case-insensitively,
								// and the font tags are added after escaping so they stay live
								// markup.
								replacedString = replacedString.replaceAll("(?i)"+Pattern.quote(escapeHtml(blocker.getSourceKeyStr())), Matcher.quoteReplacement("<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>"));
							}
							// The highlighted, escaped text is stored back on the shared script
							// text object. Anyone reading it afterwards gets HTML rather than the
							// raw script, and escaping it again turns "&lt;" into "&amp;lt;".
							scriptText.setScriptText(replacedString);
							displayText = replacedString;
						}
						// A failed row write is logged and the loop moves on to the next script
						// text.
						try {
							estimationReportGen
							.write("\n  <TR>");
							estimationReportGen.write("\n");

							estimationReportGen
									.write("\n  <TD><font color=\"black\">"
											+ displayText + "</font></TD>");
							estimationReportGen.write("\n");
							estimationReportGen
							.write("\n  </TR>");
							estimationReportGen.write("\n");
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					}
				}else if(detail instanceof DatabaseTable){
					table = (DatabaseTable)detail;
					for(EachDatabaseScriptText scriptText : table.getDbScriptTexts()){
						String displayText = escapeHtml(scriptText.getScriptText());
						if(scriptText.isContainsBlocker()){
							String replacedString = displayText;
							for(DbKeywordObject blocker : table.getBlockers()){
								replacedString = replacedString.replaceAll("(?i)"+Pattern.quote(escapeHtml(blocker.getSourceKeyStr())), Matcher.quoteReplacement("<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>"));
							}
							scriptText.setScriptText(replacedString);
							displayText = replacedString;
						}
						try {
							estimationReportGen
							.write("\n  <TR>");
							estimationReportGen.write("\n");

							estimationReportGen
									.write("\n  <TD><font color=\"black\">"
											+ displayText + "</font></TD>");
							estimationReportGen.write("\n");
							estimationReportGen
							.write("\n  </TR>");
							estimationReportGen.write("\n");
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					}
				}
							
				// The closing markup is written even when no rows were produced, so the page stays
				// well formed.
				estimationReportGen.write("\n "
						+ "</Table>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n</body>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n</html>");
				estimationReportGen.write("\n");
				} finally {
					// Closes the writer even when a write above fails.
					estimationReportGen.close();
				}
			
			} catch (Exception e) {				
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
	}
	
    /**
     * Copies one source file into the temp folder. Descriptor-like files are copied verbatim;
     * other files become an HTML table with one row per line, coloured from the refactoring maps.
     * The containerization map wins, and the Tomcat map is used only when the file has no
     * containerization entry.
     */
    public synchronized void generateTempFile(File fileName,HashMap<String,EachProgram> programMap,File projectFile,HashMap<String,EachProgram> containerizationRefactoringRequired,HashMap<String,EachProgram> tomcatReplatformRefactoringRequired,HashMap dbDetailMap){
		
		try {
				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				BufferedWriter estimationReportGen=null;
				
				
				int LoC = 0;
				File directory= null;
				String path = fileName.getPath();
				int directoryIndex1 = path.lastIndexOf(File.separator);
				int directoryIndex2 = path.indexOf(File.separator);
				if(directoryIndex1>0){
					String directoryName = fileName.getPath().substring(0,directoryIndex1);
					if(directoryIndex2>0 && directoryIndex2<directoryIndex1){
						directoryName = directoryName.substring(directoryIndex2+1,directoryIndex1);
					}
					directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
					directory= new File(projectFolderPath+File.separator+"temp"+File.separator+directoryName); 
				}
				else{
					String directoryName = projectFolderPath+File.separator+"temp"+File.separator+projectFile.getName();
					directory= new File(directoryName); 
				}
				
				AmazeFileUtil.createDirectory(directory.getPath());
				
				// descriptor and XML-like files are copied as plain text, everything else becomes an HTML table
				if(fileName.getName().endsWith(".xml")||fileName.getName().endsWith(".config")||fileName.getName().endsWith(".wsdl")||fileName.getName().endsWith(".xsd")
						||fileName.getName().endsWith(".bpel")||fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")){
					estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName());
				}else{
					// An .html source gets a ".txt" file without opening markup, yet its lines and
					// the closing tags below are still written as table markup.
					if(path.endsWith(".html")){
						estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName()+".txt");
					}else{
						estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName()+".html");
						estimationReportGen.write("\n<html>");
						estimationReportGen.write("\n");
						estimationReportGen.write("\n<head></head>");
						estimationReportGen.write("\n");
						estimationReportGen.write("\n<body>");
						estimationReportGen.write("\n");
						estimationReportGen.write("\n "	+ "<Table>");
						estimationReportGen.write("\n");
					}
				}
			
				
				// The reader is opened after the writer; the finally below closes both once the
				// loop ends or fails.
				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
				try {
						
				String line = "";
				EachProgram currentProgram = null;
				// Programs are keyed by absolute path. A file absent from programMap gets a new
				// EachProgram, whose normal-line map then decides which lines appear.
				if(programMap.get(fileName.getAbsolutePath()) instanceof EachProgram){
					currentProgram = programMap.get(fileName.getAbsolutePath());
				}
				if(currentProgram==null)
				{
					 currentProgram = new EachProgram();
				}
				

				while ((line = bufferedReader.readLine()) != null) {
					
					// Counts from 1, so LoC matches the line-number keys of the deprecated-line
					// and normal-line maps.
					LoC++;
					if(fileName.getName().endsWith(".xml")||fileName.getName().endsWith(".config")||fileName.getName().endsWith(".wsdl")||fileName.getName().endsWith(".xsd")
							||fileName.getName().endsWith(".bpel")||fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")){
						estimationReportGen.write("\n"+line);
						estimationReportGen.write("\n");
					}else{
						
						// Escaping happens once here, before any branch, so table cells never
						// carry raw markup from the source.
						line = escapeHtml(line);
						if(containerizationRefactoringRequired!=null&&containerizationRefactoringRequired.get(fileName.getAbsolutePath())!=null){
						
								EachProgram containerizationRefactoringReq = containerizationRefactoringRequired.get(fileName.getAbsolutePath());
								// When the entry has no deprecated lines, this condition fails for
								// every line and the file's table stays empty.
								if(containerizationRefactoringReq!=null&&containerizationRefactoringReq.getDeprecatedLines()!=null && containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0 ){
									EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines().get(LoC);
									// A decommissioned line is replaced by its recorded text in
									// red, with spaces turned into "&nbsp". A blank recorded text
									// writes no row.
									if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
										line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
										if(line.trim().length()>0)
										{
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"red\">"
															+ line + "</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}
									}
									else if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {
										
										line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
										if(line.trim().length()>0){
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"orange\">"
															+ line + "</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}
									

									}else{
										
										// Unflagged lines are written in black only if the
										// program's normal-line map has an entry for this line
										// number.
										String lineNormal = currentProgram.getNormalLine().get(LoC);
										// Lines missing from the normal-line map get no row. A
										// blank normal line becomes a single &nbsp cell so the row
										// keeps its height.
										if(lineNormal!=null&&line.trim().length()==0){
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}else if(lineNormal!=null){
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"black\">"
															+ line + "</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}
										

									}
								
								}	
							}
							else if(tomcatReplatformRefactoringRequired!=null&&tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath())!=null){
								
								EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath());
								// As above, an entry with no deprecated lines leaves the file's
								// table empty.
								if(replatformRefactoringReq!=null&&replatformRefactoringReq.getDeprecatedLines()!=null && replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0 ){
									EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);
									if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
											line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
											if(line.trim().length()>0){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"orange\">"
																+ line + "</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}
									}else if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
											line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
											if(line.trim().length()>0){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"red\">"
																+ line + "</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}
									}else{
											
											// The same normal-line rule as the containerization
											// branch applies here.
											String lineNormal = currentProgram.getNormalLine().get(LoC);
											if(lineNormal!=null&&line.trim().length()==0){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}else if(lineNormal!=null){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"black\">"
																+ line + "</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}
											

									}
								
								}	
							}else{
								// When dbDetailMap is non-empty, every line of a .sql file is
								// written in black, with no normal-line check.
								if(fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()){
									Object obj = dbDetailMap.get(fileName.getName().split(".sql")[0]);
									estimationReportGen
									.write("\n  <TR>");
									estimationReportGen.write("\n");

									estimationReportGen
											.write("\n  <TD><font color=\"black\">"
													+ line + "</font></TD>");
									estimationReportGen.write("\n");
									estimationReportGen
									.write("\n  </TR>");
									estimationReportGen.write("\n");
								}else{
									// Other files show only the lines present in the normal-line
									// map, with blank ones kept as a single &nbsp cell.
									String lineNormal = currentProgram.getNormalLine().get(LoC);
									if(lineNormal!=null&&line.trim().length()==0){
										estimationReportGen
										.write("\n  <TR>");
										estimationReportGen.write("\n");

										estimationReportGen
												.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
										estimationReportGen.write("\n");
										estimationReportGen
										.write("\n  </TR>");
										estimationReportGen.write("\n");
									}else if(lineNormal!=null){
										estimationReportGen
										.write("\n  <TR>");
										estimationReportGen.write("\n");
	
										estimationReportGen
												.write("\n  <TD><font color=\"black\">"
														+ line + "</font></TD>");
										estimationReportGen.write("\n");
										estimationReportGen
										.write("\n  </TR>");
										estimationReportGen.write("\n");
									}
								}
							}
						
						
					}
					
				}
						
				
				// Descriptor files were copied raw, so they get no closing markup.
				if(fileName.getName().endsWith(".xml")||fileName.getName().endsWith(".config")||fileName.getName().endsWith(".wsdl")||fileName.getName().endsWith(".xsd")
						||fileName.getName().endsWith(".bpel")||fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")){
				
				}else{
					estimationReportGen.write("\n "
							+ "</Table>");
					estimationReportGen.write("\n");
					estimationReportGen.write("\n</body>");
					estimationReportGen.write("\n");
					estimationReportGen.write("\n</html>");
					estimationReportGen.write("\n");
				}
				} finally {
					// Both streams are closed whether the loop finished or failed.
					bufferedReader.close();
					estimationReportGen.close();
				}
			
			} catch (Exception ex) {
				
				// A failure is only logged, so a partly written temp file can remain on disk.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				
			}
	}
	
    /**
     * Null returns null. Each character is handled once, so no output of one call is escaped again
     * within that call. For example "a<b" becomes "a&lt;b".
     */
    private static String escapeHtml(String text){
		if(text==null){
			return null;
		}
		// Sized to the input length; each escaped character grows the builder beyond that.
		StringBuilder sb = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The numeric reference also covers HTML 4 readers, which have no named entity for
				// the apostrophe.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
    /**
     * Returns the value's toString, or "" for a null map, a missing key or a null value; for
     * example, {"x": 5} with key "x" gives "5".
     */
    private String getTargetValue(Map<String,Object> targetMap, String key){
		if(targetMap!=null && targetMap.get(key)!=null){
			return targetMap.get(key).toString();
		}else{
			return "";
		}
	}

	/**
	 * Writes the TIBCO BW5 Estimation Report assessment report into reportGen and closes it, in the layout of
	 * ReportWriter.genReport: Application Snapshot, Containerization and RePlatform Readiness
	 * (ContainerizationRefactoringWriter), Macro and Micro API Candidates.
	 */
	public synchronized void genReport(BufferedWriter reportGen, ReportGenerationDataDTO data, Map<String, Object> targetMap) {
		// The micro map must be pruned first, because cleanMacroAPI reads it. Both clean steps
		// change data's maps in place before any writer reads them.
		try {
			cleanMicroAPI(data.getMicroServiceInitiators(), data.getProgramMap());
			cleanMacroAPI(data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap(), data.getServicePatterns());
			// The CSV is written before the HTML report starts, so a CSV failure, which is only
			// logged, does not affect the report.
			writeActivityListCsvFormat(data.getTibcoBWActivityList(), data.getProjectFile());
			ReportWriterHelper.writeReportStart(reportGen, "TIBCO BW5 Estimation Report - " + data.getProjectFile().getName(), targetMap);
			// "TIBCO" is passed to the shared snapshot writer as the technology label.
			new ReportWriter().writeApplicationSnapshot(reportGen, data, targetMap, "TIBCO");
			ReportWriterHelper.writeContainerizationTabs(reportGen, data.getProgramMap(), data.getContainerizationRefactoringRequired(),
					data.getTomcatReplatformRefactoringRequired(), data.getEffortsRequired());
			// This helper also writes the end of the report, so nothing else may be written to
			// reportGen after it.
			ReportWriterHelper.writeServiceTabsAndEnd(reportGen, data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap());
		} catch (Exception ex) {
			// Any exception, including programMap lookup failures in the clean steps, stops the
			// remaining sections and is only logged.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
