/*
 * Finds service programs in a project tree and the files that call them, and derives table layouts
 * from COBOL copybooks. For COBOL sources, getCobolServiceType tracks CICS blocks and records any
 * program that does a READ FILE or WRITE FILE as a service. It then hands the file name to
 * createDataStructure, which parses the copybook of that name into nested table and column maps.
 * For Java sources, getJavaServiceType classifies a file as a service through a chain of reader
 * checks, and getServiceInterface records the first implemented interface as the service's alias.
 * ListFiles and getServiceClient then walk the .java files and record which ones mention a service
 * name or its alias. All results go into caller-owned maps keyed by program name (extension
 * stripped) or absolute path, so serviceMapAlias should be filled before the client search reads
 * it.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CobolServiceReader {
	
	/**
	 * Every method catches its own exceptions and logs the stack trace here, so callers never see
	 * a failure, only missing entries.
	 */
	private static Logger logger=LogManager.getLogger(CobolServiceReader.class);
	
	/**
	 * Synchronized on the reader instance, so concurrent searches through one instance run one at
	 * a time.
	 */
	public synchronized void getJavaServiceClient(final File projectFile, final HashMap serviceMap, final HashMap serviceMapAlias, HashMap serviceClientMap){
		try{
			ListFiles(projectFile,serviceMap,serviceMapAlias,serviceClientMap);
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
/**
 * Recurses depth first through directories and re-reads each .java file once for every key in
 * serviceMap. If listFiles returns null, the loop throws, and that directory is skipped after the
 * error is logged.
 */
public void ListFiles(File fileName,HashMap serviceMap,HashMap serviceMapAlias,HashMap serviceClientMap)
	{
		try{
			if (fileName.isDirectory()) 
			 {
			   File[] fList = fileName.listFiles();

			       for (File file : fList) 
			       {	
			    	   ListFiles(file,serviceMap,serviceMapAlias,serviceClientMap);

			       } 
			 }else{ 
				 if(fileName.getName().endsWith(".java")){
						if(serviceMap!=null){
							Iterator serviceIterator=serviceMap.keySet().iterator();
							String serviceName=null;
							while(serviceIterator.hasNext()){
								// Keys are cast to String; any other key type throws, and the
								// file's remaining services are skipped after the error is logged.
								serviceName=(String)serviceIterator.next();
								getServiceClient(fileName,serviceMap,serviceMapAlias,serviceName,serviceClientMap);
							}
						}
					}
			 }
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		
	}

	/**
	 * A file becomes a client of serviceName when any scanned line contains the service name or
	 * its alias as a plain substring. For example, service "Pay" also matches a line that mentions
	 * "Payment". Matches are stored as serviceClientMap[serviceName][absolutePath] = file.
	 */
	public void getServiceClient(File fileName, HashMap serviceMap, HashMap serviceMapAlias,String serviceName,HashMap serviceClientMap){
		try(BufferedReader bufferedReader=new ProgramReader().getReader(fileName)){
			String line = "",serviceInterface=null;
			HashMap client=null;
			Object recordedClient=null;
				 if (bufferedReader!=null) {
					while ((line = bufferedReader.readLine()) != null){
					 // The test is for "//" anywhere in the line, so a line with a URL in a string
					 // literal or a trailing comment is skipped as well as full comment lines.
					 if(line!=null && line.length()>0 && line.trim().indexOf("//") < 0){
					   // serviceMapAlias must be non-null; otherwise the first scanned line throws
					   // and the file is abandoned after logging.
					   serviceInterface=(String)serviceMapAlias.get(serviceName);
						if(serviceName!=null && line.contains(serviceName)){
						 client=(HashMap)serviceClientMap.get(serviceName);
							if(client==null)
									client=new HashMap();
							
							recordedClient=client.get(fileName.getAbsolutePath());
							
								// A file is excluded if its name without extension equals the
								// service name (case-insensitive), or if it is a unit test,
								// functional test or JPA class. The recordedClient check comes
								// first, so once a file is recorded, later matching lines skip the
								// reader checks.
								if(recordedClient==null && !serviceName.equalsIgnoreCase(getProgramName(fileName)) && !new UnitTestReader().getUnitTestClass(fileName) && !new FunctionalTestReader().getFunctionalTestClass(fileName) && !new JPAReader().getJPAClass(fileName)){
									client.put(fileName.getAbsolutePath(), fileName);
									// The inner map must be put back because a fresh one was
									// created when the service had no clients yet.
									serviceClientMap.put(serviceName,client);
								}
						}
						// Same rule for the alias. If one line holds both the name and the alias,
						// this branch finds the file already recorded and adds nothing.
						if(serviceInterface!=null && line.contains(serviceInterface)){
						 client=(HashMap)serviceClientMap.get(serviceName);
							if(client==null)
									client=new HashMap();
							
							recordedClient=client.get(fileName.getAbsolutePath());
							
								if(recordedClient==null && !serviceName.equalsIgnoreCase(getProgramName(fileName)) && !new UnitTestReader().getUnitTestClass(fileName) && !new FunctionalTestReader().getFunctionalTestClass(fileName) && !new JPAReader().getJPAClass(fileName)){
									client.put(fileName.getAbsolutePath(), fileName);
									serviceClientMap.put(serviceName,client);
								}
						}
					 }
					}
					 bufferedReader.close();
				 }
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	
/**
 * READ FILE and WRITE FILE count only while cicsExec is set, so a statement split over several
 * lines inside EXEC CICS ... END-EXEC. is still caught.
 */
public synchronized void getCobolServiceType(final File fileName,final HashMap<String, EachProgram> programMap,final Map<String,File> serviceMap,final HashMap tables){
	try(BufferedReader bufferedReader=new ProgramReader().getReader(fileName);){
			String line = "";
			boolean cicsExec=false;
				 if (bufferedReader!=null) {
					while ((line = bufferedReader.readLine()) != null){
					// END-EXEC. is tested last, so READ or WRITE on a line holding both EXEC CICS and
					// END-EXEC. is still seen.
					if(line.contains("EXEC CICS")){
						 cicsExec=true;
					}
					if(line.contains("READ FILE") && cicsExec){
						// The file name is the text between the first "('" and the first "')". For
						// "EXEC CICS READ FILE('CUSTREC')", that gives CUSTREC. At least one
						// character must lie between the quotes.
						int readFileNameBegin=line.indexOf("('"),readFileNameEnd=line.indexOf("')");
						String fileRead="";
						if(readFileNameBegin>0 && readFileNameEnd>(readFileNameBegin+2)){
							fileRead=line.substring(readFileNameBegin+2, readFileNameEnd);
							// Each matching statement re-registers the program and re-parses the
							// copybook, so repeated reads of one file overwrite that file's tables
							// entries.
							serviceMap.put(getProgramName(fileName), fileName);
							createDataStructure(fileName,programMap,serviceMap,fileRead,tables);
						}
					}else if(line.contains("WRITE FILE") && cicsExec){
						int readFileNameBegin=line.indexOf("('"),readFileNameEnd=line.indexOf("')");
						String fileRead="";
						if(readFileNameBegin>0 && readFileNameEnd>(readFileNameBegin+2)){
							fileRead=line.substring(readFileNameBegin+2, readFileNameEnd);
							serviceMap.put(getProgramName(fileName), fileName);
							createDataStructure(fileName,programMap,serviceMap,fileRead,tables);
						}
					}
					if(line.contains("END-EXEC.")){
					 cicsExec=false;
					}
					}
				 EachProgram eachProgram=null;
				 int indexOfSeperator=fileName.getName().indexOf("."); 
						// The program is recorded in programMap whether or not any file statement
						// matched. An existing entry is reused, so its other fields are kept.
						eachProgram=programMap.get(fileName.getAbsolutePath());
						if(eachProgram==null)
							eachProgram=new EachProgram();
						eachProgram.setProgramName(fileName.getName());
						eachProgram.setProgramCanonicalPath(fileName.getAbsolutePath());
						programMap.put(fileName.getAbsolutePath(),eachProgram);
				 bufferedReader.close();
				 }
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

/**
 * The copybook is looked up beside the COBOL source under the exact CICS file name, with no
 * extension added. A line of two tokens starts a new table. A longer line with a numeric level
 * becomes a column or opens an OCCURS group. Lines of one token are ignored.
 */
public synchronized void  createDataStructure(File fileName,HashMap<String, EachProgram> programMap, Map<String,File> serviceMap, String fileRead,HashMap tables){
	String tableName="",relTableName="";
	boolean occursEncountered=false;
	try{
		String filePath=fileName.getAbsolutePath();
		int lastIndex=filePath.lastIndexOf(File.separator);
		String projectFolderPath="";
		if(lastIndex>0)
			projectFolderPath=filePath.substring(0, lastIndex);
		File copyBook=new File(projectFolderPath+File.separator+fileRead);
		if(copyBook.exists()){
			try(BufferedReader bufferedReader=new ProgramReader().getReader(copyBook);){
				String line = "";
				StringTokenizer tokenizeLine=null;
				ArrayList columnList=new ArrayList();
				String tempColumnType="",columnName="";
				int fillerCount=0,occursLevel=0;
				 // One relTables map is built for the whole copybook, so every table name put into
				 // tables refers to this same map. It holds each table's column list and each
				 // OCCURS group's list.
				 HashMap relTables=new HashMap();
					 if (bufferedReader!=null) {
						while ((line = bufferedReader.readLine()) != null){
						 line=line.trim();
						 tokenizeLine=new StringTokenizer(line, " ");
						 // The loop runs once per token, so tableName ends as the second token.
						 // For "01 CUSTOMER-REC.", that gives CUSTOMER-REC after the dot is
						 // stripped. A two-token group item such as "05 ADDRESS." also starts a
						 // new table.
						 if(tokenizeLine.countTokens()==2){
							while(tokenizeLine.hasMoreTokens()){
							 tableName=tokenizeLine.nextToken().trim();
							 if(tableName.endsWith("."))
								 tableName=tableName.substring(0, tableName.length()-1);
							 columnList=new ArrayList();
							 occursEncountered=false;
							}
						 }else if(tokenizeLine.countTokens()>2){
						   int tokenCount=0;
						   // For "05 ITEMS OCCURS 10 TIMES.", occursLevel becomes 5 and the group
						   // is named ITEMS. No column is added for the OCCURS line itself. A
						   // non-numeric first token throws and ends parsing of the whole
						   // copybook.
						   if(line.contains("OCCURS")){
							   occursEncountered=true;
							   while(tokenizeLine.hasMoreTokens()){
								   String token=tokenizeLine.nextToken().trim();
								   tokenCount++;
								   if(tokenCount==1)
									   occursLevel=Integer.parseInt(token);
								   if(tokenCount==2){
									   relTableName=token;
								   }
							   }
						   }else{
						   String levelToken=tokenizeLine.nextToken();
						   // Lines whose first token is not a level number, such as comment lines,
						   // are skipped.
						   if(!levelToken.trim().matches("\\d+"))
							   continue;
						   int dataLevel=Integer.parseInt(levelToken.trim());
						   String columnLength="",columnType="";
						   while(tokenizeLine.hasMoreTokens()){
						    tokenCount++; 
						    String token=tokenizeLine.nextToken().trim();
						    if(tokenCount==1){
						    	// FILLER fields are numbered across the whole copybook, FILLER1,
						    	// FILLER2 and so on, so their names stay distinct.
						    	if("FILLER".equalsIgnoreCase(token)){
									 fillerCount++;
									 columnName="FILLER"+fillerCount;
								 }else{
									 columnName=token;
								 }
						    }
						    if(tokenCount==2){
							 if("PICTURE".equalsIgnoreCase(token) || "PIC".equalsIgnoreCase(token)){
							 }else if("COMP".equalsIgnoreCase(token)){
							 }else if("COMP-5".equalsIgnoreCase(token)){
								
							 }
						    }
						    // The third token is usually the picture. For "05 NAME PIC X(30).",
						    // the length is "(30)" and the type is VARCHAR2. For "05 AMT PIC
						    // 9(7)V99.", the presence of V99 turns 7 into "(9,2)", and the type is
						    // NUMBER.
						    if(tokenCount==3){
							 if("PICTURE".equalsIgnoreCase(token) || "PIC".equalsIgnoreCase(token)){
							 }else if(token.contains("(") && token.contains(")")){//Picture clause contains length
								// Only the literal "V99" adds two decimal places; "V999" also
								// contains it, while "V9(2)" does not.
								int indexOfOpenBracket=token.indexOf("("),indexOfCloseBracket=token.indexOf(")"),indexOfDecimal=token.indexOf("V99");
								if(indexOfOpenBracket>0 && indexOfCloseBracket>indexOfOpenBracket){
									columnLength=token.substring(indexOfOpenBracket, indexOfCloseBracket+1);
									int colLengthInNum=Integer.parseInt(columnLength.substring(1,columnLength.length()-1));
									if(indexOfDecimal>0)
										columnLength="("+(colLengthInNum+2)+",2)";
								}
								tempColumnType=token.substring(0, indexOfOpenBracket);
								if("X".equalsIgnoreCase(tempColumnType)){
									columnType="VARCHAR2";
								}else if("9".equalsIgnoreCase(tempColumnType)){
									columnType="NUMBER";
								}else if(tempColumnType.startsWith("S9")){
									columnType="NUMBER";
								}
							 }else if(token.endsWith(".")){
								tempColumnType=token.substring(0, token.length()-1);
								if("X".equalsIgnoreCase(tempColumnType)){
									columnType="VARCHAR2";
								}
								if("9".equalsIgnoreCase(tempColumnType)){
									columnType="NUMBER";
								}else if(tempColumnType.startsWith("S9")){
									columnType="NUMBER";
								}
							 }
							}
						   // This handles a picture in fourth place, as in "05 CODE PICTURE IS
						   // X(10).". A trailing "COMP." after a picture matches no type and
						   // leaves the earlier type unchanged.
						   if(tokenCount==4){
							 if(token.contains("(") && token.contains(")")){//Picture clause contains length
									int indexOfOpenBracket=token.indexOf("("),indexOfCloseBracket=token.indexOf(")"),indexOfDecimal=token.indexOf("V99");
									if(indexOfOpenBracket>0 && indexOfCloseBracket>indexOfOpenBracket){
										columnLength=token.substring(indexOfOpenBracket, indexOfCloseBracket+1);
										int colLengthInNum=Integer.parseInt(columnLength.substring(1, columnLength.length()-1));
										if(indexOfDecimal>0)
											columnLength="("+(colLengthInNum+2)+",2)";
									}
									tempColumnType=token.substring(0, indexOfOpenBracket);
									if("X".equalsIgnoreCase(tempColumnType)){
										columnType="VARCHAR2";
									}
									if("9".equalsIgnoreCase(tempColumnType)){
										columnType="NUMBER";
									}else if(tempColumnType.startsWith("S9")){
										columnType="NUMBER";
									}
							 }else if(token.endsWith(".")){
								tempColumnType=token.substring(0, token.length()-1);
								if("X".equalsIgnoreCase(tempColumnType)){
									columnType="VARCHAR2";
								}
								if("9".equalsIgnoreCase(tempColumnType)){
									columnType="NUMBER";
								}else if(tempColumnType.startsWith("S9")){
									columnType="NUMBER";
								}
							 }
						 }}
							   
						     HashMap columns=new HashMap();
						     columns.put("columnName", columnName);
							 columns.put("columnType", columnType);
							 columns.put("columnLength", columnLength);
							 // A field deeper than the OCCURS level joins that group's list. With
							 // occursLevel 5, "10 ITEM-ID PIC X(5)." goes under ITEMS. The first
							 // field at level 5 or shallower clears the flag and goes to the
							 // current table.
							 if(occursEncountered && dataLevel>occursLevel){
							  ArrayList relatedColList=(ArrayList)relTables.get(relTableName);
								if(relatedColList==null)
									relatedColList=new ArrayList();
								
								relatedColList.add(columns);
								relTables.put(relTableName, relatedColList);
							}else{
							  occursEncountered=false;
							  columnList.add(columns);
							}
						 }				
						// Stored after every column or OCCURS line, so tables always holds the
						// latest list even if the copybook ends mid-table.
						relTables.put(tableName, columnList);
						tables.put(tableName, relTables);
					  }						
					}
					bufferedReader.close();
				  }
			 }catch(Exception e){
				 logger.error(FunctionalUtils.getExceptionStackTrace(e));
			 }
		}		
	}catch(Exception ex){
		logger.error(FunctionalUtils.getExceptionStackTrace(ex));
	}
		
}
public synchronized void getJavaServiceType(final File fileName,final HashMap<String, EachProgram> programMap,final HashMap serviceMap,final HashMap serviceMapAlias,final List<String> servicePatterns){
	
	try(BufferedReader bufferedReader=new ProgramReader().getReader(fileName)){
		String line = "";
		if(bufferedReader!=null){
			// Afterwards, line holds the trimmed package declaration, or "" if the file has none.
			while((line=bufferedReader.readLine())!=null && !line.trim().startsWith("package")){
				// read up to the package declaration
			}
			line=(line==null)?"":line.trim();
		}
				 // The checks run in order, and the first match wins. The package-pattern test is
				 // reached only when no bean, batch or Spring reader claims the file.
				 if(ReaderUtil.isAbstractClass(fileName) || ReaderUtil.isInterface(fileName) || ReaderUtil.isBlankFile(fileName)){
					 // abstract classes, interfaces and blank files are not registered as services
				 }
				 else if(new SessionBeanReader().getSessionBeanClass(fileName)){
					 serviceMap.put(getProgramName(fileName),fileName);
				 }else if(new MessageDrivenBeanReader().getMessageDrivenBeanClass(fileName)){
					 serviceMap.put(getProgramName(fileName), fileName);
				 }else if(line!=null && new BatchReader().getBatchClass(fileName)){
					 serviceMap.put(getProgramName(fileName),fileName);
				 }else if(line!=null && new SpringServiceReader().getSpringFileClass(fileName)){
					 serviceMap.put(getProgramName(fileName),fileName);
				 }else if(line.startsWith("package") && servicePatterns!=null && servicePatterns.size()>0) {
					 for(String pattern : servicePatterns) {
						 // Patterns are compared with endsWith against the full line, semicolon
						 // included. So "service;" matches "package com.acme.service;", but
						 // "service" does not.
						 if(!pattern.trim().isEmpty() && line.endsWith(pattern) && ReaderUtil.isService(fileName)) {
							 serviceMap.put(getProgramName(fileName), fileName);
							 break;
						 }
					 }
				 }
				 int indexOfSeperator=fileName.getName().indexOf(".");
				 // Names with no dot, or with a dot at position 0 such as ".hidden", get no
				 // programMap entry.
				 if(indexOfSeperator>0){
					 EachProgram eachProgram=programMap.get(fileName.getAbsolutePath());
					 if(eachProgram==null){
						 eachProgram=new EachProgram();
					 }
					 eachProgram.setProgramName(fileName.getName());
					 eachProgram.setProgramCanonicalPath(fileName.getAbsolutePath());
					 programMap.put(fileName.getAbsolutePath(), eachProgram);
				 }
				 bufferedReader.close();
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
}

/**
 * Each line containing " implements " yields the first name after it, split on spaces, commas and
 * braces. A later matching line overwrites the alias. For "class PayBean implements PayService,
 * Serializable {", the alias is PayService. For "implements Serializable, PayService", nothing is
 * recorded, because only the first name is checked.
 */
public synchronized void getServiceInterface(File fileName,HashMap serviceMap,String serviceName,HashMap serviceMapAlias){
	try(BufferedReader bufferedReader=new ProgramReader().getReader(fileName);) {
		String line = "";
			 if (bufferedReader!=null) {
				while ((line = bufferedReader.readLine()) != null) {
				 if(line!=null && line.contains("implements")){								
					int index=line.indexOf(" implements ");
					String lineContainingInterface="";
					if(index>0){
						// 12 is the length of " implements ", so the substring starts just after
						// the keyword.
						if(line.length()>index+12){
							lineContainingInterface=line.substring(index+12, line.length());
						}
					}
					String serviceInterface=null;
					StringTokenizer tokenize=new StringTokenizer(lineContainingInterface, " ,{");
					while(tokenize.hasMoreTokens()){
						serviceInterface=tokenize.nextToken();
						break;
					}									
					if(serviceInterface!=null && serviceInterface.trim().length()>1 && !"Serializable".equalsIgnoreCase(serviceInterface)){
						serviceMapAlias.put(serviceName,serviceInterface);	
					}
				}
				}
				 bufferedReader.close();
			 }
	}catch(Exception ex){
		logger.error(FunctionalUtils.getExceptionStackTrace(ex));
	}
}
	
	/**
	 * The name is cut at the first dot, so "Pay.Service.java" gives "Pay". A name with no dot, or
	 * with a dot at position 0, is returned whole.
	 */
	public synchronized String getProgramName(File fileName){
		String programName=null;
		int indexOfDot=fileName.getName().indexOf("."); 
		if(indexOfDot>0){
			programName=fileName.getName().substring(0,indexOfDot);
		}else{
			programName=fileName.getName();
		}
		return programName;
	}	
}
