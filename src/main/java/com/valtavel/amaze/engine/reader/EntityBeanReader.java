/*
 * Decides whether a Java or C# source file defines an entity class by scanning it line by line for
 * text markers. For Java, getEntityBeanClass accepts only .java names and hands them to
 * getJavaEntityBeanClass. That method looks for an import of javax.ejb.EntityBean together with an
 * implements clause or annotation naming it. Otherwise it follows the superclass named after
 * "extends" to its file through ReaderUtil.checkParentClass and checks that file the same way. For
 * C#, getNetEntityBeanClass accepts only .cs names, and getCSharpEntityBeanClass weighs using
 * directives and base-class names, then also requires DAOReader to find a matching DAO class.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * EntityBeanReader determines the Entity Bean class
 *
 */
public class EntityBeanReader {
    private static Logger logger = LogManager.getLogger(EntityBeanReader.class);

    /**
     * Project root whose name goes into the path built for an imported class in
     * getJavaEntityBeanClass; only the one-argument constructor sets it, so it stays null
     * otherwise.
     */
    private File projectFile = null;

    public EntityBeanReader() {

    }

    public EntityBeanReader(File projectFile) {
        this.projectFile = projectFile;
    }


    /**
     * Identify class as Entity Bean class or not
     *
     * @return boolean
     * @params File: JavaFile
     */
    public synchronized boolean getEntityBeanClass(File fileName) {
        // Only .java names are examined; every other name yields false without opening anything,
        // including a resolved parent path that lacks this extension.
        if (fileName.getName().endsWith(".java"))
            return getJavaEntityBeanClass(fileName);
        return false;
    }

    /**
     * Entry point for C# sources: only names ending in .cs reach getCSharpEntityBeanClass, which
     * also needs daoMap for its DAO check.
     */
    public synchronized boolean getNetEntityBeanClass(File fileName, Map<String, File> daoMap) {
        if (fileName.getName().endsWith(".cs"))
            return getCSharpEntityBeanClass(fileName, daoMap);
        return false;
    }

    /**
     * Identify class as Entity Bean class or not
     *
     * @return boolean
     * @params File: JavaFile
     */
    public synchronized boolean getJavaEntityBeanClass(File fileName) {
        // Once set true, the result is never reset, so a later parent check that fails does not
        // undo an earlier match. found records that javax.ejb.EntityBean has been imported, and it
        // gates most of the checks below.
        boolean EntityBeanClass = false;
        boolean found = false;
        boolean extendFound = false;
        String tempEntityName = "";
        String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

        try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

            String line = "";
            boolean implementsStart = false;
            boolean extendsStart = false;
            boolean extendsClass = false;
            String extendclassName = "";
            if (bufferedReader != null) {
                while ((line = bufferedReader.readLine()) != null) {
                    if (ReaderUtil.isCommentedOrEmptyLine(line))
                        continue;
                    // This runs before the current line's own checks, so it inspects the line that
                    // follows an implements clause and catches an EntityBean interface written on
                    // that next line.
                    if (implementsStart) {
                        implementsStart = false;
                        if (line.contains("EntityBean")) {
                            EntityBeanClass = true;
                            break;
                        }
                    }
                    // Once the EntityBean import has been seen, an extends line goes to the
                    // extendsStart block below, which first looks for EntityBean on the same line.
                    // Without the import, the else branch resolves the superclass here. Lines
                    // starting with a comment marker are excluded by checkCommentedCode.
                    if (found && line.contains("extends") && checkCommentedCode(line)) {
                        extendsStart = true;
                    } else if (line.contains("extends") && checkCommentedCode(line)) {
                        // Take the text after "extends" on the same line
                        int extndClassBegIndx = line.indexOf("extends");
                        String strTemp = null;
                        // Offset 8 skips "extends" and one separator character; when the keyword
                        // ends the line, strTemp stays null or empty.
                        if (line.length() >= (extndClassBegIndx + 8)) {
                            strTemp = line.substring((extndClassBegIndx + 8), line.length());
                            strTemp = strTemp.trim();
                        }

                        // Look-ahead for a superclass on a later line, e.g. "class Foo extends"
                        // followed by "    Parent {" gives "Parent {", which is reduced below to
                        // "Parent". Lines consumed here are not seen by the loop's other checks.
                        if (strTemp == null || "".equals(strTemp)) {
                            String nextLineStrTemp = null;
                            while ((nextLineStrTemp = bufferedReader.readLine()) != null) {
                                if (!"".equals(nextLineStrTemp.trim())) {
                                    // This line contains holding name of superclass
                                    strTemp = nextLineStrTemp;
                                    break;
                                }
                            }
                        }

                        if (strTemp != null) {
                            strTemp = strTemp.trim();
                            StringTokenizer tokenizeTemp = new StringTokenizer(strTemp, " ");
                            if (tokenizeTemp.hasMoreElements()) {
                                tempEntityName = tokenizeTemp.nextToken();
                                if (tempEntityName != null) {

                                    // Strips a type argument from "<" on, braces and keywords stuck to
                                    // the first token, e.g. "Base<T>{" becomes "Base".
                                    tempEntityName = tempEntityName.replaceAll("<.*", "");
                                    tempEntityName = tempEntityName.replaceAll("\\{", "");
                                    tempEntityName = tempEntityName.replaceAll("}", "");
                                    tempEntityName = tempEntityName.replaceAll("implements", "");
                                    tempEntityName = tempEntityName.replaceAll("public", "");

                                    // Names of one character or less are skipped, which also
                                    // covers a token that was only a keyword or brace and was
                                    // stripped to nothing.
                                    if (tempEntityName.trim().length() > 1) {
                                        // checkParentClass turns the name into a file path relative
                                        // to fileName. The recursive call re-enters this
                                        // synchronized instance, which Java locks allow.
                                        String parentClassName = new ReaderUtil()
                                                .checkParentClass(fileName, tempEntityName.trim());

                                        // Recursively check whether the super class is an Entity Bean
                                        if (getEntityBeanClass(new File(parentClassName))) {
                                            EntityBeanClass = true;
                                        }

                                        extendsClass = false;
                                    }
                                }
                            }
                        }
                    }
                    // Tokenizes the trimmed text after "extends", so its first token is the candidate name.
                    if (extendsStart) {
                        extendsStart = false;
                        // A superclass name that contains EntityBean on the same line, e.g.
                        // "extends AbstractEntityBean", settles the result and ends the scan
                        // without any file lookup.
                        if (line.contains("EntityBean")) {
                            EntityBeanClass = true;
                            break;
                        } else {
                            StringTokenizer tokenizeTemp = new StringTokenizer(
                                    line.substring(line.indexOf("extends") + 7).trim(), " ");
                            if (tokenizeTemp.hasMoreElements()) {
                                tempEntityName = tokenizeTemp.nextToken();
                                if (tempEntityName != null) {

                                    tempEntityName = tempEntityName.replaceAll("<.*", "");
                                    tempEntityName = tempEntityName.replaceAll("\\{", "");
                                    tempEntityName = tempEntityName.replaceAll("}", "");
                                    tempEntityName = tempEntityName.replaceAll("implements", "");
                                    tempEntityName = tempEntityName.replaceAll("public", "");

                                    if (tempEntityName.trim().length() > 1) {
                                        String parentClassName = new ReaderUtil()
                                                .checkParentClass(fileName, tempEntityName.trim());

                                        // Recursively check whether the super class is an Entity Bean
                                        if (getEntityBeanClass(new File(parentClassName))) {
                                            EntityBeanClass = true;
                                        }

                                        extendsClass = false;
                                    }
                                }
                            }
                        }
                    }

                    // Only after the EntityBean import does an implements keyword arm
                    // implementsStart for the next line.
                    if (found) {
                        if (line.contains("implements")) {

                            implementsStart = true;
                        }
                    }

                    // found is set after this line's other checks, so the import affects only
                    // later lines, where the class declaration follows.
                    if (line.contains("import") && line.contains("javax.ejb.EntityBean"))
                        found = true;
                    // For an import line that names tempEntityName, the text between "import " and
                    // the last semicolon becomes a path under input/Projects/<project
                    // name>/src/main/java. For example, "import a.b.Base;" gives a/b/Base.java,
                    // which is then checked recursively.
                    if (line.contains("import") && extendFound && line.contains(tempEntityName)) {
                        int packageImportedIndexStart = line.indexOf("import");
                        int packageImportedIndexEnd = line.lastIndexOf(";");
                        if (packageImportedIndexStart > -1 && packageImportedIndexEnd > -1) {
                            String packageImported = line.substring(packageImportedIndexStart + 7,
                                    packageImportedIndexEnd);
                            File importedFile = new File(projectFolderPath + File.separator + "input" + File.separator
                                    + "Projects" + File.separator + projectFile.getName() + File.separator + "src"
                                    + File.separator + "main" + File.separator + "java" + File.separator
                                    + packageImported.replace(".", File.separator) + ".java");
                            if (getEntityBeanClass(importedFile)) {
                                EntityBeanClass = true;
                            }
                        }
                    } else if (line.contains("implements") && line.contains("EntityBean") && found) {
                        EntityBeanClass = true;
                        break;
                    }

                    if (line.contains("@EntityBean") && found) { // annotation-based Entity Bean
                        EntityBeanClass = true;
                        break;
                    }
                    if (line.contains("@ejbgen") && found) { // annotation-based Entity Bean
                        EntityBeanClass = true;
                        break;
                    }

                    if (!extendsClass && line.contains("extends")) {
                        extendsClass = true;
                        extendclassName = line;
                    }
                }
                bufferedReader.close();
            }
        } catch (Exception ex) {
            // An exception in this file's scan is logged, and the flag as it stood at that point
            // is returned.
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return EntityBeanClass;
    }

    private boolean checkCommentedCode(String line) {
        line = line.trim();
        if (line.startsWith("*") || line.startsWith("//") || line.startsWith("/*") || line.startsWith("*/"))
            return false;
        return true;
    }

    /***
     * Identify class as Entity Bean class or not
     *
     * @return boolean
     * @params File: CSharpFile
     */
    public synchronized boolean getCSharpEntityBeanClass(File fileName, Map<String, File> daoMap) {
        // The flag is reassigned on every matching line, so the last match wins: a file that uses
        // System.Data.Entity and later Microsoft.EntityFrameworkCore.Metadata ends false.
        boolean EntityBeanClass = false;
        boolean found = false;
        boolean extendFound = false;
        String tempEntityName = "";
        String projectFolderPath = "";
        // projectFolderPath becomes the parent of the working directory, e.g. /work/app gives
        // /work; it stays empty when the last separator is at index 0.
        String filePath = new File("").getAbsolutePath();
        int lastIndex = filePath.lastIndexOf(File.separator);
        if (lastIndex > 0) {
            projectFolderPath = filePath.substring(0, lastIndex);
        }
        try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

            // Files that ReaderUtil.isInterface or isBlankFile accept are rejected before any line
            // is read; the reader opened above is still closed by the try-with-resources.
            if (ReaderUtil.isInterface(fileName) || ReaderUtil.isBlankFile(fileName))
                return false;

            String line = "";
            String extendclassName = "";
            if (bufferedReader != null) {
                while ((line = bufferedReader.readLine()) != null) {
                    // Order matters: the configuration, metadata and migrations namespaces are
                    // tested before the general Microsoft.EntityFrameworkCore branch, because
                    // those lines also contain the broader namespace and must count as non-entity.
                    if (line.contains("using")
                            && (line.contains("Microsoft.EntityFrameworkCore.Infrastructure")
                                    || line.contains("Microsoft.EntityFrameworkCore.Metadata")
                                    || line.contains("Microsoft.EntityFrameworkCore.Migrations")
                                    || line.contains("EntityTypeConfiguration"))) {
                        EntityBeanClass = false;
                    } else if (line.contains("public") && line.contains("class") && line.contains(":")
                            && line.contains("IEntityTypeConfiguration")) {
                        EntityBeanClass = false;
                    } else if (line.contains("using") && line.contains("System.Data.Entity"))
                        EntityBeanClass = true;
                    else if (line.contains("using") && line.contains("Microsoft.EntityFrameworkCore"))
                        EntityBeanClass = true;
                    else if (!line.contains("//") && line.contains("using") && line.contains("nb.Data.Client")) // single
                                                                                                                // lined
                                                                                                                // comments
                        EntityBeanClass = true;
                    else if (line.contains("public") && line.contains("class") && line.contains(":")) {
                        // Any base-type name containing DataClient counts, and IDataClient already
                        // matches that substring.
                        if (line.contains("IDataClient") || line.contains("DataClient")) {
                            EntityBeanClass = true;
                        }
                    }
                }
                bufferedReader.close();
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }

        // Without any entity marker, the DAO lookup is skipped.
        if (!EntityBeanClass)
            return false;

        // Check if Entity class has its respective Repository/ Dao class. If exists
        // then its confirmed for Entity class
        if (new DAOReader().getDAOClass(fileName, daoMap))
            return true;

        return false;
    }

}
