/*
 * Writes SQL table scripts and builds report file paths, both rooted in the parent of the working
 * directory. generateTables walks a two-level map and writes one CREATE TABLE statement per inner
 * table into a single .sql file. getTempFilePath maps a source path to a page under temp, and
 * getProgramName strips a file name's extension.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RDBMSWriter {
    /**
     * Returns Temp file Path as String
     *
     * @param fileName IN param for file name
     * @param path     Input file path
     * @return String as path
     */
    public synchronized String getTempFilePath(String fileName, String path) {
        // Builds <parent of working dir>/temp/<dir>\<fileName> and adds .html unless path ends in
        // .xml. <dir> is the text between the first and last backslash, so "src\com\A.java" gives
        // "com"; with one backslash it is the text before it, and with none the file sits in temp
        // itself. Any other failure yields an empty string.
        String tempTempFilePath = "";
        try {
            String filePath = new File("").getAbsolutePath();
            int lastIndex = filePath.lastIndexOf(File.separator);
            String projectFolderPath = "";
            // When the working directory has no separator past its first character, the project
            // folder stays empty and paths start at the filesystem root.
            if (lastIndex > 0) {
                projectFolderPath = filePath.substring(0, lastIndex);
            }
            File directory = new File(projectFolderPath + "//temp");
            int directoryIndex1 = path.lastIndexOf("\\");
            int directoryIndex2 = path.indexOf("\\");
            if (directoryIndex1 > 0) {
                String directoryName = path.substring(0, directoryIndex1);
                if (directoryIndex2 > 0 && directoryIndex2 < directoryIndex1) {
                    directoryName = directoryName.substring((directoryIndex2 + 1), directoryIndex1);
                }
                directory = new File(projectFolderPath + "//temp//" + directoryName);
            }
            if (path.endsWith(".xml"))
                tempTempFilePath = directory.getPath() + "\\" + fileName;
            else
                tempTempFilePath = directory.getPath() + "\\" + fileName + ".html";
        } catch (Exception e) {
        }
        return tempTempFilePath;
    }

    /**
     * tables maps any key to a map of table names, each holding a list of column maps read for the
     * "columnName", "columnType" and "columnLength" strings; the outer keys are not written.
     * Output goes to output/RDBMS/<project>/SQL/<project>.sql. FileWriter truncates the file on
     * each call, so an earlier script is overwritten. Any exception is printed and not rethrown.
     */
    public synchronized void generateTables(File projectFile, HashMap tables) {
        try {
            String filePath = new File("").getAbsolutePath();
            int lastIndex = filePath.lastIndexOf(File.separator);
            String projectFolderPath = "";
            if (lastIndex > 0) {
                projectFolderPath = filePath.substring(0, lastIndex);
            }
            File directory = new File(projectFolderPath + "//output//RDBMS//" + projectFile.getName() + "//" + "SQL");
            AmazeFileUtil.createDirectory(directory.getPath());
            BufferedWriter reportGen = new ProgramWriter().genTemp(
                    directory.getPath() + File.separator + projectFile.getName() + ".sql");
            try {
            Iterator tableIterator = tables.keySet().iterator();
            while (tableIterator.hasNext()) {
                String tableName = (String) tableIterator.next();
                HashMap tableData = (HashMap) tables.get(tableName);
                if (tableData != null) {
                    Iterator tableDataIterator = tableData.keySet().iterator();
                    while (tableDataIterator.hasNext()) {
                        String tableName1 = (String) tableDataIterator.next();
                        ArrayList tableDetails = (ArrayList) tableData.get(tableName1);
                        reportGen.write("CREATE TABLE " + tableName1);
                        reportGen.newLine();
                        reportGen.write("(");
                        reportGen.newLine();
                        // Every table gets an ID NUMBER(5) PRIMARY KEY column ahead of the listed
                        // columns.
                        reportGen.write("ID NUMBER(5) PRIMARY KEY,");
                        reportGen.newLine();
                        int counter = 0;
                        Iterator columnIter = tableDetails.iterator();
                        while (columnIter.hasNext()) {
                            counter++;
                            HashMap columns = (HashMap) (columnIter.next());
                            String columnName = (String) columns.get("columnName");
                            String columnType = (String) columns.get("columnType");
                            String columnLength = (String) columns.get("columnLength");
                            // The length is appended right after the type with no space, and every
                            // column but the last ends with " ,"; for example, name NAME, type
                            // VARCHAR2 and length (30) write "NAME VARCHAR2(30) ,".
                            if (counter < tableDetails.size())
                                reportGen.write(columnName + " " + columnType + "" + columnLength + " ,");
                            else
                                reportGen.write(columnName + " " + columnType + "" + columnLength);
                            reportGen.newLine();
                        }
                        reportGen.write(");");
                        reportGen.newLine();
                        reportGen.newLine();
                    }
                }
            }
            } finally {
                // Closing in finally flushes the buffered output even when a write fails.
                reportGen.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns Program Name as String
     *
     * @param fileName Input file
     * @return String as Program Name
     */
    public String getProgramName(File fileName) {
        // The name is cut at the first dot, so "Order.dao.java" gives "Order". A name with no dot,
        // or one starting with a dot such as ".sql", is returned whole.
        int indexOfDot = fileName.getName().indexOf(".");
        if (indexOfDot > 0) {
            return fileName.getName().substring(0, indexOfDot);
        }
        return fileName.getName();
    }

}
