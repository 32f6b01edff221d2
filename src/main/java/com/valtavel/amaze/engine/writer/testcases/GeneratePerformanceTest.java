/*
 * Generates a JUnit load-test source file for each service source file. It scans the service
 * source for its package and for model or java.util imports, then works out the output main and
 * test directories from the session settings. It asks GenerateRestTemplate to collect the public
 * functions of the generated service class and writes one load-test method per function.
 * generatePerformanceTestCase drives the run and calls the three private writers in a fixed order
 * on one open BufferedWriter: createTestPerformanceImport, createLoadPropertiesMethod, then
 * callEndPointLogic for each function that has parameters. Each writer continues text that the
 * previous one left open, such as the class body or a test method. Exceptions are caught and
 * logged, never rethrown.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.engine.core.GenerateRestTemplate;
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
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-run instance state; the generator method is synchronized, so concurrent calls on
 * one instance run one after another.
 */
public class GeneratePerformanceTest {

	private static Logger logger = LogManager.getLogger(GeneratePerformanceTest.class);	
	/**
	 * Appended to the service package, so "com.acme.service" gives a test package of
	 * "com.acme.service.test.performance", matching the folder below.
	 */
	public static final String PERFORMANCE_PACKAGE_NAME = ".test.performance";
	/**
	 * Has a separator on both sides, so it can be appended directly to a package path such as
	 * "/com/acme/service".
	 */
	public static final String PERFORMANCE_FOLDER_STRING  
	= File.separator + "test" +  File.separator + "performance" +  File.separator;

	/**
	 * Each key of serviceFileMap names a service. serviceAppMap maps that key to an output folder
	 * and falls back to the key itself. sessionStore must contain "targetDesign"; if it is
	 * missing, the trim call throws, the outer catch logs it, and all remaining services are
	 * skipped. One exception anywhere in the loop ends the whole run, because the only outer catch
	 * wraps the loop.
	 */
	public synchronized void generatePerformanceTestCase(Map<String, File> serviceFileMap, File projectFile,
			Map<String, String> serviceAppMap, HashMap<String, String> sessionStore) {
		try {
			// Recreated for every service file, so functions from one service never leak into
			// another service's test.
			HashMap<String, Object> functionMap = null;
			BufferedWriter testPerformanceGen = null;			
			// Both paths are declared outside the loop. A file with no package path, and with no
			// branch below assigning them, keeps the previous service's directories, or null for
			// the first service.
			File directory = null;
			File testPerformanceDirectory = null;
			// Base directory that every output path below is built on.
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			if(serviceFileMap != null){
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {	

					StringBuilder packagePath = new StringBuilder();
					String packageName = "";
					String serviceFolder = "";
					String fileNameKey = fileMapIter.next();
					File fileName = serviceFileMap.get(fileNameKey);
					serviceFolder = serviceAppMap.get(fileNameKey);
					// Falls back to the key, e.g. key "Order" with no mapping writes under the
					// folder "Order".
					serviceFolder = (serviceFolder != null)?serviceFolder:fileNameKey;
					functionMap = new HashMap<>();
					ArrayList<String> modelList = new ArrayList<>();
					// A source file that does not exist produces no test and no log entry.
					if(fileName.exists()){
						String line= "";
						boolean packageFound = false;

						// try-with-resources closes the reader. A read failure is logged and
						// generation continues with whatever imports and package were gathered
						// before it.
						try(BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {							
							while ((line = bufferedReader.readLine()) != null) {

								// Matching is by substring. Any line containing "import" and one
								// of these model-like package fragments, or java.util, is copied
								// verbatim into the generated test, so parameter and return types
								// resolve there.
								if(line.contains("import") && (line.contains(".bo.") || line.contains(".dto.") ||
										line.contains(".vo.") || line.contains(".entities.") || line.contains(".entity.") ||
										line.contains(".model.") || line.contains(".bean.") || line.contains(".beans.") || line.contains("java.util"))){
									modelList.add(line);
								}
								// The package name starts 8 characters after "package" (7 letters
								// plus a space) and ends at the last semicolon. For "package
								// com.acme.ejb;", substring(8, 20) gives "com.acme.ejb". Requiring
								// the end to exceed begin+8 keeps the substring non-empty, and
								// packageFound keeps only the first match.
								int beginPackageIndex = line.indexOf("package");
								int endPackageIndex = line.lastIndexOf(";");
								if(beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex+8 && !packageFound) {
									packageName = line.substring(beginPackageIndex +8,endPackageIndex).trim();
									if(packageName != null){
										// Every "ejb" in the package name becomes "service", e.g.
										// "com.acme.ejb" gives "com.acme.service". The result is
										// used for both the generated package line and the
										// directory path.
										packageName = packageName.replace("ejb", "service");
										StringTokenizer packageDirectories = new StringTokenizer(packageName, ".");							

										// Each dot-separated part becomes one directory level:
										// "com.acme.service" gives "/com/acme/service".
										// packageFound is set only when at least one token exists.
										while(packageDirectories.hasMoreTokens()){
											packagePath.append(File.separator);
											packagePath.append(packageDirectories.nextToken());
											packageFound = true;	
										}
									}						

								}

							}
						} catch (Exception e) {
							logger.error("Exception occured in generatePerformanceTestCase() of GeneratePerformanceTest: " + e.getMessage());
						}

						// Default layout: output/<project>/<serviceFolder> followed by the
						// main-source or test folder and the package path. The test directory also
						// gets the performance suffix.
						if(packagePath != null && packagePath.toString().trim().length() > 0){
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING  + projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
							testPerformanceDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING  + projectFile.getName() + File.separator + serviceFolder +  AmazeCoreConstants.TEST_FOLDER_STRING + packagePath + PERFORMANCE_FOLDER_STRING);	
						}

						String targetDesign = sessionStore.get("targetDesign").trim();
						// When generate.macro.monolith is "true", the service folder is dropped
						// and everything goes directly under the project. This takes precedence
						// over targetDesign.
						boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
						if(isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING  + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
							testPerformanceDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING  + projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath + PERFORMANCE_FOLDER_STRING);
						} else if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
							if (fileNameKey.equalsIgnoreCase(serviceFolder)) {
								directory = new File(
										projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
										+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
								testPerformanceDirectory = new File(
										projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
										+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath + PERFORMANCE_FOLDER_STRING);
							} else  {
								directory = new File(
										projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
										+ File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
								testPerformanceDirectory = new File(
										projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
										+ File.separator + serviceFolder + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath + PERFORMANCE_FOLDER_STRING);
							}
						}
						// Only the test directory is created here; the main-source directory is
						// only read from.
						AmazeFileUtil.createDirectory(testPerformanceDirectory.getPath());
						// The class name comes from the original file name through
						// AmazeFileUtilRpt. Functions are then read from the converted service
						// class expected at that name in the main-source directory, not from the
						// original source.
						String serviceClassName = AmazeFileUtilRpt.convertedServiceName(AmazeFileUtilRpt.getProgramName(fileName));
						String serviceFilePath = directory.getPath() + File.separator + serviceClassName + ".java";		
						File serviceFileToRead = new File(serviceFilePath);
						//Get public functions of the service class to generate valid test case methods
						boolean alreadyWebService = new GenerateRestTemplate().identifyFunctions(serviceFileToRead, functionMap);	
						// When identifyFunctions reports true (a REST controller, which gets no
						// generated controller or wrapper), no performance test is written for
						// this service.
						if (!alreadyWebService) {
							// The generated file is named <ServiceClass>Test.java, matching the
							// class name that createTestPerformanceImport declares.
							testPerformanceGen = new ProgramWriter().genTemp(testPerformanceDirectory.getPath() + File.separator + serviceClassName + "Test.java");
							// The package line must be the first line written, followed by the
							// copied imports and then the wrapper import.
							testPerformanceGen.write("package " + packageName+ PERFORMANCE_PACKAGE_NAME + ";");	
							testPerformanceGen.newLine();
							testPerformanceGen.newLine();
							Iterator<String> modelListIterator = modelList.iterator();
							while(modelListIterator.hasNext()){
								String importLine = modelListIterator.next();
								testPerformanceGen.write(importLine);	
								testPerformanceGen.newLine();
							}
							// The wrapper class is imported from the service package; each
							// generated task sends an instance of it as the request body.
							testPerformanceGen.write("import " + packageName + "." + serviceClassName + "Wrapper" + ";");
							testPerformanceGen.newLine();
							// Writes the imports, the class header and the fields. It must come
							// before the properties method, because that method sits inside the
							// class body opened here.
							createTestPerformanceImport(testPerformanceGen, serviceClassName);
							createLoadPropertiesMethod(testPerformanceGen);
							HashMap<String, Object> functionParamMap = null;

							// Always non-null here, since it is created for each file above, so
							// the class is always closed and the writer always closed below.
							if(functionMap != null){
								
								// One @Test method is written per key. Its name is the function
								// name plus "Test", e.g. "getUser" gives "getUserTest".
								Iterator<String> functionIter = functionMap.keySet().iterator();
								while (functionIter.hasNext()) {
									String eachFunctionName = functionIter.next();
									String returnFormat = "";
									if(eachFunctionName != null){
										boolean isVoid = false;										
										StringBuilder callParams = new StringBuilder();
										// Each detail map holds "DECLARATION" (modifier, type and
										// name, without parentheses) and "PARAMS" (a map from
										// parameter name to type).
										HashMap<String, Object> eachFunctionDetail = ((HashMap<String, Object>)functionMap.get(eachFunctionName));

										if(eachFunctionDetail != null){
											String functionDeclaration = (String)eachFunctionDetail.get("DECLARATION");
											// The return type is the text between the first and
											// last spaces of the declaration. For example, "public UserDto
											// getUser" gives "UserDto". The declaration therefore
											// needs a modifier before the type.
											returnFormat = functionDeclaration.substring(functionDeclaration.indexOf(' ') + 1, functionDeclaration.lastIndexOf(' '));
											// Spaces on both sides match void only as a separate
											// word in the declaration.
											if(functionDeclaration != null && functionDeclaration.contains(" void ")){
												isVoid = true;
											}
											functionParamMap = (HashMap)eachFunctionDetail.get("PARAMS");
											if(functionDeclaration != null){
												StringBuilder functionToWrite = new StringBuilder("");
												
												functionToWrite.append(functionDeclaration + "(");
												int numOfParams = 0;
												if(functionParamMap != null && !functionParamMap.isEmpty()){

													Iterator<String> paramIter = functionParamMap.keySet().iterator();
													while(paramIter.hasNext()){														
														numOfParams ++;
														String paramName = paramIter.next();
														if(paramName != null){
															String paramType = (String)functionParamMap.get(paramName);
															// callParams encodes each parameter as name|type,
															// joined with commas, e.g. "id|Long,user|UserDto".
															// It is decoded again further down to declare the
															// request values.
															callParams.append(paramName+ "|" +paramType);
															if(paramType != null){
																functionToWrite.append(paramType + " " + paramName);
															}
															// Adds a comma after every parameter except the last
															// counted key.
															if(functionParamMap.keySet().size()>numOfParams){
																functionToWrite.append(",");
																callParams.append(",");
															}
														}
													}
												}
												functionToWrite.append(")"+" {");												
												testPerformanceGen.newLine();
												testPerformanceGen.write("	 @Test");
												testPerformanceGen.newLine();
												testPerformanceGen.write("	 public void " +  eachFunctionName + "Test(){");
												testPerformanceGen.newLine();

											}
										}
										//Create logic for calling end Point
										testPerformanceGen.write("\t \t SimpleDateFormat ft = new SimpleDateFormat(\"hh:mm:ss\");");
										testPerformanceGen.newLine();
										// The generated method records its start time. It then
										// loops USERS_COUNT times, each time building a task as a
										// Thread subclass so the task can report its own name
										// through getName().
										testPerformanceGen.write("	 	 System.out.println(\"Start time for load test - "+eachFunctionName+"() = \" + ft.format(new Date()));"); 
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 long loadTestStartMilli = System.currentTimeMillis();");
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 int i = 0;");
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 while (i < USERS_COUNT) {");
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 	 ++i;");
										testPerformanceGen.newLine();
										// The Thread is used only as a Runnable submitted to the
										// pool; its name "task N" identifies the simulated user in
										// the timing output.
										testPerformanceGen.write("	 	 	 Runnable r = new Thread(\"task \" + i){");
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 	 public void run(){");
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 	 try {");
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 	 RestTemplate restTemplate = new RestTemplate();");
										testPerformanceGen.newLine();
										testPerformanceGen.write("	 	 	 "+ serviceClassName +"Wrapper data = new "+ serviceClassName +"Wrapper();");
										testPerformanceGen.newLine();
										// Any single parameter encodes to at least 3 characters
										// ("a|b"), so this holds whenever the function has
										// parameters. An empty callParams takes the else branch.
										if(callParams.length()>2){
											String[] param = callParams.toString().split(",");
											for (String paraVal : param) {
												if(paraVal != null){
													// The type is the text after "|", and the value name
													// is what remains once the type and "|" are removed,
													// e.g. "id|Long" gives type "Long" and name "id".
													String type = paraVal.substring(paraVal.indexOf("|")+1,paraVal.length());
													String value = paraVal.replace(type, "").replace("|", "");
													
													if(value != null && type != null){
														// String, Long and Integer values are declared as
														// null. Any other type is created with a no-arg
														// constructor, e.g. "UserDto user = new UserDto();",
														// so such types need one.
														if(type.equalsIgnoreCase("String") || type.equalsIgnoreCase("Long") || type.equalsIgnoreCase("Integer"))
														{
															testPerformanceGen.write("\t \t \t"+ type +" "+value +" = "+"null"+ " ;");
															testPerformanceGen.newLine();
														} else {
															testPerformanceGen.write("\t \t \t"+ type +" "+value +" = "+ "new "+ type +"() ;");
															testPerformanceGen.newLine();	
														}
														// Each value is set on the wrapper through a setter
														// whose name TestCaseUtil.formatCase builds from the
														// parameter name.
														testPerformanceGen.write("\t \t \t data.set"+TestCaseUtil.formatCase(value)
														+"("+value+");");
														testPerformanceGen.newLine();																		
													}

												}
												
											}
											
											// Writes the REST call and timing, then closes the
											// try, run(), the task, the while loop and the test
											// method opened above.
											callEndPointLogic(isVoid, eachFunctionName,
													returnFormat, serviceClassName, testPerformanceGen);
										}else{
											// With no parameters, the generated try is closed with
											// an empty finally, followed by run(), the task, the
											// loop and the test method. No endpoint call, pool
											// submission or time assertion is generated for such
											// functions.
											testPerformanceGen.newLine();
											testPerformanceGen.write("	 	 	}");
											testPerformanceGen.newLine();
											testPerformanceGen.write("\t \t \t finally {}");
											testPerformanceGen.newLine();
											testPerformanceGen.write("	 	 	}"); // closing of run() of Runnable 
											testPerformanceGen.newLine();
											testPerformanceGen.write("	 	 	};");		
											testPerformanceGen.newLine();
											testPerformanceGen.write("	 	}"); // closing of while loop
											testPerformanceGen.newLine();							
											testPerformanceGen.write("	 }"); // closing junit test method
											testPerformanceGen.newLine();
										}			
									}
								}
								// Closes the generated class. The writer is closed only here,
								// after every function has been written.
								testPerformanceGen.newLine();
								testPerformanceGen.write("}");
								testPerformanceGen.newLine();
								testPerformanceGen.close();

							}

						}
					}
				}	
			}
		} catch (Exception ex) {
			logger.error("Exception occured in generatePerformanceTestCase() of GeneratePerformanceTest: " + ex.getMessage());			
		}
	}

	/**
	 * Writes a static getAppTestProperties method that loads app-test.properties from the
	 * classpath the first time it is called and caches it in the static propTest field. The
	 * generated field declarations call this method to read their values. File.separator is
	 * evaluated at generation time, so the generator's platform separator is baked into the
	 * generated resource path.
	 */
	private void createLoadPropertiesMethod(BufferedWriter testPerformanceGen) throws IOException {
		testPerformanceGen.write("	 private static Properties getAppTestProperties(){");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\tif (propTest == null){");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t try{");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t \t propTest = new Properties();");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t \t InputStream inStrm = getClass().getResourceAsStream(\"resources"+File.separator+"app-test.properties\");");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t \t propTest.load(inStrm);");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t \t inStrm.close();");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t }catch(IOException ex){");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t \t ex.printStackTrace();");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t\t }");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\t}");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t\treturn propTest;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("	 }");
		testPerformanceGen.newLine();
	}

	/**
	 * Writes the imports, the SpringRunner and SpringBootTest annotations, the class header and
	 * the instance fields. The class header is left open for the methods that follow.
	 */
	private void createTestPerformanceImport(BufferedWriter testPerformanceGen, String serviceClassName) throws IOException {


		testPerformanceGen.write("import org.junit.Test;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.junit.runner.RunWith;");
		testPerformanceGen.newLine();
		// Import for spring
		testPerformanceGen.write("import org.springframework.boot.test.context.SpringBootTest;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.springframework.test.context.junit4.SpringRunner;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.springframework.web.client.RestTemplate;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.springframework.util.Assert;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.io.FileInputStream;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.io.IOException;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.io.InputStream;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.text.SimpleDateFormat;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.util.Date;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.util.*;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.util.Properties;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.util.concurrent.ExecutorService;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import java.util.concurrent.Executors;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import static org.junit.Assert.assertNotNull;");
		testPerformanceGen.newLine();	
		testPerformanceGen.write("import static org.junit.Assert.assertTrue;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import static org.junit.Assert.assertEquals;");
		testPerformanceGen.newLine();

		testPerformanceGen.write("import org.springframework.core.ParameterizedTypeReference;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.springframework.http.HttpEntity;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.springframework.http.HttpHeaders;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.springframework.http.HttpMethod;");
		testPerformanceGen.newLine();
		testPerformanceGen.write("import org.springframework.http.ResponseEntity;");
		testPerformanceGen.newLine();
		testPerformanceGen.newLine();
		testPerformanceGen.write("@RunWith(SpringRunner.class)");
		testPerformanceGen.newLine();
		testPerformanceGen.write("@SpringBootTest");
		testPerformanceGen.newLine();
		testPerformanceGen.write("public class "+ serviceClassName + "Test {");
		testPerformanceGen.newLine();
		// MAX_THREADS, USERS_COUNT and TIME_LIMIT are read as strings and parsed into int, int and
		// long. If any property is absent, parsing fails when the test class is instantiated.
		testPerformanceGen.write("\t String maxThrds = getAppTestProperties().getProperty(\"MAX_THREADS\");");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t String userCount = getAppTestProperties().getProperty(\"USERS_COUNT\");");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t String timeLimit = getAppTestProperties().getProperty(\"TIME_LIMIT\");");
		testPerformanceGen.newLine();	
		testPerformanceGen.write("\t final int MAX_T = Integer.parseInt(maxThrds);   // Maximum number of threads in thread pool");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t final int USERS_COUNT = Integer.parseInt(userCount);");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t final long TIME_LIMIT = Long.parseLong(timeLimit);");
		testPerformanceGen.newLine();	
		testPerformanceGen.newLine();
		// The generated base uri is this literal text. Each request appends the function name to
		// it, so a call to "getUser" posts to uri + "getUser".
		testPerformanceGen.write("\t String uri = \"CHANGE URL\";");
		testPerformanceGen.newLine();
		// A fixed pool of MAX_T threads runs the USERS_COUNT tasks, so at most MAX_T requests are
		// in flight at once.
		testPerformanceGen.write("\t ExecutorService pool = Executors.newFixedThreadPool(MAX_T);\t  // creates a thread pool with MAX_T no. of threads");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t private static Properties propTest = null;");
		testPerformanceGen.newLine();
		testPerformanceGen.newLine();

	}

	/**
	 * Finishes the body of one generated test method. It sends the wrapper as a JSON POST body,
	 * times each request, closes the task and submits it to the pool, closes the loop, shuts the
	 * pool down, and asserts the total elapsed time against TIME_LIMIT. It expects the generated
	 * code before it to have declared data, restTemplate, ft, loadTestStartMilli and an open try.
	 */
	private void callEndPointLogic(boolean isVoid, String eachFunctionName, String returnFormat, String serviceClassName,
		BufferedWriter testPerformanceGen) throws IOException {
		testPerformanceGen.write("\t \t \t HttpHeaders headers = new HttpHeaders();");
		testPerformanceGen.newLine();
		// The JSON content type is added explicitly, so the wrapper is serialized as the request
		// body.
		testPerformanceGen.write("\t \t \t headers.add(HttpHeaders.CONTENT_TYPE, \"application/json\");");	
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t \t HttpEntity<"+serviceClassName +"Wrapper> requestEntity = new HttpEntity<>(data, headers);");
		testPerformanceGen.newLine();
		// A void function is read as a plain String response, since it has no declared return type
		// to bind to.
		if(isVoid){
			testPerformanceGen.write("\t \t \t \t \t \t long taskStartTime = System.currentTimeMillis();");	
			testPerformanceGen.newLine();
			testPerformanceGen.write("\t \t \t \t \t \t ResponseEntity<String> result = restTemplate.exchange( uri+\""+eachFunctionName+"\", HttpMethod.POST,requestEntity, new ParameterizedTypeReference<String>(){});");
			testPerformanceGen.newLine();
			
		} else {
			testPerformanceGen.write("\t \t \t \t \t \t long taskStartTime = System.currentTimeMillis();");	
			testPerformanceGen.newLine();
			// Any other return type is read as an array of that type after
			// TestCaseUtil.removeTypeCast, e.g. returnFormat "UserDto" gives
			// ResponseEntity<UserDto[]>.
			testPerformanceGen.write("\t \t \t \t \t \t ResponseEntity<" + TestCaseUtil.removeTypeCast(returnFormat.trim()) + "[]"+ "> result =  restTemplate.exchange(  uri+\""+eachFunctionName+"\", HttpMethod.POST,requestEntity, new ParameterizedTypeReference<"+TestCaseUtil.removeTypeCast(returnFormat.trim())+"[]"+">(){});");
			testPerformanceGen.newLine();
		}
		testPerformanceGen.write("\t \t \t \t \t \t long taskEndTime = System.currentTimeMillis();");												
		testPerformanceGen.newLine();																		
		testPerformanceGen.write("\t \t \t \t \t \t long taskExecutionTime = taskEndTime - taskStartTime;");											
		testPerformanceGen.newLine();
		// getName() resolves to the Thread name "task N" because the task is an anonymous Thread
		// subclass.
		testPerformanceGen.write("\t \t \t \t \t \t System.out.println(\"execution time for this task : \" + this.getName() + \""+eachFunctionName+" :: \"  + taskExecutionTime); ");		
		testPerformanceGen.newLine();																															
		// A failed request is printed and swallowed inside its task, so it never fails the JUnit
		// test; only the total-time assertion can.
		testPerformanceGen.write("\t \t \t \t \t } catch (Exception e) {");	
		testPerformanceGen.newLine();		
		testPerformanceGen.write("\t \t \t \t \t \t e.printStackTrace();");	
		testPerformanceGen.newLine();							
		testPerformanceGen.write("\t \t \t \t \t }");
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t \t \t }");	
		testPerformanceGen.newLine();			
		testPerformanceGen.write("\t \t \t };");	//closing of new Thread
		testPerformanceGen.newLine();
		// Submitting to the pool instead of calling start() keeps concurrency bounded by MAX_T.
		testPerformanceGen.write("\t \t \t pool.execute(r); // pass the task objects to the pool to execute");	
		testPerformanceGen.newLine();							
		testPerformanceGen.write("\t \t }"); // closing of while loop
		testPerformanceGen.newLine();
		testPerformanceGen.write("\t \t pool.shutdown();");	
		testPerformanceGen.newLine();						
		testPerformanceGen.write("\t \t System.out.println(\"End Time for load test - "+eachFunctionName+" = \" + ft.format(new Date()));");
		testPerformanceGen.newLine();

		testPerformanceGen.write("\t \t long loadTestEndMilli = System.currentTimeMillis();");
		testPerformanceGen.newLine();	
		testPerformanceGen.write("\t \t long testExecutionTimeMilli = loadTestEndMilli - loadTestStartMilli;");
		testPerformanceGen.newLine();	
		testPerformanceGen.write("\t \t System.out.println(\"Execution Time for load test - "+eachFunctionName+" = \" + testExecutionTimeMilli);");
		testPerformanceGen.newLine();	
		testPerformanceGen.write("\t \t System.out.println(\""+eachFunctionName+" - load test completed\");");
		testPerformanceGen.newLine();	
		// The test passes only when the elapsed milliseconds from start to this point are below
		// TIME_LIMIT, e.g. 800 ms against a limit of 1000.
		testPerformanceGen.write("\t \t assertTrue(testExecutionTimeMilli < TIME_LIMIT); ");
		testPerformanceGen.newLine();																							
		testPerformanceGen.write("\t }"); // closing junit test method
		testPerformanceGen.newLine();
	}
}
