/*
 * Runs BuildAutomationReader's Java and C# entry points against a local package registry that
 * serves folders written under a shared temporary repository, and checks the library records each
 * call leaves in the caller's maps. The registry is filled and started once before all tests and
 * stopped after them, so every test sees the same versions. Project files are written per test
 * into a fresh folder. Results are read back from the maps passed in: libraries are keyed by
 * artifact or package id, and build files by absolute path.
 */
package com.valtavel.amaze.engine.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The assessment's library step with the stand-in registry running: a pom's dependencies and a
 * .csproj's packages get the latest versions found and an upgrade verdict.
 */
class BuildAutomationReaderTest {

	@TempDir
	static Path repo;

	/**
	 * An instance field, so JUnit gives each test its own folder and project files never meet
	 * between tests.
	 */
	@TempDir
	Path project;

	private static HttpServer server;

	@BeforeAll
	static void startRegistry() throws Exception {
		// Each version is a directory under maven/<group path>/<artifact>. 1.10.0 must win over
		// 1.9.5, which a plain string comparison would rank higher because '9' sorts after '1'.
		for (String version : new String[] { "1.2.0", "1.9.5", "1.10.0" }) {
			repo.resolve("maven/org/example/demo-lib").resolve(version).toFile().mkdirs();
		}
		// current-lib's newest is 2.0.0, the version the pom already uses, so its verdict is
		// expected to be Unlikely.
		for (String version : new String[] { "1.5.0", "2.0.0" }) {
			repo.resolve("maven/org/example/current-lib").resolve(version).toFile().mkdirs();
		}
		// A package folder plus its list of target frameworks. The C# test expects Likely for
		// Newtonsoft.Json and Unlikely for Desktop.Only, although both have a newer version than
		// the one referenced.
		RegistryStandIn.nugetPackage(repo, "Newtonsoft.Json", "13.0.3", ".NETStandard2.0");
		RegistryStandIn.nugetPackage(repo, "Desktop.Only", "4.8.0", ".NETFramework4.8");
		// Started after the folders exist; start also points the readers' static lookup URLs at
		// this server, so the lookups never reach a real registry.
		server = RegistryStandIn.start(repo);
	}

	@AfterAll
	static void stopRegistry() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	void pomDependenciesGetLatestVersionAndVerdict() throws Exception {
		File pom = project.resolve("pom.xml").toFile();
		// demo-lib's version comes through the ${demo.version} property, so the expected 1.9.5
		// shows the reference is resolved. unknown-lib has no folder in the repository.
		Files.writeString(pom.toPath(), String.join("\n",
				"<project>",
				"  <modelVersion>4.0.0</modelVersion>",
				"  <groupId>org.sample</groupId>",
				"  <artifactId>app</artifactId>",
				"  <version>1.0.0</version>",
				"  <properties>",
				"    <demo.version>1.9.5</demo.version>",
				"  </properties>",
				"  <dependencies>",
				"    <dependency>",
				"      <groupId>org.example</groupId>",
				"      <artifactId>demo-lib</artifactId>",
				"      <version>${demo.version}</version>",
				"    </dependency>",
				"    <dependency>",
				"      <groupId>org.example</groupId>",
				"      <artifactId>current-lib</artifactId>",
				"      <version>2.0.0</version>",
				"    </dependency>",
				"    <dependency>",
				"      <groupId>org.example</groupId>",
				"      <artifactId>unknown-lib</artifactId>",
				"      <version>1.0</version>",
				"    </dependency>",
				"  </dependencies>",
				"  <build>",
				"  </build>",
				"</project>"));
		Map<String, EachProgram> buildMap = new HashMap<>();
		Map<String, FrameworksLibrariesInfo> packageMap = new HashMap<>();
		// Only buildMap and packageMap are read back; the other maps are passed in empty.
		new BuildAutomationReader().getJavaBuildAutomationLevel(pom, new HashMap<>(), buildMap, packageMap, new HashMap<String, POMBuildInfo>());

		FrameworksLibrariesInfo demo = packageMap.get("demo-lib");
		assertEquals("1.9.5", demo.getLibraryVersion());
		assertEquals("1.10.0", demo.getNewVersion());
		// 1.9.5 is behind 1.10.0, giving Likely; current-lib at 2.0.0 equals the newest, giving
		// Unlikely.
		assertEquals("Likely", demo.getUpgradeRequir());
		assertEquals("Unlikely", packageMap.get("current-lib").getUpgradeRequir());
		// With no registry entry the dependency is still recorded, with no new version and the
		// verdict Unresolved.
		assertNull(packageMap.get("unknown-lib").getNewVersion());
		assertEquals("Unresolved", packageMap.get("unknown-lib").getUpgradeRequir());
		// The pom itself is listed as build automation under its absolute path.
		assertTrue(buildMap.containsKey(pom.getAbsolutePath()));
	}

	@Test
	void csprojPackagesGetLatestVersionAndVerdict() throws Exception {
		File dir = project.resolve("WebShop").toFile();
		dir.mkdirs();
		File csproj = new File(dir, "WebShop.csproj");
		Files.writeString(csproj.toPath(), String.join("\n",
				"<Project Sdk=\"Microsoft.NET.Sdk\">",
				"  <ItemGroup>",
				"    <PackageReference Include=\"Newtonsoft.Json\" Version=\"12.0.3\" />",
				"    <PackageReference Include=\"Desktop.Only\" Version=\"4.7.0\" />",
				"  </ItemGroup>",
				"</Project>"));
		Map<String, FrameworksLibrariesInfo> packageMap = new HashMap<>();
		new BuildAutomationReader().getCSharpBuildAutomationLevel(csproj, new HashMap<>(), new HashMap<>(), packageMap, ".NET 8.0", new HashMap<>(), false, false);

		FrameworksLibrariesInfo json = packageMap.get("Newtonsoft.Json");
		assertEquals("12.0.3", json.getLibraryVersion());
		assertEquals("13.0.3", json.getNewVersion());
		assertEquals("Likely", json.getUpgradeRequir());
		// The project name is expected to include the folder and file name WebShop.
		assertTrue(json.getProjectName().contains("WebShop"));
		assertEquals("Unlikely", packageMap.get("Desktop.Only").getUpgradeRequir());
	}

	@Test
	void solutionListingItsProjectsIsBuildAutomation() throws Exception {
		File sln = project.resolve("WebShop.sln").toFile();
		// The solution file itself is passed instead of a .csproj. Its single Project entry points
		// at WebShop\WebShop.csproj.
		Files.writeString(sln.toPath(), String.join("\n",
				"Microsoft Visual Studio Solution File, Format Version 12.00",
				"Project(\"{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}\") = \"WebShop\", \"WebShop\\WebShop.csproj\", \"{6A1E2C3D-0000-0000-0000-000000000001}\"",
				"EndProject"));
		Map<String, EachProgram> buildMap = new HashMap<>();
		new BuildAutomationReader().getCSharpBuildAutomationLevel(sln, new HashMap<>(), buildMap, new HashMap<>(), ".NET 8.0", new HashMap<>(), false, false);
		// As with the pom, the build file is recorded under its own absolute path.
		assertTrue(buildMap.containsKey(sln.getAbsolutePath()));
	}
}
