/*
 * Assesses one project folder in a fixed order inside run(). The steps are an optional
 * library-table refresh, the assessment and report rows, a two-pass depth-first walk that routes
 * each file to readers by its suffix, the DB.xml databases, and finally the report-data save and
 * the report writers. All findings collect in instance maps that the readers fill in place, and
 * the same map fields are then handed to both ReportGenerationDataDTO and ReportDataDTO.
 * loadReaderData must run before the second walk pass, because readFile uses the readers and
 * servicePatterns it builds. Any exception ends run() in its catch block, which only logs it.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.runner.DbReader;
import com.valtavel.amaze.engine.core.dto.BaseDTO;
import com.valtavel.amaze.engine.core.dto.ReportDTO;
import com.valtavel.amaze.engine.core.dto.ReportDataDTO;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.service.CommonReportService;
import com.valtavel.amaze.engine.core.service.ConfirmDiscoveryService;
import com.valtavel.amaze.engine.core.service.DbConfigurationService;
import com.valtavel.amaze.engine.core.service.DefineTargetService;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachIO;
import com.valtavel.amaze.engine.core.util.EachLog;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;
import com.valtavel.amaze.engine.core.util.writer.ReportWriter;
import com.valtavel.amaze.engine.reader.AntReader;
import com.valtavel.amaze.engine.reader.BuildAutomationReader;
import com.valtavel.amaze.engine.reader.CobolServiceReader;
import com.valtavel.amaze.engine.reader.DbDecomissionedReader;
import com.valtavel.amaze.engine.reader.DecomissionedReader;
import com.valtavel.amaze.engine.reader.DeprecatedReader;
import com.valtavel.amaze.engine.reader.GradleReader;
import com.valtavel.amaze.engine.reader.InfraAutomationReader;
import com.valtavel.amaze.engine.reader.LocReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;
import com.valtavel.amaze.engine.reader.SQLQueryReader;
import com.valtavel.amaze.engine.reader.ServiceReader;
import com.valtavel.amaze.engine.reader.TypeReader;
import com.valtavel.amaze.engine.reader.UIReader;
import com.valtavel.amaze.engine.reader.VersionReader;
import com.valtavel.amaze.engine.reader.WebConfigReader;
import com.hexaware.authentication.model.ProxyObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs the assessment of one project. It saves the assessment and report rows and the target and
 * source choices, classifies every file of the project through the readers, analyses the
 * databases of config/DB.xml, and saves the report data that ProjectAnalyzer reads back. The
 * setters must be called before run(). The getters return the live maps, not copies.
 */
public class CloudReadinessProjectAnalyzer implements Runnable {

	private static Logger logger = LogManager.getLogger(CloudReadinessProjectAnalyzer.class);
	/**
	 * The source choices saved through ConfirmDiscoveryService, read from the target map under
	 * these names.
	 */
	private static final String[] SOURCE_CHOICES = { "Application Server", "Message Broker", "Batch", "Scheduler",
			"Build", "CD", "CI", "IAC", "unitTestTool", "funcTestTool", "RDBMS DB" };
	/**
	 * The target choices (config.properties), read with get("targetDbServer"), get("SelectedTechnology"), ...
	 */
	protected Map<String, Object> targetMap = new HashMap<>();
	private File projectFile;
	private Properties prop = new Properties();
	private String userMailId;
	private ProxyObject proxy;
	private Long assessmentID;
	private ReportGenerationDataDTO reportGenerationDataDTO;
	/**
	 * Carries the current .NET project name and the .NET flag during the walk, and is passed to
	 * most readers and then to the report DTO.
	 */
	private ObjectHolder objectHolder = new ObjectHolder();
	/**
	 * The central result map that nearly every reader in readFile writes into; VersionReader, the
	 * two ReportWriter cleaners and both DTOs read it afterwards.
	 */
	private HashMap<String, EachProgram> programMap = new HashMap<>();
	private HashMap<String, EachProgram> javaMap = new HashMap<>();
	private HashMap<String, EachProgram> cSharpMap = new HashMap<>();
	private HashMap<String, EachProgram> xmlMap = new HashMap<>();
	private HashMap<String, EachProgram> unitTestMap = new HashMap<>();
	private HashMap<String, EachProgram> funcTestMap = new HashMap<>();
	private HashMap<String, EachProgram> buildMap = new HashMap<>();
	private HashMap<String, EachProgram> infraMap = new HashMap<>();
	private HashMap<String, EachIO> fileIOMap = new HashMap<>();
	private HashMap<String, EachLog> logMap = new HashMap<>();
	private HashMap<String, Map<String, EachProgram>> classifiedPrograms = new HashMap<>();
	private HashMap<String, Map<String, EachProgram>> platformPrograms = new HashMap<>();
	/**
	 * Filled by the Java and C# classifiers during the second pass, then pruned by
	 * cleanMacroAPIForSaveInDB before it is saved.
	 */
	private HashMap<String, Boolean> macroServiceInitiators = new HashMap<>();
	private HashMap<String, Boolean> microServiceInitiators = new HashMap<>();
	private HashMap<String, Boolean> macroServiceInitiatorsByVerb = new HashMap<>();
	private HashMap<String, EachProgram> dummyServiceMap = new HashMap<>();
	private HashMap<String, EachProgram> schedulerMap = new HashMap<>();
	private HashMap<String, EachProgram> realBatchMap = new HashMap<>();
	/**
	 * Filled for every file in the first pass, so the second pass can look up DAO classes defined
	 * anywhere in the tree, including folders walked later.
	 */
	private Map<String, File> daoMap = new HashMap<>();
	private Map<String, String> interImplMap = new HashMap<>();
	/**
	 * WCF contracts found in .cs files during the first pass; getNetFileType reads them in the
	 * second pass, and the map also goes to the report DTO.
	 */
	private Map<String, File> wcfContractMap = new HashMap<>();
	/**
	 * Keyed by program name, so when two .svc files share a name, the one walked later replaces
	 * the earlier one.
	 */
	private Map<String, File> svcMap = new HashMap<>();
	private HashMap<String, File> controllerMap = new HashMap<>();
	private HashMap<String, File> controllerMapAlias = new HashMap<>();
	private HashMap<String, File> importedFileMap = new HashMap<>();
	private HashMap<String, File> serviceMap = new HashMap<>();
	private HashMap<String, File> serviceMapAlias = new HashMap<>();
	/**
	 * Raw map used only as the table sink of CobolServiceReader.
	 */
	private HashMap tables = new HashMap();
	private HashMap<String, FrameworksLibrariesInfo> packageMap = new HashMap<>();
	private Map<String, POMBuildInfo> pomBuildMap = new HashMap<>();
	/**
	 * Collects hits from deprecatedReader, decomissionedReader and dbDecomissionedReader; it is
	 * handed to the writers as the Tomcat replatform list, not saved with the report data.
	 */
	private HashMap<String, EachProgram> refactoringRequired = new HashMap<>();
	/**
	 * Filled only by containerizationReader, which scans source files for the decommissioned APIs.
	 */
	private HashMap<String, EachProgram> containerizationRefactoringRequired = new HashMap<>();
	/**
	 * Loaded from servicePatterns.txt before the walk; the classifiers and
	 * cleanMacroAPIForSaveInDB read it.
	 */
	private List<String> servicePatterns = new ArrayList<>();
	/**
	 * Filled only by analyzDatabase from config/DB.xml and read by DbReader and the writers; it
	 * stays empty when DB.xml is absent or lists nothing.
	 */
	private HashMap<Integer, EachDatabase> dbDetailMap = new HashMap<>();
	private List<String> schemaNames = new ArrayList<>();
	/**
	 * Each of these four readers is built in loadReaderData and stays null until then, so readFile
	 * cannot run before it.
	 */
	private DeprecatedReader deprecatedReader;
	private DeprecatedReader containerizationReader;
	private DecomissionedReader decomissionedReader;
	private DbDecomissionedReader dbDecomissionedReader;
	/**
	 * Set from lookup.local.nuget.table of app-config.properties and passed on to each C#
	 * build-automation read.
	 */
	private boolean lookupLocalNugetTable;

	/**
	 * The setters are synchronized so a caller thread can configure the instance before the worker
	 * thread starts run().
	 */
	public synchronized void setProjectFile(File projectFile) {
		this.projectFile = projectFile;
	}

	public synchronized void setProperties(Properties properties) {
		this.prop = properties;
	}

	/**
	 * The caller's map is kept as is, so its later changes are seen here, and step 1 saves
	 * whatever it holds when run() reaches that step.
	 */
	public synchronized void setTargetMap(Map targetMap) {
		this.targetMap = targetMap;
	}

	public synchronized void setMailId(String mailId) {
		this.userMailId = mailId;
	}

	public synchronized void setProxy(ProxyObject proxy) {
		this.proxy = proxy;
	}

	public synchronized void setAssessmentID(Long assessmentID) {
		this.assessmentID = assessmentID;
	}

	/**
	 * Optional: when this is left null, run() creates an empty DTO before filling it.
	 */
	public synchronized void setReportGenerationDataDTO(ReportGenerationDataDTO reportGenerationDataDTO) {
		this.reportGenerationDataDTO = reportGenerationDataDTO;
	}

	@Override
	public void run() {
		try {
			// projectFile must have been set, since its name is used from this line on.
			logger.info("Assessing App Name - " + projectFile.getName());
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// Ends in a separator, so file names such as "DB.xml" are appended directly.
			String configPath = projectFolderPath + File.separator + "config" + File.separator;
			// config/libraryupdate.txt with library.update=true refreshes the library master table
			// from the registries before the walk: the project's java_library.txt and
			// dotnet_library.txt names, then its pom.xml and .sln/.csproj/.proj files
			// (update.existing.library=true also refreshes every row already in the table).
			Properties libraryUpdate = ReaderUtil.readPropertiesFile(AmazeAssessmentCoreCnsts.FRAMWORK_LIBRARY_UPDATE_FILE_NAME);
			// A missing libraryupdate file yields null and skips the refresh; any value other than
			// "true" (ignoring case) also skips it.
			if (libraryUpdate != null && Boolean.parseBoolean(libraryUpdate.getProperty(AmazeAssessmentCoreCnsts.FRAMWORK_LIBRARY_UPDATE_FLAG))) {
				Properties appConfig = ReaderUtil.getAppConfigProperties();
				com.valtavel.amaze.engine.core.service.FrameworkLibraryMasterService libraryMasterService = new com.valtavel.amaze.engine.core.service.FrameworkLibraryMasterService(userMailId);
				// Without app-config.properties the registry URLs are never set and the refresh
				// runs without them.
				if (appConfig != null) {
					libraryMasterService.setNexusUrl(appConfig.getProperty("nexus_url"));
					libraryMasterService.setNexusUrlForPublicRepo(appConfig.getProperty("nexus_url_for_public_repo"));
				}
				libraryMasterService.updateFrameworkLibraryMasterTable(projectFile,
						Boolean.parseBoolean(libraryUpdate.getProperty(AmazeAssessmentCoreCnsts.UPDATE_EXISTING_LIBRARY)));
			}

			// 1. Assessment and report rows, then the target and source choices.
			BaseDTO assessmentDTO = new BaseDTO();
			assessmentDTO.setUserMailId(userMailId);
			new CommonReportService().saveAssessmentEntity(assessmentDTO);
			// Replaces any value given through setAssessmentID with the id of the newly saved row.
			assessmentID = assessmentDTO.getAssessmentID();
			// Returning here keeps a failed save from producing report rows tied to no assessment.
			if (assessmentID == null) {
				logger.error("The assessment of " + projectFile.getName() + " could not be saved; it is skipped");
				return;
			}
			ReportDTO reportDTO = new ReportDTO();
			reportDTO.setAssessmentID(assessmentID);
			reportDTO.setUserMailId(userMailId);
			reportDTO.setReportName(projectFile.getName());
			new CommonReportService().saveReportEntityData(reportDTO);
			// 'T' stores these entries as target choices; the source choices below are saved
			// separately.
			new DefineTargetService().save(targetMap, assessmentID, 'T');
			Map<String, String> sourceMap = new HashMap<>();
			// Only the choices present with a non-null value are copied, as their toString() text,
			// so an unset choice leaves no row.
			for (String sourceChoice : SOURCE_CHOICES) {
				if (targetMap.get(sourceChoice) != null) {
					sourceMap.put(sourceChoice, targetMap.get(sourceChoice).toString());
				}
			}
			new ConfirmDiscoveryService().save(sourceMap, reportDTO, AmazeAssessmentCoreCnsts.SOURCE_COMOBO_VALUE);

			if (reportGenerationDataDTO == null) {
				reportGenerationDataDTO = new ReportGenerationDataDTO();
			}
			// Ties the generated reports to the report row saved above.
			reportGenerationDataDTO.setReportId(reportDTO.getReportId());
			reportGenerationDataDTO.setUserMailId(userMailId);
			reportGenerationDataDTO.setProxy(proxy);

			// 2. The data the readers need, then the walk over the project.
			loadReaderData(configPath);
			// The first pass must cover the whole tree before the second begins, because a file's
			// classification can depend on a DAO, contract or .svc found in any folder.
			walkProject(projectFile, true);
			walkProject(projectFile, false);
			// Runs after the walk, once programMap holds every classified file.
			new VersionReader().setVersion(programMap);

			// 3. The databases of config/DB.xml. For a database assessment they become the
			// assessment's configured databases, which DatabaseReadinessAnalyzer reads back.
			if (AmazeAssessmentCoreCnsts.DATABASE.equalsIgnoreCase((String) targetMap.get(AmazeAssessmentCoreCnsts.SELECTED_TECHNOLOGY))) {
				HashMap<Integer, EachDatabase> dbXmlMap = new HashMap<>();
				// The schema list given here is a throwaway list; only the schema names gathered
				// by analyzDatabase reach the report.
				new TypeReader().getDatabaseDetails(new File(configPath + "DB.xml"), dbXmlMap, new ArrayList<>(),
						(String) targetMap.get(AmazeAssessmentCoreCnsts.TARGET_DB_SRVR));
				for (EachDatabase eachDatabase : dbXmlMap.values()) {
					new DbConfigurationService().save(eachDatabase, assessmentID, userMailId);
				}
			}
			// Runs for every technology, not only for database assessments.
			analyzDatabase();

			// 4. Clean the service lists; the report data is saved after the readers of step 5.
			ReportWriter reportWriter = new ReportWriter();
			// The macro list is pruned with the micro list, programMap and the service patterns in
			// hand, and only then is the micro list pruned.
			reportWriter.cleanMacroAPIForSaveInDB(macroServiceInitiators, microServiceInitiators, programMap, servicePatterns);
			reportWriter.cleanMicroAPIForSaveInDB(microServiceInitiators, programMap);

			// The report data as the writers and ProjectAnalyzer use it. ProjectAnalyzer reloads
			// it from the database by report id, matching the rows to this programMap.
			reportGenerationDataDTO.setProgramMap(programMap);
			reportGenerationDataDTO.setUnitTestMap(unitTestMap);
			reportGenerationDataDTO.setFuncTestMap(funcTestMap);
			reportGenerationDataDTO.setInfraMap(infraMap);
			reportGenerationDataDTO.setBuildMap(buildMap);
			reportGenerationDataDTO.setXmlMap(xmlMap);
			reportGenerationDataDTO.setClassifiedPrograms(classifiedPrograms);
			reportGenerationDataDTO.setPlatformPrograms(platformPrograms);
			reportGenerationDataDTO.setMacroServiceInitiators(macroServiceInitiators);
			reportGenerationDataDTO.setMicroServiceInitiators(microServiceInitiators);
			reportGenerationDataDTO.setPackageMap(packageMap);
			reportGenerationDataDTO.setPomBuildMap(pomBuildMap);
			reportGenerationDataDTO.setProjectFile(projectFile);
			reportGenerationDataDTO.setObjectHolder(objectHolder);
			reportGenerationDataDTO.setServicePatterns(servicePatterns);
			reportGenerationDataDTO.setWcfContractMap(wcfContractMap);
			// BPELReportWriter reads the database map even when DB.xml names no database.
			reportGenerationDataDTO.setDbDetailMap(dbDetailMap);
			// Schema names go to the report only when DB.xml produced at least one database.
			if (!dbDetailMap.isEmpty()) {
				reportGenerationDataDTO.setProjectSchemaNames(schemaNames);
			}

			// 5. REPORT WRITERS: a BPEL, OSB or TIBCO BW project (SelectedTechnology) first goes
			// through its readers, which fill its lists of reportGenerationDataDTO and add its
			// service initiators; then the report data is saved, and the writer of the selected
			// technology writes the reports, which read them.
			String selectedTechnology = String.valueOf(targetMap.get(AmazeAssessmentCoreCnsts.SELECTED_TECHNOLOGY));
			if (selectedTechnology.contains("BPEL")) {
				new com.valtavel.amaze.engine.reader.bpel.BPELProjectReader().readBPELProject(projectFile, reportGenerationDataDTO);
			} else if (selectedTechnology.contains("OSB")) {
				new com.valtavel.amaze.engine.reader.osb.OSBProjectReader().readOSBProject(projectFile, reportGenerationDataDTO);
			} else if (selectedTechnology.contains("TIBCO")) {
				new com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveProjectReader().readTibcoBWFiveProject(projectFile, reportGenerationDataDTO);
			}
			// Built after the technology readers so the service initiators they add are saved too.
			ReportDataDTO reportDataDTO = new ReportDataDTO();
			reportDataDTO.setAssessmentID(assessmentID);
			reportDataDTO.setUserMailId(userMailId);
			reportDataDTO.setReportId(reportDTO.getReportId());
			reportDataDTO.setReportName(reportDTO.getReportName());
			reportDataDTO.setProgramMap(programMap);
			reportDataDTO.setUnitTestMap(unitTestMap);
			reportDataDTO.setFuncTestMap(funcTestMap);
			reportDataDTO.setInfraMap(infraMap);
			reportDataDTO.setBuildMap(buildMap);
			reportDataDTO.setXmlMap(xmlMap);
			reportDataDTO.setClassifiedPrograms(classifiedPrograms);
			reportDataDTO.setPlatformPrograms(platformPrograms);
			reportDataDTO.setPackageMap(packageMap);
			reportDataDTO.setPomBuildMap(pomBuildMap);
			reportDataDTO.setMacroServiceInitiators(macroServiceInitiators);
			reportDataDTO.setMicroServiceInitiators(microServiceInitiators);
			new CommonReportService().saveReportData(reportDataDTO);
			// The refactoring maps go only to the writers; they are set after the save, and
			// ReportDataDTO never receives them.
			reportGenerationDataDTO.setTomcatReplatformRefactoringRequired(refactoringRequired);
			reportGenerationDataDTO.setContainerizationRefactoringRequired(containerizationRefactoringRequired);
			ReportWriter.writeReports(reportGenerationDataDTO, targetMap, selectedTechnology);

			logger.info("Assessment completed for " + projectFile.getName() + " (assessment " + assessmentID
					+ ", report " + reportDTO.getReportId() + ")");
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occurred in run() of CloudReadinessProjectAnalyzer: " + ex.getMessage());
		}
	}

	/**
	 * Reads config/DB.xml and analyses its databases. DatabaseReadinessAnalyzer replaces this with
	 * the databases saved for the assessment.
	 */
	public void analyzDatabase() {
		// The path is resolved from the working directory, not from projectFile, so every project
		// reads the same DB.xml.
		File dbFile = new File(AmazeFileUtil.getCurrentDirectory() + File.separator + "config" + File.separator + "DB.xml");
		// With no DB.xml, dbDetailMap stays empty and no database output is written.
		if (dbFile.exists()) {
			new TypeReader().getDatabaseDetails(dbFile, dbDetailMap, schemaNames,
					(String) targetMap.get(AmazeAssessmentCoreCnsts.TARGET_DB_SRVR));
			// DbReader runs only when the file yielded at least one database.
			if (!dbDetailMap.isEmpty()) {
				analyzeDB(dbDetailMap, AmazeFileUtil.getCurrentDirectory(), null,
						(String) targetMap.get(AmazeAssessmentCoreCnsts.SELECTED_TECHNOLOGY));
			}
		}
	}

	/**
	 * Hands the databases to DbReader, which writes under <root>/output/DB. The technology is only
	 * logged.
	 */
	public void analyzeDB(Map dbDetailMap, String projectFolderPath, Map<String, Set<String>> databaseIgnoreObjectMap,
			String technology) {
		// The database count logged is that of the map passed in, which may differ from
		// dbDetailMap when called from elsewhere.
		logger.info("Analysing " + dbDetailMap.size() + " database(s) for " + technology);
		String dbFilesPath = projectFolderPath + File.separator + "output" + File.separator + "DB";
		// The output folder is created before DbReader writes into it.
		AmazeFileUtil.createDirectory(dbFilesPath);
		// A null ignore map is passed through unchanged.
		new DbReader().read(dbDetailMap, dbFilesPath, null, databaseIgnoreObjectMap);
	}

	/**
	 * Reads the API lists under config/: deprecated.properties (API = group: IO, HTTPSESSION,
	 * FILEHANDLING, LOGGING, COM, DEPRECATED, APPSERVER, BATCHSCHEDULER, MSGBROKER, OTHERS),
	 * decommissioned.properties and db-decommissioned.properties (API = note), db-keywords.txt and
	 * servicePatterns.txt (one entry a line, # starts a comment), and lookup.local.nuget.table of
	 * app-config.properties.
	 */
	private void loadReaderData(String configPath) {
		// Inverts the property file: an entry "a.b.C = IO" becomes propDepre {"IO": {"a.b.C":
		// "IO"}}; the group is trimmed, the API key is not.
		Map<String, Map> propDepre = new HashMap<>();
		// A missing file leaves propDepre empty, so the DeprecatedReader finds nothing.
		Properties deprecated = ReaderUtil.readPropertiesFile("deprecated.properties");
		if (deprecated != null) {
			deprecated.forEach((api, group) -> propDepre.computeIfAbsent(group.toString().trim(), g -> new HashMap<String, String>())
					.put(api.toString(), group.toString().trim()));
		}
		deprecatedReader = new DeprecatedReader(propDepre);
		// The decommissioned APIs, as group DEPRECATED, give the type-2 lines of the Containerization Readiness tab.
		HashMap<String, String> decommissioned = toMap(ReaderUtil.readPropertiesFile("decommissioned.properties"));
		// Map.of gives an immutable outer map holding the one group.
		containerizationReader = new DeprecatedReader(Map.of("DEPRECATED", decommissioned));
		// The same decommissioned map backs both containerizationReader and decomissionedReader.
		decomissionedReader = new DecomissionedReader(decommissioned);
		dbDecomissionedReader = new DbDecomissionedReader(toMap(ReaderUtil.readPropertiesFile("db-decommissioned.properties")));
		dbDecomissionedReader.setDbKeywords(readList(new File(configPath + "db-keywords.txt")));
		// Appends rather than replaces, so a second call would list each pattern twice.
		servicePatterns.addAll(readList(new File(configPath + "servicePatterns.txt")));
		Properties appConfig = ReaderUtil.getAppConfigProperties();
		// Defaults to false when app-config.properties is missing or the key is absent.
		lookupLocalNugetTable = appConfig != null
				&& Boolean.parseBoolean(appConfig.getProperty(AmazeAssessmentCoreCnsts.LOOKUP_LOCAL_NUGET_TABLE));
	}

	/**
	 * Null gives an empty map, so readers built from a missing file still get a usable map; keys
	 * and values are stored as their toString().
	 */
	private HashMap<String, String> toMap(Properties properties) {
		HashMap<String, String> map = new HashMap<>();
		if (properties != null) {
			properties.forEach((key, value) -> map.put(key.toString(), value.toString()));
		}
		return map;
	}

	/**
	 * Returns an empty list for a missing file, and on a read error logs it and keeps only the
	 * lines added before the failure.
	 */
	private List<String> readList(File file) {
		List<String> list = new ArrayList<>();
		try {
			if (file.exists()) {
				for (String line : Files.readAllLines(file.toPath())) {
					// Each line is trimmed before both checks, so "  # note" is skipped and "  Foo
					// " is stored as "Foo"; text after an entry is kept, not treated as a comment.
					if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
						list.add(line.trim());
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return list;
	}

	/**
	 * Depth first. The first pass collects what the classification looks up (DAO classes, WCF
	 * contracts, .svc files); the second hands each file to its readers. The files under a folder
	 * holding a .csproj get its name as their .NET project name.
	 */
	private void walkProject(File fileName, boolean firstPass) {
		if (fileName.isDirectory()) {
			// listFiles returns null on an I/O error, and such a folder is skipped silently.
			File[] fList = fileName.listFiles();
			if (fList != null) {
				// The name in force is saved here and restored after the children, so a .csproj
				// name applies only to its own folder and the folders below it.
				String dotNetProjectName = objectHolder.getDotNetProjectName();
				for (File file : fList) {
					// When a folder holds several .csproj files, the last one in the listing order
					// wins.
					if (file.getName().endsWith(".csproj")) {
						objectHolder.setDotNetProjectName(AmazeFileUtil.getProgramName(file));
					}
				}
				for (File file : fList) {
					walkProject(file, firstPass);
				}
				objectHolder.setDotNetProjectName(dotNetProjectName);
			}
		} else if (firstPass) {
			TypeReader typeReader = new TypeReader();
			// Every file goes to populateDaoMap, whatever its suffix; the contract and .svc
			// lookups are limited by suffix.
			typeReader.populateDaoMap(fileName, daoMap);
			if (fileName.getName().endsWith(".cs")) {
				typeReader.populateWCFContract(fileName, wcfContractMap);
			}
			if (fileName.getName().endsWith(".svc")) {
				svcMap.put(AmazeFileUtil.getProgramName(fileName), fileName);
			}
		} else {
			readFile(fileName);
		}
	}

	/**
	 * The file kind, by name, decides the readers. Files of no known kind are not recorded.
	 */
	private void readFile(File fileName) {
		// lowerName serves only the web.config check; every other test is case-sensitive.
		String name = fileName.getName();
		String lowerName = name.toLowerCase();
		TypeReader typeReader = new TypeReader();
		// Stays true unless no branch below matches; only classified files get a line count and
		// the DB-decommission scan.
		boolean classified = true;
		boolean sourceCode = false;
		// This flag is set independently of the branch chosen below, so .sln and .csproj files
		// mark the project as .NET while being classified as web files.
		if (isOneOf(name, ".cs", ".sln", ".csproj", ".vbproj")) {
			objectHolder.setDotNetProject(true);
		}
		// Branch order matters: "Default.aspx.cs" must meet the .aspx.cs test before the plain .cs
		// test, or it would go to getNetFileType.
		if (name.endsWith(".java")) {
			typeReader.getJavaFileType(fileName, fileIOMap, logMap, programMap, classifiedPrograms, platformPrograms, javaMap,
					unitTestMap, funcTestMap, macroServiceInitiators, microServiceInitiators, servicePatterns,
					macroServiceInitiatorsByVerb, dummyServiceMap, schedulerMap, realBatchMap, objectHolder, daoMap, interImplMap);
			new UIReader().getUIControllerType(fileName, programMap, controllerMap, controllerMapAlias, importedFileMap);
			new ServiceReader().getJavaServiceType(fileName, programMap, serviceMap, serviceMapAlias, servicePatterns, objectHolder, daoMap);
			sourceCode = true;
		} else if (name.endsWith(".aspx.cs") || name.endsWith(".ascx.cs") || name.endsWith(".asax.cs") || name.endsWith(".asp.cs")) {
			typeReader.getWebFileType(fileName, programMap, classifiedPrograms, platformPrograms, javaMap, xmlMap, 0, objectHolder);
			sourceCode = true;
		} else if (name.endsWith(".cs")) {
			typeReader.getNetFileType(fileName, fileIOMap, logMap, programMap, classifiedPrograms, platformPrograms, cSharpMap,
					unitTestMap, funcTestMap, macroServiceInitiators, microServiceInitiators, servicePatterns,
					macroServiceInitiatorsByVerb, dummyServiceMap, schedulerMap, realBatchMap, objectHolder, wcfContractMap, daoMap, svcMap);
			sourceCode = true;
		} else if (isOneOf(name, ".c", ".cpp", ".cc", ".xaml", ".vb", ".rpt", ".vbs", ".wsf", ".asmx", ".resx", ".vc", ".ocx")) {
			// .xaml.vb ends in .vb too; VBServiceInitiatorReader runs inside for .vb and .xaml.
			typeReader.getC_Cpp_Vb_FileType(fileName, programMap, classifiedPrograms, platformPrograms, objectHolder);
			// Of this group only .vb files get the deprecated and SQL scans: "Form1.xaml.vb"
			// yields true, "App.xaml" false.
			sourceCode = name.endsWith(".vb");
		} else if (isOneOf(name, ".frm", ".cls")) {
			typeReader.getVisualBasicFileType(fileName, programMap, classifiedPrograms, platformPrograms);
		} else if (isOneOf(name, ".cbl", ".CBL", ".jcl", ".cl")) {
			typeReader.getCobolFileType(fileName, programMap, classifiedPrograms, platformPrograms, objectHolder);
			new CobolServiceReader().getCobolServiceType(fileName, programMap, serviceMap, tables);
		} else if (isOneOf(name, ".tf", ".tfvars", ".tpl", ".pp", ".j2")) {
			typeReader.getIACFileType(fileName, programMap, classifiedPrograms, platformPrograms);
		} else if (isOneOf(name, ".yml", ".yaml")) {
			typeReader.getConfigFileType(fileName, programMap, classifiedPrograms);
		} else if (name.endsWith(".accdb")) {
			typeReader.getMSAccessFileType(fileName, programMap, classifiedPrograms, platformPrograms);
		} else if (isOneOf(name, ".dpr", ".dproj", ".dfm", ".pas")) {
			typeReader.getDelphiFileType(fileName, programMap, classifiedPrograms, platformPrograms);
		} else if (isOneOf(name, ".pbl", ".pbw", ".pbt", ".srd", ".srw", ".srm", ".sru", ".srs", ".srp", ".srf", ".srq",
				".sra", ".srj", ".pbg")) {
			typeReader.getPowerBuilderFileType(fileName, programMap, classifiedPrograms, platformPrograms, objectHolder);
		} else if (isOneOf(name, ".prg", ".scx", ".vcx", ".frx", ".pjx", ".dbf", ".dbc", ".mnx", ".qpr", ".spr")) {
			typeReader.getVisualFoxProFileType(fileName, programMap, classifiedPrograms, platformPrograms);
		} else if (name.endsWith(".sql")) {
			typeReader.getSQLFileType(fileName, programMap, classifiedPrograms, platformPrograms);
		} else if (name.endsWith(".inc")) {
			typeReader.getIncFileType(fileName, programMap, classifiedPrograms);
		} else if (isOneOf(name, ".jsp", ".aspx", ".ascx", ".asp", ".css", ".html", ".cshtml", ".js", ".ts", ".go", ".rb",
				".php", ".py", ".scala", ".sc", ".ex", ".exs", ".xml", ".sln", ".wsdl", ".csproj", ".proj", ".xsd", ".gradle",
				".vbproj", ".vcproj", ".vcxproj", ".bpel", ".jca", ".wadl", ".bix", ".proxy", ".pipeline", ".bwp", ".process")) {
			typeReader.getWebFileType(fileName, programMap, classifiedPrograms, platformPrograms, javaMap, xmlMap, 0, objectHolder);
		} else {
			classified = false;
		}
		if (classified) {
			new LocReader().setLoC(fileName, programMap);
		}
		// True only for .java, .cs, the web code-behind suffixes and .vb; .sql files get the line
		// count but not these scans.
		if (sourceCode) {
			deprecatedReader.getDeprecatedDetails(fileName, programMap, refactoringRequired, AmazeAssessmentCoreCnsts.DEPRECATED_LINE);
			decomissionedReader.getDecomissionedDetails(fileName, programMap, refactoringRequired);
			containerizationReader.getDeprecatedDetails(fileName, programMap, containerizationRefactoringRequired, AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE);
			new SQLQueryReader().readSQLQuery(fileName, programMap);
		}
		// The DB-decommission scan needs both a classified file and isQueryFile, so a query file
		// of unknown suffix is never scanned.
		if (classified && dbDecomissionedReader.isQueryFile(fileName)) {
			dbDecomissionedReader.getDBDecomissionedDetails(fileName, programMap, refactoringRequired);
		}

		// Build and infrastructure automation, libraries and POM plugins.
		if (name.endsWith("pom.xml") || name.endsWith(".jar")) {
			new BuildAutomationReader().getJavaBuildAutomationLevel(fileName, programMap, buildMap, packageMap, pomBuildMap);
		}
		if (name.endsWith("pom.xml") || name.equals("build.xml")) {
			new InfraAutomationReader().getInfraAutomationLevel(fileName, programMap, infraMap);
		}
		if (name.equals("build.xml")) {
			new AntReader().getBuildAutomationLevel(fileName, programMap, buildMap);
		}
		if (name.endsWith(".gradle")) {
			new GradleReader().getBuildAutomationLevel(fileName, programMap, buildMap);
		}
		// .dll files are unclassified but still read for C# packages; the empty map and false are
		// fresh on each call.
		if (isOneOf(name, ".sln", ".csproj", ".dll")) {
			new BuildAutomationReader().getCSharpBuildAutomationLevel(fileName, programMap, buildMap, packageMap,
					(String) targetMap.get("Target Stack"), new HashMap<>(), false, lookupLocalNugetTable);
		}
		// Matched in any case, such as "Web.config", while web.xml below needs an exact name.
		if (lowerName.equals("web.config")) {
			new WebConfigReader().readWebConfigFile(fileName, objectHolder);
		}
		if (name.equals("web.xml")) {
			new WebConfigReader().readWebXMLFile(fileName, objectHolder);
		}
	}

	/**
	 * A plain case-sensitive suffix test that stops at the first match: "a.xaml.vb" matches ".vb".
	 */
	private boolean isOneOf(String name, String... suffixes) {
		for (String suffix : suffixes) {
			if (name.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Null before run() or when the assessment row could not be saved.
	 */
	public Long getAssessmentID() {
		return assessmentID;
	}

	public File getProjectFile() {
		return projectFile;
	}

	public Properties getProp() {
		return prop;
	}

	/**
	 * Returns the live map, which step 1 has already saved once run() has passed it.
	 */
	public Map<String, Object> getTargetMap() {
		return targetMap;
	}

	public ReportGenerationDataDTO getReportGenerationDataDTO() {
		return reportGenerationDataDTO;
	}

	public ObjectHolder getObjectHolder() {
		return objectHolder;
	}

	public HashMap<String, EachProgram> getProgramMap() {
		return programMap;
	}

	public HashMap<String, Map<String, EachProgram>> getClassifiedPrograms() {
		return classifiedPrograms;
	}

	public HashMap<String, Map<String, EachProgram>> getPlatformPrograms() {
		return platformPrograms;
	}

	public HashMap<String, Boolean> getMacroServiceInitiators() {
		return macroServiceInitiators;
	}

	public HashMap<String, Boolean> getMicroServiceInitiators() {
		return microServiceInitiators;
	}

	/**
	 * Empty until analyzDatabase has found databases in DB.xml.
	 */
	public HashMap<Integer, EachDatabase> getDbDetailMap() {
		return dbDetailMap;
	}

	public List<String> getSchemaNames() {
		return schemaNames;
	}
}
