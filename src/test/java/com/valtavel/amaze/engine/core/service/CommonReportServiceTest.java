/*
 * Saves an assessment, a report and its program data through CommonReportService, then reads them
 * back by report id into a ReportGenerationDataDTO and compares them field by field. The calls
 * must run in order: saveAssessmentEntity gives the assessment id the report row needs,
 * saveReportEntityData gives the report id, and saveReportData stores programs, unit tests,
 * classified groups and pom plugins under that id. getReportDataFromDB then fills the programs the
 * DTO already holds in place and adds those it does not hold.
 */
package com.valtavel.amaze.engine.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.valtavel.amaze.engine.core.dto.BaseDTO;
import com.valtavel.amaze.engine.core.dto.ReportDTO;
import com.valtavel.amaze.engine.core.dto.ReportDataDTO;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Runs on the program's own PostgreSQL database (hibernate.cfg.xml): the program rows that the
 * assessment saves for a report are what the transformation reads back by report id.
 */
class CommonReportServiceTest {

	/**
	 * Every program built here shares the same size, versions, type Java and project shop, so only
	 * path, name and platform tell them apart in the read-back checks.
	 */
	private static EachProgram program(String path, String name, String platform) {
		EachProgram p = new EachProgram();
		p.setProgramCanonicalPath(path);
		p.setProgramName(name);
		p.setLoC(120);
		p.setProgramType("Java");
		p.setPlatform(platform);
		p.setPlatformVersion("1.8");
		p.setEnterprisePlatform("JEE");
		p.setEnterprisePlatformVersion("7");
		p.setProjectName("shop");
		p.setMethodCount(4);
		return p;
	}

	@Test
	void savedProgramRowsComeBackByReportId() {
		CommonReportService service = new CommonReportService();
		// Saved first because the report row below refers to its assessment id.
		BaseDTO assessment = service.saveAssessmentEntity(new BaseDTO());
		ReportDTO report = new ReportDTO();
		report.setAssessmentID(assessment.getAssessmentID());
		report.setReportName("shop");
		Long reportId = service.saveReportEntityData(report).getReportId();
		// The rest of the test depends on this id, so a missing one fails here with a clear
		// message.
		assertNotNull(reportId, "report row not saved");

		EachProgram order = program("/shop/src/OrderService.java", "OrderService.java", "Web");
		EachLine line = new EachLine();
		line.setLineNum(12);
		line.setLineText("import javax.ejb.Stateless;");
		line.setDeprecated(true);
		// Deprecated lines are keyed by line number and carry the line's text and flag.
		order.getDeprecatedLines().put(12, line);
		order.getPackageMap().put("javax.ejb", "3.2");
		// Saved as a unit test below and classified by its Batch platform, though its program type
		// is Java like every program from this helper.
		EachProgram orderTest = program("/shop/test/OrderServiceTest.java", "OrderServiceTest.java", "Batch");

		Map<String, EachProgram> programs = new HashMap<>();
		programs.put(order.getProgramCanonicalPath(), order);
		programs.put(orderTest.getProgramCanonicalPath(), orderTest);
		POMBuildInfo plugin = new POMBuildInfo();
		plugin.setPlugin("<plugin><artifactId>maven-war-plugin</artifactId></plugin>");
		ReportDataDTO data = new ReportDataDTO();
		data.setReportId(reportId);
		data.setProgramMap(programs);
		data.setUnitTestMap(Map.of(orderTest.getProgramCanonicalPath(), orderTest));
		data.setClassifiedPrograms(Map.of("Batch", Map.of(orderTest.getProgramCanonicalPath(), orderTest),
				"Java", Map.of(order.getProgramCanonicalPath(), order)));
		data.setPomBuildMap(Map.of("maven-war-plugin", plugin));
		service.saveReportData(data);

		// the transformation holds the programs by path; what they carry comes from the rows
		ReportGenerationDataDTO read = new ReportGenerationDataDTO();
		// Each held program has only its path set, so every other value asserted below must come
		// from the saved rows.
		HashMap<String, EachProgram> held = new HashMap<>();
		for (String path : programs.keySet()) {
			EachProgram p = new EachProgram();
			p.setProgramCanonicalPath(path);
			held.put(path, p);
		}
		read.setProgramMap(held);
		service.getReportDataFromDB(reportId, read);

		// No program is added or dropped: the held paths and the saved paths are the same two.
		assertEquals(programs.keySet(), read.getProgramMap().keySet());
		EachProgram back = read.getProgramMap().get(order.getProgramCanonicalPath());
		assertEquals("OrderService.java", back.getProgramName());
		assertEquals(120, back.getLoC());
		assertEquals("Web", back.getPlatform());
		assertEquals("1.8", back.getPlatformVersion());
		assertEquals("7", back.getEnterprisePlatformVersion());
		assertEquals("shop", back.getProjectName());
		assertEquals(4, back.getMethodCount());
		assertEquals("import javax.ejb.Stateless;", back.getDeprecatedLines().get(12).getLineText());
		assertEquals("3.2", back.getPackageMap().get("javax.ejb"));
		// Only the test program, saved through setUnitTestMap, comes back as a unit test.
		assertEquals(Set.of(orderTest.getProgramCanonicalPath()), read.getUnitTestMap().keySet());
		// a Batch program is grouped under its platform, any other under its program type
		assertEquals(Set.of("Batch", "Java"), read.getClassifiedPrograms().keySet());
		// The Java group holds only OrderService, since OrderServiceTest went to Batch.
		assertEquals(Set.of(order.getProgramCanonicalPath()), read.getClassifiedPrograms().get("Java").keySet());
		// The plugin XML comes back unchanged under its artifact key.
		assertEquals(plugin.getPlugin(), read.getPomBuildMap().get("maven-war-plugin").getPlugin());
	}

	/**
	 * Saves a report with programs and unit tests only, no classified groups or pom plugins;
	 * unitTests may be null, as longSourceLinesAreStoredWhole passes it.
	 */
	private static Long saveReport(CommonReportService service, Map<String, EachProgram> programs,
			Map<String, EachProgram> unitTests) {
		BaseDTO assessment = service.saveAssessmentEntity(new BaseDTO());
		ReportDTO report = new ReportDTO();
		report.setAssessmentID(assessment.getAssessmentID());
		report.setReportName("shop");
		Long reportId = service.saveReportEntityData(report).getReportId();
		ReportDataDTO data = new ReportDataDTO();
		data.setReportId(reportId);
		data.setProgramMap(programs);
		data.setUnitTestMap(unitTests);
		service.saveReportData(data);
		return reportId;
	}

	@Test
	void longSourceLinesAreStoredWhole() {
		CommonReportService service = new CommonReportService();
		// A 316-character line: 14 characters before the quoted run, 300 x characters, then the
		// closing quote and semicolon, checked to come back with nothing cut.
		String text = "String sql = \"" + "x".repeat(300) + "\";";
		EachProgram order = program("/shop/src/OrderDao.java", "OrderDao.java", "Web");
		EachLine line = new EachLine();
		line.setLineNum(7);
		line.setLineText(text);
		line.setDeprecated(true);
		order.getDeprecatedLines().put(7, line);
		// Decommissioned lines are stored as plain text keyed by line number, unlike the EachLine
		// objects of deprecated lines.
		order.getDecomissionedLines().put(9, text);
		Long reportId = saveReport(service, Map.of(order.getProgramCanonicalPath(), order), null);

		ReportGenerationDataDTO read = new ReportGenerationDataDTO();
		EachProgram back = new EachProgram();
		// The assertions read through this same object, so the stored values must be written into
		// the held instance rather than into a replacement.
		read.setProgramMap(new HashMap<>(Map.of(order.getProgramCanonicalPath(), back)));
		service.getReportDataFromDB(reportId, read);
		assertEquals(text, back.getDeprecatedLines().get(7).getLineText());
		assertEquals(text, back.getDecomissionedLines().get(9));
	}

	@Test
	void programsNotHeldByTheTransformationComeBackFromTheirRows() {
		CommonReportService service = new CommonReportService();
		EachProgram order = program("/shop/src/OrderService.java", "OrderService.java", "Web");
		EachProgram orderTest = program("/shop/test/OrderServiceTest.java", "OrderServiceTest.java", "Batch");
		Long reportId = saveReport(service, Map.of(order.getProgramCanonicalPath(), order, orderTest.getProgramCanonicalPath(), orderTest),
				Map.of(orderTest.getProgramCanonicalPath(), orderTest));

		// the transformation holds no programs yet
		ReportGenerationDataDTO read = new ReportGenerationDataDTO();
		// An empty map, so both programs must be created from their rows.
		read.setProgramMap(new HashMap<>());
		service.getReportDataFromDB(reportId, read);

		assertEquals(Set.of(order.getProgramCanonicalPath(), orderTest.getProgramCanonicalPath()), read.getProgramMap().keySet());
		assertEquals("OrderService.java", read.getProgramMap().get(order.getProgramCanonicalPath()).getProgramName());
		// The unit test map is rebuilt from rows too, with the program's own fields and not just
		// its path.
		assertEquals(Set.of(orderTest.getProgramCanonicalPath()), read.getUnitTestMap().keySet());
		EachProgram back = read.getUnitTestMap().get(orderTest.getProgramCanonicalPath());
		assertEquals("OrderServiceTest.java", back.getProgramName());
		assertEquals("Batch", back.getPlatform());
		assertEquals(120, back.getLoC());
	}
}
