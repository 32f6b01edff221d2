package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BPELReportWriter {
    private static Logger logger = LogManager.getLogger(BPELReportWriter.class);

    /**
     * If any initiator is JPA, DAO or Entity, only those are kept; otherwise the map is left
     * unchanged. Every initiator key must be present in programMap.
     */
    private void cleanMicroAPI(Map<String, Boolean> microServiceInitiators, Map<String, EachProgram> programMap) {
        // filled from a parallel stream, so access is synchronized
        Map<String, EachProgram> temp = Collections.synchronizedMap(new HashMap<String, EachProgram>());
        boolean sessionBeanPresent = false;
        sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
                .filter(ser -> (programMap.get(ser.getKey()).getPlatform().equals("JPA")
                        || programMap.get(ser.getKey()).getPlatform().equals("DAO")
                        || programMap.get(ser.getKey()).getPlatform().equals("Entity")))
                .findAny().isPresent();
        if (sessionBeanPresent) {
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        EachProgram currentProgram = programMap.get(programName);
                        if (platform.equals("JPA") || (platform.equals("DAO"))
                                || (platform.equals("Entity"))) {
                            temp.put(programName, currentProgram);
                        }
                    });
            // retainAll on the key view removes the dropped entries from the caller's map itself.
            microServiceInitiators.keySet().retainAll(temp.keySet());
        }
    }

    /**
     * Narrows macroServiceInitiators in place and may move entries out of microServiceInitiators.
     * Every key must be present in programMap.
     */
    private void cleanMacroAPI(Map<String, Boolean> macroServiceInitiators, Map<String, Boolean> microServiceInitiators,
                               Map<String, EachProgram> programMap, List<String> servicePatterns) {
        // both maps are filled from parallel streams, so access is synchronized
        Map temp = Collections.synchronizedMap(new HashMap());
        Map tempService = Collections.synchronizedMap(new HashMap());
        boolean isMicroAPIAdded = false;
        boolean isJavaBeanPresent = false;
        isJavaBeanPresent = macroServiceInitiators.entrySet().parallelStream()
                .filter(ser -> (programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB"))).findAny()
                .isPresent();
        boolean isPojoPocoServicePresent = false;
        isPojoPocoServicePresent = macroServiceInitiators.entrySet().parallelStream()
                .filter(ser -> (programMap.get(ser.getKey()).getPlatform().equals("REST Services")
                        || programMap.get(ser.getKey()).getPlatform().equals("SOAP Service")))
                .findAny().isPresent();
        if (isJavaBeanPresent) {
            macroServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        // With no service patterns, a whitelist of service platforms applies. With
                        // patterns, everything except persistence and Struts programs is kept.
                        if (servicePatterns.isEmpty()) {
                            if (platform.equals("Session Bean EJB") || (platform.equals("Message Bean EJB"))
                                    || (platform.equals("SOAP Service"))
                                    || (platform.equals("REST Service")) || platform.equals("Batch")
                                    || platform.equals("Controller")) {
                                // REST and SOAP services are always marked true; other kept
                                // programs keep their existing flag.
                                if (platform.equals("REST Service") || platform.equals("SOAP Service")) {
                                    temp.put(programName, true);
                                } else {
                                    temp.put(programName, ser.getValue());
                                }
                            }
                        } else {
                            if (!(platform.equals("DAO")) && !(platform.equals("Entity"))
                                    && !(platform.equals("Entity Bean")) && !(platform.equals("JPA"))
                                    && !(platform.equals("Struts"))) {
                                temp.put(programName, ser.getValue());
                            }
                        }
                    });
            macroServiceInitiators.keySet().retainAll(temp.keySet());
            // programs matching a service pattern whose names read as actions become macro initiators
            programMap.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        servicePatterns.stream().forEach(pattern -> {
                            // Each dot becomes the platform separator so a package pattern matches
                            // a file path. The backslash before the separator makes replaceAll
                            // insert it literally, which matters when the separator is itself a
                            // backslash.
                            pattern = pattern.replaceAll("\\.", "\\" + File.separator);
                            if (programName.contains(pattern)) {
                                String platform = programMap.get(programName).getPlatform();
                                if (!(platform.equals("DAO")) && !(platform.equals("Entity"))
                                        && !(platform.equals("Entity Bean")) && !(platform.equals("JPA"))
                                        && !(platform.equals("Struts"))) {
                                    File fileName = new File(programName);
                                    // The file name must contain a dot. Without one, lastIndexOf
                                    // returns -1 and substring throws; no catch surrounds this
                                    // call.
                                    String temPFileName = fileName.getName().substring(0,
                                            fileName.getName().lastIndexOf("."));
                                    List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                    // These are Penn Treebank tags: any verb form, or a singular
                                    // proper noun. A program is skipped if the micro map already
                                    // holds its absolute path.
                                    if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                            || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                            || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                            || listVerbs.contains("NNP"))
                                            && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                        // This writes into the macro map while iterating
                                        // programMap, not the macro map.
                                        macroServiceInitiators.put(programName, false);
                                    }
                                }
                            }
                        });
                    });
        }
        if (isPojoPocoServicePresent) {
            macroServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("REST Services") || (platform.equals("Batch"))
                                || (platform.equals("SOAP Service"))
                                || (platform.equals("WCF Service"))) {
                            if (platform.equals("REST Services") || (platform.equals("WCF Service"))
                                    || (platform.equals("SOAP Service"))) {
                                temp.put(programName, true);
                            } else {
                                temp.put(programName, ser.getValue());
                            }

                        } else if (platform.equals("ASP Helper")
                                || platform.equals("CSharp View Helper")) {
                            File fileName = new File(programName);
                            String temPFileName = fileName.getName().substring(0,
                                    fileName.getName().lastIndexOf("."));
                            List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                            if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                    || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                    || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                    || listVerbs.contains("NNP"))
                                    && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                // These helpers are held aside and are used only if no macro
                                // initiator survives.
                                tempService.put(programName, ser.getValue());
                            }
                        }

                    });
            // Helpers placed in tempService are not in temp, so this drops them for now.
            macroServiceInitiators.keySet().retainAll(temp.keySet());
        } else if (macroServiceInitiators.keySet().size() < 5) {
            programMap.entrySet().parallelStream()
                    .forEach(ser -> {
                        try {
                            String programName = ser.getKey();
                            File fileName = new File(ser.getKey());
                            String platform = programMap.get(programName).getPlatform();
                            if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
                                // A name without a dot throws here. The catch below logs it and
                                // the other entries carry on.
                                String temPFileName = fileName.getName().substring(0,
                                        fileName.getName().lastIndexOf("."));
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                        || listVerbs.contains("NNP"))
                                        && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                    macroServiceInitiators.put(programName, false);
                                }
                            }

                        } catch (Exception e) {
                            logger.error(FunctionalUtils.getExceptionStackTrace(e));
                        }
                    });
        }
        // fallbacks when no macro initiator remains
        if (macroServiceInitiators.keySet().isEmpty()) {
            // An empty map makes the retainAll below a no-op. The effect of this block is to stage
            // the verb-named helpers in temp for the putAll fallbacks further down.
            tempService.entrySet().parallelStream().forEach(ser -> temp.put(((Map.Entry<String, Boolean>) ser).getKey(),
                    ((Map.Entry<String, Boolean>) ser).getValue()));
            macroServiceInitiators.keySet().retainAll(temp.keySet());
        }
        if (macroServiceInitiators.keySet().size() == 0) {
            programMap.entrySet().parallelStream()
                    .forEach(ser -> {
                        try {
                            String programName = ser.getKey();
                            File fileName = new File(ser.getKey());
                            String platform = programMap.get(programName).getPlatform();
                            if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
                                String temPFileName = fileName.getName().substring(0,
                                        fileName.getName().lastIndexOf("."));
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                        || listVerbs.contains("NNP"))
                                        && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                    macroServiceInitiators.put(programName, false);
                                }
                            }

                        } catch (Exception e) {
                            logger.error(FunctionalUtils.getExceptionStackTrace(e));
                        }
                    });
        }
        // The fallbacks run in a fixed order: DAO first, then Entity or Entity Bean, then JPA.
        // Each runs only while the macro map is still empty. The flag is set even when a stage
        // finds nothing.
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("DAO")) {
                            temp.put(programName, ser.getValue());
                        }
                    });
            isMicroAPIAdded = true;
            // temp is never cleared between stages. So putAll also brings in everything collected
            // earlier, including the tempService entries copied at the fallback above.
            macroServiceInitiators.putAll(temp);
        }
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("Entity") || (platform.equals("Entity Bean"))) {
                            temp.put(programName, ser.getValue());
                        }
                    });
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("JPA")) {
                            temp.put(programName, ser.getValue());
                        }
                    });
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }

        if (isMicroAPIAdded) {
            // Every key gathered in temp is removed from the micro initiators, so a promoted
            // program is not listed as both macro and micro.
            temp.entrySet().parallelStream()
                    .forEach(ser -> microServiceInitiators.remove(((Map.Entry<String, Boolean>) ser).getKey()));
        }
    }

    // closes unterminated comments and quotes and neutralises input tags in a line
    private String checkLineComments(String line) {
        // An HTML comment opened but not closed on this line is closed at the end of the line.
        if (line.contains("<!--") && !line.contains("-->")) {
            line += "-->";
        } else if (line.contains("\"'")) {
            // If the two quote pairs occur unequal numbers of times, one closing pair is appended.
            int i = getcount(line, "\"'");
            int j = getcount(line, "'\"");
            if (i != j) {
                line += "'\"";
            }
        }
        if (line.contains("input") && line.contains("type")) {
            // Every occurrence of "input" in the line is renamed, including those inside longer
            // words.
            line = line.replace("input", "inpt");
        }
        return line;
    }

    /**
     * Counts non-overlapping matches: getcount("aaaa", "aa") is 2. An empty findStr never advances
     * the index and the loop never ends.
     */
    public static int getcount(String str, String findStr) {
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
     * The folder is "../temp/<dir>", relative to the working directory. The result is "" if
     * anything throws.
     */
    public synchronized String getTempFilePath(String fileName, String path) {
        String tempTempFilePath = "";
        try {
            AmazeFileUtil.getCurrentDirectory();
            File directory = null;
            int directoryIndex1 = path.lastIndexOf(File.separator);
            int directoryIndex2 = path.indexOf(File.separator);
            // A path with no separator, or only a leading one, leaves directory null. The
            // dereference below then throws, and the method returns "".
            if (directoryIndex1 > 0) {
                String directoryName = path.substring(0, directoryIndex1);
                if (directoryIndex2 > 0) {
                    // This drops the first path segment. Example: "proj/src/a/B.java" gives
                    // indexes 10 and 4, so "proj/src/a" becomes "src/a".
                    directoryName = directoryName.substring((directoryIndex2 + 1), directoryIndex1);
                }
                directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
                directory = new File(".." + File.separator + "temp" + File.separator
                        + directoryName);

            }

            // Descriptor and service files keep their own name, HTML gets ".txt" appended, and
            // everything else gets ".html".
            if (path.endsWith(".xml") || path.endsWith(".config")
                    || path.endsWith(".wsdl") || (path.endsWith(".xsd"))
                    || path.endsWith(".bpel") || path.endsWith(".jca")
                    || (path.endsWith(".wadl"))) {
                tempTempFilePath = directory.getPath() + File.separator + fileName;
            } else if (path.endsWith(".html")) {
                tempTempFilePath = directory.getPath() + File.separator
                        + fileName.concat(".txt");
            } else {
                tempTempFilePath = directory.getPath() + File.separator
                        + fileName.concat(".html");
            }

        } catch (Exception e) {

        }
        return tempTempFilePath;
    }

}
