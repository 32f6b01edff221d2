/*
 * Builds Sybase DDL text for a migration from JDBC result set metadata and the Sybase system
 * tables (sysobjects, syscomments, syscolumns, sysconstraints and others) read through the
 * caller's connection. It covers table definitions with column defaults, view and other object
 * source text, and primary key, foreign key, check constraint and rule statements. Statement
 * templates carry placeholder tokens such as SCHEMA_NAME and TABLE_NAME, which String.replace
 * swaps for real names. The table and view methods also record a DatabaseTable or DatabaseObject
 * in the EachDatabase context, split into one script text per line; the constraint methods only
 * return statement lists. JDBC errors are logged, not thrown: the table method then returns null,
 * and the others return whatever they built before the failure.
 */
package com.valtavel.amaze.dbreplatforming.writer.sql.sybase;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGenerator;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SybaseDatabaseScriptGeneratorImpl implements DatabaseScriptGenerator {

    public static final String GET_TABLE_DML = "SELECT * FROM SCHEMA_NAME.TABLE_NAME";
    private static final String TABLE_NAME = "TABLE_NAME";
    /**
     * Placeholder token shared by every template here; each generator swaps it for the schema
     * taken from the EachDatabase context.
     */
    public static final String SCHEMA_NAME = "SCHEMA_NAME";

    /**
     * The quoted form of the table query; names are escaped by escapeQuotedIdentifier before they
     * replace the tokens, so the result reads like SELECT * FROM "dbo"."orders".
     */
    private static final String SELECT_SQL = "SELECT * FROM \"SCHEMA_NAME\".\"TABLE_NAME\"";
    /**
     * Parameters are bound in order: object type code, object name, then owner name from sysusers.
     * An object's source text is stored as several syscomments rows, and getObjectText
     * concatenates them in the order the driver returns them.
     */
    private static final String GET_OBJECT_TEXT = "SELECT c.text FROM sysusers u, syscomments c, sysobjects o "
            + "WHERE o.type = ? AND o.id = c.id AND o.uid = u.uid and o.name = ? and u.name = ?";
    private static final String OBJ_NAME = "OBJ_NAME";
    private static final String OBJ_TYPE = "OBJ_TYPE";

    /**
     * Only the first column pair of each reference (fokey1 and refkey1 in GET_FK_DETAILS) reaches
     * this template, so each result row yields a foreign key on one column. Both the child and the
     * parent table are qualified with the same schema.
     */
    private static final String FOREIGN_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT FOREIGN_KEY FOREIGN KEY (KEY_COLUMN)\r\n"
            + " REFERENCES SCHEMA_NAME.PK_TABLENAME (PK_COLUMN);";
    /**
     * Check constraints and rules both start from this prefix; the constraint body or a CONSTRAINT
     * ... CHECK clause is appended after ADD.
     */
    private static final String CHECK_CONSTRAINT = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD ";
    /**
     * Left open after the parenthesis on purpose: generatePrimaryKeyConstraintsDDL appends the key
     * column names and the closing ");" itself.
     */
    private static final String PRIMARY_KEY_SQL = "ALTER TABLE SCHEMA_NAME.TABLE_NAME ADD CONSTRAINT PRIMARY_KEY PRIMARY KEY (";
    /**
     * Aliases fkName, fkColName, refTable and refColName are the column labels that
     * generateForeignConstraintsDDL reads by name; the left joins to syscolumns resolve the first
     * referencing and referenced column.
     */
    private static final String GET_FK_DETAILS = "select tab.name, fko.name \"fkName\", fk1.name \"fkColName\", par.name \"refTable\", pk1.name "
            + "\"refColName\" from sysobjects tab join sysconstraints con on tab.id = con.tableid join sysobjects fko "
            + "on con.constrid = fko.id join sysreferences ref on con.constrid = ref.constrid join sysobjects par on par.id "
            + "= ref.reftabid left join syscolumns fk1 on ref.fokey1 = fk1.colid and ref.tableid = fk1.id left join syscolumns pk1 "
            + "on ref.refkey1 = pk1.colid and ref.reftabid = pk1.id where tab.type = 'U' and tab.name = ? and fko.type = 'RI'";
    /**
     * Ordering by constraint id and then colid keeps the text chunks of one constraint adjacent
     * and in sequence, which the grouping loop in generateConstraintsDDL depends on.
     */
    private static final String GET_CHECK_CONSTRAINT = "select text, syscomments.id from sysconstraints join syscomments on syscomments.id = "
            + "sysconstraints.constrid join sysobjects on sysobjects.id = sysconstraints.tableid where sysobjects.name = ? "
            + "order by syscomments.id, syscomments.colid";
    /**
     * Returns one row per key column: rows where index_col gives null are filtered out, and keycnt
     * tells the caller whether to gather several columns into one statement.
     */
    private static final String GET_PK_DETAILS = "SELECT distinct i.keycnt, i.name as pkName, index_col(o.name, i.indid, c.colid, o.uid) as pkColName, o.name \"tabName\"\r\n"
            + "FROM sysobjects o INNER JOIN sysindexes i on i.id = o.id INNER JOIN syscolumns c on c.id = o.id "
            + "WHERE o.type = 'U' and o.name = ? and i.indid > 0 and (i.status & 2048) = 2048 and index_col(o.name, i.indid, c.colid, o.uid) <> null";
    /**
     * Ordered by colid so that a default whose text spans several syscomments rows is concatenated
     * in sequence.
     */
    private static final String GET_DEFAULT_TEXT = "select com.text from syscolumns c join sysobjects o on o.id = c.id "
            + "join syscomments com on c.cdefault = com.id join sysusers u on o.uid = u.uid "
            + "where c.name = ? and o.name = ? and u.name = ? order by com.colid";
    /**
     * Rules are reached through syscolumns.domain, so each row pairs a rule with one column it is
     * bound to on the named table; the second parameter is the owner name.
     */
    private static final String GET_RULES = "SELECT o.name as rule_name, scol.name as column_name, st.name as table_name, sc.text FROM syscomments sc\r\n"
            + "join  sysobjects o on sc.id = o.id join syscolumns scol on sc.id = scol.domain\r\njoin sysobjects st on scol.id = st.id join sysusers u on u.uid = o.uid\r\n"
            + "where o.type = 'R' and st.name = ? and u.name = ?";
    /**
     * Unlike the other templates this one has no schema prefix; DEFAULT_TEXT is replaced last,
     * with the default text read from syscomments.
     */
    private static final String DEFAULT_TEXT = "ALTER TABLE TABLE_NAME ALTER COLUMN COL_NAME SET DEFAULT_TEXT;";

    /**
     * Four characters long; that length is the offset used to skip past " AS " when a default or
     * rule body is cut out of its create statement.
     */
    private static final String AS_STMT = " AS ";

    private Logger logger = LogManager.getLogger(SybaseDatabaseScriptGeneratorImpl.class);

    /**
     * Doubles each embedded double quote so a name can sit inside "..." in SELECT_SQL; for example
     * a"b becomes a""b. A null name stays null.
     */
    private static String escapeQuotedIdentifier(String name) {
        return name == null ? null : name.replace("\"", "\"\"");
    }

    /**
     * Runs SELECT * only to read result set metadata, then builds one quoted column definition per
     * column plus a separate ALTER ... SET statement for each column default. On success it
     * records the table, with one script text per line, in the context's source table set and
     * returns the DDL; on null metadata or any exception it logs and returns null without
     * recording anything.
     */
    @Override
    public String generateTablesDDL(Connection connection, String tableName, EachDatabase dbMigrationCtx,
            boolean dbaTablesFlag) {
        DatabaseTable table = new DatabaseTable();
        // The model keeps the name corrected by FunctionalUtils, while the generated DDL text and
        // the default lookups use tableName as passed in.
        table.setName(FunctionalUtils.getNamesCorrected(tableName));

        ResultSetMetaData resultsMetaData = null;

        StringBuffer createTable = new StringBuffer(
                "CREATE TABLE \"" + dbMigrationCtx.getSchema() + "\".\"" + tableName + "\" (");
        // Default statements are gathered here and appended after the CREATE TABLE so that they
        // run once the table exists.
        List<String> listOfTableDefaults = new ArrayList<String>();

        try (Statement stmt = connection.createStatement()) {
            String sql = SELECT_SQL.replace(SCHEMA_NAME, escapeQuotedIdentifier(dbMigrationCtx.getSchema()))
                    .replace(TABLE_NAME, escapeQuotedIdentifier(tableName));

            try (ResultSet resultSet = stmt.executeQuery(sql);) {
                resultsMetaData = resultSet.getMetaData();
                if (resultsMetaData != null) {
                    int columnCount = resultsMetaData.getColumnCount();
                    List<String> colBuffLst = new ArrayList<>();
                    for (int colNum = 1; colNum <= columnCount; colNum++) {
                        StringBuffer columnsNameType = new StringBuffer();
                        String columnName = resultsMetaData.getColumnName(colNum);
                        // The definition grows in this order: quoted name, type, optional size,
                        // then NULL or NOT NULL at the end of the loop body.
                        columnsNameType.append("\"").append(columnName).append("\" ");

                        // column data type
                        String type = resultsMetaData.getColumnTypeName(colNum).toUpperCase();
                        columnsNameType.append(type).append(" ");
                        Column column = new Column();
                        column.setColumnName(columnName);
                        column.setDataType(type);
                        // JDBC isNullable returns 0 for columnNoNulls; a nullable or unknown
                        // result (1 or 2) is recorded as nullable here and is written as NULL
                        // below.
                        column.setNullable(resultsMetaData.isNullable(colNum) == 0 ? false : true);
                        table.getColumns().add(column);

                        // column precision and scale
                        if (resultsMetaData.getPrecision(colNum) > 0) {
                            // Types whose names contain INT, DATE, TIME, MONEY, IMAGE, BIT, FLOAT or
                            // REAL get no size.
                            // Because this is a substring test, SMALLINT, SMALLMONEY and similar
                            // names are skipped too.
                            if (!StringUtils.containsIgnoreCase(type, "INT") && !StringUtils.containsIgnoreCase(type, "DATETIME")
                                    && !StringUtils.containsIgnoreCase(type, "MONEY")
                                    && !StringUtils.containsIgnoreCase(type, "DATE") && !StringUtils.containsIgnoreCase(type, "TIME")
                                    && !StringUtils.containsIgnoreCase(type, "BIT") && !StringUtils.containsIgnoreCase(type, "FLOAT")
                                    && !StringUtils.containsIgnoreCase(type, "REAL")
                                    && !StringUtils.containsIgnoreCase(type, "IMAGE")) {
                                // adding precision and scale to columns other than int, datetime, money and image types
                                if (StringUtils.containsIgnoreCase(type, "VARCHAR2") || StringUtils.containsIgnoreCase(type, "CHAR")) {
                                    // An identity type name such as NUMERIC IDENTITY needs its
                                    // size between the base type and the keyword, so the size is
                                    // inserted before " IDENTITY" instead of being appended.
                                    if (StringUtils.containsIgnoreCase(type, "IDENTITY")) {
                                        columnsNameType.insert(columnsNameType.indexOf(" IDENTITY"),
                                                "("+ resultsMetaData.getColumnDisplaySize(colNum) +")");
                                    } else {
                                        // Character types are sized by display size rather than
                                        // precision, for example "name" VARCHAR(30) NULL.
                                        columnsNameType.append("(").append(resultsMetaData.getColumnDisplaySize(colNum)).append(") ");
                                    }
                                } else if (StringUtils.containsIgnoreCase(type, "BINARY")) {
                                    // Binary types take only a length, for which the precision is
                                    // used.
                                    columnsNameType.append("(").append(resultsMetaData.getPrecision(colNum)).append(") ");
                                } else if (!StringUtils.equalsIgnoreCase(type, "TEXT")){
                                    if (StringUtils.containsIgnoreCase(type, "IDENTITY")) {
                                        // For example, type NUMERIC IDENTITY with precision 10 and
                                        // scale 0 turns "id" NUMERIC IDENTITY into "id"
                                        // NUMERIC(10, 0)  IDENTITY, with NOT NULL added later.
                                        columnsNameType.insert(columnsNameType.indexOf(" IDENTITY"),
                                                "(" + resultsMetaData.getPrecision(colNum) + ", " + resultsMetaData.getScale(colNum) + ") ");
                                    } else {
                                        columnsNameType.append("(").append(resultsMetaData.getPrecision(colNum)).append(", ")
                                            .append(resultsMetaData.getScale(colNum)).append(") ");
                                    }
                                }
                            }
                        }
                        // Get default value for the column
                        try {
                            // One lookup runs per column. Its SQLException is caught inside the
                            // loop, so a failed default lookup only drops that default and the
                            // column definition is still emitted.
                            try (PreparedStatement defaultQuery = connection.prepareStatement(GET_DEFAULT_TEXT)) {
                              defaultQuery.setString(1, columnName);
                              defaultQuery.setString(2, tableName);
                              defaultQuery.setString(3, dbMigrationCtx.getSchema());
                              try (ResultSet identityRS = defaultQuery.executeQuery()) {
                                // Only the first row is tested here; the inner loop appends any
                                // further chunks so that a default split over several rows comes
                                // back whole.
                                if (identityRS.next()) {
                                    String defaultString = identityRS.getString("text");
                                    while (identityRS.next()) {
                                        defaultString += identityRS.getString("text");
                                    }
                                    defaultString = StringUtils.replaceIgnoreCase(defaultString, "\"", "'");
                                    // Newlines are flattened so each default statement stays on
                                    // one line, since the finished DDL is later split on "\n" into
                                    // separate script texts.
                                    defaultString = StringUtils.replaceIgnoreCase(defaultString, "\n", " ");
                                    // a "create default ... as <value>" definition keeps only the value
                                    if (StringUtils.containsIgnoreCase(defaultString, "create ") && StringUtils.containsIgnoreCase(defaultString, AS_STMT)) {
                                        defaultString = StringUtils.replaceIgnoreCase(defaultString, " as ", " AS ");
                                        // Worked example: "create default d0 AS 0" has " AS " at
                                        // index 17, so the substring from 21 gives "0" and the
                                        // result is "DEFAULT 0".
                                        defaultString = "DEFAULT "+defaultString.substring(defaultString.indexOf(AS_STMT) + 4);
                                    }
                                    String defaultStmt = DEFAULT_TEXT.replace(TABLE_NAME, tableName).replace("COL_NAME", columnName).replace("DEFAULT_TEXT", defaultString);
                                    listOfTableDefaults.add(defaultStmt);
                                }
                              }
                            }
                        } catch (SQLException e) {
                            logger.error("SQLException while getting identity column count for " + columnName + " of table " + tableName);
                        }

                        // Is NULL or NOT NULL
                        columnsNameType = resultsMetaData.isNullable(colNum) == 0 ? columnsNameType.append("NOT NULL") : columnsNameType.append("NULL");

                        colBuffLst.add(columnsNameType.toString());

                    }
                    // Closes the CREATE TABLE with ");" and a newline so that the default
                    // statements that follow begin on their own lines.
                    createTable.append(String.join(", ", colBuffLst)).append(");\n");
                    createTable.append(String.join("\n", listOfTableDefaults));

                    if (!StringUtils.isBlank(createTable.toString())) {
                        // Each line becomes one script text: the whole CREATE TABLE first, then
                        // one line per default statement.
                        String[] DDLTextLines = createTable.toString()
                                .split("\n");
                        for (String DDLText : DDLTextLines) {
                            EachDatabaseScriptText eachDatabaseScriptText = new EachDatabaseScriptText();
                            eachDatabaseScriptText.setScriptText(DDLText);
                            table.getDbScriptTexts().add(eachDatabaseScriptText);
                        }
                    }
                    // The table is added to the context only on this success path; the error paths
                    // below return null and add nothing.
                    dbMigrationCtx.getSourceTableSet().add(table);
                    return createTable.toString();
                } else {
                    logger.error("ResultSetMetadata not supported; Table name - " + tableName);
                }
            } catch (SQLException e) {
                logger.error("generateTablesDDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
            }

        } catch (SQLException e) {
            logger.error("SQLException in generateTablesDDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        } catch (Exception e) {
            logger.error("Exception in generateTablesDDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        return null;
    }

    /**
     * Concatenates every syscomments chunk for the object with the given type, name and owner, and
     * appends "\r\n". When no row matches or the query fails, the result is just "\r\n", which
     * StringUtils.isBlank treats as blank.
     */
    private String getObjectText(Connection conn, String objName, String objTpe, String schemaName) {
        StringBuilder scriptBuilder = new StringBuilder();
        try {
            try (PreparedStatement stmt = conn.prepareStatement(GET_OBJECT_TEXT)) {
                stmt.setString(1, objTpe);
                stmt.setString(2, objName);
                stmt.setString(3, schemaName);
                try (ResultSet text = stmt.executeQuery()) {
                    while (text.next()) {
                        String scriptText = text.getString("text");
                        scriptBuilder.append(scriptText);
                    }
                }
            }
        } catch (SQLException e) {
            logger.error("SQL Exception in SybaseDBMigrationServiceImpl.getObjectText - " + FunctionalUtils.getExceptionStackTrace(e));
        } catch (Exception e) {
            logger.error("Exception in SybaseDBMigrationServiceImpl.getObjectText - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        // The line break is added even when nothing was found, which is why callers test with
        // isBlank rather than isEmpty.
        return scriptBuilder.toString() + "\r\n";
    }

    /**
     * Fetches the view's source text through getObjectText with type code "V" and registers the
     * view in the context's source view set. The text is stored as one script text per line only
     * when it is not blank, but the view object is registered either way.
     */
    @Override
    public String generateViewsDDL(Connection connection, String viewName, String schemaName, EachDatabase dbMigrationCtx) {
        DatabaseObject viewObj = new DatabaseObject();
        viewObj.setName(viewName);
        dbMigrationCtx.getSourceViewSet().add(viewObj);

        String createView = getObjectText(connection, viewName, "V", schemaName);
        if (!StringUtils.isBlank(createView)) {
            // Splitting on "\n" alone leaves a trailing "\r" on lines that ended with "\r\n",
            // including the line that ends with the separator getObjectText adds.
            String[] DDLTextLines = createView.split("\n");
            for (String DDLText : DDLTextLines) {
                EachDatabaseScriptText eachDatabaseScriptText = new EachDatabaseScriptText();
                eachDatabaseScriptText.setScriptText(DDLText);
                viewObj.getDbScriptTexts().add(eachDatabaseScriptText);
            }
        }
        dbMigrationCtx.getSourceViewSet().add(viewObj);
        return createView;
    }

    /**
     * Returns the raw source text for type code "S" with the trailing "\r\n"; unlike the view
     * method it records nothing in the context and ignores isDBAFlag.
     */
    @Override
    public String generateSequencesDDL(Connection connection, String sequenceName, String schemaName, EachDatabase dbMigrationCtx,
            boolean isDBAFlag) {
        return getObjectText(connection, sequenceName, "S", schemaName);
    }

    /**
     * Builds one ALTER TABLE ... ADD CONSTRAINT ... PRIMARY KEY statement from GET_PK_DETAILS
     * rows. A key whose keycnt is 1 is emitted as soon as its row is read; columns of a key with a
     * higher keycnt are collected and emitted together after the loop.
     */
    @Override
    public List<String> generatePrimaryKeyConstraintsDDL(Connection connection, String tableName, EachDatabase dbMigrationCtx,
            boolean dbaTablesFlag) {
        logger.debug("generatePrimaryKeyConstraintsDDL implementation starts here");
        List<String> listOfKeyConstraints = new ArrayList<>();

        // Only the schema token is filled now; the table and constraint names come from the first
        // result row.
        String pkDetails = PRIMARY_KEY_SQL.replace(SCHEMA_NAME, dbMigrationCtx.getSchema());
        try (PreparedStatement stmt = connection.prepareStatement(GET_PK_DETAILS)) {
            stmt.setString(1, tableName);

            List<String> colList = new ArrayList<>();
            try (ResultSet pk = stmt.executeQuery()) {
                while (pk.next()) {
                    // After the first row has replaced the tokens they are gone, so later rows
                    // leave the table and constraint names unchanged.
                    pkDetails = pkDetails.replace(TABLE_NAME, pk.getString("tabName"));
                    pkDetails = pkDetails.replace("PRIMARY_KEY", pk.getString("pkName"));
                    if (pk.getInt("keycnt") > 1) {
                        colList.add(pk.getString("pkColName"));
                    } else {
                        // For a one-column key the statement is complete here, for example ALTER
                        // TABLE dbo.t ADD CONSTRAINT pk_t PRIMARY KEY (id);
                        pkDetails += pk.getString("pkColName") + ");";
                        listOfKeyConstraints.add(pkDetails.concat(System.lineSeparator()));
                    }
                }
                if (!colList.isEmpty()) {
                    for (String colName : colList) {
                        // For example, columns a and b give "(a,b," here; trimming at the last
                        // comma and adding ");" produces PRIMARY KEY (a,b);
                        pkDetails += colName + ",";
                    }
                    pkDetails = pkDetails.substring(0, pkDetails.lastIndexOf(","));
                    pkDetails += ");";
                    listOfKeyConstraints.add(pkDetails.concat(System.lineSeparator()));
                }
                // The count is zero when the table has no qualifying key rows; the list is still
                // returned, empty.
                logger.debug("Retrieved " + listOfKeyConstraints.size() + " primarykey constraints for table " + tableName);

            }

        } catch (SQLException e) {
            logger.error("SQLException while generating Primary Key for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        } catch (Exception e) {
            logger.error("Exception while generating Primary Key for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        return listOfKeyConstraints;
    }

    /**
     * Each GET_FK_DETAILS row becomes its own statement built from a fresh copy of the template,
     * for example ALTER TABLE dbo.child ADD CONSTRAINT fk1 FOREIGN KEY (pid) REFERENCES dbo.parent
     * (id); followed by the platform line separator.
     */
    @Override
    public List<String> generateForeignConstraintsDDL(Connection connection, String tableName, EachDatabase dbMigrationCtx,
            boolean dbaTablesFlag) {
        List<String> listOfKeyConstraints = new ArrayList<>();

        try (PreparedStatement stmt = connection.prepareStatement(GET_FK_DETAILS)) {
            stmt.setString(1, tableName);
            try (ResultSet fkcon = stmt.executeQuery()) {
                while (fkcon.next()) {
                    // The template contains SCHEMA_NAME twice, and String.replace fills both the
                    // child and the parent qualifier with the same schema.
                    String fkDetails = FOREIGN_KEY_SQL.replace(SCHEMA_NAME, dbMigrationCtx.getSchema());
                    fkDetails = fkDetails.replace(TABLE_NAME, fkcon.getString("name"));
                    fkDetails = fkDetails.replace("FOREIGN_KEY", fkcon.getString("fkName"));
                    fkDetails = fkDetails.replace("KEY_COLUMN", fkcon.getString("fkColName"));
                    fkDetails = fkDetails.replace("PK_TABLENAME", fkcon.getString("refTable"));
                    fkDetails = fkDetails.replace("PK_COLUMN", fkcon.getString("refColName"));
                    listOfKeyConstraints.add(fkDetails.concat(System.lineSeparator()));
                }
            }
        } catch (SQLException e) {
            logger.error("SQLException while generating Foreign Key for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        } catch (Exception e) {
            logger.error("Exception while generating Foreign Key for " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        }

        return listOfKeyConstraints;
    }

    /**
     * Returns check constraint statements first, then one CHECK constraint for each rule bound to
     * a column of the table. Both statements are prepared up front and closed together by the
     * try-with-resources.
     */
    @Override
    public List<String> generateConstraintsDDL(Connection connection, String tableName, EachDatabase dbMigrationCtx, boolean dbaTablesFlag) {
        List<String> listOfKeyConstraints = new ArrayList<>();

        try (PreparedStatement stmt = connection.prepareStatement(GET_CHECK_CONSTRAINT);
                PreparedStatement rulesStmt = connection.prepareStatement(GET_RULES)) {
            stmt.setString(1, tableName);

            try (ResultSet check = stmt.executeQuery()) {
                // Grouping state: checkDetails holds the statement being built and constraintId
                // its syscomments id. While checkDetails is null, the initial id of 0 can never
                // match, so the first row always starts a new statement.
                String checkDetails = null;
                int constraintId = 0;
                while (check.next()) {
                    // A row with the same id as the previous one is another chunk of the same
                    // constraint text and is appended without starting a new statement.
                    if (checkDetails != null && check.getInt(2) == constraintId) {
                        checkDetails = checkDetails.concat(check.getString(1));
                        continue;
                    }
                    // A new id means the previous constraint is complete, so it is closed with ";"
                    // and stored before the next one starts.
                    if (checkDetails != null) {
                        listOfKeyConstraints.add(checkDetails.concat(";" + System.lineSeparator()));
                    }
                    constraintId = check.getInt(2);
                    checkDetails = CHECK_CONSTRAINT.replace(SCHEMA_NAME, dbMigrationCtx.getSchema()).replace(TABLE_NAME,
                            tableName);
                    checkDetails = checkDetails.concat(check.getString(1));
                }
                // The last constraint has no following id change to flush it, so it is added here;
                // with no rows, nothing is added.
                if (checkDetails != null) {
                    listOfKeyConstraints.add(checkDetails.concat(";" + System.lineSeparator()));
                }
            }

            // SYBASE RULES
            rulesStmt.setString(1, tableName);
            // The schema is matched as the rule owner name (u.name), not as the table owner.
            rulesStmt.setString(2, dbMigrationCtx.getSchema());
            try (ResultSet check = rulesStmt.executeQuery()) {
                while (check.next()) {
                    String text = check.getString("text");
                    if (text != null) {
                        String name = check.getString("rule_name");
                        // These replacements bring the case and whitespace variants of "as" before
                        // a newline to " AS ", so the cut below can find the body by searching for
                        // " AS ".
                        text = text.replace("as \n", AS_STMT);
                        text = text.replace("as\n", AS_STMT);
                        text = text.replace("As\n", AS_STMT);
                        text = text.replace("AS\n", AS_STMT);
                        text = text.replace("as ", AS_STMT);
                        // A rule body with a parameter is cut at the first '@' and then after the
                        // variable name, dropping it; later uses of the variable become the column
                        // name. For example, "create rule r1 AS
                        // @v > 0" leaves " > 0", which becomes CHECK (c1  > 0).
                        if (text.contains("@")) {
                            text = text.substring(text.indexOf('@'));
                            // Starts at 1 to step over '@'; the loop then advances over letters,
                            // digits, '_', '#' and '$' to find where the variable name ends.
                            int end = 1;
                            while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || "_#$".indexOf(text.charAt(end)) >= 0)) {
                                end++;
                            }
                            // Both substring calls read the text before this assignment, so the
                            // name being replaced is the full "@name" that was just measured.
                            text = text.substring(end).replace(text.substring(0, end), check.getString("column_name"));
                        } else {
                            // Without a variable, everything after the first " AS " is kept as the
                            // condition.
                            text = text.substring(text.indexOf(AS_STMT) + AS_STMT.length());
                        }
                        String colName = check.getString("column_name");
                        String checkDetails = CHECK_CONSTRAINT.replace(SCHEMA_NAME, dbMigrationCtx.getSchema()).replace(TABLE_NAME, tableName);
                        // The constraint name joins the table, "CK_", the rule and the column; for
                        // example, table t, rule r1 and column c1 give tCK_r1_c1 CHECK (c1
                        // <body>).
                        checkDetails = checkDetails.concat("CONSTRAINT ").concat(tableName + "CK_" + name + "_" + colName + " CHECK ("
                                + colName + " " + text + ")");
                        listOfKeyConstraints.add(checkDetails.concat(";" + System.lineSeparator()));
                    }
                }
            }
        } catch (SQLException e) {
            logger.error("SQLException in generateConstraintsDDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        } catch (Exception e) {
            logger.error("Exception in generateConstraintsDDL: " + tableName + " - " + FunctionalUtils.getExceptionStackTrace(e));
        }
        return listOfKeyConstraints;
    }
}
