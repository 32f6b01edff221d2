/*
 * Generates support files for migrated output projects. These are a log4j2.xml built from a
 * template and, for AWS or Azure targets, utility Java sources and property files copied from the
 * ../lib/templates tree. copyOrGenerateUtilityFiles reads each service's package from its source
 * file and turns it into a directory suffix. It then calls the copy helpers once per distinct
 * output folder, and afterwards writes the web front end's log4j2.xml. Each helper picks its
 * destination from the sessionStore entries targetDesign and generate.macro.monolith, skips files
 * that already exist, and rewrites the package line of copied Java templates. copyFlyWayUtility
 * works on its own, copying a Flyway template folder and optionally converting builds to Gradle.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.writer.Maven2GradleConverter;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-call state besides the static logger; the synchronized keyword on
 * copyOrGenerateUtilityFiles serializes calls on the same instance only, and the other public
 * methods are not synchronized.
 */
public class UtilityFilesGenerator {
	/**
	 * Static and shared by all instances; most helpers write caught exceptions here as full stack
	 * traces through FunctionalUtils.
	 */
	private static Logger logger = LogManager.getLogger(UtilityFilesGenerator.class);

	/**
	 * Copies the log4j2 configuration and, depending on the target environment,
	 * the AWS or Azure utility files into each service folder, then writes the
	 * log4j2 configuration for the web front end.
	 *
	 * @param serviceFileMap
	 * @param projectFile
	 * @param sessionStore
	 * @param serviceAppMap
	 */
	public synchronized void copyOrGenerateUtilityFiles(final Map<String, File> serviceFileMap, final File projectFile,
			final HashMap<String, String> sessionStore, final Map<String, String> serviceAppMap) {
		try {
			// The template is read once, before the loop, and handed to every copyLog4jConfig
			// call; Java strings are immutable, so the placeholder replacements inside each call
			// never change this value and every service starts from the raw template.
			String strLog = getLogXmlString(sessionStore);
			String targetEnv = sessionStore.get("targetEnvironment");
			// Records output folders already handled, so several services mapped to one folder get
			// their files only once.
			Set<String> appSet = new HashSet<String>();
			// To get project folder path
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			if (serviceFileMap != null) {
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					String serviceName = fileMapIter.next();
					File serviceFile = serviceFileMap.get(serviceName);
					// Package declaration of the service's own source file, for example
					// com.acme.ejb, which getPackagePath turns into the directory suffix the
					// util-file helpers append to the source folder.
					String packagePath1 = getPackageName(serviceFile);
					String packagePath = getPackagePath(packagePath1);
					String serviceFolder = "";

					// serviceAppMap must be non-null whenever serviceFileMap is, or this lookup
					// throws and the outer catch ends the whole run, including the web front end
					// step; services absent from the map use their own name as the folder.
					serviceFolder = serviceAppMap.get(serviceName);
					serviceFolder = serviceFolder != null ? serviceFolder : serviceName;
					// A folder already seen is skipped entirely, so the first service in the map's
					// iteration order decides the packagePath and serviceName used for that
					// folder.
					if (appSet.contains(serviceFolder)) {
						continue;
					} else {
						copyLog4jConfig(strLog, serviceFolder, projectFile, false, sessionStore,serviceName);
						// Matched case-insensitively; any other target environment, or none, gets
						// only the log4j2 configuration.
						if (targetEnv != null && targetEnv.equalsIgnoreCase("AWS Cloud")) {
							copyAwsPropertiesFile(serviceFolder, projectFile, projectFolderPath, sessionStore,serviceName);
							copyAwsUtilFiles(serviceFolder, projectFile, packagePath, projectFolderPath, sessionStore,serviceName);
						}
						if (targetEnv != null && targetEnv.equalsIgnoreCase("Azure Cloud")) {
							copyAzureUtilFiles(serviceFolder, projectFile, packagePath, projectFolderPath, sessionStore,serviceName);
						}
					}
					appSet.add(serviceFolder);

				}
			}
			// Runs even when serviceFileMap is null; serviceFolder and serviceName are null here,
			// which copyLog4jConfig tolerates because its Refactor branch is guarded by !isWebUI.
			copyLog4jConfig(strLog, null, projectFile, true, sessionStore,null);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Places AzureFileIOUtility.java in an azureutil directory beside the service's deepest
	 * package directory and fixes its package line, choosing the destination by the same rules as
	 * the AWS helpers.
	 */
	private void copyAzureUtilFiles(String serviceFolder, File projectFile, String packagePath,
			String projectFolderPath, HashMap<String, String> sessionStore, String serviceName) {
		File dir;
		try {
			dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
			// A missing targetDesign entry makes trim throw; the catch below logs it and nothing
			// is copied for this service.
			String targetDesign = sessionStore.get("targetDesign").trim();

			// The monolith flag wins over the Refactor case, but the Replatform check further down
			// runs afterwards and overrides both.
			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

			// For AsIs migration as monolith
			if (isAsIsMigration) {
				dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
						+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

			} 
			// For Refactor migration
			else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				// In Refactor mode a service whose name equals its folder, ignoring case, is
				// written at the project root; otherwise the per-service path, identical to the
				// default, is rebuilt.
				if(serviceName.equalsIgnoreCase(serviceFolder)) {
					dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				} else {
					dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
							+ File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}
			}
			
			// To get project source folder path
			if ("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign)||"Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign)) {
				// Replatform on PaaS or CaaS always targets the project root, built with the
				// literal output folder name, and replaces whatever the earlier branches chose.
				dir = new File(projectFolderPath + File.separator + "output" + File.separator + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath );
			}

			// Drops the last package segment so the util folder sits beside it; with packagePath
			// /com/acme/service the path ends in /com/acme, giving /com/acme/azureutil.
			int lastIndex = dir.getPath().lastIndexOf(File.separator);
			String tmpDir = dir.getPath().substring(0, lastIndex);

			File azureUtilDir = new File(tmpDir + File.separator + "azureutil");

			// Check if azureutil is present or not
			if (!azureUtilDir.exists()) {
				// mkdir creates only this last level, so the package directories above it must
				// already exist for the copy to land.
				azureUtilDir.mkdir();
			}

			File destAzureFileIOUtil = new File(azureUtilDir + File.separator + "AzureFileIOUtility.java");

			// Copying files
			if (!destAzureFileIOUtil.exists()) {
				// The relative template path resolves against the process working directory.
				AmazeFileUtilRpt.copyFile(
						new File("../lib/templates/util/azure/AzureFileIOUtility.java"),
						destAzureFileIOUtil);
				utilFilesPackageNameProvider(destAzureFileIOUtil, azureUtilDir.getPath());
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}


	/**
	 * Copies the AWS, bootstrap and application property templates into the
	 * service resources folder.
	 *
	 * @param serviceFolder
	 * @param projectFile
	 * @param projectFolderPath
	 * @param sessionStore
	 * @param serviceName
	 */
	private void copyAwsPropertiesFile(String serviceFolder, File projectFile, String projectFolderPath, HashMap<String, String> sessionStore, String serviceName) {

		File destDir;
		try {
			// Same destination rules as copyAzureUtilFiles, applied to the resources folder
			// instead of the package source folder.
			destDir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
			+ File.separator + serviceFolder + AmazeCoreConstants.RESOURCES_FOLDER_STRING);


			String targetDesign = sessionStore.get("targetDesign").trim();

			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

			// For AsIs migration as monolith
			if (isAsIsMigration) {
				destDir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
				+ AmazeCoreConstants.RESOURCES_FOLDER_STRING);

			}
			// For Refactor migration
			else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				if (serviceName.equalsIgnoreCase(serviceFolder)) {
				destDir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
								+ AmazeCoreConstants.RESOURCES_FOLDER_STRING);
				}
				else {
					destDir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
							+ File.separator + serviceFolder
							+ AmazeCoreConstants.RESOURCES_FOLDER_STRING);
				}
			}
			
			// To get project source folder path
			if ("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign)||"Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign)) {
				destDir = new File(projectFolderPath + File.separator + "output" + File.separator + projectFile.getName() + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
			}

			// Each of the three property files below is copied only when missing, so edits from an
			// earlier run survive.
			if (!destDir.exists()) {
				destDir.mkdir();
			}

			File awsProperties = null;
			awsProperties = new File(destDir.getPath() + File.separator + "app-aws.properties");

			File bootstrapProperties = null;
			bootstrapProperties = new File(destDir.getPath() + File.separator + "bootstrap.properties");

			File appConfigProperties = null;
			appConfigProperties = new File(destDir.getPath() + File.separator + "application.properties");

			if (!awsProperties.exists()) {
				AmazeFileUtilRpt.copyFile4LastModified(new File("../lib/templates/util/aws/app-aws.properties"),
						awsProperties);
			}

			if (!bootstrapProperties.exists()) {
				AmazeFileUtilRpt.copyFile4LastModified(new File("../lib/templates/util/aws/bootstrap.properties"),
						bootstrapProperties);
			}

			if (!appConfigProperties.exists()) {
				// application.properties comes from the general util template folder, the other
				// two from the aws subfolder.
				AmazeFileUtilRpt.copyFile4LastModified(new File("../lib/templates/util/application.properties"),
						appConfigProperties);
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Copies the AWS utility class templates into the awsutil package of the
	 * service and adjusts their package declarations.
	 * 
	 * @param serviceFolder
	 * @param projectFile
	 * @param packagePath
	 * @param projectFolderPath
	 * @param sessionStore
	 * @param serviceName
	 */
	private void copyAwsUtilFiles(String serviceFolder, File projectFile, String packagePath,
			String projectFolderPath, HashMap<String, String> sessionStore, String serviceName) {
		File dir;
		try {
			dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
			String targetDesign = sessionStore.get("targetDesign").trim();

			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

			// For AsIs migration as monolith
			if (isAsIsMigration) {
				dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
						+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

			} 
			// For Refactor migration
			else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				if(serviceName.equalsIgnoreCase(serviceFolder)) {
					dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}
				else {
					dir = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
							+ File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}
			}
			
			// To get project source folder path
			if ("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign)||"Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign)) {
				dir = new File(projectFolderPath + File.separator + "output" + File.separator + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
			}

			int lastIndex = dir.getPath().lastIndexOf(File.separator);
			String tmpDir = dir.getPath().substring(0, lastIndex);

			// Derived exactly like the azureutil directory: the sibling of the deepest package
			// directory.
			File awsUtilDir = new File(tmpDir + File.separator + "awsutil");

			if (!awsUtilDir.exists()) {
				awsUtilDir.mkdir();
			}

			File destSecretUtil = new File(awsUtilDir + File.separator + "SecretManagerUtil.java");
			File destS3IOUtil = new File(awsUtilDir + File.separator + "S3FileIOUtil.java");
			File destSTSUtil = new File(awsUtilDir + File.separator + "STSProvider.java");
			File destAWSFileIOUtil = new File(awsUtilDir + File.separator + "AWSFileIOUtility.java");

			// Each file is checked and copied on its own, so a partly filled awsutil directory is
			// completed on a later run without touching the files already present.
			if (!destSecretUtil.exists()) {
				AmazeFileUtilRpt.copyFile(
						new File("../lib/templates/util/aws/SecretManagerUtil.java"),
						destSecretUtil);
				// The package is derived from awsUtilDir, so the copied class declares the package
				// matching the directory it was placed in.
				utilFilesPackageNameProvider(destSecretUtil, awsUtilDir.getPath());
			}

			if (!destS3IOUtil.exists()) {
				AmazeFileUtilRpt.copyFile(
						new File("../lib/templates/util/aws/S3FileIOUtil.java"),
						destS3IOUtil);
				utilFilesPackageNameProvider(destS3IOUtil, awsUtilDir.getPath());
			}

			if (!destSTSUtil.exists()) {
				AmazeFileUtilRpt.copyFile(
						new File("../lib/templates/util/aws/STSProvider.java"),
						destSTSUtil);
				utilFilesPackageNameProvider(destSTSUtil, awsUtilDir.getPath());
			}

			if (!destAWSFileIOUtil.exists()) {
				AmazeFileUtilRpt.copyFile(new File(
						"../lib/templates/util/aws/AWSFileIOUtility.java"),
						destAWSFileIOUtil);
				utilFilesPackageNameProvider(destAWSFileIOUtil, awsUtilDir.getPath());
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Writes the log4j2.xml configuration into the resources folder of the
	 * service or of the web front end.
	 * 
	 * @param strLog
	 * @param serviceFolder
	 * @param projectFile
	 * @param isWebUI
	 * @param sessionStore
	 * @param serviceName
	 */
	private void copyLog4jConfig(String strLog, String serviceFolder, File projectFile, boolean isWebUI, HashMap<String, String> sessionStore,String serviceName) {
		try {
			// get service / file directory path
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// Services default to their folder under the output tree and the web front end to the
			// web tree; the branches below may replace either.
			String strDir = "";
			if (!isWebUI) {
				strDir = projectFolderPath+AmazeCoreConstants.OUTPUT_FOLDER_STRING+projectFile.getName()+File.separator+serviceFolder+AmazeCoreConstants.RESOURCES_FOLDER_STRING;
				
			} else {
				strDir = projectFolderPath+AmazeCoreConstants.WEB_FOLDER_STRING+projectFile.getName()+AmazeCoreConstants.RESOURCES_FOLDER_STRING;
				
			}
			
			String targetDesign = sessionStore.get("targetDesign").trim();
			
			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
			
			// For AsIs migration as monolith 
			if (isAsIsMigration) {
				// With the monolith flag every service and the web front end target one resources
				// folder, so the first write creates log4j2.xml and later calls find it present
				// and skip, leaving the log named after the first folder processed.
				strDir = projectFolderPath+AmazeCoreConstants.OUTPUT_FOLDER_STRING+projectFile.getName()+AmazeCoreConstants.RESOURCES_FOLDER_STRING;
			}
			// For Refactor migration 
			else if (!isWebUI && "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				if (serviceName.equalsIgnoreCase(serviceFolder)) {
					strDir = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
							+ AmazeCoreConstants.RESOURCES_FOLDER_STRING;
				}
				else {
					strDir = projectFolderPath+AmazeCoreConstants.OUTPUT_FOLDER_STRING+projectFile.getName() +File.separator + serviceFolder+AmazeCoreConstants.RESOURCES_FOLDER_STRING;
				}
			}
			
			// To get project source folder path
			if ("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign)||"Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign)) {
				// Applied last, so for these designs all services and the web front end share one
				// file and the first writer wins.
				strDir = projectFolderPath + File.separator + "output" + File.separator + projectFile.getName() + AmazeCoreConstants.RESOURCES_FOLDER_STRING;
			}

			//Create directory
			AmazeFileUtil.createDirectory(strDir);

			// create destination
			File dest = new File(strDir + File.separator + "log4j2.xml");

			// copy file
			if (!dest.exists()) {
				// Get app config properties
				Properties propApp = AmazeFileUtil.getAppConfigProperties();
				// Both properties must be present; a missing one makes equalsIgnoreCase throw, the
				// catch logs it, and no log4j2.xml is written.
				String layout = propApp.getProperty("logging.layout.json");
				String asyncLog = propApp.getProperty("logging.async");

				// Only the value Yes, in any letter case, enables JSON layout or async logging.
				boolean jsonLayout = layout.equalsIgnoreCase("Yes") ? true : false;
				boolean asyncLogging = asyncLog.equalsIgnoreCase("Yes") ? true : false;

				if (!isWebUI) {
					// Services name their log file and logger after their folder, so services
					// sharing a folder share one log name.
					strLog = strLog.replace("|LOG_FILE_NAME|", serviceFolder);
					strLog = strLog.replace("|LOG_NAME|", serviceFolder);
				} else {
					strLog = strLog.replace("|LOG_FILE_NAME|", "WebFront");
					strLog = strLog.replace("|LOG_NAME|", "WebFront");
				}

				if (!jsonLayout) {
					// The |LAYOUT| placeholder becomes either a pattern layout with date, level,
					// abbreviated class name, thread and message, or a compact JSON layout with
					// one event per line tagged service=java-app.
					strLog = strLog.replace("|LAYOUT|", "<PatternLayout>\r\n" +
							" \t\t\t\t" + "<pattern>%d %p %C{1.} [%t] %m%n</pattern>\r\n" +
							" \t\t\t</PatternLayout>");

				} else {
					strLog = strLog.replace("|LAYOUT|",
							"<JsonLayout compact=\"true\" eventEol=\"true\" >\r\n" +
							"  \t\t\t\t" + "<KeyValuePair key=\"service\" value=\"java-app\" />\r\n" +
							" \t\t\t</JsonLayout>");
				}

				if (!asyncLogging) {
					// Without async logging these attributes are removed, leaving immediate
					// flushing and location capture to log4j2's defaults; the leading space in
					// each search string keeps the remaining XML spacing tidy.
					strLog = strLog.replace(" immediateFlush=\"false\"", "");
					strLog = strLog.replace(" includeLocation=\"false\"", "");
				}

				// The content already ends with \n from getLogXmlString, so newLine adds one more
				// line separator at the end of the file.
				BufferedWriter bwLog4j = new ProgramWriter().genTemp(dest.getPath());
				bwLog4j.write(strLog);
				bwLog4j.newLine();
				bwLog4j.close();
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Rejoins the template's lines with \n, normalizing line endings; strLog is assigned only
	 * after a complete read, so any read failure returns an empty string.
	 */
	private String getLogXmlString(final HashMap<String, String> sessionStore) {
		String strLog = "";
		try {
			BufferedReader brLog = new ProgramReader().getReader(getLogFileName(sessionStore));
			StringBuilder sb = new StringBuilder("");
			String line = "";
			while ((line = brLog.readLine()) != null) {
				sb.append(line).append("\n");
			}
			brLog.close();
			strLog = sb.toString();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return strLog;
	}

	/**
	 * Picks one of four templates from two flags, each false when absent: both on gives the
	 * console-and-file template, file only the file template, console only the console template,
	 * neither the plain log4j2.xml template.
	 */
	private String getLogFileName(HashMap sessionStore) {
		String templateLogFilePath = null;

		Boolean isConsoleLogEnabled = null != sessionStore.get("ConsoleAppender")
				? ((Boolean) sessionStore.get("ConsoleAppender")).booleanValue()
				: false;
		Boolean isFileLogEnabled = null != sessionStore.get("FileAppender")
				? ((Boolean) sessionStore.get("FileAppender")).booleanValue()
				: false;

		if (isConsoleLogEnabled && isFileLogEnabled) {
			templateLogFilePath="../lib/templates/util/log4j2_console_and_file.xml";
		} else if (!isConsoleLogEnabled && isFileLogEnabled) {
			templateLogFilePath="../lib/templates/util/log4j2_file.xml";
		} else if (isConsoleLogEnabled && !isFileLogEnabled) {
			templateLogFilePath="../lib/templates/util/log4j2_console.xml";
		} else {
			templateLogFilePath="../lib/templates/util/log4j2.xml";
		}
		return templateLogFilePath;
	}

	/**
	 * Returns the package name from the first line where it can be cut out, or an empty string
	 * when none is found or reading fails.
	 */
	private String getPackageName(File fileName) {
		String packagePath1 = "";
		try {
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";

			int beginPackageIndex = 0;
			int endPackageIndex = 0;
			boolean packageFound = false;
			while ((line = bufferedReader.readLine()) != null) {
				beginPackageIndex = line.indexOf("package");
				endPackageIndex = line.lastIndexOf(';');
				// The +8 skips the word package and the following space, and the last semicolon
				// must lie beyond that, so at least one character is taken; for package
				// com.acme.ejb; the cut is indexes 8 to 20, giving com.acme.ejb.
				if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
					packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
					packageFound = true;
				}
				if (packageFound) {
					break;
				}
			}
			bufferedReader.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return packagePath1;
	}

	/**
	 * Replaces every ejb substring with service, then prefixes each dot-separated segment with the
	 * file separator: com.acme.ejb becomes /com/acme/service on Unix, and an empty name gives an
	 * empty path.
	 */
	private String getPackagePath(String packagePath1) {
		String packagePath = "";
		if (packagePath1 != null) {
			packagePath1 = packagePath1.replace("ejb", "service");
			StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
			while (packageDirectories.hasMoreTokens()) {
				packagePath += File.separator + packageDirectories.nextToken();
			}
		}
		return packagePath;
	}

	/**
	 * Rewrites a copied template's package declaration to match the directory it now lives in;
	 * only lines equal to one of a fixed set of template declarations, ignoring case, are
	 * replaced, a null path changes nothing, and IOExceptions are logged here rather than passed
	 * to the caller.
	 */
	public void utilFilesPackageNameProvider(File util, String path) throws IOException {
		try (Scanner scanner = new Scanner(util);) {
			String replacer = "";
			if (path != null) {
				while (scanner.hasNextLine()) {
					String line = scanner.nextLine();
					if (line.equalsIgnoreCase("package com.hexaware.secret.awsutil;")||(line.equalsIgnoreCase("package com.hexaware.s3io.awsutil;"))||
							line.equalsIgnoreCase("package com.security.service.awsutil;")||line.equalsIgnoreCase("package com.hexaware.awsutil;")
							||line.equalsIgnoreCase("package com.hexaware.azureutils;")||line.equalsIgnoreCase("package com.hexaware.bootApplication;")||line.equalsIgnoreCase("package com.hexaware.dataSource;")) {
						// For each matching line the whole file is read again, every occurrence of
						// that line's text is replaced, and the file is written back in UTF-8.
						Path path1 = Paths.get(util.toURI());
						Charset charset = StandardCharsets.UTF_8;
						String content = new String(Files.readAllBytes(path1), charset);
						// Derive the package from the path after the last source folder
						// src/main/java. For example, .../src/main/java/com/acme/awsutil becomes
						// com.acme.awsutil. Without it, the text from the first "com" is used.
						// With neither, the line becomes "package ;".
						if (path.contains(AmazeCoreConstants.MAIN_SRC_FOLDER_STRING)) {
							replacer = path.substring(path.lastIndexOf(AmazeCoreConstants.MAIN_SRC_FOLDER_STRING) + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING.length(), path.length());
							replacer = replacer.replace(File.separator, ".");
						} else if (path.contains("com")) {
							replacer = path.substring(path.indexOf("com"), path.length());
							replacer = replacer.replace(File.separator, ".");
						}
						replacer = "package " + replacer + ";";
						content = content.replaceAll(line, replacer);
						Files.write(path1, content.getBytes(charset));
					}
				}
			}
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	/**
	 * 
	 * Description : To copy flyway utility files for the selected target stack
	 * and convert them to Gradle when Gradle is the source or target build tool.
	 * 
	 * @param projectFolderPath
	 * @param sessionStore
	 * @param serviceMap
	 * @param projectFile
	 * @param serviceAppMap
	 */

	public void copyFlyWayUtility(final String projectFolderPath,final Map<String, String> sessionStore,final Map<String, File> serviceMap,final File projectFile,final Map<String, String> serviceAppMap) {

		// The Flyway template folder is copied into projectFolderPath itself; only a Target Stack
		// of Java 1.8 or Java 17, ignoring case, copies anything, and any other or missing value
		// makes the call do nothing.
		final File destDir = new File(projectFolderPath);
	try {
		//For Target Stack :Java 8
		if(sessionStore.get("Target Stack") !=null && sessionStore.get("Target Stack").equalsIgnoreCase("Java 1.8")) {

			AmazeFileUtilRpt.copyFile4LastModified(new File(
					AmazeCoreConstants.FLYWAYTEMPLATEPATH_FOLDER_STRING_JAVA8), destDir);

			final String strSourceBuildTool = sessionStore.get("targetBuild");
			String strTargetBuildTool = sessionStore.get("targetBuild");

			// Both variables hold the targetBuild entry, so conversion runs exactly when it equals
			// Gradle, ignoring case, and the converter gets the services, the project and the
			// absolute destination path.
			if ("Gradle".equalsIgnoreCase(strSourceBuildTool) || "Gradle".equalsIgnoreCase(strTargetBuildTool)) {

				new Maven2GradleConverter().maven2Gradle(serviceMap, projectFile, serviceAppMap, true,
						destDir.getAbsoluteFile().toString());
				logger.debug("Conversion of POM files to Gradle for FlyWay is completed");
			}
			logger.debug("Generation of flyWayUtility files  is completed");
		}
		//For Target Stack :Java 17
		if(sessionStore.get("Target Stack") !=null && sessionStore.get("Target Stack").equalsIgnoreCase("Java 17")) {

			// Same steps as the Java 1.8 branch with the Java 17 template folder; one value cannot
			// match both conditions, so at most one template set is copied.
			AmazeFileUtilRpt.copyFile4LastModified(new File(
					AmazeCoreConstants.FLYWAYTEMPLATEPATH_FOLDER_STRING_JAVA17), destDir);

			final String strSourceBuildTool = sessionStore.get("targetBuild");
			String strTargetBuildTool = sessionStore.get("targetBuild");

			if ("Gradle".equalsIgnoreCase(strSourceBuildTool) || "Gradle".equalsIgnoreCase(strTargetBuildTool)) {

				new Maven2GradleConverter().maven2Gradle(serviceMap, projectFile, serviceAppMap, true,
						destDir.getAbsoluteFile().toString());
				logger.debug("Conversion of POM files to Gradle for FlyWay is completed");
			}
			logger.debug("Generation of flyWayUtility files  is completed");
		}
	} catch (Exception e) {
		// Failures here go to standard error through printStackTrace rather than to the class
		// logger used by the other methods.
		e.printStackTrace();
	}
	}
}
