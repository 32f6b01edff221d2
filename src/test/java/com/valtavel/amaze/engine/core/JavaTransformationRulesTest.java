/*
 * Exercises the Java side of the transformation end to end on small projects written into a JUnit
 * temporary directory: listing files by package, replatforming a folder without report data,
 * running Amaze3Run on EJB projects for the cloud-native and replatform designs, and replacing
 * mapped text with AutomateRefactor. Each test writes its sources first, then runs the code under
 * test, then reads the generated files back as UTF-8 text and checks fragments of them.
 */
package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Java transformations from the program's start (Amaze3Run) and the steps they are made of.
 */
class JavaTransformationRulesTest {

	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards, so files written
	 * here do not carry over between tests.
	 */
	@TempDir
	Path temp;

	/**
	 * Creates any missing parent folders before writing, so tests can name deep source paths
	 * directly.
	 */
	static void write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	void eachPackageListsOnlyItsOwnFiles() throws IOException {
		write(temp.resolve("src/com/shop/order/OrderService.java"), "package com.shop.order;\n");
		write(temp.resolve("src/com/shop/customer/CustomerService.java"), "package com.shop.customer;\n");
		// The result for the order package is discarded; calling it first checks that an earlier
		// call for another package does not add its file to the customer set asserted below.
		AmazeFileUtilRpt.getAllFileUnderPackage(temp.toString(), "com.shop.order");
		Map<String, Set<String>> customer = AmazeFileUtilRpt.getAllFileUnderPackage(temp.toString(), "com.shop.customer");
		assertEquals(Set.of(temp.resolve("src/com/shop/customer/CustomerService.java").toString()), customer.get("com.shop.customer"));
	}

	@Test
	void replatformWithoutReportDataConvertsTheJavaFiles() throws IOException {
		// The generator writes under the working directory's output folder, not the temp
		// directory, so a nanosecond suffix keeps this run's folder from colliding with a leftover
		// one.
		String name = "plain" + System.nanoTime();
		write(temp.resolve(name + "/src/com/shop/Money.java"), "package com.shop;\n\npublic class Money {\n}\n");
		File out = new File(AmazeFileUtil.getCurrentDirectory(), "output/" + name);
		try {
			// The settings map is wrapped in a HashMap because Map.of returns an immutable map;
			// the two null arguments are the report data this test leaves out.
			new ReplatformGenerator().replatformProject(temp.resolve(name).toFile(), new HashMap<>(Map.of("Target Stack", "Java 17")), null, null);
			assertTrue(read(out.toPath().resolve("src/com/shop/Money.java")).contains("public class Money"));
		} finally {
			// Runs even when the generator or the assertion fails, so no generated folder is left
			// in the working directory.
			FileUtils.deleteDirectory(out);
			// and output when this test left it empty
			out.getParentFile().delete();
		}
	}

	@Test
	void aCmpBeanNamedLikeItsFieldsKeepsThem() throws Exception {
		Path root = temp.resolve("root");
		// Creates the project folder under root with these key=value settings, whose spaces inside
		// keys are escaped with a backslash.
		Path project = Amaze3Run.project(root, "ejbshop", "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=Rearchitect to Cloud Native on CaaS", "Target\\ Stack=Java 17");
		String ejb = "src/main/java/com/shop/ejb/";
		// An abstract CMP entity: its persistent fields exist only as abstract getter and setter
		// pairs, and the key field orderId starts with the bean name Order.
		write(project.resolve(ejb + "Order.java"), "package com.shop.ejb;\n\nimport javax.ejb.EntityBean;\nimport javax.ejb.EntityContext;\n\n"
				+ "public abstract class Order implements EntityBean {\n\n\tpublic abstract Integer getOrderId();\n"
				+ "\tpublic abstract void setOrderId(Integer orderId);\n\tpublic abstract String getBudget();\n"
				+ "\tpublic abstract void setBudget(String budget);\n\n\tpublic void setEntityContext(EntityContext ctx) {\n\t}\n}\n");
		write(project.resolve(ejb + "OrderLocalHome.java"), "package com.shop.ejb;\n\nimport javax.ejb.EJBLocalHome;\n\n"
				+ "public interface OrderLocalHome extends EJBLocalHome {\n}\n");
		write(project.resolve(ejb + "ShopServiceBean.java"), "package com.shop.ejb;\n\nimport javax.ejb.SessionBean;\nimport javax.ejb.SessionContext;\n"
				+ "import com.shop.ejb.OrderLocalHome;\n\npublic class ShopServiceBean implements SessionBean {\n\n"
				+ "\tpublic String placeOrder(String item) {\n\t\treturn \"ordered \" + item;\n\t}\n\n"
				+ "\tpublic void setSessionContext(SessionContext ctx) {\n\t}\n}\n");
		// The descriptor makes Order a container-managed entity with primary key orderId and CMP
		// fields orderId and budget, and ShopService a stateless session bean implemented by
		// ShopServiceBean.
		write(project.resolve("src/main/resources/META-INF/ejb-jar.xml"), "<?xml version=\"1.0\"?>\n<ejb-jar>\n  <enterprise-beans>\n    <session>\n"
				+ "      <ejb-name>ShopService</ejb-name>\n      <ejb-class>com.shop.ejb.ShopServiceBean</ejb-class>\n"
				+ "      <session-type>Stateless</session-type>\n    </session>\n    <entity>\n      <ejb-name>Order</ejb-name>\n"
				+ "      <local-home>com.shop.ejb.OrderLocalHome</local-home>\n      <ejb-class>com.shop.ejb.Order</ejb-class>\n"
				+ "      <persistence-type>Container</persistence-type>\n      <primkey-field>orderId</primkey-field>\n"
				+ "      <cmp-field><field-name>orderId</field-name></cmp-field>\n      <cmp-field><field-name>budget</field-name></cmp-field>\n"
				+ "    </entity>\n  </enterprise-beans>\n</ejb-jar>\n");
		Amaze3Run.run(root);
		// The entity is expected in a com.shop.domain package inside the folder named after the
		// session bean class, under the project's MacroServices output.
		String entity = read(root.resolve("output/MacroServices/ejbshop/ShopServiceBean/src/main/java/com/shop/domain/Order.java"));
		// the primary key's getter names the bean, and is still its field
		assertTrue(entity.contains("@Id\n@GeneratedValue(strategy = GenerationType.AUTO)\n@Column(name = \"orderId\")\nprivate Integer orderId;")
				&& entity.contains("public Integer getOrderId()"), entity);
		// The non-key CMP field becomes a plain private field with its declared String type.
		assertTrue(entity.contains("private String budget;"), entity);
	}

	@Test
	void replatformOfAProjectNamedWithJavaGivesTheUtilitiesTheirPackage() throws Exception {
		Path root = temp.resolve("root");
		// The expected packages below start with com.shop, which matches both the pom groupId and
		// the parent of the source package com.shop.ejb.
		Path project = Amaze3Run.project(root, "javashop", "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=Replatform AS IS on CaaS", "Target\\ Stack=Java 17", "targetEnvironment=AWS Cloud");
		write(project.resolve("pom.xml"), "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
				+ "<groupId>com.shop</groupId><artifactId>javashop</artifactId><version>1.0</version><packaging>war</packaging>\n</project>\n");
		write(project.resolve("src/main/java/com/shop/ejb/OrderService.java"), "package com.shop.ejb;\n\nimport javax.ejb.Stateless;\n\n"
				+ "@Stateless\npublic class OrderService {\n\n\tpublic String placeOrder(String item) {\n\t\treturn \"ordered \" + item;\n\t}\n}\n");
		Amaze3Run.run(root);
		// For the replatform design the output sits directly under output/ with the project name,
		// unlike the MacroServices layout of the cloud-native test.
		Path out = root.resolve("output/javashop/src/main/java/com/shop");
		assertTrue(read(out.resolve("dataSource/DataSourceConfig.java")).startsWith("package com.shop.dataSource;"));
		// The AWS utility class gets the same base package as the data source configuration.
		assertTrue(read(out.resolve("awsutil/S3FileIOUtil.java")).startsWith("package com.shop.awsutil;"));
	}

	@Test
	void aRefactorMapperReplacesItsKeyAsPlainText() throws IOException {
		Path source = temp.resolve("Client.java");
		write(source, "String url = \"http://shop.example.com\";\n");
		Path target = temp.resolve("out.java");
		// The first map sends each target path to its source file; the second maps text found in
		// the source to the text written in its place.
		new AutomateRefactor().refactor(new HashMap<>(Map.of(target.toString(), source.toFile())),
				new HashMap<>(Map.of("http://shop.example.com", "${shop.url}")));
		// The written line ends with the platform line separator even though the source line ended
		// with a newline character, so the expected text is built with System.lineSeparator().
		assertEquals("String url = \"${shop.url}\";" + System.lineSeparator(), read(target));
	}
}
