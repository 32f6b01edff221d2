package com.valtavel.amaze.engine.core.dto;

/**
 * One library entry found for a project, tied to a report by reportId. The boolean flags default
 * to false. The String fields, including upgradeRequired, default to null.
 */
public class FrameworksLibrariesDTO extends BaseDTO{

	/**
	 * The field is capitalised, but getId and setId expose it as the bean property "id".
	 */
	private Long Id;
	private String libraryName;
	private String libraryVersion;
	private String newLibraryVersion;
	private boolean required;
	private Long reportId;
	/**
	 * Unlike required, this is a String, so an unset value is null rather than false.
	 */
	private String upgradeRequired;
	private String projectName;
	/**
	 * nuGetLibrary and systemLibrary are separate flags; nothing here stops both from being true
	 * at once.
	 */
	private boolean nuGetLibrary;
	private boolean systemLibrary;

	private String groupId;
	private String scope;
	private String type;
	private String others;
	/**
	 * Stored exactly as given; this class does not check or normalise the path.
	 */
	private String pomFileParentAbsPath;
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return Id;
	}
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
	 * @return the newLibraryVersion
	 */
	public String getNewLibraryVersion() {
		return newLibraryVersion;
	}
	/**
	 * @return the required
	 */
	public boolean isRequired() {
		return required;
	}
	/**
	 * @return the reportId
	 */
	public Long getReportId() {
		return reportId;
	}
	/**
	 * @return the upgradeRequired
	 */
	public String getUpgradeRequired() {
		return upgradeRequired;
	}
	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}
	/**
	 * @return the nuGetLibrary
	 */
	public boolean isNuGetLibrary() {
		return nuGetLibrary;
	}
	/**
	 * @return the systemLibrary
	 */
	public boolean isSystemLibrary() {
		return systemLibrary;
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
	 * @return the pomFileParentAbsPath
	 */
	public String getPomFileParentAbsPath() {
		return pomFileParentAbsPath;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		Id = id;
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
	 * @param newLibraryVersion the newLibraryVersion to set
	 */
	public void setNewLibraryVersion(String newLibraryVersion) {
		this.newLibraryVersion = newLibraryVersion;
	}
	/**
	 * @param required the required to set
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}
	/**
	 * @param reportId the reportId to set
	 */
	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}
	/**
	 * @param upgradeRequired the upgradeRequired to set
	 */
	public void setUpgradeRequired(String upgradeRequired) {
		this.upgradeRequired = upgradeRequired;
	}
	/**
	 * @param projectName the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	/**
	 * @param nuGetLibrary the nuGetLibrary to set
	 */
	public void setNuGetLibrary(boolean nuGetLibrary) {
		this.nuGetLibrary = nuGetLibrary;
	}
	/**
	 * @param systemLibrary the systemLibrary to set
	 */
	public void setSystemLibrary(boolean systemLibrary) {
		this.systemLibrary = systemLibrary;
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
	 * @param pomFileParentAbsPath the pomFileParentAbsPath to set
	 */
	public void setPomFileParentAbsPath(String pomFileParentAbsPath) {
		this.pomFileParentAbsPath = pomFileParentAbsPath;
	}
	
}
