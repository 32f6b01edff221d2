/*
 * Scans source and configuration files line by line for mentions of the keys in a shared map of
 * decommissioned database terms, and records each matching line in a per-file EachProgram. Every
 * public scan method opens the file through ProgramReader, skips comment-like lines in its own
 * way, and hands candidate lines to findDeprecatedLines or handleDeprecatedLines. Those helpers,
 * like findQueryLines, put the same EachProgram, keyed by the file's absolute path, into both the
 * caller's program map and its refactoring map. A separate keyword list drives isQueryFile, and
 * getSchemaDetails reports which given schema names a file contains.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All public methods are synchronized on the instance, so concurrent scans through one reader run
 * one at a time, and the private helpers always run under that lock.
 */
public class DbDecomissionedReader {

	/**
	 * Its keys are the decommissioned terms, upper-cased and used as regular expressions between
	 * word boundaries; the values are never read here.
	 */
	private HashMap<String, String> propDecom = new HashMap<String, String>();
	/**
	 * Read only by isQueryFile; while it is empty, only files ending in .sql count as query files.
	 */
	private List<String> dbKeywords =new ArrayList<String>();
	private static Logger logger = LogManager.getLogger(DbDecomissionedReader.class);
	
	/**
	 * Keeps the caller's map itself rather than a copy, so later changes to that map change what
	 * is matched.
	 */
	public DbDecomissionedReader(HashMap<String, String> dbPropDecom){
		this.propDecom = dbPropDecom;
	}
	
	/**
	 * Leaves the term map empty, so no line is flagged as a database term; only findQueryFile can
	 * still record SQL lines.
	 */
	public DbDecomissionedReader() {
	}

	
	public List<String> getDbKeywords() {
		return dbKeywords;
	}

	public void setDbKeywords(List<String> dbKeywords) {
		this.dbKeywords = dbKeywords;
	}

	/**
	 * Flags lines that mention a term after escaping any markup in them, so the stored line text
	 * is the escaped form; read or parse errors are logged and end the scan of this file.
	 */
	public synchronized void getDBConfigurationDetails(File fileName,
			HashMap<String, EachProgram> programMap, HashMap refactoringRequired) {
		String line = "";
		try {
			ProgramReader pReader = new ProgramReader();
			try (BufferedReader bufferedReader = pReader.getReader(fileName)) {
				if(null != bufferedReader){
					int lineNo =0;
					while ((line = bufferedReader.readLine()) != null) {
						lineNo++;
						String trimmedLine = line.trim();
						// Only lines that begin an XML comment are skipped; the inner lines of a
						// comment spanning several lines are still scanned.
						if(trimmedLine.startsWith("<!--")||trimmedLine.isEmpty()){
							continue;
						}
						// Leading whitespace is kept and the trimmed text is wrapped: "
						// <url>ORACLE</url>" becomes "  <xmp><url>ORACLE</url></xmp>".
						if (line.contains("<") || line.contains(">")) {
							String escapedString = "<xmp>" + trimmedLine + "</xmp>";
							line = line.replace(trimmedLine, escapedString);
						}
						findDeprecatedLines(fileName, programMap,	refactoringRequired, lineNo, line,propDecom);
					}
					bufferedReader.close();
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Flags term matches in code while skipping "//" lines and block comments that begin at the
	 * start of a line.
	 */
	public synchronized void getCustomDecomissionedDetails(File fileName,
			HashMap<String, EachProgram> programMap, HashMap refactoringRequired) {
		try {
			ProgramReader pReader = new ProgramReader();
			try (BufferedReader bufferedReader = pReader.getReader(fileName)) {
				if(null != bufferedReader){
					int lineNo = 0;
					String line = "";
					boolean commentStarted =false;
					while ((line = bufferedReader.readLine()) != null) {
						lineNo++;
						boolean inComment = line.trim().startsWith("/*") || commentStarted;
						if(line.trim().startsWith("/*") || commentStarted){
							commentStarted =true;
							if(line.trim().contains("*/")){
								commentStarted =false;
							}
						}
						if(line.trim().startsWith("//") || inComment){
							continue;
						} else{
							findDeprecatedLines(fileName, programMap,	refactoringRequired, lineNo, line,propDecom);
						}
					}
					bufferedReader.close();
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	
	/**
	 * Returns true at once for a .sql path, or when any line that is not blank or comment-like
	 * contains a keyword, ignoring case. It returns false otherwise, also when the reader is null
	 * or reading fails.
	 */
	public synchronized boolean isQueryFile(File fileName){
		try{
			ProgramReader pReader = new ProgramReader();
			boolean isQuery = false;
			try (BufferedReader bufferedReader = pReader.getReader(fileName)) {
				// This test comes before the null check, so a .sql file counts as a query file
				// even when it cannot be opened.
				if(StringUtils.endsWithIgnoreCase(fileName.getAbsolutePath(), ".sql")){
					return true;
				}
				if(null != bufferedReader){
					String line = "";
					while ((line = bufferedReader.readLine()) != null) {
						if ((null == line || line.trim().isEmpty() || line.trim().startsWith("<!--")
								|| line.trim().startsWith("#") || line.trim().startsWith("//")
								|| line.trim().startsWith("/*") || line.trim().startsWith("*"))) {
							continue;
						}else {
							for(String keyword: dbKeywords) {
								if(keyword!=null && StringUtils.containsIgnoreCase(line, keyword)) {
									return true;
								}
							}
						}
					}
					bufferedReader.close();
				}
			}
			// Reached only when no keyword matched, so this is always false.
			return isQuery;
		} catch (Exception e) {
			logger.error("Exception while finding schema in " + fileName.getName() + " :"
					+ FunctionalUtils.getExceptionStackTrace(e));
		}
		return false;
	}
	
	/**
	 * Returns the subset of schemaList whose names appear anywhere in the file. Names found before
	 * a read error are kept.
	 */
	public synchronized Set<String> getSchemaDetails(File fileName, List<String> schemaList){
		Set<String> projectSchema = new HashSet<String>();
		try{
			ProgramReader pReader = new ProgramReader();
			try (BufferedReader bufferedReader = pReader.getReader(fileName)) {
				if(null != bufferedReader){
					String line = "";
					while ((line = bufferedReader.readLine()) != null) {
						for(String schema: schemaList){
							// A plain, case-sensitive substring test: "HR" also matches inside
							// "CHROME".
							if(line.contains(schema)){
								projectSchema.add(schema);
							}
						}
					}
					bufferedReader.close();
				}
			}
		} catch (Exception e) {
			logger.error("Exception while finding schema in " + fileName.getName() + " :"
					+ FunctionalUtils.getExceptionStackTrace(e));
		}
		return projectSchema;
	}

	/**
	 * Runs both the term check and the SQL statement check on every line that is not blank or
	 * comment-like.
	 */
	public synchronized void getDBDecomissionedDetails(File fileName,
			HashMap<String, EachProgram> programMap,
			HashMap refactoringRequired) {
		try {
			ProgramReader pReader = new ProgramReader();
			try (BufferedReader bufferedReader = pReader.getReader(fileName)) {
				if(null != bufferedReader){
					int lineNo = 0;
					String line = "";
					while ((line = bufferedReader.readLine()) != null) {
						lineNo++;
						if ( (null == line || line.trim().isEmpty() || line.trim().startsWith("<!--")
								|| line.trim().startsWith("#") || line.trim().startsWith("//")
								|| line.trim().startsWith("/*") || line.trim().startsWith("*")) ) {
							continue;
						} else {
							// Both calls may record the same line number; findQueryFile runs
							// second.
							findDeprecatedLines(fileName, programMap,	refactoringRequired, lineNo, line,propDecom);
							findQueryFile(fileName, programMap,refactoringRequired, lineNo, line);
						}
					}
					bufferedReader.close();
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Picks a scan rule by file extension: XML lines are checked as text or as one-line
	 * statements, properties and config lines are checked directly, and C# and other code lines
	 * are checked only near query-like words or as continuations of a flagged line.
	 */
	public synchronized void getOldDecomissionedDetails(File fileName,
			HashMap<String, EachProgram> programMap,
			HashMap refactoringRequired) {
		try {
			ProgramReader pReader = new ProgramReader();
			try (BufferedReader bufferedReader = pReader.getReader(fileName)) {
				int lineNo = 0;
				String line = "";
				// The flags carry over from one line to the next so that a statement spread over
				// several lines keeps being scanned after its first flagged line.
				boolean scanNextLine = false, isPreviousLineBlocker=false;
				HashMap<Integer,String> queryLines = new HashMap<Integer, String>();
				// The type is the piece after the last dot: "app.config" gives "config",
				// "a.test.xml" gives "xml". A name with no dot throws here, and the catch skips
				// the whole file.
				String[] nameParts = fileName.getName().split("\\.");
				String fileType = nameParts[Math.max(1, nameParts.length-1)];
				if(null != bufferedReader){
					while ((line = bufferedReader.readLine()) != null) {
						lineNo++;
						//To scan XML files
						if (fileType!=null && fileType.equals("xml") && line!=null
								&& !line.trim().startsWith("<!--") && !line.trim().isEmpty()) {
							String lineInUpperCase = line.trim().toUpperCase();
							// Text lines and lines missing one of the angle brackets are checked,
							// while a line with both brackets is skipped here. For example,
							// "SELECT * FROM ORACLE.T" is checked and "<bean id=\"x\">" is not.
							if (!lineInUpperCase.contains("<") ||
									!lineInUpperCase.contains(">"))
							{
								queryLines.put(lineNo, line);
								findDeprecatedLines(fileName, programMap,refactoringRequired, lineNo, line,propDecom);
							}
							// A statement opened and closed on one line, such as
							// "<select>…</select>", is checked even though it has both brackets.
							if((lineInUpperCase.contains("<SELECT") && lineInUpperCase.contains("</SELECT")) ||
									(lineInUpperCase.contains("<INSERT") && lineInUpperCase.contains("</INSERT")) ||
									(lineInUpperCase.contains("<DELETE") && lineInUpperCase.contains("</DELETE")) ||
									(lineInUpperCase.contains("<UPDATE") && lineInUpperCase.contains("</UPDATE")) ||
									(lineInUpperCase.contains("<SQL") && lineInUpperCase.contains("</SQL")) ||
									(lineInUpperCase.contains("<SUBQUERY") && lineInUpperCase.contains("</SUBQUERY")) ||
									(lineInUpperCase.contains("<HIBERNATE-CONFIGURATION") && lineInUpperCase.contains("</HIBERNATE-CONFIGURATION"))||
									(lineInUpperCase.contains("<BEANS") && lineInUpperCase.contains("</BEANS"))){
								queryLines.put(lineNo, line);
								findDeprecatedLines(fileName, programMap,refactoringRequired, lineNo, line, propDecom);
							}
							continue;
						}
						//To scan CS files
						else if(fileType!=null && fileType.equals("cs") && line!=null
								&& !line.trim().startsWith("//") && !line.trim().startsWith("/*")
								&& !line.trim().isEmpty()){
							// After a flagged line, any line holding a parenthesis is scanned
							// without needing a query word; the first line without one ends the
							// chain.
							if(isPreviousLineBlocker){
								if(line.trim().contains("(") || line.contains(")")){
									scanNextLine=true;
								}else{
									isPreviousLineBlocker=false;
								}
							}
							if(scanNextLine||line.contains("sql")||line.contains("Sql")||
									line.contains("query")||line.contains("Query")||
									line.contains("Update")||line.contains("update")||
									line.contains("Save")||line.contains("save")){
								scanNextLine=false;
								for (String deprePackage :propDecom.keySet()) {
									// Unlike findDeprecatedLines, this test is case-sensitive and
									// uses only the split, so a key that ends the line is not
									// found.
									if(line.split("\\b"+deprePackage+"\\b").length>1 && line.trim().length()>2){
										handleDeprecatedLines(fileName, programMap,	refactoringRequired, lineNo, line);
										isPreviousLineBlocker=true;
										// Both tests look for ")" in the same text. A flagged line
										// such as "Query(ORACLE.T)" makes the next line scanned
										// regardless of its words.
										if(line.trim().contains(")")||line.contains(")")){
											scanNextLine=true;
										}else{
											scanNextLine=false;
										}
									}
								}
							}
							continue;
						}
						//To scan properties and config files
						else if(fileType!=null && (fileType.equals("properties")||fileType.equals("config")) 
								&& line!=null && !line.trim().startsWith("#") && !line.trim().isEmpty()){
							// Every non-comment line is stored as a normal line, so the file
							// enters programMap even when no term matches.
							EachProgram currentProgram = programMap
									.get(fileName.getAbsolutePath());
							if (currentProgram == null) {
								currentProgram = new EachProgram();
							}
							currentProgram.setProgramName(fileName.getName());
							currentProgram.setProgramCanonicalPath(fileName
									.getCanonicalPath());
							EachLine eachLine = new EachLine();
							eachLine.setLineNum(lineNo);
							eachLine.setLineText(line);
							eachLine.setDeprecated(true);
							currentProgram.getNormalLine().put(lineNo, line);
							programMap.put(fileName.getAbsolutePath(), currentProgram);
							for (String deprePackage :propDecom.keySet()) {
								if(line.split("\\b"+deprePackage+"\\b").length>1 && line.trim().length()>2){
									logger.debug("Found DB configuration on "
											+ fileName);
									String trimmedLine = line.trim();
									// Here the line is reassigned, so keys checked after a hit see
									// the escaped text, and a second hit wraps it again.
									if (line.contains("<") || line.contains(">")) {
										String escapedString = "<xmp>" + trimmedLine + "</xmp>";
										line = line.replace(trimmedLine, escapedString);
									}
									handleDeprecatedLines(fileName, programMap,	refactoringRequired, lineNo, line);
								}			
							}
							continue;
						}else{
							if (line!=null &&
									!line.trim().startsWith("//") &&
									!line.trim().startsWith("/*") &&
									!line.trim().startsWith("*")) {
								// For other files a flagged line continues only onto lines that
								// start with "+", as in Java string concatenation.
								if(isPreviousLineBlocker){
									if(line.trim().startsWith("+")||line.startsWith("+")){
										scanNextLine=true;
									}else{
										isPreviousLineBlocker=false;
									}
								}
								if(scanNextLine||
										line.contains("query")||line.contains("Query")||
										line.contains("Update")||line.contains("update")||
										line.contains("Save")||line.contains("save")){
									scanNextLine=false;
									for (String deprePackage :propDecom.keySet()) {
										if(line.split("\\b"+deprePackage+"\\b").length>1 && line.trim().length()>2){
											handleDeprecatedLines(fileName, programMap,	refactoringRequired, lineNo, line);
											isPreviousLineBlocker=true;
											// "query = \"SELECT * FROM ORACLE.T\" +" is flagged
											// for the key ORACLE, and because it ends with "+" the
											// next line is scanned too.
											if(line.trim().endsWith("+")||line.endsWith("+")){
												scanNextLine=true;
											}else{
												scanNextLine=false;
											}
										}
									}
								}
							}
						}
					}
					bufferedReader.close();
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	
	/**
	 * Tests the line against every key, ignoring case, and records it once for each key that
	 * matches.
	 */
	private void findDeprecatedLines(File fileName,
			HashMap<String, EachProgram> programMap,
			HashMap refactoringRequired, int lineNo, String line, HashMap propMap) {
		Iterator decomIter = propMap.keySet()
				.iterator();
		// A space goes before each "(", and this changed text is what gets stored. The word
		// boundaries keep "ORA" from matching inside "ORACLE".
		line=StringUtils.replace(line, "(", " (");
		while (decomIter.hasNext()) {
			String deprePackage = (String) decomIter.next();
			// split drops trailing empty pieces, so split finds a key with text after it and the
			// second check finds a key at line end:
			// "ORACLE.X" gives two pieces, "USE ORACLE" gives one. Both sides are upper-cased, so
			// case is ignored. Keys go into the pattern as regex, unquoted.
			if ((line.toUpperCase().split("\\b"+deprePackage.toUpperCase()+"\\b").length>1 ||
					line.toUpperCase().trim().matches(".*\\b"+deprePackage.toUpperCase()+"\\b")) && line.trim().length()>2) {
				handleDeprecatedLines(fileName, programMap,	refactoringRequired, lineNo, line);
			}
		}
	}

	/**
	 * Gets or creates the file's EachProgram, marks the line as a decommissioned "database"
	 * blocker, and stores it under its line number. The absolute path is used as the canonical
	 * path.
	 */
	private void handleDeprecatedLines(File fileName,
			HashMap<String, EachProgram> programMap, HashMap refactoringRequired,
			int lineNo, String line) {
		EachProgram currentProgram = programMap
				.get(fileName.getAbsolutePath());
		if (currentProgram == null) {
			currentProgram = new EachProgram();
		}
		currentProgram.setProgramName(fileName.getName());
		currentProgram
		.setProgramCanonicalPath(fileName
				.getAbsolutePath());
		EachLine eachLine = new EachLine();
		eachLine.setLineNum(lineNo);
		eachLine.setLineText(line);
		eachLine.setDeprecated(true);
		eachLine.setDeprecatedType(AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE);
		eachLine.setBlockerType("database");
		logger.debug("Blocker Line : "+eachLine.getLineText()+", no - "+ eachLine.getLineNum());
		// A second match on the same line is put under the same line number again.
		currentProgram.getDeprecatedLines().put(
				lineNo, eachLine);
		programMap.put(fileName.getAbsolutePath(),
				currentProgram);
		// The same EachProgram object is in both maps, so lines added later through either map
		// show up in both.
		refactoringRequired.put(
				fileName.getAbsolutePath(),
				currentProgram);
		return ;
	}
	
	/**
	 * Records the line as an SQL query when it is not comment-like and contains SELECT, DELETE,
	 * UPDATE, INSERT or WHERE followed by a space, ignoring case.
	 */
	public synchronized void findQueryFile(File fileName, HashMap<String, EachProgram> programMap, HashMap refactoringRequired, int lineNo, String line){
		try{
			// There is no word boundary, so "lastUpdate = 1" matches "UPDATE ", while "SELECT\t"
			// with a tab does not.
			if (null != line && !line.trim().isEmpty() && !line.trim().startsWith("<!--")
							&& !line.trim().startsWith("#") && !line.trim().startsWith("//")
							&& !line.trim().startsWith("/*") && !line.trim().startsWith("*") &&
								(StringUtils.containsIgnoreCase(line, "SELECT ")
								|| StringUtils.containsIgnoreCase(line, "DELETE ") 
								|| StringUtils.containsIgnoreCase(line, "UPDATE ")
								|| StringUtils.containsIgnoreCase(line, "INSERT ")
								|| StringUtils.containsIgnoreCase(line, "WHERE ") )) {
				findQueryLines(fileName, programMap,refactoringRequired, lineNo, line);
			}
		} catch (Exception e) {
			logger.error("Exception while finding schema in " + fileName.getName() + " :"
					+ FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	
	/**
	 * Works like handleDeprecatedLines, but the blocker type is "sqlquery" and nothing is logged.
	 */
	private void findQueryLines(File fileName,
			HashMap<String, EachProgram> programMap,
			HashMap refactoringRequired, int lineNo, String line) {
		EachProgram currentProgram = programMap
				.get(fileName.getAbsolutePath());
		if (currentProgram == null) {
			currentProgram = new EachProgram();
		}
		currentProgram.setProgramName(fileName.getName());
		currentProgram
		.setProgramCanonicalPath(fileName
				.getAbsolutePath());
		EachLine eachLine = new EachLine();
		eachLine.setLineNum(lineNo);
		eachLine.setLineText(line);
		eachLine.setDeprecated(true);
		eachLine.setDeprecatedType(AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE);
		eachLine.setBlockerType("sqlquery");
		currentProgram.getDeprecatedLines().put(
				lineNo, eachLine);
		programMap.put(fileName.getAbsolutePath(),
				currentProgram);
		refactoringRequired.put(
				fileName.getAbsolutePath(),
				currentProgram);
		return ;
	}

}
