package com.valtavel.amaze.engine.core.dto;

/**
 * Describes one program as a candidate service, linked to a program by eachProgramId and to a
 * report by reportId.
 */
public class MacroServiceDTO extends BaseDTO{

	private static final long serialVersionUID = -1700996676276165790L;

	private Long Id;
	private Long eachProgramId;
	/**
	 * Boxed Integer, so it can be null. methodCount and loc are int and default to 0.
	 */
	private Integer typeMap;
	private String programName;
	/**
	 * The name is spelled plateform in the field and in both accessors, so property-based mapping
	 * must use that spelling.
	 */
	private String plateform;
	private String programType;
	private String serviceName;
	private boolean apiEnabled;
	private boolean required;
	private Long reportId;
	private String macroAppName;
	private String canonicalPath;
	/**
	 * The accessors isShow and setShow make the bean property name "show", not "isShow".
	 */
	private boolean isShow;
	private int methodCount;
	private int loc;
	/**
	 * @return the id
	 */
	public Long getId() {
		return Id;
	}
	/**
	 * @return the eachProgramId
	 */
	public Long getEachProgramId() {
		return eachProgramId;
	}
	/**
	 * @return the typeMap
	 */
	public Integer getTypeMap() {
		return typeMap;
	}
	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return programName;
	}
	/**
	 * @return the plateform
	 */
	public String getPlateform() {
		return plateform;
	}
	/**
	 * @return the programType
	 */
	public String getProgramType() {
		return programType;
	}
	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}
	/**
	 * @return the apiEnabled
	 */
	public boolean isApiEnabled() {
		return apiEnabled;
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
	 * @return the macroAppName
	 */
	public String getMacroAppName() {
		return macroAppName;
	}
	/**
	 * @return the canonicalPath
	 */
	public String getCanonicalPath() {
		return canonicalPath;
	}
	/**
	 * @return the isShow
	 */
	public boolean isShow() {
		return isShow;
	}
	/**
	 * @return the methodCount
	 */
	public int getMethodCount() {
		return methodCount;
	}
	/**
	 * @return the loc
	 */
	public int getLoc() {
		return loc;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		Id = id;
	}
	/**
	 * @param eachProgramId the eachProgramId to set
	 */
	public void setEachProgramId(Long eachProgramId) {
		this.eachProgramId = eachProgramId;
	}
	/**
	 * @param typeMap the typeMap to set
	 */
	public void setTypeMap(Integer typeMap) {
		this.typeMap = typeMap;
	}
	/**
	 * @param programName the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	/**
	 * @param plateform the plateform to set
	 */
	public void setPlateform(String plateform) {
		this.plateform = plateform;
	}
	/**
	 * @param programType the programType to set
	 */
	public void setProgramType(String programType) {
		this.programType = programType;
	}
	/**
	 * @param serviceName the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	/**
	 * @param apiEnabled the apiEnabled to set
	 */
	public void setApiEnabled(boolean apiEnabled) {
		this.apiEnabled = apiEnabled;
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
	 * @param macroAppName the macroAppName to set
	 */
	public void setMacroAppName(String macroAppName) {
		this.macroAppName = macroAppName;
	}
	/**
	 * @param canonicalPath the canonicalPath to set
	 */
	public void setCanonicalPath(String canonicalPath) {
		this.canonicalPath = canonicalPath;
	}
	/**
	 * @param isShow the isShow to set
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	/**
	 * @param methodCount the methodCount to set
	 */
	public void setMethodCount(int methodCount) {
		this.methodCount = methodCount;
	}
	/**
	 * @param loc the loc to set
	 */
	public void setLoc(int loc) {
		this.loc = loc;
	}
	
	
	/**
	 * Returns only serviceName, which may be null. String concatenation then prints "null", while
	 * String.valueOf(this) returns null.
	 */
	@Override
	public String toString() {		
		return serviceName;
	}
}
