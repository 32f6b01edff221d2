/*
 * Migrates a .NET source project according to the "targetDesign" value in the session store. The
 * "AS IS", replatform and technical-upgrade designs hand the whole project to
 * LiftAndShiftGenerator or DotnetReplatformMigrator and return early. Every other design follows a
 * per-service path. The csproj and config files are indexed first. Then each entry of serviceMap,
 * wcfServiceMap and pocoMap gets a ServiceDetails, which initMicroServiceDetails fills and a
 * migrator plus DotNetCloudWriter turn into a project. The collected serviceDetailsList then feeds
 * test generation, the web or solution folder copy, the .sln file and the Terraform scripts, in
 * that order.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.DotNetCloudWriter;
import com.valtavel.amaze.engine.core.util.writer.JenkinsWriter;
import com.valtavel.amaze.engine.writer.testcases.DotnetFunctionalTest;
import com.valtavel.amaze.engine.writer.testcases.DotnetPerformanceTest;
import com.valtavel.amaze.engine.writer.testcases.DotnetUnitTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotNetSourceStackWriter {

	private static Logger logger = LogManager.getLogger(DotNetSourceStackWriter.class);

	/**
	 * Lives on the instance, so it persists across calls on the same writer. The same map object
	 * goes to the MVC web-folder copy and to the GCP Terraform generator.
	 */
	Map<String, String> sourceTargetCsProjMap = new HashMap<>();

	/**
	 * Upper bound for the ancestor walk in getCsprojFilePathForService(File), set from projectFile
	 * before any service is processed. While it is still null, the walk is bounded only by the
	 * filesystem root.
	 */
	private File csprojSearchRoot;

	/**
	 * The whole body is inside one try, so any exception is logged and swallowed, and output
	 * written up to that point remains. The method fills caller-owned collections
	 * (csProjFileParentMap, pocoMap, serviceDetailsList, sessionStore and the report DTO maps) as
	 * side effects.
	 */
	public void writeForDotNetSourceStack(String projectFolderPath, HashMap<String, String> sessionStore,
			ProjectInfo projectInfo, Map<String, String> csProjFileParentMap, File projectFile,
			Map<String, File> csProjFileMap, ReportGenerationDataDTO reportGenerationDataDTO, ObjectHolder objectHolder,
			Map<String, File> serviceMap, HashMap<String, EachProgram> programMap, Map<String, File> wcfServiceMap,
			List<ServiceDetails> serviceDetailsList, HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, Boolean> macroServiceInitiators, Map<String, String> serviceAppMap,
			Map<String, File> pocoMap) {

		try {
			// A missing "targetDesign" key makes trim() throw NullPointerException. The outer
			// catch only logs it, so nothing is generated.
			String targetDesign = sessionStore.get("targetDesign").trim();
			if ("AS IS".equalsIgnoreCase(targetDesign)) {
				// If the keywords file cannot be read, loadDotNetCoreKeysFile logs the error and
				// returns an empty Properties, so migration still runs with no replacements.
				Properties libKeyProperties = loadDotNetCoreKeysFile(projectFolderPath);
				LiftAndShiftGenerator liftAndShiftGenerator = new LiftAndShiftGenerator();
				liftAndShiftGenerator.generate(projectFile, sessionStore, libKeyProperties,
						reportGenerationDataDTO.getPrimaryProjectFiles());
				return;
			} else if ("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign) ||
					"Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign) || "Revise Platform Technical Upgrade".equalsIgnoreCase(targetDesign)) {
				Properties libKeyProperties = loadDotNetCoreKeysFile(projectFolderPath);
				// When primary project files were selected, only those are migrated; otherwise the
				// migrator works on the whole projectFile.
				if (CollectionUtils.isNotEmpty(reportGenerationDataDTO.getPrimaryProjectFiles())) {
					new DotnetReplatformMigrator().migratePrimaryProjects(projectFile, sessionStore, libKeyProperties,
							reportGenerationDataDTO.getPrimaryProjectFiles(), objectHolder);
				} else {
					new DotnetReplatformMigrator().migrate(projectFile, sessionStore, libKeyProperties, objectHolder);
				}
				WriteTerraformScripts(sessionStore, targetDesign, projectFolderPath, projectFile, serviceDetailsList);
				logger.info("migration of .Net " + targetDesign + " completed");
				return;
			}
			// Reached for every other design, including "Refactor to Cloud Ready with API", which
			// gets an extra step after the service loops.
			projectInfo.setCsProjFileParentMap(csProjFileParentMap);
			projectInfo.setProjectFile(projectFile);
			// Must be set before the POCO loop, whose csproj fallback search stops at this folder.
			csprojSearchRoot = projectFile;
			projectInfo.setCsProjFileMap(csProjFileMap);

			if (CollectionUtils.isNotEmpty(reportGenerationDataDTO.getPrimaryProjectFiles())) {
				new DotNetMacroServiceGenerator().populateCsprojMap(projectInfo);
			}
			// Indexes each csproj by the absolute path of its parent folder, so ancestor walks can
			// match a folder to its project file. For example, ".../Shop/Shop.csproj" is stored
			// under ".../Shop".
			if (MapUtils.isNotEmpty(csProjFileMap)) {
				csProjFileMap.forEach((csprojFileName, csprojFile) -> {
					String csprojParentFolder = csprojFile != null ? csprojFile.getParentFile().getAbsolutePath() : "";
					csProjFileParentMap.put(csprojParentFolder, csprojFile.getAbsolutePath());
				});
			}
			// Web.config / App.config of each project, keyed by the project folder name, for the
			// services' appsettings.json.
			for (String csprojParentFolder : csProjFileParentMap.keySet()) {
				File webConfig = new File(csprojParentFolder, "Web.config");
				File appConfig = new File(csprojParentFolder, "App.config");
				// Keys are bare folder names, so two projects in same-named folders on different
				// paths share one key, and the later one replaces the earlier.
				if (webConfig.exists()) reportGenerationDataDTO.getWebConfigMap().put(webConfig.getParentFile().getName(), webConfig);
				if (appConfig.exists()) reportGenerationDataDTO.getAppConfigMap().put(appConfig.getParentFile().getName(), appConfig);
			}

			// Populate the root name space map
			new DotNetMacroServiceGenerator().populateRootNameSpaceMap(projectInfo);

			// The ".Context.cs" search only ever sets "db.context.present"; when no such file
			// exists, the flag is left as it was.
			String extension = ".Context.cs";
			List<File> fileList = AmazeFileUtilRpt
					.findFiles(java.nio.file.Paths.get(projectFile.getAbsolutePath()), extension);
			if (CollectionUtils.isNotEmpty(fileList)) {
				sessionStore.put("db.context.present", "true");
				projectInfo.setDbContextFileList(fileList);
			}

			logger.debug("Initial Dot Net Macro Count - " + serviceMap.size() + ", Service Map - " + serviceMap);
			// Loaded again here because the early-return branches above loaded their own copy.
			Properties libKeyProperties = loadDotNetCoreKeysFile(projectFolderPath);

			// The keys are copied out as Strings for the migrators. The cast holds because
			// Properties.load only stores String keys.
			List<String> keyList = new ArrayList<>();
			Set<Object> keySet = libKeyProperties.keySet();
			for (Object key : keySet) {
				keyList.add((String) key);
			}

			ServiceDetails serviceDetails = null;
			File serviceFile;
			String serviceName;
			// serviceMap is only read, never modified, during iteration, so the iterator stays
			// valid while aspx.cs entries are added to pocoMap.
			for (Iterator<String> iterator4Service = serviceMap.keySet().iterator(); iterator4Service.hasNext();) {
				serviceName = iterator4Service.next();
				serviceFile = serviceMap.get(serviceName);
				// aspx.cs files are migrated together with the poco classes
				if (serviceFile.getName().endsWith("aspx.cs")) {
					pocoMap.put(serviceName, serviceFile);
					continue;
				}
				serviceDetails = new ServiceDetails();

				initMicroServiceDetails(serviceDetails, serviceAppMap, serviceName, serviceFile, csProjFileParentMap);
				logger.debug("Absolute path of service started for - " + serviceFile.getAbsolutePath());

				// Files ending in ".asmx.cs" go to the web-service migrator with a wrapper. Every
				// other file is treated as a controller and migrated as a macro service.
				if (serviceFile.getName().endsWith(".asmx.cs")) {
					serviceDetails.setWrapperRequired(true);
					new DotnetWebServiceMigrator().migrateWebservice(libKeyProperties, keyList, projectInfo,
							serviceDetails, sessionStore);
				} else {
					serviceDetails.setControllerFile(serviceFile);
					new DotNetMacroServiceGenerator().generateMacroService(serviceMap, sessionStore, objectHolder,
							libKeyProperties, keyList, projectInfo, serviceDetails);
				}

				// Each service gets its own generated project. Only then is it added to the list
				// and counted as processed.
				new DotNetCloudWriter().generateDotNetProject(sessionStore, reportGenerationDataDTO.getWebConfigMap(),
						reportGenerationDataDTO.getAppConfigMap(), projectInfo, serviceDetails);

				serviceDetailsList.add(serviceDetails);
				logger.debug("Absolute path of service End for - " + serviceFile.getAbsolutePath());
				objectHolder.getProcessedFileCounter().getAndIncrement();
			}

			logger.debug("WCF service - " + wcfServiceMap.size() + ", WCF Service Map - " + wcfServiceMap);

			// Every WCF entry is flagged as needing a wrapper and typed "WCF" before the WCF
			// migrator runs.
			for (Iterator<String> iterator4Service = wcfServiceMap.keySet().iterator(); iterator4Service.hasNext();) {
				serviceName = iterator4Service.next();
				serviceFile = wcfServiceMap.get(serviceName);
				serviceDetails = new ServiceDetails();

				initMicroServiceDetails(serviceDetails, serviceAppMap, serviceName, serviceFile, csProjFileParentMap);

				serviceDetails.setWrapperRequired(true);
				serviceDetails.setServiceType("WCF");

				logger.debug("Absolute path of WCF service started for - " + serviceFile.getAbsolutePath());

				new WCFMigrator().migrateWCFService(projectFile, libKeyProperties, keyList, projectInfo,
						reportGenerationDataDTO.getWcfContractMap(), serviceDetails, sessionStore);

				new DotNetCloudWriter().generateDotNetProject(sessionStore, reportGenerationDataDTO.getWebConfigMap(),
						reportGenerationDataDTO.getAppConfigMap(), projectInfo, serviceDetails);

				serviceDetailsList.add(serviceDetails);
				logger.debug("Absolute path of WCF service End for - " + serviceFile.getAbsolutePath());
				objectHolder.getProcessedFileCounter().getAndIncrement();
			}

			for (Iterator<String> iterator4Service = pocoMap.keySet().iterator(); iterator4Service.hasNext();) {
				serviceDetails = new ServiceDetails();
				serviceName = iterator4Service.next();
				serviceFile = pocoMap.get(serviceName);

				File serviceCsProjFile = null;
				// When no csproj is indexed at all, a filesystem search by ancestor folder sets
				// the csproj first. initMicroServiceDetails keeps that value because its map
				// lookup then returns null.
				if (csProjFileParentMap.isEmpty()) {
					serviceCsProjFile = getCsprojFilePathForService(serviceFile);
					serviceDetails.setServiceCsProjFile(serviceCsProjFile);
				}

				initMicroServiceDetails(serviceDetails, serviceAppMap, serviceName, serviceFile, csProjFileParentMap);
				serviceDetails.setWrapperRequired(true);

				logger.debug("Absolute path of Poco service started for - " + serviceFile.getAbsolutePath());

				new DotnetPocoMigrator().migratePocoClass(libKeyProperties, keyList, projectInfo, serviceDetails,
						sessionStore);

				new DotNetCloudWriter().generateDotNetProject(sessionStore, reportGenerationDataDTO.getWebConfigMap(),
						reportGenerationDataDTO.getAppConfigMap(), projectInfo, serviceDetails);

				serviceDetailsList.add(serviceDetails);
				logger.debug("Absolute path of Poco service End for - " + serviceFile.getAbsolutePath());
				objectHolder.getProcessedFileCounter().getAndIncrement();
			}

			// Sub-projects are migrated only for the "Refactor to Cloud Ready with API" design and
			// only when serviceCsprojMap has entries.
			if (!projectInfo.getServiceCsprojMap().isEmpty()
					&& "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				logger.debug("Parent csprojMap- " + projectInfo.getServiceCsprojMap());
				new LiftAndShiftGenerator().migrateSubProjectsForCloudNative(projectFile, sessionStore,
						libKeyProperties, projectInfo);
			}

			// Runs after all three loops so the tests see every ServiceDetails, whether
			// controller, web-service, WCF or POCO.
			generateDotnetTestCases(serviceDetailsList, projectFile, sessionStore);

			// The web output folder name comes from the project folder name, joined directly to
			// projectFolderPath.
			File webOutFile = new File(projectFolderPath + AmazeFileUtilRpt.getWebOutputFolder(projectFile.getName()));
			File anyWebFile = getWebFile(projectFile);
			File targetFile = null;
			File webProjFile = null;
			File slnFile = null;
			// A solution path stored by an earlier run step is only used by the last branch below;
			// the ASPX branch replaces it with its own search result.
			if (sessionStore.get("SLN_FILE") != null) {
				slnFile = new File(sessionStore.get("SLN_FILE"));
			}

			boolean isAspxProject = Boolean.parseBoolean(sessionStore.get("ASPXProject"));

			// The three branches are exclusive ways to fill targetFile. Detected web files lead to
			// copying the web project folder; an ASPX project leads to copying the .sln folder;
			// otherwise the session's .sln folder is copied service by service.
			if (anyWebFile != null && anyWebFile.exists()) {
				new JenkinsWriter().generateJenkinsFileForDotNet(webOutFile, projectFile.getName());
				// getWebProject returns an empty string when no ancestor folder holds a csproj;
				// webProjFile then stays null, so the copy block below is skipped in that case.
				String webProjPath = getWebProject(anyWebFile, csProjFileParentMap);
				webProjFile = webProjPath.isEmpty() ? null : new File(webProjPath);
				if (webProjFile != null && webProjFile.exists() && webProjFile.getParentFile() != null
						&& webProjFile.getParentFile().exists()) {
					Map<String, Map<String, String>> assembleInfoMap = new HashMap<>();
					List<String> filters = new ArrayList<>();
					// From here on webProjFile is the csproj's folder, not the csproj, so its name
					// becomes the output subfolder and later the web project name in the .sln.
					webProjFile = webProjFile.getParentFile();
					targetFile = new File(webOutFile.getCanonicalPath() + File.separator + webProjFile.getName());
					AmazeFileUtilRpt.copyFileForMvcWebFolder(webProjFile, targetFile, libKeyProperties, sessionStore,
							keyList, assembleInfoMap, filters, sourceTargetCsProjMap);
					// Runs after the MVC copy because it receives the filters list that the copy
					// call was given.
					new DotNetCloudWriter().copyTemplateFilesToWebFolder(targetFile, sessionStore, filters, serviceDetailsList);

					// generate Rest client
					new DotnetRestClientGenerator().generate(serviceDetailsList, sessionStore, targetFile);
				}
			} else if (isAspxProject) {
				List<File> slnFileList = AmazeFileUtilRpt.findFiles(projectFile.toPath(), ".sln");
				if (slnFileList != null && !slnFileList.isEmpty()) {
					slnFile = slnFileList.get(0); // only the first sln file is used
					String destinationPath = projectFolderPath + File.separator + "output" + File.separator + projectFile.getName() + File.separator + "Web";
					// The chosen solution path is written back to the session store for later
					// steps.
					sessionStore.put("SLN_FILE", slnFile.getAbsolutePath());
					if (!new File(destinationPath).exists())
						AmazeFileUtil.createDirectory(destinationPath);
					AmazeFileUtilRpt.copyFile(slnFile.getParentFile(), new File(destinationPath));
					targetFile = new File(destinationPath);
				}
			} else if (slnFile != null && slnFile.exists()) {
				slnFile = slnFile.getParentFile();
				targetFile = new File(webOutFile.getAbsolutePath());
				AmazeFileUtilRpt.copyFile4Service(slnFile, targetFile, serviceDetailsList, sessionStore,
						libKeyProperties, keyList);
			}

			// Files with these endings are deleted from the copied output once targetFile exists.
			// A failed deletion is logged per file and does not stop the others.
			String[] extensions = new String[]{".tt", ".designer.cs", ".edmx", "edmx.diagram"};

			if (targetFile != null && targetFile.exists()) {
				List<File> files = AmazeFileUtilRpt.findFiles(java.nio.file.Paths.get(targetFile.getAbsolutePath()), extensions);
				if (CollectionUtils.isNotEmpty(files)) {
					files.forEach(file -> {
						try {
							java.nio.file.Files.deleteIfExists(file.toPath());
						} catch (IOException e) {
							logger.error("Exception in delete files in createPackage() of DotNetMacroServiceGenerator: " + FunctionalUtils.getExceptionStackTrace(e));
						}
					});
				}
			}


			// The solution path is built from AmazeFileUtil.getCurrentDirectory(), not from
			// projectFolderPath.
			String slnFileName = projectFile.getName() + ".sln";
			File slnFilePath = new File(AmazeFileUtil.getCurrentDirectory() + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + slnFileName);
			String webProjectName = webProjFile != null ? webProjFile.getName() : null;
			// "isWebProject" is "true" only when the first branch found a web project folder; the
			// ASPX and .sln branches leave it "false".
			sessionStore.put("isWebProject", String.valueOf(webProjectName != null));
			new SlnFileGenerator().generate(slnFilePath, serviceDetailsList, sessionStore, webProjectName,
					projectInfo.getReferenceProjectMap());

			// Terraform runs last so the GCP generator sees the complete service list and the
			// filled sourceTargetCsProjMap.
			WriteTerraformScripts(sessionStore, targetDesign, projectFolderPath, projectFile, serviceDetailsList);

			logger.info("migration of .Net " + targetDesign + " completed");

		} catch (Exception ex) {
			logger.error("Exception occured in writeForDotNetSourceStack() of ProjectAnalyzer: " + FunctionalUtils
					.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Starts at the file's parent and walks upward, returning the csproj of the first ancestor
	 * folder that is a key in the map, or null if none matches. For ".../Shop/Controllers/A.cs",
	 * the walk checks ".../Shop/Controllers" and then ".../Shop", which matches.
	 */
	private File getCsprojFilePathForService(File file, Map<String, String> csProjFileParentMap) {
		String csProjPath = null;
		File serviceCsprojFile = null;
		while (file != null) {
			file = file.getParentFile();
			if (file != null && csProjFileParentMap.containsKey(file.getAbsolutePath())) {
				csProjPath = csProjFileParentMap.get(file.getAbsolutePath());
				serviceCsprojFile = new File(csProjPath);
				break;
			}
		}
		return serviceCsprojFile;
	}

	/**
	 * Uses the first .csproj that findFiles reports for the nearest ancestor folder that has one,
	 * searching no higher than the project folder.
	 * If none is found or the search throws, the error is logged and File("") is returned.
	 */
	private File getCsprojFilePathForService(File file) {
		String csProjPath = "";

		try {
			// The root folder itself is still searched, because the check happens before moving
			// up. If the walk passes the filesystem root, getParentFile returns null and toPath
			// throws, which the catch logs.
			while (file != null && (csprojSearchRoot == null
					|| !file.getAbsoluteFile().equals(csprojSearchRoot.getAbsoluteFile()))) {
				file = file.getParentFile();
				List<File> csprojFileList = AmazeFileUtilRpt.findFiles(file.toPath(), ".csproj");
				if (csprojFileList != null && !csprojFileList.isEmpty()) {
					csProjPath = csprojFileList.get(0).getAbsolutePath();
					break;
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		// Callers receive a non-null File even on failure, so initMicroServiceDetails relies on
		// its exists() check to ignore it.
		return new File(csProjPath);
	}

	/**
	 * When no csproj is found (or it does not exist), the project name stays "" and
	 * currentProjectPath is not set; a csproj set before (POCO pass fallback) is kept.
	 */
	private void initMicroServiceDetails(ServiceDetails serviceDetails, Map<String, String> serviceAppMap,
										 String serviceName, File serviceFile, Map<String, String> csProjFileParentMap) {
		// Service Details

		String serviceFolder = AmazeFileUtilRpt.getDotNetServiceFolder(serviceAppMap, serviceName);
		serviceDetails.setServiceFolder(serviceFolder);

		serviceDetails.setServiceFile(serviceFile);
		serviceDetails.setServiceName(serviceName);

		// A null result (no indexed ancestor) leaves any csproj set earlier untouched.
		File serviceCsProjFile = getCsprojFilePathForService(serviceFile, csProjFileParentMap);
		if (serviceCsProjFile != null) {
			serviceDetails.setServiceCsProjFile(serviceCsProjFile);
		}

		File csprojFile = serviceDetails.getServiceCsProjFile();
		String serviceProjectName = "";
		if (csprojFile != null && csprojFile.exists()) {
			// The project name and current project path are taken only from a csproj that really
			// exists on disk.
			serviceProjectName = AmazeFileUtilRpt.getProgramName(csprojFile);
			serviceDetails.setCurrentProjectPath(csprojFile.getParentFile().getAbsolutePath());
		}
		serviceDetails.setServiceProjectName(serviceProjectName);
	}

	/**
	 * Reads config/DotNetCoreReplaceKeywords.properties under projectFolderPath and logs a read
	 * failure instead of throwing it.
	 */
	private Properties loadDotNetCoreKeysFile(String projectFolderPath) throws IOException {
		Properties libProperties = new Properties();
		//load first set of keywords to be replaced
		try (InputStream libStream = new FileInputStream(
				projectFolderPath + File.separator + "config" + File.separator + "DotNetCoreReplaceKeywords.properties")
		) {
			projectFolderPath = projectFolderPath + File.separator + "config" + File.separator + "DotNetCoreReplaceKeywords.properties";
			libProperties.load(libStream);
		} catch (IOException ex) {
			logger.error("Error loading DotNetCoreReplaceKeywords.properties file " + ex.getMessage());
		}
		return libProperties;
	}

	/**
	 * Returns the first primary folder whose absolute path is a string prefix of the file's path,
	 * in set iteration order, or null if none is.
	 */
	private String getPrimaryServiceFolderFromService(File file, Set<File> primaryServicesPaths) {
		String primaryServiceFolder = null;
		for (File primaryFile : primaryServicesPaths) {
			if (file.getAbsolutePath().startsWith(primaryFile.getAbsolutePath())) {
				primaryServiceFolder = primaryFile.getAbsolutePath();
				break;
			}
		}
		return primaryServiceFolder;
	}

	/**
	 * Files directly in the project folder are matched by name. Each subdirectory is flattened by
	 * getFoldersAndFiles and its entries are scanned in list order. The first entry named "views"
	 * or ending in ".html" or ".cshtml" is returned, and null if none exists.
	 */
	private File getWebFile(File projectDir) {
		File result = null;
		File[] fileArr = projectDir.listFiles();

		for (File file : fileArr) {
			ArrayList<File> fileList = new ArrayList<>();
			if (file.isDirectory()) {
				AmazeFileUtilRpt.getFoldersAndFiles(file, fileList);
			} else if (file.getName().equalsIgnoreCase("views") || file.getName().endsWith(".html") || file.getName().endsWith(".cshtml")) {
				return file;
			}

			for (File fileLoop : fileList) {
				if (fileLoop.getName().equalsIgnoreCase("views") || fileLoop.getName().endsWith(".html") || fileLoop.getName().endsWith(".cshtml")) {
					return fileLoop;
				}
			}
		}

		return result;
	}

	/**
	 * Uses the same ancestor walk as getCsprojFilePathForService(File, Map), but returns the
	 * csproj path string, or "" when no ancestor folder is indexed.
	 */
	private String getWebProject(File file, Map<String, String> csProjFileParentMap) {
		String csProjPath = "";
		while (file != null) {
			file = file.getParentFile();
			if (file != null && csProjFileParentMap.containsKey(file.getAbsolutePath())) {
				csProjPath = csProjFileParentMap.get(file.getAbsolutePath());
				break;
			}
		}
		return csProjPath;
	}

	private void generateDotnetTestCases(List<ServiceDetails> serviceDetailsList, File projectFile,
			HashMap<String, String> sessionStore) {
		// 1. Unit Test
		new DotnetUnitTest().generate(serviceDetailsList, projectFile, sessionStore);
		// 2. Functional Test
		new DotnetFunctionalTest().generate(serviceDetailsList, projectFile, sessionStore);
		// 3. Performance Test
		new DotnetPerformanceTest().generate(serviceDetailsList, projectFile, sessionStore);
	}

	/**
	 * Acts only when "targetIAC" is "Terraform" and the design is not the technical upgrade. Azure
	 * and AWS templates are copied only when the destination folder does not exist yet, so a rerun
	 * keeps earlier files. Google Cloud is generated each time, and any other environment gets
	 * nothing. Exceptions are logged, not rethrown.
	 */
	private void WriteTerraformScripts(HashMap<String, String> sessionStore, String targetDesign,
			String projectFolderPath, File projectFile, List<ServiceDetails> serviceDetailsList) {

		String strTargetEnvExist = sessionStore.get("targetEnvironment");
		String targetIac = sessionStore.get("targetIAC");
		try {
			if ("Terraform".equalsIgnoreCase(targetIac) && !"Revise Platform Technical Upgrade".equalsIgnoreCase(targetDesign)) {
				if ("Azure Cloud".equalsIgnoreCase(strTargetEnvExist)) {
					File azureTerraformDestDir = new File(projectFolderPath + File.separator + "output"
							+ File.separator + projectFile.getName() + File.separator + "Azure-Terraform");
					if (!azureTerraformDestDir.exists()) {
						AmazeFileUtil.createDirectory(azureTerraformDestDir.getPath());
						AmazeFileUtilRpt.copyFile4LastModified(
								new File(projectFolderPath + "/lib/templates/Terraform/Azure-Terraform"),
								azureTerraformDestDir);
						logger.debug("Azure-Terraform - added");
					}
				} else if ("AWS Cloud".equalsIgnoreCase(strTargetEnvExist)) {
					File awsTerraformDestDir = new File(projectFolderPath + File.separator + "output" + File.separator
							+ projectFile.getName() + File.separator + "AWS-Terraform");
					if (!awsTerraformDestDir.exists()) {
						AmazeFileUtil.createDirectory(awsTerraformDestDir.getPath());
						AmazeFileUtilRpt.copyFile4LastModified(
								new File(projectFolderPath + "/lib/templates/Terraform/AWS-Terraform"),
								awsTerraformDestDir);
						logger.debug("AWS-Terraform - added");
					}
				} else if ("Google Cloud".equalsIgnoreCase(strTargetEnvExist)) {
					new DotnetGCPTerraformGenerator().generateScript(projectFile, serviceDetailsList, sessionStore,
							sourceTargetCsProjMap);
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

}
