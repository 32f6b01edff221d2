/*
 * Data holder for one side of an EJB relationship: role name, multiplicity, the EJB and CMR field
 * names, field and column names, a parent flag, and the referenced entity's name and multiplicity.
 * Each field stays null or false until its setter runs.
 */
package com.valtavel.amaze.engine.core.util;

public class EJBRelationshipRoleInfo {

	private String ejbRelationshipRoleName;
	
	private String multiplicity;
	
	private String ejbName;
	
	private String cmrFieldName;
	
	private String fieldName;
	
	private String columnName;
	/**
	 * Exposed through isParent() and setParent, so bean reflection such as ClazzUtils sees this
	 * property as "parent", not "isParent".
	 */
	private boolean isParent;
	private String referenceEntityName;

	/**
	 * The accessors keep this spelling, so the bean property name is "refernceEntityMultiplicity"
	 * and reflective lookups must use it exactly.
	 */
	private String refernceEntityMultiplicity;
	public String getEjbRelationshipRoleName() {
		return ejbRelationshipRoleName;
	}

	public void setEjbRelationshipRoleName(String ejbRelationshipRoleName) {
		this.ejbRelationshipRoleName = ejbRelationshipRoleName;
	}
	
	public String getMultiplicity() {
		return multiplicity;
	}

	public void setMultiplicity(String multiplicity) {
		this.multiplicity = multiplicity;
	}

	public String getEjbName() {
		return ejbName;
	}

	public void setEjbName(String ejbName) {
		this.ejbName = ejbName;
	}

	public String getCmrFieldName() {
		return cmrFieldName;
	}

	public void setCmrFieldName(String cmrFieldName) {
		this.cmrFieldName = cmrFieldName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getReferenceEntityName() {
		return referenceEntityName;
	}

	public void setReferenceEntityName(String referenceEntityName) {
		this.referenceEntityName = referenceEntityName;
	}

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	public String getRefernceEntityMultiplicity() {
		return refernceEntityMultiplicity;
	}

	public void setRefernceEntityMultiplicity(String refernceEntityMultiplicity) {
		this.refernceEntityMultiplicity = refernceEntityMultiplicity;
	}
	
	
}
