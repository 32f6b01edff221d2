/*
 * Holds shared string, character and number constants used as configuration keys, option labels
 * and relative file paths across the engine, plus a few lookup tables built once when the class
 * loads. Most String fields are compile-time constants that callers copy in, while the path
 * strings are built from File.separator during class initialization, so they follow the running
 * platform. A static block fills one package list and four maps keyed by the FileName constants of
 * four other types. These tables live as long as the class and are read through public static
 * fields. Nothing here keeps per-call state, and no method has to be called first.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only constructor is private, so the class cannot be instantiated or extended by another
 * top-level class, and every member is reached statically.
 */
public class AmazeCoreConstants {

	private AmazeCoreConstants() {}	

	/**
	 * Each String below with a literal initializer is a constant variable: the compiler copies its
	 * text into every class that reads it, so changing a value here needs those classes
	 * recompiled, and reading one does not run this class's static block.
	 */
	public static final String DOTNET = ".Net";

	/**
	 * String equality and map lookups are case-sensitive, so renaming or recasing any of these
	 * camelCase keys, or the capitalised "WebServer" in API_SRVR, stops matches against the old
	 * text.
	 */
	public static final String CACHE_IMPL = "cacheImplementation";
	public static final String DB_SRVR = "dbServer";
	public static final String AD_SRVR = "adServer";
	public static final String AD_SRVR_TPLGY= "adServerTopology";
	public static final String JMS_SRVR="jmsServer";
	public static final String TARGET_JMS_SRVR="targetJmsServer";
	public static final String JMS_SRVR_TPLGY= "jmsServerTopology";
	public static final String API_SRVR="WebServer";
	public static final String API_SRVR_TPLGY= "apiServerTopology";
	public static final String MAIL_SRVR= "mailServer";
	public static final String MAIL_SRVR_TPLGY= "mailServerTopology";
	public static final String INT_TEST_TOOL= "intTestTool";
	public static final String PERF_TEST_TOOL = "perfTestTool";
	public static final String CONT_INT_TOOL = "contIntTool";
	public static final String DEV_OPS_TOOL = "devOpsTool";
	public static final String OS_PLATFORM ="osPlatform";
	public static final String INFRA_PLATFORM= "infraPlatform";
	public static final String ENV_PLATFORM = "envPlatform";
	public static final String ENV_PAAS="envPaas";
	public static final String SOURCE_REPO_PANEL="sourceRepo";
	public static final String PROJECT_NAME ="projectSelection";
	public static final String RETAIN_CHCK_VALUE ="retainChckValue";
	public static final String MACRO_CHCK_VALUE = "macroServiceChckValue";
	public static final String MICRO_CHCK_VALUE = "microServiceChckValue";
	public static final String CONTAINER_CHCK_VALUE = "containerChckValue";
	public static final String CONTAINER_DATA_CHCK_VALUE = "containerDataChckValue";
	public static final String GEN_BUSINESS_CHCK_VALUE = "businessServiceDataChckValue";
	public static final String GEN_DATA_SERVICE_CHCK_VALUE = "dataServiceChckValue";
	public static final String TEST_AUTOMATION_CHCK_VALUE = "testAutomationChckValue";
	public static final String CICD_CHCK_VALUE = "CICDChckValue";
	public static final String GIT_CLONE_COMMAND = "gitCloneCommand";
	public static final String SVN_CLIENT_MANAGER = "svnClientManager";
	public static final String SVN_LATEST_VERSION = "svnLatestVersion";
	public static final String SOURCE_CODE_FOLDER_TB = "tbSrcCodeFolder";
	public static final String NON_RDBMS_SRVR="nonRdbmsSrvr";
	public static final String DAO_DATA_API="daoDataApi";
	
	/**
	 * From here to FLYWAY_PROPERTY the values mix space-separated phrases and short lower-case
	 * words, so a match must reproduce spaces and case exactly; for example "Batch Process Exists"
	 * does not equal BATCH_EXISTS.
	 */
	public static final String BATCH_EXISTS ="batch process exists";
	public static final String CAN_WRITE_CONFIG_FILE ="can write config file";
	public static final String CAN_WRITE_COMPLETION_LISTENER ="can write completion listener";
	public static final String CAN_WRITE_PROCESSOR_FILE ="can write processor file";
	public static final String CAN_WRITE_MAPPER_FILE ="can write mapper file";
	public static final String WRITE_BATCH_SCHEDULER_FILE ="write batch scheduler file";
	public static final String JMS_SENDER_SERVICE ="JMS Sender Service";
	public static final String JMS_RECEIVER_SERVICE ="JMS Receiver Service";
	public static final String SRC_APP_DEPENDENCY_OBJS="Source Application Maven Dependency Object";
	public static final String SRC_DEP_XML_FORMAT_TEXT="Source Dependencies XML Format Text";
	public static final String LOGGING_SERVICE_CONSOLE="ConsoleAppender";
	public static final String LOGGING_SERVICE_FILE="FileAppender";
	public static final String AUTH_FROM_UI="AuthenticationFromUI";
	/**
	 * DB_HOST through DB_LOCATION are only short key names; DB_PASSWORD holds the word "password",
	 * not a credential value.
	 */
	public static final String DB_HOST= "host";
	public static final String DB_PORT= "port";
	public static final String DB_USERNAME= "userName";
	public static final String DB_PASSWORD= "password";
	public static final String DB_SID= "sid";
	public static final String DB_SERVICE= "service";
	public static final String DB_SCHEMA= "schema";
	public static final String DB_SOURCE= "source";
	public static final String DB_VERSION= "version";
	public static final String DB_LOCATION= "location";
	public static final String SERVICE_PATTERNS= "servicePatterns";
	public static final String FLYWAY_PROPERTY = "flyWayUtilityRequired";
	
	/**
	 * Template paths start with "..", so they are relative and resolve against the process working
	 * directory, not this class's location. On Linux this one reads
	 * "../lib/templates/Quartz/Java8" and on Windows "..\lib\templates\Quartz\Java8".
	 * File.separator is not a compile-time constant, so these fields are set when the class
	 * initializes.
	 */
	public static final String SPRING_QUARTZPATH_FOLDER_JAVA8_STRING =".."+File.separator+"lib"+File.separator+"templates"+File.separator+"Quartz"+File.separator+"Java8";
	/**
	 * Each Quartz and FlyWay pair differs only in its last segment, Java8 versus Java17.
	 */
	public static final String SPRING_QUARTZPATH_FOLDER_JAVA17_STRING =".."+File.separator+"lib"+File.separator+"templates"+File.separator+"Quartz"+File.separator+"Java17";
	public static final String FLYWAYTEMPLATEPATH_FOLDER_STRING_JAVA8= ".."+File.separator+"lib"+File.separator+"templates"+File.separator+"FlyWay"+File.separator+"Java8";
	public static final String FLYWAYTEMPLATEPATH_FOLDER_STRING_JAVA17= ".."+File.separator+"lib"+File.separator+"templates"+File.separator+"FlyWay"+File.separator+"Java17";
	/**
	 * DATASOURCE_FILE_PATH_STRING, the two boot application paths and the Docker path end in a
	 * file name rather than a folder, so nothing is appended to them.
	 */
	public static final String DATASOURCE_FILE_PATH_STRING = ".."+File.separator+"lib"+File.separator+"templates"+File.separator+"util"+File.separator+"DataSourceConfig.java";
	public static final String BOOT_APPLICATION_FILE_PATH_STRING = ".."+File.separator+"lib"+File.separator+"templates"+File.separator+"SpringBoot"+File.separator+"BootApplication.java";
	/**
	 * This variant uses a lower-case "java17" segment while the Quartz and FlyWay folders use
	 * "Java17"; on case-sensitive file systems the folder on disk must match each spelling
	 * exactly.
	 */
	public static final String BOOT_APPLICATION_FILE_PATH_STRING_17 = ".."+File.separator+"lib"+File.separator+"templates"+File.separator+"SpringBoot"+File.separator+"java17"+File.separator+"BootApplication.java";
	
	public static final String DOCKER_FILE_PATH_STRING=".." + File.separator+"lib"+ File.separator+"templates"+File.separator+"util"+File.separator+"Dockerfile";

	/**
	 * These fragments begin with a separator and, apart from the two noted below, end with one, so
	 * they join a base directory to a following name without extra separators: with base "/work"
	 * and project "Shop", base + INPUT_FOLDER_STRING + project gives "/work/input/Projects/Shop"
	 * on Linux.
	 */
	public  static final String INPUT_FOLDER_STRING = File.separator+"input" + File.separator+"Projects"+File.separator;
	public  static final String OUTPUT_FOLDER_STRING = File.separator+"output" + File.separator+"MacroServices"+File.separator;
	public  static final String MAIN_SRC_FOLDER_STRING = File.separator+"src"+File.separator+"main"+File.separator+"java"+File.separator;
	/**
	 * Unlike MAIN_SRC_FOLDER_STRING this leaves out the "src" segment, so it fits after a path
	 * that already ends in src: "/app/src" plus this gives "/app/src/main/java/".
	 */
	public  static final String MAIN_JAVA_FOLDER_STRING = File.separator+"main"+File.separator+"java"+File.separator;
	public  static final String TEST_FOLDER_STRING = File.separator+"src"+File.separator+"test"+File.separator+"java"+File.separator;
	public  static final String TEST_FOLDER_TEMPLATE_STRING = File.separator+"src"+File.separator+"test"+File.separator+"resources"+File.separator+"template" +File.separator ;
	public  static final String WEB_FOLDER_STRING = File.separator+"output"+File.separator+"Web"+File.separator;
	/**
	 * TEST_FOLDER_RESOURCE_STRING and RESOURCE_FOLDER_STRING have no trailing separator, while
	 * TEST_RESOUCRCES_FOLDER_STRING and RESOURCES_FOLDER_STRING hold the same text with one.
	 * Picking the wrong twin either drops or doubles the separator before the next name.
	 */
	public  static final String TEST_FOLDER_RESOURCE_STRING = File.separator+"src"+File.separator+"test"+File.separator+"resources";
	public  static final String RESOURCES_FOLDER_STRING = File.separator+"src"+File.separator+"main"+File.separator+"resources"+File.separator;
	/**
	 * JUNIT_PACKAGE_NAME and JUNIT_FOLDER_STRING give the same location in package and path form:
	 * base package "com.example" plus ".test.unit" gives "com.example.test.unit", and the folder
	 * form supplies "/test/unit/" on Linux.
	 */
	public  static final String JUNIT_PACKAGE_NAME= ".test.unit";
	public  static final String JUNIT_FOLDER_STRING = File.separator+"test"+File.separator+"unit"+File.separator;
	public  static final String TEST_RESOUCRCES_FOLDER_STRING = File.separator+"src"+File.separator+"test"+File.separator+"resources"+File.separator;
	public  static final String RESOURCE_FOLDER_STRING = File.separator+"src"+File.separator+"main"+File.separator+"resources";
	//=============================Application Constants Ends Here==========================
	public static final String NONE = "None";
	/**
	 * Several database labels contain others, so "Azure SQL Server".contains(SQL_SERVER) and
	 * "Postgres on VM".contains(POSTGRES) are both true. A substring test cannot tell those
	 * options apart, while equals can.
	 */
	public static final String POSTGRES = "Postgres";
	public static final String AZURE_POSTGRES = "Azure Postgres";
	public static final String AWS_POSTGRES = "AWS Postgres";
	public static final String GCP_POSTGRES = "GCP Postgres";
	public static final String CLOUD_SQL_POSTGRES = "Cloud SQL Postgres";
	public static final String SQL_SERVER = "SQL Server";
	public static final String AZURE_SQL_SERVER = "Azure SQL Server";
	public static final String AWS_SQL_SERVER = "AWS SQL Server";
	public static final String GCP_SQL_SERVER = "GCP SQL Server";
	public static final String CLOUD_SQL_SERVER = "Cloud SQL Server";
	public static final String POSTGRES_ON_VM = "Postgres on VM";
	public static final String SQL_SERVER_ON_VM = "SQL Server on VM";
	public static final String GOOGLE_CLOUD = "Google Cloud";
	public static final String AZURE_CLOUD = "Azure Cloud";
	public static final String AWS_CLOUD = "AWS Cloud";
	/**
	 * GCP holds the same text as GOOGLE_CLOUD, so equals treats them as one value, and a string
	 * switch cannot use both as case labels because duplicate constant labels do not compile.
	 */
	public static final String GCP = "Google Cloud";
	public static final String PRIVATE_CLOUD = "Private Cloud";
	
	//==============================================Informatica Application Constants===================

	//Target Stack
	public static final String TARGET_STACK = "Target Stack";
	/**
	 * TARGET_ENVIRONMENT through TARGET_DESIGN equal "target" joined to the ENVIRONMENT,
	 * CONTAINER, CAAS and DESIGN labels further down; for example "target" + CAAS is "targetCaaS".
	 * Renaming either side breaks that textual match.
	 */
	public static final String TARGET_ENVIRONMENT = "targetEnvironment";
	public static final String TARGET_CONTAINER = "targetContainer";
	public static final String TARGET_CAAS = "targetCaaS";
	public static final String TARGET_DESIGN  = "targetDesign";
	public static final String TARGET_APP_SRVR="targetAppServer";
	public static final String TARGET_MESSAGE_BROKER="targetMessageBroker";
	public static final String TARGET_BATCH = "targetBatch";
	public static final String TARGET_SCHEDULER = "targetScheduler";
	public static final String TARGET_DB_SRVR="targetDbServer";
	public static final String TARGET_BUILD = "targetBuild";
	public static final String TARGET_IAC = "targetIAC";
	public static final String TARGET_CI = "targetCI";
	public static final String TARGET_CD = "targetCD";
	
	//Source Stack
	public static final String SOURCE_STACK = "Source Stack";
	/**
	 * The four source keys follow the same pattern with "source", so "source" + DESIGN equals
	 * SOURCE_DESIGN.
	 */
	public static final String SOURCE_ENVIRONMENT = "sourceEnvironment";
	public static final String SOURCE_CONTAINER = "sourceContainer";
	public static final String SOURCE_CAAS = "sourceCaaS";
	public static final String SOURCE_DESIGN  = "sourceDesign";
	

	//Technology Stack
	public static final String APPLICATION_SERVER="Application Server";
	/**
	 * These technology labels are capitalised display text, distinct from the camelCase target
	 * keys: BATCH is "Batch" while TARGET_BATCH is "targetBatch", so the two kinds cannot stand in
	 * for each other in a lookup.
	 */
	public static final String MESSAGE_BROKER="Message Broker";
	public static final String BATCH = "Batch";
	public static final String SCHEDULER = "Scheduler";
	public static final String RDBMS_DB = "RDBMS DB";
	public static final String BUILD = "Build";
	public static final String CI = "CI";
	public static final String CD = "CD";
	public static final String IAC = "IAC";
	
	public static final String UNIT_TEST_TOOL = "unitTestTool";
	public static final String FUNC_TEST_TOOL = "funcTestTool";
	
	
	public static final String WINDOWS = "Windows";
	public static final String LINUX = "Linux";
	public static final String IIS = "IIS";
	public static final String KESTREL = "Kestrel";
	public static final String TOMCAT = "Tomcat";
	/**
	 * WEBLOGIC carries the extra words "App Server", so it does not equal plain "WebLogic".
	 */
	public static final String WEBLOGIC = "WebLogic App Server";
	public static final String WILDFLY = "Wildfly";
	public static final String OPENSHIFT = "OpenShift";
	public static final String PCF = "PCF";
	public static final String KUBERNETES = "Kubernetes";
	public static final String AWS_ECS = "AWS ECS";
	public static final String AWS_FARGATE = "AWS Fargate";
	public static final String AWS_EKS = "AWS EKS";
	public static final String AZURE_APP_SERVICE = "Azure App Service";
	public static final String AZURE_AKS = "Azure AKS";
	public static final String GCP_CLOUD_RUN = "Google Cloud Run";
	public static final String GCP_GKE = "Google GKE";
	public static final String GOOGLE_APP_ENGINE = "Google App Engine";
	public static final String GOOGLE_CLOUD_FUNCTION = "Google Cloud Function";
	
	
	/**
	 * SPRING_QUARTZ contains QUARTZ, so "Spring Quartz".contains(QUARTZ) is true; only equals
	 * separates the two scheduler choices.
	 */
	public static final String SPRING_QUARTZ  = "Spring Quartz";
	public static final String QUARTZ= "Quartz";
	public static final String AWS_BATCH = "Aws Batch";
	public static final String AZURE_BATCH = "Azure Batch";
	public static final String GCP_CLOUD_SCHEDULER = "Google Cloud Scheduler";
	
	public static final String JENKINS = "Jenkins";
	public static final String AWS_DEVOPS = "AWS DevOps";
	public static final String AZURE_DEVOPS = "Azure DevOps";
	public static final String GCP_DEVOPS = "GCP DevOps";
	
	public static final String OPEN_SHIFT_CLI = "Open Shift CLI";
	public static final String PCF_CLI = "PCF CLI";
	public static final String KUBERNETES_CLI = "Kubernetes CLI";
	public static final String AZURE_CLI = "Azure CLI";
	public static final String AWS_CLI = "AWS CLI";
	public static final String GOOGLE_CLI = "Google CLI";
	
	public static final String TERRAFORM="Terraform";
	public static final String ANSIBLE="Ansible";
	public static final String CHEF="Chef";
	public static final String PUPPET="Puppet";
	
	/**
	 * Each pipeline label ends in " Pipeline", which keeps it distinct from the matching tool
	 * label above; JENKINS_PIPELINE is "Jenkins Pipeline" while JENKINS is "Jenkins".
	 */
	public static final String JENKINS_PIPELINE="Jenkins Pipeline";
	public static final String BAMBOO_PIPELINE="Bamboo Pipeline";
	public static final String AZURE_PIPELINE="Azure Pipeline";
	public static final String AWS_PIPELINE="AWS Pipeline";
	public static final String GOOGLE_PIPELINE="Google Pipeline";
	
	public static final String AS_IS = "AS IS";
	public static final String CLOUD_NATIVE = "Cloud Native";
	
	public static final String VM = "VM";
	public static final String WEBSPHERE_LIBERTY="WebSphere Liberty";
	
	public static final String ENVIRONMENT ="Environment";
	public static final String CONTAINER ="Container";
	public static final String CAAS ="CaaS";
	public static final String DESIGN ="Design";
	
	/**
	 * This char constant will be used in various combo value func scenarios
	 */
	public static final char SOURCE_COMOBO_VALUE = 'S';
	/**
	 * These are single characters distinct from SOURCE_COMOBO_VALUE, so all three can be compared
	 * with == or used together as switch labels.
	 */
	public static final char TARGET_COMOBO_VALUE = 'T';
	public static final char LIFT_SIFT_TYPE = 'L';
	
	
	public static final String KAFKA = "Kafka";
	public static final String RABBITMQ = "RabbitMQ";
	public static final String ACTIVEMQ = "ActiveMQ";
	public static final String IBMMQ = "IBM MQ";
	/**
	 * TIBCO_EMS spells the vendor "Tibco" and TIBCO_BW spells it "TIBCO", so a case-sensitive
	 * match must use each constant's own spelling.
	 */
	public static final String TIBCO_EMS = "Tibco EMS";
	public static final String TIBCO_BW = "TIBCO BW";
	public static final String AWS_SQS = "AWS SQS";
	public static final String AZURE_SERVICE_BUS = "Azure Service Bus";
	public static final String GCP_PUB_SUB = "Google Pub Sub";
	
	/**
	 * PROGRAM_MAP through MICROSERVICE_MAP are boxed Integers holding the distinct values 1 to 10,
	 * made by autoboxing. Values in this range come from the Integer cache, so == happens to work,
	 * but equals is the comparison that holds for any value.
	 */
	public static final Integer PROGRAM_MAP = 1;
	public static final Integer UNITTEST_MAP = 2;
	public static final Integer FUNCTIONAL_TEST_MAP = 3;
	public static final Integer INFRA_MAP = 4;
	public static final Integer BUILD_MAP = 5;
	public static final Integer XML_MAP = 6;
	public static final Integer CLASSIFIED_PROGRAMS_MAP = 7;
	public static final Integer PLATFORM_PROGRAMS_MAP = 8;
	
	public static final Integer MACROSERVICE_MAP = 9;
	public static final Integer MICROSERVICE_MAP = 10;
	
	/**
	 * These line markers reuse 1 to 3, equal to PROGRAM_MAP, UNITTEST_MAP and FUNCTIONAL_TEST_MAP,
	 * so markers and map indexes put into one Integer-keyed lookup would collide.
	 */
	public static final Integer DEPRECATED_LINE = 1;
	public static final Integer DECOMISSIONED_LINE = 2;
	public static final Integer PACKAGE_LINE = 3;
	
	//=================================Informatica Constants ======================================
	public static final String DB_DETAILS = "DB_DETAILS";
	/**
	 * DB_DETAILS above, PROJECT_TYPE and SERVICE_PROJECT_FOLDER hold text equal to their own field
	 * names, unlike the camelCase keys at the top of the class.
	 */
	public static final String GRADLE = "Gradle";
	public static final String MAVEN = "Maven";
	public static final String PROJECT_TYPE = "PROJECT_TYPE";
	public static final String JUNIT = "Junit";
	public static final String NUNIT = "NUnit";
	public static final String SELENIUM = "Selenium";
	public static final String SERVICE_PROJECT_FOLDER= "SERVICE_PROJECT_FOLDER";
	
	//=================================Tibco Constants  Begin===========================================
	
	public static Map<String, String> utilityMap = null;

	/**
	 * All four maps start as null and are replaced by HashMaps in the static block below. Static
	 * initializers run in source order, so these declarations must stay above the block: a
	 * declaration with "= null" moved below it would run last and leave that map null.
	 */
	public static Map<String, String> testCaseTemplateMap = null;
	
	public static Map<String, String> jaxbMap = null;
	
	public static Map<String, String> jmsConnectorMap = null;

	//=================================Tibco Constants End==============================================
	
	//=================================.Net Constants Begin=============================================
	
	public static final String DOT_NET_CORE_3_1 = ".NET Core 3.1";
	public static final String DOT_NET_5_0 = ".NET 5.0";
	public static final String DOT_NET_6_0 = ".NET 6.0";
	public static final String DOT_NET_8_0 = ".NET 8.0";
	public static final String JAVA_1_8 = "Java 1.8";
	public static final String JAVA_17 = "Java 17";
	
	/**
	 * The array holds sixteen lower-case C# built-in type names plus "datetime". A case-sensitive
	 * search finds only lower-case input, so "DateTime" matches only after lower-casing.
	 */
	public static final String[] dotNetPrimitiveArray = new String[] {"bool", "byte", "sbyte", "char", "decimal", 
			"double", "float", "int", "uint", "nint", "nuint", "long", "ulong", "short", 
			"ushort", "string", "datetime"};
	
	/**
	 * The static block fills this list with four package names. ArrayList keeps insertion order,
	 * so readers see the three Swashbuckle entries first and Newtonsoft.Json last.
	 */
	public static List<String> defaultPkgList = null;
	
	static {
		// The static block runs once, on first active use of the class, such as reading one of
		// these non-constant fields, and fills every list and map before any reader gets them.
		defaultPkgList = new ArrayList<>();
		defaultPkgList.add("Swashbuckle.AspNetCore.Swagger");
		defaultPkgList.add("Swashbuckle.AspNetCore.SwaggerGen");
		defaultPkgList.add("Swashbuckle.AspNetCore.SwaggerUI");
		defaultPkgList.add("Newtonsoft.Json");
		// The 21 utility entries below take keys and values from TibcoUtilConstants. HashMap.put
		// replaces the value for an equal key, so if two FileName constants held the same text
		// only the later entry would remain and the map would have fewer than 21 entries.
		// Iteration over a HashMap follows hash order, not the order of these put calls.
		utilityMap = new HashMap<>();
		
		utilityMap.put(TibcoUtilConstants.MessageUtilFileName,   TibcoUtilConstants.MessageUtil);
		utilityMap.put(TibcoUtilConstants.PropertyUtilFileName,   TibcoUtilConstants.PropertyUtil);
		utilityMap.put(TibcoUtilConstants.ReadXMLPartFileName,   TibcoUtilConstants.ReadXMLPart);
		utilityMap.put(TibcoUtilConstants.XmlTransformerFileName,   TibcoUtilConstants.XmlTransformer);
		utilityMap.put(TibcoUtilConstants.XMLUtilFileName,   TibcoUtilConstants.XMLUtil);
		utilityMap.put(TibcoUtilConstants.routerXpathUtilFileName,   TibcoUtilConstants.routerXpathUtil);
		utilityMap.put(TibcoUtilConstants.DocumentUtilFileName,   TibcoUtilConstants.DocumentUtil);
		utilityMap.put(TibcoUtilConstants.TibcoLibUtilFileName,   TibcoUtilConstants.TibcoLibUtil);
		utilityMap.put(TibcoUtilConstants.XPathUtilFileName,   TibcoUtilConstants.XPathUtil);
		utilityMap.put(TibcoUtilConstants.BackUpUtilsFileName,   TibcoUtilConstants.BackUpUtils);
		utilityMap.put(TibcoUtilConstants.GlobalExceptionHandlerFileName,   TibcoUtilConstants.GlobalExceptionHandler);
		utilityMap.put(TibcoUtilConstants.LocaleHelperFileName,   TibcoUtilConstants.LocaleHelper);
		utilityMap.put(TibcoUtilConstants.GlobalVariableUtilsFileName,   TibcoUtilConstants.GlobalVariableUtils);
		utilityMap.put(TibcoUtilConstants.clazzUtilsFileName,   TibcoUtilConstants.clazzUtils);
		utilityMap.put(TibcoUtilConstants.activityExecuteHelperFileName,   TibcoUtilConstants.activityExecuteHelper);
		utilityMap.put(TibcoUtilConstants.constantFileName,   TibcoUtilConstants.constant);
		utilityMap.put(TibcoUtilConstants.configMapUtilFileName,   TibcoUtilConstants.configMapUtil);
		utilityMap.put(TibcoUtilConstants.xMLFactoryFileName,   TibcoUtilConstants.xMLFactory);
		utilityMap.put(TibcoUtilConstants.FileInfoFileName,   TibcoUtilConstants.FileInfo);
		utilityMap.put(TibcoUtilConstants.activityExecuteInterfaceFileName,   TibcoUtilConstants.activityExecuteInterface);
		utilityMap.put(TibcoUtilConstants.activityExecuteImplFileName,   TibcoUtilConstants.activityExecuteImpl);
		

		// Nine entries from JAXBConstants, under the same rule that an equal key keeps only the
		// last value.
		jaxbMap = new HashMap<>();
		jaxbMap.put(JAXBConstants.anyDataFileName,   JAXBConstants.anyData);
		jaxbMap.put(JAXBConstants.errorReportFileName,   JAXBConstants.errorReport);
		jaxbMap.put(JAXBConstants.objectFactoryFileName,   JAXBConstants.objectFactory);
		jaxbMap.put(JAXBConstants.processContextFileName,   JAXBConstants.processContext);
		jaxbMap.put(JAXBConstants.columnFileName,   JAXBConstants.column);
		jaxbMap.put(JAXBConstants.rowFileName,   JAXBConstants.row);
		jaxbMap.put(JAXBConstants.jdbcGeneralActivityInputFileName,   JAXBConstants.jdbcGeneralActivityInput);
		jaxbMap.put(JAXBConstants.jdbcGeneralActivityOutputFileName,   JAXBConstants.jdbcGeneralActivityOutput);
		jaxbMap.put(JAXBConstants.unknownResultsetFileName,   JAXBConstants.unknownResultset);
		
		// Four entries from JMSConnectorConstants, keyed the same way by their FileName constants.
		jmsConnectorMap = new HashMap<>();
		
		jmsConnectorMap.put(JMSConnectorConstants.jmsConnectorInterfaceFileName,   JMSConnectorConstants.jmsConnectorInterface);
		jmsConnectorMap.put(JMSConnectorConstants.restCreatorInterfaceFileName,   JMSConnectorConstants.restCreatorInterface);
		jmsConnectorMap.put(JMSConnectorConstants.soapCreatorInterfaceFileName,   JMSConnectorConstants.soapCreatorInterface);
		jmsConnectorMap.put(JMSConnectorConstants.activityMethodInterfaceFileName,   JMSConnectorConstants.activityMethodInterface);
		
		// Twelve test template entries from TibcoTemplateUtilConstants; this map is filled last,
		// but because the maps are separate, order among them has no effect.
		testCaseTemplateMap = new HashMap<>();
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.SOAPConnectorFileName,   TibcoTemplateUtilConstants.SOAPConnector);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.SoapClientFileName,   TibcoTemplateUtilConstants.SoapClient);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.RestServiceTestFileName,   TibcoTemplateUtilConstants.RestServiceTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.DBPollerServiceTestFileName,   TibcoTemplateUtilConstants.DBPollerServiceTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.CommonUtilsTestFileName,   TibcoTemplateUtilConstants.CommonUtilsTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.AmazeSpringIntegrationTimerSampleAppTestFileName,   TibcoTemplateUtilConstants.AmazeSpringIntegrationTimerSampleAppTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.AmazeSpringIntegrationJmsSampleAppTestFileName,   TibcoTemplateUtilConstants.AmazeSpringIntegrationJmsSampleAppTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.AmazeSpringIntegrationFTPSampleAppTestFileName,   TibcoTemplateUtilConstants.AmazeSpringIntegrationFTPSampleAppTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.AmazeSpringIntegrationFileSampleAppTestFileName,   TibcoTemplateUtilConstants.AmazeSpringIntegrationFileSampleAppTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.DBMockServiceTestCaseFileName,   TibcoTemplateUtilConstants.DBMockServiceTestCase);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.GlobalExceptionHandlerTestFileName,   TibcoTemplateUtilConstants.GlobalExceptionHandlerTest);
		testCaseTemplateMap.put(TibcoTemplateUtilConstants.CommonUtilsTestMainFileName,   TibcoTemplateUtilConstants.CommonUtilsTestMain);
		
	}
	
	/**
	 * This value contains the words that we need for various scenarios
	 */
	public static final String COMMON_UTILITY= "CommonUtil";
	public static final String COMMON_JMS_CONNECTOR= "CommonInterfaces";
	/**
	 * Several strategy labels overlap as text: CLOUD_READY_WITH_API is the tail of
	 * REFACTOR_TO_CLOUD_READY_WITH_API, and the two replatform labels contain AS_IS. So endsWith
	 * or contains matches more than one option, while equals matches exactly one.
	 */
	public static final String REPLATFORM_AS_IS_ON_CAAS= "Replatform AS IS on CaaS";
	public static final String REPLATFORM_AS_IS_ON_PAAS= "Replatform AS IS on PaaS";
	public static final String REFACTOR_TO_CLOUD_READY_WITH_API= "Refactor to Cloud Ready with API";
	public static final String REARCHITECT_TO_CLOUD_NATIVE_ON_CAAS= "Rearchitect to Cloud Native on CaaS";
	public static final String REARCHITECT_TO_CLOUD_NATIVE_ON_FAAS= "Rearchitect to Cloud Native on FaaS";
	public static final String CLOUD_READY_WITH_API= "Cloud Ready with API";
	public static final String MONOLITHIC_MVC_AND_CLOUD_READY= "Monolithic MVC and Cloud ready";
	public static final String REVISE_PLATFORM_TECHNICAL_UPGRADE= "Revise Platform Technical Upgrade";
	public static final String WEB_APPLICATION= "Web Application";
	public static final String MVC_APPLICATION= "MVC Application";
	
	//Caching components and technologies
	public static final String TARGET_CACHE="targetCache";
	/**
	 * TARGET_CACHE is camelCase like the other target keys, while these three are display labels.
	 * CACHE_IMPL near the top is a separate key, "cacheImplementation", so the two cache keys
	 * never equal each other.
	 */
	public static final String REDIS  = "Redis";
	public static final String MONGO_DB  = "MongoDB";
	public static final String HAZELCAST  = "Hazelcast";
	
}
