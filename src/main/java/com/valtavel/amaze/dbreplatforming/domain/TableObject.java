/*
 * Holds a table name and its list of Column entries through plain accessors; the setter keeps the
 * passed list reference, and unset fields stay null.
 */
package com.valtavel.amaze.dbreplatforming.domain;

import com.valtavel.amaze.engine.core.util.Column;

import java.util.List;

public class TableObject {

	private String name;

	private List<Column> columns;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public List<Column> getColumns() {
		return columns;
	}
	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}
	
}
