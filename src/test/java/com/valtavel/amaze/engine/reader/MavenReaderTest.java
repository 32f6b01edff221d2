/*
 * Calls MavenReader.callMavenUrlForArtifact directly with explicit URLs and checks which lookup
 * answers. The local registry holds three demo-lib versions and is started once on a free port.
 * The URL templates are built from that port and keep <group> and <artifact> as placeholders. Each
 * test passes a different mix of null and working URLs, showing that each source can give the
 * newest version and that an unknown artifact still comes back without one.
 */
package com.valtavel.amaze.engine.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.stubs.registry.PackageRegistryServer;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Maven latest-version lookups through the stand-in registry: the search, then Nexus, then the
 * public repository's maven-metadata.xml.
 */
class MavenReaderTest {

	@TempDir
	static Path repo;

	private static HttpServer server;
	private static String mavenUrl;
	private static String nexusUrl;
	private static String publicRepoUrl;

	@BeforeAll
	static void startRegistry() throws Exception {
		for (String version : new String[] { "1.2.0", "1.9.5", "1.10.0" }) {
			repo.resolve("maven/org/example/demo-lib").resolve(version).toFile().mkdirs();
		}
		// Port 0 lets the system pick a free port, which is read back on the next line.
		server = PackageRegistryServer.start(0, repo.toFile());
		String base = "http://localhost:" + server.getAddress().getPort();
		mavenUrl = base + "/solrsearch/select?core=gav&rows=20&wt=json&q=";
		// <group> and <artifact> stay in the template for the reader to fill per artifact.
		nexusUrl = base + "/service/local/artifact/maven/resolve?r=public&v=LATEST&g=<group>&a=<artifact>";
		publicRepoUrl = base + "/maven2/<group>/<artifact>/maven-metadata.xml";
	}

	@AfterAll
	static void stopRegistry() {
		server.stop(0);
	}

	/**
	 * Builds a one-entry request map for org.example:artifactId and returns the result map the
	 * reader fills. The first argument is always null and the flag always false.
	 */
	private static Map<String, FrameworksLibrariesInfo> lookup(String maven, String nexus, String publicRepo, String artifactId) throws Exception {
		FrameworksLibrariesInfo info = new FrameworksLibrariesInfo();
		info.setLibraryName(artifactId);
		info.setGroupId("org.example");
		Map<String, FrameworksLibrariesInfo> wanted = new HashMap<>();
		wanted.put(artifactId, info);
		Map<String, FrameworksLibrariesInfo> found = new HashMap<>();
		MavenReader.callMavenUrlForArtifact(null, nexus, publicRepo, maven, found, wanted, false);
		return found;
	}

	@Test
	void searchFindsLatestVersion() throws Exception {
		FrameworksLibrariesInfo info = lookup(mavenUrl, nexusUrl, publicRepoUrl, "demo-lib").get("demo-lib");
		assertEquals("1.10.0", info.getNewVersion());
		// An answer through the search also marks the library as a Nexus library.
		assertTrue(info.isNexusLibrary());
	}

	@Test
	void nexusAnswersWithoutSearch() throws Exception {
		// With the search URL null, the Nexus resolve URL alone has to give 1.10.0.
		assertEquals("1.10.0", lookup(null, nexusUrl, publicRepoUrl, "demo-lib").get("demo-lib").getNewVersion());
	}

	@Test
	void publicRepositoryMetadataAnswersWhenNexusLacksTheArtifactOrIsUnset() throws Exception {
		// Moving the path off /service/local/ sends the Nexus request to a route the server is not
		// expected to answer for this artifact, so the public maven-metadata.xml must supply the
		// version.
		String nexusWithout = nexusUrl.replace("/service/local/", "/other-nexus/");
		assertEquals("1.10.0", lookup(null, nexusWithout, publicRepoUrl, "demo-lib").get("demo-lib").getNewVersion());
		assertEquals("1.10.0", lookup(null, null, publicRepoUrl, "demo-lib").get("demo-lib").getNewVersion());
	}

	@Test
	void unknownArtifactStaysWithoutVersion() throws Exception {
		Map<String, FrameworksLibrariesInfo> found = lookup(mavenUrl, nexusUrl, publicRepoUrl, "no-such-lib");
		// The artifact is still put in the result map; only its new version stays null.
		assertTrue(found.containsKey("no-such-lib"));
		assertNull(found.get("no-such-lib").getNewVersion());
	}
}
