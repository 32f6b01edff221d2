/*
 * Carries four text values for one server record as a plain mutable bean; both TCO figures are
 * strings, so any arithmetic needs parsing first.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * CMDB Server Details
 * 
 *
 */
public class CMDBDump {

	private String IPAdress;
	private String applicationName;
	private String InfraTCO;
	private String softwarePlfrmTCO;
		
	public String getIPAdress() {
		return IPAdress;
	}
	/**
	 * The parameter differs from the field only in case, so the bare assignment reaches the field.
	 */
	public void setIPAdress(String iPAdress) {
		IPAdress = iPAdress;
	}
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public String getInfraTCO() {
		return InfraTCO;
	}
	public void setInfraTCO(String infraTCO) {
		InfraTCO = infraTCO;
	}
	public String getSoftwarePlfrmTCO() {
		return softwarePlfrmTCO;
	}
	public void setSoftwarePlfrmTCO(String softwarePlfrmTCO) {
		this.softwarePlfrmTCO = softwarePlfrmTCO;
	}
	
}
