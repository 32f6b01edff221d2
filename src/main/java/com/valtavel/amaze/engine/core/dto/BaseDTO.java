/*
 * Holds the fields shared by the DTOs that extend it: an assessment id, a user mail id and a
 * deleted flag, each exposed through a plain getter and setter.
 */
package com.valtavel.amaze.engine.core.dto;

public class BaseDTO {
	
	private Long assessmentID;
	private String  userMailId; 
	private boolean deleted;
	
	
	public Long getAssessmentID() {
		return assessmentID;
	}
	public String getUserMailId() {
		return userMailId;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setAssessmentID(Long assessmentID) {
		this.assessmentID = assessmentID;
	}
	public void setUserMailId(String userMailId) {
		this.userMailId = userMailId;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	
}
