/*
 * Holds the request's five search criteria together with a library name, current and new versions,
 * source and .NET version flags, owning projects, scope, type and creation data. It is a
 * serializable Jackson bean with plain getters and setters, and unknown JSON properties are
 * ignored on read. No method ties fields together, so callers must keep related values, such as
 * the project set and its string form, consistent themselves.
 */
package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchArtifactResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String technology;
	private String dllName;
	private String targetStack;
	private String artifact;
	private String groupId;
	private String libraryName;
	/**
	 * Starts as an empty string rather than null, so a result whose version is never set still
	 * reads as "" from the getter.
	 */
	private String libraryVersion = "";
	/**
	 * Jackson binds this under the property name upgradeRequir, matching the getter and setter, so
	 * JSON using any other spelling is ignored rather than mapped; the same holds for systmeLib.
	 */
	private String upgradeRequir;
	/**
	 * Boolean flags default to false, so an absent JSON property and an explicit false look the
	 * same to callers.
	 */
	private boolean nuGetLibrary;
	private boolean reusableLibrary;
	private boolean systmeLib;
	/**
	 * Starts as an empty HashSet so callers can add project names without a null check, but
	 * setProjectName can replace it, including with null.
	 */
	private Set<String> projectName = new HashSet<>();
	/**
	 * Separate from the projectName set; nothing here derives one from the other, so a change to
	 * the set leaves this string as it was.
	 */
	private String projectNameStr;
	private boolean nexusLibrary;
	private boolean dotnetLibrary;
	private boolean javaLibrary;
	private String newVersion;
	private String scope;
	private String type;
	private String others;

	private boolean latestLibVerChanged;
	/**
	 * A boxed Long, so null marks an id that was never set, unlike the primitive flags that cannot
	 * be absent.
	 */
	private Long frameworkLibMasterTblId;

	/**
	 * Four independent flags; nothing stops several from being true at once or all being false.
	 */
	private boolean dotNetCoreThree;
	private boolean dotNetVerFive;
	private boolean dotNetVerSix;
	private boolean dotNetVerEight;

	/**
	 * java.util.Date is mutable and the getter hands back the stored instance, so changing the
	 * returned object changes this result too.
	 */
	private Date createdDate;
	private String createdBy;

	private String pomFileParentAbsPath;

	public String getTechnology() {
		return technology;
	}

	public String getDllName() {
		return dllName;
	}

	public String getTargetStack() {
		return targetStack;
	}

	public String getArtifact() {
		return artifact;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getLibraryName() {
		return libraryName;
	}

	public String getLibraryVersion() {
		return libraryVersion;
	}

	public String getUpgradeRequir() {
		return upgradeRequir;
	}

	public boolean isNuGetLibrary() {
		return nuGetLibrary;
	}

	public boolean isReusableLibrary() {
		return reusableLibrary;
	}

	public boolean isSystmeLib() {
		return systmeLib;
	}

	/**
	 * Returns the live set, not a copy, so adding to it updates this object directly.
	 */
	public Set<String> getProjectName() {
		return projectName;
	}

	public String getProjectNameStr() {
		return projectNameStr;
	}

	public boolean isNexusLibrary() {
		return nexusLibrary;
	}

	public boolean isDotnetLibrary() {
		return dotnetLibrary;
	}

	public boolean isJavaLibrary() {
		return javaLibrary;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getScope() {
		return scope;
	}

	public String getType() {
		return type;
	}

	public String getOthers() {
		return others;
	}

	public boolean isLatestLibVerChanged() {
		return latestLibVerChanged;
	}

	public Long getFrameworkLibMasterTblId() {
		return frameworkLibMasterTblId;
	}

	public boolean isDotNetCoreThree() {
		return dotNetCoreThree;
	}

	public boolean isDotNetVerFive() {
		return dotNetVerFive;
	}

	public boolean isDotNetVerSix() {
		return dotNetVerSix;
	}

	public boolean isDotNetVerEight() {
		return dotNetVerEight;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getPomFileParentAbsPath() {
		return pomFileParentAbsPath;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public void setDllName(String dllName) {
		this.dllName = dllName;
	}

	public void setTargetStack(String targetStack) {
		this.targetStack = targetStack;
	}

	public void setArtifact(String artifact) {
		this.artifact = artifact;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}

	public void setUpgradeRequir(String upgradeRequir) {
		this.upgradeRequir = upgradeRequir;
	}

	public void setNuGetLibrary(boolean nuGetLibrary) {
		this.nuGetLibrary = nuGetLibrary;
	}

	public void setReusableLibrary(boolean reusableLibrary) {
		this.reusableLibrary = reusableLibrary;
	}

	public void setSystmeLib(boolean systmeLib) {
		this.systmeLib = systmeLib;
	}

	public void setProjectName(Set<String> projectName) {
		this.projectName = projectName;
	}

	public void setProjectNameStr(String projectNameStr) {
		this.projectNameStr = projectNameStr;
	}

	public void setNexusLibrary(boolean nexusLibrary) {
		this.nexusLibrary = nexusLibrary;
	}

	public void setDotnetLibrary(boolean dotnetLibrary) {
		this.dotnetLibrary = dotnetLibrary;
	}

	public void setJavaLibrary(boolean javaLibrary) {
		this.javaLibrary = javaLibrary;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setLatestLibVerChanged(boolean latestLibVerChanged) {
		this.latestLibVerChanged = latestLibVerChanged;
	}

	public void setFrameworkLibMasterTblId(Long frameworkLibMasterTblId) {
		this.frameworkLibMasterTblId = frameworkLibMasterTblId;
	}

	public void setDotNetCoreThree(boolean dotNetCoreThree) {
		this.dotNetCoreThree = dotNetCoreThree;
	}

	public void setDotNetVerFive(boolean dotNetVerFive) {
		this.dotNetVerFive = dotNetVerFive;
	}

	public void setDotNetVerSix(boolean dotNetVerSix) {
		this.dotNetVerSix = dotNetVerSix;
	}

	public void setDotNetVerEight(boolean dotNetVerEight) {
		this.dotNetVerEight = dotNetVerEight;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setPomFileParentAbsPath(String pomFileParentAbsPath) {
		this.pomFileParentAbsPath = pomFileParentAbsPath;
	}

}
