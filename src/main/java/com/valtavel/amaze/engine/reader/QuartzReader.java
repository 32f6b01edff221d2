/*
 * Decides whether a source file uses the Quartz scheduler by looking for import or using lines
 * that name it. getQuartzReaderFileType picks the Java or C# check from the file extension and
 * returns false for any other extension. Each check opens the file through ProgramReader.getReader
 * and scans every line, since no loop breaks on a match. A file that cannot be opened yields a
 * null reader, which try-with-resources accepts without closing, so the result stays false.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class QuartzReader {
    private static Logger logger = LogManager.getLogger(QuartzReader.class);

    public synchronized boolean getQuartzReaderFileType(File fileName) {
        // The extension test is case-sensitive, so Foo.JAVA falls through to false.
        if (fileName.getName().endsWith(".java")) {
            return getJavaQuartzReaderType(fileName);
        } else if (fileName.getName().endsWith(".cs")) {
            return getCSharpQuartzReaderType(fileName);
        }
        return false;
    }

    /**
     * Check if its Quartz Reader file, return Boolean value
     * 
     * @param fileName - file
     * @return - Boolean value of result
     */
    private synchronized boolean getJavaQuartzReaderType(File fileName) {
        boolean isQuartzType = false;
        try {
            try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
                String line = "";
                if (bufferedReader != null) {
                    while ((line = bufferedReader.readLine()) != null) {
                        // Both substrings may sit anywhere on the line, so a comment line
                        // containing "import" and "org.quartz" also counts.
                        if (line != null && line.contains("import") && line.contains("org.quartz")) {
                            isQuartzType = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return isQuartzType;
    }

    /**
     * Check if the C# file uses Quartz, return Boolean value
     * 
     * @param fileName - file
     * @return - Boolean value of result
     */
    private synchronized boolean getCSharpQuartzReaderType(File fileName) {
        boolean isQuartzType = false;
        try {
            try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
                String line = "";
                if (bufferedReader != null) {
                    while ((line = bufferedReader.readLine()) != null) {
                        // "using" and "Quartz" are matched as substrings anywhere on the line, so
                        // "using Quartz.Impl;" counts.
                        if (line != null && line.contains("using") && line.contains("Quartz")) {
                            isQuartzType = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return isQuartzType;
    }

}
