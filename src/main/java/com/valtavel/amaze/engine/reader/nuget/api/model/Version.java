package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One version of a searched package; id is the "@id" URL of its registration leaf.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Version {

	private String version;
	@JsonProperty("@id")
	private String id;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
