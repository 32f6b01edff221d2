/*
 * Mutable, serializable holder for the results of a run, filled through public fields and a few
 * accessors. Four builder methods turn it into outgoing messages. The two text builders produce
 * readable multi-line reports for assessment and replatforming runs and store the text in
 * notificationMsg. The two API builders produce JSON through Gson and store it in apiMsg, so the
 * last builder called decides what each of those fields holds. The builders print amazeRunType but
 * do not branch on it, so the caller picks the builder that matches the run.
 */
package com.valtavel.amaze.engine.core.util.notification.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Values intended for amazeRunType.
	 */
	public static final String AMAZE_ASSESSMENT =  "ASSESSMENT";
	public static final String AMAZE_REPLATFORMING = "REPLATFORMING";


	 public  String  userId;
	 public  String  userMsg;
	public String notificationMsg;
   public String apiMsg;
	
	//ONE OF THE AMAZE GENERATED INFO
	public String amazeUser;
	//SEE THE CONSTANTS FOR POSSIBLE VALUES
	public String amazeRunType;

	//AMAZE RUN GENERATED INFO - COMMON TO BOTH ASSESSMENT & REPLATFORMING
	public String amazeRunProjectName;
	/**
	 * Starts as an empty list, which the text builders print as [] and the assessment API message
	 * joins into an empty string.
	 */
	public List<String> amazeRunProjectTechnologies = new ArrayList<>();
	//AMAZE RUN GENERATED INFO
	public int amazeRunProjectLOC;
	public int numOfMAcroApplications;
	public int numOfMAcroServices;
	public String targetAppServer;
	public String targetDB;
	public String targetCloud;
	public String targetPaaS;
	public String targetMessgaeBroker;
	public String targetScheduler;
	public String amazeRunProjectContainerizationReadiness;
	public String amazeRunProjectReplatformingReadiness;
	/**
	 * A double, so the assessment text message prints it with a decimal part, for example 4.0.
	 */
	public double amazeRunProjectNumOfMacroServices;
	public String amazeRunProject_CD_Readiness;
	public String amazeRunProject_CI_Readiness;
 //AMAZE RUN GENERATED INFO FOR DB
	public  String noOfDB ;
	public  String totalDBRecords ;
	public  String totalProcedures ;
	public  String totalMViews ;
	public  String totalTriggers ;
	public  String totalRules ;
	public  String totalIndexes ;
	public  String totalDefaults ;
	public  String totalDbLinks ;
	public  String totalFunctions ;
	public  String totalCursors ;
	public  String totalTables ;
	public  String totalViews ;
	public  String totalJavaProcedures ;
	public  String totalDbSize ;
public  String messageBroker;
public  String messageBrokerName;
public  String applicationServerName ;
public  String schedulerName ;
public  String scheduler;
/**
 * Each map is one database entry. The text message reads dBVendorName from it, and reads
 * dbErrorDetails as a String.
 */
public 	List<Map<String,Object>> dbApiErrorList = new ArrayList<>();
/**
 * Each map is printed whole after its dBVendorName in the text message. In the assessment API
 * message the list is nested as a JSON array under dbBreakupDetails.
 */
public 	List<Map<String,Object>> dbApiDetailsList = new ArrayList<>();

//API FIELDS STARTS
	public  String dbVendors;
	public  String onsitePercent;
	public  String onsiteBillingRate;
	public  String offshorePercent;
	public  String offshoreBillingRate;
	public String numOfBatchServices;
	public String numOfOnlineServices;
	public String numOfMessageServices;
	public String impactedLinesOfCode;
	public String serviceType;
	public String applicationComplexity;
	public String assessmentDate;
//API FIELDS ENDS
  public String source = "Amaze";
  public String templateType = "";

    //GENERATE THE ASSESSMENT NOTIFCATION MSG - AMAZE OUTPUT
	public String getAssessmentNotificationMessage() {
		// Starts with two blank lines, then one label per line in a fixed order. A null String
		// field prints as "null" through string concatenation.
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append("\n");
		sb.append("Source : "+source);
		sb.append("\n");
		sb.append("AMAZE USER : " +amazeUser);
		sb.append("\n");
		sb.append("AMAZE RUN TYPE : " +amazeRunType);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT NAME : " +amazeRunProjectName);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT TECHNOLOGIES : " +amazeRunProjectTechnologies.toString());
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT LOC : " +amazeRunProjectLOC);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT CONTAINERIZATION READINESS : " +amazeRunProjectContainerizationReadiness);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT REPLATFORM READINESS : " +amazeRunProjectReplatformingReadiness);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT NUMBER OF MACRO SERVICES : " +amazeRunProjectNumOfMacroServices);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT CD Readiness : " +amazeRunProject_CD_Readiness);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT CI Readiness : " +amazeRunProject_CI_Readiness);
		sb.append("\n");
		// Adds one line per details entry: the vendor name followed by the whole map.
		dbApiDetailsList.forEach(dbApi ->{
			sb.append("AMAZE DB RUN FOR "+dbApi.get("dBVendorName") +" : " + dbApi);
			sb.append("\n");
		});
		sb.append("\n\n");
		dbApiErrorList.forEach(dbApi ->{
			// dbErrorDetails must be present as a String in every error entry. Entries whose text
			// is empty are skipped.
			String error = (String)dbApi.get("dbErrorDetails");
			if(!error.isEmpty()) {
				sb.append("AMAZE DB RUN ISSUE IN "+dbApi.get("dBVendorName") +" : " + error);
				sb.append("\n");
			}
		});
		sb.append("\n\n");
		// Stores the text in notificationMsg as well as returning it, replacing any earlier
		// message.
		notificationMsg = sb.toString();
		return notificationMsg;
	}
	//TO REPLATFROMRING QUEUE
	public String getReplatformingAPINotificationMessage() {
		// This local map shadows the apiMsg field, which is assigned only after serialisation. The
		// status is fixed at Completed, and emailId comes from amazeUser.
		Map<String,String> apiMsg = new HashMap<>();
		apiMsg.put("emailId",amazeUser);
		apiMsg.put("applicationName",amazeRunProjectName);
		apiMsg.put("status","Completed");
		// Uses a new Gson per call. With default Gson settings, map entries whose value is null
		// are left out of the JSON.
		this.apiMsg =new Gson().toJson(apiMsg); 
		return this.apiMsg;
	}
	//TO ASSESSMENT QUEUE
	public String getAssessmentAPINotificationMessage() {
		// userEmail is taken from userId here, whereas the replatforming API message uses
		// amazeUser for emailId.
		Map<String,Object> apiMsg = new HashMap<>();
		// Joined with commas and no spaces, so [Java, COBOL] becomes "Java,COBOL".
		String applicationTechnology = String.join(",", amazeRunProjectTechnologies);
		apiMsg.put("source",source);
		apiMsg.put("templateType", templateType);
		apiMsg.put("userEmail",userId);
		apiMsg.put("applicationName",amazeRunProjectName);
		apiMsg.put("applicationTechnologies",applicationTechnology);
		apiMsg.put("assesementDate",assessmentDate);
		apiMsg.put("onsitePercentage",onsitePercent);
		apiMsg.put("onsiteBillingRate",onsiteBillingRate);
		apiMsg.put("offshorePercentage",offshorePercent);
		apiMsg.put("offshoreBillingRate",offshoreBillingRate);
		// The int cast truncates toward zero, so 4.7 becomes "4".
		apiMsg.put("numOfMacroServices",String.valueOf((int)amazeRunProjectNumOfMacroServices));
		apiMsg.put("numOfBatchServices",numOfBatchServices);
		apiMsg.put("numOfOnlineServices",numOfOnlineServices);
		apiMsg.put("numOfMessageServices",numOfMessageServices);
		// The int is converted to a string. Every value in this map except dbBreakupDetails is a
		// string or null.
		apiMsg.put("totalLinesOfCode",String.valueOf(amazeRunProjectLOC));
		apiMsg.put("impactedLinesOfCode",impactedLinesOfCode);
		apiMsg.put("messageBroker",messageBroker);
		apiMsg.put("applicationServerName",applicationServerName);
		apiMsg.put("messageBrokerName",messageBrokerName);
		apiMsg.put("scheduler",scheduler);
		apiMsg.put("schedulerName",schedulerName);
		apiMsg.put("serviceType",serviceType);
		apiMsg.put("applicationComplexity",applicationComplexity);
		apiMsg.put("containerizationReadiness",amazeRunProjectContainerizationReadiness);
		apiMsg.put("replatformingReadiness", amazeRunProjectReplatformingReadiness);
		apiMsg.put("cdReadiness",amazeRunProject_CD_Readiness);
		apiMsg.put("ciReadiness",amazeRunProject_CI_Readiness);
		apiMsg.put("numOfDBs",noOfDB);
		apiMsg.put("dbBreakupDetails",dbApiDetailsList);
		
		this.apiMsg =new Gson().toJson(apiMsg); 
		return this.apiMsg;
	}
	//GENERATE THE REPLATFROMING NOTIFCATION MSG
	public String getReplatformingNotificationMessage() {
		// Opens with the same lines as the assessment report. After that it lists the macro counts
		// and the target platform choices instead of readiness and database details.
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append("\n");
		sb.append("Source : "+source);
		sb.append("\n");
		sb.append("AMAZE USER : " +amazeUser);
		sb.append("\n");
		sb.append("AMAZE RUN TYPE : " +amazeRunType);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT NAME : " +amazeRunProjectName);
		sb.append("\n");
		sb.append("AMAZE RUN PROJECT TECHNOLOGIES : " +amazeRunProjectTechnologies.toString());
		sb.append("\n");
		sb.append("AMAZE GENERATED NUM OF MACRO APPLICATIONS : " +numOfMAcroApplications);
		sb.append("\n");
		sb.append("AMAZE GENERATED NUM OF MACRO SERVICES : " +numOfMAcroServices);
		sb.append("\n");
		sb.append("AMAZE TARGET APPLICATION SERVER : " +targetAppServer);
		sb.append("\n");
		sb.append("AMAZE TARGET DATABASE  : " +targetDB);
		sb.append("\n");
		sb.append("AMAZE TARGET CLOUD TYPE : " +targetCloud);
		sb.append("\n");
		sb.append("AMAZE TARGET MESSAGE BROKER  : " +targetMessgaeBroker);
		sb.append("\n");
		sb.append("AMAZE TARGET BATCH SCHEDULER  : " +targetScheduler);
		sb.append("\n");
		sb.append("AMAZE TARGET PAAS  : " +targetPaaS);
		sb.append("\n");
		sb.append("\n");
		notificationMsg = sb.toString();
		return notificationMsg;
	}
	
	 /**
	  * Only a few fields have accessors; the rest are read and written directly.
	  */
	 public void setUserId(String userId) { this.userId = userId; }
	    
	    public String getUserId() { return this.userId; }
	    
	    public void setUserMsg(String userMsg) { this.userMsg = userMsg; }
	    
	    public void setNotificationMsg(String notificationMsg) { this.notificationMsg = notificationMsg; }
	    
	    public String getUserMsg() { return this.userMsg; }
	    
	    public void setAmazeUser(String amazeUser) {
	    	this.amazeUser = amazeUser;
	    }
	    public String getAmazeUser() {
	    	return this.amazeUser;
	    }
	    
	    
	
}
