/*
 * Reads a Maven pom file, collects its declared dependencies keyed by artifact id, and looks up a
 * newer version for each one through remote search services. A static block loads the endpoint
 * URLs and flags from the app config once, when the class loads. checkMavenDependency requires at
 * least one of the maven or nexus URLs and parses the pom through readPomFile. It then passes the
 * collected map to one of the two callMavenUrlForArtifact overloads, chosen by the search-artifact
 * flag. The lookups fill the caller's result map and set the new version and library flag on the
 * same info objects the pom parse created. Separately, getBuildAutomationLevel scans a file for
 * build markers and records the program in a build map.
 */
package com.valtavel.amaze.engine.reader;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.reader.nuget.api.NugetRestService;
import com.valtavel.amaze.engine.reader.nuget.api.model.MavenResponseRoot;
import com.valtavel.amaze.engine.reader.nuget.api.model.NexusFourZeroFourException;
import com.valtavel.amaze.engine.reader.nuget.api.model.NexusResponse;
import com.valtavel.amaze.engine.reader.nuget.api.model.NexusResponseForPublicRepo;
import com.valtavel.amaze.engine.reader.nuget.api.model.SearchArtifactRequestDTO;
import com.valtavel.amaze.engine.reader.nuget.api.model.SearchArtifactResponseDTO;
import com.hexaware.authentication.model.ProxyObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Model;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.Profile;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class MavenReader {

	private static Logger logger = LogManager.getLogger(MavenReader.class);

	/**
	 * These URLs stay null when their property is missing or when loading the config throws.
	 */
	private static String MAVEN_URL = null;
	private static String NEXUS_URL = null;
	private static String NEXUS_URL_FOR_PUBLIC_REPO = null;

	private static String AWS_LAMBDA_SEARCH_ARTIFACT_URL = null;

	/**
	 * When true, checkMavenDependency makes one search-artifact call per dependency instead of
	 * walking the maven and nexus chain.
	 */
	private static boolean ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL = false;

	/**
	 * Filled from the ssl_disabled property and passed to every rest template that
	 * NugetRestService builds here.
	 */
	private static boolean SSL_ENABLE = false;

	static {
		// A failure here is only logged, so the class still loads, with the URLs null and both
		// flags false.
		try {
			Properties property = ReaderUtil.getAppConfigProperties();
			if (property != null && property.get("nexus_url") != null) {
				NEXUS_URL = property.get("nexus_url").toString().trim();
			}
			
			if (property != null && property.get("nexus_url_for_public_repo") != null) {
				NEXUS_URL_FOR_PUBLIC_REPO = property.get("nexus_url_for_public_repo").toString().trim();
			}
			
			if (property != null && property.get("maven_url_for_center_repo") != null) {
				MAVEN_URL = property.get("maven_url_for_center_repo").toString().trim();
			}
			
			if (property != null && property.get("aws_lambda_search_artifact_url") != null) {
				AWS_LAMBDA_SEARCH_ARTIFACT_URL = property.get("aws_lambda_search_artifact_url").toString().trim();
			}
			
			if (property != null && property.get("search_artifact_from_aws_lambda") != null) {
				// Boolean.valueOf yields true only for the text "true", in any case; every other
				// value gives false.
				ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL = Boolean.valueOf(property.get("search_artifact_from_aws_lambda").toString().trim());
			}
			
			if (property != null && property.get("ssl_disabled") != null) {
				SSL_ENABLE = Boolean.valueOf(property.get("ssl_disabled").toString().trim());
			}
		} catch (Exception e) {
			logger.error("Exception in MavenReader class while setting maven home : " + FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Stops at the first trimmed line that starts with a Maven build tag or an Ant target named
	 * war or ear. If a marker was found, the program is put into buildMap under the file's
	 * absolute path. A null reader means no marker is found and nothing is added. Any exception is
	 * logged and not rethrown.
	 */
	public synchronized void getBuildAutomationLevel(File fileName, HashMap<String, EachProgram> programMap,
			HashMap buildMap) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
			String line = "";
			boolean buildAutomation = false;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {

					if (line.trim().startsWith("<build>")) {
						buildAutomation = true;
						break;
					}
					if (line.trim().startsWith("<target name=\"war\"")) {
						buildAutomation = true;
						break;
					}
					if (line.trim().startsWith("<target name=\"ear\"")) {
						buildAutomation = true;
						break;
					}
				}
			}
			// The new EachProgram is only a placeholder for buildMap; it is not added to
			// programMap.
			EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
			if (null == currentProgram) {
				currentProgram = new EachProgram();
			}
			if (buildAutomation) {
				buildMap.put(fileName.getAbsolutePath(), currentProgram);
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}
	
	/**
	 * Throws IllegalStateException when the nexus, public-repo nexus and maven URLs are all empty,
	 * even if the search-artifact flag is on. Errors from parsing the pom propagate to the caller.
	 * The returned map holds, keyed by artifact id, the entries the chosen lookup put into it.
	 */
	public static synchronized Map<String, FrameworksLibrariesInfo> checkMavenDependency(File file,
			Set<String> dbFrameworkLibKeySet) throws Exception {
		// Timing is measured only at debug level; the integer division means 2500 ms is logged as
		// 2 seconds.
		long startTime = 0;
		if (logger.isDebugEnabled()) {
			startTime = System.currentTimeMillis();
		}
		if (!AmazeUtils.checkStringIsNotNullOREmpty(NEXUS_URL) && !AmazeUtils.checkStringIsNotNullOREmpty(MAVEN_URL) && !AmazeUtils.checkStringIsNotNullOREmpty(NEXUS_URL_FOR_PUBLIC_REPO)) {
			logger.warn("MAVEN and NEXUS_URL is NULL ");
			throw new IllegalStateException("MAVEN_URL and NEXUS_URL is NULL");
		}
		String nuxusUrl = NEXUS_URL;
		String nuxusUrlForPublicRepo = NEXUS_URL_FOR_PUBLIC_REPO;
		String mavenUrl = MAVEN_URL;
		Map<String, FrameworksLibrariesInfo> map = new HashMap<>();
		try {
			// Keys are artifact ids, so two dependencies that share an artifact id under different
			// groups keep only the one read last.
			Map<String, FrameworksLibrariesInfo> groupIdnArtifactIdMap = readPomFile(file);
			if (ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL) {
				callMavenUrlForArtifact(AWS_LAMBDA_SEARCH_ARTIFACT_URL, map, groupIdnArtifactIdMap, SSL_ENABLE);
			} else {
				callMavenUrlForArtifact(dbFrameworkLibKeySet, nuxusUrl, nuxusUrlForPublicRepo, mavenUrl, map, groupIdnArtifactIdMap, SSL_ENABLE);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			long endTime = 0;
			if (logger.isDebugEnabled()) {
				endTime = System.currentTimeMillis();
				logger.debug("Method checkMavenDependency took = " + ((endTime - startTime) / 1000) + " seconds ");
			}
		}
		return map;
	}

	/**
	 * For each dependency it tries three sources in order: the maven search URL with a query
	 * appended, then the nexus URL with its placeholders filled in, then the public-repo nexus URL
	 * with the group written as a path. Keys in dbFrameworkLibKeySet skip the first two, so only
	 * the public repo is tried for them. Each entry that has a group id is put into map before its
	 * call, so it appears in the result even when every lookup fails, with newVersion left unset.
	 */
	public static void callMavenUrlForArtifact(Set<String> dbFrameworkLibKeySet, String nexusUrl, String nexusUrlForPublicRepo, String mavenUrl, Map<String, FrameworksLibrariesInfo> map,
			Map<String, FrameworksLibrariesInfo> groupIdnArtifactIdMap, boolean sslEnable)  throws JAXBException, IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException{

		// With null or empty input nothing is fetched and map stays unchanged.
		if (groupIdnArtifactIdMap != null && !groupIdnArtifactIdMap.isEmpty()) {
			ProxyObject proxy  = AmazeFileUtil.getProxyDetails();
			try {
				// One template and one mapper serve every lookup; if building them throws, the
				// error is logged below and map stays unchanged.
				RestTemplate restTemplate = NugetRestService.getHttpRestTemplate(proxy, SSL_ENABLE);
				ObjectMapper objectMapper = new ObjectMapper();
				groupIdnArtifactIdMap.forEach((key, frameworksLibrariesInfo) -> {
					// These are local copies because the lambda reassigns them, and captured
					// parameters must stay effectively final.
					String apiUrl = nexusUrl;
					String mavenApiUrl = mavenUrl;
					if(CollectionUtils.isNotEmpty(dbFrameworkLibKeySet)) {
						if(dbFrameworkLibKeySet.contains(key)) {
							apiUrl = null;
							mavenApiUrl = null;
						}
					}
					// An entry that already has a new version is passed through without any remote
					// call.
					if (frameworksLibrariesInfo.getNewVersion() != null) {
						frameworksLibrariesInfo.setNexusLibrary(true);
						frameworksLibrariesInfo.setNewVersion(frameworksLibrariesInfo.getNewVersion());
						map.put(key, frameworksLibrariesInfo);
					} else if (key != null && frameworksLibrariesInfo != null && frameworksLibrariesInfo.getGroupId() != null) {
						String artifactId = key;
						String groupId = frameworksLibrariesInfo.getGroupId();
						// Try the maven url first; on any failure fall back to the nexus urls

						try {
							// Throwing here, and at each empty result below, jumps straight to the
							// nexus fallback.
							if (!AmazeUtils.checkStringIsNotNullOREmpty(mavenApiUrl)) {
								throw new Exception();
							}
							// For example, group org.slf4j and artifact slf4j-api give
							// g:org.slf4j+AND+a:slf4j-api, which is appended as is, so the
							// configured URL must already end with the query prefix.
							String urlParam = "g:" + groupId + "+AND+a:" + artifactId;
							mavenApiUrl = mavenApiUrl + urlParam;
							map.put(key, frameworksLibrariesInfo);
							MavenResponseRoot mavenResponse = NugetRestService.nuGetApiCall(mavenApiUrl, MavenResponseRoot.class, restTemplate, objectMapper, proxy, null);
							if (mavenResponse == null || mavenResponse.getResponse() == null  ||  !CollectionUtils.isNotEmpty(mavenResponse.getResponse().getDocs())) {
								throw new Exception();
							} else {
								// The first doc's v is taken as the latest version; an empty or
								// missing v falls through to nexus.
								String latestVersion = mavenResponse.getResponse().getDocs().get(0).getV();
								if(latestVersion == null || "".equals(latestVersion)) {
									throw new Exception();
								}
								frameworksLibrariesInfo.setNexusLibrary(true);
								frameworksLibrariesInfo.setNewVersion(latestVersion);
							}
						} catch (Exception exe) {
							// Below exe catch  block is to check using nexus url and first we have to check just only using use key(artifact id)
							try {
								// This exception only serves to reach the public-repo fallback
								// when no nexus URL applies.
								if (!AmazeUtils.checkStringIsNotNullOREmpty(apiUrl)) {
									throw new NexusFourZeroFourException("nuxusUrl url is null");
								}
								// A configured URL containing <group> and <artifact> gets the raw
								// group id and artifact id, for example org.slf4j and slf4j-api.
								apiUrl = apiUrl.replace("<group>", frameworksLibrariesInfo.getGroupId());
								apiUrl = apiUrl.replace("<artifact>", key);
								// If this call fails, the public repo url is tried in the catch below
								map.put(key, frameworksLibrariesInfo);
								NexusResponse nexusResponse = NugetRestService.nuGetApiCall(apiUrl, NexusResponse.class, restTemplate, objectMapper, proxy, null);
								// A response without data throws nothing, so the public repo is
								// not tried and newVersion stays unset.
								if (nexusResponse != null && nexusResponse.getData() != null) {
									frameworksLibrariesInfo.setNexusLibrary(true);
									frameworksLibrariesInfo.setNewVersion(nexusResponse.getData().getVersion());
								}
							} catch (Exception e) {
								try {
									// Check using nexus url for public repo, with the group id formatted as a path
									// e.g. com.activiti becomes com/activiti
									if (nexusUrlForPublicRepo != null) {
										String groupIdStr = frameworksLibrariesInfo.getGroupId();
										// For example, org.slf4j becomes org/slf4j before it is
										// put into the <group> placeholder.
										groupIdStr = groupIdStr.replace(".", "/");

										String artifactIdStr = key;

										apiUrl = nexusUrlForPublicRepo;

										apiUrl = apiUrl.replace("<group>", groupIdStr);
										apiUrl = apiUrl.replace("<artifact>", artifactIdStr);
										map.put(key, frameworksLibrariesInfo);
										NexusResponseForPublicRepo nexusResponse = NugetRestService.nuGetApiCall(apiUrl, NexusResponseForPublicRepo.class, restTemplate, objectMapper, proxy, null);
										if (nexusResponse != null && nexusResponse.getVersioning() != null) {
											frameworksLibrariesInfo.setNexusLibrary(true);
											frameworksLibrariesInfo.setNewVersion(nexusResponse.getVersioning().getLatest());
										}
									}
								} catch (Exception ex1) {
									// apiUrl here is either the nexus URL or the public-repo URL,
									// depending on which step failed last.
									logger.error("Exception while calling nexus url " + apiUrl);
								}
							}
						}
					}
				});	
			} catch (Exception ex) {
				logger.error("Exception in method callMavenUrlForArtifact " + FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}

	/**
	 * Dependencies are gathered in this order: top-level, dependencyManagement, pluginManagement
	 * plugin dependencies, then each profile. A later entry overwrites an earlier one that has the
	 * same artifact id. Only the pom's own properties are used to resolve versions. The file
	 * reader is closed in finally, even when parsing throws.
	 */
	private static synchronized Map<String, FrameworksLibrariesInfo> readPomFile(File file) throws Exception {
		Map<String, FrameworksLibrariesInfo> PomFilesMap = new HashMap<>();
		MavenXpp3Reader reader = null;
		FileReader fileReader = null;
		try {
			reader = new MavenXpp3Reader();
			fileReader = new FileReader(file);
			Model model = reader.read(fileReader);
			List<Dependency> dependenciesList = model.getDependencies();
			Properties properties = model.getProperties();
			getGroupIdnArtifactId(dependenciesList, PomFilesMap, properties);

			if (model.getDependencyManagement() != null) {
				List<Dependency> dependenciesMngList = model.getDependencyManagement().getDependencies();
				getGroupIdnArtifactId(dependenciesMngList, PomFilesMap, properties);
			}
			if (model.getBuild() != null && model.getBuild().getPluginManagement() != null
					&& CollectionUtils.isNotEmpty(model.getBuild().getPluginManagement().getPlugins())) {
				for (Plugin plugin : model.getBuild().getPluginManagement().getPlugins()) {
					if (plugin != null && CollectionUtils.isNotEmpty(plugin.getDependencies())) {
						List<Dependency> dependenList = plugin.getDependencies();
						getGroupIdnArtifactId(dependenList, PomFilesMap, properties);
					}
				}
			}
			if (CollectionUtils.isNotEmpty(model.getProfiles())) {
				for (Profile profile : model.getProfiles()) {
					if (profile != null) {
						List<Dependency> dependenList = profile.getDependencies();
						getGroupIdnArtifactId(dependenList, PomFilesMap, properties);
					}
				}
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (fileReader != null) {
				fileReader.close();
			}
		}

		return PomFilesMap;
	}


	/**
	 * Builds a new info for each dependency and puts it under its artifact id, replacing any entry
	 * already in the map. A blank or missing version leaves the library version unset.
	 */
	static void getGroupIdnArtifactId(List<Dependency> dependencyList, Map<String, FrameworksLibrariesInfo> map, Properties properties) {
		try {
			if (dependencyList != null && !dependencyList.isEmpty()) {
				dependencyList.forEach(dep -> {
					String artifactId = dep.getArtifactId();
					String groupId = dep.getGroupId();
					FrameworksLibrariesInfo info = new FrameworksLibrariesInfo();
					info.setLibraryName(artifactId);
					info.setGroupId(groupId);
					String version = dep.getVersion();
					if (version != null && !"".equals(version)) {
						// resolve ${property} versions from the pom properties
						if (version.contains("$")) {
							// Removing every $, { and } turns ${slf4j.version} into the key
							// slf4j.version; a key that is not in the properties leaves the
							// version null.
							version = version.replace("$", "");
							version = version.replace("{", "");
							version = version.replace("}", "");
							version = (String) properties.get(version);
						}
						info.setLibraryVersion(version);
					}
					map.put(artifactId, info);
				});
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Sends one POST per dependency to the search-artifact URL, with technology java, the artifact
	 * and the group id. A 200 response with a body is read as SearchArtifactResponseDTO, and a
	 * non-empty newVersion is stored. Entries are added to map only when the URL, artifact id and
	 * group id are all non-empty, so with an empty URL the entries that lack a new version are
	 * left out. Each failure is logged and the loop goes on to the next dependency.
	 */
	public static void callMavenUrlForArtifact(String awsLambdaURL, Map<String, FrameworksLibrariesInfo> map, Map<String, FrameworksLibrariesInfo> groupIdnArtifactIdMap, boolean sslEnable) throws JAXBException, IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException{
		if(groupIdnArtifactIdMap != null && !groupIdnArtifactIdMap.isEmpty()) {
			try {
				ProxyObject proxy  = AmazeFileUtil.getProxyDetails();
				RestTemplate restTemplate = NugetRestService.getHttpRestTemplate(proxy, SSL_ENABLE);
				ObjectMapper objectMapper = new ObjectMapper();
				groupIdnArtifactIdMap.forEach((key , frameworksLibrariesInfo)-> {
					if(frameworksLibrariesInfo.getNewVersion() != null) {
						frameworksLibrariesInfo.setNexusLibrary(true);
						frameworksLibrariesInfo.setNewVersion(frameworksLibrariesInfo.getNewVersion());
						map.put(key, frameworksLibrariesInfo);
					} else if (key != null && frameworksLibrariesInfo != null && frameworksLibrariesInfo.getGroupId() != null) {
						String artifactId = key;
						String groupId = frameworksLibrariesInfo.getGroupId();

						try {
							if (AmazeUtils.checkStringIsNotNullOREmpty(awsLambdaURL) && AmazeUtils.checkStringIsNotNullOREmpty(artifactId) && AmazeUtils.checkStringIsNotNullOREmpty(groupId)) {
								map.put(key, frameworksLibrariesInfo);
								SearchArtifactRequestDTO requestDTO = new SearchArtifactRequestDTO();
								requestDTO.setTechnology("java");
								requestDTO.setArtifact(artifactId);
								requestDTO.setGroupId(groupId);
								// This JSON is used only in the error log below; the call itself
								// sends requestDTO.
								String jsonStr = objectMapper.writeValueAsString(requestDTO);
								try {
									ResponseEntity<Object> response = NugetRestService.makeApiCall(restTemplate, null, awsLambdaURL , requestDTO, "post");
									if(response != null) {
										if (response.getStatusCode().equals(HttpStatus.OK) && response.getBody() != null) {
											// The generic body is written back to JSON and read
											// again to turn it into the typed DTO.
											String respData = objectMapper.writeValueAsString(response.getBody());
											SearchArtifactResponseDTO responseDTO = objectMapper.readValue(respData, SearchArtifactResponseDTO.class);
											if(responseDTO != null) {
												String latestVersion = responseDTO.getNewVersion();
												if(latestVersion != null && !"".equals(latestVersion)) {
													frameworksLibrariesInfo.setNexusLibrary(true);
													frameworksLibrariesInfo.setNewVersion(latestVersion);
												}
											}
										} else {
											logger.error("Response code getting " + response.getStatusCode() + " for json"+  jsonStr +" while calling aws lambda search artifact url  " + awsLambdaURL);
										}
									} 
								} catch(Exception e) {
									logger.error("Exception while calling aws lambda search artifact url for group id " + groupId + " artifactId " + artifactId);
								}
							}
						} catch (Exception exe) {
							logger.error("Exception while calling aws lambda search artifact url for group id " + groupId + " artifactId " + artifactId);
						}
					}
				});
			} catch(Exception exe) {
				logger.error("Exception in method callMavenUrlForArtifact " + FunctionalUtils.getExceptionStackTrace(exe));
			}
		}
	}
}
