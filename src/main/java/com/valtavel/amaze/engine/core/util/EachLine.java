package com.valtavel.amaze.engine.core.util;

/**
 * 
 * This class holds information about,
 * 1. Each line in a file
 * 1.a the attribute blockerType indicates the kind of blocker (defaults to application)
 * 1.b the attribute blockerGroup indicates the group the blocker belongs to
 * 
 */
public class EachLine {

	private int lineNum = 0;

	private String lineText = "";
	
	/**
	 * The deprecated and decomissioned flags are independent, so a line can carry both.
	 */
	private boolean deprecated = false;
	
	private boolean decomissioned = false;
	
	/**
	 * Zero until set; other values are assigned by callers.
	 */
	private int deprecatedType = 0;
	
	/**
	 * Defaults to "application" until another kind is set; blockerGroup starts empty.
	 */
	private String blockerType = "application";
	
	private String blockerGroup = "";

	// Getters

	public int getLineNum() {
		return lineNum;
	}

	public String getLineText() {
		return lineText;
	}

	public boolean isDeprecated() {
		return deprecated;
	}

	public boolean isDecomissioned() {
		return decomissioned;
	}

	public int getDeprecatedType() {
		return deprecatedType;
	}

	public String getBlockerType() {
		return blockerType;
	}

	public String getBlockerGroup() {
		return blockerGroup;
	}

	// Setters

	public void setLineNum(int lineNum) {
		this.lineNum = lineNum;
	}

	public void setLineText(String lineText) {
		this.lineText = lineText;
	}

	public void setDeprecated(boolean deprecated) {
		this.deprecated = deprecated;
	}

	public void setDecomissioned(boolean decomissioned) {
		this.decomissioned = decomissioned;
	}

	public void setDeprecatedType(int deprecatedType) {
		this.deprecatedType = deprecatedType;
	}

	public void setBlockerType(String blockerType) {
		this.blockerType = blockerType;
	}

	public void setBlockerGroup(String blockerGroup) {
		this.blockerGroup = blockerGroup;
	}

	
}
