/*
 * Copies a Java-version-specific set of Quartz utility files into the source tree of the generated
 * Spring Boot output. generateQuartzUtilityFiles handles one service at a time: getPackageName
 * reads the package declared in the service source, getPackagePath turns it into a directory path,
 * and the target folder is built under the output project for the service's micro-app. That copy
 * runs only when the session's targetScheduler is Spring Quartz. generateASISQuartzUtilityFiles
 * instead makes one copy into the project's com folder for the two AS IS replatform designs. Both
 * methods pick the Java 17 source folder when Target Stack is Java 17, and the Java 8 folder
 * otherwise.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * This class is responsible for generating Quartz utility file in the
 * converted Spring boot target
 */
public class QuartzUtility {

	private static Logger logger = LogManager.getLogger(QuartzUtility.class);

	/**
	 * generateQuartzUtilityFiles function
	 * 
	 * Copies the Quartz utility files into the package folder of each converted service
	 * when Spring Quartz is the target scheduler
	 * 
	 * @param serviceFileMap
	 * @param projectFile
	 * @param springBootAppMap
	 * @param sessionStore
	 * @param serviceAppMap
	 * @throws IOException
	 */

	public synchronized void generateQuartzUtilityFiles(Map<String, File> serviceFileMap, File projectFile,
			Map<String, String> springBootAppMap, Map<String, String> sessionStore, Map<String, String> serviceAppMap) throws IOException {
		logger.debug("Copy of Quartz service files is Started");
		File directory = null;
		Set<String> appSet = new HashSet<>();
		if (serviceFileMap != null) {
			Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
			while (fileMapIter.hasNext()) {
				String serviceKey = fileMapIter.next();
				File serviceFile = serviceFileMap.get(serviceKey);

				// Get Micro-app name from service-app map
				String serviceFolder = null;
				if (serviceAppMap.containsKey(serviceKey)) {
					serviceFolder = serviceAppMap.get(serviceKey);
				}
				// A service with no entry, or a null entry, in serviceAppMap falls back to its own
				// key as the folder name, so each service still gets a folder.
				serviceFolder = (serviceFolder != null) ? serviceFolder : serviceKey;
				if (appSet.contains(serviceFolder)) {
	                continue;
                }
				
				// Example: a first package line of package com.acme.ejb; yields com.acme.ejb,
				// which becomes com.acme.service here; getPackagePath then turns it into
				// /com/acme/service, using the platform separator.
				String packagePath1 = getPackageName(serviceFile).replace("ejb", "service");

				String packagePath = getPackagePath(packagePath1);
				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				// An empty package path, as when no package line was found or reading failed, puts
				// the files straight under the main source folder.
				if (packagePath != null && packagePath.trim().length() > 0) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				} else {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING);
				}

				// For the cloud-ready API design the path is rebuilt. A service that is its own
				// app (key equals folder) drops the folder segment and lands under the project's
				// main source root; other services keep their app folder.
				String targetDesign = sessionStore.get("targetDesign").trim();
				if (("Refactor to Cloud Ready with API").equalsIgnoreCase(targetDesign)) {
					if (serviceKey.equalsIgnoreCase(serviceFolder)) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					} else {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + File.separator + serviceFolder
								+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					}
				}
				// Nothing is copied unless the scheduler is Spring Quartz, so the directory
				// computed above matters only in that case.
				if (sessionStore != null && sessionStore.get("targetScheduler") != null
						&& sessionStore.get("targetScheduler").equalsIgnoreCase("Spring Quartz")) {
					
					// Any Target Stack other than Java 17, including a missing one, selects the
					// Java 8 template folder.
					String targetPath = (sessionStore.get("Target Stack") != null && sessionStore.get("Target Stack").equalsIgnoreCase("Java 17"))?AmazeCoreConstants.SPRING_QUARTZPATH_FOLDER_JAVA17_STRING:AmazeCoreConstants.SPRING_QUARTZPATH_FOLDER_JAVA8_STRING;
					// Copies the Quartz utility files for the target Java version
					AmazeFileUtilRpt.copyFile4LastModified(
							new File(targetPath),
							directory);
				}

			}

		}
	}

	/**
	 * generateASISQuartzUtilityFiles function
	 * 
	 * Copies the Quartz utility files into the converted project when replatforming AS IS on PaaS/CaaS
	 * 
	 * @param serviceFileMap
	 * @param projectFile
	 * @param springBootAppMap
	 * @param sessionStore
	 * @param serviceAppMap
	 * @throws IOException
	 */
	public synchronized void generateASISQuartzUtilityFiles(Map<String, File> serviceFileMap, File projectFile,
			Map<String, String> springBootAppMap, Map<String, String> sessionStore, Map<String, String> serviceAppMap) throws IOException {
		logger.debug("Copy of Quartz service files is Started");
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		String targetDesign = sessionStore.get("targetDesign").trim();
		
		File directory = null;
		// Only the PaaS and CaaS AS IS designs set a destination, of the form
		// output/<project><main source>com; for other designs directory stays null when it is
		// passed to the copy below.
		if (("Replatform AS IS on PaaS").equalsIgnoreCase(targetDesign)
				|| ("Replatform AS IS on CaaS").equalsIgnoreCase(targetDesign)) {
			directory = new File(projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + "com");
		}
		
		String targetPath = (sessionStore.get("Target Stack") != null && sessionStore.get("Target Stack").equalsIgnoreCase("Java 17"))?AmazeCoreConstants.SPRING_QUARTZPATH_FOLDER_JAVA17_STRING:AmazeCoreConstants.SPRING_QUARTZPATH_FOLDER_JAVA8_STRING;
		// Copies the Quartz utility files for the target Java version
		AmazeFileUtilRpt.copyFile4LastModified(
				new File(targetPath),
				directory);
	}

	/**
	 * Returns the text between the first occurrence of package and the last semicolon, taken from
	 * the first line where that semicolon lies more than eight characters past the keyword
	 * (package plus a space). It returns an empty string if no line matches or reading throws.
	 * Reading stops as soon as a match is found.
	 */
	private String getPackageName(File serviceFile) {
		String packagePath1 = "";
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new ProgramReader().getReader(serviceFile);
			String line = "";
			boolean packageFound = false;
			while ((line = bufferedReader.readLine()) != null) {
				int beginPackageIndex = line.indexOf("package");
				int endPackageIndex = line.lastIndexOf(';');

				if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
					packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim();
					packageFound = true;
				}
				if (packageFound) {
					break;
				}
			}
			bufferedReader.close();
		} catch (Exception ex) {
			logger.error("Exception occured in getPackageName() of PrepareSpringBoot: " + ex.getMessage());
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					logger.error("Exception occured in getPackageName() of PrepareSpringBoot: " + e.getMessage());
				}
			}
		}

		return packagePath1;

	}

	/**
	 * Splits on dots and prefixes each part with File.separator, so com.acme.service becomes
	 * /com/acme/service on Unix; null or empty input gives an empty string. The ejb-to-service
	 * rename repeats the one the caller has already applied.
	 */
	private String getPackagePath(String packagePath1) {
		String packagePath = "";
		if (packagePath1 != null) {
			packagePath1 = packagePath1.replace("ejb", "service");
			StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
			while (packageDirectories.hasMoreTokens()) {
				String token = packageDirectories.nextToken();
				packagePath = packagePath + File.separator + token;
			}
		}
		return packagePath;
	}
}
