/*
 * Writes a fixed sample integration project to disk and returns the folder it was given. The
 * public write method builds each file's text and hands it to the private write helper. Process
 * files are made from HEADER plus XML fragments from activity and transition, and closed by hand.
 * The files refer to each other by path and by %%…%% variables. OrderListener calls QueryOrders
 * and names the JMS connection; QueryOrders names the JDBC resource; the substvar files define the
 * queue and password variables. Those links only hold while the paths and names on both sides stay
 * in step.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Writes a small TIBCO BW 5.x project: a JMS starter process calling a JDBC query sub-process, a
 * timer process, a file poller, a .sharedjdbc, a JMS connection, an XSD and global variables.
 */
public final class TibcoBWFiveSampleProject {

	/**
	 * The XML declaration plus the opening root element, which declares the pd, xsl and xsd
	 * prefixes used by every process body. Each body must append its own closing
	 * "</pd:ProcessDefinition>" tag.
	 */
	private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<pd:ProcessDefinition xmlns:pd=\"http://xmlns.tibco.com/bw/process/2003\""
			+ " xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n";

	private TibcoBWFiveSampleProject() {
	}

	/**
	 * The file order does not matter, because no file here is read back. If a write fails, the
	 * files written before it stay on disk. Returning the argument lets a caller create and use
	 * the folder in one expression.
	 */
	public static File write(File projectFolder) throws IOException {
		// Query Orders has two ways out. The xpath transition goes to End when the sub-process
		// result is non-empty, and "otherwise" goes to Log Failure. The ">" in that condition is
		// written as &gt; because transition inserts it into the XML as it is. The
		// $JMS-Queue-Receiver and $Query-Orders variables spell the activity names with hyphens in
		// place of spaces.
		write(projectFolder, "Processes/OrderListener.process", HEADER
				+ "<xsd:import namespace=\"http://www.example.org/Order\" schemaLocation=\"/Schemas/Order.xsd\"/>\n"
				+ "<pd:name>Processes/OrderListener.process</pd:name>\n"
				+ "<pd:startName>JMS Queue Receiver</pd:startName>\n"
				+ "<pd:starter name=\"JMS Queue Receiver\">\n"
				+ "  <pd:type>com.tibco.plugin.jms.JMSQueueEventSource</pd:type>\n"
				+ "  <pd:resourceType>ae.activities.JMSQueueEventSource</pd:resourceType>\n"
				+ "  <config><SessionAttributes><destination>%%JMS/OrderQueue%%</destination></SessionAttributes>"
				+ "<ConnectionReference>/Shared/OrderJms.sharedjmscon</ConnectionReference></config>\n"
				+ "</pd:starter>\n"
				+ "<pd:endName>End</pd:endName>\n"
				+ "<pd:returnBindings/>\n"
				+ activity("Query Orders", "com.tibco.pe.core.CallProcessActivity", "ae.process.subprocess",
						"<processName>/Processes/QueryOrders.process</processName>",
						"<root><id><xsl:value-of select=\"$JMS-Queue-Receiver/ActivityOutput/Body\"/></id></root>")
				+ activity("Log Failure", "com.tibco.pe.core.WriteToLogActivity", "ae.activities.log", "",
						"<ns:ActivityInput xmlns:ns=\"http://www.tibco.com/pe/WriteToLogActivitySchema\"><message>no order</message></ns:ActivityInput>")
				+ transition("JMS Queue Receiver", "Query Orders", "always", null)
				+ transition("Query Orders", "End", "xpath", "string-length($Query-Orders/result) &gt; 0")
				+ transition("Query Orders", "Log Failure", "otherwise", null)
				+ transition("Log Failure", "End", "always", null)
				+ "</pd:ProcessDefinition>\n");
		// Has no starter element. The start is named Start, and $Start/root/id reads the root/id
		// bound by OrderListener's call. The return binding yields the NAME of the first record,
		// and OrderListener tests this as $Query-Orders/result.
		write(projectFolder, "Processes/QueryOrders.process", HEADER
				+ "<pd:name>Processes/QueryOrders.process</pd:name>\n"
				+ "<pd:startName>Start</pd:startName>\n"
				+ "<pd:endName>End</pd:endName>\n"
				+ "<pd:returnBindings><result><xsl:value-of select=\"$JDBC-Query/resultSet/Record[1]/NAME\"/></result></pd:returnBindings>\n"
				+ activity("JDBC Query", "com.tibco.plugin.jdbc.JDBCQueryActivity", "ae.activities.JDBCQueryActivity",
						"<timeout>10</timeout><maxRows>100</maxRows><jdbcSharedConfig>/Shared/OrderDb.sharedjdbc</jdbcSharedConfig>"
								+ "<statement>select NAME from ORDERS where ID = ?</statement>",
						"<jdbcQueryActivityInput><id><xsl:value-of select=\"$Start/root/id\"/></id></jdbcQueryActivityInput>")
				+ transition("Start", "JDBC Query", "always", null)
				+ transition("JDBC Query", "End", "always", null)
				+ "</pd:ProcessDefinition>\n");
		// A straight chain: Timer, then Log Beat, then End. There are no conditions, so every
		// transition is "always".
		write(projectFolder, "Processes/Heartbeat.process", HEADER
				+ "<pd:name>Processes/Heartbeat.process</pd:name>\n"
				+ "<pd:startName>Timer</pd:startName>\n"
				+ "<pd:starter name=\"Timer\">\n"
				+ "  <pd:type>com.tibco.plugin.timer.TimerEventSource</pd:type>\n"
				+ "  <pd:resourceType>ae.activities.timer</pd:resourceType>\n"
				+ "  <config><StartTime>0</StartTime><Frequency>false</Frequency><TimeInterval>1</TimeInterval></config>\n"
				+ "</pd:starter>\n"
				+ "<pd:endName>End</pd:endName>\n"
				+ activity("Log Beat", "com.tibco.pe.core.WriteToLogActivity", "ae.activities.log", "",
						"<ns:ActivityInput xmlns:ns=\"http://www.tibco.com/pe/WriteToLogActivitySchema\"><message>beat</message></ns:ActivityInput>")
				+ transition("Timer", "Log Beat", "always", null)
				+ transition("Log Beat", "End", "always", null)
				+ "</pd:ProcessDefinition>\n");
		// Read File takes its file name from the poller's eventOutput/fileInfo/fullName. This is
		// the only link between the two activities.
		write(projectFolder, "Processes/FileWatcher.process", HEADER
				+ "<pd:name>Processes/FileWatcher.process</pd:name>\n"
				+ "<pd:startName>File Poller</pd:startName>\n"
				+ "<pd:starter name=\"File Poller\">\n"
				+ "  <pd:type>com.tibco.plugin.file.FileEventSource</pd:type>\n"
				+ "  <pd:resourceType>ae.activities.FileEventSourceResource</pd:resourceType>\n"
				+ "  <config><pollInterval>5</pollInterval><fileName>/data/in/*.xml</fileName><mode>only-files</mode></config>\n"
				+ "</pd:starter>\n"
				+ "<pd:endName>End</pd:endName>\n"
				+ activity("Read File", "com.tibco.plugin.file.FileReadActivity", "ae.activities.FileReadActivity",
						"<encoding>text</encoding>",
						"<ns:ReadActivityInputClass xmlns:ns=\"http://www.tibco.com/namespaces/tnt/plugins/file\"><fileName><xsl:value-of select=\"$File-Poller/eventOutput/fileInfo/fullName\"/></fileName></ns:ReadActivityInputClass>")
				+ transition("File Poller", "Read File", "always", null)
				+ transition("Read File", "End", "always", null)
				+ "</pd:ProcessDefinition>\n");
		// The password is the %%DB/Password%% variable. It is defined by the defaultVars/DB file
		// written below.
		write(projectFolder, "Shared/OrderDb.sharedjdbc", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<jndi:namedResource xmlns:jndi=\"http://www.tibco.com/xmlns/ae2xsd/2002/05\" type=\"ae.shared.JDBCSharedResource\" name=\"OrderDb\">\n"
				+ "  <config><name>OrderDb</name><driver>org.h2.Driver</driver><maxConnections>10</maxConnections>"
				+ "<loginTimeout>30</loginTimeout><connectionType>JDBC</connectionType>"
				+ "<location>jdbc:h2:mem:orders</location><user>sa</user><password>%%DB/Password%%</password></config>\n"
				+ "</jndi:namedResource>\n");
		write(projectFolder, "Shared/OrderJms.sharedjmscon", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<namedResource xmlns=\"http://xmlns.tibco.com/bw/jms\" type=\"ae.shared.JMSSharedResource\" name=\"OrderJms\">\n"
				+ "  <config><NamingEnvironment><NamingURL>tcp://localhost:7222</NamingURL>"
				+ "<NamingInitialContextFactory>com.tibco.tibjms.naming.TibjmsInitialContextFactory</NamingInitialContextFactory>"
				+ "</NamingEnvironment></config>\n"
				+ "</namedResource>\n");
		// The target namespace and this file's path inside the project match the xsd:import at the
		// top of OrderListener.
		write(projectFolder, "Schemas/Order.xsd", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"http://www.example.org/Order\""
				+ " elementFormDefault=\"qualified\">\n"
				+ "  <xsd:element name=\"Order\"><xsd:complexType><xsd:sequence>"
				+ "<xsd:element name=\"id\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType></xsd:element>\n"
				+ "</xsd:schema>\n");
		write(projectFolder, "defaultVars/defaultVars.substvar", substvar("Domain", "orders"));
		// The folder JMS plus the variable name OrderQueue form the %%JMS/OrderQueue%% destination
		// used in OrderListener's starter.
		write(projectFolder, "defaultVars/JMS/defaultVars.substvar", substvar("OrderQueue", "orders.in"));
		write(projectFolder, "defaultVars/DB/defaultVars.substvar", substvar("Password", "secret"));
		return projectFolder;
	}

	/**
	 * Inserts every argument without escaping. config and inputBindings must therefore already be
	 * well-formed XML fragments; an empty string gives an empty config element. A name containing
	 * a double quote would break the attribute.
	 */
	private static String activity(String name, String type, String resourceType, String config, String inputBindings) {
		return "<pd:activity name=\"" + name + "\">\n  <pd:type>" + type + "</pd:type>\n  <pd:resourceType>" + resourceType
				+ "</pd:resourceType>\n  <config>" + config + "</config>\n  <pd:inputBindings>" + inputBindings
				+ "</pd:inputBindings>\n</pd:activity>\n";
	}

	/**
	 * A null xpath leaves out the pd:xpath element, as the "always" and "otherwise" transitions
	 * need. The xpath text must already be escaped for XML. lineType is always Default.
	 */
	private static String transition(String from, String to, String conditionType, String xpath) {
		return "<pd:transition>\n  <pd:from>" + from + "</pd:from>\n  <pd:to>" + to + "</pd:to>\n"
				+ "  <pd:lineType>Default</pd:lineType>\n  <pd:conditionType>" + conditionType + "</pd:conditionType>\n"
				+ (xpath == null ? "" : "  <pd:xpath>" + xpath + "</pd:xpath>\n") + "</pd:transition>\n";
	}

	/**
	 * Writes exactly one global variable per file, typed String and marked deployment-settable.
	 */
	private static String substvar(String name, String value) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<repository xmlns=\"http://www.tibco.com/xmlns/repo/types/2002\">\n"
				+ "  <globalVariables><globalVariable><name>" + name + "</name><value>" + value + "</value>"
				+ "<deploymentSettable>true</deploymentSettable><type>String</type></globalVariable></globalVariables>\n"
				+ "</repository>\n";
	}

	/**
	 * path is relative to the project folder and uses "/", which java.io.File accepts on every
	 * platform. FileUtils creates any missing parent folders and replaces an existing file. UTF-8
	 * matches the encoding declared in each written XML header.
	 */
	private static void write(File projectFolder, String path, String content) throws IOException {
		FileUtils.writeStringToFile(new File(projectFolder, path), content, StandardCharsets.UTF_8);
	}
}
