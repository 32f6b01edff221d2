package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "data" object of a Nexus artifact resolve answer; only the resolved version is bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NexusData {

	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
