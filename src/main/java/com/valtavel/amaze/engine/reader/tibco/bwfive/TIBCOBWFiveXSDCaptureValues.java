/*
 * Holds the result of one capture pass: a process name, a module name and the schema file names
 * found for it, filled by the capture reader through its setters and the live list.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This POJO class is designed for capturing TIBCO XSD names with correspond
 * process
 */
public class TIBCOBWFiveXSDCaptureValues {

	/**
	 * Stays null until a matching import is seen; the getter turns null into an empty string, as
	 * it does for the module name.
	 */
	private String tibcoBWFiveXsdProcessName;
	private String tibcoBWXSDModuleName;
	/**
	 * Starts empty and is returned itself by the getter, so callers add to it in place; the setter
	 * replaces it outright.
	 */
	private List<String> tibcoBWFiveXsdNamesList = new ArrayList<>();

	public String getTibcoBWFiveXsdProcessName() {
		if (tibcoBWFiveXsdProcessName == null) {
			return "";
		} else {
			return tibcoBWFiveXsdProcessName;
		}
	}

	public void setTibcoBWFiveXsdProcessName(String tibcoBWFiveXsdProcessName) {
		this.tibcoBWFiveXsdProcessName = tibcoBWFiveXsdProcessName;
	}

	public List<String> getTibcoBWFiveXsdNamesList() {
		return tibcoBWFiveXsdNamesList;
	}

	public void setTibcoBWFiveXsdNamesList(List<String> tibcoBWFiveXsdNamesList) {
		this.tibcoBWFiveXsdNamesList = tibcoBWFiveXsdNamesList;
	}

	public String getTibcoBWXSDModuleName() {
		if (tibcoBWXSDModuleName == null) {
			return "";
		} else {
			return tibcoBWXSDModuleName;
		}
	}

	public void setTibcoBWXSDModuleName(String tibcoBWXSDModuleName) {
		this.tibcoBWXSDModuleName = tibcoBWXSDModuleName;
	}

	@Override
	public String toString() {
		return "TIBCOBWFiveXSDMultiValues [tibcoBWFiveXsdProcessName=" + tibcoBWFiveXsdProcessName
				+ ", tibcoBWXSDModuleName=" + tibcoBWXSDModuleName + ", tibcoBWFiveXsdNamesList="
				+ tibcoBWFiveXsdNamesList + "]";
	}

}
