/*
 * Binds the targetFramework property of a JSON dependency group through Jackson; other properties
 * in the input are skipped instead of failing the read.
 */
package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DependencyGroup {

	private String targetFramework;

	public String getTargetFramework() {
		return targetFramework;
	}

	public void setTargetFramework(String targetFramework) {
		this.targetFramework = targetFramework;
	}

}
