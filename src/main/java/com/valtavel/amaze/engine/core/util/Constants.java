/*
 * Shared string keys and lookup tables for the engine: configuration and element key names, the
 * generated main class name and its file name, and a static table keyed by activity type
 * identifier. The table is filled once by a static initializer when the class loads.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	public static final String CONFIG = "config";
	public static final String ELEMENT = "element";
	public static final String REF = "ref";
	public static final String TERM = "term";
	public static final String ACTIVITYOUTPUTEDITOR = "activityOutputEditor";
	public static final String ACTIVITYINPUTEDITOR = "activityInputEditor";
	public static final String PROCESS = "processName";
	public static final String PROCESSXpath = "processNameXPath";
	public static final String MAINCLASS = "MainApplication.java";
	public static final String MAINCLASS_NAME = "MainApplication";
	/**
	 * Maps each listed activity type identifier to a five-field comma-separated string whose
	 * fourth field is empty. Lookups are exact and case-sensitive, and an unlisted type returns
	 * null.
	 */
	public static Map<String, String> activites = null;
	/**
	 * Both maps start as null and nothing in this class assigns them, so a reader sees null until
	 * something else sets them.
	 */
	public static Map<String, String> utilityMap = null;
	public static Map<String, String> resourceMap = null;

	static {
		// HashMap keeps no order, so iterating activites does not follow the put order below.
		activites = new HashMap<>();
		activites.put("com.tibco.pe.core.CallProcessActivity", "1,2,1,,4");
		activites.put("ae.process.subprocess", "1,2,1,,4");
		activites.put("ae.activities.JMSReplyActivity", "2,4,2,,8");
		activites.put("ae.activities.assignActivity", "1,3,2,,6");
		activites.put("ae.activities.null", "1,2,1,,4");
		activites.put("ae.activities.MapperActivity", "2,3,2,,7");
		activites.put("ae.activities.throw", "1,2,1,,4");
		activites.put("ae.activities.JMSQueueRequestReplyActivity", "2,4,2,,6");
		activites.put("ae.activities.JDBCCallActivity", "2,4,2,,6");
		activites.put("ae.activities.XMLParseActivity", "2,3,2,,7");
		activites.put("ae.activities.ParseActivity", "2,3,2,,7");
		activites.put("ae.activities.FileWriteActivity", "2,3,2,,7");
		activites.put("ae.activities.ListFilesActivity", "1,2,1,,4");
		activites.put("ae.activities.RenderActivity", "1,2,1,,4");
		activites.put("ae.activities.log", "1,2,1,,4");
		activites.put("ae.activities.JMSQueueSendActivity", "2,4,2,,8");
		activites.put("ae.rvpalette.RVRequestActivity", "2,4,2,,8");
		activites.put("ae.activities.FileReadActivity", "2,4,2,,8");
		activites.put("ae.activities.FileRenameActivity", "1,2,1,,4");
		activites.put("ae.javapalette.javaActivity", "2,3,2,,7");
		activites.put("plugin.bwmq.MqPutActivity", "2,3,2,,7");
		activites.put("ae.activities.XMLRendererActivity", "2,3,2,,7");
		activites.put("ae.rvpalette.RVReplyActivity", "2,3,2,,7");
		activites.put("ae.activities.enginecommand", "2,3,2,,7");
		activites.put("ae.activities.setSharedVariable", "1,2,1,,4");
		activites.put("ae.activities.getSharedVariable", "1,2,1,,4");
		activites.put("ae.activities.XmlToJavaActivity", "2,4,2,,6");
		activites.put("ae.activities.JavaMethodActivity", "2,4,2,,6");
		activites.put("ae.activities.JavaToXmlActivity", "2,3,2,,7");
		activites.put("service.activity.getContext", "1,2,1,,4");
		activites.put("ae.activities.catch", "1,2,1,,4");
	}

	/**
	 * A prefixed XML element name: prefix pd, local name transition.
	 */
	public static final String TRANSTION = "pd:transition";
}
