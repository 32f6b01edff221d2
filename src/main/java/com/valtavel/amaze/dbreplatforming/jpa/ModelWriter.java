/*
 * Generates one JPA entity source file per database table and adds relationship fields inferred
 * from the join conditions in the SQL of stored procedures, views and functions. generateModel
 * first gathers each table's primary-key columns. It then passes the FROM and WHERE text of every
 * statement to getCurrentRelationShip, which resolves aliases through getAliasTableMap. Each side
 * of an alias.column = alias.column condition is marked ONE when its column is in that table's key
 * set and MANY otherwise. The per-table relations are merged into one map that the writing phase
 * reads, emitting annotations, a generated id, column fields, relation fields, getters and setters
 * in that order, and recording each finished file in the caller's map.
 */
package com.valtavel.amaze.dbreplatforming.jpa;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.jpa.util.DataTypeUtil;
import com.valtavel.amaze.dbreplatforming.jpa.util.JPACloumnRelation;
import com.valtavel.amaze.dbreplatforming.jpa.util.JPAEntityRelation;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.PrimaryKey;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no instance state; every map lives inside a single generateModel call, so separate calls
 * share no results.
 */
public class ModelWriter
{

	private static Logger logger = LogManager.getLogger(ModelWriter.class);
	
	/**
	 * Fills modelFiles with table name to generated file and returns nothing; failures are only
	 * logged. The primary-key map must be complete before any relation is derived, because
	 * getCurrentRelationShip decides ONE or MANY from it. projectFile contributes only its name,
	 * used in the output path and, lowercased, in the generated package.
	 */
	public void generateModel(File projectFile,HashSet<DatabaseTable> tables, HashMap<String, File> modelFiles,HashMap<String, HashMap<String, HashMap<String, String>>> procedureDetailsMap,HashMap<String, HashMap<String, HashMap<String, String>>> viewDetailsMap,HashMap<String, HashMap<String, HashMap<String, String>>> functionDetailsMap)
	{
		try
		{
			// Table name to its inferred relations, merged from every statement and read once per
			// table while writing.
			HashMap<String,JPAEntityRelation> jpaEntityRelationMap= new HashMap<String,JPAEntityRelation>();
			// Table name to the union of its primary-key column names; tables without keys get no
			// entry.
			HashMap<String,HashSet<String>> tablePKMap = new HashMap<String,HashSet<String>>();
			HashMap<String,HashSet<JPACloumnRelation>> targetColumnMap = new HashMap<String,HashSet<JPACloumnRelation>>();
			// Shared by every getCurrentRelationShip call; an entry here stops a relation with the
			// same key from being stored.
			HashMap<String,String> uniqueRelations = new HashMap<String,String>();
			// Table names already written, so a name that appears twice in the set produces one
			// file.
			HashMap<String,String> uniqueEnity = new HashMap<String,String>();
			HashMap<String,HashSet<String>> tableFieldsCovered = new HashMap<String,HashSet<String>>();
			HashSet<String> tableFieldsCoveredByRelation= new HashSet<String>();
			 
			// Takes the parent of the working directory: a working directory of /work/tool gives
			// /work. When the last separator is at index 0 or absent, the prefix stays empty.
			String filePath = new File("").getAbsolutePath();
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = ""; 
			if (lastIndex > 0)
			{
				projectFolderPath = filePath.substring(0, lastIndex);
			}
			// Output goes under output/DataServices/<project>/src/main/java/com/customer/<project
			// lowercased>/model, which matches the package line written into each file.
			File directory = new File(projectFolderPath + "//output//DataServices//" + projectFile.getName() + "//src//main//java//com//customer//" + projectFile.getName().toLowerCase() + "//model//");
			AmazeFileUtil.createDirectory(directory.getPath());
			
			Iterator tableIterator= tables.iterator();
			while(tableIterator.hasNext())
			{
				DatabaseTable tableData = (DatabaseTable)tableIterator.next();
				// Null entries are skipped here and again in the writing loop.
				if(tableData != null )
				{
					HashSet<String> pkColumnList = new HashSet<String>();
					List<PrimaryKey> pkList = tableData.getPrimaryKeys();
					if(pkList != null && !pkList.isEmpty())
					{
						Iterator pkListIter = pkList.iterator();
						while(pkListIter.hasNext())
						{
							PrimaryKey eachPK = (PrimaryKey)pkListIter.next();
							// Columns from all key entries are merged, so a composite key ORDER_ID
							// plus LINE_NO yields the set {ORDER_ID, LINE_NO}.
							pkColumnList.addAll(eachPK.columns);
						}
						tablePKMap.put(tableData.getName(), pkColumnList);
					}
				}
			}
			
			// Procedures, views and functions are handled alike. Each must carry a RELATION
			// sub-map whose FROM and WHERE strings feed relation derivation, and a null name or
			// null map is skipped.
			Iterator <String>procedureIterator = procedureDetailsMap.keySet().iterator();
			while(procedureIterator.hasNext())
			{
				String procedureName = procedureIterator.next();
				if(procedureName != null)
				{
					HashMap<String,HashMap<String,String>> procedureSQLMap =  procedureDetailsMap.get(procedureName);
					if(procedureSQLMap != null)
					{
						HashMap<String,String> entityRelationMap = procedureSQLMap.get("RELATION");
						if(entityRelationMap != null)
						{
							String selectSQL= entityRelationMap.get("SELECT");
							String fromSQL = entityRelationMap.get("FROM");
							String whereSQL = entityRelationMap.get("WHERE");
							String groupBySQL = entityRelationMap.get("GROUP_BY");
							String orderBySQL = entityRelationMap.get("ORDER_BY");
							// putAll replaces an existing table entry instead of merging it, so a
							// table joined by several statements keeps the relations of the
							// statement processed last.
							jpaEntityRelationMap.putAll(getCurrentRelationShip(selectSQL,fromSQL,whereSQL,tablePKMap,uniqueRelations));
						}						
					}
				}
			}
			// Views follow the same path as procedures and share the same uniqueRelations map.
			Iterator <String>viewIterator = viewDetailsMap.keySet().iterator();
			while(viewIterator.hasNext())
			{
				String viewName =  viewIterator.next();
				if(viewName != null)
				{
					HashMap<String,HashMap<String,String>> viewSQLMap = viewDetailsMap.get(viewName);
					if(viewSQLMap != null)
					{
						HashMap<String,String> entityRelationMap = viewSQLMap.get("RELATION");
						if(entityRelationMap != null)
						{
							String selectSQL= entityRelationMap.get("SELECT");
							String fromSQL = entityRelationMap.get("FROM");
							String whereSQL = entityRelationMap.get("WHERE");
							String groupBySQL = entityRelationMap.get("GROUP_BY");
							String orderBySQL = entityRelationMap.get("ORDER_BY");
							jpaEntityRelationMap.putAll(getCurrentRelationShip(selectSQL,fromSQL,whereSQL,tablePKMap,uniqueRelations));
						}						
					}
				}
			}
			Iterator <String>funcitonIterator = functionDetailsMap.keySet().iterator();
			while(funcitonIterator.hasNext())
			{
				String functionName =  funcitonIterator.next();
				if(functionName != null)
				{
					HashMap<String,HashMap<String,String>> functionSQLMap = functionDetailsMap.get(functionName);
					if(functionSQLMap != null)
					{
						HashMap<String,String> entityRelationMap = functionSQLMap.get("RELATION");
						if(entityRelationMap != null)
						{
							String selectSQL= entityRelationMap.get("SELECT");
							String fromSQL = entityRelationMap.get("FROM");
							String whereSQL = entityRelationMap.get("WHERE");
							String groupBySQL = entityRelationMap.get("GROUP_BY");
							String orderBySQL = entityRelationMap.get("ORDER_BY");
							jpaEntityRelationMap.putAll(getCurrentRelationShip(selectSQL,fromSQL,whereSQL,tablePKMap,uniqueRelations));
						}						
					}
				}
			}
			
			// Second pass writes the files; the relation map is complete at this point because
			// every statement was parsed above.
			tableIterator= tables.iterator();
			while(tableIterator.hasNext())
			{
				DatabaseTable tableData = (DatabaseTable)tableIterator.next();
				if(tableData != null && !uniqueEnity.containsKey(tableData.getName()))
				{
					uniqueEnity.put(tableData.getName(),tableData.getName());
					
					// Per-table state (covered markers, kept relations, used target names) is
					// rebuilt for each file, so relation fields from one table never carry into
					// the next.
					tableFieldsCovered =  new HashMap<String,HashSet<String>>();
					HashMap<String,String> uniqueRelationMap = new HashMap<String,String>();
					HashSet<String> relationFieldNames = new HashSet<String>();
					
					// The same getSentenceCase(name, true) form names the file, the @Entity and
					// the class, which keeps the public class name equal to the file name as Java
					// requires.
					String fileName = directory.getPath() + "//" + new DataTypeUtil().getSentenceCase(tableData.getName(),true) + ".java";
					File modelFile = new File(fileName);
					ProgramWriter programWriter = new ProgramWriter();
					// The writer is closed in the finally block below, and modelFiles is updated
					// only after that.
					BufferedWriter reportGen = programWriter.genTemp(modelFile);
					try
					{
					
					// Package matches the lowercased project segment of the output directory.
					reportGen.write("package com.customer." + projectFile.getName().toLowerCase() + ".model;");
					reportGen.newLine();
					reportGen.newLine();
					
					reportGen.write("import java.io.Serializable;");
					reportGen.newLine();
					reportGen.write("import javax.persistence.*;");
					reportGen.newLine();
					reportGen.write("import java.util.*;");
					reportGen.newLine();
					reportGen.newLine();

					reportGen.write("@Entity(name = \"" + new DataTypeUtil().getSentenceCase(tableData.getName(),true) + "\")");
					reportGen.newLine();
					// @Table keeps the raw table name, while the entity and class use the
					// converted form.
					reportGen.write("@Table(name = \"" + tableData.getName() + "\")");
					reportGen.newLine();
					reportGen.write("public class " + new DataTypeUtil().getSentenceCase(tableData.getName(),true) + " implements Serializable");
					reportGen.newLine();
					reportGen.write("{");
					reportGen.newLine();
					
					// Every entity gets a synthetic Long id mapped to column ID with AUTO
					// generation, separate from the table's own primary key.
					reportGen.write("	 @Id");
					reportGen.newLine();
					reportGen.write("	 @GeneratedValue(strategy = GenerationType.AUTO)");
					reportGen.newLine();
					reportGen.write("	 @Column(name = \"ID\", updatable = false, nullable = false)");
					reportGen.newLine();
					reportGen.write("	 private Long id;");
					reportGen.newLine();
					reportGen.newLine();


					int counter = 0;

					Iterator columnDataIter = null;
					String type = "";
					boolean updatableble= true;
					
					// Collects "_TARGET.COLUMN" markers for this table's relations, such as
					// "_CUSTOMERS.ID", which the column loop then compares against each column
					// name.
					tableFieldsCoveredByRelation = new HashSet<String>();
					JPAEntityRelation jpaEntityRelation = jpaEntityRelationMap.get(tableData.getName());
					if(jpaEntityRelation != null)
					{
						uniqueRelations = new HashMap<String,String>();
						HashSet<JPACloumnRelation> jpaCloumnRelationList= new HashSet<JPACloumnRelation> (jpaEntityRelation.getColumnRelations());
						if(jpaCloumnRelationList != null)
						{
							Iterator jpaCloumnRelationListIter = jpaCloumnRelationList.iterator();
							while(jpaCloumnRelationListIter.hasNext())
							{
								JPACloumnRelation jpaCloumnRelation = (JPACloumnRelation) jpaCloumnRelationListIter.next();
								if(jpaCloumnRelation != null)
								{
									
									String targetTableName = jpaCloumnRelation.getTargetTableName();
									String targetColumnName = jpaCloumnRelation.getTargetColumn();
									String sourceColumnName = jpaCloumnRelation.getCurrentColumn();
									String sourceTableName = jpaCloumnRelation.getCurrentTableName();
									String relation = jpaCloumnRelation.getRelation();
									
									// Keeps only relations whose current table equals this table
									// exactly and whose columns, target and relation are all set.
									if(sourceTableName != null && sourceTableName.equals(tableData.getName()) && sourceColumnName != null && targetTableName != null && targetColumnName != null && relation != null)
									{
										String temp =  sourceTableName.trim() + "." + sourceColumnName.trim() + "_" + targetTableName.trim() + "." + targetColumnName.trim() + "_" + relation;
										String temp2 =  "_" + targetTableName.trim() + "." + targetColumnName.trim();
										
										// On the first relation the map holds nothing for this
										// table yet; after the put below, the lookup returns the
										// same set that is being filled.
										HashSet	tableFieldsCoveredByRelatio2 = tableFieldsCovered.get(sourceTableName);
										if(tableFieldsCoveredByRelatio2 == null)
										{
											tableFieldsCoveredByRelatio2 = new HashSet<String>();
										}
										if(!tableFieldsCoveredByRelatio2.contains(temp2))
										{
											tableFieldsCoveredByRelation.add(temp2);
										}
										tableFieldsCovered.put(sourceTableName,tableFieldsCoveredByRelation);
									}
								}
							}
						}
					}
				
					// One annotated field per column, in the table's column order.
					columnDataIter = tableData.getColumns().iterator();
					while(columnDataIter.hasNext())
					{
						Column column = (Column)columnDataIter.next();
						
						// Markers for this table; missing or empty when it has no relations.
						HashSet<String> tableRelations = tableFieldsCovered.get(tableData.getName());
						boolean coveredByRelation = false;
						if(tableRelations != null && !tableRelations.isEmpty())
						{
							Iterator tableRelationsIter = tableRelations.iterator();
							while(tableRelationsIter.hasNext())
							{
								String tableRelationStr = (String)tableRelationsIter.next();
								if(tableRelationStr != null && !tableRelationStr.isEmpty())
								{
									String temp = "." + column.getColumnName().toUpperCase();
									// Match compares the upper-cased column name with the marker's
									// end, so column id matches "_CUSTOMERS.ID".
									if(tableRelationStr.endsWith(temp))
									{
										coveredByRelation = true;
										break;
									}
								}
							}
							
							counter++;				
							// Column names of one character are skipped here and in both accessor
							// loops, and these filters must stay in step so no getter or setter
							// refers to a missing field.
							if(column.getColumnName().length() > 1)
							{
								
								// A column is non-updatable when its upper-cased name is in the
								// table's key set: with keys {ORDER_ID}, column order_id gives
								// updatable = false. Tables without keys default to an empty set,
								// so all their columns are updatable.
								updatableble = !tablePKMap.getOrDefault(tableData.getName(), new HashSet<String>()).contains(column.getColumnName().toUpperCase());
								
								reportGen.write("	 @Column(name = \"" + column.getColumnName() + "\", updatable = " + updatableble  + ", nullable = " + column.isNullable() + ")");
								reportGen.newLine();
								
								// The Java type comes from the column's SQL type and precision,
								// and the getter and setter loops repeat the same call so all
								// three agree.
								type =  new DataTypeUtil().returnDataType(column.getDataType(),column.getPrecision());		
								reportGen.write("	 private " + type + " " + new DataTypeUtil().getSentenceCase(column.getColumnName(),false) + ";");					
								reportGen.newLine();
								reportGen.newLine();
							}
						}
						else
						{
							// Columns are written the same way when the table has no relation
							// markers.
							if(column.getColumnName().length() > 1)
							{
								updatableble = !tablePKMap.getOrDefault(tableData.getName(), new HashSet<String>()).contains(column.getColumnName().toUpperCase());
								
								reportGen.write("	 @Column(name = \"" + column.getColumnName() + "\", updatable = " + updatableble  + ", nullable = " + column.isNullable() + ")");
								reportGen.newLine();
								
								type =  new DataTypeUtil().returnDataType(column.getDataType(),column.getPrecision());		
								reportGen.write("	 private " + type + " " + new DataTypeUtil().getSentenceCase(column.getColumnName(),false) + ";");					
								reportGen.newLine();
								reportGen.newLine();
							}
						}
					}
					
					JPAEntityRelation jpaEntityRelation1 = jpaEntityRelationMap.get(tableData.getName());
					// jpaEntityRelation1 is the same map entry read earlier for this table, since
					// the map is not changed in between.
					if(jpaEntityRelation != null)
					{	
						uniqueRelations = new HashMap<String,String>();
						HashSet<JPACloumnRelation> jpaCloumnRelationList= new HashSet<JPACloumnRelation> (jpaEntityRelation1.getColumnRelations());
						if(jpaCloumnRelationList != null)
						{
							Iterator jpaCloumnRelationListIter = jpaCloumnRelationList.iterator();
							while(jpaCloumnRelationListIter.hasNext())
							{
								JPACloumnRelation jpaCloumnRelation = (JPACloumnRelation) jpaCloumnRelationListIter.next();
								if(jpaCloumnRelation != null)
								{
									String targetTableName = jpaCloumnRelation.getTargetTableName();
									String targetColumnName = jpaCloumnRelation.getTargetColumn();
									String sourceColumnName = jpaCloumnRelation.getCurrentColumn();
									String sourceTableName = jpaCloumnRelation.getCurrentTableName();
									String relation = jpaCloumnRelation.getRelation();
									
									
									if(sourceTableName != null && sourceTableName.equals(tableData.getName()) && sourceColumnName != null && targetTableName != null && targetColumnName != null && relation != null)
									{
										// The key joins source table, source column, target table,
										// target column and relation with underscores, for example
										// ORDERS_CUST_ID_CUSTOMERS_ID_MANY_TO_ONE; the accessor
										// loops read its trailing relation name with endsWith.
										String temp =  sourceTableName.trim() + "_" + sourceColumnName.trim() + "_" + targetTableName.trim() + "_" + targetColumnName.trim() + "_" + relation;
										// A relation is kept when its key is new and, for any kind
										// other than MANY_TO_MANY, relationFieldNames.add accepts
										// the target table. The winner among several links to one
										// target depends on this HashSet's iteration order. For
										// MANY_TO_MANY the short-circuit leaves relationFieldNames
										// untouched.
										if(!uniqueRelationMap.containsKey(temp) && (relation.equals("MANY_TO_MANY") || relationFieldNames.add(targetTableName)))
										{
											
											// The stored value is the target table, from which the
											// accessor loops derive the type, method and field
											// names.
											uniqueRelationMap.put(temp,targetTableName);
											
											// Only MANY_TO_ONE, ONE_TO_MANY and ONE_TO_ONE write a
											// field here, and the accessor loops test the same
											// three suffixes.
											if(relation.equals("MANY_TO_ONE"))
											{												
												reportGen.newLine();
												reportGen.write("	 @" + new DataTypeUtil().getSentenceCase(relation,true) + "(fetch = FetchType.LAZY)");
												reportGen.newLine();
												// The join column takes the target-side column name
												// from the WHERE condition.
												reportGen.write("	 @JoinColumn(name = \"" + targetColumnName + "\")");
												reportGen.newLine();
												// The field name comes from the target table alone.
												// Only the first relation from this table to a given
												// target therefore gets a field.
												reportGen.write("	 private " + new DataTypeUtil().getSentenceCase(targetTableName,true) + " " + new DataTypeUtil().getSentenceCase(targetTableName,false) +";");					
												reportGen.newLine();
												reportGen.newLine();	
											}
											else if(relation.equals("ONE_TO_MANY"))
											{									
												
												reportGen.newLine();
												// The collection is typed as a List of the target
												// entity, and targetEntity names the same class.
												reportGen.write("	 @" + new DataTypeUtil().getSentenceCase(relation,true) + "(targetEntity=" + new DataTypeUtil().getSentenceCase(targetTableName,true) + ".class)");
												reportGen.newLine();
												reportGen.write("	 private List<" + new DataTypeUtil().getSentenceCase(targetTableName,true) + "> " + new DataTypeUtil().getSentenceCase(targetTableName,false) +";");					
												reportGen.newLine();
												reportGen.newLine();	
											
											}
											else if(relation.equals("ONE_TO_ONE"))
											{
												
												reportGen.newLine();
												reportGen.write("	 @" + new DataTypeUtil().getSentenceCase(relation,true) + "(cascade = CascadeType.ALL)");
												reportGen.newLine();
												// The join column is the target's column, and
												// referencedColumnName is the source's column from
												// the same condition.
												reportGen.write("	 @JoinColumn(name = \"" + targetColumnName + "\", referencedColumnName =\"" + sourceColumnName + "\")");
												reportGen.newLine();
												reportGen.write("	 private " + new DataTypeUtil().getSentenceCase(targetTableName,true) + " " + new DataTypeUtil().getSentenceCase(targetTableName,false) +";");					
												reportGen.newLine();
												reportGen.newLine();	
											}
										}
									}
								}
							}
						}
					}
				
					// Getters for plain columns come first, then relation getters, then setters in
					// the same two groups.
					counter = 0;
					columnDataIter = tableData.getColumns().iterator();
					while(columnDataIter.hasNext())
					{
						Column column = (Column)columnDataIter.next();
						counter++;
			
						type =  new DataTypeUtil().returnDataType(column.getDataType(),column.getPrecision());
						
						if(column.getColumnName().length() <= 1)
						{
							continue;
						}
						reportGen.write("	 public " + type + " get" + new DataTypeUtil().getSentenceCase(column.getColumnName(),true) + "()");
						reportGen.newLine();
						reportGen.write("	 {");
						reportGen.newLine();
						// Returns the field by the same getSentenceCase(name, false) form used in
						// its declaration.
						reportGen.write(" 	 	 return " + new DataTypeUtil().getSentenceCase(column.getColumnName(),false) + " ;");
						reportGen.newLine();
						reportGen.write("	 }");
						reportGen.newLine();
						reportGen.newLine();
					}
					
					//ONE_TO_MANY 	for-> List<> 
					
					Iterator mappedColumnsIter = uniqueRelationMap.keySet().iterator();
					// Relation getters come from uniqueRelationMap, so their order follows HashMap
					// iteration rather than the order in which the fields were written.
					while(mappedColumnsIter.hasNext())
					{	
						String mappedColumn = (String)mappedColumnsIter.next();
						
						counter++;			
						
						if(mappedColumn != null && !mappedColumn.isEmpty())
						{
							// MANY_TO_ONE and ONE_TO_ONE return the single target entity, while
							// ONE_TO_MANY returns a List of it, matching the declared field types.
							if(mappedColumn.endsWith("MANY_TO_ONE"))
							{
								reportGen.write("	 public " + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + " get" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "()");
								reportGen.newLine();
								reportGen.write("	 {");
								reportGen.newLine();
								reportGen.write(" 	 	 return " + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + " ;");
								reportGen.newLine();
								reportGen.write("	 }");
								reportGen.newLine();
								reportGen.newLine();	
							}
							else if(mappedColumn.endsWith("ONE_TO_MANY"))
							{
								reportGen.write("	 public List<" +  new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "> get" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "()");
								reportGen.newLine();
								reportGen.write("	 {");
								reportGen.newLine();
								reportGen.write(" 	 	 return " + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + " ;");
								reportGen.newLine();
								reportGen.write("	 }");
								reportGen.newLine();
								reportGen.newLine();	
								
							}
							else if(mappedColumn.endsWith("ONE_TO_ONE"))
							{
								reportGen.write("	 public " +  new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + " get" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "()");
								reportGen.newLine();
								reportGen.write("	 {");
								reportGen.newLine();
								reportGen.write(" 	 	 return " + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + " ;");
								reportGen.newLine();
								reportGen.write("	 }");
								reportGen.newLine();
								reportGen.newLine();	
							}
						}
					}
					
					
					// Setters mirror the getters, with the same one-character filter and the same
					// type, and assign a parameter of the field's name through this.
					columnDataIter = tableData.getColumns().iterator();
					while(columnDataIter.hasNext())
					{
						Column column = (Column)columnDataIter.next();
						counter++;
			
						type =  new DataTypeUtil().returnDataType(column.getDataType(),column.getPrecision());
						
						if(column.getColumnName().length() <= 1)
						{
							continue;
						}
						reportGen.write("	 public void set" + new DataTypeUtil().getSentenceCase(column.getColumnName(),true) + "(" + type + " " + new DataTypeUtil().getSentenceCase(column.getColumnName(),false) +")");
						reportGen.newLine();
						reportGen.write("	 {");
						reportGen.newLine();
						reportGen.write("	 	 this." + new DataTypeUtil().getSentenceCase(column.getColumnName(),false) + "=" + new DataTypeUtil().getSentenceCase(column.getColumnName(),false) +";");
						reportGen.newLine();
						reportGen.write("	 }");
						reportGen.newLine();
						reportGen.newLine();
					}
					
					//ONE_TO_MANY 	for-> List<> 
					
					mappedColumnsIter = uniqueRelationMap.keySet().iterator();
					// Relation setters take the same type as the matching getter returns, chosen
					// by the same key suffix.
					while(mappedColumnsIter.hasNext())
					{	
						String mappedColumn = (String)mappedColumnsIter.next();
						
						counter++;			
						
						if(mappedColumn != null && !mappedColumn.isEmpty())
						{
							if(mappedColumn.endsWith("MANY_TO_ONE"))
							{
								reportGen.write("	 public void set" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "(" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + " " + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) +")");
								reportGen.newLine();
								reportGen.write("	 {");
								reportGen.newLine();
								reportGen.write("	 	 this." + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + "=" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) +";");
								reportGen.newLine();
								reportGen.write("	 }");
								reportGen.newLine();
								reportGen.newLine();
							}
							else if(mappedColumn.endsWith("ONE_TO_MANY"))
							{
								reportGen.write("	 public void set" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "(List<" +  new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "> " + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + ")");
								reportGen.newLine();
								reportGen.write("	 {");
								reportGen.newLine();
								reportGen.write("	 	 this." + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + "=" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) +";");
								reportGen.newLine();
								reportGen.write("	 }");
								reportGen.newLine();
								reportGen.newLine();
							}
							else if(mappedColumn.endsWith("ONE_TO_ONE"))
							{
								reportGen.write("	 public void set" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + "(" +  new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),true) + " " + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + ")");
								reportGen.newLine();
								reportGen.write("	 {");
								reportGen.newLine();
								reportGen.write("	 	 this." + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + "=" + new DataTypeUtil().getSentenceCase(uniqueRelationMap.get(mappedColumn),false) + ";");
								reportGen.newLine();
								reportGen.write("	 }");
								reportGen.newLine();
								reportGen.newLine();	
							}
						}
					}
					
					// Closes the generated class body once all fields and accessors are written.
					reportGen.write("}");
					reportGen.newLine();
					reportGen.newLine();
					
					}
					finally
					{
						// The writer is closed whether or not writing succeeds. An exception
						// anywhere stops generation for all remaining tables.
						reportGen.close();
					}
					
					// Recorded only after the file is closed, so the map lists tables whose files
					// were fully written.
					modelFiles.put(tableData.getName(),modelFile);
				}
			}
		}
		catch(Exception ex)
		{
			// Exceptions are printed and logged, not rethrown, so the caller learns of a failure
			// only from a modelFiles map that may hold fewer tables than it passed in.
			ex.printStackTrace();
			logger.error("Error occured in CRUDWriter- " +  FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	// derives entity relations from the alias.column = alias.column join conditions of the WHERE clause
	private HashMap<String,JPAEntityRelation> getCurrentRelationShip(String selectSQL, String fromSQL,	String whereSQL, HashMap<String, HashSet<String>> tablePKMap,HashMap<String,String> uniqueRelations) 
	{
		// The alias map comes from the same FROM text: "FROM ORDERS o, CUSTOMERS c" gives
		// {o=ORDERS, c=CUSTOMERS}, and WHERE aliases are resolved through it.
		HashMap<String,String> aliasTableMap = getAliasTableMap(fromSQL);
		
		
		// A fresh map per call, keyed by real table name; the caller merges it with putAll.
		HashMap<String,JPAEntityRelation> jpaEntityRelationMap= new HashMap<String,JPAEntityRelation>();
		try
		{
			// The keyword is matched case-sensitively and only its first occurrence counts;
			// everything after it is treated as the table list.
			if(fromSQL != null && !fromSQL.isEmpty() && fromSQL.contains("FROM"))
			{
				int indexOfFrom = fromSQL.indexOf("FROM");
				if(indexOfFrom >= 0 && fromSQL.length() > indexOfFrom + 4)
				{
					String allTablesStr = fromSQL.substring(indexOfFrom + 4, fromSQL.length());
					if(allTablesStr != null )
					{
						allTablesStr = allTablesStr.trim();	
						if(!allTablesStr.isEmpty())
						{
							// Entries are separated by commas; within each, the first whitespace
							// token is the table and the second the alias, and any further tokens
							// are ignored.
							StringTokenizer tablesToken = new StringTokenizer(allTablesStr,",");
						
							
							while(tablesToken.hasMoreElements())
							{
								String eachTableName = tablesToken.nextToken();
								if(eachTableName != null)
								{
									eachTableName = eachTableName.trim();
									if(!eachTableName.isEmpty())
									{
										StringTokenizer eachTablesToken = new StringTokenizer(eachTableName);
										int eachTablesTokenCount = eachTablesToken.countTokens();
										if(eachTablesToken.hasMoreElements())
										{
											String currentTableName = eachTablesToken.nextToken();
											// Only aliased entries go on to read the WHERE clause,
											// and the whole clause is parsed once for each such
											// entry.
											if(eachTablesTokenCount  > 1)
											{
												String currentTableAlias = eachTablesToken.nextToken();
												if(currentTableAlias != null)
												{
													currentTableAlias = currentTableAlias.trim();
													
													if(!currentTableAlias.isEmpty() && whereSQL != null)
													{
														
														whereSQL = whereSQL.trim();
														if(!whereSQL.isEmpty())
														{	
															// A trailing WITH READ ONLY and anything from the
															// first semicolon on are cut off; on later passes
															// this finds nothing more to remove.
															if(whereSQL.contains("WITH READ ONLY"))
															{
																whereSQL = whereSQL.substring(0,whereSQL.indexOf("WITH READ ONLY"));
															}
															if(whereSQL.contains(";"))
															{
																whereSQL = whereSQL.substring(0,whereSQL.indexOf(";"));
															}
															
															whereSQL=whereSQL.trim();
															// Conditions are split on the literal,
															// case-sensitive text AND, so "o.CUST_ID = c.ID AND
															// o.STATUS = 'A'" gives two pieces, while an OR
															// stays inside one piece.
															String[] whereClauseTokenList = whereSQL.split("AND");
																
																int counter = 0;
																if(whereClauseTokenList != null && whereClauseTokenList.length > 0)
																{
																	while(counter < whereClauseTokenList.length )
																	{
																		String eachWhereClause = whereClauseTokenList[counter];
																		++counter;
																			
																		if(eachWhereClause != null)
																		{
																			eachWhereClause = eachWhereClause.trim();
																			if(!eachWhereClause.isEmpty())
																			{
																				// Split on "=": a piece with no "=" gives one token,
																				// leaves the destination empty, and is skipped
																				// further down.
																				StringTokenizer whereClauseTable = new StringTokenizer(eachWhereClause,"=");
																				int whereClauseTableTokenCount = whereClauseTable.countTokens();
																				int whereClauseTableTokenCounter = 0;
																				if(whereClauseTable.hasMoreTokens())
																				{
																					++whereClauseTableTokenCounter;
																					String eachWhereClauseTableSource = whereClauseTable.nextToken();
																					String eachWhereClauseTableDestination = "";
					
																					// The destination is read only when a second token
																					// exists; tokens beyond the second are ignored.
																					if(whereClauseTableTokenCounter <  whereClauseTableTokenCount)
																					{
																						eachWhereClauseTableDestination = whereClauseTable.nextToken();
																						if(eachWhereClauseTableDestination != null)
																						{
																							eachWhereClauseTableDestination = eachWhereClauseTableDestination.trim();
																						}
																					}
																					if(eachWhereClauseTableDestination != null )
																					{
																						String eachWhereClauseSTable = "";
																						String eachWhereClauseDTable = "";
					
																						String wClauseSColumn = "";
																						
																						String S2DRelation = "";
																						String D2SRelation = "";							
																												
																						eachWhereClauseTableSource = eachWhereClauseTableSource.trim(); 
																						if(!eachWhereClauseTableSource.isEmpty() )
																						{
																							// alias.column splits at the dot, so "o.CUST_ID"
																							// gives alias o and column CUST_ID; text without a
																							// dot serves as both alias and column.
																							StringTokenizer whereClauseSEachToken = new StringTokenizer(eachWhereClauseTableSource,".");
																							int eachwhereClauseDTablesTokenCount = whereClauseSEachToken.countTokens();																													
																								
																							int countSWClauseCount = 0;
																							if(whereClauseSEachToken.hasMoreTokens())
																							{
																								countSWClauseCount++;
																								String eachWhereClauseSTableALias = whereClauseSEachToken.nextToken();
																								if(eachWhereClauseSTableALias != null)
																								{
																									eachWhereClauseSTableALias = eachWhereClauseSTableALias.trim();
																									
																									if(countSWClauseCount < eachwhereClauseDTablesTokenCount)
																									{
																										wClauseSColumn = whereClauseSEachToken.nextToken();
																									}
																									else
																									{
																										wClauseSColumn= eachWhereClauseSTableALias;
																									}
																											
																									if(wClauseSColumn != null)
																									{
																										wClauseSColumn = wClauseSColumn.trim();	
																										
																										if(!wClauseSColumn.isEmpty() )
																										{
																											// Null when the alias is not in the FROM list, for
																											// example a literal such as 'A'; such conditions
																											// fail the check before any relation is stored.
																											eachWhereClauseSTable = aliasTableMap.get(eachWhereClauseSTableALias);
																										
																											if(!eachWhereClauseTableDestination.isEmpty())
																											{
																												StringTokenizer whereClauseDEachToken = new StringTokenizer(eachWhereClauseTableDestination,".");
																												String wClauseDColumn = "";
																												
																												int eachwhereClauseDTablesTokenCount1 = whereClauseDEachToken.countTokens();																													
																							
																												int countDWClauseCount1 = 0;
																												if(whereClauseDEachToken.hasMoreTokens())
																												{
																													
																													countDWClauseCount1++;
																													String eachWhereClauseDTableALias = whereClauseDEachToken.nextToken();
																													if(eachWhereClauseDTableALias != null)
																													{
																														eachWhereClauseDTableALias = eachWhereClauseDTableALias.trim();
																														
																														if(countDWClauseCount1 < eachwhereClauseDTablesTokenCount1)
																														{
																															wClauseDColumn = whereClauseDEachToken.nextToken();
																														}
																														else
																														{
																															wClauseDColumn= eachWhereClauseDTableALias;
																														}
																														
																														if(wClauseDColumn != null)
																														{
																															wClauseDColumn = wClauseDColumn.trim();	
																															
																															if(!wClauseDColumn.isEmpty() && eachWhereClauseDTableALias != null)
																															{
																															
																																eachWhereClauseDTable = eachWhereClauseDTable = aliasTableMap.get(eachWhereClauseDTableALias);
																																
																																// Cardinality is set only when the source table
																																// resolved. A side is ONE when its column is in that
																																// table's key set, and MANY otherwise, including
																																// when the table has no key entry.
																																if(eachWhereClauseSTable != null)
																																{
																																	HashSet<String> tablePkListS = tablePKMap.get(eachWhereClauseSTable);
																																	HashSet<String> tablePkListD = tablePKMap.get(eachWhereClauseDTable);
																	
																																	JPAEntityRelation entityRelationS = jpaEntityRelationMap.get(eachWhereClauseSTable);
																																	JPAEntityRelation entityRelationD = jpaEntityRelationMap.get(eachWhereClauseDTable);

																																	// For o.CUST_ID = c.ID, with CUSTOMERS keyed on ID
																																	// and ORDERS on ORDER_ID, CUST_ID is not a key, so
																																	// the source side is MANY and the destination side
																																	// ONE.
																																	if(tablePkListS != null && tablePkListS.contains(wClauseSColumn))
																																	{
																																		S2DRelation = "ONE";
																																	
																																		if(tablePkListD != null && tablePkListD.contains(wClauseDColumn))
																																		{
																																			D2SRelation = "ONE";
																																		}
																																		else
																																		{
																																			D2SRelation = "MANY";
																																		}
																																	}
																																	else
																																	{
																																		S2DRelation = "MANY";
																																	
																																		if(tablePkListD != null && tablePkListD.contains(wClauseDColumn))
																																		{
																																			D2SRelation = "ONE";
																																		}
																																		else
																																		{
																																			D2SRelation = "MANY";
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}

																												// Existing entries are reused so relations from
																												// several conditions accumulate on one object per
																												// table; new objects stay local unless the check
																												// below passes.
																												JPAEntityRelation entitySRelation = jpaEntityRelationMap.get(eachWhereClauseSTable);
																												if(entitySRelation == null)
																												{
																													entitySRelation = new JPAEntityRelation();
																												}
																												entitySRelation.setTableName(currentTableName);

																												JPAEntityRelation entityDRelation = jpaEntityRelationMap.get(eachWhereClauseDTable);
																												if(entityDRelation == null)
																												{
																													entityDRelation = new JPAEntityRelation();
																												}
																												entityDRelation.setTableName(currentTableName);
																												
																												
																												HashSet<JPACloumnRelation> jpaSColumnRelationList = entitySRelation.getColumnRelations();
																												if(jpaSColumnRelationList == null )
																												{
																													jpaSColumnRelationList = new HashSet<JPACloumnRelation>();
																												}
																												JPACloumnRelation columnRelationS = new JPACloumnRelation();
																												JPACloumnRelation columnRelationD = new JPACloumnRelation();
																												
																												HashSet<JPACloumnRelation> jpaDColumnRelationList = entityDRelation.getColumnRelations();
																												
																												// Both sides must resolve to tables before anything
																												// is recorded; a mirrored pair is then built, one
																												// relation owned by each table.
																												if(eachWhereClauseDTable != null && wClauseDColumn != null && wClauseSColumn != null && eachWhereClauseSTable != null)
																												{
																													columnRelationS.setTargetTableName(eachWhereClauseDTable);
																													columnRelationS.setTargetColumn(wClauseDColumn);
																													columnRelationS.setCurrentColumn(wClauseSColumn);
																													columnRelationS.setCurrentTableName(eachWhereClauseSTable);
																												
																													// Key for the source half, for example
																													// ORDERS.CUST_ID_CUSTOMERS.ID, checked against the
																													// shared uniqueRelations map.
																													String strTempS =  eachWhereClauseSTable + "." + wClauseSColumn + "_" + eachWhereClauseDTable + "." + wClauseDColumn;
																													
																													columnRelationD.setTargetTableName(eachWhereClauseSTable);
																													columnRelationD.setTargetColumn(wClauseSColumn);
																													columnRelationD.setCurrentColumn(wClauseDColumn);
																													columnRelationD.setCurrentTableName(eachWhereClauseDTable);
																												
																													String strTempD =  eachWhereClauseDTable + "." + wClauseDColumn + "-" + eachWhereClauseSTable + "." + wClauseSColumn;
																													
																													if(S2DRelation != null && D2SRelation != null)
																													{
																														// Each side puts its own cardinality first, so the
																														// earlier example gives ORDERS MANY_TO_ONE to
																														// CUSTOMERS and CUSTOMERS ONE_TO_MANY to ORDERS.
																														columnRelationD.setRelation(D2SRelation + "_TO_" + S2DRelation);
																														columnRelationS.setRelation(S2DRelation + "_TO_" + D2SRelation);
																													}
																													else if(S2DRelation == null &&  D2SRelation != null)
																													{
																														columnRelationS.setRelation( "ONE_TO_" + D2SRelation);
																													}
																													else if(D2SRelation == null &&  S2DRelation != null)
																													{
																														columnRelationS.setRelation(S2DRelation + "_TO_ONE");
																													}
																													else
																													{
																														columnRelationS.setRelation("ONE_TO_ONE");
																													}
																													
																													// Each half is added, and its table entry put into
																													// the result, only when uniqueRelations has no entry
																													// for its key.
																													if(!uniqueRelations.containsKey(strTempS))
																													{
																														jpaSColumnRelationList.add(columnRelationS);
																														entitySRelation.setColumnRelations(jpaSColumnRelationList);
																														jpaEntityRelationMap.put(eachWhereClauseSTable, entitySRelation);
																													}
																													
																													if(!uniqueRelations.containsKey(strTempD))
																													{
																														jpaDColumnRelationList.add(columnRelationD);
																														entityDRelation.setColumnRelations(jpaDColumnRelationList);
																														jpaEntityRelationMap.put(eachWhereClauseDTable, entityDRelation);
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
						catch(Exception ex)
		{
			// Any parsing exception is printed, and the relations gathered so far are still
			// returned.
			ex.printStackTrace();
			}
			return jpaEntityRelationMap;
		}
	
		/**
		 * Maps alias to table name using the same FROM parsing as getCurrentRelationShip; entries
		 * without an alias add nothing, and a repeated alias keeps its last table.
		 */
		private HashMap<String,String> getAliasTableMap(String fromSQL) 
		{
			HashMap<String,String> aliasTableMap = new HashMap<String,String>();
			if(fromSQL != null && !fromSQL.isEmpty() && fromSQL.contains("FROM"))
			{
				int indexOfFrom = fromSQL.indexOf("FROM");
				if(indexOfFrom >= 0 && fromSQL.length() > indexOfFrom + 4)
				{
					String allTablesStr = fromSQL.substring(indexOfFrom + 4, fromSQL.length());
					if(allTablesStr != null )
					{
						allTablesStr = allTablesStr.trim();	
						if(!allTablesStr.isEmpty())
						{
							StringTokenizer tablesToken = new StringTokenizer(allTablesStr,",");
								
								while(tablesToken.hasMoreElements())
								{
									String eachTableName = tablesToken.nextToken();
									if(eachTableName != null)
									{
										eachTableName = eachTableName.trim();
										if(!eachTableName.isEmpty())
										{
											StringTokenizer eachTablesToken = new StringTokenizer(eachTableName);
											int eachTablesTokenCount = eachTablesToken.countTokens();
											if(eachTablesToken.hasMoreElements())
											{
												String currentTableName = eachTablesToken.nextToken();
												if(eachTablesTokenCount  > 1)
												{
													String currentTableAlias = eachTablesToken.nextToken();
													if(currentTableAlias != null)
													{
														currentTableAlias = currentTableAlias.trim();		
														if(!currentTableAlias.isEmpty())
														{		
															aliasTableMap.put(currentTableAlias, currentTableName);
														}
													}
												}
											}
									}
								}
							}
						}
					}
				}
			}
			return aliasTableMap;
		}
}
