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

import org.hibernate.annotations.Type;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * This is the table which maps programs to a type for each report.
 * 
 *
 */
@Entity(name = "amazeServiceMapEntity")
@Table(name = "AMAZE_SERVICE_MAP")
@NamedQueries({ 
	// Both queries skip deleted rows ('N' is how yes_no stores false) and need typeMap and
	// reportId. The first returns programs. The second returns rows of path, apiEnabled,
	// macroAppName and program, limited to required='Y'. They use the @Entity name, so renaming it
	// breaks them.
	@NamedQuery(name = "amazeServiceMapByType", query = "SELECT eachProgram "
			+ "FROM amazeServiceMapEntity entity INNER JOIN entity.eachProgramEntity eachProgram On entity.eachProgramEntity.eachProgramId = eachProgram.eachProgramId "
			+ "WHERE entity.deleted='N' and entity.typeMap=:typeMap and entity.reportEntity.reportId =:reportId"),
	
	@NamedQuery(name = "amazeGetMicroServiceMap", query = "SELECT eachProgram.programCanonicalPath, entity.apiEnabled, entity.macroAppName, eachProgram "
			+ "FROM amazeServiceMapEntity entity INNER JOIN entity.eachProgramEntity eachProgram On entity.eachProgramEntity.eachProgramId = eachProgram.eachProgramId "
			+ "WHERE entity.deleted='N' and entity.typeMap=:typeMap and entity.reportEntity.reportId =:reportId and entity.required='Y'") })
@Getter
@Setter
@EqualsAndHashCode(of = { "Id" })
public class AmazeServiceMapEntity extends BaseEntity {

	private static final long serialVersionUID = -1700996676276165790L;

	// Equality uses only this id, which is null until the entity is persisted. allocationSize 1
	// takes every id straight from the sequence.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeServiceMapEntity_seq_generator")
	@SequenceGenerator(name = "amazeServiceMapEntity_seq_generator", sequenceName = "AMAZE_SERVICE_MAP_SEQUENCE", allocationSize = 1)
	@Column(name = "ID", updatable = false, nullable = false)
	private Long Id;
	
	/**
	 * Stores the type of the mapping.
	 */
	@Column(name = "TYPE_MAP", nullable = false, length = 3)
	private Integer typeMap;

	// Loaded lazily; the queries join it explicitly. Every mapping must point at exactly one
	// program and one report.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "EACH_PROGRAM_ID", nullable = false)
	private EachProgramEntity eachProgramEntity;
	
	/**
	 * This is report id related to this entry.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "REPORT_ID", nullable = false)
	private ReportEntity reportEntity;
	
	/**
	 * Stored as Y or N. It stores whether this program is
	 * listed as API or Service.
	 */
	@Column(name = "API_ENABLED", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean apiEnabled;
	
	
	/**
	 * Stored as Y or N. It stores whether this program is a required
	 * microservice.
	 */
	@Column(name = "REQUIRED", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean required;
	
	/**
	 * It stores the name of the macroapplication. Macroapplication is the
	 * collection of microapplications or microservices.
	 */
	@Column(name = "MACRO_APP_NAME")
	private String macroAppName;
	
	


}
