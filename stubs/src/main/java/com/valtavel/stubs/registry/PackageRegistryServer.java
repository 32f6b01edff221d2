/*
 * Answers registry requests only from the version folders on disk, which are read again for each
 * request. Unlike the public services, nothing is fetched, cached or indexed.
 */
package com.valtavel.stubs.registry;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * Stand-in for the package registries that the library version lookups call (MavenReader,
 * BuildAutomationReader, NugetService/NugetRestService, FrameworkLibraryMasterService,
 * CSProjFileWriter): the NuGet v3 search, registration leaf and catalog entry, the Maven Central
 * solr search, a Nexus 2 "artifact resolve" REST call, a public Maven repository's
 * maven-metadata.xml, and the "search artifact" web service (POST SearchArtifactRequestDTO,
 * answer SearchArtifactResponseDTO). A small HTTP server on the loopback address; every answer is
 * computed from a repository folder:
 * <ul>
 * <li>{@code <folder>/maven/<group path>/<artifact>/<version>/} (a Maven repository; each
 * version is a folder)</li>
 * <li>{@code <folder>/nuget/<package id>/<version>/targetFrameworks.txt} (one target framework
 * per line, written as NuGet's catalog writes them, e.g. {@code .NETStandard2.0}, {@code net8.0};
 * the file may be missing)</li>
 * </ul>
 * Paths served (point app-config.properties at them):
 * <ul>
 * <li>GET /nuget/query?q=NAME&amp;prerelease=false (nuGetApiURL)</li>
 * <li>GET /nuget/registration/ID/VERSION.json and /nuget/catalog/ID/VERSION.json (the URLs the
 * search answer points to)</li>
 * <li>GET /solrsearch/select?core=gav&amp;rows=20&amp;wt=json&amp;q=g:G+AND+a:A
 * (maven_url_for_center_repo; snapshots are left out, as Central holds none)</li>
 * <li>GET /service/local/artifact/maven/resolve?r=public&amp;v=LATEST&amp;g=G&amp;a=A (nexus_url)</li>
 * <li>GET /maven2/GROUP/PATH/ARTIFACT/maven-metadata.xml (nexus_url_for_public_repo)</li>
 * <li>POST /search-artifact (aws_lambda_search_artifact_url)</li>
 * </ul>
 * Start: {@code java -cp <classes>:<class path> com.valtavel.stubs.registry.PackageRegistryServer PORT FOLDER}
 */
public class PackageRegistryServer {

	private static final Logger logger = LogManager.getLogger(PackageRegistryServer.class);

	private static final String TARGET_FRAMEWORKS_FILE = "targetFrameworks.txt";

	private final File mavenRoot;
	private final File nugetRoot;
	private final ObjectMapper objectMapper = new ObjectMapper();

	private PackageRegistryServer(File folder) {
		this.mavenRoot = new File(folder, "maven");
		this.nugetRoot = new File(folder, "nuget");
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: PackageRegistryServer PORT FOLDER");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("package registry stand-in on http://localhost:" + server.getAddress().getPort() + "/ serving " + new File(args[1]).getAbsolutePath());
	}

	/**
	 * Starts the server on the loopback address (port 0 picks a free port) and returns it, so the
	 * caller can read its port and stop it.
	 */
	public static HttpServer start(int port, File folder) throws IOException {
		PackageRegistryServer registry = new PackageRegistryServer(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/nuget/query", registry.handler(registry::nugetSearch));
		server.createContext("/nuget/registration/", registry.handler(registry::nugetRegistrationLeaf));
		server.createContext("/nuget/catalog/", registry.handler(registry::nugetCatalogEntry));
		server.createContext("/solrsearch/select", registry.handler(registry::mavenSearch));
		server.createContext("/service/local/artifact/maven/resolve", registry.handler(registry::nexusResolve));
		server.createContext("/maven2/", registry.handler(registry::mavenMetadata));
		server.createContext("/search-artifact", registry.handler(registry::searchArtifact));
		server.start();
		return server;
	}

	/** An answer: status, content type and body. */
	private static final class Answer {
		final int status;
		final String contentType;
		final String body;

		Answer(int status, String contentType, String body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	private interface Route {
		Answer answer(HttpExchange exchange) throws Exception;
	}

	private HttpHandler handler(Route route) {
		return exchange -> {
			Answer answer;
			try {
				answer = route.answer(exchange);
			} catch (Exception e) {
				logger.error("Error answering " + exchange.getRequestURI() + " : " + e);
				answer = new Answer(500, "text/plain", String.valueOf(e));
			}
			byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", answer.contentType + "; charset=UTF-8");
			exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
			if (bytes.length > 0) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			}
			exchange.close();
		};
	}

	private Answer json(Object value) throws IOException {
		return new Answer(200, "application/json", objectMapper.writeValueAsString(value));
	}

	private static Answer notFound(String what) {
		return new Answer(404, "text/plain", what + " not found");
	}

	// ---------------------------------------------------------------- NuGet

	/** NuGet v3 search: packages whose id holds every word of q (".dll" dropped). */
	private Answer nugetSearch(HttpExchange exchange) throws IOException {
		Map<String, String> params = queryParams(exchange);
		boolean prerelease = Boolean.parseBoolean(params.get("prerelease"));
		int take = params.containsKey("take") ? Integer.parseInt(params.get("take")) : 20;
		List<String> queryWords = words(params.getOrDefault("q", ""));
		String base = baseUrl(exchange);
		List<Map<String, Object>> data = new ArrayList<>();
		for (File packageDir : subFolders(nugetRoot)) {
			// Unlike the public NuGet search, this one ignores skip. It also matches only the
			// package folder name, requiring every word of q, whereas the public search also
			// matches titles, tags and descriptions and ranks by relevance.
			if (data.size() >= take || !words(packageDir.getName()).containsAll(queryWords)) {
				continue;
			}
			List<String> versions = nugetVersions(packageDir, prerelease);
			if (versions.isEmpty()) {
				continue;
			}
			String id = packageDir.getName();
			List<Map<String, Object>> versionList = new ArrayList<>();
			for (String version : versions) {
				Map<String, Object> versionEntry = new LinkedHashMap<>();
				versionEntry.put("version", version);
				// This stub always reports zero downloads, where NuGet gives real counts.
				versionEntry.put("downloads", 0);
				versionEntry.put("@id", base + "/nuget/registration/" + id.toLowerCase(Locale.ROOT) + "/" + version.toLowerCase(Locale.ROOT) + ".json");
				versionList.add(versionEntry);
			}
			Map<String, Object> entry = new LinkedHashMap<>();
			entry.put("id", id);
			entry.put("version", versions.get(versions.size() - 1));
			entry.put("versions", versionList);
			data.add(entry);
		}
		Map<String, Object> result = new LinkedHashMap<>();
		// Here totalHits counts only the entries returned, so take caps it. NuGet's totalHits
		// counts every match.
		result.put("totalHits", data.size());
		result.put("data", data);
		return json(result);
	}

	/** Registration leaf of one package version: points to its catalog entry. */
	private Answer nugetRegistrationLeaf(HttpExchange exchange) throws IOException {
		File versionDir = nugetVersionFolder(exchange, "/nuget/registration/");
		if (versionDir == null) {
			return notFound(exchange.getRequestURI().getPath());
		}
		String base = baseUrl(exchange);
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("@id", base + exchange.getRequestURI().getPath());
		result.put("catalogEntry", base + "/nuget/catalog/" + versionDir.getParentFile().getName().toLowerCase(Locale.ROOT) + "/"
				+ versionDir.getName().toLowerCase(Locale.ROOT) + ".json");
		result.put("listed", true);
		return json(result);
	}

	/** Catalog entry of one package version: one dependency group per target framework. */
	private Answer nugetCatalogEntry(HttpExchange exchange) throws IOException {
		File versionDir = nugetVersionFolder(exchange, "/nuget/catalog/");
		if (versionDir == null) {
			return notFound(exchange.getRequestURI().getPath());
		}
		List<Map<String, Object>> groups = new ArrayList<>();
		for (String framework : targetFrameworks(versionDir)) {
			Map<String, Object> group = new LinkedHashMap<>();
			group.put("targetFramework", framework);
			// Each dependency group holds only its target framework. NuGet catalog entries also
			// list each group's dependencies.
			groups.add(group);
		}
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("id", versionDir.getParentFile().getName());
		result.put("version", versionDir.getName());
		result.put("dependencyGroups", groups);
		return json(result);
	}

	/** Folder of the package version named by the path ID/VERSION.json after the prefix, or null. */
	private File nugetVersionFolder(HttpExchange exchange, String prefix) {
		String rest = exchange.getRequestURI().getPath().substring(prefix.length());
		String[] parts = rest.split("/");
		if (parts.length != 2 || !parts[1].endsWith(".json")) {
			return null;
		}
		File packageDir = folderIgnoreCase(nugetRoot, parts[0]);
		return packageDir == null ? null : folderIgnoreCase(packageDir, parts[1].substring(0, parts[1].length() - ".json".length()));
	}

	private static List<String> nugetVersions(File packageDir, boolean prerelease) {
		return sortedVersions(packageDir).stream().filter(v -> prerelease || !v.contains("-")).collect(Collectors.toList());
	}

	private static List<String> targetFrameworks(File versionDir) throws IOException {
		File list = new File(versionDir, TARGET_FRAMEWORKS_FILE);
		if (!list.isFile()) {
			return Collections.emptyList();
		}
		return Files.readAllLines(list.toPath(), StandardCharsets.UTF_8).stream().map(String::trim)
				.filter(line -> !line.isEmpty() && !line.startsWith("#")).collect(Collectors.toList());
	}

	/** Lower-case words of a name, split at non-alphanumerics, without the word "dll". */
	private static List<String> words(String name) {
		return Arrays.stream(name.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")).filter(w -> !w.isEmpty() && !"dll".equals(w))
				.collect(Collectors.toList());
	}

	// ---------------------------------------------------------------- Maven / Nexus

	private static final Pattern GROUP_TERM = Pattern.compile("(?:^|\\s)g:\"?([^\\s\"]+)\"?");
	private static final Pattern ARTIFACT_TERM = Pattern.compile("(?:^|\\s)a:\"?([^\\s\"]+)\"?");

	/** Maven Central solr search (core=gav): one doc per version, newest first. */
	private Answer mavenSearch(HttpExchange exchange) throws IOException {
		Map<String, String> params = queryParams(exchange);
		String query = params.getOrDefault("q", "");
		int rows = params.containsKey("rows") ? Integer.parseInt(params.get("rows")) : 20;
		Matcher groupMatcher = GROUP_TERM.matcher(query);
		Matcher artifactMatcher = ARTIFACT_TERM.matcher(query);
		List<Map<String, Object>> docs = new ArrayList<>();
		int found = 0;
		if (groupMatcher.find() && artifactMatcher.find()) {
			String group = groupMatcher.group(1);
			String artifact = artifactMatcher.group(1);
			List<String> versions = releaseVersions(sortedVersions(artifactFolder(group, artifact)));
			found = versions.size();
			Collections.reverse(versions);
			// The solr start parameter is ignored, so paging always begins at the newest version.
			for (String version : versions.subList(0, Math.min(rows, versions.size()))) {
				Map<String, Object> doc = new LinkedHashMap<>();
				doc.put("id", group + ":" + artifact + ":" + version);
				doc.put("g", group);
				doc.put("a", artifact);
				doc.put("v", version);
				// Packaging is always reported as jar, whatever the artifact holds.
				doc.put("p", "jar");
				docs.add(doc);
			}
		}
		Map<String, Object> response = new LinkedHashMap<>();
		response.put("numFound", found);
		response.put("start", 0);
		response.put("docs", docs);
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("response", response);
		return json(result);
	}

	/** Nexus artifact resolve: v=LATEST (or none) gives the newest, RELEASE the newest non-snapshot. */
	private Answer nexusResolve(HttpExchange exchange) throws IOException {
		Map<String, String> params = queryParams(exchange);
		String group = params.get("g");
		String artifact = params.get("a");
		if (group == null || artifact == null) {
			return new Answer(400, "text/plain", "g and a are required");
		}
		// The r (repository), p, c and e parameters that Nexus 2 uses to pick the repository and
		// file are ignored. repositoryPath below always ends in .jar.
		String wanted = params.getOrDefault("v", "LATEST");
		List<String> versions = sortedVersions(artifactFolder(group, artifact));
		if ("RELEASE".equals(wanted)) {
			versions = releaseVersions(versions);
		} else if (!"LATEST".equals(wanted)) {
			versions.retainAll(Collections.singletonList(wanted));
		}
		if (versions.isEmpty()) {
			return notFound(group + ":" + artifact + ":" + wanted);
		}
		String version = versions.get(versions.size() - 1);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("groupId", group);
		data.put("artifactId", artifact);
		data.put("version", version);
		data.put("snapshot", version.endsWith("-SNAPSHOT"));
		data.put("repositoryPath", "/" + group.replace('.', '/') + "/" + artifact + "/" + version + "/" + artifact + "-" + version + ".jar");
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("data", data);
		return json(result);
	}

	/** maven-metadata.xml of an artifact, built from its version folders. */
	private Answer mavenMetadata(HttpExchange exchange) {
		String rest = exchange.getRequestURI().getPath().substring("/maven2/".length());
		String suffix = "/maven-metadata.xml";
		int artifactStart = rest.lastIndexOf('/', rest.length() - suffix.length() - 1);
		if (!rest.endsWith(suffix) || artifactStart <= 0) {
			return notFound(exchange.getRequestURI().getPath());
		}
		String groupPath = rest.substring(0, artifactStart);
		String artifact = rest.substring(artifactStart + 1, rest.length() - suffix.length());
		File artifactDir = new File(new File(mavenRoot, groupPath), artifact);
		List<String> versions = sortedVersions(artifactDir);
		if (versions.isEmpty()) {
			return notFound(exchange.getRequestURI().getPath());
		}
		List<String> releases = releaseVersions(versions);
		// lastUpdated is the newest modification time among the version folders, not the time the
		// metadata was last written.
		long lastModified = subFolders(artifactDir).stream().mapToLong(File::lastModified).max().orElse(0L);
		SimpleDateFormat timestamp = new SimpleDateFormat("yyyyMMddHHmmss");
		timestamp.setTimeZone(TimeZone.getTimeZone("UTC"));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<metadata>\n");
		xml.append("  <groupId>").append(escapeXml(groupPath.replace('/', '.'))).append("</groupId>\n");
		xml.append("  <artifactId>").append(escapeXml(artifact)).append("</artifactId>\n");
		xml.append("  <versioning>\n");
		xml.append("    <latest>").append(escapeXml(versions.get(versions.size() - 1))).append("</latest>\n");
		if (!releases.isEmpty()) {
			xml.append("    <release>").append(escapeXml(releases.get(releases.size() - 1))).append("</release>\n");
		}
		xml.append("    <versions>\n");
		for (String version : versions) {
			xml.append("      <version>").append(escapeXml(version)).append("</version>\n");
		}
		xml.append("    </versions>\n");
		xml.append("    <lastUpdated>").append(timestamp.format(new Date(lastModified))).append("</lastUpdated>\n");
		xml.append("  </versioning>\n</metadata>\n");
		return new Answer(200, "application/xml", xml.toString());
	}

	/** The versions without snapshots, in their order (a release repository such as Central holds only these). */
	private static List<String> releaseVersions(List<String> versions) {
		return versions.stream().filter(v -> !v.endsWith("-SNAPSHOT")).collect(Collectors.toList());
	}

	private File artifactFolder(String group, String artifact) {
		return new File(new File(mavenRoot, group.replace('.', File.separatorChar)), artifact);
	}

	// ---------------------------------------------------------------- search artifact service

	/**
	 * POST SearchArtifactRequestDTO: technology "java" answers the artifact's newest version;
	 * ".net" answers the package's newest release and whether it suits the target stack, by the
	 * same target framework rules the NuGet lookup applies.
	 */
	@SuppressWarnings("unchecked")
	private Answer searchArtifact(HttpExchange exchange) throws IOException {
		if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			return new Answer(405, "text/plain", "POST expected");
		}
		Map<String, Object> request = objectMapper.readValue(exchange.getRequestBody(), HashMap.class);
		String technology = (String) request.get("technology");
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("technology", technology);
		if ("java".equalsIgnoreCase(technology)) {
			String group = (String) request.get("groupId");
			String artifact = (String) request.get("artifact");
			if (group == null || artifact == null) {
				return new Answer(400, "text/plain", "groupId and artifact are required");
			}
			result.put("groupId", group);
			result.put("artifact", artifact);
			result.put("libraryName", artifact);
			result.put("javaLibrary", true);
			List<String> versions = releaseVersions(sortedVersions(artifactFolder(group, artifact)));
			if (!versions.isEmpty()) {
				result.put("nexusLibrary", true);
				result.put("newVersion", versions.get(versions.size() - 1));
			}
			return json(result);
		}
		if (!".net".equalsIgnoreCase(technology)) {
			return new Answer(400, "text/plain", "unknown technology " + technology);
		}
		String dllName = (String) request.get("dllName");
		String targetStack = (String) request.get("targetStack");
		if (dllName == null) {
			return new Answer(400, "text/plain", "dllName is required");
		}
		result.put("dllName", dllName);
		result.put("targetStack", targetStack);
		result.put("libraryName", dllName);
		result.put("dotnetLibrary", true);
		result.put("upgradeRequir", "Unlikely");
		String id = dllName.toLowerCase(Locale.ROOT).endsWith(".dll") ? dllName.substring(0, dllName.length() - 4) : dllName;
		File packageDir = folderIgnoreCase(nugetRoot, id);
		if (packageDir == null) {
			packageDir = folderIgnoreCase(nugetRoot, id.replace('.', '-'));
		}
		List<String> versions = packageDir == null ? Collections.emptyList() : nugetVersions(packageDir, false);
		if (versions.isEmpty()) {
			return json(result);
		}
		String latest = versions.get(versions.size() - 1);
		result.put("nuGetLibrary", true);
		result.put("newVersion", latest);
		List<String> frameworks = targetFrameworks(new File(packageDir, latest));
		boolean standard = frameworks.stream().anyMatch(f -> f.contains(".NETStandard") && !f.contains(".NETStandard1.2") && !f.contains(".NETStandard1.3"));
		boolean coreThree = standard || frameworks.stream().anyMatch(f -> f.contains(".NETCore"));
		boolean five = standard || frameworks.stream().anyMatch(f -> f.contains(".NETFramework5.0") || f.contains("net5.0"));
		boolean six = standard || frameworks.stream().anyMatch(f -> f.contains("net6.0"));
		boolean eight = standard || frameworks.stream().anyMatch(f -> f.contains("net8.0"));
		String stack = targetStack == null ? null : targetStack.trim();
		if (".NET Core 3.1".equalsIgnoreCase(stack)) {
			putSuitability(result, coreThree, "dotNetCoreThree");
		} else if (".NET 5.0".equalsIgnoreCase(stack)) {
			putSuitability(result, five, "dotNetVerFive");
		} else if (".NET 6.0".equalsIgnoreCase(stack)) {
			putSuitability(result, six, "dotNetVerSix");
		} else if (".NET 8.0".equalsIgnoreCase(stack)) {
			putSuitability(result, eight, "dotNetVerEight");
		} else if ((stack == null || "AS IS".equalsIgnoreCase(stack)) && (coreThree || five || six || eight)) {
			result.put("upgradeRequir", "Likely");
			result.put("dotNetCoreThree", coreThree);
			result.put("dotNetVerFive", five);
			result.put("dotNetVerSix", six);
			result.put("dotNetVerEight", eight);
		}
		return json(result);
	}

	private static void putSuitability(Map<String, Object> result, boolean suits, String flag) {
		if (suits) {
			result.put("upgradeRequir", "Likely");
			result.put(flag, true);
		}
	}

	// ---------------------------------------------------------------- helpers

	private static Map<String, String> queryParams(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query == null) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private static String baseUrl(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = "localhost:" + exchange.getLocalAddress().getPort();
		}
		return "http://" + host;
	}

	private static List<File> subFolders(File dir) {
		File[] children = dir.listFiles(File::isDirectory);
		if (children == null) {
			return new ArrayList<>();
		}
		Arrays.sort(children);
		return new ArrayList<>(Arrays.asList(children));
	}

	/** Names of the version folders, oldest first, in Maven's version order. */
	private static List<String> sortedVersions(File dir) {
		List<String> versions = subFolders(dir).stream().map(File::getName).collect(Collectors.toList());
		versions.sort((a, b) -> new ComparableVersion(a).compareTo(new ComparableVersion(b)));
		return versions;
	}

	private static File folderIgnoreCase(File dir, String name) {
		return subFolders(dir).stream().filter(f -> f.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	private static String escapeXml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
