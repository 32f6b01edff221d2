package com.valtavel.amaze.engine.core.util;

/**
 * Holds one source-to-destination pair of address strings. Both stay null until set, and no format
 * is checked.
 */
public class IPDependency {

	private String sourcIPAdress;
	private String destinationIPAdress;
	
	
	/**
	 * @return the sourcIPAdress
	 */
	public String getSourcIPAdress() {
		return sourcIPAdress;
	}
	/**
	 * @param sourcIPAdress the sourcIPAdress to set
	 */
	public void setSourcIPAdress(String sourcIPAdress) {
		this.sourcIPAdress = sourcIPAdress;
	}
	/**
	 * @return the destinationIPAdress
	 */
	public String getDestinationIPAdress() {
		return destinationIPAdress;
	}
	/**
	 * @param destinationIPAdress the destinationIPAdress to set
	 */
	public void setDestinationIPAdress(String destinationIPAdress) {
		this.destinationIPAdress = destinationIPAdress;
	}
	
	
}
