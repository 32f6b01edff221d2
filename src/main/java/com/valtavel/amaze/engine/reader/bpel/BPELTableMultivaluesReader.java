package com.valtavel.amaze.engine.reader.bpel;

/**
 * 
 * BPEL Database table name details from only *or-mappings.xml.
 * 
 *
 */
public class BPELTableMultivaluesReader {

	/**
	 * Alias text of the last class-mapping-descriptors element in the file.
	 */
	private String bpelDBTableName;

	/**
	 * Holds only the last field name of the file, not every column. The column count is kept
	 * separately.
	 */
	private String bpelDBColumnName;

	
	/**
	 * Gets the bpel DB table name.
	 *
	 * @return the bpel DB table name
	 */
	public String getBpelDBTableName() {
		return bpelDBTableName;
	}

	
	/**
	 * Sets the bpel DB table name.
	 *
	 * @param bpelDBTableName the new bpel DB table name
	 */
	public void setBpelDBTableName(String bpelDBTableName) {
		this.bpelDBTableName = bpelDBTableName;
	}

	
	/**
	 * Gets the bpel DB column name.
	 *
	 * @return the bpel DB column name
	 */
	public String getBpelDBColumnName() {
		return bpelDBColumnName;
	}

	
	/**
	 * Sets the bpel DB column name.
	 *
	 * @param bpelDBColumnName the new bpel DB column name
	 */
	public void setBpelDBColumnName(String bpelDBColumnName) {
		this.bpelDBColumnName = bpelDBColumnName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "BPELTableMultivaluesReader [bpelDBTableName=" + bpelDBTableName + ", bpelDBColumnName="
				+ bpelDBColumnName + "]";
	}

}
