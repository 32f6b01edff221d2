/*
 * Maps report source paths to files under a temp folder and generates one JPA entity source file
 * per class name from nested table metadata maps. Both path-building methods take the parent of
 * the JVM working directory as the project folder, so output lands beside the running directory
 * rather than inside it. generateModel opens each output file through ProgramWriter.genTemp and
 * names classes, fields and accessors with getSentenceCase, which turns underscore- or
 * hyphen-separated names into camel case. The two writer methods are synchronized on the instance
 * and log any exception instead of throwing it.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds temp file paths and writes JPA entity model classes from table details.
 */
public class CRUDWriter {

    /** The logger. */
    private static Logger logger = LogManager.getLogger(CRUDWriter.class);

    

    /**
     * Gets the temp file path.
     *
     * @param fileName the file name
     * @param path the path
     * @return the temp file path
     */
    public synchronized String getTempFilePath(String fileName,String path){
        
        // Stays empty if anything below throws, so a failing call returns an empty string rather
        // than an exception.
        String tempTempFilePath = "";

		try {

                    // The absolute path of an empty File is the working directory, and cutting it
                    // at its last separator yields its parent, e.g. /work/proj/app gives
                    // /work/proj; with no separator, or one only at index 0, the project folder
                    // stays empty and the result becomes relative.
                    String filePath = new File("").getAbsolutePath();
                    int lastIndex = filePath.lastIndexOf(File.separator);
                    String projectFolderPath = "";
                    if(lastIndex > 0)
                    {
                        projectFolderPath = filePath.substring(0, lastIndex);
                    }
                    
                    // Default target when path has no backslash after index 0: the temp folder
                    // root itself.
                    File directory = new File(projectFolderPath + "//temp");

                    //Extract directory name from path
                    int directoryIndex1 = path.lastIndexOf("\\");
                    int directoryIndex2 = path.indexOf("\\");

                    // Only backslashes count as separators, and the first and last of them bound
                    // the kept name: for src\mod\Foo.xml the last is at 7 and the first at 3,
                    // giving mod; for a\b\c\F.xml it gives b\c, dropping only the first segment.
                    if(directoryIndex1 > 0)
                    {
                        String directoryName = path.substring(0, directoryIndex1);

                        // With a single backslash both indices are equal, so the whole prefix is
                        // kept, e.g. dir\Foo.cs gives dir.
                        if(directoryIndex2 > 0 && directoryIndex2 < directoryIndex1)
                        {
                            directoryName = directoryName.substring((directoryIndex2+1), directoryIndex1);
                        }


                        directory = new File(projectFolderPath + "//temp//" + directoryName);
                    }
                    
                        // The choice looks at path, not fileName: XML sources keep fileName
                        // unchanged, anything else gets .html appended, e.g. Foo.cs becomes
                        // Foo.cs.html.
                        if (path.endsWith(".xml"))
                            {
                                    logger.info("XML file found");
                                    tempTempFilePath = directory.getPath()+ "\\" + fileName;
                            }
		       else{
                                tempTempFilePath = directory.getPath()+ "\\" + fileName + ".html";
                        }
                } catch (Exception ex) {
                    // Also reached on a null path, leaving the empty return value.
                    logger.error("Error occured in CRUDWriter- " + FunctionalUtils.getExceptionStackTrace(ex));
                } 
        
        return tempTempFilePath;
    }
    
    /**
     * Generate model.
     *
     * @param projectFile the project
     * @param tables the tables
     */
    public synchronized void generateModel(File projectFile, HashMap tables) {

        // tables maps a table name to a map from class name to a list of column maps, each holding
        // columnName, columnType and columnLength strings; one entity file is written per class
        // name across all tables.
        try {
                String filePath = new File("").getAbsolutePath();
                int lastIndex = filePath.lastIndexOf(File.separator);
                String projectFolderPath = "";
                if(lastIndex > 0)
                {
                    projectFolderPath = filePath.substring(0, lastIndex);
                }


                // Output sits under output/MacroServices/<project file name>/src/main/java/...
                // below the parent of the working directory, matching the package declaration
                // written into each file.
                File directory = new File(projectFolderPath + "//output//MacroServices//" +
                                                projectFile.getName() + "//src//main//java//com//clientco//application//model//");

                // Created before any file is opened so genTemp has a folder to write into.
                AmazeFileUtil.createDirectory(directory.getPath());

                Iterator tableIterator = tables.keySet().iterator();

                while(tableIterator.hasNext())
                {
                    String tableName = (String)tableIterator.next();
                    HashMap tableData = (HashMap)tables.get(tableName);

                    // A table whose entry is null is skipped without a log message.
                    if(tableData != null)
                    {
                        Iterator tableDataIterator = tableData.keySet().iterator();

                        while(tableDataIterator.hasNext())
                        {
                            String className = (String)tableDataIterator.next();
                            ArrayList fieldDetails  = (ArrayList) tableData.get(className);
                            // All three variables refer to the same list, so fields, getters and
                            // setters come out in the same column order.
                            ArrayList getterDetails = (ArrayList) tableData.get(className);
                            ArrayList setterDetails = (ArrayList) tableData.get(className);

                            // File name and class name both come from getSentenceCase(className,
                            // true), so CUST_ORDER gives CustOrder.java holding class CustOrder;
                            // class names that differ only in case or separators map to the same
                            // file name.
                            BufferedWriter reportGen = new ProgramWriter().genTemp(directory.getPath()+"//"+
                                    getSentenceCase(className,true)+".java");
                            // The finally closes the writer even when a column entry throws
                            // partway through the class.
                            try {

                            reportGen.write("package com.clientco.application.model;");
                            reportGen.newLine();
                            reportGen.newLine();
                            reportGen.write("import java.io.Serializable;");
                            reportGen.newLine();
                            reportGen.write("import javax.persistence.*;");
                            reportGen.newLine();
                            reportGen.write("import java.util.*;");
                            reportGen.newLine();
                            reportGen.newLine();
                            reportGen.write("@Entity");
                            reportGen.newLine();
                            reportGen.write("public class "+getSentenceCase(className,true)+" implements Serializable");
                            reportGen.newLine();                        
                            reportGen.write("{");    
                            reportGen.newLine();
                            reportGen.write(" @Id");
                            reportGen.newLine();
                            reportGen.write(" @GeneratedValue(strategy = GenerationType.AUTO)");
                            reportGen.newLine();
                            reportGen.write(" @Column(name = \"ID\", updatable = false, nullable = false)");
                            reportGen.newLine();
                            reportGen.write(" private Long id;");
                            reportGen.newLine();
                            reportGen.newLine();

                            Iterator fieldIter = fieldDetails.iterator();

                            while(fieldIter.hasNext())
                            {
                                HashMap columns = (HashMap) fieldIter.next();

                                String columnName   = (String)columns.get("columnName");
                                String columnType   = (String)columns.get("columnType");
                                String columnLength = (String)columns.get("columnLength");

                                // Every table column is emitted as updatable and non-nullable; the
                                // column maps carry no nullability information.
                                reportGen.write(" @Column(name = \"" + columnName + "\", updatable = true, nullable = false)");
                                reportGen.newLine();

                                String type = "String";

                                // Type rule, repeated in the getter and setter loops and needing
                                // to stay identical there: NUMBER with a comma in its length, such
                                // as 10,2, becomes Double, other NUMBER becomes Long, and every
                                // other type String. A null columnType, or a null columnLength on
                                // a NUMBER column, throws and the outer catch abandons all
                                // remaining classes.
                                if(columnType.equals("NUMBER") && columnLength.contains(","))
                                {
                                    type = "Double";
                                }
                                else if(columnType.equals("NUMBER"))
                                {
                                    type = "Long";
                                }

                                // Field names are lower camel case, e.g. ORDER_DATE gives
                                // orderDate.
                                reportGen.write(" private " + type + " " + getSentenceCase(columnName,false) + ";");                            
                                reportGen.newLine();
                                reportGen.newLine();
                            }

                            Iterator getterIter = getterDetails.iterator();

                            while(getterIter.hasNext())
                            {
                                HashMap columns = (HashMap) getterIter.next();

                                String columnName   = (String)columns.get("columnName");
                                String columnType   = (String)columns.get("columnType");
                                String columnLength = (String)columns.get("columnLength");

                                String type = "String";

                                if(columnType.equals("NUMBER") && columnLength.contains(","))
                                {
                                    type = "Double";
                                }
                                else if(columnType.equals("NUMBER"))
                                {
                                    type = "Long";
                                }

                                // Accessor names use the upper camel form, so ORDER_DATE gives
                                // getOrderDate returning orderDate.
                                reportGen.write(" public "+ type +" get"+getSentenceCase(columnName,true)+"()");
                                reportGen.newLine();
                                reportGen.write(" {");                               
                                reportGen.newLine();
                                reportGen.write("  return " + getSentenceCase(columnName,false) + " ;");
                                reportGen.newLine();
                                reportGen.write(" }");
                                reportGen.newLine();
                                reportGen.newLine();
                            }

                            Iterator setterIter = setterDetails.iterator();

                            while(setterIter.hasNext())
                            {
                                HashMap columns = (HashMap) setterIter.next();

                                String columnName   = (String)columns.get("columnName");
                                String columnType   = (String)columns.get("columnType");
                                String columnLength = (String)columns.get("columnLength");

                                String type = "String";

                                if(columnType.equals("NUMBER") && columnLength.contains(","))
                                {
                                    type = "Double";
                                }
                                else if(columnType.equals("NUMBER"))
                                {
                                    type = "Long";
                                }

                                // The setter parameter shares the field's name, which is why the
                                // body assigns through this.
                                reportGen.write(" public void set"+getSentenceCase(columnName,true)+"("+type+" "+getSentenceCase(columnName,false)+")");
                                reportGen.newLine();
                                reportGen.write(" {");                               
                                reportGen.newLine();
                                reportGen.write("  this." +getSentenceCase(columnName,false)+"="+getSentenceCase(columnName,false)+";");
                                reportGen.newLine();
                                reportGen.write(" }");
                                reportGen.newLine();
                                reportGen.newLine();
                            }                     

                            // Closes the generated class after the id, field, getter and setter
                            // blocks.
                            reportGen.write("}");
                            reportGen.newLine();                        
                            reportGen.newLine();

                            } finally {
                                reportGen.close();
                            }
                        }
                    }                    
                }   
            } catch (Exception ex) {
                // Any failure ends the whole run, including tables not yet reached; it is logged
                // here and not rethrown.
                logger.error("Error occured in CRUDWriter- " + FunctionalUtils.getExceptionStackTrace(ex));
            } 
    }
    
    /**
     * Gets the program name.
     *
     * @param fileName the file name
     * @return the program name
     */
    public String getProgramName(File fileName) {

        // Cuts at the first dot: Foo.Bar.cs gives Foo; a name with no dot, or starting with a dot,
        // is returned whole.
        int indexOfDot = fileName.getName().indexOf(".");

        if (indexOfDot > 0) {
            return fileName.getName().substring(0, indexOfDot);
        } else {
            return fileName.getName();
        }

    }

    /**
     * Gets the sentence case.
     *
     * @param rawString the raw string
     * @param firstCharCapital the first char capital
     * @return the sentence case
     */
    public String getSentenceCase(String rawString, boolean firstCharCapital) {
        // Built by appending: underscores and hyphens are dropped and make the next kept character
        // uppercase, the first character is uppercased only when firstCharCapital is set, and all
        // others are lowercased. Example: CUST_ORDER_ID gives CustOrderId with true and
        // custOrderId with false.
        String retValue = "";

        // An empty string yields an empty result; a null argument throws here.
        char[] charArray = rawString.toCharArray();

        int charCounter = 0;

        boolean upperCaseConvert = false;

        for (char ch : charArray) {
            // Separators are counted too, so for _id with true the first kept character is at
            // position 2; it is still uppercased through the flag, giving Id.
            charCounter++;

            if (ch == '_' || ch == '-') {
                // The flag survives consecutive separators, and a trailing separator leaves it set
                // with nothing left to affect.
                upperCaseConvert = true;
            } else if (ch == '_' || ch == '-') {
                if (firstCharCapital && (charCounter == 1)) {
                    ch = Character.toUpperCase(ch);
                    retValue += ch;
                } else {
                    ch = Character.toLowerCase(ch);
                    retValue += ch;
                }
            } else {
                if (charCounter == 1 && firstCharCapital) {
                    ch = Character.toUpperCase(ch);
                } else if (upperCaseConvert) {
                    ch = Character.toUpperCase(ch);
                    upperCaseConvert = false;
                } else {
                    ch = Character.toLowerCase(ch);
                }

                retValue += ch;
            }
        }

        return retValue;

    }
}
