/*
 * Declares the contract for producing script text for database objects over a live JDBC
 * connection, with one method per object kind. Most methods take the EachDatabase descriptor, and
 * several take a dbaTablesFlag whose effect is left to each implementation.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql;

import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface DatabaseScriptGeneratorRpt {

	String generateFunctionsDDL(Connection connection, String functionName, String schemaName, EachDatabase db);

	String generateProceduresDDL(Connection connection, String procedureName, String schemaName, EachDatabase db);

	String generatePackagesDDL(Connection connection, String packageName, String schemaName, EachDatabase db);

	String generateMViewsDDL(Connection connection, String mViewName, String schemaName, EachDatabase db, boolean dbaTablesFlag);

	String generateTriggersDDL(Connection connection, String triggerName, String schemaName, EachDatabase db);

	/**
	 * Returning a Set means identical index statements collapse into one entry.
	 */
	Set<String> generateIndexesDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag);

	/**
	 * Takes only a schema string, not the EachDatabase descriptor, and returns a list of strings
	 * for the named table.
	 */
	List<String> generateTableDML(Connection connection, String tableName, String schema);

	List<String> getObjectNames(Connection connection, String type, String schemaName);

	String generateObjectDDL(Connection connection, String objName, String objType, String schema);

	/**
	 * Each list element is a map of string pairs.
	 */
	List<HashMap<String, String>> generateTypesDDL(Connection connection, EachDatabase db, boolean dbaTablesFlag);

	/**
	 * A Set result drops duplicate synonym statements.
	 */
	Set<String> generateSynonymDDL(Connection connection, String schemaName, EachDatabase db, boolean dbaTablesFlag);

	String generateDBLink(Connection connection, String dbLinkName, String schemaName, EachDatabase db, boolean dbaTablesFlag);
}
