/*
 * Reads the Oracle data dictionary to build DDL text for tables, sequences, primary, foreign,
 * unique and check constraints, and views, and records each object in the source sets of the given
 * EachDatabase. Each method picks the DBA_ or ALL_ form of its query from dbaTablesFlag. Names are
 * either bound through prepareWithValues or pasted into a template with String.replace, and row
 * values are then filled into a statement template. generateTablesDDL adds table models to the
 * source table set, and the key methods attach keys to those models by name, so tables must be
 * processed before their keys. SQL errors are logged rather than thrown, so callers get empty or
 * partial results.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.oracle;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGenerator;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.ForeignKey;
import com.valtavel.amaze.engine.core.util.PrimaryKey;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Oracle implementation of DatabaseScriptGenerator. The static strings are templates whose
 * uppercase placeholder words, such as SCHEMA_NAME or TABLE_NAME, are swapped for real values with
 * String.replace. Because of this, a placeholder word must never occur inside another placeholder
 * or inside template keywords.
 */
public class OracleDatabaseScriptGeneratorImpl implements DatabaseScriptGenerator{

	/**
	 * Database link lookup; the link name replaces the DB_LINK_NAME placeholder inside the quoted
	 * literal.
	 */
	private static final String DBA_DB_LINKS = "SELECT * FROM DBA_DB_LINKS WHERE DB_LINK = 'DB_LINK_NAME'";
	private static final String ALL_DB_LINKS = "SELECT * FROM ALL_DB_LINKS WHERE DB_LINK = 'DB_LINK_NAME'";
	private static final String CREATE_STMT = "CREATE ";
	/**
	 * Placeholders DB_LINK_NAME, USER_NAME and HOST are meant to be filled by String.replace
	 * before the text is emitted.
	 */
	private static final String CREATE_DB_LINK_STMT = "CREATE DATABASE LINK \"DB_LINK_NAME\"\r\n"
			+ "CONNECT TO \"USER_NAME\" IDENTIFIED BY VALUES ':1'\r\n" + "USING 'HOST';";
	/**
	 * Binds owner first, then table name. Rows arrive in column_id order, which sets the column
	 * order of the generated CREATE TABLE.
	 */
	private static final String GET_DBA_TAB_COLS = "select table_name, column_name, data_type, data_precision,"
			+ " data_scale, char_length, nullable, data_default, hidden_column"
			+ " from dba_tab_cols"
			+ " where owner= ? and table_name = ? order by column_id";
	/**
	 * Same columns and bind order as GET_DBA_TAB_COLS, but read from ALL_TAB_COLS, which lists
	 * only objects the connected user can access.
	 */
	private static final String GET_ALL_TAB_COLS = "select table_name, column_name, data_type, data_precision,"
			+ " data_scale, char_length, nullable, data_default, hidden_column"
			+ " from all_tab_cols"
			+ " where owner= ? and table_name = ? order by column_id";
	/**
	 * SEQUENCENAME, START_WITH, INCREMENT_VALUE, MIN_VALUE, MAX_VALUE and CACHE_VALUE are
	 * placeholders that generateSequencesDDL fills in turn.
	 */
	private static final String SEQUENCE_SQL = "CREATE SEQUENCE SCHEMA_NAME.SEQUENCENAME START WITH START_WITH INCREMENT BY INCREMENT_VALUE\r\n"
			+ "  MIN_VALUE MAX_VALUE \r\n" + "  CACHE_VALUE;";
	/**
	 * Binds sequence owner, then sequence name.
	 */
	private static final String GET_DBA_SEQUENCES = "SELECT SEQUENCE_NAME, MIN_VALUE, INCREMENT_BY,"
			+ " MAX_VALUE, CACHE_SIZE FROM SYS.DBA_SEQUENCES WHERE SEQUENCE_OWNER = ? AND SEQUENCE_NAME = ?";
	private static final String GET_ALL_SEQUENCES = "SELECT SEQUENCE_NAME, MIN_VALUE, INCREMENT_BY, "
			+ "MAX_VALUE, CACHE_SIZE FROM SYS.ALL_SEQUENCES WHERE SEQUENCE_OWNER = ? AND SEQUENCE_NAME = ?";
	/**
	 * TAB_NAME and SCHEMA_NAME are replaced inside quoted literals. LOB indexes, and any index
	 * whose name contains PK, are left out.
	 */
	private static final String GET_ALL_INDEX_NAMES = "select INDEX_NAME from all_indexes where TABLE_NAME = 'TAB_NAME' and owner = 'SCHEMA_NAME' and INDEX_TYPE not in ('LOB') and INDEX_NAME not LIKE '%PK%'";
	private static final String GET_DBA_INDEX_NAMES = "select INDEX_NAME from dba_indexes where TABLE_NAME = 'TAB_NAME' and owner = 'SCHEMA_NAME' and INDEX_TYPE not in ('LOB') and INDEX_NAME not LIKE '%PK%'";
	private static final String GET_ALL_TYPE_NAMES = "select TYPE_NAME from all_types where owner = 'SCHEMA_NAME'";
	private static final String GET_DBA_TYPE_NAMES = "select TYPE_NAME from dba_types where owner = 'SCHEMA_NAME'";
	/**
	 * The keyword PRIMARY KEY uses a space, so replacing the placeholder PRIMARY_KEY leaves the
	 * keyword untouched. KEY_COLUMN later receives the comma-joined column list.
	 */
	private static final String PRIMARY_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME    ADD CONSTRAINT PRIMARY_KEY PRIMARY KEY (KEY_COLUMN);";
	/**
	 * SCHEMA_NAME appears twice, and replace fills both places, so the referenced table is written
	 * in the same schema. PK_TABLENAME has no underscore before NAME, so the TABLE_NAME
	 * replacement leaves it intact. FOREIGN KEY uses a space, unlike the FOREIGN_KEY placeholder.
	 */
	private static final String FOREIGN_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT FOREIGN_KEY FOREIGN KEY (KEY_COLUMN)  "
			+ "REFERENCES SCHEMA_NAME.PK_TABLENAME (PK_COLUMN) ON DELETE DELETE_RULE;";
	/**
	 * Only objects whose status is VALID are listed; OBJ_TYPE and SCHEMA_NAME are placeholders.
	 */
	private static final String ALL_OBJECT_NAMES_QUERY = "SELECT OBJECT_NAME FROM ALL_OBJECTS WHERE OBJECT_TYPE = 'OBJ_TYPE' AND OWNER = 'SCHEMA_NAME' AND STATUS = 'VALID'";
	private static final String DBA_OBJECT_NAMES_QUERY = "SELECT OBJECT_NAME FROM DBA_OBJECTS WHERE OBJECT_TYPE = 'OBJ_TYPE' AND OWNER = 'SCHEMA_NAME' AND STATUS = 'VALID'";
	/**
	 * DBMS_METADATA.GET_DDL selected from dual yields a single row holding the full view DDL.
	 */
	private static final String ORACLE_VIEWS_SQL = "SELECT DBMS_METADATA.GET_DDL ('VIEW','VIEW_NAME','SCHEMA_NAME') from dual";
	private static final String ORACLE_TRIGGER_DEFINITION_SQL = "SELECT DBMS_METADATA.GET_DDL ('TRIGGER','TRIGGER_NAME','SCHEMA_NAME') from dual";
	/**
	 * Source lines are ordered by LINE, so joining the TEXT values in row order rebuilds the body.
	 */
	private static final String ORACLE_PROCEDURE_FUNCTION_SQL = "SELECT TEXT FROM ALL_SOURCE WHERE NAME = 'PROC_FUNC_NAME' AND OWNER = 'SCHEMA_NAME' ORDER BY LINE ASC";
	private static final String ORACLE_PACKAGE_SQL = "SELECT TEXT FROM ALL_SOURCE WHERE NAME = 'PROC_FUNC_NAME' AND OWNER = 'SCHEMA_NAME' AND TYPE = 'OBJ_TYPE' ORDER BY LINE ASC";
	private static final String GET_PACKAGE_MEMBERS = "SELECT procedure_name as package_object_name FROM all_procedures WHERE OBJECT_TYPE = 'PACKAGE' and owner = 'SCHEMA_NAME' and object_name = 'PACKAGE_NAME' and procedure_name is not null";
	private static final String DBMS_METADATA_GETDDL = "select dbms_metadata.get_ddl('OBJ_TYPE', 'OBJ_NAME', 'SCHEMA_NAME') as DDL from dual";
	/**
	 * Public template for a full-table select; callers replace SCHEMA_NAME and TABLE_NAME.
	 */
	public static final String GET_TABLE_DML = "SELECT * FROM SCHEMA_NAME.TABLE_NAME";
	private static final String TABLE_NAME = "TABLE_NAME";
	public static final String SCHEMA_NAME = "SCHEMA_NAME";
	/**
	 * Ceiling used for sequence MAXVALUE when the stored maximum is missing or too large for a
	 * long.
	 */
	private static final Long MAX_BIGINT_VAL = Long.MAX_VALUE;
	/**
	 * Binds table name first, then owner, the reverse of the column queries. Each row is one
	 * column of the table's primary key.
	 */
	private static final String GET_PK = "SELECT cols.column_name, cons.constraint_name FROM all_constraints cons join all_cons_columns cols on cons.constraint_name = cols.constraint_name where cols.table_name = ? AND cons.owner = ? AND cons.constraint_type = 'P' AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";
	private static final String GET_DBA_PK = "SELECT cols.column_name, cons.constraint_name FROM dba_constraints cons join dba_cons_columns cols on cons.constraint_name = cols.constraint_name where cols.table_name = ? AND cons.owner = ? AND cons.constraint_type = 'P' AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";
	/**
	 * c_ref.position = a.position pairs each foreign key column with the referenced column at the
	 * same position. The aliases PKTAB_NAME and PKCOLUMN_NAME are the labels read back by
	 * generateForeignConstraintsDDL.
	 */
	private static final String GET_DBA_FK = "SELECT a.table_name, a.column_name, a.constraint_name, c_pk.table_name PKTAB_NAME, c_ref.column_name PKCOLUMN_NAME, c.delete_rule FROM dba_cons_columns a JOIN dba_constraints c ON a.owner = c.owner AND a.constraint_name = c.constraint_name JOIN dba_constraints c_pk ON c.r_owner = c_pk.owner AND c.r_constraint_name = c_pk.constraint_name JOIN dba_cons_columns c_ref on c_ref.constraint_name = c_pk.constraint_name AND c_ref.position = a.position WHERE c.constraint_type = 'R' AND a.table_name = ? AND c.owner = ?";
	private static final String GET_FK = "SELECT a.table_name, a.column_name, a.constraint_name, c_pk.table_name as PKTAB_NAME, c_ref.column_name as PKCOLUMN_NAME, c.delete_rule FROM all_cons_columns a JOIN all_constraints c ON a.owner = c.owner AND a.constraint_name = c.constraint_name JOIN all_constraints c_pk ON c.r_owner = c_pk.owner AND c.r_constraint_name = c_pk.constraint_name JOIN all_cons_columns c_ref on c_ref.constraint_name = c_pk.constraint_name AND c_ref.position = a.position WHERE c.constraint_type = 'R' AND a.table_name = ? AND c.owner = ?";
	private static final String GET_ALL_MVIEW_DETAILS = "select build_mode, refresh_method, refresh_mode, rewrite_enabled, query from all_mviews where owner = 'SCHEMA_NAME' and mview_name = 'MV_NAME'";
	private static final String GET_DBA_MVIEW_DETAILS = "select build_mode, refresh_method, refresh_mode, rewrite_enabled, query from dba_mviews where owner = 'SCHEMA_NAME' and mview_name = 'MV_NAME'";
	/**
	 * Selects unique constraints, plus check constraints with user-given names. Binds table name,
	 * then owner. For versions before 12, generateConstraintsDDL swaps SEARCH_CONDITION_VC for
	 * SEARCH_CONDITION.
	 */
	private static final String GET_DBA_CONSTRAINTS = "SELECT cols.column_name, cons.constraint_name, cons.constraint_type, cons.SEARCH_CONDITION_VC, cons.GENERATED \r\n"
			+ "FROM dba_constraints cons join dba_cons_columns cols on cons.constraint_name = cols.constraint_name \r\n"
			+ "where cols.table_name = ? AND cons.owner = ?  \r\n"
			+ "AND ((constraint_type = 'U') or (constraint_type = 'C' AND GENERATED= 'USER NAME')) \r\n"
			+ "AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";
	private static final String GET_ALL_CONSTRAINTS = "SELECT cols.column_name, cons.constraint_name, cons.constraint_type, cons.SEARCH_CONDITION_VC, cons.GENERATED \r\n"
			+ "FROM all_constraints cons join all_cons_columns cols on cons.constraint_name = cols.constraint_name \r\n"
			+ "where cols.table_name = ? AND cons.owner = ?  \r\n"
			+ "AND ((constraint_type = 'U') or (constraint_type = 'C' AND GENERATED= 'USER NAME')) \r\n"
			+ "AND cons.constraint_name = cols.constraint_name AND cons.owner = cols.owner";
	/**
	 * Counts rows whose value differs from its truncation, meaning rows with a fractional part.
	 * Table and column are placed inside double quotes; the schema is not quoted.
	 */
	private static final String GET_DECIMAL_POINT_DATA_COUNT = "select count(1) from SCHEMA_NAME.\"TABLE_NAME\" where trunc(\"COLUMN_NAME\") <> (\"COLUMN_NAME\")";
	/**
	 * Filled by generateConstraintsDDL; the SEARCH_CONDITION placeholder receives the condition
	 * text unchanged.
	 */
	private static final String ADD_CHECK_CONSTRAINT = "alter table SCHEMA_NAME.TABLE_NAME add constraint CONSTRAINT_NAME CHECK(SEARCH_CONDITION);";
	/**
	 * For system-named unique constraints, "constraint CONSTRAINT_NAME " is cut out, leaving an
	 * unnamed UNIQUE clause.
	 */
	private static final String ADD_UNIQUE_CONSTRAINT = "alter table SCHEMA_NAME.TABLE_NAME add constraint CONSTRAINT_NAME UNIQUE(COLUMN);";
	private static final String MODIFY_TABLE = "ALTER TABLE SCHEMA_NAME.TABLE_NAME MODIFY (COLUMN NOT NULL);";
	private static final String GET_DBA_SYNONYMS = "select synonym_name from dba_synonyms where owner = 'SCHEMA_NAME'";
	private static final String GET_ALL_SYNONYMS = "select synonym_name from all_synonyms where owner = 'SCHEMA_NAME'";
	private Logger logger = LogManager.getLogger(OracleDatabaseScriptGeneratorImpl.class);

	/**
	 * Builds one CREATE TABLE statement from the column metadata and also fills a DatabaseTable
	 * model with each column's name, type and nullability. If the query returns no rows or fails
	 * before the join, the returned text is only the opening prefix, ending in "(".
	 */
	@Override
	public String generateTablesDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		logger.debug("generateTablesDDL implementation starts for " + tableName);
		StringBuffer sb = new StringBuffer("CREATE TABLE \"" + db.getSchema() + "\".\"" + tableName + "\" (");
		DatabaseTable table = new DatabaseTable();
		table.setName(FunctionalUtils.getNamesCorrected(tableName));
		// dbaTablesFlag selects the DBA_ view; otherwise ALL_ is used.
		String getTableDetailQuery = dbaTablesFlag ? GET_DBA_TAB_COLS
				: GET_ALL_TAB_COLS;
		try (PreparedStatement stmt = prepareWithValues(connection, getTableDetailQuery, db.getSchema(), tableName);
				ResultSet dbaTabColRS = stmt.executeQuery();) {
			// The first next() separates an empty result, which is only logged, from the do-while
			// that handles every row including the first.
			if (dbaTabColRS.next()) {
				List<String> columns = new ArrayList<>();
				do {
					Column column = new Column();
					StringBuffer colDetail = new StringBuffer();
					// All values are read as strings. Precision and scale are null when the column
					// declares none, which decides whether "(p, s)" is written.
					String precision = dbaTabColRS.getString("data_precision");
					String scale = dbaTabColRS.getString("data_scale");
					String nullable = dbaTabColRS.getString("nullable");
					String defaultValue = dbaTabColRS.getString("data_default");
					String hiddenCol = dbaTabColRS.getString("hidden_column");
					String colName = dbaTabColRS.getString("column_name");
					column.setColumnName(colName);
					String type = dbaTabColRS.getString("data_type");
					column.setDataType(type);
					// NUMBER columns without any fractional values are written as BIGINT
					if ("NUMBER".equalsIgnoreCase(type.trim())) {
						// This runs a separate statement on the same connection while the outer
						// result set is still open, once per NUMBER column.
						try(Statement innerStmt = connection.createStatement();
								ResultSet decimalPointDataCountRS = innerStmt.executeQuery(GET_DECIMAL_POINT_DATA_COUNT.replace(SCHEMA_NAME, db.getSchema())
										.replace(TABLE_NAME, escapeIdentifier(tableName)).replace("COLUMN_NAME", escapeIdentifier(colName)));) {
							while(decimalPointDataCountRS.next()) {
								if(decimalPointDataCountRS.getInt(1) >= 1) {
									type = "NUMBER";
								}else {
									 type = "BIGINT";
								}
							}
						}catch (SQLException ex) {
							logger.error("SQLException while getting decimalPointDataCount: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
						} catch (Exception ex) {
							logger.error("Exception while getting decimalPointDataCount: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
						}
					}
					colDetail.append("\"").append(colName).append("\" ");
					colDetail.append(type).append(" ");
					// BIGINT takes no precision. The CHAR check matches CHAR, VARCHAR2, NCHAR and
					// NVARCHAR2, which take char_length. Example: VARCHAR2 with char_length 50
					// gives "VARCHAR2 (50) ".
					if (precision != null && scale != null && !type.equalsIgnoreCase("BIGINT")) {
						colDetail.append("(").append(precision).append(", ").append(scale).append(") ");
					} else if (type.toUpperCase().contains("CHAR")) {
						colDetail.append("(").append(dbaTabColRS.getString("char_length")).append(") ");
					}
					if (defaultValue != null) {
						// data_default is copied as stored, with no quoting added.
						colDetail.append("DEFAULT " + defaultValue + " ");
					}
					// Oracle reports nullable as Y or N; only N produces NOT NULL and marks the
					// model column as not nullable.
					if (nullable.equalsIgnoreCase("N")) {
						colDetail.append("NOT NULL ");
						column.setNullable(false);
					}else {
						column.setNullable(true);
					}
					if ("YES".equalsIgnoreCase(hiddenCol)) {
						colDetail.append(" INVISIBLE");
					}
					// Hidden columns whose names start with SYS are kept out of the DDL text, but
					// still added to the model below. Other hidden columns are written with
					// INVISIBLE.
					if ("YES".equalsIgnoreCase(hiddenCol) && StringUtils.startsWithIgnoreCase(colName, "SYS")) {
						logger.debug("Table " + tableName + " has a hidden system generated column: " + colName);
					} else {
						columns.add(colDetail.toString());
					}
					table.getColumns().add(column);
				} while (dbaTabColRS.next());
				// The column definitions are joined with ", ", then the statement is closed and
				// followed by a line separator.
				sb.append(String.join(", ", columns)).append(");")
						.append(System.lineSeparator());
				logger.debug("Table DDL generated for " + tableName + " using "
						+ getTableDetailQuery.substring(getTableDetailQuery.indexOf("from ") + 5, getTableDetailQuery.indexOf(" where")));
			}else {
				logger.debug("Empty resultSet - for " + tableName + " in "
						+ getTableDetailQuery.substring(getTableDetailQuery.indexOf("from "), getTableDetailQuery.indexOf(" where")));
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateTablesDDL: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in generateTablesDDL: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
		}
		// sb always starts with the CREATE TABLE prefix, so this test passes. The DDL is stored as
		// one script-text entry per line split on "\n".
		if (!StringUtils.isBlank(sb.toString())) {
			for (String tableLine : sb.toString().split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(tableLine);
				table.getDbScriptTexts().add(scriptText);
			}
		}
		// The table is added even when no columns were found. generatePrimaryKeyConstraintsDDL and
		// generateForeignConstraintsDDL attach keys only to tables already in this set.
		db.getSourceTableSet().add(table);
		logger.debug("generateTablesDDL implementation ends for " + tableName);
		return sb.toString();
	}

	/**
	 * Builds a CREATE SEQUENCE statement from the sequence's dictionary row. It returns "" when no
	 * row matches or the query fails. The sequence object is recorded before the query, so it
	 * appears in the source set either way.
	 */
	@Override
	public String generateSequencesDDL(Connection connection, String sequenceName, String schema, EachDatabase db,
			boolean dbaTablesFlag) {
		String sequenceQuery = "";
		DatabaseObject sequenceObj = new DatabaseObject();
		sequenceObj.setName(sequenceName);
		db.getSourceSequenceSet().add(sequenceObj);
		String query = dbaTablesFlag ? GET_DBA_SEQUENCES
				: GET_ALL_SEQUENCES;
		try (PreparedStatement stmt = prepareWithValues(connection, query, schema, sequenceName);
				ResultSet rs = stmt.executeQuery();) {

			// If several rows were returned, each one rebuilds sequenceQuery from the template, so
			// the last row wins.
			while (rs.next()) {
				String minVal = rs.getString("MIN_VALUE");
				sequenceQuery = SEQUENCE_SQL.replace(SCHEMA_NAME, schema);
				sequenceQuery = sequenceQuery.replace("SEQUENCENAME", rs.getString("SEQUENCE_NAME"));
				sequenceQuery = sequenceQuery.replace("INCREMENT_VALUE", rs.getString("INCREMENT_BY"));
				// The placeholder MIN_VALUE becomes the keyword MINVALUE plus the value. The
				// result holds no placeholder text, so the later MAX_VALUE replacement is not
				// disturbed.
				sequenceQuery = sequenceQuery.replace("MIN_VALUE", "MINVALUE " + minVal);

				Long maxVal = 0l;
				try {
					// Long.parseLong throws NumberFormatException for null or for numbers beyond
					// the long range. Example: a stored maximum with 28 nines does not fit a long,
					// so it becomes MAXVALUE 9223372036854775807.
					maxVal = Long.parseLong(rs.getString("MAX_VALUE"));
				} catch (NumberFormatException ne) {
					maxVal = MAX_BIGINT_VAL;
				}
				sequenceQuery = maxVal < MAX_BIGINT_VAL ? sequenceQuery.replace("MAX_VALUE", "MAXVALUE " + maxVal.toString())
						: sequenceQuery.replace("MAX_VALUE", "MAXVALUE " + MAX_BIGINT_VAL.toString());

				// Example: CACHE_SIZE 0 gives NOCACHE, while 20 gives "CACHE 20".
				sequenceQuery = rs.getInt("CACHE_SIZE") == 0 ? sequenceQuery.replace("CACHE_VALUE", "NOCACHE") : sequenceQuery
						.replace("CACHE_VALUE", "CACHE " + rs.getString("CACHE_SIZE"));

				// START WITH takes the minimum value, so the generated sequence starts from its
				// lowest value, not from the source's current value.
				sequenceQuery = sequenceQuery.replace("START_WITH", minVal);
			}
		} catch (SQLException ex) {
			logger.error("SQLException in generateSequencesDDL: "+sequenceName+"- "+FunctionalUtils.getExceptionStackTrace(ex));
		} catch (Exception ex) {
			logger.error("Exception in generateSequencesDDL: "+sequenceName+"- "+FunctionalUtils.getExceptionStackTrace(ex));
		}
		logger.debug("DDL stmt is generated for the sequence " + sequenceName);
		return sequenceQuery;
	}

	/**
	 * Returns at most one ALTER TABLE ... ADD CONSTRAINT ... PRIMARY KEY statement. It also
	 * records the key in the constraint set and on the matching table model. The returned list is
	 * empty when no key rows are found or the query fails.
	 */
	@Override
	public List<String> generatePrimaryKeyConstraintsDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		logger.debug("generatePrimaryKeyConstraintsDDL implementation starts " + tableName);
		List<String> primaryKeyScripts = new ArrayList<>();
		String primaryKey = PRIMARY_KEY_SQL.replace(SCHEMA_NAME, db.getSchema());
		primaryKey = primaryKey.replace(TABLE_NAME, tableName);
		List<String> pkCols = new ArrayList<>();
		boolean primaryKeyFound = false;
		PrimaryKey primaryKeyObj = new PrimaryKey();
		DatabaseObject primaryKeyDBObj = new DatabaseObject();
		// prepareWithValues binds the table name, then the schema, to match the order of the two ?
		// markers in GET_PK and GET_DBA_PK.
		try(PreparedStatement stmt = prepareWithValues(connection, dbaTablesFlag ? GET_DBA_PK : GET_PK, tableName, db.getSchema());){
			// The two branches do the same work; they differ only in result set name and log text.
			if (!dbaTablesFlag) {
				try (ResultSet allConsPKRS = stmt.executeQuery();){
					if (allConsPKRS.next()) {
						do {
							primaryKeyFound = true;
							String name = allConsPKRS.getString("constraint_name");
							String colName = allConsPKRS.getString("COLUMN_NAME");
							// After the first row replaces PRIMARY_KEY, the placeholder is gone,
							// so later rows change nothing here. A line separator is still
							// appended for each row.
							primaryKey = primaryKey.replace("PRIMARY_KEY", name);
							primaryKey = primaryKey.concat(System.lineSeparator());
							pkCols.add(colName);
							primaryKeyObj.name = name;
							primaryKeyObj.columns.add(colName);
							primaryKeyDBObj.setName(name);
							primaryKeyDBObj.setType("Primary Key");
						} while (allConsPKRS.next());
					}else {
						logger.debug("Empty result set - generatePrimaryKeyConstraintsDDL" + tableName);
					}
				} catch (SQLException ex) {
					logger.error("SQLException in generatePrimaryKeyConstraintsDDL using all_constraints tabe for: "+ tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
				} catch (Exception ex) {
					logger.error("Exception in generatePrimaryKeyConstraintsDDL using all_constraints tabe for: "+ tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
				}
			}else {
				try (ResultSet dbaConsPKRS = stmt.executeQuery();){
					if (dbaConsPKRS.next()) {
						do {
							primaryKeyFound = true;
							String name = dbaConsPKRS.getString("constraint_name");
							String colName = dbaConsPKRS.getString("COLUMN_NAME");
							primaryKey = primaryKey.replace("PRIMARY_KEY", name);
							primaryKey = primaryKey.concat(System.lineSeparator());
							pkCols.add(colName);
							primaryKeyObj.name = name;
							primaryKeyObj.columns.add(colName);
							primaryKeyDBObj.setName(name);
							primaryKeyDBObj.setType("Primary Key");
						} while (dbaConsPKRS.next());
					}else {
						logger.debug("Empty result set - generatePrimaryKeyConstraintsDDL" + tableName);
					}
				} catch (SQLException ex) {
					logger.error("SQLException in generatePrimaryKeyConstraintsDDL using all_constraints tabe for: "+ tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
				} catch (Exception ex) {
					logger.error("Exception in generatePrimaryKeyConstraintsDDL using all_constraints tabe for: "+ tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
				}
			}
		}catch (SQLException ex) {
			logger.error("SQLException in generatePrimaryKeyConstraintsDDL: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
		}catch(Exception ex) {
			logger.error("Exception in generatePrimaryKeyConstraintsDDL: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
		}
		StringBuilder primaryCols = new StringBuilder();
		// Joins the key columns with commas in row order. Example: rows ID then DEPT give
		// "ID,DEPT" for KEY_COLUMN.
		for (int i = 0; i < pkCols.size(); i++) {
			if (i < 1)
				primaryCols.append(pkCols.get(i));
			else
				primaryCols.append(",").append(pkCols.get(i));
		}
		if (primaryKeyFound) {
			primaryKeyScripts.add(primaryKey.replace("KEY_COLUMN", primaryCols.toString()));
			db.getSourceConstraintSet().add(primaryKeyDBObj);
			// Tables are matched ignoring case against the names stored by generateTablesDDL.
			db.getSourceTableSet().forEach(table -> {
				if (table.getName().equalsIgnoreCase(tableName)) {
					table.getPrimaryKeys().add(primaryKeyObj);
				}
			});
		}
		logger.debug(primaryKeyScripts.size() + " Primarykeys are generated for the table " + tableName);
		logger.debug("generatePrimaryKeyConstraintsDDL implementation ends " + tableName);
		return primaryKeyScripts;
	}

	/**
	 * Returns one ADD CONSTRAINT ... FOREIGN KEY statement per foreign key of the table. Each
	 * result row also adds a ForeignKey to the matching table model and a DatabaseObject to the
	 * constraint set.
	 */
	@Override
	public List<String> generateForeignConstraintsDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		logger.debug("generateForeignConstraintsDDL implementation starts " + tableName);
		List<String> foreignKeyScripts = new ArrayList<>();
		// Rows are keyed by constraint name, and the columns of a multi-column foreign key are
		// joined in row order, so the statement built from its last row lists them all. HashMap
		// iteration means the output order of the statements is not fixed.
		HashMap<String, String> fkMap = new HashMap<>();
		// Both maps gather column lists per constraint name through merge. Example: constraint
		// ORD_FK with rows (CUST_ID -> ID) and (REGION -> REGION) yields KEY_COLUMN
		// "CUST_ID,REGION" and PK_COLUMN "ID,REGION" in its final statement.
		HashMap<String, String> fkColMap = new HashMap<>();
		HashMap<String, String> fkRefColMap = new HashMap<>();
		try(PreparedStatement stmt = prepareWithValues(connection, dbaTablesFlag ? GET_DBA_FK : GET_FK, tableName, db.getSchema());){
			if (!dbaTablesFlag) {
				try (ResultSet allFkRS = stmt.executeQuery();){
					if (allFkRS.next()) {
						do {
							String name = allFkRS.getString("CONSTRAINT_NAME");
							String colName = allFkRS.getString("COLUMN_NAME");
							String refTableName = allFkRS.getString("PKTAB_NAME");
							String refColName = allFkRS.getString("PKCOLUMN_NAME");
							DatabaseObject foreignKeyDBObj = new DatabaseObject();
							foreignKeyDBObj.setName(name);
							foreignKeyDBObj.setType("ForeignKey");
							ForeignKey foreignKeyObj = new ForeignKey();
							foreignKeyObj.setName(name);
							foreignKeyObj.setColName(colName);
							foreignKeyObj.setRefTableName(refTableName);
							foreignKeyObj.setRefColName(refColName);
							// DELETE_RULE is replaced as read from the row. TABLE_NAME is taken
							// from the row, not from the parameter, though the query filters on
							// that same name.
							String foreignKey = FOREIGN_KEY_SQL.replace("DELETE_RULE", allFkRS.getString("DELETE_RULE")).replace(SCHEMA_NAME, db.getSchema());
							foreignKey = foreignKey.replace(TABLE_NAME, allFkRS.getString("TABLE_NAME"));
							foreignKey = foreignKey.replace("FOREIGN_KEY", name);
							foreignKey = foreignKey.replace("KEY_COLUMN", fkColMap.merge(name, colName, (prev, next) -> prev + "," + next));
							foreignKey = foreignKey.replace("PK_TABLENAME", refTableName);
							foreignKey = foreignKey.replace("PK_COLUMN", fkRefColMap.merge(name, refColName, (prev, next) -> prev + "," + next));
							foreignKey = foreignKey.concat(System.lineSeparator());
							fkMap.put(name, foreignKey);
							db.getSourceTableSet().forEach(table -> {
								// Matching here is case-sensitive, unlike the ignore-case match in
								// generatePrimaryKeyConstraintsDDL.
								if (table.getName().equals(tableName)) {
									table.getForeignKeys().add(foreignKeyObj);
								}
							});
							db.getSourceConstraintSet().add(foreignKeyDBObj);
						} while (allFkRS.next());
					}else {
						logger.debug("Empty resultset - generateForeignConstraintsDDL - all_constraints" + tableName);
					}
				} catch (SQLException ex) {
					logger.error("SQLException in generateForeignConstraintsDDL using ALL_CONSTRAINT for "+ tableName +": "+FunctionalUtils.getExceptionStackTrace(ex));				
				} catch (Exception ex) {
					logger.error("SQLException in generateForeignConstraintsDDL using ALL_CONSTRAINT for "+ tableName +": "+FunctionalUtils.getExceptionStackTrace(ex));				
				}
			}else {
				try(ResultSet dbaFkRS = stmt.executeQuery();){
					if (dbaFkRS.next()) {
						do {
							String name = dbaFkRS.getString("CONSTRAINT_NAME");
							String colName = dbaFkRS.getString("COLUMN_NAME");
							String refTableName = dbaFkRS.getString("PKTAB_NAME");
							String refColName = dbaFkRS.getString("PKCOLUMN_NAME");
							DatabaseObject foreignKeyDBObj = new DatabaseObject();
							foreignKeyDBObj.setName(name);
							foreignKeyDBObj.setType("ForeignKey");
							ForeignKey foreignKeyObj = new ForeignKey();
							foreignKeyObj.setName(name);
							foreignKeyObj.setColName(colName);
							foreignKeyObj.setRefTableName(refTableName);
							foreignKeyObj.setRefColName(refColName);
							String foreignKey = FOREIGN_KEY_SQL.replace("DELETE_RULE", dbaFkRS.getString("DELETE_RULE")).replace(SCHEMA_NAME, db.getSchema());
							foreignKey = foreignKey.replace(TABLE_NAME, dbaFkRS.getString("TABLE_NAME"));
							foreignKey = foreignKey.replace("FOREIGN_KEY", name);
							foreignKey = foreignKey.replace("KEY_COLUMN", fkColMap.merge(name, colName, (prev, next) -> prev + "," + next));
							foreignKey = foreignKey.replace("PK_TABLENAME", refTableName);
							foreignKey = foreignKey.replace("PK_COLUMN", fkRefColMap.merge(name, refColName, (prev, next) -> prev + "," + next));
							foreignKey = foreignKey.concat(System.lineSeparator());
							fkMap.put(name, foreignKey);
							db.getSourceTableSet().forEach(table -> {
								if (table.getName().equals(tableName)) {
									table.getForeignKeys().add(foreignKeyObj);
								}
							});
							db.getSourceConstraintSet().add(foreignKeyDBObj);
						} while (dbaFkRS.next());
					}else {
						logger.debug("Empty resultset - generateForeignConstraintsDDL - dba_constraints" + tableName);
					}
				}catch (SQLException ex) {
					logger.error("SQLException in generateForeignConstraintsDDL using DBA_CONSTRAINT for "+ tableName +": "+FunctionalUtils.getExceptionStackTrace(ex));				
				}catch (Exception ex) {
					logger.error("Exception in generateForeignConstraintsDDL using DBA_CONSTRAINT for "+ tableName +": "+FunctionalUtils.getExceptionStackTrace(ex));
				}
			}
		}catch (SQLException ex) {
			logger.error("SQLException in generateForeignConstraintsDDL: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
		}catch(Exception ex) {
			logger.error("Exception in generateForeignConstraintsDDL: "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
		}
		// Only the last statement built for each constraint name survives, and that statement
		// holds the full column lists.
		for (Map.Entry<String, String> entry : fkMap.entrySet()) {
			foreignKeyScripts.add(entry.getValue());
		}
		logger.debug(foreignKeyScripts.size() + " foreignkeys are generated for the table " + tableName);
		logger.debug("generateForeignConstraintsDDL implementation ends " + tableName);
		return foreignKeyScripts;
	}

	@Override
	public String generateViewsDDL(Connection connection, String viewName, String schemaName, EachDatabase db) {
		// The view object is recorded even when no DDL was returned; it then has no script texts.
		DatabaseObject viewObj = new DatabaseObject();
		viewObj.setName(viewName);
		// getDefinitionList returns an empty list when the query fails or finds nothing, and
		// the DDL is then "". The names are placed inside single-quoted literals, so they are
		// escaped with escapeLiteral.
		List<String> viewDefinitions = getDefinitionList(connection, ORACLE_VIEWS_SQL.replace("VIEW_NAME", escapeLiteral(viewName)).replace(SCHEMA_NAME, escapeLiteral(schemaName)),viewName);
		String viewDDL = viewDefinitions.isEmpty() ? "" : viewDefinitions.get(0);
		if (!StringUtils.isBlank(viewDDL)) {
			// Each line of the DDL becomes one script-text entry on the view object.
			for (String viewLine : viewDDL.split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(viewLine);
				viewObj.getDbScriptTexts().add(scriptText);
			}
		}
		db.getSourceViewSet().add(viewObj);
		return viewDDL;
	}

	@Override
	public List<String> generateConstraintsDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		logger.debug("generateConstraintsDDL implementation starts for " + tableName);
		String generateConstraintsQuery= dbaTablesFlag ? GET_DBA_CONSTRAINTS : GET_ALL_CONSTRAINTS;
		boolean lowerVersion = false;
		// Before major version 12, the query reads SEARCH_CONDITION instead of
		// SEARCH_CONDITION_VC. With no version details available, the _VC form is used.
		if(null != db.getDbDetails() && db.getDbDetails().getMajorVersion() < 12) {
			generateConstraintsQuery = StringUtils.replaceIgnoreCase(generateConstraintsQuery, "SEARCH_CONDITION_VC", "SEARCH_CONDITION");
			lowerVersion = true;
		}
		List<String> constraints = new ArrayList<>();
		try(PreparedStatement stmt = prepareWithValues(connection, generateConstraintsQuery, tableName, db.getSchema());){
			try(ResultSet resultSet = stmt.executeQuery(); ){
				if(resultSet.next()) {
					do {
						String searchCondition = "";
						if(lowerVersion) {
							// On older versions, the condition column is read as a byte stream
							// decoded as UTF-8, with its lines rejoined by "\n". A null stream
							// leaves the condition as "".
							InputStream inpStream = resultSet.getBinaryStream("SEARCH_CONDITION");
							if(inpStream != null) {
								searchCondition = new BufferedReader(new InputStreamReader(inpStream, StandardCharsets.UTF_8))
										.lines()
										.collect(Collectors.joining("\n"));
							}
						}else {
							searchCondition =  resultSet.getString("SEARCH_CONDITION_VC");
						}
						// GENERATED holds either USER NAME or GENERATED NAME, and this value
						// decides whether the unique statement keeps a constraint name.
						String constraintNameType = resultSet.getString("GENERATED");
						String constraintType = resultSet.getString("CONSTRAINT_TYPE");
						String constraintName = resultSet.getString("CONSTRAINT_NAME");
						String columnName = resultSet.getString("COLUMN_NAME");
						DatabaseObject constraintDBObj = new DatabaseObject();
						constraintDBObj.setName(constraintName);
						constraintDBObj.setType("CONSTRAINT");
						constraintDBObj.setAssociatedTable(tableName);
						String constrnScript = "";
						if(("U").equals(constraintType)) {
							// A unique constraint whose name was generated by the system is
							// written as a UNIQUE constraint without a name, so the target
							// names it. Check constraints reach this code only when they have
							// user-given names, because the query filters out the rest.
							if("GENERATED NAME".equals(constraintNameType)) {
								// Example: a system-named unique constraint on EMAIL in HR.EMP
								// gives "alter table HR.EMP add UNIQUE(EMAIL);".
								constrnScript = ADD_UNIQUE_CONSTRAINT.replace("constraint CONSTRAINT_NAME ", "").replace("COLUMN", columnName).replace(SCHEMA_NAME, db.getSchema()).replace(TABLE_NAME, tableName);
								constraints.add(constrnScript);
							}else {
								constrnScript = ADD_UNIQUE_CONSTRAINT.replace("COLUMN", columnName).replace(SCHEMA_NAME, db.getSchema()).replace(TABLE_NAME, tableName).replace("CONSTRAINT_NAME", constraintName);
								constraints.add(constrnScript);
							}
						}else if(("C").equals(constraintType)) {
							// The search condition is substituted first, so the later replacements
							// also apply to any placeholder words inside the condition text. The
							// condition is placed as is inside CHECK(...).
							constrnScript = ADD_CHECK_CONSTRAINT.replace("SEARCH_CONDITION", searchCondition).replace(SCHEMA_NAME, db.getSchema()).replace(TABLE_NAME, tableName).replace("CONSTRAINT_NAME", constraintName);
							constraints.add(constrnScript);
						}
						// Every row gets a constraint object holding its script text. The query
						// returns only U and C rows, so each one gets a non-empty script.
						EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
						scriptText.setScriptText(constrnScript);
						constraintDBObj.getDbScriptTexts().add(scriptText);
						db.getSourceConstraintSet().add(constraintDBObj);
						logger.debug("generateConstraintsDDL implementation ends for " + tableName);
					}while(resultSet.next());
				}else {
					logger.debug("Empty resultset for constraints - "+ tableName);
				}
			}catch (SQLException ex) {
				logger.error("SQLException in generateConstraintsDDL - "+generateConstraintsQuery+ " - "+FunctionalUtils.getExceptionStackTrace(ex));
			}catch (Exception ex) {
				logger.error("Exception in generateConstraintsDDL - "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
			}
		}catch (SQLException ex) {
			logger.error("SQLException in generateConstraintsDDL - "+generateConstraintsQuery+ " - "+FunctionalUtils.getExceptionStackTrace(ex));
		}catch (Exception ex) {
			logger.error("Exception in generateConstraintsDDL - "+tableName+" - "+FunctionalUtils.getExceptionStackTrace(ex));
		}
		return constraints;
	}

	/**
	 * Runs the given SQL and collects the first column of every row as a string. If an error
	 * occurs, it is logged, and the rows gathered so far are returned, which may be none.
	 */
	private List<String> getDefinitionList(Connection connection,String sql,String name) {
		List<String> definitions = new ArrayList<>();
		try (Statement st = connection.createStatement();){
			try (ResultSet rs = st.executeQuery(sql);) {
				while (rs.next()) {
					definitions.add(rs.getString(1));
				}
			}catch (SQLException ex) {
				logger.error("SQLException in getDefinitionList - for " + name +"-"+ FunctionalUtils.getExceptionStackTrace(ex));
			}catch(Exception ex) {
				logger.error("Exception in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
		}catch (SQLException ex) {
			logger.error("SQLException in getDefinitionList - for " + name +"-"+ FunctionalUtils.getExceptionStackTrace(ex));
		}catch(Exception ex) {
			logger.error("Exception in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
		logger.debug("DDL stmts are generated for the view or Trigger: " + name);
		return definitions;
	}

	/**
	 * Binds each value as a string to the ? markers in order, starting at index 1. If binding
	 * fails, the statement is closed here, because the exception keeps it from reaching the
	 * caller's try-with-resources.
	 */
	private static PreparedStatement prepareWithValues(Connection connection, String sql, String... values) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement(sql);
		try {
			for (int i = 0; i < values.length; i++) {
				stmt.setString(i + 1, values[i]);
			}
		} catch (SQLException ex) {
			stmt.close();
			throw ex;
		}
		return stmt;
	}

	/**
	 * Doubles each double quote so the name fits inside a quoted identifier; for example, a"b
	 * becomes a""b.
	 */
	private static String escapeIdentifier(String name) {
		return name.replace("\"", "\"\"");
	}

	/**
	 * Doubles each single quote so the value fits inside a quoted literal; for example, O'Hara
	 * becomes O''Hara.
	 */
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}
}
