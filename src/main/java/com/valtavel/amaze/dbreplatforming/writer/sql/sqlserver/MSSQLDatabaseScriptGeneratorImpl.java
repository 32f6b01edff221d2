/*
 * Produces SQL Server DDL text by querying the source database. Most methods fill one of the fixed
 * templates below by plain String.replace of placeholder tokens; for foreign keys, a catalog query
 * assembles the statements itself. Table columns come from the metadata of a SELECT * result,
 * sequences from SYS.SEQUENCES, primary keys from INFORMATION_SCHEMA and views from
 * OBJECT_DEFINITION. The table and view methods also record a DatabaseTable or DatabaseObject in
 * the sets held by eachDatabase, with one script-text entry per line. Exceptions are logged and
 * not rethrown.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.sqlserver;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGenerator;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MSSQLDatabaseScriptGeneratorImpl implements DatabaseScriptGenerator {

	public static final String GET_TABLE_DML = "SELECT * FROM SCHEMA_NAME.TABLE_NAME";
	private static final String TABLE_NAME = "TABLE_NAME";
	public static final String SCHEMA_NAME = "SCHEMA_NAME";
	private static final String SELECT_SQL = "SELECT * FROM [SCHEMA_NAME].[TABLE_NAME]";
	/**
	 * Each sequence row fills SCHEMA_NAME and SEQUENCE_NAME first, then START_WITH,
	 * INCREMENT_VALUE, MIN_VALUE, MAX_VALUE, CYCLE_VALUE and CACHE_VALUE.
	 */
	private static final String SEQUENCE_SQL = "CREATE SEQUENCE [SCHEMA_NAME].[SEQUENCE_NAME] START WITH START_WITH INCREMENT BY INCREMENT_VALUE\r\n" + "  MIN_VALUE MAX_VALUE CYCLE_VALUE \r\n" + "  CACHE_VALUE;";
	/**
	 * The view name goes in through the VIEWNAME token, because a TABLE_NAME token would also
	 * rewrite the column names used in this query. The filter matches on the name only.
	 */
	private static final String MSSQL_VIEWS_SQL = "SELECT OBJECT_DEFINITION(OBJECT_ID(QUOTENAME(TABLE_SCHEMA) + '.' + QUOTENAME(TABLE_NAME))) FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_NAME='VIEWNAME'";
	/**
	 * These act as sentinel bounds: a sequence minimum or maximum equal to them is written as NO
	 * MINVALUE or NO MAXVALUE.
	 */
	private static final Long MIN_SEQ_VALUE = Long.MIN_VALUE;
	private static final Long MAX_SEQ_VALUE = Long.MAX_VALUE;
	/**
	 * Uses TAB_NAME rather than TABLE_NAME as its token, because the query names the T.TABLE_NAME
	 * column and a TABLE_NAME replace would rewrite it too. One row comes back per key column.
	 */
	private static final String GET_PRIMARY_KEYS="SELECT T.TABLE_NAME, T.CONSTRAINT_NAME, C.COLUMN_NAME"
			+ " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T "
			+ "JOIN INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE C "
			+ "ON C.CONSTRAINT_NAME=T.CONSTRAINT_NAME"
			+ " WHERE T.CONSTRAINT_TYPE='PRIMARY KEY'"
			+ " AND T.TABLE_SCHEMA = 'SCHEMA_NAME'"
			+ " AND T.TABLE_NAME = 'TAB_NAME'";
	
	/**
	 * Each result row is a finished ALTER TABLE ... FOREIGN KEY statement built on the server.
	 * Each STUFF(... FOR XML PATH) subquery joins column names with commas in constraint_column_id
	 * order, and STUFF drops the leading comma. The is_ms_shipped = 0 condition leaves out system
	 * tables.
	 */
	private static final String GET_FOREIGN_KEYS = "SELECT 'ALTER TABLE ' + QUOTENAME(cs.name) + '.' + QUOTENAME(ct.name) "
							+ "+ ' ADD CONSTRAINT ' + QUOTENAME(fk.name) + ' FOREIGN KEY (' + "
							+ "STUFF((SELECT ',' + QUOTENAME(c.name)"
							+ " FROM sys.columns AS c INNER JOIN "
							+ "sys.foreign_key_columns AS fkc "
							+ "ON fkc.parent_column_id = c.column_id AND "
							+ "fkc.parent_object_id = c.[object_id]"
							+ "WHERE fkc.constraint_object_id = fk.[object_id] "
							+ "ORDER BY fkc.constraint_column_id FOR XML PATH(N''), TYPE)"
							+ ".value(N'.[1]', N'nvarchar(max)'), 1, 1, N'') + ')"
							+ " REFERENCES ' + QUOTENAME(rs.name) + '.' + QUOTENAME(rt.name)"
							+ " + '(' + STUFF((SELECT ',' + QUOTENAME(c.name) "
							+ "FROM sys.columns AS c "
							+ "INNER JOIN sys.foreign_key_columns AS fkc ON "
							+ "fkc.referenced_column_id = c.column_id AND fkc.referenced_object_id = c.[object_id]"
							+ " WHERE fkc.constraint_object_id = fk.[object_id] "
							+ "ORDER BY fkc.constraint_column_id "
							+ "FOR XML PATH(N''), TYPE).value(N'.[1]', N'nvarchar(max)'), 1, 1, N'') + ');'"
							+ " FROM sys.foreign_keys AS fk INNER JOIN sys.tables AS rt"
							+ " ON fk.referenced_object_id = rt.[object_id] INNER JOIN sys.schemas AS rs "
							+ "ON rt.[schema_id] = rs.[schema_id] INNER JOIN sys.tables AS ct "
							+ "ON fk.parent_object_id = ct.[object_id] INNER JOIN sys.schemas AS cs ON ct.[schema_id] = cs.[schema_id]"
							+ " WHERE rt.is_ms_shipped = 0 AND ct.is_ms_shipped = 0"
							+ " AND ct.name = 'TABLE_NAME'"
							+ " and cs.name = 'SCHEMA_NAME'";
	/**
	 * Filled in the order TABLE_NAME, SCHEMA_NAME, CONSTRAINT_NAME, COLUMNS, where COLUMNS becomes
	 * the comma-joined, bracketed key columns.
	 */
	private static final String PK_DDL = "ALTER TABLE [SCHEMA_NAME].[TABLE_NAME] ADD CONSTRAINT [CONSTRAINT_NAME] PRIMARY KEY (COLUMNS);";
	private Logger logger = LogManager.getLogger(MSSQLDatabaseScriptGeneratorImpl.class);

	@Override
	public String generateTablesDDL(Connection connection, String ddlTableName, EachDatabase eachDatabase, boolean dbaTablesFlag) {
		logger.debug("generateTablesDDL implementation starts for " + ddlTableName);
		DatabaseTable dbTable = new DatabaseTable();
		// The recorded table is named through getNamesCorrected, while the query and DDL text use
		// ddlTableName as given.
		dbTable.setName(FunctionalUtils.getNamesCorrected(ddlTableName));
		ResultSet resultSet = null;
		ResultSetMetaData metaData = null;
		// The buffer starts with the CREATE TABLE prefix. A failed query clears it, so an empty
		// string is returned and nothing is recorded on the table.
		StringBuffer tableSqlBuffer = new StringBuffer("CREATE TABLE [" + eachDatabase.getSchema() + "].[" + ddlTableName + "] (");
		// The query runs only so its result set metadata can be read; no rows are fetched.
		try (Statement statement = connection.createStatement()) {
			String sqlQuery = SELECT_SQL.replace(SCHEMA_NAME, eachDatabase.getSchema()).replace(TABLE_NAME, ddlTableName);
			try (ResultSet tablesResultSet = statement.executeQuery(sqlQuery);) {
				resultSet = tablesResultSet;
				metaData = resultSet.getMetaData();
				if (null != metaData) {
					int colCount = metaData.getColumnCount();
					List<String> colsBuilder = new ArrayList<String>();
					for (int i = 1; i <= colCount; i++) {
						StringBuffer colSqlBuffer = new StringBuffer();
						colSqlBuffer.append("[").append(metaData.getColumnName(i)).append("] ");
						// Character and binary types get a length, decimal and numeric get precision
						// and scale. Every other type is written as its bare type name.
						if (metaData.getColumnTypeName(i).equals("varchar") || metaData.getColumnTypeName(i).equals("char")) {
							// very long character columns are mapped to text
							if (metaData.getColumnDisplaySize(i) <= 65535) {
								// Example: a varchar column named code with display size 50
								// becomes "[code] [varchar] (50) " followed by its nullability.
								colSqlBuffer.append("[").append(metaData.getColumnTypeName(i)).append("] ");
								colSqlBuffer.append("(").append(metaData.getColumnDisplaySize(i)).append(") ");
							} else {
								colSqlBuffer.append("[text] ");
							}
						} else if (metaData.getColumnTypeName(i).equals("nvarchar") || metaData.getColumnTypeName(i).equals("nchar")
								|| metaData.getColumnTypeName(i).equals("varbinary") || metaData.getColumnTypeName(i).equals("binary")) {
							colSqlBuffer.append("[").append(metaData.getColumnTypeName(i)).append("]");
							// Example: nvarchar with precision 4000 gives [nvarchar](4000), while
							// any precision above 8000 gives [nvarchar](max).
							colSqlBuffer.append("(").append(metaData.getPrecision(i) <= 8000 ? String.valueOf(metaData.getPrecision(i)) : "max").append(") ");
						} else if (metaData.getColumnTypeName(i).equals("decimal") || metaData.getColumnTypeName(i).equals("numeric")) {
							colSqlBuffer.append("[").append(metaData.getColumnTypeName(i)).append("] ");
							colSqlBuffer.append("(").append(metaData.getPrecision(i)).append(", ").append(metaData.getScale(i)).append(") ");
						} else {
							// A type name ending in " identity" is split, so "int identity"
							// becomes [int] IDENTITY. Types such as int or datetime appear bare.
							colSqlBuffer.append("[").append(StringUtils.removeEnd(metaData.getColumnTypeName(i), " identity")).append("] ")
									.append(metaData.getColumnTypeName(i).endsWith(" identity") ? "IDENTITY " : "");
						}

						// isNullable returns 0 only for columnNoNulls, so both nullable and
						// unknown columns are written as NULL and marked nullable in the Column.
						colSqlBuffer = (metaData.isNullable(i) == 0) ? colSqlBuffer.append("NOT NULL") : colSqlBuffer.append("NULL");
						colsBuilder.add(colSqlBuffer.toString());
						// DATABASE OBJECT 
						Column column = new Column();
						column.setColumnName(metaData.getColumnName(i));
						// The recorded data type keeps the raw metadata name, including any "
						// identity" suffix, unlike the DDL.
						column.setDataType(metaData.getColumnTypeName(i));
						column.setNullable((metaData.isNullable(i) != 0) ? true : false);
						dbTable.getColumns().add(column);
					}
					// Column definitions are joined with ", ", and the statement ends with ON
					// [PRIMARY], a newline and a GO batch separator.
					tableSqlBuffer.append(String.join(", ", colsBuilder)).append(") ON [PRIMARY] \nGO").append(System.lineSeparator());
				} else {
					// In this case the buffer holds only the CREATE TABLE prefix, which is not
					// blank, so that prefix is returned and recorded as the script.
					logger.error("ResultSetMetadata not supported");
				}
			}
		} catch (SQLException sqlException) {
			logger.error("SQLException in generateTablesDDL: " + ddlTableName + " - " + FunctionalUtils.getExceptionStackTrace(sqlException));
			tableSqlBuffer.setLength(0);
		} catch (Exception exception) {
			logger.error("Exception in generateTablesDDL: " + ddlTableName + " - " + FunctionalUtils.getExceptionStackTrace(exception));
			tableSqlBuffer.setLength(0);
		} 
		if (!StringUtils.isBlank(tableSqlBuffer.toString())) {
			// Splitting on \n stores the CREATE statement and the GO separator as separate
			// script-text entries.
			String[] ddlLines = tableSqlBuffer.toString().split("\n");
			for (String line: ddlLines) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(line);
				dbTable.getDbScriptTexts().add(scriptText);
			}
		}
		// DATABASE OBJECT
		eachDatabase.getSourceTableSet().add(dbTable);
		return tableSqlBuffer.toString();
	}

	@Override
	public String generateViewsDDL(Connection connection, String viewName, String schemaName, EachDatabase eachDatabase) {
		DatabaseObject databaseView = new DatabaseObject();
		databaseView.setName(viewName);
		logger.debug("generateViewsDDL implementation starts for " + viewName);
		// Quotes in the view name are doubled so it stays inside the string literal. The returned
		// list holds one entry per matching row.
		List<String> viewText = getDefinitionList(connection, MSSQL_VIEWS_SQL.replace("VIEWNAME", StringUtils.replace(viewName, "'", "''")));
		if (viewText.isEmpty()) {
			logger.debug("Cannot retrieve the ddl script for the view, " + viewName);
			// With no matching row, null is returned and no view is recorded.
			return null;
		}
		logger.debug("generateViewsDDL implementation ends for " + viewName);
		
		// DATABASE OBJECT
		if (!StringUtils.isBlank(viewText.get(0))) {
			// Only the first matching definition is used and recorded, one script-text entry per
			// line, including the appended GO.
			String[] ddlLines = viewText.get(0).split("\n");
			for (String line: ddlLines) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(line);
				databaseView.getDbScriptTexts().add(scriptText);
			}
		}
		eachDatabase.getSourceViewSet().add(databaseView);
		return viewText.get(0);
	}

	@Override
	public List<String> generateConstraintsDDL(Connection connection, String tabName, EachDatabase eachDatabase, boolean dbaTablesFlag) {
		return new ArrayList<String>();
	}

	@Override
	public String generateSequencesDDL(Connection connection, String sequenceName, String schemaName, EachDatabase eachDatabase, boolean dbaTablesFlag) {
		logger.debug("generateSequencesDDL implementation starts for " + sequenceName);
		String sequenceDDL = null;
		try (Statement statement = connection.createStatement()) {
			// The name is matched across all schemas, and schemaName only fills the template.
			String sqlQuery = "SELECT * FROM SYS.SEQUENCES WHERE NAME = " + "'" + StringUtils.replace(sequenceName, "'", "''") + "';";
			try (ResultSet seqResultSet = statement.executeQuery(sqlQuery);) {
				// Each row rebuilds the DDL from the template, so with several rows the last one
				// wins. With no row, the result stays null.
				while (seqResultSet.next()) {
					sequenceDDL = SEQUENCE_SQL.replace(SCHEMA_NAME, schemaName);
					// column positions follow SYS.SEQUENCES
					sequenceDDL = sequenceDDL.replace("SEQUENCE_NAME", seqResultSet.getString(1));
					sequenceDDL = sequenceDDL.replace("START_WITH", seqResultSet.getString(13));
					sequenceDDL = sequenceDDL.replace("INCREMENT_VALUE", seqResultSet.getString(14));
					// Example: a minimum of -9223372036854775808 gives NO MINVALUE, and a minimum
					// of 1 gives MINVALUE 1. Long.parseLong throws on a null or non-integer value,
					// which the generic catch below logs.
					sequenceDDL = (Long.parseLong(seqResultSet.getString(15)) == MIN_SEQ_VALUE.longValue())
							? sequenceDDL.replace("MIN_VALUE", "NO MINVALUE") : sequenceDDL.replace("MIN_VALUE", "MINVALUE " + seqResultSet.getString(15));
					sequenceDDL = (Long.parseLong(seqResultSet.getString(16)) == MAX_SEQ_VALUE.longValue())
							? sequenceDDL.replace("MAX_VALUE", "NO MAXVALUE") : sequenceDDL.replace("MAX_VALUE", "MAXVALUE " + seqResultSet.getString(16));
					// A zero in column 17 yields NO CYCLE; any other value yields CYCLE.
					sequenceDDL = (seqResultSet.getInt(17) == 0) ? sequenceDDL.replace("CYCLE_VALUE", "NO CYCLE")
							: sequenceDDL.replace("CYCLE_VALUE", "CYCLE");
					// NO CACHE is written when column 18 is zero or column 19 is null; otherwise
					// it writes CACHE followed by the column 19 value.
					sequenceDDL = (seqResultSet.getInt(18) == 0 || seqResultSet.getObject(19) == null) ? sequenceDDL.replace("CACHE_VALUE", "NO CACHE")
							: sequenceDDL.replace("CACHE_VALUE", "CACHE " + seqResultSet.getString(19));
				}
			}
		} catch (SQLException sqlException) {
			logger.error("SQLException in generateSequencesDDL: " + sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		} catch (Exception exception) {
			logger.error("Exception in generateSequencesDDL: " + sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(exception));
		}
		logger.debug("generateSequencesDDL implementation ends for " + sequenceName);
		return sequenceDDL;
	}

	@Override
	public List<String> generatePrimaryKeyConstraintsDDL(Connection connection, String tabName, EachDatabase eachDatabase, boolean dbaTablesFlag) {
		logger.debug("generatePrimaryKeyConstraintsDDL implementation starts for " + tabName);
		List<String> primaryKeyDDLs = new ArrayList<String>();
		// pull the primary keys for each table
		ResultSet resultSet = null;
		try (Statement statement = connection.createStatement()) {
			// Schema and table names have quotes doubled for the catalog query, but the DDL
			// template below takes them as given.
			String sqlQuery = GET_PRIMARY_KEYS.replace(SCHEMA_NAME, StringUtils.replace(eachDatabase.getSchema(), "'", "''"))
					.replace("TAB_NAME", StringUtils.replace(tabName, "'", "''"));
			try (ResultSet primaryKeyResultSet = statement.executeQuery(sqlQuery);){
				resultSet = primaryKeyResultSet;
				List<String> columns = new ArrayList<String>();
				// The first next() tests whether any row exists. The do-while then reads that row
				// and every later one.
				if (resultSet.next()) {
					String primaryKeyDDL = PK_DDL.replace(TABLE_NAME, tabName)
							.replace(SCHEMA_NAME, eachDatabase.getSchema());
					String primaryKeyName = null;
					// one row per key column
					do {
						primaryKeyName = resultSet.getString("CONSTRAINT_NAME");
						String primaryKeyColumn = resultSet.getString("COLUMN_NAME");
						columns.add("[" + primaryKeyColumn + "]");
					} while (resultSet.next());
					// Example: rows (PK_Orders, OrderId) and (PK_Orders, LineNo) for dbo.Orders
					// give ALTER TABLE [dbo].[Orders] ADD CONSTRAINT [PK_Orders] PRIMARY KEY
					// ([OrderId],[LineNo]); the constraint name comes from the last row read.
					primaryKeyDDL = primaryKeyDDL.replace("CONSTRAINT_NAME", primaryKeyName);
					primaryKeyDDL = primaryKeyDDL.replace("COLUMNS", String.join(",", columns));
					primaryKeyDDLs.add(primaryKeyDDL);
				} else {
					logger.debug("Table " + tabName + " does not have a primary key ");
				}
			} catch (SQLException sqlException) {
				logger.error("SQLException while generating primary keys: " + tabName + " - "
						+ FunctionalUtils.getExceptionStackTrace(sqlException));
			}
		} catch (SQLException sqlException) {
			logger.error("SQLException in generatePrimaryKeyConstraintsDDL: " + tabName + " - "
					+ FunctionalUtils.getExceptionStackTrace(sqlException));
		}catch (Exception exception) {
			logger.error("Exception in generatePrimaryKeyConstraintsDDL: " + tabName + " - " + FunctionalUtils.getExceptionStackTrace(exception));
		}
		logger.debug("generatePrimaryKeyConstraintsDDL implementation ends for " + tabName);
		return primaryKeyDDLs;
	}

	@Override
	public List<String> generateForeignConstraintsDDL(Connection connection, String tabName, EachDatabase eachDatabase, boolean dbaTablesFlag) {
		logger.debug("generateForeignConstraintsDDL implementation starts for " + tabName);
		List<String> foreignKeyDDL = new ArrayList<String>();
		ResultSet resultSet = null;
		try (Statement statement = connection.createStatement()) {
			// Quotes are doubled in both names before they replace the TABLE_NAME and SCHEMA_NAME
			// literals inside the query.
			String sqlQuery = GET_FOREIGN_KEYS.replace(TABLE_NAME, StringUtils.replace(tabName, "'", "''"))
					.replace(SCHEMA_NAME, StringUtils.replace(eachDatabase.getSchema(), "'", "''"));
			try (ResultSet foreignResultSet = statement.executeQuery(sqlQuery);){
				resultSet = foreignResultSet;
				while (resultSet.next()) {
					// Example row: ALTER TABLE [dbo].[Lines] ADD CONSTRAINT [FK_Lines_Orders]
					// FOREIGN KEY ([OrderId]) REFERENCES [dbo].[Orders]([OrderId]);
					foreignKeyDDL.add(resultSet.getString(1));
				}
			} catch (SQLException sqlException) {
				logger.error("SQLException while generating foreign keys: " + tabName + " - "
						+ FunctionalUtils.getExceptionStackTrace(sqlException));
			}
		} catch (SQLException sqlException) {
			logger.error("SQLException in generateForeignConstraintsDDL: " + tabName + " - "
					+ FunctionalUtils.getExceptionStackTrace(sqlException));
		}catch (Exception exception) {
			logger.error("Exception in generateForeignConstraintsDDL: " + tabName + " - " + FunctionalUtils.getExceptionStackTrace(exception));
		}
		logger.debug("generateForeignConstraintsDDL implementation ends  for " + tabName);
		// Holds one statement per foreign key of the table, or is empty if there are none or the
		// query fails.
		return foreignKeyDDL;
	}
	
	/**
	 * Retrieve the plain text DDL query from the source system for each view
	 */
	private List<String> getDefinitionList(Connection connection, String sql) {
		List<String> singleDDLList = new ArrayList<String>();
		try (Statement statement = connection.createStatement()) {
			StringBuilder generatedScript;
			try (ResultSet objResultSet = statement.executeQuery(sql);){
				while (objResultSet.next()) {
					generatedScript = new StringBuilder(objResultSet.getString(1));
					// Each definition is followed by a line separator, GO and another separator,
					// so it forms its own batch.
					generatedScript.append(System.lineSeparator()).append("GO").append(System.lineSeparator());
					singleDDLList.add(generatedScript.toString());
				}
			}
		} catch (SQLException sqlException) {
			logger.error("SQLException in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(sqlException));
		} catch (Exception exception) {
			logger.error("Exception in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(exception));
		}
		// On failure, the rows read before the exception are still returned.
		return singleDDLList;
	}

}
