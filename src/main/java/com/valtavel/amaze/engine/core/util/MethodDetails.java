/*
 * Describes one method: its name and lower-case form, HTTP verb, return type, route variable,
 * parameter detail list and several preformatted parameter strings. Each field stays null or false
 * until set, and none is derived from another here. Callers must keep methodNameLowerCase and the
 * parameter strings consistent with methodName and paramDetails themselves.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.List;

public class MethodDetails {
private String methodName;
	
	private String methodNameLowerCase;
	
	private String httpVerb;
	
	/**
	 * The accessors are isContainsPrimParamsOnly and setContainsPrimParamsOnly, so bean reflection
	 * sees this property as "containsPrimParamsOnly".
	 */
	private boolean isContainsPrimParamsOnly;
	
	/**
	 * Stays null until setParamDetails runs, and the getter returns the caller's list itself, not
	 * a copy.
	 */
	private List<MethodParamDetail> paramDetails;
	
	private String returnType;
	
	private String routeVariable;
	
	private String params;
	
	private String callParmVars;
	
	private String actualParams;
	
	private String requestClassVar;

	public String getMethodName() {
		return methodName;
	}

	public String getMethodNameLowerCase() {
		return methodNameLowerCase;
	}

	public String getHttpVerb() {
		return httpVerb;
	}

	public boolean isContainsPrimParamsOnly() {
		return isContainsPrimParamsOnly;
	}

	public List<MethodParamDetail> getParamDetails() {
		return paramDetails;
	}

	public String getReturnType() {
		return returnType;
	}

	public String getRouteVariable() {
		return routeVariable;
	}

	public String getParams() {
		return params;
	}

	public String getCallParmVars() {
		return callParmVars;
	}

	public String getActualParams() {
		return actualParams;
	}

	public String getRequestClassVar() {
		return requestClassVar;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setMethodNameLowerCase(String methodNameLowerCase) {
		this.methodNameLowerCase = methodNameLowerCase;
	}

	public void setHttpVerb(String httpVerb) {
		this.httpVerb = httpVerb;
	}

	public void setContainsPrimParamsOnly(boolean isContainsPrimParamsOnly) {
		this.isContainsPrimParamsOnly = isContainsPrimParamsOnly;
	}

	public void setParamDetails(List<MethodParamDetail> paramDetails) {
		this.paramDetails = paramDetails;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public void setRouteVariable(String routeVariable) {
		this.routeVariable = routeVariable;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setCallParmVars(String callParmVars) {
		this.callParmVars = callParmVars;
	}

	public void setActualParams(String actualParams) {
		this.actualParams = actualParams;
	}

	public void setRequestClassVar(String requestClassVar) {
		this.requestClassVar = requestClassVar;
	}
	
	
}
