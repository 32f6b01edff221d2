/*
 * Tests the BW5 readers over a sample project written by TibcoBWFiveSampleProject and over process
 * and service-agent files written inline. The first test runs the whole project reader and checks
 * the TIBCO fields of ReportGenerationDataDTO. The others call one reader at a time: the invoke
 * reader, the activities reader and the service-agent reader. Each adds entries to the list passed
 * in, and the asserts check that their parallel lists line up index by index with the activities
 * read.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * TIBCO BW assessment: the BW5 project is read into the report data's TIBCO fields.
 */
class TIBCOBWFiveProjectReaderTest {

	/**
	 * An instance field, so each test gets a fresh folder and can reuse file names such as Orders.
	 */
	@TempDir
	File tempDir;

	@Test
	void readsProjectIntoReportData() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "Orders"));
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();

		new TIBCOBWFiveProjectReader().readTibcoBWFiveProject(project, dto);

		// starter kinds; the sub-process has no starter
		Map<String, String> kinds = dto.getTibcoBWFiveFileMacroInvokerList().stream()
				.filter(e -> e.getTibcoBWInvokeActivityName() != null).collect(Collectors.toMap(
						TIBCOBWFiveMicroInvokeEventMultiValues::getTibcoBWInvokeProcessName,
						TIBCOBWFiveMicroInvokeEventMultiValues::getTibcoBWInvokeActivityName));
		// The filter drops the sub-process entry, whose activity name is null. Collectors.toMap
		// would throw IllegalStateException on two entries with the same process name.
		assertEquals(Map.of("OrderListener", "JMS", "Heartbeat", "Timer", "FileWatcher", "File"), kinds);
		// Four invoke entries (three starters plus the sub-process), three initiators and four
		// process files.
		assertEquals(4, dto.getTibcoBWFiveFileMacroInvokerList().size());
		assertEquals(3, dto.getMicroServiceInitiators().size());
		assertEquals(4, dto.getTibcoBWFiveProcessFilesMap().size());

		// sub-process call
		TIBCOBWFiveSubProcessDetails child = dto.getTibcoBWFiveSubProcessDetailsMap().get("OrderListener.process").iterator()
				.next();
		assertEquals("QueryOrders.process", child.getSubProcessName());
		assertEquals("Processes", child.getModuleName());
		// The sub-process list holds names without the .process suffix.
		assertEquals(List.of("QueryOrders"), dto.getTibcoBWFiveSubProcessDetailList().get(0).getTibcoBWFiveSubProcessList());

		// connectors from the activity palettes
		TIBCOBWFiveMicroAPIMultivalues query = dto.getTibcoBWFiveMicroApiDetailsList().stream()
				.filter(c -> "QueryOrders".equals(c.getTibcoBWFiveMicroApiProcessName())).findFirst().get();
		assertEquals(List.of("JDBC Query"), query.getTibcoBWFiveConnctorNamesList());
		assertEquals(List.of("JDBCConnector"), query.getTibcoBWFiveConnectorTypeList());

		// shared resources, schemas, global variables
		assertEquals(List.of("OrderDb"), dto.getTibcoBWFiveJdbcNameRetrievalList());
		assertEquals(List.of("OrderJms"), dto.getTibcoBWFiveJMSNameRetrievalList());
		// getMapOfXSD keeps each process's referenced XSD paths, while getXsdMap is keyed by the
		// XSD file name and holds its content.
		assertEquals(new HashSet<>(List.of("/Schemas/Order.xsd")), dto.getMapOfXSD().get("OrderListener"));
		assertTrue(dto.getXsdMap().get("Order.xsd").contains("name=\"Order\""));
		// The global variables are expected as one XML string without whitespace, folders nested
		// as elements.
		assertEquals("<GlobalVariables><Domain>orders</Domain><DB><Password>secret</Password></DB>"
				+ "<JMS><OrderQueue>orders.in</OrderQueue></JMS></GlobalVariables>", dto.getTibcoGlobalConfigXML());
	}

	@Test
	void classifiesStartersAndActivityPalettes() throws Exception {
		File project = TibcoBWFiveSampleProject.write(new File(tempDir, "Orders"));
		List<TIBCOBWFiveMicroInvokeEventMultiValues> events = new java.util.ArrayList<>();
		List<TIBCOBWFiveActivityMultivalues> activities = new java.util.ArrayList<>();
		// Both readers read FileWatcher and then QueryOrders into the same lists, so index 0 is
		// FileWatcher and index 1 is QueryOrders.
		for (String process : new String[] { "FileWatcher", "QueryOrders" }) {
			File file = new File(project, "Processes/" + process + ".process");
			new TIBCOBWFiveMacroReportInvokeReader().getTibcoBWFiveFileMicroReportReader(file, events);
			new TIBCOBWFiveTotalActivitiesReader().getTibcoBWFiveActivityDetails(file, activities);
		}
		assertEquals("File", events.get(0).getTibcoBWInvokeActivityName());
		assertEquals("Processes", events.get(0).getModuleName());
		// A process without a starter still adds an invoke entry, with a null activity name.
		assertNull(events.get(1).getTibcoBWInvokeActivityName());
		assertEquals(List.of("File"), activities.get(0).getTibcoBWFivePallateList());
		assertEquals("File Poller", activities.get(0).getTibcoBWFiveStarterName());
		assertEquals(List.of("JDBC"), activities.get(1).getTibcoBWFivePallateList());
		// The activity type is the resource type string as written in the process.
		assertEquals(List.of("ae.activities.JDBCQueryActivity"), activities.get(1).getTibcoBWFiveActivityTypeList());
	}

	/**
	 * A Rendezvous request, a call whose process is not chosen yet and a call named by a variable
	 * (no '/') are all read, each in its place.
	 */
	@Test
	void readsRendezvousRequestAndCallsWithoutProcessPath() throws Exception {
		File process = new File(tempDir, "Notify.process");
		// Three activities: a Rendezvous request, a sub-process call with an empty processName,
		// and one named only by processNameXPath.
		org.apache.commons.io.FileUtils.writeStringToFile(process, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<pd:ProcessDefinition xmlns:pd=\"http://xmlns.tibco.com/bw/process/2003\">"
				+ "<pd:name>Processes/Notify.process</pd:name>"
				+ "<pd:activity name=\"Ask Stock\"><pd:resourceType>ae.rvpalette.RVRequestActivity</pd:resourceType>"
				+ "<config><subject>stock.request</subject></config></pd:activity>"
				+ "<pd:activity name=\"Call Later\"><pd:resourceType>ae.process.subprocess</pd:resourceType>"
				+ "<config><processName></processName></config></pd:activity>"
				+ "<pd:activity name=\"Call Chosen\"><pd:resourceType>ae.process.subprocess</pd:resourceType>"
				+ "<config><processNameXPath>$SubProcess</processNameXPath></config></pd:activity>"
				+ "</pd:ProcessDefinition>", "UTF-8");
		List<TIBCOBWFiveActivityMultivalues> activities = new java.util.ArrayList<>();

		new TIBCOBWFiveTotalActivitiesReader().getTibcoBWFiveActivityDetails(process, activities);

		// One entry per process file, holding parallel per-activity lists.
		assertEquals(1, activities.size());
		// The palette name is spelled as the reader writes it, and sub-process calls fall under
		// General.
		assertEquals(List.of("Rendezvos", "General", "General"), activities.get(0).getTibcoBWFivePallateList());
		// An empty processName gives "" and the XPath variable is kept as written. The path list
		// stays "" because no value holds a '/'.
		assertEquals(List.of("", "", "$SubProcess"), activities.get(0).getTibcoBWFiveSubProcessList());
		assertEquals(List.of("", "", ""), activities.get(0).getTibcoBWFiveSubProcessPathList());
		assertEquals(3, activities.get(0).getTibcoBWActivityList().size());
	}

	/**
	 * An activity without a name, one without a resource type or config, and a call naming its
	 * process twice each keep every detail list in step with the named activities.
	 */
	@Test
	void activityDetailsStayWithTheirActivity() throws Exception {
		File process = new File(tempDir, "Ship.process");
		// Five activities: one with no name, Wait with no resource type or config, Call Log naming
		// its process both by path and by XPath, Call Audit by path alone, and Query.
		org.apache.commons.io.FileUtils.writeStringToFile(process, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<pd:ProcessDefinition xmlns:pd=\"http://xmlns.tibco.com/bw/process/2003\">"
				+ "<pd:name>Processes/Ship.process</pd:name>"
				+ "<pd:activity><pd:resourceType>ae.activities.FileWriteActivity</pd:resourceType><config/></pd:activity>"
				+ "<pd:activity name=\"Wait\"/>"
				+ "<pd:activity name=\"Call Log\"><pd:resourceType>ae.process.subprocess</pd:resourceType>"
				+ "<config><processName>/Processes/Log.process</processName><processNameXPath>$Name</processNameXPath></config></pd:activity>"
				+ "<pd:activity name=\"Call Audit\"><pd:resourceType>ae.process.subprocess</pd:resourceType>"
				+ "<config><processName>/Common/Audit.process</processName></config></pd:activity>"
				+ "<pd:activity name=\"Query\"><pd:resourceType>ae.activities.JDBCQueryActivity</pd:resourceType><config/></pd:activity>"
				+ "</pd:ProcessDefinition>", "UTF-8");
		List<TIBCOBWFiveActivityMultivalues> activities = new java.util.ArrayList<>();

		new TIBCOBWFiveTotalActivitiesReader().getTibcoBWFiveActivityDetails(process, activities);

		TIBCOBWFiveActivityMultivalues details = activities.get(0);
		// The unnamed activity is skipped, and the other four keep document order.
		assertEquals(List.of("Wait", "Call Log", "Call Audit", "Query"), details.getTibcoBWFiveActivityList());
		// Wait has no resource type, so its slot is "" and the lists stay aligned.
		assertEquals(List.of("", "ae.process.subprocess", "ae.process.subprocess", "ae.activities.JDBCQueryActivity"),
				details.getTibcoBWFiveActivityTypeList());
		assertEquals(List.of("General", "General", "General", "JDBC"), details.getTibcoBWFivePallateList());
		// For Call Log the XPath value $Name is taken over the processName path.
		// /Common/Audit.process splits into the file name Audit.process and the folder /Common.
		assertEquals(List.of("", "$Name", "Audit.process", ""), details.getTibcoBWFiveSubProcessList());
		// Call Log's path is "" because the XPath value, which has no '/', was taken.
		assertEquals(List.of("", "", "/Common", ""), details.getTibcoBWFiveSubProcessPathList());
		// The activity objects carry the same name, type and sub-process values, joined here with
		// | so one list compares all three.
		assertEquals(List.of("Wait||", "Call Log|ae.process.subprocess|$Name", "Call Audit|ae.process.subprocess|Audit.process",
				"Query|ae.activities.JDBCQueryActivity|"), details.getTibcoBWActivityList().stream()
						.map(a -> a.getActivityName() + "|" + a.getActivityType() + "|" + a.getSubProcessName()).collect(Collectors.toList()));
	}

	@Test
	void serviceAgentGetsPortTypeAndSchemas() throws Exception {
		File agent = new File(tempDir, "Orders.serviceagent");
		// One interface tab with port type OrderPort, a wsdlDetail path to an XSD, and one
		// operation row.
		org.apache.commons.io.FileUtils.writeStringToFile(agent, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<serviceResource><config><name>OrderService</name>"
				+ "<interfaceImpl><tab portType=\"OrderPort\" wsdlDetail=\"/Schemas/Order.xsd\">"
				+ "<operations><row opName=\"getOrder\" opImpl=\"/Processes/QueryOrders.process\"/></operations>"
				+ "</tab></interfaceImpl></config></serviceResource>", "UTF-8");
		List<TibcoServiceAgentData> agents = new java.util.ArrayList<>();

		new TibcoBWFiveServiceAgentDetailsReader().getTibcoBWFiveServiceAgentDetails(agent, agents);

		assertEquals("OrderPort", agents.get(0).getPortType());
		// Only the last segment of the wsdlDetail path is kept as the XSD name.
		assertEquals(new HashSet<>(List.of("Order.xsd")), agents.get(0).getXsdName());
		// The opImpl /Processes/QueryOrders.process maps to QueryOrders, without its folder and
		// .process suffix.
		assertEquals(Map.of("getOrder", "QueryOrders"), agents.get(0).getMapOfProcess());
	}

	@Test
	void serviceAgentKeepsOperationsOfEveryInterface() throws Exception {
		File agent = new File(tempDir, "Orders.serviceagent");
		// Two interfaceImpl blocks with the same port type, each holding a different operation.
		org.apache.commons.io.FileUtils.writeStringToFile(agent, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<serviceResource><config><name>OrderService</name>"
				+ "<interfaceImpl><tab portType=\"OrderPort\"><operations>"
				+ "<row opName=\"getOrder\" opImpl=\"/Processes/QueryOrders.process\"/></operations></tab></interfaceImpl>"
				+ "<interfaceImpl><tab portType=\"OrderPort\"><operations>"
				+ "<row opName=\"notifyOrder\" opImpl=\"/Processes/NotifyOrder.process\"/></operations></tab></interfaceImpl>"
				+ "</config></serviceResource>", "UTF-8");
		List<TibcoServiceAgentData> agents = new java.util.ArrayList<>();

		new TibcoBWFiveServiceAgentDetailsReader().getTibcoBWFiveServiceAgentDetails(agent, agents);

		// Both operations land in the one agent entry's map.
		assertEquals(Map.of("getOrder", "QueryOrders", "notifyOrder", "NotifyOrder"), agents.get(0).getMapOfProcess());
	}
}
