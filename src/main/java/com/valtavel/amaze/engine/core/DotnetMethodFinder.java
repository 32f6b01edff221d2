/*
 * Scans C# source text line by line to pull method signatures out of service interfaces and
 * controller classes, turning each into a MethodDetails with return type, name, parameter list and
 * a flag telling whether every parameter type is in the primitive list. For interface methods an
 * HTTP verb is picked from the method-name prefix and a route attribute string is built.
 * Parameters that cannot travel in the route are folded into a request class whose fields are
 * recorded in the caller's requestClassMap, and generateWrapperClass writes such a class as a .cs
 * file. The caller's usingList is appended to while scanning and emitted later in the generated
 * class. Every method catches Exception, logs it, and returns whatever was built so far.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DotNetUtil;
import com.valtavel.amaze.engine.core.util.MethodDetails;
import com.valtavel.amaze.engine.core.util.MethodParamDetail;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * The DotnetMethodFinder class is used to identify method attributes like modifier,
 * type, name, parameters, required annotation, etc.
 */
public class DotnetMethodFinder {

	private static Logger logger = LogManager.getLogger(DotnetMethodFinder.class);

	/**
	 * Lookups below always pass lower-cased type names, so only lower-case entries in this list
	 * can ever match.
	 */
	static List<String> primitiveTypeList = Arrays.asList(AmazeCoreConstants.dotNetPrimitiveArray);
	
	
	/**
	 * Reads the interface file once: a line carrying [OperationContract arms a flag, and the next
	 * non-attribute line with "(", ")" and ";" is parsed by the three-argument findMethodDetails,
	 * which can also add request classes to requestClassMap. The interface name is stored on
	 * serviceDetails after the loop. If the reader is null the list comes back empty but the
	 * interface name is still set.
	 */
	public synchronized List<MethodDetails> identifyWCFInterfaceMethods(final File wcfInterfaceFile, 
			final Map<String, Map<String, String>> requestClassMap,final ServiceDetails serviceDetails, final List<String> usingList) {
		String line;
		boolean operationContract = false;
		MethodDetails methodDetails = new MethodDetails();
		final List<MethodDetails> methodDetailsList = new ArrayList<>();
		try (BufferedReader bufferedReader = new ProgramReader().getReader(wcfInterfaceFile);) {
			line = "";
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					line = line.trim();
					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						continue;
					}

					// Any line containing the text using but neither System nor Microsoft is
					// recorded whole, including its trailing semicolon, for later output by
					// generateWrapperClass.
					if (line.contains("using") && (!line.contains("System") && !line.contains("Microsoft"))) {
						usingList.add(line);
					}

					// The flag stays set across further attribute lines until a signature line
					// consumes it, so a method with several attributes is still picked up.
					if (line.contains("[OperationContract")) {
						operationContract = true;
					}
					
					// Clearing the flag after each parse means only the first signature after each
					// contract attribute is taken.
					if (!line.startsWith("[") && !line.startsWith("//") && operationContract && line.contains("(")
							&& line.contains(")") && line.contains(";")) {
						methodDetails = findMethodDetails(line, requestClassMap, serviceDetails);
						methodDetailsList.add(methodDetails);
						operationContract = false;
					}
				}
			}
			// Every ".cs" occurrence is removed, e.g. "IStudentService.cs" becomes
			// "IStudentService".
			final String interfaceName = wcfInterfaceFile.getName().replace(".cs", "");
			serviceDetails.setInterfaceName(interfaceName);
		} catch (final Exception ex) {
			logger.error("Exception occured in identifyWCFInterfaceMethods() of DotnetMethodFinder: "+ FunctionalUtils.getExceptionStackTrace(ex));
		}
		return methodDetailsList;
	}
	
	
	/**
	 * Parses one signature line without choosing an HTTP verb, route or request class, and without
	 * the ASPX parameter filter of the three-argument overload. When the text before "(" equals
	 * the service name, the line is treated as a constructor and a details object with only the
	 * primitive flag set is returned.
	 */
	public synchronized MethodDetails findMethodDetails(String line,
			final ServiceDetails serviceDetails) {
		String methodNameNReturn= "";
		String methodParams = "";
		String methodName = null;
		String paramType = null;
		boolean multiParam = false;
		MethodDetails methodDetails = new MethodDetails();

		try {
			methodDetails.setContainsPrimParamsOnly(true);
			List<MethodParamDetail> paramDetails = new ArrayList<>();

			// Only one keyword is stripped, with "protected" taking precedence if both appear;
			// other modifiers such as static stay and are ignored by the last-two-words rule
			// below.
			if (line.contains("protected")) {
				line = line.replace("protected ", "");
			} else if (line.contains("public")) {
				line = line.replace("public ", "");
			}

			line = line.trim();
			// If the line has no "(", substring throws and the catch returns the partly filled
			// details.
			methodNameNReturn = line.substring(0, line.indexOf("("));
			if (methodNameNReturn.equals(serviceDetails.getServiceName())) {
				return methodDetails;
			}

			// The list ends at the first ")", unlike findMethodDetails4TestCase, which uses the
			// last one.
			methodParams = line.substring(line.indexOf("(") + 1, line.indexOf(")"));

			// The last two words give return type and name, e.g. "Task<Student> GetStudent" gives
			// return type "Task<Student>" and name "GetStudent".
			String[] words = methodNameNReturn.split(" ");
			if (words !=null && words.length>=2) {
				methodDetails.setReturnType(words[words.length - 2]);
				methodName = words[words.length - 1];
				methodDetails.setMethodName(methodName);
				methodDetails.setMethodNameLowerCase(methodName.toLowerCase());
			}
			else if(words !=null && words.length==1)
			{
				// With a single word there is no return type; the lower-case name is stored
				// unchanged and the local methodName stays null.
				methodDetails.setReturnType("");
				methodDetails.setMethodName(words[0]);
				methodDetails.setMethodNameLowerCase(words[0]);
			}

			List<String> params = new ArrayList<>();
			if (methodParams.contains(",")) {
				multiParam = true;
				// Commas inside generic type arguments stay with their type.
				methodParams = methodParams.replaceAll("\\s*,\\s*(?=[^<>]*>)", ",");
				// Example: "Dictionary<string, int> map, int id" becomes "Dictionary<string,int>
				// map, int id" and splits into "Dictionary<string,int> map" and " int id".
				final String[] paramsArr = methodParams.split(",(?![^<>]*>)");
				params = Arrays.asList(paramsArr);
			}

			if (multiParam) {
				for (String word : params) {
					word = word.trim();
					// The first word is taken as the type and the second as the name; entries with
					// fewer than two words are skipped, and further words are ignored.
					final String[] paramArr = word.split(" ");
					if (paramArr !=null && paramArr.length > 1) {
						final MethodParamDetail methodParamDetail = new MethodParamDetail();		
						methodParamDetail.setParamType(paramArr[0]);
						methodParamDetail.setParamVarName(paramArr[1]);
						paramDetails.add(methodParamDetail);
						paramType = methodParamDetail.getParamType();
						// One non-primitive parameter is enough to clear the flag for the whole
						// method, and it is never set back.
						if (paramType !=null && (!primitiveTypeList.contains(paramType.toLowerCase()))) {
							methodDetails.setContainsPrimParamsOnly(false);
						}
					}
				}
			} else {
				// Drops a leading attribute of a single parameter before splitting type and name.
				if (methodParams.trim().startsWith("[")) {
					// Example: "[FromBody] Student s" becomes "Student s".
					methodParams = methodParams.substring(methodParams.indexOf("]") + 1).trim();
				}
				// An empty list splits into a single empty word, so a parameterless method gets an
				// empty parameter list.
				words = methodParams.split(" ");
				if (words.length > 1) {
					final MethodParamDetail methodParamDetail = new MethodParamDetail();
					methodParamDetail.setParamType(words[0]);
					methodParamDetail.setParamVarName(words[1]);
					paramDetails.add(methodParamDetail);
					if (methodParamDetail.getParamType() !=null 
							&& (!primitiveTypeList.contains(methodParamDetail.getParamType().toLowerCase()))) {
						methodDetails.setContainsPrimParamsOnly(false);
					}
				}
			}
			methodDetails.setParamDetails(paramDetails);
		} catch (final Exception ex) {
			logger.error("Exception occured in findMethodDetails() of DotnetMethodFinder: "+ FunctionalUtils.getExceptionStackTrace(ex));
		}
		return methodDetails;
	}
	
	/**
	 * Same parsing as the two-argument overload, plus ASPX event-parameter filtering and a call
	 * into findHttpVerb, which sets the verb, route and call strings and may register a request
	 * class in requestClassMap.
	 */
	public synchronized MethodDetails findMethodDetails(String line, final Map<String, Map<String, String>> requestClassMap,
			final ServiceDetails serviceDetails) {
		String methodNameNReturn = "";
		String methodParams = "";
		String methodName = null;
		String paramType = null;
		boolean multiParam = false;
		MethodDetails methodDetails = new MethodDetails();

		try {
			methodDetails.setContainsPrimParamsOnly(true);
			List<MethodParamDetail> paramDetails = new ArrayList<>();

			if (line.contains("protected")) {
				line = line.replace("protected ", "");
			} else if (line.contains("public")) {
				line = line.replace("public ", "");
			}

			line = line.trim();
			methodNameNReturn = line.substring(0, line.indexOf("("));
			//Check if method is constructor
			if (methodNameNReturn.equals(serviceDetails.getServiceName())) {
				return methodDetails;
			}

			methodParams = line.substring(line.indexOf("(") + 1, line.indexOf(")"));

			String[] words = methodNameNReturn.split(" ");
			if (words !=null && words.length>=2) {
				methodDetails.setReturnType(words[words.length - 2]);
				methodName = words[words.length - 1];
				methodDetails.setMethodName(methodName);
				methodDetails.setMethodNameLowerCase(methodName.toLowerCase());
			}
			else if(words !=null && words.length==1)
			{
				methodDetails.setReturnType("");
				methodDetails.setMethodName(words[0]);
				methodDetails.setMethodNameLowerCase(words[0]);
			}

			List<String> params = new ArrayList<>();
			if (methodParams.contains(",")) {
				multiParam = true;
				// Commas inside generic type arguments stay with their type.
				methodParams = methodParams.replaceAll("\\s*,\\s*(?=[^<>]*>)", ",");
				final String[] paramsArr = methodParams.split(",(?![^<>]*>)");
				params = Arrays.asList(paramsArr);
			}

			if (multiParam) {
				for (String word : params) {
					word = word.trim();
					 String[] paramArr = word.split(" ");
					if (paramArr !=null && paramArr.length > 1) {
						final MethodParamDetail methodParamDetail = new MethodParamDetail();
						//Remove unwanted parameters for Asp.net page request
						if("ASPX".equalsIgnoreCase(serviceDetails.getServiceType()) && 
								("EventArgs".equalsIgnoreCase(paramArr[0]) || "Object".equalsIgnoreCase(paramArr[0]))) {
							// Only the multi-parameter branch filters; e.g. an ASPX "void
							// Page_Load(object sender, EventArgs e)" ends with no parameters,
							// while a lone EventArgs parameter would be kept.
							continue;
						}
						methodParamDetail.setParamType(paramArr[0]);
						methodParamDetail.setParamVarName(paramArr[1]);
						paramDetails.add(methodParamDetail);
						paramType = methodParamDetail.getParamType();
						if (paramType != null && (!primitiveTypeList.contains(paramType.toLowerCase()))) {
							methodDetails.setContainsPrimParamsOnly(false);
						}
					}
				}
			} else if(methodParams.trim().length()>0){
				// Drops a leading attribute of a single parameter before splitting type and name.
				if (methodParams.trim().startsWith("[")) {
					methodParams = methodParams.substring(methodParams.indexOf("]") + 1).trim();
				}
				words = methodParams.split(" ");
				
				if (words.length > 1) {
					final MethodParamDetail methodParamDetail = new MethodParamDetail();
					methodParamDetail.setParamType(words[0]);
					methodParamDetail.setParamVarName(words[1]);
					paramDetails.add(methodParamDetail);
					if (methodParamDetail.getParamType() !=null 
							&& (!primitiveTypeList.contains(methodParamDetail.getParamType().toLowerCase()))) {
						methodDetails.setContainsPrimParamsOnly(false);
					}
				}
			}
			methodDetails.setParamDetails(paramDetails);
			// methodName is set only when at least two words precede "(", so a bare name gets no
			// verb or route.
			if (methodName != null) {
				methodDetails.setHttpVerb(findHttpVerb(methodDetails, requestClassMap, serviceDetails.getServiceClassName()));
			}
		} catch (final Exception ex) {
			logger.error("Exception occured in findMethodDetails() of DotnetMethodFinder: "+ FunctionalUtils.getExceptionStackTrace(ex));
		}
		return methodDetails;
	}

	/**
	 * Starts from the name-based verb, then builds a route: a single primitive parameter under GET
	 * becomes a route segment, several primitive parameters under GET become one segment each, and
	 * every other parameterised case goes through prepareMethodParams. The route is stored on
	 * methodDetails and the verb is returned; if an exception hits, the verb already chosen is
	 * returned.
	 */
	private String findHttpVerb(final MethodDetails methodDetails, final Map<String, Map<String, String>> requestClassMap,
			final String serviceclassName) {
		String httpVerb = "[HttpPost]";
		try {
			httpVerb = getHttpVerbFromMethod(methodDetails);
			String paramType = "";
			// Default route for methods without parameters or with body-bound parameters, e.g.
			// [Route("getstudents")].
			String routeVariable = "[Route(\"" + methodDetails.getMethodNameLowerCase() + "\")]";

			if (!methodDetails.getParamDetails().isEmpty()) {
				if (methodDetails.getParamDetails().size() == 1) {
					final MethodParamDetail methodParamDetail = methodDetails.getParamDetails().get(0);
					paramType = methodParamDetail.getParamType();
					if (paramType != null) {
						paramType = paramType.trim().toLowerCase();
					}
					// Example: getStudent(int id) gives [Route("getstudent/{id:int}")], while
					// getByName(string name) gives [Route("getbyname/{name}")] with no type
					// constraint.
					if ("[HttpGet]".equalsIgnoreCase(httpVerb) && primitiveTypeList.contains(paramType)) {
						if (paramType != null && paramType.equals("string")) {
							routeVariable = "[Route(\"" + methodDetails.getMethodNameLowerCase() + "/{"
									+ methodParamDetail.getParamVarName() + "}\")]";
						} else {
							routeVariable = "[Route(\"" + methodDetails.getMethodNameLowerCase() + "/{"
									+ methodParamDetail.getParamVarName() + ":" + methodParamDetail.getParamType() + "}\")]";
						}
					} else {
						// A single parameter that is not route-bound is passed straight through by
						// prepareMethodParams, with no request class.
						prepareMethodParams(methodDetails, requestClassMap);
					}
				} else if ("[HttpGet]".equalsIgnoreCase(httpVerb) && methodDetails.getParamDetails().size() > 1
						&& methodDetails.isContainsPrimParamsOnly()) {
					String params = "";
					String callParmVars = "";
					routeVariable = "[Route(\"" + methodDetails.getMethodNameLowerCase();
					for (int i = 0; i < methodDetails.getParamDetails().size(); i++) {
						final MethodParamDetail paramDetail = methodDetails.getParamDetails().get(i);
						if (paramDetail.getParamType().toLowerCase().equals("string")) {
							routeVariable += "/{" + paramDetail.getParamVarName() + "}";
						} else {
							routeVariable += "/{" + paramDetail.getParamVarName() + ":" + paramDetail.getParamType() + "}";
						}
						params = params + paramDetail.getParamType() + " " + paramDetail.getParamVarName() + ",";
						callParmVars = callParmVars + paramDetail.getParamVarName() + ",";
					}
					// Each loop pass appends a trailing comma, so the last one is cut off here.
					if (params.indexOf(",") != -1) {
						params = params.substring(0, params.lastIndexOf(","));
					}
					if (callParmVars.indexOf(",") != -1) {
						callParmVars = callParmVars.substring(0, callParmVars.lastIndexOf(","));
					}
					routeVariable += "\")]";
					methodDetails.setParams(params);
					methodDetails.setCallParmVars(callParmVars);
				} else if (methodDetails.getParamDetails().size() > 1 && !methodDetails.isContainsPrimParamsOnly()) { 
					prepareMethodParams(methodDetails, requestClassMap);
				} else {
					prepareMethodParams(methodDetails, requestClassMap);
				}
			}
			// The route is set even when there are no parameters, so every parsed method carries
			// one.
			methodDetails.setRouteVariable(routeVariable);
		} catch (final Exception ex) {
			logger.error("Exception occured in findHttpVerb() of DotnetMethodFinder: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		return httpVerb;
	}

	/**
	 * Checks prefixes of the lower-cased name group by group and the first matching group wins,
	 * e.g. "getOrCreateItem" is GET and "deleteStudent" is DELETE; names matching no group stay
	 * POST. The GET group also matches "page_load" anywhere in the name and falls back to POST
	 * when any parameter is non-primitive, so a GET result always has primitive parameters only.
	 */
	private String getHttpVerbFromMethod(final MethodDetails methodDetails) {
		String httpVerb = "[HttpPost]";
		final String methodName = methodDetails.getMethodNameLowerCase();
		try {
			// GET Http verbs
			if (methodName.startsWith("get") || methodName.startsWith("fetch") || methodName.startsWith("find")
					|| methodName.startsWith("retrieve") || methodName.startsWith("search") || methodName.startsWith("send")
					|| methodName.contains("page_load")) {
				httpVerb = "[HttpGet]";
				if (!methodDetails.isContainsPrimParamsOnly()) {
					httpVerb = "[HttpPost]";
				}
			} else if (methodName.startsWith("create") || methodName.startsWith("save") || methodName.startsWith("insert")
					|| methodName.startsWith("post") || methodName.startsWith("add") || methodName.startsWith("new")) {
				httpVerb = "[HttpPost]";
			} else if (methodName.startsWith("delete") || methodName.startsWith("remove")) {
				httpVerb = "[HttpDelete]";
			} else if (methodName.startsWith("update") || methodName.startsWith("modify") || methodName.startsWith("put")
					|| methodName.startsWith("edit") || methodName.startsWith("change")) {
				httpVerb = "[HttpPut]";
			} else if (methodName.startsWith("patch")) {
				httpVerb = "[HttpPatch]";
			}
		} catch (final Exception ex) {
			logger.error("Exception occured in getHttpVerbFromMethod() of DotnetMethodFinder: "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}
		return httpVerb;
	}

	
	/**
	 * Reads the controller file and remembers the last [Http...] and [Route...] lines seen; when a
	 * public method line follows, both are attached to the method parsed by
	 * findMethodDetails4TestCase and then cleared, so attributes never leak to the next method.
	 * The verb is stored without brackets, e.g. "[HttpGet]" becomes "HttpGet", unlike the
	 * bracketed verbs set by findHttpVerb.
	 */
	public synchronized List<MethodDetails> identifyControllerMethods(final ServiceDetails serviceDetails, final List<String> usingList) {
		final File file = serviceDetails.getControllerFile();
		String line;
		MethodDetails methodDetails = new MethodDetails();
		final List<MethodDetails> methodsList = new ArrayList<>();
		
		try (BufferedReader bufferedReader = new ProgramReader().getReader(file);)
		 {
			line = "";
			String httpVerb = "";
			String routeVar = null;
			boolean classDeclared = false;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					line = line.trim();

					// Using lines are collected only before the first public class line.
					if (!classDeclared && line.contains("using") && (!line.contains("System") && !line.contains("Microsoft"))) {
						usingList.add(line);
					}

					// Check if public class
					if (line.startsWith("public") && line.contains("class")) {
						// A class-level [Route] comes before the class line, so clearing it here
						// keeps it off the first method.
						routeVar = null;
						classDeclared = true;
					}

					// Check if http verb line
					if (line.startsWith("[Http")) {
						httpVerb = line.replace("[", "").replace("]", "").trim();
					}

					// Check if route line
					if (line.startsWith("[Route")) {
						routeVar = line;
					}

					// Besides needing parentheses, a method line must not contain the controller
					// name, "//" or ";", so any line containing the controller name, and
					// declarations ending in a semicolon, are skipped.
					if (line.trim().startsWith("public") && !line.contains(serviceDetails.getControllerName()) && !line.trim().startsWith("[")
							&& !line.contains("//") && line.contains("(") && line.contains(")") && !line.contains(";")) {
						methodDetails = findMethodDetails4TestCase(line, serviceDetails);
						methodDetails.setHttpVerb(httpVerb);
						methodDetails.setRouteVariable(routeVar);
						methodsList.add(methodDetails);
						httpVerb = "";
						routeVar = null;
					}
				}
			}
		} catch (final Exception ex) {
			logger.error("Exception occured in identifyMethods() of DotnetMethodFinder: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		return methodsList;
	}

	/**
	 * Parses a controller method line for test generation: parameters end at the last ")",
	 * [FromBody] is removed, and a leading attribute is stripped from each parameter; there is no
	 * constructor check. Example: "public IActionResult Create([FromBody] Student s)" gives return
	 * type IActionResult, name Create and one parameter "Student s", and prepareMethodParams4Test
	 * then fills params and callParmVars if Student is not in the primitive list.
	 */
	public synchronized MethodDetails findMethodDetails4TestCase(String line, 
			final ServiceDetails serviceDetails) {
		String methodNameNReturn= "";
		String methodParams = "";
		String methodName = null;
		String paramType = null;
		boolean multiParam = false;
		final MethodDetails methodDetails = new MethodDetails();

		try {
			methodDetails.setContainsPrimParamsOnly(true);
			final List<MethodParamDetail> paramDetails = new ArrayList<>();
			if (line.contains("protected")) {
				line = line.replace("protected ", "");
			} else if (line.contains("public")) {
				line = line.replace("public ", "");
			}

			line = line.trim();
			methodNameNReturn = line.substring(0, line.indexOf("("));
			// Using the last ")" keeps parentheses inside the parameter text, such as default
			// values, within the list.
			methodParams = line.substring(line.indexOf("(") + 1, line.lastIndexOf(")"));
			if (methodParams.contains("[FromBody]")) {
				methodParams = methodParams.replace("[FromBody]", "");
			}
			methodParams = methodParams != null ? methodParams.trim() : "";
			// Drops a leading attribute of a single parameter before splitting type and name.
			if (!methodParams.contains(",") && methodParams.startsWith("[")) {
				methodParams = methodParams.substring(methodParams.indexOf("]") + 1).trim();
			}

			String[] words = methodNameNReturn.split(" ");
			if (words !=null && words.length>=2) {
				methodDetails.setReturnType(words[words.length - 2]);
				methodName = words[words.length - 1];
				methodDetails.setMethodName(methodName);
				methodDetails.setMethodNameLowerCase(methodName.toLowerCase());
			}
			else if(words !=null && words.length==1)
			{
				methodDetails.setReturnType("");
				methodDetails.setMethodName(words[0]);
				methodDetails.setMethodNameLowerCase(words[0]);
			}

			List<String> params = new ArrayList<>();
			if (methodParams.contains(",")) {
				multiParam = true;
				// Commas inside generic type arguments stay with their type.
				methodParams = methodParams.replaceAll("\\s*,\\s*(?=[^<>]*>)", ",");
				final String[] paramsArr = methodParams.split(",(?![^<>]*>)");
				params = Arrays.asList(paramsArr);
			}

			if (multiParam) {
				for (String word : params) {
					word = word.trim();
					if(word.contains("]")){
						// Everything through the first "]" is dropped, e.g. "[FromQuery] int id"
						// becomes "int id".
						word = word.substring(word.indexOf("]")+1);
						word = word.trim();
					}
					final String[] paramArr = word.split(" ");
					if (paramArr !=null && paramArr.length > 1) {
						final MethodParamDetail methodParamDetail = new MethodParamDetail();
						methodParamDetail.setParamType(paramArr[0]);
						methodParamDetail.setParamVarName(paramArr[1]);
						paramDetails.add(methodParamDetail);
						paramType = methodParamDetail.getParamType();
						if (paramType!=null && (!primitiveTypeList.contains(paramType.toLowerCase()))) {
							methodDetails.setContainsPrimParamsOnly(false);
						}
					}
				}
			} else {
				// As in the other parsers, an empty list yields one empty word and no parameter.
				words = methodParams.split(" ");

				if (words.length > 1) {
					final MethodParamDetail methodParamDetail = new MethodParamDetail();
					methodParamDetail.setParamType(words[0]);
					methodParamDetail.setParamVarName(words[1]);

					if (methodParamDetail.getParamType() !=null && 
							(!primitiveTypeList.contains(methodParamDetail.getParamType().toLowerCase()))) { 
						methodDetails.setContainsPrimParamsOnly(false);
					}
					paramDetails.add(methodParamDetail);
				}
			}
			methodDetails.setParamDetails(paramDetails);
			// Methods without a two-word name or without parameters get no params or callParmVars
			// strings.
			if (methodName != null && !paramDetails.isEmpty()) {
				prepareMethodParams4Test(methodDetails);
			}
		} catch (final Exception ex) {
			logger.error("Exception occured in findMethodDetails4TestCase() of DotnetMethodFinder: "+ FunctionalUtils.getExceptionStackTrace(ex));
		}
		return methodDetails;
	}

	/**
	 * Builds a declaration list and a call-argument list only when there are several parameters or
	 * a non-primitive one; a single primitive parameter leaves both unset. Example: (int id,
	 * string name) gives params "int id,string name" and callParmVars "id,name".
	 */
	private void prepareMethodParams4Test(final MethodDetails methodDetails) {
		try {
			if (!methodDetails.getParamDetails().isEmpty()  
					&& (methodDetails.getParamDetails().size() > 1 || !methodDetails.isContainsPrimParamsOnly())) {
				StringBuilder params = new StringBuilder("");
				StringBuilder callParmVars = new StringBuilder("");
				for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
					params.append((paramDetail.getParamType() + " " + paramDetail.getParamVarName() + ","));
					callParmVars.append((paramDetail.getParamVarName() + ","));
				}

				if (params.indexOf(",") != -1) {
					params = new StringBuilder(params.substring(0, params.lastIndexOf(",")));
				}
				if (callParmVars.indexOf(",") != -1) {
					callParmVars = new StringBuilder(callParmVars.substring(0, callParmVars.lastIndexOf(",")));
				}
				methodDetails.setParams(params.toString());
				methodDetails.setCallParmVars(callParmVars.toString());
			}
		} catch (final Exception ex) {
			logger.error("Exception occured in prepareMethodParams4Test() of DotnetMethodFinder: "+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * With one parameter, passes it through as params, actualParams and callParmVars. With
	 * several, the method takes a single request object named after the method plus "Request",
	 * each argument is read back through a getter on that object, and the field map is stored in
	 * requestClassMap under the class name. Example: UpdateStudent(int id, string name) gives
	 * class "UpdateStudentRequest", fields id and name, and actualParams "int id,string name".
	 */
	private synchronized void prepareMethodParams(final MethodDetails methodDetails,
			final Map<String, Map<String, String>> requestClassMap) {

		String params = "";
		String callParmVars = "";
		String actualParams = "";
		try {
			// The early return means no request class is registered for single-parameter methods.
			if(methodDetails.getParamDetails().size() == 1) {
				callParmVars = methodDetails.getParamDetails().get(0).getParamVarName();
				actualParams = actualParams +methodDetails.getParamDetails().get(0).getParamType() + " "+ methodDetails.getParamDetails().get(0).getParamVarName();
				methodDetails.setCallParmVars(callParmVars);
				methodDetails.setActualParams(actualParams);
				methodDetails.setParams(actualParams);
				return;
			}
			
			final String modelClassName = methodDetails.getMethodName() + "Request"; // Get the request class name from method name i.e. createStudentRequest				
			final Map<String, String> attributeMap = new HashMap<>();
			final String modelClassVar = DotNetUtil.formatFirstLetterLowerCase(modelClassName);
			methodDetails.setRequestClassVar(modelClassVar);
			
			// The method signature now declares only the request object, while actualParams keeps
			// the original parameter list.
			params = modelClassName + " " + modelClassVar;
			for (int i = 0; i < methodDetails.getParamDetails().size(); i++) {
				// A repeated parameter name overwrites the earlier type in the map.
				attributeMap.put(methodDetails.getParamDetails().get(i).getParamVarName(), methodDetails.getParamDetails().get(i).getParamType());

				// Each argument becomes a call on the request variable, "get" followed by the
				// parameter name as formatted by DotNetUtil, matching the getters written by
				// generateWrapperClass.
				callParmVars += (modelClassVar + "." + "get" + DotNetUtil.formatFirstLetterUpperCase(methodDetails.getParamDetails().get(i).getParamVarName()) + "(),");
				actualParams = actualParams + methodDetails.getParamDetails().get(i).getParamType() + " " + methodDetails.getParamDetails().get(i).getParamVarName() + ",";
			}

			if (callParmVars.indexOf(",") != -1) {
				callParmVars = callParmVars.substring(0, callParmVars.lastIndexOf(","));
			}

			if (actualParams.indexOf(",") != -1) {
				actualParams = actualParams.substring(0, actualParams.lastIndexOf(","));
			}

			methodDetails.setParams(params);
			methodDetails.setCallParmVars(callParmVars);
			methodDetails.setActualParams(actualParams);
			// An existing entry with the same class name, such as one from an overload, is
			// replaced.
			requestClassMap.put(modelClassName, attributeMap);
		} catch (final Exception ex) {
			logger.error("Exception occured in prepareMethodParams() of DotnetMethodFinder: "+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * When the name is already mapped to a different type, a new key is formed from the
	 * lower-first name plus the upper-first type, stored, and written back as the parameter's name
	 * so later calls use the renamed field; otherwise the name and type are stored as they are.
	 */
	private void putMethodParams(final MethodParamDetail paramDetail, final Map<String, String> wrapperAttributeDetails) {

		if (wrapperAttributeDetails.containsKey(paramDetail.getParamVarName())
				&& !wrapperAttributeDetails.get(paramDetail.getParamVarName()).equals(paramDetail.getParamType())) {
			String key = DotNetUtil.formatFirstLetterLowerCase(paramDetail.getParamVarName());
			key += DotNetUtil.formatFirstLetterUpperCase(paramDetail.getParamType());
			wrapperAttributeDetails.put(key, paramDetail.getParamType());
			paramDetail.setParamVarName(key);
		} else {
			wrapperAttributeDetails.put(paramDetail.getParamVarName(), paramDetail.getParamType());
		}
	}

	/**
	 * Writes a C# class named requestClassName to destinationPath: "using System;", each collected
	 * using line, a namespace built from the service folder, one private field per map entry, then
	 * a setter and a getter per field. The attribute map is expected in the form
	 * prepareMethodParams builds, field name to type.
	 */
	public synchronized void generateWrapperClass(final Map<String, String> attributeMap, final String destinationPath, 
			final ServiceDetails serviceDetails,
			final List<String> usingList,final String requestClassName) {

		try {
			AmazeFileUtil.createDirectory(destinationPath);
			final String serviceFolder = serviceDetails.getServiceFolder();
			final StringBuilder sb = new StringBuilder();
			final StringBuilder getSetterSb = new StringBuilder();
			// Example: destination "out" and class "UpdateStudentRequest" give
			// "out/UpdateStudentRequest.cs" on Unix.
			final String destinationPathDir = destinationPath+File.separator+requestClassName+".cs";
			// The file is recorded on serviceDetails before writing, so it stays set even if the
			// write fails.
			serviceDetails.setWrapperClassFile(new File(destinationPathDir));
			
			sb.append("using System;");
			sb.append(System.lineSeparator());
			for (final String usingStatement : usingList) {
				sb.append(usingStatement);
				sb.append(System.lineSeparator());
			}
			
			sb.append("namespace " + serviceFolder + ".API.Controller");
			sb.append(System.lineSeparator());
			sb.append("{");
			sb.append(System.lineSeparator());
			sb.append("\t public class "+ requestClassName);
			sb.append(System.lineSeparator());
			sb.append("\t {");
			// Fields follow the map's iteration order, which for a HashMap need not match
			// parameter order.
			for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
				sb.append(System.lineSeparator());
				sb.append("\t\t private " + entry.getValue() + " " + entry.getKey() + ";");
				sb.append(System.lineSeparator());
				final String varStr = DotNetUtil.formatFirstLetterUpperCase(entry.getKey());
				// Example: entry id to int yields a field "private int id;" and a setter taking
				// "p" plus the formatted name, which assigns this.id.
				getSetterSb.append("\t\t public void set" + varStr + "(" + entry.getValue() + " p" + varStr + "){");
				getSetterSb.append(System.lineSeparator());
				getSetterSb.append("\t\t  this." + entry.getKey() + "=p" + varStr + ";");
				getSetterSb.append(System.lineSeparator());
				getSetterSb.append("\t\t }");
				getSetterSb.append(System.lineSeparator());
				getSetterSb.append("\t\t public " + entry.getValue() + " get" + varStr + "(){");
				getSetterSb.append(System.lineSeparator());
				getSetterSb.append("\t\t  return " + entry.getKey() + ";");
				getSetterSb.append(System.lineSeparator());
				getSetterSb.append("\t\t }");
				getSetterSb.append(System.lineSeparator());
			}
			// All getters and setters go after all fields, since they were gathered in a separate
			// buffer.
			sb.append(System.lineSeparator());
			sb.append(getSetterSb);
			sb.append("\t }");
			sb.append(System.lineSeparator());
			sb.append("}");

			try (BufferedWriter reportGen = new ProgramWriter().genTemp(new File(destinationPathDir)))
			{
				reportGen.write(sb.toString());
			} 
		} catch (final Exception e) {
			logger.error("Exception in generateWrapperClass() of DotnetMethodFinder: "+FunctionalUtils.getExceptionStackTrace(e));
		}
	}

}
