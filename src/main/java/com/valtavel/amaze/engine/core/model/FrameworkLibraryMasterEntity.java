/*
 * Maps one row of a master catalogue of libraries to a JPA entity. Each row holds a per-row flag
 * for each of several .NET versions, a NuGet flag, a latest version and an upgrade marker. The
 * named query loads every row whose inherited deleted marker is 'N', so soft-deleted rows stay in
 * the table but drop out of that lookup. Getters and setters carry no logic, and equals and
 * hashCode both rest on the Id and the library name together.
 */
package com.valtavel.amaze.engine.core.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * Entity Class FrameworkLibraryMasterEntity.java Supports - .Net libraries
 *
 */
@Entity(name = "amazeFramworksLibraryMaster")
@Table(name = "AMAZE_FRAMEWORKS_LIBRARY_MASTER")
@NamedQuery(name = "getFrameworkLibraryEntity", query = "SELECT entity FROM amazeFramworksLibraryMaster entity WHERE entity.deleted='N'")
public class FrameworkLibraryMasterEntity extends BaseEntity {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -3914708324895745769L;

	/**
	 * The key comes from a database sequence with allocationSize 1, so each insert draws the next
	 * sequence value rather than reserving a block in memory. The column is not updatable, so the
	 * key stays fixed after insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazeFramworkLibraryMaster_seq_generator")
	@SequenceGenerator(name = "amazeFramworkLibraryMaster_seq_generator", sequenceName = "AMAZE_FRAMWORK_LIBRARY_MASTER_SEQUENCE", allocationSize = 1)
	@Column(name = "ID", updatable = false, nullable = false)
	private Long Id;

	/**
	 * Unique and non-null, so the catalogue holds at most one row per library name, and an insert
	 * that repeats a name fails at the database.
	 */
	@Column(name = "LIBRARY_NAME", unique = true, nullable = false)
	private String libraryName;

	@Column(name = "LIBRARY_GROUP_ID")
	private String libraryGroupId;

	@Column(name = "LIBRARY_LATEST_VERSION")
	private String libraryLatestVersion;

	@Column(name = "LIBRARY_TYPE")
	private String libraryType;

	/**
	 * The yes_no type stores this boolean as a one-character 'Y' or 'N' value, the same convention
	 * the deleted='N' filter uses.
	 */
	@Column(name = "NUGET_LIBRARY")
	@Type(type = "yes_no")
	private boolean nugetLibrary;

	@Column(name = "UPGRADE_REQUIRED", length = 10)
	private String upgradeRequired;

	/**
	 * When the schema is generated from these mappings, each version column becomes char(1)
	 * defaulting to 'N', so rows inserted without a value for a version read back as false.
	 */
	@Column(name = "DOTNET_VER_THREE", nullable = false, length = 1, columnDefinition = "char(1) DEFAULT 'N'")
	@Type(type = "yes_no")
	private boolean dotNetVerThree;

	@Column(name = "DOTNET_VER_FIVE", nullable = false, length = 1, columnDefinition = "char(1) DEFAULT 'N'")
	@Type(type = "yes_no")
	private boolean dotNetVerFive;

	@Column(name = "DOTNET_VER_SIX", nullable = false, length = 1, columnDefinition = "char(1) DEFAULT 'N'")
	@Type(type = "yes_no")
	private boolean dotNetVerSix;
	
	@Column(name = "DOTNET_VER_EIGHT", nullable = false, length = 1, columnDefinition = "char(1) DEFAULT 'N'")
	@Type(type = "yes_no")
	private boolean dotNetVerEight;
	
	
	public Long getId() {
		return this.Id;
	}

	public String getLibraryName() {
		return this.libraryName;
	}

	public String getLibraryGroupId() {
		return this.libraryGroupId;
	}

	public String getLibraryLatestVersion() {
		return this.libraryLatestVersion;
	}

	public String getLibraryType() {
		return this.libraryType;
	}

	public boolean isNugetLibrary() {
		return this.nugetLibrary;
	}

	public String getUpgradeRequired() {
		return this.upgradeRequired;
	}

	public boolean isDotNetVerThree() {
		return this.dotNetVerThree;
	}

	public boolean isDotNetVerFive() {
		return this.dotNetVerFive;
	}

	public boolean isDotNetVerSix() {
		return this.dotNetVerSix;
	}

	public boolean isDotNetVerEight() {
		return this.dotNetVerEight;
	}

	public void setId(Long Id) {
		this.Id = Id;
	}

	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public void setLibraryGroupId(String libraryGroupId) {
		this.libraryGroupId = libraryGroupId;
	}

	public void setLibraryLatestVersion(String libraryLatestVersion) {
		this.libraryLatestVersion = libraryLatestVersion;
	}

	public void setLibraryType(String libraryType) {
		this.libraryType = libraryType;
	}

	public void setNugetLibrary(boolean nugetLibrary) {
		this.nugetLibrary = nugetLibrary;
	}

	public void setUpgradeRequired(String upgradeRequired) {
		this.upgradeRequired = upgradeRequired;
	}

	public void setDotNetVerThree(boolean dotNetVerThree) {
		this.dotNetVerThree = dotNetVerThree;
	}

	public void setDotNetVerFive(boolean dotNetVerFive) {
		this.dotNetVerFive = dotNetVerFive;
	}

	public void setDotNetVerSix(boolean dotNetVerSix) {
		this.dotNetVerSix = dotNetVerSix;
	}

	public void setDotNetVerEight(boolean dotNetVerEight) {
		this.dotNetVerEight = dotNetVerEight;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof FrameworkLibraryMasterEntity)) return false;
		final FrameworkLibraryMasterEntity other = (FrameworkLibraryMasterEntity) o;
		// canEqual is asked of the other object, so a subclass that overrides it cannot equal a
		// plain instance, which keeps equals symmetric.
		if (!other.canEqual((Object) this)) return false;
		final Object this$Id = this.getId();
		final Object other$Id = other.getId();
		// The comparison is null-safe and two null Ids count as equal, so two unsaved entities
		// match whenever their library names also match.
		if (this$Id == null ? other$Id != null : !this$Id.equals(other$Id)) return false;
		final Object this$libraryName = this.getLibraryName();
		final Object other$libraryName = other.getLibraryName();
		if (this$libraryName == null ? other$libraryName != null : !this$libraryName.equals(other$libraryName)) return false;
		return true;
	}

	/**
	 * A subclass that overrides equals must override this too, or the symmetric check in equals no
	 * longer holds.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof FrameworkLibraryMasterEntity;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $Id = this.getId();
		// Each null field contributes 43 instead of its hash, so with both Id and name null the
		// result is (1*59+43)*59+43 = 6061. The value changes once persistence assigns the Id, so
		// an instance put into a hash-based collection before insert is no longer found by hash
		// afterwards.
		result = result * PRIME + ($Id == null ? 43 : $Id.hashCode());
		final Object $libraryName = this.getLibraryName();
		result = result * PRIME + ($libraryName == null ? 43 : $libraryName.hashCode());
		return result;
	}
}
