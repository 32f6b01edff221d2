/*
 * Tests CSProjFileWriter.generateCSProjFile. It fills a copy of the .csproj template from the
 * package references of a source project for a .NET 8.0 target, checking each package's frameworks
 * against the registry that RegistryStandIn serves. The registry is filled once for the class with
 * package versions for .NETFramework4.5 and net8.0. Each test copies the template from the lib
 * folder beside the working directory and passes the target stack and design in a session map. It
 * then reads the rewritten project and, where used, the list of packages that were not kept.
 */
package com.valtavel.amaze.engine.core.util.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valtavel.amaze.engine.reader.RegistryStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The NuGet status of the .NET transformation, with the stand-in registry running: the generated
 * .csproj keeps the packages that suit the target framework, and its .txt lists the others.
 */
class CSProjFileWriterTest {

	@TempDir
	static Path repo;

	@TempDir
	Path dir;

	private static HttpServer server;

	@BeforeAll
	static void startRegistry() throws Exception {
		// Newtonsoft.Json 12.0.3 targets only the old framework, while 13.0.3 also lists net8.0.
		// The writer is expected to move the reference to 13.0.3.
		RegistryStandIn.nugetPackage(repo, "Newtonsoft.Json", "12.0.3", ".NETFramework4.5");
		RegistryStandIn.nugetPackage(repo, "Newtonsoft.Json", "13.0.3", ".NETFramework4.5", "net8.0");
		// Microsoft.AspNet.Mvc has no version for net8.0, so it belongs in the .txt list rather
		// than in the project.
		RegistryStandIn.nugetPackage(repo, "Microsoft.AspNet.Mvc", "5.3.0", ".NETFramework4.5");
		// Asp.Versioning.Mvc 8.0.0 targets net8.0 only; the SDK-style test keeps it at its
		// version.
		RegistryStandIn.nugetPackage(repo, "Asp.Versioning.Mvc", "8.0.0", "net8.0");
		// Started after all packages are written, so every version above is available from the
		// first request.
		server = RegistryStandIn.start(repo);
	}

	@AfterAll
	static void stopRegistry() {
		server.stop(0);
	}

	@Test
	void keepsPackagesThatSuitTheTargetAndListsTheOthers() throws Exception {
		File source = dir.resolve("src/Shop.csproj").toFile();
		source.getParentFile().mkdirs();
		Files.writeString(source.toPath(), String.join("\n",
				"<Project ToolsVersion=\"15.0\">",
				"  <ItemGroup>",
				"    <PackageReference Include=\"Newtonsoft.Json\" Version=\"12.0.3\" />",
				"    <PackageReference Include=\"Microsoft.AspNet.Mvc\" Version=\"5.2.7\" />",
				"  </ItemGroup>",
				"</Project>"));
		File target = dir.resolve("out/Shop.csproj").toFile();
		target.getParentFile().mkdirs();
		// The template path is relative, so it resolves against the working directory;
		// lib/templates must lie one level above it.
		Files.copy(new File("../lib/templates/dotnetTemplate/Project.csproj.template").toPath(), target.toPath());
		File unsupported = dir.resolve("out/Shop.txt").toFile();
		HashMap<String, String> sessionStore = new HashMap<>();
		sessionStore.put("Target Stack", ".NET 8.0");
		sessionStore.put("targetDesign", "Revise Platform Technical Upgrade");

		// The target path is both the template being read and the file being written; the .txt of
		// unsupported packages is created at the given path.
		new CSProjFileWriter().generateCSProjFile(target.getAbsolutePath(), source, unsupported.getAbsolutePath(), sessionStore, ProjectType.WEB);

		String csproj = Files.readString(target.toPath());
		// The reference now carries 13.0.3 in place of the source's 12.0.3, the version that lists
		// net8.0.
		assertTrue(csproj.contains("<PackageReference Include=\"Newtonsoft.Json\" Version=\"13.0.3\" />"));
		assertFalse(csproj.contains("Microsoft.AspNet.Mvc"));
		String list = Files.readString(unsupported.toPath());
		// The dropped package is named in the list, and a package that was kept is not.
		assertTrue(list.contains("Microsoft.AspNet.Mvc"));
		assertFalse(list.contains("Newtonsoft.Json"));
	}

	@Test
	void anSdkStyleProjectGivesAWellFormedProject() throws Exception {
		File source = dir.resolve("src/Shop.csproj").toFile();
		source.getParentFile().mkdirs();
		Files.writeString(source.toPath(), String.join("\n",
				"<Project Sdk=\"Microsoft.NET.Sdk\">",
				"  <ItemGroup>",
				"    <Compile Remove=\"Legacy\\**\" />",
				"  </ItemGroup>",
				"  <ItemGroup>",
				"    <PackageReference Include=\"Asp.Versioning.Mvc\" Version=\"8.0.0\" />",
				"    <ProjectReference Include=\"..\\Shop.Data\\Shop.Data.csproj\" />",
				"  </ItemGroup>",
				"</Project>"));
		File target = dir.resolve("out/Shop.csproj").toFile();
		target.getParentFile().mkdirs();
		Files.copy(new File("../lib/templates/dotnetTemplate/Project.csproj.template").toPath(), target.toPath());
		HashMap<String, String> sessionStore = new HashMap<>();
		sessionStore.put("Target Stack", ".NET 8.0");
		sessionStore.put("targetDesign", "Revise Platform Technical Upgrade");

		new CSProjFileWriter().generateCSProjFile(target.getAbsolutePath(), source, dir.resolve("out/Shop.txt").toString(), sessionStore, ProjectType.WEB);

		// The self-closing reference stays well-formed, the Compile Remove group is no child of
		// the reference group, and the package whose name holds "Version" keeps its name.
		String csproj = Files.readString(target.toPath());
		// Parsing throws on output that is not well-formed XML, so reaching the XPath checks
		// already shows that the self-closing ProjectReference survived intact.
		Object project = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(target);
		XPath xpath = XPathFactory.newInstance().newXPath();
		// XPath count yields a number that evaluate returns as text, hence the string "0". A
		// nested ItemGroup would count as 1 or more.
		assertEquals("0", xpath.evaluate("count(//ItemGroup/ItemGroup)", project), csproj);
		// The Java literal "\\" is a single backslash, so the predicate matches the Remove value
		// Legacy\** exactly as the source wrote it.
		assertEquals("1", xpath.evaluate("count(/Project/ItemGroup/Compile[@Remove='Legacy\\**'])", project), csproj);
		assertTrue(csproj.contains("<PackageReference Include=\"Asp.Versioning.Mvc\" Version=\"8.0.0\" />"), csproj);
	}
}
