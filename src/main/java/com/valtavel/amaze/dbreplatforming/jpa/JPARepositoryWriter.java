/*
 * Generates Spring Data repository interfaces as Java source, one file per table key of
 * repositoryContents, turning the WHERE clause of each stored SQL statement into a finder
 * signature. generateRepository is the entry point and hands off to generateRepositoryFile. For
 * each table, generateRepositoryFile maps column names to SQL types and writes the package,
 * imports and CrudRepository header. It then parses each statement into a finder name and a typed
 * parameter list, and adds fixed findById, save and deleteById lines. One set of already written
 * lines keeps exact repeats out across all tables of a call, and finished files go into the
 * caller's repositoryFiles map. generateJoineQueryFinders writes @Query lines for join queries
 * into a writer that is already open and uses the same repeat set.
 */
package com.valtavel.amaze.dbreplatforming.jpa;

import com.valtavel.amaze.dbreplatforming.jpa.util.DataTypeUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Holds no fields; all input and output passes through method parameters, so one instance can
 * serve any number of calls.
 */
public class JPARepositoryWriter {
	
	/**
	 * Any exception that reaches this level is printed rather than thrown, so the caller learns
	 * what was produced only from the entries added to repositoryFiles.
	 */
	public void generateRepository(File projectFile,HashMap<String, DatabaseTable> tableMap, HashSet<DatabaseTable> tables, HashMap<String, File> modelFiles, HashMap<String, File> repositoryFiles, HashMap<String, File> serviceFiles, HashMap<String, HashSet<String>> repositoryContents, HashMap<String, HashMap<String, ArrayList<String>>> serviceContents, HashSet<DatabaseObject> procedures, HashMap<String, ArrayList<String>> repositoryJoinContents)
	{
		try
		{
			generateRepositoryFile(projectFile,tableMap,tables, modelFiles, repositoryFiles, repositoryContents, serviceContents,procedures,repositoryJoinContents);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Writes one file per key of repositoryContents. Each statement adds one finder plus the fixed
	 * findById, save and deleteById lines, and every line is checked against uniqueMethods before
	 * it is written.
	 */
	private void generateRepositoryFile(File projectFile,HashMap<String, DatabaseTable> tableMap, HashSet<DatabaseTable> tables, HashMap<String, File> modelFiles, HashMap<String, File> repositoryFiles, HashMap<String, HashSet<String>> repositoryContents, HashMap<String, HashMap<String, ArrayList<String>>> serviceContents,HashSet<DatabaseObject> procedures, HashMap<String, ArrayList<String>> repositoryJoinContents)
	{
		try
		{
			// Created once, before the table loop, so it holds every method line written into any
			// repository file during this call and suppresses exact repeats across all tables, not
			// just within one.
			HashSet<String> uniqueMethods = new HashSet<String>();
			// With a null or empty repositoryContents, nothing is written and repositoryFiles is
			// left untouched.
			if(repositoryContents != null && !repositoryContents.keySet().isEmpty()) {
				Iterator repositoryByTableIterator = repositoryContents.keySet().iterator();
				while(repositoryByTableIterator.hasNext())
				{
					String repositoryTableName = (String) repositoryByTableIterator.next();
					// The table is looked up with the key exactly as stored in repositoryContents.
					// If none is found, the column map stays empty, no token can match, and every
					// statement of that table yields findAll().
					DatabaseTable currentTable = tableMap.get(repositoryTableName);
					HashMap<String,String> columnDataTypes = new HashMap<String,String>();
					if(currentTable != null) {
						Iterator tableColumnListItertor  = currentTable.getColumns().iterator();
						while(tableColumnListItertor.hasNext())
						{
							Column tableColumn = (Column) tableColumnListItertor.next();
							// Names and types are upper-cased so that SQL tokens in any case match
							// later, because each token is upper-cased before lookup.
							columnDataTypes.put(tableColumn.getColumnName().toUpperCase(), tableColumn.getDataType().toUpperCase());
						}
					}
					// The output root is the parent of the working directory: with /work/tools/gen
					// it becomes /work/tools. A separator at index 0, or none at all, leaves the
					// prefix empty.
					String filePath = new File("").getAbsolutePath();
					int lastIndex = filePath.lastIndexOf(java.io.File.separator);
					String projectFolderPath = "";
					if(lastIndex > 0)
						projectFolderPath = filePath.substring(0,lastIndex);
					// The folder mirrors the package com.customer.<lower-cased project
					// name>.repository, so the package line written below matches the file's
					// location.
					File directory = new File(projectFolderPath+"//output//DataServices//"+projectFile.getName()+"//src//main//java//com//customer//"+projectFile.getName().toLowerCase()+"//repository//");
					AmazeFileUtil.createDirectory(directory.getPath());
					// The file name and the interface name are both built from
					// getSentenceCase(tableName, true) plus "Repository", which keeps the public
					// type name equal to the file name.
					String fileName = directory.getPath() + "//"+ new DataTypeUtil().getSentenceCase(repositoryTableName, true) + "Repository.java";
					File repositoryFile = new File(fileName);
					BufferedWriter reportGen = new ProgramWriter().genTemp(repositoryFile);
					reportGen.write("package com.customer."+projectFile.getName().toLowerCase()+".repository;");
					reportGen.newLine();reportGen.newLine();

					reportGen.write("import org.springframework.data.repository.CrudRepository;");
					reportGen.newLine();
					reportGen.write("import java.util.*;");
					reportGen.newLine();
					reportGen.write("import com.customer."+projectFile.getName().toLowerCase()+".model.*;");
					reportGen.newLine();reportGen.newLine();

					// Long is fixed as the ID type here, and the findById and deleteById lines
					// below use Long id to match it.
					reportGen.write("public interface " + new DataTypeUtil().getSentenceCase(repositoryTableName, true) + "Repository extends CrudRepository<"+new DataTypeUtil().getSentenceCase(repositoryTableName, true) + ", Long>");
					reportGen.newLine();
					reportGen.write("{");
					reportGen.newLine();   
					String modelFileName ="";
					// Method lines are written only when modelFiles holds an entry for this table
					// whose file name ends in .java; otherwise the interface body stays empty, but
					// the file is still closed and registered below.
					if(repositoryTableName != null && modelFiles.containsKey(repositoryTableName)) {
						File modelFile = modelFiles.get(repositoryTableName);
						if(modelFile != null) {
							modelFileName = modelFile.getName();	
							if(modelFileName.endsWith(".java")) {
								modelFileName = modelFileName.substring(0,modelFileName.lastIndexOf(".java"));
								HashSet<String> repoContens = repositoryContents.get(repositoryTableName);
								// Each element of the set is one SQL statement. findByName and
								// params start empty for every statement, so each statement gives
								// exactly one finder line.
								Iterator repoLinesIter = repoContens.iterator();
								while(repoLinesIter.hasNext())
								{
									String findByName ="";
									String params="";
									String sqlStr = (String) repoLinesIter.next();
									// Only the spellings "WHERE" and "where" are recognised; a
									// statement with neither, or with a mixed-case spelling, falls
									// through with an empty name and becomes findAll().
									if(sqlStr.contains("WHERE") || sqlStr.contains("where"))
									{
										int indexOfWhere1 = sqlStr.indexOf("WHERE");
										int indexOfWhere2 = sqlStr.indexOf("where");
										// The upper-case keyword is used only when it is found
										// past index 0; otherwise the lower-case branch is tried.
										// The length test needs text after the five-letter
										// keyword, so "SELECT * FROM T WHERE" has none and yields
										// findAll().
										if(indexOfWhere1 > 0 && sqlStr.length() > indexOfWhere1 +5)
										{
											// Everything after the keyword is kept, including any
											// ORDER BY or GROUP BY tail. The next two steps cut
											// that tail, so " ID = ? ORDER BY NAME" becomes " ID =
											// ? " and NAME does not turn into a parameter.
											String whereClause = sqlStr.substring(indexOfWhere1+5, sqlStr.length());
											if(whereClause.contains("ORDER BY") || whereClause.contains("order by"))
											{
												int indexOfOrderBy1 = whereClause.indexOf("ORDER BY");
												int indexOfOrderBy2 = whereClause.indexOf("order by");
												if(indexOfOrderBy1 > 0)
													whereClause = whereClause.substring(0,indexOfOrderBy1);
												else if(indexOfOrderBy2 > 0)
													whereClause = whereClause.substring(0,indexOfOrderBy2);
											}
											// GROUP BY is cut after ORDER BY has been handled, so
											// in "A = ? GROUP BY B ORDER BY C" both tails go and
											// only A remains.
											if(whereClause.contains("GROUP BY") || whereClause.contains("group by"))
											{
												int indexOfGroupBy1 = whereClause.indexOf("GROUP BY");
												int indexOfGroupBy2 = whereClause.indexOf("group by");
												if(indexOfGroupBy1 > 0)
													whereClause = whereClause.substring(0,indexOfGroupBy1);
												else if(indexOfGroupBy2 > 0)
													whereClause = whereClause.substring(0,indexOfGroupBy2);
											}
											// With no AND, each whitespace token that names a
											// column appends a typed parameter and extends the
											// finder name. With "A = ? OR B = ?", the name becomes
											// findByAOrB and both parameters are listed.
											if(!whereClause.contains("AND") && !whereClause.contains("and")) {
												StringTokenizer conditionTokenizer = new StringTokenizer(whereClause);
												while(conditionTokenizer.hasMoreTokens())
												{
													String token = conditionTokenizer.nextToken();
													// Only tokens bounded by whitespace are compared, so
													// "ID=?" is a single token that matches nothing,
													// while "ID = ?" matches column ID.
													if(columnDataTypes.keySet().contains(token.toUpperCase()))
													{
														findByName = (findByName.isEmpty() ? "findBy" : findByName + "Or") + new DataTypeUtil().getSentenceCase(token, true);
														if(!params.isEmpty())
															params = params + "," ;
														// The parameter type is the text returnDataType
														// gives for the column's upper-cased SQL type with 0
														// as the second argument; the parameter name comes
														// from getSentenceCase(token, false).
														params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
													}
												}
											}
											else if(whereClause.contains("AND")) {
												// The keyword is marked with a NUL character, which SQL
												// text does not hold, and the clause is split there.
												StringTokenizer conditionTokenizer = new StringTokenizer(whereClause.replaceAll("\\bAND\\b", "\0"), "\0");
												// The pieces are rejoined with "And" and then
												// re-tokenised on whitespace. Each column-name token
												// joins the finder name with "And" and adds one
												// parameter, in the same order.
												if(conditionTokenizer.countTokens() > 1) {
													// A lower-case "and" in a clause that also holds
													// "AND" is not split on; it stays an ordinary token
													// and, matching no column, is dropped.
													while(conditionTokenizer.hasMoreTokens())
													{
														String temp = conditionTokenizer.nextToken();
														if(findByName.isEmpty())
															findByName = temp;
														else
															findByName = findByName + "And" + temp;
													}
													// If no token matches a column, the name stays empty
													// and the finder becomes findAll below.
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													// For " ID = ? AND NAME = ?" the rejoined text is "
													// ID = ? And NAME = ?". Its tokens ID and NAME
													// match, giving two parameters in that order; "=",
													// "?" and "And" match no column unless a column has
													// that name.
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}
												}
												else {
													// A single piece means "AND" occurs only inside a
													// longer word, as in "BRAND = ?", where the word
													// boundaries stop the split. The whole clause is
													// then tokenised on whitespace and matched columns
													// are joined with "And".
													String temp = conditionTokenizer.nextToken();
													findByName = temp;
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}
												}
											}
											else if(whereClause.contains("and")) {
												// Lower-case mirror of the "AND" branch, splitting
												// at the keyword "and".
												StringTokenizer conditionTokenizer = new StringTokenizer(whereClause.replaceAll("\\band\\b", "\0"), "\0");
												if(conditionTokenizer.countTokens() > 1) {
													while(conditionTokenizer.hasMoreTokens())
													{
														if(findByName.isEmpty())
															findByName = conditionTokenizer.nextToken();
														else
															findByName = findByName + "And" + conditionTokenizer.nextToken();
													}	
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}	
												}
												else {
													// As in the upper-case case, one piece means "and"
													// appears only inside a word such as "brand", so the
													// clause is tokenised whole.
													findByName = conditionTokenizer.nextToken();
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}
												}
											}
										}
										else if(indexOfWhere2 > 0 && sqlStr.length() > indexOfWhere2 +5)
										{
											// Same parsing as the upper-case branch, applied to
											// the text after "where"; it runs when "WHERE" is
											// absent or sits at index 0.
											String whereClause = sqlStr.substring(indexOfWhere2+5, sqlStr.length());
											if(whereClause.contains("ORDER BY") || whereClause.contains("order by"))
											{
												int indexOfOrderBy1 = whereClause.indexOf("ORDER BY");
												int indexOfOrderBy2 = whereClause.indexOf("order by");
												if(indexOfOrderBy1 > 0)
													whereClause = whereClause.substring(0,indexOfOrderBy1);
												else if(indexOfOrderBy2 > 0)
													whereClause = whereClause.substring(0,indexOfOrderBy2);
											}
											if(whereClause.contains("GROUP BY") || whereClause.contains("group by"))
											{
												int indexOfGroupBy1 = whereClause.indexOf("GROUP BY");
												int indexOfGroupBy2 = whereClause.indexOf("group by");
												if(indexOfGroupBy1 > 0)
													whereClause = whereClause.substring(0,indexOfGroupBy1);
												else if(indexOfGroupBy2 > 0)
													whereClause = whereClause.substring(0,indexOfGroupBy2);
											}
											if(!whereClause.contains("AND") && !whereClause.contains("and")) {
												StringTokenizer conditionTokenizer = new StringTokenizer(whereClause);
												while(conditionTokenizer.hasMoreTokens())
												{
													String token = conditionTokenizer.nextToken();
													// Here the parameter is appended before the name is
													// extended, which produces the same finder and
													// parameter order as the upper-case branch.
													if(columnDataTypes.keySet().contains(token.toUpperCase())) {
														if(!params.isEmpty())
															params = params + "," ;
														params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														findByName = (findByName.isEmpty() ? "findBy" : findByName + "Or") + new DataTypeUtil().getSentenceCase(token, true);
													}
												}
											}
											else if(whereClause.contains("AND")) {
												StringTokenizer conditionTokenizer = new StringTokenizer(whereClause.replaceAll("\\bAND\\b", "\0"), "\0");
												if(conditionTokenizer.countTokens() > 1) {
													while(conditionTokenizer.hasMoreTokens())
													{
														if(findByName.isEmpty())
															findByName = conditionTokenizer.nextToken();
														else
															findByName = findByName + "And" + conditionTokenizer.nextToken();
													}
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}
												}
												else {
													findByName = conditionTokenizer.nextToken();
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}
												}
											}
											else if(whereClause.contains("and")) {
												StringTokenizer conditionTokenizer = new StringTokenizer(whereClause.replaceAll("\\band\\b", "\0"), "\0");
												if(conditionTokenizer.countTokens() > 1) {
													while(conditionTokenizer.hasMoreTokens())
													{
														if(findByName.isEmpty())
															findByName = conditionTokenizer.nextToken();
														else
															findByName = findByName + "And" + conditionTokenizer.nextToken();
													}	
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}	
												}
												else {
													findByName = conditionTokenizer.nextToken();
													StringTokenizer conditionTokenizer1 = new StringTokenizer(findByName);
													findByName = "";
													while(conditionTokenizer1.hasMoreTokens())
													{
														String token = conditionTokenizer1.nextToken();
														if(columnDataTypes.keySet().contains(token.toUpperCase()))
														{
															findByName = (findByName.isEmpty() ? "findBy" : findByName + "And") + new DataTypeUtil().getSentenceCase(token, true);
															if(!params.isEmpty())
																params = params + "," ;
															params = params + new DataTypeUtil().returnDataType(columnDataTypes.get(token.toUpperCase()), 0) + " " + new DataTypeUtil().getSentenceCase(token, false);
														}
													}
												}
											}
										}
									}
									// Statements with no WHERE clause, nothing after it, or no
									// token naming a column all end up as the no-argument finder
									// findAll().
									if(findByName.isEmpty())
										findByName = "findAll";
									reportGen.newLine();
									// The line embeds the entity name, so the first statement of a
									// table writes it and later statements find it already in
									// uniqueMethods.
									String lineStr = "	 public Optional<" + new DataTypeUtil().getSentenceCase(repositoryTableName, true) + "> findById(Long id);";
									if(!uniqueMethods.contains(lineStr))
									{	
										uniqueMethods.add(lineStr);
										reportGen.write(lineStr);
										reportGen.newLine();

									}
									reportGen.newLine();
									lineStr = "	 public Optional<" + new DataTypeUtil().getSentenceCase(repositoryTableName, true) + "> findById(Long id);";
									if(!uniqueMethods.contains(lineStr))
									{
										uniqueMethods.add(lineStr);	
										reportGen.write(lineStr);
										reportGen.newLine();

									}
									// Two statements that filter the same columns in the same
									// order produce the same line, and the second is skipped; the
									// same columns in another order produce a second finder.
									if(params.isEmpty()) {
										lineStr = "	 public List<"+ new DataTypeUtil().getSentenceCase(repositoryTableName, true) +"> "+findByName+"();";
									}
									else {
										lineStr = "	 public List<"+ new DataTypeUtil().getSentenceCase(repositoryTableName, true) +"> "+findByName+"(" + params + ");";
									}

									if(!uniqueMethods.contains(lineStr))
									{	
										uniqueMethods.add(lineStr);
										reportGen.write(lineStr);
										reportGen.newLine();
									}
									reportGen.newLine();reportGen.newLine();
									// save also embeds the entity name, so it is written once per
									// entity; its parameter name comes from
									// getSentenceCase(tableName, false).
									lineStr = "	 public " + new DataTypeUtil().getSentenceCase(repositoryTableName, true) + " save("+ new DataTypeUtil().getSentenceCase(repositoryTableName, true)+ " " + new DataTypeUtil().getSentenceCase(repositoryTableName, false) + ");";
									if(!uniqueMethods.contains(lineStr))
									{	
										uniqueMethods.add(lineStr);
										reportGen.write(lineStr);
										reportGen.newLine();
									}
									reportGen.newLine();reportGen.newLine();
									// This line holds no entity name and is identical for every
									// table. Because uniqueMethods spans the whole call, it is
									// written only into the first repository file that reaches
									// this point.
									lineStr = "	 public void deleteById(Long id);";
									if(!uniqueMethods.contains(lineStr))
									{	
										uniqueMethods.add(lineStr);
										reportGen.write(lineStr);
										reportGen.newLine();
									}
									reportGen.newLine();reportGen.newLine();
								}
							}
						}
					}
					// The closing brace, close and registration run for every table key, whether
					// or not any method line was written.
					reportGen.write("}");
					reportGen.newLine();reportGen.newLine();
					reportGen.close();
					// Keyed by the table name as it appears in repositoryContents; an earlier
					// entry for the same key is replaced.
					repositoryFiles.put(repositoryTableName,repositoryFile);
				}
			}
		}
		catch (Exception ex)
		{
			// The try wraps the whole table loop, so an exception while handling one table stops
			// every later table; the trace is printed and the method returns normally.
			ex.printStackTrace();
		}
	}
	private void generateJoineQueryFinders(File projectFile,HashMap<String, DatabaseTable> tableMap,HashSet<DatabaseTable> tables,HashSet<DatabaseObject> procedures,HashMap<String, File> modelFiles, HashMap<String, File> repositoryFiles, HashMap<String, HashSet<String>> repositoryContents, HashMap<String, HashMap<String, ArrayList<String>>> serviceContents,HashMap<String, ArrayList<String>> repositoryJoinContents,BufferedWriter reportGen, String repositoryTableName, HashSet<String> uniqueMethods)
	{
		try
		{
			if(repositoryJoinContents != null && !repositoryJoinContents.keySet().isEmpty()) {
				HashMap<String,HashSet> tableColumnSet = new HashMap<String,HashSet>();
				Iterator allTablesIter =  tables.iterator();
				while(allTablesIter.hasNext())
				{
					DatabaseTable currentTable = (DatabaseTable) allTablesIter.next();
					HashSet<String> tableColumnList = new HashSet<String>();
					if(currentTable != null) {
						Iterator tableColumnListItertor  = currentTable.getColumns().iterator();
						while(tableColumnListItertor.hasNext())
						{
							Column tableColumn = (Column) tableColumnListItertor.next();
							tableColumnList.add(tableColumn.getColumnName().toUpperCase());
						}
						tableColumnSet.put(currentTable.getName(), tableColumnList);
					}
				}
				// Join queries are found under the same table key used for repositoryContents; a
				// table with no entry gets nothing written, not even a blank line.
				ArrayList<String> repositoryJoinQeuries = repositoryJoinContents.get(repositoryTableName);
				if(repositoryJoinQeuries != null)
				{
					// Records whether this call wrote at least one new annotation; the Sort finder
					// is written only after one.
					boolean printFind = false;
					reportGen.newLine();
					Iterator repositoryJoinQeuriesIter = repositoryJoinQeuries.iterator();
					while(repositoryJoinQeuriesIter.hasNext())
					{
						String eachJoinQuery = (String) repositoryJoinQeuriesIter.next();
						if(eachJoinQuery != null) {
							// Each query is trimmed, loses one trailing semicolon, is trimmed,
							// loses a trailing WITH READ ONLY and is trimmed again. For "... ON
							// A.ID = B.ID WITH READ ONLY ;" the semicolon must go first, or the
							// WITH READ ONLY test would not see the end of the text.
							eachJoinQuery = eachJoinQuery.trim();
							if(eachJoinQuery.endsWith(";"))//remove the trailing ;
								eachJoinQuery = eachJoinQuery.substring(0, eachJoinQuery.lastIndexOf(";"));
							eachJoinQuery = eachJoinQuery.trim();
							if(eachJoinQuery.endsWith("WITH READ ONLY")) 
								eachJoinQuery = eachJoinQuery.substring(0, eachJoinQuery.lastIndexOf("WITH READ ONLY"));
							eachJoinQuery = eachJoinQuery.trim();
							// The normalised query goes between the quotes unchanged, and two
							// queries that normalise to the same text yield one annotation.
							String lineStr = "	 @Query(value = \""+ eachJoinQuery +"\")";
							if(!uniqueMethods.contains(lineStr))
							{	
								uniqueMethods.add(lineStr);
								reportGen.write(lineStr);
								reportGen.newLine();
								printFind = true;
							}
						}
					}
					String lineStr = "	 public List<"+ new DataTypeUtil().getSentenceCase(repositoryTableName, true) +"> find"+ new DataTypeUtil().getSentenceCase(repositoryTableName, true) +"(Sort sort);";
					// Written at most once per entity name for the whole run, and only when this
					// call wrote an annotation. In that case the new annotations sit directly
					// above this single method line.
					if(!uniqueMethods.contains(lineStr) && repositoryTableName != null && !repositoryTableName.isEmpty() && printFind)
					{	
						uniqueMethods.add(lineStr);
						reportGen.write(lineStr);
						reportGen.newLine();
						printFind = false;
					}
					reportGen.newLine();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
