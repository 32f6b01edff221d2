/*
 * Holds one operation's name and its input and output parameter lists, which the parser fills
 * through the add methods.
 */
package com.valtavel.amaze.engine.reader.wsdl;

import java.util.ArrayList;
import java.util.List;

public class Method {
	private String methodName;
	/**
	 * Starts empty so adding works without a setter call; the setters replace a list outright, and
	 * the getters return the list itself.
	 */
	private List<InputParam> inputParams = new ArrayList<>();
	private List<OutputParam> outputParams = new ArrayList<>();

	public void addInputParams(InputParam param) {
		inputParams.add(param);
	}

	public void addOutputParams(OutputParam params) {
		outputParams.add(params);
	}

	public String getMethodName() {
		return methodName;
	}

	public List<InputParam> getInputParams() {
		return inputParams;
	}

	public List<OutputParam> getOutputParams() {
		return outputParams;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setInputParams(List<InputParam> inputParams) {
		this.inputParams = inputParams;
	}

	public void setOutputParams(List<OutputParam> outputParams) {
		this.outputParams = outputParams;
	}
}
