/*
 * Writes two Java source files for a SOAP-facing service of a generated Spring Integration
 * application. writeSoapServiceContent builds a "service" class extending
 * WebServiceGatewaySupport, with one stub per distinct WSDL operation name.
 * writeSoapServiceConfigContent builds a "channels" class declaring fixed DirectChannel beans.
 * Both append the text returned by TibcoActivityUtils.prccesTransitionData and then close the
 * class; each creates its target directory first and logs, rather than throws, any IOException.
 * The private methods return fixed template strings, some with the package name spliced in.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;
import com.valtavel.amaze.engine.reader.wsdl.Method;
import com.valtavel.amaze.engine.reader.wsdl.Service;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoapServiceWriter {

	/**
	 * initialising logger.
	 * 
	 */
	private static Logger logger = LogManager.getLogger(SoapServiceWriter.class);

	/**
	 * Return Channel information.
	 */
	private static String Return_Channel = "return_channel";
	
	/**
	 * method to write soap service content.
	 * @param location
	 * @param packageName
	 * @param serviceName
	 * @param outboundContent
	 * @param importStatement
	 * @param transition
	 * @param transitionMultiValueChannel
	 * @param routerCondValueChannel
	 * @param wsdlServices
	 * @param serviceFolderName
	 */
	public void writeSoapServiceContent(String location, final String packageName, final String serviceName,
			final String outboundContent, final Set<String> importStatement, final List<TibcoTransition> transition,
			final Map<String, Map<String, List<String>>> transitionMultiValueChannel,
			final Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel,
			final List<Service> wsdlServices, final String serviceFolderName) {

		// Handed to the transition helper as a fresh list on each call, so nothing carries over
		// between services.
		final List listOfMethodsAdded = new ArrayList<>();
		// For serviceName "Orders" the name starts as "OrdersSoapConnector" before special
		// characters are replaced.
		String className = serviceName.concat("SoapConnector");
		className = TibcoTransition.updateSplChar(className);
		// location is reused: "/out/src" becomes "/out/src/service", that directory is created,
		// and then it becomes "/out/src/service/OrdersSoapConnector.java", which is the path later
		// passed on as well.
		location = location + File.separator + "service";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";

		// Records method names already emitted, so an operation appearing in several services, or
		// twice in one, yields a single stub; two Java methods with the same signature would not
		// compile.
		final List listOfMethodDep = new ArrayList();
		
		// The try-with-resources closes the writer even when a write fails; an IOException is only
		// logged, so the caller gets no signal of failure.
		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {
			// The ".service" suffix matches the directory created above, keeping package and path
			// aligned.
			bw.write("package " + packageName + ".service;\n\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.write(generateImports(importStatement, packageName));
			bw.newLine();
			bw.newLine();
			bw.write("@Configuration\r\n");
			// Extending WebServiceGatewaySupport gives the generated stubs
			// getWebServiceTemplate(), which they call to send requests.
			bw.write("public class " + className + " extends WebServiceGatewaySupport {\n\n");

			final StringBuffer sf = new StringBuffer();
			final Iterator iterator = wsdlServices.iterator();
			// Services are walked in list order and their methods in order, so stubs appear in
			// first-occurrence order; services A(get, put) and B(put, del) give get, put, del.
			while (iterator.hasNext()) {
				final Service service = (Service) iterator.next();
				final List<Method> listOfMethod = service.getMethods();
				for (final Method method : listOfMethod) {

					// each method name is generated only once across all services
					if (!listOfMethodDep.contains(method.getMethodName())) {
						sf.append("\r\n");
						// Each stub accepts and returns Object and sends a bare Object through
						// marshalSendAndReceive, with request population left as a commented line.
						sf.append("	 public Object  "+method.getMethodName() +"(Object obj) {\r\n" + 
			            		"\r\n" + 
			            		"	        Object request = new Object();\r\n" + 
			            		"	       // request.setName(obj);\r\n" + 
			            		"\r\n" + 
			            		"	       \r\n" + 
			            		"\r\n" + 
			            		"	        Object response = (Object) getWebServiceTemplate().marshalSendAndReceive(request);\r\n" + 
			            		"\r\n" + 
			            		"	        return response;\r\n" + 
			            		"	    } \r\n");
						listOfMethodDep.add(method.getMethodName());
					}

				}

			}
			bw.newLine();
			bw.write(sf.toString());
		

			// Called here with false and the WSDL services, whereas the config writer passes true
			// and an empty list; location now holds the full file path, not the directory.
			final StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(false, serviceName, transition,
					transitionMultiValueChannel, listOfMethodsAdded, location, routerCondValueChannel, packageName,
					new ArrayList<>(),wsdlServices, serviceFolderName,new HashMap<>());

			bw.write(stringBuffer.toString());
			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.newLine();
			bw.newLine();
			// The closing brace is written last so that all stubs and transition output land
			// inside the class body.
			bw.write("}");
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}


	/**
	 * Generate soap service config.
	 * @param location
	 * @param packageName
	 * @param serviceName
	 * @param transition
	 * @param transitionMultiValueChannel
	 * @param routerCondValueChannel
	 * @param serviceFolderName
	 */
	public void writeSoapServiceConfigContent(String location, final String packageName, final String serviceName,
			final List<TibcoTransition> transition, 
			final Map<String, Map<String, List<String>>> transitionMultiValueChannel,
			final Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel, final String serviceFolderName) {

		// Plays the same role as in the service writer: a fresh list handed to the transition
		// helper.
		final List listOfMethodsAdded = new ArrayList<>();
		// For "Orders" this yields "OrdersSoapServiceChennals", written as
		// "OrdersSoapServiceChennals.java" under a "channels" subdirectory.
		String className = serviceName.concat("SoapServiceChennals");
		className = TibcoTransition.updateSplChar(className);
		location = location + File.separator + "channels" ;
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";
		

		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {
			// The ".channels" package matches the directory, while the annotations below scan
			// packageName + ".config".
			bw.write("package " + packageName + ".channels;\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.write(generateConfigImports() + "\n");
			bw.write(generateConfigAnnotations(packageName) + "\n");
			bw.write("public class " + className + " {\n");
			// These four channel names are the ones the transformer, gateway and logging templates
			// below refer to, so renaming one side breaks the wiring in the generated application.
			bw.write(generateConfigSoapErrorChannel() + "\n");
			bw.write(generateConfigLogChannel1() + "\n");
			bw.write(generateConfigSoapInboundRequestChannel() + "\n");
			bw.write(generateConfigSoapResponseParseChannel() + "\n");

			bw.write("\n");

			// Transition-driven output follows the fixed channels and still lands before the
			// closing brace written below.
			final StringBuffer stringBuffer = TibcoActivityUtils.prccesTransitionData(true, serviceName, transition,
					transitionMultiValueChannel, listOfMethodsAdded, location, routerCondValueChannel, packageName,
					new ArrayList<>(),new ArrayList<>(), serviceFolderName,new HashMap<>());

			bw.write(stringBuffer.toString());
			
			bw.write("\n");
			bw.write("}");
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	
	/**
	 * Adds a fixed set of Spring, JDK and common-utility imports to the caller's set, changing it
	 * in place, then emits one import per line. Because it is a Set, repeated entries such as the
	 * Gateway and MessagingGateway imports, or any the caller already held, appear once; lines
	 * follow the set's own iteration order.
	 */
	private String generateImports(Set<String> importStatement, final String packageName) {
		StringBuilder importContent = new StringBuilder();
		// The common-utility package is a sibling of the service package: "com.acme.orders" gives
		// "com.acme.commonutil". A name without a dot makes lastIndexOf return -1, and substring
		// then throws StringIndexOutOfBoundsException.
		String commonUtilPackage = packageName.substring(0, packageName.lastIndexOf("."))+".commonutil";
		importStatement.add("import java.util.Map;" );
		importStatement.add("import java.util.ArrayList;" );
		importStatement.add("import java.util.List;" );
		importStatement.add("import javax.xml.parsers.ParserConfigurationException;" );
		importStatement.add("import org.springframework.context.annotation.Bean;" );
		importStatement.add("import org.springframework.context.annotation.ComponentScan;" );
		importStatement.add("import org.springframework.context.annotation.Configuration;" );
		importStatement.add("import org.springframework.integration.annotation.Gateway;" );
		importStatement.add("import org.springframework.integration.annotation.IntegrationComponentScan;" );
		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;" );
		importStatement.add("import org.springframework.integration.annotation.ServiceActivator;" );
		importStatement.add("import org.springframework.integration.annotation.Transformer;" );
		importStatement.add("import org.springframework.integration.config.EnableIntegration;" );
		importStatement.add("import org.springframework.integration.handler.LoggingHandler;" );
		importStatement.add("import org.springframework.integration.handler.LoggingHandler.Level;" );
		importStatement.add("import org.springframework.integration.xml.transformer.MarshallingTransformer;" );
		importStatement.add("import org.springframework.integration.xml.transformer.ResultToStringTransformer;" );
		importStatement.add("import org.springframework.oxm.jaxb.Jaxb2Marshaller;" );
		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;" );
		importStatement.add("import org.springframework.integration.annotation.Gateway;" );
		importStatement.add("import org.apache.commons.lang3.StringUtils;" );
		importStatement.add("import org.springframework.ws.client.core.support.WebServiceGatewaySupport;" );
		importStatement.add("import org.springframework.integration.annotation.Filter;" );
		importStatement.add("import org.springframework.messaging.handler.annotation.Headers;" );
		importStatement.add("import org.springframework.integration.annotation.Router;" );
		importStatement.add("import org.springframework.integration.annotation.Splitter;" );
		importStatement.add("import org.springframework.integration.annotation.Aggregator;" );
		importStatement.add("import org.springframework.stereotype.Controller;" );	
		importStatement.add("import org.springframework.context.ApplicationContext;" );
		importStatement.add("import "+commonUtilPackage+".model.MessageHolder;");
		importStatement.add("import "+commonUtilPackage+".utils.RouterXpathUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.ResourceUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.ReadXMLPart;");
		importStatement.add("import "+commonUtilPackage+".utils.XPathUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.XmlTransformer;");
		importStatement.add("import "+commonUtilPackage+".utils.MessageUtil;");
		importStatement.add("import "+commonUtilPackage+".utils.ClazzUtils;");
		importStatement.add("import "+commonUtilPackage+".utils.ActivityExecuteHelper;");

		// System.lineSeparator() makes these line endings depend on the platform running the
		// generator, unlike the "\r\n" used in the templates.
		importStatement.stream().forEach(imports -> importContent.append(imports).append(System.lineSeparator()));
		return importContent.toString();
	}
	
	/**
	 * Returns class annotations that scan both the ".config" and ".service" subpackages for
	 * components and integration gateways.
	 */
	private String generateAnnotations(final String packageName) {
		return "@Configuration\r\n" + 
				"@ComponentScan({ \""+packageName+".config\", \""+packageName+".service\" })\r\n" + 
				"@EnableIntegration\r\n" + 
				"@IntegrationComponentScan({ \""+packageName+".config\", \""+packageName+".service\" })\r\n" ; 
	}
	
	/**
	 * Emits the logger declaration as a comment line; with serviceName "Orders" it reads //private
	 * final Logger log = LogManager.getLogger(Orders.class);
	 */
	private String generateClassLevelDeclaration(final String serviceName) {
		return "//private final Logger log = LogManager.getLogger(" + serviceName + ".class);\r\n";
	}
	
	/**
	 * Template for a DEBUG LoggingHandler bean reading logChannel1, the end of the transformer
	 * chain, which logs each payload prefixed with "log msg: ".
	 */
	private String generateLogging1() {
		return
		"	@Bean\r\n" + 
		"	@ServiceActivator(inputChannel = \"logChannel1\")\r\n" + 
		"	public LoggingHandler logging1() {\r\n" + 
		"		LoggingHandler adapter = new LoggingHandler(Level.DEBUG);\r\n" + 
		"		adapter.setLoggerName(\"LogHandler1\");\r\n" + 
		"		adapter.setLogExpressionString(\"'log msg: ' + payload\");\r\n" + 
		"		return adapter;\r\n" + 
		"	}";
	}
	
	/**
	 * Template for example filter, router and splitter methods on fixed channel names: the filter
	 * always passes, the router always returns "outputChannelToRouter2", and the splitter returns
	 * one placeholder message carrying the input headers.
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
	 * Template for the first transformer step, soapInboundRequestChannel to
	 * soapResponseParseChannel, built on the marshaller() bean; its catch block refers to a field
	 * named logger that the generated class must declare, and the bean is null if marshaller setup
	 * fails.
	 */
	private String generateMarshallingTransformer() {
		return "	@Bean\r\n" + 
				"	@Transformer(inputChannel = \"soapInboundRequestChannel\", outputChannel = \"soapResponseParseChannel\")\r\n" + 
				"	public MarshallingTransformer marshallingTransformer() {\r\n" + 
				"		try {\r\n" + 
				"			return new MarshallingTransformer(marshaller());\r\n" + 
				"		} catch (ParserConfigurationException e) {\r\n" + 
				"			logger.error(e.getMessage());\r\n" + 
				"		}\r\n" + 
				"		return null;\r\n" + 
				"	}";
	}

	/**
	 * Template for the second transformer step, soapResponseParseChannel to logChannel1, which
	 * turns the marshalling result into a String for the logging handler.
	 */
	private String generateResultToStringTransformer() {
		return "	@Bean\r\n" + 
				"	@Transformer(inputChannel = \"soapResponseParseChannel\", outputChannel = \"logChannel1\")\r\n" + 
				"	public ResultToStringTransformer respsonseResultTransfomer() {\r\n" + 
				"		return new ResultToStringTransformer();\r\n" + 
				"	}";
	}
	
	/**
	 * Template for the entry gateway: data passed to sendSoapInboundTrigger goes onto
	 * soapInboundRequestChannel, with request and reply timeouts of 5000 ms.
	 */
	private String generateAmazeSoapMessageGateway() {
		return "	@MessagingGateway(defaultRequestTimeout = \"5000\", defaultReplyTimeout = \"5000\")\r\n" + 
				"	public interface AmazeSoapMessageGateway {\r\n" + 
				"		@Gateway(requestChannel = \"soapInboundRequestChannel\")\r\n" + 
				"		public <T> void sendSoapInboundTrigger(T data);\r\n" + 
				"	}";
	}
	
	/**
	 * The JAXB context path is the package plus ".jaxb.gen", for example
	 * "com.acme.orders.jaxb.gen", so the JAXB classes must exist in that package.
	 */
	private String generateJaxb2Marshaller(final String packageName) {
		return "	@Bean\r\n" + 
				"	public Jaxb2Marshaller marshaller() {\r\n" + 
				"		Jaxb2Marshaller marshaller = new Jaxb2Marshaller();\r\n" + 
				"		marshaller.setContextPath(\""+packageName+".jaxb.gen\");\r\n" + 
				"		return marshaller;\r\n" + 
				"	}";
	}
	
	/**
	 * Each import ends with "\r\n" plus an extra "\n", leaving a blank line between imports; the
	 * last has no terminator because the caller appends one.
	 */
	private String generateConfigImports() {
		return "import org.springframework.context.annotation.Bean;\r\n" + "\n"+
				"import org.springframework.context.annotation.ComponentScan;\r\n"+ "\n"+
				"import org.springframework.context.annotation.Configuration;\r\n"+ "\n"+
				"import org.springframework.integration.annotation.IntegrationComponentScan;\r\n"+ "\n"+
				"import org.springframework.integration.channel.DirectChannel;\r\n"+ "\n"+
				"import org.springframework.integration.config.EnableIntegration;\r\n"+ "\n"+
				"import org.springframework.messaging.MessageChannel;";
	}
	
	/**
	 * Unlike generateAnnotations, this scans only the ".config" subpackage.
	 */
	private String generateConfigAnnotations(final String packageName) {
		return "@Configuration\r\n" + 
				"@ComponentScan(\""+packageName+".config\")\r\n" + 
				"@EnableIntegration\r\n" + 
				"@IntegrationComponentScan(\""+packageName+".config\")";
	}
	
	/**
	 * Each channel template yields a point-to-point DirectChannel bean, so a send runs its
	 * subscriber on the sender's thread.
	 */
	private String generateConfigSoapErrorChannel() { 
		return "	@Bean\r\n" + 
				"	public MessageChannel soapErrorChannel() {\r\n" + 
				"		return new DirectChannel();\r\n" +
				"	}";
	}

	/**
	 * logChannel1 is the channel the result-to-string transformer sends to and the logging handler
	 * reads.
	 */
	private String generateConfigLogChannel1() {
		return "	@Bean\r\n" + 
				"	public MessageChannel logChannel1() {\r\n" + 
				"		return new DirectChannel();\r\n" + 
				"	}";
	}
	
	/**
	 * soapInboundRequestChannel receives what the gateway sends and feeds the marshalling
	 * transformer.
	 */
	private String generateConfigSoapInboundRequestChannel() { 
		return "	@Bean\r\n" + 
				"	public MessageChannel soapInboundRequestChannel() {\r\n" + 
				"		return new DirectChannel();\r\n" + 
				"	}";
	}
	
	/**
	 * soapResponseParseChannel carries the marshalling output to the result-to-string transformer.
	 */
	private String generateConfigSoapResponseParseChannel() {
		return "	@Bean\r\n" + 
				"	public MessageChannel soapResponseParseChannel() {\r\n" + 
				"		return new DirectChannel();\r\n" + 
				"	}";
	}

	/**
	 * This is to invoke update special character.
	 * 
	 * @param s
	 * @return stringS
	 */
	private String updateSplChar(final String s) {
		// replaceAll treats its first argument as a regex, but none of these four characters is
		// special there. "Rock & Roll-Band's" becomes "Rock & Roll_Band's", then "Rock And
		// Roll_Band's", then "Rock_And_Roll_Band's", and finally "Rock_And_Roll_Bands"; because
		// "&" is replaced before spaces, " & " ends up as "_And_".
		return s.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("\'", "");
	}

}
