package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * NuGet catalog entry of one package version; only its dependency groups (target frameworks) are
 * bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NugetCatalogEntryResponse {

	private List<DependencyGroup> dependencyGroups;

	public List<DependencyGroup> getDependencyGroups() {
		return dependencyGroups;
	}

	public void setDependencyGroups(List<DependencyGroup> dependencyGroups) {
		this.dependencyGroups = dependencyGroups;
	}

}
