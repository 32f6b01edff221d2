/*
 * Builds the files of a generated .NET project in two ways: it fills text templates read from
 * ../lib/templates/dotnetTemplate, and it copies C# controller sources with their namespace
 * rewritten. generateDotNetService copies one source file into the API folder's Controllers
 * directory. generateDotNetProject and copyTemplateFilesToWebFolder each lay out a whole project
 * folder by calling the private template writers in a fixed sequence. Those writers share one
 * pattern: read the template line by line through ProgramReader, swap placeholder tokens for
 * sessionStore values (target stack, message broker, scheduler, app server) or for folder and
 * namespace names, then write through ProgramWriter.genTemp. Every method catches Exception and
 * only logs it, so a failure inside one writer costs that output while the caller's later steps
 * still run.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.LiftAndShiftGenerator;
import com.valtavel.amaze.engine.core.SlnFileGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.RESTServiceReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no instance state; only the static logger is shared. The two synchronized methods lock on
 * the instance, so calls made through different instances can overlap.
 */
public class DotNetCloudWriter {

    /**
     * Service for logging.
     */
    private static Logger logger = LogManager.getLogger(DotNetCloudWriter.class);

    /**
     *
     * @param fileName
     * @param projectFile
     */
    public synchronized void generateDotNetService(File fileName,File projectFile) {
        // Copies fileName under its own name into <current dir><API folder>Controllers/, but only
        // when RESTServiceReader reports it as a web service class; the Controllers directory is
        // created in either case. Of projectFile only its name is used, and the API folder's
        // service part is the program name of fileName.
        try {
            String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
            String line = "";
            if (fileName.exists()) {
                boolean isService = new RESTServiceReader().getCSharpWebFileClass(fileName);
                File directory = null;
                String packagePath ="";
                // Derive package path from the namespace declaration
                try (BufferedReader reader = new ProgramReader().getReader(fileName);) {
                    // Only the first namespace line with text after the keyword contributes; once
                    // packageFound is set, later matches are skipped.
                    boolean packageFound = false;
                    while ((line = reader.readLine()) != null) {
                        String namespaceName = "";
                        int beginPackageIndex = line.indexOf("namespace");
                        int endPackageIndex = line.length();
                        // indexOf finds the word anywhere in the line, and the length test needs
                        // at least one character beyond offset +10, that is past "namespace" and
                        // one separator character.
                        if (beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 10) && !packageFound) {
                            namespaceName = line.substring((beginPackageIndex + 10), endPackageIndex);
                            if(namespaceName!=null) {
                                // Each dot-separated part becomes a directory level prefixed by
                                // the separator, so "namespace Shop.Api" yields "/Shop/Api" on
                                // Unix; text after the last dot, such as a trailing " {", stays in
                                // the last part.
                                StringTokenizer packageDirectories = new StringTokenizer(namespaceName, ".");
                                while (packageDirectories.hasMoreTokens()) {
                                    packagePath += File.separator + packageDirectories.nextToken();
                                    packageFound = true;
                                }
                            }
                        }
                    }
                }
                String serviceFolder = AmazeFileUtilRpt.getProgramName(fileName);
                 // The API folder string and "Controllers" are joined directly, so any separator
                 // between them has to come from the string getDotnetApiFolder returns.
                 directory = new File(projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(),serviceFolder) + "Controllers" + File.separator);
                AmazeFileUtil.createDirectory(directory.getPath());
                if (isService) {
                    // The output keeps the source file's name, and the source is read a second
                    // time from the start for the copy.
                    try(BufferedWriter reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());) {
                        try(BufferedReader reader = new ProgramReader().getReader(fileName);){
                            line = "";
                            while ((line = reader.readLine()) != null) {
                                // A line holding "//" is written unchanged, even a namespace line
                                // with a trailing comment, because the write below runs for every
                                // line whichever branch matched.
                                if (line.contains("//")) {
                                    // Do nothing
                                } else if (line.trim().matches("namespace\\s.*")) {
                                    int beginPackageIndex = line.indexOf("namespace");
                                    // "namespace" is nine characters, so the offset of 10 also
                                    // skips the following space. The name after it, up to a space,
                                    // brace or semicolon, is replaced with "Controllers", e.g.
                                    // "namespace Shop.Api {" becomes "namespace Controllers {".
                                    String rest = line.substring(beginPackageIndex + 10);
                                    int endPackageIndex = StringUtils.indexOfAny(rest, " \t{;");
                                    // With no terminator the whole remainder is the name; a
                                    // file-scoped "namespace Shop.Api;" becomes "namespace
                                    // Controllers;".
                                    String existingPackageName = endPackageIndex < 0 ? rest : rest.substring(0, endPackageIndex);
                                    line = line.substring(0, beginPackageIndex + 10) + "Controllers" + rest.substring(existingPackageName.length());
                                }
                                reportGen.write(line);
                                reportGen.newLine();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from reading, directory creation or writing is only logged; the caller
            // gets no signal and the output file may be partial.
            logger.error("Exception in generateDotNetService() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }


    /**
     * Migrate .Net Service/Console program
     *
     * @param sessionStore
     * @param webConfigMap
     * @param appConfigMap
     * @param projectInfo
     */
    public synchronized void generateDotNetProject(Map<String, String> sessionStore, Map<String, File> webConfigMap,Map<String, File> appConfigMap,ProjectInfo projectInfo,ServiceDetails serviceDetails) {
        // Lays out one service's API project under <current dir><API folder> by calling the
        // template writers in sequence. An exception thrown directly here stops the remaining
        // steps, but each helper writer catches its own, so one failed template does not block the
        // next.
        try {
            String targetStack = sessionStore.get("Target Stack");
            File projectFile = projectInfo.getProjectFile();
            String serviceFolder = serviceDetails.getServiceFolder();
            // Names the csproj, the namespace placeholders, the Docker, launch and solution files:
            // service folder "Orders" gives "Orders.API".
            String serviceFolderAPI = serviceFolder + ".API";
            String strTargetEnvExist = sessionStore.get("targetEnvironment");
            // targetStack and targetVersion both hold the "Target Stack" value; one picks the
            // Program/Startup templates, the other the Docker image tags.
            String targetVersion = sessionStore.get("Target Stack");
            String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

            File directory = null;
            // Resolved with getDotnetApiFolder as in generateDotNetService, which appends
            // Controllers to the same kind of path; the two meet when their service folder values
            // agree.
            directory = new File(projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(),serviceFolder));
            AmazeFileUtil.createDirectory(directory.getPath());

            // Generate jenkins file for dot net
            new JenkinsWriter().generateJenkinsFileForDotNet(directory,serviceFolderAPI);

            // Appsettings for development environment
            String targetAppSettingsDev = directory.getAbsolutePath() + File.separator + "appsettings.Development.json";
            String targetStartup = directory.getAbsolutePath() + File.separator + "Startup.cs";
            String targetProgram = directory.getAbsolutePath() + File.separator + "Program.cs";
            String targetSonarqube = directory.getAbsolutePath() + File.separator + "Pipeline" + File.separator + "Sonarqube";
            String targetLog4net = directory.getAbsolutePath() + File.separator  + "log4net.config";
            String csProjFileName = "";
            // Copy Project.csproj file by replacing the existing one
            File inputCsProjFile = serviceDetails.getServiceCsProjFile();
            if(inputCsProjFile != null && inputCsProjFile.exists()){
                csProjFileName = AmazeFileUtilRpt.getProgramName(inputCsProjFile);
                // Registers the input csproj under its program name only if that name is not yet
                // present, so the first service with a given name keeps its entry.
                if (!projectInfo.getServiceCsprojMap().containsKey(csProjFileName) && inputCsProjFile.exists()) {
                    projectInfo.getServiceCsprojMap().put(csProjFileName, inputCsProjFile);
                }
                String csprojName = serviceFolderAPI;
                String targetProjectCsproj = directory.getAbsolutePath() + File.separator  + csprojName + ".csproj";
                // The template is copied to <serviceFolderAPI>.csproj first; CSProjFileWriter then
                // rewrites that copy from the source csproj, with <serviceFolderAPI>.txt beside it
                // as the unsupported DLL and NuGet list file.
                AmazeFileUtilRpt.copyFile(new File("../lib/templates/dotnetTemplate/Project.csproj.template"), new File(targetProjectCsproj));
                //Path to unsuppoted dlls and Nugetfile list
                String unsupportedDllFileLocation = csprojName + ".txt";
                unsupportedDllFileLocation = directory.getAbsolutePath() + File.separator + unsupportedDllFileLocation;
                if (inputCsProjFile.exists()) {
                    new CSProjFileWriter().generateCSProjFile(targetProjectCsproj, inputCsProjFile,unsupportedDllFileLocation, sessionStore,ProjectType.MAIN);
                }
            }

            // appsettings.json content comes from LiftAndShiftGenerator using the source project
            // path and the two config maps; the Development variant is written next from its
            // template with $PATH_BASE$ set to serviceFolder.
            new LiftAndShiftGenerator().generateAppSettingsJsonForCloudNative(serviceDetails.getCurrentProjectPath(), directory.getAbsolutePath(),webConfigMap,appConfigMap,serviceFolder,sessionStore);

            // Create appsetting.development.Json
            createAppsettingsDevelopment("../lib/templates/dotnetTemplate/appsettings.Development.json", targetAppSettingsDev, serviceFolder);


            // create Startup & Program Files
            if(!".NET Core 3.1".equalsIgnoreCase(targetStack) && !".NET 5.0".equalsIgnoreCase(targetStack)){
                // Any stack other than .NET Core 3.1 or .NET 5.0, including a missing value, gets
                // one Program file from the Program_Dotnet6 template and no Startup.cs.
                createProgramFile("../lib/templates/dotnetTemplate/Program_Dotnet6.cs",targetProgram,sessionStore,serviceFolderAPI);
            }else{
                // Older stacks get a Startup.cs whose broker, Pub/Sub and scheduler sections
                // follow sessionStore, plus a Program.cs whose $namespace$ is serviceFolderAPI;
                // null filters leave AddControllers as written.
                copyStartupFileToTarget("../lib/templates/dotnetTemplate/Startup.cs",targetStartup,serviceFolderAPI,sessionStore,null);
                 // create Program
                copyAppFilesToTarget("../lib/templates/dotnetTemplate/Program.cs",targetProgram,serviceFolderAPI);
            }
            // Create SonarQube Folder
            if(!new File(targetSonarqube).exists()){
                // Pipeline/Sonarqube is created only when it is absent, and it then receives
                // sonarqube.bat with $namespace$ set to serviceFolderAPI.
                AmazeFileUtil.createDirectory(targetSonarqube);
            }
            // create SonarQube File
            targetSonarqube = targetSonarqube + File.separator + "sonarqube.bat";
            copyAppFilesToTarget("../lib/templates/dotnetTemplate/sonarqube.bat",targetSonarqube,serviceFolderAPI);

            AmazeFileUtilRpt.copyFile(new File("../lib/templates/dotnetTemplate/log4net.config"), new File(targetLog4net));

            // Create Dockerfile for dotnet
            String sourceDockerPath = "../lib/templates/dotnetTemplate/Dockerfile";
            String targetDockerPath = directory.getAbsolutePath() + File.separator + "Dockerfile";
            // Dockerfile placeholders take serviceFolderAPI, and its base image tags follow
            // targetVersion as mapped in copyDockerFile.
            copyDockerFile(sourceDockerPath,targetDockerPath,serviceFolderAPI,targetVersion);

            // create Helper File
            String sourceHelperPath = "../lib/templates/dotnetTemplate/Helper/AppIOCExtentionMethod.cs";
            String targetHelperPath = directory.getAbsolutePath() + File.separator + "Helper";
            AmazeFileUtil.createDirectory(targetHelperPath);
            targetHelperPath = targetHelperPath + File.separator + "AppIOCExtentionMethod.cs";
            // Registrations come from projectInfo's interface/implementation map, not from
            // serviceDetails, while the usings depend on this service's handler flag and interface
            // folder.
            generateHelperFile(sourceHelperPath,targetHelperPath,serviceFolderAPI,projectInfo.getInterfaceAndImplMap(),serviceDetails);

            // Pipeline Deployment Folder for K8S & Azure Yml Files
            if("Azure Cloud".equalsIgnoreCase(strTargetEnvExist)){
                // Only when targetEnvironment is "Azure Cloud" in any case: the AKS and
                // AzurePipeline template folders are copied into Pipeline/AKS and
                // Pipeline/AzurePipeline.
                generateAzureFiles(directory.getAbsolutePath(), serviceFolderAPI,"AKS",targetVersion);
                generateAzureFiles(directory.getAbsolutePath(), serviceFolderAPI,"AzurePipeline",targetVersion);
            }


            // Copy Auth Files
            String sourceAuthFilePath = "../lib/templates/dotnetTemplate/launchSettings.json";
            String targetAuthFilePath = directory.getAbsolutePath() + File.separator + "Properties";
            if(!new File(targetAuthFilePath).exists()){
                AmazeFileUtil.createDirectory(targetAuthFilePath);
            }
            targetAuthFilePath = targetAuthFilePath + File.separator + "launchSettings.json";
            // launchSettings.json goes under Properties with its first $$APPNAME$$ set to
            // serviceFolderAPI.
            copyAuthFilesToTarget(sourceAuthFilePath,targetAuthFilePath,serviceFolderAPI);

            // Create .sln file
            targetLog4net = directory.getParentFile().getAbsolutePath() + File.separator  + serviceFolderAPI + ".sln";
            // The solution file sits in the API folder's parent, for "Orders.API" as
            // <parent>/Orders.API.sln; targetLog4net is reused here only to hold that path.
            new SlnFileGenerator().generate4MicroService(new File(targetLog4net),serviceDetails,sessionStore);

        } catch (Exception ex) {
            logger.error("Exception in generateDotNetService() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(ex));
        }
    }


    /**
     *
     * @param sourceFile
     * @param destinationFile
     */
    public void createProgramFile(String sourceFile, String destinationFile,Map<String, String> sessionStore,String nameSpace) {
        // Fills a Program template: the whole file is buffered, then the first $$USING$$,
        // $$INSERTCODE$$, $$CONFIG$$ and $$namespace$$ are each replaced once, in that order.
        // Every token must be present, because indexOf gives -1 for a missing one and
        // StringBuilder.replace then throws; a null nameSpace throws as well. The exception is
        // logged before anything is written.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile);) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destinationFile);){
                    String line = "";
                    StringBuilder sb = new StringBuilder();
                    StringBuilder usingSb = new StringBuilder();
                    StringBuilder codeSb = new StringBuilder();
                    StringBuilder configSb = new StringBuilder();
                    // copy file as it is
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + System.lineSeparator());
                    }

                    String targetMsgBroker = sessionStore.get("targetMessageBroker");
                    String targetServer = sessionStore.get("targetAppServer");
                    String targetScheduler = sessionStore.get("targetScheduler");
                    // A missing sessionStore key counts as enabled, because
                    // "None".equalsIgnoreCase(null) is false; only the literal None in any case
                    // leaves a section out.
                    if(!"None".equalsIgnoreCase(targetMsgBroker)){
                        usingSb.append("using Infrastructure.Common.EventBus;");usingSb.append(System.lineSeparator());
                        usingSb.append("using Infrastructure.Common.EventBus.Abstractions;");usingSb.append(System.lineSeparator());
                        // These are whole statements on services, unlike the chained calls the web
                        // variant emits for the same options.
                        configSb.append("services.AddIntegrationServices(_appConfiguration);"); configSb.append(System.lineSeparator());
                        configSb.append("services.AddEventBus(_appConfiguration);"); configSb.append(System.lineSeparator());
                    }

                    if (!"None".equalsIgnoreCase(targetScheduler)){
                        configSb.append("   services.AddSchedular(_appConfiguration);"); configSb.append(System.lineSeparator());
                     }

                    // The Kestrel block reads MaxRequestBodySize and MaxRequestBufferSize from
                    // configuration, the keys that copyAppSettingsToTarget adds for the web
                    // project under the same app server condition.
                    if("Kestrel".equalsIgnoreCase(targetServer)){
                        usingSb.append("using Microsoft.AspNetCore.Server.Kestrel.Https;"); usingSb.append(System.lineSeparator());
                        codeSb.append("builder.WebHost.ConfigureKestrel(serverOptions =>");  codeSb.append(System.lineSeparator());
                        codeSb.append("{"); codeSb.append(System.lineSeparator());
                        codeSb.append("    serverOptions.Limits.KeepAliveTimeout = TimeSpan.FromMinutes(30);"); codeSb.append(System.lineSeparator());
                        codeSb.append("    serverOptions.Limits.MaxRequestBodySize = Convert.ToInt64(_appConfiguration[\"MaxRequestBodySize\"]);"); codeSb.append(System.lineSeparator());
                        codeSb.append("    serverOptions.Limits.MaxRequestBufferSize = Convert.ToInt64(_appConfiguration[\"MaxRequestBufferSize\"]);"); codeSb.append(System.lineSeparator());
                        // The closing line has no trailing separator, so the template text after
                        // $$INSERTCODE$$ continues on the same line.
                        codeSb.append("});");
                    }

                    sb.replace(sb.indexOf("$$USING$$"), sb.indexOf("$$USING$$") + "$$USING$$".length(), usingSb.toString());
                    sb.replace(sb.indexOf("$$INSERTCODE$$"), sb.indexOf("$$INSERTCODE$$") + "$$INSERTCODE$$".length(), codeSb.toString());
                    sb.replace(sb.indexOf("$$CONFIG$$"), sb.indexOf("$$CONFIG$$") + "$$CONFIG$$".length(), configSb.toString());
                    sb.replace(sb.indexOf("$$namespace$$"), sb.indexOf("$$namespace$$") + "$$namespace$$".length(), nameSpace);
                    reportGen.write(sb.toString());
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception in createProgramFile() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     *
     * @param sourceFile
     * @param destinationFile
     * @param serviceFolder
     */
    private void copySlnFile(String sourceFile, String destinationFile,String serviceFolder) {
        // Copies a solution template and renames every csproj it references after serviceFolder,
        // leaving all other lines unchanged.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile);) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destinationFile);){
                    String line = "";
                    StringBuilder sb = new StringBuilder();
                    StringBuffer csprojBuffer = new StringBuffer();
                    while ((line = reader.readLine()) != null) {
                        // Project entries referencing a .csproj file
                        if (line.contains("Project") && line.contains("\\") && line.contains(".csproj")) {
                            csprojBuffer = new StringBuffer(line);
                            // Replace the csproj file name with the service folder
                            if (csprojBuffer.indexOf(".csproj") > csprojBuffer.lastIndexOf("\\") + 1) {
                                csprojBuffer.replace(csprojBuffer.lastIndexOf("\\") + 1,
                                        csprojBuffer.indexOf(".csproj"), serviceFolder);
                                line = csprojBuffer.toString();
                            }
                        }
                        // readLine strips CR or LF, so lines are rejoined with the platform
                        // separator whatever the template used.
                        sb.append(line + System.lineSeparator());
                    }
                    reportGen.write(sb.toString());
                }
            }
        } catch (Exception e) {
            logger.error("Exception in copySlnFile() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * Create appsetting.development.json file.
     * @param sourceFile
     * @param destinationFile
     * @param serviceFolder
     */
    private void createAppsettingsDevelopment(String sourceFile, String destinationFile,String serviceFolder) {
        // String.replace swaps every $PATH_BASE$, unlike the first-only StringBuilder replacements
        // elsewhere; with serviceFolder "Orders" each "$PATH_BASE$" in the template becomes
        // "Orders".
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile);) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destinationFile);){
                    String line = "";
                    String inputJsonContent = "";
                    while ((line = reader.readLine()) != null) {
                        inputJsonContent = inputJsonContent + line + System.lineSeparator();
                    }
                    inputJsonContent = inputJsonContent.replace("$PATH_BASE$",serviceFolder);
                    reportGen.write(inputJsonContent);
                }
            }
        } catch (Exception e) {
            logger.error("Exception in createAppsettingsDevelopment() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     *
     * @param targetPath
     * @param serviceFolder
     * @param folderName
     */
    private void generateAzureFiles(String targetPath, String serviceFolder,String folderName,String targetVersion) {
        // The template directory is resolved against the process working directory; folderName
        // "AKS" reads ../lib/templates/dotnetTemplate/Azure/AKS.
        String sourceDirPath = ".." + File.separator + "lib" + File.separator + "templates" + File.separator + "dotnetTemplate" + File.separator + "Azure" + File.separator + folderName;
        File sourceDir = new File(sourceDirPath);
        // A missing template folder is skipped without a log entry, and no Pipeline subfolder is
        // created for it.
        if (sourceDir.exists()) {
            targetPath = targetPath + File.separator + "Pipeline" + File.separator + folderName;
            if (!new File(targetPath).exists()) {
                AmazeFileUtil.createDirectory(targetPath);
            }
            // listFiles returns only the top level, in no guaranteed order; each entry is copied
            // under the same name.
            File[] files = sourceDir.listFiles();
            for (File file : files) {
                String targetFilePath = targetPath + File.separator + file.getName();
                // Each entry goes through copyDockerFile, so these pipeline files get the same
                // ProjectNameXXX, ProjectDirectoryXXX and image tag substitutions as the
                // Dockerfile.
                copyDockerFile(file.getAbsolutePath(),targetFilePath,serviceFolder,targetVersion);
            }
        }
    }

    /**
     *
     * @param projectFile
     * @param sessionStore
     * @param filters
     * @param serviceDetailsList
     */
    public void copyTemplateFilesToWebFolder(File projectFile, Map<String, String> sessionStore,List<String> filters,List<ServiceDetails> serviceDetailsList){
        // Fills the web project folder itself, projectFile's canonical path, rather than a
        // per-service API folder, and uses the namespace for placeholders; unlike the service
        // methods it is not synchronized.
        try{
            String targetStack = sessionStore.get("Target Stack");
            String outputWebPath = projectFile.getCanonicalPath();
            String targetAppSettings = outputWebPath + File.separator + "appsettings.json";
            String targetAppSettingsDev = outputWebPath + File.separator + "appsettings.Development.json";
            String targetStartup = outputWebPath + File.separator + "Startup.cs";
            String targetProgram = outputWebPath + File.separator + "Program.cs";
            String targetSonarqube = outputWebPath + File.separator  + "sonarqube.bat";
            // appsettings.Development.json is copied verbatim, while appsettings.json below is
            // built from the same template with $PATH_BASE$ and per-service URLs filled in.
            AmazeFileUtilRpt.copyFile(new File("../lib/templates/dotnetTemplate/appsettings.Development.json"), new File(targetAppSettingsDev));
            String nameSpace = sessionStore.get("namespace");
            // Falls back to the project folder name when the session has no "namespace" entry.
            nameSpace = nameSpace == null ? projectFile.getName() : nameSpace;

            if(!".NET 5.0".equalsIgnoreCase(targetStack) && !".NET Core 3.1".equalsIgnoreCase(targetStack)){
                // Same stack split as for services; only the older stacks pass filters on to
                // Startup, where they wrap the AddControllers call.
                createWebProgramFile4Dotnet6("../lib/templates/dotnetTemplate/ProgramWeb_Dotnet6.cs",targetProgram,sessionStore,nameSpace);
            }else {
                copyStartupFileToTarget("../lib/templates/dotnetTemplate/StartupWeb.cs",targetStartup,nameSpace,sessionStore,filters);
                // create Program
                copyAppFilesToTarget("../lib/templates/dotnetTemplate/ProgramWeb.cs",targetProgram,nameSpace);
            }
            // Create SonarQube File
            copyAppFilesToTarget("../lib/templates/dotnetTemplate/sonarqube.bat", targetSonarqube, projectFile.getName());

            copyAppSettingsToTarget("../lib/templates/dotnetTemplate/appsettings.Development.json",targetAppSettings,nameSpace,serviceDetailsList,sessionStore);

            // create Helper File
            String sourceHelperPath = "../lib/templates/dotnetTemplate/Helper/AppIOCExtentionMethodWeb.cs";
            String targetHelperPath = outputWebPath + File.separator + "Helper";
            AmazeFileUtil.createDirectory(targetHelperPath);
            targetHelperPath = targetHelperPath + File.separator + "AppIOCExtentionMethod.cs";

            // With namespace "Shop" and controllerParentFolder "Api", controllers are referenced
            // as "Shop.Api"; without that key, as "Shop".
            String controllerNameSpace = sessionStore.get("controllerParentFolder") != null ? nameSpace + "." + sessionStore.get("controllerParentFolder") : nameSpace;

            generateHelperFile4Web(sourceHelperPath,targetHelperPath,nameSpace,controllerNameSpace);

            // Copy Auth Files
            String sourceAuthFilePath = "../lib/templates/dotnetTemplate/launchSettings.json";
            String targetAuthFilePath = outputWebPath + File.separator + "Properties";
            if(!new File(targetAuthFilePath).exists()){
                AmazeFileUtil.createDirectory(targetAuthFilePath);
            }
            targetAuthFilePath = targetAuthFilePath + File.separator + "launchSettings.json";
            // $$APPNAME$$ in launchSettings gets the namespace here, where service projects use
            // serviceFolderAPI.
            copyAuthFilesToTarget(sourceAuthFilePath,targetAuthFilePath,nameSpace);



        }catch (Exception e){
            logger.error("Exception in copyTemplateFilesToWebFolder() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     *
     * @param sourceFile
     * @param destinationFile
     * @param sessionStore
     * @param nameSpace
     */
    private void createWebProgramFile4Dotnet6(String sourceFile, String destinationFile,Map<String, String> sessionStore,String nameSpace) {
        // Same buffering and single-token replacement as createProgramFile, with two differences:
        // the using block is framed by "using <ns>.Helper;" and "using <ns>;", and the config
        // fragments are chained calls.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile);) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destinationFile);){
                    String line = "";
                    StringBuilder sb = new StringBuilder();
                    StringBuilder usingSb = new StringBuilder();
                    StringBuilder codeSb = new StringBuilder();
                    StringBuilder configSb = new StringBuilder();
                    // copy file as it is
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + System.lineSeparator());
                    }

                    String targetMsgBroker = sessionStore.get("targetMessageBroker");
                    String targetServer = sessionStore.get("targetAppServer");
                    String targetScheduler = sessionStore.get("targetScheduler");

                      // Emitted for every configuration, ahead of the optional broker and Kestrel
                      // usings.
                      usingSb.append("using " + nameSpace  + ".Helper;");usingSb.append(System.lineSeparator());

                    if(!"None".equalsIgnoreCase(targetMsgBroker)){
                        usingSb.append("using Infrastructure.Common.EventBus;");usingSb.append(System.lineSeparator());
                        usingSb.append("using Infrastructure.Common.EventBus.Abstractions;");usingSb.append(System.lineSeparator());
                        // Fragments start with "." so they extend a call chain in the template; a
                        // missing broker key again counts as enabled.
                        configSb.append(".AddIntegrationServices(_appConfiguration)"); configSb.append(System.lineSeparator());
                        configSb.append("   .AddEventBus(_appConfiguration)"); configSb.append(System.lineSeparator());
                    }

                    if (!"None".equalsIgnoreCase(targetScheduler)){
                        configSb.append("           .AddSchedular(_appConfiguration)"); configSb.append(System.lineSeparator());
                    }

                    if("Kestrel".equalsIgnoreCase(targetServer)){
                        usingSb.append("using Microsoft.AspNetCore.Server.Kestrel.Https;"); usingSb.append(System.lineSeparator());
                        codeSb.append("builder.WebHost.ConfigureKestrel(serverOptions =>");  codeSb.append(System.lineSeparator());
                        codeSb.append("{"); codeSb.append(System.lineSeparator());
                        codeSb.append("    serverOptions.Limits.KeepAliveTimeout = TimeSpan.FromMinutes(30);"); codeSb.append(System.lineSeparator());
                        codeSb.append("    serverOptions.Limits.MaxRequestBodySize = Convert.ToInt64(_appConfiguration[\"MaxRequestBodySize\"]);"); codeSb.append(System.lineSeparator());
                        codeSb.append("    serverOptions.Limits.MaxRequestBufferSize = Convert.ToInt64(_appConfiguration[\"MaxRequestBufferSize\"]);"); codeSb.append(System.lineSeparator());
                        codeSb.append("});");
                    }

                    // The final using has no trailing separator, so whatever follows $$USING$$ in
                    // the template stays on its line.
                    usingSb.append("using " + nameSpace + ";");
                    sb.replace(sb.indexOf("$$USING$$"), sb.indexOf("$$USING$$") + "$$USING$$".length(), usingSb.toString());
                    sb.replace(sb.indexOf("$$INSERTCODE$$"), sb.indexOf("$$INSERTCODE$$") + "$$INSERTCODE$$".length(), codeSb.toString());
                    sb.replace(sb.indexOf("$$CONFIG$$"), sb.indexOf("$$CONFIG$$") + "$$CONFIG$$".length(), configSb.toString());
                    sb.replace(sb.indexOf("$$namespace$$"), sb.indexOf("$$namespace$$") + "$$namespace$$".length(), nameSpace);
                    reportGen.write(sb.toString());
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception in createWebProgramFile4Dotnet6() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     *
     * @param sourceFile
     * @param destFile
     * @param nameSpace
     */
    private void copyAppFilesToTarget(String sourceFile, String destFile,String nameSpace) {
        // Copies a template replacing every $namespace$ on each line while other text passes
        // through. Reader and writer are both opened before the existence check, which decides
        // only whether content is written.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile); ) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);){
                    if (new File(sourceFile).exists()) {
                        StringBuilder sb = new StringBuilder();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            if(line.contains("$namespace$"))
                            line = StringUtils.replace(line, "$namespace$", nameSpace);
                            sb.append(line);
                            sb.append(System.lineSeparator());
                        }
                        reportGen.write(sb.toString());
                    }
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception in copyAppFilesToTarget() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     *
     * @param sourceFile
     * @param destFile
     * @param serviceFolderAPI
     */
    private void copyAuthFilesToTarget(String sourceFile, String destFile,String serviceFolderAPI) {
        // Only the first $$APPNAME$$ in the buffered file is replaced; if the template lacks it,
        // replace(-1, ...) throws and nothing is written.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile); ) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);){
                    if (new File(sourceFile).exists()) {
                        StringBuilder sb = new StringBuilder();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                            sb.append(System.lineSeparator());
                        }
                        sb.replace(sb.indexOf("$$APPNAME$$"), sb.indexOf("$$APPNAME$$") + "$$APPNAME$$".length(), serviceFolderAPI);
                        reportGen.write(sb.toString());
                    }
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception in copyAuthFilesToTarget() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     *
     * @param sourceFile
     * @param destFile
     * @param nameSpace
     * @param serviceDetailsList
     * @param sessionStore
     */
    private void copyAppSettingsToTarget(String sourceFile, String destFile,String nameSpace,List<ServiceDetails> serviceDetailsList,Map<String, String> sessionStore) {
        // Builds the web appsettings.json from the Development template: the first $PATH_BASE$
        // becomes nameSpace, then entries are inserted just after the first "{", each in front of
        // the previous insertion.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile); ) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);){
                    if (new File(sourceFile).exists()) {
                        StringBuilder sb = new StringBuilder();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                            sb.append(System.lineSeparator());
                        }
                        sb.replace(sb.indexOf("$PATH_BASE$"), sb.indexOf("$PATH_BASE$") + "$PATH_BASE$".length(), nameSpace);
                        // The "<Service>Url" key each REST client (DotnetRestClientGenerator) reads,
                        // set to the URL the services' launchSettings.json gives.
                        for (ServiceDetails serviceDetails : serviceDetailsList) {
                            // Inserting at one spot reverses order: services A then B give "BUrl"
                            // above "AUrl". Every URL is the same localhost:5000 value, and each
                            // entry ends with a comma, so the template object needs a property
                            // after its brace.
                            sb.insert(sb.indexOf("{") + 1, System.lineSeparator() + "  \"" + serviceDetails.getServiceClassName() + "Url\": \"http://localhost:5000\",");
                        }
                        // The Kestrel limits that the web Program reads, as the services' settings get them.
                        if ("Kestrel".equalsIgnoreCase(sessionStore.get("targetAppServer"))) {
                            // Inserted last, the two size keys end up first in the object; the
                            // LiftAndShiftGenerator constants are written without quotes.
                            sb.insert(sb.indexOf("{") + 1, System.lineSeparator() + "  \"MaxRequestBodySize\": " + LiftAndShiftGenerator.MAX_REQUEST_BODY_SIZE + ","
                                    + System.lineSeparator() + "  \"MaxRequestBufferSize\": " + LiftAndShiftGenerator.MAX_REQUEST_BUFFER_SIZE + ",");
                        }
                        reportGen.write(sb.toString());
                    }
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception in copyAppFilesToTarget() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }


    /**
     *
     * @param sourceFile
     * @param destFile
     * @param serviceFolder
     * @param targetDotnetVersion
     */
    private void copyDockerFile(String sourceFile, String destFile,String serviceFolder,String targetDotnetVersion){
        // Used for the Dockerfile and every Azure pipeline file: replaces all ProjectNameXXX and
        // ProjectDirectoryXXX with serviceFolder and retargets the base image tags.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile); ) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);){
                    if (new File(sourceFile).exists()) {
                        String line = "";
                        StringBuilder sb = new StringBuilder();
                        while ((line = reader.readLine()) != null) {

                            if (line.contains("ProjectNameXXX")) {
                                line = StringUtils.replace(line, "ProjectNameXXX", serviceFolder);
                            }
                            if (line.contains("ProjectDirectoryXXX")) {
                                line = StringUtils.replace(line, "ProjectDirectoryXXX", serviceFolder);
                            }

                            // Templates name version 5.0; .NET Core 3.1, .NET 6.0 and .NET 8.0 in
                            // any case switch the aspnet tag, so a line holding "aspnet:5.0" under
                            // ".NET 8.0" gets "aspnet:8.0". .NET 5.0, null or any other stack
                            // leaves 5.0.
                            if (line.contains("aspnet:5.0")) {
                                if(".NET Core 3.1".equalsIgnoreCase(targetDotnetVersion)){
                                    line = StringUtils.replace(line, "aspnet:5.0", "aspnet:3.1");
                                }else if(".NET 6.0".equalsIgnoreCase(targetDotnetVersion)){
                                    line = StringUtils.replace(line, "aspnet:5.0", "aspnet:6.0");
                                }else if(".NET 8.0".equalsIgnoreCase(targetDotnetVersion)){
                                    line = StringUtils.replace(line, "aspnet:5.0", "aspnet:8.0");
                                }
                            }

                            // The sdk tag follows the same mapping independently, so a line
                            // holding both tags gets both changed.
                            if (line.contains("sdk:5.0")) {
                                if(".NET Core 3.1".equalsIgnoreCase(targetDotnetVersion)){
                                    line = StringUtils.replace(line, "sdk:5.0", "sdk:3.1");
                                }else if(".NET 6.0".equalsIgnoreCase(targetDotnetVersion)){
                                    line = StringUtils.replace(line, "sdk:5.0", "sdk:6.0");
                                }else if(".NET 8.0".equalsIgnoreCase(targetDotnetVersion)){
                                    line = StringUtils.replace(line, "sdk:5.0", "sdk:8.0");
                                }
                            }

                            sb.append(line);
                            sb.append(System.lineSeparator());
                        }
                        reportGen.write(sb.toString());
                    }
                }
            }
        }catch (Exception e) {
            logger.error("Exception in copyDockerFile() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }


    /**
     *
     * @param sourceFile
     * @param destFile
     * @param serviceFolderAPI
     * @param interfaceAndImplMap
     * @param serviceDetails
     */
    private void generateHelperFile(String sourceFile,String destFile,String serviceFolderAPI,Map<String, String> interfaceAndImplMap,ServiceDetails serviceDetails){
        // Fills the service DI helper template line by line: the $$USING$$ line is rewritten,
        // $APP_NAME$ lines get serviceFolderAPI, and the $SERVICE_IMPL$ line is expanded once per
        // map entry.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile); ) {
                try(BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destFile);){
                    if (new File(sourceFile).exists()) {
                        String line = "";
                        boolean handlerRequired = serviceDetails.isHandlerRequired();
                        StringBuilder sb = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            if(line.contains("$$USING$$")){
                                // The whole $$USING$$ line is discarded. It becomes the Handler
                                // using when a handler is needed, else empty, and an
                                // interface-folder using is appended after a literal "\n " when
                                // that folder is set; with neither, a blank line remains.
                                line = handlerRequired ? "using " + serviceFolderAPI + ".Handler;" : "";
                                line = serviceDetails.getInterfaceParentFolder() != null ? line + "\n using " + serviceFolderAPI + "." + serviceDetails.getInterfaceParentFolder() + ";" : line;
                            }
                            // Only one branch applies per line, so $SERVICE_IMPL$ on a line that
                            // also holds $APP_NAME$ is not expanded.
                            if(line.contains("$APP_NAME$")) {
                                line = StringUtils.replace(line, "$APP_NAME$", serviceFolderAPI);
                                sb.append(line);
                            }else if(line.contains("$SERVICE_IMPL$")){
                                // Create Services info
                                for(Map.Entry<String,String> entry : interfaceAndImplMap.entrySet()){
                                    // Entry IOrderService to OrderService yields
                                    // services.AddScoped<IOrderService,OrderService>(); lines
                                    // follow the map's iteration order, and an empty map drops the
                                    // template line.
                                    String temp = "services.AddScoped<" + entry.getKey() + "," + entry.getValue() + ">();";
                                    String serviceLine = StringUtils.replace(line, "$SERVICE_IMPL$", temp);
                                    sb.append(serviceLine);
                                    sb.append(System.lineSeparator());
                                }
                            }else {
                                sb.append(line);
                            }
                            // After an expanded block this adds one extra blank line, since each
                            // registration already ended with a separator.
                            sb.append(System.lineSeparator());
                        }
                        bufferedWriter.write(sb.toString());
                    }
                }
            }
        }catch (Exception e) {
            logger.error("Exception in generateHelperFile() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }


    /**
     *
     * @param sourceFile
     * @param destFile
     * @param nameSpace
     * @param controllerNameSpace
     */
    private void generateHelperFile4Web(String sourceFile,String destFile,String nameSpace,String controllerNameSpace){
        // Web variant with no using rewrite or registration expansion: $APP_NAME$ takes nameSpace
        // and $CONTROLLER_NAMESPACE$ takes controllerNameSpace, every occurrence on the line.
        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile); ) {
                try(BufferedWriter bufferedWriter = new ProgramWriter().genTemp(destFile);){
                    if (new File(sourceFile).exists()) {
                        String line = "";
                        StringBuilder sb = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            if(line.contains("$APP_NAME$")) {
                                line = StringUtils.replace(line, "$APP_NAME$", nameSpace);
                                sb.append(line);
                            }else if(line.contains("$CONTROLLER_NAMESPACE$")){
                                line = StringUtils.replace(line, "$CONTROLLER_NAMESPACE$", controllerNameSpace);
                                sb.append(line);
                            }else {
                                sb.append(line);
                            }
                            sb.append(System.lineSeparator());
                        }
                        bufferedWriter.write(sb.toString());
                    }
                }
            }
        }catch (Exception e) {
            logger.error("Exception in generateHelperFile4Web() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }

    }


    /**
     *
     * @param sourceFile
     * @param destFile
     * @param nameSpace
     * @param sessionStore
     * @param filters
     */
    public void copyStartupFileToTarget(String sourceFile, String destFile,String nameSpace,Map<String, String> sessionStore,List<String> filters) {
         // ignore decides only the current line and is reset for each one; removedLineStarted
         // carries across lines and drops everything while a removed section is open.
         boolean ignore = true;
         boolean removedLineStarted = false;

        String targetMsgBroker = sessionStore.get("targetMessageBroker");
        String targetScheduler = sessionStore.get("targetScheduler");
        boolean pubSubContentRequired =false;
        // Pub/Sub sections survive only for exactly "Google Pub Sub" in any case; any other
        // broker, or a missing key, removes them.
        if("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)){
            pubSubContentRequired =true;
        }

        try {
            try (BufferedReader reader = new ProgramReader().getReader(sourceFile); ) {
                try(BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);){
                    if (new File(sourceFile).exists()) {
                        String line = "";
                        StringBuilder sb = new StringBuilder();
                        while ((line = reader.readLine()) != null) {
                            ignore = false;

                            if(line.contains("$namespace$"))
                                line = StringUtils.replace(line, "$namespace$", nameSpace);

                            // With filters, "services.AddControllers();" keeps its prefix and
                            // becomes services.AddControllers(filter=> {
                            // filter.Filters.Add(typeof(AuthFilter)); }); for filter "AuthFilter",
                            // spread over "\n"-separated lines, and text after the call is
                            // dropped. Null or empty filters leave the line alone.
                            if(line.contains(".AddControllers();")){
                                if(filters != null && !filters.isEmpty()){
                                    StringBuilder filterSb = new StringBuilder();
                                     String startIndex = line.substring(0,line.indexOf(".AddControllers()"));
                                     filterSb.append(".AddControllers(filter=>");
                                     filterSb.append("\n\t\t\t {");
                                     for(String filter : filters){
                                         filterSb.append("\n\t\t\t    filter.Filters.Add(typeof(" + filter + "));");
                                     }
                                     filterSb.append("\n\t\t\t });");

                                     line = startIndex + filterSb.toString();
                                }
                            }

                            // Without Pub/Sub, a using line mentioning PubSub is dropped even
                            // outside the marked section.
                            if(!pubSubContentRequired && line.contains("using") && line.contains("PubSub")){
                                ignore = true;
                            }

                            // The start marker opens a removed section and is itself dropped; the
                            // end marker closes it and is dropped too, so the lines between never
                            // reach the output.
                            if(!pubSubContentRequired && line.contains("$$PubsubStart$$")) {
                                removedLineStarted = true;
                                ignore = true;
                            }

                            if(!pubSubContentRequired && line.contains("$$PubsubEnd$$")){
                                removedLineStarted = false;
                                ignore = true;
                            }

                            // With Pub/Sub, only the two marker lines vanish and the content
                            // between them stays.
                            if(pubSubContentRequired && (line.contains("$$PubsubStart$$") || line.contains("$$PubsubEnd$$"))){
                                ignore = true;
                            }

                            // When the broker is "None", the start marker opens removal and the
                            // marker line is then dropped by the removedLineStarted check below; a
                            // missing broker key is not "None", so the section is kept.
                            if(line.contains("$$MgsBrokerStart$$") && "None".equalsIgnoreCase(targetMsgBroker)){
                                removedLineStarted = true;
                            }

                            // Closing clears removedLineStarted before that check runs, so ignore
                            // has to be set here to keep the end marker out.
                            if(line.contains("$$MgsBrokerEnd$$") && "None".equalsIgnoreCase(targetMsgBroker)){
                                removedLineStarted = false;
                                ignore = true;
                            }

                            if((line.contains("$$MgsBrokerStart$$") || line.contains("$$MgsBrokerEnd$$")) && !"None".equalsIgnoreCase(targetMsgBroker)){
                                ignore = true;
                            }

                            // Scheduler lines are dropped only for "None"; any other value,
                            // including a missing key, keeps the line with the token stripped.
                            if(line.contains("$$SchedulerService$$") && "None".equalsIgnoreCase(targetScheduler)){
                                ignore=true;
                            }

                            if(line.contains("$$SchedulerService$$") && !"None".equalsIgnoreCase(targetScheduler)){
                                line = line.replace("$$SchedulerService$$","");
                            }

                            // Overrides every earlier decision, so replacements made on lines
                            // inside an open section are discarded too.
                            if(removedLineStarted){
                                ignore =true;
                            }

                            if(!ignore){
                                sb.append(line);
                                sb.append(System.lineSeparator());
                            }
                        }
                        reportGen.write(sb.toString());
                    }
                }
            }
        }
        catch (Exception e) {
            logger.error("Exception in copyStartupFileToTarget() of DotNetCloudWriter: " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }
}
