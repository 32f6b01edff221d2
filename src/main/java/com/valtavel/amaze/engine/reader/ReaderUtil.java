/*
 * Reads Java and C# source files as plain text, line by line, to classify them and to find the
 * file that holds a named parent class. checkParentClass is the public entry for parent lookup: it
 * picks checkJavaParentClass or checkCSharpParentClass by file extension, then rejects results
 * that point at the file itself or at a missing file. The other static helpers answer yes/no
 * questions by substring tests (abstract, interface, blank, method-less, service by name), count
 * public methods, load properties from a config folder under the current directory, and search
 * directory trees for extensions. Most methods log failures through the shared static logger and
 * return a default value instead of throwing.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReaderUtil {

    /**
     * Shared by every method here; I/O errors go to this logger and the method falls back to its
     * default result (empty string, false, zero or null).
     */
    private static Logger logger = LogManager.getLogger(ReaderUtil.class);

    /**
     * Returns "" when the extension is neither .java nor .cs, when the helper finds nothing, when
     * the result equals this file's absolute path, or when no file exists at the result. A
     * relative result from the Java import fallback is checked for existence against the JVM
     * working directory.
     */
    public String checkParentClass(File fileName, String extendclassName) {

        String parentClassPath = "";
        if (fileName.getName().endsWith(".java")) {
            parentClassPath = checkJavaParentClass(fileName, extendclassName);
        } else if (fileName.getName().endsWith(".cs")) {
            parentClassPath = checkCSharpParentClass(fileName, extendclassName);
        }

        // the resolved parent class is the file itself
        if (fileName.getAbsolutePath().equals(parentClassPath)) {
            parentClassPath = "";
        }

        // the resolved parent class file does not exist
        if (parentClassPath != null && !parentClassPath.equals("")) {
            try {
                File parentClassFile = new File(parentClassPath);
                if (!parentClassFile.exists()) {
                    parentClassPath = "";
                }
            } catch (Exception e) {
                logger.error(FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        return parentClassPath;
    }

    /**
     * The first matching import line wins, and import lines are checked before extends or
     * implements lines. Paths are built with the platform's separator; the package root is found
     * by the first package segment of the parent class in the file's path.
     */
    private String checkJavaParentClass(File file, String extendclassName) {
        String parentClassPath = "";
        // The file is scanned only up to the first line that decides the answer; each branch below
        // ends the loop with break once it sets a path.
        try (BufferedReader br = new BufferedReader(new ProgramReader().getReader(file))) {
            String line;
            while ((line = br.readLine()) != null) {
                // The import must end with the simple name, so "import com.foo.BaseDao;" is not
                // taken for Base.
                if (line.contains("import") && line.contains("." + extendclassName + ";")) {
                    // Cutting at the first space keeps that space, e.g. "import com.foo.Base;"
                    // becomes " com.foo.Base;" and then " com.foo.Base"; the trim() calls further
                    // down remove the leading blank.
                    if (line.indexOf(" ") > -1)
                        line = line.substring(line.indexOf(" "), line.length());
                    if (line.indexOf(";") > -1)
                        line = line.substring(0, line.indexOf(";"));

                    // For example, "import com.foo.Base;" becomes "com/foo/Base.java", and split
                    // becomes "com". For a file at "/src/com/app/X.java" this yields
                    // "/src/com/foo/Base.java" (backslashes on Windows).
                    line = line.replace(".", File.separator);
                    line += ".java";
                    String split = "";
                    if (line.indexOf(File.separator) > -1)
                        split = line.substring(0, line.indexOf(File.separator));
                    String path = file.getAbsolutePath();
                    // The check needs the segment with separators on both sides and at an index
                    // above 0, and indexOf takes its first occurrence. For
                    // "/x/com/y/com/app/X.java" the prefix is "/x", not "/x/com/y".
                    if (path != null && path.indexOf(File.separator + split.trim() + File.separator) > 0) {
                        String parentPath = path.substring(0, path.indexOf(File.separator + split.trim() + File.separator));
                        parentClassPath = parentPath.trim() + File.separator + line.trim();
                    } else {
                        parentClassPath = line.trim();
                    }
                    // Stops at the first qualifying import, so a later import or extends line
                    // never overrides it.
                    break;
                } else if (line.contains("extends") || line.contains("implements")) {
                    // This branch only acts when the caller passed a dotted name such as
                    // "com.foo.Base" that appears on the line. An unqualified name keeps the scan
                    // going, and a package root missing from the path leaves the result "".
                    if (extendclassName != null && extendclassName.contains(".") && line.contains(extendclassName)) {
                        String filePath = extendclassName.replace(".", File.separator);
                        filePath += ".java";
                        String split = "";
                        if (filePath.indexOf(File.separator) > -1)
                            split = filePath.substring(0, filePath.indexOf(File.separator));
                        String path = file.getAbsolutePath();
                        if (path != null && path.indexOf(File.separator + split.trim() + File.separator) > 0) {
                            String parentPath = path.substring(0, path.indexOf(File.separator + split.trim() + File.separator));
                            parentClassPath = parentPath.trim() + File.separator + filePath.trim();
                        }
                        break;
                    }
                }
            }
        } catch (IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }

        return parentClassPath;
    }

    /**
     * Both branches use plain substring tests on extendclassName, which must not be null. A using
     * line wins if it comes first; otherwise a line with ":" and the name is taken as the
     * base-class declaration.
     */
    private String checkCSharpParentClass(File file, String extendclassName) {
        String line;
        String parentClassPath = "";
        try (BufferedReader br = new BufferedReader(new ProgramReader().getReader(file))) {
            while ((line = br.readLine()) != null) {
                if (line.contains("using") && line.contains(extendclassName)) {
                    if (line.indexOf(" ") > -1)
                        line = line.substring(line.indexOf(" "), line.length());
                    if (line.indexOf(";") > -1)
                        line = line.substring(0, line.indexOf(";"));
                    // Backslashes are used here whatever the platform. For "using My.Models.Base;"
                    // this yields " My\Models\Base.cs", and split trims to "My".
                    line = line.replace(".", "\\");
                    line += ".cs";
                    String split = "";
                    if (line.indexOf("\\") > -1)
                        split = line.substring(0, line.indexOf("\\"));

                    String path = file.getAbsolutePath();
                    // The root segment is searched as a bare substring with no separators around
                    // it. For a file at "C:\src\My\App\X.cs" the prefix is "C:\src\", giving
                    // "C:\src\My\Models\Base.cs".
                    if (path.indexOf(split.trim()) > 0) {
                        String parentPath = path.substring(0, path.indexOf(split.trim()));
                        parentClassPath = parentPath.trim() + line.trim();
                    } else {
                        parentClassPath = line.trim();
                    }
                    break;
                } else if (line.contains(":") && line.contains(extendclassName)) {
                    // A base class named only after ":" is expected beside the current file. For
                    // "class X : Base" the result is the file's folder plus "Base.cs". The folder
                    // is cut at the first place the file name occurs in the absolute path.
                    line = extendclassName + ".cs";
                    String path = file.getAbsolutePath();
                    int pathIndex = path.indexOf(file.getName().trim());
                    if (pathIndex > 0) {
                        String parentPath = path.substring(0, pathIndex);
                        parentClassPath = parentPath.trim() + line.trim();
                    } else {
                        parentClassPath = line.trim();
                    }
                    break;
                }
            }
            br.close();
        } catch (IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
        return parentClassPath;
    }

    /**
     * Matches eachProgram.getPlatform() against each entry with case-sensitive equals(); null
     * entries are skipped. A null eachProgram or null array gives false. The file argument plays
     * no part in the result.
     */
    public static boolean checkProgramType(File fileName, EachProgram eachProgram, String[] programType) {
        if (eachProgram != null && programType != null) {
            for (String programTypeStr : programType) {
                if (programTypeStr != null && programTypeStr.equals(eachProgram.getPlatform())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCommentedOrEmptyLine(String line) {
        line = line.trim();
        if (!line.isEmpty() && !line.startsWith("\\*") && !line.startsWith("//") && !line.startsWith("*") && !line.startsWith("/*")) {
            return false;
        }
        return true;
    }

    /**
     * Reads <current directory>/config/app-config.properties. It returns null if the file cannot
     * be opened. If load fails after the Properties object was created, that object is returned
     * with whatever it holds.
     */
    public static Properties getAppConfigProperties() {
        Properties propApp = null;
        InputStream inAppConfig = null;
        try {
            String path = AmazeFileUtil.getCurrentDirectory();
            path += File.separator + "config" + File.separator + "app-config.properties";
            inAppConfig = new FileInputStream(path);
            propApp = new Properties();
            propApp.load(inAppConfig);

        } catch (IOException ex) {
            logger.error("Error loading app config properties file");
        } finally {
            try {
                if (inAppConfig != null)
                    inAppConfig.close();
            } catch (Exception e) {
                logger.error("Error closing app config properties file after loading it");
            }
        }

        return propApp;
    }

    /**
     * Works like getAppConfigProperties for any file name under the config folder. Any Exception
     * is caught here, so a failure leaves the result null or partly loaded.
     */
    public static Properties readPropertiesFile(String propertyFileName) {
        Properties propApp = null;
        InputStream inConfig = null;
        try {
            String path = AmazeFileUtil.getCurrentDirectory();
            path += File.separator + "config" + File.separator + propertyFileName;
            inConfig = new FileInputStream(path);
            propApp = new Properties();
            propApp.load(inConfig);

        } catch (Exception ex) {
            logger.error("Error loading " + propertyFileName + "  properties file");
        } finally {
            try {
                if (inConfig != null)
                    inConfig.close();
            } catch (IOException e) {
                logger.error("Error closing app config properties file after loading it");
            }
        }

        return propApp;
    }

    /**
     * Returns null when the file cannot be opened, so callers must check for null before reading.
     * FileReader(File) decodes with the platform default charset, and the caller must close the
     * reader.
     */
    public static synchronized BufferedReader getReader(File fileName) {
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(fileName);
            bufferedReader = new BufferedReader(fileReader);
        } catch (IOException ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return bufferedReader;
    }

    /**
     * Null and empty input come back unchanged. Tabs are replaced before trimming so interior tabs
     * turn into spaces, e.g. "\tint\tx " becomes "int x".
     */
    public static String trimAndReplaceTabChar(String line) {

        if (line != null && !line.isEmpty()) {
            line = line.replace("\t", " ");
            line = line.trim();
        }
        return line;

    }

    /**
     * Looks for subItem as a whole word using \b boundaries: "extends Base {" contains "Base", but
     * "BaseDao" does not. subItem is compiled as regex syntax without quoting, so "." in it
     * matches any character.
     */
    public static boolean isContain(String source, String subItem) {
        String pattern = "\\b" + subItem + "\\b";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(source);
        return m.find();
    }

    /**
     * The first line not starting with "//" that contains "public", "class" and "abstract" gives
     * true. The "//" test is on the untrimmed line, so indented comments are still checked. An
     * unreadable file gives false.
     */
    public static boolean isAbstractClass(File fileName) {
        String line;
        boolean isAbstract = false;
        try {
            BufferedReader bufferedReader = getReader(fileName);
            line = "";
            try {
                if (bufferedReader != null) {
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.startsWith("//") && line.contains("public") && line.contains("class") && line.contains("abstract")) {
                            isAbstract = true;
                            break;
                        }
                    }
                    bufferedReader.close();
                }
            } finally {
                if (bufferedReader != null)
                    bufferedReader.close();
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return isAbstract;
    }

    /**
     * True when some line has "interface" beginning 7 or 8 characters after "public", e.g. "public
     * interface X" (offset 7) or "public  interface X" (offset 8). "public abstract interface"
     * does not qualify. The first public class line resets the result to false and ends the scan.
     */
    public static boolean isInterface(File fileName) {
        String line;
        boolean isAbstract = false;
        try {
            BufferedReader bufferedReader = getReader(fileName);
            line = "";
            try {
                if (bufferedReader != null) {
                    while ((line = bufferedReader.readLine()) != null) {
                        if (!line.startsWith("//") && line.contains("public") && line.contains("interface")) {
                            int indexOfInterface = line.indexOf("interface");
                            int indexOfPublic = line.indexOf("public");

                            if (indexOfPublic >= 0 && indexOfInterface > indexOfPublic + 6 && indexOfInterface < indexOfPublic + 9) {
                                isAbstract = true;
                            }
                        }
                        // a public class declaration ends the scan and means it is not an interface
                        if (!line.startsWith("//") && line.contains("public") && line.contains("class")) {
                            isAbstract = false;
                            break;
                        }
                    }
                }
                bufferedReader.close();
            } finally {
                if (bufferedReader != null)
                    bufferedReader.close();
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return isAbstract;
    }

    /**
     * Java files start counting at a line with "package" and ";", C# files at a line with
     * "namespace". That line sets the count to 1, and each later kept line adds one. Lines
     * containing "//" anywhere are ignored. The file is non-blank only with a count above 1, e.g.
     * "package a;" then "import b;" gives 2. Files with other extensions never start counting and
     * stay blank.
     */
    public static boolean isBlankFile(File fileName) {
        String line;
        int countLines = 0;
        boolean started = false;
        boolean isBlank = true;

        try {
            BufferedReader bufferedReader = getReader(fileName);
            line = "";
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    if (!AmazeFileUtil.isCommentedOrEmptyLine(line) && !line.contains("//")){
                        if (started) {
                            countLines++;
                        }


                        if (fileName.getName().endsWith(".java")) {
                            if (!line.startsWith("//") && line.contains("package") && (line.contains(";"))) {
                                started = true;
                                countLines = 1;
                            }

                        } else if (fileName.getName().endsWith(".cs")) {
                            if (!line.startsWith("//") && line.contains("namespace")) {
                                started = true;
                                countLines = 1;
                            }
                        }
                    }
                }
                bufferedReader.close();

                if (started && countLines > 1) {
                    isBlank = false;
                }
            } finally {
                if (bufferedReader != null)
                    bufferedReader.close();
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return isBlank;
    }

    /**
     * Decides by name alone, ignoring case. "UserDao.java" and "OrderDTO.cs" are not services,
     * while "OrderService.java" is. The file's contents are never read.
     */
    public static boolean isService(File fileName) {
        boolean isSrvc = false;
        String fileNameWithOutExt = FilenameUtils.removeExtension(fileName.getName());
        if (!fileNameWithOutExt.toLowerCase().endsWith("dto") && !fileNameWithOutExt.toLowerCase().endsWith("dao") && !fileNameWithOutExt.toLowerCase().endsWith("vo"))
            isSrvc = true;
        return isSrvc;
    }

    /**
     * The counting step runs before the declaration test, so the declaration line is not counted
     * and then resets countLines to 1. When that line ends with "{", each following line adds one;
     * otherwise counting starts after a line beginning with "{". The result is true only when a
     * counted line ending in "}" was seen and countLines is below 2 at end of file.
     */
    public static boolean isNoMethodFile(File fileName) {
        String line;
        int countLines = 0;
        boolean classBodyStarted = false;
        boolean classBodyEnded = false;
        boolean classStarted = false;
        boolean isBlank = false;
        try {
            BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
            line = "";
            try {
                if (bufferedReader != null) {
                    while ((line = bufferedReader.readLine()) != null) {

                        if (classBodyStarted) {
                            countLines++;
                            if (!line.startsWith("//") && line.trim().endsWith("}")) {
                                classBodyEnded = true;
                            }
                        }

                        if (classStarted && !line.startsWith("//") && line.trim().startsWith("{")) {
                            classBodyStarted = true;
                        }

                        // The spaces around the keywords are part of the match, so a declaration
                        // starting at column 0 with "public class" is not seen.
                        if (!line.startsWith("//") && line.contains(" public ") && line.contains(" class ")) {
                            if (line.trim().endsWith("{"))
                                classBodyStarted = true;
                            classStarted = true;
                            countLines = 1;
                        }
                    }
                    bufferedReader.close();
                }
                if (classBodyEnded && countLines < 2) {
                    isBlank = true;
                }
            } finally {
                if (bufferedReader != null)
                    bufferedReader.close();
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return isBlank;
    }


    /**
     * Returns 0 for a missing file. The class name is the file name up to its first dot
     * ("Foo.java" gives "Foo"); a name with no dot makes substring throw.
     */
    public static int findNoOfPublicMethod(File fileName) {
        String line;
        int noOfPublicMethods = 0;

        if (fileName.exists()) {
            BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
            line = "";
            String className = fileName.getName().substring(0, fileName.getName().indexOf("."));

            try {
                while ((line = bufferedReader.readLine()) != null) {
                    if (ReaderUtil.isCommentedOrEmptyLine(line))
                        continue;

                    // A line counts if it has "public" and parentheses, has no ";", and mentions
                    // neither the class name nor "main". "public int size() {" counts, while the
                    // constructor "public Foo() {" and "public abstract int x();" do not.
                    if (line.contains("public") && !line.contains(className) && !line.contains("main") && !line.contains(";") &&
                            line.contains("(") && line.contains(")")) {
                        noOfPublicMethods++;
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null)
                        bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return noOfPublicMethods;
    }

    /**
     * The boolean from mkdirs is ignored, so the absolute path is returned even if creation
     * failed. A relative directory resolves against the working directory.
     */
    public static String createDirectoryIfNotExist(String directory) {
        File dir = new File(directory);

        if (!dir.exists())
            dir.mkdirs();

        return dir.getAbsolutePath();
    }

    /**
     * Depth-first search that returns true at the first file whose name ends with any listed
     * suffix. An empty directory, or a listFiles() that returns null, gives false.
     */
    public static boolean findFiles(File filePath, String[] fileExtensions) throws IOException {
        boolean result = false;

        if (filePath.isDirectory()) {
            File[] fList = filePath.listFiles();
            if (fList == null)
                return false;

            for (File file : fList) {
                result = findFiles(file, fileExtensions);
                if (result)
                    return result;
            }
        } else {
            result = isEndWith(filePath.getName(), fileExtensions);
        }
        return result;
    }

    /**
     * Case-sensitive suffix test that stops at the first match; an empty array gives false.
     */
    private static boolean isEndWith(String file, String[] fileExtensions) {
        boolean result = false;
        for (String fileExtension : fileExtensions) {
            if (file.endsWith(fileExtension)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
