/*
 * Reads SQL Server catalog metadata for one schema and turns it into DatabaseObject records for
 * views, indexed views, triggers and routines, plus counts of constraints, triggers and rows,
 * sequence names and the database size. Most queries are constant templates whose placeholder
 * token is replaced by a quote- or bracket-escaped name just before they run.
 * checkSystemTableAccess is the entry check: it confirms the schema exists and then calls
 * isDBObjectReadSuccessful, which probes each catalog view the readers rely on and appends a
 * message to the database's error details when one cannot be read. The object builders split each
 * definition into numbered lines, flag lines on which DbBlockerImpl reports blockers and attach
 * the blockers of the whole script. Most methods catch SQL errors, log them, and return empty,
 * zero or false results instead of throwing.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.sqlserver;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.ConnectionUtils;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMetadataAnalyzer;
import com.valtavel.amaze.engine.core.util.DatabaseDetails;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MSSQLDBMetadataAnalyzer extends DBMetadataAnalyzer {

	private Logger logger = LogManager.getLogger(MSSQLDBMetadataAnalyzer.class);
	
	/**
	 * Probe queries run by isDBObjectReadSuccessful; each probe reads only its first row, so these
	 * queries test read access to a catalog view rather than gather data.
	 */
	private static final String OBJECTS_CHECK_QUERY = "select name, object_id, type from SYS.OBJECTS";
	private static final String COMMENTS_CHECK_QUERY = "select  text, id from sys.syscomments";
	private static final String OBJ_COUNT_CHECK_QUERY = "SELECT COUNT(OBJECT_NAME(object_id)) as count "
			+ "FROM sys.objects WHERE type_desc LIKE '%CONSTRAINT' AND schema_name(schema_id)='SCHEMA_NAME'";
	private static final String INFO_VIEWS_CHECK_QUERY = "SELECT TABLE_NAME, VIEW_DEFINITION from INFORMATION_SCHEMA.VIEWS";
	private static final String SYS_VIEWS_CHECK_QUERY = "SELECT SCHEMA_NAME(SCHEMA_ID) as SCHEMA_NAME, NAME from SYS.VIEWS";
	private static final String INDEXES_CHECK_QUERY = "select name from SYS.INDEXES";
	private static final String MODULES_CHECK_QUERY = "select definition from sys.SQL_MODULES";
	
	/**
	 * Placeholder token that the templates below embed literally, so for example CHECK_FOR_SCHEMA
	 * ends in schema_name = 'SCHEMA_NAME' until String.replace substitutes the escaped schema. The
	 * replace is case-sensitive, so the lower-case schema_name(...) function calls in
	 * OBJ_COUNT_CHECK_QUERY and GET_CONSTRAINT_COUNT are left intact.
	 */
	private static final String SCHEMA_NAME = "SCHEMA_NAME";
	private static final String CHECK_FOR_SCHEMA = "SELECT * FROM information_schema.schemata WHERE schema_name = '"+SCHEMA_NAME+"'";
	
	/**
	 * LOC counts newline characters by comparing the definition's length with and without
	 * char(10); a definition "A\nB\nC" has length 5, or 3 with the newlines removed, giving LOC 2.
	 * The query has no schema filter, so triggers of every schema are returned.
	 */
	private static final String GET_TRIGGERS = "SELECT o.[name], OBJECT_DEFINITION(o.object_id) AS TEXT, (len(OBJECT_DEFINITION(o.object_id)) - len(replace(OBJECT_DEFINITION(o.object_id), char(10), ''))) as LOC FROM SYS.OBJECTS AS o WHERE o.[type] = 'TR'";
	// Triggers whose source text mentions the table name
    private static final String GET_TRIGGERS_OF_TABLE = "SELECT DISTINCT o.object_id, o.[name] FROM SYS.OBJECTS AS o INNER JOIN sys.syscomments AS c ON o.object_id = c.id WHERE o.[type] = 'TR' AND c.[text] LIKE '%TABLE_NAME%'";
	private static final String GET_SEQUENCE = "SELECT SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_SCHEMA = '"+SCHEMA_NAME+"'";
	/**
	 * Schema and table go inside square brackets, which is why getRecordCount escapes them with
	 * escapeIdentifier rather than escapeLiteral.
	 */
	private static final String GET_RECORD_COUNT = "SELECT COUNT(*) AS COUNT FROM [" + SCHEMA_NAME + "].[TABLE_NAME]";
	
	private static final String GET_ROUTINES = "SELECT * FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA = '"+SCHEMA_NAME+"'";
	
	/**
	 * These templates use SCHEMANAME instead of SCHEMA_NAME because their text already contains
	 * SCHEMA_NAME(SCHEMA_ID), which a replace of SCHEMA_NAME would corrupt.
	 */
	private static final String GET_ROUTINES_PROCEDURE = "SELECT OBJECT_DEFINITION(OBJECT_ID),NAME FROM SYS.OBJECTS WHERE TYPE='P' AND SCHEMA_NAME(SCHEMA_ID) = 'SCHEMANAME'";
	private static final String GET_ROUTINES_FUNCTION = "SELECT OBJECT_DEFINITION(OBJECT_ID),NAME FROM SYS.OBJECTS WHERE type_desc LIKE '%FUNCTION%' AND SCHEMA_NAME(SCHEMA_ID) = 'SCHEMANAME'";

	
	/**
	 * Counts constraint objects whose parent is the given table; the schema goes in through the
	 * SCHEMA_NAME token and the table through the separate TABLENAME token.
	 */
	private static final String GET_CONSTRAINT_COUNT = "SELECT COUNT(OBJECT_NAME(object_id)) "+
			"FROM sys.objects WHERE type_desc LIKE '%CONSTRAINT' "+
			"AND schema_name(schema_id)='"+SCHEMA_NAME+"' "+
			"AND OBJECT_NAME(parent_object_id)='TABLENAME'";
	
	/**
	 * sp_spaceused returns the database name, then its size, then unallocated space, which is why
	 * getDBDetails reads column 2.
	 */
	private static final String GET_DATABASE_SIZE = "EXEC sp_spaceused";
	
	/**
	 * Column order (name, TEXT, LOC) matches what fillObject reads: name by position 1, line count
	 * by position 3 and the script by the TEXT label.
	 */
	private static final String GET_VIEWS = "SELECT TABLE_NAME, VIEW_DEFINITION AS TEXT, "
			+ "(len(VIEW_DEFINITION) - len(replace(VIEW_DEFINITION, char(10), ''))) as LOC "
			+ "FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA='SCHEMA_NAME'";
	/**
	 * Uses SCHEMA_VALUE as its token because the query also contains SCHEMA_NAME as a function and
	 * a column alias. Joining an index with INDEX_ID = 1 keeps only views that carry a clustered
	 * index, that is, indexed views.
	 */
	private static final String GET_M_VIEWS = "SELECT SCHEMA_NAME(v.SCHEMA_ID) as SCHEMA_NAME, v.NAME as VIEW_NAME, i.NAME as INDEX_NAME, m.DEFINITION as TEXT \r\n" + 
			"FROM SYS.VIEWS v \r\n" + 
			"JOIN SYS.INDEXES i ON i.OBJECT_ID = v.OBJECT_ID and i.INDEX_ID = 1 and i.IGNORE_DUP_KEY = 0\r\n" + 
			"JOIN sys.SQL_MODULES m on m.OBJECT_ID = v.OBJECT_ID\r\n" + 
			"WHERE SCHEMA_NAME(v.SCHEMA_ID) = 'SCHEMA_VALUE'";

	/**
	 * Lists members of the db_datareader role with their permissions; checkSystemTableAccess only
	 * tests whether at least one row comes back.
	 */
	private static final String SYSTEM_TABLE_ACCESS = "SELECT [UserName] = CASE memberprinc.[type] \r\n" + 
			"            WHEN 'S' THEN memberprinc.[name]\r\n" + 
			"            WHEN 'U' THEN ulogin.[name] COLLATE Latin1_General_CI_AI\r\n" + 
			"        END,\r\n" + 
			"        [UserType] = CASE memberprinc.[type]\r\n" + 
			"            WHEN 'S' THEN 'SQL User'\r\n" + 
			"            WHEN 'U' THEN 'Windows User'\r\n" + 
			"        END, \r\n" + 
			"        [DatabaseUserName] = memberprinc.[name], [Role] = roleprinc.[name],\r\n" + 
			"        [PermissionType] = perm.[permission_name], [PermissionState] = perm.[state_desc],[ObjectName] = OBJECT_NAME(perm.major_id)\r\n" + 
			"FROM sys.database_role_members members\r\n" + 
			"JOIN sys.database_principals roleprinc ON roleprinc.[principal_id] = members.[role_principal_id]\r\n" + 
			"JOIN sys.database_principals memberprinc ON memberprinc.[principal_id] = members.[member_principal_id]\r\n" + 
			"LEFT JOIN sys.login_token ulogin on memberprinc.[sid] = ulogin.[sid]\r\n" + 
			"LEFT JOIN sys.database_permissions perm ON perm.[grantee_principal_id] = roleprinc.[principal_id] where roleprinc.[name] = 'db_datareader';";

	/**
	 * Starts from the details built by the inherited getDatabaseDetails and then overwrites the
	 * size with column 2 of sp_spaceused; if several rows come back the last one wins. Failures
	 * are logged and the details are returned without a size update.
	 */
	public DatabaseDetails getDBDetails(Connection connection) {
		DatabaseDetails dbDetails = getDatabaseDetails(connection, GET_DATABASE_SIZE);
		try (
				CallableStatement stmt = connection.prepareCall(GET_DATABASE_SIZE);
		) {
			try (ResultSet resultSet = stmt.executeQuery();) {
				while (resultSet.next()) {
					dbDetails.setDatabaseSize(resultSet.getString(2));
				}
			} catch (SQLException sqlException) {
				logger.error("getDBDetails " + GET_DATABASE_SIZE + " - "+FunctionalUtils.getExceptionStackTrace(sqlException));
			}		
		} catch (SQLException sqlException) {
			logger.error("getDBDetails create callable statement- "+FunctionalUtils.getExceptionStackTrace(sqlException));
		} catch (Exception exception) {
			logger.error("getDBDetails create callable statement- "+FunctionalUtils.getExceptionStackTrace(exception));
		}
		return dbDetails;
	}

	/**
	 * Returns false when the schema is missing or a SQL error occurs, and otherwise returns
	 * whatever the full probe in isDBObjectReadSuccessful returns.
	 */
	public boolean checkSystemTableAccess(Connection connection, EachDatabase db) {
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet systemResultSet = stmt.executeQuery(SYSTEM_TABLE_ACCESS);) {
				// An empty result here is only logged; it does not fail the check.
				if(systemResultSet.next()) {
					logger.debug("The user has access to system catalog tables");
				} else {
					logger.error("The user does not have access to system catalog tables");
				}
			}
			// The schema name is embedded as a string literal, so escapeLiteral doubles any single
			// quote, turning O'Neil into O''Neil.
			try (ResultSet schemaResultSet = stmt.executeQuery(CHECK_FOR_SCHEMA.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())));) {
				if(schemaResultSet.next()) {
					logger.debug("The schema "+db.getSchema()+" is present in the database");
				} else {
					logger.error("Could not find the schema "+db.getSchema()+" in database");
					// Messages are appended to the existing error details, so repeated failures
					// accumulate in one string, each ending with ". ".
					db.setDbErrorDetails(db.getDbErrorDetails().concat("Could not find the schema "+db.getSchema()+" in database. "));
					return false;
				}
			}
			return isDBObjectReadSuccessful(connection, db);
		} catch(SQLException sqlException) {
			logger.error("checkSystemTableAccess - "+FunctionalUtils.getExceptionStackTrace(sqlException));
			return false;
		}
	}

	/**
	 * Runs the probes in a fixed order on one Statement and returns false at the first catalog
	 * view that cannot be queried, after appending its message to the error details. Null values
	 * in the first row are only logged at debug level and do not fail the check. Only the sequence
	 * probe may fail without changing the result.
	 */
	public boolean isDBObjectReadSuccessful(Connection connection, EachDatabase db) {
		try (Statement stmt = connection.createStatement();) {
			// Each ResultSet is closed by its own try block before the shared Statement runs the
			// next query.
			try (ResultSet resultSet = stmt.executeQuery(OBJECTS_CHECK_QUERY);) {
				if(resultSet.next()) {
					if(resultSet.getString("name") == null || resultSet.getString("object_id") == null
							|| resultSet.getString("type") == null) 
						logger.debug("Null value in name or object_id or type coulumn of sys.objects table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to sys.objects table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sys.objects table. "));
				return false;
			}

			try (ResultSet resultSet = stmt.executeQuery(COMMENTS_CHECK_QUERY);) {
				if(resultSet.next()) {
					if(resultSet.getString("text") == null || resultSet.getString("id") == null) 
						logger.debug("Null value in text or id of sys.SYSCOMMENTS table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to sys.SYSCOMMENTS table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sys.SYSCOMMENTS table. "));
				return false;
			}
			
			try (ResultSet resultSet = stmt.executeQuery(OBJ_COUNT_CHECK_QUERY.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())));) {
				if(resultSet.next()) {
					// The count is read and discarded; this probe only confirms that the
					// schema-filtered query runs.
					resultSet.getString("count");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to sys.objects table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sys.objects table. "));
				return false;
			}
	
			try (ResultSet resultSet = stmt.executeQuery(INFO_VIEWS_CHECK_QUERY);) {
				if(resultSet.next()) {
					if(resultSet.getString("TABLE_NAME") == null || resultSet.getString("VIEW_DEFINITION") == null) 
						logger.debug("Null value in TABLE_NAME or VIEW_DEFINITION of INFORMATION_SCHEMA.VIEWS table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to INFORMATION_SCHEMA.VIEWS table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to INFORMATION_SCHEMA.VIEWS table. "));
				return false;
			}
	
			try (ResultSet resultSet = stmt.executeQuery(SYS_VIEWS_CHECK_QUERY);) {
				if(resultSet.next()) {
					if(resultSet.getString("SCHEMA_NAME") == null || resultSet.getString("NAME") == null) 
						logger.debug("Null value in SCHEMA_NAME or NAME of SYS.VIEWS table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to SYS.VIEWS table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to SYS.VIEWS table. "));
				return false;
			}
	
			try (ResultSet resultSet = stmt.executeQuery(INDEXES_CHECK_QUERY);) {
				if(resultSet.next()) {
					if(resultSet.getString("name") == null) 
						logger.debug("Null value in name of SYS.INDEXES table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to SYS.INDEXES table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to SYS.INDEXES table. "));
				return false;
			}
	
			try (ResultSet resultSet = stmt.executeQuery(MODULES_CHECK_QUERY);) {
				if(resultSet.next()) {
					if(resultSet.getString("definition") == null) 
						logger.debug("Null value in definition of SYS.SQL_MODULES table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to sys.SQL_MODULES table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sys.SQL_MODULES table. "));
				return false;
			}
			
			// Missing access to sequences is recorded but does not fail the check
			try (ResultSet resultSet = stmt.executeQuery(GET_SEQUENCE.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())));) {
				if(resultSet.next()) {
					if(resultSet.getString("SEQUENCE_NAME") == null) 
						logger.debug("Null value in SEQUENCE_NAME of INFORMATION_SCHEMA.SEQUENCES table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to INFORMATION_SCHEMA.SEQUENCES table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to INFORMATION_SCHEMA.SEQUENCES table. "));
			}	
			
			// Unlike the sequence probe, a failure here returns false, because routine details are
			// read from INFORMATION_SCHEMA.ROUTINES by getRoutinesOld.
			try (ResultSet resultSet = stmt.executeQuery(GET_ROUTINES.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())));) {
				if(resultSet.next()) {
					if(resultSet.getString("ROUTINE_NAME") == null || resultSet.getString("ROUTINE_DEFINITION") == null 
							|| resultSet.getString("ROUTINE_TYPE") == null) 
						logger.debug("Null value in ROUTINE_NAME or ROUTINE_DEFINITION or ROUTINE_TYPE of INFORMATION_SCHEMA.ROUTINES table");
				}
			} catch(SQLException sqlException) {
				logger.error("No Access to INFORMATION_SCHEMA.ROUTINES table TEXT column");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to INFORMATION_SCHEMA.ROUTINES table. "));
				return false;
			}	
		} catch(SQLException exception) {
			db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to SYSTEM tables - "+exception.getMessage()+". "));
			logger.error("No Access to SYSTEM tables - "+FunctionalUtils.getExceptionStackTrace(exception)+". ");
			return false;
		}
		return true;
	}
	
	/**
	 * The table name is passed with the TABLENAME token that GET_CONSTRAINT_COUNT uses; both names
	 * are quote-escaped because they appear inside string literals.
	 */
	public int getConstraintDetails(Connection connection, String schemaName, String tableName) {
		logger.debug("getConstraintDetails implementation starts for "+tableName);
		int constraintCount = getConstraintDetails(connection, replaceSchemaAndTableNames(GET_CONSTRAINT_COUNT, escapeLiteral(tableName), escapeLiteral(schemaName), "TABLENAME"));
		logger.debug(tableName+" has "+constraintCount+" constraints");
		logger.debug("getConstraintDetails implementation ends for "+tableName);
		return constraintCount;
	}
	
	/**
	 * Counts rows from GET_TRIGGERS_OF_TABLE; its DISTINCT means a trigger whose text spans
	 * several syscomments rows is still counted once. A SQL error is logged and leaves the count
	 * at whatever was reached, 0 if the query never ran.
	 */
	public int getTriggerDetails(Connection connection, String schemaName, String tableName) {
		logger.debug("getTriggerDetails implementation starts for "+tableName);
		int triggerCount = 0;
		try(Statement stmt = connection.createStatement();){
			try (ResultSet triggers = stmt.executeQuery(replaceSchemaAndTableNames(GET_TRIGGERS_OF_TABLE, escapeLiteral(tableName), escapeLiteral(schemaName), "TABLE_NAME"));) {
				if(triggers.next()) {
					do {
						triggerCount++;
					} while(triggers.next());
				} else {
					logger.debug("Empty Resultset - getTriggerDetails for table: "+tableName);
				}
				logger.debug("Table "+tableName+" has "+triggerCount+" triggers");
			}
		} catch (SQLException sqlException) {
			logger.error("getTriggerDetails - "+FunctionalUtils.getExceptionStackTrace(sqlException));
		}
		logger.debug("getTriggerDetails implementation ends for "+tableName);
		return triggerCount;
	}
	
	/**
	 * Delegates to fillObject with the schema-filtered GET_VIEWS query, so each view gets its
	 * name, the LOC computed in SQL and its per-line script texts.
	 */
	public Set<DatabaseObject> generateViews(Connection connection, String schemaName, String path, DbBlockerImpl blockerImpl) {
		logger.debug("generateViews implementation starts");
		Set<DatabaseObject> viewObjs = fillObject(connection,
				GET_VIEWS.replace(SCHEMA_NAME, escapeLiteral(schemaName)), "VIEW", path, blockerImpl);
		logger.debug("generated "+viewObjs.size()+" views in "+schemaName);
		logger.debug("generateViews implementation ends");
		return viewObjs;
	}
	
	/**
	 * Builds one MVIEW object per indexed view, attaching numbered script lines and blockers when
	 * the definition is non-empty; a view with a null or empty definition is still added, with
	 * only name and type set. Any exception ends the loop, and the objects gathered so far are
	 * returned.
	 */
	public Set<DatabaseObject> getMViewDetails(Connection connection, String schemaName, String path, DbBlockerImpl blockerImpl) {
		logger.debug("getMViewDetails implementation starts");
		Set<DatabaseObject> dbObjects = new HashSet<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet mViewRS = stmt.executeQuery(GET_M_VIEWS.replace("SCHEMA_VALUE",escapeLiteral(schemaName)));) {
				if(mViewRS.next()) {
					do {
						DatabaseObject dbObj = new DatabaseObject();
						dbObj.setName(FunctionalUtils.getNamesCorrected(mViewRS.getString("VIEW_NAME")));
						dbObj.setType("MVIEW");
						String script = mViewRS.getString("TEXT");
						if((script != null) && (!script.isEmpty())) {
							// This count uses split without a limit, which drops trailing empty
							// pieces, so "a\nb\n" gives LoC 2 while the line list below, split
							// with -1, holds 3 entries.
							dbObj.setLoC(script.split("\n").length);
							// Pattern.quote makes the newline a literal separator; the -1 limit
							// keeps empty lines, including a trailing one, so line numbers match
							// the original text.
							String[] scriptLines = script.split(Pattern.quote("\n"), -1);
							List<DbKeywordObject> blockers = new ArrayList<>();
							List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length)
															  .mapToObj(index -> {
																  EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
																  String scriptLine = scriptLines[index];
																  dbScriptText.setScriptText(scriptLine);
																  dbScriptText.setLineNo(index+1);
																  // Each line is checked on its own to set its blocker
																  // flag, while the object's blocker list comes from
																  // checking the whole script below.
																  List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
																  if(list.size() > 0) {
																	  dbScriptText.setContainsBlocker(true);
																	  blockers.addAll(list);
																  }
																  return dbScriptText;
															  })
															  .collect(Collectors.toList());
							dbObj.setDbScriptTexts(scriptTexts);
							dbObj.setBlockers(blockerImpl.compareAndGetBlockers(script));
						}
						dbObjects.add(dbObj);
						logger.debug("DB object "+dbObj.getName()+" of type MView is added");
					} while (mViewRS.next());
				} else {
					logger.debug("Empty resultset - getMViewDetails");
				}
			}
		} catch (Exception exception) {
			logger.error("getMViewDetails - "+FunctionalUtils.getExceptionStackTrace(exception));
		}
		logger.debug("getMViewDetails implementation ends");
		return dbObjects;
	}

	/**
	 * Ignores tableName and runs the unfiltered GET_TRIGGERS query, so the result holds every
	 * trigger the connection can see.
	 */
	public Set<DatabaseObject> generateTriggers(Connection connection, String schemaName, String tableName, String path, DbBlockerImpl blockerImpl) {
		logger.debug("getMViewDetails implementation starts");
		Set<DatabaseObject> triggerObjs = fillObject(connection, GET_TRIGGERS, "TRIGGER", path, blockerImpl);
		logger.debug("generated " + triggerObjs.size() + " triggers in " + schemaName);
		logger.debug("getMViewDetails implementation ends");
		return triggerObjs;
	}
	
	/**
	 * Expects the query to return the object name in column 1, a line count in column 3 and the
	 * definition under the label TEXT. Each row becomes one object of typeName; rows with a null
	 * or empty TEXT keep no script lines or blockers. Any exception stops the loop and the objects
	 * built so far are returned.
	 */
	private Set<DatabaseObject> fillObject(Connection connection, String sql, String typeName, String path, DbBlockerImpl blockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet rs = stmt.executeQuery(sql);) {
				if(rs.next()) {
					do {
						DatabaseObject dbObj = new DatabaseObject();
						dbObj.setName(FunctionalUtils.getNamesCorrected(rs.getString(1)));
						dbObj.setType(typeName);
						try {
							// A null or non-numeric column 3 makes Integer.valueOf throw, and the
							// object's LoC falls back to 0.
							dbObj.setLoC(Integer.valueOf(rs.getString(3)));
						} catch (Exception ex) {
							dbObj.setLoC(0);
						}
						String script = rs.getString("TEXT");
						if(script != null && !script.isEmpty()) {
							String[] scriptLines = script.split(Pattern.quote("\n"), -1);
							List<DbKeywordObject> blockers = new ArrayList<>();
							List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length)
													 .mapToObj(index -> {
														  EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
														  String scriptLine = scriptLines[index];
														  dbScriptText.setScriptText(scriptLine);
														  dbScriptText.setLineNo(index+1);
														  List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
														  if(list.size() > 0) {
															  dbScriptText.setContainsBlocker(true);
															  blockers.addAll(list);
														  }
														  return dbScriptText;
													  })
													  .collect(Collectors.toList());
							dbObj.setDbScriptTexts(scriptTexts);
							dbObj.setBlockers(blockerImpl.compareAndGetBlockers(script));
						}
						logger.debug("DB object "+dbObj.getName()+" of type "+dbObj.getType()+" is added");
						dbObjs.add(dbObj);
					} while (rs.next());
				} else {
					logger.info("Empty Result set" + sql);
				}
			}
		} catch (Exception exception) {
			logger.error("fillObject - "+FunctionalUtils.getExceptionStackTrace(exception));
		}
		return dbObjs;
	}
	
	/**
	 * Returns the sequence names of the schema as produced by ConnectionUtils.getDefinitionList;
	 * tableName is not used.
	 */
	public List<String> getSequenceDetails(Connection connection, String schemaName, String tableName) {
		logger.debug("getSequenceDetails implementation starts");
		List<String> sequenceNames = ConnectionUtils.getDefinitionList(connection, GET_SEQUENCE.replace(SCHEMA_NAME, escapeLiteral(schemaName)));
		logger.debug("generated "+sequenceNames.size()+" triggers in "+schemaName);
		logger.debug("getSequenceDetails implementation ends");
		return sequenceNames;
	}
	
	/**
	 * Returns the COUNT of the last row read, which is 0 when the query fails or returns nothing.
	 */
	public long getRecordCount(Connection connection, String schemaName, String tableName) {
		long recordCount = 0;
		try (Statement stmt = connection.createStatement();) {
			// Names are bracket-escaped because the template wraps them in [ ]; a table named a]b
			// becomes [a]]b].
			try (ResultSet resultSet = stmt.executeQuery(replaceSchemaAndTableNames(GET_RECORD_COUNT, escapeIdentifier(tableName), escapeIdentifier(schemaName), "TABLE_NAME"));) {
				while (resultSet.next()) {
					recordCount = resultSet.getLong("COUNT");
				}
			}
		} catch (SQLException sqlException) {
			logger.error("getRecordCount - "+FunctionalUtils.getExceptionStackTrace(sqlException));
		}
		return recordCount;
	}
	
	/**
	 * Reads INFORMATION_SCHEMA.ROUTINES and keeps only rows whose ROUTINE_TYPE equals typeName
	 * exactly, case included. Rows with a null ROUTINE_DEFINITION are skipped entirely rather than
	 * added without a script.
	 */
	public Set<DatabaseObject> getRoutinesOld(Connection connection, String schemaName, String typeName, String path, DbBlockerImpl blockerImpl) {
		logger.debug("getRoutines implementation starts");
		Set<DatabaseObject> dbObjects = new HashSet<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet routineRS = stmt.executeQuery(GET_ROUTINES.replace(SCHEMA_NAME, escapeLiteral(schemaName)));) {
				if(routineRS.next()) {
					do {
						DatabaseObject dbObject = new DatabaseObject();
						dbObject.setName(FunctionalUtils.getNamesCorrected(routineRS.getString("ROUTINE_NAME")));
						dbObject.setType(typeName);
						String script = routineRS.getString("ROUTINE_DEFINITION");
						if(script != null) {
							// Counts lines with the -1 limit, so trailing empty lines count:
							// "a\nb\n" gives 3.
							dbObject.setLoC(script != null ? script.split(Pattern.quote("\n"), -1).length : 0);
							String[] scriptLines = script.split(Pattern.quote("\n"), -1);
							List<DbKeywordObject> blockers = new ArrayList<>();
							List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length)
									  .mapToObj(index -> {
										  EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
										  String scriptLine = scriptLines[index];
										  dbScriptText.setScriptText(scriptLine);
										  dbScriptText.setLineNo(index+1);
										  List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
										  if(list.size() > 0) {
											  dbScriptText.setContainsBlocker(true);
											  blockers.addAll(list);
										  }
										  return dbScriptText;
									  })
									  .collect(Collectors.toList());
							dbObject.setDbScriptTexts(scriptTexts);
							if(typeName.equals(routineRS.getString("ROUTINE_TYPE"))) {
								dbObject.setType(typeName);
								dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));
								logger.debug(typeName + " " + dbObject.getName() + " is generated and added");
								dbObjects.add(dbObject);
							}
						}
					} while (routineRS.next());
				} else {
					logger.debug("Empty resultset while retrieving "+typeName);
				}
				logger.debug("generated "+dbObjects.size()+" "+typeName+" in "+schemaName);
			}
		} catch (Exception exception) {
			logger.error("getRoutines - "+FunctionalUtils.getExceptionStackTrace(exception));
		}
		logger.debug("getRoutines implementation ends");
		return dbObjects;
	}
	
	/**
	 * Chooses the procedure or function template by typeName, ignoring case; any other type name
	 * leaves the query empty, and the exception that may raise is caught and logged, returning an
	 * empty set. The name is taken as-is from column 2 and the definition from column 1 via
	 * OBJECT_DEFINITION.
	 */
	public Set<DatabaseObject> getRoutines(Connection connection, String schemaName, String typeName, String path, DbBlockerImpl blockerImpl) {
		logger.debug("getRoutines implementation starts");
		Set<DatabaseObject> dbObjects = new HashSet<>();
		String query = "";
		if("PROCEDURE".equalsIgnoreCase(typeName)) {
			query = GET_ROUTINES_PROCEDURE.replace("SCHEMANAME",escapeLiteral(schemaName));
		} else if("FUNCTION".equalsIgnoreCase(typeName)) {
			query = GET_ROUTINES_FUNCTION.replace("SCHEMANAME",escapeLiteral(schemaName));
		}
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet routineRS = stmt.executeQuery(query);) {
				if(routineRS.next()) {
					do {
						DatabaseObject dbObject = new DatabaseObject();
						String script = routineRS.getString(1);
						dbObject.setName(routineRS.getString(2));
						dbObject.setType(typeName);
						// A null definition still produces an object, carrying only its name and
						// type.
						if(script != null) {
							dbObject.setLoC(script != null ? script.split(Pattern.quote("\n"), -1).length : 0);
							String[] scriptLines = script.split(Pattern.quote("\n"), -1);
							List<DbKeywordObject> blockers = new ArrayList<>();
							List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length)
									  .mapToObj(index -> {
										  EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
										  String scriptLine = scriptLines[index];
										  dbScriptText.setScriptText(scriptLine);
										  dbScriptText.setLineNo(index+1);
										  List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
										  if(list.size() > 0) {
											  dbScriptText.setContainsBlocker(true);
											  blockers.addAll(list);
										  }
										  return dbScriptText;
									  })
									  .collect(Collectors.toList());
							dbObject.setDbScriptTexts(scriptTexts);
							dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));
							logger.debug(typeName + " " + dbObject.getName() + " is generated and added");
						}
						dbObjects.add(dbObject);
					} while (routineRS.next());
				} else {
					logger.debug("Empty resultset while retrieving "+typeName);
				}
				logger.debug("generated "+dbObjects.size()+" "+typeName+" in "+schemaName);
			}
		} catch (Exception exception) {
			logger.error("getRoutines - "+FunctionalUtils.getExceptionStackTrace(exception));
		}
		logger.debug("getRoutines implementation ends");
		return dbObjects;
	}

	/**
	 * Doubles single quotes for values placed inside SQL string literals; null passes through
	 * unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Doubles closing square brackets for names placed inside [ ] identifiers; null passes through
	 * unchanged.
	 */
	private static String escapeIdentifier(String value) {
		return value == null ? null : value.replace("]", "]]");
	}
}
