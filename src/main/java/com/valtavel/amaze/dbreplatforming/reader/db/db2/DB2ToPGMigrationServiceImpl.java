/*
 * Converts DB2 DDL scripts for tables, constraints, indexes, views, materialized views, functions,
 * procedures, triggers, packages, sequences, types, DB links and synonyms into PostgreSQL text,
 * and writes the results through FunctionalUtils. Most migrate methods follow one path. A keyword
 * pass (replaceTableKeyword for tables, replaceKeyword otherwise) swaps each DbBlockerImpl source
 * keyword for its target line by line and records the hits as blockers and the lines as script
 * texts; the method then rejoins the non-blank lines, rates the result as a migrated percent and
 * writes it. Functions, procedures and triggers are also reshaped into dollar-quoted PL/pgSQL
 * bodies. The methods that handle a single script write the original script on an exception, at
 * most with the schema name quoted. Result objects go into the per-kind sets of the EachDatabase
 * passed in.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.db2;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMigrationService;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DB2ToPGMigrationServiceImpl implements DBMigrationService {
	
	private static final String DECLARE_STMT = "DECLARE";
	/**
	 * The five characters of BEGIN matter elsewhere: createFunction cuts from index 5 of 'BEGIN
	 * SET ', and handleBeginForDeclare skips 6 characters to drop a leading BEGIN plus the
	 * character after it.
	 */
	private static final String BEGIN_STMT = "BEGIN";
	
	private Logger logger = LogManager.getLogger(DB2ToPGMigrationServiceImpl.class);

	/**
     * Converts a DB2 table DDL to PostgreSQL, qualifies the table with the schema
     * and prepends a DROP TABLE statement before writing it out.
     */
	@Override
	public void migrateTableDef(EachDatabase db, String script, String table, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		
		DatabaseTable dbTable = new DatabaseTable();
		
		logger.debug("DDL migration starts for table - " + table);
		
		try {
			// Only the recorded name is corrected; the raw table argument is still what the schema
			// insertion and the DROP statement below use.
			dbTable.setName(FunctionalUtils.getNamesCorrected(table.trim()));
			String postgresScript = script;
			// Double quotes are stripped from the whole script before the keyword pass, so
			// identifiers come out unquoted and the name parsing below never meets a quote
			// character.
			postgresScript = postgresScript.replace("\"", ""); 
			replaceTableKeyword(db, postgresScript, dbTable); //Replaces keywords in script and create blockers and texts list
			
			StringBuilder postgresScriptBuilder = new StringBuilder();
			
			// Rebuilds the script from the per-line texts the keyword pass stored, dropping blank
			// lines and ending each kept line with the platform line separator.
			for (EachDatabaseScriptText line : dbTable.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			
			postgresScript = postgresScriptBuilder.toString();
			
			String tableNameWithSrcSchema = "";
			
			if (StringUtils.containsIgnoreCase(postgresScript, "CREATE TABLE ")) {
				// The text between 'CREATE TABLE' (12 characters) and the first '(' is the table
				// name as written: for 'CREATE TABLE SALES.ORDERS (ID INT)' it is SALES.ORDERS. A
				// name without a dot gets the database's schema and a dot inserted before the
				// first case-insensitive match of the table argument.
				tableNameWithSrcSchema = postgresScript.substring((StringUtils.indexOfIgnoreCase(postgresScript, "CREATE TABLE")) + 12, postgresScript.indexOf("(")).trim();
				if (!tableNameWithSrcSchema.contains(".")) 
					postgresScript = FunctionalUtils.insertStmt(postgresScript, db.getSchema()+".", StringUtils.indexOfIgnoreCase(postgresScript, table));
			}
			
			
			// Rates the conversion from the blockers the keyword pass collected. With 3 blockers,
			// 1 converted, and a 40-word script, the first branch gives 100 - round(2 / 40 * 100)
			// = 95.
			int sourceSize = dbTable.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbTable.getBlockers()) {
				// A blocker counts as converted when its configured target string is non-empty;
				// the EMPTY marker for deleted keywords is non-empty here, so deletions count as
				// converted.
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
		        // The denominator is the number of space-separated pieces of the original script,
		        // not of the rewritten one.
		        String[] words = script.split(" ");
		        dbTable.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
		    } else {
		        // targetSize can never exceed sourceSize, so this branch runs only when every
		        // blocker converted or none were found, and it always yields 100.
		        dbTable.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
		    }
			String contentWithDrop = "";
			
			// tableNameWithSrcSchema stays empty when no 'CREATE TABLE ' was found, which also
			// lands here; for schema APP and table ORDERS this yields 'DROP TABLE IF EXISTS
			// APP.ORDERS CASCADE;' followed by a blank line.
			if (!tableNameWithSrcSchema.contains(".")) {
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
						.replace("[SCHEMA_NAME]", db.getSchema())
						.replace("[TABLE_NAME]", table).concat(System.lineSeparator())
						.concat(System.lineSeparator());
			} else {
				// When the script already named a schema, the placeholder schema and its dot are
				// removed and the parsed qualified name is used, giving for example 'DROP TABLE IF
				// EXISTS SALES.ORDERS CASCADE;'.
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
						.replace("[SCHEMA_NAME].", "")
						.replace("[TABLE_NAME]", tableNameWithSrcSchema).concat(System.lineSeparator())
						.concat(System.lineSeparator());
			}
			
			// The DROP statement is prepended, so running the output again replaces an existing
			// table of that name.
			new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, contentWithDrop.concat(postgresScript), table);
			
			logger.debug("DDL migration ends for table - " + table);
			
		}catch (Exception e) {
			// On any failure the table is marked failed at 0 percent, and the unconverted script
			// is written in place of the converted one.
			dbTable.setFailed(true);
			dbTable.setMigratedPercent(0);
			logger.error("Exception in DB2ToPGMigrationServiceImpl.migrateTableDef - " + FunctionalUtils.getExceptionStackTrace(e));
			logger.debug("DDL Migration failed for table "+table+"; Returned actual DDL script - "+script);
			new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, script, table);
		}
		
		// The table is recorded in the database's table set whether or not conversion succeeded.
		db.getTableSet().add(dbTable);
	}
		
	@Override
	public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts, List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
				
		// One DatabaseObject, named after the table, collects blockers and script texts for every
		// constraint script in the list; it is added to the constraint set once, after the loop.
		DatabaseObject dbObject = new DatabaseObject();
		
		List<String> filteredTabConstraints = new ArrayList<>();
		
		logger.debug("Constraints DDL migration starts for table - " + table);
		
		for (int i=0; i < constrainsScripts.size(); i++) {
			
			// Each constraint has its own try, so a failing constraint marks the shared object
			// failed while the remaining constraints are still processed.
			try {
				dbObject.setType("CONSTRAINT");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				
				String constraint = constrainsScripts.get(i);
				
				replaceKeyword(db, constraint, dbObject);
				
				StringBuilder postgresScriptBuilder = new StringBuilder();
				
				for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						postgresScriptBuilder.append(line.getScriptText());
						postgresScriptBuilder.append(System.lineSeparator());
					}
				}
				String postgreConstrainScript = postgresScriptBuilder.toString();

				// A converted constraint is kept for writing only when it is non-blank and
				// mentions the table name, in any case.
				if (StringUtils.containsIgnoreCase(postgreConstrainScript, table) && !StringUtils.isBlank(postgreConstrainScript))
					filteredTabConstraints.add(postgreConstrainScript);
				
				int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals("")) {
						targetSize++;
					}
				}
				if (sourceSize > targetSize) {
			        // Same rating as for tables, measured against the space-separated words of
			        // this one constraint script.
			        String[] words = constraint.split(" ");
			        dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
			    } else {
			        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
			    }
				
			} catch (Exception e) {
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0);
				logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateConstraints for constraint of table "+table+" - "+
						FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		
		db.getConstraintSet().add(dbObject);
		
		// The kept constraints go to writeMigratedConstraints only when something was kept and a
		// file already exists at fileWithPath; otherwise nothing is written for this table.
		if (!filteredTabConstraints.isEmpty() && (new File(fileWithPath).exists())) {
			new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
		}
		
		logger.debug("Constraints DDL migration ends for table - " + table);
	}
	
	/**
	 * Runs DbBlockerImpl's own keyword replacement over a whole script with an empty second
	 * argument; createFunction applies it to trigger bodies that have already been through
	 * replaceKeyword.
	 */
	public String replaceKeywords(EachDatabase db, String postgresScript) {
		return new DbBlockerImpl(db).replaceKeywords(postgresScript, "");
	}

	@Override
	public void migrateViews(EachDatabase db, String viewName, String viewScript, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		
		DatabaseObject dbObject = new DatabaseObject();
		
		logger.debug("DDL migration starts for view - "+viewName);
		
		try {
			dbObject.setType("VIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
			
			// The script is upper-cased before anything else, so the case-sensitive matching in
			// replaceKeyword and the name lookup below work on upper-case text.
			String postgresView = viewScript.toUpperCase(); 
			postgresView = postgresView.replace("\"", "");
			
			String viewInUpperCase = viewName.toUpperCase();
			
			// If the script does not already contain SCHEMA.VIEW, the schema and a dot are
			// inserted before the first occurrence of the upper-cased view name; for schema APP,
			// 'CREATE VIEW V1 AS' becomes 'CREATE VIEW APP.V1 AS'.
			if (!postgresView.contains(db.getSchema()+"."+viewInUpperCase))
				postgresView = FunctionalUtils.insertStmt(postgresView, db.getSchema()+".", postgresView.indexOf(viewInUpperCase));
				
			replaceKeyword(db, postgresView, dbObject); //Replaces keywords in script and create blockers and texts list
			
			StringBuilder postgresScriptBuilder = new StringBuilder();
			
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String migratedScript = postgresScriptBuilder.toString();
			 
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
		        // Rated as for tables, against the space-separated words of the original view
		        // script.
		        String[] words = viewScript.split(" ");
		        dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
		    } else {
		        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
		    }
			
			logger.debug("DDL migration ends for view - "+viewName);
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, viewName);
			
		}catch (Exception e) {
			// A failure writes the original view script, not the upper-cased one.
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateViews for view "+viewName+" - "+
					FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, viewScript, viewName);
			logger.debug("DDL Migration failed for view "+viewName+"; Returned actual DDL script - "+viewScript);
		}
		db.getViewSet().add(dbObject);
	}
	
	@Override
	public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
					
		DatabaseObject dbObject = new DatabaseObject();
		
		logger.debug("DDL migration starts for package - "+packageName);

		try {
			dbObject.setType("PACKAGE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(packageName));
			// Packages get only the upper-casing and the keyword pass before being written.
			replaceKeyword(db, packageScript.toUpperCase(), dbObject);
				
			StringBuilder postgresScriptBuilder = new StringBuilder();
			
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			// Packages are always recorded at 0 percent; no blocker count is taken.
			dbObject.setMigratedPercent(0);
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript, packageName);
			
			logger.debug("DDL migration ends for package - "+packageName);
			
		}catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migratePackages for package "+packageName+" - "+
					FunctionalUtils.getExceptionStackTrace(e));
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, packageScript, packageName);
			logger.debug("DDL Migration failed for package "+packageName+"; Returned actual DDL script - "+packageScript);
		}
		
		db.getPackageSet().add(dbObject);
	}

	@Override
	public void migrateFunctions(EachDatabase db, String funcName, String functionScript, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
										
        DatabaseObject dbObject = new DatabaseObject();
        
        logger.debug("DDL migration starts for function - "+funcName);
		
		try {
			dbObject.setType("FUNCTION");
			dbObject.setName(FunctionalUtils.getNamesCorrected(funcName));
			
			String function = functionScript.toUpperCase();
			// Upper-cases the script and turns CREATE FUNCTION into CREATE OR REPLACE FUNCTION, so
			// the output can be run again over an existing function.
			function = function.replace("CREATE FUNCTION", "CREATE OR REPLACE FUNCTION");
			
			String bodyIntro = "AS $BODY$" + System.lineSeparator();
			// The dollar-quoted body opens before the first BEGIN. Without a BEGIN, the body
			// starts at the first RETURN after the RETURNS keyword, searched from its index plus
			// 7, the length of RETURNS. A BEGIN is then added to the opening, so '... RETURNS INT
			// RETURN X + 1' becomes '... RETURNS INT AS $BODY$' followed by BEGIN and the RETURN.
			int beginStmtIndex = function.indexOf(BEGIN_STMT);
			
			if (beginStmtIndex < 0) {
				beginStmtIndex = function.indexOf("RETURN", function.indexOf("RETURNS") + 7);
				bodyIntro = bodyIntro + BEGIN_STMT + System.lineSeparator();
			}
			
			function = FunctionalUtils.insertStmt(function, bodyIntro, beginStmtIndex);
			
			// The body runs from the first BEGIN, which now directly follows AS $BODY$, up to but
			// not including the last END in any case; a script with no END makes substring throw
			// and lands in the catch.
			String funcBody = function.substring(function.indexOf(BEGIN_STMT), 
					StringUtils.lastIndexOfIgnoreCase(function, "END"));
			
			// DECLAREs are moved ahead of BEGIN first, then SET assignments are rewritten, and the
			// reworked body replaces the original body text in the function.
			String funcBody1 = handleBeginForDeclare(funcBody);
			
			function = function.replace(funcBody, handleSetStmt(funcBody1));
			replaceKeyword(db, function, dbObject);
			
			StringBuilder postgresScriptBuilder = new StringBuilder();
			
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresFunction = postgresScriptBuilder.toString();
				 
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
		        // Unlike tables and views, the denominator here is the number of newline-separated
		        // lines of the original script.
		        String[] words = functionScript.split("\n");
		        dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
		    } else {
		        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
		    }
			
			// Closes the dollar quote after the last END. Text between that END and the next
			// semicolon is a label: 'END P1;' is cut to 'END;', then $BODY$ is inserted right
			// after END to give END, a line break, '$BODY$;', and every 'P1:' label prefix is
			// removed. With no semicolon after END, $BODY$ is still inserted.
			int indxFuncEnd = StringUtils.lastIndexOfIgnoreCase(postgresFunction, "END");
			if (indxFuncEnd > -1) {
				String loopName = "";
				int indxSemicolon = postgresFunction.indexOf(";", indxFuncEnd);
				if (indxSemicolon > -1) {
					loopName = postgresFunction.substring(indxFuncEnd + 3, indxSemicolon);
					if (!StringUtils.isBlank(loopName.trim()))
						postgresFunction = postgresFunction.substring(0, indxFuncEnd + 3) + postgresFunction.substring(indxSemicolon);
				}
				postgresFunction = FunctionalUtils.insertStmt(postgresFunction, System.lineSeparator() + "$BODY$", indxFuncEnd + 3);
				if (!StringUtils.isBlank(loopName.trim()))
					postgresFunction = postgresFunction.replace(loopName.trim() + ":", "");
			}
			
			// Adds LANGUAGE 'plpgsql' on its own line just before AS $BODY$, unless the text
			// already declares it in any case.
			if (!StringUtils.containsIgnoreCase(postgresFunction, "LANGUAGE 'plpgsql'"))
				postgresFunction = postgresFunction.replace("AS $BODY$", "LANGUAGE 'plpgsql'" + System.lineSeparator() + "AS $BODY$");
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresFunction, funcName);
			
			logger.debug("DDL migration ends for function - "+funcName);
		}catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateFunctions for function "+funcName+" - "+
					FunctionalUtils.getExceptionStackTrace(e));
			
			// The original function script is written on failure, not the upper-cased or partly
			// rewritten one.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, functionScript, funcName);
			logger.debug("DDL Migration failed for function "+funcName+"; Returned actual DDL script - "+functionScript);
		}
		
		db.getFunctionSet().add(dbObject);
	}
	
	/**
	 * Moves the declaration block ahead of the body's opening BEGIN, as PL/pgSQL expects
	 * declarations before BEGIN. The body must start with BEGIN, as both callers cut it there. A
	 * new BEGIN is inserted after the semicolon that ends the last DECLARE, and the text is then
	 * cut six characters past the first BEGIN. For 'BEGIN\nDECLARE V INT;\nSET V = 1;' the result
	 * is 'DECLARE V INT;\nBEGIN\nSET V = 1;'. A body with no DECLARE is returned unchanged.
	 */
	private String handleBeginForDeclare(String funcBody) {
		int indxLastDeclareStart = StringUtils.lastIndexOfIgnoreCase(funcBody, DECLARE_STMT);
		int indxLastDeclareEnd = -1;
		if (indxLastDeclareStart > -1)
			indxLastDeclareEnd = funcBody.indexOf(";", indxLastDeclareStart) + 1;
			
		if (indxLastDeclareEnd > -1) {
			funcBody = FunctionalUtils.insertStmt(funcBody, (System.lineSeparator() + BEGIN_STMT), indxLastDeclareEnd);
			funcBody = funcBody.substring(StringUtils.indexOfIgnoreCase(funcBody, BEGIN_STMT) + 6);
		}
		return funcBody;
	}
	
	/**
	 * Rewrites assignments of the form 'SET X = ...' into 'X := ...' and leaves the SET of UPDATE
	 * statements alone. Each 'SET ' in any case that has an '=' after it is converted only when no
	 * UPDATE lies before it; after the first round, that UPDATE is the next one found from the
	 * previous '='. For 'UPDATE T SET C = 1; SET V = 2;' the first SET is kept and the second
	 * becomes 'V := 2;'. String.replace rewrites every identical copy of a converted span.
	 */
	private String handleSetStmt(String funcBody) {
		int setIndex = StringUtils.indexOfIgnoreCase(funcBody, "SET ");
		int eqtIndex = funcBody.indexOf("=", setIndex);
		int updateIndx = StringUtils.indexOfIgnoreCase(funcBody, "UPDATE ");
		
		while (setIndex > -1 && eqtIndex > -1) {
			if (updateIndx == -1 || updateIndx > setIndex) {
				String setLine = funcBody.substring(setIndex, eqtIndex + 1);
				String setLineNew = StringUtils.replaceIgnoreCase(setLine, "SET ", "");
				setLineNew = StringUtils.replaceIgnoreCase(setLineNew, "=", ":=");
				
				funcBody = funcBody.replace(setLine, setLineNew);
			}
			
			updateIndx = funcBody.toUpperCase().indexOf("UPDATE ", eqtIndex);
			setIndex = funcBody.toUpperCase().indexOf("SET ", eqtIndex);
			eqtIndex = funcBody.indexOf("=", setIndex);
		}
		
		return funcBody;
	}

	@Override
	public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		
		DatabaseObject dbObject = new DatabaseObject();
		
		logger.debug("DDL migration starts for trigger - "+trigName);
		
		try {
			dbObject.setType("TRIGGER");
			dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));
			
			String postgresScript = script.toUpperCase();
			
			String function = null;
			String trigger = null;
			
			// Only a trigger with a BEGIN body is converted and written; otherwise no file is
			// written and, with no blockers collected, the trigger is recorded at 100 percent.
			if (postgresScript.contains(BEGIN_STMT)) {
				replaceKeyword(db, postgresScript, dbObject); //Replaces keywords in script and create blockers and texts list
				
				StringBuilder postgresScriptBuilder = new StringBuilder();
				
				for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						postgresScriptBuilder.append(line.getScriptText());
						postgresScriptBuilder.append(System.lineSeparator());
					}
				}
				
				postgresScript = postgresScriptBuilder.toString();
				
				// After the keyword pass, the header before the first BEGIN becomes the trigger,
				// and the span from that BEGIN through the last END becomes the body of a separate
				// trigger function.
				trigger = postgresScript.substring(0, postgresScript.indexOf(BEGIN_STMT));
				function = postgresScript.substring(postgresScript.indexOf(BEGIN_STMT), postgresScript.lastIndexOf("END") + 3);
				
				// The function is named TRIG_FUN_ plus the trigger name and '()', e.g.
				// TRIG_FUN_T1(); the same text is used as its object name when writing and as the
				// call target that createTrigger appends.
				String funcName = "TRIG_FUN_"+trigName + "()";
				
				// The function is written before the trigger that calls it.
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, createFunction(function, funcName, db), funcName);
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, createTrigger(trigger, funcName), trigName);
			}
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
		        // Rated against the newline-separated lines of the original trigger script.
		        String[] words = script.split("\n");
		        dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
		    } else {
		        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
		    }
			
			logger.debug("DDL migration ends for trigger - "+trigName);
		}catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateTriggers for trigger "+trigName+" - "+
					FunctionalUtils.getExceptionStackTrace(e));
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, trigName);
			logger.debug("DDL Migration failed for trigger "+trigName+"; Returned actual DDL script - "+script);
		}

		db.getTriggerSet().add(dbObject);
	}
	
	/**
	 * Turns the trigger header into a CREATE TRIGGER that calls the generated function. The
	 * REFERENCING clause, up to the character before FOR EACH, is cut out, along with MODE DB2SQL,
	 * NO CASCADE and MODIFIES SQL DATA, and ' EXECUTE PROCEDURE <funcName>;' is appended. The
	 * header must contain REFERENCING before FOR EACH; otherwise substring throws and
	 * migrateTriggers writes the original script. 'CREATE TRIGGER T1 BEFORE INSERT ON TAB
	 * REFERENCING NEW AS N FOR EACH ROW' ends as 'CREATE TRIGGER T1 BEFORE INSERT ON TAB  FOR EACH
	 * ROW EXECUTE PROCEDURE TRIG_FUN_T1();'.
	 */
	private String createTrigger(String trigger, String funcName) {
		trigger = trigger.replace(trigger.substring(trigger.indexOf("REFERENCING"), trigger.indexOf("FOR EACH")-1), "");
		trigger = trigger.replace("MODE DB2SQL", "");
		trigger = trigger.replace("NO CASCADE", "");
		trigger = trigger.replace("MODIFIES SQL DATA", "");
		trigger = trigger + " EXECUTE PROCEDURE "+funcName +";";
		return trigger;
	}
	
	/**
	 * Wraps a trigger body in CREATE OR REPLACE FUNCTION ... RETURNS TRIGGER with $$ quoting and
	 * LANGUAGE 'plpgsql'. The body gets a whole-script keyword pass and CASE-to-IF rewriting, then
	 * the closing text, then SET-construct and SQLSTATE handling, and the header is prepended
	 * last. For TRIG_FUN_T1() the result begins 'CREATE OR REPLACE FUNCTION TRIG_FUN_T1() \r\n
	 * RETURNS TRIGGER AS \r\n$$ \r\n'.
	 */
	private String createFunction(String function, String funcName, EachDatabase db) {
		final String setConstruct = "BEGIN SET ";
		final String funcIntro = "CREATE OR REPLACE FUNCTION funcName \r\n" +
									 "  RETURNS TRIGGER AS \r\n" +
									 "$$ \r\n";
		final String mainEnd = "END \r\n";
		final String functionConclude = "$$\r\n" +
				 					  "LANGUAGE 'plpgsql';";
		
		function = replaceKeywords(db, function);
		function = handleCaseStmts(function);
		
		// Append the function conclusion
		function = function + " \r\n" + functionConclude;
		
		// Set construct
		if (function.contains(setConstruct)) {
			// For a body containing 'BEGIN SET ', the span from just after BEGIN through the first
			// '=' is removed, and every occurrence of the text between 'BEGIN SET ' and the first
			// dot, the N in N.COL, is replaced by NEW.
			String setStmt = function.substring(function.indexOf(setConstruct), function.length());
			function = function.replace(setStmt.substring(BEGIN_STMT.length(), setStmt.indexOf('=') + 1), "");
			function = function.replace(setStmt.substring(setConstruct.length(), setStmt.indexOf('.')), "NEW");
			
			// The body was cut to end in END, so after ' \r\n' and the conclusion are appended,
			// the text 'END \r\n$$\r\nLANGUAGE 'plpgsql';' marks where RETURN NEW; goes, provided
			// the earlier rewrites left that END last.
			function = FunctionalUtils.insertStmt(function, "RETURN NEW;", function.indexOf(mainEnd + functionConclude));
		}
		
		// SQLSTATE must be in between ' ' or it throws an ERROR
		if (function.contains("SQLSTATE"))
			function = convertSignalStmt(function);
		
		// The placeholder word funcName in the header template is replaced by the actual function
		// name.
		function = funcIntro.replace("funcName", funcName) + function;
		
		return function; 
	}
	
	/**
	 * Turns the first SQLSTATE clause into one single-quoted string that ends at the next
	 * semicolon, removing any quotes inside it. Positions just past each ';' are kept in ascending
	 * order. The quote inserted before SQLSTATE shifts that semicolon onto the stored position, so
	 * the second quote lands just before it. "SIGNAL SQLSTATE '70001';" becomes "SIGNAL 'SQLSTATE
	 * '70001'';" and then "SIGNAL 'SQLSTATE 70001';". A semicolon must follow SQLSTATE; otherwise
	 * finalIndex stays 0 and substring throws.
	 */
	private String convertSignalStmt(String function) {	
		TreeSet<Integer> indices = new TreeSet<>();
		
		for (int i=0; i< function.length(); i++) {
			if (function.charAt(i) == ';')
				indices.add(i+1);
		}
		
		int sqlStateIndex = function.indexOf("SQLSTATE");
		int finalIndex = 0;
		
		for (Integer i : indices) {
            if (sqlStateIndex < i) {
            	finalIndex = i;
            	function = FunctionalUtils.insertStmt(function, "'", sqlStateIndex);
    			function = FunctionalUtils.insertStmt(function, "'", i);
                break;
            }
        }
		
		// signalStmt is the text between the two inserted quotes: it starts one past the opening
		// quote and stops at the closing one.
		String signalStmt = function.substring(sqlStateIndex+1 , finalIndex);
		String noticeStmt = signalStmt.replaceAll("'", "");
		
		function = function.replace(signalStmt, noticeStmt);
		
		return function;
	}
	
	/**
	 * Rewrites CASE ... END blocks into IF chains. The text is split on CASE. Each piece up to its
	 * first END is split on WHEN, and blank parts are dropped. The first condition follows 'IF ',
	 * each later one follows 'ELSE IF', and 'END IF;' closes the chain. 'CASE WHEN A THEN X; WHEN
	 * B THEN Y; END;' becomes 'IF  A THEN X; \r\nELSE IF B THEN Y; \r\nEND IF;'. The construct is
	 * replaced together with a following semicolon when there is one, so no extra ';' is left
	 * after END IF.
	 */
	private String handleCaseStmts(String function) {
		// Handle case statements
		if (function.contains("CASE")) {
			
			String[] caseSplits = function.split("CASE");
			
			for (int i=1; i < caseSplits.length; i++) {
				String caseStmt = caseSplits[i].substring(0,caseSplits[i].indexOf("END"));
				
				String ifStmt = "IF ";
				List<String> ifConditions = Arrays.asList(caseStmt.split("WHEN")).stream().filter(str -> !StringUtils.isBlank(str)).collect(Collectors.toList());
				
				for (int x=0; x< ifConditions.size(); x++) {
					if (x>0)
						ifStmt += "ELSE IF" + ifConditions.get(x) +"\r\n";
					else
						ifStmt += ifConditions.get(x) + "\r\n";
				}
				
				ifStmt += "END IF;";
				String caseConstruct = "CASE" + caseStmt + "END";
				if (function.contains(caseConstruct + ";"))
					function = function.replace(caseConstruct + ";", ifStmt);
				else if (function.contains(caseConstruct))
					function = function.replace(caseConstruct, ifStmt);
			}
		}
		
		return function;
	}

	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		
		DatabaseObject dbObject = new DatabaseObject();
		
		logger.debug("DDL migration starts for Procedure - "+procedureName);
		
		try {
			dbObject.setType("PROCEDURE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
			String postgresProcedure = procedure.toUpperCase();
			
			// A DYNAMIC RESULT SETS clause before the first BEGIN is replaced, up to the character
			// before BEGIN, by 'RETURNS SETOF record' and the opening AS $BODY$. '... DYNAMIC
			// RESULT SETS 1\nBEGIN' becomes '... RETURNS SETOF record\nAS $BODY$\n\nBEGIN'. If the
			// clause comes after BEGIN, nothing is inserted here.
			if (StringUtils.containsIgnoreCase(postgresProcedure, "DYNAMIC RESULT SETS")) {
				int indxDynResSet = postgresProcedure.indexOf("DYNAMIC RESULT SETS");
				if (postgresProcedure.indexOf("BEGIN") > indxDynResSet) {
					String dynResSetStr = postgresProcedure.substring(indxDynResSet, postgresProcedure.indexOf("BEGIN") - 1);
					postgresProcedure = postgresProcedure.replace(dynResSetStr, "RETURNS SETOF record" + System.lineSeparator() + "AS $BODY$" + System.lineSeparator());
				}				
			}else
				postgresProcedure = postgresProcedure.replace(BEGIN_STMT, "AS $BODY$" + System.lineSeparator() + BEGIN_STMT);
			
			// Body extraction, DECLARE reordering and SET rewriting follow the same steps as in
			// migrateFunctions.
			String procBody = postgresProcedure.substring(postgresProcedure.indexOf(BEGIN_STMT), 
					StringUtils.lastIndexOfIgnoreCase(postgresProcedure, "END"));
			
			String procBody1 = handleBeginForDeclare(procBody);
			
			postgresProcedure = postgresProcedure.replace(procBody, handleSetStmt(procBody1));
			
			// The END label and $BODY$ closing are handled as in migrateFunctions, but here before
			// the keyword pass, so replaceKeyword sees the finished dollar-quoted text.
			int indxProcEnd = StringUtils.lastIndexOfIgnoreCase(postgresProcedure, "END");
					
			if (indxProcEnd > -1) {
				String loopName = "";
				int indxSemicolon = postgresProcedure.indexOf(";", indxProcEnd);
				if (indxSemicolon > -1) {
					loopName = postgresProcedure.substring(indxProcEnd + 3, indxSemicolon);
					if (!StringUtils.isBlank(loopName.trim()))
						postgresProcedure = postgresProcedure.substring(0, indxProcEnd + 3) + postgresProcedure.substring(indxSemicolon);
				}
				postgresProcedure = FunctionalUtils.insertStmt(postgresProcedure, System.lineSeparator() + "$BODY$", indxProcEnd + 3);
				if (!StringUtils.isBlank(loopName.trim()))
					postgresProcedure = postgresProcedure.replace(loopName.trim() + ":", "");
			}
			
			replaceKeyword(db, postgresProcedure, dbObject); //Replaces keywords in script and create blockers and texts list
				
			StringBuilder postgresScriptBuilder = new StringBuilder();
			
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String migratedScript = postgresScriptBuilder.toString();
			 
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
		        // Rated against the newline-separated lines of the original procedure script.
		        String[] words = procedure.split("\n");
		        dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
		    } else {
		        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
		    }
			
			// LANGUAGE 'plpgsql' is added after the keyword pass, so the keyword list never sees
			// it.
			if (!StringUtils.containsIgnoreCase(migratedScript, "LANGUAGE 'plpgsql'"))
				migratedScript = migratedScript.replace("AS $BODY$", "LANGUAGE 'plpgsql'" + System.lineSeparator() + "AS $BODY$");
			
			logger.debug("DDL migration ends for Procedure - "+procedureName);
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, procedureName);
		}catch (Exception e) {
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateProcedures for procedure "+procedureName+" - "+FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, procedureName);
			logger.debug("DDL Migration failed for procedure "+procedureName+"; Returned actual DDL script - "+procedure);
			
		}
		
		db.getProcedureSet().add(dbObject);
	}

	@Override
	public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("DDL migration starts for sequence - "+sequenceName);
		
		try {
			dbObject.setType("SEQUENCE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(sequenceName));
			// The keyword pass runs on the sequence script as given, without upper-casing; double
			// quotes are stripped only from the rebuilt text.
			replaceKeyword(db, sequenceScript, dbObject); //Replaces keywords in script and create blockers and texts list
			
			StringBuilder postgresScriptBuilder = new StringBuilder();
			
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			
			String postgresScript = postgresScriptBuilder.toString();
			postgresScript = postgresScript.replace("\"", "");
			
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
		        String[] words = sequenceScript.split(" ");
		        dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
		    } else {
		        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
		    }
			
			// "NO ORDER" must be removed before "ORDER"; the reverse order would leave a stray "NO
			// ". Only whole words go, so a name such as ORDER_SEQ is kept.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);
			
			logger.debug("DDL migration ends for sequence - "+sequenceName);
		}catch (Exception e) {
			// On failure the original script is written, and the object is still added to the
			// sequence set below, as on success.
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateSequences for sequence "+sequenceName+" - "+FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, sequenceName);
			logger.debug("DDL Migration failed for sequence "+sequenceName+"; Returned actual DDL script - "+sequenceScript);
		}
	
		db.getSequenceSet().add(dbObject);
	}

	@Override
	public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		
		logger.debug("DDL migration starts for TYPE - "+typeName);
		String correctedTypeName = FunctionalUtils.getNamesCorrected(typeName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("TYPE");
			dbObject.setName(correctedTypeName);
			replaceKeyword(db, typeScript, dbObject); //Replaces keywords in script and create blockers and texts list
			
			StringBuilder postgresScriptBuilder = new StringBuilder();
			
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			
			String postgresScript = postgresScriptBuilder.toString();
			postgresScript = postgresScript.replace("\"", "");	
			// Any CREATE OR REPLACE left after the keyword pass becomes a plain CREATE.
			postgresScript = postgresScript.replace("CREATE OR REPLACE", "CREATE");

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) 
					targetSize++;
			}
			
			// Types are always recorded at 0 percent and are added to the type set only on this
			// success path; the catch below adds nothing.
			dbObject.setMigratedPercent(0);
			db.getTypeSet().add(dbObject);

			// Unless the script already holds the schema name in double quotes (any case), every
			// case-sensitive occurrence of the schema name is wrapped in quotes, so APP.T1 becomes
			// "APP".T1. This runs after the quote stripping above, which would otherwise remove
			// it.
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !StringUtils.containsIgnoreCase(postgresScript, "\""+db.getSchema()+"\""))
				postgresScript = postgresScript.replace(db.getSchema(), "\""+db.getSchema()+"\"");
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript.trim(), correctedTypeName);
			logger.debug("DDL migration ends for TYPE - "+typeName);
		}catch (Exception e) {
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateTypes for type "+typeName+" - "+FunctionalUtils.getExceptionStackTrace(e));
			
			// The failure path applies the same schema quoting to the original script before
			// writing it.
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !StringUtils.containsIgnoreCase(typeScript, "\""+db.getSchema()+"\""))
				typeScript = typeScript.replace(db.getSchema(), "\""+db.getSchema()+"\"");
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, correctedTypeName);
			
			logger.debug("DDL Migration failed for type "+typeName+"; Returned actual DDL script - "+typeScript);
		}
	}
	
	@Override
	public void migrateMViews(EachDatabase db, String mViewScript, String mViewName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		
		logger.debug("DDL migration starts for Mview - "+mViewName);
		String correctedViewName = FunctionalUtils.getNamesCorrected(mViewName);
		
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("MVIEW");
			dbObject.setName(correctedViewName);
			replaceKeyword(db, mViewScript, dbObject); //Replaces keywords in script and create blockers and texts list
			
			StringBuilder postgresScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}

			String postgresMView = postgresScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = mViewScript.split(" ");
				dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
			}else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
			}


			postgresMView = postgresMView.replace("\"", "");

			String mViewNameInUpperCase = mViewName.toUpperCase();
			String viewNameWithSchema = db.getSchema()+"."+mViewNameInUpperCase;
			
			// If the text lacks SCHEMA.NAME with the name upper-cased, every occurrence of the
			// name as passed in is replaced by that qualified form. For schema APP and name mv1,
			// 'mv1' becomes 'APP.MV1', and after the quoting below it becomes '"APP".MV1'.
			if (!postgresMView.contains(viewNameWithSchema)) 
				postgresMView = postgresMView.replace(mViewName, viewNameWithSchema);
			
			// A terminating semicolon is appended to the rebuilt text.
			postgresMView = postgresMView.concat(";");
			
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !StringUtils.containsIgnoreCase(postgresMView, "\""+db.getSchema()+"\""))
				postgresMView = postgresMView.replace(db.getSchema(), "\""+db.getSchema()+"\"");
			
			// The materialized view is added to its set only on success; the catch adds nothing.
			db.getMViewSet().add(dbObject);
			
			logger.debug("DDL migration ends for Mview - "+mViewName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresMView.trim(), correctedViewName);
		}catch (Exception e) {
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateMViews for Materialised view "+mViewName+" - "+FunctionalUtils.getExceptionStackTrace(e));
			
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !StringUtils.containsIgnoreCase(mViewScript, "\""+db.getSchema()+"\""))
				mViewScript = mViewScript.replace(db.getSchema(), "\""+db.getSchema()+"\"");
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript, correctedViewName);
			logger.debug("DDL Migration failed for Materialised view "+mViewName+"; Returned actual DDL script - "+mViewScript);
		}
	}

	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexesScripts, List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		
		// One DatabaseObject serves every index of the table. Its name is reset on each pass, so
		// the last index's name is the one recorded, while blockers accumulate across all indexes.
		DatabaseObject dbObject = new DatabaseObject();
		List<String> migratedIndexes = new ArrayList<>();

		logger.debug("Indexes DDL migration starts for table - " + table);
		
		// A single try covers all indexes, so one failure stops the loop; then the index object is
		// not added and no converted index is written.
		try {
			// The set is copied to a list for indexed access; processing follows the set's
			// iteration order.
			List<String> indexesList = new ArrayList<>(indexesScripts);
			for (int i=0; i < indexesList.size(); i++) {

				String index = indexesList.get(i);

				dbObject.setType("INDEX");
				dbObject.setName(FunctionalUtils.getName(index, " index "," "));
				replaceKeyword(db, index, dbObject);

				StringBuilder postgresScriptBuilder = new StringBuilder();

				for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						postgresScriptBuilder.append(line.getScriptText());
						postgresScriptBuilder.append(System.lineSeparator());
					}
				}
				
				String convertedIndex = postgresScriptBuilder.toString();
				convertedIndex = convertedIndex.replace("\"", "");
				
				// Drops whatever lies between the last ')' and the first ';', so 'CREATE INDEX IX1
				// ON T1 (C1) ALLOW REVERSE SCANS;' becomes 'CREATE INDEX IX1 ON T1 (C1);'. A
				// script with no ';' makes substring throw.
				convertedIndex = convertedIndex.substring(0, convertedIndex.lastIndexOf(")")+1) + convertedIndex.substring(convertedIndex.indexOf(";"));
				migratedIndexes.add(convertedIndex);
				
				int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals("")) {
						targetSize++;
					}
				}
				if (sourceSize > targetSize) {
			        String[] words = index.split(" ");
			        dbObject.setMigratedPercent(100 - Math.round((sourceSize - targetSize) / (double) words.length * 100));
			    } else {
			        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / (double) sourceSize) * 100) : 100);
			    }
			}
			db.getIndexSet().add(dbObject);
			
			// As with constraints, converted indexes go through writeMigratedConstraints only when
			// a file already exists at fileWithPath.
			if (!migratedIndexes.isEmpty() && (new File(fileWithPath).exists())) {
				new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
			}
		} catch (Exception e) {
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateIndexes for index of table "+table+" - "+FunctionalUtils.getExceptionStackTrace(e));
		}
		
		logger.debug("Indexes DDL migration ends for table - " + table);
	}

	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder,
			String ddlFile) throws IOException {
		
		// Each synonym has its own try, so one failure does not stop the rest.
		for (String synmScript : synonymScripts) {
			
			String synmName = "";
			
			try {
				// The name is the text between ' SYNONYM ' and ' FOR '; a script without ' FOR '
				// keeps the empty name.
				if (StringUtils.containsIgnoreCase(synmScript, " FOR "))
					synmName = FunctionalUtils.getName(synmScript, " SYNONYM ", " FOR ");
				
				String correctedSynonymName = FunctionalUtils.getNamesCorrected(synmName);
				
				DatabaseObject synonymObj = new DatabaseObject();
				synonymObj.setName(correctedSynonymName);
				db.getSynonymSet().add(synonymObj);
					
				// Synonym scripts get no keyword pass; each is written unchanged to a path ending
				// in a Synonyms folder and the corrected synonym name.
				String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator + correctedSynonymName;
				new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, synmScript, correctedSynonymName);
			}catch (Exception e) {
				logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateSynonyms - "+FunctionalUtils.getExceptionStackTrace(e));
				// On failure the script is written to the base output path instead of the Synonyms
				// path.
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, synmScript, synmName);
				logger.debug("DDL Migration failed for type "+ synmName + "; Returned actual DDL script - "+ synmScript);
			}
		}
	}
	
	/**
	 * Table counterpart of replaceKeyword. It first reshapes the whole script, then runs the
	 * per-line keyword pass; migrateTableDef rebuilds and rates the blockers and script texts it
	 * leaves on the table. Beyond the shared steps it upper-cases lower-case keyword matches,
	 * replaces case-insensitively, fills in WITH DEFAULT values and trims precision on BYTEA and
	 * TEXT types.
	 */
	private void replaceTableKeyword(EachDatabase db, String script, DatabaseTable dbObject) {

		try {
			// The "INDEX IN <name>" clause, in any case, is dropped when present.
			if (StringUtils.containsIgnoreCase(script, "index in")) {
			// The clause's span runs from 'index in' (any case) to the end of the first occurrence
			// of the name that getName finds after it.
			String objInst = FunctionalUtils.getName(script, "index in", " ");
			String objTypeInst = script.substring(StringUtils.indexOfIgnoreCase(script, "index in"), script.indexOf(objInst) + objInst.length());
			
			script =script.replace(objTypeInst, ""); // drop the INDEX IN clause
			}
			
			// Only text after the last ')' is treated as table options, where each 'IN ' in any
			// case becomes 'TABLESPACE ', so ') IN TS_DATA' becomes ') TABLESPACE TS_DATA'.
			String tblspcTxt = script.substring(script.lastIndexOf(")")+1);
			String tblspcTxtReplaced = tblspcTxt.replaceAll("(?i)IN ", "TABLESPACE ");
			script =script.replace(tblspcTxt, tblspcTxtReplaced);

			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
			
			// The script is handled one newline-separated line at a time, and each line becomes
			// one EachDatabaseScriptText, kept in order.
			for (String viewLine : script.split("\n")) {
				
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

				for (DbKeywordObject keyword : keywordList) {
					String sourceKeyStr = keyword.getSourceKeyStr();
					// Lower-case whole-word matches of the keyword are first turned upper-case, so
					// the case-sensitive split test below also finds keywords written in lower
					// case.
					viewLine = viewLine.replaceAll("\\b" + sourceKeyStr.toLowerCase() + "\\b", sourceKeyStr.toUpperCase());

					// A line holds the keyword when splitting on it as a whole word gives more
					// than one piece; the endsWith test covers a keyword at the end of the line,
					// where split drops the trailing empty piece.
					if (viewLine.split("\\b" + sourceKeyStr + "\\b").length > 1 || viewLine.endsWith(sourceKeyStr)) {

						dbObject.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						
						String targetKeyword = keyword.getTargetKeyStr();

						// A target of EMPTY deletes the keyword; an empty target keeps the source
						// keyword in place and marks the line as not migrated.
						if (targetKeyword.equals("EMPTY"))
							targetKeyword = "";
						else if (targetKeyword.isEmpty()) {
							targetKeyword = keyword.getSourceKeyStr();
							scriptText.setMigrated(false);
						}
						viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}
				}
								
				// WITH DEFAULT gets an explicit value chosen by the first type name found anywhere
				// in the line, checked in this order: CHAR or TEXT gives '', INTEGER, DECIMAL or
				// NUMERIC gives 0, DATE gives CURRENT_DATE, and TIMESTAMP gives NOW(). Other lines
				// are left as they are. 'NAME VARCHAR(20) NOT NULL WITH DEFAULT' ends in DEFAULT
				// ''.
				if (StringUtils.containsIgnoreCase(viewLine, "WITH DEFAULT")) {
					if (StringUtils.containsIgnoreCase(viewLine, "CHAR")|| StringUtils.containsIgnoreCase(viewLine, "TEXT")) {
						viewLine = StringUtils.replaceIgnoreCase(viewLine, "WITH DEFAULT", "DEFAULT ''");
					}else if (StringUtils.containsIgnoreCase(viewLine, "INTEGER") || StringUtils.containsIgnoreCase(viewLine, "DECIMAL") || StringUtils.containsIgnoreCase(viewLine, "NUMERIC")) {
						viewLine = StringUtils.replaceIgnoreCase(viewLine, "WITH DEFAULT", "DEFAULT 0");
					}else if (StringUtils.containsIgnoreCase(viewLine, "DATE")) {					
						viewLine = StringUtils.replaceIgnoreCase(viewLine, "WITH DEFAULT", "DEFAULT CURRENT_DATE");
					}else if (StringUtils.containsIgnoreCase(viewLine, "TIMESTAMP")) {					
						viewLine = StringUtils.replaceIgnoreCase(viewLine, "WITH DEFAULT", "DEFAULT NOW()");
					}
				}
				
				// Runs after the keyword replacements, so types that the keyword list maps to
				// BYTEA or TEXT are covered too.
				viewLine = FunctionalUtils.removePrecisionInDatatype(viewLine, "BYTEA");
				viewLine = FunctionalUtils.removePrecisionInDatatype(viewLine, "TEXT");
								
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
				
			}
		}catch (Exception e) {
			// Failures are only logged at debug level; migrateTableDef then goes on with whatever
			// lines were added before the error.
			String errMsg = "Exception while replacing keywords for table "+dbObject.getName()+" - "+FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
		}
	}
	
	/**
	 * Per-line keyword pass used by the migrate methods other than migrateTableDef and
	 * migrateSynonyms. Each DbBlockerImpl keyword found in a line is recorded as a blocker and
	 * replaced by its target. The line then goes through convertDBSystemFunctions for LOCATE and
	 * is appended to the object's script texts. Matching and replacement are case-sensitive
	 * whole-word regexes, so a keyword matches only where the line has it in the same case. Views,
	 * packages, functions, triggers and procedures arrive upper-cased; other callers pass the
	 * script as written.
	 */
	private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
		
		try {
		
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
			
			for (String viewLine : script.split("\n")) {
				
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				
				for (DbKeywordObject keyword : keywordList) {
					String sourceKeyStr = keyword.getSourceKeyStr();
					
					// Same presence test as in replaceTableKeyword, with the keyword string used
					// directly as part of the regex.
					if (viewLine.split("\\b" + sourceKeyStr + "\\b").length > 1 || viewLine.endsWith(sourceKeyStr)) {
						
						dbObject.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						
						String targetKeyword = keyword.getTargetKeyStr();
						
						if (targetKeyword.equals("EMPTY"))
							targetKeyword = "";
						else if (targetKeyword.isEmpty()) {
							targetKeyword = keyword.getSourceKeyStr();
							scriptText.setMigrated(false);
						}
						viewLine = viewLine.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
						
					}
				}
				
				viewLine = FunctionalUtils.convertDBSystemFunctions(viewLine, "LOCATE");
				
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
			}
				
			
		}catch (Exception e) {
			// As for tables, errors are logged at debug level only, and the caller continues with
			// the texts gathered so far.
			String errMsg = "Exception while replacing keywords for "+dbObject.getType()+" "+dbObject.getName()+" - "+FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
		}
	}

	@Override
	public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for DB Link - " + dbLinkName);
		String correctedDBLinkName = FunctionalUtils.getNamesCorrected(dbLinkName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("DB LINK"); 
			dbObject.setName(correctedDBLinkName); 
			replaceKeyword(db, dbLinkDDL, dbObject); // Replaces keywords in script and create blockers and texts list

			StringBuilder postgresScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) 
					targetSize++;
			}
			
			// As with types, DB links are always recorded at 0 percent and are added to their set
			// only on success.
			dbObject.setMigratedPercent(0);
			db.getDbLinkSet().add(dbObject);
			
			// Schema quoting works as in migrateTypes, so APP.LNK becomes "APP".LNK unless the
			// schema is already quoted.
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !StringUtils.containsIgnoreCase(postgresScript, "\"" + db.getSchema() + "\""))
				postgresScript = postgresScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");

			logger.debug("DDL migration ends for DB Link - " + dbLinkName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedDBLinkName);
		} catch (Exception e) {
			logger.error("Exception occurred in DB2ToPGMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));

			// The failure path quotes the schema in the original DDL before writing it.
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !StringUtils.containsIgnoreCase(dbLinkDDL, "\"" + db.getSchema() + "\""))
				dbLinkDDL = dbLinkDDL.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, correctedDBLinkName);
			logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
		}
	}

}
