/*
 * Holds the display labels for four message handler kinds as shared string constants.
 */
package com.valtavel.amaze.engine.core.util;

public class OSBAssessmentCoreConst {

	public static final String JDBC_MESSAGEHANDLER ="JDBC MessageHandler";
	public static final String FTP_MESSAGEHANDLER ="FTP MessageHandler";
	public static final String JMS_MESSAGEHANDLER ="JMS MessageHandler";
	public static final String FILE_MESSAGEHANDLER ="File MessageHandler";
	
}
