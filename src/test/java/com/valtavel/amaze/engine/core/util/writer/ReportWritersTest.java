package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;
import com.valtavel.amaze.engine.core.util.EachProgramProjectNameAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The rules the report sections rest on. The report jobs themselves (Java, .NET, desktop, TIBCO BW,
 * database, public-method report and service dependency graph) run from the program's start in
 * AssessmentJobsTest.
 */
class ReportWritersTest {

	@Test
	void functionComplexityBands() throws Exception {
		Method complexity = ReportWriter.class.getDeclaredMethod("complexityForFunction", int.class, int.class, long.class, long.class, int.class);
		complexity.setAccessible(true);
		ReportWriter writer = new ReportWriter();
		assertEquals("Low", complexity.invoke(writer, 3, 1, 4L, 0L, 100));        // 2+1+1+0 = 4
		assertEquals("Medium", complexity.invoke(writer, 3, 1, 4L, 1L, 100));     // 5: the later band wins
		assertEquals("Complex", complexity.invoke(writer, 8, 3, 0L, 0L, 300));    // 5+3 = 8
		assertEquals("Complex", complexity.invoke(writer, 3, 1, 4L, 1L, 500));    // 5 at 300-700 lines
		assertEquals("Very Complex", complexity.invoke(writer, 0, 0, 0L, 0L, 1001));
	}

	@Test
	void replatformBlockersAreListedByGroupAndTypeOnly() throws Exception {
		EachProgram program = new EachProgram();
		program.setProgramName("Jobs.java");
		program.setProgramCanonicalPath("input/Projects/x/Jobs.java");
		program.setPlatform("Pojo");
		program.getDeprecatedLines().put(3, line("import org.quartz.Job;", 1, "BATCHSCHEDULER"));
		program.getDeprecatedLines().put(4, line("import javax.jms.Queue;", 1, "MSGBROKER"));
		program.getDeprecatedLines().put(5, line("import org.quartz.Trigger;", 2, "BATCHSCHEDULER"));
		Map<String, EachProgram> programs = new HashMap<>();
		programs.put("Jobs.java", program);
		assertEquals(List.of("BATCHSCHEDULER", "MSGBROKER"), new ArrayList<>(ReportWriterHelper.getBlockerGroups(programs, 1)));

		StringWriter out = new StringWriter();
		try (BufferedWriter writer = new BufferedWriter(out)) {
			new ReportWriter().writeReplatformRequiredBlocker(programs, writer, new ObjectHolder(), new EachProgramProjectNameAndProgramNameComparator(),
					new EachProgramPlatformComparator(), null, null, 0, "BATCHSCHEDULER", false);
		}
		assertTrue(out.toString().contains("Application Blocker Summary - Batch/Scheduler"));
		assertTrue(out.toString().contains("import org.quartz.Job;"));
		assertFalse(out.toString().contains("javax.jms.Queue"), "other group");
		assertFalse(out.toString().contains("org.quartz.Trigger"), "containerization line");
	}

	/**
	 * A program holding a containerization (type 2) and a replatform (type 1) line: each blocker table opens a row
	 * only for a line it lists, and the Hours total adds what its rows show (no efforts map: 2 for an I/O line).
	 */
	@Test
	void containerizationTablesListTheirOwnLinesAndAddTheirHours() throws Exception {
		EachProgram program = new EachProgram();
		program.setProgramName("Export.java");
		program.setProgramCanonicalPath("input/Projects/x/Export.java");
		program.setPlatform("Pojo");
		EachLine io = line("import java.io.File;", 2, "FILEHANDLING");
		io.setBlockerType("application");
		program.getDeprecatedLines().put(3, io);
		program.getDeprecatedLines().put(4, line("import org.quartz.Job;", 1, "BATCHSCHEDULER"));
		HashMap<String, EachProgram> programs = new HashMap<>(Map.of("Export.java", program));

		StringWriter out = new StringWriter();
		try (BufferedWriter writer = new BufferedWriter(out)) {
			new ContainerizationRefactoringWriter().generate(programs, programs, writer, 0, new HashMap<>(), null);
		}
		String html = out.toString().replaceAll("<TD[^>]*>", "<TD>").replaceAll(">\\s+<", "><");
		assertTrue(html.contains("<TD>3</TD><TD>2</TD></TR>") && html.contains("<TD>Hours</TD><TD>2.0</TD>"), html);
		assertEquals(2, html.split("<TR>", -1).length - 1, html);

		out = new StringWriter();
		try (BufferedWriter writer = new BufferedWriter(out)) {
			new ReportWriter().writeContainerizationBlockers(writer, List.of(program), new ObjectHolder(),
					new EachProgramProjectNameAndProgramNameComparator(), new EachProgramPlatformComparator(), null, null, 0, "FILEHANDLING");
		}
		html = out.toString();
		assertTrue(html.contains("import java.io.File;"), html);
		assertEquals(1, html.split("<TR>", -1).length - 1, html);
	}

	/**
	 * A decommissioned line is listed in each blocker table of the Java/.NET and of the desktop report, in the cells
	 * of the table's headers: program, program type, reason, code, line number.
	 */
	@Test
	void decommissionedRowsHoldTheHeadersCells() throws Exception {
		EachProgram program = new EachProgram();
		program.setProgramName("Export.java");
		program.setProgramCanonicalPath("input/Projects/x/Export.java");
		program.setPlatform("Pojo");
		program.getDecomissionedLines().put(4, "import sun.misc.BASE64Encoder;");
		Map<String, EachProgram> programs = Map.of("Export.java", program);
		String row = "Export.java</a></TD><TD>Pojo</TD><TD>Blockers</TD><TD>import sun.misc.BASE64Encoder;</TD><TD>4</TD></TR>";
		List<Table> tables = List.of(
				writer -> new ReportWriter().writeContainerizationBlockers(writer, List.of(program), new ObjectHolder(),
						new EachProgramProjectNameAndProgramNameComparator(), new EachProgramPlatformComparator(), null, null, 0, "FILEHANDLING"),
				writer -> new ReportWriter().writeReplatformRequiredBlocker(programs, writer, new ObjectHolder(),
						new EachProgramProjectNameAndProgramNameComparator(), new EachProgramPlatformComparator(), null, null, 0, "FILEHANDLING", false),
				writer -> new VBReportWriter().writeContainerizationBlockers(writer, List.of(program), new ObjectHolder(),
						new EachProgramProjectNameAndProgramNameComparator(), new EachProgramPlatformComparator(), null, null, 0, "FILEHANDLING"),
				writer -> new VBReportWriter().writeReplatformRequiredBlocker(programs, writer, new ObjectHolder(),
						new EachProgramProjectNameAndProgramNameComparator(), new EachProgramPlatformComparator(), null, null, 0, "FILEHANDLING", false));
		for (Table table : tables) {
			StringWriter out = new StringWriter();
			try (BufferedWriter writer = new BufferedWriter(out)) {
				table.write(writer);
			}
			String html = out.toString().replaceAll("<TD[^>]*>", "<TD>").replaceAll(">\\s+<", "><");
			assertTrue(html.contains("<th width=\"10%\">Program Type</th>") && html.contains(row), html);
		}
	}

	/**
	 * The BPEL report (BPELReportWriter) of a project holding one configuration file and one library: the inventory
	 * tables list them, each header over its cell, and the API charts of a project without candidates show 0/100.
	 */
	@Test
	void bpelReportListsItsInventory() throws Exception {
		HashMap<String, EachProgram> programs = new HashMap<>();
		String bpel = program(programs, "OrderProcess.bpel", "ProjectConfiguration", "BPEL Configuration");
		programs.get(bpel).setLoC(22);
		FrameworksLibrariesInfo junit = new FrameworksLibrariesInfo();
		junit.setLibraryName("junit");
		junit.setLibraryVersion("4.12");
		StringWriter out = new StringWriter();
		new BPELReportWriter().genReport(new BufferedWriter(out), programs, Map.of("BPEL Configuration", programs),
				Map.of("ProjectConfiguration", programs), new HashMap<>(), new HashMap<>(), new File("../input/Projects/shop"), 0,
				new HashMap<>(), new HashMap<>(), new HashMap<>(), Map.of("junit", junit), null, new HashMap<>(), new ArrayList<>(),
				new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
				new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), Map.of("Cloud Service", "AWS Cloud"));
		String html = out.toString().replaceAll("<TD[^>]*>", "<TD>").replaceAll(">\\s+<", "><");
		assertTrue(html.contains("<th>Srl No</th><th>Program Name</th><th>Program Type</th><th>Platform</th><th>LoC</th></tr></thead>"
				+ "<TR><TD>1</TD><TD><a") && html.contains("OrderProcess.bpel</a></TD><TD>ProjectConfiguration</TD><TD>BPEL Configuration</TD><TD>22</TD>"), html);
		assertTrue(html.contains("<TD>1</TD><TD>junit</TD><TD>4.12</TD>"), html);
		assertFalse(html.contains("NaN"), html);
	}

	/**
	 * The API candidate tabs and the C# program table: the readers key the initiator maps and programMap by
	 * the program's absolute path; each link points at the temp source view, each header sits over its cell.
	 */
	@Test
	void apiCandidateAndProgramTables() throws Exception {
		HashMap<String, EachProgram> programs = new HashMap<>();
		String controller = program(programs, "OrderController.java", "Java", "REST Service");
		String dao = program(programs, "OrderDao.java", "Java", "JDBC DAO");
		StringWriter out = new StringWriter();
		ReportWriterHelper.writeServiceTabsAndEnd(new BufferedWriter(out), new HashMap<>(Map.of(controller, true)),
				new HashMap<>(Map.of(dao, true)), programs);
		String html = out.toString().replaceAll("<TD[^>]*>", "<TD>").replaceAll(">\\s+<", "><");
		String head = "<th>Program Name</th><th>Program Type</th><th>Platform</th><th>Service Name</th><th>API Enabled</th></tr></thead><tbody><TR><TD>";
		String link = "<a style=\"text-decoration:none; word-break:break-all;\" href=\"../temp/input/Projects/shop/src/";
		assertTrue(html.contains(head + link + "OrderController.java.html\">OrderController.java</a></TD><TD>Java</TD><TD>REST Service</TD>"
				+ "<TD>OrderController</TD><TD>true</TD>"), html);
		assertTrue(html.contains("Micro API Candidates</h4></div><div class=\"table-responsive\"><table class=\"table\"><thead><tr>" + head + link
				+ "OrderDao.java.html\">OrderDao.java</a></TD><TD>Java</TD><TD>JDBC DAO</TD><TD>OrderDao</TD><TD>true</TD></TR></tbody></table>"), html);

		programs.clear();
		String cs = program(programs, "BookController.cs", "CSharp", "MVC Controller");
		out = new StringWriter();
		try (BufferedWriter writer = new BufferedWriter(out)) {
			new CSharpMapWriter().generate(writer, new HashMap<>(Map.of(cs, true)), programs, 0, 0, new ArrayList<>());
		}
		html = out.toString().replaceAll("<TD[^>]*>", "<TD>").replaceAll(">\\s+<", "><");
		assertTrue(html.contains("<th>Program Name</th><th>Program Type</th><th>Platform</th><th>LoC</th>"), html);
		assertTrue(html.contains("BookController.cs.html\">BookController.cs</a></TD><TD>CSharp</TD><TD>MVC Controller</TD><TD>0</TD>"), html);
	}

	/**
	 * TIBCO macro candidates beside a session bean: a REST program spelt "REST Services", as the writer's other checks
	 * spell it, is kept like one spelt "REST Service".
	 */
	@Test
	void tibcoMacroCandidatesKeepRestServicesBesideASessionBean() throws Exception {
		HashMap<String, EachProgram> programs = new HashMap<>();
		String bean = program(programs, "OrderBean.java", "Java", "Session Bean EJB");
		String rest = program(programs, "OrderResource.java", "Java", "REST Services");
		HashMap<String, Boolean> macro = new HashMap<>(Map.of(bean, false, rest, true));
		Method clean = TIBCOReportWriter.class.getDeclaredMethod("cleanMacroAPI", HashMap.class, HashMap.class, HashMap.class, List.class);
		clean.setAccessible(true);
		clean.invoke(new TIBCOReportWriter(), macro, new HashMap<String, Boolean>(), programs, new ArrayList<String>());
		assertEquals(Map.of(bean, false, rest, true), macro);
	}

	/**
	 * The TIBCO BW sizing page for one application of 501 activities: the activity weight (35) makes it MoreComplex, and
	 * both tab panes, the tab content and the content wrapper are closed before the scripts.
	 */
	@Test
	void tibcoSizingPageWeighsBoundaryCountsAndClosesItsTabs() throws Exception {
		Map<String, Integer> counts = new HashMap<>(Map.of("PrimaryProcess", 5, "ChildProcess", 1, "Activity", 501, "Mapper", 0,
				"DBActivity", 0, "Rest", 0, "Soap", 0, "Jms", 0, "JavaCustom", 0));
		StringWriter out = new StringWriter();
		new TIBCOBWFiveSizingWriter().genReport(new BufferedWriter(out), new HashMap<>(), null, new HashMap<>(), null, null, null, null,
				null, null, null, new File("Orders"), 0, null, null, null, null, "amaze@localhost", null, null,
				null, List.of("ReceiveOrder"), null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, "AWS Cloud", null, null, Map.of("Orders", counts));
		String html = out.toString();
		assertTrue(html.contains("Summary-Orders.html\">MoreComplex</a>"), html);
		assertEquals(html.split("<div", -1).length, html.split("</div>", -1).length, html);
	}

	@Test
	void posTagsArePennTreebank() {
		// lib/model/en-pos-maxent.bin is unpacked by the build (generate-resources).
		List<String> tags = NLPProcessor.processVerbs("createOrder");
		assertEquals("VB", tags.get(0));
		assertFalse(tags.contains("VERB"), "UD tags are mapped to Penn Treebank");
	}

	/** One blocker table of a report writer. */
	private interface Table {
		void write(BufferedWriter writer) throws Exception;
	}

	/** A program as the readers hold it, under input/Projects/shop/src; returns its absolute path, its key. */
	private static String program(Map<String, EachProgram> programs, String name, String type, String platform) {
		String path = new File("../input/Projects/shop/src/" + name).getAbsolutePath();
		EachProgram program = new EachProgram();
		program.setProgramName(name);
		program.setProgramCanonicalPath(path);
		program.setProgramType(type);
		program.setPlatform(platform);
		programs.put(path, program);
		return path;
	}

	private static EachLine line(String text, int type, String group) {
		EachLine line = new EachLine();
		line.setLineText(text);
		line.setDeprecatedType(type);
		line.setBlockerGroup(group);
		return line;
	}
}
