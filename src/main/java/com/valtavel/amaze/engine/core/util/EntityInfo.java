/*
 * Describes one entity bean: primary key field, table name, local home, EJB name and class,
 * persistence type, a field-to-column map, query entries and a field list. Nothing is initialized,
 * so every field, collections included, is null until its setter runs.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.List;
import java.util.Map;

public class EntityInfo {
	private String primaryKeyField;
	
	private String tableName;
	
	private String localHome;
	
	private String ejbName;
	
	private String ejbClass;
	
	private String persistenceType;
	
	/**
	 * Getters return the stored map and lists themselves, so a change made through them is seen by
	 * every holder of this EntityInfo.
	 */
	private Map<String,String> fieldColumnMap;
	
	private List<QueryInfo> queryDetails;
	
	private List<String> fields;

	public String getPrimaryKeyField() {
		return primaryKeyField;
	}

	public String getTableName() {
		return tableName;
	}

	public String getLocalHome() {
		return localHome;
	}

	public String getEjbName() {
		return ejbName;
	}

	public String getEjbClass() {
		return ejbClass;
	}

	public String getPersistenceType() {
		return persistenceType;
	}

	public Map<String, String> getFieldColumnMap() {
		return fieldColumnMap;
	}

	public List<QueryInfo> getQueryDetails() {
		return queryDetails;
	}

	public List<String> getFields() {
		return fields;
	}

	public void setPrimaryKeyField(String primaryKeyField) {
		this.primaryKeyField = primaryKeyField;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setLocalHome(String localHome) {
		this.localHome = localHome;
	}

	public void setEjbName(String ejbName) {
		this.ejbName = ejbName;
	}

	public void setEjbClass(String ejbClass) {
		this.ejbClass = ejbClass;
	}

	public void setPersistenceType(String persistenceType) {
		this.persistenceType = persistenceType;
	}

	public void setFieldColumnMap(Map<String, String> fieldColumnMap) {
		this.fieldColumnMap = fieldColumnMap;
	}

	public void setQueryDetails(List<QueryInfo> queryDetails) {
		this.queryDetails = queryDetails;
	}

	public void setFields(List<String> fields) {
		this.fields = fields;
	}
	
	
}
