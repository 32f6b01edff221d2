package com.valtavel.amaze.dbreplatforming.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.dbreplatforming.DdlSamples;
import com.valtavel.amaze.dbreplatforming.jpa.DataAPIGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.writer.DbCompReportWriter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The database jobs from a File source, called as ProjectAnalyzer.run calls them: assessment
 * (DbReader.read), replatforming (DBWriter.write), the comparison report (DbCompReportWriter) and
 * the data API (DataAPIGenerator). Outputs go under the program root's output/ and report/.
 */
class DatabaseJobsTest {

	private static final String ROOT = AmazeFileUtil.getCurrentDirectory();
	private static final String DB_OUTPUT = ROOT + File.separator + "output" + File.separator + "DB";

	@TempDir
	Path ddlFolder;

	private static EachDatabase sample(Path folder, String type, String target) throws Exception {
		switch (type) {
		case "Oracle":
			return DdlSamples.fileSource(folder, "hr.sql", DdlSamples.ORACLE, type, "AMZ_HR", target);
		case "DB2":
			return DdlSamples.fileSource(folder, "sales.sql", DdlSamples.DB2, type, "AMZ_SALES", target);
		case "SqlServer":
			return DdlSamples.fileSource(folder, "shop.sql", DdlSamples.SQLSERVER, type, "amz_shop", target);
		default:
			return DdlSamples.fileSource(folder, "pubs.sql", DdlSamples.SYBASE, type, "amz_pubs", target);
		}
	}

	private static Map<Integer, EachDatabase> map(EachDatabase db) {
		Map<Integer, EachDatabase> dbDetailMap = new HashMap<>();
		dbDetailMap.put(1, db);
		return dbDetailMap;
	}

	private static Set<String> names(Set<? extends Object> objects) {
		return objects.stream().map(o -> o instanceof DatabaseTable ? ((DatabaseTable) o).getName()
				: ((DatabaseObject) o).getName()).collect(Collectors.toSet());
	}

	/** Runs the assessment and then the replatforming on the same databases, as the program does. */
	private static EachDatabase assessAndReplatform(EachDatabase db) {
		Map<Integer, EachDatabase> dbDetailMap = map(db);
		new DbReader().read(dbDetailMap, DB_OUTPUT, null, new HashMap<>());
		new DBWriter().write(dbDetailMap, DB_OUTPUT, new HashMap<>());
		return db;
	}

	@Test
	void assessmentFindsEveryObjectOfTheDdlFiles() throws Exception {
		EachDatabase db = sample(ddlFolder, "Oracle", "PostgreSQL");
		new DbReader().read(map(db), DB_OUTPUT, null, new HashMap<>());

		assertEquals(Set.of("DEPARTMENTS", "EMPLOYEES"), names(db.getTableSet()));
		assertEquals(Set.of("EMP_DETAILS_VIEW"), names(db.getViewSet()));
		assertEquals(1, db.getProcedureSet().size());
		assertEquals(1, db.getFunctionSet().size());
		assertEquals(1, db.getTriggerSet().size());
		assertEquals(1, db.getSequenceSet().size());
		DatabaseTable departments = db.getTableSet().stream().filter(t -> t.getName().equals("DEPARTMENTS")).findFirst().get();
		assertEquals(2, departments.getColumnCount());
		// SALARY NUMBER(8,2) is one column, and the trigger ON AMZ_HR.EMPLOYEES counts on EMPLOYEES
		DatabaseTable employees = db.getTableSet().stream().filter(t -> t.getName().equals("EMPLOYEES")).findFirst().get();
		assertEquals(6, employees.getColumnCount());
		assertEquals(1, employees.getTriggerCount());
		assertEquals(DB_OUTPUT, db.getPath());
		assertTrue(db.getDbDetails().getDatabaseProductName().contains("Oracle"));
	}

	/**
	 * Each source type is converted to PostgreSQL; the tables, keys, indexes and sequences of the
	 * output run in the local PostgreSQL, in the sample's own schema, which is dropped afterwards.
	 */
	@ParameterizedTest
	@CsvSource({ "Oracle,AMZ_HR,3,1,1", "DB2,AMZ_SALES,2,0,1", "SqlServer,amz_shop,1,0,1", "Sybase,amz_pubs,1,0,1" })
	void replatformingToPostgresWritesScriptsThatRun(String type, String schema, int routines, int triggers, int views)
			throws Exception {
		EachDatabase db = assessAndReplatform(sample(ddlFolder, type, "PostgreSQL"));

		Path schemaFolder = Path.of(DB_OUTPUT, type + "ToPostgres", "TEST_" + schema);
		Path ddlFolder = Files.list(schemaFolder).filter(Files::isDirectory).findFirst().get();
		assertTrue(Files.exists(schemaFolder.resolve(ddlFolder.getFileName() + ".sql")), "flat DDL file");
		assertTrue(Files.exists(ddlFolder.resolve(db.getSchema() + ".xls")), "comparison workbook");
		assertEquals(2, Files.list(ddlFolder.resolve("Tables")).count());
		assertFalse(Files.readString(schemaFolder.resolve(ddlFolder.getFileName() + ".sql")).contains(schema + "." + schema + "."));

		List<Path> scripts;
		try (Stream<Path> files = Files.walk(ddlFolder)) {
			scripts = files.filter(f -> f.toString().endsWith(".sql")).collect(Collectors.toList());
		}
		try (Connection connection = DriverManager.getConnection("jdbc:postgresql://localhost/amaze", "amaze", "amaze");
				Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE; CREATE SCHEMA " + schema);
			try {
				// The table scripts carry their keys and indexes; a script whose foreign key names a
				// table not yet created is run again after the others.
				List<Path> pending = scripts.stream().filter(f -> f.getParent().getFileName().toString().matches("Tables|SEQUENCE"))
						.collect(Collectors.toList());
				for (int pass = 0; pass < 3 && !pending.isEmpty(); pass++) {
					List<Path> failed = new java.util.ArrayList<>();
					for (Path script : pending) {
						try {
							statement.execute(Files.readString(script));
						} catch (java.sql.SQLException e) {
							failed.add(script);
						}
					}
					pending = failed;
				}
				assertTrue(pending.isEmpty(), "scripts that do not run: " + pending);
				statement.execute("SET search_path TO " + schema);
				// Then the views and routines, each in its own transaction, twice so that a trigger
				// follows its function; the counts below are those whose conversion runs.
				connection.setAutoCommit(false);
				pending = scripts.stream().filter(f -> f.getParent().getFileName().toString()
						.matches("VIEW|FUNCTION|PROCEDURE|TRIGGER")).collect(Collectors.toList());
				for (int pass = 0; pass < 2; pass++) {
					List<Path> failed = new java.util.ArrayList<>();
					for (Path script : pending) {
						try {
							statement.execute(Files.readString(script));
							connection.commit();
						} catch (java.sql.SQLException e) {
							connection.rollback();
							failed.add(script);
						}
					}
					pending = failed;
				}
				connection.setAutoCommit(true);
				assertEquals(views, count(statement, "SELECT COUNT(*) FROM information_schema.views WHERE table_schema = '"
						+ schema.toLowerCase() + "'"));
				assertEquals(routines, count(statement, "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema = '"
						+ schema.toLowerCase() + "'"));
				assertEquals(triggers, count(statement, "SELECT COUNT(*) FROM information_schema.triggers WHERE trigger_schema = '"
						+ schema.toLowerCase() + "'"));
				assertEquals(2, count(statement, "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = '"
						+ schema.toLowerCase() + "' AND table_type = 'BASE TABLE'"));
				assertEquals(1, count(statement, "SELECT COUNT(*) FROM information_schema.table_constraints WHERE table_schema = '"
						+ schema.toLowerCase() + "' AND constraint_type = 'FOREIGN KEY'"));
				assertEquals(2, count(statement, "SELECT COUNT(*) FROM information_schema.table_constraints WHERE table_schema = '"
						+ schema.toLowerCase() + "' AND constraint_type = 'PRIMARY KEY'"));
				assertEquals(1, count(statement, "SELECT COUNT(*) FROM information_schema.sequences WHERE sequence_schema = '"
						+ schema.toLowerCase() + "'"));
				assertTrue(count(statement, "SELECT COUNT(*) FROM pg_indexes WHERE schemaname = '" + schema.toLowerCase()
						+ "' AND indexname NOT LIKE '%pk%'") >= 1);
			} finally {
				statement.execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
			}
		}
	}

	private static int count(Statement statement, String sql) throws Exception {
		try (var resultSet = statement.executeQuery(sql)) {
			resultSet.next();
			return resultSet.getInt(1);
		}
	}

	@Test
	void replatformingToSqlServerWritesTSql() throws Exception {
		EachDatabase db = assessAndReplatform(sample(ddlFolder, "Oracle", "SQL Server"));

		Path flatFile = Path.of(DB_OUTPUT, "OracleToMSSQL", "TEST_AMZ_HR", "hr_DDL.sql");
		String ddl = Files.readString(flatFile);
		assertTrue(ddl.contains("CREATE TABLE AMZ_HR.EMPLOYEES"), ddl);
		assertTrue(ddl.contains("EMPLOYEE_ID BIGINT NOT NULL"), ddl);
		assertFalse(ddl.contains("VARCHAR2"), ddl);
		assertTrue(ddl.contains("ISNULL(SALARY, 0)"), ddl);
		// a CLOB holds text, as SQL Server's VARCHAR(max) does
		assertTrue(ddl.contains("NOTES VARCHAR(max)"), ddl);
		assertTrue(Files.exists(flatFile.resolveSibling("hr_DDL").resolve("AMZ_HR.xls")));
		assertTrue(names(db.getViewSet()).contains("EMP_DETAILS_VIEW"));
		// the trigger and the view in SQL Server's form
		assertTrue(ddl.contains("CREATE TRIGGER AMZ_HR.EMP_BI_TRG\nON [AMZ_HR].[EMPLOYEES] FOR INSERT\nAS \nBEGIN"), ddl);
		assertTrue(ddl.contains("CREATE VIEW AMZ_HR.EMP_DETAILS_VIEW AS"), ddl);
		assertFalse(ddl.contains("OR REPLACE"), ddl);
		// the workbook has the target column and type next to each source column
		try (var workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook(
				Files.newInputStream(flatFile.resolveSibling("hr_DDL").resolve("AMZ_HR.xls")))) {
			Map<String, String> target = new HashMap<>();
			for (var row : workbook.getSheet("Tables")) {
				if (row.getRowNum() > 1) {
					target.put(row.getCell(0) + "." + row.getCell(1), row.getCell(3) + "." + row.getCell(4) + row.getCell(5));
				}
			}
			assertEquals("EMPLOYEES.LAST_NAME VARCHAR(25)", target.get("EMPLOYEES.LAST_NAME"), target.toString());
			assertEquals("EMPLOYEES.EMPLOYEE_ID BIGINT", target.get("EMPLOYEES.EMPLOYEE_ID"), target.toString());
			assertEquals(8, target.size(), target.toString());
		}
	}

	/** The converted trigger is listed with the other converted objects, as the comparison report reads them. */
	@ParameterizedTest
	@CsvSource({ "SQL Server", "Azure SQL Server" })
	void sybaseTriggerIsListedWithTheConvertedObjects(String target) throws Exception {
		EachDatabase db = assessAndReplatform(sample(ddlFolder, "Sybase", target));

		assertEquals(Set.of("update_price"), names(db.getProcedureSet()));
		assertEquals(Set.of("titles_ins"), names(db.getTriggerSet()));
		assertEquals(100, db.getTriggerSet().iterator().next().getMigratedPercent().intValue());
	}

	/** A package body line naming the package and holding "END" (in SEND_MAIL) is kept, only "END EMP_PKG;" is dropped. */
	@Test
	void packageProcedureKeepsItsCallOfAPackageProcedure() throws Exception {
		Files.writeString(ddlFolder.resolve("hr_pkg.sql"), "CREATE OR REPLACE PACKAGE BODY AMZ_HR.EMP_PKG AS\n"
				+ "PROCEDURE SEND_MAIL (P_ID IN NUMBER) IS\nBEGIN\n  UPDATE AMZ_HR.EMPLOYEES SET SALARY = SALARY WHERE EMPLOYEE_ID = P_ID;\nEND SEND_MAIL;\n"
				+ "PROCEDURE HIRE (P_ID IN NUMBER) IS\nBEGIN\n  EMP_PKG.SEND_MAIL(P_ID);\nEND HIRE;\nEND EMP_PKG;\n/\n");
		EachDatabase db = sample(ddlFolder, "Oracle", "SQL Server");
		new DbReader().read(map(db), DB_OUTPUT, null, new HashMap<>());
		DatabaseObject hire = db.getProcedureSet().stream().filter(p -> p.getName().endsWith("HIRE")).findFirst().get();
		assertTrue(hire.getDbScriptTexts().stream().anyMatch(t -> t.getScriptText().contains("EMP_PKG.SEND_MAIL(P_ID);")));

		Path pkgDdl = Path.of(DB_OUTPUT, "OracleToMSSQL", "TEST_AMZ_HR", "hr_pkg_DDL");
		try {
			new DBWriter().write(map(db), DB_OUTPUT, new HashMap<>());
			String ddl = Files.readString(pkgDdl.resolveSibling("hr_pkg_DDL.sql"));
			assertTrue(ddl.contains("EMP_PKG.SEND_MAIL("), ddl);
		} finally {
			// the other jobs of this class read the schema's first DDL folder
			org.apache.commons.io.FileUtils.deleteDirectory(pkgDdl.toFile());
			Files.deleteIfExists(pkgDdl.resolveSibling("hr_pkg_DDL.sql"));
		}
	}

	@Test
	void comparisonReportListsTheConvertedObjects() throws Exception {
		EachDatabase db = assessAndReplatform(sample(ddlFolder, "DB2", "PostgreSQL"));
		Files.createDirectories(Path.of(ROOT, "report"));
		Path report = Path.of(ROOT, "report", "DB2-TEST__AMZ_SALES.html");

		new DbCompReportWriter().genReport(report.toString(), db);

		String html = Files.readString(report);
		for (String object : new String[] { "CUSTOMER", "ORDERS", "CUSTOMER_ORDERS", "ORDER_TOTAL", "DELETE_ORDER" }) {
			assertTrue(html.contains(object), object);
		}
		assertTrue(Files.exists(Path.of(ROOT, "temp", DB_OUTPUT, "DB2", "AMZ_SALES", "ORDER_TOTAL.sql.html")));
		// the sequence is named without its schema, as the views and routines are
		assertEquals(Set.of("INVOICE_SEQ"), names(db.getSequenceSet()));
		assertFalse(html.contains("AMZ_SALES.INVOICE_SEQ"), html);
		// The report counts the converted tables only, not the assessment's rows as well.
		assertEquals(2, db.getTableSet().size());
		assertTrue(db.getTableSet().stream().allMatch(t -> t.getMigratedPercent() != null));
		// the overall figure is the mean migrated percent of the named objects, a missing percent counting 0
		List<Double> percents = Stream.of(db.getFunctionSet(), db.getPackageSet(), db.getProcedureSet(), db.getViewSet(),
				db.getMViewSet(), db.getTriggerSet(), db.getSequenceSet(), db.getIndexSet(), db.getConstraintSet(), db.getTypeSet())
				.flatMap(Set::stream).filter(o -> o.getName() != null)
				.map(o -> o.getMigratedPercent() == null ? 0.0 : o.getMigratedPercent().doubleValue()).collect(Collectors.toList());
		db.getTableSet().forEach(t -> percents.add(t.getMigratedPercent().doubleValue()));
		String overall = new java.text.DecimalFormat("#0.00").format(percents.stream().mapToDouble(Double::doubleValue).average().getAsDouble());
		assertTrue(html.contains("Automated Replatforming % </th>                          <th>" + overall + "</th>"), overall);
	}

	@Test
	void dataApiWritesServicesAndTheirControllers() throws Exception {
		Files.writeString(ddlFolder.resolve("hr_views.sql"), "CREATE OR REPLACE VIEW AMZ_HR.LONG_NAME_VIEW AS\n"
				+ "SELECT EMPLOYEE_ID, LAST_NAME FROM AMZ_HR.EMPLOYEES WHERE LAST_NAME IS NOT NULL AND SALARY > 0;\n"
				+ "CREATE OR REPLACE VIEW AMZ_HR.DEPT_STAFF_V AS\nSELECT E.LAST_NAME, D.DEPARTMENT_NAME FROM AMZ_HR.EMPLOYEES E, "
				+ "AMZ_HR.DEPARTMENTS D WHERE E.DEPARTMENT_ID = D.DEPARTMENT_ID AND E.SALARY > 100;\n");
		EachDatabase db = assessAndReplatform(sample(ddlFolder, "Oracle", "PostgreSQL"));

		new DataAPIGenerator().generateDataAPi(new File(ddlFolder.toFile(), "HrApi"), db);

		Path sources = Path.of(ROOT, "output", "DataServices", "HrApi", "src", "main", "java", "com", "customer", "hrapi");
		// the model's fields are the columns of the CREATE TABLE statement; only the key column is not updatable
		String model = Files.readString(sources.resolve("model").resolve("Employees.java"));
		assertTrue(model.contains("private String lastName;"), model);
		assertTrue(model.contains("@Column(name = \"EMPLOYEE_ID\", updatable = false, nullable = false)"), model);
		assertTrue(model.contains("@Column(name = \"LAST_NAME\", updatable = true, nullable = false)"), model);
		// The view's select has no WHERE, so no query is written and the service returns the empty list.
		String service = Files.readString(sources.resolve("service").resolve("EmpDetailsViewService.java"));
		assertTrue(service.contains("public List<EmpDetailsDTO> getEmpDetails()\n\t {\n\t \t return new ArrayList<>();"), service);
		assertFalse(service.contains("createQuery"), service);
		// Each DTO a service names is written in the dto package.
		assertTrue(Files.readString(sources.resolve("dto").resolve("EmpDetailsDTO.java"))
				.startsWith("package com.customer.hrapi.dto;\n\npublic class EmpDetailsDTO\n{\n}"));
		assertTrue(Files.readString(sources.resolve("dto").resolve("RaiseSalaryDTO.java")).contains("public class RaiseSalaryDTO"));
		// A select over one table with WHERE gets its query, and its DTO the fields of the select.
		String oneTable = Files.readString(sources.resolve("service").resolve("LongNameViewService.java"));
		assertTrue(oneTable.contains("em.createQuery(\"select new LongNameDTO(employeeId, lastName) from AmzHr.employees  where lastName is not null and salary > 0\")"), oneTable);
		String oneTableDto = Files.readString(sources.resolve("dto").resolve("LongNameDTO.java"));
		assertTrue(oneTableDto.contains("public Integer employeeId;") && oneTableDto.contains("public LongNameDTO(Integer employeeId, String lastName)"), oneTableDto);
		String controller = Files.readString(sources.resolve("controller").resolve("EmpDetailsViewController.java"));
		assertTrue(controller.contains("package com.customer.hrapi.controller;"), controller);
		assertTrue(controller.contains("@RestController"), controller);
		assertTrue(controller.contains("private EmpDetailsViewService empDetailsViewService;"), controller);
		assertTrue(controller.contains("return empDetailsViewService.getEmpDetails();"), controller);
		// A repository is named after the table without its schema, like the model.
		String repository = Files.readString(sources.resolve("repository").resolve("EmployeesRepository.java"));
		assertTrue(repository.contains("import com.customer.hrapi.model.*;"), repository);
		assertTrue(repository.contains("extends CrudRepository<Employees, Long>"), repository);
		// A one-table view's select is a finder of its table: one column per AND-ed condition, in order.
		assertTrue(repository.contains("public List<Employees> findByLastNameAndSalary(String lastName,Integer salary);"), repository);
		// A view over two tables stays in its service only: the other finder comes from the function's select.
		assertEquals(2, repository.split("public List<Employees> ").length - 1, repository);
		assertTrue(Files.readString(sources.resolve("service").resolve("DeptStaffVService.java")).contains("createQuery(\"select new DeptStaffVDTO("
				+ "e.lastName, d.departmentName) from AmzHr.employees e,AmzHr.departments d where e.departmentId = d.departmentId and e.salary > 100\")"));
		assertFalse(Files.readString(sources.resolve("service").resolve("RaiseSalaryService.java")).contains("EmployeesRepository"));
	}

	@Test
	void dataApiTakesEachProcedureParameterWithItsTypeAndNamesItsFinders() throws Exception {
		Files.writeString(ddlFolder.resolve("hr_more.sql"), "CREATE OR REPLACE PROCEDURE AMZ_HR.CLOSE_DEPT (P_DEPT_ID IN NUMBER) AS\n"
				+ "BEGIN\n  DELETE FROM AMZ_HR.DEPARTMENTS WHERE DEPARTMENT_ID = P_DEPT_ID;\nEND;\n/\n"
				+ "CREATE OR REPLACE VIEW AMZ_HR.LOW_PAID_V AS\nSELECT EMPLOYEE_ID, LAST_NAME FROM AMZ_HR.EMPLOYEES WHERE SALARY < 100 OR HIRE_DATE IS NULL;\n");
		EachDatabase db;
		Path moreDdl = Path.of(DB_OUTPUT, "OracleToPostgres", "TEST_AMZ_HR", "hr_more_DDL");
		try {
			db = assessAndReplatform(sample(ddlFolder, "Oracle", "PostgreSQL"));
		} finally {
			// the other jobs of this class read the schema's first DDL folder
			org.apache.commons.io.FileUtils.deleteDirectory(moreDdl.toFile());
			Files.deleteIfExists(moreDdl.resolveSibling("hr_more_DDL.sql"));
		}

		new DataAPIGenerator().generateDataAPi(new File(ddlFolder.toFile(), "HrParamsApi"), db);

		Path sources = Path.of(ROOT, "output", "DataServices", "HrParamsApi", "src", "main", "java", "com", "customer", "hrparamsapi");
		// a procedure with one parameter gets it, in the service and as the controller's request parameter
		assertTrue(Files.readString(sources.resolve("service").resolve("CloseDeptService.java")).contains("public List<CloseDeptDTO> getCloseDept(Integer pDeptId)"));
		String controller = Files.readString(sources.resolve("controller").resolve("CloseDeptController.java"));
		assertTrue(controller.contains("getCloseDept(@RequestParam(\"pDeptId\") Integer pDeptId)"), controller);
		// the last parameter of "(P_EMP_ID IN NUMBER, P_AMOUNT IN NUMBER) AS" is a NUMBER too
		String raise = Files.readString(sources.resolve("service").resolve("RaiseSalaryService.java"));
		assertTrue(raise.contains("Integer pAmount") && raise.contains("Integer pEmpId"), raise);
		// findById returns Optional as CrudRepository's does; an OR-ed condition names both columns
		String repository = Files.readString(sources.resolve("repository").resolve("EmployeesRepository.java"));
		assertTrue(repository.contains("public Optional<Employees> findById(Long id);"), repository);
		assertTrue(repository.contains("public List<Employees> findBySalaryOrHireDate(Integer salary,java.sql.Date hireDate);"), repository);
	}
}
