/*
 * Writes Windows batch files that run Maven for each generated service folder. For each service,
 * setup1 and setup2 install two local jars into the Maven repository, and clean, install and run
 * call mvn. For a PCF target, a PCF-deploy.bat calls cf:push. The folder name comes from
 * serviceAppMap, and session flags choose the base: the output tree, the grouped macroservices
 * tree, or the project root. generateMavenBuildBatchFilesForWeb writes only clean and install
 * files for a web front end. Exceptions are logged, not rethrown.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * This class consists methods to generate batch files based on the service
 * implementation to support the Maven build of the same.
 *
 */
public class MavenBuildBatchWriter {

	private static Logger logger = LogManager.getLogger(MavenBuildBatchWriter.class);

	/**
	 * Method to generate Maven build batch files.
	 *
	 * @param serviceFileMap
	 * @param projectFile
	 * @param springBootAppMap
	 * @param sessionStore
	 * @param serviceAppMap
	 */
	public synchronized void generateMavenBuildBatchFiles(Map<String, File> serviceFileMap, File projectFile,
			Map<String, String> springBootAppMap, Map<String, String> sessionStore, Map<String, String> serviceAppMap) {
		BufferedWriter setup1Writer = null;
		BufferedWriter cleanWriter = null;
		BufferedWriter installWriter = null;
		BufferedWriter runWriter = null;
		BufferedWriter pcfWriter = null;
		BufferedWriter setup2Writer = null;
		File directory = null;
		String strTargetEnv;

		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			Set<String> appSet = new HashSet<String>();
			if (serviceFileMap != null) {

				Iterator<?> fileMapIter = null;
				// sessionStore must hold targetDesign, and serviceAppMap must be non-null.
				// Otherwise the resulting exception is caught below and no files are written.
				String targetDesign = sessionStore.get("targetDesign").trim();
				boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
				// An as-is migration replaces the map with one entry keyed by the project name.
				// Only the keys drive the loop, and the File value is never read here.
				if (isAsIsMigration) {
					serviceFileMap = new HashMap<String, File>();
					serviceFileMap.put(projectFile.getName(), new File(projectFolderPath
							+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + ".java"));
					fileMapIter = serviceFileMap.keySet().iterator();
				} else {
					fileMapIter = serviceFileMap.keySet().iterator();
				}

				while (fileMapIter.hasNext()) {
					String serviceFolder = null;
					String serviceKey = (String) fileMapIter.next();
					if (serviceAppMap.containsKey(serviceKey)) {
						serviceFolder = serviceAppMap.get(serviceKey);
					}
					serviceFolder = (serviceFolder != null) ? serviceFolder : serviceKey;
					if (appSet.contains(serviceFolder)) {
						continue;
					} else {
						// The default folder is the output tree plus the project name plus the
						// service folder. When merge.macroservices is "true", the
						// GroupedMacroServices tree is used instead.
						if (serviceFolder != null && serviceFolder.trim().length() > 0) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder);
							if (sessionStore.get("merge.macroservices") != null) {
								boolean isMergeMacro = Boolean
										.parseBoolean(sessionStore.get("merge.macroservices"));
								if (isMergeMacro) {
									String outputLocation = File.separator + "output" + File.separator + "GroupedMacroServices" + File.separator;
									directory = new File(projectFolderPath + outputLocation + projectFile.getName()	+ File.separator + serviceFolder);
								}
							}
						}

						// These branches override the folder chosen above. An as-is migration
						// writes into the project folder itself and names the files after the
						// project. For "Refactor to Cloud Ready with API", a key that maps to
						// itself, or has no mapping, is treated the same way, while other keys get
						// their own subfolder in the plain output tree.
						if (isAsIsMigration) {
							directory = new File(
									projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName());
							serviceFolder = projectFile.getName();
						} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
							if (serviceKey.equalsIgnoreCase(serviceFolder)) {
								serviceFolder = projectFile.getName();
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName());
							} else {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + File.separator + serviceFolder);
							}
						}

						AmazeFileUtil.createDirectory(directory.getPath());

						setup1Writer = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + serviceFolder + "-setup1.bat");
						setup2Writer = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + serviceFolder + "-setup2.bat");
						cleanWriter = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + serviceFolder + "-clean.bat");
						installWriter = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + serviceFolder + "-install.bat");
						runWriter = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + serviceFolder + "-run.bat");

						// The PCF check ignores case. pcfWriter exists only when this test passes,
						// and the same test guards its use below.
						strTargetEnv = sessionStore.get("targetEnvironment");
						if (strTargetEnv != null && strTargetEnv.equalsIgnoreCase("PCF")) {
							pcfWriter = new ProgramWriter()
									.genTemp(directory.getPath() + File.separator + "PCF-deploy.bat");
						}
						String mavenFolder = "";
						String mavenLibFolder = "";
						// If the working directory path contains "Amaze3" after its first
						// character, the prefix up to and including that name is used. For
						// example, "C:\tools\Amaze3\work" gives index 9 and prefix
						// "C:\tools\Amaze3". If that prefix is a directory, mvn and the jars come
						// from its lib folder. Otherwise mvn is taken from the PATH and the jar
						// names have no folder prefix.
						int amazeProjectIndex = projectFolderPath.indexOf("Amaze3");
						if (amazeProjectIndex > 0) {
							String tempMavenFolder = projectFolderPath.substring(0, amazeProjectIndex + 6);
							if (new File(tempMavenFolder).isDirectory()) {
								mavenFolder = tempMavenFolder + File.separator + "lib" + File.separator + "maven"+ File.separator + "bin" + File.separator;
								mavenLibFolder = tempMavenFolder + File.separator + "lib" + File.separator;
							}
						}
						String lineToWrite = mavenFolder + "mvn install:install-file -Dfile=" + mavenLibFolder
								+ "javax.ws.rs-2.1.jar -DgroupId=javax.ws.rs -DartifactId=javax.ws.rs-api -Dversion=2.1 -Dpackaging=jar";
						setup1Writer.write(lineToWrite);
						setup1Writer.newLine();

						lineToWrite = mavenFolder + "mvn install:install-file -Dfile=" + mavenLibFolder
								+ "ojdbc14-10.2.0.2.0.jar -DgroupId=com.oracle -DartifactId=ojdbc14 -Dversion=10.2.0.2.0 -Dpackaging=jar";
						setup2Writer.write(lineToWrite);
						setup2Writer.newLine();

						lineToWrite = mavenFolder + "mvn clean";
						cleanWriter.write(lineToWrite);
						cleanWriter.newLine();

						lineToWrite = mavenFolder + "mvn install";
						installWriter.write(lineToWrite);
						installWriter.newLine();

						lineToWrite = mavenFolder + "mvn spring-boot:run";
						runWriter.write(lineToWrite);
						runWriter.newLine();

						if (strTargetEnv != null && strTargetEnv.equalsIgnoreCase("PCF")) {
							// The deploy line uses a bare mvn, without mavenFolder.
							pcfWriter.write("mvn cf:push");
							pcfWriter.newLine();
							pcfWriter.close();
						}

						setup1Writer.close();
						setup2Writer.close();
						cleanWriter.close();
						installWriter.close();
						runWriter.close();
						// Recording the folder means later keys that resolve to it, such as
						// several keys that fall back to the project root, write no files.
						appSet.add(serviceFolder);
					}
				}
			}
		} catch (Exception ex) {
			// An exception ends the loop, so services after the failing one get no batch files.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Method to generate Maven build batch files for Web Front End service.
	 *
	 * @param projectFolderPath
	 * @param projectFile
	 */
	public synchronized void generateMavenBuildBatchFilesForWeb(String projectFolderPath, File projectFile) {
		BufferedWriter fileBatClean = null;
		BufferedWriter fileBatInstall = null;
		String mavenFolder;
		String lineToWrite;
		try {

			File batchPathWeb = new File(
					projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING + projectFile.getName());
			AmazeFileUtil.createDirectory(batchPathWeb.getPath());
			fileBatClean = new ProgramWriter()
					.genTemp(batchPathWeb.getPath() + File.separator + "WebFront-clean.bat");
			fileBatInstall = new ProgramWriter()
					.genTemp(batchPathWeb.getPath() + File.separator + "WebFront-install.bat");
			mavenFolder = projectFolderPath + File.separator + "lib" + File.separator + "maven" + File.separator
					+ "bin" + File.separator;

			lineToWrite = mavenFolder + "mvn clean";
			fileBatClean.write(lineToWrite);
			fileBatClean.newLine();

			lineToWrite = mavenFolder + "mvn install";
			fileBatInstall.write(lineToWrite);
			fileBatInstall.newLine();

			fileBatClean.close();
			fileBatInstall.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
