/*
 * Builds a spreadsheet of public method signatures for the Java sources listed in a
 * servicePattern.properties file. generateServicePaternPublicMethodReport reads that file's lines
 * as dotted package or file names. findRootPath finds the src and src/main/java folders under the
 * file's folder, and porcessAllFiles maps each name onto each of them to gather .java files.
 * getPublicMethodDetails then scans each file line by line, using canSkipLines to drop statements,
 * comments and non-public members, and fills in the package, signatures and count. The results are
 * sorted by package and written by ExcelWriter under the report folder of the current directory.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgramMethodDetails;
import com.valtavel.amaze.engine.core.util.writer.AbstractExcelWriter;
import com.valtavel.amaze.engine.core.util.writer.ExcelWriter;
import com.valtavel.amaze.engine.core.util.writer.ExcelWriterParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MethodReader {

	private static Logger logger = LogManager.getLogger(MethodReader.class);
	private static final List<String> headerList = new ArrayList<String>();
	private static final String reportPath;
	private static final String sheetName = "Public Methods";
	private static final String reportFileName = "_Public_Method_Report.xlsx";
	private static final String propertyName="servicePattern.properties";
	
	static{
		headerList.add("S.No");
		headerList.add("Package Name");
		headerList.add("Class Name");
		headerList.add("Method Name");
		headerList.add("Method Count");
		// The report folder resolves to the current directory followed by report and
		// public_method_report, and the path ends with a separator.
		String path = AmazeFileUtil.getCurrentDirectory();
		reportPath = path + File.separator + "report" + File.separator
				+ "public_method_report" + File.separator;
	}

	/**
	 * Fills the given details object in place from the file it names and returns that same object.
	 * It returns null when no file is set or the reader is null, and also when reading fails, in
	 * which case the error is logged. Signatures are stored without their opening brace, and a
	 * signature spread over several lines is joined by single spaces.
	 */
	public EachProgramMethodDetails getPublicMethodDetails(EachProgramMethodDetails eachProgramMethodDetails) {
		if (eachProgramMethodDetails.getFileName() != null) {
			List<String> publicMethodList = new ArrayList<String>();
			try (BufferedReader bufferedReader = ReaderUtil.getReader(eachProgramMethodDetails.getFileName());) {
				String line = "";
				String constructorName = null;
				String packageName = null;
				if(bufferedReader != null){
					while ((line = bufferedReader.readLine()) != null) {
						//Filter out non-method detail lines and move to next line
						if(MethodReader.canSkipLines(line)){
							continue;
						}
						//Remove tab character in string and trim the line
						line = ReaderUtil.trimAndReplaceTabChar(line);
						
						// Package lines get past canSkipLines because it exempts lines starting
						// with package, so 'package com.acme.order;' yields 'com.acme.order'.
						if(line.startsWith("package")){
							line=line.replace("package", "");
							line=line.replace(";", "");
							packageName = line.trim();
							continue;
						}else if(line.contains("class")){
							constructorName = getConstructorName(line);
							continue;
						}
						//When public method signature starts on this line
						else if (line.contains("public") && line.contains("(") && !(constructorName !=null && (line.contains(constructorName +"(") || line.contains(constructorName +" ("))) ) {
							StringBuilder methodName = new StringBuilder();
							
							methodName.append(line.trim());
							
							// A signature without '{' continues on the following lines, such as
							// parameters or a throws clause, until one contains '{'. If a
							// skippable line comes first, the whole signature is dropped.
							if(!line.contains("{")){
								while ((line = bufferedReader.readLine()) != null) {
									if(MethodReader.canSkipLines(line)){
										//Valid method signature ending is not found yet and other details found as shown above, 
										//skip this problematic method
										methodName = null;
										break;
									}
									//Remove tab character in string and trim the line
									line = ReaderUtil.trimAndReplaceTabChar(line);
									
									methodName.append(" " + line.trim());
									
									if(line.contains("{")){
										break;
									}
								}
							}
							
							if(methodName != null){
								String methodNameStr = methodName.toString().replace("{", "").trim();
								if(methodNameStr != null && !methodNameStr.isEmpty()){
									publicMethodList.add(methodNameStr);
								}								
							}
						}
						//When public method signature in two or more lines 
						else if(line.endsWith("public")){ 
							StringBuilder methodName = new StringBuilder();							                                                                                                
							methodName.append(line);
							
							while ((line = bufferedReader.readLine()) != null) {
								//Filter out non-method detail lines and move to next line
								if(MethodReader.canSkipLines(line)){
									//Valid method signature ending is not found yet and other details found as shown above, 
									//skip this problematic method
									methodName = null;
									break;
								}
								//Remove tab character in string and trim the line
								line = ReaderUtil.trimAndReplaceTabChar(line);
								
								// If what follows turns out to be a class declaration, its name is
								// recorded for the constructor check and nothing is added.
								if(line.contains("class")){
									constructorName = getConstructorName(line);
									methodName = null;
									break;
								}
								
								methodName.append(" " + line.trim());
								
								if(line.contains("{")){
									break;
								}
							}
							
							if(methodName != null){
								String methodNameStr = methodName.toString().replace("{", "").trim();
								if(methodNameStr != null && !methodNameStr.isEmpty()){
									publicMethodList.add(methodNameStr);
								}								
							}
						}
					
					}
					bufferedReader.close();
					eachProgramMethodDetails.setPackageName(packageName);
					eachProgramMethodDetails.setPublicMethodName(eachProgramMethodDetails.getFileName().getName());
					eachProgramMethodDetails.setPublicMethodList(publicMethodList);
					eachProgramMethodDetails.setPublicMethodCount(publicMethodList.size());
					return eachProgramMethodDetails;
				}
				return null;
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
		return null;
	}
	
	/*
	 * Constructor String contains class name, so easy to find constructor method name
	 * This method is used to tell constructor signatures apart from public method signatures
	 */
	private String getConstructorName(String line) {
		// For example, 'public class OrderService extends Base implements Api {' loses public,
		// class and the brace. It is then cut before implements and before extends, and trims to
		// 'OrderService'.
		if (line != null) {
			line = line.replaceAll("public", "");
			line = line.replaceAll("class", "");
			line = line.replaceAll("\\{", "");
			if (line.contains("implements")) {
				line = line.substring(0, line.indexOf("implements"));
			}
			if (line.contains("extends")) {
				line = line.substring(0, line.indexOf("extends"));
			}
			line = line.trim();
			return line;
		}
		return null;
	}
	
	
	/**
	 * Acts only when the file is named servicePattern.properties and ignores any other file. Each
	 * line is kept unchanged as one package or file entry. Errors are logged, and no report is
	 * written.
	 */
	public void generateServicePaternPublicMethodReport(File fileName, String projectName) {
		if (fileName.getName().equals(MethodReader.propertyName)) {
			List<String> fileNpackageList = new ArrayList<String>();
			try (BufferedReader bufferedReader = ReaderUtil.getReader(fileName);) {
				if(bufferedReader != null){
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						fileNpackageList.add(line);
					}
					List<Path> rootPaths = findRootPath(fileName.getParent());
					Set<EachProgramMethodDetails> eachProgramSet = porcessAllFiles(fileNpackageList,rootPaths);
					
					List<EachProgramMethodDetails> list = new ArrayList<EachProgramMethodDetails>();
					if (eachProgramSet != null && !eachProgramSet.isEmpty()) {
						eachProgramSet.forEach(obj -> {
							// The return value is ignored because obj is filled in place. An
							// object whose file could not be read still goes into the list.
							getPublicMethodDetails(obj);
							list.add(obj);
						});
					}
					if (list != null && !list.isEmpty()) {
						// Sorts by package name, and entries with no package come first.
						Collections.sort(list,(obj1, obj2) -> {
							if (obj1.getPackageName() != null && obj2.getPackageName() != null) {
								return obj1.getPackageName().compareTo(obj2.getPackageName());
							}
							if (obj1.getPackageName() == null && obj2.getPackageName() == null) {
								return 0;
							}
							return obj1.getPackageName() == null ? -1 : 1;
						});
					}
					generateExcelReport(list, projectName);
				}
				
			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}
	
	
	/**
	 * Writes nothing for an empty list; otherwise the file is named after the project followed by
	 * _Public_Method_Report.xlsx.
	 */
	private void generateExcelReport(List<EachProgramMethodDetails> list, String projectName) {
		if (list != null && !list.isEmpty()) {
			ExcelWriterParams params = new ExcelWriterParams();
			params.setDataList(list);
			params.setReportName(projectName + MethodReader.reportFileName);
			params.setReportPath(MethodReader.reportPath);
			params.setSheetName(MethodReader.sheetName);
			params.setHeaderList(MethodReader.headerList);
			
			AbstractExcelWriter excelWriter = new ExcelWriter();
			excelWriter.createExcelDocument(params);
		}
	}

	/**
	 * Each entry found under a root may be a package folder, which is walked recursively, or a
	 * single file. Blank entries are skipped, and an empty entry list or root list gives an empty
	 * set.
	 */
	public Set<EachProgramMethodDetails> porcessAllFiles(List<String> packageNfileNameList,List<Path> pathList) {
		Set<EachProgramMethodDetails> filesList = new HashSet<EachProgramMethodDetails>();
		if (CollectionUtils.isNotEmpty(packageNfileNameList) && CollectionUtils.isNotEmpty(pathList)) {
			packageNfileNameList.forEach(packageNfilePath -> {
				if (packageNfilePath != null && !packageNfilePath.trim().isEmpty()) {
					packageNfilePath = packageNfilePath.replace(".", File.separator);
					if (packageNfilePath.endsWith("java") || packageNfilePath.endsWith("java;")) {
						// Dots become separators, so 'com.acme.Order.java;' first reads as
						// com/acme/Order/java; and the regex restores the extension before the
						// semicolon is removed. Pattern.quote keeps a backslash separator literal.
						packageNfilePath = packageNfilePath.replaceAll(Pattern.quote(File.separator) + "java(;?)$", ".java$1");
					}
					packageNfilePath = packageNfilePath.replace(";", "");
					for (Path path : pathList) {
						String pathStr = path + File.separator + packageNfilePath;
						File file = new File(pathStr);
						if (file.exists()) {
							porcessAllFiles(file, filesList);
						}
					}
				}
			});
		}
		return filesList;
	}

	/**
	 * Adds a details object holding only the file for each .java file at or below the given path.
	 * A path that does not exist is logged at info level.
	 */
	public void porcessAllFiles(File fileName, Set<EachProgramMethodDetails> filesList) {
		if (fileName.isDirectory()) {
			File[] fList = fileName.listFiles();
			for (File file : fList) {
				porcessAllFiles(file, filesList);
			}
		} else {
			if (fileName != null && fileName.exists()) {
				if (fileName.getName().endsWith(".java")) {
					EachProgramMethodDetails details = new EachProgramMethodDetails();
					details.setFileName(fileName);
					filesList.add(details);
				}
			} else {
				logger.info("File path not exist : " + fileName.getAbsolutePath());
			}
		}
	}

	/**
	 * Returns true for lines that cannot start or continue a public method signature. These are
	 * blanks and comments, statements ending in ';' other than package lines, closing braces and
	 * comment delimiters. Lines starting with private, protected, static or a control keyword
	 * count too, as do annotations, logger calls, string continuations and interface or enum
	 * declarations.
	 */
	public static boolean canSkipLines(String line) {
		line = line.trim();
		// Because && binds tighter than ||, a line starting with throws is kept, so a throws
		// clause on its own line stays part of the signature.
		if (ReaderUtil.isCommentedOrEmptyLine(line)
				|| (line.endsWith(";") && !line.startsWith("package"))
				|| line.endsWith("*/")
				|| line.endsWith("**/")
				|| line.startsWith("/*")
				|| line.startsWith("/**")
				|| line.startsWith("}")
				|| line.startsWith("private")
				|| line.startsWith("protected")
				|| line.startsWith("static")
				|| line.startsWith("void")
				|| line.startsWith("if")
				|| line.startsWith("else")
				|| line.startsWith("@")
				|| line.startsWith("try")
				|| line.startsWith("catch")
				|| line.startsWith("finally")
				|| line.startsWith("throw") && !line.startsWith("throws")
				|| line.startsWith("while")
				|| line.startsWith("return")
				|| line.startsWith("for")
				|| line.startsWith("switch")
				|| line.startsWith("case")
				|| line.startsWith("default")
				|| line.startsWith("break")
				|| line.startsWith("continue")
				|| line.startsWith("logger.")
				|| line.startsWith("log.")
				|| line.startsWith("\"")
				|| line.startsWith("+")
				|| line.contains(" interface ")
				|| line.contains(" enum ")) {
			return true;
		}
		return false;
	}

	
	/**
	 * Includes the start folder itself. Path.endsWith compares whole name elements, so a folder
	 * named mysrc does not match src.
	 */
	private List<Path> findRootPath(String dirLocation) throws IOException {
		String srcMainJavaFolder = "src" + File.separator + "main" + File.separator + "java";
		String srcFolder = "src";
		try (Stream<Path> paths = Files.walk(Paths.get(dirLocation))) {
		    List<Path> filesInFolder = paths
		    		.filter(Files::isDirectory)
		    		.filter(path -> {
		    			return (path.endsWith(srcMainJavaFolder) || path.endsWith(srcFolder));
		    		})
		    		.collect(Collectors.toList());
			return filesInFolder;
		}
	}
	
}
