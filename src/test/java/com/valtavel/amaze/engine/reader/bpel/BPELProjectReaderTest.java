package com.valtavel.amaze.engine.reader.bpel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BPELProjectReaderTest {

	@TempDir
	Path root;

	/** The BPEL report of the start lists the processes, the adapters (partner links) and the table. */
	@Test
	void bpelProjectReport() throws Exception {
		String name = "bpelorders" + System.nanoTime();
		OracleSampleProjects.writeBpelProject(
				OracleSampleProjects.root(root, name, "Source\\ Stack=JAVA", "SelectedTechnology=Oracle BPEL"));
		String report = OracleSampleProjects.runAmaze3(root, name);
		for (String expected : new String[] { "ProcessOrder", "ShipOrder", "DatabaseAdapter", "WriteOrderDB", "JMSAdapter",
				"PublishOrderJMS", "FTPAdapter", "SendShipmentFTP", "WLSJMS", "jms/OrderQueue", "/outbound/shipments", ">ORDERS<" }) {
			assertTrue(report.contains(expected), expected);
		}
	}

	/** The adapter and table rules of the readers, through BPELProjectReader. */
	@Test
	void adapterAndTableRules() throws Exception {
		OracleSampleProjects.writeBpelProject(root);
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		new BPELProjectReader().readBPELProject(root.toFile(), dto);

		// adapter="db" | "jms" | "ftp" become Database, JMS, FTP; the name gets a capital.
		assertEquals(List.of("Database", "FTP", "JMS"), dto.getBpelAdapterTyeList().stream().sorted().collect(Collectors.toList()));
		assertEquals(List.of("PublishOrderJMS", "SendShipmentFTP", "WriteOrderDB"), dto.getBpelAdapterTypeDetailsList().stream()
				.map(BPELAdapterMultipleValuesReader::getBpelAdapterName).sorted().collect(Collectors.toList()));
		// Partner links with a capital; the controller is a receive of the last process read.
		assertEquals(List.of("ProcessOrder_client", "PublishOrderJMS", "SendShipmentFTP", "ShipOrder_client", "WriteOrderDB"),
				dto.getBpelServiceNameList().stream().sorted().collect(Collectors.toList()));
		assertTrue(List.of("receiveOrder", "receiveShipment").contains(dto.getBpelConrtrollerName()));
		// The database: the first part of the interaction-spec class name.
		assertEquals(List.of("oracle"), dto.getBpelDBNameList());
		// The table: the alias of the or-mappings; its column count is the number of field elements.
		assertEquals("ORDERS", dto.getBpelDatabaseTableNameDetailsList().get(0).getBpelDBTableName());
		assertEquals(List.of("3"), dto.getBpelDBColumnCountList());
		// JMS: the provider of the connection factory and the value of the second property.
		assertEquals("WLSJMS", dto.getBpelJMSProviderQueueNameList().get(0).getBpelJmsProviderName());
		assertEquals("jms/OrderQueue", dto.getBpelJMSProviderQueueNameList().get(0).getBpelJmsQueueName());
		// FTP: the directory property without its semicolon, and the connection location.
		assertEquals("/outbound/shipments", dto.getBpelFTPAdapterMultivalueDetailsList().get(0).getBpelFTPDirectoryName());
		assertEquals("eis/Ftp/ShopFtp", dto.getBpelFTPAdapterMultivalueDetailsList().get(0).getBpelFTPFileLocationName());
		assertEquals(1, dto.getWsdlServices().size());
	}

	/** A JMS adapter with only one property (no queue name) is still listed with its provider. */
	@Test
	void jmsAdapterWithOneProperty() throws Exception {
		OracleSampleProjects.writeBpelProject(root);
		Files.write(root.resolve("Adapters/ConsumeOrderJMS_jms.jca"), ("<adapter-config name=\"consumeOrderJMS\" adapter=\"jms\">"
				+ "<connection-factory location=\"eis/aqjms/Queue\" UIJmsProvider=\"AQJMS\"/><endpoint-activation>"
				+ "<activation-spec className=\"oracle.tip.adapter.jms.inbound.JmsConsumeActivationSpec\">"
				+ "<property name=\"DestinationName\" value=\"jms/InQueue\"/></activation-spec></endpoint-activation></adapter-config>")
				.getBytes(StandardCharsets.UTF_8));
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		new BPELProjectReader().readBPELProject(root.toFile(), dto);

		assertEquals(List.of("AQJMS", "WLSJMS"), dto.getBpelJMSProviderQueueNameList().stream()
				.map(BPELJMSMultivaluesReader::getBpelJmsProviderName).sorted().collect(Collectors.toList()));
	}
}
