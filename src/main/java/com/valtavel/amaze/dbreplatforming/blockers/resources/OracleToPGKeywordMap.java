/*
 * Holds a fixed table from Oracle SQL text fragments to PostgreSQL text. The table is built once
 * in a static initializer when the class is first initialized, and is read afterwards through the
 * public static keywordMap field. Each value is replacement text, an empty string or the literal
 * word "EMPTY", and a lookup keeps these three apart. Keys match by exact, case-sensitive String
 * equality, so spelling, case and trailing spaces all count.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

public class OracleToPGKeywordMap  extends KeywordMap{
	/**
	 * Public, static and non-final, so any code can replace or change it. HashMap is
	 * unsynchronized and iterates in hash order, not in the order of the put calls below.
	 */
	public static Map<String, String> keywordMap = new HashMap<String, String>();
	static {
		keywordMap.put("BFILE","VARCHAR (255)");
		keywordMap.put("BINARY_FLOAT","REAL");
		keywordMap.put("BINARY_DOUBLE","DOUBLE PRECISION");
		keywordMap.put("BLOB","BYTEA");
		keywordMap.put("NCLOB","TEXT");
		keywordMap.put("CLOB","TEXT");
		keywordMap.put("LONG RAW","BYTEA");
		keywordMap.put("RAW","BYTEA");
		// LONG and LONG RAW are separate keys: get("LONG RAW") returns "BYTEA", not the "TEXT"
		// stored for LONG.
		keywordMap.put("LONG","TEXT");
		keywordMap.put("NCHAR","CHAR");
		keywordMap.put("NCHAR VARYING","VARCHAR");
		keywordMap.put("NVARCHAR2","VARCHAR");
		keywordMap.put("VARCHAR2","VARCHAR");
		keywordMap.put("BYTE","");
		keywordMap.put("CHAR","");
		keywordMap.put("FLOAT","DOUBLE PRECISION");
		keywordMap.put("REAL","DOUBLE PRECISION");
		keywordMap.put("INT","DECIMAL (38)");
		keywordMap.put("NUMBER","NUMERIC");
		// The "(p)" and "(s)" are literal characters of the key, so a get matches only text
		// spelled with them exactly.
		keywordMap.put("INTERVAL YEAR(p) TO MONTH","INTERVAL YEAR TO MONTH");
		keywordMap.put("INTERVAL DAY(p) TO SECOND(s)","INTERVAL DAY TO SECOND(s)");
		keywordMap.put("TIMESTAMP with time zone","TIMESTAMPTZ");
		keywordMap.put("DATE","TIMESTAMP (0)");
		keywordMap.put("SYSDATE","NOW()");
		keywordMap.put("SYSTIMESTAMP","NOW()");
		keywordMap.put("UROWID","VARCHAR");
		keywordMap.put("ROWID","CHAR (10)");
		keywordMap.put("CREATE FUNCTION","CREATE OR REPLACE FUNCTION");
		keywordMap.put("XMLTYPE","XML");
		keywordMap.put("TAN","TAN(1)");
		keywordMap.put("FORCE NONEDITIONABLE","");
		keywordMap.put("WITH READ ONLY","");
		keywordMap.put("NONEDITIONABLE","");
		keywordMap.put("NOCACHE","CACHE 1");
		keywordMap.put("FORCE","");
		keywordMap.put("EDITIONABLE","");
		keywordMap.put("AUTO INCREMENT","");
		keywordMap.put("NVL","");
		keywordMap.put("START WITH","");
		keywordMap.put("CONNECT BY","");
		keywordMap.put("WITH RECURSIVE","");
		keywordMap.put("ROWCOUNT","");
		keywordMap.put("RAISE_APPLICATION_ERROR","");
		keywordMap.put("TRUNC","");
		keywordMap.put("PCTFREE","");
		keywordMap.put("INITRANS","");
		keywordMap.put("MAXTRANS","");
		keywordMap.put("COMPUTE","");
		keywordMap.put("STORAGE","");
		keywordMap.put("INITIAL","");
		keywordMap.put("NEXT","");
		keywordMap.put("MINEXTENTS","");
		keywordMap.put("MAXEXTENTS","");
		keywordMap.put("PCTINCREASE","");
		keywordMap.put("FREELISTS","");
		keywordMap.put("BUFFER_POOL","");
		keywordMap.put("FLASH_CACHE","");
		keywordMap.put("CELL_FLASH_CACHE","");
		keywordMap.put("PREBUILT","");
		keywordMap.put("DBMS_OUTPUT.PUT_LINE","");
		// Because keys are case-sensitive, both spellings need their own entry, and
		// get("Dbms_Output.Put_Line") would still return null.
		keywordMap.put("dbms_output.put_line","");
		keywordMap.put("dbms_output.enable","");
		keywordMap.put("DBMS_OUTPUT.ENABLE","");
		keywordMap.put("BUILD IMMEDIATE","");		
		keywordMap.put("execute immediate","");
		keywordMap.put("raise_application_error","");
		keywordMap.put("BUILD DEFERRED","");
		keywordMap.put("REFRESH FAST","");
		keywordMap.put("REFRESH COMPLETE","");
		keywordMap.put("REFRESH FORCE","");
		keywordMap.put("ON COMMIT","");
		keywordMap.put("ON DEMAND","");
		keywordMap.put("ENABLE QUERY REWRITE","");
		keywordMap.put("DISABLE QUERY REWRITE","");
		keywordMap.put("TO_NUMBER","");
		keywordMap.put("TO_DATE","");
		keywordMap.put("loop","");
		// The trailing space makes "TRUNC " a separate key from "TRUNC" above. That key maps to an
		// empty string, while this one maps to "DATE_TRUNC ", which also ends in a space.
		keywordMap.put("TRUNC ","DATE_TRUNC ");
		keywordMap.put("FROM DUAL","EMPTY");
		keywordMap.put("SUBSTR ","");
		keywordMap.put("INSTR ","");
		keywordMap.put("SQL%ROWCOUNT","");
		keywordMap.put("REFERENCING","");
		keywordMap.put("SQLSTATE","");
		keywordMap.put("AUTO_INCREMENT","");
		keywordMap.put("SQL_MODE","");
		keywordMap.put("CAST","");
		keywordMap.put("NOSCALE","EMPTY");
		keywordMap.put("NOKEEP","EMPTY");
		keywordMap.put("NOORDER","EMPTY");
		keywordMap.put("NOCYCLE","NO CYCLE");
		keywordMap.put("GLOBAL","EMPTY");
		keywordMap.put("LOGGING","");
		keywordMap.put("NOLOGGING","");
		keywordMap.put("PACKAGE BODY","");
		keywordMap.put("PACKAGE","");
		// Only the exact spelling "Trigger" matches, so get("TRIGGER") or get("trigger") returns
		// null.
		keywordMap.put("Trigger","");
		keywordMap.put("utl_smtp","");
		keywordMap.put("dbms_xslprocessor","");
		keywordMap.put("UTL_SMTP","");
		keywordMap.put("DBMS_XSLPROCESSOR","");
		
	}

}
