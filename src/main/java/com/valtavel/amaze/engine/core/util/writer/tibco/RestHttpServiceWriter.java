/*
 * Generates the Java source and resource files of a converted integration service: the service
 * controller class, its channel configuration class, a REST sub-process controller, SOAP endpoint
 * and web-service configuration classes, a REST client, model classes, and XSD, WSDL and
 * shared-variable files. Each class writer builds its path under the given location, creates the
 * target subdirectory, and writes a package line, the header text from TibcoMacroServiceGenerator,
 * an import block and then the class body. The bodies of the service and channel classes come from
 * TibcoActivityUtils.prccesTransitionData, whose first argument selects channel output (true) or
 * service output (false). After generation, unWantedImportsRemoval can walk the output tree and
 * rewrite each .java file so that it keeps only imports whose simple name occurs elsewhere in that
 * file. The class writers log IOExceptions and return normally, while the resource-file writers
 * declare IOException and let it reach the caller.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoServiceAgentData;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestHttpServiceWriter {

	/**
	 * Shared by all writers of this class to record IOExceptions with their full stack trace,
	 * produced by FunctionalUtils.getExceptionStackTrace.
	 */
	private static Logger logger = LogManager.getLogger(RestHttpServiceWriter.class);

	private  static String Return_Channel = "return_channel";

	public void writeRestHttpServiceContent(String location, String packageName, String serviceName, String inputMessage, String outboundContent, Set < String > importStatement, List < TibcoTransition > transition, List < String > listOfRestSubProcess, Map < String, Map < String, List < String >>> transitionMultiValueChannel, Map < String, Map < String, List < TibcoTransition.RouterDetails >>> routerCondValueChannel, String serviceFolderName, Map < String, List < String >> pomExternamDepMap)
	{
		String restSubProcessLocation = location;
		String className = serviceName.concat("Service");
		// The same adjusted name is used both for the file name and for the class declaration, so
		// the public class always matches its file.
		className = TibcoTransition.updateSplChar(className);
		// location is reassigned twice, first to the service directory and then to the full .java
		// path, and that full path is what prccesTransitionData receives below.
		location = location + File.separator + "service";

		// A fresh list for each generated class, handed to prccesTransitionData; nothing here
		// reads it afterwards.
		List < String > listOfMethodsAdded = new ArrayList < String > ();

		AmazeFileUtil.createDirectory(location);

		location = location + File.separator + className + ".java";

		// try-with-resources closes the writer whether the body completes, fails with an
		// IOException, or throws the IllegalStateException below.
		try (BufferedWriter bw = new ProgramWriter().genTemp(location))
		{
			// The package suffix ".service" matches the directory the file is written to, so the
			// generated class compiles where it lands.
			bw.write("package " + packageName + ".service;\n\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// generateImports adds its fixed imports into the caller's importStatement set, so the
			// caller's set is changed and any imports already in it are written as well.
			bw.write(generateImports(importStatement, packageName));
			bw.newLine();
			bw.newLine();
			bw.write("@Configuration\r\n@Controller\r\n");
			bw.write("public class " + className + " {\n\n");
			// Adds the slf4j logger field keyed to the generated class name.
			bw.write(generateClassLevelDeclaration(className) + "\n\n");
			
			bw.write("@Autowired\r\nEnvironment env;"); 
			bw.newLine();
			bw.newLine();
			bw.write("@Autowired\r\nApplicationContext context;\r\n");
			bw.newLine();
			bw.newLine();
			bw.write("@Autowired\r\nMessageUtil messageUtil;\r\n");
			bw.newLine();
			bw.newLine();
			bw.write("@Autowired\r\nActivityExecuteHelper activityExecuteHelper;\r\n");
			bw.newLine();
			bw.newLine();
			// Any failure while turning transitions into code is rethrown, so the caller learns
			// that the class was not completely written.
			try {
			// With a null transition list the class gets only its fields and no generated body.
			if (transition != null) {
				// The false flag selects service output; listOfRestSubProcess and
				// pomExternamDepMap are passed through, and an empty list is given for the
				// argument that the channel writer also fills with an empty list.
				StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(false, serviceName, transition, transitionMultiValueChannel, listOfMethodsAdded, location, routerCondValueChannel, packageName, listOfRestSubProcess, new ArrayList <> (), serviceFolderName, pomExternamDepMap);
				bw.write(stringBuffer.toString());	
			}
			}catch (Exception e) {
				// IllegalStateException is not an IOException, so the outer catch does not swallow
				// it and it reaches the caller with the original exception as its cause.
				throw new IllegalStateException("Transition processing failed for " + serviceName, e);}

			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.newLine();

			// Closing brace of the generated class; everything between this and the class header
			// comes from the writes above.
			bw.write("}");

		} catch (IOException e) {
			// Only I/O failures end here; they are logged and the method returns as if it had
			// finished.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Writes SubProcessRestService.java into location/service. For each sub-process name N it
	 * declares an autowired NMessageGateway field, a GET endpoint "/callN" whose Hystrix command
	 * sends the request body through sendMessageToStart_channel_N and returns the reply payload,
	 * and a fallback callFallbackN. Example: "OrderLookup" gives field orderLookup of type
	 * OrderLookupMessageGateway and method callOrderLookup.
	 */
	public void generateRestSubProcess(String location, String packageName, List < String > listOfRestSubProcess) {
		Set < String > importStatement = new HashSet < > ();

		// Only a list with two or more names produces the file; with zero or one name nothing is
		// written, and a null list throws NullPointerException here.
		if (listOfRestSubProcess.size() > 1) {
			String className = "SubProcessRestService";
			location = location + File.separator + "service";
			AmazeFileUtil.createDirectory(location);
			location = location + File.separator + className + ".java";
			// Fields and methods are collected in separate buffers so that every field is written
			// before any method, even though both are produced in the same loop.
			StringBuffer aWired = new StringBuffer();
			StringBuffer methods = new StringBuffer();
			try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {
				bw.write("package " + packageName + ".service;\n\n");
				bw.newLine();
				bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
				bw.newLine();
				bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
				bw.newLine();
				// Besides the fixed imports, one import per sub-process is added for the gateway
				// nested in <package>.service.<N>Service, the class written by
				// writeRestHttpServiceContent.
				bw.write(generateImportsForRestService(importStatement, listOfRestSubProcess, packageName));
				bw.newLine();
				bw.newLine();

				bw.write("@Controller");
				bw.newLine();
				bw.write("public class " + className + " {\n\n");

				// The generated fallback methods call logger, which this declaration provides.
				aWired.append(generateClassLevelDeclaration(className));
				aWired.append("Object result =\"\";\r\n");
				aWired.append("\r\n");

				aWired.append("@Autowired\r\nApplicationContext context;\r\n");
				aWired.append(" \r\n");

				for (String restServiceName: listOfRestSubProcess) {
					// autowiring
					aWired.append("@Autowired\r\n" + restServiceName + "MessageGateway " + getLowerizedName(restServiceName) + ";\n\n");
					aWired.append("\r");

					// The fallbackMethod string must equal the name of the method written below,
					// because Hystrix finds the fallback by name; commandKey gives each
					// sub-process its own command.
					methods.append("@GetMapping(\"/call" + restServiceName + "\")");
					methods.append("\r");
					methods.append("@HystrixCommand(fallbackMethod = \"callFallback" + restServiceName + "\", commandKey = \"commandKey"+restServiceName+"\")");
					methods.append("\r");
					methods.append("public Object call" + restServiceName + "(@RequestBody Object data) throws InterruptedException {");
					methods.append("\r\n");
					// getLowerizedName is applied the same way as in the field declaration above,
					// so the call targets that field.
					methods.append("\tMessage<?> msg = " + getLowerizedName(restServiceName) + ".sendMessageToStart_channel_" + restServiceName + "(data);");
					methods.append("\r\n");
					methods.append("\tObject result = msg.getPayload();\r\n");
					methods.append("\treturn result;");
					methods.append("\r\n");
					methods.append("}");
					methods.append("\r\n");

					methods.append("\r\n");
					// The fallback takes the same single Object parameter as the command method,
					// which Hystrix requires of a fallback signature.
					methods.append("public Object callFallback" + restServiceName + "(Object data) {");
					methods.append("\r\n");
					methods.append("logger.debug(\"Relevent Fallback method needs to be updated  \");");
					methods.append("\r\n");
					methods.append("return null;");
					methods.append("\r\n");
					methods.append("}");
					methods.append("\r\n");

					methods.append("\r\n");

				}

				// The buffered fields go first, then all endpoint and fallback methods.
				bw.write(aWired.toString());
				bw.write(methods.toString());
				bw.newLine();
				bw.newLine();
				bw.write("}");
				bw.close();
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}
	public void generateServiceAgentInvoker(String location, String packageName, List < TibcoServiceAgentData > listOfServiceAgent) {
		// Stays empty; a copy of it is passed for each agent, so every file's import block starts
		// from the same set instead of gathering entries across agents.
		Set < String > importStatement = new HashSet < > ();
		for (TibcoServiceAgentData tibcoServiceAgentData: listOfServiceAgent) {
			String className = tibcoServiceAgentData.getName();
			String methodName = className;
			String serviceLocation = location + File.separator + "service";
			AmazeFileUtil.createDirectory(serviceLocation);
			// The agent name is used unchanged as both file and class name, so it must already be
			// a valid Java identifier.
			String fileLocation = serviceLocation + File.separator + className + ".java";
			StringBuffer methods = new StringBuffer();

			try (BufferedWriter bw = new ProgramWriter().genTemp(fileLocation);) {
				bw.write("package " + packageName + ".service;\n\n");
				bw.newLine();
				bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
				bw.newLine();
				bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
				bw.newLine();
				// className is passed so that the gateway import points at the nested type in
				// <className>SoapService.
				bw.write(generateImportsForWSDLSoapService(new HashSet < > (importStatement), listOfServiceAgent, packageName, className));
				bw.newLine();
				bw.newLine();

				bw.write("@Endpoint");
				bw.newLine();
				bw.write("public class " + className + " {\n\n");
				
					// The same namespace literal is set as the WSDL target namespace in
					// webServiceConfigGenerator, which the payload-root mapping in the blocks
					// below relies on.
					bw.write("\tprivate static final String NAMESPACE_URI = \"http://www.vendor.example/springsoap/gen\";\r\n");
				bw.newLine();
				bw.write("	@Autowired\r\n	ApplicationContext context;\r\n");
				bw.newLine();
				bw.write("	@Autowired\r\n	AmazeSoapMessageGateway gateway;\r\n");
				bw.newLine();
										
				tibcoServiceAgentData.getMapOfProcess().keySet();
					// For process key K the block maps localPart "KRequest" to method K taking
					// KRequest and returning a new KResponse after passing it to the gateway; for
					// example key "GetCountry" gives GetCountry(GetCountryRequest) returning
					// GetCountryResponse.
					tibcoServiceAgentData.getMapOfProcess().keySet().forEach((key) -> {
						
					methods.append("/*	@PayloadRoot(namespace = NAMESPACE_URI, localPart =\"" + key + "Request" + '"' + ")\r\n");
					methods.append("	@ResponsePayload\r\n");					
					methods.append("	public "+key+"Response "+key+"(@RequestPayload "+key+"Request request) {\r\n");						
					methods.append("	"+key+"Response response = new "+key+"Response();\r\n");

					methods.append("    gateway.sendSoapInboundTrigger(response);\r\n");
	
					methods.append("	return response;\r\n");	
								
					methods.append("\r");
					methods.append("   }  */");
					methods.append("\r");
					methods.append("\r");

				});

				bw.write(methods.toString());
				bw.newLine();
				bw.newLine();

				bw.write("}");
				bw.close();
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}

	/**
	 * Adds the fixed endpoint imports plus the nested gateway type of
	 * <packageName>.service.<className>SoapService to the given set and returns one line per
	 * entry. A HashSet gives no fixed iteration order, so the import order of the generated file
	 * can differ between runs.
	 */
	private String generateImportsForWSDLSoapService(Set < String > importStatement, List < TibcoServiceAgentData > listOfServiceAgent, String packageName, String className) {
		StringBuilder importContent = new StringBuilder();

		importStatement.add("import org.springframework.beans.factory.annotation.Autowired;");
		importStatement.add("import org.springframework.context.ApplicationContext;");
		importStatement.add("import org.springframework.ws.server.endpoint.annotation.Endpoint;");
		importStatement.add("import org.springframework.ws.server.endpoint.annotation.PayloadRoot;");
		importStatement.add("import org.springframework.ws.server.endpoint.annotation.RequestPayload;");
		importStatement.add("import org.springframework.ws.server.endpoint.annotation.ResponsePayload;");
		importStatement.add("import com.hexaware.jaxb.gen.GetCountryRequest;");
		importStatement.add("import com.hexaware.jaxb.gen.GetCountryResponse;");
		importStatement.add("import "+packageName+".service."+className+"SoapService.AmazeSoapMessageGateway;");
		importStatement.stream().forEach(imports -> {
			importContent.append(imports).append(System.lineSeparator());
		});
		return importContent.toString();
	}

	/**
	 * Adds the web-service configuration imports to the given set and returns them one per line,
	 * in the set's iteration order.
	 */
	private String generateImportsForSoapConfigService(Set < String > importStatement, List < TibcoServiceAgentData > listOfServiceAgent, String packageName) {
		StringBuilder importContent = new StringBuilder();
		importStatement.add("import java.util.Map;");
		importStatement.add("import org.springframework.boot.web.servlet.ServletRegistrationBean;");
		importStatement.add("import org.springframework.context.ApplicationContext;");
		importStatement.add("import org.springframework.context.annotation.Bean;");
		importStatement.add("import org.springframework.context.annotation.Configuration;");
		importStatement.add("import org.springframework.core.io.ClassPathResource;");
		importStatement.add("import org.springframework.ws.config.annotation.EnableWs;");
		importStatement.add("import org.springframework.ws.config.annotation.WsConfigurerAdapter;");
		importStatement.add("import org.springframework.ws.transport.http.MessageDispatcherServlet;");
		importStatement.add("import org.springframework.ws.wsdl.wsdl11.DefaultWsdl11Definition;");
		importStatement.add("import org.springframework.xml.xsd.SimpleXsdSchema;");
		importStatement.add("import org.springframework.xml.xsd.XsdSchema;");
		importStatement.stream().forEach(imports -> {
			importContent.append(imports).append(System.lineSeparator());
		});

		return importContent.toString();
	}
	/**
	 * Writes <serviceName>Channels.java into location/channels as an integration configuration
	 * class whose body comes from prccesTransitionData with the channel flag set. The class name
	 * goes through TibcoTransition.updateSplChar, the same way as in writeRestHttpServiceContent,
	 * so a channel class and its service class share the same adjusted service name.
	 */
	public void writeRestHttpServiceConfigContent(String location, String packageName, String serviceName, List < TibcoTransition > transition, Map < String, Map < String, List < String >>> transitionMultiValueChannel, Map < String, Map < String, List < TibcoTransition.RouterDetails >>> routerCondValueChannel, String serviceFolderName)  {

		List < String > listOfMethodsAdded = new ArrayList < String > ();
		String className = serviceName.concat("Channels");
		className = TibcoTransition.updateSplChar(className);
		location = location + File.separator + "channels";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";

		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {
			// Only one newline follows the package line; the header text is written directly after
			// it.
			bw.write("package " + packageName + ".channels;\n");
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// generateConfigImports returns a fixed string, so this import block does not depend
			// on any set.
			bw.write(generateConfigImports() + "\n");
			bw.write(generateConfigAnnotations(packageName) + "\n");
			bw.write("public class " + className + " {\n");
			bw.newLine();

			try {
				// The true flag selects channel output; the sub-process lists are empty, the
				// dependency map is null, and transition is passed without a null check.
				StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(true, serviceName, transition, transitionMultiValueChannel, listOfMethodsAdded, location, routerCondValueChannel, packageName, new ArrayList < String > (), new ArrayList <> (), serviceFolderName, null);
				bw.write(stringBuffer.toString());	
			}catch (Exception e) {
				// As in the service writer, any failure here escapes the IOException catch and
				// reaches the caller, with the writer closed by try-with-resources.
				throw new IllegalStateException("Channel generation failed for " + serviceName, e);}
			bw.newLine();
			bw.write("}");

		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	public void writeApplicationPropertyFile(String location, String serviceName)  {


	}

	/**
	 * Builds the service-class import block: a fixed list of JDK, Spring integration, JMS and XML
	 * imports plus helpers from a commonutil package that sits next to packageName. The common
	 * package drops the last segment of packageName and appends ".commonutil", so "a.b.orders"
	 * gives "a.b.commonutil". A packageName without a dot makes lastIndexOf return -1 and
	 * substring throw StringIndexOutOfBoundsException.
	 */
	private String generateImports(Set < String > importStatement, String packageName) {
		StringBuilder importContent = new StringBuilder();
		String commonUtilPackage = packageName.substring(0, packageName.lastIndexOf("."))+".commonutil";

		// Entries added more than once, such as Environment, ConnectionFactory and Connection,
		// appear only once because importStatement is a Set.
		importStatement.add("import java.util.Date;");
		importStatement.add("import java.util.Map;");
		importStatement.add("import java.util.HashMap;");
		importStatement.add("import java.util.ArrayList;");
		importStatement.add("import java.util.List;");
		importStatement.add("import org.springframework.context.annotation.Bean;");
		importStatement.add("import org.springframework.context.annotation.ComponentScan;");
		importStatement.add("import org.springframework.context.annotation.Configuration;");
		importStatement.add("import org.springframework.integration.annotation.Gateway;");
		importStatement.add("import org.springframework.integration.annotation.IntegrationComponentScan;");
		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;");
		importStatement.add("import org.springframework.integration.annotation.ServiceActivator;");
		importStatement.add("import org.springframework.integration.annotation.Transformer;");
		importStatement.add("import org.springframework.integration.config.EnableIntegration;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler;");
		importStatement.add("import org.springframework.integration.handler.LoggingHandler.Level;");
		importStatement.add("import org.springframework.messaging.Message;");
		importStatement.add("import org.apache.commons.lang3.StringUtils;");
		importStatement.add("import org.springframework.integration.annotation.Filter;");
		importStatement.add("import org.springframework.messaging.handler.annotation.Headers;");
		importStatement.add("import org.springframework.integration.annotation.Router;");
		importStatement.add("import org.springframework.integration.annotation.Splitter;");
		importStatement.add("import org.springframework.integration.annotation.Aggregator;");
		importStatement.add("import org.springframework.beans.factory.annotation.Autowired;");
		importStatement.add("import org.springframework.core.env.Environment;");
		importStatement.add("import org.springframework.stereotype.Controller;");
		importStatement.add("import com.fasterxml.jackson.dataformat.xml.XmlMapper;");
		importStatement.add("import org.springframework.context.ApplicationContext;");
		importStatement.add("import java.io.StringWriter;");
		importStatement.add("import org.apache.commons.io.FileUtils;");
		importStatement.add("import java.io.File;");
		importStatement.add("import java.io.BufferedReader;");
		importStatement.add("import java.io.InputStreamReader;");
		importStatement.add("import java.net.HttpURLConnection;");
		importStatement.add("import java.net.URL;");
		importStatement.add("import org.springframework.integration.support.MessageBuilder;");
		importStatement.add("import org.springframework.oxm.jaxb.Jaxb2Marshaller;");
		importStatement.add("import org.springframework.core.env.Environment;");
		importStatement.add("import javax.jms.ConnectionFactory;");
		importStatement.add("import javax.xml.parsers.ParserConfigurationException;");
		
		importStatement.add("import javax.jms.Connection;");
		importStatement.add("import javax.jms.ConnectionFactory;");
		importStatement.add("import javax.jms.Destination;");
		importStatement.add("import javax.jms.Connection;");
		importStatement.add("import javax.jms.JMSException;");
		importStatement.add("import javax.jms.MessageProducer;");
		importStatement.add("import javax.jms.Session;");
		importStatement.add("import javax.jms.TextMessage;");


		importStatement.add("import " + commonUtilPackage + ".utils.RouterXpathUtil;");
		importStatement.add("import " + commonUtilPackage + ".utils.ResourceUtil;");
		importStatement.add("import " + commonUtilPackage + ".model.MessageHolder;");
		importStatement.add("import " + commonUtilPackage + ".utils.ReadXMLPart;");
		importStatement.add("import " + commonUtilPackage + ".utils.XPathUtil;");
		importStatement.add("import " + commonUtilPackage + ".utils.XmlTransformer;");
		importStatement.add("import " + commonUtilPackage + ".utils.MessageUtil;");
		importStatement.add("import " + commonUtilPackage + ".utils.ClazzUtils;");
		importStatement.add("import " + commonUtilPackage + ".utils.ActivityExecuteHelper;");

		// Lines come out in the set's iteration order, which for a HashSet is not the insertion
		// order.
		importStatement.stream().forEach(imports -> {
			importContent.append(imports).append(System.lineSeparator());
		});
		return importContent.toString();
	}

	/**
	 * Builds the import block for SubProcessRestService, deriving the commonutil package the same
	 * way as generateImports, and adds one gateway import per sub-process. The entry "//import
	 * javax.ws.rs.GET;" is written as a comment line in the block; unWantedImportsRemoval leaves
	 * it in place because it does not start with "import ".
	 */
	private String generateImportsForRestService(Set < String > importStatement, List < String > listOfRestSubProcess, String packageName) {
		StringBuilder importContent = new StringBuilder();
		String commonUtilPackage = packageName.substring(0, packageName.lastIndexOf("."))+".commonutil";
		importStatement.add("import java.util.Map;");
		importStatement.add("import org.springframework.context.annotation.Bean;");
		importStatement.add("import org.springframework.context.annotation.ComponentScan;");
		importStatement.add("import org.springframework.context.annotation.Configuration;");
		importStatement.add("import org.springframework.integration.annotation.Gateway;");
		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;");
		importStatement.add("import org.springframework.beans.factory.annotation.Autowired;");
		importStatement.add("import org.springframework.stereotype.Controller;");
		importStatement.add("import org.springframework.web.bind.annotation.GetMapping;");
		importStatement.add("import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;");
		importStatement.add("import org.springframework.core.env.Environment;");
		importStatement.add("//import javax.ws.rs.GET;");
		importStatement.add("import org.springframework.messaging.Message;");
		importStatement.add("import org.springframework.web.bind.annotation.RequestBody;");

		importStatement.add("import org.springframework.messaging.Message;");
		importStatement.add("import org.springframework.messaging.MessageHandler;");
		importStatement.add("import org.springframework.messaging.MessagingException;");
		importStatement.add("import org.springframework.messaging.SubscribableChannel;");
		importStatement.add("import org.springframework.context.ApplicationContext;");


		importStatement.add("import " + commonUtilPackage + ".utils.ReadXMLPart;");
		importStatement.add("import " + commonUtilPackage + ".utils.XmlTransformer;");
		importStatement.add("import " + commonUtilPackage + ".model.MessageHolder;");

		for (String subProcess: listOfRestSubProcess) {
			importStatement.add("import " + packageName + ".service." + subProcess + "Service." + subProcess + "MessageGateway;");
		}

		importStatement.stream().forEach(imports -> {
			importContent.append(imports).append(System.lineSeparator());
		});
		return importContent.toString();
	}

	/**
	 * Returns configuration annotations that scan both packageName.config and packageName.service
	 * for components and integration gateways.
	 */
	private String generateAnnotations(String packageName) {
		return "@Configuration\r\n" +
			"@ComponentScan({ \"" + packageName + ".config\", \"" + packageName + ".service\" })\r\n" +
			"@EnableIntegration\r\n" +
			"@IntegrationComponentScan({ \"" + packageName + ".config\", \"" + packageName + ".service\" })\r\n";
	}

	/**
	 * The field is named logger, which the generated fallback and transformer code refers to, so
	 * every class using that code needs this declaration.
	 */
	private String generateClassLevelDeclaration(String className) {
		return "\tprivate static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(" + className + ".class);\r\n";
	}

	/**
	 * Generates a LoggingHandler bean at DEBUG subscribed to "<s>LogChannel", where s is
	 * serviceName with its first character lowered by StringUtils.uncapitalize. For "OrderSync"
	 * the channel is "orderSyncLogChannel" and the bean method is "orderSynclogging"; each message
	 * is logged as "log msg: " plus its payload.
	 */
	private String generateLogging(String serviceName, String inputMessage) {
		return "\t@Bean\r\n" +
			"\t@ServiceActivator(inputChannel = \"" + StringUtils.uncapitalize(serviceName) + "LogChannel\")\r\n" +
			"\tpublic LoggingHandler " + StringUtils.uncapitalize(serviceName) + "logging() {\r\n" +
			"\t\tLoggingHandler adapter = new LoggingHandler(Level.DEBUG);\r\n" +
			"\t\tadapter.setLoggerName(\"" + StringUtils.uncapitalize(serviceName) + "logging\");\r\n" +
			"\t\tadapter.setLogExpressionString(\"'log msg: ' + payload\");\r\n" +
			"\t\treturn adapter;\r\n" +
			"\t}";
	}

	/**
	 * Generates a transformer that reads "<s>HttpRequestChannel" and writes "<s>LogChannel", the
	 * same names that generateConfigHttpRequestChannel, generateConfigLogChannel and
	 * generateLogging produce. A message therefore flows request channel, transformer, log
	 * channel, logging handler. The transformer copies the headers and adds a "VerifiedData"
	 * header holding the current date text.
	 */
	private String generateWriteFileChannelTransformer(String serviceName, String inputMessage) {
		return "\t@Transformer(inputChannel = \"" + StringUtils.uncapitalize(serviceName) + "HttpRequestChannel\", outputChannel = \"" + StringUtils.uncapitalize(serviceName) + "LogChannel\")\r\n" +
			"\tpublic Message<Object> " + StringUtils.uncapitalize(serviceName) + "Transformer(final Message<Object> inputMessage) {\r\n" +
			"\t\tlogger.info(\"============================================================================\");\r\n" +
			"\t\tlogger.info((String) inputMessage.getPayload());\r\n" +
			"\t\tlogger.info(\"============================================================================\");\r\n" +
			"\t\tfinal Message<Object> message = (Message<Object>) MessageBuilder.withPayload(inputMessage.getPayload())\r\n" +
			"\t\t\t\t.copyHeaders(inputMessage.getHeaders()).setHeader(\"VerifiedData\", new Date().toString()).build();\r\n" +
			"\t\treturn message;\r\n" +
			"\t}";
	}

	/**
	 * Generates a messaging gateway interface <className>GatewayConfig whose sendHttp posts to the
	 * fixed channel "httpRequestChannel" with 5000 ms request and reply timeouts; the channel name
	 * carries no service prefix.
	 */
	private String generateAmazeHttpMessageGateway(String className) {
		return "\t@MessagingGateway(defaultRequestTimeout = \"5000\", defaultReplyTimeout = \"5000\")\r\n" +
			"\tpublic interface " + className + "GatewayConfig {\r\n" +
			"\t\t@Gateway(requestChannel = \"httpRequestChannel\")\r\n" +
			"\t\tpublic void sendHttp(String data);\r\n" +
			"\t}";
	}

	/**
	 * Returns template filter, router and splitter methods on fixed channel names: the filter
	 * accepts every message, the router always returns "outputChannelToRouter2", and the splitter
	 * returns one message with a fixed payload and the input's headers.
	 */
	private String generateFilterRouterSplitter() {
		return "// Filter\r\n" +
			"\t@Filter(inputChannel = \"inputChannelToFilter\", outputChannel = \"outputChannelFromFilter\")\r\n" +
			"\tpublic boolean filter(Message<?> message, @Headers Map<String, Object> headers) {\r\n" +
			"\t\t/*\r\n" +
			"\t\t * if (// check condition to be filter here and return boolean ) { return false;\r\n" +
			"\t\t * }\r\n" +
			"\t\t */\r\n" +
			"\t\treturn true;\r\n" +
			"\t}\r\n\r\n" +

			"\t// Router\r\n" +
			"\t@Router(inputChannel = \"inputChannelToRouter\")\r\n" +
			"\tpublic String router(Message<?> message, @Headers Map<String, Object> headers) {\r\n" +
			"\t\t/*\r\n" +
			"\t\t * if (// check condition to be filter here and send corresponding channel name\r\n" +
			"\t\t * to route the message ) { return \"outputChannelToRouter1\"; }\r\n" +
			"\t\t */\r\n" +
			"\t\treturn \"outputChannelToRouter2\";\r\n" +
			"\t}\r\n\r\n" +

			"\t// Splitter\r\n" +
			"\t@Splitter(inputChannel = \"inputChennalToSpliter\", outputChannel = \"outputChennalFromSpliter\")\r\n" +
			"\tpublic Message<?> splitMessage(Message<?> inputMessage) {\r\n" +
			"\t\t// check condition and split the message and build send to the channel\r\n" +
			"\t\tfinal Message<String> message = MessageBuilder\r\n" +
			"\t\t\t\t.withPayload(\"Hello to be replace th splitted object message here...\")\r\n" +
			"\t\t\t\t.copyHeaders(inputMessage.getHeaders()).build();\r\n" +
			"\t\t// to do multiple build..and return based on condition.\r\n" +
			"\t\treturn message;\r\n" +
			"\t}";
	}

	/**
	 * Each import is followed by CRLF and an extra LF, which leaves a blank line between imports
	 * in the generated file.
	 */
	private String generateConfigImports() {

		return "import org.springframework.context.annotation.Bean;\r\n\n" +
			"import org.springframework.context.annotation.ComponentScan;\r\n\n" +
			"import org.springframework.context.annotation.Configuration;\r\n\n" +
			"import org.springframework.integration.annotation.IntegrationComponentScan;\r\n\n" +
			"import org.springframework.integration.channel.DirectChannel;\r\n\n" +
			"import org.springframework.integration.config.EnableIntegration;\r\n\n" +
			"import org.springframework.messaging.MessageChannel;\r\n\n" +
			"import org.springframework.integration.dsl.MessageChannels;\r\n\n" +
			"import org.springframework.integration.annotation.Gateway;\r\n\n" +
			"import org.springframework.integration.annotation.MessagingGateway;\r\n\n" +
			"import org.springframework.integration.dsl.MessageChannels;\r\n\n";
	}

	/**
	 * Unlike generateAnnotations, this scans only packageName.config.
	 */
	private String generateConfigAnnotations(String packageName) {
		return "@Configuration\r\n" +
			"@ComponentScan(\"" + packageName + ".config\")\r\n" +
			"@EnableIntegration\r\n" +
			"@IntegrationComponentScan(\"" + packageName + ".config\")";
	}

	/**
	 * The bean method name is the channel name, so "<s>HttpErrorChannel" is what other generated
	 * code must use to reach this DirectChannel.
	 */
	private String generateConfigHttpErrorChannel(String serviceName) {
		return "\t@Bean\r\n" +
			"\tpublic MessageChannel " + StringUtils.uncapitalize(serviceName) + "HttpErrorChannel() {\r\n" +
			"\t\treturn new DirectChannel();\r\n" +
			"\t}";
	}

	/**
	 * Defines "<s>LogChannel", the output of the transformer and the input of the logging handler
	 * generated above.
	 */
	private String generateConfigLogChannel(String serviceName) {
		return "\t@Bean\r\n" +
			"\tpublic MessageChannel " + StringUtils.uncapitalize(serviceName) + "LogChannel() {\r\n" +
			"\t\treturn new DirectChannel();\r\n" +
			"\t}";
	}

	/**
	 * Defines "<s>HttpRequestChannel", the input of the generated transformer.
	 */
	private String generateConfigHttpRequestChannel(String serviceName) {
		return "\t@Bean\r\n" +
			"\tpublic MessageChannel " + StringUtils.uncapitalize(serviceName) + "HttpRequestChannel() {\r\n" +
			"\t\treturn new DirectChannel();\r\n" +
			"\t}";
	}

	/**
	 * Replaces "-" with "_", "&" with "And" and spaces with "_", and removes apostrophes, in that
	 * order; "Order-Status & Info's" becomes "Order_Status_And_Infos". None of these characters is
	 * special in a regex, so replaceAll treats them literally.
	 */
	private String updateSplChar(String s) {
		return s.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");
	}

	// Generating model files
	public void writeModelContent(String location, String packageName, List < TibcoTransition > transition) throws IOException {
		String serviceFileName = "";
		for (TibcoTransition tibcoTransition: transition) {
			if (tibcoTransition.getConfigMap() != null && tibcoTransition.getConfigMap().get("fullsource") != null) {

				// readLines splits on any line terminator and drops the terminators.
				List < String > lines = IOUtils.readLines(new StringReader(tibcoTransition.getConfigMap().get("fullsource")));

				StringBuffer stringBuffer = new StringBuffer();
				StringBuffer strImport = new StringBuffer();

				for (String line: lines) {
					// The checks look at the start of the raw line, so an indented or "public
					// final class" declaration is not recognised and is copied into the body.
					if (line.startsWith("public class ")) {
						// The name is the first word after "public class ", ending at
						// whitespace or a brace. "public class Order{" and
						// "public class Order extends Base {" both give "Order".
						serviceFileName = line.substring("public class ".length()).trim().split("[\\s{]+")[0];
					} else if (line.startsWith("import ")) {
						strImport.append(line);
						// Kept lines are joined again with "\r" only.
						strImport.append("\r");
					} else if (line.startsWith("package ")) {
						// the package line is replaced by the model package below
					} else {
						stringBuffer.append(line);
						stringBuffer.append("\r");
					}
				}

				File dir = new File(location + File.separator + "model");
				// mkdirs also creates missing parents, and an existing directory is not an error.
				dir.mkdirs();
				// PrintWriter creates or truncates the file with UTF-8 encoding; the name is
				// trimmed and adjusted exactly as in the class line below, so file and class
				// match.
				PrintWriter writer = new PrintWriter(dir + "/" + TibcoTransition.updateSplChar(serviceFileName.trim()) + ".java", "UTF-8");
				writer.println("package " + packageName + ".model;");
				writer.println("");
				writer.write(TibcoMacroServiceGenerator.getCopyRightInfo());
				writer.println("");
				writer.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
				writer.println("");
				writer.println(strImport);
				writer.println("");
				writer.println("public class " + TibcoTransition.updateSplChar(serviceFileName.trim()) + " {");
				writer.println("");
				writer.println("");
				writer.println("");
				writer.println("");
				writer.print(stringBuffer);
				writer.println("");
				writer.println("");
				writer.close();
			}
		}
	}

	/**
	 * Lowers the first character, then replaces "-" with "_" and "&" with "AND"; "Ship-Order&Co"
	 * gives "ship_OrderANDCo". An empty name throws ArrayIndexOutOfBoundsException.
	 */
	private String getLowerizedLetter(String name) {
		char[] c = name.toCharArray();
		c[0] = Character.toLowerCase(c[0]);
		String letter = new String(c);
		letter = letter.replaceAll("-", "_").replaceAll("&", "AND");
		return letter;
	}

	/**
	 * Gives the same result as getLowerizedLetter: the first character lowered, the rest
	 * unchanged, then "-" replaced with "_" and "&" with "AND". "OrderLookup" gives "orderLookup"
	 * and "A-B&C" gives "a_BANDC"; an empty name throws StringIndexOutOfBoundsException at
	 * substring(0, 1).
	 */
	private String getLowerizedName(String name) {
		String firstLetterCapitalizedName = "";
		String firstLetStr = name.substring(0, 1);
		firstLetStr = firstLetStr.toLowerCase();

		String remLetStr = name.substring(1);

		String secondStr = name.substring(0, 1);
		secondStr = secondStr.toUpperCase();

		firstLetterCapitalizedName = firstLetStr + remLetStr;
		firstLetterCapitalizedName = firstLetterCapitalizedName.replaceAll("-", "_").replaceAll("&", "AND");

		return firstLetterCapitalizedName;
	}

	/**
	 * Writes each entry of xsdMap whose key is also in setOfXSD to location/xsd/<key>, with a line
	 * separator after its content; other keys are skipped. mkdir does not create parents, so if
	 * location is missing the FileWriter fails with an IOException that reaches the caller, and an
	 * existing file of the same name is overwritten.
	 */
	public void writeXSDFile(String location, HashMap < String, String > xsdMap, Set setOfXSD) throws IOException {

		Set set = xsdMap.keySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {

			String fileName = (String) iterator.next();
			if (setOfXSD.contains(fileName)) {
				File file = new File(location + File.separator + "xsd");
				file.mkdir();

				FileWriter writer = new FileWriter(file.getAbsolutePath() + File.separator + fileName);
				writer.write(xsdMap.get(fileName) + System.lineSeparator());
				writer.close();
			}
		}
	}

	/**
	 * Writes every entry of wsdlMap to location/wsdl/<key>, overwriting existing files; the same
	 * mkdir rule as writeXSDFile applies.
	 */
	public void generateWSDLFile(String location, String packageName, HashMap < String, String > wsdlMap) throws IOException {
		Set set = wsdlMap.keySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {

			String fileName = (String) iterator.next();
			File file = new File(location + File.separator + "wsdl");
			file.mkdir();

			FileWriter writer = new FileWriter(file.getAbsolutePath() + File.separator + fileName);
			writer.write(wsdlMap.get(fileName) + System.lineSeparator());
			writer.close();
		}
	}

	/**
	 * Entry point for import pruning: location may be one file or a directory tree.
	 */
	public void unWantedImportsRemoval(String location) throws IOException {
		File fileName = new File(location);
		ListFiles(fileName);

	}

	private void ListFiles(File fileName) throws IOException {
		List < String > fileContent = new ArrayList < > ();
		HashSet < String > setOfImports = new HashSet < > ();

		if (fileName.isDirectory()) {

			File[] fList = fileName.listFiles();
			for (File file: fList) {
				ListFiles(file);

			}
		} else if (fileName.getName().endsWith(".java")) {
			fileContent = FileUtils.readLines(fileName);
			for (String str: fileContent) {
				// Only lines starting exactly with "import " count, so indented imports and
				// commented imports stay where they are.
				if (str.startsWith("import ")) {
					setOfImports.add(str);
				}
			}
			// Building the list from a Set removes duplicate import lines before the usage check.
			List < String > listOfAllImports = new ArrayList < String > (setOfImports);
			Set < String > result = usedImports(fileContent, listOfAllImports);

			List < String > toRemove = new LinkedList < > ();
			for (int i = 0; i < fileContent.size(); i++) {
				if (fileContent.get(i).startsWith("import ")) {
					toRemove.add(fileContent.get(i));
				}
			}
			// removeAll drops every occurrence, so duplicated import lines vanish too.
			fileContent.removeAll(toRemove);
			// Index 1 assumes the first line is the package declaration, as in every file
			// generated here; the kept imports come in HashSet order. A file with no lines makes
			// addAll throw IndexOutOfBoundsException.
			fileContent.addAll(1, result);

			// FileWriter truncates the file before the pruned lines are written back, each
			// followed by the platform line separator.
			FileWriter fw = new FileWriter(fileName);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int i = 0; i < fileContent.size(); i++) {
				bw.write(fileContent.get(i) + System.lineSeparator());
			}
			bw.flush();
			bw.close();
		}
		
	}

	/**
	 * Returns the import lines that are kept: those whose simple name
	 * appears in at least one non-import line. The simple name is the text after the last dot with
	 * the final ';' dropped, so "import java.util.Map;" yields "Map". Matching is by substring, so
	 * "Map" is also matched by "HashMap" or by a comment, and such an import stays.
	 */
	private static Set < String > usedImports(List < String > fileLines, List < String > importLines) {
		Set < String > setOfUsedImports = new HashSet < String > ();
		// Declared outside the loop, so a null or empty entry would reuse the previous simple
		// name; entries from ListFiles always start with "import ", so that does not happen there.
		String className = "";
		for (int i = 0; i < importLines.size(); i++) {
			String imports = importLines.get(i);
			if (imports != null && !imports.isEmpty()) {
				className = imports.substring(imports.lastIndexOf(".") + 1, imports.length() - 1);
			}
			for (Iterator iterator = fileLines.iterator(); iterator.hasNext();) {
				String object = (String) iterator.next();
				// A line containing the name more than once, or several matching lines, still adds
				// the import only once because the result is a Set.
				if (!object.startsWith("import") && object.contains(className)) {
					setOfUsedImports.add(imports);
				}

			}
		}

		return setOfUsedImports;

	}

	/**
	 * Writes one WebServiceConfig file holding the WSDL definition and schema collection of every
	 * agent, each named after its agent.
	 */
	public void webServiceConfigGenerator(String location, String packageName, List < TibcoServiceAgentData > listOfServiceAgent, String serviceFolderName) {
		Set < String > importStatement = new HashSet < > ();
		// serviceFolderName keeps config classes of different service folders apart, for example
		// "WebServiceConfigBilling".
		String className = "WebServiceConfig" + serviceFolderName;
		location = location + File.separator + "service";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";

			StringBuffer aWired = new StringBuffer();
			StringBuffer methods = new StringBuffer();

			try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
				bw.write("package " + packageName + ".service;\n\n");
				bw.newLine();
				bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
				bw.newLine();
				bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
				bw.newLine();
				bw.write(generateImportsForwebServiceConfig(importStatement, packageName));
				bw.newLine();
				bw.newLine();

				// @EnableWs with a WsConfigurerAdapter subclass activates Spring Web Services for
				// the beans written below.
				bw.write("@EnableWs\r\n@Configuration\r\n");
				bw.newLine();
				bw.write("public class " + className + " extends WsConfigurerAdapter {\n\n");
				aWired.append(" @Bean\r\n" +
					"    public ServletRegistrationBean messageDispatcherServlet(ApplicationContext applicationContext) {\r\n" +
					"        MessageDispatcherServlet servlet = new MessageDispatcherServlet();\r\n" +
					"        servlet.setApplicationContext(applicationContext);\r\n" +
					"        servlet.setTransformWsdlLocations(true);\r\n" +
					"        return new ServletRegistrationBean(servlet, \"/ws/*\");\r\n" +
					"    }");

				// For agent N this writes a DefaultWsdl11Definition bean named N and an
				// XsdSchemaCollection bean schemaCollectionN. Spring Web Services serves a WSDL
				// definition bean under its bean name, so the agent name decides the published
				// WSDL path. The definition calls schemaCollectionN() directly to get its schemas.
				for (TibcoServiceAgentData tibcoServiceAgentData: listOfServiceAgent) {
				// A new buffer per agent, so each collection lists only that agent's schemas.
				StringBuffer sf = new StringBuffer();
				methods.append("\r\n");
				methods.append("\r\n");
				methods.append(" " +
					" @Bean(name = \"" + tibcoServiceAgentData.getName() + "\")\r\n" +
					"    public DefaultWsdl11Definition defaultWsdl11Definition" + tibcoServiceAgentData.getName() + "(XsdSchemaCollection schemaCollection" + tibcoServiceAgentData.getName() + ") {\r\n" +
					"        DefaultWsdl11Definition wsdl11Definition = new DefaultWsdl11Definition();\r\n" +
					"        wsdl11Definition.setPortTypeName(\"" + tibcoServiceAgentData.getPortType() + "\");\r\n" +
					"        wsdl11Definition.setLocationUri(\"/ws\");\r\n" +
					"        wsdl11Definition.setTargetNamespace(\"http://www.vendor.example/springsoap/gen\");\r\n" +
					"         wsdl11Definition.setSchemaCollection( schemaCollection" + tibcoServiceAgentData.getName() + "() );\r\n" +
					"        return wsdl11Definition;\r\n" +
					"    }");

				methods.append("  @Bean\r\n" +
					"  public XsdSchemaCollection schemaCollection" + tibcoServiceAgentData.getName() + "() {\r\n" +
					"      return new XsdSchemaCollection() {\r\n" +
					"\r\n" +
					"          @Override\r\n" +
					"          public XsdSchema[] getXsdSchemas() {\r\n" +
					"              return new XsdSchema[] {\r\n");

				Iterator iterator = tibcoServiceAgentData.getXsdName().iterator();
				while (iterator.hasNext()) {
					String xsdFiles = (String) iterator.next();
					// Schemas load from the "xsd/" classpath folder, the folder name that
					// writeXSDFile writes into.
					sf.append("new SimpleXsdSchema(new ClassPathResource(\"xsd/" + xsdFiles + "\"))");
					sf.append(",");
				}
				// drop the trailing comma
				if (sf.length() > 0) {
					sf.replace(sf.length() - 1, sf.length(), "");
				}
				// Example: names "a.xsd" and "b.xsd" give two SimpleXsdSchema entries joined by
				// one comma; with no names the array initializer is empty.
				methods.append(sf);
				// The generated collection has no validator; createValidator throws
				// UnsupportedOperationException.
				methods.append("              };\r\n" +
					"          }\r\n" +
					"\r\n" +
					"          @Override\r\n" +
					"          public XmlValidator createValidator() {\r\n" +
					"              throw new UnsupportedOperationException();\r\n" +
					"          }\r\n" +
					"      };\r\n" +
					"  }");
				}
				// The servlet bean is written first, then the definitions and collections of all
				// agents.
				bw.write(aWired.toString());
				bw.write(methods.toString());
				bw.newLine();
				bw.newLine();

				bw.write("}");
				bw.close();
			} catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
	}

	/**
	 * Adds the fixed imports the web-service configuration needs and returns them one per line in
	 * the set's iteration order.
	 */
	private String generateImportsForwebServiceConfig(Set < String > importStatement, String packageName) {
		StringBuilder importContent = new StringBuilder();

		importStatement.add("import org.springframework.boot.web.servlet.ServletRegistrationBean;");
		importStatement.add("import org.springframework.context.ApplicationContext;");
		importStatement.add("import org.springframework.context.annotation.Bean;");
		importStatement.add("import org.springframework.context.annotation.Configuration;");
		importStatement.add("import org.springframework.core.io.ClassPathResource;");
		importStatement.add("import org.springframework.ws.config.annotation.EnableWs;");
		importStatement.add("import org.springframework.ws.config.annotation.WsConfigurerAdapter;");
		importStatement.add("import org.springframework.ws.transport.http.MessageDispatcherServlet;");
		importStatement.add("import com.hexaware.spring.service.SoapMapperService.AmazeSoapMessageGateway;");
		importStatement.add("import org.springframework.ws.wsdl.wsdl11.DefaultWsdl11Definition;");
		importStatement.add("import org.springframework.xml.xsd.SimpleXsdSchema;");
		importStatement.add("import org.springframework.xml.xsd.XsdSchema;");
		importStatement.add("import org.springframework.xml.validation.XmlValidator;");
		importStatement.add("import org.springframework.xml.xsd.XsdSchemaCollection;");

		importStatement.stream().forEach(imports -> {
			importContent.append(imports).append(System.lineSeparator());
		});

		return importContent.toString();
	}
	/**
	 * Writes RestClientService.java into location/service with one method, getRestConnection, that
	 * sends a GET request to the URL literal in the template, prints each response line, and
	 * returns null in every case. In the generated code a status other than 200 throws a
	 * RuntimeException, which its own catch block prints.
	 */
	public void generateRestClient(String location, String packageName) {
		String className = "RestClientService";
		Set importStatement = new HashSet();
		location = location + File.separator + "service";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";
		StringBuffer methods = new StringBuffer();
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);){
			bw.write("package " + packageName + ".service;\n\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// These imports cover the HttpURLConnection, URL, BufferedReader and InputStreamReader
			// types that the template below uses.
			bw.write(generateImportsRestClinet(importStatement, packageName, className));
			bw.newLine();
			bw.newLine();
			bw.write(" public class "+"RestClientService"+" { \r\n");

			bw.newLine();
			bw.write(" public String getRestConnection() {\r\n" + 
					"\t\tHttpURLConnection conn = null;\r\n" + 
					"\t\ttry {\r\n" + 
					"\r\n" + 
					"\t\t\tURL url = new URL(\"http://site/MyRestURL\");\r\n" + 
					"\t\t\tconn = (HttpURLConnection) url.openConnection();\r\n" + 
					"\t\t\tconn.setRequestMethod(\"GET\");\r\n" + 
					"\t\t\tconn.setRequestProperty(\"Accept\", \"\"); // add your content mime type\r\n" + 
					"\r\n" + 
					"\t\t\tif (conn.getResponseCode() != 200) {\r\n" + 
					"\t\t\t\tthrow new RuntimeException(\"Failed : HTTP error code : \" + conn.getResponseCode());\r\n" + 
					"\t\t\t}\r\n" + 
					"\r\n" + 
					"\t\t\tBufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));\r\n" + 
					"\r\n" + 
					"\t\t\tString output;\r\n" + 
					"\t\t\twhile ((output = br.readLine()) != null) {\r\n" + 
					"\t\t\t\tSystem.out.println(output);\r\n" + 
					"\t\t\t}\r\n" + 
					"\r\n" + 
					"\t\t\tconn.disconnect();\r\n" + 
					"\r\n" + 
					"\t\t} catch (Exception e) {\r\n" + 
					"\r\n" + 
					"\t\t\te.printStackTrace();\r\n" + 
					"\r\n" + 
					"\t\t}\r\n" + 
					"\r\n" + 
					"\t\treturn null;\r\n" + 
					"\r\n" + 
					"\t}\r\n");

			bw.newLine();
			bw.newLine();
			bw.write(methods.toString());
			bw.newLine();
			bw.newLine();
			bw.write("}");


			bw.close();
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}	

	/**
	 * Adds the four java.io and java.net imports to the given raw Set and returns them one per
	 * line.
	 */
	private String generateImportsRestClinet(Set importStatement, String packageName, String className) {
		StringBuilder importContent = new StringBuilder();
		importStatement.add("import java.io.BufferedReader;");
		importStatement.add("import java.io.InputStreamReader;");
		importStatement.add("import java.net.HttpURLConnection;");
		importStatement.add("import java.net.URL;");
		importStatement.stream().forEach(imports -> {
			importContent.append(imports).append(System.lineSeparator());
		});

		return importContent.toString();
	}

	/**
	 * Writes each entry of sharedVariableMap to resourceLocation/sharedvariable/<key>, with a line
	 * separator after its content. writeJobSharedVariableFile uses the same folder, so a key
	 * present in both maps ends up with the content of whichever call runs later.
	 */
	public void writeSharedVariableFile(String resourceLocation, String packageName, Map < String, String > sharedVariableMap) throws IOException {

		Set set = sharedVariableMap.keySet();

		Iterator iterator = set.iterator();

		while (iterator.hasNext()) {
			String fileName = (String) iterator.next();

			// mkdir runs once per entry; after the first it returns false for the existing folder,
			// which is ignored.
			File file = new File(resourceLocation + File.separator + "sharedvariable");
			file.mkdir();

			FileWriter writer = new FileWriter(file.getAbsolutePath() + File.separator + fileName);
			writer.write(sharedVariableMap.get(fileName) + System.lineSeparator());
			writer.close();
		}

	}

	/**
	 * Same as writeSharedVariableFile but for job shared variables, writing into the same
	 * sharedvariable folder and overwriting files with the same name.
	 */
	public void writeJobSharedVariableFile(String resourceLocation, String packageName, Map < String, String > jobSharedVariableMap) throws IOException {

		Set set = jobSharedVariableMap.keySet();

		Iterator iterator = set.iterator();

		while (iterator.hasNext()) {
			String fileName = (String) iterator.next();

			File file = new File(resourceLocation + File.separator + "sharedvariable");
			file.mkdir();

			FileWriter writer = new FileWriter(file.getAbsolutePath() + File.separator + fileName);
			writer.write(jobSharedVariableMap.get(fileName) + System.lineSeparator());
			writer.close();
		}

	}

}
