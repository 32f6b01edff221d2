package com.valtavel.amaze.engine.core.util;

/**
 * One attribute of an entity: its name and its source type (an EDMX property Name and Type).
 */
public class AttributeInfo {

	String attributeName;

	String attributeType;

	public String getAttributeName() {
		return attributeName;
	}

	public String getAttributeType() {
		return attributeType;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

}
