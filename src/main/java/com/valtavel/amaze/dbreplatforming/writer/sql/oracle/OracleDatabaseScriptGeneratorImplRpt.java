/*
 * Builds Oracle DDL and INSERT script text over a caller-owned JDBC connection. It reads the
 * catalog views (ALL_* or DBA_*), ALL_SOURCE and DBMS_METADATA.GET_DDL, and fills SQL templates by
 * swapping placeholder words with String.replace. Values put into quoted literals first pass
 * through toLiteral. generateObjectDDL is the shared DBMS_METADATA path behind function,
 * procedure, package, index, type and synonym output, while collateProcFuncScripts joins
 * ALL_SOURCE rows into one CREATE block. The per-object generators also record what they handle as
 * DatabaseObject entries in the given EachDatabase. Failures are logged and surface as an empty
 * string, null or an empty collection rather than as exceptions.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.oracle;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGeneratorRpt;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no state besides its logger. Each method opens its own Statement in try-with-resources, so
 * statements and result sets are closed on every path, but the Connection itself is never closed
 * here.
 */
public class OracleDatabaseScriptGeneratorImplRpt implements DatabaseScriptGeneratorRpt {
	/**
	 * 
	 * Set of string for DBMS_METADATA querying and script generation
	 * 
	 */

	private static final String DBA_DB_LINKS = "SELECT * FROM DBA_DB_LINKS WHERE DB_LINK = '" + "DB_LINK_NAME" + "'";
	/**
	 * Templates use placeholder words such as DB_LINK_NAME or SCHEMA_NAME. String.replace swaps
	 * every occurrence, so a placeholder word must not appear elsewhere in a template or inside a
	 * value substituted before it.
	 */
	private static final String ALL_DB_LINKS = "SELECT * FROM ALL_DB_LINKS WHERE DB_LINK = '" + "DB_LINK_NAME" + "'";
	/**
	 * Serves both as the prefix that collateProcFuncScripts starts from and, through its length,
	 * as the test for whether any source text was appended; generatePackagesDDL also looks for it
	 * to rewrite the body header.
	 */
	private static final String CREATE_STMT = "CREATE ";
	/**
	 * generateDBLink fills HOST, USER_NAME and DB_LINK_NAME from the matched catalog row in that
	 * order; the rest of the statement, including the IDENTIFIED BY clause, is emitted as fixed
	 * text.
	 */
	private static final String CREATE_DB_LINK_STMT = "CREATE DATABASE LINK \"" + "DB_LINK_NAME"
			+ "\"\r\nCONNECT TO \"" + "USER_NAME" + "\" IDENTIFIED BY VALUES ':1'\r\nUSING '" + "HOST" + "';";
	private static final String GET_DBA_TAB_COLS = "select table_name, column_name, data_type, data_precision, data_scale, char_length, nullable, data_default, hidden_column from dba_tab_cols where owner= '"
			+ "SCHEMA_NAME" + "' and table_name = '" + "TABLE_NAME"
			+ "' order by column_id";
	private static final String GET_ALL_TAB_COLS = "select table_name, column_name, data_type, data_precision, data_scale, char_length, nullable, data_default, hidden_column from all_tab_cols where owner= '"
			+ "SCHEMA_NAME" + "' and table_name = '" + "TABLE_NAME"
			+ "' order by column_id";
	private static final String SEQUENCE_SQL = "CREATE SEQUENCE " + "SCHEMA_NAME" + "." + "SEQUENCENAME"
			+ " START WITH " + "START_WITH" + " INCREMENT BY " + "INCREMENT_VALUE" + "\r\n  "
			+ "MIN_VALUE " + "MAX_VALUE" + " \r\n  " + "CACHE_VALUE" + ";";
	private static final String GET_DBA_SEQUENCES = "SELECT SEQUENCE_NAME, MIN_VALUE, INCREMENT_BY, MAX_VALUE, CACHE_SIZE FROM SYS.DBA_SEQUENCES WHERE SEQUENCE_OWNER = '"
			+ "SCHEMA_NAME" + "' AND SEQUENCE_NAME ='" + "SEQ_NAME" + "'";
	private static final String GET_ALL_SEQUENCES = "SELECT SEQUENCE_NAME, MIN_VALUE, INCREMENT_BY, MAX_VALUE, CACHE_SIZE FROM SYS.ALL_SEQUENCES WHERE SEQUENCE_OWNER = '"
			+ "SCHEMA_NAME" + "' AND SEQUENCE_NAME ='" + "SEQ_NAME" + "'";
	/**
	 * LIKE '%PK%' matches PK anywhere in the name, so an index such as EMP_PKEY_IX is left out
	 * along with primary-key indexes; LOB indexes are left out by type.
	 */
	private static final String GET_ALL_INDEX_NAMES = "select INDEX_NAME from all_indexes where TABLE_NAME = '"
			+ "TAB_NAME" + "' and owner = '" + "SCHEMA_NAME"
			+ "' and INDEX_TYPE not in ('LOB') and INDEX_NAME not LIKE '%PK%'";
	private static final String GET_DBA_INDEX_NAMES = "select INDEX_NAME from dba_indexes where TABLE_NAME = '"
			+ "TAB_NAME" + "' and owner = '" + "SCHEMA_NAME"
			+ "' and INDEX_TYPE not in ('LOB') and INDEX_NAME not LIKE '%PK%'";
	/**
	 * Returns every type name owned by the schema with no ordering, so generateTypesDDL processes
	 * them in whatever order the database returns them.
	 */
	private static final String GET_ALL_TYPE_NAMES = "select TYPE_NAME from all_types where owner = '" + "SCHEMA_NAME"
			+ "'";
	private static final String GET_DBA_TYPE_NAMES = "select TYPE_NAME from dba_types where owner = '" + "SCHEMA_NAME"
			+ "'";
	private static final String PRIMARY_KEY_SQL = "ALTER TABLE " + "SCHEMA_NAME" + "." + "TABLE_NAME"
			+ "    ADD CONSTRAINT " + "PRIMARY_KEY" + " PRIMARY KEY (" + "KEY_COLUMN" + ");";
	private static final String FOREIGN_KEY_SQL = "ALTER TABLE " + "SCHEMA_NAME" + "." + "TABLE_NAME"
			+ " ADD CONSTRAINT " + "FOREIGN_KEY" + " FOREIGN KEY (" + "KEY_COLUMN" + ")  REFERENCES " + "SCHEMA_NAME"
			+ "." + "PK_TABLENAME" + " (" + "PK_COLUMN" + ") ON DELETE CASCADE ON UPDATE CASCADE;";
	/**
	 * Only objects whose STATUS is VALID are listed, so invalid objects of the requested type
	 * never reach the generators.
	 */
	private static final String ALL_OBJECT_NAMES_QUERY = "SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE OBJECT_TYPE = '"
			+ "OBJ_TYPE" + "' AND OWNER = '" + "SCHEMA_NAME" + "' AND STATUS = 'VALID'";
	private static final String DBA_OBJECT_NAMES_QUERY = "SELECT OBJECT_NAME FROM DBA_OBJECTS WHERE OBJECT_TYPE = '"
			+ "OBJ_TYPE" + "' AND OWNER = '" + "SCHEMA_NAME" + "' AND STATUS = 'VALID'";
	private static final String ORACLE_VIEWS_SQL = "SELECT DBMS_METADATA.GET_DDL ('" + "VIEW" + "','"
			+ "VIEW_NAME" + "','" + "SCHEMA_NAME" + "') from dual";
	/**
	 * Selected through getDefinitionList, which reads column 1 of each row; generateTriggersDDL
	 * keeps only the first.
	 */
	private static final String ORACLE_TRIGGER_DEFINITION_SQL = "SELECT DBMS_METADATA.GET_DDL ('" + "TRIGGER"
			+ "','" + "TRIGGER_NAME" + "','" + "SCHEMA_NAME" + "') from dual";
	/**
	 * ORDER BY LINE keeps the source lines in their stored order when collateProcFuncScripts
	 * concatenates them. There is no TYPE filter, so every source type stored under that name and
	 * owner is joined.
	 */
	private static final String ORACLE_PROCEDURE_FUNCTION_SQL = "SELECT TEXT FROM ALL_SOURCE WHERE NAME = '" + "PROC_FUNC_NAME"
			+ "' AND OWNER = '" + "SCHEMA_NAME" + "' ORDER BY LINE ASC";
	/**
	 * OBJ_TYPE is filled last, after the name and schema, with either PACKAGE or PACKAGE BODY, so
	 * the specification and the body are collected separately.
	 */
	private static final String ORACLE_PACKAGE_SQL = "SELECT TEXT FROM ALL_SOURCE WHERE NAME = '" + "PROC_FUNC_NAME"
			+ "' AND OWNER = '" + "SCHEMA_NAME" + "' AND TYPE = '" + "OBJ_TYPE" + "' ORDER BY LINE ASC";
	/**
	 * Package-level rows carry a null procedure_name and are excluded, so only the member
	 * subprograms are returned.
	 */
	private static final String GET_PACKAGE_MEMBERS = "SELECT procedure_name as package_object_name FROM all_procedures WHERE OBJECT_TYPE = 'PACKAGE' and owner = '"
			+ "SCHEMA_NAME" + "' and object_name = '" + "PACKAGE_NAME"
			+ "' and procedure_name is not null";
	/**
	 * The DDL alias is what generateObjectDDL reads back by column label.
	 */
	private static final String DBMS_METADATA_GETDDL = "select dbms_metadata.get_ddl('" + "OBJ_TYPE"
			+ "', '" + "OBJ_NAME" + "', '" + "SCHEMA_NAME" + "') as DDL from dual";
	/**
	 * generateTableDML replaces the combined token SCHEMA_NAME.TABLE_NAME as one piece with
	 * enquoted identifiers rather than filling the two words separately.
	 */
	public static final String GET_TABLE_DML = "SELECT * FROM" + " " + "SCHEMA_NAME" + ".TABLE_NAME";

	private static final String TABLE_NAME = "TABLE_NAME";
	public static final String SCHEMA_NAME = "SCHEMA_NAME";
	/**
	 * Yields a prefix such as INSERT INTO HR."EMP" VALUES( once generateTableDML fills it; values
	 * and the closing ); are appended per row.
	 */
	private static final String INSERT_STMT = "INSERT INTO " + SCHEMA_NAME + ".TABLE_NAME" + " VALUES" + "(";
	/**
	 * Splitting on this alone leaves a trailing carriage return on each line of text that uses
	 * CRLF endings.
	 */
	private static final String NEXT_LINE_CHAR = "\n";
	private static final Long MAX_BIGINT_VAL = Long.MAX_VALUE;
	private static final String GET_PK = "SELECT cols.column_name, cons.constraint_name FROM all_constraints cons join all_cons_columns cols on cons.constraint_name = cols.constraint_name where cols.table_name = '"
			+ "TABLE_NAME" + "' AND cons.owner = '" + "SCHEMA_NAME"
			+ "' AND cons.constraint_type = 'P' AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";
	private static final String GET_DBA_PK = "SELECT cols.column_name, cons.constraint_name FROM dba_constraints cons join dba_cons_columns cols on cons.constraint_name = cols.constraint_name where cols.table_name = '"
			+ "TABLE_NAME" + "' AND cons.owner = '" + "SCHEMA_NAME"
			+ "' AND cons.constraint_type = 'P' AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";

	private static final String GET_DBA_FK = "SELECT a.table_name, a.column_name, a.constraint_name, c_pk.table_name PKTAB_NAME, c_ref.column_name PKCOLUMN_NAME "
			+ "FROM dba_cons_columns a " + "JOIN dba_constraints c ON a.owner = c.owner "
			+ "AND a.constraint_name = c.constraint_name " + "JOIN dba_constraints c_pk ON c.r_owner = c_pk.owner "
			+ "AND c.r_constraint_name = c_pk.constraint_name "
			+ "JOIN dba_cons_columns c_ref on c_ref.constraint_name = c_pk.constraint_name "
			+ "WHERE c.constraint_type = 'R' " + "AND a.table_name = '" + "TABLE_NAME" + "' AND c.owner = '"
			+ "SCHEMA_NAME" + "'";

	private static final String GET_FK = "SELECT a.table_name, a.column_name, a.constraint_name, c_pk.table_name as PKTAB_NAME, c_ref.column_name as PKCOLUMN_NAME "
			+ "FROM all_cons_columns a " + "JOIN all_constraints c ON a.owner = c.owner "
			+ "AND a.constraint_name = c.constraint_name " + "JOIN all_constraints c_pk ON c.r_owner = c_pk.owner "
			+ "AND c.r_constraint_name = c_pk.constraint_name "
			+ "JOIN all_cons_columns c_ref on c_ref.constraint_name = c_pk.constraint_name "
			+ "WHERE c.constraint_type = 'R' " + "AND a.table_name = '" + "TABLE_NAME" + "' AND c.owner = '"
			+ "SCHEMA_NAME" + "'";

	private static final String GET_ALL_MVIEW_DETAILS = "select build_mode, refresh_method, refresh_mode, rewrite_enabled, query from all_mviews where owner = '"
			+ "SCHEMA_NAME" + "' and mview_name = '" + "MV_NAME" + "'";
	private static final String GET_DBA_MVIEW_DETAILS = "select build_mode, refresh_method, refresh_mode, rewrite_enabled, query from dba_mviews where owner = '"
			+ "SCHEMA_NAME" + "' and mview_name = '" + "MV_NAME" + "'";

	private static final String GET_DBA_CONSTRAINTS = "SELECT cols.column_name, cons.constraint_name, cons.constraint_type, cons.SEARCH_CONDITION_VC, cons.GENERATED \r\n"
			+ "FROM dba_constraints cons join dba_cons_columns cols on cons.constraint_name = cols.constraint_name \r\n"
			+ "where cols.table_name = '" + "TAB_NAME" + "' AND cons.owner = '" + "SCHEMA_NAME" + "'  \r\n"
			+ "AND ((constraint_type = 'U') or (constraint_type = 'C' AND GENERATED= '" + "USER"
			+ " NAME')) \r\n" + "AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";

	private static final String GET_ALL_CONSTRAINTS = "SELECT cols.column_name, cons.constraint_name, cons.constraint_type, cons.SEARCH_CONDITION_VC, cons.GENERATED \r\n"
			+ "FROM all_constraints cons join all_cons_columns cols on cons.constraint_name = cols.constraint_name \r\n"
			+ "where cols.table_name = '" + "TAB_NAME" + "' AND cons.owner = '" + "SCHEMA_NAME"
			+ "'  \r\n" + "AND ((constraint_type = 'U') or (constraint_type = 'C' AND GENERATED= '" + "USER"
			+ " NAME')) \r\n" + "AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";

	private static final String GET_DECIMAL_POINT_DATA_COUNT = "select count(1) from " + "SCHEMA_NAME"
			+ ".\"" + "TABLE_NAME" + "\" where trunc(\"" + "COLUMN_NAME" + "\") <> (\"" + "COLUMN_NAME"
			+ "\")";

	private static final String ADD_CHECK_CONSTRAINT = "alter table " + "SCHEMA_NAME" + "." + "TABLE_NAME"
			+ " add constraint " + "CONSTRAINT_NAME" + " CHECK('SEARCH_CONDITION');";

	private static final String ADD_UNIQUE_CONSTRAINT = "alter table " + "SCHEMA_NAME" + "." + "TABLE_NAME"
			+ " add constraint " + "CONSTRAINT_NAME" + " UNIQUE(COLUMN);";

	private static final String MODIFY_TABLE = "ALTER TABLE " + "SCHEMA_NAME" + "." + "TABLE_NAME"
			+ " MODIFY (COLUMN NOT NULL);";

	/**
	 * Built from the SCHEMA_NAME constant, so the placeholder is the same word that
	 * generateSynonymDDL replaces.
	 */
	private static final String GET_DBA_SYNONYMS = "select synonym_name from dba_synonyms where owner = '"
			+ SCHEMA_NAME + "'";
	private static final String GET_ALL_SYNONYMS = "select synonym_name from all_synonyms where owner = '"
			+ SCHEMA_NAME + "'";

	private Logger logger = LogManager.getLogger(OracleDatabaseScriptGeneratorImplRpt.class);

	/**
	 * Escapes a value for use inside a single-quoted SQL string literal
	 * 
	 * @param value -- value to be placed between single quotes
	 * @return
	 */
	private static String toLiteral(String value) {
		// Doubles each single quote, so O'BRIEN becomes O''BRIEN and stays one literal inside
		// '...'. A null value throws NullPointerException.
		return value.replace("'", "''");
	}

	/**
	 * Returns the text up to and including the statement end that follows the last marker
	 * 
	 * @param ddl    -- DDL text holding the marker
	 * @param marker -- marker whose last occurrence ends the kept text
	 * @return
	 */
	private static String textThroughLastEnd(String ddl, String marker) {
		// When the marker is absent, lastIndexOf gives -1 and indexOf treats it as 0, so the cut
		// falls at the first semicolon in the text; callers check contains first. For "... END
		// PKG;\n... END PKG;\n/" with marker END PKG, the text is kept through the second "END
		// PKG;".
		int end = ddl.indexOf(';', ddl.lastIndexOf(marker));
		// With no semicolon after the marker, the DDL is returned unchanged.
		return end < 0 ? ddl : ddl.substring(0, end + 1);
	}

	/**
	 * Generates Function, Create or Replace Functions DDL Statements
	 * 
	 * @param connection   -- DB connection object
	 * @param functionName -- Function name for which DDL needs to be generated
	 * @param schemaName   -- Schema name for which the functions need to be
	 *                     generated
	 * @param db           -- DB object to hold source Function metadata
	 * @return
	 */
	@Override
	public String generateFunctionsDDL(Connection connection, String functionName, String schemaName,
			EachDatabase db) {
		// Starts empty rather than null so that, when the ALL_SOURCE query yields nothing and no
		// fallback runs, the blank check below skips the split.
		String funcDDL = "";
		logger.debug("generateFunctionsDDL implementation starts " + functionName);
		DatabaseObject funcObj = new DatabaseObject();
		funcObj.setName(functionName);

		try {
			// ALL_SOURCE is tried first; collateProcFuncScripts returns an empty string when it
			// finds no rows or the query fails.
			funcDDL = collateProcFuncScripts(connection,
					ORACLE_PROCEDURE_FUNCTION_SQL.replace("PROC_FUNC_NAME", toLiteral(functionName)).replace("SCHEMA_NAME",
							toLiteral(schemaName)),
					functionName);
			if (StringUtils.isBlank(funcDDL)) {
				logger.debug("No entry for function in All_Source - " + functionName);
				// Fall back to DBMS_METADATA when ALL_SOURCE has no lines
				funcDDL = generateObjectDDL(connection, functionName, "FUNCTION", schemaName);
				// generateObjectDDL gives null when GET_DDL fails or returns no row; that null is
				// what this method then returns.
				if (funcDDL == null) {
					logger.debug("Cannot retrieve function ddl from dbms_metadata.get_ddl - " + functionName);
				}
			}
		} catch (Exception e) {
			logger.error(
					"Exception in generateFunctionsDDL: " + functionName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("generateFunctionsDDL implementation ends " + functionName);

		// Each line is stored as its own script text on the function object, split only on line
		// feeds.
		if (!StringUtils.isBlank(funcDDL)) {
			for (String funcLine : funcDDL.split(NEXT_LINE_CHAR)) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(funcLine);
				funcObj.getDbScriptTexts().add(scriptText);
			}
		}
		// The function is registered even when no DDL was found, so the source set lists every
		// requested name.
		db.getSourceFunctionSet().add(funcObj);
		return funcDDL;
	}

	/**
	 * Generates Procedure, Create or Replace Procedure DDL Statements
	 * 
	 * @param connection    -- DB connection object
	 * @param procedureName --Procedure name for which DDL needs to be generated
	 * @param schemaName    -- Schema name for which the procedures need to be
	 *                      generated
	 * @param db            -- DB object to hold source Procedure metadata
	 * @return
	 */
	@Override
	public String generateProceduresDDL(Connection connection, String procedureName, String schemaName,
			EachDatabase db) {
		// Works exactly like generateFunctionsDDL, with PROCEDURE as the DBMS_METADATA object type
		// and the procedure set as the target.
		String procDDL = "";
		logger.debug("generateProceduresDDL implementation starts " + procedureName);
		DatabaseObject procedureObj = new DatabaseObject();
		procedureObj.setName(procedureName);

		try {
			procDDL = collateProcFuncScripts(connection,
					ORACLE_PROCEDURE_FUNCTION_SQL.replace("PROC_FUNC_NAME", toLiteral(procedureName)).replace("SCHEMA_NAME",
							toLiteral(schemaName)),
					procedureName);
			if (StringUtils.isBlank(procDDL)) {
				logger.debug("No entry for procedure in All_Source - " + procedureName);
				// Fall back to DBMS_METADATA when ALL_SOURCE has no lines
				procDDL = generateObjectDDL(connection, procedureName, "PROCEDURE", schemaName);
				if (procDDL == null) {
					logger.debug("Cannot retrieve procedure ddl from dbms_metadata.get_ddl - " + procedureName);
				}
			}
		} catch (Exception e) {
			logger.error(
					"Exception in generateFunctionsDDL: " + procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("generateProceduresDDL implementation ends " + procedureName);

		if (!StringUtils.isBlank(procDDL)) {
			for (String procLine : procDDL.split(NEXT_LINE_CHAR)) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(procLine);
				procedureObj.getDbScriptTexts().add(scriptText);
			}
		}
		// The procedure object is added whether or not any DDL was retrieved.
		db.getSourceProcedureSet().add(procedureObj);
		return procDDL;
	}

	/**
	 * Prepares Materialize Views creation script
	 * 
	 * @param connection    - DB connection object
	 * @param mViewName     - Materialize View name for metadata extraction and
	 *                      script generation
	 * @param schemaName    - Schema name for metadata extraction and script
	 *                      generation
	 * @param db            - DB Object to hold script and source metadata
	 * @param dbaTablesFlag - Flag to query dba or all accessible tables
	 * @return
	 */
	@Override
	public String generateMViewsDDL(Connection connection, String mViewName, String schemaName, EachDatabase db,
			boolean dbaTablesFlag) {
		logger.debug("generateMViewsDDL implementation starts for " + mViewName);
		DatabaseObject mViewObj = new DatabaseObject();
		mViewObj.setName(mViewName);
		// Registered before querying, so the materialized view is listed even when its details
		// cannot be read.
		db.getSourceMViewSet().add(mViewObj);

		// Generate query based on the dbaTablesFlag
		String generateMViewQuery = dbaTablesFlag ? GET_DBA_MVIEW_DETAILS : GET_ALL_MVIEW_DETAILS;
		// MV_NAME is replaced before SCHEMA_NAME, so a view name containing the word SCHEMA_NAME
		// would itself be rewritten.
		generateMViewQuery = generateMViewQuery.replace("MV_NAME", toLiteral(mViewName))
				.replace("SCHEMA_NAME", toLiteral(schemaName));

		// Execute Query and build Material view script
		try (Statement stmt = connection.createStatement()) {
			try (ResultSet resultSet = stmt.executeQuery(generateMViewQuery)) {
				StringBuilder mViewBuilder = new StringBuilder("CREATE MATERIALIZED VIEW ");
				// Only the first row is used. The clauses come straight from the catalog columns,
				// giving for example CREATE MATERIALIZED VIEW HR.MV1 BUILD IMMEDIATE REFRESH FORCE
				// ON DEMAND AS SELECT ...
				if (resultSet.next()) {
					mViewBuilder.append(schemaName).append(".").append(mViewName);
					mViewBuilder.append(" BUILD ").append(resultSet.getString("BUILD_MODE"));
					mViewBuilder.append(" REFRESH ").append(resultSet.getString("REFRESH_METHOD"));
					mViewBuilder.append(" ON ").append(resultSet.getString("REFRESH_MODE"));
					// Only the exact value Y adds the rewrite clause; any other value, including
					// null, omits it.
					if ("Y".equals(resultSet.getString("REWRITE_ENABLED")))
						mViewBuilder.append(" ENABLE QUERY REWRITE ");
					// The stored query text is appended as it is, with no statement terminator
					// added.
					mViewBuilder.append(" AS ").append(resultSet.getString("QUERY"));
					logger.debug("generateMViewsDDL implementation ends for " + mViewName);
					return mViewBuilder.toString();
				} else
					logger.debug("Empty resultset for materialised view - " + mViewName);
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateMViewsDDL - " + generateMViewQuery + " - "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error(
					"Exception in generateMViewsDDL: " + mViewName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		// Reached when no row matched or an exception was logged; callers get an empty string,
		// never null.
		return "";
	}

	/**
	 * Generates Trigger DDL Statements
	 * 
	 * @param connection      -- DB connection object
	 * @param triggerName     -- Trigger name for which DDL needs to be generated
	 * @param schemaName      -- Schema name for which the triggers need to be
	 *                        generated
	 * @param db              -- DB object to hold source trigger metadata
	 * @return
	 */
	@Override
	public String generateTriggersDDL(Connection connection, String triggerName, String schemaName, EachDatabase db) {
		DatabaseObject triggerObj = new DatabaseObject();
		triggerObj.setName(triggerName);
		// Registered before the definition is fetched, so the trigger is listed even when its DDL
		// comes back empty.
		db.getSourceTriggerSet().add(triggerObj);
		List<String> defList = getDefinitionList(connection,
				ORACLE_TRIGGER_DEFINITION_SQL.replace("TRIGGER_NAME", toLiteral(triggerName)).replace("SCHEMA_NAME",
						toLiteral(schemaName)),
				triggerName);
		// getDefinitionList returns an empty list on failure or no rows, which becomes an empty
		// string here.
		if (!defList.isEmpty()) {
			return defList.get(0);
		} else
			return "";
	}

	/**
	 * Dumps every row of one table as INSERT statements joined into a single string, returned as
	 * the only element of the list. Schema and table go into the SELECT through
	 * Statement.enquoteIdentifier with alwaysQuote false, which leaves simple identifiers bare and
	 * double-quotes the rest.
	 */
	@Override
	public List<String> generateTableDML(Connection connection, String table, String schema) {

		List<String> tableDMLs = new ArrayList<String>();

		try (Statement stmt = connection.createStatement();

				ResultSet tableDMLRS = stmt.executeQuery(GET_TABLE_DML.replace("SCHEMA_NAME.TABLE_NAME",
						stmt.enquoteIdentifier(schema, false) + "." + stmt.enquoteIdentifier(table, false)));) {

			// The INSERT target always double-quotes the table but leaves the schema unquoted, so
			// schema HR and table EMP give INSERT INTO HR."EMP" VALUES(.
			String insertStmt = INSERT_STMT.replace("TABLE_NAME", "\"" + table + "\"").replace("SCHEMA_NAME", schema);

			// One buffer collects all rows, each statement ending in a line feed.
			StringBuffer dmlScript = new StringBuffer();

			ResultSetMetaData tableMetaData = tableDMLRS.getMetaData();
			while (tableDMLRS.next()) {
				if (tableMetaData != null) {
					dmlScript.append(insertStmt);

					// JDBC columns are 1-based, hence the loop from 1 through the column count
					// inclusive.
					for (int i = 1; i <= tableMetaData.getColumnCount(); i++) {

						// Every non-null value is read as text and quoted with doubled inner
						// quotes, so a row (1, null, O'K) becomes VALUES('1',null,'O''K');.
						if (tableDMLRS.getString(i) != null) {
							dmlScript.append("'" + tableDMLRS.getString(i).replace("'", "''") + "',");
						} else {
							// Appending a null String to a StringBuffer writes the four characters
							// null, which becomes an SQL NULL in the generated statement.
							dmlScript.append(tableDMLRS.getString(i)).append(",");
						}
					}
					// Drops the comma left after the last value; with zero columns the last
					// character is the opening parenthesis and nothing is removed.
					if (dmlScript.charAt((dmlScript.length() - 1)) == ',') {
						dmlScript.delete(dmlScript.length() - 1, dmlScript.length());
					}
					dmlScript.append(");");
					dmlScript.append(NEXT_LINE_CHAR);
				}
			}
			// Added only after the loop finishes, so a table with no rows yields a list holding
			// one empty string, while an exception yields an empty list.
			tableDMLs.add(dmlScript.toString());
		} catch (SQLException ex) {
			logger.error("SQLException in generateTableDML: " + table + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("SQLException in generateTableDML: " + table + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		}

		return tableDMLs;
	}

	/**
	 * Retrieves View or Mview or Trigger Definitions from the DB
	 * 
	 * @param connection -- DB connection object
	 * @param sql        -- Generic sql template to build view/Trigger Definition
	 * @param name       -- Name of the View/Trigger
	 * @return
	 */
	private List<String> getDefinitionList(Connection connection, String sql, String name) {
		// Collects column 1 of every row in result order; any failure is logged and whatever was
		// read before it is returned.
		List<String> definitions = new ArrayList<String>();
		try (Statement stmt = connection.createStatement();
				ResultSet rs = stmt.executeQuery(sql)) {
			while (rs.next()) {
				definitions.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			logger.error("SQLException in getDefinitionList - for " + name + "-" + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		logger.debug("DDL stmts are generated for the view or Trigger: " + name);
		return definitions;
	}

	/**
	 * Collates Function/Procedures scripts
	 * 
	 * @param connection -- DB connection object
	 * @param sql        -- Select query template to generate function/procedure
	 *                   script
	 * @param name       - Name of the Function/Procedure
	 * @return
	 */
	private String collateProcFuncScripts(Connection connection, String sql, String name) {
		// Starts from CREATE so that the first ALL_SOURCE line, which begins with the object kind
		// and name, reads as a CREATE statement. Rows are concatenated as returned, with no
		// separator added.
		StringBuilder functionScript = new StringBuilder(CREATE_STMT);
		String funScript = "";
		try (Statement stmt = connection.createStatement();
				ResultSet rs = stmt.executeQuery(sql);) {
			while (rs.next()) {
				functionScript.append(rs.getString(1));
			}
		} catch (SQLException ex) {
			logger.error("SQLException in Collate Function/Procedure/Package - " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in Collate Function/Procedure/Package - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		// The text is longer than the prefix only if at least one row was appended; otherwise the
		// result is an empty string, never the bare CREATE prefix.
		if (functionScript.toString().length() > CREATE_STMT.length()) {
			// Ends the block with a line holding only a slash, the terminator that SQL*Plus-style
			// runners expect after a PL/SQL unit.
			functionScript.append(System.lineSeparator()).append("/").append(System.lineSeparator());
			funScript = functionScript.toString();
		} else
			funScript = "";
		logger.debug("Function DDL scripts are generated for the Function/Procedure/Package: " + name);
		return funScript;
	}

	@Override
	public List<String> getObjectNames(Connection connection, String type, String schemaName) {
		logger.debug("getObjectNames implementation starts for " + type);
		// Two lists collect the matching names from ALL_OBJECTS and DBA_OBJECTS so the larger one
		// can be chosen afterwards.
		List<String> allSequences = new ArrayList<String>();
		List<String> dbaSequences = new ArrayList<String>();

		// Both queries share one Statement; the first result set is closed by its own try block
		// before the second query runs.
		try (Statement stmt = connection.createStatement()) {
			// Get all sequence names from all_objects view
			try (ResultSet resultSet = stmt
					.executeQuery(ALL_OBJECT_NAMES_QUERY.replace("OBJ_TYPE", toLiteral(type)).replace("SCHEMA_NAME",
							toLiteral(schemaName)))) {
				while (resultSet.next()) {
					allSequences.add(resultSet.getString("OBJECT_NAME"));
				}
			} catch (SQLException ex) {
				logger.error("SQLException in getObjectNames for type " + type + " in ALL_OBJECTS - "
						+ FunctionalUtils.getExceptionStackTrace(ex));
			} catch (Exception ex) {
				logger.error("Exception in getObjectNames for type " + type + " - " + FunctionalUtils.getExceptionStackTrace(ex));
			}

			// Get all sequence names from DBA_objects view
			try (ResultSet resultSet = stmt
					.executeQuery(DBA_OBJECT_NAMES_QUERY.replace("OBJ_TYPE", toLiteral(type)).replace("SCHEMA_NAME",
							toLiteral(schemaName)))) {
				while (resultSet.next()) {
					dbaSequences.add(resultSet.getString("OBJECT_NAME"));
				}
			} catch (SQLException ex) {
				logger.error("SQLException in getObjectNames for type " + type + " in DBA_OBJECTS - "
						+ FunctionalUtils.getExceptionStackTrace(ex));
			} catch (Exception ex) {
				logger.error("Exception in getObjectNames for type " + type + " - " + FunctionalUtils.getExceptionStackTrace(ex));
			}

			// Assign sequenceNames with either allSequence or dbaSequence,
			// whichver is bigger
			if (allSequences.size() >= dbaSequences.size()) {
				logger.debug("Generated sequence names from All_Objects");
				return allSequences;
			} else if (allSequences.size() < dbaSequences.size()) {
				logger.debug("Generated sequence names from DBA_Objects");
				return dbaSequences;
			} else
				logger.debug("Empty Resultset - getObjectNames - ALL_OBJECTS/DBA_OBJECTS table");
		} catch (SQLException ex) {
			logger.error("SQLException in getObjectNames for type " + type + " - "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in getObjectNames for type " + type + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		logger.debug("getObjectNames implementation ends for " + type);
		// Reached only after an outer failure, in which case whatever ALL_OBJECTS names were read
		// are returned.
		return allSequences;
	}

	/**
	 * Adds package members into DBObject for each Package
	 * 
	 * @param db
	 * @param packageName
	 * @param dbObject
	 */
	private void addPackageMembers(EachDatabase db, String packageName, DatabaseObject dbObject) {
		// Members are kept per package name in the database object's map; each call appends one
		// member, so a name returned twice yields two entries.
		List<DatabaseObject> memberList = db.getSourcePackageMembersMap().get(packageName);
		if (memberList != null && !memberList.isEmpty()) {
			memberList.add(dbObject);
		} else {
			// A missing or empty list is replaced by a new one holding just this member.
			memberList = new ArrayList<DatabaseObject>();
			memberList.add(dbObject);
		}
		// Storing the list back covers the newly created case; for an existing list it re-puts the
		// same list.
		db.getSourcePackageMembersMap().put(packageName, memberList);
	}

	/**
	 * Generates Packages DDL Statements and Loads Package, Package Members into
	 * "sourcePackageSet" and "sourcePackageMembers" of DBObject respectively
	 * 
	 * @param packageName
	 * @param schemaName
	 */
	@Override
	public String generatePackagesDDL(Connection connection, String packageName, String schemaName, EachDatabase db) {
		logger.debug("generatePackagesDDL implementation starts " + packageName);
		DatabaseObject packageObj = new DatabaseObject();
		packageObj.setName(packageName);
		List<DatabaseObject> memberList = new ArrayList<DatabaseObject>();

		try (Statement stmt = connection.createStatement();
				ResultSet resultSet = stmt
						.executeQuery(GET_PACKAGE_MEMBERS.replace("PACKAGE_NAME", toLiteral(packageName)).replace("SCHEMA_NAME",
								toLiteral(schemaName)))) {
			while (resultSet.next()) {
				DatabaseObject packageMember = new DatabaseObject();
				packageMember.setName(resultSet.getString(1));
				memberList.add(packageMember);
				// The map key is the package name as passed, not upper-cased, while the
				// DBMS_METADATA lookup below uses the upper-case form.
				addPackageMembers(db, packageName, packageMember);
			}
		} catch (SQLException ex) {
			logger.error("SQLException in getting package members " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in getting package members " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		// The package is registered after the member query whether or not that query succeeded.
		db.getSourcePackageSet().add(packageObj);

		// Get resultSet for package body and declaration and combine them together
		try {
			// DBMS_METADATA gets the name in upper case; the schema name is passed as given.
			String packageDDL = generateObjectDDL(connection, packageName.toUpperCase(), "PACKAGE", schemaName);
			if (!StringUtils.isBlank(packageDDL)) {
				// Everything after the statement ending at the last "END <name>" is dropped.
				// The name is tried as given before its upper-case form, and the text is returned
				// whole when neither is found.
				if (packageDDL.contains("END " + packageName)) {
					packageDDL = textThroughLastEnd(packageDDL, "END " + packageName);
					return packageDDL;
				} else if (packageDDL.contains("END " + packageName.toUpperCase())) {
					packageDDL = textThroughLastEnd(packageDDL, "END " + packageName.toUpperCase());
					return packageDDL;
				} else {
					return packageDDL;
				}
			} else {
				// Falls back to ALL_SOURCE with the package name as given, collecting body and
				// specification as two separate CREATE blocks.
				logger.debug("Cannot retrieve package ddl from dbms_metadata.get_ddl - " + packageName);
				StringBuilder packageScript = new StringBuilder("");
				String packageSQL = ORACLE_PACKAGE_SQL.replace("PROC_FUNC_NAME", toLiteral(packageName)).replace("SCHEMA_NAME",
						toLiteral(schemaName));
				String packageBody = collateProcFuncScripts(connection,
						packageSQL.replace("OBJ_TYPE", "PACKAGE BODY"), packageName);
				String packageDec = collateProcFuncScripts(connection, packageSQL.replace("OBJ_TYPE", "PACKAGE"),
						packageName);
				// Output is produced only when both parts exist; the specification comes first so
				// the body follows the declarations it implements.
				if (!StringUtils.isBlank(packageBody) && !StringUtils.isBlank(packageDec)) {
					packageScript.append(packageDec);
					// Only the leading "CREATE " of the body text is rewritten, while the
					// specification keeps the plain "CREATE " prefix from collateProcFuncScripts.
					packageBody = packageBody.replaceFirst(CREATE_STMT,
							"CREATE OR REPLACE ");
					packageScript.append(packageBody);
					logger.debug("generatePackagesDDL implementation ends" + packageName);
					return packageScript.toString();
				} else {
					// When either part is missing, control falls through and the method returns
					// null.
					logger.debug("No entry for package in All_Source - " + packageName);
				}
			}
			logger.debug("generatePackagesDDL implementation ends " + packageName);
		} catch (Exception ex) {
			logger.error("Exception in generatePackagesDDL for package " + packageName + " - "
					+ FunctionalUtils.getExceptionStackTrace(ex));
		}

		// Every path without DDL returns null, never an empty string, unlike generateMViewsDDL.
		return null;
	}

	/**
	 * Generates Creation statements for for the given objects Also used for creating
	 * Index, Non - referenced functions
	 * 
	 * @param connection -- DB connection object
	 * @param objName    -- For which object name statement need to be generated
	 * @param objType    -- Object type for Constructing SQL(DBMS_METADATA.GET_DDL)
	 * @param schema     -- for which schema DDL statements need to be generated
	 * @return
	 */
	@Override
	public String generateObjectDDL(Connection connection, String objName, String objType, String schema) {
		// Placeholders are filled in the order OBJ_TYPE, OBJ_NAME, SCHEMA_NAME, each escaped with
		// toLiteral.
		try (Statement stmt = connection.createStatement();
				ResultSet resultSet = stmt.executeQuery(DBMS_METADATA_GETDDL.replace("OBJ_TYPE", toLiteral(objType))
						.replace("OBJ_NAME", toLiteral(objName)).replace("SCHEMA_NAME", toLiteral(schema)));) {

			// Returns the first row's DDL at once; with no row or after a logged exception the
			// method returns null.
			while (resultSet.next()) {
				String ddl = resultSet.getString("DDL");
				return ddl;
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateObjectDDL for type " + objType + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in generateObjectDDL for type " + objType + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		return null;
	}

	/**
	 * Generates Index Create Statements
	 * 
	 * @param connection    --DB connection object
	 * @param tableName     -- Unique Table names for which indexes need to be
	 *                      retrieved
	 * @param db            -- DB Object to populate indexes list in it
	 * @param dbaTablesFlag -- Dba_Tables flag to query dba or all table
	 * @return
	 */
	@Override
	public Set<String> generateIndexesDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		// The schema always comes from db.getSchema(); the flag only picks DBA_INDEXES or
		// ALL_INDEXES.
		String getNameQuery = dbaTablesFlag ? GET_DBA_INDEX_NAMES : GET_ALL_INDEX_NAMES;
		HashMap<String, String> indexMap = new HashMap<String, String>();
		Set<String> indexNames = new HashSet<String>();
		Set<String> indexDDLs = new HashSet<String>();
		String indexDDL = null;
		try (Statement stmt = connection.createStatement()) {
			// Get all indexes for this table
			try (ResultSet resultSet = stmt.executeQuery(getNameQuery.replace("TAB_NAME", toLiteral(tableName))
					.replace("SCHEMA_NAME", toLiteral(db.getSchema())))) {
				while (resultSet.next()) {
					// A set removes repeated index names before DDL is fetched.
					indexNames.add(resultSet.getString("INDEX_NAME"));
				}
			} catch (SQLException ex) {
				logger.error("SQLException in generateIndexesDDL for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
			} catch (Exception ex) {
				logger.error("Exception in generateIndexesDDL for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			// Get metadata for all the indexes
			for (String index : indexNames) {
				// Names starting with SYS_ in any letter case are skipped entirely, neither
				// generated nor registered.
				if (!StringUtils.startsWithIgnoreCase(index, "SYS_")) {
					indexDDL = generateObjectDDL(connection, index, "INDEX", db.getSchema());
					// A semicolon is appended here because GET_DDL output carries no terminator of
					// its own.
					if (indexDDL != null)
						indexMap.put(index, indexDDL + ";");
					// The index is registered with its table even when its DDL could not be
					// retrieved.
					DatabaseObject indexObj = new DatabaseObject();
					indexObj.setName(index);
					indexObj.setAssociatedTable(tableName);
					db.getSourceIndexSet().add(indexObj);
				}
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateIndexesDDL for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in generateIndexesDDL for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		
		// Remove duplicate entries
		for (Map.Entry<String, String> entry : indexMap.entrySet()) {
			indexDDLs.add(entry.getValue());
		}
		return indexDDLs;
	}

	@Override
	public List<HashMap<String, String>> generateTypesDDL(Connection connection, EachDatabase db, boolean dbaTablesFlag) {
		
		String getNameQuery = dbaTablesFlag ? GET_DBA_TYPE_NAMES : GET_ALL_TYPE_NAMES;
		String typeName = null;
		String typeDDL = null;
		List<String> typeNames = new ArrayList<String>();
		List<HashMap<String, String>> typeDetails = new ArrayList<HashMap<String, String>>();
		
		try (Statement stmt = connection.createStatement()) {
			// Get all types for the given schema
			try (ResultSet resultSet = stmt.executeQuery(getNameQuery.replace("SCHEMA_NAME", toLiteral(db.getSchema())))) {
				DatabaseObject typeObj;
				while (resultSet.next()) {
					typeName = resultSet.getString("TYPE_NAME");
					typeObj = new DatabaseObject();
					typeObj.setName(typeName);
					db.getSourceTypeSet().add(typeObj);
					typeNames.add(typeName);
				}
			} catch (SQLException ex) {
				logger.error("SQLException in generateTypesDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
			} catch (Exception ex) {
				logger.error("Exception in generateTypesDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			// Get metadata for all the types
			for (String typeNm : typeNames) {
				typeDDL = generateObjectDDL(connection, typeNm, "TYPE", db.getSchema());
				// Types whose DDL cannot be fetched are skipped silently and appear only in the
				// source set.
				if (typeDDL == null)
					continue;
				HashMap<String, String> typeDetail = new HashMap<String, String>();
				// Each result entry is a map holding one type name and its DDL with a semicolon
				// appended, in the order the names were read.
				typeDetail.put(typeNm, typeDDL + ";");
				typeDetails.add(typeDetail);
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateTypesDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in generateTypesDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		return typeDetails;
	}

	@Override
	public Set<String> generateSynonymDDL(Connection connection, String schemaName, EachDatabase db, boolean dbaTablesFlag) {
		
		String getNameQuery = dbaTablesFlag ? GET_DBA_SYNONYMS : GET_ALL_SYNONYMS;
		Set<String> synonymNames = new HashSet<String>();
		Set<String> synonymDDLs = new HashSet<String>();
				
		try (Statement stmt = connection.createStatement()) {
			// Get all synonyms for the given schema
			try (ResultSet resultSet = stmt.executeQuery(getNameQuery.replace("SCHEMA_NAME", toLiteral(schemaName)))) {
				DatabaseObject synonymObj;
				while (resultSet.next()) {
					// JDBC column labels match case-insensitively, so the lower-case label finds
					// the synonym_name column.
					String synonymName = resultSet.getString("synonym_name");
					synonymObj = new DatabaseObject();
					synonymObj.setName(synonymName);
					db.getSourceSynonymSet().add(synonymObj);
					synonymNames.add(synonymName);
				}
			} catch (SQLException ex) {
				logger.error("SQLException in generateSynonymDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
			} catch (Exception ex) {
				logger.error("Exception in generateSynonymDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
			// Get metadata for all the synonyms
			for (String synonymName : synonymNames) {
				// Synonyms with no DDL are left out of the result but stay registered in the
				// source set.
				String synonymDDL = generateObjectDDL(connection, synonymName, "SYNONYM", schemaName);
				if (synonymDDL != null)
					synonymDDLs.add(synonymDDL + ";");
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateSynonymDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in generateSynonymDDL - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		return synonymDDLs;
	}

	@Override
	public String generateDBLink(Connection connection, String dbLinkName, String schemaName, EachDatabase db, boolean dbaTablesFlag) {
		logger.debug("generateDBLink implementation starts for " + dbLinkName);
		DatabaseObject dbLinkObj = new DatabaseObject();
		dbLinkObj.setName(dbLinkName);
		db.getSourceDbLinkSet().add(dbLinkObj);

		// Generate query based on the dbaTablesFlag
		String dbLinkQuery = dbaTablesFlag ? DBA_DB_LINKS : ALL_DB_LINKS;

		// Execute Query and build DB link script
		try (Statement stmt = connection.createStatement()) {
			
			// The link name is matched exactly, so a name stored in a different case finds no row.
			try (ResultSet resultSet = stmt.executeQuery(dbLinkQuery.replace("DB_LINK_NAME", toLiteral(dbLinkName)))) {
				StringBuilder dbLinkBuilder = new StringBuilder("");
				String dbLinkDDL;
				// Only the first matching row is used to build the statement.
				if (resultSet.next()) {
					dbLinkDDL = CREATE_DB_LINK_STMT;
					// A null HOST or USERNAME makes replace throw NullPointerException, which the
					// outer catch logs, giving a null result.
					dbLinkDDL = dbLinkDDL.replace("HOST", resultSet.getString("HOST"));
					dbLinkDDL = dbLinkDDL.replace("USER_NAME", resultSet.getString("USERNAME"));
					dbLinkDDL = dbLinkDDL.replace("DB_LINK_NAME", resultSet.getString("DB_LINK"));
					dbLinkBuilder.append(dbLinkDDL);

					logger.debug("generateDBLink implementation ends for " + dbLinkName);
					return dbLinkBuilder.toString();
				} else
					logger.debug("Empty resultset for DB Link - " + dbLinkName);
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateDBLink: " + dbLinkName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in generateDBLink: " + dbLinkName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		logger.debug("generateDBLink implementation starts for " + dbLinkName);
		// Returns null when no link matched or an exception was logged.
		return null;

	}

}
