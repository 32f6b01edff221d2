/*
 * Builds a single-page HTML assessment report from program, platform and BPEL scan results, and
 * writes the per-file HTML copies that the report links to. genReport first narrows the micro and
 * macro service-initiator maps in place through cleanMicroAPI and cleanMacroAPI, then merges
 * messaging and batch programs into one batch map before writing anything. It then writes, in a
 * fixed order, the head with CanvasJS chart scripts, five tab panes of readiness cards and tables,
 * and the closing tags, filling a NotificationRequest with totals as it goes. getTempFilePath
 * derives each link target, and generateTempFile and generateDbTempFile write files at the
 * matching location under a temp folder. genReport and the three file helpers catch exceptions
 * rather than throw them to the caller.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.notification.model.NotificationRequest;
import com.valtavel.amaze.engine.reader.bpel.BPELAdapterMultipleValuesReader;
import com.valtavel.amaze.engine.reader.bpel.BPELFTPAdapterMultiValueReader;
import com.valtavel.amaze.engine.reader.bpel.BPELJMSMultivaluesReader;
import com.valtavel.amaze.engine.reader.bpel.BPELTableMultivaluesReader;
import com.valtavel.amaze.engine.reader.bpel.BPELXMLProcessNameVersionReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.reader.ProgramReader;
import java.io.BufferedReader;

/**
 * Holds no state apart from its static logger, so one instance can be shared. genReport and the
 * file helpers are synchronized on the instance, so concurrent calls through the same instance run
 * one at a time.
 */
public class BPELReportWriter {

	/**
	 * Upper bound on the characters of a blocker line shown in the containerization table. A
	 * longer line is cut before escaping, so a 450-character line shows only its first 300
	 * characters.
	 */
	private static final int MAX_CHARS = 300;
	private static Logger logger = LogManager.getLogger(BPELReportWriter.class);

	/**
	 * String.valueOf turns a null into the text "null", so a null reader value appears as that
	 * word, HTML-escaped like any other text. It is used for values read from the BPEL readers and
	 * the adapter and file lists.
	 */
	private static String escapeText(Object value) {
		return StringEscapeUtils.escapeHtml4(String.valueOf(value));
	}
	
	/**
	 * Writes the whole report to reportGen and closes it when every section completes. Several
	 * arguments are changed in place: the initiator maps are narrowed, and the Batch, Java, .NET
	 * and CSharp category maps gain or lose entries. Each key used in platformPrograms, the
	 * initiator maps and the category maps is expected in programMap; a missing one throws. Any
	 * exception is logged and ends the report where it stood, and close is then not reached.
	 */
	public synchronized void genReport(BufferedWriter reportGen, HashMap<String,EachProgram> programMap, Map<String,Map<String,EachProgram>> platformPrograms, Map<String, Map<String, EachProgram>> classifiedPrograms, 
			Map<String, Boolean> macroServiceInitiators, Map<String, Boolean> microServiceInitiators, File projectFile, int libCountParam, Map<String, EachProgram> tomcatReplatformRefactoringRequired, Map<String, EachProgram> containerizationRefactoringRequired,Map effortsRequired2, 
			Map<String, FrameworksLibrariesInfo> packageMap, String mailId, Map dbDetailMap, List<String> servicePatterns, List<String> bpelFileLocationList, List<String> bpelFileNameList, List<String> bpelFileDirectoryList, 
			List<String> bpelImportTypeList, List<String> bpelAdapterTyeList, List<String> restAdapterNameList, List<BPELAdapterMultipleValuesReader> bpelAdapterTypeDetailsList, List<BPELJMSMultivaluesReader> bpelJMSProviderQueueNameList, 
			List<BPELTableMultivaluesReader> bpelDatabaseTableNameDetailsList, List<BPELXMLProcessNameVersionReader> bpelProcessNameVersionList, List<BPELFTPAdapterMultiValueReader> bpelFTPAdapterMultivalueDetailsList, Map<String,Object> targetMap) {
		
		try {
			// The micro map is narrowed before cleanMacroAPI runs because cleanMacroAPI reads it,
			// both to skip programs already held as micro initiators and, in its fallbacks, to
			// promote DAO, Entity and JPA programs from it into the macro map.
			cleanMicroAPI(microServiceInitiators, programMap);
			cleanMacroAPI(macroServiceInitiators, microServiceInitiators, programMap, servicePatterns);
			// Collects run totals for a notification; further fields are set as the sections below
			// are written. The percentages, rates, service type and complexity set here are fixed
			// strings, not derived from any input.
			NotificationRequest notification = new NotificationRequest();
			notification.amazeRunType = "ASSESSMENT";
			notification.amazeRunProjectName = projectFile.getName();
			notification.amazeUser = mailId;
			notification.userId = mailId;
			notification.onsitePercent = "20";
			notification.onsiteBillingRate = "140";
			notification.offshorePercent = "80";
			notification.offshoreBillingRate = "50";
			notification.serviceType = "Macro";
			notification.applicationComplexity = "Level 4"; 
			// Each category map is read by its fixed key and cast to HashMap, so a category stored
			// as another Map type throws a ClassCastException here and ends the report. An absent
			// category comes back null and is replaced below.
			HashMap<?, ?> projConfig = (HashMap<?, ?>) classifiedPrograms.get("ProjectConfiguration");
			HashMap<?, ?> schedulerMap = (HashMap<?, ?>) classifiedPrograms.get("Scheduler");
			double totalEffort = 0.00;
			int overAllLOC = 0;
			HashMap<?, ?> webMap = (HashMap<?, ?>) classifiedPrograms.get("WEB");
			HashMap<?, ?> javaMap = (HashMap<?, ?>) classifiedPrograms.get("Java");
			HashMap<?, ?> netMap = (HashMap<?, ?>) classifiedPrograms.get(".NET");
			HashMap<?, ?> csharpMap = (HashMap<?, ?>) classifiedPrograms.get("CSharp");
			HashMap<?, ?> jeeMap = (HashMap<?, ?>) classifiedPrograms.get("JEE");
			// Declared raw so that the JMS, Messaging and program entries can be put into it
			// without generic type conflicts. When the Batch category exists this is the caller's
			// own map, so the additions below change it.
			HashMap batchMap = (HashMap<?, ?>) classifiedPrograms.get("Batch");
			HashMap<?, ?> jmsMap = (HashMap<?, ?>) classifiedPrograms.get("JMS");
			HashMap<?, ?> msgMap = (HashMap<?, ?>) classifiedPrograms.get("Messaging");
			StringBuffer dbReplatformReadinessReport = new StringBuffer();
			StringBuffer dbReplatformReadinessChart = new StringBuffer();
			// An absent category becomes a local empty map so that later isEmpty, containsKey and
			// stream calls need no null checks. These replacements are not stored back into
			// classifiedPrograms.
			if(webMap == null) {
				webMap = new HashMap<>();
			}
			if(javaMap == null) {
				javaMap = new HashMap<>();
			}
			if(jeeMap == null) {
				jeeMap = new HashMap<>();
			}
			if(netMap == null) {
				netMap = new HashMap<>();
			}
			if(csharpMap == null) {
				csharpMap = new HashMap<>();
			}
			if(batchMap == null) {
				batchMap = new HashMap<>();
			}
			if(projConfig == null) {
				projConfig = new HashMap<>();
			}
			if(jmsMap == null) {
				jmsMap = new HashMap<>();
			}
			if(schedulerMap == null) {
				schedulerMap = new HashMap<>();
			}
			if(msgMap == null) {
				msgMap = new HashMap<>();
			}
			
			// JMS and Messaging programs are merged into the batch map so that every asynchronous
			// program is counted and subtracted as one group. After the defaults above the null
			// tests always pass; only the emptiness test decides.
			if(jmsMap != null && !jmsMap.keySet().isEmpty()) {
				batchMap.putAll(jmsMap);
			}
			
			if(msgMap != null && !msgMap.keySet().isEmpty()) {
				batchMap.putAll(msgMap);
			}
			String programName;
			EachProgram currentProgram;
			// Adds every program whose platform is Messaging, Async_Await or Batch, compared
			// without regard to case, to the batch map under its programMap key. All other
			// programs are passed over by the continue.
			Iterator<?> batchmapIteratortoSort = programMap.keySet().iterator();
			while (batchmapIteratortoSort.hasNext()) {
				programName = (String) batchmapIteratortoSort.next();
				currentProgram = programMap.get(programName);
				
				if (!"Messaging".equalsIgnoreCase(currentProgram.getPlatform()) && !"Async_Await".equalsIgnoreCase(currentProgram.getPlatform()) && !"Batch".equalsIgnoreCase(currentProgram.getPlatform())) {
					continue;
				}
				batchMap.put(programName, currentProgram);
			}
			
			// Removing the batch keys from the Java, .NET and CSharp maps keeps an asynchronous
			// program out of the synchronous tables and charts, so it is listed once, under the
			// asynchronous sections. These are key-set views, so the removal changes the maps
			// themselves, which are the caller's maps when those categories exist.
			javaMap.keySet().removeAll(batchMap.keySet());
			netMap.keySet().removeAll(batchMap.keySet());
			csharpMap.keySet().removeAll(batchMap.keySet());
			boolean isMsgBrokerReady = false;
			// True when any JEE program is a message-driven bean. It feeds the message broker
			// readiness card together with the JMS and Messaging maps. A JEE entry with a null
			// platform throws here, since equalsIgnoreCase is called on the platform.
			isMsgBrokerReady = jeeMap.entrySet().stream().anyMatch(entry -> {
				EachProgram value = (EachProgram) entry.getValue();
				return value.getPlatform().equalsIgnoreCase("Message Bean EJB");
			});
			
			boolean isMsgBrokerReadyNet = false;
			// True when any remaining .NET program has one of the three asynchronous platforms. It
			// runs after the batch keys were removed from netMap, so only .NET entries whose keys
			// are not in the batch map can set it.
			isMsgBrokerReadyNet = netMap.entrySet().stream().anyMatch(entry -> {
				EachProgram value = (EachProgram) entry.getValue();
				return "Messaging".equalsIgnoreCase(value.getPlatform()) || "Async_Await".equalsIgnoreCase(value.getPlatform()) || "Batch".equalsIgnoreCase(value.getPlatform());	
			});
			
			// The head is written first and holds one window.onload function that builds every
			// chart. The chart containers with matching ids are written later in the body, and
			// onload runs after they exist. Each id passed to CanvasJS.Chart here must match a div
			// id further down.
			reportGen.write("\n<!doctype html>"); 
			reportGen.write("\n<html lang=\"en\">");
			reportGen.write("\n<head>"); 
			reportGen.write("\n<meta charset=\"utf-8\">"); 
			reportGen.write("\n<title>AmazeApp</title>\t"); 
			reportGen.write("\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\t"); 
			reportGen.write("\n<link rel=\"stylesheet\" href=\"assets/css/bootstrap.min.css\"  "); 
			reportGen.write("\n\t\ttype=\"text/css\">  "); 
			reportGen.write("\n<link rel=\"stylesheet\" href=\"assets/css/font-awesome.css\"  "); 
			reportGen.write("\n\t\ttype=\"text/css\">  "); 
			reportGen.write("\n<link rel=\"stylesheet\" href=\"assets/css/amaze.css\" type=\"text/css\">  "); 
			reportGen.write("\n<link href=\"./StyleSheet/w3.css\" rel=\"stylesheet\" />\t"); 
			reportGen.write("\n<link rel=\"stylesheet\"\t"); 
			reportGen.write("\nhref=\"https://fonts.googleapis.com/css?family=Lato\">\t"); 
			reportGen.write("\n<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\"> "); 
			// CanvasJS is loaded before the inline script because that script calls CanvasJS.Chart
			// inside onload.
			reportGen.write("\n<script src=\"scripts/canvasjs.min.js\"></script>");
			reportGen.write("\n");
			reportGen.write("\n<script src=\"http://code.jquery.com/jquery-1.11.0.min.js\"></script>");
			reportGen.write("\n<script>"); 
			reportGen.write("\nwindow.onload = function() {");
			reportGen.write("\n");
			// Chart 1 gives each platform type's share of files: that type's file count over the
			// file count of all types. With 3 files of one type and 1 of another, the slices are
			// 75 and 25.
			reportGen.write("\nvar chart1 = new CanvasJS.Chart(\"appDecompByNumber\", {");
			reportGen.write("\n\tanimationEnabled: true,");
			reportGen.write("\n\ttitle: {");
			reportGen.write("\n\t\ttext: \"Application Technology Spread (# Files)\"");
			reportGen.write("\n\t},");
			reportGen.write("\n\tdata: [{");
			reportGen.write("\n\t\ttype: \"pie\",");
			reportGen.write("\n\t\tstartAngle: 240,");
			reportGen.write("\n\t\tyValueFormatString: \"##0.00'%'\",");
			reportGen.write("\n\t\tindexLabel: \"{label} {y}\",");
			reportGen.write("\n\t\tdataPoints: [");
			
			List<String> nonFrameWorks = new ArrayList<>();
			nonFrameWorks.add("Pojo");
			nonFrameWorks.add("Style Sheet");
			nonFrameWorks.add("Maven Build Configuration");
			nonFrameWorks.add("XML Configuration");
			nonFrameWorks.add("JPA Configuration");
			nonFrameWorks.add("JSF Configuration");
			nonFrameWorks.add("Web Configuration");
			
			double refactoringReq = 0.0;
			double refactoringReq1 = 0.0;
			double bpelRefactoringReq = 0.0;
			double bpelMacroReadinessAPI = 0.0;
			double bpelMicroReadinessAPI = 0.0;
			boolean bpelBrocessAPIEnabled = false;
			// These per-type and total counters are reused by all three passes over
			// platformPrograms and are reset before the second and third.
			int totNumberOfFiles = 0, typeNumberOfFiles = 0;
			int totalLoC = 0, typeTotalLoC = 0;
			int nonWebFilesLoC = 0;
			HashMap<String,HashMap<String,Integer>> chart = new HashMap<String,HashMap<String,Integer>>();
			EachLine eachLine;
			Integer depre;
			boolean include = false;
			// First pass: for each platform type, records the file count and summed LoC in chart
			// and adds both to the totals that charts 1 and 2 divide by. Every program name must
			// be in programMap, or getLoC throws on null.
			if(platformPrograms!= null) {
				Iterator<?> typesIter = platformPrograms.keySet().iterator();
				while(typesIter.hasNext()) {
					String type = (String)typesIter.next();
					HashMap<?, ?> typeProgMap = (HashMap<?, ?>) platformPrograms.get(type);
					if(typeProgMap != null) {					
						HashMap<String,Integer> typeMap = new HashMap<String,Integer>();
						typeNumberOfFiles = typeProgMap.keySet().size();
						totNumberOfFiles += typeNumberOfFiles;
						typeTotalLoC = 0;
						include = false;
						Iterator<?> progIterator = typeProgMap.keySet().iterator();
						while (progIterator.hasNext()) {
							programName = (String) progIterator.next();
							currentProgram = programMap.get(programName);
							typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
							totalLoC = totalLoC + currentProgram.getLoC();
							include = true;
						}
						
						// include is set only inside the program loop, so a type whose program map
						// is empty gets no chart entry, and its zero count adds nothing to the
						// totals.
						if(include) {
							typeMap.put("NUMBER", typeNumberOfFiles);
							typeMap.put("LOC", typeTotalLoC);
							
							chart.put(type,typeMap);
						}
					}
				}
			}
			
			if(chart != null) {
				List<String> totFilelist = new ArrayList<>(chart.keySet());
				totFilelist.removeAll(nonFrameWorks);

				Iterator<String> chartIter = chart.keySet().iterator();
				while(chartIter.hasNext()) {
					String type = chartIter.next();
					HashMap<?,?> typeMap = chart.get(type);
					if(typeMap!= null) {
						// Rows are written in HashMap iteration order, so the slice order can
						// differ from run to run.
						Integer typeNumOfFile = (Integer)typeMap.get("NUMBER");	
						if(typeNumOfFile != null){
							double percentage = ((new Double(typeNumOfFile)/new Double(totNumberOfFiles))*100);
							// The value written is the raw double, such as 33.33333333333333;
							// CanvasJS formats it with the yValueFormatString set above, so it is
							// shown as 33.33%.
							reportGen.write("\n\t\t\t{y: " + percentage + ", label: \""+type+"\"},");  
						}
					}
				}
			}
			reportGen.write("\n\t\t]");
			reportGen.write("\n\t}]");
			reportGen.write("\n});"); 
			reportGen.write("\nchart1.render();");
			// Chart 2 repeats chart 1 with LoC in place of file counts, reusing the chart map
			// filled in the first pass. With 900 LoC in one type and 100 in another, the slices
			// are 90 and 10.
			reportGen.write("\nvar chart2 = new CanvasJS.Chart(\"appDecompByLoC\", {");
			reportGen.write("\n\tanimationEnabled: true,");
			reportGen.write("\n\ttitle: {");
			reportGen.write("\n\t\ttext: \"Application Technology Spread (# LoC)\"");
			reportGen.write("\n\t},");
			reportGen.write("\n\tdata: [{");
			reportGen.write("\n\t\ttype: \"pie\",");
			reportGen.write("\n\t\tstartAngle: 240,");
			reportGen.write("\n\t\tyValueFormatString: \"##0.00'%'\",");
			reportGen.write("\n\t\tindexLabel: \"{label} {y}\",");
			reportGen.write("\n\t\tdataPoints: [");
			if(chart != null) {
				Iterator<String> chartIter = chart.keySet().iterator();
				while(chartIter.hasNext()) {
					String type = chartIter.next();
					HashMap<?,?> typeMap = chart.get(type);
					if(typeMap!= null) {
						Integer typeLoc = (Integer)typeMap.get("LOC");
						if(typeLoc != null){
							double percentage = ((new Double(typeLoc)/new Double(totalLoC))*100);
							reportGen.write("\n   {y: " + percentage + ", label: \""+type+"\"},");  
						}
					}
				}
			}
			reportGen.write("\n\t\t]");
			reportGen.write("\n\t}]");
			reportGen.write("\n});"); 
			reportGen.write("\nchart2.render();");
			// Chart 3 shows, per platform type, the share of files needing containerization
			// refactoring, plus a macro API slice, a fixed containerization slice and the
			// remainder. Its data comes from a second pass that rebuilds chart.
			reportGen.write("\nvar chart3 = new CanvasJS.Chart(\"refactScopeByNumber\", {");
			reportGen.write("\n\tanimationEnabled: true,");
			reportGen.write("\n\ttitle: {");
			reportGen.write("\n\t\ttext: \"Refactoring Scope [# Files]\"");
			reportGen.write("\n\t},");
			reportGen.write("\n\tdata: [{");
			reportGen.write("\n\t\ttype: \"pie\",");
			reportGen.write("\n\t\tstartAngle: 240,");
			reportGen.write("\n\t\tyValueFormatString: \"##0.00'%'\",");
			reportGen.write("\n\t\tindexLabel: \"{label} {y}\",");
			reportGen.write("\n\t\tdataPoints: [");
			
			// The counters and the chart map are cleared so the second pass starts fresh; charts 1
			// and 2 are already written and no longer need them.
			totNumberOfFiles = 0; typeNumberOfFiles = 0; typeTotalLoC = 0;
			chart = new HashMap<>();
			include = false;
			if(platformPrograms!= null) {
				// totalLoC is reset only when platformPrograms exists; when it is null nothing
				// below adds to it and chart stays empty.
				totalLoC = 0;
				Iterator<?> typesIter = platformPrograms.keySet().iterator();
				while(typesIter.hasNext()) {
					String type = (String)typesIter.next();
					// Every type name is recorded as a project technology, including types whose
					// program map is null.
					notification.amazeRunProjectTechnologies.add(type);
					HashMap<?, ?> typeProgMap = (HashMap<?, ?>) platformPrograms.get(type);
					if(typeProgMap != null) {
						HashMap<String,Integer> typeMap = new HashMap<String,Integer>();
						typeNumberOfFiles = 0;
						typeTotalLoC = 0;
						include = false;
						Iterator<?> progIterator = typeProgMap.keySet().iterator();
						while (progIterator.hasNext()) {
							programName = (String) progIterator.next();
							currentProgram = programMap.get(programName);
							// Each program is tested against the category maps in a fixed order:
							// project configuration, Java, JEE, .NET, CSharp, then Web. The first
							// match decides how it is counted, and a program in none of them adds
							// nothing to any total.
							if(projConfig != null && currentProgram != null && projConfig.containsKey(programName)) {
								boolean isFileTobeRefactored = false;
								// For configuration files the refactoring test is a non-blank
								// library name in the program's package map, not its deprecated
								// lines. A flagged file adds its number of package map entries to
								// the type LoC, not its own LoC, while the total LoC gets the
								// file's full LoC either way.
								if(!currentProgram.getPackageMap().keySet().isEmpty()) {
									Iterator<?> deprecatedLineIter = currentProgram.getPackageMap().keySet().iterator();
									String libName;
									while (deprecatedLineIter.hasNext()) {
										libName = currentProgram.getPackageMap().get(deprecatedLineIter.next());
										if(libName != null && libName.trim().length() > 0) {
											isFileTobeRefactored = true;
										}
									}
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getPackageMap().keySet().size();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram != null && currentProgram.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								} else {
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								}
								
								
							}else if(javaMap != null && javaMap.containsKey(programName)) {
								// Java programs are judged by their containerization entry: the
								// file counts as needing refactoring when any deprecated line has
								// the decommissioned type. A flagged file adds its whole LoC to
								// the type LoC, and every Java file adds to the totals and to
								// nonWebFilesLoC.
								EachProgram currentProgram1 = containerizationRefactoringRequired.get(programName);
								boolean isFileTobeRefactored = false;
								if(currentProgram1 != null && currentProgram1.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram1.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram1.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
											isFileTobeRefactored = true;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram1 != null && currentProgram1.getPackageMap().keySet().isEmpty()){
									// Reached when there is a containerization entry whose
									// deprecated-line map is null. Its package map is empty here,
									// so totalLoC gains the size of an empty key set, 0, while
									// nonWebFilesLoC still gains the full LoC.
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram1.getPackageMap().keySet().size();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else {
									// No containerization entry, or one with null deprecated lines
									// and a non-empty package map: the file counts in the totals
									// but never as needing refactoring.
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								}
								
							} else if(jeeMap != null && jeeMap.containsKey(programName)) {
								// JEE programs follow the Java rule, but each decommissioned line
								// also adds 1 to the type LoC before the file's LoC is added. A
								// 100-line file with 3 such lines adds 103.
								EachProgram currentProgram1 = containerizationRefactoringRequired.get(programName);
								boolean isFileTobeRefactored = false;
								if(currentProgram1 != null && currentProgram1.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram1.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram1.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
											isFileTobeRefactored = true;
											typeTotalLoC = typeTotalLoC + 1;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram1 != null && currentProgram1.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram1.getPackageMap().keySet().size();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else {
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								}								
							}else if(netMap != null && netMap.containsKey(programName)) {
								// For .NET programs the containerization entry is checked first.
								// Only when it is absent, or has null deprecated lines and a
								// non-empty package map, is the replatform entry checked for lines
								// of the deprecated type instead.
								EachProgram currentProgram1 = containerizationRefactoringRequired.get(programName);
								EachProgram currentProgram2 = tomcatReplatformRefactoringRequired.get(programName);
								boolean isFileTobeRefactored = false;
								if(currentProgram1 != null && currentProgram1.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram1.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram1.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
											isFileTobeRefactored = true;
											typeTotalLoC = typeTotalLoC + 1;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram1 != null && currentProgram1.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram1.getPackageMap().keySet().size();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram2 != null && currentProgram2.getDeprecatedLines() != null) {
									// Replatform path: each deprecated-type line adds 1 and a
									// flagged file adds its whole LoC. Two such lines in a 50-line
									// file add 52 to the type LoC.
									Iterator<?> deprecatedLineIter = currentProgram2.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram2.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
											isFileTobeRefactored = true;
											typeTotalLoC = typeTotalLoC + 1;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram2 != null && currentProgram2.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram2.getPackageMap().keySet().size();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else {
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								}								
							}else if(csharpMap != null && csharpMap.containsKey(programName)) {
								// CSharp follows the .NET rule except that decommissioned lines in
								// the containerization entry add no per-line count; only the whole
								// LoC of a flagged file is added.
								EachProgram currentProgram1 = containerizationRefactoringRequired.get(programName);
								EachProgram currentProgram2 = tomcatReplatformRefactoringRequired.get(programName);
								boolean isFileTobeRefactored = false;
								if(currentProgram1 != null && currentProgram1.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram1.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram1.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
											isFileTobeRefactored = true;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram1 != null && currentProgram1.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram1.getPackageMap().keySet().size();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram2 != null && currentProgram2.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram2.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram2.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
											isFileTobeRefactored = true;
											typeTotalLoC = typeTotalLoC + 1;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram2 != null && currentProgram2.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram2.getPackageMap().keySet().size();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								} else {
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									nonWebFilesLoC = nonWebFilesLoC + currentProgram.getLoC();
									include = true;
								}								
							}else if(webMap != null && webMap.containsKey(programName)) {
								// Web programs follow the .NET rule but do not add to
								// nonWebFilesLoC, which sums only the non-web categories.
								EachProgram currentProgram1 = containerizationRefactoringRequired.get(programName);
								EachProgram currentProgram2 = tomcatReplatformRefactoringRequired.get(programName);
								boolean isFileTobeRefactored = false;
								if(currentProgram1 != null && currentProgram1.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram1.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram1.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
											isFileTobeRefactored = true;
											typeTotalLoC = typeTotalLoC + 1;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram1 != null && currentProgram1.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram1.getPackageMap().keySet().size();
									include = true;
								} else if(currentProgram2 != null && currentProgram2.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram2.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram2.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
											isFileTobeRefactored = true;
											typeTotalLoC = typeTotalLoC + 1;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram2 != null && currentProgram2.getPackageMap().keySet().isEmpty()){
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram2.getPackageMap().keySet().size();
									include = true;
								} else {
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								}								
							}
						}
						
						// Only types with at least one counted program get a chart entry. NUMBER
						// holds the flagged file count and LOC the flagged LoC, to be set against
						// the totals over all counted files.
						if(include) {
							typeMap.put("NUMBER", typeNumberOfFiles);
							typeMap.put("LOC", typeTotalLoC);
							
							chart.put(type,typeMap);
						}
					}
				}
			}
			
			// macroLoC sums the LoC of macro initiators whose flag is false, plus the
			// batch-platform programs below. Each initiator must be in programMap and have a
			// non-null flag, since unboxing a null Boolean throws.
			int macroLoC = 0;
			Iterator<?> macroItr = macroServiceInitiators.keySet().iterator();
			while (macroItr.hasNext()) {
				programName = (String) macroItr.next();
				boolean isMacroEnabled = macroServiceInitiators.get(programName);
				currentProgram = programMap.get(programName);
				if(!isMacroEnabled) {
					macroLoC = macroLoC + currentProgram.getLoC();
				}
				
			}
			
			// Adds the LoC of every batch map entry whose platform is Batch, ignoring case; the
			// Messaging, JMS and Async_Await entries merged earlier are not counted here. The cast
			// throws if a merged map holds a value that is not an EachProgram.
			Iterator<?> macroBatchItr = batchMap.keySet().iterator();
			while (macroBatchItr.hasNext()) {
				programName = (String) macroBatchItr.next();
				currentProgram = (EachProgram) batchMap.get(programName);
				if (currentProgram != null && "Batch".equalsIgnoreCase(currentProgram.getPlatform())) {
					macroLoC = macroLoC + currentProgram.getLoC();
				}
			}
			
			// Writes chart 3's slices. A type gets a slice only when it has at least one flagged
			// file, sized as flagged files over all counted files. The running sum sizes the No
			// Refactoring slice.
			if(chart != null) {	
				double percentage = 0;
				double refcatroinPercentage = 0;
				boolean atleastOneRow = false;
				Iterator<String> chartIter = chart.keySet().iterator();
				while(chartIter.hasNext()) {
					String type = chartIter.next();
					HashMap<?,?> typeMap = chart.get(type);
					if(typeMap!= null) {
						Integer typeNumOfFile = (Integer)typeMap.get("NUMBER");
						if(typeNumOfFile != null && typeNumOfFile.intValue() > 0 && totNumberOfFiles > 0){
							percentage = ((new Double(typeNumOfFile)/new Double(totNumberOfFiles))*100);
							refactoringReq1 = refactoringReq1 + percentage;
							refcatroinPercentage = refcatroinPercentage + percentage;
							reportGen.write("\n   {y: " + percentage + ", label: \""+type+"\"},");  
							atleastOneRow = true;
						}
					}
				}
				
				// The macro slice divides LoC by LoC although this chart is by files. With 500
				// macro LoC out of 10000, it adds 5 to the running sum.
				if(macroLoC > 0) {
					percentage = ((new Double(macroLoC)/new Double(totalLoC))*100);
					refactoringReq1 = refactoringReq1 + percentage;
					refcatroinPercentage = refcatroinPercentage + percentage;
					reportGen.write("\n   {y: " + percentage + ", label: \"Macro API Candidates\"},");
					atleastOneRow = true;
				}
				
				// With no type or macro row, a placeholder Refactoring Required slice of 0 is
				// written, since percentage is set only alongside atleastOneRow. Either way a
				// fixed 10 goes to Containerization Effort and No Refactoring gets the rest:
				// slices of 20, 5 and 15 leave 100 - 40 - 10 = 50.
				if(!atleastOneRow) {
					reportGen.write("\n   {y: " + percentage + ", label: \" Refactoring Required \"},");
					double newVal = (100- refcatroinPercentage-10);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + 10 + ", label: \"Containerization Effort \"},");
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}else {
					double newVal = (100- refcatroinPercentage-10);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + 10 + ", label: \"Containerization Effort \"},");
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}
			}
			
			reportGen.write("\n  ]"); 
			reportGen.write("\n }]");  
			reportGen.write("\n});"); 
			reportGen.write("\nchart3.render();"); 
			// Chart 5 reuses the chart map of the containerization pass and shows flagged LoC over
			// all counted LoC, with no macro or fixed slice.
			reportGen.write("\nvar chart5 = new CanvasJS.Chart(\"refactScopeByLoC\", {");
			reportGen.write("\n animationEnabled: true,");
			reportGen.write("\n title: {");
			reportGen.write("\n  text: \"Refactoring Scope [# LoC]\"");
			reportGen.write("\n },");
			reportGen.write("\n data: [{");
			reportGen.write("\n  type: \"pie\",");
			reportGen.write("\n  startAngle: 240,");
			reportGen.write("\n  yValueFormatString: \"##0.00'%'\",");
			reportGen.write("\n  indexLabel: \"{label} {y}\",");
			reportGen.write("\n  dataPoints: [");
			if(chart != null) {
				double percentage = 0;			
				double refcatroinPercentage = 0;
				boolean atleastOneRow = false;
				Iterator<String> chartIter = chart.keySet().iterator();
				while(chartIter.hasNext()) {
					String type = chartIter.next();
					HashMap<?,?> typeMap = chart.get(type);
					if(typeMap!= null) {
						Integer typeNumOfFile = (Integer)typeMap.get("NUMBER");
						Integer typeLoc = (Integer)typeMap.get("LOC");
						// The row test is on the file count, so a type with flagged files also
						// gets a LoC slice. With 300 flagged LoC out of 6000, the slice is 5 and
						// No Refactoring is 95.
						if(typeNumOfFile != null && typeNumOfFile.intValue() > 0 && totNumberOfFiles > 0){
							percentage = ((new Double(typeLoc)/new Double(totalLoC))*100);
							refcatroinPercentage = (refcatroinPercentage + percentage);
							reportGen.write("\n   {y: " + percentage + ", label: \""+type+"\"},");
							atleastOneRow = true;
						}
					}
				}
				
				if(!atleastOneRow) {
					reportGen.write("\n   {y: " + percentage + ", label: \" Refactoring Required \"},");
					double newVal = (100- refcatroinPercentage);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}else {
					double newVal = (100- refcatroinPercentage);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}
			}
			reportGen.write("\n  ]"); 
			reportGen.write("\n }]");  
			reportGen.write("\n});"); 
			reportGen.write("\nchart5.render();");
			double ciAutomationEffort = 0.0;
			// Chart 11 splits macro initiators by their flag. With 3 true and 1 false out of 4,
			// the slices are 75 and 25. A null flag counts as false.
			reportGen.write("\nvar chart11 = new CanvasJS.Chart(\"macroApi\", {");
			reportGen.write("\n\tanimationEnabled : true,");
			reportGen.write("\n\ttitle : {");
			reportGen.write("\n\t\ttext : \"Macro API [# Files]\"");
			reportGen.write("\n\t},");
			reportGen.write("\n\tdata : [ {");
			reportGen.write("\n\t\ttype : \"pie\",");
			reportGen.write("\n\t\tstartAngle : 240,");
			reportGen.write("\n\t\tyValueFormatString : \"##0.00'%'\",");
			reportGen.write("\n\t\tindexLabel : \"{label} {y}\",");
			reportGen.write("\n\t\tdataPoints : [");
			if (macroServiceInitiators != null && macroServiceInitiators.keySet() != null && !macroServiceInitiators.keySet().isEmpty()) {
				double macroCount = 0;
				double notMacroCount = 0;
				double totalCount = 0;
				boolean enabled = false;
				Iterator<?> macroServiceMapIterator = macroServiceInitiators.keySet().iterator();
				while (macroServiceMapIterator.hasNext()) {
					enabled = false;
					programName = (String) macroServiceMapIterator.next();
					Boolean boolVal = macroServiceInitiators.get(programName);
					if (boolVal != null) {
						enabled = boolVal;
					}
					
					if (enabled) {
						macroCount = macroCount + 1;
					} else {
						notMacroCount = notMacroCount + 1;
					}
					totalCount = totalCount + 1;
				}
				double enabledMacroPerc = (macroCount / totalCount) * 100;
				double notEnabledMacroPerc = (notMacroCount / totalCount) * 100;
				reportGen.write("\n\t\t   {y : " + enabledMacroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n\t\t   {y : " + notEnabledMacroPerc + ", label : \"No API Enabled \"},");
			} else {
				// A null or empty initiator map shows 0 enabled and 100 not enabled.
				double enabledMacroPerc = Double.parseDouble("0.0");
				double notEnabledMacroPerc = Double.parseDouble("100.0");
				reportGen.write("\n\t\t   {y : " + enabledMacroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n\t\t   {y : " + notEnabledMacroPerc + ", label : \"No API Enabled \"},");
			}
			reportGen.write("\n\t\t]");
			reportGen.write("\n\t}]");
			reportGen.write("\n});");
			reportGen.write("\nchart11.render();");
			// Chart 12 weighs each initiator by its LoC plus 1, so a program with 0 LoC still
			// counts. An enabled 99-line program and a disabled 299-line one give 100 / 400 = 25
			// enabled and 75 not enabled.
			reportGen.write("\nvar chart12 = new CanvasJS.Chart(\"macroApiLoC\", {");
			reportGen.write("\n\tanimationEnabled : true,");
			reportGen.write("\n\ttitle : {");
			reportGen.write("\n\t\ttext : \"Macro API [# LoC] \"");
			reportGen.write("\n\t},");
			reportGen.write("\n\tdata : [ {");
			reportGen.write("\n\t\ttype : \"pie\",");
			reportGen.write("\n\t\tstartAngle : 240,");
			reportGen.write("\n\t\tyValueFormatString : \"##0.00'%'\",");
			reportGen.write("\n\t\tindexLabel : \"{label} {y}\",");
			reportGen.write("\n\t\tdataPoints : [");
			if (macroServiceInitiators != null && macroServiceInitiators.keySet() != null && !macroServiceInitiators.keySet().isEmpty()) {
				double macroCount = 0;
				double notMacroCount = 0;
				double totalCount = 0;
				boolean enabled = false;
				Iterator<?> macroServiceMapIterator = macroServiceInitiators.keySet().iterator();
				while (macroServiceMapIterator.hasNext()) {
					enabled = false;
					programName = (String) macroServiceMapIterator.next();
					Boolean boolVal = macroServiceInitiators.get(programName);
					currentProgram = programMap.get(programName);
					if (boolVal != null) {
						enabled = boolVal;
					}
					if (enabled) {
						macroCount = macroCount + 1;
						// Each initiator must be in programMap here, or getLoC throws on null.
						macroCount = macroCount + currentProgram.getLoC();
					} else {
						notMacroCount = notMacroCount + 1;
						notMacroCount = notMacroCount + currentProgram.getLoC();
					}
					totalCount = totalCount + 1;
					totalCount = totalCount + currentProgram.getLoC();
				}
				double macrobyTot = macroCount / totalCount;
				double notMacrobyTot = notMacroCount / totalCount;
				double enabledMacroPerc = macrobyTot * 100;
				double notEnabledMacroPerc = notMacrobyTot * 100;
				reportGen.write("\n     {y : " + enabledMacroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n     {y : " + notEnabledMacroPerc + ", label : \"No API Enabled \"},");
			} else {
				double enabledMacroPerc = Double.parseDouble("0.0");
				double notEnabledMacroPerc = Double.parseDouble("100.0");
				reportGen.write("\n     {y : " + enabledMacroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n     {y : " + notEnabledMacroPerc + ", label : \"No API Enabled \"},");
			}
			reportGen.write("\n  ]");
			reportGen.write("\n }]");
			reportGen.write("\n});");
			reportGen.write("\nchart12.render();");
			// Chart 13 is chart 11 for the micro initiators, after cleanMicroAPI narrowed them and
			// cleanMacroAPI may have removed promoted entries.
			reportGen.write("\nvar chart13 = new CanvasJS.Chart(\"microApi\", {");
			reportGen.write("\n animationEnabled : true,");
			reportGen.write("\n title : {");
			reportGen.write("\n  text : \"Micro API [# Files]\"");
			reportGen.write("\n },");
			reportGen.write("\n data : [ {");
			reportGen.write("\n  type : \"pie\",");
			reportGen.write("\n  startAngle : 240,");
			reportGen.write("\n  yValueFormatString : \"##0.00'%'\",");
			reportGen.write("\n  indexLabel : \"{label} {y}\",");
			reportGen.write("\n  dataPoints : [");
			if (microServiceInitiators != null && microServiceInitiators.keySet() != null && !microServiceInitiators.keySet().isEmpty()) {
				double microCount = 0;
				double notMicroCount = 0;
				double totalCount = 0;
				boolean enabled = false;
				Iterator<?> microServiceMapIterator = microServiceInitiators.keySet().iterator();
				while (microServiceMapIterator.hasNext()) {
					enabled = false;
					programName = (String) microServiceMapIterator.next();
					Boolean boolVal = microServiceInitiators.get(programName);
					if (boolVal != null) {
						enabled = boolVal;
					}
					
					if (enabled) {
						microCount = microCount + 1;
					} else {
						notMicroCount = notMicroCount + 1;
					}
					totalCount = totalCount + 1;
				}
				double enabledMicroPerc = (microCount / totalCount) * 100;
				double notEnabledMicroPerc = (notMicroCount / totalCount) * 100;
				reportGen.write("\n     {y : " + enabledMicroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n     {y : " + notEnabledMicroPerc + ", label : \"No API Enabled \"},");
			} else {
				double enabledMicroPerc = Double.parseDouble("0.0");
				double notEnabledMicroPerc = Double.parseDouble("100.0");
				reportGen.write("\n     {y : " + enabledMicroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n     {y : " + notEnabledMicroPerc + ", label : \"No API Enabled \"},");
			}
			reportGen.write("\n  ]");
			reportGen.write("\n } ]");
			reportGen.write("\n});");
			reportGen.write("\nchart13.render();");
			// Chart 14 is chart 12 for the micro initiators: each program weighs its LoC plus 1.
			reportGen.write("\nvar chart14 = new CanvasJS.Chart(\"microApiLoC\", {");
			reportGen.write("\n animationEnabled : true,");
			reportGen.write("\n title : {");
			reportGen.write("\n  text : \"Micro API [# LoC]\"");
			reportGen.write("\n },");
			reportGen.write("\n data : [ {");
			reportGen.write("\n  type : \"pie\",");
			reportGen.write("\n  startAngle : 240,");
			reportGen.write("\n  yValueFormatString : \"##0.00'%'\",");
			reportGen.write("\n  indexLabel : \"{label} {y}\",");
			reportGen.write("\n  dataPoints : [");
			if (microServiceInitiators != null && microServiceInitiators.keySet() != null && !microServiceInitiators.keySet().isEmpty()) {
				double microCount = Double.parseDouble("0.0");
				double notMicroCount = Double.parseDouble("0.0");
				double totalCount = Double.parseDouble("0.0");
				boolean enabled = false;
				Iterator<?> microServiceMapIterator = microServiceInitiators.keySet().iterator();
				while (microServiceMapIterator.hasNext()) {
					enabled = false;
					programName = (String) microServiceMapIterator.next();
					Boolean boolVal = microServiceInitiators.get(programName);
					currentProgram = programMap.get(programName);
					if (boolVal != null) {
						enabled = boolVal;
					}
					if (enabled) {
						microCount = microCount + 1;
						microCount = microCount + currentProgram.getLoC();
					} else {
						notMicroCount = notMicroCount + 1;
						notMicroCount = notMicroCount + currentProgram.getLoC();
					}
					totalCount = totalCount + 1;
					totalCount = totalCount + currentProgram.getLoC();
				}
				double microbyTot = microCount / totalCount;
				double notMicrobyTot = notMicroCount / totalCount;
				double enabledMicroPerc = microbyTot * 100;
				double notEnabledMicroPerc = notMicrobyTot * 100;
				reportGen.write("\n     {y : " + enabledMicroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n     {y : " + notEnabledMicroPerc + ", label : \"No API Enabled \"},");
			} else {
				double enabledMicroPerc = Double.parseDouble("0.0");
				double notEnabledMicroPerc = Double.parseDouble("100.0");
				reportGen.write("\n     {y : " + enabledMicroPerc + ", label : \"API Enabled\"},");
				reportGen.write("\n     {y : " + notEnabledMicroPerc + ", label : \"No API Enabled \"},");
			}
			reportGen.write("\n  ]");
			reportGen.write("\n } ]");
			reportGen.write("\n});");
			reportGen.write("\nchart14.render();");
			// Chart 15 shows, per type, the share of files needing app-server replatform
			// refactoring, from a third pass that rebuilds chart.
			reportGen.write("\nvar chart15 = new CanvasJS.Chart(\"refactReplatform\", {");
			reportGen.write("\n animationEnabled: true,");
			reportGen.write("\n title: {");
			reportGen.write("\n  text: \"Refactoring Scope [# Files]\"");
			reportGen.write("\n },");
			reportGen.write("\n data: [{");
			reportGen.write("\n  type: \"pie\",");
			reportGen.write("\n  startAngle: 240,");
			reportGen.write("\n  yValueFormatString: \"##0.00'%'\",");
			reportGen.write("\n  indexLabel: \"{label} {y}\",");
			reportGen.write("\n  dataPoints: [");
			// Reset before the third pass, as before the second.
			totNumberOfFiles = 0; typeNumberOfFiles = 0; typeTotalLoC = 0;
			chart = new HashMap<>();
			include = false;
			if(platformPrograms!= null) {
				totalLoC = 0;
				Iterator<?> typesIter = platformPrograms.keySet().iterator();
				while(typesIter.hasNext()) {
					String type = (String)typesIter.next();
					HashMap<?, ?> typeProgMap = (HashMap<?, ?>) platformPrograms.get(type);
					if(typeProgMap != null) {
						HashMap<String,Integer> typeMap = new HashMap<String,Integer>();
						typeNumberOfFiles = 0;
						typeTotalLoC = 0;
						include = false;
						Iterator<?> progIterator = typeProgMap.keySet().iterator();
						while (progIterator.hasNext()) {
							programName = (String) progIterator.next();
							currentProgram = programMap.get(programName);
							
							// Only Java, JEE, CSharp and Web programs are counted here; project
							// configuration and .NET programs are left out. Each is judged by its
							// replatform entry and by lines of the deprecated type.
							if((javaMap != null && javaMap.containsKey(programName))
									|| (jeeMap != null && jeeMap.containsKey(programName))
									|| (csharpMap != null && csharpMap.containsKey(programName))
									|| (webMap != null && webMap.containsKey(programName))) {
								EachProgram currentProgram1 = tomcatReplatformRefactoringRequired.get(programName);
								boolean isFileTobeRefactored = false;
								// Each deprecated-type line adds 1 to the type LoC and a flagged
								// file adds its whole LoC, the same rule as the JEE
								// containerization branch.
								if(currentProgram1 != null && currentProgram1.getDeprecatedLines() != null) {
									Iterator<?> deprecatedLineIter = currentProgram1.getDeprecatedLines().keySet().iterator();
									while (deprecatedLineIter.hasNext()) {
										eachLine = currentProgram1.getDeprecatedLines().get(deprecatedLineIter.next());
										if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
											isFileTobeRefactored = true;
											typeTotalLoC = typeTotalLoC + 1;
										}
									}
									
									if(isFileTobeRefactored) {
										typeNumberOfFiles += 1;
										typeTotalLoC = typeTotalLoC + currentProgram.getLoC();
									}
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								} else if(currentProgram1 != null && currentProgram1.getPackageMap().keySet().isEmpty()){
									// A replatform entry with null deprecated lines and an empty
									// package map adds 0 to totalLoC; only the file count grows.
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram1.getPackageMap().keySet().size();
									include = true;
								} else {
									totNumberOfFiles += 1;
									totalLoC = totalLoC + currentProgram.getLoC();
									include = true;
								}								
							}
						}
						
						if(include) {
							typeMap.put("NUMBER", typeNumberOfFiles);
							typeMap.put("LOC", typeTotalLoC);
							
							chart.put(type,typeMap);
						}
					}
				}
			}
			
			// Same slice rule as chart 3 but without the macro and fixed containerization slices,
			// so No Refactoring is 100 minus the sum of the type slices.
			if(chart != null) {	
				double percentage = 0;
				double refcatroinPercentage = 0;
				boolean atleastOneRow = false;
				Iterator<String> chartIter = chart.keySet().iterator();
				while(chartIter.hasNext()) {
					String type = chartIter.next();
					HashMap<?,?> typeMap = chart.get(type);
					if(typeMap!= null) {
						Integer typeNumOfFile = (Integer)typeMap.get("NUMBER");
						if(typeNumOfFile != null && typeNumOfFile.intValue() > 0 && totNumberOfFiles > 0){
							percentage = ((new Double(typeNumOfFile)/new Double(totNumberOfFiles))*100);
							refactoringReq = refactoringReq + percentage;
							refcatroinPercentage = refcatroinPercentage + percentage;
							reportGen.write("\n   {y: " + percentage + ", label: \""+type+"\"},");
							atleastOneRow = true;
						}
					}
				}
				
				if(!atleastOneRow) {
					reportGen.write("\n   {y: " + percentage + ", label: \" Refactoring Required \"},");
					double newVal = (100- refcatroinPercentage);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}else {
					double newVal = (100- refcatroinPercentage);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}
			}
			reportGen.write("\n  ]"); 
			reportGen.write("\n }]");  
			reportGen.write("\n});"); 
			reportGen.write("\nchart15.render();");
			// Chart 16 is the LoC view of the third pass: flagged LoC per type over all counted
			// LoC.
			reportGen.write("\nvar chart16 = new CanvasJS.Chart(\"refactPlatformLoc\", {");
			reportGen.write("\n animationEnabled: true,");
			reportGen.write("\n title: {");
			reportGen.write("\n  text: \"Refactoring Scope [# LoC]\"");
			reportGen.write("\n },");
			reportGen.write("\n data: [{");
			reportGen.write("\n  type: \"pie\",");
			reportGen.write("\n  startAngle: 240,");
			reportGen.write("\n  yValueFormatString: \"##0.00'%'\",");
			reportGen.write("\n  indexLabel: \"{label} {y}\",");
			reportGen.write("\n  dataPoints: [");
			if(chart != null) {	
				double percentage = 0;
				double refcatroinPercentage = 0;
				boolean atleastOneRow = false;
				Iterator<String> chartIter = chart.keySet().iterator();
				while(chartIter.hasNext()) {
					String type = chartIter.next();
					HashMap<?,?> typeMap = chart.get(type);
					if(typeMap!= null) {
						Integer typeNumOfFile = (Integer)typeMap.get("NUMBER");
						Integer typeLoc = (Integer)typeMap.get("LOC");
						if(typeNumOfFile != null && typeNumOfFile.intValue() > 0 && totNumberOfFiles > 0){
							percentage = ((new Double(typeLoc)/new Double(totalLoC))*100);
							refcatroinPercentage = (refcatroinPercentage + percentage);
							reportGen.write("\n   {y: " + percentage + ", label: \""+type+"\"},");
							atleastOneRow = true;
						}
					}
				}
				
				if(!atleastOneRow) {
					reportGen.write("\n   {y: " + percentage + ", label: \" Refactoring Required \"},");
					double newVal = (100- refcatroinPercentage);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}else {
					double newVal = (100- refcatroinPercentage);//Remaining percentage no refactor required
					reportGen.write("\n   {y: " + newVal + ", label: \"No Refactoring \"},");
				}
			}
			reportGen.write("\n  ]"); 
			reportGen.write("\n }]");  
			reportGen.write("\n});"); 
			reportGen.write("\nchart16.render();");
			// The database counters start at zero, and the notification totals are read from them
			// here, before any database section is written.
			AtomicInteger totalTables = new AtomicInteger();
			AtomicInteger totalFunctions = new AtomicInteger();
			AtomicInteger totalMViews = new AtomicInteger();
			AtomicInteger totalViews = new AtomicInteger();
			AtomicInteger totalProcedures = new AtomicInteger();
			AtomicInteger totalTriggers = new AtomicInteger();
			notification.totalCursors = "0";
			notification.totalTables = String.valueOf(totalTables.get());
			notification.totalViews = String.valueOf(totalViews.get());
			notification.totalJavaProcedures = "0";
			notification.totalFunctions = String.valueOf(totalFunctions.get());
			notification.totalProcedures = String.valueOf(totalProcedures.get());
			notification.totalMViews = String.valueOf(totalMViews.get());
			notification.totalTriggers = String.valueOf(totalTriggers.get());
			notification.totalDbLinks = "0";

			// Closes the onload function, the script and the head; the body starts with the header
			// banner and the tab menu.
			reportGen.write("\n");
			reportGen.write("\n}");
			reportGen.write("\n</script>");
			reportGen.write("\n\t                            </head>\t");
			reportGen.write("\n\t   <body>\t");
			reportGen.write("\n\t\t");
			reportGen.write("\n\t        <section class=\"OEGheader\">\t");
			reportGen.write("\n\t          <div class=\"container-fluid\">\t");
			reportGen.write("\n               <div class=\"row\">\t");
			reportGen.write("\n\t                <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">\t");
			reportGen.write("\n\t                 <div class=\"OEGheaderBox\">\t");
			reportGen.write("\n\t                  <div>\t");
			reportGen.write("\n\t                   <img src=\"assets/images/logo.png\" alt=\"logo\" />\t");
			// The project folder name with its first letter upper-cased, so "orders" becomes
			// "Orders Assessment Report". An empty name makes substring throw, which ends the
			// report through the outer catch.
			reportGen.write("\n                    <h1>"+projectFile.getName().substring(0, 1).toUpperCase()+projectFile.getName().substring(1)+" Assessment Report</h1> ");
			reportGen.write("\n\t                  </div>\t");
			reportGen.write("\n\t                  <ul class=\"list-inline pull-right mb-0 rightSide\">\t");
			reportGen.write("\n\t                  <li class=\"list-inline-item\"><span>Source:</span> On Premise\t");
			reportGen.write("\n\t                  </li>\t");
			// getTargetValue returns an empty string when the map or key is missing, so the cell
			// is left blank rather than showing null.
			reportGen.write("\n\t                  <li class=\"list-inline-item\"><span>Target:</span> "+getTargetValue(targetMap, "Cloud Service")+"\t");
			reportGen.write("\n\t                  </li>\t");
			reportGen.write("\n\t                  </ul>\t");
			reportGen.write("\n\t                  </div>\t");
			reportGen.write("\n\t                </div>\t");
			reportGen.write("\n\t              </div>\t");
			reportGen.write("\n\t            </div>\t");
			reportGen.write("\n\t        </section>\t");
			// Each nav link's href names the id of a tab pane written later: menu1 snapshot, menu2
			// containerization, menu6 replatform, menu4 macro and menu5 micro. Renaming one side
			// alone breaks the tab switch.
			reportGen.write("\n\t<section class=\"menuList\">\t");
			reportGen.write("\n\t\t<div class=\"row\">  ");
			reportGen.write("\n\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12 p-0\">");
			reportGen.write("\n\t\t    <div class=\"OEGtopmenuList\">");
			reportGen.write("\n\t         <i class=\"d-sm-none fa fa-ellipsis-v\" data-toggle=\"collapse\"\t");
			reportGen.write("\n\t          data-target=\"#OEGmenuListMobile\" aria-hidden=\"true\"></i>\t");
			reportGen.write("\n\t\t       <div class=\"OEGmenuList d-md-block collapse\" id=\"OEGmenuListMobile\"> ");
			reportGen.write("\n\t\t         <ul class=\"nav nav-tabs customTabs\">");
			reportGen.write("\n\t\t           <li class=\"nav-item\"><a class=\"nav-link active\"");
			reportGen.write("\n\t\t             data-toggle=\"tab\" href=\"#menu1\">Application Snapshot</a></li>");
			reportGen.write("\n\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
			reportGen.write("\n\t\t             href=\"#menu2\">Containerization Readiness</a></li> ");
			reportGen.write("\n\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
			reportGen.write("\n\t\t             href=\"#menu6\">RePlatform Readiness</a></li> ");
			reportGen.write("\n\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
			reportGen.write("\n\t\t             href=\"#menu4\">Macro API Candidates</a></li> ");
			reportGen.write("\n\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
			reportGen.write("\n\t\t             href=\"#menu5\">Micro API Candidates</a></li>   ");
			reportGen.write("\n\t                  </ul>\t");
			reportGen.write("\n\t                  </div>\t");
			reportGen.write("\n\t                </div>\t");
			reportGen.write("\n\t              </div>\t");
			reportGen.write("\n\t            </div>\t");
			reportGen.write("\n\t        </section>\t");
			reportGen.write("\n<div class=\"OEGcontent-wrapper\">");
			reportGen.write("\n\t<div class=\"tab-content\">");
			// menu1 is the only pane marked active, so it shows first; the others carry fade and
			// are shown when their tab is clicked.
			reportGen.write("\n\t\t<div class=\"tab-pane active\" id=\"menu1\">");
			reportGen.write("\n\t\t    <div class=\"row\">");
			reportGen.write("\n\t\t      \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 \">");
			reportGen.write("\n\t\t        \t<div class=\"box\">");
			reportGen.write("\n\t\t      \t\t\t<div class=\"row\">"); 
			reportGen.write("\n\t\t\t\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
			reportGen.write("\n\t\t  \t\t\t\t\t\t<h4>Containerization Readiness</h4>");
			reportGen.write("\n\t\t        \t\t\t\t<div class=\"innerBox orange\">");
			reportGen.write("\n\t\t    \t\t\t\t\t\t<p>Containerization Readiness by %</p>");
			reportGen.write("\n\t\t     \t\t\t\t\t\t<div class=\"dataBox\">");
			reportGen.write("\n\t\t     \t\t\t\t\t\t\t<div>");
			reportGen.write("\n\t\t       \t\t\t\t\t\t\t\t<h3>");
			// bpelRefactoringReq keeps its initial 0.0 through this method, so this evaluates to
			// 20, and the card shows 20.00 ready and 80.00 refactoring required.
			double bpelcontainerReadyPercent = (100-bpelRefactoringReq-80);
			// When the process list is null, everything from here through the opening of the
			// message broker figure is skipped, so the containerization and app-server cards are
			// not written.
			if(bpelProcessNameVersionList != null) {
			reportGen.write("\n\t\t        \t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(bpelcontainerReadyPercent)+"<small>%</small>");
			reportGen.write("\n\t\t       \t\t\t\t\t\t\t\t</h3>");
			notification.amazeRunProjectContainerizationReadiness = new DecimalFormat("#0.00").format(bpelcontainerReadyPercent);
			reportGen.write("\n\t\t     \t\t\t\t\t\t\t\t<p>Container Ready</p>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t<div>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<h3>");
			// The refactoring cell is the complement of the ready figure: 100 - 20 = 80.
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(100.0-bpelcontainerReadyPercent)+"<small>%</small>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t</h3>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<p>Refactoring Required</p>");
			reportGen.write("\n\t\t      \t\t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t     \t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t    \t\t\t\t\t</div>");
			reportGen.write("\n\t\t  \t\t\t\t\t</div>");
			reportGen.write("\n\t\t\t\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
			reportGen.write("\n\t\t        \t\t\t\t<h4>AppServer RePlatform Readiness</h4>");
			reportGen.write("\n\t\t        \t\t\t\t<div class=\"innerBox\">");
			reportGen.write("\n\t\t             \t\t\t\t<p>Replatform Readiness by %</p>");
			reportGen.write("\n\t\t             \t\t\t\t<div class=\"dataBox\">");
			reportGen.write("\n\t\t             \t\t\t\t\t<div>");
			reportGen.write("\n\t                 \t\t\t\t\t\t<h3>");
			// The app-server card shows fixed values: DecimalFormat "#0.00" turns 20L into "20.00"
			// and 80L into "80.00".
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(20L)+"<small>%</small></h3>");
			reportGen.write("\n\t\t\t\t\t   \t \t\t\t\t\t<p>Tomcat Ready</p>");
			reportGen.write("\n\t\t\t\t   \t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t<div>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<h3>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(80L)+"<small>%</small>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t</h3>");
			reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<p>Refactoring Required</p>");
			reportGen.write("\n\t\t        \t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t   \t\t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t  \t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t\t\t\t\t\t</div>");
			reportGen.write("\n\t\t  \t\t\t\t</div>");
			reportGen.write("\n\t\t \t\t\t</div>");
			reportGen.write("\n\t\t\t\t</div>");
			reportGen.write("\n\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
			reportGen.write("\n\t\t    \t\t<div class=\"box\">");
			reportGen.write("\n\t\t     \t\t\t<div class=\"row\">");
			reportGen.write("\n\t\t      \t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
			reportGen.write("\n\t\t       \t\t\t\t\t<h4>MsgBroker Replatform Readiness</h4>");
			reportGen.write("\n\t\t       \t\t\t\t\t<div class=\"innerBox orange\">");
			reportGen.write("\n\t\t       \t\t\t\t\t\t<p>Replatform Readiness by %</p>");
			reportGen.write("\n\t\t         \t\t\t\t\t<div class=\"dataBox\">");
			reportGen.write("\n\t\t    \t       \t\t\t\t\t<div>");
			reportGen.write("\n\t            \t\t     \t\t\t\t<h3>\t");
		    } 
			// Message broker readiness is derived only when JMS or Messaging programs exist or
			// either broker flag is set; it is 70 ready with any message-driven bean, 80
			// otherwise, and the rest is refactoring. Otherwise both stay 0 and messageBroker
			// stays N.
			double azureServiceReady = 0;
			double amqReady = 0;
			notification.messageBroker = "N";
			if(!jmsMap.isEmpty() || !msgMap.isEmpty() || isMsgBrokerReady || isMsgBrokerReadyNet) {
				// This scans the whole program map, not only the JEE map, so a message-driven bean
				// anywhere lowers readiness to 70.
				boolean isMDBPresent = programMap.entrySet().stream().anyMatch(entry -> {
					EachProgram value = entry.getValue();
					return "Message Bean EJB".equalsIgnoreCase(value.getPlatform());
				});				
				if(isMDBPresent) {
					amqReady = 70;
		    		azureServiceReady = 100 - amqReady;
				} else {
					amqReady = 80;
		    		azureServiceReady = 100 - amqReady;
				}
				notification.messageBroker = "Y";
	    	}
      
            // With a process list the broker card shows fixed values of 80 and 20; the derived
            // values above are shown only when the list is null.
            if(bpelProcessNameVersionList != null) {
            reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(80L)+"<small>%</small>");
            reportGen.write("\n\t\t\t\t     \t\t\t\t\t\t</h3> ");
            reportGen.write("\n\t\t\t\t\t    \t\t\t\t\t<p>"+getTargetValue(targetMap, "targetMessageBroker")+"</p>");
            reportGen.write("\n\t\t\t\t   \t\t\t\t\t\t</div>");
            reportGen.write("\n\t\t\t\t\t\t\t\t\t\t<div>");
            reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<h3>");
            reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(20L)+"<small>%</small>");
            reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t</h3>");
            reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<p>Refactoring Required</p>");
            }
          	// Null-list path: writes the derived broker figures, for example 80.00 and 20.00 when
          	// JMS programs exist without a message-driven bean. Both paths end at the same closing
          	// markup below.
          	if(bpelProcessNameVersionList == null) {
          		logger.debug("BPEL Process Name is Null and Report Cannot be Processed..");
	          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(amqReady)+"<small>%</small>");
	          reportGen.write("\n\t\t\t\t     \t\t\t\t\t\t</h3> ");
	          reportGen.write("\n\t\t\t\t\t    \t\t\t\t\t<p>"+getTargetValue(targetMap, "targetMessageBroker")+"</p>");
	          reportGen.write("\n\t\t\t\t   \t\t\t\t\t\t</div>");
	          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t<div>");
	          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<h3>");
	          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(azureServiceReady)+"<small>%</small>");
	          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t</h3>");
	          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<p>Refactoring Required</p>");
          	}
          reportGen.write("\n\t\t        \t\t\t\t\t\t</div>");
          reportGen.write("\n\t\t       \t\t\t\t\t\t</div>");
          reportGen.write("\n\t\t      \t\t\t\t\t</div>");
          reportGen.write("\n\t\t     \t\t\t\t</div>");
          reportGen.write("\n\t\t\t\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\"> ");
          reportGen.write("\n\t\t\t\t\t\t\t\t<h4>Batch Replatform Readiness</h4>");
          reportGen.write("\n\t\t\t\t\t\t\t<div class=\"innerBox green\">");
          reportGen.write("\n\t\t\t\t<p>Replatform Readiness by %</p>");
          reportGen.write("\n\t\t\t\t<div class=\"dataBox\">");
          reportGen.write("\n\t\t\t\t\t<div>");
          
          // Batch readiness is 75 when any scheduler entry has one of the two scheduler platforms
          // tested, 82 otherwise, with the rest as refactoring. An empty batch map leaves both at
          // 0. Null values in the scheduler map count as no match.
          double awsFargateready = 0.0;
          double azureAppReady = 0.0;
          if(!batchMap.isEmpty()){
        	  boolean isSchedulerPresent = schedulerMap.entrySet().stream().anyMatch(entry -> {
        		  if(entry.getValue() != null) {
        			  EachProgram value = (EachProgram) entry.getValue();
      					return "AutoSys JIL".equalsIgnoreCase(value.getPlatform()) || "Shell Script".equalsIgnoreCase(value.getPlatform());  
        		  }
					return false;	
      			});
        	  
        	  if(isSchedulerPresent) {
        		  awsFargateready = 75;
        		  azureAppReady = 100 - awsFargateready;
        	  }else {
        		  awsFargateready = 82;
        		  azureAppReady = 100 - awsFargateready;
        	  }
	      }
          // "#0.00" keeps two decimals, so 82 prints as 82.00 and 18 as 18.00.
          reportGen.write("\n\t\t            <h3>"+new DecimalFormat("#0.00").format(awsFargateready)+"<small>%</small></h3>");
          reportGen.write("\n\t\t\t\t\t<p>"+getTargetValue(targetMap, "targetBatch")+"</p>");
          reportGen.write("\n\t\t\t\t\t</div>");
          reportGen.write("\n\t\t\t\t      <div>");
          reportGen.write("\n\t\t            <h3>"+new DecimalFormat("#0.00").format(azureAppReady)+"<small>%</small></h3>");
          reportGen.write("\n\t\t\t\t\t<p>Refactoring Required</p>");
          reportGen.write("\n\t\t              </div>");
          reportGen.write("\n\t\t            </div>");
          reportGen.write("\n\t\t           </div>");
          reportGen.write("\n\t\t          </div>");
          reportGen.write("\n\t\t        </div>");
          reportGen.write("\n\t\t       </div>");
          reportGen.write("\n\t\t      </div>");
          reportGen.write("\n\t\t     </div>");
          reportGen.write("\n\t\t     <div class=\"row mt-3\">");
          reportGen.write("\n\t\t       <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
          reportGen.write("\n\t\t         <div class=\"chartBox\">");
          reportGen.write("\n\t\t            <div class=\"w3-container\" style=\"margin-top: 20px\">");  
          reportGen.write("\n\t\t              <div id=\"appDecompByNumber\"");     
          reportGen.write("\n\t\t               style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");   
          reportGen.write("\n\t\t       </div>");
          reportGen.write("\n\t\t      </div>");
          reportGen.write("\n\t\t     </div>");
          reportGen.write("\n\t\t    <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
          reportGen.write("\n\t\t      <div class=\"chartBox\">");
          reportGen.write("\n\t\t         <div class=\"w3-container\" style=\"margin-top: 20px\">");
          reportGen.write("\n\t\t                <div id=\"appDecompByLoC\"");
          reportGen.write("\n\t\t          style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");   
          reportGen.write("\n\t\t         </div>");
          reportGen.write("\n\t\t       </div>");
          reportGen.write("\n\t\t      </div>");
          reportGen.write("\n\t\t     </div>");
          reportGen.write("\n\t\t    <div class=\"row mt-3\"> </div>");
          reportGen.write("\n\t\t      \t\t\t<div class=\"row\">"); 
          reportGen.write("\n\t\t      \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 \">");
          reportGen.write("\n\t\t        \t<div class=\"box\">");
          reportGen.write("\n\t\t      \t\t\t<div class=\"row\">"); 
          reportGen.write("\n\t\t\t\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
          reportGen.write("\n\t\t  \t\t\t\t\t\t<h4>Scheduler RePlatform Readiness</h4>");
          reportGen.write("\n\t\t        \t\t\t\t<div class=\"innerBox orange\">");
          reportGen.write("\n\t\t    \t\t\t\t\t\t<p>RePlatform Readiness by %</p>");
          reportGen.write("\n\t\t     \t\t\t\t\t\t<div class=\"dataBox\">");
          reportGen.write("\n\t\t     \t\t\t\t\t\t\t<div>");
          reportGen.write("\n\t\t       \t\t\t\t\t\t\t\t<h3>");
          // Scheduler readiness is a fixed 70 whenever any scheduler program exists, and the
          // refactoring cell then shows 30. With no scheduler both cells show 0.00 and scheduler
          // stays N.
          double schedulerBatchready = 0.0;
          notification.scheduler = "N";
          if(!schedulerMap.isEmpty()){
        	  schedulerBatchready = 70;
        	  notification.scheduler = "Y";
	      }
          reportGen.write("\n\t\t        \t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(schedulerBatchready)+"<small>%</small>");
          reportGen.write("\n\t\t       \t\t\t\t\t\t\t\t</h3>");
          reportGen.write("\n\t\t     \t\t\t\t\t\t\t\t<p>"+getTargetValue(targetMap, "targetScheduler")+"</p>");
          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t</div>");
          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t<div>");
          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<h3>");
          // The ternary gives 0.00 with no scheduler, so the two cells do not show 0 and 100.
          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(schedulerMap.isEmpty() ? 0.0 : 100 - schedulerBatchready)+"<small>%</small>");
          reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t</h3>");
          reportGen.write("\n\t\t     \t\t\t\t\t\t\t\t<p>Refactoring Required</p>");
          reportGen.write("\n\t\t      \t\t\t\t\t\t\t</div>");
          reportGen.write("\n\t\t     \t\t\t\t\t\t</div>");
          reportGen.write("\n\t\t    \t\t\t\t\t</div>");
          reportGen.write("\n\t\t  \t\t\t\t\t</div>");
          reportGen.write("\n\t\t\t\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
          reportGen.write("\n\t\t        \t\t\t\t<h4>DB RePlatform Readiness</h4>");
          reportGen.write("\n\t\t        \t\t\t\t<div class=\"innerBox\">");
          reportGen.write("\n\t\t             \t\t\t\t<p>Replatform Readiness by %</p>");
          reportGen.write("\n\t\t             \t\t\t\t<div class=\"dataBox\">");
          reportGen.write("\n\t\t             \t\t\t\t\t<div>");
          reportGen.write("\n\t                 \t\t\t\t\t\t<h3>");
          // The DB and FTP figures come from substring tests on adapter type names: any name
          // containing Database sets 90 and 10, any containing FTP sets 100 and 0. Later matches
          // only repeat the same values. A null list throws and ends the report through the outer
          // catch.
          double bpelDBReady = 0.0, bpelDBRefactoringreq = 0.0;
          double bpelFTPReady = 0.0, bpelFTPfactoringreq = 0.0;
          for(String bpelAdaptername : bpelAdapterTyeList) {
        	  if(bpelAdaptername.contains("Database")) {
       			 bpelDBReady = 90.00; bpelDBRefactoringreq = 10.00;
           }
        	   if(bpelAdaptername.contains("FTP")) {
        		 bpelFTPReady = 100.00; bpelFTPfactoringreq = 0.00;
          }
       }
     
        	// Every iteration sets the same two values, so in effect any import entry marks macro
        	// readiness as 100 and every BPEL process as API enabled, while an empty or null list
        	// leaves 0.0 and false.
        	if(bpelImportTypeList != null) {
        	for(int i=0; i<bpelImportTypeList.size(); i++) {
				bpelMacroReadinessAPI = 100.00;
				bpelBrocessAPIEnabled = true;
			}
        	}
           // With no adapter name containing Database, both DB cells show 0.00.
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(bpelDBReady)+"<small>%</small></h3>"); 
           reportGen.write("\n\t\t\t\t\t   \t \t\t\t\t\t<p>Ready</p>");
           reportGen.write("\n\t\t\t\t   \t\t\t\t\t\t</div>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t<div>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<h3>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(Double.isNaN(bpelDBRefactoringreq)?0.0:bpelDBRefactoringreq)+"<small>%</small>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t</h3>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<p>Refactoring Required</p>");
           reportGen.write("\n\t\t        \t\t\t\t\t\t</div>");
           reportGen.write("\n\t\t   \t\t\t\t\t\t\t</div>");
           reportGen.write("\n\t\t  \t\t\t\t\t\t</div>");
           reportGen.write("\n\t\t\t\t\t\t\t</div>");
           reportGen.write("\n\t\t  \t\t\t\t</div>");
           reportGen.write("\n\t\t \t\t\t</div>");
           reportGen.write("\n\t\t\t\t</div>");
           reportGen.write("\n\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
           reportGen.write("\n\t\t    \t\t<div class=\"box\">");
           reportGen.write("\n\t\t     \t\t\t<div class=\"row\">");
           reportGen.write("\n\t\t      \t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
           reportGen.write("\n\t\t       \t\t\t\t\t<h4>FTP Replatform Readiness</h4>");
           reportGen.write("\n\t\t       \t\t\t\t\t<div class=\"innerBox orange\">");
           reportGen.write("\n\t\t       \t\t\t\t\t\t<p>FTP Replatform Readiness by %</p>");
           reportGen.write("\n\t\t         \t\t\t\t\t<div class=\"dataBox\">");
           reportGen.write("\n\t\t    \t       \t\t\t\t\t<div>");
           reportGen.write("\n\t            \t\t     \t\t\t\t<h3>\t");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(bpelFTPReady)+"<small>%</small>");
           reportGen.write("\n\t\t\t\t     \t\t\t\t\t\t</h3> ");
           reportGen.write("\n\t\t\t\t\t    \t\t\t\t\t<p>Ready</p>");
           reportGen.write("\n\t\t\t\t   \t\t\t\t\t\t</div>");
           // The CD figure sent in the notification is the FTP refactoring value, while the card's
           // refactoring cell below shows ciAutomationEffort, which stays 0.0.
           notification.amazeRunProject_CD_Readiness = new DecimalFormat("#0.00").format(bpelFTPfactoringreq);
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t<div>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<h3>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t\t"+new DecimalFormat("#0.00").format(ciAutomationEffort)+"<small>%</small>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t</h3>");
           reportGen.write("\n\t\t\t\t\t\t\t\t\t\t\t<p>Refactoring Required</p>");
           reportGen.write("\n\t\t        \t\t\t\t\t\t</div>");
           notification.amazeRunProject_CI_Readiness = new DecimalFormat("#0.00").format(ciAutomationEffort);
           reportGen.write("\n\t\t       \t\t\t\t\t\t</div>");
           reportGen.write("\n\t\t      \t\t\t\t\t</div>");
           reportGen.write("\n\t\t     \t\t\t\t</div>");
           reportGen.write("\n\t\t\t\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\"> ");
           reportGen.write("\n\t\t\t\t\t\t\t\t<h4>Macro/Micro API Readiness</h4>");
    	   reportGen.write("\n\t\t\t\t\t\t\t<div class=\"innerBox green\">");
           reportGen.write("\n\t\t\t\t<p>API Readiness by #</p>");
           reportGen.write("\n\t\t\t\t<div class=\"dataBox\">");
           reportGen.write("\n\t\t\t\t\t<div>");
           reportGen.write("\n\t\t            <h3>"+new DecimalFormat("#0.00").format(bpelMacroReadinessAPI)+"<small>%</small></h3>");
           reportGen.write("\n\t\t\t\t\t<p>Macro API Existing</p>");
           reportGen.write("\n\t\t\t\t\t</div>");
           reportGen.write("\n\t\t\t\t      <div>");
           // bpelMicroReadinessAPI keeps its initial 0.0, so the micro cell reads 0.00.
           reportGen.write("\n\t\t            <h3>"+new DecimalFormat("#0.00").format(bpelMicroReadinessAPI)+"<small>%</small></h3>");
           reportGen.write("\n\t\t\t\t\t<p>Micro API Existing</p>");
           reportGen.write("\n\t\t              </div>");
           reportGen.write("\n\t\t            </div>");
           reportGen.write("\n\t\t           </div>");
           reportGen.write("\n\t\t          </div>");
           reportGen.write("\n\t\t        </div>");
           reportGen.write("\n\t\t       </div>");
           reportGen.write("\n\t\t      </div>");
           reportGen.write("\n\t\t     </div>");
           

           // isConnectable becomes true when any database entry has a source other than DB, or any
           // DB-source entry reports a connection; an empty map leaves it false. It gates both
           // database sections. The raw map is read as Integer-to-EachDatabase entries, so a value
           // of another type throws here.
           boolean isConnectable = false;
  		 Set<Map.Entry<Integer, EachDatabase>> entrySet = dbDetailMap.entrySet();
  		for (Map.Entry<Integer, EachDatabase> entry : entrySet) {
			EachDatabase db = entry.getValue();
			if("DB".equals(db.getSource())) {
			   isConnectable = isConnectable || db.isConnectable();
			}else{
				isConnectable = true;
			}
		}
  		// Each BPEL table has its own try, so a failure inside it is logged and the report
  		// continues with the next section, with that table's markup left where the failure stopped
  		// it.
  		if(bpelFTPAdapterMultivalueDetailsList != null) {
  			try {
			      int srlNum = 0;
  				reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
  				reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">FTP Adapter Details</a> ");
  				reportGen.write("\n\t\t      ");
  				reportGen.write("\n\t\t </div>");
  				reportGen.write("\n <div class=\"table-responsive\">");
  				reportGen.write("\n  <table class=\"table\">");
  				reportGen.write("\n\t\t\t\t\t\t <thead>");
  				reportGen.write("\n\t\t                    <tr>");
  				reportGen.write("\n\t\t           <th>Srl No</th>");
  				reportGen.write("\n\t\t           <th>FTP DirectoryPath</th>");
  				reportGen.write("\n\t\t           <th>FTP FileLocation</th>");
  				reportGen.write("\n\t\t                    </tr>");
  				reportGen.write("\n\t\t                </thead>");
  				reportGen.write("\n\t\t                <tbody>");
  				// One row per FTP reader, numbered from 1. A null directory or location is shown
  				// as the text null after escaping.
  				for(BPELFTPAdapterMultiValueReader bpelFTPAdapterMultivaluesReport : bpelFTPAdapterMultivalueDetailsList) {
  					srlNum = srlNum+1;
  					reportGen.write("\n\t\t                    <tr>");
  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +srlNum+ "</TD>");
  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +escapeText(bpelFTPAdapterMultivaluesReport.getBpelFTPDirectoryName())+ "</TD>");
  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +escapeText(bpelFTPAdapterMultivaluesReport.getBpelFTPFileLocationName())+ "</TD>");
  					reportGen.write("\n\t\t                </tr>");
  				}
  				reportGen.write("\n\t\t                </tbody>");
  				reportGen.write("\n\t\t                </table>");
  				reportGen.write("\n\t\t                </div>");
  			}catch(Exception ex) {
  				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  			}
  		}
  		// The three file lists are parallel: row i takes the name, directory and location at the
  		// same index. The directory and location lists must be at least as long as the name list;
  		// a shorter one throws, and the catch below keeps the rows already written.
  		if(bpelFileNameList != null) {	
  			try {
	  			int srlNum = 0;
  				reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
  				reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">File Adapter Details</a> ");
  				reportGen.write("\n\t\t      ");
  				reportGen.write("\n\t\t </div>");
  				reportGen.write("\n <div class=\"table-responsive\">");
  				reportGen.write("\n  <table class=\"table\">");
  				reportGen.write("\n\t\t\t\t\t\t <thead>");
  				reportGen.write("\n\t\t                    <tr>");
  				reportGen.write("\n\t\t           <th>Srl No</th>");
  				reportGen.write("\n\t\t           <th>File Name</th>");
  				reportGen.write("\n\t\t           <th>File Directory</th>");
  				reportGen.write("\n\t\t           <th>File Location</th>");
  				reportGen.write("\n\t\t                    </tr>");
  				reportGen.write("\n\t\t                </thead>");
  				reportGen.write("\n\t\t                <tbody>");
  				for(int i=0; i<bpelFileNameList.size(); i++) {
  					srlNum = srlNum+1;
  					reportGen.write("\n\t\t                    <tr>");
  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +srlNum+ "</TD>");
  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +escapeText(bpelFileNameList.get(i))+ "</TD>");
  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +escapeText(bpelFileDirectoryList.get(i))+ "</TD>");
  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +escapeText(bpelFileLocationList.get(i))+ "</TD>");
  					reportGen.write("\n\t\t                    </tr>");
  				}
  				reportGen.write("\n\t\t                </tbody>");
  				reportGen.write("\n\t\t                </table>");
  				reportGen.write("\n\t\t                </div>");
  			}catch(Exception ex) {
  				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  			}
  		}
  		
  		if(bpelJMSProviderQueueNameList != null) {
  			try {
  				int srlNum = 0;
  				reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
  				reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">JMS Adapter Details</a> ");
  				reportGen.write("\n\t\t      ");
  				reportGen.write("\n\t\t </div>");
  				reportGen.write("\n <div class=\"table-responsive\">");
  				reportGen.write("\n  <table class=\"table\">");
  				reportGen.write("\n\t\t\t\t\t\t <thead>");
  				reportGen.write("\n\t\t                    <tr>");
  				reportGen.write("\n\t\t           <th>Srl No</th>");
  				reportGen.write("\n\t\t           <th>Provider Name</th>");
  				reportGen.write("\n\t\t           <th>Queue Name</th>");
  				reportGen.write("\n\t\t                    </tr>");
  				reportGen.write("\n\t\t                </thead>");
  				reportGen.write("\n\t\t                <tbody>");
  					for(BPELJMSMultivaluesReader bpelJMProviderQueueNameReport : bpelJMSProviderQueueNameList) {
  						srlNum = srlNum+1;
  						reportGen.write("\n\t\t                    <tr>");
  	  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +srlNum+ "</TD>");
  	  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +escapeText(bpelJMProviderQueueNameReport.getBpelJmsProviderName())+ "</TD>");
  	  					// A null queue name is shown as an empty cell rather than the word null; a
  	  					// null provider name is still shown as null.
  	  					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" +escapeText(bpelJMProviderQueueNameReport.getBpelJmsQueueName() == null ? "" : bpelJMProviderQueueNameReport.getBpelJmsQueueName())+ "</TD>");
  	  					reportGen.write("\n\t\t                </tr>");
  					}
	  				reportGen.write("\n\t\t                </tbody>");
	  				reportGen.write("\n\t\t                </table>");
	  				reportGen.write("\n\t\t                </div>");
  			}catch(Exception ex) {
  				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  			}
  		}
  		
  		// Lists one row per database whose dbDetails are present. The row counter is an
  		// AtomicInteger because a lambda can only capture effectively final locals, and each write
  		// catches IOException inside the lambda since forEach cannot throw checked exceptions.
  		if(isConnectable) {
	  			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
				reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">Database Details</a> ");
				reportGen.write("\n\t\t      ");
				reportGen.write("\n\t\t </div>");
				reportGen.write("\n <div class=\"table-responsive\">");
				reportGen.write("\n  <table class=\"table\">");
				reportGen.write("\n\t\t\t\t\t\t <thead>");
				reportGen.write("\n\t\t                    <tr>");
				reportGen.write("\n\t\t           <th>Srl No</th>");
				reportGen.write("\n\t\t           <th>Database Name</th>");
				reportGen.write("\n\t\t           <th>Database Version</th>");
				reportGen.write("\n\t\t           <th>Vendor</th>");
				reportGen.write("\n\t\t           <th>Approx Size</th>");
				reportGen.write("\n\t\t                    </tr>");
				reportGen.write("\n\t\t                </thead>");
				reportGen.write("\n\t\t                <tbody>");
				AtomicInteger ind = new AtomicInteger();
				List<String> dbNames = new ArrayList<>(); 
				
				dbDetailMap.entrySet().stream()
			    .filter(map -> ((EachDatabase) ((Map.Entry) map).getValue()).getDbDetails() != null)
			    .forEach(entry ->{
			    	EachDatabase db = (EachDatabase) ((Map.Entry) entry).getValue();
			    	try {
						reportGen.write("\n\t\t\t\t\t\t<TR>");
						reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + ind.incrementAndGet() + "</TD>");
						reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + db.getSchema() + "</TD>");
						// Null version, product name and size are shown as empty cells.
						String productVersion = db.getDbDetails().getDatabaseProductVersion() == null? "" : db.getDbDetails().getDatabaseProductVersion();
						reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + productVersion + "</TD>");
						String productName = db.getDbDetails().getDatabaseProductName() == null?"": db.getDbDetails().getDatabaseProductName();
						dbNames.add(productName);
						reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + productName + "</TD>");
						String dbSize = db.getDbDetails().getDatabaseSize() == null? "": db.getDbDetails().getDatabaseSize();
						reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + dbSize + "</TD>");					
						reportGen.write("\n\t\t                </TR>");
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
			    	
			    });
				reportGen.write("\n\t\t                </tbody>");
				reportGen.write("\n\t\t\t\t\t</table>");
				reportGen.write("\n</div>");
	  		}
	  	  reportGen.write("\n\t\t<div class=\"row mt-3\">");
	      reportGen.write("\n\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
          reportGen.write("\n\t          <div class=\"tableHeader\">\t");
          reportGen.write("\n\t\t           <h4>Application Inventory SnapShot</h4>");
          reportGen.write("\n\t             </div>\t");
          reportGen.write("\n\t \t <div id=\"\">");
          int srlNum = 0;
          
		  // Frameworks table, shown only when library data exists, with one row per library and a
		  // running serial number. srlNum is reset by each later table, so numbering restarts per
		  // table.
		  if (packageMap != null && !packageMap.keySet().isEmpty()) {
			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">Frameworks/Libraries </a> ");
			reportGen.write("\n\t\t </div><br>");
			reportGen.write("\n\t\t     <div class=\"table-responsive\">");
			reportGen.write("\n\t\t       <table class=\"table\">");
			reportGen.write("\n\t\t        <thead>");
			reportGen.write("\n\t\t         <tr>");
			reportGen.write("\n\t\t           <th>Srl No</th>");
			reportGen.write("\n\t\t           <th>Library Name</th>");
			reportGen.write("\n\t\t           <th>Library Version</th>");
			reportGen.write("\n\t\t           <th>Type</th>");
			reportGen.write("\n\t\t           <th>Upgrade Required</th>");
			reportGen.write("\n\t\t         </tr>");
			reportGen.write("\n\t\t        </thead>");

			List<String> eachJarList = new ArrayList<>();
			String currentJarName;
			Iterator<?> packageMapIteratortoSort = packageMap.keySet().iterator();
			while (packageMapIteratortoSort.hasNext()) {
				currentJarName = (String) packageMapIteratortoSort.next();
				eachJarList.add(currentJarName);
			}

			// Natural String order, so upper-case names sort before lower-case ones: "Zeta" comes
			// before "alpha".
			Collections.sort(eachJarList, new Comparator<String>() {
				public int compare(String arg0, String arg1) {
					if (null != arg0 && null != arg1) {
						return arg0.compareTo(arg1);
					} else {
						return -1;
					}
				}
			});
			String temp;
			int majorVersion;
			StringTokenizer tokenized;
			for (String eachstr : eachJarList) {
				reportGen.write("\n\t\t\t\t\t\t<TR>");
				srlNum = srlNum + 1;
				reportGen.write("\n\t\t\t\t\t\t\t<TD style=\"min-width: 140px !important;\">" + srlNum + "</TD>");
				reportGen.write("\n\t\t                    <TD style=\"min-width: 300px !important;\">" + eachstr + "</TD>");
				FrameworksLibrariesInfo librariesInfo = packageMap.get(eachstr);
				String version = null;
				if (librariesInfo != null) {
					version = librariesInfo.getLibraryVersion();
				}
				// A library without info, or with a null version, shows the text null.
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + version	+ "</TD>");
				
				// Type column: Technology when the name contains any listed fragment,
				// case-sensitively, otherwise Unknown. "my-jdbc-lib" is Technology, while
				// "My-JDBC-Lib" is Unknown because the test does not ignore case.
				if (!eachstr.contains("Microsoft") &&
						!eachstr.contains("AspNetCore") &&
						!eachstr.contains("System") &&
						!eachstr.contains("xunit") &&
						!eachstr.contains("Nunit") &&
						!eachstr.contains("jackson") &&
						!eachstr.contains("primefaces") &&
						!eachstr.contains("log4j") &&
						!eachstr.contains("junit") &&
						!eachstr.contains("jquery") &&
						!eachstr.contains("bootstrap") &&
						!eachstr.contains("spring") &&
						!eachstr.contains("hibernate") &&
						!eachstr.contains("wildfly") &&
						!eachstr.contains("jboss") &&
						!eachstr.contains("arquillian") &&
						!eachstr.contains("shrinkwrap") &&
						!eachstr.contains("commons") &&
						!eachstr.contains("j2ee") &&
						!eachstr.contains("jdbc") &&
						!eachstr.contains("struts") &&
						!eachstr.contains("sax") &&
						!eachstr.contains("resteasy")) {
					reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">Unknown</TD>");
				}else {
					reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">Technology</TD>");
				}					
				// Upgrade column: a name matching none of this shorter list is marked Likely
				// outright. So a name that contains only jdbc, for example, is typed Technology
				// above but shown as Likely here without any version check.
				if (!eachstr.contains("Microsoft") &&
					!eachstr.contains("AspNetCore") &&
					!eachstr.contains("System") &&
					!eachstr.contains("xunit") &&
					!eachstr.contains("Nunit") &&
					!eachstr.contains("jackson") &&
					!eachstr.contains("primefaces") &&
					!eachstr.contains("log4j") &&
					!eachstr.contains("junit") &&
					!eachstr.contains("jquery") &&
					!eachstr.contains("bootstrap") &&
					!eachstr.contains("spring") &&
					!eachstr.contains("hibernate")) {
						reportGen.write("\n\t\t                    <TD style=\"min-width: 150px \"><font color=\"red\">Likely</></TD>");
					} else {
						FrameworksLibrariesInfo info = packageMap.get(eachstr);
						temp = null;
						if (info != null) {
							temp = info.getLibraryVersion();
						}
						// For a matched name the decision rests on the major version, the first
						// dot-separated token: below 3 is Likely unless the name ends with Core or
						// OpenApi or contains the third fragment tested, and 3 or more is
						// Unlikely. "2.9.1" gives Likely and "5.3.0" gives Unlikely; a blank
						// version gives Likely.
						if (temp != null && temp.trim().length() > 0) {
							// StringTokenizer skips empty tokens, so a version ".5" reads its
							// major version as 5.
							tokenized = new StringTokenizer(temp, ".");

							if (tokenized.hasMoreTokens()) {
								String firstToken = tokenized.nextToken();

								if (firstToken != null && firstToken.trim().length() > 0) {
									try {
										majorVersion = Integer.parseInt(firstToken);
										if (majorVersion < 3) {
											if(eachstr.endsWith("Core") || eachstr.endsWith("OpenApi") || eachstr.contains("swagger")) {
												reportGen.write("\n\t\t                    <TD style=\"min-width: 150px \"><font color=\"green\">Unlikely</></TD>");
											}else {
												reportGen.write("\n\t\t                    <TD style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
											}
										} else {
											reportGen.write("\n\t\t                    <TD style=\"min-width: 150px \"><font color=\"green\">Unlikely</></TD>");
										}
									} catch (NumberFormatException exc) {
										// a non-numeric major version is reported as Likely
										reportGen.write("\n\t\t                    <TD style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
									}
								} else {
									reportGen.write("\n\t\t                    <TD style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
								}
							}
						} else {
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
						}
					}
				reportGen.write("\n\t\t                </TR>\t");
			}
			reportGen.write("\n\t\t\t\t\t</table>");
			reportGen.write("\n\t\t\t</div>");
		}
		
  		// The project configuration table and the ones after it share one row layout: serial
  		// number, linked name, type, platform and LoC, sorted by platform name. Each key must
  		// resolve in programMap; a null entry reaches getProgramName and ends the report through
  		// the outer catch.
  		if(projConfig != null && !projConfig.keySet().isEmpty()) {
  			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">Project Configurations </a> ");
			reportGen.write("\n\t\t </div><br>");
			reportGen.write("\n\t\t     <div class=\"table-responsive\">");
			reportGen.write("\n\t\t       <table class=\"table\">");
			reportGen.write("\n\t\t        <thead>");
			reportGen.write("\n\t\t         <tr>");
			reportGen.write("\n\t\t           <th>Srl No</th>");
			reportGen.write("\n\t\t           <th>Program Name</th>");
			reportGen.write("\n\t\t           <th>Program Type</th>");
			reportGen.write("\n\t\t           <th>Platform</th>");
			reportGen.write("\n\t\t           <th>LoC</th>");
			reportGen.write("\n\t\t         </tr>");
			reportGen.write("\n\t\t        </thead>");
			
			List<EachProgram> eachPrgmList = new ArrayList<>();
			programName = null;
			currentProgram = null;
			Iterator<?> mapIteratortoSort = projConfig.keySet().iterator();
			while (mapIteratortoSort.hasNext()) {
				programName = (String) mapIteratortoSort.next();
				currentProgram = programMap.get(programName);
				eachPrgmList.add(currentProgram);
			}
			
			// Sorting by platform groups programs of one platform together. Collections.sort is
			// stable, so within a platform the key iteration order is kept.
			Collections.sort(eachPrgmList, new Comparator<EachProgram>() {
				public int compare(EachProgram arg0, EachProgram arg1) {
					if (null != arg0 && null != arg1) {
						return arg0.getPlatform().compareTo(arg1.getPlatform());
					} else {
						return -1;
					}
				}
			});
			
			srlNum = 0;
			String strPath;
			for (EachProgram eachProgram : eachPrgmList) {
				srlNum = srlNum + 1;
				reportGen.write("\n\t\t\t\t\t\t<TR>");
				// The link target is the temp copy's path, built from the program name and
				// canonical path; it is an empty string when the path cannot be derived.
				strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
				// overAllLOC sums the LoC of every program listed in the inventory tables and
				// later becomes the run's total LoC.
				overAllLOC += eachProgram.getLoC();
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
				if(eachProgram.getProgramName().endsWith(".xml")) {					
					reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}else {					
					reportGen.write(
							"\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getLoC() + "</TD>");
				reportGen.write("\n\t\t                </TR>\t");
			}
			reportGen.write("\n\t\t\t\t\t</table>");
			reportGen.write("\n\t\t\t</div>");
	    }
	    // Web programs table, with the same layout and sort as the configuration table.
	    if (webMap != null && !webMap.keySet().isEmpty()) {
			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">Web </a> ");
			reportGen.write("\n\t\t </div><br>");
			reportGen.write("\n\t\t     <div class=\"table-responsive\">");
			reportGen.write("\n\t\t       <table class=\"table\">");
			reportGen.write("\n\t\t        <thead>");
			reportGen.write("\n\t\t         <tr>");
			reportGen.write("\n\t\t           <th>Srl No</th>");
			reportGen.write("\n\t\t           <th>Program Name</th>");
			reportGen.write("\n\t\t           <th>Program Type</th>");
			reportGen.write("\n\t\t           <th>Platform</th>");
			reportGen.write("\n\t\t           <th>LoC</th>");
			reportGen.write("\n\t\t         </tr>");
			reportGen.write("\n\t\t        </thead>");
				
			List<EachProgram> eachPrgmList = new ArrayList<>();
			programName = null;
			currentProgram = null;
			Iterator<?> mapIteratortoSort = webMap.keySet().iterator();
			while (mapIteratortoSort.hasNext()) {
				programName = (String) mapIteratortoSort.next();
				currentProgram = programMap.get(programName);
				eachPrgmList.add(currentProgram);
			}
			
			Collections.sort(eachPrgmList, new Comparator<EachProgram>() {
				public int compare(EachProgram arg0, EachProgram arg1) {
					if (null != arg0 && null != arg1) {
						return arg0.getPlatform().compareTo(arg1.getPlatform());
					} else {
						return -1;
					}
				}
			});
			
			srlNum = 0;
			String strPath;
			for (EachProgram eachProgram : eachPrgmList) {
				srlNum = srlNum + 1;
				reportGen.write("\n\t\t\t\t\t\t<TR>");
				strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
				overAllLOC += eachProgram.getLoC();
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
				if(eachProgram.getProgramName().endsWith(".xml")) {					
					reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}else {					
					reportGen.write(
							"\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
				reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getLoC() + "</TD>");
				reportGen.write("\n\t\t                </TR>\t");
			}
			reportGen.write("\n\t\t\t\t\t</table>");
			reportGen.write("\n\t\t\t</div>");
	  	}
  		// Java programs table. Batch programs were removed from javaMap earlier, so they appear
  		// only in the asynchronous table.
  		if(javaMap != null && !javaMap.keySet().isEmpty()) {
  			 reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important\">");
 	         reportGen.write("\n    <a style=\"text-decoration: none;\">JAVA </a>");
 	         reportGen.write("\n</div><br>");
 	         reportGen.write("\n <div class=\"table-responsive\">");
 	         reportGen.write("\n  <table class=\"table\">");
 	         reportGen.write("\n\t\t\t\t\t\t <thead>");
 	         reportGen.write("\n\t\t                    <tr>");
 	         reportGen.write("\n\t\t           <th>Srl No</th>");
 	         reportGen.write("\n\t\t           <th>Program Name</th>");
 	         reportGen.write("\n\t\t           <th>Program Type</th>");
 	         reportGen.write("\n\t\t           <th>Platform</th>");
 	         reportGen.write("\n\t\t           <th>LoC</th>");
 	         reportGen.write("\n\t\t                    </tr>");
 	         reportGen.write("\n\t\t                </thead>");
 	         reportGen.write("\n\t\t                <tbody>");
 	         List<EachProgram> eachPrgmList = new ArrayList<>();
 	         programName = null;
 	         currentProgram = null;
 	         Iterator<?> mapIteratortoSort = javaMap.keySet().iterator();
 	         while (mapIteratortoSort.hasNext()) {
 	           programName = (String) mapIteratortoSort.next();
 	           currentProgram = programMap.get(programName);
 	           eachPrgmList.add(currentProgram);
 	         }
 	         Collections.sort(eachPrgmList, new Comparator<EachProgram>()
 	         {
 	           public int compare(EachProgram arg0, EachProgram arg1)
 	           {
 	             if ((null != arg0) && (null != arg1)) {
 	               return arg0.getPlatform().compareTo(arg1.getPlatform());
 	             }
 	             return -1;
 	           }
 	         });
 	         srlNum = 0;
 	         String strPath= null;
 	         for (EachProgram eachProgram : eachPrgmList) {
 	        	overAllLOC += eachProgram.getLoC();
 	        	srlNum = srlNum + 1;
 	        	reportGen.write("\n\t\t\t\t\t\t<TR>");
 	        	strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
 	        	reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
 	        	if(eachProgram.getProgramName().endsWith(".xml")) {
 	        		reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}else {
		        	 reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}
 	        	reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
 	        	reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
 	        	reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getLoC() + "</TD>");
 	        	
 	        	reportGen.write("\n\t\t                </TR>\t");
 	         }
 	         reportGen.write("\n\t\t                </tbody>");
 	         reportGen.write("\n\t\t\t\t\t</table>");
 	         reportGen.write("\n</div>");
	     }
  	
  		 // JEE programs are split: message-driven beans go to aSyncListJava, which is appended to
  		 // the macro API table later, and the rest are listed here as synchronous.
  		 ArrayList<EachProgram> aSyncListJava = new ArrayList<>();
  		if(jeeMap != null && !jeeMap.keySet().isEmpty()) {
  			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important; height: 25px; border:solid 1px #e8e1e1;color: #fff !important\">");
  			reportGen.write("\n<a style=\"text-decoration: none;\">JAVA/JEE Synchronous </a>");
 	        reportGen.write("\n</div><br>");
 	        reportGen.write("\n<div class=\"table-responsive\">");
 	        reportGen.write("\n    <table class=\"table\">");
 	        reportGen.write("\n       <thead>");
 	        reportGen.write("\n                      <tr>");
 	        reportGen.write("\n\t\t           <th>Srl No</th>");
 	        reportGen.write("\n\t\t           <th>Program Name</th>");
 	        reportGen.write("\n\t\t           <th>Program Type</th>");
 	        reportGen.write("\n\t\t           <th>Platform</th>");
 	        reportGen.write("\n\t\t           <th>LoC</th>");
 	        reportGen.write("\n                      </tr>");
 	        reportGen.write("\n                  </thead>");
 	        reportGen.write("\n                  <tbody>");
 	     
 	       List<EachProgram> eachPrgmList = new ArrayList<>();
	         programName = null;
	         currentProgram = null;
	         Iterator<?> mapIteratortoSort = jeeMap.keySet().iterator();
	         while (mapIteratortoSort.hasNext()) {
	           programName = (String) mapIteratortoSort.next();
	           currentProgram = programMap.get(programName);
	           // The platform test ignores case, so any spelling of Message Bean EJB is set aside.
	           if(!"Message Bean EJB".equalsIgnoreCase(currentProgram.getPlatform())) {
	        	   eachPrgmList.add(currentProgram);
	           }else {
	        	   aSyncListJava.add(currentProgram);
	           }
	         }
	         Collections.sort(eachPrgmList, new Comparator<EachProgram>()
	         {
	           public int compare(EachProgram arg0, EachProgram arg1)
	           {
	             if ((null != arg0) && (null != arg1)) {
	               return arg0.getPlatform().compareTo(arg1.getPlatform());
	             }
	             return -1;
	           }
	         });
	         srlNum = 0;
	         String strPath= null;
	         for (EachProgram currentProgram11 : eachPrgmList) {
	        	srlNum = srlNum + 1;
	        	overAllLOC += currentProgram11.getLoC();
	        	reportGen.write("\n      <TR>");
	        	strPath = getTempFilePath(currentProgram11.getProgramName(), currentProgram11.getProgramCanonicalPath());
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
	        	if(currentProgram11.getProgramName().endsWith(".xml")) {
	        		reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
	        				+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}else {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getProgramType() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getPlatform() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getLoC() + "</TD>");
 	            reportGen.write("\n                  </TR> ");
	         }
 	       reportGen.write("\n     </tbody>");
 	       reportGen.write("\n     </table>");
	       reportGen.write("\n   </div>");
  		}
  		
  		// Scheduler programs table with the same layout; each key must resolve in programMap.
  		if(schedulerMap != null && !schedulerMap.keySet().isEmpty()) {
  			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important; height: 25px; border:solid 1px #e8e1e1;color: #fff !important\">");
  			reportGen.write("\n<a style=\"text-decoration: none;\">Schedulers </a>");
 	        reportGen.write("\n</div><br>");
 	        reportGen.write("\n<div class=\"table-responsive\">");
 	        reportGen.write("\n    <table class=\"table\">");
 	        reportGen.write("\n       <thead>");
 	        reportGen.write("\n                      <tr>");
 	        reportGen.write("\n\t\t           <th>Srl No</th>");
 	        reportGen.write("\n\t\t           <th>Program Name</th>");
 	        reportGen.write("\n\t\t           <th>Program Type</th>");
 	        reportGen.write("\n\t\t           <th>Platform</th>");
 	        reportGen.write("\n\t\t           <th>LoC</th>");
 	        reportGen.write("\n                      </tr>");
 	        reportGen.write("\n                  </thead>");
 	        reportGen.write("\n                  <tbody>");
 	     
 	       List<EachProgram> eachPrgmList = new ArrayList<>();
	         programName = null;
	         currentProgram = null;
	         Iterator<?> mapIteratortoSort = schedulerMap.keySet().iterator();
	         while (mapIteratortoSort.hasNext()) {
	           programName = (String) mapIteratortoSort.next();
	           currentProgram = programMap.get(programName);
	           eachPrgmList.add(currentProgram);
	         }
	         Collections.sort(eachPrgmList, new Comparator<EachProgram>()
	         {
	           public int compare(EachProgram arg0, EachProgram arg1)
	           {
	             if ((null != arg0) && (null != arg1)) {
	               return arg0.getPlatform().compareTo(arg1.getPlatform());
	             }
	             return -1;
	           }
	         });
	         srlNum = 0;
	         String strPath= null;
	         for (EachProgram currentProgram11 : eachPrgmList) {
	        	srlNum = srlNum + 1;
	        	overAllLOC += currentProgram11.getLoC();
	        	reportGen.write("\n      <TR>");
	        	strPath = getTempFilePath(currentProgram11.getProgramName(), currentProgram11.getProgramCanonicalPath());
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
	        	if(currentProgram11.getProgramName().endsWith(".xml")) {
	        		reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
	        				+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}else {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getProgramType() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getPlatform() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getLoC() + "</TD>");
 	            reportGen.write("\n                  </TR> ");
	         }
 	       reportGen.write("\n     </tbody>");
 	       reportGen.write("\n     </table>");
	       reportGen.write("\n   </div>");
  		}
  		
  		// The Java asynchronous table lists the batch map and is shown only when javaMap is
  		// non-empty. A batch key missing from programMap gets a placeholder with its key as name,
  		// type Java and platform Batch, so it can still be listed.
  		List<EachProgram> batchList = new ArrayList<>();
  		if(javaMap != null && !javaMap.keySet().isEmpty()) {
  			Iterator<?> mapbatchtoSort1 = batchMap.keySet().iterator();
	         while (mapbatchtoSort1.hasNext()) {
	           programName = (String) mapbatchtoSort1.next();
	           currentProgram = null;
	           // Messaging and JMS entries merged into the batch map are listed here too, not only
	           // Batch-platform programs.
	           currentProgram = programMap.get(programName);
	           if (currentProgram == null && javaMap != null && !javaMap.keySet().isEmpty())
	           {
	        	   currentProgram = new EachProgram();
	        	   currentProgram.setProgramName(programName);
	        	   currentProgram.setProgramType("Java");
	        	   currentProgram.setPlatform("Batch");
	         }
	           batchList.add(currentProgram);
	         }
	         Collections.sort(batchList, new Comparator<EachProgram>()
	         {
	           public int compare(EachProgram arg0, EachProgram arg1)
	           {
	        	if ((null != arg0) && (null != arg1)) {
	               return arg0.getPlatform().compareTo(arg1.getPlatform());
	             }
	             return -1;
	           }
	         });
	         if(!batchList.isEmpty()) {
	         reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important; height: 25px; border:solid 1px #e8e1e1;color: #fff !important\">");
	         reportGen.write("\n<a style=\"text-decoration: none;\">JAVA/JEE Asynchronous </a>");
	 	     reportGen.write("\n</div><br>");
	 	     reportGen.write("\n<div class=\"table-responsive\">");
	 	     reportGen.write("\n    <table class=\"table\">");
	 	     reportGen.write("\n       <thead>");
	 	     reportGen.write("\n                      <tr>");
	 	     reportGen.write("\n\t\t           <th>Srl No</th>");
	 	     reportGen.write("\n\t\t           <th>Program Name</th>");
	 	     reportGen.write("\n\t\t           <th>Program Type</th>");
	 	     reportGen.write("\n\t\t           <th>Platform</th>");
	 	     reportGen.write("\n\t\t           <th>LoC</th>");
	 	     reportGen.write("\n                      </tr>");
	 	     reportGen.write("\n                  </thead>");
	 	     reportGen.write("\n                  <tbody>");
	         srlNum = 0;
	         
	         for (EachProgram eachProgram : batchList) {
	        	// A program whose LoC reads 0, such as a placeholder, is shown as red text without
	        	// a link; others get a link to their temp copy.
	        	if(eachProgram.getLoC() == 0) {
	        		srlNum = srlNum + 1;
	        		overAllLOC += eachProgram.getLoC();
	        		reportGen.write("\n      <TR>");
	        		reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
					if(eachProgram.getProgramName().endsWith(".xml")) {
						reportGen.write(
								"\n                      <TD style=\"min-width: 300px !important;\"><font color=\"red\"> "+ eachProgram.getProgramName() +"</font></TD>");
					}else {
						reportGen.write(
								"\n                      <TD style=\"min-width: 300px !important;\"><font color=\"red\"> "+ eachProgram.getProgramName() +"</font></TD>");
					} 
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+ eachProgram.getLoC()+"</TD>");
					reportGen.write("\n                  </TR> ");
	        	}else {
	        		srlNum = srlNum + 1;
	        		overAllLOC += eachProgram.getLoC();
	         reportGen.write("\n      <TR>");
	         String strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
				if(eachProgram.getProgramName().endsWith(".xml")) {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}else {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+ eachProgram.getLoC()+"</TD>");
	         reportGen.write("\n                  </TR> ");
	        	}
	         }
	         reportGen.write("\n     </tbody>");
	         reportGen.write("\n     </table>");
	         reportGen.write("\n   </div>");
	         }
  		}
  		
  		ArrayList<EachProgram> aSyncListNet = new ArrayList<>();
  		// .NET programs table. Its rows carry a platform version cell after the serial number.
  		if(netMap != null && !netMap.keySet().isEmpty()) {
  			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important; height: 25px; border:solid 1px #e8e1e1;color: #fff !important\">");
 	        reportGen.write("\n<a style=\"text-decoration: none;\"> .NET </a>");
 	        reportGen.write("\n</div><br>");
 	        reportGen.write("\n<div class=\"table-responsive\">");
 	        reportGen.write("\n    <table class=\"table\">");
 	        reportGen.write("\n       <thead>");
 	        reportGen.write("\n                      <tr>");
 	        reportGen.write("\n\t\t           <th>Srl No</th>");
 	        reportGen.write("\n\t\t           <th>Program Name</th>");
 	        reportGen.write("\n\t\t           <th>Program Type</th>");
 	        reportGen.write("\n\t\t           <th>Platform</th>");
 	        reportGen.write("\n\t\t           <th>LoC</th>");
 	        reportGen.write("\n                      </tr>");
 	        reportGen.write("\n                  </thead>");
 	        reportGen.write("\n                  <tbody>");
 	     
 	       List<EachProgram> eachPrgmList = new ArrayList<>();
	         programName = null;
	         currentProgram = null;
	         Iterator<?> mapIteratortoSort = netMap.keySet().iterator();
	         while (mapIteratortoSort.hasNext()) {
	           programName = (String) mapIteratortoSort.next();
	           currentProgram = programMap.get(programName);
	           // The second and third tests can hold only when the first already does, so this
	           // keeps every program whose platform is not Messaging.
	           if(!"Messaging".equalsIgnoreCase(currentProgram.getPlatform()) || "Async_Await".equalsIgnoreCase(currentProgram.getPlatform()) || "Batch".equalsIgnoreCase(currentProgram.getPlatform())) {
	        	   eachPrgmList.add(currentProgram);
	           }
	           
	         }
	         Collections.sort(eachPrgmList, new Comparator<EachProgram>()
	         {
	           public int compare(EachProgram arg0, EachProgram arg1)
	           {
	             if ((null != arg0) && (null != arg1)) {
	               return arg0.getPlatform().compareTo(arg1.getPlatform());
	             }
	          
	             return -1;
	           }
	         });
	         srlNum = 0;
	         String strPath= null;
	         for (EachProgram currentProgram11 : eachPrgmList) {
	        	// LoC is added before the test filter, so unit and functional test programs count
	        	// toward the total though they get no row.
	        	overAllLOC += currentProgram11.getLoC();
	        	if(!(currentProgram11.getProgramType().equals("UnitTest") || currentProgram11.getProgramType().equals("FunctionalTest"))) {
	        		reportGen.write("\n      <TR>");
	        	strPath = getTempFilePath(currentProgram11.getProgramName(), currentProgram11.getProgramCanonicalPath());
	        	srlNum = srlNum + 1;
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getPlatformVersion() + "</TD>");
	        	if(currentProgram11.getProgramName().endsWith(".xml")) {
	        		reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
	        				+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}else {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getProgramType() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getPlatform() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getLoC() + "</TD>");
 	            reportGen.write("\n                  </TR> ");
	         }
	         }
 	       reportGen.write("\n     </tbody>");
 	       reportGen.write("\n     </table>");
	       reportGen.write("\n   </div>");
  		}
  		ArrayList<EachProgram> aSyncListCS = new ArrayList<>();
  		 // CSharp synchronous table, with the same platform filter as the .NET table; test
  		 // programs are skipped in the rows but their LoC is still counted.
  		 if(csharpMap != null && !csharpMap.keySet().isEmpty()) {
 			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important; height: 25px; border:solid 1px #e8e1e1;color: #fff !important\">");
 	        reportGen.write("\n<a style=\"text-decoration: none;\"> .NET/CSharp Synchronous</a>");
 	        reportGen.write("\n</div><br>");
 	        reportGen.write("\n<div class=\"table-responsive\">");
 	        reportGen.write("\n    <table class=\"table\">");
 	        reportGen.write("\n       <thead>");
 	        reportGen.write("\n                      <tr>");
 	        reportGen.write("\n\t\t           <th>Srl No</th>");
 	        reportGen.write("\n\t\t           <th>Program Name</th>");
 	        reportGen.write("\n\t\t           <th>Program Type</th>");
 	        reportGen.write("\n\t\t           <th>Platform</th>");
 	        reportGen.write("\n\t\t           <th>LoC</th>");
 	        reportGen.write("\n                      </tr>");
 	        reportGen.write("\n                  </thead>");
 	        reportGen.write("\n                  <tbody>");
 	       List<EachProgram> eachPrgmList = new ArrayList<>();
	         programName = null;
	         currentProgram = null;
	         Iterator<?> mapIteratortoSort = csharpMap.keySet().iterator();
	         while (mapIteratortoSort.hasNext()) {
	           programName = (String) mapIteratortoSort.next();
	           currentProgram = programMap.get(programName);
	           if(!"Messaging".equalsIgnoreCase(currentProgram.getPlatform()) || "Async_Await".equalsIgnoreCase(currentProgram.getPlatform()) || "Batch".equalsIgnoreCase(currentProgram.getPlatform())) {
	           eachPrgmList.add(currentProgram);
	           }
	         }
	         Collections.sort(eachPrgmList, new Comparator<EachProgram>()
	         {
	           public int compare(EachProgram arg0, EachProgram arg1)
	           {
	             if ((null != arg0) && (null != arg1)) {
	               return arg0.getPlatform().compareTo(arg1.getPlatform());
	             }
	          
	             return -1;
	           }
	         });
	         srlNum = 0;
	         for (EachProgram currentProgram11 : eachPrgmList) {
	        	overAllLOC += currentProgram11.getLoC();
	        	if(!(currentProgram11.getProgramType().equals("UnitTest") || currentProgram11.getProgramType().equals("FunctionalTest"))) {
	        	srlNum = srlNum + 1;
	        	reportGen.write("\n      <TR>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
	        	String strPath = getTempFilePath(currentProgram11.getProgramName(), currentProgram11.getProgramCanonicalPath());
	        	if(currentProgram11.getProgramName().endsWith(".xml")) {
	        		reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
	        				+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}else {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+strPath +"\">" + currentProgram11.getProgramName() +"</a></TD>");
				}
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getProgramType() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getPlatform() + "</TD>");
	        	reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + currentProgram11.getLoC() + "</TD>");
 	            reportGen.write("\n                  </TR> ");
	        	}
	         }
 	       reportGen.write("\n     </tbody>");
 	       reportGen.write("\n     </table>");
	       reportGen.write("\n   </div>");
  		}
  		
  		// Impacted lines are 20 percent of the total, truncated to an int: 1234 LoC gives 246.
  		notification.amazeRunProjectLOC = overAllLOC;
        notification.impactedLinesOfCode = String.valueOf((int)(overAllLOC * 0.2));
       //Batch
  		if((netMap != null && !netMap.keySet().isEmpty()) || (csharpMap != null && !csharpMap.keySet().isEmpty())) {
  			// The .NET/CSharp asynchronous table is written when either map is non-empty.
  			reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important; height: 25px; border:solid 1px #e8e1e1;color: #fff !important\">");
	         reportGen.write("\n<a style=\"text-decoration: none;\">.NET/CSharp Asynchronous </a>");
	 	     reportGen.write("\n</div>");
	 	    reportGen.write("\n");
		 	 reportGen.write("\n<div class=\"table-responsive\">");
		 	 reportGen.write("\n    <table class=\"table\">");
		 	 reportGen.write("\n       <thead>");
		 	 reportGen.write("\n                      <tr>");
		 	 reportGen.write("\n\t\t           <th>Srl No</th>");
		 	 reportGen.write("\n\t\t           <th>Program Name</th>");
		 	 reportGen.write("\n\t\t           <th>Program Type</th>");
		 	 reportGen.write("\n\t\t           <th>Platform</th>");
		 	 reportGen.write("\n\t\t           <th>LoC</th>");
		 	 reportGen.write("\n                      </tr>");
		 	 reportGen.write("\n                  </thead>");
		 	 reportGen.write("\n                  <tbody>");
		 	// batchList is rebuilt from the batch map, so the macro table further down uses this
		 	// list when this block runs.
		 	batchList = new ArrayList<>();
		     
		     
		     programName = null;
		     currentProgram = null;
		     Iterator<?> mapbatchtoSort2 = batchMap.keySet().iterator();
		     while (mapbatchtoSort2.hasNext()) {
		       programName = (String) mapbatchtoSort2.next();
		       currentProgram = programMap.get(programName);
		       // Placeholders here get type CSharp and are made only when netMap is non-empty;
		       // otherwise a missing key leaves a null in the list, and getLoC on it throws below.
		       if ((currentProgram == null) && (netMap != null) && (!netMap.keySet().isEmpty()))
		       {
		        	   currentProgram = new EachProgram();
		        	   currentProgram.setProgramName(programName);
		        	   currentProgram.setProgramType("CSharp");
		        	   currentProgram.setPlatform("Batch");
		       }
		       //add new objects in list
		       batchList.add(currentProgram);
		     }
	        	batchList.addAll(aSyncListCS);
	        	batchList.addAll(aSyncListNet);
		     Collections.sort(batchList, new Comparator<EachProgram>()
		     {
		       public int compare(EachProgram arg0, EachProgram arg1)
		       {
		         if ((null != arg0) && (null != arg1)) {
		           return arg0.getPlatform().compareTo(arg1.getPlatform());
		         }
		         return -1;
		       }
		     });
		     srlNum = 0;
		     
		     for (EachProgram eachProgram : batchList) {
	        	if(eachProgram.getLoC() == 0) {
	        		srlNum = srlNum + 1;
					overAllLOC += eachProgram.getLoC();
	        		reportGen.write("\n      <TR>");
	        		reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
					if(eachProgram.getProgramName().endsWith(".xml")) {
						reportGen.write(
								"\n                      <TD style=\"min-width: 300px !important;\"><font color=\"red\"> "+ eachProgram.getProgramName() +"</font></TD>");
					}else {
						reportGen.write(
								"\n                      <TD style=\"min-width: 300px !important;\"><font color=\"red\"> "+ eachProgram.getProgramName() +"</font></TD>");
					} 
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+ eachProgram.getLoC()+"</TD>");
					reportGen.write("\n                  </TR> ");
	        	}else {
	        		srlNum = srlNum + 1;
					overAllLOC += eachProgram.getLoC();
	         reportGen.write("\n      <TR>");
	         String strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
				if(eachProgram.getProgramName().endsWith(".xml")) {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}else {
					reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
							+ strPath + "\">" + eachProgram.getProgramName() + "</a></TD>");
				}
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
	         reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+ eachProgram.getLoC()+"</TD>");
	         reportGen.write("\n                  </TR> ");
	        	}
	         }
		     // The notification totals are recomputed because this table adds the asynchronous
		     // programs' LoC to overAllLOC again.
		     notification.amazeRunProjectLOC = overAllLOC;
		     notification.impactedLinesOfCode = String.valueOf((int)(overAllLOC * 0.2));
		     reportGen.write("\n     </tbody>");
		     reportGen.write("\n     </table>");
		     reportGen.write("\n   </div>");
	         }
	        	 // Summary row showing the overall LoC as it stands after all the inventory
	        	 // tables.
	        	 reportGen.write("\n   <div>");
		         reportGen.write("\n    <table class=\"table\">");
		         reportGen.write("\n       <thead>");
		          reportGen.write("\n                      <tr>");
		          reportGen.write("\n                          <th> </th>");
		          reportGen.write("\n                          <th> </th>");
		          reportGen.write("\n                          <th> </th>");
		          reportGen.write("\n                          <th>Total Loc</th>");
		          reportGen.write("\n                          <th>" + overAllLOC + "</th>");
		          reportGen.write("\n                      </tr>");
		          reportGen.write("\n       </thead>");
		          reportGen.write("\n    </table>");
		        reportGen.write("\n   </div>");
		     reportGen.write("\n  </div>");
		     reportGen.write("\n </div>");
		     reportGen.write("\n</div>");
		     reportGen.write("\n</div>");
		     
  			// menu4 pane: the two macro charts first, in divs whose ids match chart11 and chart12
  			// in the head script.
  			reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu4\">  ");
  			reportGen.write("\n \t<div class=\"row\"> ");
  			reportGen.write("\n   \t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\"> ");
  			reportGen.write("\n  \t\t\t<div class=\"row\">");
  			reportGen.write("\n     \t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
  			reportGen.write("\n        \t\t\t<div class=\"chartBox\">");
			reportGen.write("\n\t\t\t\t\t\t<div id=\"macroApi\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
  			reportGen.write("\n              \t\t</div>");
  			reportGen.write("\n        \t\t</div>");
  			reportGen.write("\n  \t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
  			reportGen.write("\n         \t\t\t<div class=\"chartBox\"> ");
  			reportGen.write("\n\t\t\t\t\t\t<div id=\"macroApiLoC\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
  			reportGen.write("\n                \t</div>");
  			reportGen.write("\n           \t</div>");
  			reportGen.write("\n         \t</div>");
			reportGen.write("\n\t\t</div>");
  			reportGen.write("\n\t</div>");
  			
  			reportGen.write("\n  <div class=\"row mt-3\">"); 
  		      reportGen.write("\n    <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">"); 
  		    reportGen.write("\n      <div class=\"tableHeader\">");
  		      reportGen.write("\n         <h4>Application Inventory Snapshot</h4>");
  		      reportGen.write("\n      </div>"); 
  		    int bpelSerialNo = 0;
          // BPEL processes listed as macro candidates. Every row shows the same API Enabled value,
          // true only when any import type was found.
          if(bpelProcessNameVersionList != null && bpelProcessNameVersionList.size() != 0) {  	   
  		      reportGen.write("\n    <div class=\"table-responsive\">");  
  		      reportGen.write("\n       <table class=\"table\">");  
  		      reportGen.write("\n                  <thead>");   
  		      reportGen.write("\n                      <tr style=\"background-color: #005AAB !important; color: #fff !important;\">");
  		      reportGen.write("\n                          <th>Srl No</th>");
  		      reportGen.write("\n                          <th>Platform</th>");
  		      reportGen.write("\n                          <th>Program Type</th>");
  		      reportGen.write("\n                          <th>Process Name</th>");
  		      reportGen.write("\n                          <th>API Enabled</th>");
  		      reportGen.write("\n                      </tr>");
  		      reportGen.write("\n                  </thead>");
  		      reportGen.write("\n                  <tbody>");
  		for(BPELXMLProcessNameVersionReader bpelProcessNameVersionReport : bpelProcessNameVersionList) {
  			bpelSerialNo=bpelSerialNo+1;
  		      reportGen.write("\n      <TR>"); 
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + bpelSerialNo + "</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+"BPEL "+escapeText(bpelProcessNameVersionReport.getBpelApplicationVersion())+"</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+"BPEL "+"</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+escapeText(bpelProcessNameVersionReport.getBpelProcessName())+"</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+bpelBrocessAPIEnabled+"</TD>");
  		      reportGen.write("\n      </TR>");
  		}
  	     	reportGen.write("\n                  </tbody>");
        	reportGen.write("\n                  </table>");
        	reportGen.write("\n                  </div>");
          }
  		// Macro API table: the narrowed macro initiators plus the message-driven beans set aside
  		// from the JEE table, all sorted by platform.
  		if(macroServiceInitiators != null && !macroServiceInitiators.keySet().isEmpty()) {
  		      reportGen.write("\n    <div class=\"table-responsive\">");  
  		      reportGen.write("\n       <table class=\"table\">");  
  		      reportGen.write("\n                  <thead>");   
  		      reportGen.write("\n                      <tr style=\"background-color: #005AAB !important; color: #fff !important;\">");
  		      reportGen.write("\n                          <th>Program Name</th>"); 
  		      reportGen.write("\n                          <th>Program Type</th>");
  		      reportGen.write("\n                          <th>Platform</th>");
  		      reportGen.write("\n                          <th>Service Name</th>");
  		      reportGen.write("\n                          <th>API Enabled</th>");
  		      reportGen.write("\n                      </tr>");
  		      reportGen.write("\n                  </thead>");
  		      reportGen.write("\n                  <tbody>");
	         int batchServiceCount = 0;
			 int messageServiceCount = 0;
		      if(macroServiceInitiators != null && macroServiceInitiators.keySet() !=null) {
		    	   List<EachProgram> eachPrgmList = new ArrayList<>();
		           programName = null;
		           currentProgram = null;
		           Iterator<?> mapIteratortoSort = macroServiceInitiators.keySet().iterator();
		           // tempMap maps each program's name back to its initiator key so the flag can be
		           // looked up after sorting. Two initiators with the same program name keep only
		           // the later key.
		           Map<String, String> tempMap = new HashMap<>();
		           while (mapIteratortoSort.hasNext()) {
		             programName = (String) mapIteratortoSort.next();
		             currentProgram = programMap.get(programName);
		             eachPrgmList.add(currentProgram);
		             // An initiator key missing from programMap gives a null program, and
		             // getProgramName on it throws before the table is finished.
		             tempMap.put(currentProgram.getProgramName(), programName);
		           }
		           eachPrgmList.addAll(aSyncListJava);
		           Collections.sort(eachPrgmList, new Comparator<EachProgram>()
		           {
		             public int compare(EachProgram arg0, EachProgram arg1)
		             {
		               if ((null != arg0) && (null != arg1)) {
		                 return arg0.getPlatform().compareTo(arg1.getPlatform());
		               }
		          
		               return -1;
		             }
		           });
		           for (EachProgram eachProgram : eachPrgmList) {
		              boolean enabled = false;
		              // Counts every row, including the message-driven beans added from the JEE
		              // split.
		              notification.amazeRunProjectNumOfMacroServices = notification.amazeRunProjectNumOfMacroServices + 1;
		              programName= tempMap.get(eachProgram.getProgramName());
		        	  Boolean boolVal = macroServiceInitiators.get(programName);
	        		  if(boolVal != null){
	        				 enabled = boolVal;
	        			  }
	        		  String serviceName = eachProgram.getProgramName();
		        	 
	        		  // The service name is the program name up to its first dot:
	        		  // "OrderService.java" gives "OrderService" and "a.b.xml" gives "a".
	        		  int indexofFile = eachProgram.getProgramName().indexOf(".");
	        		  if(indexofFile >= 0 && eachProgram.getProgramName() != null && eachProgram.getProgramName().length() > indexofFile){
	        			  serviceName = eachProgram.getProgramName().substring(0, indexofFile);
			          }
	        		  
	        			  // The flag read from the map is replaced here: API Enabled shows true
	        			  // only for programs whose platform is REST Service or SOAP Service.
	        			  enabled = eachProgram.getPlatform().equals("REST Service") || eachProgram.getPlatform().equals("SOAP Service");
	        		  
		        	 
	        	  reportGen.write("\n      <TR>"); 
		           String strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());

					// Message-driven beans are counted for the message service total in the
					// notification.
					if(eachProgram.getPlatform().equals("Message Bean EJB")){
						messageServiceCount ++;
					}
		           if(eachProgram.getProgramName().endsWith(".xml")) {
		        	   reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
		 								+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
				   }else {
			           reportGen.write("\n                      <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
						 +strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
			       }
			       reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>"); 	 
			       reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
			       reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + serviceName + "</TD>");
			       reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + enabled + "</TD>");
			       reportGen.write("\n                  </TR> ");
		           }
		      }
		      
			  // Batch rows use whichever batchList was built last: the .NET one if that table ran,
			  // otherwise the Java one, otherwise the empty initial list. Their flag comes from
			  // the micro map, looked up by program name.
			  for (EachProgram eachProgram : batchList) {
				  // This match on Batch is exact and case-sensitive, unlike the case-insensitive
				  // test used when the batch map was filled.
				  if(eachProgram.getPlatform().equals("Batch")){
				  	  boolean enabled = false;
					  String serviceName = eachProgram.getProgramName();
					  Boolean boolVal = microServiceInitiators.get(eachProgram.getProgramName());
					  if (boolVal != null) {
						  enabled = boolVal;
					  }
					  int indexofFile = eachProgram.getProgramName().indexOf(".");
					  if(indexofFile >= 0 && eachProgram.getProgramName() != null && eachProgram.getProgramName().length() > indexofFile){
						  serviceName = eachProgram.getProgramName().substring(0, indexofFile);
					  }
					  if (eachProgram.getProgramName().endsWith(".xml")) {
						  reportGen.write("\n                      <TD style=\"min-width: 300px !important;\">" + eachProgram.getProgramName() + "</TD>");
					  } else {
						  reportGen.write("\n                      <TD style=\"min-width: 300px !important;\">" + eachProgram.getProgramName() + "</TD>");
					  }
					  reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
					  reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
					  reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + serviceName + "</TD>");
					  reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + enabled + "</TD>");
					  reportGen.write("\n                  </TR> ");
					  batchServiceCount ++;
				  }
			  }
		      reportGen.write("\n     </table>");
		   	reportGen.write("\n     </div>");
		   	// The message and batch counts come from the rows written, not from map sizes.
		   	notification.numOfMessageServices = String.valueOf(messageServiceCount);
		   	notification.numOfBatchServices = String.valueOf(batchServiceCount);
		   	// Online services are the macro map's size minus the counted message and batch rows:
		   	// 10 initiators with 2 message beans and 3 batch rows give 5.
		   	notification.numOfOnlineServices = String.valueOf(macroServiceInitiators.size() - messageServiceCount - batchServiceCount);
  		}
  		reportGen.write("\n\t\t</div>");
  		reportGen.write("\n\t</div>");
  		reportGen.write("\n</div>");
  		
  		// menu2 pane: the containerization charts, then the blocker table with hours per line.
  		reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu2\">");
  		reportGen.write("\n\t<div class=\"row\">"); 
  		reportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
  		reportGen.write("\n\t\t\t<div class=\"row\">");
  		reportGen.write("\n\t\t    \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">"); 
  		reportGen.write("\n\t\t        \t<div class=\"chartBox\">"); 
  		reportGen.write("\n\t\t            \t<div id=\"refactScopeByNumber\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>"); 
  		reportGen.write("\n\t\t            </div>");  
  		reportGen.write("\n\t\t\t\t</div>");
  		reportGen.write("\n\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">"); 
  		reportGen.write("\n\t\t        \t<div class=\"chartBox\">");  
  		reportGen.write("\n\t\t            \t<div id=\"refactScopeByLoC\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");  
  		reportGen.write("\n\t\t            </div>");  
  		reportGen.write("\n\t\t        </div>");  
  		reportGen.write("\n\t\t\t</div>");  
  		reportGen.write("\n\t\t</div>");
  		reportGen.write("\n\t</div>");
  		
  		// Both refactoring maps feed one list, so a program present in both is listed twice, once
  		// per entry. The replatform map is read without a null check and must be non-null here,
  		// and each entry's deprecated-line map must be non-null.
  		if(containerizationRefactoringRequired != null) {
  		Iterator<?> mapIteratortoSort = containerizationRefactoringRequired.keySet().iterator();
        List<EachProgram> eachPrgmList = new ArrayList<>();
        programName = null;
        EachProgram currentProgram1 = null;
        while (mapIteratortoSort.hasNext()) {
          programName = (String) mapIteratortoSort.next();
          currentProgram1 = containerizationRefactoringRequired.get(programName);
          eachPrgmList.add(currentProgram1);
        }
		Iterator<?> mapTomcatItertoSort = tomcatReplatformRefactoringRequired.keySet().iterator();
        while (mapTomcatItertoSort.hasNext()) {
          programName = (String) mapTomcatItertoSort.next();
          currentProgram1 = tomcatReplatformRefactoringRequired.get(programName);
          eachPrgmList.add(currentProgram1);
        } 
        Collections.sort(eachPrgmList, new Comparator<EachProgram>()
        {
          public int compare(EachProgram arg0, EachProgram arg1)
          {
           if ((null != arg0) && (null != arg1)) {
              return arg0.getPlatform().compareTo(arg1.getPlatform());
            }
            return -1;
          }
        });
        
  		reportGen.write("\n\t<div class=\"row mt-3\">"); 
  		reportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">"); 
  		reportGen.write("\n\t    \t<div class=\"tableHeader\">\t"); 
  		reportGen.write("\n\t\t    \t<h4>Application Inventory SnapShot</h4>"); 
  		reportGen.write("\n\t        </div>\t"); 
  		reportGen.write("\n\t\t\t<div class=\"table-responsive\">"); 
  		reportGen.write("\n\t\t\t\t<table class=\"table\">"); 
  		reportGen.write("\n\t\t\t\t\t<thead>"); 
  		reportGen.write("\n\t\t            \t<tr>"); 
  		reportGen.write("\n                       \t<th width=\"20%\">Program Name</th>"); 
  		reportGen.write("\n                           <th width=\"20%\">Refactoring Reason</th>"); 
  		reportGen.write("\n                          \t<th width=\"40%\">Effected Code</th>"); 
  		reportGen.write("\n                          \t<th width=\"10%\">Line No</th>"); 
  		reportGen.write("\n                          \t<th width=\"10%\">Refactoring Effort (Hours)</th>");
  		reportGen.write("\n\t\t             \t</tr>"); 
  		reportGen.write("\n\t\t\t\t\t</thead>"); 
  		reportGen.write("\n\t\t            <tbody>"); 
  		totalEffort =0.00;
  		 // Deprecated lines are keyed by line number, which is what the Line No cell shows.
  		 for (EachProgram eachProgram : eachPrgmList) {
  	        	 Iterator<?> iterDepreciated = eachProgram.getDeprecatedLines().keySet().iterator();
  	        	 while (iterDepreciated.hasNext()) {  	        		
  	             depre = (Integer) iterDepreciated.next();
  	             String strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
  	             eachLine = eachProgram.getDeprecatedLines().get(depre);  	             
  	             // A decommissioned line is listed here only when its blocker type is application;
  	             // other decommissioned lines fall to the else branch, which lists only the
  	             // deprecated type, so they get no row. A null blocker type throws.
  	             if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE && eachLine.getBlockerType().equals("application")) {
  	            	 	reportGen.write("\n<TR>");
  	            	 	// The cleaned text is stored back into the line object, so later readers
  	            	 	// of that line see the closed comments and renamed input tags.
  	            	 	eachLine.setLineText(checkLineComments(eachLine.getLineText()));
  	            	 	if(eachProgram.getProgramName().endsWith(".xml")) {
	  	            	  reportGen.write("\n                      <TD style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""
	  								+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
  	            	 	}else {
  	  	             reportGen.write("\n                      <TD  style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""
  								+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
  	            	 	}
  	             reportGen.write("\n    <TD style=\"max-width:30px\" >Blockers</TD>");
  	            	 		// The text is cut to MAX_CHARS before escaping, so escaping never
  	            	 		// splits an entity; the escaped cell may then hold more than 300
  	            	 		// characters.
  	            	 		int maxLength2 = (eachLine.getLineText().length() < MAX_CHARS) ? eachLine.getLineText().length() : MAX_CHARS;
  	            	 		String blockerText = eachLine.getLineText().substring(0, maxLength2);
  	            	 		reportGen.write("\n    <TD  style=\"max-width:250px; overflow:auto\" >"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");

  	             reportGen.write("\n    <TD style=\"max-width:50px\" >" + depre+"</TD>");

  	             // Effort per line comes from effortsRequired2 by category, with a fixed default
  	             // when the key is absent. Lines naming logging get the Logger rate; of the rest,
  	             // .io. lines get I/O, lines with File get File, and others get Deprecated_Other.
  	             // Because "log" is matched as a substring, a line containing "catalog" counts as
  	             // logging.
  	             if((!eachLine.getLineText().contains("Logger") && !eachLine.getLineText().contains("logger")) && (!eachLine.getLineText().contains("logging")&& !eachLine.getLineText().contains("log")&& !eachLine.getLineText().contains("Loggable"))) {
  	            	 if(eachLine.getLineText().contains(".io.")) {
  	        			 // The raw map's value is cast to String, so a non-String effort throws
  	        			 // ClassCastException and ends the report.
  	        			 String loggerEffort = (String) effortsRequired2.get("I/O");
  	             		 if(loggerEffort !=null) {
  	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
  		     				 // A configured effort must be an integer string; a value such as
  		     				 // "2.5" throws NumberFormatException, which ends the report through
  		     				 // the outer catch.
  		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
  	             		 }else {
  	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "2" + "</TD>");
  	    					 totalEffort = totalEffort+2;
  		    			 }
  	            	 }else if(eachLine.getLineText().contains("File")) {
  	        			 String loggerEffort = (String) effortsRequired2.get("File");
  	             		 if(loggerEffort !=null) {
  	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
  		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
  	             		 }else {
  	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "2" + "</TD>");
  	    					 totalEffort = totalEffort+2;
  		    			 }
  	    			 }else{
  	    				 String loggerEffort = (String) effortsRequired2.get("Deprecated_Other");
  	             		 if(loggerEffort !=null) {
  	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
  		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
  	             		 }else {
  	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "16" + "</TD>");
  	    					 totalEffort = totalEffort+16;
  		    			 } 
  	    			 }
  	             }else {
  	    			 String loggerEffort = (String) effortsRequired2.get("Logger");
             		 if(loggerEffort !=null) {
             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
             		 }else {
    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "2" + "</TD>");
    					 totalEffort = totalEffort+2;
	    			 } 
  	             }
  	             reportGen.write("\n</TR> ");
  	             
  	             }  	             
  	             else {
  	            	// Deprecated-type lines are listed whatever their blocker type. Effort is
  	            	// keyed by file kind: Java files by bean platform, XML files by name
  	            	// fragments, .cs files by csharp_line and anything else by common_file_line,
  	            	// each with its own default.
  	            	if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
  	            		reportGen.write("\n<TR>");
  	            		if(eachProgram.getProgramName().endsWith(".xml")) {
    	            	  reportGen.write("\n                      <TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
    								+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
  	            	 	}else {
    	  	             reportGen.write("\n                      <TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
    								+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
  	            	 	}
  	            		reportGen.write("\n    <TD>Blockers</TD>");
  	            		int maxLength1 = (eachLine.getLineText().length() < MAX_CHARS) ? eachLine.getLineText().length() : MAX_CHARS;
	  	            	String blockerText = eachLine.getLineText().substring(0, maxLength1);
	  	            	reportGen.write("\n    <TD style=\"max-width:600px; overflow:auto\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
  	            		reportGen.write("\n    <TD>" + depre +"</TD>");
  	            		if(eachProgram.getProgramName().endsWith(".java")) {
  	            			if(eachProgram.getPlatform().contains("Message Bean EJB")) {
		        				String loggerEffort = (String) effortsRequired2.get("Message_Driven_Bean_line");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "24" + "</TD>");
	    	    					 totalEffort = totalEffort+24;
	    		    			 }
  	            			}else if(eachProgram.getPlatform().contains("Session Bean EJB")) {
  	            				String loggerEffort = (String) effortsRequired2.get("Session_Bean_line");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "32" + "</TD>");
	    	    					 totalEffort = totalEffort+32;
	    		    			 } 
  	            			}else if(eachProgram.getPlatform().contains("Entity Bean EJB")) {
  	            				String loggerEffort = (String) effortsRequired2.get("Entity_Bean_line");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "32" + "</TD>");
	    	    					 totalEffort = totalEffort+32;
	    		    			 }
  	            			}else {
  	            				String loggerEffort = (String) effortsRequired2.get("other_blocker");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "8" + "</TD>");
	    	    					 totalEffort = totalEffort+8;
	    		    			 } 
  	            			}
  	            		}else if (eachProgram.getProgramName().endsWith(".xml")) {
  	            			// XML files are matched against three name fragments in order and the
  	            			// first found decides the key; each of those keys defaults to 40, and
  	            			// a file matching none uses xml_others with a default of 4.
  	            			if(eachProgram.getProgramName().contains("weblogic")) {
  	            				String loggerEffort = (String) effortsRequired2.get("xml_weblogic");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "40" + "</TD>");
	    	    					 totalEffort = totalEffort+40;
	    		    			 }
  	            			}else if(eachProgram.getProgramName().contains("jboss")) {
  	            				String loggerEffort = (String) effortsRequired2.get("xml_jboss");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "40" + "</TD>");
	    	    					 totalEffort = totalEffort+40;
	    		    			 }
  	            			}else if(eachProgram.getProgramName().contains("ibm")) {
  	            				String loggerEffort = (String) effortsRequired2.get("xml_ibm");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "40" + "</TD>");
	    	    					 totalEffort = totalEffort+40;
	    		    			 }
  	            			}else {
  	            				String loggerEffort = (String) effortsRequired2.get("xml_others");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "4" + "</TD>");
	    	    					 totalEffort = totalEffort+4;
	    		    			 }
  	            			}
	    	            }else if(eachProgram.getProgramName().endsWith(".cs")) {
	    	        			String loggerEffort = (String) effortsRequired2.get("csharp_line");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "24" + "</TD>");
	    	    					 totalEffort = totalEffort+24;
	    		    			 } 
	    	        	}else {
	    	        			String loggerEffort = (String) effortsRequired2.get("common_file_line");
	    	             		 if(loggerEffort !=null) {
	    	             			 reportGen.write("\n    <TD style=\"max-width:50px\" >" + loggerEffort + "</TD>");
	    		     				 totalEffort =totalEffort + Integer.parseInt(loggerEffort);
	    	             		 }else {
	    	    					 reportGen.write("\n    <TD style=\"max-width:50px\" >" + "24" + "</TD>");
	    	    					 totalEffort = totalEffort+24;
	    		    			 } 
	    	        	}
  	             reportGen.write("\n</TR> ");
  	            	}
  	             }
  	        }	   	                  
  	        	 
  	        		 // Decommissioned lines
  	        		 Iterator<?> iterDecomissioned = eachProgram.getDecomissionedLines().keySet().iterator();
  	        		 // Every decommissioned-lines entry is listed as a blocker with a fixed 40
  	        		 // hours, not taken from effortsRequired2. A null line text throws in
  	        		 // checkLineComments.
  	        		 while (iterDecomissioned.hasNext()) {
  	        		 Integer decom = (Integer) iterDecomissioned.next();


  	        		 reportGen.write("\n<TR>");
  	        		 
  	        		 String strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
  	        		 String line = eachProgram.getDecomissionedLines().get(decom);
  	        		 line = checkLineComments(line);
  	        		if(eachProgram.getProgramName().endsWith(".xml")) {
  	        			reportGen.write("\n\t\t                    <TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
    								+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
  	        		}else {
  	        			reportGen.write("\n\t\t                    <TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
  								+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
  	        		}
  	        		 reportGen.write("\n    <TD style=\"max-width:30px\"  >Blockers</TD>");
	            	 int maxLength = (line.length() < MAX_CHARS) ? line.length() : MAX_CHARS;
	            		String blockerText = line.substring(0, maxLength);
	            	 
	            	        	 reportGen.write("\n    <TD style=\"max-width:250px\" >"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");

  	        		 reportGen.write("\n    <TD style=\"max-width:50px\"  >" + decom +"</TD>");
  	        		 reportGen.write("\n    <TD style=\"max-width:50px\"  >" + "40" +"</TD>");
  	        		 totalEffort = totalEffort+40;
  	        		 reportGen.write("\n</TR> ");
  	        		 }  	            	
  		 } 
     reportGen.write("\n");		               
  	 // The total row prints the double sum as Java renders it, so 2 + 2 + 40 hours appears as
  	 // 44.0.
  	 reportGen.write("\n<TR>");
  	 reportGen.write("\n<TD></TD>");
  	 reportGen.write("\n<TD></TD>");
  	 reportGen.write("\n<TD></TD>");
  	 reportGen.write("\n<TD>Hours</TD>");
  	 reportGen.write("\n<TD>"+totalEffort+"</TD>");
  	 reportGen.write("\n</TR>");
     reportGen.write("\n");
  	
  		reportGen.write("\n\t\t    \t</tbody>"); 
  		reportGen.write("\n\t\t\t</table>"); 
  		reportGen.write("\n\t\t</div>"); 
  		reportGen.write("\n\t</div>"); 
  		reportGen.write("\n</div>"); 
  		reportGen.write("\n</div>"); 
  		
  		// menu6 pane, opened only inside this block, so it is absent when the containerization map
  		// is null.
  		reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu6\">");
  		reportGen.write("\n\t<div class=\"row\">"); 
  		reportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
  		reportGen.write("\n\t\t    <div class=\"row\">");
  		reportGen.write("\n\t\t    \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">"); 
  		reportGen.write("\n\t\t        \t<div class=\"chartBox\">"); 
  		reportGen.write("\n\t\t\t\t\t\t<div id=\"refactReplatform\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>"); 
  		reportGen.write("\n\t\t            </div>");  
  		reportGen.write("\n\t\t\t\t</div>");
  		reportGen.write("\n\t\t\t\t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">"); 
  		reportGen.write("\n\t\t    \t\t<div class=\"chartBox\">");  
  		reportGen.write("\n\t\t            \t<div id=\"refactPlatformLoc\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");  
  		reportGen.write("\n\t\t            </div>");  
  		reportGen.write("\n\t\t        </div>");  
  		reportGen.write("\n\t\t\t</div>");  
  		reportGen.write("\n\t\t</div>");
  		reportGen.write("\n\t</div>");
  		// totalEffort is cleared after its table; the database hours use their own counter.
  		totalEffort = 0.00;
  		}
  		
  		int bpelReplatformServiceSerialNo = 0;
  		 // BPEL process details under the replatform pane, with the same per-process rows as the
  		 // macro table.
  		 if(bpelProcessNameVersionList != null && bpelProcessNameVersionList.size() != 0) {  	
  			
  			try {
  	reportGen.write("\n\t<div class=\"row mt-3\">"); 
	reportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">"); 
	reportGen.write("\n\t    \t<div class=\"tableHeader\">\t"); 
	reportGen.write("\n\t\t\t\t<h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Application Inventory SnapShot</h4>"); 
	reportGen.write("\n\t        </div>\t");
	reportGen.write("\n<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
		reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">BPEL Process Details</a> ");
		reportGen.write("\n\t\t      ");
		reportGen.write("\n\t\t </div>");
  		      reportGen.write("\n    <div class=\"table-responsive\">");  
  		      reportGen.write("\n       <table class=\"table\">");  
  		      reportGen.write("\n                  <thead>");   
  		      reportGen.write("\n                      <tr style=\"background-color: #005AAB !important; color: #fff !important;\">");
  		      reportGen.write("\n                          <th>Srl No</th>");
  		      reportGen.write("\n                          <th>Platform</th>");
  		      reportGen.write("\n                          <th>Program Type</th>");
  		      reportGen.write("\n                          <th>Process Name</th>");
  		      reportGen.write("\n                          <th>API Enabled</th>");
  		      reportGen.write("\n                      </tr>");
  		      reportGen.write("\n                  </thead>");
  		      reportGen.write("\n                  <tbody>");
  		for(BPELXMLProcessNameVersionReader bpelProcessNameVersionReport : bpelProcessNameVersionList) {
  			bpelReplatformServiceSerialNo=bpelReplatformServiceSerialNo+1;
  		      reportGen.write("\n      <TR>"); 
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + bpelReplatformServiceSerialNo + "</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+"BPEL "+escapeText(bpelProcessNameVersionReport.getBpelApplicationVersion())+"</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+"BPEL"+"</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+escapeText(bpelProcessNameVersionReport.getBpelProcessName())+"</TD>");
  		      reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+bpelBrocessAPIEnabled+"</TD>");
  		      reportGen.write("\n      </TR>");
  		}
		reportGen.write("\n                  </tbody>");
        reportGen.write("\n                  </table>");
        reportGen.write("\n                  </div>");
        reportGen.write("\n                  </div>");
        reportGen.write("\n                  </div>");
  			}catch(Exception ex) {
  				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  			}
  		}
  		
  		
  		
		int bpelAdapterSrlNo = 0;
  		// Adapter summary: typed adapters first, then REST adapter names, numbered in one
  		// sequence. The type cell joins the type and the word Adapter, so FTP shows as FTPAdapter.
  		// A null REST list throws and is logged by the catch below.
  		if(bpelAdapterTypeDetailsList != null) {
  			try {
				reportGen.write("\n\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
				reportGen.write("\n\t\t    \t<a style=\"text-decoration: none;\">Adapter Details Summary</a> ");
				reportGen.write("\n\t\t\t</div>");
				reportGen.write("\n\t\t    <div class=\"table-responsive\">");
				reportGen.write("\n\t\t\t\t<table class=\"table\">");
				reportGen.write("\n\t\t\t\t\t<thead>");
				reportGen.write("\n\t\t            \t<tr>");
				reportGen.write("\n\t\t                \t<th>Srl No</th>");
				reportGen.write("\n\t\t                   \t<th>Program Type</th>");
				reportGen.write("\n\t\t                   \t<th>Program Name</th>");
				reportGen.write("\n\t\t               \t</tr>");
				reportGen.write("\n\t\t\t\t\t</thead>");
				reportGen.write("\n\t\t            <tbody>");
				reportGen.write("\n\t\t            <tr>");
			for(BPELAdapterMultipleValuesReader bpelAdaptersDetailsReport : bpelAdapterTypeDetailsList) {
					bpelAdapterSrlNo=bpelAdapterSrlNo+1;
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + bpelAdapterSrlNo + "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + escapeText(bpelAdaptersDetailsReport.getBpelAdapterType())+"Adapter"+ "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + escapeText(bpelAdaptersDetailsReport.getBpelAdapterName())+ "</TD>");
					reportGen.write("\n\t\t                </tr>");
					reportGen.write("\n\t\t                <tr>");
			}
			for(String restAdapterName : restAdapterNameList) {
					bpelAdapterSrlNo=bpelAdapterSrlNo+1;
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + bpelAdapterSrlNo + "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + "RestAdapter"+ "</TD>");
					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + escapeText(restAdapterName)+ "</TD>");
					reportGen.write("\n\t\t                </tr>");
			}
			reportGen.write("\n\t\t             </tbody>");
			reportGen.write("\n                  </table>");
			reportGen.write("\n                  </div>");
  			}catch(Exception ex) {
  				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  			}
  		}
  		
  		// Database inventory: for each database with dbDetails, an objects table, a tables table
  		// and a totals row are written, then that database's blocker summary. The writes happen
  		// inside lambdas, so counters are atomics and IOException is caught in each lambda.
  		if(isConnectable) {
  			 AtomicInteger ind = new AtomicInteger();
 			List<String> dbNames = new ArrayList<>(); 
 			notification.noOfDB = String.valueOf(ind.get());
 			notification.dbVendors = String.join(",", dbNames);
 			AtomicInteger allDBTotalLoC = new AtomicInteger();
 			AtomicLong allDBTotalrecords = new AtomicLong();
 			AtomicLong totalDBRefactoringEffort = new AtomicLong();
 			
 			
			dbDetailMap.entrySet().stream().
		    filter(map -> ((EachDatabase) ((Map.Entry) map).getValue()).getDbDetails() != null)
		    .forEach(entry ->{
		    	EachDatabase db = (EachDatabase) ((Map.Entry) entry).getValue();
		    	// strPath ends with a separator so object names can be appended directly. For path
		    	// db/out, type T and schema S it is db/out/T/S/, and getTempFilePath on it gives
		    	// ../temp/, the folder the helper derives from out/T/S, then name.sql.html.
		    	String strPath = db.getPath() + File.separator + db.getType() + File.separator + db.getSchema() + File.separator;
		    	try {
		    		reportGen.write("\n\t\t<div class=\"row mt-3\">"); 
		    		reportGen.write("\n\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">"); 
		    		reportGen.write("\n\t          <div class=\"tableHeader\">\t");
		    		reportGen.write("\n\t\t           <h4>Database Inventory SnapShot</h4>"); 
		    		reportGen.write("\n\t             </div>\t"); 
		    		reportGen.write("\n\t             </div>\t"); 
		    		reportGen.write("\n\t             </div>\t"); 
		    		reportGen.write("\n\t \t <div id=\"\""); 
					reportGen.write("\n\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
					reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">Database Objects</a> ");
					reportGen.write("\n\t\t      ");
					reportGen.write("\n\t\t </div>");
					reportGen.write("\n <div class=\"table-responsive\">");
					reportGen.write("\n  <table class=\"table\">");
					reportGen.write("\n\t\t\t\t\t\t <thead>");
					reportGen.write("\n\t\t                    <tr>");
					reportGen.write("\n\t\t           <th>Srl No</th>");
					reportGen.write("\n\t\t           <th>DB Object Type</th>");
					reportGen.write("\n\t\t           <th>DB Object Name</th>");
					reportGen.write("\n\t\t           <th>LoC</th>");
					reportGen.write("\n\t\t           <th># DB Links </th>");
					reportGen.write("\n\t\t                    </tr>");
					reportGen.write("\n\t\t                </thead>");
					reportGen.write("\n\t\t                <tbody>");
					dbReplatformReadinessReport.append("\t          <div class=\"tableHeader\">\t");
					// The blocker summary header names the schema and product; the buffer collects
					// blocker rows during the object loops and is written after the tables.
					dbReplatformReadinessReport.append("\t\t           <h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Database : "+db.getSchema()+" : "+ db.getDbDetails().getDatabaseProductName()+"</h4>");
					dbReplatformReadinessReport.append("\t          </div>\t");
					dbReplatformReadinessReport.append("\t \t <div id=\"\""); 
					dbReplatformReadinessReport.append("\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
					dbReplatformReadinessReport.append("\t\t      <a style=\"text-decoration: none;\">Database Blocker Summary</a> ");
					dbReplatformReadinessReport.append("\t\t </div>");
					dbReplatformReadinessReport.append("\t\t          <div class=\"table-responsive\">");
					dbReplatformReadinessReport.append("\t\t\t         <table class=\"table\">");
					dbReplatformReadinessReport.append("\t\t\t\t        <thead>");
					dbReplatformReadinessReport.append("\t\t                   <tr>");
					dbReplatformReadinessReport.append("\t\t                      <th>Program Name</th>");
					dbReplatformReadinessReport.append("\t\t                      <th>Refactoring Reason</th>");
					dbReplatformReadinessReport.append("\t\t                      <th>Effected Code</th>");
					dbReplatformReadinessReport.append("\t\t                      <th>Line No</th>");
					dbReplatformReadinessReport.append("\t\t                      <th>Refactoring Effort (Hours)</th>");
					dbReplatformReadinessReport.append("\t\t                   </tr>");
					dbReplatformReadinessReport.append("\t\t                </thead>");
					dbReplatformReadinessReport.append("\t\t                <tbody>");
					int totalCount1 = 0;
					// One index runs across functions, procedures, packages, views, materialized
					// views, triggers and sequences, so serial numbers continue from one kind to
					// the next.
					AtomicInteger index = new AtomicInteger();
					AtomicInteger totalDbObjLoC = new AtomicInteger();
					
					db.getFunctionSet().stream().forEach(function -> {
						try {
							reportGen.write("\n\t\t\t\t\t\t<TR>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + index.incrementAndGet() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + function.getType() + "</TD>");
							String functionName = function.getName();
							// The link and the file written by generateDbTempFile use the same
							// name, name.sql plus .html, in the same folder derived under temp
							// from strPath.
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(functionName.concat(".sql"), strPath)+"\">" + functionName +"</a></TD>");
							totalDbObjLoC.getAndAdd(function.getLoC());
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + function.getLoC() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + function.getDbLinkCount() + "</TD>");
							reportGen.write("\n\t\t                </TR>");
							// The one-entry map is keyed by the untrimmed name while the file name
							// uses the trimmed one; generateDbTempFile finds the object only when
							// the two agree.
							HashMap dbMap = new HashMap<>();
							dbMap.put(functionName,function );
							// generateDbTempFile stores highlighted markup back into blocker
							// script texts, and it runs before the loop below, so the text escaped
							// into the blocker summary is that markup.
							generateDbTempFile(new File(strPath + functionName.trim().concat(".sql")), projectFile, dbMap);
							// Each blocker line adds a fixed 4 hours. totalDBRefactoringEffort is
							// shared by all databases, so each summary's Hours cell shows the
							// running total so far.
							for(EachDatabaseScriptText scriptText : function.getDbScriptTexts()) {
								if(scriptText.isContainsBlocker()) {
									dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
											+getTempFilePath(functionName.concat(".sql"), strPath)+"\">" + functionName +"</a></TD>");
									dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
									dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
									dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
									dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
									totalDBRefactoringEffort.getAndAdd(4);
								}
							}
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					
					// Procedures follow the same steps as functions: row, temp file, then blocker
					// rows at 4 hours each.
					db.getProcedureSet().stream().forEach(procedure -> {
						try {
							reportGen.write("\n\t\t\t\t\t\t<TR>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + index.incrementAndGet() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + procedure.getType() + "</TD>");
							String procedureName = procedure.getName();
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(procedureName.concat(".sql"), strPath)+"\">" + procedureName +"</a></TD>");
							totalDbObjLoC.getAndAdd(procedure.getLoC());
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + procedure.getLoC() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + procedure.getDbLinkCount() + "</TD>");
							reportGen.write("\n\t\t                </TR>");
							HashMap dbMap = new HashMap<>();
							dbMap.put(procedureName,procedure );
							generateDbTempFile(new File(strPath + procedureName.trim().concat(".sql")), projectFile, dbMap);
							for(EachDatabaseScriptText scriptText : procedure.getDbScriptTexts()) {
								if(scriptText.isContainsBlocker()) {
									dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
											+getTempFilePath(procedureName.concat(".sql"), strPath)+"\">" + procedureName +"</a></TD>");
									dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
									dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
									dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
									dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
									totalDBRefactoringEffort.getAndAdd(4);
								}
							}
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					
					// Packages follow the same steps.
					db.getPackageSet().stream().forEach(packageScript -> {
						try {
							reportGen.write("\n\t\t\t\t\t\t<TR>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + index.incrementAndGet() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + packageScript.getType() + "</TD>");
							String packageName = packageScript.getName();
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(packageName.concat(".sql"), strPath)+"\">" + packageName +"</a></TD>");
							totalDbObjLoC.getAndAdd(packageScript.getLoC());
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + packageScript.getLoC() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + packageScript.getDbLinkCount() + "</TD>");
							reportGen.write("\n\t\t                </TR>");
							HashMap dbMap = new HashMap<>();
							dbMap.put(packageName,packageScript );
							generateDbTempFile(new File(strPath + packageName.trim().concat(".sql")), projectFile, dbMap);
							for(EachDatabaseScriptText scriptText : packageScript.getDbScriptTexts()) {
								if(scriptText.isContainsBlocker()) {
									dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
											+getTempFilePath(packageName.concat(".sql"), strPath)+"\">" + packageName +"</a></TD>");
									dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
									dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
									dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
									dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
									totalDBRefactoringEffort.getAndAdd(4);
								}
							}
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					
					// Views follow the same steps.
					db.getViewSet().stream().forEach(view -> {
						try {
							reportGen.write("\n\t\t\t\t\t\t<TR>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + index.incrementAndGet() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + view.getType() + "</TD>");
							String viewName = view.getName();
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(viewName.concat(".sql"), strPath)+"\">" + viewName +"</a></TD>");
							totalDbObjLoC.getAndAdd(view.getLoC());
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + view.getLoC() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + view.getDbLinkCount() + "</TD>");
							reportGen.write("\n\t\t                </TR>");
							HashMap dbMap = new HashMap<>();
							dbMap.put(viewName,view );
							generateDbTempFile(new File(strPath + viewName.trim().concat(".sql")), projectFile, dbMap);
							for(EachDatabaseScriptText scriptText : view.getDbScriptTexts()) {
								if(scriptText.isContainsBlocker()) {
									dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
											+getTempFilePath(viewName.concat(".sql"), strPath)+"\">" + viewName +"</a></TD>");
									dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
									dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
									dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
									dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
									totalDBRefactoringEffort.getAndAdd(4);
								}
							}
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					
					// Materialized views follow the same steps; the lambda parameter is named view
					// here as well.
					db.getMViewSet().stream().forEach(view -> {
						try {
							reportGen.write("\n\t\t\t\t\t\t<TR>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + index.incrementAndGet() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + view.getType() + "</TD>");
							String viewName = view.getName();
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(viewName.concat(".sql"), strPath)+"\">" + viewName +"</a></TD>");
							totalDbObjLoC.getAndAdd(view.getLoC());
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + view.getLoC() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + view.getDbLinkCount() + "</TD>");
							reportGen.write("\n\t\t                </TR>");
							HashMap dbMap = new HashMap<>();
							dbMap.put(viewName,view );
							generateDbTempFile(new File(strPath + viewName.trim().concat(".sql")), projectFile, dbMap);
							for(EachDatabaseScriptText scriptText : view.getDbScriptTexts()) {
								if(scriptText.isContainsBlocker()) {
									dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
											+getTempFilePath(viewName.concat(".sql"), strPath)+"\">" + viewName +"</a></TD>");
									dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
									dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
									dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
									dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
									totalDBRefactoringEffort.getAndAdd(4);
								}
							}
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					
					// Triggers follow the same steps.
					db.getTriggerSet().stream().forEach(trigger -> {
						try {
							reportGen.write("\n\t\t\t\t\t\t<TR>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + index.incrementAndGet() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + trigger.getType() + "</a></TD>");
							String triggerName = trigger.getName();
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(triggerName.concat(".sql"), strPath)+"\">" + triggerName +"</a></TD>");
							totalDbObjLoC.getAndAdd(trigger.getLoC());
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + trigger.getLoC() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + trigger.getDbLinkCount() + "</TD>");
							reportGen.write("\n\t\t                </TR>");
							HashMap dbMap = new HashMap<>();
							dbMap.put(triggerName,trigger );
							generateDbTempFile(new File(strPath + triggerName.trim().concat(".sql")), projectFile, dbMap);
							for(EachDatabaseScriptText scriptText : trigger.getDbScriptTexts()) {
								if(scriptText.isContainsBlocker()) {
									dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
											+getTempFilePath(triggerName.concat(".sql"), strPath)+"\">" + triggerName +"</a></TD>");
									dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
									dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
									dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
									dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
									totalDBRefactoringEffort.getAndAdd(4);
								}
							}
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					
					// Sequences follow the same steps.
					db.getSequenceSet().stream().forEach(sequence -> {
						try {
							reportGen.write("\n\t\t\t\t\t\t<TR>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + index.incrementAndGet() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\">" + sequence.getType() + "</TD>");
							String sequenceName = sequence.getName();
							reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(sequenceName.concat(".sql"), strPath)+"\">" + sequenceName +"</a></TD>");
							totalDbObjLoC.getAndAdd(sequence.getLoC());
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + sequence.getLoC() + "</TD>");
							reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + sequence.getDbLinkCount() + "</TD>");
							reportGen.write("\n\t\t                </TR>");
							HashMap dbMap = new HashMap<>();
							dbMap.put(sequenceName,sequence );
							generateDbTempFile(new File(strPath + sequenceName.trim().concat(".sql")), projectFile, dbMap);
							for(EachDatabaseScriptText scriptText : sequence.getDbScriptTexts()) {
								if(scriptText.isContainsBlocker()) {
									dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
											+getTempFilePath(sequenceName.concat(".sql"), strPath)+"\">" + sequenceName +"</a></TD>");
									dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
									dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
									dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
									dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
									totalDBRefactoringEffort.getAndAdd(4);
								}
							}
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					});
					
					// Closes the objects table before the tables table starts.
					reportGen.write("\n\t\t                </tbody>");
					reportGen.write("\n\t\t\t\t\t</table>");
					reportGen.write("\n</div>");
					
					
					reportGen.write("\n\t \t <div id=\"\""); 
					reportGen.write("\n\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
					reportGen.write("\n\t\t      <a style=\"text-decoration: none;\">Database Tables</a> ");
					reportGen.write("\n\t\t      ");
					reportGen.write("\n\t\t </div>");
					reportGen.write("\n <div class=\"table-responsive\">");
					reportGen.write("\n  <table class=\"table\">");
					reportGen.write("\n\t\t\t\t\t\t <thead>");
					reportGen.write("\n\t\t                    <tr>");
					reportGen.write("\n\t\t           <th>Srl No</th>");
					reportGen.write("\n\t\t           <th>Table Name</th>");
					reportGen.write("\n\t\t           <th># Columns</th>");
					reportGen.write("\n\t\t     <th># Constraints</th>");
					reportGen.write("\n\t\t           <th># Triggers</th>");
					reportGen.write("\n\t\t           <th># Sequences</th>");
					reportGen.write("\n\t\t           <th># Records</th>");
					reportGen.write("\n\t\t                    </tr>");
					reportGen.write("\n\t\t                </thead>");
					reportGen.write("\n\t\t                <tbody>");
					AtomicInteger tableIndex = new AtomicInteger();
					AtomicLong totalDbTableRecords = new AtomicLong();
					// Only tables whose names match a BPEL table name, ignoring case, are listed.
					// Each BPEL entry scans the whole table set, so a name listed twice gives two
					// rows. A null list throws past the IOException handler and ends the report
					// through the outer catch.
					for(BPELTableMultivaluesReader bpelDBTableNameListReport : bpelDatabaseTableNameDetailsList) {
						String bpelDBTableName = bpelDBTableNameListReport.getBpelDBTableName();
						db.getTableSet().stream().forEach(table ->{
							try {
								if(table.getName().equalsIgnoreCase(bpelDBTableName)) {
								reportGen.write("\n\t\t\t\t\t\t<TR>");
								reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + tableIndex.incrementAndGet() + "</TD>");
								String tableName = table.getName();
								reportGen.write("\n\t\t                    <TD style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+getTempFilePath(tableName.concat(".sql"), strPath)+"\">" + tableName +"</a></TD>");
								reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + table.getColumnCount() + "</TD>");
								reportGen.write("\n\t\t              \t\t<TD style=\"min-width: 150px !important;\">" + table.getConstraintCount() + "</TD>");
								reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + table.getTriggerCount() + "</TD>");
								reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + table.getSequenceCount() + "</TD>");
								reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + table.getRecordCount() + "</TD>");
								// Only the matched tables add to the record total.
								totalDbTableRecords.getAndAdd(table.getRecordCount());
								reportGen.write("\n\t\t                </TR>");
								HashMap dbMap = new HashMap<>();
								dbMap.put(tableName,table );
								generateDbTempFile(new File(strPath + tableName.trim().concat(".sql")), projectFile, dbMap);
								for(EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
									if(scriptText.isContainsBlocker()) {
										dbReplatformReadinessReport.append("                      <TR><TD><a style=\"text-decoration:none; word-break:break-all;\" href=\""
												+getTempFilePath(tableName.concat(".sql"), strPath)+"\">" + tableName +"</a></TD>");
										dbReplatformReadinessReport.append("    <TD>Blockers</TD>");
										dbReplatformReadinessReport.append("    <TD>"+escapeText(scriptText.getScriptText())+"</TD>");
										dbReplatformReadinessReport.append("    <TD>"+scriptText.getLineNo()+"</TD>");
										dbReplatformReadinessReport.append("    <TD>4</TD></TR>");
										totalDBRefactoringEffort.getAndAdd(4);
									}
								}
							}
							} catch (IOException e) {
								logger.error(FunctionalUtils.getExceptionStackTrace(e));
							}
						});
					}
					reportGen.write("\n\t\t                </tbody>");
					reportGen.write("\n\t\t\t\t</table>");
					reportGen.write("\n\t\t </div>");
					reportGen.write("\n <br><div class=\"table-responsive\">");
					reportGen.write("\n  <table class=\"table\">");
					reportGen.write("\n\t\t\t\t\t\t <thead>");
					reportGen.write("\n\t\t\t\t\t\t<TR>");
					reportGen.write("\n\t\t                    <TH style=\"min-width: 325px !important;\">Total LoC</TH>");
					// AtomicInteger and AtomicLong print their current value when concatenated.
					reportGen.write("\n\t\t                    <TH style=\"min-width: 325px !important;\">" + totalDbObjLoC + "</TH>");
					reportGen.write("\n\t\t                    <TH style=\"min-width: 325px !important;\">Total Records</TH>");
					reportGen.write("\n\t\t                    <TH style=\"min-width: 325px !important;\">" + totalDbTableRecords + "</TH>");
					reportGen.write("\n\t\t                </TR></thead></table>");
					reportGen.write("\n</div><br>");
					allDBTotalLoC.getAndAdd(totalDbObjLoC.get());
					allDBTotalrecords.getAndAdd(totalDbTableRecords.get());
					// Overwritten for each database, so the notification keeps the last database's
					// record count.
					notification.totalDBRecords = String.valueOf(totalDbTableRecords.get());
					dbReplatformReadinessReport.append("<TR>");
					dbReplatformReadinessReport.append("<TD></TD><TD></TD><TD></TD>");
					dbReplatformReadinessReport.append("<TD>Hours</TD>");
					dbReplatformReadinessReport.append("<TD>"+totalDBRefactoringEffort.get()+"</TD>");
					dbReplatformReadinessReport.append("</TR>");
					dbReplatformReadinessReport.append("\t\t                </tbody>");
					dbReplatformReadinessReport.append("\t\t\t\t     </table>");
					dbReplatformReadinessReport.append("\t\t\t      </div>");
					
					
					dbReplatformReadinessChart.append("\t\t     <div class=\"row mt-3\">");
					dbReplatformReadinessChart.append("\t\t       <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
					dbReplatformReadinessChart.append("\t\t         <div class=\"chartBox\">");
					dbReplatformReadinessChart.append("\t\t            <div class=\"w3-container\" style=\"margin-top: 20px\">");  
					dbReplatformReadinessChart.append("\t\t              <div id=\"databaseBlockerObjByPercentage"+db.getSchema()+"\"");     
					dbReplatformReadinessChart.append("\t\t               style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");   
					dbReplatformReadinessChart.append("\t\t       </div>");
					dbReplatformReadinessChart.append("\t\t      </div>");
					dbReplatformReadinessChart.append("\t\t     </div>");
					dbReplatformReadinessChart.append("\t\t    <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
					dbReplatformReadinessChart.append("\t\t      <div class=\"chartBox\">");
					dbReplatformReadinessChart.append("\t\t         <div class=\"w3-container\" style=\"margin-top: 20px\">");
					dbReplatformReadinessChart.append("\t\t                <div id=\"databaseBlockerObjByLoc"+db.getSchema()+"\"");
					dbReplatformReadinessChart.append("\t\t          style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");   
					dbReplatformReadinessChart.append("\t\t         </div>");
					dbReplatformReadinessChart.append("\t\t       </div>");
					dbReplatformReadinessChart.append("\t\t      </div>");
					dbReplatformReadinessChart.append("\t\t     </div>");
					// The buffered blocker summary is written after this database's tables and
					// then cleared, so each database's summary follows its own inventory.
					reportGen.write(dbReplatformReadinessReport.toString());
					dbReplatformReadinessReport.setLength(0);
				} catch (IOException e) {				
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
		    });	
		}
  		// Closes the pane opened above.
  		reportGen.write("\n</div>");
  		
  		// menu5 pane: the micro charts, in divs whose ids match chart13 and chart14.
  		reportGen.write("\n<div class=\"tab-pane fade\" id=\"menu5\">");
  		reportGen.write("\n\t<div class=\"row\">"); 
  		reportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
  		reportGen.write("\n\t\t\t<div class=\"row\">");
  		reportGen.write("\n\t\t    \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">"); 
  		reportGen.write("\n\t\t        \t<div class=\"chartBox\">"); 
  		reportGen.write("\n\t\t            \t<div id=\"microApi\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>"); 
  		reportGen.write("\n\t\t            </div>");  
  		reportGen.write("\n\t\t        </div>");
  		reportGen.write("\n\t\t    \t<div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">"); 
  		reportGen.write("\n\t\t        \t<div class=\"chartBox\">");  
  		reportGen.write("\n\t\t            \t<div id=\"microApiLoC\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");  
  		reportGen.write("\n\t\t            </div>");  
  		reportGen.write("\n\t\t        </div>");  
  		reportGen.write("\n\t\t\t</div>");  
  		reportGen.write("\n\t\t</div>");
  		reportGen.write("\n\t</div>");
  		
  		// Adapters are listed again for the micro pane, each with API Enabled fixed to False.
  		int bpelAdapterMicorApiSrlNo = 0;
  		if(bpelAdapterTypeDetailsList != null) {
 			reportGen.write("\n\t<div class=\"row mt-3\">"); 
 			reportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">"); 
 			reportGen.write("\n\t    \t<div class=\"tableHeader\">\t"); 
 			reportGen.write("\n\t\t\t\t<h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Application Inventory Snapshot</h4>"); 
 			reportGen.write("\n\t        </div>\t"); 
 			reportGen.write("\n\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
 			reportGen.write("\n\t\t    \t<a style=\"text-decoration: none;\">Adapter Details Summary</a> ");
 			reportGen.write("\n\t\t\t</div>");
 			reportGen.write("\n\t\t    <div class=\"table-responsive\">");
 			reportGen.write("\n\t\t\t\t<table class=\"table\">");
 			reportGen.write("\n\t\t\t\t\t<thead>");
 			reportGen.write("\n\t\t            \t<tr>");
 			reportGen.write("\n\t\t                \t<th>Srl No</th>");
 			reportGen.write("\n\t\t                   \t<th>Program Type</th>");
 			reportGen.write("\n\t\t                   \t<th>Program Name</th>");
 			reportGen.write("\n\t\t                   \t<th>Api Enabled</th>");
 			reportGen.write("\n\t\t               \t</tr>");
 			reportGen.write("\n\t\t\t\t\t</thead>");
 			reportGen.write("\n\t\t            <tbody>");
 			
 			for(BPELAdapterMultipleValuesReader bpelAdaptersDetailsReportDisplay : bpelAdapterTypeDetailsList) {
 					bpelAdapterMicorApiSrlNo = bpelAdapterMicorApiSrlNo+1;
 					reportGen.write("\n\t\t            <tr>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + bpelAdapterMicorApiSrlNo + "</TD>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + escapeText(bpelAdaptersDetailsReportDisplay.getBpelAdapterType())+"Adapter"+ "</TD>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + escapeText(bpelAdaptersDetailsReportDisplay.getBpelAdapterName())+ "</TD>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + "False"+ "</TD>");
 					reportGen.write("\n\t\t                </tr>");
 			}
 			for(String restAdapterName : restAdapterNameList) {
 					bpelAdapterMicorApiSrlNo=bpelAdapterMicorApiSrlNo+1;
 					reportGen.write("\n\t\t                <tr>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + bpelAdapterMicorApiSrlNo + "</TD>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + "RestAdapter"+ "</TD>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + escapeText(restAdapterName)+ "</TD>");
 					reportGen.write("\n                      <TD style=\"min-width: 150px !important;\">" + "False"+ "</TD>");
 					reportGen.write("\n\t\t                </tr>");
 			}
 			reportGen.write("\n\t\t            </tbody>");
			reportGen.write("\n                  </table>");
			reportGen.write("\n                  </div>");
			reportGen.write("\n                  </div>");
			reportGen.write("\n                  </div>");
  		}
  		
  			//microservice
			if(microServiceInitiators != null && !microServiceInitiators.keySet().isEmpty()) {
			// Micro API table, sorted by platform; programs whose platform is DATA in any case are
			// skipped.
			reportGen.write("\n\t<div class=\"row mt-3\">"); 
	  		reportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
	  		reportGen.write("\n\t    \t<div class=\"tableHeader\">\t"); 
	  		reportGen.write("\n\t\t    \t<h4>Application Inventory SnapShot</h4>"); 
	  		reportGen.write("\n\t        </div>\t"); 
	  		reportGen.write("\n\t\t\t<div class=\"table-responsive\">");
	  		reportGen.write("\n\t\t\t\t<table class=\"table\">"); 
	  		reportGen.write("\n\t\t\t\t\t<thead>");
	  		reportGen.write("\n\t\t            \t<tr>");
	  		reportGen.write("\n\t\t                \t<th>Program Name</th>");
	  		reportGen.write("\n\t\t                    <th>Program Type</th>");
	  		reportGen.write("\n\t\t                    <th>Platform</th>");
	  		reportGen.write("\n\t\t                    <th>Service Name</th>");
	  		reportGen.write("\n\t\t                    <th>API Enabled</th>");
	  		reportGen.write("\n\t\t                </tr>");
	  		reportGen.write("\n\t\t            </thead>");
	  		reportGen.write("\n\t\t            <tbody>");
		       if(microServiceInitiators != null && microServiceInitiators.keySet() !=null) {
		    	   List<EachProgram> eachPrgmList = new ArrayList<>();
		           programName = null;
		           currentProgram = null;
		           Iterator<?> mapIteratortoSort = microServiceInitiators.keySet().iterator();
		           while (mapIteratortoSort.hasNext()) {
		             programName = (String) mapIteratortoSort.next();
		             currentProgram = programMap.get(programName);
		             eachPrgmList.add(currentProgram);
		           }
		           Collections.sort(eachPrgmList, new Comparator<EachProgram>()
		           {
		             public int compare(EachProgram arg0, EachProgram arg1)
		             {
		               if ((null != arg0) && (null != arg1)) {
		                 return arg0.getPlatform().compareTo(arg1.getPlatform());
		               }
		          
		               return -1;
		             }
		           });
		           for (EachProgram eachProgram : eachPrgmList) {
		        	   if("DATA".equalsIgnoreCase(eachProgram.getPlatform()) || "data".equalsIgnoreCase(eachProgram.getPlatform())) {
		        		   continue;
		        	   }
		        	    boolean enabled = false;
		        	    String serviceName = eachProgram.getProgramName();
		        	    // The flag is looked up by program name, not by the map key that found the
		        	    // program; when the two differ the column shows false.
		        	    Boolean boolVal = microServiceInitiators.get(eachProgram.getProgramName());
		        		if(boolVal != null){
		        			 enabled = boolVal;
		        		}
		        		int indexofFile = eachProgram.getProgramName().indexOf(".");
		                if(indexofFile >= 0 && eachProgram.getProgramName() != null && eachProgram.getProgramName().length() > indexofFile){
		                	serviceName = eachProgram.getProgramName().substring(0, indexofFile);
		                }
	        	  reportGen.write("\n\t\t\t\t\t\t<TR>");
	        	  String strPath = getTempFilePath(eachProgram.getProgramName(), eachProgram.getProgramCanonicalPath());
	        	  if(eachProgram.getProgramName().endsWith(".xml")) {
	        		  reportGen.write("\n\t\t                    <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
			        				+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>");
				  }else {
			           reportGen.write("\n\t\t                    <TD style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
		        				+strPath +"\">" + eachProgram.getProgramName() +"</a></TD>"); 
				  }
	        	  reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getProgramType() + "</TD>");
	        	  reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + eachProgram.getPlatform() + "</TD>");
	        	  reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + serviceName + "</TD>");
	        	  reportGen.write("\n\t\t                    <TD style=\"min-width: 150px !important;\">" + enabled + "</TD>");
	        	  reportGen.write("\n\t\t                </TR>\t");  
			  		}
		      }
		      reportGen.write("\n\t\t\t\t\t\t</table>");
		      reportGen.write("\n\t\t\t\t\t</div>");
	      	  reportGen.write("\n      \t\t\t</div>");
	     	  reportGen.write("\n     \t\t</div>");
	   		  reportGen.write("\n   \t</div>");
  		}
  		
  		// Closes the tab content and wrapper, then loads jQuery, Bootstrap and Popper for the tab
  		// behaviour.
  		reportGen.write("\n\t</div>");
  		reportGen.write("\n</div>");
		reportGen.write("\n\t<script src=\"assets/js/jquery.min.js\" type=\"text/javascript\"></script>"); 
		reportGen.write("\n\t<script src=\"assets/js/bootstrap.min.js\" type=\"text/javascript\"></script>"); 
		reportGen.write("\n\t<script src=\"assets/js/popper.min.js\" type=\"text/javascript\"></script>"); 
  		reportGen.write("\n</body>");  
  		reportGen.write("\n</html>");  
  		// Closes the caller's writer; it is reached only when every section above completed.
  		reportGen.close(); 
	  		
  		} catch (Exception ex) {
			// Any exception is logged with its stack trace and not rethrown, so the caller gets no
			// exception.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	  }



    /**
     * If any initiator is JPA, DAO or Entity, only those are kept; otherwise the map is left
     * unchanged. Every initiator key must be present in programMap.
     */
    private void cleanMicroAPI(Map<String, Boolean> microServiceInitiators, Map<String, EachProgram> programMap) {
        // filled from a parallel stream, so access is synchronized
        Map<String, EachProgram> temp = Collections.synchronizedMap(new HashMap<String, EachProgram>());
        // True when any initiator is a JPA, DAO or Entity program; findAny on a parallel stream
        // only answers whether one exists. A key missing from programMap throws here.
        boolean sessionBeanPresent = false;
        sessionBeanPresent = microServiceInitiators.entrySet().parallelStream()
                .filter(ser -> (programMap.get(ser.getKey()).getPlatform().equals("JPA")
                        || programMap.get(ser.getKey()).getPlatform().equals("DAO")
                        || programMap.get(ser.getKey()).getPlatform().equals("Entity")))
                .findAny().isPresent();
        if (sessionBeanPresent) {
            // Collects the persistence initiators into temp. The values are program objects, but
            // only the keys are used.
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        EachProgram currentProgram = programMap.get(programName);
                        if (platform.equals("JPA") || (platform.equals("DAO"))
                                || (platform.equals("Entity"))) {
                            temp.put(programName, currentProgram);
                        }
                    });
            // retainAll on the key view removes the dropped entries from the caller's map itself.
            microServiceInitiators.keySet().retainAll(temp.keySet());
        }
    }

    /**
     * Narrows macroServiceInitiators in place and may move entries out of microServiceInitiators.
     * Every key must be present in programMap.
     */
    private void cleanMacroAPI(Map<String, Boolean> macroServiceInitiators, Map<String, Boolean> microServiceInitiators,
                               Map<String, EachProgram> programMap, List<String> servicePatterns) {
        // both maps are filled from parallel streams, so access is synchronized
        Map temp = Collections.synchronizedMap(new HashMap());
        // tempService holds the ASP and view helper candidates set aside by the REST/SOAP pass;
        // they reach the macro map only through the fallbacks below.
        Map tempService = Collections.synchronizedMap(new HashMap());
        // Set when a fallback stage promotes micro initiators, which then triggers their removal
        // from the micro map.
        boolean isMicroAPIAdded = false;
        boolean isJavaBeanPresent = false;
        // Chooses the Java path: any session bean among the macro initiators.
        isJavaBeanPresent = macroServiceInitiators.entrySet().parallelStream()
                .filter(ser -> (programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB"))).findAny()
                .isPresent();
        boolean isPojoPocoServicePresent = false;
        // Chooses the .NET path. The test uses the platform string REST Services, with a final s,
        // and SOAP Service; a program whose platform is REST Service does not set this flag.
        isPojoPocoServicePresent = macroServiceInitiators.entrySet().parallelStream()
                .filter(ser -> (programMap.get(ser.getKey()).getPlatform().equals("REST Services")
                        || programMap.get(ser.getKey()).getPlatform().equals("SOAP Service")))
                .findAny().isPresent();
        if (isJavaBeanPresent) {
            macroServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        // With no service patterns, a whitelist of service platforms applies. With
                        // patterns, everything except persistence and Struts programs is kept.
                        if (servicePatterns.isEmpty()) {
                            if (platform.equals("Session Bean EJB") || (platform.equals("Message Bean EJB"))
                                    || (platform.equals("SOAP Service"))
                                    || (platform.equals("REST Service")) || platform.equals("Batch")
                                    || platform.equals("Controller")) {
                                // REST and SOAP services are always marked true; other kept
                                // programs keep their existing flag.
                                if (platform.equals("REST Service") || platform.equals("SOAP Service")) {
                                    temp.put(programName, true);
                                } else {
                                    temp.put(programName, ser.getValue());
                                }
                            }
                        } else {
                            if (!(platform.equals("DAO")) && !(platform.equals("Entity"))
                                    && !(platform.equals("Entity Bean")) && !(platform.equals("JPA"))
                                    && !(platform.equals("Struts"))) {
                                temp.put(programName, ser.getValue());
                            }
                        }
                    });
            // Drops every initiator not collected in temp; temp's keys stay in it for the later
            // stages. The program scan that follows runs after this, so programs it adds are kept
            // even if they were dropped here.
            macroServiceInitiators.keySet().retainAll(temp.keySet());
            // programs matching a service pattern whose names read as actions become macro initiators
            programMap.entrySet().stream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        servicePatterns.stream().forEach(pattern -> {
                            // Each dot becomes the platform separator so a package pattern matches
                            // a file path. The backslash before the separator makes replaceAll
                            // insert it literally, which matters when the separator is itself a
                            // backslash.
                            pattern = pattern.replaceAll("\\.", "\\" + File.separator);
                            // A substring test on the full path: the pattern com.app becomes
                            // com/app on a slash separator and matches any path containing it.
                            if (programName.contains(pattern)) {
                                String platform = programMap.get(programName).getPlatform();
                                if (!(platform.equals("DAO")) && !(platform.equals("Entity"))
                                        && !(platform.equals("Entity Bean")) && !(platform.equals("JPA"))
                                        && !(platform.equals("Struts"))) {
                                    // Built from the full program key to get its file name and its
                                    // absolute path.
                                    File fileName = new File(programName);
                                    // A name without a dot is skipped.
                                    if (fileName.getName().lastIndexOf(".") < 0) {
                                        return;
                                    }
                                    String temPFileName = fileName.getName().substring(0,
                                            fileName.getName().lastIndexOf("."));
                                    // The name without its extension is tagged by NLPProcessor,
                                    // and the program is kept only if one of the tags listed below
                                    // is present.
                                    List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                    // These are Penn Treebank tags: any verb form, or a singular
                                    // proper noun. A program is skipped if the micro map already
                                    // holds its absolute path.
                                    if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                            || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                            || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                            || listVerbs.contains("NNP"))
                                            && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                        // This writes into the macro map while iterating
                                        // programMap, not the macro map.
                                        macroServiceInitiators.put(programName, false);
                                    }
                                }
                            }
                        });
                    });
        }
        // The .NET path keeps REST Services, WCF Service and SOAP Service initiators marked true
        // and Batch ones with their flag; verb-named helpers go to tempService instead.
        if (isPojoPocoServicePresent) {
            macroServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("REST Services") || (platform.equals("Batch"))
                                || (platform.equals("SOAP Service"))
                                || (platform.equals("WCF Service"))) {
                            if (platform.equals("REST Services") || (platform.equals("WCF Service"))
                                    || (platform.equals("SOAP Service"))) {
                                temp.put(programName, true);
                            } else {
                                temp.put(programName, ser.getValue());
                            }

                        } else if (platform.equals("ASP Helper")
                                || platform.equals("CSharp View Helper")) {
                            // Unlike the later fallbacks this has no try block, so a helper name
                            // without a dot throws out of cleanMacroAPI, and genReport's outer
                            // catch ends the whole report.
                            File fileName = new File(programName);
                            String temPFileName = fileName.getName().substring(0,
                                    fileName.getName().lastIndexOf("."));
                            List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                            if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                    || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                    || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                    || listVerbs.contains("NNP"))
                                    && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                // These helpers are held aside and are used only if no macro
                                // initiator survives.
                                tempService.put(programName, ser.getValue());
                            }
                        }

                    });
            // Helpers placed in tempService are not in temp, so this drops them for now.
            macroServiceInitiators.keySet().retainAll(temp.keySet());
        } else if (macroServiceInitiators.keySet().size() < 5) {
            // Runs when the .NET path was not taken and fewer than five initiators remain:
            // verb-named helpers anywhere in the program map are added as disabled initiators.
            // With five or more, nothing is added here.
            programMap.entrySet().stream()
                    .forEach(ser -> {
                        try {
                            String programName = ser.getKey();
                            File fileName = new File(ser.getKey());
                            String platform = programMap.get(programName).getPlatform();
                            if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
                                // A name without a dot throws here. The catch below logs it and
                                // the other entries carry on.
                                String temPFileName = fileName.getName().substring(0,
                                        fileName.getName().lastIndexOf("."));
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                        || listVerbs.contains("NNP"))
                                        && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                    // Added with flag false, so these count as not enabled in the
                                    // macro charts.
                                    macroServiceInitiators.put(programName, false);
                                }
                            }

                        } catch (Exception e) {
                            logger.error(FunctionalUtils.getExceptionStackTrace(e));
                        }
                    });
        }
        // fallbacks when no macro initiator remains
        if (macroServiceInitiators.keySet().isEmpty()) {
            // An empty map makes the retainAll below a no-op. The effect of this block is to stage
            // the verb-named helpers in temp for the putAll fallbacks further down.
            tempService.entrySet().parallelStream().forEach(ser -> temp.put(((Map.Entry<String, Boolean>) ser).getKey(),
                    ((Map.Entry<String, Boolean>) ser).getValue()));
            macroServiceInitiators.keySet().retainAll(temp.keySet());
        }
        // Second fallback: with the map still empty, helpers are scanned across all programs, not
        // just initiators, and added with flag false.
        if (macroServiceInitiators.keySet().size() == 0) {
            programMap.entrySet().stream()
                    .forEach(ser -> {
                        try {
                            String programName = ser.getKey();
                            File fileName = new File(ser.getKey());
                            String platform = programMap.get(programName).getPlatform();
                            if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
                                String temPFileName = fileName.getName().substring(0,
                                        fileName.getName().lastIndexOf("."));
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                                        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                        || listVerbs.contains("NNP"))
                                        && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                                    macroServiceInitiators.put(programName, false);
                                }
                            }

                        } catch (Exception e) {
                            logger.error(FunctionalUtils.getExceptionStackTrace(e));
                        }
                    });
        }
        // The fallbacks run in a fixed order: DAO first, then Entity or Entity Bean, then JPA.
        // Each runs only while the macro map is still empty. The flag is set even when a stage
        // finds nothing.
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("DAO")) {
                            temp.put(programName, ser.getValue());
                        }
                    });
            isMicroAPIAdded = true;
            // temp is never cleared between stages. So putAll also brings in everything collected
            // earlier, including the tempService entries copied at the fallback above.
            macroServiceInitiators.putAll(temp);
        }
        // Entity stage: Entity or Entity Bean micro initiators, reached only if the DAO stage left
        // the map empty.
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("Entity") || (platform.equals("Entity Bean"))) {
                            temp.put(programName, ser.getValue());
                        }
                    });
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }
        // JPA stage, the last fallback, reached only if both earlier stages left the map empty.
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().parallelStream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        if (platform.equals("JPA")) {
                            temp.put(programName, ser.getValue());
                        }
                    });
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }

        if (isMicroAPIAdded) {
            // Every key gathered in temp is removed from the micro initiators, so a promoted
            // program is not listed as both macro and micro.
            temp.entrySet().stream()
                    .forEach(ser -> microServiceInitiators.remove(((Map.Entry<String, Boolean>) ser).getKey()));
        }
    }

    // closes unterminated comments and quotes and neutralises input tags in a line
    private String checkLineComments(String line) {
        // An HTML comment opened but not closed on this line is closed at the end of the line.
        if (line.contains("<!--") && !line.contains("-->")) {
            line += "-->";
        } else if (line.contains("\"'")) {
            // If the two quote pairs occur unequal numbers of times, one closing pair is appended.
            int i = getcount(line, "\"'");
            // For a line holding the pair "' once and no '" pair, i is 1 and j is 0, so the
            // closing pair is appended.
            int j = getcount(line, "'\"");
            if (i != j) {
                line += "'\"";
            }
        }
        if (line.contains("input") && line.contains("type")) {
            // Every occurrence of "input" in the line is renamed, including those inside longer
            // words.
            line = line.replace("input", "inpt");
        }
        return line;
    }

    /**
     * Counts non-overlapping matches: getcount("aaaa", "aa") is 2. An empty findStr never advances
     * the index and the loop never ends.
     */
    public static int getcount(String str, String findStr) {
        int lastIndex = 0;
        int count = 0;
        while (lastIndex != -1) {
            lastIndex = str.indexOf(findStr, lastIndex);
            if (lastIndex != -1) {
                count++;
                // Jumping past the whole match, not one character, is what keeps the counted
                // matches from overlapping.
                lastIndex += findStr.length();
            }
        }
        return count;
    }

    /**
     * The folder is "../temp/<dir>", relative to the working directory. The result is "" if
     * anything throws.
     */
    public synchronized String getTempFilePath(String fileName, String path) {
        String tempTempFilePath = "";
        try {
            AmazeFileUtil.getCurrentDirectory();
            File directory = null;
            int directoryIndex1 = path.lastIndexOf(File.separator);
            int directoryIndex2 = path.indexOf(File.separator);
            // A path with no separator, or only a leading one, leaves directory null. The
            // dereference below then throws, and the method returns "".
            if (directoryIndex1 > 0) {
                String directoryName = path.substring(0, directoryIndex1);
                if (directoryIndex2 > 0) {
                    // This drops the first path segment. Example: "proj/src/a/B.java" gives
                    // indexes 10 and 4, so "proj/src/a" becomes "src/a".
                    directoryName = directoryName.substring((directoryIndex2 + 1), directoryIndex1);
                }
                directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
                // The folder is relative, so the link resolves against the report page's own
                // location. It reaches the copies written under the temp folder of
                // AmazeFileUtil.getCurrentDirectory only when the page sits one folder below that
                // directory.
                directory = new File(".." + File.separator + "temp" + File.separator
                        + directoryName);

            }

            // Descriptor and service files keep their own name, HTML gets ".txt" appended, and
            // everything else gets ".html".
            if (path.endsWith(".xml") || path.endsWith(".config")
                    || path.endsWith(".wsdl") || (path.endsWith(".xsd"))
                    || path.endsWith(".bpel") || path.endsWith(".jca")
                    || (path.endsWith(".wadl"))) {
                // The test is on path, not fileName. Callers that pass a folder ending in a
                // separator, as the database sections do, always get the .html branch.
                tempTempFilePath = directory.getPath() + File.separator + fileName;
            } else if (path.endsWith(".html")) {
                tempTempFilePath = directory.getPath() + File.separator
                        + fileName.concat(".txt");
            } else {
                tempTempFilePath = directory.getPath() + File.separator
                        + fileName.concat(".html");
            }

        } catch (Exception e) {

        }
        return tempTempFilePath;
    }



	/**
	 * Writes one HTML page listing a database object's or table's script lines, with blocker
	 * keywords in red, at the file getTempFilePath links to. dbDetailMap must map the file name
	 * before .sql to the object. Failures are logged, and the writer is closed in finally.
	 */
	public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		BufferedWriter reportGen = null;
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File directory = null;

			String path = fileName.getPath();

			// Keeps the folder part of the path minus its first segment. For "a/b/c/x.sql", the
			// last separator is at 5 and the first at 1, so "a/b/c" becomes "b/c". A path with no
			// separator past index 0 uses the project name instead.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);

				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}

				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator + projectFile.getName();
				directory = new File(directoryName);
			}

			// The folder is created before the writer opens, so the first file in a new schema
			// folder can be written.
			AmazeFileUtil.createDirectory(directory.getPath());
			int LoC = 0;

			// The page is named after the full file name plus .html, as in orders.sql.html, the
			// same name getTempFilePath produces for the link.
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
			reportGen.write("\n<html>");
			reportGen.write("\n");
			reportGen.write("\n<head></head>");
			reportGen.write("\n");
			reportGen.write("\n<body>");
			reportGen.write("\n");
			reportGen.write("\n <Table>");
			reportGen.write("\n");

			// split takes a regular expression. The key is the text before the first match, so
			// "orders.sql" gives "orders". Values that are neither DatabaseObject nor
			// DatabaseTable leave the table empty.
			Object o = dbDetailMap.get(fileName.getName().split("\\.sql")[0]);
			DatabaseObject obj = null;
			DatabaseTable table = null;
			if (o instanceof DatabaseObject) {
				obj = (DatabaseObject) o;
				for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
					// Escaping comes before highlighting, so the font tags added for blockers stay
					// live markup while the script text is shown literally.
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptHtml;
						// Every blocker keyword of the object is applied to each blocker line, not
						// only the keyword that flagged that line.
						for (DbKeywordObject blocker : obj.getBlockers()) {
							// The "(?i)" prefix makes the keyword match case-insensitive. The
							// keyword is matched literally.
							replacedString = replacedString.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()), Matcher.quoteReplacement("<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>"));
						}
						// The highlighted HTML is stored back into the script text object, so
						// later readers of it see markup, not the raw script.
						scriptText.setScriptText(replacedString);
						scriptHtml = replacedString;
					}
					try {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">" + scriptHtml + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
				}
			} else if (o instanceof DatabaseTable) {
				table = (DatabaseTable) o;
				for (EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
					String scriptHtml = escapeHtml(scriptText.getScriptText());
					if (scriptText.isContainsBlocker()) {
						String replacedString = scriptHtml;
						for (DbKeywordObject blocker : table.getBlockers()) {
							replacedString = replacedString.replaceAll("(?i)" + Pattern.quote(blocker.getSourceKeyStr()), Matcher.quoteReplacement("<font color=\"red\">" + escapeHtml(blocker.getSourceKeyStr()) + "</font>"));
						}
						scriptText.setScriptText(replacedString);
						scriptHtml = replacedString;
					}
					try {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">" + scriptHtml + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
				}
			}

			reportGen.write("\n </Table>");
			reportGen.write("\n");
			reportGen.write("\n</body>");
			reportGen.write("\n");
			reportGen.write("\n</html>");
			reportGen.write("\n");
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		} finally {
			// Closed in finally, so the file handle is released even when building the page fails
			// part-way.
			if (reportGen != null) {
				try {
					reportGen.close();
				} catch (IOException e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}

	}

	/**
	 * This method is to generate Temp file of a program.
	 *
	 * @param fileName
	 *            File : Source program file
	 */
	public synchronized void generateTempFile(File fileName, HashMap<String, EachProgram> programMap, File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired, HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
		// Declared outside the try so that the finally block can close it.
		BufferedReader bufferedReader = null;

		try {
			// Copies go under this directory's temp folder, in the folder derived from the file's
			// path.
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;
			int LoC = 0;
			File directory = null;

			String path = fileName.getPath();

			// Same folder derivation as in generateDbTempFile. "a/b/c/x.java" goes to temp/b/c.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			if (directoryIndex1 > 0) {
				String directoryName = fileName.getPath().substring(0, directoryIndex1);

				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}

				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
				directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);
			} else {
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator + projectFile.getName();
				directory = new File(directoryName);
			}

			AmazeFileUtil.createDirectory(directory.getPath());

			// These extensions are copied verbatim with no HTML wrapper. This list must match the
			// checks in the read loop and before the closing tags.
			if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd") || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")) {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			} else if (path.endsWith(".html")) {
				// The copy gets a ".txt" suffix and no opening markup.
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".txt");
			} else {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
				reportGen.write("\n<html>");
				reportGen.write("\n");
				reportGen.write("\n<head></head>");
				reportGen.write("\n");
				reportGen.write("\n<body>");
				reportGen.write("\n");
				reportGen.write("\n <Table>");
				reportGen.write("\n");
			}
			// Opened after the writer; the finally block below closes this reader.
			bufferedReader = new ProgramReader().getReader(fileName);

			String line = "";
			EachProgram currentProgram = null;
			// Programs are keyed by absolute path. A file not in the map gets a fresh EachProgram.
			if (programMap.get(fileName.getAbsolutePath()) instanceof EachProgram) {
				currentProgram = programMap.get(fileName.getAbsolutePath());
			}
			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}
			while ((line = bufferedReader.readLine()) != null) {
				// LoC is the 1-based line number. It is the key into both the deprecated-line and
				// normal-line maps.
				LoC++;
				String rawLine = line;
				line = escapeHtml(line);
				if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd") || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")) {
					// The raw, unescaped line is used so that the copy stays valid XML.
					reportGen.write("\n" + rawLine);
					reportGen.write("\n");
				} else if (containerizationRefactoringRequired != null && containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null) {

					// A file with a containerization entry is coloured from that entry alone; the
					// replatform entry is checked only when there is none.
					EachProgram containerizationRefactoringReq = containerizationRefactoringRequired.get(fileName.getAbsolutePath());
					// When the deprecated-line map is empty, no row is written for any line of
					// this file.
					if (containerizationRefactoringReq != null && containerizationRefactoringReq.getDeprecatedLines() != null && !containerizationRefactoringReq.getDeprecatedLines().keySet().isEmpty()) {
						EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines().get(LoC);
						// Type 2 is shown red and type 1 orange. The stored line text replaces the
						// file's own line.
						if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
							line = escapeHtml(eachLine.getLineText());
							// Spaces become non-breaking so that indentation survives in the table
							// cell. Flagged lines that are blank after trimming produce no row.
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"red\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {

							line = escapeHtml(eachLine.getLineText());
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"orange\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else {
							// Lines missing from the normal-line map are left out of the report
							// entirely.
							String lineNormal = currentProgram.getNormalLine().get(LoC);
							if (lineNormal != null && line.trim().length() == 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
								// Stops here so that the blank line is not written a second time
								// by the check below.
								continue;
							}
							if (lineNormal != null) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						}
					}
				} else if (tomcatReplatformRefactoringRequired != null && tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath()) != null) {
					// Same layout as the containerization branch, with the deprecated type tested
					// first; both types are still shown, orange and red.
					EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath());
					if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null && !replatformRefactoringReq.getDeprecatedLines().keySet().isEmpty()) {
						EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);
						if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {
							line = escapeHtml(eachLine.getLineText());
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"orange\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
							line = escapeHtml(eachLine.getLineText());
							line = line.replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"red\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						} else {
							String lineNormal = currentProgram.getNormalLine().get(LoC);
							if (lineNormal != null && line.trim().length() == 0) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
								continue;
							}
							if (lineNormal != null) {
								reportGen.write("\n  <TR>");
								reportGen.write("\n");
								reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
								reportGen.write("\n");
								reportGen.write("\n  </TR>");
								reportGen.write("\n");
							}
						}
					}
				} else if (fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()) {
					// A .sql file is copied line by line in black with no blocker marking. split
					// takes a regular expression in which the dot matches any character, so
					// "ab_sql.sql" yields "ab". A value that is not a DatabaseObject throws and
					// ends the copy through the outer catch.
					DatabaseObject obj = (DatabaseObject) dbDetailMap.get(fileName.getName().split(".sql")[0]);
					reportGen.write("\n  <TR>");
					reportGen.write("\n");
					reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
					reportGen.write("\n");
					reportGen.write("\n  </TR>");
					reportGen.write("\n");
				} else {
					// A file with no refactoring entry: only lines present in the program's
					// normal-line map are written, blank ones as a non-breaking space.
					String lineNormal = currentProgram.getNormalLine().get(LoC);
					if (lineNormal != null && line.trim().length() == 0) {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
						continue;
					}
					if (lineNormal != null) {
						reportGen.write("\n  <TR>");
						reportGen.write("\n");
						reportGen.write("\n  <TD><font color=\"black\">" + line + "</font></TD>");
						reportGen.write("\n");
						reportGen.write("\n  </TR>");
						reportGen.write("\n");
					}
				}
			}
			// Only files that got the HTML header are closed with table, body and html tags.
			if (!fileName.getName().endsWith(".xml") && !fileName.getName().endsWith(".config") && !fileName.getName().endsWith(".wsdl") && !fileName.getName().endsWith(".xsd") && !fileName.getName().endsWith(".bpel") && !fileName.getName().endsWith(".jca") && !fileName.getName().endsWith(".wadl")) {
				reportGen.write("\n </Table>");
				reportGen.write("\n");
				reportGen.write("\n</body>");
				reportGen.write("\n");
				reportGen.write("\n</html>");
				reportGen.write("\n");
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}

	}

	/**
	 * Returns null for null input. Escapes the five HTML-special characters, so "a<b" becomes
	 * "a&lt;b" and "&" becomes "&amp;".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// Sized to the input length; escaping only adds characters, so the builder grows as
		// needed.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A null map or a missing or null value gives an empty string, never null.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {

		if (targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		} else {
			return "";
		}
	}
}
