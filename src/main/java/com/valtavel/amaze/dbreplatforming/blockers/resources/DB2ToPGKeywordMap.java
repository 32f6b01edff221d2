/*
 * Holds a fixed table of DB2 SQL text fragments and the PostgreSQL text to put in their place,
 * filled once by a static initializer when the class is first initialized. Each value is a
 * replacement fragment, the empty string, or the literal word "EMPTY". The class has no methods,
 * so all lookup and replacement happens in code that reads the public static field.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

public class DB2ToPGKeywordMap extends KeywordMap {
	/**
	 * Public, static and not final, so any class can add, remove or replace entries after
	 * initialization. HashMap keeps no insertion order, so overlapping keys such as "AUDIT NONE"
	 * and "AUDIT" come back from iteration in no fixed order.
	 */
	public static Map<String, String> keywordMap = new HashMap<String, String>();

	// Replacement of DB2 keywords
	static {
		// DATA TYPES
		keywordMap.put("DECFLOAT ", "FLOAT");
		keywordMap.put("FLOAT", "DOUBLE PRECISION");
		keywordMap.put("DOUBLE", "DOUBLE PRECISION");
		keywordMap.put(" NUM ", " NUMERIC ");
		keywordMap.put("BLOB", "BYTEA");
		keywordMap.put("CLOB", "TEXT");
		keywordMap.put("DBCLOB", "TEXT");
		keywordMap.put("NCLOB", "TEXT");
		keywordMap.put("GRAPHIC", "CHAR");
		keywordMap.put("NCHAR", "CHAR");
		keywordMap.put("CHARACTER VARYING", "VARCHAR");
		keywordMap.put("NCHAR VARYING", "VARCHAR");
		keywordMap.put("NVARCHAR", "VARCHAR");
		keywordMap.put("VARGRAPHIC", "VARCHAR");

		// DATE / TIME / TIMESTAMP DATA TYPES

		keywordMap.put("OCTETS", "EMPTY");
		keywordMap.put(" TIME ", " TIME(0) ");

		// DATE / TIME / TIMESTAMP BUILT-IN SCALAR FUNCTIONS
		keywordMap.put("DAYOFMONTH", "EXTRACT");
		keywordMap.put("DAYOFYEAR", "EXTRACT");
		keywordMap.put("MINUTE", "EXTRACT");
		keywordMap.put("MONTH", "DATE_PART");
		keywordMap.put("MONTHS_BETWEEN", "DATEDIFF");
		keywordMap.put("CURRENT TIMESTAMP", "NOW()"); // Reconsider
		keywordMap.put("CURRENT DATE", "CURRENT_DATE");

		// Repeats three earlier puts with identical values; put replaces the value for an existing
		// key, so the map still holds one entry for each and its content is unchanged.
		keywordMap.put("MINUTE", "EXTRACT");
		keywordMap.put("MONTH", "DATE_PART");
		keywordMap.put("MONTHS_BETWEEN", "DATEDIFF");
		keywordMap.put("TIMESTAMPDIFF", "EXTRACT");
		keywordMap.put("ADD_MONTHS", "NA");

		// OTHER BUILT-IN SCALAR FUNCTIONS

		keywordMap.put("ABSVAL", "ABS");
		keywordMap.put("ARRAY_DELETE", "ARRAY_REMOVE");
		// An empty-string value still counts as a present entry: get returns "" rather than null,
		// and containsKey is true.
		keywordMap.put("ASCII_CHR", "");
		keywordMap.put("ASCII_STR", "");
		keywordMap.put("ASCIISTR", "");
		keywordMap.put("ATANH", "");
		keywordMap.put("ATAN2", "");
		keywordMap.put("CEILING", "CEIL");
		keywordMap.put("CHARACTER_LENGTH", "CHAR_LENGTH");
		keywordMap.put("COMPARE_DECFLOAT", "");
		keywordMap.put("CONTAINS", "");
		keywordMap.put("COVARIANCE", "COVAR_POP");
		keywordMap.put("COVAR", "COVAR_POP");
		keywordMap.put("COVARIANCE_SAMP", "COVAR_SAMP");
		keywordMap.put("LOG10", "LOG");
		keywordMap.put("NVL", "COALESCE");
		keywordMap.put("RAND", "RANDOM");
		keywordMap.put("TRUNCATE", "TRUNC");
		keywordMap.put("UCASE", "UPPER");
		keywordMap.put("LCASE", "LOWER");
		keywordMap.put("LOCATE", ""); // POSSIBLE EQUIVALENT FUNCTION STRPOS(STRING, SUBSTRING)
		keywordMap.put("LEAVE", "EXIT"); // POSSIBLE EQUIVALENT LOOP EXIT WHEN

		// Non-trivial objects that needs to be documented

		keywordMap.put("MINUS", "EXCEPT");

		// Longer phrases sit beside their bare head word, as "AUDIT ALL" and "AUDIT" do; the map
		// itself gives neither one precedence.
		keywordMap.put("AUDIT NONE", "");
		keywordMap.put("AUDIT CHANGES", "");
		keywordMap.put("AUDIT ALL", "");
		keywordMap.put("AUDIT", "");

		keywordMap.put("BEGIN ATOMIC", "BEGIN");
		keywordMap.put("ATOMIC", "EMPTY");
		keywordMap.put("COLLATION_KEY", "");
		keywordMap.put("LANGUAGE SQL", "LANGUAGE 'plpgsql'");
		keywordMap.put("CONTAINS SQL", "LANGUAGE 'plpgsql'");
		keywordMap.put("READS SQL DATA", "EMPTY");
		keywordMap.put("MODIFIES SQL DATA", "EMPTY");

		keywordMap.put("NO EXTERNAL ACTION", "EMPTY");
		keywordMap.put("EXTERNAL ACTION", "EMPTY");
		keywordMap.put("NOT DETERMINISTIC", "EMPTY");
		keywordMap.put("DETERMINISTIC", "EMPTY");
		keywordMap.put("OLD TABLE", "");
		keywordMap.put("FOR SBCS DATA", "EMPTY");
		keywordMap.put("FOR MIXED DATA", "EMPTY");
		keywordMap.put("FOR BIT DATA", "EMPTY");
		keywordMap.put("FOR COLUMN", "");
		keywordMap.put("DATA CAPTURE NONE", "");
		keywordMap.put("DATA CAPTURE CHANGES", "");
		keywordMap.put("DATA CAPTURE", "");
		keywordMap.put("CCSID UNICODE", "EMPTY");
		keywordMap.put("CCSID EBCDIC", "EMPTY");
		keywordMap.put("CCSID ASCII", "EMPTY");
		keywordMap.put("CCSID", "");
		keywordMap.put("NOT VOLATILE", "");
		keywordMap.put("VOLATILE", "");
		keywordMap.put("APPEND NO", "");
		keywordMap.put("APPEND YES", "");
		keywordMap.put("APPEND", "");
		keywordMap.put("WITH DEFAULT", "");
		keywordMap.put("USING ", "");
		keywordMap.put("PRIQTY", "");
		keywordMap.put("SECQTY", "");
		keywordMap.put("ERASE YES", "");
		keywordMap.put("ERASE NO", "");
		keywordMap.put("ERASE", "");
		keywordMap.put("FREEPAGE", "");
		keywordMap.put("GBPCACHE NONE", "");
		keywordMap.put("GBPCACHE SYSTEM", "");
		keywordMap.put("GBPCACHE ALL", "");
		keywordMap.put("GBPCACHE CHANGED", "");
		keywordMap.put("GBPCACHE", "");
		keywordMap.put("CLUSTER", "");
		keywordMap.put("COMPRESS", "");
		keywordMap.put("INCLUDE", "");
		keywordMap.put("BUFFERPOOL", "");
		keywordMap.put("CLOSE NO", "");
		keywordMap.put("CLOSE YES", "");
		keywordMap.put("CLOSE", "");

		keywordMap.put("COPY NO", "");
		keywordMap.put("COPY YES", "");
		keywordMap.put("COPY", "");
		keywordMap.put("TRACKMOD NO", "");
		keywordMap.put("TRACKMOD YES", "");
		keywordMap.put("TRACKMOD", "");
		keywordMap.put("DEFER", "");
		keywordMap.put("DEFINE", "");
		keywordMap.put("PIECESIZE", "");
		keywordMap.put("PCTFREE", "");

		keywordMap.put("LOCKSIZE ANY", ""); // NOT NEEDED
		keywordMap.put("LOCKSIZE TABLESPACE", ""); // NOT NEEDED
		keywordMap.put("LOCKSIZE TABLE", ""); // NOT NEEDED
		keywordMap.put("LOCKSIZE PAGE", ""); // NOT NEEDED
		keywordMap.put("LOCKSIZE ROW", ""); // NOT NEEDED
		keywordMap.put("LOCKSIZE", ""); // NOT NEEDED
		keywordMap.put("LOCKMAX SYSTEM", ""); // NOT NEEDED
		keywordMap.put("LOCKMAX", ""); // NOT NEEDED
		keywordMap.put("NOT COMPACT", "EMPTY");
		keywordMap.put("NOT LOGGED", "EMPTY");
		keywordMap.put("ORGANIZE BY ROW", "EMPTY"); // NOT SUPPORTED
		keywordMap.put("NO CASCADE", ""); // NOT REQUIRED
		keywordMap.put("CASCADE", ""); // NOT REQUIRED

		keywordMap.put("REFERENCING", "");
		// Unlike the removal entries around it, this maps to a two-word replacement.
		keywordMap.put("SIGNAL", "RAISE NOTICE");
		keywordMap.put("WITH RETURN", "");
	}
}
