package com.valtavel.amaze.engine.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.hexaware.authentication.model.ProxyObject;

/**
 * @description: Entry point which analyses every project directory found under ../input/Projects.
 */
public class Amaze3 {
	
	private static Properties prop = new Properties();
	private static Logger logger = LogManager.getLogger(Amaze3.class);
	
	/**
	 * @description:
	 * 	 Main Method which loads the configuration and runs a ProjectAnalyzer for each project directory.
	 * 
	 * @param args
	 */	
	public static void main(String[] args){
				
		try{
			
			File directory = new File(".."+File.separator+"input"+File.separator+"Projects");

			//get all the files from a directory
			File[] fList = directory.listFiles();
			
			// Every entry is counted, plain files too, at five minutes each, so three entries give
			// 15 minutes. A missing Projects directory makes listFiles return null, and this line
			// then throws into the catch below.
			logger.info("You have provided "+fList.length + " Projects for Assessment. Approximate Time of Completion is "+(fList.length*5)+" minutes.");

			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			
			//load Properties
			loadProperties();
			
			// Properties are loaded once, and the same object goes to every ProjectAnalyzer.
			for(File projectFile : fList){
				if(projectFile.isDirectory()){
					logger.info("Analysing Project ["+projectFile.getName() + "]");
					// The assessment first: the target choices are the entries of config.properties.
					HashMap<String, String> sessionStore = new HashMap<>();
					prop.stringPropertyNames().forEach(key -> sessionStore.put(key, prop.getProperty(key)));
					CloudReadinessProjectAnalyzer assessment = "Database".equalsIgnoreCase(prop.getProperty("SelectedTechnology")) ? new DatabaseReadinessAnalyzer() : new CloudReadinessProjectAnalyzer();
					// Absolute, so that each program's path is also its key in the maps.
					assessment.setProjectFile(projectFile.getAbsoluteFile());
					assessment.setProperties(prop);
					assessment.setTargetMap(new HashMap<>(sessionStore));
					assessment.setMailId(prop.getProperty("userMailId"));
					ProxyObject proxy = AmazeFileUtil.getProxyDetails();
					assessment.setProxy(proxy);
					new Thread(assessment).run();
					ProjectAnalyzer eachProjectThread = new ProjectAnalyzer();
					eachProjectThread.setProjectFile(projectFile);
					eachProjectThread.setProperties(prop);
					eachProjectThread.setAssessmentId(assessment.getAssessmentID());
					eachProjectThread.setReportGenerationDataDTO(assessment.getReportGenerationDataDTO());
					eachProjectThread.setSessionStore(sessionStore);
					eachProjectThread.setMailId(prop.getProperty("userMailId"));
					eachProjectThread.setProxy(proxy);
					
					Thread projectThread = new Thread(eachProjectThread);
					// run() executes on the calling thread, so projects are analysed one after
					// another.
					projectThread.run();
					logger.info("Transformation of [" + projectFile.getName() + "] read back " + eachProjectThread.getProgramMap().size() + " programs and " + eachProjectThread.getServiceMap().size() + " services");
				}				
			}
			
			// The clock is read again so the logged time is when the last project finished.
			cal = Calendar.getInstance();

			logger.info("Assessment is completed. Current time is " + sdf.format(cal.getTime())+" . Please check the ./Output Folder for the Generated Output");

		}catch(Exception ex){
			ex.printStackTrace();
		}	
		
	}
	
	/**
	 * @description: Method to Load the properties from the Configuration File and validate them.
	 */
	public static void loadProperties(){
		
		try(InputStream input = new FileInputStream(".."+File.separator+"config"+File.separator+"config.properties")){
			
			//Reading the Properties from Configuration File
			prop.load(input);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		loadConfig();
		
	}
	
	/**
	 * @description: Method to validate the Configuration such as Granularity, Backend Service Platform, Database Granularity and PaaS.
	 */
	public static void loadConfig(){
		
		try{
			
			if(prop != null){
				
				String strGranularity = prop.getProperty("GRANULARITY");
				
				// A missing key gives null, which fails each check, so all four keys must be
				// present. Any unsupported value ends the JVM with status -1 before any project is
				// analysed.
				if(!"MACRO".equalsIgnoreCase(strGranularity)){
					logger.error("GRANULARITY Other than @MACRO is not yet supported in this version...");
					System.exit(-1);
				}
				
				String strBackendServicePlatform = prop.getProperty("BACKEND_SERVICE_PLATFORM");
				
				if(!"AS_IS".equalsIgnoreCase(strBackendServicePlatform) && 
                                   !"SPRING_BOOT".equalsIgnoreCase(strBackendServicePlatform) 
                                  ){
					logger.error("BACKEND_SERVICE_PLATFORM other than @AS_IS/@SPRING_BOOT is not yet supported in this version...");
					System.exit(-1);
				}

				String strDatabaseGranularity = prop.getProperty("DATABASE_GRANULARITY");
				
				if(!"AS_IS".equalsIgnoreCase(strDatabaseGranularity)){
					logger.error("DATABASE_GRANULARITY other than @AS_IS is not yet supported in this version...");
					System.exit(-1);
				}
				
				String strPaas = prop.getProperty("PAAS");
				
				if(!"NONE".equalsIgnoreCase(strPaas)){
					logger.error("PAAS other than @NONE is not yet supported in this version...");
					System.exit(-1);
				}
				
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

}
