package com.valtavel.amaze.dbreplatforming.writer.sql;

import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Each generator takes an open Connection; closing it is left to the caller.
 */
public interface DatabaseScriptGeneratorRpt {

	String generateFunctionsDDL(Connection con, String schema, String source,EachDatabase inpDatabase);

	String generateProceduresDDL(Connection con, String schema, String source,EachDatabase inpDatabase);

	String generatePackagesDDL(Connection con, String schema, String source,EachDatabase inpDatabase);

	String generateMViewsDDL(Connection con, String schema, String source,EachDatabase inpDatabase, boolean columnsDefinedNeeded);

	String generateTriggersDDL(Connection con, String schema, String source,EachDatabase inpDatabase);

	/**
	 * Returns a Set, so identical index statements collapse into one.
	 */
	Set<String> generateIndexesDDL(Connection con, String source, EachDatabase inputDatabase,boolean createForTableOnly);

	List<String> generateTableDML(Connection con, String schema, String tblName);

	List<String> getObjectNames(Connection connection, String s,String packageOnly);

	String generateObjectDDL(Connection con, String schema, String source,String type);

	/**
	 * Returns one map per type rather than a single DDL string.
	 */
	List<HashMap<String, String>> generateTypesDDL(Connection con,EachDatabase inpDatabase,boolean createForTableOnly);

	Set<String> generateSynonymDDL(Connection con, String source, EachDatabase inpDatabase,boolean createForTableOnly);

	String generateDBLink(Connection connection, String s, String linkNeeded, EachDatabase inpDatabase,boolean createForTableOnly);
}
