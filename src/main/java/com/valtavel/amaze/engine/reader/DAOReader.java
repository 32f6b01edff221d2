/*
 * Decides by plain text scanning whether a Java or C# source file is data-access code. getDAOClass
 * picks a scanner by file extension. Each scanner first returns true if the file's trimmed name is
 * already a key of the given map. Otherwise it reads lines through ProgramReader, skipping lines
 * ReaderUtil treats as comments or empty. An import or using line naming a persistence library
 * sets a flag, and the first later code line with a CRUD-like keyword makes the result true. All
 * methods are synchronized on the instance.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * File based DAO finder :
 * 					getDAOClass() accepts .java and .cs extensions
 * 
 *
 */

public class DAOReader {
	private static Logger logger = LogManager.getLogger(DAOReader.class);
	
	/**
	 * The extension test is case-sensitive, so a name ending in ".JAVA" or any other suffix
	 * returns false without opening the file.
	 */
	public synchronized boolean getDAOClass(File fileName, Map<String, File> daoMap) {		// Driver method
		if(fileName.getName().endsWith(".java"))
			return getJavaDAOClass(fileName, daoMap);
		else if(fileName.getName().endsWith(".cs"))
			return getCSharpDAOClass(fileName, daoMap);
		else
			return false;
	}

	private synchronized boolean getJavaDAOClass(File fileName, Map<String, File> daoMap) {
		boolean DAOClass = false;
		// Only the bare file name is compared with the map keys, not its path, and a hit skips
		// reading the file entirely.
		if(daoMap != null && daoMap.keySet().contains(fileName.getName().trim()))
			DAOClass = true;
		else {
			// If getReader yields null, the check below skips the scan and the result stays false.
			try(BufferedReader bufferedReader = (new ProgramReader()).getReader(fileName)) {
				boolean daoImport = false;		// Local flag for dao imports
				String line = "";
				if(bufferedReader != null) {
					dbRead:
					while((line = bufferedReader.readLine()) != null) {
						if(ReaderUtil.isCommentedOrEmptyLine(line))
							continue;
						// Any line containing "import" anywhere is handled here, so it is never
						// tested for keywords.
						if(line.contains("import")) {
							// A servlet import stops the scan
							if(line.contains("javax.servlet.http")) {
								// The break leaves the loop with false, even if an earlier line
								// set the flag. For example, an import of java.sql.ResultSet
								// followed by an import of javax.servlet.http.HttpServletRequest
								// gives false.
								daoImport = false;
								break dbRead;
							}
							else if(line.contains("java.sql.ResultSet") || line.contains("java.sql.*"))
								daoImport = true;
							else if(line.contains("org.hibernate.Session") || line.contains("org.hibernate.SessionFactory"))
								daoImport = true;
							else if(line.contains("com.ibatis.sqlmap.client.SqlMapClient"))
								daoImport = true;
							else if(line.contains("org.apache.ibatis.session.SqlSession"))
								daoImport = true;
							else if(line.contains("javax.persistence"))
								daoImport = true;
						}
						else {
							// Keywords count only after some persistence import has set the flag,
							// and the flag stays set unless a servlet import ends the scan.
							if(daoImport) {
								// Whether a line matches is left to ReaderUtil.isContain. Each
								// keyword is tried in lower, capitalised and upper case.
								if(ReaderUtil.isContain(line, "insert") || ReaderUtil.isContain(line, "Insert") || ReaderUtil.isContain(line, "INSERT")) {
									DAOClass = true;
									break dbRead;
								}
								else if(!line.contains("@DELETE") && (ReaderUtil.isContain(line, "delete") || ReaderUtil.isContain(line, "Delete") || ReaderUtil.isContain(line, "DELETE"))) {
									// A line containing "@DELETE" skips the delete test but can
									// still match the read, select, update or createQuery tests.
									DAOClass = true;
									break dbRead;
								}
								else if(ReaderUtil.isContain(line, "read") || ReaderUtil.isContain(line, "Read") || ReaderUtil.isContain(line, "READ")
										|| ReaderUtil.isContain(line, "select") || ReaderUtil.isContain(line, "Select") || ReaderUtil.isContain(line, "SELECT")) {
									DAOClass = true;
									break dbRead;
								}
								else if(ReaderUtil.isContain(line, "update") || ReaderUtil.isContain(line, "Update") || ReaderUtil.isContain(line, "UPDATE")) {
									DAOClass = true;
									break dbRead;
								}
								else if(line.contains("createQuery(")) {
									DAOClass = true;
									break dbRead;
								}
							}
							else {
								// Without a persistence import, only a createNamedQuery( call
								// marks the file.
								if(line.contains("createNamedQuery(")) {
									DAOClass = true;
									break dbRead;
								}
							}
						}
					}
					bufferedReader.close();
				}
			} catch(Exception ex) {
				// DAOClass is set only just before a break, so a read failure is logged and gives
				// false.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
		return DAOClass;
	}
	
	/**
	 * Follows the same scheme as the Java scanner but keys on using lines, with no servlet stop
	 * and extra keywords.
	 */
	private synchronized boolean getCSharpDAOClass(File fileName, Map daoMap) {
		boolean DAOClass = false;
		if(daoMap != null && daoMap.keySet().contains(fileName.getName().trim()))
			DAOClass = true;
		else {
			try(BufferedReader bufferedReader = (new ProgramReader()).getReader(fileName)) {
				boolean daoUsing = false;		// Local flag for dao usages
				String line = "";
				if(bufferedReader != null) {
					dbRead:
					while((line = bufferedReader.readLine()) != null) {
						// Lines are trimmed before the comment test here, unlike in the Java
						// scanner.
						line = line.trim();
						if(ReaderUtil.isCommentedOrEmptyLine(line))
							continue;
						if(line.contains("using")) {
							// The flag can be cleared and set again by later using lines. For
							// example, a using of System.Data followed by a using of
							// Microsoft.EntityFrameworkCore.Migrations leaves it false, so keyword
							// lines are ignored.
							if(line.contains("Microsoft.EntityFrameworkCore.Infrastructure") || line.contains("Microsoft.EntityFrameworkCore.Metadata")
									|| line.contains("Microsoft.EntityFrameworkCore.Migrations"))
								daoUsing = false;
							else if(line.contains("public") && line.contains("class") && line.contains(":") && line.contains("IEntityTypeConfiguration"))
								daoUsing = false;
							else if(line.contains("System.Data.Entity"))
								daoUsing = true;
							else if(line.contains("System.Data"))
								daoUsing = true;
							else if(line.contains("NHibernate"))
								daoUsing = true;
							else if(line.contains("Telerik.OpenAccess"))
								daoUsing = true;
						}
						else {
							if(daoUsing) {
								// Save and save count as inserts here, alongside the three casings
								// of insert.
								if(ReaderUtil.isContain(line, "insert") || ReaderUtil.isContain(line, "Insert") || ReaderUtil.isContain(line, "INSERT")
									|| ReaderUtil.isContain(line, "save") || ReaderUtil.isContain(line, "Save")) {
									DAOClass = true;
									break dbRead;
								}
								else if(!line.contains("@DELETE") && (ReaderUtil.isContain(line, "delete") || ReaderUtil.isContain(line, "Delete") || ReaderUtil.isContain(line, "DELETE") 
										|| ReaderUtil.isContain(line, "remove") || ReaderUtil.isContain(line, "Remove"))) {
									// Remove and remove count as deletes, with the same "@DELETE"
									// exclusion as in the Java scanner.
									DAOClass = true;
									break dbRead;
								}
								else if(ReaderUtil.isContain(line, "read") || ReaderUtil.isContain(line, "Read") || ReaderUtil.isContain(line, "READ")
										|| ReaderUtil.isContain(line, "select") || ReaderUtil.isContain(line, "Select") || ReaderUtil.isContain(line, "SELECT")
										|| ReaderUtil.isContain(line, "find") || ReaderUtil.isContain(line, "list") || ReaderUtil.isContain(line, "get") || ReaderUtil.isContain(line, "Get")) {
									// This test also accepts find, list, get and Get, which the
									// Java scanner does not look for.
									DAOClass = true;
									break dbRead;
								}
								else if(ReaderUtil.isContain(line, "update") || ReaderUtil.isContain(line, "Update") || ReaderUtil.isContain(line, "UPDATE")) {
									DAOClass = true;
									break dbRead;
								}
							}
						}
					}
				}
			} catch(Exception ex) {
				// The try-with-resources closes the reader, so a logged failure returns false.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
		return DAOClass;
	}
	
}
