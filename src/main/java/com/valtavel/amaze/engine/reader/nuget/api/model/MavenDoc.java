package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One doc of a Maven search answer; v is the artifact version it describes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MavenDoc {

	private String v;

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

}
