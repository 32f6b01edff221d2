/*
 * Pairs one process name with a list of function names. The list starts empty and, being a plain
 * ArrayList, may hold repeats.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

/**
 * A process name with the names of the TIBCO functions its mappings use.
 */
public class TIBCOBWFiveFunctionDetailValues {

	private String tibcoBWFunctionProcessName;
	private List<String> tibcoBWFunctionsList = new ArrayList<>();

	public String getTibcoBWFunctionProcessName() {
		return tibcoBWFunctionProcessName;
	}

	public void setTibcoBWFunctionProcessName(String tibcoBWFunctionProcessName) {
		this.tibcoBWFunctionProcessName = tibcoBWFunctionProcessName;
	}

	public List<String> getTibcoBWFunctionsList() {
		return tibcoBWFunctionsList;
	}

	/**
	 * Stores the given list itself rather than a copy.
	 */
	public void setTibcoBWFunctionsList(List<String> tibcoBWFunctionsList) {
		this.tibcoBWFunctionsList = tibcoBWFunctionsList;
	}

	@Override
	public String toString() {
		// Prints the name and the list; an unset name shows as null.
		return "TIBCOBWFiveFunctionDetailValues [tibcoBWFunctionProcessName=" + tibcoBWFunctionProcessName + ", tibcoBWFunctionsList=" + tibcoBWFunctionsList + "]";
	}
}
