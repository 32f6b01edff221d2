/*
 * Starts a local HTTP registry through RegistryStandIn once for the class, over a temp folder of
 * NuGet packages, then calls NugetService lookups and checks the FrameworksLibrariesInfo they
 * return. The checks cover the newest stable version, the Likely, Unlikely or Unresolved verdict
 * for a target stack, and the per-stack flags. The server, base URL, RestTemplate, ObjectMapper
 * and proxy are static and shared by every test. They are set in @BeforeAll, and the server is
 * stopped in @AfterAll.
 */
package com.valtavel.amaze.engine.reader.nuget.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.hexaware.authentication.model.ProxyObject;
import com.sun.net.httpserver.HttpServer;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.reader.RegistryStandIn;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.web.client.RestTemplate;

/**
 * NuGet lookups through the stand-in registry: latest version, and the target framework rules.
 */
class NugetServiceTest {

	@TempDir
	static Path repo;

	private static HttpServer server;
	private static String base;
	private static RestTemplate restTemplate;
	private static final ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * A default ProxyObject, handed both to the RestTemplate factory and to each lookup.
	 */
	private static final ProxyObject proxy = new ProxyObject();

	@BeforeAll
	static void startRegistry() throws Exception {
		// Three Newtonsoft.Json versions. The tests expect 13.0.3, so the prerelease 14.0.1-beta1
		// is passed over although it is higher, and 12.0.3 has no frameworks listed.
		RegistryStandIn.nugetPackage(repo, "Newtonsoft.Json", "12.0.3");
		RegistryStandIn.nugetPackage(repo, "Newtonsoft.Json", "13.0.3", ".NETFramework4.5", ".NETStandard2.0");
		RegistryStandIn.nugetPackage(repo, "Newtonsoft.Json", "14.0.1-beta1", "net8.0");
		// Packages with one version and one target framework each, feeding the parameterized table
		// below.
		RegistryStandIn.nugetPackage(repo, "Old.Standard", "1.0.0", ".NETStandard1.3");
		RegistryStandIn.nugetPackage(repo, "Six.Only", "2.1.0", "net6.0");
		RegistryStandIn.nugetPackage(repo, "Core.Only", "3.1.2", ".NETCoreApp3.1");
		RegistryStandIn.nugetPackage(repo, "Five.Only", "5.0.1", "net5.0");
		RegistryStandIn.nugetPackage(repo, "Desktop.Only", "4.8.0", ".NETFramework4.8");
		server = RegistryStandIn.start(repo);
		// Root URL of the running server, used to build the search-artifact URLs.
		base = RegistryStandIn.base(server);
		restTemplate = NugetRestService.getHttpRestTemplate(proxy, false);
	}

	@AfterAll
	static void stopRegistry() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	void findsLatestStableVersion() {
		// 13.0.3 lists .NETStandard2.0, and on .NET 8.0 the expected verdict is Likely with the
		// eight flag set.
		FrameworksLibrariesInfo info = NugetService.getNuGetLatestVersion("Newtonsoft.Json", ".NET 8.0", restTemplate, objectMapper, proxy);
		assertEquals("13.0.3", info.getNewVersion());
		assertTrue(info.isNuGetLibrary());
		assertEquals("Likely", info.getUpgradeRequir());
		assertTrue(info.isDotNetVerEight());
	}

	@Test
	void dllFileNameFindsItsPackage() {
		// The name with a .dll suffix is expected to resolve to the same package and version as
		// the bare id.
		FrameworksLibrariesInfo info = NugetService.getNuGetLatestVersion("Newtonsoft.Json.dll", ".NET 6.0", restTemplate, objectMapper, proxy);
		assertEquals("13.0.3", info.getNewVersion());
		assertEquals("Likely", info.getUpgradeRequir());
	}

	@Test
	void unknownPackageIsUnlikely() {
		// A package the registry lacks gives Unlikely, no version, and is not marked as a NuGet
		// library.
		FrameworksLibrariesInfo info = NugetService.getNuGetLatestVersion("No.Such.Package", ".NET 8.0", restTemplate, objectMapper, proxy);
		assertEquals("Unlikely", info.getUpgradeRequir());
		assertNull(info.getNewVersion());
		assertFalse(info.isNuGetLibrary());
	}

	/**
	 * Worked cases: .NETStandard1.3 does not suit .NET 6.0, while net6.0 suits 6.0 but not 8.0.
	 * .NETCoreApp3.1 suits Core 3.1 but not 5.0, net5.0 suits 5.0, and a .NETFramework4.8-only
	 * package is Unlikely under AS IS.
	 */
	@ParameterizedTest
	@CsvSource({
			"Old.Standard, .NET 6.0, Unlikely",
			"Six.Only, .NET 6.0, Likely",
			"Six.Only, .NET 8.0, Unlikely",
			"Core.Only, .NET Core 3.1, Likely",
			"Core.Only, .NET 5.0, Unlikely",
			"Five.Only, .NET 5.0, Likely",
			"Desktop.Only, AS IS, Unlikely" })
	void packageSuitsTargetStackByItsFrameworks(String id, String targetStack, String expected) {
		FrameworksLibrariesInfo info = NugetService.getNuGetLatestVersion(id, targetStack, restTemplate, objectMapper, proxy);
		assertEquals(expected, info.getUpgradeRequir());
	}

	@Test
	void asIsFlagsEachStackThePackageSuits() {
		// Under AS IS a net5.0-only package is Likely and sets the five flag alone.
		FrameworksLibrariesInfo five = NugetService.getNuGetLatestVersion("Five.Only", "AS IS", restTemplate, objectMapper, proxy);
		assertEquals("Likely", five.getUpgradeRequir());
		assertTrue(five.isDotNetVerFive());
		assertFalse(five.isDotNetCoreThree() || five.isDotNetVerSix() || five.isDotNetVerEight());

		// A null target stack still sets flags; the .NETStandard2.0 build of 13.0.3 sets all four.
		FrameworksLibrariesInfo standard = NugetService.getNuGetLatestVersion("Newtonsoft.Json", null, restTemplate, objectMapper, proxy);
		assertTrue(standard.isDotNetCoreThree() && standard.isDotNetVerFive() && standard.isDotNetVerSix() && standard.isDotNetVerEight());
	}

	@Test
	void searchArtifactServiceGivesVersionAndSuitability() {
		// This lookup takes the service URL directly and no proxy; the local server answers
		// /search-artifact with version 2.1.0.
		FrameworksLibrariesInfo info = NugetService.getNuGetLatestVersionFormAWSLambda(base + "/search-artifact", "Six.Only", ".NET 6.0", restTemplate, objectMapper);
		assertEquals("2.1.0", info.getNewVersion());
		assertEquals("Likely", info.getUpgradeRequir());
		assertTrue(info.isDotNetVerSix());
	}

	@Test
	void searchArtifactServiceThatFailsLeavesTheLibraryUnresolved() {
		// the service URL answers 404, as a wrong or missing endpoint does
		FrameworksLibrariesInfo info = NugetService.getNuGetLatestVersionFormAWSLambda(base + "/no-search-artifact", "Six.Only", ".NET 6.0", restTemplate, objectMapper);
		// A failing service yields Unresolved, not Unlikely, so the two cases stay apart in the
		// report.
		assertEquals("Unresolved", info.getUpgradeRequir());
	}
}
