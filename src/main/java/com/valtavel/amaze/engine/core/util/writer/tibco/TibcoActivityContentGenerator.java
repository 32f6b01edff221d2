/*
 * Turns TIBCO activities into fragments of Java source, returned as strings with CRLF line ends,
 * covering file reading and writing, FTP put, JDBC insert, SOAP and REST calls, XML/Java
 * conversion and a JMS send. Each fragment that contains a catch block fills it from
 * generateErrorData, which returns a generated error tagged with the activity and service names.
 * These fragments refer to names such as inputMessage, messageHolder, env, context and log without
 * declaring them, so they compile only inside a generated method or class that provides those
 * names. TibcoTransition supplies the activity name and, for SOAP and REST, a config map whose
 * values are spliced into the text.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;

import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

/**
 * Builds generated code snippets for individual TIBCO activities.
 */
public class TibcoActivityContentGenerator {
	public String getActivityContent(String activityType, TibcoTransition tibcoTransition, String serviceFolderName,
			String errorChannel) {
		return "";
	}

	/**
	 * Parameter order here is errorChannel, transition, serviceName, which differs from most
	 * sibling generators. The emitted code casts the inputMessage payload to String and parses it
	 * with XmlMapper into a plain Object. A JsonProcessingException makes the snippet return the
	 * generated error.
	 */
	private String generateContentForXmlToJavaActivity(String errorChannel, TibcoTransition tibcoTransition,
			String serviceName) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\r\n");
		stringBuffer.append("XmlMapper xmlMapper = new XmlMapper();\r\n"
				+ "            Object object=null;\r\n"
				+ "            try {\r\n"
				+ "                object = xmlMapper.readValue((String)inputMessage.getPayload(), Object.class);\r\n"
				+ "                \r\n"
				+ "            } catch (JsonProcessingException e) {\r\n"
				+ generateErrorData(errorChannel, serviceName, tibcoTransition.getActivityName()) + "            }    \t\r\n"
				);	
		return stringBuffer.toString();
	}
	
	/**
	 * errorChannel is accepted but never written into the output. The tag joins activity and
	 * service names with "_", so "ParseXML" and "Orders" give "ParseXML_Orders". The fragment uses
	 * e and messageHolder, so it must sit inside a catch clause whose exception variable is named
	 * e.
	 */
	public static String generateErrorData(String errorChannel, String serviceName,String activityName) {
		StringBuffer stringBuffer = new StringBuffer();		
		stringBuffer.append(
				"          return ClazzUtils.generateError(e, messageHolder,\""+activityName+"_"+serviceName+ "\");");
		return stringBuffer.toString();
	}

	private String generateContentForFileReadActivity() {
		// Emits a plain method with no @Bean annotation, and the transformer decodes file content
		// as UTF-8.
		return "public FileToStringTransformer readFileToString() {\r\n"
				+ "FileToStringTransformer transformer = new FileToStringTransformer();\r\n"
				+ "transformer.setCharset(\"UTF-8\");\r\n" + "return transformer;\r\n" + "}";
	}

	private String generateContentForFileGenerateActivity() {

		// The handler listens on the fixed channel "writeFileChannel", and FileExistsMode.REPLACE
		// overwrites an existing file of the same name. The two commented-out setter calls are
		// carried into the output as comments.
		return "@ServiceActivator(inputChannel = \"writeFileChannel\")\r\n"
				+ "public MessageHandler fileWritingMessageHandler() {\r\n"
				+ "FileWritingMessageHandler handler = new FileWritingMessageHandler(new File(\"\"));\r\n"
				+ "handler.setFileExistsMode(FileExistsMode.REPLACE);\r\n"
				+ "//handler.setDeleteSourceFiles(true);\r\n" + "//handler.setExpectReply(false);\r\n"
				+ "return handler;\r\n" + "}";
	}

	private String generateContentForFileCopyActivity() {

		// The snippet is a single Java comment line, so inserting it adds no executable code.
		return "// org.springframework.util.FileCopyUtils use copy method ";
	}

	private String generateContentForListFilesActivity() {
		return "//use " + "FileListFilter" + " class for listing the files";
	}

	/**
	 * The session factory is wrapped in a CachingSessionFactory so FTP sessions are reused across
	 * sends, and port 21 is the standard FTP control port. The send handler writes into the
	 * REMOTE_PUT_DIRECTORY constant and names each remote file from the message's
	 * FileHeaders.FILENAME header. Connection settings are literals inside the emitted text, not
	 * parameters of this method.
	 */
	private String generateContentForFTPPutActivityUI() {
		return "private final String REMOTE_PUT_DIRECTORY = \"targetFolder\";\r\n"
				+ "\r\n"
				+ "\r\n"
				+ "\r\n"
				+ "// https://dlptest.com/ftp-test/ connection details from here.\r\n"
				+ "// test https://ftptest.net/#result\r\n"
				+ "@Bean\r\n"
				+ "public SessionFactory<FTPFile> ftpSessionFactory() {\r\n"
				+ "DefaultFtpSessionFactory sf = new DefaultFtpSessionFactory();\r\n"
				+ "sf.setHost(\"ftp.dlptest.com\");\r\n"
				+ "sf.setUsername(\"dlpuser\");\r\n"
				+ "sf.setPassword(\"xxxxxxxxxxxxxxxxx\");\r\n"
				+ "sf.setPort(21);\r\n"
				+ "return new CachingSessionFactory<FTPFile>(sf);\r\n"
				+ "}\r\n"
				+ "\r\n"
				+ "\r\n"
				+ "\r\n"
				+ "public MessageHandler ftpFileSendHandler() {\r\n"
				+ "FtpMessageHandler handler = new FtpMessageHandler(ftpSessionFactory());\r\n"
				+ "handler.setRemoteDirectoryExpression(new ValueExpression<>(REMOTE_PUT_DIRECTORY));\r\n"
				+ "handler.setCharset(\"utf-8\");\r\n"
				+ "handler.setFileNameGenerator(new FileNameGenerator() {\r\n"
				+ "@Override\r\n"
				+ "public String generateFileName(Message<?> message) {\r\n"
				+ "return (String) message.getHeaders().get(FileHeaders.FILENAME);\r\n"
				+ "\r\n"
				+ "}\r\n"
				+ "\r\n"
				+ "\r\n"
				+ "\r\n"
				+ "});\r\n"
				+ "\r\n"
				+ "return handler;\r\n"
				+ "}";
	}

	private String generateContentForJDBCQueryActivity() {
		// The emitted handler binds the FILENAME header to parameter 1 and the payload, cast to
		// String, to parameter 2 of a fixed INSERT into xmlFileStore. It logs through a log
		// variable, so the host class must define one.
		return "public MessageHandler jdbcQueryMessageHandler(DataSource dataSource) {\r\n"
				+ "JdbcMessageHandler jdbcMessageHandler = new JdbcMessageHandler(dataSource,\r\n"
				+ "\"INSERT INTO xmlFileStore (fileName, content) VALUES (?, ?)\");\r\n"
				+ "jdbcMessageHandler.setPreparedStatementSetter((ps, m) -> {\r\n"
				+ "log.info(\"xmlFileEntryDBChannel ---> receving \" + m);\r\n"
				+ "ps.setString(1, (String) m.getHeaders().get(FileHeaders.FILENAME));\r\n"
				+ "ps.setString(2, (String) m.getPayload());\r\n" + "});\r\n" + "\r\n" + "\r\n" + "\r\n"
				+ "return jdbcMessageHandler;\r\n" + "}";
	}

	private String generateContentForJDBCCallActivity() {
		return "";
	}

	private String generateContentForMailActivityResource() {
		return "";
	}

	private String generateContentForMailEventSourceResource() {
		return "";
	}

	/**
	 * The client type is serviceName + "SOAPConnector", so "Orders" gives OrdersSOAPConnector. The
	 * default URI comes from config values, and the operation name becomes the method called on
	 * the client. The config map must be non-null, or keySet throws.
	 */
	private String generateContentForSOAPSendReceiveUI(TibcoTransition tibcoTransition, String serviceName,
			String errorChannel) {
		StringBuffer stringBuffer = new StringBuffer();
		Map<String, String> soapConfigMap = tibcoTransition.getConfigMap();

		String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
		tibcoProcessName = updateSplChar(tibcoProcessName);
		Set<String> setOfKeys = soapConfigMap.keySet();

		stringBuffer.append("\r\n");
		stringBuffer.append("try {\r\n" + "\t   Jaxb2Marshaller marshaller = new Jaxb2Marshaller();\t\r\n");
		stringBuffer.append("\t   " + serviceName + "SOAPConnector client = new " + serviceName
				+ "SOAPConnector();\r\n" + "        client.setDefaultUri(");
		// Keys are matched case-insensitively, so "EndpointUrl" also counts, and the matching
		// value is wrapped in double quotes. With no such key, setDefaultUri() is emitted with no
		// argument.
		for (String key : setOfKeys) {
			if (key.equalsIgnoreCase("endpointURL")) {
				stringBuffer.append('"' + soapConfigMap.get(key) + '"');
				continue;
			}
			if (key.equalsIgnoreCase("endpointURL")) {
				stringBuffer.append("\t\tmarshaller.setContextPath(");
				continue;
			}
		}

		stringBuffer.append(");\r\n" + "        client.setMarshaller(marshaller);\r\n"
				+ "        client.setUnmarshaller(marshaller);\r\n" + "\t\t\t Object request = new Object();\r\n"				
				+ "\t\t\t Object response = client.");
		// A missing "operation" entry is written as "null", giving the call text null(request).
		stringBuffer.append(
				soapConfigMap.get("operation") + "(request);\r\n");
		stringBuffer
				.append("\t\t    System.out.println(\"Soap response ----->\"+response);\r\n"
				+ "\t\t    final Message<Object> message = MessageBuilder.withPayload(response)" );
		// The SOAP response becomes the payload of a new Message that copies all headers from
		// inputMessage. Any exception falls through to the generated error return.
		stringBuffer.append(".copyHeaders(inputMessage.getHeaders()).build();\r\n" 
				+ "\t\t\treturn message;\r\n"
				+ "\t\t} catch (Exception e) {\r\n"
				+ generateErrorData(errorChannel, serviceName, tibcoTransition.getActivityName()) + "}");
		stringBuffer.append("\r\n");

		return stringBuffer.toString();
	}

	/**
	 * Replacements run in order, and spaces are replaced after "&" becomes "And". So "Order-Entry
	 * & Ship's" becomes "Order_Entry And Ship's", then "Order_Entry_And_Ship's", then
	 * "Order_Entry_And_Ships". A null input throws NullPointerException.
	 */
	private static String updateSplChar(String inputVal) {
		return inputVal.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");

	}

	private String generateContentForMapperActivity() {
		return "";
	}

	private String generateContentForXMLParseActivity() {
		return "";
	}

	/**
	 * In the emitted code, ResultToStringTransformer turns the marshalled Result into a String. A
	 * ParserConfigurationException from the MarshallingTransformer constructor leads to the
	 * generated error return.
	 */
	private String generateContentForXMLRendererActivity(String errorChannel, String serviceName,
			TibcoTransition tibcoTransition) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\r\n");
		stringBuffer.append("// Autowire Jaxb2Marshaller"
				+ " as class variable and import the class\r\n"
				+ "\t    Jaxb2Marshaller jaxb2Marshaller = null;");
		stringBuffer.append("\tMarshallingTransformer marshallingTransformer = null;\r\n"
				+ "        ResultTransformer resultTransformer = new ResultToStringTransformer();\r\n"
				+ "        try {\r\n"
				+ "            marshallingTransformer = new MarshallingTransformer(jaxb2Marshaller, resultTransformer);\r\n"
				+ "        } catch (ParserConfigurationException e) {\r\n"
				+ generateErrorData(errorChannel, serviceName, tibcoTransition.getActivityName()) + "        } ");
		return stringBuffer.toString();
	}

	/**
	 * The emitted code serialises the payload as XML into a StringWriter, and an IOException leads
	 * to the generated error return.
	 */
	private String generateContentForJavaToXmlActivity(String errorChannel, String serviceName,
			TibcoTransition tibcoTransition) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\r\n");
		stringBuffer.append(
				" XmlMapper xmlMapper = new XmlMapper();\r\n" + "            StringWriter stringWriter = new StringWriter();\r\n" + "             try {        \r\n"
				+ "                 xmlMapper.writeValue(stringWriter, inputMessage.getPayload());\r\n"
				+ "            } catch (IOException e) {\r\n"
				+ generateErrorData(errorChannel, serviceName, tibcoTransition.getActivityName()) + "            } ");
		stringBuffer.append("\r\n");
		return stringBuffer.toString();

	}

	private String generateContentForRestActivity(TibcoTransition tibcoTransition, String errorChannel,
			String serviceName) {

		StringBuffer stringBuffer = new StringBuffer();
		Map<String, String> soapConfigMap = tibcoTransition.getConfigMap();
		Set<String> setOfKeys = soapConfigMap.keySet();
		stringBuffer.append("\r\n");
		stringBuffer.append(" /*\r\n"
				+ "\t@Bean\r\n"
				+ "\t@ServiceActivator(inputChannel = \"setAIMDBOutage_channel_UpdateSystemOutage\" )    \r\n"
				+ "\tpublic HttpRequestExecutingMessageHandler restOutboundMessageSend() {\r\n"
				+ "\t    HttpRequestExecutingMessageHandler handler =\r\n"
				+ "\t        new HttpRequestExecutingMessageHandler(env.getProperty(\"RestApiURL\"));    // WADLBaseURL = http://localhost:5675/rest/\r\n"
				+ "\t    handler.setHttpMethod(HttpMethod.GET);\r\n"
				+ "\t    handler.setExpectedResponseType(String.class);\r\n"
				+ "\t    handler.setOutputChannelName(\"end_channel_UpdateSystemOutage\");\r\n"
				+ "\t    return handler;\r\n"
				+ "\t}\r\n"
				+ "\r\n"
				+ "\t*/\r\n"
				);
				stringBuffer.append("\r\n");
				// At runtime the URL comes from the env property RestApiURL.
				stringBuffer.append("  HttpURLConnection conn = null;\r\n" 
				+ "\t\ttry {\r\n" 
				+ "\r\n"
				+ "\t\t\tURL url = new URL(env.getProperty(\"RestApiURL\"));   ");
				// The WADLBaseURL value follows //, so it lands in a line comment and never
				// affects the request. A missing key prints null.
				stringBuffer.append("//\"" + soapConfigMap.get("WADLBaseURL"));
				stringBuffer.append("\r\n");
				
				stringBuffer.append(
				"    \tconn = (HttpURLConnection) url.openConnection();\r\n");
				stringBuffer.append("\t\t\tconn.setRequestMethod(");
				// The restMethodUI value, for example GET, is quoted and passed as the HTTP
				// method.
				stringBuffer.append('"' + soapConfigMap.get("restMethodUI") + '"' + "); \r\n");
				// A status other than 200 throws a RuntimeException inside the generated try, so
				// it also ends in the generated error return. On success, response lines are only
				// printed to standard output.
				stringBuffer
				.append("\t\t\tconn.setRequestProperty(\"Accept\", \"\"); " +
						"// add your content mime type\r\n" 
						+ "\r\n"
						+ "\t\t\tif (conn.getResponseCode() != 200) {\r\n"
						+ "\t\t\t\tthrow new RuntimeException(\"Failed : HTTP error code : \" + conn.getResponseCode());\r\n"
						+ "\t\t\t}\r\n"
						+ "\r\n"
						+ "\t\t\tBufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));\r\n"
						+ "\r\n"
						+ "\t\t\tString output;\r\n"
						+ "\t\t\twhile ((output = br.readLine()) != null) {\r\n"
						+ "\t\t\t\tSystem.out.println(output);\r\n"
						+ "\t\t\t}\r\n"
						+ "\r\n"
						+ "\t\t\tconn.disconnect();\r\n"
						+ "\r\n"
						+ "\t\t} catch (Exception e) {\r\n"
						+ "\r\n"
						+ generateErrorData(errorChannel, serviceName, tibcoTransition.getActivityName()) + "\r\n"
						+ "\t\t}\r\n");
		return stringBuffer.toString();
	}

	private String generateContentForJMSQueueSendActivity() {
		return "generate Content For JMS Queue Send Activity";
	}

	/**
	 * Like the XmlToJava generator, this takes errorChannel first. The emitted code needs a
	 * context variable in scope, and a JMSException leads to the generated error return.
	 */
	private String generateContentForJMSReplyActivity(String errorChannel, TibcoTransition tibcoTransition,
			String serviceName) {

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\r\n");
		// The generated code opens a connection from the context's ConnectionFactory, creates the
		// session from it and sends a fixed text message to the queue named JmsQueueName.
		stringBuffer.append(
				" Connection connection = null;\r\n" + "\tSession session;\r\n" + "\ttry {\r\n"
				+ "\t\tconnection = context.getBean(ConnectionFactory.class).createConnection();\r\n"
				+ "\t\tsession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);\r\n"
				+ "\t\tDestination destination = session.createQueue(\"JmsQueueName\");\r\n"
				+ "\t\tMessageProducer producer = session.createProducer(destination);\r\n"
				+ "\t\tTextMessage message = session.createTextMessage(\"msg\");\r\n"
				+ "\t\tproducer.send(message);\r\n" + "\t\tconnection.close();\r\n" + "\t} catch (JMSException e) {\r\n"
				+ generateErrorData(errorChannel, serviceName, tibcoTransition.getActivityName()) + "\t}\r\n     ");
		return stringBuffer.toString();
	}

	private String generateContentForRVRequestActivity() {
		return "generate Content For RV Request Activity";
	}

	private String generateContentForJSONParserActivity() {
		return "generate Content For JSON Parser Activity";
	}

	private String generateContentForJSONRenderActivity() {
		return "generate Content For JSON Render Activity";
	}

	private String generateContentForThrow() {
		return "generate ContentFor Throw";
	}

	private String generateContentForAssignActivity() {
		return "Assign Activity code ";
	}

}
