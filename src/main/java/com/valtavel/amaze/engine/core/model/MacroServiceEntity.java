/*
 * Maps one macro service record of a report to a JPA entity. It holds the program name, type and
 * platform, the service name, an optional macro app name, and API-enabled and required flags. Each
 * row hangs off a ReportEntity through the non-null REPORT_ID join, and the named query returns a
 * report's rows whose inherited deleted marker is 'N', ordered by plateform. Equality and hashing
 * use the Id alone.
 */
package com.valtavel.amaze.engine.core.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * Entity Class MacroServiceEntity.java
 *
 */
@Entity(name = "amazeMacroServiceEntity")
@Table(name = "AMAZE_MACRO_SERVICE")
@NamedQuery(name = "amazeMacroServiceEntity_reportId", query = "SELECT entity FROM amazeMacroServiceEntity entity WHERE entity.deleted='N' and entity.reportEntity.reportId = :reportId "
		+ "order by entity.plateform")

public class MacroServiceEntity extends BaseEntity {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -1700996676276165790L;

	/**
	 * The key is sequence-backed with allocationSize 1, so each insert fetches one value, and the
	 * column is not updatable after insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeMacroServiceEntity_seq_generator")
	@SequenceGenerator(name = "amazeMacroServiceEntity_seq_generator", sequenceName = "AMAZE_MACRO_SERVICE_SEQUENCE", allocationSize = 1)
	@Column(name = "ID", updatable = false, nullable = false)
	private Long Id;

	/**
	 * The four text fields from programName through serviceName are non-null, so all of them must
	 * be set before persisting. macroAppName is the only nullable text column.
	 */
	@Column(name = "PROGRAM_NAME", nullable = false)
	private String programName;

	@Column(name = "PLATEFORM", nullable = false)
	private String plateform;

	@Column(name = "PROGRAM_TYPE", nullable = false)
	private String programType;

	@Column(name = "SERVICE_NAME", nullable = false)
	private String serviceName;

	/**
	 * Stored as a one-character 'Y' or 'N' value through yes_no. The primitive default of false
	 * persists as 'N'.
	 */
	@Column(name = "API_ENABLED", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean apiEnabled;

	@Column(name = "REQUIRED", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean required;

	@Column(name = "MACRO_APP_NAME")
	private String macroAppName;

	/**
	 * The report is fetched lazily on first access, and it must be set before insert because
	 * REPORT_ID is non-null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "REPORT_ID", nullable = false)
	private ReportEntity reportEntity;

	public Long getId() {
		return this.Id;
	}

	public String getProgramName() {
		return this.programName;
	}

	public String getPlateform() {
		return this.plateform;
	}

	public String getProgramType() {
		return this.programType;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public boolean isApiEnabled() {
		return this.apiEnabled;
	}

	public boolean isRequired() {
		return this.required;
	}

	public String getMacroAppName() {
		return this.macroAppName;
	}

	public ReportEntity getReportEntity() {
		return this.reportEntity;
	}

	public void setId(Long Id) {
		this.Id = Id;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setPlateform(String plateform) {
		this.plateform = plateform;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setApiEnabled(boolean apiEnabled) {
		this.apiEnabled = apiEnabled;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setMacroAppName(String macroAppName) {
		this.macroAppName = macroAppName;
	}

	public void setReportEntity(ReportEntity reportEntity) {
		this.reportEntity = reportEntity;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof MacroServiceEntity)) return false;
		final MacroServiceEntity other = (MacroServiceEntity) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$Id = this.getId();
		final Object other$Id = other.getId();
		// Null Ids compare equal, so two unsaved instances are equal whatever their other fields
		// hold.
		if (this$Id == null ? other$Id != null : !this$Id.equals(other$Id)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof MacroServiceEntity;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $Id = this.getId();
		// An unsaved instance hashes to 1*59+43 = 102, and the value changes once an Id is
		// assigned.
		result = result * PRIME + ($Id == null ? 43 : $Id.hashCode());
		return result;
	}
}
