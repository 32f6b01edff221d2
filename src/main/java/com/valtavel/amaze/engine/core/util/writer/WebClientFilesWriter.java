/*
 * Copies a project's web content folder from its input source tree into the web output tree.
 * copyWebClientViewRelatedFiles builds both paths from the project root and project name and
 * creates the output folder. It then picks a child folder of the input whose name mentions web or
 * www and copies it under a webapp folder.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class WebClientFilesWriter.
 * 
 */
public class WebClientFilesWriter {

	private static Logger logger = LogManager.getLogger(WebClientFilesWriter.class);

	/**
	 * Copy web client view related files.
	 *
	 * @param projectFolderPath the project folder path
	 * @param projectFile the project file 
	 */
	public synchronized void copyWebClientViewRelatedFiles(File projectFolderPath, File projectFile) {
		try {
			String webAppPathIn = null;
			String webAppPathOut = null;
			String webAppPathName = "";
			
			// Paths use "//" as the separator: root /w and project shop give
			// /w//input//Projects//shop//src//main//.
			webAppPathIn = projectFolderPath + "//input//Projects//" + projectFile.getName() + "//src//main//";
			webAppPathOut = projectFolderPath + "//output//Web//" + projectFile.getName() + "//src//main//";
			AmazeFileUtil.createDirectory(webAppPathOut);
			
			if(new File(webAppPathIn).exists()) {
				// Names are compared in lower case, so "WebContent" and "www" both match; when
				// several match, the last one listFiles returns wins.
				for(File webFile : new File(webAppPathIn).listFiles()) {
					String webProjectName = "";	
					int lastIndex = webFile.getAbsolutePath().lastIndexOf(File.separator);
					if(lastIndex > 0) {
						webProjectName = webFile.getAbsolutePath().substring(lastIndex + 1, webFile.getAbsolutePath().length());		
					}
					
					if(webProjectName.toLowerCase().contains("web") ||
							webProjectName.toLowerCase().contains("www")) {
						webAppPathName = webFile.getAbsolutePath();
					}
				}
			}
			// The copy runs only when a matching folder was found; the output folder has been
			// created either way.
			if(new File(webAppPathName).exists()) {
				File destDir = new File(webAppPathOut+File.separator+"webapp");
				if(!destDir.exists())
				{
					AmazeFileUtil.createDirectory(destDir.getAbsolutePath());
				}
				
				AmazeFileUtilRpt.copyFile(new File(webAppPathName), destDir);
			}
		}
		catch(IOException ex) {
			// Only IOException is caught; it is logged and not rethrown, so the later steps still run.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
