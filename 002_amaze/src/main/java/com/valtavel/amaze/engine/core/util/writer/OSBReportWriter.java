package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OSBReportWriter {

	private static Logger logger = LogManager.getLogger(OSBReportWriter.class);

	private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, EachProgram> programMap) {
		HashMap<String, EachProgram> temp = new HashMap<String, EachProgram>();
		boolean sessionBeanPresent = false;
		// The list is narrowed only if at least one JPA, DAO or Entity initiator exists; with
		// none, the map is left as it was. Every initiator key must also be a key of programMap.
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
				if (platform.equals("JPA") || platform.equals("DAO") || platform.equals("Entity")) {
					temp.put(programName, currentProgram);
				}
			});
			microServiceInitiators.keySet().retainAll(temp.keySet());
		}
	}

	private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap,
			List<String> servicePatterns) {
		// temp is shared by every step below and never cleared, so entries collected in one step
		// stay in it for the later retainAll, putAll and removal steps.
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
			macroServiceInitiators.keySet().retainAll(temp.keySet());

			programMap.entrySet().parallelStream().forEach(ser -> {
				String programName = ser.getKey();

				servicePatterns.stream().forEach(pattern -> {
					pattern = pattern.replaceAll(File.separator + ".", File.separator + File.separator);
					if (programName.contains(pattern)) {
						String platform = programMap.get(programName).getPlatform();
						if (!(platform.equals("DAO") || platform.equals("Entity") || platform.equals("Entity Bean")
								|| platform.equals("JPA") || platform.equals("Struts"))) {
							File fileName = new File(programName);
							// Strips the extension, so "OrderService.java" becomes "OrderService".
							// A name without a dot makes substring throw.
							String temPFileName = fileName.getName().substring(0,
									fileName.getName().lastIndexOf("."));
							List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							if (listVerbs != null) {
								// These are Penn Treebank tags for verb forms and for proper
								// nouns. A file name that contains one counts as an action-like
								// service name, unless its absolute path is already a micro
								// initiator.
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
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		}

		else if (macroServiceInitiators.keySet().size() < 5) {
			programMap.entrySet().parallelStream().forEach(ser -> {
				// An exception here, such as a file name without a dot, is logged and skips only
				// that program.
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

		// The blocks from here on are a fallback chain. Each one runs only while
		// macroServiceInitiators is still empty, so the order sets priority: helpers held back in
		// tempService first, then the helper scan again, then DAO, then Entity or Entity Bean,
		// then JPA.
		if (macroServiceInitiators.keySet().size() == 0)

		{
			tempService.entrySet().parallelStream()
					.forEach(ser -> temp.put(((Map.Entry<String, Boolean>) ser).getKey(), ((Map.Entry<String, Boolean>) ser).getValue()));
			macroServiceInitiators.keySet().retainAll(temp.keySet());
		}

		if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().parallelStream().forEach(ser -> {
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

		if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().parallelStream().forEach(ser -> {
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

		// Every key in temp is removed from microServiceInitiators, so a program moved up into the
		// macro map is not reported in both maps.
		if (isMicroAPIAdded) {
			temp.entrySet().parallelStream().forEach(ser -> microServiceInitiators.remove(((Map.Entry<String, Boolean>) ser).getKey()));
		}

	}

	/**
	 * Closes an HTML comment opened on this line and balances "\"'" against "'\"" pairs. For
	 * example, one "\"'" and no "'\"" gives i=1, j=0, so "'\"" is appended.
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

		// Every "input" in the line is renamed, not only the tag name, once "type" also appears
		// anywhere in it.
		if (line.contains("input") && line.contains("type")) {
			line = line.replace("input", "inpt");
		}
		return line;
	}

	/**
	 * Counts non-overlapping matches, so getcount("aaaa", "aa") is 2. findStr must not be empty:
	 * an empty string never moves lastIndex forward.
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
	 * Builds ../temp/<dir>/<fileName>. The first path segment and the file name are dropped from
	 * the directory part. With "/" as the separator, "root/a/b/f.xml" gives "a/b" before the
	 * helper runs.
	 */
	public synchronized String getTempFilePath(String fileName, String path) {
		String tempTempFilePath = "";

		try {
			File directory = null;
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {

				String directoryName = path.substring(0, directoryIndex1);

				// A path that starts with a separator has its leading part kept unchanged.
				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}

				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(".." + File.separator + "temp" + File.separator + directoryName);
			}

			// XML-like sources keep fileName as is. Source ending in .html gets ".txt" added, and
			// anything else gets ".html" added.
			if (path.endsWith(".xml") || path.endsWith(".config") || path.endsWith(".wsdl") || path.endsWith(".xsd")
					|| path.endsWith(".bpel") || path.endsWith(".jca") || path.endsWith(".wadl")) {

				// If path has no separator after its first character, directory stays null here,
				// the catch swallows the exception, and "" is returned.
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

}
