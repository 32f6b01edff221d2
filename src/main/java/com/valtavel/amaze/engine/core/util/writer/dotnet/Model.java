package com.valtavel.amaze.engine.core.util.writer.dotnet;

import java.util.ArrayList;
import java.util.List;

/**
 * A model (table) found in a service's SQL, with its variables (columns) in the order they were
 * added. The list starts empty, not null.
 */
public class Model {

	private String modelName;

	private List<Variable> variableList = new ArrayList<>();

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public List<Variable> getVariableList() {
		return variableList;
	}

	public void addVariables(Variable variable) {
		variableList.add(variable);
	}

}
