/*
 * Converts a .NET Framework source tree into a newer .NET layout under an output folder by walking
 * it file by file: some files are rewritten, some are skipped and the rest are copied as is. The
 * walk in copyFile picks a handler by file name. Route, bundle, global and view files go to the
 * line-based converters below, other .cs files go to ReplatformCSFileUpgrader, each .csproj is
 * rebuilt from a template and recorded, and each .sln is rebuilt with a fresh header. The walk
 * fills instance state (filters, the config maps, appConfigList, csProjMap,
 * sourceTargetCsProjMap). The later steps of migrate and migratePrimaryProjects read that state to
 * write appsettings, Startup.cs and Program.cs for each project, so the walk must finish before
 * them. None of this state is cleared in this class, so a second call on the same object also sees
 * the projects of earlier calls.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.writer.CSProjFileWriter;
import com.valtavel.amaze.engine.core.util.writer.DotNetCloudWriter;
import com.valtavel.amaze.engine.core.util.writer.JenkinsWriter;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.core.util.writer.ProjectType;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <h1>DotnetReplatformMigrator</h1> migrates .NET Framework projects to the target .NET stack
 */
public class DotnetReplatformMigrator {

    // variables
    private static Logger logger = LogManager.getLogger(DotnetReplatformMigrator.class);
    /**
     * Library mapping properties; replaced by the caller's properties at the start of each migrate
     * call and handed to the route, global and .cs converters.
     */
    private Properties libProperties = new Properties();
    /**
     * Keys of libProperties, appended by loadDotNetCoreKeysFile on every migrate call without
     * clearing, so repeated calls add the same keys again.
     */
    private List<String> keyList = new ArrayList<>();
    /**
     * Source .csproj files met during the walk, keyed by file name only, so two projects whose
     * .csproj files share a name keep only the one walked later; migratePrimaryProjects starts its
     * reference search from this map.
     */
    Map<String,File> csProjMap = new LinkedHashMap<String,File>();
    /**
     * Global filter names read from FilterConfig.cs and passed to the Startup writer; they are
     * complete only because the walk runs before any Startup file is written.
     */
    List<String> filters = new ArrayList<String>();
    /**
     * Maps a source project folder's absolute path to its target .csproj path; readAssemblyInfo
     * keys its entries by the same folder path, which lets addAssemblyInfo join the two maps.
     */
    Map<String,String>  sourceTargetCsProjMap = new HashMap<String,String>();
    /**
     * Per-project assembly attributes in the shape readAssemblyInfo fills and addAssemblyInfo
     * reads: project folder path to attribute name and value.
     */
    Map<String,Map<String,String>> assembleInfoMap = new HashMap<String,Map<String,String>>();
    /**
     * Web.config files keyed by their parent folder's name only; a later folder with the same name
     * replaces the earlier entry.
     */
    private Map<String,File> webConfigMap = new HashMap<String,File>();
    /**
     * App.config files, keyed the same way as webConfigMap and with the same overwrite rule.
     */
    private Map<String,File> appConfigMap = new HashMap<String,File>();
    /**
     * One entry per rebuilt .csproj, in walk order, holding the project type, name and folders
     * that drive the Startup, Program and appsettings output.
     */
    List<AppConfigClass> appConfigList = new ArrayList<>();


	/**
	  *<h2>migrate</h2>
	  * method to migrate the source code to target destination
	  * @param projectFile source folder
	  * @param sessionStore holds the session details
	  * @param libKeyProperties properties file holds the target destination library
	  * @param objectHolder ObjectHolder object to hold Counters/Collections as singleton
	  */
    public synchronized void migrate(File projectFile,
                                     Map<String,String> sessionStore,
                                     Properties libKeyProperties,
                                     ObjectHolder objectHolder){
    	// Any exception below is only logged, so a partly written output tree can remain after a
    	// failure.
    	try {
			Map<String,File> targetProjMap = new LinkedHashMap<String,File>();
			// The Target Stack value decides between the Startup.cs plus Program.cs pair and the
			// single Program.cs layout further down.
			String targetStack = sessionStore.get("Target Stack");
    		libProperties = libKeyProperties;
    		// Must follow the libProperties assignment so keyList holds the new keys; it appends,
    		// so keys from earlier calls stay as well.
    		loadDotNetCoreKeysFile();
	    	String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
	    	// Output goes to output/<project folder name> under the current directory, for example
	    	// /work/output/Shop for a source folder named Shop.
	    	String destinationLocation = projectFolderPath + File.separator + "output" + File.separator + projectFile.getName();
	    	File destinationFile = new File(destinationLocation);
	    	List<File> slnFileList = new ArrayList<>();
	    	//migrate the application
	    	logger.debug("upgrading source files to taget folder start destination location " + destinationFile);
	    	// The walk fills appConfigList, the config maps and filters that the loop below needs;
	    	// copyFile only passes targetProjMap along.
	    	copyFile(projectFile, destinationFile,sessionStore,ProjectType.MAIN,targetProjMap, slnFileList);
	    	logger.debug("upgrading source files to taget folder End");
	    	// The whole project walk counts as one processed unit, not one per file.
	    	objectHolder.getProcessedFileCounter().getAndIncrement();

	        //copy the infra project
	        File sourceInfraDirectory = new File("../lib/templates/" + "dotnetTemplate" + "/Infra/Infrastructure.Layer");
	        // Default infra location; copyInfraProject moves it beside the first migrated .sln
	        // when that file exists.
	        File targetInfraDir = new File(destinationLocation + File.separator + "Common" +
	                File.separator + "Infrastructure.Layer");
	        destinationFile = new File(destinationLocation + File.separator + projectFile.getName());
	        // Uses the overload that takes slnFileList, which the walk has filled, so the infra
	        // project can follow the solution file.
	        copyInfraProject(sourceInfraDirectory, targetInfraDir, sessionStore,slnFileList);

	        objectHolder.getProcessedFileCounter().getAndIncrement();
	        String sourceFile ="";
	        logger.debug("migration of config files to taget start");
	        // Runs in the order the walk met the .csproj files; entries added by earlier calls on
	        // this instance are processed again.
	        for(AppConfigClass appConfigClass: appConfigList) {
	            // Migrating App Settings
		        if(appConfigClass.getTargetProjectPath()!=null){
		            LiftAndShiftGenerator liftAndShiftGenerator = new LiftAndShiftGenerator();
		        	String rootTargetPath = appConfigClass.getTargetProjectPath();
		            String targetPath = "";
		            String projectFolder = appConfigClass.getProjectName();
		            ProjectType projectType = appConfigClass.getProjectType();
		            // True only for WEB; a null type counts as not web.
		            boolean isWebProject = projectType != null && ProjectType.WEB.equals(projectType) ? true : false;
                    liftAndShiftGenerator.setAppConfigMap(appConfigMap);
                    liftAndShiftGenerator.setWebConfigMap(webConfigMap);
                    // Builds appsettings.json in the target project folder from the collected
                    // Web.config and App.config maps; the project folder name passed here matches
                    // how those maps are keyed.
                    liftAndShiftGenerator.generateAppSettingsJsonFromConfigFiles(projectFolder,projectFolder, rootTargetPath,false,sessionStore);

                    // copy start up and program class file
                    String nameSpace = sessionStore.get("namespace");
                    // The namespace stored by migrateGlobalConfig takes precedence, otherwise the
                    // project folder name is used. Because sessionStore is shared, the last
                    // Global.asax.cs walked sets the namespace for every project.
                    nameSpace = (nameSpace == null) ? projectFolder : nameSpace;

                    // copy start up class file
                    if(projectType!= null && !ProjectType.REFERENCE.equals(projectType)){
                        // Web projects and these two targets get a Startup.cs. Any other
                        // value, including a missing one, gets a single Program.cs filled from
                        // Program_Dotnet6.cs.
                        if(isWebProject || ".NET Core 3.1".equalsIgnoreCase(targetStack) || ".NET 5.0".equalsIgnoreCase(targetStack)) {
                            targetPath = rootTargetPath + File.separator + "Startup.cs";
                            // Web projects take the Web variants of the Startup and Program
                            // templates; other projects take the plain ones.
                            sourceFile = isWebProject ? "../lib/templates/" + "dotnetTemplate" + "/StartupWeb.cs":
                                        "../lib/templates/" + "dotnetTemplate" + "/Startup.cs";
                            // The filters gathered from FilterConfig.cs go to the writer here, so
                            // the generated Startup can register them.
                            new DotNetCloudWriter().copyStartupFileToTarget(sourceFile,targetPath,nameSpace,
                                    sessionStore,filters);
                            sourceFile = isWebProject ? "../lib/templates/" + "dotnetTemplate" + "/ProgramWeb.cs":
                                        "../lib/templates/" + "dotnetTemplate" + "/Program.cs";
                            targetPath = rootTargetPath + File.separator + "Program.cs";
                            // In this layout Program.cs only needs its $namespace$ placeholder
                            // filled, which is done locally.
                            copyAppFilesToTarget(sourceFile,targetPath,nameSpace);
                        } else {
                            sourceFile = isWebProject ? "../lib/templates/" + "dotnetTemplate" + "/ProgramWeb.cs":
                                        "../lib/templates/" + "dotnetTemplate" + "/Program_Dotnet6.cs";
                            targetPath = rootTargetPath + File.separator + "Program.cs";
                            // The writer builds the only entry file in this layout and also
                            // receives sessionStore.
                            new DotNetCloudWriter().createProgramFile(sourceFile,targetPath,sessionStore,nameSpace);
                        }
                    }
                    // Static web assets are copied for WEB projects whatever the target stack.
                    if(isWebProject) {
                        File srcFile = new File("../lib/templates/" + "dotnetTemplate" + "/wwwroot");
                        File destFile = new File(rootTargetPath + File.separator + "wwwroot");
                        AmazeFileUtilRpt.copyFile(srcFile, destFile);
                    }
		        }
	        }
			// Reset to the output root so the Jenkins file covers the whole migrated folder, not
			// one project.
			destinationFile = new File(destinationLocation);
			new JenkinsWriter().generateJenkinsFileForDotNet(destinationFile, projectFile.getName());
			logger.debug("migration of config files to taget End");
		} catch (Exception ex) {
			logger.error("Exception in migrate() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(ex));
		}
    }

	/**
	 * <h2>migratePrimaryProjects</h2>
	 * method to migrate primary projects of a directory to target destination
	 * @param projectFile source folder
	 * @param sessionStore holds the session values
	 * @param libKeyProperties properties file holds the target destination library
	 * @param primaryProjects holds the primary projects of a directory
	 */
	public synchronized void migratePrimaryProjects(File projectFile, Map<String, String> sessionStore,
												   Properties libKeyProperties, Set<File> primaryProjects,
													ObjectHolder objectHolder) {
		// Unlike migrate, each primary project goes to a location derived from its own source
		// path, and the projects it references are found and migrated as well.
		try {
			Map<String, File> targetProjMap = new LinkedHashMap<String, File>();
			String targetStack = sessionStore.get("Target Stack");
			libProperties = libKeyProperties;
			loadDotNetCoreKeysFile();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			List<File> slnFileList = new ArrayList<>();
			Map<String, File> refProjectMap1 = new HashMap<>();
			Map<String, File> subProjectsMap = new HashMap<>();
			File destinationFile = null;
			String destinationLocation = "";
            // Each primary project folder is walked into the target location derived from its
            // absolute source path, sharing targetProjMap and slnFileList across all primaries.
            for(File primaryProjectFile: primaryProjects){
                destinationLocation =
                        LiftAndShiftGenerator.getDestinationLocation(primaryProjectFile.getAbsolutePath());
                destinationFile = new File(destinationLocation);
                logger.debug("upgrading source files to taget folder start destination location "
                        +destinationFile);
                copyFile(primaryProjectFile, destinationFile,
                        sessionStore,ProjectType.MAIN,targetProjMap, slnFileList);
                logger.debug("upgrading source files to taget folder End");

                //copy the infra project
                File sourceInfraDirectory = new File("../lib/templates/" + "dotnetTemplate" + "/Infra/Infrastructure.Layer");
                //Common and Infra project go under the parent folder of the primary project
                destinationLocation  =
                        LiftAndShiftGenerator.getDestinationLocation(primaryProjectFile.getParentFile().getAbsolutePath());
                File targetInfraDir = new File(destinationLocation + File.separator + "Common" +
                        File.separator + "Infrastructure.Layer");
                // The three-argument overload is used, so the infra project is not moved beside a
                // .sln as it is in migrate; primaries that share a parent folder copy it into the
                // same place again.
                copyInfraProject(sourceInfraDirectory, targetInfraDir, sessionStore);
            }
            // Counted once for all primary projects together.
            objectHolder.getProcessedFileCounter().getAndIncrement();
            //Find the subprojects of primary projects and migrate them as well
			refProjectMap1.putAll(csProjMap);
            // The first search returns the projects that the walked ones reference, and the second
            // search, run on that result, adds their own references, so references are followed
            // two levels deep. When the first search finds nothing, the second one is skipped.
            refProjectMap1 = (new LiftAndShiftGenerator()).findReferenceProjects(refProjectMap1);
            if (!refProjectMap1.isEmpty()) {
                subProjectsMap.putAll(refProjectMap1);
                refProjectMap1 = (new LiftAndShiftGenerator()).findReferenceProjects(refProjectMap1);
                subProjectsMap.putAll(refProjectMap1);
            }
            // Each referenced project's folder, the parent of its .csproj, is walked into its
            // derived location. copyFile adds to appConfigList for these too, so they also get
            // Startup and Program output below.
            for(Map.Entry<String, File> entry : subProjectsMap.entrySet()){
                destinationLocation  =
                        LiftAndShiftGenerator.getDestinationLocation(entry.getValue().getParentFile().getAbsolutePath());
                destinationFile = new File(destinationLocation);
                logger.debug("upgrading sub project source files to taget folder start. Destination location "
                        + destinationFile);
                copyFile(entry.getValue().getParentFile(), destinationFile,
                        sessionStore, ProjectType.MAIN, targetProjMap, slnFileList);
                logger.debug("upgrading sub project source files to taget folder End");
            }
			// The referenced-project step counts as one more processed unit.
			objectHolder.getProcessedFileCounter().getAndIncrement();
			String sourceFile = "";
			logger.debug("migration of config files to taget start");
			// Same per-project generation as in migrate, now over the primary and referenced
			// projects recorded by the walks above.
			for (AppConfigClass appConfigClass : appConfigList) {
				// Migrating App Settings
				if (appConfigClass.getTargetProjectPath() != null) {
					LiftAndShiftGenerator liftAndShiftGenerator = new LiftAndShiftGenerator();
					String rootTargetPath = appConfigClass.getTargetProjectPath();
					String targetPath = "";
					String projectFolder = appConfigClass.getProjectName();
					ProjectType projectType = appConfigClass.getProjectType();
					boolean isWebProject = projectType != null && ProjectType.WEB.equals(projectType) ? true : false;
					liftAndShiftGenerator.setAppConfigMap(appConfigMap);
					liftAndShiftGenerator.setWebConfigMap(webConfigMap);

					//copy appsettings.json file
					liftAndShiftGenerator.generateAppSettingsJsonFromConfigFiles(projectFolder,
							projectFolder, rootTargetPath,
							false, sessionStore);
					// copy start up and program class file
					String nameSpace = sessionStore.get("namespace");
					// Same namespace fallback as in migrate, with the same
					// last-Global.asax.cs-wins effect.
					nameSpace = (nameSpace == null) ? projectFolder : nameSpace;

					// copy start up class file
					if (projectType != null && !ProjectType.REFERENCE.equals(projectType)) {
						// Same stack rule as in migrate: WEB, .NET Core 3.1 or .NET 5.0 gets
						// Startup.cs plus Program.cs, compared ignoring case, so .net 5.0 also
						// matches.
						if (isWebProject || ".NET Core 3.1".equalsIgnoreCase(targetStack) || ".NET 5.0".equalsIgnoreCase(targetStack)) {
							targetPath = rootTargetPath + File.separator + "Startup.cs";
							sourceFile = isWebProject ? "../lib/templates/" + "dotnetTemplate" + "/StartupWeb.cs" :
									"../lib/templates/" + "dotnetTemplate" + "/Startup.cs";
							new DotNetCloudWriter().copyStartupFileToTarget(sourceFile, targetPath, nameSpace,
									sessionStore, filters);
							sourceFile = isWebProject ? "../lib/templates/" + "dotnetTemplate" + "/ProgramWeb.cs" :
									"../lib/templates/" + "dotnetTemplate" + "/Program.cs";
							targetPath = rootTargetPath + File.separator + "Program.cs";
							copyAppFilesToTarget(sourceFile, targetPath, nameSpace);
						} else {
							sourceFile = isWebProject ? "../lib/templates/" + "dotnetTemplate" + "/ProgramWeb.cs" :
									"../lib/templates/" + "dotnetTemplate" + "/Program_Dotnet6.cs";
							targetPath = rootTargetPath + File.separator + "Program.cs";
							new DotNetCloudWriter().createProgramFile(sourceFile, targetPath, sessionStore, nameSpace);
						}
					}
					if (isWebProject) {
						File srcFile = new File("../lib/templates/" + "dotnetTemplate" + "/wwwroot");
						File destFile = new File(rootTargetPath + File.separator + "wwwroot");
						AmazeFileUtilRpt.copyFile(srcFile, destFile);
					}
				}
			}
			// The Jenkins file is written under output/<name of the scanned folder>, not under the
			// derived project locations used above.
			destinationLocation  = projectFolderPath + File.separator + "output" +
					File.separator + projectFile.getName();
			destinationFile = new File(destinationLocation);
			new JenkinsWriter().generateJenkinsFileForDotNet(destinationFile, projectFile.getName());
			//Migrate the existing sln files to the destination

			List<File> fileList = AmazeFileUtilRpt.findFiles(projectFile.toPath(), ".sln");
			if(CollectionUtils.isNotEmpty(fileList)){
				for(File file : fileList) {
					destinationLocation = LiftAndShiftGenerator.getDestinationLocation(file.getAbsolutePath());
					destinationFile = new File(destinationLocation);
					if(!destinationFile.getParentFile().exists()){
						//Create destination directory
						AmazeFileUtil.createDirectory(destinationFile.getParentFile().getAbsolutePath());
					}
					migrateSlnFile(file, destinationFile);
				}
			}
			logger.debug("migration of config files to taget End");
		} catch (Exception ex) {
			logger.error("Exception in migrate() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

    /**
      *<h2>copyInfraProject</h2>
      * method to copy the infra project to the target destination
      * @param sourceInfra source folder
      * @param destination destination folder
      * @param sessionStore holds the session values
      * @param slnFileList migrated sln files, the first one decides the infra location
      */
    private synchronized void copyInfraProject(File sourceInfra,
                                               File destination,
                                               Map<String,String> sessionStore,
                                               List<File> slnFileList){
        try {
            logger.debug("copyInfraProject files to taget start");
            //Find the root sln file
            File slnFile = null;
            // The first .sln recorded by the walk decides the location; if there is none, or that
            // file does not exist on disk, the caller's destination is kept.
            if(!slnFileList.isEmpty()){
                slnFile = slnFileList.get(0);
            }
            if(slnFile != null && slnFile.exists()){
                // The canonical path resolves any .. parts, so for example out/Shop/Shop.sln gives
                // out/Shop/Common/Infrastructure.Layer.
                destination = new File(slnFile.getParentFile().getCanonicalPath() +
                        File.separator + "Common" +
                        File.separator + "Infrastructure.Layer");
            }
            // The folder must exist before the generator copies into it.
            AmazeFileUtil.createDirectory(destination.getCanonicalPath());
            new LiftAndShiftGenerator().copyInfraProject(sourceInfra,destination,sessionStore);
            //For ASPX projects copy the source solution folder into the Web folder
            boolean isAspxProject = Boolean.parseBoolean(sessionStore.get("ASPXProject"));
            if(isAspxProject && slnFile != null && slnFile.exists()){
                destination = new File(slnFile.getParentFile().getAbsolutePath() + File.separator + "Web");
                // The walk sets this to the folder of the last source .sln it saw, which can be
                // another solution than the first target .sln used above when several exist.
                String sourceSlnFileParent = sessionStore.get("SOURCE_SLN_FILE_PARENT");
                // The whole source solution folder is copied into a Web folder next to the target
                // .sln.
                if(sourceSlnFileParent!=null && new File(sourceSlnFileParent).exists()){
                    AmazeFileUtilRpt.copyFile(new File(sourceSlnFileParent), destination);
                }
            }
            logger.debug("copyInfraProject files to taget End");
        }catch(Exception e){
            logger.error("Exception in copyInfraProject() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     *<h2>copyInfraProject</h2>
     * method to copy the infra project to the target destination
     * @param sourceInfra source folder
     * @param destination destination folder
     * @param sessionStore holds the session values
     */
    private synchronized void copyInfraProject(File sourceInfra,
                                               File destination,
                                               Map<String,String> sessionStore){
        // Copies into the given destination as it is, with no .sln-based move and no ASPX copy.
        try {
            logger.debug("copyInfraProject files to taget start");
            AmazeFileUtil.createDirectory(destination.getCanonicalPath());
            new LiftAndShiftGenerator().copyInfraProject(sourceInfra,destination,sessionStore);
            logger.debug("copyInfraProject files to taget End");
        }catch(Exception e){
            logger.error("Exception in copyInfraProject() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * <h2>findRootSlnFile</h2>
     * method find the sln file in a directory
     * @param destination
     */
    private File findRootSlnFile(File destination, File slnFile){

        if(slnFile == null && destination.isDirectory()){
            File[] fList = destination.listFiles();
            for(File file : fList){
                findRootSlnFile(file,slnFile);
            }
        }else
        if(slnFile == null &&
            destination.getName().endsWith(".sln")){
            // A file ending in .sln becomes the result when no result was passed in.
            slnFile = destination;
        }
        return slnFile;
    }

    /**
      * <h2>copyFile</h2>
      * method to copy files from source to destination
      * @param source the source file object
      * @param destination the destination file object
      */
    private void copyFile(File source, File destination, Map<String,String> sessionStore,
                          ProjectType projectType,Map<String,File> targetProjMap, List<File> slnFileList){
        try {
            // Directories are recreated and each child is walked with the same shared arguments,
            // so state fills depth first in the order list() returns, which File does not
            // guarantee.
            if (source.isDirectory()) {
                //create directory on destination and copy contents
                if(!destination.exists()){
                    AmazeFileUtil.createDirectory(destination.getCanonicalPath());
                }

                String[] files = source.list();
                // list() gives null on an I/O error and an empty array for an empty folder; both
                // leave only the created directory.
                if(files!=null&& files.length>0) {
                    //copy all the files from source to destination recursively
                    for (String file : files) {
                        File srcFile = new File(source, file);
                        File destFile = new File(destination, file);
                        //recursively copy contents
                        copyFile(srcFile, destFile,sessionStore,projectType,targetProjMap, slnFileList);
                    }
                }
            }else
            if(source.getName().equalsIgnoreCase("RouteConfig.cs")){
                // RouteConfig.cs is rewritten at the same target path using the current library
                // keys.
                migrateRouteConfig(source, destination,libProperties,keyList);
            }else
            if(source.getName().equalsIgnoreCase("FilterConfig.cs")) {
                //read filters
                readFilterConfig(source, filters);
            }else
            if(source.getName().endsWith(".cshtml")){
                // The suffix test is case-sensitive, so a .CSHTML file is copied unchanged by the
                // final branch.
                migrateHtmlFile(source, destination);
            }else
            if(source.getName().equalsIgnoreCase("Global.asax.cs")){
                // Global.asax.cs becomes GlobalMiddleware.cs beside it, and the conversion stores
                // the namespace in sessionStore.
                migrateGlobalConfig(source, destination,sessionStore,libProperties,keyList);
            }else
            if(source.getName().equalsIgnoreCase("BundleConfig.cs")){
                //Create bundleconfig.json two folders up
                File targetBundleConfig = destination.getParentFile().getParentFile();
                // For out/App/App_Start/BundleConfig.cs the grandparent is out/App, so the json
                // belongs to the project root; when that folder does not exist yet, nothing is
                // written.
                if(targetBundleConfig!=null && targetBundleConfig.exists()){
                    targetBundleConfig = new File(targetBundleConfig.getAbsolutePath() +
                            File.separator + "bundleconfig.json");
                    migrateBundleConfig(source, targetBundleConfig);
                }
            }else
            if(source.getName().endsWith(".cs") &&
                    !source.getName().equalsIgnoreCase("startup.cs")){
                // Any other .cs file, AssemblyInfo.cs included, goes through the C# upgrader; the
                // suffix test is case-sensitive.
                new ReplatformCSFileUpgrader().migrate(source, destination,libProperties,keyList,sessionStore);
            }else
            if(source.getName().equalsIgnoreCase("Web.config")){
                //gather the web.config and app.config in a map
                webConfigMap.put(source.getParentFile().getName(),source);
            }else
            if(source.getName().equalsIgnoreCase("App.config")){
                //gather the web.config and app.config in a map
                appConfigMap.put(source.getParentFile().getName(),source);
            }else
            if(source.getName().endsWith(".csproj")){
            	// checking whether the project type is MAIN or WEB or REFERENCE
                sessionStore.put("ProjectType","");
                // The target .csproj starts as a copy of the shared template and is then filled by
                // CSProjFileWriter. The session ProjectType was cleared just above, so the value
                // read afterwards comes only from this project's generation or stays empty.
                Files.copy(new File(".." + File.separator + "lib" + File.separator +
                        "templates" + File.separator + "dotnetTemplate" + File.separator + "Project.csproj.template").toPath(),
                        destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Unsupported DLLs are listed in a .txt next to the target, for example
                // Shop.csproj gives Shop.txt; replace acts on every .csproj occurrence in the
                // whole path.
                String unsupportedDllFileLocation =
                        destination.getAbsolutePath().replace(".csproj", ".txt").trim();
                // generate the project.csproj file
                new CSProjFileWriter().generateCSProjFile(destination.getCanonicalPath(),
                        source,
                        unsupportedDllFileLocation, sessionStore, projectType);
                String sessionProjectType = sessionStore.get("ProjectType");
                AppConfigClass appConfigClass = new AppConfigClass();

                // Only the exact strings REFERENCE and WEB select those types; an empty or any
                // other value falls back to MAIN.
                if("REFERENCE".equals(sessionProjectType)){
                    appConfigClass.setProjectType(ProjectType.REFERENCE);
                }else if("WEB".equals(sessionProjectType)){
                    appConfigClass.setProjectType(ProjectType.WEB);
                }else{
                    appConfigClass.setProjectType(ProjectType.MAIN);
                }
                // The project name and both paths come from the .csproj's parent folder, so the
                // name is the folder name, not the .csproj file name.
                appConfigClass.setProjectName(source.getParentFile().getName());
                appConfigClass.setSourceProjectPath(source.getParentFile().getAbsolutePath());
                appConfigClass.setTargetProjectPath(destination.getParentFile().getAbsolutePath());
                appConfigList.add(appConfigClass);

                //Build the source and target map
                sourceTargetCsProjMap.put(source.getParentFile().getAbsolutePath(),destination.getAbsolutePath());
                //Find the referenced projects
                csProjMap.put(source.getName(),source);
            }
            else
            if(source.getName().toLowerCase().endsWith(".sln")){
                // The target path is recorded before the rewrite; copyInfraProject later treats
                // the first one recorded as the solution root.
                slnFileList.add(destination);
                // Each .sln walked overwrites this value, so the last source solution folder is
                // kept.
                sessionStore.put("SOURCE_SLN_FILE_PARENT", source.getParentFile().getAbsolutePath());
                migrateSlnFile(source, destination);
            }
            else
            if((source.getName().startsWith("Web") && source.getName().endsWith("config")) ||
                source.getName().equals("app.config") || source.getName().equals("App.config") ||
                source.getName().equals("Global.asax")||
                source.getName().equalsIgnoreCase("Startup.cs")){
                //NOOP skip these files
            }
            else {
                // Anything not matched above, such as images, scripts or resource files, is copied
                // byte for byte over any existing target; files caught by the skip branch just
                // above, such as Web.Release.config or Global.asax, are not copied at all.
                Files.copy(source.toPath(), destination.toPath(),StandardCopyOption.REPLACE_EXISTING);
            }
        }catch(Exception ex){
            logger.error("Exception in copyFile() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     * <h2>migrateProject</h2>
     * method to migrate project folders of a directory from source to destination
     * @param source the source file object
     * @param destination the destination file object
     */
    private void migrateProject(File source, File destination, Map<String,String> sessionStore,
                          ProjectType projectType,Map<String,File> sourceProjMap, List<File> slnFileList){
        // Picks handlers by name like copyFile, but passes children on to copyFile, so only the
        // entry given here gets this method's own handling.
        try {
            if (source.isDirectory()) {
                //create directory on destination and copy contents
                if(!destination.exists()){
                    AmazeFileUtil.createDirectory(destination.getCanonicalPath());
                }

                String[] files = source.list();
                if(files!=null&& files.length>0) {
                    //copy all the files from source to destination recursively
                    for (String file : files) {
                        File srcFile = new File(source, file);
                        File destFile = new File(destination, file);
                        //recursively copy contents
                        copyFile(srcFile, destFile,sessionStore,projectType,sourceProjMap, slnFileList);
                    }
                }
            }else
            if(source.getName().equalsIgnoreCase("RouteConfig.cs")){
                migrateRouteConfig(source, destination,libProperties,keyList);
            }else
            if(source.getName().equalsIgnoreCase("FilterConfig.cs")) {
                //read filters
                readFilterConfig(source, filters);
            }else
            if(source.getName().endsWith(".cshtml")){
                migrateHtmlFile(source, destination);
            }else
            if(source.getName().equalsIgnoreCase("Global.asax.cs")){
                migrateGlobalConfig(source, destination,sessionStore,libProperties,keyList);
            }else
            if(source.getName().equalsIgnoreCase("BundleConfig.cs")){
                //Create bundleconfig.json two folders up
                File targetBundleConfig = destination.getParentFile().getParentFile();
                if(targetBundleConfig!=null && targetBundleConfig.exists()){
                    targetBundleConfig = new File(targetBundleConfig.getAbsolutePath() +
                            File.separator + "bundleconfig.json");
                    migrateBundleConfig(source, targetBundleConfig);
                }
            }else
            if(source.getName().endsWith(".cs") &&
                    !source.getName().equalsIgnoreCase("startup.cs")){
                new ReplatformCSFileUpgrader().migrate(source, destination,libProperties,keyList,sessionStore);
            }else
            if(source.getName().equalsIgnoreCase("Web.config")){
                //gather the web.config and app.config in a map
                webConfigMap.put(source.getParentFile().getName(),source);
            }else
            if(source.getName().equalsIgnoreCase("App.config") ||
                    source.getName().equalsIgnoreCase("app.config")){
                //gather the web.config and app.config in a map
                appConfigMap.put(source.getParentFile().getName(),source);
            }else
            if(source.getName().endsWith(".csproj")){
                // Unlike copyFile, no AppConfigClass entry is created, so a .csproj handled here
                // gets no generated Startup or Program. The source .csproj goes into the caller's
                // map keyed by file name, and isWebProject is set to true in sessionStore for
                // every .csproj.
                Files.copy(new File(".." + File.separator + "lib" + File.separator +
                        "templates" + File.separator + "dotnetTemplate" + File.separator + "Project.csproj.template").toPath(),
                        destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                String unsupportedDllFileLocation =
                        destination.getAbsolutePath().replace(".csproj", ".txt").trim();
                // generate the project.csproj file
                new CSProjFileWriter().generateCSProjFile(destination.getCanonicalPath(),
                        source,
                        unsupportedDllFileLocation, sessionStore, projectType);
                Boolean.parseBoolean(sessionStore.get("ISWEBPROJECT"));
                //Build the source/target map
                sourceProjMap.put(source.getName(),source);
                sessionStore.put("isWebProject","true");
                sourceTargetCsProjMap.put(source.getParentFile().getAbsolutePath(),destination.getAbsolutePath());
            }else
            if(source.getName().toLowerCase().endsWith(".sln")){
                // Same .sln bookkeeping as copyFile: record the target, remember the source
                // folder, rebuild the file.
                slnFileList.add(destination);
                sessionStore.put("SOURCE_SLN_FILE_PARENT", source.getParentFile().getAbsolutePath());
                migrateSlnFile(source, destination);
            }
            else
            if((source.getName().startsWith("Web") && source.getName().endsWith("config")) ||
                    source.getName().equals("app.config") || source.getName().equals("App.config") ||
                    source.getName().equals("Global.asax")||
                    source.getName().equalsIgnoreCase("Startup.cs")){
            }
            else {
                Files.copy(source.toPath(), destination.toPath(),StandardCopyOption.REPLACE_EXISTING);
            }
        }catch(Exception ex){
            logger.error("Exception in migrateAppDir() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

	/**
	 * Rebuilds a solution file: writes a fixed Visual Studio header, then copies the source from
	 * the first line containing Project( (matched ignoring case) to the end. Everything before
	 * that line, including the old header, is dropped, and a source with no such line yields only
	 * the header.
	 */
	public synchronized void migrateSlnFile(File sourceFile, File destinationFile) {
		String line = null;
		StringBuilder sb = new StringBuilder();
		boolean projectEntryFound = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
			 BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destinationFile);) {
			sb.append("\n");
			sb.append("Microsoft Visual Studio Solution File, Format Version 12.00\n");
			sb.append("# Visual Studio Version 17\n");
			sb.append("VisualStudioVersion = 17.8.34525.116\n");
			sb.append("MinimumVisualStudioVersion = 10.0.40219.1\n");
			while ((line = bufferedReader.readLine()) != null) {
				if(StringUtils.containsIgnoreCase(line,"Project(")){
					// Once set, the flag stays set, so every later line, Global sections included,
					// is kept.
					projectEntryFound = true;
				}
				if(projectEntryFound ){
					sb.append(line);
					sb.append(System.lineSeparator());
				}
			}
			// The text is built in memory and written once, after the whole source has been read.
			bufferedWriter.write(sb.toString());
		} catch (Exception ex) {
			logger.error("Exception in migrateSlnFile() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	  *<h2>migrateHtmlFile</h2>
	  * method to migrate html and cshtml files
      * @param sourceFile name of the source file
      * @param destinationFile name of the destination file
	  */
    public synchronized void migrateHtmlFile(File sourceFile,
                                      File destinationFile){
    	
    	String line = null;
		StringBuilder sb = new StringBuilder();
    	try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
			   BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destinationFile); ){
			while ((line = bufferedReader.readLine()) != null) {
				// A line containing @Styles.Render is replaced whole by one fixed site.css link,
				// including any text around the call; a line with both calls ends as the script
				// tag because that test runs second.
				if(line.contains("@Styles.Render")) {
					line = "<link rel=\"stylesheet\" href=\"~/css/site.css\" />";
				}
				if(line.contains("@Scripts.Render")) {
					line = "<script src=\"~/js/modernizr.js\"></script>";
				}
				sb.append(line);
				sb.append(System.lineSeparator());
			}
			bufferedWriter.write(sb.toString());
		} catch (Exception ex) {
			logger.error("Exception in migrateHtmlFile() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(ex));
		}
    	
    }

    /**
      *<h2>migrateRouteConfig</h2>
      * method to migrate RouteConfig.cs file
      * @param sourceFile name of the source file
      * @param destinationFile name of the destination file
      */
    public synchronized void migrateRouteConfig(File sourceFile,
                                         File destinationFile, Properties libProperties,
                                         List<String> keyList){
        String line = null;
        StringBuilder sb = new StringBuilder();
        CSFileUpgrader cSFileUpgrader = new CSFileUpgrader();
        // routingEntryStarted and routingEntryEnd track a MapRoute call spread over several lines;
        // routingDone marks that the current line already produced a route and is reset at the top
        // of every line.
        boolean routingEntryStarted = false;
        boolean routingEntryEnd = false;
        boolean routingDone = false;
        StringBuilder routingEntrySb = new StringBuilder();
        try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
		        BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destinationFile);){
			while ((line = bufferedReader.readLine()) != null) {
                routingDone = false;
                String lineTrim = line.trim();
                // Any line containing using, even inside another word or a comment, goes through
                // the library updater and is written out.
                if(line.contains("using") ){
                    //update the libraries
                    line = cSFileUpgrader.updateLibrary(line,libProperties,keyList);
                    sb.append(line +"\n");
                }
                // The namespace line is written with a using for Microsoft.AspNetCore.Builder and
                // its own opening brace. Lines that match none of these tests, such as the source
                // braces and body, are dropped; the fixed closing lines after the loop balance the
                // braces opened here.
                if(line.contains("namespace")){
                    //class line
                    line = "using Microsoft.AspNetCore.Builder; \n\n"  + line;
                    sb.append(line + "\n{ \n");
                }
                // The class becomes static because the generated RegisterRoutes is an extension
                // method on IApplicationBuilder, which C# allows only in a static class.
                if(line.contains("public") &&
                        line.contains("class")){
                    line = line.replace("public","public static");
                    sb.append(line +"\n");
                    sb.append("\t { \n");
                }
                // The whole signature line is replaced and the UseEndpoints lambda is opened; its
                // closing lines are written after the loop.
                if(line.contains("RegisterRoutes")){
                    //class line
                    line = "public static void RegisterRoutes(this IApplicationBuilder app)";
                    sb.append("\t " + line +"\n");
                    sb.append("\t { \n");
                    sb.append("\t app.UseEndpoints(endpoints => \n");
                    sb.append("\t { \n");
                }
                // Single-line MapRoute call without name:. Text before .MapRoute is cut, the call
                // is renamed and id is made optional. For example, routes.MapRoute("Default",
                // "{controller}/{id}", new { controller = "Home", id = UrlParameter.Optional } );
                // becomes endpoints.MapControllerRoute("Default", "{controller}/{id?}", new {
                // controller = "Home"   } );. The line is written only when it contains
                // UrlParameter.Optional.
                if(line.contains(".MapRoute") &&
                        lineTrim.endsWith(" );") &&
                        !line.contains("name:")) {

                    line = line.substring(line.indexOf(".MapRoute"));
                    line = line.replace(".MapRoute","endpoints.MapControllerRoute");
                    line = line.replace("id}","id?}");
                    line = line.replace("id }","id?}");
                    if(line.contains("UrlParameter.Optional")){
                        line = line.replace("UrlParameter.Optional","");
                        line = line.replace("id=","");
                        line = line.replace("id =","");
                        //Remove last comma
                        if (line.lastIndexOf(",") != -1)
                            line = line.substring(0, line.lastIndexOf(",")) +
                                    line.substring(line.lastIndexOf(",") + 1);
                        sb.append("\t\t " +  line  +"\n");
                    }
                    routingEntryStarted = false;
                    routingEntryEnd = false;
                    routingDone = true;
                }else
                if(line.contains(".MapRoute")  &&
                         !lineTrim.endsWith(" );")){
                    routingEntryStarted = true;
                }
                // Entry lines, starting with the MapRoute line itself, are collected unless they
                // begin with //.
                if(routingEntryStarted && !routingEntryEnd && !lineTrim.startsWith("//")){
                    routingEntrySb.append(line +"\n");
                }
                if(routingEntryStarted &&
                        !routingEntryEnd &&
                        lineTrim.endsWith(");")){
                    routingEntryEnd = true;
                }
                // routingDone keeps a line already handled by the single-line branch from being
                // handled twice, and the length check skips an empty buffer.
                if(routingEntryStarted &&
                        routingEntryEnd &&
                        !routingDone &&
                        routingEntrySb.length() > 1){
                    //Process the routing entry
                    line = routingEntrySb.toString();
                    // Text before .MapRoute in the gathered block is cut and the same renames
                    // apply, then every url becomes pattern, so url: arguments turn into pattern:.
                    // Unlike the single-line case, the block is written even without
                    // UrlParameter.Optional.
                    line = routingEntrySb.substring(line.indexOf(".MapRoute"));
                    line = line.replace(".MapRoute","endpoints.MapControllerRoute");
                    line = line.replace("id}","id?}");
                    line = line.replace("id }","id?}");
                    if(line.contains("UrlParameter.Optional")){
                        line = line.replace("UrlParameter.Optional","");
                        line = line.replace("id=","");
                        line = line.replace("id =","");
                        //Remove last comma
                        if (line.lastIndexOf(",") != -1)
                            line = line.substring(0, line.lastIndexOf(",")) +
                                    line.substring(line.lastIndexOf(",") + 1);
                    }
                    //asp.net core migration
                    line = line.replace("url","pattern");
                    routingEntryStarted = false;
                    routingEntryEnd = false;
                    routingDone = true;
                    sb.append("\t\t " +  line + "\n");
                    //reset the routing entry
                    routingEntrySb = new StringBuilder();
                }
            }
            // Closes the UseEndpoints lambda, RegisterRoutes, the class and the namespace opened
            // above; MapControllers also maps attribute-routed controllers.
            sb.append("\t\t endpoints.MapControllers(); \n");
            sb.append("\t }); \n");
            sb.append("\t } \n");
            sb.append("\t } \n");
            sb.append("} \n");
            bufferedWriter.write(sb.toString());
		} catch (Exception ex) {
			logger.error("Exception in migrateRouteConfig() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(ex));
		}
    }

    /**
     *<h2>migrateBundleConfig</h2>
     * method to migrate js, css files along with the dtails
     * @param sourceFile name of the source file
     * @param destinationFile the bundleconfig.json file to write
     */
    public synchronized void migrateBundleConfig(File sourceFile,
                                        File destinationFile){

    	String line = null;
    	String configEntry = "";
    	StringBuilder sb = new StringBuilder();
    	boolean configIdentified = false;
    	boolean configStarted = false;
    	// Returns without writing anything when the target's grandparent folder is missing.
    	File destination = destinationFile.getParentFile().getParentFile();
    	if(destination == null || !destination.exists()){
    	    return;
        }
    	destination = new File(destination.getAbsolutePath() +
                File.separator + "bundleconfig.json");
    	//Initiate the json array
    	sb.append("[ \n");
    	try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
			BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destinationFile);){
			// A bundles.Add call that ends on the same line becomes one JSON object. Otherwise its
			// trimmed lines are joined until a line ending in ; closes it; while gathering, lines
			// ending in neither , nor ; are left out.
			while ((line = bufferedReader.readLine()) != null) {
                if(line.contains("bundles.Add") &&
                        line.trim().endsWith(";")){
                    configEntry = line;
                    sb.append(prepareOutputEntry(configEntry));
                }else
                if(line.contains("bundles.Add") &&
                        !line.trim().endsWith(";")){
                    // continue skips the gathering test, so the opening line is not appended a
                    // second time.
                    configEntry = line.trim();
                    configStarted = true;
                    continue;
                }
                if(!configIdentified &&
                        configStarted){
                    if(line.trim().endsWith(";")){
                        configStarted = false;
                        // Pieces are joined with no separator, for example bundles.Add(new
                        // ScriptBundle("~/bundles/jquery").Include( and
                        // "~/Scripts/jquery-{version}.js")); become one line for
                        // prepareOutputEntry.
                        configEntry = configEntry + line.trim();
                        configIdentified = false;
                        sb.append(prepareOutputEntry(configEntry));
                        continue;
                     }else
                    if(line.trim().endsWith(",")){
                        configEntry = configEntry + line.trim() ;
                    }
                }
            }
            String result = sb.toString();
            //Remove the last comma
            if (result.lastIndexOf(",") != -1) {
                result = result.substring(0, result.lastIndexOf(","));
            }
            result = result + "\n ]";
            bufferedWriter.write(result);
        } catch (Exception ex) {
            logger.error("Exception in migrateBundleConfig() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     *<h2>prepareOutputEntry</h2>
     * method to prepare output entry
     * @return String the prepared json string
     */
	private String prepareOutputEntry(String configEntry) {
		StringBuilder sb = new StringBuilder();
		try {
			// An entry without Include yields an empty string and adds nothing to the array.
			if (configEntry == null || !configEntry.contains("Include")) {
				return "";
			}
			String output = "";
			//Prepare output file
			if (configEntry.contains("ScriptBundle")) {
				// 12 and 11 are the lengths of ScriptBundle and StyleBundle, so the text up to
				// Include is taken. For example, ScriptBundle("~/bundles/jquery").Include gives
				// ("~/bundles/jquery")., and the cleanup below reduces it to jquery.
				output = configEntry.substring(configEntry.indexOf("ScriptBundle") + 12,
						configEntry.indexOf("Include"));
			} else if (configEntry.contains("StyleBundle")) {
				output = configEntry.substring(configEntry.indexOf("StyleBundle") + 11,
						configEntry.indexOf("Include"));
			}
			output = output.trim().replace("(\"~/", "").replace(").", "");
			output = output.replace("bundles/", "").replace("\"", "");
			//Start the prepare the json entry
			sb.append("{ \n");
			// A name containing css goes to wwwroot/css, everything else to wwwroot/js;
			// StyleBundle("~/Content/css") gives wwwroot/css/Content/css.css, and the jquery
			// bundle gives wwwroot/js/jquery.js.
			if (output.contains("css")) {
				sb.append("  \"outputFileName\": \"wwwroot/css/" + output + ".css\", \n");
			} else {
				sb.append("  \"outputFileName\": \"wwwroot/js/" + output + ".js\", \n");
			}
			sb.append("       \"inputFiles\": [ \n");
			//prepare the input array
			String input = configEntry.substring(configEntry.indexOf("Include(") + 9);
			input = input.replace("~/", "").replace("\"~", "").replace("\"));", "");
			//Replace {version} with **
			if (input.contains("{version}")) {
				input = input.replace("{version}", "**");
			}
			// Several files are split on commas after the quotes are stripped, and every element
			// but the last gets a trailing comma. "~/a.js", "~/b.js" gives a.js and " b.js", with
			// the space after the comma kept.
			if (input.contains(",")) {
				int count = 0;
				input = input.replace("\"", "");
				String[] inputArr = input.split(",");
				for (String str : inputArr) {
					count++;
					if (count < inputArr.length) {
						sb.append("         \"" + str + "\" ,\n");
					} else {
						sb.append("         \"" + str + "\" \n");
					}
				}
			} else {
				sb.append("         \"" + input + "\" \n");
			}
			sb.append("]\n");
			//append the , at the end
			sb.append("},\n");
		}catch(Exception e){
			logger.error("Exception in prepareOutputEntry() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(e));
		}
		return sb.toString();
	}

    /**
     *<h2>readFilterConfig</h2>
     * method to read the global filters registered in FilterConfig.cs
     * @param sourceFile name of the source file
     * @param filters list the filter names are added to
     */
    public synchronized void readFilterConfig(File sourceFile,
                                       List<String> filters){
    	
    	String line = "";
    	String filter = "";
    	
        try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);){
			while ((line = bufferedReader.readLine()) != null) {
				// Only lines with both filters.Add and new count. HandleErrorAttribute maps to
				// HttpGlobalExceptionFilter; other filters keep the text after new, for example
				// filters.Add(new AuthorizeAttribute()); gives AuthorizeAttribute. A repeated
				// filter is added again.
				if (line.contains("filters.Add")
						&& line.contains("new")) {
					
					if(line.contains("HandleErrorAttribute")){
						//map the MVC error filter to the global exception filter
						filters.add("HttpGlobalExceptionFilter");
					}
					else {
						filter = line.substring(line.indexOf("new") + 3);
						filter = filter.replace("()", "").replace(")", "").replace(";", "").trim();
						filters.add(filter);
					}
				}
			}
		} catch (Exception e) {
			logger.error("Exception in readFilterConfig() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(e));
		}
    }

    /**
     *<h2>readAssemblyInfo</h2>
     * method to read AssemblyInfo.cs file  which holds metadata like Assembly Version, File Version
     * @param sourceFile name of the source file
     * @param assembleInfoMap storing the assembly version, copyright, product, company in a map
     */
    public synchronized void readAssemblyInfo(File sourceFile,
                                              Map<String,Map<String,String>> assembleInfoMap){

        String line = "";
        String key ="";
        String value="";
        Map<String,String> assembleEntryMap = new LinkedHashMap<>();
        try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);){
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("[assembly:")
                        && line.contains("(") && line.contains(")")) {
                    key = "";
                    value="";
                    line = line.replace("[assembly:","").trim();
                    key = line.substring(0,line.indexOf("("));
                    value = line.substring(line.indexOf("(") + 1,line.indexOf(")")).replace("\"","");
                    if(!StringUtils.isEmpty(value)) {
                        assembleEntryMap.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Exception in readAssemblyInfo() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(e));
        }
        //After done with file content, put in the assemble map
        if(!assembleEntryMap.isEmpty() && sourceFile.getParentFile().getParentFile()!=null){
            assembleInfoMap.put(sourceFile.getParentFile().getParentFile().getAbsolutePath(), assembleEntryMap);
        }
    }

    /**
     *<h2>addAssemblyInfo</h2>
     * method to add the assembly info(version etc) to respective .csproj file.
     * @param sourceTargetCsProjMap stores the Source Target CsProj Map
     * @param assembleInfoMap key = csproj path, value= Map<assembly version key, assembly version value>
     */
    public void addAssemblyInfo(Map<String,String> sourceTargetCsProjMap,
                                               Map<String,Map<String,String>> assembleInfoMap){
        File targetCsProjFile = null;
        // Joins the two maps by source project folder path; projects without assembly info or
        // without a target path are left untouched.
        for(Map.Entry<String,String> entry : sourceTargetCsProjMap.entrySet()){
            if(assembleInfoMap.containsKey(entry.getKey()) && entry.getValue()!= null ){
                targetCsProjFile = new File(entry.getValue());
                addAssemblyInfo4EachProject(targetCsProjFile,assembleInfoMap.get(entry.getKey()));
            }
        }

    }

    /**
     * <h2>addAssemblyInfo4EachProject</h2>
     * method to add assembly info inside of targetCsProjFile
     * @param targetCsProjFile .csproj file will be altered with key/value pair
     * @param eachAssembleInfoMap Map<assembly version key, assembly version value>
     */
    public synchronized void addAssemblyInfo4EachProject(File targetCsProjFile,
                                                         Map<String,String> eachAssembleInfoMap){
        if(eachAssembleInfoMap == null || eachAssembleInfoMap.isEmpty()){
            return;
        }
        String line = "";
        StringBuilder templateCSProj = new StringBuilder();
        StringBuilder infoSb = new StringBuilder();
        String startIndex = "";
        if(targetCsProjFile == null || !targetCsProjFile.exists()){
            return;
        }
        try (BufferedReader bufferedReader = new ProgramReader().getReader(targetCsProjFile);){
            while ((line = bufferedReader.readLine()) != null) {
                if(line.contains("<FileVersion>")) {
                    startIndex = line.substring(0,line.indexOf("<FileVersion>"));
                    for (Map.Entry<String, String> entry : eachAssembleInfoMap.entrySet()) {
                        if(!"AssemblyTitle".equalsIgnoreCase(entry.getKey())){
                            infoSb.append("\n " + startIndex + "<" + entry.getKey() + ">" + entry.getValue() + "</"+ entry.getKey() + ">");
                        }
                    }
                    line = line + infoSb.toString();
                }
                templateCSProj.append(line + System.lineSeparator());
            }
            // The target is written only after it has been fully read, because it is both input
            // and output here; the inner catch rethrows, so a write failure reaches the outer log.
            try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(targetCsProjFile);) {
                bufferedWriter.write(templateCSProj.toString());
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Exception e) {
            logger.error("Exception in addAssemblyInfo() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
      *<h2>migrateGlobalConfig</h2>
      * method to migrate global.asax file
      * @param sourceFile name of the source file
      * @param destinationFile name of the destination file
      * @param keyList for keys
      */

    public synchronized void migrateGlobalConfig(File sourceFile,
                                          File destinationFile,Map<String,String> sessionStore,
                                          Properties libProperties, List<String> keyList){
        String line = "";
        StringBuilder sb = new StringBuilder();
        String className = null;
        String methodName = "";
        boolean methodNameIdentified = false;
        boolean methodBodyStarted = false;
        destinationFile = new File(destinationFile.getParentFile().getAbsolutePath()
                + File.separator + "GlobalMiddleware.cs");
        List<String> classes = new ArrayList<>();
        CSFileUpgrader cSFileUpgrader = new CSFileUpgrader();
        try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
			    BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destinationFile);){
            // Fixed usings for the middleware types written below come first.
            sb.append("using System.IO; \n");
            sb.append("using System.Threading; \n");
            sb.append("using System.Threading.Tasks; \n");
            sb.append("using Microsoft.AspNetCore.Builder; \n");
            sb.append("using Microsoft.AspNetCore.Http; \n");
            while ((line = bufferedReader.readLine()) != null) {
                // The namespace text goes into sessionStore, where the migrate methods later use
                // it for Startup and Program files; a later Global.asax.cs overwrites it.
                if(line.contains("namespace")){
                    String nameSpace = line.replace("namespace","").trim();
                    sessionStore.put("namespace",nameSpace);
                    sb.append(line + "\n");
                    sb.append("{ \n");
                }
                // Only using lines with a semicolon are mapped and copied.
                if(line.contains("using") &&
                        line.contains(";") ){
                    //update the libraries
                    line = cSFileUpgrader.updateLibrary(line, libProperties, keyList);
                    sb.append(line +"\n");
                }
                // The first public class line gives the class name, for example public class
                // MvcApplication : HttpApplication gives MvcApplication; the name is used below to
                // skip the constructor.
                if(className == null &&
                        line.contains("public") && line.contains("class")){
                    //Find the class name
                    className = line.substring(line.indexOf("class") + 6);
                    className = className.trim();
                    className = className.split(" ")[0];
                }
                // Application_Start becomes a pass-through middleware with an empty body; its own
                // statements are not copied, because the method test below excludes it.
                if(line.contains("Application_Start()")){
                    //Add the preceding class
                     classes.add("ApplicationStartMiddleware");
                     // construct the complete application start middleware class
                     sb.append("   public class ApplicationStartMiddleware \n");
                     sb.append("    { \n");
                     sb.append("       private readonly RequestDelegate _next; \n");
                     sb.append("       public ApplicationStartMiddleware(RequestDelegate next) \n");
                     sb.append("          { \n");
                     sb.append("            _next = next; \n");
                     sb.append("          } \n");
                     sb.append("       public async Task Invoke(HttpContext context) \n");
                     sb.append("          { \n");
                     sb.append("            await _next.Invoke(context); \n");
                     sb.append("          } \n");
                     sb.append("   } \n");
                }
                //Identify a method declaration other than Application_Start and the constructor
                if(!line.contains("Application_Start(") &&
                        (line.contains("public") || line.contains("protected")) &&
                        !line.contains(className + "(") &&
                        line.contains("(")){
                    methodNameIdentified = true;
                    String[] methodArr = line.trim().split("\\(")[0].trim().split(" ");
                    // The middleware name comes from the last space-separated token before the
                    // opening parenthesis. For example,
                    // protected void Session_Start() gives SessionStartMiddleware.
                    methodName = methodArr[methodArr.length - 1];
                    //Construct middleware
                    String classNameFrmMethod = methodName.replace("_","").
                            replace("(","").replace(")","").trim() + "Middleware";
                    classes.add(classNameFrmMethod);
                    sb.append("   public class " +classNameFrmMethod + " \n");
                    sb.append("    { \n");
                    sb.append("       private readonly RequestDelegate _next; \n");
                    sb.append("       public " + classNameFrmMethod +"(RequestDelegate next) \n");
                    sb.append("          { \n");
                    sb.append("            _next = next; \n");
                    sb.append("          } \n");
                    sb.append("       public async Task Invoke(HttpContext context) \n");
                    sb.append("          { \n");
                    //check whether method body identified
                    if(line.contains("{")){
                        methodBodyStarted = true;
                    }
                }
                // Only body lines with no brace are copied into Invoke, and the first line with }
                // closes the whole middleware, so statements with braces and anything after a
                // nested block end are not copied.
                if(methodBodyStarted &&
                        !line.contains("{") &&
                        !line.contains("}")){
                    //append the statement inside the Method
                    sb.append("      " + line + "\n");
                }
                if(methodNameIdentified &&
                         line.contains("{") ){
                    methodBodyStarted = true;
                }
                // Closes Invoke by calling the next middleware, then resets both flags for the
                // next method.
                if(methodBodyStarted &&
                        line.contains("}")){
                    //Construct the method ending lines
                    sb.append("            await _next.Invoke(context); \n");
                    sb.append("          } \n");
                    sb.append("   } \n");
                    methodNameIdentified = false;
                    methodBodyStarted = false;
                }
            }
            //Prepare the GlobalMiddlewareExtensions class
            sb.append("             public static class GlobalMiddlewareExtensions \n");
            sb.append("                  { \n");
            for(String stcClassName : classes){
                sb.append("                    public static IApplicationBuilder Use" + stcClassName +
                        "(this IApplicationBuilder builder) \n");
                sb.append("                        { \n");
                sb.append("                          return builder.UseMiddleware<" + stcClassName + ">(); \n");
                sb.append("                        } \n");
            }
            sb.append("                  } \n");
            sb.append("} \n");
            bufferedWriter.write(sb.toString());
		} catch (Exception e) {
			logger.error("Exception in migrateGlobalConfig() of DotnetReplatformMigrator: " +
					FunctionalUtils.getExceptionStackTrace(e));
		}
    }

    /**
     *<h2>constructConfigClass</h2>
     * method to build the beginning of the application start middleware class
     * @param methodName for  class construction
     * @return String the string for middle ware class
     */
    private String constructConfigClass(String methodName){
        // Returns the opening part of ApplicationStartMiddleware, the same text
        // migrateGlobalConfig writes inline, without Invoke or the closing brace.
        StringBuilder sb = new StringBuilder();
        //Beginning of the class
        sb.append("   public class ApplicationStartMiddleware \n");
        sb.append("    { \n");
        sb.append("       private readonly RequestDelegate _next; \n");
        sb.append("       public ApplicationStartMiddleware(RequestDelegate next) \n");
        sb.append("          { \n");
        sb.append("            _next = next; \n");
        sb.append("          } \n");
        return sb.toString();
    }

    /**
     *<h2>copyAppFilesToTarget</h2>
     * method to copy a template file to the target, replacing the namespace placeholder
     * @param sourceFile name of the source file
     * @param destFile name of the destination file
     */
    private void copyAppFilesToTarget(String sourceFile, String destFile, String nameSpace){
        try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
		     BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destFile);){
            //check the source file exists
            if(new File(sourceFile).exists()) {
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    if(line.contains("$namespace$")){
                        line = StringUtils.replace(line,
                                "$namespace$", nameSpace);
                    }
                    sb.append(line);
                    sb.append(System.lineSeparator());
                }
                bufferedWriter.write(sb.toString());
            }
        }catch (Exception e) {
            logger.error("Exception in copyAppFilesToTarget() of DotnetReplatformMigrator: " +
                    FunctionalUtils.getExceptionStackTrace(e));
        }
    }
    
    /**
     *<h2>loadDotNetCoreKeysFile</h2>
     * method to add the library property keys to the key list
     */
    private void  loadDotNetCoreKeysFile() {
        // The cast needs every key to be a String, as keys read from a properties file are;
        // keyList follows the Hashtable key order, not the file order.
        Set<Object> keySet = libProperties.keySet();
        for (Object key : keySet) {
            keyList.add(((String) key));
        }
    }

    /**
     * Holder for one rebuilt project: its type picks the templates, its name (the folder name) is
     * the default namespace and the config lookup key, and its target path is where generated
     * files go.
     */
    private class AppConfigClass{
        private ProjectType projectType;
        private String sourceProjectPath;
        /**
         * When this is null, both generation loops skip the project.
         */
        private String targetProjectPath;
        private String projectName;

        public ProjectType getProjectType() {
            return projectType;
        }

        public String getSourceProjectPath() {
            return sourceProjectPath;
        }

        public String getTargetProjectPath() {
            return targetProjectPath;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectType(ProjectType projectType) {
            this.projectType = projectType;
        }

        public void setSourceProjectPath(String sourceProjectPath) {
            this.sourceProjectPath = sourceProjectPath;
        }

        public void setTargetProjectPath(String targetProjectPath) {
            this.targetProjectPath = targetProjectPath;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }




}
