/*
 * Builds a vendor's catalog inside an H2 database so that catalog queries written for Oracle, DB2,
 * SQL Server or Sybase can run against a loaded schema. create picks the DDL list for the named
 * type, and any name it does not recognise gets the SQL Server list. For SQL Server and Sybase,
 * numbered() first copies H2's catalog and STANDIN.OBJECTS into the STANDIN.IDS and
 * STANDIN.SCHEMA_IDS tables with CREATE TABLE AS, so object and schema numbers are fixed when
 * create runs and later schema changes do not renumber them. The views built afterwards read those
 * copies. translate rewrites incoming vendor SQL so that it runs against these views. The public
 * static methods are the targets of the CREATE ALIAS statements, and they query the same views
 * through single.
 */
package com.valtavel.stubs.sourcedb;

/*
 * Part of the source database stand-in (see SourceDbStandIn): the vendor catalogs that the
 * analyzers and script generators query, as H2 views over H2's INFORMATION_SCHEMA and the STANDIN
 * tables (the objects H2 cannot run, with their text from the schema script), and the vendor
 * functions they call (DBMS_METADATA.GET_DDL, OBJECT_DEFINITION, OBJECT_ID, SCHEMA_NAME, db_name,
 * index_col ...) as H2 aliases computing from the same. Every row comes from the loaded schema.
 */

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourceDbCatalog {

    private SourceDbCatalog() {
    }

    static String productName(String type) {
        switch (type) {
            case "Oracle":
                return "Oracle";
            case "DB2":
                return "DB2/LINUXX8664";
            case "Sybase":
                return "Adaptive Server Enterprise";
            default:
                return "Microsoft SQL Server";
        }
    }

    static String searchPath(String type) {
        switch (type) {
            case "Oracle":
                return "PUBLIC, SYS";
            case "DB2":
                return "PUBLIC, SYSCAT, SYSIBM";
            default:
                return "dbo, sys, PUBLIC";
        }
    }

    /**
     * A result column's type as the SQL Server (mssql-jdbc) and Sybase (jTDS) drivers name it: the
     * type the schema script declared for the base column, in lower case, jTDS adding " identity"
     * to an identity column; for a column without a declared type, H2's type by its vendor name.
     */
    static String columnTypeName(Connection h2, String type, java.sql.ResultSetMetaData md, int column) throws SQLException {
        String declared = single(h2, "SELECT MIN(TYPE_NAME) FROM STANDIN.COLUMN_TYPES WHERE UPPER(OWNER) = UPPER(?) "
                + "AND UPPER(TABLE_NAME) = UPPER(?) AND UPPER(COLUMN_NAME) = UPPER(?)",
                md.getSchemaName(column), md.getTableName(column), md.getColumnName(column));
        String name = (declared != null ? declared : md.getColumnTypeName(column)).toLowerCase(Locale.ROOT);
        switch (name) {
            case "character varying":
                name = "varchar";
                break;
            case "character":
                name = "char";
                break;
            case "integer":
                name = "int";
                break;
            case "boolean":
                name = "bit";
                break;
            case "timestamp":
                name = "datetime";
                break;
            case "double precision":
            case "double":
                name = "float";
                break;
            case "character large object":
                name = "text";
                break;
            case "binary varying":
                name = "varbinary";
                break;
            case "binary large object":
                name = "image";
                break;
            case "dec":
                name = "decimal";
                break;
            default:
                break;
        }
        return "Sybase".equals(type) && md.isAutoIncrement(column) ? name + " identity" : name;
    }

    /** The vendor spellings H2 does not parse, rewritten to what the catalog offers. */
    static String translate(String sql, String type) {
        if (sql == null) {
            return null;
        }
        String out = sql;
        if ("DB2".equals(type)) {
            // DB2 takes the catalog column DEFAULT unquoted in a select list; H2 needs it quoted
            out = out.replaceAll("(?i),\\s*default\\s*,", ", \"DEFAULT\",");
        }
        if ("SqlServer".equals(type) || "Sybase".equals(type)) {
            // EXEC proc args  ->  CALL proc(args)
            Matcher exec = Pattern.compile("^\\s*EXEC(?:UTE)?\\s+([\\w.\\[\\]]+)\\s*(.*?);?\\s*$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(out);
            if (exec.matches()) {
                out = "CALL " + exec.group(1) + "(" + exec.group(2) + ")";
            }
            // STUFF((SELECT ',' + x FROM ... ORDER BY o FOR XML PATH(N''), TYPE).value(N'.[1]', N'nvarchar(max)'), 1, 1, N'')
            //   ->  (SELECT LISTAGG(x, ',') WITHIN GROUP (ORDER BY o) FROM ...)
            Pattern forXml = Pattern.compile("STUFF\\(\\(SELECT\\s+','\\s*\\+\\s*(.+?)\\s+FROM\\s+(.+?)\\s+ORDER\\s+BY\\s+(.+?)\\s+FOR\\s+XML\\s+PATH\\(N?''\\)\\s*,\\s*TYPE\\)\\.value\\(N?'[^']*'\\s*,\\s*N?'[^']*'\\)\\s*,\\s*1\\s*,\\s*1\\s*,\\s*N?''\\)",
                    Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher m = forXml.matcher(out);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement("(SELECT LISTAGG(" + m.group(1) + ", ',') WITHIN GROUP (ORDER BY " + m.group(3)
                        + ") FROM " + m.group(2) + ")"));
            }
            m.appendTail(sb);
            out = sb.toString();
            // the catalog schemas as H2 keeps them (H2 finds schemas case-sensitively)
            out = out.replaceAll("(?i)\\bmaster\\s*\\.\\.", "");
            out = out.replaceAll("(?i)\\bsys\\s*\\.\\s*(?=[\\[\\w])", "sys.");
            out = out.replaceAll("(?i)\\binformation_schema\\s*\\.\\s*", "INFORMATION_SCHEMA.");
            // SQL Server's INFORMATION_SCHEMA views that differ from H2's own: the full module texts
            out = out.replaceAll("INFORMATION_SCHEMA\\.(?i:VIEWS)\\b", "sys.IS_VIEWS");
            out = out.replaceAll("INFORMATION_SCHEMA\\.(?i:ROUTINES)\\b", "sys.IS_ROUTINES");
            out = out.replaceAll("(?i)\\s+COLLATE\\s+\\w+", "");
            // Sybase compares with null as with any value (ansinull off)
            out = out.replaceAll("(?i)<>\\s*null\\b", " IS NOT NULL");
            // the bitwise AND of a status column and a mask, which H2 spells BITAND
            out = out.replaceAll("([\\w.]+)\\s*&\\s*(\\d+)", "BITAND($1, $2)");
            // The stub always substitutes 2048 here. Adaptive Server reports its configured page
            // size, which can be 2K, 4K, 8K or 16K.
            out = out.replace("@@maxpagesize", String.valueOf(PAGE_SIZE));
            out = aliasAssignments(out);
        }
        return out;
    }

    /** The page size the Sybase stand-in counts its space in. */
    static final int PAGE_SIZE = 2048;

    /** T-SQL "SELECT [alias] = expression, ..." becomes "SELECT expression AS [alias], ...". */
    static String aliasAssignments(String sql) {
        Matcher m = Pattern.compile("(?i)(\\bSELECT\\s+|,\\s*)\\[([^\\]]+)\\]\\s*=(?!=)\\s*").matcher(sql);
        StringBuilder out = new StringBuilder();
        int last = 0;
        while (m.find(last)) {
            int end = expressionEnd(sql, m.end());
            out.append(sql, last, m.start()).append(m.group(1)).append(sql, m.end(), end).append(" AS [").append(m.group(2)).append("]");
            last = end;
        }
        return out.append(sql.substring(last)).toString();
    }

    /** Where a select-list expression ends: at a "," or FROM outside brackets, parentheses and strings. */
    private static int expressionEnd(String sql, int from) {
        int depth = 0;
        int i = from;
        while (i < sql.length()) {
            char ch = sql.charAt(i);
            if (ch == '\'') {
                i = sql.indexOf('\'', i + 1);
                if (i < 0) {
                    return sql.length();
                }
            } else if (ch == '[') {
                i = Math.max(sql.indexOf(']', i), i);
            } else if (ch == '(') {
                depth++;
            } else if (ch == ')') {
                depth--;
            } else if (depth == 0 && (ch == ',' || (sql.regionMatches(true, i, "FROM", 0, 4) && i > 0
                    && Character.isWhitespace(sql.charAt(i - 1)) && (i + 4 == sql.length() || !Character.isLetterOrDigit(sql.charAt(i + 4)))))) {
                break;
            }
            i++;
        }
        int end = Math.min(i, sql.length());
        while (end > from && Character.isWhitespace(sql.charAt(end - 1))) {
            end--;
        }
        return end;
    }

    static void create(Connection c, String type) throws SQLException {
        String[] ddl;
        switch (type) {
            case "Oracle":
                ddl = oracle();
                break;
            case "DB2":
                ddl = db2();
                break;
            case "Sybase":
                ddl = sybase();
                break;
            default:
                ddl = sqlServer();
        }
        try (Statement st = c.createStatement()) {
            for (String s : ddl) {
                st.execute(s);
            }
            if (!"Oracle".equals(type) && !"DB2".equals(type) && !"Sybase".equals(type)) {
                st.execute("GRANT db_datareader TO " + SourceDbStandIn.quote(c.getMetaData().getUserName()));
            }
        }
    }

    // ----------------------------------------------------------------------------------------------
    // Oracle

    private static final String USER_SCHEMAS = "SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME NOT IN "
            + "('INFORMATION_SCHEMA','STANDIN','SYS','SYSCAT','SYSIBM','SYSIBMADM','DBMS_METADATA','sys','PUBLIC')";

    /** The bytes the user schemas' tables take. */
    private static final String USER_TABLE_BYTES = "(SELECT COALESCE(SUM(DISK_SPACE_USED(QUOTE_IDENT(T.TABLE_SCHEMA) || '.' || QUOTE_IDENT(T.TABLE_NAME))), 0) "
            + "FROM INFORMATION_SCHEMA.TABLES T WHERE T.TABLE_TYPE = 'BASE TABLE' AND T.TABLE_SCHEMA IN (" + USER_SCHEMAS + "))";

    /** The primary or unique key that index I backs: its CONSTRAINT_%s (NAME or TYPE), or null. */
    private static final String KEY_OF_INDEX = "(SELECT MIN(T.CONSTRAINT_%s) FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T WHERE T.INDEX_SCHEMA = I.INDEX_SCHEMA "
            + "AND T.INDEX_NAME = I.INDEX_NAME AND T.CONSTRAINT_TYPE IN ('PRIMARY KEY','UNIQUE') AND T.TABLE_NAME = I.TABLE_NAME)";

    /** Index I is not one H2 adds for a foreign key. */
    private static final String OWN_INDEX = "NOT EXISTS (SELECT 1 FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T WHERE T.INDEX_SCHEMA = I.INDEX_SCHEMA "
            + "AND T.INDEX_NAME = I.INDEX_NAME AND T.CONSTRAINT_TYPE = 'FOREIGN KEY' AND T.TABLE_NAME = I.TABLE_NAME)";

    private static final String ORA_TYPE = "CASE C.DATA_TYPE WHEN 'CHARACTER VARYING' THEN 'VARCHAR2' WHEN 'CHARACTER' THEN 'CHAR' "
            + "WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB' WHEN 'BINARY LARGE OBJECT' THEN 'BLOB' WHEN 'NUMERIC' THEN 'NUMBER' "
            + "WHEN 'DECFLOAT' THEN 'NUMBER' WHEN 'INTEGER' THEN 'NUMBER' WHEN 'BIGINT' THEN 'NUMBER' WHEN 'SMALLINT' THEN 'NUMBER' "
            + "WHEN 'DOUBLE PRECISION' THEN 'FLOAT' WHEN 'REAL' THEN 'FLOAT' "
            + "WHEN 'TIMESTAMP' THEN CASE WHEN C.DATETIME_PRECISION = 0 THEN 'DATE' ELSE 'TIMESTAMP(' || C.DATETIME_PRECISION || ')' END "
            + "WHEN 'BINARY VARYING' THEN 'RAW' ELSE C.DATA_TYPE END";

    private static String[] oracle() {
        // DATA_LENGTH falls back to 22 for every column without an octet length, dates and
        // timestamps included. Oracle reports 7 for DATE.
        String tabCols = "SELECT C.TABLE_SCHEMA AS OWNER, C.TABLE_NAME, C.COLUMN_NAME, " + ORA_TYPE + " AS DATA_TYPE, "
                + "CAST(COALESCE(C.CHARACTER_OCTET_LENGTH, 22) AS BIGINT) AS DATA_LENGTH, "
                + "CASE WHEN C.DATA_TYPE IN ('NUMERIC') THEN C.NUMERIC_PRECISION END AS DATA_PRECISION, "
                + "CASE WHEN C.DATA_TYPE IN ('NUMERIC','INTEGER','BIGINT','SMALLINT') THEN COALESCE(C.NUMERIC_SCALE, 0) END AS DATA_SCALE, "
                + "CASE WHEN C.IS_NULLABLE = 'YES' THEN 'Y' ELSE 'N' END AS NULLABLE, C.ORDINAL_POSITION AS COLUMN_ID, "
                + "C.COLUMN_DEFAULT AS DATA_DEFAULT, "
                + "CASE WHEN C.CHARACTER_MAXIMUM_LENGTH < 1000000 THEN C.CHARACTER_MAXIMUM_LENGTH ELSE 0 END AS CHAR_LENGTH, "
                + "'NO' AS HIDDEN_COLUMN, 'NO' AS VIRTUAL_COLUMN, C.IS_IDENTITY AS IDENTITY_COLUMN "
                + "FROM INFORMATION_SCHEMA.COLUMNS C WHERE C.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")";
        String constraints = "SELECT TC.CONSTRAINT_SCHEMA AS OWNER, TC.CONSTRAINT_NAME, "
                + "CASE TC.CONSTRAINT_TYPE WHEN 'PRIMARY KEY' THEN 'P' WHEN 'FOREIGN KEY' THEN 'R' WHEN 'UNIQUE' THEN 'U' ELSE 'C' END AS CONSTRAINT_TYPE, "
                + "TC.TABLE_NAME, CC.CHECK_CLAUSE AS SEARCH_CONDITION, CC.CHECK_CLAUSE AS SEARCH_CONDITION_VC, "
                + "RC.UNIQUE_CONSTRAINT_SCHEMA AS R_OWNER, RC.UNIQUE_CONSTRAINT_NAME AS R_CONSTRAINT_NAME, "
                + "CASE WHEN RC.DELETE_RULE IS NULL THEN NULL WHEN RC.DELETE_RULE = 'CASCADE' THEN 'CASCADE' ELSE 'NO ACTION' END AS DELETE_RULE, "
                + "'ENABLED' AS STATUS, 'NOT DEFERRABLE' AS DEFERRABLE, 'VALIDATED' AS VALIDATED, "
                + "CASE WHEN TC.CONSTRAINT_NAME LIKE 'CONSTRAINT\\_%' ESCAPE '\\' THEN 'GENERATED NAME' ELSE 'USER NAME' END AS GENERATED, "
                + "TC.INDEX_NAME "
                + "FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC "
                + "LEFT JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS CC ON CC.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA AND CC.CONSTRAINT_NAME = TC.CONSTRAINT_NAME "
                + "LEFT JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS RC ON RC.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA AND RC.CONSTRAINT_NAME = TC.CONSTRAINT_NAME "
                + "WHERE TC.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")";
        String consColumns = "SELECT K.CONSTRAINT_SCHEMA AS OWNER, K.CONSTRAINT_NAME, K.TABLE_NAME, K.COLUMN_NAME, K.ORDINAL_POSITION AS POSITION "
                + "FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE K UNION ALL "
                + "SELECT U.CONSTRAINT_SCHEMA, U.CONSTRAINT_NAME, U.TABLE_NAME, U.COLUMN_NAME, NULL FROM INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE U "
                + "JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS T ON T.CONSTRAINT_SCHEMA = U.CONSTRAINT_SCHEMA AND T.CONSTRAINT_NAME = U.CONSTRAINT_NAME "
                + "WHERE T.CONSTRAINT_TYPE = 'CHECK'";
        // an index keeps the name of the key it backs; indexes H2 adds for foreign keys are no Oracle indexes
        String indexName = "COALESCE(" + String.format(KEY_OF_INDEX, "NAME") + ", I.INDEX_NAME)";
        String indexes = "SELECT I.INDEX_SCHEMA AS OWNER, " + indexName + " AS INDEX_NAME, 'NORMAL' AS INDEX_TYPE, I.TABLE_SCHEMA AS TABLE_OWNER, "
                + "I.TABLE_NAME, 'TABLE' AS TABLE_TYPE, CASE WHEN I.INDEX_TYPE_NAME IN ('PRIMARY KEY','UNIQUE INDEX') THEN 'UNIQUE' ELSE 'NONUNIQUE' END AS UNIQUENESS, "
                + "'VALID' AS STATUS, CASE WHEN I.IS_GENERATED THEN 'Y' ELSE 'N' END AS GENERATED "
                + "FROM INFORMATION_SCHEMA.INDEXES I WHERE I.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") AND " + OWN_INDEX;
        String indColumns = "SELECT I.INDEX_SCHEMA AS INDEX_OWNER, " + indexName + " AS INDEX_NAME, I.TABLE_SCHEMA AS TABLE_OWNER, I.TABLE_NAME, "
                + "I.COLUMN_NAME, I.ORDINAL_POSITION AS COLUMN_POSITION, CASE WHEN I.ORDERING_SPECIFICATION = 'DESC' THEN 'DESC' ELSE 'ASC' END AS DESCEND "
                + "FROM INFORMATION_SCHEMA.INDEX_COLUMNS I WHERE I.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") AND " + OWN_INDEX;
        // CREATED and LAST_DDL_TIME are null for tables, views, sequences and indexes, and are
        // taken from STANDIN.OBJECTS only for the other objects. Oracle fills both for every
        // object.
        String objects = "SELECT T.TABLE_SCHEMA AS OWNER, T.TABLE_NAME AS OBJECT_NAME, CASE WHEN T.TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'TABLE' END AS OBJECT_TYPE, "
                + "'VALID' AS STATUS, CAST(NULL AS TIMESTAMP) AS CREATED, CAST(NULL AS TIMESTAMP) AS LAST_DDL_TIME, 'N' AS TEMPORARY "
                + "FROM INFORMATION_SCHEMA.TABLES T WHERE T.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") "
                + "UNION ALL SELECT S.SEQUENCE_SCHEMA, S.SEQUENCE_NAME, 'SEQUENCE', 'VALID', NULL, NULL, 'N' FROM INFORMATION_SCHEMA.SEQUENCES S "
                + "WHERE S.SEQUENCE_SCHEMA IN (" + USER_SCHEMAS + ") "
                + "UNION ALL SELECT I.OWNER, I.INDEX_NAME, 'INDEX', 'VALID', NULL, NULL, 'N' FROM SYS.ALL_INDEXES I "
                + "UNION ALL SELECT O.OWNER, O.NAME, O.OBJECT_TYPE, 'VALID', O.CREATED, O.CREATED, 'N' FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE <> 'VIEW'";
        String tables = "SELECT T.TABLE_SCHEMA AS OWNER, T.TABLE_NAME, CAST(NULL AS VARCHAR) AS TABLESPACE_NAME, CAST(NULL AS VARCHAR) AS IOT_TYPE, "
                + "CAST(NULL AS VARCHAR) AS IOT_NAME, T.ROW_COUNT_ESTIMATE AS NUM_ROWS, 'N' AS TEMPORARY, 'NO' AS PARTITIONED, 'VALID' AS STATUS "
                + "FROM INFORMATION_SCHEMA.TABLES T WHERE T.TABLE_TYPE = 'BASE TABLE' AND T.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")";
        String views = "SELECT V.TABLE_SCHEMA AS OWNER, V.TABLE_NAME AS VIEW_NAME, COALESCE(O.TEXT, V.VIEW_DEFINITION) AS TEXT, "
                + "COALESCE(O.TEXT, V.VIEW_DEFINITION) AS TEXT_VC, LENGTH(COALESCE(O.TEXT, V.VIEW_DEFINITION)) AS TEXT_LENGTH "
                + "FROM INFORMATION_SCHEMA.VIEWS V LEFT JOIN STANDIN.OBJECTS O ON O.OWNER = V.TABLE_SCHEMA AND O.NAME = V.TABLE_NAME AND O.OBJECT_TYPE = 'VIEW' "
                + "WHERE V.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")";
        String sequences = "SELECT S.SEQUENCE_SCHEMA AS SEQUENCE_OWNER, S.SEQUENCE_NAME, S.MINIMUM_VALUE AS MIN_VALUE, S.MAXIMUM_VALUE AS MAX_VALUE, "
                + "S.INCREMENT AS INCREMENT_BY, CASE WHEN S.CYCLE_OPTION = 'YES' THEN 'Y' ELSE 'N' END AS CYCLE_FLAG, 'N' AS ORDER_FLAG, "
                + "S.CACHE AS CACHE_SIZE, S.BASE_VALUE AS LAST_NUMBER FROM INFORMATION_SCHEMA.SEQUENCES S WHERE S.SEQUENCE_SCHEMA IN (" + USER_SCHEMAS + ")";
        String triggers = "SELECT O.OWNER, O.NAME AS TRIGGER_NAME, "
                + "CASE WHEN REGEXP_LIKE(O.TEXT, '\\bBEFORE\\b', 'i') THEN 'BEFORE' ELSE 'AFTER' END || CASE WHEN REGEXP_LIKE(O.TEXT, 'FOR\\s+EACH\\s+ROW', 'i') THEN ' EACH ROW' ELSE ' STATEMENT' END AS TRIGGER_TYPE, "
                + "UPPER(TRIM(REGEXP_REPLACE(REGEXP_SUBSTR(O.TEXT, '(?i)\\b(INSERT|UPDATE|DELETE)\\b(\\s+OR\\s+\\b(INSERT|UPDATE|DELETE)\\b)*'), '\\s+', ' '))) AS TRIGGERING_EVENT, "
                + "O.TABLE_OWNER, 'TABLE' AS BASE_OBJECT_TYPE, O.TABLE_NAME, 'ENABLED' AS STATUS, "
                + "TRIM(REGEXP_REPLACE(REGEXP_REPLACE(O.TEXT, '(?is)^CREATE\\s+(OR\\s+REPLACE\\s+)?TRIGGER\\s+', ''), '(?is)\\b(DECLARE|BEGIN)\\b.*$', '')) AS DESCRIPTION, "
                + "REGEXP_SUBSTR(O.TEXT, '(?is)\\b(DECLARE|BEGIN)\\b.*$') AS TRIGGER_BODY, 'PL/SQL' AS ACTION_TYPE "
                + "FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE = 'TRIGGER'";
        String procedures = "SELECT O.OWNER, O.NAME AS OBJECT_NAME, CAST(NULL AS VARCHAR) AS PROCEDURE_NAME, O.OBJECT_TYPE, 1 AS SUBPROGRAM_ID "
                + "FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE IN ('PROCEDURE','FUNCTION','PACKAGE','TYPE') "
                + "UNION ALL SELECT M.OWNER, M.PACKAGE_NAME, M.MEMBER_NAME, M.OBJECT_TYPE, M.POSITION + 1 FROM STANDIN.MEMBERS M WHERE M.OBJECT_TYPE = 'PACKAGE'";
        // PL/Scope for package bodies: the package itself (context 0) and the subprograms defined in it
        String identifiers = "SELECT M.PACKAGE_NAME AS NAME, 'PACKAGE' AS TYPE, M.PACKAGE_NAME AS OBJECT_NAME, 'PACKAGE BODY' AS OBJECT_TYPE, "
                + "'DEFINITION' AS USAGE, 1 AS USAGE_ID, 0 AS USAGE_CONTEXT_ID FROM STANDIN.MEMBERS M WHERE M.OBJECT_TYPE = 'PACKAGE BODY' "
                + "GROUP BY M.PACKAGE_NAME UNION ALL SELECT M.MEMBER_NAME, M.MEMBER_TYPE, M.PACKAGE_NAME, 'PACKAGE BODY', 'DEFINITION', M.POSITION + 1, 1 "
                + "FROM STANDIN.MEMBERS M WHERE M.OBJECT_TYPE = 'PACKAGE BODY'";
        // DBA_DATA_FILES is a single fixed row whose BYTES counts only the user schemas' table
        // space. Oracle lists each data file with its allocated size.
        String size = "SELECT 'standin' AS FILE_NAME, 'USERS' AS TABLESPACE_NAME, CAST(" + USER_TABLE_BYTES + " AS BIGINT) AS BYTES";
        String[] pairs = {
            "ALL_USERS", "SELECT S.SCHEMA_NAME AS USERNAME, ROWNUM AS USER_ID, CAST(NULL AS TIMESTAMP) AS CREATED FROM INFORMATION_SCHEMA.SCHEMATA S WHERE S.SCHEMA_NAME IN (" + USER_SCHEMAS + ")",
            "ALL_TABLES", tables,
            "ALL_TAB_COLUMNS", tabCols,
            "ALL_TAB_COLS", tabCols,
            "ALL_CONSTRAINTS", constraints,
            "ALL_CONS_COLUMNS", consColumns,
            "ALL_INDEXES", indexes,
            "ALL_IND_COLUMNS", indColumns,
            "ALL_SOURCE", "SELECT L.OWNER, L.NAME, L.OBJECT_TYPE AS TYPE, L.LINE, L.TEXT FROM STANDIN.SOURCE_LINES L",
            "ALL_OBJECTS", objects,
            "ALL_PROCEDURES", procedures,
            "ALL_TRIGGERS", triggers,
            "ALL_VIEWS", views,
            "ALL_MVIEWS", "SELECT O.OWNER, O.NAME AS MVIEW_NAME, REGEXP_REPLACE(O.TEXT, '(?is)^.*?\\bAS\\s+(SELECT|WITH)\\b', '$1') AS QUERY, "
                    + "'IMMEDIATE' AS BUILD_MODE, 'FORCE' AS REFRESH_METHOD, 'DEMAND' AS REFRESH_MODE, 'N' AS REWRITE_ENABLED "
                    + "FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE = 'MATERIALIZED VIEW'",
            "ALL_SEQUENCES", sequences,
            "ALL_SYNONYMS", "SELECT O.OWNER, O.NAME AS SYNONYM_NAME, REGEXP_REPLACE(REGEXP_SUBSTR(O.TEXT, '(?is)\\bFOR\\s+[\\w.$#\"]+'), '(?is)^FOR\\s+', '') AS TABLE_NAME "
                    + "FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE = 'SYNONYM'",
            "ALL_TYPES", "SELECT O.OWNER, O.NAME AS TYPE_NAME, 'OBJECT' AS TYPECODE FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE = 'TYPE'",
            "ALL_DB_LINKS", "SELECT O.OWNER, O.NAME AS DB_LINK, REGEXP_REPLACE(REGEXP_SUBSTR(O.TEXT, '(?is)CONNECT\\s+TO\\s+\\S+'), '(?is)CONNECT\\s+TO\\s+', '') AS USERNAME, "
                    + "REGEXP_REPLACE(REGEXP_SUBSTR(O.TEXT, '(?is)USING\\s+''[^'']*'''), '(?is)USING\\s+''([^'']*)''', '$1') AS HOST FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE = 'DATABASE LINK'",
        };
        java.util.List<String> ddl = new java.util.ArrayList<>();
        ddl.add("CREATE SCHEMA SYS");
        ddl.add("CREATE SCHEMA DBMS_METADATA");
        ddl.add("CREATE ALIAS DBMS_METADATA.GET_DDL FOR '" + SourceDbCatalog.class.getName() + ".oracleGetDdl'");
        for (int i = 0; i < pairs.length; i += 2) {
            ddl.add("CREATE VIEW SYS." + pairs[i] + " AS " + pairs[i + 1]);
            ddl.add("CREATE VIEW SYS." + pairs[i].replace("ALL_", "DBA_") + " AS SELECT * FROM SYS." + pairs[i]);
        }
        ddl.add("CREATE VIEW SYS.USER_IDENTIFIERS AS " + identifiers);
        ddl.add("CREATE VIEW SYS.DBA_DATA_FILES AS " + size);
        // The temp file row is fixed at 0 bytes. Oracle lists each tempfile with its size.
        ddl.add("CREATE VIEW SYS.DBA_TEMP_FILES AS SELECT 'standin-temp' AS FILE_NAME, 'TEMP' AS TABLESPACE_NAME, CAST(0 AS BIGINT) AS BYTES");
        return ddl.toArray(new String[0]);
    }

    // ----------------------------------------------------------------------------------------------
    // DB2 (LUW SYSCAT, and the z/OS SYSIBM tables the key queries join)

    private static final String DB2_TYPE = "CASE C.DATA_TYPE WHEN 'CHARACTER VARYING' THEN 'VARCHAR' WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB' "
            + "WHEN 'BINARY LARGE OBJECT' THEN 'BLOB' WHEN 'NUMERIC' THEN 'DECIMAL' WHEN 'DOUBLE PRECISION' THEN 'DOUBLE' "
            + "WHEN 'DECFLOAT' THEN 'DECFLOAT' ELSE C.DATA_TYPE END";

    private static String[] db2() {
        String keySeq = "(SELECT K.ORDINAL_POSITION FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE K JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS T "
                + "ON T.CONSTRAINT_SCHEMA = K.CONSTRAINT_SCHEMA AND T.CONSTRAINT_NAME = K.CONSTRAINT_NAME AND T.CONSTRAINT_TYPE = 'PRIMARY KEY' "
                + "WHERE K.TABLE_SCHEMA = C.TABLE_SCHEMA AND K.TABLE_NAME = C.TABLE_NAME AND K.COLUMN_NAME = C.COLUMN_NAME)";
        String columns = "SELECT C.TABLE_SCHEMA AS TABSCHEMA, C.TABLE_NAME AS TABNAME, C.COLUMN_NAME AS COLNAME, C.ORDINAL_POSITION - 1 AS COLNO, "
                + DB2_TYPE + " AS TYPENAME, CAST(COALESCE(C.CHARACTER_MAXIMUM_LENGTH, C.NUMERIC_PRECISION, 0) AS INT) AS LENGTH, "
                + "CAST(COALESCE(C.NUMERIC_SCALE, 0) AS INT) AS SCALE, C.COLUMN_DEFAULT AS \"DEFAULT\", "
                + "CASE WHEN C.IS_NULLABLE = 'YES' THEN 'Y' ELSE 'N' END AS NULLS, " + keySeq + " AS KEYSEQ "
                + "FROM INFORMATION_SCHEMA.COLUMNS C WHERE C.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")";
        String colNames = "(SELECT LISTAGG('+' || K.COLUMN_NAME, '') WITHIN GROUP (ORDER BY K.ORDINAL_POSITION) FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE K "
                + "WHERE K.CONSTRAINT_SCHEMA = X.CONSTRAINT_SCHEMA AND K.CONSTRAINT_NAME = X.CONSTRAINT_NAME)";
        String references = "SELECT RC.CONSTRAINT_NAME AS CONSTNAME, TC.TABLE_SCHEMA AS TABSCHEMA, TC.TABLE_NAME AS TABNAME, "
                + "RC.UNIQUE_CONSTRAINT_NAME AS REFKEYNAME, PK.TABLE_SCHEMA AS REFTABSCHEMA, PK.TABLE_NAME AS REFTABNAME, "
                + "REPLACE(" + colNames.replace("X.", "TC.") + ", '+', ' ') AS FK_COLNAMES, REPLACE(" + colNames.replace("X.", "PK.") + ", '+', ' ') AS PK_COLNAMES, "
                + "CASE RC.DELETE_RULE WHEN 'CASCADE' THEN 'C' WHEN 'SET NULL' THEN 'N' ELSE 'A' END AS DELETERULE, 'A' AS UPDATERULE "
                + "FROM INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS RC JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC "
                + "ON TC.CONSTRAINT_SCHEMA = RC.CONSTRAINT_SCHEMA AND TC.CONSTRAINT_NAME = RC.CONSTRAINT_NAME "
                + "JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS PK ON PK.CONSTRAINT_SCHEMA = RC.UNIQUE_CONSTRAINT_SCHEMA AND PK.CONSTRAINT_NAME = RC.UNIQUE_CONSTRAINT_NAME";
        String keys = "SELECT TC.CONSTRAINT_NAME AS IXNAME, TC.CONSTRAINT_SCHEMA AS IXCREATOR, K.COLUMN_NAME AS COLNAME, K.ORDINAL_POSITION AS COLSEQ, 'A' AS ORDERING "
                + "FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON K.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA "
                + "AND K.CONSTRAINT_NAME = TC.CONSTRAINT_NAME WHERE TC.CONSTRAINT_TYPE IN ('PRIMARY KEY','UNIQUE') "
                + "UNION ALL SELECT I.INDEX_NAME, I.INDEX_SCHEMA, I.COLUMN_NAME, I.ORDINAL_POSITION, 'A' FROM INFORMATION_SCHEMA.INDEX_COLUMNS I "
                + "JOIN INFORMATION_SCHEMA.INDEXES X ON X.INDEX_SCHEMA = I.INDEX_SCHEMA AND X.INDEX_NAME = I.INDEX_NAME WHERE NOT X.IS_GENERATED";
        String indexes = "SELECT X.CONSTRAINT_NAME AS NAME, X.CONSTRAINT_SCHEMA AS CREATOR, X.TABLE_NAME AS TBNAME, X.TABLE_SCHEMA AS TBCREATOR, "
                + "CASE X.CONSTRAINT_TYPE WHEN 'PRIMARY KEY' THEN 'P' ELSE 'U' END AS UNIQUERULE, " + colNames + " AS COLNAMES "
                + "FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS X WHERE X.CONSTRAINT_TYPE IN ('PRIMARY KEY','UNIQUE') "
                + "UNION ALL SELECT I.INDEX_NAME, I.INDEX_SCHEMA, I.TABLE_NAME, I.TABLE_SCHEMA, CASE WHEN I.INDEX_TYPE_NAME = 'UNIQUE INDEX' THEN 'U' ELSE 'D' END, "
                + "(SELECT LISTAGG('+' || C.COLUMN_NAME, '') WITHIN GROUP (ORDER BY C.ORDINAL_POSITION) FROM INFORMATION_SCHEMA.INDEX_COLUMNS C "
                + "WHERE C.INDEX_SCHEMA = I.INDEX_SCHEMA AND C.INDEX_NAME = I.INDEX_NAME) FROM INFORMATION_SCHEMA.INDEXES I WHERE NOT I.IS_GENERATED";
        String trigger = "SELECT O.OWNER AS TRIGSCHEMA, O.NAME AS TRIGNAME, O.TABLE_OWNER AS TABSCHEMA, O.TABLE_NAME AS TABNAME, O.TEXT, "
                + "CASE WHEN REGEXP_LIKE(O.TEXT, '\\bBEFORE\\b', 'i') THEN 'B' WHEN REGEXP_LIKE(O.TEXT, '\\bINSTEAD\\b', 'i') THEN 'I' ELSE 'A' END AS TRIGTIME, "
                + "UPPER(SUBSTRING(REGEXP_SUBSTR(O.TEXT, '(?i)\\b(INSERT|UPDATE|DELETE)\\b'), 1, 1)) AS TRIGEVENT, 'Y' AS VALID "
                + "FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE = 'TRIGGER'";
        String[] views = {
            "SYSCAT.TABLES", "SELECT T.TABLE_SCHEMA AS TABSCHEMA, T.TABLE_NAME AS TABNAME, CASE WHEN T.TABLE_TYPE = 'VIEW' THEN 'V' ELSE 'T' END AS TYPE, "
                    + "T.TABLE_SCHEMA AS OWNER, T.ROW_COUNT_ESTIMATE AS CARD FROM INFORMATION_SCHEMA.TABLES T WHERE T.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")",
            "SYSCAT.COLUMNS", columns,
            "SYSCAT.CHECKS", "SELECT TC.CONSTRAINT_NAME AS CONSTNAME, TC.TABLE_SCHEMA AS OWNER, TC.TABLE_SCHEMA AS TABSCHEMA, TC.TABLE_NAME AS TABNAME, "
                    + "CC.CHECK_CLAUSE AS TEXT, 'C' AS TYPE FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS CC "
                    + "ON CC.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA AND CC.CONSTRAINT_NAME = TC.CONSTRAINT_NAME WHERE TC.CONSTRAINT_TYPE = 'CHECK'",
            "SYSCAT.REFERENCES", references,
            "SYSCAT.TABCONST", "SELECT TC.CONSTRAINT_NAME AS CONSTNAME, TC.TABLE_SCHEMA AS TABSCHEMA, TC.TABLE_NAME AS TABNAME, "
                    + "CASE TC.CONSTRAINT_TYPE WHEN 'PRIMARY KEY' THEN 'P' WHEN 'FOREIGN KEY' THEN 'F' WHEN 'UNIQUE' THEN 'U' ELSE 'K' END AS TYPE "
                    + "FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC WHERE TC.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")",
            "SYSCAT.ROUTINES", "SELECT O.OWNER AS ROUTINESCHEMA, O.NAME AS ROUTINENAME, O.NAME AS SPECIFICNAME, "
                    + "CASE O.OBJECT_TYPE WHEN 'PROCEDURE' THEN 'P' ELSE 'F' END AS ROUTINETYPE, O.TEXT, 'SQL' AS LANGUAGE, 'N' AS ORIGIN "
                    + "FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE IN ('PROCEDURE','FUNCTION')",
            "SYSCAT.SEQUENCES", "SELECT S.SEQUENCE_SCHEMA AS SEQSCHEMA, S.SEQUENCE_NAME AS SEQNAME, S.START_VALUE AS START, S.INCREMENT, "
                    + "S.MINIMUM_VALUE AS MINVALUE, S.MAXIMUM_VALUE AS MAXVALUE, CASE WHEN S.CYCLE_OPTION = 'YES' THEN 'Y' ELSE 'N' END AS CYCLE, "
                    + "S.CACHE, 'N' AS \"ORDER\", 'S' AS SEQTYPE FROM INFORMATION_SCHEMA.SEQUENCES S WHERE S.SEQUENCE_SCHEMA IN (" + USER_SCHEMAS + ")",
            "SYSCAT.TRIGGERS", trigger,
            "SYSCAT.VIEWS", "SELECT V.TABLE_SCHEMA AS VIEWSCHEMA, V.TABLE_NAME AS VIEWNAME, COALESCE(O.TEXT, V.VIEW_DEFINITION) AS TEXT, 'Y' AS VALID "
                    + "FROM INFORMATION_SCHEMA.VIEWS V LEFT JOIN STANDIN.OBJECTS O ON O.OWNER = V.TABLE_SCHEMA AND O.NAME = V.TABLE_NAME AND O.OBJECT_TYPE = 'VIEW' "
                    + "WHERE V.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")",
            "SYSIBM.SYSTABLES", "SELECT TABNAME AS NAME, TABSCHEMA AS CREATOR, TYPE, CARD AS CARDF FROM SYSCAT.TABLES",
            "SYSIBM.SYSCOLUMNS", "SELECT COLNAME AS NAME, TABNAME AS TBNAME, TABSCHEMA AS TBCREATOR, TYPENAME AS COLTYPE, LENGTH, SCALE, \"DEFAULT\", NULLS, "
                    + "COLNO, KEYSEQ FROM SYSCAT.COLUMNS",
            "SYSIBM.SYSFOREIGNKEYS", "SELECT R.TABSCHEMA AS CREATOR, R.TABNAME AS TBNAME, R.CONSTNAME AS RELNAME, K.COLUMN_NAME AS COLNAME, K.ORDINAL_POSITION AS COLSEQ "
                    + "FROM SYSCAT.REFERENCES R JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON K.CONSTRAINT_SCHEMA = R.TABSCHEMA AND K.CONSTRAINT_NAME = R.CONSTNAME",
            "SYSIBM.SYSRELS", "SELECT R.TABSCHEMA AS CREATOR, R.TABNAME AS TBNAME, R.CONSTNAME AS RELNAME, R.REFTABNAME AS REFTBNAME, R.REFTABSCHEMA AS REFTBCREATOR, "
                    + "R.REFKEYNAME AS IXNAME, R.REFTABSCHEMA AS IXOWNER, R.DELETERULE FROM SYSCAT.REFERENCES R",
            "SYSIBM.SYSINDEXES", indexes,
            "SYSIBM.SYSKEYS", keys,
        };
        java.util.List<String> ddl = new java.util.ArrayList<>();
        ddl.add("CREATE SCHEMA SYSCAT");
        ddl.add("CREATE SCHEMA SYSIBM");
        ddl.add("CREATE ALIAS SYSIBM.REGEXP_COUNT FOR '" + SourceDbCatalog.class.getName() + ".regexpCount'");
        for (int i = 0; i < views.length; i += 2) {
            ddl.add("CREATE VIEW " + views[i] + " AS " + views[i + 1]);
        }
        return ddl.toArray(new String[0]);
    }

    // ----------------------------------------------------------------------------------------------
    // SQL Server and Sybase: both number every object of the schema (object_id / id); the numbers
    // are taken once the script is loaded, in a fixed order, from H2's catalog and STANDIN.OBJECTS.

    private static final String ALIAS = "CREATE ALIAS sys.%s FOR '" + SourceDbCatalog.class.getName() + ".%s'";

    private static java.util.List<String> numbered() {
        String viewText = "(SELECT O.TEXT FROM STANDIN.OBJECTS O WHERE O.OWNER = T.TABLE_SCHEMA AND O.NAME = T.TABLE_NAME AND O.OBJECT_TYPE = 'VIEW')";
        String kinds = "SELECT 1 AS ORD, T.TABLE_SCHEMA AS SCHEMA_NAME, T.TABLE_NAME AS NAME, CASE WHEN T.TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'TABLE' END AS KIND, "
                + "CAST(NULL AS VARCHAR(128)) AS PARENT_SCHEMA, CAST(NULL AS VARCHAR(128)) AS PARENT_NAME, CAST(NULL AS VARCHAR(128)) AS COLUMN_NAME, "
                + "CAST(CASE WHEN T.TABLE_TYPE = 'VIEW' THEN COALESCE(" + viewText + ", 'CREATE VIEW ' || T.TABLE_SCHEMA || '.' || T.TABLE_NAME || ' AS ' "
                + "|| (SELECT V.VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS V WHERE V.TABLE_SCHEMA = T.TABLE_SCHEMA AND V.TABLE_NAME = T.TABLE_NAME)) END AS CLOB) AS TEXT "
                + "FROM INFORMATION_SCHEMA.TABLES T WHERE T.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") "
                + "UNION ALL SELECT 2, TC.CONSTRAINT_SCHEMA, TC.CONSTRAINT_NAME, TC.CONSTRAINT_TYPE, TC.TABLE_SCHEMA, TC.TABLE_NAME, NULL, CC.CHECK_CLAUSE "
                + "FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC LEFT JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS CC ON CC.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA "
                + "AND CC.CONSTRAINT_NAME = TC.CONSTRAINT_NAME WHERE TC.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") "
                + "UNION ALL SELECT 3, C.TABLE_SCHEMA, 'DF_' || C.TABLE_NAME || '_' || C.COLUMN_NAME, 'DEFAULT', C.TABLE_SCHEMA, C.TABLE_NAME, C.COLUMN_NAME, C.COLUMN_DEFAULT "
                + "FROM INFORMATION_SCHEMA.COLUMNS C JOIN INFORMATION_SCHEMA.TABLES T ON T.TABLE_SCHEMA = C.TABLE_SCHEMA AND T.TABLE_NAME = C.TABLE_NAME "
                + "WHERE T.TABLE_TYPE = 'BASE TABLE' AND C.COLUMN_DEFAULT IS NOT NULL AND C.IS_IDENTITY = 'NO' AND C.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") "
                + "UNION ALL SELECT 4, S.SEQUENCE_SCHEMA, S.SEQUENCE_NAME, 'SEQUENCE', NULL, NULL, NULL, NULL FROM INFORMATION_SCHEMA.SEQUENCES S "
                + "WHERE S.SEQUENCE_SCHEMA IN (" + USER_SCHEMAS + ") "
                + "UNION ALL SELECT 5, O.OWNER, O.NAME, O.OBJECT_TYPE, O.TABLE_OWNER, O.TABLE_NAME, NULL, O.TEXT FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE <> 'VIEW'";
        java.util.List<String> ddl = new java.util.ArrayList<>();
        ddl.add("CREATE TABLE STANDIN.IDS AS SELECT CAST(1000 + ROW_NUMBER() OVER (ORDER BY K.ORD, K.SCHEMA_NAME, K.NAME) AS INT) AS ID, K.* FROM (" + kinds + ") K");
        ddl.add("CREATE TABLE STANDIN.SCHEMA_IDS AS SELECT CAST(ROW_NUMBER() OVER (ORDER BY CASE WHEN S.SCHEMA_NAME = 'dbo' THEN 0 ELSE 1 END, S.SCHEMA_NAME) AS INT) AS ID, "
                + "S.SCHEMA_NAME AS NAME FROM INFORMATION_SCHEMA.SCHEMATA S WHERE S.SCHEMA_NAME IN (" + USER_SCHEMAS + ")");
        // the indexes as the vendors count them: a key's index under the key's name, the primary key first (index 1)
        String hasPk = "(SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEXES P WHERE P.TABLE_SCHEMA = I.TABLE_SCHEMA AND P.TABLE_NAME = I.TABLE_NAME AND P.INDEX_TYPE_NAME = 'PRIMARY KEY')";
        ddl.add("CREATE VIEW STANDIN.INDEX_LIST AS SELECT X.ID AS TABLE_ID, I.TABLE_SCHEMA, I.TABLE_NAME, I.INDEX_SCHEMA, I.INDEX_NAME AS H2_NAME, "
                + "COALESCE(" + String.format(KEY_OF_INDEX, "NAME") + ", I.INDEX_NAME) AS NAME, " + String.format(KEY_OF_INDEX, "TYPE") + " AS CONSTRAINT_TYPE, "
                + "CASE WHEN I.INDEX_TYPE_NAME IN ('PRIMARY KEY','UNIQUE INDEX') THEN 1 ELSE 0 END AS IS_UNIQUE, "
                + "CAST(ROW_NUMBER() OVER (PARTITION BY I.TABLE_SCHEMA, I.TABLE_NAME ORDER BY CASE WHEN I.INDEX_TYPE_NAME = 'PRIMARY KEY' THEN 0 ELSE 1 END, I.INDEX_NAME) "
                + "+ 1 - " + hasPk + " AS INT) AS INDEX_ID, "
                + "CAST((SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEX_COLUMNS C WHERE C.INDEX_SCHEMA = I.INDEX_SCHEMA AND C.INDEX_NAME = I.INDEX_NAME) AS INT) AS KEYCNT, "
                + "(SELECT LISTAGG(C.COLUMN_NAME || CASE WHEN C.ORDERING_SPECIFICATION = 'DESC' THEN '(-)' ELSE '' END, ', ') WITHIN GROUP (ORDER BY C.ORDINAL_POSITION) "
                + "FROM INFORMATION_SCHEMA.INDEX_COLUMNS C WHERE C.INDEX_SCHEMA = I.INDEX_SCHEMA AND C.INDEX_NAME = I.INDEX_NAME) AS KEYS "
                + "FROM INFORMATION_SCHEMA.INDEXES I JOIN STANDIN.IDS X ON X.KIND = 'TABLE' AND X.SCHEMA_NAME = I.TABLE_SCHEMA AND X.NAME = I.TABLE_NAME WHERE " + OWN_INDEX);
        ddl.add("CREATE SCHEMA IF NOT EXISTS sys");
        return ddl;
    }

    private static String[] sqlServer() {
        java.util.List<String> ddl = numbered();
        String type = "CASE I.KIND WHEN 'TABLE' THEN 'U' WHEN 'VIEW' THEN 'V' WHEN 'PRIMARY KEY' THEN 'PK' WHEN 'UNIQUE' THEN 'UQ' WHEN 'FOREIGN KEY' THEN 'F' "
                + "WHEN 'CHECK' THEN 'C' WHEN 'DEFAULT' THEN 'D' WHEN 'SEQUENCE' THEN 'SO' WHEN 'PROCEDURE' THEN 'P' WHEN 'TRIGGER' THEN 'TR' "
                + "WHEN 'FUNCTION' THEN CASE WHEN REGEXP_LIKE(I.TEXT, 'RETURNS\\s+(@\\w+\\s+)?TABLE', 'i') THEN 'TF' ELSE 'FN' END END";
        String typeDesc = "CASE I.KIND WHEN 'TABLE' THEN 'USER_TABLE' WHEN 'VIEW' THEN 'VIEW' WHEN 'PRIMARY KEY' THEN 'PRIMARY_KEY_CONSTRAINT' "
                + "WHEN 'UNIQUE' THEN 'UNIQUE_CONSTRAINT' WHEN 'FOREIGN KEY' THEN 'FOREIGN_KEY_CONSTRAINT' WHEN 'CHECK' THEN 'CHECK_CONSTRAINT' "
                + "WHEN 'DEFAULT' THEN 'DEFAULT_CONSTRAINT' WHEN 'SEQUENCE' THEN 'SEQUENCE_OBJECT' WHEN 'PROCEDURE' THEN 'SQL_STORED_PROCEDURE' "
                + "WHEN 'TRIGGER' THEN 'SQL_TRIGGER' WHEN 'FUNCTION' THEN CASE WHEN REGEXP_LIKE(I.TEXT, 'RETURNS\\s+(@\\w+\\s+)?TABLE', 'i') "
                + "THEN 'SQL_TABLE_VALUED_FUNCTION' ELSE 'SQL_SCALAR_FUNCTION' END END";
        // create_date and modify_date are always null here. SQL Server never leaves them null in
        // sys.objects.
        String objects = "SELECT I.NAME AS name, I.ID AS object_id, CAST(NULL AS INT) AS principal_id, S.ID AS schema_id, COALESCE(P.ID, 0) AS parent_object_id, "
                + type + " AS type, " + typeDesc + " AS type_desc, CAST(NULL AS TIMESTAMP) AS create_date, CAST(NULL AS TIMESTAMP) AS modify_date, "
                + "0 AS is_ms_shipped, 0 AS is_published, 0 AS is_schema_published "
                + "FROM STANDIN.IDS I JOIN STANDIN.SCHEMA_IDS S ON S.NAME = I.SCHEMA_NAME LEFT JOIN STANDIN.IDS P ON P.KIND IN ('TABLE','VIEW') "
                + "AND P.SCHEMA_NAME = I.PARENT_SCHEMA AND P.NAME = I.PARENT_NAME WHERE I.KIND IN ('TABLE','VIEW','PRIMARY KEY','UNIQUE','FOREIGN KEY','CHECK',"
                + "'DEFAULT','SEQUENCE','PROCEDURE','FUNCTION','TRIGGER')";
        // the module texts; constraints keep their expression in parentheses
        String comments = "SELECT I.ID AS id, 1 AS number, 1 AS colid, CASE WHEN I.KIND IN ('CHECK','DEFAULT') THEN '(' || I.TEXT || ')' ELSE I.TEXT END AS text "
                + "FROM STANDIN.IDS I WHERE I.TEXT IS NOT NULL AND I.KIND IN ('VIEW','PROCEDURE','FUNCTION','TRIGGER','CHECK','DEFAULT')";
        String indexes = "SELECT L.TABLE_ID AS object_id, L.NAME AS name, L.INDEX_ID AS index_id, CASE WHEN L.INDEX_ID = 1 THEN 1 ELSE 2 END AS type, "
                + "CASE WHEN L.INDEX_ID = 1 THEN 'CLUSTERED' ELSE 'NONCLUSTERED' END AS type_desc, L.IS_UNIQUE AS is_unique, "
                + "CASE WHEN L.CONSTRAINT_TYPE = 'PRIMARY KEY' THEN 1 ELSE 0 END AS is_primary_key, CASE WHEN L.CONSTRAINT_TYPE = 'UNIQUE' THEN 1 ELSE 0 END AS is_unique_constraint, "
                + "0 AS ignore_dup_key, 1 AS data_space_id FROM STANDIN.INDEX_LIST L "
                // a table without a clustered index is a heap: index 0 without a name
                + "UNION ALL SELECT X.ID, NULL, 0, 0, 'HEAP', 0, 0, 0, 0, 1 FROM STANDIN.IDS X WHERE X.KIND = 'TABLE' "
                + "AND NOT EXISTS (SELECT 1 FROM STANDIN.INDEX_LIST L WHERE L.TABLE_ID = X.ID AND L.INDEX_ID = 1)";
        String columns = "SELECT X.ID AS object_id, C.COLUMN_NAME AS name, C.ORDINAL_POSITION AS column_id, "
                + "CAST(COALESCE(C.CHARACTER_OCTET_LENGTH, C.NUMERIC_PRECISION / 2 + 1, 8) AS INT) AS max_length, "
                + "CAST(COALESCE(C.NUMERIC_PRECISION, 0) AS INT) AS precision, CAST(COALESCE(C.NUMERIC_SCALE, 0) AS INT) AS scale, "
                + "CASE WHEN C.IS_NULLABLE = 'YES' THEN 1 ELSE 0 END AS is_nullable, CASE WHEN C.IS_IDENTITY = 'YES' THEN 1 ELSE 0 END AS is_identity, "
                + "COALESCE((SELECT D.ID FROM STANDIN.IDS D WHERE D.KIND = 'DEFAULT' AND D.PARENT_SCHEMA = C.TABLE_SCHEMA AND D.PARENT_NAME = C.TABLE_NAME "
                + "AND D.COLUMN_NAME = C.COLUMN_NAME), 0) AS default_object_id "
                + "FROM INFORMATION_SCHEMA.COLUMNS C JOIN STANDIN.IDS X ON X.KIND IN ('TABLE','VIEW') AND X.SCHEMA_NAME = C.TABLE_SCHEMA AND X.NAME = C.TABLE_NAME";
        String foreignKeys = "SELECT I.NAME AS name, I.ID AS object_id, S.ID AS schema_id, P.ID AS parent_object_id, R.ID AS referenced_object_id, "
                + "'F' AS type, 'FOREIGN_KEY_CONSTRAINT' AS type_desc, 0 AS is_ms_shipped, 0 AS is_disabled, "
                + "CASE RC.DELETE_RULE WHEN 'CASCADE' THEN 1 WHEN 'SET NULL' THEN 2 WHEN 'SET DEFAULT' THEN 3 ELSE 0 END AS delete_referential_action, "
                + "CASE RC.DELETE_RULE WHEN 'CASCADE' THEN 'CASCADE' WHEN 'SET NULL' THEN 'SET_NULL' WHEN 'SET DEFAULT' THEN 'SET_DEFAULT' ELSE 'NO_ACTION' END AS delete_referential_action_desc, "
                + "CASE RC.UPDATE_RULE WHEN 'CASCADE' THEN 1 WHEN 'SET NULL' THEN 2 WHEN 'SET DEFAULT' THEN 3 ELSE 0 END AS update_referential_action "
                + "FROM STANDIN.IDS I JOIN STANDIN.SCHEMA_IDS S ON S.NAME = I.SCHEMA_NAME "
                + "JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS RC ON RC.CONSTRAINT_SCHEMA = I.SCHEMA_NAME AND RC.CONSTRAINT_NAME = I.NAME "
                + "JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS UK ON UK.CONSTRAINT_SCHEMA = RC.UNIQUE_CONSTRAINT_SCHEMA AND UK.CONSTRAINT_NAME = RC.UNIQUE_CONSTRAINT_NAME "
                + "JOIN STANDIN.IDS P ON P.KIND = 'TABLE' AND P.SCHEMA_NAME = I.PARENT_SCHEMA AND P.NAME = I.PARENT_NAME "
                + "JOIN STANDIN.IDS R ON R.KIND = 'TABLE' AND R.SCHEMA_NAME = UK.TABLE_SCHEMA AND R.NAME = UK.TABLE_NAME WHERE I.KIND = 'FOREIGN KEY'";
        String fkColumns = "SELECT F.object_id AS constraint_object_id, K.ORDINAL_POSITION AS constraint_column_id, F.parent_object_id, "
                + "PC.ORDINAL_POSITION AS parent_column_id, F.referenced_object_id, RCOL.ORDINAL_POSITION AS referenced_column_id "
                + "FROM sys.foreign_keys F JOIN STANDIN.IDS I ON I.ID = F.object_id "
                + "JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON K.CONSTRAINT_SCHEMA = I.SCHEMA_NAME AND K.CONSTRAINT_NAME = I.NAME "
                + "JOIN INFORMATION_SCHEMA.COLUMNS PC ON PC.TABLE_SCHEMA = K.TABLE_SCHEMA AND PC.TABLE_NAME = K.TABLE_NAME AND PC.COLUMN_NAME = K.COLUMN_NAME "
                + "JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS RC ON RC.CONSTRAINT_SCHEMA = I.SCHEMA_NAME AND RC.CONSTRAINT_NAME = I.NAME "
                + "JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE UK ON UK.CONSTRAINT_SCHEMA = RC.UNIQUE_CONSTRAINT_SCHEMA AND UK.CONSTRAINT_NAME = RC.UNIQUE_CONSTRAINT_NAME "
                + "AND UK.ORDINAL_POSITION = K.POSITION_IN_UNIQUE_CONSTRAINT "
                + "JOIN INFORMATION_SCHEMA.COLUMNS RCOL ON RCOL.TABLE_SCHEMA = UK.TABLE_SCHEMA AND RCOL.TABLE_NAME = UK.TABLE_NAME AND RCOL.COLUMN_NAME = UK.COLUMN_NAME";
        // the columns of sys.sequences in their order (the script generator reads them by position)
        String sequences = "SELECT O.name, O.object_id, O.principal_id, O.schema_id, O.parent_object_id, O.type, O.type_desc, O.create_date, O.modify_date, "
                + "O.is_ms_shipped, O.is_published, O.is_schema_published, Q.START_VALUE AS start_value, Q.INCREMENT AS increment, "
                + "Q.MINIMUM_VALUE AS minimum_value, Q.MAXIMUM_VALUE AS maximum_value, CASE WHEN Q.CYCLE_OPTION = 'YES' THEN 1 ELSE 0 END AS is_cycling, "
                + "CASE WHEN Q.CACHE > 1 THEN 1 ELSE 0 END AS is_cached, CASE WHEN Q.CACHE > 1 THEN Q.CACHE END AS cache_size, 127 AS system_type_id, "
                + "127 AS user_type_id, 19 AS precision, 0 AS scale, Q.BASE_VALUE AS current_value, 0 AS is_exhausted "
                + "FROM sys.objects O JOIN STANDIN.IDS I ON I.ID = O.object_id JOIN INFORMATION_SCHEMA.SEQUENCES Q ON Q.SEQUENCE_SCHEMA = I.SCHEMA_NAME "
                + "AND Q.SEQUENCE_NAME = I.NAME WHERE O.type = 'SO'";
        // sid repeats the name, and principal_id is just a row number over kind and name. In SQL
        // Server, sid is binary and the ids are fixed, such as 0 for public and 1 for dbo.
        String principals = "SELECT CAST(ROW_NUMBER() OVER (ORDER BY P.KIND, P.NAME) AS INT) AS principal_id, P.NAME AS name, P.KIND AS type, "
                + "CASE P.KIND WHEN 'S' THEN 'SQL_USER' ELSE 'DATABASE_ROLE' END AS type_desc, P.NAME AS sid FROM "
                + "(SELECT U.USER_NAME AS NAME, 'S' AS KIND FROM INFORMATION_SCHEMA.USERS U UNION ALL SELECT R.ROLE_NAME, 'R' FROM INFORMATION_SCHEMA.ROLES R) P";
        String views[] = {
            "sys.schemas", "SELECT S.NAME AS name, S.ID AS schema_id, 1 AS principal_id FROM STANDIN.SCHEMA_IDS S",
            "sys.objects", objects,
            "sys.tables", "SELECT O.* FROM sys.objects O WHERE O.type = 'U'",
            "sys.views", "SELECT O.* FROM sys.objects O WHERE O.type = 'V'",
            "sys.procedures", "SELECT O.* FROM sys.objects O WHERE O.type = 'P'",
            "sys.syscomments", comments,
            "sys.sql_modules", "SELECT C.id AS object_id, C.text AS definition FROM sys.syscomments C JOIN STANDIN.IDS I ON I.ID = C.id "
                    + "WHERE I.KIND IN ('VIEW','PROCEDURE','FUNCTION','TRIGGER')",
            "sys.indexes", indexes,
            "sys.columns", columns,
            "sys.foreign_keys", foreignKeys,
            "sys.foreign_key_columns", fkColumns,
            "sys.sequences", sequences,
            "sys.database_principals", principals,
            "sys.database_role_members", "SELECT R.principal_id AS role_principal_id, M.principal_id AS member_principal_id FROM INFORMATION_SCHEMA.RIGHTS G "
                    + "JOIN sys.database_principals R ON R.name = G.GRANTEDROLE AND R.type = 'R' JOIN sys.database_principals M ON M.name = G.GRANTEE",
            "sys.database_permissions", "SELECT P.principal_id AS grantee_principal_id, COALESCE(X.ID, 0) AS major_id, G.RIGHTS AS permission_name, "
                    + "'GRANT' AS state_desc FROM INFORMATION_SCHEMA.RIGHTS G JOIN sys.database_principals P ON P.name = G.GRANTEE "
                    + "LEFT JOIN STANDIN.IDS X ON X.SCHEMA_NAME = G.TABLE_SCHEMA AND X.NAME = G.TABLE_NAME WHERE G.RIGHTS IS NOT NULL",
            "sys.login_token", "SELECT P.principal_id, P.sid, P.name, P.type, 'GRANT OR DENY' AS usage FROM sys.database_principals P WHERE P.name = CURRENT_USER",
            "sys.IS_VIEWS", "SELECT DATABASE() AS TABLE_CATALOG, I.SCHEMA_NAME AS TABLE_SCHEMA, I.NAME AS TABLE_NAME, I.TEXT AS VIEW_DEFINITION, "
                    + "'NONE' AS CHECK_OPTION, 'NO' AS IS_UPDATABLE FROM STANDIN.IDS I WHERE I.KIND = 'VIEW'",
            "sys.IS_ROUTINES", "SELECT I.SCHEMA_NAME AS SPECIFIC_SCHEMA, I.NAME AS SPECIFIC_NAME, DATABASE() AS ROUTINE_CATALOG, I.SCHEMA_NAME AS ROUTINE_SCHEMA, "
                    + "I.NAME AS ROUTINE_NAME, I.KIND AS ROUTINE_TYPE, 'SQL' AS ROUTINE_BODY, CAST(SUBSTRING(I.TEXT, 1, 4000) AS VARCHAR(4000)) AS ROUTINE_DEFINITION, "
                    + "CAST(NULL AS TIMESTAMP) AS CREATED, CAST(NULL AS TIMESTAMP) AS LAST_ALTERED FROM STANDIN.IDS I WHERE I.KIND IN ('PROCEDURE','FUNCTION')",
        };
        // SQL Server's fixed reader role, held by the user the stand-in serves
        ddl.add("CREATE ROLE IF NOT EXISTS db_datareader");
        for (int i = 0; i < views.length; i += 2) {
            ddl.add("CREATE VIEW " + views[i] + " AS " + views[i + 1]);
        }
        for (String[] alias : new String[][] {{"OBJECT_DEFINITION", "objectDefinition"}, {"OBJECT_NAME", "objectName"}, {"OBJECT_ID", "objectId"},
                {"SCHEMA_NAME", "schemaName"}, {"QUOTENAME", "quoteName"}, {"sp_spaceused", "spaceUsed"}, {"sp_helpindex", "helpIndex"}}) {
            ddl.add(String.format(ALIAS, alias[0], alias[1]));
        }
        return ddl.toArray(new String[0]);
    }

    private static String[] sybase() {
        java.util.List<String> ddl = numbered();
        String type = "CASE I.KIND WHEN 'TABLE' THEN 'U' WHEN 'VIEW' THEN 'V' WHEN 'FOREIGN KEY' THEN 'RI' WHEN 'CHECK' THEN 'R' WHEN 'DEFAULT' THEN 'D' "
                + "WHEN 'PROCEDURE' THEN 'P' WHEN 'FUNCTION' THEN 'SF' WHEN 'TRIGGER' THEN 'TR' END";
        String keys = keyColumns("I.SCHEMA_NAME", "I.NAME", "fokey") + keyColumns("RC.UNIQUE_CONSTRAINT_SCHEMA", "RC.UNIQUE_CONSTRAINT_NAME", "refkey");
        String indexStatus = "CASE WHEN L.CONSTRAINT_TYPE = 'PRIMARY KEY' THEN 2066 WHEN L.CONSTRAINT_TYPE = 'UNIQUE' THEN 4098 WHEN L.IS_UNIQUE = 1 THEN 2 ELSE 0 END";
        String[] views = {
            "sys.sysusers", "SELECT S.ID AS uid, S.NAME AS name, S.ID AS suid, 0 AS gid FROM STANDIN.SCHEMA_IDS S",
            "sys.sysobjects", "SELECT I.NAME AS name, I.ID AS id, S.ID AS uid, " + type + " AS type, 0 AS userstat, 0 AS sysstat, 0 AS indexdel, "
                    + "CAST(NULL AS TIMESTAMP) AS crdate, 0 AS deltrig, 0 AS instrig, 0 AS updtrig, 0 AS seltrig, 0 AS ckfirst, 0 AS cache, "
                    + "CAST(NULL AS VARCHAR) AS loginame FROM STANDIN.IDS I JOIN STANDIN.SCHEMA_IDS S ON S.NAME = I.SCHEMA_NAME "
                    + "WHERE I.KIND IN ('TABLE','VIEW','FOREIGN KEY','CHECK','DEFAULT','PROCEDURE','FUNCTION','TRIGGER')",
            "sys.syscomments", "SELECT I.ID AS id, 0 AS number, 1 AS colid, 0 AS texttype, 0 AS language, "
                    + "CASE I.KIND WHEN 'CHECK' THEN 'CONSTRAINT ' || I.NAME || ' CHECK (' || I.TEXT || ')' WHEN 'DEFAULT' THEN 'DEFAULT ' || I.TEXT ELSE I.TEXT END AS text, "
                    + "0 AS colid2 FROM STANDIN.IDS I WHERE I.TEXT IS NOT NULL AND I.KIND IN ('VIEW','PROCEDURE','FUNCTION','TRIGGER','CHECK','DEFAULT')",
            "sys.syscolumns", "SELECT X.ID AS id, 0 AS number, C.ORDINAL_POSITION AS colid, "
                    + "CASE WHEN C.IS_IDENTITY = 'YES' THEN 128 WHEN C.IS_NULLABLE = 'YES' THEN 8 ELSE 0 END AS status, C.DATA_TYPE AS type, "
                    + "CAST(COALESCE(C.CHARACTER_OCTET_LENGTH, C.NUMERIC_PRECISION / 2 + 1, 8) AS INT) AS length, C.NUMERIC_PRECISION AS prec, "
                    + "C.NUMERIC_SCALE AS scale, 0 AS usertype, COALESCE((SELECT D.ID FROM STANDIN.IDS D WHERE D.KIND = 'DEFAULT' AND D.PARENT_SCHEMA = C.TABLE_SCHEMA "
                    + "AND D.PARENT_NAME = C.TABLE_NAME AND D.COLUMN_NAME = C.COLUMN_NAME), 0) AS cdefault, 0 AS domain, C.COLUMN_NAME AS name "
                    + "FROM INFORMATION_SCHEMA.COLUMNS C JOIN STANDIN.IDS X ON X.KIND IN ('TABLE','VIEW') AND X.SCHEMA_NAME = C.TABLE_SCHEMA AND X.NAME = C.TABLE_NAME",
            // a primary key is the clustered index 1 (status 2048 + 16 + 2), a unique constraint 4096 + 2
            "sys.sysindexes", "SELECT L.NAME AS name, L.TABLE_ID AS id, L.INDEX_ID AS indid, " + indexStatus + " AS status, 0 AS status2, "
                    + "L.KEYCNT AS keycnt, L.KEYS AS keys1, CAST(NULL AS TIMESTAMP) AS crdate FROM STANDIN.INDEX_LIST L",
            "sys.sysconstraints", "SELECT 0 AS colid, I.ID AS constrid, P.ID AS tableid, 0 AS error, CASE I.KIND WHEN 'FOREIGN KEY' THEN 64 ELSE 128 END AS status, "
                    + "0 AS spare2 FROM STANDIN.IDS I JOIN STANDIN.IDS P ON P.KIND = 'TABLE' AND P.SCHEMA_NAME = I.PARENT_SCHEMA AND P.NAME = I.PARENT_NAME "
                    + "WHERE I.KIND IN ('FOREIGN KEY','CHECK')",
            "sys.sysreferences", "SELECT 0 AS indexid, I.ID AS constrid, P.ID AS tableid, R.ID AS reftabid, "
                    + "CAST((SELECT COUNT(*) FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE K WHERE K.CONSTRAINT_SCHEMA = I.SCHEMA_NAME AND K.CONSTRAINT_NAME = I.NAME) AS INT) AS keycnt, "
                    + "0 AS status" + keys + " FROM STANDIN.IDS I "
                    + "JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS RC ON RC.CONSTRAINT_SCHEMA = I.SCHEMA_NAME AND RC.CONSTRAINT_NAME = I.NAME "
                    + "JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS UK ON UK.CONSTRAINT_SCHEMA = RC.UNIQUE_CONSTRAINT_SCHEMA AND UK.CONSTRAINT_NAME = RC.UNIQUE_CONSTRAINT_NAME "
                    + "JOIN STANDIN.IDS P ON P.KIND = 'TABLE' AND P.SCHEMA_NAME = I.PARENT_SCHEMA AND P.NAME = I.PARENT_NAME "
                    + "JOIN STANDIN.IDS R ON R.KIND = 'TABLE' AND R.SCHEMA_NAME = UK.TABLE_SCHEMA AND R.NAME = UK.TABLE_NAME WHERE I.KIND = 'FOREIGN KEY'",
            "sys.systabstats", "SELECT X.ID AS id, 0 AS indid, T.ROW_COUNT_ESTIMATE AS rowcnt FROM STANDIN.IDS X JOIN INFORMATION_SCHEMA.TABLES T "
                    + "ON T.TABLE_SCHEMA = X.SCHEMA_NAME AND T.TABLE_NAME = X.NAME WHERE X.KIND = 'TABLE'",
            "sys.sysdatabases", "SELECT DATABASE() AS name, 1 AS dbid, 0 AS status, CAST(NULL AS TIMESTAMP) AS crdate",
            "sys.sysusages", "SELECT 1 AS dbid, 3 AS segmap, 0 AS lstart, CAST(CEILING(" + USER_TABLE_BYTES + " / " + PAGE_SIZE + ".0) AS INT) AS size, 0 AS vstart",
        };
        for (int i = 0; i < views.length; i += 2) {
            ddl.add("CREATE VIEW " + views[i] + " AS " + views[i + 1]);
        }
        for (String[] alias : new String[][] {{"db_name", "dbName"}, {"db_id", "dbId"}, {"index_col", "indexCol"}, {"index_colorder", "indexColOrder"}}) {
            ddl.add(String.format(ALIAS, alias[0], alias[1]));
        }
        return ddl.toArray(new String[0]);
    }

    /** Sybase sysreferences' key columns 1..16 (named PREFIX1..PREFIX16): the column numbers of the given constraint's keys. */
    private static String keyColumns(String constraintSchema, String constraintName, String prefix) {
        StringBuilder keys = new StringBuilder();
        for (int k = 1; k <= 16; k++) {
            keys.append(String.format(", (SELECT PC.ORDINAL_POSITION FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE K JOIN INFORMATION_SCHEMA.COLUMNS PC "
                    + "ON PC.TABLE_SCHEMA = K.TABLE_SCHEMA AND PC.TABLE_NAME = K.TABLE_NAME AND PC.COLUMN_NAME = K.COLUMN_NAME "
                    + "WHERE K.CONSTRAINT_SCHEMA = %2$s AND K.CONSTRAINT_NAME = %3$s AND K.ORDINAL_POSITION = %1$d) AS %4$s%1$d", k, constraintSchema, constraintName, prefix));
        }
        return keys.toString();
    }

    /** OBJECT_DEFINITION(object_id): the module text. */
    public static String objectDefinition(Connection c, Integer id) throws SQLException {
        return id == null ? null : single(c, "SELECT text FROM sys.syscomments WHERE id = ?", String.valueOf(id));
    }

    /** OBJECT_NAME(object_id). */
    public static String objectName(Connection c, Integer id) throws SQLException {
        return id == null ? null : single(c, "SELECT NAME FROM STANDIN.IDS WHERE ID = ?", String.valueOf(id));
    }

    /** SCHEMA_NAME(schema_id). */
    public static String schemaName(Connection c, Integer id) throws SQLException {
        return id == null ? null : single(c, "SELECT NAME FROM STANDIN.SCHEMA_IDS WHERE ID = ?", String.valueOf(id));
    }

    /** SCHEMA_NAME(): the default schema. */
    public static String schemaName(Connection c) throws SQLException {
        return "dbo";
    }

    /** OBJECT_ID('[schema].[name]' or 'schema.name' or 'name'), names compared without case as SQL Server's default collation does. */
    public static Integer objectId(Connection c, String name) throws SQLException {
        if (name == null) {
            return null;
        }
        String[] parts = splitQualified(name);
        String id = single(c, "SELECT MIN(ID) FROM STANDIN.IDS WHERE UPPER(NAME) = UPPER(?) AND UPPER(SCHEMA_NAME) = UPPER(?) "
                + "AND KIND NOT IN ('PRIMARY KEY','UNIQUE','FOREIGN KEY','CHECK','DEFAULT') OR UPPER(NAME) = UPPER(?) AND UPPER(SCHEMA_NAME) = UPPER(?)",
                parts[1], parts[0], parts[1], parts[0]);
        return id == null ? null : Integer.valueOf(id);
    }

    private static String[] splitQualified(String name) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        Matcher m = Pattern.compile("\\[([^\\]]+)\\]|\"([^\"]+)\"|([^.\\[\\]\"]+)").matcher(name.trim());
        while (m.find()) {
            parts.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3).trim());
        }
        if (parts.isEmpty()) {
            parts.add(name);
        }
        return new String[] {parts.size() > 1 ? parts.get(parts.size() - 2) : "dbo", parts.get(parts.size() - 1)};
    }

    /** QUOTENAME(name): [name] with "]" doubled. */
    public static String quoteName(String name) {
        return name == null ? null : "[" + name.replace("]", "]]") + "]";
    }

    /** sp_spaceused: the space the user schemas' tables take. */
    public static ResultSet spaceUsed(Connection c) throws SQLException {
        org.h2.tools.SimpleResultSet rs = new org.h2.tools.SimpleResultSet();
        rs.addColumn("database_name", java.sql.Types.VARCHAR, 128, 0);
        rs.addColumn("database_size", java.sql.Types.VARCHAR, 18, 0);
        rs.addColumn("unallocated space", java.sql.Types.VARCHAR, 18, 0);
        if (!isColumnList(c)) {
            String bytes = single(c, "SELECT CAST(" + USER_TABLE_BYTES + " AS BIGINT)");
            rs.addRow(single(c, "SELECT DATABASE()"), String.format(Locale.ROOT, "%.2f MB", Long.parseLong(bytes) / 1048576.0), "0.00 MB");
        }
        return rs;
    }

    /** sp_helpindex 'schema.table': one row per index with its description and key columns. */
    public static ResultSet helpIndex(Connection c, String objectName) throws SQLException {
        org.h2.tools.SimpleResultSet rs = new org.h2.tools.SimpleResultSet();
        rs.addColumn("index_name", java.sql.Types.VARCHAR, 128, 0);
        rs.addColumn("index_description", java.sql.Types.VARCHAR, 210, 0);
        rs.addColumn("index_keys", java.sql.Types.VARCHAR, 2078, 0);
        Integer id = isColumnList(c) ? null : objectId(c, objectName);
        if (id != null) {
            try (PreparedStatement ps = c.prepareStatement("SELECT NAME, INDEX_ID, IS_UNIQUE, CONSTRAINT_TYPE, KEYS FROM STANDIN.INDEX_LIST WHERE TABLE_ID = ? ORDER BY NAME")) {
                ps.setInt(1, id);
                try (ResultSet r = ps.executeQuery()) {
                    while (r.next()) {
                        String description = (r.getInt(2) == 1 ? "clustered" : "nonclustered") + (r.getInt(3) == 1 ? ", unique" : "")
                                + ("PRIMARY KEY".equals(r.getString(4)) ? ", primary key" : "UNIQUE".equals(r.getString(4)) ? ", unique key" : "")
                                + " located on PRIMARY";
                        rs.addRow(r.getString(1), description, r.getString(5));
                    }
                }
            }
        }
        return rs;
    }

    /** H2 first calls a table function only for its columns. */
    private static boolean isColumnList(Connection c) throws SQLException {
        return "jdbc:columnlist:connection".equals(c.getMetaData().getURL());
    }

    /** Sybase db_name(dbid): the database's name. */
    public static String dbName(Connection c, Integer dbid) throws SQLException {
        return dbid == null ? null : single(c, "SELECT name FROM sys.sysdatabases WHERE dbid = ?", String.valueOf(dbid));
    }

    /** Sybase db_name(): the current database. */
    public static String dbName(Connection c) throws SQLException {
        return single(c, "SELECT DATABASE()");
    }

    /** Sybase db_id(name). */
    public static Integer dbId(Connection c, String name) throws SQLException {
        String id = single(c, "SELECT dbid FROM sys.sysdatabases WHERE UPPER(name) = UPPER(?)", name);
        return id == null ? null : Integer.valueOf(id);
    }

    /** Sybase index_col(object, indid, keyno[, uid]): the name of the index's keyno-th column. */
    public static String indexCol(Connection c, String object, Integer indid, Integer keyno) throws SQLException {
        return indexColumn(c, object, null, indid, keyno, "C.COLUMN_NAME");
    }

    public static String indexCol(Connection c, String object, Integer indid, Integer keyno, Integer uid) throws SQLException {
        return indexColumn(c, object, uid, indid, keyno, "C.COLUMN_NAME");
    }

    /** Sybase index_colorder(object, indid, keyno): ASC or DESC. */
    public static String indexColOrder(Connection c, String object, Integer indid, Integer keyno) throws SQLException {
        return indexColumn(c, object, null, indid, keyno, "CASE WHEN C.ORDERING_SPECIFICATION = 'DESC' THEN 'DESC' ELSE 'ASC' END");
    }

    private static String indexColumn(Connection c, String object, Integer uid, Integer indid, Integer keyno, String what) throws SQLException {
        if (object == null || indid == null || keyno == null) {
            return null;
        }
        String[] name = splitQualified(object);
        String schema = uid != null ? single(c, "SELECT NAME FROM STANDIN.SCHEMA_IDS WHERE ID = ?", String.valueOf(uid))
                : object.contains(".") ? name[0] : null;
        return single(c, "SELECT MIN(" + what + ") FROM STANDIN.INDEX_LIST L JOIN INFORMATION_SCHEMA.INDEX_COLUMNS C ON C.INDEX_SCHEMA = L.INDEX_SCHEMA "
                + "AND C.INDEX_NAME = L.H2_NAME WHERE L.TABLE_NAME = ? AND (L.TABLE_SCHEMA = ? OR CAST(? AS VARCHAR) IS NULL) "
                + "AND L.INDEX_ID = CAST(? AS INT) AND C.ORDINAL_POSITION = CAST(? AS INT)", name[1], schema, schema, String.valueOf(indid), String.valueOf(keyno));
    }

    /** DB2 REGEXP_COUNT(text, pattern): how often the pattern occurs. */
    public static int regexpCount(String text, String pattern) {
        if (text == null || pattern == null) {
            return 0;
        }
        Matcher m = Pattern.compile(pattern).matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** DBMS_METADATA.GET_DDL(type, name, schema): the object's DDL as the catalog describes it. */
    public static String oracleGetDdl(Connection c, String objectType, String name, String schema) throws SQLException {
        String type = objectType.toUpperCase(Locale.ROOT).replace('_', ' ');
        if (type.equals("VIEW")) {
            String text = single(c, "SELECT TEXT FROM SYS.ALL_VIEWS WHERE OWNER = ? AND VIEW_NAME = ?", schema, name);
            if (text == null) {
                throw new SQLException("ORA-31603: object \"" + name + "\" of type VIEW not found in schema \"" + schema + "\"");
            }
            return "\n  CREATE OR REPLACE FORCE EDITIONABLE VIEW \"" + schema + "\".\"" + name + "\" AS \n  " + text;
        }
        if (type.equals("TABLE")) {
            // A table with no rows in ALL_TAB_COLUMNS still yields a CREATE TABLE with an empty
            // column list, where Oracle raises ORA-31603. The DDL also has no constraints, storage
            // or tablespace clauses, which Oracle's output includes.
            StringBuilder sb = new StringBuilder("\n  CREATE TABLE \"" + schema + "\".\"" + name + "\" \n   (");
            try (PreparedStatement ps = c.prepareStatement("SELECT COLUMN_NAME, DATA_TYPE, DATA_PRECISION, DATA_SCALE, CHAR_LENGTH, NULLABLE, DATA_DEFAULT "
                    + "FROM SYS.ALL_TAB_COLUMNS WHERE OWNER = ? AND TABLE_NAME = ? ORDER BY COLUMN_ID")) {
                ps.setString(1, schema);
                ps.setString(2, name);
                try (ResultSet rs = ps.executeQuery()) {
                    String sep = "\t";
                    while (rs.next()) {
                        sb.append(sep).append('"').append(rs.getString(1)).append("\" ").append(rs.getString(2));
                        if (rs.getString(3) != null) {
                            sb.append('(').append(rs.getString(3)).append(rs.getInt(4) > 0 ? "," + rs.getInt(4) : "").append(')');
                        } else if (rs.getInt(5) > 0) {
                            sb.append('(').append(rs.getInt(5)).append(" CHAR)");
                        }
                        if (rs.getString(7) != null) {
                            sb.append(" DEFAULT ").append(rs.getString(7));
                        }
                        if ("N".equals(rs.getString(6))) {
                            sb.append(" NOT NULL ENABLE");
                        }
                        sep = ", \n\t";
                    }
                }
            }
            return sb.append("\n   )").toString();
        }
        if (type.equals("INDEX")) {
            StringBuilder cols = new StringBuilder();
            String table = null;
            String unique = single(c, "SELECT UNIQUENESS FROM SYS.ALL_INDEXES WHERE OWNER = ? AND INDEX_NAME = ?", schema, name);
            try (PreparedStatement ps = c.prepareStatement("SELECT TABLE_NAME, COLUMN_NAME FROM SYS.ALL_IND_COLUMNS "
                    + "WHERE INDEX_OWNER = ? AND INDEX_NAME = ? ORDER BY COLUMN_POSITION")) {
                ps.setString(1, schema);
                ps.setString(2, name);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        table = rs.getString(1);
                        cols.append(cols.length() == 0 ? "" : ", ").append('"').append(rs.getString(2)).append('"');
                    }
                }
            }
            if (table == null) {
                throw new SQLException("ORA-31603: object \"" + name + "\" of type INDEX not found in schema \"" + schema + "\"");
            }
            return "\n  CREATE " + ("UNIQUE".equals(unique) ? "UNIQUE " : "") + "INDEX \"" + schema + "\".\"" + name + "\" ON \""
                    + schema + "\".\"" + table + "\" (" + cols + ")";
        }
        String kind = type.equals("PACKAGE SPEC") ? "PACKAGE" : type;
        StringBuilder sb = new StringBuilder();
        try (PreparedStatement ps = c.prepareStatement("SELECT TEXT FROM SYS.ALL_SOURCE WHERE OWNER = ? AND NAME = ? AND TYPE = ? ORDER BY LINE")) {
            ps.setString(1, schema);
            ps.setString(2, name);
            ps.setString(3, kind);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    sb.append(rs.getString(1));
                }
            }
        }
        if (sb.length() == 0) {
            throw new SQLException("ORA-31603: object \"" + name + "\" of type " + type + " not found in schema \"" + schema + "\"");
        }
        return "\n  CREATE OR REPLACE EDITIONABLE " + sb;
    }

    static String single(Connection c, String sql, String... params) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** The alias behind a stored procedure: listed in the catalog, its body is not run here. */
    public static void routineWithoutResult(Object... args) throws SQLException {
        throw new SQLException("routine bodies are not executed by the source database stand-in");
    }

    /** The alias behind a stored function: listed in the catalog, its body is not run here. */
    public static Object routineWithResult(Object... args) throws SQLException {
        throw new SQLException("routine bodies are not executed by the source database stand-in");
    }
}
