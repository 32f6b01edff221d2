package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.ProjectAnalyzer;
import com.valtavel.amaze.engine.core.ServiceFileAnalyzer;
import com.valtavel.amaze.engine.core.UtilityFilesGenerator;
import com.valtavel.amaze.engine.core.dto.BaseDTO;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.service.AssessmentService;
import com.valtavel.amaze.engine.core.service.DefineTargetService;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.JavaLibraryUpgrader;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.ProjectInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Java transformation jobs T1, T2 and T3, run the way ProjectAnalyzer runs them: the project
 * sits under a temp folder, the maps hold what the assessment read back gives. Output goes under
 * the program root's output/ (run from bin/). The macroservice split also asks the program's
 * database for the report's primary services.
 */
class JeeSourceStackWriterTest {

	@TempDir
	Path temp;

	static void write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	/** A small Java project: an EJB, a Spring service, a DAO, a Struts action, a JSP folder, an .hbm.xml, a bean XML, a pom. */
	static File sampleProject(Path parent, String name) throws IOException {
		Path p = parent.resolve(name);
		write(p.resolve("pom.xml"), "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
				+ "<groupId>com.shop</groupId><artifactId>" + name + "</artifactId><version>1.0</version><packaging>war</packaging></project>\n");
		Path java = p.resolve("src/main/java/com/shop");
		write(java.resolve("ejb/OrderService.java"), "package com.shop.ejb;\n\nimport javax.ejb.Stateless;\n\n@Stateless\npublic class OrderService {\n\n"
				+ "\tpublic String placeOrder(String item) {\n\t\treturn \"ordered \" + item;\n\t}\n}\n");
		write(java.resolve("service/CustomerService.java"), "package com.shop.service;\n\nimport org.springframework.stereotype.Service;\n\n"
				+ "import com.shop.dao.CustomerDao;\n\n@Service\npublic class CustomerService {\n\n\tprivate CustomerDao customerDao = new CustomerDao();\n\n"
				+ "\tpublic String findCustomer(long id) {\n\t\treturn customerDao.find(id);\n\t}\n}\n");
		write(java.resolve("dao/CustomerDao.java"), "package com.shop.dao;\n\npublic class CustomerDao {\n\n\tpublic String find(long id) {\n\t\treturn \"customer \" + id;\n\t}\n}\n");
		write(java.resolve("web/OrderAction.java"), "package com.shop.web;\n\nimport org.apache.struts.action.Action;\n\n"
				+ "public class OrderAction extends Action {\n\n\tpublic String execute() {\n\t\treturn \"success\";\n\t}\n}\n");
		write(p.resolve("WebContent/index.jsp"), "<html><body>Shop</body></html>\n");
		write(p.resolve("WebContent/WEB-INF/web.xml"), "<web-app/>\n");
		write(p.resolve("src/main/resources/Customer.hbm.xml"), "<?xml version=\"1.0\"?>\n<hibernate-mapping package=\"com.shop.model\">\n"
				+ "  <class name=\"Customer\" table=\"CUSTOMER\">\n    <id name=\"id\" type=\"long\" column=\"ID\"><generator class=\"native\"/></id>\n"
				+ "    <property name=\"name\" type=\"string\" column=\"NAME\"/>\n  </class>\n</hibernate-mapping>\n");
		write(p.resolve("src/main/resources/applicationContext.xml"), "<?xml version=\"1.0\"?>\n<beans xmlns=\"http://www.springframework.org/schema/beans\">\n"
				+ "  <bean id=\"customerDao\" class=\"com.shop.dao.CustomerDao\"/>\n</beans>\n");
		return p.toFile();
	}

	/** Runs the writer as ProjectAnalyzer does, with the two service initiators as macroservices. */
	static String run(String targetDesign, String targetStack, File project) throws IOException {
		HashMap<String, String> sessionStore = new HashMap<>();
		sessionStore.put("Source Stack", "JAVA");
		sessionStore.put("targetDesign", targetDesign);
		sessionStore.put("Target Stack", targetStack);
		sessionStore.put("targetEnvironment", "Private Cloud");
		sessionStore.put("targetBuild", "Maven");
		sessionStore.put("lombok.annotations", "true");
		boolean monolith = targetDesign.startsWith("Replatform") || targetDesign.startsWith("Revise");
		sessionStore.put("generate.macro.monolith", String.valueOf(monolith));
		HashMap<String, EachProgram> programMap = new HashMap<>();
		Map<String, File> serviceMap = new HashMap<>();
		Map<String, String> serviceAppMap = new HashMap<>();
		for (File f : FileUtils.listFiles(project, new String[] { "java" }, true)) {
			EachProgram program = new EachProgram();
			program.setProgramCanonicalPath(f.getCanonicalPath());
			program.setProgramName(f.getName());
			String name = f.getName().replace(".java", "");
			programMap.put(name, program);
			if (name.endsWith("Service")) {
				serviceMap.put(name, f.getCanonicalFile());
				serviceAppMap.put(name, name);
			}
		}
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		dto.setReportId(-1L);
		// what CommonReportService.getReportDataFromDB fills
		dto.setProgramMap(new HashMap<>());
		dto.setMicroServiceInitiators(new HashMap<>());
		dto.setMacroServiceInitiators(new HashMap<>());
		dto.setPlatformPrograms(new HashMap<>());
		ObjectHolder objectHolder = new ObjectHolder();
		objectHolder.setProcessedFileCounter(new AtomicInteger());
		String root = AmazeFileUtil.getCurrentDirectory();
		new JeeSourceStackWriter().writeForJeeSourceStack(sessionStore, dto, project, new EJBMetaData(), root,
				new HashMap<>(), new HashMap<>(), new HashMap<>(), programMap, serviceMap, serviceAppMap, new HashMap<>(),
				new HashMap<>(), objectHolder, new ProjectInfo(), new HashMap<>(), new HashMap<>(), new HashMap<>(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), new Properties());
		return root;
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void rearchitectSplitsTheServicesIntoSpringBootProjects() throws IOException {
		String name = "shop" + System.nanoTime();
		File project = sampleProject(temp, name);
		String root = run("Rearchitect to Cloud Native on CaaS", "Java 17", project);
		File out = new File(root, "output/MacroServices/" + name);
		File order = new File(out, "OrderService");
		File orderClass = new File(order, "src/main/java/com/shop/service/OrderService.java");
		assertTrue(orderClass.isFile(), "EJB moved to the service package");
		String orderText = read(orderClass);
		assertFalse(orderText.contains("javax.ejb"), orderText);
		assertTrue(new File(order, "pom.xml").isFile());
		assertTrue(read(new File(order, "pom.xml")).contains("<artifactId>OrderService</artifactId>"));
		assertTrue(new File(order, "src/main/java/com/shop/service/BootApplication.java").isFile());
		assertTrue(read(new File(order, "src/main/java/com/shop/service/ContextInterceptor.java")).startsWith("package com.shop.service;"));
		assertTrue(read(new File(order, "src/main/java/com/shop/service/dao/GenericDao.java")).startsWith("package com.shop.service.dao;"));
		assertTrue(new File(order, "src/main/resources/log4j2.xml").isFile());
		assertTrue(new File(out, "CustomerService/src/main/java/com/shop/service/CustomerServiceController.java").isFile());
		// the EJB's imports go through the Java 17 keywords on the way to its controller
		assertTrue(new File(order, "src/main/java/com/shop/service/OrderServiceController.java").isFile());
		assertTrue(read(new File(order, "src/main/java/com/shop/service/OrderServiceWrapper.java")).contains("import java.io.Serializable;"));
	}

	@Test
	void refactorWithApiKeepsTheServicesInOneApplication() throws IOException {
		String name = "shop" + System.nanoTime();
		File project = sampleProject(temp, name);
		String root = run("Refactor to Cloud Ready with API", "Java 17", project);
		File out = new File(root, "output/MacroServices/" + name);
		// a service whose folder is its own name lands in the project's one application
		assertTrue(new File(out, "src/main/java/com/shop/service/OrderService.java").isFile());
		assertTrue(new File(out, "src/main/java/com/shop/service/CustomerService.java").isFile());
		assertTrue(new File(out, "src/main/java/com/shop/bootApplication/BootApplication.java").isFile());
		assertFalse(new File(out, "OrderService/src/main/java/com/shop/service/OrderService.java").exists());
		// only the Rearchitect designs write service POMs
		assertFalse(new File(out, "pom.xml").exists());
	}

	@Test
	void mainframeCobolGivesTablesAndTheCrudModel() throws Exception {
		String name = "bank" + System.nanoTime();
		Path project = temp.resolve(name);
		write(project.resolve("CUSTINQ.cbl"), "       PROCEDURE DIVISION.\n           EXEC CICS\n                READ FILE('CUSTREC')\n"
				+ "                INTO(CUSTOMER-REC)\n           END-EXEC.\n");
		write(project.resolve("CUSTREC"), "       01 CUSTOMER-REC.\n          05 CUST-ID PIC 9(6).\n          05 CUST-NAME PIC X(30).\n"
				+ "          05 CUST-BALANCE PIC S9(7)V99.\n          05 FILLER PIC X(10).\n");
		// The choices as Amaze3 hands them on: config.properties gives the escaped leading space,
		// the copy saved with the assessment is trimmed.
		BaseDTO assessment = new BaseDTO();
		assessment.setUserMailId("test@localhost");
		new AssessmentService().save(assessment);
		new DefineTargetService().save(Map.<String, Object>of("Source Stack", " Mainframe COBOL"), assessment.getAssessmentID(), 'T');
		HashMap<String, String> sessionStore = new HashMap<>();
		sessionStore.put("Source Stack", " Mainframe COBOL");
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		dto.setReportId(-1L);
		ProjectAnalyzer analyzer = new ProjectAnalyzer();
		analyzer.setProjectFile(project.toFile());
		analyzer.setProperties(new Properties());
		analyzer.setAssessmentId(assessment.getAssessmentID());
		analyzer.setReportGenerationDataDTO(dto);
		analyzer.setSessionStore(sessionStore);
		analyzer.run();
		String root = AmazeFileUtil.getCurrentDirectory();
		String sql = read(new File(root, "output/RDBMS/" + name + "/SQL/" + name + ".sql"));
		assertTrue(sql.contains("CREATE TABLE CUSTOMER-REC"), sql);
		assertTrue(sql.contains("CUST-NAME VARCHAR2(30) ,"), sql);
		assertTrue(sql.contains("CUST-BALANCE NUMBER(9,2) ,"), sql);
		String model = read(new File(root, "output/MacroServices/" + name + "/src/main/java/com/clientco/application/model/CustomerRec.java"));
		assertTrue(model.contains("private Long custId;"), model);
		assertTrue(model.contains("public void setCustBalance(Double custBalance)"), model);
		FileUtils.deleteDirectory(new File(root, "output/RDBMS/" + name));
		FileUtils.deleteDirectory(new File(root, "output/MacroServices/" + name));
	}

	/** Runs a side start in a child JVM from <root>/bin (the code takes its root from the working directory). */
	static void runMain(Path root, String mainClass, String... args) throws Exception {
		Files.createDirectories(root.resolve("bin"));
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(root.resolve("bin").toFile()).redirectErrorStream(true)
				.redirectOutput(root.resolve("run.log").toFile()).start();
		assertTrue(process.waitFor(2, TimeUnit.MINUTES), "finished");
	}

	@Test
	void serviceBackendCopiesTheServiceInitiators() throws Exception {
		Path root = temp.resolve("root");
		sampleProject(root.resolve("input/Projects"), "shop");
		runMain(root, "com.valtavel.amaze.engine.core.GenerateServiceBackend");
		Path out = root.resolve("temp/CloudNative/shop");
		assertTrue(Files.isRegularFile(out.resolve("OrderService/com/shop/ejb/OrderService.java")), "@Stateless");
		assertTrue(Files.isRegularFile(out.resolve("CustomerService/com/shop/service/CustomerService.java")), "@Service");
		assertFalse(Files.exists(out.resolve("CustomerDao")));
		assertFalse(Files.exists(out.resolve("OrderAction")));
	}

	@Test
	void mergeGroupsTheListedServices() throws Exception {
		Path root = temp.resolve("root");
		write(root.resolve("config/config.properties"), "targetDesign=Rearchitect to Cloud Native on CaaS\n");
		write(root.resolve("config/generated_macroservices.properties"), "Sales=OrderService,CustomerService\n");
		Path services = root.resolve("output/MacroServices/shop");
		for (String service : new String[] { "OrderService", "CustomerService", "BillingService" }) {
			write(services.resolve(service + "/src/main/java/com/shop/service/" + service + ".java"), "package com.shop.service;\n");
		}
		runMain(root, "com.valtavel.amaze.engine.core.MergeMacroServices", "shop");
		Path sales = root.resolve("output/GroupedMacroServices/shop/Sales");
		assertTrue(Files.isRegularFile(sales.resolve("src/main/java/com/shop/service/OrderService.java")));
		assertTrue(Files.isRegularFile(sales.resolve("src/main/java/com/shop/service/CustomerService.java")));
		assertFalse(Files.exists(sales.resolve("src/main/java/com/shop/service/BillingService.java")));
		assertTrue(Files.isRegularFile(sales.resolve("Sales-install.bat")));
		assertFalse(Files.exists(sales.resolve("Sales.java")), "the placeholder is removed");
	}

	/** The rules the steps rest on. */
	@Nested
	class Rules {

		@Test
		void keywordsOfTheTargetStackRewriteALine() {
			Properties keys = new Properties();
			List<String> keyList = new ArrayList<>();
			AmazeFileUtilRpt.loadLibraryKeys(AmazeFileUtil.getCurrentDirectory(), "Java 17", keys, keyList);
			assertEquals("org.springframework.stereotype.Service;", JavaLibraryUpgrader.updateLibrary("javax.ejb.Stateless;", keys, keyList));
			assertEquals("import jakarta.persistence.Entity;", JavaLibraryUpgrader.updateLibrary("import javax.persistence.Entity;", keys, keyList));
			assertEquals("", JavaLibraryUpgrader.updateLibrary("javax.ejb.Remote;", keys, keyList), "an empty value drops the import");
			assertEquals("int a = 1;", JavaLibraryUpgrader.updateLibrary("int a = 1;", keys, keyList));
			Properties java8 = new Properties();
			List<String> java8Keys = new ArrayList<>();
			AmazeFileUtilRpt.loadLibraryKeys(AmazeFileUtil.getCurrentDirectory(), "Java 1.8", java8, java8Keys);
			assertEquals("import javax.persistence.Entity;", JavaLibraryUpgrader.updateLibrary("import javax.persistence.Entity;", java8, java8Keys));
		}

		@Test
		void aTemplatePackageLineTakesThePackageOfItsFolder() throws IOException {
			Path dir = temp.resolve("out/src/main/java/com/acme/awsutil");
			write(dir.resolve("S3FileIOUtil.java"), "package com.hexaware.s3io.awsutil;\n\npublic class S3FileIOUtil {\n}\n");
			write(dir.resolve("Other.java"), "package com.other;\n");
			new UtilityFilesGenerator().utilFilesPackageNameProvider(dir.resolve("S3FileIOUtil.java").toFile(), dir.toString());
			new UtilityFilesGenerator().utilFilesPackageNameProvider(dir.resolve("Other.java").toFile(), dir.toString());
			assertTrue(read(dir.resolve("S3FileIOUtil.java").toFile()).startsWith("package com.acme.awsutil;\n"));
			assertEquals("package com.other;\n", read(dir.resolve("Other.java").toFile()), "other package lines stay");
		}

		@Test
		void aServiceWithMoreMethodsThanTheCountIsSplit() throws IOException {
			Path file = temp.resolve("svc/OrderService.java");
			write(file, "package com.shop.service;\n\npublic class OrderService {\n\n\tpublic String a() {\n\t\treturn \"a\";\n\t}\n\n"
					+ "\tpublic String b() {\n\t\treturn \"b\";\n\t}\n\n\tpublic String c() {\n\t\treturn \"c\";\n\t}\n}\n");
			Map<String, File> serviceMap = new HashMap<>(Map.of("OrderService", file.toFile()));
			Map<String, String> serviceAppMap = new HashMap<>(Map.of("OrderService", "OrderService"));
			new ServiceFileAnalyzer().readAndSplitFiles(serviceMap, serviceAppMap, 2);
			assertEquals(Map.of("OrderService1", "OrderService1", "OrderService2", "OrderService2"), serviceAppMap);
			String first = read(serviceMap.get("OrderService1"));
			String second = read(serviceMap.get("OrderService2"));
			assertTrue(first.contains("b()") && !first.contains("c()"), first);
			assertTrue(second.contains("public class OrderService2") && second.contains("c()") && !second.contains("a()"), second);
		}
	}

	@Test
	void replatformKeepsOneSpringBootApplication() throws IOException {
		String name = "shop" + System.nanoTime();
		File project = sampleProject(temp, name);
		String root = run("Replatform AS IS on PaaS", "Java 1.8", project);
		File out = new File(root, "output/" + name);
		assertTrue(new File(out, "pom.xml").isFile());
		assertTrue(new File(out, "src/main/java/com/shop/bootApplication/BootApplication.java").isFile());
		// the data source template's package line is rewritten to the folder it lands in
		assertTrue(read(new File(out, "src/main/java/com/shop/dataSource/DataSourceConfig.java")).startsWith("package com.shop.dataSource;"));
	}

	@Test
	void technicalUpgradeCopiesTheProject() throws IOException {
		String name = "shop" + System.nanoTime();
		// Technical Upgrade copies from <root>/input/Projects/<name>: here the root is a temp folder.
		Path root = temp.resolve("root");
		File project = sampleProject(root.resolve("input/Projects"), name);
		FileUtils.copyFile(new File(AmazeFileUtil.getCurrentDirectory(), "config/app-config.properties"),
				root.resolve("config/app-config.properties").toFile());
		HashMap<String, String> sessionStore = new HashMap<>();
		sessionStore.put("targetDesign", "Revise Platform Technical Upgrade");
		sessionStore.put("Target Stack", "Java 17");
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		new JeeSourceStackWriter().writeForJeeSourceStack(sessionStore, dto, project, new EJBMetaData(), root.toString(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(),
				new HashMap<>(), new ObjectHolder(), new ProjectInfo(), new HashMap<>(), new HashMap<>(), new HashMap<>(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), new Properties());
		File out = root.resolve("output").resolve(name).toFile();
		assertEquals(read(new File(project, "src/main/java/com/shop/ejb/OrderService.java")),
				read(new File(out, "src/main/java/com/shop/ejb/OrderService.java")));
		assertTrue(new File(out, "WebContent/index.jsp").isFile());
	}
}
