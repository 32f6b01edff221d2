/*
 * Holds one operation result; the parser sets only its type, from the output element's name
 * attribute or the portType output message with tns: removed, leaving the name, complex-type flag
 * and nested array at null, false and null.
 */
package com.valtavel.amaze.engine.reader.wsdl;

public class OutputParam {

	private String outputParamName;
	private String outputParamType;
	private boolean isComplexType;
	private InputParam[] inputParams;

	public String getOutputParamName() {
		return outputParamName;
	}

	public String getOutputParamType() {
		return outputParamType;
	}

	public boolean isComplexType() {
		return isComplexType;
	}

	public InputParam[] getInputParams() {
		return inputParams;
	}

	public void setOutputParamName(String outputParamName) {
		this.outputParamName = outputParamName;
	}

	public void setOutputParamType(String outputParamType) {
		this.outputParamType = outputParamType;
	}

	public void setComplexType(boolean isComplexType) {
		this.isComplexType = isComplexType;
	}

	public void setInputParams(InputParam[] inputParams) {
		this.inputParams = inputParams;
	}
}
