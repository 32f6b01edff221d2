/*
 * Rewrites a project's build.gradle in place, using its pom.xml as a guide. checkGradleFile
 * resolves both files in one directory and passes them to addPlugins only when build.gradle
 * exists. addPlugins reads the Gradle text into one string and prepends a jar or war block before
 * the publishing line. It then scans the POM to insert plugin ids and a main class, adds fixed
 * JUnit test setup, renames providedCompile and adds mavenCentral(). Each insert is a text replace
 * keyed on an anchor such as "plugins {" or "dependencies {", so a file lacking an anchor gets
 * none of that anchor's inserts.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModifyGradleFile {
    private static Logger logger = LogManager.getLogger(ModifyGradleFile.class);

    /*This method checks whether build.gradle file exists or not*/
    public void checkGradleFile(String directoryPath, String serviceFolder, String packagePath1) throws IOException {
        // Only build.gradle is checked for existence. When pom.xml is absent, opening it in
        // addPlugins throws, the error is logged, and build.gradle is left as it was because the
        // write comes last.
        String gradleFilePath = directoryPath + File.separator + "build.gradle";
        String pomFilePath = directoryPath + File.separator + "pom.xml";
        File gradleFile = new File(gradleFilePath); //gradle file
        File pomFile = new File(pomFilePath); //pom file

        if (gradleFile.exists()) {
            addPlugins(gradleFile, pomFile, serviceFolder, packagePath1); //calls addPlugins method to add required plugins to build.gradle file
        } else {
            logger.error("Gradle File does'nt exist");
        }


    }

    /*This method adds required plugins to build.gradle file */
    public void addPlugins(File gradleFile, File pomFile, String serviceFolder, String packagePath1) throws IOException {
        try {
            BufferedReader bufferFile = new BufferedReader(new FileReader(gradleFile));
            StringBuffer inputBuffer = new StringBuffer();
            String line;
            while ((line = bufferFile.readLine()) != null) {
                // Any line holding both "publishing" and "{" gets the block, so two such lines get
                // two copies. The block is prepended, so it sits directly above that line.
                if (line.contains("publishing") && line.contains("{") )
                {
                    // A non-null packagePath1 selects an executable jar whose main class is
                    // packagePath1 plus ".Application", so "com.acme.svc" gives mainClassName =
                    // 'com.acme.svc.Application'. Null selects the war plugin instead.
                    if (packagePath1 != null)
                    {
                        String strBootJar = "bootJar {\r\n" +
                                            "	baseName = '" + serviceFolder + "'\r\n" +
                                            "	version =  '0.1.0'\r\n" +
                                            "	mainClassName = '" + packagePath1 + ".Application'\r\n" +
                                            "}" + "\r\n";
                        line = strBootJar + line;
                    }
                    else
                    {
                        String strBootWar = "apply plugin: 'war'\r\n" +
                                            "war {\r\n" +
                                            "	baseName = '" + serviceFolder + "'\r\n" +
                                            "	version =  '0.1.0'\r\n" +
                                            "}" + "\r\n";
                        line = strBootWar + line;
                    }
                }

                // Lines are rejoined with '\n', so the original line endings become '\n' while the
                // prepended blocks keep their "\r\n".
                inputBuffer.append(line);
                inputBuffer.append('\n');
            }
            bufferFile.close();

            // From here on inputStr is edited only in memory; nothing reaches disk until the
            // single write at the end.
            BufferedReader bufferReader = new BufferedReader(new FileReader(pomFile));
            String pomFileLines = null;
            String inputStr=inputBuffer.toString();

            while ((pomFileLines = bufferReader.readLine()) != null) {
                // POM lines are trimmed and matched by substring, so each check fires on any line
                // holding that text, wherever it sits in the POM.
                pomFileLines = pomFileLines.trim();
                // The contains() guard matches the inserted text, trailing space included, so a
                // second matching POM line adds nothing. Each plugin id goes right after "plugins
                // {", so ids added later, the application id last of all, end up above earlier
                // ones.
                if ((pomFileLines.contains("<artifactId>sonar-maven-plugin</artifactId>")) && !(inputStr.contains("id \"org.sonarqube\" version \"3.0\" ")))
                {
                    inputStr = inputStr.replace("plugins {", "plugins { \n" + "    id \"org.sonarqube\" version \"3.0\" ");
                }
                if ((pomFileLines.contains("<artifactId>jacoco-maven-plugin</artifactId>")) && !(inputStr.contains("id 'jacoco' ")))
                {
                    inputStr = inputStr.replace("plugins {", "plugins { \n" + "    id 'jacoco' ");
                }
                if ((pomFileLines.contains("<artifactId>spring-boot-maven-plugin</artifactId>")) && !(inputStr.contains("id 'org.springframework.boot' version '2.3.3.RELEASE' ")))
                {
                    inputStr = inputStr.replace("plugins {", "plugins { \n" + "    id 'org.springframework.boot' version '2.3.3.RELEASE' ");
                }
                // The spring-boot artifactId exclusion only skips a line carrying both tags. A
                // mainClass element on a line of its own is taken from any part of the POM.
                if ((!pomFileLines.contains("<artifactId>spring-boot-maven-plugin</artifactId>")) && pomFileLines.contains("<mainClass>") && pomFileLines.contains("</mainClass>")) {
                    // Takes the text between the first '>' and the last '<', so
                    // "<mainClass>com.acme.App</mainClass>" gives "com.acme.App".
                    String mainClass = pomFileLines.substring(pomFileLines.indexOf(">") + 1, pomFileLines.lastIndexOf("<")).trim();
                    // This guard also sees the mainClassName written by the bootJar block above,
                    // so when that block was added the POM's main class is not used. Otherwise
                    // only the first POM mainClass is inserted.
                    if (!inputStr.contains("mainClassName = ")){
                        inputStr = inputStr.replace("dependencies {", "mainClassName = '" + mainClass + "'\n\ndependencies {");
                    }
                }
            }
            //Adding application plugin
            if (!inputStr.contains("id 'application'")){
                inputStr = inputStr.replace("plugins {", "plugins { \n" + "    id 'application' ");
            }

            //JUnit version configuration
            if (!inputStr.contains("junitVersion = '5.3.1'")){
                // The ext block is placed before "dependencies {", and the test block below lands
                // there too, so the result reads ext, then test, then dependencies.
                inputStr = inputStr.replace("dependencies {", "ext {\n" + " junitVersion = '5.3.1' \n}\n\n" + "dependencies {");
            }

            //Test platform configuration
            if (!inputStr.contains("useJUnitPlatform()"))
            inputStr = inputStr.replace("dependencies {", "test {\n" +
                                                            "   useJUnitPlatform()\n" +
                                                            "   testLogging.showStandardStreams = true\n" +
                                                            "   testLogging {\n" +
                                                            "          events \"passed\", \"skipped\", \"failed\"\n" +
                                                        "}\n" +
                                                        "}\n\n" +
                                                        "dependencies {");

            //Test compile dependency configuration
            if (!inputStr.contains("testCompile \"org.junit.jupiter:junit-jupiter-api:${junitVersion}\" ")){
                // Like the application id and the ext and test blocks above, these dependency
                // lines are guarded by contains(). Each insert lands right
                // after "dependencies {", so later ones appear above earlier ones.
                inputStr = inputStr.replace("dependencies {","dependencies {\n" + "    testCompile \"org.junit.jupiter:junit-jupiter-api:${junitVersion}\" ");
            }
            if (!inputStr.contains("testCompile \"org.junit.jupiter:junit-jupiter-engine:${junitVersion}\"")){
                inputStr = inputStr.replace("dependencies {","dependencies {\n" + "    testCompile \"org.junit.jupiter:junit-jupiter-engine:${junitVersion}\" ");
            }
            if (!inputStr.contains("testCompile \"org.junit.jupiter:junit-jupiter-params:${junitVersion}\" ")){
                inputStr = inputStr.replace("dependencies {","dependencies {\n" + "    testCompile \"org.junit.jupiter:junit-jupiter-params:${junitVersion}\" ");
            }
            if (!inputStr.contains(" testCompile 'org.assertj:assertj-core:3.11.1' ")){
                inputStr = inputStr.replace("dependencies {","dependencies {\n" + "    testCompile 'org.assertj:assertj-core:3.11.1' ");
            }
            if (!inputStr.contains("testCompile 'org.hamcrest:hamcrest-library:1.3' ")){
                inputStr = inputStr.replace("dependencies {","dependencies {\n" + "    testCompile 'org.hamcrest:hamcrest-library:1.3' ");
            }

            //Replace providedCompile with compileOnly
            if (inputStr.contains("providedCompile")){
                // Every occurrence is renamed wherever it appears in the text, not only in
                // dependency lines.
                inputStr = inputStr.replace("providedCompile", "compileOnly");
            }

            //Add mavenCentral() to repositories
            if (!inputStr.contains("mavenCentral()")){
                // As with the other anchors, every "repositories {" in the text gets the entry.
                // None is added if mavenCentral() appears anywhere.
                inputStr = inputStr.replace("repositories {", "repositories { \n" + "    mavenCentral()");
            }

            // Opening the stream truncates build.gradle before the write. getBytes() encodes with
            // the platform default charset, the same one FileReader decoded with.
            try (FileOutputStream fileOut = new FileOutputStream(gradleFile)) {
                fileOut.write(inputStr.getBytes());
            } finally {
                bufferReader.close();
            }
        } catch (Exception e) {
            // Every failure, I/O or otherwise, ends here. Only the message is logged and the
            // method returns normally, so callers are not told despite the declared IOException.
            logger.error("Exception occured in addPlugins() of ModifyGradleFile: " + e.getMessage());
        }
    }
}
