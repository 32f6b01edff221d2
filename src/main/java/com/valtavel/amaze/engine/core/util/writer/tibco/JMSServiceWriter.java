/*
 * Generates Java source text for a Spring Integration messaging service out of parsed process
 * transitions, and writes it to disk along with a yml config fragment and a pom dependency
 * fragment. writeJMSServiceContent first resolves a connector implementation through
 * getJMSInstanceFromFactory, using application properties or else the target service name. It then
 * writes service/<Class>.java in this order: header, imports, transition-derived methods, and the
 * connector's body. When the connector returns a Map config, it also writes timestamped yml and
 * pom fragments under the resource location. writeJMSServiceConfigContent writes a separate
 * channels class, and a Solace/Solace pairing also triggers connectors/SolaceConnection.java. The
 * remaining public methods return fixed text fragments that these writers splice in.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;
import com.valtavel.commoninterfaces.JMSConnectorInterface;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.maven.shared.utils.StringUtils;

public class JMSServiceWriter{
	
	private static Logger logger = LogManager.getLogger(JMSServiceWriter.class);
	private static String Return_Channel = "return_channel";
	
	/**
	 * Packs the three names into the enum-keyed map that the connector's getBody and getConfig
	 * take. A null name, such as the reply channel every caller here passes, is stored as given,
	 * since EnumMap accepts null values.
	 */
	public EnumMap getEnumMapDetails(String serviceName, String jmsStarterChannelName, String jmsReplyChannelName){
		EnumMap<JMSConnectorInterface.JMSConnector, Object> enumMap = new EnumMap<>(JMSConnectorInterface.JMSConnector.class);
		enumMap.put(JMSConnectorInterface.JMSConnector.ACTIVITY_NAME, serviceName);
		enumMap.put(JMSConnectorInterface.JMSConnector.STARTER_CHANNEL, jmsStarterChannelName);
		enumMap.put(JMSConnectorInterface.JMSConnector.REPLY_CHANNEL, jmsReplyChannelName);
		return enumMap;
	}

	/**
	 * Only IOException is caught and logged. Exceptions from the connector factory, from
	 * prccesTransitionData or from the connector itself propagate to the caller, after
	 * try-with-resources has closed the partly written file.
	 */
	public void writeJMSServiceContent(String location, String packageName, String serviceName, String targetJMSService,
			String outboundContent, Set<String> importStatement, List<TibcoTransition> transition,
			Map<String, Map<String, List<String>>> transitionMultiValueChannel,Map<String,Map<String,List<TibcoTransition.RouterDetails>>> routerCondValueChannel, String resourceLocation,
			String serviceFolderName) throws Exception {
		
		// Starts empty on each call and is handed to prccesTransitionData, which may fill it while
		// generating methods.
		List listOfMethodsAdded = new ArrayList();
		Properties propApp = AmazeFileUtil.getAppConfigProperties();
		// Is null when the property is absent; the factory then falls back to matching
		// targetJMSService.
		String jmsImpl = (String) propApp.get("tibco.jmsimpl");
		JMSConnectorInterface jmsConnector = getJMSInstanceFromFactory(jmsImpl,targetJMSService);
		String className = "";
		// The check is case-sensitive. For example, "OrderJMS" becomes "OrderJMSService" and
		// "Order" becomes "OrderJMSService", but "Orderjms" becomes "OrderjmsJMSService".
		if (serviceName.contains("JMS"))
			className = serviceName.concat("Service");
		else
			className = serviceName.concat("JMSService");
		// The normalized name is used both as the file name and as the declared class name, so the
		// two stay equal as Java requires for a public class.
		className = TibcoTransition.updateSplChar(className);
		// Must be derived before location is reassigned on the next line; otherwise connectors
		// would nest inside the service folder.
		String connectorsLocation = location + File.separator + "connectors";
		location = location + File.separator + "service";
		AmazeFileUtil.createDirectory(location);
		AmazeFileUtil.createDirectory(connectorsLocation);
		
		// From here on, location is the full .java file path, and that path is also what
		// prccesTransitionData receives.
		location = location + File.separator + className + ".java";
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".service;");
			bw.newLine();
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.newLine();
			// generateImports adds its fixed imports into the caller's importStatement set, so the
			// caller sees those additions afterwards.
			bw.write(generateImports(packageName, importStatement));
			bw.write(generateJMSSpecificImports(jmsConnector, packageName));
			bw.newLine();
			bw.newLine();
			bw.write("@Configuration\r\n" + "@Controller\r\n");
			bw.write("public class " + className + " {");
			bw.newLine();
			bw.newLine();
			bw.write("@Autowired\r\n" + "Environment env;\r\n");
			bw.newLine();
			bw.newLine();
			bw.write("@Autowired\r\n" + "ApplicationContext context;\r\n");
			bw.newLine();
			bw.newLine();
			bw.write("@Autowired\r\n" + "MessageUtil messageUtil;\r\n");
			bw.newLine();
			bw.newLine();
			bw.write("@Autowired\r\n" + "ActivityExecuteHelper activityExecuteHelper;\r\n");
			bw.newLine();
			// Both the configured implementation and the target must equal "Solace" ignoring case.
			// The connection class goes to its own file through its own writer and does not touch
			// bw.
			if (jmsImpl != null && jmsImpl.equalsIgnoreCase("Solace")&& targetJMSService != null && targetJMSService.equalsIgnoreCase("Solace")) {
				createJMSConfigClass(packageName, connectorsLocation, "SolaceConnection");
			}
			// The false flag selects the service form of the output; the channels writer passes
			// true and a null router map for the same helper.
			StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(false, serviceName, transition,
					transitionMultiValueChannel, listOfMethodsAdded, location,routerCondValueChannel,packageName,
					new ArrayList<>(),new ArrayList<>(),serviceFolderName,new HashMap<>());
			bw.write(stringBuffer.toString());
			bw.newLine();
			// Is null when no starter transition matches the service, and that null is passed on
			// to the connector inside the map.
			String jmsStarterChannelName = getJMSStarterActivityName(transition, serviceName);
			String bodyContent = jmsConnector.getBody(getEnumMapDetails(serviceName, jmsStarterChannelName, null));
			// replaceAll treats its first argument as a regex and packageName as a replacement
			// string, so a '$' or '\' in the package name would be interpreted rather than copied.
			if (jmsImpl != null && jmsImpl.equalsIgnoreCase("ActiveMQ"))
				bodyContent = bodyContent.replaceAll("amazebasePackage", packageName);
			bw.write(bodyContent);
			// Receives a fresh map with the same three values that getBody received.
			Object configObj = jmsConnector.getConfig(getEnumMapDetails(serviceName, jmsStarterChannelName, null));
			// Only a Map result produces the yml and pom fragments; a null or any other result
			// skips both files.
			if(null!=configObj && configObj instanceof Map) 
			{
				@SuppressWarnings("unchecked") Map<String, String> mapObj = (Map<String, String>) configObj;
				// Properties is a Hashtable, so a null key or value in the connector's map throws
				// NullPointerException here.
				Properties props = new Properties();
				for (Map.Entry<String, String> entry : mapObj.entrySet()) {
					props.put(entry.getKey(), entry.getValue());
				}
				String config = GlobalVariableUtils.getInstance().getYamlConfigFromProperties(props);
				String ymlPath = resourceLocation + File.separator + "yml";
				String pomPath = resourceLocation + File.separator + "pom";
				AmazeFileUtil.createDirectory(ymlPath);
				// The name carries the current epoch milliseconds, so repeated services get
				// separate files unless two calls land in the same millisecond.
				FileUtils.writeStringToFile(new File(ymlPath + File.separator + "JMS_"+ new Date().getTime() + ".yml"), config, "UTF-8");
				// Creates the pom folder itself, and writes a file only when the connector
				// supplies pom entries.
				generateRelevantJMSDependency(jmsConnector, pomPath);
			}
			bw.newLine();
			bw.newLine();
			// The closing brace is written last, so an IOException earlier leaves a class without
			// it, and the error is only logged.
			bw.write("}");
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	
	/**
	 * Returns the name for the first transition that has a starter activity and whose process file
	 * base name matches serviceName after normalization, ignoring case. For example, process
	 * "flows/My-Proc.process" and service "My Proc" both normalize to "My_Proc", so the result is
	 * "<targetFromChannel>_My_Proc". Returns null when nothing matches.
	 */
	private String getJMSStarterActivityName(List<TibcoTransition> transitions, String serviceName) {
		for (TibcoTransition tibcoTransition : transitions) {
			if (tibcoTransition.getStarterActivity() != null) {
				String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
				if (updateSplChar(tibcoProcessName).equalsIgnoreCase(updateSplChar(serviceName))) {
					return tibcoTransition.getTargetFromChannel() + "_" + updateSplChar(tibcoProcessName);
				}
			}
		}
		return null;
	}
	
	/**
	 * Emits each connector import followed by the platform line separator; a null list yields an
	 * empty string.
	 */
	private String generateJMSSpecificImports(JMSConnectorInterface jmsConnector, String packageName) {
		List<String> serviceSpecificImports = jmsConnector.getImports();
		if (null != serviceSpecificImports) {
			StringBuilder importContent = new StringBuilder();
			serviceSpecificImports.stream().forEach(
					serviceImports -> importContent.append(serviceImports).append(System.lineSeparator()));
			return importContent.toString();
		}
		return "";
	}

	/**
	 * The folder is created even when the connector returns null entries, but the file is written
	 * only otherwise. The spring-integration-jms block is always appended after the connector's
	 * own entries, and the file is named POM_<ConnectorSimpleName>_<millis>.xml.
	 */
	private void generateRelevantJMSDependency(JMSConnectorInterface jmsConnector, String pomPath) throws IOException {
		AmazeFileUtil.createDirectory(pomPath);
		List<String> jmsSpecificDependencyContent = jmsConnector.getPomEntries();
		if (null != jmsSpecificDependencyContent) {
			StringBuilder jmsDependency = new StringBuilder();
			jmsSpecificDependencyContent.stream()
					.forEach(jms -> jmsDependency.append(jms).append(System.lineSeparator()));
			addSpringJMSDependency(jmsDependency);
			FileUtils.writeStringToFile(
					new File(pomPath + File.separator + "POM_" + jmsConnector.getClass().getSimpleName() + "_"
							+ new Date().getTime() + ".xml"),
					jmsDependency.toString(), "UTF-8");
		}
	}

	/**
	 * Adds a CRLF first so the block starts on its own line after the last connector entry. The
	 * block itself ends without a line break.
	 */
	private void addSpringJMSDependency(StringBuilder jmsDependency) {
		String springJMSDependency = "\t\t<dependency>\r\n"
				+ "\t\t\t<groupId>org.springframework.integration</groupId>\r\n"
				+ "\t\t\t<artifactId>spring-integration-jms</artifactId>\r\n" + 
				"\t\t\t<version>4.3.6.RELEASE</version>\r\n" + 
				"\t\t</dependency>";
		jmsDependency.append("\r\n");
		jmsDependency.append(springJMSDependency);
	}
	
	/**
	 * A non-empty jmsImpl selects a class by name from the property
	 * "tibco.<jmsImpl>.JMSProcess.Starter"; for example, jmsImpl "Kafka" reads
	 * "tibco.Kafka.JMSProcess.Starter". Otherwise targetJMSService is matched ignoring case, with
	 * unknown names falling back to the ActiveMQ generator. A null targetJMSService on that path
	 * throws NullPointerException.
	 */
	public JMSConnectorInterface getJMSInstanceFromFactory(String jmsImpl, String targetJMSService) throws Exception {
		Properties propApp = AmazeFileUtil.getAppConfigProperties();
		if (StringUtils.isNotEmpty(jmsImpl)) 
		{
			String jmsStarter = (String) propApp.get("tibco." + jmsImpl + ".JMSProcess.Starter");
			Class instanceClass;
			// A missing property leaves jmsStarter null, so trim throws NullPointerException, and
			// the catch rethrows it unchanged. The same goes for ClassNotFoundException.
			try {
				instanceClass = Class.forName(jmsStarter.trim());
			} catch (Exception e) {
				throw e;
			}
			// Needs an accessible no-argument constructor. A class that does not implement
			// JMSConnectorInterface fails here with ClassCastException.
			return (JMSConnectorInterface) instanceClass.newInstance();
		} else {
			if (targetJMSService.equalsIgnoreCase("Solace"))
				return new SolaceServiceGenerator();
			else if (targetJMSService.equalsIgnoreCase("Kafka"))
				return new KafkaServiceGenerator();
			else if (targetJMSService.equalsIgnoreCase("RabbitMQ"))
				return new RabbitMQServiceGenerator();
			else if (targetJMSService.equalsIgnoreCase("ActiveMQ"))
				return new ActiveMQServiceGenerator();
			else
				return new ActiveMQServiceGenerator();
		}
	}

	/**
	 * Writes <typeOfConnection>.java in the given folder under package <packageName>.connectors.
	 * Any exception is logged only at trace level, so a failure here does not stop or alert the
	 * service generation.
	 */
	private void createJMSConfigClass(String packageName, String utilLocation, String typeOfConnection) {

		utilLocation = utilLocation + File.separator + typeOfConnection + ".java";
		try (BufferedWriter bw = new ProgramWriter().genTemp(utilLocation);) {
			bw.write("package " + packageName + ".connectors;");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.write("import org.springframework.beans.factory.annotation.Value;\r\n"
					+ "import org.springframework.context.annotation.Bean;\r\n"
					+ "import com.solacesystems.jms.SolJmsUtility;\r\n"
					+ "import org.springframework.context.annotation.Configuration;\r\n"
					+ "import com.solacesystems.jms.SolConnectionFactory;");
			bw.newLine();
			bw.newLine();
			bw.write("@Configuration");
			bw.newLine();
			bw.write("public class " + typeOfConnection + " {");
			bw.newLine();
			// The fields come first because both factory beans below read host, vpn, userName and
			// the other injected values.
			bw.write(generateSolaceClassVariables(typeOfConnection));
			bw.newLine();
			bw.write(generateSolaceConnectionFactoryStart(packageName));
			bw.newLine();
			bw.write(generateSolaceConnectionFactorySend(packageName));
			bw.newLine();
			bw.write("}");
		} catch (Exception e) {
			logger.trace("Creating jms Utils class", e);
		}
	}
	
	/**
	 * Appends a Solace block keyed by activity to application-local.yml, creating the folder and
	 * the file if needed. mkdir creates only the last folder level, so the parent must already
	 * exist. Since the write appends, repeated calls accumulate, and the block ends without a line
	 * break, so the next appended text continues on its last line.
	 */
	private void updateConfigration(String activity, String queueName, String userid, String password, String url,String resourceLocation) {
		File loc = new File(resourceLocation);
		if (!loc.exists()) 
			loc.mkdir();
		resourceLocation = resourceLocation + File.separator + "application-local.yml";
		File loc2 = new File(resourceLocation);
		try {
			if (!loc2.createNewFile())
				logger.debug(resourceLocation + " exist");
			String content = "  " + activity + ":\r\n" + "     Solace:\r\n" + "        Queue: \"" + queueName + "\"\r\n"
					+ "        url: \"" + url + "\"\r\n" + "        userid: \"" + userid + "\"\r\n"
					+ "        password: \"" + password + "\"";
			FileUtils.write(loc2, content, Charset.defaultCharset(), true);
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	
	/**
	 * Writes channels/<Service>Channels.java in this order: imports, annotations, the
	 * jmsInboundChannel bean, the transition-derived channels, then the logChannel1 bean. Only
	 * IOException is logged; a transition failure surfaces as IllegalStateException.
	 */
	public void writeJMSServiceConfigContent(String location, String packageName, String serviceName,
			List<TibcoTransition> transition, Map<String, Map<String, List<String>>> transitionMultiValueChannel,
			String serviceFolderName) {
		
		List listOfMethodsAdded = new ArrayList();
		String className = serviceName.concat("Channels");
		className = TibcoTransition.updateSplChar(className);
		location = location + File.separator + "channels";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".channels;");
			bw.newLine();
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.newLine();
			bw.write(generateConfigImports());
			bw.newLine();
			bw.newLine();
			bw.write(generateConfigAnnotations(packageName));
			bw.newLine();
			bw.newLine();
			bw.write("public class " + className + " {");
			bw.newLine();
			bw.newLine();
			bw.write(generateConfigJmsInboundChannel());
			bw.newLine();
			// A failure while building transition data is rethrown, so the caller learns that the
			// class was not completely written.
			try {
				// The true flag and the null router map select the channel form of the shared
				// transition processor.
				StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(true, serviceName,
						transition, transitionMultiValueChannel, listOfMethodsAdded, location,null,packageName,
						new ArrayList<>(),new ArrayList<>(),serviceFolderName,new HashMap<>());
				bw.write(stringBuffer.toString());
				bw.newLine();
			} catch (Exception e) {
				throw new IllegalStateException("Channel generation failed for " + serviceName, e);
			}
			bw.write(generateConfigLogChannel());
			bw.newLine();
			bw.newLine();
			bw.write("}");
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Starts with a blank line, and each import is followed by a bare LF, unlike the CRLF used in
	 * other fragments.
	 */
	public String generateConfigImports() {
		StringBuilder imports = new StringBuilder();
		imports.append("\n");
		imports.append("import org.springframework.context.annotation.Bean;");
		imports.append("\n");
		imports.append("import org.springframework.context.annotation.ComponentScan;");
		imports.append("\n");
		imports.append("import org.springframework.context.annotation.Configuration;");
		imports.append("\n");
		imports.append("import org.springframework.integration.annotation.IntegrationComponentScan;");
		imports.append("\n");
		imports.append("import org.springframework.integration.channel.DirectChannel;");
		imports.append("\n");
		imports.append("import org.springframework.integration.config.EnableIntegration;");
		imports.append("\n");
		imports.append("import org.springframework.messaging.MessageChannel;");
		imports.append("\n");
		imports.append("import org.springframework.integration.dsl.MessageChannels;");
		imports.append("\n");
		return imports.toString();
	}

	public String generateConfigAnnotations(String packageName) {
		StringBuilder annotations = new StringBuilder();
		annotations.append("\n");
		annotations.append("@Configuration");
		annotations.append("@ComponentScan(\"" + packageName + ".config\")");
		annotations.append("\n");
		annotations.append("@EnableIntegration");
		annotations.append("\n");
		annotations.append("@IntegrationComponentScan(\"" + packageName + ".config\")");
		return annotations.toString();
	}

	/**
	 * The bean name jmsInboundChannel is the same channel name that sendMessage's inbound adapter
	 * publishes to.
	 */
	public String generateConfigJmsInboundChannel() {
		return "\t@Bean\r\n\tpublic MessageChannel jmsInboundChannel() {\r\n\t\treturn new DirectChannel();\r\n\t}";
	}

	public String generateConfigLogChannel() {
		return "\t@Bean\r\n"
						+ "\tpublic MessageChannel logChannel1() {\r\n"
						+ "\t\treturn new DirectChannel();\r\n"
						+ "\t}";
	}

	/**
	 * commonUtilPackage replaces the last package segment, so "com.acme.app" gives
	 * "com.acme.commonutil". A package with no dot makes lastIndexOf return -1, and substring then
	 * throws StringIndexOutOfBoundsException. The imports are added into the caller's set, so an
	 * unmodifiable set throws on add.
	 */
	public String generateImports(String packageName, Set<String> importStatement) {
		StringBuilder importContent = new StringBuilder();
		String commonUtilPackage = packageName.substring(0, packageName.lastIndexOf(".")) + ".commonutil";
		importStatement.add("import java.util.Arrays;");
		importStatement.add("import java.util.Map;");
		importStatement.add("import java.util.HashMap;");
		importStatement.add("import java.util.ArrayList;");
		importStatement.add("import java.util.List;");
		importStatement.add("import java.util.EnumMap;");
		importStatement.add("import java.io.File;");
		importStatement.add("import org.springframework.context.annotation.Bean;");
		importStatement.add("import org.springframework.context.annotation.ComponentScan;");
		importStatement.add("import org.springframework.context.annotation.Configuration;");
		importStatement.add("import org.springframework.integration.annotation.InboundChannelAdapter;");
		importStatement.add("import org.springframework.integration.annotation.IntegrationComponentScan;");
		importStatement.add("import org.springframework.integration.annotation.Poller;");
		importStatement.add("import org.springframework.integration.annotation.ServiceActivator;");
		importStatement.add("import org.springframework.integration.config.EnableIntegration;");
		importStatement.add("import org.springframework.integration.core.MessageSource;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler.Level;");
		importStatement.add("import org.springframework.integration.jms.ChannelPublishingJmsMessageListener;");
		importStatement.add("import org.springframework.integration.jms.JmsMessageDrivenEndpoint;");
		importStatement.add("import org.springframework.jms.config.DefaultJmsListenerContainerFactory;");
		importStatement.add("import org.springframework.jms.listener.AbstractMessageListenerContainer;");
		importStatement.add("import org.springframework.jms.listener.DefaultMessageListenerContainer;");
		importStatement.add("import org.springframework.jms.support.converter.MessageConverter;");
		importStatement.add("import org.springframework.messaging.Message;");
		importStatement.add("import org.springframework.core.env.Environment;");
		importStatement.add("import org.apache.commons.lang3.StringUtils;");
		importStatement.add("import org.springframework.stereotype.Controller;");
		importStatement.add("import org.springframework.messaging.MessageHandler;");
		importStatement.add("import org.springframework.messaging.MessagingException;");
		importStatement.add("import org.springframework.integration.annotation.Filter;");
		importStatement.add("import org.springframework.messaging.handler.annotation.Headers;");
		importStatement.add("import org.springframework.integration.annotation.Router;");
		importStatement.add("import org.springframework.integration.annotation.Splitter;");
		importStatement.add("import org.springframework.integration.annotation.Aggregator;");
		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;");
		importStatement.add("import org.springframework.integration.annotation.Gateway;");
		importStatement.add("import org.springframework.integration.channel.DirectChannel;");
		importStatement.add("import javax.jms.ConnectionFactory;");
		importStatement.add("import org.springframework.beans.factory.annotation.Qualifier;");
		importStatement.add("import org.springframework.context.ApplicationContext;");
		importStatement.add("import org.springframework.messaging.MessageChannel;");
		importStatement.add("import org.springframework.oxm.jaxb.Jaxb2Marshaller;");
		
		importStatement.add("import java.io.BufferedReader;");
		importStatement.add("import java.io.InputStreamReader;");
		importStatement.add("import java.net.HttpURLConnection;");
		importStatement.add("import java.net.URL;");
		// Lines repeated in this list, such as the ConnectionFactory and FileUtils imports, appear
		// once in the output because Set.add ignores duplicates.
		importStatement.add("import javax.jms.Connection;");
		importStatement.add("import javax.jms.ConnectionFactory;");
		importStatement.add("import javax.jms.Destination;");
		importStatement.add("import javax.jms.JMSException;");
		importStatement.add("import javax.jms.MessageProducer;");
		importStatement.add("import javax.jms.Session;");
		importStatement.add("import javax.jms.TextMessage;");
		importStatement.add("import javax.xml.parsers.ParserConfigurationException;");
		importStatement.add("import " + packageName + ".channels.MessageConverterConfig;");
		importStatement.add("import org.apache.commons.io.FileUtils;");
		
		importStatement.add("import org.springframework.integration.annotation.Transformer;");
		importStatement.add("import java.io.StringWriter;");
		importStatement.add("import org.springframework.integration.support.MessageBuilder;");
		importStatement.add("import org.apache.commons.io.FileUtils;");
		importStatement.add("import org.springframework.integration.jms.JmsSendingMessageHandler;");
		
		importStatement.add("import org.springframework.beans.factory.annotation.Autowired;");
		importStatement.add("import org.springframework.beans.factory.annotation.Value;");
		importStatement.add("import " + commonUtilPackage + ".utils.RouterXpathUtil;");
		importStatement.add("import " + commonUtilPackage + ".utils.ResourceUtil;");
		importStatement.add("import " + commonUtilPackage + ".utils.ReadXMLPart;");
		importStatement.add("import " + commonUtilPackage + ".utils.XPathUtil;");
		importStatement.add("import " + commonUtilPackage + ".utils.XmlTransformer;");
		importStatement.add("import " + commonUtilPackage + ".utils.MessageUtil;");
		importStatement.add("import " + commonUtilPackage + ".utils.ClazzUtils;");
		importStatement.add("import " + commonUtilPackage + ".utils.ActivityExecuteHelper;");
		importStatement.add("import " + commonUtilPackage + ".model.MessageHolder;");
		
		// The output order is the iteration order of the caller's Set implementation, not the
		// order of the add calls above.
		importStatement.stream().forEach(imports -> importContent.append(imports).append(System.lineSeparator()));
		return importContent.toString();
	}

	/**
	 * Returns template methods with placeholder bodies. The filter always passes, the router
	 * always returns "outputChannelToRouter2", and the splitter emits one message with a fixed
	 * payload and the input headers.
	 */
	private String generateFilterRouterSplitter() {
		return "// Filter\r\n"
				+ "\t@Filter(inputChannel = \"inputChannelToFilter\", outputChannel = \"outputChannelFromFilter\")\r\n"
				+ "\tpublic boolean filter(Message<?> message, @Headers Map<String, Object> headers) {\r\n"
				+ "\t\t/*\r\n"
				+ "\t\t * if (// check condition to be filter here and return boolean ) { return false;\r\n"
				+ "\t\t * }\r\n"
				+ "\t\t */\r\n"
				+ "\t\treturn true;\r\n"
				+ "\t}\r\n"
				+ "\r\n"
				+ "\t// Router\r\n"
				+ "\t@Router(inputChannel = \"inputChannelToRouter\")\r\n"
				+ "\tpublic String router(Message<?> message, @Headers Map<String, Object> headers) {\r\n"
				+ "\t\t/*\r\n"
				+ "\t\t * if (// check condition to be filter here and send corresponding channel name\r\n"
				+ "\t\t * to route the message ) { return \"outputChannelToRouter1\"; }\r\n"
				+ "\t\t */\r\n"
				+ "\t\treturn \"outputChannelToRouter2\";\r\n"
				+ "\t}\r\n"
				+ "\r\n"
				+ "\t// Splitter\r\n"
				+ "\t@Splitter(inputChannel = \"inputChennalToSpliter\", outputChannel = \"outputChennalFromSpliter\")\r\n"
				+ "\tpublic Message<?> splitMessage(Message<?> inputMessage) {\r\n"
				+ "\t\t// check condition and split the message and build send to the channel\r\n"
				+ "\t\tfinal Message<String> message = MessageBuilder\r\n"
				+ "\t\t\t\t.withPayload(\"Hello to be replace th splitted object message here...\")\r\n"
				+ "\t\t\t\t.copyHeaders(inputMessage.getHeaders()).build();\r\n"
				+ "\t\t// to do multiple build..and return based on condition.\r\n"
				+ "\t\treturn message;\r\n"
				+ "\t}";
	}

	/**
	 * Replaces each hyphen and space with an underscore, turns "&" into "And" and drops
	 * apostrophes. For example, "R&D-Flow's x" becomes "RAndD_Flows_x". A null argument throws
	 * NullPointerException.
	 */
	private String updateSplChar(String s) {
		return s.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");
	}
	
	public String generateSolaceClassVariables(String className) {
		return "\tprivate static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("+className+".class);\r\n"
		+ "\t@Value(\"${solace.connection.host}\")\r\n"
		+ "\tprivate String host;\r\n"
		+ "\r\n"
		+ "\t@Value(\"${solace.connection.vpn}\")\r\n"
		+ "\tprivate String vpn;\r\n"
		+ "\r\n"
		+ "\t@Value(\"${solace.connection.username}\")\r\n"
		+ "\tprivate String userName;\r\n"
		+ "\r\n"
		+ "\t@Value(\"${solace.connection.password}\")\r\n"
		+ "\tprivate String pasWord;\r\n"
		+ "\r\n" + "\t@Value(\"${solace.connection.sslTrustStoreFormat}\")\r\n"
		+ "\tprivate String trustStoreFormat;\r\n" + "\r\n" + "\t@Value(\"${solace.connection.sslTrustStore}\")\r\n"
		+ "\tprivate String trustStorePath;\r\n" + "\r\n"
		+ "\t@Value(\"${solace.connection.sslTrustStorePassword}\")\r\n" + "\tprivate String trustStorePassword;";
	}

	/**
	 * Builds the connection factory from the injected fields. Its bean name comes from the method
	 * name connectionFactory_start_Chennal, which is the only difference from the send factory.
	 */
	public String generateSolaceConnectionFactoryStart(String packageName) {
		return "\t@Bean\r\n"
		+ "\tpublic SolConnectionFactory  connectionFactory_start_Chennal() throws Exception  {\r\n"
		+ "\t\tSolConnectionFactory  connectionFactory = SolJmsUtility.createConnectionFactory();\r\n"
		+ "\t\tconnectionFactory.setHost(host);\r\n"
		+ "\t\tconnectionFactory.setVPN(vpn);\r\n"
		+ "\t\tconnectionFactory.setUsername(userName);\r\n"
		+ "\t\tconnectionFactory.setPassword(pasWord);\r\n"
		+ "\t\tconnectionFactory.setSSLTrustStoreFormat(trustStoreFormat);\r\n"
		+ "\t\tconnectionFactory.setSSLTrustStore(trustStorePath);\r\n"
		+ "\t\tconnectionFactory.setSSLTrustStorePassword(trustStorePassword);\r\n"
		+ "\t\treturn connectionFactory;\r\n"
		+ "\t}";
	}

	/**
	 * Has the same configuration as the start factory but a different method name, so the two
	 * beans can be told apart when injected by name.
	 */
	public String generateSolaceConnectionFactorySend(String packageName) {
		return "\t@Bean\r\n"
		+ "\tpublic SolConnectionFactory  connectionFactory_SendRequest_Chennal() throws Exception  {\r\n"
		+ "\t\tSolConnectionFactory  connectionFactory = SolJmsUtility.createConnectionFactory();\r\n"
		+ "\t\tconnectionFactory.setHost(host);\r\n"
		+ "\t\tconnectionFactory.setVPN(vpn);\r\n"
		+ "\t\tconnectionFactory.setUsername(userName);\r\n"
		+ "\t\tconnectionFactory.setPassword(pasWord);\r\n"
		+ "\t\tconnectionFactory.setSSLTrustStoreFormat(trustStoreFormat);\r\n"
		+ "\t\tconnectionFactory.setSSLTrustStore(trustStorePath);\r\n"
		+ "\t\tconnectionFactory.setSSLTrustStorePassword(trustStorePassword);\r\n"
		+ "\t\treturn connectionFactory;\r\n"
		+ "\t}";
	}
	
	/**
	 * Generates an inbound adapter that polls the inQueueName destination every 30000 ms through a
	 * JmsTemplate on the injected factory, and publishes each result to jmsInboundChannel.
	 */
	public String sendMessage() {
		return "\t@Value(\"${solace.connection.inQueueName}\")\r\n"
		+ "\tprivate String inQueueName;\r\n"
		+ "\r\n"
		+ "\t@Autowired\r\n"
		+ "\tConnectionFactory connectionFactory_Start_Chennal;\r\n"
		+ "\r\n"
		+ "\t@Bean\r\n"
		+ "\t@InboundChannelAdapter(value = \"jmsInboundChannel\", poller = @Poller(fixedRate = \"30000\"))\r\n"
		+ "\tpublic MessageSource<Object> jmsIn(ConnectionFactory connectionFactory) {\r\n"
		+ "\t\tJmsDestinationPollingSource source = new JmsDestinationPollingSource(\r\n"
		+ "\t\t\t\tnew JmsTemplate(connectionFactory_Start_Chennal));\r\n"
		+ "\t\tsource.setDestinationName(inQueueName);\r\n"
		+ "\t\treturn source;\r\n"
		+ "\t}";
	}
	
	/**
	 * Generates a service activator that takes messages from sendResponseQueue_Channel and sends
	 * them to outQueueName through a JmsTemplate on the send factory.
	 */
	public String generateSolaceMQHandler() {
		return "\t@Value(\"${solace.connection.outQueueName}\")\r\n"
		+ "\tprivate String outQueueName;\r\n"
		+ "\r\n"
		+ "\t@Autowired\r\n"
		+ "\tConnectionFactory connectionFactory_SendRequest_Chennal;\r\n"
		+ "\r\n"
		+ "\t@Bean\r\n"
		+ "\t@ServiceActivator(inputChannel = \"sendResponseQueue_Channel\")\r\n"
		+ "\tpublic MessageHandler sendJMSMessageToOutQueue() throws Exception {\r\n"
		+ "\t\tJmsSendingMessageHandler handler = new JmsSendingMessageHandler(\r\n"
		+ "\t\t\t\tnew JmsTemplate(connectionFactory_SendRequest_Chennal));\r\n"
		+ "\t\thandler.setDestinationName(outQueueName);\r\n"
		+ "\t\treturn handler;\r\n"
		+ "}\t";
	}
}
