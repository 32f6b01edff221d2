/*
 * Generates Spring Boot configuration files for each service folder under the project's output
 * tree. generateApplicationYml walks the keys of serviceFileMap and maps each one to a service
 * folder through serviceAppMap, falling back to the key itself. It resolves a resources directory
 * for that folder and calls writeApplicationPropertyFile once per file name, so each folder gets
 * five property files. The shared sessionStore supplies the target design and scheduler choices
 * that steer both paths and content. writeInYmlFile builds an application.yml, and possibly Kafka
 * props files, from further sessionStore keys; every method logs exceptions instead of rethrowing
 * them.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateApplicationYml {

	/**
	 * Shared by all three methods to log stack traces of caught exceptions.
	 */
	private static Logger logger = LogManager.getLogger(GenerateApplicationYml.class);

	/**
	 * Synchronized on the instance, so two calls on the same object run one after the other.
	 * sessionStore must hold a targetDesign entry; otherwise trim throws, the outer catch logs it,
	 * and no later service is processed.
	 */
	public synchronized void generateApplicationYml(Map<String, File> serviceFileMap, File projectFile,
			HashMap<String, String> sessionStore, Map<String, String> serviceAppMap) {

		try {

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			// Holds service folders already written, so several file keys that map to one folder
			// yield one set of files. For example, keys "OrderDao" and "OrderSvc" both mapped to
			// "Order" means the second key is skipped.
			Set<String> appSet = new HashSet<>();
			File directory = null;

			// A null map writes nothing and returns quietly.
			if (serviceFileMap != null) {
				Iterator<?> fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					String fileName = (String) fileMapIter.next();
					String serviceFolder = "";
					// serviceAppMap is dereferenced here, so it must be non-null whenever
					// serviceFileMap has entries.
					serviceFolder = serviceAppMap.get(fileName);
					serviceFolder = serviceFolder != null ? serviceFolder : fileName;

					if (appSet.contains(serviceFolder)) {
						continue;
					}

					// Default target is current directory + OUTPUT_FOLDER_STRING + project name +
					// separator + service folder + RESOURCES_FOLDER_STRING.
					directory = new File(projectFolderPath
							+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
							+ serviceFolder + AmazeCoreConstants.RESOURCES_FOLDER_STRING);

					String targetDesign = sessionStore.get("targetDesign").trim();

					// In this design, a key that resolves to itself (ignoring case), either
					// through no mapping or through a mapping to its own name, writes to the
					// project-level resources directory without a service segment. Any other key
					// keeps the per-service path.
					if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
						if (fileName.equalsIgnoreCase(serviceFolder)) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
						} else {
							directory = new File(projectFolderPath
									+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
									+ serviceFolder + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
						}

					}

					// mkdir creates only the last path element, so the output, project and service
					// parents must already exist for the writes below to land.
					if (!directory.exists()) {
						directory.mkdir();
					}

					// Each call opens its own file, and the callee picks the content from the file
					// name alone.
					writeApplicationPropertyFile(directory, projectFolderPath, sessionStore, serviceFolder,
							"application.properties");

					//Create application properties files file for project
					writeApplicationPropertyFile(directory, projectFolderPath, sessionStore, serviceFolder,
							"application-dev.properties");
					writeApplicationPropertyFile(directory, projectFolderPath, sessionStore, serviceFolder,
							"application-test.properties");
					writeApplicationPropertyFile(directory, projectFolderPath, sessionStore, serviceFolder,
							"application-prod.properties");
					writeApplicationPropertyFile(directory, projectFolderPath, sessionStore, serviceFolder,
							"bootstrap.properties");

					// Marked as done after all five writes. Each write catches its own exceptions,
					// so the folder is recorded even if one of its files failed.
					appSet.add(serviceFolder);
				}

			}

		} catch (Exception ex) {

			// An exception here ends the loop, so services after the failing key get no files.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
	}

	/**
	 * Content is chosen by exact, case-sensitive file name. bootstrap.properties sets the active
	 * profile to dev, and application.properties sets the application name plus optional Quartz
	 * settings. Any other name, such as the dev, test and prod profiles, gets the server port and
	 * context path. Each file ends with a blank line.
	 */
	private void writeApplicationPropertyFile(File directory, String projectFolderPath,
			HashMap<String, String> sessionStore, String serviceFolder, String propFileName) {

		// try-with-resources closes the writer even when a write throws.
		try (BufferedWriter reportGen = new ProgramWriter()
					.genTemp(directory.getPath() + File.separator + propFileName)) {

			if (propFileName.equals("bootstrap.properties")) {
				reportGen.write("spring.profiles.active=dev");
				reportGen.newLine();
			} else if (propFileName.equals("application.properties")) {
				// Uses the folder name unchanged, so "OrderService" becomes
				// spring.application.name=OrderService.
				reportGen.write("spring.application.name=" + serviceFolder);
				reportGen.newLine();

				//Write Quartz config
				if(sessionStore!=null && sessionStore.get("targetScheduler")!=null && 
						"Quartz".equalsIgnoreCase(sessionStore.get("targetScheduler"))){
					
					// Reached only when sessionStore is non-null and targetScheduler equals
					// "Quartz" ignoring case. The lines set up a clustered JDBC job store whose
					// schema is not initialized by Spring.
					reportGen.write("spring.quartz.job-store-type=jdbc");
					reportGen.newLine();
					reportGen.write("spring.quartz.jdbc.initialize-schema=never");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.jobStore.driverDelegateClass=org.quartz.impl.jdbcjobstore.PostgreSQLDelegate");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.scheduler.instanceName=quartz-demo-app");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.scheduler.instanceId=AUTO");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.scheduler.instanceIdGenerator.class=com.helixz.quartz.demo.component.CustomQuartzInstanceIdGenerator");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.threadPool.threadCount=20");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.jobStore.class=org.quartz.impl.jdbcjobstore.JobStoreTX");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.jobStore.useProperties=true");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.jobStore.misfireThreshold=60000");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.jobStore.tablePrefix=qrtz_");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.jobStore.isClustered=true");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.plugin.shutdownHook.class=org.quartz.plugins.management.ShutdownHookPlugin");
					reportGen.newLine();
					reportGen.write("spring.quartz.properties.org.quartz.plugin.shutdownHook.cleanShutdown=TRUE");
					reportGen.newLine();
				}
			} else {
				// Context path is the lowercased folder name, so "OrderService" becomes
				// /orderservice.
				reportGen.write("server.port=8080");
				reportGen.newLine();
				reportGen.write("server.servlet.context-path=/" + serviceFolder.toLowerCase());
				reportGen.newLine();
			}

			reportGen.newLine();
			// The explicit close runs before the resource close, and closing a BufferedWriter a
			// second time has no effect.
			reportGen.close();

		}catch(Exception ex){

			// A failure here affects only this file, and the caller goes on to write the remaining
			// ones.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Writes application.yml as indented YAML text, where two spaces per level decide nesting
	 * under the spring: key. Sections are appended in a fixed order: server, spring, cache, batch,
	 * broker, datasource, queue, cloud. When Kafka is chosen, two props files are written beside
	 * the YAML file.
	 */
	@SuppressWarnings("unused")
	private void writeInYmlFile(File directory, String projectFolderPath, HashMap<String, String> sessionStore,
			String serviceFolder) {

		// Session values are read up front and reused by several sections below.
		String strDbSrvr = sessionStore.get("RDBMS DB");
		String cacheImpl = sessionStore.get("cacheImplementation");

		try {

			// App config supplies the OAuth flag and the cache server settings.
			Properties propApp = AmazeFileUtil.getAppConfigProperties();

			String redisHost = "";
			String redisPort = "";

			if (cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) {
				redisHost = propApp.getProperty("redis.server.host");
				redisPort = propApp.getProperty("redis.server.port");
			}

			String strSenderSrvcs = sessionStore.get("JMS Sender Service");
			String strRecvSrvcs = sessionStore.get("JMS Receiver Service");

			String strTargetMsgBroker = sessionStore.get("targetMessageBroker");

			// Opens application.yml in the resolved resources directory through
			// ProgramWriter.genTemp.
			BufferedWriter reportGen = new ProgramWriter()
					.genTemp(directory.getPath() + File.separator + "application.yml");

			// define server port
			reportGen.write("server:");
			reportGen.newLine();
			reportGen.write("  port: 8080");
			reportGen.newLine();
			reportGen.write("  servlet:");
			reportGen.newLine();
			reportGen.write("    context-path: /" + serviceFolder.toLowerCase());
			reportGen.newLine();

			// define application name
			reportGen.write("spring:");
			reportGen.newLine();

			// Boolean.valueOf is true only for "true" ignoring case, so a missing property gives
			// false and skips the application, profile and logging block.
			boolean generateOauthFilters = Boolean.valueOf(propApp.getProperty("oauth.filter.generation"));
			if (generateOauthFilters) {
				reportGen.write("  application:");
				reportGen.newLine();
				reportGen.write("    name: " + serviceFolder);
				reportGen.newLine();
				reportGen.write("  profiles:");
				reportGen.newLine();
				// The active profile is left as a placeholder to be resolved from app_environment
				// when the generated service starts.
				reportGen.write("    active: ${app_environment}");
				reportGen.newLine();
				reportGen.write("logging:");
				reportGen.newLine();
				reportGen.write("  level:");
				reportGen.newLine();
				reportGen.write("    root: INFO");
				reportGen.newLine();
			}

			if (cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) {
				reportGen.newLine();
				reportGen.write("  session:");
				reportGen.newLine();
				reportGen.write("    store-type: redis");
				reportGen.newLine();
				reportGen.write("  cache:");
				reportGen.newLine();
				reportGen.write("    type: redis");
				reportGen.newLine();
				reportGen.write("  redis:");
				reportGen.newLine();
				reportGen.write("    host: localhost");
				reportGen.newLine();
				reportGen.write("    port: 6379");
				reportGen.newLine();
			}

			// write batch and queue properties
			if (sessionStore != null) {

				//write job config
				String strBatchExist = sessionStore.get("batch process exists");

				if (strBatchExist != null) {
					
					// Batch settings need the flag "Y" and a folder whose lowercased name contains
					// "batch", e.g. "PaymentBatch".
					if (strBatchExist.equalsIgnoreCase("Y") && serviceFolder.toLowerCase().contains("batch")) {
						reportGen.write("  batch:");
						reportGen.newLine();
						reportGen.write("    job:");
						reportGen.newLine();
						reportGen.write("      enabled:true");
						reportGen.newLine();
					}
					
				}

				// Membership is a substring test on the stored lists. A folder "Order" matches a
				// sender list "OrderService,Billing". When it matches, targetMessageBroker must be
				// non-null for the comparisons below.
				if ((strSenderSrvcs != null && strSenderSrvcs.contains(serviceFolder))
						|| (strRecvSrvcs != null && strRecvSrvcs.contains(serviceFolder))) {

					if (strTargetMsgBroker.equalsIgnoreCase("ActiveMQ")) {
						reportGen.write("  activemq:");
						reportGen.newLine();
						reportGen.write("    broker-url: tcp://localhost:61616");
						reportGen.newLine();
					} else if (strTargetMsgBroker.equalsIgnoreCase("Google Pub Sub")) {
						// Pub Sub ids are written as placeholder text for the user to fill in, as
						// one block framed by blank lines.
						StringBuilder sb = new StringBuilder();
						sb.append("  gcppubsub:" + System.lineSeparator());
						sb.append("    topicId: Enter topic ID here" + System.lineSeparator());
						sb.append("    subscriptionId: Enter subscription ID here" + System.lineSeparator());
						sb.append("    projectId: Enter project ID here" + System.lineSeparator());

						reportGen.newLine();
						reportGen.write(sb.toString());
						reportGen.newLine();
					} else if (strTargetMsgBroker.equalsIgnoreCase("Kafka")) {
						// Kafka settings go to separate producer.props and consumer.props files in
						// the same directory, not into the YAML. Each file is written once and
						// then closed.
						BufferedWriter producerProps = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + "producer.props");
						StringBuilder sb = new StringBuilder();
						sb.append("bootstrap.servers=localhost:9092" + System.lineSeparator());
						sb.append("acks=all" + System.lineSeparator());
						sb.append("retries=0" + System.lineSeparator());
						sb.append("batch.size=16384" + System.lineSeparator());
						sb.append("auto.commit.interval.ms=1000" + System.lineSeparator());
						sb.append("linger.ms=0" + System.lineSeparator());
						sb.append("key.serializer=org.apache.kafka.common.serialization.StringSerializer"
								+ System.lineSeparator());
						sb.append("value.serializer=org.apache.kafka.common.serialization.StringSerializer"
								+ System.lineSeparator());
						sb.append("block.on.buffer.full=true" + System.lineSeparator());
						producerProps.write(sb.toString());
						producerProps.close();

						BufferedWriter consumerProps = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + "consumer.props");

						// The builder is replaced so the consumer file does not repeat the
						// producer lines.
						sb = new StringBuilder();
						sb.append("bootstrap.servers=localhost:9092" + System.lineSeparator());
						sb.append("group.id=test" + System.lineSeparator());
						sb.append("enable.auto.commit=true" + System.lineSeparator());
						sb.append("key.deserializer=org.apache.kafka.common.serialization.StringDeserializer"
								+ System.lineSeparator());
						sb.append("value.deserializer=org.apache.kafka.common.serialization.StringDeserializer"
								+ System.lineSeparator());

						sb.append(System.lineSeparator());
						sb.append(
								"# fast session timeout makes it more fun to play with failover" + System.lineSeparator());
						sb.append("session.timeout.ms=10000" + System.lineSeparator());

						sb.append(System.lineSeparator());
						sb.append("# These buffer sizes seem to be needed to avoid consumer switching to"
								+ System.lineSeparator());
						sb.append(
								"# a mode where it processes one bufferful every 5 seconds with multiple" + System.lineSeparator());
						sb.append(
								"# timeouts along the way.  No idea why this happens." + System.lineSeparator());

						sb.append("fetch.min.bytes=50000" + System.lineSeparator());
						sb.append("receive.buffer.bytes=262144" + System.lineSeparator());
						sb.append("max.partition.fetch.bytes=2097152" + System.lineSeparator());

						consumerProps.write(sb.toString());
						consumerProps.close();
					}
				}

			}

			// write datasrc properties if available
			if (strDbSrvr != null && strDbSrvr.equalsIgnoreCase("MySQL")) {
				// Datasource and JPA entries are written only when the RDBMS DB value is MySQL,
				// ignoring case.
				reportGen.newLine();
				reportGen.write("  datasource:");
				reportGen.newLine();
				reportGen.write("    driverClassName: com.mysql.jdbc.Driver");
				reportGen.newLine();
				reportGen.write("    url: jdbc:mysql://localhost:3306/petstore");
				reportGen.newLine();
				reportGen.write("    username: root");
				reportGen.newLine();
				reportGen.write("    password: admin");
				reportGen.newLine();
				reportGen.write("jpa:");
				reportGen.newLine();
				reportGen.write("   hibernate:");
				reportGen.newLine();
				reportGen.write("     ddl-auto: update");
				reportGen.newLine();
				reportGen.write("     generate-ddl: true");
				reportGen.newLine();
				reportGen.write("   show-sql: true");
			}

			// Repeats the membership test so the queue entry lands after the datasource section.
			// The constant-first equalsIgnoreCase also tolerates a null broker value.
			if ((strSenderSrvcs != null && strSenderSrvcs.contains(serviceFolder))
					|| (strRecvSrvcs != null && strRecvSrvcs.contains(serviceFolder))) {
				if ("ActiveMQ".equalsIgnoreCase(strTargetMsgBroker)) {
					reportGen.write("queue:");
					reportGen.newLine();
					reportGen.write("  boot: bootMQ");
					reportGen.newLine();
				}
			}

			// write stack element if target deployment environment has aws-cloud
			// integration
			String strTargetEnvExist = sessionStore.get("targetEnvironment");
			// The AWS stack entry is written only when targetEnvironment equals "AWS Cloud",
			// ignoring case.
			if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("AWS Cloud")) {
				reportGen.write("cloud:");
				reportGen.newLine();
				reportGen.write("  aws:");
				reportGen.newLine();
				reportGen.write("    stack:");
				reportGen.newLine();
				reportGen.write("      auto: false");
				reportGen.newLine();
			}

			// Adds a final newline and closes the YAML file.
			reportGen.newLine();
			reportGen.close();

		} catch (Exception ex) {

			// Any failure is logged, and the files written so far stay as they are.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

}
