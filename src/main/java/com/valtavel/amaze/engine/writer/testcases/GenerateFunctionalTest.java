/*
 * Builds Spring Boot JUnit functional test classes for each service source file in a map. For each
 * file it gathers model-like import lines and the package name, works out the main-source and test
 * output directories from the session settings, and reads the service class already written in the
 * output tree through GenerateRestTemplate.identifyFunctions. Unless that class is already a web
 * service, it writes a "<Service>TestCase" class in a fixed order: the package line, the copied
 * imports, a wrapper import, fixed imports with the class header, then one test per function, then
 * the closing brace. Each test fills a "<Service>Wrapper" and posts it with RestTemplate. Any
 * exception is logged and ends processing of all remaining services.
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

public class GenerateFunctionalTest {
    private static Logger logger = LogManager.getLogger(GenerateFunctionalTest.class);
    /**
     * Appended to the service package to form the test package, e.g. "com.acme.service.order"
     * becomes "com.acme.service.order.test.functional".
     */
    public static final String FUNC_PACKAGE_NAME = ".test.functional";
    /**
     * The matching directory suffix under the test source folder.
     */
    public static final String FUNC_FOLDER_STRING = File.separator + "test" + File.separator + "functional" + File.separator;

    /**
     * <p>
     * This method will identify function in the ejb file provided and create corresponding test case file in functional test directory
     * </p>
     *
     * @param serviceFileMap
     * @param projectFile
     * @param serviceAppMap
     * @param sessionStore
     */
     public synchronized void generateFunctionalTestCase(Map<String, File> serviceFileMap,
            File projectFile, Map<String, String> serviceAppMap, HashMap<String,String> sessionStore) {
        try {
        	
        	// These four are declared outside the loop, so directory and testFunctionalDirectory
        	// keep the previous file's paths when none of the branches below reassigns them.
        	HashMap<String, Object> functionMap = null;
            BufferedWriter testFunctionalGen = null;
            File directory = null;
            File testFunctionalDirectory = null;
            // Every output path below starts from this directory.
            String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
            /*Start Identification Functional Test Case*/
            if( serviceFileMap != null) {
            	Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
                while (fileMapIter.hasNext()) {
                	StringBuilder packagePath = new StringBuilder();
                	String packagePath1="";
                	String serviceFolder="";
                	String fileNameKey = fileMapIter.next();
                    File fileName = serviceFileMap.get(fileNameKey);
                    serviceFolder = serviceAppMap.get(fileNameKey);
                    // When serviceAppMap has no entry, the key itself is used; that makes key and
                    // folder equal, which picks the shared layout in the cloud-ready-with-API
                    // branch below.
                    serviceFolder = serviceFolder != null ? serviceFolder : fileNameKey;
                    functionMap = new HashMap<String, Object>();
                    ArrayList<String> modelList = new ArrayList<>();
                    // A file that does not exist gets no test class and no log entry.
                    if (fileName.exists()) {
                    	BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
                        String line = "";
                        boolean packageFound = false;
                        
                        while((line = bufferedReader.readLine()) != null) {
                        	// Matching import lines are stored whole and copied verbatim into the
                        	// test class, so java.util imports travel along with model imports.
                        	if(line.contains("import") && (line.contains(".bo.") ||line.contains(".dto.")||line.contains(".vo.")||
                        			line.contains(".entities.")||line.contains(".entity.")||line.contains(".model.")||
                        			line.contains(".bean.")||line.contains(".beans.") || line.contains("java.util")))
                        				modelList.add(line);
                        	
                        	int beginPackageIndex = line.indexOf("package");
                            int endPackageIndex = line.lastIndexOf(";");
                            // endPackageIndex must lie past "package " plus at least one
                            // character, and packageFound keeps only the first package line.
                            if(beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
                            		packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim();
                            		if (packagePath1 != null) {
                            			// Every "ejb" in the package becomes "service", e.g.
                            			// "com.acme.ejb.order" becomes "com.acme.service.order",
                            			// whose path is "/com/acme/service/order" with "/" as the
                            			// separator.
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
                        //cr_api
                        if(packagePath != null && packagePath.toString().trim().length() > 0){
                        	 // Default layout: a per-service folder under the project's output
                        	 // folder.
                        	 directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator+serviceFolder+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+packagePath);
                             testFunctionalDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator +serviceFolder+ AmazeCoreConstants.TEST_FOLDER_STRING+ packagePath + FUNC_FOLDER_STRING );
                        }
                       
                        
                       /*monolith*/
                     String targetDesign = sessionStore.get("targetDesign").trim();
                     // Boolean.parseBoolean gives false for a missing key; the monolith layout,
                     // with no service folder, takes precedence over the target-design check.
                     boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
                     		if( isAsIsMigration ){
                     		 directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+packagePath);
                             testFunctionalDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING+  projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING+ packagePath + FUNC_FOLDER_STRING );
                     		}
                        
                        /*cr_api*/
                        else if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
                        	 // The shared project layout is used only when the key matches its
                        	 // service folder, ignoring case; otherwise each service gets its own
                        	 // folder.
                        	 if(fileNameKey.equalsIgnoreCase(serviceFolder)){
                        		 directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+packagePath);
                                 testFunctionalDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING+  projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING+ packagePath + FUNC_FOLDER_STRING );
                        		 
                        	 }
                        	 else {
                        		 directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator+serviceFolder+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+packagePath);
                        	     testFunctionalDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator +serviceFolder+ AmazeCoreConstants.TEST_FOLDER_STRING+ packagePath + FUNC_FOLDER_STRING );
                        	 }
                        }
                        /*cr_api*/
                        
                        AmazeFileUtil.createDirectory(testFunctionalDirectory.getPath());
                        String serviceClassName = AmazeFileUtilRpt.convertedServiceName(AmazeFileUtilRpt.getProgramName(fileName));
                        // Reads the service class previously generated in the output tree, not the
                        // source file fileName.
                        String serviceFilePath = directory.getPath() + File.separator + serviceClassName + ".java";
                        File serviceFileToRead = new File(serviceFilePath);
                        // this function will identify function from ejb file; a file that is already a
                        // REST controller gets no generated controller or wrapper, and so no test
                        boolean alreadyWebService = new GenerateRestTemplate().identifyFunctions(serviceFileToRead,functionMap);
                        /* Identify the functions in ejb file and save it in functionMap*/
                        /*Stop Identification functional test Case*/

                        if(!alreadyWebService) {
                        	/* if the ejb file is not a webservice */
                            testFunctionalGen = new ProgramWriter().genTemp(testFunctionalDirectory.getPath() + File.separator+ serviceClassName + "TestCase.java");
                            /* Functional test case class will be created at the test directory */
                        testFunctionalGen.write("package "+ packagePath1 + FUNC_PACKAGE_NAME +";");
                        testFunctionalGen.newLine();
                        testFunctionalGen.newLine();
                        
                            Iterator<String> modelListIterator = modelList.iterator();
                        	while(modelListIterator.hasNext())
                        	{
                        		String importLine = modelListIterator.next(); 
                        		testFunctionalGen.write(importLine);
                        		testFunctionalGen.newLine();
                        	}
                            // Expects the wrapper class in the service's own package.
                            testFunctionalGen.write("import "+ packagePath1 + "." + serviceClassName+"Wrapper;");
                            testFunctionalGen.newLine();

                            // Must come after every import line and before any test method,
                            // because it opens the class body that the closing brace at the end
                            // completes.
                            createFunctionalImports(testFunctionalGen, serviceClassName);
                            HashMap<String, Object> functionParamMap = null;
                            
                            if(functionMap != null) {
                                Iterator<String> functionIter = functionMap.keySet().iterator();
                                while (functionIter.hasNext()) {
                                	String eachFunctionName = functionIter.next();
                                	String returnFormat= "";
                                    if (eachFunctionName != null) {
                                    	boolean isVoid = false;
                                    	StringBuilder callParams = new StringBuilder();
                                    	HashMap<String, Object> eachFunctionDetail = (HashMap<String, Object>) functionMap.get(eachFunctionName);
                         				if (eachFunctionDetail != null) {
                         					String functionDeclaration = (String) eachFunctionDetail.get("DECLARATION");
                         					// Takes the text between the first and last spaces as
                         					// the return type, so the declaration must start with a
                         					// modifier, e.g. "public List<Order> getOrders" gives
                         					// "List<Order>".
                         					returnFormat=functionDeclaration.substring(functionDeclaration.indexOf(' ') + 1, functionDeclaration.lastIndexOf(' '));
                         					// Matches " void " with a space on each side, as in
                         					// "public void save".
                         					if(functionDeclaration != null && functionDeclaration.contains(" void ")) {
                         						isVoid = true;
                         					}
                         					// PARAMS maps parameter name to type.
                         					functionParamMap = (HashMap<String, Object>) eachFunctionDetail.get("PARAMS");
                         						if(functionDeclaration != null) {
                         							StringBuilder functionToWrite = new StringBuilder("");
                         							functionToWrite.append(functionDeclaration + "(");
                         							int numOfParams = 0;
                         							if(functionParamMap != null && !functionParamMap.isEmpty()) {
                         								Iterator<String> paramIter = functionParamMap.keySet().iterator();
                         								while (paramIter.hasNext()) {
                         									numOfParams++;
                         									String paramName = paramIter.next();
                         									if (paramName != null) {
	                         									String paramType = (String) functionParamMap.get(paramName);
	                         									// Entries are built as "name|type" joined by commas,
	                         									// e.g. "order|Order,id|Long", in HashMap key order;
	                         									// a comma is added only while more keys remain.
	                         									callParams.append(paramName+ "|"+paramType);
	                         									if (paramType != null) {
	                         										functionToWrite.append(paramType + " " + paramName);
	                         									}
	                         									
	                         									if (functionParamMap.keySet().size() > numOfParams) {
	                         										functionToWrite.append(",");
	                         										callParams.append(",");
	                         									}
                         									}
                         								}
                         							}
                         							functionToWrite.append(") {");
                         							// The @Test header is written only when the
                         							// function's details and declaration are present.
                         							testFunctionalGen.write("\t \t @Test");
                         							testFunctionalGen.newLine();
                         							testFunctionalGen.write("\t \t public void " + eachFunctionName +"Test(){");
                         							testFunctionalGen.newLine();

                         						}
                         					}
                         				
                         				// Every test body creates a RestTemplate and an empty
                         				// wrapper named data.
                         				testFunctionalGen.write("\t \t \t RestTemplate restTemplate = new RestTemplate();");
                         				testFunctionalGen.newLine();
                         				testFunctionalGen.write("\t \t \t "+ serviceClassName +"Wrapper data = new "+serviceClassName+"Wrapper();");
                         				testFunctionalGen.newLine();
                         				// Length above 2 means at least one entry, since the
                         				// shortest entry "a|b" has three characters.
                         				if(callParams.length()>2)
                         				{
                         					String[] param =callParams.toString().split(",");
                             				for( String paraVal : param){
                             					if( paraVal != null) {
                             						// For "order|Order", type is "Order" and value is
                             						// "order|Order" with "Order" and "|" removed,
                             						// leaving "order".
                             						String type = paraVal.substring(paraVal.indexOf("|")+1, paraVal.length());
                             						String value = paraVal.replace(type, "").replace("|", "");
                             						if(value != null && type != null) {
                                 						// String, Long and Integer (ignoring case) are
                                 						// declared as null; any other type is built with a
                                 						// no-argument constructor, e.g. "Order order = new
                                 						// Order() ;".
                                 						if(type.equalsIgnoreCase("String") || type.equalsIgnoreCase("Long") || type.equalsIgnoreCase("Integer"))
                                 						{	
                                 							testFunctionalGen.write("\t \t \t" + type + " " + value + " = null ;");
                                 							testFunctionalGen.newLine();
                                 						}
                                 						else
                                 						{
                                 							testFunctionalGen.write("\t \t \t" + type + " " + value + " = new "+ type +"() ;");
                                 							testFunctionalGen.newLine();
                                 						}
                                 						// Each local variable is passed to the wrapper
                                 						// setter whose name comes from
                                 						// TestCaseUtil.formatCase(value).
                                 						testFunctionalGen.write("\t \t \t data.set"+ TestCaseUtil.formatCase(value) +"("+ value + ");");
                                 						testFunctionalGen.newLine();
                             						}
                             					}
                             				}	
                             				// Writes the HTTP call and the assertion, and closes
                             				// the test method.
                             				callEndPointLogic(isVoid ,eachFunctionName,returnFormat,serviceClassName,testFunctionalGen );
                         				}
                         				else{
                         				// A function without parameters gets a test that only
                         				// builds the RestTemplate and wrapper, then closes with no
                         				// endpoint call.
                         				testFunctionalGen.newLine();
                                        testFunctionalGen.write("\t \t }");
                                        testFunctionalGen.newLine();
                         				}
                                     }
                                     
                                 }
                                 // Closes the class after all functions; the writer is closed only
                                 // on this path.
                                 testFunctionalGen.newLine();
                                 testFunctionalGen.write("}");
                                 testFunctionalGen.newLine();
                                 testFunctionalGen.close();

                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Only the message is logged; services not yet processed get no test class.
            logger.error("Exception occured in generateFunctionalTestCase() of GenerateFunctionalTest: "+ ex.getMessage());
        }
    }
    /**
     * Writes the fixed JUnit 4 and Spring imports, the SpringRunner and SpringBootTest
     * annotations, the class declaration opening "<Service>TestCase" and the uri field, leaving
     * the class body open for the test methods.
     */
    private void createFunctionalImports(BufferedWriter testFunctionalGen, String serviceClassName) throws IOException {
        testFunctionalGen.write("import org.junit.Test;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.junit.runner.RunWith;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.boot.test.context.SpringBootTest;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.test.context.junit4.SpringRunner;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.web.client.RestTemplate;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.util.Assert;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import java.util.*;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import static org.junit.Assert.assertNotNull;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import static org.junit.Assert.assertEquals;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.core.ParameterizedTypeReference;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.http.HttpEntity;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.http.HttpHeaders;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.http.HttpMethod;");
        testFunctionalGen.newLine();
        testFunctionalGen.write("import org.springframework.http.ResponseEntity;");
        testFunctionalGen.newLine();
        testFunctionalGen.newLine();
        testFunctionalGen.write("@RunWith(SpringRunner.class)");
        testFunctionalGen.newLine();
        testFunctionalGen.write("@SpringBootTest");
        testFunctionalGen.newLine();
        testFunctionalGen.write("public class " + serviceClassName +"TestCase {");
        testFunctionalGen.newLine();
        testFunctionalGen.newLine();
        // The generated class holds uri as the literal "CHANGE URL", and each generated call
        // appends the function name to it.
        testFunctionalGen.write("\t \t String uri = \"CHANGE URL\";");
        testFunctionalGen.newLine();
        testFunctionalGen.newLine();
        
    }
    
	/**
	 * Writes the request and assertion part of one test method, then its closing brace; it relies
	 * on the restTemplate and data variables written just before it.
	 */
	private void callEndPointLogic(boolean isVoid, String eachFunctionName, String returnFormat, String serviceClassName, BufferedWriter testFunctionalGen) throws IOException  
	{
		testFunctionalGen.write("\t \t \t HttpHeaders headers = new HttpHeaders();");
		testFunctionalGen.newLine();
		testFunctionalGen.write("\t \t \t headers.add(HttpHeaders.CONTENT_TYPE, \"application/json\");");
		testFunctionalGen.newLine();
		// The filled wrapper is sent as the body with a JSON content-type header.
		testFunctionalGen.write("\t \t \t HttpEntity<"+ serviceClassName +"Wrapper"+ "> requestEntity = new HttpEntity<>(data, headers);");
		testFunctionalGen.newLine();

		// Void functions expect a String response and assert status 200; others expect an array of
		// the return type and assert only that the result is not null.
		if(isVoid) {

			testFunctionalGen.write("\t \t \t ResponseEntity<String> result = restTemplate.exchange( uri+\""
					+ eachFunctionName + "\", HttpMethod.POST,requestEntity, new ParameterizedTypeReference<String>(){});");
			testFunctionalGen.newLine();
			testFunctionalGen.write("\t \t \t assertEquals(200, result.getStatusCodeValue());");
			testFunctionalGen.newLine();
		}
		else {

			// The response type is returnFormat after TestCaseUtil.removeTypeCast with "[]"
			// appended, and it is used both in ResponseEntity and in ParameterizedTypeReference.
			testFunctionalGen.write("\t \t \t ResponseEntity<"+TestCaseUtil.removeTypeCast(returnFormat.trim())+ "[]> result =  restTemplate.exchange(  uri+\""
					+ eachFunctionName +"\", HttpMethod.POST,requestEntity, new ParameterizedTypeReference<"+TestCaseUtil.removeTypeCast(returnFormat.trim())+"[]>(){});");
			testFunctionalGen.newLine();
			testFunctionalGen.write("\t \t \t assertNotNull(result);");
			testFunctionalGen.newLine();

		}

		// Closes the test method and leaves a blank line before the next one.
		testFunctionalGen.write("\t \t }");
		testFunctionalGen.newLine();
		testFunctionalGen.newLine();

	}
}
