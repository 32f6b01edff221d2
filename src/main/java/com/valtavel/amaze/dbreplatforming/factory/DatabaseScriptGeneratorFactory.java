/*
 * Maps a database type string to a DatabaseScriptGenerator for SQL Server, DB2, Oracle or Sybase,
 * creating a new instance on every call with no caching or shared state.
 */
package com.valtavel.amaze.dbreplatforming.factory;

import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGenerator;
import com.valtavel.amaze.dbreplatforming.writer.sql.db2.DB2DatabaseScriptGeneratorImpl;
import com.valtavel.amaze.dbreplatforming.writer.sql.oracle.OracleDatabaseScriptGeneratorImpl;
import com.valtavel.amaze.dbreplatforming.writer.sql.sqlserver.MSSQLDatabaseScriptGeneratorImpl;
import com.valtavel.amaze.dbreplatforming.writer.sql.sybase.SybaseDatabaseScriptGeneratorImpl;

public class DatabaseScriptGeneratorFactory {

	private static final String MS_SQL_SERVER = "SqlServer";
	private static final String DB2 = "DB2";
	private static final String ORACLE = "Oracle";
	private static final String SYBASE_DB = "Sybase";

	public DatabaseScriptGenerator getDatabaseServer(String dbType) {

		// Matching is exact and case-sensitive, with the constant on the left so a null dbType is
		// simply unmatched; SQL Server accepts both "SqlServer" and "SQL Server".
		if (MS_SQL_SERVER.equals(dbType) || "SQL Server".equals(dbType)) {
			return new MSSQLDatabaseScriptGeneratorImpl();
		} else if (DB2.equals(dbType)) {
			return new DB2DatabaseScriptGeneratorImpl();
		} else if(ORACLE.equals(dbType)) {
			return new OracleDatabaseScriptGeneratorImpl();
		} else if(SYBASE_DB.equals(dbType)) {
			return new SybaseDatabaseScriptGeneratorImpl();
		}
		// Any other value, including null or "sqlserver", returns null, so callers need to handle
		// that before use.
		return null;
	}
}
