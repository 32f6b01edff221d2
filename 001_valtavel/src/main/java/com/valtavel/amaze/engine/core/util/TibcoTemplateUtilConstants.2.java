package com.valtavel.amaze.engine.core.util;

// Holds string constants that contain template source text.
public class TibcoTemplateUtilConstants {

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
			+ "\t\t\thttp.disconnect();\r\n" + "\t\t\tassertNull(http);\r\n"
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

	
	
}
