/*
 * Holds a single API name; toString returns that name, or null when none is set.
 */
package com.valtavel.amaze.engine.core;

public class ApiDTO {
	
	private String apiName;

	@Override
	public String toString(){
		return apiName;
	}
	
	public String getApiName() {
		return apiName;
	}


	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

}
