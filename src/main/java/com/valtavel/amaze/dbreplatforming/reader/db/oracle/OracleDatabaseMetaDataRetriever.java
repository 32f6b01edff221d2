/*
 * Lists the tables, views, materialised views, procedures, functions and database links owned by
 * one Oracle schema. Each lookup fills a template query by replacing a placeholder with the
 * escaped schema name. It then runs the query once against an ALL_ dictionary view and once
 * against the matching DBA_ view, both on one Statement, and returns whichever list is larger.
 * Each query's errors are caught and logged on their own, so the other source is still read.
 * generateTables also records in dbaTablesFlag when it picked the DBA_TABLES list, and callers can
 * read that afterwards.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.oracle;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.runner.DatabaseMetaDataRetriever;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps one piece of mutable state, dbaTablesFlag, so a single instance remembers across calls
 * whether generateTables has chosen the DBA_TABLES list.
 */
public class OracleDatabaseMetaDataRetriever extends DatabaseMetaDataRetriever {
	/**
	 * Keeps only rows whose IOT_NAME is null and whose IOT_TYPE is not IOT_OVERFLOW; the quoted
	 * SCHEMA_NAME text is the placeholder swapped for the escaped schema name before the query
	 * runs.
	 */
	private static final String GET_ALL_DBA_TABLE_NAMES = "select TABLE_NAME from dba_tables where owner = 'SCHEMA_NAME' and ((IOT_TYPE is null) or (IOT_TYPE is not null and iot_type <> 'IOT_OVERFLOW')) "
			+ "and IOT_NAME is null";
	private static final String GET_ALL_TABLE_NAMES = "select TABLE_NAME from all_tables where owner = 'SCHEMA_NAME' and ((IOT_TYPE is null) or (IOT_TYPE is not null and iot_type <> 'IOT_OVERFLOW')) "
			+ "and IOT_NAME is null";
	
	/**
	 * View and materialised-view queries alias their name column AS NAME, so getAllViewNames can
	 * read all four with one column label.
	 */
	private static final String GET_VIEW_NAMES = "select view_name AS NAME from sys.all_views WHERE owner = 'SCHEMA_NAME'";
	private static final String GET_DBA_VIEW_NAMES = "select view_name AS NAME from dba_views where owner = 'SCHEMA_NAME'";
	private static final String GET_MVIEW_NAMES = "select mview_name AS NAME from sys.all_mviews WHERE owner = 'SCHEMA_NAME'";
	private static final String GET_DBA_MVIEW_NAMES = "select mview_name AS NAME from dba_mviews where owner = 'SCHEMA_NAME'";
	/**
	 * Object queries carry a second placeholder, DB_OBJ_TYPE, which callers fill with PROCEDURE or
	 * FUNCTION after the schema name.
	 */
	private static final String GET_ALL_OBJ_NAMES = "select OBJECT_NAME from all_objects where owner = 'SCHEMA_NAME' "
			+ "and object_type = 'DB_OBJ_TYPE'";
	private static final String GET_DBA_OBJ_NAMES = "select OBJECT_NAME from dba_objects where owner = 'SCHEMA_NAME' "
			+ "and object_type = 'DB_OBJ_TYPE'";
	/**
	 * Selects a single column, which getDBLinkNames reads by position 1 rather than by label.
	 */
	private static final String GET_ALL_DB_LINKS = "SELECT DB_LINK FROM ALL_DB_LINKS WHERE OWNER = 'SCHEMA_NAME'";
	private static final String GET_DBA_DB_LINKS = "SELECT DB_LINK FROM DBA_DB_LINKS WHERE OWNER = 'SCHEMA_NAME'";
	/**
	 * String.replace swaps every occurrence of a token, and each template holds each token once,
	 * inside quotes, so the escaped value lands inside a string literal.
	 */
	private static final String SCHEMA_NAME = "SCHEMA_NAME";
	private static final String DB_OBJ_TYPE = "DB_OBJ_TYPE";
	/**
	 * Set to true only by generateTables, and reset only through setDbaTablesFlag, so once true it
	 * stays true across later calls on the same instance.
	 */
	private boolean dbaTablesFlag = false;
	private Logger logger = LogManager.getLogger(OracleDatabaseMetaDataRetriever.class);

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSqlLiteral(String value) {
		// A null schema name stays null here, and the String.replace that receives it then throws
		// NullPointerException.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Runs the ALL_TABLES query, then the DBA_TABLES query, and returns the longer list. The
	 * comparison is strict, so a tie, including two empty lists, returns the DBA_TABLES list and
	 * sets the flag. For example, 5 and 5 names returns the DBA list, while 6 and 5 returns the
	 * ALL list and leaves the flag as it was.
	 */
	@Override
	public List<String> generateTables(java.sql.Connection connection, String schemaName){

		List<String> allTablesList = new ArrayList<>();
		List<String> dbaTables = new ArrayList<>();
		logger.debug("generateTables implementation starts");
		// Both queries share this Statement, so each ResultSet is closed by its own
		// try-with-resources before the next executeQuery runs.
		try(Statement stmt = connection.createStatement()) {			
			logger.debug("get all_tables call");
			// With a null schemaName this replace throws NullPointerException, which the catch
			// below logs; allTablesList stays empty and the DBA_TABLES query still runs.
			try (ResultSet resultSet = stmt.executeQuery(GET_ALL_TABLE_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)))) {
				if(resultSet.next()) {
					logger.debug("Adding table names to metaDataTablesList list");
					do {
						String tableName = resultSet.getString("TABLE_NAME");
						logger.debug("Table " + tableName + " added to metaDataTablesList list");
						allTablesList.add(tableName);
					} while (resultSet.next());
				}else {
					logger.debug("Empty resultset - generateTables");
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException while getting ALL_TABLES - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception while getting ALL_TABLES - " + FunctionalUtils.getExceptionStackTrace(exception));
			} 
			logger.debug("get dba tables call");
			// If this query fails, dbaTables keeps only the rows read so far, and when it is empty
			// the ALL_TABLES list wins whenever it has at least one row.
			try (ResultSet resultSet = stmt.executeQuery(GET_ALL_DBA_TABLE_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)))) {
				if(resultSet.next()) {
					logger.debug("Adding table names to dbaTables list");
					do {
						String tableName = resultSet.getString("TABLE_NAME");
						logger.debug("Table " + tableName + " added to dbaTables list");
						dbaTables.add(tableName);
					} while (resultSet.next());
				} else {
					logger.debug("Empty resultset - generateTables - DBA_TABLES");
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException while getting DBA_TABLES - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception while getting DBA_TABLES - " + FunctionalUtils.getExceptionStackTrace(exception));
			} 
		}catch(SQLException sqlException) {
			logger.error("SQLException while generateTables - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		}catch(Exception exception) {
			logger.error("Exception while generateTables - " + FunctionalUtils.getExceptionStackTrace(exception));
		} 

		logger.debug("generateTables implementation ends");
		if(allTablesList.size() > dbaTables.size()) {
			logger.debug("returning allTablesList");
			return allTablesList;
		}else {
			// This branch also runs on a tie, so the flag becomes true even when both queries
			// returned nothing.
			dbaTablesFlag = true;
			logger.debug("returning dbaTables");
			return dbaTables;
		}
	}
	
	/**
	 * Uses the same two-source pattern as generateTables, but through getAllViewNames, and a tie
	 * returns the ALL_VIEWS list. For example, 4 and 4 returns the ALL_VIEWS names, while 3 and 7
	 * returns the DBA_VIEWS names. dbaTablesFlag is not touched.
	 */
	@Override
	public List<String> generateViews(Connection connection, String schemaName){
		logger.debug("generateViews implementation starts");		
		List<String> allViewNames = new ArrayList<>();
		List<String> dbaViewNames = new ArrayList<>();
		List<String> viewNames = new ArrayList<>();
		// These replacements run before the try, so a null schemaName throws NullPointerException
		// out of this method instead of being logged.
		String allViewsSQL = GET_VIEW_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName));
		String dbaViewsSQL = GET_DBA_VIEW_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName));

		// getAllViewNames closes each ResultSet before returning, so the second executeQuery on
		// this Statement starts with no open result.
		try(Statement stmt = connection.createStatement()){
			getAllViewNames(allViewNames, allViewsSQL, stmt);
			getAllViewNames(dbaViewNames, dbaViewsSQL, stmt);

			if (allViewNames.size() >= dbaViewNames.size()){
				logger.debug("Generated view names from All_Views");
				return allViewNames;
			} else if(allViewNames.size() < dbaViewNames.size()) {
				logger.debug("Generated view names from DBA_Views");
				return dbaViewNames;
			} else {
				logger.debug("Empty Resultset - generateViews - ALL_VIEWS/DBA_VIEWS table");
			}

		}catch(SQLException sqlException) {
			logger.error("SQLException in generateViews - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		}catch(Exception exception) {
			logger.error("Exception in generateViews - " + FunctionalUtils.getExceptionStackTrace(exception));
		} 
		logger.debug("generateViews implementation ends");		
		return viewNames;
	}

	/**
	 * Mirrors generateViews for materialised views and reuses getAllViewNames, because both
	 * queries alias their column as NAME; a tie again returns the ALL_MVIEWS list.
	 */
	@Override
	public List<String> generateMViews(Connection connection, String schemaName) {
		logger.debug("generateMViews implementation starts");
		List<String> allMViewNames = new ArrayList<>();
		List<String> dbaMViewNames = new ArrayList<>();
		List<String> mViewNames = new ArrayList<>();
		// As in generateViews, a null schemaName throws here, outside the try.
		String allMViewsSQL = GET_MVIEW_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName));
		String dbaMViewsSQL = GET_DBA_MVIEW_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName));

		try(Statement stmt = connection.createStatement()){
			getAllViewNames(allMViewNames, allMViewsSQL, stmt);
			getAllViewNames(dbaMViewNames, dbaMViewsSQL, stmt);

			if (allMViewNames.size() >= dbaMViewNames.size()){
				logger.debug("Generated materialised view names from All_MViews");
				return allMViewNames;
			} else if(allMViewNames.size() < dbaMViewNames.size()) {
				logger.debug("Generated materialised view names from DBA_MViews");
				return dbaMViewNames;
			} else {
				logger.debug("Empty Resultset - generateMViews - ALL_MVIEWS/DBA_MVIEWS table");
			}

		} catch(SQLException sqlException) {
			logger.error("SQLException in generateMViews - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		} catch(Exception exception) {
			logger.error("Exception in generateMViews - " + FunctionalUtils.getExceptionStackTrace(exception));
		} 
		logger.debug("generateMViews implementation ends");
		return mViewNames;
	}

	/**
	 * Appends every NAME value from the query's rows to the given list, so each caller passes a
	 * separate list for each source. Although it declares SQLException, it catches and logs every
	 * exception itself, and rows read before a failure stay in the list.
	 */
	private void getAllViewNames(List<String> allViewNames, String allViewsSQL, Statement stmt) throws SQLException{

		try (ResultSet allViewsRS = stmt.executeQuery(allViewsSQL)) {
			if(allViewsRS.next()) {
				do {
					// Reads by the label NAME, which exists only because of the AS NAME alias in
					// the view templates.
					allViewNames.add(allViewsRS.getString("NAME"));
				}while(allViewsRS.next());
			}
		}catch(SQLException sqlException) {
			logger.error("SQLException in getAllViewNames - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		}
		catch(Exception exception) {
			logger.error("Exception in getAllViewNames - " + FunctionalUtils.getExceptionStackTrace(exception));
		} 
	}

	/**
	 * Fills both object templates with PROCEDURE and compares ALL_OBJECTS with DBA_OBJECTS the
	 * same way as generateViews, with ties going to the ALL_OBJECTS list.
	 */
	@Override
	public List<String> generateProcedures(Connection connection, String schemaName, String dbType) {

		logger.debug("generateProcedures implementation starts");		
		List<String> allProcNames = new ArrayList<>();
		List<String> dbaProcNames = new ArrayList<>();
		List<String> procNames = new ArrayList<>();
		// The schema placeholder is replaced before the object type; a null schemaName throws
		// NullPointerException here, before the try.
		String allProcSQL = GET_ALL_OBJ_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(DB_OBJ_TYPE, "PROCEDURE");
		String dbaProcSQL = GET_DBA_OBJ_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(DB_OBJ_TYPE, "PROCEDURE");

		try(Statement stmt = connection.createStatement()){
			// Each query has its own try, so the DBA_OBJECTS query still runs if this one fails.
			try (ResultSet allProcsRS = stmt.executeQuery(allProcSQL)) {
				if(allProcsRS.next()) {
					do {
						allProcNames.add(allProcsRS.getString("OBJECT_NAME"));
					}while(allProcsRS.next());
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException in generateProcedures with all_objects - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception in generateProcedures with all_objects - " + FunctionalUtils.getExceptionStackTrace(exception));
			} 

			try (ResultSet dbaProcsRS = stmt.executeQuery(dbaProcSQL)) {
				if(dbaProcsRS.next()) {
					do {
						dbaProcNames.add(dbaProcsRS.getString("OBJECT_NAME"));
					}while(dbaProcsRS.next());
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException in generateProcedures with dba_objects - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception in generateProcedures with dba_objects - " + FunctionalUtils.getExceptionStackTrace(exception));
			} 
			// For example, 12 procedures from ALL_OBJECTS and 15 from DBA_OBJECTS returns the DBA
			// list, while 12 and 12 returns the ALL list.
			if (allProcNames.size() >= dbaProcNames.size()){
				logger.debug("Generated procedure names from All_Objects");
				return allProcNames;
			} else if(allProcNames.size() < dbaProcNames.size()) {
				logger.debug("Generated procedure names from DBA_Objects");
				return dbaProcNames;
			} else {
				logger.debug("Empty Resultset - generateProcedures - ALL_OBJECTS/DBA_OBJECTS table");
			}

		}catch(SQLException sqlException) {
			logger.error("SQLException in generateProcedures - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		}catch(Exception exception) {
			logger.error("Exception in generateProcedures - " + FunctionalUtils.getExceptionStackTrace(exception));
		} 
		logger.debug("generateProcedures implementation ends");		
		return procNames;
	}
	
	/**
	 * Same steps as generateProcedures, with FUNCTION as the object type.
	 */
	@Override
	public List<String> generateFunctions(Connection connection, String schemaName, String dbType){

		logger.debug("generateFunctions implementation starts");		
		List<String> allProcNames = new ArrayList<>();
		List<String> dbaProcNames = new ArrayList<>();
		List<String> procNames = new ArrayList<>();
		// As in generateProcedures, a null schemaName throws here, outside the try.
		String allProcSQL = GET_ALL_OBJ_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(DB_OBJ_TYPE, "FUNCTION");
		String dbaProcSQL = GET_DBA_OBJ_NAMES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(DB_OBJ_TYPE, "FUNCTION");

		try(Statement stmt = connection.createStatement()){
			try (ResultSet allProcsRS = stmt.executeQuery(allProcSQL)) {
				if(allProcsRS.next()) {
					do {
						allProcNames.add(allProcsRS.getString("OBJECT_NAME"));
					} while(allProcsRS.next());
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException in generateFunctions with all_objects  - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception in generateFunctions with all_objects  - " + FunctionalUtils.getExceptionStackTrace(exception));
			} 
			try (ResultSet dbaProcsRS = stmt.executeQuery(dbaProcSQL)) {
				if(dbaProcsRS.next()) {
					do {
						dbaProcNames.add(dbaProcsRS.getString("OBJECT_NAME"));
					} while(dbaProcsRS.next());
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException in generateFunctions with dba_objects  - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception in generateFunctions with dba_objects  - " + FunctionalUtils.getExceptionStackTrace(exception));
			}

			if (allProcNames.size() >= dbaProcNames.size()){
				logger.debug("Generated function names from All_Objects");
				return allProcNames;
			} else if(allProcNames.size() < dbaProcNames.size()) {
				logger.debug("Generated function names from DBA_Objects");
				return dbaProcNames;
			} else {
				logger.debug("Empty Resultset - generateFunctions - ALL_OBJECTS/DBA_OBJECTS table");
			}

		}catch(SQLException sqlException) {
			logger.error("SQLException in generateFunctions - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		}catch(Exception exception) {
			logger.error("Exception in generateFunctions - " + FunctionalUtils.getExceptionStackTrace(exception));
		} 
		logger.debug("generateFunctions implementation ends");		
		return procNames;
	}

	/**
	 * Compares ALL_DB_LINKS with DBA_DB_LINKS for the schema, with ties going to ALL_DB_LINKS. The
	 * schema replacement sits inside each inner try, so a null schemaName is logged there. The
	 * outer catch handles only SQLException, so any other exception from creating the Statement
	 * reaches the caller.
	 */
	public List<String> getDBLinkNames(Connection connection, String schemaName) {

		logger.debug("getDBLinkNames implementation starts");		
		List<String> allDBLinks = new ArrayList<>();
		List<String> dbaDBLinks = new ArrayList<>();
		List<String> dbLinks = new ArrayList<>();
		
		try(Statement stmt = connection.createStatement()) {
			
			try (ResultSet allDBLinksRS = stmt.executeQuery(GET_ALL_DB_LINKS.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)))) {
				if(allDBLinksRS.next()) {
					do {
						// Reads by position because the query selects only the DB_LINK column.
						allDBLinks.add(allDBLinksRS.getString(1));
					} while (allDBLinksRS.next());
				}else {
					logger.debug("Empty Resultset - getDBLinkNames - ALL_DB_LINKS table");
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException while fetching ALL_DB_LINKS - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception while fetching ALL_DB_LINKS - " + FunctionalUtils.getExceptionStackTrace(exception));
			}
			try (ResultSet dbaDBLinksRS = stmt.executeQuery(GET_DBA_DB_LINKS.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)))) {
				if(dbaDBLinksRS.next()) {
					do {
						dbaDBLinks.add(dbaDBLinksRS.getString(1));
					} while (dbaDBLinksRS.next());
				}else {
					logger.debug("Empty Resultset - getDBLinkNames - DBA_DB_LINKS table");
				}
			}catch(SQLException sqlException) {
				logger.error("SQLException while fetching DBA_DB_LINKS - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			}catch(Exception exception) {
				logger.error("Exception while fetching DBA_DB_LINKS - " + FunctionalUtils.getExceptionStackTrace(exception));
			} 

			if (allDBLinks.size() >= dbaDBLinks.size()){
				logger.debug("Generated DB Links names from All_DB_LINKS");
				return allDBLinks;
			} else if(allDBLinks.size() < dbaDBLinks.size()) {
				logger.debug("Generated DB Links names from DBA_DB_LINKS");
				return dbaDBLinks;
			}

		}catch(SQLException sqlException) {
			logger.error("Get DB Links - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		}
		logger.debug("getDBLinkNames implementation ends");		
		return dbLinks;
	}
	
	/**
	 * Returns true if any earlier generateTables call on this instance returned the DBA_TABLES
	 * list, so it is only meaningful after generateTables has run.
	 */
	public boolean isDbaTablesFlag() {
		return dbaTablesFlag;
	}

	/**
	 * This is the only way the flag goes back to false.
	 */
	public void setDbaTablesFlag(boolean dbaTablesFlag) {
		this.dbaTablesFlag = dbaTablesFlag;
	}
}
