/*
 * Maps Sybase text fragments, such as data types and built-in functions, to Azure SQL text in a
 * static HashMap that the static initializer fills once during class initialization. Callers read
 * it through the public static keywordMap field. Each value is replacement text or an empty
 * string, and keys match by exact, case-sensitive equality.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

public class SybaseToAzureSQLServerKeywordMap extends KeywordMap {
	public static Map<String, String> keywordMap = new HashMap<String, String>();
	static {
		keywordMap.put("BIGDATETIME","DATETIME2(6)");
		keywordMap.put("BIGTIME","TIME(6)");
		// Maps to the same "DATETIME2(6)" as BIGDATETIME, so these two keys share one value.
		keywordMap.put("DATETIME","DATETIME2(6)");
		keywordMap.put("DOUBLE PRECISION","FLOAT");
		keywordMap.put("IMAGE","VARBINARY(max)");
		keywordMap.put("TEXT","VARCHAR(max)");
		keywordMap.put("UNICHAR","NCHAR");
		keywordMap.put("UNITEXT","NVARCHAR(max)");
		keywordMap.put("UNIVARCHAR","NVARCHAR");
		// The unsigned types widen to NUMERIC with enough digits for each type's maximum. An
		// unsigned 64-bit value reaches 18446744073709551615, which has twenty digits, hence
		// NUMERIC(20); likewise 4294967295 gives NUMERIC(10) and 65535 gives NUMERIC(5).
		keywordMap.put("UNSIGNED BIGINT","NUMERIC(20)");
		keywordMap.put("UNSIGNED INT","NUMERIC(10)");
		keywordMap.put("UNSIGNED SMALLINT","NUMERIC(5)");
		keywordMap.put("ASEHOSTNAME","HOST_NAME");
		keywordMap.put("BIGINTTOHEX","CONVERT");
		keywordMap.put("BINTOSTR","");
		keywordMap.put("CHAR_LENGTH","LEN");
		keywordMap.put("COMPARE","");
		// Keys ending in "()" match only when written with the empty parentheses, so
		// get("CURRENT_BIGDATETIME") returns null.
		keywordMap.put("CURRENT_BIGDATETIME()","GETDATE()");
		keywordMap.put("CURRENT_BIGTIME()","GETDATE()");
		keywordMap.put("CURRENT_DATE()","");//TODO CURRENT DATE
		keywordMap.put("CURRENT_TIME()","GETDATE()");
		keywordMap.put("DB_INSTANCEID()","@@SERVICENAME");
		keywordMap.put("HEXTOBIGINT","CONVERT");
		keywordMap.put("HEXTOINT","CONVERT");
		keywordMap.put("INDEX_COLORDER","");
		keywordMap.put("INDEX_NAME","");
		keywordMap.put("INSTANCE_ID()","@@SERVICENAME");		
		keywordMap.put("INSTANCE_NAME()","@@SERVICENAME");
		keywordMap.put("INTTOHEX","");
		keywordMap.put("IS_SINGLEUSERMODE()","");
		keywordMap.put("NEXT_IDENTITY","");
		keywordMap.put("OBJECT_OWNER_ID","");//TODO Getting schema name
		keywordMap.put("PARTITION_ID","");
		keywordMap.put("PARTITION_NAME","");
		keywordMap.put("PARTITION_OBJECT_ID","");
		keywordMap.put("PASSWORD_RANDOM","");
		keywordMap.put("RAND2()","");
		keywordMap.put("RESERVE_IDENTITY","");
		keywordMap.put("SPID_INSTANCE_ID","");
		keywordMap.put("STR_REPLACE","REPLACE");
		keywordMap.put("STRTOBIN","");
		keywordMap.put("TO_UNICHAR","");
		keywordMap.put("TSEQUAL","");
		keywordMap.put("UHIGHSURR","");
		keywordMap.put("ULOWSURR","");
		keywordMap.put("USCALAR","UNICODE");
		keywordMap.put("USER","SYSTEM_USER");
		keywordMap.put("XMLEXTRACT","");
		keywordMap.put("XMLPARSE","");
		keywordMap.put("XMLREPRESENTATION","");
		keywordMap.put("XMLVALIDATE","");//TODO :XMLVALIDATE function evaluates arguments and returns an XML value that has been validated by an XML schema
	}
}
