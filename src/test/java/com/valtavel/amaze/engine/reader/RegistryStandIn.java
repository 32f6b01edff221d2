package com.valtavel.amaze.engine.reader;

import com.sun.net.httpserver.HttpServer;
import com.valtavel.amaze.engine.reader.nuget.api.NugetService;
import com.valtavel.stubs.registry.PackageRegistryServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * The stand-in registry for the library lookup tests: packages written into a repository folder,
 * and the lookups' URLs (read once from app-config into private static fields) pointed at the
 * server over it.
 */
public final class RegistryStandIn {

	private RegistryStandIn() {
	}

	/** Starts the server over repo on a free port and points MavenReader's and NugetService's URLs at it. */
	public static HttpServer start(Path repo) throws Exception {
		HttpServer server = PackageRegistryServer.start(0, repo.toFile());
		String base = base(server);
		setStatic(MavenReader.class, "MAVEN_URL", base + "/solrsearch/select?core=gav&rows=20&wt=json&q=");
		setStatic(MavenReader.class, "NEXUS_URL", base + "/service/local/artifact/maven/resolve?r=public&v=LATEST&g=<group>&a=<artifact>");
		setStatic(MavenReader.class, "NEXUS_URL_FOR_PUBLIC_REPO", base + "/maven2/<group>/<artifact>/maven-metadata.xml");
		setStatic(NugetService.class, "nuGetURL", base + "/nuget/query?q=<dllName>&prerelease=false");
		return server;
	}

	public static String base(HttpServer server) {
		return "http://localhost:" + server.getAddress().getPort();
	}

	/** A NuGet package version with the target frameworks its catalog entry lists. */
	public static void nugetPackage(Path repo, String id, String version, String... frameworks) throws IOException {
		Path dir = Files.createDirectories(repo.resolve("nuget").resolve(id).resolve(version));
		Files.write(dir.resolve("targetFrameworks.txt"), Arrays.asList(frameworks));
	}

	private static void setStatic(Class<?> type, String name, String value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
