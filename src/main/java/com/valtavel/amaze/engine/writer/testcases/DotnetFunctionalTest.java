/*
 * Generates an xUnit functional-test project for each .NET service whose controller file exists,
 * under the macro output folder. Each project gets a controller test class, a FunctionalApiTest
 * base class filled in from a template, and a .csproj built from a template. generate runs these
 * steps per service: generateFunctionalTestCase first creates
 * <ServiceFolder>/<ServiceFolder>.API.FunctionalTests/Controller and writes one [Fact] per action
 * found by DotnetMethodFinder; generateFunctionalApiTestClass then writes the base class; the
 * project file comes last. The target stack picks Program (.NET 6.0 or 8.0) or Startup, and both
 * generators apply the same rule so the test class and its base agree. Failures are logged, not
 * rethrown.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.DotnetMethodFinder;
import com.valtavel.amaze.engine.core.DotnetRestClientGenerator;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotnetFunctionalTest {

	private static Logger logger = LogManager.getLogger(DotnetFunctionalTest.class);

	/**
	 * Reads the stack from the session entry "Target Stack"; a null value leads the generators to
	 * the Startup variant. Services with a null or non-existent controller file are skipped.
	 * Exceptions inside the two generator calls are caught and logged there, so the loop goes on.
	 * An exception raised here, for example while creating the directory or writing the csproj,
	 * ends the loop and leaves later services unprocessed. The synchronized private generators
	 * re-enter the instance lock that this method already holds.
	 */
	public synchronized void generate(List<ServiceDetails> serviceDetailsList, File projectFile,Map<String, String> sessionStore) {
		try {
			String targetStack = sessionStore.get("Target Stack");
			// The output root is the working directory concatenated directly, with no separator
			// added here, with the macro output folder for the project file's name; every
			// generated path hangs off this root.
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			projectFolderPath = projectFolderPath + AmazeFileUtilRpt.getMacroOutputFolder(projectFile.getName());
			// The template path is relative, so it resolves against the JVM working directory. One
			// File is shared by every service's csproj.
			File sourceFile = new File("../lib/templates/dotnetTemplate/FunctionalTest.csproj");
			for (ServiceDetails serviceDetails : serviceDetailsList) {
				// Created fresh per service. It first holds the test project folder path, then is
				// extended to the .csproj path inside that folder.
				StringBuilder destinationFile = new StringBuilder();
				if (serviceDetails.getControllerFile() != null && serviceDetails.getControllerFile().exists()) {
					// Order matters: the test case generator creates the Controller subfolder
					// inside the test project folder before the base class is written into that
					// folder.
					generateFunctionalTestCase(serviceDetails, targetStack, projectFolderPath);
					generateFunctionalApiTestClass(serviceDetails, targetStack, projectFolderPath);
					String funcTestFolder = serviceDetails.getServiceFolder() + ".API.FunctionalTests";
					destinationFile.append(projectFolderPath);
					// With ServiceFolder Orders this yields
					// <root>/Orders/Orders.API.FunctionalTests, the same folder both generators
					// write into.
					destinationFile.append(File.separator + serviceDetails.getServiceFolder() + File.separator
							+ funcTestFolder);
					if (!new File(destinationFile.toString()).exists()) {
						AmazeFileUtil.createDirectory(destinationFile.toString());
					}
					// The project file is named after its folder, e.g.
					// Orders.API.FunctionalTests/Orders.API.FunctionalTests.csproj.
					destinationFile.append(File.separator + funcTestFolder + ".csproj");
					new TestCaseCSProjFileWriter().generateCsprojFile(serviceDetails, targetStack,
							destinationFile.toString(), sourceFile);
				}
			}
		} catch (Exception ex) {
			logger.error("Exception occured in generate() of DotnetFunctionalTest: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Reads the FunctionalApiTest.cs template line by line into one string, ending every line with
	 * the platform separator. It then replaces every $$namespace$$ with
	 * <ServiceFolder>.API.FunctionalTests. Every $$Program$$ becomes Program for .NET 6.0 or 8.0
	 * (case-insensitive) and Startup for any other or null stack. The result is written to
	 * FunctionalApiTest.cs in the test project folder. Errors are only logged, and the caller
	 * continues with the next step.
	 */
	private synchronized void generateFunctionalApiTestClass(ServiceDetails serviceDetails, String targetStack,
			String projectFolderPath) {
		File sourceFile = new File("../lib/templates/dotnetTemplate/FunctionalApiTest.cs");
		String line = null;
		String sourceContent = "";
		String funcTestFolder = serviceDetails.getServiceFolder() + ".API.FunctionalTests";
		funcTestFolder = projectFolderPath + File.separator + serviceDetails.getServiceFolder() + File.separator
				+ funcTestFolder;
		String targetFileLocation = funcTestFolder + File.separator + "FunctionalApiTest.cs";
		try (BufferedReader reader = new ProgramReader().getReader(sourceFile);
				BufferedWriter reportGen = new ProgramWriter().genTemp(targetFileLocation)) {
			while ((line = reader.readLine()) != null) {
				sourceContent = sourceContent + line + System.lineSeparator();
			}
			sourceContent = sourceContent.replace("$$namespace$$",
					serviceDetails.getServiceFolder() + ".API.FunctionalTests");
			// This is the same stack rule the generated test class uses, so the base class and the
			// derived test's WebApplicationFactory type argument name the same entry class.
			if (".NET 6.0".equalsIgnoreCase(targetStack)
					|| ".NET 8.0".equalsIgnoreCase(targetStack)) {
				sourceContent = sourceContent.replace("$$Program$$", "Program");
			} else {
				sourceContent = sourceContent.replace("$$Program$$", "Startup");
			}
			reportGen.write(sourceContent);
		} catch (Exception ex) {
			logger.error("Exception occured in generateFunctionalApiTestClass() of DotnetFunctionalTest: "+FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Builds the whole C# source in memory and writes it only at the end. Any exception while
	 * generating, such as a parameter with a null type, therefore leaves no file and is only
	 * logged. The source has the fixed usings plus those collected by DotnetMethodFinder, then a
	 * class <ServiceClassName>ControllerTest deriving from FunctionalApiTest with an injected
	 * WebApplicationFactory. One async [Fact] follows per controller method, in the finder's
	 * order.
	 */
	private synchronized void generateFunctionalTestCase(ServiceDetails serviceDetails, String targetStack,
			String projectFolderPath) {
		try {
			// Holds the method names already emitted, so that later overloads receive distinct
			// test names.
			Set<String> methodNames = new HashSet<>();
			List<MethodDetails> methodList = null;
			List<String> usingList = new ArrayList<>();
			String className = serviceDetails.getServiceClassName() + "ControllerTest";
			String funcTestFolder = serviceDetails.getServiceFolder() + ".API.FunctionalTests" + File.separator
					+ "Controller";
			funcTestFolder = projectFolderPath + File.separator + serviceDetails.getServiceFolder() + File.separator
					+ funcTestFolder;
			AmazeFileUtil.createDirectory(funcTestFolder);
			// Without an existing controller file, methodList stays null and the generated class
			// contains only its constructor.
			if (serviceDetails.getControllerFile() != null && serviceDetails.getControllerFile().exists()) {
				// The finder also fills usingList, so it must run before the using block below is
				// written.
				methodList = new DotnetMethodFinder().identifyControllerMethods(serviceDetails, usingList);
			}
			StringBuilder codeSb = new StringBuilder();
			codeSb.append("using Xunit;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using Microsoft.AspNetCore.Builder;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using Microsoft.AspNetCore.Hosting;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using Microsoft.AspNetCore.Http;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using Microsoft.AspNetCore.TestHost;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using Microsoft.AspNetCore.Mvc.Testing;");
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
			// Each collected entry is appended verbatim on its own line, so entries must already
			// be complete using statements ending in semicolons.
			for (String usingStatement : usingList) {
				codeSb.append(System.lineSeparator());
				codeSb.append(usingStatement);
			}
			codeSb.append(System.lineSeparator());
			codeSb.append(System.lineSeparator());
			codeSb.append("namespace " + serviceDetails.getServiceFolder() + ".API.FunctionalTests.Controller");
			codeSb.append(System.lineSeparator());
			codeSb.append("{");
			codeSb.append(System.lineSeparator());
			codeSb.append("public class  " + className + " : FunctionalApiTest");
			codeSb.append(System.lineSeparator());
			codeSb.append("{");
			codeSb.append(System.lineSeparator());
			// The WebApplicationFactory type argument is Program for .NET 6.0 or 8.0
			// (case-insensitive) and Startup otherwise, including a null stack.
			if (".NET 6.0".equalsIgnoreCase(targetStack)
					|| ".NET 8.0".equalsIgnoreCase(targetStack)) {
				codeSb.append("\t public WebApplicationFactory<Program> _factory;");
				codeSb.append(System.lineSeparator());
				codeSb.append("\t public " + className + "(WebApplicationFactory<Program> factory)");
			} else {
				codeSb.append("\t public WebApplicationFactory<Startup> _factory;");
				codeSb.append(System.lineSeparator());
				codeSb.append("\t public " + className + "(WebApplicationFactory<Startup> factory)");
			}
			codeSb.append(System.lineSeparator());
			codeSb.append("\t {");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t _factory = factory;");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t }");
			codeSb.append(System.lineSeparator());
			if (methodList != null && !methodList.isEmpty()) {
				for (MethodDetails methodDetails : methodList) {
					codeSb.append(System.lineSeparator());
					String uriName = "";
					StringBuilder paramNameSb = new StringBuilder();
					paramNameSb.append("By");
					codeSb.append("\t [Fact]");
					codeSb.append(System.lineSeparator());
					// The first method with a name keeps it plain. Later ones get By plus each
					// parameter name passed through DotNetUtil.formatFirstLetterUpperCase.
					// Example: GetOrder() then GetOrder(int id), with id formatted as Id, give
					// GetOrderTest and GetOrderByIdTest. A later overload with a null or empty
					// parameter list gets only the suffix By.
					if (!methodNames.contains(methodDetails.getMethodName())) {
						codeSb.append("\t public async Task " + methodDetails.getMethodName() + "Test()");
					} else {
						if (CollectionUtils.isNotEmpty(methodDetails.getParamDetails())) {
							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								paramNameSb.append(
										DotNetUtil.formatFirstLetterUpperCase(paramDetail.getParamVarName()));
							}
						}
						codeSb.append("\t public async Task " + methodDetails.getMethodName() + paramNameSb
								+ "Test()");
					}
					codeSb.append(System.lineSeparator());
					codeSb.append("\t {");
					codeSb.append(System.lineSeparator());
					// the generated URI literal always carries its own closing quote
					if (methodDetails.getRouteVariable() != null) {
						// The controller's route: with OrderController and method GetAll and no
						// route, the else branch gives /Order/GetAll", emitted as
						// GetAsync("/Order/GetAll");.
						uriName = "/" + serviceDetails.getControllerName().replace("Controller", "")
								+ "/" + DotnetRestClientGenerator.getUri(methodDetails.getRouteVariable());
					} else {
						uriName = "/" + serviceDetails.getControllerName().replace("Controller", "")
								+ "/" + methodDetails.getMethodName() + "\"";
					}
					// A null parameter list emits no statements, leaving the test body empty. An
					// empty list calls the action with no arguments. Primitive-only parameters get
					// default declarations first. Otherwise the parameters are sent as a JSON
					// body.
					if (methodDetails.getParamDetails() != null) {
						if (methodDetails.getParamDetails().isEmpty()) {
							codeSb.append("\t\t //Arrange");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t _client = _factory.CreateClient();");
							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Act");
							codeSb.append(System.lineSeparator());
							// callWithoutBody adds the opening quote; uriName supplies the path
							// and the closing quote.
							codeSb.append("\t\t " + callWithoutBody(methodDetails.getHttpVerb(), uriName));
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t response.EnsureSuccessStatusCode();");
							codeSb.append(System.lineSeparator());
							// This emits resultList only for List return types; otherwise it adds
							// nothing, and the following separator leaves a blank line.
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Assert");
							codeSb.append(System.lineSeparator());
							// This guard matches the one in prepareResponseCode, so resultList is
							// declared whenever this assertion refers to it.
							if (methodDetails.getReturnType() != null && methodDetails.getReturnType().startsWith("List")) {
								codeSb.append("\t\t Assert.True(resultList.Count > 0);");
								codeSb.append(System.lineSeparator());
							}
							codeSb.append("\t\t Assert.Equal(HttpStatusCode.OK, response.StatusCode);");
							codeSb.append(System.lineSeparator());
							codeSb.append(
									"\t\t Assert.Equal(\"application/json; charset=utf-8\",response.Content.Headers.ContentType.ToString());");
							codeSb.append(System.lineSeparator());
						} else if (methodDetails.getParamDetails().size() == 1
								&& methodDetails.isContainsPrimParamsOnly()) {
							// Reached only with exactly one parameter while
							// isContainsPrimParamsOnly is true.
							String paramType = methodDetails.getParamDetails().get(0)
									.getParamType();
							String paramRefVariable = methodDetails.getParamDetails().get(0)
									.getParamVarName();
							codeSb.append("\t\t //Arrange");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t _client = _factory.CreateClient();");
							codeSb.append(System.lineSeparator());
							// bool parameters start as false and DateTime as DateTime.Now; every
							// other primitive type starts as the literal 1.
							if (paramType.equalsIgnoreCase("bool")) {
								codeSb.append("\t\t " + paramType + " " + paramRefVariable + "= false;");
							} else if (paramType.equalsIgnoreCase("datetime")) {
								codeSb.append("\t\t " + paramType + " " + paramRefVariable + "= DateTime.Now;");
							} else {
								codeSb.append("\t\t " + paramType + " " + paramRefVariable + "= 1;");
							}
							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Act");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t " + callWithoutBody(methodDetails.getHttpVerb(), uriName));
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t response.EnsureSuccessStatusCode();");
							codeSb.append(System.lineSeparator());
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Assert");
							codeSb.append(System.lineSeparator());
							if (methodDetails.getReturnType() != null && methodDetails.getReturnType().startsWith("List")) {
								codeSb.append("\t\t Assert.True(resultList.Count > 0);");
								codeSb.append(System.lineSeparator());
							}
							codeSb.append("\t\t Assert.Equal(HttpStatusCode.OK, response.StatusCode);");
							codeSb.append(System.lineSeparator());
							codeSb.append(
									"\t\t Assert.Equal(\"application/json; charset=utf-8\",response.Content.Headers.ContentType.ToString());");
							codeSb.append(System.lineSeparator());

						} else if (methodDetails.getParamDetails().size() > 1
								&& methodDetails.isContainsPrimParamsOnly()) {
							codeSb.append("\t\t //Arrange");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t _client = _factory.CreateClient();");
							codeSb.append(System.lineSeparator());
							// Each parameter gets its own declaration with the same defaults as
							// the single-parameter case, but with no space before the value, e.g.
							// int id=1; and bool active=false;.
							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								if (paramDetail.getParamType().equalsIgnoreCase("bool")) {
									codeSb.append("\t\t " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=false;");
								} else if (paramDetail.getParamType().equalsIgnoreCase("datetime")) {
									codeSb.append("\t\t " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=DateTime.Now;");
								} else {
									codeSb.append("\t\t " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=1;");
								}
								codeSb.append(System.lineSeparator());
							}
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Act");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t " + callWithoutBody(methodDetails.getHttpVerb(), uriName));
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t response.EnsureSuccessStatusCode();");
							codeSb.append(System.lineSeparator());
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Assert");
							codeSb.append(System.lineSeparator());
							if (methodDetails.getReturnType() != null && methodDetails.getReturnType().startsWith("List")) {
								codeSb.append("\t\t Assert.True(resultList.Count > 0);");
								codeSb.append(System.lineSeparator());
							}
							codeSb.append("\t\t Assert.Equal(HttpStatusCode.OK, response.StatusCode);");
							codeSb.append(System.lineSeparator());
							codeSb.append(
									"\t\t Assert.Equal(\"application/json; charset=utf-8\",response.Content.Headers.ContentType.ToString());");
							codeSb.append(System.lineSeparator());
						} else {
							codeSb.append("\t\t //Arrange");
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t _client = _factory.CreateClient();");
							codeSb.append(System.lineSeparator());
							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								codeSb.append("\t\t " + paramDetail.getParamType() + " "
										+ paramDetail.getParamVarName() + "= new "
										+ paramDetail.getParamType() + "();");
								codeSb.append(System.lineSeparator());
							}
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Act");
							codeSb.append(System.lineSeparator());
							// getCallParmVars is inserted verbatim as the argument to
							// JsonSerializer.Serialize. The resulting JSON is sent as UTF-8
							// application/json content.
							codeSb.append("\t\t var content = new StringContent(JsonSerializer.Serialize("
									+ methodDetails.getCallParmVars() + "), UTF8Encoding.UTF8, \"application/json\");");
							codeSb.append(System.lineSeparator());
							// HttpClient.DeleteAsync takes no content, so a DELETE with a body
							// goes through SendAsync with an HttpRequestMessage. HttpPut uses
							// PutAsync, and every other verb, HttpGet included, falls through to
							// PostAsync.
							if ("HttpDelete".equalsIgnoreCase(methodDetails.getHttpVerb())) {
								codeSb.
										append("\t\t var response = await _client.SendAsync(new HttpRequestMessage(HttpMethod.Delete, " + "\"" + uriName
												+ ") { Content = content });");
							} else if ("HttpPut".equalsIgnoreCase(methodDetails.getHttpVerb())) {
								codeSb.
										append("\t\t var response = await _client.PutAsync(" + "\"" + uriName
												+ ",content);");
							} else {
								codeSb.
										append("\t\t var response = await _client.PostAsync(" + "\"" + uriName
												+ ",content);");
							}
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t response.EnsureSuccessStatusCode();");
							codeSb.append(System.lineSeparator());
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("\t\t //Assert");
							codeSb.append(System.lineSeparator());
							if (methodDetails.getReturnType() != null && methodDetails.getReturnType().startsWith("List")) {
								codeSb.append("\t\t Assert.True(resultList.Count > 0);");
								codeSb.append(System.lineSeparator());
							}
							codeSb.append("\t\t Assert.Equal(HttpStatusCode.OK, response.StatusCode);");
							codeSb.append(System.lineSeparator());
							codeSb.append(
									"\t\t Assert.Equal(\"application/json; charset=utf-8\",response.Content.Headers.ContentType.ToString());");
							codeSb.append(System.lineSeparator());
						}
					}
					codeSb.append("\t }");
					codeSb.append(System.lineSeparator());
					// Recorded only after the method is emitted, so only later methods sharing
					// this name receive the By suffix.
					methodNames.add(methodDetails.getMethodName());
				}
			}
			codeSb.append(System.lineSeparator());
			codeSb.append("}");
			codeSb.append(System.lineSeparator());
			codeSb.append("}");
			// The file name comes from the controller name (OrderController gives
			// OrderControllerTest.cs), while the class name comes from the service class name. The
			// two match only when ControllerName equals ServiceClassName plus Controller.
			File funcTestFile = new File(
					funcTestFolder + File.separator + serviceDetails.getControllerName() + "Test.cs");
			try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(funcTestFile);) {
				bufferedWriter.write(codeSb.toString());
			}
		} catch (Exception ex) {
			logger.error("Exception occured in generateFunctionalTestCase() of DotnetFunctionalTest: "+FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	@SuppressWarnings("unused")
	private StringBuffer getWrapperAttributes(File file, String serviceClassName) {
		StringBuffer paramInit = new StringBuffer();
		try (BufferedReader bufferedReader = new ProgramReader().getReader(file);) {
			String line = "";
			String attribute = "";
			Map<String, String> resultMap = new HashMap<>();
			String wrapperVar = DotNetUtil.formatFirstLetterLowerCase(serviceClassName) + "Wrapper";
			String[] words;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					line = line.trim();
					if (line.contains("get") && line.contains("set")) {
						attribute = line.replace("private", "");
						attribute = attribute.substring(0,
								attribute.indexOf("{"));
						attribute = attribute.trim();
						words = attribute.split(" ");
						if (words != null && words.length == 2) {
							resultMap.put(words[words.length - 2],
									words[words.length - 1]);
							String paramType = words[words.length - 2];
							String paramVar = words[words.length - 1];

							paramInit.append("\t\t " + paramType + " " + paramVar
									+ " =new " + paramType + "();");
							paramInit.append(System.lineSeparator());
							paramInit.append("\t\t " + wrapperVar + ".set"
									+ DotNetUtil.formatFirstLetterUpperCase(paramVar)
									+ "(" + paramVar + ");");
							paramInit.append(System.lineSeparator());
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("Exception occured in getWrapperAttributes() of DotnetFunctionalTest: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
		return paramInit;
	}

	/**
	 * Returns an empty builder unless the return type starts with List. In that case it emits C#
	 * that reads the response body as a string and deserializes it, with case-insensitive property
	 * names, into resultList of that same type. Example: List<Order> gives List<Order> resultList
	 * = JsonSerializer.Deserialize<List<Order>>(result, ...).
	 */
	private StringBuilder prepareResponseCode(MethodDetails methodDetails) {
		StringBuilder codeSb = new StringBuilder();
		if (methodDetails.getReturnType() != null && methodDetails.getReturnType().startsWith("List")) {
			codeSb.append("\t\t var result = await response.Content.ReadAsStringAsync();");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t " + methodDetails.getReturnType() + " resultList = JsonSerializer.Deserialize<"
					+ methodDetails.getReturnType() + ">(result, new JsonSerializerOptions");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t  {");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t\t   PropertyNameCaseInsensitive = true");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t });");
		}
		return codeSb;
	}

	/**
	 * The call of an action without a request body, by its HTTP verb; PUT and POST send a null
	 * body, any other verb is a GET.
	 */
	static String callWithoutBody(String httpVerb, String uriName) {
		// Only the opening quote is added here; uriName must end with the closing quote.
		// HttpDelete maps to DeleteAsync, HttpPut and HttpPost send a null body, and any other
		// verb, null included, yields GetAsync. Example: HttpGet with /Order/GetAll" gives var
		// response = await _client.GetAsync("/Order/GetAll");.
		if ("HttpDelete".equalsIgnoreCase(httpVerb)) {
			return "var response = await _client.DeleteAsync(\"" + uriName + ");";
		} else if ("HttpPut".equalsIgnoreCase(httpVerb)) {
			return "var response = await _client.PutAsync(\"" + uriName + ", null);";
		} else if ("HttpPost".equalsIgnoreCase(httpVerb)) {
			return "var response = await _client.PostAsync(\"" + uriName + ", null);";
		}
		return "var response = await _client.GetAsync(\"" + uriName + ");";
	}
}
