/*
 * Generates Java source text for an FTP-polling Spring Integration service and writes it to disk.
 * writeFTPPollerServiceContent first writes a standalone FTP upload client into the service
 * folder. It then builds a service class from fixed template strings plus code that
 * TibcoActivityUtils.prccesTransitionData produces for the given transitions.
 * writeFTPPollerServiceConfigContent writes a companion class in a channels folder that declares
 * the message channels, again with transition-derived code between fixed channel beans. The
 * generated pieces refer to each other by method, constant and channel names, so renaming one in a
 * template needs the matching change in the others.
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
 * Holds no instance state; each write method works only from its arguments and the static fields,
 * so one instance can be reused for many services.
 */
public class FTPPollerWriter {
	/**
	 * Shared by all writers; each caught error is logged as a full stack trace built by
	 * FunctionalUtils.
	 */
	private static Logger logger = LogManager.getLogger(FTPPollerWriter.class);
	
	private static String Return_Channel = "return_channel";
	
	/**
	 * Writes <service>FTPService.java under location/service, after first writing
	 * FTPFileUploadClient.java in the same folder. The caller's importStatement set is extended in
	 * place by generateImports. Example: location out and serviceName Orders give
	 * out/service/OrdersFTPService.java, with the class name passed through
	 * TibcoTransition.updateSplChar first.
	 */
	public void writeFTPPollerServiceContent(String location, String packageName, String serviceName,
			String outboundContent, Set<String> importStatement, List<TibcoTransition> transition,
			Map<String, Map<String, List<String>>> transitionMultiValueChannel,
			Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel, String serviceFolderName) {
		
		// Passed to prccesTransitionData for it to record the methods it adds; a new list per call
		// keeps one service's record separate from another's.
		List<String> listOfMethodsAdded = new ArrayList<>();
		
		// Called with the location as received, so the client lands in location/service before
		// location is reassigned below.
		writeFTPUploadClientContent(location, packageName, serviceName);
		
		String className = serviceName.concat("FTPService");
		className = TibcoTransition.updateSplChar(className);

		// location is reassigned twice: first to the service folder, which is created, then to the
		// full .java path. That file path, not the folder, is what prccesTransitionData receives
		// later.
		location = location + File.separator + "service";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";

		// try-with-resources closes the writer on every exit, including the IllegalStateException
		// thrown from the inner catch.
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {

			// -------------package name declaration--------------------
			bw.write("package " + packageName + ".service;");

			bw.newLine();
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.newLine();

			// Must come after the package line and before the class header for the generated file
			// to compile.
			bw.write(generateImports(importStatement, packageName));

			bw.newLine();
			bw.newLine();

			// The trailing \r\n plus newLine leaves a blank line between the annotations and the
			// class header.
			bw.write("@Configuration\r\n" + "@Controller\r\n");
			bw.newLine();

			bw.write("public class " + className + " {");
			bw.newLine();
			bw.newLine();

			// Emits the constants and the static LOCAL_DOWNLOAD_DIRECTORY field that later bean
			// templates reference by name. The class name is passed so the generated logger is
			// keyed to the generated class.
			bw.write(generateVariables(className));
			
			// Any exception from transition processing is logged and rethrown, so the rest of the
			// class is not written and the caller learns of it. The outer catch handles only
			// IOException.
			try {
				bw.newLine();
				// Only the false flag and the target file path differ from the call in
				// writeFTPPollerServiceConfigContent; the remaining lists and map are new for this
				// call.
				StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(false, serviceName, transition, transitionMultiValueChannel, listOfMethodsAdded,
						location, routerCondValueChannel, packageName, new ArrayList<>(), new ArrayList<>(), serviceFolderName, new HashMap<>());
				bw.write(stringBuffer.toString());
			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
				throw new IllegalStateException("Transition processing failed for " + serviceName, e);
			}
			
			bw.newLine();
			// The static block must sit in the same generated class as LOCAL_DOWNLOAD_DIRECTORY.
			// It assigns that non-final static when the class loads, before ftpMessageSource reads
			// it.
			bw.write(generateStaticBlock());
			bw.newLine();
			bw.newLine();
			// The four arguments are spliced in as literals of the generated ftpSessionFactory
			// bean: host, user name and password as quoted strings, the port as a number.
			bw.write(genearteFtpSessionFactory("", "", "", 1));
			bw.newLine();
			bw.newLine();
			// Method order in the generated class does not matter to Java or Spring; the beans
			// find each other through calls such as ftpSessionFactory() and
			// ftpInboundFileSynchronizer().
			bw.write(generateFtpInboundFileSynchronizer());
			bw.newLine();
			bw.newLine();
			bw.write(generateDefaultPoller());
			bw.newLine();
			bw.newLine();
			bw.write(generateFtpMessageSource());
			bw.newLine();
			bw.newLine();
			bw.write(generateInBoundHandler());
			bw.newLine();
			bw.newLine();
			bw.write(generateFtpMessageHandler());
			bw.newLine();
			bw.newLine();
			bw.write(generateFtpRemoteFileTemplate());
			bw.newLine();
			bw.newLine();
			bw.write(generateLoggingHandler());
			bw.newLine();
			bw.newLine();

			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.write("}");
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}
	
	/**
	 * Writes an FTP client for uploading files to the FTP server.
	 * @param location
	 * @param packageName
	 * @param serviceName
	 */
	public void writeFTPUploadClientContent(String location,String packageName,String serviceName)
	{
		// Uses the same service subfolder as writeFTPPollerServiceContent. The file name is fixed,
		// so every service written to the same location targets the same FTPFileUploadClient.java
		// path.
		location = location + File.separator + "service";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + "FTPFileUploadClient.java";
		
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			
			bw.write(generateFtpUploadClient(packageName));
			bw.newLine();
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Writes a channels class with package <packageName>.channels, placing ftpChannel before the
	 * transition-derived code and toFtpChannel and logChannel after it. Unlike the service writer,
	 * a non-I/O exception from prccesTransitionData propagates unchanged; try-with-resources still
	 * closes the writer.
	 */
	public void writeFTPPollerServiceConfigContent(String location, String packageName, String serviceName,
			List<TibcoTransition> transition, Map<String, Map<String, List<String>>> transitionMultiValueChannel,
			Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel, String serviceFolderName) {
		
		List<String> listOfMethodsAdded = new ArrayList<>();
		
		// Example: serviceName Orders gives class OrdersFTPServiceChennals in
		// channels/OrdersFTPServiceChennals.java, after updateSplChar adjusts the name.
		String className = serviceName.concat("FTPServiceChennals");
		className = TibcoTransition.updateSplChar(className);

		location = location + File.separator + "channels";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";
		
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			// Package, header, imports and annotations are separated by single line breaks, with
			// no blank lines, unlike the service class.
			bw.write("package " + packageName + ".channels;");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.write(generateConfigImports());
			bw.newLine();
			// Makes the generated class a Spring configuration that scans <packageName>.config for
			// components and integration gateways.
			bw.write(generateConfigAnnotations(packageName));
			bw.newLine();
			bw.write("public class " + className + " {");
			bw.newLine();
			bw.write(generateConfigFromFtpChannel());
			bw.newLine();
			// Called with true, where the service writer passes false, and with the full .java
			// path as location.
			StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(true, serviceName, transition, transitionMultiValueChannel, listOfMethodsAdded,
					location, routerCondValueChannel, packageName, new ArrayList<>(), new ArrayList<>(), serviceFolderName, new HashMap<>());
			bw.write(stringBuffer.toString());
			bw.newLine();
			bw.write(generateConfigToFtpChannel());
			bw.newLine();
			bw.write(generateConfigLogChannel());
			bw.newLine();
			
			bw.write("}");
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Adds the fixed imports into the caller's set, so the set stays changed after return, then
	 * returns every entry one per line. Duplicates collapse by set semantics, and output order
	 * follows the set's iteration order. commonUtilPackage replaces the last package segment:
	 * com.acme.orders gives com.acme.commonutil. A packageName with no dot makes lastIndexOf
	 * return -1 and substring throw StringIndexOutOfBoundsException.
	 */
	private String generateImports(Set<String> importStatement, String packageName) {
		StringBuilder importContent = new StringBuilder();
		String commonUtilPackage = packageName.substring(0, packageName.lastIndexOf(".")) + ".commonutil";

		importStatement.add("import java.io.File;");
		importStatement.add("import java.nio.file.Paths;");
		importStatement.add("import java.util.Map;");
		importStatement.add("import java.util.HashMap;");
		importStatement.add("import java.util.ArrayList;");
		importStatement.add("import java.util.List;");
		importStatement.add("import org.apache.commons.net.ftp.FTPFile;");
		importStatement.add("import org.springframework.context.annotation.Bean;");
		importStatement.add("import org.springframework.context.annotation.ComponentScan;");
		importStatement.add("import org.springframework.context.annotation.Configuration;");
		importStatement.add("import org.springframework.stereotype.Controller;");
		importStatement.add("import org.springframework.integration.annotation.InboundChannelAdapter;");
		importStatement.add("import org.springframework.integration.annotation.IntegrationComponentScan;");
		importStatement.add("import org.springframework.integration.annotation.Poller;");
		importStatement.add("import org.springframework.integration.annotation.ServiceActivator;");
		importStatement.add("import org.springframework.integration.config.EnableIntegration;");
		importStatement.add("import org.springframework.integration.core.MessageSource;");
		importStatement.add("import org.springframework.integration.expression.ValueExpression;");
		importStatement.add("import org.springframework.integration.file.filters.AcceptOnceFileListFilter;");
		importStatement.add("import org.springframework.integration.file.remote.handler.FileTransferringMessageHandler;");
		importStatement.add("import org.springframework.integration.file.remote.session.CachingSessionFactory;");
		importStatement.add("import org.springframework.integration.file.remote.session.SessionFactory;");
		importStatement.add("import org.springframework.integration.ftp.filters.FtpSimplePatternFileListFilter;");
		importStatement.add("import org.springframework.integration.ftp.inbound.FtpInboundFileSynchronizer;");
		importStatement.add("import org.springframework.integration.ftp.inbound.FtpInboundFileSynchronizingMessageSource;");
		importStatement.add("import org.springframework.integration.ftp.session.DefaultFtpSessionFactory;");
		importStatement.add("import org.springframework.integration.ftp.session.FtpRemoteFileTemplate;");
		importStatement.add("import org.springframework.integration.handler.AbstractMessageHandler;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler.Level;");
		importStatement.add("import org.springframework.integration.scheduling.PollerMetadata;");
		importStatement.add("import org.springframework.messaging.Message;");
		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;");
		importStatement.add("import org.springframework.integration.annotation.Gateway;");
		importStatement.add("import org.apache.commons.lang3.StringUtils;");
		importStatement.add("import org.springframework.messaging.MessageHandler;");
		importStatement.add("import org.springframework.messaging.MessagingException;");
		importStatement.add("import org.springframework.scheduling.support.PeriodicTrigger;");
		importStatement.add("import org.springframework.integration.annotation.Filter;");
		importStatement.add("import org.springframework.messaging.handler.annotation.Headers;");
		importStatement.add("import org.springframework.integration.annotation.Router;");
		importStatement.add("import org.springframework.integration.annotation.Splitter;");
		importStatement.add("import org.springframework.integration.annotation.Aggregator;");
		importStatement.add("import org.springframework.context.ApplicationContext;");
		importStatement.add("import "+ commonUtilPackage +".model.MessageHolder;");
		importStatement.add("import "+ commonUtilPackage +".utils.RouterXpathUtil;");
		importStatement.add("import "+ commonUtilPackage +".utils.ResourceUtil;");
		importStatement.add("import "+ commonUtilPackage +".utils.ReadXMLPart;");
		importStatement.add("import "+ commonUtilPackage +".utils.XPathUtil;");
		importStatement.add("import "+ commonUtilPackage +".utils.XmlTransformer;");
		importStatement.add("import "+ commonUtilPackage +".utils.MessageUtil;");
		importStatement.add("import "+ commonUtilPackage +".utils.ClazzUtils;");
		importStatement.add("import "+ commonUtilPackage +".utils.ActivityExecuteHelper;");

		// System.lineSeparator() makes these line ends platform-dependent, while the templates
		// elsewhere use \r\n.
		importStatement.stream()
		               .forEach(imports -> importContent.append(imports).append(System.lineSeparator()));

		return importContent.toString();
	}

	/**
	 * Returns four annotation lines with component and integration scans over the config and
	 * service subpackages; for com.acme.orders both scans list "com.acme.orders.config" and
	 * "com.acme.orders.service".
	 */
	private String generateAnnotations(String packageName) {
		return "@Configuration\r\n" + 
				"@ComponentScan({ \""+packageName+".config\", \""+packageName+".service\" })\r\n" + 
				"@EnableIntegration\r\n" + 
				"@IntegrationComponentScan({ \""+packageName+".config\", \""+packageName+".service\" })\r\n";
	}

	/**
	 * The parameter receives the generated class name, which becomes the logger category.
	 * REMOTE_GET_DIRECTORY is the polled remote folder, REMOTE_PUT_DIRECTORY the upload folder,
	 * FILE_FILTER_RULE the remote name pattern and POLLER_FIX_RATE the adapter's poll interval in
	 * milliseconds. Later templates read each of these by name. The Logger and LogManager
	 * references must be resolved by imports in the caller's set, since generateImports adds none
	 * for them.
	 */
	private String generateVariables(String serviceName) {
		return "\tprivate final Logger log = LogManager.getLogger("+serviceName+".class);\r\n" + 
				"\r\n" + 
				"	private final String REMOTE_GET_DIRECTORY = \"1\";\r\n" + 
				"	private final String REMOTE_PUT_DIRECTORY = \"2\";\r\n" + 
				"	private static String LOCAL_DOWNLOAD_DIRECTORY;\r\n" + 
				"	private final String FILE_FILTER_RULE = \"*.xml\";\r\n" + 
				"	private final String POLLER_FIX_RATE = \"5000\";";
	}
	
	/**
	 * Resolves the download folder once per class load as ftpdownload under the process working
	 * directory; started in /opt/app, it becomes /opt/app/ftpdownload.
	 */
	private String generateStaticBlock() {
		return "	static {\r\n" + 
				"		String currentPath = Paths.get(\"\").toAbsolutePath().toString();\r\n" + 
				"		LOCAL_DOWNLOAD_DIRECTORY = currentPath + File.separator + \"ftpdownload\";\r\n" + 
				"	}";
	}
	
	/**
	 * Wraps the DefaultFtpSessionFactory in a CachingSessionFactory so sessions are pooled and
	 * shared by the synchronizer, upload handler and template. The values are inserted between
	 * quotes unescaped, so they must not contain a double quote or backslash.
	 */
	private String genearteFtpSessionFactory(String host, String userName, String password, int port) {
		return "	@Bean\r\n" + 
				"	public SessionFactory<FTPFile> ftpSessionFactory() {\r\n" + 
				"		DefaultFtpSessionFactory sf = new DefaultFtpSessionFactory();\r\n" + 
				"		sf.setHost(\""+host+"\");\r\n" + 
				"		sf.setUsername(\""+userName+"\");\r\n" + 
				"		sf.setPassword(\""+password+"\");\r\n" + 
				"		sf.setPort("+port+");\r\n" + 
				"		return new CachingSessionFactory<FTPFile>(sf);\r\n" + 
				"	}";
	}
	
	private String generateFtpInboundFileSynchronizer() {
		return "	@Bean\r\n" + 
				"	public FtpInboundFileSynchronizer ftpInboundFileSynchronizer() {\r\n" + 
				"		FtpInboundFileSynchronizer fileSynchronizer = new FtpInboundFileSynchronizer(ftpSessionFactory());\r\n" + 
				"		fileSynchronizer.setDeleteRemoteFiles(false);\r\n" + 
				"		fileSynchronizer.setRemoteDirectory(REMOTE_GET_DIRECTORY);\r\n" + 
				"		fileSynchronizer.setFilter(new FtpSimplePatternFileListFilter(FILE_FILTER_RULE));\r\n" + 
				"		return fileSynchronizer;\r\n" + 
				"	}";
	}
	
	/**
	 * Registers the poller used by pollable-channel consumers that declare none of their own;
	 * PeriodicTrigger(1000) polls every 1000 ms. Here it drives inBoundHandler, which reads
	 * ftpChannel, declared as a QueueChannel by the channels writer.
	 */
	private String generateDefaultPoller() {
		return "	@Bean(name = PollerMetadata.DEFAULT_POLLER)\r\n" + 
				"	public PollerMetadata defaultPoller() {\r\n" + 
				"		PollerMetadata pollerMetadata = new PollerMetadata();\r\n" + 
				"		pollerMetadata.setTrigger(new PeriodicTrigger(1000));\r\n" + 
				"		return pollerMetadata;\r\n" + 
				"	}";
	}
	
	/**
	 * On each adapter poll, every POLLER_FIX_RATE ms, remote files are first synchronized into the
	 * local download folder, then at most one local File is emitted to ftpChannel, because
	 * maxFetchSize is 1. AcceptOnceFileListFilter remembers emitted files in memory, so a file
	 * already sent is skipped on later polls until restart.
	 */
	private String generateFtpMessageSource() {
		return "	@Bean\r\n" + 
				"	@InboundChannelAdapter(value = \"ftpChannel\", poller = @Poller(fixedRate = POLLER_FIX_RATE))\r\n" + 
				"	public MessageSource<File> ftpMessageSource() {\r\n" + 
				"		FtpInboundFileSynchronizingMessageSource source = new FtpInboundFileSynchronizingMessageSource(\r\n" + 
				"				ftpInboundFileSynchronizer());\r\n" + 
				"		source.setLocalDirectory(new File(LOCAL_DOWNLOAD_DIRECTORY));\r\n" + 
				"		source.setAutoCreateLocalDirectory(true);\r\n" + 
				"		source.setLocalFilter(new AcceptOnceFileListFilter<>());\r\n" + 
				"		source.setMaxFetchSize(1);\r\n" + 
				"		return source;\r\n" + 
				"	}";
	}
	
	/**
	 * Consumes ftpChannel and prints each File payload to standard output; outputChannel names
	 * logChannel1, which loggingHandler reads.
	 */
	private String generateInBoundHandler() {
		return "	@Bean\r\n" + 
				"	@ServiceActivator(inputChannel = \"ftpChannel\", outputChannel = \"logChannel1\")\r\n" + 
				"	public MessageHandler inBoundHandler() {\r\n" + 
				"		return new MessageHandler() {\r\n" + 
				"			@Override\r\n" + 
				"			public void handleMessage(Message<?> message) throws MessagingException {\r\n" + 
				"				System.out.println(message.getPayload());\r\n" + 
				"			}\r\n" + 
				"		};\r\n" + 
				"	}";
	}
	
	/**
	 * Uploads a message payload into REMOTE_PUT_DIRECTORY through the shared session factory; the
	 * charset applies when a String payload is turned into bytes.
	 */
	private String generateFtpMessageHandler() {
		return "	@Bean\r\n" + 
				"	public AbstractMessageHandler ftpMessageHandler() {\r\n" + 
				"		FileTransferringMessageHandler<FTPFile> messageHandler = new FileTransferringMessageHandler<>(\r\n" + 
				"				ftpSessionFactory());\r\n" + 
				"		messageHandler.setRemoteDirectoryExpression(new ValueExpression<>(REMOTE_PUT_DIRECTORY));\r\n" + 
				"		messageHandler.setCharset(\"utf-8\");\r\n" + 
				"		return messageHandler;\r\n" + 
				"	}";
	}
	
	/**
	 * Gives generated code direct remote file operations over the same cached session factory.
	 */
	private String generateFtpRemoteFileTemplate() {
		return "	@Bean\r\n" + 
				"	public FtpRemoteFileTemplate remoteFileTemplate() {\r\n" + 
				"		return new FtpRemoteFileTemplate(ftpSessionFactory());\r\n" + 
				"	}";
	}
	
	/**
	 * Logs each message arriving on logChannel1 at DEBUG under the logger name LogHandler1. The
	 * SpEL expression adds a prefix, so a String payload abc logs as log msg: abc.
	 */
	private String generateLoggingHandler() {
		return "	@Bean\r\n" + 
				"	@ServiceActivator(inputChannel = \"logChannel1\")\r\n" + 
				"	public LoggingHandler loggingHandler() {\r\n" + 
				"		LoggingHandler adapter = new LoggingHandler(Level.DEBUG);\r\n" + 
				"		adapter.setLoggerName(\"LogHandler1\");\r\n" + 
				"		adapter.setLogExpressionString(\"'log msg: ' + payload\");\r\n" + 
				"		return adapter;\r\n" + 
				"	}";
	}
	
	
	/**
	 * Returns placeholder filter, router and splitter methods. The filter always passes the
	 * message on, the router always answers outputChannelToRouter2, and the splitter returns one
	 * message with fixed text and the input headers copied.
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
	 * Imports for the channels class, as one block with no trailing line break; the caller writes
	 * one after it.
	 */
	private String generateConfigImports() {
		return "import org.springframework.context.annotation.Bean;\r\n" + 
				"import org.springframework.context.annotation.ComponentScan;\r\n" + 
				"import org.springframework.context.annotation.Configuration;\r\n" + 
				"import org.springframework.integration.annotation.IntegrationComponentScan;\r\n" + 
				"import org.springframework.integration.channel.DirectChannel;\r\n" + 
				"import org.springframework.integration.channel.QueueChannel;\r\n" + 
				"import org.springframework.integration.config.EnableIntegration;\r\n" + 
				"import org.springframework.messaging.MessageChannel;\r\n" + 
				"import org.springframework.messaging.PollableChannel;";
	}
	
	/**
	 * Ends without a line break; the caller writes one before the class header.
	 */
	private String generateConfigAnnotations(String packageName) {
		return "@Configuration\r\n" + 
				"@ComponentScan(\""+packageName+".config\")\r\n" + 
				"@EnableIntegration\r\n" + 
				"@IntegrationComponentScan(\""+packageName+".config\")";
	}
	
	/**
	 * The method name ftpChannel becomes the bean name that the service's adapter and
	 * inBoundHandler use; a QueueChannel buffers messages until the default poller takes them.
	 */
	private String generateConfigFromFtpChannel() {
		return "	@Bean\r\n" + 
				"	public PollableChannel ftpChannel() {\r\n" + 
				"		QueueChannel channel = new QueueChannel();\r\n" + 
				"		return channel;\r\n" + 
				"	}";
	}
	
	/**
	 * A second buffering channel, its bean name toFtpChannel taken from the method name.
	 */
	private String generateConfigToFtpChannel() {
		return "	@Bean\r\n" + 
				"	public PollableChannel toFtpChannel() {\r\n" + 
				"		QueueChannel channel = new QueueChannel();\r\n" + 
				"		return channel;\r\n" + 
				"	}";
	}
	
	/**
	 * A DirectChannel hands each message to its subscriber on the sender's thread without
	 * buffering.
	 */
	private String generateConfigLogChannel() {
		return "	@Bean\r\n" + 
				"	public MessageChannel logChannel() {\r\n" + 
				"		return new DirectChannel();\r\n" + 
				"	}";
	}
	
	/**
	 * Builds a standalone class with its own main, not a Spring bean: it connects, logs in,
	 * switches to passive mode and binary transfer, lists the remote tree, uploads one local file
	 * to 1/empRequest2.xml, then lists again. The remote folder 1 equals REMOTE_GET_DIRECTORY, so
	 * the upload lands where the poller reads. listDirectory recurses into subfolders, skipping .
	 * and .., and prints one tab per level before each name. Four backslashes here become two in
	 * the generated source and one at run time.
	 */
	private String generateFtpUploadClient(String packageName) {
		return "package "+packageName+".service;\r\n" + 
				"\r\n" + 
				"import java.io.File;\r\n" + 
				"import java.io.FileInputStream;\r\n" + 
				"import java.io.IOException;\r\n" + 
				"import java.io.InputStream;\r\n" + 
				"\r\n" + 
				"import org.apache.commons.net.ftp.FTP;\r\n" + 
				"import org.apache.commons.net.ftp.FTPClient;\r\n" + 
				"import org.apache.commons.net.ftp.FTPFile;\r\n" + 
				"\r\n" + 
				"public class FTPFileUploadClient {\r\n" + 
				"\r\n" + 
				"	static void listDirectory(FTPClient ftpClient, String parentDir, String currentDir, int level) throws IOException {\r\n" + 
				"		String dirToList = parentDir;\r\n" + 
				"		if (!currentDir.equals(\"\")) {\r\n" + 
				"			dirToList += \"/\" + currentDir;\r\n" + 
				"		}\r\n" + 
				"		FTPFile[] subFiles = ftpClient.listFiles(dirToList);\r\n" + 
				"		if (subFiles != null && subFiles.length > 0) {\r\n" + 
				"			for (FTPFile aFile : subFiles) {\r\n" + 
				"				String currentFileName = aFile.getName();\r\n" + 
				"				if (currentFileName.equals(\".\") || currentFileName.equals(\"..\")) {\r\n" + 
				"					// skip parent directory and directory itself\r\n" + 
				"					continue;\r\n" + 
				"				}\r\n" + 
				"				for (int i = 0; i < level; i++) {\r\n" + 
				"					System.out.print(\"\\t\");\r\n" + 
				"				}\r\n" + 
				"				if (aFile.isDirectory()) {\r\n" + 
				"					System.out.println(\"[\" + currentFileName + \"]\");\r\n" + 
				"					listDirectory(ftpClient, dirToList, currentFileName, level + 1);\r\n" + 
				"				} else {\r\n" + 
				"					System.out.println(currentFileName);\r\n" + 
				"				}\r\n" + 
				"			}\r\n" + 
				"		}\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	public static void main(String[] args) {\r\n" + 
				"		String server = \"ftp.dlptest.com\";\r\n" + 
				"		int port = 21;\r\n" + 
				"		String user = \"dlpuser\";\r\n" + 
				"		String pass = \"<FTP_PASSWORD>\";\r\n" + 
				"		FTPClient ftpClient = new FTPClient();\r\n" + 
				"		try {\r\n" + 
				"			ftpClient.connect(server, port);\r\n" + 
				"			ftpClient.login(user, pass);\r\n" + 
				"			ftpClient.enterLocalPassiveMode();\r\n" + 
				"			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);\r\n" + 
				"			System.out.println(\"Listing FTP files before uploading...\");\r\n" + 
				"			listDirectory(ftpClient, \"\", \"\", 0);\r\n" + 
				"			File firstLocalFile = new File(\"C:\\\\Output\\\\xml\\\\empRequest2.xml\");\r\n" + 
				"			String firstRemoteFile = \"1/empRequest2.xml\";\r\n" + 
				"			InputStream inputStream = new FileInputStream(firstLocalFile);\r\n" + 
				"			System.out.println(\"Start uploading file\");\r\n" + 
				"			boolean done = ftpClient.storeFile(firstRemoteFile, inputStream);\r\n" + 
				"			inputStream.close();\r\n" + 
				"			if (done) {\r\n" + 
				"				System.out.println(\"file uploaded successfully.\");\r\n" + 
				"			}\r\n" + 
				"			System.out.println(\"Listing FTP files after uploaded...\");\r\n" + 
				"			listDirectory(ftpClient, \"\", \"\", 0);\r\n" + 
				"		} catch (IOException ex) {\r\n" + 
				"			System.out.println(\"Error: \" + ex.getMessage());\r\n" + 
				"			ex.printStackTrace();\r\n" + 
				"		} finally {\r\n" + 
				"			try {\r\n" + 
				"				if (ftpClient.isConnected()) {\r\n" + 
				"					ftpClient.logout();\r\n" + 
				"					ftpClient.disconnect();\r\n" + 
				"				}\r\n" + 
				"			} catch (IOException ex) {\r\n" + 
				"				ex.printStackTrace();\r\n" + 
				"			}\r\n" + 
				"		}\r\n" + 
				"	}\r\n" + 
				"}\r\n";
	}

	/**
	 * Applies four literal replacements in order: hyphen to underscore, & to And, space to
	 * underscore, apostrophe removed; Order-Q & A's becomes Order_Q_And_As. replaceAll takes regex
	 * patterns, but none of these four characters is special there.
	 */
	private String updateSplChar(String s) {
		return s.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");
	}
	
	
}
