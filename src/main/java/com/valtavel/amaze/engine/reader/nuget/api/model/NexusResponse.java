/*
 * Binds the data property of a JSON document to a NexusData through Jackson, skipping unknown
 * properties.
 */
package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NexusResponse {

	private NexusData data;

	public NexusData getData() {
		return data;
	}

	public void setData(NexusData data) {
		this.data = data;
	}

}
