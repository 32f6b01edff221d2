/*
 * Gathers schema inventory metadata: lists of table, view, procedure, function, sequence and
 * trigger names, plus per-table counts of columns, constraints, triggers, rows and sequences. Name
 * lists come either from JDBC DatabaseMetaData calls, filtered by the dbType strings below, or
 * from catalog SQL templates. Those templates get their SCHEMA_NAME and TABLE_NAME placeholders by
 * plain string replacement after quote escaping. Methods that query JDBC directly catch
 * SQLException, log it and return what they have collected so far, so callers get an empty or
 * partly filled result instead of an exception. getRoutines is the one method that hands an open
 * ResultSet back to its caller.
 */
package com.valtavel.amaze.dbreplatforming.runner;

import com.valtavel.amaze.dbreplatforming.core.util.ConnectionUtils;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.TableObject;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseTable;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DatabaseMetaDataRetriever {

    /**
     * The three dbType values are matched with case-sensitive equals in the generate methods; a
     * value matching none of them takes no branch, so procedures and functions come back empty.
     */
    private static final String DB2_DB = "DB2";

    private static final String MSSQL_DB = "SqlServer";

    private static final String ORACLE_DB = "Oracle";

    /**
     * SCHEMA_NAME and TABLE_NAME in these templates are literal text swapped by String.replace,
     * not bind parameters, so every value inserted inside quotes goes through escapeLiteral first.
     */
    private static final String DB2_GET_SEQUENCES = "SELECT SEQNAME FROM SYSCAT.sequences WHERE SEQSCHEMA = 'SCHEMA_NAME'";

    private static final String ORACLE_GET_SEQUENCES = "SELECT SEQUENCE_NAME FROM SYS.DBA_SEQUENCES WHERE SEQUENCE_OWNER = 'SCHEMA_NAME'";

    private static final String MSSQL_GET_SEQUENCES = "SELECT [name] FROM SYS.SEQUENCES";

    private static final String DB2_GET_TRIGGERS = "SELECT TRIGNAME FROM SYSCAT.TRIGGERS WHERE TABSCHEMA = 'SCHEMA_NAME'";

    private static final String DB2_GET_TRIGGERS_OF_TABLE = "SELECT TRIGNAME FROM SYSCAT.TRIGGERS WHERE " +
            "TABSCHEMA = 'SCHEMA_NAME' AND TABNAME = 'TABLE_NAME'";

    private static final String ORACLE_GET_TRIGGERS = "SELECT TRIGGER_NAME FROM SYS.DBA_TRIGGERS WHERE OWNER = " +
            "'SCHEMA_NAME'";

    private static final String MSSQL_GET_TRIGGERS = "SELECT [name] FROM SYS.OBJECTS WHERE [TYPE] = 'TR'";

    private static final String DB2_GET_TABLE_DEF = "SELECT * FROM SYSIBM.SYSCOLUMNS WHERE TBCREATOR = " +
            "'SCHEMA_NAME' AND TBNAME = 'TABLE_NAME'";

    private static final String GET_CHECK_CONSTRAINT = "SELECT * FROM SYSCAT.CHECKS WHERE TABSCHEMA='SCHEMA_NAME' AND " +
            "TABNAME='TABLE_NAME'";

    /**
     * Here the placeholders stand for identifiers, not string literals, so generateTableDetails
     * fills them with quoteIdentifier instead of escapeLiteral.
     */
    private static final String GET_RECORD_COUNT = "SELECT COUNT(*) AS COUNT FROM SCHEMA_NAME.TABLE_NAME";

    public static final String GET_ROUTINES = "SELECT * FROM SYSCAT.ROUTINES WHERE ROUTINESCHEMA = 'SCHEMA_NAME'";

    private Logger logger = LogManager.getLogger(DatabaseMetaDataRetriever.class);

    /**
     * Returns the names of all base tables in the schema, in the driver's order, or an empty list
     * when metadata cannot be read.
     */
    public List<String> generateTables(Connection connection, String schemaName) {
        DatabaseMetaData dbmd = null;
        List<String> tablesList = new ArrayList<>();
        try {
            dbmd = connection.getMetaData();
            if (dbmd != null) {
                // A null catalog and a null name pattern mean no filtering on those, so every
                // object of type TABLE in schemaName is returned; a null schemaName also lifts the
                // schema filter under JDBC rules.
                try (
                        ResultSet resultSet = dbmd.getTables(null, schemaName, null, new String[]{"TABLE"})
                ) {
                    while (resultSet.next())
                        tablesList.add(resultSet.getString("TABLE_NAME"));
                } catch (SQLException ex) {
                    logger.error("generateTables - " + FunctionalUtils.getExceptionStackTrace(ex));
                }
            }
        } catch (SQLException e) {
            // This outer catch covers only getMetaData; failures while reading rows are caught by
            // the inner catch, which keeps the names already added.
            logger.error("generateTables - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        return tablesList;
    }

    /**
     * Same flow as generateTables, but asks getTables for type VIEW.
     */
    public List<String> generateViews(Connection connection, String schemaName) {
        DatabaseMetaData dbmd = null;
        List<String> viewsList = new ArrayList<>();
        try {
            dbmd = connection.getMetaData();
            if (dbmd != null) {
                try (
                        ResultSet resultSet = dbmd.getTables(null, schemaName, null, new String[]{"VIEW"})
                ) {
                    while (resultSet.next())
                        viewsList.add(resultSet.getString("TABLE_NAME"));
                } catch (SQLException ex) {
                    logger.error("generateViews - " + FunctionalUtils.getExceptionStackTrace(ex));
                }
            }
        } catch (SQLException e) {
            logger.error("generateViews - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        return viewsList;
    }

    // Materialized views are not collected; always returns an empty list.
    public List<String> generateMViews(Connection connection, String schemaName) {
        return new ArrayList<>();
    }

    /**
     * Lists stored procedure names, with a different row filter per database type.
     */
    public List<String> generateProcedures(Connection connection, String schemaName, String dbType) {
        DatabaseMetaData dbmd = null;
        List<String> proceduresList = new ArrayList<>();
        try {
            dbmd = connection.getMetaData();
            if (dbmd != null) {
                try (
                        ResultSet resultSet = dbmd.getProcedures(null, schemaName, null);
                ) {
                    while (resultSet.next()) {
                        // The suffix picks the kind: for example "usp_load;1" is kept as
                        // "usp_load", while a row with any other number is skipped.
                        if (dbType.equals(MSSQL_DB)) {
                            // SQL Server reports names as "name;number"
                            String[] procNames = resultSet.getString("PROCEDURE_NAME").split(";");
                            if (procNames[1].equals("1"))
                                proceduresList.add(procNames[0]);
                        } else if (dbType.equals(ORACLE_DB) || dbType.equals(DB2_DB)) {
                            // For Oracle and DB2, only rows typed procedureNoResult are kept; rows
                            // reporting a result or an unknown type are left out.
                            if (resultSet.getInt("PROCEDURE_TYPE") == DatabaseMetaData.procedureNoResult)
                                proceduresList.add(resultSet.getString("PROCEDURE_NAME"));
                        }
                    }
                } catch (SQLException ex) {
                    logger.error("generateProcedures - " + FunctionalUtils.getExceptionStackTrace(ex));
                }
            }
        } catch (SQLException e) {
            logger.error("generateProcedures - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        return proceduresList;
    }

    /**
     * Lists function names, again filtering rows per database type.
     */
    public List<String> generateFunctions(Connection connection, String schemaName, String dbType) {
        DatabaseMetaData dbmd = null;
        List<String> functionsList = new ArrayList<>();
        try {
            dbmd = connection.getMetaData();
            if (dbmd != null) {
                try (
                        ResultSet resultSet = dbmd.getFunctions(null, schemaName, null)
                ) {
                    while (resultSet.next()) {
                        if (dbType.equals(MSSQL_DB)) {
                            // SQL Server reports names as "name;number"
                            String[] procNames = resultSet.getString("FUNCTION_NAME").split(";");
                            // For SQL Server only the ";0" entries count as functions:
                            // "fn_total;0" becomes "fn_total", and "fn_total;1" is skipped.
                            if (procNames[1].equals("0"))
                                functionsList.add(procNames[0]);
                        } else if (dbType.equals(ORACLE_DB)) {
                            // Oracle rows are kept only when FUNCTION_TYPE is
                            // functionResultUnknown; DB2 rows below are kept unfiltered.
                            if (resultSet.getInt("FUNCTION_TYPE") == DatabaseMetaData.functionResultUnknown)
                                functionsList.add(resultSet.getString("FUNCTION_NAME"));
                        } else if (dbType.equals(DB2_DB)) {
                            functionsList.add(resultSet.getString("FUNCTION_NAME"));
                        }
                    }
                } catch (SQLException ex) {
                    logger.error("generateFunctions - " + FunctionalUtils.getExceptionStackTrace(ex));
                }
            }
        } catch (SQLException e) {
            logger.error("generateFunctions - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        return functionsList;
    }

    /**
     * Picks the catalog query for the database type and hands it to
     * ConnectionUtils.getDefinitionList, which builds the name list.
     */
    public List<String> generateSequences(Connection connection, String schemaName, String dbType) {
        String sql = null;
        if (dbType.equals(DB2_DB)) {
            sql = DB2_GET_SEQUENCES.replace("SCHEMA_NAME", escapeLiteral(schemaName));
        } else if (dbType.equals(ORACLE_DB)) {
            sql = ORACLE_GET_SEQUENCES.replace("SCHEMA_NAME", escapeLiteral(schemaName));
        } else if (dbType.equals(MSSQL_DB)) {
            sql = MSSQL_GET_SEQUENCES.replace("SCHEMA_NAME", escapeLiteral(schemaName));
        }
        return ConnectionUtils.getDefinitionList(connection, sql);
    }

    /**
     * Same pattern as generateSequences, for trigger names.
     */
    public List<String> generateTriggers(Connection connection, String schemaName, String dbType) {
        String sql = "";
        if (dbType.equals(DB2_DB)) {
            sql = DB2_GET_TRIGGERS.replace("SCHEMA_NAME", escapeLiteral(schemaName));
        } else if (dbType.equals(ORACLE_DB)) {
            sql = ORACLE_GET_TRIGGERS.replace("SCHEMA_NAME", escapeLiteral(schemaName));
        } else if (dbType.equals(MSSQL_DB)) {
            sql = MSSQL_GET_TRIGGERS.replace("SCHEMA_NAME", escapeLiteral(schemaName));
        }
        return ConnectionUtils.getDefinitionList(connection, sql);
    }

    /**
     * Hands back an open ResultSet of the schema's routine rows. Its Statement stays open, so the
     * caller must close both, reaching the Statement through ResultSet.getStatement. On failure
     * the statement is closed and null is returned.
     */
    public ResultSet getRoutines(Connection connection, String schemaName) {
        Statement statement = null;
        try {
            statement = connection.createStatement();
            return statement.executeQuery(GET_ROUTINES.replace("SCHEMA_NAME", escapeLiteral(schemaName)));
        } catch (SQLException e) {
            logger.error("getRoutines - " + FunctionalUtils.getExceptionStackTrace(e));
            closeQuietly(statement);
            return null;
        }
    }

    /**
     * Builds a DatabaseTable of counts for one table from DB2 catalog queries plus JDBC key
     * metadata. On SQLException it logs and returns the object with only the fields set before the
     * failure.
     */
    public DatabaseTable generateTableDetails(Connection connection, String tableName, String schema) {
        TableObject tableDetail = new TableObject();
        DatabaseTable databaseTable = new DatabaseTable();
        java.sql.Statement stmt = null;
        ResultSet foreignKeyRS = null;
        ResultSet primaryKeyRS = null;
        ResultSet sequencesRS = null;
        try {
            List<Column> columns = new ArrayList<>();
            // One Statement serves every executeQuery below. Under JDBC, re-executing a Statement
            // closes its previous ResultSet, so each result set must be fully read before the next
            // query runs, and the finally block closes only the Statement.
            stmt = connection.createStatement();
            DatabaseMetaData md = connection.getMetaData();
            // Both SCHEMA_NAME and TABLE_NAME are substituted here, so the creator filter follows
            // the schema argument.
            ResultSet tableRS = stmt.executeQuery(replaceSchemaAndTableNames(DB2_GET_TABLE_DEF, tableName, schema));
            // Each SYSCOLUMNS row becomes one Column; NULLS must be exactly "Y" for the column to
            // count as nullable.
            while (tableRS != null && tableRS.next()) {
                Column column = new Column();
                column.setColumnName(tableRS.getString("NAME"));
                column.setDataType(tableRS.getString("COLTYPE"));
                column.setDefaultValue(tableRS.getString("DEFAULT"));
                column.setNullable("Y".equals(tableRS.getString("NULLS")) ? true : false);
                column.setSize(Integer.valueOf(tableRS.getString("LENGTH")));
                // The precision field is filled from the SCALE catalog column.
                column.setPrecision(Integer.valueOf(tableRS.getString("SCALE")));
                // KEYSEQ is non-null only for columns that are part of the primary key.
                column.setPrimary((null != tableRS.getString("KEYSEQ")) ? true : false);
                columns.add(column);
            }
            tableDetail.setColumns(columns);
            tableDetail.setName(tableName);
            // Only databaseTable is returned; tableDetail keeps the raw name and column list, and
            // is used here just to count columns.
            databaseTable.setName(FunctionalUtils.getNamesCorrected(tableName));
            databaseTable.setColumnCount(tableDetail.getColumns() != null ? tableDetail.getColumns().size() : 0);
            foreignKeyRS = md.getImportedKeys("", schema, tableName);
            primaryKeyRS = md.getPrimaryKeys("", schema, tableName);
            // Rows are counted, not constraints: JDBC key metadata gives one row per key column. A
            // two-column primary key, a one-column foreign key and one check therefore give 2 + 1
            // + 1 = 4.
            int constraintCount = 0;
            while (foreignKeyRS.next())
                constraintCount++;
            while (primaryKeyRS.next())
                constraintCount++;
            ResultSet checkConstraintRS = stmt.executeQuery(replaceSchemaAndTableNames(GET_CHECK_CONSTRAINT,
                    tableName, schema));
            while (checkConstraintRS.next())
                constraintCount++;
            databaseTable.setConstraintCount(constraintCount);
            ResultSet triggers = stmt.executeQuery(replaceSchemaAndTableNames(DB2_GET_TRIGGERS_OF_TABLE, tableName
                    , schema));
            int triggerCount = 0;
            while (triggers.next())
                triggerCount++;
            databaseTable.setTriggerCount(triggerCount);
            // getIdentifierQuoteString returns a space when the driver does not support quoting,
            // which quoteIdentifier treats as "no quoting".
            String quote = md.getIdentifierQuoteString();
            ResultSet recordCount = stmt.executeQuery(GET_RECORD_COUNT
                    .replace("SCHEMA_NAME", quoteIdentifier(quote, schema))
                    .replace("TABLE_NAME", quoteIdentifier(quote, tableName)));
            // COUNT(*) yields a single row, so this loop sets the record count once.
            while (recordCount.next())
                databaseTable.setRecordCount(recordCount.getLong("COUNT"));
            int sequenceCount = 0;
            // The table name is used as the name pattern, so this counts SEQUENCE objects in the
            // current catalog whose names match the table name.
            sequencesRS = md.getTables(connection.getCatalog(), schema, tableName, new String[]{"SEQUENCE"});
            while (sequencesRS.next())
                sequenceCount++;
            databaseTable.setSequenceCount(sequenceCount);
        } catch (SQLException e) {
            logger.error("generateTableDetails - " + FunctionalUtils.getExceptionStackTrace(e));
        } finally {
            // Closed here because their result sets come from DatabaseMetaData, not from stmt; a
            // null left by an earlier failure is skipped.
            closeQuietly(sequencesRS);
            closeQuietly(primaryKeyRS);
            closeQuietly(foreignKeyRS);
            closeQuietly(stmt);
        }
        return databaseTable;
    }

    /**
     * SCHEMA_NAME is replaced before TABLE_NAME, each with its quotes doubled, for values placed
     * inside string literals.
     */
    private String replaceSchemaAndTableNames(String query, String tableName, String schema) {
        return query.replace("SCHEMA_NAME", escapeLiteral(schema)).replace("TABLE_NAME", escapeLiteral(tableName));
    }

    /**
     * Doubles each single quote so the value stays one SQL string literal: A'B becomes A''B.
     */
    private String escapeLiteral(String value) {
        return value.replace("'", "''");
    }

    /**
     * Closes any resource, doing nothing for null and logging instead of rethrowing when close
     * fails, so cleanup in finally cannot hide the original outcome.
     */
    private void closeQuietly(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception e) {
            logger.error("closeQuietly - could not close resource", e);
        }
    }

    /**
     * Wraps the name in the driver's quote string and doubles any quote inside it. With quote "
     * and name my"tab the result is "my""tab". A null or blank quote returns the name unchanged.
     */
    private String quoteIdentifier(String quote, String name) {
        if (quote == null || quote.trim().isEmpty()) {
            return name;
        }
        return quote + name.replace(quote, quote + quote) + quote;
    }


}
