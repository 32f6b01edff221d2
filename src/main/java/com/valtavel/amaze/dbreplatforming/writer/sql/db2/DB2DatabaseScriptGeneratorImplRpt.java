/*
 * Reads DB2 catalog rows and table contents through a JDBC connection and turns them into script
 * text. Functions and procedures share one routine lookup in SYSCAT.ROUTINES; the text it returns
 * is split into lines, and those lines are attached to a DatabaseObject in the matching set of the
 * given EachDatabase. Triggers are registered by name and their definition fetched through
 * ConnectionUtils, while table data becomes one INSERT statement per row. SQL is built by swapping
 * placeholder words in constant templates for real names. Failures are logged rather than thrown,
 * so callers see null or a partial list.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.db2;

import com.valtavel.amaze.dbreplatforming.core.util.ConnectionUtils;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGeneratorRpt;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * Generates DB2 scripts for functions, procedures, triggers and table data.
 *
 */
public class DB2DatabaseScriptGeneratorImplRpt implements DatabaseScriptGeneratorRpt {

	/**
	 * TABLE_NAME and SCHEMA_NAME also serve as placeholder words: the templates below contain them
	 * literally, and String.replace swaps them for real names.
	 */
	private static final String TABLE_NAME = "TABLE_NAME";
	private static final String MIN_MAX_VALUE_CAP = "9223372036854775807";
	/**
	 * Prefix for each row statement: generateTableDML fills both placeholders, appends one literal
	 * per column, then closes with ");" and a newline.
	 */
	private static final String INSERT_STMT = "INSERT INTO SCHEMA_NAME.TABLE_NAME VALUES(";
	/**
	 * String.split treats this as a regex, so a carriage return before each newline stays at the
	 * end of its line.
	 */
	private static final String NEXT_LINE_CHAR = "\n";
	public static final String GET_ALL_TABLES = "SELECT NAME FROM SYSIBM.SYSTABLES WHERE CREATOR = 'SCHEMA_NAME' AND TYPE = 'T'";
	/**
	 * One query serves both functions and procedures; both placeholders are filled with
	 * quote-doubled names, so a name holding a single quote still matches as a literal.
	 */
	public static final String GET_FUNCTIONS_DEFINITION = "SELECT TEXT FROM SYSCAT.ROUTINES WHERE ROUTINESCHEMA = 'SCHEMA_NAME' AND ROUTINENAME = 'ROUTINE_NAME'";
	public static final String GET_VIEW_DEFINITION = "SELECT TEXT FROM SYSCAT.VIEWS WHERE VIEWSCHEMA = 'SCHEMA_NAME' AND VIEWNAME = 'VIEW_NAME'";
	public static final String GET_SEQUENCES = "select * from syscat.sequences where SEQSCHEMA = 'SCHEMA_NAME' and SEQNAME = 'SEQ_NAME'";
	public static final String GET_SEQUENCES_SYSIBM = "select * from SYSIBM.SYSSEQUENCES where SCHEMA = 'SCHEMA_NAME' and NAME = 'SEQ_NAME'";
	public static final String GET_CONSTRAINT = "SELECT * FROM SYSCAT.CHECKS WHERE OWNER='SCHEMA_NAME' AND TABNAME='TABLE_NAME'";
	public static final String GET_TABLE_DDL = "SELECT colname, typename, length, scale, default, nulls\r\n" + 
			"  FROM syscat.columns\r\n" + 
			" WHERE tabname = 'TABLE_NAME'\r\n" + 
			"   AND tabschema = 'SCHEMA_NAME'\r\n" + 
			" ORDER BY colno";
	/**
	 * Selects every column of every row; generateTableDML fills the placeholders with the caller's
	 * table and schema exactly as passed.
	 */
	public static final String GET_TABLE_DML = "SELECT * FROM SCHEMA_NAME.TABLE_NAME";
	public static final String SCHEMA_NAME = "SCHEMA_NAME";
	/**
	 * generateTriggersDDL fills this with quote-doubled names and hands it to
	 * ConnectionUtils.getDefinitionList.
	 */
	public static final String GET_TRIGGERS = "SELECT TEXT FROM SYSCAT.TRIGGERS WHERE TABSCHEMA = 'SCHEMA_NAME' AND TRIGNAME='TRIG_NAME';";
	public static final String GET_TRIGGER_NAMES = "SELECT TRIGNAME FROM SYSCAT.TRIGGERS WHERE TABSCHEMA = 'SCHEMA_NAME'";
	public static final String ADD_PK = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT CONSTRAINT_NAME PRIMARY KEY (COLUMN_NAME);";
	public static final String ADD_FK = "ALTER TABLE SCHEMA_NAME.TABLE_NAME\r\n" + 
			"   ADD CONSTRAINT CONSTRAINT_NAME\r\n" + 
			"   FOREIGN KEY (FK_COLUMN_NAME)\r\n" + 
			"\tREFERENCES SCHEMA_NAME.REF_TABLE_NAME (REF_COLUMN_NAME)\r\n" + 
			"    ON DELETE CASCADE\r\n" + 
			"    ON UPDATE CASCADE;";
	public static final String CHECK_CONSTRAINT = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT CONST_NAME CHECK (TEXT);";
	private static final String GET_FK_SYSCAT = "select * from SYSCAT.REFERENCES where TABNAME = 'TABLE_NAME' and TABSCHEMA = 'SCHEMA_NAME'";
	private static final String GET_FK = "SELECT F.RELNAME FK_NAME, F.TBNAME FKTABLE_NAME, F.COLNAME FKCOLUMN_NAME, R.REFTBNAME PKTABLE_NAME, \r\n" + 
			"R.IXNAME p_index_unique, I.name p_index_pk, K.colname PKCOLUMN_NAME \r\n" + 
			"FROM SYSIBM.SYSFOREIGNKEYS F, SYSIBM.SYSRELS R, SYSIBM.SYSindexes I, SYSIBM.SYSKEYS K \r\n" + 
			"WHERE F.CREATOR = 'SCHEMA_NAME' AND F.TBNAME = 'TABLE_NAME' AND f.creator = r.creator AND f.tbname = r.tbname AND f.relname = r.relname \r\n" + 
			"AND ( i.tbname = r.reftbname and i.creator = r.reftbcreator \r\n" + 
			"and ( ( i.uniquerule = 'P') or ( i.uniquerule = 'R' and i.name = R.IXNAME and i.creator = R.IXOWNER))) \r\n" + 
			"AND i.name = k.ixname AND i.creator = k.ixcreator AND f.colseq = k.colseq";
	
	static final List<String> STRING_DATATYPES = Arrays.asList("VARCHAR", "CHARACTER");
	
	// Date conversion
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
	
	private Logger logger = LogManager.getLogger(DB2DatabaseScriptGeneratorImplRpt.class);

	@Override
	public String generateFunctionsDDL(Connection connection, String functionName, String schemaName, EachDatabase db) {
		// The object is added to the function set even when no text is found, so a missing or
		// failed lookup still leaves a named entry with no script lines.
		DatabaseObject funcObj = new DatabaseObject();
		funcObj.setName(functionName);
		String funcDDL = getFunctionProcedureScript(connection, functionName, schemaName);
		if(!StringUtils.isBlank(funcDDL)) {
			// split drops trailing empty strings, so text ending in newlines adds no blank
			// trailing entries; each remaining line becomes one script text entry, in order.
			for(String funcLine : funcDDL.split(NEXT_LINE_CHAR)) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				scriptText.setScriptText(funcLine);
				funcObj.getDbScriptTexts().add(scriptText);
			}
		}
		db.getSourceFunctionSet().add(funcObj);
		// Returns the whole text with its added semicolon, or null when no routine matched or the
		// query failed.
		return funcDDL;
	}

	@Override
	public String generateProceduresDDL(Connection connection, String procedureName, String schemaName, EachDatabase db) {
		// Same flow as generateFunctionsDDL, using the same catalog query, but the result is
		// recorded in the procedure set.
		DatabaseObject procedureObj = new DatabaseObject();
		procedureObj.setName(procedureName);
		String procDDL = getFunctionProcedureScript(connection, procedureName, schemaName);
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
		// The trigger is registered before the lookup, so the set gains an entry even if the query
		// fails or finds nothing; no script lines are attached to it here.
		db.getSourceTriggerSet().add(trigggerObj);
		try {
			// A null trigger or schema name makes String.replace throw a NullPointerException,
			// which the catch below logs before the method returns null.
			List<String> defList = ConnectionUtils.getDefinitionList(connection, GET_TRIGGERS.replace("TRIG_NAME", escapeLiteral(triggerName)).replace("SCHEMA_NAME", escapeLiteral(schemaName)));
			if(defList.isEmpty()) {
				return null;
			}
			// When several definitions come back, only the first is returned.
			return defList.get(0);
		} catch (Exception e) {
			logger.error("Exception in generateTriggersDDL: "+triggerName+" - "+FunctionalUtils.getExceptionStackTrace(e));
		}
		return null;
	}
	
	@Override
	public List<String> generateTableDML(Connection connection, String table, String schema) {
		// Rows are collected in result-set order; if an exception occurs, the statements built so
		// far are still returned.
		List<String> tableDMLs = new ArrayList<>();
		try (Statement stmt = connection.createStatement();
				ResultSet tableDMLRS = stmt.executeQuery(GET_TABLE_DML.replace(TABLE_NAME, table).replace(SCHEMA_NAME, schema));) {
			// Metadata is read once, and the column count is asked for again on each pass of the
			// inner loop.
			ResultSetMetaData tableMetaData = tableDMLRS.getMetaData();
			while(tableDMLRS.next()) {
				// Example: schema S, table T and a row (1, O'Neil, null) give INSERT INTO S.T
				// VALUES('1','O''Neil',NULL); followed by a newline.
				StringBuffer dmlScript = new StringBuffer(INSERT_STMT.replace(TABLE_NAME, table).replace(SCHEMA_NAME, schema));
				if(tableMetaData != null) {
					for(int i = 1; i <= tableMetaData.getColumnCount(); i++) {
						{
							// Every column is read with getString, so numbers and dates are
							// written as quoted strings in the driver's text form; only a SQL null
							// becomes the bare word NULL.
							String value = tableDMLRS.getString(i);
							// Quotes inside values are doubled so the literal stays intact
							dmlScript.append((value == null ? "NULL" : "\'" + value.replace("'", "''") + "\'") + ",");
						}
					}
				}
				// Removes the comma after the last value; with zero columns the buffer ends in "("
				// and nothing is removed, which gives VALUES();.
				if(dmlScript.charAt(dmlScript.length() - 1) == ',') {
					dmlScript.delete(dmlScript.length() - 1, dmlScript.length());

				}
				dmlScript.append(");\n");
				tableDMLs.add(dmlScript.toString());
			}
		} catch (SQLException e) {
			logger.error("SQLException in generateTableDML: "+table+" - "+FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generateTableDML: "+table+" - "+FunctionalUtils.getExceptionStackTrace(e));
		}
		return tableDMLs;
	}
	
	/**
	 * Returns null when no row matches; when several rows match, such as routines sharing a name,
	 * the loop keeps only the last row's text.
	 */
	private String getFunctionProcedureScript(Connection connection, String functionName, String schemaName) {
		String function = null;
		try (Statement stmt = connection.createStatement();){
			try(ResultSet functionRS = stmt.executeQuery(GET_FUNCTIONS_DEFINITION.replace(SCHEMA_NAME, escapeLiteral(schemaName)).replace("ROUTINE_NAME", escapeLiteral(functionName))) ){
				while(functionRS.next()) {
					// A semicolon is appended so the definition ends as one complete statement.
					function = functionRS.getString("TEXT")+";";
				}
			}
		} catch (SQLException e) {
			// The log text names generateFunctionsDDL even when the lookup was made for a
			// procedure.
			logger.error("SQLException in generateFunctionsDDL: "+functionName+" - "+FunctionalUtils.getExceptionStackTrace(e));
		} catch (Exception e) {
			logger.error("Exception in generateFunctionsDDL: "+functionName+" - "+FunctionalUtils.getExceptionStackTrace(e));
		} 
		return function;
	}
	
	private static void generateInsertStatements(Connection conn, String tableName) throws Exception {
		System.out.println("Generating Insert statements for: "+tableName);
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT * FROM " + tableName);
		ResultSetMetaData rsmd = rs.getMetaData();
		int numColumns = rsmd.getColumnCount();
		int columnTypes[] = new int[numColumns];
		String columnNames = "";
		for (int i = 0; i < numColumns; i++) {
			columnTypes[i] = rsmd.getColumnType(i + 1);
			if (i != 0)
				columnNames += ",";
			columnNames += rsmd.getColumnName(i + 1);
		}
		Date d = null;
		PrintWriter p = new PrintWriter(new FileWriter(tableName + "_insert.sql"));
		p.println("set sqlt off");
		p.println("set sqlblanklines on");
		p.println("set define off");
		while (rs.next()) {
			String columnValues = "";
			for (int i = 0; i < numColumns; i++) {
				if (i != 0)
					columnValues += ",";
				d = null;
				switch (columnTypes[i]) {
				case Types.BIGINT:
				case Types.TINYINT:
				case Types.BIT:
				case Types.DECIMAL:
				case Types.DOUBLE:
				case Types.FLOAT:
				case Types.INTEGER:
				case Types.BOOLEAN:
				case Types.SMALLINT:
					String v = rs.getString(i + 1);
					columnValues += v;
					break;
				// DATE
				case Types.DATE:
					d = rs.getDate(i + 1);
				case Types.TIME:
					if(d == null) {
						d = rs.getTime(i + 1);
					}
				case Types.TIMESTAMP:
					if(d == null) {
						d = rs.getTimestamp(i + 1);
					}
					if(d == null) {
						columnValues += "null";
					} else {
						columnValues +=  "TO_DATE('"+dateFormat.format(d)+"', 'YYYY/MM/DD HH24:MI:SS')";
					}
					break;
				default: {
					v = rs.getString(i + 1);
					if (v != null)
						columnValues += "'" + v.replaceAll("'", "''") + "'";
					else
						columnValues += "null";
				}
				}
			}
			p.println(String.format("INSERT INTO %s (%s) values (%s)\n/", tableName, columnNames, columnValues));
		}
		p.close();
	}
	



	private void addValueCaps(ResultSet seqRS, StringBuffer sequenceDDL, String capValue) throws SQLException {
			String capValueFromDB = seqRS.getString(capValue);
			if(capValueFromDB != null && !MIN_MAX_VALUE_CAP.equals(capValueFromDB)) {
				sequenceDDL.append(" "+capValue+" "+capValueFromDB);
			}
			else {
				sequenceDDL.append(" NO "+capValue);
			}
	}
	
	private void addCycleAndOrder(ResultSet seqRS, StringBuffer sequenceDDL, String cycleOrOrder) throws SQLException {
		if("N".equals(seqRS.getString(cycleOrOrder))) {
			if("CYCLE".equals(cycleOrOrder)) {
				sequenceDDL.append(" NO "+cycleOrOrder);
			} else {
				sequenceDDL.append(" NO "+cycleOrOrder+";");
			}
		} else {
			if("CYCLE".equals(cycleOrOrder)) {
				sequenceDDL.append(cycleOrOrder);
			} else {
				sequenceDDL.append(cycleOrOrder+";");
			}
		}
	} 
	
	private List<String> getTableNames(Statement stmt, String schema) throws SQLException {
		List<String> tableNames = new ArrayList<>();
		ResultSet tableRS = stmt.executeQuery(GET_ALL_TABLES.replace(SCHEMA_NAME, escapeLiteral(schema)));
		while(tableRS.next()) {
			tableNames.add(tableRS.getString("NAME"));
		}
		return tableNames;
	}

	/**
	 * Doubles each single quote so a name can sit inside a SQL string literal, e.g. O'Neil becomes
	 * O''Neil; null is returned unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public String generatePackagesDDL(Connection connection, String packageName, String schemaName, EachDatabase db) {
		return null;
	}

	@Override
	public List<String> getObjectNames(Connection connection, String type, String schemaName) {
		return null;
	}

	@Override
	public String generateObjectDDL(Connection connection, String objName, String objType, String schema) {
		return null;
	}

	@Override
	public String generateMViewsDDL(Connection connection, String mViewName, String schemaName, EachDatabase db,
			boolean dbaTablesFlag) {
		return null;
	}

	@Override
	public Set<String> generateIndexesDDL(Connection connection, String tableName, EachDatabase db, boolean dbaTablesFlag) {
		return null;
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
	public String generateDBLink(Connection connection, String dbLinkName, String schemaName, EachDatabase db,
			boolean dbaTablesFlag) {
		return null;
	}

}
