/*
 * Scans one Java source file line by line to estimate which tables its class touches and how. It
 * then appends one AppTableMapping per class and table, carrying the combined operation letters,
 * to resultObj. Lines naming the JPA EntityManager or Hibernate Session pick the parsing mode used
 * on later lines; with neither, any line holding a quoted INSERT, SELECT, UPDATE or DELETE is
 * parsed directly. Quoted SQL goes through getClassTableCurd, while query calls without it store a
 * pending table name that a later result or executeUpdate call turns into a row.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.AppTableMapping;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class gets CRUD operations performed on Every Table Class wise
 *
 */
public class ApplicationCRUDReader {

	private static Logger logger = LogManager.getLogger(ApplicationCRUDReader.class);

	/**
	 * Rows from every call on this instance accumulate here, and nothing in this class clears it.
	 */
	List<AppTableMapping> resultObj = new ArrayList<>();

	/**
	 * Walks directories depth first and analyses each non-directory file it reaches.
	 */
	private void listFiles(List<AppTableMapping> result, File fileName) {
		if (fileName.isDirectory()) {
			File[] fList = fileName.listFiles();
			for (File file : fList) {
				listFiles(result, file);
			}
		} else {
			new ApplicationCRUDReader().getClassTableOperationDetails(result, fileName);
		}
	}

	public void getClassTableOperationDetails(List<AppTableMapping> result, File fileName) {

		// Raw hits, one per matched statement, which are merged per class and table after the
		// scan.
		Set<AppTableMapping> CrudOperations = new HashSet<>();
		String className = getClassName(fileName);
		// entityManager and hibernateSession are never both true; whichever of the two names was
		// seen last decides the mode for the rest of the file.
		boolean entityManager = false;
		boolean hibernateSession = false;
		// getTable and tableName carry a table found on a query line until a line that runs the
		// query records it.
		boolean getTable = false;
		String tableName = "";
		try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
			while (br.ready()) {
				String line = br.readLine();
				// These are matched as plain substrings, so any line mentioning these names
				// switches the mode, not only an import.
				if (line.contains("javax.persistence.EntityManager")) {
					entityManager = true;
					hibernateSession = false;
				}
				if (line.contains("org.hibernate.Session")) {
					entityManager = false;
					hibernateSession = true;
				}
				if (entityManager) {
					if (StringUtils.containsIgnoreCase(line, "createQuery")
							|| StringUtils.containsIgnoreCase(line, "createNativeQuery")
							|| StringUtils.containsIgnoreCase(line, "createNamedQuery")) {
						if (StringUtils.containsIgnoreCase(line, "\"INSERT ")
								|| StringUtils.containsIgnoreCase(line, "\"SELECT ")
								|| StringUtils.containsIgnoreCase(line, "\"UPDATE ")
								|| StringUtils.containsIgnoreCase(line, "\"DELETE ")) {
							AppTableMapping classTableCurd;
							if (StringUtils.containsIgnoreCase(line, "\"INSERT ")) {
								classTableCurd = getClassTableCurd(line, className, " INTO ", "C");
								CrudOperations.add(classTableCurd);
							}
							if (StringUtils.containsIgnoreCase(line, "\"SELECT ")) {
								classTableCurd = getClassTableCurd(line, className, " FROM ", "R");
								CrudOperations.add(classTableCurd);
							}
							if (StringUtils.containsIgnoreCase(line, "\"UPDATE ")) {
								classTableCurd = getClassTableCurd(line, className, "UPDATE ", "U");
								CrudOperations.add(classTableCurd);
							}
							if (StringUtils.containsIgnoreCase(line, "\"DELETE ")) {
								classTableCurd = getClassTableCurd(line, className, " FROM ", "D");
								CrudOperations.add(classTableCurd);
							}
						} else {
							// With no quoted SQL, the table is guessed from the call's argument.
							// For em.createNamedQuery("Order.findAll") the text after the first
							// parenthesis holds a dot, the part before the dot is "Order with the
							// quote blanked, and the trimmed table becomes Order.
							String[] split = line.split("\\(");
							boolean flag = false;
							String[] split1 = null;
							if (split.length > 1 && split[1].contains(".")) {

								split1 = split[1].split("\\.");

							} else if (split.length > 1 && split[1].contains(" ")) {
								// Without a dot, the second space-separated token is used: for
								// createNativeQuery(sql, Item) the tokens are "sql," and "Item)",
								// which gives Item.
								split1 = split[1].split(" ");
								flag = true;
							}
							if (split1 != null && split1.length > 0) {
								if (flag) {
									tableName = split1[1].replaceAll("[-()+^*;\"]", " ");
								} else {
									tableName = split1[0].replaceAll("[-()+^*;\"]", " ");
								}
								// For an argument like q,Foo.class the dot split yields q,Foo, and
								// only the part after the comma, Foo, is kept.
								if (tableName.contains(",")) {
									String[] getParameterTwo = tableName.split(",");
									tableName = getParameterTwo[1];
								}
								getTable = true;
							}
						}
					}
					// A pending table becomes a read on getResultList or getSingleResult, or an
					// update on executeUpdate. Resetting getTable means only the first such call
					// after a query counts, and that call may sit on the same line as the query.
					if (getTable && (StringUtils.containsIgnoreCase(line, "getResultList")
							|| StringUtils.containsIgnoreCase(line, "getSingleResult"))) {
						AppTableMapping classTableCurd = new AppTableMapping();
						classTableCurd.setClassName(className);
						classTableCurd.setTableName(tableName.trim());
						classTableCurd.setCrudOperation("R");
						CrudOperations.add(classTableCurd);
						getTable = false;
					}
					if (getTable && StringUtils.containsIgnoreCase(line, "executeUpdate")) {
						AppTableMapping classTableCurd = new AppTableMapping();
						classTableCurd.setClassName(className);
						classTableCurd.setTableName(tableName.trim());
						classTableCurd.setCrudOperation("U");
						CrudOperations.add(classTableCurd);
						getTable = false;
					}
				} else if (hibernateSession) {
					if (StringUtils.containsIgnoreCase(line, "createQuery")) {
						if (StringUtils.containsIgnoreCase(line, "\"INSERT ")
								|| StringUtils.containsIgnoreCase(line, "\"SELECT ")
								|| StringUtils.containsIgnoreCase(line, "\"UPDATE ")
								|| StringUtils.containsIgnoreCase(line, "\"DELETE ")) {
							AppTableMapping classTableCurd;
							if (StringUtils.containsIgnoreCase(line, "\"INSERT ")) {
								classTableCurd = getClassTableCurd(line, className, " INTO ", "C");
								CrudOperations.add(classTableCurd);
							}
							if (StringUtils.containsIgnoreCase(line, "\"SELECT ")) {
								classTableCurd = getClassTableCurd(line, className, " FROM ", "R");
								CrudOperations.add(classTableCurd);
							}
							if (StringUtils.containsIgnoreCase(line, "\"UPDATE ")) {
								classTableCurd = getClassTableCurd(line, className, "UPDATE ", "U");
								CrudOperations.add(classTableCurd);
							}
							if (StringUtils.containsIgnoreCase(line, "\"DELETE ")) {
								classTableCurd = getClassTableCurd(line, className, " FROM ", "D");
								CrudOperations.add(classTableCurd);
							}
						} else {
							String[] split = line.split("\\(");
							String[] split1 = null;
							// Only arguments containing FROM are used, and the table is the second
							// space-separated token: createQuery("from Employee e") gives
							// Employee.
							if (split.length > 1 && split[1].toUpperCase().contains("FROM")) {
								split1 = split[1].split(" ");
							}
							if (split1 != null && split1.length > 0) {
								tableName = split1[1].replaceAll("[-()+^*;\"]", " ");
								getTable = true;
							}
						}
					}
					if (getTable && (StringUtils.containsIgnoreCase(line, "list()")
							|| StringUtils.containsIgnoreCase(line, "uniqueResult()"))) {
						AppTableMapping classTableCurd = new AppTableMapping();
						classTableCurd.setClassName(className);
						classTableCurd.setTableName(tableName.trim());
						classTableCurd.setCrudOperation("R");
						CrudOperations.add(classTableCurd);
						getTable = false;
					}
					if (getTable && StringUtils.containsIgnoreCase(line, "executeUpdate")) {
						AppTableMapping classTableCurd = new AppTableMapping();
						classTableCurd.setClassName(className);
						classTableCurd.setTableName(tableName.trim());
						classTableCurd.setCrudOperation("U");
						CrudOperations.add(classTableCurd);
						getTable = false;
					}
				} else {
					// With neither mode set, one line may add several rows if it quotes more than
					// one statement keyword.
					if (StringUtils.containsIgnoreCase(line, "\"INSERT ")) {
						AppTableMapping classTableCurd = getClassTableCurd(line, className, " INTO ", "C");
						CrudOperations.add(classTableCurd);
					}
					if (StringUtils.containsIgnoreCase(line, "\"SELECT ")) {
						AppTableMapping classTableCurd = getClassTableCurd(line, className, " FROM ", "R");
						CrudOperations.add(classTableCurd);
					}
					if (StringUtils.containsIgnoreCase(line, "\"UPDATE ")) {
						AppTableMapping classTableCurd = getClassTableCurd(line, className, "UPDATE ", "U");
						CrudOperations.add(classTableCurd);
					}
					if (StringUtils.containsIgnoreCase(line, "\"DELETE ")) {
						AppTableMapping classTableCurd = getClassTableCurd(line, className, " FROM ", "D");
						CrudOperations.add(classTableCurd);
					}
				}
			}

		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		Map<String, String> map = new HashMap<>();
		// Operation letters for the same class and table are concatenated in the set's iteration
		// order, so a class that inserts into and reads ORDERS ends up with CR or RC.
		CrudOperations.forEach(crud -> {
			String classTable = crud.getClassName() + "-" + crud.getTableName();
			String previousCrud = map.get(classTable);
			String curdOper = null;
			if (previousCrud != null) {
				curdOper = previousCrud + crud.getCrudOperation();
			} else {
				curdOper = crud.getCrudOperation();
			}
			map.put(classTable, curdOper);
		});
		for (Map.Entry<String, String> entry : map.entrySet()) {
			AppTableMapping mapping = new AppTableMapping();
			String[] classNameTableName = entry.getKey().split("-");
			mapping.setClassName(classNameTableName[0]);
			// An empty table name gives a key like Foo-, which splits to just Foo, so the table
			// name is left unset.
			if (classNameTableName.length > 1) {
				mapping.setTableName(classNameTableName[1]);
			}
			mapping.setCrudOperation(entry.getValue());
			resultObj.add(mapping);
		}

	}

	/**
	 * Upper-cases the line, splits it on the delimiter as a regex and takes the first
	 * space-separated word after it, with quotes and punctuation blanked and then trimmed. For
	 * "SELECT name FROM orders WHERE id = ?" with " FROM " the result is ORDERS. When the
	 * delimiter is absent the table name is empty.
	 */
	private AppTableMapping getClassTableCurd(String line, String className, String delimiter, String operator) {
		AppTableMapping classTableCurd = new AppTableMapping();
		String[] fromSplit = line.toUpperCase().split(delimiter);
		String[] tableSplit = fromSplit.length > 1 ? fromSplit[1].split(" ") : new String[0];
		String tableName = tableSplit.length > 0 ? tableSplit[0] : "";
		tableName = tableName.replaceAll("[-()+^*;\"]", " ");
		classTableCurd.setClassName(className);
		classTableCurd.setTableName(tableName.trim());
		classTableCurd.setCrudOperation(operator);

		return classTableCurd;
	}

	/**
	 * Returns the text before the first dot of the file name: Foo.java gives Foo, while a name
	 * with no dot or a leading dot gives an empty string.
	 */
	public String getClassName(File fileName) {
		String folderName = "";
		int indexOfSeperator = fileName.getName().indexOf(".");
		if (indexOfSeperator > 0) {
			folderName = fileName.getName().substring(0, indexOfSeperator);
		}
		return folderName;
	}

}
