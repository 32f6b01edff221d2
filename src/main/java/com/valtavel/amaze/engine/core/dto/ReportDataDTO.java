package com.valtavel.amaze.engine.core.dto;

import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;

import java.util.Map;

/**
 * Carries one report's discovered data between stages. Every map is null until its setter is
 * called.
 */
public class ReportDataDTO extends BaseDTO {

	private Long reportId;
	
	private String reportName;
	
	private Map<String,FrameworksLibrariesInfo> packageMap;
	
	private Map<String,POMBuildInfo> pomBuildMap;
	
	/**
	 * A Boolean value can be null, so an unboxing read of a present key can still fail.
	 */
	private Map<String,Boolean> macroServiceInitiators;
	
	private Map<String,Boolean> microServiceInitiators;
	
	private Map<String,EachProgram> programMap;
	
	private Map<String,EachProgram> unitTestMap;
	
	private Map<String,EachProgram> funcTestMap;
	
	private Map<String,EachProgram> infraMap;
	
	private Map<String,EachProgram> buildMap;
	
	private Map<String,EachProgram> xmlMap;
	
	/**
	 * Nested map: the outer key groups programs, and each inner map holds EachProgram values by
	 * String key.
	 */
	private Map<String, Map<String,EachProgram>> classifiedPrograms;
		
	/**
	 * Same nested shape as classifiedPrograms, kept as a separate map.
	 */
	private Map<String, Map<String, EachProgram>> platformPrograms;
	
	/**
	 * Raw Map with no key or value types, so readers must cast what they take out of it.
	 */
	@SuppressWarnings("rawtypes")
	private Map confirmDiscoveryMap;

	/**
	 * @return the reportId
	 */
	public Long getReportId() {
		return reportId;
	}

	/**
	 * @return the reportName
	 */
	public String getReportName() {
		return reportName;
	}

	/**
	 * @return the packageMap
	 */
	public Map<String,FrameworksLibrariesInfo> getPackageMap() {
		return packageMap;
	}

	/**
	 * @return the pomBuildMap
	 */
	public Map<String,POMBuildInfo> getPomBuildMap() {
		return pomBuildMap;
	}

	/**
	 * @return the macroServiceInitiators
	 */
	public Map<String,Boolean> getMacroServiceInitiators() {
		return macroServiceInitiators;
	}

	/**
	 * @return the microServiceInitiators
	 */
	public Map<String,Boolean> getMicroServiceInitiators() {
		return microServiceInitiators;
	}

	/**
	 * @return the programMap
	 */
	public Map<String,EachProgram> getProgramMap() {
		return programMap;
	}

	/**
	 * @return the unitTestMap
	 */
	public Map<String,EachProgram> getUnitTestMap() {
		return unitTestMap;
	}

	/**
	 * @return the funcTestMap
	 */
	public Map<String,EachProgram> getFuncTestMap() {
		return funcTestMap;
	}

	/**
	 * @return the infraMap
	 */
	public Map<String,EachProgram> getInfraMap() {
		return infraMap;
	}

	/**
	 * @return the buildMap
	 */
	public Map<String,EachProgram> getBuildMap() {
		return buildMap;
	}

	/**
	 * @return the xmlMap
	 */
	public Map<String,EachProgram> getXmlMap() {
		return xmlMap;
	}

	/**
	 * @return the classifiedPrograms
	 */
	public Map<String, Map<String, EachProgram>> getClassifiedPrograms() {
		return classifiedPrograms;
	}

	/**
	 * @return the platformPrograms
	 */
	public Map<String, Map<String, EachProgram>> getPlatformPrograms() {
		return platformPrograms;
	}

	/**
	 * @return the confirmDiscoveryMap
	 */
	@SuppressWarnings("rawtypes")
	public Map getConfirmDiscoveryMap() {
		// Returns the stored reference as-is; a caller that writes to it changes this DTO's
		// contents.
		return confirmDiscoveryMap;
	}

	/**
	 * @param reportId the reportId to set
	 */
	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	/**
	 * @param reportName the reportName to set
	 */
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	/**
	 * @param packageMap the packageMap to set
	 */
	public void setPackageMap(Map<String,FrameworksLibrariesInfo> packageMap) {
		this.packageMap = packageMap;
	}

	/**
	 * @param pomBuildMap the pomBuildMap to set
	 */
	public void setPomBuildMap(Map<String,POMBuildInfo> pomBuildMap) {
		this.pomBuildMap = pomBuildMap;
	}

	/**
	 * @param macroServiceInitiators the macroServiceInitiators to set
	 */
	public void setMacroServiceInitiators(Map<String,Boolean> macroServiceInitiators) {
		this.macroServiceInitiators = macroServiceInitiators;
	}

	/**
	 * @param microServiceInitiators the microServiceInitiators to set
	 */
	public void setMicroServiceInitiators(Map<String,Boolean> microServiceInitiators) {
		this.microServiceInitiators = microServiceInitiators;
	}

	/**
	 * @param programMap the programMap to set
	 */
	public void setProgramMap(Map<String,EachProgram> programMap) {
		// Stores the caller's map reference, not a copy, so later changes by either side are seen
		// by both.
		this.programMap = programMap;
	}

	/**
	 * @param unitTestMap the unitTestMap to set
	 */
	public void setUnitTestMap(Map<String,EachProgram> unitTestMap) {
		this.unitTestMap = unitTestMap;
	}

	/**
	 * @param map the funcTestMap to set
	 */
	public void setFuncTestMap(Map<String,EachProgram> map) {
		// The parameter is named map, but it is stored as funcTestMap.
		this.funcTestMap = map;
	}

	/**
	 * @param map the infraMap to set
	 */
	public void setInfraMap(Map<String,EachProgram> map) {
		// The parameter is named map, but it is stored as infraMap.
		this.infraMap = map;
	}

	/**
	 * @param buildMap the buildMap to set
	 */
	public void setBuildMap(Map<String,EachProgram> buildMap) {
		this.buildMap = buildMap;
	}

	/**
	 * @param xmlMap the xmlMap to set
	 */
	public void setXmlMap(Map<String,EachProgram> xmlMap) {
		this.xmlMap = xmlMap;
	}

	/**
	 * @param classifiedPrograms the classifiedPrograms to set
	 */
	public void setClassifiedPrograms(Map<String, Map<String, EachProgram>> classifiedPrograms) {
		this.classifiedPrograms = classifiedPrograms;
	}

	/**
	 * @param platformPrograms the platformPrograms to set
	 */
	public void setPlatformPrograms(Map<String, Map<String, EachProgram>> platformPrograms) {
		this.platformPrograms = platformPrograms;
	}

	

	/**
	 * @param confirmDiscoveryMap the confirmDiscoveryMap to set
	 */
	@SuppressWarnings("rawtypes")
	public void setConfirmDiscoveryMap(Map confirmDiscoveryMap) {
		this.confirmDiscoveryMap = confirmDiscoveryMap;
	}
}
