package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds Oracle-to-SQL Server replacement pairs, filled once when the class is initialised. Keys
 * are case-sensitive, so "ENABLE constraint attribute" matches only that exact mixed-case text.
 */
public class OracleToAzureSQLServerKeywordMap extends KeywordMap {
    /**
     * This map is public, static and not final, so any class can change it. HashMap iteration
     * order is unrelated to the order of the puts. Overlapping keys such as "TIMESTAMP" and
     * "TIMESTAMP WITH TIME ZONE" therefore come back in no fixed order.
     */
    public static Map<String, String> keywordMap = new HashMap<String, String>();

    // Replacement of ORACLE keywords
    static {

        // REVIEWED
        keywordMap.put("INTERVAL YEAR", "VARCHAR(30)");
        keywordMap.put("INTERVAL DAY", "VARCHAR(30)");
        keywordMap.put("SYSTIMESTAMP", "CURRENT_TIMESTAMP");
        keywordMap.put("TIMESTAMP WITH TIME ZONE", "DATETIMEOFFSET");
        keywordMap.put("TIMESTAMP", "DATETIME2");
        keywordMap.put("BFILE", "VARCHAR(255)"); // BFILE can be mapped to VARCHAR(255) in SQL Server
        // The value "REAL" is also a key, mapped to "FLOAT" below.
        keywordMap.put("BINARY_FLOAT", "REAL");
        keywordMap.put("BINARY_DOUBLE", "DOUBLE PRECISION");
        keywordMap.put("BLOB", "VARBINARY(max)"); // BLOB can be mapped to VARBINARY(max) in SQL Server
        keywordMap.put("CLOB", "VARCHAR(max)"); // For CLOB data you use VARCHAR(max) in SQL Server
        // "LONG RAW" contains both "LONG" and "RAW", which are separate keys with different
        // values.
        keywordMap.put("LONG RAW", "VARBINARY(max)");
        keywordMap.put("LONG", "VARCHAR(max)");
        keywordMap.put("SMALLINT", "DECIMAL(38)");
        keywordMap.put("REAL", "FLOAT"); // REAL could be mapped to FLOAT in SQL Server
        keywordMap.put("NCHAR VARYING", "NVARCHAR");
        keywordMap.put("NCLOB", "NVARCHAR(max)"); // NCLOB can be mapped to NVARCHAR(max) in SQL Server
        keywordMap.put("NVARCHAR2", "NVARCHAR");
        keywordMap.put("RAW", "VARBINARY");
        keywordMap.put("UROWID", "VARCHAR");
        // "ROWID" also occurs inside the key "UROWID".
        keywordMap.put("ROWID", "CHAR(18)");
        keywordMap.put("VARCHAR2", "VARCHAR");
        keywordMap.put("XMLTYPE", "XML");

        // UNSURE
        keywordMap.put("INSTR", ""); // SQL Server has CHARINDEX function mapping
        keywordMap.put("TRIM", ""); // SQL Server has TRIM function mapping
        keywordMap.put("DECODE", ""); // No mapping available
        keywordMap.put("EXTRACT", ""); // SQL Server has similar function atleast name, may need to look at supported
                                       // format
        keywordMap.put("TRUNC", ""); // No mapping available
        keywordMap.put("TO_CHAR", ""); // No mapping available
        keywordMap.put("TO_DATE", ""); // SQL Server has similar but not same, may need to look at supported format
        keywordMap.put("ADD_MONTHS", ""); // SQL Server has DATEADD function mapping
        keywordMap.put("MONTHS_BETWEEN", ""); // SQL Server has DATEDIFF function mapping

        // MODIFIED
        keywordMap.put("LENGTH", "LEN"); // LENGTH in Oracle is equivalent to LEN in SQL Server
        keywordMap.put("SUBSTR", "SUBSTRING"); // SQL Server has SUBSTRING instead of SUBSTR

        // REMOVED
        keywordMap.put("ENABLE constraint attribute", ""); // No direct mapping is needed
        keywordMap.put("PCTFREE", ""); // In SQL Server, storage allocation is generally handled by the
                                       // server. No direct mapping
        keywordMap.put("PCTUSED", ""); // In SQL Server, storage allocation is generally handled by the
                                       // server. No direct mapping
        keywordMap.put("INITRANS", ""); // No direct mapping here, In SQL Server, transaction initialization is
                                        // handled differently
        keywordMap.put("MAXTRANS", ""); // No direct mapping here, In SQL Server, transaction initialization is
                                        // handled differently
        keywordMap.put("COMPRESS", ""); // No direct mapping here, In SQL Server, compression options are not set at
                                        // create table.
        keywordMap.put("NOCOMPRESS", ""); // No direct mapping is needed
        keywordMap.put("LOGGING", ""); // No direct mapping is needed
        keywordMap.put("NOLOGGING", ""); // No direct mapping is needed
        // The trailing space is part of the key, so "SEGMENT CREATION" without a following blank
        // does not match.
        keywordMap.put("SEGMENT CREATION ", ""); // No direct mapping is needed
        keywordMap.put("TABLESPACE", "ON"); // Replaces TABLESPACE with ON to follow SQL Server structure
        // The value "CURRENT_USER" itself contains the key "USER".
        keywordMap.put("USER", "CURRENT_USER");
        keywordMap.put("STORE AS BASIC FILE", "");
        keywordMap.put("PARALLEL", ""); // No direct mapping in SQL Server as parallel is internal functionality.
        keywordMap.put("NOPARALLEL", ""); // No direct mapping in SQL Server as parallel is internal functionality.
        keywordMap.put("NOCACHE", ""); // No direct mapping needed
        keywordMap.put("NOORDER", ""); // No direct mapping needed
        keywordMap.put("NOCYCLE", ""); // No direct mapping is needed
        keywordMap.put("NOKEEP", ""); // SQL Server does not support the NOKEEP option
        keywordMap.put("NOSCALE", ""); // No direct mapping is needed
        keywordMap.put("GLOBAL", ""); // No direct mapping
        keywordMap.put("NOMONITORING", ""); // No direct mapping is needed
        keywordMap.put("INITIAL", ""); // No direct mapping, applicable
        keywordMap.put("NEXT", ""); // No direct mapping, applicable
        keywordMap.put("MINEXTENTS", ""); // No direct mapping, applicable
        keywordMap.put("MAXEXTENTS", ""); // No direct mapping, applicable
        keywordMap.put("PCTINCREASE", ""); // No direct mapping, applicable
        keywordMap.put("FREELISTS", ""); // No direct mapping, applicable
        keywordMap.put("FREELIST GROUPS", ""); // No direct mapping, applicable
        keywordMap.put("BUFFER_POOL", ""); // No direct mapping, buffer pool similar in name only, functionality
                                           // different
        keywordMap.put("FLASH_CACHE", ""); // No direct mapping, applicable
        keywordMap.put("CELL_FLASH_CACHE", ""); // No direct mapping, applicable
        keywordMap.put("STORAGE IN ROW", ""); // No direct mapping
        keywordMap.put("CHUNK", ""); // No direct mapping
        keywordMap.put("NVL", "ISNULL"); // ISNULL function in SQL Server is used to replace NULLs with a specified
                                         // value
        keywordMap.put("FROM DUAL", "EMPTY"); // Removing as SQL Server does not require DUAL table for tests on the return value of an
                                        // expression.
        keywordMap.put("SQL%ROWCOUNT", "@@ROWCOUNT"); // @@ROWCOUNT in SQL Server returns the number of rows affected by the last statement.
        keywordMap.put("SYS_REFCURSOR", ""); // Untransformed
        keywordMap.put("CREATE OR REPLACE", ""); // Untransformed
        keywordMap.put("EXECUTE IMMEDIATE", ""); // Untransformed
        keywordMap.put("CREATE PUBLIC SYNONYM", "CREATE SYNONYM"); // Do not change the syntax on everything, public keyword is fine
        keywordMap.put("RAISE_APPLICATION_ERROR", "");
        keywordMap.put("DBMS_OUTPUT", ""); // Untransformed
        // "DBMS_OUTPUT" above is a prefix of this key but maps to "" instead of "PRINT".
        keywordMap.put("DBMS_OUTPUT.PUT_LINE", "PRINT");
        keywordMap.put("SQLCODE", "ERROR_NUMBER()");
        keywordMap.put("SQLERRM", "ERROR_MESSAGE()");
        keywordMap.put("PROMPT", ""); // No associated mapping available in SQL Server
        keywordMap.put("SHOW ERRORS", "");
        // These three keys differ only in surrounding spaces: " := " contains ":= ", which
        // contains ":=". For example, "x := 1" contains all three keys.
        keywordMap.put(":=", "="); // Assignment operator in Oracle is :=, while in SQL Server it is =
        keywordMap.put(":= ", "= ");
        keywordMap.put(" := ", " = ");
        keywordMap.put("INVISIBLE", "");
        keywordMap.put("NONEDITIONABLE", "EMPTY");
    }
}
