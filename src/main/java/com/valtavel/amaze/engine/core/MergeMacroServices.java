/*
 * Groups already generated services into macroservices. mergeMacroServices reads
 * config/generated_macroservices.properties, where each key names a macro and its value lists
 * service folders separated by commas. It copies each listed service's src into
 * output/GroupedMacroServices/<project>/<macro>/src. Once all macros are copied, it writes Maven
 * build batch files and poms through one temporary placeholder source file per macro, then deletes
 * those placeholders. main loads config.properties into a session store before calling it.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.writer.MavenBuildBatchWriter;
import com.valtavel.amaze.engine.core.util.writer.POMWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MergeMacroServices {

	private static Logger logger =LogManager.getLogger(MergeMacroServices.class);
	
	public static void main(String[] args) {
		// The project under output/MacroServices is the first argument.
		String projectName = args.length > 0 ? args[0] : "DEMO_PROJECT";
		// The target choices of config/config.properties (the build files read targetDesign), as Amaze3 hands them on.
		Properties config = new Properties();
		try (InputStream input = new FileInputStream(AmazeFileUtil.getCurrentDirectory() + File.separator + "config" + File.separator + "config.properties")) {
			config.load(input);
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		Map<String, String> sessionStore = new HashMap<>();
		config.stringPropertyNames().forEach(key -> sessionStore.put(key, config.getProperty(key)));
		// Set after the config entries, so it overrides a key of the same name in
		// config.properties.
		sessionStore.put("merge.macroservices", "true");
		// No assessment data here: the groups' poms get no platform programs nor libraries.
		ReportGenerationDataDTO reportGenerationDataDTO = new ReportGenerationDataDTO();
		reportGenerationDataDTO.setPlatformPrograms(new HashMap<>());
		new MergeMacroServices().mergeMacroServices(projectName, sessionStore, reportGenerationDataDTO);
	}


	public void mergeMacroServices(String projectName, Map<String, String> sessionStore, ReportGenerationDataDTO reportGenerationDataDTO){


		String projFolderPath=AmazeFileUtil.getCurrentDirectory();

		String projectLoc=projFolderPath+AmazeCoreConstants.OUTPUT_FOLDER_STRING+projectName;

		String propertyFileLoc = projFolderPath + File.separator
				+ "config" + File.separator +  "generated_macroservices.properties";

		Properties prop = new Properties();
		Map<String,String> services = new HashMap();
		HashMap<String, File>   serviceMap = new HashMap<>();
		Map<String, String> springBootAppMap = new HashMap<>();
		Map<String, String> serviceAppMap = new HashMap<>();

		if(new File(propertyFileLoc).exists()){
			try (InputStream input = new FileInputStream(propertyFileLoc)) {
				// load a properties file
				prop.load(input);
				 // Empty when the properties file has no entries, in which case no folders or
				 // build files are made.
				 services = streamConvert(prop);
				if(services.isEmpty()) {
					logger.debug("Macroservice mapping is not present in generated_macroservices.properties. Skip Grouping Macroservices");
				}
				else {
					services.forEach((macro, allServices) -> {
						
						String macroLocation = projFolderPath+File.separator+"output"+File.separator+"GroupedMacroServices"
								+File.separator+projectName+File.separator+macro;
						
						String commonMacro = macroLocation+File.separator+"src";
						AmazeFileUtil.createDirectory(commonMacro);

						// Get the service list macro-wise
						List<String> macroServiceList = Arrays.asList(allServices.split(","));

						macroServiceList.stream().forEach(macroService -> {
							try {
								// Every service of a macro is copied into the same common src
								// folder; a failed copy is printed and the remaining services are
								// still copied.
								AmazeFileUtilRpt.copyFile(
										new File(projectLoc + File.separator + macroService + File.separator + "src"),
										new File(commonMacro));
							} catch (IOException e) {
								e.printStackTrace();
							}
						});

						
						// A placeholder file gives serviceMap one File per macro for the build and pom
						// writers; its package line gives the group's pom the groupId org.<project>, as
						// the web pom has. It is deleted again after the build files are generated.
						File macroFile = new File(macroLocation + File.separator + macro + ".java");
						try {
							// For project DEMO_PROJECT and macro m1 the placeholder holds "package
							// org.DEMO_PROJECT.m1;".
							Files.write(macroFile.toPath(), ("package org." + projectName + "." + macro + ";").getBytes());
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						serviceMap.put(macro, macroFile);
						
						
					});
					// The writers run once, after every macro's placeholder is in serviceMap.
					MavenBuildBatchWriter mavenBuildBatchWriter = new MavenBuildBatchWriter();
					// The Spring Boot application and service application maps are passed empty.
					mavenBuildBatchWriter.generateMavenBuildBatchFiles(serviceMap,new File(projectLoc),springBootAppMap,sessionStore, serviceAppMap);
					new POMWriter().generatePOMFiles(serviceMap, new File(projectLoc), springBootAppMap, sessionStore, serviceAppMap, reportGenerationDataDTO);
					
					serviceMap.forEach((macroName, fileLocation) -> {
						// Placeholders are removed so they do not stay in the grouped output; the
						// delete result is not checked.
						if(fileLocation.exists())
							fileLocation.delete();
						
					});
				}

			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));

			}

		}
		else{
			logger.debug("generated_macroservices.properties file is not found. Skip Grouping Macroservices");
		}

	}

	/**
	 * Converts each key and value with String.valueOf; keys of a Properties are unique, so toMap
	 * meets no duplicate key. The cast relies on the collector returning a HashMap.
	 */
	public HashMap<String,String> streamConvert(Properties prop){

		Stream<Map.Entry<Object, Object>> stream =
				prop.entrySet().stream();

		Map<String,String> map = stream.collect(
				Collectors.toMap(e -> String.valueOf(e.getKey()),e -> String.valueOf(e.getValue())));

		return (HashMap<String,String>)map;

	}

}
