/*
 * Plain record of three strings: vendor name, driver version and highest supported database
 * version, all null after the empty constructor until set. Versions stay strings, so any
 * comparison is left to callers.
 */
package com.valtavel.amaze.engine.core.util;

public class VendorVersionMapping {
	
	private String vendorName;	
	private String driverVersion;
	private String maxDBVersionSupported;
	
	public VendorVersionMapping() {
		
	}
	
	public String getVendorName() {
		return vendorName;
	}
	public String getDriverVersion() {
		return driverVersion;
	}
	public String getMaxDBVersionSupported() {
		return maxDBVersionSupported;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public void setDriverVersion(String driverVersion) {
		this.driverVersion = driverVersion;
	}
	public void setMaxDBVersionSupported(String maxDBVersionSupported) {
		this.maxDBVersionSupported = maxDBVersionSupported;
	}
	
	

}
