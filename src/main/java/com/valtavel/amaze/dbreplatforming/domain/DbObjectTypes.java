/*
 * Lists the seven database object kinds, from tables to sequences.
 */
package com.valtavel.amaze.dbreplatforming.domain;

public enum DbObjectTypes {
	
	TABLE,
	VIEW,
	FUNCTION,
	PROCEDURE,
	MATERIALIZED_VIEW,
	TRIGGER,
	SEQUENCE

}
