/*
 * Generates the Spring Boot entry class for migrated Java services. generateSpringBootFiles walks
 * the service files, reads each file's package and picks an output folder and package by migration
 * mode: as-is, Cloud Ready with API, or one application per service folder.
 * generateSpringBootApplication then writes Docker and Jenkins files when they are asked for and
 * records in springBootAppMap where BootApplication.java goes. It either copies a template class
 * for Struts projects or has writeInApplicationFile build one line by line, adding cache, SQS or
 * ActiveMQ code from session settings. For the two Replatform AS IS designs it also places a
 * DataSourceConfig.java, and failures are logged rather than rethrown to the caller.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.writer.DockerWriter;
import com.valtavel.amaze.engine.core.util.writer.JenkinsWriter;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrepareSpringBoot {
	private static Logger logger = LogManager.getLogger(PrepareSpringBoot.class);
	
	/**
	 * sessionStore must hold targetDesign, because the value is trimmed without a null check. A
	 * missing value throws inside the loop, the catch below logs it, and the remaining services
	 * are skipped. synchronized stops concurrent calls on one instance from interleaving. appSet
	 * is local, so duplicates are suppressed only within a single call.
	 */
	public synchronized void generateSpringBootFiles(Map<String, File> serviceFileMap, File projectFile, Map<String, String> springBootAppMap,
			Map<String, String> sessionStore, Map<String, String> serviceAppMap, HashMap<String, Map<String, EachProgram>> platformMap) {
		try {
			File directory = null;
			// appSet holds both service folder names and parent directory paths. A folder already
			// in it is skipped at the top of the loop, and a path already in it stops a second
			// boot application from being written in the same parent.
			Set<String> appSet = new HashSet<>();
			String packagePath1;
			String projectFolderPath;
			File parentDirectory;
			String strTargetEnvExist = sessionStore.get("targetEnvironment");
			if(serviceFileMap != null) {
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
				while(fileMapIter.hasNext()) {
					String serviceName = fileMapIter.next();
					File serviceFile = serviceFileMap.get(serviceName);
					String serviceFolder = null;
					if(serviceAppMap.containsKey(serviceName))
						serviceFolder = serviceAppMap.get(serviceName);
					
					// Services mapped in serviceAppMap share that folder, while unmapped ones use
					// their own name; for example, OrderService with no entry gets the folder
					// OrderService.
					serviceFolder = (serviceFolder != null)? serviceFolder : serviceName;
					if(appSet.contains(serviceFolder))
						continue;
					directory = null;
					
					boolean isMainJavaPath = serviceFile.getAbsolutePath().contains(AmazeCoreConstants.MAIN_JAVA_FOLDER_STRING);
					// The package comes from the service file's package line, with ejb renamed to
					// service anywhere in it: com.acme.ejb.order becomes com.acme.service.order,
					// with folder form /com/acme/service/order. The boot package swaps the last
					// segment, giving com.acme.service.bootApplication with folder
					// /com/acme/service/bootApplication.
					packagePath1 = getPackageName(serviceFile).replace("ejb", "service");
					String packagePath = getPackagePath(packagePath1);	
					String packageSpringBoot = getPackagePathSpringBoot(packagePath1);
					String packagePathSpringBoot = getPackagePath(packageSpringBoot);
					projectFolderPath = AmazeFileUtil.getCurrentDirectory();
					
					// With an empty package, directory stays null, and
					// generateSpringBootApplication then writes nothing for this service in the
					// default branch.
					if(packagePath!=null && packagePath.trim().length() > 0)
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					
					parentDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder);
					
					
					// targetDesign selects the branch below, but the as-is flag is tested first,
					// so an as-is migration ignores targetDesign here.
					String targetDesign = sessionStore.get("targetDesign").trim();
					boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
					
					// As-is migration builds one application for the whole project. The boot class
					// goes under the project root, using the main source layout only when the
					// service file sits under it and plain src otherwise. If the boot package is
					// empty, directory keeps the per-service value from above. The method returns
					// after the first service, so later entries are never visited.
					if(isAsIsMigration) {
						packagePath1 = getPackageName(serviceFile).replace("ejb", "service");
						projectFolderPath = AmazeFileUtil.getCurrentDirectory();
						if(packagePathSpringBoot!=null && packagePathSpringBoot.trim().length() > 0) {							
							if(isMainJavaPath)
								directory = new File(projectFolderPath + File.separator +"output"+ File.separator + projectFile.getName() + File.separator + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePathSpringBoot);
							else
								directory = new File(projectFolderPath + File.separator +"output"+ File.separator + projectFile.getName() + File.separator + "src" + File.separator +  packagePathSpringBoot);
						}
						
						parentDirectory = new File(projectFolderPath +File.separator+"output"+ File.separator + projectFile.getName() + File.separator);
						generateSpringBootApplication(parentDirectory, directory, serviceFolder, packageSpringBoot, sessionStore, strTargetEnvExist, springBootAppMap, platformMap);
						
						return;
					} else if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
						// When the boot package is empty, directory and parentDirectory keep the
						// per-service values set above.
						if(packagePathSpringBoot!=null && packagePathSpringBoot.trim().length() > 0) {
							
							// A service whose name equals its folder has no separate folder, so it
							// lives at the project root and its boot class goes under the root's
							// source tree. Mapped services get their boot class under their own
							// folder.
							if(serviceName.equalsIgnoreCase(serviceFolder)) {
								parentDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName());
								directory = new File(projectFolderPath+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+packagePathSpringBoot);
							} else {
								parentDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder);
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING +packagePathSpringBoot);
							}
						}
						
						// The services at the project root share one application, so it gets one boot application.
						if(appSet.add(parentDirectory.getPath()))
						generateSpringBootApplication(parentDirectory, directory, serviceFolder, packageSpringBoot, sessionStore, strTargetEnvExist, springBootAppMap, platformMap);
						// Marking the folder makes the check at the top of the loop skip later
						// services mapped to it before any package reading.
						appSet.add(serviceFolder);
						continue;
					}
					
					// In the default design there is one boot application per service folder,
					// placed in the service's own package (packagePath1, not the bootApplication
					// package) under that folder.
					generateSpringBootApplication(parentDirectory, directory, serviceFolder, packagePath1, sessionStore, strTargetEnvExist, springBootAppMap, platformMap);
					appSet.add(serviceFolder);
				}
			}			
		}
		catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in generateSpringBootFiles() of PrepareSpringBoot: " + ex.getMessage());
		}
	}


	/**
	 * Nothing at all happens when directory is null, which covers services with no package in the
	 * default branch.
	 */
	private void generateSpringBootApplication(File parentDirectory, File directory, String serviceFolder, String packagePath1, Map<String, String> sessionStore,
			String strTargetEnvExist, Map<String, String> springBootAppMap, HashMap<String, Map<String, EachProgram>> platformMap) throws IOException {
		String targetDesign = sessionStore.get("targetDesign").trim();
		if(directory != null) {
			// Docker and Jenkins files go into parentDirectory only when a target environment is
			// set and is not Private Cloud. The Jenkins file also needs targetCI to be Jenkins
			// Pipeline.
			if(strTargetEnvExist != null && !strTargetEnvExist.equalsIgnoreCase("Private Cloud")) {
					new DockerWriter().generateDockerFile(parentDirectory, "MacroServices");
					if(sessionStore.get("targetCI") != null && sessionStore.get("targetCI").equalsIgnoreCase("Jenkins Pipeline"))
					new JenkinsWriter().generateJenkinsFile(parentDirectory, sessionStore);
			}
			if(!directory.exists()) {
				AmazeFileUtil.createDirectory(directory.getPath());
			}
			// The path is recorded before any file is written, so springBootAppMap lists the
			// location even when the Struts branch below finds no matching config name and writes
			// no class.
			springBootAppMap.put(serviceFolder, directory.getPath() + File.separator + "BootApplication.java");
			if(platformMap != null && !platformMap.isEmpty() && platformMap.containsKey("Struts Configuration")) {
				Map<String, EachProgram> strutsConfig = platformMap.get("Struts Configuration");
				// The match runs on the text of the whole key set, so any key containing
				// struts-config.xml or struts.xml counts; for example, [WEB-INF/struts-config.xml]
				// matches.
				if(strutsConfig.keySet()!=null && (strutsConfig.keySet().toString().contains("struts-config.xml") || strutsConfig.keySet().toString().contains("struts.xml")))
				{	
				File destPath = new File(directory.getPath() + File.separator + "BootApplication.java");
				// A Target Stack of Java 1.8 picks BOOT_APPLICATION_FILE_PATH_STRING. Any other
				// value, or none, picks the _17 template.
				if (sessionStore.get("Target Stack") != null && sessionStore.get("Target Stack").equalsIgnoreCase("Java 1.8"))
					AmazeFileUtilRpt.copyFile(new File(AmazeCoreConstants.BOOT_APPLICATION_FILE_PATH_STRING), destPath);
				else
					AmazeFileUtilRpt.copyFile(new File(AmazeCoreConstants.BOOT_APPLICATION_FILE_PATH_STRING_17), destPath);
				new UtilityFilesGenerator().utilFilesPackageNameProvider(destPath, directory.getAbsolutePath());
				}
			}else {
				writeInApplicationFile(directory, packagePath1, serviceFolder, sessionStore);
			}
			
			//Data Source File Creation
			if("Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign) || "Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign)) {
				String dataSourcePath;
				// replace swaps every bootApplication segment in the path, so
				// .../shop/bootApplication becomes .../shop/dataSource. A directory without that
				// segment, as in the default per-service branch, is unchanged, so
				// DataSourceConfig.java lands beside BootApplication.java.
				dataSourcePath = directory.getPath().replace("bootApplication", "dataSource");
				File destPath = new File(dataSourcePath + File.separator + "DataSourceConfig.java");
				if(!destPath.getParentFile().exists()) {
					AmazeFileUtil.createDirectory(destPath.getParent());
				}
				AmazeFileUtilRpt.copyFile(new File(AmazeCoreConstants.DATASOURCE_FILE_PATH_STRING), destPath);
				new UtilityFilesGenerator().utilFilesPackageNameProvider(destPath, dataSourcePath);
			}
		}
	}
	

	/**
	 * Drops the last package segment and appends bootApplication, so com.acme.service gives
	 * com.acme.bootApplication. A name with no dot, or whose only dot is at index 0, is kept whole
	 * (shop gives shop.bootApplication). Null or empty input gives the empty string.
	 */
	private String getPackagePathSpringBoot(String packagePath1) {
		String packagePath="";
		if(packagePath1 != null) {
			String[] packageDirectories = {packagePath1.lastIndexOf(".") > 0 ? packagePath1.substring(0, packagePath1.lastIndexOf(".")) : packagePath1};
			if(packageDirectories != null && !packageDirectories[0].isEmpty()) {
				String token = packageDirectories[0];
				packagePath = token+".bootApplication";					
			}
		}
		return packagePath;
	}

	/**
	 * Scans lines until the first one holding package with a semicolon more than eight characters
	 * after it, and returns the trimmed text between them; for example, package com.acme.ejb;
	 * gives com.acme.ejb. Returns the empty string when no such line is found or reading fails.
	 */
	private String getPackageName(File sourceFile) {
		String packagePath1 ="";
		try {
			BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
			String line = "";
			boolean packageFound = false;
			while((line = bufferedReader.readLine())!=null)
			{
				int beginPackageIndex = line.indexOf("package");
				int endPackageIndex = line.lastIndexOf(';');
				// The offset test needs at least one character after the keyword and its space. In
				// package a; the semicolon sits at 9, so substring(8, 9) gives a.
				if(beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 8)&&!packageFound)
				{
					packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim();
					packageFound = true;
				}
				if(packageFound)
					break;
			}
			bufferedReader.close();
		}catch(Exception ex) {
			logger.error("Exception occured in getPackageName() of PrepareSpringBoot: " + ex.getMessage());
		}
		return packagePath1;
	}
	
	/**
	 * Writes BootApplication.java into directory in a fixed order. The order is: package line,
	 * imports, annotations, class header, optional SQS static fields, main, optional SQS queue
	 * setup, the helper that loads app-aws.properties, ActiveMQ beans and the closing brace.
	 */
	private void writeInApplicationFile(File directory, String packagePath1, String serviceFolder, Map<String, String> sessionStore) {
		BufferedWriter reportGen = null;
		try {
			String cacheImpl = sessionStore.get("cacheImplementation");
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + "BootApplication.java");
			reportGen.write("package " + packagePath1 + ";");
			reportGen.newLine();
			reportGen.newLine();
			reportGen.write("import org.springframework.boot.SpringApplication;");
			reportGen.newLine();
			reportGen.write("import org.springframework.boot.autoconfigure.SpringBootApplication;");
			reportGen.newLine();
			// The cache option matches only the value " Redis" with its leading space, ignoring
			// case. The import here and the @EnableCaching annotation below use the same test, so
			// they appear together.
			if(cacheImpl!=null && cacheImpl.equalsIgnoreCase(" Redis")) {
				reportGen.write("import org.springframework.cache.annotation.EnableCaching;");
				reportGen.newLine();
			}
			
			String strSendSrvcs = sessionStore.get("JMS Sender Service");
			String strRecvSrvcs = sessionStore.get("JMS Receiver Service");
			String targetMsgBroker = sessionStore.get("targetMessageBroker");

			// Service lists are matched by substring, so a folder named Order also matches a list
			// containing OrderHistory. SQS imports are added when the folder is a sender or a
			// receiver; ActiveMQ imports are added only for receivers.
			if((strSendSrvcs!=null && strSendSrvcs.contains(serviceFolder) || strRecvSrvcs!=null && strRecvSrvcs.contains(serviceFolder)) && "AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
				StringBuilder sbImports = new StringBuilder();
				sbImports.append("import software.amazon.awssdk.regions.Region;").append(System.lineSeparator());
				sbImports.append("import software.amazon.awssdk.services.sqs.SqsClient;").append(System.lineSeparator());
				sbImports.append("import software.amazon.awssdk.services.sqs.model.*;").append(System.lineSeparator());
				sbImports.append("import java.io.IOException;").append(System.lineSeparator());
				sbImports.append("import java.io.InputStream;").append(System.lineSeparator());
				sbImports.append("import java.util.HashMap;").append(System.lineSeparator());
				sbImports.append("import java.util.Map;").append(System.lineSeparator());
				sbImports.append("import java.util.Properties;").append(System.lineSeparator());
				sbImports.append("import org.springframework.core.io.ClassPathResource;").append(System.lineSeparator());
				sbImports.append("import org.springframework.core.io.Resource;").append(System.lineSeparator());
				reportGen.write(sbImports.toString());
				reportGen.newLine();
			}
			
			if(strRecvSrvcs!=null && strRecvSrvcs.contains(serviceFolder) && "ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
				reportGen.write("import org.apache.activemq.ActiveMQConnectionFactory;");
				reportGen.newLine();
				reportGen.write("import org.apache.activemq.broker.BrokerService;");
				reportGen.newLine();
				reportGen.write("import org.springframework.context.annotation.Bean;");
				reportGen.newLine();
			}
			reportGen.newLine();
			reportGen.write("@SpringBootApplication");
			reportGen.newLine();
			if(cacheImpl!=null && cacheImpl.equalsIgnoreCase(" Redis")) {
				reportGen.write("@EnableCaching");
				reportGen.newLine();
			}			
			reportGen.write("public class BootApplication {");
			reportGen.newLine();
			reportGen.newLine();

			// These static fields call getApplicationProperties, which is emitted under the same
			// condition further down. The two tests must stay identical or the generated class
			// will not compile.
			if((strSendSrvcs!=null && strSendSrvcs.contains(serviceFolder) || strRecvSrvcs!=null && strRecvSrvcs.contains(serviceFolder)) && "AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
				StringBuilder sbPropDeclr = new StringBuilder();
				sbPropDeclr.append("  static Properties prop = getApplicationProperties();").append(System.lineSeparator());
				sbPropDeclr.append("  static String region = prop.getProperty(\"aws.region\");").append(System.lineSeparator());
				sbPropDeclr.append("  static String queueName = prop.getProperty(\"aws.sqs.queue\");").append(System.lineSeparator());
				sbPropDeclr.append("  static SqsClient sqsClient = SqsClient.builder().region(Region.of(region)).build();").append(System.lineSeparator());
				
				reportGen.write(sbPropDeclr.toString());
				reportGen.newLine();
			}			
			
			reportGen.write("  public static void main(String[] args) {");
			reportGen.newLine();
			reportGen.write("  SpringApplication.run(BootApplication.class, args);");
			reportGen.newLine();
			
			// Only senders create the queue. They append the current time in milliseconds to the
			// configured name and set a receive wait time of 20 seconds.
			if(strSendSrvcs!=null && strSendSrvcs.contains(serviceFolder) && "AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
				StringBuilder sbQueue = new StringBuilder();
				sbQueue.append("    queueName = queueName + System.currentTimeMillis();").append(System.lineSeparator());
				sbQueue.append("    CreateQueueRequest createQueueRequest = CreateQueueRequest.builder()").append(System.lineSeparator());
				sbQueue.append("          .queueName(queueName)").append(System.lineSeparator());
				sbQueue.append("          .build();").append(System.lineSeparator());
				sbQueue.append("    sqsClient.createQueue(createQueueRequest);").append(System.lineSeparator());
				sbQueue.append(System.lineSeparator());
				sbQueue.append("    GetQueueUrlResponse getQueueUrlResponse =").append(System.lineSeparator());
				sbQueue.append("          sqsClient.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build());").append(System.lineSeparator());
				sbQueue.append("    String queueUrl = getQueueUrlResponse.queueUrl();").append(System.lineSeparator());
				sbQueue.append(System.lineSeparator());		
				sbQueue.append("    HashMap<QueueAttributeName, String> attributes = new HashMap<QueueAttributeName, String>();").append(System.lineSeparator());
				sbQueue.append("    attributes.put(QueueAttributeName.RECEIVE_MESSAGE_WAIT_TIME_SECONDS, \"20\");").append(System.lineSeparator());
				sbQueue.append(System.lineSeparator());
				sbQueue.append("    SetQueueAttributesRequest setAttrsRequest = SetQueueAttributesRequest.builder()").append(System.lineSeparator());
				sbQueue.append("          .queueUrl(queueUrl)").append(System.lineSeparator());
				sbQueue.append("          .attributes(attributes)").append(System.lineSeparator());
				sbQueue.append("          .build();").append(System.lineSeparator());
				sbQueue.append(System.lineSeparator());
				sbQueue.append("    sqsClient.setQueueAttributes(setAttrsRequest);");
				
				// The builder's last line has no line separator, so a newLine is written both
				// before and after it.
				reportGen.newLine();	
				reportGen.write(sbQueue.toString());
				reportGen.newLine();
			}			

			reportGen.write("  }");
			reportGen.newLine();
			reportGen.newLine();

			// The helper reads app-aws.properties from the classpath when the class loads and
			// wraps any IOException in UncheckedIOException.
			if((strSendSrvcs!=null && strSendSrvcs.contains(serviceFolder) || strRecvSrvcs!=null && strRecvSrvcs.contains(serviceFolder)) && "AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
				StringBuilder sbAwsProp = new StringBuilder();
				sbAwsProp.append("  private static Properties getApplicationProperties(){").append(System.lineSeparator());
				sbAwsProp.append("  \t Properties prop = null;").append(System.lineSeparator());
				sbAwsProp.append("  \t try{").append(System.lineSeparator());
				sbAwsProp.append("  \t\tResource resource = new ClassPathResource(\"app-aws.properties\");").append(System.lineSeparator());
				sbAwsProp.append("  \t\tprop = new Properties();").append(System.lineSeparator());
				sbAwsProp.append("  \t\tInputStream inStrm = resource.getInputStream();").append(System.lineSeparator());
				sbAwsProp.append("  \t\tprop.load(inStrm);").append(System.lineSeparator());
				sbAwsProp.append("  \t\tinStrm.close();").append(System.lineSeparator());
				sbAwsProp.append("  \t }catch(IOException ex){").append(System.lineSeparator());
				sbAwsProp.append("  \t\t// log.error(\"Exception occured in getApplicationProperties() of Application: \" + ex.getMessage());").append(System.lineSeparator());
				sbAwsProp.append("  \t\tthrow new java.io.UncheckedIOException(ex);").append(System.lineSeparator());
				sbAwsProp.append("  \t }").append(System.lineSeparator());
				sbAwsProp.append("  \t return prop;").append(System.lineSeparator());
				sbAwsProp.append("  }").append(System.lineSeparator());

				reportGen.write(sbAwsProp.toString());
				reportGen.newLine();
			}
			
			// Receivers on ActiveMQ get an embedded broker bean and a connection factory bean that
			// share the fixed BROKER_URL.
			if(strRecvSrvcs!=null && strRecvSrvcs.contains(serviceFolder) && "ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
				StringBuilder sbQueueConn = new StringBuilder();
				sbQueueConn.append("\tString BROKER_URL = \"tcp://localhost:61616\";   // AppProperties.getPropertyValue(\"activeMQServer\");").append(System.lineSeparator());
				sbQueueConn.append(System.lineSeparator());
				sbQueueConn.append("\t@Bean").append(System.lineSeparator());
				sbQueueConn.append("\tpublic BrokerService broker() throws Exception {").append(System.lineSeparator());
				sbQueueConn.append("\t\tBrokerService broker = new BrokerService();").append(System.lineSeparator());
				sbQueueConn.append("\t\tbroker.addConnector(BROKER_URL); ").append(System.lineSeparator());
				sbQueueConn.append("\t\treturn broker;").append(System.lineSeparator());
				sbQueueConn.append("\t}").append(System.lineSeparator());
				sbQueueConn.append(System.lineSeparator());
				sbQueueConn.append("\t@Bean").append(System.lineSeparator());
				sbQueueConn.append("\tpublic ActiveMQConnectionFactory activeMQConnectionFactory() {").append(System.lineSeparator());
				sbQueueConn.append("\t\tActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(BROKER_URL); ").append(System.lineSeparator());
				sbQueueConn.append("\t\tfactory.setTrustAllPackages(true); ").append(System.lineSeparator());
				sbQueueConn.append("\t\treturn factory;").append(System.lineSeparator());
				sbQueueConn.append("\t}").append(System.lineSeparator());
				reportGen.write(sbQueueConn.toString());
				reportGen.newLine();
			}
			
			
			reportGen.write("}");
			reportGen.newLine();
			// Closing the writer flushes the buffered class text to the file.
			reportGen.close();
		}
		catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in writeInApplicationFile() of PrepareSpringBoot: " + ex.getMessage());
		}
		
	}

	/**
	 * Turns a dotted package into a path with a leading separator; for example, com.acme.ejb
	 * becomes /com/acme/service on Unix. Null or empty input gives the empty string. Repeating the
	 * ejb rename has no further effect on names that callers have already renamed.
	 */
	private String getPackagePath(String packagePath1) {
		String packagePath="";
		if(packagePath1 != null) {
			packagePath1 = packagePath1.replace("ejb", "service");
			StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
			while(packageDirectories.hasMoreTokens()) {
				String token = packageDirectories.nextToken();
				packagePath+=File.separator+token;
			}
		}
		return packagePath;
	}	
	
}
