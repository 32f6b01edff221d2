/*
 * Generates an xUnit test project for each service whose controller file exists: a C# test class
 * with one [Fact] per controller method, and a .csproj built from a template. generate walks the
 * services and, for each one, calls generateControllerUnitTestCase, then creates the test project
 * folder and hands the template to TestCaseCSProjFileWriter. The test class generator reads the
 * controller's private fields with identifyClassVars and turns them into Moq fields with
 * getClassLevelDeclaration. It builds the controller construction line with createController, so
 * both of those methods must derive mock names the same way. Each method logs the exceptions it
 * catches rather than rethrowing them.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.DotnetMethodFinder;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.DotNetUtil;
import com.valtavel.amaze.engine.core.util.MethodDetails;
import com.valtavel.amaze.engine.core.util.MethodParamDetail;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no instance state apart from the static logger; all generated text is built in local
 * StringBuilders and written once per controller.
 */
public class DotnetUnitTest {

	private static Logger logger = LogManager.getLogger(DotnetUnitTest.class);

	/**
	 * Services whose controller file is null or missing are skipped entirely. A single try wraps
	 * the whole loop, so an exception from one service also ends processing of every later service
	 * in the list.
	 */
	public synchronized void generate(List<ServiceDetails> serviceDetailsList, File projectFile,
			Map<String, String> sessionStore) {
		try {

			// Read from the session under the exact key "Target Stack" and passed unchanged to the
			// csproj writer.
			String targetStack = sessionStore.get("Target Stack");
			String destinationFile = "";
			// Output root is the working directory followed by the macro output folder derived
			// from the project file's name.
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			projectFolderPath = projectFolderPath + AmazeFileUtilRpt.getMacroOutputFolder(projectFile.getName());

			// Resolved against the process working directory, not the output folder; the same
			// template file is reused for every service.
			File sourceFile = new File("../lib/templates/dotnetTemplate/UnitTest.csproj");

			for (ServiceDetails serviceDetails : serviceDetailsList) {
				destinationFile = "";
				if (serviceDetails.getControllerFile() != null && serviceDetails.getControllerFile().exists()) {
					// Runs before the folder check below; it creates its own Controller subfolder
					// beneath the same unit-test folder.
					generateControllerUnitTestCase(serviceDetails, projectFolderPath);
					String unitTestFolder = serviceDetails.getServiceFolder() + ".API.UnitTests";
					// Example: service folder Orders gives <output>/Orders/Orders.API.UnitTests,
					// and the project file then becomes Orders.API.UnitTests.csproj inside that
					// folder.
					destinationFile = projectFolderPath + File.separator + serviceDetails.getServiceFolder()
							+ File.separator + unitTestFolder;

					if (!new File(destinationFile).exists()) {
						AmazeFileUtil.createDirectory(destinationFile);
					}

					destinationFile = destinationFile + File.separator + unitTestFolder + ".csproj";

					TestCaseCSProjFileWriter testCaseCSProjFileWriter = new TestCaseCSProjFileWriter();
					testCaseCSProjFileWriter.generateCsprojFile(serviceDetails, targetStack, destinationFile,
							sourceFile);

				}
			}

		} catch (Exception ex) {
			logger.error("Exception occured in generate() of DotnetUnitTest: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Writes the xUnit test class for the controller of the given service.
	 * 
	 * @param serviceDetails
	 * @param projectFolderPath
	 */
	private synchronized void generateControllerUnitTestCase(ServiceDetails serviceDetails, String projectFolderPath) {
		try {
			// Names of controller methods already emitted, used to detect overloads so later tests
			// get a distinct name.
			Set<String> methodNames = new HashSet<>();

			List<String> primitiveTypeList = Arrays.asList(AmazeCoreConstants.dotNetPrimitiveArray);
			List<MethodDetails> methodList = null;
			List<String> usingList = new ArrayList<>();
			String unitTestFolder = serviceDetails.getServiceFolder() + ".API.UnitTests" + File.separator + "Controller";

			// Final path is <output>/<svc>/<svc>.API.UnitTests/Controller, for example
			// .../Orders/Orders.API.UnitTests/Controller.
			unitTestFolder = projectFolderPath + File.separator + serviceDetails.getServiceFolder() + File.separator
					+ unitTestFolder;

			AmazeFileUtil.createDirectory(unitTestFolder);

			StringBuilder classVarSb = new StringBuilder();

			// identifyClassVars itself returns an empty list for a null or missing file, so this
			// call needs no guard of its own.
			List<String> varList = identifyClassVars(serviceDetails.getControllerFile());

			if (serviceDetails.getControllerFile() != null && serviceDetails.getControllerFile().exists()) {
				// usingList starts empty, and any using lines the method finder adds are appended
				// after the fixed ones below. If the controller file is missing, methodList stays
				// null and the class is written with no test methods.
				methodList = new DotnetMethodFinder().identifyControllerMethods(serviceDetails, usingList);
			}

			StringBuilder codeSb = new StringBuilder();
			codeSb.append("using Xunit;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using Moq;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using Microsoft.AspNetCore.Mvc;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using Microsoft.Extensions.Logging;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using System;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using System.Net;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using System.Net.Http;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using System.Text;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using System.Text.Json;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using System.Threading.Tasks;");
			codeSb.append(System.lineSeparator());

			codeSb.append("using " + serviceDetails.getServiceFolder() + ".API.Controller;");

			for (String usingStatement : usingList) {
				codeSb.append(System.lineSeparator());
				codeSb.append(usingStatement);
			}

			codeSb.append(System.lineSeparator());
			codeSb.append(System.lineSeparator());
			codeSb.append("namespace " + serviceDetails.getServiceFolder() + ".API.UnitTests");
			codeSb.append(System.lineSeparator());
			codeSb.append("{");

			codeSb.append(System.lineSeparator());
			// The class is named after the service class, while the output file at the end is
			// named after the controller.
			codeSb.append("\t public class  " + serviceDetails.getServiceClassName() + "ControllerTest");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t {");
			codeSb.append(System.lineSeparator());

			// Mock fields, and a constructor that creates them, are emitted only when the
			// controller declared two-word private fields.
			if (varList != null && !varList.isEmpty()) {
				classVarSb = getClassLevelDeclaration(varList, (serviceDetails.getServiceClassName() + "ControllerTest"));
				codeSb.append(classVarSb);
				codeSb.append(System.lineSeparator());
			}

			String controllerVariable = DotNetUtil.formatFirstLetterLowerCase(serviceDetails.getControllerName());

			String controllerInit = "";

			// controllerInit is built once and copied into the Act section of every test, so each
			// test creates its own controller. With dependencies it passes the mocks' Object
			// instances; otherwise it calls a parameterless constructor.
			if (varList != null && !varList.isEmpty()) {
				controllerInit = createController(varList, serviceDetails.getControllerName(),controllerVariable);
			} else {
				controllerInit = "var  " + controllerVariable + "= new " + serviceDetails.getControllerName() + "();";
			}

			if (methodList != null && !methodList.isEmpty()) {
				for (MethodDetails methodDetails : methodList) {

					codeSb.append("\t\t [Fact]");
					codeSb.append(System.lineSeparator());

					StringBuilder paramNameSb = new StringBuilder();
					paramNameSb.append("By");

					// Example: for GetItem() followed by GetItem(int id, string code), the first
					// becomes GetItemTest and the second GetItemByIdCodeTest. A later overload
					// without parameters gets GetItemByTest, and two overloads with the same
					// parameter names get the same test name.
					if (!methodNames.contains(methodDetails.getMethodName())) {
						codeSb.append("\t\t public async Task " + methodDetails.getMethodName() + "Test()");
					} else {

						// overloaded method: suffix the test name with the parameter names
						if (CollectionUtils.isNotEmpty(methodDetails.getParamDetails())) {
							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								paramNameSb.append(DotNetUtil.formatFirstLetterUpperCase(paramDetail.getParamVarName()));
							}
						}
						codeSb.append(
								"\t public async Task " + methodDetails.getMethodName() + paramNameSb + "Test()");
					}

					if (methodDetails.getParamDetails() != null && !methodDetails.getParamDetails().isEmpty()) {
						// Three argument shapes are handled: one parameter whose type,
						// lower-cased, is in the primitive list; only primitive parameters as
						// reported by MethodDetails; anything else, where each argument is created
						// with new T().
						if (methodDetails.getParamDetails().size() == 1
								&& primitiveTypeList
										.contains(methodDetails.getParamDetails().get(0).getParamType().toLowerCase())) {
							String paramType = methodDetails.getParamDetails().get(0).getParamType();
							String paramRefVariable = methodDetails.getParamDetails().get(0).getParamVarName();

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t {");

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t //Arrange");
							codeSb.append(System.lineSeparator());
							// bool gets false and DateTime gets DateTime.Now. Every other primitive
							// type is assigned the literal 1.
							if (paramType.equalsIgnoreCase("bool")) {
								codeSb.append("\t\t\t " + paramType + " " + paramRefVariable + "=false;");
							} else if (paramType.equalsIgnoreCase("datetime")) {
								codeSb.append("\t\t\t " + paramType + " " + paramRefVariable + "=DateTime.Now;");

							} else {
								codeSb.append("\t\t\t " + paramType + " " + paramRefVariable + "=1;");
							}

							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t //Act ");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t " + controllerInit);
							codeSb.append(System.lineSeparator());
							// The single variable is passed by name here, while the other branches
							// pass getCallParmVars from the method details.
							codeSb.append("\t\t\t var actionResult = " + controllerVariable + "." + methodDetails.getMethodName() + "("
									+ paramRefVariable + ");");

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t //Assert ");
							codeSb.append(System.lineSeparator());
							// Every test asserts a 200 status on the result cast to
							// OkObjectResult, whatever type the controller action returns.
							codeSb.append(
									"\t\t\t Assert.Equal((actionResult as OkObjectResult).StatusCode, (int)System.Net.HttpStatusCode.OK);");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t }");

							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());

						} else if (methodDetails.isContainsPrimParamsOnly()) {

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t {");

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t //Arrange");
							codeSb.append(System.lineSeparator());

							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								// Same default values as the single-parameter branch: a bool named
								// flag gives "bool flag=false;" and an int named id gives "int
								// id=1;".
								if(paramDetail.getParamType().equalsIgnoreCase("bool")) {
									codeSb.append("\t\t\t " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=false;");
								} else if(paramDetail.getParamType().equalsIgnoreCase("datetime")) {
									codeSb.append("\t\t\t " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=DateTime.Now;");
								}else {
								
									codeSb.append("\t\t\t " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=1;");
									}
								codeSb.append(System.lineSeparator());
							}

							codeSb.append("\t\t\t //Act ");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t " + controllerInit);
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t var actionResult = " + controllerVariable + "." + methodDetails.getMethodName() + "("
									+ methodDetails.getCallParmVars() + ");");

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t //Assert ");
							codeSb.append(System.lineSeparator());
							codeSb.append(
									"\t\t\t Assert.Equal((actionResult as OkObjectResult).StatusCode, (int)System.Net.HttpStatusCode.OK);");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t }");

							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());

						} else {

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t {");

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t //Arrange");
							codeSb.append(System.lineSeparator());
							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								// Example: a parameter of type OrderRequest named request gives
								// "OrderRequest request= new OrderRequest();".
								codeSb.append("\t\t\t " + paramDetail.getParamType() + " "
										+ paramDetail.getParamVarName() + "= new " + paramDetail.getParamType()
										+ "();");
								codeSb.append(System.lineSeparator());
							}

							codeSb.append("\t\t\t //Act ");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t " + controllerInit);
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t var actionResult = " + controllerVariable + "." + methodDetails.getMethodName() + "("
									+ methodDetails.getCallParmVars() + ");");

							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t\t //Assert ");
							codeSb.append(System.lineSeparator());
							codeSb.append(
									"\t\t\t Assert.Equal((actionResult as OkObjectResult).StatusCode, (int)System.Net.HttpStatusCode.OK);");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t }");

							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());
						}
					} else {
						// With no parameters the test has no Arrange section and calls the method
						// with empty parentheses.
						codeSb.append(System.lineSeparator());
						codeSb.append("\t\t {");

						codeSb.append(System.lineSeparator());
						codeSb.append("\t\t\t //Act ");
						codeSb.append(System.lineSeparator());
						codeSb.append("\t\t\t " + controllerInit);
						codeSb.append(System.lineSeparator());
						codeSb.append("\t\t\t var actionResult = " + controllerVariable + "." + methodDetails.getMethodName() + "();");

						codeSb.append(System.lineSeparator());
						codeSb.append("\t\t\t //Assert ");
						codeSb.append(System.lineSeparator());

						codeSb.append(
								"\t\t\t Assert.Equal((actionResult as OkObjectResult).StatusCode, (int)System.Net.HttpStatusCode.OK);");

						codeSb.append(System.lineSeparator());
						codeSb.append("\t\t }");

						codeSb.append(System.lineSeparator());
						codeSb.append(System.lineSeparator());
					}

					// Recorded after the test is emitted, so only the first occurrence of a name
					// keeps the plain form.
					methodNames.add(methodDetails.getMethodName());

				}
			}

			codeSb.append("\t }");

			codeSb.append(System.lineSeparator());
			codeSb.append("}");

			// Example: controller OrderController gives OrderControllerTest.cs in the Controller
			// folder. The writer is closed by try-with-resources after the whole text is written
			// in one call.
			File unitTestFile = new File(
					unitTestFolder + File.separator + serviceDetails.getControllerName() + "Test.cs");

			try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(unitTestFile)) {
				bufferedWriter.write(codeSb.toString());
			}

		} catch (Exception ex) {
			logger.error("Exception occured in generateControllerUnitTestCase() of DotnetUnitTest: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Builds initialisation and setter calls for the get/set properties of the wrapper file.
	 * 
	 * @param file
	 * @param serviceClassName
	 * @return
	 */
	private StringBuilder getWrapperAttributes(File file, String serviceClassName) {
		StringBuilder paramInit = new StringBuilder();
		// Scans the file line by line and treats any trimmed line containing both "get" and "set"
		// as an auto-property.
		try (BufferedReader bufferedReader = new ProgramReader().getReader(file)) {
			String line = "";
			String attribute = "";
			Map<String, String> resultMap = new HashMap<>();
			String wrapperVar = DotNetUtil.formatFirstLetterLowerCase(serviceClassName) + "Wrapper";
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					line = line.trim();
					if (line.contains("get") && line.contains("set")) {

						attribute = line.replace("private", "");
						// Keeps the text before the opening brace. A matching line with no brace
						// makes indexOf return -1, substring throws, and the catch below ends the
						// scan, returning the text built so far.
						attribute = attribute.substring(0, attribute.indexOf("{"));
						attribute = attribute.trim();

						String[] words = attribute.split(" ");
						// Only exactly two words, type and name, are used, so a line still
						// carrying a modifier such as public is skipped. Example: "private
						// Customer customer { get; set; }" becomes "Customer customer".
						if (words != null && words.length == 2) {
							resultMap.put(words[words.length - 2], words[words.length - 1]);

							String paramType = words[words.length - 2];
							String paramVar = words[words.length - 1];

							paramInit.append("\t\t\t " + paramType + " " + paramVar + " =new " + paramType + "();");
							paramInit.append(System.lineSeparator());

							// For that example with service class Order, this emits "Customer
							// customer =new Customer();" followed by
							// "orderWrapper.setCustomer(customer);".
							paramInit.append("\t\t\t " + wrapperVar + ".set"
									+ DotNetUtil.formatFirstLetterUpperCase(paramVar) + "(" + paramVar + ");");
							paramInit.append(System.lineSeparator());

						}
					}
				}

			}
		} catch (Exception ex) {
			logger.error("Exception occured in getWrapperAttributes() of DotnetUnitTest: " + FunctionalUtils.getExceptionStackTrace(ex));
		}

		return paramInit;
	}

	/**
	 * Collects the types of the two-word private fields of the given file.
	 * 
	 * @param file
	 * @return
	 */
	private List<String> identifyClassVars(File file) {
		List<String> varList = new ArrayList<>();
		if (file != null && file.exists()) {
			try (BufferedReader bufferedReader = new ProgramReader().getReader(file)) {
				String line = "";
				if (bufferedReader != null) {
					while ((line = bufferedReader.readLine()) != null) {
						line = line.trim();

						// Only trimmed lines that contain private and end in a semicolon are
						// considered.
						if (line.contains("private") && line.endsWith(";")) {
							// The replace calls remove these words wherever they appear in the
							// line, not just as leading modifiers.
							line = line.replace("private", "").replace("readonly", "").trim();
							String[] words = line.split(" ");
							// Exactly a type and a name must remain: "private readonly
							// IOrderService _orderService;" yields IOrderService, while "private
							// int count = 0;" has four words and is skipped.
							if (words.length == 2) {
								// Only the type is kept, in file order and with duplicates
								// retained. That order fixes the order of the mock fields and of
								// the constructor arguments.
								varList.add(words[0]);
							}
						}
					}
				}
			} catch (Exception ex) {
				logger.error("Exception occured in identifyClassVars() of DotnetUnitTest: " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			return varList;
		}
		return varList;
	}

	/**
	 * Builds the mock field declarations and the test class constructor that creates them.
	 * 
	 * @param vars
	 * @param className
	 * @return
	 */
	private StringBuilder getClassLevelDeclaration(List<String> vars, String className) {

		StringBuilder sb = new StringBuilder();
		String str = "";
		StringBuilder consSb = new StringBuilder();

		try {

			// The constructor text is collected separately and appended after all field
			// declarations, so the fields come first in the class.
			consSb.append("\t\t public " + className + "()");
			consSb.append(System.lineSeparator());
			consSb.append("\t\t {");
			consSb.append(System.lineSeparator());

			for (String variable : vars) {
				str = variable;

				// Mock name rule, shared with createController: drop a leading I, lower-case the
				// first letter, wrap in _ and Mock, then remove angle brackets. IOrderService
				// gives _orderServiceMock and ILogger<OrderController> gives
				// _loggerOrderControllerMock. Only the first character is checked, so Inventory
				// gives _nventoryMock.
				if (str.startsWith("I")) {
					str = str.substring(1);
					str = DotNetUtil.formatFirstLetterLowerCase(str);
				}

				str = "_" + str + "Mock";

				str = str.replace("<", "").replace(">", "");

				sb.append("\t\t private readonly Mock<" + variable + "> " + str + ";");
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());

				consSb.append("\t\t " + str + "= new Mock<" + variable + ">();");
				consSb.append(System.lineSeparator());

			}

		} catch (Exception ex) {
			logger.error("Exception occured in getClassLevelDeclaration() of DotnetUnitTest: " + FunctionalUtils.getExceptionStackTrace(ex));
		}

		// Appended outside the try, so the constructor is closed even when the loop fails part
		// way.
		consSb.append("\t\t }");
		consSb.append(System.lineSeparator());

		sb.append(consSb);

		return sb;
	}

	/**
	 * Builds one statement that creates the controller from the mocks, for example "var
	 * orderController = new
	 * OrderController(_orderServiceMock.Object,_loggerOrderControllerMock.Object);". The name
	 * derivation must match getClassLevelDeclaration, or the generated test refers to fields that
	 * were never declared.
	 */
	private String createController(List<String> vars, String controllerName, String controllerVar) {
		
		 StringBuilder sb = new StringBuilder();
		 String str = "";
		 
		 try {
			 
			 sb.append("var " + controllerVar + " = new " + controllerName + "(");
			 
			 for (String variable : vars) {
					str = variable;

					if (str.startsWith("I")) {
						str = str.substring(1);
						str = DotNetUtil.formatFirstLetterLowerCase(str);
					}

					str = "_" + str + "Mock";

					str = str.replace("<", "").replace(">", "");

				sb.append(str+".Object,");
			 }
		 }catch(Exception ex) {
			 logger.error("Exception occured in createController() of DotnetUnitTest: " + FunctionalUtils.getExceptionStackTrace(ex));
		 }
		 String result = sb.toString();
		 // Drops the comma after the last argument. With an empty list there is no comma, and the
		 // result is a constructor call with no arguments.
		 if(result.endsWith(",")) {
			 result = result.substring(0, result.lastIndexOf(","));
		 }
		 result = result + ");"; 
		return result;
	} 
}
