/*
 * Generates Spring RestTemplate client classes and request wrapper classes as Java source text for
 * service programs. generateWebRestTemplate reads each service source for its imports and package,
 * finds the migrated service file in the output tree, and has identifyFunctions parse that file's
 * public methods into a map of declarations and ordered parameters. Each parsed method becomes a
 * client method built with createTemplateImports, getHttpMethod and callEndPointLogic, and
 * createRestAuthWrapperFile writes a shared header helper into the same folder. createWrapperClass
 * writes the matching wrapper bean into both the output and web trees. identifyApis reuses the
 * same line scanner to list method names as ApiDTO objects.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The class keeps no instance fields; its public generation methods synchronize on the instance,
 * and because Java monitors are reentrant, generateWebRestTemplate can call the synchronized
 * identifyFunctions while it already holds that lock.
 */
public class GenerateRestTemplate {
	private static Logger logger = LogManager.getLogger(GenerateRestTemplate.class);

	/**
	 * This writes one <Service>RestTemplate.java per service file into the web folder. Each
	 * generated method sends its parameters in a <Service>Wrapper body, with the HTTP method its controller maps.
	 */
	public synchronized void generateWebRestTemplate(Map<String, File> serviceFileMap,
			HashMap<String, EachProgram> programMap, File projectFile, Map<String, String> serviceAppMap,
			Map<String, String> sessionStore, Properties prop, List<String> keyList) {
		// Declared outside the loop so the finally block can close the writer of the last service
		// written; each writer is also closed right after writing, and closing a BufferedWriter a
		// second time has no effect.
		BufferedWriter reportGen = null;
		try {
			HashMap functionMap = null;
			File directory = null;
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			// A null serviceFileMap writes nothing.
			if (serviceFileMap != null) {
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					// Each service runs inside its own try, so an exception from one service, such
					// as a failed read or write, is logged by the catch at the end of this body
					// and the loop moves on to the next key.
					try {
					StringBuilder codeSb = new StringBuilder();
					StringBuilder packagePath = new StringBuilder();
					String packagePath1 = "";
					String serviceFolder = "";
					String fileNameKey = fileMapIter.next();
					File fileName = serviceFileMap.get(fileNameKey);
					// serviceFolder stays an empty string when the key is absent from
					// serviceAppMap; it falls back to fileNameKey only when the map holds the key
					// with a null value. A mapping of the key to "orders" gives "orders".
					if (serviceAppMap.containsKey(fileNameKey))
						serviceFolder = serviceAppMap.get(fileNameKey);
					
					serviceFolder = serviceFolder != null ? serviceFolder : fileNameKey;
					// A fresh map for each service; identifyFunctions fills it with method-name
					// keys that map to DECLARATION, NAME and PARAMS entries.
					functionMap = new HashMap<String, HashMap>();
					List<String> modelList = new ArrayList<String>();
					if (fileName.exists()) {
						// This converted name becomes the class name of the generated client and
						// is also the file name looked up in the output folder below.
						String serviceClassName = AmazeFileUtilRpt.getProgramName(fileName);	
						serviceClassName=AmazeFileUtilRpt.convertedServiceName(serviceClassName);
						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						String line = "";
						boolean packageFound = false;
						while ((line = bufferedReader.readLine()) != null) {
							// An import is kept only when its line has no "//" and contains a dot.
							// The text after "import" goes through
							// JavaLibraryUpgrader.updateLibrary, and an empty result drops the
							// import. The substring starts at the space after "import", which trim
							// removes.
							if (line.contains("import ") && !line.contains("//") && line.contains(".")) {
								line = JavaLibraryUpgrader.updateLibrary(line.substring(line.indexOf("import ") + 6).trim(), prop,
										keyList);
								if (!StringUtils.isEmpty(line)) {
									line = "import " + line;
									modelList.add(line);
								}
							}
							// The package comes from the first line containing "package" whose
							// last semicolon lies more than eight characters after it, so a bare
							// "package;" is ignored. For "package com.acme.ejb.order;" the text
							// from index 8 up to the semicolon is "com.acme.ejb.order".
							int beginPackageIndex = line.indexOf("package");
							int endPackageIndex = line.lastIndexOf(';');
							if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
								packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
								packagePath1 = packagePath1.trim();
								if (packagePath1 != null) {
									// Every "ejb" substring becomes "service", so the example
									// turns into "com.acme.service.order". That string is the
									// package written into the generated files and, split on dots,
									// the directory path separator-com-acme-service-order.
									// packageFound then stops later lines from being read as the
									// package.
									packagePath1 = packagePath1.replace("ejb", "service");
									StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
									while (packageDirectories.hasMoreTokens()) {
										packagePath.append(File.separator);
										packagePath.append(packageDirectories.nextToken());
										packageFound = true;
									}
								}
							}
						}
						bufferedReader.close();
						// Default location of the migrated service: output folder, project name,
						// service folder, source root, then package path. It is set only when a
						// package was found.
						if (packagePath != null && packagePath.toString().trim().length() > 0) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

						}

						// sessionStore must contain targetDesign, because trim is called on it
						// directly. Boolean.parseBoolean returns true only for the text "true" in
						// any case, so a missing monolith entry counts as false.
						String targetDesign = sessionStore.get("targetDesign").trim();
						boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
						// Monolith output drops the service folder and uses the project's own
						// source root. For the cloud-ready design, the service folder is dropped
						// only when it equals the file key ignoring case, and otherwise the path
						// matches the default above. Any other design keeps the default.
						if (isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
									+ packagePath);
						} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
							if (serviceFolder.equalsIgnoreCase(fileNameKey)) {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
										+ packagePath);
							} else {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + File.separator + serviceFolder
										+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
							}
						}

						AmazeFileUtil.createDirectory(directory.getPath());

						// The file parsed here is the migrated service in the output tree, not the
						// source read above, so that service has to be generated first. If it is
						// missing, identifyFunctions returns false and leaves the map empty, and a
						// client class with no methods is still written.
						String serviceFilePath = directory.getPath() + File.separator + serviceClassName + ".java";
						File serviceFileToRead = new File(serviceFilePath);
						boolean alreadyWebService = identifyFunctions(serviceFileToRead, functionMap);
						// A service whose migrated file already carries @RestController gets no
						// client class.
						if (!alreadyWebService) {
							// Client classes go under the web folder, keyed by project name and
							// package path, with no service folder.
							File targetDir = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
									+ packagePath);
							AmazeFileUtil.createDirectory(targetDir.getPath());
							codeSb.append("package " + packagePath1 + ";");
							codeSb.append(System.lineSeparator()).append(System.lineSeparator());
							Iterator modelListIterator = modelList.iterator();
							Iterator programMapIterator = programMap.keySet().iterator();
							// Only imports of programs in programMap are copied, and not those
							// whose platform is an EJB home, remote or local interface. The simple
							// name runs from after the last dot and drops the last character (the
							// semicolon), so "import com.acme.model.Order;" is looked up as
							// "Order.java". Library imports outside programMap are dropped here.
							while (modelListIterator.hasNext()) {
								String importLine = (String) (modelListIterator.next());
								String fName = importLine
										.substring(importLine.lastIndexOf(".") + 1, importLine.length() - 1).trim()
										+ ".java";
								if (programMap.get(fName) == null) {

								} else {
									EachProgram pro = programMap.get(fName);
									String type = pro.getPlatform();
									if (!type.equals("Home Interface EJB") && !type.equals("Remote Interface EJB")
											&& !type.equals("Local Interface EJB")) {
										codeSb.append(importLine);
										codeSb.append(System.lineSeparator());
									}
								}
							}
							// Appends the fixed Spring and logging imports, the class opening, the
							// logger field and the uri field. Every method generated below sits
							// inside that class, which the brace after the loop closes.
							codeSb.append(createTemplateImports(serviceClassName).toString());
							HashMap functionParamMap = null;
							// functionMap is a HashMap, so the generated methods do not follow
							// their order in the service file.
							if (functionMap != null) {
								Iterator functionIter = functionMap.keySet().iterator();
								while (functionIter.hasNext()) {
									// Keys are method names, with a counter appended for later
									// overloads, for example "save2". That key, not the declared
									// name, becomes the endpoint suffix and the name in the log
									// line, while the signature keeps the declared name.
									String eachFunctionName = (String) functionIter.next();
									String returnFormat = "";
									if (eachFunctionName != null) {
										boolean isVoid = false;
										StringBuilder callParams = new StringBuilder();
										HashMap eachFunctionDetail = (HashMap) functionMap.get(eachFunctionName);
										if (eachFunctionDetail != null) {
											String functionDeclaration = (String) eachFunctionDetail
													.get("DECLARATION");
											// The return type is the text between the first and
											// last spaces of the declaration. For example, "public
											// List<Foo> getAll" gives "List<Foo>".
											returnFormat = functionDeclaration.substring(functionDeclaration.indexOf(' ') + 1, functionDeclaration.lastIndexOf(' '));
											// A method counts as void only when " void " appears
											// with a space on each side in the declaration.
											if (functionDeclaration != null && functionDeclaration.contains(" void ")) {
												isVoid = true;
											}
											functionParamMap = (HashMap) eachFunctionDetail
													.get("PARAMS");
											if (functionDeclaration != null) {
												// Builds the client signature from the declaration
												// and PARAMS, in parameter order. DECLARATION
												// "public Order find" with PARAMS {id=Long,
												// name=String} gives "public Order find(Long
												// id,String name) throws Exception {" and callParams
												// "id,name".
												StringBuilder functionToWrite = new StringBuilder(functionDeclaration + "(");
												int numOfParams = 0;
												if (functionParamMap != null && !functionParamMap.isEmpty()) {
													Iterator paramIter = functionParamMap.keySet().iterator();
													while (paramIter.hasNext()) {
														numOfParams++;
														String paramName = (String) paramIter.next();
														if (paramName != null) {
															callParams.append(paramName);
															String paramType = (String) functionParamMap.get(paramName);
															if (paramType != null) {
																functionToWrite
																		.append(paramType + " " + paramName);
															}
															// A comma follows every parameter except the last
															// one counted, which keeps the signature and
															// callParams aligned.
															if (functionParamMap.keySet().size() > numOfParams) {
																functionToWrite.append(",");
																callParams.append(",");
															}
														}
													}
												}
												functionToWrite.append(") throws Exception {");
												codeSb.append("\t" + functionToWrite);
												codeSb.append(System.lineSeparator());
											}
										}
										// Every client method creates its own RestTemplate
										// instance.
										codeSb.append(
												"\t\tRestTemplate restTemplate = new RestTemplate();");
										codeSb.append(System.lineSeparator());
										boolean hasParams = false;
										String setDataLine = "";
										// Parameters are wrapped whenever at least one name was
										// collected.
										if (callParams.length() > 0) {
											// Each collected name becomes a setter call on the
											// wrapper. formatCase is the same rule
											// createWrapperClass uses for its handwritten setters,
											// so "name" gives data.setName(name) and "id" gives
											// data.setid(id).
											String[] param = callParams.toString().split(",");
											for (String paraVal : param) {
												hasParams = true;
												setDataLine += "\t\tdata.set" + formatCase(paraVal) + "(" + paraVal
														+ ");\n";
											}
										}
										// With parameters, the wrapper is the request body and its
										// toString is logged. Without parameters the body is null
										// and only the method name is logged. Both entities carry
										// the headers from the generated RestAuthWrapper.
										if (hasParams) {
											codeSb.append("\t\t" + serviceClassName + "Wrapper data = new "
													+ serviceClassName + "Wrapper();");
											codeSb.append(System.lineSeparator());
											codeSb.append(setDataLine);
											codeSb.append(System.lineSeparator());
											codeSb.append("\t\tlogger.info(\"" + serviceClassName + " - "
													+ eachFunctionName
													+ "() request - \" + data.toString());");
											codeSb.append(System.lineSeparator());
											codeSb.append(
													"\t\tHttpEntity<Object> entity = new HttpEntity<Object>(data,RestAuthWrapper.getAuthHttpHeader());");
											codeSb.append(System.lineSeparator());
										} else {
											codeSb.append("\t\tlogger.info(\"" + serviceClassName + " - "
													+ eachFunctionName + "() request\");");
											codeSb.append(System.lineSeparator());
											codeSb.append(
													"\t\tHttpEntity<Object> entity = new HttpEntity<Object>(null,RestAuthWrapper.getAuthHttpHeader());");
											codeSb.append(System.lineSeparator());
										}

										// hasParams also chooses the HTTP verb through
										// getHttpMethod, so one name can map to different verbs
										// depending on whether the method takes parameters.
										codeSb.append(callEndPointLogic(isVoid, hasParams, eachFunctionName, returnFormat).toString());
										// Called once per method, but RestAuthWrapper.java is
										// written only when it is missing from targetDir, so the
										// first call in each folder produces it.
										createRestAuthWrapperFile(serviceFileMap, projectFile, packagePath1, targetDir);
									}
								}
							}
							// Closes the class opened in createTemplateImports.
							codeSb.append("}");
							codeSb.append(System.lineSeparator());
							// The file name is the service class name plus RestTemplate, for
							// example OrderServiceRestTemplate.java, which matches the class
							// declared by createTemplateImports.
							reportGen = new ProgramWriter().genTemp(targetDir.getPath() + File.separator
									+ serviceClassName + "RestTemplate.java");
							reportGen.write(codeSb.toString());
							reportGen.close();
						}
					}
					} catch (Exception ex) {
						logger.error(FunctionalUtils.getExceptionStackTrace(ex));
					}
				}
			}
		}catch (Exception ex) {
			// A failure in one service is logged and the next service is still generated.
			// Any other exception is only logged.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		finally {
			if (reportGen != null) {
				try {
					reportGen.close();
				} catch (IOException e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}
	}
	
	/**
	 * Add void to functions which return no value based on the string passed to it
	 * 
	 * @param str
	 * @param isTestFunction
	 * @return String - Function with void
	 */
	private static String addVoid(String str,boolean isTestFunction) {
		// Splits on single spaces, so the second token is the return type only when the text
		// starts with exactly one modifier and then the type, as in "public String find(int id)
		// {".
		String[] strArr = str.split(" ");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strArr.length; i++) {
			// That example becomes "public void find(int id) { ", with a trailing space left by
			// the join.
			if (i != 1) {
				sb.append(strArr[i] + " ");
			} else {
				sb.append("void ");
			}
		}
		str = sb.toString();
		// A test function gets "Test" inserted before the first parenthesis, giving "public void
		// findTest(int id) { ".
		if(isTestFunction)
		{
			str=str.substring(0,str.indexOf('('))+"Test"+str.substring(str.indexOf('('),str.length());
		}
		// Text between the first '(' and the first ')' is removed, giving "public void findTest()
		// { ". The input must contain both parentheses for these substrings to work.
		str = str.substring(0, str.indexOf('(') + 1) + "" + str.substring(str.indexOf(')'), str.length());
		return str;
	}
	
	
	
	/**
	 * Removes the type cast
	 * @param data
	 * @return data
	 */
	private String removeTypeCast(String data){
		// Keeps the text before the first '<', so "List<Foo>" gives "List". A type without
		// generics comes back unchanged.
		data=data.split("<")[0];
		return data;
	}
	
	/**
	 * Remove duplicates from the list passed to it
	 * @param sample
	 */
	private static void removeDuplicates(List sample){
		// Removes elements in place while iterating: an element is dropped while an equal one
		// remains later, so the last copy survives. For [a, b, a], the first a has frequency 2 and
		// goes, b stays, and the second a then has frequency 1 and stays, giving [b, a]. Elements
		// are compared with equals.
		List<List> list=sample;
	    Iterator<List> itr = list.iterator();
	    while (itr.hasNext()) {
	      if (Collections.frequency(list, itr.next()) > 1) {
	        itr.remove();
	      }
	    }
	}
	
	/**
	 * Create the wrapper class where the members are not fetched from the function but are declared at the file level
	 * 
	 * @param paramMap
	 * @param programMap
	 * @param packagePath1
	 * @param projectFolderPath
	 * @param projectFile
	 * @param serviceFolder
	 * @param packagePath
	 * @param modelList
	 * @param serviceName
	 * @param sessionStore
	 * @param orgServiceFolder 
	 * @throws IOException
	 */
	public void createWrapperClass(Map<String,List<Object>> paramMap, HashMap<String, EachProgram> programMap, String packagePath1, String projectFolderPath, File projectFile, String serviceFolder, String packagePath, ArrayList modelList, String serviceName, Map<String, String> sessionStore,String orgServiceFolder) throws IOException
	{
		// directory and webDirectory are recomputed for each entry, and both receive the same
		// generated text.
		File directory = null;
		File webDirectory = null;
		boolean lombokAnnotations=Boolean.parseBoolean(sessionStore.get("lombok.annotations"));
		
		for (Map.Entry<String, List<Object>> entry : paramMap.entrySet()) {
			BufferedWriter reportGen=null;
			BufferedWriter reportGenWeb=null;
			StringBuilder codeSb = new StringBuilder();
			// Default placement is the output tree under serviceFolder and the web tree without
			// it. Both are set only when packagePath1 is non-empty.
			if (packagePath1 != null && packagePath1.trim().length() > 0) {
				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + File.separator + serviceFolder
						+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+packagePath);
				webDirectory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING
						+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+packagePath);
			}

			// Uses the same session-driven placement as generateWebRestTemplate, except that the
			// cloud-ready branch compares serviceFolder with orgServiceFolder and leaves
			// webDirectory as set above. targetDesign must be present in sessionStore.
			String targetDesign = sessionStore.get("targetDesign").trim();
			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
			if (isAsIsMigration) {
				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
						+ packagePath);
				webDirectory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING
						+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING  + packagePath);
			}else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				if (serviceFolder.equalsIgnoreCase(orgServiceFolder)) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
							+ packagePath);
				} else {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}
			}
			
			// Needs packagePath1 to be non-empty unless the monolith flag is set, because
			// webDirectory is assigned only in those cases.
			AmazeFileUtil.createDirectory(directory.getPath());
			AmazeFileUtil.createDirectory(webDirectory.getPath());
			// Both files are named serviceName plus Wrapper.java, which is the class the generated
			// RestTemplate methods use as their request body.
			reportGen= new ProgramWriter().genTemp(directory.getPath() + File.separator + serviceName + "Wrapper.java");
			
			reportGenWeb= new ProgramWriter().genTemp(webDirectory.getPath() + File.separator + serviceName + "Wrapper.java");
			
		    codeSb.append("package " +packagePath1 + ";").append(System.lineSeparator()).append(System.lineSeparator());
		    codeSb.append("import java.util.*;").append(System.lineSeparator());
		    codeSb.append("import java.io.Serializable;").append(System.lineSeparator());
		    // Each element of the entry's list is itself a [type, name] list. Exact duplicate
		    // pairs are removed from the caller's own list.
		    List varList = entry.getValue();
		    removeDuplicates(varList);
		    // Unlike the client class, imports of programs not in programMap are kept here, with
		    // "ejb" replaced by "service". Imports of programs in programMap are kept unless the
		    // program is an EJB home, remote or local interface.
		    Iterator modelListIterator = modelList.iterator();
		    while (modelListIterator.hasNext()) {
		      String importLine = (String)modelListIterator.next();
		      logger.debug("wrapper import map" + importLine);
		      String fName = importLine.substring(importLine.lastIndexOf(".") + 1, importLine.length() - 1).trim() + ".java";
		      if (programMap.get(fName) == null) {
		    	  importLine=importLine.replace("ejb", "service");
		    	  logger.debug("Import statement"+importLine);
		    	  codeSb.append(importLine).append(System.lineSeparator());
		      }
		      else {
		        EachProgram pro = programMap.get(fName);
		        logger.debug("programMap has import file" + fName);
		        String type = pro.getPlatform();
		        if (!type.equals("Home Interface EJB") && !type.equals("Remote Interface EJB") && 
		          !type.equals("Local Interface EJB")) {
		          codeSb.append(importLine).append(System.lineSeparator());
		        }
		      }
		    }
		    codeSb.append(System.lineSeparator());
		    // With lombok.annotations set, the class gets Lombok's @Getter, @Setter and @ToString,
		    // and the handwritten accessors and toString below are skipped.
		    if(lombokAnnotations)
			{
				codeSb.append("import lombok.Getter;");
				codeSb.append(System.lineSeparator());
				codeSb.append("import lombok.Setter;");
				codeSb.append(System.lineSeparator());
				codeSb.append("import lombok.ToString;");
				codeSb.append(System.lineSeparator());
				codeSb.append(System.lineSeparator());
				codeSb.append("@Getter");
				codeSb.append(System.lineSeparator());
				codeSb.append("@Setter");
				codeSb.append(System.lineSeparator());
				codeSb.append("@ToString");
				codeSb.append(System.lineSeparator());
			}
		    codeSb.append("public class " +serviceName+"Wrapper"+ " implements Serializable {");
		    codeSb.append(System.lineSeparator()).append(System.lineSeparator()).append(System.lineSeparator());
		    // A field is written for the first pair with each name, so if two pairs share a name
		    // but differ in type, the first type is kept.
		    List<String> tmpVarNameList = new ArrayList<String>();
		    for (int i = 0; i < varList.size(); i++) {
		      List<Object> varVal = (List)varList.get(i);
		      String paramType = (String)varVal.get(0);
		      String paramName = (String)varVal.get(1);
		      if(!tmpVarNameList.contains(paramName))
		      { 
		    	  codeSb.append("private " + paramType.trim() + " " + paramName.trim() + ";").append(System.lineSeparator());
		    	  tmpVarNameList.add(paramName.trim());
		      }
		    }
		    codeSb.append(System.lineSeparator()).append(System.lineSeparator()).append(System.lineSeparator());
		    
		    
		    StringBuilder sbParams = new StringBuilder("");
		    // Accessors follow the same first-name-wins rule, checked on the name converted to a
		    // string and trimmed.
		    if(!lombokAnnotations){
		    	List<String> tmpAccessorNameList = new ArrayList<String>();
		    	for (int i = 0; i < varList.size(); i++) {
					List<Object> varVal = (List) varList.get(i);
					if (tmpAccessorNameList.contains(("" + varVal.get(1)).trim())) {
						continue;
					}
					tmpAccessorNameList.add(("" + varVal.get(1)).trim());
					// The first element is always new, so it opens the toString expression without
					// a leading plus. For the names id and name the expression is "id: " + id+ ",
					// name: " + name.
					if (i == 0) {
						sbParams.append("\"").append(varVal.get(1)).append(": \" + ").append(varVal.get(1));
					} else {
						sbParams.append("+ \", ").append(varVal.get(1)).append(": \" + ").append(varVal.get(1));
					}

					// Accessor names use formatCase, so "name" gives getName and setName, while a
					// two-letter "id" gives getid and setid. The client's setter calls match
					// because they use the same method.
					codeSb.append("public " + varVal.get(0) + " get" + formatCase("" + varVal.get(1)) + "(){")
							.append(System.lineSeparator());
					codeSb.append("return " + varVal.get(1) + ";").append(System.lineSeparator());
					codeSb.append("}").append(System.lineSeparator());

					codeSb.append("public void set" + formatCase("" + varVal.get(1)) + "(" + varVal.get(0) + " "
							+ varVal.get(1) + "){").append(System.lineSeparator());
					codeSb.append("this." + varVal.get(1) + "=" + varVal.get(1) + ";").append(System.lineSeparator());
					codeSb.append("}").append(System.lineSeparator());
				}
		    	codeSb.append(System.lineSeparator());
				codeSb.append("public String toString(){").append(System.lineSeparator());
				codeSb.append("return " + sbParams.toString() + ";");
				codeSb.append(System.lineSeparator());
				codeSb.append("}").append(System.lineSeparator());
		    }
			codeSb.append(System.lineSeparator());
			codeSb.append("}").append(System.lineSeparator());
			String finalCode = codeSb.toString();
			reportGen.write(finalCode);
			reportGen.close();
	    	reportGenWeb.write(finalCode);
			reportGenWeb.close();
		}
	}
	
	/**
	 * Gets full class path of the type
	 * @param paramType
	 * @param programMap
	 * @param modelList
	 */
	private void getParamType(String paramType, HashMap<String, EachProgram> programMap,ArrayList modelList) {
		// Searches programMap for a key exactly equal to paramType, reads that program's source,
		// and adds "import" plus its package, a dot and paramType to modelList when that line is
		// not already present.
		String packagePath1="";
		Iterator<String> programName=programMap.keySet().iterator();
		String line="";
		boolean packageFound=false;
		String name="";
		while(programName.hasNext()){
			name=programName.next();
			if(name.equals(paramType)){
				File importedFile=new File(programMap.get(name).getProgramCanonicalPath());
				BufferedReader bufferedReader = new ProgramReader().getReader(importedFile);				
				try {
					while ((line = bufferedReader.readLine()) != null){
						// Lines that AmazeFileUtilRpt counts as comments or empty are skipped
						// before the package test.
						if(AmazeFileUtilRpt.isCommentedOrEmptyLine(line))
							continue;
						int beginPackageIndex = line.indexOf("package");
						int endPackageIndex = line.lastIndexOf(';');
						// Uses the same package rule as generateWebRestTemplate, but without the
						// ejb replacement. For paramType "Order" and a file declaring "package
						// com.acme.model;", the added line is "import com.acme.model.Order;".
						if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
							packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim();
							if(packagePath1!=null){								
								if(!modelList.contains("import "+packagePath1+"."+paramType+";")){
									modelList.add("import "+packagePath1+"."+paramType+";");
									// packageFound is set only when the import is added; it ends
									// both the line loop and the search over programMap. If the
									// import was already present, reading continues.
									packageFound=true;									
									break;
								}								
							}							
						}
					}
					
					bufferedReader.close();
				}catch (Exception e) {
					;
				}
			}
			if(packageFound){
				break;
			}
		}
	}
	
	/**
	 * Check if the given type is a primitive data type
	 * @param type
	 * @return boolean
	 */
	public static boolean isPrimitiveType(String type){
		// Compares names against the boxed types and String, ignoring case. "double" and "Boolean"
		// match, but "int" and "char" do not, because they differ from Integer and Character by
		// more than case.
		return (type.equalsIgnoreCase("Double") || type.equalsIgnoreCase("Float") || type.equalsIgnoreCase("Long") || type.equalsIgnoreCase("Integer") || 
		    type.equalsIgnoreCase("Short") || type.equalsIgnoreCase("Character") 
		    || type.equalsIgnoreCase("Byte") || type.equalsIgnoreCase("Boolean") || type.equalsIgnoreCase("String")); 
	}

	/**
	 * Converts the first character of string to upper case or returns the same string if it has at most two characters
	 * @param str
	 * @return String - capitalized string
	 */
	private String formatCase(String str) {
		// Strings of one or two characters come back unchanged, so "id" stays "id" while "name"
		// gives "Name". An empty string is also returned as is, because the length is checked
		// first.
		if (str.length() > 2) {
			String s1 = str.substring(0, 1).toUpperCase();
			return s1 + str.substring(1);
		} else {
			return str;
		}
	}
	
	public synchronized void identifyApis(File fileName,  List<ApiDTO> apis){
		 
		try(BufferedReader bufferedReader = new ProgramReader().getReader(fileName);){
			HashMap<String, Object> function = new HashMap<String, Object>();
			HashMap<String, String> params = new LinkedHashMap<String, String>();
			HashMap<String, Integer> functionCntMap = new HashMap<String, Integer>();

			String declaration = "";
			String signature = "";
			String functionName = "";
			String tempFunctionName = "";
			boolean functionIdentifed = false;
			boolean functionBodyStarted = false;
			boolean getterSetter = false;
			int getterSetterLinesCount = 0;
			int functionCount = 0;

			if (fileName.exists()) {
				String line = "";
				int beginFunctionIndex = -1;
				int endDeclarationIndex = -1;

				int endFunctionIndex = -1;
				while ((line = bufferedReader.readLine()) != null) {
					if (AmazeFileUtilRpt.isCommentedOrEmptyLine(line)) {
						continue;
					}
					if ((line.contains("public ") || line.contains("protected ")) && line.contains("(")) {
						if (line.contains("onMessage(") || line.contains("void main(")) {
							continue;
						}
						if (line.contains("static ")) {
							line = line.replace("static ", "");
						}
						if (line.contains("protected ")) {
							line = line.replace("protected ", "public ");
						}
						params = new LinkedHashMap<String, String>();
						function = new HashMap<String, Object>();
						declaration = "";
						beginFunctionIndex = line.indexOf("public ");
						endDeclarationIndex = line.indexOf('(');

						endFunctionIndex = line.lastIndexOf(')');
						// Same declaration and multi-line signature tracking as identifyFunctions;
						// the signature is gathered, but only the method name is used here.
						if (endFunctionIndex >= 0 && endFunctionIndex > endDeclarationIndex) {
							declaration = line.substring(0, endDeclarationIndex);
							if (declaration != null) {
								declaration = declaration.trim();
							}
							signature = line.substring(endDeclarationIndex + 1, endFunctionIndex);
							if (signature != null) {
								signature = signature.trim();
							}
							functionBodyStarted = true;
							functionIdentifed = true;
						} else if (beginFunctionIndex >= 0 && endDeclarationIndex > beginFunctionIndex + 7
								&& endFunctionIndex < 0) {
							functionIdentifed = true;
							functionBodyStarted = false;
							declaration = line.substring(0, endDeclarationIndex);
							if (declaration != null) {
								declaration = declaration.trim();
							}
							signature = line.substring(endDeclarationIndex + 1, line.length());
							if (signature != null) {
								signature = signature.trim();
							}
						}
					} else{
						if (functionIdentifed && !functionBodyStarted && !line.contains("}")) {
							endFunctionIndex = line.lastIndexOf(')');
							if (endFunctionIndex >= 0) {
								signature += line.substring(0, endFunctionIndex);
								if (signature != null) {
									signature = signature.trim();
								}
								functionBodyStarted = true;
								functionIdentifed = true;
							} else {
								signature += line;
								if (signature != null) {
									signature = signature.trim();
								}
								functionBodyStarted = false;
								functionIdentifed = true;
							}
						} 
					}
					if ((line.contains("public") || line.contains("protected"))
							&& (line.contains("get") || line.contains("set")) && !getterSetter && !line.contains("throws")) {
						getterSetter = true;
					}

					if (getterSetter && !line.trim().equals("{") && !line.trim().equals("}") && !line.trim().isEmpty()) {
						getterSetterLinesCount++;
					}
					if (getterSetter && line.trim().equals("}")) {						
						getterSetter = false;
						getterSetterLinesCount = 0;
						continue;
					}
					// A line that mentions logger and has parentheses clears the pending method,
					// so a declaration such as "public Logger getLogger() {" is never added.
					if (line.toLowerCase().contains("logger") && line.contains("(") && line.contains(")")) {
						functionIdentifed = false;
						functionBodyStarted = false;
						continue;
					}
					if (functionIdentifed && functionBodyStarted) {
						int declarationLiterals = 0;
						StringTokenizer declarationLiteralTokens = new StringTokenizer(declaration, " ");
						while (declarationLiteralTokens.hasMoreTokens()) {
							declarationLiterals++;
							functionName = declarationLiteralTokens.nextToken();
						}
						// Overloads are added each time they appear, so the same name can occur
						// more than once in apis.
						if (declarationLiterals > 2) {							
							function.put("DECLARATION", declaration);
							function.put("NAME", functionName);							
							
							ApiDTO apiDTO = new ApiDTO();
							apiDTO.setApiName(functionName);
							apis.add(apiDTO);
						}
						functionBodyStarted = false;
						functionIdentifed = false;
						String type = "";
						int i = 1;
					}
				}
				bufferedReader.close();
			}
		}catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} 		
	}
	public synchronized boolean identifyFunctions(File fileName, Map functionMap) {
		boolean alreadyWebService = false;
		try {
			HashMap<String, Object> function = new HashMap<String, Object>();
			HashMap<String, String> params = new LinkedHashMap<String, String>();
			HashMap<String, Integer> functionCntMap = new HashMap<String, Integer>();

			String declaration = "";
			String signature = "";
			String functionName = "";
			String tempFunctionName = "";
			boolean functionIdentifed = false;
			boolean functionBodyStarted = false;
			boolean getterSetter = false;
			int getterSetterLinesCount = 0;
			int functionCount = 0;

			if (fileName.exists()) {
				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
				String line = "";
				int beginFunctionIndex = -1;
				int endDeclarationIndex = -1;

				int endFunctionIndex = -1;
				while ((line = bufferedReader.readLine()) != null) {
					if(line.trim().equals("")){
						continue;
					}
					if(line.trim().startsWith("@RestController")){
						alreadyWebService=true;
						break;
					}
					if (line.trim().startsWith("//")) {
						continue;
					}
					if (line.contains("/*") || line.contains("*/")) {						
						if (line.contains("*/")) {
							continue;
						}
						// skip the rest of the block comment
						while((line = bufferedReader.readLine()) != null) {
							if(line.contains("*/")) {								
								break;
							}
						}					
						continue;
					}
					// A line holding "public " or "protected " and "(" starts a new method. static
					// is stripped, protected becomes public, and new params and function maps
					// replace the previous ones, so maps already stored in functionMap stay as
					// they are.
					if ((line.contains("public ") || line.contains("protected ")) && line.contains("(")) {
						if (line.contains("onMessage(") || line.contains("void main(")) {
							continue;
						}
						if (line.contains("static ")) {
							line = line.replace("static ", "");
						}
						if (line.contains("protected ")) {
							line = line.replace("protected ", "public ");
						}
						params = new LinkedHashMap<String, String>();
						function = new HashMap<String, Object>();
						declaration = "";
						beginFunctionIndex = line.indexOf("public ");
						endDeclarationIndex = line.indexOf('(');

						endFunctionIndex = line.lastIndexOf(')');
						// When the closing parenthesis is on the same line, the declaration is the
						// text before '(' and the signature is the text between '(' and the last
						// ')'. "public Order find(Long id, String name) {" gives "public Order
						// find" and "Long id, String name".
						if (endFunctionIndex >= 0 && endFunctionIndex > endDeclarationIndex) {
							declaration = line.substring(0, endDeclarationIndex);
							if (declaration != null) {
								declaration = declaration.trim();
							}
							signature = line.substring(endDeclarationIndex + 1, endFunctionIndex);
							if (signature != null) {
								signature = signature.trim();
							}
							functionBodyStarted = true;
							functionIdentifed = true;
						} else if (beginFunctionIndex >= 0 && endDeclarationIndex > beginFunctionIndex + 7
								&& endFunctionIndex < 0) {
							// A declaration split over lines, with "public " present, '(' more
							// than seven characters after it and no ')', keeps the rest of the
							// line as the start of the signature and waits for the closing line.
							functionIdentifed = true;
							functionBodyStarted = false;
							declaration = line.substring(0, endDeclarationIndex);
							if (declaration != null) {
								declaration = declaration.trim();
							}
							signature = line.substring(endDeclarationIndex + 1, line.length());
							if (signature != null) {
								signature = signature.trim();
							}
						}
					} else {
						// Continuation lines are appended until one contains ')', which ends the
						// signature and marks the body as started. Lines containing '}' are not
						// appended. Only the ends are trimmed, and the commas still separate the
						// parameters.
						if (functionIdentifed && !functionBodyStarted && !line.contains("}")) {
							endFunctionIndex = line.lastIndexOf(')');
							if (endFunctionIndex >= 0) {
								signature += line.substring(0, endFunctionIndex);
								if (signature != null) {
									signature = signature.trim();
								}
								functionBodyStarted = true;
								functionIdentifed = true;
							} else {
								signature += line;
								if (signature != null) {
									signature = signature.trim();
								}
								functionBodyStarted = false;
								functionIdentifed = true;
							}
						}
					}
					// Any public or protected line containing "get" or "set" but not "throws"
					// starts a getter-or-setter check. The check counts lines that are not lone
					// braces or blank until a line that is only "}".
					if ((line.contains("public") || line.contains("protected"))
							&& (line.contains("get") || line.contains("set")) && !getterSetter && !line.contains("throws")) {
						getterSetter = true;
					}

					if (getterSetter && !line.trim().equals("{") && !line.trim().equals("}") && !line.trim().isEmpty()) {
						getterSetterLinesCount++;
					}
					// If that block had fewer than three counted lines, the method parsed last is
					// removed by name. "public String getName() {", "return name;" and "}" count
					// 2, so getName is dropped. A one-statement setter is dropped the same way.
					if (getterSetter && line.trim().equals("}")) {
						if (getterSetterLinesCount < 3) {
							functionMap.remove(function.get("NAME"));
						}
						getterSetter = false;
						getterSetterLinesCount = 0;
						continue;
					}
					// A line that mentions logger and has parentheses clears the pending method,
					// so "public Logger getLogger() {" is never recorded.
					if (line.toLowerCase().contains("logger") && line.contains("(") && line.contains(")")) {
						functionIdentifed = false;
						functionBodyStarted = false;
						continue;
					}
					// The name is the last space-separated token of the declaration. Only
					// declarations with more than two tokens get a NAME, so a constructor such as
					// "public OrderService" is not stored.
					if (functionIdentifed && functionBodyStarted) {
						int declarationLiterals = 0;
						StringTokenizer declarationLiteralTokens = new StringTokenizer(declaration, " ");
						while (declarationLiteralTokens.hasMoreTokens()) {
							declarationLiterals++;
							functionName = declarationLiteralTokens.nextToken();
						}
						if (declarationLiterals > 2) {
							function.put("DECLARATION", declaration);
							function.put("NAME", functionName);
						}
						functionBodyStarted = false;
						functionIdentifed = false;
						String type = "";
						boolean typeFound = true;
						// Parameters are split on commas. A piece with '<' but no '>' is carried
						// over and joined to the next piece, so "Map<String, Integer> counts" is
						// rebuilt as "Map<String,Integer> counts".
						StringTokenizer signatureTokens = new StringTokenizer(signature, ",");
						while (signatureTokens.hasMoreTokens()) {							
							String paramDetails = signatureTokens.nextToken();
							if (!typeFound) {
								type = type + paramDetails.trim();
								paramDetails = type;
								typeFound = true;
								type = "";
							}
							if (paramDetails != null && paramDetails.contains("<") && !paramDetails.contains(">")) {
								type = type + paramDetails + ",";
								typeFound = false;
								continue;
							}
							if (paramDetails != null) {
								int paramLiterals = 0;
								// Within a parameter, annotations, final and static are skipped.
								// The first remaining token is the type and a later token the
								// name, with double quotes removed, so "@Valid final Long id" maps
								// id to Long.
								StringTokenizer paramTokens = new StringTokenizer(paramDetails, " ");
								String paramName = null;
								StringBuilder paramType = new StringBuilder();
								while (paramTokens.hasMoreTokens()) {
									String tempLiteral = paramTokens.nextToken();

									if (tempLiteral.startsWith("@") || tempLiteral.toString().equalsIgnoreCase("final")
											|| tempLiteral.toString().equalsIgnoreCase("static")) {
										continue;
									}
									paramLiterals++;

									if (paramLiterals == 1) {
										paramType.append(tempLiteral);
									} else if (paramLiterals == 2 && (paramType.toString().equalsIgnoreCase("final")
											|| paramType.toString().equalsIgnoreCase("static"))) {
										paramType.append(" " + tempLiteral);
									} else {
										paramName = tempLiteral.replace("\"", "");
									}
									if (paramName != null && paramType.toString() != null) {										
										params.put(paramName, paramType.toString());
									}
								}
							}
						}
						// PARAMS is stored only when at least one parameter was found, and
						// generateWebRestTemplate treats its absence as no parameters.
						if (!params.isEmpty()) {
							function.put("PARAMS", params);
						}
						// A repeated name is stored under the name plus a counter: the first
						// "save" stays "save", the next becomes "save2", then "save3".
						// functionCntMap holds the last number used for each name.
						if (functionMap.containsKey(function.get("NAME"))) {
							functionCount = functionCntMap.get(function.get("NAME")).intValue() + 1;
							tempFunctionName = function.get("NAME").toString() + functionCount;
							functionCntMap.put(function.get("NAME").toString(), Integer.valueOf(functionCount));
							functionMap.put(tempFunctionName, function);
							continue;
						}
						// A declaration without a name, such as a constructor, is not stored.
						if (function.get("NAME") != null) {
							functionMap.put(function.get("NAME"), function);
							functionCntMap.put(function.get("NAME").toString(), Integer.valueOf(1));
						}
					}
					continue;
				}
				bufferedReader.close();
				
			}			
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} 
		return alreadyWebService;
	}

	
	/**
	 * Creates imports for the header class of the rest template
	 * @param serviceClassName
	 * @return  StringBuilder
	 * @throws IOException 
	 */
	private StringBuilder createTemplateImports(String serviceClassName) throws IOException {
		StringBuilder reportGen=new StringBuilder();
		reportGen.append("import org.springframework.core.ParameterizedTypeReference;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RequestMapping;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RequestParam;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import java.util.*;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.PathVariable;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.ResponseBody;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RequestMethod;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.bind.annotation.RequestBody;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.web.client.RestTemplate;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.apache.logging.log4j.Logger;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.apache.logging.log4j.LogManager;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.http.HttpMethod;");
		reportGen.append(System.lineSeparator());
		reportGen.append("import org.springframework.http.HttpEntity;");
		reportGen.append(System.lineSeparator()).append(System.lineSeparator());
		reportGen.append("public class " + serviceClassName + "RestTemplate {");
		reportGen.append(System.lineSeparator());
		reportGen.append("	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("+serviceClassName +"RestTemplate.class);");
		reportGen.append(System.lineSeparator()).append(System.lineSeparator());
		// The path is the class name with a lowercase first letter plus "Controller".
		// "OrderService" gives "/orderServiceController/".
		reportGen.append("	String uri = \"CHANGE URL\" + \"/"+getReqMappingValue(serviceClassName)+"Controller/\";");
		reportGen.append(System.lineSeparator()).append(System.lineSeparator());
		return reportGen;
	}

	/**
	 * Returns the value for RequestMapping annotations
	 * @param className
	 * @return String
	 */
	private String getReqMappingValue(String className) {
		// Lowercases only the first character; null gives an empty string.
		if(className!=null) {
			return className.substring(0, 1).toLowerCase() + className.substring(1);
		}
		return "";
		
	}

	/**
	 * The HTTP method GenerateSpringBootController maps the function to: names containing create
	 * use POST, then update PUT; otherwise a function without parameters is a GET, and one whose
	 * parameters go in the wrapper body a DELETE for delete or remove and a POST for the rest.
	 */
	public static String getHttpMethod(String eachFunctionName, boolean hasParams) {
		// The checks are case-sensitive and run in order. "createOrUpdate" gives POST and
		// "updateOrder" gives PUT. "deleteAll" without parameters gives GET, because the parameter
		// check comes before delete. "removeItem" with parameters gives DELETE, and "findById"
		// with parameters gives POST. "doCreate" does not contain "create" and falls through.
		return eachFunctionName.contains("create") ? "POST" : eachFunctionName.contains("update") ? "PUT" : !hasParams ? "GET"
				: eachFunctionName.contains("delete") || eachFunctionName.contains("remove") ? "DELETE" : "POST";
	}

	/**
	 * Creates the endpoint for void functions and functions with output format in the rest template
	 * 
	 * @param isVoid
	 * @param hasParams
	 * @param eachFunctionName
	 * @param returnFormat
	 * @return  StringBuilder
	 * @throws IOException 
	 */
	private StringBuilder callEndPointLogic(boolean isVoid, boolean hasParams, String eachFunctionName, String returnFormat) throws IOException {
		StringBuilder reportGen=new StringBuilder();
		// Void methods discard the body, typed ones read it as the return type.
		String httpMethod = getHttpMethod(eachFunctionName, hasParams);
		if (isVoid) {
			// The endpoint is uri plus the function key, for example uri+"save2" for the second
			// overload of save.
			reportGen.append("\t\trestTemplate.exchange(uri+\"" + eachFunctionName + "\", HttpMethod." + httpMethod + ", entity, String.class).getBody();");
			reportGen.append(System.lineSeparator());
		} else {
			// The anonymous ParameterizedTypeReference subclass keeps the full generic return
			// type, so a returnFormat of "List<Order>" reads the body as List<Order> rather than a
			// raw List. The line break appended below ends this statement.
			reportGen.append("\t\treturn restTemplate.exchange(uri+\"" + eachFunctionName + "\", HttpMethod." + httpMethod + ", entity,new ParameterizedTypeReference<" + returnFormat.trim() + ">(){  }).getBody();");
		}
		reportGen.append(System.lineSeparator());
		reportGen.append("	}");
		reportGen.append(System.lineSeparator()).append(System.lineSeparator());
		return reportGen;
	}
	
	/**
	 * Creates the RestAuthWrapper.Java where few mandatory inputs required by the server are provided
	 * @param serviceFileMap
	 * @param projectFile
	 * @param packagePath1
	 * @param targetDirectory
	 * @throws IOException
	 */
	private void createRestAuthWrapperFile(Map serviceFileMap, File projectFile, String packagePath1, File targetDirectory) throws IOException {
		// One RestAuthWrapper per target folder, in the same package as the clients that call its
		// getAuthHttpHeader.
		File targetFile = new File(targetDirectory.getPath() + File.separator + "RestAuthWrapper.java");
		StringBuilder authWrapperWriter = new StringBuilder();
		// An existing file is never rewritten. The generated headers set only the JSON content
		// type, and write errors are logged rather than thrown.
		if (!targetFile.exists()) {
			try (BufferedWriter writer = new ProgramWriter()
					.genTemp(targetDirectory.getPath() + File.separator + "RestAuthWrapper.java");) {
				authWrapperWriter.append("package " + packagePath1 + ";");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("import org.springframework.http.HttpHeaders;");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("import org.springframework.http.MediaType;");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("public class RestAuthWrapper {");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("	public static HttpHeaders getAuthHttpHeader() {");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("		// Client specific headers can be added here for Authentication/Authorization");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("		HttpHeaders headers = new HttpHeaders();");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("		headers.setContentType(MediaType.APPLICATION_JSON);");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("		return headers;");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("	}");
				authWrapperWriter.append(System.lineSeparator());
				authWrapperWriter.append("}");
				authWrapperWriter.append(System.lineSeparator());
				writer.write(authWrapperWriter.toString());
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}
}
