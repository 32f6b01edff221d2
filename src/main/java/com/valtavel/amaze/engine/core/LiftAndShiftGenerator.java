package com.valtavel.amaze.engine.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.writer.CSProjFileWriter;
import com.valtavel.amaze.engine.core.util.writer.ProjectType;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <h1>LiftAndShiftGenerator</h1> moves a .NET Framework solution "AS IS" to the target .NET stack:
 * the files are copied to the output, .cs files get the keyword replacements (controllers also get
 * routes and HTTP verbs), each .csproj is rewritten for the target framework, and Web.config /
 * App.config become appsettings.json. The config and appsettings helpers are shared with the
 * replatform and microservice jobs.
 */
public class LiftAndShiftGenerator {

	private static Logger logger = LogManager.getLogger(LiftAndShiftGenerator.class);

	private static final String DOTNET_TEMPLATE_FOLDER = "../lib/templates/dotnetTemplate/";

	/** Kestrel's default limits, written into the settings that a Kestrel Program reads. */
	public static final long MAX_REQUEST_BODY_SIZE = 30000000, MAX_REQUEST_BUFFER_SIZE = 1048576;

	/** "Target Stack" choice to target framework moniker, as CSProjFileWriter writes it. */
	private static final Map<String, String> TARGET_FRAMEWORKS = Map.of(".NET Core 3.1", "netcoreapp3.1",
			".NET 5.0", "net5.0", ".NET 6.0", "net6.0", ".NET 8.0", "net8.0");

	/** Web.config and App.config files keyed by the name of the folder holding them. */
	private Map<String, File> webConfigMap = new HashMap<>();
	private Map<String, File> appConfigMap = new HashMap<>();

	/** Target project folder to source project folder name, one entry per migrated .csproj. */
	private Map<String, String> targetProjectMap = new LinkedHashMap<>();

	public void setWebConfigMap(Map<String, File> webConfigMap) {
		this.webConfigMap = webConfigMap;
	}

	public void setAppConfigMap(Map<String, File> appConfigMap) {
		this.appConfigMap = appConfigMap;
	}

	/**
	 * <h2>generate</h2>
	 * Lift and shift of the project to output/&lt;project&gt;. With primary projects given, only
	 * those, the projects they reference (two levels) and the solutions are moved.
	 * @param projectFile source project folder
	 * @param sessionStore holds the session values
	 * @param libKeyProperties library keywords to replace in .cs files
	 * @param primaryProjectFiles primary project folders, may be empty
	 */
	public void generate(File projectFile, HashMap<String, String> sessionStore, Properties libKeyProperties,
			Set<File> primaryProjectFiles) {
		try {
			// CSProjFileWriter keeps the project references of an as-is migration and points
			// every project to ..\Common\Infrastructure.Layer.
			sessionStore.put("generate.macro.monolith", "true");
			List<String> keyList = new ArrayList<>(libKeyProperties.stringPropertyNames());
			Set<File> sourceFiles = new LinkedHashSet<>();
			if (CollectionUtils.isEmpty(primaryProjectFiles)) {
				sourceFiles.add(projectFile);
			} else {
				sourceFiles.addAll(primaryProjectFiles);
				Map<String, File> csprojMap = new HashMap<>();
				for (File primaryProjectFile : primaryProjectFiles) {
					AmazeFileUtilRpt.findFiles(primaryProjectFile.toPath(), ".csproj")
							.forEach(csproj -> csprojMap.put(csproj.getName(), csproj));
				}
				Map<String, File> refProjectMap = findReferenceProjects(csprojMap);
				refProjectMap.putAll(findReferenceProjects(refProjectMap));
				refProjectMap.values().stream().filter(File::exists).forEach(csproj -> sourceFiles.add(csproj.getParentFile()));
				sourceFiles.addAll(AmazeFileUtilRpt.findFiles(projectFile.toPath(), ".sln"));
			}
			for (File sourceFile : sourceFiles) {
				File destination = new File(getDestinationLocation(sourceFile.getAbsolutePath()));
				logger.debug("lift and shift of " + sourceFile + " to " + destination);
				AmazeFileUtil.createDirectory(destination.getParentFile().getAbsolutePath());
				copyProject(sourceFile, destination, sessionStore, libKeyProperties, keyList, ProjectType.MAIN);
			}
			File sourceInfra = new File(DOTNET_TEMPLATE_FOLDER + "Infra/Infrastructure.Layer");
			Set<File> infraParents = new LinkedHashSet<>();
			for (Map.Entry<String, String> entry : targetProjectMap.entrySet()) {
				// The rewritten project refers to ..\Common\Infrastructure.Layer.
				File parent = new File(entry.getKey()).getParentFile();
				if (infraParents.add(parent)) {
					copyInfraProject(sourceInfra, new File(parent, "Common" + File.separator + "Infrastructure.Layer"),
							sessionStore);
				}
				generateAppSettingsJsonFromConfigFiles(entry.getValue(), entry.getValue(), entry.getKey(), false,
						sessionStore);
			}
			logger.info("Lift and shift of " + projectFile.getName() + " completed");
		} catch (Exception ex) {
			logger.error("Exception in generate() of LiftAndShiftGenerator: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * <h2>migrateSubProjectsForCloudNative</h2>
	 * Moves the projects referenced by the service projects (two levels) to
	 * output/&lt;project&gt;/MicroServices/Common, where the rewritten service projects refer to
	 * them, together with the infrastructure project, and records them for the solution file.
	 * @param projectFile source project folder
	 * @param sessionStore holds the session values
	 * @param libKeyProperties library keywords to replace in .cs files
	 * @param projectInfo holds the service projects; gets the reference project map
	 */
	public void migrateSubProjectsForCloudNative(File projectFile, HashMap<String, String> sessionStore,
			Properties libKeyProperties, ProjectInfo projectInfo) {
		try {
			List<String> keyList = new ArrayList<>(libKeyProperties.stringPropertyNames());
			String commonFolder = AmazeFileUtil.getCurrentDirectory()
					+ AmazeFileUtilRpt.getMacroOutputFolder(projectFile.getName()) + "Common";
			Map<String, File> refProjectMap = findReferenceProjects(projectInfo.getServiceCsprojMap());
			refProjectMap.putAll(findReferenceProjects(refProjectMap));
			Map<String, File> referenceProjectMap = new LinkedHashMap<>();
			for (File csproj : refProjectMap.values()) {
				if (csproj.exists()) {
					File destination = new File(commonFolder + File.separator + csproj.getParentFile().getName());
					AmazeFileUtil.createDirectory(destination.getAbsolutePath());
					copyProject(csproj.getParentFile(), destination, sessionStore, libKeyProperties, keyList,
							ProjectType.REFERENCE);
					referenceProjectMap.put(AmazeFileUtilRpt.getProgramName(csproj), csproj);
				}
			}
			copyInfraProject(new File(DOTNET_TEMPLATE_FOLDER + "Infra/Infrastructure.Layer"),
					new File(commonFolder + File.separator + "Infrastructure.Layer"), sessionStore);
			projectInfo.setReferenceProjectMap(referenceProjectMap);
		} catch (Exception ex) {
			logger.error("Exception in migrateSubProjectsForCloudNative() of LiftAndShiftGenerator: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * <h2>copyInfraProject</h2>
	 * Copies the infrastructure project template and sets its target framework from "Target Stack".
	 * @param sourceInfra template folder Infra/Infrastructure.Layer
	 * @param destination target folder
	 * @param sessionStore holds the session values
	 */
	public void copyInfraProject(File sourceInfra, File destination, Map<String, String> sessionStore) {
		try {
			AmazeFileUtil.createDirectory(destination.getCanonicalPath());
			AmazeFileUtilRpt.copyFile(sourceInfra, destination);
			String targetFramework = TARGET_FRAMEWORKS.get(sessionStore.get("Target Stack"));
			if (targetFramework != null) {
				for (File csproj : AmazeFileUtilRpt.findFiles(destination.toPath(), ".csproj")) {
					AmazeFileUtilRpt.writeToFile(csproj.getAbsolutePath(), AmazeFileUtilRpt
							.convertFileToString(csproj.getAbsolutePath()).replace("$$TARGET_VERSION$$", targetFramework));
				}
			}
		} catch (Exception ex) {
			logger.error("Exception in copyInfraProject() of LiftAndShiftGenerator: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * <h2>generateAppSettingsJsonFromConfigFiles</h2>
	 * Writes appsettings.json into the target project from the appSettings and connectionStrings
	 * of the project's Web.config and App.config (both, when both exist).
	 * @param webConfigKey folder name the Web.config is keyed by
	 * @param appConfigKey folder name the App.config is keyed by
	 * @param targetProjectPath target project folder
	 * @param isCloudNative adds the Kestrel limits that the generated Program.cs reads
	 * @param sessionStore holds the session values
	 */
	public void generateAppSettingsJsonFromConfigFiles(String webConfigKey, String appConfigKey,
			String targetProjectPath, boolean isCloudNative, Map<String, String> sessionStore) {
		try {
			Map<String, Object> appSettingsJson = new LinkedHashMap<>();
			Map<String, String> connectionStrings = new LinkedHashMap<>();
			Map<String, String> appSettings = new LinkedHashMap<>();
			appSettingsJson.put("Logging", Map.of("LogLevel", Map.of("Default", "Information")));
			appSettingsJson.put("AllowedHosts", "*");
			for (File configFile : new File[] { webConfigMap.get(webConfigKey), appConfigMap.get(appConfigKey) }) {
				if (configFile != null && configFile.exists()) {
					Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configFile);
					NodeList addNodes = document.getElementsByTagName("add");
					for (int i = 0; i < addNodes.getLength(); i++) {
						Element add = (Element) addNodes.item(i);
						String section = add.getParentNode().getNodeName();
						if ("connectionStrings".equals(section)) {
							connectionStrings.put(add.getAttribute("name"), add.getAttribute("connectionString"));
						} else if ("appSettings".equals(section)) {
							appSettings.put(add.getAttribute("key"), add.getAttribute("value"));
						}
					}
				}
			}
			if (!connectionStrings.isEmpty()) {
				appSettingsJson.put("ConnectionStrings", connectionStrings);
			}
			if (!appSettings.isEmpty()) {
				appSettingsJson.put("AppSettings", appSettings);
			}
			if (isCloudNative && "Kestrel".equalsIgnoreCase(sessionStore.get("targetAppServer"))) {
				appSettingsJson.put("MaxRequestBodySize", MAX_REQUEST_BODY_SIZE);
				appSettingsJson.put("MaxRequestBufferSize", MAX_REQUEST_BUFFER_SIZE);
			}
			new ObjectMapper().writerWithDefaultPrettyPrinter()
					.writeValue(new File(targetProjectPath, "appsettings.json"), appSettingsJson);
		} catch (Exception ex) {
			logger.error("Exception in generateAppSettingsJsonFromConfigFiles() of LiftAndShiftGenerator: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * <h2>generateAppSettingsJsonForCloudNative</h2>
	 * Writes the appsettings.json of a generated service from the config files of the service's
	 * source project.
	 * @param currentProjectPath source project folder of the service, may be null
	 * @param targetApiDir the service's API folder
	 * @param webConfigMap Web.config files keyed by folder name
	 * @param appConfigMap App.config files keyed by folder name
	 * @param serviceFolder the service folder name
	 * @param sessionStore holds the session values
	 */
	public void generateAppSettingsJsonForCloudNative(String currentProjectPath, String targetApiDir,
			Map<String, File> webConfigMap, Map<String, File> appConfigMap, String serviceFolder,
			Map<String, String> sessionStore) {
		logger.debug("appsettings.json for service " + serviceFolder + " from project " + currentProjectPath);
		setWebConfigMap(webConfigMap);
		setAppConfigMap(appConfigMap);
		String projectFolder = currentProjectPath != null ? new File(currentProjectPath).getName() : serviceFolder;
		generateAppSettingsJsonFromConfigFiles(projectFolder, projectFolder, targetApiDir, true, sessionStore);
	}

	/**
	 * <h2>getDestinationLocation</h2>
	 * Maps a path under input/Projects to the same path under output, e.g.
	 * &lt;base&gt;/input/Projects/Shop/Web gives &lt;base&gt;/output/Shop/Web. A path outside
	 * input/Projects goes to output/&lt;its name&gt;.
	 * @param sourceAbsPath absolute source path
	 * @return the target path
	 */
	public static String getDestinationLocation(String sourceAbsPath) {
		String sourcePath = Paths.get(sourceAbsPath).normalize().toString();
		String relativePath = StringUtils.substringAfter(sourcePath, AmazeCoreConstants.INPUT_FOLDER_STRING);
		if (relativePath.isEmpty()) {
			relativePath = new File(sourcePath).getName();
		}
		return AmazeFileUtil.getCurrentDirectory() + File.separator + "output" + File.separator + relativePath;
	}

	/**
	 * <h2>findReferenceProjects</h2>
	 * Reads the &lt;ProjectReference Include="..."&gt; entries of the given projects.
	 * @param projectMap .csproj files keyed by file name
	 * @return the referenced .csproj files keyed by file name
	 */
	public Map<String, File> findReferenceProjects(Map<String, File> projectMap) {

		String line = "";
		String subProjectName = null;
		String path = "";
		String filePath = "";
		Map<String, File> refProjectsMap = new HashMap<>();
		for (Map.Entry<String, File> entry : projectMap.entrySet()) {
			File parentCsprojFile = entry.getValue();
			path = "";
			if (parentCsprojFile.exists()) {
				try {
					path = parentCsprojFile.getParentFile().getCanonicalPath();
				} catch (IOException e1) {
					logger.error("Exception in findReferenceProjects() of LiftAndShiftGenerator:"
							+ FunctionalUtils.getExceptionStackTrace(e1));
				}
				try (BufferedReader bufferedReader = new ProgramReader().getReader(parentCsprojFile)) {
					while ((line = bufferedReader.readLine()) != null) {
						if (line.contains("<ProjectReference")) {
							line = line.trim();
							line = line.substring(line.indexOf("Include=\"") + 9, line.lastIndexOf("\""));

							// The csproj writes the path with '\'.
							filePath = path + File.separator + line.replace('\\', File.separatorChar);
							filePath = new File(filePath).getCanonicalPath();

							// subProjectName is only logged, and the map is keyed by the csproj
							// file name.
							subProjectName = line.substring(line.lastIndexOf("\\") + 1, line.lastIndexOf("."));
							logger.debug("subProjectName " + subProjectName);
							File projectFile = new File(filePath);
							refProjectsMap.put(projectFile.getName(), projectFile);
						}
					}

				} catch (Exception e) {
					logger.error("Exception in findReferenceProjects() of LiftAndShiftGenerator: "
							+ FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}

		return refProjectsMap;
	}

	/**
	 * Copies a file or folder: .cs files through CSFileUpgrader, each .csproj from the template
	 * through CSProjFileWriter, .sln files through migrateSlnFile; Web.config and App.config are
	 * only recorded for appsettings.json.
	 */
	private void copyProject(File source, File destination, Map<String, String> sessionStore,
			Properties libKeyProperties, List<String> keyList, ProjectType projectType) {
		try {
			String name = source.getName();
			if (source.isDirectory()) {
				if (!destination.exists()) {
					destination.mkdir();
				}
				String[] files = source.list();
				if (files != null) {
					for (String file : files) {
						copyProject(new File(source, file), new File(destination, file), sessionStore, libKeyProperties,
								keyList, projectType);
					}
				}
			} else if (name.endsWith(".cs")) {
				new CSFileUpgrader().generate(source, destination, libKeyProperties, keyList);
			} else if (name.equalsIgnoreCase("Web.config")) {
				webConfigMap.put(source.getParentFile().getName(), source);
			} else if (name.equalsIgnoreCase("App.config")) {
				appConfigMap.put(source.getParentFile().getName(), source);
			} else if (name.endsWith(".csproj")) {
				Files.copy(new File(DOTNET_TEMPLATE_FOLDER + "Project.csproj.template").toPath(), destination.toPath(),
						StandardCopyOption.REPLACE_EXISTING);
				new CSProjFileWriter().generateCSProjFile(destination.getCanonicalPath(), source,
						destination.getAbsolutePath().replace(".csproj", ".txt"), sessionStore, projectType);
				targetProjectMap.put(destination.getParentFile().getAbsolutePath(), source.getParentFile().getName());
			} else if (name.toLowerCase().endsWith(".sln")) {
				new DotnetReplatformMigrator().migrateSlnFile(source, destination);
			} else {
				Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception ex) {
			logger.error("Exception in copyProject() of LiftAndShiftGenerator: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
