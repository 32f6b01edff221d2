/*
 * Builds the text of Visual Studio solution files for generated C# services and writes it through
 * a temporary writer obtained from ProgramWriter. generate chooses between two whole-solution
 * layouts by the session's targetDesign value, and generate4MicroService writes a solution for one
 * service. Each generator builds the complete text in a StringBuilder and gives every entry a
 * fresh random GUID. It collects the GUIDs of .csproj entries only, and then writes four
 * build-configuration lines for each collected GUID in the Global section. Exceptions are logged
 * and swallowed, and every generator is synchronized on the instance.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-call state in fields; the only field is the static logger, so each call works
 * entirely on its own local builders and lists.
 */
public class SlnFileGenerator {
	
	/**
	 * Used only in the catch blocks, which log the full stack trace as a single error message.
	 */
	private static Logger logger = LogManager.getLogger(SlnFileGenerator.class);
	
	/**
	 * Writes the solution file, choosing the layout by the "targetDesign" entry of the session store.
	 */
	public synchronized void generate(File slnFile, List<ServiceDetails> serviceDetails, 
			Map<String, String> sessionStore, String webProjectName, Map<String, File> referenceProjectMap) {
		// The lookup happens outside any try block, so a null session store throws
		// NullPointerException to the caller instead of being logged.
		String targetDesign = sessionStore.get("targetDesign");
		// The comparison ignores case, and a missing key gives null, which never matches, so null
		// or any other design goes to the re-architect layout.
		if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
			// The web flag is passed as a fixed false here, while the re-architect path reads it
			// from the session store.
			this.generate4Refactor(slnFile, serviceDetails, false, webProjectName, referenceProjectMap);
		} else {
			this.generate4Rearchitect(slnFile, serviceDetails, webProjectName, referenceProjectMap, sessionStore);
		}
	}
	
	/**
	 * Writes entries in a fixed order: the service API projects, then the Services, TestCases and
	 * Common folders, a folder per API, the functional, performance and unit test projects, a
	 * folder per service, one shared Infrastructure.Common project, the reference projects and the
	 * web project. With services Orders and Billing, one reference project and web name Portal,
	 * eleven GUIDs are collected: 2 API, 2 functional, 2 performance, 2 unit, 1 infrastructure, 1
	 * reference and 1 web.
	 */
	private synchronized void generate4Refactor(File slnFile, List<ServiceDetails> serviceDetails, boolean isWebProject, String webProjectName, Map<String, File> referenceProjectMap) {
		StringBuilder sb = new StringBuilder();
		// Holds only the GUIDs of .csproj entries, in the order they are emitted; folder entries
		// are left out so that they get no configuration lines.
		List<String> generatedUids = new ArrayList<>();
		String generatedGUID = null;
		// The two type GUIDs separate the entry kinds: apiProjectGUID marks entries whose path is
		// a .csproj file, and apiFolderGUID marks entries whose path equals their name.
		String apiProjectGUID = "9A19103F-16F7-4668-BE54-9A1E7A4F7556";
		String apiFolderGUID  = "2150E333-8FDC-42A3-9474-1A3956D46DE8";
		// try-with-resources closes the writer on every exit, and an exception thrown by genTemp
		// itself is also caught and logged below.
		try (BufferedWriter reportGen = new ProgramWriter().genTemp(slnFile);) {
			sb.append("Microsoft Visual Studio Solution File, Format Version 12.00\n");
			sb.append("# Visual Studio Version 17\n");
			sb.append("VisualStudioVersion = 17.8.34525.116\n");
			sb.append("MinimumVisualStudioVersion = 10.0.40219.1\n");
			
			// The service list is walked several times, each time in list order, so the entries
			// for one service are spread across the sections. For service folder Orders this
			// writes Orders.API at MicroServices\Orders\Orders.API\Orders.API.csproj.
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+"\\"+serviceApiFolder+".csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			// Folder GUIDs are overwritten at once and never stored, because this layout writes no
			// NestedProjects section that would need them.
			generatedGUID = this.generateGuid();
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Services\", \"Services\", \"{"+generatedGUID+"}\" \n");
			sb.append("EndProject \n");
			
			generatedGUID = this.generateGuid();
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"TestCases\", \"TestCases\", \"{"+generatedGUID+"}\" \n");
			sb.append("EndProject \n");
			
			generatedGUID = this.generateGuid();
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Common\", \"Common\", \"{"+generatedGUID+"}\" \n");
			sb.append("EndProject \n");
			
			if(isWebProject) {
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Web\", \"Web\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			// Adds one folder entry per service, named after the API project, with the same name
			// used as its path.
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \""+serviceApiFolder+"\", \""+serviceApiFolder+"\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			if(isWebProject && webProjectName != null) {
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \""+webProjectName+"\", \""+webProjectName+"\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			// Test project paths follow the pattern of the API project: for Orders this gives
			// MicroServices\Orders\Orders.API.FunctionalTests\Orders.API.FunctionalTests.csproj.
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".FunctionalTests"
									+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+".FunctionalTests"
									+"\\"+serviceApiFolder+".FunctionalTests.csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".PerformanceTests"
									+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+".PerformanceTests"
									+"\\"+serviceApiFolder+".PerformanceTests.csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".UnitTests"
									+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+".UnitTests"
									+"\\"+serviceApiFolder+".UnitTests.csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			// Adds a folder entry per service under the plain service folder name, without the
			// .API suffix.
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \""+serviceFolder+"\", \""+serviceFolder+"\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			// All services share this single Infrastructure.Common project under
			// MicroServices\Common, whereas the re-architect layout writes one per service.
			generatedGUID = this.generateGuid();
			generatedUids.add(generatedGUID);
			sb.append("Project(\"{"+apiProjectGUID+"}\") = \"Infrastructure.Common\", \"MicroServices\\Common\\Infrastructure.Layer"
								+"\\Infrastructure.Common.csproj\", \"{"+generatedGUID+"}\" \n");
			sb.append("EndProject \n");
			
			// Only the key is read; it names the project, its folder and its file, so key Logging
			// gives MicroServices\Common\Logging\Logging.csproj. The entries follow the map's own
			// iteration order.
			for (Map.Entry<String, File> entry : referenceProjectMap.entrySet()) {
			    generatedGUID = this.generateGuid();
			    generatedUids.add(generatedGUID);
			    sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+entry.getKey()+"\", \"MicroServices\\Common\\"+entry.getKey()
				+"\\"+entry.getKey()+".csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			// isNotEmpty is false for both null and "", so either value skips the web project,
			// which otherwise sits at Web\<name>\<name>.csproj.
			if(StringUtils.isNotEmpty(webProjectName)) {
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+webProjectName+"\", \"Web\\"+webProjectName
									+"\\"+webProjectName+".csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			sb.append("Global \n");
			sb.append("    GlobalSection(SolutionConfigurationPlatforms) = preSolution \n");
			sb.append("        Debug|Any CPU = Debug|Any CPU \n");
			sb.append("        Release|Any CPU = Release|Any CPU \n");
			sb.append("    EndGlobalSection  \n");
			sb.append("    GlobalSection(ProjectConfigurationPlatforms) = postSolution \n");
			
			// Writes four lines per collected GUID (Debug and Release, each with ActiveCfg and
			// Build.0), so the eleven GUIDs of the example give 44 lines.
			for (String generateUId : generatedUids) {
				sb.append("        {"+generateUId+"}.Debug|Any CPU.ActiveCfg = Debug|Any CPU  \n");
				sb.append("        {"+generateUId+"}.Debug|Any CPU.Build.0 = Debug|Any CPU  \n");
				sb.append("        {"+generateUId+"}.Release|Any CPU.ActiveCfg = Release|Any CPU  \n");
				sb.append("        {"+generateUId+"}.Release|Any CPU.Build.0 = Release|Any CPU  \n");
			}
			
			sb.append("    EndGlobalSection  \n");
			sb.append("    GlobalSection(SolutionProperties) = preSolution  \n");	
			sb.append("        HideSolutionNode = FALSE  \n");	
			sb.append("    EndGlobalSection  \n");	
			sb.append("EndGlobal \n");	
			
			// The text is written in a single call only after it is fully built, so an exception
			// while building writes no content through the writer.
			reportGen.write(sb.toString());
			
		} catch (Exception ex) {
			// The failure is logged but not rethrown, so the caller has no signal that the
			// solution file is missing or incomplete.
			logger.error("Exception occured in generate4Refactor() of SlnFileGenerator: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Writes the solution file for the re-architect layout, where each service has its own
	 * Infrastructure.Common project; "isWebProject" is read from the session store.
	 */
	private synchronized void generate4Rearchitect(File slnFile, List<ServiceDetails> serviceDetails, String webProjectName, Map<String, File> referenceProjectMap, Map<String, String> sessionStore) {
		StringBuilder sb = new StringBuilder();
		List<String> generatedUids = new ArrayList<>();
		String generatedGUID = null;
		// Boolean.parseBoolean is true only for "true" in any case, so a missing key or any other
		// value turns off the Web folder entries.
		boolean isWebProject     = Boolean.parseBoolean(sessionStore.get("isWebProject"));
		String apiProjectGUID = "9A19103F-16F7-4668-BE54-9A1E7A4F7556";
		String apiFolderGUID  = "2150E333-8FDC-42A3-9474-1A3956D46DE8";
		try (BufferedWriter reportGen = new ProgramWriter().genTemp(slnFile);) {
			sb.append("Microsoft Visual Studio Solution File, Format Version 12.00\n");
			sb.append("# Visual Studio Version 17\n");
			sb.append("VisualStudioVersion = 17.8.34525.116\n");
			sb.append("MinimumVisualStudioVersion = 10.0.40219.1\n");
			
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				// As in the refactor layout, each service's API project is registered under
				// MicroServices\<service>\<service>.API.
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+"\\"+serviceApiFolder+".csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			generatedGUID = this.generateGuid();
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Services\", \"Services\", \"{"+generatedGUID+"}\" \n");
			sb.append("EndProject \n");
			
			generatedGUID = this.generateGuid();
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"TestCases\", \"TestCases\", \"{"+generatedGUID+"}\" \n");
			sb.append("EndProject \n");
			
			generatedGUID = this.generateGuid();
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Common\", \"Common\", \"{"+generatedGUID+"}\" \n");
			sb.append("EndProject \n");
			
			// The Web folder and the folder named after the web project both need the flag from
			// the session store; the second also needs a non-null name.
			if(isWebProject) {
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Web\", \"Web\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \""+serviceApiFolder+"\", \""+serviceApiFolder+"\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			if(isWebProject && webProjectName != null) {
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \""+webProjectName+"\", \""+webProjectName+"\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".FunctionalTests"
									+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+".FunctionalTests"
									+"\\"+serviceApiFolder+".FunctionalTests.csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".PerformanceTests"
									+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+".PerformanceTests"
									+"\\"+serviceApiFolder+".PerformanceTests.csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			// Infrastructure entries are collected in a separate builder so that they are written
			// after all unit test entries, even though they are generated in the same loop. Their
			// GUIDs still go into generatedUids alternating with the unit test GUIDs, which is
			// harmless because configuration lines are keyed by GUID and not matched to entry
			// position.
			StringBuilder infraSb = new StringBuilder();
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				String serviceApiFolder = serviceFolder + ".API";
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".UnitTests"
									+"\", \"MicroServices\\"+serviceFolder+"\\"+serviceApiFolder+".UnitTests"
									+"\\"+serviceApiFolder+".UnitTests.csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
				
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				infraSb.append("Project(\"{"+apiProjectGUID+"}\") = \"Infrastructure.Common\", \"MicroServices\\"+serviceFolder+"\\Common\\Infrastructure.Layer"
									+"\\Infrastructure.Common.csproj\", \"{"+generatedGUID+"}\" \n");
				infraSb.append("EndProject \n");
			}
			
			// Appending the buffer here places the infrastructure entries between the last unit
			// test entry and the per-service folder entries.
			sb.append(infraSb);
			
			for(ServiceDetails eachServiceDetails : serviceDetails) {
				String serviceFolder = eachServiceDetails.getServiceFolder();
				generatedGUID = this.generateGuid();
				sb.append("Project(\"{"+apiFolderGUID+"}\") = \""+serviceFolder+"\", \""+serviceFolder+"\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			for (Map.Entry<String, File> entry : referenceProjectMap.entrySet()) {
			    generatedGUID = this.generateGuid();
			    generatedUids.add(generatedGUID);
			    // Reference projects stay under the shared MicroServices\Common folder in this
			    // layout too; only Infrastructure.Common moves into each service.
			    sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+entry.getKey()+"\", \"MicroServices\\Common\\"+entry.getKey()
				+"\\"+entry.getKey()+".csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			if(StringUtils.isNotEmpty(webProjectName)) {
				generatedGUID = this.generateGuid();
				generatedUids.add(generatedGUID);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+webProjectName+"\", \"Web\\"+webProjectName
									+"\\"+webProjectName+".csproj\", \"{"+generatedGUID+"}\" \n");
				sb.append("EndProject \n");
			}
			
			sb.append("Global \n");
			sb.append("    GlobalSection(SolutionConfigurationPlatforms) = preSolution \n");
			sb.append("        Debug|Any CPU = Debug|Any CPU \n");
			sb.append("        Release|Any CPU = Release|Any CPU \n");
			sb.append("    EndGlobalSection  \n");
			sb.append("    GlobalSection(ProjectConfigurationPlatforms) = postSolution \n");
			
			// With services Orders and Billing, one reference project and a web name, twelve GUIDs
			// are collected (the refactor layout gives eleven, because it has one extra
			// infrastructure project per service after the first), so this writes 48 lines.
			for (String generateUId : generatedUids) {
				sb.append("        {"+generateUId+"}.Debug|Any CPU.ActiveCfg = Debug|Any CPU  \n");
				sb.append("        {"+generateUId+"}.Debug|Any CPU.Build.0 = Debug|Any CPU  \n");
				sb.append("        {"+generateUId+"}.Release|Any CPU.ActiveCfg = Release|Any CPU  \n");
				sb.append("        {"+generateUId+"}.Release|Any CPU.Build.0 = Release|Any CPU  \n");
			}
			
			sb.append("    EndGlobalSection  \n");
			sb.append("    GlobalSection(SolutionProperties) = preSolution  \n");	
			sb.append("        HideSolutionNode = FALSE  \n");	
			sb.append("    EndGlobalSection  \n");	
			sb.append("EndGlobal \n");	
			
			reportGen.write(sb.toString());
			
		} catch (Exception ex) {
			logger.error("Exception occured in generate4Rearchitect() of SlnFileGenerator: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Writes a solution for a single service. Paths are relative to the solution file, with Common
	 * one level up (MicroServices\Common) for "Refactor to Cloud Ready with API" and beside the file
	 * (MicroServices\&lt;service&gt;\Common) for the other designs, chosen by the "targetDesign" entry
	 * of the session store. Projects are grouped under Common, Service and Test folders through the
	 * NestedProjects section.
	 */
	public synchronized void generate4MicroService(File slnFile, ServiceDetails serviceDetails, Map<String, String> sessionStore) {
		StringBuilder sb = new StringBuilder();
		List<String> generatedUIDList = new ArrayList<>();
		List<String> nestedProjectUIDList = new ArrayList<>();
		String generatedGuid = null;
		String apiProjectGUID = "9A19103F-16F7-4668-BE54-9A1E7A4F7556";
		String apiFolderGUID  = "2150E333-8FDC-42A3-9474-1A3956D46DE8";
		// A TreeMap keeps the NestedProjects lines sorted by the child GUID string, so their order
		// is random from run to run and unrelated to the order of the entries.
		Map<String, String> nestedProjectMap = new TreeMap<>();
		String commonFolderGUID = null;
		String serviceGUID = null;
		String testFolderGUID = null; 
		// For the refactor design a reference project file Logging\Logging.csproj becomes
		// ..\Common\Logging\Logging.csproj; for any other design, including a missing key, it
		// becomes Common\Logging\Logging.csproj.
		String commonFolder = "Refactor to Cloud Ready with API".equalsIgnoreCase(sessionStore.get("targetDesign")) ? "..\\Common\\" : "Common\\";
		try (BufferedWriter reportGen = new ProgramWriter().genTemp(slnFile);) {
			sb.append("Microsoft Visual Studio Solution File, Format Version 12.00 \n") ; 
			sb.append("# Visual Studio Version 17 \n") ; 
			sb.append("VisualStudioVersion = 17.8.34525.116 \n") ; 
			sb.append("MinimumVisualStudioVersion = 10.0.40219.1 \n") ; 
			// The GUIDs of the three folders are kept so that they can serve as parents in the
			// NestedProjects section; they are not added to the configuration list.
			generatedGuid = this.generateGuid();
			commonFolderGUID = generatedGuid;
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Common\", \"Common\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			generatedGuid = this.generateGuid();
			serviceGUID = generatedGuid;
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Service\", \"Service\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			generatedGuid = this.generateGuid();
			testFolderGUID = generatedGuid;
			sb.append("Project(\"{"+apiFolderGUID+"}\") = \"Test\", \"Test\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			for(File refProjFile : serviceDetails.getRefProjPathList()) {
				// The project is named after the directory holding the file. For a file
				// ...\Logging\Logging.csproj this gives name "Logging" and path
				// ..\Common\Logging\Logging.csproj (Common\Logging\Logging.csproj outside the
				// refactor design). A file with no parent directory makes getParentFile() return
				// null; the exception is caught below and nothing is written.
				String parentFolder = refProjFile.getParentFile().getName();
				String refProjPath = commonFolder+parentFolder+"\\"+refProjFile.getName();
				generatedGuid = this.generateGuid();
				generatedUIDList.add(generatedGuid);
				// Every reference project is nested under the Common folder.
				nestedProjectMap.put(generatedGuid, commonFolderGUID);
				nestedProjectUIDList.add(generatedGuid);
				sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+parentFolder+"\", \""+refProjPath+"\", \"{"+generatedGuid+"}\" \n") ;
				sb.append("EndProject \n") ;
			}
			generatedGuid = this.generateGuid();
			generatedUIDList.add(generatedGuid);
			nestedProjectMap.put(generatedGuid, commonFolderGUID);
			// Infrastructure.Common uses the same commonFolder prefix as the reference projects
			// and is also nested under Common.
			sb.append("Project(\"{"+apiProjectGUID+"}\") = \"Infrastructure.Common\", \""+commonFolder+"Infrastructure.Layer\\Infrastructure.Common.csproj\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			// Service project paths have no MicroServices prefix; they are relative to the
			// solution file, e.g. Orders.API\Orders.API.csproj for Orders.
			String serviceFolder = serviceDetails.getServiceFolder();
			String serviceApiFolder = serviceFolder + ".API";
			generatedGuid = this.generateGuid();
			generatedUIDList.add(generatedGuid);
			// The API project is nested under the Service folder, and the three test projects that
			// follow are nested under the Test folder.
			nestedProjectMap.put(generatedGuid, serviceGUID);
			sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+"\", \""+serviceApiFolder+"\\"+serviceApiFolder+".csproj\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			generatedGuid = this.generateGuid();
			generatedUIDList.add(generatedGuid);
			nestedProjectMap.put(generatedGuid, testFolderGUID);
			sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".UnitTests\", \""+serviceApiFolder+".UnitTests\\"+serviceApiFolder+".UnitTests.csproj\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			generatedGuid = this.generateGuid();
			generatedUIDList.add(generatedGuid);
			nestedProjectMap.put(generatedGuid, testFolderGUID);
			sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".FunctionalTests\", \""+serviceApiFolder+".FunctionalTests\\"+serviceApiFolder+".FunctionalTests.csproj\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			generatedGuid = this.generateGuid();
			generatedUIDList.add(generatedGuid);
			nestedProjectMap.put(generatedGuid, testFolderGUID);
			sb.append("Project(\"{"+apiProjectGUID+"}\") = \""+serviceApiFolder+".PerformanceTests\", \""+serviceApiFolder+".PerformanceTests\\"+serviceApiFolder+".PerformanceTests.csproj\", \"{"+generatedGuid+"}\" \n") ;
			sb.append("EndProject \n") ;
			sb.append("Global \n") ;
			sb.append("    GlobalSection(SolutionConfigurationPlatforms) = preSolution \n") ;
			sb.append("        Debug|Any CPU = Debug|Any CPU \n") ;
			sb.append("        Release|Any CPU = Release|Any CPU \n") ;
			sb.append("    EndGlobalSection  \n") ;  
			sb.append("    GlobalSection(ProjectConfigurationPlatforms) = postSolution \n") ;
			// Collects one GUID per reference project plus five fixed projects, so a service with
			// two reference projects gives seven GUIDs and 28 configuration lines.
			for (String generatedUID : generatedUIDList) {
				sb.append("        {"+generatedUID+"}.Debug|Any CPU.ActiveCfg = Debug|Any CPU  \n") ;  
				sb.append("        {"+generatedUID+"}.Debug|Any CPU.Build.0 = Debug|Any CPU  \n") ;
				sb.append("        {"+generatedUID+"}.Release|Any CPU.ActiveCfg = Release|Any CPU  \n") ;
				sb.append("        {"+generatedUID+"}.Release|Any CPU.Build.0 = Release|Any CPU  \n") ; 
			}
			sb.append("    EndGlobalSection  \n") ; 
			sb.append("    GlobalSection(SolutionProperties) = preSolution  \n") ;  
			sb.append("        HideSolutionNode = FALSE  \n") ;  
			sb.append("    EndGlobalSection  \n") ;   
			sb.append("    GlobalSection(NestedProjects) = preSolution \n") ;    
			// Each line links a project GUID to the GUID of its parent folder, which Visual Studio
			// uses to group the projects in Solution Explorer.
			for (Map.Entry<String, String> entry : nestedProjectMap.entrySet()) {
				sb.append("      {"+entry.getKey()+"} = {"+entry.getValue()+"} \n") ;  
			}
			// A fresh SolutionGuid is generated for each call, so regenerating the same service
			// gives the solution a new identity every time.
			generatedGuid = this.generateGuid();
			sb.append("\t   EndGlobalSection \n") ;  
			sb.append("    GlobalSection(ExtensibilityGlobals) = postSolution \n") ;  
			sb.append("\t\t     SolutionGuid = {"+generatedGuid+"} \n") ;  
			sb.append("\t   EndGlobalSection \n") ;  
			sb.append("EndGlobal \n") ;  
			reportGen.write(sb.toString());
		} catch (Exception ex) {
			// As in the other generators, a failure anywhere, including genTemp or a reference
			// file without a parent directory, is only logged.
			logger.error("Exception occured in generate() of SlnFileGenerator: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * generateGuid: returns a random upper-case GUID
	 */
	private String generateGuid() {
		// UUID.randomUUID gives a random version 4 UUID in the 36-character hyphenated form.
		// Upper-casing matches the style of the fixed type GUIDs, and callers add the braces.
		return UUID.randomUUID().toString().toUpperCase();
	}
	
}
