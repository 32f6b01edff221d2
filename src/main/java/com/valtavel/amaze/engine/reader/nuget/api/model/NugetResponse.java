package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * NuGet v3 search answer; only the data list of packages is bound, other properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NugetResponse {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

}
