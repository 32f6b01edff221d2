/*
 * Declares what a database-specific DDL generator provides: given a JDBC Connection, an object
 * name and the EachDatabase context, it produces CREATE or ALTER script text for tables,
 * sequences, views and key constraints, as one string or a list of statements.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql;

import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.sql.Connection;
import java.util.List;

/**
 * @apiNote Lists the functionality available for any of the DB SQL Scripts 
 * generators.
 *
 */
public interface DatabaseScriptGenerator {

	/**
	 * dbaTablesFlag is passed to every table, sequence and constraint method, but not to view
	 * generation.
	 */
	String generateTablesDDL(Connection connection, String tableName , EachDatabase eachDatabase, boolean dbaTablesFlag);
	
	String generateSequencesDDL(Connection connection, String sequenceName, String schemaName, EachDatabase eachDatabase, boolean dbaTablesFlag);

	List<String> generatePrimaryKeyConstraintsDDL(Connection connection, String tabName, EachDatabase eachDatabase, boolean dbaTablesFlag);

	List<String> generateForeignConstraintsDDL(Connection connection, String tabName, EachDatabase eachDatabase, boolean dbaTablesFlag);

	List<String> generateConstraintsDDL(Connection connection, String tabName, EachDatabase eachDatabase, boolean dbaTablesFlag);

	String generateViewsDDL(Connection connection, String viewName, String schemaName, EachDatabase eachDatabase);

}
