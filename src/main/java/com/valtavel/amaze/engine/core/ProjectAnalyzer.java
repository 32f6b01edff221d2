/*
 * Runs one replatforming pass for a single project folder as a Runnable task: callers set the
 * project file, properties, session store, report DTO and assessment id through the setters, then
 * call run. run merges stored target settings into the session store, loads the report data and
 * turns it into lookup maps keyed by program name, then picks one generator path by the "Source
 * Stack" value (COBOL, Java, .Net or TIBCO BW). It then writes database output and one HTML report
 * per database type and schema, bumps the processed-file counter and builds a completion
 * notification. The many maps are state shared between these steps and the writers, which receive
 * them by reference.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.jpa.DataAPIGenerator;
import com.valtavel.amaze.dbreplatforming.runner.DBWriter;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.service.CommonReportService;
import com.valtavel.amaze.engine.core.service.DefineTargetService;
import com.valtavel.amaze.engine.core.service.EachProgramService;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.CRUDWriter;
import com.valtavel.amaze.engine.core.util.writer.CloudLiteWriter;
import com.valtavel.amaze.engine.core.util.writer.DbCompReportWriter;
import com.valtavel.amaze.engine.core.util.writer.JeeSourceStackWriter;
import com.valtavel.amaze.engine.core.util.writer.TibcoSourceStackWriter;
import com.valtavel.amaze.engine.core.util.writer.RDBMSWriter;
import com.valtavel.amaze.engine.reader.CobolServiceReader;
import com.valtavel.amaze.engine.reader.FunctionalTestReader;
import com.valtavel.amaze.engine.reader.LocReader;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.TypeReader;
import com.valtavel.amaze.engine.reader.UIReader;
import com.valtavel.amaze.engine.reader.UnitTestReader;
import com.hexaware.authentication.impl.AuthenticationImpl;
import com.valtavel.amaze.engine.core.util.notification.model.NotificationRequest;
import com.hexaware.authentication.model.ProxyObject;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Each instance holds the state for one project; the maps are never cleared, so running the same
 * instance again adds to what the last run left.
 */
public class ProjectAnalyzer implements  Runnable {

	private static Logger logger = LogManager.getLogger(ProjectAnalyzer.class);
	private static final String SOURCE_STACK = "Source Stack";
	/**
	 * Handed to objectHolder at the start of run and incremented once when run reaches its end
	 * without an exception.
	 */
	private AtomicInteger processedFileCounter = new AtomicInteger(0);
	private File projectFile;
	private Properties prop=new Properties();
	private HashMap<String,String> propMapper = new HashMap<>();
	/**
	 * Program name to program record; filled from the report data by populateServiceMap and
	 * extended by the readers during the folder walk.
	 */
	private HashMap<String, EachProgram> programMap = new HashMap<>();
	private Map<String, File> csProjFileMap = new HashMap<>();
	private Map<String, String> csProjFileParentMap = new HashMap<>();
	private HashMap<String, Object> refactoringRequired = new HashMap<>();
	/**
	 * Program name to file for each macro service initiator; in the .Net path, WCF services and
	 * POCO types are moved out of it again.
	 */
	private Map<String, File> serviceMap = new HashMap<>();
	private HashMap<String, File> controllerMap = new HashMap<>();
	private HashMap<String,HashMap<String,File>> controllerClientMap = new HashMap<>();
	private HashMap<String, File> controllerMapAlias = new HashMap<>();
	private Map<String, String> springBootAppMap = new HashMap<>();
	/**
	 * String settings read by every step; the "Source Stack" entry picks the generator branch.
	 */
	private HashMap<String,String> sessionStore =new HashMap<>();
	private List<JavaClassMetaData> metaDetails = new ArrayList<>();
	HashMap<String,File> importedFileMap=new HashMap<>();
	/**
	 * Raw wildcard map filled only by the COBOL branch, through a raw cast, and then handed to the
	 * table and model writers.
	 */
	HashMap<?, ?> tables= new HashMap<>();
	private HashMap<String,Map<String,EachProgram>> classifiedPrograms=new HashMap<>();
	private HashMap<String,Boolean> macroServiceInitiators=new HashMap<>();
	private HashMap<String, EachProgram> javaMap = new HashMap<>();
	private HashMap<String, EachProgram> xmlMap = new HashMap<>();
	private HashMap<String,Map<String,EachProgram>> platformPrograms = new HashMap<>();
	private HashMap<String,Boolean> microServiceInitiators=new HashMap<>();
	private Map<String, File> entityMap = new HashMap<>();
	private ObjectHolder objectHolder=new ObjectHolder();
	private  HashMap<String, File> ibatisDaoImplMap = new HashMap<>();
	HashMap<String, File> ibatisXmlMap= new HashMap<>();
	private HashMap<String, File> viewHelperMap = new HashMap<>();
	Map<String, File> wcfServiceMap = new HashMap<>();
	/**
	 * Held per instance, so setMailId changes the value for this analyzer only.
	 */
	private String userMailId;
	private ProxyObject proxy;
	private EJBMetaData ejbMetaData=new EJBMetaData();
	private Map<String, File> pocoMap = new HashMap<>();
	private Map<String, File> wcfContractMap = new HashMap<>();
	private Map<String, String> serviceAppMap = new HashMap<>();
	/**
	 * Keys are "report_" plus database type plus schema; when the caller passes in one map for
	 * several runs, a type and schema reported once is not reported again.
	 */
	private Map<String, String> replatformingCompletedDBsMap = new HashMap<>();
	private Map<String, File> jpaMap = new HashMap<>();
	/**
	 * Must be set before run, which reads its report id, XML map and DB detail map.
	 */
	private ReportGenerationDataDTO reportGenerationDataDTO;
	/**
	 * Null unless set; passed as it stands to the target lookup at the start of run.
	 */
	private Long assessmentId = null;

	ProjectInfo projectInfo =new ProjectInfo();
	private List<ServiceDetails> serviceDetailsList=new ArrayList<>();

	Map<String, String> interImplMap = new HashMap<>();

	public synchronized void setInterImplMap(Map<String, String> pInterImplMap) {
		this.interImplMap=pInterImplMap;
	}

	public List<JavaClassMetaData> getMetaDetails() {
		return metaDetails;
	}

	public synchronized void setMetaDetails(List<JavaClassMetaData> metaDetails) {
		this.metaDetails = metaDetails;
	}

	public synchronized void setProxy(ProxyObject proxy){
		this.proxy = proxy;
	}

	public synchronized void setProjectFile(File projectFile){
		this.projectFile = projectFile;
	}

	public synchronized void setProperties(Properties properties) {
		this.prop = properties;
	}

	public synchronized void setPropMapper(HashMap<String,String> propertyMapper) {
		this.propMapper = propertyMapper;
	}

	public synchronized void setSessionStore(HashMap sessionStr) {
		this.sessionStore = sessionStr;
	}

	public synchronized void setRefactoringRequired(HashMap refactoringRequired) {
		this.refactoringRequired = refactoringRequired;
	}

	public synchronized void setMailId(String mailId){
		userMailId = mailId;
	}


	public synchronized void setReportGenerationDataDTO(ReportGenerationDataDTO reportGenerationDataDTO){
		this.reportGenerationDataDTO = reportGenerationDataDTO;
	}

	public synchronized void setAssessmentId(Long assessmentId){
		this.assessmentId = assessmentId;
	}

	public synchronized void setReplatformingCompletedDBsMap(Map<String, String> replatformingCompletedDBsMap) {
		this.replatformingCompletedDBsMap = replatformingCompletedDBsMap;
	}


	/**
	 * Steps run in a fixed order: the source stack must be in the session store before
	 * getReportDetailsFromDB, since populateServiceMap fills different maps per stack, and those
	 * maps must be filled before the stack branch reads them. Any exception is logged and ends the
	 * pass, so the counter is not incremented and no notification is built.
	 */
	@Override
	public void run() {
		try {
			// objectHolder gets the same AtomicInteger, so writers that receive objectHolder see
			// the count this pass increments at its end.
			objectHolder.setProcessedFileCounter(processedFileCounter);
			NotificationRequest notification = new NotificationRequest();
			logger.info("Processing App Name - " + projectFile.getName());
			logger.debug("selected technology-->" + sessionStore.get(SOURCE_STACK));
			// Target settings from the database fill the keys the session lacks. The session's own
			// entries win, since the stored values are trimmed (" Mainframe COBOL" loses its space).
			Map<String, String> targetMapDB = new DefineTargetService().getDefineTargetEntityByAssessmentId(assessmentId);
			targetMapDB.forEach(sessionStore::putIfAbsent);
			String targetDesign ="";
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// The design is trimmed and compared ignoring case. The three replatform designs set
			// both generate.macro.monolith and java.replatform to "true"; the three refactor and
			// rearchitect designs set only generate.macro.monolith to "false"; any other design,
			// or none, leaves both keys as they were.
			if (sessionStore.get("targetDesign") != null) {
				targetDesign = sessionStore.get("targetDesign").trim();
				if ("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign) || "Revise Platform Technical Upgrade".equalsIgnoreCase(targetDesign) ||  "Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign)) {
					sessionStore.put("generate.macro.monolith", "true");
					sessionStore.put("java.replatform", "true");
				} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign) )  {
					sessionStore.put("generate.macro.monolith", "false");
				}else if("Rearchitect to Cloud Native on CaaS".equalsIgnoreCase(targetDesign)){
					sessionStore.put("generate.macro.monolith", "false");
				}else if("Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign)){
					sessionStore.put("generate.macro.monolith", "false");
				}
			}
			// If the property is absent, null is stored under lombok.annotations, which a HashMap
			// allows.
			String lombokAnnotations = prop.getProperty("lombok.annotations");
			sessionStore.put("lombok.annotations",lombokAnnotations);
			// Must come after the target merge: populateServiceMap reads the source stack from the
			// session store to decide which maps to fill.
			getReportDetailsFromDB();
			// equalsIgnoreCase does not trim. Only a source stack given with the same leading
			// space (escaped in config.properties) selects this branch.
			if (" Mainframe COBOL".equalsIgnoreCase(sessionStore.get(SOURCE_STACK))) {
				// The record layouts that the CICS READ/WRITE FILE commands name become the tables.
				for (File cobolFile : FileUtils.listFiles(projectFile, new String[] {"cbl", "CBL"}, true)) {
					new CobolServiceReader().getCobolServiceType(cobolFile, programMap, serviceMap, (HashMap) tables);
				}
				// The loop fills the tables map from every COBOL file before either writer runs,
				// so both write from the full set of tables.
				new RDBMSWriter().generateTables(projectFile, tables);
				new CRUDWriter().generateModel(projectFile, tables);
			} else if("JAVA".equalsIgnoreCase(sessionStore.get(SOURCE_STACK))) {
				notification.templateType = "Java";
				// jpaMap and entityMap were filled by populateServiceMap above, so this branch
				// depends on getReportDetailsFromDB having run first.
				getEntityBeanPackage(jpaMap);
				if (!entityMap.isEmpty()) {
					// Entity bean details are read into ejbMetaData only when at least one program
					// of platform "Entity Bean EJB" was found.
					new GenerateJPABean().getEntityDetailsFromXMls(sessionStore, ejbMetaData);
				}
				// Fills controllerMap, importedFileMap and the other lookup maps of the web part.
				listController(projectFile);
				// Entries from the report replace any xmlMap entries with the same key that the
				// walk added.
				if (reportGenerationDataDTO.getXmlMap() != null) {
					xmlMap.putAll(reportGenerationDataDTO.getXmlMap());
				}
				// Receives most of the maps by reference, so whatever it adds to them stays
				// visible through the getters after run.
				new JeeSourceStackWriter().writeForJeeSourceStack(sessionStore, reportGenerationDataDTO, projectFile, ejbMetaData, projectFolderPath, refactoringRequired, propMapper, springBootAppMap, programMap, serviceMap, serviceAppMap, interImplMap,xmlMap, objectHolder, projectInfo, entityMap,ibatisDaoImplMap, jpaMap, controllerMap, importedFileMap,ibatisXmlMap, prop);
				logger.debug("Generation for Java Macroservices are completed");
			} else if(".Net".equalsIgnoreCase(sessionStore.get(SOURCE_STACK))) {
				// This path does not walk the folder; it relies on csProjFileMap, wcfServiceMap
				// and pocoMap as populateServiceMap left them.
				new DotNetSourceStackWriter().writeForDotNetSourceStack(projectFolderPath, sessionStore, projectInfo, csProjFileParentMap, projectFile, csProjFileMap, reportGenerationDataDTO, objectHolder, serviceMap, programMap, wcfServiceMap, serviceDetailsList, microServiceInitiators, macroServiceInitiators, serviceAppMap, pocoMap);
				logger.debug("Generation for .Net Macroservices are completed");
			} else if("TIBCO BW".equalsIgnoreCase(sessionStore.get(SOURCE_STACK))) {
				// The TIBCO lists are not in the database: they come with the DTO the assessment filled.
				new TibcoSourceStackWriter().writeForTibcoSourceStack(sessionStore, reportGenerationDataDTO, projectFile);
				logger.debug("Generation for TIBCO BW services are completed");
			}
			// Runs after the stack branch for every source stack, whenever the report carries
			// database details.
			if(reportGenerationDataDTO.getDbDetailMap()!=null && !reportGenerationDataDTO.getDbDetailMap().isEmpty() ){
				String daoDataApi =sessionStore.get("daoDataApi");
				String dbFilesPath = projectFolderPath + File.separator + "output" + File.separator + "DB";
				new DBWriter().write(reportGenerationDataDTO.getDbDetailMap(), dbFilesPath ,replatformingCompletedDBsMap);
				String dbReportPath = projectFolderPath + File.separator + "report" + File.separator;
				reportGenerationDataDTO.getDbDetailMap().entrySet().stream().forEach(entry -> {
					EachDatabase db = entry.getValue();
					DbCompReportWriter report = new DbCompReportWriter();
					DataAPIGenerator genDataAPI=new DataAPIGenerator();
					// dbName takes the service name, else the SID, each followed by "_", else
					// stays empty. Example: type "Oracle", service "ORCL", schema "HR" gives
					// "Oracle-ORCL__HR.html" (one underscore from dbName, one added); with neither
					// service nor SID it gives "Oracle-_HR.html".
					String dbName = "";
					if (db.getService() != null && !db.getService().isEmpty()) {
						dbName = db.getService() + "_";
					} else if (db.getSid() != null && !db.getSid().isEmpty()) {
						dbName = db.getSid() + "_";
					}
					String reportFilePath = dbReportPath + db.getType() + "-" + dbName + "_" + db.getSchema() + ".html";
					// The key joins type and schema with nothing between, e.g. "report_OracleHR";
					// an entry already present skips both the report and the data API, and the
					// report path is recorded only after writing.
					if (!replatformingCompletedDBsMap.containsKey("report_"+db.getType() + db.getSchema())) {
						report.genReport(reportFilePath, db);
						// Data API generation needs daoDataApi set to "true" in any letter case; a
						// missing value means no generation.
						if(daoDataApi!=null && daoDataApi.equalsIgnoreCase("True")){
							genDataAPI.generateDataAPi(projectFile,db);
						}
						replatformingCompletedDBsMap.put("report_"+db.getType() + db.getSchema(), reportFilePath);
					}
				});
			}
			// Reached only when nothing above threw.
			objectHolder.getProcessedFileCounter().getAndIncrement();
			sentMailRequestNotification(notification);
			logger.info("Migration completed for " + projectFile.getName() + "");
			logger.info("********************************************************************************");
		} catch (Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occurred in run() of ProjectAnalyzer: " + ex.getMessage());
		}
	}	

	/**
	 * Takes the first non-null key the HashMap iterator yields, which follows no defined order,
	 * reads that file up to the first line containing "package" and stores the result as
	 * ENTITY_PACKAGE. Example: "package com.acme.ejb.order;" becomes "com.acme.service.order",
	 * since the word "package" and each ";" are removed and each "ejb" becomes "service". An empty
	 * jpaMap stores nothing; a file with no such line stores null. Errors are logged, not thrown.
	 */
	private void getEntityBeanPackage(Map<String, File> jpaMap) {
		String entityBeanPkg = null;
		String line = null;
		String fileNameKey = null;
		BufferedReader bufferedReader = null;
		try {
			Iterator<String> fileMapIter = jpaMap.keySet().iterator();
			while (fileMapIter.hasNext()) {
				fileNameKey = fileMapIter.next();
				if (fileNameKey != null) {
					break;
				}
			}
			if (fileNameKey != null) {
				File file = jpaMap.get(fileNameKey);
				bufferedReader = new ProgramReader().getReader(file);

				while ((line = bufferedReader.readLine()) != null) {
					if (line.contains("package")) {
						line = line.replace("package", "").trim();
						line = line.replace("ejb", "service");
						entityBeanPkg = line.replace(";","");
						break;
					}
				}
				bufferedReader.close();
				sessionStore.put("ENTITY_PACKAGE", entityBeanPkg);
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in getEntityBeanPackage() of ProjectAnalyzer: " + ex.getMessage());
		}
	}

	/**
	 * Walks the tree depth first and puts every regular file through the same checks; a null
	 * listing from listFiles skips that folder.
	 */
	public void listController(File fileName) {

		if(fileName.isDirectory()){
			File[] fList=fileName.listFiles();
			if(fList == null) {
				return;
			}
			for(File file:fList){
				listController(file);
			}
		}else{
			// Java and C# sources that neither test reader flags go to the UI controller reader. A
			// code-behind such as Page.aspx.cs matches this ".cs" check and also the web-file
			// chain below, so two readers see it.
			if(fileName.getName().endsWith(".java") && (! new UnitTestReader().getUnitTestClass(fileName)) && (! new FunctionalTestReader().getFunctionalTestClass(fileName))){
				new UIReader().getUIControllerType(fileName,programMap,controllerMap,controllerMapAlias,importedFileMap);
			}
			if(fileName.getName().endsWith(".cs") && (! new UnitTestReader().getUnitTestClass(fileName)) && (! new FunctionalTestReader().getFunctionalTestClass(fileName))){
				new UIReader().getUIControllerType(fileName,programMap,controllerMap,controllerMapAlias,importedFileMap);
			}
			// At most one extension in this chain matches, because "x.asp.cs" ends in ".cs" and
			// not ".asp". Each match is classified by TypeReader and gets its line count from
			// LocReader; ".aspx.cs" files are also kept in viewHelperMap by file name.
			if(fileName.getName().endsWith(".asp")) {
				new TypeReader().getWebFileType(fileName, programMap, classifiedPrograms, platformPrograms, javaMap, xmlMap, 0, objectHolder);
				new LocReader().setLoC(fileName, programMap);
			}else if(fileName.getName().endsWith(".aspx")){
			new TypeReader().getWebFileType(fileName,programMap,classifiedPrograms,platformPrograms,javaMap,xmlMap,0,objectHolder);
			new LocReader().setLoC(fileName,programMap);
			}else if(fileName.getName().endsWith(".ascx")) {
				new TypeReader().getWebFileType(fileName, programMap, classifiedPrograms, platformPrograms, javaMap, xmlMap, 0, objectHolder);
				new LocReader().setLoC(fileName, programMap);
			}else if(fileName.getName().endsWith(".asp.cs")){
				new TypeReader().getWebFileType(fileName,programMap,classifiedPrograms,platformPrograms,javaMap,xmlMap,0,objectHolder);
				new LocReader().setLoC(fileName,programMap);
			}else if(fileName.getName().endsWith(".aspx.cs")){
				new TypeReader().getWebFileType(fileName,programMap,classifiedPrograms,platformPrograms,javaMap,xmlMap,0,objectHolder);
				new LocReader().setLoC(fileName, programMap);
				viewHelperMap.put(fileName.getName(), fileName);
			 }else if(fileName.getName().endsWith(".ascx.cs")){
				new TypeReader().getWebFileType(fileName, programMap, classifiedPrograms, platformPrograms, javaMap, xmlMap, 0, objectHolder);
				new LocReader().setLoC(fileName, programMap);
			}else if(fileName.getName().endsWith(".asax.cs")){
				new TypeReader().getWebFileType(fileName, programMap, classifiedPrograms, platformPrograms, javaMap, xmlMap, 0, objectHolder);
				new LocReader().setLoC(fileName, programMap);
			}
			if(fileName.getName().endsWith(".csproj")){
				csProjFileMap.put(fileName.getName(), fileName);
			}
			// Keys are bare file names, so of two same-named files in different folders only the
			// one visited last stays.
			if(fileName.getName().endsWith(".properties")){
				importedFileMap.put(fileName.getName(), fileName);
			}else if(fileName.getName().endsWith(".xml")) {
				// Size is in whole kilobytes by integer division: a 410,623-byte file counts as
				// 400 KB and is kept, one of 410,624 bytes counts as 401 KB and is skipped.
				if(getFileSizeKiloBytes(fileName)>400){
					logger.debug("Skipped reading the file with size > 400 kb - "+fileName);
				}else{
					importedFileMap.put(fileName.getName(), fileName);
				}
			}
			// Every regular file, whatever its extension, is passed to CloudLiteWriter.
			new CloudLiteWriter().generateTempFile4(fileName,programMap,projectFile);
		}

	}

	/**
	 * Passes the controller maps that listController fills, so calling it before the walk hands
	 * over empty maps unless they were set from outside.
	 */
	public void listControllerClients(File fileName) {
		new UIReader().getUIControllerClient(fileName, controllerMap,controllerMapAlias,controllerClientMap);
	}

	private static long getFileSizeKiloBytes(File file) {
		return file.length() / 1024;
	}

	private void getReportDetailsFromDB(){

		new CommonReportService().getReportDataFromDB(reportGenerationDataDTO.getReportId(), reportGenerationDataDTO);
		populateServiceMap(reportGenerationDataDTO);

	}

	/**
	 * Returns the number of entries in the macro service map the service gives for the report id,
	 * or 0 when it gives null; programMap is passed as it stands.
	 */
	public int getServiceMapSize4ProgressBar(ReportGenerationDataDTO reportGenerationDataDTO){
		int size = 0;
		EachProgramService eachProgramService = new EachProgramService();
		HashMap<String, Boolean> macroServiceMap = eachProgramService.getMicroAndMacroServiceMap(reportGenerationDataDTO.getReportId(), AmazeAssessmentCoreCnsts.MACROSERVICE_MAP,programMap);
		if(macroServiceMap!=null){
			size = macroServiceMap.size();
		}
		return size;
	}

	/**
	 * serviceAppMap is replaced by the DTO's map, then the stack branches add to it. Initiator
	 * files fill serviceMap for every stack, keyed by program name with ".aspx" removed
	 * (Default.aspx becomes Default); this comes first because the .Net loop moves entries out of
	 * serviceMap.
	 */
	public void populateServiceMap(ReportGenerationDataDTO reportGenerationDataDTO){
		serviceAppMap = reportGenerationDataDTO.getServiceAppMap();
		HashMap<String, Boolean> dbMacroServiceInitiators = reportGenerationDataDTO.getMacroServiceInitiators();
		// This local holds the DTO's micro service initiators and hides the field of the same
		// name, which this method leaves untouched.
		HashMap<String, Boolean> microServiceInitiators = reportGenerationDataDTO.getMicroServiceInitiators();
		if (dbMacroServiceInitiators != null) {
			for (Map.Entry<String, Boolean> entry : dbMacroServiceInitiators.entrySet()) {
				File file = new File(entry.getKey());
				String programName = AmazeFileUtilRpt.getProgramName(file);
				if (programName.contains(".aspx")) {
					programName = programName.replace(".aspx", "").trim();
				}
				serviceMap.put(programName, file);
			}
		}
		if("JAVA".equalsIgnoreCase(sessionStore.get(SOURCE_STACK))){
			if (reportGenerationDataDTO.getProgramMap() != null) {
				for (Map.Entry<String, EachProgram> entry : reportGenerationDataDTO.getProgramMap().entrySet()) {
					File file = new File(entry.getKey());
					String programName = AmazeFileUtilRpt.getProgramName(file);
					// Platforms are compared exactly; both maps point at the canonical path from
					// the record, not at the map key.
					if(entry.getValue().getPlatform().equals("Entity Bean EJB")){
						entityMap.put(programName,new File(entry.getValue().getProgramCanonicalPath()));
					}
					if(entry.getValue().getPlatform().equals("JPA")){
						file = new File(entry.getValue().getProgramCanonicalPath());
						jpaMap.put(programName,file);
					}
					// Only programs whose full key is a macro initiator get an app name, stored
					// under the short program name.
					if(dbMacroServiceInitiators != null && dbMacroServiceInitiators.containsKey(entry.getKey())) {
						serviceAppMap.put(programName, entry.getValue().getMacroAppName());
					}
					if (entry.getKey().endsWith("ejb-jar.xml")) {
						sessionStore.put("ejb-jar.xml", entry.getValue().getProgramCanonicalPath());
					}
					if (entry.getKey().endsWith("jbosscmp-jdbc.xml")) {
						sessionStore.put("jbosscmp-jdbc.xml", entry.getValue().getProgramCanonicalPath());
					}
					// Maps the pom's folder to its path, both taken from the key unless the
					// program was JPA, in which case file already points at the canonical path.
					if (entry.getKey().endsWith("pom.xml")) {
						projectInfo.getPomFileMap().put(file.getParentFile().getAbsolutePath(), file.getAbsolutePath());
					}
					// A later entry with the same program name replaces an earlier one.
					programMap.put(programName, entry.getValue());
				}
			}
		}
		if(".Net".equalsIgnoreCase(sessionStore.get(SOURCE_STACK))){
			objectHolder.setProjectType(sessionStore.get("PROJECT_TYPE"));
			if (reportGenerationDataDTO.getProgramMap() != null) {
				for (Map.Entry<String, EachProgram> entry : reportGenerationDataDTO.getProgramMap().entrySet()) {
					// Null keys are skipped here because new File(null) throws
					// NullPointerException.
					if(entry.getKey()==null){
						continue;
					}
					File file = new File(entry.getKey());
					String programName = AmazeFileUtilRpt.getProgramName(file);
					// A WCF service, or a Dotnet Pojo, Poco or Entity program, moves out of
					// serviceMap into wcfServiceMap or pocoMap only if it was an initiator already
					// in serviceMap.
					if ("WCF Service".equalsIgnoreCase(entry.getValue().getPlatform())) {
						if (serviceMap.containsKey(programName)) {
							wcfServiceMap.put(programName, file);
							serviceMap.remove(programName);
						}
					}
					if ("Dotnet Pojo".equalsIgnoreCase(entry.getValue().getPlatform()) || "Poco".equalsIgnoreCase(entry.getValue().getPlatform()) || "Entity".equalsIgnoreCase(entry.getValue().getPlatform())) {
						if (serviceMap.containsKey(programName)) {
							pocoMap.put(programName, file);
							serviceMap.remove(programName);
						}
					}
					if(dbMacroServiceInitiators != null && dbMacroServiceInitiators.containsKey(entry.getKey())) {
						String key = programName;
						String macroAppName = entry.getValue().getMacroAppName();
						if(key.contains(".aspx")){
							key = key.replace(".aspx", "").trim();
						}
						// Key and app name both lose ".aspx", so "Orders.aspx" is stored as
						// "Orders".
						macroAppName = macroAppName.contains(".aspx") ? macroAppName.replace(".aspx", "").trim() : macroAppName;
						serviceAppMap.put(key, macroAppName);
					}
					programMap.put(programName, entry.getValue());
					// The ".csproj" test wins over the WCF Contract test; when several .sln files
					// appear, the last one seen sets SLN_FILE.
					if (file.getName().endsWith(".csproj")) {
						csProjFileMap.put(file.getName(), file);
					} else if ("WCF Contract".equalsIgnoreCase(entry.getValue().getPlatform())) {
						wcfContractMap.put(programName, file);
					}
					if (file.getName().endsWith(".sln")) {
						sessionStore.put("SLN_FILE", file.getAbsolutePath());
					}
				}
			}
			// DotNetSourceStackWriter hands the WCF contracts to WCFMigrator through the DTO.
			reportGenerationDataDTO.setWcfContractMap(wcfContractMap);
			logger.debug("wcfServiceMap size - "+wcfServiceMap.size());
		}
		if("TIBCO BW".equalsIgnoreCase(sessionStore.get(SOURCE_STACK))){
			if (reportGenerationDataDTO.getProgramMap() != null) {
				for (Map.Entry<String, EachProgram> entry : reportGenerationDataDTO.getProgramMap().entrySet()) {
					File file = new File(entry.getKey());
					String programName = AmazeFileUtilRpt.getProgramName(file);
					// TIBCO assigns app names by micro service initiators rather than the macro
					// ones used by the other stacks.
					if (microServiceInitiators != null && microServiceInitiators.containsKey(entry.getKey())) {
						serviceAppMap.put(programName, entry.getValue().getMacroAppName());
					}
					programMap.put(programName, entry.getValue());
				}
			}
		}
		logger.debug("ServiceMap size - "+serviceMap.size());
		logger.debug("serviceAppMap Map size - " + serviceAppMap.size());

  }

	/**
	 * A technology is added only when present and not "null", empty or "NA", in the order source
	 * stack, application server, database server, JMS server, environment platform. Both macro
	 * counts take the serviceMap size as it stands after the .Net moves, and each missing target
	 * setting becomes an empty string.
	 */
	private void sentMailRequestNotification(NotificationRequest notification){
		notification.amazeRunType="REPLATFORMING";
		notification.amazeRunProjectName= projectFile.getName();
		notification.amazeUser=userMailId;
		notification.userId=userMailId;

		if (sessionStore.get(SOURCE_STACK) != null && !(sessionStore.get(SOURCE_STACK).equals("null") || sessionStore.get(SOURCE_STACK).equals("") || sessionStore.get(SOURCE_STACK).equals("NA"))) {
			notification.amazeRunProjectTechnologies.add(sessionStore.get(SOURCE_STACK));
		}

		if (sessionStore.get("Application Server") != null && !(sessionStore.get("Application Server").equals("null") || sessionStore.get("Application Server").equals("") || sessionStore.get("Application Server").equals("NA"))) {
			notification.amazeRunProjectTechnologies.add(sessionStore.get("Application Server"));
		}

		if (sessionStore.get("dbServer") != null && !(sessionStore.get("dbServer").equals("null") || sessionStore.get("dbServer").equals("") || sessionStore.get("dbServer").equals("NA"))) {
			notification.amazeRunProjectTechnologies.add(sessionStore.get("dbServer"));
		}

		if (sessionStore.get("jmsServer") != null && !(sessionStore.get("jmsServer").equals("null") || sessionStore.get("jmsServer").equals("") || sessionStore.get("jmsServer").equals("NA"))) {
			notification.amazeRunProjectTechnologies.add(sessionStore.get("jmsServer"));
		}
		if (sessionStore.get("envPlatform") != null && !(sessionStore.get("envPlatform").equals("null") || sessionStore.get("envPlatform").equals("") || sessionStore.get("envPlatform").equals("NA"))) {
			notification.amazeRunProjectTechnologies.add(sessionStore.get("envPlatform"));
		}
		notification.numOfMAcroApplications=serviceMap.keySet().size();
		notification.numOfMAcroServices=serviceMap.keySet().size();
		notification.targetAppServer= null != sessionStore.get("targetAppServer")? sessionStore.get("targetAppServer"):"";
		notification.targetDB= null != sessionStore.get("targetDbServer")? sessionStore.get("targetDbServer"):"";
		notification.targetCloud= null != sessionStore.get("targetEnvironment")? sessionStore.get("targetEnvironment"):"";
		notification.targetMessgaeBroker=null != sessionStore.get("targetMessageBroker")? sessionStore.get("targetMessageBroker"):"";
		notification.targetScheduler= null != sessionStore.get("targetScheduler")? sessionStore.get("targetScheduler"):"";
		notification.targetPaaS= null != sessionStore.get("envPaas")? sessionStore.get("envPaas"):"";


		// The notification is sent only when AuthenticationFromUI is "SECURED" in any case;
		// otherwise the messages are only logged. A failure here is logged and swallowed, so run
		// still logs completion.
		try {
			String authFromUI = sessionStore.get("AuthenticationFromUI");
			if("SECURED".equalsIgnoreCase(authFromUI)) {
				new AuthenticationImpl().notifyReplatforming(notification, proxy);
			}
			logger.debug(notification.getReplatformingNotificationMessage());
			logger.debug(notification.getReplatformingAPINotificationMessage());
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Getters return the live fields, not copies, so changes made through them alter this
	 * analyzer's state.
	 */
	public AtomicInteger getProcessedFileCounter() {
		return processedFileCounter;
	}

	public File getProjectFile() {
		return projectFile;
	}

	public Properties getProp() {
		return prop;
	}

	public HashMap<String, String> getPropMapper() {
		return propMapper;
	}

	public HashMap<String, EachProgram> getProgramMap() {
		return programMap;
	}

	public Map<String, File> getCsProjFileMap() {
		return csProjFileMap;
	}

	public Map<String, String> getCsProjFileParentMap() {
		return csProjFileParentMap;
	}

	public HashMap<String, Object> getRefactoringRequired() {
		return refactoringRequired;
	}

	public Map<String, File> getServiceMap() {
		return serviceMap;
	}

	public HashMap<String, File> getControllerMap() {
		return controllerMap;
	}

	public HashMap<String, HashMap<String, File>> getControllerClientMap() {
		return controllerClientMap;
	}

	public HashMap<String, File> getControllerMapAlias() {
		return controllerMapAlias;
	}

	public Map<String, String> getSpringBootAppMap() {
		return springBootAppMap;
	}

	public HashMap<String, String> getSessionStore() {
		return sessionStore;
	}

	public HashMap<String, File> getImportedFileMap() {
		return importedFileMap;
	}

	public HashMap<?, ?> getTables() {
		return tables;
	}

	public HashMap<String, Map<String, EachProgram>> getClassifiedPrograms() {
		return classifiedPrograms;
	}

	public HashMap<String, Boolean> getMacroServiceInitiators() {
		return macroServiceInitiators;
	}

	public HashMap<String, EachProgram> getJavaMap() {
		return javaMap;
	}

	public HashMap<String, EachProgram> getXmlMap() {
		return xmlMap;
	}

	public HashMap<String, Map<String, EachProgram>> getPlatformPrograms() {
		return platformPrograms;
	}

	public HashMap<String, Boolean> getMicroServiceInitiators() {
		return microServiceInitiators;
	}

	public Map<String, File> getEntityMap() {
		return entityMap;
	}

	public ObjectHolder getObjectHolder() {
		return objectHolder;
	}

	public HashMap<String, File> getIbatisDaoImplMap() {
		return ibatisDaoImplMap;
	}

	public HashMap<String, File> getIbatisXmlMap() {
		return ibatisXmlMap;
	}

	public HashMap<String, File> getViewHelperMap() {
		return viewHelperMap;
	}

	public Map<String, File> getWcfServiceMap() {
		return wcfServiceMap;
	}

	public ProxyObject getProxy() {
		return proxy;
	}

	public EJBMetaData getEjbMetaData() {
		return ejbMetaData;
	}

	public Map<String, File> getPocoMap() {
		return pocoMap;
	}

	public Map<String, File> getWcfContractMap() {
		return wcfContractMap;
	}

	public Map<String, String> getServiceAppMap() {
		return serviceAppMap;
	}

	public Map<String, String> getReplatformingCompletedDBsMap() {
		return replatformingCompletedDBsMap;
	}

	public Map<String, File> getJpaMap() {
		return jpaMap;
	}

	public ReportGenerationDataDTO getReportGenerationDataDTO() {
		return reportGenerationDataDTO;
	}

	public Long getAssessmentId() {
		return assessmentId;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public List<ServiceDetails> getServiceDetailsList() {
		return serviceDetailsList;
	}

	public Map<String, String> getInterImplMap() {
		return interImplMap;
	}




	/**
	 * objectHolder got the counter at the start of run, so replacing it after run has started does
	 * not change what objectHolder increments.
	 */
	public void setProcessedFileCounter(AtomicInteger processedFileCounter) {
		this.processedFileCounter = processedFileCounter;
	}

	public void setProp(Properties prop) {
		this.prop = prop;
	}

	/**
	 * Setters replace the map objects themselves; a map passed in is the one run then fills.
	 */
	public void setProgramMap(HashMap<String, EachProgram> programMap) {
		this.programMap = programMap;
	}

	public void setCsProjFileMap(Map<String, File> csProjFileMap) {
		this.csProjFileMap = csProjFileMap;
	}

	public void setCsProjFileParentMap(Map<String, String> csProjFileParentMap) {
		this.csProjFileParentMap = csProjFileParentMap;
	}

	public void setServiceMap(Map<String, File> serviceMap) {
		this.serviceMap = serviceMap;
	}

	public void setControllerMap(HashMap<String, File> controllerMap) {
		this.controllerMap = controllerMap;
	}

	public void setControllerClientMap(HashMap<String, HashMap<String, File>> controllerClientMap) {
		this.controllerClientMap = controllerClientMap;
	}

	public void setControllerMapAlias(HashMap<String, File> controllerMapAlias) {
		this.controllerMapAlias = controllerMapAlias;
	}

	public void setSpringBootAppMap(Map<String, String> springBootAppMap) {
		this.springBootAppMap = springBootAppMap;
	}

	public void setImportedFileMap(HashMap<String, File> importedFileMap) {
		this.importedFileMap = importedFileMap;
	}

	public void setTables(HashMap<?, ?> tables) {
		this.tables = tables;
	}

	public void setClassifiedPrograms(HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		this.classifiedPrograms = classifiedPrograms;
	}

	public void setMacroServiceInitiators(HashMap<String, Boolean> macroServiceInitiators) {
		this.macroServiceInitiators = macroServiceInitiators;
	}

	public void setJavaMap(HashMap<String, EachProgram> javaMap) {
		this.javaMap = javaMap;
	}

	public void setXmlMap(HashMap<String, EachProgram> xmlMap) {
		this.xmlMap = xmlMap;
	}

	public void setPlatformPrograms(HashMap<String, Map<String, EachProgram>> platformPrograms) {
		this.platformPrograms = platformPrograms;
	}

	public void setMicroServiceInitiators(HashMap<String, Boolean> microServiceInitiators) {
		this.microServiceInitiators = microServiceInitiators;
	}

	public void setEntityMap(Map<String, File> entityMap) {
		this.entityMap = entityMap;
	}

	public void setObjectHolder(ObjectHolder objectHolder) {
		this.objectHolder = objectHolder;
	}

	public void setIbatisDaoImplMap(HashMap<String, File> ibatisDaoImplMap) {
		this.ibatisDaoImplMap = ibatisDaoImplMap;
	}

	public void setIbatisXmlMap(HashMap<String, File> ibatisXmlMap) {
		this.ibatisXmlMap = ibatisXmlMap;
	}

	public void setViewHelperMap(HashMap<String, File> viewHelperMap) {
		this.viewHelperMap = viewHelperMap;
	}

	public void setWcfServiceMap(Map<String, File> wcfServiceMap) {
		this.wcfServiceMap = wcfServiceMap;
	}

	public void setEjbMetaData(EJBMetaData ejbMetaData) {
		this.ejbMetaData = ejbMetaData;
	}

	public void setPocoMap(Map<String, File> pocoMap) {
		this.pocoMap = pocoMap;
	}

	public void setWcfContractMap(Map<String, File> wcfContractMap) {
		this.wcfContractMap = wcfContractMap;
	}

	public void setServiceAppMap(Map<String, String> serviceAppMap) {
		this.serviceAppMap = serviceAppMap;
	}

	public void setJpaMap(Map<String, File> jpaMap) {
		this.jpaMap = jpaMap;
	}

	public void setProjectInfo(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
	}

	public void setServiceDetailsList(List<ServiceDetails> serviceDetailsList) {
		this.serviceDetailsList = serviceDetailsList;
	}




}
