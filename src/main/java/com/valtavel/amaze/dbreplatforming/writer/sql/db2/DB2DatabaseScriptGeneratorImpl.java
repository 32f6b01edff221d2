/*
 * Builds DDL and INSERT script text for one schema by reading DB2 catalog tables through JDBC.
 * Each query is a string template whose upper-case placeholder tokens are filled with
 * String.replace, with single quotes in filter values doubled by escapeLiteral. Most generators
 * first query the SYSCAT views and, if that throws SQLException, rerun a SYSIBM form on the same
 * Statement. Primary keys come first from DatabaseMetaData, with a SYSIBM fallback used only when
 * it returns no rows. Table and view generators also record what they built in the passed
 * EachDatabase. Failures are logged, not thrown, so callers get null, an empty string or a
 * possibly partial list.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.db2;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGenerator;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no state besides the logger; each method opens and closes its own Statement, and any
 * fallback query reuses that Statement after the first one fails.
 */
public class DB2DatabaseScriptGeneratorImpl implements DatabaseScriptGenerator {

	/**
	 * Placeholder text, not a column name: String.replace substitutes every occurrence, so a
	 * template token that contains this text, such as REF_TABLE_NAME, must be replaced before it.
	 */
	private static final String TABLE_NAME = "TABLE_NAME";
	/**
	 * Largest signed 64-bit value; when the catalog reports exactly this text for a cap,
	 * addValueCaps writes the NO form instead of the number.
	 */
	private static final String MIN_MAX_VALUE_CAP = "9223372036854775807";
	private static final String INSERT_STMT = "INSERT INTO SCHEMA_NAME." + TABLE_NAME + " VALUES(";
	private static final String NEXT_LINE_CHAR = "\n";

	public static final String SCHEMA_NAME = "SCHEMA_NAME";

	public static final String GET_ALL_TABLES = "SELECT NAME FROM SYSIBM.SYSTABLES WHERE CREATOR = 'SCHEMA_NAME' AND TYPE = 'T'";

	/**
	 * The SYSCAT and SYSIBM templates come in pairs over the same data, with different column
	 * names; where a method uses a pair, the SYSIBM form runs only after the SYSCAT query throws.
	 */
	public static final String GET_FUNCTIONS_DEFINITION = "SELECT TEXT FROM SYSCAT.ROUTINES WHERE ROUTINESCHEMA = '"
			+ SCHEMA_NAME + "' AND ROUTINENAME = 'ROUTINE_NAME'";

	public static final String GET_FUNCTIONS_DEFINITION_SYSIBM = "SELECT TEXT FROM SYSIBM.SYSROUTINES WHERE SCHEMA = '"
			+ SCHEMA_NAME + "' AND NAME = 'ROUTINE_NAME'";

	public static final String GET_VIEW_DEFINITION = "SELECT TEXT FROM SYSCAT.VIEWS WHERE VIEWSCHEMA = '" + SCHEMA_NAME
			+ "' AND VIEWNAME = 'VIEW_NAME'";

	public static final String GET_VIEW_DEFINITION_SYSIBM = "SELECT STATEMENT FROM SYSIBM.SYSVIEWS WHERE CREATOR = '"
			+ SCHEMA_NAME + "' AND NAME = 'VIEW_NAME'";

	/**
	 * Selects all columns because generateSequencesDDL reads START, INCREMENT, MINVALUE, MAXVALUE,
	 * CACHE, CYCLE and ORDER by name; the SYSIBM form names schema and sequence as SCHEMA and NAME
	 * instead of SEQSCHEMA and SEQNAME.
	 */
	public static final String GET_SEQUENCES = "select * from syscat.sequences where SEQSCHEMA = '"
			+ SCHEMA_NAME + "' and SEQNAME = 'SEQ_NAME'";
	
	public static final String GET_SEQUENCES_SYSIBM = "select * from sysibm.syssequences where SCHEMA = '"
			+ SCHEMA_NAME + "' and NAME = 'SEQ_NAME'";

	public static final String GET_CONSTRAINT = "SELECT * FROM SYSCAT.CHECKS WHERE TABSCHEMA='" + SCHEMA_NAME
			+ "' AND TABNAME='TABLE_NAME'";

	public static final String GET_CONSTRAINT_SYSIBM = "SELECT * FROM SYSIBM.SYSCHECKS WHERE TBOWNER='" + SCHEMA_NAME
			+ "' AND TBNAME='TABLE_NAME'";

	/**
	 * generateTablesDDL reads these columns by position: 1 name, 2 type, 3 length, 4 scale, 6
	 * nullable flag; ORDER BY colno keeps the generated column list in the table's defined order.
	 */
	public static final String GET_TABLE_DDL = "SELECT colname, typename, length, scale, default, nulls\r\n"
			+ "  FROM syscat.columns\r\n" + " WHERE tabname = '" + TABLE_NAME + "'\r\n" + "   AND tabschema = '"
			+ SCHEMA_NAME + "'\r\n" + " ORDER BY colno";

	/**
	 * Keeps the same column positions as the SYSCAT form, so the fallback loop reads the same
	 * indexes.
	 */
	public static final String GET_TABLE_DDL_SYIBM = "SELECT name, coltype, length, scale, default, nulls FROM sysibm.syscolumns "
			+ " WHERE tbname = '" + TABLE_NAME + "' AND tbcreator = '" + SCHEMA_NAME + "' " + " ORDER BY colno";

	public static final String GET_TABLE_DML = "SELECT * FROM SCHEMA_NAME." + TABLE_NAME;
	
	public static final String GET_TRIGGERS = "SELECT TEXT FROM SYSCAT.TRIGGERS WHERE TABSCHEMA = '" + SCHEMA_NAME + "' AND TRIGNAME='TRIG_NAME';";

	public static final String GET_TRIGGERS_SYSIBM = "SELECT STATEMENT FROM SYSIBM.SYSTRIGGERS WHERE SCHEMA = '" + SCHEMA_NAME + "' AND NAME ='TRIG_NAME';";

	public static final String GET_TRIGGER_NAMES = "SELECT TRIGNAME FROM SYSCAT.TRIGGERS WHERE TABSCHEMA = '" + SCHEMA_NAME + "'";

	public static final String GET_TRIGGER_NAMES_SYSIBM = "SELECT NAME FROM SYSIBM.SYSTRIGGERS WHERE SCHEMA = '" + SCHEMA_NAME + "'";

	/**
	 * UNIQUERULE 'P' keeps only the primary key index; its NAME becomes the constraint name and
	 * COLNAMES the key column list.
	 */
	public static final String GET_PK = "select * from sysibm.sysindexes where "
			+ "UNIQUERULE = 'P' and TBCREATOR = '" + SCHEMA_NAME + "' and TBNAME = '" + TABLE_NAME + "'";
	
	/**
	 * SCHEMA_NAME.TABLE_NAME is replaced as one piece, and CONSTRAINT_NAME before COLUMN_NAME.
	 */
	public static final String ADD_PK = "ALTER TABLE "+SCHEMA_NAME+"."+TABLE_NAME+" ADD CONSTRAINT CONSTRAINT_NAME PRIMARY KEY (COLUMN_NAME);";

	public static final String ADD_FK = "ALTER TABLE SCHEMA_NAME.TABLE_NAME \r\nADD CONSTRAINT CONSTRAINT_NAME FOREIGN KEY (FK_COLUMN_NAME) "
			+ "\r\nREFERENCES SCHEMA_NAME.REF_TABLE_NAME (REF_COLUMN_NAME) ON DELETE DELETE_RULE \r\nON UPDATE UPDATE_RULE;";

	public static final String CHECK_CONSTRAINT = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT CONST_NAME CHECK (TEXT);";
	
	/**
	 * Only these types get a single (length) suffix in CREATE TABLE.
	 */
	static final List<String> STRING_DATATYPES = Arrays.asList("VARCHAR", "CHARACTER");

	/**
	 * Returns one row per foreign key column: SYSRELS gives the parent table and delete rule, the
	 * parent's primary index or the unique index named by IXNAME supplies key columns through
	 * SYSKEYS, and matching colseq pairs each child column with the parent column in the same
	 * position. ORDER BY relation name and column sequence lets the fallback append columns in key
	 * order.
	 */
	private static final String GET_FK = "SELECT F.RELNAME FK_NAME, F.TBNAME FKTABLE_NAME, F.COLNAME FKCOLUMN_NAME, R.REFTBNAME PKTABLE_NAME, \r\n"
			+ "R.IXNAME p_index_unique, I.name p_index_pk, K.colname PKCOLUMN_NAME, R.DELETERULE \r\n"
			+ "FROM SYSIBM.SYSFOREIGNKEYS F, SYSIBM.SYSRELS R, SYSIBM.SYSindexes I, SYSIBM.SYSKEYS K \r\n"
			+ "WHERE F.CREATOR = 'SCHEMA_NAME' AND F.TBNAME = 'TABLE_NAME' AND f.creator = r.creator AND f.tbname = r.tbname AND f.relname = r.relname \r\n"
			+ "AND ( i.tbname = r.reftbname and i.creator = r.reftbcreator \r\n"
			+ "and ( ( i.uniquerule = 'P') or ( i.uniquerule = 'R' and i.name = R.IXNAME and i.creator = R.IXOWNER))) \r\n"
			+ "AND i.name = k.ixname AND i.creator = k.ixcreator AND f.colseq = k.colseq ORDER BY F.RELNAME, F.COLSEQ";

	/**
	 * SYSCAT.REFERENCES holds one row per foreign key, with the child and parent column lists
	 * already joined in FK_COLNAMES and PK_COLNAMES.
	 */
	private static final String GET_FK_SYSCAT = "select * from SYSCAT.REFERENCES where TABNAME = 'TABLE_NAME' and TABSCHEMA = 'SCHEMA_NAME'";

	private Logger logger = LogManager.getLogger(DB2DatabaseScriptGeneratorImpl.class);

	@Override
	public String generateTablesDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		DatabaseTable table = new DatabaseTable();

		// The recorded table name goes through FunctionalUtils, while the DDL text below uses
		// tableName as given.
		table.setName(FunctionalUtils.getNamesCorrected(tableName));
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet tableDDLRS = stmt.executeQuery(GET_TABLE_DDL.replace(TABLE_NAME, escapeLiteral(tableName))
					.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())));) {
				String coloumnName, nullable;
				String dataType, dataTypeWithSize;
				StringBuffer ddlScript = new StringBuffer();

				// All columns go on this one line, so the single newline appended after the loop
				// is the only one in the script.
				ddlScript.append("CREATE TABLE " + db.getSchema() + "." + tableName + " (");
				while (tableDDLRS.next()) {
					coloumnName = tableDDLRS.getString(1);

					dataType = tableDDLRS.getString(2);
					dataTypeWithSize = STRING_DATATYPES.contains(dataType) ? dataType + "(" + tableDDLRS.getString(3)
							+ ")" : "DECIMAL".equals(dataType) ? dataType + "(" + tableDDLRS.getString(3) + ","
							+ tableDDLRS.getString(4) + ")" : dataType;
					// Any flag other than "Y", null included, is written as NOT NULL.
					nullable = "Y".equals(tableDDLRS.getString(6)) ? "NULL" : "NOT NULL";

					ddlScript.append(coloumnName + " " + dataTypeWithSize + " " + nullable + ",");
					Column column = new Column();
					column.setColumnName(coloumnName);
					column.setDataType(dataType);
					column.setNullable("NULL".equals(nullable) ? true : false);
					table.getColumns().add(column);
				}
				// With no column rows the last character is '(' and nothing is removed, giving
				// "CREATE TABLE S.T ();".
				if (ddlScript.charAt(ddlScript.length() - 1) == ',') {
					ddlScript.delete(ddlScript.length() - 1, ddlScript.length());
				}
				ddlScript.append(");\n");
				// The text always holds the CREATE TABLE prefix, so this holds every time; split
				// drops the trailing empty string, leaving one script line.
				if (!StringUtils.isBlank(ddlScript.toString())) {
					for (String tableLine : ddlScript.toString().split("\n")) {
						EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
						scriptText.setScriptText(tableLine);
						table.getDbScriptTexts().add(scriptText);
					}
				}
				// The table is recorded even when it has no columns.
				db.getSourceTableSet().add(table);

				logger.debug("Table DDL is generated for table: " + tableName);
				return ddlScript.toString();
			} catch (SQLException e) {
				// Fallback path: only string types get a size here, so DECIMAL is written without
				// precision and scale.
				try (ResultSet tableDDLRS = stmt.executeQuery(GET_TABLE_DDL_SYIBM.replace(TABLE_NAME, escapeLiteral(tableName))
						.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())));) {

					String coloumnName, nullable;
					String dataType, dataTypeWithSize;
					StringBuffer ddlScript = new StringBuffer();

					ddlScript.append("CREATE TABLE " + db.getSchema() + "." + tableName + " (");
					while (tableDDLRS.next()) {
						coloumnName = tableDDLRS.getString(1);
						dataType = tableDDLRS.getString(2);
						dataTypeWithSize = STRING_DATATYPES.contains(dataType) ? dataType + "("
								+ tableDDLRS.getString(3) + ")" : dataType;
						nullable = "Y".equals(tableDDLRS.getString(6)) ? "NULL" : "NOT NULL";
						ddlScript.append(coloumnName + " " + dataTypeWithSize + " " + nullable + ",");
						Column column = new Column();
						column.setColumnName(coloumnName);
						column.setDataType(dataType);
						column.setNullable("NULL".equals(nullable) ? true : false);
						table.getColumns().add(column);
					}
					if (ddlScript.charAt(ddlScript.length() - 1) == ',') {
						ddlScript.delete(ddlScript.length() - 1, ddlScript.length());
					}
					ddlScript.append(");\n");
					if (!StringUtils.isBlank(ddlScript.toString())) {
						for (String tableLine : ddlScript.toString().split("\n")) {
							EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
							scriptText.setScriptText(tableLine);
							table.getDbScriptTexts().add(scriptText);
						}
					}
					db.getSourceTableSet().add(table);
					logger.debug("Table DDL is generated for table: " + tableName);
					return ddlScript.toString();
				}
			}
		} catch (SQLException e) {
			logger.error("SQLException in generateTablesDDL: " + tableName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error(
					"Exception in generateTablesDDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return null;
	}

	@Override
	public String generateSequencesDDL(Connection connection, String sequenceName, String schema, EachDatabase db, boolean dbaFlag){
		StringBuffer sequenceDDL = new StringBuffer();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet seqRS = stmt.executeQuery(
					GET_SEQUENCES.replace(SCHEMA_NAME, escapeLiteral(schema)).replace("SEQ_NAME", escapeLiteral(sequenceName)));) {
				while (seqRS.next()) {
					sequenceDDL.append("CREATE SEQUENCE ");
					sequenceDDL.append(seqRS.getString("SEQSCHEMA") + "." + seqRS.getString("SEQNAME"));
					sequenceDDL.append(" START WITH " + seqRS.getString("START"));
					sequenceDDL.append(" INCREMENT BY " + seqRS.getString("INCREMENT") + "\n");

					addValueCaps(seqRS, sequenceDDL, "MINVALUE");
					addValueCaps(seqRS, sequenceDDL, "MAXVALUE");

					// Puts CACHE, CYCLE and ORDER on their own line; ORDER is written last because
					// addCycleAndOrder ends the statement with a semicolon only for ORDER.
					sequenceDDL.append(System.lineSeparator());

					addValueCaps(seqRS, sequenceDDL, "CACHE");
					addCycleAndOrder(seqRS, sequenceDDL, "CYCLE");
					addCycleAndOrder(seqRS, sequenceDDL, "ORDER");
				}
			} catch (SQLException e) {
				// Same output from SYSIBM.SYSSEQUENCES, reading schema and name from SCHEMA and
				// NAME.
				try (ResultSet seqRS = stmt.executeQuery(
						GET_SEQUENCES_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(schema)).replace("SEQ_NAME", escapeLiteral(sequenceName)));) {
					while (seqRS.next()) {
						sequenceDDL.append("CREATE SEQUENCE ");
						sequenceDDL.append(seqRS.getString("SCHEMA") + "." + seqRS.getString("NAME"));
						sequenceDDL.append(" START WITH " + seqRS.getString("START"));
						sequenceDDL.append(" INCREMENT BY " + seqRS.getString("INCREMENT") + "\n");

						addValueCaps(seqRS, sequenceDDL, "MINVALUE");
						addValueCaps(seqRS, sequenceDDL, "MAXVALUE");

						sequenceDDL.append(System.lineSeparator());

						addValueCaps(seqRS, sequenceDDL, "CACHE");
						addCycleAndOrder(seqRS, sequenceDDL, "CYCLE");
						addCycleAndOrder(seqRS, sequenceDDL, "ORDER");
					}
				}
			}
		} catch (SQLException e) {
			logger.error("SQLException in generateSequencesDDL: " + sequenceName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generateSequencesDDL: " + sequenceName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}
		// Returns an empty string when no row matched or the first query failed before any row was
		// read.
		return sequenceDDL.toString();
	}

	@Override
	public List<String> generatePrimaryKeyConstraintsDDL(Connection connection, String tableName, EachDatabase db,boolean dbaTablesFlag) {
		List<String> pk_DDL = new ArrayList<>();
		Map<String, String> pk_Map = new HashMap<>();
		logger.debug("generatePrimaryKeyConstraintsDDL implementation starts for " + tableName);
		try {
			DatabaseMetaData databaseMetaData = connection.getMetaData();
			// A null catalog argument means the catalog is not used to narrow the search; the
			// driver returns one row per key column with its KEY_SEQ position.
			try (ResultSet resultSet = databaseMetaData.getPrimaryKeys(null, db.getSchema(), tableName);) {
				if (resultSet.next()) {
					// Keyed by "table:pkName"; the TreeMap orders columns by KEY_SEQ, so rows (B,
					// 2) and (A, 1) join as "A,B" whatever order the driver returns them in.
					Map<String, TreeMap<Short, String>> pkColumnsBySeq = new HashMap<>();
					do {
						String key = (tableName + ":" + resultSet.getString("PK_NAME"));
						pkColumnsBySeq.computeIfAbsent(key, k -> new TreeMap<>())
								.put(resultSet.getShort("KEY_SEQ"), resultSet.getString("COLUMN_NAME"));
					} while (resultSet.next());
					pkColumnsBySeq.forEach((key, columns) -> pk_Map.put(key, String.join(",", columns.values())));
				} else {
					// The SYSIBM fallback runs only when metadata yields no rows; an exception
					// from getPrimaryKeys skips it and goes to the outer catch.
					logger.debug(
							"Empty resultset - generatePrimaryKeyConstraintsDDL - using metadata; Trying to use sysibm.sysindexes");
					try (Statement stmt = connection.createStatement();) {
						try (ResultSet pkSet = stmt.executeQuery(
								GET_PK.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())).replace(TABLE_NAME, escapeLiteral(tableName)));) {

							if (pkSet.next()) {
								do {

									String key = tableName + ":" + pkSet.getString("NAME");
									// COLNAMES lists the key columns as "+COL1+COL2"
									String colNames = pkSet.getString("COLNAMES");
									if (colNames != null) {
										if (colNames.startsWith("+")) {
											// Example: "+ORDER_ID+LINE_NO" becomes
											// "ORDER_ID,LINE_NO"; a value without the leading plus
											// is kept as is.
											colNames = colNames.substring(1).replace('+', ',');
										}
									}
									pk_Map.put(key, colNames);
								} while (pkSet.next());
							}
						}
					}
				}
			}
			// Splits the key back into table (part 0) and constraint name (part 1). Example:
			// "ORDERS:PK_ORDERS" with columns "ID" and schema S gives "ALTER TABLE S.ORDERS ADD
			// CONSTRAINT PK_ORDERS PRIMARY KEY (ID);".
			pk_Map.forEach((constraint, columns) -> {
				pk_DDL.add(ADD_PK
						.replace(SCHEMA_NAME + "." + TABLE_NAME,
								db.getSchema() + "." + constraint.split(":")[0])
						.replace("CONSTRAINT_NAME", constraint.split(":")[1]).replace("COLUMN_NAME", columns));
			});
		} catch (SQLException e) {
			logger.error("SQLException in generatePrimaryKeyConstraintsDDL: " + tableName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generatePrimaryKeyConstraintsDDL: " + tableName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}
		return pk_DDL;
	}

	@Override
	public List<String> generateForeignConstraintsDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		List<String> fk_DDL = new ArrayList<>();
		logger.debug("generateForeignConstraintsDDL implementation starts for " + tableName);
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet resultSet = stmt.executeQuery(
					GET_FK_SYSCAT.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())).replace(TABLE_NAME, escapeLiteral(tableName)));) {

				while (resultSet.next()) {
					String fkName = resultSet.getString("CONSTNAME");
					if (fkName != null) {
						// REF_TABLE_NAME must be replaced before TABLE_NAME, because replacing
						// TABLE_NAME first would rewrite the tail of REF_TABLE_NAME and leave the
						// "REF_" prefix in the output; SCHEMA_NAME fills both schema slots at
						// once.
						fk_DDL.add(ADD_FK.replace(SCHEMA_NAME, db.getSchema())
								.replace("REF_TABLE_NAME", resultSet.getString("REFTABNAME"))
								.replace(TABLE_NAME, resultSet.getString("TABNAME"))
								.replace("CONSTRAINT_NAME", fkName)
								.replace("FK_COLUMN_NAME", resultSet.getString("FK_COLNAMES"))
								.replace("REF_COLUMN_NAME", resultSet.getString("PK_COLNAMES"))
								.replace("DELETE_RULE", deleteRule(resultSet.getString("DELETERULE")))
								.replace("UPDATE_RULE", deleteRule(resultSet.getString("UPDATERULE"))));
					}
				}
			}catch (SQLException e) {
				// The SYSCAT failure is logged with its stack trace before the fallback runs; a
				// fallback failure is logged on its own and leaves the list empty.
				logger.debug("generateForeignConstraintsDDL fails using syscat.references; Trying to use sysibm.SYSFOREIGNKEYS");
				logger.error("generateForeignConstraintsDDL: " + tableName + " - "
						+ FunctionalUtils.getExceptionStackTrace(e));
				try (ResultSet fkSet = stmt.executeQuery(GET_FK.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())).replace(TABLE_NAME, escapeLiteral(tableName)));){
					// LinkedHashMap keeps constraints in query order; array slots are 0 parent
					// table, 1 child table, 2 child columns, 3 parent columns, 4 delete rule code.
					Map<String, String[]> fkByName = new LinkedHashMap<>();
					if (fkSet.next()) {
						do {
							String[] fk = fkByName.get(fkSet.getString("FK_NAME"));
							if (fk == null) {
								fkByName.put(fkSet.getString("FK_NAME"), new String[] { fkSet.getString("PKTABLE_NAME"),
										fkSet.getString("FKTABLE_NAME"), fkSet.getString("FKCOLUMN_NAME"),
										fkSet.getString("PKCOLUMN_NAME"), fkSet.getString("DELETERULE") });
							} else {
								// Later rows of the same constraint extend both lists; rows (C1,
								// P1) then (C2, P2) give "C1,C2" referencing "P1,P2".
								fk[2] += "," + fkSet.getString("FKCOLUMN_NAME");
								fk[3] += "," + fkSet.getString("PKCOLUMN_NAME");
							}
						} while (fkSet.next());
					}
					fkByName.forEach((fkName, fk) -> fk_DDL.add(ADD_FK.replace(SCHEMA_NAME, db.getSchema())
							.replace("REF_TABLE_NAME", fk[0])
							.replace(TABLE_NAME, fk[1])
							.replace("CONSTRAINT_NAME", fkName)
							.replace("FK_COLUMN_NAME", fk[2])
							.replace("REF_COLUMN_NAME", fk[3])
							.replace("DELETE_RULE", deleteRule(fk[4]))
							// SYSIBM.SYSRELS keeps no update rule, so the default one is written
							.replace("UPDATE_RULE", "NO ACTION")));
				}catch (SQLException ex){
					logger.error("generateForeignConstraintsDDL: " + tableName + " - "
						+ FunctionalUtils.getExceptionStackTrace(ex));
				}
				
			}
		} catch (SQLException e) {
			logger.error("SQLException in generateForeignConstraintsDDL: " + tableName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generateForeignConstraintsDDL: " + tableName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}

		logger.debug("generateForeignConstraintsDDL implementation ends for " + tableName);
		return fk_DDL;
	}

	@Override
	public String generateViewsDDL(Connection connection, String viewName, String schemaName, EachDatabase db){

		DatabaseObject viewObj = new DatabaseObject();
		viewObj.setName(viewName);
		String view = null;
		StringBuffer viewSB = new StringBuffer();
		try (Statement stmt = connection.createStatement();){
			// Upper-casing the template before substitution leaves the schema and view values in
			// their given case.
			String viewDefScript = GET_VIEW_DEFINITION.toUpperCase().replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace("VIEW_NAME", escapeLiteral(viewName));
			try (ResultSet viewRS = stmt.executeQuery(viewDefScript);){
				while (viewRS.next()) {
					// If several rows come back, the last one wins; the SYSCAT text is upper-cased
					// so the keyword searches below match.
					view = viewRS.getString("TEXT").toUpperCase() +";";
				}
			}catch (SQLException ex) {
				try (ResultSet viewRS = stmt.executeQuery(GET_VIEW_DEFINITION_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace("VIEW_NAME", escapeLiteral(viewName)));){
					while (viewRS.next()) {
						view = viewRS.getString("STATEMENT")+ ";";
					}
				}
			}
			
			String createKW = "CREATE VIEW ";
			String createOrReplaceKW = "CREATE OR REPLACE VIEW ";
			String fromKW = "FROM ";
			String joinKW = "JOIN ";
			String schemaPrefix = schemaName+".";
			
			// Each keyword check uses indexOf, so only its first occurrence gets the prefix; every
			// search runs on the already changed text, so earlier inserts cannot shift later
			// positions.
			if (view.contains(joinKW)) {
				view = FunctionalUtils.insertString(view, schemaPrefix, view.indexOf(joinKW) + joinKW.length());
			}
			
			if (view.contains(createKW)) {
				view = FunctionalUtils.insertString(view, schemaPrefix, view.indexOf(createKW) + createKW.length());
			}
			
			// "CREATE VIEW " is not a substring of "CREATE OR REPLACE VIEW ", so at most one of
			// the two create checks applies.
			if (view.contains(createOrReplaceKW)) {
				view = FunctionalUtils.insertString(view, schemaPrefix, view.indexOf(createOrReplaceKW) + createOrReplaceKW.length());
			}
			
			if (view.contains(fromKW)) {
				view = FunctionalUtils.insertString(view, schemaPrefix, view.indexOf(fromKW) + fromKW.length());
			}
			
			// comma-separated entries after the FROM clause are tables that also need the schema prefix
			List<String> splittedScript = Arrays.asList(view.split(","));
			// The piece holding FROM sets the start; each later piece is prefixed until a piece
			// containing "WHERE " is seen, and that piece is itself prefixed because the set runs
			// before the check. Example: "SELECT A, B FROM T1, T2 WHERE X" splits into three
			// pieces, and the third becomes " S. T2 WHERE X".
			int indexOfFrom = -1;
			boolean afterFromList = false;
			for(int i=0;i< splittedScript.size(); i++) {
				if(splittedScript.get(i).contains(fromKW)) {
					indexOfFrom = i;
				}
				if (indexOfFrom >= 0 && i > indexOfFrom && !afterFromList) {
					// Arrays.asList returns a fixed-size list, but set is allowed on it, so pieces
					// can be replaced in place.
					splittedScript.set(i, " "+schemaPrefix+ splittedScript.get(i));
				}
				if (indexOfFrom >= 0 && splittedScript.get(i).contains("WHERE ")) {
					afterFromList = true;
				}
			}
			// A comma goes after every piece, including the last, which ends in ";" and so leaves
			// ";," for the cleanup below.
			for(String word : splittedScript) {
				viewSB.append(word+",");
			}
		}catch (SQLException e) {
			logger.error("SQLException in generateViewsDDL: " + viewName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}catch (Exception e) {
			logger.error("Exception in generateViewsDDL: " + viewName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		} 
			
		// Removes the spaces left between the inserted prefix and the table name (" S. T2" becomes
		// " S.T2") and turns the final ";," back into ";".
		String viewDDL = viewSB.toString().replace(schemaName + ".   ", schemaName + ".")
				.replace(schemaName + ". ", schemaName + ".").replace(";,", ";");
		
		// The text is blank when the lookup failed and viewSB was never filled; the view object is
		// still recorded, with no script lines.
		if (!StringUtils.isBlank(viewDDL)) {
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
	public List<String> generateConstraintsDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag){
		List<String> constraints = new ArrayList<>();
		try (Statement stmt = connection.createStatement()){
			try(ResultSet constraintRS = stmt.executeQuery(GET_CONSTRAINT.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())).replace(TABLE_NAME, escapeLiteral(tableName)));){
				while (constraintRS.next()) {
					constraints.add(CHECK_CONSTRAINT
							.replace(SCHEMA_NAME, constraintRS.getString("TABSCHEMA")).
							replace(TABLE_NAME, constraintRS.getString("TABNAME")).
							replace("CONST_NAME", constraintRS.getString("CONSTNAME")).
							replace("CHECK (TEXT)", "CHECK (" + constraintRS.getString("TEXT") + ")"));
				}				
			}catch(SQLException e) {
				// The SYSIBM fallback reads the owner, table, name and condition from TBOWNER,
				// TBNAME, CHECKNAME and CHECKCONDITION.
				try(ResultSet constraintRS = stmt.executeQuery(GET_CONSTRAINT_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(db.getSchema())).replace(TABLE_NAME, escapeLiteral(tableName)));){
					while (constraintRS.next()) {
							constraints.add(CHECK_CONSTRAINT
									.replace(SCHEMA_NAME, constraintRS.getString("TBOWNER")).
									replace(TABLE_NAME, constraintRS.getString("TBNAME")).
									replace("CONST_NAME", constraintRS.getString("CHECKNAME")).
									replace("CHECK (TEXT)", "CHECK (" + constraintRS.getString("CHECKCONDITION") + ")"));
					}
				}
			}
		}catch (SQLException e) {
			logger.error("SQLException in generateConstraintsDDL: " + tableName + " - "
				+ FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generateConstraintsDDL: " + tableName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
		}

		return constraints;
	}
	
	/**
	 * Builds one INSERT statement per row of schema.table, each ending in a newline. Every
	 * non-null value is written as a quoted string literal and null as NULL; a row (1, O'Neil,
	 * null) gives "INSERT INTO S.T VALUES('1','O''Neil',NULL);".
	 */
	public List<String> generateTableDML(Connection connection, String table, String schema){
		List<String> tableDMLs = new ArrayList<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet tableDMLRS = stmt
					.executeQuery(GET_TABLE_DML.replace(TABLE_NAME, table).replace(SCHEMA_NAME, schema));) {
				ResultSetMetaData tableMetaData = tableDMLRS.getMetaData();
				while (tableDMLRS.next()) {
					// TABLE_NAME is replaced before SCHEMA_NAME here, as the INSERT template's
					// tokens do not overlap.
					StringBuffer dmlScript = new StringBuffer(INSERT_STMT.replace(TABLE_NAME, table).replace(SCHEMA_NAME, schema));
					if (tableMetaData != null) {
						for (int i = 1; i <= tableMetaData.getColumnCount(); i++) {
							dmlScript.append(tableDMLRS.getString(i) == null ? "NULL," : "'" + escapeLiteral(tableDMLRS.getString(i)) + "',");
						}
					}
					// Removes the comma after the last value; with zero columns the text ends in
					// "(" and is kept.
					if (dmlScript.charAt(dmlScript.length() - 1) == ',') {
						dmlScript.delete(dmlScript.length() - 1, dmlScript.length());
					}
					dmlScript.append(");"+NEXT_LINE_CHAR);
					tableDMLs.add(dmlScript.toString());
				}
			}
		} catch (SQLException e) {
			logger.error(
					"SQLException in generateTableDML: " + table + " - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error(
					"Exception in generateTableDML: " + table + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return tableDMLs;
	}
	
	/** DB2's delete rule code (A no action, C cascade, N set null, R restrict) as its clause. */
	private static String deleteRule(String rule) {
		return "C".equals(rule) ? "CASCADE" : "N".equals(rule) ? "SET NULL" : "R".equals(rule) ? "RESTRICT" : "NO ACTION";
	}

	/**
	 * Doubles each single quote so the value can sit inside a SQL string literal: O'Neil becomes
	 * O''Neil.
	 */
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}

	/**
	 * Writes " NAME value" for the named column, or " NO NAME" when the value is null or equals
	 * MIN_MAX_VALUE_CAP; for example a CACHE of 20 gives " CACHE 20", and a null CACHE gives " NO
	 * CACHE".
	 */
	private void addValueCaps(ResultSet seqRS, StringBuffer sequenceDDL, String capValue) throws SQLException {
		String capValueFromDB = seqRS.getString(capValue);
		if (capValueFromDB != null && !MIN_MAX_VALUE_CAP.equals(capValueFromDB)) {
			sequenceDDL.append(" " + capValue + " " + capValueFromDB);
		} else {
			sequenceDDL.append(" NO " + capValue);
		}
	}

	/**
	 * An "N" flag gives the NO form and any other value, null included, the bare keyword; only
	 * ORDER adds the closing semicolon, so it must be the last part appended.
	 */
	private void addCycleAndOrder(ResultSet seqRS, StringBuffer sequenceDDL, String cycleOrOrder) throws SQLException {
		if ("N".equals(seqRS.getString(cycleOrOrder))) {
			if ("CYCLE".equals(cycleOrOrder)) {
				sequenceDDL.append(" NO " + cycleOrOrder);
			} else {
				sequenceDDL.append(" NO " + cycleOrOrder + ";");
			}
		} else {
			if ("CYCLE".equals(cycleOrOrder)) {
				sequenceDDL.append(" " + cycleOrOrder);
			} else {
				sequenceDDL.append(" " + cycleOrOrder + ";");
			}
		}
	}
}
