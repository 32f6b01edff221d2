package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoBWFiveSampleProject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.hibernate.Session;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs A1 to A3, and A6 with T7, through Amaze3's path: the assessment, then ProjectAnalyzer. The code takes its
 * root from the working directory (the parent of bin/, and relative paths such as ../config), and
 * java.io.File ignores a changed user.dir, so each job runs Amaze3 in a child JVM whose working
 * directory is <temp root>/bin; the root holds a copy of config/ and the project under
 * input/Projects. The rows are then read from the program's database, and ProjectAnalyzer's
 * read-back from the line Amaze3 logs after it.
 */
class AssessmentJobsTest {

	@TempDir
	Path root;

	@Test
	void javaProject() throws Exception {
		String name = "javaapp" + System.nanoTime();
		Path project = project(name, "Source\\ Stack=JAVA", "SelectedTechnology=Java");
		write(project.resolve("pom.xml"), "<project>", "<dependencies>", "<dependency>", "<groupId>junit</groupId>",
				"<artifactId>junit</artifactId>", "<version>4.12</version>", "</dependency>", "</dependencies>", "<build>",
				"<plugins>", "<plugin>", "<artifactId>maven-compiler-plugin</artifactId>", "</plugin>", "</plugins>",
				"</build>", "</project>");
		write(project.resolve("src/com/shop/OrderController.java"), "package com.shop;",
				"import org.springframework.web.bind.annotation.RestController;",
				"import org.springframework.web.bind.annotation.GetMapping;", "@RestController",
				"public class OrderController {", "  @GetMapping(\"/orders\")", "  public String list() {",
				"    return \"orders\";", "  }", "}");
		String log = runAmaze3();
		long reportId = reportId(name);
		assertTrue(count("AMAZE_SERVICE_MAP", reportId, 1) >= 2, "program rows");
		assertTrue(count("AMAZE_SERVICE_MAP", reportId, 9) >= 1, "macro service rows");
		assertTrue(count("AMAZE_FRAMEWORKS_LIBRARY", reportId, null) >= 1, "library rows");
		assertTrue(count("AMAZE_POM_BUILD", reportId, null) >= 1, "POM rows");
		int[] readBack = readBack(log, name);
		assertTrue(readBack[0] >= 2, "programs read back");
		assertTrue(readBack[1] >= 1, "services read back");
	}

	@Test
	void dotNetProject() throws Exception {
		String name = "netapp" + System.nanoTime();
		Path project = project(name, "Source\\ Stack=.Net", "SelectedTechnology=.Net", "Target\\ Stack=.NET 6.0");
		write(project.resolve("Shop/Shop.csproj"), "<Project Sdk=\"Microsoft.NET.Sdk.Web\">", "<ItemGroup>",
				"<PackageReference Include=\"Newtonsoft.Json\" Version=\"13.0.1\" />", "</ItemGroup>", "</Project>");
		write(project.resolve("Shop/OrdersController.cs"), "using Microsoft.AspNetCore.Mvc;",
				"namespace Shop.Controllers", "{", "    [ApiController]", "    [Route(\"api/orders\")]",
				"    public class OrdersController : ControllerBase", "    {", "        [HttpGet]",
				"        public string Get()", "        {", "            return \"orders\";", "        }", "    }", "}");
		String log = runAmaze3();
		long reportId = reportId(name);
		assertTrue(count("AMAZE_SERVICE_MAP", reportId, 1) >= 2, "program rows");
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
		write(project.resolve("lib/Interop.Excel.dll"), "");
		String log = runAmaze3();
		long reportId = reportId(name);
		assertEquals(3, count("AMAZE_SERVICE_MAP", reportId, 1), "program rows");
		assertTrue(count("AMAZE_FRAMEWORKS_LIBRARY", reportId, null) >= 1, "library rows");
		assertEquals(3, readBack(log, name)[0], "programs read back");
	}

	/** A6 and T7: the BW5 reports, then one module per starter process plus CommonUtil and CommonInterfaces. */
	@Test
	void tibcoProject() throws Exception {
		String name = "tibcoapp" + System.nanoTime();
		Path project = project(name, "Source\\ Stack=TIBCO BW", "SelectedTechnology=TIBCO BW");
		TibcoBWFiveSampleProject.write(project.toFile());
		// the generator reads ../lib/templates/tibcoTemplate
		FileUtils.copyDirectory(new File("../lib/templates"), root.resolve("lib/templates").toFile());
		String log = runAmaze3();
		reportId(name);
		assertEquals(5, readBack(log, name)[0], "programs read back");
		File report = new File(root.toFile(), "report/AWS_Cloud_TIBCO_BW5_Readiness_Assessment_Report-" + name + ".html");
		assertTrue(FileUtils.readFileToString(report, StandardCharsets.UTF_8).contains("QueryOrders.process"));
		Path out = root.resolve("output/MacroServices/" + name);
		for (String module : new String[] { "OrderListener", "Heartbeat", "FileWatcher", "CommonUtil", "CommonInterfaces" }) {
			assertTrue(Files.isRegularFile(out.resolve(module + "/pom.xml")), module);
		}
		assertTrue(new String(Files.readAllBytes(out.resolve("OrderListener/src/main/resources/application.yml")),
				StandardCharsets.UTF_8).contains("url: ${spring.config.datasource.OrderDb.url}"));
	}

	/** The temp root: config/ copied from the repository (tests run from bin/) with the given choices added, bin/, the project. */
	private Path project(String name, String... choices) throws Exception {
		Path config = root.resolve("config");
		Path repoConfig = Paths.get("..", "config");
		try (Stream<Path> files = Files.walk(repoConfig)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = config.resolve(repoConfig.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target);
				}
			}
		}
		Files.write(config.resolve("config.properties"), ("\n" + String.join("\n", choices) + "\n").getBytes(StandardCharsets.UTF_8),
				java.nio.file.StandardOpenOption.APPEND);
		Files.createDirectories(root.resolve("bin"));
		return Files.createDirectories(root.resolve("input/Projects/" + name));
	}

	private static void write(Path file, String... lines) throws Exception {
		Files.createDirectories(file.getParent());
		Files.write(file, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	/** Amaze3 in a child JVM started from <root>/bin; returns what it logged. */
	private String runAmaze3() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Path out = root.resolve("amaze3.log");
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.valtavel.amaze.engine.core.Amaze3")
				.directory(root.resolve("bin").toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		assertTrue(process.waitFor(5, TimeUnit.MINUTES), "Amaze3 finished");
		return new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
	}

	/** The counts ProjectAnalyzer read back, from Amaze3's line "read back N programs and M services". */
	private static int[] readBack(String log, String name) {
		Matcher m = Pattern.compile("\\[" + name + "\\] read back (\\d+) programs and (\\d+) services").matcher(log);
		assertTrue(m.find(), log);
		return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) };
	}

	private static long reportId(String name) {
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			Object id = session.createNativeQuery("select max(REPORT_ID) from AMAZE_REPORT where REPORT_NAME = :name")
					.setParameter("name", name).getSingleResult();
			assertTrue(id != null, "report row of " + name);
			return ((Number) id).longValue();
		}
	}

	private static long count(String table, long reportId, Integer typeMap) {
		String sql = "select count(*) from " + table + " where REPORT_ID = :reportId" + (typeMap != null ? " and TYPE_MAP = :typeMap" : "");
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			org.hibernate.query.NativeQuery<?> query = session.createNativeQuery(sql).setParameter("reportId", reportId);
			if (typeMap != null) {
				query.setParameter("typeMap", typeMap);
			}
			return ((Number) query.getSingleResult()).longValue();
		}
	}
}
