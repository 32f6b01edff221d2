/*
 * Builds a migrated Spring Boot service from one source file and gathers the project files it
 * depends on, then hands that set to the writer that emits them. generateMacroService calls
 * createPackage, which first records the service's Maven project folder in sessionStore and
 * generates the service. Unless dependency copying is skipped, it then runs createDependencies
 * from the service file and again from each file found. createDependencies parses package, import
 * and same-package references as text, uses fileUsed to keep only names the code really uses, and
 * recurses with shared maps. The instance maps and rootPackage build up across calls on one
 * instance, and nothing in this class clears them. generateOAuthFilters and copyReferenceProjects
 * separately copy filter templates and referenced Maven projects into the output tree.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.writer.CloudLiteWriter;
import com.valtavel.amaze.engine.core.util.writer.MybatisFileWriter;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.EntityBeanReader;
import com.valtavel.amaze.engine.reader.IbatisFileReader;
import com.valtavel.amaze.engine.reader.MessageDrivenBeanReader;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.SessionBeanReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;

public class JavaMacroServiceGenerator {
	private static Logger logger = LogManager.getLogger(JavaMacroServiceGenerator.class);

	/**
	 * Files collected when createDependencies starts from the service file itself, keyed by path.
	 * listFiles also looks its candidates up here rather than in the map it is given.
	 */
	HashMap<String, File> importedFileMap1 = new HashMap<String, File>();
	/**
	 * Files collected by the second pass in createPackage, which analyzes each entry of
	 * importedFileMap1.
	 */
	HashMap<String, File> importedFileMap2 = new HashMap<String, File>();
	HashMap<String, File> importedFileMap3 = new HashMap<String, File>();
	/**
	 * Union of both passes, without the service file, handed to generateServiceDependencies.
	 */
	HashMap<String, File> importedFileMap = new HashMap<String, File>();
	/**
	 * Paths whose analysis has started. createDependencies returns at once for any path already
	 * here, which ends cycles such as A importing B importing A.
	 */
	HashMap<String, File> depFileMap = new HashMap<String, File>();
	/**
	 * Cache from a package name to the file paths under it. On a lookup miss, createDependencies
	 * replaces the whole map with a fresh scan.
	 */
	Map<String, Set<String>> packageWithFileDetails = new HashMap<>();

	/**
	 * First token of the most recent package path computed in createDependencies, so each analyzed
	 * file overwrites it. createPackage passes the final value on to generateServiceDependencies.
	 */
	String rootPackage = "";
	/**
	 * Read by createDependencies, together with keyList, when an imported session bean gets its
	 * own generated service.
	 */
	private Properties libProperties = new Properties();
	private List<String> keyList = new ArrayList<>();

	/**
	 * Method invoke the Dependency analyzer flow
	 * 
	 * @param programMap
	 * @param serviceMap
	 * @param entityMap
	 * @param projectFile
	 * @param serviceName
	 * @param sessionStore
	 * @param ibatisDaoImplMap
	 * @param serviceFolder
	 * @param jpaMap
	 * @param libProperties
	 */
	public synchronized void generateMacroService(HashMap<String, EachProgram> programMap,
			Map<String, File> serviceMap, Map<String, File> entityMap, File projectFile, String serviceName,
			HashMap<String, String> sessionStore, HashMap ibatisDaoImplMap, String serviceFolder,
			Map<String, File> jpaMap, ProjectInfo projectInfo, Properties libProperties, List<String> keyList,
			EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO, Map<String, File> appLvlFileMap,
			Map<String, List<File>> appLvlFileImportMap) {
		// The method is synchronized because every step works on this instance's shared maps and
		// rootPackage field.
		logger.debug("Inside generateMacroService method");
		try {
			// The service file is looked up by serviceName. The depFileMap field is passed on, so
			// files analyzed for one service stay marked for later services on this instance.
			this.createPackage(programMap, serviceMap, projectFile, serviceMap.get(serviceName), serviceName,
					sessionStore, ibatisDaoImplMap, serviceFolder, jpaMap, projectInfo, depFileMap, libProperties,
					keyList, ejbMetaData, reportGenerationDataDTO, appLvlFileMap, appLvlFileImportMap);

		} catch (Exception ex) {
			// Failures are only logged, so the caller gets no sign that generation stopped
			// partway.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Method to generate dependency files along with services
	 * 
	 * @param programMap
	 * @param serviceMap
	 * @param projectFile
	 * @param serviceFile
	 * @param serviceName
	 * @param sessionStore
	 * @param ibatisDaoImplMap
	 * @param serviceFolder
	 * @param jpaMap
	 * @param libProperties
	 */
	public void createPackage(HashMap<String, EachProgram> programMap, Map<String, File> serviceMap, File projectFile,
			File serviceFile, String serviceName, HashMap<String, String> sessionStore, HashMap ibatisDaoImplMap,
			String serviceFolder, Map<String, File> jpaMap, ProjectInfo projectInfo,
			HashMap<String, File> depFileMap, Properties libProperties, List<String> keyList, EJBMetaData ejbMetaData,
			ReportGenerationDataDTO reportGenerationDataDTO, Map<String, File> appLvlFileMap,
			Map<String, List<File>> appLvlFileImportMap) {
		logger.debug("inside createPackag emethod ");
		try {
			// Must run first, because it puts SERVICE_PROJECT_FOLDER into sessionStore and
			// createDependencies uses that value as its input folder.
			getServiceProjectFolder(projectInfo.getPomFileMap(), serviceFile, sessionStore, projectInfo);
			// Boolean.parseBoolean returns false for a missing key, so the full dependency
			// analysis is the default.
			boolean skipDependencyCopy = Boolean.parseBoolean(sessionStore.get("skip.dependency.copy"));
			Map<String, String> interImplMap = projectInfo.getInterfaceAndImplMap();
			// Condition to create springBoot service
			logger.debug(" createPackage springBoot Condition ");
			// The service itself is generated whatever the skip flag says, before any dependency
			// is scanned.
			new CloudLiteWriter().generateSpringBootService(serviceFile, programMap, projectFile, sessionStore,
					serviceMap, serviceFolder, libProperties, keyList, ejbMetaData, reportGenerationDataDTO);
			logger.debug(" createPackage method done with springBoot generateSpringBootService ");
			// The skip path copies dependencies another way and returns before generateServiceDependencies
			// is reached.
			if (skipDependencyCopy) {
				logger.debug("skipDependencyCopy Condition ");
				new ReplatformGenerator().copyDependencyFiles(sessionStore, projectFile, serviceFolder, serviceFile,
						ejbMetaData, reportGenerationDataDTO);
				return;
			}
			// First level: the service file is both the file analyzed and the reference
			// serviceFile, and its dependencies go into importedFileMap1.
			createDependencies(serviceFile, projectFile, programMap, serviceMap, serviceFile, importedFileMap1,
					sessionStore, ibatisDaoImplMap, serviceFolder, jpaMap, projectInfo, depFileMap, interImplMap,
					ejbMetaData, reportGenerationDataDTO, appLvlFileMap, appLvlFileImportMap);
			// Level-one results are copied before the service path is removed, so the removal
			// below does not touch importedFileMap.
			importedFileMap.putAll(importedFileMap1);
			if (MapUtils.isNotEmpty(importedFileMap1)) {
				// Removing the service path keeps the service from becoming a root of the second
				// pass.
				if (importedFileMap1.containsKey(serviceFile.getPath())) {
					importedFileMap1.remove(serviceFile.getPath());
				}
				// Each call below writes into importedFileMap2, not the map being iterated, so the
				// iteration is not disturbed. Entries already in depFileMap return at once, so
				// only files not yet analyzed do any work.
				Iterator<String> fileMapIter = importedFileMap1.keySet().iterator();
				while (fileMapIter.hasNext()) {
					File fileName = importedFileMap1.get(fileMapIter.next());
					createDependencies(fileName, projectFile, programMap, serviceMap, serviceFile, importedFileMap2,
							sessionStore, ibatisDaoImplMap, serviceFolder, jpaMap, projectInfo, depFileMap, interImplMap,
							ejbMetaData, reportGenerationDataDTO, appLvlFileMap, appLvlFileImportMap);
				}
			}
			if (!importedFileMap2.isEmpty()) {
				HashMap<String, File> depMap = new HashMap<>();
				// Keeps only paths not yet in importedFileMap and stores each file in absolute
				// form. The keys come from a map and are therefore unique, so Collectors.toMap
				// cannot hit a duplicate key.
				depMap = (HashMap<String, File>) importedFileMap2.entrySet().stream()
						.filter(map -> !importedFileMap.containsKey(map.getKey()))
						.collect(Collectors.toMap(map -> map.getKey().toString(),
								map -> map.getValue().getAbsoluteFile()));
				importedFileMap.putAll(depMap);
			}
			File serviceFileName = serviceMap.get(serviceName);
			// The name is cut at its first dot, so "OrderBean.java" becomes "OrderBean". A name
			// with no dot, or one starting with a dot, leaves serviceName as passed in.
			int indexOfSeperator = serviceFileName.getName().indexOf(".");
			if (indexOfSeperator > 0) {
				serviceName = serviceFileName.getName().substring(0, indexOfSeperator);
			}
			// The second pass can add the service path back, so it is removed again before
			// writing.
			if (importedFileMap.containsKey(serviceFile.getPath())) {
				importedFileMap.remove(serviceFile.getPath());
			}
			new CloudLiteWriter().generateServiceDependencies(importedFileMap, serviceName, programMap, projectFile, rootPackage,
					serviceFolder, sessionStore, libProperties, keyList, ejbMetaData, reportGenerationDataDTO);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Method to create star dependencies
	 * 
	 * @param starPackage
	 * @param importedFileMap
	 * @param inputFolder
	 * @param parentFileName
	 * @param allLinesOfFile
	 */
	public void createStarDependencies(String starPackage, HashMap<String, File> importedFileMap, String inputFolder,
			File parentFileName, List<String> allLinesOfFile, Map<String, List<File>> appLvlFileImportMap) {
		try {
			String fullStarPath = "";
			// Wildcard imports of javax packages are ignored. Any other wildcard is resolved
			// against the project's input folder.
			if (starPackage != null && !(starPackage.contains("javax."))) {
				// For "com.acme.util.*" the index is 13, so startPath is "com.acme.util".
				int indexOfStar = starPackage.indexOf(".*");
				if (indexOfStar > 0) {
					String startPath = starPackage.substring(0, indexOfStar);
					StringTokenizer tokenizePath = new StringTokenizer(startPath, ".");
					// listFiles walks the whole input folder and matches on startPath once for
					// each package token, so "com.acme.util" gives three walks with the same
					// arguments.
					while (tokenizePath.hasMoreTokens()) {
						fullStarPath = fullStarPath + File.separator + tokenizePath.nextToken();
						File inputFile = new File(inputFolder);
						listFiles(inputFile, startPath, importedFileMap, parentFileName, allLinesOfFile,
								appLvlFileImportMap);
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Method to list the Files
	 * 
	 * @param fileName
	 * @param starPackage
	 * @param importedStartFileMap
	 * @param parentFile
	 * @param allLinesOfFile
	 */
	public void listFiles(File fileName, String starPackage, HashMap<String, File> importedStartFileMap,
			File parentFile, List<String> allLinesOfFile, Map<String, List<File>> appLvlFileImportMap) {
		File importedFile = null;
		String line = "";
		ProgramReader programReader = new ProgramReader();
		BufferedReader bufferedReader = null;
		HashMap<String, File> fileListMap = new HashMap<String, File>();
		try {
			// Entries whose names end with these suffixes are skipped, and for a directory that
			// means its whole subtree.
			if (fileName.getName().endsWith("PK") || fileName.getName().endsWith("Home")
					|| fileName.getName().endsWith("Remote")) {
				return;
			}
			if (fileName.isDirectory()) {
				File[] fList = fileName.listFiles();
				for (File file : fList) {
					listFiles(file, starPackage, importedStartFileMap, parentFile, allLinesOfFile,
							appLvlFileImportMap);
				}
			} else {
				// Only .java files not yet in the result map are read. Reading stops at the
				// package line or at the first line containing "import", whichever comes first.
				if (importedStartFileMap.get(fileName.getPath()) == null && fileName.getName().contains(".java")) {
					line = "";
					bufferedReader = programReader.getReader(fileName);
					while ((line = bufferedReader.readLine()) != null) {
						// The package test is a substring match, so a package line for
						// com.acme.utility also matches com.acme.util. Lines containing the
						// platform file separator are ignored.
						if (line.length() > 0 && line.trim().indexOf(File.separator) < 0 && line.contains("package")
								&& line.contains(starPackage)) {
							fileListMap.put(fileName.getPath(), fileName);
							break;
						} else if (line.contains("import")) {
							break;
						}
					}
					bufferedReader.close();
				}
				// fileListMap holds at most this one file. It is kept only if importedFileMap1
				// already has it, that is, if the first pass found it.
				Iterator<String> fileMapIter = fileListMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					importedFile = importedFileMap1.get(fileMapIter.next());
					if (importedFile != null) {
						String name = importedFile.getName().replace(".java", "");
						// The class name must actually be used in the parent file's lines, as
						// judged by fileUsed.
						if (fileUsed(name, allLinesOfFile)) {
							if (importedStartFileMap.get(importedFile.getPath()) == null) {
								importedStartFileMap.put(importedFile.getPath(), importedFile);
							}

							// The file is recorded as an import of the parent. checkFilePresent
							// keeps the list free of duplicates, comparing paths
							// case-insensitively.
							if (appLvlFileImportMap.get(parentFile.getPath()) != null) {
								boolean isFilePresent = checkFilePresent(
										appLvlFileImportMap.get(parentFile.getPath()), importedFile);
								if (!isFilePresent) {
									appLvlFileImportMap.get(parentFile.getPath()).add(importedFile);
								}
							} else {
								List<File> lstImpFile = new ArrayList<>();
								lstImpFile.add(importedFile);
								appLvlFileImportMap.put(parentFile.getPath(), lstImpFile);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Method to create the Dependency files
	 * 
	 * @param fileName
	 * @param projectFile
	 * @param programMap
	 * @param serviceMap
	 * @param serviceFile
	 * @param importedFileMap
	 * @param sessionStore
	 * @param ibatisDaoImplMap
	 * @param serviceFolder
	 * @param jpaMap
	 * @param interImplMap
	 */
	public void createDependencies(File fileName, File projectFile, HashMap<String, EachProgram> programMap,
			Map<String, File> serviceMap, File serviceFile, HashMap<String, File> importedFileMap,
			HashMap<String, String> sessionStore, HashMap ibatisDaoImplMap, String serviceFolder,
			Map<String, File> jpaMap, ProjectInfo projectInfo, HashMap<String, File> depFileMap,
			Map<String, String> interImplMap, EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO,
			Map<String, File> appLvlFileMap, Map<String, List<File>> appLvlFileImportMap) {
		// The depFileMap guard makes each path analyzed at most once across the whole recursion.
		if (depFileMap.get(fileName.getPath()) == null) {
			logger.debug("Dependency analysis starts for " + fileName.getName());

			// Every file analyzed gets an entry in appLvlFileMap below. When one is met again with
			// a fresh depFileMap, its recorded imports are copied in from appLvlFileImportMap,
			// matched by case-insensitive path, instead of reparsing the file.
			if (appLvlFileMap.get(fileName.getPath()) != null) {
				File impFile = appLvlFileMap.get(fileName.getPath());
				for (String impFileName : appLvlFileImportMap.keySet()) {
					if (impFileName.equalsIgnoreCase(impFile.getPath())) {
						List<File> lstFile = appLvlFileImportMap.get(impFileName);
						for (File file : lstFile) {
							importedFileMap.put(file.getPath(), file);
						}
					}
				}
				return;
			}

			boolean foundPackage = false;
			String projectPackageInitial = "";
			String packagePath1 = "";
			String packagePath = "";
			List<String> lstFilesCurr = new ArrayList<String>();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String inputFolder = sessionStore.get("SERVICE_PROJECT_FOLDER") != null
					? sessionStore.get("SERVICE_PROJECT_FOLDER")
					: "";
			// A missing or empty SERVICE_PROJECT_FOLDER fails the exists check, because new
			// File("") does not exist, so the project's folder under the input directory is used
			// instead.
			inputFolder = new File(inputFolder).exists() ? inputFolder
					: projectFolderPath + AmazeCoreConstants.INPUT_FOLDER_STRING + projectFile.getName();
			// Such files return before being marked in depFileMap, so a later call analyzes them
			// again.
			if (fileName.getName().endsWith("PK") || fileName.getName().endsWith("Home")
					|| fileName.getName().endsWith("Remote")) {
				return;
			}
			Set<String> filesFromPackages = null;
			String fileNameWithoutExtn = fileName.getName().replace(".java", "");
			// The file is marked before it is read, so recursive calls that reach it again return
			// at the guard.
			depFileMap.put(fileName.getPath(), fileName);
			appLvlFileMap.put(fileName.getPath(), fileName);
			List<String> allLinesOfFile = new ArrayList<String>();
			String fileLine = "";
			ProgramReader programReader = new ProgramReader();
			// Comment and empty lines are dropped. A read failure is only logged, and the analysis
			// goes on with whatever lines were read, possibly none.
			try (BufferedReader bufferedReader = programReader.getReader(fileName)) {
				while ((fileLine = bufferedReader.readLine()) != null) {
					if (!AmazeFileUtilRpt.isCommentedOrEmptyLine(fileLine)) {
						allLinesOfFile.add(fileLine);
					}

				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}

			for (String line : allLinesOfFile) {
				if (line != null && line.length() > 0 && !line.trim().startsWith("//")) {
					if (!foundPackage) {
						// For "package com.acme.ejb.order;" the start index is 0 and the substring
						// from 8 skips "package " to give "com.acme.ejb.order". The test needs at
						// least one character before the semicolon. Until a package is found,
						// every line gets this test.
						int beginPackageIndex = line.indexOf("package");
						int endPackageIndex = line.lastIndexOf(';');
						if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8) {
							packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
// At first level find out the root package name for the programs. For this we
// need to reach till the first level of the packages below the src
							if (packagePath1 != null) {
								// On a cache miss, the rebuilt map is looked up by the extract
								// source path rather than by the package name.
								filesFromPackages = packageWithFileDetails.get(packagePath1);
								if (filesFromPackages == null || filesFromPackages.isEmpty()) {
									packageWithFileDetails = AmazeFileUtilRpt.getAllFileUnderPackage(inputFolder,
											projectInfo.getExtractSrcFilePath());
									filesFromPackages = packageWithFileDetails.get(projectInfo.getExtractSrcFilePath());
								}
								// Every "ejb" in the name becomes "service", and the extract
								// source path P is put in front. So "com.acme.ejb.order" becomes
								// "P.com.acme.service.order".
								packagePath1 = packagePath1.replace("ejb", "service");
								packagePath1 = projectInfo.getExtractSrcFilePath().concat(".").concat(packagePath1);
								// Build the package path from the package tokens
								StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
								if (packageDirectories.hasMoreTokens()) {
									// rootPackage takes the first dot token of that prefixed path.
									// Setting foundPackage stops package parsing for the rest of
									// the file.
									projectPackageInitial = packageDirectories.nextToken();
									rootPackage = projectPackageInitial;
									foundPackage = true;
								}
								StringTokenizer packageDirectories1 = new StringTokenizer(packagePath1, ".");
								while (packageDirectories1.hasMoreTokens()) {
									// The same tokens joined with the file separator, for example
									// "/P/com/acme/service/order" on Unix. This later places
									// same-package output files.
									packagePath = packagePath + File.separator + packageDirectories1.nextToken();
								}
								// lstFilesCurr collects the other files in the package that this
								// file uses, since those can be referenced without any import.
								if (!(packagePath.isEmpty()) && !filesFromPackages.isEmpty()) {
									for (String file : filesFromPackages) {
										File f = new File(file);
										String tmpName = f.getName().replace(".java", "");
										if (!f.getAbsolutePath().equals(fileName.getAbsolutePath())
												&& fileUsed(tmpName, allLinesOfFile)) {
											lstFilesCurr.add(file);
										}
									}

								}
							}
						}
					}
					// Any line containing the text "import" is parsed. For "import com.acme.Foo;"
					// the substring from index+7 is "com.acme.Foo".
					if (line.contains("import")) {
						String fileImported = "";
						String packageImported = "";
						int packageImportedIndexStart = line.indexOf("import");
						int packageImportedIndexEnd = line.lastIndexOf(';');
						if (packageImportedIndexStart >= 0 && packageImportedIndexEnd > packageImportedIndexStart + 7) {
							packageImported = line.substring(packageImportedIndexStart + 7, packageImportedIndexEnd);
							if (packageImported != null && packageImported.trim().length() > 0) {
								packageImported = packageImported.trim();
								StringTokenizer packageDirectories = new StringTokenizer(packageImported, ".");
								// The last dot token is the simple class name, or "*" for a
								// wildcard import.
								while (packageDirectories.hasMoreTokens()) {
									fileImported = packageDirectories.nextToken();
								}
								if (!"*".equals(fileImported)) {
									String className = packageImported.substring(packageImported.lastIndexOf(".") + 1,
											packageImported.length());
									String classFullPath = "";
									// The file is found through programMap by simple name. If the
									// name is not there, the path stays empty, the file does not
									// exist, and jpaMap is tried by the same name, which may give
									// null.
									if (programMap.get(className) instanceof EachProgram) {
										EachProgram currentProgram = programMap.get(className);
										classFullPath = currentProgram.getProgramCanonicalPath();
									}
									String tempPath = projectFile.getName() + File.separator + "src" + File.separator
											+ packageImported.replace(".", File.separator) + ".java";
									File importedFile = new File(projectFolderPath + File.separator + "input"
											+ File.separator + "Projects" + File.separator + tempPath);
									importedFile = new File(classFullPath);
									if (importedFile != null && !importedFile.exists()) {
										importedFile = jpaMap.get(fileImported);
									}
									// The expected output path uses the ejb-to-service renamed
									// package. If that file already exists it was generated
									// earlier and is not collected again.
									packageImported = packageImported.replace("ejb", "service");
									tempPath = projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
											+ packageImported.replace(".", File.separator) + ".java";
									File outFile = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
											+ tempPath);
									// A file is only collected if it exists, has no output yet, is
									// not already collected, lies under the input folder (which
									// leaves out jar or outside sources), and has "java" in its
									// name.
									if (importedFile != null && importedFile.exists() && !outFile.exists()
											&& importedFileMap.get(importedFile.getPath()) == null
											&& importedFile.getAbsolutePath().startsWith(inputFolder)
											&& importedFile.getName().contains("java")) {
										// An imported session bean gets its own generated service.
										// It is not added to the dependency map or recursed into.
										if (new SessionBeanReader().getSessionBeanClass(importedFile)) {
											// new Service Generation
											new CloudLiteWriter().generateSpringBootService(importedFile, programMap,
													projectFile, sessionStore, serviceMap, serviceFolder, libProperties,
													keyList, ejbMetaData, reportGenerationDataDTO);
										} else if (new EntityBeanReader().getEntityBeanClass(importedFile)) {
											// Entity beans and message-driven beans are skipped,
											// and the loop moves on to the next line.
											continue;
										} else if (new MessageDrivenBeanReader().getMessageDrivenBeanClass(importedFile)) {
											continue;
										} else if (new IbatisFileReader().getIbatisImplClass(importedFile)) {
											// For an iBatis implementation, the whole
											// ibatisDaoImplMap is converted, not just this file.
											new MybatisFileWriter().convertToMybatisImpl(ibatisDaoImplMap, projectFile,
													serviceMap, serviceFolder, sessionStore);

										} else if (!importedFile.getPath().equals(serviceFile.getPath())
												&& fileUsed(fileImported, allLinesOfFile)) {
											if (importedFileMap.get(importedFile.getPath()) == null) {
												importedFileMap.put(importedFile.getPath(), importedFile);
												if (appLvlFileImportMap.get(fileName.getPath()) != null) {
													appLvlFileImportMap.get(fileName.getPath()).add(importedFile);
												} else {
													List<File> lstImpFile = new ArrayList<>();
													lstImpFile.add(importedFile);
													appLvlFileImportMap.put(fileName.getPath(), lstImpFile);
												}
											}

											// If the imported name is an interface with a known
											// implementation, the implementation is collected too.
											// This is skipped when it is already collected, is the
											// current file or is the service file. It is not
											// recursed into here; createPackage's second pass
											// analyzes first-level entries.
											if (interImplMap.containsKey(fileImported)
													&& !importedFileMap.containsKey(
															new File(interImplMap.get(fileImported)).getPath())
													&& !fileName.getAbsolutePath().equals(interImplMap.get(fileImported))
													&& !serviceFile.getAbsolutePath()
															.equals(interImplMap.get(fileImported))) {
												File serviceImpmFile = new File(interImplMap.get(fileImported));
												if (importedFileMap.get(serviceImpmFile.getPath()) == null) {
													importedFileMap.put(serviceImpmFile.getPath(), serviceImpmFile);
												}

												if (appLvlFileImportMap.get(fileName.getPath()) != null) {
													appLvlFileImportMap.get(fileName.getPath()).add(serviceImpmFile);
												} else {
													List<File> lstImpFile = new ArrayList<>();
													lstImpFile.add(serviceImpmFile);
													appLvlFileImportMap.put(fileName.getPath(), lstImpFile);
												}
											}
											// Recursion shares all the maps, so a deep dependency
											// lands in the same importedFileMap as the direct one.
											createDependencies(importedFile, projectFile, programMap, serviceMap,
													serviceFile, importedFileMap, sessionStore, ibatisDaoImplMap,
													serviceFolder, jpaMap, projectInfo, depFileMap, interImplMap,
													ejbMetaData, reportGenerationDataDTO, appLvlFileMap,
													appLvlFileImportMap);
										}
									} else {
										// A file that is not collected again, because it already
										// exists in output, is already collected or lies outside
										// the input folder, is still recorded once as an import of
										// this file. This only happens when something has already
										// been collected.
										if (!importedFileMap.isEmpty() && importedFile != null
												&& importedFile.getName().contains(".java")) {

											if (appLvlFileImportMap.get(fileName.getPath()) != null) {
												boolean isFilePresent = checkFilePresent(
														appLvlFileImportMap.get(fileName.getPath()), importedFile);
												if (!isFilePresent) {
													appLvlFileImportMap.get(fileName.getPath()).add(importedFile);
												}
											} else {
												List<File> lstImpFile = new ArrayList<>();
												lstImpFile.add(importedFile);
												appLvlFileImportMap.put(fileName.getPath(), lstImpFile);
											}
										}
									}

								} else {
									logger.debug("Enter into create start dependencies");
									// A wildcard import is resolved by scanning the input folder
									// for files in that package.
									createStarDependencies(packageImported, importedFileMap, inputFolder, fileName,
											allLinesOfFile, appLvlFileImportMap);
								}
							}
						}
					} else {
						// Lines that are not imports are checked for same-package class names,
						// found by plain substring match on the line.
						if (lstFilesCurr != null && !lstFilesCurr.isEmpty()) {
							for (String fileCurrDirWoExt : lstFilesCurr) {
								File importedFile = new File(fileCurrDirWoExt);
								String fileReadWoExt = importedFile.getName().replace(".java", "");

								if (line.contains(fileReadWoExt)) {
									if (!fileCurrDirWoExt.equals(fileReadWoExt)) {
										// A same-package file's output path is built from this
										// file's renamed package path.
										File outFile = new File(
												projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
														+ projectFile.getName()
														+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath
														+ File.separator + fileReadWoExt + ".java");

										// Copy only file under the input folder not jar dependencies
										if (importedFile.getPath().contains(inputFolder)) {
											if (importedFile != null && importedFile.exists() && !outFile.exists()
													&& importedFileMap.get(importedFile.getPath()) == null
													&& importedFile.getName().contains("java")) {
												// This is the same classification as for imports,
												// but without the iBatis or
												// interface-to-implementation handling, and the
												// import entry is added without a duplicate check.
												String tmpName = importedFile.getName().replace(".java", "");
												if (new SessionBeanReader().getSessionBeanClass(importedFile)) {
													// new Service Generation
													new CloudLiteWriter().generateSpringBootService(importedFile,
															programMap, projectFile, sessionStore, serviceMap,
															serviceFolder, libProperties, keyList, ejbMetaData,
															reportGenerationDataDTO);
												} else if (new EntityBeanReader().getEntityBeanClass(importedFile)) {
													continue;
												} else if (new MessageDrivenBeanReader()
														.getMessageDrivenBeanClass(importedFile)) {
													continue;
												} else if (fileUsed(tmpName, allLinesOfFile)) {
													if (importedFileMap.get(importedFile.getPath()) == null) {
														importedFileMap.put(importedFile.getPath(), importedFile);
													}
													if (appLvlFileImportMap.get(fileName.getPath()) != null) {
														appLvlFileImportMap.get(fileName.getPath()).add(importedFile);
													} else {
														List<File> lstImpFile = new ArrayList<>();
														lstImpFile.add(importedFile);
														appLvlFileImportMap.put(fileName.getPath(), lstImpFile);
													}
													createDependencies(importedFile, projectFile, programMap, serviceMap,
															serviceFile, importedFileMap, sessionStore,
															ibatisDaoImplMap, serviceFolder, jpaMap, projectInfo,
															depFileMap, interImplMap, ejbMetaData,
															reportGenerationDataDTO, appLvlFileMap,
															appLvlFileImportMap);
												}
											} else {
												if (!importedFileMap.isEmpty() && importedFile != null
														&& importedFile.getName().contains(".java")) {
													if (appLvlFileImportMap.get(fileName.getPath()) != null) {
														boolean isFilePresent = checkFilePresent(
																appLvlFileImportMap.get(fileName.getPath()),
																importedFile);
														if (!isFilePresent) {
															appLvlFileImportMap.get(fileName.getPath()).add(importedFile);
														}
													} else {
														List<File> lstImpFile = new ArrayList<>();
														lstImpFile.add(importedFile);
														appLvlFileImportMap.put(fileName.getPath(), lstImpFile);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private boolean checkFilePresent(List<File> list, File importedFile) {
		// Paths are compared case-insensitively, so "A/Foo.java" and "a/foo.java" count as the
		// same file.
		return list.stream().anyMatch(f->f.getPath().equalsIgnoreCase(importedFile.getPath()));
	}

	/**
	 * Method to verify the file whether it is used or not
	 * 
	 * @param checkFileUsage
	 * @param allLinesOfFile
	 * @return
	 */
	public boolean fileUsed(String checkFileUsage, List<String> allLinesOfFile) {
		boolean foundUsage = false;
		String checkFileUsage1 = "";
		String checkFileUsage2 = "";
		try {
			if (checkFileUsage != null && !checkFileUsage.equals("")) {
				// The first pattern is the name followed by a space, as in a declaration. The
				// second is a whole-word regex, so "Order" matches "Order.build()" but not
				// "Orders".
				checkFileUsage1 = checkFileUsage + " ";
				checkFileUsage2 = ".*\\b" + checkFileUsage + "\\b.*";
				for (String line : allLinesOfFile) {
					// Lines containing the platform file separator are skipped entirely.
					if (line.length() > 0 && line.trim().indexOf(File.separator) < 0) {
						if (line.contains(checkFileUsage1)) {
							// A modifier on the same line counts as use, as in "private Order
							// order;".
							if ((line.contains("private ") || line.contains("public ") || line.contains("protected "))) {
								foundUsage = true;
								break;
							} else if (line.contains(";")) {
								// The statement is split on ";" and then on "=". Any piece with
								// exactly two whitespace tokens counts: in "Order o = make();" the
								// piece "Order o " has two. The break only leaves the innermost
								// loop, but foundUsage stays true.
								StringTokenizer st = new StringTokenizer(line, ";");
								while (st.hasMoreTokens()) {
									String next = st.nextToken();
									StringTokenizer st1 = new StringTokenizer(next, "=");
									if (st1.countTokens() > 0) {
										while (st1.hasMoreTokens()) {
											String next2 = st1.nextToken();
											StringTokenizer st2 = new StringTokenizer(next2);
											if (st2.countTokens() == 2) {
												foundUsage = true;
												break;
											}
										}
									} else {
										StringTokenizer st2 = new StringTokenizer(next);
										if (st2.countTokens() == 2) {
											foundUsage = true;
											break;
										}
									}
								}
							} else {
								// A line with the name and a space but no ";" counts unless it has
								// a quote, as in a wrapped parameter line "Order order,".
								if (!line.contains("\"")) {
									foundUsage = true;
									break;
								}
							}
						} else if (line.contains(checkFileUsage) && line.contains("new")) {
							// For "x = new Order();" the text after the first "new" is "
							// Order();". The part before "(" trims to "Order", so it matches. The
							// "[" case handles "new Order[5]" the same way.
							int classInd = line.indexOf(checkFileUsage);
							int newInd = line.indexOf("new");
							if (classInd >= 0 && newInd >= 0 && line.length() > newInd) {
								String temp = line.substring(newInd + 3, line.length());
								int bracketInd = temp.indexOf("(");
								int sqBracketInd = temp.indexOf("[");
								if (bracketInd > 0 && temp.length() > bracketInd) {
									String tempClassName = temp.substring(0, bracketInd);
									String tempRem = temp.substring(bracketInd, temp.length());
									if (tempClassName != null && tempClassName.trim().equals(checkFileUsage)
											&& tempRem != null && tempRem.trim().startsWith("(")) {
										foundUsage = true;
										break;
									}
								} else if (sqBracketInd > 0 && temp.length() > sqBracketInd) {
									String tempClassName = temp.substring(0, sqBracketInd);
									String tempRem = temp.substring(sqBracketInd, temp.length());
									if (tempClassName != null && tempClassName.trim().equals(checkFileUsage)
											&& tempRem != null && tempRem.trim().startsWith("[")) {
										foundUsage = true;
										break;
									}
								}
							}
						} else if (line.contains(checkFileUsage) && line.contains("=") && line.contains("null")) {
							// Any line holding the name, "=" and "null" counts, as in "o = (Order)
							// null".
							foundUsage = true;
							break;
						} else {
							if (line.matches(checkFileUsage2)) {
								// Exclude this check if the checkFileUsage has been mentioned within a String with open and close double quotes
								// eg: System.out.println("List 1 Size: "+list.size());
								if (!(line.contains("\"") && line.contains(checkFileUsage))) {
									foundUsage = true;
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return foundUsage;
	}

	/**
	 * Method to generate the OAuth Filters
	 * 
	 * @param projectFile
	 * @param serviceMap
	 * @param serviceName
	 * @param serviceFolder
	 * @param sessionStore
	 */
	public void generateOAuthFilters(File projectFile, Map<String, File> serviceMap, String serviceName,
			String serviceFolder, Map<String, String> sessionStore) {
		String packageName = "";
		String packagePath = "";
		File serviceFileName = null;
		BufferedReader bufferedReader = null;
		String line = "";
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		serviceFileName = serviceMap.get(serviceName);
		// The Cloud Ready design writes a service kept under its own name into the project folder.
		String appFolder = "Refactor to Cloud Ready with API".equalsIgnoreCase(sessionStore.get("targetDesign").trim())
				&& serviceName.equalsIgnoreCase(serviceFolder) ? "" : File.separator + serviceFolder;
		File srcDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + appFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING);
		File resourceDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectFile.getName() + appFolder + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
		// Template root under the working directory. Its config, resources and security subfolders
		// are copied below.
		String templateLocation = projectFolderPath + File.separator + "lib" + File.separator + "templates"
				+ File.separator + "oauthTemplate" + File.separator + "filter";
		try {
			bufferedReader = new ProgramReader().getReader(serviceFileName);
			while ((line = bufferedReader.readLine()) != null) {
				// Only lines starting exactly with "package" are parsed. The name gets the same
				// ejb-to-service rename as generated sources, so copied filters sit in the renamed
				// package.
				if (line != null && line.length() > 0 && line.trim().indexOf(File.separator) < 0
						&& line.startsWith("package")) {
					int beginPackageIndex = line.indexOf("package");
					int endPackageIndex = line.lastIndexOf(';');
					if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8) {
						packageName = line.substring(beginPackageIndex + 8, endPackageIndex);
						if (packageName != null && !packageName.isEmpty()) {
							packageName = packageName.replace("ejb", "service");
							StringTokenizer packageDirectories = new StringTokenizer(packageName, ".");
							while (packageDirectories.hasMoreTokens()) {
								packagePath = packagePath + File.separator + packageDirectories.nextToken();
							}
						}
					}
				}
			}
			// Config and security templates go under the package directory in the source tree.
			// Resources go to the resources root with no package path.
			File configLocation = new File(templateLocation + File.separator + "config");
			File targetConfigLoc = new File(srcDirectory + File.separator + packagePath + File.separator + "config");
			AmazeFileUtil.createDirectory(targetConfigLoc.getAbsolutePath());
			copyFile(configLocation, targetConfigLoc, serviceFolder, packageName);
			File resLocation = new File(templateLocation + File.separator + "resources");
			copyFile(resLocation, resourceDirectory, serviceFolder, packageName);
			File securityLocation = new File(templateLocation + File.separator + "security");
			File targetSecurityLoc = new File(srcDirectory + File.separator + packagePath + File.separator + "security");
			AmazeFileUtil.createDirectory(targetSecurityLoc.getAbsolutePath());
			copyFile(securityLocation, targetSecurityLoc, serviceFolder, packageName);
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}
	}

	/**
	 * Common method for the filter copy
	 * 
	 * @param source
	 * @param destination
	 * @param appName
	 * @throws IOException
	 */
	public void copyFile(File source, File destination, String appName, String packageName) throws IOException {
		// Copies recursively. mkdir creates only the last level, so the parent of each destination
		// must already exist, which the createDirectory calls guarantee for the top folders. A
		// missing source is not a directory, and copyAppFilesTotarget then does nothing.
		if (source.isDirectory()) {
			// if directory not exists, create it
			if (!destination.exists()) {
				destination.mkdir();
			}
			// list all the directory contents
			String files[] = source.list();
			if (files != null && files.length > 0) {
				for (String file : files) {
					// construct the src and dest file structure
					File srcFile = new File(source, file);
					File destFile = new File(destination, file);
					// recursive copy
					copyFile(srcFile, destFile, appName, packageName);
				}
			}
		} else {
			// if file, then copy it
			copyAppFilesTotarget(source, destination, appName, packageName);
		}
	}

	/**
	 * Method to paste the files in a particular location
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @param appName
	 * @param packageName
	 */
	private void copyAppFilesTotarget(File sourceFile, File destFile, String appName, String packageName) {
		// A source that does not exist is skipped silently.
		if (sourceFile.exists()) {
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new ProgramReader().getReader(sourceFile);
				try (BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);) {
					String line = "";
					StringBuilder sb = new StringBuilder();
					// $APP_NAME$ becomes appName and $PACKAGE_NAME$ becomes packageName. Each line
					// is rejoined with the platform line separator, so the output also ends with
					// one.
					while ((line = bufferedReader.readLine()) != null) {
						if (line.contains("$APP_NAME$")) {
							line = StringUtils.replace(line, "$APP_NAME$", appName);
						}
						if (line.contains("$PACKAGE_NAME$")) {
							line = StringUtils.replace(line, "$PACKAGE_NAME$", packageName);
						}
						sb.append(line);
						sb.append(System.lineSeparator());
					}
					reportGen.write(sb.toString());
				}
			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
				}
			}
		}
	}

	/**
	 * Method to walk up from the service file to get the service project folder.
	 * 
	 * @param pomFileMap
	 * @param serviceFile
	 * @param sessionStore
	 * @param projectInfo
	 */
	private void getServiceProjectFolder(Map<String, String> pomFileMap, File serviceFile,
			HashMap<String, String> sessionStore, ProjectInfo projectInfo) {
		// Walks up from the service file's parent, and the nearest ancestor listed in pomFileMap
		// wins. For /p/orders/src/A.java it tries /p/orders/src, then /p/orders, and so on. If no
		// ancestor matches, nothing is recorded and any earlier SERVICE_PROJECT_FOLDER in
		// sessionStore is left unchanged.
		String serviceProjectFolder = null;
		File tempFile = serviceFile;
		while (tempFile != null) {
			tempFile = tempFile.getParentFile();
			if (tempFile != null && pomFileMap.containsKey(tempFile.getAbsolutePath())) {
				serviceProjectFolder = tempFile.getAbsolutePath();
				projectInfo.getServicePomFileMap().put(serviceProjectFolder, pomFileMap.get(serviceProjectFolder));
				sessionStore.put("SERVICE_PROJECT_FOLDER", serviceProjectFolder);
				break;
			}
		}
	}

	/**
	 * Copies library projects that a service uses into the output project folder. Each pom's
	 * artifactId maps to its project folder, and a later pom with the same artifactId replaces the
	 * earlier one. The servicePomFileMap test depends on getServiceProjectFolder having run for
	 * the services first. A failure reading any pom ends the whole copy at the outer catch.
	 */
	public void copyReferenceProjects(HashMap<String, FrameworksLibrariesInfo> packageMap, ProjectInfo projectInfo) {
		Map<String, File> artifactMap = new HashMap<String, File>();
		FileReader fileReader = null;
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		String directory = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectInfo.getProjectFile().getName();
		// A set, so a project used by several packages is copied once.
		Set<File> projectsToCopy = new HashSet<File>();
		try {
			if (projectInfo.getPomFileMap() != null) {
				for (Map.Entry<String, String> entry : projectInfo.getPomFileMap().entrySet()) {
					MavenXpp3Reader reader = new MavenXpp3Reader();
					fileReader = new FileReader(new File(entry.getValue()));
					Model model;
					try {
						model = reader.read(fileReader);
					} finally {
						fileReader.close();
					}
					if (model.getArtifactId() != null) {
						artifactMap.put(model.getArtifactId(), new File(entry.getKey()));
					}
				}
				if (packageMap != null) {
					for (Map.Entry<String, FrameworksLibrariesInfo> entry : packageMap.entrySet()) {
						if (artifactMap.containsKey(entry.getKey())
								&& projectInfo.getServicePomFileMap().containsKey(entry.getValue().getPomFileParentAbsPath())) {
							projectsToCopy.add(artifactMap.get(entry.getKey()));
						}
					}
					for (File file : projectsToCopy) {
						// The copy lands in a folder named after the source folder, so two
						// projects whose folders share a name go into the same target.
						String tempDir = directory + File.separator + file.getName();
						AmazeFileUtil.createDirectory(tempDir);
						AmazeFileUtilRpt.copyFile(file, new File(tempDir));
					}
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
}
