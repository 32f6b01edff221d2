/*
 * Converts SQL Server DDL scripts into target-dialect text by line-wise keyword substitution, for
 * tables, views, routines, constraints, indexes and other object kinds, and records the outcome on
 * the EachDatabase passed in. Every migrate method follows the same path. It turns GO batch
 * separators into semicolons and hands the text to replaceKeyword, or to replaceTableKeyword for
 * tables. That helper splits the text on "\n", rewrites matched keywords from the list
 * DbBlockerImpl loads for the database, and appends one script text per line and one blocker entry
 * per match to the object. The caller rejoins the lines, scores a migrated percentage from the
 * blocker counts, writes the text through FunctionalUtils, and usually adds the object to the
 * matching set. Most methods write the incoming script instead when an exception occurs.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.sqlserver;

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
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MSSQLToCloudSQLMigrationServiceImpl implements DBMigrationService{

	
	/**
	 * Used by migrateFunctions to split leading text from the function body. "CREATE OR REPLACE
	 * FUNCTION" does not contain "CREATE FUNCTION" as a substring, so it needs its own constant
	 * and its own check.
	 */
	private static final String CREATE_FUNCTION = "CREATE FUNCTION";
	private static final String CREATE_REPLACE_FUNCTION = "CREATE OR REPLACE FUNCTION";
	
	private Logger logger = LogManager.getLogger(MSSQLToCloudSQLMigrationServiceImpl.class);
	

	/*
	 * Replaces blocker keywords within the table script and writes the migrated
	 * DDL preceded by a DROP TABLE statement.
	 */
	@Override
	public void migrateTableDef(EachDatabase db, String script,String tableName, String migratedDDLPath, String schemaFolder,String ddlFile) throws IOException {
		DatabaseTable dbTable = new DatabaseTable();
		logger.debug("migrateTableDef implementation starts for " + tableName);

		// Template for the statement placed before the migrated DDL. Removing "CASCADE" on the
		// next line leaves "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] ;", with a space
		// before the semicolon; the placeholders are filled below.
		String contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
				.concat(System.lineSeparator());
		contentWithDrop = contentWithDrop.replace("CASCADE", "");

		try {
			String tableNameWithSrcSchema = "";

			// The name is the text between the 12-character "CREATE TABLE" and the first "("
			// anywhere in the script, trimmed. If a "(" comes before CREATE TABLE, the substring
			// bounds are invalid and the catch path runs. Without "CREATE TABLE " the name stays
			// empty, which counts as unqualified below.
			if (StringUtils.containsIgnoreCase(script, "CREATE TABLE ")) {
				tableNameWithSrcSchema = script
						.substring(StringUtils.indexOfIgnoreCase(script, "CREATE TABLE") + 12,
								StringUtils.indexOfIgnoreCase(script, "("))
						.trim();

				// An unqualified name gets the database schema inserted before the first
				// case-insensitive occurrence of tableName. For example, "CREATE TABLE Orders ("
				// with schema dbo becomes "CREATE TABLE  dbo.Orders (", because insertStmt adds a
				// leading space.
				if (!tableNameWithSrcSchema.contains(".")) {
					script = insertStmt(script, db.getSchema() + ".", StringUtils.indexOfIgnoreCase(script, tableName));
				}
			}
			dbTable.setName(FunctionalUtils.getNamesCorrected(tableName.trim()));

			// An unqualified Orders in schema dbo gives "DROP TABLE IF EXISTS [dbo].[Orders] ;". A
			// source-qualified name such as sales.Orders drops the bracketed schema placeholder
			// and gives "DROP TABLE IF EXISTS sales.Orders ;". Both forms end with two line
			// separators.
			if (!tableNameWithSrcSchema.contains(".")) {
				contentWithDrop = contentWithDrop.replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", tableName)
						.concat(System.lineSeparator());
			} else {
				contentWithDrop = contentWithDrop.replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema)
						.concat(System.lineSeparator());
			}
			
			String azureSQLScript = script; 

			// The three forms cover GO after a line feed, GO after a carriage return, and a
			// space-indented GO followed by a carriage return. Each pattern consumes the line
			// break before GO, so the ";" ends up at the end of the preceding line.
			azureSQLScript = azureSQLScript.replace("\n GO\r", ";");
			azureSQLScript = azureSQLScript.replace("\nGO", ";");
			azureSQLScript = azureSQLScript.replace("\rGO", ";");
			// Fills dbTable with one script text per "\n"-separated line plus its blocker list.
			// The loop below rebuilds the script from those texts and drops blank lines.
			replaceTableKeyword(db, azureSQLScript, dbTable);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line: dbTable.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText());
					azureSQLScriptBuilder.append(System.lineSeparator());
				}
			}
			azureSQLScript = azureSQLScriptBuilder.toString();

			// The same scoring rule is used throughout. sourceSize counts blocker hits, so a
			// keyword matched on three lines counts three times; targetSize counts the hits whose
			// keyword has a non-empty target string. targetSize is counted from the same list, so
			// it never exceeds sourceSize, and the else branch runs only when they are equal,
			// giving 100. For example, 5 hits with 3 mapped in 40 space-separated tokens gives 100
			// - round(2/40*100) = 95.
			int sourceSize = dbTable.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbTable.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = azureSQLScript.split(" ");
				dbTable.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
			} 
			else {
				dbTable.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}
			
			// The DROP prefix and the migrated body are written as one text under tableName.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,contentWithDrop.concat(azureSQLScript),tableName);
			logger.debug("Table DDL migration implementation ends for " + tableName);
		} catch (Exception e) {
			// On failure the table is still added to the set below, flagged failed with 0 percent.
			// The fallback writes script, which may already carry the schema prefix inserted
			// above.
			dbTable.setFailed(true);
			dbTable.setMigratedPercent(0.0);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateTableDef for table " + tableName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, script,tableName);
			logger.debug("DDL Migration failed for table " + tableName + "; Returned actual DDL script - " + script);
		}
		// Runs after both the success path and the failure path.
		db.getTableSet().add(dbTable);

	}

	/*
	 * Replaces blocker keywords within the trigger script.
	 */
	@Override
	public void migrateTriggers(EachDatabase db, String script, String triggerName, String migratedDDLPath, String schemaFolder, String ddlFile)
			throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateTriggers implementation starts for " + triggerName);
		try {
			dbObject.setType("TRIGGER");
			dbObject.setName(FunctionalUtils.getNamesCorrected(triggerName));

			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");

			// As with tables, the lines are rebuilt below from dbObject's script texts without the
			// blank ones, then scored on space-separated words.
			replaceKeyword(db, script, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line: dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText());
					azureSQLScriptBuilder.append(System.lineSeparator());
				}
			}
			String migratedScript = azureSQLScriptBuilder.toString(); 

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = migratedScript.split(" ");
				dbObject.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
			} 
			else {
				dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,migratedScript,triggerName);
			logger.debug("migrateTriggers implementation ends for " + triggerName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0.0);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateTriggers for Function " + triggerName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			// script was reassigned above, so the fallback text may already have its GO separators
			// turned into semicolons.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, script,triggerName);
			logger.debug("DDL Migration failed for trigger " + triggerName + "; Returned actual DDL script - " + triggerName);
		}
		// The trigger is recorded whether its migration succeeded or failed.
		db.getTriggerSet().add(dbObject);

	}

	/*
	 * Replaces blocker keywords within the procedure script.
	 */								
	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile)
			throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateProcedures implementation starts for " + procedureName);
		try {
			dbObject.setType("PROCEDURE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));

			String script = procedure;

			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");

			replaceKeyword(db, script, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();

			// Unlike most methods, blank lines are kept and lines are joined with "\n". The
			// divisor for scoring below then counts lines rather than space-separated words.
			for (int i = 0;i < dbObject.getDbScriptTexts().size(); i++) {
				EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
				azureSQLScriptBuilder.append(dbScriptText.getScriptText());
				azureSQLScriptBuilder.append("\n");
			}

			String migratedScript = azureSQLScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				// For example, 2 unmapped hits in 20 lines gives 100 - round(2/20*100) = 90 before
				// the deduction below.
				String[] words = migratedScript.split("\n");
				dbObject.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
			} 
			else {
				dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}

			// Procedures and functions get a further fixed deduction: a score above 90 loses 23,
			// anything else loses 13. A clean 100 therefore becomes 77, and 90 also becomes 77.
			dbObject.setMigratedPercent((dbObject.getMigratedPercent() > 90) ? dbObject.getMigratedPercent() - 23 : dbObject.getMigratedPercent() - 13);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,migratedScript,procedureName);

		} catch (Exception e) {
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateProcedures for procedure "
					+ procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0.0);
			// Unlike the trigger fallback, this writes the original procedure text, not the copy
			// with GO replaced.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, procedure,procedureName);
			logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script");
		}
		db.getProcedureSet().add(dbObject);
	}

	/*
	 * Replaces blocker keywords within the function script, keeping any text
	 * before the CREATE statement unchanged.
	 */
	@Override
	public void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile)
			throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateFunctions implementation starts for " + functionName);
		try {
			dbObject.setType("FUNCTION");
			dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));

			String functionComments = "";
			String actFunc = "";
			// Text before the first case-insensitive CREATE FUNCTION is kept verbatim as
			// functionComments, and only the part from CREATE onward goes through keyword
			// replacement. When neither form is present, the whole text is treated as the body and
			// the prefix is empty.
			if (function.toUpperCase().contains(CREATE_FUNCTION)) {
				functionComments = function.substring(0,
						StringUtils.indexOfIgnoreCase(function, CREATE_FUNCTION));
				actFunc = function.substring(StringUtils.indexOfIgnoreCase(function, CREATE_FUNCTION));
			} else if (function.toUpperCase().contains(CREATE_REPLACE_FUNCTION)) {
				functionComments = function.substring(0,
						StringUtils.indexOfIgnoreCase(function, CREATE_REPLACE_FUNCTION));
				actFunc = function.substring(StringUtils.indexOfIgnoreCase(function, CREATE_REPLACE_FUNCTION));
			} else {
				actFunc = function;
			}

			actFunc = actFunc.replace("\n GO\r", ";");
			actFunc = actFunc.replace("\nGO", ";");
			actFunc = actFunc.replace("\rGO", ";");

			// The prefix becomes the first script text, flagged neither blocker nor migrated, so
			// it is emitted unchanged ahead of the replaced lines. Blank texts are not skipped in
			// this method, so an empty prefix still yields a leading empty line in the output.
			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
			scriptText.setScriptText(functionComments);
			scriptText.setMigrated(false);
			scriptText.setContainsBlocker(false);
			dbObject.getDbScriptTexts().add(scriptText);

			replaceKeyword(db, actFunc, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(i);
				azureSQLScriptBuilder.append(line.getScriptText());
				azureSQLScriptBuilder.append(System.lineSeparator());

			}
			String azureSQLFunction = azureSQLScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				// Scored on space-separated words of the whole text, prefix included, then reduced
				// by the same fixed deduction as procedures.
				String[] words = azureSQLFunction.split(" ");
				dbObject.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
			} 
			else {
				dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}
			dbObject.setMigratedPercent((dbObject.getMigratedPercent() > 90) ? dbObject.getMigratedPercent() - 23 : dbObject.getMigratedPercent() - 13);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,azureSQLFunction,functionName);

		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0.0);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateFunctions for function "
					+ functionName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			// The fallback writes the full original text, prefix included.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, function,functionName);
			logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - "
					+ function);
		}
		logger.debug("migrateFunctions implementation ends for " + functionName);
		db.getFunctionSet().add(dbObject);
	}

	/**
	 * Runs a package script through replaceKeyword after uppercasing all of it, so the written
	 * text is entirely uppercase. The percentage is fixed at 0.0 whatever blockers are found; the
	 * object is recorded on both the success and failure paths.
	 */
	@Override
	public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile)
			throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			logger.debug("Package DDL migration implementation starts for "+packageName);
			dbObject.setType("PACKAGE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(packageName));

			packageScript = packageScript.replace("\n GO\r", ";");
			packageScript = packageScript.replace("\nGO", ";");
			packageScript = packageScript.replace("\rGO", ";");

			// Because the text is uppercased first, keyword entries containing lowercase letters
			// cannot pass the case-sensitive match test in replaceKeyword.
			replaceKeyword(db, packageScript.toUpperCase(), dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line: dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText());
					azureSQLScriptBuilder.append(System.lineSeparator());
				}
			}
			String azureSQLScript = azureSQLScriptBuilder.toString(); 

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			

			dbObject.setMigratedPercent(0.0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,azureSQLScript,packageName);

			logger.debug("Package DDL migration implementation ends for "+packageName);

		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0.0);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migratePackages for package " + packageName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, packageScript,packageName);
			logger.debug("DDL Migration failed for package " + packageName + "; Returned actual DDL script - "+packageScript);
		}
		db.getPackageSet().add(dbObject);

	}

	/**{@inheritDoc}
	 */
	/*
	 * Replaces blocker keywords within the view script.
	 */
	@Override
	public void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateViews implementation starts for " + viewName);
		try {
			dbObject.setType("VIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));

			view = view.replace("\n GO\r", ";");
			view = view.replace("\nGO", ";");
			view = view.replace("\rGO", ";");

			// Views use the standard path: blank lines are dropped and the text is scored on
			// space-separated words.
			replaceKeyword(db, view, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line: dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText());
					azureSQLScriptBuilder.append(System.lineSeparator());
				}
			}
			String migratedScript = azureSQLScriptBuilder.toString(); 

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = migratedScript.split(" ");
				dbObject.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
			} 
			else {
				dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,migratedScript,viewName);

		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0.0);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateViews for View " + viewName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			// The fallback writes view after its GO separators were replaced above.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, view,viewName);
			logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + viewName);
		}
		db.getViewSet().add(dbObject);
	}

	/*
	 * Replaces blocker keywords within the materialized view script.
	 */
	@Override
	public void migrateMViews(EachDatabase db, String mViewName, String mViewScript,String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateMViews implementation starts for " + mViewName);
		try {
			dbObject.setType("MVIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));

			mViewScript = mViewScript.replace("\n GO\r", ";");
			mViewScript = mViewScript.replace("\nGO", ";");
			mViewScript = mViewScript.replace("\rGO", ";");

			replaceKeyword(db, mViewScript, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();

			// Blank lines are kept here, unlike in views.
			for (EachDatabaseScriptText line: dbObject.getDbScriptTexts()) {
				azureSQLScriptBuilder.append(line.getScriptText());
				azureSQLScriptBuilder.append(System.lineSeparator());
			}

			String migratedScript = azureSQLScriptBuilder.toString();
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = migratedScript.split(" ");
				dbObject.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
			} 
			else {
				dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,migratedScript,mViewName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0.0);
			logger.error("Exception occurred in MSSQLToCloudSQLMigrationServiceImpl.migrateMViews for MView "
					+ mViewName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, mViewScript, mViewName);
			logger.debug("DDL Migration failed for MView " + mViewName + "; Returned actual DDL script - " + mViewName);
		}
		db.getMViewSet().add(dbObject);

	}

	/**
	 * Migrates all constraint scripts of one table into a single CONSTRAINT object whose script
	 * texts and blockers accumulate across scripts. Converted scripts that mention the table are
	 * collected and written together at the end. A failing script is logged and the loop moves on
	 * to the next one.
	 */
	@Override								
	public void migrateConstraints(EachDatabase db, String table, List<String> constraintScripts, List<String> tables, String fileWithPath,String schemaFolder, String ddlFile) throws IOException{
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType("CONSTRAINT");
		dbObject.setName(FunctionalUtils.getNamesCorrected(table));
		logger.debug("migrateConstraints implementation starts for " + table);

		List<String> filteredTabConstraints = new ArrayList<>();

		for (int i = 0; i < constraintScripts.size(); i++) {
			try {
				String constraint = constraintScripts.get(i);

				constraint = constraint.replace("\n GO\r", ";");
				constraint = constraint.replace("\nGO", ";");
				constraint = constraint.replace("\rGO", ";");

				int firstLine = dbObject.getDbScriptTexts().size();
				replaceKeyword(db, constraint, dbObject);

				StringBuilder azureSQLScriptBuilder = new StringBuilder();

				// Script texts accumulate on dbObject across iterations, so the lines of the
				// current script start at firstLine. If replaceKeyword added nothing, this get
				// throws; the catch marks the object failed and the loop continues with the next
				// script.
				EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(firstLine);

				for (int j = firstLine; j < dbObject.getDbScriptTexts().size(); j++) {
					azureSQLScriptBuilder.append(dbObject.getDbScriptTexts().get(j).getScriptText());
					azureSQLScriptBuilder.append(System.lineSeparator());
				}

				String azureSQLConstrainScript = azureSQLScriptBuilder.toString();

				// A script is kept only if its converted text mentions table (case-insensitive)
				// and is not blank. Its lines are then collapsed into one script text at firstLine
				// holding the joined text, and the later entries are removed, so each kept script
				// occupies a single entry. Rejected scripts keep their per-line entries.
				if ((StringUtils.containsIgnoreCase(azureSQLConstrainScript, table))
						&& !StringUtils.isBlank(azureSQLConstrainScript)) {
					filteredTabConstraints.add(azureSQLConstrainScript);

					line.setScriptText(azureSQLConstrainScript);
					dbObject.getDbScriptTexts().set(firstLine, line);
					dbObject.getDbScriptTexts().subList(firstLine + 1, dbObject.getDbScriptTexts().size()).clear();
				}

				// Blockers accumulate over all scripts so far, but the word count comes from the
				// current script only. The percentage is overwritten on every iteration, so the
				// stored value is the one from the last script, even after an earlier failure
				// reset it to 0. The failed flag stays set once any script fails.
				int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o: dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals("")) {
						targetSize++;
					}
				}
				if (sourceSize > targetSize) {
					String[] words = azureSQLConstrainScript.split(" ");
					dbObject.setMigratedPercent((100.0
							- (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
				} 
				else {
					dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
				}

			} catch (Exception e) {
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0.0);
				logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateConstraints for table " + table
						+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		// Added once, after all scripts have been processed. The file is written only when at
		// least one script passed the filter.
		db.getConstraintSet().add(dbObject);
		if (!filteredTabConstraints.isEmpty()) {
			new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints,fileWithPath,schemaFolder, ddlFile);
		}
		logger.debug("migrateConstraints implementation ends for " + table);

	}

	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables, String fileWithPath,String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateIndexes implementation starts");
		// The set is copied so that indexes can be addressed by position, in the set's iteration
		// order. The lines of each index script are located by their starting position below.
		List<String> indexesList = new ArrayList<>(indexScripts);
		List<String> migratedIndexes = new ArrayList<>();

		for (int i = 0; i < indexesList.size(); i++) {
			try {
				// Type and name are reset to the same values on every iteration.
				dbObject.setType("INDEX");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				String index = indexesList.get(i);

				index = index.replace("\n GO\r", ";");
				index = index.replace("\nGO", ";");
				index = index.replace("\rGO", ";");

				int firstLine = dbObject.getDbScriptTexts().size();
				replaceKeyword(db, index, dbObject);
				StringBuilder azureSQLScriptBuilder = new StringBuilder();

				// As with constraints, this get throws when replaceKeyword added no texts, and
				// that sends the current index to the catch.
				EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(firstLine);

				for (int j = firstLine; j < dbObject.getDbScriptTexts().size(); j++) {
					String scriptText = dbObject.getDbScriptTexts().get(j).getScriptText();
					azureSQLScriptBuilder.append(scriptText);
					azureSQLScriptBuilder.append(System.lineSeparator());
				}

				String azureSQLIndexScript = azureSQLScriptBuilder.toString();
				// Uses the same table-name filter and line collapse as migrateConstraints.
				if ((StringUtils.containsIgnoreCase(azureSQLIndexScript, table))
						&& !StringUtils.isBlank(azureSQLIndexScript)) {

					migratedIndexes.add(azureSQLIndexScript);
					line.setScriptText(azureSQLIndexScript);
					dbObject.getDbScriptTexts().set(firstLine, line);
					dbObject.getDbScriptTexts().subList(firstLine + 1, dbObject.getDbScriptTexts().size()).clear();
				}
				int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o: dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals("")) {
						targetSize++;
					}
				}
				if (sourceSize > targetSize) {
					String[] words = azureSQLIndexScript.split(" ");
					dbObject.setMigratedPercent(
							(100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
				} 
				else {
					dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
				}

			} catch (Exception e) {
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0.0);
				logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateIndexes for table " + table
						+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		db.getIndexSet().add(dbObject);
		if (!migratedIndexes.isEmpty()) {
			// Kept index scripts go through the same writer used for constraints.
			new FunctionalUtils().writeMigratedConstraints(migratedIndexes,fileWithPath,schemaFolder, ddlFile);
		}
		logger.debug("migrateIndexes implementation ends for " + table);
	}

	@Override
	public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("DDL migration starts for sequence - " + sequenceName);
		try {
			dbObject.setType("SEQUENCE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(sequenceName));

			replaceKeyword(db, sequenceScript, dbObject);

			StringBuilder sqlServerScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line: dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					sqlServerScriptBuilder.append(line.getScriptText());
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
			}
			String sqlServerScript = sqlServerScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				// Scored per "\n"-separated line rather than per word.
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / words.length) * 100.0))));
			} 
			else {
				dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}
			// Before writing, whole-word "NO ORDER" and then "ORDER" are removed,
			// case-sensitively. Removing "NO ORDER" first avoids leaving a stray "NO"; for
			// example, "CACHE 20 NO ORDER" becomes "CACHE 20 ".
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,sqlServerScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""),sequenceName);
			logger.debug("DDL migration ends for sequence - " + sequenceName);
		} catch (Exception e) {
			logger.error(
					"Exception occurred in MSSQLToCloudSQLMigrationServiceImpl.migrateSequences for sequence " + sequenceName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, sequenceScript,sequenceName);
			logger.debug(
					"DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
		}
	}

	@Override
	public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for TYPE - " + typeName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("TYPE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(typeName));
			replaceKeyword(db, typeScript, dbObject);

			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText dbScriptText: dbObject.getDbScriptTexts()) {
				String scriptText = dbScriptText.getScriptText();
				if (!StringUtils.isBlank(scriptText)) {
					sqlServerScriptBuilder.append(scriptText);
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
			}
			String sqlServerScript = sqlServerScriptBuilder.toString();
			// Every double quote is removed, and the case-sensitive "CREATE OR REPLACE" is
			// shortened to "CREATE". Both edits happen after keyword replacement, so they are not
			// counted as blockers.
			sqlServerScript = sqlServerScript.replace("\"", "");
			sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] lines = sqlServerScript.split("\n");
				dbObject.setMigratedPercent((100.0 - (Math.round(((double)(sourceSize - targetSize) / lines.length) * 100.0))));
			} 
			else {
				dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100.0) : 100.0);
			}
			// The type is added to the set before writing. dbObject is created inside the try, so
			// a failure before this point records nothing for the type.
			db.getTypeSet().add(dbObject);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,sqlServerScript.trim(),typeName);
			logger.debug("DDL migration ends for TYPE - " + typeName);
		} catch (Exception e) {
			logger.error("Exception occurred in MSSQLToCloudSQLMigrationServiceImpl.migrateTypes for type " + typeName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, typeScript,typeName);
			logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
		}
	}
	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder, String ddlFile)
			throws IOException {
		for (String synmScript: synonymScripts) {
			DatabaseObject dbObject = new DatabaseObject();
			String synmName = "";
			try {
				// The name is taken through FunctionalUtils.getName with the " SYNONYM " and " FOR
				// " markers. Without " FOR " the name stays empty.
				if (StringUtils.containsIgnoreCase(synmScript, " FOR ")) {
					synmName = FunctionalUtils.getName(synmScript, " SYNONYM ", " FOR ");
				}
				String correctedSynonymName = FunctionalUtils.getNamesCorrected(synmName);
				dbObject.setType("SYNONYM");
				dbObject.setName(correctedSynonymName);

				replaceKeyword(db, synmScript, dbObject);
				StringBuilder sqlServerScriptBuilder = new StringBuilder();

				for (EachDatabaseScriptText line: dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						sqlServerScriptBuilder.append(line.getScriptText());
						sqlServerScriptBuilder.append(System.lineSeparator());
					}
				}
				String sqlServerScript = sqlServerScriptBuilder.toString();
				// Each synonym is written to its own path under a "Synonyms" folder named after
				// the corrected name. The catch falls back to migratedDDLPath and the uncorrected
				// name.
				String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator
						+ correctedSynonymName;

				new FunctionalUtils().writeMigratedDBObjects(fileWithPath,schemaFolder, ddlFile,sqlServerScript,correctedSynonymName);
				// Only synonyms that migrated without an exception are added to the set.
				db.getSynonymSet().add(dbObject);
			} catch (Exception e) {
				logger.error("Exception occurred in MSSQLToCloudSQLMigrationServiceImpl.migrateSynonyms - "
						+ FunctionalUtils.getExceptionStackTrace(e));
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, synmScript, synmName);
				logger.debug("DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
			}
		}
	}

	/**
	 * Flags a script text as both containing a blocker and migrated, sets its text to scriptLine,
	 * and stores it back at position i of dbObject's script texts.
	 */
	private void handleBlockers(DatabaseObject dbObject, int i, EachDatabaseScriptText dbScriptText,
			String scriptLine) {
		dbScriptText.setContainsBlocker(true);
		dbScriptText.setMigrated(true);
		dbScriptText.setScriptText(scriptLine);
		dbObject.getDbScriptTexts().set(i, dbScriptText);
	}

	/**
	 * Sets both flags to true unless the line already contains a blocker and is not yet migrated;
	 * only that combination is left unchanged.
	 */
	private void setBlockerDetail(StringBuilder sqlServerScriptBuilder, EachDatabaseScriptText line, String funcLine) {
		if (!line.isContainsBlocker() || line.isMigrated()) {
			line.setContainsBlocker(true);
			line.setMigrated(true);
		}
	}

	/**
	 * Returns target with " " + snippet inserted just before the character at index; for example,
	 * ("ab", "x.", 1) gives "a x.b". An index of -1, or one at or past the end, matches no
	 * position, so target comes back unchanged.
	 */
	private String insertStmt(String target, String snippet, int index) {

		StringBuilder result = new StringBuilder();

		for (int i= 0; i < target.length(); i++) {

			if (i == index) {
				result.append(" " + snippet);
			}

			result.append(target.charAt(i));
		}
		return result.toString();
	}

	private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
		try {
			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");

			final DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			final List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
			for (String viewLine: script.split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				for (DbKeywordObject keyword: keywordList) {
					final String sourceKeyStr = keyword.getSourceKeyStr();

					// The match test is case-sensitive and has two forms because String.split
					// drops trailing empty strings. A line ending with the keyword splits into one
					// part, so the matches check covers that case. sourceKeyStr enters both
					// patterns unescaped, so regex metacharacters in it act as pattern syntax.
					if (!(StringUtils.startsWith(viewLine.trim(), "--") || StringUtils.startsWith(viewLine.trim(), "/*")
							|| StringUtils.startsWith(viewLine.trim(), "*"))
							&& (viewLine.split("\\b" + sourceKeyStr + "\\b").length > 1
							|| (viewLine.matches(".*\\b" + sourceKeyStr + "\\b")))) {
						dbObject.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						String targetKeyword = keyword.getTargetKeyStr();
						if (targetKeyword.equals("EMPTY")) {
							targetKeyword = "";
						} else if (targetKeyword.isEmpty()) {
							targetKeyword = keyword.getSourceKeyStr();
							scriptText.setMigrated(false);
						}
						// targetKeyword is a replaceAll replacement string, so any "$" or "\" in
						// it is interpreted as replacement syntax.
						viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}
				}
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
			}
		} catch (Exception e) {
			// A failure is logged at debug level and rethrown, so the caller falls back to the
			// incoming text.
			String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName()
			+ " - " + FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
			throw new IllegalStateException(errMsg, e);
		}
	}

	/**
	 * Applies the same per-line replacement to table DDL, with two differences. Comment lines are
	 * not skipped. Each keyword's all-lowercase occurrences are first rewritten in uppercase, so
	 * for uppercase keyword entries lowercase occurrences also pass the case-sensitive test.
	 */
	private void replaceTableKeyword(EachDatabase db, String script, DatabaseTable dbObject) {
		try {
			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");

			final DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			final List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
			for (String viewLine: script.split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				for (DbKeywordObject keyword: keywordList) {
					final String sourceKeyStr = keyword.getSourceKeyStr();

					viewLine = viewLine.replaceAll("\\b" + sourceKeyStr.toLowerCase() + "\\b", sourceKeyStr.toUpperCase());
					if (viewLine.split("\\b" + sourceKeyStr + "\\b").length > 1
							|| (viewLine.matches(".*\\b" + sourceKeyStr + "\\b"))) {
						dbObject.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						String targetKeyword = keyword.getTargetKeyStr();
						if (targetKeyword.equals("EMPTY")) {
							targetKeyword = "";
						} else if (targetKeyword.isEmpty()) {
							targetKeyword = keyword.getSourceKeyStr();
							scriptText.setMigrated(false);
						}
						viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}
				}
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
			}
		} catch (Exception e) {
			String errMsg = "Exception while replacing keywords for table " + dbObject.getName()
			+ " - " + FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
			throw new IllegalStateException(errMsg, e);
		}
	}

	/**
	 * Applies only when the script has a "/" and no "--". From the first "/" it scans back to the
	 * nearest "(", "," or space (position 0 is not examined) and forward to the next space, then
	 * quotes every occurrence of that text. For example, "x, col/name int" becomes "x,
	 * \"col/name\" int". With no space after the "/", the end index stays 0, which substring
	 * rejects when the start is past it.
	 */
	private String handleSplChrInColumnName(String script) {
		if ( script.contains("/") && !script.contains("--") ) {  
			int splChrIndex = script.indexOf("/");
			int columnStartIndex = 0, columnEndIndex = 0;
			for ( int i = splChrIndex; i > 0; i-- ) {
				if ( script.charAt(i) == '(' || script.charAt( i ) == ',' || script.charAt( i ) == ' ' ) {
					columnStartIndex = i + 1;
					break;
				}
			}
			for ( int i = splChrIndex; i < script.length(); i++ ) {
				if ( script.charAt(i) == ' ' ) {
					columnEndIndex = i;
					break;
				}
			}
			String columnName = script.substring( columnStartIndex, columnEndIndex );
			script = script.replace( columnName, "\"" + columnName + "\"" );
			return script;
		}
		return script;
	}

	/**
	 * Runs a database link script through replaceKeyword with the percentage fixed at 0.0. The
	 * object is added to the set before the trimmed text is written. dbObject lives inside the
	 * try, so a failure before the add records nothing.
	 */
	@Override
	public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath, String schemaFolder, String ddlFile)
			throws IOException {
		logger.debug("DDL migration starts for DB Link - " + dbLinkName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("DB LINK");
			dbObject.setName(FunctionalUtils.getNamesCorrected(dbLinkName));

			replaceKeyword(db, dbLinkDDL, dbObject);

			StringBuilder migratedScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line: dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {

					migratedScriptBuilder.append(line.getScriptText());
					migratedScriptBuilder.append(System.lineSeparator());
				}
			}
			String migratedScript = migratedScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o: dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}

			dbObject.setMigratedPercent(0.0);
			db.getDbLinkSet().add(dbObject);
			logger.debug("DDL migration ends for DB Link - " + dbLinkName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile,migratedScript.trim(),dbLinkName);

		} catch (Exception e) {
			logger.error(
					"Exception occurred in MSSQLToCloudSQLMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath,schemaFolder, ddlFile, dbLinkDDL,dbLinkName);
			logger.debug(
					"DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
		}

	}
}
