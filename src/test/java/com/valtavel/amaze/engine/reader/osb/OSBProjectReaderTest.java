package com.valtavel.amaze.engine.reader.osb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.reader.bpel.OracleSampleProjects;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OSBProjectReaderTest {

	@TempDir
	Path root;

	/** The OSB report of the start lists the proxy services, pipelines, business services, adapters and tables. */
	@Test
	void osbProjectReport() throws Exception {
		String name = "osbshop" + System.nanoTime();
		OracleSampleProjects.writeOsbProject(
				OracleSampleProjects.root(root, name, "Source\\ Stack=JAVA", "SelectedTechnology=Oracle OSB"));
		String report = OracleSampleProjects.runAmaze3(root, name);
		for (String expected : new String[] { "OrderProxy", "ShipProxy", "OrderPipeline", "ShipPipeline", "insertOrderDB",
				"publishOrderJMS", "sendShipmentFTP", "DB Adapter", "JMS Adapter", "FTP Adapter" }) {
			assertTrue(report.contains(expected), expected);
		}
		// the table of the DB adapter's or-mappings, under its class-mapping descriptor
		assertTrue(report.contains("<TR><TD>InsertOrderDB.Orders</TD><TD>ORDERS</TD></TR>"), "table ORDERS");
	}

	/** The adapter and table rules of the readers, through OSBProjectReader. */
	@Test
	void adapterAndTableRules() throws Exception {
		OracleSampleProjects.writeOsbProject(root);
		Files.write(root.resolve("Resources/ShipDB-or-mappings.xml"), ("<object-persistence><class-mapping-descriptors>"
				+ "<class-mapping-descriptor><class>ShipDB.OrderLines</class><alias>ORDER_LINES</alias></class-mapping-descriptor>"
				+ "<class-mapping-descriptor><class>ShipDB.Shipments</class><alias>SHIPMENTS</alias></class-mapping-descriptor>"
				+ "</class-mapping-descriptors></object-persistence>").getBytes(StandardCharsets.UTF_8));
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		new OSBProjectReader().readOSBProject(root.toFile(), dto);

		// Business services: the .bix names with a capital.
		assertEquals(List.of("InsertOrderDB", "PublishOrderJMS", "SendShipmentFTP"),
				dto.getOsbBixNameDetailsList().stream().sorted().collect(Collectors.toList()));
		// Each adapter type with the message handler it maps to.
		assertEquals(List.of("Database JDBC MessageHandler InsertOrderDB", "FTP FTP MessageHandler SendShipmentFTP",
				"JMS JMS MessageHandler PublishOrderJMS"),
				dto.getOsbAdapterTypeDetailsList().stream()
						.map(a -> a.getOsbAdapterType() + " " + a.getOsbStringHandlerName() + " " + a.getOsbAdapterName()).sorted()
						.collect(Collectors.toList()));
		// The tables: the alias of each class-mapping descriptor, under its class, of both adapters.
		assertEquals(Map.of("InsertOrderDB.Orders", "ORDERS", "ShipDB.OrderLines", "ORDER_LINES", "ShipDB.Shipments", "SHIPMENTS"),
				dto.getOsbTableDetailsMap());
		// FTP: the directory without its semicolon, and the connection location; only the ftp file.
		assertEquals(1, dto.getOsbFTPAdapterMultivalueDetailsList().size());
		assertEquals("/outbound/shipments", dto.getOsbFTPAdapterMultivalueDetailsList().get(0).getOsbFTPDirectoryName());
		assertEquals("eis/Ftp/ShopFtp", dto.getOsbFTPAdapterMultivalueDetailsList().get(0).getOsbFTPFileLocationName());
	}

	/** A class-mapping descriptor without an alias does not keep the later descriptors of its file out of the tables. */
	@Test
	void descriptorWithoutAlias() throws Exception {
		Files.createDirectories(root.resolve("Resources"));
		Files.write(root.resolve("Resources/ShipDB-or-mappings.xml"), ("<object-persistence><class-mapping-descriptors>"
				+ "<class-mapping-descriptor><class>ShipDB.Audit</class></class-mapping-descriptor>"
				+ "<class-mapping-descriptor><class>ShipDB.Shipments</class><alias>SHIPMENTS</alias></class-mapping-descriptor>"
				+ "</class-mapping-descriptors></object-persistence>").getBytes(StandardCharsets.UTF_8));
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		new OSBProjectReader().readOSBProject(root.toFile(), dto);

		assertEquals(Map.of("ShipDB.Shipments", "SHIPMENTS"), dto.getOsbTableDetailsMap());
	}
}
