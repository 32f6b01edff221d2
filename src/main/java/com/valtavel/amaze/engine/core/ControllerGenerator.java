/*
 * Gathers the project source files that a controller depends on, so they can be copied next to the
 * generated web controller. createPackage drives the work: it writes the controller, then calls
 * createDependencies on it. createDependencies reads a file line by line, takes its package
 * declaration, follows project imports and same-package class names, and recurses into each new
 * file. Wildcard imports go through createStarDependencies and ListFiles. The three level maps,
 * the package cache and rootPackage live on the instance and are not cleared here, so their
 * entries persist across calls on the same instance.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.writer.CloudLiteWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Collects the source files a controller depends on by following its imports to three levels, then
 * passes the collected set to copyControllerDependencies. Instance maps and rootPackage carry state between
 * calls.
 */
public class ControllerGenerator {

	private static Logger logger = LogManager.getLogger(ControllerGenerator.class);

	/* import dependency tracing done only upto 3 level */
	HashMap<String, File> importedFileMap1 = new HashMap<>();
	HashMap<String, File> importedFileMap2 = new HashMap<>();
	HashMap<String, File> importedFileMap3 = new HashMap<>();
	/**
	 * Cache from package name to the file names under it. On a miss, the whole map is replaced by
	 * the result of AmazeFileUtilRpt.getAllFileUnderPackage.
	 */
	private Map<String, Set<String>> packageWithFileDetails = new HashMap<>();
	/**
	 * Holds the first segment of the most recent package declaration read, such as "com" for
	 * "com.a.b". It stays empty until a file with a package line has been parsed.
	 */
	String rootPackage = "";

	/**
	 * Synchronized, so two calls on one instance cannot run at the same time over the shared maps.
	 * The controller file is looked up by name in controllerMap, and any exception is logged
	 * rather than thrown.
	 */
	public synchronized void generateController(HashMap<String, EachProgram> programMap, HashMap<String, File> controllerMap 
			, File projectFile, String controllerName, Map<String, File> serviceMap, HashMap<String, File> importedFileMap, boolean convertActionDao) {
		try {
			createPackage(programMap, projectFile, controllerMap.get(controllerName), controllerName, serviceMap, importedFileMap, convertActionDao);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Order matters: generateWebAppController runs first, then level one fills importedFileMap from the
	 * controller's imports. Level two expands each file in importedFileMap1 into importedFileMap2.
	 * Level three only checks usage.
	 */
	public void createPackage(HashMap<String, EachProgram> programMap, File projectFile, File controllerFile, String controllerName, Map<String, File> serviceMap, HashMap<String, File> importedFileMap, boolean convertActionDao) {
		try {
			new CloudLiteWriter().generateWebAppController(controllerFile, programMap, projectFile,serviceMap, convertActionDao);
			// Level one puts the controller's imports and same-package references, each followed
			// recursively, into the caller's importedFileMap.
			createDependencies(controllerFile, projectFile, programMap, importedFileMap, serviceMap);
			importedFileMap1.putAll(importedFileMap);
			// inner iterate for each file in importedFileMap1
			if (importedFileMap1 != null) {
				Iterator<String> fileMapIter = importedFileMap1.keySet().iterator();
				while (fileMapIter.hasNext()) {
					File dependencyFile = importedFileMap1.get(fileMapIter.next());
					// Each file found so far is scanned again into importedFileMap2. The skip
					// check there looks only at importedFileMap2, so a file can appear in both
					// levels.
					createDependencies(dependencyFile, projectFile, programMap, importedFileMap2, serviceMap);
				}
			}

			// The caller's map now holds the level one and level two results.
			importedFileMap.putAll(importedFileMap2);
			// check usage only
			if (importedFileMap2 != null) {
				Iterator<String> fileMapIter = importedFileMap2.keySet().iterator();
				while (fileMapIter.hasNext()) {
					File dependencyFile = importedFileMap2.get(fileMapIter.next());
					// A level two file is kept at level three only if the controller's text names
					// it. Its own imports are not followed.
					checkUsage(dependencyFile, controllerFile, importedFileMap3, serviceMap);
				}
			}

			importedFileMap.putAll(importedFileMap3);
			// rootPackage is whatever value the last createDependencies call left in it.
			new CloudLiteWriter().copyControllerDependencies(importedFileMap, projectFile, rootPackage);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Adds every file under the input folder whose package line matches the prefix of a wildcard
	 * import. Results go into importedFileMap keyed by file name, not by path.
	 */
	public void createStarDependencies(String starPackage, File projectFile, HashMap<String, File> importedFileMap, Map<String, File> serviceMap) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// get full path from imported package
			String fullStarPath = "";
			if (starPackage != null) {
				// Requires a non-empty prefix. For example, "com.a.*" gives indexOfStar 5 and
				// startPath "com.a".
				int indexOfStar = starPackage.indexOf(".*");
				if (indexOfStar > 0) {
					String startPath = starPackage.substring(0, indexOfStar);
					StringTokenizer tokenizePath = new StringTokenizer(startPath, ".");
					while (tokenizePath.hasMoreTokens()) {
						fullStarPath = fullStarPath + File.separator + tokenizePath.nextToken();
						// The search root is the project's whole input folder. startPath is used
						// as a filter on package lines, not as a subfolder.
						File starFolder = new File(projectFolderPath + AmazeCoreConstants.INPUT_FOLDER_STRING + projectFile.getName());
						// Runs once for each segment of the prefix. Repeats put the same name and
						// file pairs, so they add no new entries.
						ListFiles(starFolder, startPath, importedFileMap, serviceMap);
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/** This method is to scan usage only over all imported files of file Map 2 in current file. This is upto level 3 of traversing **/
	public void checkUsage(File fileToSearch, File controllerFile, HashMap<String, File> importedFileMap, Map<String,File> serviceMap) {
		String line = "";
		try {
			// Reads the controller, not fileToSearch. fileToSearch only supplies the program name
			// to look for.
			BufferedReader bufferedReader = new ProgramReader().getReader(controllerFile);
			try {
				String programName = AmazeFileUtilRpt.getProgramName(fileToSearch); 
				while ((line = bufferedReader.readLine()) != null) {
					// A service program is never recorded, because this check breaks on the first
					// line read.
					if (serviceMap.get(programName) != null) {
						break;
					}
					// Lines containing the path separator are ignored. Any other line containing
					// the name, even inside a longer word, counts as a use.
					if (line != null && line.length() > 0 && line.trim().indexOf(File.separator) < 0 && line.contains(programName)) {
						importedFileMap.put(fileToSearch.getPath(), fileToSearch);  
						break;
					}
				}
			} finally {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/** Recursively collects the files whose package declaration contains the given package **/
	public void ListFiles(File fileName, String starPackage, HashMap<String, File> importedStartFileMap, Map<String,File> serviceMap) {
		String line = "";
		try {
			if (!fileName.isDirectory()) {
				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
				String programName = AmazeFileUtilRpt.getProgramName(fileName); 
				while ((line = bufferedReader.readLine()) != null) {
					if (serviceMap.get(programName) != null) {
						break;
					}
					// A file matches when one line holds both "package" and the prefix. So
					// "package com.a.b;" matches the prefix "com.a", and so do its sub-packages.
					if (line != null && line.length() > 0 && line.trim().indexOf(File.separator) < 0 && line.contains("package") && line.contains(starPackage)) {
						// Keyed by simple file name, so if two folders hold files with the same
						// name, only the last one found is kept.
						importedStartFileMap.put(fileName.getName(), fileName);
						break;
					}
				}

				bufferedReader.close();
			} else {
				// Directories recurse into every child.
				File[] fList = fileName.listFiles();
				for (File file : fList) {
					ListFiles(file, starPackage, importedStartFileMap, serviceMap);
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/** This method is to scan all imported files of current file. This is upto level 3 of traversing **/
	public void createDependencies(File fileName, File projectFile, HashMap<String, EachProgram> programMap, HashMap<String, File> importedFileMap, Map<String,File> serviceMap) {
		String line = "";
		try {
			boolean foundPackage = false;
			String projectPackageInitial = "";  
			String packagePath1 = ""; 
			String packagePath = ""; 
			List<String> lstFilesCurr = new ArrayList<>();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String inputFolder = projectFolderPath + AmazeCoreConstants.INPUT_FOLDER_STRING + projectFile.getName();
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			try {
				while ((line = bufferedReader.readLine()) != null) {
					// Blank lines and lines containing the path separator are skipped entirely,
					// for both package and import detection.
					if (line != null && line.length() > 0 && line.trim().indexOf(File.separator) < 0){
						if (!foundPackage) {
							int beginPackageIndex = line.indexOf("package");
							int endPackageIndex = line.lastIndexOf(';');
							// Skips the 8 characters of "package ". For "package com.a.b;", begin
							// is 0 and end is 15, so substring(8, 15) gives "com.a.b".
							if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8) {
								packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
								if (packagePath1 != null && !packagePath1.isEmpty()) {
									Set<String> filesFromPackages = packageWithFileDetails.get(packagePath1);
									if (filesFromPackages == null || filesFromPackages.size() <= 0) {
										packageWithFileDetails  = AmazeFileUtilRpt.getAllFileUnderPackage(inputFolder, packagePath1);
										filesFromPackages = packageWithFileDetails.get(packagePath1);
									}

									// The rename happens after the cache lookup. The cache key
									// keeps the original name, while the root segment and the
									// output paths use "service".
									packagePath1 = packagePath1.replace("ejb", "service");
									StringTokenizer packageDirectories = new StringTokenizer(packagePath1,".");
									if (packageDirectories.hasMoreTokens()) {
										projectPackageInitial =  packageDirectories.nextToken();
										// Overwritten by every file read, so the last file
										// traversed sets the value used by copyControllerDependencies.
										rootPackage = projectPackageInitial; 
										foundPackage = true;
									}

									StringTokenizer packageDirectories1 = new StringTokenizer(packagePath1,".");
									while (packageDirectories1.hasMoreTokens()) {
										// For "com.a.b" this builds "/com/a/b" with the platform
										// separator. It is used later for output paths of
										// same-package classes.
										packagePath = packagePath + File.separator + packageDirectories1.nextToken();
									}

									if (!packagePath.isEmpty() && filesFromPackages.size() > 0) {
										for (String file : filesFromPackages) {
											// Stores bare class names such as "Foo", used below to
											// spot unimported uses.
											String tmpName = file.replace(".java", ""); 
											lstFilesCurr.add(tmpName);
										}
									}
								}
							}
						}
						// Search for imports only
						if (line.contains("import")) {
							String fileImported = "";
							String packageImported = "";
							int packageImportedIndexStart = line.indexOf("import");
							int packageImportedIndexEnd = line.lastIndexOf(";");
							// Skips the 7 characters of "import ". For "import com.a.X;", this
							// yields "com.a.X".
							if (packageImportedIndexStart >= 0 && packageImportedIndexEnd > packageImportedIndexStart + 7) {
								packageImported = line.substring(packageImportedIndexStart + 7, packageImportedIndexEnd);
								if (packageImported != null && packageImported.trim().length() > 0) {
									packageImported = packageImported.trim();
									packageImported = packageImported.replace("ejb", "service");
									// Until a package line is found, the initial is empty. The
									// prefix "." then matches no ordinary import, so earlier
									// imports are ignored.
									if (packageImported.startsWith(projectPackageInitial + ".")) { // search only imports under the project's root package
										StringTokenizer packageDirectories = new StringTokenizer(packageImported,".");
										while (packageDirectories.hasMoreTokens()) {
											// Leaves the last segment, which is "*" for a wildcard
											// import.
											fileImported = packageDirectories.nextToken();
										}

										if (!"*".equals(fileImported)) {
											String className = packageImported.substring(packageImported.lastIndexOf(".") + 1, packageImported.length());
											String classFullPath = "";
											EachProgram currentProgram = null;
											// A class absent from programMap leaves classFullPath
											// empty. A File for an empty path does not exist, so
											// the import is dropped at the check below.
											if (programMap.get(className) instanceof EachProgram) {
												currentProgram = programMap.get(className);
												classFullPath = currentProgram.getProgramCanonicalPath();
											}
											File importedFile = null;
											importedFile = new File(classFullPath);
											// This is where the class would sit in the web output
											// tree. If it is already there, the class is treated
											// as generated and not collected.
											File outFile = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING + projectFile.getName()
											+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING +  packageImported.replace(".", File.separator) + ".java");
											// Skipping paths already in the map stops cycles
											// between files that import each other.
											if (importedFile != null && importedFile.exists() && !outFile.exists() && importedFileMap.get(importedFile.getPath()) == null) {
												importedFileMap.put(importedFile.getPath(), importedFile);
												// The recursion shares the same map, so depth within
												// one level is bounded only by the map check.
												createDependencies(importedFile, projectFile, programMap, importedFileMap, serviceMap);
											}
										} // Wildcard import: go through all the files under the package
										else {
											createStarDependencies(packageImported, projectFile, importedFileMap, serviceMap);
										}
									}
								}
							}
						}// This is to search for usage of any class without import in current package  
						else {
							// Runs only for lines without "import". Classes from the same package
							// need no import, so they are found by name instead.
							if (lstFilesCurr != null && lstFilesCurr.size() > 0) {
								for (String fileCurrDirWoExt : lstFilesCurr) {
									String fileReadWoExt = fileName.getName().replace(".java", "");
									// The trailing space requires a token boundary after the name,
									// as in "Foo bar". The file's own class name is excluded.
									if (line.contains(fileCurrDirWoExt + " ") && !fileCurrDirWoExt.equals(fileReadWoExt)) {
										// Looked up by simple class name, the same key used for
										// imports.
										EachProgram eachProgram = programMap.get(fileCurrDirWoExt);
										File importedFile = new File(eachProgram != null ? eachProgram.getProgramCanonicalPath() : "");
										// Unlike imports, this path comes from the current file's
										// packagePath plus the class name.
										File outFile = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING + projectFile.getName()
										+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath + File.separator +  fileCurrDirWoExt + ".java");
										if (importedFile != null && importedFile.exists() && !outFile.exists() && importedFileMap.get(importedFile.getPath()) == null) {
											importedFileMap.put(importedFile.getPath(), importedFile);
											createDependencies(importedFile, projectFile, programMap, importedFileMap, serviceMap);
										}
									}
								}
							}
						}
					}
				} 
			} finally {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

}
