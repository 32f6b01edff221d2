package com.valtavel.amaze.engine.reader.bpel;

/**
 * 
 * BPEL Adapter Name and type multiple values of reading from oracle fusion
 * middleware (adapter type and adapter variable name).
 * 
 */
public class BPELAdapterMultipleValuesReader {

	/**
	 * Filled by BPELAdapterNameListReader with the capitalised adapter type, e.g. "Database", and
	 * the capitalised name attribute. Both fields are null until set, and there is no validation.
	 */
	private String bpelAdapterType;

	private String bpelAdapterName;

	
	/**
	 * Gets the bpel adapter type.
	 *
	 * @return the bpel adapter type
	 */
	public String getBpelAdapterType() {
		return bpelAdapterType;
	}

	
	/**
	 * Sets the bpel adapter type.
	 *
	 * @param bpelAdapterType the new bpel adapter type
	 */
	public void setBpelAdapterType(String bpelAdapterType) {
		this.bpelAdapterType = bpelAdapterType;
	}

	
	/**
	 * Gets the bpel adapter name.
	 *
	 * @return the bpel adapter name
	 */
	public String getBpelAdapterName() {
		return bpelAdapterName;
	}

	
	/**
	 * Sets the bpel adapter name.
	 *
	 * @param bpelAdapterName the new bpel adapter name
	 */
	public void setBpelAdapterName(String bpelAdapterName) {
		this.bpelAdapterName = bpelAdapterName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "AdapterMultipleValuesReader [bpelAdapterType=" + bpelAdapterType + ", bpelAdapterName="
				+ bpelAdapterName + "]";
	}

}
