/*
 * Generates a multi-module Maven project of Java sources, resources and poms from parsed process
 * data, and writes all of it under the output folder of the current directory.
 * generateMacroService drives each run. It lays out the module folders, writes any common library
 * modules, the inbound service for the event type, the child and onstart sub-process services, and
 * the XSD, WSDL, JDBC and JMS resources. It then writes the service pom, followed by the shared
 * CommonUtil and CommonInterfaces modules. Connector code fragments and import lines pass to the
 * writer classes through a shared StringBuilder and Set. Instance fields carry state across steps
 * and calls: pom entries build up before the pom templates that embed them are copied, and onstart
 * class names are gathered before the main configuration reads them.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.JMSConnectorConstants;
import com.valtavel.amaze.engine.core.util.TibcoTemplateUtilConstants;
import com.valtavel.amaze.engine.core.util.TibcoUtilConstants;
import com.valtavel.amaze.engine.core.util.writer.DockerWriter;
import com.valtavel.amaze.engine.core.util.writer.JenkinsWriter;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.DBPollerServiceWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.DataSourceConfiguration;
import com.valtavel.amaze.engine.core.util.writer.tibco.FTPPollerWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.FilePollerWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.GlobalVariableUtils;
import com.valtavel.amaze.engine.core.util.writer.tibco.JMSServiceWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.JunitTestCaseTemplateWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.MainConfigurationWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.OutBoundServiceWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.QueryCreator;
import com.valtavel.amaze.engine.core.util.writer.tibco.RestHttpServiceWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.SoapServiceWriter;
import com.valtavel.amaze.engine.core.util.writer.tibco.TimerServiceWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveEmailMapperMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMacroFTPMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveFileMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJDBCMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJMSMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJmsResourceValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMapperMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroAPIMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroInvokeEventMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveSubProcessDetails;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveSubProcessMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveTableMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveXSDMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoServiceAgentData;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;
import com.valtavel.amaze.engine.reader.wsdl.Service;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps mutable per-instance state in the fields below. Only the two public generation entry
 * points are synchronized, so one generator shared by several threads runs those calls one at a
 * time on its own buffers.
 */
public class TibcoMacroServiceGenerator {

	private static Logger logger = LogManager.getLogger(TibcoMacroServiceGenerator.class);
	/**
	 * Maps each onstart service's fully qualified class name to itself. generateOnstartProcess
	 * fills it, and it is passed to writeMainConfigContent and writerMainMSGHolder, so onstart
	 * generation has to run before those writers. It is never cleared, so entries from earlier
	 * runs on the same instance stay in it.
	 */
	private Map<String, String> onstartClassMethodMap = new HashMap<String, String>();
	/**
	 * Passed as one shared list to every RestHttpServiceWriter service write in the service
	 * module. Once the transition step is done, a non-empty list triggers generateRestSubProcess.
	 * It is never cleared between runs on the same instance.
	 */
	List<String> listOfRestSubProcess = new ArrayList<String>();
	/**
	 * Builds up pom source lines, one per XSD, which generationOfXSDFiles and
	 * generateMavenBuildBatchFiles add behind duplicate checks. Each template copy substitutes the
	 * buffer's current text for $$xsdEntries$$, so a pom copied before an entry is appended does
	 * not contain that entry.
	 */
	StringBuilder xsdEntryForPom = new StringBuilder();
	/**
	 * Gets a jaxws plugin block appended on each run whose WSDL map is non-empty. Its text
	 * replaces $$WSDLEntries$$ in templates copied afterwards. The append has no duplicate check,
	 * so repeated runs on one instance add one block each.
	 */
	StringBuilder wsdlEntryForPom = new StringBuilder();

	/**
	 * Generates one service end to end. The event name picks the inbound writer. For "Child
	 * Process" and "Onstart" the method skips module folder creation, common library generation,
	 * the package subfolders and the main config, so the Java location stays the bare source root.
	 * Any exception from any step is caught at the end and logged: files written before the
	 * failure remain and every later step is skipped. wsdlMap, xsdMap, mapOfXSD and
	 * listOfServiceAgent are dereferenced without null checks and must be non-null. The invoker
	 * list must be non-null as well for the other event types.
	 */
	public synchronized void generateMacroService(File projectFile, String serviceName, String eventName,
			HashMap sessionStore, List<String> tibcoBWFiveProcessDetailsList,
			List<String> tibcoBWFiveJndiResourceDetailsList, List<String> tibcoBWFiveFtpResourcedetailsList,
			List<TIBCOBWFiveJmsResourceValues> tibcoBWFiveResourceDetailsList,
			List<String> tibcoBWFiveJdbcNameRetrievalList, List<String> tibcoBWFiveJndiNameRetrievalList,
			List<String> tibcoBWFiveJMSNameRetrievalList, List<String> tibcoBWFiveHttpNameRetrievalList,
			List<String> tibcoBWFiveFtpNameRetrievalList, List<String> tibcoBWFiveAPIEnabledDetailsList,
			List<String> tibcoBWFiveSOAPServiceRetrievalList, List<String> tibcoBWFiveFileAdapterResourcedetailsList,
			List<TIBCOBWFiveTableMultivalues> tibcoBWFiveTableDetailsList,
			Map<String, String> tibcoBWProcessAPIEnabledMap, List<String> tibcoBWFiveRestServiceRetrievalDetailList,
			Map<String, String> tibcoBWProcessRestAdapterAPIEnabledMap,
			List<TIBCOBWFiveJDBCMultiValuesReader> tibcoBWJDBCMicroApiProcessList,
			List<TIBCOBWFiveJMSMultiValuesReader> tibcoBWJMSMicroApiProcessList,
			List<TIBCOBWFiveMacroFTPMultiValuesReader> tibcoBWFTPMicroApiProcessList,
			List<TIBCOBWFiveFileMultiValuesReader> tibcoBWFiveFileMicroApiProcessList,
			List<TIBCOBWFiveMapperMultiValuesReader> tibcoBWFiveMapperMicroApiProcessList,
			List<TIBCOBWFiveMicroInvokeEventMultiValues> tibcoBWFiveFileMacroInvokerList,
			List<TIBCOBWFiveEmailMapperMultiValuesReader> tibcoBWFiveEmailMicroApiProcessList,
			List<TIBCOBWFiveMicroAPIMultivalues> tibcoBWFiveMicroApiDetailsList,
			List<TIBCOBWFiveSubProcessMultiValues> tibcoBWFiveSubProcessDetailList,
			List<TIBCOBWFiveXSDMultiValues> tibcoBWXSDDetailsList,
			HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap,
			HashMap<String, File> tibcoBWFiveProcessFilesMap, List<TibcoTransition> tibcoTransitions,
			String tibcoGlobalConfigContent, HashMap<String, String> xsdMap,
			Map<String, Map<String, List<String>>> transitionMultiValueChannel, String serviceFolderName,
			HashMap<String, String> wsdlMap, Map<String, Set> mapOfXSD,
			Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel,
			List<TibcoServiceAgentData> listOfServiceAgent, List<Service> wsdlServices,
			Map<String, String> sharedVariableMap, Map<String, String> jobSharedVariableMap) {

		// One writer instance serves the global variable, Hystrix, property file and main
		// configuration writes below.
		MainConfigurationWriter mainWriter = new MainConfigurationWriter();

		try {

			List<String> unUsedProcessFileList = new ArrayList<String>();
			// Keyed by activity kind ("SOAPSendReceiveActivity" or "RestActivity") with lists of
			// dependency snippets. It is passed to the REST writers and read by
			// updateExternalLibPOM inside generatePOMFile, so each pom only sees entries added
			// before its own generatePOMFile call.
			Map<String, List<String>> pomExternalDepMap = new HashMap<>();
			String payload = "";
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// Read from config/amazeFilePattern.properties. Every generated package name below
			// starts with it.
			String basePackageName = getBasePackageName();

			// Service Folder path
			serviceFolderName = serviceFolderName != null ? serviceFolderName : serviceName;
			// Root of the service module's main Java sources: <current dir><output>/<project
			// name>/<folder>/<main src>/. Package subfolders are appended to location later, and
			// only for inbound event types.
			String macroLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolderName + File.separator + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
					+ File.separator;
			String testLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolderName + AmazeCoreConstants.TEST_FOLDER_STRING;
			String testTempalteLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
					+ projectFile.getName() + File.separator + serviceFolderName
					+ AmazeCoreConstants.TEST_FOLDER_TEMPLATE_STRING;
			String testResourceLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
					+ projectFile.getName() + File.separator + serviceFolderName
					+ AmazeCoreConstants.TEST_FOLDER_RESOURCE_STRING;
			String resourceLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
					+ projectFile.getName() + File.separator + serviceFolderName
					+ AmazeCoreConstants.RESOURCES_FOLDER_STRING;

			// location begins at the bare source root. It gains one subfolder per package token
			// only inside the branch below.
			String location = macroLocation;
			String commonResourceFldr = null;
			String commonModuleName = null;
			String commonPackageName = null;
			// These sets start empty, so for child and onstart events the later calls receive an
			// empty common library set and skip no children on that account.
			Set starterModule = new HashSet<String>();
			Set commonLibrary = new HashSet<>();
			Set setOfCommonModule = new HashSet<String>();

			// For example, base "x.y" and folder "OrderSvc" give "x.y.ordersvc". The folder name
			// is only lower-cased, so any other characters in it go into the package unchanged.
			String packageName = basePackageName + "." + serviceFolderName.toLowerCase() + "";

			// The comparison is exact and case-sensitive, and eventName must be non-null. Any
			// other value, including ones generateService does not handle, takes this branch.
			if (!eventName.equals("Child Process") && !eventName.equals("Onstart")) {

				createProjectFolderStructure(projectFile, serviceFolderName);
				// A module counts as a starter when at least one of its invoker entries names an
				// invoke activity.
				starterModule = tibcoBWFiveFileMacroInvokerList.stream()
						.filter(microInvokeEvent -> microInvokeEvent.getTibcoBWInvokeActivityName() != null)
						.map(o -> o.getModuleName()).collect(Collectors.toSet());
				Set setOfStarterModule = new HashSet<>(starterModule);
				// Modules with any entry that lacks an invoke activity name are library candidates
				// before the starters are subtracted.
				commonLibrary = tibcoBWFiveFileMacroInvokerList.stream()
						.filter(microInvokeEvent -> microInvokeEvent.getTibcoBWInvokeActivityName() == null)
						.map(o -> o.getModuleName()).collect(Collectors.toSet());
				setOfCommonModule = new HashSet<>(commonLibrary);
				// For example, starters {A, B} and candidates {B, C} leave {C}. A module with even
				// one starter entry never becomes a library.
				setOfCommonModule.removeAll(setOfStarterModule);
				for (Iterator iterator = setOfCommonModule.iterator(); iterator.hasNext();) {
					String moduleName = (String) iterator.next();
					// Creates the library's folders and property files. This must come before
					// generateMavenBuildBatchFiles and generatePOMFile, which write into those
					// folders.
					generateCommonLibraryProject(projectFolderPath, projectFile, moduleName, tibcoGlobalConfigContent,
							serviceName);
					// Overwritten for each library, so after the loop it holds the package of the
					// last library iterated. That value is what child and onstart generation
					// receive.
					commonPackageName = basePackageName + "." + moduleName.toLowerCase() + "";
					String commonLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + moduleName + File.separator
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator;
					String commonTestLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + moduleName
							+ AmazeCoreConstants.TEST_FOLDER_STRING;
					String commonTestTempalteLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + moduleName
							+ AmazeCoreConstants.TEST_FOLDER_TEMPLATE_STRING;

					// Expands the package into nested folders; for example, x.y.c under the source
					// root becomes .../x/y/c.
					StringTokenizer tokens = new StringTokenizer(commonPackageName, ".");
					while (tokens.hasMoreTokens()) {
						commonLocation = commonLocation + File.separator + tokens.nextToken();
					}
					// Copies global.xjb and the two JDBC XSDs into the library and registers their
					// pom sources. It runs before the library's generatePOMFile, so that pom picks
					// up those entries.
					generateMavenBuildBatchFiles(projectFile, moduleName, commonPackageName);

					String commonResource = getCommonLibraryResourceFolder(projectFolderPath, projectFile, moduleName);
					String commonTestResource = getCommonLibraryTestResourceLocation(projectFolderPath, projectFile,
							moduleName);
					// XSD files and their pom source lines are produced before the pom copy,
					// because the copy substitutes xsdEntryForPom as it stands at that moment.
					generationOfXSDFiles(commonResource, xsdMap, mapOfXSD);
					generatePOMFile(projectFolderPath, projectFile, moduleName, commonPackageName, commonResource,
							commonTestResource, pomExternalDepMap);
					commonResourceFldr = commonResource;
					commonModuleName = moduleName;
					File parentDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + moduleName);
					// The Dockerfile and Jenkinsfile go in the library module's root folder.
					new DockerWriter().generateDockerFile(parentDirectory, "App");

					new JenkinsWriter().generateJenkinsFile(parentDirectory, sessionStore);

					// The TreeMap copy gives a sorted, repeatable walk order. Child sets are still
					// fetched from the original map, which holds the same entries.
					TreeMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> sortedParentMap = new TreeMap<String, HashSet<TIBCOBWFiveSubProcessDetails>>(
							tibcoBWFiveSubProcessDetailsMap);

					// A fresh import set for each library, shared by all subprocess services
					// generated into it.
					Set<String> importStatement = new HashSet<>();
					Set<String> parentProgSet = sortedParentMap.keySet();
					for (Object parentProgName : parentProgSet) {
						Collection<TIBCOBWFiveSubProcessDetails> childProgs = tibcoBWFiveSubProcessDetailsMap
								.get(parentProgName);
						for (TIBCOBWFiveSubProcessDetails child : childProgs) {
							// Only children whose subprocess module names this library, ignoring
							// case, are written here. The whole map is walked again for every
							// library.
							if (moduleName.equalsIgnoreCase(child.getSubProcessModuleName())) {
								RestHttpServiceWriter writer = new RestHttpServiceWriter();
								// The common-library list goes where the service-module writes
								// pass listOfRestSubProcess, so library subprocesses stay out of
								// that shared list.
								writer.writeRestHttpServiceContent(commonLocation, commonPackageName,
										child.getSubProcessName(), commonResource, commonTestResource, importStatement,
										tibcoTransitions, unUsedProcessFileList, transitionMultiValueChannel,
										routerCondValueChannel, serviceFolderName, pomExternalDepMap);
								writer.writeRestHttpServiceConfigContent(commonLocation, commonPackageName,
										child.getSubProcessName(), tibcoTransitions, transitionMultiValueChannel,
										routerCondValueChannel, serviceFolderName);
								JunitTestCaseTemplateWriter.writeJunitTestCase(commonTestLocation, commonPackageName,
										child.getSubProcessName(), serviceFolderName);
								JunitTestCaseTemplateWriter.writeTestCaseMain(commonTestLocation, commonPackageName,
										child.getSubProcessName(), serviceFolderName);
							}
						}

					}
					// Each library module's pom is merged once its subprocesses are written.
					addAppSpecificPomDependencies(commonResource, projectFolderPath, projectFile, moduleName,
							basePackageName);
				}
				
				// Same folder expansion for the service package, so the service classes land under
				// their package path.
				StringTokenizer tokens = new StringTokenizer(packageName, ".");
				while (tokens.hasMoreTokens()) {
					location = location + File.separator + tokens.nextToken();
				}
				
			}
			// Both are shared with generateService and with child and onstart generation. Those
			// rebuild the outbound text locally for each sub-process, but all of them keep adding
			// lines to this one import set.
			StringBuilder outboundContent = new StringBuilder();
			Set<String> importStatement = new HashSet<>();

			// Appends connector code for micro API entries whose process name equals serviceName.
			// It has to run before generateService, which embeds the accumulated text.
			generateOutboundContent(serviceName, location, tibcoBWFiveMicroApiDetailsList,
					tibcoBWFiveSubProcessDetailsMap, resourceLocation, packageName, outboundContent, importStatement);
			// The returned input message is forwarded to the child, onstart and sub-process REST
			// writes below.
			String inputMessage = generateService(serviceName, eventName, sessionStore, payload, resourceLocation,
					location, packageName, outboundContent, importStatement, tibcoTransitions,
					transitionMultiValueChannel, testLocation, routerCondValueChannel, serviceFolderName, wsdlServices);

			// Child and onstart generation both need a non-null, non-empty sub-process map;
			// otherwise both are skipped.
			if (tibcoBWFiveSubProcessDetailsMap != null && tibcoBWFiveSubProcessDetailsMap.size() > 0) {
				// Starts the recursive walk at this service with a fresh visited list.
				generateChildProcess(serviceName, tibcoBWFiveMicroApiDetailsList, tibcoBWFiveSubProcessDetailsMap,
						resourceLocation, location, packageName, outboundContent, importStatement, inputMessage,
						tibcoTransitions, transitionMultiValueChannel, projectFile, testLocation,
						routerCondValueChannel, new ArrayList<>(), serviceFolderName, setOfCommonModule,
						commonPackageName, pomExternalDepMap);
			}
			// Onstart Process Implementation
			if (tibcoBWFiveSubProcessDetailsMap != null && tibcoBWFiveSubProcessDetailsMap.size() > 0) {
				// This also fills onstartClassMethodMap, which writeMainConfigContent and
				// createCommonUtil read further down.
				generateOnstartProcess(serviceName, tibcoBWFiveMicroApiDetailsList, tibcoBWFiveSubProcessDetailsMap,
						resourceLocation, location, packageName, outboundContent, importStatement, inputMessage,
						tibcoTransitions, transitionMultiValueChannel, projectFile, testLocation,
						routerCondValueChannel, serviceFolderName, setOfCommonModule, commonPackageName,
						pomExternalDepMap);
			}

			// generate XML Files for XSD'S
			generationOfXSDFiles(resourceLocation, xsdMap, mapOfXSD);
			// generate Shared Variable Files for Jobs and Shared Resources
			generateSharedVariableFile(resourceLocation, packageName, sharedVariableMap);
			// Same delegation pattern as the shared variable file above, for the job-level map.
			generateJoSharedVariableFile(resourceLocation, packageName, jobSharedVariableMap);
			// Write GlobalVariables.xml
			mainWriter.writeGlobalVariableXmlFile(resourceLocation, tibcoGlobalConfigContent);
			// The same global variable content is written to both main and test resources.
			mainWriter.writeGlobalVariableXmlFile(testResourceLocation, tibcoGlobalConfigContent);
			// Write Hystrix.yml File
			mainWriter.writeHystrixYmlFile(resourceLocation);
			// Only the test properties are written at this point. The main ones wait until the
			// JDBC yml files exist.
			mainWriter.writeApplicationPropertyFile(testResourceLocation, serviceName);

			// Builds one jaxws-maven-plugin block with one wsdlUrl per WSDL key; for example, key
			// "Orders" becomes src/main/resources/Orders.wsdl. The block is appended before
			// generatePOMFile copies the pom, and that copy is the first place it shows up.
			if (!wsdlMap.isEmpty()) {
				Set set = wsdlMap.keySet();
				wsdlEntryForPom.append("\t\t<plugin>\r\n" + "\t\t\t<groupId>org.codehaus.mojo</groupId>\r\n"
						+ "\t\t\t<artifactId>jaxws-maven-plugin</artifactId>\r\n" + "\t\t\t<version>2.6</version>\r\n"
						+ "\t\t\t<executions>\r\n" + "\t\t\t<execution>\r\n" + "\t\t\t<id>wsimport-from-jdk</id>\r\n"
						+ "\t\t\t<goals>\r\n" + "\t\t\t<goal>wsimport</goal>\r\n" + "\t\t\t</goals>\r\n"
						+ "\t\t\t</execution>\r\n" + "\t\t\t</executions>\r\n" + "\t\t\t<configuration>\r\n"
						+ "\t\t\t<wsdlUrls>\r\n");

				for (Iterator iterator = set.iterator(); iterator.hasNext();) {
					String wsdlName = (String) iterator.next();
					wsdlEntryForPom.append("\t\t<wsdlUrl>src/main/resources/" + wsdlName + ".wsdl </wsdlUrl>\r\n");

				}
				// Closes the block: generated client sources are kept and go to src/test/java.
				wsdlEntryForPom.append(" \t\t</wsdlUrls>\r\n" + "\t\t\t<keep>true</keep>\r\n"
						+ "\t\t\t<packageName>com.hexaware.amaze.soap.ws.client.generated</packageName>\r\n"
						+ "\t\t\t<sourceDestDir>src/test/java</sourceDestDir>\r\n" + "\t\t\t</configuration>\r\n"
						+ "\t\t\t</plugin>");
				// wsdl file genertaion
				generateWSDLFile(resourceLocation, packageName, wsdlMap);
			}
			// Model classes and the sub-process REST services below are produced only when there
			// is at least one transition.
			if (tibcoTransitions != null && tibcoTransitions.size() > 0) {
				// generate Model classes
				generateModelClasses(location, packageName, tibcoTransitions);
				// tibcoBWFiveSubProcessDetailList must be non-null whenever transitions exist.
				for (TIBCOBWFiveSubProcessMultiValues subProcess : tibcoBWFiveSubProcessDetailList) {
					String processName = subProcess.getTibcoBWFiveProcessName();
					System.out.println("processName::" + processName + "  serviceName::" + serviceName);
					// Names are compared after updateSplChar and ignoring case, so "Order-Flow"
					// matches "order_flow".
					if (updateSplChar(processName).equalsIgnoreCase(updateSplChar(serviceName))) {
						List<String> tibcoBWFiveSubProcessList = subProcess.getTibcoBWFiveSubProcessList();
						// Each listed sub-process gets a REST service, its config class and a
						// JUnit test. writeTestCaseMain receives the service name on every
						// iteration rather than the sub-process name.
						for (String subProcessServiceName : tibcoBWFiveSubProcessList) {
							RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
							restWriter.writeRestHttpServiceContent(location, packageName, subProcessServiceName,
									inputMessage, "", importStatement, tibcoTransitions, listOfRestSubProcess,
									transitionMultiValueChannel, routerCondValueChannel, serviceFolderName,
									pomExternalDepMap);
							restWriter.writeRestHttpServiceConfigContent(location, packageName, subProcessServiceName,
									tibcoTransitions, transitionMultiValueChannel, routerCondValueChannel,
									serviceFolderName);

							JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName,
									subProcessServiceName, serviceFolderName);
							JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName,
									serviceFolderName);
						}
					}
				}
				// Runs after every write that received the shared list in this run, including the
				// child, onstart and event writes.
				if (!listOfRestSubProcess.isEmpty()) {
					RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
					restWriter.generateRestSubProcess(location, packageName, listOfRestSubProcess);
				}
			}

			// listOfServiceAgent must be non-null. When it has entries, an invoker, a web service
			// config and a REST client are generated in the service package.
			if (!listOfServiceAgent.isEmpty()) {
				RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
				restWriter.generateServiceAgentInvoker(location, packageName, listOfServiceAgent); // generate
																									// invoker
																									// for
																									// rest
																									// call
				restWriter.webServiceConfigGenerator(location, packageName, listOfServiceAgent, serviceFolderName);
				restWriter.generateRestClient(location, packageName);
			}
			if (tibcoBWXSDDetailsList != null && tibcoBWXSDDetailsList.size() > 0) {

				for (TIBCOBWFiveXSDMultiValues tibcoBWXSDDetails : tibcoBWXSDDetailsList) {
					String processName = tibcoBWXSDDetails.getTibcoBWFiveXsdProcessName();

					// Unlike the normalized match above, XSD entries must name the service
					// exactly, including case.
					if (processName != null && processName.equals(serviceName)) {
						List<String> tibcoBWFiveXsdList = tibcoBWXSDDetails.getTibcoBWFiveXsdNamesList();
						for (String xsdLocation : tibcoBWFiveXsdList) {
							if (!xsdLocation.equals("")) {
								// The index is taken on the location before separators are
								// converted. For example, on a system with "/" as separator,
								// "/Schemas/Order.xsd" gives index 8, name "Order.xsd", and a
								// source of the project path followed by that location.
								int lastIndex = xsdLocation.lastIndexOf(File.separator);
								String inputXsdLoc = projectFile + StringUtils.replace(xsdLocation, "/", File.separator);
								// A separator only at position 0 (as in "/Order.xsd") or none at
								// all skips the copy.
								if (lastIndex > 0) {
									String xsdName = xsdLocation.substring(lastIndex + 1);
									copyAppFilesTotarget(inputXsdLoc, resourceLocation + xsdName, serviceName,
											packageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
								}
							}
						}

					}
				}

			}

			// Main configuration and build files are written only for inbound event types. This
			// comes after onstart generation so that onstartClassMethodMap is already filled.
			if (!eventName.equals("Child Process") && !eventName.equals("Onstart")) {
				mainWriter.writeMainConfigContent(location, packageName, serviceFolderName, onstartClassMethodMap);
				// Common part re-factoring of all Process
				generateMavenBuildBatchFiles(projectFile, serviceFolderName, packageName);
			}

			// Import cleanup runs after all Java writes into location, so every generated class is
			// covered.
			if (tibcoTransitions != null) {
				RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
				restWriter.unWantedImportsRemoval(location);
			}

			// Copy pom.xml and logback.xml
			generatePOMFile(projectFolderPath, projectFile, serviceFolderName, packageName, resourceLocation,
					testResourceLocation, pomExternalDepMap);

			// Each JDBC resource is copied into resources/jdbc, turned into a datasource yml file
			// and given its own connection class.
			if (tibcoBWFiveJdbcNameRetrievalList != null && tibcoBWFiveJdbcNameRetrievalList.size() > 0) {

				String targetJdbcPath = resourceLocation + File.separator + "jdbc" + File.separator + "";
				AmazeFileUtil.createDirectory(targetJdbcPath);
				boolean isJDBCConfigAval = false;

				for (String jdbcPath : tibcoBWFiveJdbcNameRetrievalList) {

					// getName keeps the text after the last slash or backslash and returns null
					// for a null path, which the next check catches.
					String jdbcTemplateFileName = FilenameUtils.getName(jdbcPath);

					if (jdbcPath != null) {
						copyAppFilesTotarget(jdbcPath, targetJdbcPath + jdbcTemplateFileName, serviceName, packageName,
								xsdEntryForPom.toString(), wsdlEntryForPom.toString());
						// A resource missing any expected tag makes get(0) throw
						// IndexOutOfBoundsException there. writeJDBCConfig does not catch it, so
						// it ends the whole run through the outer catch.
						writeJDBCConfig(jdbcPath, resourceLocation);
						isJDBCConfigAval = true;

						// For example, "order-db.jdbc" gives base "order-db", upper "Order_db",
						// lower "order_db" and file "DatabaseOrder_dbConnection.java".
						String jdbcTemplateName = FilenameUtils.getBaseName(jdbcPath);
						String upperCaseName = getUpperFirstLetter(jdbcTemplateName);
						String lowerCaseName = getLowerFirstLetter(jdbcTemplateName);

						String dbfileName = "Database<<UpperCaseDatabaseName>>Connection"
								.replaceAll("<<UpperCaseDatabaseName>>", upperCaseName) + ".java";
						
						// Both placeholder forms in the shared template are filled, one for
						// class-style names and one for field-style names.
						String databaseFileContent = TibcoUtilConstants.databaseConnectionTemplate
								.replaceAll("<<UpperCaseDatabaseName>>", upperCaseName)
								.replaceAll("<<lowerCaseDatabaseName>>", lowerCaseName);
						
						logger.debug("DbfileName:" + dbfileName);
						logger.debug("dbFileContent:" + databaseFileContent);
						// Writes one connection class for each JDBC resource into the service
						// package.
						new DataSourceConfiguration().createDatabaseFile(location, packageName, dbfileName,
								databaseFileContent);
					}

				}
			}

			// JMS resources are copied into resources/jms with placeholder substitution only; no
			// config file is derived from them.
			if (tibcoBWFiveJMSNameRetrievalList != null && tibcoBWFiveJMSNameRetrievalList.size() > 0) {

				String targetJmsPath = resourceLocation + File.separator + "jms" + File.separator + "";
				AmazeFileUtil.createDirectory(targetJmsPath);
				for (String jmsPath : tibcoBWFiveJMSNameRetrievalList) {

					String jdbcTemplateFileName = FilenameUtils.getName(jmsPath);

					if (jmsPath != null) {
						copyAppFilesTotarget(jmsPath, targetJmsPath + jdbcTemplateFileName, serviceName, packageName,
								xsdEntryForPom.toString(), wsdlEntryForPom.toString());
					}

				}

			}
			// After the jdbc/jms copies and yml/Database_*.yml: globalconfig.yml keeps the variables they
			// use, and every yml file is merged into application.yml.
			mainWriter.writeApplicationPropertyFile(resourceLocation, serviceName);
			// The timer writer writes its own application properties into the same resource folder
			// after the main writer has run.
			new TimerServiceWriter().writeApplicationPropertyFile(resourceLocation, serviceName);
			
			// CommonUtil and CommonInterfaces are rebuilt on every run, whatever the service.
			// CommonUtil picks up the onstart class names gathered so far on this instance.
			createCommonUtil(projectFile, tibcoGlobalConfigContent);
			createCommonJMSConnector(projectFile);
			// Must be the last step for the service module: it merges the resources/pom fragments
			// into pom.xml and then deletes that folder.
			addAppSpecificPomDependencies(resourceLocation, projectFolderPath, projectFile, serviceFolderName,
					basePackageName);
		} catch (Exception e) {
			// The failure is only logged, so the caller sees a normal return even when generation
			// stopped part-way.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Turns a JDBC resource file into datasource properties and writes them as YAML to
	 * <resources>/yml/Database_<name>.yml. A path that does not exist produces nothing. Each value
	 * comes from the first occurrence of its tag.
	 */
	public void writeJDBCConfig(String jdbcPath, String resourceLocation) {
		if (new File(jdbcPath).exists()) {

			Properties props = new Properties();
			try {
				String fileName = FilenameUtils.getBaseName(jdbcPath);

				// Each get(0) below throws IndexOutOfBoundsException when its tag is absent. That
				// exception is not an IOException, so it leaves this method.
				String jdbcFileContent = FileUtils.readFileToString(new File(jdbcPath), "UTF-8");
				// 1.Name
				String name = getTagValues(jdbcFileContent, "name").get(0);
				// 2.driver
				String driver = getTagValues(jdbcFileContent, "driver").get(0);
				// 3.maxConnections
				String maxConnections = getTagValues(jdbcFileContent, "maxConnections").get(0);
				// 4.loginTimeout
				String loginTimeout = getTagValues(jdbcFileContent, "loginTimeout").get(0);
				// 5.connectionType
				String connectionType = getTagValues(jdbcFileContent, "connectionType").get(0);
				// 6.location
				String location = getTagValues(jdbcFileContent, "location").get(0);
				// 7.user
				String user = getTagValues(jdbcFileContent, "user").get(0);
				// 8.password
				String password = getTagValues(jdbcFileContent, "password").get(0);

				// For example, name tag "OrderDB" gives key
				// "spring.config.datasource.OrderDB.url", filled from the location tag.
				// maxConnections becomes maxPoolSize and loginTimeout becomes connectionTimeout.
				props.put("spring.config.datasource." + name + ".url", location);
				props.put("spring.config.datasource." + name + ".driverClassName", driver);
				props.put("spring.config.datasource." + name + ".username", user);
				props.put("spring.config.datasource." + name + ".password", password);
				props.put("spring.config.datasource." + name + ".maxPoolSize", maxConnections);
				props.put("spring.config.datasource." + name + ".connectionTimeout", loginTimeout);

				String config = GlobalVariableUtils.getInstance().getYamlConfigFromProperties(props);

				String ymlPath = resourceLocation + File.separator + "yml";
				AmazeFileUtil.createDirectory(ymlPath);

				// The file name comes from the name tag, not from the resource's file name. Two
				// resources with the same name tag write to the same file, and the later write
				// replaces the earlier.
				FileUtils.writeStringToFile(new File(ymlPath + File.separator + "Database_" + name + ".yml"), config,
						"UTF-8");
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}

		}
	}

	public void writeJMSConfig(String jmsPath, String resourceLocation) {
		if (new File(jmsPath).exists()) {

			Properties props = new Properties();
			try {
				String fileName = FilenameUtils.getBaseName(jmsPath);

				String jmsFileContent = FileUtils.readFileToString(new File(jmsPath), "UTF-8");
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}

		}
	}

	/**
	 * Returns the inner text of every <tag>...</tag> pair in document order. The non-greedy match
	 * with DOTALL can span lines but stops at the nearest closing tag. For example,
	 * "<user>a</user><user>b</user>" gives [a, b]. Empty elements and opening tags with attributes
	 * do not match, and the tag name goes into the pattern unescaped.
	 */
	private static List<String> getTagValues(final String str, String tagName) {
		final Pattern TAG_REGEX = Pattern.compile("<" + tagName + ">(.+?)</" + tagName + ">", Pattern.DOTALL);
		final List<String> tagValues = new ArrayList<String>();
		final Matcher matcher = TAG_REGEX.matcher(str);
		while (matcher.find()) {
			tagValues.add(matcher.group(1));
		}
		return tagValues;
	}

	/**
	 * Builds the CommonInterfaces module: its folders, connector sources from jmsConnectorMap in
	 * package <base>.commoninterfaces, and a pom taken from a fixed constant. A failed pom write
	 * is only logged.
	 */
	public void createCommonJMSConnector(File projectFile) {
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		String basePackageName = getBasePackageName();

		String commonJMSConnectorPackage = basePackageName + "." + "CommonInterfaces".toLowerCase() + "";
		String jmsConnectorLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonInterfaces"
				+ AmazeCoreConstants.RESOURCES_FOLDER_STRING;

		String jmsConnectorMacroLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonInterfaces" + File.separator
				+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator;

		// Folders are created first, because the connector files and the pom below go into them.
		createProjectFolderStructure(projectFile, "CommonInterfaces");

		// Turns the package into nested folders under the main source root, the same way as for
		// the service.
		StringTokenizer tokens = new StringTokenizer(commonJMSConnectorPackage, ".");
		while (tokens.hasMoreTokens()) {
			jmsConnectorMacroLocation = jmsConnectorMacroLocation + File.separator + tokens.nextToken();
		}

		writeJMSConnectorFiles(jmsConnectorMacroLocation, commonJMSConnectorPackage);
		String jmsConnectorTargetPomFile = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonInterfaces" + File.separator + "pom.xml";
		try {
			FileUtils.writeStringToFile(new File(jmsConnectorTargetPomFile),
					JMSConnectorConstants.pomCommonInterface, "UTF-8");

		} catch (IOException e) {
			logger.error(e);
		}

	}

	public void createCommonUtil(File projectFile, String tibcoGlobalConfigContent) throws IOException {
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		String basePackageName = getBasePackageName();

		// For example, base "x.y" gives "x.y.commonutil".
		String commonUtilPackageName = basePackageName + "." + "CommonUtil".toLowerCase() + "";
		File CommonUtilParentDirectory = new File(
				projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + "CommonUtil");
		String UtilresourceLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonUtil"
				+ AmazeCoreConstants.RESOURCES_FOLDER_STRING;

		String commonUtilTestResourceLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonUtil"
				+ AmazeCoreConstants.TEST_RESOUCRCES_FOLDER_STRING;

		String commonUtilmacroLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonUtil" + File.separator
				+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator;

		String commonUtilTestLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonUtil" + File.separator
				+ AmazeCoreConstants.TEST_FOLDER_STRING + File.separator;

		createProjectFolderStructure(projectFile, "CommonUtil");

		StringTokenizer tokens = new StringTokenizer(commonUtilPackageName, ".");
		while (tokens.hasMoreTokens()) {
			commonUtilmacroLocation = commonUtilmacroLocation + File.separator + tokens.nextToken();
		}
		MainConfigurationWriter mainWriter = new MainConfigurationWriter();
		mainWriter.writeGlobalVariableXmlFile(UtilresourceLocation, tibcoGlobalConfigContent);
		mainWriter.writeGlobalVariableXmlFile(commonUtilTestResourceLocation, tibcoGlobalConfigContent);
		mainWriter.writeApplicationPropertyFile(UtilresourceLocation, "CommonUtil");
		mainWriter.writeApplicationPropertyFile(commonUtilTestResourceLocation, "CommonUtil");
		writeUtilityJavacommonFiles(commonUtilmacroLocation, commonUtilPackageName);
		// Must come before the next two calls: it places CommonUtilsTest.template and
		// TestMain.template in the test resources, and those calls read and then delete them.
		writeTestCaseTemplateFiles(commonUtilTestResourceLocation, commonUtilPackageName);
		// The arguments are the test resource folder, the test source root used as the folder
		// root, and the package used for substitution and subfolders.
		writeTestCaseFiles(commonUtilTestResourceLocation, commonUtilTestLocation, commonUtilPackageName);
		writeTestCaseMainFiles(commonUtilTestResourceLocation, commonUtilTestLocation, commonUtilPackageName);
		writeJAXBJavacommonFiles(commonUtilmacroLocation, commonUtilPackageName);
		new QueryCreator().createConfig(commonUtilmacroLocation, commonUtilPackageName, "CommonUtil");
		mainWriter.writeChannelInterceptor(commonUtilmacroLocation, commonUtilPackageName, "CommonUtil");
		// Reads onstartClassMethodMap, so onstart classes gathered earlier on this instance are
		// included.
		mainWriter.writerMainMSGHolder(commonUtilmacroLocation, commonUtilPackageName, "CommonUtil", onstartClassMethodMap);
		// Also appends the JDBC XSD pom sources once per instance. The pom copy below substitutes
		// them.
		generateMavenBuildBatchFiles(projectFile, "CommonUtil", commonUtilPackageName);
		String commonUtilTargetPomFile = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonUtil" + File.separator + "pom.xml";
		String commonUtilTargetsharedvariableFile = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonUtil" + File.separator + "src" + File.separator
				+ "test" + File.separator + "resources" + File.separator + "sharedvariable" + File.separator;
		AmazeFileUtil.createDirectory(commonUtilTargetsharedvariableFile);
		String AIMApplicationOutageSharedPath = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + "CommonUtil" + File.separator + "src" + File.separator
				+ "test" + File.separator + "resources" + File.separator + "sharedvariable" +File.separator+"ANFServerOutage.sharedvariable";
		
		String commonUtilTestResource = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
								+ "CommonUtil" + AmazeCoreConstants.TEST_RESOUCRCES_FOLDER_STRING
								+ File.separator + "message_en.properties";
		String AIMLoggerPath = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
							+ "CommonUtil" + File.separator + "src" + File.separator + "test" + File.separator + "resources" + File.separator
							+ "xsd" + File.separator;
		
		String configPath = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
				+ "CommonUtil" + File.separator + "src" + File.separator + "test" + File.separator + "resources" + File.separator
				+ "xsl" + File.separator;
		AmazeFileUtil.createDirectory(AIMLoggerPath);
		String AIMStatementHitlistPath = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
				+ "CommonUtil" + File.separator + "src" + File.separator + "test" + File.separator + "resources" + File.separator
				+ "xsd" + File.separator + "AIMStatementHitlistReply.xsd";

		String commonUtilTargetLogbackFile = UtilresourceLocation + File.separator + "logback.xml";
		String commonUtilTestLogbackFile = commonUtilTestResourceLocation + File.separator + "logback.xml";

		// Both pom templates target the same pom.xml, and the second copy runs after the first.
		// Each copy happens only if its template exists.
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/modulePom.xml", commonUtilTargetPomFile, "CommonUtil",
				commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/modulePom-hexa.xml", commonUtilTargetPomFile, "CommonUtil",
				commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/logback.xml", commonUtilTargetLogbackFile, "CommonUtil",
				commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/logback.xml", commonUtilTestLogbackFile, "CommonUtil",
				commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		// The shared variable, XSD, XSL and message templates below become CommonUtil test
		// resources. Any template that does not exist is skipped silently.
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/test/sharedvariable/AIMApplicationOutage.sharedvariable",
				commonUtilTargetsharedvariableFile + "AIMApplicationOutage.sharedvariable", "CommonUtil", commonUtilPackageName,
				xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/test/sharedvariable/ANFServerOutage.sharedvariable",
				AIMApplicationOutageSharedPath, "CommonUtil", commonUtilPackageName,
				xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/test/xsd/AIMLogger.xsd",
				AIMLoggerPath + "AIMLogger.xsd", "CommonUtil", commonUtilPackageName, xsdEntryForPom.toString(),
				wsdlEntryForPom.toString());

		copyAppFilesTotarget("../lib/templates/tibcoTemplate/test/xsd/AIMLog2.xsd", AIMLoggerPath + "AIMLog2.xsd",
				"CommonUtil", commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/test/config.xml", configPath + "config.xml",
				"CommonUtil", commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());

		copyAppFilesTotarget("../lib/templates/tibcoTemplate/test/xsd/AIMStatementHitlistReply.xsd", AIMStatementHitlistPath,
				"CommonUtil", commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());

		copyAppFilesTotarget("../lib/templates/tibcoTemplate/test/xmlTransformActivityTest.xslt",
				configPath + "xmlTransformActivityTest.xslt", "CommonUtil", commonUtilPackageName,
				xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/message_en.properties", commonUtilTestResource, "CommonUtil",
				commonUtilPackageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		
		// The Dockerfile goes in the CommonUtil module root.
		new DockerWriter().generateDockerFile(CommonUtilParentDirectory, "App");
		 

	}

	/**
	 * Fills the package placeholder into three test classes and writes them under <root>/<package
	 * folders>/utils/. The second parameter is used as the folder root and the third as the
	 * package. For example, root T and package x.y.commonutil give
	 * T/x/y/commonutil/utils/CommonUtilsTest.java. If the template is missing, readFileToString
	 * throws before anything is written.
	 */
	private void writeTestCaseFiles(String commonUtilTestResourceLocation, String commonUtilPackageName,
			String basePackageName) throws IOException {

		File file = new File(commonUtilTestResourceLocation + File.separator + "CommonUtilsTest.template");
		String contentFile = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
		// replaceAll uses regex replacement, so the package must not contain '$' or a backslash.
		contentFile = contentFile.replaceAll("amazebasePackage", basePackageName);

		// Builds the folder path by appending each package token to the root.
		StringTokenizer tokens = new StringTokenizer(basePackageName, ".");
		while (tokens.hasMoreTokens()) {
			commonUtilPackageName = commonUtilPackageName + File.separator + tokens.nextToken();
		}

		AmazeFileUtil.createDirectory(commonUtilPackageName + File.separator + "utils" + File.separator);
		File f = new File(commonUtilPackageName + File.separator + "utils" + File.separator + "CommonUtilsTest.java");

		FileUtils.writeStringToFile(f, contentFile, StandardCharsets.UTF_8);

		File f2 = new File(
				commonUtilPackageName + File.separator + "utils" + File.separator + TibcoTemplateUtilConstants.ActivityExecuteHelperTestFileName);
		String activityExecuteHelperTest = TibcoTemplateUtilConstants.ActivityExecuteHelperTest;

		activityExecuteHelperTest = activityExecuteHelperTest.replaceAll("amazebasePackage", basePackageName);

		FileUtils.writeStringToFile(f2, activityExecuteHelperTest, StandardCharsets.UTF_8);

		String tibcoLibUtilTest = TibcoTemplateUtilConstants.TibcoLibUtilTest;

		tibcoLibUtilTest = tibcoLibUtilTest.replaceAll("amazebasePackage", basePackageName);

		File f3 = new File(
				commonUtilPackageName + File.separator + "utils" + File.separator + TibcoTemplateUtilConstants.TibcoLibUtilTestFileName);

		FileUtils.writeStringToFile(f3, tibcoLibUtilTest, StandardCharsets.UTF_8);

		// Removes the template so it does not remain among the module's test resources.
		file.delete();
	}

	/**
	 * Same pattern as writeTestCaseFiles for TestMain.java: read the template, fill the package,
	 * write the file under <root>/<package folders>/utils/, delete the template.
	 */
	private void writeTestCaseMainFiles(String commonUtilTestResourceLocation, String commonUtilPackageName,
			String basePackageName) throws IOException {
		// TestMain.template

		File file = new File(commonUtilTestResourceLocation + File.separator + "TestMain.template");
		String contentFile = FileUtils.readFileToString(file, StandardCharsets.UTF_8);

		contentFile = contentFile.replaceAll("amazebasePackage", basePackageName);

		StringTokenizer tokens = new StringTokenizer(basePackageName, ".");
		while (tokens.hasMoreTokens()) {
			commonUtilPackageName = commonUtilPackageName + File.separator + tokens.nextToken();
		}

		AmazeFileUtil.createDirectory(commonUtilPackageName + File.separator + "utils" + File.separator);
		File f = new File(commonUtilPackageName + File.separator + "utils" + File.separator + "TestMain.java");

		FileUtils.writeStringToFile(f, contentFile, StandardCharsets.UTF_8);

		file.delete();
	}

	/**
	 * Test resource folder of a library module, built the same way as the service's test resource
	 * location.
	 */
	private String getCommonLibraryTestResourceLocation(String projectFolderPath, File projectFile,
			String moduleName) {
		return projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + moduleName
				+ AmazeCoreConstants.TEST_FOLDER_RESOURCE_STRING;
	}

	/**
	 * Copies the module pom template and logback.xml into main and test resources, then fills the
	 * SOAP and REST dependency markers. The pom gets xsdEntryForPom and wsdlEntryForPom as they
	 * stand at this call.
	 */
	private void generatePOMFile(String projectFolderPath, File projectFile, String serviceFolderName,
			String packageName, String resourceLocation, String testResourceLocation,
			Map<String, List<String>> pomExternalDepMap) throws IOException {
		// Copy pom.xml and logback.xml
		String targetPomFile = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
				+ File.separator + serviceFolderName + File.separator + "pom.xml";
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/modulePom.xml", targetPomFile, serviceFolderName,
				packageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());

		String targetLogbackFile = resourceLocation + File.separator + "logback.xml";
		String testLogbackFile = testResourceLocation + File.separator + "logback.xml";
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/logback.xml", targetLogbackFile, serviceFolderName,
				packageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		copyAppFilesTotarget("../lib/templates/tibcoTemplate/logback.xml", testLogbackFile, serviceFolderName,
				packageName, xsdEntryForPom.toString(), wsdlEntryForPom.toString());
		updateExternalLibPOM(targetPomFile, pomExternalDepMap);

	}

	/**
	 * Concatenates the contents of every file in the folder. A folder that does not exist gives
	 * the empty result through the null check below.
	 */
	private String consolidateGeneratedPomFiles(String pomFolderPath) throws IOException {
		File pomFiles = new File(pomFolderPath);
		// listFiles returns null when the folder does not exist: no fragments then.
		File[] fileList = pomFiles.listFiles();
		if (fileList == null)
			return "";
		// Fragments with identical text collapse into one. The concatenation follows HashSet
		// iteration order, not file order.
		Set<String> pomSet = new HashSet();
		for (File pomFile : fileList) {
			String pomFileContent = FileUtils.readFileToString(pomFile, StandardCharsets.UTF_8);
			pomSet.add(pomFileContent);
		}
		StringBuffer sbPomAll = new StringBuffer();
		pomSet.stream().forEach(pomEntry -> sbPomAll.append(pomEntry));
		return sbPomAll.toString();
	}

	/**
	 * Merges the pom fragments under <resources>/pom into the module pom. The module pom must
	 * already exist, or readFileToString throws.
	 */
	private void addAppSpecificPomDependencies(String resourceFldrPath, String projectFolderPath, File projectFile,
			String moduleName, String basePackageName) throws IOException {
		// Appspecific dependencies creation by consolidating multiple pom files in one.
		// Consolidated pom file contents replace targeted pom contents with
		// <!--AppSpecificDependencies--> tag.
		String pomFolderPath = resourceFldrPath + File.separator + "pom" + File.separator;
		String activityBasedPomDependencies = consolidateGeneratedPomFiles(pomFolderPath);
		String targetPomFile = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
				+ File.separator + moduleName + File.separator + "pom.xml";
		File pomFile = new File(targetPomFile);
		String pomFileContent = FileUtils.readFileToString(pomFile, StandardCharsets.UTF_8);
		// If the marker is absent, the fragments are dropped. replaceAll treats '$' and
		// backslashes in the fragment text as replacement syntax.
		pomFileContent = pomFileContent.replaceAll("<!--AppSpecificDependencies-->",
				activityBasedPomDependencies.toString());
		pomFileContent = addCommonUtilDependencies(pomFileContent, basePackageName);
		String finalPomContent = addClientSpecificDependencies("../lib/templates/tibcoTemplate/clientDependencies.xml",
				pomFileContent);
		FileUtils.writeStringToFile(pomFile, finalPomContent, "UTF-8");
		// Deleting the fragments after the merge stops a later merge for the same folder from
		// adding them again.
		FileUtils.deleteDirectory(new File(resourceFldrPath + File.separator + "pom"));

	}

	/**
	 * A missing or empty client dependency file leaves the marker in place.
	 */
	private String addClientSpecificDependencies(String clientPomPath, String currentPomContent) throws IOException {
		File clientDependenciesFile = new File(clientPomPath);
		if (clientDependenciesFile.exists()) {
			String clientDependenciesContent = FileUtils.readFileToString(clientDependenciesFile,
					StandardCharsets.UTF_8);
			if (StringUtils.isNotEmpty(clientDependenciesContent))
				currentPomContent = currentPomContent.replaceAll("<!--clientSpecificDependencies-->",
						clientDependenciesContent.toString());
		}
		return currentPomContent;
	}

	/**
	 * For example, base "x.y" gives groupId "x.y.commonutil", artifact CommonUtil, version
	 * 0.0.1-SNAPSHOT.
	 */
	private String addCommonUtilDependencies(String pomFileContent, String basePackageName) {
		String commonUtilDependency = "<dependency>\r\n" + "\t\t\t<groupId>" + basePackageName + ".commonutil</groupId>\r\n"
				+ "\t\t\t<artifactId>CommonUtil</artifactId>\r\n"
				+ "\t\t\t<version>0.0.1-SNAPSHOT</version>\r\n" + "\t\t</dependency>";
		pomFileContent = pomFileContent.replaceAll("<!--commonUtilDependency-->", commonUtilDependency);
		return pomFileContent;

	}

	/**
	 * Each list present in the map is joined with CRLF and replaces its marker. An absent key
	 * leaves its marker in the pom. The pom is read with commons-io's default charset and written
	 * back as UTF-8.
	 */
	private void updateExternalLibPOM(String targetPomFile, Map<String, List<String>> pomExternalDepMap)
			throws IOException {
		String pomContent = FileUtils.readFileToString(new File(targetPomFile));
		if (pomExternalDepMap.get("SOAPSendReceiveActivity") != null) {
			List<String> soapList = pomExternalDepMap.get("SOAPSendReceiveActivity");
			StringBuilder soapBuilder = new StringBuilder();
			for (String s : soapList) {
				soapBuilder.append(s + "\r\n");
			}
			pomContent = pomContent.replaceAll("<!--SOAPSendReceiveActivity-->", soapBuilder.toString());
		}
		if (pomExternalDepMap.get("RestActivity") != null) {
			List<String> RestList = pomExternalDepMap.get("RestActivity");
			StringBuilder soapBuilder = new StringBuilder();
			for (String s : RestList) {
				soapBuilder.append(s + "\r\n");
			}
			pomContent = pomContent.replaceAll("<!--RestActivity-->", soapBuilder.toString());
		}
		FileUtils.writeStringToFile(new File(targetPomFile), pomContent.toString(), "UTF-8");
	}

	/**
	 * Main resource folder of a library module, using the same constant as
	 * createProjectFolderStructure.
	 */
	private String getCommonLibraryResourceFolder(String projectFolderPath, File projectFile, String moduleName) {
		return projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + moduleName + File.separator
				+ AmazeCoreConstants.RESOURCE_FOLDER_STRING;
	}

	/**
	 * Writes the XSDs that are referenced by some process and adds one pom source line per such
	 * XSD. An empty xsdMap does nothing. When xsdMap has entries, mapOfXSD must be non-null.
	 */
	private void generationOfXSDFiles(String resourceLocation, HashMap<String, String> xsdMap, Map<String, Set> mapOfXSD)
			throws IOException {

		Set setOfXSD = new HashSet<>();
		if (!xsdMap.isEmpty()) {

			Set setOfkey = mapOfXSD.keySet();

			for (Iterator iterator = setOfkey.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				Set set = mapOfXSD.get(key);

				for (Iterator iterator2 = set.iterator(); iterator2.hasNext();) {
					String xsdName = (String) iterator2.next();
					// Keeps only the text after the last "/", for example "schemas/Order.xsd"
					// becomes "Order.xsd". A name with no "/" stays whole.
					xsdName = xsdName.substring(xsdName.lastIndexOf("/") + 1, xsdName.length());
					setOfXSD.add(xsdName);
				}

			}

			Set set = xsdMap.keySet();

			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				String xsdName = (String) iterator.next();

				// The closing "<" anchors the end of the name, so an existing entry for
				// "Order.xsd2" does not block "Order.xsd".
				if (setOfXSD.contains(xsdName) && xsdEntryForPom.indexOf("xsd/" + xsdName + "<") < 0) {
					xsdEntryForPom.append("  <source>src/main/resources/xsd/" + xsdName + "</source>")
							.append(System.lineSeparator());
				}

			}

			// The whole referenced set is handed to the XSD writer together with the full map.
			generateXSDFile(resourceLocation, xsdMap, setOfXSD);
		}
	}

	/**
	 * Creates a library module's folders and writes its global variables, Hystrix file and
	 * application properties. The property files are written with the service name, not the
	 * library name.
	 */
	private void generateCommonLibraryProject(String projectFolderPath, File projectFile, String moduleName,
			String tibcoGlobalConfigContent, String serviceName) {
		createProjectFolderStructure(projectFile, moduleName);
		String commonResourceLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + moduleName + File.separator
				+ AmazeCoreConstants.RESOURCE_FOLDER_STRING;
		String testResourceLocation = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + moduleName
				+ AmazeCoreConstants.TEST_FOLDER_RESOURCE_STRING;
		MainConfigurationWriter mainWriter = new MainConfigurationWriter();
		mainWriter.writeGlobalVariableXmlFile(commonResourceLocation, tibcoGlobalConfigContent);
		mainWriter.writeGlobalVariableXmlFile(testResourceLocation, tibcoGlobalConfigContent);
		mainWriter.writeHystrixYmlFile(commonResourceLocation);
		mainWriter.writeApplicationPropertyFile(commonResourceLocation, serviceName);
		mainWriter.writeApplicationPropertyFile(testResourceLocation, serviceName);
	}

	/**
	 * Delegates the shared variable file for the service package to the REST writer.
	 */
	private void generateSharedVariableFile(String resourceLocation, String packageName,
			Map<String, String> sharedVariableMap) throws IOException {
		RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
		restWriter.writeSharedVariableFile(resourceLocation, packageName, sharedVariableMap);
	}

	/**
	 * Delegates the job shared variable file for the service package to the REST writer.
	 */
	private void generateJoSharedVariableFile(String resourceLocation, String packageName,
			Map<String, String> jobSharedVariableMap) throws IOException {
		RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
		restWriter.writeJobSharedVariableFile(resourceLocation, packageName, jobSharedVariableMap);
	}

	/**
	 * Reads the line-per-parameter text file from the module's xsl resources, writes
	 * utils/XSLTListParams.java holding those values as a list, and deletes the text file. An
	 * unreadable file only prints a stack trace and leaves an empty set.
	 */
	private void writeXSLTListParams(String projectFolderPath, String location, String serviceFolderName,
			File projectFile, String packageName) throws IOException {
		String targetXSLTParamFile = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + serviceFolderName + File.separator
				+ "src" + File.separator + "main" + File.separator + "resources" + File.separator + "xsl" + File.separator + "XSLTListParams.txt";

		Set<String> contentBuilder = new HashSet<>();

		// Collecting the lines into a HashSet drops duplicates and loses their order.
		try (BufferedReader br = new BufferedReader(new FileReader(targetXSLTParamFile))) {
			String sCurrentLine;
			while ((sCurrentLine = br.readLine()) != null) {
				contentBuilder.add(sCurrentLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		location = location + File.separator + "utils";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + "XSLTListParams.java";
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {

			bw.write("package " + packageName + ".utils;");
			bw.newLine();
			bw.newLine();
			bw.write(generateXSLTParamImports());
			bw.newLine();
			bw.newLine();
			bw.write(getXSLTParamsClass(contentBuilder));
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

		File file = new File(targetXSLTParamFile);
		Files.deleteIfExists(file.toPath());
	}

	private String generateXSLTParamImports() {
		return " import java.util.List;\r\n" + "\t\t\timport java.util.stream.Collectors;\r\n"
				+ "\t\t\timport java.util.stream.Stream;";
	}

	/**
	 * Builds the class body from non-empty parameters. For example, {"a", "b"} gives ' List list =
	 * Stream.of( "a","b").collect(Collectors.toList());' in set order.
	 */
	private String getXSLTParamsClass(Set<String> contentBuilder) {

		StringBuffer sf = new StringBuffer();
		sf.append(" public class XSLTListParams { \r\n");
		sf.append(" List list = Stream.of( ");

		for (String setParams : contentBuilder) {
			if (!setParams.isEmpty()) {
				sf.append('\"' + setParams + '\"');
				sf.append(",");
			}

		}
		// Drops the trailing comma. With no non-empty parameters, the character removed is the
		// space after the opening parenthesis.
		sf.replace(sf.length() - 1, sf.length(), "");

		sf.append(").collect(Collectors.toList()); \r\n");
		sf.append("");

		sf.append("} \r\n");

		return sf.toString();
	}

	/**
	 * For example, "Order-Flow & Co's" becomes "Order_Flow_And_Cos": hyphens and spaces turn into
	 * underscores, "&" into "And", and apostrophes are removed.
	 */
	private String updateSplChar(String s) {
		return s.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");
	}

	/**
	 * Starts from all process names and removes those that are invoked, those listed as children,
	 * and the map's parent keys. remove(Object) drops only the first matching entry.
	 */
	private List<String> getUnUsedProcessFileList(
			List<TIBCOBWFiveMicroInvokeEventMultiValues> tibcoBWFiveFileMacroInvokerList,
			HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap,
			List<String> tibcoBWFiveProcessDetailsList) {
		List<String> unUsedProcessFileList = new ArrayList<>(tibcoBWFiveProcessDetailsList);

		for (TIBCOBWFiveMicroInvokeEventMultiValues microInvokeEvent : tibcoBWFiveFileMacroInvokerList) {
			if (microInvokeEvent.getTibcoBWInvokeActivityName() != null) {
				unUsedProcessFileList.remove(microInvokeEvent.getTibcoBWInvokeProcessName());
			}
		}

		Set subProcessSet = tibcoBWFiveSubProcessDetailsMap.keySet();

		for (Iterator iterator = subProcessSet.iterator(); iterator.hasNext();) {
			String subProcess = (String) iterator.next();
			HashSet<TIBCOBWFiveSubProcessDetails> tIBCOBWFiveSubProcessDetails = tibcoBWFiveSubProcessDetailsMap
					.get(subProcess);
			for (Iterator iterator2 = tIBCOBWFiveSubProcessDetails.iterator(); iterator2.hasNext();) {
				TIBCOBWFiveSubProcessDetails tibcobwFiveSubProcessDetails2 = (TIBCOBWFiveSubProcessDetails) iterator2
						.next();
				unUsedProcessFileList.remove(tibcobwFiveSubProcessDetails2.getSubProcessName());

			}
			// A key such as "Main.process" is removed as "Main", matching the names without the
			// extension.
			subProcess = subProcess.replace(".process", "");
			unUsedProcessFileList.remove(subProcess);
		}

		return unUsedProcessFileList;
	}

	/**
	 * Delegates XSD file writing for the referenced names to the REST writer.
	 */
	private void generateXSDFile(String location, HashMap<String, String> xsdMap, Set setOfXSD) throws IOException {
		RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
		restWriter.writeXSDFile(location, xsdMap, setOfXSD);

	}

	/**
	 * Delegates WSDL file generation in the service package to the REST writer.
	 */
	private void generateWSDLFile(String location, String packageName, HashMap<String, String> wsdlMap)
			throws IOException {
		RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
		restWriter.generateWSDLFile(location, packageName, wsdlMap);
	}

	/**
	 * Delegates model class generation from the transitions to the REST writer.
	 */
	private void generateModelClasses(String location, String packageName, List<TibcoTransition> tibcoTransitions)
			throws IOException {
		RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
		restWriter.writeModelContent(location, packageName, tibcoTransitions);
	}

	/**
	 * For every child marked as an onStartup activity, generates its parent process as a REST
	 * service, copies spring.factories, and records the class in onstartClassMethodMap. It then
	 * generates the children of that parent.
	 */
	private void generateOnstartProcess(String serviceName,
			List<TIBCOBWFiveMicroAPIMultivalues> tibcoBWFiveMicroApiDetailsList,
			HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap,
			String resourceLocation, String location, String packageName, StringBuilder outboundContent,
			Set<String> importStatement, String inputMessage, List<TibcoTransition> tibcoTransitions,
			Map<String, Map<String, List<String>>> transitionMultiValueChannel, File projectFile, String testLocation,
			Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel, String serviceFolderName,
			Set commonLibrary, String commonPackageName, Map<String, List<String>> pomExternalDepMap)
			throws IOException {
		TreeMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> sortedParentMap = new TreeMap<String, HashSet<TIBCOBWFiveSubProcessDetails>>(
				tibcoBWFiveSubProcessDetailsMap);

		Set<String> parentProgSet = sortedParentMap.keySet();
		for (Object parentProgName : parentProgSet) {
			Collection<TIBCOBWFiveSubProcessDetails> childProgs = tibcoBWFiveSubProcessDetailsMap.get(parentProgName);
			for (TIBCOBWFiveSubProcessDetails child : childProgs) {
				// The ".process" extension is removed, e.g. "OrderFlow.process" becomes "OrderFlow".
				// The loop variable is rewritten for each child. Stripping an already stripped name
				// leaves it unchanged.
				parentProgName = parentProgName.toString().replaceFirst("\\.process$", "");
				// Matching is by substring of the sub-process name.
				if (child.getSubProcessName().toString().contains("ae.activities.onStartup")) {
					RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
					String subProcessServiceName = (String) parentProgName;
					// Rebinding the parameter leaves the caller's builder untouched, so each
					// onstart service gets only its own connectors' code.
					outboundContent = new StringBuilder();
					generateOutboundContent(subProcessServiceName, location, tibcoBWFiveMicroApiDetailsList,
							tibcoBWFiveSubProcessDetailsMap, resourceLocation, packageName, outboundContent,
							importStatement);
					// Services belonging to a common library module are not written here, but they
					// are still recorded and spring.factories is still copied.
					if (!commonLibrary.contains(child.getModuleName())
							&& !commonLibrary.contains(child.getSubProcessModuleName())) {
						restWriter.writeRestHttpServiceContent(location, packageName, subProcessServiceName,
								inputMessage, outboundContent.toString(), importStatement, tibcoTransitions,
								listOfRestSubProcess, transitionMultiValueChannel, routerCondValueChannel,
								serviceFolderName, pomExternalDepMap);
						restWriter.writeRestHttpServiceConfigContent(location, packageName, subProcessServiceName,
								tibcoTransitions, transitionMultiValueChannel, routerCondValueChannel,
								serviceFolderName);
						JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, subProcessServiceName,
								serviceFolderName);
						JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName,
								serviceFolderName);
					}

					String configLoc = location + File.separator + "channels";
					String targetOnstartDBFile = configLoc + File.separator + "EnvironmentStartupFromDB.java";
					String targetSpringFactoryFile = resourceLocation + File.separator + "META-INF" + File.separator
							+ "spring.factories";
					// Copied for every onstart child to the same target, with empty XSD and WSDL
					// substitutions.
					copyAppFilesTotarget("../lib/templates/tibcoTemplate/spring.factories", targetSpringFactoryFile,
							serviceName, packageName, "", "");
					// For example, package "x.y.svc" and parent "Init" give
					// "x.y.svc.service.InitRestService".
					String onstartClassName = packageName.concat(".service.")
							.concat(subProcessServiceName.concat("RestService"));
					onstartClassMethodMap.put(onstartClassName, onstartClassName);
					// This holds exactly when the map key itself ended in ".process", since the
					// name was derived from that key.
					if (parentProgSet.contains(subProcessServiceName + ".process")) {
						generateChildProcess(subProcessServiceName, tibcoBWFiveMicroApiDetailsList,
								tibcoBWFiveSubProcessDetailsMap, resourceLocation, location, packageName,
								outboundContent, importStatement, inputMessage, tibcoTransitions,
								transitionMultiValueChannel, projectFile, testLocation, routerCondValueChannel,
								new ArrayList<>(), serviceFolderName, commonLibrary, commonPackageName,
								pomExternalDepMap);
					}

				}
			}

		}
	}

	/**
	 * Depth-first generation of every sub-process reachable from serviceName. listOfAllProcess
	 * records parents already expanded, so cycles end. Example: with {A.process: [B], B.process:
	 * [C]} and start A, B is written, then the recursion on B writes C, and C has no key so the
	 * walk stops.
	 */
	private void generateChildProcess(String serviceName,
			List<TIBCOBWFiveMicroAPIMultivalues> tibcoBWFiveMicroApiDetailsList,
			HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap,
			String resourceLocation, String location, String packageName, StringBuilder outboundContent,
			Set<String> importStatement, String inputMessage, List<TibcoTransition> tibcoTransitions,
			Map<String, Map<String, List<String>>> transitionMultiValueChannel, File projectFile, String testLocation,
			Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel, List<String> listOfAllProcess,
			String serviceFolderName, Set commonLibrary, String commonPackageName,
			Map<String, List<String>> pomExternalDepMap) throws IOException {
		// The sorted copy gives a repeatable order. Each call walks every key, but only the key
		// matching serviceName acts.
		TreeMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> sortedParentMap = new TreeMap<String, HashSet<TIBCOBWFiveSubProcessDetails>>(
				tibcoBWFiveSubProcessDetailsMap);
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

		Set<String> parentProgSet = sortedParentMap.keySet();
		for (Object parentProgName : parentProgSet) {
			Collection<TIBCOBWFiveSubProcessDetails> childProgs = tibcoBWFiveSubProcessDetailsMap.get(parentProgName);
			for (TIBCOBWFiveSubProcessDetails child : childProgs) {
				// Strips the extension. Repeating it for each child leaves the name unchanged.
				parentProgName = parentProgName.toString().replaceFirst("\\.process$", "");
				// For example, "Orders.process" becomes "Orders".
				String subProcessServiceName = child.getSubProcessName().replaceFirst("\\.process$", "");
				if (parentProgName.equals(serviceName)) {
					// The parent is marked visited before its children are written, so a child
					// that leads back to it is not expanded again.
					if (!listOfAllProcess.contains(serviceName)) {
						listOfAllProcess.add(serviceName);
					}
					// onStartup children are left to generateOnstartProcess.
					if (!child.getSubProcessName().toString().contains("ae.activities.onStartup")) {
						// Children of a common library module get no service in this module.
						if (commonLibrary.contains(child.getModuleName())
								|| commonLibrary.contains(child.getSubProcessModuleName())) {
							// Common Library Invoker generation remove

						} else {
							RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
							// A fresh builder for each child, so one child's connector code does
							// not leak into the next.
							outboundContent = new StringBuilder();
							generateOutboundContent(subProcessServiceName, location, tibcoBWFiveMicroApiDetailsList,
									tibcoBWFiveSubProcessDetailsMap, resourceLocation, packageName, outboundContent,
									importStatement);
							restWriter.writeRestHttpServiceContent(location, packageName, subProcessServiceName,
									inputMessage, outboundContent.toString(), importStatement, tibcoTransitions,
									listOfRestSubProcess, transitionMultiValueChannel, routerCondValueChannel,
									serviceFolderName, pomExternalDepMap);
							restWriter.writeRestHttpServiceConfigContent(location, packageName, subProcessServiceName,
									tibcoTransitions, transitionMultiValueChannel, routerCondValueChannel,
									serviceFolderName);
							JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName,
									subProcessServiceName, serviceFolderName);
							// The test main is written with the parent's name, not the child's.
							JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName,
									serviceFolderName);

							// Recurse only if the child is itself a parent and has not been
							// expanded. A child listed under two parents is still written once per
							// parent.
							if (parentProgSet.contains(subProcessServiceName + ".process")
									&& !listOfAllProcess.contains(subProcessServiceName)) {

								generateChildProcess(subProcessServiceName, tibcoBWFiveMicroApiDetailsList,
										tibcoBWFiveSubProcessDetailsMap, resourceLocation, location, packageName,
										outboundContent, importStatement, inputMessage, tibcoTransitions,
										transitionMultiValueChannel, projectFile, testLocation, routerCondValueChannel,
										listOfAllProcess, serviceFolderName, commonLibrary, commonPackageName,
										pomExternalDepMap);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Appends connector code and imports for each micro API entry whose process name equals
	 * serviceName. Entries with a null process name are skipped.
	 */
	private void generateOutboundContent(String serviceName, String location,
			List<TIBCOBWFiveMicroAPIMultivalues> tibcoBWFiveMicroApiDetailsList,
			HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap,
			String resourceLocation, String packageName, StringBuilder outboundContent, Set<String> importStatement)
			throws IOException {

		for (TIBCOBWFiveMicroAPIMultivalues tibcoBWFiveMicroApiList : tibcoBWFiveMicroApiDetailsList) {

			String processName = tibcoBWFiveMicroApiList.getTibcoBWFiveMicroApiProcessName();

			if (processName != null && processName.equals(serviceName)) {

				// Type and name lists are paired by index, so the type list must be at least as
				// long as the name list.
				for (int i = 0; i < tibcoBWFiveMicroApiList.getTibcoBWFiveConnctorNamesList().size(); i++) {
					generateOutboundCode(serviceName, location, resourceLocation, packageName, outboundContent,
							importStatement, tibcoBWFiveMicroApiList.getTibcoBWFiveConnectorTypeList().get(i),
							tibcoBWFiveMicroApiList.getTibcoBWFiveConnctorNamesList().get(i), i);

				}
			}

		}

	}

	/**
	 * Appends one connector's outbound code, chosen by exact, case-sensitive type, and adds that
	 * connector's import lines. Unknown types add nothing.
	 */
	private void generateOutboundCode(String serviceName, String location, String resourceLocation, String packageName,
			StringBuilder outboundContent, Set<String> importStatement, String connectorType, String connectorName,
			int i) throws IOException {

		if (connectorType.equals("JDBCConnector")) {
			OutBoundServiceWriter obWriter = new OutBoundServiceWriter();
			obWriter.generateJdbcOutboundContent(connectorName, i, outboundContent);

			// Imports go into the shared set, so a line requested by several connectors appears
			// once.
			importStatement.add("import javax.sql.DataSource;");
			importStatement.add("import org.springframework.integration.jdbc.JdbcPollingChannelAdapter;");
			importStatement.add("import org.springframework.integration.support.MessageBuilder;");
			importStatement.add("import org.springframework.jdbc.core.JdbcTemplate;");

		} else if (connectorType.equals("JSONConnector")) {
			OutBoundServiceWriter obWriter = new OutBoundServiceWriter();
			obWriter.generateJsonOutboundContent(connectorName, i, outboundContent);

			importStatement.add("import java.io.IOException;");
			importStatement.add("import com.fasterxml.jackson.core.JsonProcessingException;");
			importStatement.add("import com.fasterxml.jackson.databind.json.JsonMapper;");
			importStatement.add("import org.springframework.integration.support.MessageBuilder;");
			importStatement.add("import org.springframework.messaging.Message;");
		} else if (connectorType.equals("FileConnector")) {
			OutBoundServiceWriter obWriter = new OutBoundServiceWriter();
			obWriter.generateFileOutboundContent(connectorName, i, outboundContent);

			importStatement.add("import java.io.File;");
			importStatement.add("import java.io.StringWriter;");
			importStatement.add("import java.nio.file.Paths;");
			importStatement.add("import org.springframework.integration.file.FileHeaders;");
			importStatement.add("import org.springframework.integration.file.FileReadingMessageSource;");
			importStatement.add("import org.springframework.integration.file.FileWritingMessageHandler;");
			importStatement.add("import org.springframework.integration.file.filters.SimplePatternFileListFilter;");
			importStatement.add("import org.springframework.integration.file.support.FileExistsMode;");
			importStatement.add("import org.springframework.integration.file.transformer.FileToStringTransformer;");
			importStatement.add("import org.springframework.integration.xml.transformer.UnmarshallingTransformer;");
			importStatement.add("import org.springframework.oxm.jaxb.Jaxb2Marshaller;");
		} else if (connectorType.equals("Mapper")) {
			// For Mapper only imports are added; no outbound content is generated.
			OutBoundServiceWriter obWriter = new OutBoundServiceWriter();

			importStatement.add("import java.io.IOException;");
			importStatement.add("import com.fasterxml.jackson.core.JsonProcessingException;");
			importStatement.add("import com.fasterxml.jackson.dataformat.xml.XmlMapper;");
			importStatement.add("import org.springframework.integration.xml.transformer.MarshallingTransformer;");
			importStatement.add("import org.springframework.integration.xml.transformer.ResultToStringTransformer;");
			importStatement.add("import org.springframework.integration.xml.transformer.ResultTransformer;");
			importStatement.add("import org.springframework.integration.xml.transformer.UnmarshallingTransformer;");
			importStatement.add("import org.springframework.oxm.jaxb.Jaxb2Marshaller;");
		} else if (connectorType.equals("EmailConnector")) {
				 OutBoundServiceWriter obWriter = new OutBoundServiceWriter();
				 // The email sender content is keyed by the service name rather than the connector
				 // name.
				 obWriter.generateEmailOutboundSenderContent( serviceName ,i, outboundContent);
				 
				 importStatement.add("import java.util.Properties;");
				 importStatement.add("import org.springframework.beans.factory.annotation.Autowired;");
				 importStatement.add("import org.springframework.core.env.Environment;");
				 importStatement.add("import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;");
				 importStatement.add("import org.springframework.mail.MailSender;");
				 importStatement.add("import org.springframework.mail.javamail.JavaMailSenderImpl;");
				 importStatement.add("import org.springframework.integration.mail.ImapMailReceiver;");
				 importStatement.add("import org.springframework.integration.mail.MailReceivingMessageSource;");
				 importStatement.add("import org.springframework.integration.mail.MailSendingMessageHandler;");
				 importStatement.add("import org.springframework.integration.mail.transformer.MailToStringTransformer;");
	
			}else if (connectorType.equals("RESTConnector")) {
				OutBoundServiceWriter obWriter = new OutBoundServiceWriter();
				obWriter.generateRestOutboundContent( connectorName ,i, outboundContent);
				 
				importStatement.add("import org.springframework.http.HttpMethod;");
				importStatement.add("import org.springframework.integration.http.outbound.HttpRequestExecutingMessageHandler;");
				importStatement.add("import org.springframework.messaging.MessageHandler;");
	
			}else if (connectorType.equals("JMSConnector")) {
				OutBoundServiceWriter obWriter = new OutBoundServiceWriter();
				// The JMS content also receives the package name.
				obWriter.generateJmsOutboundContent( connectorName ,packageName, i, outboundContent);
				 
				importStatement.add("import java.util.Arrays;");
				importStatement.add("import javax.jms.ConnectionFactory;");
				importStatement.add("import org.apache.activemq.ActiveMQConnectionFactory;");
				importStatement.add("import org.springframework.integration.jms.ChannelPublishingJmsMessageListener;");
				importStatement.add("import org.springframework.integration.jms.JmsMessageDrivenEndpoint;");
				importStatement.add("import org.springframework.jms.config.DefaultJmsListenerContainerFactory;");
				importStatement.add("import org.springframework.jms.listener.AbstractMessageListenerContainer;");
				importStatement.add("import org.springframework.jms.listener.DefaultMessageListenerContainer;");
				importStatement.add("import org.springframework.jms.support.converter.MessageConverter;");
				importStatement.add("import org.springframework.messaging.Message;");
				importStatement.add("import org.springframework.messaging.MessageHandler;");
				importStatement.add("import org.springframework.messaging.MessagingException;");
				importStatement.add("import org.springframework.integration.jms.JmsSendingMessageHandler;");
			}else if (connectorType.equals("SOAPConnector")) {
				 // no outbound code is generated for SOAP connectors
			 }
	}

	/**
	 * Writes the inbound service, its config and tests for the event type; names are matched
	 * exactly. Unmatched names such as "Child Process" or "Onstart" write nothing. inputMessage is
	 * never reassigned, so callers receive its initial value.
	 */
	private String generateService(String serviceName, String eventName, HashMap sessionStore, String payload,
			String resourceLocation, String location, String packageName, StringBuilder outboundContent,
			Set<String> importContent, List<TibcoTransition> tibcoTransitions,
			Map<String, Map<String, List<String>>> transitionMultiValueChannel, String testLocation,
			Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel, String serviceFolderName,
			List<Service> wsdlServices) throws IOException {
		String inputMessage = "";

		if ("FTP".equals(eventName)) {
			FTPPollerWriter ftpPoller = new FTPPollerWriter();
			ftpPoller.writeFTPPollerServiceContent(location, packageName, serviceName, outboundContent.toString(),
					importContent, tibcoTransitions, transitionMultiValueChannel, routerCondValueChannel,
					serviceFolderName);
			ftpPoller.writeFTPPollerServiceConfigContent(location, packageName, serviceName, tibcoTransitions,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName);

			JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, serviceName, serviceFolderName);
			JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName, serviceFolderName);
		} else if ("File".equals(eventName)) {
			FilePollerWriter filePoller = new FilePollerWriter();
			filePoller.writeFilePollerServiceContent(location, packageName, serviceName, outboundContent.toString(),
					importContent, tibcoTransitions, transitionMultiValueChannel, routerCondValueChannel,
					serviceFolderName);
			filePoller.writeFilePollerServiceConfigContent(location, packageName, serviceName, tibcoTransitions,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName);

			JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, serviceName, serviceFolderName);
			JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName, serviceFolderName);

		} else if ("JMS".equals(eventName)) {
			JMSServiceWriter jmsWriter = new JMSServiceWriter();
			// A JMS content failure is printed and generation continues with the config class.
			try {
				jmsWriter.writeJMSServiceContent(location, packageName, serviceName,
						(String) sessionStore.get("targetMessageBroker"), outboundContent.toString(), importContent,
						tibcoTransitions, transitionMultiValueChannel, routerCondValueChannel, resourceLocation,
						serviceFolderName);
			} catch (Exception e) {
				System.out.println("Error Occurred " + e.getMessage());
				e.printStackTrace();
			}
			jmsWriter.writeJMSServiceConfigContent(location, packageName, serviceName, tibcoTransitions,
					transitionMultiValueChannel, serviceFolderName);

			// generate test case file content for jms
			JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, serviceName, serviceFolderName);
			JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName, serviceFolderName);
		} else if ("JDBC".equals(eventName)) {
			DBPollerServiceWriter dbWriter = new DBPollerServiceWriter();
			dbWriter.writeDBPollerServiceContent(location, packageName, serviceName, payload,
					outboundContent.toString(), importContent, tibcoTransitions, transitionMultiValueChannel,
					routerCondValueChannel, serviceFolderName);
			dbWriter.writeDBPollerServiceConfigContent(location, packageName, serviceName, tibcoTransitions,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName);

			JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, serviceName, serviceFolderName);
			JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName, serviceFolderName);

			// Create Initial Setup SQL File
			File f = new File(resourceLocation + File.separator + "setup-tables.sql");
			// Creates an empty file only if none exists; an existing file is left as it is.
			f.createNewFile();
		} else if ("Soap".equals(eventName)) {
			SoapServiceWriter soapWriter = new SoapServiceWriter();
			soapWriter.writeSoapServiceContent(location, packageName, serviceName, outboundContent.toString(),
					importContent, tibcoTransitions, transitionMultiValueChannel, routerCondValueChannel, wsdlServices,
					serviceFolderName);
			soapWriter.writeSoapServiceConfigContent(location, packageName, serviceName, tibcoTransitions,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName);

			// generate test case file content for Soap
			JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, serviceName, serviceFolderName);
			JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName, serviceFolderName);
		} else if ("Timer".equals(eventName)) {

			// Timer services get service, config, Spring config and quartz files but no JUnit
			// tests.
			TimerServiceWriter timerWriter = new TimerServiceWriter();
			timerWriter.writeTimerService(location, packageName, serviceName, outboundContent.toString(),
					importContent);
			timerWriter.writeTimerServiceConfig(location, packageName, serviceName, inputMessage,
					outboundContent.toString());
			timerWriter.writeTimerServiceSpringConfigContent(location, packageName, serviceName);

			// TimerService Writer generating separate .quartz file
			timerWriter.writeTimerServiceQuartzFile(resourceLocation, serviceName);

		} else if ("Email".equals(eventName)) {

			OutBoundServiceWriter obWriter = new OutBoundServiceWriter();
			// The email receiver content is generated at index 1. The service is then written as a
			// REST service with a null pom dependency map.
			obWriter.generateEmailOutboundRecieverContent( serviceName ,1, outboundContent);
			
			RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
			restWriter.writeRestHttpServiceContent(location, packageName, serviceName, inputMessage,
					outboundContent.toString(), importContent, tibcoTransitions, listOfRestSubProcess,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName, null);
			restWriter.writeRestHttpServiceConfigContent(location, packageName, serviceName, tibcoTransitions,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName);

			// generate test case file content
			JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, serviceName, serviceFolderName);
			JunitTestCaseTemplateWriter.writeTestCaseMain(testLocation, packageName, serviceName, serviceFolderName);
		} else if ("Rest".equals(eventName)) {
			// REST services get a JUnit test but no test main.
			RestHttpServiceWriter restWriter = new RestHttpServiceWriter();
			restWriter.writeRestHttpServiceContent(location, packageName, serviceName, inputMessage,
					outboundContent.toString(), importContent, tibcoTransitions, listOfRestSubProcess,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName, null);
			restWriter.writeRestHttpServiceConfigContent(location, packageName, serviceName, tibcoTransitions,
					transitionMultiValueChannel, routerCondValueChannel, serviceFolderName);

			// generate test case file content
			JunitTestCaseTemplateWriter.writeJunitTestCase(testLocation, packageName, serviceName, serviceFolderName);
		}

		return inputMessage;
	}

	/**
	 * Appends in-memory H2 datasource properties to application.properties in the given folder.
	 * APPEND without CREATE fails with NoSuchFileException when the file is absent; that exception
	 * is logged.
	 */
	private void writeOnstartApplicationPropertyFile(String location, String serviceName) {
		location = location + File.separator + "application.properties";
		try {
			String content = "# Onstart DB Details\n" + "spring.datasource.url=jdbc:h2:mem:testdb;"
					+ "DB_CLOSE_DELAY=-1;DB_CLOSE_ON_EXIT=false\r\n" + "spring.datasource.driverClassName=org.h2.Driver\r\n"
					+ "spring.datasource.username=sa\r\n" + "spring.datasource.password=\r\n"
					+ "spring.jpa.database-platform=org.hibernate.dialect.H2Dialect\r\n";
			
			
			Files.write(Paths.get(location), content.getBytes(), StandardOpenOption.APPEND);
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	/**
	 * Creates the main source, resources/META-INF and test folders for one module under the
	 * project's output folder.
	 */
	private void createProjectFolderStructure(File projectFile, String applicationName) {

		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

		String directory = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + File.separator + applicationName + File.separator
				+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING;
		AmazeFileUtil.createDirectory(directory);

		directory = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
				+ File.separator + applicationName + File.separator + AmazeCoreConstants.RESOURCE_FOLDER_STRING
				+ File.separator + "META-INF";
		AmazeFileUtil.createDirectory(directory);

		directory = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
				+ File.separator + applicationName + File.separator + AmazeCoreConstants.TEST_FOLDER_STRING;
		AmazeFileUtil.createDirectory(directory);

	}

	/**
	 * Copies global.xjb and the JDBC connection and transaction XSDs into the module's resources
	 * and registers their pom sources. Any failure is logged and the method returns normally.
	 */
	public synchronized void generateMavenBuildBatchFiles(File projectFile, String serviceName, String packageName) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			projectFolderPath = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceName;

			BufferedWriter reportGen1 = null;
			BufferedWriter reportGen2 = null;
			BufferedWriter reportGen3 = null;

			String mavenFolder = "";
			String mavenLibFolder = "";

			int amazeProjectIndex = projectFolderPath.indexOf("Amaze3");
			if (amazeProjectIndex > 0) {
				String tempMavenFolder = projectFolderPath.substring(0, amazeProjectIndex + 6);
				if (new File(tempMavenFolder).isDirectory()) {
					mavenFolder = tempMavenFolder + File.separator + "lib" + File.separator + "maven" + File.separator
							+ "bin" + File.separator;
					mavenLibFolder = tempMavenFolder + File.separator + "lib" + File.separator;
				}
			}

			// install command for the javax.ws.rs jar (offline maven)
			String lineToWrite = mavenFolder + "mvn install:install-file -Dfile=" + mavenLibFolder
					+ "javax.ws.rs-2.1.jar " + "-DgroupId=javax.ws.rs "
					+ "-DartifactId=javax.ws.rs-api -Dversion=2.1 -Dpackaging=jar";

			// install command for the oracle jdbc driver (offline maven)
			lineToWrite = mavenFolder + "mvn install:install-file -Dfile=" + mavenLibFolder
					+ "ojdbc14-10.2.0.2.0.jar " + "-DgroupId=com.oracle "
					+ "-DartifactId=ojdbc14 -Dversion=10.2.0.2.0 -Dpackaging=jar";

			// Both paths are built from the module folder, so each module gets its own copies.
			String targetXjbFile = projectFolderPath + AmazeCoreConstants.RESOURCES_FOLDER_STRING + "global.xjb";

			String jDBCConnectionFileLocation = projectFolderPath + AmazeCoreConstants.RESOURCES_FOLDER_STRING
					+ File.separator + "xsd" + File.separator + "JDBCConnection.xsd";
			String jDBCTransactionFileLocation = projectFolderPath + AmazeCoreConstants.RESOURCES_FOLDER_STRING
					+ File.separator + "xsd" + File.separator + "JDBCTransaction.xsd";
			copyAppFilesTotarget("../lib/templates/tibcoTemplate/global.xjb", targetXjbFile, serviceName, packageName,
					"", "");
			// The xsd folder is created first because the copy writes straight to the file path.
			AmazeFileUtil.createDirectory(new File(jDBCConnectionFileLocation).getParent());
			copyAppFilesTotarget("../lib/templates/tibcoTemplate/JDBCConnection.xsd", jDBCConnectionFileLocation,
					serviceName, packageName, "", "");
			copyAppFilesTotarget("../lib/templates/tibcoTemplate/JDBCTransaction.xsd", jDBCTransactionFileLocation,
					serviceName, packageName, "", "");

			// The buffer lives across modules: the pair is added once.
			if (xsdEntryForPom.indexOf("xsd/JDBCConnection.xsd<") < 0) {
				xsdEntryForPom.append("  <source>src/main/resources/xsd/JDBCConnection.xsd</source>");
				xsdEntryForPom.append("  <source>src/main/resources/xsd/JDBCTransaction.xsd</source>");
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Copies a text template line by line and replaces placeholders with the given values. A
	 * source that does not exist writes nothing and raises no error. Other failures are logged.
	 */
	private void copyAppFilesTotarget(String sourceFile, String destFile, String appName, String packageName,
			String xsdList, String wsdl) {
		try {

			if(new File(sourceFile).exists() ) {
				BufferedReader bufferedReader1 = new ProgramReader().getReader(sourceFile);
				BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);

				String line = "";

				while ((line = bufferedReader1.readLine()) != null) {
					// Replacements run in this order, so replacement text that contains a later
					// placeholder gets substituted as well.
					if (line.contains("$APP_NAME$")) {
						line = StringUtils.replace(line, "$APP_NAME$", appName);
					}

					if (line.contains("$PACKAGE_NAME$")) {
						line = StringUtils.replace(line, "$PACKAGE_NAME$", packageName);
					}
					if (line.contains("$$xsdEntries$$")) {
						line = StringUtils.replace(line, "$$xsdEntries$$", xsdList);
					}
					if (line.contains("$$WSDLEntries$$")) {
						line = StringUtils.replace(line, "$$WSDLEntries$$", wsdl);
					}
					if (line.contains("amazebasePackage")) {
						line = StringUtils.replace(line, "amazebasePackage", packageName);
					}
		
					// Each line ends with the platform line separator, whatever the template used.
					reportGen.write(line);
					reportGen.newLine();
		
				}
		
				bufferedReader1.close();
				reportGen.close();
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Reads amaze.base.package from config/amazeFilePattern.properties. An unreadable file is
	 * logged and gives an empty string; a file without the key gives null.
	 */
	private static String getBasePackageName() {
		String basePackage = "";
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			try (InputStream input = new FileInputStream(
					projectFolderPath + File.separator + "config" + File.separator + "amazeFilePattern.properties");) {
				Properties amazeFilePatternProp = new Properties();
				amazeFilePatternProp.load(input);
				basePackage = amazeFilePatternProp.getProperty("amaze.base.package");

			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return basePackage;
	}

	public static String getCopyRightInfo() throws IOException {

		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

		String filePath = projectFolderPath + File.separator + "config" + File.separator + "copyrightinfo.txt";

		File file = new File(filePath);
		return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
	}

	/**
	 * Returns a doc comment header with the local time in yyyy/MM/dd HH:mm:ss format, for the
	 * generated sources.
	 */
	public static String getAuthorDateTimeInfo() {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		LocalDateTime now = LocalDateTime.now();
		String dateTime = dtf.format(now);
		return "\r\n" + "/**\r\n" + "* @author - auto generated by Amaze\r\n"
				+ "* @created datetime - " + dateTime + "\r\n" + "*/";

	}

	/**
	 * True only when amaze.junit.testcase.gen parses as true, ignoring case. A missing file or key
	 * gives false.
	 */
	public static boolean isEnabledTestcaseGeneration() {
		boolean isTestCaseEnabled = false;
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			try (InputStream input = new FileInputStream(
					projectFolderPath + File.separator + "config" + File.separator + "amazeFilePattern.properties");) {
				Properties amazeFilePatternProp = new Properties();
				amazeFilePatternProp.load(input);
				String testCaseGenEnabledStr = amazeFilePatternProp.getProperty("amaze.junit.testcase.gen");
				if (testCaseGenEnabledStr != null) {
					isTestCaseEnabled = Boolean.parseBoolean(testCaseGenEnabledStr);
					logger.debug("isTestCaseEnabled::" + isTestCaseEnabled);
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return isTestCaseEnabled;
	}

	private void writeUtilityJavacommonFiles(String location, String basePackageName) throws IOException {
		Map utilityMap = AmazeCoreConstants.utilityMap;
		String copyRightInfo = getCopyRightInfo();
		String authDateInfo = getAuthorDateTimeInfo();

		Set set = utilityMap.keySet();

		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			String fileName = (String) iterator.next();
			String contentFile = (String) utilityMap.get(fileName);
			contentFile = contentFile.replaceAll("amazebasePackage", basePackageName);

			// Only content whose statement is "package <base>.utils;" gets the headers.
			// fileContentList[0] is the text before the first ';', for example "package
			// x.y.commonutil.utils".
			if (contentFile.startsWith("package")) {
				String[] fileContentList = contentFile.split(";");
				contentFile = contentFile.replaceAll("package " + basePackageName + ".utils;",
						fileContentList[0]
								+ ";".concat("\r\n" + copyRightInfo + "\r\n").concat("\r\n" + authDateInfo + "\r\n"));
			}

			// Missing parent folders and the file are created. PrintWriter then replaces any
			// existing content.
			File f = new File(location + File.separator + "utils" + File.separator + fileName);

			try {
				if (!f.getParentFile().exists())
					f.getParentFile().mkdirs();
				if (!f.exists()) {
					try {
						f.createNewFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					File dir = new File(f.getParentFile(), f.getName());
					PrintWriter pWriter = new PrintWriter(dir);
					pWriter.print(contentFile);
					pWriter.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Writes only the templates named CommonUtilsTest.template, TestMain.template or starting with
	 * TibcoLibUtilTest into the test resources, with the package filled in.
	 */
	private void writeTestCaseTemplateFiles(String testResourceLocation, String basePackageName) {
		Map testCaseTemplateMap = AmazeCoreConstants.testCaseTemplateMap;
		Set set = testCaseTemplateMap.keySet();

		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			String fileName = (String) iterator.next();
			String contentFile = (String) testCaseTemplateMap.get(fileName);
			contentFile = contentFile.replaceAll("amazebasePackage", basePackageName);

			// Templates with other names are skipped.
			if (fileName.startsWith("CommonUtilsTest.template") || fileName.startsWith("TestMain.template")
					|| fileName.startsWith("TibcoLibUtilTest")) {
				File f = new File(testResourceLocation + File.separator + fileName);

				try {
					if (!f.getParentFile().exists())
						f.getParentFile().mkdirs();
					if (!f.exists()) {
						try {
							f.createNewFile();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					try {
						File dir = new File(f.getParentFile(), f.getName());
						PrintWriter pWriter = new PrintWriter(dir);
						pWriter.print(contentFile);
						pWriter.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Same as writeUtilityJavacommonFiles for jaxbMap. Files go to <location>/jaxb, and the
	 * headers follow "package <base>.jaxb;".
	 */
	private void writeJAXBJavacommonFiles(String location, String basePackageName) throws IOException {

		Map jaxbMap = AmazeCoreConstants.jaxbMap;
		Set set = jaxbMap.keySet();
		String copyRightInfo = getCopyRightInfo();
		String authDateInfo = getAuthorDateTimeInfo();

		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			String fileName = (String) iterator.next();
			String contentFile = (String) jaxbMap.get(fileName);
			contentFile = contentFile.replaceAll("amazebasePackage", basePackageName);

			if (contentFile.startsWith("package")) {
				String[] fileContentList = contentFile.split(";");
				// Only content with exactly that jaxb package statement gets the headers; other
				// content is written unchanged.
				contentFile = contentFile.replaceAll("package " + basePackageName + ".jaxb;",
						fileContentList[0]
								+ ";".concat("\r\n" + copyRightInfo + "\r\n").concat("\r\n" + authDateInfo + "\r\n"));
			}

			File f = new File(location + File.separator + "jaxb" + File.separator + fileName);
			try {
				if (!f.getParentFile().exists())
					f.getParentFile().mkdirs();
				if (!f.exists()) {
					try {
						f.createNewFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					File dir = new File(f.getParentFile(), f.getName());
					PrintWriter pWriter = new PrintWriter(dir);
					pWriter.print(contentFile);
					pWriter.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes each jmsConnectorMap entry directly under location with the package filled in and
	 * without headers.
	 */
	private void writeJMSConnectorFiles(String location, String basePackageName) {

		Map jaxbMap = AmazeCoreConstants.jmsConnectorMap;
		Set set = jaxbMap.keySet();

		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			String fileName = (String) iterator.next();
			String contentFile = (String) jaxbMap.get(fileName);
			contentFile = contentFile.replaceAll("amazebasePackage", basePackageName);

			File f = new File(location + File.separator + fileName);
			try {
				if (!f.getParentFile().exists())
					f.getParentFile().mkdirs();
				if (!f.exists()) {
					try {
						f.createNewFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					File dir = new File(f.getParentFile(), f.getName());
					PrintWriter pWriter = new PrintWriter(dir);
					pWriter.print(contentFile);
					pWriter.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The name must be non-empty, because c[0] is read. For example, "Order-DB&X" becomes
	 * "order_DBANDX": the first letter is lower-cased, "-" turns into "_" and "&" into "AND".
	 */
	private static String getLowerFirstLetter(String name) {
		char[] c = name.toCharArray();
		c[0] = Character.toLowerCase(c[0]);
		String letter = new String(c);
		letter = letter.replaceAll("-", "_");
		letter = letter.replaceAll("&", "AND");
		return letter;
	}

	/**
	 * Same as getLowerFirstLetter, but the first letter is upper-cased; for example, "order-db"
	 * becomes "Order_db". The name must be non-empty.
	 */
	private static String getUpperFirstLetter(String name) {
		char[] c = name.toCharArray();
		c[0] = Character.toUpperCase(c[0]);
		String letter = new String(c);
		letter = letter.replaceAll("-", "_");
		letter = letter.replaceAll("&", "AND");
		return letter;
	}

}
