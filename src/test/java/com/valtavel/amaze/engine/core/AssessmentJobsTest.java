/*
 * Runs Amaze3 end to end for each project type on a fresh root and checks what it leaves: report
 * files under report/, modules under output/, rows in the program's database and counts in its
 * log. Each test lays out the root through project, writes its sources with write and runs Amaze3
 * in a child JVM with runAmaze3. It then looks up the report id by the project name and queries
 * rows by that id. The name carries a System.nanoTime suffix, so each run has a REPORT_NAME of its
 * own, and the id lookup finds this run's row. report asserts the program names and the Total row
 * of the HTML report, readBack parses the read-back line from the log, and count counts a table's
 * rows for the report id.
 */
package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.service.EachProgramService;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoBWFiveSampleProject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Session;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The assessment of Java, .NET and VB/C/C++ desktop projects, and of a TIBCO BW5 project with its
 * transformation to Spring Integration, through Amaze3's path (Amaze3Run): the assessment, then
 * ProjectAnalyzer, on a temp root holding a copy of config/ and the project under input/Projects.
 * The rows are then read from the program's database, and ProjectAnalyzer's read-back from the
 * line Amaze3 logs after it.
 */
class AssessmentJobsTest {

	/**
	 * JUnit gives each test method a new temp folder here, used as Amaze3's root.
	 */
	@TempDir
	Path root;

	@Test
	void javaProject() throws Exception {
		String name = "javaapp" + System.nanoTime();
		// In a properties file a backslash escapes the space, so the key appended to
		// config.properties is "Source Stack".
		Path project = project(name, "Source\\ Stack=JAVA", "SelectedTechnology=Java");
		// Two dependencies, junit and commons-lang3, and one plugin; the pom-line query below
		// expects exactly the two dependency artifactIds, sorted, so the plugin must not add a
		// line of that type.
		write(project.resolve("pom.xml"), "<project>", "<dependencies>", "<dependency>", "<groupId>junit</groupId>",
				"<artifactId>junit</artifactId>", "<version>4.12</version>", "</dependency>", "<dependency>",
				"<groupId>org.apache.commons</groupId>", "<artifactId>commons-lang3</artifactId>", "<version>3.9</version>",
				"</dependency>", "</dependencies>", "<build>",
				"<plugins>", "<plugin>", "<artifactId>maven-compiler-plugin</artifactId>", "</plugin>", "</plugins>",
				"</build>", "</project>");
		// OrderController holds a PriceController and calls its find method, linking the two
		// programs.
		write(project.resolve("src/com/shop/OrderController.java"), "package com.shop;",
				"import org.springframework.web.bind.annotation.RestController;",
				"import org.springframework.web.bind.annotation.GetMapping;", "@RestController",
				"public class OrderController {", "  private PriceController prices = new PriceController();", "  @GetMapping(\"/orders\")",
				"  public String list() {", "    return prices.find();", "  }", "}");
		// PriceController carries what the report is checked for: the sun.misc.BASE64Encoder
		// import and a FileInputStream read.
		write(project.resolve("src/com/shop/PriceController.java"), "package com.shop;", "import java.io.FileInputStream;",
				"import sun.misc.BASE64Encoder;",
				"import org.springframework.web.bind.annotation.RestController;", "@RestController", "public class PriceController {",
				"  public PriceController() {", "  }", "  public String find() {", "    try (FileInputStream in = new FileInputStream(\"orders.txt\")) {",
				"      return \"orders\";", "    } catch (Exception e) {", "      return \"\";", "    }", "  }", "}");
		write(project.resolve("servicePattern.properties"), "com.shop;");
		String log = runAmaze3();
		long reportId = reportId(name);
		// TYPE_MAP 1 counts program rows, here at least the two classes.
		assertTrue(count("AMAZE_SERVICE_MAP", reportId, 1) >= 2, "program rows");
		// the Java report, the public-method workbook, the service dependency graph (service_dependency_graph_enable in app-config)
		String html = report(name, reportId, "OrderController.java", "PriceController.java");
		assertTrue(html.contains("Application Blocker Summary - I/O"));
		// The Containerization Readiness tab is the HTML between the anchors id="menu2" and
		// id="menu6"; if either is missing, indexOf gives -1 and substring throws.
		String containerization = html.substring(html.indexOf("id=\"menu2\""), html.indexOf("id=\"menu6\""));
		assertTrue(containerization.contains("import sun.misc.BASE64Encoder;"), "decommissioned API in the Containerization Readiness tab");
		String view = "input/Projects/" + name + "/src/com/shop/OrderController.java.html";
		String macro = html.substring(html.indexOf("id=\"menu4\""), html.indexOf("id=\"menu5\""));
		// The source view is written under temp/ of the root, and the report links to it as
		// ../temp/..., relative to report/.
		assertTrue(Files.isRegularFile(root.resolve("temp/" + view)) && macro.contains("href=\"../temp/" + view + "\">OrderController.java</a></TD>")
				&& macro.contains("important;\">true</TD>"), "Macro API row: link to the source view, API Enabled as stored");
		assertTrue(html.contains("src=\"AWS--service-dependency--" + reportId + ".jpg\""));
		// The workbook is named after the project; every cell of the first sheet is joined with
		// '|', so one search covers them all.
		try (XSSFWorkbook book = new XSSFWorkbook(root.resolve("report/public_method_report/" + name + "_Public_Method_Report.xlsx").toFile())) {
			StringBuilder cells = new StringBuilder();
			book.getSheetAt(0).forEach(row -> row.forEach(cell -> cells.append(cell).append('|')));
			assertTrue(cells.indexOf("public String find()") >= 0 && cells.indexOf("PriceController()") < 0, "public methods, not the constructor");
		}
		assertTrue(count("AMAZE_SERVICE_MAP", reportId, 9) >= 1, "macro service rows");
		assertTrue(count("AMAZE_FRAMEWORKS_LIBRARY", reportId, null) >= 1, "library rows");
		assertTrue(count("AMAZE_POM_BUILD", reportId, null) >= 1, "POM rows");
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			// Lines of type 3 on the program rows (TYPE_MAP 1) are the pom library lines. Ordered
			// by text, commons-lang3 sorts before junit, so each library must appear once and
			// nothing else may.
			assertEquals(List.of("commons-lang3", "junit"), session.createNativeQuery("select l.LINE_TEXT from AMAZE_EACH_PROGRAM_LINE l join AMAZE_SERVICE_MAP m"
					+ " on m.EACH_PROGRAM_ID = l.EACH_PROGRAM_ID where m.REPORT_ID = :reportId and m.TYPE_MAP = 1 and l.LINE_TYPE = 3 order by l.LINE_TEXT")
					.setParameter("reportId", reportId).getResultList(), "one line per pom library");
		}
		// readBack returns {programs, services} as Amaze3 logged them after ProjectAnalyzer.
		int[] readBack = readBack(log, name);
		assertTrue(readBack[0] >= 2, "programs read back");
		assertTrue(readBack[1] >= 1, "services read back");
	}

	@Test
	void dotNetProject() throws Exception {
		String name = "netapp" + System.nanoTime();
		// Besides source stack and technology, this run also sets a target stack.
		Path project = project(name, "Source\\ Stack=.Net", "SelectedTechnology=.Net", "Target\\ Stack=.NET 6.0");
		// The .csproj sits in folder Shop; the query below expects Shop as the only PROJECT_NAME
		// among the program rows.
		write(project.resolve("Shop/Shop.csproj"), "<Project Sdk=\"Microsoft.NET.Sdk.Web\">", "<ItemGroup>",
				"<PackageReference Include=\"Newtonsoft.Json\" Version=\"13.0.1\" />", "</ItemGroup>", "</Project>");
		write(project.resolve("Shop/OrdersController.cs"), "using Microsoft.AspNetCore.Mvc;",
				"namespace Shop.Controllers", "{", "    [ApiController]", "    [Route(\"api/orders\")]",
				"    public class OrdersController : ControllerBase", "    {", "        [HttpGet]",
				"        public string Get()", "        {", "            return \"orders\";", "        }", "    }", "}");
		// OrderStore reads a file with File.ReadAllText, the file handling the blocker summary is
		// checked for.
		write(project.resolve("Shop/OrderStore.cs"), "using System.IO;", "namespace Shop", "{", "    public class OrderStore",
				"    {", "        public string Read() { return File.ReadAllText(\"orders.txt\"); }", "    }", "}");
		String log = runAmaze3();
		long reportId = reportId(name);
		assertTrue(count("AMAZE_SERVICE_MAP", reportId, 1) >= 2, "program rows");
		String html = report(name, reportId, "OrdersController.cs", "OrderStore.cs");
		assertTrue(html.contains(".NET Application Assessment Report - " + name));
		assertTrue(html.contains("Application Blocker Summary - FILEHANDLING"));
		// The blocker table's cell must hold the project name Shop, matched together with the
		// cell's exact inline style.
		assertTrue(html.contains("word-wrap: break-word\" >Shop</TD>"), "project name in the blocker table");
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			assertEquals(List.of("Shop"), session.createNativeQuery("select distinct p.PROJECT_NAME from AMAZE_EACH_PROGRAM p join AMAZE_SERVICE_MAP m"
					+ " on m.EACH_PROGRAM_ID = p.EACH_PROGRAM_ID where m.REPORT_ID = :reportId and m.TYPE_MAP = 1").setParameter("reportId", reportId)
					.getResultList(), "the .csproj's name on each program row");
		}
		assertTrue(count("AMAZE_SERVICE_MAP", reportId, 9) >= 1, "macro service rows");
		assertTrue(count("AMAZE_FRAMEWORKS_LIBRARY", reportId, null) >= 1, "library rows");
		int[] readBack = readBack(log, name);
		assertTrue(readBack[0] >= 2, "programs read back");
		assertTrue(readBack[1] >= 1, "services read back");
	}

	@Test
	void vbCppProject() throws Exception {
		String name = "desktopapp" + System.nanoTime();
		Path project = project(name, "Source\\ Stack=.Net", "SelectedTechnology=VB .Net");
		write(project.resolve("Main.vb"), "Imports System", "Public Class Main", "    Public Sub Run()", "    End Sub",
				"End Class");
		write(project.resolve("native/calc.cpp"), "#include <iostream>", "int add(int a, int b) { return a + b; }");
		write(project.resolve("native/util.c"), "int twice(int a) { return 2 * a; }");
		// A zero-byte DLL under lib/; it is not one of the 3 program rows asserted below.
		write(project.resolve("lib/Interop.Excel.dll"), "");
		String log = runAmaze3();
		long reportId = reportId(name);
		// Exactly 3: Main.vb, calc.cpp and util.c, one program row each.
		assertEquals(3, count("AMAZE_SERVICE_MAP", reportId, 1), "program rows");
		assertTrue(report(name, reportId, "Main.vb", "calc.cpp", "util.c").contains("Desktop Application Assessment Report - " + name));
		assertTrue(count("AMAZE_FRAMEWORKS_LIBRARY", reportId, null) >= 1, "library rows");
		assertEquals(3, readBack(log, name)[0], "programs read back");
	}

	/**
	 * The database assessment from the start: the databases of DB.xml (a File source) are saved with the assessment, read back by
	 * DatabaseReadinessAnalyzer and reported; the tables without their schema, with the ALTER TABLE constraint.
	 */
	@Test
	void databaseProject() throws Exception {
		String name = "dbapp" + System.nanoTime();
		project(name, "SelectedTechnology=Database");
		// ../input/DB/SHOPDB is relative to the working directory bin/, so it points at
		// root/input/DB/SHOPDB, where the script is written next.
		write(root.resolve("config/DB.xml"), "<databases>", "<database>", "<type>Oracle</type>", "<source>File</source>",
				"<location>../input/DB/SHOPDB</location>", "<host>localhost</host>", "<port>1521</port>", "<service>ORCL</service>",
				"<user>shop</user>", "<password>shop</password>", "<schema>SHOPDB</schema>", "<dbVersion>19.3</dbVersion>", "</database>",
				"</databases>");
		// Two tables, a foreign key from ORDERS to CUSTOMERS added by ALTER TABLE, and a view
		// joining both.
		write(root.resolve("input/DB/SHOPDB/shop.sql"), "CREATE TABLE SHOPDB.CUSTOMERS (", "  CUSTOMER_ID NUMBER(10) NOT NULL,",
				"  NAME VARCHAR2(100)", ");", "CREATE TABLE SHOPDB.ORDERS (", "  ORDER_ID NUMBER(10) NOT NULL,", "  CUSTOMER_ID NUMBER(10),",
				"  NOTE VARCHAR2(50)", ");",
				"ALTER TABLE SHOPDB.ORDERS ADD CONSTRAINT ORD_CUST_FK FOREIGN KEY (CUSTOMER_ID) REFERENCES SHOPDB.CUSTOMERS (CUSTOMER_ID);",
				"CREATE OR REPLACE VIEW SHOPDB.ORDER_VIEW AS", "SELECT O.ORDER_ID, C.NAME FROM SHOPDB.ORDERS O JOIN SHOPDB.CUSTOMERS C ON O.CUSTOMER_ID = C.CUSTOMER_ID;");
		runAmaze3();
		// Only asserts that a report row exists; the id is not used.
		reportId(name);
		// The report name joins service and schema, ORCL_SHOPDB. Tags become spaces and runs of
		// whitespace collapse, so the table cells read as words on one line.
		String text = FileUtils.readFileToString(root.resolve("report/AWS_Cloud_Readiness_Assessment_Report-ORCL_SHOPDB.html").toFile(),
				StandardCharsets.UTF_8).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ");
		assertTrue(text.contains("ORDER_VIEW"), text);
		// ORDERS shows 3 columns and 1 for its ALTER TABLE constraint; CUSTOMERS shows 2 columns
		// and 0.
		assertTrue(text.contains("ORDERS 3 1 0 0 0") && text.contains("CUSTOMERS 2 0 0 0 0"), text);
	}

	/**
	 * The database assessment with a second database in DB.xml, a live source nothing answers: the report of the first keeps its inventory,
	 * and its readiness counts each line once (2 blocker lines of the 6, plus the 10% margin).
	 */
	@Test
	void databaseBesideAnUnreachableOne() throws Exception {
		String name = "dbpair" + System.nanoTime();
		project(name, "SelectedTechnology=Database");
		// The second database is a DB source on port 15219, where nothing is started, so reading
		// it fails while the first still gets its report.
		write(root.resolve("config/DB.xml"), "<databases>", "<database>", "<type>Oracle</type>", "<source>File</source>",
				"<location>../input/DB/SHOPDB</location>", "<host>localhost</host>", "<port>1521</port>", "<service>ORCL</service>",
				"<user>shop</user>", "<password>shop</password>", "<schema>SHOPDB</schema>", "<dbVersion>19.3</dbVersion>", "</database>",
				"<database>", "<type>Oracle</type>", "<source>DB</source>", "<host>localhost</host>", "<port>15219</port>",
				"<service>GONE</service>", "<user>u</user>", "<password>p</password>", "<schema>GONE</schema>", "<dbVersion>19.3</dbVersion>",
				"</database>", "</databases>");
		// Six lines in all, the base of the readiness share asserted below.
		write(root.resolve("input/DB/SHOPDB/shop.sql"), "CREATE TABLE SHOPDB.ORDERS (", "  ORDER_ID NUMBER(10) NOT NULL,",
				"  NOTE VARCHAR2(50)", ");", "CREATE OR REPLACE VIEW SHOPDB.ORDER_VIEW AS", "SELECT O.ORDER_ID, O.NOTE FROM SHOPDB.ORDERS O;");
		runAmaze3();
		reportId(name);
		String text = FileUtils.readFileToString(root.resolve("report/AWS_Cloud_Readiness_Assessment_Report-ORCL_SHOPDB.html").toFile(),
				StandardCharsets.UTF_8).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ");
		assertTrue(text.contains("Database Inventory SnapShot Database Details"), text);
		assertTrue(text.contains("ORDER_VIEW"), text);
		// 2 blocker lines of 6 is 33.33 %, plus the 10 % margin gives 43.33 % refactoring, leaving
		// 56.67 % ready.
		assertTrue(text.contains("Postgres Ready Refactoring Required 56.67 % 43.33 %"), text);
	}

	/** The TIBCO BW5 assessment and transformation: the BW5 reports, then one module per starter process plus CommonUtil and CommonInterfaces. */
	@Test
	void tibcoProject() throws Exception {
		String name = "tibcoapp" + System.nanoTime();
		Path project = project(name, "Source\\ Stack=TIBCO BW", "SelectedTechnology=TIBCO BW");
		// The sample project is written into the project folder; its three starters give the
		// OrderListener, Heartbeat and FileWatcher modules checked below.
		TibcoBWFiveSampleProject.write(project.toFile());
		String log = runAmaze3();
		long reportId = reportId(name);
		// Exactly 5 programs must be read back from the sample.
		assertEquals(5, readBack(log, name)[0], "programs read back");
		// the starters' micro-service rows, as ProjectAnalyzer reads them back
		assertTrue(new EachProgramService().getMicroAndMacroServiceMap(reportId, AmazeAssessmentCoreCnsts.MICROSERVICE_MAP, new HashMap<>())
				.keySet().stream().anyMatch(path -> path.endsWith("OrderListener.process")), "micro service rows read back");
		File report = new File(root.toFile(), "report/AWS_Cloud_TIBCO_BW5_Readiness_Assessment_Report-" + name + ".html");
		assertTrue(FileUtils.readFileToString(report, StandardCharsets.UTF_8).contains("QueryOrders.process"));
		assertTrue(FileUtils.readFileToString(root.resolve("report/" + name + "_tibcoActivityList.csv").toFile(), StandardCharsets.UTF_8)
				.contains("JDBC Query"));
		String sizing = FileUtils.readFileToString(root.resolve("report/AWS_ApplicationSizing Report Summary-" + name + ".html").toFile(),
				StandardCharsets.UTF_8);
		// The sizing summary must list the project and link its category, Simple.
		assertTrue(sizing.contains(name + "</a></TD>") && sizing.contains("Summary-" + name + ".html\">Simple</a>"), "sizing category");
		Path out = root.resolve("output/MacroServices/" + name);
		for (String module : new String[] { "OrderListener", "Heartbeat", "FileWatcher", "CommonUtil", "CommonInterfaces" }) {
			assertTrue(Files.isRegularFile(out.resolve(module + "/pom.xml")), module);
		}
		// OrderListener's data source URL is a placeholder on a property named after OrderDb, not
		// a fixed URL.
		assertTrue(new String(Files.readAllBytes(out.resolve("OrderListener/src/main/resources/application.yml")),
				StandardCharsets.UTF_8).contains("url: ${spring.config.datasource.OrderDb.url}"));
	}

	/** The temp root (Amaze3Run.project) with the given choices; returns the project folder. */
	private Path project(String name, String... choices) throws Exception {
		return Amaze3Run.project(root, name, choices);
	}

	private static void write(Path file, String... lines) throws Exception {
		// Parent folders are created first, so nested paths such as src/com/shop work; the lines
		// are joined with \n, with no final line break.
		Files.createDirectories(file.getParent());
		Files.write(file, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	/** Amaze3 in a child JVM started from <root>/bin; returns what it logged. */
	private String runAmaze3() throws Exception {
		return Amaze3Run.run(root);
	}

	/** The assessment report: it lists the programs, and its Total row the program rows and their lines of the database. */
	private String report(String name, long reportId, String... programs) throws Exception {
		String html = FileUtils.readFileToString(root.resolve("report/AWS_Cloud_Transformation_Readiness_Assessment_Report-" + name + ".html").toFile(),
				StandardCharsets.UTF_8);
		for (String program : programs) {
			assertTrue(html.contains(program), program);
		}
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			// The sum of LOC over this report's program rows; the Total row must show the row
			// count and this sum side by side.
			Object loc = session.createNativeQuery("select sum(p.LOC) from AMAZE_SERVICE_MAP m join AMAZE_EACH_PROGRAM p on p.EACH_PROGRAM_ID = m.EACH_PROGRAM_ID"
					+ " where m.REPORT_ID = :reportId and m.TYPE_MAP = 1").setParameter("reportId", reportId).getSingleResult();
			assertTrue(html.contains("<b>Total</b></TD><TD><b>" + count("AMAZE_SERVICE_MAP", reportId, 1) + "</b></TD><TD><b>" + loc + "</b>"), "total");
		}
		return html;
	}

	/** The counts ProjectAnalyzer read back, from Amaze3's line "read back N programs and M services". */
	private static int[] readBack(String log, String name) {
		// The name goes into the pattern unescaped; the names here hold only letters and digits.
		// If the line is missing, the test fails with the whole log as its message.
		Matcher m = Pattern.compile("\\[" + name + "\\] read back (\\d+) programs and (\\d+) services").matcher(log);
		assertTrue(m.find(), log);
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) };
	}

	private static long reportId(String name) {
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			// max picks the latest report row of that name; with no row the query yields null and
			// the assert fails.
			Object id = session.createNativeQuery("select max(REPORT_ID) from AMAZE_REPORT where REPORT_NAME = :name")
					.setParameter("name", name).getSingleResult();
			assertTrue(id != null, "report row of " + name);
			return ((Number) id).longValue();
		}
	}

	private static long count(String table, long reportId, Integer typeMap) {
		// The table name is joined into the SQL text while the ids are bound; a null typeMap drops
		// the TYPE_MAP filter, as for the library and POM rows.
		String sql = "select count(*) from " + table + " where REPORT_ID = :reportId" + (typeMap != null ? " and TYPE_MAP = :typeMap" : "");
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			org.hibernate.query.NativeQuery<?> query = session.createNativeQuery(sql).setParameter("reportId", reportId);
			if (typeMap != null) {
				query.setParameter("typeMap", typeMap);
			}
			// count(*) comes back as a Number whose concrete type depends on the database, hence
			// longValue.
			return ((Number) query.getSingleResult()).longValue();
		}
	}
}
