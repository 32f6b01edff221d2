/*
 * Converts SQL Server DDL text for tables, triggers, procedures, functions, packages, views,
 * materialized views, constraints, indexes, sequences, types, synonyms and database links into
 * Azure SQL text. Each migrate method turns line-leading GO separators into semicolons and passes
 * the text to replaceKeyword, or replaceTableKeyword for tables. That helper splits the text into
 * lines, swaps each source keyword loaded through DbBlockerImpl for its target, and records every
 * hit as a blocker on the object. The method then rejoins the stored lines, derives a migrated
 * percentage from blockers with and without a target, writes the result through FunctionalUtils
 * and, for most kinds, registers the object in the matching set on the EachDatabase. When a step
 * throws, the input script is written instead, so a file is produced either way.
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

/**
 * Holds no state besides the logger; each call creates its own DatabaseObject or DatabaseTable and
 * reaches shared data only through the EachDatabase passed in, whose sets collect the results.
 */
public class MSSQLToAzureSQLMigrationServiceImpl implements DBMigrationService {
	private static final String CREATE_FUNCTION = "CREATE FUNCTION";
	private static final String CREATE_REPLACE_FUNCTION = "CREATE OR REPLACE FUNCTION";
	private Logger logger = LogManager.getLogger(MSSQLToAzureSQLMigrationServiceImpl.class);

	/**
	 * Method to perform the script text for table DDL provided by MSSQLReader
	 * migrated AzureSQL replacing the MSSQL blockers
	 */
	@Override
	public void migrateTableDef(EachDatabase db, String script, String tableName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		// Created outside the try so the catch can flag it and it still reaches the table set at
		// the end.
		DatabaseTable dbTable = new DatabaseTable();
		logger.debug("migrateTableDef implementation starts for " + tableName);
		// The template is built with CASCADE and then stripped, leaving "DROP TABLE IF EXISTS
		// [SCHEMA_NAME].[TABLE_NAME] ;" with a space before the semicolon; the placeholders are
		// filled below.
		String contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".concat(System.lineSeparator());
		contentWithDrop = contentWithDrop.replace("CASCADE", "");
		try {
			String tableNameWithSrcSchema = "";
			if (StringUtils.containsIgnoreCase(script, "CREATE TABLE ")) {
				// The source name is the trimmed text between the end of "CREATE TABLE" (12
				// characters) and the first "(" anywhere in the script, so "CREATE TABLE
				// sales.Orders (id INT)" gives "sales.Orders". If a "(" comes before the header,
				// the end index precedes the start, substring throws, and the catch writes the
				// script instead.
				tableNameWithSrcSchema = script.substring(
						StringUtils.indexOfIgnoreCase(script, "CREATE TABLE") + 12,
						StringUtils.indexOfIgnoreCase(script, "(")
						).trim();
				// A name without a dot has no schema, so db's schema is inserted before the first
				// case-insensitive occurrence of tableName. With schema dbo, "CREATE TABLE Orders
				// (" becomes "CREATE TABLE  dbo.Orders (". If tableName is not found, the index is
				// -1 and the script is left as it was.
				if (!tableNameWithSrcSchema.contains(".")) {
					script = insertStmt(script, db.getSchema() + ".",
							StringUtils.indexOfIgnoreCase(script, tableName));
				}
			}

			// Only the stored name goes through getNamesCorrected; the drop statement and the
			// written file use tableName as given.
			dbTable.setName(FunctionalUtils.getNamesCorrected(tableName.trim()));

			// tableNameWithSrcSchema is still "" when the script has no CREATE TABLE header, so
			// that case also takes this branch. Schema dbo with table Orders yields "DROP TABLE IF
			// EXISTS [dbo].[Orders] ;", while a source name sales.Orders yields "DROP TABLE IF
			// EXISTS sales.Orders ;". Either form ends with two line separators, leaving a blank
			// line before the DDL.
			if (!tableNameWithSrcSchema.contains(".")) {
				contentWithDrop = contentWithDrop.replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", tableName)
						.concat(System.lineSeparator());
			} else {
				contentWithDrop = contentWithDrop.replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema)
						.concat(System.lineSeparator());
			}

			String azureSQLScript = script;
			// replacing GO batch separators starts
			azureSQLScript = azureSQLScript.replace("\n GO\r", ";");
			// The replacements are literal and case-sensitive, and they consume the line break
			// before GO, so "...)\nGO\n" becomes "...);\n" and the semicolon joins the previous
			// line. A lower-case go, or a GO at the very start of the text, is left as is.
			azureSQLScript = azureSQLScript.replace("\nGO", ";");
			azureSQLScript = azureSQLScript.replace("\rGO", ";");
			// replacing GO batch separators ends
			replaceTableKeyword(db, azureSQLScript, dbTable);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();
			// Entries come from replaceTableKeyword, one per "\n"-split line. Blank ones are
			// dropped, and the rest are rejoined with the platform separator; a carriage return
			// left from "\r\n" input stays at the end of its entry.
			for (EachDatabaseScriptText line : dbTable.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
				}
			}
			azureSQLScript = azureSQLScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbTable.getBlockers().size();
			// sourceSize counts one blocker per keyword per matching line, so repeats across lines
			// are counted again. targetSize counts those whose target string is not empty; a
			// target of "EMPTY" counts as resolved even though it removes the word.
			int targetSize = 0;
			for (DbKeywordObject o : dbTable.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			// When some blockers lack a target, the percent is 100 minus the unresolved share of
			// space-separated tokens, rounded: 3 unresolved in 60 tokens gives round(5.0) = 5, so
			// 95.0. Otherwise targetSize equals sourceSize, integer division gives 1, and the
			// result is 100.0; with no blockers it is also 100.0.
			if (sourceSize > targetSize) {
				String[] words = azureSQLScript.split(" ");
				dbTable.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
			} else {
				dbTable.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			// The drop statement is written ahead of the converted DDL in the same file.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, contentWithDrop.concat(azureSQLScript), tableName);
			logger.debug("Table DDL migration implementation ends for " + tableName);
		} catch (Exception e) {
			// On failure the table is flagged at 0 percent, and the file gets script as it stood
			// when the exception hit, which may already carry the inserted schema.
			dbTable.setFailed(true);
			dbTable.setMigratedPercent(0D);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateTableDef for table " + tableName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, tableName);
			logger.debug("DDL Migration failed for table " + tableName + "; Returned actual DDL script - " + script);
		}
		// add the table to the DB table set even if migration fails
		db.getTableSet().add(dbTable);
	}

	/**
	 * Method to perform the script text for triggers provided by MSSQLReader
	 * migrated AzureSQL replacing the MSSQL blockers
	 */
	@Override
	public void migrateTriggers(EachDatabase db, String script,String triggerName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		// Created outside the try so it is flagged on failure and still added to the trigger set.
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateTriggers implementation starts for " + triggerName);
		try {
			dbObject.setType("TRIGGER");
			dbObject.setName(FunctionalUtils.getNamesCorrected(triggerName));

			// The parameter itself is rewritten, so the fallback written by the catch already has
			// GO replaced by semicolons.
			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");
			replaceKeyword(db, script, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();
			// Blank lines are dropped and the rest are joined with the platform separator, as for
			// tables.
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
				}
			}
			String migratedScript = azureSQLScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			// Same formula as for tables, over space-separated tokens of the joined trigger text.
			if (sourceSize > targetSize) {
				String[] words = migratedScript.split(" ");
				dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, triggerName);
			logger.debug("migrateTriggers implementation ends for " + triggerName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0D);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateTriggers for Function " + triggerName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, triggerName);
			logger.debug("DDL Migration failed for trigger " + triggerName + "; Returned actual DDL script - " + triggerName);
		}
		// add the trigger to the DB trigger set even if migration fails
		db.getTriggerSet().add(dbObject);
	}

	/**
	 * Method to perform the script text for procedures provided by MSSQLReader
	 * migrated AzureSQL replacing the MSSQL blockers
	 */
	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateProcedures implementation starts for " + procedureName);
		try {
			dbObject.setType("PROCEDURE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));

			// Working on a copy leaves procedure as received, and that copy is what the catch
			// writes on failure.
			String script = procedure;
			// replacing GO batch separators starts
			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");
			// replacing GO batch separators ends
			replaceKeyword(db, script, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();
			// Loop procedure for each line
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
				azureSQLScriptBuilder.append((dbScriptText.getScriptText()))
						.append("\n");
			}
			String migratedScript = azureSQLScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				// The unit here is "\n"-separated lines, not words: 2 unresolved blockers in a
				// 50-line procedure give 100 - round(4.0) = 96.0.
				String words[] = migratedScript.split("\n");
				dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			// After the formula, the value drops by 23 when above 90 and by 13 otherwise, so 100.0
			// becomes 77.0, 96.0 becomes 73.0 and 80.0 becomes 67.0. This applies even when there
			// were no blockers.
			dbObject.setMigratedPercent(dbObject.getMigratedPercent() > 90 ? dbObject.getMigratedPercent() - 23 : dbObject.getMigratedPercent() - 13);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, procedureName);
		} catch (Exception e) {
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateProcedures for procedure "
					+ procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0D);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, procedureName);
			logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script");
		}
		// add the procedure to the DB procedure set even if migration fails
		db.getProcedureSet().add(dbObject);
	}

	/**
	 * Method to perform the script text for functions provided by MSSQLReader
	 * migrated AzureSQL replacing the MSSQL blockers
	 */
	@Override
	public void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateFunctions implementation starts for " + functionName);
		try {
			dbObject.setType("FUNCTION");
			dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));

			// Remove the comment section before Create function
			String functionComments = "";
			String actFunc = "";
			// Text before the header is kept as the first line and never passes through keyword
			// replacement, so blockers in it are not counted. "CREATE OR REPLACE FUNCTION" does
			// not contain "CREATE FUNCTION", so the second branch is reachable. If neither header
			// is found, the whole text is kept as the function and the first line stays empty.
			if (StringUtils.containsIgnoreCase(function, "CREATE FUNCTION")) {
				functionComments = function.substring(0,StringUtils.indexOfIgnoreCase(function, "CREATE FUNCTION"));
				actFunc = function.substring(StringUtils.indexOfIgnoreCase(function, "CREATE FUNCTION"));
			} else if (StringUtils.containsIgnoreCase(function, "CREATE OR REPLACE FUNCTION")) {
				functionComments = function.substring(0,StringUtils.indexOfIgnoreCase(function, "CREATE OR REPLACE FUNCTION"));
				actFunc = function.substring(StringUtils.indexOfIgnoreCase(function, "CREATE OR REPLACE FUNCTION"));
			} else {
				actFunc = function;
			}
			// replacing GO batch separators starts
			actFunc = actFunc.replace("\n GO\r", ";");
			actFunc = actFunc.replace("\nGO", ";");
			actFunc = actFunc.replace("\rGO", ";");
			// replacing GO batch separators ends

			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
			// Added before replaceKeyword runs, so the preamble is the first entry in the list,
			// flagged as neither migrated nor holding a blocker.
			scriptText.setScriptText(functionComments);
			scriptText.setMigrated(false);
			scriptText.setContainsBlocker(false);
			dbObject.getDbScriptTexts().add(scriptText);

			replaceKeyword(db, actFunc, dbObject);
			// Loop function for each line

			StringBuilder azureSQLScriptBuilder = new StringBuilder();
			// Every entry is joined, blanks included, so an empty preamble still yields a leading
			// blank line in the output.
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(i);
				azureSQLScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
			}
			String azureSQLFunction = azureSQLScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				// The token count includes words of the preamble, though no blockers were looked
				// for in it.
				String[] words = azureSQLFunction.split(" ");
				dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			// Same reduction as for procedures: above 90 loses 23, otherwise 13.
			dbObject.setMigratedPercent(dbObject.getMigratedPercent() > 90 ? dbObject.getMigratedPercent() - 23 : dbObject.getMigratedPercent() - 13);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, azureSQLFunction, functionName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0D);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateFunctions for function "
					+ functionName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			// The fallback is function exactly as received, with its preamble and GO lines.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, function, functionName);
			logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - " + function);
		}
		logger.debug("migrateFunctions implementation ends for " + functionName);
		// add the function to the DB function set even if migration fails
		db.getFunctionSet().add(dbObject);
	}

	/**
	 * Method to perform the script text for packages provided by MSSQLReader
	 * migrated AzureSQL replacing the MSSQL blockers
	 */
	@Override
	public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		try {
			logger.debug("Package DDL migration implementation starts for " + packageName);
			dbObject.setType("PACKAGE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(packageName));
			// packageScript is rewritten in place, so the fallback written by the catch has GO
			// already replaced.
			packageScript = packageScript.replace("\n GO\r", ";");
			packageScript = packageScript.replace("\nGO", ";");
			packageScript = packageScript.replace("\rGO", ";");

			// The whole package is upper-cased before matching, so keywords stored in upper case
			// are found whatever their case in the source. Names and string literals are also
			// written in upper case.
			replaceKeyword(db, packageScript.toUpperCase(), dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {

				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
				}
			}
			String azureSQLScript = azureSQLScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			// The package percentage is fixed at 0 whatever the blocker counts.
			dbObject.setMigratedPercent(0D);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, azureSQLScript, packageName);
			logger.debug("Package DDL migration implementation ends for " + packageName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0D);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migratePackages for package " + packageName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, packageScript, packageName);
			logger.debug("DDL Migration failed for package " + packageName + "; Returned actual DDL script - " + packageScript);
		}
		// add the package to the DB package set even if migration fails
		db.getPackageSet().add(dbObject);
	}

	/**
	 * Method to perform the script text for views provided by MSSQLReader migrated
	 * AzureSQL replacing the MSSQL blockers
	 */
	@Override
	public void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateViews implementation starts for " + viewName);
		try {
			dbObject.setType("VIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));

			// replacing GO batch separators starts
			view = view.replace("\n GO\r", ";");
			view = view.replace("\nGO", ";");
			view = view.replace("\rGO", ";");
			// replacing GO batch separators ends
			replaceKeyword(db, view, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();
			// Blank lines are dropped when rejoining, as for tables.
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {

				if (!StringUtils.isBlank(line.getScriptText())) {
					azureSQLScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
				}
			}
			String migratedScript = azureSQLScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			// Same formula as for tables, over space-separated tokens.
			if (sourceSize > targetSize) {
				String words[] = migratedScript.split(" ");
				dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, viewName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0D);
			logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateViews for View " + viewName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, view, viewName);
			logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + viewName);
		}
		db.getViewSet().add(dbObject);
		// add the view to the DB view set even if migration fails
	}

	/**
	 * Method to perform the script text for materialized views provided by
	 * MSSQLReader migrated AzureSQL replacing the MSSQL blockers
	 */
	@Override
	public void migrateMViews(EachDatabase db, String mViewName, String mViewScript, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateMViews implementation starts for " + mViewName);
		try {
			dbObject.setType("MVIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));

			// replacing GO batch separators starts
			mViewScript = mViewScript.replace("\n GO\r", ";");
			mViewScript = mViewScript.replace("\nGO", ";");
			mViewScript = mViewScript.replace("\rGO", ";");
			// replacing GO batch separators ends
			replaceKeyword(db, mViewScript, dbObject);

			StringBuilder azureSQLScriptBuilder = new StringBuilder();
			// Unlike views, blank lines are kept here.
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				azureSQLScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
			}
			String migratedScript = azureSQLScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			// Same formula as for tables, over space-separated tokens.
			if (sourceSize > targetSize) {
				String words[] = migratedScript.split(" ");
				dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, mViewName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0D);
			logger.error(
					"Exception occurred in MSSQLToAzureSQLMigrationServiceImpl.migrateMViews for MView " + mViewName
							+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript, mViewName);
			logger.debug("DDL Migration failed for MView " + mViewName + "; Returned actual DDL script - " + mViewName);
		}
		db.getMViewSet().add(dbObject);
		// add the mview to the DB mview set even if migration fails
	}

	@Override
	public void migrateConstraints(EachDatabase db, String table, List<String> constraintScripts, List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		// A single object per table collects the lines and blockers of all its constraint scripts.
		DatabaseObject dbObject = new DatabaseObject();
		dbObject.setType("CONSTRAINT");
		dbObject.setName(FunctionalUtils.getNamesCorrected(table));

		logger.debug("migrateConstraints implementation starts for " + table);
		// Gathers the joined text of each constraint that names the table; they are written
		// together after the loop.
		List<String> filteredTabConstraints = new ArrayList<String>();
		// Every constraint appends its lines to the same dbObject, so each constraint is read
		// from the list size taken before its own lines were added.
		for (int i = 0; i < constraintScripts.size(); i++) {
			try {
				String constraint = constraintScripts.get(i);
				// replacing GO batch separators starts
				constraint = constraint.replace("\n GO\r", ";");
				constraint = constraint.replace("\nGO", ";");
				constraint = constraint.replace("\rGO", ";");
				// replacing GO batch separators ends
				int start = dbObject.getDbScriptTexts().size();
				replaceKeyword(db, constraint, dbObject);

				StringBuilder azureSQLScriptBuilder = new StringBuilder();
				// replaceKeyword always appends at least one entry, because splitting any string,
				// even "", yields at least one element, so index start exists.
				EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(start);

				for (EachDatabaseScriptText part : dbObject.getDbScriptTexts().subList(start, dbObject.getDbScriptTexts().size())) {
					azureSQLScriptBuilder.append(part.getScriptText()).append(System.lineSeparator());
				}

				String azureSQLConstrainScript = azureSQLScriptBuilder.toString();
				// A constraint is kept for writing only if its joined text names the table, in any
				// case, and is not blank. Its entries are then collapsed into the single entry at
				// start, holding the joined text. A constraint that fails the test keeps its
				// separate entries in dbObject but is not written.
				if (StringUtils.containsIgnoreCase(azureSQLConstrainScript, table)
						&& !StringUtils.isBlank(azureSQLConstrainScript)) {
					filteredTabConstraints.add(azureSQLConstrainScript);
					line.setScriptText(azureSQLConstrainScript);
					// Clearing the sublist view removes those entries from the backing list; the
					// set then stores the same entry back at start.
					dbObject.getDbScriptTexts().subList(start + 1, dbObject.getDbScriptTexts().size()).clear();
					dbObject.getDbScriptTexts().set(start, line);
				}
				// Calculate blocker migration percentage
				int sourceSize = dbObject.getBlockers().size();
				// Blockers pile up across all constraints of the table, while the token count
				// covers only the current one. The percent left after the loop therefore comes
				// from the last constraint with the running totals.
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals(""))
						targetSize++;
				}
				if (sourceSize > targetSize) {
					String[] words = azureSQLConstrainScript.split(" ");
					dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
				} else {
					dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
				}

			} catch (Exception e) {
				// A failure flags the object at 0 percent, but a later constraint that succeeds
				// overwrites the percent while the failed flag stays set. Any entries
				// replaceKeyword had already added for the failing script remain in the list.
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0D);
				logger.error(
						"Exception occurred in MSSQLDBMigrationServiceImpl.migrateConstraints for table " + table + " - "
								+ FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		// add the constraint to the DB constraint set even if migration fails
		db.getConstraintSet().add(dbObject);
		// The object is registered even when nothing was kept, but a file is written only when at
		// least one constraint passed the table-name test.
		if (!filteredTabConstraints.isEmpty()) {
			new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
		}

		logger.debug("migrateConstraints implementation ends for " + table);
	}

	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {

		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateIndexes implementation starts");
		List<String> indexesList = new ArrayList<String>();
		// Copied into a list for indexed access; the order follows the set's iteration order.
		indexesList.addAll(indexScripts);
		List<String> migratedIndexes = new ArrayList<String>();
		for (int i = 0; i < indexesList.size(); i++) {
			try {
				// Type and name are set on every pass, always with the same values.
				dbObject.setType("INDEX");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));

				String index = indexesList.get(i);
				// replacing GO batch separators starts
				index = index.replace("\n GO\r", ";");
				index = index.replace("\nGO", ";");
				index = index.replace("\rGO", ";");
				// replacing GO batch separators ends
				int start = dbObject.getDbScriptTexts().size();
				replaceKeyword(db, index, dbObject);

				StringBuilder azureSQLScriptBuilder = new StringBuilder();
				// As with constraints, each index is read from the list size taken before its own
				// lines were added.
				EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(start);
				String scriptText = line.getScriptText();

				for (EachDatabaseScriptText part : dbObject.getDbScriptTexts().subList(start, dbObject.getDbScriptTexts().size())) {
					azureSQLScriptBuilder.append(part.getScriptText()).append(System.lineSeparator());
				}

				String azureSQLIndexScript = azureSQLScriptBuilder.toString();
				// Same test as for constraints: the text must name the table and not be blank, and
				// its entries are then collapsed into one.
				if (StringUtils.containsIgnoreCase(azureSQLIndexScript, table)
						&& !StringUtils.isBlank(azureSQLIndexScript)) {
					migratedIndexes.add(azureSQLIndexScript);
					line.setScriptText(azureSQLIndexScript);
					dbObject.getDbScriptTexts().subList(start + 1, dbObject.getDbScriptTexts().size()).clear();
					dbObject.getDbScriptTexts().set(start, line);
				}
				// Calculate blocker migration percentage
				int sourceSize = dbObject.getBlockers().size();
				// As with constraints, the blocker totals are cumulative, and the last index sets
				// the final percent.
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals(""))
						targetSize++;
				}
				if (sourceSize > targetSize) {
					String[] words = azureSQLIndexScript.split(" ");
					dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
				} else {
					dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
				}

			} catch (Exception e) {
				// A later successful index overwrites the 0 percent, but the failed flag stays
				// set.
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0D);
				logger.error(
						"Exception occurred in MSSQLDBMigrationServiceImpl.migrateIndexes for table " + table + " - "
								+ FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		// add the index to the DB index set even if migration fails
		db.getIndexSet().add(dbObject);
		if (!migratedIndexes.isEmpty()) {
			new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
		}
		logger.debug("migrateIndexes implementation ends for " + table);
	}

	@Override
	public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName,  String migratedDDLPath,  String schemaFolder, String ddlFile) throws IOException {
		// Nothing in this method adds the sequence object to db or flags it as failed, so only the
		// written file carries the result.
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("DDL migration starts for sequence - " + sequenceName);
		try {
			dbObject.setType("SEQUENCE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(sequenceName));
			// No GO replacement happens here apart from the pass inside replaceKeyword.
			replaceKeyword(db, sequenceScript, dbObject);

			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {

				if (!StringUtils.isBlank(line.getScriptText())) {
					sqlServerScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
				}
			}
			String sqlServerScript = sqlServerScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				// The unit is "\n"-separated lines, so 1 unresolved blocker in 4 lines gives 100 -
				// round(25.0) = 75.0.
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			// NO ORDER is removed before ORDER so that no stray NO is left behind. Both
			// replacements act on every whole-word occurrence.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);
			logger.debug("DDL migration ends for sequence - " + sequenceName);
		} catch (Exception e) {
			// Failure only logs the error and writes sequenceScript as received.
			logger.error(
					"Exception occurred in MSSQLToAzureSQLMigrationServiceImpl.migrateSequences for sequence "
							+ sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, sequenceName);
			logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
		}
	}

	@Override
	public void migrateTypes(EachDatabase db, String typeScript, String typeName,  String migratedDDLPath, String schemaFolder,  String ddlFile) throws IOException {

		logger.debug("DDL migration starts for TYPE - " + typeName);
		try {
			// Created inside the try, so a failed type is neither stored nor flagged.
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("TYPE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(typeName));

			replaceKeyword(db, typeScript, dbObject);

			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText dbScriptText : dbObject.getDbScriptTexts()) {
				String scriptText = dbScriptText.getScriptText();
				if (!StringUtils.isBlank(scriptText)) {
					sqlServerScriptBuilder.append(scriptText).append(System.lineSeparator());
				}
			}
			String sqlServerScript = sqlServerScriptBuilder.toString();
			// Every double quote is removed and each "CREATE OR REPLACE" becomes "CREATE",
			// case-sensitively. Both happen before the percent, so the line count sees the edited
			// text.
			sqlServerScript = sqlServerScript.replace("\"", "");
			sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				// The unit is "\n"-separated lines, as for sequences.
				String[] lines = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) Math.round(targetSize / sourceSize * 100.0) : 100.0);
			}
			// The type is added before the write, so a failing write still leaves it in the set
			// while the catch writes typeScript.
			db.getTypeSet().add(dbObject);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(), typeName);

			logger.debug("DDL migration ends for TYPE - " + typeName);
		} catch (Exception e) {
			logger.error("Exception occurred in MSSQLToAzureSQLMigrationServiceImpl.migrateTypes for type " + typeName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, typeName);
			logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
		}
	}

	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts,  String migratedDDLPath, String schemaFolder,  String ddlFile) throws IOException {
		for (String synmScript : synonymScripts) {
			// Each synonym gets its own object, so a failure affects only that one script.
			DatabaseObject dbObject = new DatabaseObject();
			String synmName = "";
			try {
				// The name is taken between " SYNONYM " and " FOR " only when " FOR " is present;
				// otherwise "" goes through getNamesCorrected.
				if (StringUtils.containsIgnoreCase(synmScript, " FOR ")) {
					synmName = FunctionalUtils.getName(synmScript, " SYNONYM ", " FOR ");
				}
				String correctedSynonymName = FunctionalUtils.getNamesCorrected(synmName);
				dbObject.setType("SYNONYM");
				dbObject.setName(correctedSynonymName);

				replaceKeyword(db, synmScript, dbObject);

				StringBuilder sqlServerScriptBuilder = new StringBuilder();
				for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						sqlServerScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
					}
				}
				String sqlServerScript = sqlServerScriptBuilder.toString();

				// On success the file goes to a per-synonym path under a Synonyms folder, while
				// the catch writes under migratedDDLPath directly, using the raw extracted name.
				String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator + correctedSynonymName;
				new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, sqlServerScript, correctedSynonymName);

				// Reached only on success; no percentage is derived for synonyms.
				db.getSynonymSet().add(dbObject);
			} catch (Exception e) {
				logger.error("Exception occurred in MSSQLToAzureSQLMigrationServiceImpl.migrateSynonyms - "
						+ FunctionalUtils.getExceptionStackTrace(e));
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, synmScript, synmName);
				logger.debug("DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
			}
		}
	}

	/**
	 * Flags the entry as holding a migrated blocker, stores scriptLine as its text and puts it
	 * back at position i of the object's list. i must be below the list size or set throws.
	 */
	private void handleBlockers(DatabaseObject dbObject, int i, EachDatabaseScriptText dbScriptText, String scriptLine) {
		dbScriptText.setContainsBlocker(true);
		dbScriptText.setMigrated(true);
		dbScriptText.setScriptText(scriptLine);
		dbObject.getDbScriptTexts().set(i, dbScriptText);
	}

	private void setBlockerDetail(StringBuilder sqlServerScriptBuilder, EachDatabaseScriptText line, String funcLine) {
		// After this call an entry has both flags true, except one that holds a blocker but is not
		// migrated, which is left unchanged.
		if (!line.isContainsBlocker() || line.isMigrated()) {
			line.setContainsBlocker(true);
			line.setMigrated(true);
		}
	}

	/**
	 * Insert stmt by index.
	 *
	 * @param    target the target
	 * @param    snippet the snippet
	 * @param    index the index
	 * @return   the string
	 */
	private String insertStmt(String target, String snippet, int index) {
		StringBuilder result = new StringBuilder();
		// Inserts a space and the snippet just before the character at index: "CREATE TABLE Orders
		// (" with "dbo." at 13 gives "CREATE TABLE  dbo.Orders (". An index of -1, or at or past
		// the length, inserts nothing, so the snippet can never be appended at the end.
		for (int i = 0; i < target.length(); i++) {
			if (i == index) {
				result.append(" " + snippet);
			}
			result.append(target.charAt(i));
		}
		return result.toString();
	}

	/**
	 * Replace the source keywords with AzureSQL keywords
	 * 
	 * @param script
	 * @param dbObject
	 */
	private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
		String[] viewLines;
		try {
			// replacing GO batch separators in the source script
			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");

			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			// The keyword list is loaded anew on every call, which means once per constraint or
			// index script in those loops.
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

			List<EachDatabaseScriptText> blockerTexts = new ArrayList<EachDatabaseScriptText>();
			// Splitting on "\n" alone leaves any "\r" at the end of each line, where it becomes
			// part of the stored text.
			viewLines = script.split("\n");
			for (String viewLine : viewLines) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				for (DbKeywordObject keyword : keywordList) {
					String sourceKeyStr = keyword.getSourceKeyStr();
					if (StringUtils.startsWith(viewLine.trim(), "--") || StringUtils.startsWith(viewLine.trim(), "/*")
							|| StringUtils.startsWith(viewLine.trim(), "*"))
						continue;
					// Detection is case-sensitive, and sourceKeyStr is used as a regex fragment,
					// so its metacharacters act as regex. split drops trailing empty strings, so a
					// keyword at the end of the line gives length 1, and the matches test catches
					// that case.
					if (viewLine.split("\\b" + sourceKeyStr + "\\b").length <= 1
							&& !viewLine.matches("(?s).*\\b" + sourceKeyStr + "\\b.*"))
						continue;
					// One blocker entry per keyword per matching line, however often the keyword
					// occurs in that line.
					dbObject.getBlockers().add(keyword);
					scriptText.setContainsBlocker(true);
					String targetKeyword = keyword.getTargetKeyStr();
					// A target of "EMPTY" deletes the keyword; an empty target keeps the source
					// word and marks the line as not migrated.
					if (targetKeyword.equals("EMPTY")) {
						targetKeyword = "";
					} else if (targetKeyword.isEmpty()) {
						targetKeyword = keyword.getSourceKeyStr();
						scriptText.setMigrated(false);
					}
					// The replacement is case-insensitive and hits every whole-word occurrence.
					// targetKeyword is a regex replacement string, so $ and \ in it are special.
					// Later keywords see the line as already rewritten, so the order of
					// keywordList matters.
					viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
				}
				// Every line, changed or not, is appended after the entries already in the object,
				// such as a function preamble or earlier constraints.
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
			}
		} catch (Exception e) {
			String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName()
					+ " - " + FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
			// Any failure is wrapped with the object's type and name and rethrown, so the calling
			// method's catch runs its fallback; here it is logged only at debug level.
			throw new IllegalStateException(errMsg, e);
		}
	}

	/**
	 * Replace the source keywords with AzureSQL keywords for table DDL
	 * 
	 * @param script
	 * @param dbObject
	 */
	private void replaceTableKeyword(EachDatabase db, String script, DatabaseTable dbObject) {
		String[] viewLines;
		try {
			// replacing GO batch separators in the source script
			script = script.replace("\n GO\r", ";");
			script = script.replace("\nGO", ";");
			script = script.replace("\rGO", ";");

			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

			List<EachDatabaseScriptText> blockerTexts = new ArrayList<EachDatabaseScriptText>();
			viewLines = script.split("\n");
			for (String viewLine : viewLines) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				for (DbKeywordObject keyword : keywordList) {
					String sourceKeyStr = keyword.getSourceKeyStr();
					// Before detection, the all-lower-case form of each keyword is rewritten in
					// upper case: with source "IDENTITY", "identity" becomes "IDENTITY" and is
					// then found, while "Identity" is not changed. Comment lines are not skipped
					// here, so keywords inside them are changed and counted too.
					viewLine = viewLine.replaceAll("\\b" + sourceKeyStr.toLowerCase() + "\\b", sourceKeyStr.toUpperCase());
					if (viewLine.split("\\b" + sourceKeyStr + "\\b").length <= 1
							&& !viewLine.matches("(?s).*\\b" + sourceKeyStr + "\\b.*"))
						continue;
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
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
			}
		} catch (Exception e) {
			String errMsg = "Exception while replacing keywords for table " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
			// Wrapped and rethrown so migrateTableDef falls back to writing the script.
			throw new IllegalStateException(errMsg, e);
		}
	}

	// To amend the column name with / in back double quotes
	private String handleSplChrInColumnName(String script) {
		// Acts only when the text contains "/" and has no "--" anywhere, and handles only the
		// first "/".
		if (script.contains("/") && !script.contains("--")) {
			int splChrIndex = script.indexOf("/");
			int columnStartIndex = 0, columnEndIndex = 0;
			// Scans back from the slash to the nearest "(", comma or space. Index 0 is never
			// tested, so with no delimiter the start stays 0.
			for (int i = splChrIndex; i > 0; i--) {
				if (script.charAt(i) == '(' || script.charAt(i) == ',' || script.charAt(i) == ' ') {
					columnStartIndex = i + 1;
					break;
				}
			}
			// The name ends at the first space after the slash; with none the end stays 0, and
			// substring throws unless the start is also 0.
			for (int i = splChrIndex; i < script.length(); i++) {
				if (script.charAt(i) == ' ') {
					columnEndIndex = i;
					break;
				}
			}
			String columnName = script.substring(columnStartIndex, columnEndIndex);
			// Every occurrence of the name is quoted, so "(amt/qty INT," becomes "(\"amt/qty\"
			// INT,".
			script = script.replace(columnName, "\"" + columnName + "\"");
			return script;
		}
		return script;
	}
	 
	/**
	 * Method to perform the script text for dblink provided by Reader
	 *
	 * @param    db the db
	 * @param    dbLinkName the db link name
	 * @param    dbLinkDDL the db link DDL
	 */
	@Override
	public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for DB Link - " + dbLinkName);
		try {
			// Created inside the try, so a failed link is neither flagged nor stored.
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("DB LINK");
			dbObject.setName(FunctionalUtils.getNamesCorrected(dbLinkName));
			
			replaceKeyword(db, dbLinkDDL, dbObject);

			StringBuilder migratedScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					migratedScriptBuilder.append(line.getScriptText()).append(System.lineSeparator());
				}
			}
			String migratedScript = migratedScriptBuilder.toString();

			// Calculate blocker migration percentage
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}

			// The link percentage is fixed at 0 whatever the blocker counts.
			dbObject.setMigratedPercent(0D);

			// Added before the write; if the write throws, the link stays in the set and the catch
			// writes dbLinkDDL as received.
			db.getDbLinkSet().add(dbObject);
			logger.debug("DDL migration ends for DB Link - " + dbLinkName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript.trim(), dbLinkName);
		} catch (Exception e) {
			logger.error("Exception occurred in MSSQLToAzureSQLMigrationServiceImpl.migrateDBLink for DB Link "
					+ dbLinkName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, dbLinkName);
			logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
		}
	}
 	
}
