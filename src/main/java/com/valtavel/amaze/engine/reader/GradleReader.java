/*
 * Marks a build script as a build-automation entry when it mentions a web or enterprise archive.
 * getBuildAutomationLevel reads until a line contains "war" or "ear" in its trimmed text. It then
 * records the file under its absolute path in buildMap, reusing the EachProgram that programMap
 * holds for that path or a new empty one. Files without a match are not added, and read errors are
 * only logged.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GradleReader {
    private static Logger logger = LogManager.getLogger(GradleReader.class);

    /**
     * Gradle Build Automation Level
     * 
     * @params File: filename
     * @return void
     */
    public synchronized void getBuildAutomationLevel(File fileName, HashMap<String, EachProgram> programMap,
            HashMap<String, EachProgram> buildMap) {

        try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

            String line = "";
            boolean buildAutomation = false;
            if (bufferedReader != null) {
                while ((line = bufferedReader.readLine()) != null) {
                    // Substring match: the first line containing either letter sequence, e.g.
                    // apply plugin: 'war', ends the scan.
                    if (line.trim().contains("war")) {
                        buildAutomation = true;
                        break;
                    } else if (line != null && line.trim().contains("ear")) {
                        buildAutomation = true;
                        break;
                    }
                }
                bufferedReader.close();
            }
            EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
            if (currentProgram == null)
                currentProgram = new EachProgram();

            if (buildAutomation) {
                buildMap.put(fileName.getAbsolutePath(), currentProgram);
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

}
