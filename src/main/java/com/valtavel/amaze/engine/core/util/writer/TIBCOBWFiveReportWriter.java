/*
 * Produces the TIBCO BW5 assessment output: two CSV listings (activities and XPath-style
 * functions), per-source temp files that show each source line coloured by its deprecation status,
 * and the main report, whose sections are written by ReportWriter and ReportWriterHelper.
 * genReport first narrows the micro- and macro-service initiator maps in place, with cleanMicroAPI
 * and then cleanMacroAPI. Both maps are keyed by program path and classified by the platform
 * string stored for that path in the program map. After that it writes the CSVs and the report
 * sections in a fixed order. generateTempFile and generateDbTempFile mirror the source folder
 * layout under a "temp" folder of the current directory, and getTempFilePath builds a similar name
 * under "../temp". The public writer methods catch exceptions and log them, except
 * getTempFilePath, which returns an empty string instead.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveActivityMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveFunctionDetailValues;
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
import java.io.Closeable;
import java.io.IOException;

/**
 * The public writer methods are synchronized on the instance, so one shared writer runs
 * getTempFilePath, the temp-file generators and genReport one call at a time.
 */
public class TIBCOBWFiveReportWriter {

	/**
	 * Every catch block in this class logs the full stack trace through this logger instead of
	 * rethrowing.
	 */
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveReportWriter.class);

	/**
	 * Writes one CSV row per activity of every process entry into report/<project
	 * name>_tibcoActivityList.csv under the current directory, replacing any earlier file of that
	 * name.
	 */
	private void writeActivityListCsvFormat(List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList,
			File projectFile) {

		FileOutputStream fos = null;
		try {
			// A null or empty list returns before any file is created, so no empty CSV with only a
			// header is left behind.
			if (tibcoBWActivityList != null && tibcoBWActivityList.size() > 0 && !tibcoBWActivityList.isEmpty()) {
				final String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				final File fileName = new File(projectFolderPath + File.separator + "report" + File.separator
						+ projectFile.getName() + "_tibcoActivityList.csv");
				// The "report" folder must already exist. Otherwise createNewFile throws, the
				// catch below logs it, and no file is written.
				fileName.createNewFile();
				// A single counter runs across all process entries, so S.No keeps counting from
				// one process to the next instead of restarting at 1.
				int tibcoBWActivitySrlNo = 0;
				fos = new FileOutputStream(fileName);
				String listHeader = "S.No,Process Path,Process Name,Activity Name,Activity Type,Sub Process,Sub Process Path,Understanding Flow,Spring Migration,Integration Testing,Addition Efforts(Spl Case),Estimated Hours,\n";
				fos.write(listHeader.getBytes());
				for (TIBCOBWFiveActivityMultivalues tibcoBWActivityDetails : tibcoBWActivityList) {
					// The activity, type, sub-process and sub-process-path lists are read in
					// parallel by index i. The type list must be at least as long as the activity
					// list, and both sub-process lists must hold index i for every sub-process
					// activity.
					for (int i = 0; i < tibcoBWActivityDetails.getTibcoBWFiveActivityList().size(); i++) {
						// The number is used up before the process-name check. For example, a
						// first entry with two activities and an empty process name writes no
						// rows, and the next entry's first row gets S.No 3.
						tibcoBWActivitySrlNo += 1;
						String subProcessName = "";
						String subProcessPath = "";
						// The match is a case-sensitive substring test, so a type of "subprocess"
						// or "callsubprocess" fills the two sub-process columns, while
						// "SubProcess" leaves them empty.
						if (tibcoBWActivityDetails.getTibcoBWFiveActivityTypeList().get(i).contains("subprocess")) {
							subProcessName = tibcoBWActivityDetails.getTibcoBWFiveSubProcessList().get(i);
							subProcessPath = tibcoBWActivityDetails.getTibcoBWFiveSubProcessPathList().get(i);
						}
						if (tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName() != null
								&& !tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName().isEmpty()) {
							// Only the first seven of the header's twelve columns are filled, and
							// the estimation columns stay empty. For example, a plain activity
							// gives "1,path,Main,Start,start,,,".
							String line = tibcoBWActivitySrlNo + "," + tibcoBWActivityDetails.getTibcoBWFiveCurrentProcessPath() + ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName() + ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityList().get(i) + ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityTypeList().get(i) + "," + subProcessName + ","
									+ subProcessPath + ",\n";
							// getBytes encodes the row with the platform default charset, and the
							// header is encoded the same way.
							fos.write(line.getBytes());
						}

					}
				}
			}
		} catch (Exception ex) {
			// An exception stops the loop. Rows already written stay in the file, because the
			// finally block still flushes and closes the stream.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		} finally {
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
	 * Writes one row per function name into report/<project name>_tibcoFunctionList.csv, with "()"
	 * appended to each name.
	 */
	private void writeTibcoFunctionCsvFormat(List<TIBCOBWFiveFunctionDetailValues> tibcoBWFunctionDetailList,
			File projectFile) {

		FileOutputStream fos = null;
		try {
			if (tibcoBWFunctionDetailList != null && tibcoBWFunctionDetailList.size() > 0
					&& !tibcoBWFunctionDetailList.isEmpty()) {
				final String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				final File fileName = new File(projectFolderPath + File.separator + "report" + File.separator
						+ projectFile.getName() + "_tibcoFunctionList.csv");
				fileName.createNewFile();
				int tibcoBWFunctionSrlNo = 0;
				fos = new FileOutputStream(fileName);
				String listHeader = "S.No,Process Name,Tibco Function Name,\n";
				fos.write(listHeader.getBytes());

				for (TIBCOBWFiveFunctionDetailValues tibcoFunctionDetails : tibcoBWFunctionDetailList) {
					// An entry is skipped when its function list is null or empty, or when its
					// process name is null. An empty process name is still written.
					if (tibcoFunctionDetails.getTibcoBWFunctionsList() != null
							&& !tibcoFunctionDetails.getTibcoBWFunctionsList().isEmpty()
							&& tibcoFunctionDetails.getTibcoBWFunctionProcessName() != null) {
						for (int i = 0; i < tibcoFunctionDetails.getTibcoBWFunctionsList().size(); i++) {
							// Unlike the activity CSV, the counter only advances for rows that are
							// written. For example, process "Main" with functions concat and upper
							// gives "1,Main,concat(),", then "2,Main,upper(),".
							tibcoBWFunctionSrlNo += 1;
							String line = tibcoBWFunctionSrlNo + "," + tibcoFunctionDetails.getTibcoBWFunctionProcessName() + ","
									+ tibcoFunctionDetails.getTibcoBWFunctionsList().get(i) + "()" + ",\n";
							fos.write(line.getBytes());
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		} finally {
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
	 * When at least one micro-service initiator is a JPA, DAO or Entity program, keeps only those
	 * initiators. If there is none, the map is left unchanged. For example, {A: JPA, B: REST}
	 * becomes {A}, while {B: REST, C: Batch} stays as it is.
	 */
	private void cleanMicroAPI(final HashMap<String, Boolean> microServiceInitiators,
			final HashMap<String, EachProgram> programMap) {
		final HashMap<String, EachProgram> temp = new HashMap<>();
		boolean sessionBeanPresent = false;
		// Every initiator key must have an entry with a non-null platform in programMap, or
		// getPlatform or equals throws here. The parallel stream only reads, to test whether a
		// match exists.
		sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")
						|| programMap.get(ser.getKey()).getPlatform().equals("DAO")
						|| programMap.get(ser.getKey()).getPlatform().equals("Entity"))
				.findAny().isPresent();
		if (sessionBeanPresent) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				final EachProgram currentProgram = programMap.get(programName);
				if (platform.equals("JPA") || platform.equals("DAO") || platform.equals("Entity")) {
					temp.put(programName, currentProgram);
				}
			});
			// Removing keys through keySet().retainAll removes the matching entries from the
			// caller's map itself.
			microServiceInitiators.keySet().retainAll(temp.keySet());
		}
	}

	/**
	 * Narrows the macro-service initiators by platform, may add helper programs whose file names
	 * yield the listed tag codes, and when the map ends up empty falls back step by step to helper
	 * services and then to DAO, Entity and JPA micro-services, which then move out of the micro
	 * map.
	 */
	private void cleanMacroAPI(final HashMap<String, Boolean> macroServiceInitiators,
			final HashMap<String, Boolean> microServiceInitiators, final HashMap<String, EachProgram> programMap,
			final List<String> servicePatterns) {
		// temp collects the keys to keep and the fallback entries across all stages. Both platform
		// filters add to it, and the last step removes all of its keys from the micro map.
		final HashMap temp = new HashMap();
		// tempService holds ASP and C# view helpers found while REST or SOAP services are present.
		// It is used only by the first fallback, when nothing else survives.
		final HashMap tempService = new HashMap();
		boolean isMicroAPIAdded = false;
		boolean isJavaBeanPresent = false;
		// Both flags are computed from the map as it is on entry, before either branch below adds
		// or removes entries.
		isJavaBeanPresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")).findAny().isPresent();
		boolean isPojoPocoServicePresent = false;
		isPojoPocoServicePresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Services")
						|| programMap.get(ser.getKey()).getPlatform().equals("SOAP Service"))
				.findAny().isPresent();
		if (isJavaBeanPresent) {
			macroServiceInitiators.entrySet().stream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				// With no service patterns, only the six listed service and controller platforms
				// survive. With patterns, every platform survives except the five data-layer and
				// Struts platforms.
				if (servicePatterns.isEmpty()) {
					if (platform.equals("Session Bean EJB") || platform.equals("Message Bean EJB")
							|| platform.equals("SOAP Service") || platform.equals("REST Service") || platform.equals("Batch")
							|| platform.equals("Controller")) {
						if (platform.equals("REST Service") || platform.equals("SOAP Service")) {
							// The forced true reaches only temp, which is used for retainAll. The
							// value kept in macroServiceInitiators is the original one, unless a
							// later fallback copies temp into it.
							temp.put(programName, true);
						} else {
							temp.put(programName, ser.getValue());
						}
					}
				} else {
					if (!(platform.equals("DAO") || platform.equals("Entity") || platform.equals("Entity Bean")
							|| platform.equals("JPA") || platform.equals("Struts"))) {
						temp.put(programName, ser.getValue());
					}
				}
			});
			macroServiceInitiators.keySet().retainAll(temp.keySet());
			// Adds extra candidates from the whole program map: any program whose path contains a
			// service pattern, whose platform is not a data-layer or Struts one, and whose base
			// file name yields one of the listed tag codes.
			programMap.entrySet().stream().forEach(ser -> {
				final String programName = ser.getKey();
				servicePatterns.stream().forEach(pattern -> {
					// The dots of a package-style pattern become path separators. For example,
					// "com.acme.svc" becomes "com/acme/svc" on Unix, so it can match inside a file
					// path. The return below only skips the current pattern.
					pattern = pattern.replaceAll("\\.", "\\" + File.separator);
					if (programName.contains(pattern)) {
						final String platform = programMap.get(programName).getPlatform();
						if (!(platform.equals("DAO") || platform.equals("Entity") || platform.equals("Entity Bean")
								|| platform.equals("JPA") || platform.equals("Struts"))) {
							final File fileName = new File(programName);
							// A file name without a dot would give lastIndexOf -1; it is skipped.
							if (fileName.getName().lastIndexOf(".") < 0) {
								return;
							}
							final String temPFileName = fileName.getName().substring(0,
									fileName.getName().lastIndexOf("."));
							// The extension is dropped before tagging. For example,
							// "CreateOrder.java" is tagged as "CreateOrder". The result must hold
							// at least one of VB, VBD, VBG, VBN, VBP, VBZ or NNP.
							final List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							if (listVerbs != null
									&& (listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
											|| listVerbs.contains("VBN") || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
											|| listVerbs.contains("NNP"))) {
								// A program that is already a micro-service initiator, looked up
								// by its absolute path, is not added. A program that is added gets
								// the value false, which replaces any earlier value.
								if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
									macroServiceInitiators.put(programName, false);
								}
							}
						}
					}
				});
			});
		}
		// Like the branch above, but for REST, SOAP and WCF services and Batch programs. The three
		// services get true in temp, and Batch keeps its own value.
		if (isPojoPocoServicePresent) {
			macroServiceInitiators.entrySet().stream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				if (platform.equals("REST Services") || platform.equals("Batch") || platform.equals("SOAP Service")
						|| platform.equals("WCF Service")) {
					if (platform.equals("REST Services") || platform.equals("WCF Service") || platform.equals("SOAP Service")) {
						temp.put(programName, true);
					} else {
						temp.put(programName, ser.getValue());
					}
				} else {
					// A qualifying helper is only set aside in tempService. It is not kept in
					// temp, so the retainAll below drops it from the macro map for now.
					if (platform.equals("ASP Helper") || platform.equals("CSharp View Helper")) {
						final File fileName = new File(programName);
						final String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						final List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null
								&& (listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
										|| listVerbs.contains("VBN") || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
										|| listVerbs.contains("NNP"))) {
							if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								tempService.put(programName, ser.getValue());
							}
						}
					}
				}
			});
			// temp may also hold keys from the Session Bean branch, so when both flags are set,
			// the survivors of both filters are kept.
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		} else {
			// Without REST or SOAP services, helper programs are added only while fewer than five
			// macro initiators remain. For example, with 5 or more initiators this scan is skipped
			// entirely.
			if (macroServiceInitiators.keySet().size() < 5) {
				programMap.entrySet().stream().forEach(ser -> {
					// A failure for one program, for example substring on a file name with no dot,
					// is logged, and the scan goes on with the next program.
					try {
						final String programName = ser.getKey();
						final File fileName = new File(ser.getKey());
						final String platform = programMap.get(programName).getPlatform();
						if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
							final String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
							final List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							if (listVerbs != null
									&& (listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
											|| listVerbs.contains("VBN") || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
											|| listVerbs.contains("NNP"))) {
								if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
									macroServiceInitiators.put(programName, false);
								}
							}
						}
					} catch (Exception e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}

				});
			}
		}
		// Fallbacks while no macro service is found: helper services, then DAO, entity and JPA programs.
		if (macroServiceInitiators.keySet().size() == 0) {
			// The set-aside helpers also go into temp, so the last step also removes them from the
			// micro map.
			tempService.entrySet().stream().forEach(ser -> temp.put(((Map.Entry) ser).getKey(), ((Map.Entry) ser).getValue()));
			macroServiceInitiators.putAll(tempService);
		}

		// Same helper scan as the else branch above, but with no size guard, because the map is
		// empty here.
		if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().stream().forEach(ser -> {
				try {
					final String programName = ser.getKey();
					final File fileName = new File(ser.getKey());
					final String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						final String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						final List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null
								&& (listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
										|| listVerbs.contains("VBN") || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
										|| listVerbs.contains("NNP"))) {
							if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								macroServiceInitiators.put(programName, false);
							}
						}
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			});
		}
		// Each data-layer fallback sets isMicroAPIAdded even when it finds nothing. putAll copies
		// all of temp, not only the entries found in this step.
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				if (platform.equals("DAO")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				if (platform.equals("Entity") || platform.equals("Entity Bean")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				if (platform.equals("JPA")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}
		// A program moved into the macro map by a fallback is removed from the micro map, so it is
		// not listed as both. For example, micro {D: DAO, E: Entity} with an empty macro map ends
		// as macro {D} and micro {E}.
		if (isMicroAPIAdded) {
			temp.entrySet().stream().forEach(ser -> microServiceInitiators.remove(((Map.Entry) ser).getKey()));
		}
	}

	// Closes an unterminated markup comment or quote pair and masks "input" when a type is present.
	private String checkLineComments(String line) {
		// The else makes the two fixes mutually exclusive: a line with an open "<!--" gets no
		// quote-pair check.
		if (line.contains("<!--") && !line.contains("-->")) {
			line = line + "-->";
		} else if (line.contains("\"'")) {
			// getcount counts non-overlapping occurrences. For example, a line with one "\"'" and
			// no "'\"" gives i=1 and j=0, so "'\"" is appended.
			final int i = getcount(line, "\"'");
			final int j = getcount(line, "'\"");
			if (i != j) {
				line = line + "'\"";
			}
		}
		if (line.contains("input") && line.contains("type")) {
			// Every case-sensitive occurrence is replaced. For example, `<input type="text">`
			// becomes `<inpt type="text">`.
			line = line.replace("input", "inpt");
		}
		return line;
	}

	/**
	 * Returns how many non-overlapping times findStr occurs in str. After each match the search
	 * resumes past the match, so getcount("aaaa", "aa") is 2.
	 */
	public static int getcount(final String str, final String findStr) {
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
	 * Writes temporary report files for program and database script sources and
	 * resolves their temp file paths.
	 */



	public synchronized String getTempFilePath(String fileName, String path) {

		String tempTempFilePath = "";

		try {

			File directory = null;
			AmazeFileUtil.getCurrentDirectory();
			// With "/" as the separator and the path "proj/src/a/B.java", index1 is 10 and index2
			// is 4. The prefix "proj/src/a" is reduced to "src/a", which drops the first segment.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			// A path that starts with a separator has index2 equal to 0, so its whole prefix,
			// including the leading separator, is kept.
			if (directoryIndex1 > 0) {
				String directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0 && directoryIndex2 < directoryIndex1) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(".." + File.separator + "temp" + File.separator + directoryName);
			}

			// The extension test uses path, while the name comes from fileName. XML-like files
			// keep their name, ".html" gets ".txt" appended, and anything else gets ".html"
			// appended. For example, "Main.java" becomes "Main.java.html". These are the same
			// rules generateTempFile uses for its output name.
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
	 * Writes <source file name>.html for one SQL script. It holds a one-column table with one row
	 * per script text of the database object or table recorded for that file in dbDetailMap.
	 */
	public synchronized void generateDbTempFile(File fileName, File projectFile,Map dbDetailMap) {

		BufferedWriter reportGen = null;
		try {
			String temp_dir = AmazeFileUtil.getCurrentDirectory();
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
				// The folder is derived from the source path as in getTempFilePath, but under the
				// current directory. A path with no separator, or with one only at index 0, goes
				// to temp/<project name> instead.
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
			// The key is the file name up to the first ".sql". For example, "ORDERS.sql" gives
			// "ORDERS" and "a.sql.bak" gives "a". The match is case-sensitive, so "X.SQL" is
			// looked up unchanged. A value that is neither type, including null, yields an empty
			// table.
			Object o= dbDetailMap.get(fileName.getName().split("\\.sql")[0]);
			DatabaseObject obj=null;
			DatabaseTable table=null;
			  if(o instanceof DatabaseObject){
				  obj=(DatabaseObject) o;
				  for(EachDatabaseScriptText scriptText:obj.getDbScriptTexts()){
					  String scriptHtml = escapeHtml(scriptText.getScriptText());
					  // The rendered cell uses the escaped copy, and the keyword is escaped before
					  // matching, so a keyword containing '<' or '&' still matches inside the
					  // escaped text. Each keyword is matched literally, ignoring case. The match
					  // is replaced by the keyword's own spelling, so the highlighted text takes
					  // the keyword's casing.
					  if(scriptText.isContainsBlocker()){
						  String replaceableString
						  =scriptText.getScriptText();
						  for(DbKeywordObject blocker:obj.getBlockers()){
							  replaceableString =replaceableString.replaceAll("(?i)"+Pattern.quote(blocker.getSourceKeyStr()),
									  Matcher.quoteReplacement("<font color=\"red\">"+blocker.getSourceKeyStr()+"</font>"));
							  scriptHtml =scriptHtml.replaceAll("(?i)"+Pattern.quote(escapeHtml(blocker.getSourceKeyStr())),
									  Matcher.quoteReplacement("<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>"));
						  }
						  // The unescaped text with the red font tags is stored back into the
						  // script text object, so the entry in dbDetailMap keeps the marked-up
						  // text after this call.
						  scriptText.setScriptText(replaceableString);
					  }
					  // A failed row is logged and the loop moves on to the next script text. An
					  // error outside the loop is logged by the outer catch, and the file is still
					  // closed.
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
				  // Same rendering as the DatabaseObject branch, using the table's own script
				  // texts and blocker keywords.
				  table=(DatabaseTable) o;
				  for(EachDatabaseScriptText scriptText:table.getDbScriptTexts()){
					  String scriptHtml = escapeHtml(scriptText.getScriptText());
					  if(scriptText.isContainsBlocker()){
						  String replaceableString
						  =scriptText.getScriptText();
						  for(DbKeywordObject blocker:table.getBlockers()){
							  replaceableString =replaceableString.replaceAll("(?i)"+Pattern.quote(blocker.getSourceKeyStr()),
									  Matcher.quoteReplacement("<font color=\"red\">"+blocker.getSourceKeyStr()+"</font>"));
							  scriptHtml =scriptHtml.replaceAll("(?i)"+Pattern.quote(escapeHtml(blocker.getSourceKeyStr())),
									  Matcher.quoteReplacement("<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>"));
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

			// The closing tags are written only when no exception occurred earlier. Otherwise the
			// finally block closes a partial file.
			reportGen.write("\n </Table>");
			reportGen.write("\n");
			reportGen.write("\n</body>");
			reportGen.write("\n");
			reportGen.write("\n</html>");
			reportGen.write("\n");
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		} finally {
			closeQuietly(reportGen);
		}
	}

	/**
	 * Copies one source file into its temp file. XML-like files are copied line by line. Other
	 * files become table rows, coloured by the containerization or Tomcat replatform findings for
	 * that file, and otherwise filtered by the program's normal lines.
	 */
	public synchronized void generateTempFile(File fileName,
                                              HashMap<String, EachProgram> programMap, File projectFile,
                                              HashMap<String, EachProgram> containerizationRefactoringRequired,
                                              HashMap<String, EachProgram> tomcatReplatformRefactoringRequired,HashMap dbDetailMap) {

		BufferedWriter reportGen = null;
		BufferedReader bufferedReader = null;
		try {
			String temp_dir = AmazeFileUtil.getCurrentDirectory();
			int LoC = 0;
			File directory = null;
			String path = fileName.getPath();
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			// The output folder is derived from the source path exactly as in generateDbTempFile.
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				if (directoryIndex2 > 0 && directoryIndex2 < directoryIndex1) {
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
			// XML, config, WSDL, XSD, BPEL, JCA and WADL files keep their own name and get no HTML
			// wrapper.
			if (!(fileName.getName().endsWith((".xml"))) && !(fileName.getName().endsWith((".config")))
					&& !(fileName.getName().endsWith((".wsdl")))
					&& !(fileName.getName().endsWith((".xsd")))
					&& !(fileName.getName().endsWith((".bpel")))
					&& !(fileName.getName().endsWith((".jca")))
					&& !(fileName.getName().endsWith((".wadl")))) {

				// For ".html" sources the name gets ".txt" appended, and the opening markup is
				// skipped. The rows and closing tags below are still written.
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

			bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			EachProgram currentProgram = null;
			// The program map is keyed by absolute path. A file without an entry gets a fresh
			// EachProgram, so only its getNormalLine entries decide which lines appear.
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
					line = escapeHtml(line);
					// A containerization entry for the file takes precedence. The Tomcat
					// replatform map is consulted only when the file has no containerization
					// entry.
					if (containerizationRefactoringRequired != null &&
							containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
						EachProgram containerizationRefactoringReq = containerizationRefactoringRequired
								.get(fileName.getAbsolutePath());
						// When the file's entry exists but its deprecated-line map is null or
						// empty, no row is written for this line.
						if (containerizationRefactoringReq != null
								&& containerizationRefactoringReq.getDeprecatedLines() != null
								&& containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

							EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines()
									.get(LoC);
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {

								line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
								// The check runs after spaces have become "&nbsp", so a line of
								// three spaces still gives a row ("&nbsp&nbsp&nbsp"). Only an
								// empty or tab-only line is dropped.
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
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {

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

								lineNormal = currentProgram.getNormalLine().get(LoC);

								// A blank normal line is written as a single "&nbsp" cell rather
								// than as an empty cell.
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
						// Same rules as the containerization branch above. The two deprecation
						// types are tested in the opposite order, which gives the same result
						// because each line has a single type.
						EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired
								.get(fileName.getAbsolutePath());
						if (replatformRefactoringReq != null
								&& replatformRefactoringReq.getDeprecatedLines() != null
								&& replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

							EachLine eachLine = replatformRefactoringReq.getDeprecatedLines()
									.get(LoC);
							if (eachLine != null && eachLine.getLineText() != null
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {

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
									&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {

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

								lineNormal = currentProgram.getNormalLine().get(LoC);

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
						// When neither refactoring map lists the file, every line of an .sql file
						// is written as an escaped black row, whether or not it is a normal line,
						// as long as dbDetailMap is not empty.
						Object obj=dbDetailMap.get(fileName.getName().split("\\.sql")[0]);
						
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						String style = "black";
						reportGen.write("\n  <TD><font color=\"" + style + "\">" + line + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
						
					}else {

						String lineNormal = null;

						// This is the path for files with no refactoring findings. A line appears
						// only if its number is a key of the program's getNormalLine map.
						lineNormal = currentProgram.getNormalLine().get(LoC);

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

					// XML-like lines are copied unescaped. Each one is preceded and followed by a
					// newline, so an empty line separates consecutive source lines.
					reportGen.write("\n" + line);
					reportGen.write("\n");

				}

			}

			// The closing markup is written for every non-XML-like type, including the .txt output
			// of .html sources.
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
				reportGen.write("\n</html>");
				reportGen.write("\n");
			}
		} catch (Exception ex) {
			// An exception stops the copy at the current line. The finally block closes the reader
			// first and then the writer, leaving the partial output on disk.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			closeQuietly(bufferedReader);
			closeQuietly(reportGen);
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
	 * Closes the given resource, skipping null and logging an IOException, so a failed close
	 * inside a finally block does not propagate.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}

	/**
	 * Returns the value's toString for the key, or an empty string when the map is null, the key
	 * is missing or the value is null.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		if (targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		}
		return "";
	}

	/**
	 * Writes the TIBCO BW5 Application assessment report into reportGen and closes it, in the layout of
	 * ReportWriter.genReport: Application Snapshot, Containerization and RePlatform Readiness
	 * (ContainerizationRefactoringWriter), Macro and Micro API Candidates.
	 */
	public synchronized void genReport(BufferedWriter reportGen, ReportGenerationDataDTO data, Map<String, Object> targetMap) {
		try {
			// cleanMicroAPI runs before cleanMacroAPI, whose DAO, Entity and JPA fallbacks read
			// entries from the micro-service map and remove them. An exception in either step,
			// such as an initiator with no program entry, skips all writing below.
			cleanMicroAPI(data.getMicroServiceInitiators(), data.getProgramMap());
			cleanMacroAPI(data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap(), data.getServicePatterns());
			// Both CSV writers catch their own failures, so a missing report folder does not stop
			// the HTML report.
			writeActivityListCsvFormat(data.getTibcoBWActivityList(), data.getProjectFile());
			writeTibcoFunctionCsvFormat(data.getTibcoBWFunctionDetailList(), data.getProjectFile());
			// The section writers are called in page order: header, snapshot, containerization
			// tabs, then the service tabs, which also write the end of the report.
			ReportWriterHelper.writeReportStart(reportGen, "TIBCO BW5 Application Assessment Report - " + data.getProjectFile().getName(), targetMap);
			new ReportWriter().writeApplicationSnapshot(reportGen, data, targetMap, "TIBCO");
			ReportWriterHelper.writeContainerizationTabs(reportGen, data.getProgramMap(), data.getContainerizationRefactoringRequired(),
					data.getTomcatReplatformRefactoringRequired(), data.getEffortsRequired());
			ReportWriterHelper.writeServiceTabsAndEnd(reportGen, data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getProgramMap());
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
