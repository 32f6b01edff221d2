package com.valtavel.amaze.engine.core.dto;

/**
 * One report of an assessment. reportId is null until the report is saved.
 */
public class ReportDTO extends BaseDTO {

	private Long reportId;
	private String reportName;

	public Long getReportId() {
		return reportId;
	}
	public String getReportName() {
		return reportName;
	}
	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
}
