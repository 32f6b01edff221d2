/*
 * Exercises the library version refresh of FrameworkLibraryMasterService against a local HTTP
 * server that RegistryStandIn starts over a temporary folder. Folders under maven/org/example, and
 * the packages added with nugetPackage, are the versions the server reports. The tests seed the
 * library master table with the map-based update, then run the folder-based update with Nexus and
 * public-repository URL templates whose <group> and <artifact> parts the service fills in. Finally
 * they read the rows back with HQL. Library names carry a per-instance suffix because rows stay in
 * the table between runs.
 */
package com.valtavel.amaze.engine.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.valtavel.amaze.engine.core.model.FrameworkLibraryMasterEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.reader.RegistryStandIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The library version refresh on the program's own PostgreSQL database (hibernate.cfg.xml), with the stand-in registry
 * running: the library master table gets the latest versions found, for rows already there, for
 * the names in dotnet_library.txt and for the dependencies of the poms under the folder.
 */
class FrameworkLibraryMasterServiceTest {

	@TempDir
	static Path repo;

	/**
	 * A new project folder for each test, holding the library list files and the poms that the
	 * folder-based update scans.
	 */
	@TempDir
	Path project;

	private static HttpServer server;
	private static String base;

	/** Library names unique to this run, as the table keeps its rows. */
	private final String run = Long.toString(System.nanoTime(), 36);

	@BeforeAll
	static void startRegistry() throws Exception {
		// The tests add versions to repo after this start and expect them to be found, so the
		// server answers from the folder's contents at request time.
		server = RegistryStandIn.start(repo);
		// The root URL of the running server; both URL templates handed to the service are built
		// on it.
		base = RegistryStandIn.base(server);
	}

	@AfterAll
	static void stopRegistry() {
		server.stop(0);
	}

	/**
	 * Each version becomes a directory maven/org/example/<artifact>/<version>. The group is fixed
	 * to org.example, the same group that javaLibrary sets. Example: mavenVersions("x", "1.0",
	 * "2.5.0") makes two version folders, and the tests expect 2.5.0 to be reported as the latest.
	 */
	private static void mavenVersions(String artifact, String... versions) {
		for (String version : versions) {
			repo.resolve("maven/org/example").resolve(artifact).resolve(version).toFile().mkdirs();
		}
	}

	/**
	 * Builds a library entry as the map-based update and the version lookup take it: the name, the
	 * fixed group and a current version. The version may be null when only the latest is wanted.
	 */
	private static FrameworksLibrariesInfo javaLibrary(String artifact, String version) {
		FrameworksLibrariesInfo info = new FrameworksLibrariesInfo();
		info.setLibraryName(artifact);
		info.setGroupId("org.example");
		info.setNewVersion(version);
		return info;
	}

	/**
	 * getSingleResult throws when the name has no row or more than one, so the run suffix on each
	 * name keeps every lookup to exactly one row.
	 */
	private static FrameworkLibraryMasterEntity row(String libraryName) {
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			return session.createQuery("SELECT entity FROM amazeFramworksLibraryMaster entity WHERE entity.libraryName = :name",
					FrameworkLibraryMasterEntity.class).setParameter("name", libraryName).getSingleResult();
		}
	}

	/**
	 * Both templates point at the local server. The Nexus template differs between tests, while
	 * the public-repository template always uses the maven2 maven-metadata.xml path.
	 */
	private FrameworkLibraryMasterService service(String nexusUrl) {
		FrameworkLibraryMasterService service = new FrameworkLibraryMasterService("test@localhost");
		service.setNexusUrl(nexusUrl);
		service.setNexusUrlForPublicRepo(base + "/maven2/<group>/<artifact>/maven-metadata.xml");
		return service;
	}

	@Test
	void refreshWritesTheLatestVersionsFound() throws Exception {
		String stale = "stale-lib-" + run;
		String pomLib = "pom-lib-" + run;
		String listed = "Sample.Listed." + run;
		mavenVersions(stale, "1.0", "2.5.0");
		mavenVersions(pomLib, "3.0", "3.1");
		RegistryStandIn.nugetPackage(repo, listed, "1.0.0", ".NETFramework4.8");
		RegistryStandIn.nugetPackage(repo, listed, "2.0.0", "net8.0");
		Map<String, FrameworksLibrariesInfo> oldRow = new HashMap<>();
		oldRow.put(stale, javaLibrary(stale, "1.0"));
		// Seeds the row at 1.0 through a service with no URLs set. The assertion that follows
		// fixes the starting value, so a later 2.5.0 can only come from the refresh.
		new FrameworkLibraryMasterService("test@localhost").updateFrameworkLibraryMasterTable(oldRow, "JAVA");
		assertEquals("1.0", row(stale).getLibraryLatestVersion());

		// The .NET list file holds one package name per line. The refresh looks that name up among
		// the NuGet packages written above.
		Files.write(project.resolve("dotnet_library.txt"), List.of(listed));
		File pom = project.resolve("app/pom.xml").toFile();
		pom.getParentFile().mkdirs();
		// A single-module pom whose one dependency is pomLib at 3.0. The registry also holds 3.1,
		// which the refresh is expected to record as the latest.
		Files.writeString(pom.toPath(), String.join("\n",
				"<project>",
				"  <modelVersion>4.0.0</modelVersion>",
				"  <groupId>org.sample</groupId>",
				"  <artifactId>app</artifactId>",
				"  <version>1.0.0</version>",
				"  <dependencies>",
				"    <dependency>",
				"      <groupId>org.example</groupId>",
				"      <artifactId>" + pomLib + "</artifactId>",
				"      <version>3.0</version>",
				"    </dependency>",
				"  </dependencies>",
				"</project>"));

		// One folder-based refresh updates the seeded row, adds a row for the pom dependency and
		// adds a row for the listed package, as the assertions below check.
		service(base + "/service/local/artifact/maven/resolve?r=public&v=LATEST&g=<group>&a=<artifact>")
				.updateFrameworkLibraryMasterTable(project.toFile(), true);

		assertEquals("2.5.0", row(stale).getLibraryLatestVersion());
		FrameworkLibraryMasterEntity fromPom = row(pomLib);
		assertEquals("3.1", fromPom.getLibraryLatestVersion());
		assertEquals("org.example", fromPom.getLibraryGroupId());
		assertEquals("JAVA", fromPom.getLibraryType());
		FrameworkLibraryMasterEntity fromList = row(listed);
		// The listed package has 1.0.0 for .NETFramework4.8 and 2.0.0 for net8.0. The row takes
		// 2.0.0, type DOT_NET and upgrade "Likely", with both the NuGet and the .NET 8 flags set.
		assertEquals("2.0.0", fromList.getLibraryLatestVersion());
		assertEquals("DOT_NET", fromList.getLibraryType());
		assertEquals("Likely", fromList.getUpgradeRequired());
		assertTrue(fromList.isNugetLibrary() && fromList.isDotNetVerEight());
	}

	@Test
	void nameListedInTheFileKeepsItsRowAndGetsTheLatestVersion() throws Exception {
		String kept = "kept-lib-" + run;
		mavenVersions(kept, "1.0", "1.2");
		Map<String, FrameworksLibrariesInfo> oldRow = new HashMap<>();
		oldRow.put(kept, javaLibrary(kept, "1.0"));
		// The seed is created by a different user from the refresh, so the creator check at the
		// end shows the existing row was updated rather than written anew.
		new FrameworkLibraryMasterService("first@localhost").updateFrameworkLibraryMasterTable(oldRow, "JAVA");
		// a later project lists the name only, in java_library.txt
		Files.write(project.resolve("java_library.txt"), List.of(kept));

		// java_library.txt gives the bare name without a group. The expected group and creator
		// show that the refresh resolves the version through the row already stored.
		service(base + "/service/local/artifact/maven/resolve?r=public&v=LATEST&g=<group>&a=<artifact>")
				.updateFrameworkLibraryMasterTable(project.toFile(), true);

		FrameworkLibraryMasterEntity row = row(kept);
		assertEquals("org.example", row.getLibraryGroupId());
		assertEquals("1.2", row.getLibraryLatestVersion());
		assertEquals("first@localhost", row.getCreatedBy());
	}

	@Test
	void publicRepositoryAnswersWhenNexusLacksTheArtifact() {
		// The public-repository path offers 0.9 and 1.4; the lookup is expected to pick 1.4.
		mavenVersions("fallback-lib", "0.9", "1.4");
		// The current version is null. The lookup writes the latest version it finds back into
		// this same object, which the assertion then reads.
		FrameworksLibrariesInfo info = javaLibrary("fallback-lib", null);
		Map<String, FrameworksLibrariesInfo> libraries = new HashMap<>();
		libraries.put("fallback-lib", info);

		// The Nexus template points at a path that the test expects to yield no version, so the
		// 1.4 can only come from the public-repository template.
		service(base + "/other-nexus/resolve?g=<group>&a=<artifact>").getLatestFrameworkLibraryVersion(libraries, "JAVA");

		assertEquals("1.4", info.getNewVersion());
	}
}
