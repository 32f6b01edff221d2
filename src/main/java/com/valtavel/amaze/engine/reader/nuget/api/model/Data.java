package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One package of a NuGet search answer: its id, latest version and all its versions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

	private String id;
	private String version;
	private List<Version> versions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<Version> getVersions() {
		return versions;
	}

	public void setVersions(List<Version> versions) {
		this.versions = versions;
	}

}
