/*
 * Holds shared string keys, display labels and Integer codes as static constants; the class cannot
 * be instantiated.
 */
package com.valtavel.amaze.engine.core.util;

public class AmazeAssessmentCoreCnsts {
	public static final String UNIT_TEST_TOOL = "unitTestTool";
	public static final String FUNC_TEST_TOOL = "funcTestTool";
	public static final String TARGET_DB_SRVR = "targetDbServer";
	/**
	 * Key under which createGraph reads the target cloud from targetMap; the value read there is
	 * expected to be a label such as AZURE.
	 */
	public static final String CLOUD_SERVICE= "Cloud Service";
	
	public static final String NONE  = "None";
	/**
	 * The cloud labels end in " Cloud", which createGraph strips for the image file prefix: AWS
	 * gives "AWS", GCP gives "Google" and PRIVATE_CLOUD gives "Private". A value without that
	 * suffix, such as NONE, would stay as it is.
	 */
	public static final String AZURE = "Azure Cloud";
	public static final String AWS   = "AWS Cloud";
	public static final String GCP   = "Google Cloud";
	public static final String PRIVATE_CLOUD = "Private Cloud";
	
	public static final String MESSAGE_BROKER = "Message Broker";
	public static final String BATCH	      = "Batch";
	public static final String SCHEDULER      = "Scheduler";
	public static final String RDBMS_DB       = "RDBMS DB";   
	public static final String CI             = "CI";         
	public static final String CD             = "CD";         
	public static final String IAC            = "IAC";
	public static final String BUILD			= "Build";
	public static final String APPLICATION_SERVER = "Application Server";
	
	public static final char SOURCE_COMOBO_VALUE = 'S';
	
	public static final String TARGET_MESSAGE_BROKER = "targetMessageBroker";
	public static final String KAFKA              = "Kafka";
	public static final String RABBITMQ           = "RabbitMQ";
	public static final String ACTIVEMQ           = "ActiveMQ";
	public static final String IBMMQ              = "IBM MQ";
	public static final String TIBCO_EMS          = "Tibco EMS";
	public static final String AWS_SQS            = "AWS SQS";
	public static final String AZURE_SERVICE_BUS  = "Azure Service Bus";
	public static final String GCP_PUB_SUB        = "GCP Pub-Sub";
	/**
	 * Consecutive Integer codes from 1 to 10; no two of them share a value.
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
	 * A separate set of codes that reuses 1 to 3, so these values equal PROGRAM_MAP, UNITTEST_MAP
	 * and FUNCTIONAL_TEST_MAP; the two sets can only be told apart by where they are used.
	 */
	public static final Integer DEPRECATED_LINE = 1;
	public static final Integer DECOMISSIONED_LINE = 2;
	public static final Integer PACKAGE_LINE = 3;
	
	public static final String TARGET_BATCH  = "targetBatch";
	public static final String TARGET_SCHEDULER  = "targetScheduler";
	public static final String TARGET_CI  = "targetCI";
	public static final String TARGET_CD  = "targetCD";
	public static final String TARGET_APP_SRVR  = "targetAppServer";
	public static final String TARGET_LANGUAGE  = "targetLanguage";
	
	/**
	 * Library kind codes, with text different from the display labels JAVA and DOTNET further
	 * down.
	 */
	public static final String DOT_NET_LIBRARY  = "DOT_NET";
	public static final String JAVA_LIBRARY     = "JAVA";
	
	public static final String FRAMWORK_LIBRARY_UPDATE_FLAG = "library.update";
	public static final String UPDATE_EXISTING_LIBRARY = "update.existing.library";
	public static final String LOOKUP_LOCAL_NUGET_TABLE = "lookup.local.nuget.table";
	
	/**
	 * .NET versions as display strings; the dot and spaces are part of each value.
	 */
	public static final String DOT_NET_5_0 = ".NET 5.0";
	public static final String DOT_NET_6_0 = ".NET 6.0";
	public static final String DOT_NET_8_0 = ".NET 8.0";
	public static final String DOT_NET_CORE_3_1   = ".NET Core 3.1";	
	
	public static final String FRAMWORK_LIBRARY_UPDATE_FILE_NAME = "libraryupdate.txt";
	
	/**
	 * Three distinct label strings; comparing them is case sensitive under String.equals.
	 */
	public static final String UNRESOLVED = "Unresolved";
	public static final String UNLIKELY = "Unlikely";
	public static final String LIKELY = "Likely";
	
	public static final String TARGET_PAAS="targetPaaS";
	
	public static final String JUNIT = "Junit";
	public static final String NUNIT = "NUnit";
	public static final String SELENIUM = "Selenium";
	public static final String CUCUMBER = "Cucumber";
	public static final String TERRAFORM = "Terraform";
	public static final String ANSIBLE = "Ansible";
	public static final String CHEF = "Chef";
	public static final String PUPPET = "Puppet";
	public static final String SQL_SERVER = "SQL Server";
	public static final String OVERRIDE_DB_APP_ANALYSE_SKIP = "overridedbAppAnalyseSkip";
	public static final String TARGET_CONTAINER = "targetContainer";
	public static final String MIDDLEWARE_PLATFORM_PAAS = "Middleware Platform (PaaS)";
	public static final String SERVERLESS_FAAS = "Serverless (FaaS)";
	public static final String SELECTED_TECHNOLOGY = "SelectedTechnology";
	public static final String SELECTED_DOTNET_TECHNOLOGY = "SelectedDotNetTechnology";
	
	public static final String JAVA = "Java";
	public static final String DOTNET = ".Net";
	public static final String VB_DOTNET = "VB .Net";
	public static final String DATABASE = "Database";
	public static final String TIBCO_BW = "TIBCO BW";
	public static final String JAVA_1_8 = "Java 1.8";
	public static final String JAVA_17 = "Java 17";
	/**
	 * Holds the same text as DATABASE, so comparing a value cannot tell the two apart.
	 */
	public static final String DATABASE_MIGRATION = "Database";
	public static final String ORACLE_OSB = "Oracle OSB";
	public static final String ORACLE_BPEL = "Oracle BPEL";
	
	public static final String SERVICE_DEPENDENCY_GRAPH_ENABLE = "service_dependency_graph_enable";

	/**
	 * Private constructor: the class only carries static constants.
	 */
	private AmazeAssessmentCoreCnsts() {	
	}

}
