package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TIBCOBWFiveEstimationReportWriter {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveEstimationReportWriter.class);
	
	/**
	 * Writes one HTML table row per script text of the database object or table keyed by this
	 * file's base name, with blocker keywords in red. The method is synchronized on this instance,
	 * so concurrent calls on one writer run one at a time.
	 */
	public synchronized void generateDbTempFile(File fileName,File projectFile,Map dbDetailMap){
		
		try {
				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				BufferedWriter estimationReportGen=null;
				File directory= null;
				String path = fileName.getPath();
				// Worked example: for "a/b/c/x.sql" the last separator is at 5 and the first at 1,
				// so the folder becomes "b/c" and the first path segment is dropped. A path with
				// no separator, or one only at index 0, falls back to the project name.
				int directoryIndex1 = path.lastIndexOf(File.separator);
				int directoryIndex2 = path.indexOf(File.separator);
				if(directoryIndex1>0){
					String directoryName = fileName.getPath().substring(0,directoryIndex1);
					if(directoryIndex2>0){
						directoryName = directoryName.substring(directoryIndex2+1,directoryIndex1);
					}
							
					directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
					directory= new File(projectFolderPath+File.separator+"temp"+File.separator+directoryName); 
				}
				else{
					String directoryName = projectFolderPath+File.separator+"temp"+File.separator+projectFile.getName();
					directory= new File(directoryName); 
				}
				
				AmazeFileUtil.createDirectory(directory.getPath());
				
		  
				int LoC = 0;
				// The extension is appended, not replaced, so "orders.sql" is written as
				// "orders.sql.html".
				estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName()+".html");
				estimationReportGen.write("\n<html>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n<head></head>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n<body>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n "	+ "<Table>");
				estimationReportGen.write("\n");
				// The split argument is a regular expression in which '.' matches any character,
				// so the key is the text before the first "sql" that has a character in front of
				// it. For example "orders.sql" gives the key "orders".
				Object detail = dbDetailMap.get(fileName.getName().split(".sql")[0]);
				DatabaseObject obj = null;
				DatabaseTable table = null;
				// When the map holds no entry, or an entry of another type, only the empty table
				// shell is written.
				if(detail instanceof DatabaseObject){
					obj = (DatabaseObject)detail;
					for(EachDatabaseScriptText scriptText : obj.getDbScriptTexts()){
						String displayText = escapeHtml(scriptText.getScriptText());
						if(scriptText.isContainsBlocker()){
							String replacedString = displayText;
							for(DbKeywordObject blocker : obj.getBlockers()){
								// The blocker keyword is escaped the same way as the script text
								// so that a keyword containing '&', '<' or quotes still matches.
								// The keyword is used as a case-insensitive regular expression,
								// and the font tags are added after escaping so they stay live
								// markup.
								replacedString = replacedString.replaceAll("(?i)"+escapeHtml(blocker.getSourceKeyStr()), "<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>");
							}
							// The highlighted, escaped text is stored back on the shared script
							// text object. Anyone reading it afterwards gets HTML rather than the
							// raw script, and escaping it again turns "&lt;" into "&amp;lt;".
							scriptText.setScriptText(replacedString);
							displayText = replacedString;
						}
						// Each row has its own catch, so a failed row write is logged and the
						// remaining rows are still attempted.
						try {
							estimationReportGen
							.write("\n  <TR>");
							estimationReportGen.write("\n");

							estimationReportGen
									.write("\n  <TD><font color=\"black\">"
											+ displayText + "</font></TD>");
							estimationReportGen.write("\n");
							estimationReportGen
							.write("\n  </TR>");
							estimationReportGen.write("\n");
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					}
				}else if(detail instanceof DatabaseTable){
					table = (DatabaseTable)detail;
					for(EachDatabaseScriptText scriptText : table.getDbScriptTexts()){
						String displayText = escapeHtml(scriptText.getScriptText());
						if(scriptText.isContainsBlocker()){
							String replacedString = displayText;
							for(DbKeywordObject blocker : table.getBlockers()){
								replacedString = replacedString.replaceAll("(?i)"+escapeHtml(blocker.getSourceKeyStr()), "<font color=\"red\">"+escapeHtml(blocker.getSourceKeyStr())+"</font>");
							}
							scriptText.setScriptText(replacedString);
							displayText = replacedString;
						}
						try {
							estimationReportGen
							.write("\n  <TR>");
							estimationReportGen.write("\n");

							estimationReportGen
									.write("\n  <TD><font color=\"black\">"
											+ displayText + "</font></TD>");
							estimationReportGen.write("\n");
							estimationReportGen
							.write("\n  </TR>");
							estimationReportGen.write("\n");
						} catch (IOException e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					}
				}
							
				estimationReportGen.write("\n "
						+ "</Table>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n</body>");
				estimationReportGen.write("\n");
				estimationReportGen.write("\n<html>");
				estimationReportGen.write("\n");
				estimationReportGen.close();
			
			} catch (Exception e) {				
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
	}
	
    /**
     * Copies one source file into the temp folder. Descriptor files are copied verbatim, and other
     * files are written as an HTML table with refactoring lines coloured. It uses the same temp
     * folder rule as generateDbTempFile.
     */
    public synchronized void generateTempFile(File fileName,HashMap<String,EachProgram> programMap,File projectFile,HashMap<String,EachProgram> containerizationRefactoringRequired,HashMap<String,EachProgram> tomcatReplatformRefactoringRequired,HashMap dbDetailMap){
		
		try {
				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				BufferedWriter estimationReportGen=null;
				
				
				int LoC = 0;
				File directory= null;
				String path = fileName.getPath();
				int directoryIndex1 = path.lastIndexOf(File.separator);
				int directoryIndex2 = path.indexOf(File.separator);
				if(directoryIndex1>0){
					String directoryName = fileName.getPath().substring(0,directoryIndex1);
					if(directoryIndex2>0){
						directoryName = directoryName.substring(directoryIndex2+1,directoryIndex1);
					}
					directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
					directory= new File(projectFolderPath+File.separator+"temp"+File.separator+directoryName); 
				}
				else{
					String directoryName = projectFolderPath+File.separator+"temp"+File.separator+projectFile.getName();
					directory= new File(directoryName); 
				}
				
				AmazeFileUtil.createDirectory(directory.getPath());
				
				// descriptor and XML-like files are copied as plain text, everything else becomes an HTML table
				if(fileName.getName().endsWith(".xml")||fileName.getName().endsWith(".config")||fileName.getName().endsWith(".wsdl")||fileName.getName().endsWith(".xsd")
						||fileName.getName().endsWith(".bpel")||fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")){
					estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName());
				}else{
					// An .html source goes to a .txt file and gets no html or table opening.
					if(path.endsWith(".html")){
						estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName()+".txt");
					}else{
						estimationReportGen = new ProgramWriter().genTemp(directory.getPath()+File.separator+fileName.getName()+".html");
						estimationReportGen.write("\n<html>");
						estimationReportGen.write("\n");
						estimationReportGen.write("\n<head></head>");
						estimationReportGen.write("\n");
						estimationReportGen.write("\n<body>");
						estimationReportGen.write("\n");
						estimationReportGen.write("\n "	+ "<Table>");
						estimationReportGen.write("\n");
					}
				}
			
				
				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						
				String line = "";
				EachProgram currentProgram = null;
				// Programs are looked up by absolute path. A missing entry falls back to a fresh
				// EachProgram so the getNormalLine lookups below have an object to act on.
				if(programMap.get(fileName.getAbsolutePath()) instanceof EachProgram){
					currentProgram = (EachProgram)programMap.get(fileName.getAbsolutePath());
				}
				if(currentProgram==null)
				{
					 currentProgram = new EachProgram();
				}
				

				while ((line = bufferedReader.readLine()) != null) {
					
					// LoC is the 1-based line number: the first line read gives 1. It is the key
					// into getDeprecatedLines and getNormalLine.
					LoC++;
					if(fileName.getName().endsWith(".xml")||fileName.getName().endsWith(".config")||fileName.getName().endsWith(".wsdl")||fileName.getName().endsWith(".xsd")
							||fileName.getName().endsWith(".bpel")||fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")){
						estimationReportGen.write("\n"+line);
						estimationReportGen.write("\n");
					}else{
						
						line = escapeHtml(line);
						// The containerization entry takes precedence. A file listed in both maps
						// is coloured only by its containerization lines.
						if(containerizationRefactoringRequired!=null&&containerizationRefactoringRequired.get(fileName.getAbsolutePath())!=null){
						
								EachProgram containerizationRefactoringReq = (EachProgram)containerizationRefactoringRequired.get(fileName.getAbsolutePath());
								// When the entry has no deprecated lines, no row is written for
								// any line of this file.
								if(containerizationRefactoringReq!=null&&containerizationRefactoringReq.getDeprecatedLines()!=null && containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0 ){
									EachLine eachLine = (EachLine) containerizationRefactoringReq.getDeprecatedLines().get(LoC);
									// For a deprecated line, the stored line text replaces the
									// source line. Type 2 is shown in red and type 1 in orange,
									// and blank text gives no row.
									if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==2) {
										line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
										if(line.trim().length()>0)
										{
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"red\">"
															+ line + "</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}
									}
									if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==1) {
										
										line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
										if(line.trim().length()>0){
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"orange\">"
															+ line + "</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}
									

									}else{
										
										String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
										// Lines missing from the normal-line map get no row. A
										// blank normal line becomes a single &nbsp cell so the row
										// keeps its height.
										if(lineNormal!=null&&line.trim().length()==0){
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}else if(lineNormal!=null){
											estimationReportGen
											.write("\n  <TR>");
											estimationReportGen.write("\n");

											estimationReportGen
													.write("\n  <TD><font color=\"black\">"
															+ line + "</font></TD>");
											estimationReportGen.write("\n");
											estimationReportGen
											.write("\n  </TR>");
											estimationReportGen.write("\n");
										}
										

									}
								
								}	
							}
							else if(tomcatReplatformRefactoringRequired!=null&&tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath())!=null){
								
								EachProgram replatformRefactoringReq = (EachProgram)tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath());
								if(replatformRefactoringReq!=null&&replatformRefactoringReq.getDeprecatedLines()!=null && replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0 ){
									EachLine eachLine = (EachLine) replatformRefactoringReq.getDeprecatedLines().get(LoC);
									if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==1){
											line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
											if(line.trim().length()>0){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"orange\">"
																+ line + "</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}
									}else if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType()==2){
											line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
											if(line.trim().length()>0){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"red\">"
																+ line + "</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}
									}else{
											
											String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
											if(lineNormal!=null&&line.trim().length()==0){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}else if(lineNormal!=null){
												estimationReportGen
												.write("\n  <TR>");
												estimationReportGen.write("\n");

												estimationReportGen
														.write("\n  <TD><font color=\"black\">"
																+ line + "</font></TD>");
												estimationReportGen.write("\n");
												estimationReportGen
												.write("\n  </TR>");
												estimationReportGen.write("\n");
											}
											

									}
								
								}	
							}else{
								// For .sql files with database details, every line is written in
								// black, whatever the normal-line map holds.
								if(fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()){
									DatabaseObject obj = (DatabaseObject)dbDetailMap.get(fileName.getName().split(".sql")[0]);
									estimationReportGen
									.write("\n  <TR>");
									estimationReportGen.write("\n");

									estimationReportGen
											.write("\n  <TD><font color=\"black\">"
													+ line + "</font></TD>");
									estimationReportGen.write("\n");
									estimationReportGen
									.write("\n  </TR>");
									estimationReportGen.write("\n");
								}else{
									String lineNormal = (String) currentProgram.getNormalLine().get(LoC);
									if(lineNormal!=null&&line.trim().length()==0){
										estimationReportGen
										.write("\n  <TR>");
										estimationReportGen.write("\n");

										estimationReportGen
												.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");
										estimationReportGen.write("\n");
										estimationReportGen
										.write("\n  </TR>");
										estimationReportGen.write("\n");
									}else if(lineNormal!=null){
										estimationReportGen
										.write("\n  <TR>");
										estimationReportGen.write("\n");
	
										estimationReportGen
												.write("\n  <TD><font color=\"black\">"
														+ line + "</font></TD>");
										estimationReportGen.write("\n");
										estimationReportGen
										.write("\n  </TR>");
										estimationReportGen.write("\n");
									}
								}
							}
						
						
					}
					
				}
						
				
				// Descriptor files got no opening markup at 166, so they get no closing markup
				// here.
				if(fileName.getName().endsWith(".xml")||fileName.getName().endsWith(".config")||fileName.getName().endsWith(".wsdl")||fileName.getName().endsWith(".xsd")
						||fileName.getName().endsWith(".bpel")||fileName.getName().endsWith(".jca") || fileName.getName().endsWith(".wadl")){
				
				}else{
					estimationReportGen.write("\n "
							+ "</Table>");
					estimationReportGen.write("\n");
					estimationReportGen.write("\n</body>");
					estimationReportGen.write("\n");
					estimationReportGen.write("\n<html>");
					estimationReportGen.write("\n");
				}
				estimationReportGen.close();
			
			} catch (Exception ex) {
				
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				
			}
	}
	
    /**
     * Null returns null. Each character is handled once, so no output of one call is escaped again
     * within that call. For example "a<b" becomes "a&lt;b".
     */
    private static String escapeHtml(String text){
		if(text==null){
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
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
     * Returns "" when the map is null, the key is absent or its value is null. Otherwise it
     * returns the value's toString().
     */
    private String getTargetValue(Map<String,Object> targetMap, String key){
		if(targetMap!=null && targetMap.get(key)!=null){
			return targetMap.get(key).toString();
		}else{
			return "";
		}
	}
	
}
