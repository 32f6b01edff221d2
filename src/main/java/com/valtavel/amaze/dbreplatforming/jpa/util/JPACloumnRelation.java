/*
 * Holds five mutable strings naming a current table and column, a target table and column, and a
 * relation, through plain getters and setters that store and return values without checks.
 */
package com.valtavel.amaze.dbreplatforming.jpa.util;

public class JPACloumnRelation {
	/**
	 * Every field starts null and stays so until its setter runs.
	 */
	private String currentTableName;
	private String currentColumn;
	private String targetTableName;
	private String targetColumn;
	private String relation;

	@Override
	public String toString() {
		// Prints each field by name, with unset ones shown as null.
		return "JPACloumnRelation [currentTableName=" + currentTableName + ", currentColumn=" + currentColumn
				+ ", targetTableName=" + targetTableName + ", targetColumn=" + targetColumn + ", relation=" + relation
				+ "]";
	}

	public String getCurrentTableName() {
		return currentTableName;
	}

	public void setCurrentTableName(String currentTableName) {
		this.currentTableName = currentTableName;
	}

	public String getCurrentColumn() {
		return currentColumn;
	}

	public void setCurrentColumn(String currentColumn) {
		this.currentColumn = currentColumn;
	}

	public String getTargetTableName() {
		return targetTableName;
	}

	public void setTargetTableName(String targetTableName) {
		this.targetTableName = targetTableName;
	}

	public String getTargetColumn() {
		return targetColumn;
	}

	public void setTargetColumn(String targetColumn) {
		this.targetColumn = targetColumn;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

}
