/*
 * Pairs one process name with a mutable list of called sub-process names; the list starts empty
 * rather than null, so a caller can add to the getter's result right away.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

/**
 * A process name with the names of the sub-processes it calls.
 */
public class TIBCOBWFiveSubProcessMultiValues {

	private String tibcoBWFiveProcessName;
	/**
	 * The getter returns this list itself, so a caller's additions change this object; the setter
	 * swaps in the caller's list as given, null included.
	 */
	private List<String> tibcoBWFiveSubProcessList = new ArrayList<>();

	public String getTibcoBWFiveProcessName() {
		return tibcoBWFiveProcessName;
	}

	public void setTibcoBWFiveProcessName(String tibcoBWFiveProcessName) {
		this.tibcoBWFiveProcessName = tibcoBWFiveProcessName;
	}

	public List<String> getTibcoBWFiveSubProcessList() {
		return tibcoBWFiveSubProcessList;
	}

	public void setTibcoBWFiveSubProcessList(List<String> tibcoBWFiveSubProcessList) {
		this.tibcoBWFiveSubProcessList = tibcoBWFiveSubProcessList;
	}

	@Override
	public String toString() {
		return "TIBCOBWFiveSubProcessMultiValues [tibcoBWFiveProcessName=" + tibcoBWFiveProcessName + ", tibcoBWFiveSubProcessList=" + tibcoBWFiveSubProcessList + "]";
	}
}
