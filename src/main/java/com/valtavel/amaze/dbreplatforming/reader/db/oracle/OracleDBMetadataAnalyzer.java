/*
 * Reads an Oracle schema's catalog to list tables, columns, views, materialized views, indexes,
 * sequences, triggers, packages, stored source, DB links and constraints. It turns each object's
 * SQL text into a DatabaseObject whose numbered lines are checked against a DbBlockerImpl. Queries
 * are string templates whose uppercase placeholders are swapped for quote-doubled values. Many
 * lookups read both an ALL_* view and its DBA_* counterpart and keep the longer result, or fall
 * back when one query fails or is empty. generateTables sets the shared dbaTablesFlag, which
 * steers later count and column lookups. Failures are mostly logged, so callers get empty
 * collections or zero counts.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.oracle;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.ConnectionUtils;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.domain.IndexObject;
import com.valtavel.amaze.dbreplatforming.domain.ViewObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMetadataAnalyzer;
import com.valtavel.amaze.engine.core.util.DatabaseDetails;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.io.IOException;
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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Oracle subclass of DBMetadataAnalyzer that overrides generateTables and generateColumnDetails.
 * It holds one mutable flag, so an instance carries state from one call to the next.
 */
public class OracleDBMetadataAnalyzer extends DBMetadataAnalyzer {
	
	/**
	 * Every query here is a template: uppercase tokens such as SCHEMA_NAME, SOURCE_TYPE and
	 * TABLE_NAME are swapped with String.replace, which is case-sensitive and replaces every
	 * occurrence, so lowercase column names like table_name stay untouched. This one fetches
	 * source text only to prove that ALL_SOURCE.TEXT is readable.
	 */
	private static final String SOURCE_DEF_CHECK_QUERY = "SELECT TEXT FROM ALL_SOURCE WHERE OWNER = 'SCHEMA_NAME' AND TYPE = 'SOURCE_TYPE'";

	/**
	 * Any returned row means the username exists; checkSystemTableAccess only calls next() on the
	 * result.
	 */
	private static final String CHECK_FOR_SCHEMA = "select * from sys.all_users where username = 'SCHEMA_NAME'";
	
	/**
	 * Package names from ALL_OBJECTS, used by getPackageDetails, getPackages and the first access
	 * probe.
	 */
	private static final String PACKAGE_NAME_QUERY = "SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE OBJECT_TYPE = 'PACKAGE' and owner ='SCHEMA_NAME'";
	private static final String DBA_PACKAGE_NAME_QUERY = "select object_name from dba_objects where object_type = 'PACKAGE' and owner = 'SCHEMA_NAME'";

	/**
	 * getDBLinks runs both link queries and merges their names.
	 */
	private static final String DBLINK_NAME_QUERY = "SELECT DB_LINK FROM ALL_DB_LINKS WHERE OWNER ='SCHEMA_NAME'";
	private static final String DBA_DBLINK_NAME_QUERY = "SELECT DB_LINK FROM DBA_DB_LINKS WHERE OWNER = 'SCHEMA_NAME'";

	/**
	 * TABLE_NAME is both a placeholder token and, in generateTables, the result column label read
	 * from ALL_TABLES and DBA_TABLES.
	 */
	private static final String TABLE_NAME = "TABLE_NAME";
	private static final String SCHEMA_NAME = "SCHEMA_NAME";
	private static final String SOURCE_TYPE = "SOURCE_TYPE";

	/**
	 * getSequenceDetails tries the DBA template before the ALL one, and the access probe does the
	 * same.
	 */
	private static final String GET_DBA_SEQUENCE = "SELECT SEQUENCE_NAME FROM DBA_SEQUENCES WHERE SEQUENCE_OWNER = 'SCHEMA_NAME'";
	private static final String GET_ALL_SEQUENCE = "SELECT SEQUENCE_NAME FROM ALL_SEQUENCES WHERE SEQUENCE_OWNER = 'SCHEMA_NAME'";

	/**
	 * These templates use TAB_NAME as the table token because they also name the column TABLE_NAME
	 * in upper case, and replacing TABLE_NAME would rewrite that column as well.
	 */
	private static final String GET_DBA_TRIGGER_COUNT = "SELECT count(*) AS COUNT FROM DBA_TRIGGERS WHERE OWNER = 'SCHEMA_NAME' AND TABLE_NAME = 'TAB_NAME'";
	private static final String GET_ALL_TRIGGER_COUNT = "SELECT count(*) AS COUNT FROM ALL_TRIGGERS WHERE OWNER = 'SCHEMA_NAME' AND TABLE_NAME = 'TAB_NAME'";

	private static final String GET_DBA_TRIGGERS = "SELECT TRIGGER_NAME FROM DBA_TRIGGERS WHERE OWNER = 'SCHEMA_NAME' AND TABLE_NAME = 'TAB_NAME'";
	private static final String GET_ALL_TRIGGERS = "SELECT TRIGGER_NAME FROM ALL_TRIGGERS WHERE OWNER = 'SCHEMA_NAME' AND TABLE_NAME = 'TAB_NAME'";

	/**
	 * Column order matters here: getTriggers reads DESCRIPTION, TRIGGER_BODY and TRIGGER_NAME by
	 * positions 1, 2 and 3.
	 */
	private static final String GET_DBA_TRIG_BODY = "SELECT DESCRIPTION, TRIGGER_BODY, TRIGGER_NAME FROM DBA_TRIGGERS WHERE OWNER = 'SCHEMA_NAME'";
	private static final String GET_ALL_TRIG_BODY = "SELECT DESCRIPTION, TRIGGER_BODY, TRIGGER_NAME FROM ALL_TRIGGERS WHERE OWNER = 'SCHEMA_NAME'";
	
	/**
	 * MAX(LINE) per NAME gives each unit's line count, so a procedure whose last source line is 40
	 * gets LOC 40. getConstraintDetails reads LOC, and getALLSourceObjectDetails and the access
	 * probe use the NAME and LOC columns.
	 */
	private static final String GET_ALL_SOURCE_DETAILS = "SELECT NAME, MAX(LINE) AS LOC FROM ALL_SOURCE WHERE OWNER = 'SCHEMA_NAME' AND TYPE = 'SOURCE_TYPE' GROUP BY NAME";
	/**
	 * Selects whole DBA_OBJECTS rows; callers read only OBJECT_NAME.
	 */
	private static final String GET_DBA_OBJECT_DETAILS = "SELECT * FROM DBA_OBJECTS where OBJECT_TYPE = 'SOURCE_TYPE' and owner = 'SCHEMA_NAME'";
	
	/**
	 * ORDER BY LINE keeps the rows in source order, so concatenating them rebuilds the unit's
	 * text.
	 */
	private static final String GET_ALL_SOURCE_DEF = "SELECT TEXT FROM ALL_SOURCE WHERE OWNER = 'SCHEMA_NAME' AND TYPE = 'SOURCE_TYPE' AND NAME = 'SOURCE_NAME' ORDER BY LINE ASC";
	/**
	 * Fallback definition source: a select from dual that returns the object's DDL as one value,
	 * once SOURCE_TYPE, SOURCE_NAME and SCHEMA_NAME are filled in.
	 */
	private static final String GET_DDL = "SELECT dbms_metadata.get_ddl('SOURCE_TYPE','SOURCE_NAME', 'SCHEMA_NAME') FROM dual";

	/**
	 * The template quotes the table slot itself; getRecordCount supplies a schema already quoted
	 * by toSqlIdentifier.
	 */
	private static final String GET_RECORD_COUNT = "SELECT COUNT(*) AS COUNT FROM SCHEMA_NAME.\"TABLE_NAME\"";
	
	/**
	 * Counts constraints for one table; dbaTablesFlag decides which of the two templates
	 * getConstraintCount uses.
	 */
	private static final String GET_DBA_CONSTRAINT_COUNT = "SELECT COUNT(*) FROM dba_constraints WHERE OWNER = 'SCHEMA_NAME' AND table_name='TABLE_NAME'";
	private static final String GET_ALL_CONSTRAINT_COUNT = "SELECT COUNT(*) FROM all_constraints WHERE OWNER = 'SCHEMA_NAME' AND table_name='TABLE_NAME'";

	/**
	 * Whole-schema constraint list, used by the access probe and by getConstraintDetails, both of
	 * which read CONSTRAINT_NAME.
	 */
	private static final String GET_ALL_CONSTRAINT = "SELECT * FROM all_constraints WHERE OWNER = 'SCHEMA_NAME'";

	/**
	 * Adds data-file and temp-file bytes, each divided by 1024 twice: 1073741824 data bytes plus
	 * 536870912 temp bytes give 1024 + 512 = 1536 MB.
	 */
	private static final String GET_DATABASE_SIZE = "select (select sum(bytes)/1024/1024 from dba_data_files) + (select sum(bytes)/1024/1024 from dba_temp_files) \"Size in MB\" from dual";
	
	/**
	 * The aliases NAME and query let one reader handle both view templates; readers take the name
	 * by label and the text by position 2.
	 */
	private static final String GET_VIEWS = "select view_name AS NAME, text as query from sys.all_views WHERE owner = 'SCHEMA_NAME'";
	private static final String GET_DBA_VIEWS = "select view_name AS NAME, text as query from dba_views where owner = 'SCHEMA_NAME'";
	
	/**
	 * MVIEW_NAME comes first and QUERY second, because extractMViewDetails reads them as columns 1
	 * and 2.
	 */
	private static final String GET_MVIEWS = "SELECT MVIEW_NAME, QUERY FROM  ALL_MVIEWS WHERE owner = 'SCHEMA_NAME'";
	private static final String GET_DBA_MVIEWS = "SELECT MVIEW_NAME, QUERY FROM  DBA_MVIEWS WHERE owner = 'SCHEMA_NAME'";
	
	/**
	 * Returns one row per indexed column of every index the schema owns on a regular table;
	 * readers take index_name, table_name and column_name.
	 */
	private static final String GET_INDEXES = "select ind.index_name, ind_col.column_name, ind.index_type, ind.uniqueness, ind.table_owner, ind.table_name      \r\n"
			+ "from sys.all_indexes ind inner join sys.all_ind_columns ind_col \r\n" + 
			"on ind.owner = ind_col.index_owner and ind.index_name = ind_col.index_name\r\n" + 
			"where ind.owner = 'SCHEMA_NAME' and ind.table_type = 'TABLE'" ;
	private static final String GET_DBA_INDEXES = "select ind.index_name, ind_col.column_name, ind.index_type, ind.uniqueness, ind.table_owner, ind.table_name      \r\n" + 
			"from sys.dba_indexes ind inner join sys.dba_ind_columns ind_col \r\n" + 
			"on ind.owner = ind_col.index_owner and ind.index_name = ind_col.index_name\r\n" + 
			"where ind.owner = 'SCHEMA_NAME' and ind.table_type = 'TABLE'" ;
	/**
	 * buildAndAddIndexObj fills the four uppercase tokens to produce a one-column script that is
	 * analysed, not run.
	 */
	private static final String CREATE_INDEX = "CREATE INDEX INDEX_NAME ON SCHEMA_NAME.TABLE_NAME(COLUMN_NAME)";
	
	/**
	 * Prefix put in front of collated source. collateProcFuncScripts compares lengths against it,
	 * and getPackageDetails rewrites it to CREATE OR REPLACE.
	 */
	private static final String CREATE_STMT = "CREATE ";
	
	/**
	 * PROC_FUNC_NAME and OBJ_TYPE are filled separately; getPackageDetails sets OBJ_TYPE to
	 * PACKAGE BODY.
	 */
	private static final String PACKAGE_DEF_QUERY = "SELECT TEXT FROM ALL_SOURCE WHERE NAME = 'PROC_FUNC_NAME' AND OWNER = 'SCHEMA_NAME' AND TYPE = 'OBJ_TYPE' ORDER BY LINE ASC";
	
	/**
	 * Both table templates skip tables whose IOT_TYPE is IOT_OVERFLOW or whose IOT_NAME is set, so
	 * segments that belong to another index-organized table are left out.
	 */
	private static final String GET_ALL_DBA_TABLES = "select * from dba_tables where owner = 'SCHEMA_NAME' and "
			+ "((IOT_TYPE is null) or (IOT_TYPE is not null and iot_type <> 'IOT_OVERFLOW')) and IOT_NAME is null";
	
	private static final String GET_ALL_TABLES = "select * from all_tables where owner = 'SCHEMA_NAME' and ((IOT_TYPE is null) or (IOT_TYPE is not null and iot_type <> 'IOT_OVERFLOW')) and IOT_NAME is null";
	
	/**
	 * Column templates return one row per column; generateColumnDetails counts the rows rather
	 * than reading a value.
	 */
	private static final String GET_DBA_TABLE_COLUMNS = "select * from dba_tab_columns where owner='SCHEMA_NAME' and table_name='TABLE_NAME'";
	
	private static final String GET_ALL_TABLE_COLUMNS = "select * from all_tab_columns where table_name = 'TABLE_NAME' and owner = 'SCHEMA_NAME'";
	
	private static final String GET_DBA_CONSTRAINTS = "select * from dba_constraints where owner='SCHEMA_NAME' and table_name='TABLE_NAME'";
	
	//Get Procedure count inside the package  (objectType = PACKAGE BODY)
	private static final String GET_PRO_COUNT_INSIDE_PKG_BODY = "select count(1) from user_identifiers ui where type in ('PROCEDURE') and usage_context_id = (select usage_id from user_identifiers where object_name = ui.object_name and object_type = ui.object_type and usage_context_id = 0) and object_name = 'OBJ_NAME' and object_type = 'PACKAGE BODY'";
	
	//Get Function count inside the package (objectType = PACKAGE BODY)
	private static final String GET_FUN_COUNT_INSIDE_PKG_BODY = "select count(1) from user_identifiers ui where type in ('FUNCTION') and usage_context_id = (select usage_id from user_identifiers where object_name = ui.object_name and object_type = ui.object_type and usage_context_id = 0) and object_name = 'OBJ_NAME' and object_type = 'PACKAGE BODY'";
	
	/**
	 * Set by generateTables when DBA_TABLES yields at least as many names as ALL_TABLES.
	 * getTriggerCount, getConstraintCount and generateColumnDetails read it to pick the DBA or ALL
	 * views, so they use ALL views until that has happened.
	 */
	private boolean dbaTablesFlag = false;

	/**
	 * Reports whether any earlier generateTables call on this instance chose DBA_TABLES.
	 */
	public boolean isDbaTablesFlag() {
		return dbaTablesFlag;
	}

	private Logger logger = LogManager.getLogger(OracleDBMetadataAnalyzer.class);

	/**
	 * Returns the inherited details object with its size set from GET_DATABASE_SIZE, a query that
	 * needs read access to dba_data_files and dba_temp_files; without that access the exception is
	 * logged and no size is set here.
	 */
	public DatabaseDetails getDBDetails(Connection conn) {
		DatabaseDetails dbDetails = getDatabaseDetails(conn, GET_DATABASE_SIZE);
		try (Statement stmt = conn.createStatement(); 	
				ResultSet resultSet = stmt.executeQuery(GET_DATABASE_SIZE)) {
			while (resultSet.next()) {
				// The select from dual returns one row, and its value gets " MB" appended, e.g.
				// 1536 becomes "1536 MB". A null sum makes the SQL addition null, getString
				// returns null, and the exception from concat is logged by the second handler.
				dbDetails.setDatabaseSize(resultSet.getString(1).concat(" MB"));
			}
		} catch (SQLException sqlEx) {
			logger.error("getDBDetails - " +  FunctionalUtils.getExceptionStackTrace(sqlEx));
		} catch (Exception ex) {
			logger.error("getDBDetails - " +  FunctionalUtils.getExceptionStackTrace(ex));
		}
		return dbDetails;
	}


	/**
	 * Pre-flight check: confirms the schema exists in all_users, then defers to
	 * isDBObjectReadSuccessful for the catalog views. A missing schema appends a message to the
	 * database's error details and returns false, and an SQLException from createStatement also
	 * ends in false.
	 */
	public boolean checkSystemTableAccess(Connection connection, EachDatabase db) {
		try (Statement stmt = connection.createStatement();){
			//check whether the schema exists
			try(ResultSet resultSet = stmt.executeQuery(CHECK_FOR_SCHEMA.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {

				// Only the presence of a first row matters; no column is read.
				if (resultSet.next()) {
					logger.debug("The schema " + db.getSchema() + " is present in the database");
				} else {
					logger.error("Could not find the schema " + db.getSchema() + " in database");
					// getDbErrorDetails must be non-null, since concat on null would throw.
					// Messages accumulate as sentences, each ending in a period and a space.
					db.setDbErrorDetails(db.getDbErrorDetails().concat(
							"Could not find the schema " + db.getSchema() + " in database. "));
					return false;
				}
			} catch(SQLException sqlEx) {
				logger.error("checkSystemTableAccess - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("checkSystemTableAccess - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			// Also reached when the schema query itself throws, since that failure is only logged;
			// the catalog probes then decide the result.
			return isDBObjectReadSuccessful(connection, db);
		} catch (SQLException e) {
			logger.error("checkSystemTableAccess - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("checkSystemTableAccess - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return false;
	}

	/**
	 * Returns sequence names for the schema from DBA_SEQUENCES, or from ALL_SEQUENCES when the DBA
	 * query returns nothing. tableName goes only to the inherited template helper and to the log
	 * lines, because the sequence templates carry no table token. An exception in either lookup
	 * leaves the initial empty list to be returned.
	 */
	public List<String> getSequenceDetails(Connection conn, String schemaName, String tableName) {
	    logger.debug("getSequenceDetails implementation starts " + tableName);
		List<String> seqDetails = new ArrayList<>();
		try {
			//first check the DBA_SEQUENCES, then check ALL_SEQUENCES
			seqDetails = ConnectionUtils.getDefinitionList(conn, replaceSchemaAndTableNames(GET_DBA_SEQUENCE, tableName, toSqlLiteral(schemaName), TABLE_NAME));
			if (seqDetails.isEmpty()) {
				seqDetails = ConnectionUtils.getDefinitionList(conn, replaceSchemaAndTableNames(GET_ALL_SEQUENCE, tableName, toSqlLiteral(schemaName), TABLE_NAME));
			}
			logger.debug("Retrieved " + seqDetails.size() + " sequences in " + schemaName);
		} catch (Exception e) {
			//could get either sqlException or Exception
		    logger.error("getSequenceDetails - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("getSequenceDetails implementation ends " + tableName);
		return seqDetails;
	}

	/**
	 * Collects view names and query text from both ALL_VIEWS and DBA_VIEWS for the schema, then
	 * analyses whichever list is longer through extractViewsFromDB. A failing query just leaves
	 * its list empty, so without DBA privileges the ALL_VIEWS list wins.
	 */
	public Set<DatabaseObject> generateViews(Connection conn, String schemaName, String type, String path,
			DbBlockerImpl blockerImpl) {
	    logger.debug("generateViews implementation starts");
		Set<DatabaseObject> dbObj = new HashSet<>();
		
		String allViewsSQL = GET_VIEWS.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
		String dbaViewsSQL = GET_DBA_VIEWS.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
		
		try (Statement stmt = conn.createStatement();) {
			
			List<ViewObject> allViewsObjList = new ArrayList<ViewObject>();
			// Both queries run on one Statement in turn; each try block closes its result set
			// before the next executeQuery.
			try (ResultSet allViewsRS = stmt.executeQuery(allViewsSQL);) {
				if (allViewsRS.next()) {										
					do {
						ViewObject vObj = new ViewObject();
						
						vObj.setName(allViewsRS.getString("NAME"));
						// Column 2 is the view text, read by position, while the name is read by
						// its alias.
						vObj.setScript(allViewsRS.getString(2));
						
						allViewsObjList.add(vObj);				
					} while (allViewsRS.next());
				}				
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving Views using all_views  - " +  FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving Views using all_views  - " +  FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			List<ViewObject> dbaViewsObjList = new ArrayList<ViewObject>();
			try (ResultSet dbaViewsRS = stmt.executeQuery(dbaViewsSQL);) {
				if (dbaViewsRS.next()) {										
					do {
						ViewObject vObj = new ViewObject();
						
						vObj.setName(dbaViewsRS.getString("NAME"));
						vObj.setScript(dbaViewsRS.getString(2));
						
						dbaViewsObjList.add(vObj);				
					} while (dbaViewsRS.next());
				}
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving Views using dba_views  - " +  FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving Views using dba_views  - " +  FunctionalUtils.getExceptionStackTrace(ex));
			}		
						
			// Ties go to ALL_VIEWS. For example, 4 ALL rows against 6 DBA rows picks the DBA list,
			// while 0 against 0 iterates nothing and returns an empty set.
			if (allViewsObjList.size() >= dbaViewsObjList.size()) {
				for (ViewObject vObj : allViewsObjList) {
					extractViewsFromDB(type, path, blockerImpl, dbObj, vObj);
					logger.debug("Generated from All Views Source");
				}
			} else if (allViewsObjList.size() < dbaViewsObjList.size()) {
				for (ViewObject vObj : dbaViewsObjList) {
					extractViewsFromDB(type, path, blockerImpl, dbObj, vObj);
					logger.debug("Generated from DBA Views Source");
				}
			} else {
				logger.debug("Empty Resultset - generateViews - ALL_VIEWS/DBA_VIEWS table");
			}
			
		} catch (NumberFormatException | SQLException | IOException e) {
			logger.error("Get Views - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get Views - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("generateViews implementation ends");
		return dbObj;
	}

	/**
	 * Turns one view into a DatabaseObject of the given type. A null or empty script still adds
	 * the object with only its name and type set, so every fetched view is represented.
	 */
	private void extractViewsFromDB(String type, String path, DbBlockerImpl blockerImpl,
			Set<DatabaseObject> dbObj, ViewObject vObj) throws SQLException, IOException {
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setName(FunctionalUtils.getNamesCorrected(vObj.getName()));
		dbObject.setType(type);
		String script = vObj.getScript();
		
		if (script != null) {
			if (!script.isEmpty()) {
				// LoC uses split without a limit, which drops trailing empty strings, while the
				// line array uses -1 and keeps them. For "a\nb\n", LoC is 2 but three line entries
				// are made, the last one empty.
				dbObject.setLoC(script.split("\n").length);
				String[] scriptLines = script.split(Pattern.quote("\n"), -1);
				
				List<DbKeywordObject> blockers = new ArrayList<>();
				// Each line becomes an entry numbered from 1, flagged when compareAndGetBlockers
				// finds any blocker in that line alone.
				List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length).mapToObj(index ->{
					EachDatabaseScriptText dbScriptText =  new EachDatabaseScriptText();
					String scriptLine = scriptLines[index];
					dbScriptText.setScriptText(scriptLine);
					dbScriptText.setLineNo(index + 1);
					List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
					if (list.size() > 0) {
						dbScriptText.setContainsBlocker(true);
						blockers.addAll(list);
					}
					return dbScriptText;
				}).collect(Collectors.toList());
				
				dbObject.setDbScriptTexts(scriptTexts);
				// The object's blocker list comes from one more scan of the whole script, not from
				// the per-line results.
				dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));	
				}
		}
		
		dbObj.add(dbObject);					
		logger.debug("Analysis done for " + type + " " + dbObject.getName());
	}

	/**
	 * Follows the same two-catalog pattern as generateViews, for indexes on tables. Rows from the
	 * ALL and DBA index joins become IndexObjects, and the longer list is turned into objects by
	 * buildAndAddIndexObj.
	 */
	public Set<DatabaseObject> generateIndexes(Connection conn, String schemaName, String type, String path,
			DbBlockerImpl blockerImpl) {
	    logger.debug("generateIndexes implementation starts");
		Set<DatabaseObject> dbObj = new HashSet<>();
		String getAllIndexesQuery = GET_INDEXES.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
		String getDBAIndexesQuery = GET_DBA_INDEXES.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
		
		try (Statement stmt = conn.createStatement();) {
			
			List<IndexObject> allIndexObjList = new ArrayList<IndexObject>();
			// The join yields one row per indexed column, so an index on (DEPTNO, JOB) gives two
			// IndexObjects that share one index name, and each is later scripted with a single
			// column.
			try (ResultSet allIndexRS = stmt.executeQuery(getAllIndexesQuery);) {
				if (allIndexRS.next()) {										
					do {
						IndexObject iObj = new IndexObject();
						
						iObj.setIndexName(allIndexRS.getString("index_name"));
						iObj.setTableName(allIndexRS.getString("table_name"));
						iObj.setColumnName(allIndexRS.getString("column_name"));

						allIndexObjList.add(iObj);				
					} while (allIndexRS.next());
				}													
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving Indexes using all_indexes  - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving Indexes using all_indexes  - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			List<IndexObject> dbaIndexObjList = new ArrayList<IndexObject>();
			try (ResultSet dbaIndexRS = stmt.executeQuery(getDBAIndexesQuery);) {
				if (dbaIndexRS.next()) {										
					do {
						IndexObject iObj = new IndexObject();
						
						iObj.setIndexName(dbaIndexRS.getString("index_name"));
						iObj.setTableName(dbaIndexRS.getString("table_name"));
						iObj.setColumnName(dbaIndexRS.getString("column_name"));
						
						dbaIndexObjList.add(iObj);				
					} while (dbaIndexRS.next());
				}
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving Indexes using dba_indexes  - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving Indexes using dba_indexes  - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
						
			// Ties go to the ALL list; when both lists are empty the loop runs zero times and an
			// empty set is returned.
			if (allIndexObjList.size() >= dbaIndexObjList.size()) {
				for (IndexObject iObj : allIndexObjList) {
					buildAndAddIndexObj(schemaName, type, path, blockerImpl, dbObj, iObj);
					logger.debug("Generated from All Indexes Source");
				}
			} else if (allIndexObjList.size() < dbaIndexObjList.size()) {
				for (IndexObject iObj : dbaIndexObjList) {
					buildAndAddIndexObj(schemaName, type, path, blockerImpl, dbObj, iObj);
					logger.debug("Generated from DBA Indexes Source");
				}
			} else {
				logger.debug("Empty Resultset - generateViews - All_INDEXES/DBA_INDEXES table");
			}
			
		} catch (NumberFormatException | SQLException | IOException e) {
			logger.error("Get Indexes - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get Indexes - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("generateIndexes implementation ends");
		return dbObj;
	}
	
	/**
	 * Builds a one-column CREATE INDEX script from the template and analyses it the same way as a
	 * view script. The raw schema name is used here, not the quote-doubled form, because the text
	 * is only analysed and not executed.
	 */
	private void buildAndAddIndexObj(String schemaName, String type, String path, DbBlockerImpl blockerImpl,
			Set<DatabaseObject> dbObj, IndexObject iObj) throws SQLException, IOException {
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setName(FunctionalUtils.getNamesCorrected(iObj.getIndexName()));
		dbObject.setType(type);
		// For schema HR, table EMP, index EMP_IX and column ENAME, the script is CREATE INDEX
		// EMP_IX ON HR.EMP(ENAME); the index name is the corrected name already set on the object.
		// A null table or column name makes replace throw, which ends the loop in generateIndexes
		// and returns the objects built so far.
		String script = CREATE_INDEX.replace(SCHEMA_NAME, schemaName).replace(TABLE_NAME, iObj.getTableName())
				.replace("INDEX_NAME", dbObject.getName()).replace("COLUMN_NAME", iObj.getColumnName());		
						
		if (script != null) {
			if (!script.isEmpty()) {
				// When the names contain no line breaks the script is one line, so LoC is 1 and
				// one line entry is created.
				dbObject.setLoC(script.split("\n").length);
				String[] scriptLines = script.split(Pattern.quote("\n"), -1);
				
				List<DbKeywordObject> blockers = new ArrayList<>();
				List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length).mapToObj(index ->{
					EachDatabaseScriptText dbScriptText =  new EachDatabaseScriptText();
					String scriptLine = scriptLines[index];
					dbScriptText.setScriptText(scriptLine);
					dbScriptText.setLineNo(index + 1);
					List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
					if (!list.isEmpty()) {
						dbScriptText.setContainsBlocker(true);
						blockers.addAll(list);
					}
					return dbScriptText;
				}).collect(Collectors.toList());
				
				dbObject.setDbScriptTexts(scriptTexts);
				dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));	
				}
		}
		
		dbObj.add(dbObject);					
		logger.debug("Analysis done for " + type + " " + dbObject.getName());
	}

	/**
	 * Runs probe queries in a fixed order against the catalog views the analyzer reads later:
	 * ALL_OBJECTS, sequences, triggers, ALL_SOURCE LOC and TEXT, ALL_CONSTRAINTS, views and
	 * ALL_MVIEWS. The first SQLException that has no fallback appends a message to the error
	 * details and returns false, so each call reports only one missing privilege. One Statement
	 * serves every probe.
	 */
	public boolean isDBObjectReadSuccessful(Connection connection, EachDatabase db) {
	  
		try (Statement stmt = connection.createStatement();) {
			//try to read OBJECT_NAME from ALL_OBJECTS table
			try (ResultSet packageNameSet = stmt.executeQuery(PACKAGE_NAME_QUERY.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {

				// Only the first row is fetched, and a null column merely logs; an empty result
				// also counts as readable.
				if (packageNameSet.next()) {
					if (packageNameSet.getString("OBJECT_NAME") == null) {
						logger.debug("Null value in OBJECT_NAME coulumn of sys.objects table");
					}
				}
			} catch (SQLException sqlEx) {
				// An SQLException means ALL_OBJECTS is unreadable and ends the check at once.
				logger.error("No Access to USER_OBJECTS table");
					db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to USER_OBJECTS table. "));
					return false;
			} catch (Exception ex) {
				logger.error("Exception while checking access to USER_OBJECTS table");
				// A non-SQL failure records the message but does not return, so the method can
				// still end with true.
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to USER_OBJECTS table. "));
			}
			
			
			//check whether GET SEQUENCE details works or not
			try (ResultSet dbaSeqSet = stmt.executeQuery(GET_DBA_SEQUENCE.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {
				if (dbaSeqSet.next()) {
					if (dbaSeqSet.getString("SEQUENCE_NAME") == null) {
						logger.debug("Null value in SEQUENCE_NAME coulumn of DBA_SEQUENCES table");
					}
				}
			}catch(SQLException dbaExp) {
				// Reached only when DBA_SEQUENCES throws. ALL_SEQUENCES is then tried on the same
				// statement, and false is returned only if both fail; an empty DBA result never
				// comes here.
				try(ResultSet allSeqSet = stmt.executeQuery(GET_ALL_SEQUENCE.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));){
					if (allSeqSet.next()) {
						if (allSeqSet.getString("SEQUENCE_NAME") == null) {
							logger.debug("Null value in SEQUENCE_NAME coulumn of ALL_SEQUENCES table");
						}
					}
				} catch (SQLException  e) {
					logger.error("No Access to DBA_SEQUENCES and ALL_SEQUENCES tables column");
					db.setDbErrorDetails(
							db.getDbErrorDetails().concat("No Access to DBA_SEQUENCES and ALL_SEQUENCES tables. "));
					return false;
				} catch (Exception ex) {
					logger.error("Exception while checking access to DBA_SEQUENCES and ALL_SEQUENCES tables column");
				}
			} catch (Exception ex) {
				logger.error("Exception while checking access to DBA_SEQUENCES and ALL_SEQUENCES tables column");
			}
			
			//check whether GET TRIGGER  detail works or not
			try (ResultSet dbaTrigRS = stmt.executeQuery(GET_DBA_TRIG_BODY.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {
				if (dbaTrigRS.next()) {
					if (dbaTrigRS.getString("DESCRIPTION") == null || dbaTrigRS.getString("TRIGGER_BODY") == null) {
						logger.debug("Null value in DESCRIPTION and TRIGGER_BODY coulumn of DBA_TRIGGERS table");
					}
				}
			} catch (SQLException dbaEx) {
				// Triggers use the same fallback: ALL_TRIGGERS is probed only after DBA_TRIGGERS
				// throws.
				try (ResultSet allTrigRS = stmt.executeQuery(GET_ALL_TRIG_BODY.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {
					
					if (allTrigRS.next()) {
						if (allTrigRS.getString("DESCRIPTION") == null || allTrigRS.getString("TRIGGER_BODY") == null) {
						 logger.debug("Null value in DESCRIPTION and TRIGGER_BODY coulumn of ALL_TRIGGERS table");
						}
					}
				} catch (SQLException e) {
					logger.error("No Access to DBA_TRIGGERS and ALL_TRIGGERS table");
					db.setDbErrorDetails(
							db.getDbErrorDetails().concat("No Access to DBA_TRIGGERS and ALL_TRIGGERS tables. "));
					return false;
				}  catch (Exception ex) {
					logger.error("Exception while checking access to DBA_TRIGGERS and ALL_TRIGGERS table");
				}
			}  catch (Exception ex) {
				logger.error("Exception while checking access to DBA_TRIGGERS and ALL_TRIGGERS table");
			}
			
			//try to access the LOC of ALL_SOURCE table
			try (ResultSet packageNameSet = stmt.executeQuery(GET_ALL_SOURCE_DETAILS
					.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())).replace(SOURCE_TYPE, "PROCEDURE"));) {
				// SOURCE_TYPE is fixed to PROCEDURE for this probe, so a schema without procedures
				// yields no rows and still passes.
				if (packageNameSet.next()) {
					if (packageNameSet.getString("LOC") == null) {
						logger.debug("Null value in LOC coulumn of ALL_SOURCE table");
					}
				}
			} catch (SQLException sqlEx) {
				logger.error("No Access to ALL_SOURCE table LOC column");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to ALL_SOURCE table LOC column. "));
				return false;
			} catch (Exception ex) {
				logger.error("Exception while checking access to ALL_SOURCE table LOC column");
			}

			//try to access the TEXT of ALL_SOURCE table
			try (ResultSet packageNameSet = stmt.executeQuery(SOURCE_DEF_CHECK_QUERY
					.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())).replace(SOURCE_TYPE, "PROCEDURE"));) {
				if (packageNameSet.next()) {
					if (packageNameSet.getString("TEXT") == null) {
						logger.debug("Null value in TEXT coulumn of ALL_SOURCE table");
					}
				}
			} catch (SQLException sqlEx) {
				logger.error("No Access to ALL_SOURCE table TEXT column");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to ALL_SOURCE table TEXT column."));
				return false;
			} catch (Exception ex) {
				logger.error("Exception while checking access to ALL_SOURCE table TEXT column");
			}

			//try to access the CONSTRAINT_NAME of ALL_CONSTRAINTS table
			try (ResultSet packageNameSet = stmt.executeQuery(GET_ALL_CONSTRAINT.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {
				// Reads the schema's first constraint row; the probe only needs CONSTRAINT_NAME to
				// be selectable.
				if (packageNameSet.next()) {
					if (packageNameSet.getString("CONSTRAINT_NAME") == null) {
						logger.debug("Null value in CONSTRAINT_NAME coulumn of ALL_CONSTRAINT table");
					}
				}
			} catch (SQLException sqlEx) {
				logger.error("No Access to ALL_CONSTRAINT table TEXT column");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to ALL_CONSTRAINT table TEXT column. "));
				return false;
				
			} catch (Exception ex) {
				logger.error("Exception while checking access to ALL_CONSTRAINT table TEXT column");
			}

			//try to read TEXT and VIEW_NAME from DBA_VIEWS table
			try (ResultSet dbaViewsSet = stmt.executeQuery(GET_DBA_VIEWS.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {
				// As with sequences and triggers, DBA_VIEWS is probed first and ALL_VIEWS is the
				// fallback. The aliases NAME and query are looked up by label, which JDBC matches
				// without regard to case.
				if (dbaViewsSet.next()) {
					if (dbaViewsSet.getString("NAME") == null || dbaViewsSet.getString("query") == null) {
						logger.debug("Null value in TEXT_VC or view_name coulumn of DBA_VIEWS table");
					}
				}
			} catch (SQLException dbaEx) {
				try (ResultSet allViewSet = stmt.executeQuery(GET_VIEWS.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {
					if (allViewSet.next()) {
						if (allViewSet.getString("query") == null
								|| allViewSet.getString("NAME") == null) {
							logger.debug("Null value in TEXT coulumn of ALL_VIEWS table");
						}
					}
				} catch (SQLException ex) {
					logger.error("No Access to ALL_VIEWS table TEXT column");
					db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to ALL_VIEWS and DBA_VIEWS table. "));
					return false;
				} catch (Exception ex) {
					logger.error("Exception while checking access to ALL_VIEWS table TEXT column");
				}
			} catch (Exception ex) {
				logger.error("Exception while checking access to ALL_VIEWS table TEXT column");
			}
			
			//try to access the TEXT of ALL_MVIEWS table
			try (ResultSet packageNameSet = stmt.executeQuery(GET_MVIEWS.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())));) {
				// ALL_MVIEWS has no DBA fallback here, so an SQLException on it fails the whole
				// check.
				if (packageNameSet.next()) {
					if (packageNameSet.getString("QUERY") == null || packageNameSet.getString("MVIEW_NAME") == null) {
						logger.debug("Null value in TEXT coulumn of ALL_MVIEWS table");
					}
				}
			} catch (SQLException sqlEx) {
				logger.error("No Access to ALL_MVIEWS table TEXT column");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to ALL_MVIEWS table TEXT column. "));
				return false;
			} catch (Exception ex) {
				logger.error("Exception while checking access to ALL_MVIEWS table TEXT column");
			}
			

		} catch (SQLException e) {
			// Reached when createStatement fails; the driver's message is embedded in the error
			// details.
			db.setDbErrorDetails(
					db.getDbErrorDetails().concat("No Access to SYSTEM TABLE - " + e.getMessage() + ". "));
			logger.error("No Access to SYSTEM CATALOG TABLES - " + FunctionalUtils.getExceptionStackTrace(e) + ". ");
			return false;
		} catch (Exception e) {
			logger.error("Exception while checking access to SYSTEM CATALOG TABLES - " + FunctionalUtils.getExceptionStackTrace(e) + ". ");
		}

		// true means every probe either succeeded or failed with a non-SQL exception, which is
		// only logged.
		return true;
	}

	/**
	 * Lists package names from ALL_OBJECTS, then for each one reads its PACKAGE BODY source,
	 * splits it into member blocks and builds objects. Each package goes into the returned set,
	 * each recognised procedure into procedureSet and each function into functionSet. Package
	 * specifications are not read. A failed name query leaves the list empty and an empty set is
	 * returned.
	 */
	public Set<DatabaseObject> getPackageDetails(Connection conn, String schemaName, String type, String path,
			DbBlockerImpl blockerImpl, Set<DatabaseObject> procedureSet, Set<DatabaseObject> functionSet) {
	    logger.debug("getPackageDetails implementation starts");
		Set<DatabaseObject> dbObjs = new HashSet<>();
		List<String> allPackages = new ArrayList<>();
		List<String> dbaPackages = new ArrayList<>();
		try (Statement stmt = conn.createStatement();) {
			//first get all the package names from ALL_OBJECTS table
			try (ResultSet resultSet = stmt.executeQuery(PACKAGE_NAME_QUERY.replace(SCHEMA_NAME, toSqlLiteral(schemaName)));) {
				// A false first next() means no packages; otherwise the do-while keeps the first
				// row that next() already fetched.
				if (!resultSet.next()) {
					logger.debug("Empty result - getPackageDetails - ALL_OBJECTS");
				} else {
					do {
						allPackages.add(resultSet.getString("OBJECT_NAME"));
					} while (resultSet.next());
					logger.debug("Package names are retrieved; Totally " + allPackages.size() + " packages in "
							+ schemaName);
				}
			} catch(SQLException sqlEx) {
				logger.error("SQLException in getPackageDetails - ALL_OBJECTS: " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in getPackageDetails - ALL_OBJECTS: " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			StringBuilder packageScript = new StringBuilder();
			if (allPackages.size() > 0) {
				for (String packageName : allPackages) {
				    List<String> packageFunctions = new ArrayList<>();
					List<String> packageProcedures = new ArrayList<>();
					List<String> variables = new ArrayList<String>();
					// The builder is renewed for each package so that one package's text never
					// carries into the next.
					packageScript = new StringBuilder();
		             //take the package body
	                String packageSQL = PACKAGE_DEF_QUERY.replace("PROC_FUNC_NAME", toSqlLiteral(packageName)).replace(SCHEMA_NAME, toSqlLiteral(schemaName));
					// Only PACKAGE BODY source is requested. collateProcFuncScripts returns ""
					// when the body has no ALL_SOURCE rows, and that empty script yields a package
					// object with no LoC or line entries.
					String packageBody = collateProcFuncScripts(conn, packageSQL.replace("OBJ_TYPE", "PACKAGE BODY"));
					
						// For example, a body whose first ALL_SOURCE row is "PACKAGE BODY pkg_a
						// AS" becomes "CREATE OR REPLACE PACKAGE BODY pkg_a AS..." and ends with
						// the "/" terminator line.
						if (null != packageBody) {
							// Only the prefix added by collateProcFuncScripts is rewritten.
							packageScript.append(packageBody.replaceFirst(CREATE_STMT, "CREATE OR REPLACE "));
						}

						//get functions and procedures from the package body
						getFunctionProcedureFromPackageBody(packageFunctions, packageProcedures, variables, packageScript, packageName);
						//Building the Package DBObject
						buildPkgDBObject(  type, path, blockerImpl, procedureSet, functionSet, dbObjs, packageScript, packageName, packageFunctions, packageProcedures);
				}	
				logger.debug("Generated from All Source");
				
			} else {
				logger.debug("Empty result set - getPackageDetails - DBA_OBJECTS for getting names of " + type);
			}
			
			
		} catch (SQLException | IOException e) {
			logger.error("Exception in getPackageDetails - " + FunctionalUtils.getExceptionStackTrace(e));
			
		} catch (Exception e) {
			logger.error("Exception in getPackageDetails - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("getPackageDetails implementation ends");
		return dbObjs;
	}

	/**
	 * Derives a name for every procedure and function block and registers each one as
	 * package.member in the caller's procedure or function set. It then builds the package object,
	 * which carries how many members of each kind were registered. A block counts only when it
	 * contains "(" after its first character; other blocks are skipped and not counted.
	 */
	private void buildPkgDBObject(String type, String path, DbBlockerImpl blockerImpl,
			Set<DatabaseObject> procedureSet, Set<DatabaseObject> functionSet, Set<DatabaseObject> dbObjs,
			StringBuilder packageScript, String name, List<String> packageFunctions,
			List<String> packageProcedures) throws IOException {
		
		int pkgProcedureCount = 0;
		List<String> removeProList = new ArrayList<>();
		List<String> removeFunList = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(packageProcedures)) {
			for (String s : packageProcedures) {
				if (s != null) {
					String proName = "";
					// The name is the text before the first "(", with the PROCEDURE keywords
					// stripped and the rest cut at the first space or newline. "PROCEDURE add_emp
					// (p_id NUMBER)" gives add_emp. A parameterless "PROCEDURE run IS\n  v
					// NUMBER(5);" reaches "(" only on a later line, and the cut at the first space
					// still yields run.
					if (s.indexOf("(") > 0) {
						proName = s.substring(0, s.indexOf("("));
						proName = StringUtils.replaceIgnoreCase(proName, "CREATE PROCEDURE", "");
						proName = StringUtils.replaceIgnoreCase(proName, "PROCEDURE", "");
						proName = proName.trim();
						if (proName.indexOf(" ") > 0) {
							proName = proName.substring(0, proName.indexOf(" "));
						}
						if (proName.indexOf("\n") > 0) {
							proName = proName.substring(0, proName.indexOf("\n"));
						}
						proName = proName.trim();

						StringBuilder sb = new StringBuilder(s);
						// Members are named package.member, e.g. PKG_A.add_emp, and get zero
						// package counts of their own.
						buildDBObjects("PROCEDURE", path, blockerImpl, procedureSet, (name + "." + proName), sb, 0, 0);

						pkgProcedureCount = pkgProcedureCount + 1;
					}
				}
			}
			if (CollectionUtils.isNotEmpty(removeProList)) {
				packageProcedures.removeAll(removeProList);
			}

		}

		int pkgFunctionCount = 0;
		if (CollectionUtils.isNotEmpty(packageFunctions)) {
			for (String s : packageFunctions) {
				if (s != null) {
					String funName = "";
					// Functions go through the same extraction with the FUNCTION keywords:
					// "FUNCTION get_sal(p_id NUMBER) RETURN NUMBER" gives get_sal.
					if (s.indexOf("(") > 0) {
						funName = s.substring(0, s.indexOf("("));

						funName = StringUtils.replaceIgnoreCase(funName, "CREATE FUNCTION", "");
						funName = StringUtils.replaceIgnoreCase(funName, "FUNCTION", "");
						funName = funName.trim();
						
						if (funName.indexOf(" ") > 0) {
							funName = funName.substring(0, funName.indexOf(" "));
						}
						if (funName.indexOf("\n") > 0) {
							funName = funName.substring(0, funName.indexOf("\n"));
						}
						funName = funName.trim();
						StringBuilder sb = new StringBuilder(s);
						buildDBObjects("FUNCTION", path, blockerImpl, functionSet, (name + "." + funName), sb, 0, 0);

						pkgFunctionCount = pkgFunctionCount + 1;
					}
				}
			}

			if (CollectionUtils.isNotEmpty(removeFunList)) {
				packageFunctions.removeAll(removeFunList);
			}

		}

		// The package object is built from the whole rewritten body, so its LoC and blockers cover
		// every member as well.
		buildDBObjects(type, path, blockerImpl, dbObjs, name, packageScript, pkgProcedureCount, pkgFunctionCount);	
	}

	// Splits the package body into FUNCTION and PROCEDURE blocks; the first block goes to variables
	private void getFunctionProcedureFromPackageBody(List<String> packageFunctions, List<String> packageProcedures,
			List<String> variables, StringBuilder packageScript, String packageName) {
		// Lines are gathered in pkgBuilder and flushed whenever a line opens a new FUNCTION or
		// PROCEDURE block or the last line is reached. The first flush always lands in variables.
		// Later flushes go to the function or procedure list by their opening keyword, and a
		// flushed block that starts with anything else is dropped.
		StringBuilder pkgBuilder = new StringBuilder();
		// Text before the first PACKAGE BODY, such as the CREATE OR REPLACE prefix, is cut off;
		// when that phrase is absent the whole script is split.
		int indexOfPkgBody = 0;
		if (StringUtils.containsIgnoreCase(packageScript.toString(), "PACKAGE BODY"))
			indexOfPkgBody = StringUtils.indexOfIgnoreCase(packageScript.toString(), "PACKAGE BODY");
		
		String strPkgScript = packageScript.toString().substring(indexOfPkgBody);
		String[] scrptSplits = strPkgScript.split("\n");
		for (int i = 0; i < scrptSplits.length; i++) {
			String line = scrptSplits[i];

			// The flush happens before the current line is appended, so the very last line never
			// enters any block. For a script from collateProcFuncScripts, split drops trailing
			// empty strings, so the last element is the "/" terminator, which is discarded while
			// the final member block is flushed.
			if (i == (scrptSplits.length - 1) || (StringUtils.startsWithIgnoreCase(line.trim(), "FUNCTION")
					|| StringUtils.startsWithIgnoreCase(line.trim(), "PROCEDURE"))	) {

				// Any line whose trimmed text starts with FUNCTION or PROCEDURE, in any case,
				// opens a new block. A subprogram declared inside another member is therefore
				// split off as a separate block and ends its parent's block early.
				if (!variables.isEmpty()) {
					if (StringUtils.startsWithIgnoreCase(pkgBuilder.toString().trim(), "FUNCTION")) {
						packageFunctions.add(pkgBuilder.toString());
					} else if (StringUtils.startsWithIgnoreCase(pkgBuilder.toString().trim(), "PROCEDURE")) {
						packageProcedures.add(pkgBuilder.toString());					
					}	
					
				}else {
					variables.add(pkgBuilder.toString());
				}
				pkgBuilder = new StringBuilder();
			}

			// Only the package's closing "END pkg_a;" is dropped, in any letter case.
			if (line.trim().matches("(?i)END\\s+\"?" + Pattern.quote(packageName) + "\"?\\s*;.*")) {
				// the package's closing END line is skipped
			} else {
				// Each kept line gets back the "\n" that split removed. The END test needs
				// whitespace followed by the package name, so "END pkg_a;" and "end \"PKG_A\" ;"
				// are dropped, but a bare "END;" or a member's "END add_emp;" is kept.
				pkgBuilder.append(line).append("\n");
			}
				
		}
	}

	/**
	 * Merges DB link names from ALL_DB_LINKS and DBA_DB_LINKS, then fetches each definition with
	 * dbms_metadata.get_ddl and builds one object per link. Either name query may fail on its own
	 * and the other still contributes names.
	 */
	public Set<DatabaseObject> getDBLinks(Connection conn, String schemaName, String type, String path,
			DbBlockerImpl blockerImpl) {
	    logger.debug("getDBLinks implementation starts");
		Set<DatabaseObject> dbObjs = new HashSet<>();
		Set<String> dbLinks = new HashSet<>();
		try (Statement stmt = conn.createStatement();) {

			//get DBLinks names from ALL_DB_LINKS table
			try (ResultSet resultSet = stmt.executeQuery(DBLINK_NAME_QUERY.replace(SCHEMA_NAME, toSqlLiteral(schemaName)));) {
				// Collecting into a HashSet drops duplicates, so a link returned by both views is
				// fetched only once.
				while(resultSet.next()) {
					dbLinks.add(resultSet.getString(1));
				}					
			} catch(SQLException sqlEx) {
				logger.error("SQLException in getDBLinks - ALL_OBJECTS: " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in getDBLinks - ALL_OBJECTS: " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			//get DBLinks names from DBA_DB_LINKS table
			try (ResultSet resultSet = stmt.executeQuery(DBA_DBLINK_NAME_QUERY.replace(SCHEMA_NAME, toSqlLiteral(schemaName)));) {
				while(resultSet.next()) {
					dbLinks.add(resultSet.getString(1));
				}		
			} catch(SQLException sqlEx) {
				logger.error("SQLException in getDBLinks - DBA_OBJECTS: " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in getDBLinks - DBA_OBJECTS: " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			//use get_ddl function to get the definition
			if (dbLinks.size() < 0) {
				logger.debug("DB Links names are retrieved; Totally " + dbLinks.size() + " DB Links in ALL_OBJECTS" + schemaName);
				logger.debug("Empty result set - getDBLinks - DBA_OBJECTS for getting names of " + type);
			} else {
				// type is placed in get_ddl unescaped as the object-type argument, while the
				// schema and link name are quote-doubled. A get_ddl failure is logged for that
				// link only, and the loop moves on to the next name.
				for(String name : dbLinks) {
					StringBuilder dbLinkBuilder = new StringBuilder();
					try (ResultSet dbaPackageRS = stmt.executeQuery(
							GET_DDL.replace(SOURCE_TYPE, type).replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace("SOURCE_NAME", toSqlLiteral(name)));) {

						// All returned rows are concatenated; the select from dual returns one row
						// holding the whole statement.
						while (dbaPackageRS.next()) {
							logger.debug("------------------" + dbaPackageRS.getString(1));
							dbLinkBuilder.append(dbaPackageRS.getString(1));
						}

						//build the DBObject here
						buildDBObjects(type, path, blockerImpl, dbObjs, name, dbLinkBuilder, 0, 0);
					} catch (SQLException sqlEx) {
						logger.error("Exception in retrieving DB Links using get_ddl - " +  FunctionalUtils.getExceptionStackTrace(sqlEx));
					} catch (Exception ex) {
						logger.error("Exception in retrieving DB Links using get_ddl - " + FunctionalUtils.getExceptionStackTrace(ex));
					}
					logger.debug("Generated from DBA Source - DB Link: " + name);
				}
			}
		} catch (SQLException e) {
			logger.error("Exception in getDBLinks - " + FunctionalUtils.getExceptionStackTrace(e));
			
		} catch (Exception e) {
			logger.error("Exception in getDBLinks - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("getDBLinks implementation ends");
		return dbObjs;
	}

	/**
	 * Lists stored units of the given type by name from ALL_SOURCE and from DBA_OBJECTS, passing
	 * type as both TYPE and OBJECT_TYPE. It picks the longer name list and rebuilds each unit's
	 * text through extractDefinition. All reads share one Statement, and each definition lookup
	 * reuses it after the name result sets are closed.
	 */
	public Set<DatabaseObject> getALLSourceObjectDetails(Connection conn, String schemaName, String type, String path,
			DbBlockerImpl blockerImpl) {
	    logger.debug("getALLSourceObjectDetails implementation starts for " + type);
		Set<DatabaseObject> dbObj = new HashSet<>();
		
		String allSourceDetailsSQL = GET_ALL_SOURCE_DETAILS.replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace(SOURCE_TYPE, type);
		String dbaObjectDetailsQuery = GET_DBA_OBJECT_DETAILS.replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace(SOURCE_TYPE, type);		
		
		try (Statement stmt = conn.createStatement();) {
			
			List<String> allSrcObjNames = new ArrayList<>();
			try (ResultSet allSrcDetailRS = stmt.executeQuery(allSourceDetailsSQL);) {
				// The cursor is already on the first row when extractRoutineNames runs, because
				// its do-while reads a row before advancing.
				if (allSrcDetailRS.next()) {										
					extractRoutineNames(schemaName, type, allSrcObjNames, allSrcDetailRS, false);
				}								
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving " + type + " using ALL_SOURCE   - " +  FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving " + type + " using ALL_SOURCE   - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			List<String> dbaSrcObjNames = new ArrayList<>();
			try (ResultSet dbaObjDetailRS = stmt.executeQuery(dbaObjectDetailsQuery);) {
				if (dbaObjDetailRS.next()) {										
					extractRoutineNames(schemaName, type, dbaSrcObjNames, dbaObjDetailRS, true);
				}
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving " + type + " using DBA_OBJECTS   - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving " + type + " using DBA_OBJECTS   - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			// Ties go to ALL_SOURCE, which groups by NAME and so gives one entry per unit. With 7
			// ALL names against 9 DBA names, the nine DBA names are used.
			if (allSrcObjNames.size() >= dbaSrcObjNames.size()) {						
				for (String name : allSrcObjNames) {		
					extractDefinition(schemaName, type, path, blockerImpl, dbObj, stmt, name);
					logger.debug("Generated from All Source");
				}
			} else if (allSrcObjNames.size() < dbaSrcObjNames.size()) {						
				for (String name : dbaSrcObjNames) {
					extractDefinition(schemaName, type, path, blockerImpl, dbObj, stmt, name);
					logger.debug("Generated from DBA Source");
				}
			} else {
				logger.debug("Empty result set - getAllSourceObjectDetails - DBA_OBJECTS for getting names of " + type);
			}			
			
		} catch (NumberFormatException | SQLException | IOException e) {
			logger.error("Get " + type + " - " +  FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get " + type + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("getALLSourceObjectDetails implementation ends for " + type);
		return dbObj;
	}

	/**
	 * Rebuilds one unit's text as "CREATE " followed by its ALL_SOURCE lines in LINE order. It
	 * falls back to dbms_metadata.get_ddl only when ALL_SOURCE returns no rows.
	 */
	private void extractDefinition(String schemaName, String type, String path, DbBlockerImpl blockerImpl,
			Set<DatabaseObject> dbObj, Statement stmt, String objName) throws SQLException, IOException {
		logger.debug("Retrieving definition text for the " + type + " " + objName);
		String sourceDefSQL = GET_ALL_SOURCE_DEF.replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace(SOURCE_TYPE, type).replace("SOURCE_NAME", toSqlLiteral(objName));
		String getDDLQuery = GET_DDL.replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace(SOURCE_TYPE, type).replace("SOURCE_NAME", toSqlLiteral(objName));
		// A first source row of "PROCEDURE p1 AS" makes the text start with "CREATE PROCEDURE p1
		// AS".
		StringBuilder objDef = new StringBuilder("CREATE ");
		try(ResultSet sourceDefRS = stmt.executeQuery(sourceDefSQL)) {
			if (sourceDefRS.next()) {
				do {
					objDef.append(sourceDefRS.getString(1));
				} while (sourceDefRS != null && sourceDefRS.next()); 	
				logger.debug("Deifintion for the " + type + " " + objName + " is retrieved");	
				
			} else {
				logger.debug("Empty result set - getAllSourceObjectDetails - ALL_SOURCE for getting definitions of " + type);
				// The fallback runs only for an empty ALL_SOURCE result; an SQLException on
				// ALL_SOURCE skips it.
				try (ResultSet ddlRS = stmt.executeQuery(getDDLQuery);) {
					if (ddlRS.next()) {
						do {
							objDef.append(ddlRS.getString(1));
						} while (ddlRS != null && ddlRS.next()); 
						logger.debug("Definition for the " + type + " " + objName + " is retrieved");						
					} else {
						logger.debug("Empty result set - getAllSourceObjectDetails - getDDL for getting definitions of " + type);
					}
				} catch (SQLException sqlEx) {
					logger.error("Exception in retrieving definition using GET_DDL   - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
				} catch (Exception ex) {
					logger.error("Exception in retrieving definition using GET_DDL   - " + FunctionalUtils.getExceptionStackTrace(ex));
				}		
			}
		} catch (SQLException e) {
			logger.error("Exception in retrieving definition using ALL_SOURCE   - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in retrieving definition using ALL_SOURCE   - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		// The object is built even when both lookups fail or return nothing; the script is then
		// just "CREATE ", which gives LoC 1 and one line entry.
		buildDBObjects(type, path, blockerImpl, dbObj, objName, objDef, 0, 0);
	}

	/**
	 * Precondition: the cursor already sits on a valid row. isDBAObjQuery chooses the column,
	 * OBJECT_NAME for DBA_OBJECTS rows and NAME for ALL_SOURCE rows.
	 */
	private void extractRoutineNames(String schemaName, String type, List<String> objNames, ResultSet routineRS,
			boolean isDBAObjQuery) throws SQLException {
		do {
			String objName = isDBAObjQuery ? routineRS.getString("OBJECT_NAME") :
				routineRS.getString("NAME");
			objNames.add(objName);
		} while (routineRS.next());
		logger.debug(type + " names are sccessfully retrieved from DB");
		logger.debug(schemaName + " has " + objNames.size() + type + "s ");
	}

	/**
	 * Builds one TRIGGER object per row of DBA_TRIGGERS for the schema. Unlike getMViewDetails, it
	 * falls back to ALL_TRIGGERS only when the DBA query throws an SQLException, so an empty DBA
	 * result ends with an empty set. An SQLException raised partway through the DBA rows also
	 * starts the ALL pass, which adds to the same set.
	 */
	public Set<DatabaseObject> getTriggers(Connection conn, String schemaName, String path,
			DbBlockerImpl dbBlockerImpl) {
	    logger.debug("getTriggers implementation starts");
		Set<DatabaseObject> dbObj = new HashSet<>();
		String trigger = "TRIGGER";
		String dbaTriggerSQL = GET_DBA_TRIG_BODY.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
		String allTriggerSQL = GET_ALL_TRIG_BODY.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
		
		try (Statement stmt = conn.createStatement();) {
			//DBA_TRIGGERS is read first; ALL_TRIGGERS is used only when that fails
			try (ResultSet routineRS = stmt.executeQuery(dbaTriggerSQL);) {
				if (routineRS.next()) {										
					do {
						StringBuilder defScript = new StringBuilder("CREATE TRIGGER ");
						String triggerName = routineRS.getString(1);
						// Column 1 is DESCRIPTION, appended after the schema prefix, and column 2
						// is the body; the object's name comes from column 3, TRIGGER_NAME. For
						// schema HR the text is "CREATE TRIGGER HR." followed by the description
						// and the body, with the schema inserted as given.
						defScript.append(schemaName + ".").append(triggerName).append(routineRS.getString(2));						
						logger.debug("Retrieved the tigger definition for the trigger " + triggerName);
						buildDBObjects(  trigger, path, dbBlockerImpl, dbObj, routineRS.getString(3), defScript, 0, 0);		
					}while (routineRS.next());
				} else {
					logger.debug("Empty resultset - getTriggers from DBA_TRIGGERS");
				}
			} catch (SQLException sqlEx) {
				// Reached only on an SQLException from the DBA pass; other exceptions are logged
				// with no fallback.
				try (ResultSet routineRS = stmt.executeQuery(allTriggerSQL);) {
					if (routineRS.next()) {										
						do {
							StringBuilder defScript = new StringBuilder("CREATE TRIGGER ");
							String triggerName = routineRS.getString(1);
							defScript.append(schemaName + ".").append(triggerName).append(routineRS.getString(2));						
							logger.debug("Retrieved the tigger definition for the trigger " + triggerName);
							buildDBObjects(  trigger, path, dbBlockerImpl, dbObj, routineRS.getString(3), defScript, 0, 0);
						} while (routineRS.next());
					} else {
						logger.debug("Empty resultset - getTriggers from ALL_TRIGGERS");
					}									
				} catch(SQLException sqlExp) {
					logger.error("SQLException while getting trigger details - " + FunctionalUtils.getExceptionStackTrace(sqlExp));
				} catch(Exception exp) {
					logger.error("SQLException while getting trigger details - " + FunctionalUtils.getExceptionStackTrace(exp));
				}
			} catch (Exception ex) {
				logger.error("Exception while getting trigger details - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
		} catch (NumberFormatException | SQLException e) {
			logger.error("Get " + trigger  + " - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get " + trigger + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("getTriggers implementation ends");
		return dbObj;
	}

	/**
	 * Shared builder for packages, members, DB links, stored units and triggers. It fills name,
	 * type, LoC, numbered lines and blockers from objDef, then records the package member counts,
	 * which only buildPkgDBObject's package call sets to non-zero values.
	 */
	private void buildDBObjects(String type, String path, DbBlockerImpl blockerImpl,
			Set<DatabaseObject> dbObj, String objName, StringBuilder objDef,int procedureCountInSidePkg, int functionCountInSidePkg) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setName(FunctionalUtils.getNamesCorrected(objName));
		dbObject.setType(type);
		String script = objDef.toString();
		if (script != null) {
			if (!script.isEmpty()) {
				// An empty definition, such as a package without a body, leaves LoC, line entries
				// and blockers unset.
				dbObject.setLoC(script.split("\n").length);
				String[] scriptLines = script.split(Pattern.quote("\n"), -1);
				
				List<DbKeywordObject> blockers = new ArrayList<>();
				List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length).mapToObj(index ->{
					EachDatabaseScriptText dbScriptText =  new EachDatabaseScriptText();
					String scriptLine = scriptLines[index];
					dbScriptText.setScriptText(scriptLine);
					dbScriptText.setLineNo(index + 1);
					List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
					if (list.size() > 0) {
						dbScriptText.setContainsBlocker(true);
						blockers.addAll(list);
						
					}
					return dbScriptText;
				}).collect(Collectors.toList());
				
				dbObject.setDbScriptTexts(scriptTexts);
				dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));	
				}
		}
		// The counts are set even for an empty script, so a package with no body still reports 0
		// and 0.
		dbObject.setProcedureCountInsidePkg(procedureCountInSidePkg);
		dbObject.setFunctionCountInsidePkg(functionCountInSidePkg);

		dbObj.add(dbObject);				
		logger.debug("Analysis done for " + type + " " + dbObject.getName());
	}

	/**
	 * Reads materialized view names and queries from ALL_MVIEWS, and consults DBA_MVIEWS only when
	 * ALL_MVIEWS returns no rows. An SQLException on ALL_MVIEWS is logged and DBA_MVIEWS is not
	 * tried.
	 */
	public Set<DatabaseObject> getMViewDetails(Connection conn, String schemaName, String path,
			DbBlockerImpl blockerImpl) {
	    logger.debug("getMViewDetails implementation starts");
		Set<DatabaseObject> dbObjects = new HashSet<>();
		try (Statement stmt = conn.createStatement();) {
			String getAllMViewsQuery = GET_MVIEWS.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
			String getDBAMViewsQuery = GET_DBA_MVIEWS.replace(SCHEMA_NAME, toSqlLiteral(schemaName));
			try (ResultSet allMViewRS = stmt.executeQuery(getAllMViewsQuery);) {
				if (allMViewRS.next()) {										
					do {
						extractMViewDetails(path, blockerImpl, dbObjects, allMViewRS);				
					} while (allMViewRS.next());
				} else {
					// Running the DBA query on the same Statement closes the ALL_MVIEWS result set
					// under JDBC rules, which no longer matters because that set held no rows.
					logger.debug("Empty resultset - getMViewDetails - ALL_MVIEWS table");
					try (ResultSet dbaMViewRS = stmt.executeQuery(getDBAMViewsQuery);) {
						if (dbaMViewRS.next()) {										
							do {
								extractMViewDetails(path, blockerImpl, dbObjects, dbaMViewRS);								
							} while (dbaMViewRS.next());
						} else {
							logger.debug("Empty resultset - getMViewDetails - DBA_MVIEWS table");
						}
					} catch (SQLException sqlEx) {
						logger.error("Exception in retrieving views using DBA_MVIEWS   - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
					} catch (Exception ex) {
						logger.error("Exception in retrieving views using DBA_MVIEWS   - " + FunctionalUtils.getExceptionStackTrace(ex));
					}
				}
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving definition using ALL_MVIEWS   - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving definition using ALL_MVIEWS   - " + FunctionalUtils.getExceptionStackTrace(ex));
			}	
		} catch (SQLException e) {
			logger.error("Get MViews - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get MViews - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("Retrieved " + dbObjects.size() + " MViews in " + schemaName);
		logger.debug("getMViewDetails implementation ends");
		return dbObjects;
	}

	/**
	 * Reads the current row by position, with the name in column 1 and the query in column 2, and
	 * builds an object of fixed type MVIEW using the same line and blocker analysis as views. A
	 * null query leaves only the name and type set.
	 */
	private void extractMViewDetails(String path, DbBlockerImpl blockerImpl, Set<DatabaseObject> dbObjects,
			ResultSet mViewRS) throws SQLException, IOException {
		DatabaseObject dbObj = new DatabaseObject();
		dbObj.setName(FunctionalUtils.getNamesCorrected(mViewRS.getString(1)));
		dbObj.setType("MVIEW");
		String script = mViewRS.getString(2);
		if (script != null) {
			if (!script.isEmpty()) {
				dbObj.setLoC(script.split("\n").length);
				String[] scriptLines = script.split(Pattern.quote("\n"), -1);
				
				List<DbKeywordObject> blockers = new ArrayList<>();
				List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length).mapToObj(index ->{
					EachDatabaseScriptText dbScriptText =  new EachDatabaseScriptText();
					String scriptLine = scriptLines[index];
					dbScriptText.setScriptText(scriptLine);
					dbScriptText.setLineNo(index + 1);
					List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
					if (list.size() > 0) {
						dbScriptText.setContainsBlocker(true);
						blockers.addAll(list);
					}
					return dbScriptText;
				}).collect(Collectors.toList());
				
				dbObj.setDbScriptTexts(scriptTexts);
				dbObj.setBlockers(blockerImpl.compareAndGetBlockers(script));	
				}
		}
		dbObjects.add(dbObj);
		logger.debug("Analysis done for MView " + dbObj.getName());
	}

	/**
	 * Adds objects to the caller's set in two passes under the same type. The first adds every
	 * constraint name of the schema from ALL_CONSTRAINTS, and the second adds every ALL_SOURCE
	 * unit whose TYPE equals type, with its LOC. A failure in either pass is logged rather than
	 * thrown, and the other pass still runs.
	 */
	public void getConstraintDetails(EachDatabase db, Connection conn, String type, HashSet<DatabaseObject> set) throws SQLException {
		try (Statement stmt = conn.createStatement();) {
			// The template has no table token, so the table name and token handed to the inherited
			// helper are empty strings.
			try(ResultSet constraintRS = stmt.executeQuery(
					replaceSchemaAndTableNames(GET_ALL_CONSTRAINT,"", toSqlLiteral(db.getSchema()), ""));){

				while (constraintRS.next()) {
					DatabaseObject dbObject = new DatabaseObject();
					dbObject.setName(FunctionalUtils.getNamesCorrected(constraintRS.getString("CONSTRAINT_NAME")));
					dbObject.setType(type);
					set.add(dbObject);
				}										
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving constraints using ALL_CONSTRAINTS   - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving constraints using ALL_CONSTRAINTS   - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
			try (ResultSet routineRS = stmt.executeQuery(
					GET_ALL_SOURCE_DETAILS.replace(SCHEMA_NAME, toSqlLiteral(db.getSchema())).replace(SOURCE_TYPE, type));) {
				
				while (routineRS.next()) {
					DatabaseObject dbObject = new DatabaseObject();
					dbObject.setName(FunctionalUtils.getNamesCorrected(routineRS.getString("NAME")));
					dbObject.setType(type);
					try {
						// MAX(LINE) is read as text: "42" gives LoC 42, while a null or
						// non-numeric value throws and is recorded as 0.
						dbObject.setLoC(Integer.valueOf(routineRS.getString("LOC")));
					} catch(Exception ex) {
						dbObject.setLoC(0);
					}										
					set.add(dbObject);
				}										
			} catch (SQLException sqlEx) {
				logger.error("Exception in retrieving constraints using ALL_SOURCE   - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Exception in retrieving constraints using ALL_SOURCE   - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
		} catch (SQLException e) {
			logger.error("Get Constraints - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get Constraints - " + FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Runs COUNT(*) on the table itself. The schema is quoted by toSqlIdentifier, e.g. HR becomes
	 * "HR", and the template quotes the table slot; quoted identifiers are case-sensitive in
	 * Oracle, so names must be passed exactly as stored. The int from getCount is widened to long,
	 * and failures give 0.
	 */
	public long getRecordCount(Connection connection, String schemaName, String tableName) {
	    logger.debug("getRecordCount implementation starts for " + tableName);
		long recordCount = getCount(connection, toSqlIdentifier(schemaName), tableName, GET_RECORD_COUNT, TABLE_NAME);
		logger.debug("getRecordCount implementation ends for " + tableName);
		return recordCount;
	}

	/**
	 * Counts the triggers on one table from DBA_TRIGGERS once generateTables has chosen
	 * DBA_TABLES, and from ALL_TRIGGERS otherwise. Both names are quote-doubled, and the table
	 * goes into the TAB_NAME token. Returns 0 when the query is empty or fails.
	 */
	public int getTriggerCount(Connection connection, String schemaName, String tableName) {
	    logger.debug("getTriggerCount implementation starts for " + tableName);
		int recordCount = 0;
		
		String query = dbaTablesFlag ? GET_DBA_TRIGGER_COUNT: GET_ALL_TRIGGER_COUNT;
		recordCount = getCount(connection, toSqlLiteral(schemaName), toSqlLiteral(tableName), query, "TAB_NAME");
		return recordCount;
	}

	/**
	 * Counts constraints of every type for one table, choosing the DBA or ALL view by
	 * dbaTablesFlag. COUNT(*) gives one row, and 0 is returned when the count is zero or the query
	 * fails.
	 */
	public int getConstraintCount(Connection connection, String schemaName, String tableName) {
	    logger.debug("getConstraintCount implementation starts for " + tableName);
	    int constraintCount = 0;
	    String query  = dbaTablesFlag ? GET_DBA_CONSTRAINT_COUNT : GET_ALL_CONSTRAINT_COUNT;
			
		try (Statement stmt = connection.createStatement();) {
			// In this template only the quoted placeholder TABLE_NAME is in upper case; the column
			// table_name is lowercase, so replace leaves it alone.
			try (ResultSet dbaTablePKRS = stmt.executeQuery(query.replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace(TABLE_NAME, toSqlLiteral(tableName)));) {
				
				if (dbaTablePKRS.next()) {
					constraintCount = dbaTablePKRS.getInt(1);
				}
				
				if (constraintCount < 1) {
					logger.debug(tableName + " has no constraints");
				}
			} catch (SQLException sqlEx) {
				logger.error("Get Constraints count - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Get Constraints count - " + FunctionalUtils.getExceptionStackTrace(ex));
			}					
		} catch (SQLException e) {
			logger.error("Get Constraints count - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get Constraints count - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug(tableName + " has " + constraintCount + " constraints");
		logger.debug("getConstraintCount implementation ends for " + tableName);
		return constraintCount;
	}

	//Get the package names from ALL_OBJECTS table
	public List<String> getPackages(Connection connection, String schemaName) {
		// Any failure returns whatever names were gathered before it, possibly none.
		List<String> result = new ArrayList<>();
		try (Statement stmt = connection.createStatement();) {

			try (ResultSet resultSet = stmt.executeQuery(PACKAGE_NAME_QUERY.replace(SCHEMA_NAME, toSqlLiteral(schemaName)));) {
				while(resultSet.next()) {
					result.add(resultSet.getString("OBJECT_NAME"));
				}		
			} catch(SQLException sqlEx) {
				logger.error("Get Packages - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Get Packages - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
		} catch (SQLException e) {
			logger.error("Get Packages - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get Packages - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		
		return result;
	}
	
	/**
	 * Counts the rows a query returns rather than reading a value, so a query with 3 result rows
	 * gives 3. The count starts at 0 and stays 0 when the query is empty or fails.
	 */
	private Long getRowCount(Connection connection, String schemaName, String tableName, String sql, String targetTableClause) {
		Long recordCount = new Long(0L);
		String query = "";
		try (Statement stmt = connection.createStatement();) {
			query = replaceSchemaAndTableNames(sql, tableName, schemaName, targetTableClause);
			try(ResultSet resultSet = stmt.executeQuery(query);) {

				if (resultSet.next()) {
					do {
						recordCount = recordCount + 1;	
					} while (resultSet.next());
				} else {
					logger.debug("Empty result set - getRowCount for " + tableName);
				}
				
			} catch (SQLException sqlEx) {
				logger.error("Get Row count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Get Row count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
		} catch (SQLException e) {
			logger.error("Get Row count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get Row count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return recordCount;
	}
	
	/**
	 * Reads the COUNT column; if several rows come back the last one wins, so rows of 4 then 7
	 * give 7. Every template passed here aliases its count AS COUNT. Returns 0 for an empty result
	 * or any failure.
	 */
	private int getCount(Connection connection, String schemaName, String tableName, String sql, String targetTableClause) {
		int recordCount = 0;
		String query = "";
		try (Statement stmt = connection.createStatement();) {
			query = replaceSchemaAndTableNames(sql, tableName, schemaName, targetTableClause);
			try(ResultSet resultSet = stmt.executeQuery(query);) {

				if (resultSet.next()) {
					do {
						recordCount = resultSet.getInt("COUNT");	
					} while (resultSet.next());
				} else {
					logger.debug("Empty result set - getCount for " + tableName);
				}
				
			} catch (SQLException sqlEx) {
				logger.error("Get Count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Get Count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			
		} catch (SQLException e) {
			logger.error("Get Count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Get Count for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return recordCount;
	}
	
		
	/**
	 * Makes a value fit inside a single-quoted SQL literal by doubling its quotes, so O'HARA
	 * becomes O''HARA. null is passed through, and String.replace then throws when it is given
	 * null as the replacement; the callers' handlers log that.
	 */
	private static String toSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Produces a double-quoted Oracle identifier and doubles any inner double quotes, so a"b
	 * becomes "a""b"; null stays null.
	 */
	private static String toSqlIdentifier(String value) {
		return value == null ? null : "\"" + value.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Runs a source query and appends column 1 of every row after the "CREATE " prefix. If any
	 * text was added it closes the script with a line separator, "/" and another separator;
	 * otherwise it returns "", so it never returns null. A null TEXT row is appended as the word
	 * null by StringBuilder.
	 */
	private String collateProcFuncScripts( Connection conn, String sql) {
		StringBuilder functionScript = new StringBuilder(CREATE_STMT);
		String funScript = "";
		try (Statement stmt = conn.createStatement();) {
			try(ResultSet rs = stmt.executeQuery(sql);) {
				if (rs.next()) {
					do {
						functionScript.append(rs.getString(1));					
					} while (rs.next());
				} else {
					logger.debug("Empty resultset - collateProcFuncScripts: " +  sql);
				}
			} catch(SQLException sqlEx) {
				logger.error("Collate Functions - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
			} catch (Exception ex) {
				logger.error("Collate Functions - " + FunctionalUtils.getExceptionStackTrace(ex));
			}								
		} catch (SQLException e) {
			logger.error("Collate Functions - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Collate Functions - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		// Comparing with the prefix length tells whether any row added text: the rows "PACKAGE
		// BODY p AS" and "END p;" push the length past 7, while no rows leave exactly "CREATE ".
		if (functionScript.toString().length() > CREATE_STMT.length()) {
			functionScript.append(System.lineSeparator()).append("/").append(System.lineSeparator());
			funScript = functionScript.toString();
		} else {
			funScript = "";
		}		
		return funScript;
	}

	/**
	 * Lists the schema's table names from ALL_TABLES and DBA_TABLES and returns the ALL list only
	 * when it is strictly longer. Otherwise, including ties and two empty lists, it returns the
	 * DBA list and sets dbaTablesFlag, which switches later trigger, constraint and column lookups
	 * to the DBA views. Nothing in this class sets the flag back to false, so it stays set on this
	 * instance.
	 */
	@Override
	public List<String> generateTables(Connection connection, String schemaName) {
	    List<String> allTablesList = new ArrayList<>();
	    List<String> dbaTables = new ArrayList<>();
	   	logger.debug("generateTables implementation starts");
		try (Statement stmt = connection.createStatement();) {

	    		logger.debug("get all_tables call");
				try(ResultSet resultSet = stmt.executeQuery(GET_ALL_TABLES.replace(SCHEMA_NAME, toSqlLiteral(schemaName)));) {

					if (resultSet.next()) {
						logger.debug("Adding table names to metaDataTablesList list");
						do {
							String tableName = resultSet.getString(TABLE_NAME);
							logger.debug("Table " + tableName + " added to metaDataTablesList list");
							allTablesList.add(tableName);
						} while (resultSet.next());
					} else {
						logger.debug("Empty resultset - generateTables");
					}
				} catch (SQLException sqlEx) {
					logger.error("SQLException while getting ALL_TABLES - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
				} catch (Exception ex) {
					logger.error("Exception while getting ALL_TABLES - " + FunctionalUtils.getExceptionStackTrace(ex));
				}
				

			logger.debug("get dba tables call");
				try(ResultSet dbaTablesRS = stmt.executeQuery(GET_ALL_DBA_TABLES.replace(SCHEMA_NAME, toSqlLiteral(schemaName)));) {

					if (dbaTablesRS.next()) {
						logger.debug("Adding table names to dbaTables list");
						do {
							String tableName = dbaTablesRS.getString(TABLE_NAME);
							logger.debug("Table " + tableName + " added to dbaTables list");
							dbaTables.add(tableName);
						} while (dbaTablesRS.next());
					} else {
						logger.debug("Empty resultset - generateTables - DBA_TABLES");
					}
				} catch (SQLException sqlEx) {
					logger.error("SQLException while getting DBA_TABLES - " + FunctionalUtils.getExceptionStackTrace(sqlEx));
				} catch (Exception ex) {
					logger.error("Exception while getting DBA_TABLES - " + FunctionalUtils.getExceptionStackTrace(ex));
				}
				
		} catch (SQLException e) {
			logger.error("Exception while generateTables - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception while generateTables - " + FunctionalUtils.getExceptionStackTrace(e));
		}	
		logger.debug("generateTables implementation ends");
	    // 12 ALL names against 0 DBA names, as when DBA privileges are missing, returns the ALL
	    // list; 10 against 10 returns the DBA list and sets the flag.
	    if (allTablesList.size() > dbaTables.size()) {
	    	logger.debug("returning allTablesList");
	    	return allTablesList;
	    }
	    
	    dbaTablesFlag  = true;
	    logger.debug("returning dbaTables");
	    return dbaTables;
	}
	
	/**
	 * Counts the table's columns by iterating the rows of ALL_TAB_COLUMNS, or of DBA_TAB_COLUMNS
	 * once generateTables has set dbaTablesFlag. Neither view falls back to the other, and a query
	 * that fails before any row is read gives 0.
	 */
	@Override
	public int generateColumnDetails(Connection connection, String schemaName, String tableName) {
	    logger.debug("generateColumnDetails implementation starts " + tableName);  
		int columnCount = 0;
	    try (Statement stmt = connection.createStatement()) {
	            
	    		if (!dbaTablesFlag) {
	    			logger.debug("get all table columns call - " + tableName);
		    		try(ResultSet allTablesColsRS = stmt.executeQuery(GET_ALL_TABLE_COLUMNS.replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace(TABLE_NAME, toSqlLiteral(tableName)));) {

						while(allTablesColsRS.next()) {
							columnCount++;
						}
						
						if (columnCount < 1) {
							logger.debug("Empty resultset - generateColumnDetails - ALL_TAB_COLUMNS for " + tableName );
						}
						
						logger.debug("Table " + tableName + " has " + columnCount + " columns");
					} catch (SQLException sqlEx) {
						logger.error("Get Columns - ALL_TAB_COLUMNS for " + tableName + ": " +  FunctionalUtils.getExceptionStackTrace(sqlEx));
					} catch (Exception ex) {
						logger.error("Get Columns - ALL_TAB_COLUMNS for "  + tableName + ": " + FunctionalUtils.getExceptionStackTrace(ex));
					}
	    		} else {
	    			logger.debug("get dba table columns call - " + tableName);
	    			try(ResultSet dbaTablesColsRS = stmt.executeQuery(GET_DBA_TABLE_COLUMNS.replace(SCHEMA_NAME, toSqlLiteral(schemaName)).replace(TABLE_NAME, toSqlLiteral(tableName)));) {

						while(dbaTablesColsRS.next()) {
							columnCount++;
						}
						if (columnCount < 1) {
							logger.debug("Empty resultset - generateColumnDetails - ALL_TAB_COLUMNS for " + tableName);
						}
					} catch (SQLException sqlEx) {
						logger.error("Get Columns - DBA_TAB_COLUMNS for " + tableName + ": " +  FunctionalUtils.getExceptionStackTrace(sqlEx));
					} catch (Exception ex) {
						logger.error("Get Columns - DBA_TAB_COLUMNS for "  + tableName + ": " + FunctionalUtils.getExceptionStackTrace(ex));
					}
	    		}
	       
	    } catch(SQLException e) {
	    	logger.error("SQL Exception in generateColumnDetails method for " + tableName + ": "  
	    	+ FunctionalUtils.getExceptionStackTrace(e));
	    }catch(Exception e) {
	    	logger.error("Exception in generateColumnDetails method for " + tableName + ": "  
	    	+ FunctionalUtils.getExceptionStackTrace(e));
	    }
	    logger.debug("generateColumnDetails implementation ends " + tableName);  
	    return columnCount;
	}
}
