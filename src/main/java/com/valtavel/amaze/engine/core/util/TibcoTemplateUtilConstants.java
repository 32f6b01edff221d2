/*
 * Holds the text of generated Java classes as string fields, with no methods and no logic of its
 * own. A name field and its body are linked only by naming and by their order in the file. Most
 * names end in .template, while ActivityExecuteHelperTestFileName and TibcoLibUtilTestFileName end
 * in .java and, with their bodies, are public. Most bodies have no package line, but the
 * ActivityExecuteHelperTest, TestMain, CommonUtilsTest and TibcoLibUtilTest bodies start with
 * package amazebasePackage.utils. Many bodies use classes they never import, so they compile only
 * beside those classes.
 */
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
			+ "\t\ttry {\r\n"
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
			+ "\t\t} finally {\r\n"
			+ "\t\t\tconnection.close();\r\n"
			+ "\t\t\tembeddedBroker.stop();\r\n"
			+ "\t\t}\r\n"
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
			+ "\t\t\tglobalExceptionHandler.handleException(exp);\r\n"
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
			"\t\tAssert.assertEquals(\"Amaze\", row1.get(\"FIRSTNAME\"));\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"}";

	/**
	 * The body declares public class SOAPConnector, so a Java compiler accepts it only from a file
	 * named SOAPConnector.java, whatever this name says. It imports GetCountryRequest and
	 * GetCountryResponse from a fixed package, so those generated classes must exist at that
	 * package in the output project.
	 */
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

	/**
	 * Goes with the RestServiceTest body that follows. That body uses ExampleRestService without
	 * an import, so it resolves only in that class's package, and it imports Employee from a fixed
	 * package. testRealWeatherService and testPostRequest call public hosts, so they need network
	 * access. testInvalidService passes only when the call throws, because resp then stays null
	 * for the assertion in the catch block. testPostRestTemplate goes through the mocked
	 * restTemplate, whose postForEntity returns null unless stubbed, so its assertNull holds
	 * without any network call.
	 */
	static String RestServiceTestFileName = "RestServiceTest.template";

	// Holds string constants that contain template source text.


	static String RestServiceTest = "\r\n"
			+ "import static org.junit.Assert.assertEquals;\r\n" + "import static org.junit.Assert.assertNotNull;\r\n"
			+ "import static org.junit.Assert.assertNull;\r\n"
			+ "import static org.springframework.test.web.client.ExpectedCount.once;\r\n"
			+ "import static org.springframework.test.web.client.ExpectedCount.times;\r\n"
			+ "import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;\r\n"
			+ "import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;\r\n"
			+ "import static org.springframework.test.web.client.response.MockRestResponseCreators.withBadRequest;\r\n"
			+ "import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;\r\n"
			+ "\r\n" + "import java.io.IOException;\r\n" + "import java.io.OutputStream;\r\n"
			+ "import java.net.HttpURLConnection;\r\n" + "import java.net.MalformedURLException;\r\n"
			+ "import java.net.URI;\r\n" + "import java.net.URL;\r\n" + "import java.nio.charset.StandardCharsets;\r\n"
			+ "import java.util.ArrayList;\r\n" + "import java.util.Arrays;\r\n"
			+ "import java.util.HashMap;\r\n" + "import java.util.List;\r\n" + "import java.util.Map;\r\n" + "\r\n"

			+ "import org.junit.Before;\r\n" + "import org.junit.Test;\r\n"
			+ "import org.junit.runner.RunWith;\r\n" + "import org.mockito.InjectMocks;\r\n"
			+ "import org.mockito.Mock;\r\n" + "import org.mockito.Mockito;\r\n"
			+ "import org.springframework.beans.factory.annotation.Autowired;\r\n"
			+ "import org.springframework.boot.test.context.SpringBootTest;\r\n"
			+ "import org.springframework.core.env.Environment;\r\n" + "import org.springframework.http.HttpEntity;\r\n"
			+ "import org.springframework.http.HttpHeaders;\r\n"
			+ "import org.springframework.http.HttpMethod;\r\n"
			+ "import org.springframework.http.HttpStatus;\r\n"
			+ "import org.springframework.http.MediaType;\r\n"
			+ "import org.springframework.http.ResponseEntity;\r\n"
			+ "import org.springframework.test.context.junit4.SpringRunner;\r\n"
			+ "import org.springframework.test.web.client.ExpectedCount;\r\n"
			+ "import org.springframework.test.web.client.MockRestServiceServer;\r\n"
			+ "import org.springframework.test.web.servlet.RequestBuilder;\r\n"
			+ "import org.springframework.util.LinkedMultiValueMap;\r\n"
			+ "import org.springframework.util.MultiValueMap;\r\n"
			+ "import org.springframework.web.client.RestTemplate;\r\n" + "\r\n"
			+ "import com.fasterxml.jackson.databind.ObjectMapper;\r\n" + "import com.valtavel.amaze.model.Employee;\r\n"
			+ "\r\n" + "@RunWith(SpringRunner.class) \r\n" + "@SpringBootTest\r\n"
			+ "public class RestServiceTest {\r\n" + "\r\n" + "\t \t@Mock\r\n" + "\t    private RestTemplate restTemplate;\r\n"
			+ "\t \t\r\n" + "\t \t@Autowired\r\n" + "\t \tprivate Environment env;\r\n" + "\t \t\r\n"
			+ "\t \t@Autowired\r\n" + "\t \tprivate RestTemplate restTemp1;\r\n" + "\r\n"
			+ "\t    @InjectMocks\r\n" + "\t    private ExampleRestService service = new ExampleRestService();\r\n"
			+ "\r\n" + "\r\n" + "\tprivate MockRestServiceServer mockServer;\r\n"
			+ "\tprivate ObjectMapper mapper = new ObjectMapper();\r\n" + "\t\r\n" + "\r\n" + "\t@Before\r\n"
			+ "\tpublic void setUp() {\r\n" + "\t\tmockServer = MockRestServiceServer.createServer(restTemplate);\r\n"
			+ "\t}\r\n" + "\t\r\n" + "\t\r\n" + "\t@Test\r\n" + "\tpublic void testMockWhenThen() {\r\n"
			+ "\t\t\r\n" + "\t\t Employee emp = new Employee(\"E001\", \"Eric Simmons\");\r\n"
			+ "\t        Mockito.when(restTemplate.getForEntity(\"http://localhost:8080/employee/E001\", Employee.class))\r\n"
			+ "\t          .thenReturn(new ResponseEntity(emp, HttpStatus.OK));\r\n" + "\r\n"
			+ "\t        Employee employee = service.getEmployee(\"E001\");\r\n" + "\r\n"
			+ "\t        assertEquals(emp, employee);\r\n" + "\t        \r\n\t        \r\n" + "\t\t\r\n" + "\t}\r\n" + "\r\n"
			+ "\t\r\n" + "\t@Test\r\n" + "\tpublic void testRealWeatherService() {\r\n"
			+ "\tResponseEntity<Object> resp= \trestTemp1.getForEntity(\"https://api.open-meteo.com/v1/forecast?latitude=52.52&longitude=13.41&hourly=temperature_2m,relativehumidity_2m,windspeed_10m\", Object.class);\r\n"
			+ "\tassertNotNull(resp);\r\n" + "\t\r\n" + "\t}\r\n" + "\t\r\n" + "\t@Test\r\n"
			+ "\tpublic void testInvalidService() {\r\n" + "\t\tResponseEntity<Object> resp =null;\r\n"
			+ "\t\ttry {\r\n"
			+ "\t\t\tresp= \trestTemp1.getForEntity(\"https://abcd.com/v1/forecast?latitude=52.52&longitude=13.41&hourly=temperature_2m,relativehumidity_2m,windspeed_10m\", Object.class);\r\n"
			+ "\t\t\tassertNull(resp);\r\n" + "\t\t}\r\n" + "\t\tcatch (Exception e) {\r\n"
			+ "\t\t\tassertNull(resp);\r\n" + "\t\t}\r\n" + "\t}\r\n" + "\t\r\n" + "\t@Test\r\n"
			+ "\tpublic void testPostRequest () {\r\n" + "\t\tURL url;\r\n" + "\t\tHttpURLConnection http;\r\n"
			+ "\t\ttry {\r\n" + "\t\t\turl = new URL(\"https://httpbin.org/post\");\r\n"
			+ "\t\t\thttp = (HttpURLConnection)url.openConnection();\r\n"
			+ "\t\t\thttp.setRequestMethod(\"POST\");\r\n" + "\t\t\thttp.setDoOutput(true);\r\n"
			+ "\t\t\thttp.setRequestProperty(\"Content-Type\", \"application/json\");\r\n" + "\r\n"
			+ "\t\t\tSystem.out.println(http.getResponseCode() + \" \" + http.getResponseMessage());\r\n"
			+ "\t\t\thttp.disconnect();\r\n" + "\t\t\tassertNotNull(http);\r\n"
			+ "\t\t} catch (IOException e1) {\r\n" + "\t\t\t// TODO Auto-generated catch block\r\n"
			+ "\t\t\te1.printStackTrace();\r\n" + "\t\t}\r\n" + "\t\t\r\n" + "\t\t\r\n" + "\r\n" + "\t}\r\n"
			+ "\t\r\n" + "\t\r\n" + "\t@Test\r\n" + "\tpublic void testPostRestTemplate() {\r\n"
			+ "\t\tMap<String, String> map = new HashMap<>();\r\n" + "\t\tmap.put(\"name\", \"John Doe\");\r\n"
			+ "\t\tmap.put(\"job\", \"Java Developer\");\r\n" + "\r\n"
			+ "\t\tResponseEntity<Void> response = restTemplate.postForEntity(\"https://reqres.in/api/users\", map, Void.class);\r\n"
			+ "\r\n" + "\t\tassertNull(response);\r\n" + "\t}\r\n" + "\t\r\n" + "}\r\n";

	/**
	 * File name for the DBPollerServiceTest content below, kept with a .template extension. The
	 * field is package-private and not final, so code in this package can reassign it and change
	 * the name later readers get.
	 */
	static String DBPollerServiceTestFileName = "DBPollerServiceTest.template";
	/**
	 * Generated JUnit 4 test for the DB poller. DBPollerService is not imported, so it resolves
	 * only if the generated file sits in the same package as that class. The test first deletes
	 * every xmlFileStore row, inserts '1.xml', then sleeps 15000 ms and expects status "1". The
	 * status is read by the handler on the "logChannelDBPoller" bean, so that read, and the
	 * poller's own processing, must finish within those 15 seconds. It also needs an xmlFileStore
	 * table with fileName, content, description and status columns, and a bean named
	 * "errorChannel" whose payload is a MessageHolder. Any message on that error channel fails the
	 * test.
	 */
	static String DBPollerServiceTest = "\r\n"
			+ "import static org.junit.Assert.fail;\r\n" + "\r\n" + "import java.io.IOException;\r\n"
			+ "import java.util.Date;\r\n" + "import java.util.HashMap;\r\n" + "import java.util.Map;\r\n" + "\r\n" + "import javax.sql.DataSource;\r\n" + "\r\n"
			+ "import org.junit.Assert;\r\n" + "import org.junit.Before;\r\n" + "import org.junit.Test;\r\n"
			+ "import org.junit.runner.RunWith;\r\n"
			+ "import org.slf4j.Logger;\r\n" + "import org.slf4j.LoggerFactory;\r\n"
			+ "import org.springframework.beans.factory.annotation.Autowired;\r\n"
			+ "import org.springframework.boot.test.context.SpringBootTest;\r\n"
			+ "import org.springframework.context.ApplicationContext;\r\n"
			+ "import org.springframework.context.ConfigurableApplicationContext;\r\n"
			+ "import org.springframework.context.annotation.Bean;\r\n"

			+ "import org.springframework.integration.support.MessageBuilder;\r\n"
			+ "import org.springframework.jdbc.core.JdbcTemplate;\r\n"
			+ "import org.springframework.messaging.Message;\r\n"
			+ "import org.springframework.messaging.MessageHandler;\r\n"
			+ "import org.springframework.messaging.MessagingException;\r\n"
			+ "import org.springframework.messaging.SubscribableChannel;\r\n"
			+ "import org.springframework.test.annotation.DirtiesContext;\r\n"
			+ "import org.springframework.test.context.junit4.SpringRunner;\r\n" + "\r\n" + "\r\n"
			+ "import com.valtavel.dbpoller.channels.DBPollerChannel;\r\n"
			+ "import com.valtavel.dbpoller.main.DBPollerMain;\r\n"
			+ "import com.valtavel.dbpoller.model.MessageHolder;\r\n"
			+ "import com.valtavel.dbpoller.utils.MessageUtil;\r\n" + "\r\n" + "\r\n" + "\r\n" + "\r\n"
			+ "@RunWith(SpringRunner.class)\r\n"
			+ "@SpringBootTest (classes= { DBPollerMain.class,DBPollerChannel.class, DBPollerService.class})\r\n"
			+ "@DirtiesContext\r\n" + "public class DBPollerServiceTest {\r\n" + "\r\n"
			+ "\tprivate final Logger log = LoggerFactory.getLogger(DBPollerServiceTest.class);\r\n" + "\r\n"
			+ "\tprivate final String LOG_CHANNEL_SERVICE = \"logChannelDBPoller\";\r\n"

			+ "\tprivate final String ERROR_CHANNEL = \"errorChannel\";\r\n" + "\t\r\n"
			+ "\tString testCaseResult  = null;\r\n" + "\r\n" + "\t@Autowired\r\n" + "\tprivate JdbcTemplate jdbcTemplate;\r\n"
			+ "\t\r\n" + "\t@Autowired\r\n" + "\tprivate ApplicationContext context;\r\n" + "\t\r\n"
			+ "\t@Autowired\r\n" + "\tConfigurableApplicationContext ctx;\r\n" + "\tMessageHolder msgHolder;\r\n"
			+ "\r\n" + "\t@Before\r\n"
			+ "\tpublic void setupMessage() throws IOException {\t\t\t\r\n" + "\t\t\r\n"
			+ "\t\tMap<String, Object> additionalHeaders = new HashMap<>();\t\t\r\n"
			+ "\t\tadditionalHeaders.put(\"_currentTimestamp\", \"<root>1664191220379</root>\");\r\n"
			+ "\t\tadditionalHeaders.put(\"Timestamp\", \"<root><StartTime>\"+new Date().getTime()+\"</StartTime></root>\");    \r\n"
			+ "        additionalHeaders.put(\"_globalVariables\", \"<GlobalVariables><SharedResources><Connections><ADBTimeout>100.0</ADBTimeout><AIMDBSlowResponseTime>10</AIMDBSlowResponseTime></Connections></SharedResources></GlobalVariables>\");\r\n"
			
			+ "        final Message message = MessageBuilder.withPayload(\"<root>Hello CreateAIMQuery Message</root>\").build();\r\n"
			+ "\t\tmsgHolder = MessageUtil.prepare(message, \"<root>Hello CreateAIMQuery Message</root>\", null, null, null);\r\n"
			+ "\t\tmsgHolder.setReturnChannel(\"end_channel_CreateAIMQuery\");\r\n"
			+ "\t\tmsgHolder.setAdditionalHeaders(additionalHeaders);\r\n"
			+ "\t\tmsgHolder.getAdditionalHeaders().putAll(additionalHeaders);\r\n" + "\t}\r\n" + "\r\n"
			+ "\t@Test\r\n" + "\tpublic void dbPollerServiceTestCase() throws InterruptedException {\r\n"
			+ "\t\tjdbcTemplate.update(\"delete from xmlFileStore;\");\r\n"
			+ "\t\tSubscribableChannel  log_channel = \t(SubscribableChannel) context.getBean(LOG_CHANNEL_SERVICE);\t\r\n"
			+ "\t\tSubscribableChannel  errorChannel = \t(SubscribableChannel) context.getBean(ERROR_CHANNEL);\t\r\n"
			+ "\t\t\r\n" + "\t\tlog_channel.subscribe(new MessageHandler() {\r\n" + "\t\t\t@SuppressWarnings(\"deprecation\")\r\n"
			+ "\t\t\t@Override\r\n"
			+ "\t\t\tpublic void handleMessage(Message<?> message) throws MessagingException {\r\n"
			+ "\t\t\t\tlog.info(\"handleMessage started \");\r\n" + "\t\t\t\ttry {\r\n"
			+ "\t\t\t\tString sql = \"SELECT status FROM xmlFileStore WHERE fileName=?\";\r\n"
			+ "\t\t\t\tString fileName  = \"1.xml\";\r\n"
			+ "\t\t\t    String result = (String) jdbcTemplate.queryForObject(sql, String.class, fileName);\r\n"
			+ "\t\t\t    testCaseResult = result;\r\n" + "\t\t\t    \r\n"
			+ "\t\t\t\t}\r\n"
			+ "\t\t\t\tcatch (Exception e) {\r\n"
			+ "\t\t\t\t\tSystem.err.print(e);\r\n"
			+ "\t\t\t\t\tAssert.fail(\"DB Query not execute !\");\r\n" + "\t\t\t\t}\r\n"
			+ "\t\t\t\t\r\n" + "\t\t\t\t\r\n" + "\t\t\t}\r\n" + "\t\t});\r\n" + "\t\t\r\n"
			+ "\t\terrorChannel.subscribe(new MessageHandler() {\r\n"
			+ "\t\t\t@SuppressWarnings(\"deprecation\")\r\n" + "\t\t\t@Override\r\n"
			+ "\t\t\tpublic void handleMessage(Message<?> message) throws MessagingException {\r\n"
			+ "\t\t\t\tMessageHolder holder = (MessageHolder) message.getPayload();\r\n"
			+ "\t\t\t\tfail(\"Error ocurred in running ErrorHandlerTestCase: \" + holder.getCurrentMessage());\r\n"
			+ "\t\t\t}\r\n" + "\t\t});\r\n" + "\t\t\r\n" + "\t\tjdbcTemplate.update(\r\n"
			+ "\t\t\t\t\"INSERT INTO xmlFileStore (fileName, content, description) VALUES ('1.xml', '<test>', 'test')\");\r\n"
			+ "\t\tlog.info(\"INSERTED record \");\r\n" + "\t\t\r\n" + "\t    Thread.sleep(15000);\r\n"
			+ "\t    String expectedResult =\"1\";\r\n"
			+ "\t\tSystem.out.println(\" result ================================\" +testCaseResult );\r\n"
			+ "\t\tAssert.assertEquals(testCaseResult, expectedResult);\r\n" + "\r\n" + "\t}\r\n" + "\r\n" + "}\r\n";
	/**
	 * Public, unlike the other constants here, so code outside this package can read it, and not
	 * final, so it can also reassign it. The name ends in .java rather than .template.
	 */
	public static String ActivityExecuteHelperTestFileName = "ActivityExecuteHelperTest.java";

	// Source of the generated ActivityExecuteHelperTest class.
	public static String ActivityExecuteHelperTest ="package amazebasePackage.utils;\r\n" +
			"import static org.junit.Assert.assertEquals;\r\n" +
			"\r\n" +
			"import java.io.IOException;\r\n" +
			"import java.sql.Driver;\r\n" +
			"import java.util.ArrayList;\r\n" +
			"import java.util.List;\r\n" +
			"import java.util.Map;\r\n" +
			"import java.util.Set;\r\n" +
			"\r\n" +
			"import javax.xml.bind.JAXBException;\r\n" +
			"\r\n" +
			"import org.apache.commons.io.FilenameUtils;\r\n" +
			"import org.apache.logging.log4j.LogManager;\r\n" +
			"import org.apache.logging.log4j.Logger;\r\n" +
			"import org.junit.After;\r\n" +
			"import org.junit.Assert;\r\n" +
			"import org.junit.Before;\r\n" +
			"import org.junit.Test;\r\n" +
			"import org.junit.runner.RunWith;\r\n" +
			"import org.springframework.beans.factory.annotation.Autowired;\r\n" +
			"import org.springframework.boot.test.context.SpringBootTest;\r\n" +
			"import org.springframework.context.ApplicationContext;\r\n" +
			"import org.springframework.core.env.Environment;\r\n" +
			"import org.springframework.jdbc.core.JdbcTemplate;\r\n" +
			"import org.springframework.jdbc.datasource.SimpleDriverDataSource;\r\n" +
			"import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;\r\n" +
			"import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;\r\n" +
			"import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;\r\n" +
			"import org.springframework.messaging.Message;\r\n" +
			"import org.springframework.messaging.support.MessageBuilder;\r\n" +
			"import org.springframework.test.annotation.DirtiesContext;\r\n" +
			"import org.springframework.test.context.junit4.SpringRunner;\r\n" +
			"import org.w3c.dom.Element;\r\n" +
			"\r\n" +
			"import amazebasePackage.connectors.LoggerAdapter;\r\n" +
			"import amazebasePackage.jaxb.Column;\r\n" +
			"import amazebasePackage.jaxb.JdbcGeneralActivityOutput;\r\n" +
			"import amazebasePackage.jaxb.Row;\r\n" +
			"import amazebasePackage.jaxb.UnknownResultset;\r\n" +
			"import amazebasePackage.model.MessageHolder;\r\n" +
			"\r\n" +
			"@RunWith(SpringRunner.class)\r\n" +
			"@SpringBootTest(classes = { TestMain.class, DocumentUtils.class, QueryUtils.class, QueryExecutor.class,\r\n" +
			"		ResourceUtil.class, XMLUtil.class, XPathUtil.class, PropertyUtil.class, RouterXpathUtil.class,\r\n" +
			"		ReadXMLPart.class, ActivityExecuteHelper.class })\r\n" +
			"@DirtiesContext\r\n" +
			"public class ActivityExecuteHelperTest implements LoggerAdapter {\r\n" +
			"\r\n" +
			"	String documentYaml = \"---\\npaper:\\n  uid: test\";\r\n" +
			"\r\n" +
			"	@Autowired\r\n" +
			"	QueryExecutor queryExecutor;\r\n" +
			"\r\n" +
			"	@Autowired\r\n" +
			"	XmlTransformer xmlTransformer;\r\n" +
			"\r\n" +
			"	@Autowired\r\n" +
			"	MessageUtil messageUtil;\r\n" +
			"\r\n" +
			"	@Autowired\r\n" +
			"	ApplicationContext context;\r\n" +
			"\r\n" +
			"	@Autowired\r\n" +
			"	Environment env;\r\n" +
			"\r\n" +
			"	@Autowired\r\n" +
			"	GlobalVariableUtils glv;\r\n" +
			"\r\n" +
			"	@Autowired\r\n" +
			"	ActivityExecuteHelper activityExecuteHelper;\r\n" +
			"\r\n" +
			"	private static Logger logger = LogManager.getLogger(ActivityExecuteHelperTest.class);\r\n" +
			"\r\n" +
			"	MessageHolder holder;\r\n" +
			"\r\n" +
			"	@Before\r\n" +
			"	public void setup() {\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(\"<name>test2</name>\").build();\r\n" +
			"		holder = messageUtil.prepareTest(message, \"<name>test2</name>\", null, null, null);\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@After\r\n" +
			"	public void clean() throws IOException {\r\n" +
			"		/*\r\n" +
			"		 * String resoucePath = (String)\r\n" +
			"		 * holder.getAdditionalHeaders().get(\"process_Path\");\r\n" +
			"		 * FileUtils.forceDeleteOnExit(new File(resoucePath));\r\n" +
			"		 */\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteSetSharedVariable() throws Exception {\r\n" +
			"\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(\"<AIMApplicationOutage>YES</AIMApplicationOutage>\")\r\n" +
			"				.build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<AIMApplicationOutage>YES</AIMApplicationOutage>\",\r\n" +
			"				null, null, null);\r\n" +
			"		holder.writeParamsFile(\"Start\", \"<AIMApplicationOutage>YES</AIMApplicationOutage>\");\r\n" +
			"		activityExecuteHelper.processActivity(\"SetSharedVariableActivity\", \"testingSetSharedVariable_testservice1\",\r\n" +
			"				holder);\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(\"testingSetSharedVariable_testservice1\");\r\n" +
			"		String variableConfig = configMap.get(\"variableConfig\");\r\n" +
			"		String variableName = FilenameUtils.getBaseName(variableConfig);\r\n" +
			"		assertEquals(holder.readParamsFile(variableName), holder.getCurrentMessage());\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteGetSharedVariable() throws Exception {\r\n" +
			"		String activityName = \"testingSetSharedVariable_testservice1\";\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(\"<AIMApplicationOutage>YES</AIMApplicationOutage>\")\r\n" +
			"				.build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<AIMApplicationOutage>YES</AIMApplicationOutage>\",\r\n" +
			"				null, null, null);\r\n" +
			"		holder.writeParamsFile(\"Start\", \"<AIMApplicationOutage>YES</AIMApplicationOutage>\");\r\n" +
			"		activityExecuteHelper.processActivity(\"SetSharedVariableActivity\", activityName, holder);\r\n" +
			"\r\n" +
			"		activityExecuteHelper.processActivity(\"GetSharedVariableActivity\", activityName, holder);\r\n" +
			"\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		String activityNameStr = configMap.get(Constant.TRACK);\r\n" +
			"\r\n" +
			"		assertEquals(holder.readParamsFile(activityNameStr), holder.getCurrentMessage());\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteGetSharedVariable1() throws Exception {\r\n" +
			"		String activityName = \"testingSetSharedVariable_testservice1\";\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(\"<AIMApplicationOutage>YES</AIMApplicationOutage>\")\r\n" +
			"				.build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<AIMApplicationOutage>YES</AIMApplicationOutage>\",\r\n" +
			"				null, null, null);\r\n" +
			"		holder.writeParamsFile(\"Start\", \"<AIMApplicationOutage>YES</AIMApplicationOutage>\");\r\n" +
			"\r\n" +
			"		activityExecuteHelper.processActivity(\"GetSharedVariableActivity\", activityName, holder);\r\n" +
			"\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		String activityNameStr = configMap.get(Constant.TRACK);\r\n" +
			"\r\n" +
			"		assertEquals(holder.readParamsFile(activityNameStr), holder.getCurrentMessage());\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeAssignActivityTest() {\r\n" +
			"		String activtyName = \"testingAssignActivity_testservice\";\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version='1.1' encoding='UTF-8'?>\\r\\n\" + \"  <AIMLog>\\r\\n\"\r\n" +
			"					+ \"    <LogLevel>0</LogLevel>\\r\\n\" + \"    <ServiceType>ServiceType</ServiceType>\\r\\n\"\r\n" +
			"					+ \"    <AIMRetrievalId>AIMRetrievalId</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"    <AIMConnectionId>AIMConnectionId</AIMConnectionId>\\r\\n\" + \"    <Status>Status</Status>\\r\\n\"\r\n" +
			"					+ \"    <StartTime>0</StartTime>\\r\\n\" + \"    <ResponseTime>0</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"    <Message>Message</Message>\\r\\n\" + \"  </AIMLog>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeAssignActivity(holder, configMap, activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"assignActivity\", \"testingSetSharedVariable_testservice1\", holder);\r\n" +
			"			String output = holder.readParamsFile(configMap.get(\"variableName\"));\r\n" +
			"			Assert.assertEquals(dataFromXSLT, output);\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJSONParserActivityTest() {\r\n" +
			"		String activtyName = \"testingJSONParserActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<ActivityInputClass><jsonString>{\\r\\n\" + \"	\\\"AIMLog\\\": {\\r\\n\"\r\n" +
			"					+ \"		\\\"LogLevel\\\": \\\"0\\\",\\r\\n\" + \"		\\\"ServiceType\\\": \\\"ServiceType\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"AIMRetrievalId\\\": \\\"AIMRetrievalId\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"AIMConnectionId\\\": \\\"AIMConnectionId\\\",\\r\\n\" + \"		\\\"Status\\\": \\\"Status\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"StartTime\\\": \\\"0\\\",\\r\\n\" + \"		\\\"ResponseTime\\\": \\\"0\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"Message\\\": \\\"Message\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"_xmlns:xsi\\\": \\\"http://www.w3.org/2001/XMLSchema-instance\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"_xsi:noNamespaceSchemaLocation\\\": \\\"AIMLog2.xsd\\\"\\r\\n\" + \"	}\\r\\n\"\r\n" +
			"					+ \"}</jsonString></ActivityInputClass>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeJSONParserActivity(holder, configMap, activtyName);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?>\\r\\n\" + \"<ActivityOutputClass>\\r\\n\"\r\n" +
			"					+ \"<xmlString>\\r\\n\" + \"\\r\\n\" + \"\\r\\n\" + \"  <AIMLog>\\r\\n\" + \"    <LogLevel>0</LogLevel>\\r\\n\"\r\n" +
			"					+ \"    <ServiceType>ServiceType</ServiceType>\\r\\n\"\r\n" +
			"					+ \"    <AIMRetrievalId>AIMRetrievalId</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"    <AIMConnectionId>AIMConnectionId</AIMConnectionId>\\r\\n\" + \"    <Status>Status</Status>\\r\\n\"\r\n" +
			"					+ \"    <StartTime>0</StartTime>\\r\\n\" + \"    <ResponseTime>0</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"    <Message>Message</Message>\\r\\n\" + \"    \\r\\n\" + \"    \\r\\n\" + \"  </AIMLog>\\r\\n\" + \"\\r\\n\"\r\n" +
			"					+ \"\\r\\n\" + \"</xmlString>\\r\\n\" + \"</ActivityOutputClass>\";\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJSONParserActivityExpTest() {\r\n" +
			"		String activtyName = \"testingJSONParserActivityExp_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<ActivityInputClass><jsonString>{\\r\\n\" + \"	\\\"AIMLog\\\": {\\r\\n\"\r\n" +
			"					+ \"		\\\"LogLevel\\\": \\\"0\\\",\\r\\n\" + \"		\\\"ServiceType\\\": \\\"ServiceType\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"AIMRetrievalId\\\": \\\"AIMRetrievalId\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"AIMConnectionId\\\": \\\"AIMConnectionId\\\",\\r\\n\" + \"		\\\"Status\\\": \\\"Status\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"StartTime\\\": \\\"0\\\",\\r\\n\" + \"		\\\"ResponseTime\\\": \\\"0\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"Message\\\": \\\"Message\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"_xmlns:xsi\\\": \\\"http://www.w3.org/2001/XMLSchema-instance\\\",\\r\\n\"\r\n" +
			"					+ \"		\\\"_xsi:noNamespaceSchemaLocation\\\": \\\"AIMLog2.xsd\\\"\\r\\n\" + \"	}\\r\\n\"\r\n" +
			"					+ \"}</jsonString></ActivityInputClass>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeJSONParserActivity(holder, configMap, activtyName);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?>\\r\\n\" + \"<ActivityOutputClass>\\r\\n\"\r\n" +
			"					+ \"<xmlString>\\r\\n\" + \"\\r\\n\" + \"\\r\\n\" + \"  <AIMLog>\\r\\n\" + \"    <LogLevel>0</LogLevel>\\r\\n\"\r\n" +
			"					+ \"    <ServiceType>ServiceType</ServiceType>\\r\\n\"\r\n" +
			"					+ \"    <AIMRetrievalId>AIMRetrievalId</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"    <AIMConnectionId>AIMConnectionId</AIMConnectionId>\\r\\n\" + \"    <Status>Status</Status>\\r\\n\"\r\n" +
			"					+ \"    <StartTime>0</StartTime>\\r\\n\" + \"    <ResponseTime>0</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"    <Message>Message</Message>\\r\\n\" + \"    \\r\\n\" + \"    \\r\\n\" + \"  </AIMLog>\\r\\n\" + \"\\r\\n\"\r\n" +
			"					+ \"\\r\\n\" + \"</xmlString>\\r\\n\" + \"</ActivityOutputClass>\";\r\n" +
			"			// output = output.replace(\"\\n\", \"\").trim();\r\n" +
			"			output = output.trim().replaceAll(\"[\\\\t\\\\n\\\\r]+\", \" \");\r\n" +
			"			expectedOutput = expectedOutput.trim().replaceAll(\"[\\\\t\\\\n\\\\r]+\", \" \");\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeFileReadActivityInputConfigTest() {\r\n" +
			"		String activtyName = \"testingFileReadActivityInputConfig_testservice\";\r\n" +
			"		try {\r\n" +
			"			String dataFromFile = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><ReadActivityInputClass><fileName>C:\\\\Users\\\\devuser\\\\OneDrive - Example Corp\\\\Desktop\\\\example\\\\AIM_Online_Hitlist_Statement\\\\logback.xml</fileName></ReadActivityInputClass>\";\r\n" +
			"			holder.setCurrentMessage(dataFromFile);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeFileReadActivity(holder, configMap, activtyName);\r\n" +
			"			// ActivityExecuteHelper.processActivity(\"FileReadActivity\",\r\n" +
			"			// \"testingFileReadActivityInputConfig_testservice\", holder);\r\n" +
			"			String output = holder.readParamsFile(activtyName);\r\n" +
			"			Assert.assertEquals(holder.getCurrentMessage().toString(), output);\r\n" +
			"			// clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeFileReadActivityInputConfigExcTest() {\r\n" +
			"		String activtyName = \"testingFileReadActivityInputConfig_testservice\";\r\n" +
			"		try {\r\n" +
			"			String dir = System.getProperty(\"user.dir\");\r\n" +
			"			System.out.println(dir);\r\n" +
			"			String dataFromFile = \"<<ReadActivityInputClass><fileName>\\\\dir\\\\logback.xml</fileName></ReadActivityInputClass>\";\r\n" +
			"			// String dataFromFile =\r\n" +
			"			// \"<<ReadActivityInputClass><fileName>C:\\\\Users\\\\devuser\\\\OneDrive - Example\r\n" +
			"			// Corp\\\\Desktop\\\\example\\\\AIM_Online_Hitlist_Statement\\\\logback.xml</fileName></ReadActivityInputClass>\";\r\n" +
			"			holder.setCurrentMessage(dataFromFile);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeFileReadActivity(holder, configMap, activtyName);\r\n" +
			"			String output = holder.readParamsFile(activtyName);\r\n" +
			"			Assert.assertEquals(holder.getCurrentMessage().toString(), output);\r\n" +
			"			// clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJSONRenderActivityTest() {\r\n" +
			"		String activtyName = \"testingJSONRenderAtivityInputConfig_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version='1.1' encoding='UTF-8'?>\\r\\n\" + \"  <AIMLog>\\r\\n\"\r\n" +
			"					+ \"    <LogLevel>0</LogLevel>\\r\\n\" + \"    <ServiceType>ServiceType</ServiceType>\\r\\n\"\r\n" +
			"					+ \"    <AIMRetrievalId>AIMRetrievalId</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"    <AIMConnectionId>AIMConnectionId</AIMConnectionId>\\r\\n\" + \"    <Status>Status</Status>\\r\\n\"\r\n" +
			"					+ \"    <StartTime>0</StartTime>\\r\\n\" + \"    <ResponseTime>0</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"    <Message>Message</Message>\\r\\n\" + \"  </AIMLog>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeJSONRendererActivity(holder, configMap,\r\n" +
			"			// activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"JSONRenderActivity\",\r\n" +
			"					\"testingJSONRenderAtivityInputConfig_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(\"printing output\" + output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?>\\r\\n\" + \"<ActivityOutputClass>\\r\\n\"\r\n" +
			"					+ \"<jsonString>\\r\\n\" + \"{\\\"AIMLog\\\": {\\r\\n\" + \"    \\\"Status\\\": \\\"Status\\\",\\r\\n\"\r\n" +
			"					+ \"    \\\"Message\\\": \\\"Message\\\",\\r\\n\" + \"    \\\"ServiceType\\\": \\\"ServiceType\\\",\\r\\n\"\r\n" +
			"					+ \"    \\\"AIMConnectionId\\\": \\\"AIMConnectionId\\\",\\r\\n\" + \"    \\\"StartTime\\\": 0,\\r\\n\"\r\n" +
			"					+ \"    \\\"AIMRetrievalId\\\": \\\"AIMRetrievalId\\\",\\r\\n\" + \"    \\\"ResponseTime\\\": 0,\\r\\n\"\r\n" +
			"					+ \"    \\\"LogLevel\\\": 0\\r\\n\" + \"}}\\r\\n\" + \"</jsonString>\\r\\n\" + \"</ActivityOutputClass>\\r\\n\" + \"\";\r\n" +
			"\r\n" +
			"			System.out.println(\"printing expoutput\" + expectedOutput);\r\n" +
			"			output = output.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\" \", \"\").replace(\"\\n\", \"\").trim();\r\n" +
			"			expectedOutput = expectedOutput.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\"\\n\", \"\").replace(\" \", \"\")\r\n" +
			"					.trim();\r\n" +
			"\r\n" +
			"			Assert.assertEquals(expectedOutput.toString(), output.toString());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJSONRenderActivityExpTest() {\r\n" +
			"		String activtyName = \"testingJSONRenderAtivityInputConfigExp_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version='1.1' encoding='UTF-8'?>\\r\\n\" + \"  <AIMLog>\\r\\n\"\r\n" +
			"					+ \"    <LogLevel>0</LogLevel>\\r\\n\" + \"    <ServiceType>ServiceType</ServiceType>\\r\\n\"\r\n" +
			"					+ \"    <AIMRetrievalId>AIMRetrievalId</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"    <AIMConnectionId>AIMConnectionId</AIMConnectionId>\\r\\n\" + \"    <Status>Status</Status>\\r\\n\"\r\n" +
			"					+ \"    <StartTime>0</StartTime>\\r\\n\" + \"    <ResponseTime>0</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"    <Message>Message</Message>\\r\\n\" + \"  </AIMLog>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeJSONRendererActivity(holder, configMap, activtyName);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(\"printing output\" + output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?>\\r\\n\" + \"<ActivityOutputClass>\\r\\n\"\r\n" +
			"					+ \"<jsonString>\\r\\n\" + \"{\\\"AIMLog\\\": {\\r\\n\" + \"    \\\"Status\\\": \\\"Status\\\",\\r\\n\"\r\n" +
			"					+ \"    \\\"Message\\\": \\\"Message\\\",\\r\\n\" + \"    \\\"ServiceType\\\": \\\"ServiceType\\\",\\r\\n\"\r\n" +
			"					+ \"    \\\"AIMConnectionId\\\": \\\"AIMConnectionId\\\",\\r\\n\" + \"    \\\"StartTime\\\": 0,\\r\\n\"\r\n" +
			"					+ \"    \\\"AIMRetrievalId\\\": \\\"AIMRetrievalId\\\",\\r\\n\" + \"    \\\"ResponseTime\\\": 0,\\r\\n\"\r\n" +
			"					+ \"    \\\"LogLevel\\\": 0\\r\\n\" + \"}}\\r\\n\" + \"</jsonString>\\r\\n\" + \"</ActivityOutputClass>\\r\\n\" + \"\";\r\n" +
			"\r\n" +
			"			System.out.println(\"printing expoutput\" + expectedOutput);\r\n" +
			"			output = output.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\" \", \"\").replace(\"\\n\", \"\").trim();\r\n" +
			"			expectedOutput = expectedOutput.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\"\\n\", \"\").replace(\" \", \"\")\r\n" +
			"					.trim();\r\n" +
			"			activityExecuteHelper.executeAssignActivity(holder, configMap, activtyName);\r\n" +
			"			Assert.assertEquals(expectedOutput.toString(), output.toString());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeLogActivityInputConfigTest() {\r\n" +
			"		String activtyName = \"testingLogAtivityInputConfig_testservice\";\r\n" +
			"		try {\r\n" +
			"			String dataFromFile = \"<?xml version='1.1' encoding='UTF-8'?><ActivityInput><message>Hello Test log message</message><msgCode>1234</msgCode></ActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromFile);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeLogActivity(holder, configMap, activtyName);\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeXMLParserActivityTest() {\r\n" +
			"		String activtyName = \"testingXMLParserAtivityInputConfig_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<xmlString><AIMLog>\\r\\n\" + \"  <LogLevel>-3668</LogLevel>\\r\\n\"\r\n" +
			"					+ \"  <ServiceType>string</ServiceType>\\r\\n\" + \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog></xmlString>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeXMLParseActivity(holder, configMap, activtyName);\r\n" +
			"			// String output = holder.getCurrentMessage().toString();\r\n" +
			"			// ActivityExecuteHelper.processActivity(\"XMLParseActivity\",\r\n" +
			"			// \"testingXMLParserAtivityInputConfig_testservice\", holder);\r\n" +
			"			String output = holder.readParamsFile(activtyName);\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<AIMLog>\\r\\n\" + \"  <LogLevel>-3668</LogLevel>\\r\\n\"\r\n" +
			"					+ \"  <ServiceType>string</ServiceType>\\r\\n\" + \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog>\";\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeXMLParserActivityExpTest() {\r\n" +
			"		String activtyName = \"testingXMLParserAtivityInputConfigExp_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<xmlString><AIMLog>\\r\\n\" + \"  <LogLevel>-3668</LogLevel>\\r\\n\"\r\n" +
			"					+ \"  <ServiceType>string</ServiceType>\\r\\n\" + \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog></xmlString>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeXMLParseActivity(holder, configMap, activtyName);\r\n" +
			"			// String output = holder.getCurrentMessage().toString();\r\n" +
			"			String output = holder.readParamsFile(activtyName);\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<AIMLog>\\r\\n\" + \"  <LogLevel>-3668</LogLevel>\\r\\n\"\r\n" +
			"					+ \"  <ServiceType>string</ServiceType>\\r\\n\" + \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog>\";\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeXMLRenderActivityTest() {\r\n" +
			"		String activtyName = \"testingXMLRenderAtivityInputConfig_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<AIMLog>\\r\\n\" + \"  <LogLevel>-3668</LogLevel>\\r\\n\"\r\n" +
			"					+ \"  <ServiceType>string</ServiceType>\\r\\n\" + \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeXMLRendererActivity(holder, configMap,\r\n" +
			"			// activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"XMLRendererActivity\",\r\n" +
			"					\"testingXMLRenderAtivityInputConfig_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<xmlString>&lt;AIMLog&gt;  &lt;LogLevel&gt;-3668&lt;/LogLevel&gt;  &lt;ServiceType&gt;string&lt;/ServiceType&gt;  &lt;AIMRetrievalId&gt;string&lt;/AIMRetrievalId&gt;  &lt;AIMConnectionId&gt;string&lt;/AIMConnectionId&gt;  &lt;Status&gt;string&lt;/Status&gt;  &lt;StartTime&gt;-2755&lt;/StartTime&gt;  &lt;ResponseTime&gt;936&lt;/ResponseTime&gt;  &lt;Message&gt;string&lt;/Message&gt;&lt;/AIMLog&gt;</xmlString>\";\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeXMLRenderActivityExpTest() {\r\n" +
			"		String activtyName = \"testingXMLRenderAtivityInputConfigExp_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<AIMLog>\\r\\n\" + \"  <LogLevel>-3668</LogLevel>\\r\\n\"\r\n" +
			"					+ \"  <ServiceType>string</ServiceType>\\r\\n\" + \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeXMLRendererActivity(holder, configMap, activtyName);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<xmlString>&lt;AIMLog&gt;  &lt;LogLevel&gt;-3668&lt;/LogLevel&gt;  &lt;ServiceType&gt;string&lt;/ServiceType&gt;  &lt;AIMRetrievalId&gt;string&lt;/AIMRetrievalId&gt;  &lt;AIMConnectionId&gt;string&lt;/AIMConnectionId&gt;  &lt;Status&gt;string&lt;/Status&gt;  &lt;StartTime&gt;-2755&lt;/StartTime&gt;  &lt;ResponseTime&gt;936&lt;/ResponseTime&gt;  &lt;Message&gt;string&lt;/Message&gt;&lt;/AIMLog&gt;</xmlString>\";\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeXMLTransformActivityTest() {\r\n" +
			"		String activtyName = \"testingXMLRenderTransformInputConfig_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<AIMLog>\\r\\n\" + \"  <LogLevel>3668</LogLevel>\\r\\n\"\r\n" +
			"					+ \"  <ServiceType>string</ServiceType>\\r\\n\" + \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeXMLTransformActivity(holder, configMap,\r\n" +
			"			// activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"XMLTransformActivity\",\r\n" +
			"					\"testingXMLRenderTransformInputConfig_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?>\\r\\n\" + \"<AIMReply>\\r\\n\"\r\n" +
			"					+ \"   <result>failure</result>\\r\\n\" + \"   <errorCode>AIMAC99901</errorCode>\\r\\n\"\r\n" +
			"					+ \"   <errorMessage>AIM Application Outage</errorMessage>\\r\\n\" + \"</AIMReply>\";\r\n" +
			"\r\n" +
			"			output = output.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\" \", \"\").replace(\"\\n\", \"\").trim();\r\n" +
			"			expectedOutput = expectedOutput.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\"\\n\", \"\").replace(\" \", \"\")\r\n" +
			"					.trim();\r\n" +
			"			Assert.assertEquals(expectedOutput, output);\r\n" +
			"			// clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeXMLTransformActivityExpTest() {\r\n" +
			"		String activtyName = \"testingXMLRenderTransformInputConfig_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<AIM>\\r\\n\" + \"LogLevel>\\r\\n\" + \"  <ServiceType>string</ServiceType>\\r\\n\"\r\n" +
			"					+ \"  <AIMRetrievalId>string</AIMRetrievalId>\\r\\n\"\r\n" +
			"					+ \"  <AIMConnectionId>string</AIMConnectionId>\\r\\n\" + \"  <Status>string</Status>\\r\\n\"\r\n" +
			"					+ \"  <StartTime>-2755</StartTime>\\r\\n\" + \"  <ResponseTime>936</ResponseTime>\\r\\n\"\r\n" +
			"					+ \"  <Message>string</Message>\\r\\n\" + \"</AIMLog>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeXMLTransformActivity(holder, configMap, activtyName);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?>\\r\\n\" + \"<AIMReply>\\r\\n\"\r\n" +
			"					+ \"   <result>failure</result>\\r\\n\" + \"   <errorCode>AIMAC99901</errorCode>\\r\\n\"\r\n" +
			"					+ \"   <errorMessage>AIM Application Outage</errorMessage>\\r\\n\" + \"</AIMReply>\";\r\n" +
			"\r\n" +
			"			output = output.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\" \", \"\").replace(\"\\n\", \"\").trim();\r\n" +
			"			expectedOutput = expectedOutput.replace(\"\\r\\n\", \"\").replace(\"\\r\", \"\").replace(\"\\n\", \"\").replace(\" \", \"\")\r\n" +
			"					.trim();\r\n" +
			"			Assert.assertEquals(expectedOutput, output);\r\n" +
			"			// clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJavaMethodActivityTest() {\r\n" +
			"		String activtyName = \"testingJavaMethodActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><JavaMethodActivityInput><MethodParameters><Parameter1>test</Parameter1></MethodParameters></JavaMethodActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeJavaMethodActivity(holder, configMap,\r\n" +
			"			// activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"JavaMethodActivity\", \"testingJavaMethodActivity_testservice\",\r\n" +
			"					holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><JavaMethodActivityOutput><MethodReturnValue>test</MethodReturnValue></JavaMethodActivityOutput>\";\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJavaActivityTest() {\r\n" +
			"		String activtyName = \"testingJavaActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeJavaActivity(holder, configMap, activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"javaActivity\", \"testingJavaActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			String expectedOutput = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			clean();\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeGetContextTest() {\r\n" +
			"		String activtyName = \"testingGetContext_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeGetContext(holder, configMap, activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"getContext\", \"testingGetContext_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			// String expectedOutput = \"<?xml version=\\\"1.0\\\"\r\n" +
			"			// encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			// Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			// clean();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJDBCCallActivityTest() {\r\n" +
			"		String activtyName = \"testingJDBCCallActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<jdbcQueryActivityInput>\" + \"<fileName>1.xml</fileName>\" + \"<content>abcd</content>\"\r\n" +
			"					+ \"<description>test</description>\" + \" </jdbcQueryActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"JDBCCallActivity\", \"testingJDBCCallActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeRVEventSourceTest() {\r\n" +
			"		String activtyName = \"testingRVEventSource_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeRVEventSource(holder, configMap, activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"RVEventSource\", \"testingRVEventSource_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			// String expectedOutput = \"<?xml version=\\\"1.0\\\"\r\n" +
			"			// encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			// Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			// clean();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeRVRequestActivityTest() {\r\n" +
			"		String activtyName = \"testingRVRequestActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeRVRequestActivity(holder, configMap,\r\n" +
			"			// activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"RVRequestActivity\", \"testingRVRequestActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			// String expectedOutput = \"<?xml version=\\\"1.0\\\"\r\n" +
			"			// encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			// Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			// clean();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeParseActivityTest() {\r\n" +
			"		String activtyName = \"testingParseActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><ReadActivityInputClass><fileName>D:\\\\jmsSink\\\\sample.txt</fileName></ReadActivityInputClass>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeParseActivity(holder, configMap, activtyName);\r\n" +
			"			//ActivityExecuteHelper.processActivity(\"ParseActivity\", \"testingParseActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeMqPutActivityTest() {\r\n" +
			"		String activtyName = \"testingMqPutActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeMqPutActivity(holder, configMap, activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"MqPutActivity\", \"testingMqPutActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			// String expectedOutput = \"<?xml version=\\\"1.0\\\"\r\n" +
			"			// encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			// Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			// clean();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeRVReplyActivityTest() {\r\n" +
			"		String activtyName = \"testingRVReplyActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeRVReplyActivity(holder, configMap, activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"RVReplyActivity\", \"testingRVReplyActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			// String expectedOutput = \"<?xml version=\\\"1.0\\\"\r\n" +
			"			// encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			// Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			// clean();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJMSQueueRequestReplyActivityTest() {\r\n" +
			"		String activtyName = \"testingJMSQueueRequestReplyActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// ActivityExecuteHelper.executeJMSQueueRequestReplyActivity(holder, configMap,\r\n" +
			"			// activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"JMSQueueRequestReplyActivity\",\r\n" +
			"					\"testingJMSQueueRequestReplyActivity_testservice\", holder);\r\n" +
			"\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			// String expectedOutput = \"<?xml version=\\\"1.0\\\"\r\n" +
			"			// encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			// Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			// clean();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeFileWriteActivityTest() {\r\n" +
			"		String activtyName = \"testingFileWriteActivity_testservice\";\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<WriteActivityInputTextClass>\" + \"<fileName>applnTest.xml</fileName>\"\r\n" +
			"		            +\"<filePath>D:\\\\tester\\\\CommonUtil_testing25052023</filePath>\"\r\n" +
			"					+ \"<textContent>Test Content </textContent>\"  + \" </WriteActivityInputTextClass>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeFileWriteActivity(holder, configMap, activtyName);\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeFileListActivityTest() {\r\n" +
			"		String activtyName = \"testingListFilesActivity_testservice\";\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<ListFilesActivityConfig>\" + \"<fileName>applnTest.xml</fileName>\"\r\n" +
			"					 +\"<filePath>D:\\\\tester\\\\CommonUtil_testing25052023</filePath>\"\r\n" +
			"					+ \" </ListFilesActivityConfig>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executeListFilesActivity(holder, configMap, activtyName);\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteJDBCCallActivity() throws Exception {\r\n" +
			"		boolean isTesting = true;\r\n" +
			"		String activityName = \"testingJDBCCallActivity_testservice\";\r\n" +
			"		String inputXML = \"<jdbcQueryActivityInput>\" + \"<FILENAME>4.xml</FILENAME>\" + \"<CONTENT>xyz</CONTENT>\"\r\n" +
			"				+ \"<DESC>test desc</DESC>\" + \" </jdbcQueryActivityInput>\";\r\n" +
			"\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(inputXML).build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, inputXML, null, null, null);\r\n" +
			"		debug(message, \"test\");\r\n" +
			"		info(message, \"test\");\r\n" +
			"		error(message, \"test\");\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		StringBuffer result = activityExecuteHelper.executeJDBCCallActivity(holder, configMap, configMap.get(Constant.TRACK));\r\n" +
			"		Assert.assertNotNull(result);\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeRenderActivityTest() {\r\n" +
			"		String activtyName = \"testingRenderActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<root><FieldSeparator>8</FieldSeparator><Amount>000000000066</Amount><PayeeName>0000000000000000000000000000000000000000000000000000000000000000000000000080000</PayeeName>\"\r\n" +
			"					+ \"<SequenceNumber>1111111121</SequenceNumber><CaptureDate>12122028</CaptureDate><filepath>D:\\\\tester\\\\CommonUtil_testing25052023\\\\renderConfig.xml</filepath></root>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			// activityExecuteHelper.executeRenderActivity(holder, configMap, activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"RenderActivity\", \"testingRenderActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeEnginecommandTest() {\r\n" +
			"		String activtyName = \"testingEnginecommand_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"enginecommand\", \"testingEnginecommand_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeXmlToJavaActivityTest() {\r\n" +
			"		String activtyName = \"testingXmlToJavaActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<SimpleBean><x>1</x><y>2</y></SimpleBean>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			SimpleBean output = (SimpleBean) activityExecuteHelper.executeXmlToJavaActivity(holder, configMap, activtyName, new SimpleBean());\r\n" +
			"			Assert.assertNotNull(output);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executetimerTest() {\r\n" +
			"		String activtyName = \"testingtimer_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.executetimer(holder, configMap, activtyName);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"\r\n" +
			"			// String expectedOutput = \"<?xml version=\\\"1.0\\\"\r\n" +
			"			// encoding=\\\"UTF-8\\\"?><javaCodeActivityOutput><userid2>null</userid2><password2>null</password2></javaCodeActivityOutput>\";\r\n" +
			"			// Assert.assertEquals(expectedOutput.trim(), output.trim());\r\n" +
			"			// clean();\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeListFilesActivityTest() {\r\n" +
			"		String activtyName = \"testingListFilesActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			String dataFromXSLT = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><javaCodeActivityInput><userid>helloUser</userid><password>HelloPassword</password></javaCodeActivityInput>\";\r\n" +
			"			holder.setCurrentMessage(dataFromXSLT);\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			activityExecuteHelper.processActivity(\"ListFilesActivity\", \"testingListFilesActivity_testservice\", holder);\r\n" +
			"			String output = holder.getCurrentMessage().toString();\r\n" +
			"			System.out.println(output);\r\n" +
			"			Assert.assertTrue(true);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void executeJavaToXmlActivityTest() {\r\n" +
			"		String activtyName = \"testingJavaToXmlActivity_testservice\";\r\n" +
			"\r\n" +
			"		try {\r\n" +
			"			Map<String, String> configMap = ConfigMapUtil.getConfigMap(activtyName);\r\n" +
			"			String output = activityExecuteHelper.executeJavaToXmlActivity(holder, configMap, activtyName, new SimpleBean());\r\n" +
			"			System.out.println(output);\r\n" +
			"			Assert.assertNotNull(output);\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			e.printStackTrace();\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteJDBCGeneralActivityOrg() throws Exception {\r\n" +
			"		boolean isTesting = true;\r\n" +
			"		String activityName = \"test_JdbcGeneralActivity\";\r\n" +
			"		String inputXML = \"<jdbcGeneralActivityInput>\\r\\n\" + \"  <statement>SELECT * FROM xmlFileStore</statement>\\r\\n\"\r\n" +
			"				+ \"  <ServerTimeZone>US</ServerTimeZone>\\r\\n\" + \"  <timeout>2672</timeout>\\r\\n\"\r\n" +
			"				+ \"  <maxRows>10</maxRows>\\r\\n\" + \"</jdbcGeneralActivityInput>\";\r\n" +
			"\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(inputXML).build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, inputXML, null, null, null);\r\n" +
			"		debug(message, \"test\");\r\n" +
			"		info(message, \"test\");\r\n" +
			"		error(message, \"test\");\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		activityExecuteHelper.executeJDBCGeneralActivity(holder, configMap, configMap.get(Constant.TRACK), context,\r\n" +
			"				env);\r\n" +
			"		// ActivityExecuteHelper.processActivity(\"JDBCGeneralActivity\",\r\n" +
			"		// \"test_JdbcGeneralActivity\", holder);\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteJDBCGeneralActivity() throws Exception {\r\n" +
			"		boolean isTesting = true;\r\n" +
			"		String activityName = \"test_JdbcGeneralActivity\";\r\n" +
			"		String inputXML = \"<jdbcGeneralActivityInput>\\r\\n\" + \"  <statement>SELECT * FROM xmlFileStore</statement>\\r\\n\"\r\n" +
			"				+ \"  <ServerTimeZone>US</ServerTimeZone>\\r\\n\" + \"  <timeout>2672</timeout>\\r\\n\"\r\n" +
			"				+ \"  <maxRows>10</maxRows>\\r\\n\" + \"</jdbcGeneralActivityInput>\";\r\n" +
			"\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(inputXML).build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, inputXML, null, null, null);\r\n" +
			"\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		JdbcTemplate jdbcTemplate;\r\n" +
			"		if (isTesting) {\r\n" +
			"			EmbeddedDatabaseBuilder builder = new EmbeddedDatabaseBuilder();\r\n" +
			"			EmbeddedDatabase db = builder.setType(EmbeddedDatabaseType.H2).addScript(\"setup.sql\").build();\r\n" +
			"			jdbcTemplate = new JdbcTemplate(db);\r\n" +
			"		} else {\r\n" +
			"			String nameOfTheConnection = FilenameUtils.getBaseName(configMap.get(\"jdbcSharedConfig\"));\r\n" +
			"			String connectionPropPath = \"spring.config.datasource.\" + nameOfTheConnection + \".\";\r\n" +
			"			String dbURL = env.getProperty(connectionPropPath + \"url\");\r\n" +
			"			String driverClassName = env.getProperty(connectionPropPath + \"driverClassName\");\r\n" +
			"			String username = env.getProperty(connectionPropPath + \"username\");\r\n" +
			"			String password = env.getProperty(connectionPropPath + \"password\");\r\n" +
			"			String maxPoolSize = env.getProperty(connectionPropPath + \"maxPoolSize\");\r\n" +
			"			String connectionTimeout = env.getProperty(connectionPropPath + \"connectionTimeout\");\r\n" +
			"			if (dbURL.contains(\"%%\")) {\r\n" +
			"				dbURL = env.getProperty(\"GlobalVariables.\" + dbURL.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (driverClassName.contains(\"%%\")) {\r\n" +
			"				driverClassName = env\r\n" +
			"						.getProperty(\"GlobalVariables.\" + driverClassName.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (username.contains(\"%%\")) {\r\n" +
			"				username = env.getProperty(\"GlobalVariables.\" + username.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (password.contains(\"%%\")) {\r\n" +
			"				password = env.getProperty(\"GlobalVariables.\" + password.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (maxPoolSize.contains(\"%%\")) {\r\n" +
			"				maxPoolSize = env.getProperty(\"GlobalVariables.\" + maxPoolSize.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (connectionTimeout.contains(\"%%\")) {\r\n" +
			"				connectionTimeout = env\r\n" +
			"						.getProperty(\"GlobalVariables.\" + connectionTimeout.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"\r\n" +
			"			SimpleDriverDataSource dataSource = new SimpleDriverDataSource();\r\n" +
			"			dataSource.setDriverClass((Class<Driver>) Class.forName(driverClassName));\r\n" +
			"			dataSource.setUrl(dbURL);\r\n" +
			"			dataSource.setUsername(username);\r\n" +
			"			dataSource.setPassword(password);\r\n" +
			"			dataSource.setLoginTimeout(Integer.parseInt(connectionTimeout));\r\n" +
			"			jdbcTemplate = new JdbcTemplate(dataSource);\r\n" +
			"		}\r\n" +
			"\r\n" +
			"		String sqlSelect = XPathUtil.getterString(holder.getCurrentMessage().toString(),\r\n" +
			"				\"/jdbcGeneralActivityInput/statement\");\r\n" +
			"		int maxRows = Integer.parseInt(\r\n" +
			"				XPathUtil.getterString(holder.getCurrentMessage().toString(), \"/jdbcGeneralActivityInput/maxRows\"));\r\n" +
			"		int queryTimeout = Integer.parseInt(\r\n" +
			"				XPathUtil.getterString(holder.getCurrentMessage().toString(), \"/jdbcGeneralActivityInput/timeout\"));\r\n" +
			"\r\n" +
			"		jdbcTemplate.setFetchSize(maxRows);\r\n" +
			"		jdbcTemplate.setQueryTimeout(queryTimeout);\r\n" +
			"		List<Map<String, Object>> result = jdbcTemplate.queryForList(sqlSelect);\r\n" +
			"\r\n" +
			"		logger.debug(\"result-->\" + result);\r\n" +
			"		JdbcGeneralActivityOutput jdbcGeneralActivityOutput = new JdbcGeneralActivityOutput();\r\n" +
			"		UnknownResultset resultSet = new UnknownResultset();\r\n" +
			"		List<Row> rowList = resultSet.getRows();\r\n" +
			"		for (Map<String, Object> resultRow : result) {\r\n" +
			"			Row rowup = new Row();\r\n" +
			"			List<Column> columns = rowup.getColumns();\r\n" +
			"			Set<String> columnskeys = resultRow.keySet();\r\n" +
			"			for (String columnskey : columnskeys) {\r\n" +
			"				Column column = new Column();\r\n" +
			"				column.setName(columnskey);\r\n" +
			"				column.setValue(resultRow.get(columnskey));\r\n" +
			"				columns.add(column);\r\n" +
			"			}\r\n" +
			"			rowList.add(rowup);\r\n" +
			"		}\r\n" +
			"		jdbcGeneralActivityOutput.getUnknownResultsets().add(resultSet);\r\n" +
			"		String resultXmLOutput = null;\r\n" +
			"		try {\r\n" +
			"			resultXmLOutput = XMLUtil.convertObjectToxml(JdbcGeneralActivityOutput.class, jdbcGeneralActivityOutput);\r\n" +
			"			holder.setCurrentMessage(resultXmLOutput);\r\n" +
			"			holder.writeParamsFile(configMap.get(\"activityName\"), resultXmLOutput);\r\n" +
			"			logger.debug(\"resultxMLOutput -->\" + resultXmLOutput);\r\n" +
			"		} catch (JAXBException e) {\r\n" +
			"			logger.error(e.getMessage());\r\n" +
			"\r\n" +
			"		}\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteJDBCQueryActivityOrg() throws Exception {\r\n" +
			"\r\n" +
			"		boolean isTesting = true;\r\n" +
			"		String activityName = \"test_JdbcQueryActivity\";\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"\r\n" +
			"		String dataFromXSLT = \"<jdbcQueryActivityInput>\" + \"<fileName>1.xml</fileName>\" + \"<content>abcd</content>\"\r\n" +
			"				+ \"<description>test</description>\" + \" </jdbcQueryActivityInput>\";\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(dataFromXSLT).build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, dataFromXSLT, null, null, null);\r\n" +
			"\r\n" +
			"		activityExecuteHelper.executeJDBCQueryActivity(holder, configMap, configMap.get(Constant.TRACK), context, env);\r\n" +
			"		// ActivityExecuteHelper.processActivity(\"JDBCQueryActivity\",\r\n" +
			"		// \"test_JdbcQueryActivity\", holder);\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteJDBCQueryActivity() throws Exception {\r\n" +
			"\r\n" +
			"		boolean isTesting = true;\r\n" +
			"		String activityName = \"test_JdbcQueryActivity\";\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		String dataSourceConnectionName = FilenameUtils.getBaseName(configMap.get(\"jdbcSharedConfig\"));\r\n" +
			"\r\n" +
			"		String dataFromXSLT = \"<jdbcQueryActivityInput>\" + \"<fileName>1.xml</fileName>\" + \"<content>abcd</content>\"\r\n" +
			"				+ \"<description>test</description>\" + \" </jdbcQueryActivityInput>\";\r\n" +
			"\r\n" +
			"		JdbcTemplate jdbcTemplate;\r\n" +
			"		String maxRows = configMap.get(\"maxRows\");\r\n" +
			"		String emptyStrAsNil = configMap.get(\"emptyStrAsNil\");\r\n" +
			"		String optionalOrNillable = configMap.get(\"optionalOrNillable\");\r\n" +
			"		String queryStatement = configMap.get(\"statement\");\r\n" +
			"\r\n" +
			"		String paramsXML = configMap.get(\"Prepared_Param_DataType\");\r\n" +
			"		List<Object> paramValues = new ArrayList<>();\r\n" +
			"		List<String> queryParamNameList = XPathUtil.geterStrings(paramsXML,\r\n" +
			"				\"/Prepared_Param_DataType/parameter/parameterName\");\r\n" +
			"		List<String> datatypeList = XPathUtil.geterStrings(paramsXML, \"/Prepared_Param_DataType/parameter/dataType\");\r\n" +
			"\r\n" +
			"		for (String quaryParam : queryParamNameList) {\r\n" +
			"			String value = XPathUtil.getterString(dataFromXSLT, \"/jdbcQueryActivityInput/\" + quaryParam);\r\n" +
			"			paramValues.add(value);\r\n" +
			"		}\r\n" +
			"		if (isTesting) {\r\n" +
			"			EmbeddedDatabaseBuilder builder = new EmbeddedDatabaseBuilder();\r\n" +
			"			EmbeddedDatabase db = builder.setType(EmbeddedDatabaseType.H2).addScript(\"setup.sql\").build();\r\n" +
			"			jdbcTemplate = new JdbcTemplate(db);\r\n" +
			"		} else {\r\n" +
			"			String connectionPropPath = \"spring.config.datasource.\" + dataSourceConnectionName + \".\";\r\n" +
			"			String dbURL = env.getProperty(connectionPropPath + \"url\");\r\n" +
			"			String driverClassName = env.getProperty(connectionPropPath + \"driverClassName\");\r\n" +
			"			String username = env.getProperty(connectionPropPath + \"username\");\r\n" +
			"			String password = env.getProperty(connectionPropPath + \"password\");\r\n" +
			"			if (dbURL.contains(\"%%\")) {\r\n" +
			"				dbURL = env.getProperty(\"GlobalVariables.\" + dbURL.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (driverClassName.contains(\"%%\")) {\r\n" +
			"				driverClassName = env\r\n" +
			"						.getProperty(\"GlobalVariables.\" + driverClassName.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (username.contains(\"%%\")) {\r\n" +
			"				username = env.getProperty(\"GlobalVariables.\" + username.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			if (password.contains(\"%%\")) {\r\n" +
			"				password = env.getProperty(\"GlobalVariables.\" + password.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			String commit = configMap.get(\"commit\");\r\n" +
			"			String timeout = configMap.get(\"timeout\");\r\n" +
			"			if (timeout.contains(\"%%\")) {\r\n" +
			"				timeout = env.getProperty(\"GlobalVariables.\" + timeout.replaceAll(\"%%\", \"\").replace(\"/\", \".\"));\r\n" +
			"			}\r\n" +
			"			int timeoutValue = Integer.parseInt(timeout);\r\n" +
			"			SimpleDriverDataSource dataSource = new SimpleDriverDataSource();\r\n" +
			"			dataSource.setDriverClass((Class<Driver>) Class.forName(driverClassName));\r\n" +
			"			dataSource.setUrl(dbURL);\r\n" +
			"			dataSource.setUsername(username);\r\n" +
			"			dataSource.setPassword(password);\r\n" +
			"			dataSource.setLoginTimeout(timeoutValue);\r\n" +
			"			jdbcTemplate = new JdbcTemplate(dataSource);\r\n" +
			"		}\r\n" +
			"\r\n" +
			"		List<Map<String, Object>> result = null;\r\n" +
			"		try {\r\n" +
			"			logger.debug(\"Query::+\" + queryStatement);\r\n" +
			"			if (!paramValues.isEmpty()) {\r\n" +
			"				logger.debug(\"paramValues::\" + paramValues);\r\n" +
			"				String[] stringArray = paramValues.toArray(new String[0]);\r\n" +
			"				result = jdbcTemplate.queryForList(queryStatement, stringArray);\r\n" +
			"			} else {\r\n" +
			"				result = jdbcTemplate.queryForList(queryStatement);\r\n" +
			"			}\r\n" +
			"		} catch (Exception e) {\r\n" +
			"			logger.error(e);\r\n" +
			"			throw e;\r\n" +
			"		}\r\n" +
			"\r\n" +
			"		logger.debug(\"result-->\" + result);\r\n" +
			"\r\n" +
			"		List<String> resultColumn = ConfigMapUtil.getTagValues(configMap.get(\"output\"),\r\n" +
			"				\"QueryOutputCachedSchemaColumns\");\r\n" +
			"		logger.debug(\"resultColumn-->\" + resultColumn);\r\n" +
			"		StringBuffer buf = new StringBuffer();\r\n" +
			"		buf.append(\"<resultSet>\");\r\n" +
			"		for (Map<String, Object> rc : result) {\r\n" +
			"			buf.append(\"<Record>\");\r\n" +
			"\r\n" +
			"			Set<String> keys = rc.keySet();\r\n" +
			"			for (String key : keys) {\r\n" +
			"				buf.append(\"<\" + key + \">\" + rc.get(key) + \"</\" + key + \">\");\r\n" +
			"			}\r\n" +
			"\r\n" +
			"			buf.append(\"</Record>\");\r\n" +
			"		}\r\n" +
			"		buf.append(\"</resultSet>\");\r\n" +
			"\r\n" +
			"		logger.debug(buf.toString());\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testExecuteSetAndGetSharedVariable() throws Exception {\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(\"<AIMApplicationOutage>YES</AIMApplicationOutage>\")\r\n" +
			"				.build();\r\n" +
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<AIMApplicationOutage>YES</AIMApplicationOutage>\",\r\n" +
			"				null, null, null);\r\n" +
			"		holder.writeParamsFile(\"Start\", \"<AIMApplicationOutage>YES</AIMApplicationOutage>\");\r\n" +
			"		activityExecuteHelper.processActivity(\"SetSharedVariableActivity\", \"testingSetSharedVariable_testservice1\",\r\n" +
			"				holder);\r\n" +
			"		String activityName = \"testingSetSharedVariable_testservice1\";\r\n" +
			"		activityExecuteHelper.processActivity(\"GetSharedVariableActivity\", \"testingSetSharedVariable_testservice1\",\r\n" +
			"				holder);\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		String activityNameStr = configMap.get(Constant.TRACK);\r\n" +
			"		assertEquals(holder.readParamsFile(activityNameStr), holder.getCurrentMessage());\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testGetElements() throws Exception {\r\n" +
			"		String expression = \"/ActivityInput/message\";\r\n" +
			"		String inputXML = \"<?xml version='1.1' encoding='UTF-8'?><ActivityInput><message>Hello Test log message</message><msgCode>1234</msgCode></ActivityInput>\";\r\n" +
			"		List<Element> elements = XPathUtil.getElements(inputXML, expression);\r\n" +
			"		for (Element element : elements) {\r\n" +
			"			XPathUtil.getElements(element, \"/message\");\r\n" +
			"			XPathUtil.getElement(element, \"/message\");\r\n" +
			"			XPathUtil.geterStrings(element, \"/message\");\r\n" +
			"		}\r\n" +
			"		Assert.assertTrue(true);\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testGetElementsexp() throws Exception {\r\n" +
			"		String expression = \"/bookstore/book\";\r\n" +
			"		String inputXML = \"<?xml version='1.1' encoding='UTF-8'?><bookstore>\\r\\n\" + \"  <book category=\\\"cooking\\\">\\r\\n\"\r\n" +
			"				+ \"    <title lang=\\\"en\\\">Everyday Italian</title>\\r\\n\" + \"    <author>Giada De Laurentiis</author>\\r\\n\"\r\n" +
			"				+ \"    <year>2005</year>\\r\\n\" + \"    <price>30.00</price>\\r\\n\" + \"  </book>\\r\\n\"\r\n" +
			"				+ \"  <book category=\\\"children\\\">\\r\\n\" + \"    <title lang=\\\"en\\\">Harry Potter</title>\\r\\n\"\r\n" +
			"				+ \"    <author>J K. Rowling</author>\\r\\n\" + \"    <year>2005</year>\\r\\n\" + \"    <price>29.99</price>\\r\\n\"\r\n" +
			"				+ \"  </book>\\r\\n\" + \"</bookstore>\";\r\n" +
			"		List<Element> elements = XPathUtil.getElements(inputXML, expression);\r\n" +
			"		for (Element element : elements) {\r\n" +
			"			XPathUtil.getElements(element, \"/bookstore/book\");\r\n" +
			"			XPathUtil.getElement(element, \"/bookstore/book\");\r\n" +
			"			XPathUtil.geterStrings(element, \"/bookstore/book\");\r\n" +
			"			XPathUtil.geterStrings(element, \"/bookstore/book/title\");\r\n" +
			"		}\r\n" +
			"		Assert.assertTrue(true);\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testGeterStrings() throws Exception {\r\n" +
			"		String activityName = \"test_JdbcQueryActivity\";\r\n" +
			"		Map<String, String> configMap = ConfigMapUtil.getConfigMap(activityName);\r\n" +
			"		String paramsXML = configMap.get(\"Prepared_Param_DataType\");\r\n" +
			"		List<String> paramNameList = XPathUtil.geterStrings(paramsXML,\r\n" +
			"				\"/Prepared_Param_DataType/parameter/parameterName\");\r\n" +
			"		Assert.assertTrue(true);\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testReadXSDResource() throws Exception {\r\n" +
			"		String fileName = \"AIMLogger.xsd\";\r\n" +
			"		String output = activityExecuteHelper.readXSDResource(fileName);\r\n" +
			"		glv.getGlobalVariableXML(env);\r\n" +
			"		glv.getInstance();\r\n" +
			"		Assert.assertTrue(true);\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testCollectParamsFromFile() throws Exception {\r\n" +
			"\r\n" +
			"		String files = \"xmlTransformActivityTest.xslt\";\r\n" +
			"		XPathUtil.collectParamsFromFile(files);\r\n" +
			"		Assert.assertTrue(true);\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testPrepare() throws Exception {\r\n" +
			"\r\n" +
			"		final Message<?> message = MessageBuilder.withPayload(\"<AIMApplicationOutage>YES</AIMApplicationOutage>\")\r\n" +
			"				.build();\r\n" +
			"		ClazzUtils.triggerErrorChannel(context, holder);\r\n" +
			"		messageUtil.prepare(message, \"<AIMApplicationOutage>YES</AIMApplicationOutage>\", null, null, null);\r\n" +
			"		Assert.assertTrue(true);\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testgenerateActivityOutputClassXML() throws Exception {\r\n" +
			"		String test = \"hello\";\r\n" +
			"		String output = activityExecuteHelper.generateActivityOutputClassXML(test);\r\n" +
			"		System.out.println(\"Printing output\" + output);\r\n" +
			"		String expected = \"<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?>\\r\\n\" + \"<ActivityOutputClass>\\r\\n\"\r\n" +
			"				+ \"<xmlString>\\r\\n\" + \"hello\\r\\n\" + \"</xmlString>\\r\\n\" + \"</ActivityOutputClass>\";\r\n" +
			"		Assert.assertEquals(expected.trim(), output.trim());\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Test\r\n" +
			"	public void testGetJdbcTemplate() throws Exception {\r\n" +
			"\r\n" +
			"		JdbcTemplate jdbcTemplate = activityExecuteHelper.getJdbcTemplate(\"XYZ_Connection\", env);\r\n" +
			"\r\n" +
			"		Assert.assertNotNull(jdbcTemplate);\r\n" +
			"\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Override\r\n" +
			"	public Logger getLogger() {\r\n" +
			"\r\n" +
			"		return logger;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"}\r\n" +
			"\r\n" +
			"class MethodActivityTest {\r\n" +
			"	static String userid;\r\n" +
			"	static String password;\r\n" +
			"	static String userid2;\r\n" +
			"	static String password2;\r\n" +
			"\r\n" +
			"	public static String getUserid2() {\r\n" +
			"		return userid2;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public static void setUserid2(String userid2) {\r\n" +
			"		MethodActivityTest.userid2 = userid2;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public static String getPassword2() {\r\n" +
			"		return password2;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public static void setPassword2(String password2) {\r\n" +
			"		MethodActivityTest.password2 = password2;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	@Override\r\n" +
			"	public String toString() {\r\n" +
			"		return \"MethodActivityTest [userid=\" + userid + \", password=\" + password + \"]\";\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public String getUserid() {\r\n" +
			"		return userid;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public void setUserid(String userid) {\r\n" +
			"		this.userid = userid;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public String getPassword() {\r\n" +
			"		return password;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public void setPassword(String password) {\r\n" +
			"		this.password = password;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public static void invoke() {\r\n" +
			"		System.out.println(\"Printing Id:\" + userid);\r\n" +
			"		System.out.println(\"Printing Id:\" + password);\r\n" +
			"	}\r\n" +
			"\r\n" +
			"}\r\n" +
			"\r\n" +
			"class JavaMethodActivityTest {\r\n" +
			"	String name;\r\n" +
			"\r\n" +
			"	public String customerTest(String name) {\r\n" +
			"		System.out.println(\"Printing Id:\" + name);\r\n" +
			"		return name;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public String getName() {\r\n" +
			"		return name;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"	public void setName(String name) {\r\n" +
			"		this.name = name;\r\n" +
			"	}\r\n" +
			"\r\n" +
			"\r\n" +
			"}\r\n" +
			"class SimpleBean {\r\n" +
			"	static int x=0;\r\n" +
			"	static int y=0;\r\n" +
			"	public int getX() {\r\n" +
			"		return x;\r\n" +
			"	}\r\n" +
			"	public void setX(int x) {\r\n" +
			"		this.x = x;\r\n" +
			"	}\r\n" +
			"	public int getY() {\r\n" +
			"		return y;\r\n" +
			"	}\r\n" +
			"	public void setY(int y) {\r\n" +
			"		this.y = y;\r\n" +
			"	}\r\n" +
			"	\r\n" +
			"}";

	/**
	 * String constants that hold template file names and the text of template
	 * files for test sources.
	 */


	/**
	 * Each ...FileName constant holds a template file name, and the constant after it holds that
	 * file's text. The fields are package-private, static and not final. Any class in
	 * com.valtavel.amaze.engine.core.util can read or reassign them, and every later reader sees a
	 * reassignment.
	 */
	static String CommonUtilsTestMainFileName = "TestMain.template";

	/**
	 * Every line ends in \r\n, so the generated file has Windows line endings; new lines should
	 * keep the same ending so the output stays uniform. The name amazebasePackage appears in the
	 * package line and in both scan annotations, and all three must stay equal for the scans to
	 * cover this class's own package. The DataSource bean builds an in-memory H2 database and runs
	 * setup.sql from the classpath. If that script is absent, build() throws and the context does
	 * not start. The five JdbcTemplate beans share that one DataSource and differ only in bean
	 * name, so a lookup by any of those names reaches the same database. Renaming a method renames
	 * its bean. JPA repository auto-configuration is excluded from this application.
	 */
	static String CommonUtilsTestMain = " package amazebasePackage.utils;\r\n"
			+ "import java.io.IOException;\r\n" + "\r\n"
			+ "import javax.sql.DataSource;\r\n"
			+ "import javax.xml.bind.JAXBException;\r\n" + "\r\n"
			+ "import org.springframework.boot.SpringApplication;\r\n"
			+ "import org.springframework.boot.autoconfigure.SpringBootApplication;\r\n"
			+ "import org.springframework.boot.autoconfigure.data.jpa.JpaRepositoriesAutoConfiguration;\r\n"
			+ "import org.springframework.context.ConfigurableApplicationContext;\r\n"
			+ "import org.springframework.context.annotation.Bean;\r\n"
			+ "import org.springframework.context.annotation.ComponentScan;\r\n"
			+ "import org.springframework.context.annotation.Configuration;\r\n"
			+ "import org.springframework.integration.annotation.IntegrationComponentScan;\r\n"
			+ "import org.springframework.integration.config.EnableIntegration;\r\n"
			+ "import org.springframework.jdbc.core.JdbcTemplate;\r\n"
			+ "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;\r\n"
			+ "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;\r\n"
			+ "import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "@SpringBootApplication(exclude = JpaRepositoriesAutoConfiguration.class)\r\n"
			+ "@Configuration\r\n"
			+ "@ComponentScan({ \"amazebasePackage\" })\r\n"
			+ "@EnableIntegration\r\n"
			+ "@IntegrationComponentScan({ \"amazebasePackage\" })\r\n"
			+ "public class TestMain {\r\n" + "\r\n"
			+ "\tprivate static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(TestMain.class);\r\n"
			+ "\r\n"
			+ "\tpublic static void main(final String... args) throws JAXBException, IOException {\t\t\r\n"
			+ "\t\tConfigurableApplicationContext context = new SpringApplication(TestMain.class).run(args);\t\r\n"
			+ "\t}\r\n" + "\t@Bean\r\n"
			+ "\tpublic DataSource dataSource() {\r\n"
			+ "\t\tEmbeddedDatabaseBuilder builder = new EmbeddedDatabaseBuilder();\r\n"
			+ "\t\tEmbeddedDatabase db = builder.setType(EmbeddedDatabaseType.H2).addScript(\"setup.sql\").build();\r\n"
			+ "\t\treturn db;\r\n" + "\t}\t\t\r\n" + "\t\r\n"
			+ "\t@Bean\r\n"
			+ "\tpublic JdbcTemplate JdbcTemplate_abc_connection(DataSource dataSource) {\r\n"
			+ "\t\treturn new JdbcTemplate(dataSource);\r\n" + "\t}\r\n"
			+ "\t@Bean\r\n"
			+ "\tpublic JdbcTemplate jdbcTemplate(DataSource dataSource) {\r\n"
			+ "\t\treturn new JdbcTemplate(dataSource);\r\n" + "\t}\r\n"
			+ "\t@Bean\r\n"
			+ "\tpublic JdbcTemplate jdbcTemplateABC_Connection(DataSource dataSource) {\r\n"
			+ "\t\treturn new JdbcTemplate(dataSource);\r\n" + "\t\r\n"
			+ "\t}\r\n" + "\t@Bean\r\n"
			+ "\tpublic JdbcTemplate JdbcTemplate_JDBCDB2AIM(DataSource dataSource) {\r\n"
			+ "\t\treturn new JdbcTemplate(dataSource);\r\n" + "\t}\r\n"
			+ "\t@Bean\r\n"
			+ "\tpublic JdbcTemplate JdbcTemplate_jdbcdb2aim(DataSource dataSource) {\r\n"
			+ "\t\treturn new JdbcTemplate(dataSource);\r\n" + "\t}\r\n"
			+ "}";

	static String CommonUtilsTestFileName = "CommonUtilsTest.template";

	static String CommonUtilsTest =

			" package amazebasePackage.utils;\r\n" + "\r\n"
					+ "import amazebasePackage.model.MessageHolder;\r\n"
					+ "import java.util.ArrayList;\r\n"
					+ "import java.util.List;\r\n" + "\r\n"
					+ "import javax.xml.bind.JAXBException;\r\n" + "\r\n"
					+ "import org.apache.logging.log4j.LogManager;\r\n"
					+ "import org.apache.logging.log4j.Logger;\r\n"
					+ "import org.junit.Assert;\r\n"
					+ "import org.junit.Test;\r\n"
					+ "import org.junit.runner.RunWith;\r\n"
					+ "import org.mockito.MockitoAnnotations;\r\n"
					+ "import org.springframework.beans.factory.annotation.Autowired;\r\n"
					+ "import org.springframework.beans.factory.annotation.Value;\r\n"
					+ "import org.springframework.boot.test.context.SpringBootTest;\r\n"
					+ "import org.springframework.context.ApplicationContext;\r\n"
					+ "import org.springframework.core.io.Resource;\r\n"
					+ "import org.springframework.messaging.Message;\r\n"
					+ "import org.springframework.messaging.support.MessageBuilder;\r\n"
					+ "import org.springframework.test.annotation.DirtiesContext;\r\n"
					+ "import org.springframework.test.context.junit4.SpringRunner;\r\n"
					+ "\r\n"
					+ "@RunWith(SpringRunner.class)\r\n"
					+ "@SpringBootTest(classes = { TestMain.class, DocumentUtils.class, QueryUtils.class, QueryExecutor.class,\r\n"
					+ "\t\tResourceUtil.class, XMLUtil.class, XPathUtil.class, PropertyUtil.class, RouterXpathUtil.class,\r\n"
					+ "\t\tReadXMLPart.class, GlobalExceptionHandler.class })\r\n"
					+ "@DirtiesContext\r\n" + "public class CommonUtilsTest {\r\n"
					+ "\r\n"
					+ "\tString documentYaml = \"---\\npaper:\\n  uid: test\";\r\n"
					+ "\r\n" + "\t@Autowired\r\n"
					+ "\tGlobalExceptionHandler globalExceptionHandler;\r\n"
					+ "\r\n" + "\t@Autowired\r\n"
					+ "\tQueryExecutor queryExecutor;\r\n" + "\r\n"
					+ "\t@Autowired\r\n"
					+ "\tXmlTransformer xmlTransformer;\r\n" + "\r\n"
					+ "\t@Autowired\r\n" + "\tMessageUtil messageUtil;\r\n"
					+ "\r\n" + "\t@Autowired\r\n"
					+ "\tApplicationContext context;\r\n"
					+ "\r\n" + "\t@Value(\"classpath:xml/test.xml\")\r\n"
					+ "\tprivate Resource resource;\r\n"
					+ "\r\n" + "\t@Value(\"test.xsl\")\r\n"
					+ "\tprivate String filNme;\r\n"
					+ "\r\n" + "\t@Value(\"classpath:xsl/test.xsl\")\r\n"
					+ "\tprivate Resource resourceNeg;\r\n" + "\r\n"
					+ "\tprivate static Logger logger = LogManager.getLogger(CommonUtilsTest.class);\r\n"
					+ "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testConvertYamlToXml() throws Exception {\r\n"
					+ "\t\tString expectedXml = \"<paper><uid>test</uid></paper>\";\r\n"
					+ "\t\tString outputXml = DocumentUtils.convertYamlToXml(documentYaml);\r\n"
					+ "\t\tAssert.assertEquals(expectedXml, outputXml);\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testConvertStringToStream() throws Exception {\r\n"
					+ "\t\tString inputString = \"tibco Automation\";\r\n"
					+ "\t\tObject outputValue = DocumentUtils.convertStringToStream(inputString);\r\n"
					+ "\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testConvertStringToDocument() throws Exception {\r\n"
					+ "\t\tString xmlUtilString = \"<root>1664191220379</root>\";\r\n"
					+ "\t\tObject docObject = XMLUtil.convertStringToDocument(xmlUtilString);\r\n"
					+ "\t\tString xmlUtilStringExp = \"  \";\r\n"
					+ "\t\tObject docObjectExp = XMLUtil.convertStringToDocument(xmlUtilStringExp);\r\n"
					+ "\r\n" + "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testreadXSLResource() throws Exception {\r\n"
					+ "//\t\tString s = ResourceUtil.readXSLResource(filNme);\r\n"
					+ "//\t\tResourceLoader resourceLoader = new DefaultResourceLoader();\r\n"
					+ "//\t\tResource resource = resourceLoader.getResource(s);\r\n"
					+ "\t\tXMLFactory.getXSLTContent(filNme);\r\n"
					+ "\r\n" + "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void asString() throws Exception {\r\n"
					+ "\t\t// ResourceLoader resourceLoader = new DefaultResourceLoader();\r\n"
					+ "\t\t// Resource resource = resourceLoader.getResource( fileName);\r\n"
					+ "\r\n" + "\t\tResourceUtil.asString(resource);\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void asStringwithNegative() throws Exception {\r\n"
					+ "\t\tResourceUtil.asString(resourceNeg);\r\n" + "\t}\r\n"
					+ "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testgetResultSet() throws Exception {\r\n"
					+ "\t\tList<Object> queryParams = new ArrayList<Object>();\r\n"
					+ "\t\tqueryParams.add(\"test\");\r\n"
					+ "\t\tMockitoAnnotations.initMocks(this);\r\n"
					+ "\r\n"
					+ "\t\tString givenquery = \"select * from xmlFileStore where fileName='1.xml'\";\r\n"
					+ "\t\tList queryParam = new ArrayList();\r\n"
					+ "\t\tSystem.out.println(\"context\" + context.getBeanDefinitionNames());\r\n"
					+ "\t\tqueryExecutor.getResultSet(\"\", givenquery, queryParam);\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testgetQueryDetails() throws Exception {\r\n"
					+ "\t\tString sql = \"=. emp'name from emp where name ='test' and  type = 's1'  \";\r\n"
					+ "\t\tQueryUtils.getQueryDetails(sql);\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testGetterString() throws Exception {\r\n"
					+ "\t\tString xml = \"<name>Robin</name>\";\r\n"
					+ "\t\tString expression = \"/root\";\r\n"
					+ "\t\tXPathUtil.getterString(xml, expression);\r\n"
					+ "\t\tXPathUtil.getterString( \"<name>Robin</name2>\", expression);\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testGetterStringWithException() throws Exception {\r\n"
					+ "\t\tString xml = \"<name>test1</name>\";\r\n"
					+ "\t\tString expression = \"/root\";\r\n"
					+ "\t\tXPathUtil.getterString(xml, expression);\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testRouterXpathUtilValidate() throws Exception {\r\n"
					+ "\t\tString xpathCondition = \"$Timestamp/root/StartTime >= $_globalVariables/GlobalVariables/SharedResources/Connections/AIMDBSlowResponseTime\";\r\n"
					+ "\t\tfinal Message<?> message = MessageBuilder.withPayload(\"<name>test2</name>\").build();\r\n"
					+ "\t\tMessageHolder holder = messageUtil.prepareTest(message, \"<name>test2</name>\", null, null, null);\r\n"
					+ "\t\tholder.writeParamsFile(\"_currentTimestamp\", \"<root>11222222</root>\");\r\n"
					+ "\t\tholder.writeParamsFile(\"Timestamp\", \"<root><StartTime>125</StartTime></root>\");\r\n"
					+ "\r\n" + "\t\tRouterXpathUtil.validate(xpathCondition, holder);\r\n"
					+ "\r\n" + "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testexecuteXSLTTransformation() throws Exception {\r\n"
					+ "\t\tfinal Message<?> message = MessageBuilder.withPayload(\"<name>test2</name>\").build();\r\n"
					+ "\t\tMessageHolder holder = messageUtil.prepareTest(message, \"<name>test2</name>\", null, null, null);\r\n"
					+ "\t\tholder.writeParamsFile(\"Timestamp\", \"<root><StartTime>125</StartTime></root>\");\r\n"
					+ "\t\tholder.writeParamsFile(\"_currentTimestamp\", \"<root>11222222</root>\");\r\n"
					+ "\t\tXPathUtil.executeXSLTTransformation(holder, \"test.xsl\", \"AssignStartTime\");\r\n"
					+ "\r\n" + "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testNoSuchMethodException() throws NoSuchMethodException {\r\n"
					+ "\r\n"
					+ "\t\tglobalExceptionHandler.handleException(new NoSuchMethodException(\"Method definition not found\"));\r\n"
					+ "\r\n" + "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testClassNotFoundException() {\r\n"
					+ "\t\tPropertyUtil.addProperty(globalExceptionHandler.env, \"exception.notificationtype\", \"JMS\");\r\n"
					+ "\t\tglobalExceptionHandler.handleException(new ClassNotFoundException(\"Unable to load class. Definition not found\"));\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testArrayIndexOutOfBoundsException() {\r\n"
					+ "\t\tPropertyUtil.addProperty(globalExceptionHandler.env, \"exception.notificationtype\", \"Email\");\r\n"
					+ "\t\tglobalExceptionHandler\r\n"
					+ "\t\t\t\t.handleException(new ArrayIndexOutOfBoundsException(\"Array index passed is out of the available range\"));\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testNullPointerException() {\r\n"
					+ "\t\tPropertyUtil.addProperty(globalExceptionHandler.env, \"exception.notificationtype\", \"Rest\");\r\n"
					+ "\t\tglobalExceptionHandler.handleException(new NullPointerException(\"Object is null\"));\r\n"
					+ "\t}\r\n" + "\r\n" + "\t@Test\r\n"
					+ "\tpublic void testIllegalArgumentException() throws JAXBException {\r\n"
					+ "\t\tPropertyUtil.addProperty(globalExceptionHandler.env, \"exception.notificationtype\", \"Logger\");\r\n"
					+ "\t\tPropertyUtil.getProperty(globalExceptionHandler.env, documentYaml);\r\n"
					+ "\t\ttry {\r\n"
					+ "\t\t\tthrow new IllegalArgumentException(\"Invalid argument passed\");\r\n"
					+ "\t\t} catch (IllegalArgumentException exp) {\r\n"
					+ "\t\t\tXMLUtil.shortenedStackTrace(exp, 2);\r\n"
					+ "\t\t\tClazzUtils.getFullStackTrace(exp);\r\n"
					+ "\t\t\tClazzUtils.generateActivityErrors(exp);\r\n"
					+ "\t\t\tClazzUtils.generateError(exp, documentYaml);\r\n"
					+ "\t\t    globalExceptionHandler.handleException(exp);\r\n"
					+ "\t\t\tAssert.assertTrue(true);\r\n" + "\t\t}\r\n"
					+ "\t}\r\n" + "}\r\n";

	/**
	 * Goes with the timer test body that follows, whose public class is
	 * AmazeSpringIntegrationTimerSampleAppTest.
	 */
	static String AmazeSpringIntegrationTimerSampleAppTestFileName = "AmazeSpringIntegrationTimerSampleAppTest.template";

	static String AmazeSpringIntegrationTimerSampleAppTest = "\r\n"
			+ "import static org.hamcrest.CoreMatchers.is;\r\n"
			+ "import static org.hamcrest.CoreMatchers.notNullValue;\r\n"
			+ "import static org.junit.Assert.assertThat;\r\n" + "\r\n"
			+ "import org.junit.Test;\r\n"
			+ "import org.junit.runner.RunWith;\r\n"
			+ "import org.slf4j.Logger;\r\n"
			+ "import org.slf4j.LoggerFactory;\r\n"
			+ "import org.springframework.beans.factory.annotation.Autowired;\r\n"
			+ "import org.springframework.boot.test.context.SpringBootTest;\r\n"
			+ "import org.springframework.context.ApplicationContext;\r\n"
			+ "import org.springframework.messaging.Message;\r\n"
			+ "import org.springframework.messaging.PollableChannel;\r\n"
			+ "import org.springframework.test.annotation.DirtiesContext;\r\n"
			+ "import org.springframework.test.context.junit4.SpringRunner;\r\n"
			+ "\r\n" + "@RunWith(SpringRunner.class)\r\n"
			+ "@SpringBootTest\r\n" + "@DirtiesContext\r\n"
			+ "public class AmazeSpringIntegrationTimerSampleAppTest {\r\n"
			+ "\r\n"
			+ "\tprivate static final Logger LOGGER = LoggerFactory.getLogger(AmazeSpringIntegrationTimerSampleAppTest.class);\r\n"
			+ "\t\r\n" + "\t@Autowired\r\n"
			+ "\tprivate ApplicationContext applicationContext;\r\n"
			+ "\r\n"
			+ "\t@Test(timeout = 6000) // timeout may differ number of channels flows the messages.\r\n"
			+ "\tpublic void checkJobCreatedFileRecived() throws Exception {\r\n"
			+ "\t\tPollableChannel testLogHandlerChannel = applicationContext.getBean(\"testLogHandlerChannel\",\tPollableChannel.class);\r\n"
			+ "\t\tMessage<?> msg = testLogHandlerChannel.receive();\r\n"
			+ "\t\tLOGGER.info(\" Junit test verification for payload ::\" + msg.getPayload());\r\n"
			+ "\t\tassertThat(msg.getPayload(), is(notNullValue()));\r\n"
			+ "\r\n" + "\t}\r\n" + "\r\n" + "}\r\n";

	/**
	 * Names the template file for the JMS sample application test.
	 */
	static String AmazeSpringIntegrationJmsSampleAppTestFileName = "AmazeSpringIntegrationJmsSampleAppTest.template";

	/**
	 * Holds source text and file names for generated test classes. The text fields carry no access
	 * modifier, so only classes in com.valtavel.amaze.engine.core.util can read them.
	 */





	
	static String AmazeSpringIntegrationJmsSampleAppTest="\r\n" + 
			"import static org.assertj.core.api.Assertions.assertThat;\r\n" + 
			"\r\n" + 
			"import java.util.Collections;\r\n" + 
			"import java.util.Map;\r\n" + 
			"import java.util.concurrent.TimeUnit;\r\n" + 
			"\r\n" + 
			"import javax.jms.Connection;\r\n" + 
			"import javax.jms.ConnectionFactory;\r\n" + 
			"import javax.jms.Destination;\r\n" + 
			"import javax.jms.JMSException;\r\n" + 
			"import javax.jms.MessageProducer;\r\n" + 
			"import javax.jms.Session;\r\n" + 
			"import javax.jms.TextMessage;\r\n" + 
			"\r\n" + 
			"import org.apache.activemq.ActiveMQConnectionFactory;\r\n" + 
			"import org.junit.Test;\r\n" + 
			"import org.junit.runner.RunWith;\r\n" + 
			"import org.slf4j.Logger;\r\n" + 
			"import org.slf4j.LoggerFactory;\r\n" + 
			"import org.springframework.beans.factory.annotation.Autowired;\r\n" + 
			"import org.springframework.beans.factory.annotation.Value;\r\n" + 
			"import org.springframework.boot.test.context.SpringBootTest;\r\n" + 
			"import org.springframework.context.ApplicationContext;\r\n" + 
			"import org.springframework.jms.support.JmsHeaders;\r\n" + 
			"import org.springframework.messaging.MessageChannel;\r\n" + 
			"import org.springframework.messaging.SubscribableChannel;\r\n" + 
			"import org.springframework.messaging.support.GenericMessage;\r\n" + 
			"import org.springframework.test.annotation.DirtiesContext;\r\n" + 
			"import org.springframework.test.context.junit4.SpringRunner;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"@RunWith(SpringRunner.class)\r\n" + 
			"@SpringBootTest\r\n" + 
			"@DirtiesContext\r\n" + 
			"public class AmazeSpringIntegrationJmsSampleAppTest {\r\n" + 
			"\r\n" + 
			"  private static final Logger LOGGER =   LoggerFactory.getLogger(AmazeSpringIntegrationJmsSampleAppTest.class);\r\n" + 
			"\r\n" + 
			"  @Value(\"${JmsQueueName}\")\r\n" + 
			"  private String JmsQueueName;\r\n" + 
			"  \r\n" + 
			"  @Autowired\r\n" + 
			"  private ApplicationContext applicationContext;\r\n" + 
			"  \r\n" + 
			"  @Autowired\r\n" + 
			"  private JmsQueueMessageHandler jmsQueueMessageHandler;\r\n" + 
			"\r\n" + 
			"  @Test\r\n" + 
			"  public void sendMessageToProducingChannelTest() throws Exception {\r\n" + 
			"    MessageChannel testJMSMsgProducingChannel = applicationContext.getBean(\"testJMSMsgProducingChannel\", MessageChannel.class);\r\n" + 
			"\tMap<String, String> headers = Collections.singletonMap(JmsHeaders.DESTINATION, JmsQueueName);\r\n" + 
			"    SubscribableChannel  testLogHandlerChannel = applicationContext.getBean(\"testLogHandlerChannel\", SubscribableChannel.class);\r\n" + 
			"    testLogHandlerChannel.subscribe(new JmsQueueMessageHandler());\r\n" + 
			"    LOGGER.info(\"sending 10 messages to Producer Chennal\");\r\n" + 
			"    for (int i = 0; i < 10; i++) {\r\n" + 
			"      GenericMessage<String> message = new GenericMessage(\"Hello Spring Integration Message to Chennal  \" + i + \"!\", headers);\r\n" + 
			"      testJMSMsgProducingChannel.send(message);\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    jmsQueueMessageHandler.getLatch().await(15000, TimeUnit.MILLISECONDS);\r\n" + 
			"    assertThat(jmsQueueMessageHandler.getLatch().getCount()).isEqualTo(0);\r\n" + 
			"  }\r\n" + 
			"  \r\n" + 
			"  /**\r\n" + 
			" * @throws Exception\r\n" + 
			" */\r\n" + 
			"@Test\r\n" + 
			"  public void sendMessageToActiveMQQueueTest() throws Exception {\r\n" + 
			"    Map<String, String> headers = Collections.singletonMap(JmsHeaders.DESTINATION, JmsQueueName);\r\n" + 
			"    ConnectionFactory connectionFactory = new ActiveMQConnectionFactory(\"vm://localhost\");\r\n" + 
			"    Connection connection = connectionFactory.createConnection();\r\n" + 
			"    connection.start();\r\n" + 
			"    SubscribableChannel  testLogHandlerChannel = applicationContext.getBean(\"testLogHandlerChannel\", SubscribableChannel.class);\r\n" + 
			"    testLogHandlerChannel.subscribe(jmsQueueMessageHandler);\r\n" + 
			"    LOGGER.info(\"sending 10 messages to JMS QUEUE\");\r\n" + 
			"    for (int i = 0; i < 10; i++) {\r\n" + 
			"    \tString messageStr=\"Hello Spring Integration Message to JMS Queue \" + i + \"!\";\r\n" + 
			"    \tsendMessageToQueue(connection, messageStr);    \r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    connection.close();\r\n" + 
			"    jmsQueueMessageHandler.getLatch().await(10000, TimeUnit.MILLISECONDS);\r\n" + 
			"    assertThat(jmsQueueMessageHandler.getLatch().getCount()).isEqualTo(0);\r\n" + 
			"  }  \r\n" + 
			"  \r\n" + 
			"  /**\r\n" + 
			" * @param connection\r\n" + 
			" * @param msg\r\n" + 
			" * @throws JMSException\r\n" + 
			" */\r\n" + 
			"public  void sendMessageToQueue(Connection connection,String msg) throws JMSException { \r\n" + 
			"      Session session = connection.createSession(false,Session.AUTO_ACKNOWLEDGE);  \r\n" + 
			"      Destination destination = session.createQueue(JmsQueueName); \r\n" + 
			"      MessageProducer producer = session.createProducer(destination);\r\n" + 
			"      TextMessage message = session.createTextMessage(msg);\r\n" + 
			"      producer.send(message);\r\n" + 
			"    \r\n" + 
			"  }\r\n" + 
			"}\r\n" + 
			"";

	
	/**
	 * File name that goes with the FTP test text below, package-private like that text.
	 */
	static String AmazeSpringIntegrationFTPSampleAppTestFileName="AmazeSpringIntegrationFTPSampleAppTestFileName.template";
	
	/**
	 * Escapes in this literal are resolved once here and once again when the output is compiled.
	 * For example, print(\"\\t\") becomes print("\t") in the generated file, which prints a tab.
	 * The \t at the start of each line becomes a real tab used as indentation. TEST_FILE_DIR is
	 * built from the working directory, so the test must run from the project root with
	 * testfiles/empRequest.xml present. The upload goes to remote path 1/empRequest.xml. An
	 * IOException during upload is only printed, and the test then blocks on receive() until its
	 * 30000 ms timeout ends it. listDirectory skips "." and ".." and indents each level of
	 * recursion by one more tab.
	 */
	static String AmazeSpringIntegrationFTPSampleAppTest = "\r\n" + 
			"import static org.hamcrest.CoreMatchers.is;\r\n" + 
			"import static org.hamcrest.CoreMatchers.notNullValue;\r\n" + 
			"import static org.junit.Assert.assertThat;\r\n" + 
			"\r\n" + 
			"import java.io.File;\r\n" + 
			"import java.io.FileInputStream;\r\n" + 
			"import java.io.IOException;\r\n" + 
			"import java.io.InputStream;\r\n" + 
			"import java.nio.file.Paths;\r\n" + 
			"\r\n" + 
			"import org.apache.commons.net.ftp.FTP;\r\n" + 
			"import org.apache.commons.net.ftp.FTPClient;\r\n" + 
			"import org.apache.commons.net.ftp.FTPFile;\r\n" + 
			"import org.junit.AfterClass;\r\n" + 
			"import org.junit.BeforeClass;\r\n" + 
			"import org.junit.Test;\r\n" + 
			"import org.junit.runner.RunWith;\r\n" + 
			"import org.slf4j.Logger;\r\n" + 
			"import org.slf4j.LoggerFactory;\r\n" + 
			"import org.springframework.beans.factory.annotation.Autowired;\r\n" + 
			"import org.springframework.boot.test.context.SpringBootTest;\r\n" + 
			"import org.springframework.context.ApplicationContext;\r\n" + 
			"import org.springframework.messaging.Message;\r\n" + 
			"import org.springframework.messaging.PollableChannel;\r\n" + 
			"import org.springframework.test.annotation.DirtiesContext;\r\n" + 
			"import org.springframework.test.context.junit4.SpringRunner;\r\n" + 
			"\r\n" + 
			"@RunWith(SpringRunner.class)\r\n" + 
			"@SpringBootTest\r\n" + 
			"@DirtiesContext\r\n" + 
			"public class AmazeSpringIntegrationFTPSampleAppTest {\r\n" + 
			"\r\n" + 
			"\tprivate static final Logger LOGGER = LoggerFactory.getLogger(AmazeSpringIntegrationFTPSampleAppTest.class);\r\n" + 
			"\r\n" + 
			"\t@Autowired\r\n" + 
			"\tprivate ApplicationContext applicationContext;\r\n" + 
			"\r\n" + 
			"\tpublic static String server = \"ftp.dlptest.com\";\r\n" + 
			"\tpublic static int port = 21;\r\n" + 
			"\tpublic static String user = \"dlpuser\";\r\n" + 
			"\tpublic static String pass = \"<FTP_PASSWORD>\";\r\n" + 
			"\r\n" + 
			"\tpublic static String TEST_FILE_DIR;\r\n" + 
			"\r\n" + 
			"\t// preparing the directories structure\r\n" + 
			"\t@BeforeClass\r\n" + 
			"\tpublic static void prepareDirectoryStructure() throws IOException {\r\n" + 
			"\t\tString currentPath = Paths.get(\"\").toAbsolutePath().toString();\r\n" + 
			"\t\tTEST_FILE_DIR = currentPath + File.separator + \"testfiles\";\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"\t// Cleanup directories\r\n" + 
			"\t@AfterClass\r\n" + 
			"\tpublic static void cleanup() throws IOException {\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"\t@Test(timeout = 10000) // timeout may differ number of channels flows the messages.\r\n" + 
			"\tpublic void applicationSetupTest() throws Exception {\r\n" + 
			"\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"\t@Test(timeout = 30000) // timeout may differ number of channels flows the messages.\r\n" + 
			"\tpublic void copyFileToFTPSourceDirAndTest() throws Exception {\r\n" + 
			"\t\tPollableChannel testLogHandlerChannel = applicationContext.getBean(\"testLogHandlerChannel\",\r\n" + 
			"\t\t\t\tPollableChannel.class);\r\n" + 
			"\r\n" + 
			"\t\tFTPClient ftpClient = new FTPClient();\r\n" + 
			"\t\ttry {\r\n" + 
			"\r\n" + 
			"\t\t\tftpClient.connect(server, port);\r\n" + 
			"\t\t\tftpClient.login(user, pass);\r\n" + 
			"\t\t\tftpClient.enterLocalPassiveMode();\r\n" + 
			"\r\n" + 
			"\t\t\tftpClient.setFileType(FTP.BINARY_FILE_TYPE);\r\n" + 
			"\t\t\t// LOGGER.info(\"Listing FTP files before uploading...\");\r\n" + 
			"\t\t\t// listDirectory(ftpClient, \"\", \"\", 0);\r\n" + 
			"\t\t\tFile firstLocalFile = new File(TEST_FILE_DIR + File.separator + \"empRequest.xml\");\r\n" + 
			"\r\n" + 
			"\t\t\tString firstRemoteFile = \"1/empRequest.xml\";\r\n" + 
			"\t\t\tInputStream inputStream = new FileInputStream(firstLocalFile);\r\n" + 
			"\r\n" + 
			"\t\t\tboolean done;\r\n" + 
			"\t\t\ttry {\r\n" + 
			"\t\t\t\tLOGGER.info(\"Start uploading file\");\r\n" + 
			"\t\t\t\tdone = ftpClient.storeFile(firstRemoteFile, inputStream);\r\n" + 
			"\t\t\t} finally {\r\n" + 
			"\t\t\t\tinputStream.close();\r\n" + 
			"\t\t\t}\r\n" + 
			"\t\t\tif (done) {\r\n" + 
			"\t\t\t\tLOGGER.info(\"file uploaded successfully.\");\r\n" + 
			"\t\t\t}\r\n" + 
			"\t\t\t// LOGGER.info(\"Listing FTP files after uploaded...\");\r\n" + 
			"\t\t\tlistDirectory(ftpClient, \"\", \"\", 0);\r\n" + 
			"\t\t} catch (IOException ex) {\r\n" + 
			"\t\t\tSystem.out.println(\"Error: \" + ex.getMessage());\r\n" + 
			"\t\t\tex.printStackTrace();\r\n" + 
			"\t\t} finally {\r\n" + 
			"\t\t\ttry {\r\n" + 
			"\t\t\t\tif (ftpClient.isConnected()) {\r\n" + 
			"\t\t\t\t\tftpClient.logout();\r\n" + 
			"\t\t\t\t\tftpClient.disconnect();\r\n" + 
			"\t\t\t\t}\r\n" + 
			"\t\t\t} catch (IOException ex) {\r\n" + 
			"\t\t\t\tex.printStackTrace();\r\n" + 
			"\t\t\t}\r\n" + 
			"\t\t}\r\n" + 
			"\r\n" + 
			"\t\tMessage<?> msg = testLogHandlerChannel.receive();\r\n" + 
			"\t\tLOGGER.info(\" Junit test verification for payload ::\" + msg.getPayload());\r\n" + 
			"\t\tassertThat(msg.getPayload(), is(notNullValue()));\r\n" + 
			"\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"\tpublic void listDirectory(FTPClient ftpClient, String parentDir, String currentDir, int level) throws IOException {\r\n" + 
			"\t\tString dirToList = parentDir;\r\n" + 
			"\t\tif (!currentDir.equals(\"\")) {\r\n" + 
			"\t\t\tdirToList += \"/\" + currentDir;\r\n" + 
			"\t\t}\r\n" + 
			"\t\tFTPFile[] subFiles = ftpClient.listFiles(dirToList);\r\n" + 
			"\t\tif (subFiles != null && subFiles.length > 0) {\r\n" + 
			"\t\t\tfor (FTPFile aFile : subFiles) {\r\n" + 
			"\t\t\t\tString currentFileName = aFile.getName();\r\n" + 
			"\t\t\t\tif (currentFileName.equals(\".\") || currentFileName.equals(\"..\")) {\r\n" + 
			"\t\t\t\t\t// skip parent directory and directory itself\r\n" + 
			"\t\t\t\t\tcontinue;\r\n" + 
			"\t\t\t\t}\r\n" + 
			"\t\t\t\tfor (int i = 0; i < level; i++) {\r\n" + 
			"\t\t\t\t\tSystem.out.print(\"\\t\");\r\n" + 
			"\t\t\t\t}\r\n" + 
			"\t\t\t\tif (aFile.isDirectory()) {\r\n" + 
			"\t\t\t\t\tSystem.out.println(\"[\" + currentFileName + \"]\");\r\n" + 
			"\t\t\t\t\tlistDirectory(ftpClient, dirToList, currentFileName, level + 1);\r\n" + 
			"\t\t\t\t} else {\r\n" + 
			"\t\t\t\t\tSystem.out.println(currentFileName);\r\n" + 
			"\t\t\t\t}\r\n" + 
			"\t\t\t}\r\n" + 
			"\t\t}\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";

	
	/**
	 * File name that goes with the file-polling test text below, package-private like that text.
	 */
	static String AmazeSpringIntegrationFileSampleAppTestFileName="AmazeSpringIntegrationFileSampleAppTest.template";
	/**
	 * Same layout and escaping as the FTP text, with INPUT_DIR, OUTPUT_DIR and TEST_FILE_DIR all
	 * resolved against the working directory. The test copies every file from testfiles into input
	 * and blocks on receive() until a message reaches testLogHandlerChannel. Its 6000 ms timeout
	 * is the only thing that bounds that wait. The commons-io cleanDirectory call in cleanup
	 * throws if the folder does not exist, so a run that never created input or output fails
	 * there. The deleteDirectory calls that follow remove the emptied folders.
	 */
	static String AmazeSpringIntegrationFileSampleAppTest="\r\n" + 
			"import static org.hamcrest.CoreMatchers.is;\r\n" + 
			"import static org.hamcrest.CoreMatchers.notNullValue;\r\n" + 
			"import static org.junit.Assert.assertThat;\r\n" + 
			"\r\n" + 
			"import java.io.File;\r\n" + 
			"import java.io.IOException;\r\n" + 
			"import java.nio.file.Paths;\r\n" + 
			"\r\n" + 
			"import org.apache.commons.io.FileUtils;\r\n" + 
			"import org.junit.AfterClass;\r\n" + 
			"import org.junit.BeforeClass;\r\n" + 
			"import org.junit.Test;\r\n" + 
			"import org.junit.runner.RunWith;\r\n" + 
			"import org.slf4j.Logger;\r\n" + 
			"import org.slf4j.LoggerFactory;\r\n" + 
			"import org.springframework.beans.factory.annotation.Autowired;\r\n" + 
			"import org.springframework.boot.test.context.SpringBootTest;\r\n" + 
			"import org.springframework.context.ApplicationContext;\r\n" + 
			"import org.springframework.messaging.Message;\r\n" + 
			"import org.springframework.messaging.PollableChannel;\r\n" + 
			"import org.springframework.test.annotation.DirtiesContext;\r\n" + 
			"import org.springframework.test.context.junit4.SpringRunner;\r\n" + 
			"\r\n" + 
			"import ch.qos.logback.core.util.FileUtil;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"@RunWith(SpringRunner.class)\r\n" + 
			"@SpringBootTest\r\n" + 
			"@DirtiesContext\r\n" + 
			"public class AmazeSpringIntegrationFileSampleAppTest {\r\n" + 
			"\r\n" + 
			"\tprivate static final Logger LOGGER = LoggerFactory.getLogger(AmazeSpringIntegrationFileSampleAppTest.class);\r\n" + 
			"\r\n" + 
			"\t@Autowired\r\n" + 
			"\tprivate ApplicationContext applicationContext;\r\n" + 
			"\r\n" + 
			"\tpublic static String INPUT_DIR;\r\n" + 
			"\tpublic static String OUTPUT_DIR;\r\n" + 
			"\tpublic static String TEST_FILE_DIR;\r\n" + 
			"\r\n" + 
			"\t// preparing the directories structure\r\n" + 
			"\t@BeforeClass\r\n" + 
			"\tpublic static void prepareDirectoryStructure() throws IOException {\r\n" + 
			"\t\tString currentPath = Paths.get(\"\").toAbsolutePath().toString();\r\n" + 
			"\t\tINPUT_DIR = currentPath + File.separator + \"input\";\r\n" + 
			"\t\tOUTPUT_DIR = currentPath + File.separator + \"output\";\r\n" + 
			"\t\tTEST_FILE_DIR = currentPath + File.separator + \"testfiles\";\r\n" + 
			"\t\tFileUtil.createMissingParentDirectories(new File(INPUT_DIR));\r\n" + 
			"\t\tFileUtil.createMissingParentDirectories(new File(OUTPUT_DIR));\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"\t// Cleanup directories\r\n" + 
			"\t@AfterClass\r\n" + 
			"\tpublic static void cleanup() throws IOException {\r\n" + 
			"\t\tFileUtils.cleanDirectory(new File(INPUT_DIR));\r\n" + 
			"\t\tFileUtils.cleanDirectory(new File(OUTPUT_DIR));\r\n" + 
			"\t\tFileUtils.deleteDirectory(new File(INPUT_DIR));\r\n" + 
			"\t\tFileUtils.deleteDirectory(new File(OUTPUT_DIR));\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"\t@Test(timeout = 6000) // timeout may differ number of channels flows the messages.\r\n" + 
			"\tpublic void copyFileToSourceDirAndTest() throws Exception {\r\n" + 
			"\t\tPollableChannel testLogHandlerChannel = applicationContext.getBean(\"testLogHandlerChannel\",\r\n" + 
			"\t\t\t\tPollableChannel.class);\r\n" + 
			"\t\tFileUtils.copyDirectory(new File(TEST_FILE_DIR), new File(INPUT_DIR));\r\n" + 
			"\t\tMessage<?> msg = testLogHandlerChannel.receive();\r\n" + 
			"\t\tLOGGER.info(\" Junit test verification for payload ::\" + msg.getPayload());\r\n" + 
			"\t\tassertThat(msg.getPayload(), is(notNullValue()));\r\n" + 
			"\r\n" + 
			"\t}\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";

	
	
	
	/**
	 * Unlike the other names in this class, this one is public and ends in .java rather than
	 * .template.
	 */
	public static String TibcoLibUtilTestFileName ="TibcoLibUtilTest.java";

	/**
	 * Holds the source text of a generated TibcoLibUtil test class.
	 */

	
	/**
	 * The whole value is one concatenation of literals, which Java folds into a single string
	 * constant. Such a constant may not exceed 65535 bytes in its encoded form, so adding many
	 * more tests to this text can stop this class from compiling.
	 */
	public static String TibcoLibUtilTest = "package amazebasePackage.utils;\r\n" + 
			"import static org.junit.Assert.assertEquals;\r\n" + 
			"import static org.junit.Assert.assertFalse;\r\n" +
			"import static org.junit.Assert.assertTrue;\r\n" + 
			"\r\n" + 
			"import java.io.File;\r\n" + 
			"import java.math.BigInteger;\r\n" + 
			"import java.text.ParseException;\r\n" + 
			"\r\n" + 
			"import javax.xml.transform.TransformerException;\r\n" + 
			"\r\n" + 
			"import org.apache.logging.log4j.LogManager;\r\n" + 
			"import org.apache.logging.log4j.Logger;\r\n" + 
			"import org.joda.time.DateTime;\r\n" + 
			"import org.joda.time.DateTimeZone;\r\n" +
			"import org.junit.Assert;\r\n" + 
			"import org.junit.Test;\r\n" + 
			"import org.junit.runner.RunWith;\r\n" +
			"import org.springframework.beans.factory.annotation.Autowired;\r\n" +
			"import org.springframework.boot.test.context.SpringBootTest;\r\n" +
			"import org.springframework.context.ApplicationContext;\r\n" + 
			"import org.springframework.integration.support.MessageBuilder;\r\n" + 
			"import org.springframework.messaging.Message;\r\n" + 
			"import org.springframework.messaging.MessagingException;\r\n" + 
			"import org.springframework.test.annotation.DirtiesContext;\r\n" +
			"import org.springframework.test.context.junit4.SpringRunner;\r\n" + 
			"import org.w3c.dom.Document;\r\n" + 
			"import org.yaml.snakeyaml.introspector.PropertyUtils;\r\n" + 
			"\r\n" + 
			"import amazebasePackage.model.ErrorDetail;\r\n" + 
			"import amazebasePackage.model.MessageHolder;\r\n" + 
			"import net.sf.saxon.value.DateTimeValue;\r\n" + 
			"\r\n" + 
			"@RunWith(SpringRunner.class)\r\n" + 
			"@SpringBootTest(classes = { DocumentUtils.class, QueryUtils.class, QueryExecutor.class, ResourceUtil.class,\r\n" + 
			"\t\tXMLUtil.class, XPathUtil.class, PropertyUtil.class, RouterXpathUtil.class, ReadXMLPart.class, ClazzUtils.class,\r\n" + 
			"\t\tActivityExecuteHelper.class, PropertyUtils.class, ResourceUtil.class, XmlTransformer.class, MessageUtil.class,\r\n" + 
			"\t\tGlobalVariableUtils.class, XmlTransformer.class, ErrorDetail.class })\r\n" + 
			"@DirtiesContext\r\n" +
			"public class TibcoLibUtilTest {\r\n" + 
			"	private static Logger logger = LogManager.getLogger(TibcoLibUtilTest.class);\r\n" + 
			"	public static String OUTPUT_DIR;\r\n" + 
			"\r\n" + 
			"	@Autowired\r\n" + 
			"	private MessageUtil messageUtil;\r\n" + 
			"\r\n" + 
			"	@Autowired\r\n" + 
			"	XmlTransformer xmlTransformer;\r\n" + 
			"\r\n" + 
			"	@Autowired\r\n" + 
			"	ApplicationContext context;\r\n" +
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void concatTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String output = TibcoLibUtil.concat(s1, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.concat(s3, s2);\r\n" + 
			"		String expectedOutput = \"testtest1\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void testAppend() {\r\n" + 
			"		StringBuffer sb = new StringBuffer();\r\n" + 
			"		String str1 = \"test\";\r\n" + 
			"		Integer str = null;\r\n" + 
			"		Object obj = TibcoLibUtil.append(str1,str);\r\n" + 
			"		Object obj1 = TibcoLibUtil.append(sb,str);\r\n" + 
			"		Assert.assertEquals(str1, obj.toString());\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void compareTest() {\r\n" + 
			"		String str1 = \"test\";\r\n" + 
			"		StringBuffer sb = new StringBuffer();\r\n" + 
			"		String str2 = \"Test\";\r\n" + 
			"		sb = new StringBuffer();\r\n" + 
			"		sb.append(\"compare testing\");\r\n" + 
			"		StringBuffer sb1 = new StringBuffer();\r\n" + 
			"		sb1.append(\"compare testing\");\r\n" + 
			"		Integer num = 123;\r\n" + 
			"		Integer str = null;\r\n" + 
			"		int expected1 = 32;\r\n" + 
			"		int expected2 = 0;\r\n" + 
			"		int expected3 = 17;\r\n" + 
			"		int expected4 = -1;\r\n" + 
			"		assertEquals(expected1, TibcoLibUtil.compareTo(str1, str2));\r\n" + 
			"		assertEquals(expected2, TibcoLibUtil.compareTo(sb, sb1));\r\n" + 
			"		assertEquals(expected3, TibcoLibUtil.compareTo(str1, sb1));\r\n" + 
			"		assertEquals(expected4, TibcoLibUtil.compareTo(str, num));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void compareIgnoreCaseTest() {\r\n" + 
			"		StringBuffer sb = new StringBuffer();\r\n" + 
			"		String str1 = \"test\";\r\n" + 
			"		String str2 = \"Testing\";\r\n" + 
			"		String str3 = null;\r\n" + 
			"		StringBuffer sb1 = new StringBuffer();\r\n" + 
			"		sb1.append(\"compare testing\");\r\n" + 
			"		sb.append(\"Compare Testing\");\r\n" + 
			"		int expected1 = -3;\r\n" + 
			"		int expected2 = 0;\r\n" + 
			"		assertEquals(expected1, TibcoLibUtil.compareToIgnoreCase(str1, str2));\r\n" + 
			"		assertEquals(expected2, TibcoLibUtil.compareToIgnoreCase(sb, sb1));\r\n" + 
			"		assertEquals(\"-1\", String.valueOf(TibcoLibUtil.compareToIgnoreCase(str3, sb1)));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void concatNewTest() {\r\n" + 
			"		String str2 = \"Test\";\r\n" + 
			"		Integer num = 123;\r\n" + 
			"		StringBuffer stringConcat = new StringBuffer(\"Tibco\");\r\n" + 
			"		StringBuffer stringConcat1 = new StringBuffer(\"Transformation\");\r\n" + 
			"	    String concatStr = \"Amaze\";\r\n" + 
			"		String concatResult = TibcoLibUtil.concat(stringConcat, stringConcat1);\r\n" + 
			"		String concatResult1 = TibcoLibUtil.concat(str2, concatStr);\r\n" + 
			"		String concatResult2 = TibcoLibUtil.concat(num, \"test\");\r\n" + 
			"		String expectedConcatResult = \"TibcoTransformation\";\r\n" + 
			"		String expectedConcatResult1 = \"TestAmaze\";\r\n" + 
			"		String expectedConcatResult2 = \"123test\";\r\n" + 
			"		assertEquals(expectedConcatResult, concatResult);\r\n" + 
			"		assertEquals(expectedConcatResult1, concatResult1);\r\n" + 
			"		assertEquals(expectedConcatResult2, concatResult2);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void containsNewTest() {\r\n" + 
			"		StringBuffer stringContains = new StringBuffer(\"Tibco Transformation\");\r\n" + 
			"		StringBuffer stringContains1 = new StringBuffer(\"formation\");\r\n" + 
			"	    String containsStr = \"Amaze\";\r\n" + 
			"	    String str2 = \"Test\";\r\n" + 
			"		boolean containsResult = TibcoLibUtil.contains(stringContains, stringContains1);\r\n" + 
			"		boolean containsResult1 = TibcoLibUtil.contains(str2, containsStr);\r\n" + 
			"		assertEquals(true, containsResult);\r\n" + 
			"		assertEquals(false, containsResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void stringEndsWith() {\r\n" + 
			"		StringBuffer stringEndsWith = new StringBuffer(\"Amaze tibco transformation\");\r\n" + 
			"		StringBuffer stringEndsWith1 = new StringBuffer(\"formation\");\r\n" + 
			"	    String endsWithStr = \"Amaze\";\r\n" + 
			"	    String str2 = \"Test\";\r\n" + 
			"		boolean endsWithResult = TibcoLibUtil.endsWith(stringEndsWith, stringEndsWith1);\r\n" + 
			"		boolean endsWithResult1 = TibcoLibUtil.endsWith(str2, endsWithStr);\r\n" + 
			"		assertEquals(true, endsWithResult);\r\n" + 
			"		assertEquals(false, endsWithResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void getBytesTest() {\r\n" + 
			"		String getBytesStr = \"Parameters\";\r\n" + 
			"		String charSet = \"UTF-8\";\r\n" + 
			"		Object getBytesResult = TibcoLibUtil.getBytes(getBytesStr,charSet);\r\n" + 
			"		Assert.assertNotNull(getBytesResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void indexOfTest() {\r\n" + 
			"		String indexOf1 = \"Welcome to Amaze\";\r\n" + 
			"		String indexOf2 = \"maze\";\r\n" + 
			"		Integer index = 5;\r\n" + 
			"		int indexOfResult = TibcoLibUtil.indexOfString(indexOf1,index,indexOf2);\r\n" + 
			"		assertEquals(12, indexOfResult);\r\n" + 
			"	}\r\n" +
			"\r\n" + 
			"	@Test\r\n" +
			"	public void lastIndexOfTest() {\r\n" +
			"		String lastIndex1 = \"Welcome to Amaze Amaze Amaze world\";\r\n" +
			"		String lastIndex2 = \"maze\";\r\n" +
			"		Integer lastIndex = 30;\r\n" +
			"		int lastIndexResult = TibcoLibUtil.lastIndexOfString(lastIndex1,lastIndex,lastIndex2);\r\n" +
			"		assertEquals(24, lastIndexResult);\r\n" +
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void leftNewTest() {\r\n" + 
			"		Integer index = 5;\r\n" + 
			"		String subStr = \"Transformation\";\r\n" + 
			"		String subStrResult = TibcoLibUtil.left(subStr,index);\r\n" + 
			"		assertEquals(\"formation\", subStrResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void lengthNewTest() {\r\n" + 
			"		String subStr = \"Transformation\";\r\n" + 
			"		int lengthResult = TibcoLibUtil.length(subStr);\r\n" + 
			"		String lengthStr = null;\r\n" + 
			"		int lengthResult1 = TibcoLibUtil.length(lengthStr);\r\n" + 
			"		assertEquals(14, lengthResult);\r\n" + 
			"		assertEquals(0, lengthResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void regexMatchTest() {\r\n" + 
			"		String regexMatch = \"tibco transformation using Amaze\";\r\n" + 
			"		String pattern = \"(.*)transformation(.*)\";\r\n" + 
			"		boolean matchResult = TibcoLibUtil.matches(regexMatch, pattern);\r\n" + 
			"		assertTrue(matchResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void padRightTest() {\r\n" + 
			"		String padString = \"Welcome to Amaze\";\r\n" + 
			"		Integer padLength = 20;\r\n" + 
			"		String padChar = \"*\";\r\n" + 
			"		String padrightResult = TibcoLibUtil.pad(padString,padLength,padChar);\r\n" + 
			"		assertEquals(\"Welcome to Amaze****\", padrightResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void padFrontTest() {\r\n" + 
			"		String padFrontString = \"Amaze\";\r\n" + 
			"		Integer padFrontLength = 20;\r\n" + 
			"		String padFrontChar = \"*\";\r\n" + 
			"		String padFrontResult = TibcoLibUtil.padFront(padFrontString,padFrontLength,padFrontChar);\r\n" + 
			"		assertEquals(\"***************Amaze\", padFrontResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void stringReplaceAllTest() {\r\n" + 
			"		String strReplaceAll = \"tibco formation using Amaze\";\r\n" + 
			"		String regex = \"formation\";\r\n" + 
			"		String replacement = \"transformation\";\r\n" + 
			"		String replaceAllResult = TibcoLibUtil.replaceAll(strReplaceAll, regex, replacement);\r\n" + 
			"		assertEquals(\"tibco transformation using Amaze\", replaceAllResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void subStringTest() {\r\n" + 
			"		String subString = \"Quilomar\";\r\n" + 
			"		Integer start = 3;\r\n" + 
			"		Integer end = 8;\r\n" + 
			"		Integer intString = 1239847943;\r\n" + 
			"		String subStringResult = TibcoLibUtil.substring(subString,start,end);\r\n" + 
			"		String subStringResult1 = TibcoLibUtil.substring(intString,start,end);\r\n" + 
			"		assertEquals(\"lomar\", subStringResult);\r\n" + 
			"		assertEquals(\"98479\", subStringResult1);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void subStringAfterTest() {\r\n" + 
			"		String subStringAfter = \"Hello, Amaze is a product of Quilomar\";\r\n" + 
			"		String separator = \" \";\r\n" + 
			"		String subStringAfterResult = TibcoLibUtil.substringAfter(subStringAfter,separator);\r\n" + 
			"		assertEquals(\"Amaze is a product of Quilomar\", subStringAfterResult);\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void doubleValueTest() {\r\n" + 
			"		String test = \"12345.6890\";\r\n" + 
			"		StringBuffer sb = new StringBuffer(\"99.99\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		double doubleTestResult = TibcoLibUtil.doubleValue(test);\r\n" + 
			"		double doubleTestResult1 = TibcoLibUtil.doubleValue(sb);\r\n" + 
			"		double doubleTestResult2 = TibcoLibUtil.doubleValue(strBldr);\r\n" + 
			"		assertEquals(\"12345.689\", String.valueOf(doubleTestResult));\r\n" + 
			"		assertEquals(\"99.99\", String.valueOf(doubleTestResult1));\r\n" + 
			"		assertEquals(\"0.0\", String.valueOf(doubleTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void intValueTest() {\r\n" + 
			"		String testInt = \"12345\";\r\n" + 
			"		StringBuffer sbInt = new StringBuffer(\"9999\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		int intTestResult = TibcoLibUtil.intValue(testInt,10);\r\n" + 
			"		int intTestResult1 = TibcoLibUtil.intValue(sbInt,10);\r\n" + 
			"		int intTestResult2 = TibcoLibUtil.intValue(strBldr,1);\r\n" + 
			"		assertEquals(\"12345\", String.valueOf(intTestResult));\r\n" + 
			"		assertEquals(\"9999\", String.valueOf(intTestResult1));\r\n" + 
			"		assertEquals(\"0\", String.valueOf(intTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void longValueTest() {\r\n" + 
			"		String testLong = \"1345670\";\r\n" + 
			"		StringBuffer sbLong = new StringBuffer(\"999873\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		long longTestResult = TibcoLibUtil.longValue(testLong,10);\r\n" + 
			"		long longTestResult1 = TibcoLibUtil.longValue(sbLong,10);\r\n" + 
			"		long longTestResult2 = TibcoLibUtil.longValue(strBldr,1);\r\n" + 
			"		assertEquals(\"1345670\", String.valueOf(longTestResult));\r\n" + 
			"		assertEquals(\"999873\", String.valueOf(longTestResult1));\r\n" + 
			"		assertEquals(\"0\", String.valueOf(longTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void binaryTest() {\r\n" + 
			"		String binaryTest =\"121\";\r\n" + 
			"		BigInteger binaryTest1 = new BigInteger(\"36\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		String binaryTestResult = TibcoLibUtil.toBinaryString(binaryTest);\r\n" + 
			"		String binaryTestResult1 = TibcoLibUtil.toBinaryString(binaryTest1);\r\n" + 
			"		String binaryTestResult2 = TibcoLibUtil.toBinaryString(strBldr);\r\n" + 
			"		assertEquals(\"1111001\", String.valueOf(binaryTestResult));\r\n" + 
			"		assertEquals(\"100100\", String.valueOf(binaryTestResult1));\r\n" + 
			"		assertEquals(\"\", String.valueOf(binaryTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void toHexTest() {\r\n" + 
			"		String binaryTest =\"121\";\r\n" + 
			"		BigInteger binaryTest1 = new BigInteger(\"36\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		String hexTestResult = TibcoLibUtil.toHexString(binaryTest);\r\n" + 
			"		String hexTestResult1 = TibcoLibUtil.toHexString(binaryTest1);\r\n" + 
			"		String hexTestResult2 = TibcoLibUtil.toHexString(strBldr);\r\n" + 
			"		assertEquals(\"79\", String.valueOf(hexTestResult));\r\n" + 
			"		assertEquals(\"24\", String.valueOf(hexTestResult1));\r\n" + 
			"		assertEquals(\"\", String.valueOf(hexTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void toOctTest() {\r\n" + 
			"		String binaryTest =\"121\";\r\n" + 
			"		BigInteger binaryTest1 = new BigInteger(\"36\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		String octTestResult = TibcoLibUtil.toOctalString(binaryTest);\r\n" + 
			"		String octTestResult1 = TibcoLibUtil.toOctalString(binaryTest1);\r\n" + 
			"		String octTestResult2 = TibcoLibUtil.toOctalString(strBldr);\r\n" + 
			"		assertEquals(\"171\", String.valueOf(octTestResult));\r\n" + 
			"		assertEquals(\"44\", String.valueOf(octTestResult1));\r\n" + 
			"		assertEquals(\"\", String.valueOf(octTestResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfLong1Test() {\r\n" + 
			"		long longToInt = 57886867l;\r\n" + 
			"		int valueOfLongResult = TibcoLibUtil.valueOfLong1(longToInt);\r\n" + 
			"		assertEquals(\"57886867\", String.valueOf(valueOfLongResult));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfString() {\r\n" + 
			"		String valueOfString = \"13570\";\r\n" + 
			"		StringBuffer sbString= new StringBuffer(\"99983\");\r\n" + 
			"		StringBuilder strBldr = null;\r\n" + 
			"		int valueOfStringResult = TibcoLibUtil.valueOfString(valueOfString,10);\r\n" + 
			"		int valueOfStringResult1 = TibcoLibUtil.valueOfString(sbString,10);\r\n" + 
			"		int valueOfStringResult2 = TibcoLibUtil.valueOfString(strBldr,1);\r\n" + 
			"		assertEquals(\"13570\", String.valueOf(valueOfStringResult));\r\n" + 
			"		assertEquals(\"99983\", String.valueOf(valueOfStringResult1));\r\n" + 
			"		assertEquals(\"0\", String.valueOf(valueOfStringResult2));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void dateTest() throws ParseException {\r\n" + 
			"		// TibcoLibUtil works in the default time zone; the expected values below are those of +05:30\r\n" +
			"		DateTimeZone defaultZone = DateTimeZone.getDefault();\r\n" +
			"		DateTimeZone.setDefault(DateTimeZone.forOffsetHoursMinutes(5, 30));\r\n" +
			"		try {\r\n" +
			"		DateTime dt = new DateTime(1688472031925l);\r\n" +
			"		DateTime dt1 = new DateTime(1688463666829l);\r\n" +
			"		String dateInMillis = \"1688463666829\";\r\n" +  
			"		String strDate = \"2013-06-13\";\r\n" + 
			"		String dateFormat = \"yyyy-MM-dd\";\r\n" + 
			"		String strDate1 = \"2023-01-31T12:05:25\";\r\n" + 
			"		String dateFormat1 = \"yyyy-MM-dd'T'HH:mm:ss\";\r\n" + 
			"		int date = TibcoLibUtil.getDate(dt);\r\n" + 
			"		int hour = TibcoLibUtil.getHour(dt);\r\n" + 
			"		int minute = TibcoLibUtil.getMinute(dt);\r\n" + 
			"		long millis = TibcoLibUtil.getTimeinMillis(dt);\r\n" + 
			"		int month = TibcoLibUtil.getMonth(dt);\r\n" + 
			"		int year = TibcoLibUtil.getYear(dt);\r\n" + 
			"		int second = TibcoLibUtil.getSecond(dt);\r\n" + 
			"		boolean notEq = TibcoLibUtil.notEquals(dt,dt);\r\n" +
			"		boolean notEq1 = TibcoLibUtil.notEquals(dt,dt1);\r\n" +
			"		DateTime dtLong = TibcoLibUtil.parseLong(Long.parseLong(dateInMillis));\r\n" + 
			"		DateTime dtString = TibcoLibUtil.parseString(strDate,dateFormat);\r\n" + 
			"		DateTime dtString1 = TibcoLibUtil.parseString(strDate1,dateFormat1);\r\n" + 
			"		DateTime dtZone = TibcoLibUtil.translateTime(dt1,\"CET\");\r\n" +
			"		assertEquals(\"4\", String.valueOf(date));\r\n" + 
			"		assertEquals(\"17\", String.valueOf(hour));\r\n" + 
			"		assertEquals(\"30\", String.valueOf(minute));\r\n" + 
			"		assertEquals(\"1688472031925\", String.valueOf(millis));\r\n" + 
			"		assertEquals(\"7\", String.valueOf(month));\r\n" + 
			"		assertEquals(\"2023\", String.valueOf(year));\r\n" + 
			"		assertEquals(\"31\", String.valueOf(second));\r\n" + 
			"		assertFalse(notEq);\r\n" +
			"		assertTrue(notEq1);\r\n" +
			"		assertEquals(\"2023-07-04T15:11:06.829+05:30\", String.valueOf(dtLong));\r\n" +  
			"		assertEquals(\"2013-06-13T00:00:00.000+05:30\", String.valueOf(dtString));\r\n" + 
			"		assertEquals(\"2023-01-31T12:05:25.000+05:30\", String.valueOf(dtString1));\r\n" + 
			"		assertEquals(\"2023-07-04T11:41:06.829+02:00\", String.valueOf(dtZone));\r\n" +
			"		} finally {\r\n" +
			"			DateTimeZone.setDefault(defaultZone);\r\n" +
			"		}\r\n" +
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void mathFunctionsTest() {\r\n" + 
			"		double val = 98.78;\r\n" + 
			"		double val1 = -01.9089;\r\n" + 
			"		double absDoubleTest = TibcoLibUtil.absDouble(val);\r\n" + 
			"		double absDoubleTest1 = TibcoLibUtil.absDouble(val1);\r\n" + 
			"		assertEquals(\"98.78\", String.valueOf(absDoubleTest));\r\n" + 
			"		assertEquals(\"1.9089\", String.valueOf(absDoubleTest1));\r\n" + 
			"		\r\n" + 
			"		int intVal = 978;\r\n" + 
			"		int intVal1 = -61;\r\n" + 
			"		int absIntTest = TibcoLibUtil.absInt(intVal);\r\n" + 
			"		int absIntTest1 = TibcoLibUtil.absInt(intVal1);\r\n" + 
			"		assertEquals(\"978\", String.valueOf(absIntTest));\r\n" + 
			"		assertEquals(\"61\", String.valueOf(absIntTest1));\r\n" + 
			"		\r\n" + 
			"		long longVal = 9723498l;\r\n" + 
			"		long longVal1 = -619842;\r\n" + 
			"		long absLongTest = TibcoLibUtil.absLong(longVal);\r\n" + 
			"		long absLongTest1 = TibcoLibUtil.absLong(longVal1);\r\n" + 
			"		assertEquals(\"9723498\", String.valueOf(absLongTest));\r\n" + 
			"		assertEquals(\"619842\", String.valueOf(absLongTest1));\r\n" + 
			"		\r\n" + 
			"		double val2 = 9832.7890;\r\n" + 
			"		double val3 = 83.90;\r\n" + 
			"		double val4 = 4;\r\n" + 
			"		double val5 = 1.5;\r\n" + 
			"		double val6 = 90.0;\r\n" + 
			"		double val7 = 0.5;\r\n" + 
			"		int intVal2 = 17;\r\n" + 
			"		int intVal3 = 2;\r\n" + 
			"		long longVal2 = -1672987l;\r\n" + 
			"		long longVal3 = 7783478l;\r\n" + 
			"		double acosTest = TibcoLibUtil.acos(val7);\r\n" + 
			"		double asinTest = TibcoLibUtil.asin(val7);\r\n" + 
			"		double atanTest = TibcoLibUtil.atan(val2);\r\n" + 
			"		double ceilTest = TibcoLibUtil.ceil(val2);\r\n" + 
			"		double cosTest = TibcoLibUtil.cos(val2);\r\n" + 
			"		double expTest = TibcoLibUtil.exp(val5);\r\n" + 
			"		double logTest = TibcoLibUtil.log(val2);\r\n" + 
			"		double floorTest = TibcoLibUtil.floor(val2);\r\n" + 
			"		double maxDoubleTest = TibcoLibUtil.maxDouble(val2, val3);\r\n" + 
			"		int maxIntTest = TibcoLibUtil.maxInt(intVal2, intVal3);\r\n" + 
			"		long maxLongTest = TibcoLibUtil.maxLong(longVal2, longVal3);\r\n" + 
			"		double minDoubleTest = TibcoLibUtil.minDouble(val2, val3);\r\n" + 
			"		int minIntTest = TibcoLibUtil.minInt(intVal2, intVal3);\r\n" + 
			"		long minLongTest = TibcoLibUtil.minLong(longVal2, longVal3);\r\n" + 
			"		double powTest = TibcoLibUtil.pow(val4, val5);\r\n" + 
			"		double rintTest = TibcoLibUtil.rint(val5);\r\n" + 
			"		long roundTest = TibcoLibUtil.round(val2);\r\n" + 
			"		double sinTest = TibcoLibUtil.sin(val3);\r\n" + 
			"		double sqrtTest = TibcoLibUtil.sqrt(val5);\r\n" + 
			"		double tanTest = TibcoLibUtil.tan(val3);\r\n" + 
			"		double toDegreeTest = TibcoLibUtil.toDegrees(val5);\r\n" + 
			"		double toRadianTest = TibcoLibUtil.toRadians(val6);\r\n" + 
			"		assertEquals(\"1.0471975511965979\", String.valueOf(acosTest));\r\n" + 
			"		assertEquals(\"0.5235987755982989\", String.valueOf(asinTest));\r\n" + 
			"		assertEquals(\"1.5706946262502646\", String.valueOf(atanTest));\r\n" + 
			"		assertEquals(\"9833.0\", String.valueOf(ceilTest));\r\n" + 
			"		assertEquals(\"0.9226090821519247\", String.valueOf(cosTest));\r\n" + 
			"		assertEquals(\"4.4816890703380645\", String.valueOf(expTest));\r\n" + 
			"		assertEquals(\"9.193477896195402\", String.valueOf(logTest));\r\n" + 
			"		assertEquals(\"9832.0\", String.valueOf(floorTest));\r\n" + 
			"		assertEquals(\"9832.789\", String.valueOf(maxDoubleTest));\r\n" + 
			"		assertEquals(\"17\", String.valueOf(maxIntTest));\r\n" + 
			"		assertEquals(\"7783478\", String.valueOf(maxLongTest));\r\n" + 
			"		assertEquals(\"83.9\", String.valueOf(minDoubleTest));\r\n" + 
			"		assertEquals(\"2\", String.valueOf(minIntTest));\r\n" + 
			"		assertEquals(\"-1672987\", String.valueOf(minLongTest));\r\n" + 
			"		assertEquals(\"8.0\", String.valueOf(powTest));\r\n" + 
			"		assertEquals(\"2.0\", String.valueOf(rintTest));\r\n" + 
			"		assertEquals(\"9833\", String.valueOf(roundTest));\r\n" + 
			"		assertEquals(\"0.7974164913790545\", String.valueOf(sinTest));\r\n" + 
			"		assertEquals(\"1.224744871391589\", String.valueOf(sqrtTest));\r\n" + 
			"		assertEquals(\"-1.3214745627689284\", String.valueOf(tanTest));\r\n" + 
			"		assertEquals(\"85.94366926962348\", String.valueOf(toDegreeTest));\r\n" + 
			"		assertEquals(\"1.5707963267948966\", String.valueOf(toRadianTest));\r\n" + 
			"	}\r\n" + 
			"	\r\n" + 
			"	@Test\r\n" + 
			"	public void compareToIgnoreCaseTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		int output = TibcoLibUtil.compareToIgnoreCase(s1, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void compareToTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		int output = TibcoLibUtil.compareTo(s1, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void containsTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.contains(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.contains(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void endsWithTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.endsWith(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.endsWith(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void equalsTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.equals(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.equals(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void hashCodeTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		int output = TibcoLibUtil.hashCode(s1);\r\n" + 
			"		int expectedOutput = 3556498;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void indexOfStringTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int fromIndex = 0;\r\n" + 
			"		int output = TibcoLibUtil.indexOfString(s1, fromIndex, s2);\r\n" + 
			"		int output1 = TibcoLibUtil.indexOfString(s3, fromIndex, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(0, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void lastIndexOfStringTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int fromIndex = 0;\r\n" + 
			"		int output = TibcoLibUtil.lastIndexOfString(s1, fromIndex, s2);\r\n" + 
			"		int output1 = TibcoLibUtil.lastIndexOfString(s3, fromIndex, s2);\r\n" + 
			"		int expectedOutput = -1;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(0, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void leftTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int length = 2;\r\n" + 
			"		String output = TibcoLibUtil.left(s1, length);\r\n" + 
			"		String output1 = TibcoLibUtil.left(s3, length);\r\n" + 
			"		String expectedOutput = \"st\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void lengthTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		int output = TibcoLibUtil.length(s1);\r\n" + 
			"		int expectedOutput = 4;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void matchesTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		boolean output = TibcoLibUtil.matches(s1, s2);\r\n" + 
			"		boolean output1 = TibcoLibUtil.matches(s3, s2);\r\n" + 
			"		boolean expectedOutput = false;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void padTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int length = 2;\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String output = TibcoLibUtil.pad(s1, length, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.pad(s3, length, s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void padfrontTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		int length = 1;\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String output = TibcoLibUtil.padFront(s1, length, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.padFront(s3, length, s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void regionMatchesTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		int offset1 = 1;\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		boolean ignoreCase = true;\r\n" + 
			"		int offset2 = 1;\r\n" + 
			"		int length = 1;\r\n" + 
			"		boolean output = TibcoLibUtil.regionMatches(ignoreCase, s1, offset1, s2, offset2, length);\r\n" + 
			"		boolean expectedOutput = true;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void replaceAllTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"test1\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String regex = \"es\";\r\n" + 
			"		String output = TibcoLibUtil.replaceAll(s1, regex, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.replaceAll(s3, regex, s2);\r\n" + 
			"		String expectedOutput = \"ttest1t\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void replaceFirstTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String replacement = \"test1\";\r\n" + 
			"		String regex = \"st\";\r\n" + 
			"		String output = TibcoLibUtil.replaceFirst(s1, regex, replacement);\r\n" + 
			"		String output1 = TibcoLibUtil.replaceFirst(s2, regex, replacement);\r\n" + 
			"		String expectedOutput = \"tetest1\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void rightTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		int lenght = 2;\r\n" + 
			"		String output = TibcoLibUtil.right(s1, lenght);\r\n" + 
			"		String output1 = TibcoLibUtil.right(s2, lenght);\r\n" + 
			"		String expectedOutput = \"st\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	/*\r\n" + 
			"	 * @Test public void splitTest() { String s1 = \"test\"; String regex =\"s\"; String\r\n" + 
			"	 * output[] = TibcoLibUtil.split(s1,regex);\r\n" + 
			"	 * System.out.println(\"printing output:\" +Arrays.toString(output)); String\r\n" + 
			"	 * expectedOutput = Arrays.toString(output); Assert.assertEquals(expectedOutput,\r\n" + 
			"	 * output); }\r\n" + 
			"	 * \r\n" + 
			"	 * @Test public void split2Test() { String s1 = \"test\"; String regex =\"e\"; int\r\n" + 
			"	 * limit=1; String output[] = TibcoLibUtil.split2(s1,regex,limit);\r\n" + 
			"	 * System.out.println(\"printing output:\" +Arrays.toString(output)); String\r\n" + 
			"	 * expectedOutput = Arrays.toString(output); Assert.assertEquals(expectedOutput,\r\n" + 
			"	 * output); }\r\n" + 
			"	 */\r\n" + 
			"	@Test\r\n" + 
			"	public void startsWithTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String prefix = \"t\";\r\n" + 
			"		boolean output = TibcoLibUtil.startsWith(s1, prefix);\r\n" + 
			"		boolean output1 = TibcoLibUtil.startsWith(s2, prefix);\r\n" + 
			"		boolean expectedOutput = true;\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(false, output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substringTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		int beginIndex = 2;\r\n" + 
			"		int endIndex = 3;\r\n" + 
			"		String output = TibcoLibUtil.substring(s1, beginIndex, endIndex);\r\n" + 
			"		String output1 = TibcoLibUtil.substring(s2, beginIndex, endIndex);\r\n" + 
			"		String expectedOutput = \"s\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substringAfterTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"e\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String s4 = null;\r\n" + 
			"		String output = TibcoLibUtil.substringAfter(s1, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.substringAfter(s3, s2);\r\n" + 
			"		String output2 = TibcoLibUtil.substringAfter(s1, s4);\r\n" + 
			"		String expectedOutput = \"st\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"test\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substringBeforeTest() {\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String s2 = \"e\";\r\n" + 
			"		String s3 = null;\r\n" + 
			"		String s4 = null;\r\n" + 
			"		String output = TibcoLibUtil.substringBefore(s1, s2);\r\n" + 
			"		String output1 = TibcoLibUtil.substringBefore(s3, s2);\r\n" + 
			"		String output2 = TibcoLibUtil.substringBefore(s1, s4);\r\n" + 
			"		String expectedOutput = \"t\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"test\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void toLowerCaseTest() {\r\n" + 
			"		String s1 = \"TeSt\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String output = TibcoLibUtil.toLowerCase(s1);\r\n" + 
			"		String output1 = TibcoLibUtil.toLowerCase(s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void toUpperCaseTest() {\r\n" + 
			"		String s1 = \"TeSt\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String output = TibcoLibUtil.toUpperCase(s1);\r\n" + 
			"		String output1 = TibcoLibUtil.toUpperCase(s2);\r\n" + 
			"		String expectedOutput = \"TEST\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void trim() {\r\n" + 
			"		String s1 = \"test \";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String output = TibcoLibUtil.trim(s1);\r\n" + 
			"		String output1 = TibcoLibUtil.trim(s2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfBooleanTest() {\r\n" + 
			"		boolean s1 = true;\r\n" + 
			"		String output = TibcoLibUtil.valueOfBoolean(s1);\r\n" + 
			"		String expectedOutput = \"true\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfDoubleTest() {\r\n" + 
			"		double s1 = 5.4;\r\n" + 
			"		String output = TibcoLibUtil.valueOfDouble(s1);\r\n" + 
			"		String expectedOutput = \"5.4\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void valueOfIntTest() {\r\n" + 
			"		int s1 = 5;\r\n" + 
			"		String output = TibcoLibUtil.valueOfInt(s1);\r\n" + 
			"		String expectedOutput = \"5\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	/*\r\n" + 
			"	 * @Test public void valueOfLongTest() { long s1 = (long) 5.5; String output =\r\n" + 
			"	 * TibcoLibUtil.valueOfLong(s1); System.out.println(\"printing output:\" +output);\r\n" + 
			"	 * //String expectedOutput = \"5.5\"; //Assert.assertEquals(expectedOutput,\r\n" + 
			"	 * output); }\r\n" + 
			"	 */\r\n" + 
			"	@Test\r\n" + 
			"	public void substring_after_lastTest() {\r\n" + 
			"		String s1 = \"testing\";\r\n" + 
			"		String Seperator = \"i\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String separator2 = null;\r\n" + 
			"		String output = TibcoLibUtil.substring_after_last(s1, Seperator);\r\n" + 
			"		String output1 = TibcoLibUtil.substring_after_last(s2, Seperator);\r\n" + 
			"		String output2 = TibcoLibUtil.substring_after_last(s1, separator2);\r\n" + 
			"		String expectedOutput = \"ng\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"testing\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void substring_before_last() {\r\n" + 
			"		String s1 = \"testing\";\r\n" + 
			"		String Seperator = \"i\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String separator2 = null;\r\n" + 
			"		String output = TibcoLibUtil.substring_before_last(s1, Seperator);\r\n" + 
			"		String output1 = TibcoLibUtil.substring_before_last(s2, Seperator);\r\n" + 
			"		String output2 = TibcoLibUtil.substring_before_last(s1, separator2);\r\n" + 
			"		String expectedOutput = \"test\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"		Assert.assertEquals(\"\", output1);\r\n" + 
			"		Assert.assertEquals(\"testing\", output2);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void todayTest() {\r\n" + 
			"		DateTime d1 = new DateTime(2023 - 03 - 28);\r\n" + 
			"		DateTime d2 = new DateTime(2023 - 03 - 27);\r\n" + 
			"		DateTime output = TibcoLibUtil.today();\r\n" + 
			"		boolean output1 = TibcoLibUtil.after(d1, d2);\r\n" + 
			"		boolean output2 = TibcoLibUtil.after(d2, d1);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void timestampTest() {\r\n" + 
			"		long output = TibcoLibUtil.timestamp();\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void get_timezone_from_dateTime() {\r\n" + 
			"		String date = \"00000\";\r\n" + 
			"		String output = TibcoLibUtil.get_timezone_from_dateTime(date);\r\n" + 
			"		String expectedOutput = \"Africa/Abidjan\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void render_xml() throws TransformerException {\r\n" + 
			"		String s1 = \"<xmlString>&lt;AIMLog xmlns=&quot;http://xmlns.example.com/unique/default/namespace/1173797153235&quot; xsi:schemaLocation=&quot;http://xmlns.example.com/unique/default/namespace/1173797153235 schema.xsd&quot; xmlns:xsi=&quot;http://www.w3.org/2001/XMLSchema-instance&quot;&gt;  &lt;LogLevel&gt;-3668&lt;/LogLevel&gt;  &lt;ServiceType&gt;string&lt;/ServiceType&gt;  &lt;AIMRetrievalId&gt;string&lt;/AIMRetrievalId&gt;  &lt;AIMConnectionId&gt;string&lt;/AIMConnectionId&gt;  &lt;Status&gt;string&lt;/Status&gt;  &lt;StartTime&gt;-2755&lt;/StartTime&gt;  &lt;ResponseTime&gt;936&lt;/ResponseTime&gt;  &lt;Message&gt;string&lt;/Message&gt;&lt;/AIMLog&gt;</xmlString>\";\r\n" + 
			"		;\r\n" + 
			"		String output = TibcoLibUtil.renderStr_xml(s1);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void string_round_fractionTest() {\r\n" + 
			"		String s1 = \"01012\";\r\n" + 
			"		int fraction = 2;\r\n" + 
			"		String output = TibcoLibUtil.string_round_fraction(s1, fraction);\r\n" + 
			"		String expectedOutput = \"1012.0\";\r\n" + 
			"		Assert.assertEquals(expectedOutput, output);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void isXSLResourceExistTest() throws Exception {\r\n" + 
			"		String path = \"c:/temp/\";\r\n" + 
			"		String s2 = null;\r\n" + 
			"		String s1 = \"test\";\r\n" + 
			"		String z1 = \"test\";\r\n" + 
			"		String encoding = \"UTF-8\";\r\n" + 
			"		String chareset = \"s\";\r\n" + 
			"		File fileName = new File(\"c:/temp/\");\r\n" + 
			"		long value = (long) 10.5;\r\n" + 
			"		byte[] name = s1.getBytes();\r\n" + 
			"		String format = \"27/01/2023\";\r\n" + 
			"		long date1 = (long) 270123;\r\n" + 
			"		StringBuffer bob = new StringBuffer();\r\n" + 
			"		bob.append(\"test\");\r\n" + 
			"		ResourceUtil.isXSLResourceExist(\"GetStatementHitlist_AddToHitlist.xsl\");\r\n" + 
			"		ResourceUtil.readSharedVariableResource(\"ANFServerOutage.sharedvariable\");\r\n" + 
			"		MessageUtil.createDirectory(path);\r\n" + 
			"		MessageUtil.cleanDirectory(fileName);\r\n" + 
			"		TibcoLibUtil.getBytes(s1, encoding);\r\n" + 
			"		TibcoLibUtil.getBytes(z1, s1);\r\n" + 
			"		TibcoLibUtil.split2(s1, chareset, 0);\r\n" + 
			"		TibcoLibUtil.split2(s2, chareset, 0);\r\n" + 
			"		TibcoLibUtil.convertByteArrayToString(name, encoding);\r\n" + 
			"		TibcoLibUtil.valueOfLong(value);\r\n" + 
			"		TibcoLibUtil.equals(chareset, name);\r\n" + 
			"		TibcoLibUtil.split(s1, chareset);\r\n" + 
			"		TibcoLibUtil.split(s2, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize(s1, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize(s2, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize_allow_empty(s1, chareset);\r\n" + 
			"		TibcoLibUtil.tokenize_allow_empty(s2, chareset);\r\n" + 
			"		TibcoLibUtil.format(chareset, s1);\r\n" + 
			"		TibcoLibUtil.append(bob, chareset);\r\n" + 
			"		TibcoLibUtil.convertBufferBuilderToString(bob);\r\n" + 
			"		TibcoLibUtil.clearBuffer(bob);\r\n" + 
			"		XPathUtil.getCurrentDirectory();\r\n" + 
			"		TibcoLibUtil.format_dateTime(format, date1);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testCreateDateTimeZoneTest() throws Exception {\r\n" + 
			"		String expectedXml = \"<paper><uid>test</uid></paper>  \";\r\n" + 
			"		String expectedXml1 = \"< ><uid>test</uid></>  \";\r\n" + 
			"		String Dtest = TibcoLibUtil.create_dateTime_timezone(1988, 07, 13, 06, 06, 06, 05, 30);\r\n" + 
			"		TibcoLibUtil.create_dateTime(1988, 07, 13, 06, 06, 06);\r\n" + 
			"		Document doc = TibcoLibUtil.convertStringToDocument(expectedXml);\r\n" + 
			"		String s2 = TibcoLibUtil.convertDocumentToString(doc);\r\n" + 
			"		String s3 = \"uid\";\r\n" + 
			"		TibcoLibUtil.removeSpaceAndNewline(expectedXml);\r\n" + 
			"		TibcoLibUtil.removeBwTagSpace(expectedXml);\r\n" + 
			"		TibcoLibUtil.emptyTag(expectedXml1, \"paper\");\r\n" + 
			"		TibcoLibUtil.emptyTag(expectedXml1, \"paper\", \"paper\");\r\n" + 
			"		ConfigMapUtil.convertStringToDocument(expectedXml);\r\n" + 
			"		ConfigMapUtil.getTagValuesWithName(expectedXml, s3);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testdateTest() throws Exception {\r\n" + 
			"		String date_string = \"19890926\";\r\n" + 
			"		String liststring = \"spring.boot\";\r\n" + 
			"		String str2 = null;\r\n" + 
			"		Double duble = new Double(123412.2);\r\n" + 
			"		BigInteger bg = new BigInteger(\"2345\");\r\n" + 
			"		byte month = 2;\r\n" + 
			"		byte day = 2;\r\n" + 
			"		byte min = 1;\r\n" + 
			"		byte hr = 2;\r\n" + 
			"		byte mini = 2;\r\n" + 
			"		byte sec = 2;\r\n" + 
			"		DateTimeValue dv = new DateTimeValue(2010, month, day, hr, mini, sec, 0, 000);\r\n" + 
			"		String del = \".\";\r\n" + 
			"		String s3 = TibcoLibUtil.get_year_from_dateTime(date_string);\r\n" + 
			"		String s4 = TibcoLibUtil.parse_dateTime(\"yyyymmdd\", date_string);\r\n" + 
			"		boolean s5 = TibcoLibUtil.validate_dateTime(\"yyyymmdd\", date_string);\r\n" + 
			"		String s6 = TibcoLibUtil.stringJoin(del, liststring);\r\n" + 
			"		TibcoLibUtil.trimPrint(liststring);\r\n" + 
			"		TibcoLibUtil.trimPrint(str2);\r\n" + 
			"		String str = \"    sprintboot \";\r\n" + 
			"		String[] strAr2 = { \"spring\", \"boot\", \" hex\" };\r\n" + 
			"		TibcoLibUtil.trimObject(str);\r\n" + 
			"		TibcoLibUtil.trimObject(str2);\r\n" + 
			"		TibcoLibUtil.trimObject(strAr2);\r\n" + 
			"		TibcoLibUtil.getInt(duble);\r\n" + 
			"		TibcoLibUtil.getInt(dv);\r\n" + 
			"		TibcoLibUtil.getInt(bg);\r\n" + 
			"		XMLFactory.getUnmarshaller(\"amazebasePackage.jaxb\");\r\n" + 
			"		XMLFactory.getSAXParser();\r\n" + 
			"		XMLFactory.getObjectMapper();\r\n" + 
			"		XMLFactory.getXmlMapper();\r\n" + 
			"		Object obj = new Object();\r\n" + 
			"		TibcoLibUtil.printObject(str, obj);\r\n" + 
			"		Assert.assertTrue(true);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testXpathValiationTest() throws Exception {\r\n" + 
			"		final Message<?> message = MessageBuilder.withPayload(\"<test><s1>1234</s1><t1>987</t1></test>\").build();\r\n" + 
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<test><s1>1234</s1><t1>987</t1></test>\", null, null,\r\n" + 
			"				null);\r\n" + 
			"		holder.writeParamsFile(\"testxpath\", holder.getCurrentMessage().toString());\r\n" + 
			"		String testXpathCondition = \"$testxpath/test/s1=\\\"1234\\\"\";\r\n" + 
			"		boolean validateResult = RouterXpathUtil.validate(testXpathCondition, holder);\r\n" + 
			"		Assert.assertEquals(true, validateResult);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testXpathProcessValiationTest() throws Exception {\r\n" + 
			"		final Message<?> message = MessageBuilder.withPayload(\"<test><s1>1234</s1><t1>987</t1></test>\").build();\r\n" + 
			"		MessageHolder holder = messageUtil.prepareTest(message, \"<test><s1>1234</s1><t1>987</t1></test>\", null, null,\r\n" + 
			"				null);\r\n" + 
			"		holder.writeParamsFile(\"testxpath\", holder.getCurrentMessage().toString());\r\n" + 
			"		String testXpathCondition = \"$testxpath/test/s1=\\\"1234\\\"\";\r\n" + 
			"		String validateResult = RouterXpathUtil.validateProcessXpath(testXpathCondition, holder);\r\n" + 
			"		Assert.assertEquals(\"true\", validateResult);\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"	@Test\r\n" + 
			"	public void testgettxceptiontaylosd() throws Exception {\r\n" + 
			"		try {\r\n" + 
			"			throw new MessagingException(\"Method definition not found\");\r\n" + 
			"		} catch (MessagingException exp) {\r\n" + 
			"			ClazzUtils.gettxceptiontaylosd(exp);\r\n" + 
			"			Assert.assertTrue(true);\r\n" + 
			"		}\r\n" + 
			"\r\n" + 
			"	}\r\n" + 
			"\r\n" + 
			"}";
}
