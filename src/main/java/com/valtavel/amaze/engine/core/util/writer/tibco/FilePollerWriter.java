/*
 * Generates the Java source text of a Spring Integration application that polls a directory for
 * XML files, and writes it as two .java files under a given location.
 * writeFilePollerServiceContent writes a class under "service" whose beans read each *.xml file to
 * a String, unmarshal it with JAXB, marshal it back and write it to an output directory, with JDBC
 * insert and logging handlers beside them. writeFilePollerServiceConfigContent writes a class
 * under "channels" that declares the channels those beans name, plus an H2 DataSource and a JPA
 * entity manager factory. Both splice the text from TibcoActivityUtils.prccesTransitionData in
 * among these fixed beans. A channel name used in the service text must match a bean in the
 * channels text for the generated application to wire up, so a rename in one generator method
 * needs the same rename in the other.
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
 * Holds no instance state, and each public call opens and closes its own writer, so one instance
 * can generate any number of services in turn.
 */
public class FilePollerWriter {
    /**
     * Used only to record IOExceptions raised while writing; those are logged and not rethrown, so
     * a caller gets no signal that a file was left incomplete.
     */
    private static Logger logger = LogManager.getLogger(FilePollerWriter.class);
    private static String Return_Channel = "return_channel";

    /**
     * Writes the service class to <location>/service/<cleaned name>FileService.java; for location
     * /gen and serviceName Orders the directory is /gen/service and the class name is derived from
     * OrdersFileService. importStatement must be mutable, because generateImports adds its fixed
     * lines to the caller's own set, which therefore holds them after this returns. The set's
     * iteration order decides the import order in the output.
     */
    public void writeFilePollerServiceContent(final String location, final String packageName,
                                              final String serviceName, final String outboundContent, Set<String> importStatement,
                                              final List<TibcoTransition> transition,
                                              final Map<String, Map<String, List<String>>> transitionMultiValueChannel,
                                              final Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel,
                                              final String serviceFolderName) {
        // A fresh list for this file only; it is handed to prccesTransitionData and not read here
        // afterwards.
        final List<String> listOfMethodsAdded = new ArrayList<>();
        String className = serviceName.concat("FileService");
        className = TibcoTransition.updateSplChar(className);
        // tClassName first holds the directory so it can be created, then is extended to the full
        // file path; that full path, not the class name, is what prccesTransitionData receives.
        String tClassName = location + File.separator + "service";
        AmazeFileUtil.createDirectory(tClassName);
        tClassName = tClassName + File.separator + className + ".java";
        // Try-with-resources closes the writer even when a write fails part way, leaving whatever
        // text was already written.
        try (BufferedWriter bw = new ProgramWriter().genTemp(tClassName)) {
            // Line endings in the output mix "\n", "\r\n" and the platform separator written by
            // newLine; Java compilers accept each of them.
            bw.write("package " + packageName + ".service;\n\n");
            bw.newLine();
            bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
            bw.newLine();
            bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
            bw.newLine();
            bw.write(generateImports(packageName, importStatement));
            bw.newLine();
            bw.newLine();
            // The class is annotated by hand here, with @Configuration and @Controller only; the
            // integration-enabling annotations are written onto the channels class instead.
            bw.write("@Configuration\r\n" + "@Controller\r\n");
            bw.write("public class " + className + " {\n\n");
            // The cleaned class name is passed in so that the generated logger is keyed to the
            // generated class.
            bw.write(generateClassLevelDeclaration(className) + "\n\n");
            // The false flag asks for the service-side content; the channels method passes true
            // for the same transition data. A service whose name already ends in FileService would
            // not clash here, since each call gets its own empty lists and map.
            final StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(false, serviceName, transition, transitionMultiValueChannel,
                    listOfMethodsAdded, tClassName, routerCondValueChannel, packageName, new ArrayList<>(), new ArrayList<>(),
                    serviceFolderName, new HashMap<>());
            bw.write(stringBuffer.toString());
            // Spring does not care about the order of bean methods, but together these form one
            // pipeline: filePoller feeds filePollerChannel, parseXml moves it to mapDataChannel,
            // unmarshallingTransformer to renderXmlChannel, writeFileChannelTransformer to
            // writeFileChannel, and fileWritingMessageHandler ends it.
            bw.write(generateFilePoller() + "\n\n");
            bw.write(generatParseXml() + "\n\n");
            bw.write(generateUnmarshallingTransformer() + "\n\n");
            bw.write(generateWriteFileChannelTransformer() + "\n\n");
            bw.write(generateFileWritingMessageHandler() + "\n\n");
            bw.write(generateUnmarshaller() + "\n\n");
            bw.write(generateMarshaller() + "\n\n");
            bw.write(generateJdbcTemplate() + "\n\n");
            bw.write(generateJdbcMessageHandler() + "\n\n");
            bw.write(generateLogging1() + "\n\n");
            bw.newLine();
            bw.newLine();
            bw.newLine();
            bw.newLine();
            // Closes the generated class; every block written above sits inside it.
            bw.write("}");
        } catch (IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * Writes the channels class to <location>/channels/<cleaned name>FileServiceChennals.java,
     * passing true to prccesTransitionData so the transition data yields channel-side text rather
     * than service methods.
     */
    public void writeFilePollerServiceConfigContent(final String location, final String packageName,
                                                    final String serviceName, final List<TibcoTransition> transition,
                                                    final Map<String, Map<String, List<String>>> transitionMultiValueChannel,
                                                    final Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel,
                                                    final String serviceFolderName) {
        final List<String> listOfMethodsAdded = new ArrayList<>();
        String className = serviceName.concat("FileServiceChennals");
        className = TibcoTransition.updateSplChar(className);
        String tClassName = location + File.separator + "channels";
        AmazeFileUtil.createDirectory(tClassName);
        tClassName = tClassName + File.separator + className + ".java";
        try (BufferedWriter bw = new ProgramWriter().genTemp(tClassName)) {
            // The package suffix ".channels" matches the directory created above, which the
            // generated file needs to compile in place.
            bw.write("package " + packageName + ".channels;\n");
            bw.newLine();
            bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
            bw.newLine();
            bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
            bw.newLine();
            // The import block has no trailing line break of its own, so one is appended here; the
            // annotation block below needs the same.
            bw.write(generateConfigImports() + "\n");
            bw.write(generateConfigAnnotations(packageName) + "\n");
            bw.write("public class " + className + " {\n");
            // filePollerChannel is written before the transition text and the other fixed channels
            // after it, so the transition output sits between them in the class body.
            bw.write(generateConfigFilePollerChannel() + "\n\n");
            final StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(true, serviceName, transition, transitionMultiValueChannel,
                    listOfMethodsAdded, tClassName, routerCondValueChannel, packageName, new ArrayList<>(), new ArrayList<>(),
                    serviceFolderName, new HashMap<>());
            bw.write(stringBuffer.toString());
            // mapDataChannel is publish-subscribe, so each file's content reaches both the
            // unmarshalling transformer and the bridge into sqlUpdateChennal written next.
            bw.write(generateConfigMapDataChannel() + "\n\n");
            bw.write(generateConfigSqlUpdateChennal() + "\n\n");
            bw.write(generateConfigRenderXmlChannel() + "\n\n");
            bw.write(generateConfigWriteFileChannel() + "\n\n");
            bw.write(generateConfigLogChannel1() + "\n\n");
            bw.write(generateConfigDataSource() + "\n\n");
            // The generated factory calls dataSource() directly; in a @Configuration class Spring
            // routes that call to the single DataSource bean instead of building a second
            // database.
            bw.write(generateConfigEntityManagerFactory(packageName) + "\n");
            bw.write("\n");
            bw.write("\n");
            bw.write("}");
        } catch (IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * Derives the common-utility package by dropping the last segment of packageName:
     * com.acme.orders gives com.acme, then com.acme.commonutil, so the last import becomes
     * com.acme.commonutil.utils.ActivityExecuteHelper. A packageName without a dot makes
     * lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException, which is not an
     * IOException and so leaves the service method with its file already opened. Lines equal to
     * ones the caller supplied collapse in the set; lines that differ even in spacing appear
     * twice.
     */
    private String generateImports(String packageName, Set<String> importStatement) {
        StringBuilder importContent = new StringBuilder();
        String commonUtilPackage = packageName.substring(0, packageName.lastIndexOf(".")) + ".commonutil";
        importStatement.add("import java.io.File;");
        importStatement.add("import java.io.StringWriter;");
        importStatement.add("import java.nio.file.Paths;");
        importStatement.add("import java.util.Map;");
        importStatement.add("import java.util.HashMap;");
        importStatement.add("import java.util.ArrayList;");
        importStatement.add("import java.util.List;");
        importStatement.add("import javax.sql.DataSource;");
        importStatement.add("import javax.xml.bind.JAXBContext;");
        importStatement.add("import javax.xml.bind.Marshaller;");
        importStatement.add("import org.apache.commons.io.FilenameUtils;");
        importStatement.add("import org.springframework.context.annotation.Bean;");
        importStatement.add("import org.springframework.context.annotation.ComponentScan;");
        importStatement.add("import org.springframework.context.annotation.Configuration;");
        importStatement.add("import org.springframework.stereotype.Controller;");
        importStatement.add("import org.springframework.integration.annotation.InboundChannelAdapter;");
        importStatement.add("import org.springframework.integration.annotation.IntegrationComponentScan;");
        importStatement.add("import org.springframework.integration.annotation.Poller;");
        importStatement.add("import org.springframework.integration.annotation.ServiceActivator;");
        importStatement.add("import org.springframework.integration.annotation.Transformer;");
        importStatement.add("import org.springframework.integration.config.EnableIntegration;");
        importStatement.add("import org.springframework.integration.core.MessageSource;");
        importStatement.add("import org.springframework.integration.file.FileHeaders;");
        importStatement.add("import org.springframework.integration.file.FileReadingMessageSource;");
        importStatement.add("import org.springframework.integration.file.FileWritingMessageHandler;");
        importStatement.add("import org.springframework.integration.file.filters.SimplePatternFileListFilter;");
        importStatement.add("import org.springframework.integration.file.support.FileExistsMode;");
        importStatement.add("import org.springframework.integration.file.transformer.FileToStringTransformer;");
        importStatement.add("import org.springframework.integration.handler.LoggingHandler;");
        importStatement.add("import org.springframework.integration.handler.LoggingHandler.Level;");
        importStatement.add("import org.springframework.integration.jdbc.JdbcMessageHandler;");
        importStatement.add("import org.springframework.integration.support.MessageBuilder;");
        importStatement.add("import org.springframework.integration.xml.transformer.UnmarshallingTransformer;");
        importStatement.add("import org.springframework.jdbc.core.JdbcTemplate;");
        importStatement.add("import org.apache.commons.lang3.StringUtils;");
        importStatement.add("import org.springframework.integration.annotation.MessagingGateway;");
        importStatement.add("import org.springframework.integration.annotation.Gateway;");
        importStatement.add("import org.springframework.messaging.Message;");
        importStatement.add("import org.springframework.messaging.MessageHandler;");
        importStatement.add("import org.springframework.oxm.jaxb.Jaxb2Marshaller;");
        importStatement.add("import org.springframework.integration.annotation.Filter;");
        importStatement.add("import org.springframework.messaging.handler.annotation.Headers;");
        importStatement.add("import org.springframework.integration.annotation.Router;");
        importStatement.add("import org.springframework.integration.annotation.Splitter;");
        importStatement.add("import org.springframework.integration.annotation.Aggregator;");
        importStatement.add("import org.springframework.context.ApplicationContext;");
        importStatement.add("import " + commonUtilPackage + ".utils.RouterXpathUtil;");
        importStatement.add("import " + commonUtilPackage + ".utils.ResourceUtil;");
        importStatement.add("import " + commonUtilPackage + ".utils.ReadXMLPart;");
        importStatement.add("import " + commonUtilPackage + ".utils.XPathUtil;");
        importStatement.add("import " + commonUtilPackage + ".utils.XmlTransformer;");
        importStatement.add("import " + commonUtilPackage + ".utils.MessageUtil;");
        importStatement.add("import " + commonUtilPackage + ".utils.ClazzUtils;");
        importStatement.add("import " + commonUtilPackage + ".utils.ActivityExecuteHelper;");
        // Each import goes on its own line, ending with the platform line separator.
        importStatement.stream().forEach(imports -> importContent.append(imports).append(System.lineSeparator()));
        return importContent.toString();
    }

    /**
     * Builds a class-annotation block that enables integration and scans both the .config and
     * .service subpackages for components and messaging gateways.
     */
    private String generateAnnotations(String packageName) {
        return "@Configuration\r\n" + "@ComponentScan({ \"" + packageName + ".config\", \""
                + packageName + ".service\" })\r\n" + "@EnableIntegration\r\n"
                + "@IntegrationComponentScan({ \"" + packageName + ".config\", "
                + "\"" + packageName + ".service\" })\r\n";
    }

    /**
     * In the generated class, INPUT_DIR and OUTPUT_DIR are fixed once, when the class loads, from
     * the working directory: a process started in /app reads /app/input and writes /app/output.
     * The generated logger is written with its fully qualified slf4j name, so it needs no import
     * line.
     */
    private String generateClassLevelDeclaration(String serviceName) {
        return "	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("
                + serviceName + ".class);\r\n" + "	public static String INPUT_DIR;\r\n"
                + "	public static String OUTPUT_DIR;\r\n" + "	public static String FILE_PATTERN = \"*.xml\";\r\n"
                + "\r\n" + "	static {\r\n" + "		String currentPath = Paths.get(\"\").toAbsolutePath().toString();\r\n"
                + "		INPUT_DIR = currentPath + File.separator + \"input\";\r\n"
                + "		OUTPUT_DIR = currentPath + File.separator + \"output\";\r\n" + "	}";
    }

    /**
     * The generated poller uses fixedDelay, so each poll of INPUT_DIR starts 5000 ms after the
     * previous one finishes, and only names matching FILE_PATTERN (*.xml) are passed on. The
     * println runs once, when the bean is created, not on every poll.
     */
    private String generateFilePoller() {
        return "	@Bean\r\n"
                + "	@InboundChannelAdapter(value = \"filePollerChannel\", poller = @Poller(fixedDelay = \"5000\"))\r\n"
                + "	public MessageSource<File> filePoller() {\r\n"
                + "		FileReadingMessageSource sourceReader = new FileReadingMessageSource();\r\n"
                + "		sourceReader.setDirectory(new File(INPUT_DIR));\r\n"
                + "		sourceReader.setFilter(new SimplePatternFileListFilter(FILE_PATTERN));\r\n"
                + "		System.out.println(\"reading the file. ....\");\r\n" + "		return sourceReader;\r\n" + "	}";
    }

    /**
     * FileToStringTransformer replaces the File payload with the file's text, which is what the
     * unmarshalling step and the JDBC insert both receive from mapDataChannel.
     */
    private String generatParseXml() {
        return "	@Bean\r\n"
                + "	@Transformer(inputChannel = \"filePollerChannel\", outputChannel = \"mapDataChannel\")\r\n"
                + "	public FileToStringTransformer parseXml() {\r\n" + "		return new FileToStringTransformer();\r\n"
                + "	}";
    }

    private String generateUnmarshallingTransformer() {
        return "	@Bean\r\n"
                + "	@Transformer(inputChannel = \"mapDataChannel\", outputChannel = \"renderXmlChannel\")\r\n"
                + "	public UnmarshallingTransformer unmarshallingTransformer() {\r\n"
                + "		UnmarshallingTransformer unmar = new UnmarshallingTransformer(unmarshaller());\r\n"
                + "		return unmar;\r\n" + "	}";
    }

    private String generateWriteFileChannelTransformer() {
        return "	@Transformer(inputChannel = \"renderXmlChannel\", outputChannel = \"writeFileChannel\")\r\n"
                + "	public Message<String> writeFileChannelTransformer(final Message<String> inputMessage) {\r\n"
                + "		System.out.println(\"============================================================================\");\r\n"
                + "		System.out.println(inputMessage.getPayload());\r\n"
                + "		System.out.println(\"============================================================================\");\r\n"
                + "		try {\r\n" + "			JAXBContext context = JAXBContext.newInstance(EmpRequest.class);\r\n"
                + "			Marshaller marshaller = context.createMarshaller();\r\n"
                + "			marshaller.setProperty(\"jaxb.formatted.output\", Boolean.TRUE);\r\n"
                + "			StringWriter sw = new StringWriter();\r\n"
                + "			marshaller.marshal(inputMessage.getPayload(), sw);\r\n"
                + "			String xmlContent = sw.toString();\r\n" + "			System.out.println(xmlContent);\r\n"
                + "			final String fileName = (String) inputMessage.getHeaders().get(\"file_name\");\r\n"
                + "			final String filenameWithoutExt = FilenameUtils.getBaseName(fileName);\r\n"
                + "			final String fileExtension = FilenameUtils.getExtension(fileName);\r\n"
                + "			final Message<String> message = MessageBuilder.withPayload(xmlContent)\r\n"
                + "					.copyHeaders(inputMessage.getHeaders())\r\n"
                + "					.setHeader(\"file_name\", filenameWithoutExt + \"Updated.\" + fileExtension).build();\r\n"
                + "			return message;\r\n" + "		} catch (Exception e) {\r\n"
                + "			logger.error(e.getMessage());\r\n" + "		}\r\n"
                + "		return inputMessage;\r\n" + "	}";
    }

    private String generateFileWritingMessageHandler() {
        return "	@Bean\r\n" + "	@ServiceActivator(inputChannel = \"writeFileChannel\")\r\n"
                + "	public MessageHandler fileWritingMessageHandler() {\r\n"
                + "		System.out.println(\"writing the file. ....\");\r\n"
                + "		FileWritingMessageHandler handler = new FileWritingMessageHandler(new File(OUTPUT_DIR));\r\n"
                + "		handler.setFileExistsMode(FileExistsMode.REPLACE);\r\n"
                + "		handler.setDeleteSourceFiles(true);\r\n" + "		handler.setExpectReply(false);\r\n"
                + "		return handler;\r\n" + "	}";
    }

    private String generateUnmarshaller() {
        return "	@Bean\r\n" + "	public Jaxb2Marshaller unmarshaller() {\r\n"
                + "		Jaxb2Marshaller unmarshaller = new Jaxb2Marshaller();\r\n"
                + "		unmarshaller.setClassesToBeBound(EmpRequest.class);\r\n" + "		return unmarshaller;\r\n"
                + "	}";
    }

    /**
     * A second Jaxb2Marshaller bean, bound to EmpResponse; within the generated method its local
     * variable is also named unmarshaller.
     */
    private String generateMarshaller() {
        return "	@Bean\r\n" + "	public Jaxb2Marshaller marshaller() {\r\n"
                + "		Jaxb2Marshaller unmarshaller = new Jaxb2Marshaller();\r\n"
                + "		unmarshaller.setClassesToBeBound(EmpResponse.class);\r\n" + "		return unmarshaller;\r\n"
                + "	}";
    }

    /**
     * The DataSource parameter is resolved by Spring from the dataSource bean that the channels
     * class declares.
     */
    private String generateJdbcTemplate() {
        return "	@Bean\r\n"
                + "	public JdbcTemplate jdbcTemplate(DataSource dataSource) {\r\n"
                + "		return new JdbcTemplate(dataSource);\r\n" + "	}";
    }

    /**
     * Receives from sqlUpdateChennal, which the channels class bridges from mapDataChannel, so
     * each polled file's text is inserted into xmlFileStore while the same message is
     * unmarshalled. The table must exist in the injected DataSource.
     */
    private String generateJdbcMessageHandler() {
        // Parameter 1 is taken from the FileHeaders.FILENAME header and parameter 2 from the
        // payload, which is cast to String. A non-String payload therefore fails when the
        // statement is prepared. The handler produces no reply, so no output channel is set.
        return "	@Bean\r\n"
                + "	@ServiceActivator(inputChannel = \"sqlUpdateChennal\")\r\n"
                + "	public MessageHandler jdbcMessageHandler(DataSource dataSource) {\r\n"
                + "		JdbcMessageHandler jdbcMessageHandler = new JdbcMessageHandler(dataSource,\r\n"
                + "				\"INSERT INTO xmlFileStore (fileName, content) VALUES (?, ?)\");\r\n"
                + "		jdbcMessageHandler.setPreparedStatementSetter((ps, m) -> {\r\n"
                + "			logger.info(\"xmlFileEntryDBChannel ---> receving  \" + m);\r\n"
                + "			ps.setString(1, (String) m.getHeaders().get(FileHeaders.FILENAME));\r\n"
                + "			ps.setString(2, (String) m.getPayload());\r\n" + "		});\r\n"
                + "		return jdbcMessageHandler;\r\n" + "	}";
    }

    /**
     * Logs "log msg: " plus the payload through a SpEL expression under the logger name
     * LogHandler1 at DEBUG, so nothing appears unless that logger is set to DEBUG or finer.
     */
    private String generateLogging1() {
        return "	@Bean\r\n" + "	@ServiceActivator(inputChannel = \"logChannel1\")\r\n"
                + "	public LoggingHandler logging1() {\r\n"
                + "		LoggingHandler adapter = new LoggingHandler(Level.DEBUG);\r\n"
                + "		adapter.setLoggerName(\"LogHandler1\");\r\n"
                + "		adapter.setLogExpressionString(\"'log msg: ' + payload\");\r\n" + "		return adapter;\r\n"
                + "	}";
    }

    /**
     * Returns placeholder integration endpoints: the filter accepts every message, the router
     * always sends to outputChannelToRouter2, and the splitter emits one message with fixed text,
     * keeping the input headers.
     */
    private String generateFilterRouterSplitter() {
        return "// Filter\r\n"
                + "	@Filter(inputChannel = \"inputChannelToFilter\", outputChannel = \"outputChannelFromFilter\")\r\n"
                + "	public boolean filter(Message<?> message, @Headers Map<String, Object> headers) {\r\n"
                + "		/*\r\n" + "		 * if (// check condition to be filter here and return boolean ) { return false;\r\n"
                + "		 * }\r\n" + "		 */\r\n"
                + "		return true;\r\n" + "	}\r\n" + "\r\n" + "	// Router\r\n"
                + "	@Router(inputChannel = \"inputChannelToRouter\")\r\n"
                + "	public String router(Message<?> message, @Headers Map<String, Object> headers) {\r\n"
                + "		/*\r\n"
                + "		 * if (// check condition to be filter here and send corresponding channel name\r\n"
                + "		 * to route the message ) { return \"outputChannelToRouter1\"; }\r\n"
                + "		 */\r\n" + "		return \"outputChannelToRouter2\";\r\n" + "	}\r\n"
                + "\r\n" + "	// Splitter\r\n"
                + "	@Splitter(inputChannel = \"inputChennalToSpliter\", outputChannel = \"outputChennalFromSpliter\")\r\n"
                + "	public Message<?> splitMessage(Message<?> inputMessage) {\r\n"
                + "		// check condition and split the message and build send to the channel\r\n"
                + "		final Message<String> message = MessageBuilder\r\n"
                + "				.withPayload(\"Hello to be replace th splitted object message here...\")\r\n"
                + "				.copyHeaders(inputMessage.getHeaders()).build();\r\n"
                + "		// to do multiple build..and return based on condition.\r\n" + "		return message;\r\n"
                + "	}";
    }

    /**
     * Unlike generateImports, this returns a fixed block with no caller input and no trailing line
     * break.
     */
    private String generateConfigImports() {
        return "import javax.sql.DataSource;\r\n"
                + "\n"
                + "import org.springframework.context.annotation.Bean;\r\n"
                + "import org.springframework.context.annotation.ComponentScan;\r\n"
                + "import org.springframework.context.annotation.Configuration;\r\n"
                + "import org.springframework.integration.annotation.BridgeFrom;\r\n"
                + "import org.springframework.integration.annotation.IntegrationComponentScan;\r\n"
                + "import org.springframework.integration.channel.DirectChannel;\r\n"
                + "import org.springframework.integration.config.EnableIntegration;\r\n"
                + "import org.springframework.integration.dsl.MessageChannels;\r\n"
                + "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;\r\n"
                + "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;\r\n"
                + "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;\r\n"
                + "import org.springframework.messaging.MessageChannel;\r\n"
                + "import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;\r\n"
                + "import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;";
    }

    /**
     * Scans packageName + ".config" for components and gateways; e.g. com.acme.orders yields
     * com.acme.orders.config.
     */
    private String generateConfigAnnotations(String packageName) {
        return "@Configuration\r\n" + "@ComponentScan(\"" + packageName + ".config\")\r\n"
                + "@EnableIntegration\r\n" + "@IntegrationComponentScan(\"" + packageName + ".config\")";
    }

    /**
     * A direct channel runs its subscriber on the sender's thread, so the poller thread also
     * carries each file through parseXml.
     */
    private String generateConfigFilePollerChannel() {
        return "	@Bean\r\n" + "	public MessageChannel filePollerChannel() {\r\n"
                + "		return MessageChannels.direct().get();\r\n" + "	}";
    }

    /**
     * Publish-subscribe rather than direct, so every subscriber receives each message rather than
     * one taking turns; here those are unmarshallingTransformer and the bridge below.
     */
    private String generateConfigMapDataChannel() {
        return "	@Bean\r\n" + "	public MessageChannel mapDataChannel() {\r\n"
                + "		return MessageChannels.publishSubscribe().get();\r\n" + "	}";
    }

    private String generateConfigSqlUpdateChennal() {
        return "	@Bean\r\n" + "	@BridgeFrom(value = \"mapDataChannel\")\r\n"
                + "	public MessageChannel sqlUpdateChennal() {\r\n" + "		return MessageChannels.direct().get();\r\n"
                + "	}";
    }

    /**
     * Direct channel joining unmarshallingTransformer to writeFileChannelTransformer.
     */
    private String generateConfigRenderXmlChannel() {
        return "	@Bean\r\n" + "	public MessageChannel renderXmlChannel() {\r\n"
                + "		return MessageChannels.direct().get();\r\n" + "	}";
    }

    /**
     * Direct channel joining writeFileChannelTransformer to fileWritingMessageHandler.
     */
    private String generateConfigWriteFileChannel() {
        return "	@Bean\r\n" + "	public MessageChannel writeFileChannel() {\r\n"
                + "		return MessageChannels.direct().get();\r\n" + "	}";
    }

    /**
     * Built with new DirectChannel() rather than the MessageChannels builder; both give a direct
     * channel, consumed by logging1.
     */
    private String generateConfigLogChannel1() {
        return "	@Bean\r\n" + "	public MessageChannel logChannel1() {\r\n"
                + "		return new DirectChannel();\r\n" + "	}";
    }

    /**
     * The generated database is an in-memory H2 instance that runs setup-tables.sql, loaded as a
     * resource, when it is built; startup fails if the script cannot be read or a statement in it
     * fails.
     */
    private String generateConfigDataSource() {
        return "	@Bean\r\n" + "	public DataSource dataSource() {\r\n"
                + "		EmbeddedDatabaseBuilder builder = new EmbeddedDatabaseBuilder();\r\n"
                + "		EmbeddedDatabase db = builder.setType(EmbeddedDatabaseType.H2).addScript(\"setup-tables.sql\").build();\r\n"
                + "		return db;\r\n" + "	}";
    }

    /**
     * Entities are scanned from packageName + ".spring.model", e.g. com.acme.orders.spring.model,
     * and setGenerateDdl(true) lets Hibernate create or update their tables in the same
     * DataSource.
     */
    private String generateConfigEntityManagerFactory(String packageName) {
        return "	@Bean\r\n" + "	public LocalContainerEntityManagerFactoryBean entityManagerFactory() {\r\n"
                + "		HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();\r\n"
                + "		vendorAdapter.setGenerateDdl(true);\r\n"
                + "		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();\r\n"
                + "		factory.setJpaVendorAdapter(vendorAdapter);\r\n" + "		factory.setPackagesToScan(\""
                + packageName + ".spring.model" + "\");\r\n" + "		factory.setDataSource(dataSource());\r\n"
                + "		return factory;\r\n" + "	}";
    }

    /**
     * Applies four replacements in order; "Order-Q & A's" becomes "Order_Q & A's", then "Order_Q
     * And A's", then "Order_Q_And_A's", then "Order_Q_And_As". Each pattern character has no
     * special regex meaning, so replaceAll treats it literally.
     */
    private String updateSplChar(final String name) {
        return name.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");
    }

}
