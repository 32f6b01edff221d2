package com.valtavel.amaze.engine.core.util;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Plain mutable holder for one library entry. Setters store whatever they are given with no
 * checks, so any String, Set, Long or Date field can be null.
 */
public class FrameworksLibrariesInfo {
	
	private String libraryName;
	  
	 /**
	  * Starts as "" while the other String fields start as null, so this getter returns "" until
	  * set. setLibraryVersion(null) can still make it null.
	  */
	 private String libraryVersion ="";
		private String upgradeRequir;
		private boolean nuGetLibrary;
		private boolean reusableLibrary,systmeLib;
		
		/**
		 * Starts as an empty HashSet so names can be added without a null check, and a repeated
		 * name is kept once. setProjectName swaps in the caller's set, which may be null.
		 */
		private Set<String> projectName = new HashSet<String>();
		/**
		 * Kept apart from projectName; nothing in this class keeps the two in step.
		 */
		private String projectNameStr;
		 /**
		  * Independent flags that default to false; nothing here stops more than one being true.
		  */
		 private boolean nexusLibrary,dotnetLibrary,javaLibrary;
		 private String newVersion;
		 private String groupId;
		 private String  scope;
		 private String  type;
		 private String others;
		 private boolean  latestLibVerChanged;
		 /**
		  * A boxed Long that stays null until set; unboxing it to long before then throws
		  * NullPointerException.
		  */
		 private Long frameworkLibMasterTblId;
		 /**
		  * Each flag stands alone and defaults to false; setting one does not clear the others.
		  */
		 private boolean dotNetCoreThree,dotNetVerFive,dotNetVerSix,dotNetVerEight;
		 /**
		  * Date is mutable and is stored and returned by reference, so changing it outside also
		  * changes this object.
		  */
		 private  Date createdDate;
		 private String  createdBy;
		 private String pomFileParentAbsPath;
		
		/**
	 * @return the libraryName
	 */
	public String getLibraryName() {
		return libraryName;
	}
	/**
	 * @return the libraryVersion
	 */
	public String getLibraryVersion() {
		return libraryVersion;
	}
	/**
	 * @return the upgradeRequir
	 */
	public String getUpgradeRequir() {
		return upgradeRequir;
	}
	/**
	 * @return the nuGetLibrary
	 */
	public boolean isNuGetLibrary() {
		return nuGetLibrary;
	}
	/**
	 * @return the reusableLibrary
	 */
	public boolean isReusableLibrary() {
		return reusableLibrary;
	}
	/**
	 * @return the systmeLib
	 */
	public boolean isSystmeLib() {
		return systmeLib;
	}
	/**
	 * @return the projectName
	 */
	public Set<String> getProjectName() {
		// Returns the live set, not a copy; adding to it changes this object.
		return projectName;
	}
	/**
	 * @return the projectNameStr
	 */
	public String getProjectNameStr() {
		return projectNameStr;
	}
	/**
	 * @return the nexusLibrary
	 */
	public boolean isNexusLibrary() {
		return nexusLibrary;
	}
	/**
	 * @return the dotnetLibrary
	 */
	public boolean isDotnetLibrary() {
		return dotnetLibrary;
	}
	/**
	 * @return the javaLibrary
	 */
	public boolean isJavaLibrary() {
		return javaLibrary;
	}
	/**
	 * @return the newVersion
	 */
	public String getNewVersion() {
		return newVersion;
	}
	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return groupId;
	}
	/**
	 * @return the scope
	 */
	public String getScope() {
		return scope;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @return the others
	 */
	public String getOthers() {
		return others;
	}
	/**
	 * @return the latestLibVerChanged
	 */
	public boolean isLatestLibVerChanged() {
		return latestLibVerChanged;
	}
	/**
	 * @return the frameworkLibMasterTblId
	 */
	public Long getFrameworkLibMasterTblId() {
		return frameworkLibMasterTblId;
	}
	/**
	 * @return the dotNetCoreThree
	 */
	public boolean isDotNetCoreThree() {
		return dotNetCoreThree;
	}
	/**
	 * @return the dotNetVerFive
	 */
	public boolean isDotNetVerFive() {
		return dotNetVerFive;
	}
	/**
	 * @return the dotNetVerSix
	 */
	public boolean isDotNetVerSix() {
		return dotNetVerSix;
	}
	/**
	 * @return the dotNetVerEight
	 */
	public boolean isDotNetVerEight() {
		return dotNetVerEight;
	}
	/**
	 * @return the createdDate
	 */
	public Date getCreatedDate() {
		return createdDate;
	}
	/**
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}
	/**
	 * @return the pomFileParentAbsPath
	 */
	public String getPomFileParentAbsPath() {
		return pomFileParentAbsPath;
	}
	/**
	 * @param libraryName the libraryName to set
	 */
	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}
	/**
	 * @param libraryVersion the libraryVersion to set
	 */
	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}
	/**
	 * @param upgradeRequir the upgradeRequir to set
	 */
	public void setUpgradeRequir(String upgradeRequir) {
		this.upgradeRequir = upgradeRequir;
	}
	/**
	 * @param nuGetLibrary the nuGetLibrary to set
	 */
	public void setNuGetLibrary(boolean nuGetLibrary) {
		this.nuGetLibrary = nuGetLibrary;
	}
	/**
	 * @param reusableLibrary the reusableLibrary to set
	 */
	public void setReusableLibrary(boolean reusableLibrary) {
		this.reusableLibrary = reusableLibrary;
	}
	/**
	 * @param systmeLib the systmeLib to set
	 */
	public void setSystmeLib(boolean systmeLib) {
		this.systmeLib = systmeLib;
	}
	/**
	 * @param projectName the projectName to set
	 */
	public void setProjectName(Set<String> projectName) {
		this.projectName = projectName;
	}
	/**
	 * @param projectNameStr the projectNameStr to set
	 */
	public void setProjectNameStr(String projectNameStr) {
		this.projectNameStr = projectNameStr;
	}
	/**
	 * @param nexusLibrary the nexusLibrary to set
	 */
	public void setNexusLibrary(boolean nexusLibrary) {
		this.nexusLibrary = nexusLibrary;
	}
	/**
	 * @param dotnetLibrary the dotnetLibrary to set
	 */
	public void setDotnetLibrary(boolean dotnetLibrary) {
		this.dotnetLibrary = dotnetLibrary;
	}
	/**
	 * @param javaLibrary the javaLibrary to set
	 */
	public void setJavaLibrary(boolean javaLibrary) {
		this.javaLibrary = javaLibrary;
	}
	/**
	 * @param newVersion the newVersion to set
	 */
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}
	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	/**
	 * @param scope the scope to set
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @param others the others to set
	 */
	public void setOthers(String others) {
		this.others = others;
	}
	/**
	 * @param latestLibVerChanged the latestLibVerChanged to set
	 */
	public void setLatestLibVerChanged(boolean latestLibVerChanged) {
		this.latestLibVerChanged = latestLibVerChanged;
	}
	/**
	 * @param frameworkLibMasterTblId the frameworkLibMasterTblId to set
	 */
	public void setFrameworkLibMasterTblId(Long frameworkLibMasterTblId) {
		this.frameworkLibMasterTblId = frameworkLibMasterTblId;
	}
	/**
	 * @param dotNetCoreThree the dotNetCoreThree to set
	 */
	public void setDotNetCoreThree(boolean dotNetCoreThree) {
		this.dotNetCoreThree = dotNetCoreThree;
	}
	/**
	 * @param dotNetVerFive the dotNetVerFive to set
	 */
	public void setDotNetVerFive(boolean dotNetVerFive) {
		this.dotNetVerFive = dotNetVerFive;
	}
	/**
	 * @param dotNetVerSix the dotNetVerSix to set
	 */
	public void setDotNetVerSix(boolean dotNetVerSix) {
		this.dotNetVerSix = dotNetVerSix;
	}
	/**
	 * @param dotNetVerEight the dotNetVerEight to set
	 */
	public void setDotNetVerEight(boolean dotNetVerEight) {
		this.dotNetVerEight = dotNetVerEight;
	}
	/**
	 * @param createdDate the createdDate to set
	 */
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	/**
	 * @param createdBy the createdBy to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	/**
	 * @param pomFileParentAbsPath the pomFileParentAbsPath to set
	 */
	public void setPomFileParentAbsPath(String pomFileParentAbsPath) {
		this.pomFileParentAbsPath = pomFileParentAbsPath;
	}   

}
