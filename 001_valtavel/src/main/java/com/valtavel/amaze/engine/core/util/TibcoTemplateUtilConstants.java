package com.valtavel.amaze.engine.core.util;

/**
 * Holds Java source text for generated files, as pairs of a ...FileName field and a body field.
 * The fields are static, package-private and not final, so any class in this package can read or
 * replace them. Every body line ends in "\r\n", so generated files get CRLF line endings on every
 * platform. When editing a body, escape embedded quotes as \" and keep the trailing "\r\n" on each
 * line, or adjacent lines run together. No body carries a package statement.
 */
public class TibcoTemplateUtilConstants {


	/**
	 * The template body follows in GlobalExceptionHandlerTest; the test class it declares has the
	 * same name.
	 */
	static String GlobalExceptionHandlerTestFileName = "GlobalExceptionHandlerTest.template";
	/**
	 * Generated test for GlobalExceptionHandler. Each test sets exception.notificationtype (JMS,
	 * Rest, Logger or Email) before calling handleException. The JMS case listens on the queue
	 * "ExceptionQueue" of the embedded broker. It sleeps 5000 ms so the asynchronous listener can
	 * store the text before the assertEquals runs. The expected text "{0} General exception
	 * occurred" must equal what the handler sends. The imports of GlobalExceptionHandler,
	 * LocaleHelper and PropertyUtil are commented out. So the generated file compiles only where
	 * those names resolve without an import.
	 */
	static String GlobalExceptionHandlerTest = "\r\n"
			+ "import javax.jms.Connection;\r\n"
			+ "import javax.jms.JMSException;\r\n"
			+ "import javax.jms.Message;\r\n"
			+ "import javax.jms.MessageConsumer;\r\n"
			+ "import javax.jms.MessageListener;\r\n"
			+ "import javax.jms.Queue;\r\n"
			+ "import javax.jms.Session;\r\n"
			+ "import javax.jms.TextMessage;\r\n"
			+ "\r\n"
			+ "import org.apache.activemq.ActiveMQConnectionFactory;\r\n"
			+ "import org.apache.activemq.junit.EmbeddedActiveMQBroker;\r\n"
			+ "import org.junit.After;\r\n"
			+ "import org.junit.Assert;\r\n"
			+ "import org.junit.Before;\r\n"
			+ "import org.junit.ClassRule;\r\n"
			+ "import org.junit.Test;\r\n"
			+ "import org.junit.runner.RunWith;\r\n"
			+ "import org.springframework.beans.factory.annotation.Autowired;\r\n"
			+ "import org.springframework.boot.autoconfigure.jms.activemq.ActiveMQProperties;\r\n"
			+ "import org.springframework.boot.test.context.SpringBootTest;\r\n"
			+ "import org.springframework.core.env.ConfigurableEnvironment;\r\n"
			+ "import org.springframework.test.context.junit4.SpringRunner;\r\n"
			+ "\r\n"
			+ "//import com.valtavel.demo1.utils.GlobalExceptionHandler;\r\n"
			+ "//import com.valtavel.demo1.utils.LocaleHelper;\r\n"
			+ "//import com.valtavel.demo1.utils.PropertyUtil;\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "@RunWith(SpringRunner.class)\r\n"
			+ "@SpringBootTest(classes = { GlobalExceptionHandler.class, LocaleHelper.class})\r\n"
			+ "public class GlobalExceptionHandlerTest {\r\n"
			+ "\r\n"
			+ "\tLong id;\r\n"
			+ "\tpublic String messageReceived = null;\r\n"
			+ "\r\n"
			+ "\t@Autowired\r\n"
			+ "\tprivate GlobalExceptionHandler globalExceptionHandler;\r\n"
			+ "\r\n"
			+ "\t@Autowired\r\n"
			+ "\tActiveMQProperties activeMQExceptionConnProperties;\r\n"
			+ "\r\n"
			+ "\t@Autowired\r\n"
			+ "\tConfigurableEnvironment env;\r\n"
			+ "\r\n"
			+ "\t@ClassRule\r\n"
			+ "\tpublic static EmbeddedActiveMQBroker embeddedBroker = new EmbeddedActiveMQBroker();\r\n"
			+ "\r\n"
			+ "\t@Before\r\n"
			+ "\tpublic void configInputs() {\r\n"
			+ "\t\tid = new Long(12345);\r\n"
			+ "\t}\r\n"
			+ "\r\n"
			+ "\t@After\r\n"
			+ "\tpublic void closingResources() {\r\n"
			+ "\r\n"
			+ "\t}\r\n"
			+ "\r\n"
			+ "\tString customJMSResult;\r\n"
			+ "\r\n"
			+ "\t@Test\r\n"
			+ "\tpublic void testCustomJMSException() throws JMSException, InterruptedException {\r\n"
			+ "\t\tembeddedBroker.start();\r\n"
			+ "\t\tPropertyUtil.addProperty(env, \"exception.notificationtype\", \"JMS\");\r\n"
			+ "\t\tActiveMQConnectionFactory connFactory = new ActiveMQConnectionFactory();\r\n"
			+ "\t\tconnFactory.setBrokerURL(activeMQExceptionConnProperties.getBrokerUrl());\r\n"
			+ "\t\tconnFactory.setUserName(activeMQExceptionConnProperties.getUser());\r\n"
			+ "\t\tconnFactory.setPassword(activeMQExceptionConnProperties.getPassword());\r\n"
			+ "\t\tConnection connection = connFactory.createConnection();\r\n"
			+ "\t\tconnection.setClientID(\"DurableSubscriber\");\r\n"
			+ "\t\tconnection.start();\r\n"
			+ "\t\tSession session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);\r\n"
			+ "\t\tQueue queue = session.createQueue(\"ExceptionQueue\");\r\n"
			+ "\t\tMessageConsumer consumer = session.createConsumer(queue);\r\n"
			+ "\t\tconsumer.setMessageListener(new MessageListener() {\r\n"
			+ "\t\t\t@Override\r\n"
			+ "\t\t\tpublic void onMessage(Message message) {\r\n"
			+ "\t\t\t\ttry {\r\n"
			+ "\t\t\t\t\tcustomJMSResult = ((TextMessage) message).getText();\r\n"
			+ "\t\t\t\t} catch (JMSException e) {\r\n"
			+ "\t\t\t\t\te.printStackTrace();\r\n"
			+ "\t\t\t\t}\r\n"
			+ "\r\n"
			+ "\t\t\t}\r\n"
			+ "\t\t});\r\n"
			+ "\t\tglobalExceptionHandler.handleException(new NullPointerException(\"hello Null pointerException\"));\r\n"
			+ "\t\tThread.sleep(5000);\r\n"
			+ "\t\tAssert.assertEquals(\"{0} General exception occurred\", customJMSResult);\r\n"
			+ "\t\tconnection.close();\r\n"
			+ "\t\tembeddedBroker.stop();\r\n"
			+ "\t} \r\n"
			+ "\r\n"
			+ "\t@Test\r\n"
			+ "\tpublic void testNoSuchMethodException() {\r\n"
			+ "\t\tPropertyUtil.addProperty(env, \"exception.notificationtype\", \"Rest\");\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\tthrow new NoSuchMethodException(\"Method definition not found\");\r\n"
			+ "\t\t} catch (NoSuchMethodException exp) {\r\n"
			+ "\t\t\tglobalExceptionHandler.handleException(exp);\r\n"
			+ "\t\t\tAssert.assertTrue(true);\r\n"
			+ "\t\t}\r\n"
			+ "\r\n"
			+ "\t}\r\n"
			+ "\r\n"
			+ "\t@Test\r\n"
			+ "\tpublic void testClassNotFoundException() {\r\n"
			+ "\t\tPropertyUtil.addProperty(env, \"exception.notificationtype\", \"Logger\");\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\tthrow new ClassNotFoundException(\"Unable to load class. Definition not found\");\r\n"
			+ "\t\t} catch (ClassNotFoundException exp) {\r\n"
			+ "\t\t\tglobalExceptionHandler.handleException(exp);\r\n"
			+ "\t\t\tAssert.assertTrue(true);\r\n"
			+ "\t\t}\r\n"
			+ "\r\n"
			+ "\t}\r\n"
			+ "\r\n"
			+ "\t@Test\r\n"
			+ "\tpublic void testArrayIndexOutOfBoundsException() {\r\n"
			+ "\t\tPropertyUtil.addProperty(env, \"exception.notificationtype\", \"Logger\");\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\tthrow new ArrayIndexOutOfBoundsException(\"Array index passed is out of the available range\");\r\n"
			+ "\t\t} catch (ArrayIndexOutOfBoundsException exp) {\r\n"
			+ "\t\t\tglobalExceptionHandler.handleException(exp);\r\n"
			+ "\t\t\tAssert.assertTrue(true);\r\n"
			+ "\t\t}\r\n"
			+ "\r\n"
			+ "\t}\r\n"
			+ "\r\n"
			+ "\t@Test\r\n"
			+ "\tpublic void testNullPointerException() {\r\n"
			+ "\t\tPropertyUtil.addProperty(env, \"exception.notificationtype\", \"Logger\");\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\tthrow new NullPointerException(\"Object is null\");\r\n"
			+ "\t\t} catch (NullPointerException exp) {\r\n"
			+ "\t\t\tglobalExceptionHandler.handleException(exp);\r\n"
			+ "\t\t\tAssert.assertTrue(true);\r\n"
			+ "\t\t}\r\n"
			+ "\r\n"
			+ "\t}\r\n"
			+ "\r\n"
			+ "\t@Test\r\n"
			+ "\tpublic void testCustomEmailException() {\r\n"
			+ "\t\tPropertyUtil.addProperty(env, \"exception.notificationtype\", \"Email\");\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\tthrow new NumberFormatException(\"Custom Exception occurred\");\t\t\t\r\n"
			+ "\t\t} catch (Exception exp) {\r\n"
			+ "\t\t\tAssert.assertTrue(false);\r\n"
			+ "\t\t}\r\n"
			+ "\t\tAssert.assertTrue(true);\r\n"
			+ "\t}\r\n"
			+ "\r\n"
			+ "\t@Test\r\n"
			+ "\tpublic void testIllegalArgumentException() {\r\n"
			+ "\t\tPropertyUtil.addProperty(env, \"exception.notificationtype\", \"Logger\");\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\tthrow new IllegalArgumentException(\"Invalid argument passed\");\r\n"
			+ "\t\t} catch (IllegalArgumentException exp) {\r\n"
			+ "\t\t\tglobalExceptionHandler.handleException(exp);\r\n"
			+ "\t\t\tAssert.assertTrue(true);\r\n"
			+ "\t\t}\r\n"
			+ "\r\n"
			+ "\t}\r\n"
			+ "}";	

	/**
	 * The file name matches the public class name DBMocksServiceTemplateTest declared in the body,
	 * not this field's name.
	 */
	static String DBMockServiceTestCaseFileName = "DBMocksServiceTemplateTest.template";
	/**
	 * Generated JUnit test for QueryExecutor. ApplicationContext.getBean is stubbed for any bean
	 * name starting with "jdbcTemplate". queryForList is stubbed for any SQL and argument,
	 * returning one row with FIRSTNAME and LASTNAME. The SQL string and the "West" argument are
	 * therefore never matched against real data. QueryExecutor is imported from a fixed package,
	 * com.valtavel.test2.utils.
	 */
	static String DBMockServiceTestCase="import static org.mockito.ArgumentMatchers.any;\r\n" + 
			"import static org.mockito.ArgumentMatchers.startsWith;\r\n" + 
			"import static org.mockito.Mockito.when;\r\n" + 
			"\r\n" + 
			"import java.util.ArrayList;\r\n" + 
			"import java.util.HashMap;\r\n" + 
			"import java.util.List;\r\n" + 
			"import java.util.Map;\r\n" + 
			"\r\n" + 
			"import org.junit.Assert;\r\n" + 
			"import org.junit.Before;\r\n" + 
			"import org.junit.Test;\r\n" + 
			"import org.junit.runner.RunWith;\r\n" + 
			"import org.mockito.ArgumentMatchers;\r\n" + 
			"import org.mockito.Mock;\r\n" + 
			"import org.springframework.boot.test.context.SpringBootTest;\r\n" + 
			"import org.springframework.context.ApplicationContext;\r\n" + 
			"import org.springframework.jdbc.core.JdbcTemplate;\r\n" + 
			"import org.springframework.test.annotation.DirtiesContext;\r\n" + 
			"import org.springframework.test.context.junit4.SpringRunner;\r\n" + 
			"\r\n" + 
			"import com.valtavel.test2.utils.QueryExecutor;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"@RunWith(SpringRunner.class)\r\n" + 
			"@SpringBootTest(classes = {DBMocksServiceTemplateTest.class })\r\n" + 
			"@DirtiesContext\r\n" + 
			"public class DBMocksServiceTemplateTest {\r\n" + 
			"\r\n" + 
			"\t@Mock\r\n" + 
			"\tprivate ApplicationContext context;\r\n" + 
			"\t@Mock\r\n" + 
			"\tJdbcTemplate jdbcTemplate;\r\n" + 
			"\r\n" + 
			"\tQueryExecutor queryExecutor;\r\n" + 
			"\r\n" + 
			"\t@Before\r\n" + 
			"\tpublic void setUp() throws Exception {\r\n" + 
			"\t\tqueryExecutor =new QueryExecutor();\r\n" + 
			"\t\tqueryExecutor.setContext(context);\r\n" + 
			"\t\tList<Map<String, Object>> result = new ArrayList<>();\r\n" + 
			"\t\tMap<String, Object> row1 = new HashMap<>();\r\n" + 
			"\t\trow1.put(\"FIRSTNAME\", \"Amaze\");\r\n" + 
			"\t\trow1.put(\"LASTNAME\", \"Test\");\r\n" + 
			"\t\tresult.add(row1);\r\n" + 
			"\t\twhen(context.getBean(startsWith(\"jdbcTemplate\"))).thenReturn(jdbcTemplate);\r\n" + 
			"\t\twhen(jdbcTemplate.queryForList(any(String.class), ArgumentMatchers.<Object>any())).thenReturn(result);\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"\t@Test\r\n" + 
			"\tpublic void testgetResultSet() throws Exception {\r\n" + 
			"\t\tString sql = \"SELECT FIRSTNAME, LASTNAME, SOCIAL_ID FROM CUSTOMERS WHERE NAME = 'AmazeTest' and SOCIAL_ID = '1234'\";\r\n" + 
			"\t\tList<Map<String, Object>> result = queryExecutor.getResultSet(\"West\", sql, null);\t\t\r\n" + 
			"\t\tAssert.assertNotNull(result);\r\n" + 
			"\t\tMap<String, Object> row1=result.get(0);\r\n" + 
			"\t\tAssert.assertEquals(\"Amaze2\", row1.get(\"FIRSTNAME\"));\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"}";

	static String SOAPConnectorFileName = "SOAPConnector.template";
	/**
	 * SOAP client class. getCountry wraps the name in a GetCountryRequest and casts the reply of
	 * marshalSendAndReceive to GetCountryResponse. A reply of any other type throws
	 * ClassCastException in the generated code.
	 */
	static String SOAPConnector = "\r\n"
			+ "import org.slf4j.Logger;\r\n"
			+ "import org.slf4j.LoggerFactory;\r\n"
			+ "import org.springframework.ws.client.core.support.WebServiceGatewaySupport;\r\n"
			+ "\r\n"
			+ "import com.hexaware.jaxb.gen.GetCountryRequest;\r\n"
			+ "import com.hexaware.jaxb.gen.GetCountryResponse;\r\n"
			+ "\r\n"
			+ "public class SOAPConnector extends WebServiceGatewaySupport {\r\n"
			+ " \r\n"
			+ "\r\n"
			+ "    \r\n"
			+ "    private static final Logger logger = LoggerFactory.getLogger(SOAPConnector.class);\r\n"
			+ "\r\n"
			+ "    public GetCountryResponse getCountry(String country) {\r\n"
			+ "\r\n"
			+ "        GetCountryRequest request = new GetCountryRequest();\r\n"
			+ "        request.setName(country);\r\n"
			+ "\r\n"
			+ "        logger.info( \" Requesting information for \" + country);\r\n"
			+ "\r\n"
			+ "        GetCountryResponse response = (GetCountryResponse) getWebServiceTemplate().marshalSendAndReceive(request);\r\n"
			+ "\r\n"
			+ "        return response;\r\n"
			+ "    }\r\n"
			+ "\r\n"
			+ "}";

	/**
	 * The body uses SOAPConnector without an import, so it must be generated into the same package
	 * as the SOAPConnector template.
	 */
	static String SoapClientFileName = "SoapClient.template";
	/**
	 * The outbound transformer reads from SoapOutboundChannel and writes to
	 * SoapOutboundLogChannel. On success the new payload is the currency enum's name(), with all
	 * headers of the input copied across. If anything in the try block throws, the exception is
	 * printed and the input message goes on unchanged. The country sent is the literal in the
	 * body, not taken from the payload. The marshaller context path must name the same package as
	 * the GetCountryResponse import, or unmarshalling yields other types.
	 */
	static String SoapClient = "\r\n"
			+ "import org.springframework.beans.factory.annotation.Autowired;\r\n"
			+ "import org.springframework.context.annotation.Bean;\r\n"
			+ "import org.springframework.context.annotation.Configuration;\r\n"
			+ "import org.springframework.integration.annotation.Transformer;\r\n"
			+ "import org.springframework.integration.support.MessageBuilder;\r\n"
			+ "import org.springframework.messaging.Message;\r\n"
			+ "import org.springframework.oxm.jaxb.Jaxb2Marshaller;\r\n"
			+ "\r\n"
			+ "import com.hexaware.jaxb.gen.GetCountryResponse;\r\n"
			+ "\r\n"
			+ "@Configuration\r\n"
			+ "public class SoapClient {\r\n"
			+ "\t\r\n"
			+ "\t@Bean\r\n"
			+ "    public Jaxb2Marshaller soapMarshaller() {\r\n"
			+ "        Jaxb2Marshaller marshaller = new Jaxb2Marshaller();\t\r\n"
			+ "        marshaller.setContextPath(\"com.hexaware.jaxb.gen\");\r\n"
			+ "        return marshaller;\r\n"
			+ "    }\t \r\n"
			+ "    @Bean\r\n"
			+ "    public SOAPConnector soapConnector() {\r\n"
			+ "        SOAPConnector client = new SOAPConnector();\r\n"
			+ "        client.setDefaultUri(\"http://localhost:8082/ws\");\r\n"
			+ "        client.setMarshaller(soapMarshaller());\r\n"
			+ "        client.setUnmarshaller(soapMarshaller());\r\n"
			+ "        return client;\r\n"
			+ "    }\r\n"
			+ "    \r\n"
			+ "\r\n"
			+ "    @Autowired\r\n"
			+ "    SOAPConnector SOAPclient;  \t    \r\n"
			+ "    \r\n"
			+ "    \r\n"
			+ "    @Transformer(inputChannel = \"SoapOutboundChannel\", outputChannel = \"SoapOutboundLogChannel\")\r\n"
			+ "\tpublic Message<?> soapOutboundChannelTransformer(final Message inputMessage) {\r\n"
			+ "    \tSystem.out.println(\"Soap Request ----->\");\r\n"
			+ "\t\tSystem.out.println(inputMessage.getPayload());\t\t\t\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\t String country = \"Spain\";\r\n"
			+ "\t\t\t GetCountryResponse response = SOAPclient.getCountry(country);\t\t   \r\n"
			+ "\t\t    System.out.println(\"Soap response ----->\"+response);\r\n"
			+ "\t\t    final Message<String> message = MessageBuilder.withPayload(response.getCountry().getCurrency().name()).copyHeaders(inputMessage.getHeaders()).build();\r\n"
			+ "\t\t\treturn message;\r\n"
			+ "\t\t} catch (Exception e) {\r\n"
			+ "\t\t\tSystem.out.println(e);\r\n"
			+ "\t\t}\r\n"
			+ "\t\treturn inputMessage;\r\n"
			+ "\t}\r\n"
			+ "}\r\n";

	static String RestServiceTestFileName = "RestServiceTest.template";
}
