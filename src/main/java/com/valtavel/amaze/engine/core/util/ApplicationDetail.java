/*
 * Holds the figures of one application assessment as a plain mutable bean: every field is private,
 * starts at Java's default (null for text, zero for numbers) and is reached only through a
 * matching getter and setter. No value is checked, derived or recomputed here, so whatever a
 * caller stores is what later readers get.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * Application assessment detail
 *
 */
public class ApplicationDetail {

	/**
	 * Text fields stay null until set, so readers that print or compare them must handle null.
	 */
	private String reportName;
	private String appName;
	private String stack;
	private String segment;
	private String type;
	private String treatment;
	/**
	 * Line, file and API counts are held as double, while the blocker, library and API counts
	 * further down are int; a count set here as 1200 reads back as 1200.0.
	 */
	private double loc;
	private double noOfFile;
	private String bc;
	private double hq;
	private double complexity;
	/**
	 * The four readiness values below are independent doubles with no enforced range.
	 */
	private double containerizationValue;
	private double paaSValue;
	private double dbValue;
	private double devopsValue;
	private double noOfApi;
	/**
	 * The field keeps this spelling, and its getter and setter match it, so bean property lookups
	 * must use cluodReadiness.
	 */
	private double cluodReadiness;
	private double architectureHealthQ;
	private double softwareHealthQ;
	/**
	 * totalBlockers is stored independently; it is not summed from containerizationBlockers and
	 * replatformingBlockers.
	 */
	private int totalBlockers;
	private double apiEnableReady;
	private int containerizationBlockers;
	private int replatformingBlockers;
	private int noOfCustomLibraries;
	private int noOfPotentialAPIs;
	private int noOfExistingAPIs;
	/**
	 * Defaults to 0.0 like every other double here, which readers cannot tell apart from a
	 * computed zero.
	 */
	private double cloudTreatmentComplexity;
	
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getStack() {
		return stack;
	}
	public void setStack(String stack) {
		this.stack = stack;
	}
	public String getSegment() {
		return segment;
	}
	public void setSegment(String segment) {
		this.segment = segment;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTreatment() {
		return treatment;
	}
	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}
	public double getLoc() {
		return loc;
	}
	public void setLoc(double loc) {
		this.loc = loc;
	}
	/**
	 * Returns a double even though it counts files.
	 */
	public double getNoOfFile() {
		return noOfFile;
	}
	public void setNoOfFile(double noOfFile) {
		this.noOfFile = noOfFile;
	}
	public String getBc() {
		return bc;
	}
	public void setBc(String bc) {
		this.bc = bc;
	}
	public double getHq() {
		return hq;
	}
	public void setHq(double hq) {
		this.hq = hq;
	}
	public double getComplexity() {
		return complexity;
	}
	public void setComplexity(double complexity) {
		this.complexity = complexity;
	}
	public double getContainerizationValue() {
		return containerizationValue;
	}
	public void setContainerizationValue(double containerizationValue) {
		this.containerizationValue = containerizationValue;
	}
	public double getPaaSValue() {
		return paaSValue;
	}
	public void setPaaSValue(double paaSValue) {
		this.paaSValue = paaSValue;
	}
	public double getDbValue() {
		return dbValue;
	}
	public void setDbValue(double dbValue) {
		this.dbValue = dbValue;
	}
	public double getDevopsValue() {
		return devopsValue;
	}
	public void setDevopsValue(double devopsValue) {
		this.devopsValue = devopsValue;
	}
	public double getNoOfApi() {
		return noOfApi;
	}
	public void setNoOfApi(double noOfApi) {
		this.noOfApi = noOfApi;
	}
	public double getCluodReadiness() {
		return cluodReadiness;
	}
	public void setCluodReadiness(double cluodReadiness) {
		this.cluodReadiness = cluodReadiness;
	}
	public double getArchitectureHealthQ() {
		return architectureHealthQ;
	}
	public void setArchitectureHealthQ(double architectureHealthQ) {
		this.architectureHealthQ = architectureHealthQ;
	}
	public double getSoftwareHealthQ() {
		return softwareHealthQ;
	}
	public void setSoftwareHealthQ(double softwareHealthQ) {
		this.softwareHealthQ = softwareHealthQ;
	}
	public int getTotalBlockers() {
		return totalBlockers;
	}
	/**
	 * Stores the value as given, so any agreement with the two per-kind blocker counts is up to
	 * the caller.
	 */
	public void setTotalBlockers(int totalBlockers) {
		this.totalBlockers = totalBlockers;
	}
	public double getApiEnableReady() {
		return apiEnableReady;
	}
	public void setApiEnableReady(double apiEnableReady) {
		this.apiEnableReady = apiEnableReady;
	}
	public int getContainerizationBlockers() {
		return containerizationBlockers;
	}
	public void setContainerizationBlockers(int containerizationBlockers) {
		this.containerizationBlockers = containerizationBlockers;
	}
	public int getReplatformingBlockers() {
		return replatformingBlockers;
	}
	public void setReplatformingBlockers(int replatformingBlockers) {
		this.replatformingBlockers = replatformingBlockers;
	}
	public int getNoOfCustomLibraries() {
		return noOfCustomLibraries;
	}
	public void setNoOfCustomLibraries(int noOfCustomLibraries) {
		this.noOfCustomLibraries = noOfCustomLibraries;
	}
	public int getNoOfPotentialAPIs() {
		return noOfPotentialAPIs;
	}
	public void setNoOfPotentialAPIs(int noOfPotentialAPIs) {
		this.noOfPotentialAPIs = noOfPotentialAPIs;
	}
	public int getNoOfExistingAPIs() {
		return noOfExistingAPIs;
	}
	public void setNoOfExistingAPIs(int noOfExistingAPIs) {
		this.noOfExistingAPIs = noOfExistingAPIs;
	}
	public double getCloudTreatmentComplexity() {
		return cloudTreatmentComplexity;
	}
	public void setCloudTreatmentComplexity(double cloudTreatmentComplexity) {
		// Last setter; like the rest it neither validates nor rounds its argument.
		this.cloudTreatmentComplexity = cloudTreatmentComplexity;
	}
}
