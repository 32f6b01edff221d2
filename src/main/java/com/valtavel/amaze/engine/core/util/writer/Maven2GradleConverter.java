/*
 * Turns generated Maven service projects into Gradle projects. maven2Gradle reads each service's
 * source file for its package declaration, works out one output folder per service, and hands that
 * folder to convertMavenServicesToGradle. maven2GradleWeb does the same for a single web folder.
 * convertMavenServicesToGradle rewrites the folder's pom.xml so dependencies get a version
 * element, runs gradle init in that folder, then calls writeBatchFile to add three .bat files that
 * call the Gradle wrapper. Both conversion entry points log failures instead of throwing them.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class consists methods to convert the Maven POM files to Gradle build
 * files.
 *
 */
public class Maven2GradleConverter {

	private static Logger logger = LogManager.getLogger(Maven2GradleConverter.class);

	/**
	 * This method generates the Gradle files for each service implementation.
	 *
	 * @param serviceFileMap
	 * @param projectFile
	 * @param serviceAppMap
	 * @param isflywayRequired
	 * @param destDir
	 */
	public synchronized void maven2Gradle(Map serviceFileMap, File projectFile, Map<String, String> serviceAppMap,
			boolean isflywayRequired, String destDir) {
		File directory = null;
		// Holds the service folders already handled. Several source files that serviceAppMap maps
		// to one folder therefore trigger a single conversion. A folder is recorded even when its
		// file is missing or has no package line, so later keys for that folder are skipped as
		// well.
		Set<String> appSet = new HashSet<String>();
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		try {
			// When flyway is requested, the service loop is skipped entirely and only the
			// flywayservice branch below runs.
			if (serviceFileMap != null && !serviceFileMap.isEmpty() && !isflywayRequired) {
				Iterator fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					String packagePath = "";
					String serviceFolder = "";
					String path1 = "";
					String fileNameKey = (String) fileMapIter.next();
					File fileName = (File) serviceFileMap.get(fileNameKey);
					serviceFolder = serviceAppMap.get(fileNameKey);
					// A key with no entry in serviceAppMap uses the key itself as its folder name.
					serviceFolder = (serviceFolder != null) ? serviceFolder : fileNameKey;
					if (appSet.contains(serviceFolder)) {
						continue;
					}
					boolean pkgfound = false;
					if (fileName.exists()) {
						ProgramReader progReader = new ProgramReader();
						BufferedReader reader = progReader.getReader(fileName);
						String line = "";
						while((line = reader.readLine()) != null){
							 // The name is the text between "package " (i + 8) and the last ';' on
							 // the line, and it must be at least one character long. For example,
							 // "package com.acme.ejb.order;" gives i=0 and j=26, so path1 is
							 // "com.acme.ejb.order".
							 int i=line.indexOf("package");
							 int j = line.lastIndexOf(';');
							 if(i>=0 && j > (i+8) && !pkgfound){
								 path1= line.substring(i + 8, j);	
								 if(path1!=null){		
									 // Every occurrence of "ejb" is replaced, even inside a longer
									 // segment. The example above becomes
									 // "com.acme.service.order", and packagePath becomes
									 // "//com//acme//service//order".
									 path1 = path1.replace("ejb", "service");     
									 StringTokenizer st = new StringTokenizer(path1, ".");
									 while(st.hasMoreTokens()){
										 packagePath = packagePath+"//"+st.nextToken();	
										 pkgfound = true;
									 }								
								 }
							 }
							 // Only the first line that matches is used, and reading stops there.
							 if (pkgfound) {
								break;
							}
						 }
						 reader.close();
						// packagePath is non-empty only when a package declaration was found. A
						// source file without one gets no folder and no conversion.
						if (packagePath != null && packagePath.trim().length() > 0) {
							// The folder is the working directory, plus OUTPUT_FOLDER_STRING, plus
							// the project name, plus the service folder. This is where
							// convertMavenServicesToGradle expects to find pom.xml.
							directory = new File(
									projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
											+ File.separator + serviceFolder);
							AmazeFileUtil.createDirectory(directory.getPath());
							convertMavenServicesToGradle(directory, serviceFolder, path1);
						}
					}
					appSet.add(serviceFolder);
				}
			}
			// The flyway service is placed under destDir rather than the working-directory output
			// tree, and its absolute path is passed as the third argument.
			if(isflywayRequired){
				String serviceFolder = "flywayservice";
				directory = new File(destDir + File.separator + serviceFolder );
				AmazeFileUtil.createDirectory(directory.getPath());
				convertMavenServicesToGradle(directory, serviceFolder, directory.getAbsolutePath());
			}

		} catch (Exception ex) {
			logger.error("Exception occured in maven2Gradle() of Maven2GradleConverter: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			// directory holds only the last folder assigned in this call. Only that folder has its
			// yes.txt removed.
			if (directory != null) {
				File file = new File(directory.getPath() + File.separator + "yes.txt");
				if(file.exists()){
					file.delete();
				}
			}
		}
	}

	/**
	 * This method converts the Web project to Gradle build Files
	 *
	 * @param projectFile
	 */
	public synchronized void maven2GradleWeb(File projectFile) {
		File directory = null;
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		// Web projects go under output/Web/<project name> and pass null as the third argument.
		directory = new File(projectFolderPath + File.separator + "output" + File.separator + "Web" + File.separator
				+ projectFile.getName());
		AmazeFileUtil.createDirectory(directory.getPath());
		convertMavenServicesToGradle(directory, projectFile.getName(), null);
	}

	/**
	 * This method prepares the POM.xml file, runs gradle init and writes the
	 * Gradle batch files
	 *
	 * @param directory
	 * @param serviceFolder
	 * @param path1
	 */
	public void convertMavenServicesToGradle(File directory, String serviceFolder, String path1) {
		BufferedReader bufferFile = null;
		FileOutputStream fileOut = null;
		Runtime runtime = null;
		Process process = null;
		try {
			// A missing pom.xml throws into the catch below. The failure is only logged, so the
			// caller is not told, and gradle init and the batch files are skipped.
			if (!isPOMFileExist(directory)) {
				logger.error(
						"Exception occured in maven2Gradle() of Maven2GradleConverter :POM file does not exist");
				throw new Exception("POM file does not exist");
			}

			bufferFile = new BufferedReader(new FileReader(directory.getPath() + File.separator + "pom.xml"));
			String line;
			StringBuffer inputBuffer = new StringBuffer();
			String dependencyElem = "";
			// From a line containing <dependency> until a line containing only </dependency>,
			// lines are collected in dependencyElem rather than written at once. Every line is
			// rewritten with a \r\n ending.
			while ((line = bufferFile.readLine()) != null) {
				if (line.contains("<dependency>") || !dependencyElem.isEmpty() || line.contains("</dependency>")) {
					if (line.contains("<dependency>") || !line.contains("</dependency>")) {
						dependencyElem += line + "\r\n";
						continue;
					} 
					dependencyElem += line + "\r\n";					
					// A whole dependency block with no <version> and no mention of
					// org.springframework.boot gets "<version>x</version>" after each
					// </artifactId>. For example, a junit block without a version gains that
					// element, while a spring-boot starter block stays unchanged.
					if (!dependencyElem.contains("<version>") && !dependencyElem.contains("org.springframework.boot")) // NOSONAR
						dependencyElem = dependencyElem.replace("</artifactId>",
								"</artifactId>\r\n" + "<version>x</version>");
							
					inputBuffer.append(dependencyElem);
					dependencyElem = "";
				} else {
					inputBuffer.append(line).append("\r\n");
				}
			}
			bufferFile.close();

			fileOut = new FileOutputStream(directory.getPath() + File.separator + "pom.xml");
			// The rewritten text replaces pom.xml using the platform default charset.
			fileOut.write(inputBuffer.toString().getBytes());
			fileOut.close();

			String initCommand;
			Properties propApp = AmazeFileUtil.getAppConfigProperties();
			// A missing gradle.proxy.enabled property parses as false, so no proxy flags are
			// added.
			boolean proxyEnabled = Boolean.valueOf(propApp.getProperty("gradle.proxy.enabled"));
			if (proxyEnabled) {
				// The trailing `&& exit"` closes the quote opened before the command in the
				// Windows cmd line below. Piping "yes" answers the prompt from gradle init.
				initCommand = "echo yes|gradle init -DproxySet=true -DproxyHost=" + propApp.getProperty("proxy.server.url")+ " -DproxyPort=" + propApp.getProperty("proxy.server.port") + "&& exit\"";				
			} else {
				initCommand = "echo yes|gradle init&& exit\"";
			}
			runtime = Runtime.getRuntime();
			// A backslash separator is taken to mean Windows.
			if (File.separatorChar == '\\') {
				// On Windows "start" opens a separate minimized window, so exec returns without
				// waiting for Gradle. The Gradle process is never awaited. This fixed pause is the
				// only delay, and an init that runs longer keeps going after this method returns.
				process = runtime.exec("cmd /c start /min cmd.exe /K \"" + initCommand, null, directory);
				TimeUnit.MINUTES.sleep(1);
			} else {
				// Elsewhere the same command line runs in sh with gradle from the PATH, and is awaited.
				runtime.exec(new String[] { "sh", "-c", initCommand.replace("&& exit\"", "") }, null, directory).waitFor();
			}
			
			logger.info(serviceFolder);
			// The batch files are written after the init step, into the same folder.
			writeBatchFile(directory);

		} catch (Exception ex) {
			logger.error("Exception occured in maven2Gradle() of Maven2GradleConverter: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	*Method to check whether POM.xml exists
	 *
	 * @param projectFile
	 * @return
	 */
	private boolean isPOMFileExist(File projectFile){
		// Checks for pom.xml directly inside the given folder, not in any subfolder.
		File pomFile = new File(projectFile.getPath() + File.separator + "pom.xml");
		return pomFile.exists();
	}

	/**
	 * Method to delete POM.xml file
	 *
	 * @param directory
	 */
	private void deletePOMFile(File directory){
		// Deletes pom.xml from the folder if it is present. The result of delete is ignored.
		File pomFile = new File(directory.getPath() + File.separator + "pom.xml");
		if(pomFile.exists())
			pomFile.delete();
	}

	/**
	 * Method to write the Gradle batch file to facilitate the build of the 
	 * generated service
	 * 
	 * @param file
	 * @throws IOException
	 */
	public void writeBatchFile(File file) throws IOException {
		// Writes gradle-clean.bat, gradle-install.bat and gradle-run.bat into the folder. Each
		// file holds a single wrapper command with no trailing newline, and each writer is closed
		// before the next file is opened.
		logger.info("Batch Write Started");
		BufferedWriter fileBatClean = null;
		BufferedWriter fileBatInstall = null;
		BufferedWriter fileBatRun = null;
		String batchFilePrefix = "gradle";

		fileBatClean = new ProgramWriter().genTemp(file.getPath() + File.separator + batchFilePrefix + "-clean.bat");
		String lineToWrite = "gradlew clean";
		fileBatClean.write(lineToWrite);
		fileBatClean.close();
		logger.info("Batch Write complted for gradlew clean");
		fileBatInstall = new ProgramWriter().genTemp(file.getPath() + File.separator + batchFilePrefix + "-install.bat");
		lineToWrite = "gradlew bootJar";
		fileBatInstall.write(lineToWrite);
		fileBatInstall.close();

		logger.info("Batch Write Started");
		fileBatRun = new ProgramWriter().genTemp(file.getPath() + File.separator + batchFilePrefix + "-run.bat");
		lineToWrite = "gradlew bootRun";
		fileBatRun.write(lineToWrite);
		fileBatRun.close();
		logger.info("Batch Write completed");
	}
}
