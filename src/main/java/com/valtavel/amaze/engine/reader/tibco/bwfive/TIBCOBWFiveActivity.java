/*
 * A plain holder of four strings for one activity. Each is set separately through its setter with
 * no checks, so any may be null, and toString prints all four, nulls included.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

/**
 * One activity of a BW5 process: name, type, the sub-process it calls and the process holding it.
 */
public class TIBCOBWFiveActivity {

	private String activityName;
	private String activityType;
	/**
	 * Nothing here ties this to activityType, so a caller may leave it null.
	 */
	private String subProcessName;
	/**
	 * Names the holding process, so many activities of one process share the same value.
	 */
	private String programName;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getSubProcessName() {
		return subProcessName;
	}

	public void setSubProcessName(String subProcessName) {
		this.subProcessName = subProcessName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	@Override
	public String toString() {
		return "TIBCOBWFiveActivity [activityName=" + activityName + ", activityType=" + activityType + ", subProcessName=" + subProcessName + ", programName=" + programName + "]";
	}
}
