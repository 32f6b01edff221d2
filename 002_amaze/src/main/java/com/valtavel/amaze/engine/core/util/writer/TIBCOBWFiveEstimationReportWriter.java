package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveActivityMultivalues;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes TIBCO BW5 estimation reports, including the CSV activity list, and
 * prunes and fills the program maps used for micro and macro service
 * detection.
 */
public class TIBCOBWFiveEstimationReportWriter {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveEstimationReportWriter.class);

	/**
	 * Method to write each list of activities from the processes into a CSV file
	 * 
	 * @param tibcoBWActivityList
	 * @param projectFile
	 */

	private void writeActivityListCsvFormat(List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList,
			File projectFile) {

		FileOutputStream fos = null;

		try {
			if (tibcoBWActivityList != null && tibcoBWActivityList.size() > 0 && !tibcoBWActivityList.isEmpty()) {

				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				File fileName = new File(projectFolderPath + File.separator + "report"
						+ File.separator + projectFile.getName() + "_tibcoActivityList.csv");
				// Needs the report folder to exist; otherwise the IOException is logged and
				// nothing is written. An existing file is truncated by the stream.
				fileName.createNewFile();
				int tibcoBWActivitySrlNo = 0;

				fos = new FileOutputStream(fileName);
				// Rows fill only the first seven columns; the estimation columns stay empty.
				String listHeader = "S.No,Process Path,Process Name,Activity Name,Activity Type,Sub Process,Sub Process Path,Understanding Flow,Spring Migration,Integration Testing,Addition Efforts(Spl Case),Estimated Hours,\n";
				fos.write(listHeader.getBytes());

				// Iterate the activity list from each activity objects and
				// print it

				for (TIBCOBWFiveActivityMultivalues tibcoBWActivityDetails : tibcoBWActivityList) {
					// The type, subprocess and subprocess path lists are read at the same index,
					// so they must be at least as long as the activity list.
					for (int i = 0; i < tibcoBWActivityDetails.getTibcoBWFiveActivityList().size(); i++) {
						// The serial number advances even when the row is skipped for a missing
						// process name, so numbering can have gaps.
						tibcoBWActivitySrlNo++;
						String subProcessName = "";
						String subProcessPath = "";

						// If the activity is a subprocess, add subprocess name and path
						if (tibcoBWActivityDetails.getTibcoBWFiveActivityTypeList().get(i).contains("subprocess")) {
							subProcessName = tibcoBWActivityDetails.getTibcoBWFiveSubProcessList().get(i);
							subProcessPath = tibcoBWActivityDetails.getTibcoBWFiveSubProcessPathList().get(i);
						}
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
							fos.write(line.getBytes());
						}
					}
				}
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			// Flushes and closes even after a write failure, so the partial file is released.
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
		HashMap<String, EachProgram> temp = new HashMap<>();
		boolean sessionBeanPresent = false;
		// Every initiator key must be present in programMap with a non-null platform, otherwise
		// this throws.
		sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")
						|| programMap.get(ser.getKey()).getPlatform().equals("DAO")
						|| programMap.get(ser.getKey()).getPlatform().equals("Entity"))
				.findAny().isPresent();

		if (sessionBeanPresent) {
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				EachProgram currentProgram = programMap.get(programName);
				if (platform.equals("JPA") || platform.equals("DAO")
						|| platform.equals("Entity")) {
					temp.put(programName, currentProgram);
				}
			});
			// Only applies when some JPA, DAO or Entity program exists; otherwise the map is left
			// unchanged.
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
		// Collects the programs kept by every step below; it is never cleared, so later fallback
		// steps also see entries added by earlier ones.
		HashMap temp = new HashMap<>();
		HashMap tempService = new HashMap<>();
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

		if (isJavaBeanPresent) {
			macroServiceInitiators.entrySet().parallelStream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (servicePatterns.isEmpty()) {
					if (platform.equals("Session Bean EJB") || platform.equals("Message Bean EJB")
							|| platform.equals("SOAP Service") || platform.equals("REST Service")
							|| platform.equals("Batch") || platform.equals("Controller")) {
						// REST and SOAP programs are always flagged true; the other platforms keep
						// their existing flag.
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
			// retainAll on the key set removes the dropped entries from the map itself; the
			// pattern loop below may then add more entries with false.
			macroServiceInitiators.keySet().retainAll(temp.keySet());
			programMap.entrySet().parallelStream().forEach(ser -> {
				String programName = ser.getKey();
				servicePatterns.stream().forEach(pattern -> {
					// Turns a package-style pattern into a path fragment, e.g. "a.b.service"
					// becomes "a/b/service" with "/" as separator; the backslash escapes the
					// separator in the replacement, so "\" on Windows stays a literal backslash.
					pattern = pattern.replaceAll("\\.", ("\\" + File.separator));
					if (programName.contains(pattern)) {
						String platform = programMap.get(programName).getPlatform();
						if (!platform.equals("DAO") && !platform.equals("Entity")
								&& !platform.equals("Entity Bean") && !platform.equals("JPA")
								&& !platform.equals("Struts")) {
							File fileName = new File(programName);
							String temPFileName = fileName.getName().substring(0,
									fileName.getName().lastIndexOf("."));
							List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							// Penn Treebank tags: any verb form or a proper noun in the file name
							// marks the program as a service, unless it is already a micro service
							// initiator.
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

		if (isPojoPocoServicePresent) {
			macroServiceInitiators.entrySet().parallelStream().forEach(ser -> {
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
			programMap.entrySet().parallelStream().forEach(ser -> {
				// A file name without a dot makes substring throw; the exception is logged and
				// only that entry is skipped.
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

		if (macroServiceInitiators.keySet().size() == 0) {
			tempService.entrySet().parallelStream()
					.forEach(ser -> temp.put((String) ((Map.Entry) ser).getKey(), ((Map.Entry) ser).getValue()));
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		}

		if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().parallelStream().forEach(ser -> {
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

		// Fallback order when the macro map is still empty: DAO first, then Entity and Entity
		// Bean, then JPA. Each step runs only if the previous one added nothing.
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("DAO")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			// putAll also brings in anything left in temp by earlier steps, not only the DAO
			// programs.
			macroServiceInitiators.putAll(temp);
		}

		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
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
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("JPA")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}
		// Every key collected in temp leaves the micro map, so a program moved to the macro map is
		// not listed in both.
		if (isMicroAPIAdded) {
			temp.entrySet().parallelStream()
					.forEach(ser -> microServiceInitiators.remove((String) ((Map.Entry) ser).getKey()));
		}
	}

/**
 * Closes an unterminated comment or quote on the line and renames input tags
 * @param line
 * @return the adjusted line
 */

	private String checkLineComments(String line) {

		if (line.contains("<!--") && !line.contains("-->"))
			line = line + "-->"; // NOSONAR

		else if (line.contains("\"\'")) { // NOSONAR

			// Unequal opener and closer counts get a closer appended, e.g. a="'x has one opener
			// and no closer, so '" is added.
			int i = getcount(line, "\"\'");
			int j = getcount(line, "\'\"");
			if (i != j)
				line = line + "\'\""; // NOSONAR
		}

		// Renames every occurrence, including inside longer words, e.g. "inputs" becomes "inpts".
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
		int lastIndex = 0;
		int count = 0;

		while (lastIndex != -1) {

			// findStr must be non-empty, since the index advances by its length. Matches do not
			// overlap: "aaaa" with "aa" counts 2.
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
		String tempTempFilePath = "";
		try {
			AmazeFileUtil.getCurrentDirectory();
			File directory = null;

			// Example with "/" as separator: "a/b/c/file.xml" gives substring "a/b/c", then "b/c",
			// dropping the first segment and the file name.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			String directoryName = "";
			// With no separator after position zero, directory stays null, getPath throws and the
			// caught exception yields an empty string.
			if (directoryIndex1 > 0) {
				directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);

				directory = new File(".." + File.separator + "temp"
						+ File.separator + directoryName);
			}

			// Configuration and descriptor files keep their name; .html gets ".txt" and everything
			// else gets ".html" appended.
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

}
