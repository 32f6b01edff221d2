/*
 * Generates a Spring MVC controller unit test source file, plus JSON fixture files, for each
 * service source file in the given map. For each service, the source is scanned for its package
 * and model imports, and the output directories are chosen from session settings.
 * GenerateRestTemplate then lists the functions of the converted service class, and one @Test is
 * written per function, with a Mockito stub and a MockMvc request. A model return type is turned
 * into a fixture by recursively reading model source files under the generated main source tree.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no instance state; the only shared member is the static logger, so instances differ only
 * in being separate monitors for the synchronized entry method.
 */
public class GenerateControllerUnitTest {

	private static Logger logger = LogManager.getLogger(GenerateControllerUnitTest.class);

	/**
	 * Keys of serviceFileMap are service names; serviceAppMap maps a key to its output service
	 * folder, and the key itself is used when there is no entry. The try wraps the whole loop, so
	 * an exception for one service is logged and ends processing of every later service.
	 * sessionStore must hold a non-null "targetDesign", or trim() throws and the run stops there.
	 */
	public synchronized void generateSpringBootControllerUnitTest(Map<String, File> serviceFileMap, File projectFile,
			Map<String, String> serviceAppMap, HashMap<String, String> sessionStore) {

		// One instance serves every service; it is used only to fill functionMap from the
		// converted service class.
		final GenerateRestTemplate restTemplate = new GenerateRestTemplate();
		// Declared outside the try so the finally block can close whichever writer is still open
		// after an exception.
		BufferedWriter testJunitGen = null, jsonFileWriter = null;
		try {
			HashMap<String, Object> functionMap = null;

			File directory = null;
			File testDirectory = null;
			File testResourcesDirectory = null;

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			if (serviceFileMap != null) {
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();

				while (fileMapIter.hasNext()) {

					// Set when any generated test calls jsonFile2Object or mapToJson, so those
					// helpers are appended to the test class only when needed.
					boolean shallGenerateUitilityMethod = false;
					StringBuilder packagePath = new StringBuilder();
					String packagePath1 = "", serviceFolder = "", serviceClassName = "";

					String fileNameKey = fileMapIter.next();
					File fileName = serviceFileMap.get(fileNameKey);

					serviceFolder = serviceAppMap.get(fileNameKey);
					serviceFolder = (serviceFolder != null) ? serviceFolder : fileNameKey;

					// A fresh map per service, filled by identifyFunctions with one detail map per
					// function.
					functionMap = new HashMap<>();

					// Whole import lines, kept verbatim; they are copied into the test file and
					// later searched to decide whether a return type is a model.
					ArrayList<String> modelList = new ArrayList<>();

					if (fileName.exists()) {
						try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
							String line = "";
							boolean packageFound = false;

							while ((line = bufferedReader.readLine()) != null) {

								// Keeps imports from packages with model-like segments, and
								// java.util imports, so generated tests compile against the same
								// types.
								if (line.contains("import") && (line.contains(".bo.") || line.contains(".dto.")
										|| line.contains(".vo.") || line.contains(".entities.")
										|| line.contains(".entity.") || line.contains(".model.")
										|| line.contains(".bean.") || line.contains(".beans.")
										|| line.contains("java.util"))) {
									modelList.add(line);
								}

								// Package detection needs a ';' more than 8 characters after
								// "package". For "package com.acme.ejb.orders;" this gives
								// packagePath1 "com.acme.service.orders" and packagePath
								// "/com/acme/service/orders" (with the platform separator).
								int beginPackageIndex = line.indexOf("package");
								int endPackageIndex = line.lastIndexOf(';');
								if (beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 8)
										&& !packageFound) {
									packagePath1 = line.substring(beginPackageIndex + "package".length() + 1,
											endPackageIndex).trim();

									if (packagePath1 != null) {

										// replace() changes every occurrence of "ejb", including
										// inside longer segments.
										packagePath1 = packagePath1.replace("ejb", "service");
										StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");

										while (packageDirectories.hasMoreTokens()) {

											packagePath.append(File.separator);
											packagePath.append(packageDirectories.nextToken());
											// Set only after at least one token is appended, so
											// the first matching line fixes the package and later
											// lines are ignored.
											packageFound = true;
										}
									}
								}
							}
						} catch (Exception e) {
							logger.error(
									"Exception occured in generateSpringBootControllerUnitTest() of GenerateControllerUnitTest: "
											+ e.getMessage());
						}

						// packagePath is never null, so this per-service layout, with
						// serviceFolder as a subfolder, is always computed first; the two cases
						// below may replace it.
						if (packagePath != null) {

							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

							testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
									+ AmazeCoreConstants.JUNIT_FOLDER_STRING);

							testResourcesDirectory = new File(projectFolderPath
									+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator
									+ serviceFolder + File.separator + AmazeCoreConstants.TEST_RESOUCRCES_FOLDER_STRING);

						}

						final String targetDesign = sessionStore.get("targetDesign").trim();
						// parseBoolean returns false for a missing key, so the per-service layout
						// is kept unless the flag is exactly "true" (case-insensitive).
						final boolean isAsIsMigration = Boolean
								.parseBoolean(sessionStore.get("generate.macro.monolith"));

						// Monolith layout: no service subfolder, so every service writes into one
						// shared project tree.
						if (isAsIsMigration) {

							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

							testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
									+ AmazeCoreConstants.JUNIT_FOLDER_STRING);

							testResourcesDirectory = new File(projectFolderPath
									+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
									+ AmazeCoreConstants.TEST_RESOUCRCES_FOLDER_STRING);

						} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {

							// In this design, a service whose folder equals its key (ignoring
							// case) goes to the project root; this includes a key with no
							// serviceAppMap entry. Others keep their own subfolder.
							if (fileNameKey.equalsIgnoreCase(serviceFolder)) {

								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
										+ packagePath);

								testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
										+ AmazeCoreConstants.JUNIT_FOLDER_STRING);

								testResourcesDirectory = new File(projectFolderPath
										+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
										+ AmazeCoreConstants.TEST_RESOUCRCES_FOLDER_STRING);

							} else {

								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + File.separator + serviceFolder
										+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

								testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + File.separator + serviceFolder
										+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
										+ AmazeCoreConstants.JUNIT_FOLDER_STRING);

								testResourcesDirectory = new File(projectFolderPath
										+ AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
										+ File.separator + serviceFolder
										+ AmazeCoreConstants.TEST_RESOUCRCES_FOLDER_STRING);
							}
						}

						// Only the test and resource directories are created; directory is only
						// read from, to find the converted service class.
						AmazeFileUtil.createDirectory(testDirectory.getPath());
						AmazeFileUtil.createDirectory(testResourcesDirectory.getPath());

						// The converted service class is looked up in directory under the name
						// AmazeFileUtilRpt derives from the source file.
						serviceClassName = AmazeFileUtilRpt.convertedServiceName(AmazeFileUtilRpt.getProgramName(fileName));
						final String serviceFilePath = directory.getPath() + File.separator + serviceClassName + ".java";
						File serviceFileToRead = new File(serviceFilePath);

						// When identifyFunctions returns true, no test file is written for this
						// service and the loop moves to the next key.
						final boolean alreadyWebService = restTemplate.identifyFunctions(serviceFileToRead, functionMap);

						if (alreadyWebService) {
							continue;
						}

						// The test file is named <Service>ControllerTest.java and is opened fresh
						// for each service.
						testJunitGen = new ProgramWriter().genTemp(testDirectory.getPath() + File.separator
								+ serviceClassName + "ControllerTest" + ".java");

						testJunitGen.write("package " + packagePath1 + ".test." + "unit" + ";");
						testJunitGen.newLine();
						testJunitGen.newLine();

						Iterator<String> modelListIterator = modelList.iterator();
						while (modelListIterator.hasNext()) {

							final String importLine = modelListIterator.next();
							testJunitGen.write(importLine);
							testJunitGen.newLine();

						}
						// Writes the fixed imports, the class header, the fields and the setup
						// method. This must run before any @Test is written, because it opens the
						// class body.
						createJunitControllerImports(testJunitGen, packagePath1, serviceClassName);

						if (functionMap != null) {

							// Tests come out in HashMap iteration order, which is unspecified.
							Iterator<String> functionIter = functionMap.keySet().iterator();
							while (functionIter.hasNext()) {

								String eachFunctionName = functionIter.next();

								if (eachFunctionName != null) {

									boolean isVoid = false;
									String methodParamerType = "";

									// Each detail map is read for the keys DECLARATION, PARAMS and
									// NAME; a null detail map produces no test.
									@SuppressWarnings("unchecked")
									HashMap<String, Object> eachFunctionDetail = (HashMap<String, Object>) functionMap
											.get(eachFunctionName);

									if (eachFunctionDetail != null) {

										final String functionDeclaration = (String) eachFunctionDetail
												.get("DECLARATION");

										// Needs spaces on both sides, so "public void f()" counts
										// as void.
										if ((functionDeclaration != null) && (functionDeclaration.contains(" void "))) {
											isVoid = true;
										}

										// Maps each parameter name to its type string; its size
										// decides the request method chosen below.
										HashMap functionParamMap = (HashMap) eachFunctionDetail.get("PARAMS");

										String returnFormat = getReturnFormat(functionDeclaration);

										int numOfParams = 0;
										boolean reqParam = true;
										if (functionParamMap != null && !functionParamMap.keySet().isEmpty()
												&& reqParam) {
											reqParam = false;
											Iterator<String> paramIter = functionParamMap.keySet().iterator();

											// Builds the comma-separated matcher list for the
											// stub. Parameters of type int and Order give a
											// primitive matcher followed by "any(Order.class)", in
											// HashMap key order.
											while (paramIter.hasNext()) {

												numOfParams = numOfParams + 1;

												String paramName = paramIter.next();
												if (paramName != null) {

													String paramType = (String) functionParamMap.get(paramName);

													if (paramType != null) {

														if (numOfParams == 1) {

															methodParamerType = getArgumentMatcher(paramType);

														} else {

															methodParamerType = methodParamerType + ", "
																	+ getArgumentMatcher(paramType);
														}
													}
												}
											}
										}

										testJunitGen.newLine();
										testJunitGen.write("\t \t @Test");
										testJunitGen.newLine();
										testJunitGen.write(
												"\t \t public void " + eachFunctionName + "Test() throws Exception {");
										testJunitGen.newLine();

										String variableName = "";
										// The variable name comes from the return type via
										// TestCaseUtil. Names matching int, case, boolean and the
										// others listed get a "Var" suffix, so the generated
										// declaration is not a bare type or keyword.
										if (!isVoid) {
											variableName = TestCaseUtil
													.formatVariableCase(TestCaseUtil.removeTypeCast(returnFormat.trim()));
											if (variableName.equalsIgnoreCase("boolean")
													|| variableName.equalsIgnoreCase("string")
													|| variableName.equalsIgnoreCase("int")
													|| variableName.equalsIgnoreCase("double")
													|| variableName.equalsIgnoreCase("float")
													|| variableName.equalsIgnoreCase("byte")
													|| variableName.equalsIgnoreCase("object")
													|| variableName.equalsIgnoreCase("case")) {
												variableName = variableName + "Var";
											}
										}

										// A return type named by one of the collected imports is
										// treated as a model, and its value is loaded from a
										// generated JSON fixture.
										String modelLineImport = getModelLineImport(modelList, TestCaseUtil.removeTypeCast(returnFormat.trim()));

										if (modelLineImport != null) {

											shallGenerateUitilityMethod = true;

											String jsonFileName = variableName + ".json";
											// The fixture file is named after the variable, e.g.
											// orderDto.json, in the test resources directory; the
											// generated test reads it back with jsonFile2Object.
											jsonFileWriter = new ProgramWriter().genTemp(testResourcesDirectory.getPath()
													+ File.separator + jsonFileName);

											convertModelToJsonFile(modelLineImport, TestCaseUtil.removeTypeCast(returnFormat.trim()),
													projectFolderPath, projectFile.getName(), serviceFolder,
													jsonFileWriter);

											// Closed immediately, so one writer is never shared
											// between two functions; closing it again in finally
											// has no effect.
											jsonFileWriter.close();

											testJunitGen.write("\t \t \t " + returnFormat.trim() + " " + variableName + " = "
													+ "jsonFile2Object(\"" + jsonFileName + "\", " + returnFormat
													+ ".class);");
											testJunitGen.newLine();

										} else if(!isVoid) {
											testJunitGen
													.write("\t \t \t " + TestCaseUtil.formatCase(returnFormat.trim()) + " " + variableName + " = null; " + "// = SET VAL;");
											testJunitGen.newLine();
										}else {
											returnFormat = "";
											variableName = "request";
											testJunitGen.write("\t \t \t String " + variableName + "Json = \"\";");
											testJunitGen.newLine();
										}

										if(!isVoid) {

											// The stubbed return value doubles as the request
											// body, serialized by the generated mapToJson helper.
											shallGenerateUitilityMethod = true;

											testJunitGen.write("\t \t \t String " + variableName + "Json = mapToJson(" + variableName + ");");
											testJunitGen.newLine();
										}

										// The receiver name must match the @MockBean field written
										// in createJunitControllerImports.
										// A mocked void method does nothing by default, so it gets no stub.
										if (!isVoid) {
											testJunitGen
													.write("\t \t \t when(" + TestCaseUtil.formatVariableCase(serviceClassName) + "."
															+ eachFunctionDetail.get("NAME") + "(" + methodParamerType
															+ ")).thenReturn(" + variableName + ");");
											testJunitGen.newLine();
										}

										// The request path is "/" plus the function key. The
										// lowercased method name must be one of post, put, get or
										// delete, because those are the only request builders
										// imported.
										if (functionDeclaration != null) {

											// The request method is the one the generated controller maps the function to.
											testJunitGen.write("\t \t \t mockMvc.perform("
													+ GenerateRestTemplate.getHttpMethod(eachFunctionName, numOfParams > 0).toLowerCase()
													+ "(\"/" + eachFunctionName + "\")" + ".contentType(MediaType.APPLICATION_JSON)"
													+ ".content(" + variableName + "Json))" + ".andExpect(status().isOk());");
											testJunitGen.newLine();

											testJunitGen.write("\t \t }");
											testJunitGen.newLine();
										}
									}
								}
							}
						}
						// The helpers are written once, after all tests, inside the class body.
						if(shallGenerateUitilityMethod) {
							createJSONConversionMethod(testJunitGen);
						}
						// Closes the class opened in createJunitControllerImports.
						testJunitGen.newLine();
						testJunitGen.write("}");
						testJunitGen.newLine();

						// Closed per service; the finally call on an already closed writer has no
						// effect.
						testJunitGen.close();
					}
				}
			}
		} catch (Exception ex) {
			logger.error("Exception occured in generateSpringBootControllerUnitTest() of GenerateControllerUnitTest: "
					+ ex.getMessage());
		} finally {
			closeQuietly(jsonFileWriter);
			closeQuietly(testJunitGen);
		}
	}

	/**
	 * Null-safe and logs an IOException instead of throwing it, so the second close in the finally
	 * block still runs after the first fails.
	 */
	private void closeQuietly(BufferedWriter writer) {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				logger.error("Exception occured in closeQuietly() of GenerateControllerUnitTest: " + e.getMessage());
			}
		}
	}


	/**
	 * Picks the return type by token position. This assumes one access modifier first and single
	 * spaces. "public static final Foo f()" gives [3] = "Foo", "public Foo f()" gives [1], and
	 * "public static Foo f()" gives [2]. The checks look for each modifier with a space on
	 * both sides.
	 */
	private String getReturnFormat(String functionDeclaration) {

		// A null declaration yields "", which the caller trims and passes on as the return type.
		String returnFormat = "";
		if (functionDeclaration != null) {

			if (functionDeclaration.contains(" static ") && functionDeclaration.contains(" final ")) {

				returnFormat = functionDeclaration.split(" ")[3];

			} else if (!functionDeclaration.contains(" static ") && !functionDeclaration.contains(" final ")
					&& !functionDeclaration.contains(" synchronized ")) {

				// With no modifiers beyond access, the text between the first and the last space
				// is used. This keeps generic types with spaces whole, e.g. "public Map<String,
				// Foo> get()" gives "Map<String, Foo>".
				returnFormat = functionDeclaration.substring(functionDeclaration.indexOf(' ') + 1, functionDeclaration.lastIndexOf(' '));

			} else {
				// Covers static without final, final without static, and synchronized, e.g.
				// "public synchronized Foo f()" gives token [2] "Foo".
				returnFormat = functionDeclaration.split(" ")[2];
			}
		}
		return returnFormat;
	}

	/**
	 * Appends two static helpers to the generated test class: jsonFile2Object loads a fixture from
	 * the test resources folder, and mapToJson serializes an object with a default Jackson
	 * ObjectMapper.
	 */
	private void createJSONConversionMethod(BufferedWriter testJunitGen) throws IOException {

		testJunitGen.newLine();
		testJunitGen.write("\t \t public static <T> T jsonFile2Object(String fileName, Class<T> clazz) throws  IOException {");
		testJunitGen.newLine();
		testJunitGen.write("\t \t \t ObjectMapper objectMapper = new ObjectMapper();");
		testJunitGen.newLine();
		// Disabling this lets a fixture load even when it holds properties the target class does
		// not map.
		testJunitGen.write("\t \t \t objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);");
		testJunitGen.newLine();
		// The fixture path is built from a relative folder constant plus the file name, so it is
		// resolved against the working directory of the test run.
		testJunitGen.write("\t \t \t return objectMapper.readValue(new File(\"" + AmazeCoreConstants.TEST_RESOUCRCES_FOLDER_STRING + "\"+ fileName ), clazz);");
		testJunitGen.newLine();
		testJunitGen.write("\t \t }");
		testJunitGen.newLine();
		testJunitGen.newLine();
		testJunitGen.write("\t \t public static String mapToJson(Object obj) throws JsonProcessingException {");
		testJunitGen.newLine();
		testJunitGen.write("\t \t \t ObjectMapper objectMapper = new ObjectMapper();");
		testJunitGen.newLine();
		testJunitGen.write("\t \t \t return objectMapper.writeValueAsString(obj);");
		testJunitGen.newLine();
		testJunitGen.write("\t \t }");
		testJunitGen.newLine();
		testJunitGen.newLine();
	}

	/**
	 * Writes every import, the class declaration and the fixture fields. The controller is assumed
	 * to be <Service>Controller in the same package as the service, and both are imported from
	 * packagePath1.
	 */
	private void createJunitControllerImports(BufferedWriter testJunitGen, String packagePath1,
			String serviceTestClass) throws IOException {

		testJunitGen.write("import " + packagePath1 + "." + serviceTestClass + "Controller;");
		testJunitGen.newLine();
		testJunitGen.write("import " + packagePath1 + "." + serviceTestClass + ";");
		testJunitGen.newLine();
		testJunitGen.write("import static org.mockito.ArgumentMatchers.*;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.mockito.Mockito.when;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;");
		testJunitGen.newLine();
		testJunitGen.write("import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;");
		testJunitGen.newLine();
		testJunitGen
				.write("import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;");
		testJunitGen.newLine();
		testJunitGen
				.write("import static org.springframework.test.web.servlet.setup.MockMvcBuilders.standaloneSetup;");
		testJunitGen.newLine();
		testJunitGen.write("import org.mockito.InjectMocks;");
		testJunitGen.newLine();
		testJunitGen.write("import org.junit.Before;");
		testJunitGen.newLine();
		testJunitGen.write("import org.junit.Test;");
		testJunitGen.newLine();
		testJunitGen.write("import org.junit.runner.RunWith;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.beans.factory.annotation.Autowired;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.boot.test.context.SpringBootTest;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.test.context.junit4.SpringRunner;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.boot.test.mock.mockito.MockBean;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.http.MediaType;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.test.web.servlet.MockMvc;");
		testJunitGen.newLine();
		testJunitGen.write("import org.springframework.web.context.WebApplicationContext;");
		testJunitGen.newLine();
		testJunitGen.write("import com.fasterxml.jackson.databind.DeserializationFeature;");
		testJunitGen.newLine();
		testJunitGen.write("import com.fasterxml.jackson.core.JsonProcessingException;");
		testJunitGen.newLine();
		testJunitGen.write("import com.fasterxml.jackson.databind.ObjectMapper;");
		testJunitGen.newLine();
		testJunitGen.write("import java.io.File;");
		testJunitGen.newLine();
		testJunitGen.write("import java.io.IOException;");
		testJunitGen.newLine();
		testJunitGen.write("import java.util.*;");
		testJunitGen.newLine();
		testJunitGen.newLine();
		testJunitGen.write("@SpringBootTest");
		testJunitGen.newLine();

		testJunitGen.write("@RunWith(SpringRunner.class)");
		testJunitGen.newLine();

		testJunitGen.write("public class " + serviceTestClass + "ControllerTest {");
		testJunitGen.newLine();
		testJunitGen.newLine();

		testJunitGen.write("\t \t MockMvc mockMvc;");
		testJunitGen.newLine();
		testJunitGen.newLine();

		testJunitGen.write("\t \t @Autowired");
		testJunitGen.newLine();
		testJunitGen.write("\t \t protected WebApplicationContext webApplicationContext;");
		testJunitGen.newLine();
		testJunitGen.newLine();

		testJunitGen.write("\t \t @InjectMocks");
		testJunitGen.newLine();
		// This field name is the one setup() passes to standaloneSetup, so both must come from the
		// same formatVariableCase call.
		testJunitGen.write("\t \t " + serviceTestClass + "Controller " + TestCaseUtil.formatVariableCase(serviceTestClass) + "Controller;");

		testJunitGen.newLine();
		testJunitGen.newLine();

		testJunitGen.write("\t \t @MockBean");
		testJunitGen.newLine();
		// The service mock is a Spring @MockBean, and it is the receiver of each generated
		// when(...) stub.
		testJunitGen.write("\t \t " + serviceTestClass + " " + TestCaseUtil.formatVariableCase(serviceTestClass) + ";");
		testJunitGen.newLine();
		testJunitGen.newLine();

		testJunitGen.write("\t \t @Before");
		testJunitGen.newLine();
		testJunitGen.write("\t \t public void setup() throws Exception {");
		testJunitGen.newLine();
		// standaloneSetup builds MockMvc around the @InjectMocks controller only, without the
		// application context.
		testJunitGen.write("\t \t \t this.mockMvc = standaloneSetup(this." +TestCaseUtil.formatVariableCase(serviceTestClass)+ "Controller).build();");

		testJunitGen.newLine();
		testJunitGen.write("\t \t }");
		testJunitGen.newLine();

	}

	/**
	 * Starts the recursion with an empty set of models being expanded.
	 */
	public void convertModelToJsonFile(String importLine, String returnFormat, final String projectFolderPath, final String projectFile, String serviceFolder, BufferedWriter jsonFileWriter)
			throws IOException {
		convertModelToJsonFile(importLine, returnFormat, projectFolderPath, projectFile, serviceFolder, jsonFileWriter,
				new HashSet<String>());
	}

	/**
	 * Writes one JSON object for the model named by returnFormat, recursing into nested model
	 * fields. A "{" and "}" pair is always written, so a model whose source is missing yields an
	 * empty object.
	 */
	private void convertModelToJsonFile(String importLine, String returnFormat, final String projectFolderPath,
			final String projectFile, String serviceFolder, BufferedWriter jsonFileWriter, Set<String> modelsInProgress)
			throws IOException {

		String filePath = "";
		jsonFileWriter.newLine();
		jsonFileWriter.write("{");
		jsonFileWriter.newLine();

		// For "import com.acme.dto.Order;" with returnFormat "Order", filePath becomes
		// "com/acme/dto/Order", which is read below under the service's main source folder.
		if (importLine != null && importLine.contains("." + returnFormat + ";")) {
			final String packagePath = importLine.replaceFirst("import ", "").replace(";", "");
			filePath = packagePath.trim().replace(".", File.separator);
		} else {
			// Recursive calls pass a path already built from the parent's directory, so it is used
			// as is.
			filePath = returnFormat;
		}

		final String filePathToRead = projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile
				+ File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + filePath + ".java";

		if (new File(filePathToRead).exists()) {

			// The model stays in the set while its fields are written. A type that contains itself
			// therefore writes null at the inner level instead of recursing forever.
			modelsInProgress.add(filePath);
			try (BufferedReader bufferedReader = new ProgramReader().getReader(filePathToRead)) {
			String line = "";
			// Holds the last model import seen so far and is handed to each nested expansion.
			String tempImportLine = null;
			// Puts commas only between entries, so the output never has a trailing comma.
			boolean firstField = true;

			while ((line = bufferedReader.readLine()) != null) {

				if (line.contains("import")
						&& (line.contains(".bo.") || line.contains(".dto.") || line.contains(".vo.")
								|| line.contains(".entities.") || line.contains(".entity.")
								|| line.contains(".model."))) {
					tempImportLine = line;
				}

				// only non-static, non-final field declarations are turned into JSON entries
				if (!((line.contains("public ") || line.contains("protected ") || line.contains("private "))
						&& !(line.contains("static") || line.contains("final")) && line.contains(";"))) {
					continue;
				}

				// Assumes the shape "modifier Type name;". For "private Customer customer;" the
				// type is Customer and the name is customer; for "private String name = x;" the
				// name token has no semicolon.
				String variableType = line.trim().split(" ")[1];
				String tempVariableName = line.trim().split(" ")[2];
				String variableName = "";

				if (tempVariableName.contains(";")) {
					variableName = tempVariableName.replace(";", "");
				} else {
					variableName = tempVariableName;
				}

				if (!firstField) {
					jsonFileWriter.write(",");
				}
				firstField = false;
				jsonFileWriter.write("\"" + variableName + "\" : ");

				final String lcParamType = variableType.toLowerCase();
				// Simple types are matched by substring on the lowercased type, so types such as
				// List<Integer> or LocalDate also count as simple and get a placeholder.
				if (!(lcParamType.contains("byte") || lcParamType.contains("long") || lcParamType.contains("short")
						|| lcParamType.contains("int") || lcParamType.contains("char")
						|| lcParamType.contains("integer") || lcParamType.contains("character")
						|| lcParamType.contains("double") || lcParamType.contains("float")
						|| lcParamType.contains("string") || lcParamType.contains("boolean")
						|| lcParamType.contains("date"))) {

					// A nested model is looked up in the same directory as the current one:
					// "com/acme/dto/Order" with field type Customer gives "com/acme/dto/Customer".
					final String tempfilePath = filePath.substring(0, filePath.lastIndexOf(File.separator))
							+ File.separator + variableType;
					if (modelsInProgress.contains(tempfilePath)) {
						jsonFileWriter.write("null");
					} else {
						convertModelToJsonFile(tempImportLine, tempfilePath, projectFolderPath, projectFile, serviceFolder,
								jsonFileWriter, modelsInProgress);
					}

					// Emptied so that nothing further is written after the nested object.
					variableType = "";
				}

				// Quoting makes String placeholders JSON strings. Other simple types are written
				// as null.
				if (variableType.equals("String")) {
					variableType = "\"" + variableType + "\"";
				} else if (variableType.length() > 0) {
					variableType = "null";
				}

				jsonFileWriter.write(variableType);
				jsonFileWriter.newLine();
			}
			}
			// Removed after reading, so the same type appearing in sibling fields is expanded
			// again each time.
			modelsInProgress.remove(filePath);
		}

		jsonFileWriter.write("}");
	}

	/**
	 * Returns the first import whose text contains "." + type + ";", so "Order" matches "import
	 * com.acme.dto.Order;" but not "...OrderItem;". java.util imports are in the list too, so a
	 * type imported from there also matches; null means the type is not treated as a model.
	 */
	private String getModelLineImport(List<String> modelList, String returnFormat) {

		for (String importLine  : modelList) {

			final boolean isModelLineImport = importLine.contains("." + returnFormat + ";");
			if (isModelLineImport) {
				return importLine;
			}
		}

		return null;
	}

	/**
	 * The eight primitive names get "any" plus TestCaseUtil.formatCase of the name and "()". Every
	 * other type, including boxed ones such as Integer, gets any(Type.class) with any cast
	 * removed.
	 */
	private String getArgumentMatcher(String paramType) {
		if ("int".equals(paramType) || "short".equals(paramType) || "long".equals(paramType)
				|| "byte".equals(paramType) || "double".equals(paramType) || "boolean".equals(paramType)
				|| "char".equals(paramType) || "float".equals(paramType)) {
			return "any" + TestCaseUtil.formatCase(paramType) +"()";
		}
		return "any(" + TestCaseUtil.removeTypeCast(paramType.trim()) + ".class)";
	}
}
