package com.valtavel.amaze.dbreplatforming.domain;

import lombok.Data;

/**
 * Which class touches which table with which CRUD letters ("C", "R", "U", "D" or joined, e.g.
 * "RU"). Equal entries collapse in a set, so a class reading a table twice counts once.
 */
@Data
public class AppTableMapping {

	private String className;
	private String tableName;
	private String crudOperation;
}
