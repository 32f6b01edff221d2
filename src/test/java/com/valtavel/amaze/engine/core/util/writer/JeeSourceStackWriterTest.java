package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.ProjectInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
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
