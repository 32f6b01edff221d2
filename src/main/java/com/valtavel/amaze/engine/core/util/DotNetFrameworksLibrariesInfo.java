/*
 * Carries one library entry: a ddlName, a version, an upgradeRequir string, whether it is a NuGet
 * library, and project names. The project names are kept both as a HashSet and as a separate
 * string, and no method here keeps the two in step.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.HashSet;
import java.util.Set;

public class DotNetFrameworksLibrariesInfo {
	private String ddlName;
	private String libraryVersion;
	private String upgradeRequir;
	private boolean nuGetLibrary;
	/**
	 * Starts as an empty HashSet, so adding the same project name twice keeps one entry, and
	 * getProjectName returns this same set for callers to add to.
	 */
	private Set<String> projectName= new HashSet<String>();
	private String projectNameStr;
	
	public String getDdlName() {
		return ddlName;
	}
	public void setDdlName(String ddlName) {
		this.ddlName = ddlName;
	}
	public String getLibraryVersion() {
		return libraryVersion;
	}
	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}
	public String getUpgradeRequir() {
		return upgradeRequir;
	}
	public void setUpgradeRequir(String upgradeRequir) {
		this.upgradeRequir = upgradeRequir;
	}
	public boolean isNuGetLibrary() {
		return nuGetLibrary;
	}
	public void setNuGetLibrary(boolean nuGetLibrary) {
		this.nuGetLibrary = nuGetLibrary;
	}
	public Set<String> getProjectName() {
		return projectName;
	}
	public void setProjectName(Set<String> projectName) {
		this.projectName = projectName;
	}
	public String getProjectNameStr() {
		return projectNameStr;
	}
	public void setProjectNameStr(String projectNameStr) {
		this.projectNameStr = projectNameStr;
	}
	
}
