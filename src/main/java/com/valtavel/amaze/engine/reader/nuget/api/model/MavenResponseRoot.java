/*
 * Wraps one MavenResponse under the response property for Jackson binding, ignoring any other JSON
 * properties so extra fields don't fail deserialization.
 */
package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MavenResponseRoot {

	private MavenResponse response;

	public void setResponse(MavenResponse response) {
		this.response = response;
	}

	public MavenResponse getResponse() {
		return this.response;
	}

}
