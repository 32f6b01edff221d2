/*
 * Plain holder of three strings, each set and read through its own getter and setter with no
 * checks; all fields start null, and toString prints a null field as the word null.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

/**
 * A child process called by a parent process, with the module of the parent and of the child.
 */
public class TIBCOBWFiveSubProcessDetails {

	private String subProcessName;
	private String moduleName;
	/**
	 * Set independently of moduleName, so the child's module can equal or differ from the
	 * parent's.
	 */
	private String subProcessModuleName;

	public String getSubProcessName() {
		return subProcessName;
	}

	public void setSubProcessName(String subProcessName) {
		this.subProcessName = subProcessName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getSubProcessModuleName() {
		return subProcessModuleName;
	}

	public void setSubProcessModuleName(String subProcessModuleName) {
		this.subProcessModuleName = subProcessModuleName;
	}

	@Override
	public String toString() {
		return "TIBCOBWFiveSubProcessDetails [subProcessName=" + subProcessName + ", moduleName=" + moduleName + ", subProcessModuleName=" + subProcessModuleName + "]";
	}
}
