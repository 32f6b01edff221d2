/*
 * Carries six strings that describe one starter or invoke event. Each is set separately through
 * its setter, with no check or link between fields, and toString prints every field, nulls
 * included.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

/**
 * One starter or invoke event of a BW5 process: its module (first path segment), process name,
 * activity names and file path. Fields stay null until set.
 */
public class TIBCOBWFiveMicroInvokeEventMultiValues {

	private String moduleName;
	private String tibcoBWInvokeProcessName;
	/**
	 * activityName and tibcoBWInvokeActivityName are separate fields, so setting one leaves the
	 * other unchanged.
	 */
	private String activityName;
	private String pdOnStarter;
	private String tibcoBWInvokeActivityName;
	/**
	 * Stored as given; nothing here makes the path absolute or checks that it exists.
	 */
	private String filePath;

	public String getModuleName() {
		return moduleName;
	}

	/**
	 * Setters overwrite without merging, so the last value set wins.
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getTibcoBWInvokeProcessName() {
		return tibcoBWInvokeProcessName;
	}

	public void setTibcoBWInvokeProcessName(String tibcoBWInvokeProcessName) {
		this.tibcoBWInvokeProcessName = tibcoBWInvokeProcessName;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getPdOnStarter() {
		return pdOnStarter;
	}

	public void setPdOnStarter(String pdOnStarter) {
		this.pdOnStarter = pdOnStarter;
	}

	public String getTibcoBWInvokeActivityName() {
		return tibcoBWInvokeActivityName;
	}

	public void setTibcoBWInvokeActivityName(String tibcoBWInvokeActivityName) {
		this.tibcoBWInvokeActivityName = tibcoBWInvokeActivityName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String toString() {
		return "TIBCOBWFiveMicroInvokeEventMultiValues [moduleName=" + moduleName + ", tibcoBWInvokeProcessName=" + tibcoBWInvokeProcessName + ", activityName=" + activityName + ", pdOnStarter=" + pdOnStarter + ", tibcoBWInvokeActivityName=" + tibcoBWInvokeActivityName + ", filePath=" + filePath + "]";
	}
}
