/*
 * Generates two Java sources for a database-polling Spring Integration service: a service class in
 * a "service" subfolder and a channel configuration class in a "channels" subfolder. Each writer
 * method builds the class name from the service name plus a suffix, creates the folder, streams
 * fixed text blocks from the private generators, then appends the methods that
 * TibcoActivityUtils.prccesTransitionData renders from the transitions, and finally closes the
 * class. The two generated classes share channel names: the service's poller and activator send to
 * jdbcUpdatePollerChannel and logChannel1, and the configuration class declares both as beans. The
 * service writer also adds its own imports into the caller's import set.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 *         This class is used to write the content for the DB poller service
 */
public class DBPollerServiceWriter {

	/**
	 * Shared by both writers to record I/O failures and transition-rendering failures as full
	 * stack traces.
	 */
	private static Logger logger = LogManager.getLogger(DBPollerServiceWriter.class);

	private static String Return_Channel = "return_channel";

	/**
	 * This service to write the methods into the DB poller service program.
	 * @param location
	 * @param packageName
	 * @param serviceName
	 * @param payload
	 * @param outboundContent
	 * @param importStatement
	 * @param transition
	 * @param transitionMultiValueChannel
	 * @param routerCondValueChannel
	 * @param serviceFolderName
	 */
	public void writeDBPollerServiceContent(String location, String packageName, String serviceName, String payload,
			String outboundContent,Set<String> importStatement ,List<TibcoTransition> transition,Map<String,Map<String,List<String>>> transitionMultiValueChannel,Map<String,Map<String,List<TibcoTransition.RouterDetails>>> routerCondValueChannel,String serviceFolderName) {
		// Created for each call and handed to the transition renderer, so each generated file
		// starts with its own list.
		List listOfMethodsAdded =  new ArrayList<>();
		String className = serviceName.concat("DBService");
		// The suffix is appended before special characters are replaced, so the class declaration
		// and the file name below use the same cleaned name.
		className = TibcoTransition.updateSplChar(className);
		location = location + File.separator + "service";
		AmazeFileUtil.createDirectory(location);
		// From here on, location is the full path of the .java file rather than a folder, and that
		// file path is what reaches the transition renderer.
		location = location + File.separator + className + ".java";
		// The writer is closed by try-with-resources on every exit, including the rethrow below,
		// which leaves a file without its closing brace.
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".service;\n\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.write(generateImports(importStatement,packageName));
			bw.newLine();
			bw.newLine();
			// As a @Configuration class, the generated class has its @Bean methods (jdbcTemplate,
			// storedProc, logging1) registered by Spring.
			bw.write("@Configuration\r\n" + "@Controller\r\n");
			bw.write("public class " + className + " {\n\n");
			// The generated class name is passed in, so the logger in the generated code is keyed
			// on that class itself.
			bw.write(generateClassLevelDeclaration(className) + "\n\n");
			bw.write(generateJdbcTemplate()+ "\n\n");
			bw.write(generateStoredProc()+ "\n\n");
			bw.write(generateServiceActivator(payload)+ "\n\n");
			bw.write(generateLogging1(payload)+ "\n\n");
			bw.newLine();
			// Any failure while turning transitions into methods is logged and rethrown, so the
			// caller learns that the file was not completely written.
			try {
				
				// The flag is false here and true in the configuration writer, so the same
				// transition data yields service methods here and channel beans there; the three
				// empty collections are new on each call.
				StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(
						false, serviceName, transition,
						transitionMultiValueChannel,
						listOfMethodsAdded, location,
						routerCondValueChannel,packageName,new ArrayList<>(),new ArrayList<>(),serviceFolderName,new HashMap<>());

				bw.write(stringBuffer.toString());
				bw.newLine();
			

			} catch (Exception e) {

				logger.error(FunctionalUtils.getExceptionStackTrace(e));
				// IllegalStateException is unchecked, so it passes the IOException handler below
				// and leaves the method.
				throw new IllegalStateException(e);
			}
			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.newLine();
			// Closes the generated class opened above.
			bw.write("}");
		} catch (IOException e) {
			// I/O failures are only logged; the method returns normally, and the caller gets no
			// signal that the file is incomplete.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * This service to write the methods into the DB poller service
	 * channel configuration
	 * @param location
	 * @param packageName
	 * @param serviceName
	 * @param transition
	 * @param transitionMultiValueChannel
	 * @param routerCondValueChannel
	 * @param serviceFolderName
	 */
	public void writeDBPollerServiceConfigContent(String location, String packageName, String serviceName,
			List<TibcoTransition> transition,Map<String,Map<String,List<String>>> transitionMultiValueChannel,Map<String,Map<String,List<TibcoTransition.RouterDetails>>> routerCondValueChannel,String serviceFolderName) {
		// A separate list from the service writer's, so the two generated files do not share it.
		List listOfMethodsAdded =  new ArrayList<>();
		String className = serviceName.concat("DBServiceConfiguration");
		className = TibcoTransition.updateSplChar(className);
		location = location + File.separator + "channels";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";
		// Unlike the service writer, nothing here catches runtime failures from the renderer; they
		// propagate unchanged.
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".channels;\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.write(generateConfigImports() + "\n");
			bw.write(generateConfigAnnotations(packageName) + "\n");
			bw.write("public class " + className + " {\n\n");
			bw.write(generateConfigJdbcUpdatePollerChannel()+ "\n\n");
			bw.write(generateConfigLogChannel1()+ "\n\n");
			
			StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(
					true, serviceName, transition,
					transitionMultiValueChannel,
					listOfMethodsAdded, location,
					routerCondValueChannel,packageName,new ArrayList<>(),new ArrayList<>(),
					serviceFolderName,new HashMap<>());


			bw.write(stringBuffer.toString());				
			// The dataSource bean is written after the transition-generated beans and just before
			// the class closes.
			bw.write(generateConfigDataSource() + "\n\n");
			bw.write("\n");
			bw.write("\n");
			bw.write("}");
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	
	/**
	 * Derives the shared utility package by dropping the last segment, for example
	 * "com.acme.app.order" becomes "com.acme.app.commonutil"; a package name with no dot makes
	 * lastIndexOf return -1, and substring then throws. Every import is added to the caller's set,
	 * so that set is changed in place, and entries the caller already holds collapse into one.
	 */
	private String generateImports(Set<String> importStatement, String packageName) {
		String commonUtilPackage = packageName.substring(0,packageName.lastIndexOf(".")).concat(".commonutil");
		StringBuilder importContent = new StringBuilder();
		importStatement.add("import java.util.Date;");
		importStatement.add("import java.util.Map;");
		importStatement.add("import java.util.HashMap;");
		
		importStatement.add("import javax.sql.DataSource;");
		importStatement.add("import java.util.ArrayList;");
		importStatement.add("import java.util.List;");
		importStatement.add("import org.springframework.beans.factory.annotation.Autowired;");
		importStatement.add("import org.springframework.context.annotation.Bean;");
		importStatement.add("import org.springframework.context.annotation.ComponentScan;");
		importStatement.add("import org.springframework.context.annotation.Configuration;");
		importStatement.add("import org.springframework.stereotype.Controller;");
		importStatement.add("import org.springframework.integration.annotation.InboundChannelAdapter;");
		importStatement.add("import org.springframework.integration.annotation.IntegrationComponentScan;");
		importStatement.add("import org.springframework.integration.annotation.Poller;");
		importStatement.add("import org.springframework.integration.annotation.ServiceActivator;");
		importStatement.add("import org.springframework.integration.config.EnableIntegration;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler.Level;");
		importStatement.add("import org.springframework.integration.jdbc.JdbcPollingChannelAdapter;");
		importStatement.add("import org.springframework.integration.support.MessageBuilder;");
		importStatement.add("import org.springframework.jdbc.core.JdbcTemplate;");
		importStatement.add("import org.springframework.messaging.Message;");

		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;");
		importStatement.add("import org.springframework.integration.annotation.Gateway;");
		importStatement.add("import org.apache.commons.lang3.StringUtils;");
		importStatement.add("import org.springframework.integration.annotation.Filter;");
		importStatement.add("import org.springframework.messaging.handler.annotation.Headers;");
		importStatement.add("import org.springframework.integration.annotation.Router;");
		importStatement.add("import org.springframework.integration.annotation.Splitter;");
		importStatement.add("import org.springframework.integration.annotation.Aggregator;");
		importStatement.add("import "+commonUtilPackage+".model.MessageHolder;");

		importStatement.add("import org.springframework.context.ApplicationContext;");

		importStatement.add("import "+commonUtilPackage+".utils.RouterXpathUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.ResourceUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.ReadXMLPart;");
		importStatement.add("import "+commonUtilPackage+".utils.XPathUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.XmlTransformer;");
		importStatement.add("import "+commonUtilPackage+".utils.MessageUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.ClazzUtils;");
		importStatement.add("import "+commonUtilPackage+".utils.ActivityExecuteHelper;");
		
		// Output order is the set's iteration order, so it depends on the Set type the caller
		// passes; each line ends with the platform separator, unlike the "\r\n" used elsewhere.
		importStatement.stream().forEach(imports -> importContent.append(imports).append(System.lineSeparator()));
		return importContent.toString();
	}

	/**
	 * Scans both the config and service subpackages, which is wider than the config-only scan in
	 * generateConfigAnnotations.
	 */
	private String generateAnnotations(String packageName) {
		return "@Configuration\r\n" + "@ComponentScan({ \"" + packageName + ".config\", \"" + packageName
				+ ".service\" })\r\n" + "@EnableIntegration\r\n" + "@IntegrationComponentScan({ \"" + packageName
				+ ".config\", \"" + packageName + ".service\" })\r\n";
	}

	/**
	 * The logger field and the autowired JdbcTemplate are what the generated serviceActivator uses
	 * to log and to update row status.
	 */
	private String generateClassLevelDeclaration(String serviceName) {
		return "	private final Logger log = LogManager.getLogger(" + serviceName + ".class);\r\n\r\n"
				+ "	@Autowired\r\n" + "	private JdbcTemplate jdbcTemplate;";
	}

	/**
	 * Builds the template from the DataSource bean that the configuration class defines in
	 * generateConfigDataSource.
	 */
	private String generateJdbcTemplate() {

		return "	@Bean\r\n" + 
				"	public JdbcTemplate jdbcTemplate(DataSource dataSource) {\r\n" + 
				"		return new JdbcTemplate(dataSource);\r\n" + 
				"	}";
	}

	/**
	 * Every 10000 ms after the previous poll ends, the adapter selects the rows whose status is
	 * null and sends them as one message on jdbcUpdatePollerChannel, the channel the generated
	 * serviceActivator listens on.
	 */
	private String generateStoredProc() {
		return "	@Bean\r\n" + 
				"	@InboundChannelAdapter(value = \"jdbcUpdatePollerChannel\", poller = @Poller(fixedDelay = \"10000\"))\r\n" + 
				"	public org.springframework.integration.core.MessageSource<?> storedProc(DataSource dataSource) {\r\n" + 
				"		return new JdbcPollingChannelAdapter(dataSource, \"SELECT * FROM xmlFileStore where status is null\");\r\n" + 
				"	}";
	}

	
	/**
	 * In the generated method, the payload is the text of the rows read by the poll; one starting
	 * with "fail" in any case throws, and "FAILED" counts as well. Setting status to 1 on the rows
	 * read, by file name, keeps them out of the next "status is null" poll. The updateVerified
	 * header carries the time of processing.
	 */
	private String generateServiceActivator(String payload) {
		// When the generated method throws, the update that follows never runs, so those rows keep
		// a null status and are selected again on the next poll.
		return "	@ServiceActivator(inputChannel = \"jdbcUpdatePollerChannel\", outputChannel = \"logChannel1\")\r\n" + 
				"	public Message<String> serviceActivator(List<Map<String, Object>> rows) {\r\n" + 
				"		String payload = rows.toString();\r\n" + 
				"		if (payload.toLowerCase().startsWith(\"fail\")) {\r\n" + 
				"			log.error(\"Service failure. Test result: {} \", payload);\r\n" + 
				"			throw new RuntimeException(\"Service failure.\");\r\n" + 
				"		}\r\n" + 
				"		log.info(\"Service success. Test result: {}\", payload);\r\n" + 
				"		rows.forEach(row -> jdbcTemplate.update(\"update  xmlFileStore set status= 1 where fileName = ?\", row.get(\"fileName\")));\r\n" + 
				"		final Message<String> message = MessageBuilder.withPayload(payload)\r\n" + 
				"				.setHeader(\"updateVerified\", new Date().toString()).build();\r\n" + 
				"		return message;\r\n" + 
				"	}";
	}

	/**
	 * Consumes what serviceActivator sends to logChannel1; messages appear at DEBUG under the
	 * logger name LogHandler1, prefixed with "log msg: ".
	 */
	private String generateLogging1(String payload) {
		return "	@Bean\r\n" + 
				"	@ServiceActivator(inputChannel = \"logChannel1\")\r\n" + 
				"	public LoggingHandler logging1() {\r\n" + 
				"		LoggingHandler adapter = new LoggingHandler(Level.DEBUG);\r\n" + 
				"		adapter.setLoggerName(\"LogHandler1\");\r\n" + 
				"		adapter.setLogExpressionString(\"'log msg: ' + payload\");\r\n" + 
				"		return adapter;\r\n" + 
				"	}";
	}

	/**
	 * Template methods with placeholder logic: the filter passes every message, the router always
	 * returns "outputChannelToRouter2", and the splitter returns one fixed-text message that
	 * copies the input headers.
	 */
	private String generateFilterRouterSplitter() {
		return "// Filter\r\n" + 
				"	@Filter(inputChannel = \"inputChannelToFilter\", outputChannel = \"outputChannelFromFilter\")\r\n" + 
				"	public boolean filter(Message<?> message, @Headers Map<String, Object> headers) {\r\n" + 
				"		/*\r\n" + 
				"		 * if (// check condition to be filter here and return boolean ) { return false;\r\n" + 
				"		 * }\r\n" + 
				"		 */\r\n" + 
				"		return true;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	// Router\r\n" + 
				"	@Router(inputChannel = \"inputChannelToRouter\")\r\n" + 
				"	public String router(Message<?> message, @Headers Map<String, Object> headers) {\r\n" + 
				"		/*\r\n" + 
				"		 * if (// check condition to be filter here and send corresponding channel name\r\n" + 
				"		 * to route the message ) { return \"outputChannelToRouter1\"; }\r\n" + 
				"		 */\r\n" + 
				"		return \"outputChannelToRouter2\";\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	// Splitter\r\n" + 
				"	@Splitter(inputChannel = \"inputChennalToSpliter\", outputChannel = \"outputChennalFromSpliter\")\r\n" + 
				"	public Message<?> splitMessage(Message<?> inputMessage) {\r\n" + 
				"		// check condition and split the message and build send to the channel\r\n" + 
				"		final Message<String> message = MessageBuilder\r\n" + 
				"				.withPayload(\"Hello to be replace th splitted object message here...\")\r\n" + 
				"				.copyHeaders(inputMessage.getHeaders()).build();\r\n" + 
				"		// to do multiple build..and return based on condition.\r\n" + 
				"		return message;\r\n" + 
				"	}";
	}

	/**
	 * Includes the embedded-database classes that the dataSource bean from
	 * generateConfigDataSource needs, and DirectChannel for the channel beans.
	 */
	private String generateConfigImports() {
		return "import javax.sql.DataSource;\r\n" + "\n" + "import org.springframework.context.annotation.Bean;\r\n"
				+ "import org.springframework.context.annotation.ComponentScan;\r\n"
				+ "import org.springframework.context.annotation.Configuration;\r\n"
				+ "import org.springframework.integration.annotation.IntegrationComponentScan;\r\n"
				+ "import org.springframework.integration.channel.DirectChannel;\r\n"
				+ "import org.springframework.integration.config.EnableIntegration;\r\n"
				+ "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;\r\n"
				+ "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;\r\n"
				+ "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;\r\n"
				+ "import org.springframework.messaging.MessageChannel;";
	}

	/**
	 * Scans only the config subpackage.
	 */
	private String generateConfigAnnotations(String packageName) {
		return "@Configuration\r\n" + "@ComponentScan(\"" + packageName + ".config\")\r\n"
				+ "@EnableIntegration\r\n" + "@IntegrationComponentScan(\"" + packageName + ".config\")";
	}

	/**
	 * A DirectChannel hands each message to its subscriber on the sending thread, so the poller,
	 * serviceActivator and logging run in one call chain.
	 */
	private String generateConfigJdbcUpdatePollerChannel() {
		return "	@Bean\r\n" + "	public MessageChannel jdbcUpdatePollerChannel() {\r\n"
				+ "		return new DirectChannel();\r\n" + "	}";
	}

	/**
	 * The output channel of serviceActivator and the input of the logging1 handler.
	 */
	private String generateConfigLogChannel1() {
		return "	@Bean\r\n" + "	public MessageChannel logChannel1() {\r\n"
				+ "		return new DirectChannel();\r\n" + "	}";
	}

	/**
	 * The H2 database is built from the classpath script setup-tables.sql; the poller's query and
	 * status updates on xmlFileStore run against this database, so the table has to exist once the
	 * script has run.
	 */
	private String generateConfigDataSource() {
		return "	@Bean\r\n" + "	public DataSource dataSource() {\r\n"
				+ "		EmbeddedDatabaseBuilder builder = new EmbeddedDatabaseBuilder();\r\n"
				+ "		EmbeddedDatabase db = builder.setType(EmbeddedDatabaseType.H2).addScript(\"setup-tables.sql\").build();\r\n"
				+ "		return db;\r\n" + "	}";
	}

	/**
	 * replaceAll takes a regex, but these four characters are literal in one. Example: "Order-Poll
	 * & Ship's" becomes "Order_Poll & Ship's", then "Order_Poll And Ship's", then
	 * "Order_Poll_And_Ship's", then "Order_Poll_And_Ships".
	 */
	private String updateSplChar(String s) {
		return s.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");
	
}


}
