/*
 * Reads catalog metadata and object source text from the connected database server for a migration
 * assessment. Every query is a constant SQL template whose uppercase tokens are swapped in with
 * String.replace. Values from callers and from earlier result rows go through escapeSqlLiteral
 * first, while the fixed object-type codes are inserted as they are. checkSystemTableAccess
 * confirms the schema exists and then hands off to isDBObjectReadSuccessful to prove each catalog
 * table can be read. The other public methods return counts, sizes or sets of DatabaseObject. Each
 * object's script is split into numbered lines, and both the lines and the whole script are
 * scanned by DbBlockerImpl for blockers. Failures are logged rather than thrown, so callers
 * receive 0, null, an empty set or partial results.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.sybase;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMetadataAnalyzer;
import com.valtavel.amaze.engine.core.util.DatabaseDetails;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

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

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * getDBDetails builds on getDatabaseDetails inherited from DBMetadataAnalyzer and then fills in
 * the database size itself.
 */
public class SybaseDBMetadataAnalyzer extends DBMetadataAnalyzer {

	/**
	 * isDBObjectReadSuccessful runs each of these queries once and reads at most one row, so what
	 * they test is SELECT permission on each catalog table rather than its contents.
	 */
	private static final String SYSCONSTRAINTS_ACCESS_CHECK = "select constrid, tableid from sysconstraints";
	private static final String SYSOBJECTS_ACCESS_CHECK = "select id, type, name from sysobjects";
	private static final String SYSINDEXES_ACCESS_CHECK = "select id, status, status2, name from sysindexes";
	private static final String SYSUSERS_ACCESS_CHECK = "select uid, name from sysusers";
	private static final String SYSCOMMENTS_ACCESS_CHECK = "select text, id from syscomments";

	/**
	 * Matches the schema by name in sysusers; a single row is enough for checkSystemTableAccess to
	 * accept the schema.
	 */
	private static final String CHECK_FOR_SCHEMA = "select * from sysusers where name = 'SCHEMA_NAME'";
	/**
	 * Has no schema or table filter, so it returns every default bound to any column in the
	 * current database, paired with its stored text.
	 */
	private static final String GET_DEFAULT = "select o.name, c.text from sysobjects o join syscomments c on o.id = c.id where c.id in (select cdefault from syscolumns where cdefault is not null)";

	/**
	 * Selects the table by name and type 'U' alone, so same-named tables in different schemas all
	 * contribute constraint rows.
	 */
	private static final String GET_SYB_FK = "select name from sysobjects where id in (select constrid from sysconstraints where tableid in (select id from sysobjects where type = 'U' and name ='TABLE_NAME'))";
	/**
	 * getConstraintCount counts one per distinct keys1 value among the table's sysindexes rows
	 * that have status 2066.
	 */
	private static final String GET_SYB_PK = "select distinct(keys1) from sysindexes where id in (select id from sysobjects where type = 'U' and name ='TABLE_NAME') and status = 2066";

	/**
	 * Returns a single COUNT row of the table's columns with status 128, with the table looked up
	 * by both name and owning schema.
	 */
	private static final String GET_SEQ_COUNT = "SELECT COUNT(*) as record_count FROM syscolumns WHERE status = 128 AND id IN (SELECT id FROM sysobjects WHERE name = 'TABLE_NAME' AND uid IN (SELECT uid FROM sysusers WHERE name = 'SCHEMA_NAME'))";

	/**
	 * Placeholder tokens that are swapped into the templates; replace substitutes every
	 * occurrence, not just the first.
	 */
	private static final String TABLE_NAME = "TABLE_NAME";
	private static final String OBJ_TYPE = "OBJ_TYPE";
	private static final String OBJ_NAME = "OBJ_NAME";
	private static final String SCHEMA_NAME = "SCHEMA_NAME";
	/**
	 * Returns one row per syscomments chunk of the named object; fillObject joins the chunks in
	 * the order they come back.
	 */
	private static final String GET_OBJECT_TEXT = "SELECT o.name, c.text FROM sysusers u, syscomments c, sysobjects o WHERE o.type = 'OBJ_TYPE' AND o.name = 'OBJ_NAME' AND o.id = c.id AND o.uid = u.uid and u.name='SCHEMA_NAME'";

	private static final String GET_OBJECT_NAMES = "SELECT o.name FROM sysusers u, sysobjects o WHERE o.type = 'OBJ_TYPE' AND o.uid = u.uid and u.name='SCHEMA_NAME'";

	/**
	 * Only rows with status below 2048 are returned, so getIndexes' upper bound of 2048 on status
	 * is never reached by this query's rows.
	 */
	private static final String GET_INDEXES = "select i.name as idx_name, o.name as tab_name, i.status, i.status2 from sysindexes i join sysobjects o on i.id = o.id join sysusers u on o.uid = u.uid where o.type = 'U' and u.name ='SCHEMA_NAME' and i.status < 2048";
	private static final String CREATE_INDEX = "CREATE INDEX INDEX_NAME on SCHEMA_NAME.TABLE_NAME (COLUMN_NAME)";

	/**
	 * The trailing dot in 1048576. forces decimal division, so the size is pages times page size
	 * in MB. For example, 25600 pages of 4096 bytes gives 25600/1048576*4096 = 100, and ceiling
	 * rounds any fraction up. Rows with segmap 4 are left out of the sum.
	 */
	private static final String GET_DATABASE_SIZE = "select db_name(d.dbid) as db_name, "
			+ "ceiling(sum(case when u.segmap != 4 then u.size/1048576.*@@maxpagesize end )) as data_size " + "from master..sysdatabases d, master..sysusages u " + "where u.dbid = d.dbid  "
			+ "and d.status != 256 " + "and  d.dbid = db_id('MYDBNAME') " + "group by d.dbid " + "order by db_name(d.dbid)";
	/**
	 * Rows are ordered ascending by rowcnt, and getRecordCount keeps the last row it reads, so it
	 * ends up with the largest count.
	 */
	private static final String GET_RECORD_COUNT = "select st.rowcnt from sysobjects ob, systabstats st where ob.type='U' and st.id=ob.id AND ob.name = 'TABLE_NAME' order by st.rowcnt";

	private Logger logger = LogManager.getLogger(SybaseDBMetadataAnalyzer.class);

	// Doubles single quotes so a value can be embedded in a quoted SQL literal
	private static String escapeSqlLiteral(String value) {
		// A null value passes through unchanged, and O'Brien becomes O''Brien, so the quote cannot
		// end the literal early.
		return value == null ? null : value.replace("'", "''");
	}

	public DatabaseDetails getDBDetails(Connection connection, String databaseServiceName) {
		DatabaseDetails dd = getDatabaseDetails(connection, GET_DATABASE_SIZE);
		// MYDBNAME sits inside db_id('...'), which is why the name is escaped as a literal.
		try (Statement stmt = connection.createStatement(); ResultSet rs = stmt.executeQuery(GET_DATABASE_SIZE.replace("MYDBNAME", escapeSqlLiteral(databaseServiceName)));) {
			while (rs.next()) {
				// Each row with a non-null size overwrites the previous one. If no row matches or
				// the query fails, dd is returned without a size from this method.
				if(rs.getString(2) != null) {
					dd.setDatabaseSize(rs.getString(2).concat(" MB"));
				}
			}
		} catch (SQLException e) {
			logger.error("SQL Exception - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return dd;
	}

	/**
	 * Calls concat on getDbErrorDetails, so the EachDatabase passed in must already hold a
	 * non-null error string; each failure appends a sentence to it.
	 */
	public boolean checkSystemTableAccess(Connection connection, EachDatabase db) {
		try (Statement stmt = connection.createStatement()) {
			// check for schema presence
			try (ResultSet returnedResultSet = stmt.executeQuery(CHECK_FOR_SCHEMA.replace("SCHEMA_NAME", escapeSqlLiteral(db.getSchema())));) {
				if (returnedResultSet.next()) {
					logger.debug("The schema " + db.getSchema() + " is present in the database");
				} else {
					logger.error("Could not find the schema " + db.getSchema() + " in database");
					db.setDbErrorDetails(db.getDbErrorDetails().concat("Could not find the schema " + db.getSchema() + " in database. "));
					return false;
				}
			}
			// Reached only when the schema row exists; the result then depends on the five catalog
			// read checks.
			return isDBObjectReadSuccessful(connection, db);
		} catch (SQLException e) {
			logger.error("checkSystemTableAccess - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return false;
	}

	/**
	 * Runs five checks in a fixed order: sysconstraints, sysobjects, sysindexes, sysusers,
	 * syscomments. It returns false at the first query that throws and records which table failed,
	 * so later tables go unchecked. The outer catch covers creating the statement and closing it.
	 */
	public boolean isDBObjectReadSuccessful(Connection connection, EachDatabase db) {

		try (Statement stmt = connection.createStatement();) {
			try (ResultSet returnedResultSet = stmt.executeQuery(SYSCONSTRAINTS_ACCESS_CHECK);) {
				// The break means only the first row is looked at; null columns are only logged,
				// and an empty table still passes.
				while (returnedResultSet.next()) {
					if (returnedResultSet.getString("constrid") == null || returnedResultSet.getString("tableid") == null) {
						logger.debug("Null value in constrid or tableid coulumn of sysconstraints table");
					}
					break;
				}
			} catch (SQLException e) {
				logger.error("No Access to sysconstraints table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sysconstraints table. "));
				return false;
			}

			try (ResultSet returnedResultSet = stmt.executeQuery(SYSOBJECTS_ACCESS_CHECK);) {
				while (returnedResultSet.next()) {
					if (returnedResultSet.getString("id") == null || returnedResultSet.getString("type") == null || returnedResultSet.getString("name") == null) {
						logger.debug("Null value in id or type or name coulumn of sysobjects table");
					}
					break;
				}
			} catch (SQLException e) {
				logger.error("No Access to sysobjects table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sysobjects table. "));
				return false;
			}

			try (ResultSet returnedResultSet = stmt.executeQuery(SYSINDEXES_ACCESS_CHECK);) {
				// Reads the first row with an if instead of a loop-and-break, which has the same
				// effect as the other checks.
				if (returnedResultSet.next() && (returnedResultSet.getString("id") == null || returnedResultSet.getString("status") == null || returnedResultSet.getString("status2") == null || returnedResultSet.getString("name") == null)) {
					logger.debug("Null value in id or status or status2 coulumn of sysindexes table");
				}
			} catch (SQLException e) {
				logger.error("No Access to sysindexes table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sysindexes table. "));
				return false;
			}

			try (ResultSet returnedResultSet = stmt.executeQuery(SYSUSERS_ACCESS_CHECK);) {
				while (returnedResultSet.next()) {
					if (returnedResultSet.getString("uid") == null || returnedResultSet.getString("name") == null) {
						logger.debug("Null value in uid or name coulumn of sysindexes table");
					}
					break;
				}
			} catch (SQLException e) {
				logger.error("No Access to sysusers table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to sysusers table. "));
				return false;
			}

			try (ResultSet returnedResultSet = stmt.executeQuery(SYSCOMMENTS_ACCESS_CHECK);) {
				while (returnedResultSet.next()) {
					if (returnedResultSet.getString("text") == null || returnedResultSet.getString("id") == null) {
						logger.debug("Null value in text or id coulumn of sysindexes table");
					}
					break;
				}
			} catch (SQLException e) {
				logger.error("No Access to syscomments table");
				db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to syscomments table. "));
				return false;
			}

		} catch (SQLException e) {
			db.setDbErrorDetails(db.getDbErrorDetails().concat("No Access to SYSTEM tables - " + e.getMessage() + ". "));
			logger.error("No Access to SYSTEM tables - " + FunctionalUtils.getExceptionStackTrace(e) + ". ");
			return false;
		}
		return true;
	}

	/**
	 * The query filters by table name only, so schemaName has no effect on the count. A table with
	 * no systabstats row yields 0.
	 */
	public double getRecordCount(Connection connection, String schemaName, String tableName) {
		double recordCount = 0;
		// Any SQLException is logged and recordCount keeps whatever value it last held, starting
		// from 0.
		try (Statement stmt = connection.createStatement(); ResultSet rs = stmt.executeQuery(GET_RECORD_COUNT.replace(TABLE_NAME, escapeSqlLiteral(tableName)));) {
			while (rs.next()) {
				recordCount = Double.parseDouble(rs.getString("rowcnt"));
			}
		} catch (SQLException e) {
			logger.error("getRecordCount - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return recordCount;
	}

	public int getTriggerCount(Connection connection, String schemaName, String tableName) {
		return 0;
	}

	public int getSequenceCount(Connection connection, String schemaName, String tableName) {
		int count = 0;
		// TABLE_NAME is replaced before SCHEMA_NAME, so any text matching SCHEMA_NAME inside the
		// substituted table name would also be replaced by the second call.
		try (Statement stmt = connection.createStatement(); ResultSet rs = stmt.executeQuery(GET_SEQ_COUNT.replace("TABLE_NAME", escapeSqlLiteral(tableName)).replace("SCHEMA_NAME", escapeSqlLiteral(schemaName)));) {
			if (rs.next()) {
				count = rs.getInt("record_count");
			}
		} catch (SQLException e) {
			logger.error("getSequenceCount - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return count;
	}

	/**
	 * The result is the primary-key rows plus the constraint-object rows. For example, 1 distinct
	 * keys1 value and 2 constraints in sysconstraints give 3.
	 */
	public int getConstraintCount(Connection connection, String schemaName, String tableName) {
		int count = 0;
		try (Statement stmt = connection.createStatement();) {
			// The first ResultSet is closed before the same Statement runs the second query. If
			// either query throws, the count gathered up to that point is still logged and
			// returned.
			try (ResultSet rs = stmt.executeQuery(GET_SYB_PK.replace("TABLE_NAME", escapeSqlLiteral(tableName)));) {
				while (rs.next()) {
					count++;
				}
			}
			try (ResultSet rs1 = stmt.executeQuery(GET_SYB_FK.replace("TABLE_NAME", escapeSqlLiteral(tableName)));) {
				while (rs1.next()) {
					count++;
				}
			}

		} catch (SQLException e) {
			logger.error("getConstraintCount - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		logger.debug("Table " + tableName + " has " + count + " constraints");
		return count;
	}

	public String getSequenceDetails(Connection connection, String schemaName, String tableName) {
		return null;
	}

	/**
	 * On a query failure the list comes back empty, so the generate and get methods then return
	 * empty sets.
	 */
	private List<String> getNames(Connection connection, String schemaName, String objType) {
		String query = GET_OBJECT_NAMES.replace(OBJ_TYPE, objType).replace(SCHEMA_NAME, escapeSqlLiteral(schemaName));
		List<String> names = new ArrayList<>();
		try (Statement stmt = connection.createStatement(); ResultSet rs = stmt.executeQuery(query);) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		} catch (SQLException e) {
			logger.error("getNames - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return names;
	}

	/**
	 * Each name costs one extra query to fetch its text. The catalog type code V is used for the
	 * lookups, and the resulting object's type is then relabelled VIEW.
	 */
	public Set<DatabaseObject> generateViews(Connection connection, String schemaName, String path, DbBlockerImpl dbBlockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		String objType = "V";
		List<String> names = getNames(connection, schemaName, objType);
		for (String name : names) {
			DatabaseObject dbObject = fillObject(connection, GET_OBJECT_TEXT.replace(OBJ_TYPE, objType).replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(OBJ_NAME, escapeSqlLiteral(name)), objType, path, dbBlockerImpl, schemaName);
			if (dbObject != null) {
				dbObject.setType("VIEW");
				dbObjs.add(dbObject);
			}
		}
		return dbObjs;
	}

	/**
	 * Same flow as generateViews, using catalog type code TR and the label TRIGGER.
	 */
	public Set<DatabaseObject> generateTriggers(Connection connection, String schemaName, String path, DbBlockerImpl dbBlockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		String objType = "TR";
		List<String> names = getNames(connection, schemaName, objType);
		for (String name : names) {
			DatabaseObject dbObject = fillObject(connection, GET_OBJECT_TEXT.replace(OBJ_TYPE, objType).replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(OBJ_NAME, escapeSqlLiteral(name)), objType, path, dbBlockerImpl, schemaName);
			if (dbObject != null) {
				dbObject.setType("TRIGGER");
				dbObjs.add(dbObject);
			}
		}
		return dbObjs;
	}

	/**
	 * Same flow, using catalog code P and the label PROCEDURE.
	 */
	public Set<DatabaseObject> getProcedures(Connection connection, String schemaName, String path, DbBlockerImpl dbBlockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		String objType = "P";
		List<String> names = getNames(connection, schemaName, objType);
		for (String name : names) {
			DatabaseObject dbObject = fillObject(connection, GET_OBJECT_TEXT.replace(OBJ_TYPE, objType).replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(OBJ_NAME, escapeSqlLiteral(name)), objType, path, dbBlockerImpl, schemaName);
			if (dbObject != null) {
				dbObject.setType("PROCEDURE");
				dbObjs.add(dbObject);
			}
		}
		return dbObjs;
	}

	/**
	 * Same flow, using catalog code SF and the label FUNCTION.
	 */
	public Set<DatabaseObject> getFunctions(Connection connection, String schemaName, String path, DbBlockerImpl dbBlockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		String objType = "SF";
		List<String> names = getNames(connection, schemaName, objType);
		for (String name : names) {
			DatabaseObject dbObject = fillObject(connection, GET_OBJECT_TEXT.replace(OBJ_TYPE, objType).replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(OBJ_NAME, escapeSqlLiteral(name)), objType, path, dbBlockerImpl, schemaName);
			if (dbObject != null) {
				dbObject.setType("FUNCTION");
				dbObjs.add(dbObject);
			}
		}
		return dbObjs;
	}

	/**
	 * Same flow, using catalog code R and the label RULE.
	 */
	public Set<DatabaseObject> getRules(Connection connection, String schemaName, String path, DbBlockerImpl dbBlockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		String objType = "R";
		List<String> names = getNames(connection, schemaName, objType);
		for (String name : names) {
			DatabaseObject dbObject = fillObject(connection, GET_OBJECT_TEXT.replace(OBJ_TYPE, objType).replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)).replace(OBJ_NAME, escapeSqlLiteral(name)), objType, path, dbBlockerImpl, schemaName);
			if (dbObject != null) {
				dbObject.setType("RULE");
				dbObjs.add(dbObject);
			}
		}
		return dbObjs;
	}

	/**
	 * Builds index DDL from the status columns instead of reading stored text. The first matching
	 * branch wins: status 2 gives UNIQUE; 16 to 63 or 128 to 511 gives CLUSTERED; 512 to 2047
	 * gives CLUSTERED only when status2 is above 0, plus a trailing with sorted_data. Any other
	 * status, such as 64, gives a plain CREATE INDEX.
	 */
	public Set<DatabaseObject> getIndexes(Connection connection, String schemaName, String path, DbBlockerImpl dbBlockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet indexRS = stmt.executeQuery(GET_INDEXES.replace(SCHEMA_NAME, escapeSqlLiteral(schemaName)));) {
				if (indexRS.next()) {
					do {
						DatabaseObject dbObj = new DatabaseObject();
						StringBuilder scriptText = new StringBuilder();
						dbObj.setName(FunctionalUtils.getNamesCorrected(indexRS.getString("idx_name")));
						dbObj.setType("INDEX");
						String create = "CREATE ";
						// The keyword is inserted at offset 7, the length of "CREATE ". Status 2
						// on table t therefore yields CREATE UNIQUE INDEX ix on dbo.t
						// (COLUMN_NAME).
						int index = create.length();
						// This text is only stored and scanned, never executed, so the schema and
						// table names go in without literal escaping.
						String script = CREATE_INDEX.replace(SCHEMA_NAME, schemaName).replace(TABLE_NAME, indexRS.getString("tab_name")).replace("INDEX_NAME", dbObj.getName());
						int status = indexRS.getInt("status");
						int status2 = indexRS.getInt("status2");
						if (status == 2)
							script = FunctionalUtils.insertString(script, "UNIQUE ", index);
						else if ((NumberUtils.compare(status, 16) >= 0 && NumberUtils.compare(status, 64) < 0) || (NumberUtils.compare(status, 128) >= 0 && NumberUtils.compare(status, 512) < 0))
							script = FunctionalUtils.insertString(script, "CLUSTERED ", index);
						else if (NumberUtils.compare(status, 512) >= 0 && NumberUtils.compare(status, 2048) < 0) {
							if (status2 > 0)
								script = FunctionalUtils.insertString(script, "CLUSTERED ", index);
							// This suffix is appended whether or not CLUSTERED was inserted; for
							// example, status 1024 with status2 0 gives CREATE INDEX ... with
							// sorted_data.
							script = script + " with sorted_data";
						}
						// The limit of -1 keeps trailing empty strings, so "a\nb\n" counts as 3
						// lines; a generated index script with no newline counts as 1.
						String[] scriptTextsArraray = script.split(Pattern.quote("\n"), -1);
						dbObj.setLoC(dbObj.getLoC() + scriptTextsArraray.length);
						List<DbKeywordObject> totalBlockers = new ArrayList<>();
						List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptTextsArraray.length).mapToObj(i -> {
							EachDatabaseScriptText scriptEachLine = new EachDatabaseScriptText();
							String eachLine = scriptTextsArraray[i];
							// After splitting on \n no newline remains, so the replace only strips
							// double quotes from the stored text. The blocker scan still sees the
							// original line.
							scriptEachLine.setScriptText(eachLine.replace("\n", "").replace("\"", ""));
							scriptEachLine.setLineNo(i + 1);
							List<DbKeywordObject> blockers = dbBlockerImpl.compareAndGetSybaseBlockers(eachLine);
							if (blockers.size() > 0) {
								scriptEachLine.setContainsBlocker(true);
								totalBlockers.addAll(blockers);
							}
							return scriptEachLine;
						}).collect(Collectors.toList());
						dbObj.getDbScriptTexts().addAll(scriptTexts);
						// Object-level blockers come from a separate scan of the whole script,
						// independent of the per-line containsBlocker flags.
						dbObj.getBlockers().addAll(dbBlockerImpl.compareAndGetSybaseBlockers(script));
						scriptText.append(script);
						dbObjs.add(dbObj);
						logger.debug("DDL script for Index " + dbObj.getName() + " is retrieved: " + scriptText.toString());
					} while (indexRS.next());
				} else {
					logger.debug("Empty Result set - getIndexes; It seems there is no index in " + schemaName);
				}
			} catch (Exception e) {
				logger.error("getIndexes: result - " + FunctionalUtils.getExceptionStackTrace(e));
			}
		} catch (SQLException e) {
			logger.error("getIndexes: connection - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return dbObjs;
	}

	/**
	 * Ignores schemaName and path and makes one object per row of GET_DEFAULT. A default whose
	 * text spans several syscomments rows therefore produces separate objects that share one name.
	 */
	public Set<DatabaseObject> getDefaultDetails(Connection connection, String schemaName, String path, DbBlockerImpl dbBlockerImpl) {
		Set<DatabaseObject> dbObjs = new HashSet<>();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet rs = stmt.executeQuery(GET_DEFAULT);) {
				while (rs.next()) {
					DatabaseObject dbObject = new DatabaseObject();
					dbObject.setType("DEFAULT");
					dbObject.setName(FunctionalUtils.getNamesCorrected(rs.getString("name")));
					String scriptText = rs.getString("text");
					// A null text value makes split throw, which ends the loop in the catch below
					// with the objects collected so far.
					String[] scriptTextsArraray = scriptText.split(Pattern.quote("\n"), -1);
					dbObject.setLoC(dbObject.getLoC() + scriptTextsArraray.length);
					List<DbKeywordObject> totalBlockers = new ArrayList<>();
					List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptTextsArraray.length).mapToObj(i -> {
						EachDatabaseScriptText scriptEachLine = new EachDatabaseScriptText();
						String eachLine = scriptTextsArraray[i];
						scriptEachLine.setScriptText(eachLine.replace("\n", "").replace("\"", ""));
						scriptEachLine.setLineNo(i + 1);
						List<DbKeywordObject> blockers = dbBlockerImpl.compareAndGetSybaseBlockers(eachLine);
						if (!blockers.isEmpty()) {
							scriptEachLine.setContainsBlocker(true);
							totalBlockers.addAll(blockers);
						}
						return scriptEachLine;
					}).collect(Collectors.toList());
					dbObject.getDbScriptTexts().addAll(scriptTexts);
					dbObject.getBlockers().addAll(dbBlockerImpl.compareAndGetSybaseBlockers(scriptText));
					logger.debug("DDL script for " + dbObject.getName() + " is retrieved: " + scriptText);
					dbObjs.add(dbObject);
				}
			} catch (Exception e) {
				logger.error("getDefaultDetails: result - " + FunctionalUtils.getExceptionStackTrace(e));
			}
		} catch (SQLException e) {
			logger.error("getDefaultDetails: connection - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return dbObjs;
	}

	/**
	 * Joins all text chunks with no separator, because syscomments splits one source at arbitrary
	 * points. If no row comes back, only the type is set on the returned object.
	 */
	private DatabaseObject fillObject(Connection connection, String query, String objType, String path, DbBlockerImpl dbBlockerImpl, String schemaName) {
		DatabaseObject dbObj = new DatabaseObject();
		try (Statement stmt = connection.createStatement();) {
			try (ResultSet rs = stmt.executeQuery(query);) {
				dbObj.setType(objType);
				StringBuilder scriptText = new StringBuilder();
				if (rs.next()) {
					dbObj.setType(objType);
					do {
						// The name is reset on every row; all rows belong to the one object, so
						// the last value is the same as the first.
						dbObj.setName(FunctionalUtils.getNamesCorrected(rs.getString("name").trim()));
						logger.debug("DB Object " + dbObj.getName() + " is retrieved");
						scriptText.append(rs.getString("text"));
					} while (rs.next());
					String script = scriptText.toString();
					// For example, the chunks "create view v as\nselect" and " 1 from t" join to 2
					// lines, numbered 1 and 2, and LoC grows by 2.
					String[] scriptTextsArraray = script.split(Pattern.quote("\n"), -1);
					dbObj.setLoC(dbObj.getLoC() + scriptTextsArraray.length);
					List<DbKeywordObject> totalBlockers = new ArrayList<>();
					List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptTextsArraray.length).mapToObj(i -> {
						EachDatabaseScriptText scriptEachLine = new EachDatabaseScriptText();
						String eachLine = scriptTextsArraray[i];
						scriptEachLine.setScriptText(eachLine.replace("\n", "").replace("\"", ""));
						scriptEachLine.setLineNo(i + 1);
						List<DbKeywordObject> blockers = dbBlockerImpl.compareAndGetSybaseBlockers(eachLine);
						if (blockers.size() > 0) {
							scriptEachLine.setContainsBlocker(true);
							totalBlockers.addAll(blockers);
						}
						return scriptEachLine;
					}).collect(Collectors.toList());
					dbObj.getDbScriptTexts().addAll(scriptTexts);
					dbObj.getBlockers().addAll(dbBlockerImpl.compareAndGetSybaseBlockers(script));
					scriptText.append(script);
					logger.debug("DDL script for " + dbObj.getName() + " is retrieved: " + scriptText.toString());
				} else {
					logger.debug("Empty resultSet - No " + objType + " in " + schemaName);
				}
			}
		} catch (Exception e) {
			logger.error("fillObject - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return dbObj;
	}

}
