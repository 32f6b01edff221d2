/*
 * Mutable record of one application's assessment inputs: name and updated name, business
 * capability, vendor, user and change-frequency text, scores and costs held as doubles, and an
 * on-demand-scalability flag. Values go in and out only through plain accessors, with no
 * validation or derived values, so any range or unit comes from the callers.
 */
package com.valtavel.amaze.engine.core.util;

public class SMEObject {

	private String applicationName;
	private String bussinessCapability;
	/**
	 * Numeric fields default to 0.0 and strings to null, so an unset score reads as zero rather
	 * than missing.
	 */
	private double bussinessCriticality;
	private double applicationStablity;
	private double functionRelevant;
	/**
	 * Kept beside applicationName; nothing here links the two or falls back from one to the other.
	 */
	private String updatedApplicationName;
	private String vendorName;
	private double tcoInfraCost;
	private double softwareLincCost;
	private double maintanceCost;
	private String applicationUser;
	/**
	 * Held as a double, so 1.10 and 1.1 are the same value and a version with more than one dot
	 * cannot be stored.
	 */
	private double version;
	private String desireFrequencyOfChange;
	/**
	 * The field keeps its "is" prefix while its accessors are isOnDemandScalability and
	 * setOnDemandScalability.
	 */
	private boolean isOnDemandScalability;
	
	
	public String getApplicationName() {
		return applicationName;
	}
	public String getBussinessCapability() {
		return bussinessCapability;
	}
	public double getBussinessCriticality() {
		return bussinessCriticality;
	}
	public double getApplicationStablity() {
		return applicationStablity;
	}
	public double getFunctionRelevant() {
		return functionRelevant;
	}
	public String getUpdatedApplicationName() {
		return updatedApplicationName;
	}
	public String getVendorName() {
		return vendorName;
	}
	public double getTcoInfraCost() {
		return tcoInfraCost;
	}
	public double getSoftwareLincCost() {
		return softwareLincCost;
	}
	public double getMaintanceCost() {
		return maintanceCost;
	}
	public String getApplicationUser() {
		return applicationUser;
	}
	public double getVersion() {
		return version;
	}
	public String getDesireFrequencyOfChange() {
		return desireFrequencyOfChange;
	}
	public boolean isOnDemandScalability() {
		return isOnDemandScalability;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public void setBussinessCapability(String bussinessCapability) {
		this.bussinessCapability = bussinessCapability;
	}
	public void setBussinessCriticality(double bussinessCriticality) {
		this.bussinessCriticality = bussinessCriticality;
	}
	public void setApplicationStablity(double applicationStablity) {
		this.applicationStablity = applicationStablity;
	}
	public void setFunctionRelevant(double functionRelevant) {
		this.functionRelevant = functionRelevant;
	}
	public void setUpdatedApplicationName(String updatedApplicationName) {
		this.updatedApplicationName = updatedApplicationName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public void setTcoInfraCost(double tcoInfraCost) {
		this.tcoInfraCost = tcoInfraCost;
	}
	public void setSoftwareLincCost(double softwareLincCost) {
		this.softwareLincCost = softwareLincCost;
	}
	public void setMaintanceCost(double maintanceCost) {
		this.maintanceCost = maintanceCost;
	}
	public void setApplicationUser(String applicationUser) {
		this.applicationUser = applicationUser;
	}
	public void setVersion(double version) {
		this.version = version;
	}
	public void setDesireFrequencyOfChange(String desireFrequencyOfChange) {
		this.desireFrequencyOfChange = desireFrequencyOfChange;
	}
	public void setOnDemandScalability(boolean isOnDemandScalability) {
		this.isOnDemandScalability = isOnDemandScalability;
	}

}
