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

/**
 * Entity Class POMBuildEntity.java - Support - Java Only
 *
 */
@Entity(name = "amazePomBuild")
@Table(name = "AMAZE_POM_BUILD")
@NamedQuery(name = "getPomBuild_reportId", 
		query = "SELECT entity FROM amazePomBuild entity WHERE entity.deleted='N' and entity.reportEntity.reportId = :reportId")
public class POMBuildEntity extends BaseEntity {

	/**
	 * Constructor.
	 */
	public POMBuildEntity() {
		// Default
	}

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -1700996676276165790L;

	/** The id. */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "amazePomBuild_seq_generator")
	@SequenceGenerator(name = "amazePomBuild_seq_generator", sequenceName = "AMAZE_POM_BUILD_SEQUENCE", allocationSize = 1)
	@Column(name = "ID", updatable = false, nullable = false)
	private Long id;

	/** The plug in. */
	@Column(name = "PLUGIN", length = 20000)
	private String plugin;

	/** The artifact name. */
	@Column(name = "ARTIFACT_NAME")
	private String artifactName;

	/** The report entity. */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "REPORT_ID", nullable = false)
	private ReportEntity reportEntity;

	/**
	 * Gets the value of id.
	 * 
	 * @return the id
	 */
	public Long getId() {
		// Null until persist. It is then taken from AMAZE_POM_BUILD_SEQUENCE, one value per
		// insert.
		return this.id;
	}

	/**
	 * Gets the value of plugin.
	 * 
	 * @return the plugin
	 */
	public String getPlugin() {
		// The column allows up to 20000 characters. Longer text fails on insert or update.
		return this.plugin;
	}

	/**
	 * Gets the value of artifactName.
	 * 
	 * @return the artifactName
	 */
	public String getArtifactName() {
		return this.artifactName;
	}

	/**
	 * Gets the value of reportEntity.
	 * 
	 * @return the reportEntity
	 */
	public ReportEntity getReportEntity() {
		// The report is loaded lazily, so reading its fields may need an open session.
		return this.reportEntity;
	}

	/**
	 * Sets the value of id.
	 * 
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Sets the value of plugin.
	 * 
	 * @param plugin the plugin to set
	 */
	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}

	/**
	 * Sets the value of artifactName.
	 * 
	 * @param artifactName the artifactName to set
	 */
	public void setArtifactName(String artifactName) {
		this.artifactName = artifactName;
	}

	/**
	 * Sets the value of reportEntity.
	 * 
	 * @param reportEntity the reportEntity to set
	 */
	public void setReportEntity(ReportEntity reportEntity) {
		// Must be non-null before persist because REPORT_ID is a non-null join column. The named
		// query getPomBuild_reportId filters on reportEntity.reportId.
		this.reportEntity = reportEntity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valtavel.amaze.engine.core.model.BaseEntity#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof POMBuildEntity)) return false;
		final POMBuildEntity other = (POMBuildEntity) o;
		// The reverse canEqual check keeps equals symmetric when a subclass overrides canEqual.
		if (!other.canEqual((Object) this)) return false;
		if (this.id == null ? other.id != null : !this.id.equals(other.id)) return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valtavel.amaze.engine.core.model.BaseEntity#canEqual(java.lang.Object)
	 */
	protected boolean canEqual(final Object other) {
		// Subclasses that add state should override this so they do not compare equal to plain
		// POMBuildEntity objects.
		return other instanceof POMBuildEntity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valtavel.amaze.engine.core.model.BaseEntity#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		return result;
	}

}
