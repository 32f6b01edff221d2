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
            case "Sybase":
                return "dbo, sys, PUBLIC";
            default:
                return "dbo, PUBLIC";
        }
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
        }
        return out;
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
            default:
                ddl = new String[0];
        }
        try (Statement st = c.createStatement()) {
            for (String s : ddl) {
                st.execute(s);
            }
        }
    }

    // ----------------------------------------------------------------------------------------------
    // Oracle

    private static final String USER_SCHEMAS = "SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME NOT IN "
            + "('INFORMATION_SCHEMA','STANDIN','SYS','SYSCAT','SYSIBM','SYSIBMADM','DBMS_METADATA','sys','PUBLIC')";

    private static final String ORA_TYPE = "CASE C.DATA_TYPE WHEN 'CHARACTER VARYING' THEN 'VARCHAR2' WHEN 'CHARACTER' THEN 'CHAR' "
            + "WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB' WHEN 'BINARY LARGE OBJECT' THEN 'BLOB' WHEN 'NUMERIC' THEN 'NUMBER' "
            + "WHEN 'DECFLOAT' THEN 'NUMBER' WHEN 'INTEGER' THEN 'NUMBER' WHEN 'BIGINT' THEN 'NUMBER' WHEN 'SMALLINT' THEN 'NUMBER' "
            + "WHEN 'DOUBLE PRECISION' THEN 'FLOAT' WHEN 'REAL' THEN 'FLOAT' "
            + "WHEN 'TIMESTAMP' THEN CASE WHEN C.DATETIME_PRECISION = 0 THEN 'DATE' ELSE 'TIMESTAMP(' || C.DATETIME_PRECISION || ')' END "
            + "WHEN 'BINARY VARYING' THEN 'RAW' ELSE C.DATA_TYPE END";

    private static String[] oracle() {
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
        String indexName = "COALESCE((SELECT MIN(T.CONSTRAINT_NAME) FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T WHERE T.INDEX_SCHEMA = I.INDEX_SCHEMA "
                + "AND T.INDEX_NAME = I.INDEX_NAME AND T.CONSTRAINT_TYPE IN ('PRIMARY KEY','UNIQUE') AND T.TABLE_NAME = I.TABLE_NAME), I.INDEX_NAME)";
        String ownIndex = "NOT EXISTS (SELECT 1 FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T WHERE T.INDEX_SCHEMA = I.INDEX_SCHEMA "
                + "AND T.INDEX_NAME = I.INDEX_NAME AND T.CONSTRAINT_TYPE = 'FOREIGN KEY' AND T.TABLE_NAME = I.TABLE_NAME)";
        String indexes = "SELECT I.INDEX_SCHEMA AS OWNER, " + indexName + " AS INDEX_NAME, 'NORMAL' AS INDEX_TYPE, I.TABLE_SCHEMA AS TABLE_OWNER, "
                + "I.TABLE_NAME, 'TABLE' AS TABLE_TYPE, CASE WHEN I.INDEX_TYPE_NAME IN ('PRIMARY KEY','UNIQUE INDEX') THEN 'UNIQUE' ELSE 'NONUNIQUE' END AS UNIQUENESS, "
                + "'VALID' AS STATUS, CASE WHEN I.IS_GENERATED THEN 'Y' ELSE 'N' END AS GENERATED "
                + "FROM INFORMATION_SCHEMA.INDEXES I WHERE I.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") AND " + ownIndex;
        String indColumns = "SELECT I.INDEX_SCHEMA AS INDEX_OWNER, " + indexName + " AS INDEX_NAME, I.TABLE_SCHEMA AS TABLE_OWNER, I.TABLE_NAME, "
                + "I.COLUMN_NAME, I.ORDINAL_POSITION AS COLUMN_POSITION, CASE WHEN I.ORDERING_SPECIFICATION = 'DESC' THEN 'DESC' ELSE 'ASC' END AS DESCEND "
                + "FROM INFORMATION_SCHEMA.INDEX_COLUMNS I WHERE I.TABLE_SCHEMA IN (" + USER_SCHEMAS + ") AND " + ownIndex;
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
        String size = "SELECT 'standin' AS FILE_NAME, 'USERS' AS TABLESPACE_NAME, "
                + "CAST((SELECT COALESCE(SUM(DISK_SPACE_USED(QUOTE_IDENT(T.TABLE_SCHEMA) || '.' || QUOTE_IDENT(T.TABLE_NAME))), 0) FROM INFORMATION_SCHEMA.TABLES T "
                + "WHERE T.TABLE_TYPE = 'BASE TABLE' AND T.TABLE_SCHEMA IN (" + USER_SCHEMAS + ")) AS BIGINT) AS BYTES";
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
