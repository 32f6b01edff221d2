/*
 * Turns an assessed project's program data into HTML migration-readiness reports. The static
 * writeReports prepares the report folder and optionally writes dependency graphs and a
 * public-method workbook. It then picks a writer by technology; in the default branch it runs
 * genReport on a fresh instance. Finally it writes a source view for every program. genReport
 * prunes the micro-service initiator map before the macro-service map, because the macro pass
 * reads the micro map's keys, and then writes the snapshot tab, the blocker tables for each
 * blocker group and the service tabs. The two blocker writers share checkLineComments,
 * checkValidBlockers and checkValidJavaBlockers, which reshape each flagged source line and decide
 * whether it is shown.
 */
package com.valtavel.amaze.engine.core.util.writer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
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
import java.util.TreeMap;
import java.util.stream.Collectors;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.service.ServiceDependencyImageGenerationService;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.MethodReader;
import org.apache.commons.collections4.MapUtils;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgramProjectNameAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import org.apache.commons.text.StringEscapeUtils;

/**
 * genReport and the three temp-file methods are synchronized on the instance, and writeReports
 * creates a new instance for each run of its default branch.
 */
public class ReportWriter {

	/**
	 * Longest prefix of a flagged source line shown in a blocker table cell: a 450-character line
	 * shows its first 300 characters, while a 120-character line is shown whole.
	 */
	private static final int MAX_CHARS = 300;	
	private static Logger logger = LogManager.getLogger(ReportWriter.class);
	private List<Map<String, Object>> dbApiDetailsList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> dbErrorDetailsList = new ArrayList<Map<String, Object>>();

	/**
	 * Reference sets of SQL tokens, filled once when the class loads. HashSet lookups match the
	 * exact string, so an entry such as "TRUNC(" only matches text that keeps the opening
	 * parenthesis, while bare entries such as "SYSDATE" match the name alone.
	 */
	static final Set<String> oracleDateFunctionSet;
	static final Set<String> oracleFunctionSet;
	static final Set<String> sqlserverFunctionSet;
	static final Set<String> sqlserverDateFunctionSet;

	static
	{
		oracleDateFunctionSet = new HashSet<String>();

		oracleDateFunctionSet.add("SYSDATE");
		// Adding the same string twice, as here and with CONVERT below, leaves a single entry in
		// the set.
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

		// Oracle tokens, mostly written as the name followed by "(". A few descriptive entries
		// such as "Concat with ||" and "ROUND (numbers)" can only match that exact text.
		oracleFunctionSet = new HashSet<String>();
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


		//----------------SQLServer Function List---------------
		sqlserverFunctionSet = new HashSet<String>();
		// This set holds data types, query hints such as (NOLOCK), SQL_ type names and statement
		// keywords as well as functions, and keeps mixed case such as "VARCHAR(max)" and
		// "trigger_nestlevel"; an exact-match lookup is case-sensitive.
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

		// Date and time tokens kept apart from sqlserverFunctionSet; entries written with "()"
		// match only when the parentheses are present.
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


 /**
  * Writes the Java or .NET assessment report into reportGen and closes it: Application Snapshot,
  * Containerization Readiness, RePlatform Readiness, Macro and Micro API Candidates.
  */
 public synchronized void genReport(BufferedWriter reportGen, ReportGenerationDataDTO data, Map<String, Object> targetMap) {
  // All sections run inside one try, so a failure in any of them logs the stack trace and skips
  // the rest, and the method still returns normally.
  try {
   HashMap<String, EachProgram> programMap = data.getProgramMap();
   ObjectHolder objectHolder = data.getObjectHolder();
   // Both cleaners change the given maps in place, and every initiator key must be a key of
   // programMap, because each platform lookup dereferences the result. Micro pruning goes first
   // because cleanMacroAPI excludes helper candidates whose absolute path is a micro key. Running
   // it first would test against keys that micro pruning later removes.
   cleanMicroAPI(data.getMicroServiceInitiators(), programMap);
   cleanMacroAPI(data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), programMap, data.getServicePatterns());
   // The label goes into the title and into the snapshot. Neither ".NET" nor "Java" equals "VB",
   // so the Method Count column never appears on this path.
   String techName = objectHolder.isDotNetProject() ? ".NET" : "Java";
   ReportWriterHelper.writeReportStart(reportGen, techName + " Application Assessment Report - " + data.getProjectFile().getName(), targetMap);
   writeApplicationSnapshot(reportGen, data, targetMap, techName);
   reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu2\">");
   // One list of containerization programs is built once and reused for every group table, and
   // each table filters rows by group itself. The comparators are passed through but not used to
   // sort, so rows keep the map's value order. With null jar maps, both jar checks return true at
   // once and no line is dropped for naming a library.
   List<EachProgram> containerizationList = new ArrayList<>(data.getContainerizationRefactoringRequired().values());
   for (String blockerGroup : ReportWriterHelper.getBlockerGroups(data.getContainerizationRefactoringRequired(), AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE)) {
    writeContainerizationBlockers(reportGen, containerizationList, objectHolder, new EachProgramProjectNameAndProgramNameComparator(),
      new EachProgramPlatformComparator(), null, null, 0, blockerGroup);
   }
   reportGen.write("\n</div>\n<div class=\"tab-pane fade\" id=\"menu6\">");
   // Replatform groups are collected from DEPRECATED_LINE entries. Passing false keeps the
   // per-group titles, such as Application Server or Message Broker, instead of the event-driven
   // compute title.
   for (String blockerGroup : ReportWriterHelper.getBlockerGroups(data.getTomcatReplatformRefactoringRequired(), AmazeAssessmentCoreCnsts.DEPRECATED_LINE)) {
    writeReplatformRequiredBlocker(data.getTomcatReplatformRefactoringRequired(), reportGen, objectHolder,
      new EachProgramProjectNameAndProgramNameComparator(), new EachProgramPlatformComparator(), null, null, 0, blockerGroup, false);
   }
   reportGen.write("\n</div>");
   // Closes the replatform tab, then writes the service tabs from the initiator maps and ends the
   // document.
   ReportWriterHelper.writeServiceTabsAndEnd(reportGen, data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), programMap);
  } catch (Exception ex) {
   logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  }
 }

 /**
  * Writes the Application Snapshot tab (menu1) and closes it: target stack, programs and LoC per
  * platform, one table per program type, unit tests, libraries, data access queries and the
  * dependency graphs. Returns the LoC of all programs.
  */
 public int writeApplicationSnapshot(BufferedWriter reportGen, ReportGenerationDataDTO data, Map<String, Object> targetMap, String techName) throws Exception {
  HashMap<String, EachProgram> programMap = data.getProgramMap();
  ReportWriterApplicationInventorySnapShotHelper.writeTargetApplicationStack(reportGen, targetMap, data.getPlatformPrograms(), data.getObjectHolder());
  HashMap<String, Map<String, Integer>> chart = new HashMap<>();
  // fillPlatformChart fills chart with one map per platform, which the loop below reads under the
  // keys NUMBER and LOC.
  new PlatformProgramMapWriter().fillPlatformChart(data.getPlatformPrograms(), 0, 0, 0, false, 0, programMap, chart);
  ReportWriterHelper.writeSectionTitle(reportGen, "Application Inventory SnapShot");
  reportGen.write("\n<div class=\"table-responsive\"><table class=\"table\"><thead><tr><th>Platform</th><th>Programs</th><th>LoC</th></tr></thead><tbody>");
  int overAllFiles = 0, overAllLOC = 0;
  // TreeMap orders the rows by platform name. Both counts are unboxed, so a platform entry missing
  // either key throws. Example: platforms with 3 programs and 120 LoC and with 2 programs and 80
  // LoC give a Total row of 5 and 200, and 200 is returned.
  for (Map.Entry<String, Map<String, Integer>> platform : new TreeMap<>(chart).entrySet()) {
   overAllFiles += platform.getValue().get("NUMBER");
   overAllLOC += platform.getValue().get("LOC");
   reportGen.write("\n<TR><TD>" + StringEscapeUtils.escapeHtml4(platform.getKey()) + "</TD><TD>" + platform.getValue().get("NUMBER") + "</TD><TD>" + platform.getValue().get("LOC") + "</TD></TR>");
  }
  reportGen.write("\n<TR><TD><b>Total</b></TD><TD><b>" + overAllFiles + "</b></TD><TD><b>" + overAllLOC + "</b></TD></TR></tbody></table></div>");
  ArrayList<EachProgram> aSyncList = new ArrayList<>();
  // Program types are visited in name order. Each type map is copied before it is handed to a
  // writer, and a type with no programs writes no heading at all.
  for (Map.Entry<String, Map<String, EachProgram>> type : new TreeMap<>(data.getClassifiedPrograms()).entrySet()) {
   HashMap typeMap = new HashMap(type.getValue());
   if (typeMap.isEmpty()) {
    continue;
   }
   ReportWriterHelper.writeSectionTitle(reportGen, type.getKey() + " Programs");
   // Types with a dedicated writer are matched by exact key; any other type falls to the generic
   // table. aSyncList only receives programs from the JEE, .NET and CSharp writers it is passed
   // to.
   if ("JEE".equals(type.getKey())) {
    new JeeWriter().generate(reportGen, typeMap, programMap, 0, 0, aSyncList);
   } else if ("WEB".equals(type.getKey())) {
    new WebMapWriter().generate(reportGen, typeMap, programMap, 0, 0);
   } else if ("ProjectConfiguration".equals(type.getKey())) {
    new ProjectConfigWriter().generate(reportGen, typeMap, programMap, 0, 0);
   } else if (".NET".equals(type.getKey())) {
    new DotNetWriter().generate(reportGen, typeMap, programMap, 0, 0, aSyncList);
   } else if ("CSharp".equals(type.getKey())) {
    new CSharpMapWriter().generate(reportGen, typeMap, programMap, 0, 0, aSyncList);
   } else {
    writeDesktopAppTable(reportGen, typeMap, programMap, techName);
   }
  }
  // The asynchronous table comes after all type tables, because only by then has every writer been
  // able to add to aSyncList. When two programs share a name, the first one is kept.
  if (!aSyncList.isEmpty()) {
   ReportWriterHelper.writeSectionTitle(reportGen, "Asynchronous Programs");
   // Keyed by program name, the one map serves as both the table's rows and their program map.
   Map<String, EachProgram> aSyncMap = aSyncList.stream().collect(Collectors.toMap(p -> p.getProgramName(), p -> p, (a, b) -> a));
   writeDesktopAppTable(reportGen, aSyncMap, aSyncMap, techName);
  }
  // The test section is written when either map has entries. A null functional-test map is
  // replaced by an empty one, but the unit-test map is passed as it is.
  if (MapUtils.isNotEmpty(data.getUnitTestMap()) || MapUtils.isNotEmpty(data.getFuncTestMap())) {
   ReportWriterHelper.writeSectionTitle(reportGen, "Unit and Functional Tests");
   new UnitTestReportWriter().generate(reportGen, data.getUnitTestMap(), programMap, 0,
     data.getFuncTestMap() == null ? new HashMap() : data.getFuncTestMap());
  }
  if (MapUtils.isNotEmpty(data.getPackageMap())) {
   // The library writer takes name-to-version strings, so each package entry is reduced to its
   // version.
   HashMap<String, String> libraries = new HashMap<>();
   data.getPackageMap().forEach((name, library) -> libraries.put(name, library.getLibraryVersion()));
   ReportWriterHelper.writeSectionTitle(reportGen, "Libraries");
   new PackageMapWriter().generate(reportGen, libraries, programMap, 0, 0);
  }
  SQLQueryWriterForReport sqlQueryWriter = new SQLQueryWriterForReport();
  // The SQL query section appears only when the writer finds something to show in programMap.
  if (sqlQueryWriter.checkToDisplaySQLSection(programMap)) {
   sqlQueryWriter.printSQLQuery(reportGen, programMap);
  }
  DependencyGrahpHelper.writeServiceDependencyGraph(reportGen, data.getObjectHolder());
  DependencyGrahpHelper.writeDataServiceDependencyGraph(reportGen, data.getObjectHolder());
  CsprojDependencyGrahpHelper.writeCSProjDependencyGraph(reportGen, data.getObjectHolder());
  // Closes the snapshot tab; genReport opens the containerization tab right after it.
  reportGen.write("\n</div>");
  // Returns the summed LoC of the platform rows; genReport does not use the value.
  return overAllLOC;
 }

 /**
  * Header and rows must agree. The Method Count header is added exactly when
  * writeDesktopAppSection adds the matching cell, since both test a case-insensitive "VB"
  * techName.
  */
 private void writeDesktopAppTable(BufferedWriter reportGen, Map typeMap, Map programMap, String techName) throws Exception {
  reportGen.write("\n<div class=\"table-responsive\"><table class=\"table\"><thead><tr><th>Srl No</th><th>Program Name</th><th>Program Type</th><th>Platform</th><th>LoC</th>"
    + ("VB".equalsIgnoreCase(techName) ? "<th>Method Count</th>" : "") + "</tr></thead><tbody>");
  // Starting from 0 LoC and serial 0, the rows are numbered 1, 2, 3 and so on; the returned LoC
  // total is dropped here.
  writeDesktopAppSection(typeMap, reportGen, programMap, 0, 0, techName);
  reportGen.write("\n</tbody></table></div>");
 }

 /**
  * The assessment's report step: picks the writers of the project's technology (SelectedTechnology:
  * Java, .Net, VB .Net (VB/C/C++), Oracle BPEL, Oracle OSB, TIBCO BW, Database), writes their
  * reports under report/ with the files they link beside them, the dependency graphs when
  * service_dependency_graph_enable is true in app-config, the public-method workbook when the
  * project holds servicePattern.properties, and the source view of each program under temp/.
  */
 public static void writeReports(ReportGenerationDataDTO data, Map<String, Object> targetMap, String technology) {
  // One try covers every step, so a failure in any writer is logged and ends the method. The
  // source views written at the end are then skipped as well.
  try {
   String reportFolder = AmazeFileUtil.getCurrentDirectory() + File.separator + "report";
   AmazeFileUtil.createDirectory(reportFolder);
   ReportWriterHelper.copyReportAssets(reportFolder);
   File projectFile = data.getProjectFile();
   // A null technology becomes "" and falls through to the default writer. Uppercasing makes every
   // test below case-insensitive.
   String tech = technology == null ? "" : technology.toUpperCase();
   // Every occurrence of " Cloud" is removed and the result is trimmed before it prefixes the file
   // name. Example: "Public Cloud" with project "shop" gives
   // report/Public_Cloud_Transformation_Readiness_Assessment_Report-shop.html.
   String cloud = ReportWriterHelper.getTargetValue(targetMap, "Cloud Service").replace(" Cloud", "").trim();
   String reportName = reportFolder + File.separator + cloud + "_Cloud_Transformation_Readiness_Assessment_Report-" + projectFile.getName() + ".html";
   Properties appConfig = ReaderUtil.getAppConfigProperties();
   // Graphs are generated only when the property parses as true, ignoring case. A missing
   // configuration or a missing property counts as false. They are produced before any report is
   // written.
   if (appConfig != null && Boolean.parseBoolean(appConfig.getProperty(AmazeAssessmentCoreCnsts.SERVICE_DEPENDENCY_GRAPH_ENABLE))) {
    new ServiceDependencyImageGenerationService().generateMacroServiceDependencyGraph(data.getMacroServiceInitiators(), data.getProgramMap(), data.getReportId(), targetMap, data.getObjectHolder());
    new ServiceDependencyImageGenerationService().generateDataServiceDependencyGraph(data.getMicroServiceInitiators(), data.getProgramMap(), data.getReportId(), targetMap, data.getObjectHolder());
   }
   // The workbook is written whenever the project root holds servicePattern.properties, whatever
   // the technology.
   File servicePatternFile = new File(projectFile, "servicePattern.properties");
   if (servicePatternFile.exists()) {
    new MethodReader().generateServicePaternPublicMethodReport(servicePatternFile, projectFile.getName());
   }
   // Branch order settles overlaps. "DATABASE" must match exactly, and VB is tested by substring
   // before BPEL, OSB and TIBCO, so a value containing both VB and TIBCO goes to the VB writer.
   // Java and .NET values reach the final else.
   if (tech.equals("DATABASE")) {
    // The database writer gets no temp writer and is not given reportName; it receives its own set
    // of arguments.
    new DataBaseReportWriter().genReport(data.getProgramMap(), data.getClassifiedPrograms(), projectFile, data.getUserMailId(), data.getDbDetailMap(), targetMap);
   } else if (tech.contains("VB") || tech.equals("C") || tech.equals("C++")) {
    new VBReportWriter().genReport(new ProgramWriter().genTemp(reportName), data, targetMap);
   } else if (tech.contains("BPEL")) {
    new BPELReportWriter().genReport(new ProgramWriter().genTemp(reportName), data.getProgramMap(), data.getPlatformPrograms(), data.getClassifiedPrograms(),
      data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), projectFile, data.getLibCount(), data.getTomcatReplatformRefactoringRequired(),
      data.getContainerizationRefactoringRequired(), data.getEffortsRequired(), data.getPackageMap(), data.getUserMailId(), data.getDbDetailMap(),
      data.getServicePatterns(), data.getBpelFileLocationList(), data.getBpelFileNameList(), data.getBpelFileDirectoryList(), data.getBpelImportTypeList(),
      data.getBpelAdapterTyeList(), data.getRestAdapterNameList(), data.getBpelAdapterTypeDetailsList(), data.getBpelJMSProviderQueueNameList(),
      data.getBpelDatabaseTableNameDetailsList(), data.getBpelProcessNameVersionList(), data.getBpelFTPAdapterMultivalueDetailsList(), targetMap);
   } else if (tech.contains("OSB")) {
    new OSBReportWriter().genReport(new ProgramWriter().genTemp(reportName), data, targetMap);
   } else if (tech.contains("TIBCO")) {
    // TIBCO produces four reports, each through its own genTemp file, and each named with the
    // cloud prefix and the project name.
    new TIBCOReportWriter().genReport(new ProgramWriter().genTemp(reportName), data, targetMap);
    new TIBCOBWFiveReportWriter().genReport(new ProgramWriter().genTemp(reportFolder + File.separator + cloud + "_Cloud_TIBCO_BW5_Readiness_Assessment_Report-" + projectFile.getName() + ".html"), data, targetMap);
    new TIBCOBWFiveEstimationReportWriter().genReport(new ProgramWriter().genTemp(reportFolder + File.separator + cloud + "_ApplicationSizing Category Report Summary-" + projectFile.getName() + ".html"), data, targetMap);
    // Sizing counts of the one application (the project): processes with a starter are primary,
    // the others child processes; palettes of TIBCOBWFiveTotalActivitiesReader give the rest (XML
    // is the mapper palette, as in TIBCOBWFiveProjectReader). No code defines "Automation", so it is left out.
    Map<String, Integer> sizingCounts = new HashMap<>();
    int starters = (int) data.getTibcoBWActivityList().stream().filter(p -> p.getTibcoBWFiveStarterName() != null).count();
    sizingCounts.put("PrimaryProcess", starters);
    // Example: 4 processes of which 1 has a starter give PrimaryProcess 1 and ChildProcess 3.
    sizingCounts.put("ChildProcess", data.getTibcoBWActivityList().size() - starters);
    sizingCounts.put("Activity", data.getTibcoBWActivityList().stream().mapToInt(p -> p.getTibcoBWFiveActivityList().size()).sum());
    List<String> palettes = data.getTibcoBWActivityList().stream().flatMap(p -> p.getTibcoBWFivePallateList().stream()).collect(Collectors.toList());
    // Each pair maps a sizing key to a palette name, and counting is by exact, case-sensitive
    // equality. Example: palettes [JDBC, XML, JDBC] give DBActivity 2, Mapper 1 and 0 for the
    // other keys.
    String[][] paletteKeys = { { "Mapper", "XML" }, { "DBActivity", "JDBC" }, { "Rest", "Rest" }, { "Soap", "SOAP" }, { "Jms", "JMS" }, { "JavaCustom", "Java" } };
    for (String[] key : paletteKeys) {
     sizingCounts.put(key[0], Collections.frequency(palettes, key[1]));
    }
    // Map.of builds an immutable one-entry map keyed by the project's name, holding the counts
    // computed above.
    new TIBCOBWFiveSizingWriter().genReport(new ProgramWriter().genTemp(reportFolder + File.separator + cloud + "_ApplicationSizing Report Summary-" + projectFile.getName() + ".html"),
      data.getProgramMap(), data.getPlatformPrograms(), data.getClassifiedPrograms(), data.getUnitTestMap(), data.getFuncTestMap(), data.getBuildMap(), data.getInfraMap(),
      data.getMacroServiceInitiators(), data.getMicroServiceInitiators(), data.getXmlMap(), projectFile, data.getLibCount(), data.getTomcatReplatformRefactoringRequired(),
      data.getContainerizationRefactoringRequired(), data.getEffortsRequired(), data.getPackageMap(), data.getUserMailId(), data.getDbDetailMap(), data.getServicePatterns(),
      data.getProxy(), data.getTibcoBWFiveProcessDetailsList(), data.getTibcoBWFiveJndiResourceDetailsList(), data.getTibcoBWFiveFtpResourcedetailsList(),
      data.getTibcoBWFiveResourceDetailsList(), data.getTibcoBWFiveJdbcNameRetrievalList(), data.getTibcoBWFiveJndiNameRetrievalList(), data.getTibcoBWFiveJMSNameRetrievalList(),
      data.getTibcoBWFiveHttpNameRetrievalList(), data.getTibcoBWFiveFtpNameRetrievalList(), data.getTibcoBWFiveAPIEnabledDetailsList(), data.getTibcoBWFiveSOAPServiceRetrievalList(),
      data.getTibcoBWFiveFileAdapterResourcedetailsList(), data.getTibcoBWFiveTableDetailsList(), data.getTibcoBWProcessAPIEnabledMap(), data.getTibcoBWFiveRestServiceRetrievalDetailList(),
      data.getTibcoBWProcessRestAdapterAPIEnabledMap(), data.getTibcoBWJDBCMicroApiProcessList(), data.getTibcoBWJMSMicroApiProcessList(), data.getTibcoBWFTPMicroApiProcessList(),
      data.getTibcoBWFiveFileMicroApiProcessList(), data.getTibcoBWFiveMapperMicroApiProcessList(), data.getTibcoBWFiveFileMacroInvokerList(), data.getTibcoBWFiveEmailMicroApiProcessList(),
      data.getTibcoBWFiveMicroApiDetailsList(), data.getTibcoBWFiveSubProcessDetailList(), data.getTibcoBWFiveSubProcessDetailsMap(), data.getTibcoBWFiveProcessFilesMap(),
      data.getTibcoBWActivityList(), data.getTibcoBWServiceAgentList(), data.getTibcoBWXSDDetailsList(), data.getTibcoBWFiveOnstartModuleList(), data.getTibcoBWQueryDirectList(),
      data.getTibcoBWQueryConfigurationList(), data.getTibcoBWXSDCapturesDetailList(), ReportWriterHelper.getTargetValue(targetMap, "Cloud Service"),
      ReportWriterHelper.getTargetValue(targetMap, "targetDbServer"), targetMap, Map.of(projectFile.getName(), sizingCounts));
   } else {
    // Reached by Java, .NET and any technology not matched above; the fresh instance starts with
    // empty detail lists.
    new ReportWriter().genReport(new ProgramWriter().genTemp(reportName), data, targetMap);
   }
   // Source views are written for every program, whatever the technology, once the reports are
   // done. The call goes to the static helper, not to the synchronized instance method.
   for (EachProgram program : data.getProgramMap().values()) {
    ReportWriterHelper.generateTempFile(new File(program.getProgramCanonicalPath()), data.getProgramMap(), projectFile,
      data.getContainerizationRefactoringRequired(), data.getTomcatReplatformRefactoringRequired(), data.getDbDetailMap());
   }
  } catch (Exception ex) {
   logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  }
 }

 // Get logger


 private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators,HashMap<String,EachProgram> programMap) {

  // temp is used only for its key set, which decides which initiators survive; its values are
  // never read.
  HashMap temp = new HashMap();
  boolean sessionBeanPresent = false;


  // This first pass only asks whether any initiator is a data-access class or a service entry
  // point; if none is, the map is left untouched. The trigger accepts Pojo and any platform
  // containing "REST Service", while the keep test below uses equals and leaves Pojo out. A Pojo
  // initiator can therefore start pruning but is not kept.
  sessionBeanPresent = microServiceInitiators.entrySet().stream().filter(  ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")||programMap.get(ser.getKey()).getPlatform().contains("DAO")||
    programMap.get(ser.getKey()).getPlatform().contains("REST Service")
    || programMap.get(ser.getKey()).getPlatform().equals("Entity Bean EJB")
    || programMap.get(ser.getKey()).getPlatform().equals("Entity")
    || programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")
    || programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB")
    || programMap.get(ser.getKey()).getPlatform().equals("SOAP Service")
    || programMap.get(ser.getKey()).getPlatform().equals("WCF Service")
    || programMap.get(ser.getKey()).getPlatform().equals("Controller")
    || programMap.get(ser.getKey()).getPlatform().equals("Batch")
    || programMap.get(ser.getKey()).getPlatform().equals("Pojo"))
    .findAny().isPresent();

  if (sessionBeanPresent) {
   microServiceInitiators.entrySet().stream().forEach(ser -> {
    String programName = ser.getKey();
    String platform = programMap.get(programName).getPlatform();
    EachProgram currentProgram = programMap.get(programName);

    if ((platform.equals("JPA")||platform.contains("DAO")||
      platform.equals("Entity")||
      platform.equals("Entity Bean EJB")|| platform.equals("REST Service")||
      platform.equals("Session Bean EJB")
      || platform.equals("Message Bean EJB") || platform.equals("SOAP Service") || platform.equals("WCF Service")||platform.equals("Batch")
      || platform.equals("Controller"))) {



     temp.put(programName, currentProgram);
    }
   });
   // retainAll on the key set removes the non-matching entries from the map itself. Example: {A:
   // DAO, B: Pojo, C: ASP Helper} keeps only A.
   microServiceInitiators.keySet().retainAll(temp.keySet());
  }
 }

 /**
  * Rebuilds macroServiceInitiators in place. Selected entries are collected in temp, valued true
  * for REST and SOAP services and false otherwise, and then replace the map's contents. The map is
  * then topped up with helper programs whose file name NLPProcessor tags as a verb or NNP. Last,
  * DAO entries are stripped when manager.filter.required is true.
  */
 private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,HashMap<String, Boolean> microServiceInitiators,
                            HashMap<String, EachProgram> programMap,List<String> servicePatterns) {

  // temp collects the entries that survive both passes; tempService collects helper candidates
  // found in the .NET pass.
  HashMap temp = new HashMap();
  HashMap tempService = new HashMap();
  boolean isJavaBeanPresent = false;

  // Java flag: set when any initiator sits on a Java entry-point platform, Pojo and Struts
  // included.
  isJavaBeanPresent = macroServiceInitiators.entrySet().stream()
    .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")
      || programMap.get(ser.getKey()).getPlatform().equals("REST Service")
      || programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB")
      || programMap.get(ser.getKey()).getPlatform().equals("SOAP Service")
      || programMap.get(ser.getKey()).getPlatform().equals("Batch")
      || programMap.get(ser.getKey()).getPlatform().equals("Controller")
      || programMap.get(ser.getKey()).getPlatform().equals("Pojo")
      || programMap.get(ser.getKey()).getPlatform().equals("Struts"))
    .findAny().isPresent();

  boolean isPojoPocoServicePresent = false;

  // .NET flag: set by any REST, SOAP, WCF or MVC Controller initiator. A REST or SOAP initiator
  // sets both flags, so both passes below run.
  isPojoPocoServicePresent = macroServiceInitiators.entrySet().stream()
    .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Service")
      || programMap.get(ser.getKey()).getPlatform().equals("SOAP Service")
      || programMap.get(ser.getKey()).getPlatform().equals("WCF Service")
      || programMap.get(ser.getKey()).getPlatform().equals("MVC Controller")).findAny().isPresent();

  if(isJavaBeanPresent) {
   logger.debug("Inside isJavaBeanPresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
   macroServiceInitiators.entrySet().stream().forEach(ser -> {
         String programName = ser.getKey();
         String platform = programMap.get(programName).getPlatform();
         // Without service patterns, only entry-point platforms and files named *controller.java
         // or *Controller.java are kept. With patterns, every platform except DAO, Entity, Entity
         // Bean EJB, JPA and Struts is kept, valued false.
         if (servicePatterns.isEmpty()) {
          if (platform.equals("Session Bean EJB")
            || platform.equals("Message Bean EJB")
            || platform.equals("SOAP Service")
            || platform.equals("REST Service")
            || platform.equals("Batch")
            || platform.equals("Controller")
            || programName.endsWith("controller.java")
            || programName.endsWith("Controller.java")
            || platform.equals("Pojo")
            || platform.equals("Struts")) {
           // The value records whether the entry is a web service: true only for REST and SOAP,
           // false for the other kept platforms.
           if (!platform.equals("REST Service") && !platform.equals("SOAP Service")) {
            temp.put(programName, false);
           } else {
            temp.put(programName, true);
           }
          }
         } else {

          if (!platform.contains("DAO") && !platform.equals("Entity")
            && !platform.equals("Entity Bean EJB") && !platform.equals("JPA")&&!platform.equals("Struts")) {
           temp.put(programName, false);
          }

         }
        });

   logger.debug("Size of temp in isJavaBeanPresent block :::>>>>>>>>>>>>>>>>> "+temp.size());
   //identify more services from the service patterns when there are no initiators
   if(macroServiceInitiators.isEmpty()){

    programMap.entrySet().stream().forEach(ser -> {

     String programName=ser.getKey();
     servicePatterns.stream().forEach(pattern ->{
      pattern = pattern.replaceAll(File.separator + ".", File.separator + File.separator);
      if(programName.contains(pattern)){
       String platform = programMap.get(programName).getPlatform();
       if (!platform.contains("DAO") && !platform.equals("Entity")
         && !platform.equals("Entity Bean EJB") && !platform.equals("JPA")&&!platform.equals("Struts")) {
        File fileName = new File(programName);
        String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
        List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
            if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
              || listVerbs.contains("VBG") || listVerbs.contains("VBN")
              || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
              || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

             macroServiceInitiators.put(programName, false);
            }
           }
         }
     });
    });


   }
   logger.debug("End of isJavaBeanPresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> "+macroServiceInitiators.size());
  }
  if(isPojoPocoServicePresent) {
   logger.debug("Inside isPojoPocoServicePresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
   macroServiceInitiators.entrySet().stream().forEach( ser -> {
        String programName = ser.getKey();
        String platform = programMap.get(programName).getPlatform();
        // .NET pass: service platforms and files named *controller.cs or *Controller.cs are kept,
        // REST and SOAP with true and the rest with false. A REST or SOAP entry already put by the
        // Java pass is put again with the same true value.
        if (platform.equals("REST Service") || platform.equals("Batch")
          || platform.equals("SOAP Service") || platform.equals("WCF Service")
          || platform.equals("MVC Controller")||programName.endsWith("controller.cs")||
          programName.endsWith("Controller.cs")) {
         if (platform.equals("REST Service") || platform.equals("SOAP Service") || platform.equals("Dotnet Pojo")) {
          temp.put(programName, true);
         } else if (platform.equals("WCF Service")) {
          temp.put(programName, false);
         } else {
          temp.put(programName, false);
         }
        }else if(platform.equals("ASP Helper")||platform.equals("CSharp View Helper")){
         // A helper class becomes a candidate in tempService when its file name without the
         // extension is tagged VB through VBZ or NNP, and the file's absolute path is not a micro
         // key. This pass has no try, so a helper name without a dot makes substring(0, -1) throw
         // out of the method.
         File fileName = new File(programName);
         String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
         List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
               if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                 || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                 || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                 || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

                tempService.put(programName, false);
               }


        }

       });
  }
  logger.debug("Size of temp in isPojoPocoServicePresent block :::>>>>>>>>>>>>>>>>> "+temp.size());
  // The map is replaced wholesale: entries not copied into temp are dropped. If neither flag was
  // set, temp is empty and the map ends up empty.
  macroServiceInitiators.clear();
  macroServiceInitiators.putAll(temp);

  logger.debug("End of isPojoPocoServicePresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> "+macroServiceInitiators.size());

  // With fewer than 5 initiators left, every ASP Helper or CSharp View Helper program in
  // programMap is tested with the same verb check and added with false. Example: 3 survivors plus
  // one helper whose base name is tagged VBG give 4 entries.
  if(macroServiceInitiators.keySet().size()<5) {
   programMap.entrySet().stream().forEach(ser -> {

    // Each program has its own try, so one bad file name is logged and the scan goes on. A name
    // without a dot, where substring(0, -1) throws, is one such case.
    try {
     String programName = ser.getKey();
     File fileName = new File(ser.getKey());
     String platform = programMap.get(programName).getPlatform();

     if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
      String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
      List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);

      if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
        || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

       macroServiceInitiators.put(programName, false);

      }
     }
    } catch (Exception e) {
     logger.error(FunctionalUtils.getExceptionStackTrace(e));
    }
   });
  }
  if(macroServiceInitiators.keySet().size()==0) {
   tempService.entrySet().stream().forEach( ser -> {
    temp.put((String) ((Map.Entry) ser).getKey(), ((Map.Entry) ser).getValue());
   });

   macroServiceInitiators.keySet().retainAll(temp.keySet());
  }

  if(macroServiceInitiators.keySet().size()==0) {
   programMap.entrySet().stream().forEach(ser ->{
    try {
     String programName = ser.getKey();
     File fileName = new File(ser.getKey());
     String platform = programMap.get(programName).getPlatform();

     if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
      String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
      List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);

      if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
        || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

       macroServiceInitiators.put(programName, false);

      }
     }
    } catch (Exception e) {
     logger.error(FunctionalUtils.getExceptionStackTrace(e));
    }
   });
  }

  // manager.filter.required defaults to false, and Boolean.valueOf treats only a case-insensitive
  // "true" as true.
  Properties propApp = ReaderUtil.getAppConfigProperties();
  boolean managerFilter = false;

  if (propApp != null && propApp.getProperty("manager.filter.required") != null) {
   managerFilter = Boolean.valueOf(propApp.getProperty("manager.filter.required"));
  }

  if (managerFilter) {
   // DAO entries are gathered first and removed in a second pass. Removing from the map while
   // streaming its entry set would throw ConcurrentModificationException.
   Map filterManagerMap = new HashMap();
   macroServiceInitiators.entrySet().stream().forEach(ser ->  {
    String programName = ser.getKey();
    String platform = programMap.get(programName).getPlatform();

    if (platform.contains("DAO")) {
     filterManagerMap.put(programName, ser.getValue());
    }
   });

   filterManagerMap.entrySet().stream().forEach(ser -> {
    macroServiceInitiators.remove((String) ((Map.Entry) ser).getKey());

   });
  }

 }

 /**
  * Patches a source line before it is shown; only one of the first two rules applies. Examples:
  * "<!-- old" becomes "<!-- old-->". "a=\"'x" has one \"' and no '\", so it gains '\". "<input
  * type=text>" becomes "<inpt type=text>". The replace renames every "input" in the line, so
  * "inputValue" becomes "inptValue" too.
  */
 private String checkLineComments(String line) {

  if (line.contains("<!--") && !line.contains("-->")) {
   line = line + "-->";
  }

  else if (line.contains("\"'")) {
   int i = getcount(line, "\"'");
   int j = getcount(line, "'\"");
   if (i != j) {
    line = line + "'\"";

   }
  }

  if (line.contains("input") && line.contains("type")) {
   line = line.replace("input", "inpt");
  }
  return line;
 }

 /**
  * Counts matches without overlap, because the search resumes past each match by findStr's length:
  * "aaaa" with "aa" counts 2, and a string without findStr counts 0.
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
  * Delegates to ReportWriterHelper. Being synchronized, concurrent calls through one instance run
  * one at a time.
  */
 public synchronized void generateDbTempFile(File fileName,
                                             File projectFile, Map dbDetailMap)

 {

   //Helper ReportWriter call
  ReportWriterHelper.generateDbTempFile(fileName, projectFile,dbDetailMap);


 }

 /**
  * Same delegation as generateDbTempFile, for program source views, with the blocker maps passed
  * along so the helper can use them.
  */
 public synchronized void generateTempFile(File fileName,
                                           HashMap<String, EachProgram> programMap, File projectFile,
                                           HashMap<String, EachProgram> containerizationRefactoringRequired,
                                           HashMap<String, EachProgram> tomcatReplatformRefactoringRequired,
                                           HashMap dbDetailMap)

 {

  //Helper ReportWriter call
  ReportWriterHelper.generateTempFile(fileName, programMap,projectFile, containerizationRefactoringRequired, tomcatReplatformRefactoringRequired,dbDetailMap);


 }

 /**
  * Gives the href used to link each program name in the tables to its generated source view.
  */
 public synchronized String getTempFilePath(String fileName, String path) {

  //Helper ReportWriter call
  return ReportWriterHelper.getTempFilePath(fileName, path);
 }
 /**
  * Appends one row per program of techMap and returns overAllLOC plus their LoC. srlNum only seeds
  * the row numbers and is not returned, so consecutive calls each restart from the srlNum they are
  * given. A null or empty techMap writes nothing and returns overAllLOC unchanged.
  */
 public int writeDesktopAppSection( Map techMap,BufferedWriter reportGen
   ,Map programMap, int overAllLOC, int srlNum,String techName) throws Exception {

  if (null != techMap && techMap.keySet().size() > 0) {

   List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
   EachProgramPlatformComparator plcomparator = new EachProgramPlatformComparator();


   Iterator mapIteratortoSort = techMap.keySet().iterator();
   while (mapIteratortoSort.hasNext()) {

    String programName = (String) mapIteratortoSort.next();
    // Every techMap key must be a key of programMap; otherwise null joins the list and fails on
    // its first use.
    EachProgram currentProgram = (EachProgram) programMap.get(programName);
    eachPrgmList.add(currentProgram);
   }

   EachProgramPlatformAndProgramNameComparator platformPrgNameComp = new EachProgramPlatformAndProgramNameComparator();
   // Rows follow EachProgramPlatformAndProgramNameComparator, not techMap's iteration order.
   Collections.sort(eachPrgmList, platformPrgNameComp);

   for (EachProgram currentProgram : eachPrgmList) {

    // Example: overAllLOC 100 and srlNum 0 with programs of 20 and 30 LoC write rows 1 and 2 and
    // return 150.
    overAllLOC += currentProgram.getLoC();
    srlNum++;
    reportGen.write("\t\t\t\t\t\t<TR>");

    String strPath = getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
    reportGen
      .write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + srlNum + "</TD>");

    if (currentProgram.getProgramName().endsWith(".xml")) {
     reportGen.write(
       "\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
         + strPath + "\">" + currentProgram.getProgramName() + "</a></TD>");
    } else {

     reportGen.write(
       "\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
         + strPath + "\">" + currentProgram.getProgramName() +  "</a></TD>");


    }

    reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
      + currentProgram.getProgramType() + "</TD>");

    reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
      + currentProgram.getPlatform() + "</TD>");
    reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
      + currentProgram.getLoC() + "</TD>");
    // On VB reports only, .vb and .xaml files show their method count. Other files get an empty
    // cell, so every row has as many cells as the header.
    if ("VB".equalsIgnoreCase(techName)) {
     if (!currentProgram.getProgramCanonicalPath().endsWith(".vb") && !currentProgram.getProgramCanonicalPath().endsWith(".xaml") ) {
      reportGen.write(
        "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\"></TD>");
     } else {
      reportGen.write(
        "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getMethodCount()+"</TD>");

     }
    }

    reportGen.write("\t\t                </TR>\t");

   }

  }
  return overAllLOC;

 }

 public boolean enableDevOpsReadinessTab()
 {  Properties propApp =	ReaderUtil.getAppConfigProperties();
  // The DevOps tab is on by default. Only a present devops.readiness.tab.enabled whose value is
  // not a case-insensitive "true" turns it off.
  boolean devOpsReadinessTabEnable = true;

  if((propApp != null ) && (propApp.getProperty("devops.readiness.tab.enabled")!= null))
  {

   devOpsReadinessTabEnable = Boolean.valueOf(propApp.getProperty("devops.readiness.tab.enabled"));

  }

  return devOpsReadinessTabEnable;
 }


 /**
  * Public entry to the same in-place pruning genReport runs. The macro pass reads the micro map's
  * keys, and genReport prunes the micro map first.
  */
 public void cleanMacroAPIForSaveInDB(HashMap<String, Boolean> macroServiceInitiators,HashMap<String, Boolean> microServiceInitiators,
                                      HashMap<String, EachProgram> programMap,List<String> servicePatterns) {

  cleanMacroAPI(macroServiceInitiators, microServiceInitiators, programMap,servicePatterns);
 }
 /**
  * Public entry to cleanMicroAPI, with the same in-place effect on microServiceInitiators.
  */
 public void cleanMicroAPIForSaveInDB(HashMap<String, Boolean> microServiceInitiators,HashMap<String,EachProgram> programMap) {

  cleanMicroAPI(microServiceInitiators,programMap);
 }

 /**
  * Instance shorthand for ReportWriterHelper.getTargetValue.
  */
 private String getTargetValue(Map<String, Object> targetMap, String key)
 {
  return ReportWriterHelper.getTargetValue(targetMap,key);
 }

 /**
  * Returns false, which hides the line, when it references a .NET assembly or namespace that is a
  * key of dotNetJarMap; true keeps the line. A null or empty map, a blank line, a line of no
  * recognised form, or any exception all give true.
  */
 public boolean checkValidBlockers(Map<String, String> dotNetJarMap, String line) {
  try {
   if (!MapUtils.isNotEmpty(dotNetJarMap) || line == null || line.trim().equals("")) {
    return true;
   }
   line = line.trim();

   if (line.endsWith(".dll</HintPath>")) {
    // The name lies between the last backslash and the suffix, so ..\lib\Foo.Bar.dll</HintPath>
    // gives Foo.Bar. A line with no backslash is kept.
    int firstIndex = line.lastIndexOf("\\");
    int lastIndex = line.lastIndexOf(".dll</HintPath>");
    if (firstIndex > -1 && lastIndex > -1) {
     String dllName = line.substring(firstIndex + 1, lastIndex);
     dllName = dllName.trim();
     if (dotNetJarMap.containsKey(dllName)) {
      return false;
     } else {
      return true;
     }
    }else {
     return true; 
    }
    

   } else if (line.contains("using ") && line.endsWith(";")) {
    // The namespace is the last space-separated token without its semicolon, so "using
    // System.Data;" gives System.Data. Any trimmed line containing "using " and ending in ";"
    // takes this branch.
    String lineArr[] = line.split(" ");
    if (lineArr != null) {
     line = lineArr[lineArr.length - 1];
     line = line.trim();
     line = line.replace(";", "");
     if (dotNetJarMap.containsKey(line)) {
      return false;
     } else {
      return true;
     }
 	}else {
 		return true; 
	}

   } else if (line.startsWith("<Reference Include=")) {

    // With a comma, the name is the text before it: <Reference Include="Foo, Version=1.0"> gives
    // Foo. Otherwise a trailing > or /> is stripped: <Reference Include="Foo" /> gives Foo. Quotes
    // are removed after either step. With neither a comma nor a closing >, dllName stays null,
    // trim throws, and the catch leads to true.
    line = line.replace("<Reference Include=", "");
    String dllName = null;
    // it can have comma
    if (line.contains(",")) {
     String arr[] = line.split(",");
     if (arr != null && arr.length > 0) {
      dllName = arr[0];
     }
    } else if (line.endsWith(">")) {
     line = line.replace("/>", "");
     line = line.replace(">", "");
     dllName = line;

    }
    if (dllName != null) {
     dllName = dllName.replace("\"", "");
    }
    dllName = dllName.trim();
    if (!dotNetJarMap.containsKey(dllName)) {
     return true;
    } else {
     return false;
    }
   } else {
    return true;
   }

  } catch (Exception ex) {
   logger.error(FunctionalUtils.getExceptionStackTrace(ex));

  }
  return true;

 }

 /**
  * Returns false when the line contains a library name from javaJarMap's keys, and true otherwise.
  * A name with a dash is cut at the first dash, so commons-lang3-3.9 matches any line containing
  * "commons". A name without a dash must appear whole, and a name starting with a dash is skipped.
  * A null or empty map or a blank line gives true.
  */
 public boolean checkValidJavaBlockers(Map<String, String> javaJarMap, String line) {

  boolean isValidJavaBlocker = true;
  try {
   if (!MapUtils.isNotEmpty(javaJarMap) || line == null || line.trim().equals("")) {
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
     // Unlike the dashed case there is no early return here; the loop goes on, but the result
     // stays false.
     if (line.contains(jarName)) {
      isValidJavaBlocker = false;
     }
    }
   }
  } catch (Exception ex) {
   logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  }
  return isValidJavaBlocker;
 }



	/**
	 * Writes one collapsible table for blockerType. Rows come first from deprecated-line entries
	 * of type DECOMISSIONED_LINE, with blocker type "application" and a group equal to blockerType
	 * ignoring case. Then come all decommissioned lines that pass the jar checks. Rows keep the
	 * list's order.
	 */
	public void writeContainerizationBlockers(BufferedWriter reportGen, List<EachProgram> eachPrgmList,
			ObjectHolder objectHolder, EachProgramProjectNameAndProgramNameComparator projectNameAndProgramNameComparator,
			EachProgramPlatformComparator platformComparator, Map<String, String> dotNetJarMap,Map<String,String> javaJarMap
			,double totalEffort,String blockerType) throws Exception {
		
		String blockerTypeText = blockerType;
		// A group named Deprecated, in any case and with surrounding spaces, is titled Upgrade
		// Recommendation; every other group keeps its own name.
		if(blockerType!=null && blockerType.trim().equalsIgnoreCase("Deprecated")) {
			blockerTypeText="Upgrade Recommendation";
		}
		
		Integer depre=0,decom=0;
		reportGen.write("	<div class=\"row mt-3\">");
		reportGen.write("		<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
		reportGen.write("			<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
	    reportGen.write("		    	<a style=\"text-decoration: none;\">Application Inventory SnapShot - "+blockerTypeText+"</a>");
	     reportGen.write("	        </div>	");
		reportGen.write("			<div class=\"content\">");
		reportGen.write("				<table class=\"table\">");
		reportGen.write("					<thead>");
		reportGen.write("		            	<tr>");
		// .NET tables have an extra Project Name column, and each row below adds the matching cell
		// under the same test.
		if(objectHolder.isDotNetProject())
		{
			reportGen.write("                       	<th width=\"15%\">Program Name</th>");
			reportGen.write("                           <th width=\"10%\">Program Type</th>");
			reportGen.write("                           <th width=\"10%\">Refactoring Reason</th>");
			reportGen.write("<th width=\"15%\">Project Name</th>");
		}
		else
		{
			reportGen.write("                       	<th width=\"20%\">Program Name</th>");
			reportGen.write("                           <th width=\"10%\">Program Type</th>"); 
			reportGen.write("                           <th width=\"20%\">Refactoring Reason</th>");
		}
				reportGen.write("                          	<th width=\"40%\">Effected Code</th>");
				reportGen.write("                          	<th width=\"10%\">Line No</th>");
				reportGen.write("		             	</tr>");
				reportGen.write("					</thead>");
				reportGen.write("		            <tbody>");
		// totalEffort is reset to 0 whatever the caller passed, and 40 is added for each
		// decommissioned row written.
		totalEffort=0;		
		for(EachProgram currentProgram :eachPrgmList) {
			// Null entries in the list are skipped.
			if(currentProgram!=null) {
				for(Iterator iterDepreciated = currentProgram.getDeprecatedLines().keySet().iterator();iterDepreciated.hasNext();) {
					depre = (Integer)iterDepreciated.next();
					String strPath="";
					strPath=this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));
					EachLine eachLine =currentProgram.getDeprecatedLines().get(depre);
					// The deprecated-lines map holds EachLine objects tagged with a type. Only
					// decommissioned-type application lines of this group that pass both jar
					// checks are shown here.
					if(eachLine!=null && eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE && eachLine.getBlockerType().equals("application") && eachLine.getBlockerGroup().equalsIgnoreCase(blockerType) 
							&& checkValidBlockers(dotNetJarMap,eachLine.getLineText()) && checkValidJavaBlockers(javaJarMap,eachLine.getLineText())) {
						reportGen.write("<TR>");
						// The patched text is stored back on the EachLine, so the program keeps it
						// after the report is written.
						eachLine.setLineText(checkLineComments(eachLine.getLineText()));
						if(currentProgram.getProgramName().endsWith(".xml")) {
						 reportGen.write("                      <TD align=\"left\" style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}else {
							reportGen.write("<TD align=\"left\"  style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
						reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >"+ StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
						reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >Blockers</TD>");
						if(objectHolder.isDotNetProject())
						{
							reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}	
						// The text is cut to MAX_CHARS before escaping, so the cut never splits an
						// entity such as &amp;.
						int maxLength = (eachLine.getLineText().length() < MAX_CHARS)?eachLine.getLineText().length():MAX_CHARS;
						String blockerText = eachLine.getLineText().substring(0, maxLength);
						
						reportGen.write("<TD  style=\"max-width:250px; overflow:auto\"  align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText) +"</TD>");
						// The Line No cell shows the map key the line was stored under.
						reportGen.write("<TD style=\"max-width:50px\"  align=\"left\">"+depre+"</TD>");
						reportGen.write("</TR> ");	
					}
					
				}
				// Decommissioned lines are plain strings keyed by line number. Unlike the loop
				// above they are not filtered by blockerType, so genReport's per-group calls write
				// the same rows in each group's table.
				for(Iterator iterDecomissioned = currentProgram.getDecomissionedLines().keySet().iterator();iterDecomissioned.hasNext();) {
					decom = (Integer)iterDecomissioned.next();
					String strPath = this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));
					String line =currentProgram.getDecomissionedLines().get(decom);

					// Patched only locally; the stored decommissioned line is left unchanged.
					line=checkLineComments(line);	
					if(checkValidBlockers(dotNetJarMap,line) && checkValidJavaBlockers(javaJarMap,line)) {
						reportGen.write("<TR>");

						if(currentProgram.getProgramName().endsWith(".xml")) {
							reportGen.write("		                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}else {
							reportGen.write("		                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
						reportGen.write("    <TD align=\"left\" style=\"max-width:30px\"  >"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
						reportGen.write("    <TD align=\"left\" style=\"max-width:30px\"  >Blockers</TD>");
						if(objectHolder.isDotNetProject())
						{
							reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}	
						int maxLength = (line.length() < MAX_CHARS)?line.length():MAX_CHARS;
						String blockerText = line.substring(0, maxLength);
						reportGen.write("    <TD align=\"left\" style=\"max-width:250px\" >"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
						reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >"+decom+"</TD>");
						totalEffort=totalEffort+40;
						
						reportGen.write("</TR> ");	
					}
				}
			}
		}
		reportGen.write("");
		reportGen.write("");
		// Closes in reverse order of the openings: tbody, table, the content div, the column div
		// and the row div.
		reportGen.write("		    	</tbody>");
		reportGen.write("			</table>");
		reportGen.write("		</div>");
		reportGen.write("	</div>");
		reportGen.write("</div>");
	
	}

	/**
	 * Flattens the per-type maps into one program map. A program name present under two types
	 * keeps the entry of the type iterated last, and HashMap sets that order. Example: {APPSERVER:
	 * {A, B}, MSGBROKER: {B}} gives {A, B}.
	 */
	public Map<String, EachProgram> getAllReplatformRequiredBlocers(HashMap<String, Map> tomcatReplatformRefactoringRequired) {
		Map<String, EachProgram> tomcatReplatformRefactoringRequiredBlockers= new HashMap<String, EachProgram>();
		Iterator mapIterator = tomcatReplatformRefactoringRequired.keySet().iterator();
		while(mapIterator.hasNext())
		{
			String type = (String)mapIterator.next();

			tomcatReplatformRefactoringRequiredBlockers.putAll(tomcatReplatformRefactoringRequired.get(type));

		}
		return tomcatReplatformRefactoringRequiredBlockers;
	}
	public void writeReplatformRequiredBlocker(Map<String, EachProgram> tomcatReplatformRefactoringRequired,
			BufferedWriter reportGen, ObjectHolder objectHolder,
			EachProgramProjectNameAndProgramNameComparator projectNameAndProgramNameComparator,
			EachProgramPlatformComparator platformComparator, Map<String, String> dotNetJarMap, Map<String, String> javaJarMap,double totalEffort,String blockerType,boolean isFaaSReplform) throws Exception {

		// A null or empty map writes nothing, not even the heading.
		if(tomcatReplatformRefactoringRequired!=null && tomcatReplatformRefactoringRequired.size()>0)
		{
			List<EachProgram> eachPrgList=new ArrayList<EachProgram>();
			Integer depre=0,decom=0;
			String blockerTypeText = blockerType;
			// The FaaS flag overrides the group. APPSERVER is titled IIS or Tomcat by project
			// kind, and an unlisted group keeps its raw name.
			if(isFaaSReplform) {
				blockerTypeText="Event Driven Compute(EDC)";
			}
			else if(blockerType.equalsIgnoreCase("APPSERVER") && objectHolder.isDotNetProject()) {
				blockerTypeText="Application Server(IIS)";
			}
			else if(blockerType.equalsIgnoreCase("APPSERVER")) {
				blockerTypeText="Application Server(Tomcat)";
			}
			else if(blockerType.equalsIgnoreCase("MSGBROKER")){
				blockerTypeText="Message Broker";
			}
			else if( blockerType.equalsIgnoreCase("BATCHSCHEDULER")){
				blockerTypeText="Batch/Scheduler";
			}
			else if( blockerType.equalsIgnoreCase("OTHERS")){
				blockerTypeText="Others";
			}
			reportGen.write("	<div class=\"row mt-3\">");
			reportGen.write("		<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			reportGen.write("			<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
			reportGen.write("		    	<a style=\"text-decoration: none;\">Application Blocker Summary - "+blockerTypeText+" </a> ");
			reportGen.write("			</div>");


			reportGen.write("		    <div class=\"content\">");

			reportGen.write("				<table class=\"table\">");
			reportGen.write("					<thead>");
			reportGen.write("		            	<tr>");

			if(objectHolder.isDotNetProject())
			{
				reportGen.write("<th  width=\"15%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write("<th width=\"10%\">Refactoring Reason</th>");
				reportGen.write("<th width=\"15%\">Project Name</th>");
			}
			else
			{
				reportGen.write("<th  width=\"20%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write("<th width=\"20%\">Refactoring Reason</th>");					
			}

			reportGen.write("<th width=\"40%\">Effected Code</th>");
			reportGen.write("<th width=\"10%\">Line No</th>");
			reportGen.write("</tr>");
			reportGen.write("</thead>");
			reportGen.write("<tbody>");
			
			// The list is filled from the map's values. Null values are kept here and skipped in
			// the row loop.
			Iterator mapItertoSort = tomcatReplatformRefactoringRequired.keySet().iterator();  
			while(mapItertoSort.hasNext()) {
				String programName=(String)mapItertoSort.next();
				EachProgram currentProgram=tomcatReplatformRefactoringRequired.get(programName);
				eachPrgList.add(currentProgram);
			}
			//Sort .NET programs by project name and program name, others by platform
			if(objectHolder.isDotNetProject())
			{
				Collections.sort(eachPrgList, projectNameAndProgramNameComparator);
			}
			else
			{
				Collections.sort(eachPrgList, platformComparator);
			}
			
			
			
			for(EachProgram currentProgram :eachPrgList) {
				if(currentProgram!=null) {
					for(Iterator iterDepreciated = currentProgram.getDeprecatedLines().keySet().iterator();iterDepreciated.hasNext();) {
						depre = (Integer)iterDepreciated.next();


						EachLine eachLine =currentProgram.getDeprecatedLines().get(depre);
						// The patched text is stored before the filter, so every deprecated line
						// of the program is rewritten, shown or not. Unlike the containerization
						// table, no "application" blocker-type test is applied.
						eachLine.setLineText(checkLineComments(eachLine.getLineText()));
						if(eachLine!=null && eachLine.getDeprecatedType()==AmazeAssessmentCoreCnsts.DEPRECATED_LINE&& eachLine.getBlockerGroup().equalsIgnoreCase(blockerType)
								&& checkValidBlockers(dotNetJarMap,eachLine.getLineText()) && checkValidJavaBlockers(javaJarMap,eachLine.getLineText())) {
							reportGen.write("<TR>");						
							String strPath = this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));


							if(currentProgram.getProgramName().endsWith(".xml")) {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}else {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}
							reportGen.write("<TD align=\"left\">"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
							reportGen.write("<TD align=\"left\">Blockers</TD>");
							if(objectHolder.isDotNetProject())
							{
								reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
							}	

							// Same 300-character cut before escaping as in the containerization
							// table.
							int maxLength = (eachLine.getLineText().length() < MAX_CHARS)?eachLine.getLineText().length():MAX_CHARS;
							String blockerText = eachLine.getLineText().substring(0, maxLength);
							reportGen.write("    <TD style=\"max-width:600px; overflow:auto\" align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText) +"</TD>");
							reportGen.write("    <TD align=\"left\">"+depre+"</TD>");
							reportGen.write("</TR> ");
						}

					}
					// As in the containerization table, decommissioned rows are not filtered by
					// blockerType and repeat in each group's table.
					for(Iterator iterDecomissioned = currentProgram.getDecomissionedLines().keySet().iterator();iterDecomissioned.hasNext();) {
						decom = (Integer)iterDecomissioned.next();
						String strPath = this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));
						String line =currentProgram.getDecomissionedLines().get(decom);
						line=checkLineComments(line);	
						if(checkValidBlockers(dotNetJarMap,line) && checkValidJavaBlockers(javaJarMap,line)) {
							reportGen.write("<TR>");
							if(currentProgram.getProgramName().endsWith(".xml")) {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}else {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}
							reportGen.write("    <TD align=\"left\">"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
							reportGen.write("    <TD align=\"left\">Blockers</TD>");
							if(objectHolder.isDotNetProject())
							{
								reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
							}

							int maxLength = (line.length() < MAX_CHARS)?line.length():MAX_CHARS;
							String blockerText = line.substring(0, maxLength);
							reportGen.write("    <TD align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
							reportGen.write("    <TD align=\"left\">"+decom+"</TD>");
							
							// Adds 24 per decommissioned row written, to the parameter's local
							// copy.
							totalEffort=totalEffort+24;
							reportGen.write("</TR> ");	
						}
					}
				}
			}
			reportGen.write("");
			reportGen.write("");

			reportGen.write("		        	</tbody>");
			reportGen.write("				</table>");
			reportGen.write("			</div>");
			reportGen.write("		</div>");
			reportGen.write("	</div>");



		}
		
	}
	// Rates a function from its table, merge, date-function and DB-function counts, weighted by lines of code
	private String complexityForFunction(int functionTableCount,int functionMergeCount,long dateFunctionCount,
			long dbFunctionCount, int locCount) {
		
		// Each count maps to a score from 0 to 5, so the four scores add up to 0..20. A
		// lines-of-code band then turns the sum into a label. Where score ranges overlap at their
		// edges, the first matching branch wins.
		long tableComplexity = 0L;
		long mergeComplexity = 0L;
		long dataFunComplexity = 0L;
		long dbFunComplexity = 0L;
		if (functionTableCount == 0){
			tableComplexity = 0;
		}
		else if (functionTableCount == 1) {
			tableComplexity = 1;
		}
		else if (functionTableCount >= 2 && functionTableCount <= 5) {
			tableComplexity = 2;
		}
		else if (functionTableCount >= 5 && functionTableCount <= 7) {
			tableComplexity = 3;
		}
		else if (functionTableCount > 7) {
			tableComplexity = 5;
		}
		if(functionMergeCount == 0) {
			mergeComplexity = 0;
		}
		else if (functionMergeCount == 1) {
			mergeComplexity = 1;
		}
		else if (functionMergeCount == 2) {
			mergeComplexity = 2;
		}
		else if (functionMergeCount >= 3 && functionMergeCount <= 5) {
			mergeComplexity = 3;
		}
		else if (functionMergeCount > 5) {
			mergeComplexity = 5;
		}
		// Date counts: 0..2 score 0, 3..5 score 1, 6..7 score 2, 8..10 score 3, and above 10 score
		// 5, because a shared edge goes to the earlier branch.
		if(dateFunctionCount < 3) {
			dataFunComplexity = 0;
		}
		else if (dateFunctionCount >= 3 && dateFunctionCount <= 5) {
			dataFunComplexity = 1;
		}
		else if (dateFunctionCount >= 5 && dateFunctionCount <= 7) {
			dataFunComplexity = 2;
		}
		else if (dateFunctionCount >= 7 && dateFunctionCount <= 10) {
			dataFunComplexity = 3;
		}
		else if (dateFunctionCount > 10) {
			dataFunComplexity = 5;
		}
		// DB function counts score like merge counts: 0, 1 and 2 as themselves, 3..5 as 3, and
		// above 5 as 5.
		if(dbFunctionCount == 0) {
			dbFunComplexity = 0;
		}
		else if (dbFunctionCount == 1) {
			dbFunComplexity = 1;
		}
		else if (dbFunctionCount == 2) {
			dbFunComplexity = 2;
		}
		else if (dbFunctionCount >= 3 && dbFunctionCount <= 5) {
			dbFunComplexity = 3;
		}
		else if (dbFunctionCount > 5) {
			dbFunComplexity = 5;
		}
		long complexityTotalCount = tableComplexity + mergeComplexity + dataFunComplexity + dbFunComplexity;
		
		String complexityStr = null;
		// Inside a band the ifs are not chained, so a later match overwrites an earlier one. Up to
		// 300 LoC, totals 0..4 are Low, 5..7 Medium, and 8 and up Complex. Example: 3 tables (2),
		// 1 merge (1), 4 date functions (1) and no DB functions total 4, which is Low at 250 LoC.
		if(locCount <= 300) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr ="Low";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr ="Medium";
			}
			if (complexityTotalCount >= 8) {
				complexityStr ="Complex";
			}
			
		}
		else if(locCount >= 300 && locCount <= 700) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr ="Medium";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr ="Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr ="Very Complex";
			}
		}
		else if(locCount >= 300 && locCount <= 1000) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 8) {
				complexityStr ="Complex";
				}
			if (complexityTotalCount >= 8) {
				complexityStr ="Very Complex";
			}
		}
		else if(locCount > 1000) {
			complexityStr = "Very Complex";
		}
		// The total is never negative, so each band sets a label and null is not returned.
		return complexityStr;
	}
}
