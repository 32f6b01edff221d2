package com.valtavel.amaze.engine.core.util;

import java.util.HashSet;
import java.util.Set;

public class HierarchicalIP2{


	private String previousIP;
	private HierarchicalIP currentIP;
	
	/**
	 * Package-private and starts as an empty set. Duplicates are judged by HierarchicalIP's equals
	 * and hashCode.
	 */
	Set<HierarchicalIP> nextIPs=new HashSet<HierarchicalIP>();
	/**
	 * @return the previousIP
	 */
	public String getPreviousIP() {
		return previousIP;
	}
	/**
	 * @param previousIP the previousIP to set
	 */
	public void setPreviousIP(String previousIP) {
		this.previousIP = previousIP;
	}

	/**
	 * @return the currentIP
	 */
	public HierarchicalIP getCurrentIP() {
		return currentIP;
	}
	/**
	 * @param currentIP the currentIP to set
	 */
	public void setCurrentIP(HierarchicalIP currentIP) {
		this.currentIP = currentIP;
	}
	/**
	 * @return the nextIPs
	 */
	public Set<HierarchicalIP> getNextIPs() {
		return nextIPs;
	}
	/**
	 * @param nextIPs the nextIPs to set
	 */
	public void setNextIPs(Set<HierarchicalIP> nextIPs) {
		this.nextIPs = nextIPs;
	}

	public String toString() {
		// nextIPs prints in HashSet order, which is not fixed, so the text is not stable for
		// comparisons.
		return "HierarchicalIP2 [previousIP=" + previousIP + ", currentIP=" + currentIP + ", nextIPs=" + nextIPs + "]";
	}

	
	

	
	
}
