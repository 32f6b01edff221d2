package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs T4, T5 and T6: the .NET transformation of a small .NET Framework solution, started the way
 * ProjectAnalyzer.run starts it (DotNetSourceStackWriter with the maps built from the assessment).
 * The output goes to output/&lt;project&gt; under the program root.
 */
class DotNetTransformationJobsTest {

	@TempDir
	Path input;

	private File run(String projectName, String targetDesign) throws IOException {
		DotNetSample sample = new DotNetSample(input, projectName);
		File output = new File(AmazeFileUtil.getCurrentDirectory(), "output" + File.separator + projectName);
		FileUtils.deleteDirectory(output);

		HashMap<String, String> sessionStore = DotNetSample.sessionStore(targetDesign);
		sessionStore.put("SLN_FILE", new File(sample.root, "ShopApp.sln").getAbsolutePath());
		ReportGenerationDataDTO dto = new ReportGenerationDataDTO();
		dto.getWcfContractMap().put("IOrderService", sample.wcfContract);
		ObjectHolder objectHolder = new ObjectHolder();
		objectHolder.setProcessedFileCounter(new AtomicInteger());
		// serviceMap holds the macroservice initiators; the WCF service and the POCO were moved
		// out of it by their platform, the .aspx code-behind is keyed without ".aspx".
		Map<String, File> serviceMap = new HashMap<>();
		serviceMap.put("ProductsController", sample.controller);
		serviceMap.put("Default", sample.aspxCs);
		Map<String, File> wcfServiceMap = new HashMap<>();
		wcfServiceMap.put("OrderService.svc", sample.wcfService);
		Map<String, File> pocoMap = new HashMap<>();
		pocoMap.put("Product", sample.poco);
		List<ServiceDetails> serviceDetailsList = new ArrayList<>();
		// The assessment's macro application name of the WCF service.
		Map<String, String> serviceAppMap = new HashMap<>();
		serviceAppMap.put("OrderService.svc", "OrderService");

		new DotNetSourceStackWriter().writeForDotNetSourceStack(AmazeFileUtil.getCurrentDirectory(), sessionStore,
				new ProjectInfo(), new HashMap<>(), sample.root, sample.csProjFileMap(), dto, objectHolder, serviceMap,
				sample.programMap(), wcfServiceMap, serviceDetailsList, new HashMap<>(), new HashMap<>(),
				serviceAppMap, pocoMap);
		return output;
	}

	private static String read(File dir, String relativePath) throws IOException {
		File file = new File(dir, relativePath);
		assertTrue(file.isFile(), "missing " + file);
		return Files.readString(file.toPath());
	}

	@Test
	void t4AsIsMovesTheSolutionToTheTargetFramework() throws IOException {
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
	void t5ReplatformAddsProgramAndSettings() throws IOException {
		File out = run("ShopReplatform", "Replatform AS IS on CaaS");

		String webCsproj = read(out, "ShopApp.Web/ShopApp.Web.csproj");
		assertTrue(webCsproj.contains("<TargetFramework>net8.0</TargetFramework>"));
		String program = read(out, "ShopApp.Web/Program.cs");
		assertTrue(program.contains("namespace ShopApp.Web"));
		assertFalse(program.contains("$$"));
		assertTrue(read(out, "ShopApp.Web/Startup.cs").contains("AddControllersWithViews"));
		assertTrue(new File(out, "ShopApp.Web/wwwroot").isDirectory());
		assertTrue(read(out, "ShopApp.Web/appsettings.json").contains("Demo Shop"));
		assertTrue(read(out, "ShopApp.sln").contains("ShopApp.Data"));
		assertTrue(new File(out, "Common/Infrastructure.Layer/Infrastructure.Common.csproj").isFile());
		assertTrue(new File(out, "Azure-Terraform/main.tf").isFile());
	}

	@Test
	void t6RearchitectSplitsIntoServices() throws IOException {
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
	void t6RefactorAddsTheReferencedProjects() throws IOException {
		File out = run("ShopRefactor", "Refactor to Cloud Ready with API");

		assertTrue(new File(out, "MicroServices/ProductsService/ProductsService.API/ProductsService.API.csproj").isFile());
		assertTrue(new File(out, "MicroServices/Common/ShopApp.Data/ShopApp.Data.csproj").isFile());
		assertTrue(new File(out, "MicroServices/Common/Infrastructure.Layer/Infrastructure.Common.csproj").isFile());
		assertTrue(read(out, "ShopRefactor.sln").contains("ShopApp.Data.csproj"));
	}
}
