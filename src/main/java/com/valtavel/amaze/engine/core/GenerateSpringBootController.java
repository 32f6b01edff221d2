/*
 * Turns EJB-style service source files into Spring REST controller sources, one per file, plus a
 * request wrapper class for each, then passes the whole set to GenerateRestTemplate. For each
 * file, generateSpringBootController reads the imports and the package line up to the class
 * declaration and picks an output folder. It passes functionMap to identifyFunctions, then reads
 * each entry's DECLARATION, PARAMS and NAME to write one handler per function under the header
 * built by createRestControllerImports. Parameter names gathered while writing go into wrapMap,
 * which createWrapperClass receives afterwards. formatCase, isPrimitiveType and getReqMappingValue
 * are string helpers for the generated code.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.JavaLibraryUpgrader;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateSpringBootController {

	private static Logger logger = LogManager.getLogger(GenerateSpringBootController.class);
	/**
	 * Generates one Spring REST controller, plus its wrapper class, for each service file in
	 * serviceFileMap. An exception on one file is logged and processing continues with the next file.
	 * generateWebRestTemplate still runs afterwards, because it sits outside the try block.
	 */
	public synchronized void generateSpringBootController(Map<String, File> serviceFileMap,
			HashMap<String, EachProgram> programMap, File projectFile, Map<String, String> serviceAppMap,
			Map<String, String> sessionStore, Properties prop, List<String> keyList)
			 {
		
		// One GenerateRestTemplate serves the whole run: it checks each converted service file,
		// writes each wrapper class and finally the web templates.
		GenerateRestTemplate restTemplate = new GenerateRestTemplate();
		
		
		try {
			
			
		// functionMap is replaced with a fresh map for each file, and reportGen holds the
		// controller writer of the current file only.
		HashMap functionMap = null;
		BufferedWriter reportGen = null;
		File directory = null;
		List<Object> paramList = new ArrayList<Object>();
		
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		
		if (serviceFileMap != null) {
			Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
			while (fileMapIter.hasNext()) {
				// The per-file try means an exception skips only the rest of the current file.
				try {
				
				String packagePath = "";
				String packagePath1 = "";
				String serviceFolder = null;
				Map<String,List<Object>> wrapMap = new HashMap<String,List<Object>>();
				
				String fileNameKey = fileMapIter.next();
				File fileName = serviceFileMap.get(fileNameKey);
				
				if(serviceAppMap.containsKey(fileNameKey))
				serviceFolder = serviceAppMap.get(fileNameKey);
				// serviceFolder is the module folder from serviceAppMap, or the map key itself
				// when there is no entry.
				serviceFolder = serviceFolder!=null?serviceFolder:fileNameKey;
				
				functionMap = new HashMap();
				ArrayList modelList = new ArrayList();
				// A missing source file produces no controller and no wrapper.
				if (fileName.exists()) {
					BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
					String line = "";
					boolean packageFound = false;
					while ((line = bufferedReader.readLine()) != null) {
						// Only import lines that are not commented and contain a dot are kept;
						// updateLibrary may rewrite the imported name, and an empty result drops
						// the import.
						if (line.contains("import ") && !line.contains("//") && line.contains(".")) {
							line = JavaLibraryUpgrader.updateLibrary(line.replaceFirst("import ", "").trim(), prop, keyList);
							if (!StringUtils.isEmpty(line)) {
								line = "import " + line;
								modelList.add(line);
							}
						}
						int beginPackageIndex = line.indexOf("package");
						int endPackageIndex = line.lastIndexOf(';');
						// "package " has eight characters, and the end index must lie past them so
						// at least one character remains; once a package line is found, later ones
						// are ignored.
						if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {

							// beginPackageIndex+8 to skip 'package '
							packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).replace("ejb", "service").trim(); 

							if (packagePath1 != null) {
								packagePath1 = packagePath1.replace("ejb", "service");
								// For example, "package com.acme.ejb.orders;" gives packagePath1
								// "com.acme.service.orders" and packagePath
								// "/com/acme/service/orders", using the platform separator.
								StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
								while (packageDirectories.hasMoreTokens()) {
									String token = packageDirectories.nextToken();
									packagePath = packagePath + File.separator + token;
									packageFound = true;
								}
							}
						}
						// check public class to avoid reading unnecessary lines

						if (line.contains("public") && line.contains("class")) {
							break;
						}
					}
					bufferedReader.close();

					// The default output root is the current directory, then OUTPUT_FOLDER_STRING,
					// the project name, serviceFolder and MAIN_SRC_FOLDER_STRING, followed by the
					// package folders when a package line was found.
					if (packagePath != null && packagePath.trim().length() > 0) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
								+ packagePath);
					} else {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING);
					}
					
					// A missing "targetDesign" entry throws on trim(); the catch for this file logs
					// it and the loop moves to the next file.
					String targetDesign = sessionStore.get("targetDesign").trim();
					// For the cloud-ready API design this replaces the earlier choice. A file
					// whose key equals its service folder goes straight under the project folder
					// without a subfolder, and the others keep the subfolder; both append
					// packagePath.
					if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
						
					if(fileNameKey.equalsIgnoreCase(serviceFolder))
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					else {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					}
					}
					
					
					AmazeFileUtil.createDirectory(directory.getPath());
					// The service file checked below is the converted one in the output directory,
					// named from the converted program name, not the source file read above.
					String serviceName = AmazeFileUtilRpt.getProgramName(fileName);
					serviceName = AmazeFileUtilRpt.convertedServiceName(serviceName);
					String serviceFilePath = directory.getPath() + File.separator + serviceName + ".java";
					
					File serviceFileToRead = new File(serviceFilePath);
					
					
					// When identifyFunctions returns true, no controller or wrapper is written for
					// this file.
					boolean alreadyWebService = restTemplate.identifyFunctions(serviceFileToRead, functionMap) ;
					
					if(!alreadyWebService) {
					reportGen = new ProgramWriter()
							.genTemp(directory.getPath() + File.separator + serviceName + "Controller" + ".java");
					// The wrapper list starts empty under "<service>Wrapper" and gets one [type,
					// name] pair for each parameter written below.
					wrapMap.put(serviceName + "Wrapper", new ArrayList<Object>());
					reportGen.write("package " + packagePath1 + ";");
					reportGen.newLine();
					reportGen.newLine();
					Iterator modelListIterator = modelList.iterator();
					while (modelListIterator.hasNext()) {
						String importLine = (String) modelListIterator.next();
						// The simple class name is the text after the last dot, without the final
						// ';'. For example, "import com.acme.Order;" gives "Order".
						String fName = importLine.substring(importLine.lastIndexOf(".") + 1, importLine.length() - 1)
								.trim();
						// Imports of known programs are kept unless they are home, remote or local
						// EJB interfaces, which are left out. Unknown imports have "ejb" replaced
						// by "service".
						if (programMap.get(fName) != null) {
							EachProgram pro = programMap.get(fName);
							String type = pro.getPlatform();
							// eliminate the interface files
							if (type.equals("Home Interface EJB") || type.equals("Remote Interface EJB")
									|| type.equals("Local Interface EJB")) {
								continue;
							}
							reportGen.write(importLine);
							reportGen.write(System.lineSeparator());
						} else {
							importLine = importLine.replace("ejb", "service");
							logger.debug("Import statement" + importLine);
							reportGen.write(importLine);
							reportGen.write(System.lineSeparator());
						}

					}
					
					// To write imports for rest controller
					reportGen.write(createRestControllerImports(serviceName).toString());
					
					//To write functions
					String uriParams = "";
					// These flags and uriParams are reset for each function, because they decide
					// that function's mapping annotation and call.
					boolean isObjectParam = false;
					boolean isReqBodyPresent = false;
					if (functionMap != null) {
						Iterator functionIter = functionMap.keySet().iterator();
						while (functionIter.hasNext()) {
							isObjectParam = false;
							isReqBodyPresent = false;
							uriParams = "";
							String eachFunctionName = (String) functionIter.next();
							if (eachFunctionName != null) {
								boolean isVoid = false;
								String callParams = "";
								String callParams4Post = "";
								
								HashMap eachFunctionDetail = (HashMap) functionMap.get(eachFunctionName);
								if (eachFunctionDetail != null) {
									String functionDeclaration = (String) eachFunctionDetail.get("DECLARATION");
									// A function counts as void only when its declaration contains
									// " void ", with a space on both sides.
									if(functionDeclaration!=null && functionDeclaration.contains(" void ")) {
										isVoid = true;
									}
									
									HashMap functionParamMap = (HashMap) eachFunctionDetail.get("PARAMS");
									String functionToWrite = functionDeclaration + "(";
									int numOfParams = 0;
									boolean reqParam = true;
									if (functionParamMap != null && functionParamMap.keySet().size() > 0 && reqParam) {
										reqParam = false;
										Iterator paramIter = functionParamMap.keySet().iterator();
										while (paramIter.hasNext()) {
											numOfParams++;
											String paramName = (String) paramIter.next();
											String paramType = (String) functionParamMap.get(paramName);
											if(!isObjectParam && !isPrimitiveType(paramType))
												isObjectParam = true;
											
											if (paramName != null) {
												List<Object> wraList =  wrapMap.get(serviceName + "Wrapper");
												List<Object> wraVal =  new ArrayList<Object>();
												wraVal.add(paramType.trim());
												wraVal.add(paramName.trim());
												// If an earlier wrapper entry has the same name but
												// a different type, the new name gets the type
												// appended, minus any generic part. For example, an
												// existing (String, id) plus a new (List<Long>, id)
												// gives "idList".
												wraList.forEach(keyVal -> {
													String tmpParamType = (String)wraVal.get(0);
													String tmpParamName = (String)wraVal.get(1);
													String valKey = (String)((List) keyVal).get(0);
													String valObj =  (String)((List) keyVal).get(1);
													 if(valObj.trim().equalsIgnoreCase(tmpParamName.trim()) && !valKey.trim().equalsIgnoreCase(tmpParamType.trim())) {
														 
														 if(tmpParamType.trim().contains("<"))
														 tmpParamType = tmpParamType.trim().substring(0,tmpParamType.trim().indexOf("<"));
														 
														 wraVal.set(1, tmpParamName.trim() + tmpParamType.trim());
													}
												});
												
												paramName =(String)wraVal.get(1);
												
												
												if (eachFunctionName != null) {
													// callParams passes the parameters by plain name,
													// while callParams4Post reads each one from the
													// wrapper; for example, "name" gives
													// "data.getName()".
													callParams = callParams + paramName;
													uriParams = uriParams + "/" + "{"+paramName+"}";
												}
												// The first parameter restarts callParams4Post, and
												// the size check below adds a comma after every
												// parameter except the last.
												if (numOfParams == 1) {
													callParams4Post = "data.get"+formatCase(paramName)+"()";
												} else {
													callParams4Post = callParams4Post +"data.get"+formatCase(paramName)+"()";
												}
												
												wraList.add(wraVal);
												paramList.add(wraList);
												// The first non-null parameter type rewrites the
												// signature to take a single "@RequestBody
												// <service>Wrapper data" argument, so every
												// parameter then reaches the service through the
												// wrapper getters.
												if (paramType != null && !functionToWrite.contains("@RequestBody")) {
													functionToWrite = functionDeclaration + "(";
													functionToWrite = functionToWrite + "@RequestBody " + serviceName + "Wrapper data";
													isReqBodyPresent = true;
												} 
												 

												if (functionParamMap.keySet().size() > numOfParams) {
													callParams = callParams + ",";
													callParams4Post = callParams4Post + ",";
												}
												 
											}
										}
									}
									if (functionDeclaration != null) {
										
										
										// Names with "create" map to POST and names with "update"
										// to PUT. Otherwise, with no request body a function maps
										// to GET with one {param} path segment per parameter. With
										// a body, "delete" or "remove" maps to DELETE and anything
										// else to POST, where @ResponseBody is left off only for
										// void functions.
										if(!eachFunctionName.contains("update") && !eachFunctionName.contains("create")) {
										if (!isReqBodyPresent) {
											
											if (uriParams.isEmpty()) {
												reportGen.write("	 @GetMapping(value =\"/" + eachFunctionName + "\")");
											} else {
												reportGen.write("	 @GetMapping(value =\"/" + eachFunctionName + uriParams + "\")");
											}
											reportGen.newLine();
											reportGen.write("	 @ResponseBody");
											reportGen.newLine();
										} else {
											
											if(eachFunctionName.contains("delete") || eachFunctionName.contains("remove"))
											{
												reportGen.write("	 @DeleteMapping(value =\"/" + eachFunctionName + "\")");
												reportGen.newLine();
												reportGen.write("	 @ResponseBody");
												reportGen.newLine();
											}else {
											
											reportGen.write("	 @PostMapping(value =\"/" + eachFunctionName + "\")");
											reportGen.newLine();
											if(!isVoid) {
											reportGen.write("	 @ResponseBody");
											reportGen.newLine();
											}
										    }
											
											 
										}
										}else {
											if(eachFunctionName.contains("create"))
											reportGen.write("	 @PostMapping(value =\"/" + eachFunctionName + "\")");
											else
											reportGen.write("	 @PutMapping(value =\"/" + eachFunctionName + "\") ");
											reportGen.newLine();
											reportGen.write("	 @ResponseBody");
											reportGen.newLine();
										}
										

										functionToWrite = functionToWrite + ") {";
										// Every "static" in the signature text is removed, so the
										// handler is an instance method that calls the autowired
										// service.
										reportGen.write("	"+functionToWrite.replace("static", ""));
										reportGen.newLine();
										 
									}
								}
								
								String tempLine = "";
								// Void functions only call the service, and the others return its
								// result; the arguments come from the wrapper getters when a
								// request body is present, otherwise from the plain names.
								if(isVoid && !isReqBodyPresent) {
									tempLine = " service."  + eachFunctionDetail.get("NAME") + "("+callParams+");";
								}else if(isVoid && isReqBodyPresent) {
									tempLine = " service."  + eachFunctionDetail.get("NAME")+ "("+callParams4Post+");";
								} else if (!isReqBodyPresent) {
									tempLine = "return service."  + eachFunctionDetail.get("NAME") + "("+callParams+");";
								} else {
									tempLine = "return service."  + eachFunctionDetail.get("NAME") + "("+callParams4Post+");";
								}
								reportGen.write("	 	"+tempLine);
								reportGen.newLine();
								
								reportGen.write("	 }");
								reportGen.newLine();
								reportGen.newLine();
								

							}
						}
					}
					reportGen.newLine();
					// This brace closes the class whose header createRestControllerImports wrote.
					reportGen.write("}");
					reportGen.newLine();
					reportGen.close();

					
					// createWrapperClass gets this file's wrapMap pairs together with the package,
					// folder and import data used above, so it can build the wrapper type that the
					// @RequestBody parameter names.
					restTemplate.createWrapperClass(wrapMap,programMap,packagePath1,projectFolderPath,projectFile,serviceFolder,packagePath,modelList,serviceName,sessionStore,fileNameKey);
					
					}
				}
				} catch (Exception ex) {
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}

			}
		}
		
		}catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		
		 restTemplate.generateWebRestTemplate(serviceFileMap,programMap,projectFile,serviceAppMap,sessionStore,prop,keyList);
	}
	
	/**
	 * Upper-cases only the first character, and only for strings longer than two characters:
	 * "name" becomes "Name" while "id" stays "id". A null string throws.
	 */
	private String formatCase(String str) {
		String s1 = null;
		if(str.length() > 2) {
			 s1 = str.substring(0,1).toUpperCase();
			return s1+str.substring(1);
		}
		return str;
	}
	/**
	 * Matches the boxed type names and String while ignoring case, so "long" or "double" also
	 * match but "int" and "char" do not. A null type throws.
	 */
	public static boolean isPrimitiveType(String type) {
		 return (type.equalsIgnoreCase("Double") 
			|| type.equalsIgnoreCase("Float") || type.equalsIgnoreCase("Long")
				|| type.equalsIgnoreCase("Integer") || type.equalsIgnoreCase("Short")
				|| type.equalsIgnoreCase("Character") || type.equalsIgnoreCase("Byte")
				|| type.equalsIgnoreCase("Boolean") || type.equalsIgnoreCase("String"));
	 }
	
	private StringBuilder createRestControllerImports(String serviceTestClass) throws IOException 
	{
		StringBuilder  reportGen = new StringBuilder();
		reportGen.append("import org.springframework.web.bind.annotation.RequestMapping;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RequestParam;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RestController;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import java.util.*;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.beans.factory.annotation.Autowired;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.PathVariable;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.ResponseBody;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RequestMethod;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RequestBody;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.PostMapping;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.PutMapping;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.DeleteMapping;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.GetMapping;");
		reportGen.append(System.lineSeparator()).append(System.lineSeparator());
		reportGen.append("@RestController");
		reportGen.append(System.lineSeparator());
		reportGen.append("@RequestMapping(\""+getReqMappingValue(serviceTestClass)+"Controller"+'"'+")");
		reportGen.append(System.lineSeparator());
		reportGen.append("public class " + serviceTestClass + "Controller {");
		reportGen.append(System.lineSeparator()).append(System.lineSeparator());
		reportGen.append("	 @Autowired");
		reportGen.append(System.lineSeparator());
		reportGen.append("	 private "+serviceTestClass+" service;");
		reportGen.append(System.lineSeparator()).append(System.lineSeparator());

		return reportGen;
		 
		 
		 
	 }
	
	/**
	 * Lower-cases the first character, so "OrderService" gives "orderService". Null gives "", and
	 * an empty string throws.
	 */
	private String getReqMappingValue(String className){
		return className!=null?(className.substring(0, 1)).toLowerCase()+className.substring(1):"";
	}
	
}
