/*
 * Writes one HTML assessment page per database in dbDetailMap, under the report folder of the
 * working directory. genReport walks the map once. For each database that has details it opens a
 * writer and emits a window.onload script that builds CanvasJS pie charts from the database's
 * object sets. It then writes a body with three Bootstrap tabs whose container ids must match the
 * ids used in that script. Counts gathered while writing the script (object totals, flagged
 * blocker lines, total script lines) feed the readiness percentage and the per-database maps
 * appended to dbApiDetailsList and dbErrorDetailsList, which this instance keeps across calls.
 * Inventory rows call generateDbTempFile and getTempFilePath so each object name links to its own
 * .sql file, and complexityForFunction rates each function, package and procedure.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.notification.model.NotificationRequest;

import java.io.BufferedWriter;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;

/*
 * Builds the HTML assessment report for each database: the summary charts, the inventory tables,
 * the blocker lists and the function, package and procedure summaries.
 */

public class DataBaseReportWriter {

	/**
	 * Shared keyword set owned by ReportWriter. The function, package and procedure summaries
	 * count how many of these date keywords appear in each script line, but only when the database
	 * type is exactly "Oracle".
	 */
	private static final Set<String> oracleDateFunctionSet = ReportWriter.oracleDateFunctionSet;

	/**
	 * Oracle keywords counted into the DB Functions column. Each keyword is trimmed and matched
	 * case-insensitively as a substring, so it counts at most once per line however often it
	 * recurs.
	 */
	private static final Set<String> oracleFunctionSet = ReportWriter.oracleFunctionSet;
	
	/**
	 * SQL Server counterpart of the DB Functions keywords, used when the type is "SqlServer" or
	 * "SQL Server". Any other type leaves both keyword columns at zero.
	 */
	private static final Set<String> sqlserverFunctionSet = ReportWriter.sqlserverFunctionSet;
	
	/**
	 * SQL Server date keywords, matched the same way as the Oracle date set.
	 */
	private static final Set<String> sqlserverDateFunctionSet = ReportWriter.sqlserverDateFunctionSet;

	/**
	 * Every caught exception in this class is logged here at error level with its full stack
	 * trace, and processing carries on with the next step.
	 */
	private static Logger logger = LogManager.getLogger(DataBaseReportWriter.class);

	/**
	 * Holds one map per database whose first chart block got far enough to be listed, with the
	 * counts meant for the API summary. genReport only appends, so the list grows across calls on
	 * the same instance.
	 */
	private List<Map<String, Object>> dbApiDetailsList = new ArrayList<>();
	
	/**
	 * Holds one entry per database, with or without details, pairing its vendor label with
	 * getDbErrorDetails(). It is appended in the same way as the API list.
	 */
	private List<Map<String, Object>> dbErrorDetailsList = new ArrayList<>();

	/**
	 * Read once when the instance is built. Report pages are written under its report subfolder,
	 * and the relative asset paths in each page resolve against that folder.
	 */
	String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
	
	/**
	 * Holds this instance's lock for the whole run, so two calls on one writer do not interleave
	 * their list appends. programMap resolves the names in the "DB Script" map of
	 * classifiedPrograms, and targetMap supplies "Cloud Service" and "targetDbServer". mailId
	 * fills both user fields of the notification.
	 */
	public synchronized void genReport(HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms, File projectFile, String mailId,
			HashMap<Integer, EachDatabase> dbDetailMap, Map<String, Object> targetMap) {
		
		try {
			
			// A single notification is shared by every database in the loop. The per-database
			// fields set later (database count, vendors, record total) are overwritten by each
			// database that reaches them, and the remaining fields are fixed values set here.
			NotificationRequest notification = new NotificationRequest();
			
			notification.amazeRunType = "ASSESSMENT";
			notification.amazeUser = mailId;
			notification.userId = mailId;
			notification.onsitePercent = "20";
			notification.onsiteBillingRate = "140";
			notification.offshorePercent = "80";
			notification.offshoreBillingRate = "50";
			notification.serviceType = "Macro";
			notification.applicationComplexity = "Level 4";

			// Formats the current date in the default time zone as year, month and day joined by
			// dashes.
			String strDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

			notification.assessmentDate = strDate;
			
			
			// Databases are visited one at a time in HashMap order. Each one produces its own page
			// and its own notification log lines. Exceptions thrown while opening or writing a
			// page are caught inside the lambda, so the next database still runs.
			dbDetailMap.entrySet().stream().forEach(entry -> {
			 

				EachDatabase db = entry.getValue();
				
				// Only databases with a details object get a page. The others fall to the else
				// branch at the end, which records an error entry and nothing else.
				if(db.getDbDetails() != null) {
					
					StringBuffer dbReplatformReadinessReport = new StringBuffer();
					StringBuffer dbReplatformReadinessChart = new StringBuffer();
				
					// Raw cast of the classified "DB Script" programs. The map may be null or
					// empty, and either case only skips the Program Inventory section.
					HashMap<String, EachProgram> sqlFileMap = (HashMap) classifiedPrograms.get("DB Script");
			
					// Builds the prefix for the file name: the service if it is non-empty, else
					// the SID, each followed by an underscore, else nothing. With service "sales"
					// and schema "hr" the prefix is "sales_" and the file name ends in
					// "-sales_hr.html".
					String dbNameRptPath = "";
					
					if(db.getService() != null && !db.getService().isEmpty()) {
						dbNameRptPath = db.getService() + "_";
					}else if(db.getSid() != null && !db.getSid().isEmpty()) {
						dbNameRptPath = db.getSid() + "_";
					}
					
					try {
						
						// Turns the cloud label into a file-name token by joining " Cloud" with an
						// underscore, so "My Cloud" becomes "My_Cloud". A missing "Cloud Service"
						// value throws here. The catch near the end of this lambda logs it, so no
						// page is written for that database.
						String targetEnvironment = ((String)targetMap.get("Cloud Service")).replace(" Cloud", "_Cloud").trim();
						
						// The writer is closed in the finally at the end of the page, and every
						// fragment up to there goes through it. Most fragments carry no line
						// break, so the page comes out as a few very long lines, which HTML
						// tolerates.
						BufferedWriter bw = new ProgramWriter().genTemp(projectFolderPath + File.separator + "report"
							+ File.separator +  targetEnvironment + "_Readiness_Assessment_Report" + "-"+ dbNameRptPath + db.getSchema() + ".html");
						try {
						
					bw.write("<!doctype html>");
					bw.write("<html lang=\"en\">");
					bw.write("<head>");
					bw.write("<meta charset=\"utf-8\">");
					bw.write("<title>AmazeApp</title>\t");
					bw.write("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\t");
					// The assets, StyleSheet and scripts paths are relative, so styles and charts
					// load only when those folders sit beside the report file.
					bw.write("<link rel=\"stylesheet\" href=\"assets/css/bootstrap.min.css\"  ");
					bw.write("\t\ttype=\"text/css\">  ");
					bw.write("<link rel=\"stylesheet\" href=\"assets/css/font-awesome.css\"  ");
					bw.write("\t\ttype=\"text/css\">  ");
					bw.write("<link rel=\"stylesheet\" href=\"assets/css/amaze.css\" type=\"text/css\">  ");

					bw.write("<link href=\"./StyleSheet/w3.css\" rel=\"stylesheet\" />\t");
					
					bw.write("<link rel=\"stylesheet\"\t");
					bw.write("href=\"https://fonts.googleapis.com/css?family=Lato\">\t");
					bw.write("<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\"> ");
					// The chart library must be loaded before the onload script below calls new
					// CanvasJS.Chart.
					bw.write("<script src=\"scripts/canvasjs.min.js\"></script>");
					
					bw.write("");
					bw.write("<script src=\"http://code.jquery.com/jquery-1.11.0.min.js\"></script>");
					bw.write("<script>");
					// Chart code runs on window.onload because the div containers it targets are
					// written later in the body. Each chart's id must match a container id written
					// in one of the tabs, or that chart has nowhere to draw.
					bw.write("window.onload = function() {");
					bw.write("");
			    
				// Atomic holders are used because these totals are updated from inside lambdas,
				// which cannot reassign captured locals. They are created fresh for each database,
				// so every figure below covers this database only.
				AtomicInteger totalNoOfBlockers = new AtomicInteger();
				AtomicLong totalNoOfBlockersLines = new AtomicLong();
				AtomicLong totalNoOfLinesInDB = new AtomicLong();
				AtomicInteger totalTables = new AtomicInteger();
				AtomicInteger totalFunctions = new AtomicInteger();
				AtomicInteger totalMViews = new AtomicInteger();
				AtomicInteger totalViews = new AtomicInteger();
				AtomicInteger totalProcedures = new AtomicInteger();
				AtomicInteger totalPackages = new AtomicInteger();
				AtomicInteger totalSequences = new AtomicInteger();
				AtomicInteger totalTriggers = new AtomicInteger();
				AtomicInteger totalRules = new AtomicInteger();
				AtomicInteger totalIndexes = new AtomicInteger();
				AtomicInteger totalDefaults = new AtomicInteger();
				AtomicInteger totalTypes = new AtomicInteger();
					
				// Holds only this database's sanitized name. The tab loops that write chart
				// containers iterate over it, so each tab gets exactly one pair of containers per
				// page.
				List<String> chartNames = new ArrayList<>();
			
				List<String> potentialDataChartNames = new ArrayList<String>();
				
				Map<String, Object> dbErrorDetails = new HashMap<String,Object>();
				
				Map<String, Object> dbApiDetails = new HashMap<String,Object>();
					
					// Dots and dashes in the schema become underscores because the name becomes
					// part of JavaScript variable names and element ids: "app.v-2" gives
					// "app_v_2". Other characters pass through unchanged.
					String name = db.getSchema();
					name = name.replace(".", "_").replace("-", "_");
					
					// Label for chart titles and tables. It uses the service when it is non-null,
					// even if empty, otherwise the SID, followed by " - " and the schema. Unlike
					// the file-name prefix, emptiness is not checked here.
					String dbName = ((db.getService() != null)? db.getService() : db.getSid()) + " - " + db.getSchema();
					
					/* Database object spread and refactoring scope pie charts */
					try {
						
						// First of four onload charts, which serve the snapshot tab and the
						// readiness tab. This one is a pie whose data points are the object counts
						// per kind.
						bw.write("var chartPercent" + name + " = new CanvasJS.Chart(\"databaseObjByPercentage" + name + "\", {");
						bw.write("\tanimationEnabled : true,");
						bw.write("\ttitle : {");
						bw.write("\t\ttext : \"Database Object Spread [# Objects] - "+ dbName +"\"");
						bw.write("\t},");
						bw.write("\tdata : [ {");
						bw.write("\t\ttype : \"pie\",");
						bw.write("\t\tstartAngle : 240,");
	
						// When all thirteen object sets are empty, the chart gets one 100% slice
						// labelled "No Object Found" instead of thirteen zero slices.
						if ((db.getTableSet().size() <= 0) 
								&& (db.getFunctionSet().size() <= 0) 
								&& (db.getMViewSet().isEmpty())
								&& (db.getViewSet().size() <= 0)
								&& (db.getProcedureSet().size() <= 0) 
								&& (db.getPackageSet().size() <= 0)
								&& (db.getSequenceSet().size() <= 0) 
								&& (db.getTriggerSet().size() <= 0)
								&& (db.getRuleSet().isEmpty()) 
								&& (db.getIndexSet().isEmpty())
								&& (db.getDefaultSet().isEmpty()) 
								&& (db.getTypeSet().isEmpty())
								&& (db.getDbLinkSet().isEmpty()) 
								) {
							
							// The fallback slice uses a percent format while real counts use plain
							// numbers, so an empty chart reads 100.00%.
							bw.write("  \t\tyValueFormatString: \"##0.00'%'\",");
							bw.write("\t\tindexLabel : \"{label} {y}\",");
							bw.write("\t\tdataPoints : [");
							double noObjFoundPercent = Double.parseDouble("100.0");
							bw.write("\t\t   {y : " + noObjFoundPercent + ", label : \"No Object Found\"},");
							
						} else {
							
							// Counts are written as they are, and the matching totals are
							// accumulated only on this branch. In the empty branch they stay zero,
							// which equals the set sizes anyway.
							bw.write("\t\tyValueFormatString : \"##0.00\",");
							bw.write("\t\tindexLabel : \"{label} {y}\",");
							bw.write("\t\tdataPoints : [");
							
							bw.write("\t\t   {y : " + db.getTableSet().size() + ", label : \"Tables\"},");
							totalTables.getAndAdd(db.getTableSet().size());
							
							bw.write("\t\t   {y : " + db.getFunctionSet().size() + ", label : \"Functions\"},");
							totalFunctions.getAndAdd(db.getFunctionSet().size());
							
							bw.write("\t\t   {y : " + db.getMViewSet().size() + ", label : \"MViews\"},");
							totalMViews.getAndAdd(db.getMViewSet().size());
							
							bw.write("\t\t   {y : " + db.getViewSet().size() + ", label : \"Views\"},");
							totalViews.getAndAdd(db.getViewSet().size());
							
							bw.write("\t\t   {y : " + db.getProcedureSet().size() + ", label : \"Procedures\"},");
							totalProcedures.getAndAdd(db.getProcedureSet().size());
							
							bw.write("\t\t   {y : " + db.getPackageSet().size() + ", label : \"Packages\"},");
							totalPackages.getAndAdd(db.getPackageSet().size());
							
							bw.write("\t\t   {y : " + db.getSequenceSet().size() + ", label : \"Sequences\"},");
							totalSequences.getAndAdd(db.getSequenceSet().size());
	
							bw.write("\t\t   {y : " + db.getTriggerSet().size() + ", label : \"Triggers\"},");
							totalTriggers.getAndAdd(db.getTriggerSet().size());
							
							bw.write("\t\t   {y : " + db.getRuleSet().size() + ", label : \"Rules\"},");
							totalRules.getAndAdd(db.getRuleSet().size());
							
							bw.write("\t\t   {y : " + db.getIndexSet().size() + ", label : \"Indexes\"},");
							totalIndexes.getAndAdd(db.getIndexSet().size());
							
							bw.write("\t\t   {y : " + db.getDefaultSet().size() + ", label : \"Defaults\"},");
							totalDefaults.getAndAdd(db.getDefaultSet().size());
							
							bw.write("\t\t   {y : " + db.getTypeSet().size() + ", label : \"Types\"},");
							totalTypes.getAndAdd(db.getTypeSet().size());
							
							bw.write("\t\t   {y : " + db.getDbLinkSet().size() + ", label : \"DB Links\"},");
							totalTypes.getAndAdd(db.getDbLinkSet().size());
						}
	
						// Closes dataPoints, the data array and the chart options, then renders.
						// Both branches leave the array open, so this closing step is shared.
						bw.write("\t\t]");
						bw.write("\t}]");
						bw.write("});");
						bw.write("chartPercent" + name + ".render();");
	
						// Second pie: the sum of getLoC() per kind. Tables have no slice here and
						// are left out of the empty check, so a schema that holds only tables
						// shows "No LoC Found".
						bw.write("var chartLoC" + name + " = new CanvasJS.Chart(\"databaseObjLoC" + name + "\", {");
						bw.write("\tanimationEnabled: true,");
						bw.write("\ttitle: {");
						bw.write("\t\ttext: \"Database Object Spread [# LoC] - "+ dbName +"\"");
						bw.write("\t},");
						bw.write("\tdata: [{");
						bw.write("\t\ttype: \"pie\",");
						bw.write("\t\tstartAngle: 240,");
	
						if ((db.getFunctionSet().size() <= 0) 
								&& (db.getMViewSet().size() <= 0)
								&& (db.getDbLinkSet().isEmpty())
								&& (db.getViewSet().size() <= 0)
								&& (db.getProcedureSet().size() <= 0) 
								&& (db.getPackageSet().size() <= 0)
								&& (db.getSequenceSet().size() <= 0) 
								&& (db.getTriggerSet().size() <= 0)
								&& (db.getRuleSet().isEmpty()) 
								&& (db.getIndexSet().isEmpty())
								&& (db.getDefaultSet().isEmpty()) 
								&& (db.getTypeSet().isEmpty()) 
								) {
							
							bw.write("  \t\tyValueFormatString: \"##0.00'%'\",");
							bw.write("\t\tindexLabel: \"{label} {y}\",");
							bw.write("\t\tdataPoints: [");
							double noObjFoundPercent = Double.parseDouble("100.0");
							bw.write("   {y: " + noObjFoundPercent + ", label: \"No LoC Found\"},");
							
						} else {
							
							bw.write("\t\tyValueFormatString: \"##0.00\",");
							bw.write("\t\tindexLabel: \"{label} {y}\",");
							bw.write("\t\tdataPoints: [");
							
							// Objects whose LoC is zero or negative are filtered out before
							// summing, so they neither add to nor subtract from a slice.
							bw.write("   {y: " + db.getFunctionSet().stream().filter(function -> function.getLoC() > 0)
									.mapToInt(function -> function.getLoC()).sum() + ", label: \"Functions\"},");
							
							bw.write("   {y: " + db.getMViewSet().stream().filter(mView -> mView.getLoC() > 0)
									.mapToInt(mView -> mView.getLoC()).sum() + ", label: \"MViews\"},");
							
							
							bw.write("   {y: " + db.getViewSet().stream().filter(view -> view.getLoC() > 0)
									.mapToInt(view -> view.getLoC()).sum() + ", label: \"Views\"},");
							
							bw.write("   {y: " + db.getProcedureSet().stream().filter(procedure -> procedure.getLoC() > 0)
									.mapToInt(procedure -> procedure.getLoC()).sum() + ", label: \"Procedures\"},");
							
							
							bw.write("   {y: " + db.getPackageSet().stream().filter(packageScript -> packageScript.getLoC() > 0)
									.mapToInt(packageScript -> packageScript.getLoC()).sum() + ", label: \"Packages\"},");
						
							bw.write("   {y: " + db.getSequenceSet().stream().filter(sequence -> sequence.getLoC() > 0)
									.mapToInt(sequence -> sequence.getLoC()).sum() + ", label: \"Sequences\"},");
							
							bw.write("   {y: " + db.getTriggerSet().stream().filter(trigger -> trigger.getLoC() > 0)
									.mapToInt(trigger -> trigger.getLoC()).sum() + ", label: \"Triggers\"},");
							
							bw.write("   {y: " + db.getRuleSet().stream().filter(rule -> rule.getLoC() > 0)
									.mapToInt(rule -> rule.getLoC()).sum() + ", label: \"Rules\"},");
							
							bw.write("   {y: " + db.getIndexSet().stream().filter(indexObj -> indexObj.getLoC() > 0)
									.mapToInt(indexObj -> indexObj.getLoC()).sum() + ", label: \"Indexes\"},");
							
							bw.write("   {y: " + db.getDefaultSet().stream().filter(def -> def.getLoC() > 0)
									.mapToInt(def -> def.getLoC()).sum() + ", label: \"Defaults\"},");
							
							bw.write("   {y: " + db.getTypeSet().stream().filter(type -> type.getLoC() > 0)
									.mapToInt(type -> type.getLoC()).sum() + ", label: \"Types\"},");
							
							bw.write("   {y: " + db.getDbLinkSet().stream().filter(dbLink -> dbLink.getLoC() > 0)
									.mapToInt(dbLink -> dbLink.getLoC()).sum() + ", label: \"DB Links\"},");
						}
	
						bw.write("\t\t]");
						bw.write("\t}]");
						bw.write("});");
						bw.write("chartLoC" + name + ".render();");
	
						bw.write("var chartBlockerPercent" + name
								+ " = new CanvasJS.Chart(\"databaseBlockerObjByPercentage" + name + "\", {");
						bw.write("\tanimationEnabled : true,");
						bw.write("\ttitle : {");
						bw.write("\t\ttext : \"Refactoring Scope [# Blockers] - "+ dbName +"\"");
						bw.write("\t},");
						bw.write("\tdata : [ {");
						bw.write("\t\ttype : \"pie\",");
						bw.write("\t\tstartAngle : 240,");
	
						// Blocker-count pie for the readiness tab. The empty branch writes a 0
						// "Blockers Found" slice and a 100 "No Blocker Found" slice and closes the
						// array itself, as the non-empty branch does, so only the trailing braces
						// are shared.
						if ((db.getTableSet().size() <= 0) 
								&& (db.getFunctionSet().size() <= 0) 
								&& (db.getMViewSet().size() <= 0)
								&& (db.getDbLinkSet().isEmpty())
								&& (db.getViewSet().size() <= 0)
								&& (db.getProcedureSet().size() <= 0) 
								&& (db.getPackageSet().size() <= 0) 
								&& (db.getSequenceSet().size() <= 0)
								&& (db.getTriggerSet().size() <= 0) 
								&& (db.getRuleSet().isEmpty()) 
								&& (db.getIndexSet().isEmpty()) 
								&& (db.getDefaultSet().isEmpty())
								&& (db.getTypeSet().isEmpty()) 
								) {
							
							bw.write("  \t\tyValueFormatString: \"##0.00'%'\",");
							bw.write("\t\tindexLabel : \"{label} {y}\",");
							bw.write("\t\tdataPoints : [");
							double noObjFoundPercent = Double.parseDouble("100.0");
							double objFoundPercent = Double.parseDouble("0.0");
							bw.write("\t\t   {y : " + objFoundPercent + ", label : \"Blockers Found\"},");
							bw.write("\t\t   {y : " + noObjFoundPercent + ", label : \"No Blocker Found\"},");
							bw.write("\t\t]");
						} else {
							// Per-kind blocker count: for each object, sum getOccurences() over
							// its blocker keywords that have a positive count, then sum over the
							// objects. A table whose keywords occur 2, 0 and 3 times adds 5.
							int tableBlockers = db.getTableSet().stream().mapToInt(table -> table.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int functionBlockers = db.getFunctionSet().stream().mapToInt(function -> function.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int mViewBlockers = db.getMViewSet().stream().mapToInt(view -> view.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int viewBlockers = db.getViewSet().stream().mapToInt(view -> view.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int procedureBlockers = db.getProcedureSet().stream().mapToInt(procedure -> procedure.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int packageBlockers = db.getPackageSet().stream().mapToInt(packageScript -> packageScript.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int sequenceBlockers = db.getSequenceSet().stream().mapToInt(sequence -> sequence.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int triggerBlockers = db.getTriggerSet().stream().mapToInt(trigger -> trigger.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int ruleBlockers = db.getRuleSet().stream().mapToInt(rule -> rule.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int indexBlockers = db.getIndexSet().stream().mapToInt(indexObj -> indexObj.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int defaultBlockers = db.getDefaultSet().stream().mapToInt(def -> def.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int typeBlockers = db.getTypeSet().stream().mapToInt(type -> type.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							int dbLinkBlockers = db.getDbLinkSet().stream().mapToInt(dbLink -> dbLink.getBlockers().stream()
									.filter(keyword -> keyword.getOccurences() > 0).collect(Collectors.summingInt(DbKeywordObject::getOccurences)))
									.sum();
							
							// Summed so the check below can tell whether any blocker was found in
							// this database.
							totalNoOfBlockers.getAndAdd(tableBlockers); 
							totalNoOfBlockers.getAndAdd(functionBlockers);
							totalNoOfBlockers.getAndAdd(mViewBlockers); 
							totalNoOfBlockers.getAndAdd(viewBlockers);
							totalNoOfBlockers.getAndAdd(procedureBlockers);
							totalNoOfBlockers.getAndAdd(packageBlockers);
							totalNoOfBlockers.getAndAdd(sequenceBlockers); 
							totalNoOfBlockers.getAndAdd(triggerBlockers);
							totalNoOfBlockers.getAndAdd(ruleBlockers);
							totalNoOfBlockers.getAndAdd(indexBlockers);
							totalNoOfBlockers.getAndAdd(defaultBlockers); 
							totalNoOfBlockers.getAndAdd(typeBlockers);
							totalNoOfBlockers.getAndAdd(dbLinkBlockers);
							
							// With at least one blocker, every kind gets a slice, zeros included.
							// If all thirteen counts are zero, the chart falls back to the same
							// 0/100 split as the empty case.
							if (totalNoOfBlockers.get() > 0) {
								
								bw.write("\t\tyValueFormatString : \"##0\",");
								bw.write("\t\tindexLabel : \"{label} {y}\",");
								bw.write("\t\tdataPoints : [");
								
								
								bw.write("\t\t   {y : " + tableBlockers + ", label : \"Tables\"},");						
								bw.write("\t\t   {y : " + functionBlockers + ", label : \"Functions\"},");
								bw.write("\t\t   {y : " + mViewBlockers + ", label : \"MViews\"},");
								bw.write("\t\t   {y : " + viewBlockers + ", label : \"Views\"},");
								bw.write("\t\t   {y : " + procedureBlockers + ", label : \"Procedures\"},");
								bw.write("\t\t   {y : " + packageBlockers + ", label : \"Packages\"},");
								bw.write("\t\t   {y : " + sequenceBlockers + ", label : \"Sequences\"},");
								bw.write("\t\t   {y : " + triggerBlockers + ", label : \"Triggers\"},");
								bw.write("\t\t   {y : " + ruleBlockers + ", label : \"Rules\"},");
								bw.write("\t\t   {y : " + indexBlockers + ", label : \"Indexes\"},");
								bw.write("\t\t   {y : " + defaultBlockers + ", label : \"Defaults\"},");
								bw.write("\t\t   {y : " + typeBlockers + ", label : \"Types\"},");
								
								bw.write("\t\t   {y : " + dbLinkBlockers + ", label : \"DB Links\"},");
								
								bw.write("\t\t]");
							} else {
								
								bw.write("\t\tyValueFormatString : \"##0.00'%'\",");
								bw.write("\t\tindexLabel : \"{label} {y}\",");
								bw.write("\t\tdataPoints : [");
								double noObjFoundPercent = Double.parseDouble("100.0");
								double objFoundPercent = Double.parseDouble("0.0");
								bw.write("\t\t   {y : " + objFoundPercent + ", label : \"Blockers Found\"},");
								bw.write("\t\t   {y : " + noObjFoundPercent + ", label : \"No Blocker Found\"},");
								bw.write("\t\t]");
								
							}
						}
	
						bw.write("\t}]");
						bw.write("});");
						bw.write("chartBlockerPercent" + name + ".render();");
	
						// Blocker-lines pie. It counts script-text lines flagged isContainsBlocker
						// per kind, that is, flagged lines rather than keyword occurrences, so its
						// totals need not match the blocker-count chart.
						bw.write("var chartBlockerLoc" + name + " = new CanvasJS.Chart(\"databaseBlockerObjByLoc" + name + "\", {");
						bw.write("\tanimationEnabled : true,");
						bw.write("\ttitle : {");
						bw.write("\t\ttext : \"Refactoring Scope [# LoC] - "+ dbName +"\"");
						bw.write("\t},");
						bw.write("\tdata : [ {");
						bw.write("\t\ttype : \"pie\",");
						bw.write("\t\tstartAngle : 240,");
	
						if ((db.getTableSet().size() <= 0) 
								&& (db.getFunctionSet().size() <= 0)
								&& (db.getMViewSet().size() <= 0) 
								&& (db.getViewSet().size() <= 0)
								&& (db.getProcedureSet().size() <= 0) 
								&& (db.getPackageSet().size() <= 0)
								&& (db.getSequenceSet().size() <= 0) 
								&& (db.getTriggerSet().size() <= 0)
								&& (db.getRuleSet().isEmpty()) 
								&& (db.getIndexSet().isEmpty())
								&& (db.getDefaultSet().isEmpty()) 
								&& (db.getTypeSet().isEmpty())
								&& (db.getDbLinkSet().isEmpty())
								) {
							
							bw.write("  \t\tyValueFormatString: \"##0.00'%'\",");
							bw.write("\t\tindexLabel : \"{label} {y}\",");
							bw.write("\t\tdataPoints : [");
							double noObjFoundPercent = Double.parseDouble("100.0");
							double objFoundPercent = Double.parseDouble("0.0");
							bw.write("\t\t   {y : " + objFoundPercent + ", label : \"Blockers Found\"},");
							bw.write("\t\t   {y : " + noObjFoundPercent + ", label : \"No Blocker Found\"},");
							bw.write("\t\t]");
							
						} else {
							
							long tableBlockersLoc = db.getTableSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							
							long functionBlockersLoc = db.getFunctionSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long mViewBlockersLoc = db.getMViewSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long viewBlockersLoc = db.getViewSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long procedureBlockersLoc = db.getProcedureSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long packageBlockersLoc = db.getPackageSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long sequenceBlockersLoc = db.getSequenceSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long triggerBlockersLoc = db.getTriggerSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long ruleBlockersLoc = db.getRuleSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long indexBlockersLoc = db.getIndexSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long defaultBlockersLoc = db.getDefaultSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long typeBlockersLoc = db.getTypeSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							long dbLinkBlockersLoc = db.getDbLinkSet().stream()
									.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
											.filter(scriptText -> scriptText.isContainsBlocker()).collect(Collectors.counting())).sum();
							
							// These flagged-line totals are the numerator of the readiness
							// percentage computed in the readiness tab. They are accumulated only
							// when some object set is non-empty and stay 0 otherwise.
							totalNoOfBlockersLines.getAndAdd(tableBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(functionBlockersLoc);

							totalNoOfBlockersLines.getAndAdd(mViewBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(viewBlockersLoc);

							totalNoOfBlockersLines.getAndAdd(procedureBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(packageBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(sequenceBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(triggerBlockersLoc);

							totalNoOfBlockersLines.getAndAdd(ruleBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(indexBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(defaultBlockersLoc);

							totalNoOfBlockersLines.getAndAdd(typeBlockersLoc);
							totalNoOfBlockersLines.getAndAdd(dbLinkBlockersLoc);
							
							// The same 0/100 fallback is used when objects exist but no line is
							// flagged.
							if (totalNoOfBlockersLines.get() > 0) {
								
								bw.write("\t\tyValueFormatString : \"##0\",");
								bw.write("\t\tindexLabel : \"{label} {y}\",");
								bw.write("\t\tdataPoints : [");
								
								
								bw.write("\t\t   {y : " + tableBlockersLoc + ", label : \"Tables\"},");
								bw.write("\t\t   {y : " + functionBlockersLoc + ", label : \"Functions\"},");
								bw.write("\t\t   {y : " + mViewBlockersLoc + ", label : \"MViews\"},");
								bw.write("\t\t   {y : " + viewBlockersLoc + ", label : \"Views\"},");
								bw.write("\t\t   {y : " + procedureBlockersLoc + ", label : \"Procedures\"},");
								bw.write("\t\t   {y : " + packageBlockersLoc + ", label : \"Packages\"},");
								bw.write("\t\t   {y : " + sequenceBlockersLoc + ", label : \"Sequences\"},");
								bw.write("\t\t   {y : " + triggerBlockersLoc + ", label : \"Triggers\"},");
								bw.write("\t\t   {y : " + ruleBlockersLoc + ", label : \"Rules\"},");
								bw.write("\t\t   {y : " + indexBlockersLoc + ", label : \"Indexes\"},");
								bw.write("\t\t   {y : " + defaultBlockersLoc + ", label : \"Defaults\"},");
								bw.write("\t\t   {y : " + typeBlockersLoc + ", label : \"Types\"},");
								bw.write("\t\t   {y : " + dbLinkBlockersLoc + ", label : \"DB Links\"},");
										
								bw.write("\t\t]");
							} else {
								
								bw.write("  \t\tyValueFormatString: \"##0.00'%'\",");
								bw.write("\t\tindexLabel : \"{label} {y}\",");
								bw.write("\t\tdataPoints : [");
								double noObjFoundPercent = Double.parseDouble("100.0");
								double objFoundPercent = Double.parseDouble("0.0");
								bw.write("\t\t   {y : " + objFoundPercent + ", label : \"Blockers Found\"},");
								bw.write("\t\t   {y : " + noObjFoundPercent + ", label : \"No Blocker Found\"},");
								bw.write("\t\t]");
								
							}
						}
	
						bw.write("\t}]");
						bw.write("});");
						bw.write("chartBlockerLoc" + name + ".render();");
	
						// Counts every dbScriptTexts entry per kind, whether or not it holds a
						// blocker. This count, not getLoC(), is the denominator of the readiness
						// percentage. It is collected for every database, and is 0 for one with no
						// objects.
						long tablesLoc = db.getTableSet().stream().mapToLong(dbObject -> dbObject.getDbScriptTexts().stream()
								.collect(Collectors.counting())).sum();

						long functionsLoc = db.getFunctionSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long mViewsLoc = db.getMViewSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long viewsLoc = db.getViewSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long proceduresLoc = db.getProcedureSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long packagesLoc = db.getPackageSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long sequencesLoc = db.getSequenceSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long triggersLoc = db.getTriggerSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long rulesLoc = db.getRuleSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long indexesLoc = db.getIndexSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long defaultsLoc = db.getDefaultSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long typesLoc = db.getTypeSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long dbLinksLoc = db.getDbLinkSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						totalNoOfLinesInDB.getAndAdd(tablesLoc);
						totalNoOfLinesInDB.getAndAdd(functionsLoc);
						totalNoOfLinesInDB.getAndAdd(mViewsLoc);
						totalNoOfLinesInDB.getAndAdd(viewsLoc);

						totalNoOfLinesInDB.getAndAdd(proceduresLoc);
						totalNoOfLinesInDB.getAndAdd(packagesLoc);
						totalNoOfLinesInDB.getAndAdd(sequencesLoc);
						totalNoOfLinesInDB.getAndAdd(triggersLoc);

						totalNoOfLinesInDB.getAndAdd(rulesLoc);
						totalNoOfLinesInDB.getAndAdd(indexesLoc);
						totalNoOfLinesInDB.getAndAdd(defaultsLoc);

						totalNoOfLinesInDB.getAndAdd(typesLoc);
						totalNoOfLinesInDB.getAndAdd(dbLinksLoc);
						
						// Sums each table's record count after an int cast, for the totalDBRecord
						// API entry.
						AtomicInteger recordCount = new AtomicInteger();
						
						db.getTableSet().stream().forEach(table -> recordCount.getAndAdd((int)table.getRecordCount()));
						
						// The error map and the API map carry the same vendor label: the type,
						// then the service or SID, then the schema, joined by " - ".
						dbErrorDetails.put("dbErrorDetails",db.getDbErrorDetails());
						dbErrorDetails.put("dBVendorName", db.getType() + " - " + (db.getService() != null ? db.getService() : db.getSid()) + " - " + db.getSchema());
					
						dbApiDetails.put("dbErrorDetails",db.getDbErrorDetails());
						dbApiDetails.put("dBVendorName", db.getType() + " - " + (db.getService() != null ? db.getService() : db.getSid()) + " - " + db.getSchema());	
						// Size defaults to "0 MB" when unknown, and only the first space-separated
						// token is parsed and truncated: "1536.75 MB" stores 1536 and "2 GB"
						// stores 2. A non-numeric first token throws, and the catch below skips
						// the rest of this block, so neither map is added to its list.
						String dbSize = db.getDbDetails().getDatabaseSize() != null ? db.getDbDetails().getDatabaseSize() : "0 MB"; 
						dbApiDetails.put("totalDBSize", Double.valueOf(StringUtils.split(dbSize," ")[0]).intValue());
						dbApiDetails.put("totalDBRecord", recordCount);
						dbApiDetails.put("totalPlSqlBlocksCursors", "0");
						dbApiDetails.put("totalPlSqlBlocksCursors", "0");
						dbApiDetails.put("totalTables", totalTables.get());
						dbApiDetails.put("totalViews", totalViews.get());
						dbApiDetails.put("totalDBJavaEmbeddedStoredProcedures", 0);
						dbApiDetails.put("totalFunctions", totalFunctions.get());
						dbApiDetails.put("totalDBStoredProcedures", totalProcedures.get());
						dbApiDetails.put("totalMaterializedViews", totalMViews.get());
						// These four entries store the AtomicInteger objects themselves, while the
						// counts above store int values from get(). The counters do not change
						// after this point for this database.
						dbApiDetails.put("totalTriggers", totalTriggers);
						dbApiDetails.put("totalRules", totalRules);
						dbApiDetails.put("totalIndexes", totalIndexes);
						dbApiDetails.put("totalDefaults", totalDefaults);
						// Types and DB links are taken straight from the set sizes rather than
						// from the counters.
						dbApiDetails.put("totalTypes", db.getTypeSet().size());
						dbApiDetails.put("totalDBLinks", db.getDbLinkSet().size());
						dbApiDetails.put("totalDBLinkMigrationToDataServices", 0);
						
						// The maps are added before the second chart block runs. That block puts
						// into these same map objects, so its writes land in the entries already
						// listed.
						dbApiDetailsList.add(dbApiDetails);
						dbErrorDetailsList.add(dbErrorDetails);
						
					} catch (Exception e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}

					// Added outside the try so the snapshot tab still gets its chart containers
					// when the chart script above failed part way through.
					chartNames.add(name);

					try {
						/* Function, package and procedure pie charts for the potential data service tab */
						bw.write("var chartPercent" + name + " = new CanvasJS.Chart(\"databaseObjByPercentageByServer" + name + "\", {");
						bw.write("\tanimationEnabled : true,");
						bw.write("\ttitle : {");
						bw.write("\t\ttext : \"Database Object Spread [# Objects] - "+ dbName +"\"");
						bw.write("\t},");
						bw.write("\tdata : [ {");
						bw.write("\t\ttype : \"pie\",");
						bw.write("\t\tstartAngle : 240,");

						// When none of the three kinds is present, one 100% "No Object Found"
						// slice is drawn, as in the full chart.
						if ((db.getFunctionSet().size() <= 0) 
								&& (db.getPackageSet().size() <= 0)
								&& (db.getProcedureSet().size() <= 0)) {

							bw.write("  \t\tyValueFormatString: \"##0.00'%'\",");
							bw.write("\t\tindexLabel : \"{label} {y}\",");
							bw.write("\t\tdataPoints : [");
							double noObjFoundPercent = Double.parseDouble("100.0");
							bw.write("\t\t   {y : " + noObjFoundPercent + ", label : \"No Object Found\"},");

						} else {

							bw.write("\t\tyValueFormatString : \"##0.00\",");
							bw.write("\t\tindexLabel : \"{label} {y}\",");
							bw.write("\t\tdataPoints : [");

							bw.write("\t\t   {y : " + db.getFunctionSet().size() + ", label : \"Functions\"},");

							bw.write("\t\t   {y : " + db.getPackageSet().size() + ", label : \"Packages\"},");

							bw.write("\t\t   {y : " + db.getProcedureSet().size() + ", label : \"Procedures\"},");
						}

						bw.write("\t\t]");
						bw.write("\t}]");
						bw.write("});");
						bw.write("chartPercent" + name + ".render();");

						bw.write("var chartLoC" + name + " = new CanvasJS.Chart(\"databaseObjLoCByServer" + name + "\", {");
						bw.write("\tanimationEnabled: true,");
						bw.write("\ttitle: {");
						bw.write("\t\ttext: \"Database Object Spread [# LoC] - "+ dbName +"\"");
						bw.write("\t},");
						bw.write("\tdata: [{");
						bw.write("\t\ttype: \"pie\",");
						bw.write("\t\tstartAngle: 240,");

						if ((db.getFunctionSet().size() <= 0) 
								&& (db.getPackageSet().size() <= 0)
								&& (db.getProcedureSet().size() <= 0)) {

							bw.write("  \t\tyValueFormatString: \"##0.00'%'\",");
							bw.write("\t\tindexLabel: \"{label} {y}\",");
							bw.write("\t\tdataPoints: [");
							double noObjFoundPercent = Double.parseDouble("100.0");
							bw.write("   {y: " + noObjFoundPercent + ", label: \"No LoC Found\"},");

						} else {

							bw.write("\t\tyValueFormatString: \"##0.00\",");
							bw.write("\t\tindexLabel: \"{label} {y}\",");
							bw.write("\t\tdataPoints: [");

							// Uses the same LoC rule as the full LoC chart: only positive getLoC()
							// values are summed.
							bw.write("   {y: " + db.getFunctionSet().stream().filter(function -> function.getLoC() > 0)
									.mapToInt(function -> function.getLoC()).sum() + ", label: \"Functions\"},");

							bw.write("   {y: " + db.getPackageSet().stream().filter(packageValue -> packageValue.getLoC() > 0)
									.mapToInt(packageValue -> packageValue.getLoC()).sum() + ", label: \"Packages\"},");

							bw.write("   {y: " + db.getProcedureSet().stream().filter(procedure -> procedure.getLoC() > 0)
									.mapToInt(procedure -> procedure.getLoC()).sum() + ", label: \"Procedures\"},");
						}

						bw.write("\t\t]");
						bw.write("\t}]");
						bw.write("});");
						bw.write("chartLoC" + name + ".render();");
						
						// Recomputes line counts for four kinds into locals of this block. The
						// readiness figures use the totals gathered in the first block, not these.
						long functionsLoc = db.getFunctionSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long mViewsLoc = db.getMViewSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long viewsLoc = db.getViewSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();

						long proceduresLoc = db.getProcedureSet().stream()
								.mapToLong(dbObject -> dbObject.getDbScriptTexts().stream().collect(Collectors.counting())).sum();
					
						AtomicInteger recordCount = new AtomicInteger();
						
						db.getTableSet().stream().forEach(table -> recordCount.getAndAdd((int)table.getRecordCount()));
						
						// Puts the same keys again into the maps already listed. The values match
						// the first block because neither the counters nor the database changed in
						// between.
						dbErrorDetails.put("dbErrorDetails",db.getDbErrorDetails());
						dbErrorDetails.put("dBVendorName", db.getType() + " - " + (db.getService() != null ? db.getService() : db.getSid()) + " - " + db.getSchema());
					
						dbApiDetails.put("dbErrorDetails",db.getDbErrorDetails());
						dbApiDetails.put("dBVendorName", db.getType() + " - " + (db.getService() != null ? db.getService() : db.getSid()) + " - " + db.getSchema());	
						String dbSize = db.getDbDetails().getDatabaseSize() != null ? db.getDbDetails().getDatabaseSize() : "0 MB"; 
						dbApiDetails.put("totalViews", totalViews.get());
						dbApiDetails.put("totalFunctions", totalFunctions.get());
						dbApiDetails.put("totalDBStoredProcedures", totalProcedures.get());
						dbApiDetails.put("totalMaterializedViews", totalMViews.get());
						
					} catch (Exception e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
					
				potentialDataChartNames.add(name);

				// Raw database type, shown as the report's Source in the header.
				String value = db.getType();
				try {

				// Closes the window.onload function and the script. Everything written before this
				// point must form valid JavaScript, or no chart on the page renders.
				bw.write("}");
				bw.write("</script>");
				bw.write("</head>");
				bw.write("\t   <body>\t");

		    	bw.write("\t\t");
		    	bw.write("\t        <section class=\"OEGheader\">\t");
		    	bw.write("\t          <div class=\"container-fluid\">\t");
		    	bw.write("               <div class=\"row\">\t");
		    	bw.write("\t                <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">\t");
		    	bw.write("\t                 <div class=\"OEGheaderBox\">\t");
		    	bw.write("\t                  <div>\t");
		    	bw.write("\t                   <img src=\"assets/images/logo.png\" alt=\"logo\" />\t");
		    	bw.write("                    <h1>"+name+" DB Assessment Report</h1> ");
		    	bw.write("\t                  </div>\t");
		    	bw.write("\t                  <ul class=\"list-inline pull-right mb-0 rightSide\">\t");
		    	bw.write("\t                  <li class=\"list-inline-item\"><span>Source:</span> " + value);
		    	bw.write("\t                  </li>\t");
		    	// The target comes from the "targetDbServer" value via getTargetValue, so a
		    	// missing key shows as empty text.
		    	bw.write("\t                  <li class=\"list-inline-item\"><span>Target:</span> " + getTargetValue(targetMap, "targetDbServer") );
		    	bw.write("\t                  </li>\t");
		    	bw.write("\t                  </ul>\t");
		    	bw.write("\t                  </div>\t");
		    	bw.write("\t                </div>\t");
		    	bw.write("\t              </div>\t");
		    	bw.write("\t            </div>\t");
		    	bw.write("\t        </section>\t");
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
		    	// Writes three Bootstrap tabs. Each href names a tab-pane id written below: menu1
		    	// for the snapshot, menu2 for readiness and menu3 for the potential data service.
		    	bw.write("\t<section class=\"menuList\">\t");
		    	bw.write("\t\t<div class=\"row\">  ");
		    	bw.write("\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12 p-0\">");
		    	bw.write("\t\t    <div class=\"OEGtopmenuList\">");
		    	bw.write("\t         <i class=\"d-sm-none fa fa-ellipsis-v\" data-toggle=\"collapse\"\t");
		    	bw.write("\t          data-target=\"#OEGmenuListMobile\" aria-hidden=\"true\"></i>\t");
		    	bw.write("\t\t       <div class=\"OEGmenuList d-md-block collapse\" id=\"OEGmenuListMobile\"> ");
		    	bw.write("\t\t         <ul class=\"nav nav-tabs customTabs\">");
		    	bw.write("\t\t           <li class=\"nav-item\"><a class=\"nav-link active\"");
		    	bw.write("\t\t             data-toggle=\"tab\" href=\"#menu1\">Database Snapshot</a></li>");
		    	bw.write("\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
		    	bw.write("\t\t             href=\"#menu2\">RePlatform Readiness</a></li> ");
		    	bw.write("\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
		    	bw.write("\t\t             href=\"#menu3\">Potential Data Service</a></li> ");
		    	bw.write("                  </ul> ");
		    	bw.write("                  </div> ");
		    	bw.write("                 </div> ");
		    	bw.write("                </div> ");
		    	bw.write("               </div> ");
		    	bw.write("            </section> ");

		    	bw.write("<div class=\"OEGcontent-wrapper\">");
		    	bw.write("\t<div class=\"tab-content\">");
		    	
		    	/* Database snapshot tab */
		        bw.write("\t\t<div class=\"tab-pane active\" id=\"menu1\">");
		      
		        // Writes the two snapshot containers whose ids match the first two onload charts.
		        // Renaming either side breaks the link and that chart draws nowhere. An exception
		        // is logged for the name and the page carries on.
		        chartNames.stream().forEach(chartName -> {
		        	try {
		        		bw.write("\t\t     <div class=\"row mt-3\">");
		         		bw.write("\t\t     \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
		        		bw.write("\t\t        \t<div class=\"chartBox\">");
		        		bw.write("\t\t            \t<div class=\"w3-container\" style=\"margin-top: 20px\">");
		        		bw.write("\t\t              \t\t<div id=\"databaseObjByPercentage" + chartName + "\"");
		        		bw.write("\t\t               \t\t\tstyle=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
		        		bw.write("\t\t       \t\t\t\t</div>");
		        		bw.write("\t\t      \t\t\t</div>");
		        		bw.write("\t\t     \t\t</div>");
		        		bw.write("\t\t    \t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
		        		bw.write("\t\t      \t\t\t<div class=\"chartBox\">");
		        		bw.write("\t\t         \t\t\t<div class=\"w3-container\" style=\"margin-top: 20px\">");
		        		bw.write("\t\t                \t\t<div id=\"databaseObjLoC" + chartName + "\"");
		        		bw.write("\t\t          \t\t\t\t\tstyle=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
		        		bw.write("\t\t         \t\t\t\t</div>");
		        		bw.write("\t\t       \t\t\t\t</div>");
		        		bw.write("\t\t      \t\t\t</div>");
		        		bw.write("\t\t     \t\t</div>");
	        		}catch(Exception e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
	        		
		        });
		        // Adds a spacer after the chart row. chartNames always holds this database's name
		        // at this point, so the check passes.
		        if(!chartNames.isEmpty())
		        	bw.write("\t\t     <br>");
		        
		        
				// the current database decides whether the inventory sections are written
				boolean isConnectable = false;
				
				// Scans the whole map but acts only on the entry that is this same object,
				// compared by reference, so the flag reflects the current database alone. "DB"
				// sources take their isConnectable() value, and any other source counts as
				// connectable.
				Set<Map.Entry<Integer, EachDatabase>> entrySet = dbDetailMap.entrySet();

				for (Map.Entry<Integer, EachDatabase> entries : entrySet) {
					
					EachDatabase database = entries.getValue();
					if (database != db) continue;
					
					
					if("DB".equals(database.getSource())) {
						
						isConnectable = database.isConnectable();
						
					} else
						isConnectable = true;
					
					
				}
				// For a non-connectable "DB" source this block is skipped, the readiness tab is
				// left empty and the potential data service tab keeps only its charts.
				if(isConnectable) {
					bw.write("\t\t<div class=\"tableHeader\">\t");
					bw.write("\t\t\t<h4>Database Inventory SnapShot</h4>");
					bw.write("\t    </div>\t");
	
					bw.write("\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
					bw.write("\t\t\t<a style=\"text-decoration: none;\">Database Details</a> ");
					bw.write("\t\t</div>");
					bw.write("\t\t<div class=\"table-responsive\">");
					bw.write("\t\t\t<table class=\"table\">");
					bw.write("\t\t\t\t<thead>");
					bw.write("\t\t        \t<tr>");
					bw.write("\t\t            \t<th>Srl No</th>");
					bw.write("\t\t        \t\t<th>Database Name</th>");
					bw.write("\t\t            \t<th>Database Version</th>");
					bw.write("\t\t            \t<th>Vendor</th>");
					bw.write("\t\t           \t\t<th>Approx Size</th>");
					bw.write("\t\t       \t\t</tr>");
					bw.write("\t\t    \t</thead>");
					bw.write("\t\t \t\t<tbody>");
					// Serial counter for the single database row. Its final value becomes
					// notification.noOfDB, so it reads "1" once the row's first cell is written
					// and "0" if that write failed.
					AtomicInteger ind = new AtomicInteger();
					
					List<String> dbNames = new ArrayList<>();
					
					
					try {
						bw.write("\t\t\t\t\t\t<TR>");
						bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ ind.incrementAndGet()+ "</TD>");
						bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ dbName + "</TD>");

						// A null version prints as an empty cell rather than the text "null".
						String productVersion = db.getDbVersion() == null ? "" : db.getDbVersion();

						bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ productVersion + "</TD>");
						// The product name is blanked when either the version or the product name
						// is null, so a known product with an unknown version shows no vendor. Any
						// name containing "ASE" (case-sensitive) is shown as "Sybase", and the
						// same name feeds notification.dbVendors.
						String productName = db.getDbVersion() == null || db.getDbDetails().getDatabaseProductName() == null ? "" : db.getDbDetails().getDatabaseProductName();
						
						if(productName.contains("ASE")){
							productName = "Sybase";
						}
						
						dbNames.add(productName);
						
						bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ productName + "</TD>");
						// The size is printed as stored, unit included, or empty when null. Only
						// the API map uses the parsed number.
						String dbSize = db.getDbDetails().getDatabaseSize() == null ? "" : db.getDbDetails().getDatabaseSize();

						bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + dbSize + "</TD>");
						bw.write("\t\t                </TR>");

					} catch (Exception e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
					
					// dbVendors joins the names collected for this page, which is at most one
					// entry.
					notification.noOfDB = String.valueOf(ind.get());
					notification.dbVendors = String.join(",", dbNames);
						bw.write("\t\t   \t\t</tbody>");
						bw.write("\t\t\t</table>");
						bw.write("\t\t</div>");
	
						AtomicInteger allDBTotalLoC = new AtomicInteger();
						AtomicLong allDBTotalrecords = new AtomicLong();
	
						try {
							
							// Folder for the per-object .sql files: path, type and schema joined
							// with the platform separator and ending with one, so a file name can
							// be appended directly.
							String strpath = db.getPath() + File.separator + db.getType() + File.separator
								+ db.getSchema() + File.separator;
							bw.write("\t\t<div class=\"tableHeader\">\t");
							String productName = db.getDbDetails().getDatabaseProductName() == null ? "" : db.getDbDetails().getDatabaseProductName();
							
							if(productName.contains("ASE")){
								productName = "Sybase";
							}
							
							bw.write("\t\t\t<h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Database : "+dbName+ " : " + productName + "</h4>");
							bw.write("\t\t</div>\t");
							bw.write("\t \t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
							bw.write("\t\t\t<a style=\"text-decoration: none;\">Database Summary</a> ");
							bw.write("\t\t</div>");
							bw.write("\t\t<div class=\"content\">");
							bw.write("\t\t\t<table class=\"table\">");
							bw.write("\t\t\t\t<thead>");
							bw.write("\t\t        \t<tr>");
							bw.write("\t\t            \t<th>Srl No</th>");
							bw.write("\t\t            \t<th>DB Object Type</th>");
							bw.write("\t\t            \t<th>DB Object Name</th>");
							bw.write("\t\t            \t<th>LoC</th>");
							bw.write("\t\t            \t<th># DB Links </th>");
							bw.write("\t\t         \t</tr>");
							bw.write("\t\t      \t</thead>");
							bw.write("\t\t        <tbody>");
							
							// One serial counter runs through every object kind, so numbering
							// continues across groups: three functions are numbered 1 to 3 and the
							// next procedure is 4. totalDbObjLoC sums getLoC() of every listed
							// object for the Total LoC row.
							AtomicInteger index = new AtomicInteger();
							AtomicInteger totalDbObjLoC = new AtomicInteger(); 
							
							// Rows follow a fixed kind order: functions, procedures, packages,
							// views, MViews, triggers, sequences, rules, indexes, defaults, types,
							// DB links. Within a kind they follow the set's iteration order.
							db.getFunctionSet().stream().forEach( function -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ function.getType() + "</TD>\n");
	
									// The trimmed name is used both for the link and for the
									// generated file, so the href and the file name agree.
									String functionName = function.getName().trim();
									String tempFilePath = getTempFilePath(functionName.trim().concat(".sql"), strpath);
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + functionName + "</a></TD>\n");
									// This total uses getLoC() of each object, which can differ
									// from the number of script lines used for the readiness
									// figure.
									totalDbObjLoC.getAndAdd(function.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ function.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ function.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(functionName, function);
									
									// Each listed object gets its own .sql file through a
									// single-entry map of name to object. A fresh writer instance
									// takes the call, so its synchronized lock is separate from
									// this one. A failure is logged and the loop moves to the next
									// object, keeping any cells already written for the failed
									// row.
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + functionName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
								
							});
							
							
							// Procedures follow the same row-and-file steps as functions and
							// continue the shared serial.
							db.getProcedureSet().stream().forEach( procedure -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ procedure.getType() + "</TD>\n");
	
									String procedureName = procedure.getName().trim();
									String tempFilePath = getTempFilePath(procedureName.trim().concat(".sql"), strpath);
	
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + procedureName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(procedure.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ procedure.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ procedure.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(procedureName, procedure);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + procedureName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
								
							});
	
							// Packages use the same row and file steps, adding to the shared
							// serial and the shared LoC total.
							db.getPackageSet().stream().forEach(packageScript -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ packageScript.getType() + "</TD>\n");

									String packageName = packageScript.getName();
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(packageName.concat(".sql"), strpath) + "\">" + packageName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(packageScript.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ packageScript.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ packageScript.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(packageName, packageScript);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + packageName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							db.getViewSet().stream().forEach(view -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>");
	
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ view.getType() + "</TD>\n");

									String viewName = view.getName();
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(viewName.concat(".sql"), strpath) + "\">" + viewName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(view.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ view.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ view.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(viewName, view);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + viewName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});
							
							// Materialized views reuse the view row layout. Their type cell comes
							// from getType(), not from a fixed label.
							db.getMViewSet().stream().forEach(view -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>");
	
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ view.getType() + "</TD>\n");

									String viewName = view.getName();
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(viewName.concat(".sql"), strpath) + "\">" + viewName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(view.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ view.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ view.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(viewName, view);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + viewName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});


							db.getTriggerSet().stream().forEach(trigger -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>");

									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ trigger.getType() + "</a></TD>\n");

									String triggerName = trigger.getName().trim();
									String tempFilePath = getTempFilePath(triggerName.trim().concat(".sql"), strpath);
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + triggerName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(trigger.getLoC());

									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ trigger.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ trigger.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(triggerName, trigger);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + triggerName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							db.getSequenceSet().stream().forEach(sequence -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>");
	
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ sequence.getType() + "</TD>\n");

									String sequenceName = sequence.getName();
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(sequenceName.concat(".sql"), strpath) + "\">" + sequenceName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(sequence.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ sequence.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ sequence.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(sequenceName, sequence);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + sequenceName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							db.getRuleSet().stream().forEach(rule -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>\n");

									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet()  + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ rule.getType() + "</TD>\n");

									String ruleName = rule.getName().trim();
									String tempFilePath = getTempFilePath(ruleName.trim().concat(".sql"), strpath);
									
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + ruleName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(rule.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ rule.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ rule.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(ruleName, rule);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + ruleName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							db.getIndexSet().stream().forEach(indexObj -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>\n");

									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ indexObj.getType() + "</TD>\n");

									String indexName = indexObj.getName().trim();
									String tempFilePath = getTempFilePath(indexName.trim().concat(".sql"), strpath);
									
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + indexName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(indexObj.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ indexObj.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ indexObj.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(indexName, indexObj);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + indexName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							db.getDefaultSet().stream().forEach(def -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>\n");

									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet()  + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ def.getType() + "</TD>\n");

									String defaultName = def.getName().trim();
									String tempFilePath = getTempFilePath(defaultName.trim().concat(".sql"), strpath);
									
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + defaultName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(def.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ def.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ def.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(defaultName, def);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + defaultName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							db.getTypeSet().stream().forEach(type -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>\n");

									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet()  + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ type.getType() + "</TD>\n");

									String typeName = type.getName().trim();
									String tempFilePath = getTempFilePath(typeName.trim().concat(".sql"), strpath);
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + typeName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(type.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ type.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ type.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(typeName, type);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + typeName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							db.getDbLinkSet().stream().forEach(dbLink -> {
								try {
									bw.write("\t\t\t\t\t\t<TR>\n");

									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ index.incrementAndGet()  + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"	+ dbLink.getType() + "</TD>\n");

									String dbLinkName = dbLink.getName().trim();
									String tempFilePath = getTempFilePath(dbLinkName.trim().concat(".sql"), strpath);
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + dbLinkName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(dbLink.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ dbLink.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ dbLink.getDbLinkCount() + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
									
									dbMap.put(dbLinkName, dbLink);
									
									new DataBaseReportWriter().generateDbTempFile(
											new File(strpath + dbLinkName.trim().concat(".sql")), projectFile, dbMap);
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});

							// Closes the object table. The Total LoC figure shown after the tables
							// section reports the totalDbObjLoC gathered here.
							bw.write("\t\t \t\t</tbody>");
							bw.write("\t\t\t</table>");
							bw.write("\t\t</div>");

							// Tables get their own collapsible section, with numbering that starts
							// again at 1, separate from the object serial above.
							bw.write("\t \t <div id=\"\"");
							bw.write("\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
							bw.write("\t\t      <a style=\"text-decoration: none;\">Database Tables</a> ");
							bw.write("\t\t      ");
							bw.write("\t\t </div>");
							bw.write(" <div class=\"content\">");
							bw.write("  <table class=\"table\">");
							bw.write("\t\t\t\t\t\t <thead>");
							bw.write("\t\t                    <tr>");
							bw.write("\t\t           <th>Srl No</th>");
							bw.write("\t\t           <th>Table Name</th>");
							bw.write("\t\t           <th># Columns</th>");
							bw.write("\t\t     <th># Constraints</th>");
							bw.write("\t\t           <th># Triggers</th>");
							bw.write("\t\t           <th># Sequences</th>");
							bw.write("\t\t           <th># Records</th>");
							bw.write("\t\t                    </tr>");
							bw.write("\t\t                </thead>");

							bw.write("\t\t                <tbody>");
							AtomicInteger tableIndex = new AtomicInteger();
							AtomicLong totalDbTableRecords = new AtomicLong();
							
							// Tables are listed in set order, with column, constraint, trigger,
							// sequence and record counts taken from each table object.
							db.getTableSet().stream().forEach(table -> {
								try {
									String tableName = table.getName();
									// A table with a null name gets no row, no .sql file and no
									// share of the record total.
									if (tableName != null) {
										bw.write("\t\t\t\t\t\t<TR>\n");
	
										bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ tableIndex.incrementAndGet() + "</TD>\n");
										bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(tableName.concat(".sql"), strpath)	+ "\">" + tableName + "</a></TD>\n");
										bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ table.getColumnCount() + "</TD>\n");
										bw.write("\t\t              \t\t<TD align=\"left\" style=\"min-width: 150px !important;\">"	+ table.getConstraintCount() + "</TD>\n");
										bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ table.getTriggerCount() + "</TD>\n");
										bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + table.getSequenceCount() + "</TD>\n");
										bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + table.getRecordCount() + "</TD>\n");
										 // Adds the record count shown in this row to the Total
										 // Records figure.
										 totalDbTableRecords.getAndAdd(table.getRecordCount());
										bw.write("\t\t                </TR>");
										
										HashMap dbMap = new HashMap();
										
										dbMap.put(tableName, table);
										
										new DataBaseReportWriter().generateDbTempFile(
												new File(strpath + tableName.trim().concat(".sql")), projectFile, dbMap);
									}
								}catch(Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
							});
							
							bw.write("\t\t                </tbody>");
							bw.write("\t\t\t\t</table>");

							bw.write(" <br><div class=\"table-responsive\">");
							bw.write("  <table class=\"table\">");
							bw.write("\t\t\t\t\t\t <thead>");
							bw.write("\t\t\t\t\t\t<TR>\n");
							bw.write("\t\t                    <TH align=\"left\" style=\"min-width: 325px !important;\">Total LoC</TH>\n");
							// AtomicInteger and AtomicLong print as their current value when
							// concatenated.
							bw.write("\t\t                    <TH align=\"left\" style=\"min-width: 325px !important;\">" + totalDbObjLoC + "</TH>\n");
							bw.write("\t\t                    <TH align=\"left\" style=\"min-width: 325px !important;\">Total Records</TH>\n");
							bw.write("\t\t                    <TH align=\"left\" style=\"min-width: 325px !important;\">" + totalDbTableRecords + "</TH>\n");
							bw.write("\t\t                </TR></thead></table>");
							bw.write("</div><br>");
							bw.write("\t\t </div>");
							// allDBTotalLoC and allDBTotalrecords collect the page totals from the
							// object section and the program section.
							allDBTotalLoC.getAndAdd(totalDbObjLoC.get());
							allDBTotalrecords.getAndAdd(totalDbTableRecords.get());

							// Each connectable database sets the record total on the shared
							// notification, so the value logged right after this page belongs to
							// this database.
							notification.totalDBRecords = String.valueOf(totalDbTableRecords.get());

							// Dots were already replaced in name, so this equals name, and the ids
							// match the blocker charts' containers in the onload script.
							String potentialReadyName = name.replace(".", "_");
							
							dbReplatformReadinessReport.append("\t\t                </tbody>");
							dbReplatformReadinessReport.append("\t\t\t\t     </table>");
							dbReplatformReadinessReport.append("\t\t\t      </div>");
							
							// The blocker chart containers are built into a buffer now and written
							// into the readiness tab later, because that tab is opened only after
							// the snapshot tab is closed.
							dbReplatformReadinessChart.append("\t\t     <div class=\"row mt-3\">");
							dbReplatformReadinessChart.append("\t\t       <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
							dbReplatformReadinessChart.append("\t\t         <div class=\"chartBox\">");
							dbReplatformReadinessChart.append("\t\t            <div class=\"w3-container\" style=\"margin-top: 20px\">");
							dbReplatformReadinessChart.append("\t\t              <div id=\"databaseBlockerObjByPercentage" + potentialReadyName + "\"");
							dbReplatformReadinessChart.append("\t\t               style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
							dbReplatformReadinessChart.append("\t\t       </div>");
							dbReplatformReadinessChart.append("\t\t      </div>");
							dbReplatformReadinessChart.append("\t\t     </div>");
							dbReplatformReadinessChart.append("\t\t    <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
							dbReplatformReadinessChart.append("\t\t      <div class=\"chartBox\">");
							dbReplatformReadinessChart.append("\t\t         <div class=\"w3-container\" style=\"margin-top: 20px\">");
							dbReplatformReadinessChart.append("\t\t                <div id=\"databaseBlockerObjByLoc" + potentialReadyName + "\"");
							dbReplatformReadinessChart.append("\t\t          style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
							dbReplatformReadinessChart.append("\t\t         </div>");
							dbReplatformReadinessChart.append("\t\t       </div>");
							dbReplatformReadinessChart.append("\t\t      </div>");
							dbReplatformReadinessChart.append("\t\t     </div>");

						} catch (Exception e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}

						
						/************** Program inventory ************/
					
						int overAllLoc = 0;
						// The program list comes from classifiedPrograms, not from this database,
						// so every database's page repeats the same DB Script programs.
						if (sqlFileMap != null && sqlFileMap.keySet().size() > 0) {
                              
			               bw.write("\t\t<div class=\"row mt-3\">");
			               bw.write("\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");

			               bw.write("\t          <div class=\"tableHeader\">\t");
			               bw.write("\t\t           <h4>Program Inventory SnapShot</h4>");
			               bw.write("\t             </div>\t");

			               bw.write("</div>");
			               bw.write("</div>");

			               bw.write("<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\" >");
			               bw.write("    <a style=\"text-decoration: none;\">SQL Script </a>");
			               bw.write("</div>");
			               bw.write(" <div class=\"content\">");
			               bw.write("  <table class=\"table\">");
			               bw.write("\t\t\t\t\t\t <thead>");
			               bw.write("\t\t                    <tr>");
			               bw.write("                  <th>Srl No></th>");
			               bw.write("\t\t           <th>Program Name</th>");
			               bw.write("\t\t           <th>Platform</th>");
			               bw.write("\t\t           <th>Program Type</th>");
			               bw.write("\t\t           <th>LoC</th>");
			               bw.write("\t\t                    </tr>");
			               bw.write("\t\t                </thead>");
			               bw.write("\t\t                <tbody>");
			               // Every key of the DB Script map must name a program in programMap. A
			               // missing one adds null, the loop below throws on it, and the page
			               // stops at the catch after the finally closes the file.
			               List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			               Iterator mapIteratorToSort = sqlFileMap.keySet().iterator();
			               while (mapIteratorToSort.hasNext()) {
				            String programName = (String) mapIteratorToSort.next();
				            EachProgram currentProgram = programMap.get(programName);
				            eachPrgmList.add(currentProgram);
						   }
			              
			               String strpath = db.getPath() + File.separator + db.getType() + File.separator
								+ db.getSchema() + File.separator;

			              // Rows are sorted by platform, then by program name, so they do not
			              // follow map order.
			              Collections.sort(eachPrgmList, new EachProgramPlatformAndProgramNameComparator());
			              int srlNum = 0;

						   for (EachProgram currentProgram : eachPrgmList) {
						   
						   	 // overAllLoc sums getLoC() of the listed programs for the Total LoC
						   	 // row written after the table.
						   	 overAllLoc += currentProgram.getLoC();
			               
			                  srlNum++;

			                  bw.write("\t\t\t\t\t\t<TR>");
			                  // strpath now holds each program's link target, built from the
			                  // program name and its canonical path.
			                  strpath = getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
			                  
			                  bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + srlNum + "</TD>");

			                  
								if (currentProgram.getProgramName().endsWith(".xml")) {
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strpath + "\">"
											+ currentProgram.getProgramName() + "</a></TD>");
								} else {
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strpath + "\">"
											+ currentProgram.getProgramName() + "</a></TD>");
								}
			                  
			                  // The platform cell comes before the type cell, matching the header
			                  // order.
			                  bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getPlatform() + "</TD>"); 
			                  bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getProgramType() + "</TD>");
							  bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getLoC() + "</TD>"); 
							  bw.write("\t\t                </TR>\t");
						   
						   }

			               bw.write("\t\t                </tbody>");
			               bw.write("\t\t\t\t\t</table>");
			               bw.write("</div>");
			               
			               
					   	   bw.write(" <br><div class=\"table-responsive\">");
		               	   bw.write("  <table class=\"table\">");
			               bw.write("\t\t\t\t\t\t <thead>");
			               bw.write("\t\t\t\t\t\t<TR>\n");
			               bw.write("                   <TH align=\"left\" style=\"min-width: 325px !important;\"></TH>\n");
			               bw.write("\t\t                    <TH align=\"left\" style=\"min-width: 325px !important;\">Total LoC</TH>\n");
			               bw.write("\t\t                    <TH align=\"left\" style=\"min-width: 325px !important;\">" + overAllLoc + "</TH>\n");
			               bw.write("\t\t                </TR></thead></table>");
			               bw.write("</div><br>");
			               
			               // Adds the program LoC to the page-wide LoC total, next to the object
			               // total added earlier.
			               allDBTotalLoC.getAndAdd(overAllLoc);
			            }

					}
					
		            // Closes the snapshot tab pane whether or not the database was connectable.
		            bw.write("       </div>");

		            /************** Replatform Readiness ************/
		            bw.write("       <div class=\"tab-pane fade\" id=\"menu2\">");

					// The readiness tab's content, including its blocker charts, is written only
					// for connectable databases. Otherwise the pane stays empty.
					if (isConnectable) {

			            bw.write("\t\t    <div class=\"row mt-3\">");
			            bw.write("\t\t               <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");

			            bw.write("\t              <div class=\"tableHeader\">\t");
			            bw.write("\t\t             <h4>Database Inventory SnapShot</h4>");
			            bw.write("\t              </div>\t");
					
					// Inserts the two blocker chart containers built earlier. If the snapshot
					// block threw before building them, the buffer is empty and those charts have
					// no target.
					bw.write(dbReplatformReadinessChart.toString());
					
					try {

						String strpath = db.getPath() + File.separator + db.getType() + File.separator
								+ db.getSchema() + File.separator;
						bw.write("\t\t<div class=\"tableHeader\">\t");
						String productName = db.getDbDetails().getDatabaseProductName() == null ? "" : db.getDbDetails().getDatabaseProductName();
						
						if(productName.contains("ASE")){
							productName = "Sybase";
						}
						
						bw.write("\t\t\t<h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Database : "+dbName+ " : " + productName + "</h4>");
						bw.write("\t\t</div>\t");
						
						dbReplatformReadinessReport.append("\t          <div class=\"tableHeader\">\t");
						dbReplatformReadinessReport.append("\t\t           <h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Database : "+dbName+ " : " + productName + "</h4>");
						dbReplatformReadinessReport.append("\t          </div>\t");
						
						// The table gets one row per flagged script line across all kinds, so an
						// object with three flagged lines appears three times, each with its line
						// number and text.
						bw.write("\t \t <div id=\"\"");
						bw.write("\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
						bw.write("\t\t      <a style=\"text-decoration: none;\">Database Blocker Summary</a> ");
						bw.write("\t\t </div>");
						
						bw.write("\t\t          <div class=\"content\">");
						bw.write("\t\t\t         <table class=\"table\">");
						bw.write("\t\t\t\t        <thead>");
						bw.write("\t\t                   <tr>");
						bw.write("\t\t                      <th>Program Name</th>");
						bw.write("\t\t                      <th>Refactoring Reason</th>");
						bw.write("\t\t                      <th>DB Object Type</th>");

						bw.write("\t\t \t\t\t\t\t  <th>Line No</th>");
						bw.write("\t\t                      <th>Effected Code</th>");
						
						bw.write("\t\t                   </tr>");
						bw.write("\t\t                </thead>");
						bw.write("\t\t                <tbody>");
					
						// The stored script text goes into the Effected Code cell as HTML, so the
						// font tags that the summaries strip out are rendered here.
						db.getFunctionSet().stream().forEach( function -> {
							try {
								String functionName = function.getName().trim();
								String tempFilePath = getTempFilePath(functionName.trim().concat(".sql"), strpath);
							
								// Rows are written only for flagged lines, so an object with no
								// flagged line adds nothing to this table.
								for(EachDatabaseScriptText script : function.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + functionName + "</a></TD>");
										
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ function.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getProcedureSet().stream().forEach( procedure -> {
							try {
								String procedureName = procedure.getName().trim();
								String tempFilePath = getTempFilePath(procedureName.trim().concat(".sql"), strpath);
								
								for(EachDatabaseScriptText script : procedure.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + procedureName + "</a></TD>");
										bw.write("    <TD align=\"left\"  style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ procedure.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getPackageSet().stream().forEach( packageScript -> {
							try {
								String packageName = packageScript.getName();
							
								for(EachDatabaseScriptText script : packageScript.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(packageName.concat(".sql"), strpath) + "\">" + packageName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ packageScript.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
	
						db.getViewSet().stream().forEach(view -> {
							try {
								String viewName = view.getName();
								
								for(EachDatabaseScriptText script : view.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(viewName.concat(".sql"), strpath) + "\">" + viewName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ view.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
							
						});
					
						db.getMViewSet().stream().forEach(view -> {
							try {
								String viewName = view.getName();
								
								for(EachDatabaseScriptText script : view.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(viewName.concat(".sql"), strpath) + "\">" + viewName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ view.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
	
						db.getTriggerSet().stream().forEach( trigger -> {
							try {
								String triggerName = trigger.getName().trim();
								String tempFilePath = getTempFilePath(triggerName.trim().concat(".sql"), strpath);
								
								for(EachDatabaseScriptText script : trigger.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + triggerName + "</a></TD>");

										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ trigger.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getSequenceSet().stream().forEach( sequence -> { 
							try {
								String sequenceName = sequence.getName();
								
								for(EachDatabaseScriptText script : sequence.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(sequenceName.concat(".sql"), strpath) + "\">" + sequenceName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ sequence.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getRuleSet().stream().forEach(rule  -> { 
							try {
								String ruleName = rule.getName().trim();
								String tempFilePath = getTempFilePath(ruleName.trim().concat(".sql"), strpath);
								
								for(EachDatabaseScriptText script : rule.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + ruleName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ rule.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getIndexSet().stream().forEach( indexObj -> { 
							try {
								String indexName = indexObj.getName().trim();
								String tempFilePath = getTempFilePath(indexName.trim().concat(".sql"), strpath);
								
								for(EachDatabaseScriptText script : indexObj.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + indexName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ indexObj.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getDefaultSet().stream().forEach(def  -> { 
							try {
								String defaultName = def.getName().trim();
								String tempFilePath = getTempFilePath(defaultName.trim().concat(".sql"), strpath);
								
								for(EachDatabaseScriptText script : def.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + defaultName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ def.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getTypeSet().stream().forEach(type  -> { 
							try {
								String typeName = type.getName().trim();
								String tempFilePath = getTempFilePath(typeName.trim().concat(".sql"), strpath);
								
								for(EachDatabaseScriptText script : type.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + typeName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ type.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						db.getDbLinkSet().stream().forEach(dbLink  -> { 
							try {
								String dbLinkName = dbLink.getName().trim();
								String tempFilePath = getTempFilePath(dbLinkName.trim().concat(".sql"), strpath);
								
								for(EachDatabaseScriptText script : dbLink.getDbScriptTexts()) {
									if(script.isContainsBlocker()) {
										bw.write("                      <TR>");
										
										bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + dbLinkName + "</a></TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">"+ dbLink.getType() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
										bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
										bw.write("</TR>");
									}
								}
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						// Tables come last in this table, unlike in the inventory, and their type
						// cell is the fixed word "Table" rather than getType().
						db.getTableSet().stream().forEach(table  -> { 
							try {
								String tableName = table.getName();
								
								if (tableName != null) {
									
									for(EachDatabaseScriptText script : table.getDbScriptTexts()) {
										if(script.isContainsBlocker()) {
											bw.write("                      <TR>");
											
											bw.write("<TD align=\"left\" style=\"min-width: 250px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + getTempFilePath(tableName.concat(".sql"), strpath) + "\">" + tableName + "</a></TD>");
											bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Blockers</TD>");
											bw.write("    <TD align=\"left\" style=\"min-width: 200px !important;\">Table</TD>");
											bw.write("    <TD align=\"left\" style=\"min-width: 150px !important;\">"+ script.getLineNo() +"</TD>");
											bw.write("    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\">"+ script.getScriptText() +"</a></TD>");
											bw.write("</TR>");
										}
									}
									
								} 
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						bw.write("\t\t \t\t</tbody>");
						bw.write("\t\t\t</table>");
						bw.write("\t\t</div>");
						
					}catch(Exception e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
		            
		            // The readiness table sits inside the connectable branch, after the blocker
		            // summary.
		            bw.write("\t\t\t\t  <div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
					bw.write("    <a style=\"text-decoration: none;\">Replatform Readiness </a>");
					bw.write("         </div>");
					bw.write("\t\t  <div class=\"content\">");
					
					bw.write("\t\t"
							+ "\t<table class=\"table\">");
					bw.write("\t\t\t\t<thead>");
					bw.write("\t\t\t\t\t<tr>");
					// The header names the target from "targetDbServer". A value of "None",
					// ignoring case and surrounding spaces, is shown as "Postgres".
					bw.write("\t\t\t\t\t\t<th>" + ((getTargetValue(targetMap, "targetDbServer").trim().equalsIgnoreCase("None"))?"Postgres":getTargetValue(targetMap, "targetDbServer")) +" Ready</th>");
					bw.write("\t\t\t\t\t\t<th>Refactoring Required</th>");
					bw.write("\t\t\t\t\t</tr>");
					bw.write("\t\t\t\t</thead>");
					bw.write("\t\t\t\t<tbody>");
					
					// share of blocker lines in this database, plus a fixed 10% margin
					double postgreReady = 0.0, dbRefactoring = 0.0;
					// dbDetailMap is the map being walked, so this check always passes here.
					if(!dbDetailMap.isEmpty()) {
						// Example: 40 flagged lines out of 400 give 10%, and the margin makes it
						// 20% refactoring and 80% ready. With no script lines both counts are 0,
						// 0/0 is NaN, and both cells print 0.00.
						dbRefactoring = ((double)totalNoOfBlockersLines.get() / totalNoOfLinesInDB.get()) * 100;
						
						dbRefactoring += 10.0;
						postgreReady = (Double.isNaN(dbRefactoring) ? 0.0 : 100 - dbRefactoring);
					}
					
					bw.write("\t\t\t\t\t<TR>\n");
					// DecimalFormat "#0.00" keeps two decimals and at least one integer digit, so
					// 80 prints "80.00" and 0.5 prints "0.50".
					bw.write("\t\t\t\t\t\t<TD align=\"left\" style=\"min-width: 150px !important; color:#000000 !important;\">"	+ new DecimalFormat("#0.00").format(postgreReady) + "<small>%</small></TD>");
					bw.write("\t\t\t\t\t\t<TD align=\"left\" style=\"min-width: 150px !important;\">"	+ new DecimalFormat("#0.00").format((Double.isNaN(dbRefactoring) ? 0.0 : dbRefactoring)) + "<small>%</small></TD>");
					bw.write("\t\t\t\t\t</TR>");
					
					bw.write("\t\t\t\t</tbody>");
					bw.write("\t\t\t</table>");
					bw.write("\t\t  </div>");
		            bw.write("              </div>");
		            bw.write("           </div>");
					}
					// Closes the readiness tab pane.
					bw.write("</div>");
					/*************** Potential Data Service ************/
                    bw.write("       <div class=\"tab-pane fade\" id=\"menu3\">");

                    // Potential Data Service containers. Their ids carry the ByServer suffix used
                    // by the second pair of onload charts.
                    chartNames.stream().forEach( chartName -> {
						try {

							bw.write("\t\t     <div class=\"row mt-3\">");
							bw.write("\t\t     \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
							bw.write("\t\t        \t<div class=\"chartBox\">");
							bw.write("\t\t            \t<div class=\"w3-container\" style=\"margin-top: 20px\">");
							bw.write("\t\t              \t\t<div id=\"databaseObjByPercentageByServer" + chartName + "\"");
							bw.write("\t\t               \t\t\tstyle=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
							bw.write("\t\t       \t\t\t\t</div>");
							bw.write("\t\t      \t\t\t</div>");
							bw.write("\t\t     \t\t</div>");
							bw.write("\t\t    \t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
							bw.write("\t\t      \t\t\t<div class=\"chartBox\">");
							bw.write("\t\t         \t\t\t<div class=\"w3-container\" style=\"margin-top: 20px\">");
							bw.write("\t\t                \t\t<div id=\"databaseObjLoCByServer"+ chartName + "\"");
							bw.write("\t\t          \t\t\t\t\tstyle=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
							bw.write("\t\t         \t\t\t\t</div>");
							bw.write("\t\t       \t\t\t\t</div>");
							bw.write("\t\t      \t\t\t</div>");
							bw.write("\t\t     \t\t</div>");
						} catch (Exception e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					// Adds a spacer after the chart row, as in the snapshot tab.
					if(!chartNames.isEmpty())
						bw.write("\t\t     <br>");
					
					// The three summaries are written only for connectable databases. They rebuild
					// the same strpath so their links point at the .sql files generated in the
					// snapshot tab.
					if (isConnectable) {

						String strpath = db.getPath() + File.separator + db.getType() + File.separator + db.getSchema() + File.separator;
						
						/* Functions summary */
						AtomicInteger funIndex = new AtomicInteger();
						AtomicInteger totalDbObjLoC = new AtomicInteger(); 
						bw.write("\t \t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
						bw.write("\t\t\t<a style=\"text-decoration: none;\">Functions Summary</a> ");
						bw.write("\t\t</div>");
						bw.write("\t\t<div class=\"content\">");
						bw.write("\t\t\t<table class=\"table\">");
						bw.write("\t\t\t\t<thead>");
						bw.write("\t\t        \t<tr>");
						bw.write("\t\t            \t<th>Srl No</th>");
						bw.write("\t\t            \t<th>Function Name</th>");
						bw.write("\t\t            \t<th>LoC</th>");
						bw.write("\t\t            \t<th>Tables</th>");
						bw.write("\t\t            \t<th>Merge statements</th>");
						bw.write("\t\t            \t<th>Date Functions</th>");
						bw.write("\t\t            \t<th>DB Functions</th>");
						bw.write("\t\t            \t<th>Complexity</th>");
						bw.write("\t\t         \t</tr>");
						bw.write("\t\t      \t</thead>");
						bw.write("\t\t        <tbody>");
						
						// Each function's script lines are scanned once to fill the Tables, Merge
						// statements, Date Functions and DB Functions columns. These counts,
						// together with the function's LoC, then go to complexityForFunction.
						db.getFunctionSet().stream().forEach(function ->{
							try {
							
								int functionTableCount = 0;
								int functionMergeCount = 0;
								long dateFunctionCount = 0;
								long dbFunctionCount = 0;
								
								List<EachDatabaseScriptText> dbScriptText = function.getDbScriptTexts();
								
								// A function with no script text keeps all four counts at 0. Null
								// lines and lines with null text are skipped.
								if(CollectionUtils.isNotEmpty(dbScriptText)) {
									for(EachDatabaseScriptText scriptText : dbScriptText) {
										
										if(scriptText != null && scriptText.getScriptText() != null) {
											String scriptStr = scriptText.getScriptText().trim();
											
											// Strips the red font tags that mark blocker text, so
											// they neither affect matching nor count as content.
											if(scriptStr.contains("<font color=\"red\">"))
												scriptStr = scriptStr.replace("<font color=\"red\">", "");
											
											if(scriptStr.contains("</font>"))
												scriptStr = scriptStr.replace("</font>", "");
											
											String line = scriptStr;
											
											// Only lines that still contain something after
											// trimming and tag removal are matched.
											if (!line.equalsIgnoreCase("")) {
												
												// Counts lines, not occurrences: a line with "create
												// table" twice adds 1. For SQL Server types a line
												// with "INTO #" adds another 1, so a line holding
												// both adds 2.
												if(StringUtils.containsIgnoreCase(line, "create table")) functionTableCount++;
												if("SqlServer".equals(db.getType()) || "SQL Server".equals(db.getType())) {
													if(StringUtils.containsIgnoreCase(line, "INTO #")) functionTableCount++;
												}
												// Case-insensitive substring test, so the word
												// counts wherever it appears in the line, at most
												// once per line.
												if(StringUtils.containsIgnoreCase(line, "Merge")) functionMergeCount++;
												
												// Type names are compared exactly. "Oracle" selects
												// the Oracle sets and "SqlServer" or "SQL Server"
												// the SQL Server ones; any other type leaves the
												// date and DB function counts at 0.
												if("Oracle".equals(db.getType())) {
													// Adds the number of distinct keywords found in the
													// line. Each keyword is trimmed and counted once
													// however often it appears, so two different
													// keywords in one line add 2.
													long dateFunExists = oracleDateFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													if(dateFunExists > 0) dateFunctionCount += dateFunExists;
													
													long count = oracleFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													
													if(count > 0) dbFunctionCount += count;
												} else if("SqlServer".equals(db.getType()) || "SQL Server".equals(db.getType())) {
													// The SQL Server branch repeats the same per-line
													// keyword counting with its own two sets.
													long dateFunExists = sqlserverDateFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													
													if(dateFunExists > 0) dateFunctionCount += dateFunExists;
													
													long count = sqlserverFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													if(count > 0) dbFunctionCount += count;
												}
											}
										}
									}
								}
								// LoC from getLoC(), not the number of script lines, picks the
								// complexity band.
								String complexity = complexityForFunction(functionTableCount, functionMergeCount, dateFunctionCount, dbFunctionCount, function.getLoC());
							
								
								
								// funIndex numbers function rows from 1, independent of the other
								// summaries.
								bw.write("\t\t\t\t\t\t<TR>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 50px !important;\">"	+ funIndex.incrementAndGet() + "</TD>\n");
					
								String functionName = function.getName().trim();
								String tempFilePath = getTempFilePath(functionName.trim().concat(".sql"), strpath);
								
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + functionName + "</a></TD>\n");
								totalDbObjLoC.getAndAdd(function.getLoC());
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ function.getLoC() + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ functionTableCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ functionMergeCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ dateFunctionCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ dbFunctionCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ complexity + "</TD>\n");
								bw.write("\t\t                </TR>");
								
								HashMap dbMap = new HashMap();
								
								dbMap.put(functionName, function);
							}catch(Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						
						bw.write("\t\t       </tbody>");
						bw.write("\t\t\t</table>");
						bw.write("       </div>");
						
						/* Packages summary */
						bw.write("\t \t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
						bw.write("\t\t\t<a style=\"text-decoration: none;\">Packages Summary</a> ");
						bw.write("\t\t</div>");
						bw.write("\t\t<div class=\"content\">");
						bw.write("\t\t\t<table class=\"table\">");
						bw.write("\t\t\t\t<thead>");
						bw.write("\t\t        \t<tr>");
						bw.write("\t\t            \t<th>Srl No</th>");
						bw.write("\t\t            \t<th>Package Name</th>");
						bw.write("\t\t            \t<th>LoC</th>");
						bw.write("\t\t            \t<th>Tables</th>");
						bw.write("\t\t            \t<th>Merge statements</th>");
						bw.write("\t\t            \t<th>Date Functions</th>");
						bw.write("\t\t            \t<th>DB Functions</th>");
						bw.write("\t\t            \t<th>Procedures</th>");
						bw.write("\t\t            \t<th>Functions</th>");
						bw.write("\t\t            \t<th>Complexity</th>");
						bw.write("\t\t         \t</tr>");
						bw.write("\t\t      \t</thead>");
						bw.write("\t\t        <tbody>");
						
						AtomicInteger pkgIndex = new AtomicInteger();
						
						// Packages use the same line scan, with the SQL Server temp-table test
						// placed after the merge test. The order does not change the counts.
						db.getPackageSet().stream().forEach(packagedetail ->{
							try {

								int packageTableCount = 0;
								int packageMergeCount = 0;
								long packageDateFunctionCount = 0;
								long packageDbFunctionCount = 0;
								
								// The procedure and function counts inside the package come from
								// the package object and are shown as they are. They do not enter
								// the complexity score.
								long packageFunctionCount = packagedetail.getFunctionCountInsidePkg();
								long packageProcedureCount = packagedetail.getProcedureCountInsidePkg();
								
								List<EachDatabaseScriptText> dbScriptText = packagedetail.getDbScriptTexts();
								
								if(CollectionUtils.isNotEmpty(dbScriptText)) {
									for(EachDatabaseScriptText scriptText : dbScriptText) {
										
										if(scriptText != null && scriptText.getScriptText() != null) {
											
											String scriptStr = scriptText.getScriptText().trim();
											
											if(scriptStr.contains("<font color=\"red\">"))
												scriptStr = scriptStr.replace("<font color=\"red\">", "");
											
											if(scriptStr.contains("</font>"))
												scriptStr = scriptStr.replace("</font>", "");
											
											String line = scriptStr;
											if (!line.equalsIgnoreCase("")) {
												if(StringUtils.containsIgnoreCase(line, "create table")) packageTableCount++;
												if(StringUtils.containsIgnoreCase(line, "Merge")) packageMergeCount++;
												
												if("SqlServer".equals(db.getType()) || "SQL Server".equals(db.getType())) {
													if(StringUtils.containsIgnoreCase(line, "INTO #")) packageTableCount++;
												}
												
												if("Oracle".equals(db.getType())) {
													long dateFunExists = oracleDateFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													if(dateFunExists > 0) packageDateFunctionCount += dateFunExists;
													
													long count = oracleFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													
													if(count > 0) packageDbFunctionCount += count;
												} else if("SqlServer".equals(db.getType()) || "SQL Server".equals(db.getType())) {
													long dateFunExists = sqlserverDateFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													
													if(dateFunExists > 0) packageDateFunctionCount += dateFunExists;
													
													long count = sqlserverFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													if(count > 0) packageDbFunctionCount += count;
												}
											}
										}
									}
								}
								// Packages are rated on the same scale as functions, using the
								// package's LoC.
								String complexity = complexityForFunction(packageTableCount, packageMergeCount, packageDateFunctionCount, packageDbFunctionCount, packagedetail.getLoC());
									
								bw.write("\t\t\t\t\t\t<TR>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 50px !important;\">"	+ pkgIndex.incrementAndGet() + "</TD>\n");
					
								String packageName = packagedetail.getName().trim();
								String tempFilePath = getTempFilePath(packageName.trim().concat(".sql"), strpath);
								
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + packageName + "</a></TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 50px !important;\">"	+ packagedetail.getLoC() + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 110px !important;\">"	+ packageTableCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 110px !important;\">"	+ packageMergeCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 110px !important;\">"	+ packageDateFunctionCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 110px !important;\">"	+ packageDbFunctionCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 110px !important;\">"	+ packageProcedureCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 110px !important;\">"	+ packageFunctionCount + "</TD>\n");
								bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 110px !important;\">"	+ complexity + "</TD>\n");
								bw.write("\t\t                </TR>");
								
								HashMap dbMap = new HashMap();
								
								dbMap.put(packageName, packagedetail);
								} catch (Exception e) {
									logger.error(FunctionalUtils.getExceptionStackTrace(e));
								}
						});
						
						bw.write("\t\t       </tbody>");
						bw.write("\t\t\t</table>");
						bw.write("       </div>");
						
						/* Procedures summary */
						bw.write("\t \t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
						bw.write("\t\t\t<a style=\"text-decoration: none;\">Procedures Summary</a> ");
						bw.write("\t\t</div>");
						bw.write("\t\t<div class=\"content\">");
						bw.write("\t\t\t<table class=\"table\">");
						bw.write("\t\t\t\t<thead>");
						bw.write("\t\t        \t<tr>");
						bw.write("\t\t            \t<th>Srl No</th>");
						bw.write("\t\t            \t<th>Procedure Name</th>");
						bw.write("\t\t            \t<th>LoC</th>");
						bw.write("\t\t            \t<th>Tables</th>");
						bw.write("\t\t            \t<th>Merge statements</th>");
						bw.write("\t\t            \t<th>Date Functions</th>");
						bw.write("\t\t            \t<th>DB Functions</th>");
						bw.write("\t\t            \t<th>Complexity</th>");
						bw.write("\t\t         \t</tr>");
						bw.write("\t\t      \t</thead>");
						bw.write("\t\t        <tbody>");
						
						AtomicInteger proIndex = new AtomicInteger();
						
						// Procedures repeat the scan. Here spFunctionCount holds DB function
						// keyword matches, not nested functions.
						db.getProcedureSet().stream().forEach(procedure ->{
							try {

								int spTableCount = 0;
								int spMergeCount = 0;
								long spDateFunctionCount = 0;
								long spFunctionCount = 0;
								
								
								List<EachDatabaseScriptText> dbScriptText = procedure.getDbScriptTexts();
								
								if(CollectionUtils.isNotEmpty(dbScriptText)) {
									for(EachDatabaseScriptText scriptText : dbScriptText) {
										
										if(scriptText != null && scriptText.getScriptText() != null) {
											
											String scriptStr = scriptText.getScriptText().trim();
											
											if(scriptStr.contains("<font color=\"red\">"))
												scriptStr = scriptStr.replace("<font color=\"red\">", "");
											
											if(scriptStr.contains("</font>"))
												scriptStr = scriptStr.replace("</font>", "");
											
											String line = scriptStr;
											if (!line.equalsIgnoreCase("")) {
												if(StringUtils.containsIgnoreCase(line, "create table")) spTableCount++;
												if(StringUtils.containsIgnoreCase(line, "Merge")) spMergeCount++;
												
												if("SqlServer".equals(db.getType()) || "SQL Server".equals(db.getType())) {
													if(StringUtils.containsIgnoreCase(line, "INTO #")) spTableCount++;
												}
												
												if("Oracle".equals(db.getType())) {
													long dateFunExists = oracleDateFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													if(dateFunExists > 0) spDateFunctionCount += dateFunExists;
													
													long count = oracleFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													
													if(count > 0) spFunctionCount += count;
												} else if("SqlServer".equals(db.getType()) || "SQL Server".equals(db.getType())) {
													long dateFunExists = sqlserverDateFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													
													if(dateFunExists > 0) spDateFunctionCount += dateFunExists;
													
													long count = sqlserverFunctionSet.stream().filter(keyword -> {
														return StringUtils.containsIgnoreCase(line, keyword.trim());
													}).count();
													if(count > 0) spFunctionCount += count;
												}
											}
										}
									}
								}
								// Same rating rule as for functions, driven by the procedure's
								// LoC.
								String complexity = complexityForFunction(spTableCount, spMergeCount, spDateFunctionCount, spFunctionCount, procedure.getLoC());
									
									bw.write("\t\t\t\t\t\t<TR>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 50px !important;\">"	+ proIndex.incrementAndGet() + "</TD>\n");
							
									String procedureName = procedure.getName().trim();
									String tempFilePath = getTempFilePath(procedureName.trim().concat(".sql"), strpath);
									
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + tempFilePath + "\">" + procedureName + "</a></TD>\n");
									totalDbObjLoC.getAndAdd(procedure.getLoC());
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ procedure.getLoC() + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ spTableCount + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ spMergeCount + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ spDateFunctionCount + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ spFunctionCount + "</TD>\n");
									bw.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ complexity + "</TD>\n");
									bw.write("\t\t                </TR>");
									
									HashMap dbMap = new HashMap();
		 							
		 							dbMap.put(procedureName, procedure);
		 														
								} catch (Exception e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
						bw.write("\t\t       </tbody>");
						bw.write("\t\t\t</table>");
						bw.write("       </div>");
					}
                    // Closes the potential data service pane, then the tab content and the
                    // wrapper.
                    bw.write("       </div>");
                    
					bw.write("</div>");
					bw.write("</div>");
					// Bootstrap's script drives the tab switching and the data-toggle links. These
					// scripts load from the local assets folder after the body content.
					bw.write("\t\t<script src=\"assets/js/jquery.min.js\" type=\"text/javascript\"></script>");
					bw.write("\t\t<script src=\"assets/js/bootstrap.min.js\" type=\"text/javascript\"></script>");
					bw.write("\t\t<script src=\"assets/js/popper.min.js\" type=\"text/javascript\"></script>");
					bw.write("\t\t</body>");
					bw.write("\t\t</html>");
	
				} finally {
					// Closing in finally flushes whatever was written even when a section threw,
					// so a failed page is still saved up to that point.
					bw.close();
				}
				} catch (Exception e) {
					// Failures while opening or writing the page end up here and are logged. The
					// notification messages below are still logged afterwards.
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
					
				}

				// Both notification messages are built from the shared notification and logged at
				// debug level only. A failure while building them is reduced to a one-line error.
				try {
				logger.debug(notification.getAssessmentNotificationMessage());
				logger.debug(notification.getAssessmentAPINotificationMessage());
				}catch(Exception ex) {
					logger.error("NTF Communication error.....");
				}
			  } else {
					
					// Databases without details get only an error entry. Its label uses the
					// service or the SID the same way as dbName, with the type in front.
					Map<String, Object> dbErrorDetails = new HashMap<String,Object>();
					String name = ((db.getService() != null)? db.getService() : db.getSid()) + " - " + db.getSchema();
					dbErrorDetails.put("dBVendorName", db.getType() + " - " + name);
					
					dbErrorDetails.put("dbErrorDetails",db.getDbErrorDetails());
					dbErrorDetailsList.add(dbErrorDetails);
					
				}
			});
			
		}catch(Exception e) {
			// Reached when something outside the per-page try throws, such as the "DB Script"
			// cast. It ends the loop for the remaining databases.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}


	// Scores each count into a band, then rates the summed score against the line count.
	private String complexityForFunction(int functionTableCount,
			int functionMergeCount, long dateFunctionCount,
			long dbFunctionCount, int locCount) {
		// Each of the four inputs is mapped to a score of 0, 1, 2, 3 or 5. A negative input scores
		// 0, either through the date rule's first band or by matching no band at all.
		long tableComplexity = 0;
		long mergeComplexity = 0;
		long dataFunComplexity = 0;
		long dbFunComplexity = 0;
		// Table bands: 0 scores 0, 1 scores 1, 2 to 5 score 2, 6 and 7 score 3 because 5 is taken
		// by the earlier band, and anything above 7 scores 5.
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

		// Merge bands: 0, 1 and 2 score their own value, 3 to 5 score 3, and anything above 5
		// scores 5.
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

		// Scores 0 for up to two date functions. The first match wins, so 5 scores 1 and 7 scores
		// 2.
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

		// DB function keywords use the same bands as merges.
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

		// Each band scores at most 5, so the total ranges from 0 to 20.
		long complexityTotalCount = tableComplexity + mergeComplexity
				+ dataFunComplexity + dbFunComplexity;
		// Every path assigns a rating, because the total is never negative and the LoC branches
		// together cover all values.
		String complexityStr = null;

		// Later checks overwrite earlier ones, so a shared boundary takes the higher rating: total
		// 5 under 300 lines is "Medium" and total 8 is "Complex". A locCount of exactly 300 uses
		// this first band.
		if (locCount <= 300) {
			// Worked example: 4 tables (2), 1 merge (1), 6 date functions (2) and 3 DB functions
			// (3) total 8, which rates "Complex" in this band.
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
			// 301 to 700 lines shift each rating one step up, so the same total of 8 at 500 lines
			// gives "Very Complex".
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
			// Only 701 to 1000 lines reach here, because the earlier bands catch everything up to
			// 700. Totals up to 7 rate "Complex", and 8 and above rate "Very Complex".
			if (complexityTotalCount >= 0 && complexityTotalCount <= 8) {
				complexityStr = "Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Very Complex";
			}
		} else if (locCount > 1000) {
			// Above 1000 lines the rating ignores the counts.
			complexityStr = "Very Complex";
		}
		return complexityStr;
	}

	/**
	 * Counts non-overlapping matches, e.g. "aaaa" with "aa" gives 2, because the search resumes
	 * after each match.
	 */
	public static int getcount(String text, String findStr) {
		// findStr must be non-empty, because with an empty string indexOf keeps returning the same
		// index and lastIndex never advances. A null text or findStr throws.
		int lastIndex = 0;
		int count = 0;

		while (lastIndex != -1) {
			lastIndex = text.indexOf(findStr, lastIndex);

			if (lastIndex != -1) {
				count++;
				lastIndex += findStr.length();
			}
		}
		return count;
	}

	/**
	 * Method writeDesktopAppSection.
	 * 
	 * @param techMap
	 *            Map
	 * @param reportGen
	 *            BufferedWriter
	 * @param programMap
	 *            Map
	 * @param overAllLOC
	 *            int
	 * @param srlNum
	 *            int
	 * @return int
	 * @throws Exception
	 */
	public int writeDesktopAppSection(Map techMap, BufferedWriter reportGen,
			Map programMap, int overAllLOC, int srlNum) throws Exception {
		// Returns overAllLOC plus the LoC of every listed program. Row numbers start at srlNum +
		// 1. The incremented srlNum is not returned, so the caller's count is unchanged.
		if (techMap != null && techMap.keySet().size() > 0) {
			// A null or empty techMap writes nothing and returns overAllLOC unchanged.
			List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			new EachProgramPlatformComparator();
			Iterator mapIteratortoSort = techMap.keySet().iterator();
			while (mapIteratortoSort.hasNext()) {
				String programName = (String) mapIteratortoSort.next();
				// Every key in techMap must map to an EachProgram in programMap. A missing entry
				// adds null, and the row loop then fails on it.
				EachProgram currentProgram = (EachProgram) programMap
						.get(programName);
				eachPrgmList.add(currentProgram);
			}
			// Rows are written in platform-then-name order, not in map iteration order.
			Collections.sort(eachPrgmList,
					new EachProgramPlatformAndProgramNameComparator());
			for (EachProgram currentProgram : eachPrgmList) {
				overAllLOC += currentProgram.getLoC();
				srlNum++;
				reportGen.write("\t\t\t\t\t\t<TR>");
				// Each program name links to the path resolved from its name and canonical path.
				String strPath = getTempFilePath(
						currentProgram.getProgramName(),
						currentProgram.getProgramCanonicalPath());
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ srlNum + "</TD>");
				if (currentProgram.getProgramName().endsWith(".xml")) {
					reportGen
							.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath
									+ "\">"
									+ currentProgram.getProgramName()
									+ "</a></TD>");
				} else {
					reportGen
							.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath
									+ "\">"
									+ currentProgram.getProgramName()
									+ "</a></TD>");
				}
				// Cells are written type first, then platform, which is the reverse of the program
				// inventory rows in genReport.
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ currentProgram.getProgramType() + "</TD>");
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ currentProgram.getPlatform() + "</TD>");
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ currentProgram.getLoC() + "</TD>");
				reportGen.write("\t\t                </TR>\t");
			}
		}
		return overAllLOC;
	}

	/**
	 * Returns an empty string when the map is null or the key has no value.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		String keyVal = "";
		if (targetMap != null) {
			if (targetMap.get(key) != null) {
				// Any value type is accepted and shown through its toString().
				keyVal = targetMap.get(key).toString();
			}
		}
		return keyVal;
	}

	/**
	 * Calls through this instance are serialized on its lock. Other instances do not share that
	 * lock.
	 */
	public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		// Forwards the file, the project file and the single-entry name-to-object map unchanged.
		ReportWriterHelper.generateDbTempFile(fileName, projectFile, dbDetailMap);
	}

	/**
	 * Called from inside genReport on the same instance. Java monitors are reentrant, so this
	 * nested synchronized call does not block.
	 */
	public synchronized String getTempFilePath(String fileName, String path) {
		// Returns the href text for an object or program link. genReport passes the file name
		// first and its folder second.
		return ReportWriterHelper.getTempFilePath(fileName, path);
	}
}
