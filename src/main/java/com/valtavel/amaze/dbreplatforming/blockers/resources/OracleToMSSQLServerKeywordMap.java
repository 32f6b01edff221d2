package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the same keys and values as OracleToAzureSQLServerKeywordMap. It is a separate map, so a
 * change to one is never seen in the other.
 */
public class OracleToMSSQLServerKeywordMap extends KeywordMap {
    /**
     * This map is public, static and not final. HashMap gives no fixed iteration order, so
     * overlapping keys such as "COMPRESS" and "NOCOMPRESS" are not visited in any set sequence.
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
        keywordMap.put("BFILE", "VARCHAR(255)");
        // The value "REAL" is also a key, mapped to "FLOAT" below.
        keywordMap.put("BINARY_FLOAT", "REAL");
        keywordMap.put("BINARY_DOUBLE", "DOUBLE PRECISION");
        keywordMap.put("BLOB", "VARBINARY(max)");
        keywordMap.put("CLOB", "VARCHAR(max)");
        keywordMap.put("LONG RAW", "VARBINARY(max)");
        keywordMap.put("LONG", "VARCHAR(max)");
        keywordMap.put("SMALLINT", "DECIMAL(38)");
        keywordMap.put("REAL", "FLOAT");
        keywordMap.put("NCHAR VARYING", "NVARCHAR");
        keywordMap.put("NCLOB", "NVARCHAR(max)");
        keywordMap.put("NVARCHAR2", "NVARCHAR");
        keywordMap.put("RAW", "VARBINARY");
        keywordMap.put("UROWID", "VARCHAR");
        keywordMap.put("ROWID", "CHAR(18)");
        keywordMap.put("VARCHAR2", "VARCHAR");
        keywordMap.put("XMLTYPE", "XML");

        // UNSURE
        keywordMap.put("INSTR", ""); // HAS CHARINDEX FUNCTION
        keywordMap.put("TRIM", ""); // HAS TRIM FUNCTION
        keywordMap.put("DECODE", ""); // HAS CAN USE A CASE EXPRESSION
        keywordMap.put("EXTRACT", ""); // SIMILAR FUNCTION ATLEAST NAME MAY LOOK AT SUPPORTED FORMAT
        keywordMap.put("TRUNC", "");
        keywordMap.put("TO_CHAR", ""); // NO EQUIVALENT
        keywordMap.put("TO_DATE", ""); // SQL SERVER HAS SISMILAR MAY LOOK AT SUPPORTED FORMAT
        keywordMap.put("ADD_MONTHS", ""); // SQL SERVER HAS DATEADD()
        keywordMap.put("MONTHS_BETWEEN", ""); // SQL SERVER HAS DATEDIFF()

        // MODIFIED
        keywordMap.put("LENGTH", "LEN"); // LENGTH IN ORACLE IS EQUIVALENT TO LEN IN SQL SERVER
        keywordMap.put("SUBSTR", "SUBSTRING"); // SQL SERVER HAS SUBSTRING INSTEAD OF SUBSTR

        // REMOVED
        keywordMap.put("ENABLE constraint attribute", ""); // NO MAPPING IS NEEDED
        keywordMap.put("PCTFREE", ""); // NO EQUIVALENT
        keywordMap.put("PCTUSED", ""); // NO EQUIVALENT
        keywordMap.put("INITRANS", ""); // NO EQUIVALENT
        keywordMap.put("MAXTRANS", ""); // NO EQUIVALENT
        keywordMap.put("COMPRESS", ""); // NO EQUIVALENT
        keywordMap.put("NOCOMPRESS", ""); // NO MAPPING IS NEEDED
        keywordMap.put("LOGGING", ""); // NO MAPPING IS NEEDED
        keywordMap.put("NOLOGGING", ""); // NO MAPPING IS NEEDED
        keywordMap.put("SEGMENT CREATION ", ""); // NO MAPPING IS NEEDED
        // Maps to the keyword "ON" instead of "", unlike the other storage clauses in this group.
        keywordMap.put("TABLESPACE", "ON");
        // The value "CURRENT_USER" contains the key "USER".
        keywordMap.put("USER", "CURRENT_USER");
        keywordMap.put("STORE AS BASIC FILE", "");
        keywordMap.put("PARALLEL", ""); // NO EXPLICIT EQUIVALENT
        keywordMap.put("NOPARALLEL", ""); // NO EXPLICIT EQUIVALENT
        keywordMap.put("NOCACHE", ""); // NO EXPLICIT EQUIVALENT
        keywordMap.put("NOORDER", ""); // NO EXPLICIT EQUIVALENT
        keywordMap.put("NOCYCLE", ""); // NO EXPLICIT EQUIVALENT
        keywordMap.put("NOKEEP", ""); // NOT SUPPORTED
        keywordMap.put("NOSCALE", ""); // NO EXPLICIT EQUIVALENT
        keywordMap.put("GLOBAL", ""); // NO SIMILAR
        keywordMap.put("NOMONITORING", ""); // NO EXPLICIT EQUIVALENT
        keywordMap.put("INITIAL", ""); // NOT APPLICABLE
        keywordMap.put("NEXT", ""); // NOT APPLICABLE
        keywordMap.put("MINEXTENTS", ""); // NOT APPLICABLE
        keywordMap.put("MAXEXTENTS", ""); // NOT APPLICABLE
        keywordMap.put("PCTINCREASE", ""); // NOT APPLICABLE
        keywordMap.put("FREELISTS", ""); // NOT APPLICABLE
        keywordMap.put("FREELIST GROUPS", ""); // NOT APPLICABLE
        keywordMap.put("BUFFER_POOL", ""); // SIMILAR NAME BUT HAS SEPARATE FUNCTIONALITY
        keywordMap.put("FLASH_CACHE", ""); // NOT APPLICABLE
        keywordMap.put("CELL_FLASH_CACHE", ""); // NOT APPLICABLE
        keywordMap.put("STORAGE IN ROW", ""); // NO SIMILAR
        keywordMap.put("CHUNK", ""); // NO SIMILAR
        keywordMap.put("NVL", "ISNULL");
        // "EMPTY" is a literal value, distinct from "".
        keywordMap.put("FROM DUAL", "EMPTY"); // NOT REQUIRED, MAY PREVENT ERROR @@var = (Select .. From Dual)
                                              // scenario
        keywordMap.put("SQL%ROWCOUNT", "@@ROWCOUNT");
        keywordMap.put("SYS_REFCURSOR", ""); // UNTRANSFORMED
        keywordMap.put("CREATE OR REPLACE", ""); // UNTRANSFORMED
        keywordMap.put("EXECUTE IMMEDIATE", ""); // UNTRANSFORMED
        keywordMap.put("CREATE PUBLIC SYNONYM", "CREATE SYNONYM"); // Do not change the syntax on everything, public
                                                                    // keyword is fine
        keywordMap.put("RAISE_APPLICATION_ERROR", ""); // UNTRANSFORMED
        keywordMap.put("DBMS_OUTPUT", ""); // UNTRANSFORMED
        // "DBMS_OUTPUT" above is a prefix of this key and maps to "".
        keywordMap.put("DBMS_OUTPUT.PUT_LINE", "PRINT");
        keywordMap.put("SQLCODE", "ERROR_NUMBER()");
        keywordMap.put("SQLERRM", "ERROR_MESSAGE()");
        keywordMap.put("PROMPT", ""); // NO SUCH
        keywordMap.put("SHOW ERRORS", "");
        // " := " contains ":= ", which contains ":=", so text like "x := 1" matches all three
        // keys.
        keywordMap.put(":=", "="); // In Oracle, the assignment operator is :=, while in SQL Server, it's =
        keywordMap.put(":= ", "= ");
        keywordMap.put(" := ", " = ");
        keywordMap.put("INVISIBLE", "");
        keywordMap.put("NONEDITIONABLE", "EMPTY");
    }
}
