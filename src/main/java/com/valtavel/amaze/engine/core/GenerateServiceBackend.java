/*
 * Command-line entry point that runs backend extraction over every entry under input/Projects, a
 * folder located beside the working directory. For each subdirectory it reloads
 * config/config.properties into the shared static Properties, then hands the folder to a
 * GenerateServiceBackendDetail that finishes before the next folder starts. Plain files in
 * Projects are skipped, and any exception ends the whole loop with a logged error.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateServiceBackend {
	
	private static Logger logger = LogManager.getLogger(GenerateServiceBackend.class);
	/**
	 * Shared by all calls; each load adds or overwrites keys without clearing earlier ones.
	 */
	private static Properties prop = new Properties();

	public static void main(String[] args) {
		
		try {
			File directory;
			// The base folder is the parent of the working directory, e.g. /opt/tool/bin gives
			// /opt/tool. When the only separator is the leading one, the base stays empty and the
			// paths start at the root.
			String filePath = new File("").getAbsolutePath();
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}
			directory = new File(projectFolderPath + File.separator + "input" + File.separator + "Projects");
			// listFiles returns null when the folder is missing, and the length call then throws
			// into the catch. The estimate is six seconds per entry, so 3 entries give 18 seconds,
			// and plain files are counted too.
			File[] fList = directory.listFiles();
			logger.info("You have provided "+fList.length+" Projects for Assessment. Approximate Time of Completion is "+fList.length*6+" seconds.");
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			for (File projectFile : fList) {
				
				if (projectFile.isDirectory()) {
					if (projectFile.isDirectory()) {
						loadProperties();
					}
					GenerateServiceBackendDetail eachProjectThread = new GenerateServiceBackendDetail();
					eachProjectThread.setProjectFile(projectFile);
					Thread projectThread = new Thread(eachProjectThread);
					// run() executes on the current thread, so projects are processed one after
					// another.
					projectThread.run();
				}
			}
			
			cal = Calendar.getInstance();
			logger.info("Assessment is completed. Current time is "+sdf.format(cal.getTime())+" . Please check the Reports Folder for the Assessment Reports");
			
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in main() of GenerateServiceBackend: " + ex.getMessage());
		}
		
	}

	public static void loadProperties() {
		try {
			
			String filePath = new File("").getAbsolutePath();
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}
			try (InputStream input = new FileInputStream(projectFolderPath + File.separator + "config" + File.separator + "config.properties")) {
				prop.load(input);
			}
			loadConfig(prop.getProperty("TARGET_ARCHITECTURE"));
			
		} catch (Exception ex) {
			logger.error("Exception occured in loadProperties() of GenerateServiceBackend: " + ex.getMessage());
		}
	}

	public static void loadConfig(String architecture) {

		try {
			
			if ("MACRO_SERVICE".equals(architecture) || "MICRO_SERVICE".equals(architecture))

			{
			}

		} catch (Exception ex) {
			logger.error(
					"Exception occured in loadConfig() of GenerateServiceBackend: " + ex.getMessage());
		}

	}
	
}
