/*
 * Writes to disk, under a given parent, a two-project .NET Framework solution with every file
 * created during construction. It also supplies the session map that tells the transformation code
 * which target to build. The constructor writes each file through write, which resolves paths
 * against root, so root is set before the first write; the files that tests hand to the code under
 * test are kept in fields. Text files use \r\n line ends and end with a line break. Tests that
 * need other content overwrite these files after construction.
 */
package com.valtavel.amaze.engine.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

/**
 * A small .NET Framework solution for the .NET transformation tests: ShopApp.sln with a web
 * project (Web API controller, MVC controller with a view, Global.asax.cs and RouteConfig.cs, WCF
 * service, .aspx page, Web.config) and a class library holding a POCO, and the choices of a .NET
 * design.
 */
final class DotNetSample {

	/**
	 * Folder named after the sample inside the parent; every path given to write is relative to
	 * it.
	 */
	final File root;
	/**
	 * The web project's .csproj, the source for the SDK rewrite tests.
	 */
	final File webCsproj;
	/**
	 * The class library's .csproj, which the web project references.
	 */
	final File dataCsproj;
	/**
	 * The Web API controller, the input to the controller upgrade test.
	 */
	final File controller;
	final File wcfService;
	final File wcfContract;
	final File aspxCs;
	final File poco;

	/**
	 * name becomes the folder under parent; DotNetTransformationJobsTest passes a project's
	 * parent, so the sample becomes that project's content.
	 */
	DotNetSample(Path parent, String name) throws IOException {
		// Must come first, since write reads root.
		root = parent.resolve(name).toFile();
		// String.join with \r\n and a trailing empty element ends the text with a line break, e.g.
		// a, b and an empty string give a\r\nb\r\n; each Project line pairs a name with a relative
		// .csproj path and the GUID that appears as ProjectGuid inside that .csproj.
		write("ShopApp.sln", String.join("\r\n",
				"Microsoft Visual Studio Solution File, Format Version 12.00",
				"# Visual Studio 15",
				"VisualStudioVersion = 15.0.28307.1000",
				"MinimumVisualStudioVersion = 10.0.40219.1",
				"Project(\"{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}\") = \"ShopApp.Web\", \"ShopApp.Web\\ShopApp.Web.csproj\", \"{11111111-1111-1111-1111-111111111111}\"",
				"EndProject",
				"Project(\"{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}\") = \"ShopApp.Data\", \"ShopApp.Data\\ShopApp.Data.csproj\", \"{22222222-2222-2222-2222-222222222222}\"",
				"EndProject",
				"Global",
				"\tGlobalSection(SolutionConfigurationPlatforms) = preSolution",
				"\t\tDebug|Any CPU = Debug|Any CPU",
				"\tEndGlobalSection",
				"EndGlobal", ""));
		// The web project is in the non-SDK format, with OutputType Library, explicit Compile and
		// Content items and a ProjectReference to the data project; the rules tests expect the
		// rewrite to drop OutputType and to exclude any .cs file absent from the Compile list.
		webCsproj = write("ShopApp.Web/ShopApp.Web.csproj", String.join("\r\n",
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>",
				"<Project ToolsVersion=\"15.0\" DefaultTargets=\"Build\" xmlns=\"http://schemas.microsoft.com/developer/msbuild/2003\">",
				"  <PropertyGroup>",
				"    <ProjectGuid>{11111111-1111-1111-1111-111111111111}</ProjectGuid>",
				"    <ProjectTypeGuids>{349C5851-65DF-11DA-9384-00065B846F21};{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}</ProjectTypeGuids>",
				"    <OutputType>Library</OutputType>",
				"    <RootNamespace>ShopApp.Web</RootNamespace>",
				"    <AssemblyName>ShopApp.Web</AssemblyName>",
				"    <TargetFrameworkVersion>v4.7.2</TargetFrameworkVersion>",
				"  </PropertyGroup>",
				"  <ItemGroup>",
				"    <Reference Include=\"System\" />",
				"    <Reference Include=\"System.Web\" />",
				"    <Reference Include=\"System.ServiceModel\" />",
				"  </ItemGroup>",
				"  <ItemGroup>",
				"    <Compile Include=\"Controllers\\ProductsController.cs\" />",
				"    <Compile Include=\"Controllers\\HomeController.cs\" />",
				"    <Compile Include=\"App_Start\\RouteConfig.cs\" />",
				"    <Compile Include=\"Global.asax.cs\" />",
				"    <Compile Include=\"Services\\IOrderService.cs\" />",
				"    <Compile Include=\"Services\\OrderService.svc.cs\">",
				"      <DependentUpon>OrderService.svc</DependentUpon>",
				"    </Compile>",
				"    <Compile Include=\"Default.aspx.cs\">",
				"      <DependentUpon>Default.aspx</DependentUpon>",
				"    </Compile>",
				"  </ItemGroup>",
				"  <ItemGroup>",
				"    <Content Include=\"Default.aspx\" />",
				"    <Content Include=\"Views\\Home\\Index.cshtml\" />",
				"    <Content Include=\"Services\\OrderService.svc\" />",
				"    <Content Include=\"Web.config\" />",
				"  </ItemGroup>",
				"  <ItemGroup>",
				"    <ProjectReference Include=\"..\\ShopApp.Data\\ShopApp.Data.csproj\">",
				"      <Project>{22222222-2222-2222-2222-222222222222}</Project>",
				"      <Name>ShopApp.Data</Name>",
				"    </ProjectReference>",
				"  </ItemGroup>",
				"  <ProjectExtensions>",
				"    <VisualStudio>",
				"      <FlavorProperties GUID=\"{349C5851-65DF-11DA-9384-00065B846F21}\">",
				"        <WebProjectProperties>",
				"          <UseIIS>False</UseIIS>",
				"        </WebProjectProperties>",
				"      </FlavorProperties>",
				"    </VisualStudio>",
				"  </ProjectExtensions>",
				"</Project>", ""));
		// An ApiController with no route or verb attributes, so an upgrade must derive the route
		// from the class name and the verbs from the action names; GetProduct(int id) is the
		// action that the generated clients and tests call with its id.
		controller = write("ShopApp.Web/Controllers/ProductsController.cs", String.join("\r\n",
				"using System.Collections.Generic;",
				"using System.Linq;",
				"using System.Web.Http;",
				"using ShopApp.Data;",
				"",
				"namespace ShopApp.Web.Controllers",
				"{",
				"    public class ProductsController : ApiController",
				"    {",
				"        private static readonly List<Product> Products = new List<Product>",
				"        {",
				"            new Product { Id = 1, Name = \"Pen\", Price = 1.5m }",
				"        };",
				"",
				"        public IEnumerable<Product> GetProducts()",
				"        {",
				"            return Products;",
				"        }",
				"",
				"        public Product GetProduct(int id)",
				"        {",
				"            return Products.FirstOrDefault(p => p.Id == id);",
				"        }",
				"",
				"        public void AddProduct(Product product)",
				"        {",
				"            Products.Add(product);",
				"        }",
				"    }",
				"}", ""));
		// An MVC controller whose actions return View(...) and RedirectToAction; the rearchitect
		// test expects the service copy to return Ok(...) and Ok(), and the web side to keep both
		// as IActionResult actions.
		write("ShopApp.Web/Controllers/HomeController.cs", String.join("\r\n",
				"using System.Web.Mvc;",
				"using ShopApp.Data;",
				"",
				"namespace ShopApp.Web.Controllers",
				"{",
				"    public class HomeController : Controller",
				"    {",
				"        public ActionResult Index()",
				"        {",
				"            return View(new Product { Id = 1, Name = \"Pen\" });",
				"        }",
				"",
				"        public ActionResult AddVisit(int id)",
				"        {",
				"            return RedirectToAction(\"Index\");",
				"        }",
				"    }",
				"}", ""));
		// The view of Home/Index, typed to the data project's Product.
		write("ShopApp.Web/Views/Home/Index.cshtml", "@model ShopApp.Data.Product\r\n<h1>@Model.Name</h1>\r\n");
		// Its base type System.Web.HttpApplication starts with the key System.Web.Http, which
		// checks that keys match only whole names; Application_Start is what becomes the start-up
		// middleware.
		write("ShopApp.Web/Global.asax.cs", String.join("\r\n",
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
				"    }",
				"}", ""));
		// The conventional route table; the transformation turns RegisterRoutes into an extension
		// on IApplicationBuilder that the generated start-up code invokes.
		write("ShopApp.Web/App_Start/RouteConfig.cs", String.join("\r\n",
				"using System.Web.Mvc;",
				"using System.Web.Routing;",
				"",
				"namespace ShopApp.Web",
				"{",
				"    public class RouteConfig",
				"    {",
				"        public static void RegisterRoutes(RouteCollection routes)",
				"        {",
				"            routes.MapRoute(",
				"                name: \"Default\",",
				"                url: \"{controller}/{action}/{id}\",",
				"                defaults: new { controller = \"Home\", action = \"Index\", id = UrlParameter.Optional }",
				"            );",
				"        }",
				"    }",
				"}", ""));
		// A WCF contract, and below it its implementation; the rearchitect run gives OrderService
		// its own OrderService.API project.
		wcfContract = write("ShopApp.Web/Services/IOrderService.cs", String.join("\r\n",
				"using System.ServiceModel;",
				"",
				"namespace ShopApp.Web.Services",
				"{",
				"    [ServiceContract]",
				"    public interface IOrderService",
				"    {",
				"        [OperationContract]",
				"        string GetOrderStatus(int orderId);",
				"",
				"        [OperationContract]",
				"        int PlaceOrder(int productId, int quantity);",
				"    }",
				"}", ""));
		wcfService = write("ShopApp.Web/Services/OrderService.svc.cs", String.join("\r\n",
				"using System.ServiceModel;",
				"",
				"namespace ShopApp.Web.Services",
				"{",
				"    public class OrderService : IOrderService",
				"    {",
				"        public string GetOrderStatus(int orderId)",
				"        {",
				"            return orderId > 0 ? \"Shipped\" : \"Unknown\";",
				"        }",
				"",
				"        public int PlaceOrder(int productId, int quantity)",
				"        {",
				"            return productId * 100 + quantity;",
				"        }",
				"    }",
				"}", ""));
		// The .svc host file ties the service class to its code-behind by name.
		write("ShopApp.Web/Services/OrderService.svc",
				"<%@ ServiceHost Language=\"C#\" Service=\"ShopApp.Web.Services.OrderService\" CodeBehind=\"OrderService.svc.cs\" %>\r\n");
		// A Web Forms page with its code-behind partial class below it, the kind of source that
		// RestControllerGenerator turns into a controller.
		write("ShopApp.Web/Default.aspx", String.join("\r\n",
				"<%@ Page Language=\"C#\" AutoEventWireup=\"true\" CodeBehind=\"Default.aspx.cs\" Inherits=\"ShopApp.Web.Default\" %>",
				"<html><head runat=\"server\"><title>Shop</title></head>",
				"<body><form id=\"form1\" runat=\"server\"><h1>Shop</h1></form></body></html>", ""));
		aspxCs = write("ShopApp.Web/Default.aspx.cs", String.join("\r\n",
				"using System;",
				"using System.Web.UI;",
				"",
				"namespace ShopApp.Web",
				"{",
				"    public partial class Default : Page",
				"    {",
				"        public string GetGreeting(string name)",
				"        {",
				"            return \"Hello \" + name;",
				"        }",
				"    }",
				"}", ""));
		// The appSettings value and the connection string are expected to reappear in
		// appsettings.json (Demo Shop, Server=localhost;Database=Shop), while Web.config itself is
		// not expected in the AS IS output.
		write("ShopApp.Web/Web.config", String.join("\r\n",
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>",
				"<configuration>",
				"  <appSettings>",
				"    <add key=\"ShopName\" value=\"Demo Shop\" />",
				"  </appSettings>",
				"  <connectionStrings>",
				"    <add name=\"ShopDb\" connectionString=\"Server=localhost;Database=Shop;Trusted_Connection=True\" providerName=\"System.Data.SqlClient\" />",
				"  </connectionStrings>",
				"  <system.web>",
				"    <compilation debug=\"true\" targetFramework=\"4.7.2\" />",
				"  </system.web>",
				"</configuration>", ""));
		// The library project: its ProjectGuid matches the solution's second entry, it has
		// OutputType Library, and its only Compile item is Product.cs.
		dataCsproj = write("ShopApp.Data/ShopApp.Data.csproj", String.join("\r\n",
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>",
				"<Project ToolsVersion=\"15.0\" DefaultTargets=\"Build\" xmlns=\"http://schemas.microsoft.com/developer/msbuild/2003\">",
				"  <PropertyGroup>",
				"    <ProjectGuid>{22222222-2222-2222-2222-222222222222}</ProjectGuid>",
				"    <OutputType>Library</OutputType>",
				"    <RootNamespace>ShopApp.Data</RootNamespace>",
				"    <AssemblyName>ShopApp.Data</AssemblyName>",
				"    <TargetFrameworkVersion>v4.7.2</TargetFrameworkVersion>",
				"  </PropertyGroup>",
				"  <ItemGroup>",
				"    <Reference Include=\"System\" />",
				"  </ItemGroup>",
				"  <ItemGroup>",
				"    <Compile Include=\"Product.cs\" />",
				"  </ItemGroup>",
				"</Project>", ""));
		// A plain class with three auto-properties, used as the model by the controllers and the
		// view.
		poco = write("ShopApp.Data/Product.cs", String.join("\r\n",
				"namespace ShopApp.Data",
				"{",
				"    public class Product",
				"    {",
				"        public int Id { get; set; }",
				"        public string Name { get; set; }",
				"        public decimal Price { get; set; }",
				"    }",
				"}", ""));
	}

	/**
	 * Creates any missing parent folders, writes the text over any file already there, and returns
	 * the file so the constructor can keep it in a field.
	 */
	private File write(String relativePath, String content) throws IOException {
		File file = new File(root, relativePath);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
		return file;
	}

	/** The target choices of the run, as config.properties / the assessment hand them over. */
	static HashMap<String, String> sessionStore(String targetDesign) {
		// A new map on each call, so a test may change entries without affecting other tests.
		HashMap<String, String> sessionStore = new HashMap<>();
		sessionStore.put("Source Stack", ".Net");
		sessionStore.put("targetDesign", targetDesign);
		sessionStore.put("Target Stack", ".NET 8.0");
		sessionStore.put("targetEnvironment", "Azure Cloud");
		sessionStore.put("targetIAC", "Terraform");
		sessionStore.put("targetMessageBroker", "None");
		sessionStore.put("targetScheduler", "None");
		sessionStore.put("targetAppServer", "Kestrel");
		sessionStore.put("targetDbServer", "Postgres");
		// What ProjectAnalyzer.run puts for the design.
		boolean monolith = targetDesign.startsWith("Replatform") || targetDesign.startsWith("Revise");
		// Stored as the text true or false, as a properties file would hold it.
		sessionStore.put("generate.macro.monolith", String.valueOf(monolith));
		return sessionStore;
	}
}
