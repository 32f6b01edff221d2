/*
 * Checks three rewriting rules one call at a time, using inputs built in a JUnit temp directory.
 * The first rule rewrites a .csproj starting from the shared project template. The second replaces
 * usings and type names line by line from a Properties map. The third converts controllers with
 * CSFileUpgrader.generate and with RestControllerGenerator. The csproj tests take their source
 * projects and session choices from DotNetSample, then read back both the rewritten file and the
 * ProjectType that the writer records in the session map. Only the last test writes outside the
 * temp directory, so it removes that output itself.
 */
package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.CSProjFileWriter;
import com.valtavel.amaze.engine.core.util.writer.ProjectType;
import com.valtavel.amaze.engine.core.util.writer.dotnet.RestControllerGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the .NET jobs rest on: rewriting a .NET Framework .csproj from the template, replacing
 * usings by the keyword file, and turning a Web API controller into an ASP.NET Core one.
 */
class DotNetRulesTest {

	/**
	 * JUnit fills this with a new empty directory for each test, so fixed names such as out/ or
	 * ProductsController.cs cannot collide between tests.
	 */
	@TempDir
	Path dir;

	/**
	 * Copies the template to out/<source csproj name> and has CSProjFileWriter fill that copy in
	 * place from the source project, so the returned file is the result; the third argument is the
	 * same path with .csproj replaced by .txt, e.g. out/ShopApp.Web.txt.
	 */
	private File rewrite(File sourceCsproj, HashMap<String, String> sessionStore, ProjectType projectType) throws IOException {
		File target = dir.resolve("out").resolve(sourceCsproj.getName()).toFile();
		target.getParentFile().mkdirs();
		// The template path is relative to the working directory, so the test must run from a
		// folder that has lib as a sibling; Files.copy throws if the target already exists, so
		// each call needs a target not written before.
		Files.copy(new File("../lib/templates/dotnetTemplate/Project.csproj.template").toPath(), target.toPath());
		new CSProjFileWriter().generateCSProjFile(target.getAbsolutePath(), sourceCsproj,
				target.getAbsolutePath().replace(".csproj", ".txt"), sessionStore, projectType);
		return target;
	}

	@Test
	void csprojOfAServiceBecomesAnSdkWebProject() throws IOException {
		DotNetSample sample = new DotNetSample(dir, "Shop");
		// A file the source project does not compile.
		Files.writeString(new File(sample.webCsproj.getParentFile(), "Legacy.cs").toPath(), "class Legacy {}");
		// Under this design generate.macro.monolith is false, and the asserted references point
		// into a Common folder rather than to the sibling project.
		HashMap<String, String> sessionStore = DotNetSample.sessionStore("Rearchitect to Cloud Native on CaaS");
		String csproj = Files.readString(rewrite(sample.webCsproj, sessionStore, ProjectType.MAIN).toPath());

		assertTrue(csproj.startsWith("<Project Sdk=\"Microsoft.NET.Sdk.Web\">"));
		assertTrue(csproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		assertFalse(csproj.contains("<OutputType>Library</OutputType>"));
		assertTrue(csproj.contains("<AssemblyName>ShopApp.Web</AssemblyName>"));
		// Legacy.cs sits in the project folder but is not among the source's Compile items, and an
		// SDK project compiles every .cs file unless told otherwise, so the rewrite must exclude
		// it.
		assertTrue(csproj.contains("<Compile Remove=\"Legacy.cs\" />"));
		assertTrue(csproj.contains("<ProjectReference Include=\"..\\Common\\ShopApp.Data\\ShopApp.Data.csproj\"/>"));
		assertTrue(csproj.contains("<ProjectReference Include=\"..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj\" />"));
		// No $$ may remain anywhere in the rewritten project.
		assertFalse(csproj.contains("$$"));
		// The writer records the kind of project it produced in the session map: WEB here,
		// REFERENCE for the library below.
		assertEquals("WEB", sessionStore.get("ProjectType"));
	}

	@Test
	void csprojOfALibraryStaysALibraryAsIs() throws IOException {
		DotNetSample sample = new DotNetSample(dir, "Shop");
		HashMap<String, String> sessionStore = DotNetSample.sessionStore("AS IS");
		// AS IS gives monolith false from sessionStore, so the test sets it by hand, and it
		// replaces the target stack so that .NET Core 3.1 must map to the netcoreapp3.1 moniker.
		sessionStore.put("generate.macro.monolith", "true");
		sessionStore.put("Target Stack", ".NET Core 3.1");
		String csproj = Files.readString(rewrite(sample.dataCsproj, sessionStore, ProjectType.MAIN).toPath());

		assertTrue(csproj.startsWith("<Project Sdk=\"Microsoft.NET.Sdk\">"));
		assertTrue(csproj.contains("<TargetFramework>netcoreapp3.1</TargetFramework>"));
		// Unlike the web project, the library keeps OutputType Library.
		assertTrue(csproj.contains("<OutputType>Library</OutputType>"));
		assertTrue(csproj.contains("..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj"));
		assertEquals("REFERENCE", sessionStore.get("ProjectType"));
	}

	@Test
	void usingsAreReplacedByTheKeywordFile() {
		Properties keys = new Properties();
		// An empty value drops the using line, and a value with semicolons splits into one using
		// line per name.
		keys.put("System.Web.Http", "Microsoft.AspNetCore.Mvc");
		keys.put("System.Web.Optimization", "");
		keys.put("System.Data.Entity", "Microsoft.EntityFrameworkCore;Microsoft.EntityFrameworkCore.Metadata");
		keys.put("ApiController", "ControllerBase");
		// keyList is the order in which the keys are tried; it comes from a Set with no defined
		// order, so the asserted results must not depend on that order.
		List<String> keyList = new ArrayList<>(keys.stringPropertyNames());
		CSFileUpgrader upgrader = new CSFileUpgrader();

		assertEquals("using Microsoft.AspNetCore.Mvc;", upgrader.updateLibrary("using System.Web.Http;", keys, keyList));
		// Whitespace before the semicolon survives the replacement.
		assertEquals("using Microsoft.AspNetCore.Mvc ;", upgrader.updateLibrary("using System.Web.Http ;", keys, keyList));
		assertEquals("", upgrader.updateLibrary("using System.Web.Optimization;", keys, keyList));
		// Each name of a split value becomes its own line ending in \n, so the result ends with a
		// line break.
		assertEquals("using Microsoft.EntityFrameworkCore;\nusing Microsoft.EntityFrameworkCore.Metadata;\n",
				upgrader.updateLibrary("using System.Data.Entity;", keys, keyList));
		// A commented-out using line is left untouched, and a using with no key stays as it is.
		assertEquals("//using System.Web.Http;", upgrader.updateLibrary("//using System.Web.Http;", keys, keyList));
		assertEquals("using System.Linq;", upgrader.updateLibrary("using System.Linq;", keys, keyList));
		// Keys apply beyond using lines: the base type ApiController becomes ControllerBase.
		assertEquals("public class ShopController : ControllerBase",
				upgrader.updateLibrary("public class ShopController : ApiController", keys, keyList));
		// Keys are whole names: System.Web.Http is not replaced inside System.Web.HttpApplication.
		assertEquals("public class MvcApplication : System.Web.HttpApplication",
				upgrader.updateLibrary("public class MvcApplication : System.Web.HttpApplication", keys, keyList));
	}

	@Test
	void webApiControllerGetsRouteAndVerbs() throws IOException {
		DotNetSample sample = new DotNetSample(dir, "Shop");
		Properties keys = new Properties();
		keys.put("System.Web.Http", "Microsoft.AspNetCore.Mvc");
		keys.put("ApiController", "ControllerBase");
		File out = dir.resolve("ProductsController.cs").toFile();
		// generate reads the sample's ProductsController and writes the upgraded controller to
		// out.
		new CSFileUpgrader().generate(sample.controller, out, keys, new ArrayList<>(keys.stringPropertyNames()));
		String controller = Files.readString(out.toPath());

		assertTrue(controller.contains("using Microsoft.AspNetCore.Mvc;"));
		// The route is the class name without Controller, in lower case (ProductsController gives
		// products); the output uses the platform line separator, which is why
		// System.lineSeparator appears in the expected text.
		assertTrue(controller.contains("[Route(\"products\")]" + System.lineSeparator() + "    public class ProductsController : ControllerBase"));
		// The verb comes from the action name: GetProducts gets HttpGet, and AddProduct gets
		// HttpPost.
		assertTrue(controller.contains("[HttpGet]" + System.lineSeparator() + "        public IEnumerable<Product> GetProducts()"));
		assertTrue(controller.contains("[HttpPost]" + System.lineSeparator() + "        public void AddProduct(Product product)"));

		// A controller that has its own route keeps it.
		File routed = dir.resolve("OrdersController.cs").toFile();
		// This file uses \n line ends, unlike the sample's \r\n.
		Files.writeString(routed.toPath(), "[Route(\"api/orders\")]\npublic class OrdersController : ApiController\n{\n}\n");
		File routedOut = dir.resolve("out-OrdersController.cs").toFile();
		new CSFileUpgrader().generate(routed, routedOut, keys, new ArrayList<>(keys.stringPropertyNames()));
		String routedController = Files.readString(routedOut.toPath());
		assertFalse(routedController.contains("[Route(\"orders\")]"));
		assertTrue(routedController.contains("[Route(\"api/orders\")]"));
	}

	@Test
	void aControllerFromAPageRoutesByItsControllerToken() throws IOException {
		// The page's button names btnFind_Click as its handler, and the code-behind holds that
		// handler with a SQL string.
		Files.writeString(dir.resolve("Orders.aspx"), "<asp:Button ID=\"btnFind\" runat=\"server\" onclick=\"btnFind_Click\" />\n");
		Files.writeString(dir.resolve("Orders.aspx.cs"), "public partial class Orders : Page\n{\n"
				+ "    protected void btnFind_Click(object sender, EventArgs e)\n    {\n"
				+ "        string sql = \"SELECT Id FROM Orders\";\n    }\n}\n");
		// nanoTime keeps the project name unique, because the output lands in a shared folder
		// under the current directory, not in the temp directory.
		String project = "Shop" + System.nanoTime();
		// The controller is then looked for not under the given target path but under the current
		// directory's output/MacroServices/<project>.
		new RestControllerGenerator().generateController(dir.resolve("Orders.aspx.cs").toFile(), dir.resolve(project).toFile(), new HashMap<>(), "OrdersService");
		File out = new File(AmazeFileUtil.getCurrentDirectory(), "output/MacroServices/" + project);
		try {
			String controller = Files.readString(new File(out, "OrdersService/Controller/OrdersController.cs").toPath());
			// Passing the controller text as the message shows it when the check fails; the route
			// uses the [controller] token instead of a fixed name.
			assertTrue(controller.contains("[Route(\"api/[controller]\")]"), controller);
		} finally {
			// The finally block removes the output even when the assertion fails.
			FileUtils.deleteDirectory(out);
			// and output when this test left it empty
			out.getParentFile().delete();
			// File.delete fails on a directory that still has entries, so these two calls remove
			// MacroServices and output only when nothing else is left in them.
			out.getParentFile().getParentFile().delete();
		}
	}
}
