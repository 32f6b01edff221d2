/*
 * Pairs a parameter's type name with its variable name; both strings stay null until set.
 */
package com.valtavel.amaze.engine.core.util;

public class MethodParamDetail {
	
	private String paramType;
		
	private String paramVarName;

	public String getParamType() {
		return paramType;
	}

	public String getParamVarName() {
		return paramVarName;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public void setParamVarName(String paramVarName) {
		this.paramVarName = paramVarName;
	}
	
	
}
