package com.valtavel.amaze.engine.core.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.model.FrameworkLibraryMasterEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.reader.BuildAutomationReader;
import com.valtavel.amaze.engine.reader.MavenReader;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;
import com.valtavel.amaze.engine.reader.nuget.api.NugetRestService;
import com.valtavel.amaze.engine.reader.nuget.api.NugetService;
import com.valtavel.amaze.engine.reader.nuget.api.model.NexusFourZeroFourException;
import com.valtavel.amaze.engine.reader.nuget.api.model.NexusResponse;
import com.valtavel.amaze.engine.reader.nuget.api.model.NexusResponseForPublicRepo;
import com.hexaware.authentication.model.ProxyObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;
import org.springframework.web.client.RestTemplate;

/**
 * This service class is used to update Framework_library_master Table and give
 * latest Library info
 *
 *
 */
public class FrameworkLibraryMasterService {

	/** The logger. */
	private static Logger logger = LogManager.getLogger(FrameworkLibraryMasterService.class);

	/** The nexus url. */
	private String nexusUrl = null;

	/** The nexus url for Public Repo. */
	private String nexusUrlForPublicRepo = null;

	/** The user mail id. */
	private String userMailId;

	/**
	 * This map having dotnet and Java separate frameworkLibrary Map
	 * amazeFrameworkLibraryMaster will there in this Map
	 */
	private Map<String, Map<String, FrameworksLibrariesInfo>> frameworkLibraryMasterMap = new HashMap<String, Map<String, FrameworksLibrariesInfo>>();

	/** The java library key set. */
	private Set<String> javaLibraryKeySet = new HashSet<String>();

	/** The dot net library key set. */
	private Set<String> dotNetLibraryKeySet = new HashSet<String>();
	

	/**
	 * Instantiates a new framework library master service.
	 */
	public FrameworkLibraryMasterService() {

	}

	/**
	 * Instantiates a new framework library master service.
	 *
	 * @param userMailId
	 *            the user mail id
	 */
	public FrameworkLibraryMasterService(String userMailId) {
		this.userMailId = userMailId;
	}

	/**
	 * Gets the nexus url.
	 *
	 * @return the nexus url
	 */
	public String getNexusUrl() {
		return nexusUrl;
	}

	/**
	 * Sets the nexus url.
	 *
	 * @param nexusUrl
	 *            the new nexus url
	 */
	public void setNexusUrl(String nexusUrl) {
		this.nexusUrl = nexusUrl;
	}

	/**
	 * Gets the nexus url for Public Repo.
	 *
	 * @return the nexusUrlForPublicRepo
	 */
	public String getNexusUrlForPublicRepo() {
		return nexusUrlForPublicRepo;
	}

	/**
	 * Sets the nexus url for Public Repo.
	 *
	 * @param nexusUrlForPublicRepo
	 *            the nexusUrlForPublicRepo to set
	 */
	public void setNexusUrlForPublicRepo(String nexusUrlForPublicRepo) {
		this.nexusUrlForPublicRepo = nexusUrlForPublicRepo;
	}

	/**
	 * This is main method, this method will call all mehtod to Get the latest
	 * version of files and then update amazeFramworksLibraryMaster Table for
	 * new version
	 *
	 * @param directory
	 *            the directory
	 */
	public synchronized void updateFrameworkLibraryMasterTable(File directory, boolean updateExistingLib) {
		// Top-level errors are logged and swallowed; a failure before the walk skips it.
		try {
			Map<String, FrameworksLibrariesInfo> dotNetMap = new HashMap<>();
			Map<String, FrameworksLibrariesInfo> javaMap = new HashMap<>();
			// getFrameworksLibraries fills whatever maps sit under "DOT_NET" and "JAVA", so both
			// must be registered before it runs. The local references still hold their entries
			// after the clear below.
			frameworkLibraryMasterMap.put("DOT_NET", dotNetMap);
			frameworkLibraryMasterMap.put("JAVA", javaMap);
			if (updateExistingLib) {
				getFrameworksLibraries(frameworkLibraryMasterMap);
			}
			// This runs after the table rows are loaded. A name listed in a file that is already
			// loaded keeps its loaded entry; other names get a fresh one.
			getLibNameFromFile(directory, dotNetMap, javaMap);
			if (MapUtils.isNotEmpty(frameworkLibraryMasterMap)) {
				// Process Java Libraries
				Map<String, FrameworksLibrariesInfo> javaLibMap = frameworkLibraryMasterMap.get("JAVA");
				if (MapUtils.isNotEmpty(javaLibMap)) {
					getLatestFrameworkLibraryVersion(javaLibMap, "JAVA");
					updateFrameworkLibraryMasterTable(javaLibMap, "JAVA");
					updateLibraryKeySet(javaLibMap, javaLibraryKeySet);
				}
				//Process Dot Net Libraries 
				Map<String, FrameworksLibrariesInfo> dotNetLibMap = frameworkLibraryMasterMap.get("DOT_NET");
				if (MapUtils.isNotEmpty(dotNetLibMap)) {
					getLatestFrameworkLibraryVersion(dotNetLibMap, "DOT_NET");
					updateFrameworkLibraryMasterTable(dotNetLibMap, "DOT_NET");
					updateLibraryKeySet(dotNetLibMap, dotNetLibraryKeySet);
				}
				// Clears the shared map so the next call starts empty.
				frameworkLibraryMasterMap.clear();
			}
			
			// Walks the tree after the list files are processed, so the key sets already hold
			// their names when pom.xml files are read.
			ListFiles(directory);
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * This method will read .Net/Java Library from dotnet_library.txt and
	 * java_library.txt and put those in dotNetMap/javaMap.
	 *
	 * @param directory
	 *            the directory
	 * @param dotNetMap
	 *            the dot net map
	 * @param javaMap
	 *            the java map
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private void getLibNameFromFile(File directory, Map<String, FrameworksLibrariesInfo> dotNetMap,
			Map<String, FrameworksLibrariesInfo> javaMap) throws IOException {
		if (directory.isDirectory()) {
			File[] fList = directory.listFiles();
			for (File file : fList) {
				if (file.getName().equals("dotnet_library.txt")) {
					try (BufferedReader bufferedReader = new ProgramReader().getReader(file)) {
						String line = "";
						while ((line = bufferedReader.readLine()) != null) {
							// Blank lines are skipped and names trimmed, so surrounding spaces do
							// not change the key. A name already present keeps its existing entry.
							if (line != null && !"".equals(line.trim())) {
								line = line.trim();
								FrameworksLibrariesInfo info = new FrameworksLibrariesInfo();
								info.setLibraryName(line);
								info.setDotnetLibrary(true);
								dotNetMap.putIfAbsent(line, info);
							}
						}
					}

				}
				if (file.getName().equals("java_library.txt")) {
					try (BufferedReader bufferedReader = new ProgramReader().getReader(file)) {
						String line = "";
						while ((line = bufferedReader.readLine()) != null) {
							if (line != null && !"".equals(line.trim())) {
								line = line.trim();
								FrameworksLibrariesInfo info = new FrameworksLibrariesInfo();
								info.setLibraryName(line);
								info.setJavaLibrary(true);
								javaMap.putIfAbsent(line, info);
							}
						}

					}

				}

			}

		}
	}

	/**
	 * This method will list files from directory. If java file (pom.xml) find
	 * then it will check java dependency by calling MavenReader and update
	 * amazeFramworksLibraryMaster if new Java lib version found If .Net file
	 * (.sln/.csproj/.proj) find then it will check .NET dependency by calling
	 * BuildAutomationReader and update amazeFramworksLibraryMaster if new .NET
	 * lib version found This method also giving the on going process log for
	 * file reading.
	 *
	 * @param fileName
	 *            the file name
	 */
	public synchronized void ListFiles(File fileName) {

		// Depth-first over every nested directory.
		if (fileName.isDirectory()) {
			File[] fList = fileName.listFiles();
			for (File file : fList) {
				ListFiles(file);
			}
		} else {
			try {
				if (fileName.getName().equals("pom.xml")) {
					logger.debug(
							"Updating framwork library using file - " + fileName);
					Map<String, FrameworksLibrariesInfo> latestDependencyMap = MavenReader
							.checkMavenDependency(fileName, javaLibraryKeySet);
					updateFrameworkLibraryMasterTable(latestDependencyMap, "JAVA");
					updateLibraryKeySet(latestDependencyMap, javaLibraryKeySet);
					
				} else if ((fileName.getName().endsWith(".sln")
						|| fileName.getName().endsWith(".csproj")
						|| fileName.getName().endsWith(".proj"))) {
					logger.debug(
							"Updating framwork library using file - " + fileName);
					HashMap<String, FrameworksLibrariesInfo> packageMap = new HashMap<String, FrameworksLibrariesInfo>();
					BuildAutomationReader buildAutomationReader = new BuildAutomationReader();
					// The reader fills packageMap; the other arguments are left null or false.
					buildAutomationReader.getCSharpBuildAutomationLevel(fileName, null, null, packageMap, null, null,
							false, false);
					updateFrameworkLibraryMasterTable(packageMap, "DOT_NET");
					updateLibraryKeySet(packageMap, dotNetLibraryKeySet);
				}

			} catch (Exception e) {
				// A failure in one file is logged and the walk continues with the next file.
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}

	}

	public synchronized void updateFrameworkLibraryMasterTable(Map<String, FrameworksLibrariesInfo> latestDependencyMap,
			String libType) {

		if (MapUtils.isNotEmpty(latestDependencyMap)) {
			List<FrameworkLibraryMasterEntity> list = new ArrayList<FrameworkLibraryMasterEntity>();

			// Entities loaded here become detached when this session closes. saveOrUpdate writes
			// them back by id in its own session and transaction.
			try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
				latestDependencyMap.forEach((key, libInfo) -> {
					if (libInfo != null) {
						FrameworkLibraryMasterEntity entity = null;
						String strQuery = "SELECT entity FROM amazeFramworksLibraryMaster entity WHERE entity.libraryName=:libname and entity.deleted='N'";
						org.hibernate.query.Query<FrameworkLibraryMasterEntity> query = sessionOne.createQuery(strQuery,
								FrameworkLibraryMasterEntity.class);

						query.setParameter("libname", libInfo.getLibraryName());
						// getSingleResult throws when no row, or more than one, matches. Either
						// case is only logged and a new entity is built, which is inserted unless
						// the info already carries a table id.
						try {
							entity = query.getSingleResult();

						} catch (Exception ex) {
							logger.debug("No Result for lib " + libInfo.getLibraryName());
						}

						if (entity == null) {
							entity = new FrameworkLibraryMasterEntity();
						}
						entity = getEntityFromDto(libInfo, libType, entity);
						if (entity != null) {
							list.add(entity);
							logger.info(entity.getLibraryName());
						}
					}

				});

			}

			saveOrUpdate(list);
			// Copies ids, including those generated on insert, back into the map, looked up by the
			// entity's library name. An entry whose key differs from its library name keeps its
			// old id.
			updateFrameworkLibInfoDTO(list, latestDependencyMap);
		}

	}

	/**
	 * This method will set id in Map using updated list
	 * 
	 * @param latestDependencyMap
	 * @param list
	 */
	public synchronized void updateFrameworkLibInfoDTO(List<FrameworkLibraryMasterEntity> list,
			Map<String, FrameworksLibrariesInfo> latestDependencyMap) {
		if (CollectionUtils.isNotEmpty(list) && MapUtils.isNotEmpty(latestDependencyMap)) {
			list.forEach(entity -> {
				if (entity != null) {
					FrameworksLibrariesInfo info = latestDependencyMap.get(entity.getLibraryName());
					if (info != null) {
						info.setFrameworkLibMasterTblId(entity.getId());
					}
				}
			});
		}
	}

	/**
	 * get entity object from dto
	 * 
	 * @param info
	 * @param libraryType
	 * @param entity
	 * @return
	 */
	private FrameworkLibraryMasterEntity getEntityFromDto(FrameworksLibrariesInfo info, String libraryType,
			FrameworkLibraryMasterEntity entity) {

		if (info != null) {
			// An id carried by the info overrides the row found by name, so the save targets that
			// id.
			if (info.getFrameworkLibMasterTblId() != null) {
				entity.setId(info.getFrameworkLibMasterTblId());
			}
			entity.setLibraryName(info.getLibraryName());
			entity.setLibraryGroupId(info.getGroupId());
			entity.setLibraryLatestVersion(info.getNewVersion());
			entity.setLibraryType(libraryType);
			entity.setNugetLibrary(info.isNuGetLibrary());
			entity.setUpgradeRequired(info.getUpgradeRequir());
			entity.setDotNetVerThree(info.isDotNetCoreThree());
			entity.setDotNetVerFive(info.isDotNetVerFive());
			entity.setDotNetVerSix(info.isDotNetVerSix());
			entity.setDotNetVerEight(info.isDotNetVerEight());

			// Keeps creation data carried over from the table; only entries without it get the
			// current time and user.
			if (info.getCreatedDate() == null) {
				entity.setCreatedDate(new Date());
			} else {
				entity.setCreatedDate(info.getCreatedDate());
			}
			if (info.getCreatedBy() == null) {
				entity.setCreatedBy(userMailId);
			} else {
				entity.setCreatedBy(info.getCreatedBy());
			}
			// Modified by and date are always set to this service's user and the current time. The
			// user is null when the no-argument constructor was used.
			entity.setModifyedBy(userMailId);
			entity.setModifyedDate(new Date());
			// Every saved entity is marked not deleted.
			entity.setDeleted(false);

			return entity;
		}
		return null;

	}

	public synchronized void saveOrUpdate(List<FrameworkLibraryMasterEntity> entityList) {

		if (CollectionUtils.isNotEmpty(entityList)) {
			Transaction transaction = null;
			int count = 0;
			// Closed only after the rollback below, so batches flushed earlier are not kept.
			Session sessionOne = null;
			try {
				sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();
				transaction = sessionOne.beginTransaction();

				for (FrameworkLibraryMasterEntity entity : entityList) {
					if (entity != null) {
						sessionOne.saveOrUpdate(entity);
						count++;
					}
					// Flushes and clears every 50 saved entities to bound the session cache. For
					// example, 120 entities flush at 50 and 100, and the last 20 at commit. A null
					// entry while count is a multiple of 50 triggers another flush with nothing
					// pending.
					if (count % 50 == 0) {
						sessionOne.flush();
						sessionOne.clear();
					}
				}
				// One transaction covers the whole list, so a failure also rolls back batches
				// flushed earlier. The error is only logged and the caller carries on.
				transaction.commit();
			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
				if (transaction != null) {
					transaction.rollback();
				}

			} finally {
				if (sessionOne != null) {
					sessionOne.close();
				}
			}
		}

	}

	/**
	 * This method will Get Latest Framework Library Information from
	 * amazeFramworksLibraryMaster
	 * 
	 * @param frameworkLibraryMasterMap
	 * @return
	 */
	public synchronized Map<String, Map<String, FrameworksLibrariesInfo>> getFrameworksLibraries(
			Map<String, Map<String, FrameworksLibrariesInfo>> frameworkLibraryMasterMap) {
		Transaction transaction = null;

		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			Query<FrameworkLibraryMasterEntity> query = sessionOne.createNamedQuery("getFrameworkLibraryEntity",
					FrameworkLibraryMasterEntity.class);
			List<FrameworkLibraryMasterEntity> entityList = query.getResultList();
			// Both maps must already be present; if a row of that type exists without its map, the
			// put throws, the error is logged and null is returned.
			Map<String, FrameworksLibrariesInfo> dotNetMap = frameworkLibraryMasterMap.get("DOT_NET");
			Map<String, FrameworksLibrariesInfo> javaMap = frameworkLibraryMasterMap.get("JAVA");
			if (CollectionUtils.isNotEmpty(entityList)) {
				entityList.forEach(entity -> {
					if (entity != null) {
						FrameworksLibrariesInfo info = new FrameworksLibrariesInfo();
						info.setFrameworkLibMasterTblId(entity.getId());
						info.setLibraryName(entity.getLibraryName());
						info.setNewVersion(entity.getLibraryLatestVersion());
						info.setGroupId(entity.getLibraryGroupId());
						info.setCreatedDate(entity.getCreatedDate());
						info.setCreatedBy(entity.getCreatedBy());
						// Rows of any other type are skipped. DOT_NET rows are flagged NuGet and
						// JAVA rows Nexus; a later row with the same name replaces an earlier one.
						if ("DOT_NET".equals(entity.getLibraryType())) {
							info.setNuGetLibrary(true);
							dotNetMap.put(entity.getLibraryName(), info);
						}
						if ("JAVA".equals(entity.getLibraryType())) {
							info.setNexusLibrary(true);
							javaMap.put(entity.getLibraryName(), info);
						}
					}
				});
			}

			transaction.commit();
			return frameworkLibraryMasterMap;
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null) {
				transaction.rollback();
			}
		}
		return null;
	}

	/**
	 * This method will access the nuget api (.NET) or the nexus api (Java) to get
	 * the latest library version, and set it in the library info objects of the
	 * given map.
	 *
	 * @param frameworkLibMap
	 *            the framework lib map
	 * @param libType
	 *            the lib type
	 */
	public synchronized void getLatestFrameworkLibraryVersion(Map<String, FrameworksLibrariesInfo> frameworkLibMap,
			String libType) {

		if (MapUtils.isNotEmpty(frameworkLibMap)) {
			// first get proxy settings from the application config properties
			Properties propApp = ReaderUtil.getAppConfigProperties();

			// Despite its name, ssl_enable holds the "ssl_disabled" property and is passed as such
			// to getHttpRestTemplate.
			boolean ssl_enable = false;
			if (propApp != null && propApp.get("ssl_disabled") != null) {
				ssl_enable = Boolean.valueOf(propApp.get("ssl_disabled").toString().trim());
			}

			ProxyObject proxy = new ProxyObject();
			// Boolean.parseBoolean returns false for a missing value, so the proxy stays off
			// unless "proxy.enabled" is "true", ignoring case.
			proxy.setProxyEnabled(Boolean.parseBoolean((String) propApp.get("proxy.enabled")));
			proxy.setProxyHTTPMethod((String) propApp.get("proxy.http.method"));
			proxy.setProxyUrl((String) propApp.get("proxy.server.url"));
			proxy.setProxyPort((String) propApp.get("proxy.server.port"));
			if (propApp.get("ssl_disabled") != null) {
				proxy.setSslDisabled(Boolean.parseBoolean(propApp.get("ssl_disabled").toString()));
			}
			ObjectMapper objectMapper = new ObjectMapper();

			// rest template for calling the nuget / nexus api
			try {
				RestTemplate restTemplate = NugetRestService.getHttpRestTemplate(proxy, ssl_enable);
				// Nexus failures are handled per library inside callNexusApi. callNugetApi catches
				// nothing, so an exception there ends the loop and the remaining libraries keep
				// their versions.
				frameworkLibMap.forEach((key, libInfo) -> {
					if (libInfo != null) {
						if ("DOT_NET".equals(libType) && libInfo.getLibraryName() != null) {
							// method to call nuget api for .NET library details
							callNugetApi(proxy, objectMapper, restTemplate, libInfo);

						}
						if ("JAVA".equals(libType)) {
							// These templates carry "<group>" and "<artifact>" placeholders.
							// callNexusApi fills its own local copy, so the fields stay reusable
							// for the next library.
							String apiUrl = nexusUrl;
							String apiUrlForPublicRepo = nexusUrlForPublicRepo;
							callNexusApi(proxy, objectMapper, restTemplate, libInfo, apiUrl, apiUrlForPublicRepo, null);

						}
					}
				});
			} catch (KeyManagementException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			} catch (NoSuchAlgorithmException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			} catch (KeyStoreException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}

		}

	}

	/**
	 * This method will call Nexus apicall to get the Latest Lib Version If
	 * Getting 404 exception then it will call Nexus Apicall for Public Repo
	 * 
	 * @param proxy
	 * @param objectMapper
	 * @param restTemplate
	 * @param libInfo
	 * @param jaxbUnmarshaller
	 */
	private void callNexusApi(ProxyObject proxy, ObjectMapper objectMapper, RestTemplate restTemplate,
			FrameworksLibrariesInfo libInfo, String apiUrl, String apiUrlForPublicRepo, Unmarshaller jaxbUnmarshaller) {
		try {
			// Entries without a group id are left as they are. Names read from java_library.txt
			// never get one, so those entries are not sent to Nexus.
			if (apiUrl != null && libInfo.getGroupId() != null && libInfo.getLibraryName() != null) {
				// Every "<group>" and "<artifact>" is replaced. For example, group "org.slf4j" and
				// artifact "slf4j-api" fill those two placeholders.
				apiUrl = apiUrl.replace("<group>", libInfo.getGroupId());
				apiUrl = apiUrl.replace("<artifact>", libInfo.getLibraryName());
				try {
					//Call Nexus api for latest version of library
					NexusResponse nexusResponse = NugetRestService.nuGetApiCall(apiUrl,
							NexusResponse.class, restTemplate, objectMapper, proxy, null);
					if (nexusResponse != null && nexusResponse.getData() != null) {

						String latestVersion = nexusResponse.getData().getVersion();
						setLibraryLatestVersion(libInfo, latestVersion);
						

					} else {
						libInfo.setNewVersion(null);
						logger.debug("Unresolved Library " + libInfo.getLibraryName());
					}
					//If Nexus api handling 404 error (the rest template throws NotFound for it)
				} catch (NexusFourZeroFourException | org.springframework.web.client.HttpClientErrorException.NotFound e) {

					try {
						if (apiUrlForPublicRepo != null) {

							String groupIdStr = libInfo.getGroupId();
							// The escaped regex dot turns "org.slf4j" into "org/slf4j", the path
							// form put into the public repository template.
							groupIdStr = groupIdStr.replaceAll("\\.", "/"); // Replace
																			// '.'
																			// with
																			// '/'
							String artifactIdStr = libInfo.getLibraryName();
							apiUrl = apiUrlForPublicRepo;

							apiUrl = apiUrl.replace("<group>", groupIdStr);
							apiUrl = apiUrl.replace("<artifact>", artifactIdStr);
							NexusResponseForPublicRepo nexusResponse = NugetRestService
									.nuGetApiCall(apiUrl, NexusResponseForPublicRepo.class, restTemplate, objectMapper,
											proxy, jaxbUnmarshaller);

							if (nexusResponse != null && nexusResponse.getVersioning() != null) {

								String latestVersion = nexusResponse.getVersioning().getLatest();
								setLibraryLatestVersion(libInfo, latestVersion);
								

							} else {
								libInfo.setNewVersion(null);
								logger.debug("Unresolved Library " + libInfo.getLibraryName());
							}
						}
					} catch (Exception ex) {
						// A failure here is only logged; unlike the outer catch, newVersion keeps
						// its previous value.
						logger.debug("Exception while calling nexus url " + apiUrl);

					}

				}

			}
		} catch (Exception e) {
			libInfo.setNewVersion(null);
			logger.debug("Exception while calling nexus url for Lib " + libInfo.getLibraryName() + " Group ID "
					+ libInfo.getGroupId());
		}
	}

	private void setLibraryLatestVersion(FrameworksLibrariesInfo libInfo, String latestVersion) {
		if (libInfo != null) {
			if (latestVersion != null) {

				// latestLibVerChanged is set true when the fetched version equals the one already
				// held and the upgrade state is not "Unresolved"; the held version is then kept.
				// Any other fetched version replaces it and sets the flag false.
				if (latestVersion.equals(libInfo.getNewVersion()) && !"Unresolved".equals(libInfo.getUpgradeRequir())) {
					libInfo.setLatestLibVerChanged(true);
					logger.debug(
							"Library already has latest version in Databse, No need to update. Library name is : " + libInfo.getLibraryName());
				}else {
					libInfo.setLatestLibVerChanged(false);
					libInfo.setNewVersion(latestVersion);
				}

			} else {
				libInfo.setNewVersion(null);
				logger.debug("Unresolved Library " + libInfo.getLibraryName());
			}
		}
	}

	/**
	 * This method will call nuget api which is present in class
	 * NugetService / NugetRestService to get nuget Library Information like
	 * Latest Version etc. This method will set library information in
	 * libInfo.That library information will use to Update Library master Table
	 * 
	 * @param proxy
	 * @param objectMapper
	 * @param restTemplate
	 * @param libInfo
	 */
	private void callNugetApi(ProxyObject proxy, ObjectMapper objectMapper, RestTemplate restTemplate,
			FrameworksLibrariesInfo libInfo) {
		//calling nuget api using libName
		FrameworksLibrariesInfo librariesInfo = NugetService.getNuGetLatestVersion(libInfo.getLibraryName(), null,
				restTemplate, objectMapper, proxy);

		if (librariesInfo != null) {

			String latestVersion = librariesInfo.getNewVersion();

			// These flags are copied before the version comparison, so the "Unresolved" check in
			// setLibraryLatestVersion sees the NuGet result, not the earlier value.
			libInfo.setNuGetLibrary(librariesInfo.isNuGetLibrary());
			libInfo.setUpgradeRequir(librariesInfo.getUpgradeRequir());
			libInfo.setDotNetCoreThree(librariesInfo.isDotNetCoreThree());
			libInfo.setDotNetVerFive(librariesInfo.isDotNetVerFive());
			libInfo.setDotNetVerSix(librariesInfo.isDotNetVerSix());
			libInfo.setDotNetVerEight(librariesInfo.isDotNetVerEight());

			setLibraryLatestVersion(libInfo, latestVersion);

		}
	}

	/**
	 * Adds the map keys to the set. Nothing in this class removes them, so the sets grow across
	 * calls.
	 */
	private void updateLibraryKeySet(Map<String, FrameworksLibrariesInfo> map, Set librarySet) {

		if (MapUtils.isNotEmpty(map) && librarySet != null) {
			for (String key : map.keySet()) {
				librarySet.add(key);
			}
		}
	}

	/**
	 * Sets newVersion from the JAVA row matching both name and group id. No row leaves it
	 * unchanged, and more than one ends in the outer catch with the same result. Deleted rows are
	 * not excluded.
	 */
	public void getJavaFrameworksLibrariesFromMasterTB(FrameworksLibrariesInfo librariesInfo) {
		Transaction transaction = null;

		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			String strQuery = "SELECT entity FROM amazeFramworksLibraryMaster entity WHERE entity.libraryName = :libraryName AND entity.libraryGroupId = :libraryGroupId AND entity.libraryType = 'JAVA'";
			Query<FrameworkLibraryMasterEntity> query = sessionOne.createQuery(strQuery,
					FrameworkLibraryMasterEntity.class);
			query.setParameter("libraryName", librariesInfo.getLibraryName());
			query.setParameter("libraryGroupId", librariesInfo.getGroupId());

			FrameworkLibraryMasterEntity entity = null;
			try {

				entity = query.getSingleResult();

			} catch (NoResultException ex) {
				logger.info("No Result for lib " + librariesInfo.getLibraryName());
			}
			if (entity != null) {
				librariesInfo.setNewVersion(entity.getLibraryLatestVersion());
			}
			transaction.commit();
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null) {
				transaction.rollback();
			}
		}
	}
	
	/**
	 * This method will check library in FrameworkLibraryMaster table.
	 * If the library is found, its NuGet flag and upgrade require are copied from the table,
	 * and upgrade require is set to "Likely" when the table entry is flagged for the
	 * target stack (or for any of the .NET versions when no target stack or "AS IS" is given).
	 * @param librariesInfo
	 * @param dotNetTargetStack 
	 * @return
	 */
	public FrameworksLibrariesInfo getDotNetFrameworksLibrariesFromMasterTB(FrameworksLibrariesInfo librariesInfo,
			String dotNetTargetStack) {
		// Returns null after any failure, including more than one DOT_NET row with the name. The
		// upgrade state is copied from the table, and "Likely" overrides it only when the matching
		// version flag is set.
		Transaction transaction = null;

		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			StringBuilder strQuery = new StringBuilder();

			strQuery.append(
					"SELECT entity FROM amazeFramworksLibraryMaster entity WHERE entity.libraryName = :libraryName AND entity.libraryType = 'DOT_NET'");
			Query<FrameworkLibraryMasterEntity> query = sessionOne.createQuery(strQuery.toString(),
					FrameworkLibraryMasterEntity.class);
			query.setParameter("libraryName", librariesInfo.getLibraryName());

			FrameworkLibraryMasterEntity entity = null;
			try {

				entity = query.getSingleResult();

			} catch (NoResultException ex) {
				logger.debug("NoResultException for lib " + librariesInfo.getLibraryName());
			}

			if (entity != null) {
				librariesInfo.setNuGetLibrary(entity.isNugetLibrary());
				librariesInfo.setUpgradeRequir(entity.getUpgradeRequired());
				// A null target or "AS IS" checks all version flags. This comparison uses the
				// untrimmed value, while the version matches below trim it; a target not listed
				// there keeps the table's value.
				if (dotNetTargetStack != null && (!"AS IS".equals(dotNetTargetStack))) {
					if (".NET 6.0".equals(dotNetTargetStack.trim()) && entity.isDotNetVerSix()) {
						librariesInfo.setUpgradeRequir("Likely");
					}
					if (".NET 8.0".equals(dotNetTargetStack.trim()) && entity.isDotNetVerEight()) {
						librariesInfo.setUpgradeRequir("Likely");
					}
					if (".NET 5.0".equals(dotNetTargetStack.trim()) && entity.isDotNetVerFive()) {
						librariesInfo.setUpgradeRequir("Likely");
					}
					if (".NET Core 3.1".equals(dotNetTargetStack.trim()) && entity.isDotNetVerThree()) {
						librariesInfo.setUpgradeRequir("Likely");
					}

				} else {
					if (entity.isDotNetVerSix() || entity.isDotNetVerEight() || entity.isDotNetVerFive()
							|| entity.isDotNetVerThree()) {
						librariesInfo.setUpgradeRequir("Likely");
					}
				}

			}
			transaction.commit();
			return librariesInfo;
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null) {
				transaction.rollback();
			}

		}
		return null;
	}

	/**
	 * This method will check lib mapping present in dotNetFramLibFilesMap or not
	 * If present (by name, or by name with ".dll" appended) then the library is marked
	 * as a system library, not a NuGet library, and upgrade require is set to "Likely"
	 * @param librariesInfo
	 * @param dotNetTargetStack
	 * @param dotNetFramLibFilesMap
	 * @return
	 */
	public FrameworksLibrariesInfo getDotNetFrameworksLibrariesFromProperties(FrameworksLibrariesInfo librariesInfo,
			String dotNetTargetStack, Map<String, String> dotNetFramLibFilesMap) {
		try {
			// A null info or an empty map returns the argument unchanged.
			if (librariesInfo!=null &&MapUtils.isNotEmpty(dotNetFramLibFilesMap)) {
				
				if (dotNetFramLibFilesMap.containsKey(librariesInfo.getLibraryName())) {
					librariesInfo.setNuGetLibrary(false);
					librariesInfo.setSystmeLib(true);
					librariesInfo.setUpgradeRequir("Likely");
				}
				// A name already containing ".dll" anywhere is not retried; otherwise "Foo" also
				// matches the key "Foo.dll". A null name fails here, and the info is returned with
				// the changes made so far.
				if (!librariesInfo.getLibraryName().contains(".dll")) {
					if (dotNetFramLibFilesMap.containsKey(librariesInfo.getLibraryName()+".dll")) {
						librariesInfo.setNuGetLibrary(false);
						librariesInfo.setSystmeLib(true);
						librariesInfo.setUpgradeRequir("Likely");
					}
				}
			}
		}catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return librariesInfo ;
	}

}
