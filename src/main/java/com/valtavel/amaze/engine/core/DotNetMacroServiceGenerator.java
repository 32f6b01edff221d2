/*
 * Generates the .NET output for one service of a source project, either by handing work to
 * DotnetRefactorHandler or by running a fixed chain of code generators. In the refactor path other
 * than "Refactor to Cloud Ready with API", it reads the using and namespace lines at the top of C#
 * files and resolves them to project folders through a namespace-to-folder map. It then picks as
 * dependencies the .cs files whose program name appears as a whole word in the scanned file.
 * Dependencies build up in the instance field depFileMap and are copied afterwards: files of the
 * service's own project are rewritten into the API folder, and files of other projects are
 * upgraded into a Common folder, followed by csproj files and an infrastructure project.
 * populateRootNameSpaceMap is the method here that fills the ProjectInfo namespace map, which
 * createPackage and the dependency scan read. Most public methods log exceptions instead of
 * rethrowing them.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.CSProjFileWriter;
import com.valtavel.amaze.engine.core.util.writer.ProjectType;
import com.valtavel.amaze.engine.core.util.writer.dotnet.ContextGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.CoreGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.EntityConfigGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.FilterGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.InterfaceGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.ModelGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.PropertiesGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.RepositoryGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.RestControllerGenerator;
import com.valtavel.amaze.engine.core.util.writer.dotnet.ServiceGenerator;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dot net macro service generator.
 */
public class DotNetMacroServiceGenerator {

	private static Logger logger = LogManager.getLogger(DotNetMacroServiceGenerator.class);

	/**
	 * Dependency files found by identifyDependencyFiles, each mapped to the project path its
	 * namespace resolved to. The map lives as long as the instance, so entries from earlier
	 * services stay and are copied again by copyDependencyFiles. Its containsKey check is what
	 * keeps a file from being scanned twice.
	 */
	Map<File, String> depFileMap = new HashMap<>();

	/**
	 * Generate macro service synchronized.
	 *
	 * @param serviceMap                the service map
	 * @param sessionStore              the session store
	 * @param objectHolder              the object holder
	 * @param libKeyProperties          the lib key properties
	 * @param keys                      the keys
	 * @param projectInfo               the project info
	 * @param serviceDetails            the service details
	 */
	public synchronized void generateMacroService(Map<String, File> serviceMap, Map<String, String> sessionStore, ObjectHolder objectHolder, Properties libKeyProperties, List<String> keys, ProjectInfo projectInfo, ServiceDetails serviceDetails) {
		// Any exception from createPackage is logged with its stack trace and not rethrown, so a
		// caller cannot tell a failed generation from a successful one.
		try {
			this.createPackage(serviceMap, sessionStore, objectHolder, libKeyProperties, keys,
					projectInfo, serviceDetails);
		} catch (Exception e) {
			logger.error("Exception in generateMacroService() of DotNetMacroServiceGenerator: "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Create the package.
	 *
	 * @param serviceMap                the service map
	 * @param sessionStore              the session store
	 * @param objectHolder              the object holder
	 * @param libKeyProperties          the lib key properties
	 * @param keys                      the keys
	 * @param projectInfo               the project info
	 * @param serviceDetails            the service details
	 */
	public void createPackage(Map<String, File> serviceMap, Map<String, String> sessionStore,
							  ObjectHolder objectHolder, Properties libKeyProperties, List<String> keys,
							  ProjectInfo projectInfo, ServiceDetails serviceDetails) {

		try {

			File projectFile = projectInfo.getProjectFile();
			// The service class name is set before the branch, so both the refactor handler and
			// the generator chain see it.
			serviceDetails.setServiceClassName(AmazeFileUtilRpt.getServiceClassName(serviceDetails.getServiceName()));

			// The refactor path is taken for web or MVC project types, or whenever a service file
			// is set. Otherwise the generator chain below runs.
			if ((objectHolder.getProjectType() != null &&
					(objectHolder.getProjectType().equals("Web Application") || objectHolder.getProjectType().equals("MVC Application")))
					|| serviceDetails.getServiceFile() != null) {

				// A missing "targetDesign" key throws NullPointerException here, and the outer
				// catch logs it, so nothing is generated.
				String targetDesign = sessionStore.get("targetDesign").trim();
				DotnetRefactorHandler dotnetRefactorHandler = new DotnetRefactorHandler();

				if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {

					dotnetRefactorHandler.generateCSharpController(libKeyProperties, keys,
							projectInfo, serviceDetails, sessionStore);

					// The controller is generated first. The handler then copies the service's
					// dependencies, then processes all .cs files into the output folder that is
					// searched next.
					dotnetRefactorHandler.readServiceAndCopyDependency(projectInfo, serviceDetails);

					dotnetRefactorHandler.readAllCsFilesAndCopyDependency(libKeyProperties, keys, projectInfo, serviceDetails);

					String serviceFolder = serviceDetails.getServiceFolder();
					String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
					// The output folder is the working directory plus the API folder derived from
					// the project file name and the service folder.
					String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(), serviceFolder);

					// findFiles matches on the lowercased path and returns the paths as found.
					// Each match is migrated in place, with the same file as source and
					// destination.
					List<String> files = findFiles(Paths.get(projectOutputFolder), "context.cs");

					// findFiles returns null when the walk fails. isNotEmpty treats null as empty,
					// so no migration runs in that case.
					if(CollectionUtils.isNotEmpty(files)) {
						files.forEach(x -> new DotnetFileMigrator().migrateDbContext(new File(x), new File(x), sessionStore, libKeyProperties, keys));
					}

					// Files with these endings are deleted from the generated output after the
					// DbContext migration above.
					String[] extensions = {".tt", ".designer.cs", ".edmx", "edmx.diagram"};
					List<File> fileList= AmazeFileUtilRpt.findFiles(Paths.get(projectOutputFolder), extensions);

					if(CollectionUtils.isNotEmpty(fileList)){
						// The boolean returned by File.delete is ignored, so a file that cannot be
						// deleted stays without any log entry.
						fileList.forEach(File::delete);
					}
				} else {

					// The namespace map is narrowed to the projects the service csproj references
					// before anything else. migrateFile later reads that narrowed map from
					// serviceDetails to decide which using lines to rename.
					populateRootNameSpaceMap4Service(serviceDetails, projectInfo.getRootNameSpaceMap());
					dotnetRefactorHandler.generateCSharpController(libKeyProperties, keys,
							projectInfo, serviceDetails, sessionStore);

					// This method scans dependencies with the full project-wide namespace map,
					// copies them, then writes the csproj and infrastructure files.
					findAndCopyDependencyFiles(serviceDetails, projectInfo, libKeyProperties, keys, sessionStore);
				}

			} else {
				String serviceFolder = serviceDetails.getServiceFolder();
				File serviceFile = serviceDetails.getServiceFile();

				// Each generator receives the same service file, project file and service folder,
				// and writes its own part of the service in this fixed order: model, interface,
				// service, controller, filter, properties, repository, entity configs, core,
				// context.
				new ModelGenerator().generateServiceModel(serviceFile, projectFile, sessionStore, serviceMap, serviceFolder);

				new InterfaceGenerator().generateServiceInterface(serviceFile, projectFile, sessionStore, serviceMap, serviceFolder);

				new ServiceGenerator().generateService(serviceFile, projectFile, sessionStore, serviceMap, serviceFolder);

				new RestControllerGenerator().generateController(serviceFile, projectFile, serviceMap, serviceFolder);

				new FilterGenerator().generateServiceFilter(serviceFile, projectFile, serviceMap, serviceFolder);

				new PropertiesGenerator().generateServiceProperties(serviceFile, projectFile, serviceMap, serviceFolder);

				new RepositoryGenerator().generateServiceFilter(serviceFile, projectFile, serviceMap, serviceFolder);

				new EntityConfigGenerator().generateEntityConfigs(serviceFile, projectFile, serviceFolder);

				new CoreGenerator().generateCoreFiles(serviceFile, projectFile, serviceFolder);

				new ContextGenerator().generateServiceFilter(serviceFile, projectFile, serviceFolder);

			}
		} catch (Exception e) {
			logger.error("Exception in createPackage() of DotNetMacroServiceGenerator: "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Returns true when usingStmt equals, or begins with, any key of the map, ignoring case. An
	 * empty map gives false. For example, the key "Shop.Data" matches "Shop.Data.Models". The
	 * prefix test is plain text, so "Shop.DataX" also matches.
	 */
	private boolean checkRefProjectLib(Map<String, String> rootNameSpaceMap, String usingStmt) {

		boolean result = false;

		for (Map.Entry<String, String> entry : rootNameSpaceMap.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(usingStmt)
					|| StringUtils.startsWithIgnoreCase(usingStmt, entry.getKey())) {
				return true;
			}
		}

		return result;
	}

	/**
	 * Copy dependency files.
	 *
	 * @param serviceDetails            the service details
	 * @param projectFile               the project file
	 * @param coreKeys                  the core keys
	 * @param keyList                   the key list
	 * @param projectInfo               the project info
	 * @param sessionStore              the session store
	 */
	private void copyDependencyFiles(ServiceDetails serviceDetails, File projectFile, Properties coreKeys,
									 List<String> keyList, ProjectInfo projectInfo, Map<String, String> sessionStore) {
		// Copies each file in depFileMap to the output. Files of the service's own project are
		// rewritten with migrateFile into the API folder. Files of other projects are upgraded
		// with CSFileUpgrader into Common/<project folder>, and a matching ".Context.cs" file is
		// migrated alongside them. Errors stop the loop and are logged.
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File destinationFile = null;
			String directoryName = null;
			String serviceApiOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(), serviceDetails.getServiceFolder());
			String outputDir = null;
			// Holds the dependencies of referenced projects: macro output folder, then the service
			// folder, then "Common", then one subfolder per project.
			String microServiceDir = projectFolderPath + AmazeFileUtilRpt.getMacroOutputFolder(projectFile.getName()) + File.separator + serviceDetails.getServiceFolder()
					+ File.separator + "Common";
			List<String> dbModelList = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(projectInfo.getDbContextFileList())) {
				for (File file : projectInfo.getDbContextFileList()) {
					// Collects DbContext file names with ".Context" removed. For example,
					// "Shop.Context.cs" becomes "Shop.cs", so that a dependency named "Shop.cs"
					// can be recognised below as having a context sibling.
					String fileName = file.getName().replace(".Context", "").trim();
					dbModelList.add(fileName);
				}
			}

			for (Map.Entry<File, String> entry : depFileMap.entrySet()) {
				File depFile = entry.getKey();

				// Files listed in the service's skip set are not copied.
				if (serviceDetails.getSkipFileSet().contains(depFile)) {
					continue;
				}

				if (serviceDetails.getCurrentProjectPath().equals(entry.getValue())) {
					// The folder relative to the project is found by removing the project path
					// from the parent's absolute path. For example, project C:\src\Web with parent
					// C:\src\Web\Controllers gives "\Controllers". If the file sits directly in
					// the project folder, the result is empty, and the folder's own name is used
					// instead.
					directoryName = depFile.getParentFile().getAbsolutePath().replace(serviceDetails.getCurrentProjectPath(),
							"");
					directoryName = (StringUtils.isNotEmpty(directoryName)) ? directoryName
							: depFile.getParentFile().getName();
					if (StringUtils.containsIgnoreCase(directoryName, "Controllers")) {
						// "Controllers" becomes "Controller" to match the using rewrite in
						// migrateFile, so that namespaces and folders stay aligned.
						directoryName = StringUtils.replaceIgnoreCase(directoryName, "Controllers", "Controller");
					}
					outputDir = serviceApiOutputFolder;
					if (StringUtils.isNotEmpty(directoryName)) {
						// The relative folder keeps its leading separator, so it is appended
						// directly to the API folder.
						outputDir = outputDir + directoryName;
					}
					AmazeFileUtil.createDirectory(outputDir);

					destinationFile = new File(outputDir + File.separator + depFile.getName());
					this.migrateFile(serviceDetails, coreKeys, keyList, depFile, destinationFile);

				} else {

					// The subfolder under Common is named after the project folder when the mapped
					// project path exists. Otherwise it is named after the file's own parent
					// folder.
					String subProjectFolder = (entry.getValue() != null && new File(entry.getValue()).exists())
							? new File(entry.getValue()).getName()
							: entry.getKey().getParentFile().getName();

					outputDir = microServiceDir + File.separator + subProjectFolder;
					String subProjectDir = entry.getValue() != null ? entry.getValue() : null;

					if (subProjectDir != null && new File(subProjectDir).exists()) {
						// With an existing project path, the part of the parent path below the
						// project becomes the nested folder. Without one, only the parent folder's
						// name is used.
						directoryName = depFile.getParentFile().getAbsolutePath().replace(subProjectDir, "").trim();
					} else {
						directoryName = depFile.getParentFile().getName();
					}

					if (StringUtils.isNotEmpty(directoryName)) {
						outputDir = outputDir + File.separator + directoryName;
					}

					AmazeFileUtil.createDirectory(outputDir);
					destinationFile = new File(outputDir + File.separator + depFile.getName());

					// Files of other projects are only upgraded through CSFileUpgrader. Namespaces
					// are not renamed the way migrateFile renames them.
					new CSFileUpgrader().generate(depFile, destinationFile, coreKeys, keyList);

					if (dbModelList.contains(depFile.getName())) {
						// The extension is cut at the last dot and ".Context.cs" is appended. For
						// example, "Shop.cs" gives "Shop", then "Shop.Context.cs", looked up in
						// the same source folder.
						String contextFileName = depFile.getName().substring(0, depFile.getName().lastIndexOf("."));
						contextFileName = contextFileName + ".Context.cs";
						depFile = new File(depFile.getParentFile().getAbsolutePath() + File.separator + contextFileName);

						if (depFile.exists()) {
							destinationFile = new File(destinationFile.getParentFile().getAbsolutePath()
									+ File.separator + depFile.getName());
							// The context file is written next to the upgraded model file, and
							// only when it exists in the source.
							new DotnetFileMigrator().migrateDbContext(depFile, destinationFile, sessionStore, coreKeys, keyList);
						}
					}

				}

			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Copy reference csproj files.
	 *
	 * @param serviceDetails the service details
	 * @param projectFile    the project file
	 * @param sessionStore   the session store
	 * @param csProjFileMap  the cs proj file map
	 */
	public void copyReferenceCsprojFiles(ServiceDetails serviceDetails, File projectFile,
			Map<String, String> sessionStore, Map<String, File> csProjFileMap) {
		// Writes a csproj, built from a template, for each referenced project that already has an
		// output folder under Common. It then always copies the infrastructure template project
		// into Common/Infrastructure.Layer, even when the map is empty.
		try {
			File destinationFile = null;

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String commonFolder = projectFolderPath + AmazeFileUtilRpt.getMacroOutputFolder(projectFile.getName())
			+ serviceDetails.getServiceFolder() + File.separator + "Common";

			if (MapUtils.isNotEmpty(csProjFileMap)) {
				for (Map.Entry<String, File> entry : csProjFileMap.entrySet()) {
					File csprojFile = entry.getValue();
					String destinationFolder = "";
					logger.debug("cs projfile - " + entry.getKey());
					// Only existing regular files are handled. Map entries pointing at folders or
					// missing files are skipped.
					if (csprojFile.isFile() && csprojFile.exists()) {
						destinationFolder = commonFolder + File.separator + csprojFile.getParentFile().getName();
						logger.debug("destinationFolder - " + destinationFolder);

						// A csproj is written only when a folder with the project's folder name
						// already exists under Common. That folder is created when dependency
						// files of that project were copied, which happens before this call in
						// findAndCopyDependencyFiles.
						if (new File(destinationFolder).exists()) {
							serviceDetails.getRefProjPathList().add(csprojFile);
							destinationFile = new File(destinationFolder + File.separator + entry.getKey());

							logger.debug("destinationFile - " + destinationFile.getAbsolutePath());
							// The template path is relative, so it resolves against the process
							// working directory. The template is copied first, then
							// CSProjFileWriter generates the project file at the same destination.
							AmazeFileUtilRpt.copyFile(
									new File("../lib/templates/dotnetTemplate/Project.csproj.template"),
									new File(destinationFile.getAbsolutePath()));
							// The unsupported-DLL report goes next to the csproj with ".csproj"
							// replaced by ".txt". For example, Shop.Data.csproj gives
							// Shop.Data.txt.
							String unsupportedDllFileLocation = destinationFile.getAbsolutePath().replace(".csproj", ".txt")
									.trim();
							new CSProjFileWriter().generateCSProjFile(destinationFile.getAbsolutePath(), csprojFile,
									unsupportedDllFileLocation, sessionStore, ProjectType.REFERENCE);
						}
					}
				}
			}

			commonFolder = commonFolder + File.separator + "Infrastructure.Layer";
			AmazeFileUtil.createDirectory(commonFolder);

			File sourceDirectory = new File("../lib/templates/dotnetTemplate/Infra/Infrastructure.Layer");
			File destDirectory = new File(commonFolder);
			new LiftAndShiftGenerator().copyInfraProject(sourceDirectory, destDirectory, sessionStore);

		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Find and copy dependency files.
	 *
	 * @param serviceDetails   the service details
	 * @param projectInfo      the project info
	 * @param libKeyProperties the lib key properties
	 * @param keys             the keys
	 * @param sessionStore     the session store
	 */
	public void findAndCopyDependencyFiles(ServiceDetails serviceDetails, ProjectInfo projectInfo,
			Properties libKeyProperties, List<String> keys, Map<String, String> sessionStore) {
		// Fills depFileMap starting from the service file, then copies the dependencies and the
		// csproj files in that order, because copyReferenceCsprojFiles only handles projects whose
		// Common folder the copy step created.
		try {
			File projectFile = projectInfo.getProjectFile();
			Properties propApp = AmazeFileUtil.getAppConfigProperties();
			Set<File> depFileSet = new TreeSet<>();
			Set<File> depFileSet1 = new TreeSet<>();

			// Boolean.parseBoolean gives false for a missing key, so scanning falls back to the
			// counted rounds below.
			boolean isRecursiveCallRequired = Boolean.parseBoolean((String) propApp.get("dotnet.dependency.call.recursive"));

			if (isRecursiveCallRequired) {
				// In recursive mode identifyDependencyFiles calls itself depth-first for each new
				// dependency, and depFileSet stays unused.
				identifyDependencyFiles(serviceDetails.getServiceFile(), serviceDetails, projectInfo, depFileSet,
						isRecursiveCallRequired);
			} else {
				// Integer.parseInt throws when the key is missing or not a number. The catch below
				// logs it, and nothing is copied.
				int dependencyCallCount = Integer.parseInt((String) propApp.get("dotnet.dependency.call.count"));

				depFileSet.add(serviceDetails.getServiceFile());
				// Each round scans the files found in the previous round. With a count of 2, round
				// one scans the service file, and round two scans its direct dependencies. Files
				// found in round two are recorded in depFileMap but are never scanned. A count of
				// 0 scans nothing.
				for (int i = 0; i < dependencyCallCount; i++) {
					depFileSet1.clear();
					depFileSet1.addAll(depFileSet);
					// depFileSet1 takes the current set of files to scan, and depFileSet is
					// emptied so identifyDependencyFiles can fill it with the next round's files.
					depFileSet.clear();

					if (CollectionUtils.isNotEmpty(depFileSet1)) {
						depFileSet1.forEach(file -> {
							identifyDependencyFiles(file, serviceDetails, projectInfo, depFileSet,
									isRecursiveCallRequired);
						});
					}
				}
			}

			copyDependencyFiles(serviceDetails, projectFile, libKeyProperties, keys, projectInfo, sessionStore);

			copyReferenceCsprojFiles(serviceDetails, projectFile, sessionStore, projectInfo.getCsProjFileMap());

		} catch (Exception e) {
			logger.error("Exception in findAndCopyDependencyFiles() of DotNetMacroServiceGenerator: "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Find root files.
	 *
	 * @param path          the path
	 * @param fileExtension the file extension
	 * @return the map
	 */
	private static Map<File, String> findRootFiles(Path path, String fileExtension) {

		// Maps every regular file under path whose lowercased path ends with fileExtension to its
		// program name. The extension must be given in lower case. The method returns null when
		// the walk throws an IOException, and callers check for that.
		Map<File, String> result = null;

		try (Stream<Path> walk = Files.walk(path)) {

			result = walk.filter(p -> !Files.isDirectory(p))
					.filter(p -> (p.toString().toLowerCase().endsWith(fileExtension)))
					.collect(Collectors.toMap(entry -> entry.toFile(),
							entry -> AmazeFileUtilRpt.getProgramName(entry.toFile())));

		} catch (IOException e) {
			logger.error(
					"Exception in findRootFiles() of DotNetMacroServiceGenerator: "
							+ FunctionalUtils.getExceptionStackTrace(e));
		}
		return result;
	}


	/**
	 * Find files.
	 *
	 * @param path          the path
	 * @param fileExtension the file extension
	 * @return the list
	 */
	public static List<String> findFiles(Path path, String fileExtension) {

		// The extension is compared with the lowercased path, so it must be given in lower case.
		// "context.cs" matches both ShopContext.cs and Shop.Context.cs.
		List<String> result = null;

		try (Stream<Path> walk = Files.walk(path)) {

			// Paths are lowercased for matching and returned as found. The result is null
			// when the walk fails.
			result = walk
					.filter(p -> !Files.isDirectory(p)) // not a directory
					.map(p -> p.toString()) // convert path to string
					.filter(f -> f.toLowerCase().endsWith(fileExtension)) // check end with
					.collect(Collectors.toList());

		} catch (IOException e) {
			logger.error(
					"Exception in findFiles() of DotNetMacroServiceGenerator: "
							+ FunctionalUtils.getExceptionStackTrace(e));
		}
		return result;
	}

	/**
	 * Gets the project directory by using stmt.
	 *
	 * @param serviceDetails  the service details
	 * @param usingStmt       the using stmt
	 * @param dirMap          the dir map
	 * @param file            the file
	 * @param refProjectMap   the ref project map
	 * @return the project directory by using stmt
	 */
	private File getProjectDirectoryByUsingStmt(ServiceDetails serviceDetails, String usingStmt, Map<File, String> dirMap,
			File file, Map<String, String> refProjectMap) {
		// Resolves one namespace to a directory and records it in dirMap with its project path.
		// With the TreeMap from populateRootNameSpaceMap, keys are visited longest first, so the
		// most specific namespace prefix wins. Namespaces matching no key fall back to the
		// service's own project. Anything else gives null and adds nothing to dirMap.
		File usingStmtDir = null;
		String projectPath = "";
		try {
			logger.debug("usingStmt - " + usingStmt);
			for (Map.Entry<String, String> entry : refProjectMap.entrySet()) {

				// projectPath is updated for each visited entry whose folder exists, before the
				// match test, so on a match it holds the matched entry's path when that folder
				// exists.
				if (entry.getValue() != null && new File(entry.getValue()).exists()) {
					projectPath = entry.getValue();
				}

				if (entry.getKey().equalsIgnoreCase(usingStmt)) {
					logger.debug("usingStmt condition 111- " + entry.getValue());
					usingStmtDir = new File(entry.getValue());
					logger.debug("usingStmt condition 111 usingStmtDir- " + usingStmtDir.getAbsolutePath());
					break;
				} else if (StringUtils.startsWithIgnoreCase(usingStmt, entry.getKey())) {
					if (StringUtils.startsWithIgnoreCase(file.getAbsolutePath(), entry.getValue())) {
						logger.debug("usingStmt condition 2222- " + entry.getValue());
						usingStmtDir = new File(entry.getValue());
						logger.debug("usingStmt condition 222 usingStmtDir- " + usingStmtDir.getAbsolutePath());
					} else {
						Path path = new File(entry.getValue()).toPath();
						logger.debug("usingStmt condition 333- " + entry.getValue());
						try (Stream<Path> walk = Files.walk(path)) {
							Optional<Path> usingStmPath = walk
									.filter(p -> Files.isDirectory(p)
											&& p.toString().replace(File.separator, ".").endsWith(usingStmt))
									.findFirst();

							usingStmtDir = (usingStmPath.isPresent() && usingStmPath.get().toFile().exists())
									? usingStmPath.get().toFile()
									: new File(entry.getValue());
							logger.debug("usingStmt condition 3333 usingStmtDir- " + usingStmtDir.getAbsolutePath());
						}
					}
					break;
				}
			}

			// The service project itself is not looked up in the map. It is matched by name in the
			// same way, with its current project path as both root and project path.
			if (usingStmtDir == null) {
				if (usingStmt.equalsIgnoreCase(serviceDetails.getServiceProjectName())) {
					projectPath = serviceDetails.getCurrentProjectPath();
					usingStmtDir = new File(serviceDetails.getCurrentProjectPath());
				} else if (StringUtils.startsWithIgnoreCase(usingStmt, serviceDetails.getServiceProjectName())) {

					if (file.getAbsolutePath().startsWith(serviceDetails.getCurrentProjectPath())) {
						usingStmtDir = new File(serviceDetails.getCurrentProjectPath());
						projectPath = serviceDetails.getCurrentProjectPath();
					} else {
						Path path = new File(serviceDetails.getCurrentProjectPath()).toPath();

						try (Stream<Path> walk = Files.walk(path)) {
							Optional<Path> usingStmPath = walk
									.filter(p -> Files.isDirectory(p)
											&& p.toString().replace(File.separator, ".").endsWith(usingStmt))
									.findFirst();
							projectPath = serviceDetails.getCurrentProjectPath();
							usingStmtDir = (usingStmPath.isPresent() && usingStmPath.get().toFile().exists())
									? usingStmPath.get().toFile()
									: new File(serviceDetails.getCurrentProjectPath());
						}
					}
				}

			}

			// dirMap is keyed by directory, so two namespaces resolving to the same folder give
			// one entry, and the later project path wins.
			if (usingStmtDir != null) {
				dirMap.put(usingStmtDir, projectPath);
			}

			return usingStmtDir;
		} catch (Exception ex) {
			logger.error("Exception in getUsingStmtProjectDirectory() of DotNetMacroServiceGenerator:"
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}

		return usingStmtDir;
	}

	/**
	 * Identify dependency files synchronized.
	 *
	 * @param file                the file
	 * @param serviceDetails      the service details
	 * @param projectInfo         the project info
	 * @param depFileSet          the dep file set
	 * @param isRecursiveCallRequired the is recursive call required
	 */
	public synchronized void identifyDependencyFiles(File file, ServiceDetails serviceDetails, ProjectInfo projectInfo,
			Set<File> depFileSet, boolean isRecursiveCallRequired) {

		// Reads the file's header up to the first namespace or public class line, collecting
		// namespaces. It resolves them to directories, then records as dependencies the .cs files
		// in those directories whose program name occurs as a whole word in this file. It is
		// synchronized and may recurse. Java locks are reentrant, so the recursive calls do not
		// block.
		String line;
		boolean classDecIdentified = false;
		Set<String> usingStmtSet = new TreeSet<>();
		logger.debug("file absolute path - " + file.getAbsolutePath());
		try {
			try (BufferedReader bufferedReader = new ProgramReader().getReader(file)) {
				line = "";
				String usingStmt = null;
				while ((line = bufferedReader.readLine()) != null) {
					if (line != null && line.trim().length() > 0) {
						// System and Microsoft imports are skipped. For "using Db =
						// Shop.Data.Models;", removing "using" and ";" gives "Db =
						// Shop.Data.Models". Removing whitespace gives "Db=Shop.Data.Models", and
						// the alias cut at '=' leaves "Shop.Data.Models".
						if (line.contains("using") && !line.contains("using System") && !line.contains("Microsoft")) {
							// Processing using statement
							usingStmt = line.replace("using", "").trim().replace(";", "").trim();
							if (usingStmt.contains(" ")) {
								usingStmt = usingStmt.replaceAll("\\s+", "");
							}
							if (usingStmt.contains("=")) {
								usingStmt = usingStmt.substring(usingStmt.indexOf("=") + 1).trim();
							}
							if (StringUtils.isNotEmpty(usingStmt)) 
								usingStmtSet.add(usingStmt);
						}
						if (!ReaderUtil.isCommentedOrEmptyLine(line)
								&& (line.contains("namespace") || (line.contains("public") && line.contains("class")))) {
							// The file's own namespace is added too, so directories of the same
							// project are searched. For "namespace Shop.Web;", the added value is
							// "Shop.Web".
							usingStmt = line.replace("namespace", "").trim().replace(";", "").trim();
							usingStmtSet.add(usingStmt);
							classDecIdentified = true;
						}

						// Scanning stops at the first namespace or class line, so using lines
						// after it are not collected.
						if (classDecIdentified) {
							break;
						}
				}
			  }
			} catch (Exception ex) {
				// A read failure is only logged. Resolution continues with whatever namespaces
				// were collected before it.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}

			logger.debug("usingStmtSet - " + usingStmtSet);
			Map<File, String> usingStmtDirMap = new HashMap<>();
			for (String usingStmt : usingStmtSet) {
				getProjectDirectoryByUsingStmt(serviceDetails, usingStmt, usingStmtDirMap, file, projectInfo.getRootNameSpaceMap());
			}

			logger.debug("usingStmtDirMap - " + usingStmtDirMap);

			String fileExtension = ".cs";
			String fileContent="";

			for (Map.Entry<File, String> entry : usingStmtDirMap.entrySet()) {

				Map<File, String> fileMap = findRootFiles(entry.getKey().toPath(), fileExtension);

				// The whole file is read again for each resolved directory, as a string in the
				// platform default charset.
				try (FileInputStream fis = new FileInputStream(file)) {
					byte[] data = new byte[fis.available()];
					fis.read(data);
					fileContent = new String(data);
				}

				if (fileMap != null) {
					for (Map.Entry<File, String> fileEntry : fileMap.entrySet()) {
						// The program name is wrapped in word boundaries, so "Order" matches "new
						// Order(" but not "OrderLine".
						String regex = "\\b" + fileEntry.getValue() + "\\b";
						Pattern pattern = Pattern.compile(regex);
						Matcher m = pattern.matcher(fileContent);
						if (m.find()) {

							File depFile = fileEntry.getKey();
							// The file itself and files already in depFileMap are skipped. In
							// recursive mode this is what ends the recursion when files reference
							// each other.
							if (!fileEntry.getKey().getAbsolutePath().equals(file.getAbsolutePath())
									&& !depFileMap.containsKey(depFile)) {
								depFileMap.put(depFile, entry.getValue());
								logger.debug("dependency file - for " + entry.getKey().getAbsolutePath()
										+ " is " + depFile.getAbsolutePath());
								if (isRecursiveCallRequired) {
									identifyDependencyFiles(depFile, serviceDetails, projectInfo, depFileSet,
											isRecursiveCallRequired);
								} else {
									depFileSet.add(depFile);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Migrate file.
	 *
	 * @param serviceDetails   the service details
	 * @param coreKeys         the core keys
	 * @param keys             the keys
	 * @param sourceFile       the source file
	 * @param destinationFile  the destination file
	 */
	private void migrateFile(ServiceDetails serviceDetails, Properties coreKeys, List<String> keys, File sourceFile,
			File destinationFile) {
		// Rewrites a file of the service's own project line by line and writes the result, joined
		// with "\n", to destinationFile. If reading fails partway, the lines read so far are still
		// written.
		String line = "";
		String serviceFolder = serviceDetails.getServiceFolder();
		StringBuilder sb = new StringBuilder();
		try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile)) {
			if (null != bufferedReader) {
				while ((line = bufferedReader.readLine()) != null) {
					if (line != null) {
						if (line.contains("using") && !line.contains("using System") && !line.contains("Microsoft")) {

							if (line.trim().endsWith("Controllers;")) {
								// This matches the Controllers-to-Controller folder rename in
								// copyDependencyFiles.
								line = line.replace("Controllers", "Controller");
							}
							String packageName = line.replace(";", "").replace("using", "").trim();
							if (!MapUtils.isEmpty(serviceDetails.getRootNameSpaceMap())
									&& !this.checkRefProjectLib(serviceDetails.getRootNameSpaceMap(), packageName)) {
								if (line.contains(serviceDetails.getServiceProjectName())) {
									line = line.replace(serviceDetails.getServiceProjectName(),
											serviceFolder + ".API");
								}
							}
						}

						// Namespace declarations are renamed the same way, whatever the map holds.
						if (line.contains("namespace ") && line.contains(serviceDetails.getServiceProjectName())) {
							line = line.replace(serviceDetails.getServiceProjectName(),
									serviceFolder + ".API");
						}

						line = new CSFileUpgrader().updateLibrary(line, coreKeys, keys);

						if (line.contains("[ControllerBase]")) {
							line = line.replace("[ControllerBase]", "[ApiController]");
						}

						sb.append(line + "\n");
					}
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

		// The destination is written even when the source could not be read, which leaves an empty
		// or partial file.
		try (FileWriter fileWriter = new FileWriter(destinationFile);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);) {

			bufferedWriter.write(sb.toString());

		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Populate root name space map.
	 *
	 * @param projectInfo the project info
	 */
	public void populateRootNameSpaceMap(ProjectInfo projectInfo) {

		// Builds the project-wide namespace map from each existing csproj. The first line holding
		// both RootNamespace tags maps that namespace to the csproj's folder. A project whose tags
		// span several lines is left out. A namespace declared twice keeps the folder read last.
		String line = "";
		String rootNameSpace = null;
		Map<String, String> rootNameSpaceMap = new HashMap<>();
		for (Map.Entry<String, File> entry : projectInfo.getCsProjFileMap().entrySet()) {

			File file = entry.getValue();

			if (file.exists()) {
				try {
					try (BufferedReader bufferedReader = new ProgramReader().getReader(file)) {
						while ((line = bufferedReader.readLine()) != null) {
							if (line.contains("<RootNamespace>") && line.contains("</RootNamespace>")) {
								rootNameSpace = line.replace("<RootNamespace>", "").replace("</RootNamespace>", "")
										.trim();
								rootNameSpaceMap.put(rootNameSpace, file.getParentFile().getAbsolutePath());
								break;
							}
						}
					}

				} catch (Exception e) {
					logger.error("Exception in populateRootNameSpaceMap() of DotNetMacroServiceGenerator: "
							+ FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}

		// Longest namespaces first so that the most specific prefix matches first
		Map<String, String> treeMap = new TreeMap<>(new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {
				// TreeMap treats a comparison of 0 as the same key, so names of equal length fall
				// back to alphabetical order to stay distinct. "Shop.Data.Models" (16 characters)
				// sorts before "Shop.Data" (9 characters).
				if (s1.length() > s2.length()) {
					return -1;
				} else {
					if (s1.length() < s2.length()) {
						return 1;
					} else {
						return s1.compareTo(s2);
					}
				}
			}

		});

		treeMap.putAll(rootNameSpaceMap);
		// The sorted map replaces any earlier map in projectInfo.
		projectInfo.setRootNameSpaceMap(treeMap);

	}

	/**
	 * Populate csproj map.
	 *
	 * @param projectInfo the project info
	 */
	public void populateCsprojMap(ProjectInfo projectInfo) {
		// Adds referenced projects to the csproj map. findReferenceProjects runs on a copy of the
		// map and its result is merged, then it runs again on that result and that is merged too.
		// An empty map is left unchanged.
		try {
			if (MapUtils.isNotEmpty(projectInfo.getCsProjFileMap())) {
				Map<String, File> refProjectMap1 = new HashMap<>();
				refProjectMap1.putAll(projectInfo.getCsProjFileMap());
				refProjectMap1 = new LiftAndShiftGenerator().findReferenceProjects(refProjectMap1);

				if (!refProjectMap1.isEmpty()) {
					projectInfo.getCsProjFileMap().putAll(refProjectMap1);
					refProjectMap1 = new LiftAndShiftGenerator().findReferenceProjects(refProjectMap1);
					projectInfo.getCsProjFileMap().putAll(refProjectMap1);
				}
			}
		} catch (Exception e) {
			logger.error("Exception in populateCsprojMap() of DotNetMacroServiceGenerator: "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Populate root name space map for service.
	 *
	 * @param serviceDetails     the service details
	 * @param rootNameSpaceMap   the root name space map
	 */
	public synchronized void populateRootNameSpaceMap4Service(ServiceDetails serviceDetails,
			Map<String, String> rootNameSpaceMap) {
		// Narrows the project-wide namespace map to the projects that the service csproj
		// references, and stores the result in serviceDetails. Without a readable service csproj
		// the stored map is empty, which makes migrateFile leave using lines unchanged.
		File serviceCsprojFile = serviceDetails.getServiceCsProjFile();
		String line = "";
		Map<String, String> rootNameSpaceMap4Service = new HashMap<>();
		// The map is inverted to folder-to-namespace. Collectors.toMap throws
		// IllegalStateException if two namespaces share a folder. That happens outside the try, so
		// the exception reaches the caller.
		Map<String, String> swappedMap = rootNameSpaceMap.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));

		if (serviceCsprojFile != null && serviceCsprojFile.exists()) {
			String microServiceInputPath = serviceCsprojFile.getParent();
			String refProjectPath = null;
			try (BufferedReader bufferedReader = new ProgramReader().getReader(serviceCsprojFile)) {

				while ((line = bufferedReader.readLine()) != null) {
					// Only ProjectReference elements written on a single line that ends with '>'
					// are read.
					if (line.contains("<ProjectReference") && line.trim().endsWith(">")) {
						line = line.trim();
						// The 9 is the length of Include=" so the substring starts just after the
						// opening quote and ends at the last quote. For example, <ProjectReference
						// Include="..\Shop.Data\Shop.Data.csproj" /> gives
						// ..\Shop.Data\Shop.Data.csproj.
						line = line.substring(line.indexOf("Include=\"") + 9, line.lastIndexOf("\""));
						// The csproj writes the path with '\'.
						refProjectPath = microServiceInputPath + File.separator + line.replace('\\', File.separatorChar);
						// The canonical path removes ".." segments, so the referenced project's
						// parent folder can be compared with the absolute folder paths stored in
						// the map.
						refProjectPath = new File(refProjectPath).getCanonicalPath();

						File referenceProjFile = new File(refProjectPath);

						// A reference is kept only when its csproj file exists and its folder is a
						// value in the project-wide map, that is, when it has a known root
						// namespace.
						if (referenceProjFile.exists() && referenceProjFile.isFile() && swappedMap != null
								&& swappedMap.get(referenceProjFile.getParentFile().getAbsolutePath()) != null) {
							rootNameSpaceMap4Service.put(
									swappedMap.get(referenceProjFile.getParentFile().getAbsolutePath()),
									referenceProjFile.getParentFile().getAbsolutePath());
						}
					}
				}
			} catch (Exception ex) {
				logger.error("Exception in findReferenceProjectDetails() of ControllerGenerator:"
						+ FunctionalUtils.getExceptionStackTrace(ex));
			}
		}

		serviceDetails.setRootNameSpaceMap(rootNameSpaceMap4Service);
	}

	
}
