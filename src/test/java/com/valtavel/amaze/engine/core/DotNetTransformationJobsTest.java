/*
 * Runs the whole transformation program on a new copy of the DotNetSample solution for each test
 * and checks the files it writes. run writes a configuration naming the source and target stacks
 * and the design, lays the sample and any replacement files into the project, starts Amaze3Run and
 * returns the output folder. read, assertWebReferencesResolve and assertSolutionProjectsResolve
 * then check single files, the web project's references and the shared-project paths of every
 * solution written. The tests differ in the design string and in the extra or replaced source
 * files they pass, and each asserts what its design should produce: an upgraded copy of the
 * solution, a replatformed web app with start-up code, or services split out of the controllers
 * with clients, tests and deployment files.
 */
package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The .NET transformations (as is, replatform or revise, microservices) of a small .NET Framework solution from the
 * program's start (Amaze3Run): the assessment, then ProjectAnalyzer with the design given in
 * config.properties. The output goes to output/&lt;project&gt; under the temp root.
 */
class DotNetTransformationJobsTest {

	/**
	 * JUnit gives each test a new empty directory, so no run sees output from an earlier one.
	 */
	@TempDir
	Path input;

	/** files: pairs of a path in the project and its content, written over the sample. */
	private File run(String projectName, String targetDesign, String... files) throws Exception {
		Path root = input.resolve("root");
		// The settings are properties lines, where the backslash escapes the space inside a key
		// such as Source Stack; the returned path is the project folder the program will read.
		Path project = Amaze3Run.project(root, projectName, "Source\\ Stack=.Net", "SelectedTechnology=.Net",
				"Target\\ Stack=.NET 8.0", "targetDesign=" + targetDesign, "targetEnvironment=Azure Cloud",
				"targetAppServer=Kestrel");
		// The sample goes under the project's parent with the project's name, and the pairs below
		// resolve against project, so a pair such as ShopApp.Web/Global.asax.cs replaces the
		// sample's file while a new path adds one.
		new DotNetSample(project.getParent(), projectName);
		// Steps by two over path and content; an odd number of arguments would fail on files[i +
		// 1] with ArrayIndexOutOfBoundsException.
		for (int i = 0; i < files.length; i += 2) {
			// Creates the folder of a new file such as Models/ShopContext.cs, which the sample
			// lacks.
			Files.createDirectories(project.resolve(files[i]).getParent());
			Files.writeString(project.resolve(files[i]), files[i + 1]);
		}
		Amaze3Run.run(root);
		// The output of the project is expected under root at output/<projectName>.
		return root.resolve("output/" + projectName).toFile();
	}

	private static String read(File dir, String relativePath) throws IOException {
		File file = new File(dir, relativePath);
		// Fails with the absent path before reading, so a file the job did not write shows as an
		// assertion failure rather than an IOException.
		assertTrue(file.isFile(), "missing " + file);
		return Files.readString(file.toPath());
	}

	/** Each ProjectReference of the web project names a project the job wrote. */
	private static void assertWebReferencesResolve(File out) throws IOException {
		File webProject = new File(out, "Web/ShopApp.Web");
		// Captures each Include value, e.g.
		// ..\Common\Infrastructure.Layer\Infrastructure.Common.csproj.
		Matcher include = Pattern.compile("<ProjectReference Include=\"([^\"]+)\"").matcher(read(webProject, "ShopApp.Web.csproj"));
		int references = 0;
		// The counter advances once per match, so after the loop it holds the number of references
		// found.
		for (; include.find(); references++) {
			// Backslashes become slashes so the relative path resolves against the web project
			// folder on any platform.
			assertTrue(new File(webProject, include.group(1).replace('\\', '/')).isFile(), include.group(1));
		}
		// Exactly two references must be present, so one left out fails even when each present one
		// resolves.
		assertEquals(2, references);
	}

	/** Each shared (Common) project path of each .sln the job wrote names a project the job wrote. */
	private static void assertSolutionProjectsResolve(File out, int expected) throws IOException {
		// The count runs across all .sln files together, so expected is the total over the root
		// solution and the service solutions.
		int projects = 0;
		// try-with-resources closes the stream, which holds directory handles open while walking.
		try (Stream<Path> files = Files.walk(out.toPath())) {
			for (Path sln : files.filter(file -> file.toString().endsWith(".sln")).toList()) {
				// Matches a quoted path that has a Common folder followed by a backslash and ends
				// in .csproj; the Java text \\\\ is one literal backslash in the pattern.
				Matcher path = Pattern.compile("\"([^\"]*Common\\\\[^\"]+\\.csproj)\"").matcher(Files.readString(sln));
				for (; path.find(); projects++) {
					// resolveSibling resolves the path against the folder that holds the .sln.
					assertTrue(sln.resolveSibling(path.group(1).replace('\\', '/')).toFile().isFile(), sln + ": " + path.group(1));
				}
			}
		}
		assertEquals(expected, projects);
	}

	@Test
	void asIsMovesTheSolutionToTheTargetFramework() throws Exception {
		// AS IS keeps the solution layout at the output root: the projects keep their folders and
		// the .sln keeps its paths.
		File out = run("ShopAsIs", "AS IS");

		assertTrue(read(out, "ShopApp.sln").contains("ShopApp.Web\\ShopApp.Web.csproj"));
		String webCsproj = read(out, "ShopApp.Web/ShopApp.Web.csproj");
		assertTrue(webCsproj.contains("<Project Sdk=\"Microsoft.NET.Sdk.Web\">"));
		assertTrue(webCsproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		// The web project keeps its reference to the sibling data project and gains one to the
		// shared infrastructure project.
		assertTrue(webCsproj.contains("..\\ShopApp.Data\\ShopApp.Data.csproj"));
		assertTrue(webCsproj.contains("..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj"));
		assertTrue(read(out, "ShopApp.Data/ShopApp.Data.csproj").contains("<Project Sdk=\"Microsoft.NET.Sdk\">"));
		String controller = read(out, "ShopApp.Web/Controllers/ProductsController.cs");
		assertTrue(controller.contains("using Microsoft.AspNetCore.Mvc;"));
		assertTrue(controller.contains("[Route(\"products\")]"));
		assertTrue(controller.contains(": ControllerBase"));
		// The Web.config connection string moves into appsettings.json, and Web.config itself is
		// not copied.
		assertTrue(read(out, "ShopApp.Web/appsettings.json").contains("Server=localhost;Database=Shop"));
		assertTrue(read(out, "Common/Infrastructure.Layer/Infrastructure.Common.csproj").contains("net8.0"));
		assertFalse(new File(out, "ShopApp.Web/Web.config").exists());
		// A key that is a prefix of a longer name (System.Web.Http) is not replaced inside it.
		assertTrue(read(out, "ShopApp.Web/Global.asax.cs").contains("public class MvcApplication : System.Web.HttpApplication"));
	}

	@Test
	void replatformAddsProgramAndSettings() throws Exception {
		File out = run("ShopReplatform", "Replatform AS IS on CaaS");

		String webCsproj = read(out, "ShopApp.Web/ShopApp.Web.csproj");
		assertTrue(webCsproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		// Program.cs takes the web project's namespace and keeps no $$.
		String program = read(out, "ShopApp.Web/Program.cs");
		assertTrue(program.contains("namespace ShopApp.Web"));
		assertFalse(program.contains("$$"));
		String startup = read(out, "ShopApp.Web/Startup.cs");
		assertTrue(startup.contains("AddControllersWithViews"));
		// The Startup calls the routes and the start-up middleware migrated from RouteConfig.cs and Global.asax.cs.
		assertTrue(startup.contains("t.Name == \"RouteConfig\")") && startup.contains("GetMethod(\"RegisterRoutes\")?.Invoke(null, new object[] { app })"));
		assertTrue(read(out, "ShopApp.Web/App_Start/RouteConfig.cs").contains("public static void RegisterRoutes(this IApplicationBuilder app)"));
		// The generated Startup finds both by name through reflection, so the expected text
		// includes the exact name comparison and the GetMethod call.
		assertTrue(startup.contains("t.Name == \"GlobalMiddlewareExtensions\")") && startup.contains("GetMethod(\"UseApplicationStartMiddleware\")"));
		assertTrue(read(out, "ShopApp.Web/GlobalMiddleware.cs").contains("IApplicationBuilder UseApplicationStartMiddleware(this IApplicationBuilder builder)"));
		assertFalse(webCsproj.contains("<OutputType>Library</OutputType>"));
		// A wwwroot folder is created even though the sample has no static files.
		assertTrue(new File(out, "ShopApp.Web/wwwroot").isDirectory());
		assertTrue(read(out, "ShopApp.Web/appsettings.json").contains("Demo Shop"));
		assertTrue(read(out, "ShopApp.sln").contains("ShopApp.Data"));
		assertTrue(new File(out, "Common/Infrastructure.Layer/Infrastructure.Common.csproj").isFile());
		assertTrue(new File(out, "Azure-Terraform/main.tf").isFile());
	}

	@Test
	void replatformMigratesEachGlobalHandlerAndBundle() throws Exception {
		// Replaces Global.asax.cs with one that has two handlers taking sender and event
		// arguments, and adds a BundleConfig whose Include call spans two lines.
		File out = run("ShopGlobalReplatform", "Replatform AS IS on CaaS",
				"ShopApp.Web/Global.asax.cs", String.join("\r\n",
						"using System;",
						"using System.Web.Mvc;",
						"using System.Web.Routing;",
						"",
						"namespace ShopApp.Web",
						"{",
						"    public class MvcApplication : System.Web.HttpApplication",
						"    {",
						"        protected void Application_Start()",
						"        {",
						"            RouteConfig.RegisterRoutes(RouteTable.Routes);",
						"        }",
						"",
						"        protected void Session_Start(object sender, EventArgs e)",
						"        {",
						"            Console.WriteLine(\"session\");",
						"        }",
						"",
						"        protected void Application_Error(object sender, EventArgs e)",
						"        {",
						"            Console.WriteLine(\"error\");",
						"        }",
						"    }",
						"}", ""),
				"ShopApp.Web/App_Start/BundleConfig.cs", String.join("\r\n",
						"using System.Web.Optimization;",
						"",
						"namespace ShopApp.Web",
						"{",
						"    public class BundleConfig",
						"    {",
						"        public static void RegisterBundles(BundleCollection bundles)",
						"        {",
						"            bundles.Add(new ScriptBundle(\"~/bundles/site\").Include(\"~/Scripts/site.js\",",
						"                        \"~/Scripts/cart.js\"));",
						"        }",
						"    }",
						"}", ""));

		// Each handler with parameters gets its own middleware, named after the handler.
		String middleware = read(out, "ShopApp.Web/GlobalMiddleware.cs");
		assertTrue(middleware.contains("public class SessionStartMiddleware"), middleware);
		assertTrue(middleware.contains("public class ApplicationErrorMiddleware"), middleware);
		assertTrue(middleware.contains("UseMiddleware<SessionStartMiddleware>") && middleware.contains("UseMiddleware<ApplicationErrorMiddleware>"), middleware);
		// A bundle whose first line already names an input lists each input once.
		String bundles = read(out, "ShopApp.Web/bundleconfig.json");
		// The bundle path ~/bundles/site of a ScriptBundle becomes wwwroot/js/site.js.
		assertTrue(bundles.contains("\"outputFileName\": \"wwwroot/js/site.js\""), bundles);
		// Inputs lose their leading ~/, e.g. ~/Scripts/site.js becomes Scripts/site.js; the space
		// before the comma is the generated format.
		assertTrue(bundles.contains("\"Scripts/site.js\" ,") && bundles.contains("\"Scripts/cart.js\""), bundles);
		assertFalse(bundles.contains("bundles.Add"), bundles);
	}

	@Test
	void rearchitectSplitsIntoServices() throws Exception {
		// Each controller and service goes into a project of its own under MicroServices:
		// ProductsController gives ProductsService, while OrderService keeps its name.
		File out = run("ShopMicro", "Rearchitect to Cloud Native on CaaS");

		// Path prefix of the API project split from ProductsController.
		String api = "MicroServices/ProductsService/ProductsService.API/";
		String apiCsproj = read(out, api + "ProductsService.API.csproj");
		assertTrue(apiCsproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		assertTrue(apiCsproj.contains("..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj"));
		String program = read(out, api + "Program.cs");
		assertTrue(program.contains("namespace ProductsService.API"));
		assertFalse(program.contains("$$"));
		assertTrue(read(out, api + "appsettings.json").contains("ShopDb"));
		// Each service gets launch settings naming its API project, a Dockerfile on the 8.0
		// runtime image, and a deployment.yml under Pipeline/AKS.
		assertTrue(read(out, api + "Properties/launchSettings.json").contains("ProductsService.API"));
		assertTrue(read(out, api + "Dockerfile").contains("aspnet:8.0"));
		assertTrue(new File(out, api + "Pipeline/AKS/deployment.yml").isFile());
		assertTrue(new File(out, "MicroServices/ProductsService/ProductsService.API.sln").isFile());
		assertTrue(new File(out, "MicroServices/ProductsService/ProductsService.API.UnitTests/ProductsService.API.UnitTests.csproj").isFile());
		assertTrue(new File(out, "MicroServices/OrderService/OrderService.API/OrderService.API.csproj").isFile());
		// The root solution is named after the project and lists the service API projects.
		String rootSln = read(out, "ShopMicro.sln");
		assertTrue(rootSln.contains("ProductsService.API.csproj"));
		assertTrue(rootSln.contains("OrderService.API.csproj"));
		assertTrue(new File(out, "Azure-Terraform/main.tf").isFile());

		// The MVC actions return calls; the web's REST client keeps their IActionResult, and the
		// web controller returns it as IActionResult too; the client reads the service URL key
		// that the web appsettings hold; the client and the generated tests call the controller's
		// route with its parameter and without its constraint; the web references and the Common
		// projects of the solutions resolve.
		String home = read(out, "MicroServices/HomeService/HomeService.API/Controller/HomeController.cs");
		// View(model) becomes Ok(model), and RedirectToAction becomes Ok().
		assertTrue(home.contains("return Ok(new Product { Id = 1, Name = \"Pen\" });"));
		assertTrue(home.contains("return Ok();"));
		assertTrue(read(out, "Web/ShopApp.Web/Services/IHomeService.cs").contains("IActionResult Index();"));
		String webHome = read(out, "Web/ShopApp.Web/Controllers/HomeController.cs");
		assertTrue(webHome.contains("public IActionResult Index()") && webHome.contains("public IActionResult AddVisit(int id)"));
		String productsClient = read(out, "Web/ShopApp.Web/Services/ProductsService.cs");
		assertTrue(productsClient.contains("configuration[\"ProductsServiceUrl\"]"));
		// The client joins the base URL read from ProductsServiceUrl, the controller name, the
		// lower-case action name and the id: /Products/getproduct/ followed by the id.
		assertTrue(productsClient.contains("GetAsync(_ProductsUrl+\"/Products/getproduct/\"+id)"));
		// The web settings hold that key, with a local address.
		assertTrue(read(out, "Web/ShopApp.Web/appsettings.json").contains("\"ProductsServiceUrl\": \"http://localhost:5000\","));
		// %s takes the kind of test project, e.g. Functional or Performance.
		String tests = "MicroServices/ProductsService/ProductsService.API.%sTests/Controller/ProductsControllerTest.cs";
		assertTrue(read(out, String.format(tests, "Functional")).contains("GetAsync(\"/Products/getproduct/\"+id);"));
		assertTrue(read(out, String.format(tests, "Performance")).contains("GetAsync(\"/Products/getproduct/\"+id);"));
		assertWebReferencesResolve(out);
		// Eight Common paths in total across the solutions, against five in the refactor test.
		assertSolutionProjectsResolve(out, 8);
		// The web Program calls the routes and the start-up middleware migrated from RouteConfig.cs and Global.asax.cs.
		String webProgram = read(out, "Web/ShopApp.Web/Program.cs");
		assertTrue(webProgram.contains("t.Name == \"RouteConfig\")") && webProgram.contains("GetMethod(\"RegisterRoutes\")?.Invoke(null, new object[] { app })"));
		assertTrue(read(out, "Web/ShopApp.Web/App_Start/RouteConfig.cs").contains("public static void RegisterRoutes(this IApplicationBuilder app)"));
		assertTrue(webProgram.contains("GetMethod(\"UseApplicationStartMiddleware\")?.Invoke(null, new object[] { app })"));
		// Kestrel: both Programs import the ConfigureKestrel extension's namespace, and the web's
		// settings hold the limits its Program reads, as the service's do.
		for (String kestrelProgram : new String[] { program, webProgram }) {
			assertTrue(kestrelProgram.contains("using Microsoft.AspNetCore.Hosting;") && kestrelProgram.contains("builder.WebHost.ConfigureKestrel("));
		}
		for (String settings : new String[] { api + "appsettings.json", "Web/ShopApp.Web/appsettings.json" }) {
			// Removing all whitespace makes the check independent of the JSON layout:
			// "MaxRequestBodySize": 30000000, becomes "MaxRequestBodySize":30000000,.
			String json = read(out, settings).replaceAll("\\s", "");
			assertTrue(json.contains("\"MaxRequestBodySize\":30000000,") && json.contains("\"MaxRequestBufferSize\":1048576"), settings);
		}
	}

	@Test
	void replatformRewritesOnlyTheMessageQueueCalls() throws Exception {
		// config.properties names a message broker (Kafka).
		File out = run("ShopQueue", "Replatform AS IS on CaaS",
				"ShopApp.Web/Services/Mailer.cs", String.join("\n",
						"using System.Net.Mail;",
						"namespace ShopApp.Web.Services",
						"{",
						"    public class Mailer",
						"    {",
						"        public void Notify(SmtpClient client, MailMessage message)",
						"        {",
						"            client.Send(message);",
						"        }",
						"    }",
						"}", ""),
				"ShopApp.Web/Services/OrderQueue.cs", String.join("\n",
						"using System.Messaging;",
						"namespace ShopApp.Web.Services",
						"{",
						"    public class OrderQueue",
						"    {",
						"        private MessageQueue queue = new MessageQueue(@\".\\private$\\orders\");",
						"        public void Enqueue(string order)",
						"        {",
						"            queue.Send(order);",
						"        }",
						"    }",
						"}", ""));

		// A Send call on anything but the queue is left as it is, and the class gets no event bus.
		String mailer = read(out, "ShopApp.Web/Services/Mailer.cs");
		assertTrue(mailer.contains("            client.Send(message);"));
		assertFalse(mailer.contains("IEventBus"));
		// The queue's Send publishes on the event bus field that the injected constructor sets.
		String queue = read(out, "ShopApp.Web/Services/OrderQueue.cs");
		// The queue's Send becomes a Publish on the injected event bus with the same argument; the
		// spacing asserted is the generated form.
		assertTrue(queue.contains("            _eventBus.Publish(order);"));
		assertTrue(queue.contains("readonly IEventBus _eventBus ;") && queue.contains("_eventBus=eventbus;"));
		// No trace of the MessageQueue type remains, neither the field nor its construction.
		assertFalse(queue.contains("MessageQueue"));
	}

	@Test
	void rearchitectKeepsActionAttributesAndMigratesAsmx() throws Exception {
		// HomeController is replaced with one whose namespace line opens its brace, whose class
		// has its own route and whose second action carries a role check; an asmx web service with
		// a multi-line script attribute is added.
		File out = run("ShopAttributes", "Rearchitect to Cloud Native on CaaS",
				"ShopApp.Web/Controllers/HomeController.cs", String.join("\n",
						"using System.Web.Mvc;",
						"using ShopApp.Data;",
						"",
						"namespace ShopApp.Web.Controllers {",
						"    [Route(\"home\")]",
						"    public class HomeController : Controller",
						"    {",
						"        public ActionResult Index()",
						"        {",
						"            return View(new Product { Id = 1, Name = \"Pen\" });",
						"        }",
						"",
						"        [Authorize(Roles = \"Admin\")]",
						"        public ActionResult AddVisit(int id)",
						"        {",
						"            return RedirectToAction(\"Index\");",
						"        }",
						"    }",
						"}", ""),
				"ShopApp.Web/Services/Catalog.asmx",
				"<%@ WebService Language=\"C#\" CodeBehind=\"Catalog.asmx.cs\" Class=\"ShopApp.Web.Services.Catalog\" %>\n",
				"ShopApp.Web/Services/Catalog.asmx.cs", String.join("\n",
						"using System.Web.Services;",
						"",
						"namespace ShopApp.Web.Services",
						"{",
						"    [WebService(Namespace = \"http://tempuri.org/\")]",
						"    [System.Web.Script.Services.ScriptService(",
						"        )]",
						"    public class Catalog : System.Web.Services.WebService",
						"    {",
						"        [WebMethod]",
						"        public string GetTitle(int id)",
						"        {",
						"            return \"Book \" + id;",
						"        }",
						"    }",
						"}", ""));

		// The service controller keeps the action's roles and the namespace's brace, and the
		// class's route does not take the first action's route.
		String home = read(out, "MicroServices/HomeService/HomeService.API/Controller/HomeController.cs");
		assertTrue(home.contains("[Authorize(Roles = \"Admin\")]"));
		assertTrue(home.contains("namespace HomeService.API.Controller {"));
		// The service controller must have as many opening as closing braces; this catches a
		// dropped or doubled brace, though not one in the wrong place.
		assertEquals(home.chars().filter(c -> c == '{').count(), home.chars().filter(c -> c == '}').count());
		// The action gets a route from its own name (Index gives index), not the class's home.
		assertTrue(home.contains("[Route(\"index\")]" + System.lineSeparator() + "        public IActionResult Index()"));
		// The asmx web method gets its API controller; its handler holds no web service attribute.
		String catalog = read(out, "MicroServices/Catalog/Catalog.API/Controller/CatalogController.cs");
		// The string return becomes ActionResult<string>, and the call passes the id on to the
		// handler.
		assertTrue(catalog.contains("public ActionResult<string> GetTitle(int id)") && catalog.contains("_catalogHandler.GetTitle(id)"));
		String handler = read(out, "MicroServices/Catalog/Catalog.API/Handler/CatalogHandler.cs");
		// The handler must hold neither the attribute name nor the )] that closed it on a line of
		// its own.
		assertFalse(handler.contains("ScriptService") || handler.contains(")]"));
	}

	@Test
	void rearchitectTestsCallEachActionByItsVerbRouteAndArguments() throws Exception {
		// Adds an ApiController with a route that is only a parameter, an action with a DateTime
		// parameter, and two PUT actions, one of which takes a Product.
		File out = run("ShopTests", "Rearchitect to Cloud Native on CaaS",
				"ShopApp.Web/Controllers/StockController.cs", String.join("\n",
						"using System;",
						"using System.Web.Http;",
						"using ShopApp.Data;",
						"",
						"namespace ShopApp.Web.Controllers",
						"{",
						"    public class StockController : ApiController",
						"    {",
						"        [HttpGet]",
						"        [Route(\"{id}\")]",
						"        public string GetName(int id)",
						"        {",
						"            return \"Pen\";",
						"        }",
						"",
						"        public string GetSince(DateTime since)",
						"        {",
						"            return \"Pen\";",
						"        }",
						"",
						"        public int UpdateCount(int id, DateTime since)",
						"        {",
						"            return id;",
						"        }",
						"",
						"        public void UpdateProduct(Product product)",
						"        {",
						"        }",
						"    }",
						"}", ""));

		// A route that is one parameter, a DateTime parameter, PUT with and without a body; the
		// POST actions of HomeController are posted; the performance test runs its users at once.
		String tests = "MicroServices/StockService/StockService.API.%sTests/Controller/StockControllerTest.cs";
		String functional = read(out, String.format(tests, "Functional"));
		// Route {id} gives the controller path followed by the id: /Stock/ plus id.
		assertTrue(functional.contains("GetAsync(\"/Stock/\"+id);"), functional);
		// A DateTime argument is set to DateTime.Now, written in both of the spacings the
		// generators produce.
		assertTrue(functional.contains("DateTime since= DateTime.Now;") && functional.contains("DateTime since=DateTime.Now;"), functional);
		// UpdateCount, which has only simple parameters, is sent with no body, while UpdateProduct
		// sends its Product as content.
		assertTrue(functional.contains("PutAsync(\"/Stock/updatecount\", null);"), functional);
		assertTrue(functional.contains("PutAsync(\"/Stock/updateproduct\",content);"), functional);
		assertTrue(read(out, String.format(tests, "Unit")).contains("DateTime since=DateTime.Now;"));
		String home = read(out, "MicroServices/HomeService/HomeService.API.FunctionalTests/Controller/HomeControllerTest.cs");
		assertTrue(home.contains("PostAsync(\"/Home/index\", null);") && home.contains("PostAsync(\"/Home/addvisit\", null);"), home);
		String performance = read(out, String.format(tests, "Performance"));
		// The users run as tasks gathered in a list and awaited together; awaiting each Task.Run
		// in turn would run them one after another.
		assertTrue(performance.contains("tasks.Add(Task.Run(async delegate ()") && performance.contains("await Task.WhenAll(tasks);"), performance);
		assertFalse(performance.contains("await Task.Run("), performance);
		assertTrue(performance.contains("PutAsync(\"/Stock/updatecount\", null);"), performance);
	}

	@Test
	void refactorAddsTheReferencedProjects() throws Exception {
		// This design puts the services and a Common folder inside MicroServices, and that folder
		// holds the referenced data project and the infrastructure project.
		File out = run("ShopRefactor", "Refactor to Cloud Ready with API");

		assertTrue(new File(out, "MicroServices/ProductsService/ProductsService.API/ProductsService.API.csproj").isFile());
		assertTrue(new File(out, "MicroServices/Common/ShopApp.Data/ShopApp.Data.csproj").isFile());
		assertTrue(new File(out, "MicroServices/Common/Infrastructure.Layer/Infrastructure.Common.csproj").isFile());
		// The root solution lists the shared data project.
		assertTrue(read(out, "ShopRefactor.sln").contains("ShopApp.Data.csproj"));
		assertWebReferencesResolve(out);
		// Five Common paths in total across the solutions.
		assertSolutionProjectsResolve(out, 5);
	}

	@Test
	void refactorMigratesTheServiceDbContextAndKeepsTheRoute() throws Exception {
		// Adds an EF DbContext opened by connection name, a controller whose route has a
		// constraint and a trailing segment and whose actions take an attributed, an array and a
		// generic parameter, and a model whose brace sits on the namespace line.
		File out = run("ShopContextRefactor", "Refactor to Cloud Ready with API",
				"ShopApp.Web/Models/ShopContext.cs", String.join("\r\n",
						"using System.Data.Entity;",
						"using ShopApp.Data;",
						"",
						"namespace ShopApp.Web.Models",
						"{",
						"    public class ShopContext : DbContext",
						"    {",
						"        public ShopContext() : base(\"name=ShopDb\")",
						"        {",
						"        }",
						"",
						"        public DbSet<Product> Products { get; set; }",
						"    }",
						"}", ""),
				"ShopApp.Web/Controllers/CatalogController.cs", String.join("\r\n",
						"using System.Linq;",
						"using System.Web.Http;",
						"using ShopApp.Web.Models;",
						"",
						"namespace ShopApp.Web.Controllers",
						"{",
						"    public class CatalogController : ApiController",
						"    {",
						"        [HttpGet]",
						"        [Route(\"catalog/{id:int}/name\")]",
						"        public string GetName(int id)",
						"        {",
						"            using (var db = new ShopContext())",
						"            {",
						"                return db.Products.Find(id).Name;",
						"            }",
						"        }",
						"",
						"        public string GetTitle([FromUri] int id)",
						"        {",
						"            return \"Pen\";",
						"        }",
						"",
						"        public int GetSum(int[] ids)",
						"        {",
						"            return ids.Sum();",
						"        }",
						"",
						"        public int CountPrices(Dictionary<string, int> prices, int minimum)",
						"        {",
						"            return prices.Count(p => p.Value >= minimum);",
						"        }",
						"    }",
						"}", ""),
				"ShopApp.Web/Models/CatalogEntry.cs", String.join("\r\n",
						"namespace ShopApp.Web.Models {",
						"    public class CatalogEntry",
						"    {",
						"        public int Id { get; set; }",
						"    }",
						"}", ""));

		// The service's copy of the DbContext is migrated in place and keeps its connection name.
		String context = read(out, "MicroServices/CatalogService/CatalogService.API/Models/ShopContext.cs");
		// The constructor's base("name=ShopDb") becomes an OnConfiguring override that reads the
		// ShopDb connection string.
		assertTrue(context.contains("protected override void OnConfiguring(DbContextOptionsBuilder options)"), context);
		assertTrue(context.contains("GetConnectionString(\"ShopDb\")"), context);
		// The web's REST client calls the action's whole route, the segment after the parameter too.
		String client = read(out, "Web/ShopApp.Web/Services/CatalogService.cs");
		// For route catalog/{id:int}/name, the :int constraint is dropped, id is spliced in and
		// /name follows.
		assertTrue(client.contains("GetAsync(_CatalogUrl+\"/Catalog/catalog/\"+id+\"/name\")"), client);
		// The client's methods keep the action's parameters: one behind an attribute, an array, a generic type.
		String contract = read(out, "Web/ShopApp.Web/Services/ICatalogService.cs");
		// The [FromUri] attribute is dropped from the parameter.
		assertTrue(contract.contains("GetTitle(int id);"), contract);
		assertTrue(contract.contains("GetSum(int[] ids);"), contract);
		// Spaces inside the generic type and after commas are removed: Dictionary<string, int>
		// prices, int minimum becomes Dictionary<string,int> prices,int minimum.
		assertTrue(contract.contains("CountPrices(Dictionary<string,int> prices,int minimum);"), contract);
		// A model whose namespace line opens its block keeps the brace.
		assertTrue(read(out, "MicroServices/CatalogService/CatalogService.API/Models/CatalogEntry.cs")
				.contains("namespace CatalogService.API.Models {"));
	}
}
