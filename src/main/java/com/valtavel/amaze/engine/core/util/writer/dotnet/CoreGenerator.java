/*
 * Copies two C# template files, Exception.cs and Response.cs, into a service's Core folder under
 * the project's output tree. The templates are read from ../lib/templates/dotnetTemplate, resolved
 * against the process working directory. Every $APP_NAME$ in them is replaced with the service
 * folder name. A missing template is skipped with no message, and any other exception is logged by
 * its message only.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CoreGenerator {
	private static Logger logger = LogManager.getLogger(CoreGenerator.class);
	public synchronized void generateCoreFiles(File fileName,File projectFile,String serviceFolder) {
		
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		File directory = null;
		directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
				+ serviceFolder+File.separator+"Core"+File.separator);
		AmazeFileUtil.createDirectory(directory.getPath());
		String targetExceptionFile=directory.getAbsolutePath()+File.separator+"Exception.cs";
		String targetReponseFile=directory.getAbsolutePath()+File.separator+"Response.cs";
		
		// Each copy runs on its own, so a missing or failing Exception.cs does not stop
		// Response.cs from being written.
		copyAppFilesTotarget(".." + File.separator + "lib" + File.separator + "templates" 
		  + File.separator + "dotnetTemplate" 
		  + File.separator + "Exception.cs",targetExceptionFile,serviceFolder);
		copyAppFilesTotarget(".." + File.separator + "lib" + File.separator + "templates" 
		  + File.separator + "dotnetTemplate" 
		  + File.separator + "Response.cs",targetReponseFile,serviceFolder);
	}
	private void copyAppFilesTotarget(String sourceFile, String destFile, String appName) {
		try {
			// When the template is absent, nothing is written and nothing is logged.
			if(new File(sourceFile).exists()) {
			try (BufferedReader reader = new ProgramReader().getReader(sourceFile);
					BufferedWriter reportGen = new ProgramWriter().genTemp(destFile)) {
			String line = "";
			while ((line = reader.readLine()) != null) {
				// StringUtils.replace swaps every occurrence on the line, so namespace
				// $APP_NAME$.Core with appName Orders becomes namespace Orders.Core.
				if (line.contains("$APP_NAME$")) {
					line = StringUtils.replace(line, "$APP_NAME$", appName);
				}
				reportGen.write(line);
				// newLine writes the platform line separator, so the copy takes this system's line
				// endings whatever the template used.
				reportGen.newLine();
			}
			reader.close();
			reportGen.close();
			}
		   }
		} catch (Exception e) {
			handleException(e);
		}
	}
	private void handleException(Exception e) {
		logger.error(e.getMessage());	
	}
}
