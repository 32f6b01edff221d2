/*
 * Writes an HTML portfolio summary page to a writer the caller supplies, and grades each
 * application's complexity from its counts. genReport writes the page head, a header showing the
 * target cloud, and two tabs. It fills one table per tab from the same complexity map. The first
 * table shows the category that getAutomationComplexity picks from each application's counts, and
 * the second shows that application's "Automation" entry. Every row links to pages whose names are
 * built from the target cloud and the application name. getcount is a separate helper that counts
 * occurrences of a substring.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveActivityMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveEmailMapperMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMacroFTPMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveFileMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJDBCMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJMSMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJmsResourceValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMapperMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroAPIMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroInvokeEventMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveQueryConfigurationValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveQueryValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveSubProcessDetails;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveSubProcessMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveTableMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveXSDCaptureValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveXSDMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWOnstartModulePathValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoServiceAgentData;
import com.valtavel.amaze.engine.core.util.notification.model.NotificationRequest;
import com.hexaware.authentication.model.ProxyObject;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no instance state, so the only per-call data is what genReport receives. The logger is the
 * only static member.
 */
public class TIBCOBWFiveSizingWriter {

	/**
	 * Receives the stack traces from every failure genReport catches, because none of them are
	 * rethrown.
	 */
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveSizingWriter.class);

	/**
	 * Writes one whole HTML document and then closes sizingReportGen, so the caller must not write
	 * to it afterwards. Of the many parameters, only these are read: programMap,
	 * classifiedPrograms, projectFile, mailId, tibcoBWFiveProcessDetailsList, targetCloud and
	 * complexityMap. The method is synchronized on the writer object, so concurrent calls through
	 * one instance run one after another.
	 */
	public synchronized void genReport(BufferedWriter sizingReportGen, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> platformPrograms,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms,
			HashMap<String, EachProgram> unitTestMap, HashMap<String, EachProgram> funcTestMap,
			HashMap<String, EachProgram> buildMap, HashMap<String, EachProgram> infraMap,
			HashMap<String, Boolean> macroServiceInitiators, HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, EachProgram> xmlMap, File projectFile, int libCountParam,
			HashMap<String, EachProgram> tomcatReplatformRefactoringRequired,
			HashMap<String, EachProgram> containerizationRefactoringRequired, HashMap effortsRequired,
			HashMap<String, FrameworksLibrariesInfo> packageMap, String mailId,
			HashMap dbDetailMap, List<String> servicePatterns,
			ProxyObject proxy, List<String> tibcoBWFiveProcessDetailsList, List<String> tibcoBWFiveJndiResourceDetailsList,
			List<String> tibcoBWFiveFtpResourcedetailsList, List<TIBCOBWFiveJmsResourceValues> tibcoBWFiveResourceDetailsList,
			List<String> tibcoBWFiveJdbcNameRetrievalList, List<String> tibcoBWFiveJndiNameRetrievalList, List<String> tibcoBWFiveJMSNameRetrievalList, List<String> tibcoBWFiveHttpNameRetrievalList, List<String> tibcoBWFiveFtpNameRetrievalList,
			List<String> tibcoBWFiveAPIEnabledDetailsList, List<String> tibcoBWFiveSOAPServiceRetrievalList, List<String> tibcoBWFiveFileAdapterResourcedetailsList, List<TIBCOBWFiveTableMultivalues> tibcoBWFiveTableDetailsList,
			Map<String,String> tibcoBWProcessAPIEnabledMap, List<String> tibcoBWFiveRestServiceRetrievalDetailList, 
			Map<String, String> tibcoBWProcessRestAdapterAPIEnabledMap,
			List<TIBCOBWFiveJDBCMultiValuesReader> tibcoBWJDBCMicroApiProcessList, List<TIBCOBWFiveJMSMultiValuesReader> tibcoBWJMSMicroApiProcessList,
			List<TIBCOBWFiveMacroFTPMultiValuesReader>tibcoBWFTPMicroApiProcessList, List<TIBCOBWFiveFileMultiValuesReader> tibcoBWFiveFileMicroApiProcessList,
			List<TIBCOBWFiveMapperMultiValuesReader>tibcoBWFiveMapperMicroApiProcessList, List<TIBCOBWFiveMicroInvokeEventMultiValues> tibcoBWFiveFileMacroInvokerList, 
			List<TIBCOBWFiveEmailMapperMultiValuesReader> tibcoBWFiveEmailMicroApiProcessList, List<TIBCOBWFiveMicroAPIMultivalues> tibcoBWFiveMicroApiDetailsList, 
			List<TIBCOBWFiveSubProcessMultiValues> tibcoBWFiveSubProcessDetailList, HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap, HashMap<String, File> tibcoBWFiveProcessFilesMap, List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList,
			List<TibcoServiceAgentData> tibcoBWServiceAgentList, List<TIBCOBWFiveXSDMultiValues> tibcoBWXSDDetailsList, List<TIBCOBWOnstartModulePathValues> tibcoBWFiveOnstartModuleList,
			List<TIBCOBWFiveQueryValues> tibcoBWQueryDirectList, List<TIBCOBWFiveQueryConfigurationValues> tibcoBWQueryConfigurationList,
			List<TIBCOBWFiveXSDCaptureValues> tibcoBWXSCapturesDetailList, String targetCloud, String targetDBType, Map<String, Object> targetMap,
			Map complexityMap) {

		// Any exception from here on is logged at the outer catch and not rethrown. The output may
		// then stop partway and stay unclosed.
		try {
			// The request is filled from projectFile and mailId plus fixed staffing, rate and
			// complexity values. A null projectFile throws here, and the page is never written.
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

			// Each classified group is looked up by its fixed key and cast to HashMap. A key that
			// is absent yields null, which the checks below replace with an empty map.
			HashMap<String, EachProgram> projConfig = (HashMap) classifiedPrograms.get("ProjectConfiguration");
			HashMap<String, EachProgram> schedulerMap = (HashMap) classifiedPrograms.get("Scheduler");
			int overAllLOC = 0;
			HashMap<String, EachProgram> webMap = (HashMap) classifiedPrograms.get("WEB");
			HashMap<String, EachProgram> javaMap = (HashMap) classifiedPrograms.get("Java");
			HashMap<String, EachProgram> netMap = (HashMap) classifiedPrograms.get(".NET");
			HashMap<String, EachProgram> csharpMap = (HashMap) classifiedPrograms.get("CSharp");
			HashMap<String, EachProgram> jeeMap = (HashMap) classifiedPrograms.get("JEE");
			HashMap<String, EachProgram> batchMap = (HashMap) classifiedPrograms.get("Batch");
			HashMap<String, EachProgram> jmsMap = (HashMap) classifiedPrograms.get("JMS");
			HashMap<String, EachProgram> msgMap = (HashMap) classifiedPrograms.get("Messaging");
			StringBuffer platformDetails = new StringBuffer();
			StringBuffer incompatibleFrms = new StringBuffer();
			String tibcoBWDBObjects = null;

			// Handling Null Scenario
			if (webMap == null) {
				webMap = new HashMap<>();
			}
			if (javaMap == null) {
				javaMap = new HashMap<>();
			}
			if (jeeMap == null) {
				jeeMap = new HashMap<>();
			}
			if (netMap == null) {
				netMap = new HashMap<>();
			}
			if (csharpMap == null) {
				csharpMap = new HashMap<>();
			}
			if (batchMap == null) {
				batchMap = new HashMap<>();
			}
			if (projConfig == null) {
				projConfig = new HashMap<>();
			}
			if (jmsMap == null) {
				jmsMap = new HashMap<>();
			}
			if(schedulerMap == null){
				schedulerMap = new HashMap<>();
			}
			if (msgMap == null) {
				msgMap = new HashMap<>();
			}
			// Merges JMS and Messaging programs into the Batch group. When the Batch group came
			// from classifiedPrograms, this changes the map the caller passed in.
			if(jmsMap!=null && jmsMap.keySet().size()>0)
				batchMap.putAll(jmsMap);
			if(msgMap!=null && msgMap.keySet().size()>0)
				batchMap.putAll(msgMap);
			Iterator batchIterator = programMap.keySet().iterator();
			// Removing through keySet() changes the backing maps. Any Java, .NET or CSharp entry
			// whose key is also in the Batch group is therefore dropped from the caller's
			// classifiedPrograms too.
			javaMap.keySet().removeAll(batchMap.keySet());
			netMap.keySet().removeAll(batchMap.keySet());
			csharpMap.keySet().removeAll(batchMap.keySet());
			boolean isMsgBrokerReady = false;
			// True when any JEE program's platform equals "Message Bean EJB", ignoring case.
			isMsgBrokerReady = jeeMap.entrySet().stream()
					.anyMatch(entry -> entry.getValue().getPlatform().equalsIgnoreCase("Message Bean EJB"));
			boolean isMsgBrokerReadyNet = false;
			// The stylesheet and script paths are relative, so they resolve only when the assets,
			// scripts and StyleSheet folders sit next to the written HTML file.
			sizingReportGen.write("\n"+"<!doctype html>");
			sizingReportGen.write("\n"+"<html lang=\"en\">");
			sizingReportGen.write("\n"+"<head>");
			sizingReportGen.write("\n"+"<meta charset=\"utf-8\">");
			sizingReportGen.write("\n"+"<title>AmazeApp</title>\t");
			sizingReportGen.write("\n"+"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\t");
			sizingReportGen.write("\n"+"<link rel=\"stylesheet\" href=\"assets/css/bootstrap.min.css\"  ");
			sizingReportGen.write("\n"+"\t\ttype=\"text/css\">");
			sizingReportGen.write("\n"+"<link rel=\"stylesheet\" href=\"assets/css/amaze.css\" type=\"text/css\">  ");
			sizingReportGen.write("\n"+"<link href=\"./StyleSheet/w3.css\" rel=\"stylesheet\" />\t");	
			sizingReportGen.write("\n"+"<link rel=\"stylesheet\"\t");	
			sizingReportGen.write("\n"+"href=\"https://fonts.googleapis.com/css?family=Lato\">\t");
			sizingReportGen.write("\n"+"<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\"> ");
			sizingReportGen.write("\n"+"<script src=\"scripts/canvasjs.min.js\"></script>");
			sizingReportGen.write("\n");
			sizingReportGen.write("\n"+"<script src=\"http://code.jquery.com/jquery-1.11.0.min.js\"></script>");
			sizingReportGen.write("\n\t                            </head>\t");

			sizingReportGen.write("\n\t   <body>\t");
			sizingReportGen.write("\n\t\t");
			// Header Snapshots ...
			sizingReportGen.write("\n\t        <section class=\"OEGheader\">\t");
			sizingReportGen.write("\n\t          <div class=\"container-fluid\">\t");
			sizingReportGen.write("\n               <div class=\"row\">\t");
			sizingReportGen.write("\n\t                <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">\t");
			sizingReportGen.write("\n\t                 <div class=\"OEGheaderBox\">\t");
			sizingReportGen.write("\n\t                  <div>\t");
			sizingReportGen.write("\n\t                   <img src=\"assets/images/logo.png\" alt=\"logo\" />\t");
			sizingReportGen.write("\n                    <h1> AmazeTIBCOBWProcess Portfolio Summary Report</h1> ");
			sizingReportGen.write("\n\t                  </div>\t");
			sizingReportGen.write("\n\t                  <ul class=\"list-inline pull-right mb-0 rightSide\">\t");
			sizingReportGen.write("\n\t                  <li class=\"list-inline-item\"><span>Source:</span> On Premise\t");
			sizingReportGen.write("\n\t                  </li>\t");
			// targetCloud is inserted into the markup as is. A null value prints as "null" here,
			// but it throws later at the replace call.
			sizingReportGen.write("\n\t                  <li class=\"list-inline-item\"><span>Target:</span> "+targetCloud+"\t");
			sizingReportGen.write("\n\t                  </li>\t");
			sizingReportGen.write("\n\t                  </ul>\t");
			sizingReportGen.write("\n\t                  </div>\t");
			sizingReportGen.write("\n\t                </div>\t");
			sizingReportGen.write("\n\t              </div>\t");
			sizingReportGen.write("\n\t            </div>\t");
			sizingReportGen.write("\n\t        </section>\t");

			// Menu

			sizingReportGen.write("\n\t<section class=\"menuList\">\t");
			sizingReportGen.write("\n\t\t<div class=\"row\">  ");
			sizingReportGen.write("\n\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12 p-0\">");
			sizingReportGen.write("\n\t\t    <div class=\"OEGtopmenuList\">");
			sizingReportGen.write("\n\t         <i class=\"d-sm-none fa fa-ellipsis-v\" data-toggle=\"collapse\"\t");
			sizingReportGen.write("\n\t          data-target=\"#OEGmenuListMobile\" aria-hidden=\"true\"></i>\t");

			sizingReportGen.write("\n\t\t       <div class=\"OEGmenuList d-md-block collapse\" id=\"OEGmenuListMobile\"> ");
			sizingReportGen.write("\n\t\t         <ul class=\"nav nav-tabs customTabs\">");			
			// These hrefs must match the ids of the two tab panes written later, "menu1" and
			// "menu2", or the tabs switch to nothing.
			sizingReportGen.write("\n\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
			sizingReportGen.write("\n\t\t             href=\"#menu1\">Application Sizing</a></li>   ");		
			sizingReportGen.write("\n\t\t           <li class=\"nav-item\"><a class=\"nav-link\" data-toggle=\"tab\"    ");
			sizingReportGen.write("\n\t\t             href=\"#menu2\">Amaze Automation</a></li>   ");
			sizingReportGen.write("\n\t                  </ul>\t");
			sizingReportGen.write("\n\t                  </div>\t");
			sizingReportGen.write("\n\t                </div>\t");
			sizingReportGen.write("\n\t              </div>\t");
			sizingReportGen.write("\n\t            </div>\t");
			sizingReportGen.write("\n\t        </section>\t");
			sizingReportGen.write("\n<div class=\"OEGcontent-wrapper\">");

			//			Tab Panes				
			sizingReportGen.write("\n\t<div class=\"tab-content\">");
			// The pane is declared without "active" or "show", so under Bootstrap's tab rules it
			// stays hidden until its tab is clicked.
			sizingReportGen.write("\n<div class=\"tab-pane fade\" id=\"menu1\">");
			sizingReportGen.write("\n\t<div class=\"row mt-3\">");
			sizingReportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			sizingReportGen.write("\n\t    \t<div class=\"tableHeader\">\t");
			sizingReportGen.write("\n\t\t\t\t<h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Application Sizing Snapshot</h4>");
			sizingReportGen.write("\n\t        </div>\t");
			sizingReportGen.write("\n\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			sizingReportGen.write("\n\t\t    \t<a style=\"text-decoration: none;\">Complexity Details </a> ");
			sizingReportGen.write("\n\t\t\t</div>");
			// Row counter for the category table. It starts at 0 and is incremented before each
			// row, so the first row shows 1.
			int tibcoSizingNo = 0;	
			// Strips " Cloud" and appends a fixed suffix. For example, a targetCloud of "Foo
			// Cloud" gives "Foo_Cloud_Transformation_Readiness_Assessment_Report-", so the link
			// for application App1 becomes
			// "Foo_Cloud_Transformation_Readiness_Assessment_Report-App1.html".
			String reportPath = targetCloud.replace(" Cloud", ""); 
			reportPath = reportPath+"_Cloud_Transformation_Readiness_Assessment_Report-";
			// Built the same way, so "Foo Cloud" with App1 links to "Foo_ApplicationSizing
			// Category Report Summary-App1.html". The space is kept in the file name.
			String sizingReportPath = targetCloud.replace(" Cloud", "");
			sizingReportPath = sizingReportPath+"_ApplicationSizing Category Report Summary-";
			/* --Section to Write TableSection--- */

			if(complexityMap!= null && !complexityMap.isEmpty()) {
				sizingReportGen.write("\n\t\t    <div class=\"table-responsive\">");
				sizingReportGen.write("\n\t\t\t\t<table class=\"table\">");
				sizingReportGen.write("\n\t\t\t\t\t<thead>");
				sizingReportGen.write("\n\t\t            \t<tr>");
				sizingReportGen.write("\n\t\t                \t<th>Srl No</th>");
				sizingReportGen.write("\n\t\t                   \t<th>Application Name</th>");
				sizingReportGen.write("\n\t\t                   \t<th>Category</th>");
				sizingReportGen.write("\n\t\t               \t</tr>");
				sizingReportGen.write("\n\t\t\t\t\t</thead>");
				sizingReportGen.write("\n\t\t            <tbody>");

				// A failure on any row is logged and the loop ends. The tbody, table and div
				// closing tags below are then skipped, but the pane's closing divs after this
				// block are still written.
				try {
					Set<String> sizingSet = complexityMap.keySet();
					// Rows follow the key iteration order of the map the caller passed, so a
					// HashMap gives no fixed order.
					for (String appName: sizingSet) {
						// Each value must itself be a map holding every count key that
						// getAutomationComplexity reads. A missing key or a non-integer value
						// throws and ends the table.
						Map<String, Integer> automationMap = (Map) complexityMap.get(appName);
						String complexType = getAutomationComplexity(automationMap);

						tibcoSizingNo++;
						sizingReportGen.write("\n\t\t            <tr>");
						sizingReportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+tibcoSizingNo+"</TD>");
						// The application name is written into both the link target and the
						// visible text without escaping.
						sizingReportGen.write("\n                      <TD style=\"min-width: 150px !important;\"><a href=\""+ reportPath + appName + ".html\">"+ appName+"</a></TD>");
						sizingReportGen.write("\n                      <TD style=\"min-width: 150px !important;\"><a href=\""+ sizingReportPath + appName + ".html\">"+ complexType+"</a></TD>");
						sizingReportGen.write("\n\t\t                </tr>");
					}
					sizingReportGen.write("\n\t            </tbody>");
					sizingReportGen.write("\n                  </table>");
					sizingReportGen.write("\n                  </div>");
				}catch(Exception ex) {
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}
			}			
			// These three closing tags close the column, row and tab-pane divs opened at the start
			// of the first pane.
			sizingReportGen.write("\n </div>");
			sizingReportGen.write("\n </div>");
			sizingReportGen.write("\n </div>");
			/*--- Section to Write Automation -------------*/

			sizingReportGen.write("\n<div class=\"tab-pane fade\" id=\"menu2\">");
			sizingReportGen.write("\n\t<div class=\"row mt-3\">");
			sizingReportGen.write("\n\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			sizingReportGen.write("\n\t    \t<div class=\"tableHeader\">\t");
			sizingReportGen.write("\n\t\t\t\t<h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Automation Snapshot</h4>");
			sizingReportGen.write("\n\t        </div>\t");
			sizingReportGen.write("\n\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			sizingReportGen.write("\n\t\t    \t<a style=\"text-decoration: none;\">Application Automation Level</a> ");
			sizingReportGen.write("\n\t\t\t</div>");
			/* --Section to Write TableSection--- */
			if(complexityMap != null && tibcoBWFiveProcessDetailsList != null && !tibcoBWFiveProcessDetailsList.isEmpty()) {
				sizingReportGen.write("\n\t\t    <div class=\"table-responsive\">");
				sizingReportGen.write("\n\t\t\t\t<table class=\"table\">");
				sizingReportGen.write("\n\t\t\t\t\t<thead>");
				sizingReportGen.write("\n\t\t            \t<tr>");
				sizingReportGen.write("\n\t\t                \t<th>Srl No</th>");
				sizingReportGen.write("\n\t\t                   \t<th>Application Name</th>");
				sizingReportGen.write("\n\t\t                   \t<th>Automation %</th>");
				sizingReportGen.write("\n\t\t               \t</tr>");
				sizingReportGen.write("\n\t\t\t\t\t</thead>");
				sizingReportGen.write("\n\t\t            <tbody>");
				// Numbered separately from the first table, so both tables start at 1 for the same
				// key order.
				int tibcoSizingNo2 = 0;
				try {
					Set<String> autoMationSet = complexityMap.keySet();
					for (String appName: autoMationSet) {
						// The same inner maps are read again under a String cast. Generics are
						// erased at run time, so the cast never fails, and String.valueOf turns
						// any stored type, or a missing "Automation" entry, into text ("null" when
						// absent).
						Map<String, String> automationMap = (Map) complexityMap.get(appName);

						tibcoSizingNo2++;
						sizingReportGen.write("\n\t\t            <tr>");
						sizingReportGen.write("\n                      <TD style=\"min-width: 150px !important;\">"+tibcoSizingNo2+"</TD>");
						sizingReportGen.write("\n                      <TD style=\"min-width: 150px !important;\"><a href=\""+ reportPath + appName + ".html\">"+ appName+"</a></TD>");
						sizingReportGen.write("\n                      <TD style=\"min-width: 150px !important;\"><a href=\""+ sizingReportPath + appName + ".html\">"+ String.valueOf(automationMap.get("Automation"))+"</a></TD>");
						sizingReportGen.write("\n\t\t                </tr>");
					}
					sizingReportGen.write("\n\t            </tbody>");
					sizingReportGen.write("\n                  </table>");
					sizingReportGen.write("\n                  </div>");
				}catch(Exception ex) {
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}
			}
			sizingReportGen.write("\n </div>");
			sizingReportGen.write("\n </div>");
			sizingReportGen.write("\n </div>");
			// Closes the tab-content div and then the content wrapper, the last two containers
			// opened before the panes.
			sizingReportGen.write("\n\t</div>");
			sizingReportGen.write("\n</div>");
			// jQuery is loaded before bootstrap.js, which needs it to run the tab switching.
			sizingReportGen.write("\n\t<script src=\"assets/js/jquery.min.js\" type=\"text/javascript\"></script>");
			sizingReportGen.write("\n\t<script src=\"assets/js/bootstrap.min.js\" type=\"text/javascript\"></script>");
			sizingReportGen.write("\n\t<script src=\"assets/js/popper.min.js\" type=\"text/javascript\"></script>");
			sizingReportGen.write("\n"+"</body>");
			sizingReportGen.write("\n"+"</html>");
			// Closing here flushes everything buffered. It runs only when every write above
			// succeeded.
			sizingReportGen.close();
		}
		catch (Exception ex) {
			// Logs the full stack trace and returns normally, so the caller cannot tell a partial
			// report from a complete one.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

	}
	
    
	/**
	 * Weighs the counts of an application and returns the category with the highest weight.
	 */
	private String getAutomationComplexity(Map<String,Integer> automationMap) {
		// Each of the nine counts read below must be present, "Mapper" included. Unboxing a
		// missing entry throws NullPointerException.
		Set automationKeySet = automationMap.keySet();
		int count = 0; String applnCategory ="";
		String primaryProcessCategory ="";
		String childProcessCategory ="";
		int sizingPrimaryProcess = automationMap.get("PrimaryProcess");
		int childProcessCount = automationMap.get("ChildProcess");
		int activityCount = automationMap.get("Activity");
		String activityCategory ="";
		int mapperCount = automationMap.get("Mapper");
		String mapperCategory ="";
		int dbActivityCount = automationMap.get("DBActivity");
		int restCount = automationMap.get("Rest");
		int soapCount = automationMap.get("Soap");
		int jmsCount = automationMap.get("Jms");
		int javaCustomCount = automationMap.get("JavaCustom");
		String restCategory ="";
		String soapCategory ="";
		String jmsCategory ="";
		String dbCategory ="";
		// The weights per count are PrimaryProcess 10, ChildProcess 10, Activity 35, DBActivity 5,
		// Rest 5, Soap 5, Jms 10 and JavaCustom 5, for at most 85 points in total.
		int weightage_10 = 10;
		int weightage_35 = 35;
		int weightage_5 = 5;

		int simple = 0;
		int medium = 0;
		int complex = 0;
		int morecomplex = 0;

		// Insertion order fixes the iteration order as Simple, Medium, Complex, MoreComplex, and
		// that order decides ties in the final pick.
		Map<String, Integer> complexityMapper = new LinkedHashMap<String, Integer>();
		complexityMapper.put("Simple", 0);
		complexityMapper.put("Medium", 0);
		complexityMapper.put("Complex", 0);
		complexityMapper.put("MoreComplex", 0);
		// Each count falls into at most one band and adds its weight to that band's category. A
		// count of zero or below matches no band and adds nothing.
		if(sizingPrimaryProcess > 40) {
			morecomplex = morecomplex + weightage_10;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_10);
		}
		else if(sizingPrimaryProcess >= 26 && sizingPrimaryProcess <= 40) {
			complex = complex + weightage_10; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_10);
		}
		else if(sizingPrimaryProcess >= 11 && sizingPrimaryProcess <= 25) {
			medium = medium + weightage_10;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_10);
		}
		else if(sizingPrimaryProcess >= 1 && sizingPrimaryProcess <= 10) {
			simple = simple + weightage_10;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_10);
		}
		if(childProcessCount > 40) {
			morecomplex = morecomplex + weightage_10;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_10);
		}
		else if(childProcessCount >= 26 && childProcessCount<= 40 ) {
			complex = complex + weightage_10; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_10);
		}
		else if(childProcessCount >= 11 && childProcessCount <= 25) {
			medium = medium + weightage_10;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_10);
		}
		else if(childProcessCount >= 1 && childProcessCount <= 10) {
			simple = simple + weightage_10;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_10);
		}
		// Activities carry the largest weight, 35, with bands of 1–100, 101–250, 251–500 and above
		// 500. An Activity count of 120 alone puts 35 on Medium.
		if(activityCount > 500) {
			morecomplex = morecomplex + weightage_35;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_35);
		}
		else if(activityCount >= 251 && activityCount<= 500) {
			complex = complex + weightage_35; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_35);
		}
		else if(activityCount >= 101 && activityCount <= 250) {
			medium = medium + weightage_35;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_35);
		}
		else if(activityCount >= 1 && activityCount <= 100) {
			simple = simple + weightage_35;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_35);
		}
		// DB activity, Rest and Soap share the bands 1–5, 6–10, 11–15 and above 15, each worth 5.
		if(dbActivityCount > 15) {
			morecomplex = morecomplex + weightage_5;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_5);
		}
		else if(dbActivityCount >= 11 && dbActivityCount<= 15) {
			complex = complex + weightage_5; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_5);
		}
		else if(dbActivityCount >= 6 && dbActivityCount <= 10) {
			medium = medium + weightage_5;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_5);
		}
		else if(dbActivityCount >= 1 && dbActivityCount <= 5) {
			simple = simple + weightage_5;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_5);
		}
		if(restCount > 15) {
			morecomplex = morecomplex + weightage_5;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_5);
		}
		else if(restCount >= 11 && restCount<= 15) {
			complex = complex + weightage_5; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_5);
		}
		else if(restCount >= 6 && restCount <= 10) {
			medium = medium + weightage_5;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_5);
		}
		else if(restCount >= 1 && restCount <= 5) {
			simple = simple + weightage_5;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_5);
		}
		if(soapCount > 15) {
			morecomplex = morecomplex + weightage_5;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_5);
		}
		else if(soapCount >= 11 && soapCount<= 15) {
			complex = complex + weightage_5; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_5);
		}
		else if(soapCount >= 6 && soapCount <= 10) {
			medium = medium + weightage_5;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_5);
		}
		else if(soapCount >= 1 && soapCount <= 5) {
			simple = simple + weightage_5;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_5);
		}
		// JMS uses the same 1–5, 6–10, 11–15 and above-15 bands as the counts above, but each band
		// is worth 10 instead of 5.
		if(jmsCount > 15) {
			morecomplex = morecomplex + weightage_10;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_10);
		}
		else if(jmsCount >= 11 && jmsCount<= 15) {
			complex = complex + weightage_10; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_10);
		}
		else if(jmsCount >= 6 && jmsCount <= 10) {
			medium = medium + weightage_10;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_10);
		}
		else if(jmsCount >= 1 && jmsCount <= 5) {
			simple = simple + weightage_10;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_10);
		}
		// JavaCustom has tighter bands: 1–3, 4–5, 6–10 and above 10, each worth 5.
		if(javaCustomCount > 10) {
			morecomplex = morecomplex + weightage_5;
			complexityMapper.put("MoreComplex", complexityMapper.get("MoreComplex") + weightage_5);
		}
		else if(javaCustomCount >= 6 && javaCustomCount<= 10) {
			complex = complex + weightage_5; 
			complexityMapper.put("Complex", complexityMapper.get("Complex") + weightage_5);
		}
		else if(javaCustomCount >= 4 && javaCustomCount <= 5) {
			medium = medium + weightage_5;
			complexityMapper.put("Medium", complexityMapper.get("Medium") + weightage_5);
		}
		else if(javaCustomCount >= 1 && javaCustomCount <= 3) {
			simple = simple + weightage_5;    
			complexityMapper.put("Simple", complexityMapper.get("Simple") + weightage_5);
		}

		// Here is a traced example. PrimaryProcess 5 adds 10 to Simple, ChildProcess 30 adds 10 to
		// Complex, Activity 120 adds 35 to Medium, DBActivity 3 adds 5 to Simple, Soap 12 adds 5
		// to Complex, Jms 2 adds 10 to Simple, and Rest and JavaCustom are 0. That gives Simple
		// 25, Medium 35 and Complex 15, so the maximum is 35.
		int maxValueInMap=(Collections.max(complexityMapper.values()));  // This will return max value in the map        

		// Because the map runs from Simple to MoreComplex, a tie goes to the more complex
		// category. When every count is zero, all four totals are 0 and the result is
		// "MoreComplex".
		for (Map.Entry<String, Integer> entry : complexityMapper.entrySet()) {  // Iterate through the map
			if (entry.getValue()==maxValueInMap) {
				applnCategory =  entry.getKey();   // Keep the last key with the max value
			}
		}		
		return applnCategory;
	}
	
	/**
	 * Counts non-overlapping occurrences of findStr in text. For example, "aaaa" with "aa" returns
	 * 2, not 3. findStr must be non-empty, because the search position moves forward by its
	 * length.
	 */
	public static int getcount(String text, String findStr)
	{
		int lastIndex = 0;
		int count = 0;

		// The loop ends when indexOf reports -1, so a text with no match returns 0.
		while (lastIndex != -1) {

			lastIndex = text.indexOf(findStr, lastIndex);

			if (lastIndex != -1) {
				count++;
				// Moving past the whole match is what keeps occurrences from overlapping.
				lastIndex += findStr.length();
			}
		}
		return count;
	}

}
