package com.valtavel.amaze.engine.reader.bpel;

/**
 * 
 * BPEL Adapter type and adapter name, ftp file path and file location name.
 * 
 */
public class BPELFTPAdapterMultiValueReader {

	/**
	 * Holds the last Logical or Physical directory value of one ftp file, with semicolons removed.
	 */
	private String bpelFTPDirectoryName;

	/**
	 * Holds the location of the last connection-factory in that file. It is null if none was
	 * found, and toString then prints "null".
	 */
	private String bpelFTPFileLocationName;

	
	/**
	 * Gets the bpel FTP directory name.
	 *
	 * @return the bpel FTP directory name
	 */
	public String getBpelFTPDirectoryName() {
		return bpelFTPDirectoryName;
	}

	
	/**
	 * Sets the bpel FTP directory name.
	 *
	 * @param bpelFTPDirectoryName the new bpel FTP directory name
	 */
	public void setBpelFTPDirectoryName(String bpelFTPDirectoryName) {
		this.bpelFTPDirectoryName = bpelFTPDirectoryName;
	}

	
	/**
	 * Gets the bpel FTP file location name.
	 *
	 * @return the bpel FTP file location name
	 */
	public String getBpelFTPFileLocationName() {
		return bpelFTPFileLocationName;
	}

	
	/**
	 * Sets the bpel FTP file location name.
	 *
	 * @param bpelFTPFileLocationName the new bpel FTP file location name
	 */
	public void setBpelFTPFileLocationName(String bpelFTPFileLocationName) {
		this.bpelFTPFileLocationName = bpelFTPFileLocationName;
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "BPELFTPAdapterMultiValueReader [bpelFTPDirectoryName=" + bpelFTPDirectoryName
				+ ", bpelFTPFileLocationName=" + bpelFTPFileLocationName + "]";
	}

}
