/*
 * Reads only catalogEntry from JSON and keeps it as a plain string; Jackson drops every other
 * property instead of failing.
 */
package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NugetVersionResponse {
	private String catalogEntry;

	public String getCatalogEntry() {
		return catalogEntry;
	}

	public void setCatalogEntry(String catalogEntry) {
		this.catalogEntry = catalogEntry;
	}

}
