/*
 * Collects, for one BW5 process, parallel string lists that other readers fill and the project
 * reader reads back by index: the names, types and palettes of activities, and sub-process names
 * with their paths. Every list starts empty. The process name and the current path decide whether
 * sub-process and connector entries are derived for this object, and under which module.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of one BW5 process: names, types and palettes at matching indexes, the
 * sub-processes it calls, and one TIBCOBWFiveActivity per activity.
 */
public class TIBCOBWFiveActivityMultivalues {

	/**
	 * Its first path segment becomes the module name in the sub-process details that the project
	 * reader builds.
	 */
	private String tibcoBWFiveCurrentProcessPath;
	/**
	 * When this is null, the project reader adds no sub-process or connector entry for this
	 * object.
	 */
	private String tibcoBWFiveActivityProcessName;
	private String tibcoBWFiveStarterName;
	/**
	 * Lists start empty, so a getter returns null only after a setter has been given null.
	 */
	private List<String> tibcoBWFiveActivityList = new ArrayList<>();
	private List<String> tibcoBWFiveActivityTypeList = new ArrayList<>();
	/**
	 * Palette i is looked up in the project reader's connector table and, when it maps, pairs with
	 * activity name i. Extra entries in the longer of the two lists are ignored.
	 */
	private List<String> tibcoBWFivePallateList = new ArrayList<>();
	/**
	 * Path i belongs to sub-process name i, so this list must be at least as long as the name
	 * list, or the project reader's get(i) throws.
	 */
	private List<String> tibcoBWFiveSubProcessPathList = new ArrayList<>();
	/**
	 * The project reader skips empty names here, together with their paths.
	 */
	private List<String> tibcoBWFiveSubProcessList = new ArrayList<>();
	private List<TIBCOBWFiveActivity> tibcoBWActivityList = new ArrayList<>();

	public String getTibcoBWFiveCurrentProcessPath() {
		return tibcoBWFiveCurrentProcessPath;
	}

	public void setTibcoBWFiveCurrentProcessPath(String tibcoBWFiveCurrentProcessPath) {
		this.tibcoBWFiveCurrentProcessPath = tibcoBWFiveCurrentProcessPath;
	}

	public String getTibcoBWFiveActivityProcessName() {
		return tibcoBWFiveActivityProcessName;
	}

	public void setTibcoBWFiveActivityProcessName(String tibcoBWFiveActivityProcessName) {
		this.tibcoBWFiveActivityProcessName = tibcoBWFiveActivityProcessName;
	}

	public String getTibcoBWFiveStarterName() {
		return tibcoBWFiveStarterName;
	}

	public void setTibcoBWFiveStarterName(String tibcoBWFiveStarterName) {
		this.tibcoBWFiveStarterName = tibcoBWFiveStarterName;
	}

	public List<String> getTibcoBWFiveActivityList() {
		return tibcoBWFiveActivityList;
	}

	/**
	 * Setters store the given list itself, so later changes the caller makes to it show here.
	 */
	public void setTibcoBWFiveActivityList(List<String> tibcoBWFiveActivityList) {
		this.tibcoBWFiveActivityList = tibcoBWFiveActivityList;
	}

	public List<String> getTibcoBWFiveActivityTypeList() {
		return tibcoBWFiveActivityTypeList;
	}

	public void setTibcoBWFiveActivityTypeList(List<String> tibcoBWFiveActivityTypeList) {
		this.tibcoBWFiveActivityTypeList = tibcoBWFiveActivityTypeList;
	}

	public List<String> getTibcoBWFivePallateList() {
		return tibcoBWFivePallateList;
	}

	public void setTibcoBWFivePallateList(List<String> tibcoBWFivePallateList) {
		this.tibcoBWFivePallateList = tibcoBWFivePallateList;
	}

	public List<String> getTibcoBWFiveSubProcessPathList() {
		return tibcoBWFiveSubProcessPathList;
	}

	public void setTibcoBWFiveSubProcessPathList(List<String> tibcoBWFiveSubProcessPathList) {
		this.tibcoBWFiveSubProcessPathList = tibcoBWFiveSubProcessPathList;
	}

	public List<String> getTibcoBWFiveSubProcessList() {
		return tibcoBWFiveSubProcessList;
	}

	public void setTibcoBWFiveSubProcessList(List<String> tibcoBWFiveSubProcessList) {
		this.tibcoBWFiveSubProcessList = tibcoBWFiveSubProcessList;
	}

	public List<TIBCOBWFiveActivity> getTibcoBWActivityList() {
		return tibcoBWActivityList;
	}

	public void setTibcoBWActivityList(List<TIBCOBWFiveActivity> tibcoBWActivityList) {
		this.tibcoBWActivityList = tibcoBWActivityList;
	}

	@Override
	public String toString() {
		return "TIBCOBWFiveActivityMultivalues [tibcoBWFiveCurrentProcessPath=" + tibcoBWFiveCurrentProcessPath + ", tibcoBWFiveActivityProcessName=" + tibcoBWFiveActivityProcessName + ", tibcoBWFiveStarterName=" + tibcoBWFiveStarterName + ", tibcoBWFiveActivityList=" + tibcoBWFiveActivityList + ", tibcoBWFiveActivityTypeList=" + tibcoBWFiveActivityTypeList + ", tibcoBWFivePallateList=" + tibcoBWFivePallateList + ", tibcoBWFiveSubProcessPathList=" + tibcoBWFiveSubProcessPathList + ", tibcoBWFiveSubProcessList=" + tibcoBWFiveSubProcessList + ", tibcoBWActivityList=" + tibcoBWActivityList + "]";
	}
}
