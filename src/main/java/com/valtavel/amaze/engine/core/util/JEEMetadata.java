package com.valtavel.amaze.engine.core.util;

/**
 * Every version field starts as "", so getters return null only after a setter is passed null.
 * Versions are kept as text, so ordering them as strings is not numeric ordering.
 */
public class JEEMetadata {

	/**
	 * JEEMetadataMaster uses this value as the map key for the entry.
	 */
	private String jeeVersion="";

	private String jspVersion = "";


	private String ejbVersion = "";

	private String jmsVersion = "";

	private String jdbcVersion = "";

	private String servletVersion = "";

	private String javaMailVersion = "";



	/**
	 * @return the jeeVersion
	 */
	public String getJeeVersion() {
		return jeeVersion;
	}

	/**
	 * @return the jspVersion
	 */
	public String getJspVersion() {
		return jspVersion;
	}

	/**
	 * @return the ejbVersion
	 */
	public String getEjbVersion() {
		return ejbVersion;
	}

	/**
	 * @return the jmsVersion
	 */
	public String getJmsVersion() {
		return jmsVersion;
	}

	/**
	 * @return the jdbcVersion
	 */
	public String getJdbcVersion() {
		return jdbcVersion;
	}

	/**
	 * @return the servletVersion
	 */
	public String getServletVersion() {
		return servletVersion;
	}

	/**
	 * @return the javaMailVersion
	 */
	public String getJavaMailVersion() {
		return javaMailVersion;
	}

	/**
	 * @param jeeVersion the jeeVersion to set
	 */
	public void setJeeVersion(String jeeVersion) {
		this.jeeVersion = jeeVersion;
	}

	/**
	 * @param jspVersion the jspVersion to set
	 */
	public void setJspVersion(String jspVersion) {
		this.jspVersion = jspVersion;
	}

	/**
	 * @param ejbVersion the ejbVersion to set
	 */
	public void setEjbVersion(String ejbVersion) {
		this.ejbVersion = ejbVersion;
	}

	/**
	 * @param jmsVersion the jmsVersion to set
	 */
	public void setJmsVersion(String jmsVersion) {
		this.jmsVersion = jmsVersion;
	}

	/**
	 * @param jdbcVersion the jdbcVersion to set
	 */
	public void setJdbcVersion(String jdbcVersion) {
		this.jdbcVersion = jdbcVersion;
	}

	/**
	 * @param servletVersion the servletVersion to set
	 */
	public void setServletVersion(String servletVersion) {
		this.servletVersion = servletVersion;
	}

	/**
	 * @param javaMailVersion the javaMailVersion to set
	 */
	public void setJavaMailVersion(String javaMailVersion) {
		this.javaMailVersion = javaMailVersion;
	}

}
