/*
 * Decides whether a Java or C# source file uses a messaging library by scanning its import or
 * using lines. getMQClass picks a scanner by file extension. Each scanner reads lines through
 * ProgramReader and skips those ReaderUtil treats as comments or empty. It returns true at the
 * first line that holds both the keyword and a known messaging package name. The methods are
 * synchronized on the instance, and an exception is logged while the flag found so far is
 * returned.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MQReader {
	private static Logger logger = LogManager.getLogger(MQReader.class);

	/**
	 * Files ending in neither ".java" nor ".cs" are never opened and give false. The suffix test
	 * is case-sensitive, so "A.JAVA" also gives false.
	 */
	public synchronized boolean getMQClass(File fileName) {
		boolean MQClass = false;
		if (fileName.getName().endsWith(".java")) {
			MQClass = this.getJavaMessagingClass(fileName);
		} else if (fileName.getName().endsWith(".cs")) {
			MQClass = this.getCSharpMessagingClass(fileName);
		}
		return MQClass;
	}

	public synchronized boolean getJavaMessagingClass(File fileName) {
		boolean MQClass = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			// A null reader from ProgramReader leaves the flag false, so the file counts as having
			// no messaging import.
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						continue;
					}
					// Matching is by substring anywhere on the line, so "import javax.jms.Queue;"
					// matches. The scan stops at the first hit because one import is enough.
					if (line.contains("import") && line.contains("javax.jms")) {
						MQClass = true;
						break;
					} else if (line.contains("import") && line.contains("com.ibm.mq")) {
						MQClass = true;
						break;
					} else if (line.contains("import") && line.contains("weblogic.jms")) {
						MQClass = true;
						break;
					} else if (line.contains("import") && (line.contains("com.tibco.tibjms") || line.contains("com.tibco.tibrv"))) {
						MQClass = true;
						break;
					} else if (line.contains("import") && line.contains("org.apache.activemq")) {
						MQClass = true;
						break;
					} else if (line.contains("import") && line.contains("com.rabbitmq.jms")) {
						MQClass = true;
						break;
					} else if (line.contains("import") && line.contains("org.apache.kafka")) {
						MQClass = true;
						break;
					}
				}
				bufferedReader.close();
			}
		} catch (Exception ex) {
			// The stack trace is logged as text. The method then returns whatever the flag held
			// when the failure happened.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return MQClass;
	}

	public synchronized boolean getCSharpMessagingClass(File fileName) {
		boolean MQClass = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						continue;
					}
					// Uses the same scheme for C# using directives; for example, "using
					// Apache.NMS;" returns true.
					if (line.contains("using") && line.contains("System.Messaging")) {
						MQClass = true;
						break;
					} else if (line.contains("using") && line.contains("com.ibm.mq")) {
						MQClass = true;
						break;
					} else if (line.contains("using") && line.contains("WebLogic.Messaging")) {
						MQClass = true;
						break;
					} else if (line.contains("using") && (line.contains("TIBCO.EMS") || line.contains("TIBCO.Rendezvous"))) {
						MQClass = true;
						break;
					} else if (line.contains("using") && line.contains("Apache.NMS")) {
						MQClass = true;
						break;
					} else if (line.contains("using") && line.contains("RabbitMQ.Client")) {
						MQClass = true;
						break;
					} else if (line.contains("using") && line.contains("Confluent.Kafka")) {
						MQClass = true;
						break;
					}
				}
				bufferedReader.close();
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return MQClass;
	}
}
