/*
 * Classifies Java and C# source files as functional tests and names their framework.
 * getFunctionalTestClassType dispatches on the extension to a scanner that labels the file from
 * its imports or usings as "JUnit", "TestNG" or "Selenium". When the class has a base class, the
 * scanner resolves it through ReaderUtil.checkParentClass and scans it recursively, and a
 * non-empty parent label replaces the file's own. getFunctionalTestClass runs the same scanners
 * and answers true for any non-blank label. A file with no "Assert." text anywhere ends with ""
 * whatever else was found.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * FunctionalTestReader determines the functional test class
 *
 */
public class FunctionalTestReader {
    private static Logger logger = LogManager.getLogger(FunctionalTestReader.class);

    /**
     * Identify class as functional test class or not
     *
     * @return boolean
     * @params File: Java or CSharp file
     */
    public synchronized boolean getFunctionalTestClass(File fileName) {
        // Unknown extensions give false here but null from getFunctionalTestClassType, so callers
        // of the type method must handle null as well as the empty string.
        if (fileName.getName().endsWith(".java"))
            return getJavaFunctionalTestClass(fileName);
        else if (fileName.getName().endsWith(".cs"))
            return getCSharpFunctionalTestClass(fileName);
        return false;
    }

    public synchronized String getFunctionalTestClassType(File fileName) {
        if (fileName.getName().endsWith(".java"))
            return getJavaFunctionalTestClassType(fileName);
        else if (fileName.getName().endsWith(".cs"))
            return getCSharpFunctionalTestClassType(fileName);
        return null;
    }

    /**
     * Reduces the type scan to a boolean, treating null, empty or blank as not a test class; the
     * C# wrapper below works the same way.
     */
    private synchronized boolean getJavaFunctionalTestClass(File fileName) {
        boolean funcTestClass = false;
        String funcTestClassType = getJavaFunctionalTestClassType(fileName);
        if (funcTestClassType != null && funcTestClassType.trim().length() > 0)
            funcTestClass = true;
        return funcTestClass;
    }

    private synchronized boolean getCSharpFunctionalTestClass(File fileName) {
        boolean funcTestClass = false;
        String funcTestClassType = getCSharpFunctionalTestClassType(fileName);
        if (funcTestClassType != null && funcTestClassType.trim().length() > 0)
            funcTestClass = true;
        return funcTestClass;
    }

    /**
     * Returns "Selenium" for Selenium usings, or the non-empty type of a resolved base class, and
     * "" otherwise.
     */
    private synchronized String getCSharpFunctionalTestClassType(File fileName) {
        String funcTestClass = "";
        try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

            String line = "";
            // Set on a class declaration containing " : " and cleared only once a usable base name
            // has been resolved; if the declaration yields no name, the following lines are
            // tokenized in turn.
            boolean extendsClass = false;

            // Assert should be available in case of a test class. Or else can ignore
            // the file
            boolean isAssertPresent = false;
            if (bufferedReader != null) {
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.contains("public") && line.contains("class") && line.contains(" : ")) {
                        extendsClass = true;
                    }
                    if (line != null && line.contains("using")) {
                        // Any of the three Selenium namespace spellings labels the file Selenium.
                        if (line.contains("OpenQA.Selenium"))
                            funcTestClass = "Selenium";
                        if (line.contains(".Selenium"))
                            funcTestClass = "Selenium";
                        if (line.contains("openqa.selenium"))
                            funcTestClass = "Selenium";
                    }

                    if (line != null && line.contains("Assert.")) {
                        isAssertPresent = true;
                    }

                    // Runs on the same line that set extendsClass, e.g. "public class LoginTests :
                    // BaseTest {" keeps "BaseTest {", whose first token is BaseTest.
                    if (extendsClass) {
                        if (line.contains(" : ")) {
                            // Keep only the text after the base class separator
                            int indexOfExtendStart = line.indexOf(" : ");
                            // The cut needs text after the separator. Otherwise the whole line is
                            // tokenized, its first token "public" strips to nothing, and the
                            // length test skips it.
                            if (indexOfExtendStart > 0 && line.length() > (indexOfExtendStart + 3)) {
                                line = line.substring((indexOfExtendStart + 3), line.length());
                            }
                        }
                        StringTokenizer tokenizer = new StringTokenizer(line, " ");
                        if (tokenizer.hasMoreTokens()) {
                            String extendClassName = tokenizer.nextToken();
                            if (extendClassName != null) {
                                extendClassName = extendClassName.replaceAll("<.*", "");
                                extendClassName = extendClassName.replaceAll("\\{", "");
                                extendClassName = extendClassName.replaceAll("}", "");
                                extendClassName = extendClassName.replaceAll("implements", "");
                                extendClassName = extendClassName.replaceAll("public", "");

                                if (extendClassName.trim().length() > 1) {
                                    String parentClassName = new ReaderUtil().checkParentClass(fileName,
                                            extendClassName.trim());

                                    // Function call to identify if any parent class exists for
                                    // FunctionalTestClass and then recursively call to identify whether any of
                                    // super class is valid FunctionalTestClass or not
                                    String baseTestClass = getCSharpFunctionalTestClassType(new File(parentClassName));
                                    // The parent's label wins only when it is non-empty. The
                                    // Assert rule also applies inside the parent scan, so a base
                                    // class without Assert leaves this file's label unchanged.
                                    if (baseTestClass != null && baseTestClass.trim().length() > 0) {
                                        funcTestClass = baseTestClass;
                                    }

                                    extendsClass = false;
                                }
                            }
                        }
                    }
                }
            }

            // This is applied after base resolution, so even an inherited label is discarded when
            // this file has no "Assert." text.
            if (!isAssertPresent) {
                funcTestClass = "";
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        // If an exception occurs, the Assert rule above is skipped, and the label reached before
        // the failure is returned.
        return funcTestClass;
    }

    public synchronized String getJavaFunctionalTestClassType(File fileName) {
        String funcTestClass = "";
        try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

            String line = "";
            // functionTestClass is set only by a WebTarget or org.testng import. The JUnit checks
            // below take effect only once it is already true.
            boolean functionTestClass = false;
            boolean extendsClass = false;
            // Assert should be available in case of Junit test class. Or else can ignore
            // the Java file
            boolean isAssertPresent = false;

            if (bufferedReader != null) {
                while ((line = bufferedReader.readLine()) != null) {
                    // Later matching imports overwrite earlier labels; e.g. org.testng followed by
                    // org.junit.Test ends as JUnit.
                    if (line != null && line.contains("import")) {
                        if (line.contains("javax.ws.rs.client.") && functionTestClass)
                            functionTestClass = true;
                        if (line.contains("org.junit.") && functionTestClass)
                            funcTestClass = "JUnit";
                        if (line.contains("org.junit.Test") && functionTestClass)
                            funcTestClass = "JUnit";
                        if (line.contains("junit.framework.TestCase") && functionTestClass)
                            funcTestClass = "JUnit";
                        if (line.contains("org.junit.Assert") && functionTestClass)
                            funcTestClass = "JUnit";
                        if (line.contains("junit.framework.TestCase") && functionTestClass)
                            funcTestClass = "JUnit";
                        // In the Java scanner, a JAX-RS WebTarget import is what gives the
                        // Selenium label.
                        if (line.contains("javax.ws.rs.client.WebTarget")) {
                            functionTestClass = true;
                            funcTestClass = "Selenium";
                        }
                        if (line.contains("org.testng.")) { // TestNG test cases
                            functionTestClass = true;
                            funcTestClass = "TestNG";
                        }
                    }
                    // The base-class search runs only for files already flagged above, and it
                    // starts on the first line containing extends.
                    if (!extendsClass && line.contains("extends") && functionTestClass) {
                        extendsClass = true;
                    }

                    if (line != null && line.contains("Assert.")) {
                        isAssertPresent = true;
                    }

                    if (!extendsClass && line.contains("extends") && functionTestClass) {
                        extendsClass = true;
                    }

                    if (extendsClass && functionTestClass) {
                        if (line.contains("extends") && functionTestClass) {
                            // Keep only the text after "extends"
                            int indexOfExtendStart = line.indexOf("extends");
                            // Offset 8 skips "extends" and one space; the keyword must not start
                            // the line, and a line that ends with the keyword is tokenized whole.
                            if (indexOfExtendStart > 0 && line.length() > (indexOfExtendStart + 8)) {
                                line = line.substring((indexOfExtendStart + 8), line.length());
                            }
                        }
                        StringTokenizer tokenizer = new StringTokenizer(line, " ");
                        if (tokenizer.hasMoreTokens()) {
                            String extendClassName = tokenizer.nextToken();
                            if (extendClassName != null && functionTestClass) {
                                extendClassName = extendClassName.replaceAll("<.*", "");
                                extendClassName = extendClassName.replaceAll("\\{", "");
                                extendClassName = extendClassName.replaceAll("}", "");
                                extendClassName = extendClassName.replaceAll("implements", "");
                                extendClassName = extendClassName.replaceAll("public", "");

                                // A stripped name of one character or less keeps extendsClass set,
                                // so the next line is tried as the base name.
                                if (extendClassName.trim().length() > 1) {
                                    String parentClassName = new ReaderUtil().checkParentClass(fileName,
                                            extendClassName.trim());

                                    // Function call to identify if any parent class exists for
                                    // FunctionalTestClass and then recursively call to identify whether any of
                                    // super class is valid FunctionalTestClass or not
                                    String baseTestClass = getJavaFunctionalTestClassType(new File(parentClassName));
                                    if (baseTestClass != null && baseTestClass.trim().length() > 0) {
                                        funcTestClass = baseTestClass;
                                    }

                                    extendsClass = false;
                                }
                            }
                        }
                    }
                }
            }
            // Even a TestNG or WebTarget label is dropped when no line contains "Assert.", so
            // assertions written without that prefix do not count.
            if (!isAssertPresent) {
                funcTestClass = "";
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return funcTestClass;
    }
}
