/*
 * Turns DDL text into DatabaseTable and DatabaseObject records for tables, views, indexes,
 * routines, packages, triggers, sequences, synonyms and types. Each record gets a name without the
 * schema and without double quotes, a line count, one script-text entry per line, and the blockers
 * that DbBlockerImpl reports. generateTableObjects and generateTrigger add counts and lines to
 * tables that were already built, so table DDL must be processed before the scripts that refer to
 * those tables. For a package body, getFunctionProcedureFromPackageBody cuts the text into chunks,
 * and buildPkgDBObject makes an object from each chunk.
 */
package com.valtavel.amaze.dbreplatforming.reader.file;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.DatabaseDetails;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no fields besides the static logger, so each call works only on its arguments and on the
 * objects they reference.
 */
public class DBFileAnalyzer {

	private static final String PK_CONSTRAINT = "primary key";
	private static final String CONSTRAINT = "constraint";
	private static final String CREATE_TABLE = "CREATE TABLE ";
	private static final String CREATE_VIEW = "CREATE VIEW ";
	static private Logger logger = LogManager.getLogger(DBFileAnalyzer.class);

	/**
	 * To generate the details of a given table
	 * 
	 * @param tableDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseTable generateTableDetails(String tableDDL, String schema, DbBlockerImpl blockerImpl) {
		// Returned as it is when tableDDL is null or has no "(": it then has no name, no script
		// lines and no blockers.
		DatabaseTable dbTable = new DatabaseTable();
		if (tableDDL != null && tableDDL.contains("(")) {
			String table = FunctionalUtils.getName(tableDDL, CREATE_TABLE, "(");
			if (table != null) {
				// Without the "schema." prefix, as the ALTER TABLE constraints (generateTableObjects)
				// and the live path name the table.
				dbTable.setName(StringUtils.replaceIgnoreCase(FunctionalUtils.getNamesCorrected(table.trim()), schema + ".", ""));
			}
			int lineNo = 0;
			// Each line is numbered from 1 and checked for blockers, comment lines included; split
			// drops trailing empty lines, so a DDL ending in a newline gets no blank final entry.
			for (String line : tableDDL.split("\n")) {
				EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
				lineNo++;
				dbScriptText.setLineNo(lineNo);
				dbScriptText.setScriptText(line);
				List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(line);
				if (!list.isEmpty()) {
					dbScriptText.setContainsBlocker(true);
					// The results of every line are appended in order to the table's one list, and
					// repeats are kept.
					dbTable.getBlockers().addAll(list);
				}
				dbTable.getDbScriptTexts().add(dbScriptText);
			}
			// The text runs from the first "(" up to, but not including, the last ")", and is
			// split on commas outside brackets, so "NUMBER(10,2)" stays one piece. Each piece counts
			// as one column unless it mentions "constraint" or "primary key". For "(a INT, b INT,
			// CONSTRAINT pk PRIMARY KEY (a))" the pieces are 3 and the count is 2. An inline
			// "id INT PRIMARY KEY" is not counted either.
			String[] columns = tableDDL.substring(tableDDL.indexOf('('), tableDDL.lastIndexOf(')')).split(",(?![^(]*\\))");
			for (String column : columns) {
				// Adjacent commas, as in "a INT,,b INT", give an empty piece that is skipped; a
				// piece of only spaces is not empty and is counted.
				if (!column.isEmpty()) {
					if (!containsConstraintDetails(column)) {
						int count = dbTable.getColumnCount();
						dbTable.setColumnCount(++count);
					}
				}
			}
		}
		logger.debug("Generated the details of the table: " + dbTable.getName());
		return dbTable;
	}

	/**
	 * To generate the details of a given view
	 * 
	 * @param viewDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generateViewDetails(String viewDDL, String schema, DbBlockerImpl blockerImpl) {
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType("View");
		// With a newline the LoC is one less than the number of split lines: "CREATE VIEW v
		// AS\nSELECT 1\n" splits into 2 lines, because the trailing empty one is dropped, and
		// gives 1, the same as a one-line DDL. The index, routine, package, trigger, sequence,
		// synonym and type generators use this rule; buildDBObjects keeps the full count.
		if (viewDDL.contains("\n")) {
			dbObject.setLoC(viewDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		String view = FunctionalUtils.getName(viewDDL, CREATE_VIEW, " ");
		// Every case-insensitive occurrence of the schema is removed, and then every dot: with
		// schema "HR", "HR.EMP_V" becomes ".EMP_V" and then "EMP_V". A name that does not contain
		// the schema keeps its dots.
		if (StringUtils.containsIgnoreCase(view, schema)) {
			view = StringUtils.replaceIgnoreCase(view, schema, "");
			view = view.replace(".", "");
		}
		// Quotes are removed only after the schema step, which ignores them: "HR"."EMP_V" loses
		// HR, then its dot, then its quotes, and ends as EMP_V.
		if (view.contains("\"")) {
			view = view.replace("\"", "");
		}
		dbObject.setName(FunctionalUtils.getNamesCorrected(view));
		extractDBObject(viewDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the view: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * To generate the details of a given index
	 * 
	 * @param indexDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generateIndexDetails(String indexDDL, String schema, DbBlockerImpl blockerImpl) {

		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType("INDEX");
		if (indexDDL.contains("\n")) {
			dbObject.setLoC(indexDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		// The index name is taken between "INDEX" and " ON ", and then goes through the same
		// schema and quote steps as a view name.
		String indexName = FunctionalUtils.getName(indexDDL, "INDEX", " ON ");
		if (StringUtils.containsIgnoreCase(indexName, schema)) {
			indexName = StringUtils.replaceIgnoreCase(indexName, schema, "");
			indexName = indexName.replace(".", "");
		}
		if (indexName.contains("\"")) {
			indexName = indexName.replace("\"", "");
		}
		dbObject.setName(FunctionalUtils.getNamesCorrected(indexName));
		extractDBObject(indexDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the index: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * Adds a script to every table in tableSet whose name equals the one found after keyword and
	 * before " ADD", and returns the same set. The type picks which counter goes up by one:
	 * CONSTRAINT, INDEX, ALIAS or GRANT, compared case-sensitively. Any other type raises no
	 * counter but still appends the lines.
	 */
	public HashSet<DatabaseTable> generateTableObjects(HashSet<DatabaseTable> tableSet, String script, String schema,
			DbBlockerImpl blockerImpl, String keyword, String type) {
		// This is the same reference as tableSet, not a copy, so the tables are changed in place
		// and the caller's set sees every change.
		HashSet<DatabaseTable> tableSetWithConstraints = tableSet;
		// Quotes are removed before the "schema." prefix, so "HR"."EMP" becomes HR.EMP and then
		// EMP; the equals test below is case-sensitive, so the result must match the stored name
		// exactly.
		String tableName = StringUtils.replaceIgnoreCase(FunctionalUtils.getName(script, keyword, " ADD").replace("\"", ""), schema + ".", "");
		tableSetWithConstraints.forEach(table -> {
			if (table != null && table.getName() != null && table.getName().equals(tableName)) {
				int count;
				if ("CONSTRAINT".equals(type)) {
					count = table.getConstraintCount();
					table.setConstraintCount(++count);
				} else if ("INDEX".equals(type)) {
					count = table.getIndexCount();
					table.setIndexCount(++count);
				} else if ("ALIAS".equals(type)) {
					count = table.getAliasCount();
					table.setAliasCount(++count);
				} else if ("GRANT".equals(type)) {
					count = table.getGrantStmtCounts();
					table.setGrantStmtCounts(++count);
				}
				// Numbering continues after the table's existing lines: a table with 5 entries
				// gets 6 and 7 for a two-line script.
				int loc = table.getDbScriptTexts().size();
				for (String line : script.split("\n")) {
					EachDatabaseScriptText dbScript = new EachDatabaseScriptText();
					dbScript.setLineNo(++loc);
					dbScript.setScriptText(line);
					List<DbKeywordObject> list = new ArrayList<>();
					// Only lines with "--" at column zero skip the blocker check; an indented
					// comment line is still checked, and every line is stored.
					if (!line.startsWith("--")) {
						list.addAll(blockerImpl.compareAndGetBlockers(line));
					}
					if (!list.isEmpty()) {
						dbScript.setContainsBlocker(true);
						table.getBlockers().addAll(list);
					}
					table.getDbScriptTexts().add(dbScript);
				}
			}
		});
		return tableSetWithConstraints;
	}

	/**
	 * To generate the details of a given procedure/function
	 * 
	 * @param procedureDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generateRoutine(String procedureDDL, String schema, DbBlockerImpl blockerImpl,
			String createStmt, String createOrReplaceStmt, String type) {
		// The name is read after createStmt if the DDL starts with it, otherwise after
		// createOrReplaceStmt, both tests ignoring case and using a space as the end marker. If
		// the DDL starts with neither, the name stays empty.
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType(type);
		if (procedureDDL.contains("\n")) {
			dbObject.setLoC(procedureDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		String procedureName = "";
		if (StringUtils.startsWithIgnoreCase(procedureDDL, createStmt)) {
			procedureName = FunctionalUtils.getName(procedureDDL, createStmt, " ");
		} else if (StringUtils.startsWithIgnoreCase(procedureDDL, createOrReplaceStmt)) {
			procedureName = FunctionalUtils.getName(procedureDDL, createOrReplaceStmt, " ");
		}
		if (StringUtils.containsIgnoreCase(procedureName, schema)) {
			procedureName = StringUtils.replaceIgnoreCase(procedureName, schema, "");
			procedureName = procedureName.replace(".", "");
		}
		if (procedureName.contains("\"")) {
			procedureName = procedureName.replace("\"", "");
		}
		// A type that contains "body" in any case gets "_packBody" appended, so a body is named
		// apart from the specification of the same name.
		dbObject.setName(StringUtils.containsIgnoreCase(type, "body")
				? FunctionalUtils.getNamesCorrected(procedureName) + "_packBody"
				: FunctionalUtils.getNamesCorrected(procedureName));
		extractDBObject(procedureDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the routine: " + dbObject.getName());
		return dbObject;
	}

	
	/** 
	 * To generate the details of a given procedure/function
	 * 
	 * @param procedureDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generateRoutine(String procedureDDL, String schema, DbBlockerImpl blockerImpl,
			String createStmt, String type) {
		// Unlike the overload above, this one makes no prefix check: the name is always read after
		// createStmt, whatever the DDL starts with.
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType(type);
		if (procedureDDL.contains("\n")) {
			dbObject.setLoC(procedureDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		String procedureName = FunctionalUtils.getName(procedureDDL, createStmt, " ");
		if (StringUtils.containsIgnoreCase(procedureName, schema)) {
			procedureName = StringUtils.replaceIgnoreCase(procedureName, schema, "");
			procedureName = procedureName.replace(".", "");
		}
		if (procedureName.contains("\"")) {
			procedureName = procedureName.replace("\"", "");
		}
		dbObject.setName(StringUtils.containsIgnoreCase(type, "body")
								? FunctionalUtils.getNamesCorrected(procedureName) + "_packBody"
								: FunctionalUtils.getNamesCorrected(procedureName));
		extractDBObject(procedureDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the routine: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * To generate the details of a given package
	 * 
	 * @param packageDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generatePackage(String packageDDL, String schema, DbBlockerImpl blockerImpl, String createStmt,
			String createOrReplaceStmt, String type, Set<DatabaseObject> procedureSet, Set<DatabaseObject> functionSet) {
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType(type);
		if (packageDDL.contains("\n")) {
			dbObject.setLoC(packageDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		String packageName = "";
		if (StringUtils.startsWithIgnoreCase(packageDDL, createStmt)) {
			packageName = FunctionalUtils.getDBObjName(packageDDL, createStmt);
		} else if (StringUtils.startsWithIgnoreCase(packageDDL, createOrReplaceStmt)) {
			packageName = FunctionalUtils.getDBObjName(packageDDL, createOrReplaceStmt);
		}
		if (StringUtils.containsIgnoreCase(packageName, schema)) {
			packageName = StringUtils.replaceIgnoreCase(packageName, schema, "");
			packageName = packageName.replace(".", "");
		}
		if (packageName.contains("\"")) {
			packageName = packageName.replace("\"", "");
		}
		dbObject.setName(StringUtils.containsIgnoreCase(type, "body")
				? FunctionalUtils.getNamesCorrected(packageName) + "_packBody"
				: FunctionalUtils.getNamesCorrected(packageName));
		// For a PACKAGE BODY, buildPkgDBObject later passes this same object to buildDBObjects.
		// That call overwrites the name, which loses the "_packBody" suffix, sets the LoC to the
		// full line count, and replaces the script texts and blockers set here. For any other
		// type, these values stay.
		extractDBObject(packageDDL, blockerImpl, dbObject);
		List<String> packageFunctions = new ArrayList<>();
		List<String> packageProcedures = new ArrayList<>();
		// Receives the chunk that comes before the first FUNCTION or PROCEDURE line; once it holds
		// an entry, later chunks go to the function and procedure lists instead.
		List<String> variables = new ArrayList<>();
		// Holds the whole DDL, not just the body part; getFunctionProcedureFromPackageBody only
		// reads it, and buildDBObjects then uses it for the package's own script texts.
		StringBuilder packageScript = new StringBuilder(packageDDL);
		// Member extraction runs only when the type equals "PACKAGE BODY", ignoring case; a
		// package specification skips it.
		if (type.equalsIgnoreCase("PACKAGE BODY")) {
			try {
				getFunctionProcedureFromPackageBody(packageFunctions, packageProcedures, variables, packageScript,
						packageName);
				buildPkgDBObject(type, blockerImpl, procedureSet, functionSet, dbObject, packageScript, packageName,
						packageFunctions, packageProcedures);
			} catch (IOException e) {
				logger.error("Exception in generatePackage - " + FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		logger.debug("Generated the details of the package: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * To generate the details of a given trigger
	 * 
	 * @param triggerDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generateTrigger(String triggerDDL, String schema, DbBlockerImpl blockerImpl,
			String createStmt, String createOrReplaceStmt, String type, EachDatabase db) {
		// Besides building the trigger object, this raises the trigger count of each table in db
		// whose name matches the table after " ON ", so those tables must already be in db's table
		// set.
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType(type);
		if (triggerDDL.contains("\n")) {
			dbObject.setLoC(triggerDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		String triggerName = "";
		// The start statements are trimmed for the prefix test but passed to getName untrimmed, so
		// a trailing space in createStmt stays part of the start marker.
		if (StringUtils.startsWithIgnoreCase(triggerDDL, createStmt.trim())) {
			triggerName = FunctionalUtils.getName(triggerDDL, createStmt, " ");
		} else if (StringUtils.startsWithIgnoreCase(triggerDDL, createOrReplaceStmt.trim())) {
			triggerName = FunctionalUtils.getName(triggerDDL, createOrReplaceStmt, " ");
		}
		// The table name is the text after " ON " up to the next space, without double quotes and
		// the case-insensitive "schema." prefix. It must then equal a stored table name exactly.
		String tableName = StringUtils.replaceIgnoreCase(FunctionalUtils.getName(triggerDDL, " ON ", " ").replace("\"", ""), schema + ".", "");
		db.getTableSet().forEach(table -> {
			if (table.getName() != null && table.getName().equals(tableName)) {
				int count = table.getTriggerCount();
				table.setTriggerCount(++count);
			}
		});
		if (StringUtils.containsIgnoreCase(triggerName, schema)) {
			triggerName = StringUtils.replaceIgnoreCase(triggerName, schema, "");
			triggerName = triggerName.replace(".", "");
		}
		if (triggerName.contains("\"")) {
			triggerName = triggerName.replace("\"", "");
		}
		dbObject.setName(FunctionalUtils.getNamesCorrected(triggerName));
		extractDBObject(triggerDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the trigger: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * To generate the details of a sequence
	 * 
	 * @param sequenceDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generateSequence(String sequenceDDL, String schema, DbBlockerImpl blockerImpl,
			String createSeqStmt, String createReplaceSeqStmt) {

		// The statement may occur anywhere in the DDL, not only at its start, and createSeqStmt is
		// tried first, so DDL that contains both takes the name after createSeqStmt.
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType("Sequence");
		if (sequenceDDL.contains("\n")) {
			dbObject.setLoC(sequenceDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		String sequence = "";
		if (StringUtils.containsIgnoreCase(sequenceDDL, createSeqStmt)) {
			sequence = FunctionalUtils.getDBObjName(sequenceDDL, createSeqStmt);
		} else if (StringUtils.containsIgnoreCase(sequenceDDL, createReplaceSeqStmt)) {
			sequence = FunctionalUtils.getDBObjName(sequenceDDL, createReplaceSeqStmt);
		}
		if (StringUtils.containsIgnoreCase(sequence, schema)) {
			sequence = StringUtils.replaceIgnoreCase(sequence, schema, "");
			sequence = sequence.replace(".", "");
		}
		if (sequence.contains("\"")) {
			sequence = sequence.replace("\"", "");
		}
		dbObject.setName(FunctionalUtils.getNamesCorrected(sequence));
		extractDBObject(sequenceDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the sequence: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * To generate the details of a synonym
	 * 
	 * @param synonymDDL
	 * @param schema
	 * @param blockerImpl
	 * @return
	 */
	public DatabaseObject generateSynonym(String synonymDDL, String schema, DbBlockerImpl blockerImpl,
			String createSeqStmt, String createReplaceSeqStmt) {
		// Uses the same lookup as generateSequence: both statements are searched anywhere in the
		// DDL, ignoring case, and the first one wins when both occur.
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType("Synonym");
		if (synonymDDL.contains("\n")) {
			dbObject.setLoC(synonymDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		String synonym = "";
		if (StringUtils.containsIgnoreCase(synonymDDL, createSeqStmt)) {
			synonym = FunctionalUtils.getDBObjName(synonymDDL, createSeqStmt);
		} else if (StringUtils.containsIgnoreCase(synonymDDL, createReplaceSeqStmt)) {
			synonym = FunctionalUtils.getDBObjName(synonymDDL, createReplaceSeqStmt);
		}
		if (StringUtils.containsIgnoreCase(synonym, schema)) {
			synonym = StringUtils.replaceIgnoreCase(synonym, schema, "");
			synonym = synonym.replace(".", "");
		}
		if (synonym.contains("\"")) {
			synonym = synonym.replace("\"", "");
		}
		dbObject.setName(FunctionalUtils.getNamesCorrected(synonym));
		extractDBObject(synonymDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the synonym: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * To generate the details of a type
	 * 
	 * @param typeDDL
	 * @param schema
	 * @param blockerImpl
	 * @param createTypeStmt
	 * @param createRplcTypeStmt
	 * @return
	 */
	public DatabaseObject generateType(String typeDDL, String schema, DbBlockerImpl blockerImpl, String createTypeStmt, String createRplcTypeStmt) {
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType("Type");
		if (typeDDL.contains("\n")) {
			dbObject.setLoC(typeDDL.split("\n").length - 1);
		} else {
			dbObject.setLoC(1);
		}
		// This local holds the object's name; the object's type was already fixed to "Type" above.
		String type = "";
		if (StringUtils.containsIgnoreCase(typeDDL, createTypeStmt)) {
			type = FunctionalUtils.getDBObjName(typeDDL, createTypeStmt);
		} else if (StringUtils.containsIgnoreCase(typeDDL, createRplcTypeStmt)) {
			type = FunctionalUtils.getDBObjName(typeDDL, createRplcTypeStmt);
		}
		if (StringUtils.containsIgnoreCase(type, schema)) {
			type = StringUtils.replaceIgnoreCase(type, schema, "");
			type = type.replace(".", "");
		}
		if (type.contains("\"")) {
			type = type.replace("\"", "");
		}
		dbObject.setName(FunctionalUtils.getNamesCorrected(type));
		extractDBObject(typeDDL, blockerImpl, dbObject);
		logger.debug("Generated the details of the synonym: " + dbObject.getName());
		return dbObject;
	}

	/**
	 * Builds the objects for the procedures and functions of a package body and then the package itself
	 * 
	 * @throws IOException
	 */
	private void buildPkgDBObject(String type, DbBlockerImpl blockerImpl, Set<DatabaseObject> procedureSet,
			Set<DatabaseObject> functionSet, DatabaseObject dbObject, StringBuilder packageScript, String name,
			List<String> packageFunctions, List<String> packageProcedures) throws IOException {
		// Makes one object per chunk in packageProcedures and packageFunctions, named
		// "package.member", and adds it to procedureSet or functionSet; then it builds the package
		// object with the number of members built. A member's name is the text before its first
		// "(", with "CREATE PROCEDURE" and "PROCEDURE" removed in any case, trimmed, and cut at
		// the first space or newline. So "PROCEDURE add_emp (p NUMBER) IS" in package pkg gives
		// "pkg.add_emp".
		int pkgProcedureCount = 0;
		List<String> removeProList = new ArrayList<>();
		List<String> removeFunList = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(packageProcedures)) {
			for (String proStr : packageProcedures) {
				if (proStr != null) {
					String proName = "";
					// A chunk whose first "(" is missing or is its first character is skipped and
					// left out of the count.
					if (proStr.indexOf("(") > 0) {
						proName = proStr.substring(0, proStr.indexOf("("));
						proName = StringUtils.replaceIgnoreCase(proName, "CREATE PROCEDURE", "");
						proName = StringUtils.replaceIgnoreCase(proName, "PROCEDURE", "");
						proName = proName.trim();
						if (proName.indexOf(" ") > 0) {
							proName = proName.substring(0, proName.indexOf(" "));
						}
						if (proName.indexOf("\n") > 0) {
							proName = proName.substring(0, proName.indexOf("\n"));
						}
						StringBuilder sb = new StringBuilder(proStr);
						DatabaseObject dbObjProc = new DatabaseObject();
						// Members carry zero member counts; only the package object gets the
						// totals.
						buildDBObjects("PROCEDURE", blockerImpl, dbObjProc, name + "." + proName, sb, 0, 0);
						procedureSet.add(dbObjProc);
						pkgProcedureCount++;
					}
				}
			}
			if (CollectionUtils.isNotEmpty(removeProList)) {
				packageProcedures.removeAll(removeProList);
			}
		}
		int pkgFunctionCount = 0;
		if (CollectionUtils.isNotEmpty(packageFunctions)) {
			for (String funStr : packageFunctions) {
				if (funStr != null) {
					String funName = "";
					if (funStr.indexOf("(") > 0) {
						funName = funStr.substring(0, funStr.indexOf("("));
						funName = StringUtils.replaceIgnoreCase(funName, "CREATE FUNCTION", "");
						funName = StringUtils.replaceIgnoreCase(funName, "FUNCTION", "");
						funName = funName.trim();
						if (funName.indexOf(" ") > 0) {
							funName = funName.substring(0, funName.indexOf(" "));
						}
						if (funName.indexOf("\n") > 0) {
							funName = funName.substring(0, funName.indexOf("\n"));
						}
						StringBuilder sb = new StringBuilder(funStr);
						DatabaseObject dbObjFunc = new DatabaseObject();
						buildDBObjects("FUNCTION", blockerImpl, dbObjFunc, name + "." + funName, sb, 0, 0);
						functionSet.add(dbObjFunc);
						pkgFunctionCount++;
					}
				}
			}
			if (CollectionUtils.isNotEmpty(removeFunList)) {
				packageFunctions.removeAll(removeFunList);
			}
		}
		buildDBObjects(type, blockerImpl, dbObject, name, packageScript, pkgProcedureCount, pkgFunctionCount);
	}

	/**
	 * @param packageFunctions
	 * @param packageProcedures
	 * @param variables
	 * @param packageScript
	 * @param packageName
	 */
	private void getFunctionProcedureFromPackageBody(List<String> packageFunctions, List<String> packageProcedures,
			List<String> variables, StringBuilder packageScript, String packageName) {

		// Cuts the package text into chunks, each starting at a line whose trimmed text begins
		// with FUNCTION or PROCEDURE in any case. The first chunk goes to variables; each later
		// chunk goes to packageFunctions or packageProcedures by its first word. Scanning starts
		// at the first "PACKAGE BODY", in any case, or at 0 when the text has none.
		StringBuilder pkgBuilder = new StringBuilder();
		int indexOfPkgBody = 0;
		if (StringUtils.containsIgnoreCase(packageScript.toString(), "PACKAGE BODY")) {
			indexOfPkgBody = StringUtils.indexOfIgnoreCase(packageScript.toString(), "PACKAGE BODY");
		}

		String strPkgScript = packageScript.toString().substring(indexOfPkgBody);
		String[] scrptSplits = strPkgScript.split("\n");
		for (int i = 0; i < scrptSplits.length; i++) {

			String line = scrptSplits[i];

			// A chunk is closed before the current line is appended, so the last line starts a new
			// builder that is never stored. Lines "PACKAGE BODY p AS", "PROCEDURE a(x NUMBER) IS",
			// "END a;", "FUNCTION f(y NUMBER) RETURN NUMBER IS", "END f;", "END p;" give variables
			// the first line, procedures the a chunk with its END, and functions the f chunk; "END
			// p;" is never appended.
			if ((i == (scrptSplits.length - 1))
					|| StringUtils.startsWithIgnoreCase(line.trim(), "FUNCTION")
					|| StringUtils.startsWithIgnoreCase(line.trim(), "PROCEDURE")) {
				// variables is empty only until the first close; if the very first line starts
				// with FUNCTION or PROCEDURE, an empty chunk goes to variables and that line opens
				// the next chunk.
				if (!variables.isEmpty()) {
					if (StringUtils.startsWithIgnoreCase(pkgBuilder.toString().trim(), "FUNCTION")) {
						packageFunctions.add(pkgBuilder.toString());
					} else if (StringUtils.startsWithIgnoreCase(pkgBuilder.toString().trim(), "PROCEDURE")) {
						packageProcedures.add(pkgBuilder.toString());
					}
				} else {
					variables.add(pkgBuilder.toString());
				}
				pkgBuilder = new StringBuilder();
			}
			// Only the package's closing "END pkg;" is dropped, in any letter case.
			if (!line.trim().matches("(?i)END\\s+\"?" + Pattern.quote(packageName) + "\"?\\s*;.*")) {
				pkgBuilder.append(line).append("\n");
			}
		}
	}

	/**
	 * @param blockerImpl
	 * @param dbObject
	 * @param objName
	 * @param procedureCountInSidePkg
	 * @param functionCountInSidePkg
	 * @throws IOException
	 */
	private void buildDBObjects(String type, DbBlockerImpl blockerImpl, DatabaseObject dbObject, String objName,
			StringBuilder objDef, int procedureCountInSidePkg, int functionCountInSidePkg) throws IOException {
		// Sets the name, type, script texts and blockers of dbObject from objDef, replacing any it
		// already had, and stores the member counts. LoC counts the lines after split drops
		// trailing empty ones, while the script texts use limit -1 and keep them: "a\nb\n" gives
		// LoC 2 but three entries, the last one empty.
		dbObject.setName(FunctionalUtils.getNamesCorrected(objName));
		dbObject.setType(type);
		String script = objDef.toString();
		dbObject.setLoC(script.split("\n").length);
		String[] scriptLines = script.split(Pattern.quote("\n"), -1);
		List<DbKeywordObject> blockers = new ArrayList<>();
		List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length).mapToObj(index -> {
			EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
			String scriptLine = scriptLines[index];
			dbScriptText.setScriptText(scriptLine);
			dbScriptText.setLineNo(index + 1);
			List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
			if (list.size() > 0) {
				dbScriptText.setContainsBlocker(true);
				blockers.addAll(list);
			}
			return dbScriptText;
		}).collect(Collectors.toList());
		dbObject.setDbScriptTexts(scriptTexts);
		// The object's blockers come from one check of the whole script; the per-line results
		// above only mark their lines.
		dbObject.setBlockers(blockerImpl.compareAndGetBlockers(script));
		dbObject.setProcedureCountInsidePkg(procedureCountInSidePkg);
		dbObject.setFunctionCountInsidePkg(functionCountInSidePkg);
		logger.debug("Analysis done for " + type + " " + dbObject.getName());
	}

	/**
	 * 
	 * @param db
	 * @return
	 */
	public DatabaseDetails getDBDetails(EachDatabase db) {
		// Only the product name is filled, copied from db's type.
		DatabaseDetails dbDetails = new DatabaseDetails();
		dbDetails.setDatabaseProductName(db.getType());
		return dbDetails;
	}

	/*
	 * Common code to extract the database object
	 */
	private void extractDBObject(String sequenceDDL, DbBlockerImpl blockerImpl, DatabaseObject dbObject) {
		// Appends to dbObject's existing script texts and blockers rather than replacing them, and
		// numbers lines from 1. Unlike generateTableObjects, lines starting with "--" are checked
		// too.
		int lineNo = 0;
		for (String line : sequenceDDL.split("\n")) {
			EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
			lineNo++;
			dbScriptText.setLineNo(lineNo);
			dbScriptText.setScriptText(line);
			List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(line);
			if (!list.isEmpty()) {
				dbScriptText.setContainsBlocker(true);
				dbObject.getBlockers().addAll(list);
			}
			dbObject.getDbScriptTexts().add(dbScriptText);
		}
	}

	/**
	 * This is a case-insensitive substring test, so a piece counts as constraint text whenever
	 * either phrase appears anywhere in it, even inside an identifier such as constraint_id.
	 */
	private boolean containsConstraintDetails(String column) {
		return StringUtils.containsIgnoreCase(column, PK_CONSTRAINT) || StringUtils.containsIgnoreCase(column, CONSTRAINT);
	}
}
