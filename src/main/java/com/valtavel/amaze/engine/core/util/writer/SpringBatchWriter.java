/*
 * Copies Spring Batch support files into the generated project for every service whose source file
 * name contains "Batch" or "batch". For each such service it reads the file until a package
 * declaration parses, turns that package into a folder path, picks the output directory from the
 * session's migration flag and target design, creates it, and then copies each file whose session
 * entry asks for it. Templates come from lib/templates/SpringBatch under the working directory,
 * while the mapper and scheduler files come from paths stored in the session.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.Map;

/**
 * This class copies the required template to output directory
 *
 */
public class SpringBatchWriter {
	public void writeBatchFiles(Map<String, File> serviceFileMap, File projectFile, Map<String, String> sessionStore,
			Map<String, String> serviceAppMap) throws IOException {
		File directory = null;
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

		String targetDesign = sessionStore.get("targetDesign");

		// Writing Spring Batch Configuration File
		if (serviceFileMap != null) {
			for (Iterator<String> fileMapIter = serviceFileMap.keySet().iterator(); fileMapIter.hasNext();) {
				String packagePath = "";
				String serviceName = fileMapIter.next();
				File serviceFile = serviceFileMap.get(serviceName);
				String serviceFolder = "";
				// A missing entry leaves the folder empty, so the service segment of each path is
				// blank; only an entry mapped to null falls back to the service name.
				if (serviceAppMap.containsKey(serviceName)) {
					serviceFolder = serviceAppMap.get(serviceName);
				}
				serviceFolder = serviceFolder != null ? serviceFolder : serviceName;
				// Only these two spellings match, case-sensitively, so a file named
				// "JobBATCH.java" is skipped.
				if (serviceFile.getName().contains("Batch") || serviceFile.getName().contains("batch")) {
					BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile);
					String line = "";
					boolean packageFound = false;
					try {
					while ((line = bufferedReader.readLine()) != null) {
						// The package runs from index 8 to the last semicolon: "package
						// com.x.job;" gives "com.x.job", then "com/x/job" with a "/" separator. A
						// package line without a semicolon is passed over, and with no package
						// line the whole file is read and packagePath stays empty.
						if (line.startsWith("package") && !packageFound) {
							int beginPackageIndex = line.indexOf("package") + 8; // 8 is length of word package and its
																					// whitespace
							int endPackageIndex = line.lastIndexOf(";");
							if (beginPackageIndex >= 8 && endPackageIndex > beginPackageIndex) {
								packagePath = line.substring(beginPackageIndex, endPackageIndex);
								packagePath = packagePath.replace(".", File.separator);
								packageFound = true;
							}
						}
						if (packageFound) {
							break;
						}
					}
					} finally {
						bufferedReader.close();
					}
					// Default target, kept unless a branch below replaces it: output, project,
					// service folder, main source folder, then the package path.
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

					boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
					// As-is migration drops the service folder; the Cloud Ready with API design
					// drops it only when folder and service name match ignoring case.
					if (isAsIsMigration) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
						if (serviceName.equalsIgnoreCase(serviceFolder)) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						} else {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						}
					}
					// Files.copy does not create parent directories, so this must run before any
					// copy below.
					if (!directory.exists()) {
						AmazeFileUtil.createDirectory(directory.getPath());
					}
					if (sessionStore != null) {
						String strWriteConfigFile = sessionStore.get("can write config file");
						if (strWriteConfigFile != null && strWriteConfigFile.equalsIgnoreCase("Y")) {
							// Batch services sharing a package share this target, so an existing
							// copy is replaced. The flag must be "Y", ignoring case.
							Files.copy(Paths.get(
									projectFolderPath + "/lib/templates/SpringBatch/BatchConfiguration.java"),
									Paths.get(directory.getPath() + File.separator + "BatchConfiguration.java"),
									StandardCopyOption.REPLACE_EXISTING);
						}
					}
					if (sessionStore != null) {
						String strWriteCompletionListener = sessionStore.get("can write completion listener");
						if (strWriteCompletionListener != null && strWriteCompletionListener.equalsIgnoreCase("Y")) {
							// Each copy replaces an existing target; a missing source makes
							// Files.copy throw, and the IOException ends the method with later
							// services unprocessed.
							Files.copy(
									Paths.get(projectFolderPath
											+ "/lib/templates/SpringBatch/JobCompletionNotificationListener.java"),
									Paths.get(directory.getPath() + File.separator
											+ "JobCompletionNotificationListener.java"),
									StandardCopyOption.REPLACE_EXISTING);
						}
					}
					if (sessionStore != null) {
						String strWriteProcessorFile = sessionStore.get("can write processor file");
						if (strWriteProcessorFile != null && strWriteProcessorFile.equalsIgnoreCase("Y")) {
							Files.copy(
									Paths.get(
											projectFolderPath + "/lib/templates/SpringBatch/MyItemProcessor.java"),
									Paths.get(directory.getPath() + File.separator + "MyItemProcessor.java"),
									StandardCopyOption.REPLACE_EXISTING);
						}
					}
					// Code for writing mapper file
					if (sessionStore != null) {
						String strWriteMapperFile = sessionStore.get("can write mapper file");
						// This entry is a source path, not a flag: the part after the last
						// File.separator names the copy, e.g. "/in/OrderMapper.xml" gives
						// "OrderMapper.xml" in the package directory.
						if (strWriteMapperFile != null && !strWriteMapperFile.isEmpty()) {
							String mapperFileName = strWriteMapperFile
									.substring(strWriteMapperFile.lastIndexOf(File.separator) + 1);
							Files.copy(Paths.get(strWriteMapperFile),
									Paths.get(directory.getPath() + File.separator + mapperFileName),
									StandardCopyOption.REPLACE_EXISTING);
						}
					}
					// Write batch scheduler file
					if (sessionStore != null) {
						String strWriteBatchSchFile = sessionStore.get("write batch scheduler file");
						if (strWriteBatchSchFile != null && !strWriteBatchSchFile.isEmpty()) {
							String batchSchrFileName = strWriteBatchSchFile
									.substring(strWriteBatchSchFile.lastIndexOf(File.separator) + 1);
							// The scheduler goes to the service folder root instead of the package
							// directory, and keeps the service folder even in as-is migration.
							Files.copy(Paths.get(strWriteBatchSchFile),
									Paths.get(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
											+ projectFile.getName() + File.separator + serviceFolder + File.separator
											+ batchSchrFileName),
									StandardCopyOption.REPLACE_EXISTING);
						}
					}
				}
			}
		}
	}
}
