package com.valtavel.amaze.dbreplatforming.jpa.util;

import java.util.HashSet;

/**
 * The column relations found for one table in the joins of the parsed SQL. The set starts empty,
 * so callers can add to it without a null check.
 */
public class JPAEntityRelation {
	private String tableName;
	private HashSet<JPACloumnRelation> columnRelations = new HashSet<>();

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public HashSet<JPACloumnRelation> getColumnRelations() {
		return columnRelations;
	}

	public void setColumnRelations(HashSet<JPACloumnRelation> columnRelations) {
		this.columnRelations = columnRelations;
	}
}
