package com.valtavel.amaze.engine.core.util.writer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds per-instance lists of row maps for database API and error details, plus fixed sets of
 * Oracle and SQL Server keyword strings shared by every instance.
 */
public class ReportWriter {

	private static final int MAX_CHARS = 300;	
	private static Logger logger = LogManager.getLogger(ReportWriter.class);
	/**
	 * Each instance starts with its own empty list, so details gathered by one writer never show
	 * up in another.
	 */
	private List<Map<String, Object>> dbApiDetailsList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> dbErrorDetailsList = new ArrayList<Map<String, Object>>();

	/**
	 * The four sets below are declared final, so the static block must assign each of them exactly
	 * once.
	 */
	private static final Set<String> oracleDateFunctionSet;
	private static final Set<String> oracleFunctionSet;
	private static final Set<String> sqlserverFunctionSet;
	private static final Set<String> sqlserverDateFunctionSet;

	/**
	 * This block runs once, when the class is first initialized and before any instance exists, so
	 * the sets are always fully filled before any instance code can read them.
	 */
	static
	{
		// A HashSet compares entries with String.equals, which is case-sensitive and exact. Adding
		// the same string twice leaves the set unchanged. Its iteration order is unspecified and
		// does not follow the order of the add calls.
		oracleDateFunctionSet = new HashSet<String>();

		// Entries in this set are mostly bare names without a trailing "(". Because matching is
		// exact, "TRUNC(" and "TRUNC" are different elements.
		oracleDateFunctionSet.add("SYSDATE");
		oracleDateFunctionSet.add("SYSDATE");
		oracleDateFunctionSet.add("CURRENT_DATE");
		oracleDateFunctionSet.add("SYSTIMESTAMP");
		oracleDateFunctionSet.add("CURRENT_TIMESTAMP");
		oracleDateFunctionSet.add("LOCALTIMESTAMP");
		oracleDateFunctionSet.add("ADD_MONTHS");
		oracleDateFunctionSet.add("LAST_DAY");
		oracleDateFunctionSet.add("NEXT_DAY");
		oracleDateFunctionSet.add("MONTHS_BETWEEN");
		oracleDateFunctionSet.add("ROUND");
		// This is the only entry in this set that ends in "(". It is the same string as one entry
		// in oracleFunctionSet, and each set keeps its own copy.
		oracleDateFunctionSet.add("TRUNC(");
		oracleDateFunctionSet.add("EXTRACT");
		oracleDateFunctionSet.add("TO_DATE");
		oracleDateFunctionSet.add("NEW_TIME");
		oracleDateFunctionSet.add("FROM_TZ");
		oracleDateFunctionSet.add("SYS_EXTRACT_UTC");
		oracleDateFunctionSet.add("SESSIONTIMEZONE");
		oracleDateFunctionSet.add("DBTIMEZONE");

		// Most entries here end with "(". A name listed here without the parenthesis, or with a
		// space before it, is a separate element.
		oracleFunctionSet = new HashSet<String>();
		oracleFunctionSet.add("ASCII(");
		oracleFunctionSet.add("ASCIISTR(");
		oracleFunctionSet.add("CHR(");
		oracleFunctionSet.add("COMPOSE(");
		oracleFunctionSet.add("CONCAT(");
		// Some entries are descriptive text with spaces, such as this one and "ROUND (numbers)".
		// They are stored exactly as written, next to their bare "NAME(" forms.
		oracleFunctionSet.add("Concat with ||");
		oracleFunctionSet.add("CONVERT(");
		oracleFunctionSet.add("DECOMPOSE(");
		oracleFunctionSet.add("DUMP(");
		oracleFunctionSet.add("INITCAP(");
		oracleFunctionSet.add("INSTR(");
		oracleFunctionSet.add("INSTR2(");
		oracleFunctionSet.add("INSTR4(");
		oracleFunctionSet.add("INSTRB(");
		oracleFunctionSet.add("INSTRC(");
		oracleFunctionSet.add("LENGTH(");
		oracleFunctionSet.add("LENGTH2(");
		oracleFunctionSet.add("LENGTH4(");
		oracleFunctionSet.add("LENGTHB(");
		oracleFunctionSet.add("LENGTHC(");
		oracleFunctionSet.add("LOWER(");
		oracleFunctionSet.add("LPAD(");
		oracleFunctionSet.add("LTRIM(");
		oracleFunctionSet.add("NCHR(");
		oracleFunctionSet.add("REGEXP_INSTR(");
		oracleFunctionSet.add("REGEXP_REPLACE(");
		oracleFunctionSet.add("REGEXP_SUBSTR(");
		oracleFunctionSet.add("REPLACE(");
		oracleFunctionSet.add("RPAD(");
		oracleFunctionSet.add("RTRIM(");
		oracleFunctionSet.add("SOUNDEX(");
		oracleFunctionSet.add("SUBSTR(");
		oracleFunctionSet.add("TRANSLATE(");
		oracleFunctionSet.add("TRIM(");
		oracleFunctionSet.add("UPPER(");
		oracleFunctionSet.add("VSIZE(");
		oracleFunctionSet.add("ABS(");
		oracleFunctionSet.add("ACOS(");
		oracleFunctionSet.add("ASIN(");
		oracleFunctionSet.add("ATAN(");
		oracleFunctionSet.add("ATAN2(");
		oracleFunctionSet.add("AVG(");
		oracleFunctionSet.add("BITAND(");
		oracleFunctionSet.add("CEIL(");
		oracleFunctionSet.add("COS(");
		oracleFunctionSet.add("COSH(");
		oracleFunctionSet.add("COUNT(");
		oracleFunctionSet.add("EXP(");
		oracleFunctionSet.add("FLOOR(");
		oracleFunctionSet.add("GREATEST(");
		oracleFunctionSet.add("LEAST(");
		oracleFunctionSet.add("LN(");
		oracleFunctionSet.add("LOG(");
		oracleFunctionSet.add("MAX(");
		oracleFunctionSet.add("MEDIAN(");
		oracleFunctionSet.add("MIN(");
		oracleFunctionSet.add("MOD(");
		oracleFunctionSet.add("POWER(");
		oracleFunctionSet.add("REGEXP_COUNT(");
		oracleFunctionSet.add("REMAINDER(");
		oracleFunctionSet.add("ROUND (numbers)");
		// Both "ROUND(" and "ROUND (numbers)" are kept. They differ by a space and a suffix, so
		// neither replaces the other.
		oracleFunctionSet.add("ROUND(");
		oracleFunctionSet.add("ROWNUM(");
		oracleFunctionSet.add("SIGN(");
		oracleFunctionSet.add("SIN(");
		oracleFunctionSet.add("SINH(");
		oracleFunctionSet.add("SQRT(");
		oracleFunctionSet.add("SUM(");
		oracleFunctionSet.add("TAN(");
		oracleFunctionSet.add("TANH(");
		oracleFunctionSet.add("TRUNC (numbers)");
		oracleFunctionSet.add("TRUNC(");
		oracleFunctionSet.add("BIN_TO_NUM(");
		oracleFunctionSet.add("CAST(");
		oracleFunctionSet.add("CHARTOROWID(");
		oracleFunctionSet.add("FROM_TZ(");
		oracleFunctionSet.add("HEXTORAW(");
		oracleFunctionSet.add("NUMTODSINTERVAL(");
		oracleFunctionSet.add("NUMTOYMINTERVAL(");
		oracleFunctionSet.add("RAWTOHEX(");
		oracleFunctionSet.add("TO_CHAR(");
		oracleFunctionSet.add("TO_CLOB(");
		oracleFunctionSet.add("TO_DATE(");
		oracleFunctionSet.add("TO_DSINTERVAL(");
		oracleFunctionSet.add("TO_LOB(");
		oracleFunctionSet.add("TO_MULTI_BYTE(");
		oracleFunctionSet.add("TO_NCLOB(");
		oracleFunctionSet.add("TO_NUMBER(");
		oracleFunctionSet.add("TO_SINGLE_BYTE(");
		oracleFunctionSet.add("TO_TIMESTAMP(");
		oracleFunctionSet.add("TO_TIMESTAMP_TZ(");
		oracleFunctionSet.add("TO_YMINTERVAL(");
		oracleFunctionSet.add("CORR(");
		oracleFunctionSet.add("COVAR_POP(");
		oracleFunctionSet.add("COVAR_SAMP(");
		oracleFunctionSet.add("CUME_DIST(");
		oracleFunctionSet.add("DENSE_RANK(");
		oracleFunctionSet.add("FIRST_VALUE(");
		oracleFunctionSet.add("LAG(");
		oracleFunctionSet.add("LAST_VALUE(");
		oracleFunctionSet.add("LEAD(");
		oracleFunctionSet.add("LISTAGG(");
		oracleFunctionSet.add("NTH_VALUE(");
		oracleFunctionSet.add("RANK(");
		oracleFunctionSet.add("STDDEV(");
		oracleFunctionSet.add("VAR_POP(");
		oracleFunctionSet.add("VAR_SAMP(");
		oracleFunctionSet.add("VARIANCE(");
		oracleFunctionSet.add("BFILENAME(");
		oracleFunctionSet.add("CARDINALITY(");
		oracleFunctionSet.add("CASE(");
		oracleFunctionSet.add("COALESCE(");
		oracleFunctionSet.add("DECODE(");
		oracleFunctionSet.add("EMPTY_BLOB(");
		oracleFunctionSet.add("EMPTY_CLOB(");
		oracleFunctionSet.add("GROUP_ID(");
		oracleFunctionSet.add("LNNVL(");
		oracleFunctionSet.add("NANVL(");
		oracleFunctionSet.add("NULLIF(");
		oracleFunctionSet.add("NVL(");
		oracleFunctionSet.add("NVL2(");
		oracleFunctionSet.add("SYS_CONTEXT(");
		oracleFunctionSet.add("UID(");
		oracleFunctionSet.add("USER(");
		oracleFunctionSet.add("USERENV(");


		//----------------SQLServer Function List---------------
		sqlserverFunctionSet = new HashSet<String>();
		// The SQL Server sets mix data type names, keywords, multi-word phrases and call forms
		// such as "PI()" and "NOW()". Entries with "()" or a space only equal strings written
		// exactly the same way.
		sqlserverFunctionSet.add("BINARY");
		sqlserverFunctionSet.add("IMAGE");
		sqlserverFunctionSet.add("ROWVERSION");
		sqlserverFunctionSet.add("VARBINARY(MAX)");
		sqlserverFunctionSet.add("VARBINARY");
		sqlserverFunctionSet.add("FLOAT");
		sqlserverFunctionSet.add("BIT");
		sqlserverFunctionSet.add("TINYINT");
		sqlserverFunctionSet.add("SMALLMONEY");
		sqlserverFunctionSet.add("NCHAR");
		sqlserverFunctionSet.add("NTEXT");
		// "NVARCHAR (MAX)" has a space before the parenthesis, while "VARBINARY(MAX)" and
		// "VARCHAR(max)" have none and use different letter case. All three are distinct exact
		// strings.
		sqlserverFunctionSet.add("NVARCHAR (MAX)");
		sqlserverFunctionSet.add("NVARCHAR");
		sqlserverFunctionSet.add("VARCHAR(max)");
		sqlserverFunctionSet.add("UNIQUEIDENTIFIER");
		sqlserverFunctionSet.add("TOP");
		sqlserverFunctionSet.add("PRINT");
		sqlserverFunctionSet.add("CHARINDEX");
		sqlserverFunctionSet.add("LEN");
		sqlserverFunctionSet.add("IIF");
		sqlserverFunctionSet.add("CEILING");
		sqlserverFunctionSet.add("OBJECT_ID");
		sqlserverFunctionSet.add("OBJECT_NAME");
		sqlserverFunctionSet.add("TYPE_NAME");
		sqlserverFunctionSet.add("(NOLOCK)");
		sqlserverFunctionSet.add("CURRENT_USER()");
		sqlserverFunctionSet.add("NONCLUSTERED");
		sqlserverFunctionSet.add("CLUSTERED");
		sqlserverFunctionSet.add("WITH NOCHECK");
		sqlserverFunctionSet.add("WITH CHECK");
		sqlserverFunctionSet.add("POWER");
		sqlserverFunctionSet.add("RAND");
		sqlserverFunctionSet.add("ISDATE");
		sqlserverFunctionSet.add("AUTO_INCREMENT");
		sqlserverFunctionSet.add("ISNULL");
		sqlserverFunctionSet.add("ENUM");
		sqlserverFunctionSet.add("LOG10");
		sqlserverFunctionSet.add("CONVERT");
		// A repeated add is a no-op on a set, so this set still holds a single "CONVERT".
		sqlserverFunctionSet.add("CONVERT");
		sqlserverFunctionSet.add("INCLUDE");
		sqlserverFunctionSet.add("IDENTITY");
		sqlserverFunctionSet.add("PERCENT");
		sqlserverFunctionSet.add("DEFAULT");
		sqlserverFunctionSet.add("BIT BOOLEAN");
		sqlserverFunctionSet.add("SQLCA");
		sqlserverFunctionSet.add("ASCII");
		sqlserverFunctionSet.add("CONCAT");
		sqlserverFunctionSet.add("DIFFERENCE");
		sqlserverFunctionSet.add("LCASE");
		sqlserverFunctionSet.add("LOCATE");
		sqlserverFunctionSet.add("LTRIM");
		sqlserverFunctionSet.add("REPEAT");
		sqlserverFunctionSet.add("RTRIM");
		sqlserverFunctionSet.add("SOUNDEX");
		sqlserverFunctionSet.add("UCASE");
		sqlserverFunctionSet.add("ACOSE");
		sqlserverFunctionSet.add("ASIN");
		sqlserverFunctionSet.add("ATAN");
		sqlserverFunctionSet.add("ATAN2");
		sqlserverFunctionSet.add("COS");
		sqlserverFunctionSet.add("COT");
		sqlserverFunctionSet.add("DEGREES");
		sqlserverFunctionSet.add("LOG");
		sqlserverFunctionSet.add("MERGE");
		sqlserverFunctionSet.add("PI()");
		sqlserverFunctionSet.add("RADIANS");
		sqlserverFunctionSet.add("ROUND");
		sqlserverFunctionSet.add("SIGN");
		sqlserverFunctionSet.add("SIN");
		sqlserverFunctionSet.add("TAN");
		sqlserverFunctionSet.add("NOW()");
		sqlserverFunctionSet.add("QUARTER");
		sqlserverFunctionSet.add("TIMESTAMPADD");
		sqlserverFunctionSet.add("TIMESTAMPDIFF");
		sqlserverFunctionSet.add("WEEK");
		sqlserverFunctionSet.add("IFNULL");
		sqlserverFunctionSet.add("WITH SCHEMABINDING");
		sqlserverFunctionSet.add("SQL_BIGINT");
		sqlserverFunctionSet.add("SQL_BINARY");
		sqlserverFunctionSet.add("SQL_BIT");
		sqlserverFunctionSet.add("SQL_CHAR");
		sqlserverFunctionSet.add("SQL_DATE");
		sqlserverFunctionSet.add("SQL_DECIMAL");
		sqlserverFunctionSet.add("SQL_DOUBLE");
		sqlserverFunctionSet.add("SQL_FLOAT");
		sqlserverFunctionSet.add("SQL_GUID");
		sqlserverFunctionSet.add("SQL_INTEGER");
		sqlserverFunctionSet.add("SQL_INTERVAL_DAY");
		sqlserverFunctionSet.add("SQL_INTERVAL_DAY_TO_HOUR");
		sqlserverFunctionSet.add("SQL_INTERVAL_DAY_TO_MINUTE");
		sqlserverFunctionSet.add("SQL_INTERVAL_DAY_TO_SECOND");
		sqlserverFunctionSet.add("SQL_INTERVAL_HOUR");
		sqlserverFunctionSet.add("SQL_INTERVAL_HOUR_TO_MINUTE");
		sqlserverFunctionSet.add("SQL_INTERVAL_HOUR_TO_SECOND");
		sqlserverFunctionSet.add("SQL_INTERVAL_MINUTE");
		sqlserverFunctionSet.add("SQL_INTERVAL_MINUTE_TO_SECOND");
		sqlserverFunctionSet.add("SQL_INTERVAL_MONTH");
		sqlserverFunctionSet.add("SQL_INTERVAL_SECOND");
		sqlserverFunctionSet.add("SQL_INTERVAL_YEAR");
		sqlserverFunctionSet.add("SQL_INTERVAL_YEAR_TO_MONTH");
		sqlserverFunctionSet.add("SQL_LONGVARBINARY");
		sqlserverFunctionSet.add("SQL_LONGVARCHAR");
		sqlserverFunctionSet.add("SQL_NUMERIC");
		sqlserverFunctionSet.add("SQL_REAL");
		sqlserverFunctionSet.add("SQL_SMALLINT");
		sqlserverFunctionSet.add("SQL_TIME");
		sqlserverFunctionSet.add("SQL_TIMESTAMP");
		sqlserverFunctionSet.add("SQL_TINYINT");
		sqlserverFunctionSet.add("SQL_VARBINARY");
		sqlserverFunctionSet.add("SQL_VARCHAR");
		sqlserverFunctionSet.add("SQL_WCHAR");
		sqlserverFunctionSet.add("SQL_WLONGVARCHAR");
		sqlserverFunctionSet.add("SQL_WVARCHAR");
		sqlserverFunctionSet.add("SQLGetInfo");
		sqlserverFunctionSet.add("trigger_nestlevel");
		sqlserverFunctionSet.add("BEGIN CATCH");
		sqlserverFunctionSet.add("BEGIN TRANSACTION");
		sqlserverFunctionSet.add("END TRY");

		// Entries here include both bare names and "()" call forms. "CURRENT_DATE()" here and
		// "CURRENT_DATE" in oracleDateFunctionSet are different strings.
		sqlserverDateFunctionSet = new HashSet<String>();
		sqlserverDateFunctionSet.add("DATEADD");
		sqlserverDateFunctionSet.add("DATETIME");
		sqlserverDateFunctionSet.add("DATETIME2");
		sqlserverDateFunctionSet.add("DATETIMEOFFSET");
		sqlserverDateFunctionSet.add("SMALLDATETIME");
		sqlserverDateFunctionSet.add("CURRENT_DATE()");
		sqlserverDateFunctionSet.add("GETDATE()");
		sqlserverDateFunctionSet.add("CURDATE");
		sqlserverDateFunctionSet.add("CURTIME");
		sqlserverDateFunctionSet.add("DAYNAME");
		sqlserverDateFunctionSet.add("DAYOFMONTH");
		sqlserverDateFunctionSet.add("DAYOFWEEK");
		sqlserverDateFunctionSet.add("DAYOFYEAR");
		sqlserverDateFunctionSet.add("MONTHNAME");
		sqlserverDateFunctionSet.add("DATEDIFF");
		sqlserverDateFunctionSet.add("DATENAME");
		sqlserverDateFunctionSet.add("DATEPART");
		sqlserverDateFunctionSet.add("DAY");
		sqlserverDateFunctionSet.add("MONTH");
		sqlserverDateFunctionSet.add("YEAR");
	}
}
