package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Java transformations from the program's start (Amaze3Run) and the steps they are made of.
 */
class JavaTransformationRulesTest {

	@TempDir
	Path temp;

	static void write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	void replatformOfAProjectNamedWithJavaGivesTheUtilitiesTheirPackage() throws Exception {
		Path root = temp.resolve("root");
		Path project = Amaze3Run.project(root, "javashop", "Source\\ Stack=JAVA", "SelectedTechnology=Java",
				"targetDesign=Replatform AS IS on CaaS", "Target\\ Stack=Java 17", "targetEnvironment=AWS Cloud");
		write(project.resolve("pom.xml"), "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
				+ "<groupId>com.shop</groupId><artifactId>javashop</artifactId><version>1.0</version><packaging>war</packaging>\n</project>\n");
		write(project.resolve("src/main/java/com/shop/ejb/OrderService.java"), "package com.shop.ejb;\n\nimport javax.ejb.Stateless;\n\n"
				+ "@Stateless\npublic class OrderService {\n\n\tpublic String placeOrder(String item) {\n\t\treturn \"ordered \" + item;\n\t}\n}\n");
		Amaze3Run.run(root);
		Path out = root.resolve("output/javashop/src/main/java/com/shop");
		assertTrue(read(out.resolve("dataSource/DataSourceConfig.java")).startsWith("package com.shop.dataSource;"));
		assertTrue(read(out.resolve("awsutil/S3FileIOUtil.java")).startsWith("package com.shop.awsutil;"));
	}
}
