/*
 * Copies one fixed Azure Terraform template into a <folder>-Azure.tf file for each distinct
 * service folder. generateAzureTerraformFile resolves keys to folders and directories with the
 * same rules as the AWS writer, but without a module path. It then streams the template line by
 * line into the new file, so every generated file holds the same text and only its name and
 * location differ.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AzureTerraformWriter {

    private Logger logger = LogManager.getLogger(AzureTerraformWriter.class);

    /**
     * generates the azure terraform configuration file
     *
     * @param serviceFileMap serviceFileMap
     * @param projectFile    java File
     * @param serviceAppMap  serviceAppMap
     */
    public synchronized void generateAzureTerraformFile(Map serviceFileMap, File projectFile, Map<String,String> serviceAppMap, HashMap<String,String> sessionStore) {


        File directory = null;
        BufferedWriter terraFormGen = null;
        // Wraps the per-service FileReader, which try-with-resources closes at the end of each
        // pass.
        BufferedReader bufferedReader = null;
        Set<String> appSet = new HashSet<>();


        try {
            String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
            if (serviceFileMap != null) {
                Iterator<?> fileMapIter = null;
                String targetDesign = sessionStore.get("targetDesign").trim();

                boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

                // As-is mode yields a single file named after the project in its root output
                // folder.
                if (isAsIsMigration) {
                    serviceFileMap = new HashMap();
                    serviceFileMap.put(projectFile.getName(),
                            new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + ".java"));
                    fileMapIter = serviceFileMap.keySet().iterator();
                } else {
                    fileMapIter = serviceFileMap.keySet().iterator();
                }

                while (fileMapIter.hasNext()) {

                    String fileNameKey = (String) fileMapIter.next();
                    String serviceFolder = "";


                    // A key absent from serviceAppMap keeps the empty string. The fallback on the
                    // next line applies when the folder name is null or blank.
                    if (serviceAppMap.containsKey(fileNameKey)) {
                        serviceFolder = serviceAppMap.get(fileNameKey);
                    }

                    serviceFolder = serviceFolder != null && serviceFolder.trim().length() > 0 ? serviceFolder : fileNameKey;
                    // Folders already written are skipped. A folder whose copy failed is not in
                    // appSet, so a later key that resolves to it tries again.
                    if (appSet.contains(serviceFolder)) continue;


                    if (serviceFolder != null && serviceFolder.trim().length() > 0) {
                        directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder);
                    }


                    if (isAsIsMigration) {
                        directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName());
                        serviceFolder = projectFile.getName();
                    } else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
                        if (fileNameKey.equalsIgnoreCase(serviceFolder)) {
                            directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName());
                            serviceFolder = projectFile.getName();
                        } else {
                            directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder);
                        }
                    }

                    AmazeFileUtil.createDirectory(directory.getPath());


                    // The template path is relative to the current directory. A missing template
                    // throws FileNotFoundException, an IOException caught per service, so the loop
                    // moves on to the next key.
                    try (FileReader fileReader = new FileReader(projectFolderPath + "/lib/templates/Terraform/Azure-Terraform/service-form.tf")) {
                        bufferedReader = new BufferedReader(fileReader);
                        String line = "";
                        terraFormGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + serviceFolder + "-Azure.tf");

                        // readLine strips line endings and newLine adds the platform separator, so
                        // the copy uses the platform's line endings and ends with one.
                        while ((line = bufferedReader.readLine()) != null) {
                            terraFormGen.write(line);
                            terraFormGen.newLine();
                        }
                        terraFormGen.close();
                        appSet.add(serviceFolder);
                    } catch (IOException ex) {
                        logger.error(FunctionalUtils.getExceptionStackTrace(ex));
                    } finally {
                        if (terraFormGen != null) {
                            try {
                                terraFormGen.close();
                            } catch (IOException closeEx) {
                                logger.error(FunctionalUtils.getExceptionStackTrace(closeEx));
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Failures outside the per-service copy, such as a missing targetDesign, end the whole
            // loop.
            logger.error("Error occured in AzureTerraformWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
        }

    }
}
