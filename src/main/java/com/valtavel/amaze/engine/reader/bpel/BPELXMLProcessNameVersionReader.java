package com.valtavel.amaze.engine.reader.bpel;

/**
 * 
 * Get BPEL process and version details from oracle fusion middleware
 * application code.
 * 
 */
public class BPELXMLProcessNameVersionReader {

	/**
	 * Plain holder with no checks. Both fields stay null until set, and toString then prints
	 * "null" for each.
	 */
	private String bpelProcessName;

	private String bpelApplicationVersion;

	
	/**
	 * Gets the bpel process name.
	 *
	 * @return the bpel process name
	 */
	public String getBpelProcessName() {
		return bpelProcessName;
	}

	
	/**
	 * Sets the bpel process name.
	 *
	 * @param bpelProcessName the new bpel process name
	 */
	public void setBpelProcessName(String bpelProcessName) {
		this.bpelProcessName = bpelProcessName;
	}

	
	/**
	 * Gets the bpel application version.
	 *
	 * @return the bpel application version
	 */
	public String getBpelApplicationVersion() {
		return bpelApplicationVersion;
	}

	
	/**
	 * Sets the bpel application version.
	 *
	 * @param bpelApplicationVersion the new bpel application version
	 */
	public void setBpelApplicationVersion(String bpelApplicationVersion) {
		this.bpelApplicationVersion = bpelApplicationVersion;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "BPELXMLProcessNameVersionReader [bpelProcessName=" + bpelProcessName + ", bpelApplicationVersion="
				+ bpelApplicationVersion + "]";
	}

}
