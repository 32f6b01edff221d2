/*
 * Collects DB2 catalog metadata for one schema: table names, column, key and constraint counts,
 * triggers, sequences, routines, views, materialized views, row counts and database size. Each
 * query is a template whose SCHEMA_NAME and TABLE_NAME tokens are replaced with escaped values,
 * then run on a Statement created from the caller's Connection. Most lookups try the SYSCAT
 * catalog first and, when that query throws SQLException, rerun a SYSIBM variant on the same
 * Statement. The object readers split each script into numbered lines, mark the lines on which
 * DbBlockerImpl reports blockers, and collect DatabaseObject entries in a HashSet. SQL errors are
 * caught and logged, so callers get zero, empty or partial results instead of exceptions.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.db2;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.writer.sql.db2.DB2DatabaseScriptGeneratorImpl;
import com.valtavel.amaze.engine.core.util.DatabaseDetails;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Overrides generateTables, generateColumnDetails, getPrimaryKeyDetails and getForeignKeyDetails
 * from DBMetadataAnalyzer, and relies on its getDatabaseDetails and replaceSchemaAndTableNames
 * helpers.
 */
public class DB2DBMetadataAnalyzer extends DBMetadataAnalyzer {

	/**
	 * Each token name is also its own replace target. String.replace swaps every occurrence of the
	 * literal text SCHEMA_NAME or TABLE_NAME in a template, so the templates must not use those
	 * words for any other purpose.
	 */
	private static final String TABLE_NAME = "TABLE_NAME";
	private static final String SCHEMA_NAME = "SCHEMA_NAME";
	/**
	 * Rows whose TYPE is X, P or V are left out, and generateTables reads only the name column.
	 */
	private static final String GET_ALL_TABLENAMES = "select name from sysibm.systables "
			+ "where creator = 'SCHEMA_NAME' AND TYPE NOT IN ('X', 'P', 'V')";
	private static final String GET_TABLE_COLUMN_COUNT = "select count(*) as count from sysibm.syscolumns where tbname = 'TABLE_NAME'"
			+ " AND tbcreator = 'SCHEMA_NAME'";
	/**
	 * Counts columns with a positive key sequence, not keys, so a primary key spanning two columns
	 * yields 2.
	 */
	private static final String GET_PK_COUNT = "SELECT count(*) as count FROM sysibm.syscolumns"
			+ " WHERE keyseq IS NOT NULL AND keyseq > 0 AND tbname = 'TABLE_NAME'" + " AND tbcreator = 'SCHEMA_NAME'";
	/**
	 * getForeignKeyDetails runs this SYSIBM form only when the SYSCAT form on the next line
	 * throws.
	 */
	private static final String GET_FK_COUNT = "select count(*) as count from sysibm.SYSFOREIGNKEYS where CREATOR = 'SCHEMA_NAME' and TBNAME = 'TABLE_NAME'";
	private static final String GET_FK_COUNT_SYSCAT = "select count(*) as count from syscat.REFERENCES where TABSCHEMA = 'SCHEMA_NAME' and TABNAME = 'TABLE_NAME'";
	private static final String DB2_GET_TRIGGERS_OF_TABLE = "SELECT TRIGNAME FROM SYSCAT.TRIGGERS WHERE TABSCHEMA = 'SCHEMA_NAME' AND TABNAME = 'TABLE_NAME'";
	private static final String DB2_GET_TRIGGERS_OF_TABLE_SYSIBM = "SELECT NAME FROM SYSIBM.SYSTRIGGERS WHERE SCHEMA = 'SCHEMA_NAME' AND TBNAME = 'TABLE_NAME'";
	private static final String GET_SEQUENCE = "SELECT SEQNAME FROM SYSCAT.SEQUENCES WHERE SEQSCHEMA = 'SCHEMA_NAME'";
	private static final String GET_SEQUENCE_SYIBM = "SELECT NAME FROM SYSIBM.SYSSEQUENCES WHERE SCHEMA = 'SCHEMA_NAME'";
	/**
	 * Both names sit inside double quotes, so they match case-sensitively and must be escaped with
	 * escapeIdentifier, not escapeLiteral.
	 */
	private static final String GET_RECORDS = "SELECT * FROM \"SCHEMA_NAME\".\"TABLE_NAME\"";
	/**
	 * ROUTINE_TYPE is a third token, which getRoutines fills with P or F. The whole row is
	 * selected so the routine's columns can be read by label.
	 */
	private static final String GET_ROUTINES = "SELECT * FROM SYSCAT.ROUTINES WHERE ROUTINESCHEMA = 'SCHEMA_NAME'"
			+ " AND ROUTINETYPE = 'ROUTINE_TYPE'";
	private static final String GET_ROUTINES_SYSIBM = "SELECT * FROM SYSIBM.SYSROUTINES WHERE SCHEMA = 'SCHEMA_NAME'"
			+ " AND ROUTINETYPE = 'ROUTINE_TYPE'";
	private static final String GET_CONSTRAINT_COUNT = "SELECT COUNT(*) FROM SYSCAT.TABCONST where TABSCHEMA = 'SCHEMA_NAME' AND TABNAME='TABLE_NAME'";
	private static final String GET_CONSTRAINT_COUNT_SYSIBM = "SELECT COUNT(*) FROM SYSIBM.SYSTABCONST where TBCREATOR = 'SCHEMA_NAME' AND TBNAME='TABLE_NAME'";
	/**
	 * getDBDetails registers the three question marks as out parameters; the fourth argument is
	 * fixed at 0.
	 */
	private static final String GET_DATABASE_SIZE = "CALL GET_DBSIZE_INFO(?, ?, ?, 0);";
	/**
	 * The third column, LOC, is read by exctractDBObjs as the object's line count. The SYSIBM
	 * variant returns only two columns, so that path counts the script's lines instead.
	 */
	private static final String GET_TRIGGERS =  "SELECT TRIGNAME, TEXT, "
			+ "regexp_count(text,'[^('||chr(13)||chr(10)||')]+') LOC FROM SYSCAT.TRIGGERS WHERE TABSCHEMA = 'SCHEMA_NAME'";
	/**
	 * Returns only two columns, so exctractDBObjs is called with isAltQuery true and counts the
	 * script's lines itself.
	 */
	private static final String GET_TRIGGERS_SYSIBM =  "SELECT NAME, STATEMENT FROM SYSIBM.SYSTRIGGERS WHERE SCHEMA = 'SCHEMA_NAME'";
	private static final String GET_VIEWS = "SELECT VIEWNAME, TEXT, "
			+ "regexp_count(text, '[^('||chr(13)||chr(10)||')]+') LOC FROM SYSCAT.VIEWS WHERE VIEWSCHEMA = 'SCHEMA_NAME'";
	private static final String GET_VIEWS_SYSIBM = "SELECT NAME, STATEMENT FROM SYSIBM.SYSVIEWS "
			+ "WHERE CREATOR = 'SCHEMA_NAME'";
	/**
	 * getMViewDetails reads only column 1 from this query; the DDL for each name is generated
	 * separately.
	 */
	private static final String GET_M_VIEWS = "select tabname from syscat.tables where type = 'S' and tabschema = 'SCHEMA_NAME'";
	/**
	 * The replace in exctractMViewsWithAltSQL fills in the SCHEMA_NAME token, so its rows are
	 * limited to the schema.
	 */
	private static final String GET_M_VIEWS_SYSIBM = "SELECT NAME FROM SYSIBM.sysTABLES WHERE TYPE = 'M'"
			+ " AND CREATOR = 'SCHEMA_NAME'";

	/**
	 * Logger class
	 */
	private Logger logger = LogManager.getLogger(DB2DBMetadataAnalyzer.class);

	/**
	 * Passes both the SYSCAT and SYSIBM count queries to getDB2ConstraintDetails, which runs the
	 * second only if the first throws. Both names are quote-escaped before substitution.
	 */
	public int getConstraintDetails(Connection connection, String schemaName, String tableName) {
		return getDB2ConstraintDetails(connection, replaceSchemaAndTableNames(GET_CONSTRAINT_COUNT, escapeLiteral(tableName),
				escapeLiteral(schemaName), TABLE_NAME), replaceSchemaAndTableNames(GET_CONSTRAINT_COUNT_SYSIBM,
				escapeLiteral(tableName), escapeLiteral(schemaName), TABLE_NAME));
	}

	/**
	 * Doubles single quotes so a value can sit inside a SQL string literal, so AB'C becomes AB''C.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Doubles double quotes so a name can sit inside a delimited identifier. A null stays null.
	 */
	private static String escapeIdentifier(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}

	@Override
	public List<String> generateTables(Connection connection, String schemaName) {
		List<String> tablesList= new ArrayList<>();
		logger.debug("generateTables implementation starts");	
		try (Statement stmt = connection.createStatement();
				ResultSet tableNameRS = stmt.executeQuery(GET_ALL_TABLENAMES.replace(SCHEMA_NAME, escapeLiteral(schemaName)))) {
			// The if followed by do-while reads each row exactly as a plain while loop would. An
			// empty result leaves the list empty.
			if (tableNameRS.next()) {
				do { 
					String tableName = tableNameRS.getString("name");
					logger.debug("Table " + tableName + " added to the list");
					tablesList.add(tableName);	
				} while (tableNameRS.next());
			} 
		}
		catch(SQLException e) {
			// The names read before a failure are still returned, so a partial list is possible.
			logger.error("Get Tables - "+ FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("generateTables implementation ends");
		return tablesList;
	}

	@Override
	public int generateColumnDetails(Connection connection, String schemaName, String tableName) {
		logger.debug("generateColumnDetails implementation starts " + tableName);
		// Stays 0 when the count row is missing or the query fails, so callers cannot tell either
		// case from a table with no columns.
		int columnCount = 0;
		try (Statement stmt = connection.createStatement();
				ResultSet columnCountRS = stmt.executeQuery(GET_TABLE_COLUMN_COUNT.replace(SCHEMA_NAME, escapeLiteral(schemaName))
						.replace(TABLE_NAME, escapeLiteral(tableName)))) {
			if (columnCountRS.next()) {
				columnCount = columnCountRS.getInt("count");
			}else {
				logger.error("Empty resultset - generateColumnDetails for " + tableName);
			}
			logger.debug("Table " + tableName + " has " + columnCount + " columns");
		}catch(SQLException e) {
			logger.error("Get Columns - for table - " + tableName +
					": "+ FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("generateColumnDetails implementation ends " + tableName);
		return columnCount;
	}

	@Override
	public int getPrimaryKeyDetails(Connection connection, String schemaName, String tableName) {
		// Like the column count, this stays 0 on an empty result or a failed query.
		int primaryKeyCount = 0;
		try (Statement stmt = connection.createStatement();
				ResultSet pkCountRS = stmt.executeQuery(
						GET_PK_COUNT.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace(TABLE_NAME, escapeLiteral(tableName)))) {
			if(pkCountRS.next()) {
				primaryKeyCount = pkCountRS.getInt("count");
			}else {
				logger.error("Empty resultset - getPrimaryKeyDetails for " + tableName);
			}
			logger.debug("Table " + tableName + " has " + primaryKeyCount + " primary keys");

		}catch(SQLException e) {
			logger.error("Get Primary Keys - for table - " + tableName +
					": "+ FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("Table " + tableName + " has " + primaryKeyCount + " primary keys");
		return primaryKeyCount;
	}

	@Override
	public int getForeignKeyDetails(Connection connection, String schemaName, String tableName) {
		int foreignKeyCount = 0;
		// SYSCAT.REFERENCES is queried first. Only an SQLException, not an empty result, leads to
		// the SYSIBM.SYSFOREIGNKEYS query, which reuses this Statement after the first ResultSet
		// is closed.
		try (Statement stmt = connection.createStatement()) {
			try (ResultSet resultSet = stmt
					.executeQuery(
							GET_FK_COUNT_SYSCAT.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace(TABLE_NAME, escapeLiteral(tableName)))) {

				if (resultSet.next()) {
					// Read by position rather than by label; the first column is the count.
					foreignKeyCount = resultSet.getInt(1);

				} else {
					logger.debug(
							"Empty resultset - generateForeignConstraintsDDL using metadata; Trying to use sysibm.SYSFOREIGNKEYS for table "
									+ tableName);
				}
			} catch (SQLException e) {
				logger.error("Get Foreign Keys - for table - " + tableName + ": " + FunctionalUtils.getExceptionStackTrace(e));
				try (ResultSet kCountRS = stmt
						.executeQuery(GET_FK_COUNT.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace(TABLE_NAME, escapeLiteral(tableName)))) {
					if (kCountRS.next()) {
						foreignKeyCount = kCountRS.getInt("count");
					} else {
						logger.error("Empty resultset - getPrimaryKeyDetails for " + tableName);
					}
					logger.debug("Table " + tableName + " has " + foreignKeyCount + " foreign keys");

				} catch (SQLException ex) {
					// If both catalog queries fail, foreignKeyCount stays 0.
					logger.error("Get Foreign Keys - for table - " + tableName + ": " + FunctionalUtils.getExceptionStackTrace(ex));
				}
			}
		} catch (SQLException e) {
			logger.error("Get Foreign Keys - for table - " + tableName + ": " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("Table " + tableName + " has " + foreignKeyCount + " foreign keys");
		return foreignKeyCount;
	}
	
	/**
	 * Runs sql and, if it throws, runs altSQL on the same Statement. The loop keeps the first
	 * column of the last row; a COUNT(*) query returns one row, so that value is the count. A
	 * failure of altSQL reaches the outer catch, and the result is 0.
	 */
	private int getDB2ConstraintDetails(Connection connection, String sql, String altSQL) {
		int constraintCount = 0;
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet checkConstraintRS = stmt.executeQuery(sql)) {
				while (checkConstraintRS.next()) {
					constraintCount = checkConstraintRS.getInt(1);
				}
			} catch (SQLException ex) {
				try (ResultSet checkConstraintRS = stmt.executeQuery(altSQL)) {
					while (checkConstraintRS.next()) {
						constraintCount = checkConstraintRS.getInt(1);
					}
				}
			}

		} catch (SQLException e) {
			logger.error("Get Constraints - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return constraintCount;
	}

	/**
	 * Starts from the superclass's details for this connection, then calls GET_DBSIZE_INFO and
	 * reads out parameter 2 as the size.
	 */
	public DatabaseDetails getDBDetails(Connection connection) {
		DatabaseDetails dbDetails = getDatabaseDetails(connection, GET_DATABASE_SIZE);
		try (CallableStatement stmt = connection.prepareCall(GET_DATABASE_SIZE);) {
			stmt.registerOutParameter(1, Types.TIMESTAMP);
			stmt.registerOutParameter(2, Types.BIGINT);
			stmt.registerOutParameter(3, Types.BIGINT);
			stmt.execute();
			Long databaseSize = stmt.getLong(2);
			if (databaseSize != null) {
				// Integer division by 1,048,576 truncates: 5,242,880 gives 5 MB, and 1,572,864
				// gives 1 MB.
				databaseSize = databaseSize / (1024 * 1024);
				dbDetails.setDatabaseSize(databaseSize + " MB");
			} 
		} catch (SQLException e) {
			logger.error("SQL Exception - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return dbDetails;
	}

	/**
	 * Counts trigger rows one at a time. If the SYSCAT query throws, the result is returned
	 * straight from exctractTriggerDetailsWithAltSQL, so the debug line near the end is logged
	 * only on the SYSCAT path.
	 */
	public int getTriggerDetails(Connection connection, String schemaName, String tableName) {
		int triggerCount = 0;
		try (Statement stmt = connection.createStatement()) {
			try (ResultSet triggers = stmt.executeQuery(
							replaceSchemaAndTableNames(DB2_GET_TRIGGERS_OF_TABLE, escapeLiteral(tableName), escapeLiteral(schemaName), TABLE_NAME));) 
			{
				while (triggers.next()) {
					triggerCount++;
				}
			} catch (SQLException ex) {
				return exctractTriggerDetailsWithAltSQL(schemaName, stmt, tableName);
			}		
		} catch (SQLException e) {
			logger.error("Get Triggers - for table - " + tableName + ": " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("Table " + tableName + " has trigger count: " + triggerCount);
		return triggerCount;
	}

	/**
	 * Uses the caller's Statement, which is still open inside getTriggerDetails's try block.
	 * Returns 0 if this query also fails.
	 */
	private int exctractTriggerDetailsWithAltSQL(String schemaName, Statement stmt, String tableName) {
		int triggerCount = 0;
		try (ResultSet triggers = stmt.executeQuery(
						DB2_GET_TRIGGERS_OF_TABLE_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace(TABLE_NAME, escapeLiteral(tableName)));) 
		{
			while (triggers.next()) {
				triggerCount++;
			}
		} catch (SQLException e) {
			logger.error("exctractTriggerDetailsWithAltSQL - for table - " + tableName + ": " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return triggerCount;
	}

	/**
	 * Views go through fillObject with a SYSCAT query that returns a LOC column and a SYSIBM query
	 * that does not.
	 */
	public Set<DatabaseObject> generateViews(Connection connection, String schemaName, String path, DbBlockerImpl blockerImpl) {
		return fillObject(connection, GET_VIEWS.replace(SCHEMA_NAME, escapeLiteral(schemaName)),
				GET_VIEWS_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(schemaName)), "VIEW", path, blockerImpl);
	}

	/**
	 * An SQLException from the SYSCAT query, or one thrown while generating DDL for any row inside
	 * extractMViews, switches to the SYSIBM query. Objects added before the failure stay in
	 * dbObjects, and the second query adds to the same set. An IOException is only logged.
	 */
	public Set<DatabaseObject> getMViewDetails(Connection connection, EachDatabase db, String schemaName, String path, DbBlockerImpl blockerImpl) {
		Set<DatabaseObject> dbObjects = new HashSet<>();
		// One script generator serves every row of whichever query runs.
		DB2DatabaseScriptGeneratorImpl dbScriptGenerator = new DB2DatabaseScriptGeneratorImpl();
		try (Statement stmt = connection.createStatement()) {
		try (ResultSet mViewRS = stmt.executeQuery(GET_M_VIEWS.replace(SCHEMA_NAME, escapeLiteral(schemaName)))) {
			extractMViews(connection, db, schemaName, path, blockerImpl, dbObjects, dbScriptGenerator, mViewRS);
		}catch(SQLException e) {
			exctractMViewsWithAltSQL(connection, db, schemaName, path, blockerImpl, dbObjects, dbScriptGenerator,
					stmt);
		} catch (IOException e) {
			logger.error("getMViewDetails: getRecordCount - "+ FunctionalUtils.getExceptionStackTrace(e));
		}
		}catch(SQLException e) {
			logger.error("getMViewDetails: connection - "+ FunctionalUtils.getExceptionStackTrace(e));
		}
		return dbObjects;
	}

	private void exctractMViewsWithAltSQL(Connection connection, EachDatabase db, String schemaName, String path,
			DbBlockerImpl blockerImpl, Set<DatabaseObject> dbObjects, DB2DatabaseScriptGeneratorImpl dbScriptGenerator,
			Statement stmt) {
		try (ResultSet mViewRS = stmt.executeQuery(GET_M_VIEWS_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(schemaName)))) {
			extractMViews(connection, db, schemaName, path, blockerImpl, dbObjects, dbScriptGenerator, mViewRS);
		} catch (SQLException | IOException e) {
			logger.error("exctractMViewsWithAltSQL - "+ FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Each row becomes an object of type MVIEW whose line texts come from DDL built by
	 * generateViewsDDL rather than read from the catalog, and LoC is not set here. A null or empty
	 * DDL leaves the object with only its name and type. Exceptions pass to the caller, which
	 * chooses between the fallback query and logging.
	 */
	private void extractMViews(Connection connection, EachDatabase db, String schemaName, String path, DbBlockerImpl blockerImpl,
			Set<DatabaseObject> dbObjects, DB2DatabaseScriptGeneratorImpl dbScriptGenerator, ResultSet mViewRS)
			throws SQLException, IOException {
		while (mViewRS.next()) {
			DatabaseObject dbObj = new DatabaseObject();
			dbObj.setName(FunctionalUtils.getNamesCorrected(mViewRS.getString(1)));
			dbObj.setType("MVIEW");
			String script = dbScriptGenerator.generateViewsDDL(connection, dbObj.getName(), schemaName, db);
			if(script != null && !script.isEmpty()){
				// The limit -1 keeps trailing empty strings, so a script of A, a newline, B and a
				// newline splits into A, B and an empty final line.
				String[] scriptLines = script.split(Pattern.quote("\n"), -1);
				List<DbKeywordObject> blockers = new ArrayList<>();
				List<EachDatabaseScriptText> scriptTexts = 
						IntStream.range(0, scriptLines.length).mapToObj(index -> {
							EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
							String scriptLine = scriptLines[index];
							dbScriptText.setScriptText(scriptLine);
							// Line numbers are 1-based: the array index plus one.
							dbScriptText.setLineNo(index + 1);
							// Scans one line at a time. A non-empty result flags that line, so a
							// report can point at the exact line.
							List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
							if(!list.isEmpty()){
								dbScriptText.setContainsBlocker(true);
								blockers.addAll(list);
							}
							return dbScriptText;
						}).collect(Collectors.toList());
				dbObj.setDbScriptTexts(scriptTexts);
				// The object's blocker list comes from a second scan of the whole script, not from
				// the per-line results gathered in blockers.
				dbObj.setBlockers(blockerImpl.compareAndGetBlockers(script));
			}
			dbObjects.add(dbObj);
		}
	}

	/**
	 * Triggers take the same fillObject path as views. The SYSCAT query supplies LOC, and the
	 * SYSIBM fallback has its lines counted from the script.
	 */
	public Set<DatabaseObject> generateTriggers(Connection connection, String schemaName, String path, DbBlockerImpl blockerImpl) {
		return fillObject(connection, GET_TRIGGERS.replace(SCHEMA_NAME, escapeLiteral(schemaName)),
				GET_TRIGGERS_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(schemaName)), "TRIGGER", path, blockerImpl);
	}

	/**
	 * Counts by stepping through every row of SELECT *, so the time grows with table size. If
	 * reading fails partway, the rows counted so far are returned; if the query itself fails, the
	 * result is 0.
	 */
	public long getRecordCount(Connection connection, String schemaName, String tableName) {
		long recordCount = 0;
		try (Statement stmt = connection.createStatement();
				ResultSet resultSet = stmt
						.executeQuery(replaceSchemaAndTableNames(GET_RECORDS, escapeIdentifier(tableName),
								escapeIdentifier(schemaName), TABLE_NAME))) {
			while (resultSet.next()) {
				recordCount++;
			}
		} catch (SQLException e) {
			logger.error("getRecordCount -  for table - " + tableName + ": " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("Table " + tableName + " has record count: "+ recordCount);
		return recordCount;
	}

	/**
	 * Both sequence templates filter on schema only, so the list holds every sequence name in the
	 * schema.
	 */
	public List<String> getSequenceDetails(Connection connection, String schemaName, String tableName) {
		return getDefinitionList(connection, replaceSchemaAndTableNames(GET_SEQUENCE, escapeLiteral(tableName), escapeLiteral(schemaName), TABLE_NAME),
				replaceSchemaAndTableNames(GET_SEQUENCE_SYIBM, escapeLiteral(tableName), escapeLiteral(schemaName), TABLE_NAME));
	}

	/**
	 * Collects column 1 of every row from SQL. If SQL throws, the rows already added stay, and
	 * altSQL's rows are appended after them. If both fail, whatever was collected is returned.
	 */
	private List<String> getDefinitionList(Connection connection, String SQL, String altSQL) {
		List<String> definitions = new ArrayList<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet rs = stmt.executeQuery(SQL)) {
				while (rs.next()) {
					String seqName = rs.getString(1);
					logger.debug("Retrieved Sequence name: " + seqName);
					definitions.add(seqName);
				}
			} catch (SQLException e) {
				try (ResultSet rs = stmt.executeQuery(altSQL)) {
					while (rs.next()) {
						String seqName = rs.getString(1);
						logger.debug("Retrieved Sequence name: " + seqName);
						definitions.add(seqName);
					}
				} catch (SQLException ex) {
					logger.error("getDefinitionList: Altsql - " + FunctionalUtils.getExceptionStackTrace(ex));
				}
			}
		} catch (SQLException e) {
			logger.error("getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return definitions;
	}

	/**
	 * A typeName of PROCEDURE selects routine type P, and any other value selects F. typeName must
	 * be non-null because equals is called on it before the try, and it is stored unchanged as
	 * each object's type.
	 */
	public Set<DatabaseObject> getRoutines(Connection connection, String schemaName, String typeName, String path, DbBlockerImpl blockerImpl) {
		Set<DatabaseObject> dbObjects = new HashSet<>();
		String routineType = typeName.equals("PROCEDURE") ? "P" : "F";
		try (Statement stmt = connection.createStatement();) {
			// The SYSCAT branch reads ROUTINENAME and TEXT by label, while the SYSIBM branch below
			// reads NAME and TEXT.
			try (ResultSet routineRS = stmt.executeQuery(GET_ROUTINES.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace("ROUTINE_TYPE", routineType))) {
				while(routineRS.next()) {
					DatabaseObject dbObject = new DatabaseObject();
					dbObject.setName(FunctionalUtils.getNamesCorrected(routineRS.getString("ROUTINENAME")));
					dbObject.setType(typeName);
					String script = routineRS.getString("TEXT");
					if(script != null && !script.isEmpty()){
						// LoC counts newline-separated pieces, so three lines ending in a trailing
						// newline give 4.
						dbObject.setLoC(script != null ? script.split(Pattern.quote("\n"),
								-1).length : 0);
						String[] scriptLines = script != null ? script.split(Pattern.quote("\n"),
								-1): new String[0];
						List<DbKeywordObject> blockers = new ArrayList<>();
						List<EachDatabaseScriptText> scriptTexts = IntStream.range(0,
								scriptLines.length).mapToObj(index -> {
									EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
									String scriptLine = scriptLines[index];
									dbScriptText.setScriptText(scriptLine);
									dbScriptText.setLineNo(index + 1);
									List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);

									if(!list.isEmpty()) {
										dbScriptText.setContainsBlocker(true);
										blockers.addAll(list);
									}
									return dbScriptText;
								}
								).collect(Collectors.toList());
						dbObject.setDbScriptTexts(scriptTexts);
						// As elsewhere, the stored blockers come from scanning the whole script
						// again.
						dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));
					}
					dbObjects.add(dbObject);
				}
			}catch (SQLException e) {
				// Runs only when the SYSCAT query or its row loop throws SQLException. Routines
				// added before that failure remain in the set.
				try (ResultSet routineRS = stmt.executeQuery(
						GET_ROUTINES_SYSIBM.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace("ROUTINE_TYPE", routineType))) {
					while (routineRS.next()) {
						DatabaseObject dbObject = new DatabaseObject();
						dbObject.setName(FunctionalUtils.getNamesCorrected(routineRS.getString("NAME")));
						dbObject.setType(typeName);
						String script = routineRS.getString("TEXT");
						if(script != null && !script.isEmpty()){
							dbObject.setLoC(script != null ? script.split(Pattern.quote("\n"),
									-1).length : 0);
							String[] scriptLines = script != null ? script.split(Pattern.quote("\n"),
									-1): new String[0];
							List<DbKeywordObject> blockers = new ArrayList<>();
							List<EachDatabaseScriptText> scriptTexts = IntStream.range(0,
									scriptLines.length).mapToObj(index -> {
										EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
										String scriptLine = scriptLines[index];
										dbScriptText.setScriptText(scriptLine);
										dbScriptText.setLineNo(index + 1);
										List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);

										if(!list.isEmpty()) {
											dbScriptText.setContainsBlocker(true);
											blockers.addAll(list);
										}
										return dbScriptText;
									}
									).collect(Collectors.toList());
							dbObject.setDbScriptTexts(scriptTexts);
							dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));
						}
						dbObjects.add(dbObject);
					}
				}
			}
		} catch (Exception e) {
			// Catches any Exception, including failures of the SYSIBM query, so the method returns
			// the routines gathered so far.
			logger.error("getRoutines - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return dbObjects;
	}

	/**
	 * Runs sql and passes its rows to exctractDBObjs with isAltQuery false. On an SQLException,
	 * including one thrown while reading rows, it reruns with altSql and isAltQuery true into the
	 * same set. A null altSql means the error is only logged, and an IOException is always only
	 * logged.
	 */
	private Set<DatabaseObject> fillObject(Connection connection, String sql, String altSql, String typeName, String path, DbBlockerImpl blockerImpl) {
		Set<DatabaseObject> triggerObjs = new HashSet<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet rs = stmt.executeQuery(sql)) {
				exctractDBObjs(typeName, path, blockerImpl, triggerObjs, rs, false);
			} catch (SQLException e) {
				if (altSql != null) {
					exctractDBObjectWithAltSQL(altSql, typeName, path, blockerImpl, triggerObjs, stmt);
				} else {
					logger.error("fillObject: Altsql - " + FunctionalUtils.getExceptionStackTrace(e));
				}
			} catch (IOException e) {
				logger.error("fillObject: IOException - " + FunctionalUtils.getExceptionStackTrace(e));
			}
		} catch (SQLException e) {
			logger.error("fillObject: connection - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return triggerObjs;
	}

	private void exctractDBObjectWithAltSQL(String altSql, String typeName, String path, DbBlockerImpl blockerImpl, Set<DatabaseObject> triggerObjs, Statement stmt) {
		try (ResultSet rs = stmt.executeQuery(altSql)) {
			// isAltQuery true makes LoC come from the script's own line count, because the SYSIBM
			// queries return no LOC column.
			exctractDBObjs(typeName, path, blockerImpl, triggerObjs, rs, true);
		} catch (SQLException | IOException e) {
			logger.error("exctractDBObjectWithAltSQL - " + FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Each row gives the name in column 1 and the script in column 2. Column 3, when the query has
	 * one, holds the LOC count.
	 */
	private void exctractDBObjs(String typeName, String path, DbBlockerImpl blockerImpl, Set<DatabaseObject> triggerObjs,
			ResultSet rs, boolean isAltQuery) throws SQLException, IOException {
		while (rs.next()) {
			String[] scriptLines;
			DatabaseObject dbObj = new DatabaseObject();
			dbObj.setName(FunctionalUtils.getNamesCorrected(rs.getString(1)));
			dbObj.setType(typeName);
			String script = rs.getString(2);
			Integer intLoc = 0;
			try {
				// A missing third column, as on the SYSIBM queries, or a null or non-numeric value
				// makes this line throw, and intLoc becomes 0. A LOC of "12" gives 12.
				intLoc = Integer.valueOf(rs.getString(3));
			} catch (Exception ex) {
				intLoc = 0;
			}
			// A null or empty script leaves the object with only its name and type: no LoC, no
			// line texts and no blockers.
			if(script != null && !script.isEmpty()){
				// On the SYSIBM path LoC is the count of newline-separated lines: a script
				// "A\nBC" gives 2. On the SYSCAT path it is the LOC column.
				dbObj.setLoC(isAltQuery ? script.split(Pattern.quote("\n"), -1).length : intLoc);
				scriptLines = script.split(Pattern.quote("\n"), -1);			
				List<DbKeywordObject> blockers = new ArrayList<>();
				List<EachDatabaseScriptText> scriptTexts = IntStream.range(0,
						scriptLines.length).mapToObj(index -> {
							EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
							String scriptLine = scriptLines[index];
							dbScriptText.setScriptText(scriptLine);
							dbScriptText.setLineNo(index + 1);
							List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
							if(!list.isEmpty()) {
								dbScriptText.setContainsBlocker(true);
								blockers.addAll(list);
							}
							return dbScriptText;
						}
						).collect(Collectors.toList());
				dbObj.setDbScriptTexts(scriptTexts);
				dbObj.setBlockers(blockerImpl.compareAndGetBlockers(script));
			}
			// Every row adds one object, whether or not it had a script.
			triggerObjs.add(dbObj);
		}

	}
}
