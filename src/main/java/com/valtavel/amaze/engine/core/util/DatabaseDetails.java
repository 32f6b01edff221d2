/*
 * Plain mutable bean holding version numbers, product and driver names and a size for one
 * database. It is filled through setters after the no-argument constructor, and toString prints
 * all seven fields.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * What the driver metadata (or, for a script source, the configured type) says about one database.
 */
public class DatabaseDetails {

	/**
	 * Major and minor versions are ints defaulting to 0, so an unset version looks the same as
	 * version 0.0.
	 */
	private int majorVersion;
	private int minorVersion;
	private String databaseProductName;
	private String databaseProductVersion;
	private String driverName;
	private String driverVersion;
	/**
	 * The size is kept as text, so any unit or number format is whatever the setter was given.
	 */
	private String databaseSize;

	public DatabaseDetails() {
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public String getDatabaseProductName() {
		return databaseProductName;
	}

	public String getDatabaseProductVersion() {
		return databaseProductVersion;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverVersion() {
		return driverVersion;
	}

	public String getDatabaseSize() {
		return databaseSize;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setDatabaseProductName(String databaseProductName) {
		this.databaseProductName = databaseProductName;
	}

	public void setDatabaseProductVersion(String databaseProductVersion) {
		this.databaseProductVersion = databaseProductVersion;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setDriverVersion(String driverVersion) {
		this.driverVersion = driverVersion;
	}

	public void setDatabaseSize(String databaseSize) {
		this.databaseSize = databaseSize;
	}

	@Override
	public String toString() {
		// Unset string fields print as null.
		return "DatabaseDetails(majorVersion=" + majorVersion + ", minorVersion=" + minorVersion
				+ ", databaseProductName=" + databaseProductName + ", databaseProductVersion=" + databaseProductVersion
				+ ", driverName=" + driverName + ", driverVersion=" + driverVersion + ", databaseSize=" + databaseSize
				+ ")";
	}
}
