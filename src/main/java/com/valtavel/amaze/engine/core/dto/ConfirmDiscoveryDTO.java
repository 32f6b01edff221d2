package com.valtavel.amaze.engine.core.dto;

/**
 * Holds the confirmed discovery choice for each category of one report as plain strings. Every
 * field is null until set.
 */
public class ConfirmDiscoveryDTO extends BaseDTO {

	private static final long serialVersionUID = -1700996676276165790L;

	/**
	 * The field is named Id, but its accessors are getId and setId, so bean-style tools see a
	 * property named "id".
	 */
	private Long Id;
	private Long reportId;
	private String appServer;
	private String msgBroker;
	private String batch;
	private String scheduler;
	//Unit Testing fields
	private String unitTesting;
	private String functionTesting;
	private String build;
	private String cd;
	private String ci;
	private String iac;
	private String database;
	/**
	 * @return the id
	 */
	public Long getId() {
		return Id;
	}
	/**
	 * @return the reportId
	 */
	public Long getReportId() {
		return reportId;
	}
	/**
	 * @return the appServer
	 */
	public String getAppServer() {
		return appServer;
	}
	/**
	 * @return the msgBroker
	 */
	public String getMsgBroker() {
		return msgBroker;
	}
	/**
	 * @return the batch
	 */
	public String getBatch() {
		return batch;
	}
	/**
	 * @return the scheduler
	 */
	public String getScheduler() {
		return scheduler;
	}
	/**
	 * @return the unitTesting
	 */
	public String getUnitTesting() {
		return unitTesting;
	}
	/**
	 * @return the functionTesting
	 */
	public String getFunctionTesting() {
		return functionTesting;
	}
	/**
	 * @return the build
	 */
	public String getBuild() {
		return build;
	}
	/**
	 * @return the cd
	 */
	public String getCd() {
		return cd;
	}
	/**
	 * @return the ci
	 */
	public String getCi() {
		return ci;
	}
	
	/**
	 * Returns the iac value as set by setIac; null until set.
	 */
	public String getIac() {
		return iac;
	}
	/**
	 * @return the database
	 */
	public String getDatabase() {
		return database;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		Id = id;
	}
	/**
	 * @param reportId the reportId to set
	 */
	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}
	/**
	 * @param appServer the appServer to set
	 */
	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}
	/**
	 * @param msgBroker the msgBroker to set
	 */
	public void setMsgBroker(String msgBroker) {
		this.msgBroker = msgBroker;
	}
	/**
	 * @param batch the batch to set
	 */
	public void setBatch(String batch) {
		this.batch = batch;
	}
	/**
	 * @param scheduler the scheduler to set
	 */
	public void setScheduler(String scheduler) {
		this.scheduler = scheduler;
	}
	/**
	 * @param unitTesting the unitTesting to set
	 */
	public void setUnitTesting(String unitTesting) {
		this.unitTesting = unitTesting;
	}
	/**
	 * @param functionTesting the functionTesting to set
	 */
	public void setFunctionTesting(String functionTesting) {
		this.functionTesting = functionTesting;
	}
	/**
	 * @param build the build to set
	 */
	public void setBuild(String build) {
		this.build = build;
	}
	/**
	 * @param cd the cd to set
	 */
	public void setCd(String cd) {
		this.cd = cd;
	}
	/**
	 * @param ci the ci to set
	 */
	public void setCi(String ci) {
		this.ci = ci;
	}
	
	public void setIac(String iac) {
		this.iac = iac;
	}
	/**
	 * @param database the database to set
	 */
	public void setDatabase(String database) {
		this.database = database;
	}
}
