/*
 * Holds one table's migration data as a mutable bean: counts of its columns, constraints, aliases,
 * indexes, sequences, triggers, records and grant statements; lists of its columns, keys, blockers
 * and script lines; a migrated percentage; and a failure flag. Callers fill it through setters and
 * read it back through getters. The getters hand out the stored list objects themselves, so code
 * that adds to a returned list changes this table.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseTable {
  private String name = null;
  /**
   * Each count is set on its own and is never recomputed from its list, so a table holding three
   * Column entries still reports a columnCount of 0 until setColumnCount is called.
   */
  private int columnCount = 0;
  private int constraintCount = 0;
  private int aliasCount = 0;
  private int indexCount = 0;
  private int sequenceCount = 0;
  private int triggerCount = 0;
  /**
   * This is a long, unlike the other counts, so row totals above Integer.MAX_VALUE (2147483647)
   * fit without overflow.
   */
  private long recordCount = 0;
  private int grantStmtCounts = 0;
  /**
   * Every list starts empty rather than null, so the getters return non-null until a setter is
   * passed null.
   */
  private List<Column> columns = new ArrayList<>();
  private List<DbKeywordObject> blockers = new ArrayList<>();
  private List<EachDatabaseScriptText> dbScriptTexts = new ArrayList<>();
  private List<Constraint> constraints = new ArrayList<>();
  private List<PrimaryKey> primaryKeys = new ArrayList<>();
  private List<ForeignKey> foreignKeys = new ArrayList<>();
  /**
   * This stays null until a setMigratedPercent overload runs, which keeps an unset value distinct
   * from 0.0.
   */
  private Double migratedPercent;
  private boolean isFailed = false;
  
public DatabaseTable() {
}

public String getName() {
	return name;
}

public int getColumnCount() {
	return columnCount;
}

public int getConstraintCount() {
	return constraintCount;
}

public int getAliasCount() {
	return aliasCount;
}

public int getIndexCount() {
	return indexCount;
}

public int getSequenceCount() {
	return sequenceCount;
}

public int getTriggerCount() {
	return triggerCount;
}

public long getRecordCount() {
	return recordCount;
}

public int getGrantStmtCounts() {
	return grantStmtCounts;
}

public List<Column> getColumns() {
	return columns;
}

public List<DbKeywordObject> getBlockers() {
	return blockers;
}

public List<EachDatabaseScriptText> getDbScriptTexts() {
	return dbScriptTexts;
}

public List<Constraint> getConstraints() {
	return constraints;
}

public List<PrimaryKey> getPrimaryKeys() {
	return primaryKeys;
}

public List<ForeignKey> getForeignKeys() {
	return foreignKeys;
}

public Double getMigratedPercent() {
	return migratedPercent;
}

public boolean isFailed() {
	return isFailed;
}

public void setName(String name) {
	this.name = name;
}

public void setColumnCount(int columnCount) {
	this.columnCount = columnCount;
}

public void setConstraintCount(int constraintCount) {
	this.constraintCount = constraintCount;
}

public void setAliasCount(int aliasCount) {
	this.aliasCount = aliasCount;
}

public void setIndexCount(int indexCount) {
	this.indexCount = indexCount;
}

public void setSequenceCount(int sequenceCount) {
	this.sequenceCount = sequenceCount;
}

public void setTriggerCount(int triggerCount) {
	this.triggerCount = triggerCount;
}

public void setRecordCount(long recordCount) {
	this.recordCount = recordCount;
}

public void setGrantStmtCounts(int grantStmtCounts) {
	this.grantStmtCounts = grantStmtCounts;
}

/**
 * Stores the caller's list reference, not a copy, so later changes to that list show up in this
 * table.
 */
public void setColumns(List<Column> columns) {
	this.columns = columns;
}

public void setBlockers(List<DbKeywordObject> blockers) {
	this.blockers = blockers;
}

public void setDbScriptTexts(List<EachDatabaseScriptText> dbScriptTexts) {
	this.dbScriptTexts = dbScriptTexts;
}

public void setConstraints(List<Constraint> constraints) {
	this.constraints = constraints;
}

public void setPrimaryKeys(List<PrimaryKey> primaryKeys) {
	this.primaryKeys = primaryKeys;
}

public void setForeignKeys(List<ForeignKey> foreignKeys) {
	this.foreignKeys = foreignKeys;
}

public void setMigratedPercent(Double migratedPercent) {
	this.migratedPercent = migratedPercent;
}

/** The migration services also pass int and long percentages. */
public void setMigratedPercent(double migratedPercent) {
	// The value is autoboxed into the Double field, so a call with 42 stores 42.0, and the getter
	// stays non-null until the Double overload is given null.
	this.migratedPercent = migratedPercent;
}

public void setFailed(boolean isFailed) {
	this.isFailed = isFailed;
}

/**
 * Concatenates every field and calls toString on each element of the six lists, so the output
 * grows with the number of columns and script lines.
 */
@Override
public String toString() {
	return "DatabaseTable(name=" + this.getName() + ", columnCount=" + this.getColumnCount() + ", constraintCount="
			+ this.getConstraintCount() + ", aliasCount=" + this.getAliasCount() + ", indexCount=" + this.getIndexCount()
			+ ", sequenceCount=" + this.getSequenceCount() + ", triggerCount=" + this.getTriggerCount() + ", recordCount="
			+ this.getRecordCount() + ", grantStmtCounts=" + this.getGrantStmtCounts() + ", columns=" + this.getColumns()
			+ ", blockers=" + this.getBlockers() + ", dbScriptTexts=" + this.getDbScriptTexts() + ", constraints="
			+ this.getConstraints() + ", primaryKeys=" + this.getPrimaryKeys() + ", foreignKeys=" + this.getForeignKeys()
			+ ", migratedPercent=" + this.getMigratedPercent() + ", isFailed=" + this.isFailed() + ")";
}
}
