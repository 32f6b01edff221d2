/*
 * Holds one project's name and the paths of its source folder, app-server and web config files,
 * DDL file, test and deploy script folders and build script, set and read through plain accessors.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * 
 * This class holds a project's name and the locations of its sources,
 * configuration files and scripts.
 * 
 */
public class EachProject {
	
	/**
	 * Every field starts as an empty string, so getters return "" rather than null until a setter
	 * stores something else; setters accept null without a check.
	 */
	private String projectName = "";
	/**
	 * Stored as plain strings; nothing here checks that these paths exist or are files or folders.
	 */
	private String projectSrcFolder = "";
	private String appServerConfigFile = "";
	private String webConfigFile = "";
	private String dbDDLFile = "";
	private String testScriptFolder = "";
	private String buildScriptFile = "";
	private String deployScriptFolder = "";
	
	// Getters

	public String getProjectName() {
		return projectName;
	}

	public String getProjectSrcFolder() {
		return projectSrcFolder;
	}

	public String getAppServerConfigFile() {
		return appServerConfigFile;
	}

	public String getWebConfigFile() {
		return webConfigFile;
	}

	public String getDbDDLFile() {
		return dbDDLFile;
	}

	public String getTestScriptFolder() {
		return testScriptFolder;
	}

	public String getBuildScriptFile() {
		return buildScriptFile;
	}

	public String getDeployScriptFolder() {
		return deployScriptFolder;
	}
	
	//Setters

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectSrcFolder(String projectSrcFolder) {
		this.projectSrcFolder = projectSrcFolder;
	}

	public void setAppServerConfigFile(String appServerConfigFile) {
		this.appServerConfigFile = appServerConfigFile;
	}

	public void setWebConfigFile(String webConfigFile) {
		this.webConfigFile = webConfigFile;
	}

	public void setDbDDLFile(String dbDDLFile) {
		this.dbDDLFile = dbDDLFile;
	}

	public void setTestScriptFolder(String testScriptFolder) {
		this.testScriptFolder = testScriptFolder;
	}

	public void setBuildScriptFile(String buildScriptFile) {
		this.buildScriptFile = buildScriptFile;
	}

	public void setDeployScriptFolder(String deployScriptFolder) {
		this.deployScriptFolder = deployScriptFolder;
	}

}
