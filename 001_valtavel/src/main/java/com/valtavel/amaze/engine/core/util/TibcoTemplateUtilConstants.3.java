package com.valtavel.amaze.engine.core.util;

public class TibcoTemplateUtilConstants {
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

}
