/*
 * Builds sample BPEL and OSB project trees as UTF-8 files for tests, and prepares and runs a run
 * root through Amaze3Run. writeBpelProject and writeOsbProject lay down process or service files,
 * then the shared DB, JMS and FTP adapter files from writeAdapters and one WSDL. root creates the
 * project folder through Amaze3Run.project and then writes a DB.xml and an ORDERS table script
 * beside it. runAmaze3 runs the tool and reads the HTML report. Callers need root first, because
 * it returns the folder the project writers fill, and runAmaze3 last, with the same name. Every
 * file goes through write, which creates any missing parent folders.
 */
package com.valtavel.amaze.engine.reader.bpel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.Amaze3Run;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The small Oracle SOA projects of the BPEL and OSB assessments: two processes, a DB adapter with
 * its or-mappings (table ORDERS), a JMS adapter and an FTP adapter. A job runs Amaze3 the way
 * AssessmentJobsTest does (Amaze3Run): in a child JVM started from <root>/bin, the root holding a copy of
 * config/ (with the given choices and a DB.xml whose File source holds ORDERS.sql), lib/templates and the
 * project under input/Projects.
 */
public final class OracleSampleProjects {

	/**
	 * Default namespace attribute placed on every adapter-config root element, so all adapter
	 * elements share that namespace.
	 */
	private static final String ADAPTER_NS = "xmlns=\"http://platform.integration.oracle/blocks/adapter/fw/metadata\"";

	/**
	 * Static helpers only; no instances.
	 */
	private OracleSampleProjects() {
	}

	/** Two BPEL processes and their adapters. */
	public static void writeBpelProject(Path dir) throws Exception {
		// ProcessOrder gets three partner links (client, DB, JMS) and ShipOrder gets two (client,
		// FTP). The DB, JMS and FTP link names match the adapter-config names that writeAdapters
		// writes: writeOrderDB, publishOrderJMS and sendShipmentFTP.
		writeProcess(dir.resolve("BPEL/ProcessOrder.bpel"), "ProcessOrder", "receiveOrder",
				"<partnerLink name=\"processOrder_client\" partnerLinkType=\"ns1:ProcessOrder\" myRole=\"ProcessOrderProvider\"/>",
				"<partnerLink name=\"writeOrderDB\" partnerLinkType=\"ns1:WriteOrderDB_plt\" partnerRole=\"WriteOrderDB_role\"/>",
				"<partnerLink name=\"publishOrderJMS\" partnerLinkType=\"ns1:PublishOrderJMS_plt\" partnerRole=\"Produce_Message_role\"/>");
		writeProcess(dir.resolve("BPEL/ShipOrder.bpel"), "ShipOrder", "receiveShipment",
				"<partnerLink name=\"shipOrder_client\" partnerLinkType=\"ns1:ShipOrder\" myRole=\"ShipOrderProvider\"/>",
				"<partnerLink name=\"sendShipmentFTP\" partnerLinkType=\"ns1:Put_plt\" partnerRole=\"Put_role\"/>");
		// The BPEL project puts its adapters under Adapters with the DB base name WriteOrderDB;
		// the OSB project uses Resources and InsertOrderDB. Both get the same JMS and FTP files.
		writeAdapters(dir.resolve("Adapters"), "WriteOrderDB");
		write(dir.resolve("WSDLs/ProcessOrder.wsdl"), wsdl("ProcessOrder"));
	}

	/** Two proxy services with their pipelines, three business services and their adapters. */
	public static void writeOsbProject(Path dir) throws Exception {
		// For Order and Ship this writes OrderProxy.proxy and ShipProxy.proxy with an http
		// provider and URI /OrderService/<name>Proxy, plus a pipeline whose router holds an empty
		// flow.
		for (String name : new String[] { "Order", "Ship" }) {
			write(dir.resolve("Proxies/" + name + "Proxy.proxy"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
					"<ser:proxyServiceEntry xmlns:ser=\"http://www.bea.com/wli/sb/services\" xmlns:tran=\"http://www.bea.com/wli/sb/transports\" xmlns:env=\"http://www.bea.com/wli/config/env\">",
					"  <ser:endpointConfig><tran:provider-id>http</tran:provider-id><tran:URI><env:value>/OrderService/" + name
							+ "Proxy</env:value></tran:URI></ser:endpointConfig>",
					"</ser:proxyServiceEntry>");
			write(dir.resolve("Pipelines/" + name + "Pipeline.pipeline"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
					"<con:pipelineEntry xmlns:con=\"http://www.bea.com/wli/sb/pipeline/config\"><con:router><con:flow/></con:router></con:pipelineEntry>");
		}
		for (String[] service : new String[][] { { "insertOrderDB", "eis/DB/ShopDS" }, { "publishOrderJMS", "eis/wls/Queue" },
				{ "sendShipmentFTP", "eis/Ftp/ShopFtp" } }) {
			write(dir.resolve("BusinessServices/" + service[0] + ".bix"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
					"<ser:businessServiceEntry xmlns:ser=\"http://www.bea.com/wli/sb/services\" xmlns:tran=\"http://www.bea.com/wli/sb/transports\" xmlns:env=\"http://www.bea.com/wli/config/env\">",
					"  <ser:endpointConfig><tran:provider-id>jca</tran:provider-id><tran:URI><env:value>jca://" + service[1]
							+ "</env:value></tran:URI></ser:endpointConfig>",
					"</ser:businessServiceEntry>");
		}
		writeAdapters(dir.resolve("Resources"), "InsertOrderDB");
		write(dir.resolve("WSDL/OrderService.wsdl"), wsdl("OrderService"));
	}

	/**
	 * The partner-link lines are joined with newlines inside partnerLinks. The import location
	 * ../WSDLs/<name>.wsdl is relative to the BPEL folder, where wsdl() output is written as
	 * WSDLs/<name>.wsdl.
	 */
	private static void writeProcess(Path file, String name, String receive, String... partnerLinks) throws Exception {
		write(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<process name=\"" + name + "\" targetNamespace=\"http://shop.example/" + name + "\"",
				"    xmlns=\"http://docs.oasis-open.org/wsbpel/2.0/process/executable\" xmlns:ns1=\"http://shop.example/types\"",
				"    expressionLanguage=\"urn:oasis:names:tc:wsbpel:2.0:sublang:xpath1.0\">",
				"  <import namespace=\"http://shop.example/" + name + "\" location=\"../WSDLs/" + name
						+ ".wsdl\" importType=\"http://schemas.xmlsoap.org/wsdl/\"/>",
				"  <partnerLinks>", String.join("\n", partnerLinks), "  </partnerLinks>", "  <sequence name=\"main\">",
				"    <receive name=\"" + receive + "\" partnerLink=\"client\" operation=\"process\" variable=\"input\" createInstance=\"yes\"/>",
				"    <reply name=\"reply\" partnerLink=\"client\" operation=\"process\" variable=\"output\"/>", "  </sequence>",
				"</process>");
	}

	/** The DB adapter <dbAdapter> with its or-mappings for table ORDERS, PublishOrderJMS and SendShipmentFTP. */
	private static void writeAdapters(Path dir, String dbAdapter) throws Exception {
		// The adapter name is dbAdapter with its first character lower-cased, so WriteOrderDB
		// becomes writeOrderDB. dbAdapter must be non-empty, otherwise charAt(0) throws
		// StringIndexOutOfBoundsException. DescriptorName <dbAdapter>.Orders matches the class in
		// the or-mappings file written next, and MappingsMetaDataURL names that file.
		write(dir.resolve(dbAdapter + "_db.jca"),
				"<adapter-config name=\"" + Character.toLowerCase(dbAdapter.charAt(0)) + dbAdapter.substring(1) + "\" adapter=\"db\" " + ADAPTER_NS + ">",
				"  <connection-factory location=\"eis/DB/ShopDS\" UIConnectionName=\"ShopDB\"/>",
				"  <endpoint-interaction portType=\"" + dbAdapter + "_ptt\" operation=\"insert\">",
				"    <interaction-spec className=\"oracle.tip.adapter.db.DBWriteInteractionSpec\">",
				"      <property name=\"DescriptorName\" value=\"" + dbAdapter + ".Orders\"/>",
				"      <property name=\"MappingsMetaDataURL\" value=\"" + dbAdapter + "-or-mappings.xml\"/>",
				"    </interaction-spec>", "  </endpoint-interaction>", "</adapter-config>");
		// One descriptor, class <dbAdapter>.Orders with alias ORDERS, whose three fields ORDER_ID,
		// CUSTOMER and AMOUNT are the columns of the ORDERS.sql that root writes. The OSB tests
		// expect InsertOrderDB.Orders mapped to ORDERS.
		write(dir.resolve(dbAdapter + "-or-mappings.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<object-persistence xmlns=\"http://www.eclipse.org/eclipselink/xsds/persistence\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">",
				"  <class-mapping-descriptors>", "    <class-mapping-descriptor xsi:type=\"relational-class-mapping-descriptor\">",
				"      <class>" + dbAdapter + ".Orders</class>", "      <alias>ORDERS</alias>",
				"      <attribute-mappings>",
				"        <attribute-mapping><attribute-name>orderId</attribute-name><field table=\"ORDERS\" name=\"ORDER_ID\"/></attribute-mapping>",
				"        <attribute-mapping><attribute-name>customer</attribute-name><field table=\"ORDERS\" name=\"CUSTOMER\"/></attribute-mapping>",
				"        <attribute-mapping><attribute-name>amount</attribute-name><field table=\"ORDERS\" name=\"AMOUNT\"/></attribute-mapping>",
				"      </attribute-mappings>", "    </class-mapping-descriptor>", "  </class-mapping-descriptors>", "</object-persistence>");
		// The JMS and FTP adapter names are fixed and do not depend on dbAdapter.
		write(dir.resolve("PublishOrderJMS_jms.jca"), "<adapter-config name=\"publishOrderJMS\" adapter=\"jms\" " + ADAPTER_NS + ">",
				"  <connection-factory location=\"eis/wls/Queue\" UIJmsProvider=\"WLSJMS\"/>",
				"  <endpoint-interaction portType=\"Produce_Message_ptt\" operation=\"Produce_Message\">",
				"    <interaction-spec className=\"oracle.tip.adapter.jms.outbound.JmsProduceInteractionSpec\">",
				"      <property name=\"DeliveryMode\" value=\"Persistent\"/>", "      <property name=\"DestinationName\" value=\"jms/OrderQueue\"/>",
				"    </interaction-spec>", "  </endpoint-interaction>", "</adapter-config>");
		write(dir.resolve("SendShipmentFTP_ftp.jca"), "<adapter-config name=\"sendShipmentFTP\" adapter=\"ftp\" " + ADAPTER_NS + ">",
				"  <connection-factory location=\"eis/Ftp/ShopFtp\"/>", "  <endpoint-interaction portType=\"Put_ptt\" operation=\"Put\">",
				"    <interaction-spec className=\"oracle.tip.adapter.ftp.outbound.FTPInteractionSpec\">",
				"      <property name=\"PhysicalDirectory\" value=\"/outbound/shipments;\"/>",
				"      <property name=\"FileNamingConvention\" value=\"ship_%SEQ%.xml\"/>", "    </interaction-spec>", "  </endpoint-interaction>",
				"</adapter-config>");
	}

	private static String wsdl(String name) {
		return String.join("\n", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<wsdl:definitions name=\"" + name + "\" xmlns:tns=\"http://shop.example/" + name
						+ "\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">",
				"<wsdl:portType name=\"" + name + "Port\">", "<wsdl:operation name=\"process\">", "</wsdl:operation>", "</wsdl:portType>",
				"<wsdl:service name=\"" + name + "Service\">", "<wsdl:port name=\"" + name + "Port\" binding=\"tns:" + name + "Binding\">",
				"<soap:address location=\"http://localhost:8001/" + name + "\"/>", "</wsdl:port>", "</wsdl:service>", "</wsdl:definitions>");
	}

	/**
	 * The temp root of Amaze3Run with a DB.xml reading input/DB/SHOP/ORDERS.sql; returns the
	 * project folder.
	 */
	public static Path root(Path root, String name, String... choices) throws Exception {
		// DB.xml is written after Amaze3Run.project, so it replaces any DB.xml that call put under
		// config; Files.write truncates an existing file by default.
		Path project = Amaze3Run.project(root, name, choices);
		// The File source location ../input/DB/SHOP is relative; from <root>/bin, where the class
		// comment says the child JVM starts, it resolves to <root>/input/DB/SHOP, the folder
		// written next.
		write(root.resolve("config/DB.xml"), "<databases>", "<database>", "<type>Oracle</type>", "<source>File</source>",
				"<location>../input/DB/SHOP</location>", "<host>localhost</host>", "<port>1521</port>", "<service>ORCL</service>",
				"<user>shop</user>", "<password>shop</password>", "<schema>SHOP</schema>", "<dbVersion>19.3</dbVersion>", "</database>",
				"</databases>");
		// Column names and types line up with the fields of the or-mappings descriptor.
		write(root.resolve("input/DB/SHOP/ORDERS.sql"), "CREATE TABLE ORDERS (", "  ORDER_ID NUMBER(10) NOT NULL,",
				"  CUSTOMER VARCHAR2(100),", "  AMOUNT NUMBER(12,2)", ");");
		return project;
	}

	/** Amaze3 from &lt;root&gt;/bin (Amaze3Run); returns the assessment report of the project. */
	public static String runAmaze3(Path root, String name) throws Exception {
		// The run's log text serves only as the failure message below.
		String log = Amaze3Run.run(root);
		// The report file name embeds the project name, so name must be the one given to root.
		Path report = root.resolve("report/AWS_Cloud_Transformation_Readiness_Assessment_Report-" + name + ".html");
		// When the report is absent, the child run's log is shown as the assertion message.
		assertTrue(Files.exists(report), log);
		return new String(Files.readAllBytes(report), StandardCharsets.UTF_8);
	}

	private static void write(Path file, String... lines) throws Exception {
		// Creates any missing parent folders so callers can give nested paths such as
		// BPEL/ProcessOrder.bpel.
		Files.createDirectories(file.getParent());
		// Lines are joined with \n and no trailing newline; an existing file is truncated and
		// replaced.
		Files.write(file, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}
}
