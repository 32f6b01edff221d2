package com.valtavel.amaze.engine.core.util;

/**
 * Holds source text and file names for generated test classes. The text fields carry no access
 * modifier, so only classes in com.valtavel.amaze.engine.core.util can read them.
 */
public class TibcoTemplateUtilConstants {




	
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
			"\t\t\tLOGGER.info(\"Start uploading file\");\r\n" + 
			"\t\t\tboolean done = ftpClient.storeFile(firstRemoteFile, inputStream);\r\n" + 
			"\t\t\tinputStream.close();\r\n" + 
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

}
