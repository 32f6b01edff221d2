package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JunitTestCaseTemplateWriter {
	private static Logger logger = LogManager.getLogger(JunitTestCaseTemplateWriter.class);

	/**
	 * Does nothing unless the global test-generation flag is on. Example: testLocation
	 * "/p/src/test/java", package "com.acme.orders" and service "Order Entry" give
	 * "/p/src/test/java/com/acme/orders/service/Order_EntryTest.java". I/O failures are logged,
	 * not thrown.
	 */
	public static void writeJunitTestCase(String testLocation,String packageName,
											String serviceName,String serviceFolderName) {
		if (TibcoMacroServiceGenerator.isEnabledTestcaseGeneration()) {
			String junitTestDirectory = testLocation;
			StringTokenizer tokens = new StringTokenizer(packageName, ".");
			while (tokens.hasMoreTokens()) {
				junitTestDirectory = junitTestDirectory + File.separator + tokens.nextToken();
			}
			serviceName = updateSplChar(serviceName);
			junitTestDirectory = junitTestDirectory + File.separator + "service";
			AmazeFileUtil.createDirectory(junitTestDirectory);
			String junitTestFilePath = junitTestDirectory + File.separator + serviceName + "Test.java";
			
			// create resource folder also to write the test input and output xmls
			int indexOfTestSrc = junitTestFilePath.indexOf(File.separator+"src"+File.separator+"test");
			// The prefix is cut just after the separator that begins the src/test segment, and
			// then a separator is added again. For the example path this gives "/p/" +
			// "/src/test/resources/xml/". If the path has no such segment, indexOf returns -1, the
			// prefix is empty, and the folder starts at the bare separator.
			String testResouceFolder = junitTestFilePath.substring(0,indexOfTestSrc+1)+File.separator+"src"+File.separator+"test"+
										File.separator+"resources"+File.separator+"xml"+File.separator;
			AmazeFileUtil.createDirectory(testResouceFolder);
			try {
				// Both resources get the same placeholder XML, and their names match the
				// classpath:xml/ resources the generated test injects. A write failure here is
				// only logged, and the test class is still written.
				FileUtils.write(new File(testResouceFolder+serviceName+"_Input1.xml"), "<root>test</root>", Charset.defaultCharset());
				FileUtils.write(new File(testResouceFolder+serviceName+"_ExpectedResult.xml"), "<root>test</root>", Charset.defaultCharset());
			} catch (IOException e1) { 
				logger.error(FunctionalUtils.getExceptionStackTrace(e1));
			}
			
			logger.debug("Junit file --->" + junitTestFilePath);
			try (BufferedWriter bw = new ProgramWriter().genTemp(junitTestFilePath)) {
				// These channel names become both bean names and local variable names in the
				// generated test, so the sanitized service name must form a legal Java identifier.
				String testCaseContent = generateJunitTestCase(packageName, serviceName , 
						"start_channel_" + serviceName,"end_channel_" + serviceName,serviceFolderName);
				String copyRightInfo = TibcoMacroServiceGenerator.getCopyRightInfo();
				String authorDateTimeInfo = TibcoMacroServiceGenerator.getAuthorDateTimeInfo();
				// The generated content always starts with its package line, so this branch runs
				// every time. Splitting on ";" gives that line, without its semicolon, as the
				// first element.
				if (testCaseContent.startsWith("package")) {
					String fileContentList[] = testCaseContent.split(";");
					testCaseContent = testCaseContent.replaceAll("package " + packageName + ".service;",
							fileContentList[0] + ";"
									.concat("\r\n" + copyRightInfo + "\r\n")
									.concat("\r\n" + authorDateTimeInfo + "\r\n"));
				}
				bw.write(testCaseContent);
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}
	
	/**
	 * Builds a main method that starts a SpringApplication from the named class and registers a
	 * shutdown hook. The JAXBException it declares relies on the import supplied by
	 * generateConfigImports.
	 */
	private static String generateMainClassContent(String serviceName) {
		return "	\r\n" + 
							"	\r\n" + 
							"\r\n" + 
							"	public static void main(final String... args) throws JAXBException {\r\n" + 
							"		ConfigurableApplicationContext context = new SpringApplication("+serviceName+".class).run(args);\r\n" + 
							"		context.registerShutdownHook();\r\n" + 
							"\r\n" + 
							"	}\r\n" + 
							"\r\n" + 
							"\r\n" + 
							"	";
	}
	
	/**
	 * Uses the same flag check and folder derivation as writeJunitTestCase, but the file name is
	 * fixed, so every service in one package maps to the same TestMain.java path.
	 */
	public static void writeTestCaseMain(String testLocation,String packageName,
			String serviceName,String serviceFolderName) {
		if (TibcoMacroServiceGenerator.isEnabledTestcaseGeneration()) {
			String junitTestDirectory = testLocation;
			StringTokenizer tokens = new StringTokenizer(packageName, ".");
			while (tokens.hasMoreTokens()) {
				junitTestDirectory = junitTestDirectory + File.separator + tokens.nextToken();
			}
			serviceName = updateSplChar(serviceName);
			junitTestDirectory = junitTestDirectory + File.separator + "service";
			AmazeFileUtil.createDirectory(junitTestDirectory);
			String junitTestFilePath = junitTestDirectory + File.separator + "TestMain.java";
			try (BufferedWriter bw = new ProgramWriter().genTemp(junitTestFilePath)) {
				// The write order yields valid Java source: package, imports, class annotations,
				// class header, main method, closing brace. The annotations are given the base
				// package, not the .service subpackage the class itself lives in.
				bw.write("package " + packageName + ".service;");
				bw.newLine();bw.newLine();
				bw.write(generateConfigImports(packageName));
				bw.newLine();bw.newLine();
				bw.write(generateConfigAnnotations(packageName));
				bw.newLine();bw.newLine();
				bw.write("public class TestMain { ");
				bw.newLine();bw.newLine();
				bw.write(generateMainClassContent("TestMain"));
				bw.newLine();bw.newLine();bw.newLine();
				bw.write("}");				
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}	
	}

	private static String generateJunitTestCase(String packageName,
			String serviceName , String startChannel,
			String endChannel,String serviceFolderName) {
		// Lower-cases only the first character to form field names, e.g. "OrderEntry" becomes
		// "orderEntry". An empty service name makes substring throw.
		String serviceName1 = serviceName.substring(0, 1).toLowerCase() + serviceName.substring(1);
		// Drops the last package segment and appends ".commonutil", e.g. "com.acme.orders" gives
		// "com.acme.commonutil". A package with no dot gives lastIndexOf -1, and substring throws.
		String commonUtilPackage = packageName.substring(0, packageName.lastIndexOf("."))+".commonutil";
		// Each four-backslash sequence below becomes two in the generated file, which its compiler
		// reads as one. The regex there therefore sees \t, \n and \r, and the generated code
		// collapses runs of them into a single space before comparing actual and expected results.
		return "package " + packageName + ".service;\r\n" + 
				"\r\n" + 
				"import " + commonUtilPackage+".model.MessageHolder;\r\n" + 
				"import " + packageName+".channels."+serviceName+"Channels;\r\n" + 
				"\r\n" + 
				"import static org.junit.Assert.fail;\r\n" + 
				"\r\n" + 
				"import java.io.IOException;\r\n" + 
				"import java.io.InputStreamReader;\r\n" + 
				"import java.io.Reader;\r\n" + 
				"import java.util.HashMap;\r\n" + 
				"import java.util.Map;\r\n" + 
				"\r\n" + 
				"import org.apache.logging.log4j.LogManager;\r\n" + 
				"import org.apache.logging.log4j.Logger;\r\n" + 
				"import org.junit.Assert;\r\n" + 
				"import org.junit.Before;\r\n" + 
				"import org.junit.Test;\r\n" + 
				"import org.junit.runner.RunWith;\r\n" + 
				"import java.util.Date;\r\n"+
				"import org.springframework.beans.factory.annotation.Autowired;\r\n" + 
				"import org.springframework.beans.factory.annotation.Value;\r\n" + 
				"import org.springframework.boot.test.context.SpringBootTest;\r\n" + 
				"import org.springframework.context.ApplicationContext;\r\n" + 
				"import org.springframework.core.io.Resource;\r\n" + 
				"import org.springframework.integration.support.MessageBuilder;\r\n" + 
				"import org.springframework.messaging.Message;\r\n" + 
				"import org.springframework.messaging.MessageHandler;\r\n" + 
				"import org.springframework.messaging.MessagingException;\r\n" + 
				"import org.springframework.messaging.SubscribableChannel;\r\n" + 
				"import org.springframework.test.annotation.DirtiesContext;\r\n" + 
				"import org.springframework.test.context.ContextConfiguration;\r\n" + 
				"import org.springframework.test.context.junit4.SpringRunner;\r\n" + 
				"import org.springframework.util.FileCopyUtils;\r\n" + 
				"import org.springframework.core.env.Environment;\r\n"+
				"import "+commonUtilPackage+".utils.MessageUtil;\r\n" + 
				"\r\n" + 
				"\r\n" + 
				"@RunWith(SpringRunner.class)\r\n" + 
				"@SpringBootTest (classes= { "+serviceName+"Channels.class,"+serviceName+"Service.class})\r\n" + 
				"@DirtiesContext\r\n" + 
				"public class " + serviceName+"Test {\r\n" + 
				"	private static Logger logger = LogManager.getLogger("+ serviceName+"Test.class);\r\n" + 
				"\r\n" + 
				"	@Autowired\r\n" + 
				"	private ApplicationContext context;\r\n" + 
				"\r\n" + 
				"@Autowired\r\n" + 
				"	MessageUtil messageUtil;\r\n" + 
				"\r\n" +
				"@Autowired\r\n" +
				"    Environment env;\r\n" +
				"	private final String END_CHANNEL_SERVICE = \""+endChannel+"\";\r\n" + 
				"	private final String START_CHANNEL_SERVICE = \""+startChannel+"\";\r\n" + 
				"	private final String ERROR_CHANNEL = \"errorChannel\";\r\n" + 
				"	private final String ERROR_HANDLER_OUTPUT = \""+serviceName+"Output\";\r\n" + 
				"	private final String EXPECTED_RESULT = \"expectedResult\";\r\n" + 
				"	private final String START = \"Start\";\r\n" + 
				"\r\n" + 
				"	MessageHolder msgHolder;\r\n" + 
				"\r\n" + 
				"	@Value(\"classpath:xml/"+serviceName+"_Input1.xml\")\r\n" + 
				"	private Resource "+serviceName1+"Input1;\r\n" + 
				"\r\n" + 
				"	@Value(\"classpath:xml/"+serviceName+"_ExpectedResult.xml\")\r\n" + 
				"	private Resource "+serviceName1+"ExpectedResult;\r\n" + 
				"\r\n" + 
				"\r\n" + 
				"	@Before\r\n" + 
				"	public void setupMessage() throws IOException {\r\n" + 
				"		String input = resourceToString("+serviceName1+"Input1);\r\n" + 
				"		String expectedResult = resourceToString("+serviceName1+"ExpectedResult);\r\n" + 
				"\r\n" + 
				"		createMessageHolder(input, expectedResult);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"         /**\r\n" + 
				"	 * \r\n" + 
				"	 * createMessageHolder - used to configure the input variables, expected result etc. \r\n" + 
				"	 * @param input\r\n" + 
				"	 * @param expectedResult\r\n" + 
				"	 */\r\n" + 
				"	private void createMessageHolder(String input, String expectedResult) {\r\n" + 
				"		Map<String, Object> additionalHeaders = new HashMap<>();\r\n" + 

				"        additionalHeaders.put(START, input);\r\n" + 
				"		additionalHeaders.put(EXPECTED_RESULT, expectedResult);\r\n" + 
				"		additionalHeaders.put(\"_currentTimestamp\", \"<root>\"+new Date().getTime()+\"</root>\");\r\n" + 
				"		additionalHeaders.put(\"_globalVariables\", \"<GlobalVariables></GlobalVariables>\");\r\n" +
				"		final Message message = MessageBuilder.withPayload(\"<root>Hello CreateAIMQuery Message</root>\").build(); \r\n" + 
				"		msgHolder = messageUtil.prepare(message, \"<root>Hello CreateAIMQuery Message</root>\", null, null, null);" +
				"		//msgHolder.setCurrentMessage(\"<root>Hello "+ serviceName+" Message</root>\");\r\n" + 
				"		msgHolder.setReturnChannel(\"end_channel_" + serviceName + "\");\r\n" + 
				"		msgHolder.setAdditionalHeaders(additionalHeaders);\r\n" + 
				" 		msgHolder.getAdditionalHeaders().putAll(additionalHeaders);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"         /**\r\n" + 
				"	 * \r\n" + 
				"	 *  "+serviceName+"- sample test case template generated\r\n" + 
				"	 *  Configure correct start and end channel to be tested\r\n" + 
				"	 *  Provide the valid input required by the start channel\r\n" + 
				"	 *  Make sure to configure the expected output for result comparison \r\n" + 
				"	 *  Reuse this test case for different scenarios and follow above steps\r\n" + 
				"	 *    \r\n" + 
				"	 */\r\n" + 
				"	@Test\r\n" + 
				"	public void "+serviceName+"TestCase1() {\r\n" + 
				"		SubscribableChannel  "+endChannel+" = 	(SubscribableChannel) context.getBean(END_CHANNEL_SERVICE);	\r\n" + 
				"		SubscribableChannel  errorChannel = 	(SubscribableChannel) context.getBean(ERROR_CHANNEL);	\r\n" + 
				"		SubscribableChannel  "+startChannel+" = 	(SubscribableChannel) context.getBean(START_CHANNEL_SERVICE);	\r\n" + 
				"\r\n" + 
				"		"+endChannel+".subscribe(new MessageHandler() {\r\n" + 
				"			@SuppressWarnings(\"deprecation\")\r\n" + 
				"			@Override\r\n" + 
				"			public void handleMessage(Message<?> message) throws MessagingException {\r\n" + 
				"				MessageHolder holder = (MessageHolder) message.getPayload();\r\n" + 
				"				String result = (String) holder.getCurrentMessage();\r\n" + 
				"				result = result.trim().replaceAll(\"[\\\\t\\\\n\\\\r]+\",\" \");\r\n" + 
				"				String expectedResult = (String) holder.getAdditionalHeaders().get(EXPECTED_RESULT);\r\n" + 
				"				expectedResult = expectedResult.trim().replaceAll(\"[\\\\t\\\\n\\\\r]+\",\" \");\r\n" + 
				"				logger.info(\"actual result: \" + result);" +
				"				Assert.assertEquals(expectedResult, result);\r\n" + 
				"			}\r\n" + 
				"		});\r\n" + 
				"\r\n" + 
				"		errorChannel.subscribe(new MessageHandler() {\r\n" + 
				"			@SuppressWarnings(\"deprecation\")\r\n" + 
				"			@Override\r\n" + 
				"			public void handleMessage(Message<?> message) throws MessagingException {\r\n" + 
				"				MessageHolder holder = (MessageHolder) message.getPayload();\r\n" + 
				"				fail(\"Error ocurred in running ErrorHandlerTestCase: \" + holder.getCurrentMessage());\r\n" + 
				"			}\r\n" + 
				"		});\r\n" + 
				"\r\n" + 
				"		final Message<MessageHolder> message = MessageBuilder.withPayload(msgHolder).build();\r\n" + 
				"		"+startChannel+".send(message);		\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	private String resourceToString(Resource resource) throws IOException {\r\n" + 
				"		Reader reader = new InputStreamReader(resource.getInputStream());\r\n" + 
				"		return FileCopyUtils.copyToString(reader);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"}\r\n";
	}

	/**
	 * Replaces spaces and hyphens with underscores and "&" with "And", and deletes apostrophes;
	 * other characters pass through unchanged. Example: "Order Entry-R&D's" becomes
	 * "Order_Entry_RAndDs". None of these patterns is a regex metacharacter, so each replaceAll
	 * acts as a literal replace.
	 */
	public static String updateSplChar(String s) {
		return s.replaceAll(" ", "_").replaceAll("-", "_").replaceAll("&", "And").replaceAll("'", "");
	}
	
	/**
	 * Supplies the imports that the generated annotations and main method reference:
	 * JAXBException, SpringApplication, the context type, and the scan and integration
	 * annotations.
	 */
	private static String generateConfigImports(String packageName) {
		return "import javax.xml.bind.JAXBException;\r\n" + 
				"\r\n" + 
				"import org.springframework.boot.SpringApplication;\r\n" + 
				"import org.springframework.boot.autoconfigure.SpringBootApplication;\r\n" + 
				"import org.springframework.boot.autoconfigure.data.jpa.JpaRepositoriesAutoConfiguration;\r\n" + 
				"import org.springframework.context.ConfigurableApplicationContext;\r\n" + 
				"import org.springframework.context.annotation.ComponentScan;\r\n" + 
				"import org.springframework.context.annotation.Configuration;\r\n" + 
				"import org.springframework.integration.annotation.IntegrationComponentScan;\r\n" + 
				"import org.springframework.integration.config.EnableIntegration;\r\n" + 
				" ";
	}
	/**
	 * Scans the given package for components and integration components, and excludes the Spring
	 * Data JPA repositories auto-configuration from the TestMain context.
	 */
	private static String generateConfigAnnotations(String packageName) {
		return "@SpringBootApplication(exclude = JpaRepositoriesAutoConfiguration.class)\r\n" + 
				"@Configuration\r\n" + 
				"@ComponentScan({ \""+packageName+"\" })\r\n" + 
				"@EnableIntegration\r\n" + 
				"@IntegrationComponentScan({ \""+packageName+"\" })";
	}

}
