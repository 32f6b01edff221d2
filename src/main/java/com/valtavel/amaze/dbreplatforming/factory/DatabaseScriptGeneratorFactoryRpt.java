/*
 * Maps a database server name to a new script generator for SqlServer, DB2, Oracle or Sybase, and
 * builds a fresh instance on every call.
 */
package com.valtavel.amaze.dbreplatforming.factory;

import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGeneratorRpt;
import com.valtavel.amaze.dbreplatforming.writer.sql.db2.DB2DatabaseScriptGeneratorImplRpt;
import com.valtavel.amaze.dbreplatforming.writer.sql.oracle.OracleDatabaseScriptGeneratorImplRpt;
import com.valtavel.amaze.dbreplatforming.writer.sql.sqlserver.MSSQLDatabaseScriptGeneratorImplRpt;
import com.valtavel.amaze.dbreplatforming.writer.sql.sybase.SybaseDatabaseScriptGeneratorImplRpt;

/**
 * Database Script Generator Factory
 *
 */
public class DatabaseScriptGeneratorFactoryRpt {

	private static final String MS_SQL_SERVER = "SqlServer";
	private static final String DB2 = "DB2";
	private static final String ORACLE = "Oracle";
	private static final String SYBASE_DB = "Sybase";
	
	
	/**
	 * This method will return DatabaseScriptGenerator instance based on database server,
	 * or null for an unknown database server
	 */
	public DatabaseScriptGeneratorRpt getDatabaseServer(String databaseServer){
		
		// Matching is exact and case-sensitive, and the constant is the receiver, so a null name
		// matches nothing and falls through to the null return; oracle in lower case also gets
		// null.
		if(MS_SQL_SERVER.equals(databaseServer)){
			return new MSSQLDatabaseScriptGeneratorImplRpt();
		}
		else if(DB2.equals(databaseServer)){
			return new DB2DatabaseScriptGeneratorImplRpt();
		}
		else if(ORACLE.equals(databaseServer)){
			return new OracleDatabaseScriptGeneratorImplRpt();
		}
		else if(SYBASE_DB.equals(databaseServer)){
			return new SybaseDatabaseScriptGeneratorImplRpt();
		}else{
			// Callers must check for null before using the result.
			return null;
		}
	}
}
