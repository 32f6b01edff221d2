package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TIBCOBWFiveReportWriter {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveReportWriter.class);

	/**
	 * Writes one CSV row per activity under the report folder in the current directory, and that
	 * folder must already exist. A null or empty list writes no file.
	 */
	private void writeActivityListCsvFormat(List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList,
			File projectFile) {

		FileOutputStream fos = null;
		try {
			if (tibcoBWActivityList != null && tibcoBWActivityList.size() > 0 && !tibcoBWActivityList.isEmpty()) {
				final String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				final File fileName = new File(projectFolderPath + File.separator + "report" + File.separator
						+ projectFile.getName() + "_tibcoActivityList.csv");
				// If the file already exists, createNewFile leaves it in place and the stream
				// below truncates it.
				fileName.createNewFile();
				int tibcoBWActivitySrlNo = 0;
				fos = new FileOutputStream(fileName);
				String listHeader = "S.No,Process Path,Process Name,Activity Name,Activity Type,Sub Process,Sub Process Path,Understanding Flow,Spring Migration,Integration Testing,Addition Efforts(Spl Case),Estimated Hours,\n";
				fos.write(listHeader.getBytes());
				for (TIBCOBWFiveActivityMultivalues tibcoBWActivityDetails : tibcoBWActivityList) {
					for (int i = 0; i < tibcoBWActivityDetails.getTibcoBWFiveActivityList().size(); i++) {
						// The serial number advances even for rows skipped because of an empty
						// process name, so the numbering can have gaps.
						tibcoBWActivitySrlNo += 1;
						String subProcessName = "";
						String subProcessPath = "";
						// The type, sub-process and sub-process path lists are read at the same
						// index as the activity list and must be at least as long as it.
						if (tibcoBWActivityDetails.getTibcoBWFiveActivityTypeList().get(i).contains("subprocess")) {
							subProcessName = tibcoBWActivityDetails.getTibcoBWFiveSubProcessList().get(i);
							subProcessPath = tibcoBWActivityDetails.getTibcoBWFiveSubProcessPathList().get(i);
						}
						if (tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName() != null
								&& !tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName().isEmpty()) {
							String line = tibcoBWActivitySrlNo + "," + tibcoBWActivityDetails.getTibcoBWFiveCurrentProcessPath() + ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityProcessName() + ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityList().get(i) + ","
									+ tibcoBWActivityDetails.getTibcoBWFiveActivityTypeList().get(i) + "," + subProcessName + ","
									+ subProcessPath + ",\n";
							fos.write(line.getBytes());
						}

					}
				}
			}
		} catch (Exception ex) {
			// Failures are logged and not rethrown. Rows already written stay in the file because
			// the finally block still closes the stream.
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
					// Entries with no functions or no process name write nothing and take no
					// serial number.
					if (tibcoFunctionDetails.getTibcoBWFunctionsList() != null
							&& !tibcoFunctionDetails.getTibcoBWFunctionsList().isEmpty()
							&& tibcoFunctionDetails.getTibcoBWFunctionProcessName() != null) {
						for (int i = 0; i < tibcoFunctionDetails.getTibcoBWFunctionsList().size(); i++) {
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
	 * When any micro initiator is a JPA, DAO or Entity program, all others are dropped. Otherwise
	 * the map is left as it is.
	 */
	private void cleanMicroAPI(final HashMap<String, Boolean> microServiceInitiators,
			final HashMap<String, EachProgram> programMap) {
		final HashMap<String, EachProgram> temp = new HashMap<>();
		boolean sessionBeanPresent = false;
		sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")
						|| programMap.get(ser.getKey()).getPlatform().equals("DAO")
						|| programMap.get(ser.getKey()).getPlatform().equals("Entity"))
				.findAny().isPresent();
		if (sessionBeanPresent) {
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				final EachProgram currentProgram = programMap.get(programName);
				if (platform.equals("JPA") || platform.equals("DAO") || platform.equals("Entity")) {
					temp.put(programName, currentProgram);
				}
			});
			// retainAll on the key set removes the entries from the map passed in, so the caller
			// sees the change.
			microServiceInitiators.keySet().retainAll(temp.keySet());
		}
	}

	/**
	 * Narrows the macro initiators by platform, then falls back in turn to named helper files,
	 * DAO, entity and JPA programs while the set is still empty. Every initiator key must be
	 * present in programMap, or getPlatform is called on null.
	 */
	private void cleanMacroAPI(final HashMap<String, Boolean> macroServiceInitiators,
			final HashMap<String, Boolean> microServiceInitiators, final HashMap<String, EachProgram> programMap,
			final List<String> servicePatterns) {
		final HashMap temp = new HashMap();
		final HashMap tempService = new HashMap();
		boolean isMicroAPIAdded = false;
		boolean isJavaBeanPresent = false;
		isJavaBeanPresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")).findAny().isPresent();
		boolean isPojoPocoServicePresent = false;
		isPojoPocoServicePresent = macroServiceInitiators.entrySet().parallelStream()
				.filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Services")
						|| programMap.get(ser.getKey()).getPlatform().equals("SOAP Service"))
				.findAny().isPresent();
		if (isJavaBeanPresent) {
			macroServiceInitiators.entrySet().parallelStream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				if (servicePatterns.isEmpty()) {
					if (platform.equals("Session Bean EJB") || platform.equals("Message Bean EJB")
							|| platform.equals("SOAP Service") || platform.equals("REST Service") || platform.equals("Batch")
							|| platform.equals("Controller")) {
						if (platform.equals("REST Service") || platform.equals("SOAP Service")) {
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
			programMap.entrySet().parallelStream().forEach(ser -> {
				final String programName = ser.getKey();
				servicePatterns.stream().forEach(pattern -> {
					// Turns dots into the path separator so a package-style pattern such as "a.b"
					// matches a file path containing "a/b". The backslash escapes the separator in
					// the replacement, which matters when it is a backslash.
					pattern = pattern.replaceAll("\\.", "\\" + File.separator);
					if (programName.contains(pattern)) {
						final String platform = programMap.get(programName).getPlatform();
						if (!(platform.equals("DAO") || platform.equals("Entity") || platform.equals("Entity Bean")
								|| platform.equals("JPA") || platform.equals("Struts"))) {
							final File fileName = new File(programName);
							// A file name without a dot gives lastIndexOf -1 and makes substring
							// throw. In this branch nothing catches it, so it leaves the method.
							final String temPFileName = fileName.getName().substring(0,
									fileName.getName().lastIndexOf("."));
							final List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							if (listVerbs != null
									&& (listVerbs.contains("VB") || listVerbs.contains("VBD") || listVerbs.contains("VBG")
											|| listVerbs.contains("VBN") || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
											|| listVerbs.contains("NNP"))) {
								// Micro initiators are looked up by absolute path, so this
								// exclusion only works when their keys are stored as absolute
								// paths.
								if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
									macroServiceInitiators.put(programName, false);
								}
							}
						}
					}
				});
			});
		}
		if (isPojoPocoServicePresent) {
			macroServiceInitiators.entrySet().parallelStream().forEach(ser -> {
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
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		} else {
			// Helper files are only scanned here when there are fewer than 5 macro initiators and
			// no REST or SOAP program was found among them.
			if (macroServiceInitiators.keySet().size() < 5) {
				programMap.entrySet().parallelStream().forEach(ser -> {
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
			tempService.entrySet().parallelStream().forEach(ser -> temp.put(((Map.Entry) ser).getKey(), ((Map.Entry) ser).getValue()));
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		}

		if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().parallelStream().forEach(ser -> {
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
		// temp may still hold entries collected by the earlier stages, and putAll copies all of
		// them, not only the DAO programs found here.
		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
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
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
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
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
				final String programName = ser.getKey();
				final String platform = programMap.get(programName).getPlatform();
				if (platform.equals("JPA")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}
		// Every key left in temp is removed from the micro map, so programs promoted by the
		// fallbacks no longer count as micro initiators.
		if (isMicroAPIAdded) {
			temp.entrySet().parallelStream().forEach(ser -> microServiceInitiators.remove(((Map.Entry) ser).getKey()));
		}
	}

	// Closes an unterminated markup comment or quote pair and masks "input" when a type is present.
	private String checkLineComments(String line) {
		if (line.contains("<!--") && !line.contains("-->")) {
			line = line + "-->";
		} else if (line.contains("\"'")) {
			// Compares the count of "\"'" openings with "'\"" closings and appends only one
			// closing pair. For example, `x="'a` gives i = 1 and j = 0, so `'"` is appended, while
			// a line with two unmatched openings stays unbalanced.
			final int i = getcount(line, "\"'");
			final int j = getcount(line, "'\"");
			if (i != j) {
				line = line + "'\"";
			}
		}
		if (line.contains("input") && line.contains("type")) {
			// Replaces every "input" on the line, including text outside the tag name.
			line = line.replace("input", "inpt");
		}
		return line;
	}

	/**
	 * Counts non-overlapping occurrences by resuming the search just past each match; for example
	 * getcount("aaaa", "aa") is 2, not 3. findStr must not be empty, because indexOf then keeps
	 * matching at the same index and the loop never ends.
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

}
