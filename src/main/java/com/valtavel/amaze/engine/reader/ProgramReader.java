/*
 * Opens source files as buffered readers and labels a C# Program.cs by the kinds of type it
 * declares. getReader returns null instead of throwing when the path is missing, is a directory or
 * cannot be opened, and the caller owns closing what it gets. getProgramCs accepts only a file
 * named exactly Program.cs and hands it to getCSharpProgramCs, which turns the label from
 * getCSharpProgramClassType into true when the label is non-empty. The label comes from plain
 * substring tests on the whole file text, not from parsing.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProgramReader {
    private static Logger logger = LogManager.getLogger(ProgramReader.class);

    /**
     * A reader is returned only when the path exists and is not a directory; an open failure is
     * logged and null is returned, so callers must check for null.
     */
    public synchronized BufferedReader getReader(File fileName) {
        BufferedReader bufferedReader = null;
        if (!fileName.isDirectory() && fileName.exists()) {
            try {
                FileReader fileReader = new FileReader(fileName);
                bufferedReader = new BufferedReader(fileReader);
            } catch (IOException ex) {
                logger.error(FunctionalUtils.getExceptionStackTrace(ex));
            }
        }
        return bufferedReader;
    }

    public synchronized BufferedReader getReader(String fileName) {
        // Delegates to a fresh instance, so the File overload locks that new object as well as
        // this one.
        return new ProgramReader().getReader(new File(fileName));
    }

    /**
     * Check if its Program.cs
     * @param fileName - file
     * @return - Boolean value of result
     */
    public synchronized boolean getProgramCs(File fileName) {
        // This is an exact, case-sensitive test on the last path component, so program.cs gives
        // false without the file being read.
        if (fileName.getName().equals("Program.cs")) {
            return getCSharpProgramCs(fileName);
        }
        return false;
    }

    /**
     * Check if the C# file declares a class or an interface, return boolean
     * @param fileName - file
     * @return - Boolean type of result
     */
    private synchronized boolean getCSharpProgramCs(File fileName) {
        boolean programClass = false;
        String programClassType = getCSharpProgramClassType(fileName);
        if (programClassType != null && programClassType.trim().length() > 0) {
            programClass = true;
        }
        return programClass;
    }

    /**
     * Determine the kind of type declared in the C# file
     * @param fileName - file
     * @return - String value type (Interface , Service , Program Class), empty if none
     */
    public synchronized String getCSharpProgramClassType(File fileName) {
        String programClassType = "";
        try {
            BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
            String line = "";
            String fileData = "";
            StringBuilder file = new StringBuilder();
            // Lines are joined with no separator, so a file ending one line with "class" and
            // naming the type on the next yields "classFoo" and misses the "class " test. When
            // getReader returns null, the first readLine throws and the empty catch leaves the
            // result empty.
            while ((line = bufferedReader.readLine()) != null) {
                file.append(line);
            }
            if (file.length() > 0) {
                fileData = file.toString();
            }
            // Both words present gives "Service", for example a file holding "public class Foo :
            // IFoo" and "public interface IFoo"; in the else branch at most one word is present,
            // so only one of the next two labels can apply.
            if(!fileData.isEmpty() && fileData.contains("class ") && fileData.contains("interface ")) {
            	programClassType = "Service";
            }
            else {
                if (!fileData.isEmpty() && fileData.contains("class ")) {
                	programClassType = "Program Class";
                }
                if(!fileData.isEmpty() && fileData.contains("interface ")){
                	programClassType = "Interface";
                }
            }
            bufferedReader.close();
        } catch (Exception ignored) {
        }
        return programClassType;
    }

}
