/*
 * Converts an ASP.NET .asmx web service source into a plain handler class and then, depending on
 * the session's target design, either hands off to a refactor handler or builds a Web API
 * controller with request wrapper classes before copying dependency files. migrateWebservice
 * drives the flow. changeWebSeriveToService rewrites the service file and records the new class
 * name and output file on ServiceDetails. identifyServiceMethods then rereads the original file to
 * collect web method details and non-system using lines. ServiceDetails carries this state between
 * the steps and on to the collaborators.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.MethodDetails;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class used to migrate web service class in dot net framework to service class in ASP.NET webAPI framework
 */

public class DotnetWebServiceMigrator {
	
	private static Logger logger = LogManager.getLogger(DotnetWebServiceMigrator.class);

	
	/**
	 * Synchronized on the instance. Every failure is caught and only logged, so callers get no
	 * failure signal. This includes a missing targetDesign entry, which throws on trim.
	 */
	public synchronized void migrateWebservice(Properties libKeyProperties, List<String> keys,ProjectInfo projectInfo,
			ServiceDetails serviceDetails,Map<String,String> sessionStore) {

		try {
			serviceDetails.setHandlerRequired(true);
			// Empties the project's interface-to-implementation map so entries from an earlier
			// call don't carry into this service.
			projectInfo.getInterfaceAndImplMap().clear();
			File projectFile = projectInfo.getProjectFile();
			List<MethodDetails> methodDetailsList;
			String targetDesign = sessionStore.get("targetDesign");
			targetDesign= targetDesign.trim(); 
			methodDetailsList = changeWebSeriveToService(projectFile, serviceDetails, sessionStore);
			new DotNetMacroServiceGenerator().populateRootNameSpaceMap4Service(serviceDetails, projectInfo.getRootNameSpaceMap());
			// The cloud-ready refactor path copies the service and all .cs dependencies through
			// DotnetRefactorHandler. It skips controller generation and
			// findAndCopyDependencyFiles.
			if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)){
				DotnetRefactorHandler dotnetRefactorHandler = new DotnetRefactorHandler();
				dotnetRefactorHandler.readServiceAndCopyDependency(projectInfo, serviceDetails);
				dotnetRefactorHandler.readAllCsFilesAndCopyDependency(libKeyProperties, keys, projectInfo, serviceDetails);
			}
			else {
				// FaaS targets only get their dependency files copied, no controller
				if (!"Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign) && methodDetailsList != null){
					// Filled while the web methods are parsed. Insertion order makes the wrapper
					// classes below get generated in the order their entries were added.
					Map<String, Map<String, String>> requestClassMap = new LinkedHashMap<String, Map<String,String>>();
					List<String> usingList= new ArrayList<String>();
					// Replaces the list from the rewrite step, which is always empty, with details
					// parsed from the original service file.
					methodDetailsList = identifyServiceMethods(serviceDetails,requestClassMap,usingList);
					if (CollectionUtils.isNotEmpty(methodDetailsList)){
						WCFMigrator wcfMigrator = new WCFMigrator();
						// The returned controller path is where each wrapper class below is
						// generated.
						String controllerPath=wcfMigrator.generateApiController(projectFile, serviceDetails, methodDetailsList);
						for (Map.Entry<String, Map<String,String>> entry : requestClassMap.entrySet()){
							DotnetMethodFinder dotnetMethodFinder= new DotnetMethodFinder();
							dotnetMethodFinder.generateWrapperClass(entry.getValue(), controllerPath,serviceDetails,usingList,entry.getKey());
						}
					}
				}
				// Runs for every design other than the refactor one, including FaaS and the case
				// where no web methods were found.
				new DotNetMacroServiceGenerator().findAndCopyDependencyFiles(serviceDetails, projectInfo,
						libKeyProperties, keys,sessionStore);
			}
		
		} catch(Exception ex) {
			logger.error("Exception occured in migrateWebservice() of DotnetWebServiceMigrator: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	

	/**
	 * Scans the original service file line by line. A [WebMethod attribute arms a flag, and the
	 * next line containing "public" and "(" and ending in ")" is parsed as that method's
	 * signature, which resets the flag. A signature ending in "{" or split across lines doesn't
	 * match, so the flag stays armed for a later public line. On error the methods found so far
	 * are returned.
	 */
	private List<MethodDetails> identifyServiceMethods(ServiceDetails serviceDetails, 
			Map<String, Map<String, String>> requestClassMap, List<String> usingList) {
			
		boolean  webMethodFound = false;
		MethodDetails methodDetails = null;
		List<MethodDetails> methodsDetailsList= new ArrayList<MethodDetails>();
		File webFile= serviceDetails.getServiceFile();
		try (BufferedReader bufferedReader =  new ProgramReader().getReader(webFile);){
		
			String line = ""; 
					if (bufferedReader != null){
					while ( (line = bufferedReader.readLine())  != null ){
						if (ReaderUtil.isCommentedOrEmptyLine(line))
								continue;
						// Substring checks, so any line containing "using" and neither "System"
						// nor "Microsoft" is kept for the generated wrapper classes.
						if (line.contains("using") && !line.contains("System") && !line.contains("Microsoft")) {
							usingList.add(line.trim());
						}
						
						String tempLine = line.trim();
						if (tempLine.contains("[WebMethod")){
							webMethodFound = true;
						}
					
						if (webMethodFound  && !tempLine.startsWith("//")
								&& line.contains("public")   && tempLine.contains("(")
								&& tempLine.endsWith(")")  ){
								webMethodFound = false;
						
								// requestClassMap is passed along here, and its entries later
								// drive wrapper class generation.
								methodDetails = new DotnetMethodFinder().findMethodDetails(tempLine, requestClassMap, serviceDetails);	
								methodsDetailsList.add(methodDetails);					    		
						}
					
					}
			}
		} catch (Exception ex) {
			logger.error("Exception occured in identifyServiceMethods() of DotnetWebServiceMigrator: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		
		return methodsDetailsList; 
	}
	
	/**
	 * Rewrites the service into <current dir><api folder>Handler/<Name>Handler.cs. It renames the
	 * namespace and class and drops System.Web.Services usings and web service attributes. For
	 * example, a program name of Orders.asmx gives class OrdersHandler in OrdersHandler.cs. It
	 * then sets the service and interface names to OrdersHandler. The returned list is always
	 * empty.
	 */
	@SuppressWarnings("unused")
	private List<MethodDetails> changeWebSeriveToService(File projectFile, ServiceDetails serviceDetails, Map<String,String> sessionStore){
		
		String targetDesign = sessionStore.get("targetDesign");
		targetDesign= targetDesign.trim(); 
		String serviceFolder=serviceDetails.getServiceFolder();
		String folderName="Handler";
		StringBuilder sb= new StringBuilder();
		// True while outside a multi-line attribute. When false, every line is dropped until one
		// ends in "]".
		boolean commentEnd=true;
		boolean skipLine=false;
		boolean  webMethodFound = false;
		HashMap<String, String> requestClassMap= new HashMap<>();
		@SuppressWarnings("unused")
		MethodDetails methodDetails = null;
		List<MethodDetails> methodsDetailsList= new ArrayList<MethodDetails>();
		File webFile= serviceDetails.getServiceFile();
		
		try (BufferedReader bufferedReader =  new ProgramReader().getReader(webFile);){
			
			
			String line = "";
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File destinationFile=null;
				serviceDetails.setRestServiceRequired(true);
				String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(),serviceFolder);
				destinationFile = new File(projectOutputFolder+folderName);
				AmazeFileUtil.createDirectory(destinationFile.getPath());
				String wrapperClassPath=projectOutputFolder+"Controller";
			String outFileName= AmazeFileUtilRpt.getProgramName(webFile);
			String classDeclare=outFileName.replace(".asmx", "")+"Handler";
			outFileName=classDeclare+".cs";
			
			destinationFile = new File(destinationFile.getAbsolutePath()+File.separator+outFileName);
			if (bufferedReader != null){
				List<String> usingList= new ArrayList<>();
				while ( (line = bufferedReader.readLine())  != null ){
					skipLine = false;
					// The whole line is replaced, giving <serviceFolder>.API.Handler; only an
					// opening brace on it is kept.
					if (line.contains("namespace ")){
						line ="namespace "+serviceFolder+".API."+folderName+(line.contains("{") ? " {" : "");
					}
					
					// Every line containing both "public" and "class", nested classes included,
					// becomes the handler declaration. Any other text on it, such as base types,
					// is lost.
					if (line.contains("public") && line.contains("class")){
						line = "public class "+classDeclare+(line.contains("{") ? " {" : "");
						
					}
					String tempLine = line.trim();
					
					// drop web service usings and attributes, including attributes spanning several lines
					if (line.contains("using")  && line.contains("System.Web.Services")){
						skipLine = true;
					}
					else if((tempLine.startsWith("[System.Web") || tempLine.contains("[WebService") || tempLine.contains("[System.ComponentModel") || tempLine.contains("[WebMethod") )
								&& tempLine.endsWith("]")){
						skipLine = true;
					}
					else if ( (tempLine.startsWith("[System.Web") || tempLine.contains("[WebService") || tempLine.contains("[System.ComponentModel") || tempLine.contains("[WebMethod")) && !tempLine.endsWith("]") ){
							skipLine = true;
							commentEnd = false;
					}
					else if (!commentEnd && tempLine.endsWith("]")){
						skipLine = true;
						commentEnd=true;
					}
					else if (!commentEnd && !tempLine.endsWith("]")){
						skipLine = true;
					}
					if (tempLine.contains("[WebMethod")){
						webMethodFound = true;
					}
		
					if (!skipLine){
						// Each kept line is written with a leading space and a newline.
						sb.append(" "+line+"\n");
					}
					
				}
				
			
			// FileWriter overwrites any existing handler file of the same name.
			try (FileWriter fileReader = new FileWriter(destinationFile);
					BufferedWriter bufferedWriter = new BufferedWriter(fileReader);){
						
							bufferedWriter.write(sb.toString());
							
			}
				serviceDetails.setOutServiceFile(destinationFile);
			}
			// The class name is stored even when no reader was available and no file was written.
			String className = outFileName.replace(".cs", "");
			serviceDetails.setServiceClassName(className);
			serviceDetails.setInterfaceName(className);
			
			
	} catch (Exception ex) {
		logger.error("Exception occured in changeWebSeriveToService() of DotnetWebServiceMigrator: " + FunctionalUtils.getExceptionStackTrace(ex));
	}
	
	return methodsDetailsList; 
}
	

	
}
