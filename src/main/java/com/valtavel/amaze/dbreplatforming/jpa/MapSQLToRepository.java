/*
 * Sorts SQL statements gathered from stored procedures and views into per-table repository sets
 * and per-routine service line lists. For each procedure, cursor and plain SELECTs over exactly
 * one table are filed under that table in repositoryContents. Joins and comma-separated
 * multi-table selects stay only in the routine's service lines, while INSERT, UPDATE and DELETE
 * statements go to both. Table names are taken from fixed token positions, stripped of any schema
 * prefix and upper-cased. Views are handled the same way for their SELECTS only, and every result
 * is written into the caller's maps, which build up across all routines.
 */
package com.valtavel.amaze.dbreplatforming.jpa;

import com.valtavel.amaze.engine.core.util.DatabaseObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no state of its own; segregateRepository reads the detail maps and writes every result
 * into the output maps it is given.
 */
public class MapSQLToRepository {
	
	/**
	 * Each detail map is keyed by routine name, then by section name such as "CURSORS", "SELECTS",
	 * "INSERTS", "UPDATES", "DELETES" or "PARAMS". Statements are read from the keys of a section
	 * map, and only PARAMS uses its values. serviceContents gets one map per routine,
	 * repositoryContents one set per table, and repositoryJoinContents one list per procedure that
	 * has a SELECTS section.
	 */
	public void segregateRepository(File projectFile, HashSet<DatabaseObject> procedures,HashMap<String,File> modelFiles,HashMap<String,File> repositoryFiles,HashMap<String,HashMap<String,HashMap<String,String>>> procedureDetailsMap,HashMap<String,HashMap<String,HashMap<String,String>>> viewDetailsMap,HashMap<String,HashMap<String,HashMap<String,String>>> functionDetailsMap, HashMap<String,HashSet<String>> repositoryContents ,HashMap<String,HashMap<String,ArrayList<String>>> serviceContents , HashMap<String,ArrayList<String>> repositoryJoinContents) {

		// Any exception ends the whole walk, so later procedures and views are not processed, but
		// entries already added to the output maps remain.
		try {
					Set<String> procedureKeySet = procedureDetailsMap.keySet(); 
					Iterator<String> procedureIterator = procedureKeySet.iterator();
					while (procedureIterator.hasNext()) {
						String procedureName = procedureIterator.next();
						if (procedureName != null) {
							// One serviceLines list is made per procedure and the same object is
							// stored under SELECT, INSERT, UPDATE and DELETE, and in
							// repositoryJoinContents. Each of those keys therefore shows every
							// service statement of the procedure, including ones added after the
							// put.
							HashMap<String,ArrayList<String>> serviceLineMap = new HashMap<String,ArrayList<String>>();
							ArrayList<String> serviceLines = new ArrayList<String>(); 
							HashMap<String,HashMap<String,String>> procedureHashMap = procedureDetailsMap.get(procedureName);
							if (procedureHashMap != null) {
								// Ends as the table of the last single-table cursor or select
								// handled, which becomes the procedure's key in
								// repositoryJoinContents.
								String joinTableName = "";
								HashMap<String,String> cursorSQLMap = procedureHashMap.get("CURSORS");
								HashMap<String,String> selectSQLSet = procedureHashMap.get("SELECTS");
								HashMap<String,String> insertSQLSet = procedureHashMap.get("INSERTS");
								HashMap<String,String> updateSQLSet = procedureHashMap.get("UPDATES");
								HashMap<String,String> deleteSQLSet = procedureHashMap.get("DELETES");
								HashMap<String,String> paramMap =  procedureHashMap.get("PARAMS"); 
								
								if (cursorSQLMap != null) {
									Iterator cursorSQLMapIter =	cursorSQLMap.keySet().iterator();
									while (cursorSQLMapIter.hasNext()) {
										String cursorSQL = (String) cursorSQLMapIter.next();
										if (cursorSQL != null) {
											// Cursor text is upper-cased before matching, so its
											// keywords match in any case and the upper-cased form
											// is what gets stored. The other sections are matched
											// case-sensitively as given.
											cursorSQL = cursorSQL.toUpperCase();
											
											//When looking into cursors only SELECT statements are used
										    if (cursorSQL.contains("SELECT") ) {
												String primaryTableNameTemp = "";
												String tableName = "";
												if (cursorSQL.contains("FROM")) {
													
													//Joins stay in the service
													if (cursorSQL.contains("JOIN")) {
														serviceLines.add(cursorSQL);
														continue;
													}
													// The text after the first FROM is treated as the
													// table list. A FROM at index 0, or with nothing
													// after it, leaves primaryTableNameTemp empty, and
													// the statement is then filed nowhere.
													int indexOfSelect1 = cursorSQL.indexOf("FROM");
													if (indexOfSelect1 > 0 && cursorSQL.length() > (indexOfSelect1 + 4)) {
														primaryTableNameTemp = cursorSQL.substring((indexOfSelect1 + 4), cursorSQL.length());
													}
													if (primaryTableNameTemp != null && !primaryTableNameTemp.isEmpty()) {
														int indexOfWhere1 = primaryTableNameTemp.indexOf("WHERE");
														// The list is cut before WHERE only when WHERE is
														// not at its start and text follows it. For example,
														// " EMP E WHERE E.ID = 1" becomes " EMP E ".
														if (indexOfWhere1 > 0 && primaryTableNameTemp.length() > (indexOfWhere1	+ 5)) {
															primaryTableNameTemp = primaryTableNameTemp.substring(0, indexOfWhere1);
														}
														if (primaryTableNameTemp != null && !primaryTableNameTemp.isEmpty()) {
														    // A comma means several tables. For example, " EMP
														    // E, DEPT D " splits into two tokens and the
														    // statement stays in the service.
														    StringTokenizer tokenizedSQL = new StringTokenizer(primaryTableNameTemp, ",");

														    //Multi-table selects stay in the service
														    if(tokenizedSQL.countTokens() > 1) {
														    	serviceLines.add(cursorSQL);
														    	continue;
														    }
														    String tempTableToken = tokenizedSQL.nextToken();
															if (tempTableToken != null && !tempTableToken.isEmpty()) {
																// Splitting on whitespace makes the first word the
																// table and drops any alias after it, so " EMP E "
																// gives EMP.
																StringTokenizer tableToken = new StringTokenizer(tempTableToken);
																// A comma token that is only whitespace gives no
																// table name and is skipped.
																tableName = tableToken.hasMoreTokens() ? tableToken.nextToken() : "";
																if (tableName != null && !tableName.isEmpty()) {
																	// Prefixing "." lets substringAfterLast return the
																	// bare name when there is no schema. "HR.EMP"
																	// becomes ".HR.EMP" and then "EMP", while "EMP"
																	// becomes ".EMP" and then "EMP".
																	tableName = StringUtils.substringAfterLast("." + tableName.trim(), ".").toUpperCase();
																	// A table's set is reused, so statements from every
																	// routine touching that table collect together, and
																	// an identical statement is kept once.
																	HashSet<String> repositoryLines = repositoryContents.get(tableName);
																	if(repositoryLines == null) {
																		repositoryLines = new HashSet<String>();
																	}
																	repositoryLines.add(cursorSQL);
																	if(tableName!=null) {
																		joinTableName = tableName;
																		repositoryContents.put(tableName, repositoryLines);
																	}	
																	
																}
															}
														}
													}
												}
											}
										}
									}
									// This key is set whenever a CURSORS section exists, even if
									// no cursor produced a service line.
									serviceLineMap.put("SELECT", serviceLines);
								}
						
								
								if(selectSQLSet!=null) {
									Iterator selectSQLSetIter = selectSQLSet.keySet().iterator();
									while (selectSQLSetIter.hasNext()) {
										String selectSQL = (String) selectSQLSetIter.next();
										// Selects are not upper-cased, so a lowercase "select" or
										// "from" is not recognised and the statement is filed
										// nowhere.
										if (selectSQL != null && selectSQL.contains("SELECT")) {
											String primaryTableNameTemp = "";
											String tableName = "";
											if (selectSQL.contains("FROM")) {
												
												//Joins stay in the service
												if (selectSQL.contains("JOIN")) {
													serviceLines.add(selectSQL);
													continue;
												}
												int indexOfSelect1 = selectSQL.indexOf("FROM");
												if (indexOfSelect1 > 0 && selectSQL.length() > (indexOfSelect1 + 4)) {
													primaryTableNameTemp = selectSQL.substring((indexOfSelect1 + 4), selectSQL.length());
												}
												if (primaryTableNameTemp != null && !primaryTableNameTemp.isEmpty()) {
													int indexOfWhere1 = primaryTableNameTemp.indexOf("WHERE");
													if (indexOfWhere1 > 0 && primaryTableNameTemp.length() > (indexOfWhere1	+ 5)) {
														primaryTableNameTemp = primaryTableNameTemp.substring(0, indexOfWhere1);
													}
													if (primaryTableNameTemp != null && !primaryTableNameTemp.isEmpty()) {
													    StringTokenizer tokenizedSQL = new StringTokenizer(primaryTableNameTemp, ",");

													    //Multi-table selects stay in the service
													    if(tokenizedSQL.countTokens() > 1) {
													    	serviceLines.add(selectSQL);
													    	continue;
													    }
													    String tempTableToken = tokenizedSQL.nextToken();
														if (tempTableToken != null && !tempTableToken.isEmpty()) {
															StringTokenizer tableToken = new StringTokenizer(tempTableToken);
															tableName = tableToken.hasMoreTokens() ? tableToken.nextToken() : "";
															if (tableName != null && !tableName.isEmpty()) {
																tableName = StringUtils.substringAfterLast("." + tableName.trim(), ".").toUpperCase();
																HashSet<String> repositoryLines = repositoryContents.get(tableName);
																if(repositoryLines == null) {
																	repositoryLines = new HashSet<String>();
																}
																repositoryLines.add(selectSQL);
																if(tableName!=null) {
																	joinTableName = tableName;
																	repositoryContents.put(tableName, repositoryLines);
																}	
																
															}
														}
													}
												}
											}
										}
									}
									// joinTableName is never null, so this put runs for every
									// procedure with a SELECTS section, keyed by the last
									// single-table table seen among its cursors and selects.
									if(joinTableName!=null) {
										repositoryJoinContents.put(joinTableName, serviceLines);
									}
									serviceLineMap.put("SELECT", serviceLines);
									
								}
								
								if(insertSQLSet!=null) {
									Iterator insertSQLSetIter = insertSQLSet.keySet().iterator();
									while (insertSQLSetIter.hasNext()) {
										String insertSQL = (String) insertSQLSetIter.next();
																			    
									    // A null statement gives no tokens and is skipped.
									    StringTokenizer tokenizedSQL = new StringTokenizer(StringUtils.defaultString(insertSQL));
									    // Token counts include every word. "INSERT INTO HR.EMP
									    // VALUES (1)" has five tokens, and its third, HR.EMP,
									    // becomes EMP.
									    int maxTokenCount = tokenizedSQL.countTokens();
										int countToken = 0; 
										while (tokenizedSQL.hasMoreTokens()) {
										//the table name is the third token
										countToken ++;
										  String tempTableToken = tokenizedSQL.nextToken();
										 
										  // More than three tokens are required, so a statement
										  // with only three words, such as "INSERT INTO EMP", is
										  // not filed.
										  if(tempTableToken!= null && !tempTableToken.isEmpty() && maxTokenCount > 3 && countToken == 3) {
												String tableName = tempTableToken;
												if (tableName != null && !tableName.isEmpty()) {
														tableName = StringUtils.substringAfterLast("." + tableName.trim(), ".").toUpperCase();
														HashSet<String> repositoryLines = repositoryContents.get(tableName);
														if(repositoryLines == null) {
															repositoryLines = new HashSet<String>();
														}
														repositoryLines.add(insertSQL);
														// Data-changing statements are kept both in the
														// table's repository set and in the procedure's
														// service lines.
														serviceLines.add(insertSQL);
														if(tableName!=null) {
															repositoryContents.put(tableName, repositoryLines);
														}
												}
									       }
										}
										
									}
									serviceLineMap.put("INSERT", serviceLines);
								}
								
								if(updateSQLSet!=null) {
									Iterator updateSQLSetIter = updateSQLSet.keySet().iterator();
									while (updateSQLSetIter.hasNext()) {
										String updateSQL = (String) updateSQLSetIter.next();
									    // As with inserts, a null statement becomes empty text and
									    // yields no tokens.
									    StringTokenizer tokenizedSQL = new StringTokenizer(StringUtils.defaultString(updateSQL));
									    int maxTokenCount = tokenizedSQL.countTokens();
										int countToken = 0; 
										while (tokenizedSQL.hasMoreTokens()) {
										//the table name is the second token
										countToken ++;
										  String tempTableToken = tokenizedSQL.nextToken();
										  // At least three tokens are needed. "UPDATE HR.DEPT SET
										  // X = 1" gives HR.DEPT as the second token, which
										  // becomes DEPT.
										  if(tempTableToken!= null && !tempTableToken.isEmpty() && maxTokenCount > 2 && countToken == 2) {
												String tableName = tempTableToken;
												if (tableName != null && !tableName.isEmpty()) {
														tableName = StringUtils.substringAfterLast("." + tableName.trim(), ".").toUpperCase();
														HashSet<String> repositoryLines = repositoryContents.get(tableName);
														if(repositoryLines == null) {
															repositoryLines = new HashSet<String>();
														}
														repositoryLines.add(updateSQL);
														serviceLines.add(updateSQL);
														if(tableName!=null) {
															repositoryContents.put(tableName, repositoryLines);
														}
												}
									       }
										}
										
									}
								    serviceLineMap.put("UPDATE", serviceLines);
								}
								
								if(deleteSQLSet!=null) {
									Iterator deleteSQLSetIter = deleteSQLSet.keySet().iterator();
									while (deleteSQLSetIter.hasNext()) {
										String deleteSQL = (String) deleteSQLSetIter.next();
										    StringTokenizer tokenizedSQL = new StringTokenizer(StringUtils.defaultString(deleteSQL));
										    int maxTokenCount = tokenizedSQL.countTokens();
									
										    int countToken = 0; 
										    // deleteToken starts at 0 while countToken starts at
										    // 1, so no token can match before FROM has been seen.
										    int deleteToken = 0;
									
										while (tokenizedSQL.hasMoreTokens()) {
										  //the table name is the token after FROM
										  countToken ++;
										  String tempTableToken = tokenizedSQL.nextToken();
										  // The last token is never examined. "DELETE FROM HR.EMP
										  // WHERE ID = 1" has FROM at position 2, sets deleteToken
										  // to 3, and files the statement under EMP. "DELETE FROM
										  // EMP" files nothing because EMP is its last token.
										  if(tempTableToken!= null && !tempTableToken.isEmpty() && countToken < maxTokenCount ) {
											  
											  // FROM must be a whole upper-case token, so "from"
											  // or "FROM(" is not recognised.
											  if("FROM".equals(tempTableToken)) {
												  deleteToken = countToken + 1;
											}
											
											  if(countToken == deleteToken) {
												String tableName = tempTableToken;
												if (tableName != null && !tableName.isEmpty()) {
														tableName = StringUtils.substringAfterLast("." + tableName.trim(), ".").toUpperCase();
														HashSet<String> repositoryLines = repositoryContents.get(tableName);
														if(repositoryLines == null) {
															repositoryLines = new HashSet<String>();
														}
													    repositoryLines.add(deleteSQL);
												    	serviceLines.add(deleteSQL);
														if(tableName!=null) {
															repositoryContents.put(tableName, repositoryLines);
													}
												}
									       }
										 }
										}
									}
									serviceLineMap.put("DELETE", serviceLines);
								}
								
								if(paramMap!=null) {
									// Parameter values, not their keys, are copied into a new list
									// under PARAMS.
									serviceLineMap.put("PARAMS", new ArrayList(paramMap.values()));
								}
							}
							// Stored even when the procedure has no detail map, which leaves it
							// with an empty service map.
							serviceContents.put(procedureName, serviceLineMap);
						}
					}
					//Iterate over views
					Set<String> viewKeySet = viewDetailsMap.keySet(); 
					Iterator<String> viewIterator = viewKeySet.iterator();
					while (viewIterator.hasNext()) {
						String viewName = viewIterator.next();
						if (viewName != null) {
							HashMap<String,ArrayList<String>> serviceLineMap = new HashMap<String,ArrayList<String>>();
							ArrayList<String> serviceLines = new ArrayList<String>(); 
							// For views only the SELECTS section is read; views add nothing to
							// repositoryJoinContents.
							HashMap<String,HashMap<String,String>> procedureHashMap = viewDetailsMap.get(viewName);
							if (procedureHashMap != null) {
								String joinTableName = "";
								HashMap<String,String> selectSQLSet = procedureHashMap.get("SELECTS");
								if(selectSQLSet!=null) {
									Iterator selectSQLSetIter = selectSQLSet.keySet().iterator();
									while (selectSQLSetIter.hasNext()) {
										String selectSQL = (String) selectSQLSetIter.next();
										if (selectSQL != null && selectSQL.contains("SELECT")) {
											String primaryTableNameTemp = "";
											String tableName = "";
											if (selectSQL.contains("FROM")) {
												
												//Joins stay in the service
												if (selectSQL.contains("JOIN")) {
													serviceLines.add(selectSQL);
													continue;
												}
												int indexOfSelect1 = selectSQL.indexOf("FROM");
												if (indexOfSelect1 > 0 && selectSQL.length() > (indexOfSelect1 + 4)) {
													primaryTableNameTemp = selectSQL.substring((indexOfSelect1 + 4), selectSQL.length());
												}
												if (primaryTableNameTemp != null && !primaryTableNameTemp.isEmpty()) {
													int indexOfWhere1 = primaryTableNameTemp.indexOf("WHERE");
													if (indexOfWhere1 > 0 && primaryTableNameTemp.length() > (indexOfWhere1	+ 5)) {
														primaryTableNameTemp = primaryTableNameTemp.substring(0, indexOfWhere1);
													}
													if (primaryTableNameTemp != null && !primaryTableNameTemp.isEmpty()) {
													    StringTokenizer tokenizedSQL = new StringTokenizer(primaryTableNameTemp, ",");

													    // A view's select is its service's query, over one table or more.
													    serviceLines.add(selectSQL);
													    //Multi-table selects stay in the service
													    if(tokenizedSQL.countTokens() > 1) {
													    	continue;
													    }
													    String tempTableToken = tokenizedSQL.nextToken();
														if (tempTableToken != null && !tempTableToken.isEmpty()) {
															StringTokenizer tableToken = new StringTokenizer(tempTableToken);
															tableName = tableToken.hasMoreTokens() ? tableToken.nextToken() : "";
															if (tableName != null && !tableName.isEmpty()) {
																tableName = StringUtils.substringAfterLast("." + tableName.trim(), ".").toUpperCase();
																HashSet<String> repositoryLines = repositoryContents.get(tableName);
																if(repositoryLines == null) {
																	repositoryLines = new HashSet<String>();
																}
																repositoryLines.add(selectSQL);
																if(tableName!=null) {
																	joinTableName = tableName;
																	repositoryContents.put(tableName, repositoryLines);
																	
																}	
																
															}
														}
													}
												}
											}
										}
									}
									
								}
								
								// A view with a detail map always gets a SELECT entry, possibly an
								// empty list. A view without a detail map gets an empty service
								// map at the next put.
								serviceLineMap.put("SELECT", serviceLines);
							}
							serviceContents.put(viewName, serviceLineMap);
						}
					}
	    }catch(Exception ex) {
			// The error is only printed and not rethrown, so callers cannot tell a complete run
			// from one stopped partway.
			ex.printStackTrace();
		}
		
	}
	
}
