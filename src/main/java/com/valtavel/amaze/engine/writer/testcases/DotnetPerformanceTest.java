/*
 * Generates an xUnit performance test project for each service whose controller file exists,
 * writing C# source as plain text under the macro output folder of the given project. For every
 * such service, generate first writes a controller test class that fires many concurrent HTTP
 * calls per controller method and asserts the total time stays under a limit. It then fills the
 * PerformanceApiTest base-class template and writes the .csproj from a template. All three outputs
 * share the path pattern <output>/<ServiceFolder>/<ServiceFolder>.API.PerformanceTests, so they
 * land in one project folder. The target stack string decides whether generated code hosts the app
 * through Program (.NET 6.0 or 8.0) or Startup, and errors are logged rather than thrown.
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

/**
 * Holds no state apart from the shared logger. The synchronized methods serialize calls on one
 * instance, and Java monitors are reentrant, so the private generators entered from generate while
 * its lock is held run without blocking.
 */
public class DotnetPerformanceTest {
	private static Logger logger = LogManager.getLogger(DotnetPerformanceTest.class);

	/**
	 * Drives the whole generation for a list of services. sessionStore should hold the "Target
	 * Stack" entry that the later steps compare against ".NET 6.0" and ".NET 8.0"; a missing entry
	 * yields null, which falls into the Startup branches. An exception thrown directly here, for
	 * example from directory creation or the csproj writer, ends the loop, so services after the
	 * failing one are not generated. The two private steps catch their own errors and let the loop
	 * go on.
	 */
	public synchronized void generate(List<ServiceDetails> serviceDetailsList, File projectFile,
			Map<String, String> sessionStore) {
		try {
			String targetStack = sessionStore.get("Target Stack");
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// The output root is the working directory followed by the macro output folder derived
			// from the project file's name; every path built below sits under it.
			projectFolderPath = projectFolderPath + AmazeFileUtilRpt.getMacroOutputFolder(projectFile.getName());
			// get the source PerformanceTest.csproj template
			File sourceFile = new File("../lib/templates/dotnetTemplate/PerformanceTest.csproj");

			// A service whose controller file is null or missing is skipped entirely, and no
			// folder or file is produced for it.
			for (ServiceDetails serviceDetails : serviceDetailsList) {

				// Created fresh for each service, so one service's path never carries over into
				// the next.
				StringBuilder destinationFile = new StringBuilder();

				if (serviceDetails.getControllerFile() != null && serviceDetails.getControllerFile().exists()) {
					// generate a PerformanceTest
					generatePerformanceTestCase(serviceDetails, targetStack, projectFolderPath);
					// create a PerformanceApiTest class
					generatePerformanceApiTestClass(serviceDetails, targetStack, projectFolderPath);
					// below code to generate the PerformanceTests .csproj file
					String performTestFolder = serviceDetails.getServiceFolder() + ".API" + ".PerformanceTests";
					// Example: with service folder Orders the directory becomes
					// <root>/Orders/Orders.API.PerformanceTests, and the suffix appended further
					// down turns it into
					// .../Orders.API.PerformanceTests/Orders.API.PerformanceTests.csproj.
					destinationFile.append(projectFolderPath);
					destinationFile.append(
							File.separator + serviceDetails.getServiceFolder() + File.separator + performTestFolder);
					// The directory call is made only when the folder is absent, so reruns over an
					// existing output skip it.
					if (!new File(destinationFile.toString()).exists()) {
						AmazeFileUtil.createDirectory(destinationFile.toString());

					}
					// The same builder now changes from the directory path into the file path,
					// which is why the existence check above has to run first.
					destinationFile.append(File.separator + performTestFolder + ".csproj");

					// The template File was built from a relative path, so it resolves against the
					// process working directory; starting the program from another directory would
					// leave the template unfound.
					new TestCaseCSProjFileWriter().generateCsprojFile(serviceDetails, targetStack,
							destinationFile.toString(), sourceFile);

				}

			}
		} catch (Exception ex) {
			// Failures are reported only through the log, and the method returns normally either
			// way.
			logger.error("Exception occured in generate() of DotnetPerformanceTest: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Fills the PerformanceApiTest.cs template into the service's performance test folder. The
	 * template is read line by line and rejoined with the platform line separator, so output line
	 * endings follow the running OS. Every $$namespace$$ becomes
	 * <ServiceFolder>.API.PerformanceTests, and every $$Program$$ becomes Program for .NET 6.0 or
	 * 8.0 and Startup otherwise. This matches the WebApplicationFactory type chosen in the
	 * generated controller test, so the base class and its subclass agree.
	 */
	private synchronized void generatePerformanceApiTestClass(ServiceDetails serviceDetails, String targetStack,
			String projectFolderPath) {
		File sourceFile = new File("../lib/templates/dotnetTemplate/PerformanceApiTest.cs");
		String line = null;
		String sourceContent = "";
		String performTestFolder = serviceDetails.getServiceFolder() + ".API" + ".PerformanceTests";
		performTestFolder = projectFolderPath + File.separator + serviceDetails.getServiceFolder() + File.separator
				+ performTestFolder;
		String targetFileLocation = performTestFolder + File.separator + "PerformanceApiTest.cs";

		// Both streams are closed by try-with-resources even when reading fails, and the edited
		// text goes out in a single write after the whole template has been read.
		try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
				BufferedWriter reportGen = new ProgramWriter().genTemp(targetFileLocation)) {
			while ((line = bufferedReader.readLine()) != null) {
				sourceContent += line + System.lineSeparator();
			}
			sourceContent = sourceContent.replace("$$namespace$$",
					serviceDetails.getServiceFolder() + ".API.PerformanceTests");
			// The stack check ignores case, so ".net 8.0" also selects Program; a null stack
			// selects Startup.
			if (".NET 6.0".equalsIgnoreCase(targetStack) || ".NET 8.0".equalsIgnoreCase(targetStack)) {
				sourceContent = sourceContent.replace("$$Program$$", "Program");
			} else {
				sourceContent = sourceContent.replace("$$Program$$", "Startup");
			}
			reportGen.write(sourceContent);

		} catch (Exception ex) {
			// Errors, including an unreadable template, are logged and swallowed, so generate
			// still goes on to the csproj step.
			logger.error("Exception occured in generateFunctionalApiTestClass() of DotnetFunctionalTest: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Writes <ControllerName>Test.cs into <ServiceFolder>.API.PerformanceTests/Controller. It
	 * gathers controller methods and extra using lines through DotnetMethodFinder. It then emits a
	 * namespace, a class <ServiceClassName>ControllerTest that derives from PerformanceApiTest and
	 * takes a WebApplicationFactory in its constructor, and one [Fact] per method. The file name
	 * comes from the controller name while the class name comes from the service class name, so
	 * the two can differ.
	 */
	private synchronized void generatePerformanceTestCase(ServiceDetails serviceDetails, String targetStack,
			String projectFolderPath) {
		try {
			// names already used, so overloaded methods get distinct test names
			Set<String> methodNames = new HashSet<>();
			// Stays null when the controller file is absent, and the class is then written with
			// its constructor and no tests.
			List<MethodDetails> methodList = null;
			// Filled as a side effect of identifyControllerMethods. Each entry is appended
			// verbatim on its own line, so it has to be a complete using statement including its
			// semicolon.
			List<String> usingList = new ArrayList<>();
			String className = serviceDetails.getServiceClassName() + "ControllerTest";
			String performanceTestFolder = serviceDetails.getServiceFolder() + ".API" + ".PerformanceTests"
					+ File.separator + "Controller";
			performanceTestFolder = projectFolderPath + File.separator + serviceDetails.getServiceFolder()
					+ File.separator + performanceTestFolder;
			// create the PerformanceTests controller folder
			AmazeFileUtil.createDirectory(performanceTestFolder);
			// get the all the Methods from controller
			if (serviceDetails.getControllerFile() != null && serviceDetails.getControllerFile().exists()) {
				methodList = new DotnetMethodFinder().identifyControllerMethods(serviceDetails, usingList);
			}
			StringBuilder codeSb = new StringBuilder();
			// to add the using statements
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
			codeSb.append("using System.Collections.Generic;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Diagnostics;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Net;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Net.Http;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Text;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Text.Json;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Threading;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Threading.Tasks;");
			codeSb.append(System.lineSeparator());
			// here we are adding using api statements like ".API.Controller"
			codeSb.append("using " + serviceDetails.getServiceFolder() + ".API.Controller;");
			for (String usingStatement : usingList) {
				codeSb.append(System.lineSeparator());
				codeSb.append(usingStatement);
			}
			codeSb.append(System.lineSeparator());
			codeSb.append(System.lineSeparator());
			// The test namespace adds .Controller to the namespace given to the template, so C#
			// enclosing-namespace lookup lets the class see PerformanceApiTest without a using.
			codeSb.append(
					"namespace " + serviceDetails.getServiceFolder() + ".API" + ".PerformanceTests" + ".Controller");
			codeSb.append(System.lineSeparator());
			codeSb.append("{");
			codeSb.append(System.lineSeparator());
			codeSb.append("public class  " + className + " : PerformanceApiTest");
			codeSb.append(System.lineSeparator());
			codeSb.append("{");
			codeSb.append(System.lineSeparator());
			// Startup is used unless the stack is .NET 6.0 or .NET 8.0, ignoring case; this check
			// has to stay in step with the $$Program$$ replacement in the base-class template.
			if (!".NET 6.0".equalsIgnoreCase(targetStack) && !".NET 8.0".equalsIgnoreCase(targetStack)) {
				codeSb.append("	 public WebApplicationFactory<Startup> _factory;");
				codeSb.append(System.lineSeparator());
				codeSb.append("	 public " + className + "(WebApplicationFactory<Startup> factory)");
			} else {
				codeSb.append("	 public WebApplicationFactory<Program> _factory;");
				codeSb.append(System.lineSeparator());
				codeSb.append("	 public " + className + "(WebApplicationFactory<Program> factory)");
			}

			codeSb.append(System.lineSeparator());
			codeSb.append("	 {");
			codeSb.append(System.lineSeparator());
			codeSb.append("	 _factory = factory;");
			codeSb.append(System.lineSeparator());
			codeSb.append("	 }");
			codeSb.append(System.lineSeparator());

			// below for loop is to generate the test cases for each method
			if (methodList != null && !methodList.isEmpty()) {

				// _client, maxThreads, usersCount and timeLimit are used by every generated test
				// but are not declared in the generated class, so they have to come from the
				// PerformanceApiTest base class.
				for (MethodDetails methodDetails : methodList) {
					codeSb.append(System.lineSeparator());
					// uriName stays empty only when the method has no parameter details, and in
					// that case no request code is emitted at all.
					String uriName = "";
					StringBuilder paramNameSb = new StringBuilder();
					// The suffix always starts with By, so even a repeated name with no parameters
					// gets a distinct test name, for example GetByTest for a second Get.
					paramNameSb.append("By");

					codeSb.append("	 [Fact]");
					codeSb.append(System.lineSeparator());
					// For example, the first Get gives GetTest(), while a later Get with parameter
					// id gives Get, then By, then id passed through formatFirstLetterUpperCase,
					// then Test().
					if (!methodNames.contains(methodDetails.getMethodName())) {
						codeSb.append("	 public async Task " + methodDetails.getMethodName() + "Test()");
					} else {

						if (CollectionUtils.isNotEmpty(methodDetails.getParamDetails())) {

							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								paramNameSb
										.append(DotNetUtil.formatFirstLetterUpperCase(paramDetail.getParamVarName()));
							}

						}
						codeSb.append("	 public async Task " + methodDetails.getMethodName() + paramNameSb + "Test()");
					}
					codeSb.append(System.lineSeparator());
					codeSb.append("	 {");
					codeSb.append(System.lineSeparator());
					codeSb.append("		 //Arrange");
					codeSb.append(System.lineSeparator());
					codeSb.append("		 _client = _factory.CreateClient();");
					codeSb.append(System.lineSeparator());
					codeSb.append("		 var tasks = new List<Task>();");

					// here we need to generate Arrange(parameters) based on attributeName's &
					// primitive in the wrapper
					// create a Attributes and parameter Instances and call the method
					if (methodDetails.getParamDetails() != null) {
						// uriName is spliced in right after an opening quote and before ");", so
						// it must end either with a closing quote or with an open concatenation
						// such as "+id. With controller OrdersController and method List and no
						// route, it is /Orders/List", which gives GetAsync("/Orders/List");.
						if (methodDetails.getRouteVariable() != null) {
							// String.replace removes every occurrence of Controller in the
							// controller name, not only the suffix.
							uriName = "/" + serviceDetails.getControllerName().replace("Controller", "") + "/"
									+ DotnetRestClientGenerator.getUri(methodDetails.getRouteVariable());

						} else {
							// Without a route, the method name becomes the last path segment and
							// the closing quote is supplied here.
							uriName = "/" + serviceDetails.getControllerName().replace("Controller", "") + "/" + methodDetails.getMethodName()
									+ "\"";
						}
						
						// No parameters means a request without a body and no local variables.
						if (methodDetails.getParamDetails().isEmpty()) {
							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());
							codeSb.append("		 //Act");
							codeSb.append(System.lineSeparator());
							// All four branches emit the same load pattern: cap the thread pool at
							// maxThreads, start a stopwatch, queue usersCount tasks that each send
							// the request, await them all, and assert the elapsed time against
							// timeLimit.
							codeSb.append("		 ThreadPool.SetMaxThreads(maxThreads, maxThreads);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Stopwatch sw = Stopwatch.StartNew();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 int UserCounter = 0;");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 while (UserCounter < usersCount)");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 {");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 ++UserCounter;");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 tasks.Add(Task.Run(async delegate ()");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 {");
							codeSb.append(System.lineSeparator());
							// callWithoutBody from DotnetFunctionalTest supplies the request
							// statement from the verb and uriName; the three branches that send no
							// body all use it.
							codeSb.append("				 " + DotnetFunctionalTest.callWithoutBody(methodDetails.getHttpVerb(), uriName));
							codeSb.append(System.lineSeparator());
							codeSb.append("				 response.EnsureSuccessStatusCode();");
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("			 }));");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 }");
							codeSb.append(System.lineSeparator());
							// Awaiting every task before stopping the stopwatch makes the measured
							// time cover all requests, not just their start.
							codeSb.append("		 await Task.WhenAll(tasks);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 sw.Stop();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 //Assert");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Assert.True(sw.ElapsedMilliseconds < timeLimit);");
							codeSb.append(System.lineSeparator());
						} else if (methodDetails.getParamDetails().size() == 1 && methodDetails.isContainsPrimParamsOnly()) {
							String paramType = methodDetails.getParamDetails().get(0).getParamType();
							String paramRefVariable = methodDetails.getParamDetails().get(0).getParamVarName();
							codeSb.append(System.lineSeparator());
							// Placeholder values are chosen by type name, ignoring case: bool gets
							// false, datetime gets DateTime.Now, and every other type gets the
							// literal 1.
							if (paramType.equalsIgnoreCase("bool")) {
								codeSb.append("		 " + paramType + " " + paramRefVariable + "= false;");
							} else if (paramType.equalsIgnoreCase("datetime")) {
								codeSb.append("		 " + paramType + " " + paramRefVariable + "= DateTime.Now;");

							} else {
								codeSb.append("		 " + paramType + " " + paramRefVariable + "= 1;");
							}
							codeSb.append(System.lineSeparator());

							codeSb.append("		 //Act");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 ThreadPool.SetMaxThreads(maxThreads, maxThreads);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Stopwatch sw = Stopwatch.StartNew();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 int UserCounter = 0;");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 while (UserCounter < usersCount)");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 {");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 ++UserCounter;");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 tasks.Add(Task.Run(async delegate ()");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 {");
							codeSb.append(System.lineSeparator());

							codeSb.append("				 " + DotnetFunctionalTest.callWithoutBody(methodDetails.getHttpVerb(), uriName));
							codeSb.append(System.lineSeparator());
							codeSb.append("				 response.EnsureSuccessStatusCode();");
							codeSb.append(System.lineSeparator());
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("			 }));");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 }");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 await Task.WhenAll(tasks);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 sw.Stop();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 //Assert");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Assert.True(sw.ElapsedMilliseconds < timeLimit);");
							codeSb.append(System.lineSeparator());
						} else if (methodDetails.getParamDetails().size() > 1
								&& methodDetails.isContainsPrimParamsOnly()) {

							// Works like the single-parameter case but declares one local per
							// parameter; the request code is the same because the request still
							// carries no body.
							codeSb.append(System.lineSeparator());
							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {

								if (paramDetail.getParamType().equalsIgnoreCase("bool")) {
									codeSb.append("		 " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=false;");
								} else if (paramDetail.getParamType().equalsIgnoreCase("datetime")) {
									codeSb.append("		 " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=DateTime.Now;");
								} else {
									codeSb.append("		 " + paramDetail.getParamType() + " "
											+ paramDetail.getParamVarName() + "=1;");
								}
								codeSb.append(System.lineSeparator());
							}
							codeSb.append(System.lineSeparator());
							codeSb.append(System.lineSeparator());
							codeSb.append("		 //Act");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 ThreadPool.SetMaxThreads(maxThreads, maxThreads);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Stopwatch sw = Stopwatch.StartNew();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 int UserCounter = 0;");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 while (UserCounter < usersCount)");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 {");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 ++UserCounter;");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 tasks.Add(Task.Run(async delegate ()");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 {");
							codeSb.append(System.lineSeparator());
							codeSb.append("				 " + DotnetFunctionalTest.callWithoutBody(methodDetails.getHttpVerb(), uriName));
							codeSb.append(System.lineSeparator());
							codeSb.append("				 response.EnsureSuccessStatusCode();");
							codeSb.append(System.lineSeparator());
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("			 }));");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 }");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 await Task.WhenAll(tasks);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 sw.Stop();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 //Assert");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Assert.True(sw.ElapsedMilliseconds < timeLimit);");
							codeSb.append(System.lineSeparator());
						} else {
							// Any parameter list that is not all primitive: each parameter is
							// created with new Type(), and the call arguments are sent as a JSON
							// body, by DELETE or PUT for those verbs and by POST otherwise.
							codeSb.append(System.lineSeparator());

							// Because the earlier branches require the all-primitive flag, a
							// single complex parameter or a mix of primitive and complex ones also
							// ends up here.
							for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
								codeSb.append("		 " + paramDetail.getParamType() + " "
										+ paramDetail.getParamVarName() + "= new " + paramDetail.getParamType() + "();");
								codeSb.append(System.lineSeparator());

							}
							codeSb.append(System.lineSeparator());
							codeSb.append("		 //Act");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 ThreadPool.SetMaxThreads(maxThreads, maxThreads);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Stopwatch sw = Stopwatch.StartNew();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 int UserCounter = 0;");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 while (UserCounter < usersCount)");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 {");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 ++UserCounter;");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 tasks.Add(Task.Run(async delegate ()");
							codeSb.append(System.lineSeparator());
							codeSb.append("			 {");
							codeSb.append(System.lineSeparator());
							// getCallParmVars is spliced verbatim as the argument to
							// JsonSerializer.Serialize, so it has to read as a single C#
							// expression over the locals declared above.
							codeSb.append("				 var content = new StringContent(JsonSerializer.Serialize("
									+ methodDetails.getCallParmVars() + "), UTF8Encoding.UTF8, \"application/json\");");
							codeSb.append(System.lineSeparator());
							// The verb match ignores case. DELETE goes through SendAsync with an
							// HttpRequestMessage because HttpClient.DeleteAsync takes no content.
							if ("HttpDelete".equalsIgnoreCase(methodDetails.getHttpVerb())) {
								codeSb.append("				 var response = await _client.SendAsync(new HttpRequestMessage(HttpMethod.Delete, \""
										+ uriName + ") { Content = content });");
							} else if ("HttpPut".equalsIgnoreCase(methodDetails.getHttpVerb())) {
								codeSb.append("				 var response = await _client.PutAsync(\"" + uriName + ",content);");
							} else {

								// Example: with uriName /Orders/Save" and verb HttpPost, this
								// emits PostAsync("/Orders/Save",content);.
								codeSb.append("				 var response = await _client.PostAsync(\"" + uriName + ",content);");
							}
							codeSb.append(System.lineSeparator());
							codeSb.append("				 response.EnsureSuccessStatusCode();");
							codeSb.append(System.lineSeparator());
							codeSb.append(prepareResponseCode(methodDetails));
							codeSb.append(System.lineSeparator());
							codeSb.append("			 }));");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 }");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 await Task.WhenAll(tasks);");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 sw.Stop();");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 //Assert");
							codeSb.append(System.lineSeparator());
							codeSb.append("		 Assert.True(sw.ElapsedMilliseconds < timeLimit);");
							codeSb.append(System.lineSeparator());
						}

					}
					// Closes the test method even when there are no parameter details, which
					// leaves a test that holds only its Arrange lines.
					codeSb.append("	 }");
					codeSb.append(System.lineSeparator());
					// The name is recorded only after the method is emitted, so its first
					// occurrence keeps the plain test name and only later ones get the By suffix.
					methodNames.add(methodDetails.getMethodName());
				}

			}

			codeSb.append(System.lineSeparator());
			// These two braces close the class and then the namespace.
			codeSb.append("}");
			codeSb.append(System.lineSeparator());
			codeSb.append("}");
			// Writing the file is the last step, so an exception earlier in this method leaves no
			// test file from this run.
			File performanceTestFile = new File(
					performanceTestFolder + File.separator + serviceDetails.getControllerName() + "Test.cs");
			try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(performanceTestFile)) {
				bufferedWriter.write(codeSb.toString());
			}

		} catch (Exception ex) {
			logger.error("Exception occured in generatePerformanceTestCase() of DotnetPerformanceTest: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Returns extra task-body lines that read the response and deserialize it when the return type
	 * text starts with List; the check is case-sensitive. For example, List<OrderDto> yields a
	 * List<OrderDto> resultList that is read with case-insensitive property names. Any other
	 * return type, or a null one, yields an empty builder, so appending it adds nothing.
	 */
	private StringBuilder prepareResponseCode(MethodDetails methodDetails) {
		StringBuilder codeSb = new StringBuilder();
		if (methodDetails.getReturnType() != null && methodDetails.getReturnType().startsWith("List")) {
			codeSb.append("				 var result = await response.Content.ReadAsStringAsync();");
			codeSb.append(System.lineSeparator());
			codeSb.append("				 " + methodDetails.getReturnType()
					+ " resultList = JsonSerializer.Deserialize<" + methodDetails.getReturnType()
					+ ">(result, new JsonSerializerOptions");
			codeSb.append(System.lineSeparator());
			codeSb.append("				  {");
			codeSb.append(System.lineSeparator());
			codeSb.append("					   PropertyNameCaseInsensitive = true");
			codeSb.append(System.lineSeparator());
			codeSb.append("				 });");
		}
		return codeSb;
	}

	/**
	 * Builds C# lines that create each property of a wrapper class and pass it to a setter. A line
	 * containing the substrings get and set anywhere is taken as a property: the text private is
	 * removed, everything from the first { onward is cut, and the rest is split on single spaces.
	 * Only exactly two words count. "private Address Home { get; set; }" gives "Address Home =new
	 * Address();" plus a set call on the lowered wrapper variable, while "public int Id { get;
	 * set; }" leaves three words and is skipped.
	 */
	private StringBuffer getWrapperAttributes(File file, String serviceClassName) {
		// below code to read the attribute from wrapper
		StringBuffer paramInit = new StringBuffer();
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
						// A matching line without { makes indexOf return -1 and substring throw.
						// The catch below logs it, reading stops there, and the lines built so far
						// are returned.
						attribute = attribute.substring(0, attribute.indexOf("{"));
						attribute = attribute.trim();
						String[] words = attribute.split(" ");
						if (words != null && words.length == 2) {
							resultMap.put(words[words.length - 2], words[words.length - 1]);
							String paramType = words[words.length - 2];
							String paramVar = words[words.length - 1];
							paramInit.append("\t\t" + " " + paramType + " " + paramVar + " =new " + paramType + "();");
							paramInit.append(System.lineSeparator());
							paramInit.append("\t\t " + wrapperVar + ".set"
									+ DotNetUtil.formatFirstLetterUpperCase(paramVar) + "(" + paramVar + ");");
							paramInit.append(System.lineSeparator());
						}
					}

				}

			}
		} catch (Exception ex) {
			// After an error is logged, whatever was built before the failure is still returned.
			logger.error("Exception occured in getWrapperAttributes() of DotnetPerformanceTest: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
		return paramInit;
	}

}
