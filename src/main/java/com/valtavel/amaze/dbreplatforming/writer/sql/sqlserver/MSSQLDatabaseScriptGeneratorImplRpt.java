/*
 * Builds SQL Server scripts from a live JDBC connection: routine, trigger and indexed-view
 * definitions come from the catalog, table rows become INSERT statements, and index metadata
 * becomes CREATE INDEX statements. Function and procedure text is fetched through
 * getFunctionProcedureScript, split into lines and recorded as a DatabaseObject in the caller's
 * EachDatabase source sets; triggers and indexed views go through getDefinitionList and return
 * only the first row. Every query failure is logged and turned into an empty or partial result
 * rather than thrown. Several interface methods return null for every call.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.sqlserver;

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
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MSSQLDatabaseScriptGeneratorImplRpt implements DatabaseScriptGeneratorRpt { // NO_UCD

	/**
	 * Placeholders in this and the other templates are filled by plain String.replace, so the
	 * tokens SCHEMA_NAME and TABLE_NAME must appear literally exactly where a name belongs.
	 */
	public static final String GET_TABLE_DML = "SELECT * FROM SCHEMA_NAME.TABLE_NAME"; // NO_UCD
	private static final String TABLE_NAME = "TABLE_NAME";
	public static final String SCHEMA_NAME = "SCHEMA_NAME";
	private static final String INSERT_STMT = "INSERT INTO SCHEMA_NAME.TABLE_NAME VALUES("; // NO_UCD
	private static final String NEXT_LINE_CHAR = "\n";
	// PREPARE SQL Server TABLE DDL
	
	private static final String SELECT_SQL = "SELECT * FROM [SCHEMA_NAME].[TABLE_NAME]";
			
	// create [INCREMENTING] sequence [object_name] [start with] [increment by] [minvalue] [maxvalue] [cycle] [cache] --!

	private static final String SEQUENCE_SQL = "CREATE SEQUENCE [SCHEMA_NAME].[SEQUENCE_NAME] START WITH START_WITH INCREMENT BY INCREMENT_VALUE\r\n" + 
			"  MIN_VALUE MAX_VALUE CYCLE_VALUE \r\n" + 
			"  CACHE_VALUE"; 
	
	private static final String PRIMARY_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME\r\n" + 
			"   ADD CONSTRAINT PRIMARY_KEY PRIMARY KEY (KEY_COLUMN);";
	
	private static final String FOREIGN_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT FOREIGN_KEY FOREIGN KEY (KEY_COLUMN)\r\n" + 
			" REFERENCES SCHEMA_NAME.PK_TABLENAME (PK_COLUMN) ON DELETE CASCADE ON UPDATE CASCADE;";
	
	private static final String MSSQL_VIEWS_SQL = "SELECT VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_NAME='VIEWNAME'";
	
	private static final String MSSQL_TRIGGERS_SQL = "SELECT OBJECT_DEFINITION(o.object_id) FROM SYS.OBJECTS AS o WHERE o.[type] = 'TR' AND o.[name] = ?";
	
	private static final String MSSQL_PROC_DEFINITION_SQL = "SELECT OBJECT_DEFINITION(OBJECT_ID) FROM SYS.OBJECTS WHERE TYPE='P' AND NAME=?";
	
	private static final String MSSQL_FUNC_DEFINITION_SQL = "SELECT OBJECT_DEFINITION(OBJECT_ID) FROM SYS.OBJECTS WHERE type_desc LIKE '%FUNCTION%' AND NAME=?";
	
	private static final Long MIN_SEQ_VALUE = Long.MIN_VALUE;
	
	private static final Long MAX_SEQ_VALUE = Long.MAX_VALUE;
	
	private static final String GET_INDEX_DETAIL = "SELECT name, index_id FROM SYS.INDEXES WHERE OBJECT_ID = OBJECT_ID(?)";
			
	private static final String GET_INDEXES = "EXEC sp_helpindex ?";
	
	/**
	 * The COLUMN_NAME slot is wrapped in brackets, so generateIndexesDDL turns a comma list of
	 * keys into separate bracketed columns by replacing the separators.
	 */
	private static final String CREATE_INDEX = "CREATE INDEX [INDEX_NAME] ON [SCHEMA_NAME].[TABLE_NAME]([COLUMN_NAME]);";
	
	/**
	 * Matches only views in the dbo schema that carry index_id 1, a clustered index, so plain
	 * views yield no row.
	 */
	private static final String GET_MVIEW_DEFS = "select m.definition from sys.views v join sys.indexes i on i.object_id = v.object_id \r\n" + 
			"and i.index_id = 1 and i.ignore_dup_key = 0 \r\n" + 
			"join sys.sql_modules m on m.object_id = v.object_id \r\n" + 
			"join sys.schemas s on v.schema_id = s.schema_id where s.name = 'dbo' and v.name = ?";
			
	private final static String GET_PRIMARY_KEYS = "SELECT T.TABLE_NAME, T.CONSTRAINT_NAME, C.COLUMN_NAME " + 
			"FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T JOIN INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE C " + 
			"ON C.CONSTRAINT_NAME=T.CONSTRAINT_NAME WHERE T.CONSTRAINT_TYPE='PRIMARY KEY' AND T.TABLE_SCHEMA = 'SCHEMA_NAME' AND T.TABLE_NAME = 'TAB_NAME'";
	
	/**
	 * Produces one complete ALTER TABLE ... FOREIGN KEY statement per row; each STUFF(... FOR XML
	 * PATH ...) joins the bracketed column names in constraint_column_id order and strips the
	 * leading comma.
	 */
	private final static String GET_FOREIGN_KEYS = "SELECT 'ALTER TABLE ' + QUOTENAME(cs.name) + '.' + QUOTENAME(ct.name) + " + 
			"' ADD CONSTRAINT ' + QUOTENAME(fk.name) + " + 
			"' FOREIGN KEY (' + STUFF((SELECT ',' + QUOTENAME(c.name) " + 
			"FROM sys.columns AS c " + 
			"INNER JOIN sys.foreign_key_columns AS fkc " + 
			"ON fkc.parent_column_id = c.column_id " + 
			"AND fkc.parent_object_id = c.[object_id]" + 
			"WHERE fkc.constraint_object_id = fk.[object_id] " + 
			"ORDER BY fkc.constraint_column_id " + 
			"FOR XML PATH(N''), TYPE).value(N'.[1]', N'nvarchar(max)'), 1, 1, N'') + ')" + 
			" REFERENCES ' + QUOTENAME(rs.name) + '.' + QUOTENAME(rt.name) + " + 
			"'(' + STUFF((SELECT ',' + QUOTENAME(c.name) " + 
			"FROM sys.columns AS c " + 
			"INNER JOIN sys.foreign_key_columns AS fkc " + 
			"ON fkc.referenced_column_id = c.column_id " + 
			"AND fkc.referenced_object_id = c.[object_id] " + 
			"WHERE fkc.constraint_object_id = fk.[object_id] " + 
			"ORDER BY fkc.constraint_column_id " + 
			"FOR XML PATH(N''), TYPE).value(N'.[1]', N'nvarchar(max)'), 1, 1, N'') + ');' " + 
			"FROM sys.foreign_keys AS fk " + 
			"INNER JOIN sys.tables AS rt " + 
			"ON fk.referenced_object_id = rt.[object_id] " + 
			"INNER JOIN sys.schemas AS rs " + 
			"ON rt.[schema_id] = rs.[schema_id] and rs.[name] = 'dbo' " + 
			"INNER JOIN sys.tables AS ct " + 
			"ON fk.parent_object_id = ct.[object_id] " + 
			"INNER JOIN sys.schemas AS cs " + 
			"ON ct.[schema_id] = cs.[schema_id] " + 
			"WHERE rt.is_ms_shipped = 0 AND ct.is_ms_shipped = 0 " + 
			"AND ct.name = 'TABLE_NAME' and cs.name = 'SCHEMA_NAME'";
	
	private static final String PK_DDL = "ALTER TABLE [SCHEMA_NAME].[TABLE_NAME] ADD CONSTRAINT [CONSTRAINT_NAME] PRIMARY KEY (COLUMNS)";
		
	
	/**
	 * Every catch block in the class reports here and then returns whatever it had collected.
	 */
	private Logger logger = LogManager.getLogger(MSSQLDatabaseScriptGeneratorImplRpt.class);
		
	@Override
	public List<String> getObjectNames(Connection connection, String type, String schemaName) {
		// Returns null for every call.
		return null;
	}
	
	@Override
	public String generateFunctionsDDL(Connection connection, String functionName, String schemaName,
			EachDatabase db) {
		// Errors never reach the caller: they leave the returned text empty or partial, and the
		// function is still added to the database's function set.
		DatabaseObject funcObj = new DatabaseObject();
		funcObj.setName(functionName);
		// The helper appends a GO line even when no row matches, so funcDDL is blank only when
		// preparing the statement fails or the query itself throws.
		String funcDDL = getFunctionProcedureScript(connection, MSSQL_FUNC_DEFINITION_SQL, functionName);
		if(!StringUtils.isBlank(funcDDL)) {
			// Splitting only on \n leaves any \r from CRLF definitions at the end of each stored
			// line.
			for(String funcLine : funcDDL.split(NEXT_LINE_CHAR)) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(funcLine);
				funcObj.getDbScriptTexts().add(scriptText);
			}
		}
		// Added whether or not a definition was found, so callers can count every requested
		// function.
		db.getSourceFunctionSet().add(funcObj);
		return funcDDL;
	}
	
	@Override
	public String generateProceduresDDL(Connection connection, String procedureName, String schemaName, EachDatabase db) {
		DatabaseObject procedureObj = new DatabaseObject();
		procedureObj.setName(procedureName);
		String procDDL = getFunctionProcedureScript(connection, MSSQL_PROC_DEFINITION_SQL, procedureName);
		if(!StringUtils.isBlank(procDDL)) {
			for(String procLine : procDDL.split(NEXT_LINE_CHAR)) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(procLine);
				procedureObj.getDbScriptTexts().add(scriptText);
			}
		}
		db.getSourceProcedureSet().add(procedureObj);
		return procDDL;
	}
	
	@Override
	public String generateTriggersDDL(Connection connection, String triggerName, String schemaName, EachDatabase db) {
		DatabaseObject trigggerObj = new DatabaseObject();
		trigggerObj.setName(triggerName);
		// The trigger is registered before its definition is fetched, so it is recorded even when
		// the lookup returns nothing and the method returns null.
		db.getSourceTriggerSet().add(trigggerObj);
		List<String> triggerList = getDefinitionList(connection, MSSQL_TRIGGERS_SQL, triggerName);
		if(triggerList.isEmpty())
			return null;
		// Only the first matching definition is returned, already followed by a GO line.
		return triggerList.get(0);
	}

	@Override
	public List<String> generateTableDML(Connection connection, String tableName, String schema) {
		List<String> tableDMLs = new ArrayList<String>();
		try (Statement stmt = connection.createStatement();
				ResultSet tableDMLRS = stmt.executeQuery(GET_TABLE_DML.replace(TABLE_NAME, "\"" + tableName + "\"").replace(SCHEMA_NAME, schema));) {
			String insert_Statment = INSERT_STMT.replace(TABLE_NAME, "\"" + tableName + "\"").replace(SCHEMA_NAME, schema);
			// One buffer holds the INSERT statements for every row, each ending in ");" and a
			// newline, and is added to the list as a single element.
			StringBuffer dmlScript = new StringBuffer();
			ResultSetMetaData tableMetaData = tableDMLRS.getMetaData();
			while (tableDMLRS.next()) {
				// Guards against a driver that returns no metadata; such rows add nothing to the
				// script.
				if (null != tableMetaData) {
					dmlScript.append(insert_Statment);
					for (int i = 1; i <= tableMetaData.getColumnCount(); i++) {
						if (null != tableDMLRS.getString(i)) {
							// Single quotes in values are doubled so the generated literal stays intact
							dmlScript.append("'" + tableDMLRS.getString(i).replace("'", "''") + "'").append(",");
						} else {
							// Appending a null String writes the text null unquoted, which SQL
							// reads as NULL; a row (1, O'Brien, NULL) becomes
							// VALUES('1','O''Brien',null).
							dmlScript.append(tableDMLRS.getString(i)).append(",");
						}
					}
					// Removing last comma
					if (dmlScript.charAt(dmlScript.length()-1) == ',') {
						dmlScript.delete(dmlScript.length()-1, dmlScript.length());
					}
					dmlScript.append(");"+NEXT_LINE_CHAR);
				}
			}
			// A table with no rows still yields one empty string; an exception before this line
			// leaves the list empty.
			tableDMLs.add(dmlScript.toString());
		} catch (SQLException e) {
			logger.error("SQLException in generateTableDML: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generateTableDML: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return tableDMLs;
	}
	
	private List<String> getDefinitionList(Connection connection, String SQL){
		List<String> definitions = new ArrayList<String>();
		try(Statement stmt = connection.createStatement();
				ResultSet rs = stmt.executeQuery(SQL);){
			while (rs.next()) {
				StringBuilder generatedScript = new StringBuilder(rs.getString(1));
				// GO on its own line ends the batch, so each definition runs separately when the
				// script is executed in SQL Server tools.
				definitions.add(generatedScript.append("\rGO").append(System.lineSeparator()).toString());
			}
		}catch(SQLException e) {
			logger.error("SQLException in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(e));
		}catch(Exception e) {
			logger.error("Exception in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return definitions;
	}
	
	/**
	 * Binds objectName as the single parameter, which is why the trigger and indexed-view queries
	 * use ? instead of a placeholder token.
	 */
	private List<String> getDefinitionList(Connection connection, String SQL, String objectName){
		List<String> definitions = new ArrayList<String>();
		try(PreparedStatement stmt = connection.prepareStatement(SQL)){
			stmt.setString(1, objectName);
			// An error here skips the remaining rows but keeps the definitions already added.
			try(ResultSet rs = stmt.executeQuery()){
				while (rs.next()) {
					StringBuilder generatedScript = new StringBuilder(rs.getString(1));
					definitions.add(generatedScript.append("\rGO").append(System.lineSeparator()).toString());
				}
			}
		}catch(SQLException e) {
			logger.error("SQLException in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(e));
		}catch(Exception e) {
			logger.error("Exception in getDefinitionList - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return definitions;
	}
	
	/**
	 * Concatenates every returned row into one script and appends a single GO line after it.
	 */
	private String getFunctionProcedureScript(Connection connection, String SQL, String objectName){
		StringBuilder functionScript = new StringBuilder();
		try(PreparedStatement stmt = connection.prepareStatement(SQL)){
			stmt.setString(1, objectName);
			try(ResultSet rs = stmt.executeQuery()){
				while (rs.next()) {
					functionScript.append(rs.getString(1));
				}
			}
			// Reached even with zero rows, so an object that is not found yields only the GO line.
			functionScript.append("\rGO").append(System.lineSeparator());
		}catch(SQLException e) {
			logger.error("SQLException in getFunctionProcedureScript - " + FunctionalUtils.getExceptionStackTrace(e));
		}catch(Exception e) {
			logger.error("Exception in getFunctionProcedureScript - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return functionScript.toString();
	}
	
	private String getFunctionProcedureScript(Connection connection, String SQL){
		StringBuilder functionScript = new StringBuilder();
		try(Statement stmt = connection.createStatement();
				ResultSet rs = stmt.executeQuery(SQL);){
			while (rs.next()) {
				functionScript.append(rs.getString(1));
			}
			functionScript.append("\rGO").append(System.lineSeparator());
		}catch(SQLException e) {
			logger.error("SQLException in getFunctionProcedureScript - " + FunctionalUtils.getExceptionStackTrace(e));
		}catch(Exception e) {
			logger.error("Exception in getFunctionProcedureScript - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		return functionScript.toString();
	}

	@Override
	public String generatePackagesDDL(Connection connection, String packageName, String schemaName, EachDatabase db) {
		return null;
	}

	@Override
	public String generateObjectDDL(Connection connection, String objName, String objType, String schema) {
		return null;
	}

	@Override
	public String generateMViewsDDL(Connection connection, String mViewName, String schemaName, EachDatabase db,
			boolean dbaTablesFlag) {
		// Returns null when no indexed view of that name exists in dbo or the query fails.
		List<String> viewList = getDefinitionList(connection, GET_MVIEW_DEFS, mViewName); 
		if(viewList.isEmpty())
			return null;
		return viewList.get(0);
	}

	@Override
	public Set<String> generateIndexesDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		Set<String> indexDDLs = new HashSet<>();
		Set<IndexObject> indexObjs = new HashSet<>();
		// Offset 7 places UNIQUE right after CREATE, turning "CREATE INDEX" into "CREATE UNIQUE
		// INDEX".
		int createStmtIndex = "CREATE ".length();
		boolean withIndex = false;
		try(PreparedStatement detailStmt = connection.prepareStatement(GET_INDEX_DETAIL);
				PreparedStatement indexStmt = connection.prepareStatement(GET_INDEXES)){
			
			// The schema comes from db rather than a parameter, so the name looks like dbo.Orders
			// for both queries.
			String indexObjectName = db.getSchema() + "." + tableName;
			
			detailStmt.setString(1, indexObjectName);
			try(ResultSet indexDetailRS = detailStmt.executeQuery()){
				while(indexDetailRS.next()) {
					// index_id 0 is the heap entry in SYS.INDEXES; only a named row with a
					// positive id means the table has a real index.
					if(null != indexDetailRS.getString(1) && indexDetailRS.getInt(2) > 0) {
						withIndex = true;
					}
				}
			}catch(SQLException e) {
				// A failure here leaves withIndex false, so the method returns an empty set
				// instead of calling sp_helpindex.
				logger.info("SQLException in getting index detail from SYS.INDEXES : " + tableName + " : " + FunctionalUtils.getExceptionStackTrace(e));
			}
			// Probing SYS.INDEXES first avoids running sp_helpindex on a table that has no
			// indexes.
			if(withIndex) {
				indexStmt.setString(1, indexObjectName);
				try(ResultSet indexRS = indexStmt.executeQuery()){
					while(indexRS.next()) {
						IndexObject index = new IndexObject();
						index.setIndexName(indexRS.getString("index_name"));
						index.setTableName(tableName);
						index.setIndexType(indexRS.getString("index_description"));
						// sp_helpindex lists keys as "colA, colB(-)", where (-) marks a descending
						// column.
						index.setColumnName(indexRS.getString("index_keys"));
						indexObjs.add(index);
					}
				}catch(SQLException e) {
					logger.info("SQLException in getting index DDL sp_helpindex : " + tableName);
				}
				for(IndexObject indexObj : indexObjs) {
					// Clustered indexes produce no DDL here but still reach the index set below.
					if(indexObj.getIndexType().contains("nonclustered")) { //primary key constraint part of the index
						// For keys "colA, colB(-)" the column replace gives [colA],[colB(-)] and
						// the DESC replace gives [colA],[colB] DESC.
						String indexDDL = CREATE_INDEX
								.replace("SCHEMA_NAME", db.getSchema())
								.replace("TABLE_NAME", tableName)
								.replace("INDEX_NAME", indexObj.getIndexName())
								.replace("COLUMN_NAME", indexObj.getColumnName().replace(", ", "],["))
								.replace("(-)]", "] DESC");
						// The description text carries "unique" for unique indexes and unique
						// constraints alike, and both get the UNIQUE keyword.
						if(indexObj.getIndexType().contains("unique"))
							indexDDL = FunctionalUtils.insertString(indexDDL, "UNIQUE ", createStmtIndex);
						indexDDLs.add(indexDDL);
					}
					// Every index read from sp_helpindex is recorded by name, whether or not a DDL
					// string was built for it.
					DatabaseObject indexDbObj = new DatabaseObject();
					indexDbObj.setName(indexObj.getIndexName());
					db.getSourceIndexSet().add(indexDbObj);
				}
			}
		}catch(SQLException e) {
			logger.info("SQLException in getting index DDL: " + tableName + " : " + FunctionalUtils.getExceptionStackTrace(e));
		}catch (Exception e) {
			logger.error("Exception in getting index DDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		// The result is a set, so identical DDL strings collapse into one entry.
		return indexDDLs;
	}

	@Override
	public List<HashMap<String, String>> generateTypesDDL(Connection connection, EachDatabase db,
			boolean dbaTablesFlag) {
		// Returns null for every call.
		return null;
	}

	@Override
	public Set<String> generateSynonymDDL(Connection connection, String schemaName, EachDatabase db,
			boolean dbaTablesFlag) {
		// Returns null for every call.
		return null;
	}

	@Override
	public String generateDBLink(Connection connection, String dbLinkName, String schemaName, EachDatabase db,
			boolean dbaTablesFlag) {
		// Returns null for every call.
		return null;
	}

}
