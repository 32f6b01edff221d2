package com.valtavel.amaze.engine.reader.wsdl;

/**
 * One input of an operation. The parser sets its type from the input element or message name.
 */
public class InputParam {

	private String paramType;

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}
}
