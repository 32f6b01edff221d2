/*
 * Runs the project reader and the source-stack writer end to end on generated sample projects,
 * then checks the module tree they write under the working directory. Each test writes a sample
 * project into the JUnit temp folder and patches its process XML with string replacements to add
 * starters, sub-processes or activities. It then reads the project into a fresh
 * ReportGenerationDataDTO and runs the writer with a session map that names the message broker.
 * Several tests go further: they cut a method or class out of the generated source, compile it
 * with the system Java compiler, load it through a URLClassLoader rooted at the temp folder and
 * call it by reflection. Output folders are deleted before each generation, and each test uses its
 * own project name, so the tests do not overwrite each other's output.
 */
package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveProjectReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoBWFiveSampleProject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.junit.jupiter.api.io.TempDir;

/**
 * The TIBCO BW5 transformation: a BW5 project read by the assessment becomes one Spring Integration module per starter
 * process plus CommonUtil and CommonInterfaces under output/MacroServices/<project>/.
 */
class TibcoSourceStackWriterTest {

	/**
	 * JUnit injects a new temporary directory for each test. The sample project, the extracted
	 * sources and their compiled classes all go here, so a class loader rooted at it sees only
	 * this test's classes.
	 */
	@TempDir
	File tempDir;

	@Test
	void generatesOneModulePerStarterProcess() throws Exception {
		// The sample writer fills the folder and returns the project root; the folder name,
		// H10TibcoOrders, becomes the folder under output/MacroServices.
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "H10TibcoOrders"));
		// This is the same path that generate() computes. Deleting it first keeps files from an
		// earlier run from passing the isFile checks below.
		File output = new File(AmazeFileUtil.getCurrentDirectory(), "output/MacroServices/H10TibcoOrders");
		FileUtils.deleteDirectory(output);
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		new TIBCOBWFiveProjectReader().readTibcoBWFiveProject(project, dto);
		HashMap<String, String> sessionStore = new HashMap<>();
		// The writer takes the broker from this key; with ActiveMQ, application.yml is expected to
		// hold an activemq: section.
		sessionStore.put("targetMessageBroker", "ActiveMQ");

		new TibcoSourceStackWriter().writeForTibcoSourceStack(sessionStore, dto, project);

		// Generated classes sit under com/amaze/ plus the module name in lower case, so
		// OrderListener gives com/amaze/orderlistener.
		String pkg = "src/main/java/com/amaze/";
		// Three starter process modules plus the two shared modules; the module name is the
		// assertion message, so a failure names the missing pom.
		for (String module : new String[] { "OrderListener", "Heartbeat", "FileWatcher", "CommonUtil", "CommonInterfaces" }) {
			assertTrue(new File(output, module + "/pom.xml").isFile(), module);
		}
		String pom = read(output, "OrderListener/pom.xml");
		assertTrue(pom.contains("<artifactId>OrderListener</artifactId>"));
		assertTrue(pom.contains("<artifactId>CommonUtil</artifactId>"));
		// The pom must list the copied schema by its path relative to the module root, the same
		// file that is checked on disk below.
		assertTrue(pom.contains("<source>src/main/resources/xsd/Order.xsd</source>"));
		assertTrue(pom.contains("spring-integration-jdbc"));
		// the JMS starter, the called JDBC sub-process and the datasource of the .sharedjdbc
		assertTrue(new File(output, "OrderListener/" + pkg + "orderlistener/service/OrderListenerJMSService.java").isFile());
		assertTrue(new File(output, "OrderListener/" + pkg + "orderlistener/service/QueryOrdersService.java").isFile());
		assertTrue(new File(output, "OrderListener/" + pkg + "orderlistener/connectors/DatabaseOrderDbConnection.java").isFile());
		// The connection yml takes the URL from the sample's shared JDBC resource.
		assertTrue(read(output, "OrderListener/src/main/resources/yml/Database_OrderDb.yml").contains("url: jdbc:h2:mem:orders"));
		assertTrue(new File(output, "OrderListener/src/main/resources/xsd/Order.xsd").isFile());
		String applicationYml = read(output, "OrderListener/src/main/resources/application.yml");
		assertTrue(applicationYml.contains("activemq:"));
		// the datasource and the global variable its .sharedjdbc uses reach application.yml
		assertTrue(applicationYml.contains("url: ${spring.config.datasource.OrderDb.url}"));
		// Global variables are written to their own globalconfig.yml rather than inline in
		// application.yml.
		assertTrue(read(output, "OrderListener/src/main/resources/yml/globalconfig.yml").contains("Password: secret"));
		// the generated token code (datasource and CommonUtil): each %%a/b%% in a value is the global variable a.b
		StandardEnvironment env = new StandardEnvironment();
		// The yml source maps url to a value that holds the token %%DB/Host%%, and
		// GlobalVariables.DB.Host to dbhost. The token code must therefore turn
		// jdbc:oracle:thin:@%%DB/Host%%:1521:ORCL into jdbc:oracle:thin:@dbhost:1521:ORCL.
		// addFirst gives this source precedence over system properties and environment variables.
		env.getPropertySources().addFirst(new MapPropertySource("yml",
				Map.of("url", "jdbc:oracle:thin:@%%DB/Host%%:1521:ORCL", "GlobalVariables.DB.Host", "dbhost")));
		// The same token method is emitted in two places, and each copy is checked on its own.
		for (String generated : new String[] { "OrderListener/" + pkg + "orderlistener/connectors/DatabaseOrderDbConnection.java",
				"CommonUtil/" + pkg + "commonutil/utils/ActivityExecuteHelper.java" }) {
			String source = read(output, generated);
			// The extracted text runs from the method signature up to its first "return value;".
			// The wrapper then closes the method and the class, and it declares PREFIX so that any
			// reference to it in the extracted text compiles.
			int start = source.indexOf("static String property(");
			File token = new File(tempDir, "Token.java");
			// "public " is prepended so that getMethod, which only returns public methods, finds
			// property.
			FileUtils.writeStringToFile(token, "import org.springframework.core.env.Environment;\npublic class Token {\nstatic final String PREFIX = \"\";\npublic "
					+ source.substring(start, source.indexOf("return value;", start)) + "return value; } }", StandardCharsets.UTF_8);
			// The test classpath is passed so that Spring's Environment resolves. Without -d,
			// Token.class lands beside Token.java in tempDir, and each loop iteration overwrites
			// both files.
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), token.getPath()));
			// A new loader per iteration loads the freshly compiled Token. Its parent is the
			// test's loader, so Environment.class in getMethod is the same class that env
			// implements.
			try (URLClassLoader loader = new URLClassLoader(new URL[] { tempDir.toURI().toURL() }, getClass().getClassLoader())) {
				// The path of the generated file is the failure message, which shows which copy
				// resolved the token wrongly.
				assertEquals("jdbc:oracle:thin:@dbhost:1521:ORCL",
						loader.loadClass("Token").getMethod("property", Environment.class, String.class).invoke(null, env, "url"), generated);
			}
		}
		// the generated MessageHolder of a sub-process reads back the params file it wrote (commons-lang 3
		// stands in for the commons-lang 2 of the generated project)
		File holder = new File(tempDir, "MessageHolder.java");
		FileUtils.writeStringToFile(holder, read(output, "CommonUtil/" + pkg + "commonutil/model/MessageHolder.java")
				.replace("org.apache.commons.lang.", "org.apache.commons.lang3."), StandardCharsets.UTF_8);
		// -d places the class under com/amaze/commonutil/model in tempDir, matching its package,
		// so loadClass with the full name finds it.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d",
				tempDir.getPath(), holder.getPath()));
		// Process.track.path points the params files into tempDir; the new source is added on top
		// of the yml source.
		env.getPropertySources().addFirst(new MapPropertySource("track", Map.of("Process.track.path", tempDir.getPath())));
		try (URLClassLoader loader = new URLClassLoader(new URL[] { tempDir.toURI().toURL() }, getClass().getClassLoader())) {
			Class<?> type = loader.loadClass("com.amaze.commonutil.model.MessageHolder");
			Object messageHolder = type.getConstructor().newInstance();
			// The holder is given the environment, an empty header map and the sub-process name
			// before the round trip.
			type.getMethod("setEnv", Environment.class).invoke(messageHolder, env);
			type.getMethod("setAdditionalHeaders", Map.class).invoke(messageHolder, new HashMap<>());
			type.getMethod("setSubProcessName", String.class).invoke(messageHolder, "QueryOrders");
			// writeParamsFile and then readParamsFile with the same name, Start, must return the
			// same XML text.
			type.getMethod("writeParamsFile", String.class, String.class).invoke(messageHolder, "Start", "<id>7</id>");
			assertEquals("<id>7</id>", type.getMethod("readParamsFile", String.class).invoke(messageHolder, "Start"));
		}
		// the generated QueryUtils binds each literal compared with "=", also a repeated column and a
		// literal holding "(", and leaves a literal holding a space in the query
		File queryUtils = new File(tempDir, "QueryUtils.java");
		// QueryUtils is compiled without the test classpath argument; only -d is passed, so its
		// package folders are created under tempDir.
		FileUtils.copyFile(new File(output, "CommonUtil/" + pkg + "commonutil/utils/QueryUtils.java"), queryUtils);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tempDir.getPath(), queryUtils.getPath()));
		try (URLClassLoader loader = new URLClassLoader(new URL[] { tempDir.toURI().toURL() }, getClass().getClassLoader())) {
			// getQueryDetails is static, so it is invoked on null. In the query, 'new' and
			// 'held(2)' are each compared with "=" and become ? in order, while the later literal
			// holding a space stays in the SQL.
			Object details = loader.loadClass("com.amaze.commonutil.utils.QueryUtils").getMethod("getQueryDetails", String.class)
					.invoke(null, "select * from ORDERS o where o.STATE = 'new' or o.STATE = 'held(2)' and NAME = 'Ann Lee'");
			Method updatedSql = details.getClass().getMethod("getUpdatedSQL");
			Method params = details.getClass().getMethod("getParams");
			// The result's runtime class may not be public, and reflection refuses calls into a
			// non-public class from this package unless access is forced.
			updatedSql.setAccessible(true);
			params.setAccessible(true);
			assertEquals("select * from ORDERS o where o.STATE = ? or o.STATE = ? and NAME = 'Ann Lee'", updatedSql.invoke(details));
			// The parameters come back in the order their placeholders appear in the updated SQL.
			assertArrayEquals(new String[] { "new", "held(2)" }, (String[]) params.invoke(details));
		}
		// the generated ResourceUtil finds an xsl resource packed in a jar, as in the packaged service
		File resourceUtil = new File(tempDir, "ResourceUtil.java");
		FileUtils.copyFile(new File(output, "CommonUtil/" + pkg + "commonutil/utils/ResourceUtil.java"), resourceUtil);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d",
				tempDir.getPath(), resourceUtil.getPath()));
		// The jar holds xsl/Order.xsl, so the lookup must find the resource inside a jar rather
		// than in a plain folder.
		File xslJar = new File(tempDir, "xsl.jar");
		// Closing the stream writes the jar's directory, which the loader needs before it can open
		// the file.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(xslJar))) {
			jar.putNextEntry(new JarEntry("xsl/Order.xsl"));
			jar.write("<xsl:stylesheet/>".getBytes(StandardCharsets.UTF_8));
		}
		// The current context loader is saved so it can be restored whatever the assertions do.
		ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
		try (URLClassLoader loader = new URLClassLoader(new URL[] { tempDir.toURI().toURL(), xslJar.toURI().toURL() }, getClass().getClassLoader())) {
			// The thread's context loader becomes the loader that sees the jar, so a lookup
			// through the context loader can reach the entry.
			Thread.currentThread().setContextClassLoader(loader);
			Method exists = loader.loadClass("com.amaze.commonutil.utils.ResourceUtil").getMethod("isXSLResourceExist", String.class);
			// The file name is given without the xsl/ folder; a present entry must give true and
			// an absent one false.
			assertEquals(true, exists.invoke(null, "Order.xsl"));
			assertEquals(false, exists.invoke(null, "Missing.xsl"));
		} finally {
			// Restoring the loader keeps later code on this thread from seeing the temp classes
			// and jar.
			Thread.currentThread().setContextClassLoader(contextLoader);
		}
		// The pom must reference the shared connection schema exactly once, not once per use.
		assertEquals(1, StringUtils.countMatches(read(output, "FileWatcher/pom.xml"), "xsd/JDBCConnection.xsd<"));
		assertTrue(new File(output, "CommonUtil/src/main/resources/xsd/JDBCTransaction.xsd").isFile());
		assertTrue(new File(output, "Heartbeat/" + pkg + "heartbeat/service/SimpleJob.java").isFile());
		assertTrue(new File(output, "FileWatcher/" + pkg + "filewatcher/service/FileWatcherFileService.java").isFile());
		assertTrue(new File(output, "CommonUtil/" + pkg + "commonutil/utils/GlobalVariableUtils.java").isFile());
		// The search recurses through the source tree; at least one .java file must exist.
		assertTrue(FileUtils.listFiles(new File(output, "CommonInterfaces/src/main/java"), new String[] { "java" }, true).size() > 0);
	}

	/** A starter whose name holds "process", e.g. Reprocess, gets the sub-processes of its sub-processes too. */
	@Test
	void starterNamedReprocessGetsItsNestedSubProcesses() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "H10TibcoReprocess"));
		// Reprocess is a copy of OrderListener with every name replaced, which gives a second JMS
		// starter that calls QueryOrders.
		FileUtils.writeStringToFile(new File(project, "Processes/Reprocess.process"), FileUtils
				.readFileToString(new File(project, "Processes/OrderListener.process"), StandardCharsets.UTF_8)
				.replace("OrderListener", "Reprocess"), StandardCharsets.UTF_8);
		// QueryOrders calls LogOrder, a process of one log activity.
		File queryOrders = new File(project, "Processes/QueryOrders.process");
		// A call activity to LogOrder is inserted before the closing tag, so LogOrder sits two
		// levels below each starter.
		FileUtils.writeStringToFile(queryOrders, FileUtils.readFileToString(queryOrders, StandardCharsets.UTF_8)
				.replace("</pd:ProcessDefinition>", "<pd:activity name=\"Log Order\">\n  <pd:type>com.tibco.pe.core.CallProcessActivity</pd:type>\n"
						+ "  <pd:resourceType>ae.process.subprocess</pd:resourceType>\n  <config><processName>/Processes/LogOrder.process</processName></config>\n"
						+ "  <pd:inputBindings><root/></pd:inputBindings>\n</pd:activity>\n</pd:ProcessDefinition>\n"), StandardCharsets.UTF_8);
		// LogOrder is built from Heartbeat. (?s) lets . span lines, and the greedy match removes
		// everything from the first starter tag to the last closing one; Timer is renamed to
		// Start, leaving a plain process.
		FileUtils.writeStringToFile(new File(project, "Processes/LogOrder.process"), FileUtils
				.readFileToString(new File(project, "Processes/Heartbeat.process"), StandardCharsets.UTF_8)
				.replace("Heartbeat", "LogOrder").replaceAll("(?s)<pd:starter .*</pd:starter>", "").replace("Timer", "Start"),
				StandardCharsets.UTF_8);
		File output = generate(project);

		String services = "src/main/java/com/amaze/%s/service/LogOrderService.java";
		// String.format fills in the lower-case package of each module; both starters must receive
		// the nested service.
		assertTrue(new File(output, "OrderListener/" + String.format(services, "orderlistener")).isFile());
		assertTrue(new File(output, "Reprocess/" + String.format(services, "reprocess")).isFile());
	}

	/** Each shared library folder (processes without a starter) becomes a module whose pom is complete. */
	@Test
	void everyLibraryModuleGetsItsPomMerged() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "H10TibcoLibraries"));
		for (String library : new String[] { "Audit", "Notify" }) {
			// Each library folder gets one process copied from QueryOrders, with the
			// self-referencing path replaced by its own path.
			FileUtils.writeStringToFile(new File(project, library + "/" + library + "Log.process"), FileUtils
					.readFileToString(new File(project, "Processes/QueryOrders.process"), StandardCharsets.UTF_8)
					.replace("Processes/QueryOrders.process", library + "/" + library + "Log.process"), StandardCharsets.UTF_8);
		}
		File output = generate(project);

		for (String library : new String[] { "Audit", "Notify" }) {
			String pom = read(output, library + "/pom.xml");
			// The pom must no longer hold the AppSpecificDependencies marker, and it must depend
			// on CommonUtil.
			assertFalse(pom.contains("<!--AppSpecificDependencies-->"), library);
			assertTrue(pom.contains("<artifactId>CommonUtil</artifactId>"), library);
		}
	}

	/**
	 * The classes generated for the timer, file poller and RabbitMQ starters, for two sub-processes
	 * and for a Java Code activity are complete and wired to each other.
	 */
	@Test
	void starterSubProcessAndModelClassesAreComplete() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "H10TibcoRabbit"));
		// OrderListener calls a second sub-process, LogOrder; Heartbeat holds a Java Code activity.
		File orderListener = new File(project, "Processes/OrderListener.process");
		// OrderListener gets a second call activity, to LogOrder, next to its existing call to
		// QueryOrders.
		FileUtils.writeStringToFile(orderListener, FileUtils.readFileToString(orderListener, StandardCharsets.UTF_8)
				.replace("</pd:ProcessDefinition>", "<pd:activity name=\"Log Order\">\n  <pd:type>com.tibco.pe.core.CallProcessActivity</pd:type>\n"
						+ "  <pd:resourceType>ae.process.subprocess</pd:resourceType>\n  <config><processName>/Processes/LogOrder.process</processName></config>\n"
						+ "  <pd:inputBindings><root/></pd:inputBindings>\n</pd:activity>\n</pd:ProcessDefinition>\n"), StandardCharsets.UTF_8);
		// LogOrder is a copy of QueryOrders with the name swapped.
		FileUtils.writeStringToFile(new File(project, "Processes/LogOrder.process"), FileUtils
				.readFileToString(new File(project, "Processes/QueryOrders.process"), StandardCharsets.UTF_8)
				.replace("QueryOrders", "LogOrder"), StandardCharsets.UTF_8);
		File heartbeat = new File(project, "Processes/Heartbeat.process");
		// Heartbeat gets a Java Code activity whose fullsource declares class OrderBean in package
		// beans, and a transition from that activity to End.
		FileUtils.writeStringToFile(heartbeat, FileUtils.readFileToString(heartbeat, StandardCharsets.UTF_8)
				.replace("</pd:ProcessDefinition>", "<pd:activity name=\"Build Order\">\n  <pd:type>com.tibco.plugin.java.JavaActivity</pd:type>\n"
						+ "  <pd:resourceType>ae.javapalette.javaActivity</pd:resourceType>\n  <config><fileName>OrderBean</fileName>"
						+ "<fullsource>package beans;\n\npublic class OrderBean {\n    private String id;\n}\n</fullsource></config>\n</pd:activity>\n"
						+ "<pd:transition><pd:from>Build Order</pd:from><pd:to>End</pd:to><pd:conditionType>always</pd:conditionType></pd:transition>\n"
						+ "</pd:ProcessDefinition>\n"), StandardCharsets.UTF_8);
		// RabbitMQ replaces the default ActiveMQ so that the listener reads its queue from
		// rabbitmq properties.
		File output = generate(project, "RabbitMQ");

		String pkg = "src/main/java/com/amaze/";
		String jobFactory = read(output, "Heartbeat/" + pkg + "heartbeat/channels/AutowiringSpringBeanJobFactory.java");
		assertTrue(jobFactory.contains("public class AutowiringSpringBeanJobFactory extends SpringBeanJobFactory implements ApplicationContextAware {"));
		assertTrue(jobFactory.contains("import org.quartz.spi.TriggerFiredBundle;"));
		assertTrue(read(output, "Heartbeat/" + pkg + "heartbeat/channels/HeartbeatJobSchedulerChannels.java")
				.contains("import org.springframework.stereotype.Controller;"));
		// each polled file is both stored and written, into the output folder
		assertTrue(read(output, "FileWatcher/" + pkg + "filewatcher/channels/FileWatcherFileServiceChennals.java")
				.contains("mapDataChannel() {\n		return MessageChannels.publishSubscribe().get();"));
		String fileService = read(output, "FileWatcher/" + pkg + "filewatcher/service/FileWatcherFileService.java");
		// The polled file is written into the folder held by OUTPUT_DIR.
		assertTrue(fileService.contains("new FileWritingMessageHandler(new File(OUTPUT_DIR));"));
		assertTrue(fileService.contains("import org.springframework.stereotype.Controller;"));
		// The service must hold exactly one occurrence of "MessageBuilder;", so the import is not
		// repeated.
		assertEquals(1, StringUtils.countMatches(read(output, "OrderListener/" + pkg + "orderlistener/service/QueryOrdersService.java"),
				"MessageBuilder;"));
		// the queue property the RabbitMQ listener reads is the one written to its yml
		Matcher queue = Pattern.compile("\\$\\{rabbitmq\\.connection\\.(\\w+)\\.rabbit_mq_queue\\}")
				.matcher(read(output, "OrderListener/" + pkg + "orderlistener/service/OrderListenerJMSService.java"));
		// The group captures the connection name between rabbitmq.connection. and .rabbit_mq_queue
		// in the placeholder. The next check requires application.yml to nest rabbit_mq_queue
		// under that same name, indented four and six spaces.
		assertTrue(queue.find());
		assertTrue(read(output, "OrderListener/src/main/resources/application.yml").contains("    " + queue.group(1) + ":\n      rabbit_mq_queue:"));
		// Each sub-process call is wrapped in a Hystrix command; LogOrder's command key and
		// fallback method are checked by name.
		String subProcesses = read(output, "OrderListener/" + pkg + "orderlistener/service/SubProcessRestService.java");
		assertTrue(subProcesses.contains("org.slf4j.Logger logger"));
		assertTrue(subProcesses.contains("@HystrixCommand(fallbackMethod = \"callFallbackLogOrder\", commandKey = \"commandKeyLogOrder\")\n"));
		assertTrue(subProcesses.contains("public Object callFallbackLogOrder(Object data) {"));
		// The class from Heartbeat's Java Code activity is looked for in the OrderListener
		// module's model package.
		assertTrue(read(output, "OrderListener/" + pkg + "orderlistener/model/OrderBean.java").contains("public class OrderBean {"));
	}

	/**
	 * The generated routers compile: a condition with an error transition and no otherwise, a loop group
	 * whose start has one condition, a sub-process named by an XPath and a raised error.
	 */
	@Test
	void generatedRoutersCompile() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "H10TibcoRouters"));
		File process = new File(project, "Processes/OrderListener.process");
		// The XML holds a loop group whose start transition has the XPath condition 1 = 1, and a
		// call activity whose process name is an XPath concat. It also holds a Raise error
		// activity and transitions that chain the receiver to Loop, Log Failure to Call to Raise
		// to End, and Loop to Query Orders.
		String activities = "<pd:group name=\"Loop\"><pd:type>com.tibco.pe.core.LoopGroup</pd:type><config/>"
				+ "<pd:activity name=\"Log Item\"><pd:type>com.tibco.pe.core.WriteToLogActivity</pd:type><config/></pd:activity>"
				+ transition("start", "Log Item", "xpath", "1 = 1") + transition("Log Item", "end", "always", null)
				+ "</pd:group><pd:activity name=\"Call\"><pd:type>com.tibco.pe.core.CallProcessActivity</pd:type>"
				+ "<config><processNameXPath>concat('/Processes/', 'QueryOrders.process')</processNameXPath></config></pd:activity>"
				+ "<pd:activity name=\"Raise\"><pd:type>com.tibco.pe.core.GenerateErrorActivity</pd:type><config/></pd:activity>"
				+ transition("JMS Queue Receiver", "Loop", "always", null) + transition("Log Failure", "Call", "always", null)
				+ transition("Call", "Raise", "always", null) + transition("Raise", "End", "always", null) + transition("Loop", "Query Orders", "always", null);
		// The otherwise condition becomes error. The non-greedy .*? removes each old transition
		// out of JMS Queue Receiver or Log Failure separately, so the new transitions replace
		// them.
		FileUtils.writeStringToFile(process, FileUtils.readFileToString(process, StandardCharsets.UTF_8)
				.replace("<pd:conditionType>otherwise<", "<pd:conditionType>error<")
				.replaceAll("(?s)<pd:transition>\\s*<pd:from>(JMS Queue Receiver|Log Failure)</pd:from>.*?</pd:transition>", "")
				.replace("</pd:ProcessDefinition>", activities + "</pd:ProcessDefinition>"), StandardCharsets.UTF_8);
		String service = read(generate(project), "OrderListener/src/main/java/com/amaze/orderlistener/service/OrderListenerJMSService.java");

		// Each name is the start of a generated router method; the service must contain all four.
		for (String router : new String[] { "query_Orders_return_channel_OrderListener_RouterConfig", "loop_channel_OrderListener_RouterConfig",
				"call_channel_OrderListener_DynamicRouterConfig", "raise_channel_OrderListenerRouter" }) {
			int start = service.indexOf("public String " + router);
			assertTrue(start > 0, router);
			// Brace matching starts at the method's opening brace with depth 1 and walks forward
			// until depth reaches 0, leaving end on the closing brace. For a body such as { if (x)
			// { y(); } }, depth goes 1, 2, 1, 0.
			int end = service.indexOf('{', start);
			for (int depth = 1; depth > 0;) {
				char c = service.charAt(++end);
				depth += c == '{' ? 1 : c == '}' ? -1 : 0;
			}
			File source = new File(tempDir, "Routers.java");
			// Minimal declarations of the types the router bodies use let javac compile one router
			// at a time; StringUtils comes from the test classpath.
			FileUtils.writeStringToFile(source, "import org.apache.commons.lang3.StringUtils;\n"
					+ "interface Message<T> { T getPayload(); }\n"
					+ "class MessageHolder { String c; String getErrorChannel() { return c; } void setErrorChannel(String e) { c = e; } void setReturnChannel(String r) { } }\n"
					+ "class RouterXpathUtil { static boolean validate(String x, MessageHolder h) { return true; } static String validateProcessXpath(String x, MessageHolder h) { return x; } }\n"
					+ "class ClazzUtils { static String generateError(Exception e, MessageHolder h, String a) { return a; } }\n"
					+ "class Helper { void processActivity(String t, String c, MessageHolder h) { } }\n"
					+ "public class Routers { Helper activityExecuteHelper;\n" + service.substring(start, end + 1) + "}\n", StandardCharsets.UTF_8);
			// Only compilation is checked, with the router name as the message; Routers.java is
			// overwritten for each router.
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), source.getPath()), router);
		}
	}

	/**
	 * The generated DB poller marks done only the rows its poll read: a row inserted after the poll
	 * stays for the next one.
	 */
	@Test
	void dbPollerMarksOnlyTheRowsItRead() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "H10TibcoDbPoller"));
		File heartbeat = new File(project, "Processes/Heartbeat.process");
		// Swapping the timer resource type for the JDBC query activity turns Heartbeat's starter
		// into a DB poller, which generates HeartbeatDBService.
		FileUtils.writeStringToFile(heartbeat, FileUtils.readFileToString(heartbeat, StandardCharsets.UTF_8)
				.replace("ae.activities.timer", "ae.activities.JDBCQueryActivity"), StandardCharsets.UTF_8);
		String service = read(generate(project), "Heartbeat/src/main/java/com/amaze/heartbeat/service/HeartbeatDBService.java");
		// The extracted text runs up to the first "return message;", which the wrapper re-adds
		// before closing the class.
		int start = service.indexOf("public Message<String> serviceActivator(");
		assertTrue(start > 0);
		int end = service.indexOf("return message;", start);
		File source = new File(tempDir, "Activator.java");
		// The minimal JdbcTemplate runs update through a real PreparedStatement, binding arguments
		// from index 1, so the generated SQL executes on H2. MessageBuilder and Log do nothing.
		FileUtils.writeStringToFile(source, "import java.util.*;\n"
				+ "interface Message<T> { }\n"
				+ "class MessageBuilder { static MessageBuilder withPayload(Object p) { return new MessageBuilder(); }"
				+ " MessageBuilder setHeader(String k, Object v) { return this; } <T> Message<T> build() { return null; } }\n"
				+ "class Log { void info(String m, Object a) { } void error(String m, Object a) { } }\n"
				+ "class JdbcTemplate { java.sql.Connection c; int update(String sql, Object... args) {"
				+ " try (java.sql.PreparedStatement ps = c.prepareStatement(sql)) { for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);"
				+ " return ps.executeUpdate(); } catch (java.sql.SQLException e) { throw new RuntimeException(e); } } }\n"
				+ "public class Activator { Log log = new Log(); public JdbcTemplate jdbcTemplate = new JdbcTemplate();\n"
				+ service.substring(start, end) + "return message; } }\n", StandardCharsets.UTF_8);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tempDir.getPath(), source.getPath()));
		// The named in-memory H2 database lasts as long as this connection stays open.
		try (java.sql.Connection connection = java.sql.DriverManager.getConnection("jdbc:h2:mem:dbpoller");
				URLClassLoader loader = new URLClassLoader(new URL[] { tempDir.toURI().toURL() }, getClass().getClassLoader())) {
			java.sql.Statement statement = connection.createStatement();
			// A row whose STATUS is null counts as unprocessed.
			statement.execute("create table xmlFileStore(fileName varchar(100), content varchar(4000), description varchar(1000), STATUS varchar(100))");
			statement.execute("insert into xmlFileStore (fileName, content) values ('1.xml', 'a'), ('2.xml', 'b')");
			// the rows of the poll, as a column map per row
			java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
			// This query reproduces the poll, reading the two rows whose status is still null.
			java.sql.ResultSet resultSet = statement.executeQuery("SELECT * FROM xmlFileStore where status is null");
			while (resultSet.next()) {
				// Case-insensitive keys let the generated code read fileName or FILENAME alike.
				Map<String, Object> row = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
				row.put("fileName", resultSet.getString("fileName"));
				row.put("content", resultSet.getString("content"));
				rows.add(row);
			}
			// The third row arrives after the poll and must be left unmarked.
			statement.execute("insert into xmlFileStore (fileName, content) values ('3.xml', 'c')");
			Class<?> type = loader.loadClass("Activator");
			Object activator = type.getConstructor().newInstance();
			Object jdbcTemplate = type.getField("jdbcTemplate").get(activator);
			// The JdbcTemplate field c is package-private in another class, so setAccessible is
			// needed to inject the live connection.
			Field connectionField = jdbcTemplate.getClass().getDeclaredField("c");
			connectionField.setAccessible(true);
			connectionField.set(jdbcTemplate, connection);
			// The method is picked by name because its parameter type depends on what the
			// generator emitted.
			Method activate = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals("serviceActivator")).findFirst().get();
			// A String parameter receives the list's text, such as [{content=a, fileName=1.xml},
			// {content=b, fileName=2.xml}]; otherwise it receives the list itself.
			activate.invoke(activator, activate.getParameterTypes()[0] == String.class ? rows.toString() : rows);
			// Exactly one row, 3.xml, may still have a null status.
			java.sql.ResultSet left = statement.executeQuery("select fileName from xmlFileStore where status is null");
			assertTrue(left.next());
			assertEquals("3.xml", left.getString(1));
			assertFalse(left.next());
		}
	}

	/** With two service agents, the web service configuration holds the WSDL definition of each. */
	@Test
	void webServiceConfigHoldsEveryServiceAgent() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "H10TibcoAgents"));
		for (String agent : new String[] { "OrderService", "StockService" }) {
			// Each agent has one port type, named after the agent plus Port, with one operation
			// implemented by QueryOrders.
			FileUtils.writeStringToFile(new File(project, "Services/" + agent + ".serviceagent"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<serviceResource><config><name>" + agent + "</name><interfaceImpl><tab portType=\"" + agent + "Port\">"
					+ "<operations><row opName=\"get\" opImpl=\"/Processes/QueryOrders.process\"/></operations></tab></interfaceImpl>"
					+ "</config></serviceResource>", StandardCharsets.UTF_8);
		}
		String config = read(generate(project), "OrderListener/src/main/java/com/amaze/orderlistener/service/WebServiceConfigOrderListener.java");

		for (String agent : new String[] { "OrderService", "StockService" }) {
			assertTrue(config.contains("@Bean(name = \"" + agent + "\")"), agent);
			assertTrue(config.contains("wsdl11Definition.setPortTypeName(\"" + agent + "Port\");"), agent);
		}
		// Both agents' beans must sit in a single configuration class, not in one class per agent.
		assertEquals(1, StringUtils.countMatches(config, "public class WebServiceConfigOrderListener "));
	}

	/**
	 * Builds one transition element; a null xpath omits the pd:xpath element, as used for the
	 * always transitions.
	 */
	private static String transition(String from, String to, String conditionType, String xpath) {
		return "<pd:transition><pd:from>" + from + "</pd:from><pd:to>" + to + "</pd:to><pd:conditionType>" + conditionType
				+ "</pd:conditionType>" + (xpath == null ? "" : "<pd:xpath>" + xpath + "</pd:xpath>") + "</pd:transition>";
	}

	private static File generate(File project) throws Exception {
		// ActiveMQ is the default broker for tests that do not check broker-specific output.
		return generate(project, "ActiveMQ");
	}

	private static File generate(File project, String messageBroker) throws Exception {
		// The output folder is named after the project folder, so each test's project name
		// isolates its output.
		File output = new File(AmazeFileUtil.getCurrentDirectory(), "output/MacroServices/" + project.getName());
		FileUtils.deleteDirectory(output);
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		new TIBCOBWFiveProjectReader().readTibcoBWFiveProject(project, dto);
		HashMap<String, String> sessionStore = new HashMap<>();
		sessionStore.put("targetMessageBroker", messageBroker);
		new TibcoSourceStackWriter().writeForTibcoSourceStack(sessionStore, dto, project);
		return output;
	}

	private static String read(File folder, String path) throws Exception {
		// Reading a missing file throws, so each read also asserts that the file exists.
		return FileUtils.readFileToString(new File(folder, path), StandardCharsets.UTF_8);
	}
}
