/*
 * Writes a small WS-BPEL 2.0 process into a JUnit temp directory and checks what
 * BPELXmlAssesmentReader.getBpelParserJaxp returns and what it adds to the lists passed in. Those
 * lists are the process name and version, the import types and the service names taken from the
 * partner links. The returned string is the name of a receive activity of the main sequence. The
 * second test rewrites the same document so the assign copies whole variables through attributes
 * and a second receive follows it, then checks that the returned name comes from that later
 * receive.
 */
package com.valtavel.amaze.engine.reader.bpel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BPELXmlAssesmentReaderTest {

	/**
	 * Shared document with two imports in document order, two partner links and a sequence of
	 * receive, assign and reply. The second test edits it with exact String.replace matches;
	 * replace leaves the text as it is when the target is not found, so any change here must keep
	 * those substrings identical.
	 */
	private static final String BPEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<process name=\"OrderProcess\" targetNamespace=\"http://example.org/order\"\n"
			+ "    xmlns=\"http://docs.oasis-open.org/wsbpel/2.0/process/executable\"\n"
			+ "    xmlns:ns1=\"http://example.org/order/types\"\n"
			+ "    expressionLanguage=\"urn:oasis:names:tc:wsbpel:2.0:sublang:xpath1.0\">\n"
			+ "  <import namespace=\"http://example.org/order\" location=\"OrderService.wsdl\"\n"
			+ "      importType=\"http://schemas.xmlsoap.org/wsdl/\"/>\n"
			+ "  <import namespace=\"http://example.org/order/types\" location=\"Order.xsd\"\n"
			+ "      importType=\"http://www.w3.org/2001/XMLSchema\"/>\n"
			+ "  <partnerLinks>\n"
			+ "    <partnerLink name=\"orderService\" partnerLinkType=\"ns1:OrderLT\" myRole=\"provider\"/>\n"
			+ "    <partnerLink name=\"inventoryDb\" partnerLinkType=\"ns1:DbLT\" partnerRole=\"db\"/>\n"
			+ "  </partnerLinks>\n"
			+ "  <sequence name=\"main\">\n"
			+ "    <receive name=\"receiveOrder\" partnerLink=\"orderService\" operation=\"placeOrder\"\n"
			+ "        variable=\"input\" createInstance=\"yes\"/>\n"
			+ "    <assign name=\"copyId\">\n"
			+ "      <copy><from>$input.payload/ns1:orderId</from><to>$output.payload/ns1:id</to></copy>\n"
			+ "    </assign>\n"
			+ "    <reply name=\"replyOrder\" partnerLink=\"orderService\" operation=\"placeOrder\" variable=\"output\"/>\n"
			+ "  </sequence>\n"
			+ "</process>\n";

	@Test
	void readsProcessImportsPartnerLinksAndReceiveOfTheSequence(@TempDir Path dir) throws Exception {
		File bpel = dir.resolve("OrderProcess.bpel").toFile();
		// Encoded as UTF-8 to match the encoding the XML declaration names.
		Files.write(bpel.toPath(), BPEL.getBytes(StandardCharsets.UTF_8));
		// The three lists are filled by the reader; they start empty so the sizes and contents
		// asserted below are exactly what one read adds.
		List<String> serviceNames = new ArrayList<>();
		List<String> importTypes = new ArrayList<>();
		List<BPELXMLProcessNameVersionReader> processes = new ArrayList<>();

		String controllerName = new BPELXmlAssesmentReader().getBpelParserJaxp(bpel, serviceNames, null,
				importTypes, processes);

		assertEquals(1, processes.size());
		assertEquals("OrderProcess", processes.get(0).getBpelProcessName());
		// The process element carries no version attribute, yet the reader is expected to report
		// 2.0.
		assertEquals("2.0", processes.get(0).getBpelApplicationVersion());
		assertEquals(List.of("http://schemas.xmlsoap.org/wsdl/", "http://www.w3.org/2001/XMLSchema"), importTypes);
		// Each partner link name with its first letter upper-cased, in document order:
		// orderService becomes OrderService, inventoryDb becomes InventoryDb.
		assertEquals(List.of("OrderService", "InventoryDb"), serviceNames);
		assertEquals("receiveOrder", controllerName);
	}

	/** An assign that copies a whole variable (attributes only) does not end the reading of the sequence. */
	@Test
	void readsTheActivitiesAfterAnAssignCopyingAWholeVariable(@TempDir Path dir) throws Exception {
		File bpel = dir.resolve("OrderProcess.bpel").toFile();
		// The first replace swaps the XPath copy for attribute-only from and to; the second
		// inserts a receive named receiveApproval just before the reply.
		Files.write(bpel.toPath(), BPEL.replace("<copy><from>$input.payload/ns1:orderId</from><to>$output.payload/ns1:id</to></copy>",
				"<copy><from variable=\"input\" part=\"payload\"/><to variable=\"output\" part=\"payload\"/></copy>")
				.replace("    <reply name=\"replyOrder\"", "    <receive name=\"receiveApproval\" partnerLink=\"orderService\""
						+ " operation=\"approve\" variable=\"input\"/>\n    <reply name=\"replyOrder\"")
				.getBytes(StandardCharsets.UTF_8));

		String controllerName = new BPELXmlAssesmentReader().getBpelParserJaxp(bpel, new ArrayList<>(), null,
				new ArrayList<>(), new ArrayList<>());

		// receiveApproval comes after the assign and after receiveOrder, so this shows that the
		// assign did not stop the reading and that the later receive's name is the one returned.
		assertEquals("receiveApproval", controllerName);
	}
}
