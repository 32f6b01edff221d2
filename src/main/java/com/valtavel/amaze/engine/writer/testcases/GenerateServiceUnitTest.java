/*
 * Generates JUnit test sources for converted service classes. For each service file it reads the
 * original source to collect selected import lines and the first package declaration, then builds
 * the main and test output directories under the current directory. It passes the converted class
 * file to TestCaseUtil.identifyFunctions to fill a function map. Unless that call returns true, it
 * writes a Spring Boot test class: package line, copied imports, fixed header from
 * createJunitImports, one @Test method per function from junitTestMethodLogic, and a closing
 * brace. Errors are logged, not rethrown.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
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
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateServiceUnitTest {
	private static Logger logger = LogManager.getLogger(GenerateServiceUnitTest.class);

	/**
	 * Method to generate service Unit test case
	 * 
	 * @param serviceFileMap
	 * @param projectFile
	 * @param serviceAppMap
	 * @param sessionStore
	 */
	public synchronized void generateServiceUnitTestCase(final Map<String, File> serviceFileMap, final File projectFile,
			final Map<String, String> serviceAppMap,HashMap<String, String> sessionStore) {
		// One try wraps the whole file loop, so an exception escaping any iteration stops the
		// remaining files and is only logged below.
		try {
			Map<String, Object> functionMap = null;
			BufferedWriter testJunitGen = null;
			File directory = null;
			File testUnitDirectory = null;

			
			// All output paths are built under this base directory plus the project folder name
			// taken from projectFile.
			String projectFolderPath= AmazeFileUtil.getCurrentDirectory();

			// A null map produces no output and no log entry.
			if (serviceFileMap != null) {
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();

				while (fileMapIter.hasNext()) {

					StringBuilder packagePath = new StringBuilder();
					String packageName = "";
					String serviceFolder = "";

					String fileNameKey = fileMapIter.next();
					File serviceFile = serviceFileMap.get(fileNameKey);
					// serviceAppMap gives the application folder for a file key; without an entry
					// the key itself becomes the folder name, which the cloud-ready branch below
					// relies on.
					serviceFolder = serviceAppMap.get(fileNameKey);
					serviceFolder = serviceFolder != null ? serviceFolder : fileNameKey;
					// A fresh map per file keeps functions of the previous service out of this
					// one's test class.
					functionMap = new HashMap<String, Object>();
				
					//create list of import statements
					List<String> modelList = new ArrayList<String>();

					// A service file that does not exist is skipped silently.
					if (serviceFile.exists()) {
						String line = "";
						boolean packageFound = false;

						// try-with-resources closes the reader even when a read fails.
						try(BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile);) {

							while ((line = bufferedReader.readLine()) != null) {
								
								//fetch import lines from service file
								if(line.contains("import") && (line.contains(".bo.") || line.contains(".dto.") || line.contains(".vo.") || line.contains(".entities.") || line.contains(".entity.") || line.contains(".model.")|| line.contains(".bean.") || line.contains(".beans.")|| line.contains("java.util"))){
									
									modelList.add(line);
								}
								
								// "package " is eight characters, so +8 skips the keyword and its
								// space. Example: "package com.acme.ejb.order;" gives
								// "com.acme.ejb.order".
								final int beginPackageIndex = line.indexOf("package");
								final int endPackageIndex = line.lastIndexOf(';');

								// Only the first line that yields a non-empty package sets
								// packageFound; later matches are ignored.
								if (beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 8) && !packageFound) {
									packageName = line.substring(beginPackageIndex + 8, endPackageIndex).trim();
									if (packageName != null) {
										// Every "ejb" substring is replaced, so the example
										// becomes "com.acme.service.order", and packagePath
										// becomes each segment prefixed with File.separator.
										packageName = packageName.replace("ejb", "service");
										final StringTokenizer packageDirectories = new StringTokenizer(packageName,
												".");
										while (packageDirectories.hasMoreTokens()) {
											packagePath.append(File.separator).append(packageDirectories.nextToken());
											packageFound = true;
										}
									}
								}
							}
						} catch (Exception readException) {
							// A read failure is logged and the file is still processed with
							// whatever imports and package were gathered so far.
							logger.error(
									"Exception occured in generateServiceUnitTestCase() of GenerateServiceUnitTest: "
											+ readException.getMessage());
						}

						if (packagePath != null) {
							// Default layout: output folder, project, service folder, main source
							// folder, then the package path; the test directory adds the test and
							// JUnit folder constants instead.
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
							
							testUnitDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath+AmazeCoreConstants.JUNIT_FOLDER_STRING);
							
						}

						// A missing "targetDesign" key makes get return null and trim throw, which
						// is caught by the outer handler and ends the loop.
						String targetDesign = sessionStore.get("targetDesign").trim();

						// parseBoolean returns false for a missing key, so only the literal "true"
						// (any case) selects this layout.
						boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

						// As-is migration drops the service folder level and places sources and
						// tests directly under the project folder.
						if (isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
							testUnitDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath+AmazeCoreConstants.JUNIT_FOLDER_STRING);
							
						} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {

							// Equal names mean the file had no distinct application folder, so the
							// project-root layout is used; otherwise the default per-service
							// layout is rebuilt.
							if (fileNameKey.equalsIgnoreCase(serviceFolder)) {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
										+ packagePath);
								testUnitDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath+AmazeCoreConstants.JUNIT_FOLDER_STRING);
							} else {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + File.separator + serviceFolder
										+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
								testUnitDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + File.separator + serviceFolder
										+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath+AmazeCoreConstants.JUNIT_FOLDER_STRING);
							}
						}
						
						// The test directory must exist before the writer below creates a file in
						// it.
						AmazeFileUtil.createDirectory(testUnitDirectory.getPath());
						
						//write junit testcase java class
						String serviceClassName = AmazeFileUtilRpt.convertedServiceName(AmazeFileUtilRpt.getProgramName(serviceFile));
						String serviceFilePath = directory.getPath() + File.separator + serviceClassName + ".java";
						File serviceFileToRead = new File(serviceFilePath);
						// identifyFunctions fills functionMap in place; a true result means the
						// class is already a web service and no test file is written.
						boolean alreadyWebService = TestCaseUtil.identifyFunctions(serviceFileToRead, functionMap);

						if (!alreadyWebService) {
							//Create a test case file and write
							testJunitGen = new ProgramWriter().genTemp(testUnitDirectory.getPath()+File.separator+serviceClassName+"Test.java");
							try {
							// Example: "com.acme.service.order" gives "package
							// com.acme.service.order.test.unit;".
							testJunitGen.write("package "+packageName+".test.unit"+";");
							testJunitGen.newLine();
							testJunitGen.newLine();
							
							//import models/BOs
							Iterator<String> modelListIterator = modelList.iterator(); 
							while (modelListIterator.hasNext()) {
								String importLine = modelListIterator.next();
								
								testJunitGen.write(importLine);
								testJunitGen.newLine();

							}
							
							// Writes the fixed imports, class header and fields, leaving the class
							// body open for the test methods.
							createJunitImports(testJunitGen,packageName,serviceClassName);
							HashMap<?, ?> functionParamMap = null;
							String serviceMethodName = "";

							if (functionMap != null) {
								Iterator<String> functionIter = functionMap.keySet().iterator();
								while (functionIter.hasNext()) {
									// Each key names a function and its value is a detail map read
									// by the keys "NAME", "DECLARATION" and "PARAMS"; the key
									// names the test method and the REST path, while NAME is what
									// the test calls.
									String eachFunctionName = functionIter.next();
									String returnFormat = "";
									if (eachFunctionName != null) {

										boolean isVoid = false;
										HashMap<?, ?> eachFunctionDetail = (HashMap<?, ?>) functionMap
												.get(eachFunctionName);
										serviceMethodName = eachFunctionDetail.get("NAME") != null
												? eachFunctionDetail.get("NAME").toString()
												: "";

										if (eachFunctionDetail != null) {
											String functionDeclaration = (String) eachFunctionDetail
													.get("DECLARATION");
											// Assumes the text between the first and last spaces
											// is the return type. Example: "public List<Foo> getAll(...)"
											// gives "List<Foo>".
											returnFormat = functionDeclaration.substring(functionDeclaration.indexOf(' ') + 1, functionDeclaration.lastIndexOf(' '));
											// Only " void " with surrounding spaces marks the
											// method as void.
											if (functionDeclaration != null
													&& functionDeclaration.contains(" void ")) {
												isVoid = true;
											}
											// PARAMS maps each parameter name to its type string.
											functionParamMap = (HashMap<?, ?>) eachFunctionDetail.get("PARAMS");

											if (functionDeclaration != null) {
												StringBuilder functionToWrite = new StringBuilder("");
												functionToWrite.append(") {");
												testJunitGen.newLine();
												testJunitGen.newLine();
												//write test method signature
												testJunitGen.write("\t \t @Test");
												testJunitGen.newLine();
												testJunitGen.write("\t \t public void "+eachFunctionName+"Test(){");
												testJunitGen.newLine();
											}
										}
										
										
										//write test method logic
										junitTestMethodLogic(isVoid,eachFunctionName,returnFormat,serviceClassName,functionParamMap,testJunitGen,serviceMethodName);
									}
								}
							}
							testJunitGen.newLine();
							// Closes the class body opened in createJunitImports.
							testJunitGen.write("}");
							testJunitGen.newLine();

						
							} finally {
							//close writer object
							testJunitGen.close();
							}

						}

					}
				}
			}

		} catch (Exception ex) {
			logger.error("Exception occured in generateServiceUnitTestCase() of GenerateServiceUnitTest: "
					+ ex.getMessage());
		}
	}

	/**
	 * This method removes the returnType and replaces it with a void datatype
	 * 
	 * param : declaration Raw function declaration string.
	 * 
	 * return : String declaration modified function declaration string after
	 * replacing returnType with void datatype
	 */
	private static String addVoid(String declaration, boolean isTestFunction) {
		// Splitting on single spaces treats the second token as the return type. Example: "public
		// List<Foo> getAll(int id)" yields tokens "public", "List<Foo>", "getAll(int", "id)".
		String[] tokens = declaration.split(" ");

		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < tokens.length; i++) {
			// Every token except index 1 is kept with a trailing space, giving "public void
			// getAll(int id) ".
			if (i != 1) {
				builder.append(tokens[i] + " ");
			} else {
				builder.append("void ");
			}
		}

		declaration = builder.toString();

		// "Test" is inserted before the first '(', giving "public void getAllTest(int id) ".
		if (isTestFunction) {
			declaration = declaration.substring(0, declaration.indexOf('(')) + "Test"
					+ declaration.substring(declaration.indexOf('('), declaration.length());
		}
		
		// Everything between the first '(' and the first ')' is dropped, so the example ends as
		// "public void getAllTest() ".
		declaration = declaration.substring(0, declaration.indexOf('(')+1) + ""
					+ declaration.substring(declaration.indexOf(')'), declaration.length());				
		return declaration;
	}
	
	
	/**
	 * packagePath is the dotted package name, not a directory path; the generated class is left
	 * open for the caller to append test methods.
	 */
	private void createJunitImports(BufferedWriter testJunitGen, String packagePath, String serviceClassName) throws IOException{
		
		//import statements
		testJunitGen.write("import "+packagePath+"."+serviceClassName+";");
		testJunitGen.newLine();
		testJunitGen.write("import static org.mockito.ArgumentMatchers.any;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.mockito.ArgumentMatchers.eq;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.mockito.Mockito.when;");
		testJunitGen.newLine();
		testJunitGen.write("import org.junit.Test;");
		testJunitGen.newLine();	
		testJunitGen.write("import org.junit.runner.RunWith;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.beans.factory.annotation.Autowired;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.boot.test.context.SpringBootTest;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.boot.test.mock.mockito.MockBean;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.http.HttpStatus;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.http.ResponseEntity;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.test.context.junit4.SpringRunner;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.web.client.RestTemplate;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.assertj.core.api.Assertions.assertThat;");
		testJunitGen.newLine();
		testJunitGen.write("import java.util.*;");
		testJunitGen.newLine();
		testJunitGen.newLine();

		//annotations and class
		testJunitGen.newLine();
		testJunitGen.write("@RunWith(SpringRunner.class)");
		testJunitGen.newLine();
		testJunitGen.write("@SpringBootTest");
		testJunitGen.newLine();
		testJunitGen.write("public class "+serviceClassName+"Test {");
		testJunitGen.newLine();
		testJunitGen.newLine();
		testJunitGen.write("\t \t @Autowired");
		testJunitGen.newLine();
		// The field name comes from formatVariableCase, the same helper junitTestMethodLogic uses
		// for the call target, so the two names agree.
		testJunitGen.write("\t \t private "+serviceClassName+" "+TestCaseUtil.formatVariableCase(serviceClassName)+" ;");
		testJunitGen.newLine();
		testJunitGen.newLine();		
		testJunitGen.write("\t \t @MockBean");
		testJunitGen.newLine();	
		// Generated tests stub postForEntity on this mocked RestTemplate instead of making real
		// calls.
		testJunitGen.write("\t \t private RestTemplate template;");
		testJunitGen.newLine();
		testJunitGen.newLine();
		// uri is a placeholder prefix; each stub concatenates it with the function name.
		testJunitGen.write("\t \t String uri = \"CHANGE URL\";");
	}
	
	/**
	 * Junit test method logic
	 * 
	 * @param isVoid
	 * @param eachFunctionName
	 * @param returnFormat
	 * @param serviceFolder
	 * @param functionParamMap
	 * @param testJunitGen
	 * @param serviceMethodName
	 * @throws IOException 
	 */
	private void junitTestMethodLogic(boolean isVoid, String eachFunctionName, String returnFormat,
			String serviceFolder, Map functionParamMap, BufferedWriter testJunitGen,String serviceMethodName) throws IOException {
		// serviceFolder receives the service class name from the caller and is only used to form
		// the injected field name.
		String callParams = "";
		int numOfParams = 0;
		List<String> parameterList = new ArrayList<String>();
		if (functionParamMap != null) {
			// Names are joined in the map's iteration order, which for a HashMap need not match
			// declaration order. Example: {id=int, name=String} may give callParams "id , name".
			Iterator paramIter = functionParamMap.keySet().iterator();
			while (paramIter.hasNext()) {
				numOfParams++;
				String paramName = (String) paramIter.next();
				if (paramName != null) {
					if (numOfParams == 1) {
						callParams = paramName;
					} else {
						callParams = callParams + " , " + paramName;
					}
					String paramType = (String) functionParamMap.get(paramName);
					// A parameter with a null type still appears in the call but gets no local
					// declaration.
					if (paramType != null) {
						parameterList.add(paramType + " " + paramName);
					}

				}
			}
		}

		// Void methods get a String response entity, and the call result is not
		// kept.
		if (isVoid) {
			//declare string object junits
			testJunitGen.write("\t \t \t String str = new String();");
			testJunitGen.newLine();
			// The stub answers any POST to uri plus the function name with an empty String body
			// and status OK.
			testJunitGen.write("\t \t \t when(template.postForEntity(eq(uri + \""+eachFunctionName+"\"), any(String.class), any(Class.class))).thenReturn(new ResponseEntity(str, HttpStatus.OK));");
			testJunitGen.newLine();
			
			declareParameterList(parameterList, testJunitGen);
			
			//write method call with parameters
			testJunitGen.write("\t \t \t "+TestCaseUtil.formatVariableCase(serviceFolder)+"."+serviceMethodName+"("+callParams+");");

			
		} else {

			// Return types containing "List" are instantiated with the diamond "<>()", all others
			// with "()".
			if (returnFormat.trim().contains("List")) {
				
				//declare return type junits
				testJunitGen.write("\t \t \t "
						+ TestCaseUtil.formatCase(returnFormat.trim()) + " " + TestCaseUtil
								.formatVariableCase(TestCaseUtil.removeTypeCast(returnFormat.trim())) + "Response =  new "
						+ TestCaseUtil.formatCase(TestCaseUtil.removeTypeCast(returnFormat.trim())) + "<>();");
			} else {
				//declare return type junits
				testJunitGen.write("\t \t \t "
						+ TestCaseUtil.formatCase(returnFormat.trim()) + " " + TestCaseUtil
								.formatVariableCase(TestCaseUtil.removeTypeCast(returnFormat.trim())) + "Response =  new "
						+ TestCaseUtil.formatCase(TestCaseUtil.removeTypeCast(returnFormat.trim())) + "();");
			}
			testJunitGen.newLine();
			// "[]" is stripped so array return types stub against the element class literal.
			testJunitGen.write("\t \t \t when(template.postForEntity(eq(uri + \""+eachFunctionName+"\"), any(String.class), eq(" + TestCaseUtil.removeTypeCast(returnFormat.trim()).replace("[]", "")
					  + ".class))).thenReturn(new ResponseEntity("+TestCaseUtil
								.formatVariableCase(TestCaseUtil.removeTypeCast(returnFormat.trim())) + "Response, HttpStatus.OK));");
			testJunitGen.newLine();
			
			// Parameter locals are declared after the stub and before the service call that uses
			// them.
			declareParameterList(parameterList, testJunitGen);

			//write method call with parameters
			testJunitGen.write("\t \t \t " + TestCaseUtil.removeTypeCast(returnFormat.trim()) + " response = "
					+ TestCaseUtil.formatVariableCase(serviceFolder) +"."+serviceMethodName +"(" + callParams + ");");

		}
		testJunitGen.newLine();
		// Void calls keep no result, so only non-void tests assert it is not null.
		if (!isVoid) {
			testJunitGen.write("\t \t \t assertThat(response).isNotNull();");
			testJunitGen.newLine();
		}
		// Closes the test method; the caller adds blank lines before the next one.
		testJunitGen.write("\t \t }");
	}
	
	/**
	 * This method writes a declaration for each parameter of the service method.
	 * parameterList Parameter type+paramater name.
	 * testJunitGen writer object to write tests .
	 */

	private void declareParameterList(List<String> parameterList, BufferedWriter testJunitGen) throws IOException {
		
		//param types
		for (String param : parameterList) {
			
			// The type is the text before the first space of the "type name" pairs built by
			// junitTestMethodLogic.
			String paramType = param.split(" ")[0];
			String lcParamType = paramType.toLowerCase();
			// Checks run on the lowercased type, so wrappers such as Long, Double and Boolean
			// match, and arrays like byte[] match by containment; "int" and "char" must match
			// exactly, so Integer falls to the constructor branch.
			if (lcParamType.contains("byte") || lcParamType.contains("long") || lcParamType.contains("short")
					|| lcParamType.substring(0, lcParamType.length()).equals("int")
					|| lcParamType.substring(0, lcParamType.length()).equals("char")
					|| lcParamType.contains("double") || lcParamType.contains("float")
					|| lcParamType.contains("boolean")) {

				// Example: "int id" writes "int id= null ;// SET VALUE", leaving the value to be
				// set by hand.
				testJunitGen.write("\t \t \t "+ param +"= null ;// SET VALUE");
				testJunitGen.newLine();

			} else {

				//write method param string object junit objects
				testJunitGen.write("\t \t \t "+ param +" = new "+paramType+"();");
				testJunitGen.newLine();
			}

		}
		
	}
}
