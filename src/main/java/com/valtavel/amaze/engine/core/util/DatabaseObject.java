/*
 * Holds what is collected for one database schema object: identity, size and link counts, a
 * migrated percentage, a failure flag and lists of blockers and script texts. It is a mutable
 * bean; the list getters return the live lists, so code that adds to getBlockers() or
 * getDbScriptTexts() changes this object directly.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code DatabaseObject.java}
 * 
 * <p>DatabaseObject has details of all databases schema objects</p>
 */
public class DatabaseObject {

	/**
	 * type and name start null, so toString prints "null" for them until set.
	 */
	private String type = null;
	private String name = null;
	private String supportFunc;
	private String associatedTable;
	private String packageName;
	private int LoC = 0;
	private int dbLinkCount = 0;
	/**
	 * Boxed Double starting at 0.0; the Double setter can store null, after which
	 * getMigratedPercent returns null.
	 */
	private Double migratedPercent = 0.0;
	/**
	 * Both lists start empty, not null, so a new object can be iterated and appended to without
	 * setup.
	 */
	private List<DbKeywordObject> blockers = new ArrayList<>();
	private List<EachDatabaseScriptText> dbScriptTexts = new ArrayList<>();
	private boolean isFailed = false;
	/**
	 * The per-package procedure and function counts default to 0.
	 */
	private int procedureCountInsidePkg;
	private int functionCountInsidePkg;
	
	public String getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	public String getSupportFunc() {
		return supportFunc;
	}
	public String getAssociatedTable() {
		return associatedTable;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getLoC() {
		return LoC;
	}
	public int getDbLinkCount() {
		return dbLinkCount;
	}
	public Double getMigratedPercent() {
		return migratedPercent;
	}
	public List<DbKeywordObject> getBlockers() {
		return blockers;
	}
	public List<EachDatabaseScriptText> getDbScriptTexts() {
		return dbScriptTexts;
	}
	public boolean isFailed() {
		return isFailed;
	}
	public int getProcedureCountInsidePkg() {
		return procedureCountInsidePkg;
	}
	public int getFunctionCountInsidePkg() {
		return functionCountInsidePkg;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSupportFunc(String supportFunc) {
		this.supportFunc = supportFunc;
	}
	public void setAssociatedTable(String associatedTable) {
		this.associatedTable = associatedTable;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setLoC(int LoC) {
		this.LoC = LoC;
	}
	public void setDbLinkCount(int dbLinkCount) {
		this.dbLinkCount = dbLinkCount;
	}
	public void setMigratedPercent(Double migratedPercent) {
		this.migratedPercent = migratedPercent;
	}
	/** The migration services also pass int and long percentages. */
	public void setMigratedPercent(double migratedPercent) {
		// An int or long argument binds to this overload by widening, since Java will not box an
		// int straight into Double; the value is then autoboxed, so 5 is stored as 5.0.
		this.migratedPercent = migratedPercent;
	}
	/**
	 * Keeps the caller's list itself, so later changes to it show up here.
	 */
	public void setBlockers(List<DbKeywordObject> blockers) {
		this.blockers = blockers;
	}
	public void setDbScriptTexts(List<EachDatabaseScriptText> dbScriptTexts) {
		this.dbScriptTexts = dbScriptTexts;
	}
	public void setFailed(boolean isFailed) {
		this.isFailed = isFailed;
	}
	public void setProcedureCountInsidePkg(int procedureCountInsidePkg) {
		this.procedureCountInsidePkg = procedureCountInsidePkg;
	}
	public void setFunctionCountInsidePkg(int functionCountInsidePkg) {
		this.functionCountInsidePkg = functionCountInsidePkg;
	}

	@Override
	public String toString() {
		// Builds its text through the getters, and the two lists print with their own toString.
		return "DatabaseObject(type=" + this.getType() + ", name=" + this.getName() + ", supportFunc="
				+ this.getSupportFunc() + ", associatedTable=" + this.getAssociatedTable() + ", packageName="
				+ this.getPackageName() + ", LoC=" + this.getLoC() + ", dbLinkCount=" + this.getDbLinkCount()
				+ ", migratedPercent=" + this.getMigratedPercent() + ", blockers=" + this.getBlockers()
				+ ", dbScriptTexts=" + this.getDbScriptTexts() + ", isFailed=" + this.isFailed()
				+ ", procedureCountInsidePkg=" + this.getProcedureCountInsidePkg() + ", functionCountInsidePkg=" + this.getFunctionCountInsidePkg() + ")";
	}
}
