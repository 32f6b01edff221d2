/*
 * Marks a build descriptor as infrastructure automation when it has a build section.
 * getInfraAutomationLevel stops at the first line whose trimmed text starts with "<build>". It
 * then stores the file under its absolute path in infraMap, with the EachProgram that programMap
 * holds for that path or a new one. Files without that tag are not added, and exceptions are
 * logged rather than thrown.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InfraAutomationReader {
    private static Logger logger = LogManager.getLogger(InfraAutomationReader.class);

    /**
     * Infra Automation Level
     * 
     * @params File: filename
     * @return void
     */
    public synchronized void getInfraAutomationLevel(File fileName, HashMap<String, EachProgram> programMap,
            HashMap<String, EachProgram> infraMap) {
        try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

            String line = "";
            boolean infraAutomation = false;
            if (bufferedReader != null) {
                while ((line = bufferedReader.readLine()) != null) {
                    // Leading whitespace is ignored, but the tag must open the line, so a line
                    // like "<project><build>" does not match.
                    if (line.trim().startsWith("<build>")) {
                        infraAutomation = true;
                        break;
                    }
                }
                bufferedReader.close();
            }
            EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
            if (currentProgram == null)
                currentProgram = new EachProgram();

            if (infraAutomation) {
                infraMap.put(fileName.getAbsolutePath(), currentProgram);
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
    }
}
