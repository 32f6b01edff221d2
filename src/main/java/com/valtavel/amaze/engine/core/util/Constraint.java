package com.valtavel.amaze.engine.core.util;

/**
 * Constraint on a column
 *
 */
public class Constraint {

	/**
	 * Public fields with no accessors; all three stay null until assigned.
	 */
	public String name;
	public String column;
	public String type;
}
