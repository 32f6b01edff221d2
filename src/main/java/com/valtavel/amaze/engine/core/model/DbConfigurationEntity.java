/*
 * JPA entity for one row of AMAZE_DB_CONFIGURATION, the connection or file settings of one
 * database that belongs to an assessment. Rows are listed by the fetch query, which skips rows
 * whose inherited deleted flag is not 'N' and orders them by id. They are removed through the
 * delete query. Equality and hash code use only Id, so two unsaved instances, whose Id is still
 * null, count as equal.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * One database of an assessment (an entry of DB.xml): where it is read from and how to connect.
 */
@Entity(name = "amazeDbConfiguration")
@Table(name = "AMAZE_DB_CONFIGURATION")
@NamedQueries({
	// The fetch query reaches the assessment through assessmentEntity.assessmentID. The delete
	// query is a JPQL bulk delete, so it removes rows outright instead of setting the deleted
	// flag, and :dbConfigurationId takes a collection of ids for its IN list.
	@NamedQuery(name = "fetchDbConfigurationEntity_ByAssessmentId", query = "SELECT entity FROM amazeDbConfiguration entity "
			+ "WHERE entity.deleted='N' and entity.assessmentEntity.assessmentID = :assessmentID order by entity.Id"),
	@NamedQuery(name = "amazeDeleteDbConfigurationByID", query = "DELETE FROM amazeDbConfiguration entity "
			+ "WHERE entity.Id in (:dbConfigurationId)") })
@Getter
@Setter
@EqualsAndHashCode(of = { "Id" })
public class DbConfigurationEntity extends BaseEntity {

	private static final long serialVersionUID = -4970242297631052145L;

	// Each insert takes the next value of AMAZE_DB_CONFIGURATION_SEQUENCE, because allocationSize
	// is 1. The capitalised field name Id is the name both named queries use as entity.Id.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeDbConfiguration_seq_generator")
	@SequenceGenerator(name = "amazeDbConfiguration_seq_generator", sequenceName = "AMAZE_DB_CONFIGURATION_SEQUENCE", allocationSize = 1)
	@Column(name = "ID", updatable = false, nullable = false)
	private Long Id;

	@Column(name = "DATABASE_TYPE")
	private String databaseType;

	/**
	 * "File" for DDL files under fileLocation; otherwise the database is read over JDBC.
	 */
	@Column(name = "SOURCE")
	private String source;

	// columnDefinition fixes the generated column type at varchar(3000) rather than the provider's
	// default string length.
	@Column(name = "FILE_LOCATION", columnDefinition = "varchar(3000)")
	private String fileLocation;

	@Column(name = "HOST")
	private String host;

	/**
	 * Null when DB.xml gives no port.
	 */
	@Column(name = "PORT")
	private Integer port;

	@Column(name = "SID")
	private String sid;

	@Column(name = "SERVICE")
	private String service;

	@Column(name = "USER_NAME")
	private String userName;

	@Column(name = "PASSWORD")
	private String password;

	@Column(name = "SCHEMA_NAME")
	private String schema;

	@Column(name = "DATABASE_VERSION")
	private String databaseVersion;

	// Lazily loaded owner, so the assessment is read only when the field is first used. The
	// ASSESSMENT_ID join column is declared not null, so every row must name an assessment.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ASSESSMENT_ID", nullable = false)
	private AssessmentEntity assessmentEntity;
}
