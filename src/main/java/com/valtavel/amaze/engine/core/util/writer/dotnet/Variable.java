package com.valtavel.amaze.engine.core.util.writer.dotnet;

/**
 * A column of a model, named as it appears in the SQL that DotnetServiceReader read.
 */
public class Variable {

	private String variableName;

	public String getVariableName() {
		return variableName;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

}
