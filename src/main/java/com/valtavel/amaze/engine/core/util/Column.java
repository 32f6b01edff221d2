/*
 * Plain mutable bean for one column. It is built with the no-argument constructor and filled field
 * by field through the setters, and toString prints every field.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * One column of a DatabaseTable, as read from a catalog or a DDL script.
 */
public class Column {

	private String columnName;
	private String dataType;
	private String defaultValue;
	/**
	 * nullable and primary read false until they are set.
	 */
	private boolean nullable;
	/**
	 * size and precision are ints, so a value never set reads as 0, the same as an explicit zero.
	 */
	private int size;
	private int precision;
	private boolean primary;

	public Column() {
	}

	public String getColumnName() {
		return columnName;
	}

	public String getDataType() {
		return dataType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public boolean isNullable() {
		return nullable;
	}

	public int getSize() {
		return size;
	}

	public int getPrecision() {
		return precision;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	@Override
	public String toString() {
		// Unset string fields print as null, for example Column(columnName=ID, dataType=null,
		// ...).
		return "Column(columnName=" + columnName + ", dataType=" + dataType + ", defaultValue=" + defaultValue
				+ ", nullable=" + nullable + ", size=" + size + ", precision=" + precision + ", primary=" + primary + ")";
	}
}
