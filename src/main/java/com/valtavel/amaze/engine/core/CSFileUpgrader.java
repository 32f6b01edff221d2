/*
 * Rewrites a C# source file line by line into an upgraded output file, swapping library names
 * through the key list and the coreKeys mapping. generate chooses the path: inputs whose last path
 * segment contains "controller" or "Controller" go to generateControllerForLiftAndSift, and the
 * rest go to generateCsFile after ".svc" or ".asmx" is stripped from the output name.
 * generateController is a separate, fuller controller rewrite that also turns message-queue calls
 * into event-bus calls, fills a constructor placeholder, copies a base-class file and generates
 * request wrapper classes. Every path sends each line through updateLibrary, and each public
 * method logs exceptions instead of throwing them.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.DotNetUtil;
import com.valtavel.amaze.engine.core.util.MethodDetails;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Class is responsible for upgrade .cs file.
 */
public class CSFileUpgrader {

	private static Logger logger = LogManager.getLogger(CSFileUpgrader.class);

	public synchronized void generate(File csFileIn, File csFileOut, Properties coreKeys, List<String> keys) {
		try {			
			// Takes the text from the last separator onward, which is the file name with its
			// leading separator, so "/OrderController.cs" selects the controller path.
			String containingDir = csFileIn.getPath()
					.substring(csFileIn.getPath().lastIndexOf(File.separator));
			if (containingDir != null 
					&& (containingDir.contains("controller") || containingDir.contains("Controller"))) {
				generateControllerForLiftAndSift(csFileIn, csFileOut, coreKeys, keys);
			} else {
				String filePath = "";
				if (csFileOut.getName().endsWith(".svc.cs")) {
					// replace acts on the whole canonical path string, so "Orders.svc.cs" is
					// written as "Orders.cs".
					filePath = csFileOut.getCanonicalPath().replace(".svc", "");
					csFileOut = new File(filePath);
				} else if (csFileOut.getName().endsWith(".asmx.cs")) {
					filePath = csFileOut.getCanonicalPath().replace(".asmx", "");
					csFileOut = new File(filePath);
				}
				generateCsFile(csFileIn, csFileOut, coreKeys, keys);
			}
		} catch (Exception ex) {
			logger.error("Exception occured in generate() of CSFileUpgrader: " + FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * Buffers the whole rewritten text and writes it in one call, ending every line with the
	 * platform separator; if the reader or writer is null, nothing is written.
	 */
	public synchronized void generateCsFile(File csFileIn, File csFileOut, Properties coreKeys, List<String> keys) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(csFileIn);
				BufferedWriter bufferedWriter = new ProgramWriter().genTemp(csFileOut.getAbsolutePath())) {
			StringBuilder sb = new StringBuilder();
			String line = "";
			if (bufferedReader != null && bufferedWriter != null) {
				while ((line = bufferedReader.readLine()) != null) {
					line = updateLibrary(line, coreKeys, keys);
					sb.append(line);
					sb.append(System.lineSeparator());
				}
				bufferedWriter.write(sb.toString());
			}

		} catch (Exception ex) {
			logger.error(
					"Exception occured in generateCsFile() of CSFileUpgrader: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Adds ASP.NET Core routing attributes while rewriting libraries: a lower-case route from the
	 * class name unless a [Route line was seen earlier in the file, and an HTTP verb attribute
	 * chosen from each public method's name prefix.
	 */
	public synchronized void generateControllerForLiftAndSift(File csFileIn, File csFileOut, Properties coreKeys,
			List<String> keys) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(csFileIn);
				BufferedWriter bufferedWriter = new ProgramWriter().genTemp(csFileOut.getAbsolutePath())) {
			String className="";			
			String routeAttribute="";
			boolean routeAttributePresent=false;
			String line = "";
			StringBuilder sb = new StringBuilder();
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					line = updateLibrary(line, coreKeys, keys);
					if(line.contains("[Route")) {
						routeAttributePresent=true;
					}
					if(line.contains("public") && line.contains(" class ")) {						
						// The +6 skips "class" and the following space; the name is then cut at a
						// base-class colon or an opening brace.
						className =line.substring(line.lastIndexOf("class")+6);	
						if(className.contains(":")) {
							className=className.substring(0,className.indexOf(":"));
						}else if(className.contains("{")) {
							className=className.substring(0,className.indexOf("{"));
						}
						className=className.trim();
						routeAttribute=className;						
						if(!routeAttributePresent) {
							// Example: "public class OrderController : Controller" gives className
							// "OrderController" and the inserted line [Route("order")].
							routeAttribute=routeAttribute.replace("Controller", "").replace("controller", "");
							routeAttribute=routeAttribute.toLowerCase();
							routeAttribute="[Route(\""+routeAttribute+"\")]";
							line=routeAttribute+System.lineSeparator()+line;
						}
					}
					
					// Before any class line is found, className is empty, so the method-line test
					// requires and forbids "(" at once and no method is annotated; the class's own
					// constructor is skipped in the same way.
					if(line.contains("public") && line.contains("(") && !line.contains(className+"(")
							&& !line.contains("[Route")) {
						String methodName =line.substring(0, line.indexOf("("));
						// The method name is the last space-separated token before "(": "public
						// IActionResult GetOrders(int id)" gives "getorders", which becomes
						// [HttpGet].
						methodName=methodName.substring(methodName.lastIndexOf(" ")).trim();
						methodName=methodName.toLowerCase();
						// Prefixes are tried in this order and the first match wins; a method
						// matching none gets no attribute, and the attribute is prepended without
						// the method's indentation.
						if(methodName.startsWith("get") ||
								methodName.startsWith("fetch") ||
								methodName.startsWith("find") ||
								methodName.startsWith("retrieve")||
								methodName.startsWith("search")){
							line="[HttpGet]"+System.lineSeparator()+line;
						}else if(methodName.startsWith("save") ||
								methodName.startsWith("insert") ||
								methodName.startsWith("post")||
								methodName.startsWith("add")||
								methodName.startsWith("new")) {
							line="[HttpPost]"+System.lineSeparator()+line;
						}else if(methodName.startsWith("update") ||
								methodName.startsWith("modify") ||
								methodName.startsWith("put")||
								methodName.startsWith("edit")||
								methodName.startsWith("change")) {
							line="[HttpPut]"+System.lineSeparator()+line;
						}else if(methodName.startsWith("delete") ||
								methodName.startsWith("remove")) {
							line="[HttpDelete]"+System.lineSeparator()+line;
						}else if(methodName.startsWith("patch")) {
							line="[HttpPatch]"+System.lineSeparator()+line;
						}
						
					}
					sb.append(line);
					sb.append(System.lineSeparator());
				}
				bufferedWriter.write(sb.toString());
			}

		} catch (Exception ex) {
			logger.error("Exception occured in updateKeywords() of generateControllerForLiftAndSift: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Line state carried across the loop: className from the controller declaration, httpVerbFound
	 * and routeVarPresent for attributes already seen above the next method, classIdentified and
	 * classDecCompleted for placing the constructor placeholder, and messageRefVar for the
	 * captured queue variable. A null targetMessageBroker is treated like a named broker, because
	 * "None".equalsIgnoreCase(null) is false.
	 */
	public synchronized void generateController(File csFileIn, File csFileOut, Properties coreKeys, List<String> keys,
			String directoryName, ServiceDetails serviceDetails, Map<String, String> sessionStore) {
		String referenceClass = null;
		String targetMsgBroker = sessionStore.get("targetMessageBroker");
		boolean msgReceiver = false;
		boolean msgSender = false;
		String messageRefVar = "";
		boolean classDecCompleted = false;
		boolean classIdentified = false;
		String result = "";
		// Collects the rewritten using lines seen before the controller class is declared; they
		// are passed to every generated wrapper class.
		List<String> usingList=new ArrayList<>();
		boolean classDeclared=false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(csFileIn);
				BufferedWriter bufferedWriter = new ProgramWriter().genTemp(csFileOut.getAbsolutePath())) {
			String className="";
			String serviceFolder=serviceDetails.getServiceFolder();
			ArrayList<File> projectOutputFiles = new ArrayList<>();
			AmazeFileUtilRpt.getFoldersAndFiles(csFileOut.getParentFile(),projectOutputFiles );
			
			StringBuilder sb = new StringBuilder();
			String line = "";
			boolean httpVerbFound=false;
			boolean routeVarPresent=false;
			// Filled by findMethodDetails while methods are processed; each entry later becomes
			// one wrapper class in the output directory.
			Map<String, Map<String, String>> requestClassMap = new LinkedHashMap<>();
			boolean ignore=false;
			if (bufferedReader != null) {				
				while ((line = bufferedReader.readLine()) != null) {					
					// Blank lines skip all rewriting and are kept with a leading space and "\n"
					// rather than the platform separator.
					if (line.trim().length() == 0) {
						sb.append(" " + line + "\n");
						continue;
					}
					ignore=false;
					// Comment lines skip every rewrite below but are still written, because ignore
					// has just been reset to false.
					if(!line.trim().startsWith("//")) {
					if(line.trim().equals("[Authorize]")) {
						// Existing plain [Authorize] lines are dropped because an [Authorize] attribute
						// is added at the controller class declaration.
						ignore=true;
					}	
					//Start-Lines changing with the "Using statement" only for reference name spaces Not for system and Microsoft classes 
					if (line.contains("using") && line.contains(";") && (!line.contains("System")) && !(line.contains("Microsoft"))) {							
							
							// "using Shop.Controllers;" becomes "using Shop.Controller;"; replace
							// acts on every "Controllers" in the line.
							if(line.endsWith("Controllers;")) {
								line=line.replace("Controllers", "Controller");
							}
							String packageName = line.replace(";", "").replace("using","").trim();
							// Namespaces not found by checkRefProjectLib are moved under the API
							// project: with project "Shop.Web" and folder "Shop", "using
							// Shop.Web.Models;" becomes "using Shop.API.Models;".
							if(!DotNetUtil.checkRefProjectLib(serviceDetails.getRootNameSpaceMap(),packageName)) {
								line = line.replace(serviceDetails.getServiceProjectName(), serviceFolder + ".API");
							}					
							if(!classDeclared) {
							usingList.add(line.trim());
							}
						//End-Lines changing with the "Using statement" only reference name spaces Not for system and Microsoft classes 

					} else if (line.contains("namespace ")) {
						// The source namespace is recorded on serviceDetails before the line is
						// replaced; the brace is kept only if the original line had one.
						String nameSpace = line.replace("namespace", "").replace(";", "").replace("{", "").trim();
						String nameSpaceBrace = line.contains("{") ? " {" : "";
						serviceDetails.setSrcControllerNameSpace(nameSpace);
						if(directoryName!=null) {		
						line = System.lineSeparator() + "namespace " + serviceFolder + ".API."+directoryName;
						}else {
						line = System.lineSeparator() + "namespace " + serviceFolder + ".API";
						}
						line="using Microsoft.AspNetCore.Authorization; \n"+line+nameSpaceBrace;
						
					} else if ((line.contains("public") || line.contains("protected")) && line.contains("(") && line.contains(")")
						&& !line.contains(className+"(")) {	
					    if(line.contains(" ActionResult ")) {
							line=line.replace("ActionResult", "IActionResult");
						}
						MethodDetails methodDetails=null;						
						// The finder is skipped only when both a verb and a route attribute were
						// already seen above this method.
						if(!(httpVerbFound && routeVarPresent)) {
							methodDetails = new DotnetMethodFinder().findMethodDetails(line,
									requestClassMap, serviceDetails);
						}
						
						// startIndex is the indentation in front of the modifier, so inserted
						// attributes line up with the method.
						String startIndex="";
						if(line.contains("public")){
							startIndex =line.substring(0, line.indexOf("public"));
						}else if(line.contains("protected")) {
							startIndex =line.substring(0, line.indexOf("protected"));
						}
						
						// Inserts whichever of the verb and route attributes is missing, both when
						// neither was present.
						if(!(httpVerbFound) && !(routeVarPresent) && methodDetails!=null) {
							line=startIndex+methodDetails.getHttpVerb() + System.lineSeparator()+
									startIndex+methodDetails.getRouteVariable()+System.lineSeparator()+line;
						}
						else if(!(httpVerbFound) && methodDetails!=null) {
							line=startIndex+methodDetails.getHttpVerb() + System.lineSeparator()+line;
						}else if(!(routeVarPresent) && methodDetails!=null) {						
							line=startIndex+methodDetails.getRouteVariable()+System.lineSeparator()+line;
						}
						// Resets the flags so attributes seen above one method do not carry over
						// to the next.
						httpVerbFound=false;
						routeVarPresent=false;
					}else if(line.contains("return")&& (line.contains("View(") || line.contains("RedirectToAction(") || line.contains("redirectToAction("))) {
						// As WCFMigrator returns Ok(<call>): View(model) gives Ok(model), a redirect gives Ok().
						line=line.substring(0,line.indexOf("return")+6) +" Ok("+(line.contains("View(") ? StringUtils.substringBeforeLast(StringUtils.substringAfter(line, "View("), ")") : "")+");";
					}else if(line.contains("[Http")) {
						httpVerbFound=true;
					}else if(line.contains("[Route")) {
						routeVarPresent=true;
					}
					if(line.contains("using") && line.contains("System.Messaging")  && !"None".equalsIgnoreCase(targetMsgBroker)) {
						line=line.replace("System.Messaging", "Infrastructure.Common.EventBus");
					}
					// Captures the queue variable only when the order is type, "=", then "new":
					// "MessageQueue mq = new MessageQueue(path);" drops "MessageQueue", keeps " mq
					// " before "=", and the regex strips everything up to the last whitespace,
					// leaving "mq". The line is blanked even when nothing is captured.
					if(!"None".equalsIgnoreCase(targetMsgBroker) && line.contains("MessageQueue") && line.contains("new")) {
						int msgQueueIndex=StringUtils.indexOfIgnoreCase(line,"MessageQueue");
						int newIndex=StringUtils.indexOfIgnoreCase(line,"new");
						int equalIndex=line.indexOf("=");
						if(equalIndex>msgQueueIndex && newIndex>equalIndex) {						
						messageRefVar=StringUtils.replaceIgnoreCase(line,"MessageQueue", "");
						messageRefVar=messageRefVar.substring(0,messageRefVar.indexOf("="));
						messageRefVar=messageRefVar!=null?messageRefVar.trim().replaceAll(".*\\s", ""):"";
						}
						line="";
					}					
					if(!"None".equalsIgnoreCase(targetMsgBroker) && ( StringUtils.containsIgnoreCase(line, messageRefVar+".Receive(") &&
							!StringUtils.isEmpty(messageRefVar) )) {
						// Only calls on the captured queue variable are rewritten.
						// "mq.Send(msg);" becomes "_eventBus.Publish(msg);".
						line = StringUtils.replaceIgnoreCase(line,messageRefVar+".Receive","_eventBus.Subscribe");
						// Either flag makes the event-bus constructor be generated after the loop.
						msgReceiver=true;
					}
					if(!"None".equalsIgnoreCase(targetMsgBroker) && ( StringUtils.containsIgnoreCase(line, messageRefVar+".Send(") &&
							!StringUtils.isEmpty(messageRefVar))) {
						line = StringUtils.replaceIgnoreCase(line,messageRefVar+".Send","_eventBus.Publish");
						msgSender=true;
					}
					// Any other member use of the queue variable, such as "mq.Close();", is
					// blanked; this runs after the Send and Receive rewrites, whose results no
					// longer contain "mq.".
					if(!StringUtils.isEmpty(messageRefVar) && StringUtils.containsIgnoreCase(line, messageRefVar+".")) {
						line="";
					}
					// Marks where the constructor goes: right after the class declaration's
					// opening brace, on the same line or on the first later line holding "{".
					if(!classDecCompleted && line.contains("public") && line.contains("class") && line.contains("{")) {						
						classDecCompleted=true;
						line=line+"\n$$CONSTRUCTOR$$";						
					}
					if(!classDecCompleted && line.contains("public") && line.contains("class") && !line.contains("{")) {						
						classIdentified=true;
					}
					if(classIdentified && !classDecCompleted && line.contains("{")) {						
						classDecCompleted=true;
						line=line+"\n$$CONSTRUCTOR$$";						
					}
					// updateLibrary runs last, so it sees every rewrite made above for this line.
					line = updateLibrary(line, coreKeys, keys);
					// Lines emptied by rewriting (queue creation, removed usings) are dropped
					// instead of being written as blank lines.
					if(line != null && line.trim().length() == 0) {
						ignore=true;
					}
					if(line != null && line.contains("public") && line.contains(" class ") && line.contains("Controller")) {
						classDeclared=true;
						className =line.substring(line.lastIndexOf("class")+6);	
						if(className.contains(":")) {
							className=className.substring(0,className.indexOf(":"));
							// The base class becomes a sibling .cs path in the input folder: ":
							// BaseController {" gives ".../BaseController.cs". The placeholder is
							// stripped here because it was appended earlier in the loop.
							referenceClass=line.substring(line.indexOf(":")+1).trim();
							referenceClass=referenceClass.replace("$$CONSTRUCTOR$$","").replace("{","").trim();
							referenceClass=csFileIn.getParentFile().getAbsolutePath()+File.separator+referenceClass+".cs";
						}else if(className.contains("{")) {
							className=className.substring(0,className.indexOf("{"));
						}
						className=className.trim();
						// Attributes above the class declaration belong to the class, not to its
						// first method.
						httpVerbFound=false;
						routeVarPresent=false;
						if(line.contains(":")) {
							// Only a base of exactly " Controller" at the end of the declaration,
							// before any brace, becomes ControllerBase. Attributes are added only
							// when the class declares a base.
							if(StringUtils.substringBefore(line, "{").trim().endsWith(" Controller")) {
								line=line.replace(" Controller", " ControllerBase");
							}
							// Indentation in front of "public" is reused for the four added class
							// attributes.
							String startIndex=line.substring(0, line.indexOf("public"));
							line=startIndex+"[Authorize]"+System.lineSeparator()+	
									startIndex+"[Route(\"[controller]\")]"+System.lineSeparator()+	
									startIndex+"[ApiController]"+System.lineSeparator()+										
									startIndex+"[Produces(\"application/json\")]"+System.lineSeparator()+line;
						}
					}	
					}
				// Only the ignore flag decides whether a line is written, including comment lines
				// handled outside the rewrite block.
				if(!ignore) {
					sb.append(line);
					sb.append(System.lineSeparator());
				}
				}
				result=sb.toString();
				// The constructor is built only if a Send or Receive call was rewritten and a
				// broker is set; otherwise every placeholder is removed. It uses the last
				// controller class name seen.
				if((msgSender || msgReceiver) && !"None".equalsIgnoreCase(targetMsgBroker) ) {				
					StringBuilder sbConstructor =new StringBuilder();
					sbConstructor.append("       readonly IEventBus _eventBus ;"+System.lineSeparator());
					sbConstructor.append("\t    public "+className+"(IEventBus eventbus)"+System.lineSeparator());
					sbConstructor.append("      {"+System.lineSeparator());
					sbConstructor.append("        _eventBus=eventbus;"+System.lineSeparator());
					sbConstructor.append("       }"+System.lineSeparator());
					result=result.replace("$$CONSTRUCTOR$$",sbConstructor);
				}else {
					result=result.replace("$$CONSTRUCTOR$$","");
				}
				bufferedWriter.write(result);
			}
			
			// Copies the base-class file into the output folder once, leaving any file already
			// there in place.
			if (referenceClass != null && (new File(referenceClass)).exists()) {
				File referenceFile = new File(referenceClass);
				File outRefereneceFile =new File(csFileOut.getParentFile().getAbsolutePath()+File.separator+referenceFile.getName());
				if(!outRefereneceFile.exists()) {
					AmazeFileUtilRpt.copyFile(referenceFile, outRefereneceFile);
				}
			}	
			
			if (!requestClassMap.isEmpty()) {
				// Wrapper classes are generated after the controller text has been handed to the
				// writer, each into the output file's folder.
				for (String key : requestClassMap.keySet()) {
					new DotnetMethodFinder().generateWrapperClass(requestClassMap.get(key),
							csFileOut.getParentFile().getCanonicalPath(), serviceDetails,usingList,key);
				}
			}

		} catch (Exception ex) {
			logger.error(
					"Exception occured in updateKeywords() of generateController: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Using lines are matched as a whole on the namespace with spaces removed, so "using
	 * System.Web.Mvc;" is looked up as "System.Web.Mvc"; other lines are matched on any key that
	 * appears as a whole name.
	 */
	public synchronized String updateLibrary(String line, Properties coreKeys, List<String> keys) {
		String value = "";
		String library = "";
		if (line.contains("using")) {
			library = line.trim();
			library = library.replace("using", "").replace(";", " ").trim();
			if (library.contains(" ")) {
				library = library.replaceAll("\\s+", "");
			}
			if (keys.contains(library)) {
				value = (String) coreKeys.get(library);

				// An empty or missing mapping returns "", which removes the using line;
				// StringUtils.isEmpty treats null as empty.
				if (StringUtils.isEmpty(value)) {
					return "";
				} else {
					if (value.contains(";")) {
						line = constructMultipleLibraries(line, library, value);
						return line;
					} else {
						line = line.replace(library, value);
						if(line.contains("//")) {
							// A commented-out using keeps a single leading "//": "  // using A;"
							// becomes "//   using B;", with the indentation moved after the
							// comment mark.
							line=line.replace("//","");
							line="//"+line;
						}
					}
				}

			}
			return line;
		} else {
			// Only the first key in list order that occurs in the line as a whole name is
			// replaced, at every such occurrence: "System.Web.Http" is not found inside
			// "System.Web.HttpApplication".
			for (String key : keys) {
				Pattern wholeKey = Pattern.compile("\\b" + Pattern.quote(key) + "\\b");
				if (wholeKey.matcher(line).find()) {
					value = (String) coreKeys.get(key);
					line = wholeKey.matcher(line).replaceAll(Matcher.quoteReplacement(value));
					break;
				}
			}
		}

		return line;
	}

	/**
	 * Expands one using line into one line per mapped part: key "A" with value "B;C" turns "using
	 * A;" into "using B;\nusing C;\n". String.split drops trailing empty parts, so "B;C;" also
	 * gives two lines.
	 */
	private String constructMultipleLibraries(String line, String key, String value) {
		String[] parts = value.split(";");
		value = "";
		for (String part : parts) {
			value = value + line.replace(key, part) + "\n";
		}
		return value;
	}
}
