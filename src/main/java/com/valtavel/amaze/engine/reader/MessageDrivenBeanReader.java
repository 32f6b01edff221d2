/*
 * Decides whether a Java source file declares a message-driven bean by scanning its lines for EJB
 * imports, the MessageDriven annotation or the MessageDrivenBean interface. When the class extends
 * another, the superclass file is located and checked with a recursive call to the same method.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MessageDrivenBeanReader {
	private static Logger logger = LogManager.getLogger(MessageDrivenBeanReader.class);

	/**
	 * Comment and empty lines are skipped. A line with both implements and MessageDrivenBean gives
	 * true even without imports, while the annotation and extends checks apply only after a
	 * javax.ejb import has been seen. The method is synchronized, which is reentrant in Java, so
	 * the recursive call on the same instance does not block. It returns false when the reader is
	 * null or an exception is logged.
	 */
	public synchronized boolean getMessageDrivenBeanClass(File fileName) {
		boolean MessageDrivenBeanClass = false;
		boolean found = false;
		try (	BufferedReader bufferedReader = new ProgramReader().getReader(fileName);)
		{
			String line = "";
			boolean implementsStart = false;
			boolean extendsStart = false;
			boolean extendsClass = false;
			String extendclassName = "";
			String tempEntityName = "";
			if(bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					if (ReaderUtil.isCommentedOrEmptyLine(line))
						continue;

					// Handles an implements clause that continues on the next line; only that one
					// following line is checked.
					if(implementsStart) {
						if(line.contains("MessageDrivenBean")) {
							MessageDrivenBeanClass = true;
							break;
						} else {
							implementsStart = false;
						}
					}

					// Reached when extends ended the previous line, so the superclass name is the
					// first token on this line.
					if(extendsStart) {
						extendsStart = false;
						if(line.contains("MessageDrivenBean")) {
							MessageDrivenBeanClass = true;
							break;
						} else {
							StringTokenizer tokenizeTemp = new StringTokenizer(line.trim() , " ");
							if(tokenizeTemp.hasMoreElements()) {
								tempEntityName = tokenizeTemp.nextToken();
								if(tempEntityName != null) {
									// These replacements turn a token such as Base<T>{ into Base.
									tempEntityName = tempEntityName.replaceAll("<.*", "");
									tempEntityName = tempEntityName.replaceAll("\\{", "");
									tempEntityName = tempEntityName.replaceAll("}", "");
									tempEntityName = tempEntityName.replaceAll("implements", "");
									tempEntityName = tempEntityName.replaceAll("public", "");
									// Skips empty and single-character names.
									if(tempEntityName.trim().length() > 1) { 
										String parentClassName = new ReaderUtil().checkParentClass(fileName, tempEntityName.trim());
										// The superclass's file is checked recursively, and a
										// true result is kept.
										if(getMessageDrivenBeanClass(new File(parentClassName))) {
											MessageDrivenBeanClass = true;
										}
										extendsClass = false;
									}
								}
							}
						}
					}
					if(found && line.contains("implements")) {
						implementsStart = true;
					}
					if(found && line.contains("extends")) {
						extendsStart = true;
						String strTemp = null;
						// The offset of 8 skips the word extends and one space, so "class A
						// extends Base {" yields Base. When extends ends the line, strTemp stays
						// null and extendsStart remains set for the next line.
						int extndClassBegIndx = line.indexOf("extends");
						if(extndClassBegIndx > 0 && line.length() > extndClassBegIndx + 8) {
							strTemp =  line.substring(extndClassBegIndx + 8,line.length());
						}
						if(strTemp != null) {
							strTemp = strTemp.trim();
							StringTokenizer tokenizeTemp = new StringTokenizer(strTemp , " ");
							if(tokenizeTemp.hasMoreElements()) {
								extendsStart = false;
								tempEntityName = tokenizeTemp.nextToken();
								if(tempEntityName != null) {
									tempEntityName = tempEntityName.replaceAll("<.*", "");
									tempEntityName = tempEntityName.replaceAll("\\{", "");
									tempEntityName = tempEntityName.replaceAll("}", "");
									tempEntityName = tempEntityName.replaceAll("implements", "");
									tempEntityName = tempEntityName.replaceAll("public", "");
									if(tempEntityName.trim().length() > 1) { 
										String parentClassName = new ReaderUtil().checkParentClass(fileName, tempEntityName.trim());
										if(getMessageDrivenBeanClass(new File(parentClassName))) {
											MessageDrivenBeanClass = true;
										}
										extendsClass = false;
									}
								}
							}
						}
					}

					// Any import from javax.ejb enables the annotation and extends checks on the
					// lines that follow.
					if (line.contains("import") && line.contains("javax.ejb.")) {
						found = true;
					}

					if (line.contains("import") && line.contains("javax.ejb.MessageDrivenBean")) {
						found = true;
					}
					if (line.contains("import") && line.contains("javax.ejb.MessageDriven")) {
						found = true;
					}

					if (line.contains("implements") && line.contains("MessageDrivenBean")) {
						MessageDrivenBeanClass = true;
						break;
					}
					if (line.contains("@MessageDrivenBean")  && found) {
						MessageDrivenBeanClass = true;
						break;
					}
					// contains also matches @MessageDrivenBean, so either annotation ends the scan
					// with true.
					if (line.contains("@MessageDriven")  && found) {
						MessageDrivenBeanClass = true;
						break;
					}

					if(!extendsClass && line.contains("extends") ) {
						extendsClass = true;
						extendclassName = line;
					}
				}
			}
		}
		catch (Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return MessageDrivenBeanClass;
	}

}
