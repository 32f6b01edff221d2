/*
 * Builds a fixed lookup table from Sybase data type and built-in function names to their SQL
 * Server counterparts. A static initializer fills it once, when the class is first initialized,
 * and other code reads it through the public static field. Keys are upper-case and matched
 * exactly, and several keys map to an empty string instead of a name.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

public class SybaseToMSSQLServerKeywordMap extends KeywordMap
{
  /**
   * Shared, public and mutable, so any caller can add or change entries. As a HashMap it keeps no
   * insertion order, so iterating it does not visit entries in the order they are put below.
   */
  public static Map<String, String> keywordMap = new HashMap<>();

  static
  {
    keywordMap.put("BIGDATETIME", "DATETIME2(6)");
    keywordMap.put("BIGTIME", "TIME(6)");
    keywordMap.put("DATETIME", "DATETIME2(6)");
    keywordMap.put("DOUBLE PRECISION", "FLOAT");
    keywordMap.put("IMAGE", "VARBINARY(max)");
    keywordMap.put("TEXT", "VARCHAR(max)");
    keywordMap.put("UNICHAR", "NCHAR");
    keywordMap.put("UNITEXT", "NVARCHAR(max)");
    keywordMap.put("UNIVARCHAR", "NVARCHAR");
    // Each digit count fits the largest unsigned value of that width: 18446744073709551615 has 20
    // digits, 4294967295 has 10 and 65535 has 5.
    keywordMap.put("UNSIGNED BIGINT", "NUMERIC(20)");
    keywordMap.put("UNSIGNED INT", "NUMERIC(10)");
    keywordMap.put("UNSIGNED SMALLINT", "NUMERIC(5)");
    keywordMap.put("ASEHOSTNAME", "HOST_NAME");
    keywordMap.put("BIGINTTOHEX", "CONVERT");
    keywordMap.put("BINTOSTR", "");
    keywordMap.put("CHAR_LENGTH", "LEN");
    keywordMap.put("COMPARE", "");
    // Some keys include the trailing parentheses, so only text written with them matches these
    // entries.
    keywordMap.put("CURRENT_BIGDATETIME()", "GETDATE()");
    keywordMap.put("CURRENT_BIGTIME()", "GETDATE()");
    keywordMap.put("CURRENT_DATE()", "");
    keywordMap.put("CURRENT_TIME()", "GETDATE()");
    keywordMap.put("DB_INSTANCEID()", "@@SERVICENAME");
    keywordMap.put("HEXTOBIGINT", "CONVERT");
    keywordMap.put("HEXTOINT", "CONVERT");
    keywordMap.put("INDEX_COLORDER", "");
    keywordMap.put("INDEX_NAME", "");
    keywordMap.put("INSTANCE_ID()", "@@SERVICENAME");
    keywordMap.put("INSTANCE_NAME()", "@@SERVICENAME");
    keywordMap.put("INTTOHEX", "");
    keywordMap.put("IS_SINGLEUSERMODE()", "");
    keywordMap.put("NEXT_IDENTITY", "");
    keywordMap.put("OBJECT_OWNER_ID", "");
    keywordMap.put("PARTITION_ID", "");
    keywordMap.put("PARTITION_NAME", "");
    keywordMap.put("PARTITION_OBJECT_ID", "");
    keywordMap.put("PASSWORD_RANDOM", "");
    keywordMap.put("RAND2()", "");
    keywordMap.put("RESERVE_IDENTITY", "");
    keywordMap.put("SPID_INSTANCE_ID", "");
    keywordMap.put("STR_REPLACE", "REPLACE");
    keywordMap.put("STRTOBIN", "");
    keywordMap.put("TO_UNICHAR", "");
    keywordMap.put("TSEQUAL", "");
    keywordMap.put("UHIGHSURR", "");
    keywordMap.put("ULOWSURR", "");
    keywordMap.put("USCALAR", "UNICODE");
    keywordMap.put("USER", "SYSTEM_USER");
    keywordMap.put("XMLEXTRACT", "");
    keywordMap.put("XMLPARSE", "");
    keywordMap.put("XMLREPRESENTATION", "");
    keywordMap.put("XMLVALIDATE", "");
    // An identical key and value still put the name in the table, even though its text is
    // unchanged.
    keywordMap.put("ACOS", "ACOS");
    keywordMap.put("ARGN", "CHOOSE");
    keywordMap.put("ASIN", "ASIN");
    keywordMap.put("ATAN", "ATAN");
    keywordMap.put("ATAN2", "ATN2");
  }  

}
