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

public class OSBReportWriter {

    private static Logger logger = LogManager.getLogger(OSBReportWriter.class);

    /**
     * Generates a temporary HTML file listing the script texts of a database
     * object or table, with blocker keywords highlighted in red.
     */
    public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
        try {
            // The project folder is the parent of the working directory, so "/opt/app/bin" gives
            // "/opt/app". If the working directory has no separator past index 0, the folder stays
            // "" and temp resolves to "/temp".
            String filePath = new File("").getAbsolutePath();
            int lastIndex = filePath.lastIndexOf(File.separator);
            String projectFolderPath = "";
            if (lastIndex > 0) {
                projectFolderPath = filePath.substring(0, lastIndex);
            }

            BufferedWriter reportGen = null;
            File directory = null;
            String path = fileName.getPath();
            // The directory under temp is the part of the path between the first and last
            // separator. For example, "proj/src/a/B.java" gives "src/a". A path starting with a
            // separator keeps everything before the last one, so "/home/x/B.java" gives "/home/x".
            int directoryIndex1 = path.lastIndexOf(File.separator);
            int directoryIndex2 = path.indexOf(File.separator);
            if (directoryIndex1 > 0) {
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
            reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");

            reportGen.write("<html>");
            reportGen.write("");
            reportGen.write("<head></head>");
            reportGen.write("");
            reportGen.write("<body>");
            reportGen.write("");
            reportGen.write(" <Table>");
            reportGen.write("");

            // The lookup key is the first piece of the name split on ".sql", so "ORDERS.sql" looks
            // up "ORDERS".
            Object o = dbDetailMap.get(fileName.getName().split(".sql")[0]);

            DatabaseObject obj = null;
            DatabaseTable table = null;
            // A value that is missing or is neither type produces only the empty table shell.
            if (o instanceof DatabaseObject) {
                obj = (DatabaseObject) o;

                for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
                    if (scriptText.isContainsBlocker()) {
                        // Escaping runs before highlighting so the inserted font tags survive as
                        // markup instead of being turned into entities.
                        String replacedString = escapeHtml(scriptText.getScriptText());
                        for (DbKeywordObject blocker : obj.getBlockers()) {
                            replacedString = replacedString.replaceAll("(?i)" + blocker.getSourceKeyStr(), "<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>");
                        }
                        // Stores the highlighted HTML back on the shared script text, so after
                        // this call the map entry holds markup rather than raw script, and a later
                        // call would escape that markup again.
                        scriptText.setScriptText(replacedString);
                    }
                    // Script texts with a blocker already hold escaped text plus font tags and are
                    // written as-is. All others are escaped here, so every cell gets exactly one
                    // escaping pass.
                    String displayText = scriptText.isContainsBlocker() ? scriptText.getScriptText() : escapeHtml(scriptText.getScriptText());
                    // A failed write for one row is logged and the loop moves on to the next
                    // script text.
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
                            replacedString = replacedString.replaceAll("(?i)" + blocker.getSourceKeyStr(), "<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>");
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

            reportGen.write(" </Table>");
            reportGen.write("");
            reportGen.write("</body>");
            reportGen.write("");
            reportGen.write("</html>");
            reportGen.write("");
            reportGen.close();
        } catch (Exception e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    public synchronized void generateTempFile(File fileName, HashMap<String, EachProgram> programMap,
                                              File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired,
                                              HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
        try {
            String filePath = new File("").getAbsolutePath();
            int lastIndex = filePath.lastIndexOf(File.separator);
            String projectFolderPath = "";
            if (lastIndex > 0) {
                projectFolderPath = filePath.substring(0, lastIndex);
            }

            BufferedWriter reportGen = null;
            // Counts lines read so far; it doubles as the line-number key into the per-program
            // maps.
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
                directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);
            } else {
                String directoryName = projectFolderPath + File.separator + "temp" + File.separator + projectFile.getName();
                directory = new File(directoryName);
            }

            AmazeFileUtil.createDirectory(directory.getPath());

            // Verbatim types keep their own name. An .html source gets ".txt" appended and is
            // written without the opening markup. Everything else gets ".html" and the table
            // header.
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

            BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
            String line = "";
            EachProgram currentProgram = null;

            // The program is looked up by absolute path. A missing entry falls back to a fresh
            // EachProgram so the normal-line lookups below have an object to call on.
            if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
                currentProgram = programMap.get(fileName.getAbsolutePath());
            }
            if (currentProgram == null) {
                currentProgram = new EachProgram();
            }

            while ((line = bufferedReader.readLine()) != null) {

                LoC++;
                // The raw line is kept for verbatim copies; the escaped one is used inside table
                // cells.
                String rawLine = line;
                line = escapeHtml(line);

                // The verbatim types are checked before the refactoring maps, so .xml, .config,
                // .wsdl, .xsd, .bpel, .jca and .wadl files are copied raw and never highlighted,
                // even when listed in those maps.
                if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd") || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")) {
                    reportGen.write(rawLine);
                    reportGen.write("");
                } else if (containerizationRefactoringRequired != null && containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
                    EachProgram containerizationRefactoringReq = containerizationRefactoringRequired.get(fileName.getAbsolutePath());
                    if (containerizationRefactoringReq != null && containerizationRefactoringReq.getDeprecatedLines() != null && containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
                        // LoC is the 1-based number of the line just read and is the key into the
                        // deprecated-line map. Type 2 is shown red and type 1 orange. The cell
                        // shows the recorded EachLine text, not the line read from the file.
                        EachLine eachLine = (EachLine) containerizationRefactoringReq.getDeprecatedLines().get(LoC);
                        if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == 2)) {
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
                        } else if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == 1)) {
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
                            // A line with no deprecation entry is written only if the program's
                            // normal-line map has this line number. A blank one becomes a single
                            // non-breaking-space cell so the row keeps its height.
                            String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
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
                    EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath());
                    if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null && replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
                        EachLine eachLine = (EachLine) replatformRefactoringReq.getDeprecatedLines().get(LoC);
                        // The colours match the containerization branch (1 orange, 2 red); only
                        // the test order differs.
                        if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == 1)) {
                            line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
                            if (line.trim().length() > 0) {
                                reportGen.write("  <TR>");
                                reportGen.write("");
                                reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");
                                reportGen.write("");
                                reportGen.write("  </TR>");
                                reportGen.write("");
                            }
                        } else if (eachLine != null && eachLine.getLineText() != null && (eachLine.getDeprecatedType() == 2)) {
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
                            String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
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
                    DatabaseObject obj = (DatabaseObject) dbDetailMap.get(fileName.getName().split(".sql")[0]);

                    reportGen.write("  <TR>");
                    reportGen.write("");
                    reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
                    reportGen.write("");
                    reportGen.write("  </TR>");
                    reportGen.write("");

                } else {
                    String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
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

            // The closing tags are written only for files that received the HTML treatment, which
            // keeps verbatim copies byte-for-byte line copies.
            if (!fileName.getName().endsWith(".xml") && !fileName.getName().endsWith(".config") && !fileName.getName().endsWith(".wsdl") && !fileName.getName().endsWith(".xsd") && !fileName.getName().endsWith(".bpel") && !fileName.getName().endsWith(".jca") && !fileName.getName().endsWith(".wadl")) {

                reportGen.write(" </Table>");
                reportGen.write("");
                reportGen.write("</body>");
                reportGen.write("");
                reportGen.write("</html>");
                reportGen.write("");
            }

            reportGen.close();

        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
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
     * Returns "" when the map is null or the key is absent or maps to null; otherwise returns the
     * value's toString().
     */
    private String getTargetValue(Map<String, Object> targetMap, String key) {
        if (targetMap != null && targetMap.get(key) != null) {
            return targetMap.get(key).toString();
        } else {
            return "";
        }
    }
}
