/*
 * Copies a C# service and the source folders and files it depends on into a per-service API output
 * folder, then rewrites the copies' using and namespace lines. generateCSharpController places the
 * service under a Controller folder, records its output paths on ServiceDetails and hands
 * generation to CSFileUpgrader. readServiceAndCopyDependency reads the service's header and copies
 * matching folders through recursivecopyFileFolder, or referenced files through
 * fileCopy4Namespace; the two share a set of copied folders. readAllCsFilesAndCopyDependency then
 * scans the output .cs files, copies further referenced inputs and rewrites each with
 * usingAndNameSpaceChange, relying on the output service file recorded earlier. Exceptions are
 * logged, never rethrown.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotnetRefactorHandler {
	private static Logger logger = LogManager.getLogger(DotnetRefactorHandler.class);

	/**
	 * The output path is the current directory plus the service's API folder plus "Controller".
	 * The canonical folder path is stored as the macro service path, and one File with the service
	 * file's own name is stored as both the output service file and the controller file.
	 */
	public void generateCSharpController(Properties libKeyProperties, List<String> keys, ProjectInfo projectInfo,
			ServiceDetails serviceDetails, Map<String,String> sessionStore) {
		String directoryName = "Controller";
		try {
			File projectFile = projectInfo.getProjectFile();
			File fileName = serviceDetails.getServiceFile();
			String serviceFolder = serviceDetails.getServiceFolder();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File destinationFile = null;
			String projectOutputFolder = projectFolderPath
					+ AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(),serviceFolder);
			destinationFile = new File(projectOutputFolder + directoryName);
			serviceDetails.setMacroServicePath(destinationFile.getCanonicalPath());
			AmazeFileUtil.createDirectory(destinationFile.getPath());
			destinationFile = new File(destinationFile.getAbsolutePath() + File.separator + fileName.getName());
			serviceDetails.setOutServiceFile(destinationFile);
			serviceDetails.setControllerFile(destinationFile);
			serviceDetails.setControllerName(AmazeFileUtilRpt.getProgramName(destinationFile));
			CSFileUpgrader console=new CSFileUpgrader();
			// Controller content is produced by CSFileUpgrader from the original service file;
			// "Controller" is passed through as the directory name.
			console.generateController(fileName,destinationFile,libKeyProperties,keys, directoryName,serviceDetails,sessionStore);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	public void readServiceAndCopyDependency(ProjectInfo projectInfo, ServiceDetails serviceDetails) {
		String serviceProjectName = serviceDetails.getServiceProjectName();
		File serviceFile = serviceDetails.getServiceFile();
		File projectFile = projectInfo.getProjectFile();
		File[] fileList = null;
		// The folders to search are the children of the current project path when one is set,
		// otherwise the children of the project folder.
		if(serviceDetails.getCurrentProjectPath()!=null) {
			fileList =	new File(serviceDetails.getCurrentProjectPath()).listFiles();
		}else {
			fileList = projectFile.listFiles();
		}
		// Shared by both copy paths for this one service file, so a folder copied for a using line
		// is skipped when namespace-referenced files are gathered.
		Set<File> copiedFolderSet = new HashSet<>();
		try (BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile);) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if(ReaderUtil.isCommentedOrEmptyLine(line) ||line.trim().length() ==0 ) {
					continue;
				}
				if (line.contains(".") && line.contains("using")
						&& line.contains(serviceProjectName)) {
					// For example, "using Shop.Data.Models;" with project name "Shop" gives
					// "Shop.Data.Models", which is matched against folder paths.
					String packageName = line.replace(";", "").replace("using", "").trim();
					if(packageName.startsWith(serviceProjectName)) {
						recursivecopyFileFolder(fileList, projectFile, packageName,serviceDetails,copiedFolderSet);
					}						
				}
				if (line.contains("namespace") && line.contains(serviceProjectName)) {
					String packageName = line.replace(";", "").replace("namespace", "").trim();
					if(packageName.startsWith(serviceProjectName)) {
						// Runs for each matching namespace line; the copied-folder set keeps files
						// from already copied folders out of that pass.
						fileCopy4Namespace(projectFile,serviceDetails,copiedFolderSet);
					}						
				}
				// Scanning stops at the first line containing both "public" and "class", so only
				// lines before the class declaration are examined.
				if (line.contains("public") && line.contains("class")) {
					break;
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	public void readAllCsFilesAndCopyDependency(Properties coreKeys, List<String> keys, ProjectInfo projectInfo, ServiceDetails serviceDetails) {
		try {

			String serviceFolder = serviceDetails.getServiceFolder();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File projectFile = projectInfo.getProjectFile();
			String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt
					.getDotnetApiFolder(projectFile.getName(),serviceFolder);
			File destinationFile = null;
			destinationFile = new File(projectOutputFolder);
			ArrayList<File> projectOutputFiles = new ArrayList<>();
			ArrayList<String> projectOutputFileNames = new ArrayList<>();
			// Names of everything already in the output folder; a using whose last segment matches
			// one of them is treated as present and not copied again.
			AmazeFileUtilRpt.getFoldersAndFiles(destinationFile, projectOutputFiles);
			projectOutputFiles.forEach(file -> {
				projectOutputFileNames.add(file.getName());
			});
			ArrayList<File> projectInputFiles = new ArrayList<>();
			File serviceCsProjFile  =serviceDetails.getServiceCsProjFile();
			// Inputs come from the service's .csproj folder when that file exists; if that gives
			// no files, the whole project folder is used instead.
			if(serviceCsProjFile!=null && serviceCsProjFile.exists()) {
				AmazeFileUtilRpt.getFoldersAndFiles(serviceCsProjFile.getParentFile(), projectInputFiles);
			}
			if(projectInputFiles.isEmpty()) {
				AmazeFileUtilRpt.getFoldersAndFiles(projectFile, projectInputFiles);
			}
			List<File> dependencyFileList = new ArrayList<>();
			for (File eachFile : projectOutputFiles) {
				// Startup.cs and Program.cs are neither scanned nor added to the list that is
				// later rewritten.
				if (!eachFile.getName().endsWith(".cs") || eachFile.getName().equals("Startup.cs")
						|| eachFile.getName().equals("Program.cs")) {
					continue;
				}
				String line = "";
				// A missing project name becomes "", which makes both project-name checks below
				// true for every non-System, non-Microsoft using line.
				String serviceProjectName =  serviceDetails.getServiceProjectName()!=null?serviceDetails.getServiceProjectName():"";
				try (BufferedReader bufferedReader = new ProgramReader().getReader(eachFile);) {
					if (bufferedReader != null) {
						while ((line = bufferedReader.readLine()) != null) {
							if(line!=null && line.trim().length()>0) {
								// Rewriting "Controllers" to "Controller" makes such usings point
								// at the folder that generateCSharpController creates.
								line = line.replace("Controllers", "Controller");
								if (line.contains(".") && line.contains("using")
										&& line.contains(serviceProjectName) && !line.contains("using System")
										&& !line.contains("Microsoft")) {
									// For example, "using Shop.Data.Models;" gives packageName
									// "Models" and pakagePath "Shop.Data.Models".
									String[] packageNames = line.split("\\.");
									String packageName = packageNames[packageNames.length-1];
									packageName = packageName.replace(";", "");
									String pakagePath = line.replace("using", "").replace(";", "").trim();
									if (pakagePath.startsWith(serviceProjectName) && !projectOutputFileNames.contains(packageName)) {
										for (File inputFile : projectInputFiles) {
											// Copying happens only when a current project path is
											// set; without one, no input is copied for this using.
											if(serviceDetails.getCurrentProjectPath()!=null) {
												String filePath = inputFile.getAbsolutePath().replace(File.separator, ".");
												// An input matches when its path, with separators
												// turned into dots, ends with the package path, e.g.
												// ".../Shop/Data/Models" ending in
												// "Shop.Data.Models". Only the first match is
												// copied, into an output folder named after the last
												// segment.
												if(inputFile.getAbsolutePath().startsWith(serviceDetails.getCurrentProjectPath()) && filePath.endsWith(pakagePath)) {
													logger.debug("inputFile " + inputFile.getAbsolutePath());
													File outputFile = new File(destinationFile.getAbsolutePath()+File.separator+packageName+File.separator);
													AmazeFileUtil.createDirectory(outputFile.getPath());
													AmazeFileUtilRpt.copyFile(inputFile, outputFile,dependencyFileList);
													break;												
												}
											}
										}
									}
								}
								// Only using lines above the first namespace line are considered.
								if (line.contains("namespace")) {
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					logger.error("eachfile   " +eachFile.getAbsolutePath() + " "+ FunctionalUtils.getExceptionStackTrace(e));
				}
				// Each scanned .cs file is queued for rewriting, even if reading it failed.
				dependencyFileList.add(eachFile);
			}
			if (!dependencyFileList.isEmpty()) {
				if(serviceDetails.getOutServiceFile()!=null) {
					// The output service file is taken out of the list, so usingAndNameSpaceChange
					// is not run on it here.
					dependencyFileList.remove(serviceDetails.getOutServiceFile());
				}
				for(File eachFile: dependencyFileList) {
					usingAndNameSpaceChange(eachFile, serviceFolder, coreKeys, keys, destinationFile);
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}


	/**
	 * Reads the whole file, rewrites lines in memory and then writes the result back over the same
	 * file. Blank lines are dropped and lines are joined with "\n".
	 */
	public void usingAndNameSpaceChange(File destinationFile, String serviceFolder, Properties coreKeys, List<String> keys, File microServiceDir) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(destinationFile);) {
			ArrayList<File> projectOutputFiles = new ArrayList<>();
			// Output file and folder names are compared with the last segment of each using line.
			AmazeFileUtilRpt.getFoldersAndFiles(microServiceDir, projectOutputFiles);
			String line = "";
			StringBuilder sb = new StringBuilder();
			if (null != bufferedReader) {
				while ((line = bufferedReader.readLine()) != null) {
					if(line!=null && line.trim().length()>0) {
						if (line.contains("using") && !line.contains("using System") && !line.contains("Microsoft")) {
							if (line.endsWith("Controllers;")) {
								line = line.replace("Controllers", "Controller");
							}
							// For example, with serviceFolder "Orders", "using Shop.Data.Models;"
							// becomes "using Orders.API.Models;" if a "Models" entry exists in the
							// output; if several entries share the name, the line is still set to
							// the same text.
							if (line.contains(".")) {
								String[] packageNames = line.split("\\.");
								String packageName = packageNames[packageNames.length - 1];
								packageName = packageName.replace(";","");
								for (File outputFile : projectOutputFiles) {
									if (packageName.equals(outputFile.getName())) {
										line = "using " + serviceFolder + ".API." + outputFile.getName() + ";";
									}
								}
							}
						}
						if (line.contains("namespace ")) {
							// The namespace name is replaced and a trailing ";" or "{" is kept, e.g. a
							// file in "Models" under service "Orders" gets "namespace Orders.API.Models".
							String trimmedLine = line.trim();
							String lineEnding = trimmedLine.endsWith(";") ? ";" : (trimmedLine.endsWith("{") ? " {" : "");
							// The prepended line separator leaves an empty line before the
							// namespace in the written file.
							line  = System.lineSeparator() + "namespace " + serviceFolder + ".API."
									+ destinationFile.getParentFile().getName() + lineEnding;
						}
						// Every kept line, including rewritten ones, then goes through
						// CSFileUpgrader.updateLibrary with the given core keys.
						line = new CSFileUpgrader().updateLibrary(line, coreKeys, keys);
						if (line.contains("[ControllerBase]")) {
							line = line.replace("[ControllerBase]", "[ApiController]");
						}
						sb.append(line + "\n");
					}
				}
				// The writer is opened only after reading has finished, and nothing is written
				// when no reader was returned.
				try (FileWriter fileWriter = new FileWriter(destinationFile);
						BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);) {
					bufferedWriter.write(sb.toString());
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Depth-first search for a directory whose absolute path, with separators as dots, ends with
	 * the package name and lies under the current project path when one is set. Folders whose
	 * names start with a dot are skipped.
	 */
	public void recursivecopyFileFolder(File[] fileList, File projectFile,String packageName,ServiceDetails serviceDetails, Set<File> copiedFolderSet) {
		if(fileList!=null) {
			for (File file : fileList) {
				if(file!=null) {
					if (file.isDirectory()) {
						if(file.getName().startsWith(".")) {
							continue;
						}
						String absPath = file.getAbsolutePath().replace(File.separator,".");
						// copy the folder whose path matches the package name and has not been copied yet
						if (absPath.endsWith(packageName) && (serviceDetails.getCurrentProjectPath() == null
								|| file.getAbsolutePath().startsWith(serviceDetails.getCurrentProjectPath()))
								&& !copiedFolderSet.contains(file)) {
							logger.debug("inputFile " + absPath);
							// The folder is copied to an output folder named after its own last
							// name, not its full package path.
							copyFileFolder(file, file.getName(), projectFile, serviceDetails.getServiceFolder());
							copiedFolderSet.add(file);
							// This return ends only the current level; an enclosing call keeps
							// looping over its remaining siblings.
							return;
						}
						// otherwise search the subfolders
						recursivecopyFileFolder(file.listFiles(), projectFile, packageName,serviceDetails,copiedFolderSet);
					}
				}
			}		
		}
	}

	/**
	 * Gathers files under the service's .csproj folder whose name, as returned by
	 * AmazeFileUtil.getProgramName, occurs as a whole word in the service file's text, and copies
	 * each into the output.
	 */
	public void fileCopy4Namespace(File projectFile,ServiceDetails serviceDetails, Set<File> copiedFolderSet) {
		File serviceFile = serviceDetails.getServiceFile();
		byte[] data;
		String fileContent = "";
		List<File> fileList = new ArrayList<>();
		Set<File> defFileSet = new HashSet<>();
		if(serviceDetails.getServiceCsProjFile()!=null) {
			getFiles(serviceDetails.getServiceCsProjFile().getParentFile(), fileList);			
		}
		try (FileInputStream fis = new FileInputStream(serviceFile)) {
			data = new byte[fis.available()];
			fis.read(data);
			fileContent = new String(data);
			for(File file: fileList) {
				// Files directly inside properties, debug, release, obj or bin folders are never
				// dependencies.
				if(file.getParentFile().getName().equalsIgnoreCase("properties") 
						|| file.getParentFile().getName().equalsIgnoreCase("debug")
						|| file.getParentFile().getName().equalsIgnoreCase("release") 
						|| file.getParentFile().getName().equalsIgnoreCase("obj") 
						|| file.getParentFile().getName().equalsIgnoreCase("bin")) {
					continue;
				}
				String programName = AmazeFileUtil.getProgramName(file);
				if(programName.equals(serviceDetails.getServiceName())) {
					continue;
				}
				// Word boundaries mean a name such as "OrderRepository" matches "new
				// OrderRepository()" but not "OrderRepositoryBase".
				String regex = "\\b" + programName  + "\\b";
				Pattern pattern = Pattern.compile(regex);
				Matcher m = pattern.matcher(fileContent);
				if (m.find()) {
					// Files in a folder already copied by recursivecopyFileFolder are left out.
					if(!copiedFolderSet.contains(file.getParentFile())) {
						defFileSet.add(file);
						logger.debug("dependency file - for " + serviceFile.getAbsolutePath() + " is " + file.getAbsolutePath());
					}					
				}
			}
			String serviceFolder = serviceDetails.getServiceFolder();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String sourceMicroProjectFolder = serviceDetails.getServiceCsProjFile().getParentFile().getName(); 
			File destinationFile = null;
			String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(),serviceFolder);
			for(File file: defFileSet) {
				destinationFile = null;
				// A file in a subfolder goes to an output folder of the same name; a file directly
				// in the .csproj folder goes beside the output service file, e.g. into Controller.
				if(!file.getParentFile().getName().equalsIgnoreCase(sourceMicroProjectFolder)){
					destinationFile = new File(projectOutputFolder+file.getParentFile().getName());
					if(!destinationFile.exists()){
						AmazeFileUtil.createDirectory(destinationFile.getAbsolutePath());
					}
					destinationFile = new File(destinationFile+File.separator+file.getName());
				}else {
					destinationFile = new File(projectOutputFolder+ serviceDetails.getOutServiceFile().getParentFile().getName());
					if(!destinationFile.exists()){
						AmazeFileUtil.createDirectory(destinationFile.getAbsolutePath());
					}
					destinationFile = new File(destinationFile+File.separator+file.getName());
				}
				
				// An existing copy at the destination is overwritten.
				Files.copy(file.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}


	/**
	 * Creates the output folder current directory plus API folder plus directoryName, then copies
	 * the target into it with AmazeFileUtilRpt.copyFile.
	 */
	private void copyFileFolder(File targetFile, String directoryName, File projectFile, String serviceFolder) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File destinationFile = null;
			String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(),serviceFolder);
			destinationFile = new File(projectOutputFolder + directoryName + File.separator);
			AmazeFileUtil.createDirectory(destinationFile.getPath());
			AmazeFileUtilRpt.copyFile(targetFile, destinationFile);
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Collects entries recursively, leaving out .csproj files. A directory whose parent is named
	 * obj, bin or properties is not descended into and is added to the list as an entry itself.
	 */
	private static void getFiles(File projectOutputFolder, List<File> inputFiles) {
		File[] fileList = projectOutputFolder.listFiles();
		for (File file : fileList) {
			if (file.isDirectory()
					&& !file.getParentFile().getName().equalsIgnoreCase("obj") 
					&& !file.getParentFile().getName().equalsIgnoreCase("bin") 
					&& !file.getParentFile().getName().equalsIgnoreCase("properties")) {
				getFiles(file, inputFiles);
			} else {
				if(!file.getName().endsWith(".csproj")) {
					inputFiles.add(file);
				}
			}
		}
	}
}
