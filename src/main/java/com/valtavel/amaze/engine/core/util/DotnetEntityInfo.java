/*
 * Holds an entity name and its attribute list, which starts empty. Both fields are
 * package-private, so same-package code can read or replace them directly.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.ArrayList;
import java.util.List;

public class DotnetEntityInfo {

	String entityName;
	
	List<AttributeInfo> attributeDetails = new ArrayList<AttributeInfo>();

	public String getEntityName() {
		return entityName;
	}

	public List<AttributeInfo> getAttributeDetails() {
		return attributeDetails;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public void setAttributeDetails(List<AttributeInfo> attributeDetails) {
		this.attributeDetails = attributeDetails;
	}
	
	
	
}
