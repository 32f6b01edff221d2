/*
 * Prunes the macro- and micro-service initiator maps and writes the HTML tables of a desktop
 * application assessment report. genReport drives the flow: it prunes the micro map first, then
 * the macro map, which checks and can take entries from the pruned micro map. It then writes the
 * report start and snapshot, one containerization blocker table per blocker group, one replatform
 * blocker table per group, and the service tabs. Blocker rows are filtered against the .NET and
 * Java jar maps, rewritten by checkLineComments and cut to MAX_CHARS before HTML escaping.
 * Temp-file paths come from ReportWriterHelper through synchronized wrappers.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.reader.ReaderUtil;
import java.io.BufferedWriter;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import org.apache.commons.collections4.MapUtils;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgramProjectNameAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import org.apache.commons.text.StringEscapeUtils;

public class VBReportWriter {
	/**
	 * Upper bound on the effected-code text in a blocker row. A 450-character line prints its
	 * first 300 characters; a 120-character line prints whole.
	 */
	private static final int MAX_CHARS= 300;
	/**
	 * One logger shared by all instances; errors from the catch blocks below go here with the full
	 * stack trace.
	 */
	private static Logger logger = LogManager.getLogger(VBReportWriter.class);
	private List<Map<String, Object>> dbApiDetailsList = new ArrayList<>();
	private List<Map<String, Object>> dbErrorDetailsList = new ArrayList<>();
	/**
	 * Oracle date and time function names, filled once by the static block and shared by every
	 * instance. A HashSet keeps no insertion order.
	 */
	private static final Set<String> oracleDateFunctionSet = new HashSet<String>();
	/**
	 * Oracle function names. Most entries carry the opening parenthesis, and a few are descriptive
	 * labels such as "Concat with ||" or "ROUND (numbers)".
	 */
	private static final Set<String> oracleFunctionSet = new HashSet<String>();

	/**
	 * SQL Server keywords, data types, functions and ODBC type names, mixed in one set and written
	 * in upper case apart from a few entries.
	 */
	private static final Set<String> sqlserverFunctionSet = new HashSet<String>();
	/**
	 * SQL Server date and time function and type names, kept apart from the general SQL Server
	 * set.
	 */
	private static final Set<String> sqlserverDateFunctionSet = new HashSet<String>();

	static {

		// Runs once when the class loads, before any instance exists. The sets stay mutable
		// HashSets, so every instance sees the same contents.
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
		oracleDateFunctionSet.add("TRUNC(");
		oracleDateFunctionSet.add("EXTRACT");
		oracleDateFunctionSet.add("TO_DATE");
		oracleDateFunctionSet.add("NEW_TIME");
		oracleDateFunctionSet.add("FROM_TZ");
		oracleDateFunctionSet.add("SYS_EXTRACT_UTC");
		oracleDateFunctionSet.add("SESSIONTIMEZONE");
		oracleDateFunctionSet.add("DBTIMEZONE");

		// String, numeric, conversion, analytic and miscellaneous Oracle functions, grouped by
		// kind as the adds run.
		oracleFunctionSet.add("ASCII(");
		oracleFunctionSet.add("ASCIISTR(");
		oracleFunctionSet.add("CHR(");
		oracleFunctionSet.add("COMPOSE(");
		oracleFunctionSet.add("CONCAT(");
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

		// sqlserver functions
		sqlserverFunctionSet.add("BINARY");
		// The general SQL Server set starts with binary, numeric and character data types before
		// moving to functions and keywords.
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

		// sqlserver date functions
		sqlserverDateFunctionSet.add("DATEADD");
		// Date-related SQL Server types such as DATETIME2 sit in this set next to date functions
		// such as DATEADD.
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


	

	
	/**
	 * Keeps only data-layer and service-tier micro initiators, changing the map in place. It first
	 * asks whether any initiator's platform is in the first list, which includes Pojo. If so, it
	 * keeps only those whose platform is in the second list, which has no Pojo. Example: {A: Pojo,
	 * B: DAO} keeps B; {A: Pojo} passes the first test but keeps nothing, so the map ends empty.
	 * Every key must be in programMap with a non-null platform, or getPlatform fails with a
	 * NullPointerException.
	 */
	private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap) {

        // Only the key set of temp is used, as the set of names to keep.
        HashMap temp = new HashMap<>();
        boolean sessionBeanPresent = false;
        sessionBeanPresent = microServiceInitiators.entrySet()
                .stream()
                .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA") ||
                        (programMap.get(ser.getKey()).getPlatform().contains("DAO")) ||
                        programMap.get(ser.getKey()).getPlatform().contains("REST Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Entity Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Entity") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("SOAP Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("WCF Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Controller") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Batch") ||
                        (programMap.get(ser.getKey()).getPlatform().equals("Pojo")))
                .findAny()
                .isPresent();
        // When no initiator matches the first list, the map is left unchanged.
        if (sessionBeanPresent) {

            microServiceInitiators.entrySet()
                    .stream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        EachProgram currentProgram = programMap.get(programName);
                        if (platform.equals("JPA") ||
                                (platform.contains("DAO")) ||
                                platform.equals("Entity") ||
                                platform.equals("Entity Bean EJB") ||
                                platform.equals("REST Service") ||
                                platform.equals("Session Bean EJB") ||
                                platform.equals("Message Bean EJB") ||
                                platform.equals("SOAP Service") ||
                                platform.equals("WCF Service") ||
                                (platform.equals("Batch")) ||
                                platform.equals("Controller")) {
                            temp.put(programName, currentProgram);
                        }
                    });

            // retainAll on the key set view removes the matching entries from the backing map
            // itself.
            microServiceInitiators.keySet().retainAll(temp.keySet());
        }
    }

    /**
     * Rebuilds the macro map in stages. It classifies entries into temp by platform and replaces
     * the map's contents with temp. When fewer than 5 remain, it adds helpers with verb-like
     * names. While still empty, it takes DAO, then Entity, then JPA initiators from the micro map
     * and removes them there. Last, an optional config flag drops DAO entries. Values are true for
     * REST and SOAP services (and Dotnet Pojo in the .NET pass), false otherwise.
     */
    private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,
            HashMap<String, Boolean> microServiceInitiators,
            HashMap<String, EachProgram> programMap,
            List<String> servicePatterns) {
        // temp gathers the entries that replace the macro map. tempService holds helper candidates
        // found in the .NET pass, kept back for the empty-map fallback.
        HashMap temp = new HashMap<>();
        HashMap tempService = new HashMap<>();
        // Set when any micro fallback runs, even if it found nothing. It decides whether temp's
        // keys are removed from the micro map at the end.
        boolean isMicroAPIAdded = false;

        /*
		 * check javabean present or not in macroServiceInitiators
         */
        boolean isJavaBeanPresent = false;
        // True when any macro initiator has a Java-side service platform. Pojo counts here but not
        // in the .NET check below.
        isJavaBeanPresent = macroServiceInitiators.entrySet()
                .stream()
                .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("REST Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("SOAP Service") ||
                        (programMap.get(ser.getKey()).getPlatform().equals("Batch")) ||
                        programMap.get(ser.getKey()).getPlatform().equals("Controller") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Pojo"))
                .findAny()
                .isPresent();

        /*
		 * check REST, SOAP or WCF service or MVC controller present or not in
		 * macroServiceInitiators
         */
        boolean isPojoPocoServicePresent = false;
        // The .NET-side check tests for "MVC Controller", while the Java check above tests for
        // plain "Controller".
        isPojoPocoServicePresent = macroServiceInitiators.entrySet()
                .stream()
                .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("SOAP Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("WCF Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("MVC Controller"))
                .findAny()
                .isPresent();

        /*
		 * clean macroServiceInitiators when a javabean is present
         */
        if (isJavaBeanPresent) {
            // Logs the starting size so the debug output shows how far the pass below shrinks the
            // map.
            logger.debug("Inside isJavaBeanPresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
            macroServiceInitiators.entrySet()
                    .stream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        // With no service patterns, listed platforms and files named
                        // *controller.java or *Controller.java are kept. REST and SOAP get true,
                        // the rest false. With patterns, anything outside the DAO, Entity, JPA and
                        // Struts family is kept as false.
                        if(servicePatterns.isEmpty()){
                        	if (platform.equals("Session Bean EJB") ||
                                    platform.equals("Message Bean EJB") ||
                                    platform.equals("SOAP Service") ||
                                    platform.equals("REST Service") ||
                                    (platform.equals("Batch")) ||
                                    platform.equals("Controller") ||
                                    programName.endsWith("controller.java") ||
                                    programName.endsWith("Controller.java") ||
                                    platform.equals("Pojo")) {
                                // Only REST and SOAP services carry true into the rebuilt map.
                                if (!platform.equals("REST Service") && !platform.equals("SOAP Service")) {
                                    temp.put(programName, false);
                                } else {
                                    temp.put(programName, true);
                                }
                            }	
                        }else{
                        	// Platforms containing "DAO" are matched by substring, so any DAO
                        	// variant is excluded here.
                        	if(!(platform.contains("DAO")) && !platform.equals("Entity") && !platform.equals("Entity Bean EJB") && !platform.equals("JPA") && !platform.equals("Struts")){
                        		temp.put(programName, false);
                        	}
                        }
                        
                    });
            logger.debug("Size of temp in isJavaBeanPresent block :::>>>>>>>>>>>>>>>>> " + temp.size());
            if (macroServiceInitiators.isEmpty()) {
                programMap.entrySet().stream().forEach(ser-> {
                    String programName = ser.getKey();
                    servicePatterns.stream().forEach(pattern-> {
                        pattern = pattern.replaceAll(File.separator+".", File.separator+File.separator);
                        if(programName.contains(pattern)){
                            String platform = programMap.get(programName).getPlatform();
                         // Keep only classes whose file name holds a verb or proper noun per NLP tagging.
                            if(!(platform.contains("DAO")) && !platform.equals("Entity") && !platform.equals("Entity Bean EJB") && !platform.equals("JPA") && !platform.equals("Struts")){
                                File fileName = new File(programName);
                                String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                if(listVerbs != null && ((listVerbs.contains("VB")||listVerbs.contains("VBD")
                                        ||listVerbs.contains("VBG")||listVerbs.contains("VBN")
                                        ||listVerbs.contains("VBP")||listVerbs.contains("VBZ")
                                        ||listVerbs.contains("NNP")))){
                                    if(!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())){
                                        macroServiceInitiators.put(programName, false);
                                    }
                                }
                            }	
                        }
                    });
                });
            }
            // Logs the size after the Java pass. The map itself is not replaced until temp is
            // copied in below.
            logger.debug("End of isJavaBeanPresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> " + macroServiceInitiators.size());
        }

        /*
		 * clean macroServiceInitiators when a REST, SOAP or WCF service or MVC controller is present
         */
        if (isPojoPocoServicePresent) {
            // Runs after the Java pass and writes into the same temp, so a mixed project gathers
            // entries from both.
            logger.debug("Inside isPojoPocoServicePresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
            macroServiceInitiators.entrySet()
                    .stream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        // An entry goes into this first branch unless its platform is REST, Batch,
                        // SOAP, WCF or MVC Controller, or its file ends in controller.cs or
                        // Controller.cs. Entries here are dropped unless they are helpers.
                        if ((!(platform.equals("REST Service") || platform.equals("Batch") ||
                                platform.equals("SOAP Service") || platform.equals("WCF Service") ||
                                platform.equals("MVC Controller"))) && (!(programName.endsWith("controller.cs") ||
                                programName.endsWith("Controller.cs")))) {
                        	// Helpers are not kept directly. They go to tempService for the
                        	// empty-map fallback, and only when the file name tags as a verb or
                        	// proper noun and the program is not already a micro initiator.
                        	if(platform.equals("ASP Helper") || platform.equals("CSharp View Helper") ){
                        		// Keep only helpers whose file name holds a verb or proper noun per NLP tagging.
                            	File fileName = new File(programName);
                                // Strips the extension: "GetOrders.cs" becomes "GetOrders". A name
                                // with no dot makes lastIndexOf return -1 and substring throw, and
                                // nothing in this lambda catches it.
                                String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
                                // The returned list is checked for the verb tags VB, VBD, VBG,
                                // VBN, VBP, VBZ and the proper-noun tag NNP. A null list counts as
                                // no match.
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                            	if(listVerbs != null && ((listVerbs.contains("VB")||listVerbs.contains("VBD")
                                        ||listVerbs.contains("VBG")||listVerbs.contains("VBN")
                            			||listVerbs.contains("VBP")||listVerbs.contains("VBZ")
                            			||listVerbs.contains("NNP")))){
                            		// The micro map is checked by absolute path, so a match needs
                            		// the micro key to equal File.getAbsolutePath of the program
                            		// name.
                            		if(!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())){
                            			tempService.put(programName, false);	
                            		}
                            	}
                        	}                            
                        } else if ((platform.equals("REST Service") || platform.equals("SOAP Service") || platform.equals("Dotnet Pojo"))) {
                            temp.put(programName, true);
                        } else if((platform.equals("WCF Service"))){
                        	  // WCF services are kept with false, like the remaining controller
                        	  // and Batch entries in the final else.
                        	  temp.put(programName, false);
                          }
                         else {
                            temp.put(programName, false);
                        }
                    });
            
            
        }
        // Logs temp's size before it replaces the macro map.
        logger.debug("Size of temp in isPojoPocoServicePresent block :::>>>>>>>>>>>>>>>>> " + temp.size());
        // Clearing before putAll makes temp the whole new content. If neither platform check was
        // true, temp is empty and the map ends empty, which starts the fallbacks below.
        macroServiceInitiators.clear();
        macroServiceInitiators.putAll(temp);
        logger.debug("End of isPojoPocoServicePresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> " + macroServiceInitiators.size());

        // With fewer than 5 entries, every ASP or CSharp helper in the program map that has a
        // verb-like name and is not a micro initiator is added as false. Each program has its own
        // try, so one bad file name is logged and the scan goes on.
        if (macroServiceInitiators.keySet().size() < 5) {
            programMap.entrySet().stream().forEach(ser-> {
            	try {
            		String programName = ser.getKey();
                    File fileName = new File(ser.getKey());
                    String platform = programMap.get(programName).getPlatform();
                    if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
                        String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
                        List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                        if (listVerbs != null && ((listVerbs.contains("VB") || listVerbs.contains("VBD")
                                || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                || listVerbs.contains("NNP")))) {
                        	 if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                        		 macroServiceInitiators.put(programName, false);
                        	 }
                        }
                    }	
            		
            	} catch (Exception e) {
            		logger.error(FunctionalUtils.getExceptionStackTrace(e));
            	}
                
            });
        }
        // retainAll on an empty map changes nothing here. The effect is that temp now also holds
        // the helper candidates from tempService, which the putAll(temp) calls below copy into the
        // macro map.
        if (macroServiceInitiators.keySet().size() == 0) {
            tempService.entrySet().stream().forEach(ser-> temp.put(((Map.Entry<String, Object>)ser).getKey(), ((Map.Entry<String, Object>)ser).getValue()));
            macroServiceInitiators.keySet().retainAll(temp.keySet());
		}
        // Same helper scan as above, applied again when the map is still empty at this point.
        if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().stream().forEach(ser -> {
				try {
					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null && ((listVerbs.contains("VB") || listVerbs.contains("VBD")
								|| listVerbs.contains("VBG") || listVerbs.contains("VBN") || listVerbs.contains("VBP")
								|| listVerbs.contains("VBZ") || listVerbs.contains("NNP")))) {
							if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								macroServiceInitiators.put(programName, false);
							}

						}
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			});
		}

        // First micro fallback: DAO initiators are copied with their values. temp still holds any
        // earlier entries, so putAll brings those in too.
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().stream().forEach(ser -> {
                String programName = ser.getKey();
                String platform = programMap.get(programName).getPlatform();
                if (platform.contains("DAO")) {
                    temp.put(programName, ser.getValue());
                }
            });
            // Marks the borrowing even when no DAO initiator was found, so the removal step below
            // still runs over temp.
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }
        // Second fallback, tried only if no DAO was found: Entity and Entity Bean EJB initiators.
        if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("Entity") || platform.equals("Entity Bean EJB")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}
        // Last fallback, tried only if the map is still empty: JPA initiators.
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().stream().forEach(ser -> {
                String programName = ser.getKey();
                String platform = programMap.get(programName).getPlatform();
                if (platform.equals("JPA")) {
                    temp.put(programName, ser.getValue());
                }
            });
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }
        // Each key in temp is removed from the micro map, so a borrowed program ends up in only
        // one of the two maps.
        if(isMicroAPIAdded){
        	temp.entrySet().stream().forEach(ser-> microServiceInitiators.remove(((Map.Entry<String, Object>)ser).getKey()));
		}
        
        // Filter manager classes when enabled in the app config
        Properties propApp = ReaderUtil.getAppConfigProperties();
        // The filter is off unless the app config has manager.filter.required. Boolean.valueOf
        // gives true only for "true" in any letter case.
        boolean managerFilter=false;
        if(propApp!=null && propApp.getProperty("manager.filter.required")!=null) managerFilter = Boolean.valueOf(propApp.getProperty("manager.filter.required"));
        if(managerFilter){
        	// Keys are collected first and removed afterwards. Removing from the map while
        	// streaming its entry set would throw ConcurrentModificationException.
        	Map filterManagerMap=new HashMap<>();
        	macroServiceInitiators.entrySet()
            .stream()
            .forEach(ser->{
            	String programName = ser.getKey();
                String platform = programMap.get(programName).getPlatform();
            	if (platform.contains("DAO")) {
            		filterManagerMap.put(programName, ser.getValue());
            	}
            });
        	filterManagerMap.entrySet().stream().forEach(ser-> macroServiceInitiators.remove(((Map.Entry<String, Object>)ser).getKey()));
        }
         
    }

    /**
     * Rewrites one source line and returns it; the input must not be null. An unclosed "<!--" gets
     * "-->" appended. Otherwise, if the line holds a double quote followed by a single quote, and
     * the counts of that pair and its reverse differ, the reverse pair is appended. Finally every
     * "input" becomes "inpt" when the line also contains "type".
     */
    private String checkLineComments(String line) {
        if (line.contains("<!--") && !line.contains("-->")) {
            line = line + "-->";
        } else if (line.contains("\"\'")) {
            // Example: a line holding the double-then-single pair twice and the single-then-double
            // pair once gives i = 2 and j = 1, so the reverse pair is appended once.
            int i = getcount(line, "\"\'");
            int j = getcount(line, "\'\"");
            if (i != j) {
                line = line + "'\"";
            }
        }
        if (line.contains("input") && line.contains("type")) {
            // replace changes every occurrence, including inside longer words such as "inputs".
            line = line.replace("input", "inpt");
        }
        return line;
    }

    /**
     * Counts non-overlapping occurrences by moving past each match: "aaaa" with "aa" gives 2,
     * "aaa" with "aa" gives 1. findStr must not be empty, since indexOf would keep returning the
     * same index and lastIndex would never advance.
     */
    public static int getcount(String str, String findStr) {
        int lastIndex = 0;
        int count = 0;
        while (lastIndex != -1) {
            lastIndex = str.indexOf(findStr, lastIndex);
            if (lastIndex != -1) {
                count++;
                lastIndex += findStr.length();
            }
        }
        return count;
    }

    /**
     * Writes one table row per program named in techMap's keys, looked up in programMap and sorted
     * by platform then program name. It returns overAllLOC plus the rows' lines of code: 100 in,
     * with programs of 40 and 60 lines, returns 200. srlNum is passed by value, so the caller
     * never sees the numbering advance. Each key must be present in programMap.
     */
    public int writeDesktopAppSection(Map techMap, BufferedWriter reportGen, Map programMap, int overAllLOC, int srlNum, String techName) throws Exception{
		if(techMap != null && techMap.keySet().size() >0){
			List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			new EachProgramPlatformComparator();
			Iterator mapIteratortoSort = techMap.keySet().iterator();
			while(mapIteratortoSort.hasNext()) {
				String programName = (String) mapIteratortoSort.next();
				EachProgram currentProgram  = (EachProgram)programMap.get(programName);
				eachPrgmList.add(currentProgram);
			}
			Collections.sort(eachPrgmList,new EachProgramPlatformAndProgramNameComparator() );
				for (EachProgram currentProgram : eachPrgmList) {
				overAllLOC = overAllLOC + currentProgram.getLoC();
				// Numbering continues from the caller's value: srlNum 10 makes the first row 11.
				srlNum++;
				reportGen.write("\t\t\t\t\t\t<TR>");
				// The link target comes from the temp-file helper, so rows point to the generated
				// copy of the file.
				String strPath = getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
				if(currentProgram.getProgramName().endsWith(".xml")){
					reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath + "\">" +  currentProgram.getProgramName() + "</a></TD>");
				}else{
					reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath + "\">" +  currentProgram.getProgramName() + "</a></TD>"); 
				}
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getProgramType() + "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getPlatform() + "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getLoC() + "</TD>");
				// Only VB adds a sixth cell: the method count for .vb and .xaml files, empty for
				// other files. Other techName values give five-cell rows.
				if("VB".equalsIgnoreCase(techName)){
					  if(currentProgram.getProgramCanonicalPath().endsWith(".vb")|| currentProgram.getProgramCanonicalPath().endsWith(".xaml")){
						  reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getMethodCount() + "</TD>");
	                  }else{
	                	  reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\"></TD>");
	                  }
			           }
				reportGen.write("\t\t                </TR>\t");
			}
		}
		return overAllLOC;
	}
    
    /*
	 * Returns the devops readiness tab flag from the app config properties
	 */
	public boolean enableDevOpsReadinessTab() {
		Properties propApp = ReaderUtil.getAppConfigProperties();
		boolean devOpsReadinessTabEnable = true;
		if(propApp != null && propApp.getProperty("devops.readiness.tab.enabled") != null) {
			devOpsReadinessTabEnable = Boolean.valueOf(propApp.getProperty("devops.readiness.tab.enabled"));
		}
		return devOpsReadinessTabEnable;
	}
	
	/**
	 * Public entry to cleanMacroAPI. The caller's maps are changed in place, including removals
	 * from the micro map when fallbacks borrow from it.
	 */
	public void cleanMacroAPIForSaveInDB(HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, EachProgram> programMap,
			List<String> servicePatterns) {
		cleanMacroAPI(macroServiceInitiators, microServiceInitiators, programMap, servicePatterns);
	}

	/**
	 * Public entry to cleanMicroAPI; the micro map is pruned in place.
	 */
	public void cleanMicroAPIForSaveInDB(HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap) {
		cleanMicroAPI(microServiceInitiators, programMap);
	}
    
	/**
	 * Returns the value's toString, or "" when the map is null or the key is missing or maps to
	 * null.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		if(targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		}
		return "";
	}
	
	 /**
	  * Returns false when the line refers to a .NET library named in the map, and true otherwise.
	  * A null or empty map, a blank line, or an exception all give true. Three line forms are
	  * checked in order: a HintPath ending in ".dll</HintPath>", a "using" directive ending in
	  * ";", and a Reference Include element.
	  */
	 public boolean checkValidBlockers(Map<String, String> dotNetJarMap, String line) {
			    boolean isValidBlocker = true;
			    try { 
			      if ((!MapUtils.isNotEmpty(dotNetJarMap)) || (line == null) || (line.trim().equals(""))) {
			        return isValidBlocker;
			      }
			      line = line.trim();

			      if (line.endsWith(".dll</HintPath>")) {
			        // The DLL name lies between the last backslash and ".dll</HintPath>":
			        // "<HintPath>..\lib\Foo.Bar.dll</HintPath>" gives "Foo.Bar". A path with only
			        // forward slashes has no backslash and returns true.
			        int firstIndex = line.lastIndexOf("\\");
			        int lastIndex = line.lastIndexOf(".dll</HintPath>");
			        if ((firstIndex > -1) && (lastIndex > -1)) {
			          String dllName = line.substring(firstIndex + 1, lastIndex);
			          dllName = dllName.trim();
			          if (dotNetJarMap.containsKey(dllName)) {
			            isValidBlocker = false;
			            return isValidBlocker;
			          }
			          return isValidBlocker;
			        }
			        return isValidBlocker;
			      }
			      if ((line.contains("using ")) && (line.endsWith(";"))) {
			        // The last space-separated token is taken: "using System.Web;" gives
			        // "System.Web", and "using W = System.Web;" also gives "System.Web".
			        String[] lineArr = line.split(" ");
			        if (lineArr != null) {
			          line = lineArr[(lineArr.length - 1)];
			          line = line.trim();
			          line = line.replace(";", "");
			          if (dotNetJarMap.containsKey(line)) {
			            isValidBlocker = false;
			            return isValidBlocker;
			          }
			          return isValidBlocker;
			        }
			        return isValidBlocker;
			      }
			      // A Reference line with a comma keeps the text before it: Include="Foo,
			      // Version=1.0" gives "Foo" once quotes are stripped.
			      if (line.startsWith("<Reference Include=")) {
			        line = line.replace("<Reference Include=", "");
			        String dllName = null;
			        if (line.contains(",")) {
			          String[] arr = line.split(",");
			          if ((arr != null) && (arr.length > 0)) {
			            dllName = arr[0];
			          }
			        } else if (line.endsWith(">")) {
			          // A self-closing reference such as Include="Foo" /> loses "/>" and ">", then
			          // its quotes, leaving "Foo".
			          line = line.replace("/>", "");
			          line = line.replace(">", "");
			          dllName = line;
			        }
			        if (dllName != null) {
			          dllName = dllName.replace("\"", "");
			          dllName = dllName.trim();
			        }
			        // If neither form matched, dllName stays null and the lookup runs with a null
			        // key.
			        if (!dotNetJarMap.containsKey(dllName)) {
			          return isValidBlocker;
			        }
			        isValidBlocker = false;
			        return isValidBlocker;
			      }
			      
			      return isValidBlocker;
			      
			    } catch (Exception ex) {
			      logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			    }
			    return isValidBlocker;
			  }
	 
	/**
	 * This function is used to check the valid jar as Blocker in java Application
	 * @param javaJarMap
	 * @param line
	 * @return false if the line references a jar of the map, otherwise true
	 */
	public boolean checkValidJavaBlockers(Map<String, String> javaJarMap, String line) {
		boolean isValidJavaBlocker = true;
		try {
			if ((!MapUtils.isNotEmpty(javaJarMap)) || (line == null) || (line.trim().equals(""))) {
				return isValidJavaBlocker;
			}
			line = line.trim();

			Set<String> javaJarSet = javaJarMap.keySet();
			for (String jarName : javaJarSet) {
				if (jarName.contains("-")) {
					int indexOfDash = jarName.indexOf("-");
					if (indexOfDash > 0) {
						String jarNameBlocker = jarName.substring(0, indexOfDash);

						if (line.contains(jarNameBlocker)) {
							isValidJavaBlocker = false;
							return isValidJavaBlocker;
						}
					}
				} else {
					// A match on a key without a dash sets the flag but the loop goes on. The
					// result is false either way.
					if (line.contains(jarName)) {
						isValidJavaBlocker = false;
					}
				}

			}
			return isValidJavaBlocker;

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return isValidJavaBlocker;
	}

	// Writes the containerization and replatform blocker sections of the HTML report,
	// computes function complexity and delegates temp file handling to ReportWriterHelper.


	public void writeContainerizationBlockers(final BufferedWriter  reportGen,
			final List<EachProgram> eachPrgmList,
			final ObjectHolder objectHolder,final EachProgramProjectNameAndProgramNameComparator	projectNameAndProgramNameComparator,
			final EachProgramPlatformComparator platformComparator,
			final Map<String, String> dotNetJarMap,final Map<String, String> javaJarMap,
			double totalEffort,final String blockerType)
			throws Exception {

		String blockerTypeText = blockerType;
		// Only the "Deprecated" group gets a different heading, "Upgrade Recommendation". Other
		// group names are shown as given.
		if(blockerType != null && blockerType.trim().equalsIgnoreCase("Deprecated")) {
			blockerTypeText = "Upgrade Recommendation";
		}
		reportGen.write("\t<div class=\"row mt-3\">");
		reportGen.write("\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
		reportGen.write("\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
		reportGen.write("\t\t    \t<a style=\"text-decoration: none;\">Application Inventory SnapShot - "+blockerTypeText+"</a>");
		reportGen.write("\t        </div>\t");
		reportGen.write("\t\t\t<div class=\"content\">");
		reportGen.write("\t\t\t\t<table class=\"table\">");
		reportGen.write("\t\t\t\t\t<thead>");
		reportGen.write("\t\t            \t<tr>");
		
			// .NET projects get a fourth Project Name column, and the rows below add the matching
			// cell under the same test.
			if (objectHolder.isDotNetProject()) {
				reportGen.write("                       \t<th width=\"15%\">Program Name</th>");
				reportGen.write("                           <th width=\"10%\">Program Type</th>");
				reportGen.write("                           <th width=\"10%\">Refactoring Reason</th>");
				reportGen.write("<th width=\"15%\">Project Name</th>");
			} else {
				reportGen.write("                       \t<th width=\"20%\">Program Name</th>");
				reportGen.write("                           <th width=\"10%\">Program Type</th>");
				reportGen.write("                           <th width=\"20%\">Refactoring Reason</th>");
			}
			reportGen.write("                          \t<th width=\"40%\">Effected Code</th>");
			reportGen.write("                          \t<th width=\"10%\">Line No</th>");
			reportGen.write("\t\t             \t</tr>");
			reportGen.write("\t\t\t\t\t</thead>");
		
		reportGen.write("\t\t            <tbody>");
		EachProgram currentProgram;
		
		Iterator iterDepreciated;
		Iterator iterDecomissioned;
		Integer depre;
		Integer decom;
		totalEffort=0;
		for(EachProgram currentProgram2 : eachPrgmList)
		{
		currentProgram = currentProgram2;
		if(currentProgram!=null)
		{
			// Deprecated lines are keyed by line number, and that number fills the Line No cell.
			iterDepreciated=currentProgram.getDeprecatedLines().keySet().iterator();
			while(iterDepreciated.hasNext())
			{
				depre =(Integer)iterDepreciated.next();
				
				String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
				EachLine eachLine =currentProgram.getDeprecatedLines().get(depre);
				// blockerType is compared ignoring case, and getBlockerType must be non-null for a
				// row that gets this far. Both jar checks must return true for the row to be
				// shown.
				if(eachLine!=null&&(eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE)&&eachLine.getBlockerType().equals("application")&&eachLine.getBlockerGroup().equalsIgnoreCase(blockerType)&& checkValidBlockers(dotNetJarMap,eachLine.getLineText())&& checkValidJavaBlockers(javaJarMap,eachLine.getLineText()))
				{	
					reportGen.write("<TR>");
					// The rewritten text is stored back into the EachLine, so the program's data
					// keeps the change for any later reader.
					eachLine.setLineText(checkLineComments(eachLine.getLineText()));
					if(currentProgram.getProgramName().endsWith(".xml")) {
						reportGen.write("                      <TD align=\"left\" style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					} else {
						reportGen.write("<TD align=\"left\"  style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					}
					
					reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
					reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >Blockers</TD>");
					if (objectHolder.isDotNetProject()) {
						reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
					}
					// Example: a 450-character line gives maxLength 300 and prints its first 300
					// characters.
					int maxLength = (eachLine.getLineText().length() < MAX_CHARS ? eachLine.getLineText().length() : MAX_CHARS); 
			   		String blockerText = eachLine.getLineText().substring(0, maxLength);
					reportGen.write("<TD  style=\"max-width:250px; overflow:auto\"  align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
					reportGen.write("<TD style=\"max-width:50px\"  align=\"left\">"+depre+"</TD>");
					reportGen.write("</TR> ");
				}
				
			}
			iterDecomissioned=currentProgram.getDecomissionedLines().keySet().iterator();
			while(iterDecomissioned.hasNext())
			{	
				decom =(Integer)iterDecomissioned.next();
				
				String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
				// Decommissioned lines are plain strings. The rewrite is kept in a local only and
				// is not written back to the map.
				String line=currentProgram.getDecomissionedLines().get(decom);
				line = checkLineComments(line);
				if(checkValidBlockers(dotNetJarMap,line)&&checkValidJavaBlockers(javaJarMap,line))
				{
					reportGen.write("<TR>");
					if(currentProgram.getProgramName().endsWith(".xml")) {
						reportGen.write("\t\t                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					} else {
						reportGen.write("\t\t                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					}
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:30px\"  >"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:30px\"  >Blockers</TD>");
			    	if (objectHolder.isDotNetProject()) {
						reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
					}
			    	int maxLength = (line.length() < MAX_CHARS ? line.length() : MAX_CHARS); 
			   		String blockerText = line.substring(0, maxLength);
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:250px\" >"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >"+decom+"</TD>");
			    	// Each shown decommissioned row adds 40 to the local effort total.
			    	totalEffort = totalEffort + 40;
			    	reportGen.write("</TR> ");
				}
			}
			}
		}
		reportGen.write("");
		reportGen.write("");
		reportGen.write("\t\t    \t</tbody>");
		reportGen.write("\t\t\t</table>");
		reportGen.write("\t\t</div>");
		reportGen.write("\t</div>");
		reportGen.write("</div>");
	}

	/**
	 * Merges the per-type program maps into one map keyed by program name. When a program appears
	 * under two types, the map iterated later wins, and HashMap iteration order is unspecified. A
	 * null inner map makes putAll throw.
	 */
	public Map<String, EachProgram> getAllReplatformRequiredBlocers(HashMap<String, Map> tomcatReplatformRefactoringRequired) {
		Map<String, EachProgram> tomcatReplatformRefactoringRequiredBlockers = new HashMap<String, EachProgram>();
		String type;
		Iterator mapIterator = tomcatReplatformRefactoringRequired.keySet().iterator();
		while (mapIterator.hasNext()) {
			type = (String) mapIterator.next();
			tomcatReplatformRefactoringRequiredBlockers.putAll(tomcatReplatformRefactoringRequired.get(type));
		}
		return tomcatReplatformRefactoringRequiredBlockers;
	}

	/**
	 * Writes nothing when the map is null or empty. Otherwise it labels the table, sorts programs
	 * by project then name for .NET and by platform otherwise, and writes deprecated-type lines of
	 * the matching group, then every decommissioned line that passes the jar checks. blockerType
	 * must be non-null unless isFaaSReplform is set, since it is compared directly. totalEffort
	 * stays local to this call.
	 */
	public void writeReplatformRequiredBlocker(final Map<String, EachProgram> tomcatReplatformRefactoringRequired,
			final BufferedWriter reportGen, final ObjectHolder objectHolder,
			final EachProgramProjectNameAndProgramNameComparator projectNameAndProgramNameComparator,
			final EachProgramPlatformComparator platformComparator,
			final Map<String, String> dotNetJarMap, final Map<String, String> javaJarMap, double totalEffort,
			final String blockerType, final boolean isFaaSReplform) throws Exception {
		
		if(tomcatReplatformRefactoringRequired!=null&&tomcatReplatformRefactoringRequired.size()>0)
		{	
			List<EachProgram> eachPrgList = new ArrayList<EachProgram>();
			String blockerTypeText = blockerType;
			// The FaaS flag overrides the group label whatever blockerType is.
			if (isFaaSReplform) {
				blockerTypeText = "Event Driven Compute(EDC)";
			} else if (blockerType.equalsIgnoreCase("APPSERVER") && objectHolder.isDotNetProject()) {
				blockerTypeText = "Application Server(IIS)";
			} else if (blockerType.equalsIgnoreCase("APPSERVER")) {
				blockerTypeText = "Application Server(Tomcat)";
			} else if (blockerType.equalsIgnoreCase("MSGBROKER")) {
				blockerTypeText = "Message Broker";
			} else if (blockerType.equalsIgnoreCase("BATCHSCHEDULER")) {
				blockerTypeText = "Batch/Scheduler";
			} else if (blockerType.equalsIgnoreCase("OTHERS")) {
				blockerTypeText = "Others";
			}

			reportGen.write("\t<div class=\"row mt-3\">");
			reportGen.write("\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			reportGen.write("\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
			reportGen.write("\t\t    \t<a style=\"text-decoration: none;\">Application Blocker Summary - "+ blockerTypeText +" </a> ");
			reportGen.write("\t\t\t</div>");
			reportGen.write("\t\t    <div class=\"content\">");
			reportGen.write("\t\t\t\t<table class=\"table\">");
			reportGen.write("\t\t\t\t\t<thead>");
			reportGen.write("\t\t            \t<tr>");
			if (objectHolder.isDotNetProject()) {
				reportGen.write("<th  width=\"15%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write(
						"<th width=\"10%\">Refactoring Reason</th>");
				reportGen.write("<th width=\"15%\">Project Name</th>");
			} else {
				reportGen.write("<th  width=\"20%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write("<th width=\"20%\">Refactoring Reason</th>");
			}
			
		
			reportGen.write("<th width=\"40%\">Effected Code</th>");
			reportGen.write("<th width=\"10%\">Line No</th>");		
			reportGen.write("</tr>");
			reportGen.write("</thead>");
			reportGen.write("<tbody>");

			EachProgram currentProgram;
			
			
			Iterator iterDepreciated;
			Iterator iterDecomissioned;
			Integer depre;
			Integer decom;
			String programName;
			
			// The map's values are copied to a list so they can be sorted; a HashMap gives them in
			// no fixed order.
			Iterator mapItertoSort = tomcatReplatformRefactoringRequired.keySet().iterator();
			while (mapItertoSort.hasNext()) {
				programName = (String) mapItertoSort.next();
				currentProgram = tomcatReplatformRefactoringRequired.get(programName);
				eachPrgList.add(currentProgram);
				
			}
			if (objectHolder.isDotNetProject()) {
				Collections.sort(eachPrgList, projectNameAndProgramNameComparator);
			} else {
				Collections.sort(eachPrgList, platformComparator);
			}
			
			for(EachProgram currentProgram2 : eachPrgList) {
				currentProgram = currentProgram2;
			if(currentProgram!=null)
			{
				iterDepreciated=currentProgram.getDeprecatedLines().keySet().iterator();
				while(iterDepreciated.hasNext())
				{
					depre =(Integer)iterDepreciated.next();
					EachLine eachLine =currentProgram.getDeprecatedLines().get(depre);
					if (eachLine != null) {
						// Every deprecated line is rewritten and stored back before filtering,
						// even those that are not shown.
						eachLine.setLineText(checkLineComments(eachLine.getLineText()));
					}
					// Unlike the containerization table, this one does not require blocker type
					// "application"; only the line type and group must match.
					if(eachLine!=null&&(eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DEPRECATED_LINE)&&eachLine.getBlockerGroup().equalsIgnoreCase(blockerType)&& checkValidBlockers(dotNetJarMap,eachLine.getLineText())&& checkValidJavaBlockers(javaJarMap,eachLine.getLineText()))
					{	
						reportGen.write("<TR>");
						String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
						
						if(currentProgram.getProgramName().endsWith(".xml")) {
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						} else { 
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
						 
						reportGen.write("<TD align=\"left\">"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
				    	reportGen.write("<TD align=\"left\">Blockers</TD>");
				    	if (objectHolder.isDotNetProject()) {
							reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}
						// The same 300-character cut as the containerization table. This cell
						// allows up to 600px of width with scrolling.
						int maxLength = (eachLine.getLineText().length() < MAX_CHARS ? eachLine.getLineText().length() : MAX_CHARS); 
				   		String blockerText = eachLine.getLineText().substring(0, maxLength);
				    	reportGen.write("    <TD style=\"max-width:600px; overflow:auto\" align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
				    	reportGen.write("    <TD align=\"left\">"+depre+"</TD>");
						reportGen.write("</TR> ");
					}
				}
				iterDecomissioned=currentProgram.getDecomissionedLines().keySet().iterator();
				while(iterDecomissioned.hasNext())
				{	
					decom =(Integer)iterDecomissioned.next();
					
					String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
					String line=currentProgram.getDecomissionedLines().get(decom);
					line = checkLineComments(line);
					if(checkValidBlockers(dotNetJarMap,line)&&checkValidJavaBlockers(javaJarMap,line))
					{
						reportGen.write("<TR>");
						if(currentProgram.getProgramName().endsWith(".xml")) {
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						} else { 
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
				    	reportGen.write("    <TD align=\"left\">"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
				    	reportGen.write("    <TD align=\"left\">Blockers</TD>");
				    	if (objectHolder.isDotNetProject()) {
							reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}
				    	int maxLength = (line.length() < MAX_CHARS ? line.length() : MAX_CHARS); 
				   		String blockerText = line.substring(0, maxLength);
				    	reportGen.write("    <TD align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
				    	reportGen.write("    <TD align=\"left\">"+decom+"</TD>");
				    	// Each shown decommissioned row here adds 24 to the local effort total.
				    	totalEffort = totalEffort + 24;
				    	reportGen.write("</TR> ");
					}
				}
			}
			}
			reportGen.write("");
			reportGen.write("");
			reportGen.write("\t\t        \t</tbody>");
			reportGen.write("\t\t\t\t</table>");
			reportGen.write("\t\t\t</div>");
			reportGen.write("\t\t</div>");
			reportGen.write("\t</div>");
		}
	}

	/**
	 * Scores four counts from 0 to 5 each, sums them, and maps the sum and the lines of code to a
	 * label. Example: 3 tables score 2, 1 merge scores 1, 4 date functions score 1, 0 DB functions
	 * score 0, for a total of 4. With 250 lines that gives "Low", with 500 "Medium", with 800
	 * "Complex", and with 1200 "Very Complex".
	 */
	private String complexityForFunction(int functionTableCount,
			int functionMergeCount, long dateFunctionCount,
			long dbFunctionCount, int locCount) {
		long tableComplexity = 0;
		long mergeComplexity = 0;
		long dataFunComplexity = 0;
		long dbFunComplexity = 0;
		if (functionTableCount == 0) {
			tableComplexity = 0;
		} else if (functionTableCount == 1) {
			tableComplexity = 1;
		} else if (functionTableCount >= 2 && functionTableCount <= 5) {
			tableComplexity = 2;
		} else if (functionTableCount >= 5 && functionTableCount <= 7) {
			tableComplexity = 3;
		} else if (functionTableCount > 7) {
			tableComplexity = 5;
		}
		if (functionMergeCount == 0) {
			mergeComplexity = 0;
		} else if (functionMergeCount == 1) {
			mergeComplexity = 1;
		} else if (functionMergeCount == 2) {
			mergeComplexity = 2;
		} else if (functionMergeCount >= 3 && functionMergeCount <= 5) {
			mergeComplexity = 3;
		} else if (functionMergeCount > 5) {
			mergeComplexity = 5;
		}
		// Fewer than 3 date functions score 0; 5 lands in the 3–5 branch and scores 1, and 7
		// scores 2.
		if (dateFunctionCount < 3) {
			dataFunComplexity = 0;
		} else if (dateFunctionCount >= 3 && dateFunctionCount <= 5) {
			dataFunComplexity = 1;
		} else if (dateFunctionCount >= 5 && dateFunctionCount <= 7) {
			dataFunComplexity = 2;
		} else if (dateFunctionCount >= 7 && dateFunctionCount <= 10) {
			dataFunComplexity = 3;
		} else if (dateFunctionCount > 10) {
			dataFunComplexity = 5;
		}
		if (dbFunctionCount == 0) {
			dbFunComplexity = 0;
		} else if (dbFunctionCount == 1) {
			dbFunComplexity = 1;
		} else if (dbFunctionCount == 2) {
			dbFunComplexity = 2;
		} else if (dbFunctionCount >= 3 && dbFunctionCount <= 5) {
			dbFunComplexity = 3;
		} else if (dbFunctionCount > 5) {
			dbFunComplexity = 5;
		}

		long complexityTotalCount = tableComplexity + mergeComplexity
				+ dataFunComplexity + dbFunComplexity;
		String complexityStr = null;

		// The tests are not exclusive, so a later match overwrites an earlier one. A total of 5
		// gives "Medium" and 8 gives "Complex", and negative line counts also land in this branch.
		if (locCount <= 300) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr = "Low";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr = "Medium";
			}

			if (complexityTotalCount >= 8) {
				complexityStr = "Complex";
			}

		} else if (locCount >= 300 && locCount <= 700) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr = "Medium";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr = "Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Very Complex";
			}

		} else if (locCount >= 300 && locCount <= 1000) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 8) {
				complexityStr = "Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Very Complex";
			}

		} else if (locCount > 1000) {
			complexityStr = "Very Complex";
		}
		return complexityStr;
	}

	 /**
	  * Synchronized on this writer, so temp files from one instance are generated one at a time.
	  * The work is done in ReportWriterHelper.
	  */
	 public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		 ReportWriterHelper.generateDbTempFile(fileName, projectFile, dbDetailMap);
	 }
	
	
	/**
	 * Same locking as above; the program map and both blocker maps are passed to the helper.
	 */
	public synchronized void generateTempFile(File fileName,HashMap<String, EachProgram> programMap,File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired, HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
		ReportWriterHelper.generateTempFile(fileName, programMap, projectFile, containerizationRefactoringRequired, tomcatReplatformRefactoringRequired, dbDetailMap);
	}
	/**
	 * Shares the instance lock with the temp-file generators, so a path lookup waits for any
	 * generation running on this writer.
	 */
	public synchronized String getTempFilePath(String fileName,String path) {
		return ReportWriterHelper.getTempFilePath(fileName,path);
	}

	/**
	 * Writes the VB/C/C++ desktop application assessment report into reportGen and closes it, in
	 * the layout of ReportWriter.genReport, with a method-count column for VB programs.
	 */
	public synchronized void genReport(BufferedWriter reportGen, ReportGenerationDataDTO data, Map<String, Object> targetMap) {
		try {
			HashMap<String, EachProgram> programMap = data.getProgramMap();
			ObjectHolder objectHolder = data.getObjectHolder();
			cleanMicroAPI(data.getMicroServiceInitiators(), programMap);
			cleanMacroAPI(data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), programMap, data.getServicePatterns());
			ReportWriterHelper.writeReportStart(reportGen, "Desktop Application Assessment Report - " + data.getProjectFile().getName(), targetMap);
			// The snapshot section comes from a fresh ReportWriter with technology "VB".
			new ReportWriter().writeApplicationSnapshot(reportGen, data, targetMap, "VB");
			// Containerization tables go in the tab pane with id menu2.
			reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu2\">");
			// The list is built once from the map's values and reused for every blocker group.
			List<EachProgram> containerizationList = new ArrayList<>(data.getContainerizationRefactoringRequired().values());
			// One table per group found among lines of decommissioned type; the effort argument is
			// 0.
			for (String blockerGroup : ReportWriterHelper.getBlockerGroups(data.getContainerizationRefactoringRequired(), AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE)) {
				writeContainerizationBlockers(reportGen, containerizationList, objectHolder, new EachProgramProjectNameAndProgramNameComparator(),
						new EachProgramPlatformComparator(), null, null, 0, blockerGroup);
			}
			// Closes menu2 and opens the menu6 pane for the replatform tables.
			reportGen.write("\n</div>\n<div class=\"tab-pane fade\" id=\"menu6\">");
			// Groups here come from lines of deprecated type, matching the filter inside
			// writeReplatformRequiredBlocker. isFaaSReplform is false, so labels follow the group
			// names.
			for (String blockerGroup : ReportWriterHelper.getBlockerGroups(data.getTomcatReplatformRefactoringRequired(), AmazeAssessmentCoreCnsts.DEPRECATED_LINE)) {
				writeReplatformRequiredBlocker(data.getTomcatReplatformRefactoringRequired(), reportGen, objectHolder,
						new EachProgramProjectNameAndProgramNameComparator(), new EachProgramPlatformComparator(), null, null, 0, blockerGroup, false);
			}
			reportGen.write("\n</div>");
			// Receives the maps after both pruning passes, so the service tabs list the cleaned
			// initiators.
			ReportWriterHelper.writeServiceTabsAndEnd(reportGen, data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), programMap);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
