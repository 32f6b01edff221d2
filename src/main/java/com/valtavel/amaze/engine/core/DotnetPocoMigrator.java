/*
 * Turns one C# service or ASPX page file into a "Handler" class under a generated API folder, then
 * builds an API controller or copies dependencies depending on the chosen target design.
 * migratePocoClass runs changePocoToService first. That call fills the three instance fields
 * (method details, request class map, using lines), which migratePocoClass then reads to generate
 * the controller and wrapper classes. In the shown code, usingList and requestClassMap are never
 * cleared, so a reused instance carries entries from earlier calls. For ASPX pages, whole method
 * bodies are buffered and matched by brace counting so that event handlers become public service
 * methods. In every file, MessageQueue usage is rewritten to event-bus calls, and a constructor is
 * injected at a $$CONSTRUCTOR$$ placeholder.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotnetPocoMigrator {
	private static Logger logger = LogManager.getLogger(DotnetPocoMigrator.class);
	/**
	 * One entry per detected method signature, added by changePocoToService and read by
	 * migratePocoClass to build the controller; it is emptied only when changePocoToService fails.
	 */
	List<MethodDetails> methodDetailsList = new ArrayList<>();
	/**
	 * Passed to DotnetMethodFinder.findMethodDetails for every method found; each entry later
	 * drives one generateWrapperClass call, with its key given as the last argument.
	 */
	Map<String, Map<String, String>> requestClassMap = new LinkedHashMap<>();
	/**
	 * Trimmed source lines that contain "using" but neither "System" nor "Microsoft"; the same
	 * list is handed to every wrapper class generation.
	 */
	List<String> usingList = new ArrayList<>();

	/**
	 * Exceptions from any step are logged and swallowed, so a caller cannot tell a failed
	 * migration from a successful one; synchronized keeps concurrent calls from interleaving on
	 * the shared fields.
	 */
	public synchronized void migratePocoClass(Properties libKeyProperties, List<String> keys, ProjectInfo projectInfo, ServiceDetails serviceDetails, Map<String, String> sessionStore) {
		try {
			serviceDetails.setHandlerRequired(true);
			projectInfo.getInterfaceAndImplMap().clear();
			File projectFile = projectInfo.getProjectFile();
			DotnetRefactorHandler dotnetRefactorHandler = new DotnetRefactorHandler();
			// This must run first because it fills the instance fields and sets the service class
			// name, output file and macro service path that the later steps rely on.
			changePocoToService(projectInfo, serviceDetails, sessionStore, libKeyProperties, keys);
			// A missing "targetDesign" entry makes trim throw; the catch then logs it and skips
			// every remaining step.
			String targetDesign = sessionStore.get("targetDesign").trim();
			new DotNetMacroServiceGenerator().populateRootNameSpaceMap4Service(serviceDetails, projectInfo.getRootNameSpaceMap());
			logger.debug("service root namespace map for - " + serviceDetails.getRootNameSpaceMap());
			// The cloud-ready design only copies dependencies; no controller or wrapper classes
			// are produced.
			if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				dotnetRefactorHandler.readServiceAndCopyDependency(projectInfo, serviceDetails);
				dotnetRefactorHandler.readAllCsFilesAndCopyDependency(libKeyProperties, keys, projectInfo, serviceDetails);
			} else {
				// The FaaS design, or a run that found no methods, skips controller generation but
				// still copies dependency files below.
				if (!"Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign) && methodDetailsList != null && CollectionUtils.isNotEmpty(methodDetailsList)) {
					String controllerPath = new WCFMigrator().generateApiController(projectFile, serviceDetails, methodDetailsList);

					// Every wrapper class is written relative to the single controller path just
					// generated.
					for (Map.Entry<String, Map<String, String>> entry : requestClassMap.entrySet()) {
						new DotnetMethodFinder().generateWrapperClass(entry.getValue(), controllerPath, serviceDetails, usingList, entry.getKey());
					}
				}
				new DotNetMacroServiceGenerator().findAndCopyDependencyFiles(serviceDetails, projectInfo, libKeyProperties, keys, sessionStore);
			}

		} catch (Exception ex) {
			logger.error("Exception occured in migratePocoClass() of DotnetPocoMigrator: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Reads the service file line by line and rewrites each line in place, appending it to sb. It
	 * records method signatures into the shared fields, then writes the result to <name>Handler.cs
	 * and finally locates the parent class file and the .csproj.
	 */
	private void changePocoToService(ProjectInfo projectInfo, ServiceDetails serviceDetails, Map<String, String> sessionStore, Properties libKeyProperties, List<String> keys) {
		// A missing broker key gives null, which is not equal to "None", so the message-queue
		// rewrites stay enabled in that case.
		String targetMsgBroker = sessionStore.get("targetMessageBroker");
		File serviceFile = serviceDetails.getServiceFile();
		String serviceFolder = serviceDetails.getServiceFolder();
		String folderName = "Handler";
		StringBuilder sb = new StringBuilder();
		StringBuilder construtorText;
		boolean extendsClass = false;
		boolean ignore = false;
		String parentClassPath = null;
		Map<String, String> argNameMap = new HashMap<>();
		MethodDetails methodDetails = null;
		String namespace = null;
		boolean msgReceiver = false;
		boolean msgSender = false;
		String messageRefVar = "";
		boolean classDecCompleted = false;
		boolean classIdentified = false;
		boolean isAspxClass = false;

		boolean skipMethod = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile)) {
			String line = "";
			String className;
			String result = "";
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File destinationFile = null;
			serviceDetails.setRestServiceRequired(true);
			String projectOutputFolder = projectFolderPath + AmazeFileUtilRpt.getDotnetApiFolder(projectInfo.getProjectFile().getName(), serviceFolder);
			destinationFile = new File(projectOutputFolder + folderName);
			String wrapperClassPath = projectOutputFolder + "Controller";
			String macroServicepath = destinationFile.getParent();
			// The macro service path is the parent of the Handler folder, i.e. the API output
			// folder itself.
			serviceDetails.setMacroServicePath(macroServicepath);
			AmazeFileUtil.createDirectory(destinationFile.getPath());
			String outFileName = AmazeFileUtilRpt.getProgramName(serviceFile);
			// A name such as Orders.aspx becomes Orders, so the class is declared OrdersHandler
			// and written to OrdersHandler.cs; the page is flagged as ASPX in both serviceDetails
			// and the session.
			if (outFileName.contains(".aspx")) {
				outFileName = outFileName.replace(".aspx", "").trim();
				isAspxClass = true;
				serviceDetails.setServiceType("ASPX");
				sessionStore.put("ASPXProject", "true");

			}
			String programName = outFileName;
			String classDeclare = outFileName + "Handler";
			outFileName = outFileName + "Handler" + ".cs";
			destinationFile = new File(destinationFile.getAbsolutePath() + File.separator + outFileName);
			// className starts as the handler name, but it is replaced by the declared class name
			// once the class line is read; it is used to keep constructor lines out of method
			// detection.
			className = outFileName.replace(".cs", "");
			serviceDetails.setServiceClassName(className);
			serviceDetails.setInterfaceName(className);
			boolean methodSignFound = false;
			boolean methodbodyStarted = false;
			boolean methodbodyEnd = false;
			int openCurlyCount = 0;
			int closeCurlyCount = 0;
			StringBuilder methodSb = new StringBuilder();
			StringBuilder methodArgSb = new StringBuilder();
			StringBuilder methodsignSb = new StringBuilder();
			StringBuilder methodbody = new StringBuilder();
			boolean methodPartialFound = false;
			boolean isServiceMethod = false;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					// Blank lines are copied straight through only for non-ASPX files; ASPX blank
					// lines go through the library upgrade step and are then dropped as empty.
					if (!isAspxClass) {
						if (line.trim().length() == 0) {
							sb.append(line + "\n");
							continue;
						}
					}
					ignore = false;
					if (line.contains("using") && !line.contains("System") && !line.contains("Microsoft")) {
						usingList.add(line.trim());
					}
					if (line.contains("namespace ")) {
						namespace = line.replace("namespace", "").replace("{", "").trim();
						// Getting the project namespace without the service name
						// (xxx.uii.aaa will be changed to xxx.uii)
						if (namespace.lastIndexOf(".") != -1) {
							namespace = namespace.substring(0, namespace.lastIndexOf("."));
						}
						// The namespace line is replaced with "<serviceFolder>.API.Handler",
						// keeping a trailing " {" only if the original line had a brace.
						line = "namespace " + serviceFolder + ".API." + folderName + (line.contains("{") ? " {" : "");
					}
					if (line.contains("using") && line.contains("System.Messaging") && !("None".equalsIgnoreCase(targetMsgBroker))) {
						// Only applies when a broker is targeted, so the using line matches the
						// event-bus calls rewritten further down.
						line = line.replace("System.Messaging", "Infrastructure.Common.EventBus");
					}
					if (line.contains("public") && line.contains("class")) {
						// Takes the text after "class ", e.g. "public class OrdersPage :
						// System.Web.UI.Page" gives "OrdersPage", cut at ":" or "{"; the file's
						// program name in the line is then swapped for the handler name.
						className = line.substring(line.lastIndexOf("class") + 6);
						if (className.contains(":"))
							className = className.substring(0, className.indexOf(":"));
						else if (className.contains("{"))
							className = className.substring(0, className.indexOf("{"));
						className = className.trim();
						line = line.replace(programName, classDeclare);
						// Removing the parent class details for aspx class
						if (isAspxClass && line.contains(":") && line.contains("System.Web")) {
							line = line.substring(0, line.indexOf(":"));
						}
					}
					if (line.contains("public") && line.contains("class") && line.contains(":")) {
						// Marks that the parent type after ":" should be captured into
						// parentClassPath below.
						extendsClass = true;
					}
					if (!classDecCompleted && line.contains("public") && line.contains("class") && line.contains("{")) {
						// The placeholder goes right after the first class line that holds "{";
						// classDecCompleted stops any later class line from getting a second one.
						classDecCompleted = true;
						line = line + "\n" + "$$CONSTRUCTOR$$";
					}
					if (!classDecCompleted && line.contains("public") && line.contains("class") && !line.contains("{")) {
						// The class header has no brace yet, so the placeholder waits for the next
						// line containing "{".
						classIdentified = true;
					}
					if (classIdentified && !classDecCompleted && line.contains("{")) {
						classDecCompleted = true;
						line = line + "\n" + "$$CONSTRUCTOR$$";
					}

					if (!ReaderUtil.isCommentedOrEmptyLine(line) && extendsClass && line.contains(":")) {
						extendsClass = false;
						int indexOfExtendStart = line.indexOf(":");
						if (indexOfExtendStart > 0) {
							// For "public class A : Base {", this gives "Base", resolved to
							// Base.cs in the same folder as the source file.
							parentClassPath = line.substring(indexOfExtendStart + 1).replace("$$CONSTRUCTOR$$", "").trim().replace("{", "").trim();
							parentClassPath = serviceFile.getParentFile().getAbsolutePath() + File.separator + parentClassPath + ".cs";
						}
					}
					String tempLine = line.trim();
					if (methodPartialFound && !methodSignFound && !tempLine.endsWith(")")) {
						// Continuation lines of a multi-line signature are collected until a line
						// ends with ")".
						methodsignSb.append(line + "\n");
						if (isAspxClass) {
							methodSb.append(line + "\n");
						}
					}
					// Checking whether the method signature is partialy (below condition) or ful fill
					// criteria (immediate below condition)
					if (!line.contains(className + "(") && !tempLine.startsWith("//") && (tempLine.contains("public") || (tempLine.contains("protected"))
							|| (isAspxClass && tempLine.contains("private"))) && tempLine.contains("(") && !tempLine.endsWith(")") && !tempLine.contains("class")) {
						// Start of a signature that spans several lines; protected is widened to
						// public, and for ASPX the method is buffered and kept out of sb.
						line = line.contains("protected") ? line.replace("protected", "public") : line;
						methodSignFound = false;
						methodsignSb.append(line + "\n");
						methodPartialFound = true;
						if (isAspxClass) {
							skipMethod = true;
							if (line.contains("object") && line.contains("EventArgs")) {
								isServiceMethod = true;
							}
							methodSb.append(line + "\n");
						}
					}
					// Because && binds tighter than ||, this matches either a complete one-line
					// signature or the closing line of a partial signature that is not yet marked
					// found.
					if (!line.contains(className + "(") && !tempLine.startsWith("//") && (tempLine.contains("public") || (tempLine.contains("protected"))
							|| (isAspxClass && tempLine.contains("private"))) && tempLine.contains("(") && tempLine.endsWith(")") && !tempLine.contains("class")
							|| (methodPartialFound && tempLine.endsWith(")")) && !methodSignFound) {
						skipMethod = false;
						methodSignFound = true;
						if (methodPartialFound && tempLine.endsWith(")") && !methodSignFound) {
							methodPartialFound = false;
						}
						line = line.contains("protected") ? line.replace("protected", "public") : line;
						if ((StringUtils.containsIgnoreCase(line, "_Click"))) {
							// An event handler such as "btnSave_Click(" is renamed
							// "btnSaveProcess(", in both the emitted line and the text used for
							// method details.
							line = StringUtils.replaceIgnoreCase(line, "_Click", "Process");
							tempLine = StringUtils.replaceIgnoreCase(tempLine, "_Click", "Process");
						}
						if (isAspxClass) {// Processing for aspx method such as onLoad, btnProcess etc...
							// ASPX methods are buffered whole in methodSb, with skipMethod set, so
							// nothing reaches sb until the body closes.
							methodSb.append(line + "\n");
							line = line.contains("private") ? line.replace("private", "public") : line;
							methodsignSb.append(line);
							if (line.contains("object") && line.contains("EventArgs")) {
								isServiceMethod = true;
							}
							skipMethod = true;
							if (line.contains("{")) {
								openCurlyCount++;
								methodbodyStarted = true;
							}
						} else {
							methodsignSb.append(line);
						}
						if (!isAspxClass) {
							// For non-ASPX files, method details are built at once from the
							// collected signature text and the buffer is reset; the method body
							// then passes through unchanged.
							tempLine = methodsignSb.length() > 0 ? methodsignSb.toString() : tempLine;
							methodDetails = new DotnetMethodFinder().findMethodDetails(tempLine, requestClassMap, serviceDetails);
							methodDetailsList.add(methodDetails);
							methodsignSb = new StringBuilder();
						}
					}
					if (isAspxClass) {
						if (methodSignFound && !methodbodyStarted && line.contains("{")) {
							methodbodyStarted = true;
						}
						// Braces are counted per line, not per character, so a line with two "{"
						// adds only one.
						if (methodSignFound && methodbodyStarted && line.contains("{")) {
							openCurlyCount++;
						}
						if (methodSignFound && methodbodyStarted && line.contains("}")) {
							closeCurlyCount++;
						}
						if (methodbodyStarted) {
							String arg = "";
							// Finding argument value variable from C# code
							if ((StringUtils.containsIgnoreCase(line, "com.Parameters.AddWithValue") && StringUtils.containsIgnoreCase(line, ".Text")
									|| (StringUtils.containsIgnoreCase(line, "text.Value") && StringUtils.containsIgnoreCase(line, "txt.Value")))) {
								isServiceMethod = true;
								// For "com.Parameters.AddWithValue("@name", txtName.Text);", the
								// last comma piece " txtName.Text);" is cut at "." to " txtName",
								// and "string txtName," is appended.
								String[] args = line.split(",");
								arg = args[args.length - 1];
								if (arg.contains(".")) {
									arg = arg.substring(0, arg.indexOf("."));
								}
								if (arg != null) {
									methodArgSb.append("string" + arg + ",");
								}
							} else if (line.contains("com.Parameters.AddWithValue")) {
								isServiceMethod = true;
								// Any other AddWithValue line uses its last argument, cut at "."
								// or ")", e.g. " id);" gives " id"; a FileUpload1 FileName
								// argument becomes " fileName".
								String[] args = line.split(",");
								arg = args[args.length - 1];
								if (StringUtils.containsIgnoreCase(line, "FileUpload1") && StringUtils.containsIgnoreCase(line, "FileName")) {
									arg = " fileName";
								}
								if (arg.contains(".")) {
									arg = arg.substring(0, arg.indexOf("."));
								} else if (arg.contains(")")) {
									arg = arg.substring(0, arg.indexOf(")"));
								}
								if (arg != null) {
									methodArgSb.append("string" + arg + ",");
								}

							} else if (line.contains("com.Parameters.AddWithValue")) {

							}
							if ((StringUtils.containsIgnoreCase(line, "com.Parameters.AddWithValue")) && StringUtils.containsIgnoreCase(line, ".Text")) {
								// This removes ".Text" so the body reads the new string parameter
								// instead of the page control.
								line = line.replace(".Text", "");
							}
							if (StringUtils.containsIgnoreCase(line, "FileUpload1.FileName")) {
								line = StringUtils.replaceIgnoreCase(line, "FileUpload1.FileName", "fileName");
							}
							if (StringUtils.containsIgnoreCase(line, "FileUpload.FileName")) {
								line = StringUtils.replaceIgnoreCase(line, "FileUpload.FileName", "fileName");
							}
							methodSb.append(line + "\n");
						}
						// To identify the end of a method body
						if (methodbodyStarted) {
							// The body is complete once the counts match; counting starts only
							// after a line with "{", so openCurlyCount is non-zero here.
							if (openCurlyCount != 0 && (closeCurlyCount == openCurlyCount)) {
								methodSignFound = false;
								methodbodyStarted = false;
								closeCurlyCount = 0;
								openCurlyCount = 0;
								if (StringUtils.containsIgnoreCase(methodsignSb, "onInit(")) {
									isServiceMethod = false;
								}

								String methodContent = methodSb.toString();
								// The content is the text between the first "{" and the first "}"
								// of the buffered method; if it is empty, the method is dropped
								// below.
								methodContent = methodContent.substring(methodContent.indexOf("{") + 1, methodContent.indexOf("}"));
								methodContent = methodContent != null ? methodContent.trim() : "";
								if (StringUtils.isNotEmpty(methodContent) && isServiceMethod) {// Populating service methods
									String methodArg = methodArgSb.toString();
									methodArg = methodArg != null ? methodArg.trim() : methodArg;
									if (StringUtils.isNotEmpty(methodArg)) {
										if (methodArg.indexOf(",") != -1) {
											// "string txtName,string txtAge," loses its trailing
											// comma; the result replaces the text between the
											// first "(" and ")" in both the body and the signature
											// buffers.
											methodArg = methodArg.substring(0, methodArg.lastIndexOf(","));
										}
										methodSb.replace(methodSb.indexOf("(") + 1, methodSb.indexOf(")"), methodArg);
										methodsignSb.replace(methodsignSb.indexOf("(") + 1, methodsignSb.indexOf(")"), methodArg);
									} // Adding args to method if argument is not identified
									else if ((tempLine != null && methodArg.length() == 0 && methodsignSb.toString().contains("object") && methodsignSb.toString().contains("EventArgs"))) {
										// An event handler with no inferred arguments still gets
										// two string parameters in place of its sender and
										// event-args pair.
										methodArg = "String param1,String param2";
										methodSb.replace(methodSb.indexOf("(") + 1, methodSb.indexOf(")"), methodArg);
										methodsignSb.replace(methodsignSb.indexOf("(") + 1, methodsignSb.indexOf(")"), methodArg);

									}
									tempLine = methodsignSb.toString();

									methodDetails = new DotnetMethodFinder().findMethodDetails(tempLine, requestClassMap, serviceDetails);
									methodDetailsList.add(methodDetails);
									methodPartialFound = false;
									// The whole buffered method is emitted as a single line, with
									// private widened to public.
									line = methodSb.toString();
									line = line.contains("private") ? line.replace("private", "public") : line;
									skipMethod = false;
									methodPartialFound = false;
								} else {
									// A method that is not a service method is emitted as it
									// stands, or as an empty string when its content is empty.
									line = methodSb.toString();
									if (StringUtils.isEmpty(methodContent)) {// Ignoring the empty method
																					// Content
										line = "";
									}
									methodArgSb = new StringBuilder();
									methodSb = new StringBuilder();
									methodsignSb = new StringBuilder();
									isServiceMethod = false;
									skipMethod = false;
									methodPartialFound = false;
								}
								// The buffers are reset after either branch so the next method
								// starts clean.
								methodArgSb = new StringBuilder();
								methodSb = new StringBuilder();
								methodsignSb = new StringBuilder();
								isServiceMethod = false;
							}
						}
					}
					// Skip the method body for processing as method added to macro servive
					if (skipMethod) {
						// While an ASPX method is being buffered, none of its lines reach the
						// output here; they are emitted together when the body closes.
						continue;
					}
					// Message Queue propecessing
					if (!("None".equalsIgnoreCase(targetMsgBroker)) && line.contains("MessageQueue") && line.contains("new")) {
						int msgQueueIndex = StringUtils.indexOfIgnoreCase(line, "MessageQueue");
						int newIndex = StringUtils.indexOfIgnoreCase(line, "new");
						int equalIndex = line.indexOf("=");
						// For "private MessageQueue q = new MessageQueue(path);", removing
						// "MessageQueue" and cutting at "=" leaves "private  q", and the regex
						// keeps the last word, "q".
						if (equalIndex > msgQueueIndex && newIndex > equalIndex) {
							messageRefVar = StringUtils.replaceIgnoreCase(line, "MessageQueue", "");
							messageRefVar = messageRefVar.substring(0, messageRefVar.indexOf("="));
							messageRefVar = messageRefVar != null ? messageRefVar.trim().replaceAll(".*\\s", "") : "";
						}
						// The construction line is always cleared, even if no variable name was
						// recorded.
						line = "";
					}
					// Only calls on the recorded queue variable match. The variable prefix is
					// stripped, so q.Receive( becomes _eventBus.Subscribe(.
					if (!("None".equalsIgnoreCase(targetMsgBroker)) && !messageRefVar.isEmpty() && StringUtils.containsIgnoreCase(line, messageRefVar + ".Receive(")) {
						line = StringUtils.replaceIgnoreCase(line, messageRefVar + ".Receive", ".Receive");
						line = StringUtils.replaceIgnoreCase(line, ".Receive", "_eventBus.Subscribe");
						msgReceiver = true;
					}
					if (!("None".equalsIgnoreCase(targetMsgBroker)) && !messageRefVar.isEmpty() && StringUtils.containsIgnoreCase(line, messageRefVar + ".Send(")) {
						// Mirrors the Receive rewrite: "q.Send(" becomes "_eventBus.Publish(".
						line = StringUtils.replaceIgnoreCase(line, messageRefVar + ".Send", ".Send");
						line = StringUtils.replaceIgnoreCase(line, ".Send", "_eventBus.Publish");
						msgSender = true;
					}

					if (isAspxClass) {
						// ASPX lines are passed through the library key mappings, and any line
						// that ends up blank is not written.
						line = new CSFileUpgrader().updateLibrary(line, libKeyProperties, keys);
						if (line != null && line.trim().length() == 0) {
							ignore = true;
						}
					}
					if (!ignore) {
						// Every emitted line gets one leading space of indentation.
						sb.append(" " + line + "\n");
					}
				}
				result = sb.toString();
				if ((msgSender || msgReceiver) && !("None".equalsIgnoreCase(targetMsgBroker))) {
					construtorText = new StringBuilder();
					// If any Send or Receive was rewritten, the placeholder becomes a readonly
					// IEventBus field plus a constructor that injects it; otherwise the
					// placeholder is simply removed.
					construtorText.append("       readonly IEventBus _eventBus ;" + System.lineSeparator());
					construtorText.append("	    public " + classDeclare + "(IEventBus eventbus)" + System.lineSeparator());
					construtorText.append("      {" + System.lineSeparator());
					construtorText.append("        _eventBus=eventbus;" + System.lineSeparator());
					construtorText.append("       }" + System.lineSeparator());
					result = result.replace("$$CONSTRUCTOR$$", construtorText);
				} else {
					result = result.replace("$$CONSTRUCTOR$$", "");
				}
				// Method Replacing complted and writing content to the file
				try (FileWriter fileWriter = new FileWriter(destinationFile); BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
					bufferedWriter.write(result);
				}
				// The output file is recorded only when the source could be read.
				serviceDetails.setOutServiceFile(destinationFile);
			}
			// To copy the missing patent class file to the destination folder
			if (parentClassPath != null) {
				// The parent class file is copied next to the handler only if it exists and no
				// file of that name is already there, so an existing copy is never overwritten.
				if ((new File(parentClassPath)).exists()) {
					File referenceFile = new File(parentClassPath);
					File outRefereneceFile = new File(destinationFile.getParentFile().getAbsolutePath() + File.separator + referenceFile.getName());
					if (!outRefereneceFile.exists()) {
						AmazeFileUtilRpt.copyFile(referenceFile, outRefereneceFile);
					}
				}
			}
			//Finding .csproj file from non service utility
			if ((StringUtils.isEmpty(serviceDetails.getServiceProjectName()) || (serviceDetails.getServiceCsProjFile() == null)) && !StringUtils.isEmpty(namespace)) {
				for (Map.Entry<String, String> entry : projectInfo.getCsProjFileParentMap().entrySet()) {
					if (entry.getKey().endsWith(namespace)) {
						String csProjPath = entry.getValue();
						String serviceProjectName = "";
						if (csProjPath != null) {
							File csprojFile = new File(csProjPath);
							if (csprojFile.exists()) {
								serviceDetails.setServiceCsProjFile(csprojFile);
								serviceProjectName = csprojFile.getParentFile().getName();
								serviceDetails.setCurrentProjectPath(csprojFile.getParentFile().getAbsolutePath());
							}
						}
						serviceDetails.setServiceProjectName(serviceProjectName);
						break;
					}
				}
			}
		} catch (Exception ex) {
			// usingList and requestClassMap keep whatever was added before the failure.
			logger.error("Exception occured in changePocoToService() of DotnetPocoMigrator: " + FunctionalUtils.getExceptionStackTrace(ex));
			// No controller is generated from a half-read service; the dependency copy still runs.
			methodDetailsList.clear();
		}
	}
}
