/*
 * Writes, for each service key in serviceContents, a Spring service class and a matching DTO class
 * as Java source under an output folder beside the working directory. Each service's SELECT,
 * INSERT, UPDATE, DELETE and PARAMS lists set the transaction mode, the parameters of its single
 * getter and the query lines. The select list of the last query written then shapes the DTO's
 * fields and constructor. Each written service file is recorded in serviceFiles under its key. Any
 * exception stops the remaining services, and the finally block closes whichever writer is open.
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

public class GenerateDataService {
	public void generateDataService(File projectFile, HashMap<String, DatabaseTable> tableMap,
			HashSet<DatabaseTable> tables, HashSet<DatabaseObject> procedures,
			HashMap<String, File> modelFiles, HashMap<String, File> repositoryFiles,
			HashMap<String, File> serviceFiles,
			HashMap<String, HashMap<String, HashMap<String, String>>> procedureDetailsMap,
			HashMap<String, HashSet<String>> repositoryContents, HashMap<String, HashMap<String, ArrayList<String>>> serviceContents) {

		BufferedWriter reportGen = null;
		try {
			System.out.println("Checking Service  .....................");
			// With no services nothing is written and serviceFiles is left unchanged; the finally
			// block still runs but has no writer to close.
			if (serviceContents == null || serviceContents.keySet().isEmpty()) {
				return;
			}

			/* Generate Columns Set */
			HashMap<String, HashSet> tableColumnSet = new HashMap<String, HashSet>();
			DatabaseTable currentTable = null;

			Iterator allTablesIter = tables.iterator();
			Iterator tableColumnListItertor = null;
			HashSet<String> tableColumnList = null;
			while (allTablesIter.hasNext()) {
				currentTable = (DatabaseTable) allTablesIter.next();
				tableColumnList = new HashSet<String>();
				Column tableColumn;
				if (currentTable != null) {
					tableColumnListItertor = currentTable.getColumns().iterator();
					while (tableColumnListItertor.hasNext()) {
						tableColumn = (Column) tableColumnListItertor.next();
						tableColumnList.add(tableColumn.getColumnName().toUpperCase());
					}
					tableColumnSet.put(currentTable.getName(), tableColumnList);
				}
			}
			/* Generate Data Service File Contents */
			Iterator serviceIterator = serviceContents.keySet().iterator();
			while (serviceIterator.hasNext()) {
				String serviceName = (String) serviceIterator.next();
				HashSet<String> uniqueMethods = new HashSet<String>();
				// The value maps the tags SELECT, INSERT, UPDATE, DELETE and PARAMS to line lists;
				// a missing tag gives null and is handled below, but a null value for the whole
				// service throws here and the outer catch ends the loop.
				HashMap<String, ArrayList<String>> serviceLineMap = serviceContents.get(serviceName);
				ArrayList<String> serviceLinesSelect = serviceLineMap.get("SELECT");
				ArrayList<String> serviceLinesInsert = serviceLineMap.get("INSERT");
				ArrayList<String> serviceLinesUpdate = serviceLineMap.get("UPDATE");
				ArrayList<String> serviceLinesDelete = serviceLineMap.get("DELETE");
				ArrayList<String> paramSet = serviceLineMap.get("PARAMS");

				/* Get Project Directory for Data Services Output */
				String filePath = new File("").getAbsolutePath();
				// The output root is the parent of the working directory, so /home/u/tool gives
				// /home/u. For a directory right under the root, such as /tool, the separator is
				// at index 0, so the root stays empty and the path begins with //output.
				int lastIndex = filePath.lastIndexOf(File.separator);
				String projectFolderPath = "";
				if (lastIndex > 0) {
					projectFolderPath = filePath.substring(0, lastIndex);
				}

				File directory = new File(projectFolderPath + "//output//DataServices//"
						+ projectFile.getName() + "//src//main//java//com//customer//"
						+ projectFile.getName().toLowerCase() + "//service//");
				AmazeFileUtil.createDirectory(directory.getPath());
				// The file name and the class name written below come from the same
				// getSentenceCase call, so the public class matches its file.
				String fileName = directory.getPath()
						+ "//"
						+ new DataTypeUtil().getSentenceCase(serviceName, true) + "Service.java";
				File serviceFile = new File(fileName);
				reportGen = new ProgramWriter().genTemp(serviceFile);

				// Reset for each service; it keeps the select list of the last query line written,
				// which drives the DTO below.
				String dtoSelectFields = "";

				/* Write Service Prerequisite */
				reportGen.write("package com.customer."
						+ projectFile.getName().toLowerCase() + ".service;");
				reportGen.newLine();
				reportGen.newLine();
				reportGen.write("import java.util.*;");
				reportGen.newLine();

				reportGen.write("import javax.persistence.EntityManager;");
				reportGen.newLine();
				reportGen.write("import javax.persistence.PersistenceContext;");
				reportGen.newLine();

				reportGen.write("import org.springframework.beans.factory.annotation.Autowired;");
				reportGen.newLine();
				reportGen.write("import org.springframework.stereotype.Service;");
				reportGen.newLine();
				reportGen.write("import org.springframework.transaction.annotation.Transactional;");
				reportGen.newLine();

				reportGen.write("import com.customer."
						+ projectFile.getName().toLowerCase() + ".repository.*;");
				reportGen.newLine();
				reportGen.write("import com.customer."
						+ projectFile.getName().toLowerCase() + ".model.*;");
				reportGen.newLine();
				reportGen.write("import com.customer."
						+ projectFile.getName().toLowerCase() + ".dto.*;");
				reportGen.newLine();
				reportGen.newLine();

				reportGen.write("@Service");
				reportGen.newLine();
				reportGen.write("public class "
						+ new DataTypeUtil().getSentenceCase(serviceName, true) + "Service");

				reportGen.newLine();
				reportGen.write("{");
				reportGen.newLine();

				reportGen.write("\t @PersistenceContext");
				reportGen.newLine();
				reportGen.write("\t private EntityManager em;");
				reportGen.newLine();

				// The checks below run in the order insert, update, delete: the first non-empty
				// list makes the method writable and only that list is printed; with all three
				// null or empty it is read-only.
				reportGen.newLine();
				/* Transactional annotation: writable when any insert, update or delete is present */
				if (serviceLinesInsert != null && !serviceLinesInsert.isEmpty()) {
					System.out.println("serviceLinesInsert "+serviceLinesInsert.toString());
					reportGen.write("\t @Transactional(readOnly = false)");

				} else if (serviceLinesUpdate != null && !serviceLinesUpdate.isEmpty()) {
					System.out.println("serviceLinesUpdate "+serviceLinesUpdate.toString());
					reportGen.write("\t @Transactional(readOnly = false)");

				} else if (serviceLinesDelete != null && !serviceLinesDelete.isEmpty()) {
					System.out.println("serviceLinesDelete "+serviceLinesDelete.toString());
					reportGen.write("\t @Transactional(readOnly = false)");

				} else {
					reportGen.write("\t @Transactional(readOnly = true)");
				}
				reportGen.newLine();

				String methodName = "";
				// Only a trailing VIEW triggers the cut, but the cut is made at its first
				// occurrence: ORDER_VIEW gives ORDER_, while VIEWORDERVIEW gives an empty name.
				if (serviceName.endsWith("VIEW")) {
					methodName = serviceName.substring(0, serviceName.indexOf("VIEW"));
				} else {
					methodName = serviceName;
				}

				// Service names such as ORDERVIEW and ORDER give the same DTO name, so their
				// services share one DTO file path.
				String dtoName = new DataTypeUtil().getSentenceCase(methodName, true) + "DTO";

				String methodDeclaration = "";

				// Entries are copied verbatim and joined with bare commas, so they must already be
				// Java parameter declarations: int a and String b give (int a,String b).
				if (paramSet != null && !paramSet.isEmpty()) {

					String params = "";
					Iterator paramsIter = paramSet.iterator();
					while (paramsIter.hasNext()) {
						if (!params.isEmpty()) {
							params = params + ",";
						}
						params = params + paramsIter.next();
					}

					methodDeclaration = "\t public List<"
							+ dtoName
							+ "> get"
							+ new DataTypeUtil().getSentenceCase(methodName, true)
							+ "("+params+")";
				} else {
					methodDeclaration = "\t public List<"
							+ dtoName
							+ "> get"
							+ new DataTypeUtil().getSentenceCase(methodName, true)
							+ "()";
				}

				reportGen.write(methodDeclaration);
				reportGen.newLine();

				reportGen.write("\t {");
				reportGen.newLine();

				// Without a SELECT list the generated method returns an empty list.
				if (serviceLinesSelect == null) {
					reportGen.write("\t \t return new ArrayList<>();");
					reportGen.newLine();
				} else {
					boolean printFind = false;

					// Each query is trimmed, then a trailing semicolon and then a trailing WITH
					// READ ONLY are removed, each followed by a trim; both checks are
					// case-sensitive, so a lower-case with read only stays.
					Iterator repositoryJoinQeuriesIter = serviceLinesSelect.iterator();
					while (repositoryJoinQeuriesIter.hasNext()) {
						String eachJoinQuery = (String) repositoryJoinQeuriesIter.next();
						if (eachJoinQuery != null) {
							eachJoinQuery = eachJoinQuery.trim();

							if (eachJoinQuery.endsWith(";")) {
								eachJoinQuery = eachJoinQuery.substring(0, eachJoinQuery.lastIndexOf(";"));
							}
							eachJoinQuery = eachJoinQuery.trim();
							if(eachJoinQuery.endsWith("WITH READ ONLY")){
								eachJoinQuery = eachJoinQuery.substring(0, eachJoinQuery.lastIndexOf("WITH READ ONLY"));
							}
							eachJoinQuery = eachJoinQuery.trim();
							
							String eachJoinQueryTreated = new DataTypeUtil().getSQLCase(eachJoinQuery, dtoName);
							
							String lineStr = "\t \t results.addAll(em.createQuery(\""
									+ eachJoinQueryTreated + "\").getResultList());";
							// The check runs on the full generated line, so queries that differ
							// only in spacing or a trailing ";" are written once. A statement that
							// gives no query (no select with FROM and WHERE) writes no line.
							if (!eachJoinQueryTreated.isEmpty() && !uniqueMethods.contains(lineStr)) {
								// The results list is declared just before the first line written,
								// so a select list whose queries all yield nothing falls through
								// to the empty-list return.
								if (!printFind) {
									reportGen.write("\t \t List<" + dtoName + "> results = new ArrayList<>();");
									reportGen.newLine();
								}
								uniqueMethods.add(lineStr);
								reportGen.write(lineStr);
								reportGen.newLine();
								printFind = true;
								// Takes the text between the first ( and the first ) from , so
								// A(b, c) from T gives b, c. A treated query without ) from makes
								// substring throw, and the outer catch then ends all remaining
								// services.
								dtoSelectFields = eachJoinQueryTreated.substring(eachJoinQueryTreated.indexOf("(") + 1, eachJoinQueryTreated.indexOf(") from "));
							}

						}

					}

					// Either branch writes a return statement, so every path of the generated
					// method returns a list.
					if (printFind) {
						reportGen.newLine();
						reportGen.newLine();
						
						reportGen.newLine();
						reportGen.write("\t \t return results;");
						reportGen.newLine();
					} else {
						reportGen.write("\t \t return new ArrayList<>();");
						reportGen.newLine();
					}

				}
				reportGen.write("\t }");
				reportGen.newLine();

				reportGen.newLine();
				reportGen.write("}");
				reportGen.newLine();
				reportGen.newLine();

				// The writer is closed before the file is recorded. Recording under serviceName
				// replaces any earlier entry with the same key in the map passed as
				// serviceFiles.
				reportGen.close();
				serviceFiles.put(serviceName, serviceFile);

				/* Write the DTO the service names, with the fields and constructor of its select */
				File dtoDirectory = new File(directory.getParentFile(), "dto");
				AmazeFileUtil.createDirectory(dtoDirectory.getPath());
				reportGen = new ProgramWriter().genTemp(new File(dtoDirectory.getPath() + "//" + dtoName + ".java"));
				reportGen.write("package com.customer."
						+ projectFile.getName().toLowerCase() + ".dto;");
				reportGen.newLine();
				reportGen.newLine();
				reportGen.write("public class " + dtoName);
				reportGen.newLine();
				reportGen.write("{");
				reportGen.newLine();
				// With no select list the DTO gets no fields and no written constructor.
				if (!dtoSelectFields.isEmpty()) {
					// One field per select item, named after the item without its alias and typed
					// as the model types the column of that name.
					String params = "";
					String assignments = "";
					for (String selectField : dtoSelectFields.split(",")) {
						// Takes the text after the last dot of the trimmed item, so o.orderId
						// gives orderId; an item with no dot keeps its whole text because
						// lastIndexOf returns -1.
						String fieldName = selectField.trim().substring(selectField.trim().lastIndexOf(".") + 1);
						String fieldType = "Object";
						for (DatabaseTable table : tables) {
							for (Column column : table.getColumns()) {
								// The Object guard keeps the first match found across all tables.
								// Because tables is a HashSet, which table wins for a column name
								// shared by several tables depends on iteration order. With no
								// match the field stays Object.
								if (fieldType.equals("Object") && new DataTypeUtil().getSentenceCase(column.getColumnName(), false).equals(fieldName)) {
									fieldType = new DataTypeUtil().returnDataType(column.getDataType(), column.getPrecision());
								}
							}
						}
						reportGen.write("\t public " + fieldType + " " + fieldName + ";");
						reportGen.newLine();
						// Parameters are joined with a comma and a space; each assignment ends
						// with the platform line separator, and the whole block is written at once
						// inside the constructor.
						params = params + (params.isEmpty() ? "" : ", ") + fieldType + " " + fieldName;
						assignments = assignments + "\t \t this." + fieldName + " = " + fieldName + ";" + System.lineSeparator();
					}
					reportGen.newLine();
					reportGen.write("\t public " + dtoName + "(" + params + ")");
					reportGen.newLine();
					reportGen.write("\t {");
					reportGen.newLine();
					reportGen.write(assignments);
					reportGen.write("\t }");
					reportGen.newLine();
				}
				reportGen.write("}");
				reportGen.newLine();
				// The finally block closes this writer again; under BufferedWriter's contract a
				// second close has no effect.
				reportGen.close();
			}

		} catch (Exception ex) {
			// Files written before the exception stay in place.
			ex.printStackTrace();
		} finally {
			// Closes whichever writer was open when the loop stopped, whether for a service or a
			// DTO.
			if (reportGen != null) {
				try {
					reportGen.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}
		}

	}

}
