/*
 * End-to-end and unit tests of the Java and mainframe transformations. Most tests lay out a
 * project with Amaze3Run.project under a temporary root, passing property lines such as
 * targetDesign and Target Stack, then write sources with write or sampleProject, call
 * Amaze3Run.run and check files under the root's output folder. Some start other main classes in a
 * child JVM whose working directory is <root>/bin. The nested groups call single writers and
 * converters directly. Those that write under AmazeFileUtil.getCurrentDirectory() delete that
 * output in finally blocks, because it lies outside the temporary folder.
 */
package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.engine.core.Amaze3Run;
import com.valtavel.amaze.engine.core.ServiceFileAnalyzer;
import com.valtavel.amaze.engine.core.UtilityFilesGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.JavaLibraryUpgrader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Java transformations (technical upgrade, replatform as is, macroservice split) and the mainframe
 * COBOL one from the program's start (Amaze3Run): the
 * assessment of the sample project, then ProjectAnalyzer with the design given in
 * config.properties, on a temp root whose output/ the tests read.
 */
class JeeSourceStackWriterTest {

	/**
	 * A new folder for each test. run, rearchitect and runWith all place their root inside it, so
	 * every test starts with empty input, config and output folders.
	 */
	@TempDir
	Path temp;

	/**
	 * Missing parent folders are created first. The text is written as UTF-8 bytes and replaces
	 * any file already at the path.
	 */
	static void write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A small Java project: an EJB, a REST controller (with a helper holding a SessionFactory and taking the hbm-mapped model),
	 * a Spring service, a DAO, a Struts action, a JSP folder, an .hbm.xml, a bean XML, a pom.
	 */
	static File sampleProject(Path parent, String name) throws IOException {
		// Each source sits under src/main/java by its package, so the package-to-folder logic of
		// the transformations finds the expected place for every class.
		Path p = parent.resolve(name);
		// The junit version is set through a property and used as ${junit.version}. The
		// technical-upgrade test checks that both survive into the output pom.
		write(p.resolve("pom.xml"), "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
				+ "<groupId>com.shop</groupId><artifactId>" + name + "</artifactId><version>1.0</version><packaging>war</packaging>\n"
				+ "<dependencies>\n<dependency>\n<groupId>junit</groupId>\n<artifactId>junit</artifactId>\n<version>${junit.version}</version>\n</dependency>\n</dependencies>\n"
				+ "<properties>\n<junit.version>4.12</junit.version>\n</properties>\n<build>\n<plugins>\n<plugin>\n<artifactId>maven-compiler-plugin</artifactId>\n</plugin>\n</plugins>\n</build>\n</project>\n");
		Path java = p.resolve("src/main/java/com/shop");
		// The @Stateless class is the EJB that the split moves into the service package without
		// javax.ejb imports.
		write(java.resolve("ejb/OrderService.java"), "package com.shop.ejb;\n\nimport javax.ejb.Stateless;\n\n@Stateless\npublic class OrderService {\n\n"
				+ "\tpublic String placeOrder(String item) {\n\t\treturn \"ordered \" + item;\n\t}\n}\n");
		// CustomerService reaches CustomerDao through a field it creates itself. The service
		// backend test expects the DAO to get no folder of its own.
		write(java.resolve("service/CustomerService.java"), "package com.shop.service;\n\nimport org.springframework.stereotype.Service;\n\n"
				+ "import com.shop.dao.CustomerDao;\n\n@Service\npublic class CustomerService {\n\n\tprivate CustomerDao customerDao = new CustomerDao();\n\n"
				+ "\tpublic String findCustomer(long id) {\n\t\treturn customerDao.find(id);\n\t}\n}\n");
		write(java.resolve("dao/CustomerDao.java"), "package com.shop.dao;\n\npublic class CustomerDao {\n\n\tpublic String find(long id) {\n\t\treturn \"customer \" + id;\n\t}\n}\n");
		// OrderController uses OrderView from its own package without an import. The split is
		// expected to bring OrderView into the controller's service.
		write(java.resolve("web/OrderController.java"), "package com.shop.web;\n\nimport org.springframework.web.bind.annotation.RestController;\n\n"
				+ "@RestController\npublic class OrderController {\n\n\tprivate OrderView view = new OrderView();\n\n\tpublic String list() {\n\t\treturn view.of(\"orders\");\n\t}\n}\n");
		// OrderView holds a SessionFactory field and takes the hbm-mapped Customer, so the split
		// must carry both the Hibernate import and the model.
		write(java.resolve("web/OrderView.java"), "package com.shop.web;\n\nimport org.hibernate.SessionFactory;\n\nimport com.shop.model.Customer;\n\n"
				+ "public class OrderView {\n\n    private SessionFactory sessionFactory;\n\n    public String of(String s) {\n        return s;\n    }\n\n"
				+ "    public String name(Customer customer) {\n        return customer.getName();\n    }\n}\n");
		write(java.resolve("model/Customer.java"), "package com.shop.model;\n\npublic class Customer {\n    private Long id;\n    private String name;\n"
				+ "    public String getName() { return name; }\n}\n");
		// A Struts action, which the service backend is expected to leave out.
		write(java.resolve("web/OrderAction.java"), "package com.shop.web;\n\nimport org.apache.struts.action.Action;\n\n"
				+ "public class OrderAction extends Action {\n\n\tpublic String execute() {\n\t\treturn \"success\";\n\t}\n}\n");
		write(p.resolve("WebContent/index.jsp"), "<html><body>Shop</body></html>\n");
		write(p.resolve("WebContent/WEB-INF/web.xml"), "<web-app/>\n");
		// The mapping for Customer, whose annotated copy the rearchitect and refactor tests look
		// for.
		write(p.resolve("src/main/resources/Customer.hbm.xml"), "<?xml version=\"1.0\"?>\n<hibernate-mapping package=\"com.shop.model\">\n"
				+ "  <class name=\"Customer\" table=\"CUSTOMER\">\n    <id name=\"id\" type=\"long\" column=\"ID\"><generator class=\"native\"/></id>\n"
				+ "    <property name=\"name\" type=\"string\" column=\"NAME\"/>\n  </class>\n</hibernate-mapping>\n");
		// A bean XML that the refactor design turns into a configuration class in the output.
		write(p.resolve("src/main/resources/applicationContext.xml"), "<?xml version=\"1.0\"?>\n<beans xmlns=\"http://www.springframework.org/schema/beans\">\n"
				+ "  <bean id=\"customerDao\" class=\"com.shop.dao.CustomerDao\"/>\n</beans>\n");
		return p.toFile();
	}

	/** Runs the program's start (Amaze3Run) on the sample project with the given design; returns the root. */
	static File run(Path temp, String name, String targetDesign, String targetStack, String... more) throws Exception {
		// The backslash before the space escapes it in a properties key, so the key reads "Source
		// Stack". The extra lines are joined with newlines into one argument.
		Path root = temp.resolve("root");
		Path project = Amaze3Run.project(root, name, "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=" + targetDesign, "Target\\ Stack=" + targetStack, String.join("\n", more));
		// Amaze3Run.project returns the project folder, so its parent together with the same name
		// is exactly where sampleProject writes the project.
		sampleProject(project.getParent(), name);
		// The whole transformation runs within this JVM; all the checks that follow read what it
		// left under root.
		Amaze3Run.run(root);
		return root.toFile();
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void rearchitectSplitsTheServicesIntoSpringBootProjects() throws Exception {
		String name = "shop" + System.nanoTime();
		// The Java 17 target drives the keyword rewrites checked below, and the merge flag makes
		// the run group services as well.
		File root = run(temp, name, "Rearchitect to Cloud Native on CaaS", "Java 17", "merge.macroservices=true");
		File out = new File(root, "output/MacroServices/" + name);
		File order = new File(out, "OrderService");
		// The EJB from com/shop/ejb lands in com/shop/service inside a Spring Boot project named
		// after the class.
		File orderClass = new File(order, "src/main/java/com/shop/service/OrderService.java");
		assertTrue(orderClass.isFile(), "EJB moved to the service package");
		String orderText = read(orderClass);
		assertFalse(orderText.contains("javax.ejb"), orderText);
		assertTrue(new File(order, "pom.xml").isFile());
		// The service's pom takes the service name as its artifactId.
		assertTrue(read(new File(order, "pom.xml")).contains("<artifactId>OrderService</artifactId>"));
		// merged as config/generated_macroservices.properties lists them: the group gets its pom, the services keep theirs
		String salesPom = read(new File(root, "output/GroupedMacroServices/" + name + "/Sales/pom.xml"));
		// The group pom's groupId is "org." followed by the project name, the same rule the merge
		// test checks for "shop".
		assertTrue(salesPom.contains("<groupId>org." + name + "</groupId>") && salesPom.contains("<artifactId>Sales</artifactId>"), salesPom);
		// The grouped output holds only group folders, such as Sales; services themselves stay
		// under MacroServices.
		assertFalse(new File(root, "output/GroupedMacroServices/" + name + "/OrderService").exists());
		assertTrue(new File(order, "src/main/java/com/shop/service/BootApplication.java").isFile());
		// Template classes copied into the service get a package line matching the folder they
		// land in, including the dao subpackage.
		assertTrue(read(new File(order, "src/main/java/com/shop/service/ContextInterceptor.java")).startsWith("package com.shop.service;"));
		assertTrue(read(new File(order, "src/main/java/com/shop/service/dao/GenericDao.java")).startsWith("package com.shop.service.dao;"));
		assertTrue(new File(order, "src/main/resources/log4j2.xml").isFile());
		assertTrue(new File(order, "Jenkinsfile").isFile());
		// springfox 3, as the POM names it, takes java.util.function predicates
		assertTrue(read(new File(order, "src/main/java/com/shop/service/SwaggerConfig.java")).contains("import java.util.function.Predicate;"));
		// a REST controller service keeps its class name in step with its file name
		assertTrue(read(new File(out, "OrderController/src/main/java/com/shop/web/Order.java")).contains("public class Order {"));
		// the service takes the class of its own package that it uses without an import, with its SessionFactory field
		String view = read(new File(out, "OrderController/src/main/java/com/shop/web/OrderView.java"));
		// Each part is checked separately, so the failure message shows the whole file whichever
		// one is missing.
		assertTrue(view.contains("public class OrderView {") && view.contains("import org.hibernate.SessionFactory;")
				&& view.contains("private SessionFactory sessionFactory;"), view);
		// the hbm-mapped model the service holds is annotated in the service, not in the project folder
		String customer = read(new File(out, "OrderController/src/main/java/com/shop/model/Customer.java"));
		assertTrue(customer.contains("@Table(name=\"CUSTOMER\")") && customer.contains("@Column(name=\"NAME\")"), customer);
		// The model is annotated inside the service only; the project-level folder keeps no copy
		// of it.
		assertFalse(new File(out, "src/main/java/com/shop/model/Customer.java").exists());
		// the helper's unit test imports the model from the model's package
		assertTrue(read(new File(out, "OrderController/src/test/java/com/shop/web/test/unit/OrderViewTest.java")).contains("import com.shop.model.Customer;"));
		// its unit test names the class the split writes, and a REST controller gets no controller test
		assertTrue(read(new File(out, "OrderController/src/test/java/com/shop/web/test/unit/OrderTest.java")).contains("private Order order ;"));
		assertFalse(new File(out, "OrderController/src/test/java/com/shop/web/test/unit/OrderControllerControllerTest.java").exists());
		// nor functional or performance tests, which post the wrapper of a generated controller, as the EJB's do
		assertArrayEquals(new String[0], new File(out, "OrderController/src/test/java/com/shop/web/test/functional").list());
		assertArrayEquals(new String[0], new File(out, "OrderController/src/test/java/com/shop/web/test/performance").list());
		// The EJB's functional test imports the wrapper class that the EJB's generated controller
		// uses.
		assertTrue(read(new File(order, "src/test/java/com/shop/service/test/functional/OrderServiceTestCase.java")).contains("import com.shop.service.OrderServiceWrapper;"));
		// the EJB's imports go through the Java 17 keywords on the way to its controller
		assertTrue(new File(order, "src/main/java/com/shop/service/OrderServiceController.java").isFile());
		// Serializable is imported into the wrapper after the EJB's imports have gone through the
		// Java 17 keyword rewrite.
		assertTrue(read(new File(order, "src/main/java/com/shop/service/OrderServiceWrapper.java")).contains("import java.io.Serializable;"));
	}

	@Test
	void refactorWithApiKeepsTheServicesInOneApplication() throws Exception {
		String name = "shop" + System.nanoTime();
		// The refactor design is given without the merge flag, so no grouped output is expected.
		File root = run(temp, name, "Refactor to Cloud Ready with API", "Java 17");
		File out = new File(root, "output/MacroServices/" + name);
		// a service whose folder is its own name lands in the project's one application
		assertTrue(new File(out, "src/main/java/com/shop/service/OrderService.java").isFile());
		// the bean XML becomes a @Configuration class whose package is its folder
		assertTrue(read(new File(out, "src/main/resources/ApplicationContextBeanConfiguration.java")).contains("package src.main.resources;"));
		assertTrue(new File(out, "src/main/java/com/shop/bootApplication/BootApplication.java").isFile());
		// No per-service project exists; OrderService appears only inside the single application.
		assertFalse(new File(out, "OrderService/src/main/java/com/shop/service/OrderService.java").exists());
		// the one application gets its POM and the services' OAuth filters
		assertTrue(read(new File(out, "pom.xml")).contains("<artifactId>" + name + "</artifactId>"));
		// The OAuth filter configuration gets a config subpackage under the service's package.
		assertTrue(read(new File(out, "src/main/java/com/shop/service/config/OAuthFilterConfig.java")).startsWith("package com.shop.service.config;"));
		// and its hbm-mapped model annotated
		assertTrue(read(new File(out, "src/main/java/com/shop/model/Customer.java")).contains("@Table(name=\"CUSTOMER\")"));
		assertFalse(new File(out, "OrderService").exists());
	}

	/** Runs the split of a project holding only the given files (path -> text); returns the root. */
	static Path rearchitect(Path temp, String name, Map<String, String> files, String... more) throws Exception {
		Path root = temp.resolve("root");
		// The split design and the Java 17 target are fixed; extra property lines come through
		// more.
		Path project = Amaze3Run.project(root, name, "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=Rearchitect to Cloud Native on CaaS", "Target\\ Stack=Java 17", String.join("\n", more));
		for (Map.Entry<String, String> file : files.entrySet()) {
			write(project.resolve(file.getKey()), file.getValue());
		}
		Amaze3Run.run(root);
		return root;
	}

	@Test
	void rearchitectGivesTheWebPartAClientForEachMethodOfAnEjb() throws Exception {
		// The EJB has a Map return type, three cancel overloads, and both cancel(long id) and
		// find(Long id), which share the parameter name id under different types.
		Path root = rearchitect(temp, "shop", Map.of("src/main/java/com/shop/ejb/OrderService.java", "package com.shop.ejb;\n\n"
				+ "import java.util.HashMap;\nimport java.util.Map;\nimport javax.ejb.Stateless;\n\n@Stateless\npublic class OrderService {\n\n"
				+ "\tpublic Map<String, Integer> countOrders(String item) {\n\t\tMap<String, Integer> counts = new HashMap<>();\n\t\tcounts.put(item, 1);\n\t\treturn counts;\n\t}\n\n"
				+ "\tpublic String cancel(long id) {\n\t\tString result = \"cancelled \" + id;\n\t\treturn result;\n\t}\n\n"
				+ "\tpublic String cancel(String item) {\n\t\tString result = \"cancelled \" + item;\n\t\treturn result;\n\t}\n\n"
				+ "\tpublic String cancel(String item, String reason) {\n\t\tString result = item + reason;\n\t\treturn result;\n\t}\n\n"
				+ "\tpublic String find(Long id) {\n\t\tString result = \"found \" + id;\n\t\treturn result;\n\t}\n}\n"),
				"lombok.annotations=false");
		// The generated web client lands under output/Web, in the service package.
		File web = root.resolve("output/Web/shop/src/main/java/com/shop/service").toFile();
		String client = read(new File(web, "OrderServiceRestTemplate.java"));
		// each call goes to <controller mapping>/<method>, with the declared return type, its one argument in the wrapper
		assertTrue(client.contains("String uri = \"CHANGE URL\" + \"/orderServiceController/\";"), client);
		// The client keeps the generic return type whole in its ParameterizedTypeReference so the
		// response is read as that type.
		assertTrue(client.contains("new ParameterizedTypeReference<Map<String, Integer>>()"), client);
		assertTrue(client.contains("data.setid(id);"), client);
		// the overloads keep an endpoint each
		assertTrue(client.contains("uri+\"cancel\"") && client.contains("uri+\"cancel2\"") && client.contains("uri+\"cancel3\""), client);
		// a parameter name two methods share (long and Long) gets one field and one pair of accessors
		String wrapper = read(new File(web, "OrderServiceWrapper.java"));
		// split with a limit of -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts every occurrence, even at the very end. Example: one setter gives two pieces,
		// which yields 1.
		assertEquals(1, wrapper.split("public void setid\\(", -1).length - 1, wrapper);
	}

	/** Each call of the web client uses the HTTP method the EJB's controller maps; a finder's parameters go in a POST body. */
	@Test
	void rearchitectClientCallsEachEndpointWithTheControllersMethod() throws Exception {
		// One method for each prefix: find, update, delete, and a list method without parameters.
		Path root = rearchitect(temp, "shop", Map.of("src/main/java/com/shop/ejb/OrderService.java", "package com.shop.ejb;\n\n"
				+ "import javax.ejb.Stateless;\n\n@Stateless\npublic class OrderService {\n\n"
				+ "\tpublic String findOrder(Long id) {\n\t\treturn \"found \" + id;\n\t}\n\n"
				+ "\tpublic String updateOrder(String item) {\n\t\treturn item;\n\t}\n\n"
				+ "\tpublic String deleteOrder(Long id) {\n\t\treturn \"deleted \" + id;\n\t}\n\n"
				+ "\tpublic String listOrders() {\n\t\treturn \"orders\";\n\t}\n}\n"));
		String client = read(root.resolve("output/Web/shop/src/main/java/com/shop/service/OrderServiceRestTemplate.java").toFile());
		String controller = read(root.resolve("output/MacroServices/shop/OrderService/src/main/java/com/shop/service/OrderServiceController.java").toFile());
		String test = read(root.resolve("output/MacroServices/shop/OrderService/src/test/java/com/shop/service/test/unit/OrderServiceControllerTest.java").toFile());
		// Each pair is a method name and its mapping prefix, checked in three places: the
		// controller annotation, the client's HttpMethod constant in upper case, and the MockMvc
		// builder in lower case. Example: {"deleteOrder", "Delete"} requires @DeleteMapping(value
		// ="/deleteOrder"), HttpMethod.DELETE and perform(delete("/deleteOrder").
		for (String[] call : new String[][] { { "findOrder", "Post" }, { "updateOrder", "Put" }, { "deleteOrder", "Delete" }, { "listOrders", "Get" } }) {
			assertTrue(controller.contains("@" + call[1] + "Mapping(value =\"/" + call[0] + "\")"), controller);
			assertTrue(client.contains("uri+\"" + call[0] + "\", HttpMethod." + call[1].toUpperCase() + ","), client);
			assertTrue(test.contains("perform(" + call[1].toLowerCase() + "(\"/" + call[0] + "\")"), test);
		}
	}

	@Test
	void rearchitectTurnsAContainerManagedEntityBeanIntoAJpaEntity() throws Exception {
		String ejb = "src/main/java/com/shop/ejb/";
		// A container-managed entity bean with abstract accessors. ejb-jar.xml lists its cmp
		// fields and a two-line EJB-QL query, while jbosscmp-jdbc.xml maps the table and one
		// column. The session bean is there because the entity is written into its service.
		Path root = rearchitect(temp, "ejbshop", Map.of(
				ejb + "OrderBean.java", "package com.shop.ejb;\n\nimport javax.ejb.EntityBean;\nimport javax.ejb.EntityContext;\n\n"
						+ "public abstract class OrderBean implements EntityBean {\n\n\tpublic abstract Integer getOrderId();\n"
						+ "\tpublic abstract void setOrderId(Integer orderId);\n\tpublic abstract String getBudget();\n"
						+ "\tpublic abstract void setBudget(String budget);\n\n\tpublic void setEntityContext(EntityContext ctx) {\n\t}\n}\n",
				ejb + "OrderLocalHome.java", "package com.shop.ejb;\n\nimport javax.ejb.EJBLocalHome;\n\npublic interface OrderLocalHome extends EJBLocalHome {\n}\n",
				ejb + "ShopServiceBean.java", "package com.shop.ejb;\n\nimport javax.ejb.SessionBean;\nimport javax.ejb.SessionContext;\n"
						+ "import com.shop.ejb.OrderLocalHome;\n\npublic class ShopServiceBean implements SessionBean {\n\n"
						+ "\tpublic String placeOrder(String item) {\n\t\treturn \"ordered \" + item;\n\t}\n\n"
						+ "\tpublic void setSessionContext(SessionContext ctx) {\n\t}\n}\n",
				"src/main/resources/META-INF/ejb-jar.xml", "<?xml version=\"1.0\"?>\n<ejb-jar>\n  <enterprise-beans>\n    <session>\n"
						+ "      <ejb-name>ShopService</ejb-name>\n      <ejb-class>com.shop.ejb.ShopServiceBean</ejb-class>\n"
						+ "      <session-type>Stateless</session-type>\n    </session>\n    <entity>\n      <ejb-name>Order</ejb-name>\n"
						+ "      <local-home>com.shop.ejb.OrderLocalHome</local-home>\n      <ejb-class>com.shop.ejb.OrderBean</ejb-class>\n"
						+ "      <persistence-type>Container</persistence-type>\n      <primkey-field>orderId</primkey-field>\n"
						+ "      <cmp-field><field-name>orderId</field-name></cmp-field>\n      <cmp-field><field-name>budget</field-name></cmp-field>\n"
						+ "      <query>\n        <query-method><method-name>findLarge</method-name></query-method>\n"
						+ "        <ejb-ql>SELECT OBJECT(o) FROM Order o\n          WHERE o.budget > ?1</ejb-ql>\n      </query>\n"
						+ "    </entity>\n  </enterprise-beans>\n</ejb-jar>\n",
				"src/main/resources/META-INF/jbosscmp-jdbc.xml", "<?xml version=\"1.0\"?>\n<jbosscmp-jdbc>\n  <enterprise-beans>\n    <entity>\n"
						+ "      <ejb-name>Order</ejb-name>\n      <table-name>ORDERS</table-name>\n"
						+ "      <cmp-field><field-name>budget</field-name><column-name>BUDGET_AMT</column-name></cmp-field>\n"
						+ "    </entity>\n  </enterprise-beans>\n</jbosscmp-jdbc>\n"),
				"Application\\ Server=JBoss AS");
		// The entity is written into the domain package of the ShopServiceBean service, not into a
		// service of its own.
		String entity = read(root.resolve("output/MacroServices/ejbshop/ShopServiceBean/src/main/java/com/shop/domain/OrderBean.java").toFile());
		// the table and column of jbosscmp-jdbc.xml, found by the bean's ejb-name
		assertTrue(entity.contains("@Table(name =\"ORDERS\")"), entity);
		// getBudget is the cmp-field budget
		assertTrue(entity.contains("@Column(name = \"BUDGET_AMT\")\nprivate String budget;") && entity.contains("public String getBudget()"), entity);
		// the query of two lines is one string literal
		assertTrue(entity.contains("@NamedQuery(name = \"findLarge\",query = \"SELECT OBJECT(o) FROM Order o ") && entity.contains(" WHERE o.budget > ?1\")\n"), entity);
	}

	@Test
	void rearchitectKeepsEachSessionBeanWhole() throws Exception {
		String ejb = "src/main/java/com/shop/ejb/";
		// CartBean implements SessionBean, holds an EJBHome field and throws EJBException.
		// LedgerBean mixes a Hibernate Transaction with a UserTransaction. SenderBean sends
		// through a JMS QueueSender, and the property selects RabbitMQ as the broker.
		Path root = rearchitect(temp, "beans", Map.of(
				ejb + "CartBean.java", "package com.shop.ejb;\n\nimport javax.ejb.EJBException;\nimport javax.ejb.EJBHome;\nimport javax.ejb.SessionBean;\n\n"
						+ "public class CartBean implements SessionBean {\n\n\tprivate EJBHome home;\n\n"
						+ "\tpublic String add(String item) throws EJBException {\n\t\treturn item;\n\t}\n}\n",
				ejb + "LedgerBean.java", "package com.shop.ejb;\n\nimport javax.ejb.Stateless;\nimport javax.transaction.UserTransaction;\n"
						+ "import org.hibernate.Session;\nimport org.hibernate.Transaction;\n\n@Stateless\npublic class LedgerBean {\n\n"
						+ "\tprivate Session session;\n\n\tpublic void save(Object row) {\n\t\tTransaction tx = session.beginTransaction();\n"
						+ "\t\ttry {\n\t\t\tsession.save(row);\n\t\t\ttx.commit();\n\t\t} catch (RuntimeException e) {\n\t\t\ttx.rollback();\n"
						+ "\t\t\tthrow e;\n\t\t}\n\t}\n\n\tprivate UserTransaction utx;\n\n\tpublic void post(Object row) throws Exception {\n"
						+ "\t\tutx.begin();\n\t\tsession.save(row);\n\t\tutx.commit();\n\t}\n}\n",
				ejb + "SenderBean.java", "package com.shop.ejb;\n\nimport javax.ejb.Stateless;\nimport javax.jms.QueueSender;\n\n@Stateless\n"
						+ "public class SenderBean {\n\n\tprivate QueueSender sender;\n\n\tpublic void notify(Object msg) throws Exception {\n"
						+ "\t\tsender.send(msg);\n\t}\n}\n"),
				"targetMessageBroker=RabbitMQ");
		Path out = root.resolve("output/MacroServices/beans");
		// the header is written once; a method throwing EJBException keeps its header
		String cart = read(out.resolve("CartBean/src/main/java/com/shop/service/CartBean.java").toFile());
		// The same split-by-limit count: exactly one occurrence of the class header in the output.
		assertEquals(1, cart.split("public class CartBean", -1).length - 1, cart);
		// throws EJBException is rewritten as throws Exception; the method header itself is kept.
		assertTrue(cart.contains("public String add(String item) throws Exception {"), cart);
		// a Hibernate transaction is kept whole; a UserTransaction field goes with its calls
		String ledger = read(out.resolve("LedgerBean/src/main/java/com/shop/service/LedgerBean.java").toFile());
		assertTrue(ledger.contains("Transaction tx = session.beginTransaction();") && ledger.contains("tx.commit();"), ledger);
		assertFalse(ledger.contains("UserTransaction utx") || ledger.contains("utx."), ledger);
		// the RabbitMQ template is a field of the class; the send line becomes a call in its method
		String sender = read(out.resolve("SenderBean/src/main/java/com/shop/service/SenderBean.java").toFile());
		// The template is injected with @Autowired as the first member of the class, tab-indented
		// like the source.
		assertTrue(sender.contains("public class SenderBean {\n\t@Autowired\n\tprivate RabbitTemplate rabbitTemplate;"), sender);
		// The JMS send becomes a convertAndSend call with a routing key and the same message
		// argument, written inline, with no helper method.
		assertTrue(sender.contains("rabbitTemplate.convertAndSend(\"routing_key\", msg);\n") && !sender.contains("sendMessage("), sender);
	}

	/** Lays out the sample project with the given design and the extra files (path from the project, text); runs the program. */
	static File runWith(Path temp, String name, String targetDesign, String... extra) throws Exception {
		// Like run, but the Java 17 target is fixed and no extra property lines are passed.
		Path root = temp.resolve("root");
		Path project = Amaze3Run.project(root, name, "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=" + targetDesign, "Target\\ Stack=Java 17");
		sampleProject(project.getParent(), name);
		// extra is read as pairs of path and text. An odd count would leave the last path without
		// text and throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extra.length; i += 2) {
			write(project.resolve(extra[i]), extra[i + 1]);
		}
		Amaze3Run.run(root);
		return root.toFile();
	}

	@Test
	void rearchitectTakesTheClassAServiceOnlyCreates() throws Exception {
		String name = "shop" + System.nanoTime();
		// ReportController creates ReportFormat with new and never declares a field or import of
		// that type.
		File root = runWith(temp, name, "Rearchitect to Cloud Native on CaaS",
				"src/main/java/com/shop/web/ReportController.java", "package com.shop.web;\n\nimport org.springframework.web.bind.annotation.RestController;\n\n"
						+ "@RestController\npublic class ReportController {\n\n\tpublic String report() {\n\t\treturn new ReportFormat().of(\"report\");\n\t}\n}\n",
				"src/main/java/com/shop/web/ReportFormat.java", "package com.shop.web;\n\npublic class ReportFormat {\n\n"
						+ "\tpublic String of(String s) {\n\t\treturn \"[\" + s + \"]\";\n\t}\n}\n");
		// a class of its own package that it uses only in a "new" expression
		assertTrue(new File(root, "output/MacroServices/" + name + "/ReportController/src/main/java/com/shop/web/ReportFormat.java").isFile());
	}

	@Test
	void mainframeCobolGivesTablesAndTheCrudModel() throws Exception {
		String name = "bank" + System.nanoTime();
		Path root = temp.resolve("root");
		// Only the source stack is set, so the run takes the mainframe path without any Java
		// design.
		Path project = Amaze3Run.project(root, name, "Source\\ Stack=\\ Mainframe COBOL");
		// The program reads CUSTREC into CUSTOMER-REC through EXEC CICS, which links the program
		// to the record layout in the CUSTREC file.
		write(project.resolve("CUSTINQ.cbl"), "       PROCEDURE DIVISION.\n           EXEC CICS\n                READ FILE('CUSTREC')\n"
				+ "                INTO(CUSTOMER-REC)\n           END-EXEC.\n");
		// PIC X(30) gives VARCHAR2(30). S9(7)V99 has 7 integer and 2 decimal digits, giving
		// NUMBER(9,2). 9(6) gives a Long in the model. FILLER, the last entry, still becomes a
		// column.
		write(project.resolve("CUSTREC"), "       01 CUSTOMER-REC.\n          05 CUST-ID PIC 9(6).\n          05 CUST-NAME PIC X(30).\n"
				+ "          05 CUST-BALANCE PIC S9(7)V99.\n          05 FILLER PIC X(10).\n");
		Amaze3Run.run(root);
		String sql = read(new File(root.toFile(), "output/RDBMS/" + name + "/SQL/" + name + ".sql"));
		assertTrue(sql.contains("CREATE TABLE CUSTOMER-REC"), sql);
		assertTrue(sql.contains("CUST-NAME VARCHAR2(30) ,"), sql);
		assertTrue(sql.contains("CUST-BALANCE NUMBER(9,2) ,"), sql);
		// The model class takes the record name in camel case, so CUSTOMER-REC becomes CustomerRec
		// and CUST-ID becomes custId.
		String model = read(new File(root.toFile(), "output/MacroServices/" + name + "/src/main/java/com/clientco/application/model/CustomerRec.java"));
		assertTrue(model.contains("private Long custId;"), model);
		assertTrue(model.contains("public void setCustBalance(Double custBalance)"), model);
		// the last column too
		assertTrue(model.contains("private String filler1;") && model.contains("public String getFiller1()")
				&& model.contains("public void setFiller1(String filler1)"), model);
	}

	/** Runs a side start in a child JVM from <root>/bin (the code takes its root from the working directory). */
	static void runMain(Path root, String mainClass, String... args) throws Exception {
		Files.createDirectories(root.resolve("bin"));
		// The child uses the java binary of the running JDK and the test's class path, so it sees
		// the same classes and resources.
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(Arrays.asList(args));
		// Output and errors go together into run.log, where the Sample test reads the printed
		// lines.
		Process process = new ProcessBuilder(command).directory(root.resolve("bin").toFile()).redirectErrorStream(true)
				.redirectOutput(root.resolve("run.log").toFile()).start();
		// The child must finish within two minutes. The checks that follow read only what it
		// wrote.
		assertTrue(process.waitFor(2, TimeUnit.MINUTES), "finished");
	}

	@Test
	void serviceBackendCopiesTheServiceInitiators() throws Exception {
		Path root = temp.resolve("root");
		// Only the sample project is written under input/Projects; no config is laid out for this
		// start.
		sampleProject(root.resolve("input/Projects"), "shop");
		runMain(root, "com.valtavel.amaze.engine.core.GenerateServiceBackend");
		Path out = root.resolve("temp/CloudNative/shop");
		// Each service initiator is copied into a folder named after its class, keeping its
		// package path. The message names the annotation that makes the class an initiator.
		assertTrue(Files.isRegularFile(out.resolve("OrderService/com/shop/ejb/OrderService.java")), "@Stateless");
		assertTrue(Files.isRegularFile(out.resolve("CustomerService/com/shop/service/CustomerService.java")), "@Service");
		// The DAO and the Struts action carry neither annotation, so they get no folder.
		assertFalse(Files.exists(out.resolve("CustomerDao")));
		assertFalse(Files.exists(out.resolve("OrderAction")));
	}

	@Test
	void serviceBackendCopiesAStatelessBeanAnnotatedAfterAnotherAnnotation() throws Exception {
		Path root = temp.resolve("root");
		// @Stateless follows @LocalBean on the same line, and the source sits under src without
		// main/java.
		write(root.resolve("input/Projects/shop/src/com/shop/ejb/LedgerBean.java"), "package com.shop.ejb;\n\nimport javax.ejb.LocalBean;\n"
				+ "import javax.ejb.Stateless;\n\n@LocalBean @Stateless\npublic class LedgerBean {\n\tpublic String post(long id) { return \"posted \" + id; }\n}\n");
		runMain(root, "com.valtavel.amaze.engine.core.GenerateServiceBackend");
		assertTrue(Files.isRegularFile(root.resolve("temp/CloudNative/shop/LedgerBean/com/shop/ejb/LedgerBean.java")));
	}

	@Test
	void mergeGroupsTheListedServices() throws Exception {
		Path root = temp.resolve("root");
		// Lays out the config with only the design. The grouping comes from the properties file
		// written next, where Sales lists two of the three services.
		Amaze3Run.project(root, "shop", "targetDesign=Rearchitect to Cloud Native on CaaS");
		write(root.resolve("config/generated_macroservices.properties"), "Sales=OrderService,CustomerService\n");
		Path services = root.resolve("output/MacroServices/shop");
		// Each service folder holds one source with just a package line; BillingService is not
		// listed and must stay out of Sales.
		for (String service : new String[] { "OrderService", "CustomerService", "BillingService" }) {
			write(services.resolve(service + "/src/main/java/com/shop/service/" + service + ".java"), "package com.shop.service;\n");
		}
		// The single argument names the project whose service folders are merged.
		runMain(root, "com.valtavel.amaze.engine.core.MergeMacroServices", "shop");
		Path sales = root.resolve("output/GroupedMacroServices/shop/Sales");
		assertTrue(Files.isRegularFile(sales.resolve("src/main/java/com/shop/service/OrderService.java")));
		assertTrue(Files.isRegularFile(sales.resolve("src/main/java/com/shop/service/CustomerService.java")));
		assertFalse(Files.exists(sales.resolve("src/main/java/com/shop/service/BillingService.java")));
		assertTrue(Files.isRegularFile(sales.resolve("Sales-install.bat")));
		assertFalse(Files.exists(sales.resolve("Sales.java")), "the placeholder is removed");
		// The group pom's groupId is "org." followed by the project name.
		assertTrue(read(sales.resolve("pom.xml").toFile()).contains("<groupId>org.shop</groupId>"));
	}

	@Test
	void sampleOrdersTheLinksAndPrintsTheIpTree() throws Exception {
		Path root = temp.resolve("root");
		// Sample runs with no input files; its printed tree is read from run.log.
		runMain(root, "com.valtavel.amaze.engine.core.util.Sample");
		List<String> tree = Files.readAllLines(root.resolve("run.log"));
		// Depth is shown by leading spaces. The first four lines carry 1, 2, 2 and 4 spaces, and
		// the last carries 128.
		assertEquals(List.of(" 203.0.113.101", "  203.0.113.102", "  203.0.113.103", "    203.0.113.104"), tree.subList(0, 4));
		assertEquals(" ".repeat(128) + "203.0.113.112", tree.get(tree.size() - 1));
		assertEquals(11, tree.size());
	}

	/** The cloud deployment files. */
	@Nested
	class Cloud {

		@Test
		void theRootAndServiceTerraformFilesFindTheirModules() throws Exception {
			String name = "aws" + System.nanoTime();
			// The Terraform writer uses the working directory's output folder, so the test cleans
			// it in finally rather than relying on the temporary folder.
			File output = new File(AmazeFileUtil.getCurrentDirectory(), "output");
			File out = new File(output, "MacroServices/" + name);
			try {
				// the shared templates, three levels above a service folder
				org.apache.commons.io.FileUtils.copyDirectory(new File(AmazeFileUtil.getCurrentDirectory(), "lib/templates/Terraform/AWS-Terraform"),
						new File(output, "AWS-Terraform"));
				// Orders is the project-root service, Billing has the folder payments
				new AWSTerraformWriter().generateAWSTerraformFile(Map.of("Orders", new File("Orders.java"), "Billing", new File("Billing.java")),
						new File(name), Map.of("Billing", "payments"), new HashMap<>(Map.of("targetDesign", "Refactor to Cloud Ready with API")));
				// Both the root file and the payments service file are checked.
				for (File tf : new File[] { new File(out, name + "-AWS.tf"), new File(out, "payments/payments-AWS.tf") }) {
					// Captures every quoted path that contains AWS-Terraform/, with any leading
					// dots and slashes.
					java.util.regex.Matcher path = java.util.regex.Pattern.compile("\"([./]*AWS-Terraform/[^\"]*)\"").matcher(read(tf));
					assertTrue(path.find(), tf.getPath());
					do {
						// Each path must resolve from the .tf file's folder. Example: from
						// MacroServices/<name>/payments, "../../../AWS-Terraform/x" climbs to
						// output and names output/AWS-Terraform/x.
						assertTrue(new File(tf.getParentFile(), path.group(1)).exists(), tf.getName() + ": " + path.group(1));
					} while (path.find());
				}
			} finally {
				// Deletes the service output and the copied templates, then the parent folders,
				// which go only if they are empty.
				org.apache.commons.io.FileUtils.deleteDirectory(out);
				org.apache.commons.io.FileUtils.deleteDirectory(new File(output, "AWS-Terraform"));
				out.getParentFile().delete();
				output.delete();
			}
		}
	}

	/** The rules the steps rest on. */
	@Nested
	class Rules {

		@Test
		void keywordsOfTheTargetStackRewriteALine() {
			Properties keys = new Properties();
			List<String> keyList = new ArrayList<>();
			// Fills keys and keyList from the keyword file of the Java 17 stack under the working
			// directory; updateLibrary rewrites one line by those keys.
			AmazeFileUtilRpt.loadLibraryKeys(AmazeFileUtil.getCurrentDirectory(), "Java 17", keys, keyList);
			// The class part of a matched line is replaced; for example javax.ejb.Stateless;
			// becomes the Spring Service stereotype.
			assertEquals("org.springframework.stereotype.Service;", JavaLibraryUpgrader.updateLibrary("javax.ejb.Stateless;", keys, keyList));
			assertEquals("import jakarta.persistence.Entity;", JavaLibraryUpgrader.updateLibrary("import javax.persistence.Entity;", keys, keyList));
			// A key whose value is empty turns the line into an empty string.
			assertEquals("", JavaLibraryUpgrader.updateLibrary("javax.ejb.Remote;", keys, keyList), "an empty value drops the import");
			// A line matching no key comes back unchanged.
			assertEquals("int a = 1;", JavaLibraryUpgrader.updateLibrary("int a = 1;", keys, keyList));
			Properties java8 = new Properties();
			List<String> java8Keys = new ArrayList<>();
			AmazeFileUtilRpt.loadLibraryKeys(AmazeFileUtil.getCurrentDirectory(), "Java 1.8", java8, java8Keys);
			// The Java 1.8 keys leave javax.persistence as it is; only the Java 17 keys move it to
			// jakarta.
			assertEquals("import javax.persistence.Entity;", JavaLibraryUpgrader.updateLibrary("import javax.persistence.Entity;", java8, java8Keys));
		}

		@Test
		void aTemplatePackageLineTakesThePackageOfItsFolder() throws IOException {
			// The folder path after src/main/java, com/acme/awsutil, gives the expected package
			// com.acme.awsutil.
			Path dir = temp.resolve("out/src/main/java/com/acme/awsutil");
			write(dir.resolve("S3FileIOUtil.java"), "package com.hexaware.s3io.awsutil;\n\npublic class S3FileIOUtil {\n}\n");
			write(dir.resolve("Other.java"), "package com.other;\n");
			// Each call is given one file and the folder it sits in.
			new UtilityFilesGenerator().utilFilesPackageNameProvider(dir.resolve("S3FileIOUtil.java").toFile(), dir.toString());
			new UtilityFilesGenerator().utilFilesPackageNameProvider(dir.resolve("Other.java").toFile(), dir.toString());
			assertTrue(read(dir.resolve("S3FileIOUtil.java").toFile()).startsWith("package com.acme.awsutil;\n"));
			// Only the template's own package line is replaced; a file with another package is
			// left byte for byte.
			assertEquals("package com.other;\n", read(dir.resolve("Other.java").toFile()), "other package lines stay");
		}

		@Test
		void eachPartOfASplitServiceIsAClassOfItsOwn() throws IOException {
			Path file = temp.resolve("svc/OrderService.java");
			// Two methods and a constructor. The second method carries an annotation on its own
			// line.
			write(file, "package com.shop.service;\n\npublic class OrderService {\n\n\tpublic OrderService() {\n\t}\n\n"
					+ "\tpublic String a() {\n\t\treturn \"a\";\n\t}\n\n\t@Deprecated\n\tpublic String b() {\n\t\treturn \"b\";\n\t}\n}\n");
			Map<String, File> serviceMap = new HashMap<>(Map.of("OrderService", file.toFile()));
			// A count of 1 splits the two methods into two classes and adds them to serviceMap as
			// OrderService1 and OrderService2.
			new ServiceFileAnalyzer().readAndSplitFiles(serviceMap, new HashMap<>(Map.of("OrderService", "OrderService")), 1);
			String first = read(serviceMap.get("OrderService1"));
			String second = read(serviceMap.get("OrderService2"));
			// Each part renames both the class and the constructor. The annotation travels with
			// its method into the second part only.
			assertTrue(first.contains("public class OrderService1 {") && first.contains("public OrderService1() {")
					&& !first.contains("@Deprecated"), first);
			assertTrue(second.contains("public OrderService2() {") && second.contains("@Deprecated\n\tpublic String b()"), second);
			// Equal counts of opening and closing braces show that no block was cut in half by the
			// split.
			assertEquals(second.chars().filter(c -> c == '{').count(), second.chars().filter(c -> c == '}').count(), second);
		}

		@Test
		void aServiceWithMoreMethodsThanTheCountIsSplit() throws IOException {
			Path file = temp.resolve("svc/OrderService.java");
			write(file, "package com.shop.service;\n\npublic class OrderService {\n\n\tpublic String a() {\n\t\treturn \"a\";\n\t}\n\n"
					+ "\tpublic String b() {\n\t\treturn \"b\";\n\t}\n\n\tpublic String c() {\n\t\treturn \"c\";\n\t}\n}\n");
			Map<String, File> serviceMap = new HashMap<>(Map.of("OrderService", file.toFile()));
			Map<String, String> serviceAppMap = new HashMap<>(Map.of("OrderService", "OrderService"));
			// Three methods with a count of 2 give one part holding a and b and a second part
			// holding c.
			new ServiceFileAnalyzer().readAndSplitFiles(serviceMap, serviceAppMap, 2);
			// serviceAppMap is rewritten in place: the original key is gone and each part maps to
			// its own name.
			assertEquals(Map.of("OrderService1", "OrderService1", "OrderService2", "OrderService2"), serviceAppMap);
			String first = read(serviceMap.get("OrderService1"));
			String second = read(serviceMap.get("OrderService2"));
			assertTrue(first.contains("b()") && !first.contains("c()"), first);
			assertTrue(second.contains("public class OrderService2") && second.contains("c()") && !second.contains("a()"), second);
		}

		/**
		 * The configuration class SpringConfigurationWriter writes for the beans of the XML, read as
		 * JeeSourceStackWriter.readingXML reads it; its output folder is removed afterwards.
		 */
		private String springConfiguration(String beansXml, String name) throws Exception {
			Path xml = temp.resolve("beans/src/main/resources/applicationContext.xml");
			write(xml, beansXml);
			// JAXB reads the XML into the Beans model of the Spring XML conversion, just as the
			// transformation does.
			com.valtavel.amaze.engine.core.util.springxmlconversion.Beans beans = (com.valtavel.amaze.engine.core.util.springxmlconversion.Beans)
					javax.xml.bind.JAXBContext.newInstance(com.valtavel.amaze.engine.core.util.springxmlconversion.Beans.class)
							.createUnmarshaller().unmarshal(xml.toFile());
			Map<String, com.valtavel.amaze.engine.core.util.springxmlconversion.Beans.Bean> byKey = new HashMap<>();
			List<String> imports = new ArrayList<>();
			for (com.valtavel.amaze.engine.core.util.springxmlconversion.Beans.Bean bean : beans.getBean()) {
				// Beans are keyed as class-id. A bean without an id gives a key ending in "-null",
				// because string concatenation turns the null into text.
				byKey.put(bean.getClazz() + "-" + bean.getId(), bean);
				// Each bean class is imported so that the configuration class can refer to it.
				imports.add("import " + bean.getClazz() + ";");
			}
			// The timestamp makes the output folder unique for each call, since it lies under the
			// shared working directory.
			name = name + System.nanoTime();
			new SpringConfigurationWriter().writeSpringConfigurationClass(xml.toFile(), Map.of("applicationContext.xml", byKey),
					new HashMap<>(Map.of("targetDesign", "Refactor to Cloud Ready with API")), new File(name),
					Map.of("Ledger", xml.toFile()), new HashMap<>(), Map.of("applicationContext.xml", imports));
			File out = new File(AmazeFileUtil.getCurrentDirectory(), "output/MacroServices/" + name);
			try {
				// The text is read before the finally block deletes the folder, so the returned
				// string outlives the files.
				return read(new File(out, "src/main/resources/ApplicationContextBeanConfiguration.java"));
			} finally {
				org.apache.commons.io.FileUtils.deleteDirectory(out);
				// and output/MacroServices and output when this test left them empty
				out.getParentFile().delete();
				// The parent and grandparent are removed only if this test left them empty.
				out.getParentFile().getParentFile().delete();
			}
		}

		@Test
		void aBeanXmlGivesOneFactoryMethodPerBeanWithItsArguments() throws Exception {
			// Covers a bean with an id, one without, one with two util:constant arguments, and one
			// that refers to another bean.
			String config = springConfiguration("<?xml version=\"1.0\"?>\n<beans xmlns=\"http://www.springframework.org/schema/beans\" "
					+ "xmlns:util=\"http://www.springframework.org/schema/util\">\n  <bean id=\"clock\" class=\"com.acme.Clock\"/>\n"
					+ "  <bean class=\"com.acme.Audit\"/>\n  <bean id=\"rates\" class=\"com.acme.Rates\">\n"
					+ "    <constructor-arg><util:constant static-field=\"com.acme.Rates.BASE\"/></constructor-arg>\n"
					+ "    <constructor-arg><util:constant static-field=\"com.acme.Rates.TOP\"/></constructor-arg>\n  </bean>\n"
					+ "  <bean id=\"ledger\" class=\"com.acme.Ledger\"><constructor-arg ref=\"clock\"/></bean>\n</beans>\n", "beans");
			// the two util:constant arguments go to one constructor, a ref passes the referenced bean
			assertTrue(config.contains("public Rates  rates() {\nreturn new Rates(com.acme.Rates.BASE, com.acme.Rates.TOP);\n}")
					&& config.indexOf("public Rates") == config.lastIndexOf("public Rates"), config);
			// ref="clock" becomes a call to the clock() factory method, so Spring supplies the
			// shared bean.
			assertTrue(config.contains("public Ledger  ledger() {\nreturn new Ledger(clock());\n}"), config);
			// a bean without an id is named after its class
			assertTrue(config.contains("@Qualifier(value = \"audit\")\npublic Audit  audit() {\nreturn new Audit();\n}"), config);
		}

		@Test
		void aProxyBeanReturnsItsFactoryWhateverItsProperties() throws Exception {
			// Two ProxyFactoryBean beans. One has only a target; in the other, the target comes
			// after an interceptor list.
			String config = springConfiguration("<?xml version=\"1.0\"?>\n<beans xmlns=\"http://www.springframework.org/schema/beans\">\n"
					+ "  <bean id=\"ledger\" class=\"com.acme.Ledger\"/>\n"
					+ "  <bean id=\"ledgerProxy\" class=\"org.springframework.aop.framework.ProxyFactoryBean\">\n"
					+ "    <property name=\"target\"><ref bean=\"ledger\"/></property>\n  </bean>\n"
					+ "  <bean id=\"auditProxy\" class=\"org.springframework.aop.framework.ProxyFactoryBean\">\n"
					+ "    <property name=\"interceptorNames\"><list><value>trace</value></list></property>\n"
					+ "    <property name=\"target\"><ref bean=\"ledger\"/></property>\n  </bean>\n</beans>\n", "proxies");
			// a proxy with only a target, and one whose target follows its interceptors, each return the factory
			// holding the referenced bean
			assertTrue(config.contains("public ProxyFactoryBean  ledgerProxy() {\nProxyFactoryBean pfb = new ProxyFactoryBean();"
					+ "pfb.setTarget(ledger());\nreturn pfb;}\n"), config);
			// The interceptor list becomes a String array set before the target, in the order of
			// the XML properties.
			assertTrue(config.contains("public ProxyFactoryBean  auditProxy() {\nProxyFactoryBean pfb = new ProxyFactoryBean();"
					+ "pfb.setInterceptorNames(new String[]{\"trace\"});\npfb.setTarget(ledger());\nreturn pfb;}\n"), config);
			// Balanced braces over the whole class show that every factory method closes.
			assertEquals(config.chars().filter(c -> c == '{').count(), config.chars().filter(c -> c == '}').count(), config);
		}

		@Test
		void batchServicesOfOnePackageShareTheirBatchConfiguration() throws Exception {
			// Two batch services in the same package, each a file of its own.
			Path pkg = temp.resolve("batch/src/main/java/com/acme/batch");
			write(pkg.resolve("InterestBatch.java"), "package com.acme.batch;\n\npublic class InterestBatch {\n}\n");
			write(pkg.resolve("FeeBatch.java"), "package com.acme.batch;\n\npublic class FeeBatch {\n}\n");
			String name = "batch" + System.nanoTime();
			File out = new File(AmazeFileUtil.getCurrentDirectory(), "output/MacroServices/" + name);
			try {
				// each service is its own folder, so both land in the one application
				new SpringBatchWriter().writeBatchFiles(
						Map.of("InterestBatch", pkg.resolve("InterestBatch.java").toFile(), "FeeBatch", pkg.resolve("FeeBatch.java").toFile()),
						new File(name), new HashMap<>(Map.of("targetDesign", "Refactor to Cloud Ready with API", "can write config file", "Y")),
						Map.of("InterestBatch", "InterestBatch", "FeeBatch", "FeeBatch"));
				// The shared BatchConfiguration is the template copied unchanged into the
				// services' common package.
				assertEquals(read(new File(AmazeFileUtil.getCurrentDirectory(), "lib/templates/SpringBatch/BatchConfiguration.java")),
						read(new File(out, "src/main/java/com/acme/batch/BatchConfiguration.java")));
			} finally {
				org.apache.commons.io.FileUtils.deleteDirectory(out);
				out.getParentFile().delete();
				out.getParentFile().getParentFile().delete();
			}
		}

		@Test
		void aServiceWithAShortNameLeavesTheSoapServicesAfterIt() throws Exception {
			Path ws = temp.resolve("soap/src/main/java/com/acme/ws");
			write(ws.resolve("Ledger.java"), "package com.acme.ws;\n\npublic class Ledger {\n}\n");
			write(ws.resolve("HelloService.java"), "package com.acme.ws;\n\npublic class HelloService {\n}\n");
			// A LinkedHashMap keeps Ledger before HelloService, so the SOAP service is processed
			// after the short name.
			Map<String, File> services = new java.util.LinkedHashMap<>();
			services.put("Ledger", ws.resolve("Ledger.java").toFile());
			services.put("HelloService", ws.resolve("HelloService.java").toFile());
			com.valtavel.amaze.engine.core.util.ObjectHolder holder = new com.valtavel.amaze.engine.core.util.ObjectHolder();
			// The SOAP service map pairs the service name Hello with its source path.
			holder.getSoapServiceMap().put("Hello", ws.resolve("HelloService.java").toString());
			String name = "soap" + System.nanoTime();
			File out = new File(AmazeFileUtil.getCurrentDirectory(), "output/MacroServices/" + name);
			try {
				new SoapServiceWriter().generateJaxBContent(services, new File(name), holder, holder.getSoapServiceMap(),
						new HashMap<>(), new HashMap<>(Map.of("generate.macro.monolith", "false")));
				// the SOAP service after a name shorter than the suffix still gets its source folder
				assertTrue(new File(out, "HelloService/src/main/java").isDirectory());
			} finally {
				org.apache.commons.io.FileUtils.deleteDirectory(out);
				out.getParentFile().delete();
				out.getParentFile().getParentFile().delete();
			}
		}

		@Test
		void aStrutsActionBecomesADaoOfItsDbMethods() throws IOException {
			Path action = temp.resolve("web/LoanAction.java");
			// A block comment comes before the package line, and a line comment comes just before
			// the DB statement.
			write(action, "/*\n * Loan screen: extends the Struts base action.\n */\npackage com.acme.web;\n\nimport org.apache.struts.action.Action;\n\n"
					+ "public class LoanAction extends Action {\n\n    public ActionForward execute(ActionMapping mapping) throws Exception {\n"
					+ "        // the loan row\n        ResultSet rs = ps.executeQuery();\n        return mapping.findForward(\"success\");\n    }\n}\n");
			Path dao = temp.resolve("web/LoanDao.java");
			// The converter returns true once it has written the DAO.
			assertTrue(new com.valtavel.amaze.engine.core.util.struts.StrutsActionToDao().convertActionClassesToDao(action.toString(), dao.toString()));
			String text = read(dao.toFile());
			// The DAO is named after the action with Action replaced by Dao, and it keeps the
			// leading comment.
			assertTrue(text.contains("public class LoanDao {") && text.contains(" * Loan screen: extends the Struts base action."), text);
			// the DB statement after a line comment is kept
			assertTrue(text.contains("ResultSet rs = ps.executeQuery();"), text);
			// Balanced braces show that the class and its methods close in the written DAO.
			assertEquals(text.chars().filter(c -> c == '{').count(), text.chars().filter(c -> c == '}').count(), text);
		}

		@Test
		void aWebActionCallsItsDaoByTheMethodsName() throws IOException {
			Path action = temp.resolve("web/LoanAction.java");
			// A field and a line comment come right before the execute signature.
			write(action, "package com.acme.web;\n\npublic class LoanAction extends Action {\n\n    private String table;\n    // the loan screen\n"
					+ "    public ActionForward execute(ActionMapping mapping, ActionForm form) throws Exception {\n"
					+ "        ResultSet rs = ps.executeQuery();\n        return mapping.findForward(\"success\");\n    }\n}\n");
			// The cleaned text is returned, not written, so the test checks the string directly.
			String text = new com.valtavel.amaze.engine.core.util.struts.ActionCodeCleanUp().cleanUpActionClass(action.toFile());
			// the field stays a line of its own, the signature is not swallowed by the comment
			assertTrue(text.contains("\n    private String table;\n") && text.contains("\n    public ActionForward execute(ActionMapping mapping"), text);
			assertTrue(text.contains("VResultSet resultSet = restTemplate.execute(param);"), text);
		}

		@Test
		void theBuildAndDeployScriptsRunAsWritten() throws IOException {
			File dir = temp.resolve("scripts/shop").toFile();
			// Writes the Jenkinsfile for the AWS Cloud environment into dir.
			new JenkinsWriter().generateJenkinsFile(dir, Map.of("targetEnvironment", "AWS Cloud"));
			// a backslash continues a single-quoted Groovy string only at the very end of its line
			String jenkinsfile = read(new File(dir, "Jenkinsfile"));
			// The Java text "\\\n" is a backslash followed by a newline, so the continuation
			// backslash must be the very last character of its line.
			assertTrue(jenkinsfile.contains("sh 'mvn sonar:sonar \\\n") && !jenkinsfile.contains("\\ \n"), jenkinsfile);
			// and a single-quoted string ends on the line it starts on
			new JenkinsWriter().generateJenkinsFileForDotNet(dir, "Shop");
			for (String line : Files.readAllLines(dir.toPath().resolve("Pipeline/Jenkin/Jenkinsfile"))) {
				// An even number of single quotes on every line means that each quoted string
				// opens and closes on that line.
				assertEquals(0, line.chars().filter(c -> c == '\'').count() % 2, line);
			}
			// the web part is a war
			new DockerWriter().generateDockerFile(dir, "Web");
			// The Web part copies a war file from target into the image.
			assertTrue(read(new File(dir, "Dockerfile")).contains("COPY ./target/*.war  app.war"));
			// the Gradle wrapper takes only task names
			new Maven2GradleConverter().writeBatchFile(dir);
			// The batch files hold only the gradlew command and its task, with no trailing
			// newline.
			assertEquals("gradlew bootJar", read(new File(dir, "gradle-install.bat")));
			assertEquals("gradlew bootRun", read(new File(dir, "gradle-run.bat")));
		}

		@Test
		void aDbCallInsideABlockBecomesABalancedDaoMethod() throws IOException {
			Path action = temp.resolve("web/LoanAction.java");
			// The DB call sits inside an if block within the action method.
			write(action, "package com.acme.web;\n\npublic class LoanAction extends Action {\n\n"
					+ "    public ActionForward execute(ActionMapping mapping) throws Exception {\n        if (id > 0) {\n"
					+ "            ResultSet rs = ps.executeQuery();\n        }\n        return mapping.findForward(\"success\");\n    }\n}\n");
			Path dao = temp.resolve("web/LoanDao.java");
			assertTrue(new com.valtavel.amaze.engine.core.util.struts.StrutsActionToDao().convertActionClassesToDao(action.toString(), dao.toString()));
			String text = read(dao.toFile());
			assertTrue(text.contains("ResultSet rs = ps.executeQuery();"), text);
			// The extracted method must close both the if block and itself, which the equal brace
			// counts show.
			assertEquals(text.chars().filter(c -> c == '{').count(), text.chars().filter(c -> c == '}').count(), text);
		}
	}

	/** The Spring-WS endpoint and the rewritten service that SoapServiceWriter makes of a wsimport interface. */
	@Nested
	class Soap {

		/** Runs the step that follows wsimport for the GreetService and returns the folder it wrote in. */
		Path generate(String service) throws Exception {
			Path hello = temp.resolve("src/main/java/com/acme/hello");
			// Written as wsimport would write it: sayBye's parameters carry a namespace, find's
			// parameter carries a partName only, and ping takes no parameters.
			write(hello.resolve("HelloPort.java"), "package com.acme.hello;\n\nimport javax.jws.WebMethod;\nimport javax.jws.WebParam;\n\n"
					+ "@WebService(name = \"HelloPort\", targetNamespace = \"http://acme.com/hello\")\npublic interface HelloPort {\n\n"
					+ "    @WebMethod\n    public String sayBye(\n        @WebParam(name = \"name\", targetNamespace = \"http://acme.com/hello\")\n"
					+ "        String name,\n        @WebParam(name = \"times\", targetNamespace = \"http://acme.com/hello\")\n        int times);\n\n"
					+ "    @WebMethod\n    public String find(\n        @WebParam(name = \"id\", partName = \"id\")\n        String id);\n\n"
					+ "    @WebMethod\n    public String ping();\n\n}\n");
			write(temp.resolve("in/GreetService.java"), service);
			com.valtavel.amaze.engine.core.util.ObjectHolder holder = new com.valtavel.amaze.engine.core.util.ObjectHolder();
			// The parsed WSDL model lists the same three method names as the interface.
			com.valtavel.amaze.engine.reader.wsdl.Service wsdl = new com.valtavel.amaze.engine.reader.wsdl.Service();
			for (String name : List.of("sayBye", "find", "ping")) {
				com.valtavel.amaze.engine.reader.wsdl.Method method = new com.valtavel.amaze.engine.reader.wsdl.Method();
				method.setMethodName(name);
				wsdl.addMethod(method);
			}
			holder.getServices().add(wsdl);
			// wsimport is not on the test's path: the step after it runs on what it would have written
			java.lang.reflect.Method step = SoapServiceWriter.class.getDeclaredMethod("generateSpringWSFile", File.class, String.class,
					com.valtavel.amaze.engine.core.util.ObjectHolder.class, String.class, String.class);
			step.setAccessible(true);
			// Arguments: the source root, the WSDL file name, the holder, the service name and the
			// path of the service source.
			step.invoke(new SoapServiceWriter(), temp.resolve("src").toFile(), "Hello.wsdl", holder, "GreetService", temp.resolve("in/GreetService.java").toString());
			// The endpoint and the rewritten service are written into the interface's package
			// folder.
			return hello;
		}

		@Test
		void eachWebMethodIsRoutedByItsFirstParameter() throws Exception {
			String endpoint = read(generate("package com.acme.hello;\n\npublic class GreetService {\n}\n").resolve("HelloPortImpl.java").toFile());
			// localPart is the name of the first @WebParam. The namespace appears only when that
			// parameter declares one, so find gets localPart alone.
			assertTrue(endpoint.contains("@PayloadRoot(localPart = \"name\", namespace = \"http://acme.com/hello\")\n@ResponsePayload\n    public String sayBye(")
					&& endpoint.contains("@PayloadRoot(localPart = \"id\")\n@ResponsePayload\n    public String find("), endpoint);
		}

		@Test
		void aServiceMethodWithoutParametersIsRewritten() throws Exception {
			// ping takes no parameters and receives an OMElement from the client.
			String service = read(generate("package com.acme.hello;\n\nimport org.apache.axiom.om.OMElement;\n\npublic class GreetService {\n\n"
					+ "\tpublic String ping() {\n\t\tOMElement pong = client.ping();\n\t\treturn pong;\n\t}\n}\n").resolve("GreetService.java").toFile());
			// The result is converted with jAXBMapper into the declared return type, and the
			// return statement then uses the new variable.
			assertTrue(service.contains("import org.springframework.beans.factory.annotation.Autowired;\n") && service.contains("\tpublic String ping() {\n"
					+ "\t\tOMElement pong = client.ping();\nString string = jAXBMapper.copyFromOMElement(pong, String.class);\n\t\treturn string;"), service);
		}
	}

	@Test
	void replatformKeepsOneSpringBootApplication() throws Exception {
		String name = "shop" + System.nanoTime();
		// Replatform writes a single application directly under output/<name>, not under
		// MacroServices.
		File root = run(temp, name, "Replatform AS IS on PaaS", "Java 1.8");
		File out = new File(root, "output/" + name);
		assertTrue(new File(out, "pom.xml").isFile());
		assertTrue(new File(out, "src/main/java/com/shop/bootApplication/BootApplication.java").isFile());
		// the data source template's package line is rewritten to the folder it lands in
		assertTrue(read(new File(out, "src/main/java/com/shop/dataSource/DataSourceConfig.java")).startsWith("package com.shop.dataSource;"));
		// a class with its own stereotype gets no @Component, nor an import after its annotation
		String service = read(new File(out, "src/main/java/com/shop/service/CustomerService.java"));
		// Every import must come before the @Service annotation, and a class that already has a
		// stereotype gets no @Component.
		assertTrue(service.contains("@Service") && !service.contains("@Component") && service.lastIndexOf("import ") < service.indexOf("@Service"), service);
	}

	@Test
	void replatformKeepsTheLinesOfEachClass() throws Exception {
		// "ejb" in the project's name is no package folder to rename
		String name = "ejbshop" + System.nanoTime();
		// OrderDao imports from a package named imports and wraps its save in a Hibernate
		// transaction.
		File root = runWith(temp, name, "Replatform AS IS on PaaS",
				"src/main/java/com/shop/dao/OrderDao.java", "package com.shop.dao;\n\nimport org.hibernate.Session;\nimport org.hibernate.Transaction;\n\n"
						+ "import com.shop.imports.OrderRow;\n\npublic class OrderDao {\n\n\tprivate Session session;\n\n\tpublic void save(OrderRow row) {\n"
						+ "\t\tTransaction tx = session.beginTransaction();\n\t\tsession.save(row);\n\t\ttx.commit();\n\t}\n}\n",
				"src/main/java/com/shop/imports/OrderRow.java", "package com.shop.imports;\n\npublic class OrderRow {\n}\n");
		File out = new File(root, "output/" + name + "/src/main/java/com/shop");
		assertTrue(new File(out, "service/CustomerService.java").isFile());
		String dao = read(new File(out, "dao/OrderDao.java"));
		// The import of the imports package survives, so that word in a package name is not
		// treated as an import line.
		assertTrue(dao.contains("import com.shop.imports.OrderRow;"), dao);
		assertTrue(dao.contains("Transaction tx = session.beginTransaction();") && dao.contains("tx.commit();"), dao);
	}

	@Test
	void technicalUpgradeKeepsThePomsOfTheModules() throws Exception {
		String name = "shop" + System.nanoTime();
		// A module pom without dependencies or build section; it is compared byte for byte with
		// the output.
		String module = "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
				+ "<groupId>com.shop</groupId><artifactId>shop-core</artifactId><version>1.0</version></project>\n";
		File root = runWith(temp, name, "Revise Platform Technical Upgrade", "core/pom.xml", module,
				"core/src/main/java/com/shop/core/Money.java", "package com.shop.core;\n\npublic class Money {\n}\n");
		// The module's pom keeps its folder and every byte.
		assertEquals(module, read(new File(root, "output/" + name + "/core/pom.xml")));
	}

	@Test
	void technicalUpgradeCopiesTheProject() throws Exception {
		String name = "shop" + System.nanoTime();
		File root = run(temp, name, "Revise Platform Technical Upgrade", "Java 17");
		File project = new File(root, "input/Projects/" + name);
		File out = new File(root, "output/" + name);
		// A technical upgrade copies the EJB source unchanged.
		assertEquals(read(new File(project, "src/main/java/com/shop/ejb/OrderService.java")),
				read(new File(out, "src/main/java/com/shop/ejb/OrderService.java")));
		assertTrue(new File(out, "WebContent/index.jsp").isFile());
		// the report's build plugin brings the POM to the target Java version
		String pom = read(new File(out, "pom.xml"));
		// The compiler property carries the target Java version, 17.
		assertTrue(pom.contains("<maven.compiler.source>17</maven.compiler.source>"));
		// the version properties and the dependency versions that use them are kept
		assertTrue(pom.contains("<junit.version>4.12</junit.version>") && pom.contains("<version>${junit.version}</version>"), pom);
	}

	@Test
	void rearchitectWritesTheUnitTestsOfAServiceAndItsModel() throws Exception {
		// Order holds a field of its own type and a synchronized setter. OrderService returns
		// Order, takes a generic HashMap, and has a void method.
		Path root = rearchitect(temp, "shop", Map.of("src/main/java/com/shop/ejb/OrderService.java", "package com.shop.ejb;\n\n"
				+ "import java.util.HashMap;\nimport javax.ejb.Stateless;\n\nimport com.shop.model.Order;\n\n@Stateless\npublic class OrderService {\n\n"
				+ "\tpublic Order getOrder(long id) {\n\t\tOrder order = new Order();\n\t\torder.setId(id);\n\t\treturn order;\n\t}\n\n"
				+ "\tpublic String describe(int count, HashMap<String, Integer> totals) {\n\t\tString text = \"count \" + count + totals;\n\t\treturn text;\n\t}\n\n"
				+ "\tpublic void cancelOrder(String reason) {\n\t\tString text = \"cancel \" + reason;\n\t\tSystem.out.println(text);\n\t}\n}\n",
				"src/main/java/com/shop/model/Order.java", "package com.shop.model;\n\npublic class Order {\n\tprivate long id;\n"
						+ "\tprivate String state;\n\tprivate Order parent;\n\n\tpublic synchronized void setId(long id) { this.id = id; }\n}\n"));
		File unit = root.resolve("output/MacroServices/shop/OrderService/src/test/java/com/shop/service/test/unit").toFile();
		// a model holding its own type gives a fixture that parses, with no endless nesting
		File fixture = root.resolve("output/MacroServices/shop/OrderService/src/test/resources/order.json").toFile();
		// ObjectMapper throws on text that is not JSON. The state field holds the text "String",
		// the type name used as its value.
		assertEquals("String", new ObjectMapper().readTree(fixture).get("state").asText(), read(fixture));
		// the controller test declares what it uses and stubs no void method
		String controllerTest = read(new File(unit, "OrderServiceControllerTest.java"));
		// The controller test needs the matcher and get imports, a null String variable and an
		// empty request JSON, and it must never stub a void method.
		assertTrue(controllerTest.contains("import static org.mockito.ArgumentMatchers.*;")
				&& controllerTest.contains("import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;")
				&& controllerTest.contains("String stringVar = null;") && controllerTest.contains("String requestJson = \"\";")
				&& !controllerTest.contains("thenReturn()"), controllerTest);
		// the service test stubs with matchers only, keeps a generic parameter whole and no result of a void call
		String serviceTest = read(new File(unit, "OrderServiceTest.java"));
		// The postForEntity stub uses matchers for every argument, eq for values and any for the
		// body.
		assertTrue(serviceTest.contains("when(template.postForEntity(eq(uri + \"getOrder\"), any(String.class), eq(Order.class)))")
				&& serviceTest.contains("HashMap<String,Integer> totals = new HashMap<String,Integer>();")
				&& serviceTest.contains(" orderService.cancelOrder(reason);") && !serviceTest.contains("ResponseEntity<String> response"), serviceTest);
		// the tab-indented model's synchronized setter gets its test, with a value its primitive takes
		String modelTest = read(root.resolve("output/MacroServices/shop/OrderService/src/test/java/com/shop/model/test/unit/OrderTest.java").toFile());
		// The synchronized setter still gets a test, and a long parameter is given 0.
		assertTrue(modelTest.contains("public void setIdTest()") && modelTest.contains("long id=0;"), modelTest);
	}

	@Test
	void technicalUpgradeKeepsAPomWithoutDependencies() throws Exception {
		Path root = temp.resolve("root");
		Path project = Amaze3Run.project(root, "shop", "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=Revise Platform Technical Upgrade", "Target\\ Stack=Java 17");
		// A pom without dependencies that must come through the upgrade byte for byte.
		String pom = "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
				+ "<groupId>com.shop</groupId><artifactId>shop</artifactId><version>1.0</version>\n<build>\n<plugins>\n<plugin>\n"
				+ "<artifactId>maven-compiler-plugin</artifactId>\n</plugin>\n</plugins>\n</build>\n</project>\n";
		write(project.resolve("pom.xml"), pom);
		write(project.resolve("src/main/java/com/shop/Money.java"), "package com.shop;\n\npublic class Money {\n}\n");
		Amaze3Run.run(root);
		// Compared with the exact text written, so any rewrite of the pom fails.
		assertEquals(pom, read(root.resolve("output/shop/pom.xml").toFile()));
	}

	@Test
	void replatformWritesAPomThatMavenReads() throws Exception {
		Path root = temp.resolve("root");
		Path project = Amaze3Run.project(root, "shop", "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=Replatform AS IS on CaaS", "Target\\ Stack=Java 17", "targetEnvironment=Private Cloud");
		// The leading newline puts the appended property on a line of its own even if the file
		// does not end with a newline.
		Files.write(root.resolve("config/app-config.properties"), "\nlogging.async=Yes\n".getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
		sampleProject(project.getParent(), "shop");
		Amaze3Run.run(root);
		String pom = read(root.resolve("output/shop/pom.xml").toFile());
		// the plugin repository of a private cloud is listed in pluginRepositories, after the build
		assertTrue(pom.indexOf("<pluginRepositories>") > pom.indexOf("</build>")
				&& pom.indexOf("<pluginRepository>") > pom.indexOf("<pluginRepositories>"), pom);
		// the compiler takes the target Java version
		assertTrue(pom.contains("<source>17</source>") && pom.contains("<target>17</target>"), pom);
		// asynchronous logging brings the LMAX disruptor
		assertTrue(pom.contains("<groupId>com.lmax</groupId>\n     <artifactId>disruptor</artifactId>"), pom);
	}
}
