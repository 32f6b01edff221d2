package com.valtavel.amaze.engine.core.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Entity which stores each programs characteristics.
 * 
 *
 */
@Entity(name = "amazeEachProgramEntity")
@Table(name = "AMAZE_EACH_PROGRAM")
@Getter
@Setter
@EqualsAndHashCode(of = { "eachProgramId", "programCanonicalPath" })
public class EachProgramEntity extends BaseEntity {

	private static final long serialVersionUID = -1700996676276165790L;

	// Equality uses this id and the canonical path, and the id is unset before persisting.
	// allocationSize 1 takes each id straight from the sequence.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeEachProgramEntity_seq_generator")
	@SequenceGenerator(name = "amazeEachProgramEntity_seq_generator", sequenceName = "AMAZE_EACH_PROGRAM_SEQUENCE", allocationSize = 1)
	@Column(name = "EACH_PROGRAM_ID", updatable = false, nullable = false)
	private Long eachProgramId;

	/**
	 * Stored canonical path of the program.
	 */
	@Column(name = "PROGRAM_CANONICAL_PATH", columnDefinition = "varchar(3000)", nullable = false)
	private String programCanonicalPath;

	/**
	 * Name of the program.
	 */
	@Column(name = "PROGRAM_NAME", nullable = false)
	private String programName;

	/**
	 * Store total number of lines.
	 */
	@Column(name = "LOC", nullable = false)
	private Integer loc;

	/**
	 * Type of the program.
	 */
	@Column(name = "PROGRAM_TYPE", nullable = false)
	private String programType;

	/**
	 * Stored .Net version of the objects.
	 */
	@Column(name = "DOTNET_VERSION")
	private String dotNetVersion;

	/**
	 * Store the target platform name of the objects.
	 */
	@Column(name = "PLATFORM", nullable = false)
	private String platform;

	/**
	 * Store the target platform version of the objects.
	 */
	@Column(name = "PLATFORM_VERSION", nullable = false)
	private String platformVersion;

	/**
	 * Enterprise platform will have name. This storess that name.
	 */
	@Column(name = "ENTERPRISE_PLATFORM", nullable = false)
	private String enterprisePlatform;

	/**
	 * This is the version of the enterprise platform.
	 */
	@Column(name = "ENTERPRISE_PLATFORM_VERSION")
	private String enterprisePlatformVersion;

	/**
	 * This is the project name for objects.
	 */
	@Column(name = "PROJECT_NAME")
	private String projectName;

	/**
	 * This is the one to many relation for Objects and Lines of the Objects.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "eachProgramEntity")
	private Set<EachProgramLineEntity> eachProgramLineEntities = new HashSet<EachProgramLineEntity>();

	// Primitive int, so an unset count is saved as 0, and a NULL in this column cannot be loaded
	// into it.
	@Column(name = "METHOD_COUNT")
	private int methodCount;

}
