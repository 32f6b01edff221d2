/*
 * Generates a target project from a Java EE source project and picks one of three paths from the
 * trimmed targetDesign value. The first path copies the input as is and rebuilds the build files.
 * The second replatforms the whole project as one application. Any other value takes the third
 * path, which writes macroservices, Spring Boot files, tests, build files and a web part.
 * writeForJeeSourceStack loads config/app-config.properties into the caller's Properties, reads
 * feature switches from it, then calls the private helpers and many generator classes in a fixed
 * order while sharing the caller's maps with them. Most failures reach its outer catch, which logs
 * them and skips every remaining step.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.ControllerGenerator;
import com.valtavel.amaze.engine.core.GenerateApplicationYml;
import com.valtavel.amaze.engine.core.GenerateGlobalExceptionHandler;
import com.valtavel.amaze.engine.core.GenerateJPABean;
import com.valtavel.amaze.engine.core.GenerateSpringBootController;
import com.valtavel.amaze.engine.core.JavaInterceptorGenerator;
import com.valtavel.amaze.engine.core.JavaMacroServiceGenerator;
import com.valtavel.amaze.engine.core.MergeMacroServices;
import com.valtavel.amaze.engine.core.PrepareSpringBoot;
import com.valtavel.amaze.engine.core.QuartzUtility;
import com.valtavel.amaze.engine.core.ReplatformGenerator;
import com.valtavel.amaze.engine.core.ServiceFileAnalyzer;
import com.valtavel.amaze.engine.core.UtilityFilesGenerator;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.service.DefineTargetService;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.EntityXmlToAnnotationProcessor;
import com.valtavel.amaze.engine.core.util.springxmlconversion.Beans;
import com.valtavel.amaze.engine.core.util.springxmlconversion.Beans.Bean;
import com.valtavel.amaze.engine.core.util.struts.StrutsActionToDao;
import com.valtavel.amaze.engine.writer.testcases.GenerateControllerUnitTest;
import com.valtavel.amaze.engine.writer.testcases.GenerateFunctionalTest;
import com.valtavel.amaze.engine.writer.testcases.GeneratePerformanceTest;
import com.valtavel.amaze.engine.writer.testcases.GenerateServiceUnitTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JeeSourceStackWriter {

	/**
	 * Suffixes used by modifyStructActionclass to derive a DAO path from an Action source path,
	 * e.g. LoginAction.java to LoginDao.java.
	 */
	private static final String ACTIONFILE = "Action.java";
	private static final String DAOFILE = "Dao.java";
	private static Logger logger = LogManager.getLogger(JeeSourceStackWriter.class);

	/**
	 * Most parameters are shared with the generators it calls. prop is loaded here from the
	 * project's config file, so any key in that file replaces a value the caller set before the
	 * call.
	 */
	public void writeForJeeSourceStack(HashMap<String, String> sessionStore,
			ReportGenerationDataDTO reportGenerationDataDTO, File projectFile, EJBMetaData ejbMetaData,
			String projectFolderPath, HashMap<String, Object> refactoringRequired,
			HashMap<String, String> propMapper, Map<String, String> springBootAppMap,
			HashMap<String, EachProgram> programMap, Map<String, File> serviceMap, Map<String, String> serviceAppMap,
			Map<String, String> interImplMap, HashMap<String, EachProgram> xmlMap, ObjectHolder objectHolder,
			ProjectInfo projectInfo, Map<String, File> entityMap, HashMap<String, File> ibatisDaoImplMap,
			Map<String, File> jpaMap, HashMap<String, File> controllerMap, HashMap<String, File> importedFileMap,
			HashMap<String, File> ibatisXmlMap, Properties prop) {

		try {
			// The properties file must exist under projectFolderPath/config; if it is missing, the
			// exception goes to the outer catch and nothing is generated.
			try (InputStream input = new FileInputStream(
					projectFolderPath + File.separator + "config" + File.separator + "app-config.properties")) {

				prop.load(input);
			}
			// targetDesign must be present in sessionStore, because a null value throws at trim()
			// and the outer catch ends the run.
			String targetDesign = sessionStore.get("targetDesign").trim();
			String targetIac = sessionStore.get("targetIAC");
			String targetStack = sessionStore.get("Target Stack");
			// Both build-tool variables read the targetBuild key, so each Gradle either-or check
			// below depends on that single value.
			String strSourceBuildTool = sessionStore.get("targetBuild");
			String strTargetBuildTool = sessionStore.get("targetBuild");
			Properties libProperties = new Properties();
			List<String> keyList = new ArrayList<>();
			// libProperties and keyList are filled here and later passed to the macroservice and
			// controller generators.
			AmazeFileUtilRpt.loadLibraryKeys(projectFolderPath, targetStack, libProperties, keyList);

			String skipDependencyCopy = prop.getProperty("skip.dependency.copy");
			String isSpringXMLEnabled = prop.getProperty("spring.bean.xml.conversion");
			// Copying the flag into sessionStore lets generators that receive only sessionStore
			// read it.
			sessionStore.put("skip.dependency.copy", skipDependencyCopy);

			// This is the as-is path: the input project is copied unchanged to output/<project
			// name>, and only the build files are regenerated.
			if ("Revise Platform Technical Upgrade".equalsIgnoreCase(targetDesign)) {

				File inputFolder = new File(projectFolderPath + AmazeCoreConstants.INPUT_FOLDER_STRING + projectFile.getName());
				File outFolder = new File(projectFolderPath + File.separator + "output" + File.separator + projectFile.getName());

				if (!outFolder.exists()) {
					AmazeFileUtil.createDirectory(outFolder.getPath());
				}

				AmazeFileUtilRpt.copyFileForASIS(inputFolder, outFolder);
				// POMs are rebuilt only when the report's POM build map has entries; otherwise the
				// copied build files stay as they are.
				if (reportGenerationDataDTO.getPomBuildMap() != null && !reportGenerationDataDTO.getPomBuildMap().isEmpty()) {
					AmazeFileUtilRpt.getPomFiles(projectFile, projectInfo.getPomFileMap());
					new POMWriter().genenerateASISPOM(sessionStore, projectFile, reportGenerationDataDTO.getPackageMap(),
							projectInfo.getPomFileMap());
				}

				if ("Gradle".equalsIgnoreCase(strSourceBuildTool) || "Gradle".equalsIgnoreCase(strTargetBuildTool)) {
					new Maven2GradleConverter().convertMavenServicesToGradle(outFolder, projectFile.getName(), null);
					logger.debug("Conversion of POM files to Gradle for MacroServices is completed");

				}
				logger.debug("Generation of POM files for MacroServices is completed");

			} else if ("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign) || "Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign)) {

				// This is the replatform path: the whole project becomes one application under
				// output/<project name>, and Spring Boot, utility, Quartz, web and Terraform files
				// are then added to it.
				logger.debug("Generation of POM files for REPLATFORM_AS_IS_ON_CAAS is Started");
				File directory = new File(projectFolderPath + File.separator + "output" + File.separator + projectFile.getName());
				new ReplatformGenerator().replatformProject(projectFile, sessionStore, ejbMetaData, reportGenerationDataDTO);
				new POMWriter().generatePOMFiles(directory, projectFile.getName(), sessionStore, projectFile, springBootAppMap,
						reportGenerationDataDTO);
				if ("Gradle".equalsIgnoreCase(strSourceBuildTool) || "Gradle".equalsIgnoreCase(strTargetBuildTool)) {

					new Maven2GradleConverter().convertMavenServicesToGradle(directory, projectFile.getName(), null);
					logger.debug("Conversion of POM files to Gradle for MacroServices is completed");
				}

				new PrepareSpringBoot().generateSpringBootFiles(serviceMap, projectFile, springBootAppMap, sessionStore,
						serviceAppMap, reportGenerationDataDTO.getPlatformPrograms());
				AmazeFileUtil.createDirectory(directory.getPath());
				// Cloud scheduler projects are made only when the scheduler is exactly Google
				// Cloud Scheduler and some program in programMap has type Scheduler. Here the
				// project name serves as both the folder name and the service name.
				if ((null != sessionStore.get("targetScheduler")) && ("" != sessionStore.get("targetScheduler"))) {
					String scheduler = sessionStore.get("targetScheduler");
					if (scheduler.equals("Google Cloud Scheduler")) {
						boolean isSchedulerAvailable = programMap.entrySet().stream()
								.anyMatch(ser -> ser.getValue().getProgramType().equals(("Scheduler")));
						if (isSchedulerAvailable) {
							new GCPSchedulerWriter().generateGCPSchedulerProjects(projectFile.getName(),
									sessionStore.get("targetScheduler"), projectFile, sessionStore, serviceMap,
									projectFile.getName());
						}
					}
				}
				logger.debug("Generation of Replatformed project is completed");
				if (Boolean.parseBoolean(isSpringXMLEnabled)) {
					convertSpringBeanXML(projectFile, sessionStore, prop, serviceMap, serviceAppMap);
				}

				UtilityFilesGenerator utilityFilesGenerator = new UtilityFilesGenerator();
				File directory1 = new File(projectFolderPath + File.separator + "output");
				// On this path Flyway files are always copied, unlike the per-service path, where
				// the flyWayUtilityRequired property gates them.
				utilityFilesGenerator.copyFlyWayUtility(directory1.getAbsolutePath(), sessionStore, serviceMap, projectFile,
						serviceAppMap);
				utilityFilesGenerator.copyOrGenerateUtilityFiles(serviceMap, projectFile, sessionStore, serviceAppMap);
				new QuartzUtility().generateASISQuartzUtilityFiles(serviceMap, projectFile, springBootAppMap, sessionStore,
						serviceAppMap);

				copyWebClientViewRelatedFiles(new File(projectFolderPath), projectFile);
				// Terraform scripts are written on this path whatever targetIAC holds.
				new TerraformWriter().WriteTerraformScripts(sessionStore, targetDesign, projectFolderPath, projectFile,
						serviceMap, serviceAppMap);

			} else {
				// This is the per-service path, used for every other design value: each serviceMap
				// entry becomes a macroservice in its service folder.
				logger.debug("Macro Count - " + serviceMap.size() + ", Service Map - " + serviceMap);

				// collect the POM files when primary services are defined for the report
				List<String> primaryServicePaths = getPrimaryServicePaths(reportGenerationDataDTO);
				// The list is only tested for emptiness, so any PRIMARY_SERVICE entry for the
				// report triggers POM collection.
				if (primaryServicePaths != null && !primaryServicePaths.isEmpty()) {
					AmazeFileUtilRpt.getPomFiles(projectFile, projectInfo.getPomFileMap());
				}
				String strTargetEnvExist = null;
				if (sessionStore != null) {
					// targetEnvironment must be set whenever sessionStore is non-null. The trimmed
					// value later decides whether Docker and Jenkins files are made for the web
					// part.
					strTargetEnvExist = sessionStore.get("targetEnvironment").trim();
				}
				boolean serviceSplitRequired = Boolean
						.parseBoolean(prop.getProperty("service.split.method.required"));
				if (serviceSplitRequired) {

					// service.split.method.count must hold an integer when splitting is on; a
					// missing or bad value throws, and the outer catch stops the run. Splitting
					// happens before the service loop.
					int methodLimitCount = Integer.parseInt(prop.getProperty("service.split.method.count"));
					new ServiceFileAnalyzer().readAndSplitFiles(serviceMap, serviceAppMap, methodLimitCount);
				}

				// appSet records the service folders that have already received their folder-level
				// files. It is read again later to list the folders for per-service entity
				// conversion.
				Set<String> appSet = new HashSet<>();
				Iterator<String> serviceIterator = serviceMap.keySet().iterator();

				// fetching the source project structure
				findSrcProjectStructure(projectFolderPath, projectFile, projectInfo);

				if (interImplMap != null) {
					projectInfo.setInterfaceAndImplMap(interImplMap);
				}

				// Map created for application level files
				Map<String, File> appLvlFileMap = new HashMap<>();

				// Map Created for each service files with its imports
				Map<String, List<File>> appLvlFileImportMap = new HashMap<>();

				// Example: services A and B both map to folder orders in serviceAppMap. A gets
				// every step. B still gets its macroservice, JPA beans and OAuth filters, but the
				// continue below skips the exception handler, scheduler and Swagger steps because
				// orders is already in appSet.
				while (serviceIterator.hasNext()) {

					// This counts every service visited, including those that later skip the
					// folder-level steps.
					objectHolder.getProcessedFileCounter().getAndIncrement();
					String serviceFolder = null;
					String serviceName = serviceIterator.next();

					if (serviceAppMap.containsKey(serviceName)) {

						serviceFolder = serviceAppMap.get(serviceName);
					}
					// A service with no entry in serviceAppMap uses its own name as its folder.
					serviceFolder = serviceFolder != null ? serviceFolder : serviceName;

					new JavaMacroServiceGenerator().generateMacroService(programMap, serviceMap, entityMap, projectFile,
							serviceName, sessionStore, ibatisDaoImplMap, serviceFolder, jpaMap, projectInfo, libProperties,
							keyList, ejbMetaData, reportGenerationDataDTO, appLvlFileMap, appLvlFileImportMap);

					// JPA beans are generated only when the EJB metadata holds entity details;
					// each service passes its own service file and folder with the shared
					// entityMap.
					if (ejbMetaData != null && ejbMetaData.getEntityDtlMap() != null
							&& !ejbMetaData.getEntityDtlMap().isEmpty()) {

						// Now generating JPA Classes

						new GenerateJPABean().generateEntityBeanAsJPA(entityMap, ejbMetaData, projectFile,
								serviceMap.get(serviceName), sessionStore, serviceFolder);
					}

					// generate OAuth Filters for all services
					boolean generateOauthFilters = Boolean
							.parseBoolean(prop.getProperty("oauth.filter.generation"));

					if (generateOauthFilters) {
						new JavaMacroServiceGenerator().generateOAuthFilters(projectFile, serviceMap, serviceName,
								serviceFolder, sessionStore);
					}
					// Everything after this check runs once per distinct service folder.
					if (appSet.contains(serviceFolder)) {
						continue;
					}
					new GenerateGlobalExceptionHandler().generateGlobalExceptionHandler(serviceMap, serviceName,
							projectFile, serviceAppMap, sessionStore, serviceFolder);
					logger.debug("Generation of Exception Handler files for MacroServices is completed");

					if ((null != sessionStore.get("targetScheduler")) && ("" != sessionStore.get("targetScheduler"))) {
						String scheduler = sessionStore.get("targetScheduler");
						if (scheduler.equals("Google Cloud Scheduler")) {
							boolean isSchedulerAvailable = programMap.entrySet().stream()
									.anyMatch(ser -> ser.getValue().getProgramType().equals(("Scheduler")));
							if (isSchedulerAvailable) {
								// Unlike the replatform path, the scheduler project here is made
								// per service folder, with that folder's first service name.
								new GCPSchedulerWriter().generateGCPSchedulerProjects(serviceFolder,
										sessionStore.get("targetScheduler"), projectFile, sessionStore, serviceMap,
										serviceName);
							}
						}
					}

					new SwaggerConfigWriter().generateSwaggerConfigClass(serviceMap, serviceName, projectFile,
							serviceAppMap, sessionStore, serviceFolder);
					appSet.add(serviceFolder);
					logger.debug("Generation of Swagger Config files for MacroServices is completed");

				}
				// Reference projects are copied only when service POMs were recorded in
				// projectInfo. The project file is stored in projectInfo first, because the call
				// receives only projectInfo and the package map.
				if (!projectInfo.getServicePomFileMap().isEmpty()) {
					projectInfo.setProjectFile(projectFile);
					new JavaMacroServiceGenerator().copyReferenceProjects(reportGenerationDataDTO.getPackageMap(),
							projectInfo);

				}
				logger.debug("Generation of all java MacroServices is completed");

				// The two Rearchitect designs get service POMs; the Cloud Ready design gets one POM
				// for its single application in the project folder.
				if ("Rearchitect to Cloud Native on CaaS".equalsIgnoreCase(targetDesign)
						|| "Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign)) {

					new POMWriter().generatePOMFiles(serviceMap, projectFile, springBootAppMap, sessionStore,
							serviceAppMap, reportGenerationDataDTO);
					logger.debug("Generation of POM files for MacroServices is completed");

				} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
					new POMWriter().generatePOMFiles(new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName()), projectFile.getName(), sessionStore, projectFile, springBootAppMap,
							reportGenerationDataDTO);
				}

				new PrepareSpringBoot().generateSpringBootFiles(serviceMap, projectFile, springBootAppMap, sessionStore,
						serviceAppMap, reportGenerationDataDTO.getPlatformPrograms());

				logger.debug("Generation of Spring Boot files for MacroServices is completed");

				// Generate Spring Boot controller files

				new GenerateSpringBootController().generateSpringBootController(serviceMap, programMap, projectFile,
						serviceAppMap, sessionStore, libProperties, keyList);

				logger.debug("Generation of Spring Boot Controller files for MacroServices is completed");

				new JavaInterceptorGenerator().generate(serviceMap, projectFile, sessionStore, serviceAppMap);

				new GenerateApplicationYml().generateApplicationYml(serviceMap, projectFile, sessionStore, serviceAppMap);
				logger.debug("Generation of YML files for MacroServices is completed");

				UtilityFilesGenerator filesGenerator = new UtilityFilesGenerator();
				filesGenerator.copyOrGenerateUtilityFiles(serviceMap, projectFile, sessionStore, serviceAppMap);
				logger.debug("Generation of Utility files for MacroServices is completed");

				// Quartz files are written only for the scheduler value Spring Quartz, case
				// ignored.
				if ((sessionStore != null) && (sessionStore.get("targetScheduler") != null)
						&& (sessionStore.get("targetScheduler").equalsIgnoreCase("Spring Quartz"))) {
					new QuartzUtility().generateQuartzUtilityFiles(serviceMap, projectFile, springBootAppMap,
							sessionStore, serviceAppMap);
					logger.debug("Generation of Spring Quartz files for MacroServices is completed");

				}

				// flyWayUtilityRequired must read true after trimming, case ignored; any other
				// value, or no value, skips Flyway.
				if (prop != null && prop.get("flyWayUtilityRequired") != null
						&& prop.get("flyWayUtilityRequired").toString().trim().equalsIgnoreCase("true")) {
					filesGenerator.copyFlyWayUtility(new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING).getAbsolutePath(), sessionStore, serviceMap, projectFile,
							serviceAppMap);
					logger.debug("Generation of flyway files for MacroServices is completed");

				}

				// JaxbContent for MacroService
				HashMap<?, ?> soapServiceMap = objectHolder.getSoapServiceMap();
				// JAXB content is written only when the SOAP service map held by objectHolder has
				// at least one key.
				if (!soapServiceMap.keySet().isEmpty()) {
					new SoapServiceWriter().generateJaxBContent(serviceMap, projectFile, objectHolder, soapServiceMap,
							serviceAppMap, sessionStore);

				}

				// MyBatis XML files are written from ibatisXmlMap whenever xmlMap has any entry.
				if (!xmlMap.isEmpty()) {
					new MybatisFileWriter().generateIbatisXmlFile(ibatisXmlMap, projectFile, serviceMap, serviceAppMap,
							sessionStore);
				}

				generateTestCases(serviceMap, projectFile, serviceAppMap, sessionStore);
				logger.debug("Generation of Test case files for MacroServices is completed");

				// Create Gradle build at serviceApp level
				if ("Gradle".equalsIgnoreCase(strSourceBuildTool) || "Gradle".equalsIgnoreCase(strTargetBuildTool)) {
					new Maven2GradleConverter().maven2Gradle(serviceMap, projectFile, serviceAppMap, false, null);
					logger.debug("Conversion of POM files to Gradle for MacroServices is completed");
				}

				// Unlike the replatform path, Terraform here depends on targetIAC being Terraform,
				// case ignored.
				boolean terraformRequired = ("Terraform".equalsIgnoreCase(targetIac));
				if (terraformRequired) {
					new TerraformWriter().WriteTerraformScripts(sessionStore, targetDesign, projectFolderPath,
							projectFile, serviceMap, serviceAppMap);
				}

				if ((sessionStore.get("batch process exists") != null)) {
					String strBatchExist = sessionStore.get("batch process exists");
					// Batch files are written only for the value Y, case ignored.
					if ((strBatchExist != null) && (strBatchExist.equalsIgnoreCase("Y"))) {
						new SpringBatchWriter().writeBatchFiles(serviceMap, projectFile, sessionStore, serviceAppMap);
						logger.debug("Generation of Spring Batch is completed");
					}

				}

				if (Boolean.parseBoolean(isSpringXMLEnabled)) {
					convertSpringBeanXML(projectFile, sessionStore, prop, serviceMap, serviceAppMap);
				}
				
				
				// Failures in the entity XML conversion are logged here, so the Struts and web
				// steps below still run.
				try {
					
					// The flag is read inside the inner try, so a missing or false value just
					// skips conversion without reaching the outer catch.
					if (Boolean.parseBoolean(prop.getProperty("entity.xml.annotations.conversion"))) {
						
					List<Path> pathList;
					try (Stream<Path> stream = Files
							.walk(Paths.get(projectFile.getAbsolutePath()))) {
						// pathList holds every regular file under the source project, normalized;
						// the .hbm.xml mapping files are picked from it below.
						pathList = stream.map(Path::normalize).filter(Files::isRegularFile)

								.collect(Collectors.toList());
					}

					// Under the Rearchitect designs each service folder is given its own files, so it
					// gets the entities whose classes it holds; otherwise each .hbm.xml file is given
					// the full list of project files for the one application.
					boolean perService = "Rearchitect to Cloud Native on CaaS".equalsIgnoreCase(targetDesign)
							|| "Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign);
					Map<String, List<Path>> servicePathLists = new HashMap<>();
					if (perService) {
						for (String serviceFolder : appSet) {
							// Each folder's list comes from that folder in the generated output
							// tree, while pathList comes from the source project.
							try (Stream<Path> stream = Files.walk(Paths.get(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName(), serviceFolder))) {
								servicePathLists.put(serviceFolder, stream.map(Path::normalize).filter(Files::isRegularFile)
										.collect(Collectors.toList()));
							}
						}
					}

					// Example: two .hbm.xml files and three folders in appSet give six
					// createObject calls, each pairing one mapping file with one folder's file
					// list.
					for (Path fileName : pathList) {

						if (fileName.toFile().getName().endsWith(".hbm.xml")) {
							EntityXmlToAnnotationProcessor ex = new EntityXmlToAnnotationProcessor();
							if (perService) {
								for (Entry<String, List<Path>> servicePaths : servicePathLists.entrySet()) {
									ex.createObject(fileName.toFile(), servicePaths.getValue(), projectFile, servicePaths.getKey());
								}
							} else {
								// Outside the Rearchitect designs, the folder argument is null and
								// the source project's full file list is passed.
								ex.createObject(fileName.toFile(), pathList, projectFile, null);
							}

						}
					}
					logger.info("Entity Conversion complete");
					
				}
				}
				catch(Exception ex) {
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}
				
				// The same flag decides both the Action-to-DAO rewrite and how controllers are
				// generated in the web part.
				boolean convertActionDao = Boolean
						.parseBoolean(prop.getProperty("struts.action.convertdao"));
				// This rewrites serviceMap in place after all macroservice steps, so only the web
				// part and the merge see the renamed keys.
				modifyStructActionclass(serviceMap, convertActionDao);

				generatedWebPart(serviceMap, importedFileMap, convertActionDao, programMap, controllerMap, projectFile,
						strTargetEnvExist, sessionStore, reportGenerationDataDTO, projectFolderPath, strSourceBuildTool,
						strTargetBuildTool);

				// Groups the macroservices as config/generated_macroservices.properties lists them.
				if (Boolean.parseBoolean(sessionStore.get("merge.macroservices"))) {
					// merge.macroservices is read from sessionStore, not from prop; a missing
					// value parses as false.
					new MergeMacroServices().mergeMacroServices(projectFile.getName(), sessionStore, reportGenerationDataDTO);
				}

			}
		} catch (Exception ex) {

			// Failures from any step without its own handler land here and are logged, and the
			// caller gets no exception.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * This converts the Spring bean XML files named in spring.bean.xml.files, a comma list, into
	 * configuration classes. The property must be set when conversion is enabled.
	 */
	private void convertSpringBeanXML(File projectFile, HashMap<String, String> sessionStore, Properties prop,
			Map<String, File> serviceMap, Map<String, String> serviceAppMap) {

		// Each comma-separated name is trimmed, so "a.xml, b.xml" yields a.xml and b.xml.
		String springXMLName = prop.getProperty("spring.bean.xml.files");
		List<String> beanFileList = new ArrayList<>();
		// Both maps are shared across all listed files, so each writer call sees the beans of
		// every file parsed so far, keyed by file name.
		Map<String, Map<String, Bean>> beanClassesObject = new HashMap<>();
		Map<String, List<String>> importMap = new HashMap<>();
		StringTokenizer beanFileName = new StringTokenizer(springXMLName, ",");
		while (beanFileName.hasMoreElements()) {

			beanFileList.add(beanFileName.nextToken().trim());

		}

		try {
			List<Path> pathList;
			try (Stream<Path> stream = Files
					.walk(Paths.get(projectFile.getAbsolutePath()))) {
				pathList = stream.map(Path::normalize).filter(Files::isRegularFile)

						.collect(Collectors.toList());
			}

			// Names match file names anywhere under the project, case ignored. A name that matches
			// several files parses and writes each one, and a later parse replaces the earlier
			// entry under the same file-name key.
			for (String fName : beanFileList) {

				for (Path fileName : pathList) {

					if (fName.equalsIgnoreCase(fileName.toFile().getName())) {
						readingXML(fileName.toFile(), beanClassesObject, importMap);
						// The writer runs even when parsing failed, because readingXML prints JAXB
						// errors instead of throwing.
						new SpringConfigurationWriter().writeSpringConfigurationClass(fileName.toFile(),
								beanClassesObject, sessionStore, projectFile, serviceMap, serviceAppMap, importMap);

					}
				}
			}
		} catch (Exception e) {
			// An exception from the walk or from any file stops the remaining files; it is printed
			// and not rethrown, so writeForJeeSourceStack continues.
			e.printStackTrace();
		}

	}

	/**
	 * Unmarshals one Spring beans file with JAXB and records each bean, plus an import line for
	 * each bean class, under the file's name.
	 */
	private void readingXML(File xmlFile, Map<String, Map<String, Beans.Bean>> beanClassesObject,
			Map<String, List<String>> importMap) {

		Map<String, Bean> beanClassElements = new HashMap<>();
		List<String> importStmt = new ArrayList<>();
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Beans.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			Beans beans = (Beans) jaxbUnmarshaller.unmarshal(xmlFile);
			for (Bean bean : beans.getBean()) {
				String classpath = bean.getClazz();
				String beanId = bean.getId();
				// The key is class plus id, e.g. a.b.OrderDao-orderDao, so a second bean with the
				// same class and id replaces the first; import lines are not deduplicated.
				beanClassElements.put(classpath + "-" + beanId, bean);
				importStmt.add("import " + classpath + ";");
			}
			// Both maps are updated only after the whole file parses, so a JAXB failure leaves
			// them unchanged for this file.
			beanClassesObject.put(xmlFile.getName(), beanClassElements);
			importMap.put(xmlFile.getName(), importStmt);

		} catch (JAXBException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the web part in order: controllers from controllerMap, then Docker and Jenkins files,
	 * Maven batch files, a web POM, copied client files and an optional Gradle conversion.
	 */
	private void generatedWebPart(Map<String, File> serviceMap, HashMap<String, File> importedFileMap,
			boolean convertActionDao, HashMap<String, EachProgram> programMap, HashMap<String, File> controllerMap,
			File projectFile, String strTargetEnvExist, HashMap<String, String> sessionStore,
			ReportGenerationDataDTO reportGenerationDataDTO, String projectFolderPath, String strSourceBuildTool,
			String strTargetBuildTool) {

		// Generate Controller files

		Iterator<String> controllerIterator = controllerMap.keySet().iterator();

		while (controllerIterator.hasNext()) {

			String controllerName = controllerIterator.next();
			new ControllerGenerator().generateController(programMap, controllerMap, projectFile, controllerName,
					serviceMap, importedFileMap, convertActionDao);
		}
		logger.debug("Generation of Controller files for Web is completed");

		File parentDirectory = new File(
				projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING + projectFile.getName());

		// Generate docker and jenkins file if not private cloud
		if ((strTargetEnvExist != null) && (!strTargetEnvExist.contains("Private Cloud"))) {

			new DockerWriter().generateDockerFile(parentDirectory, "Web");
			logger.debug("Generation of Docker files for Web is completed");

			new JenkinsWriter().generateJenkinsFile(parentDirectory, sessionStore);
			logger.debug("Generation of Jenkins files for Web is completed");

			logger.debug("Generation of Session Cache files for Web is completed");

		}

		// Generate Maven build batch files
		new MavenBuildBatchWriter().generateMavenBuildBatchFilesForWeb(projectFolderPath, projectFile);
		logger.debug("Generation of Maven Batch files for Web is completed");

		new POMWriter().generatePOMForWeb(projectFile, sessionStore, reportGenerationDataDTO.getPackageMap());
		logger.debug("Generation of POM files for Web is completed");

		new WebClientFilesWriter().copyWebClientViewRelatedFiles(new File(projectFolderPath), projectFile);
		logger.debug("Copying of Web/client files for Web is completed");

		// Unlike the other Gradle checks, this one needs a non-null source value and matches
		// Gradle case-sensitively.
		if ((strSourceBuildTool != null) && ((strSourceBuildTool.equals("Gradle")) || (strTargetBuildTool.equals("Gradle")))) {

			new Maven2GradleConverter().maven2GradleWeb(projectFile);
			logger.debug("Conversion of POM files to Gradle for Web is completed");

		}

	}

	/**
	 * Looks up the report's target entries and keeps each value whose key contains
	 * PRIMARY_SERVICE; the list is empty when none match.
	 */
	private List<String> getPrimaryServicePaths(ReportGenerationDataDTO reportGenerationDataDTO) {

		Map<String, String> targetMap = new DefineTargetService()
				.getDefineTargetEntityByReportId(reportGenerationDataDTO.getReportId());

		List<String> primaryServicePaths = new ArrayList<>();
		for (Entry<String, String> entry : targetMap.entrySet()) {
			if (entry.getKey().contains("PRIMARY_SERVICE")) {
				primaryServicePaths.add(entry.getValue());
			}
		}
		return primaryServicePaths;

	}

	/**
	 * Copies a web module found directly under input/Projects/<project> into
	 * output/<project>/src/main/webapp, then copies that output's WEB-INF content into
	 * src/main/resources.
	 */
	public void copyWebClientViewRelatedFiles(File projectFolderPath, File projectFile) {

		try {

			String webAppPathIn = projectFolderPath + "//input//Projects//" + projectFile.getName();

			String webAppPathOut = projectFolderPath + "//output//" + projectFile.getName() + "//src//main//";
			String webAppPathName = "";
			AmazeFileUtil.createDirectory(webAppPathOut);
			if (new File(webAppPathIn).exists()) {
				for (File webFile : new File(webAppPathIn).listFiles()) {

					String webProjectName = "";
					// The text after the last separator is the child's name; e.g.
					// .../Projects/shop/ShopWeb gives ShopWeb, which matches web.
					int lastIndex = webFile.getAbsolutePath().lastIndexOf(File.separator);
					if (lastIndex > 0) {
						webProjectName = webFile.getAbsolutePath().substring(lastIndex + 1,
								webFile.getAbsolutePath().length());
					}
					// When several children match, the last one in listing order wins, and
					// File.listFiles does not fix that order.
					if (webProjectName.toLowerCase().contains("web") || webProjectName.toLowerCase().contains("www")) {
						webAppPathName = webFile.getAbsolutePath();

					}
				}

			}
			if (new File(webAppPathName).exists()) {
				File destDir = new File(webAppPathOut + File.separator + "webapp");
				if (!destDir.exists()) {
					AmazeFileUtil.createDirectory(destDir.getAbsolutePath());
				}
				AmazeFileUtilRpt.copyFileForWeb(new File(webAppPathName), destDir, false);
			}
			String webAppResourceIn = projectFolderPath + "//output//" + projectFile.getName()
					+ "//src//main//webapp//WEB-INF";
			String webAppResourceOut = projectFolderPath + "//output//" + projectFile.getName()
					+ "//src//main//resources";
			String webRoot = projectFolderPath + "//output//" + projectFile.getName() + "//WebRoot";
			String webContent = projectFolderPath + "//output//" + projectFile.getName() + "//WebContent";
			// This checks the output tree, so it finds WEB-INF only if the copy above placed it
			// there or it already existed.
			if (new File(webAppResourceIn).exists()) {

				AmazeFileUtilRpt.copyFileForWeb(new File(webAppResourceIn), new File(webAppResourceOut), true);

				// Either WebRoot or WebContent existing triggers the step, but only WebRoot is
				// deleted; FileUtils.deleteDirectory returns quietly when WebRoot is absent.
				if (new File(webRoot).exists() || (new File(webContent).exists())) {

					FileUtils.deleteDirectory(new File(webRoot));
				}

			}

		} catch (IOException ex) {
			// Only IOExceptions are caught here; other exceptions go to the caller.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Writes controller unit, service unit, functional and performance tests, in that order.
	 */
	private void generateTestCases(Map<String, File> serviceMap, File projectFile, Map<String, String> serviceAppMap,
			HashMap<String, String> sessionStore) {

		new GenerateControllerUnitTest().generateSpringBootControllerUnitTest(serviceMap, projectFile, serviceAppMap,
				sessionStore);

		new GenerateServiceUnitTest().generateServiceUnitTestCase(serviceMap, projectFile, serviceAppMap,
				sessionStore);
		new GenerateFunctionalTest().generateFunctionalTestCase(serviceMap, projectFile, serviceAppMap, sessionStore);
		new GeneratePerformanceTest().generatePerformanceTestCase(serviceMap, projectFile, serviceAppMap, sessionStore);

	}

	/**
	 * Clears the static exactFilesUnderPackage first, so a value left by an earlier project cannot
	 * be carried over. It then passes the project's top-level entries and src to
	 * RecursivePrintFile, and updates projectInfo only if that walk set a path.
	 */
	private void findSrcProjectStructure(String projectFolderPath, File projectFile2, ProjectInfo projectInfo)
			throws IOException {

		File[] fileList = projectFile2.listFiles();
		AmazeFileUtilRpt.exactFilesUnderPackage = null;
		AmazeFileUtilRpt.RecursivePrintFile(fileList, 0, 0, "src");
		if (AmazeFileUtilRpt.exactFilesUnderPackage != null)
			projectInfo.setExtractSrcFilePath(AmazeFileUtilRpt.exactFilesUnderPackage);
	}

	/**
	 * When enabled, converts each service's Action class to a DAO file and rewrites serviceMap.
	 * Failed conversions are dropped, and each converted key gets Service in place of Action and
	 * points to the new DAO file.
	 */
	public void modifyStructActionclass(Map<String, File> serviceMap, boolean convertActionDao) {
		if (convertActionDao) {
			Map<String, File> tempServiceMap = new HashMap<>();
			List<String> removeActions = new ArrayList<>();
			Iterator<String> actionService = serviceMap.keySet().iterator();
			while (actionService.hasNext()) {

				String actionFilename = actionService.next();
				File actionFile = serviceMap.get(actionFilename);
				String daoFileName = "";
				if (actionFile.getAbsolutePath().endsWith(ACTIONFILE)) {

					String[] parts = actionFile.getAbsolutePath().split(ACTIONFILE);
					// Example: /p/LoginAction.java splits to [/p/Login], which joins back to
					// /p/Login, and DAOFILE then gives /p/LoginDao.java.
					daoFileName = String.join(",", parts) + DAOFILE;
				} else {

					// A file not ending in Action.java is passed with the same path as both source
					// and target.
					daoFileName = actionFile.getAbsolutePath();
				}

				StrutsActionToDao actionToDao = new StrutsActionToDao();
				boolean isConverted = actionToDao.convertActionClassesToDao(actionFile.getAbsolutePath(), daoFileName);
				if (!isConverted) {

					removeActions.add(actionFilename);
				}
				// Every service goes into tempServiceMap, failures included; the removal below
				// keeps failed ones from being renamed.
				tempServiceMap.put(actionFilename, new File(daoFileName));

			}

			// Removals and renames wait until iteration ends, because changing a HashMap during
			// iteration over its keys throws ConcurrentModificationException.
			removeActions.stream().forEach(removeAction -> {
				File file = serviceMap.remove(removeAction);
			});

			tempServiceMap.entrySet().stream().forEach(ser -> {

				File serviceMapKey = serviceMap.get(ser.getKey());
				if (ser.getKey() != null && !ser.getKey().equals("") && serviceMapKey != null) {
					serviceMap.remove(ser.getKey());
					// replace swaps every Action in the key, e.g. LoginAction becomes LoginService
					// and ActionLogAction becomes ServiceLogService. A new key equal to an
					// existing one overwrites that entry.
					serviceMap.put(ser.getKey().replace("Action", "Service"), ser.getValue());
				}

			});
			logger.debug("Generation of DAO methods from Action classes for MacroServices is completed");
		}
	}

}
