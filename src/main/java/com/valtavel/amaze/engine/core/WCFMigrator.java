/*
 * Converts one WCF service into an ASP.NET Core style API: the service source is rewritten into a
 * Handler class, its contract interface is copied into an API contract namespace, and a controller
 * that forwards each contract method to the handler is generated. migrateWCFService drives the
 * run; changeWCFServiceToService must run first, because it records the handler class name, the
 * interface file and, through migrateWCFInterface, the interface name and namespace that
 * generateApiController reads. Results pass between methods through the ServiceDetails and
 * ProjectInfo objects and through the two instance fields below. Failures in each method are
 * logged and swallowed, so later steps may run with partly filled details.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.DotNetUtil;
import com.valtavel.amaze.engine.core.util.MethodDetails;
import com.valtavel.amaze.engine.core.util.ProjectInfo;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WCFMigrator {

	private static Logger logger = LogManager.getLogger(WCFMigrator.class);
	/**
	 * Contract methods found in the interface file; held on the instance and replaced only when
	 * migrateWCFService finds an interface file.
	 */
	List<MethodDetails> methodDetailsList = new ArrayList<MethodDetails>();
	/**
	 * Namespace written into the migrated contract interface; set by migrateWCFInterface and read
	 * by generateApiController to emit a using directive, so it keeps the value from the latest
	 * interface migration on this instance.
	 */
	private String interfaceNamespace = null;

	/**
	 * Synchronized because the steps share the two instance fields above, and a second call on the
	 * same instance would overwrite them mid-run.
	 */
	public synchronized void migrateWCFService(File projectFile, Properties libKeyProperties,
			List<String> keys, ProjectInfo projectInfo, Map<String, File> wcfContractMap,
			ServiceDetails serviceDetails, Map<String, String> sessionStore) {
		try {
			serviceDetails.setHandlerRequired(true);
			// Cleared so that only the interface-to-handler pairs recorded during this run remain
			// in the map.
			projectInfo.getInterfaceAndImplMap().clear();
			// Throws if the session has no targetDesign; the catch below then logs it and no
			// output is produced.
			String targetDesign = sessionStore.get("targetDesign").trim();
			DotNetMacroServiceGenerator dotNetMacroServiceGenerator = new DotNetMacroServiceGenerator();
			// Must precede everything else here: it writes the handler file and sets the service
			// class name, interface file and interface name used by the controller and dependency
			// steps.
			changeWCFServiceToService(libKeyProperties, keys, wcfContractMap, projectInfo, serviceDetails, sessionStore);
			logger.debug("rootnamespace map- " + projectInfo.getRootNameSpaceMap());
			dotNetMacroServiceGenerator.populateRootNameSpaceMap4Service(serviceDetails, projectInfo.getRootNameSpaceMap());
			logger.debug("service root namespace map for - " + serviceDetails.getRootNameSpaceMap());

			// Refactor target: dependencies are copied by DotnetRefactorHandler and no controller
			// is generated.
			if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				DotnetRefactorHandler dotnetRefactorHandler= new DotnetRefactorHandler();
				dotnetRefactorHandler.readServiceAndCopyDependency(projectInfo, serviceDetails);
				dotnetRefactorHandler.readAllCsFilesAndCopyDependency(libKeyProperties, keys, projectInfo, serviceDetails);
			} else {
				// FaaS target skips controller generation but still copies dependency files below.
				if (!"Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign)) {
					Map<String, Map<String, String>> requestClassMap = new LinkedHashMap<String, Map<String, String>>();
					List<String> usingList = new ArrayList<String>();

					if (serviceDetails.getInterfaceFile() != null) {
						// Fills requestClassMap and usingList as side effects; both are used for
						// the wrapper classes after the controller is written.
						methodDetailsList = new DotnetMethodFinder().identifyWCFInterfaceMethods(serviceDetails.getInterfaceFile(),
								requestClassMap, serviceDetails, usingList);
					}
					if (CollectionUtils.isNotEmpty(methodDetailsList)) {
						// The returned controller folder is where each request wrapper class is
						// generated; it is empty text if controller generation failed early.
						String controllerPath = generateApiController( projectFile, serviceDetails,
								methodDetailsList);
						for (Map.Entry<String, Map<String, String>> entry : requestClassMap.entrySet()) {
							new DotnetMethodFinder().generateWrapperClass(entry.getValue(), controllerPath, serviceDetails,
									usingList, entry.getKey());
						}
					}
				}
				// Runs for every target except the refactor one, whether or not a controller was
				// written.
				new DotNetMacroServiceGenerator().findAndCopyDependencyFiles(serviceDetails, projectInfo, libKeyProperties,
						keys,sessionStore);
			}
		} catch (Exception ex) {
			// Errors are logged only; the caller receives no signal that migration failed.
			logger.error("Exception occured in migrateWCFService() of WCFMigrator: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Reads the service source line by line, drops WCF-only usings and attributes, renames the
	 * class to a Handler class and records the first implemented interface that can be located.
	 */
	private void changeWCFServiceToService(Properties libKeyProperties, List<String> keys,
			Map<String, File> wcfContractMap, ProjectInfo projectInfo, ServiceDetails serviceDetails,
			Map<String, String> sessionStore) {

		sessionStore.get("targetDesign").trim();

		String line;

		String serviceFolder = serviceDetails.getServiceFolder();
		// The handler goes into a folder named Handler under the API output folder; the rewritten
		// namespace reuses this name.
		String folderName = "Handler";
		StringBuilder sb = new StringBuilder();
		boolean extendsClass = false;
		boolean ignore = false;
		// True while outside a multi-line WCF attribute; false from an attribute line that lacks a
		// closing bracket until a later line ends with one.
		boolean squreBracketEnd = true;
		String parentClassName = null;
		File wcfFile = serviceDetails.getServiceFile();
		File projectFile=projectInfo.getProjectFile();
		

		try (BufferedReader bufferedReader = new ProgramReader().getReader(wcfFile)) {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File destinationFile = null;
			
			serviceDetails.setRestServiceRequired(true);
			
				// projectOutputFolder is joined to folder names with no separator, so the value
				// from getDotnetApiFolder is expected to end with one.
				String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(), serviceFolder);
				destinationFile = new File(projectOutputFolder + folderName);
				// The parent of the Handler folder is stored as the macro service path.
				String macroServicepath = destinationFile.getParent();
				serviceDetails.setMacroServicePath(macroServicepath);
				AmazeFileUtil.createDirectory(destinationFile.getPath());
			
			
		
				
			String wrapperClassPath = projectOutputFolder + "Controller";
			String outFileName = AmazeFileUtilRpt.getProgramName(wcfFile);
			// Only one casing is removed: if the name contains WCF, any lowercase wcf stays.
			if (outFileName.contains("WCF")) {
				outFileName = outFileName.replace("WCF", "");
			} else if (outFileName.contains("wcf")) {
				outFileName = outFileName.replace("wcf", "");
			}
			// A name such as OrderWCFService.svc becomes OrderService.svc, giving class
			// OrderServiceHandler and file OrderServiceHandler.cs.
			String classDeclare = outFileName.replace(".svc", "") + "Handler";
			outFileName = outFileName.replace(".svc", "") + "Handler" + ".cs";
			destinationFile = new File(destinationFile.getCanonicalPath() + File.separator + outFileName);

			line = "";
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					// The drop decision is made afresh for each line; only squreBracketEnd carries
					// across lines.
					ignore = false;

					if (line.contains("using") && line.contains("System.ServiceModel;")) {
						ignore = true;
					}
					if (line.contains("namespace ")) {
						// $$USING$$ is replaced with the contract using directive once the whole file is read
						line = "$$USING$$\nnamespace " + serviceFolder + "." + folderName + (line.contains("{") ? " {" : "");
					}
					if (line.contains("public") && line.contains("class")) {

						// replaceFirst treats serviceFolder as a regular expression, and only its
						// first match in the line is renamed.
						line = line.replaceFirst(serviceFolder, classDeclare);
						// A colon on the class line means a base list follows; the check below
						// then reads it, possibly from this same line.
						if (line.contains(":"))
							extendsClass = true;
					}
					// Renames other public members that use the folder name, such as a
					// constructor, to the handler class name.
					if (line.contains("public") && !line.contains("class") && line.contains(serviceFolder)) {

						line = line.replaceFirst(serviceFolder, classDeclare);
					}

					String tempLine = line.trim();
					// Single-line WCF attributes are dropped here; the next branch starts dropping
					// a multi-line one until a line ends with a closing bracket.
					if ((tempLine.contains("[ServiceBehavior") || tempLine.contains("[OperationBehavior")
							|| tempLine.contains("[PrincipalPermission")) && tempLine.endsWith("]")) {
						ignore = true;
					} else if ((tempLine.contains("[ServiceBehavior") || tempLine.contains("[OperationBehavior")
							|| tempLine.contains("[PrincipalPermission")) && !tempLine.endsWith("]")) {
						ignore = true;
						squreBracketEnd = false;
					} else if (!squreBracketEnd && tempLine.endsWith("]")) {
						ignore = true;
						squreBracketEnd = true;
					} else if (!squreBracketEnd && !tempLine.endsWith("]")) {
						ignore = true;
					} else if (tempLine.endsWith("OperationBehavior]")) {
						ignore = true;
					} else if (tempLine.startsWith("[ActivityLogBehavior") || tempLine.startsWith("[HttpError(")
							|| tempLine.startsWith("[AspNetCompatibilityRequirements")) {
						// These attributes are dropped only when the trimmed line starts with
						// them.
						ignore = true;
					}
					// Reads the first non-comment, non-empty line containing a colon once a class
					// with a base list has been seen; extendsClass is reset so this happens once.
					if (!ReaderUtil.isCommentedOrEmptyLine(line) && extendsClass && line.contains(":")) {

						extendsClass = false;
						int indexOfExtendStart = line.indexOf(":");
						if (indexOfExtendStart > 0) {
							parentClassName = line.substring((indexOfExtendStart + 1)).trim();
							if (parentClassName.contains(",")) {
								parentClassName = parentClassName.trim();
								String[] classess = parentClassName.split(",");
								for (String interfaceName : classess) {
									String tmpInterfaceName = interfaceName.trim();
									if (tmpInterfaceName.startsWith("I")) // hardcoded
									{
										parentClassName = wcfFile.getParent() + File.separator + tmpInterfaceName;
										if (wcfContractMap.containsKey(tmpInterfaceName)) {
											break;
										}
									}
								}
							} else {
								// A single base type is assumed to sit in the same folder as the
								// service file.
								parentClassName = wcfFile.getParent() + File.separator + parentClassName.trim();
							}
						}
					}
					if (!ignore) {
						// Kept lines are prefixed with a space and end with a newline.
						sb.append(" " + (line) + "\n");
					}
				}
				// The marker is 9 characters long. Only its first occurrence is replaced. If the
				// source had no line containing "namespace ", the marker is first placed at the
				// top of the file.
				if (sb.indexOf("$$USING$$") < 0) {
					sb.insert(0, "$$USING$$\n");
				}
				// The contract using directive is added only when the parent type's .cs file
				// exists next to the service file; otherwise the marker is removed. The marker is
				// nine characters long.
				if (parentClassName != null && (new File(parentClassName + ".cs")).exists()) {
					sb.replace(sb.indexOf("$$USING$$"), (sb.indexOf("$$USING$$") + 9),
							"using " + serviceDetails.getServiceFolder() + ".API.Contract;");
				} else {
					sb.replace(sb.indexOf("$$USING$$"), (sb.indexOf("$$USING$$") + 9), "");
				}

				try (FileWriter fileWriter = new FileWriter(destinationFile);
						BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
					bufferedWriter.write(sb.toString());
				}
				// The class name comes from the output file name, e.g. OrderServiceHandler.
				String className = outFileName.replace(".cs", "");
				serviceDetails.setServiceClassName(className);
				serviceDetails.setOutServiceFile(destinationFile);

			}
			// An interface file beside the service is migrated into the Contract folder, matching
			// the using directive written into the handler.
			if (parentClassName != null && (new File(parentClassName + ".cs")).exists()) {
				File interfaceFile = new File(parentClassName + ".cs");
				migrateWCFInterface( projectFile, interfaceFile, "Contract", serviceDetails);
				projectInfo.getInterfaceAndImplMap().put(AmazeFileUtilRpt.getProgramName(new File(parentClassName)),
						serviceDetails.getServiceClassName());
				serviceDetails.setContractFolderAdded(true);
				serviceDetails.setInterfaceParentFolder("Contract");
				serviceDetails.setInterfaceFile(interfaceFile);
			} else if (parentClassName != null && wcfContractMap.containsKey(
					AmazeFileUtil.getProgramName(new File(parentClassName)))) {
				// Otherwise the contract is looked up by name in wcfContractMap; it is migrated
				// only when it lies under the current project path, into a folder named after its
				// parent folder.
				File interfaceFile = wcfContractMap.get(AmazeFileUtil.getProgramName(new File(parentClassName)));
				serviceDetails.setInterfaceFile(interfaceFile);
				if (interfaceFile.getAbsolutePath().startsWith(serviceDetails.getCurrentProjectPath())) {
					serviceDetails.setInterfaceParentFolder(interfaceFile.getParentFile().getName());
					migrateWCFInterface( projectFile, interfaceFile,
							interfaceFile.getParentFile().getName(), serviceDetails);
				}
				// The interface-to-handler pair is recorded even when the contract file was not
				// migrated.
				projectInfo.getInterfaceAndImplMap().put(AmazeFileUtilRpt.getProgramName(interfaceFile),
						serviceDetails.getServiceClassName());
			}

		} catch (Exception ex) {
			logger.error("Exception occured in changeWCFServiceToService() of WCFMigrator: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Returns the absolute path of the Controller folder, or empty text if an error occurs before
	 * it is computed.
	 */
	public synchronized String generateApiController( File projectFile, ServiceDetails serviceDetails,
			List<MethodDetails> methodDetailsList) {

		String folderName = "Controller";
		Arrays.asList(AmazeCoreConstants.dotNetPrimitiveArray);
		String controllerPath = "";

		try {

			String serviceFolder = serviceDetails.getServiceFolder();
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			StringBuilder codeSb = new StringBuilder();
			File destinationFile = null;

			String controllerName = serviceDetails.getServiceClassName() + "Controller";
			// Removes every occurrence of Handler: OrderServiceHandler gives
			// OrderServiceHandlerController and then OrderServiceController.
			controllerName = controllerName.replace("Handler", "");
			String outFileName = controllerName + ".cs";

			String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(), serviceFolder);
			// Unlike the handler folder, this path adds an explicit separator before the folder
			// name.
			destinationFile = new File(projectOutputFolder + File.separator + folderName);
			controllerPath = destinationFile.getAbsolutePath();
			AmazeFileUtil.createDirectory(destinationFile.getPath());
			destinationFile = new File(destinationFile.getCanonicalPath() + File.separator + outFileName);
			serviceDetails.setControllerFile(destinationFile);
			serviceDetails.setControllerName(controllerName);

			String methodName = "";
			// Without an interface name no code is built, and an empty controller file is still
			// written below.
			if (serviceDetails.getInterfaceName() != null) {

				String interfaceVar = serviceDetails.getInterfaceName().startsWith("I")
						? serviceDetails.getInterfaceName().replaceFirst("I", "")
						: serviceDetails.getInterfaceName();
				interfaceVar = "_" + DotNetUtil.formatFirstLetterLowerCase(interfaceVar);

				// Empty unless migrateWCFInterface has set a namespace on this instance.
				String intImport = interfaceNamespace != null ? interfaceNamespace : "";

				codeSb.append("using System;" + System.lineSeparator());
				codeSb.append("using System.Threading.Tasks;" + System.lineSeparator());
				codeSb.append("using Microsoft.AspNetCore.Mvc.ViewFeatures;" + System.lineSeparator());

				codeSb.append("using Microsoft.AspNetCore.Identity;" + System.lineSeparator());
				codeSb.append("using Microsoft.AspNetCore.Authorization;" + System.lineSeparator());
				codeSb.append("using System.Collections.Generic;" + System.lineSeparator());
				codeSb.append("using Microsoft.AspNetCore.Mvc;" + System.lineSeparator());
				codeSb.append("using Microsoft.AspNetCore.Authorization;" + System.lineSeparator());

				if (StringUtils.isNotEmpty(intImport)) {
					codeSb.append("using " + intImport + ";" + System.lineSeparator());
				}

				codeSb.append("" + System.lineSeparator());
				// Controllers live in serviceFolder.API.Controller, next to the contract namespace
				// serviceFolder.API.Contract.
				codeSb.append(
						"namespace " + serviceFolder + ".API." + folderName + System.lineSeparator());
				codeSb.append("{" + System.lineSeparator());
				codeSb.append("\t[Authorize]" + System.lineSeparator());
				codeSb.append("\t[Route(\"[controller]\")]" + System.lineSeparator());
				codeSb.append("\t[ApiController]" + System.lineSeparator());
				codeSb.append("\t[Produces(\"application/json\")]" + System.lineSeparator());
				// The class takes the controller name so the route attribute above resolves to it.
				codeSb.append("\tpublic class " + controllerName + ":ControllerBase" + System.lineSeparator());
				codeSb.append("\t{" + System.lineSeparator());
				codeSb.append("\t\t private readonly " + serviceDetails.getInterfaceName() + " " + interfaceVar
						+ ";" + System.lineSeparator() + System.lineSeparator());
				// Every underscore is stripped to get the constructor parameter name, which the
				// constructor body assigns to the underscored field.
				interfaceVar = interfaceVar.replace("_", "");
				codeSb.append("\t\t public " + controllerName + "(" + serviceDetails.getInterfaceName() + " " + interfaceVar
						+ ")" + System.lineSeparator());
				codeSb.append("\t\t {" + System.lineSeparator());
				codeSb.append("\t\t\t this._" + interfaceVar + " = " + interfaceVar + ";"
						+ System.lineSeparator());
				codeSb.append("\t\t }" + System.lineSeparator() + System.lineSeparator());
				codeSb.append("\t\t #region API Methods" + System.lineSeparator() + System.lineSeparator());
				// Call sites use the underscored field name.
				interfaceVar = "_" + interfaceVar;

				for (MethodDetails methodDetails : methodDetailsList) {

					methodName = methodDetails.getMethodName();

					// The HTTP verb and route attribute text are copied exactly as MethodDetails
					// holds them.
					if (methodDetails.getMethodName() != null) {

						codeSb.append("\t\t " + methodDetails.getHttpVerb() + System.lineSeparator());

						codeSb.append("\t\t " + methodDetails.getRouteVariable() + System.lineSeparator());
					}

					if (methodDetails.getMethodName() != null && methodDetails.getParamDetails() != null) {

						// A void method returns IActionResult; any other type T returns
						// ActionResult of T. Each generated body wraps the call in Ok and maps any
						// exception to BadRequest with its message.
						String methodReturnType = ((methodDetails.getReturnType() != null)
								&& (methodDetails.getReturnType().equalsIgnoreCase("void")) ? "IActionResult"
										: "ActionResult<" + methodDetails.getReturnType() + ">");
						// No parameters: a parameterless action calling the same interface method.
						if (methodDetails.getParamDetails().isEmpty()) {

							codeSb.append("\t\t public " + methodReturnType + " " + methodDetails.getMethodName() + "()"
									+ System.lineSeparator());
							codeSb.append("\t\t {" + System.lineSeparator());
							codeSb.append("\t\t\t try \n");
							codeSb.append("\t\t\t { \n");
							codeSb.append("\t\t\t     return Ok(" + interfaceVar + "." + methodName + "());"
									+ System.lineSeparator());
							codeSb.append("\t\t } \n");
							codeSb.append("\t\t\t catch(Exception ex) {return BadRequest(ex.Message); } \n");
							codeSb.append("\t\t }" + System.lineSeparator());
						}

						else if (methodDetails.getParamDetails().size() == 1
								&& "[HttpGet]".equalsIgnoreCase(methodDetails.getHttpVerb())) {
							// One parameter on a GET: the type and name are copied, and the value
							// is bound from the request rather than the body.
							String paramType = methodDetails.getParamDetails().get(0).getParamType();
							String paramRefVariable = methodDetails.getParamDetails().get(0).getParamVarName();

							codeSb.append("\t\t public " + methodReturnType + " " + methodName + "(" + paramType + " "
									+ paramRefVariable + ")" + System.lineSeparator());
							codeSb.append("\t\t {" + System.lineSeparator());
							codeSb.append("\t\t\t try \n");
							codeSb.append("\t\t\t { \n");
							codeSb.append("\t\t\t     return Ok(" + interfaceVar + "." + methodName + "(" + paramRefVariable
									+ "));" + System.lineSeparator());
							codeSb.append("\t\t\t } \n");
							codeSb.append("\t\t\t catch(Exception ex) {return BadRequest(ex.Message); } \n");
							codeSb.append("\t\t }" + System.lineSeparator());
						} else if (methodDetails.getParamDetails().size() > 1
								&& "[HttpGet]".equalsIgnoreCase(methodDetails.getHttpVerb())) {

							// The verb match is exact apart from case, so an attribute such as
							// [HttpGet("x")] falls through to the body-bound branches below.
							codeSb.append("\t\t public " + methodReturnType + " " + methodDetails.getMethodName() + "("
									+ methodDetails.getParams() + ")" + System.lineSeparator());
							codeSb.append("\t\t {" + System.lineSeparator());
							codeSb.append("\t\t\t try \n");
							codeSb.append("\t\t\t { \n");
							codeSb.append("\t\t\t      return Ok(" + interfaceVar + "." + methodName + "("
									+ methodDetails.getCallParmVars() + "));" + System.lineSeparator());
							codeSb.append("\t\t\t } \n");
							codeSb.append("\t\t\t catch(Exception ex) {return BadRequest(ex.Message); } \n");
							codeSb.append("\t\t }" + System.lineSeparator());
						} else if (methodDetails.getParamDetails().size() == 1
								&& !("[HttpGet]".equalsIgnoreCase(methodDetails.getHttpVerb()))) {
							// One parameter on a non-GET verb is bound from the request body.
							codeSb.append("\t\t public " + methodReturnType + " " + methodDetails.getMethodName()
									+ "([FromBody] " + methodDetails.getActualParams() + ")" + System.lineSeparator());
							codeSb.append("\t\t {" + System.lineSeparator());
							codeSb.append("\t\t\t try \n");
							codeSb.append("\t\t\t { \n");
							codeSb.append("\t\t\t    return Ok(" + interfaceVar + "." + methodName + "("
									+ methodDetails.getCallParmVars() + "));" + System.lineSeparator());
							codeSb.append("\t\t\t } \n");
							codeSb.append("\t\t\t catch(Exception ex) {return BadRequest(ex.Message); } \n");
							codeSb.append("\t\t }" + System.lineSeparator());

						} else {
							// Several parameters on a non-GET verb: the request class variable is
							// checked for null before the call, returning BadRequest.
							codeSb.append("\t\t public " + methodReturnType + " " + methodDetails.getMethodName() + "([FromBody] "
									+ methodDetails.getParams() + ")" + System.lineSeparator());
							codeSb.append("\t\t {" + System.lineSeparator());
							codeSb.append("\t\t\t try \n");
							codeSb.append("\t\t\t { \n");
							codeSb.append("\t\t\t       if(" + methodDetails.getRequestClassVar() + " == null) return BadRequest();" + System.lineSeparator());
							codeSb.append("\t\t\t\t       return Ok(" + interfaceVar + "." + methodName + "("
									+ methodDetails.getCallParmVars() + "));" + System.lineSeparator());
							codeSb.append("\t\t\t } \n");
							codeSb.append("\t\t\t  catch(Exception ex) {return BadRequest(ex.Message); } \n");
							codeSb.append("\t\t }" + System.lineSeparator());
						}

					}
					codeSb.append(System.lineSeparator());
				}
				codeSb.append(System.lineSeparator());
				codeSb.append("\t\t #endregion" + System.lineSeparator());
				codeSb.append("\t }" + System.lineSeparator() + "}");
			}
			// The file is written even when the code buffer is empty.
			try (FileWriter fileWriter = new FileWriter(destinationFile);
					BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
				bufferedWriter.write(codeSb.toString());
			}

		} catch (Exception ex) {
			logger.error("Exception occured in generateApiController() of WCFMigrator: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
		// Caller uses this folder as the output location for the wrapper classes.
		return controllerPath;
	}
	

	/**
	 * Copies a WCF contract interface into the API output under folderName, dropping WCF usings
	 * and attributes, and records the migrated interface name and namespace.
	 */
	private void migrateWCFInterface( File projectFile, File wcfInterfaceFile, String folderName,
			ServiceDetails serviceDetails) {
		String line;
		StringBuilder sb = new StringBuilder();

		boolean operationContract = false;
		new MethodDetails();
		String serviceFolder = serviceDetails.getServiceFolder();

		try (BufferedReader bufferedReader = new ProgramReader().getReader(wcfInterfaceFile)) {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File destinationFile = null;
			
				String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectFile.getName(), serviceFolder);
				// As in the handler step, the folder name is appended with no separator.
				destinationFile = new File(projectOutputFolder + folderName);
				AmazeFileUtil.createDirectory(destinationFile.getPath());
			
				
				
			// The output keeps the source file name, with WCF or else wcf removed.
			String outFileName = wcfInterfaceFile.getName();
			if (outFileName.contains("WCF")) {
				outFileName = outFileName.replace("WCF", "");
			} else if (outFileName.contains("wcf")) {
				outFileName = outFileName.replace("wcf", "");
			}

			destinationFile = new File(destinationFile.getCanonicalPath() + File.separator + outFileName);

			line = "";
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {

					// Lines are blanked rather than skipped; blank lines are dropped below.
					if (line.contains("using") && line.contains("System.ServiceModel;"))
						line = "";
					if (line.contains("namespace ")) {
						line = "namespace " + serviceFolder + ".API." + folderName + (line.contains("{") ? " {" : "");
						// For namespace Orders.API.Contract {, the braces and keyword are removed,
						// leaving Orders.API.Contract for the controller's using directive.
						interfaceNamespace = line.replace("namespace", "").replace("{", "").trim();
					}
					if (line.contains("[ServiceContract"))
						line = "";
					// Only the attribute line itself is blanked; a multi-line attribute leaves its
					// other lines in place.
					if (line.contains("[OperationContract")) {
						operationContract = true;
						line = "";
					}
					// Empty lines add nothing, so both blanked and originally empty lines vanish
					// from the output.
					if (line.equals(""))
						sb.append(line);
					else
						sb.append(line + "\n");
				}
				try (FileWriter fileWriter = new FileWriter(destinationFile);
						BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
					bufferedWriter.write(sb.toString());
				}
			}
			// The interface name becomes the controller's field and constructor parameter type.
			String interfaceName = destinationFile.getName().replace(".cs", "");
			serviceDetails.setInterfaceName(interfaceName);
			// The source interface is recorded in the skip set once its migrated copy has been
			// written.
			serviceDetails.getSkipFileSet().add(wcfInterfaceFile);

		} catch (Exception ex) {
			logger.error("Exception occured in migrateWCFInterface() of WCFMigrator: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

}
