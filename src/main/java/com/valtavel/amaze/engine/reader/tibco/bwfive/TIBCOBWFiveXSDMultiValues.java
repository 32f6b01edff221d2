/*
 * Pairs a process name with the schema paths the retrieval reader found for it; unlike
 * TIBCOBWFiveXSDCaptureValues it has no module name, and its getter passes null through.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

public class TIBCOBWFiveXSDMultiValues {

	private String tibcoBWFiveXsdProcessName;
	/**
	 * Returned by reference, so the reader appends to it directly.
	 */
	private List<String> tibcoBWFiveXsdNamesList = new ArrayList<>();

	public String getTibcoBWFiveXsdProcessName() {
		return tibcoBWFiveXsdProcessName;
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

	@Override
	public String toString() {
		return "TIBCOBWFiveXSDMultiValues [tibcoBWFiveXsdProcessName=" + tibcoBWFiveXsdProcessName
				+ ", tibcoBWFiveXsdNamesList=" + tibcoBWFiveXsdNamesList + "]";
	}

}
