package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs T4, T5 and T6: the .NET transformation of a small .NET Framework solution from the
 * program's start (Amaze3Run): the assessment, then ProjectAnalyzer with the design given in
 * config.properties. The output goes to output/&lt;project&gt; under the temp root.
 */
class DotNetTransformationJobsTest {

	@TempDir
	Path input;

	private File run(String projectName, String targetDesign) throws Exception {
		Path root = input.resolve("root");
		Path project = Amaze3Run.project(root, projectName, "Source\\ Stack=.Net", "SelectedTechnology=.Net",
				"Target\\ Stack=.NET 8.0", "targetDesign=" + targetDesign, "targetEnvironment=Azure Cloud");
		new DotNetSample(project.getParent(), projectName);
		Amaze3Run.run(root);
		return root.resolve("output/" + projectName).toFile();
	}

	private static String read(File dir, String relativePath) throws IOException {
		File file = new File(dir, relativePath);
		assertTrue(file.isFile(), "missing " + file);
		return Files.readString(file.toPath());
	}

	@Test
	void t4AsIsMovesTheSolutionToTheTargetFramework() throws Exception {
		File out = run("ShopAsIs", "AS IS");

		assertTrue(read(out, "ShopApp.sln").contains("ShopApp.Web\\ShopApp.Web.csproj"));
		String webCsproj = read(out, "ShopApp.Web/ShopApp.Web.csproj");
		assertTrue(webCsproj.contains("<Project Sdk=\"Microsoft.NET.Sdk.Web\">"));
		assertTrue(webCsproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		assertTrue(webCsproj.contains("..\\ShopApp.Data\\ShopApp.Data.csproj"));
		assertTrue(webCsproj.contains("..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj"));
		assertTrue(read(out, "ShopApp.Data/ShopApp.Data.csproj").contains("<Project Sdk=\"Microsoft.NET.Sdk\">"));
		String controller = read(out, "ShopApp.Web/Controllers/ProductsController.cs");
		assertTrue(controller.contains("using Microsoft.AspNetCore.Mvc;"));
		assertTrue(controller.contains("[Route(\"products\")]"));
		assertTrue(controller.contains(": ControllerBase"));
		assertTrue(read(out, "ShopApp.Web/appsettings.json").contains("Server=localhost;Database=Shop"));
		assertTrue(read(out, "Common/Infrastructure.Layer/Infrastructure.Common.csproj").contains("net8.0"));
		assertFalse(new File(out, "ShopApp.Web/Web.config").exists());
	}

	@Test
	void t5ReplatformAddsProgramAndSettings() throws Exception {
		File out = run("ShopReplatform", "Replatform AS IS on CaaS");

		String webCsproj = read(out, "ShopApp.Web/ShopApp.Web.csproj");
		assertTrue(webCsproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		String program = read(out, "ShopApp.Web/Program.cs");
		assertTrue(program.contains("namespace ShopApp.Web"));
		assertFalse(program.contains("$$"));
		assertTrue(read(out, "ShopApp.Web/Startup.cs").contains("AddControllersWithViews"));
		assertFalse(webCsproj.contains("<OutputType>Library</OutputType>"));
		assertTrue(new File(out, "ShopApp.Web/wwwroot").isDirectory());
		assertTrue(read(out, "ShopApp.Web/appsettings.json").contains("Demo Shop"));
		assertTrue(read(out, "ShopApp.sln").contains("ShopApp.Data"));
		assertTrue(new File(out, "Common/Infrastructure.Layer/Infrastructure.Common.csproj").isFile());
		assertTrue(new File(out, "Azure-Terraform/main.tf").isFile());
	}

	@Test
	void t6RearchitectSplitsIntoServices() throws Exception {
		File out = run("ShopMicro", "Rearchitect to Cloud Native on CaaS");

		String api = "MicroServices/ProductsService/ProductsService.API/";
		String apiCsproj = read(out, api + "ProductsService.API.csproj");
		assertTrue(apiCsproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		assertTrue(apiCsproj.contains("..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj"));
		String program = read(out, api + "Program.cs");
		assertTrue(program.contains("namespace ProductsService.API"));
		assertFalse(program.contains("$$"));
		assertTrue(read(out, api + "appsettings.json").contains("ShopDb"));
		assertTrue(read(out, api + "Properties/launchSettings.json").contains("ProductsService.API"));
		assertTrue(read(out, api + "Dockerfile").contains("aspnet:8.0"));
		assertTrue(new File(out, api + "Pipeline/AKS/deployment.yml").isFile());
		assertTrue(new File(out, "MicroServices/ProductsService/ProductsService.API.sln").isFile());
		assertTrue(new File(out, "MicroServices/ProductsService/ProductsService.API.UnitTests/ProductsService.API.UnitTests.csproj").isFile());
		assertTrue(new File(out, "MicroServices/OrderService/OrderService.API/OrderService.API.csproj").isFile());
		String rootSln = read(out, "ShopMicro.sln");
		assertTrue(rootSln.contains("ProductsService.API.csproj"));
		assertTrue(rootSln.contains("OrderService.API.csproj"));
		assertTrue(new File(out, "Azure-Terraform/main.tf").isFile());
	}

	@Test
	void t6RefactorAddsTheReferencedProjects() throws Exception {
		File out = run("ShopRefactor", "Refactor to Cloud Ready with API");

		assertTrue(new File(out, "MicroServices/ProductsService/ProductsService.API/ProductsService.API.csproj").isFile());
		assertTrue(new File(out, "MicroServices/Common/ShopApp.Data/ShopApp.Data.csproj").isFile());
		assertTrue(new File(out, "MicroServices/Common/Infrastructure.Layer/Infrastructure.Common.csproj").isFile());
		assertTrue(read(out, "ShopRefactor.sln").contains("ShopApp.Data.csproj"));
	}
}
