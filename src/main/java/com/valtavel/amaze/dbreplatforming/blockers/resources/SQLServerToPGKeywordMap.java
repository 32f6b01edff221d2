/*
 * Maps SQL Server text fragments, mostly data types and built-in functions, to PostgreSQL text in
 * a static HashMap that the static initializer fills once during class initialization. Callers
 * read it through the public static keywordMap field. A value is replacement text, an empty string
 * or the literal word "EMPTY", and a get keeps those apart. Keys compare by exact, case-sensitive
 * equality.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

public class SQLServerToPGKeywordMap extends KeywordMap{
	/**
	 * Mutable and unsynchronized. HashMap iteration order is unrelated to the order of the put
	 * calls, which matters for overlapping keys such as "VARBINARY" and "VARBINARY(MAX)" or
	 * "NVARCHAR" and "NVARCHAR(MAX)".
	 */
	public static Map<String, String> keywordMap = new HashMap<String, String>();
	static {
		keywordMap.put("BINARY","BYTEA");
		keywordMap.put("IMAGE","BYTEA");
		keywordMap.put("ROWVERSION","BYTEA");
		keywordMap.put("VARBINARY(MAX)","BYTEA");
		keywordMap.put("VARBINARY","BYTEA");
		keywordMap.put("DATETIME","TIMESTAMP(3)");
		// DATETIME and DATETIME2 are separate keys: get("DATETIME2") returns "TIMESTAMP", while
		// get("DATETIME") returns "TIMESTAMP(3)".
		keywordMap.put("DATETIME2","TIMESTAMP");
		keywordMap.put("DATETIMEOFFSET","TIMESTAMPTZ");
		keywordMap.put("SMALLDATETIME","TIMESTAMP(0)");
		keywordMap.put("CURRENT_DATE()","CURRENT_DATE");
		keywordMap.put("GETDATE","NOW");
		keywordMap.put("FLOAT","DOUBLE PRECISION");
		keywordMap.put("BIT","BOOLEAN");
		keywordMap.put("TINYINT","SMALLINT");
		keywordMap.put("SMALLMONEY","MONEY");
		keywordMap.put("NCHAR","CHAR");
		keywordMap.put("NTEXT","TEXT");
		keywordMap.put("NVARCHAR(MAX)","TEXT");
		keywordMap.put("NVARCHAR","VARCHAR");
		// Lower-case "max" here but upper-case "MAX" in the NVARCHAR(MAX) and VARBINARY(MAX) keys,
		// so get("VARCHAR(MAX)") returns null.
		keywordMap.put("VARCHAR(max)","TEXT");
		keywordMap.put("UNIQUEIDENTIFIER","UUID");
		keywordMap.put("TOP","");
		keywordMap.put("CHARINDEX","");
		keywordMap.put("LEN","LENGTH");
		keywordMap.put("IIF","");
		keywordMap.put("CEILING","CEIL");
		// Key and value are the same string, so a get returns the key text unchanged.
		keywordMap.put("POWER","POWER");
		keywordMap.put("RAND","RANDOM");
		keywordMap.put("ISDATE","Isfinite");
		keywordMap.put("AUTO_INCREMENT","");
		keywordMap.put("ISNULL","COALESCE");
		keywordMap.put("ENUM","");
		// LOG10 maps to "LOG", while the separate "LOG" key below maps to an empty string.
		keywordMap.put("LOG10","LOG");
		keywordMap.put("CONVERT",""); //TODO Conversions from datetime to string – use TO_CHAR?
		keywordMap.put("DATEADD","");
		keywordMap.put("DATEDIFF","");
		keywordMap.put("DATEPART","");
		keywordMap.put("SQLCA","");
		keywordMap.put("ASCII","");
		keywordMap.put("CONCAT","");
		keywordMap.put("DIFFERENCE","");
		keywordMap.put("LCASE","");
		keywordMap.put("LOCATE","");
		keywordMap.put("LTRIM","");
		keywordMap.put("REPEAT","");
		keywordMap.put("RTRIM","");
		keywordMap.put("SOUNDEX","");
		keywordMap.put("UCASE","");
		keywordMap.put("ACOS","");
		keywordMap.put("ASIN","");
		keywordMap.put("ATAN","");
		keywordMap.put("ATAN2","");
		keywordMap.put("COS","");
		keywordMap.put("COT","");
		keywordMap.put("DEGREES","");
		keywordMap.put("LOG","");
		keywordMap.put("MERGE","");
		keywordMap.put("PI()","");
		keywordMap.put("RADIANS","");
		keywordMap.put("ROUND","");
		keywordMap.put("SIGN","");
		keywordMap.put("SIN","");
		keywordMap.put("TAN","");
		// The parentheses belong to the key, so only "(NOLOCK)" written with them matches. Its
		// value is the word "EMPTY", not an empty string.
		keywordMap.put("(NOLOCK)","EMPTY");
		keywordMap.put("CURRENT_USER()","CURRENT_USER");
		keywordMap.put("NONCLUSTERED","EMPTY");
		keywordMap.put("CLUSTERED","EMPTY");
		keywordMap.put("WITH NOCHECK","EMPTY");
		keywordMap.put("WITH CHECK","EMPTY");
		keywordMap.put("INCLUDE","");
		keywordMap.put("PERCENT","");
		keywordMap.put("DEFAULT","");
		keywordMap.put("PRINT","RAISE NOTICE");
		keywordMap.put("OBJECT_ID","");
		keywordMap.put("OBJECT_NAME","");
		keywordMap.put("TYPE_NAME","");
		keywordMap.put("CURDATE","");
		keywordMap.put("CURTIME","");
		keywordMap.put("DAYNAME","");
		keywordMap.put("DAYOFMONTH","");
		keywordMap.put("DAYOFWEEK","");
		keywordMap.put("DAYOFYEAR","");
		keywordMap.put("MONTHNAME","");
		keywordMap.put("QUARTER","");
		keywordMap.put("TIMESTAMPADD","");
		keywordMap.put("TIMESTAMPDIFF","");
		keywordMap.put("WEEK","");
		keywordMap.put("WITH SCHEMABINDING","");
		keywordMap.put("SQLGetInfo","");
		keywordMap.put("trigger_nestlevel","");
		// The "@@" is part of the key, so plain "ROWCOUNT" gets null from this map.
		keywordMap.put("@@ROWCOUNT","");
		keywordMap.put("EXEC","");
		// Only "BEGIN CATCH" and "BEGIN TRANSACTION" carry replacement text here. "END TRY" maps
		// to an empty string, and neither "BEGIN TRY" nor "END CATCH" is a key.
		keywordMap.put("BEGIN CATCH","EXCEPTION");
		keywordMap.put("BEGIN TRANSACTION","BEGIN");
		keywordMap.put("END TRY","");
		// Each SQL_ prefixed name from here to the end of the initializer maps to an empty string.
		keywordMap.put("SQL_BIGINT","");
		keywordMap.put("SQL_BINARY","");
		keywordMap.put("SQL_BIT","");
		keywordMap.put("SQL_CHAR","");
		keywordMap.put("SQL_DATE","");
		keywordMap.put("SQL_DECIMAL","");
		keywordMap.put("SQL_DOUBLE","");
		keywordMap.put("SQL_FLOAT","");
		keywordMap.put("SQL_GUID","");
		keywordMap.put("SQL_INTEGER","");
		keywordMap.put("SQL_INTERVAL_DAY","");
		keywordMap.put("SQL_INTERVAL_DAY_TO_HOUR","");
		keywordMap.put("SQL_INTERVAL_DAY_TO_MINUTE","");
		keywordMap.put("SQL_INTERVAL_DAY_TO_SECOND","");
		keywordMap.put("SQL_INTERVAL_HOUR","");
		keywordMap.put("SQL_INTERVAL_HOUR_TO_MINUTE","");
		keywordMap.put("SQL_INTERVAL_HOUR_TO_SECOND","");
		keywordMap.put("SQL_INTERVAL_MINUTE","");
		keywordMap.put("SQL_INTERVAL_MINUTE_TO_SECOND","");
		keywordMap.put("SQL_INTERVAL_MONTH","");
		keywordMap.put("SQL_INTERVAL_SECOND","");
		keywordMap.put("SQL_INTERVAL_YEAR","");
		keywordMap.put("SQL_INTERVAL_YEAR_TO_MONTH","");
		keywordMap.put("SQL_LONGVARBINARY","");
		keywordMap.put("SQL_LONGVARCHAR","");
		keywordMap.put("SQL_NUMERIC","");
		keywordMap.put("SQL_REAL","");
		keywordMap.put("SQL_SMALLINT","");
		keywordMap.put("SQL_TIME","");
		keywordMap.put("SQL_TIMESTAMP","");
		keywordMap.put("SQL_TINYINT","");
		keywordMap.put("SQL_VARBINARY","");
		keywordMap.put("SQL_VARCHAR","");
		keywordMap.put("SQL_WCHAR","");
		keywordMap.put("SQL_WLONGVARCHAR","");
		keywordMap.put("SQL_WVARCHAR","");
	}
}
