package com.valtavel.amaze.engine.core.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * ReportEntity.java - Entity class to Report object
 * 
 */
@Entity(name = "amazeReport")
@Table(name = "AMAZE_REPORT")
public class ReportEntity extends BaseEntity {

	/**
	 * Constructor.
	 */
	public ReportEntity() {
		// Default
	}

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -4970242297631052145L;

	/** The report id. */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "REPORT_ID", updatable = false, nullable = false)
	private Long reportId;

	/** The report name. */
	@Column(name = "REPORT_NAME")
	private String reportName;

	/** The assessment entity. */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ASSESSMENT_ID", nullable = false)
	private AssessmentEntity assessmentEntity;

	/**
	 * Gets the value of reportId.
	 * 
	 * @return the reportId
	 */
	public Long getReportId() {
		// IDENTITY generation means the database assigns this value when the row is inserted. It
		// is null before persist. Hibernate inserts the row as soon as it is persisted, so that it
		// can read the generated key.
		return this.reportId;
	}

	/**
	 * Gets the value of reportName.
	 * 
	 * @return the reportName
	 */
	public String getReportName() {
		return this.reportName;
	}

	/**
	 * Gets the value of assessmentEntity.
	 * 
	 * @return the assessmentEntity
	 */
	public AssessmentEntity getAssessmentEntity() {
		// The assessment is loaded lazily, so reading its fields may need an open session.
		return this.assessmentEntity;
	}

	/**
	 * Sets the value of reportId.
	 * 
	 * @param reportId the reportId to set
	 */
	public void setReportId(Long reportId) {
		this.reportId = reportId;
	}

	/**
	 * Sets the value of reportName.
	 * 
	 * @param reportName the reportName to set
	 */
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	
	/**
	 * Sets the value of assessmentEntity.
	 * 
	 * @param assessmentEntity the assessmentEntity to set
	 */
	public void setAssessmentEntity(AssessmentEntity assessmentEntity) {
		// Must be non-null before persist because ASSESSMENT_ID is a non-null join column.
		this.assessmentEntity = assessmentEntity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valtavel.amaze.engine.core.model.BaseEntity#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ReportEntity)) return false;
		final ReportEntity other = (ReportEntity) o;
		// The reverse canEqual check keeps equals symmetric with subclasses.
		if (!other.canEqual((Object) this)) return false;
		// Only reportId decides equality. All unsaved reports (null ID) compare equal.
		final Object this$reportId = this.getReportId();
		final Object other$reportId = other.getReportId();
		if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valtavel.amaze.engine.core.model.BaseEntity#canEqual(java.lang.Object)
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof ReportEntity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valtavel.amaze.engine.core.model.BaseEntity#hashCode()
	 */
	@Override
	public int hashCode() {
		// A null reportId hashes to 1*59+43=102. The value changes once the database assigns the
		// ID.
		final int PRIME = 59;
		int result = 1;
		final Object $reportId = this.getReportId();
		result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
		return result;
	}
}
