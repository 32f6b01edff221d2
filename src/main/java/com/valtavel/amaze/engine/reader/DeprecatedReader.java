/*
 * Scans a Java source file for API names taken from groups in propDepre, skipping comment text,
 * and records every matching line as an EachLine in the EachProgram stored under the file's
 * absolute path. getDeprecatedDetails strips comment text from each line and passes what is left
 * to setDeprecatedDetails once per group, in a fixed order. A direct hit is recorded in both
 * programMap and refactoringRequired. It then triggers getDeprePackageEffectedLines, which reopens
 * the file through ProgramReader and records every line using the API's last dot-separated part.
 * Exceptions are logged rather than thrown, so a failed file simply adds fewer entries.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DeprecatedReader {
	/**
	 * Maps a group key such as "IO" or "DEPRECATED" to a map whose keys are the API names to look
	 * for; the values of the inner maps are never read here.
	 */
	private Map<String,Map> propDepre = new HashMap();
	private static Logger logger = LogManager.getLogger(DeprecatedReader.class);
	public DeprecatedReader(Map<String,Map> propDepre){
		this.propDepre = propDepre;
	}
	
	/**
	 * This method will cut off the last dot-separated part and append ".*"
	 */
	private synchronized String getStarPackage(String packageName){
		String starPckage="";
		try{
			// Null input, or input of two or fewer characters after trimming, yields "", as does
			// input without a dot; for example "java.io.File" becomes "java.io.*".
			if(packageName!=null && packageName.trim().length()>2){
				int lastClass = packageName.lastIndexOf(".");
				if(lastClass != -1){
					starPckage = packageName.substring(0,lastClass)+".*";
				}
			}
		}catch(Exception ex){logger.error(FunctionalUtils.getExceptionStackTrace(ex));}
		return starPckage;
	}
	
	/**
	 * This method will return everything before the last dot
	 */
	private synchronized String getMethodClass(String packageName){
		String methodClass="";
		try{
			// Same guards as getStarPackage but without the ".*" suffix, so "java.io.File.delete"
			// gives "java.io.File" and a name with no dot gives "".
			if(packageName!=null && packageName.trim().length()>2){
				int lastClass = packageName.lastIndexOf(".");
				if(lastClass != -1){
					methodClass = packageName.substring(0,lastClass);
				}
			}
		}catch(Exception ex){logger.error(FunctionalUtils.getExceptionStackTrace(ex));}
		return methodClass;	
	}
	/**
	 * Find Deprecated API in each line
	 * @param fileName java program details
	 */
	public synchronized void getDeprecatedDetails(File fileName,
			HashMap<String,EachProgram> programMap,HashMap refactoringRequired,int type){
		try {
			/**
			 * Get File details
			 */
			try(BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
				String line = "";
				int lineNo = 0;
				// commentedLine is true while the scan is inside a block comment; it carries
				// across lines and is only reset by the checks below.
				boolean commentedLine = false;
				boolean openComment = false;
				
				/**
				 * Read each line and mark Deprecated APIs, if any
				 */
		    if(bufferedReader!=null){
			while ((line = bufferedReader.readLine()) != null) {
				    	lineNo++;
				    	//Checking Inline comments
				    	if(line!=null && line.trim().contains("/*")){
				    	  if(line.trim().startsWith("/*")){
				    	    commentedLine = true; 
				    	  }else{
				    	    commentedLine = false;
				    	    int indexOfComment = line.indexOf("/*");
				    	    if(indexOfComment > 0){
				    		  openComment = line.indexOf("*/", indexOfComment + 2) == -1;
				    		  line = line.substring(0, indexOfComment);  
				    	    }
				    	  }
				    	}
				    	if(line!=null && commentedLine && line.trim().contains("*/")){
				    	  if(line.trim().endsWith("*/")){
				    	    commentedLine = true; 
				    	  }else{
				    	    commentedLine = false;
				    	    int indexOfComment = line.indexOf("*/");
				    	    if(indexOfComment > 0){
				    		  if(line.length() > indexOfComment + 2){
				    		    line = line.substring(indexOfComment + 2,line.length());
				    		  }  
				    	    }
				    	  }
				    	}
				    	// Only lines outside comments and not starting with "//" are checked; a
				    	// group key missing from propDepre yields null, which setDeprecatedDetails
				    	// skips.
				    	if(!commentedLine && line!=null && !line.trim().startsWith("//")){
				    		  /**
					    	   * Checking IO's
					    	   */
				    		  Map<String,String> ioMap = propDepre.get("IO");
				    		  setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, ioMap,type,"I/O");
				    		  
				    		  /**
					    	   * Checking HTTPSESSION's
					    	   */
				    		  Map<String,String> sessionMap = propDepre.get("HTTPSESSION");
				    		  setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, sessionMap,type,"HTTPSESSION");
				    		  
				    		  /**
					    	   * Checking FILEHANDLING's
					    	   */
				    		  Map<String,String> filehandlingMap = propDepre.get("FILEHANDLING");
				    		  setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, filehandlingMap,type,"FILEHANDLING");

				    	    /**
				    	     * Checking LOGGING's
				    	     */
				    		Map<String,String> loggingMap = propDepre.get("LOGGING");
				    		setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, loggingMap,type,"LOGGING");
			
				    		/**
				    		 * Checking COM object's
				    		 */
				    		Map<String,String> comMap = propDepre.get("COM");
				    		setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, comMap,type,"COM");
				    		  
				    		  
				    		/**
				    		 * Checking Deprecated API's
				    		 */

				    		Map<String,String> deprecatedMap = propDepre.get("DEPRECATED");
				    		setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, deprecatedMap,type,"DEPRECATED");
				    		
					        
					        /**
					         * Checking App Server API's
					         */
					        
					        Map<String,String> appServerMap = propDepre.get("APPSERVER");
					        setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, appServerMap,type,"APPSERVER");

					        /**
					         * Checking BatchScheduler API's
					         */

					        Map<String,String> batchSchedulerMap = propDepre.get("BATCHSCHEDULER");
					        setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, batchSchedulerMap,type,"BATCHSCHEDULER");
					        
					        /**
					         * Checking MSGBROKER API's
					         */
					        
					        Map<String,String> msgBrokerMap = propDepre.get("MSGBROKER");
					        setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, msgBrokerMap,type,"MSGBROKER");
					        
					        
					        /**
					         * Checking OTHERS API's
					         */
					        
					        Map<String,String> otherMap = propDepre.get("OTHERS");
					        setDeprecatedDetails(line, lineNo, fileName, programMap, refactoringRequired, otherMap,type,"OTHERS");
					        
					        
				    	}
				    	// A comment closing at the end of this line is left only after the checks,
				    	// so the line itself is never scanned but the next one is.
				    	if(line!=null && commentedLine && line.trim().endsWith("*/")){
				    	    commentedLine = false;
				    	}
				    	if(openComment){
				    	    commentedLine = true;
				    	    openComment = false;
				    	}
				} 
			}
		 }
	  }catch(Exception ex){logger.error(FunctionalUtils.getExceptionStackTrace(ex));}
	}
	
	/**
	 * This method will find Deprecated APIs in each line
	 */
	public void setDeprecatedDetails(String line,int lineNo,File fileName,
			HashMap<String,EachProgram> programMap,HashMap<String,EachProgram> refactoringRequired,Map<String, String> blockerMap,int type,String key){
				// API names of two or fewer trimmed characters are ignored. For
				// "java.io.File.delete" the derived forms are tempMethodClass "java.io.File",
				// tempMethodStarClass "java.io.*" and tempStar "java.io.File.*".
				if(blockerMap!=null && blockerMap.size()>0){
					Iterator depreIter = blockerMap.keySet().iterator();
						while(depreIter.hasNext()){
							String depreAPI = (String)depreIter.next();
							if(depreAPI!=null && depreAPI.trim().length()>2){
						        String tempMethodClass = getMethodClass(depreAPI);
						        String tempMethodStarClass = getStarPackage(tempMethodClass);
						        String tempStar = getStarPackage(depreAPI);
						        
						        // The branches are exclusive and tried in order: a direct match, a
						        // star import of the API itself, the API's owning class, then the
						        // owning package with ".*".
						        if(isDeprecatedExistInLine(line, depreAPI)){
	                                 // The same EachProgram instance is reused across groups and
	                                 // lines, so all hits for a file collect in one object.
	                                 EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
									 if(currentProgram == null){
										currentProgram = new EachProgram();
					     			 }
					     			 EachLine eachLine = new EachLine();
					     			 eachLine.setLineNum(lineNo);
					     			 eachLine.setLineText(line);
					     			 //Mark as Deprecated
					     			 eachLine.setDeprecated(true);
					     		     eachLine.setDeprecatedType(type);
					     		     eachLine.setBlockerGroup(key);
					     			 //Assign line details to Program
					     			 currentProgram.getDeprecatedLines().put(lineNo, eachLine);
					     			 // Only this direct-match branch adds the file to
					     			 // refactoringRequired; the other branches touch programMap at
					     			 // most.
					     			 programMap.put(fileName.getAbsolutePath(), currentProgram);
							         //Add in refactoringfilelist to check referencies
					     			 refactoringRequired.put(fileName.getAbsolutePath(), currentProgram);
					     			 
					     			
					     			//If package is there then get effected lines
					     			getDeprePackageEffectedLines(fileName, depreAPI, programMap, refactoringRequired,type,key);
					     			 
						         }else if(tempStar!=null && tempStar.trim().length()>0
									            && line.contains(tempStar)){
								
						        	 
						        	//If package is there then get effected lines
						        	
						        	getDeprePackageEffectedLines(fileName, depreAPI, programMap, refactoringRequired,type,key);
						          }else if( line.contains(tempMethodClass) && 
								    line.trim().length()>2){
							
							         // Reached when the line mentions the API's owning class, e.g.
							         // "java.io.File" for "java.io.File.delete", without matching
							         // the full API.
							         getDepreClassMethodEffectedLines(fileName, depreAPI, tempMethodClass, programMap);
									 
									 
				              }else if(tempMethodStarClass!=null  && tempMethodStarClass.trim().length()>0
							          && line.trim().length()>2 && line.contains(tempMethodStarClass)){
								
							          getDepreClassMethodEffectedLines(fileName, depreAPI, tempMethodClass, programMap);
									 
						        }
				    }// End of IF
					}// End of While
				}
	}

	/**
	 * This method will return true if deprecated API exist in the given line 
	 */
	private boolean isDeprecatedExistInLine(String line, String depreAPI) {
		// The prefix test uses the untrimmed line, so indented import or using lines fall through
		// to the token checks below.
		if(line.contains(depreAPI) && (line.startsWith("import")  || line.startsWith("using"))){
			// A dotted API name matches on plain substring; an undotted one must appear between
			// dots, e.g. "io" in "import java.io.File;".
			if(depreAPI.contains(".")){
				return true;
			}else if(line.contains("."+depreAPI+".")){
				return  true;
			}
		}
		// Outside imports the name must stand as a token: first on the trimmed line and followed
		// by a space, surrounded by spaces, or preceded by a space and followed by ";". "File f"
		// matches "File", but "new File(x)" does not.
		if(line.contains(depreAPI)){
			int indexOfKeyword = line.trim().indexOf(depreAPI);
			if(indexOfKeyword == 0 && line.contains(depreAPI+" ")){
				return true;
			}else if(line.contains(" "+depreAPI+" ")) {
				return true;
			}else if(line.contains(" "+depreAPI+";")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method will scan the file for non-comment lines that use the last part of the given API
	 */
	@SuppressWarnings("Duplicates")
	private synchronized void getDepreClassMethodEffectedLines(File fileName,String deprePackage,String depreClass,HashMap<String,EachProgram> programMap) {
		String actualClass=null;
		try
		{
		  if(deprePackage!=null){
			    // Keeps the last dot-separated token, e.g. "delete" from "java.io.File.delete"; a
			    // token of two or fewer characters skips the file scan.
			    StringTokenizer tokenize = new StringTokenizer(deprePackage,".");
				while(tokenize.hasMoreTokens())
				  {
				     actualClass = tokenize.nextToken();
				  }
			  }
		  if(actualClass!=null && actualClass.trim().length()>2){
			  try(BufferedReader bufferedReader = new ProgramReader().getReader(fileName)){
				  if(bufferedReader!=null){
					  String line = "";
					  while((line = bufferedReader.readLine()) != null) {
						  // Comment detection here only looks at how each trimmed line starts,
						  // unlike the stateful tracking used elsewhere in this class.
						  if(line!=null && !line.trim().startsWith("//")
								  && !line.trim().startsWith("/*")
								  && !line.trim().startsWith("*")){
							  if(line.contains(actualClass.trim()) && line.trim().length()>2){
								  
								  }
					      }
					}
				  }
			  }catch(Exception e){logger.error(FunctionalUtils.getExceptionStackTrace(e));}
			  
	        
		    }
		  
	    }catch(Exception ex){
	    	logger.error(FunctionalUtils.getExceptionStackTrace(ex));
	    }
	}

    private synchronized void getDeprePackageEffectedLines(File fileName,String deprePackage,
HashMap<String,EachProgram> programMap,HashMap refactoringRequired,int type,String key) {
		String actualClass=null;
		boolean commentedLine = false;
		boolean openComment = false;
		try
		{
		  if(deprePackage!=null){
			    StringTokenizer tokenize = new StringTokenizer(deprePackage,".");
				while(tokenize.hasMoreTokens())
				  {
				     actualClass = tokenize.nextToken();
				  }
			  }
		  // Names of two or fewer characters are not searched for, since they would match too
		  // widely.
		  if(actualClass!=null && actualClass.trim().length()>2){
			  try(BufferedReader bufferedReader = new ProgramReader().getReader(fileName)){
					String line = "";
					int lineNo =0;
				  if(bufferedReader!=null){
					while((line = bufferedReader.readLine()) != null) {
						lineNo++;
						//Checking Inline comments
				    	if(line!=null && line.trim().contains("/*")){
				    	  if(line.trim().startsWith("/*")){
				    	    commentedLine = true; 
				    	  }else{
				    	    commentedLine = false;
				    	    int indexOfComment = line.indexOf("/*");
				    	    if(indexOfComment > 0){
				    		  openComment = line.indexOf("*/", indexOfComment + 2) == -1;
				    		  line = line.substring(0, indexOfComment);  
				    	    }
				    	  }
				    	}
				    	if(line!=null && commentedLine && line.trim().contains("*/")){
				    	  if(line.trim().endsWith("*/")){
				    	    commentedLine = true; 
				    	  }else{
				    	    commentedLine = false;
				    	    int indexOfComment = line.indexOf("*/");
				    	    if(indexOfComment > 0){
				    		  if(line.length() > indexOfComment + 2){
				    		    line = line.substring(indexOfComment + 2,line.length());
				    		  }  
				    	    }
				    	  }
				    	}
						// Package and import lines are excluded by an untrimmed prefix test, so
						// the import that caused this rescan is not recorded a second time through
						// this path.
						if(!commentedLine && line!=null && !line.trim().startsWith("//") && !line.startsWith("package") && !line.startsWith("import")){
							// Lines found here are recorded with the same type and group key as
							// the triggering API, but only in programMap.
							if(isContain(line,actualClass.trim()) && line.trim().length()>2){
								  EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
									 if(currentProgram == null){
										currentProgram = new EachProgram();
									 }
									 EachLine eachLine = new EachLine();
									 eachLine.setLineNum(lineNo);
									 eachLine.setLineText(line);
									 //Mark as Deprecated
									 eachLine.setDeprecated(true);
									 eachLine.setDeprecatedType(type);
									 eachLine.setBlockerGroup(key);
									 //Assign line details to Program
									 currentProgram.getDeprecatedLines().put(lineNo, eachLine);
									 programMap.put(fileName.getAbsolutePath(), currentProgram);
                      }
										
								 	}
					    	if(line!=null && commentedLine && line.trim().endsWith("*/")){
					    	    commentedLine = false;
					    	}
					    	if(openComment){
					    	    commentedLine = true;
					    	    openComment = false;
					    	}
					}
				   bufferedReader.close();
				  }
			  }
		  }
	    }catch(Exception ex){
	    	logger.error(FunctionalUtils.getExceptionStackTrace(ex));
	    }
	}
	/**
	 * Matches subItem as a literal, preceded by a word boundary and followed by whitespace. With
	 * "File", "File f = x;" matches, while "MyFile f" (no boundary before F) and "new File(x)" (no
	 * whitespace after) do not.
	 */
	private static boolean isContain(String source, String subItem){
	    String pattern = "\\b"+Pattern.quote(subItem)+"\\s";
	    Pattern p=Pattern.compile(pattern);
	    Matcher m=p.matcher(source);
	    return m.find();
	}
	
}
