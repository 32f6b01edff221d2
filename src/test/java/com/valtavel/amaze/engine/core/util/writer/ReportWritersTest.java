package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;
import com.valtavel.amaze.engine.core.util.EachProgramProjectNameAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.reader.DeprecatedReader;
import com.valtavel.amaze.engine.reader.LocReader;
import com.valtavel.amaze.engine.reader.MethodReader;
import com.valtavel.amaze.engine.reader.TypeReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveActivityMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveTotalActivitiesReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.io.FileUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/**
 * Each report job runs the project's own readers over a small project written under temp/, then
 * the report step the assessment start calls (ReportWriter.writeReports), and reads the files back.
 */
class ReportWritersTest {

	private static final String ROOT = AmazeFileUtil.getCurrentDirectory();

	private final Map<String, Object> targetMap = new HashMap<>();

	ReportWritersTest() {
		targetMap.put("Cloud Service", "AWS Cloud");
		targetMap.put("Source Stack", "JAVA");
	}

	private static File write(File project, String path, String text) throws Exception {
		File file = new File(project, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static File newProject(String name) throws Exception {
		File project = new File(ROOT + File.separator + "temp" + File.separator + "test-input" + File.separator + name);
		FileUtils.deleteDirectory(project);
		project.mkdirs();
		return project;
	}

	/** Runs TypeReader, LocReader and DeprecatedReader (APPSERVER group, replatform lines) over the files. */
	private static ReportGenerationDataDTO read(File project, List<File> files, Map<String, Map> deprecated) {
		HashMap<String, EachProgram> programMap = new HashMap<>();
		HashMap<String, Map<String, EachProgram>> classifiedPrograms = new HashMap<>();
		HashMap<String, Map<String, EachProgram>> platformPrograms = new HashMap<>();
		HashMap<String, Boolean> macro = new HashMap<>();
		HashMap<String, Boolean> micro = new HashMap<>();
		HashMap<String, EachProgram> replatform = new HashMap<>();
		ObjectHolder objectHolder = new ObjectHolder();
		List<String> servicePatterns = new ArrayList<>();
		TypeReader typeReader = new TypeReader();
		for (File file : files) {
			if (file.getName().endsWith(".java")) {
				typeReader.getJavaFileType(file, new HashMap(), new HashMap<>(), programMap, classifiedPrograms, platformPrograms,
						new HashMap<>(), new HashMap<>(), new HashMap<>(), macro, micro, servicePatterns, new HashMap<>(), new HashMap<>(),
						new HashMap<>(), new HashMap<>(), objectHolder, new HashMap<>(), new HashMap<>());
			} else if (file.getName().endsWith(".process")) {
				typeReader.getWebFileType(file, programMap, classifiedPrograms, platformPrograms, new HashMap<>(), new HashMap<>(), 0, objectHolder);
			} else {
				typeReader.getC_Cpp_Vb_FileType(file, programMap, classifiedPrograms, platformPrograms, objectHolder);
			}
			new LocReader().setLoC(file, programMap);
			new DeprecatedReader(deprecated).getDeprecatedDetails(file, programMap, replatform, 1);
		}
		ReportGenerationDataDTO data = new ReportGenerationDataDTO();
		data.setProjectFile(project);
		data.setReportId(7L);
		data.setProgramMap(programMap);
		data.setClassifiedPrograms(classifiedPrograms);
		data.setPlatformPrograms(platformPrograms);
		data.setMacroServiceInitiators(macro);
		data.setMicroServiceInitiators(micro);
		data.setServicePatterns(servicePatterns);
		data.setObjectHolder(objectHolder);
		data.setTomcatReplatformRefactoringRequired(replatform);
		return data;
	}

	private static Map<String, Map> appServerBlockers() {
		Map<String, Map> deprecated = new HashMap<>();
		Map<String, String> appServer = new HashMap<>();
		appServer.put("javax.ejb.EJBContext", "APPSERVER");
		deprecated.put("APPSERVER", appServer);
		return deprecated;
	}

	private String report(File project) throws Exception {
		File report = new File(ROOT + "/report/AWS_Cloud_Transformation_Readiness_Assessment_Report-" + project.getName() + ".html");
		assertTrue(report.exists(), report.getPath());
		return new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
	}

	private static int totalLoC(ReportGenerationDataDTO data) {
		return data.getProgramMap().values().stream().mapToInt(EachProgram::getLoC).sum();
	}

	@Test
	void javaReportListsProgramsLinesBlockersAndServices() throws Exception {
		File project = newProject("JavaShop");
		List<File> files = new ArrayList<>();
		files.add(write(project, "src/main/java/shop/OrderController.java", "package shop;\n\nimport org.springframework.web.bind.annotation.RestController;\n"
				+ "import org.springframework.web.bind.annotation.GetMapping;\n\n@RestController\npublic class OrderController {\n"
				+ "\t@GetMapping(\"/orders\")\n\tpublic String getOrders() {\n\t\treturn new OrderDao().findAll();\n\t}\n}\n"));
		files.add(write(project, "src/main/java/shop/OrderDao.java", "package shop;\n\nimport javax.ejb.EJBContext;\n\npublic class OrderDao {\n"
				+ "\tprivate EJBContext context;\n\n\tpublic String findAll() {\n\t\treturn \"all\";\n\t}\n}\n"));
		ReportGenerationDataDTO data = read(project, files, appServerBlockers());

		ReportWriter.writeReports(data, targetMap, "Java");

		String html = report(project);
		assertTrue(html.contains("OrderController.java") && html.contains("OrderDao.java"));
		assertTrue(html.contains("<b>Total</b></TD><TD><b>2</b></TD><TD><b>" + totalLoC(data) + "</b>"), "program count and LoC");
		assertTrue(html.contains("Application Blocker Summary - Application Server(Tomcat)"));
		assertTrue(html.contains("import javax.ejb.EJBContext;"));
		assertTrue(html.contains("id=\"menu4\"") && html.contains("id=\"menu5\""));
		data.getMacroServiceInitiators().keySet().forEach(key -> assertTrue(html.contains(data.getProgramMap().get(key).getProgramName())));
		assertTrue(new File(ROOT + "/report/assets/images/logo.png").exists());
		assertTrue(new File(ROOT + "/report/StyleSheet/w3.css").exists());
		String link = ReportWriterHelper.getTempFilePath("OrderDao.java", data.getProgramMap().values().stream()
				.filter(p -> p.getProgramName().equals("OrderDao.java")).findFirst().get().getProgramCanonicalPath());
		assertTrue(html.contains(link));
		assertTrue(new File(ROOT + "/bin", link).exists(), "source view " + link);
	}

	@Test
	void vbReportListsDesktopProgramsWithMethodCounts() throws Exception {
		File project = newProject("VbDesk");
		List<File> files = new ArrayList<>();
		files.add(write(project, "Form1.vb", "Public Class Form1\n    Private Sub Button1_Click(sender As Object, e As EventArgs)\n        MsgBox(\"Hi\")\n    End Sub\nEnd Class\n"));
		files.add(write(project, "native/util.c", "#include <stdio.h>\n\nint add(int a, int b) {\n    return a + b;\n}\n"));
		ReportGenerationDataDTO data = read(project, files, new HashMap<>());

		ReportWriter.writeReports(data, targetMap, "VB .Net");

		String html = report(project);
		assertTrue(html.contains("Desktop Application Assessment Report - VbDesk"));
		assertTrue(html.contains("Form1.vb") && html.contains("util.c") && html.contains("<th>Method Count</th>"));
		assertTrue(html.contains("<b>Total</b></TD><TD><b>2</b></TD><TD><b>" + totalLoC(data) + "</b>"));
	}

	@Test
	void tibcoReportsWriteReportBwFiveEstimationAndSizing() throws Exception {
		File project = newProject("TibcoOrders");
		File process = write(project, "Processes/GetOrder.process", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<pd:ProcessDefinition xmlns:pd=\"http://xmlns.tibco.com/bw/process/2003\">\n<pd:name>Processes/GetOrder.process</pd:name>\n"
				+ "<pd:starter name=\"Start\"><pd:type>com.tibco.pe.core.OnStartupEventSource</pd:type></pd:starter>\n"
				+ "<pd:activity name=\"Log\"><pd:type>com.tibco.pe.core.WriteToLogActivity</pd:type><pd:resourceType>ae.activities.log</pd:resourceType></pd:activity>\n"
				+ "</pd:ProcessDefinition>\n");
		List<File> files = new ArrayList<>();
		files.add(process);
		ReportGenerationDataDTO data = read(project, files, new HashMap<>());
		List<TIBCOBWFiveActivityMultivalues> activities = new ArrayList<>();
		new TIBCOBWFiveTotalActivitiesReader().getTibcoBWFiveActivityDetails(process, activities);
		data.setTibcoBWActivityList(activities);

		ReportWriter.writeReports(data, targetMap, "TIBCO BW");

		String html = report(project);
		assertTrue(html.contains("TIBCO BW Application Assessment Report") && html.contains("GetOrder.process"));
		assertTrue(html.contains("<b>Total</b></TD><TD><b>1</b></TD><TD><b>" + totalLoC(data) + "</b>"));
		assertTrue(new String(Files.readAllBytes(new File(ROOT + "/report/AWS_Cloud_TIBCO_BW5_Readiness_Assessment_Report-TibcoOrders.html").toPath())).contains("GetOrder.process"));
		assertTrue(new File(ROOT + "/report/AWS_ApplicationSizing Category Report Summary-TibcoOrders.html").exists());
		assertTrue(new File(ROOT + "/report/AWS_ApplicationSizing Report Summary-TibcoOrders.html").exists());
		if (!activities.isEmpty()) {
			assertTrue(new String(Files.readAllBytes(new File(ROOT + "/report/TibcoOrders_tibcoActivityList.csv").toPath())).contains("Log"));
		}
	}

	@Test
	void publicMethodWorkbookListsTheServicePatternClasses() throws Exception {
		File project = newProject("PatternShop");
		write(project, "src/main/java/shop/service/PriceService.java", "package shop.service;\n\npublic class PriceService {\n"
				+ "\tpublic PriceService() {\n\t}\n\n\tpublic int price(String item) {\n\t\treturn 1;\n\t}\n\n\tpublic void reset() {\n\t}\n}\n");
		write(project, "servicePattern.properties", "shop.service;\n");
		File workbook = new File(ROOT + "/report/public_method_report/PatternShop_Public_Method_Report.xlsx");
		workbook.delete();

		new MethodReader().generateServicePaternPublicMethodReport(new File(project, "servicePattern.properties"), project.getName());

		assertTrue(workbook.exists());
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(workbook))) {
			StringBuilder text = new StringBuilder();
			book.getSheetAt(0).forEach(row -> row.forEach(cell -> text.append(cell.toString()).append('|')));
			assertTrue(text.indexOf("PriceService") >= 0 && text.indexOf("price(String item)") >= 0, text.toString());
			assertFalse(text.indexOf("PriceService()") >= 0, "constructor is not a method");
		}
	}

	@Test
	void serviceDependencyGraphIsDrawnAndShownInTheReport() throws Exception {
		File project = newProject("GraphShop");
		List<File> files = new ArrayList<>();
		files.add(write(project, "src/main/java/shop/CartController.java", "package shop;\n\nimport org.springframework.web.bind.annotation.RestController;\n\n"
				+ "@RestController\npublic class CartController {\n\tprivate PriceController prices = new PriceController();\n}\n"));
		files.add(write(project, "src/main/java/shop/PriceController.java", "package shop;\n\nimport org.springframework.web.bind.annotation.RestController;\n\n"
				+ "@RestController\npublic class PriceController {\n}\n"));
		ReportGenerationDataDTO data = read(project, files, new HashMap<>());
		// The graph is drawn for the macro API candidates.
		data.getProgramMap().keySet().forEach(key -> data.getMacroServiceInitiators().put(key, true));
		File image = new File(ROOT + "/report/AWS--service-dependency--7.jpg");
		image.delete();

		ReportWriter.writeReports(data, targetMap, "Java");

		assertTrue(image.exists() && image.length() > 0);
		assertTrue(report(project).contains("src=\"AWS--service-dependency--7.jpg\""));
	}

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

	@Test
	void posTagsArePennTreebank() {
		// lib/model/en-pos-maxent.bin is unpacked by the build (generate-resources).
		List<String> tags = NLPProcessor.processVerbs("createOrder");
		assertEquals("VB", tags.get(0));
		assertFalse(tags.contains("VERB"), "UD tags are mapped to Penn Treebank");
	}

	private static EachLine line(String text, int type, String group) {
		EachLine line = new EachLine();
		line.setLineText(text);
		line.setDeprecatedType(type);
		line.setBlockerGroup(group);
		return line;
	}
}
