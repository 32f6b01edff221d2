package com.valtavel.amaze.engine.core.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * One target (or source) choice of an assessment: the target type (the choice's label) and the
 * value chosen, with the kind of choice in type (for example 'S' for the source stack).
 */
@Entity(name = "amazeDefineTargetEntity")
@Table(name = "AMAZE_DEFINE_TARGET")
@NamedQueries({
	// Ordered by id, so when a target type is saved twice the later row comes last.
	@NamedQuery(name = "getEnvDetailsByAssessmentId", query = "SELECT entity FROM amazeDefineTargetEntity entity "
			+ "WHERE entity.deleted='N' and entity.assessmentEntity.assessmentID = :assessmentID order by entity.Id"),
	@NamedQuery(name = "getEnvDetailsByReportId", query = "SELECT entity FROM amazeDefineTargetEntity entity "
			+ "WHERE entity.deleted='N' and entity.reportEntity.reportId = :reportId order by entity.Id") })
@Getter
@Setter
@EqualsAndHashCode(of = { "Id" })
public class DefineTargetEntity extends BaseEntity {

	private static final long serialVersionUID = -1700996676276165790L;

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeDefineTargetEntity_seq_generator")
	@SequenceGenerator(name = "amazeDefineTargetEntity_seq_generator", sequenceName = "AMAZE_DEFINE_TARGET_SEQUENCE", allocationSize = 1)
	@Column(name = "ID", updatable = false, nullable = false)
	private Long Id;

	@Column(name = "TARGET_TYPE", nullable = false)
	private String targetType;

	@Column(name = "TARGET_VALUE", length = 3000)
	private String targetValue;

	@Column(name = "TYPE", nullable = false, length = 1)
	private char type;

	/**
	 * Set by every save; only the id is needed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ASSESSMENT_ID", nullable = false)
	private AssessmentEntity assessmentEntity;

	/**
	 * Only the choices saved with a report (ConfirmDiscoveryService) have one.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "REPORT_ID")
	private ReportEntity reportEntity;

	/**
	 * The services save these rows without the audit dates, which BaseEntity requires, so they are
	 * filled here on insert.
	 */
	@PrePersist
	private void fillDates() {
		Date now = new Date();
		if (getCreatedDate() == null) {
			setCreatedDate(now);
		}
		if (getModifyedDate() == null) {
			setModifyedDate(now);
		}
	}
}
