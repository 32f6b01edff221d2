/*
 * Reads stored-object source text, table rows and index definitions from a Sybase system catalog
 * over JDBC and turns them into script text. The function and procedure generators fetch text
 * through getObjectText, split it into lines and record a named DatabaseObject in the matching
 * source set of the EachDatabase passed in. generateTableDML renders every row as an INSERT
 * statement, and generateIndexesDDL rebuilds CREATE INDEX statements from sysindexes status values
 * and per-column lookups. SQL failures in the querying methods are logged rather than thrown, so
 * callers receive partial or empty results. Several interface methods return null.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.sybase;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.IndexObject;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGeneratorRpt;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SybaseDatabaseScriptGeneratorImplRpt implements DatabaseScriptGeneratorRpt {

	/**
	 * Templates with words such as SCHEMA_NAME, TABLE_NAME or COL_NAME are filled in with
	 * String.replace before they run, while templates containing ? markers are bound as JDBC
	 * parameters.
	 */
	public static final String GET_TABLE_DML = "SELECT * FROM SCHEMA_NAME.TABLE_NAME";
	private static final String TABLE_NAME = "TABLE_NAME";
	public static final String SCHEMA_NAME = "SCHEMA_NAME";
	private static final String INSERT_STMT = "INSERT INTO SCHEMA_NAME.TABLE_NAME VALUES(";
	private static final String NEXT_LINE_CHAR = "\n";
	private static final String SELECT_SQL = "SELECT * FROM \"SCHEMA_NAME\".\"TABLE_NAME\"";
	/**
	 * Bound in this order: object type code, object name, owner name. There is one result row per
	 * stored text chunk of the object.
	 */
	private static final String GET_OBJECT_TEXT = "SELECT c.text FROM sysusers u, syscomments c, sysobjects o WHERE o.type = ? AND o.id = c.id AND o.uid = u.uid and o.name = ? and u.name=?";
	private static final String OBJ_NAME = "OBJ_NAME";
	private static final String OBJ_TYPE = "OBJ_TYPE";
	private static final String GET_OBJECT_NAMES = "SELECT o.name FROM sysobjects o, sysusers u where type = ? AND o.uid = u.uid and u.name=?";
	private static final String FOREIGN_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT FOREIGN_KEY FOREIGN KEY (KEY_COLUMN)\r\n"
			+ " REFERENCES SCHEMA_NAME.PK_TABLENAME (PK_COLUMN);";
	/**
	 * Bound with the table name, then the owner name. The o.name <> i.name condition leaves out
	 * index rows named after the table itself. The status, status2, indid and keycnt columns drive
	 * keyword choice and the column loop in generateIndexesDDL.
	 */
	private static final String GET_INDEXES = "select i.name, o.name as tableName, i.status, i.status2, i.indid, i.keycnt from sysindexes i \r\n" + 
			"join sysobjects o on o.id=i.id join sysusers u on u.uid = o.uid \r\n" + 
			"where o.type= 'U' and o.name = ? and u.name = ? and o.name <> i.name";
	private static final String CHECK_CONSTRAINT = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD ";
	private static final String PRIMARY_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT PRIMARY_KEY PRIMARY KEY (";
	private static final String GET_FK_DETAILS = "select tab.name, fko.name \"fkName\", fk1.name \"fkColName\", par.name \"refTable\", pk1.name \"refColName\"\r\n" + 
			"from sysobjects tab join\r\n" + 
			"sysconstraints con on tab.id = con.tableid join\r\n" + 
			"sysobjects fko on con.constrid = fko.id join\r\n" + 
			"sysreferences ref on con.constrid = ref.constrid join sysobjects par on par.id = ref.reftabid left join\r\n" + 
			"syscolumns fk1 on ref.fokey1 = fk1.colid and ref.tableid = fk1.id left join\r\n" + 
			"syscolumns pk1 on ref.refkey1 = pk1.colid and ref.reftabid = pk1.id \r\n" + 
			"where tab.type = 'U' and tab.name = 'TABLE_NAME' and fko.type = 'RI'";
	private static final String GET_CHECK_CONSTRAINT = "select text from sysconstraints join syscomments on syscomments.id = sysconstraints.constrid join sysobjects on sysobjects.id = sysconstraints.tableid where sysobjects.name = 'TABLE_NAME'";
	private static final String CREATE_INDEX_QUERY = "create index INDEX_NAME on SCHEMA_NAME.TABLE_NAME (column_expression) ";
	/**
	 * Both this lookup and the column-order lookup take the object name as schema.table, the index
	 * id and a key position, which the loop below counts from 1.
	 */
	private static final String GET_INDEX_COLNAME = "select index_col(?, ?, ?) as colName";
	private static final String GET_INDEX_COLORDER = "select index_colorder(?, ?, ?) as colOrder";
	private static final String GET_DEFAULT_TEXT = "select com.text from syscolumns c join sysobjects o on o.id = c.id join syscomments com on c.cdefault = com.id join sysusers u on o.uid = u.uid where c.name = 'COL_NAME' and o.name = 'TABLE_NAME' and u.name='SCHEMA_NAME'";
	private static final String GET_PK_DETAILS = "SELECT distinct i.keycnt, i.name as pkName, index_col(o.name, i.indid, c.colid, o.uid) as pkColName, o.name \"tabName\"\r\n" + 
			"FROM sysobjects o \r\n" + 
			"    INNER JOIN sysindexes i on i.id = o.id\r\n" + 
			"    INNER JOIN syscolumns c on c.id = o.id\r\n" + 
			"WHERE o.type = 'U' and o.name = 'TABLE_NAME' and i.indid > 0 and i.status = 2066\r\n" + 
			"and index_col(o.name, i.indid, c.colid, o.uid) <> null";
	private static final String GET_IDENTITY_COUNT = "select count(*) as identity_col from syscolumns c \r\n" + 
			"join sysobjects o on o.id = c.id\r\n" + 
			"join sysusers u on o.uid = u.uid\r\n" + 
			"where c.status = 128 and o.name = 'TABLE_NAME' and u.name = 'SCHEMA_NAME' and c.name = 'COL_NAME'";
	private static final String GET_RULES = "SELECT o.name as rule_name, scol.name as column_name, st.name as table_name, sc.text FROM syscomments sc\r\n" + 
			"join  sysobjects o on sc.id = o.id join syscolumns scol on sc.id = scol.domain\r\n" + 
			"join sysobjects st on scol.id = st.id join sysusers u on u.uid = o.uid\r\n" + 
			"where o.type = 'R' and st.name = 'TABLE_NAME' and u.name = 'SCHEMA_NAME'";
	private static final String DEFAULT_TEXT = "ALTER TABLE TABLE_NAME ALTER COLUMN COL_NAME SET DEFAULT_TEXT;";
	private static final String AS_STMT = " AS ";
	private Logger logger = LogManager.getLogger(SybaseDatabaseScriptGeneratorImplRpt.class);
	
	
	/**
	 * Fetches text with type code "SF" and adds one script-text entry per \n-separated line. The
	 * function object is added to the set even when no text is found. The returned string is the
	 * raw text, including the trailing CRLF that getObjectText adds.
	 */
	@Override
	public String generateFunctionsDDL(final Connection connection, final String functionName, final String schemaName,
			final EachDatabase db) {
		final DatabaseObject funcObj = new DatabaseObject();
		funcObj.setName(functionName);
		final String funcDDL =  this.getObjectText( connection,  functionName,  "SF", schemaName);
		if(!StringUtils.isBlank(funcDDL)) {
			for(String funcLine: funcDDL.split(NEXT_LINE_CHAR)) {
				final EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(funcLine);
				funcObj.getDbScriptTexts().add(scriptText);
			}
		}
		db.getSourceFunctionSet().add(funcObj);
		return funcDDL;
	}

	/**
	 * Works like generateFunctionsDDL but uses type code "P" and records the object in the
	 * procedure set.
	 */
	@Override
	public String generateProceduresDDL(final Connection connection, final String procedureName,
			final String schemaName, final EachDatabase db) {
		final DatabaseObject procedureObj = new DatabaseObject();
		procedureObj.setName(procedureName);
		final String procDDL =this.getObjectText( connection,  procedureName,  "P", schemaName);
		if(!StringUtils.isBlank(procDDL)) {
			for(String procLine: procDDL.split(NEXT_LINE_CHAR)) {
				final EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(procLine);
				procedureObj.getDbScriptTexts().add(scriptText);
			}
		}
		db.getSourceProcedureSet().add(procedureObj);
		return procDDL;
	}
	
	/**
	 * Concatenates every text row in the order returned, with no separator, so a body stored
	 * across several rows is rejoined as one string. On an exception, whatever was appended before
	 * the failure is still returned. The result always ends with "\r\n", so an empty lookup yields
	 * "\r\n", which StringUtils.isBlank treats as blank.
	 */
	private String getObjectText(final Connection conn, final String objName, final String objTpe, String schemaName) {
		final StringBuilder scriptBuilder = new StringBuilder();
		try (PreparedStatement stmt = conn.prepareStatement(GET_OBJECT_TEXT)){
			stmt.setString(1, objTpe);
			stmt.setString(2, objName);
			stmt.setString(3, schemaName);
			try(ResultSet rs = stmt.executeQuery()){				
				while(rs.next()) {
					String text = rs.getString("text");
					scriptBuilder.append(text);
				}
			}			
		} catch (SQLException e) {
			logger.error("SQL Exception in SybaseDBMigrationServiceImplRpt.getObjectText - " + FunctionalUtils.getExceptionStackTrace(e));
		}catch(Exception e) {
			logger.error("Exception in SybaseDBMigrationServiceImplRpt.getObjectText - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return scriptBuilder.toString() + "\r\n";
	}

	/**
	 * The trigger is recorded by name only, with no script lines, and it is added to the set
	 * before its text is queried.
	 */
	@Override
	public String generateTriggersDDL(final Connection connection, final String triggerName, final String schemaName,
			final EachDatabase db) {
		final DatabaseObject trigggerObj = new DatabaseObject();
		trigggerObj.setName(triggerName);	
		db.getSourceTriggerSet().add(trigggerObj);
		return this.getObjectText( connection,  triggerName,  "TR", schemaName);
	}

	/**
	 * Builds one INSERT per row and concatenates them into a single string, which becomes the only
	 * list element. A table with no rows gives a list holding one empty string. A failure before
	 * that add gives an empty list.
	 */
	@Override
	public List<String> generateTableDML(Connection connection, String tableName, String schema) {
		final List<String> tableDMLs = new ArrayList<>();

		try (Statement stmt = connection.createStatement()) {
			try (ResultSet tableDMLRS = stmt
					.executeQuery(GET_TABLE_DML.replace(TABLE_NAME, quoteIdentifierPart(tableName)).replace(SCHEMA_NAME, schema))) {
				final String insert_Statment = INSERT_STMT.replace(TABLE_NAME, quoteIdentifierPart(tableName)).replace(SCHEMA_NAME,
						schema);
				final StringBuffer dmlScript = new StringBuffer();
				ResultSetMetaData tableMetaData = tableDMLRS.getMetaData();
				while (tableDMLRS.next()) {
					if (null != tableMetaData) {
						dmlScript.append(insert_Statment);
						// Each non-null value is read with getString and written as a quoted
						// literal, so a numeric 42 is written as '42'.
						for (int i = 1; i <= tableMetaData.getColumnCount(); i++) {
							if (null != tableDMLRS.getString(i)) {
								// Quotes inside the value are doubled so the literal stays valid
								dmlScript.append("'" + tableDMLRS.getString(i).replace("'", "''") + "'").append(",");
							} else {
								// For SQL NULL, getString returns null, and appending it writes
								// the bare word null. For example, a row (1, NULL) becomes
								// VALUES('1',null);
								dmlScript.append((tableDMLRS.getString(i))).append(",");
							}
						}
						//Removing last comma
						if (dmlScript.charAt(dmlScript.length() - 1) == ',')
							dmlScript.delete(dmlScript.length() - 1, dmlScript.length());
						dmlScript.append(");" + NEXT_LINE_CHAR);
					}
				}
				tableDMLs.add(dmlScript.toString());
			}
		} catch (SQLException e) {
			logger.error("SQLException in generateTableDML: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generateTableDML: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}

		return tableDMLs;
	}

	/**
	 * Wraps the name in double quotes and doubles any quote inside it, so my"tab becomes
	 * "my""tab".
	 */
	private static String quoteIdentifierPart(final String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	@Override
	public List<String> getObjectNames(Connection connection, String type, String schema) {
		final List<String> tableNames = new ArrayList<>();
		try (PreparedStatement stmt = connection.prepareStatement(GET_OBJECT_NAMES)) {			
			stmt.setString(1, type);
			stmt.setString(2, schema);
			try(ResultSet rs = stmt.executeQuery()){
				while(rs.next()) {
					tableNames.add(rs.getString("name"));
				}
			}			
		} catch (SQLException e) {
			logger.error("SQLException in getObjectNames: " + type + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}catch(Exception e) {
			logger.error("Exception in getObjectNames: " + type + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}		
		return tableNames;
	}
	
	/**
	 * Returns null for every input, so callers get no package DDL from this generator. The object,
	 * materialized-view, type, synonym and database-link generators below also return null.
	 */
	@Override
	public String generatePackagesDDL(final Connection connection, final String packageName, final String schemaName,
			final EachDatabase db) {
		return null;
	}

	@Override
	public String generateObjectDDL(Connection connection, String objName, String objType, String schema) {
		return null;
	}

	@Override
	public String generateMViewsDDL(Connection connection, String mViewName, String schemaName, EachDatabase db, boolean dbaTablesFlag) {
		return null;
	}

	/**
	 * Works in two passes. The first pass turns each sysindexes row into an IndexObject. The
	 * second builds DDL for each index from the template: it picks a keyword from the status,
	 * queries each key column's name and, for some statuses, its order, then joins them into the
	 * column list.
	 */
	@Override
	public Set<String> generateIndexesDDL(final Connection connection, final String tableName, final EachDatabase db, final boolean dbaTablesFlag) {		
		final Set<String> indexDDLs = new HashSet<>();
		final Set<IndexObject> indexObjs = new HashSet<>();
		// Equals 7, the position just after "create ", where UNIQUE or CLUSTERED is inserted,
		// giving for example "create UNIQUE index ...".
		final int createStmtIndex = "create ".length();
		
		try (PreparedStatement stmt = connection.prepareStatement(GET_INDEXES)) {
			stmt.setString(1, tableName);
			stmt.setString(2, db.getSchema());
			try(ResultSet indexRS = stmt.executeQuery()){				
				if(indexRS.next()) {
					do {
						final IndexObject index = new IndexObject();
						// An index name that does not contain the table name gets the table name
						// as a prefix, so index ix1 on ORDERS becomes ORDERS_ix1.
						if(indexRS.getString("name").contains(tableName)) {
							index.setIndexName(indexRS.getString("name"));
						}else {
							logger.info("Table name - " + tableName + "; Index name - " + indexRS.getString("name"));
							index.setIndexName(tableName + "_" + indexRS.getString("name"));
						}					
						index.setStatus(indexRS.getInt("status"));
						index.setStatus2(indexRS.getInt("status2"));
						index.setIndexId(indexRS.getInt("indid"));
						index.setKeyCnt(indexRS.getInt("keycnt"));
						indexObjs.add(index);
					}while(indexRS.next());
				}
			}
			
			indexLoop: for(IndexObject indexObj: indexObjs) {
				// Get Index DDL				
				String indexDDL = CREATE_INDEX_QUERY.replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", tableName)
						.replace("INDEX_NAME", indexObj.getIndexName());
				// Status ranges as coded: 2 gives UNIQUE; 16–63 or 128–511 gives CLUSTERED;
				// 512–2047 appends " with sorted_data" and also adds CLUSTERED when status2 > 0;
				// any other value gives a plain index. For example, status 600 with status2 0
				// gives "create index ... with sorted_data".
				if(indexObj.getStatus() == 2) {
					indexDDL = FunctionalUtils.insertString(indexDDL, "UNIQUE ", createStmtIndex);
				}else if((NumberUtils.compare(indexObj.getStatus(), 16) >= 0 && NumberUtils.compare(indexObj.getStatus(), 64) < 0) ||
						(NumberUtils.compare(indexObj.getStatus(), 128) >= 0 && NumberUtils.compare(indexObj.getStatus(), 512) < 0)){
					indexDDL = FunctionalUtils.insertString(indexDDL, "CLUSTERED ", createStmtIndex);
				}else if(NumberUtils.compare(indexObj.getStatus(), 512) >= 0 && NumberUtils.compare(indexObj.getStatus(), 2048) < 0) {
					if(indexObj.getStatus2() > 0) {
						indexDDL = FunctionalUtils.insertString(indexDDL, "CLUSTERED ", createStmtIndex);
					}
					indexDDL += " with sorted_data";
				}
				
				// The index is recorded in the source index set before its columns are looked up.
				// It therefore stays recorded even when keyCnt is 0 or a column lookup fails and
				// no DDL is added.
				final DatabaseObject indexDbObj = new DatabaseObject();
				indexDbObj.setName(indexObj.getIndexName());
				db.getSourceIndexSet().add(indexDbObj);
				int keyCnt = indexObj.getKeyCnt();
				final int status = indexObj.getStatus();
				if(keyCnt > 0) {
					final StringBuilder columnExpression = new StringBuilder();
					for(int i=1; i<=keyCnt; i++) {
						try (PreparedStatement colNameStmt = connection.prepareStatement(GET_INDEX_COLNAME)) {
							colNameStmt.setString(1, db.getSchema() + "." + tableName);
							colNameStmt.setInt(2, indexObj.getIndexId());
							colNameStmt.setInt(3, i);
							try (ResultSet colNameRS = colNameStmt.executeQuery()) {
								if (colNameRS.next()) {
									do {
										final String colName = colNameRS.getString("colName");
										if (colName != null) {
											columnExpression.append(colName);
										}
									} while (colNameRS.next());
								}
							}
						} catch (SQLException e) {
							logger.error("SQLException in getting index column name: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
							// A failed column-name lookup abandons this index entirely, discarding
							// the partial column expression, and moves on to the next index.
							continue indexLoop;
						}
						// Column order is queried only for status values strictly between 512 and
						// 32768. If that query fails, the error is logged and the loop continues,
						// leaving that column without a trailing separator.
						if(status > 512 && status < 32768) {
							try (PreparedStatement colOrderStmt = connection.prepareStatement(GET_INDEX_COLORDER)) {
								colOrderStmt.setString(1, db.getSchema() + "." + tableName);
								colOrderStmt.setInt(2, indexObj.getIndexId());
								colOrderStmt.setInt(3, i);
								try (ResultSet colNameRS = colOrderStmt.executeQuery()) {
									if (colNameRS.next()) {
										do {
											final String colOrder = colNameRS.getString("colOrder");
											if (colOrder != null) {
												columnExpression.append(" " + colOrder + ",");
											}else {
												columnExpression.append(",");
											}
										} while (colNameRS.next());
									}
								}
							} catch (SQLException e) {
								logger.error("SQLException in getting index column order: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
							}
						}else {
							// lastIndexOf returns at most length - 1, so this condition holds and
							// every column name is followed by a comma.
							if(columnExpression.lastIndexOf(",") < columnExpression.length()) {
								columnExpression.append(",");
							}
						}						
					}
					// String.split drops the trailing empty piece, so rejoining the pieces removes
					// the final comma. For example, "a ASC,b DESC," becomes "a ASC,b DESC" and
					// "a,b," becomes "a,b".
					String colExpreStr = columnExpression.toString();
					if(colExpreStr.contains(",")) {
						String[] split = colExpreStr.split(",");
						for(int i=0;i<split.length; i++) {
							if(i > 0) {
								colExpreStr = colExpreStr + "," + split[i];
							}else {
								colExpreStr = split[i];
							}
						}
					}
					indexDDL = indexDDL.replace("column_expression", colExpreStr) + ";";
					// Only indexes with keyCnt > 0 produce a statement. The result is a HashSet,
					// so identical statements collapse into one and the return order does not
					// follow the loop.
					indexDDLs.add(indexDDL);
				}
			}			
		} catch (SQLException e) {
			logger.error("SQLException in getting index DDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}catch(Exception e) {
			logger.error("Exception in getting index DDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		
		return indexDDLs;
	}

	@Override
	public List<HashMap<String, String>> generateTypesDDL(Connection connection, EachDatabase db, boolean dbaTablesFlag) {
		return null;
	}

	@Override
	public Set<String> generateSynonymDDL(Connection connection, String schemaName, EachDatabase db,
			boolean dbaTablesFlag) {
		return null;
	}

	@Override
	public String generateDBLink(Connection connection, String dbLinkName, String schemaName, EachDatabase db, boolean dbaTablesFlag) {
		return null;
	}


	

}
