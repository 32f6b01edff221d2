/*
 * Maps one library found in a report to a JPA entity, recording its current and new version, a
 * required flag, an upgrade marker, project, group, scope and type, and NuGet and system flags.
 * Each row belongs to exactly one ReportEntity through the non-null REPORT_ID join column. Both
 * named queries reach a report's rows by navigating that association to its reportId, and they
 * skip rows whose inherited deleted marker is not 'N'. One query orders by library name, while the
 * other keeps only rows marked required. Equality and hashing use the Id alone.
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

import org.hibernate.annotations.Type;

/**
 * Entity Class FrameworksLibrariesEntity.java
 *
 */
@Entity(name = "amazeFramworksLibrary")
@Table(name = "AMAZE_FRAMEWORKS_LIBRARY")
@NamedQueries({ @NamedQuery(name = "frameworksLibrariesEntity_reportId", 
		query = "SELECT entity FROM amazeFramworksLibrary entity WHERE entity.deleted='N' and entity.reportEntity.reportId = :reportId order by entity.libraryName"),
		@NamedQuery(name = "getFrameworksLibrariesWithRequiredFlagY_reportId", 
		query = "SELECT entity FROM amazeFramworksLibrary entity WHERE entity.deleted='N' and entity.reportEntity.reportId = :reportId and entity.required='Y'") })
public class FrameworksLibrariesEntity extends BaseEntity {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -1700996676276165790L;

	// The key is drawn from a sequence with allocationSize 1, so each insert takes the next
	// sequence value, and the ID column is not updatable afterwards.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeFramworksLibrary_seq_generator")
	@SequenceGenerator(name = "amazeFramworksLibrary_seq_generator", sequenceName = "AMAZE_FRAMWORK_LIBRARY_SEQUENCE", allocationSize = 1)
	@Column(name = "ID", updatable = false, nullable = false)
	private Long Id;

	// Unlike the master catalogue, this column has no unique constraint, so the same library name
	// can occur in several rows, even within one report.
	@Column(name = "LIBRARY_NAME", nullable = false)
	private String libraryName;

	@Column(name = "LIBRARY_VERSION", nullable = false)
	private String libraryVersion;

	@Column(name = "NEW_LIBRARY_VERSION")
	private String newLibVersion;
	
	// Stored as 'Y' or 'N' through the yes_no type. The
	// getFrameworksLibrariesWithRequiredFlagY_reportId query compares this column with 'Y', so it
	// returns only rows set to true here.
	@Column(name = "REQUIRED", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean required;

	// Non-null, so a row cannot be inserted until this string is set, and the column is declared
	// with length 10.
	@Column(name = "UPGRADE_REQUIRED", nullable = false, length = 10)
	private String upgradeRequired;

	@Column(name = "PROJECT_NAME")
	private String projectName;

	@Column(name = "GROUP_ID")
	private String groupId;

	@Column(name = "SCOPE")
	private String scope;

	@Column(name = "TYPE")
	private String type;

	// Others
	@Column(name = "OTHERS", length = 3000)
	private String others;

	//java only
	@Column(name = "POMFILEPARENTABSPATH", length = 3000)
	private String pomFileParentAbsPath;
	
	// Both flags are non-null 'Y'/'N' columns. Because they are primitives they start as false, so
	// a flag that is never set persists as 'N'.
	@Column(name = "NUGET_LIBRARY", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean nuGetLibrary;
	
	@Column(name = "SYSTEM_LIBRARY", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean systemLibrary;

	// The report is loaded lazily, only when first accessed, which needs an open persistence
	// context. The join column is non-null, so the report must be set before insert.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "REPORT_ID", nullable = false)
	private ReportEntity reportEntity;
	
	
	public Long getId() {
		return this.Id;
	}

	public String getLibraryName() {
		return this.libraryName;
	}

	public String getLibraryVersion() {
		return this.libraryVersion;
	}

	public String getNewLibVersion() {
		return this.newLibVersion;
	}

	public boolean isRequired() {
		return this.required;
	}

	public String getUpgradeRequired() {
		return this.upgradeRequired;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public String getGroupId() {
		return this.groupId;
	}

	public String getScope() {
		return this.scope;
	}

	public String getType() {
		return this.type;
	}

	public String getOthers() {
		return this.others;
	}

	public String getPomFileParentAbsPath() {
		return this.pomFileParentAbsPath;
	}

	public boolean isNuGetLibrary() {
		return this.nuGetLibrary;
	}

	public boolean isSystemLibrary() {
		return this.systemLibrary;
	}

	public ReportEntity getReportEntity() {
		return this.reportEntity;
	}

	public void setId(Long Id) {
		this.Id = Id;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}

	public void setNewLibVersion(String newLibVersion) {
		this.newLibVersion = newLibVersion;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setUpgradeRequired(String upgradeRequired) {
		this.upgradeRequired = upgradeRequired;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setPomFileParentAbsPath(String pomFileParentAbsPath) {
		this.pomFileParentAbsPath = pomFileParentAbsPath;
	}

	public void setNuGetLibrary(boolean nuGetLibrary) {
		this.nuGetLibrary = nuGetLibrary;
	}

	public void setSystemLibrary(boolean systemLibrary) {
		this.systemLibrary = systemLibrary;
	}

	public void setReportEntity(ReportEntity reportEntity) {
		this.reportEntity = reportEntity;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof FrameworksLibrariesEntity)) return false;
		final FrameworksLibrariesEntity other = (FrameworksLibrariesEntity) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$Id = this.getId();
		final Object other$Id = other.getId();
		// Two instances with null Ids compare equal, so equals cannot tell unsaved rows apart
		// whatever library data they hold.
		if (this$Id == null ? other$Id != null : !this$Id.equals(other$Id)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof FrameworksLibrariesEntity;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $Id = this.getId();
		// With a null Id the result is 1*59+43 = 102 for every unsaved instance. After the
		// sequence assigns an Id the hash changes, so a hash-based collection should not hold an
		// instance across its insert.
		result = result * PRIME + ($Id == null ? 43 : $Id.hashCode());
		return result;
	}
}
