/*
 * Generates C# REST client sources for controllers: for each ServiceDetails it writes an interface
 * file I<ServiceClassName>.cs and an implementing class file <ServiceClassName>.cs into a Services
 * folder under the output directory, and may copy a wrapper class next to them. generate drives
 * the loop, and for each service it must call generateServiceInterface before
 * generateServiceClass. That call order matters because the interface step fills the shared
 * methodList field, and the class step reads it along with usingList. The class step builds each
 * request URL with getUri and each return type with getMethodReturnType. Errors are logged and
 * never thrown to the caller.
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

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to generate the dotnet based service interface and service class.
 * Generates a service client for each service detail present.
 */
public class DotnetRestClientGenerator {

    private static Logger logger = LogManager.getLogger(DotnetRestClientGenerator.class);

    /**
     * The parameter type is lower-cased before it is looked up here, so only lower-case entries
     * can match. A match makes the generated body declare that variable without constructing it.
     */
    static List<String> primitiveTypeList = Arrays.asList(AmazeCoreConstants.dotNetPrimitiveArray);

    /**
     * These are the controller methods of the service being generated. They are set by
     * generateServiceInterface and reused by generateServiceClass, and stay null when the service
     * has no existing service file.
     */
    List<MethodDetails> methodList = null;

    /**
     * Holds the using statements for the current service; both generated files copy them. It is
     * replaced with a fresh list for each service, so one service's usings never reach the next.
     */
    List<String> usingList = new ArrayList<>();

    /**
     * Generate the client to access the dotnet rest service
     *
     * @param serviceDetailsList
     * @param sessionStore
     * @param outputWebDirectory
     */
    public synchronized void generate(List<ServiceDetails> serviceDetailsList, Map<String, String> sessionStore,
                                      File outputWebDirectory) {
        // Any exception, including one thrown while creating the directory, is logged and ends the
        // loop, so the remaining services are not generated.
        try {
            // Resolving the canonical path can throw IOException, which the catch below logs.
            String webServicePath = outputWebDirectory.getCanonicalPath() + File.separator + "Services";
            AmazeFileUtil.createDirectory(webServicePath);

            // A namespace held in the session store takes precedence over one derived from the
            // controllers.
            String nameSpace = sessionStore.get("namespace");

            for (ServiceDetails serviceDetails : serviceDetailsList) {
                usingList = new ArrayList<>();

                // It is derived only while it is still null. After the first service sets it,
                // later services reuse that value instead of deriving their own.
                if (nameSpace == null) {
                    nameSpace = getNameSpace(serviceDetails);
                }
                // The interface must come first, because this call sets methodList, which
                // generateServiceClass then reads.
                generateServiceInterface(webServicePath, serviceDetails, nameSpace);

                generateServiceClass(webServicePath, serviceDetails, nameSpace);
            }
        } catch (Exception ex) {
            logger.error("Exception occured in generate() of DotnetRestClientGenerator: " + FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     * Drops the last dotted segment of the controller namespace and appends ".Services". For
     * example, "Shop.Api.Controllers" gives "Shop.Api.Services", and "Controllers" with no dot
     * gives "Controllers.Services". A null controller namespace gives plain "Services".
     */
    private String getNameSpace(ServiceDetails serviceDetails) {
        String nameSpace = "";
        if (serviceDetails.getSrcControllerNameSpace() != null) {
            nameSpace = serviceDetails.getSrcControllerNameSpace();
            if (nameSpace.contains(".")) {
                nameSpace = nameSpace.substring(0, nameSpace.lastIndexOf("."));
            }
            nameSpace = nameSpace + ".Services";
        } else {
            nameSpace = "Services";
        }
        return nameSpace;
    }

    /**
     * generate the service interface file based on the method details of each controller
     *
     * @param webServicePath
     * @param serviceDetails
     * @param nameSpace
     */
    private synchronized void generateServiceInterface(String webServicePath, ServiceDetails serviceDetails, String nameSpace) {
        // Prefixes "I" to the class name, so "OrderService" gets the interface "IOrderService" in
        // IOrderService.cs.
        String interfaceName = "I" + serviceDetails.getServiceClassName();
        File interfaceFile = new File(webServicePath + File.separator + interfaceName + ".cs");
        try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(interfaceFile)) {
            StringBuilder sb = new StringBuilder();

            // The field is reset first, so a previous service's methods are never reused when this
            // service's file is missing. In that case the interface is written with no members.
            methodList = null;
            if (serviceDetails.getServiceFile() != null && serviceDetails.getServiceFile().exists()) {
                // usingList is handed to the method finder, and the loop below writes out whatever
                // the list holds after that call.
                methodList = new DotnetMethodFinder().identifyControllerMethods(serviceDetails, usingList);
            }

            sb.append("using System;");
            sb.append(System.lineSeparator());
            sb.append("using System.Net;");
            sb.append(System.lineSeparator());
            sb.append("using Microsoft.AspNetCore.Mvc;");
            sb.append(System.lineSeparator());
            sb.append("using System.Collections.Generic;");
            sb.append(System.lineSeparator());

            // Usings are copied in list order with no removal of duplicates. A ".Contract;" using
            // is skipped when the contract folder is not added, or when it names this service's
            // own API contract. For example, with service folder "Orders", "using
            // Orders.API.Contract;" is skipped.
            for (String usingStatement : usingList) {
                if (usingStatement.endsWith(".Contract;")) {
                    if (!serviceDetails.isContractFolderAdded()
                            || usingStatement.endsWith(serviceDetails.getServiceFolder() + ".API.Contract;")) {
                        continue;
                    }
                }
                sb.append(usingStatement);
                sb.append(System.lineSeparator());
            }

            sb.append("namespace " + nameSpace + ".Services");
            sb.append(System.lineSeparator());
            sb.append("{");
            sb.append(System.lineSeparator());
            sb.append("public interface " + interfaceName);
            sb.append(System.lineSeparator());
            sb.append("{");
            sb.append(System.lineSeparator());
            if (methodList != null && !methodList.isEmpty()) {
                for (MethodDetails methodDetails : methodList) {
                    StringBuilder methodSignature = new StringBuilder();

                    // Each parameter is appended as "type name," and the last comma is then cut
                    // off. For example, Find with (int id) and (string name) goes from "Find(int
                    // id,string name," to "Find(int id,string name)". With no parameters there is
                    // no comma, which gives "Find()".
                    methodSignature = methodSignature.append(methodDetails.getMethodName()).append("(");
                    for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
                        methodSignature = methodSignature.append(paramDetail.getParamType()).append(" ")
                                .append(paramDetail.getParamVarName()).append(",");
                    }
                    if (methodSignature.indexOf(",") != -1) {
                        methodSignature = new StringBuilder(methodSignature.substring(0,
                                methodSignature.lastIndexOf(",")));
                    }
                    methodSignature = methodSignature.append(")");

                    // The member's return type is normalised by getMethodReturnType, so
                    // "Task<Order>" is declared as Order.
                    sb.append(" \t" + getMethodReturnType(methodDetails.getReturnType())
                            + " " + methodSignature + ";");
                    sb.append(System.lineSeparator());
                }
            }
            sb.append("}");
            sb.append(System.lineSeparator());
            sb.append("}");
            sb.append(System.lineSeparator());
            bufferedWriter.write(sb.toString());
        } catch (Exception ex) {
            logger.error("Exception occured in generateServiceInterface() of DotnetRestClientGenerator: " + FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     * Generate the service class file
     *
     * @param webServicePath
     * @param serviceDetails
     * @param nameSpace
     */
    private synchronized void generateServiceClass(String webServicePath, ServiceDetails serviceDetails, String nameSpace) {
        String interfaceName = "I" + serviceDetails.getServiceClassName();
        String className = serviceDetails.getServiceClassName();
        File serviceFile = new File(webServicePath + File.separator + className + ".cs");
        // Removes every "Service" occurrence from the class name. For example, "OrderService"
        // gives the field name "_OrderUrl".
        String serviceUrlVar = "_" + className.replace("Service", "") + "Url";

        try (BufferedWriter bufferedWriter = new ProgramWriter().genTemp(serviceFile)) {
            StringBuilder sb = new StringBuilder();

            sb.append("using System;");
            sb.append(System.lineSeparator());
            sb.append("using System.Net;");
            sb.append(System.lineSeparator());
            sb.append("using System.Net.Http;");
            sb.append(System.lineSeparator());
            sb.append("using System.Collections.Generic;");
            sb.append(System.lineSeparator());
            sb.append("using Microsoft.Extensions.Logging;");
            sb.append(System.lineSeparator());
            sb.append("using Microsoft.AspNetCore.Mvc;");
            sb.append(System.lineSeparator());
            sb.append("using System.Text.Json;");
            sb.append(System.lineSeparator());
            sb.append("using System.Threading.Tasks;");
            sb.append(System.lineSeparator());
            sb.append("using System.Text;");
            sb.append(System.lineSeparator());
            sb.append("using Microsoft.Extensions.Configuration;");
            sb.append(System.lineSeparator());
            sb.append("using Infrastructure.Common;");
            sb.append(System.lineSeparator());
            sb.append("using Infrastructure.Common.Json;");
            sb.append(System.lineSeparator());

            // Uses the same contract filter as the interface, so both files open with the same
            // usings.
            for (String usingStatement : usingList) {
                if (usingStatement.endsWith(".Contract;")) {
                    if (!serviceDetails.isContractFolderAdded()
                            || usingStatement.endsWith(serviceDetails.getServiceFolder() + ".API.Contract;")) {
                        continue;
                    }
                }
                sb.append(usingStatement);
                sb.append(System.lineSeparator());
            }

            sb.append(System.lineSeparator());
            sb.append("namespace " + nameSpace + ".Services");
            sb.append(System.lineSeparator());
            sb.append("{");
            sb.append(System.lineSeparator());
            sb.append("public class " + className + ": " + interfaceName);
            sb.append(System.lineSeparator());
            sb.append("{");
            sb.append(System.lineSeparator());
            // The generated constructor stores the injected HttpClient and logger, then reads the
            // base URL from the configuration key "<ClassName>Url". For example, _OrderUrl =
            // configuration["OrderServiceUrl"].
            sb.append(" \t private HttpClient _httpClient;");
            sb.append(System.lineSeparator());
            sb.append(" \t private readonly ILogger<" + className + "> _logger;");
            sb.append(System.lineSeparator());
            sb.append(" \t private readonly string " + serviceUrlVar + ";");
            sb.append(System.lineSeparator());
            sb.append(" \t public " + className + "(HttpClient httpClient,ILogger<" + className + "> logger,IConfiguration configuration)");
            sb.append(System.lineSeparator());
            sb.append(" \t {");
            sb.append(System.lineSeparator());
            sb.append(" \t _httpClient = httpClient;");
            sb.append(System.lineSeparator());
            sb.append(" \t _logger = logger;");
            sb.append(System.lineSeparator());
            sb.append(" \t " + serviceUrlVar + " = configuration[\"" + className + "Url\"] ;");
            sb.append(System.lineSeparator());
            sb.append(" \t }");
            sb.append(System.lineSeparator());

            // methodList still holds what generateServiceInterface found for this same service.
            // This keeps the class members aligned with the interface it implements.
            if (methodList != null && !methodList.isEmpty()) {
                for (MethodDetails methodDetails : methodList) {
                    StringBuilder methodSignature = new StringBuilder();

                    methodSignature = methodSignature.append(methodDetails.getMethodName()).append("(");

                    // Builds a C# string expression, not a literal URL. Controller
                    // "OrdersController" gives _OrderUrl+"/Orders/" followed by the controller
                    // action's route with its parameters (as the functional tests do: route
                    // "get/{id:int}" gives get/"+id), or without a route the method name passed
                    // through formatFirstLetterLowerCase.
                    String uriName = serviceUrlVar + "+\"/" + serviceDetails.getControllerName().replace("Controller", "") + "/"
                            + (methodDetails.getRouteVariable() != null ? getUri(methodDetails.getRouteVariable())
                            : DotNetUtil.formatFirstLetterLowerCase(methodDetails.getMethodName()) + "\"");
                    // The signature is built exactly as in the interface, so the generated method
                    // implements the interface member.
                    for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
                        methodSignature = methodSignature.append(paramDetail.getParamType()).append(" ")
                                .append(paramDetail.getParamVarName()).append(",");
                    }
                    if (methodSignature.indexOf(",") != -1) {
                        methodSignature = new StringBuilder(methodSignature.substring(0,
                                methodSignature.lastIndexOf(",")));
                    }
                    methodSignature = methodSignature.append(")");

                    sb.append(" \t public " + getMethodReturnType(methodDetails.getReturnType())
                            + " " + methodSignature);
                    sb.append(System.lineSeparator());
                    sb.append(" \t {");
                    sb.append(System.lineSeparator());
                    if (methodDetails.getParamDetails() != null) {
                        // A method with no parameters always gets a GET request, whatever its HTTP
                        // verb is.
                        if (methodDetails.getParamDetails().isEmpty()) {
                            sb.append("\t\t var response = _httpClient.GetAsync(" + uriName + ").Result;");
                            sb.append(System.lineSeparator());
                        } else if (methodDetails.getParamDetails().size() == 1) {
                            // A single primitive-only parameter travels in the URL alone.
                            // HttpDelete maps to DeleteAsync, HttpPut to PutAsync without content,
                            // and any other verb to GET.
                            if (methodDetails.isContainsPrimParamsOnly()) {
                                if ("HttpDelete".equalsIgnoreCase(methodDetails.getHttpVerb())) {
                                    sb.append("\t\t var response = _httpClient.DeleteAsync(" + uriName + ").Result;");
                                } else if ("HttpPut".equalsIgnoreCase(methodDetails.getHttpVerb())) {
                                    sb.append("\t\t var response = _httpClient.PutAsync(" + uriName + ").Result;");
                                } else {
                                    sb.append("\t\t var response = _httpClient.GetAsync(" + uriName + ").Result;");
                                }
                                sb.append(System.lineSeparator());
                            } else {
                                // For a single non-primitive parameter, the generated body
                                // declares a local for each parameter. Primitive types are left
                                // unassigned and other types are created with new. The
                                // getCallParmVars expression is then serialised as JSON content
                                // for the request.
                                for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
                                    if (primitiveTypeList.contains(paramDetail.getParamType().toLowerCase())) {
                                        sb.append("\t\t " + paramDetail.getParamType() + " " + paramDetail.getParamVarName() + ";");
                                    } else {
                                        sb.append("\t\t " + paramDetail.getParamType() + " " + paramDetail.getParamVarName() + " = new "
                                                + paramDetail.getParamType() + "();");
                                    }
                                    sb.append(System.lineSeparator());
                                }
                                sb.append("\t\t var content = new StringContent(JsonSerializer.Serialize("
                                        + methodDetails.getCallParmVars() + "), UTF8Encoding.UTF8, \"application/json\");");
                                sb.append(System.lineSeparator());
                                // HttpDelete and HttpPut map to their own calls, and any other
                                // verb, including HttpGet, becomes a POST carrying the content.
                                if ("HttpDelete".equalsIgnoreCase(methodDetails.getHttpVerb())) {
                                    sb.append("\t\t var response = _httpClient.DeleteAsync(" + uriName + ",content).Result;");
                                } else if ("HttpPut".equalsIgnoreCase(methodDetails.getHttpVerb())) {
                                    sb.append("\t\t var response = _httpClient.PutAsync(" + uriName + ",content).Result;");
                                } else {
                                    sb.append("\t\t var response = _httpClient.PostAsync(" + uriName + ",content).Result;");
                                }
                                sb.append(System.lineSeparator());
                            }
                        } else {
                            // Two or more parameters always take the JSON-body path, even when all
                            // of them are primitive.
                            for (MethodParamDetail paramDetail : methodDetails.getParamDetails()) {
                                if (primitiveTypeList.contains(paramDetail.getParamType().toLowerCase())) {
                                    sb.append("\t\t " + paramDetail.getParamType() + " " + paramDetail.getParamVarName() + ";");
                                } else {
                                    sb.append("\t\t " + paramDetail.getParamType() + " " + paramDetail.getParamVarName() + " = new "
                                            + paramDetail.getParamType() + "();");
                                }
                                sb.append(System.lineSeparator());
                            }
                            sb.append("\t\t var content = new StringContent(JsonSerializer.Serialize("
                                    + methodDetails.getCallParmVars() + "), UTF8Encoding.UTF8, \"application/json\");");
                            sb.append(System.lineSeparator());
                            // The verb choice matches the single-parameter body case: DELETE, PUT,
                            // or POST for anything else.
                            if ("HttpDelete".equalsIgnoreCase(methodDetails.getHttpVerb())) {
                                sb.append("\t\t var response = _httpClient.DeleteAsync(" + uriName + ",content).Result;");
                            } else if ("HttpPut".equalsIgnoreCase(methodDetails.getHttpVerb())) {
                                sb.append("\t\t var response = _httpClient.PutAsync(" + uriName + ",content).Result;");
                            } else {
                                sb.append("\t\t var response = _httpClient.PostAsync(" + uriName + ",content).Result;");
                            }
                            sb.append(System.lineSeparator());
                        }

                        // A method with a return type checks the status, reads the body as a
                        // string, and deserialises it into the normalised return type.
                        if (StringUtils.isNotEmpty(methodDetails.getReturnType())) {
                            String returnVar = getMethodReturnType(methodDetails.getReturnType());
                            returnVar = (returnVar == null) ? "" : returnVar;
                            sb.append("\t\t response.EnsureSuccessStatusCode();");
                            sb.append(System.lineSeparator());
                            sb.append("\t\t var responseString = response.Content.ReadAsStringAsync().Result;");
                            sb.append(System.lineSeparator());
                            sb.append("\t\t return JsonSerializeHelper.DeSerializeObject<" + returnVar + ">(responseString);");
                            sb.append(System.lineSeparator());
                        } else {
                            // With no return type, the generated method only checks that the
                            // status code shows success.
                            sb.append("\t\t response.EnsureSuccessStatusCode();");
                            sb.append(System.lineSeparator());
                        }
                    }
                    sb.append(" \t }");
                    sb.append(System.lineSeparator());
                }
            }
            sb.append("}");
            sb.append(System.lineSeparator());
            sb.append("}");
            sb.append(System.lineSeparator());
            bufferedWriter.write(sb.toString());

            // The wrapper is copied after the class file is written, into the same Services folder
            // under its original file name.
            if (serviceDetails.getWrapperClassFile() != null && serviceDetails.getWrapperClassFile().exists()) {
                File targetWrapperFile = new File(serviceFile.getParentFile().getCanonicalPath() + File.separator + serviceDetails.getWrapperClassFile().getName());
                generateWrapperClass(serviceDetails, targetWrapperFile, nameSpace);
            }
        } catch (Exception ex) {
            logger.error("Exception occured in generateServiceClass() of DotnetRestClientGenerator: " + FunctionalUtils.getExceptionStackTrace(ex));
        }
    }


    /**
     * Return the return type for method content. Do necessary modification to return type.
     *
     * @param returnType
     * @return
     */
    private String getMethodReturnType(String returnType) {
        // Task removes every "Task", "<" and ">", so "Task<Order>" becomes "Order". ActionResult
        // removes only the first "<" and one trailing ">", so "ActionResult<List<Order>>" becomes
        // "List<Order>"; it is removed as a whole name, so "IActionResult" stays as it is.
        if (returnType.contains("Task")) {
            // returnType must be non-null, since contains is called on it before any check.
            returnType = returnType.replace("Task", "").replace("<", "").replace(">", "");
        } else if (returnType.contains("ActionResult")) {
            if (returnType.contains("ActionResult")) {
                returnType = returnType.replaceAll("\\bActionResult\\b", "");
            }
            // This strips the first "<" left after the name removal. For example,
            // "ActionResult<Order>" becomes "<Order>", then "Order>", then "Order" once the
            // trailing ">" is cut.
            returnType = returnType.replaceFirst("<", "").trim();
            if (returnType.endsWith(">")) {
                returnType = returnType.substring(0, returnType.length() - 1);
            }
        }

        // An empty result becomes void. For example, a bare "Task" or "ActionResult" reduces to ""
        // and is declared as void.
        returnType = StringUtils.isEmpty(returnType) ? "void" : returnType;

        return returnType;
    }

    /**
     * Copy the wrapper class for this service, replacing its namespace.
     *
     * @param serviceDetails
     * @param targetWrapperFile
     * @param namespace
     */
    private void generateWrapperClass(ServiceDetails serviceDetails, File targetWrapperFile, String namespace) {
        String line = "";
        StringBuilder sb = new StringBuilder();

        try (BufferedReader bufferedReader = new ProgramReader().getReader(serviceDetails.getWrapperClassFile());
             BufferedWriter bufferedWriter = new ProgramWriter().genTemp(targetWrapperFile)) {

            // The source is read line by line. Each line is written back with the platform line
            // separator, whatever line endings the source used.
            while ((line = bufferedReader.readLine()) != null) {
                // A using line that has a dot and does not mention System or Microsoft is trimmed
                // of surrounding whitespace. Every other line keeps its original indentation.
                if (line.contains("using") && line.contains(".") && (!line.contains("System")) && (!line.contains("Microsoft"))) {
                    line = line.trim();
                }

                // Any line containing the word "namespace" is replaced as a whole, not only the
                // declaration; an opening brace on that line is kept.
                if (line.contains("namespace")) {
                    // For example, with namespace "Shop", "namespace Old.Api {" becomes "namespace
                    // Shop.Services {".
                    line = "namespace " + namespace + ".Services" + (line.contains("{") ? " {" : "");
                }
                sb.append(line);
                sb.append(System.lineSeparator());
            }

            // All content is buffered first and written in one call after the last line is read.
            bufferedWriter.write(sb.toString());

        } catch (Exception ex) {
            logger.error("Exception occured in generateWrapperClass() of DotnetRestClientGenerator: " + FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     * Build the uri expression from a route value, appending route parameters without their
     * constraints: "getbook/{id:int}" gives getbook/"+id and "{id}" gives "+id, and a route
     * without parameters its quoted text plus a closing quote.
     *
     * @param routeVariable
     * @return
     */
    public static String getUri(String routeVariable) {
        String result = null;
        boolean paramAdded = false;
        if (routeVariable.contains("{")) {
            // Takes the text between the first and last double quote. Without two quotes, the
            // substring call throws StringIndexOutOfBoundsException.
            result = routeVariable.substring(routeVariable.indexOf("\"") + 1, routeVariable.lastIndexOf("\""));
            String[] routeArr = result.split("/");
            result = "";

            for (String route : routeArr) {
                if (route.contains("{")) {
                    // Braces and any constraint after the first colon are removed. For example,
                    // "{id:int}" and "{id:min(1)}" both give "id".
                    route = route.replace("{", "").replace("}", "").replaceAll(":.*", "").trim();
                    // The first parameter closes the open literal. For "a/{x}/{y}", "a" gives a,
                    // then "{x}" gives a/"+x, then "{y}" appends +"/"+y. The result is the
                    // expression a/"+x+"/"+y.
                    if (paramAdded) {
                        result = result + "+\"/\"+" + route;
                    } else {
                        result = (result.isEmpty() ? "\"+" : result + "/\"+") + route;
                        paramAdded = true;
                    }
                } else if (paramAdded) {
                    // A literal segment after a parameter opens and closes its own quote. For
                    // example, "{id}/items" gives "+id+"/items", which keeps every quote in the
                    // expression balanced.
                    result = result + "+\"/" + route + "\"";
                } else {
                    result = result.isEmpty() ? route : result + "/" + route;
                }
            }
        } else {
            // The closing quote ends the literal that uriName opens. For example, route "list" in
            // OrdersController gives _OrderUrl+"/Orders/list".
            result = routeVariable.substring(routeVariable.indexOf("\"") + 1, routeVariable.lastIndexOf("\"")) + "\"";
        }
        return result;
    }
}
