/*
 * Generates a Google Cloud Scheduler scaffold for one service. It reads the service's source file
 * to find its Java package and builds an output source directory from that package. It then
 * recursively copies a template tree into that directory, filling in the app name and package.
 * generateGCPSchedulerProjects drives the flow, copyFile walks the template tree, and
 * copyAppFilesToTarget rewrites each template file line by line.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GCPSchedulerWriter {

	private Logger logger = LogManager.getLogger(GCPSchedulerWriter.class);

	/**
	 * Synchronized on the writer instance, so concurrent calls through one instance run one at a
	 * time. Every exception, including one from a missing targetDesign entry, is caught and
	 * logged, so callers get no failure signal.
	 */
	public synchronized void generateGCPSchedulerProjects(String serviceFolder, String schedulerType, File projectFile,
			HashMap<String, String> sessionStore, Map serviceFileMap, String serviceName) {

		File directory = null;

		try {
			String packagePath = "";
			String packagePath1 = "";
			File fileName = (File) serviceFileMap.get(serviceName);
			String targetDesign = sessionStore.get("targetDesign").trim();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			if (fileName != null && fileName.exists()) {

				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);

				String line = "";
				boolean packageFound = false;

				boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

				// Reading stops at the first line that yields a package, so later lines are never
				// examined.
				while ((line = bufferedReader.readLine()) != null) {

					int beginPackageIndex = line.indexOf("package");
					int endPackageIndex = line.lastIndexOf(';');

					if (beginPackageIndex >= 0) {
						// The +8 skips "package " (seven letters and a space), and the semicolon
						// must lie past that point, so at least one character sits between them.
						if (endPackageIndex > (beginPackageIndex + 8) && packageFound == false) {

							packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim();
							if (packagePath1 != null) {

								// Every "ejb" substring is replaced, then each dot-separated part
								// becomes a directory level: "package com.a.ejb;" gives
								// packagePath1 "com.a.service" and packagePath "/com/a/service"
								// with the platform separator.
								packagePath1 = packagePath1.replace("ejb", "service");
								StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
								while (packageDirectories.hasMoreTokens()) {
									packagePath += File.separator + packageDirectories.nextToken();
									packageFound = true;
								}
							}
						}
					}

					if (packageFound == true) {
						break;
					}
				}

				bufferedReader.close();

				if (packagePath != null) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}

				// The as-is monolith flag wins and drops the service folder level. Otherwise the
				// API refactor design drops that level only when the service name equals its
				// folder, ignoring case. Any other design keeps the default path that includes
				// serviceFolder.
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

				AmazeFileUtil.createDirectory(directory.getPath());

			} else {
				// With no source file, the directory is taken from the session's package.path.
				// packagePath1 stays empty, so the template package name becomes "scheduler".
				packagePath = sessionStore.get("package.path");
				directory = new File(packagePath);
				AmazeFileUtil.createDirectory(directory.getPath());
			}

			// Only this exact, case-sensitive scheduler type copies templates; for any other type
			// the directory is created and left empty.
			if (schedulerType.equals("Google Cloud Scheduler")) {
				String templateLocation = projectFolderPath + File.separator + "lib" + File.separator + "templates"
						+ File.separator + "GCPScheduler" + File.separator + "scheduler";
				File configLocation = new File(templateLocation);

				// Templates get the source package with ".scheduler" appended, e.g.
				// "com.a.service.scheduler", or "scheduler" when there is no package.
				copyFile(configLocation, directory, serviceFolder, packagePath1.isEmpty() ? "scheduler" : packagePath1 + ".scheduler");
			}

		} catch (Exception ex) {
			logger.error("Error occurred in GCPSchedulerWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Mirrors the source tree: a directory becomes a directory under destination and each of its
	 * entries is copied into it, while a plain file goes to copyAppFilesToTarget. mkdir creates
	 * one level only, so it relies on the top destination having been created by the caller. An
	 * empty directory, or one whose list returns null, yields just the empty target directory.
	 */
	public void copyFile(File source, File destination, String appName, String packageName) throws IOException {
		if (source.isDirectory()) {
			if (!destination.exists()) {
				destination.mkdir();

			}

			String[] files = source.list();
			if (files != null && files.length > 0) {
				for (String file : files) {
					File srcFile = new File(source, file);
					File destFile = new File(destination, file);
					copyFile(srcFile, destFile, appName, packageName);
				}
			}
		} else {
			copyAppFilesToTarget(source, destination, appName, packageName);
		}
	}

	/**
	 * Every $APP_NAME$ is replaced by appName and every $PACKAGE_NAME$ by packageName, and each
	 * line is ended with the platform line separator. A failure on one file is logged and the
	 * recursive copy moves on; a missing source file writes nothing.
	 */
	private void copyAppFilesToTarget(File sourceFile, File destFile, String appName, String packageName) {
		// this method actually writes the content
		if (sourceFile.exists()) {
			try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
					BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);) {

				String line = "";
				while ((line = bufferedReader.readLine()) != null) {

					if (line.contains("$APP_NAME$")) {
						line = StringUtils.replace(line, "$APP_NAME$", appName);
					}
					if (line.contains("$PACKAGE_NAME$")) {
						line = StringUtils.replace(line, "$PACKAGE_NAME$", packageName);
					}

					reportGen.write(line);
					reportGen.newLine();

				}

			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}

}
