package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The "response" object of a Maven search answer; only its docs are bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MavenResponse {

	private List<MavenDoc> docs;

	public List<MavenDoc> getDocs() {
		return docs;
	}

	public void setDocs(List<MavenDoc> docs) {
		this.docs = docs;
	}

}
