/*
 * Records one line of a database script: its text, its line number, a flag for whether it holds a
 * blocker, a flag for whether it was migrated, and a bufferLine string, all set through setters
 * after the no-argument constructor.
 */
package com.valtavel.amaze.engine.core.util;

public class EachDatabaseScriptText {
	private String scriptText;
	/**
	 * Stays 0 until setLineNo is called, so 0 is also what an unset line reports.
	 */
	private int lineNo;
	/**
	 * Both flags start false, so a new line counts as blocker-free and not migrated until a setter
	 * changes them.
	 */
	private boolean containsBlocker = false;
	private boolean migrated = false;
	private String bufferLine;

	public EachDatabaseScriptText() {
	}
  
	public String getScriptText() {
		return scriptText;
	}

	public int getLineNo() {
		return lineNo;
	}

	public boolean isContainsBlocker() {
		return containsBlocker;
	}

	public boolean isMigrated() {
		return migrated;
	}
  
	public String getBufferLine() {
		return bufferLine;
	}
  
	public void setScriptText(String scriptText) {
		this.scriptText = scriptText;
	}

	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}

	public void setContainsBlocker(boolean containsBlocker) {
		this.containsBlocker = containsBlocker;
	}

	public void setMigrated(boolean migrated) {
		this.migrated = migrated;
	}

	public void setBufferLine(String bufferLine) {
		this.bufferLine = bufferLine;
	}
  
	@Override
	public String toString() {
		return "EachDatabaseScriptText(scriptText=" + this.getScriptText() + ", lineNo=" + this.getLineNo()
				+ ", containsBlocker=" + this.isContainsBlocker() + ", migrated=" + this.isMigrated() + ", bufferLine="
				+ this.getBufferLine() + ")";
	}
}
