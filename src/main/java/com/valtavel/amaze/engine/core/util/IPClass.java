/*
 * Holds two address strings exactly as set, with no parsing, checks, equals or hashCode, so two
 * links compare by identity only.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * One link from currentIP to nextIP.
 */
public class IPClass {

	private String currentIP;
	private String nextIP;

	public String getCurrentIP() {
		return currentIP;
	}

	public String getNextIP() {
		return nextIP;
	}

	public void setCurrentIP(String currentIP) {
		this.currentIP = currentIP;
	}

	public void setNextIP(String nextIP) {
		this.nextIP = nextIP;
	}
}
