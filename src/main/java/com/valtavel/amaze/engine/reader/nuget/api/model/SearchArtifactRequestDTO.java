/*
 * Carries five string search criteria (technology, DLL name, target stack, artifact and group id)
 * as a serializable bean that Jackson fills through its setters while ignoring unknown JSON
 * properties.
 */
package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchArtifactRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All five fields start null and no setter checks its input, so defaults and validation fall
	 * to whoever reads the getters.
	 */
	private String technology;
	private String dllName;
	private String targetStack;
	private String artifact;
	private String groupId;

	public String getTechnology() {
		return technology;
	}

	public String getDllName() {
		return dllName;
	}

	public String getTargetStack() {
		return targetStack;
	}

	public String getArtifact() {
		return artifact;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public void setDllName(String dllName) {
		this.dllName = dllName;
	}

	public void setTargetStack(String targetStack) {
		this.targetStack = targetStack;
	}

	public void setArtifact(String artifact) {
		this.artifact = artifact;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
