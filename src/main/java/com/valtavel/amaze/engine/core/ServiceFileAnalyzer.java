/*
 * Splits large service sources into numbered part files, each holding at most a set number of
 * public or protected methods, and registers the parts in place of the original. readAndSplitFiles
 * calls splitFile for every service; splitFile streams the source once and collects the shared
 * header (everything before the first method) and the current run of methods. Each time the limit
 * is reached, splitFile writes a part beside the original and records the part list in a local
 * map. After all services are split, readAndSplitFiles swaps each split original for its parts in
 * both the service map and the service-to-app map. Both methods mutate the maps passed in.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * This class is responsible for Analysing / splitting the large service files into split files 
 * Example - AdminInquiryService.java will be split into AdminInquiryService1.java, AdminInquiryService2.java, AdminInquiryService3.java
 *
 */
public class ServiceFileAnalyzer {

    private static Logger logger = LogManager.getLogger(ServiceFileAnalyzer.class);

    /**
     * readAndSplitFiles function
     * 
     * Reads file and split it into multiple files based on the method limit count
     * 
     * @param Map<String,File>
     * @param Map<String,String>
     * @param int
     */
    public synchronized void readAndSplitFiles(Map<String, File> serviceMap, Map<String, String> serviceAppMap,
            int methodLimitCount) {

        // The loop only reads serviceMap; insertions and removals wait until after it, so the key
        // iteration never sees its own changes.
        Iterator<String> serviceIterator = serviceMap.keySet().iterator();
        String programName = null;
        String serviceFolder = null;
        Map<String, List<File>> fileMap = new HashMap<>();
        while (serviceIterator.hasNext()) {
            String serviceName = serviceIterator.next();
            splitFile(serviceMap.get(serviceName), fileMap, serviceName, methodLimitCount);
        }
        if (!fileMap.isEmpty()) {
            for (Map.Entry<String, List<File>> entry : fileMap.entrySet()) {
                // serviceFolder is the original service's app, and it decides how each part is
                // mapped; a missing entry gives null, which matches no key.
                serviceFolder = serviceAppMap.get(entry.getKey());

                for (File entryFile : entry.getValue()) {
                    programName = AmazeFileUtilRpt.getProgramName(entryFile);
                    serviceMap.put(programName, entryFile);
                    // A service that was its own app turns each part into its own app, so Svc ->
                    // Svc becomes Svc1 -> Svc1 and Svc2 -> Svc2; otherwise each part joins the
                    // original's app.
                    if (entry.getKey().equalsIgnoreCase(serviceFolder)) {
                        serviceAppMap.put(programName, programName);
                    } else {
                        serviceAppMap.put(programName, serviceAppMap.get(entry.getKey()));
                    }
                }
                // The originals are removed only after all their parts are registered, because the
                // mapping above still reads the original's app entry.
                serviceMap.remove(entry.getKey());
                serviceAppMap.remove(entry.getKey());
            }
        }

    }

    /**
     * splitFile function
     * 
     * splits file based on the method limit count
     * 
     * @param File
     * @param Map<String,List<File>>
     * @param String
     * @param int
     */
    private synchronized void splitFile(File file, Map<String, List<File>> fileMap, String serviceName,
            int methodLimitCount) {

        // Parts are written beside the original as programName1.java, programName2.java and so on.
        // The first part keeps the original header text. Later parts use the collected header. In
        // every part the class and constructor names become the program name plus the part number.
        try (BufferedReader bufferedReader = new ProgramReader().getReader(file);) {
            String line = "";
            StringBuilder commonSb = new StringBuilder();
            StringBuilder sb = new StringBuilder();
            StringBuilder resultsb = new StringBuilder();
            List<File> fileList = new ArrayList<>();
            boolean methodStarted = false;
            boolean classDeclarEnd = false;
            int methodCount = 0;
            boolean alreadyGenerated = false;
            File dir = file.getParentFile();
            String programName = AmazeFileUtilRpt.getProgramName(file);
            // Part numbers start at 1, since fileCount is incremented before each file name is
            // built.
            int fileCount = 0;
            String tempLine = "";
            int annotationStart = -1;

            while ((line = bufferedReader.readLine()) != null) {

                // A method header is a non-blank, non-comment line containing public or protected
                // and an opening parenthesis that is neither the constructor (programName followed
                // by a parenthesis) nor main.
                if (!ReaderUtil.isCommentedOrEmptyLine(line)
                        && (line.contains("public ") || line.contains("protected "))
                        && !line.contains(programName + "(") && line.contains("(") && !line.contains("void main(")) {

                    // The limit is checked when the next method header arrives, so a part closes
                    // just before that method. Example with a limit of 2: A and B are counted; on
                    // C the part holding A and B is written, the count resets to 0 and then
                    // becomes 1 for C.
                    if (methodCount == methodLimitCount) {
                        fileCount++;
                        // Annotations of the triggering method move with it into the next part.
                        String pendingAnnotations = annotationStart < 0 ? "" : sb.substring(annotationStart);
                        sb.setLength(annotationStart < 0 ? sb.length() : annotationStart);
                        if (!alreadyGenerated) {

                            file = new File(dir.getCanonicalPath() + File.separator + programName + fileCount
                                    + ".java");
                            fileList.add(file);

                            try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(file)) {
                                // The first part is sb itself, which still holds the original
                                // header. tempLine is the class line with the name swapped for a
                                // placeholder, so restoring programName rebuilds the original
                                // line, which is then replaced by the numbered class line;
                                // constructor names get the same numbering.
                                resultsb.append(sb.toString()
                                        .replace(tempLine.replace("$$ClassNameToReplace$$", programName),
                                                tempLine.replace("$$ClassNameToReplace$$", programName + fileCount))
                                        .replace(programName + "(", programName + fileCount + "("));
                                resultsb.append(System.lineSeparator());
                                resultsb.append("}");
                                resultsb.append(System.lineSeparator());
                                bufferedWriter.write(resultsb.toString());
                            }

                            methodCount = 0;
                            alreadyGenerated = true;
                        } else {
                            // Later parts start from the collected header with constructors
                            // renumbered. Only the first placeholder in the buffer, which comes
                            // from the class line, is replaced by the numbered name; then the
                            // methods gathered since the previous part are appended.
                            resultsb.append(commonSb.toString().replace(programName + "(", programName + fileCount + "("));
                            resultsb.append(System.lineSeparator());
                            resultsb.replace(resultsb.indexOf("$$ClassNameToReplace$$"),
                                    resultsb.indexOf("$$ClassNameToReplace$$")
                                            + "$$ClassNameToReplace$$".length(),
                                    programName + fileCount);
                            resultsb.append(sb);
                            resultsb.append(System.lineSeparator());
                            resultsb.append("}");
                            resultsb.append(System.lineSeparator());
                            file = new File(dir.getCanonicalPath() + File.separator + programName + fileCount
                                    + ".java");
                            fileList.add(file);

                            try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(file)) {
                                bufferedWriter.write(resultsb.toString());
                            }
                            methodCount = 0;
                        }
                        // Both buffers restart, with any pending annotations, so they and the
                        // triggering header line, appended below, open the next part.
                        sb = new StringBuilder(pendingAnnotations);
                        resultsb = new StringBuilder();
                    }

                    methodStarted = true;
                    methodCount++;
                }

                // Header collection ends at the first method header. That header is not added to
                // commonSb, because this flag is set before the check below.
                if (methodStarted) {
                    classDeclarEnd = true;
                }

                if (!classDeclarEnd) {
                    if (!ReaderUtil.isCommentedOrEmptyLine(line) && line.contains("public")
                            && line.contains("class") && (line.contains(programName))) {
                        // The class line is stored with its name replaced by a placeholder, so
                        // each part can put in its own numbered name.
                        tempLine = line.replace(programName, "$$ClassNameToReplace$$");
                        commonSb.append(tempLine);
                    } else if (!line.contains("@Override")) {
                        commonSb.append(line);
                        commonSb.append(System.lineSeparator());
                    }
                }

                // annotationStart marks the offset in sb where a run of annotation lines began.
                // Blank or comment lines inside the run keep it, and any other line clears it. It
                // is set before the line is appended, so it points at the start of the annotation
                // itself; for example, a @Transactional line just above a triggering method is cut
                // from this part and moved to the next.
                if (line.trim().startsWith("@")) {
                    if (annotationStart < 0) {
                        annotationStart = sb.length();
                    }
                } else if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
                    annotationStart = -1;
                }
                sb.append(line);
                sb.append(System.lineSeparator());

            }

            // Methods left after the last split become one more part, but only if at least one
            // split has happened. A file that never reaches the limit produces no parts and keeps
            // its place in serviceMap.
            if (sb.toString().length() > 0 && methodCount > 0 && alreadyGenerated
                    && methodCount <= methodLimitCount) {
                fileCount++;
                resultsb.append(commonSb.toString().replace(programName + "(", programName + fileCount + "("));
                resultsb.append(System.lineSeparator());
                resultsb.replace(resultsb.indexOf("$$ClassNameToReplace$$"),
                        resultsb.indexOf("$$ClassNameToReplace$$")
                                + "$$ClassNameToReplace$$".length(),
                        programName + fileCount);
                // The remainder already holds the class's closing brace, which the one appended
                // below takes the place of.
                resultsb.append(sb.substring(0, sb.lastIndexOf("}")));
                resultsb.append(System.lineSeparator());
                resultsb.append("}");
                resultsb.append(System.lineSeparator());
                file = new File(dir.getCanonicalPath() + File.separator + programName + fileCount
                        + ".java");
                fileList.add(file);

                try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(file)) {
                    bufferedWriter.write(resultsb.toString());
                }
                methodCount = 0;
            }
            // fileMap gains the service only when parts were written; an exception caught below is
            // logged, and the service is left out if it is thrown before this point.
            if (!fileList.isEmpty() && alreadyGenerated) {
                fileMap.put(serviceName, fileList);
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

}
