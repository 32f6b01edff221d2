/*
 * Converts Sybase DDL for tables, triggers, procedures, functions, views, materialized views,
 * constraints, indexes, sequences, types and DB links into Azure SQL text, and writes each result
 * through FunctionalUtils. Each migrate method builds a DatabaseTable or DatabaseObject, runs the
 * script line by line through a keyword-mapping helper, and joins the rewritten lines back into
 * one script. It then scores the result from the keyword blockers that were found, and records the
 * object in the matching set on the EachDatabase. The keyword helpers append blockers and script
 * texts to the object passed in, so callers read back only what that object has collected. When
 * conversion throws, the object is flagged failed with a zero score and the untouched source
 * script is written instead.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.sybase;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMigrationService;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the Implementation class for providing interface to Migration objects
 * Sybase-to-Azure SQL
 * 
 */
public class SybaseToAzureSQLMigrationServiceImpl implements DBMigrationService {
	private Logger logger = LogManager.getLogger(SybaseToAzureSQLMigrationServiceImpl.class);

	/**
	 * Used both as a case-sensitive regex split pattern and as the source and target key of the
	 * blocker recorded when a FLOAT scale is dropped; the word has no regex metacharacters, so the
	 * split is literal.
	 */
	private static final String FLOAT = "FLOAT";

	/**
	 * This method is responsible for migrating Table DDL
	 * 
	 * @param db
	 *            EachDatabase
	 * @param script
	 *            String
	 * @param table
	 *            String
	 * @param fileWithPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateTableDef(EachDatabase db, String script, String table, String fileWithPath, String schemaFolder,
			String ddlFile) throws IOException {
		// Created before the try block so that the catch block can flag it as failed and the final
		// add to the table set works on both the success and failure paths.
		DatabaseTable dbTable = new DatabaseTable();
		try {
			logger.debug("Table DDL migration implementation starts for " + table);
			// Strips every double quote, so quoted identifiers become bare names before the
			// keyword mapping and the schema check below inspect them.
			String sqlServerScript = script.replace("\"", "");
			dbTable.setName(FunctionalUtils.getNamesCorrected(table.trim()));
			// Fills dbTable with one script text per input line, plus the blockers found, and this
			// must run before the join below reads those texts back.
			replaceTableKeywords(db, sqlServerScript, dbTable);
			if (!dbTable.getDbScriptTexts().isEmpty()) {
				StringBuilder ddlBuilder = new StringBuilder();
				// Joins the rewritten lines with "\n" and adds no trailing newline, so the line
				// structure of the input is kept.
				for (int i = 0; i < dbTable.getDbScriptTexts().size(); i++) {
					ddlBuilder.append(dbTable.getDbScriptTexts().get(i).getScriptText());
					if (i < dbTable.getDbScriptTexts().size() - 1) {
						ddlBuilder.append("\n");
					}
				}
				sqlServerScript = ddlBuilder.toString();
			}
			String tableNameWithSrcSchema = "";
			// The substring runs from just past "CREATE TABLE" (12 characters) to the first "(",
			// so "CREATE TABLE sales.orders (id INT)" yields "sales.orders". The name stays empty
			// when no CREATE TABLE is present, which later selects the bracketed DROP form.
			if (StringUtils.containsIgnoreCase(sqlServerScript, "CREATE TABLE ")) {
				tableNameWithSrcSchema = sqlServerScript
						.substring((StringUtils.indexOfIgnoreCase(sqlServerScript, "CREATE TABLE") + 12), (StringUtils.indexOfIgnoreCase(sqlServerScript, "("))).trim();

				// With no dot in the name, the schema plus "." is inserted at the first
				// case-insensitive match of the table name; for schema "dbo", "CREATE TABLE orders
				// (" becomes "CREATE TABLE dbo.orders (".
				if (!tableNameWithSrcSchema.contains(".")) {
					sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, db.getSchema() + "." ,
							StringUtils.indexOfIgnoreCase(sqlServerScript, table));
				}
			}

		
			if (StringUtils.containsIgnoreCase(sqlServerScript, "ALTER TABLE")) {
				// The split is on upper-case "ALTER TABLE" only. The text before it is the create
				// statement, and each part after it supplies a column default.
				String[] scripts = sqlServerScript.split("ALTER TABLE");
				sqlServerScript = scripts[0];
				for (int s = 1; s < scripts.length; s++) {
				String alterScript = scripts[s];
				// The column name is whatever sits between "ALTER COLUMN " and " SET " in this
				// part, for example "qty" in "t ALTER COLUMN qty SET DEFAULT 0;".
				String colName = StringUtils.substringBetween(alterScript, "ALTER COLUMN ", " SET ");
				// A part without that pattern is not a column default, so it is put back unchanged
				// with its "ALTER TABLE" prefix restored.
				if (colName == null) {
					sqlServerScript = sqlServerScript + "ALTER TABLE" + alterScript;
					continue;
				}
				// Everything after DEFAULT becomes the default clause with semicolons and newlines
				// removed, so "DEFAULT 0;" gives " DEFAULT 0".
				String defaultVal = " DEFAULT" + StringUtils.substringAfter(alterScript, "DEFAULT").replace(";", "").replace("\n", "");
				// The limit of 2 splits only at the first occurrence of the column name, and the
				// default is inserted before the first comma after it; "qty INT NOT NULL," becomes
				// "qty INT NOT NULL DEFAULT 0,".
				String[] columns = sqlServerScript.split(colName, 2);
					 sqlServerScript = columns[0] + colName + FunctionalUtils.insertStmt(columns[1], defaultVal, columns[1].indexOf(','));
				}
			}
			
			//calculating migratedPercent
			int sourceSize = dbTable.getBlockers() .size();
			// Counts the blockers that carry a non-empty target. This can never exceed the number
			// of blockers, so the else branch below runs only when every blocker was mapped or
			// none were found.
			int targetSize = 0;
			for (DbKeywordObject o : dbTable.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			// Unmapped blockers cost their share of the word count. For example, 5 blockers with 3
			// mapped against a 40-word script gives round(2/40*100) = 5, so the score is 95.0.
			// Tables and constraints count space-separated words here, while most other object
			// types count lines.
			if(sourceSize>targetSize){
				 String[] words = sqlServerScript.split(" ");
				dbTable.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
			}else{
				// Here the two counts are equal, so the ratio is 1 and the score is 100, and a
				// table with no blockers at all also scores 100.0.
				dbTable.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}
			String contentWithDrop ="";

			// Without a source schema the drop is built from the database schema in brackets, for
			// example "DROP TABLE IF EXISTS [dbo].[orders];". With one, the bracketed schema is
			// removed and the qualified name is used as is, giving "DROP TABLE IF EXISTS
			// sales.orders;". CASCADE is stripped in both cases.
			if(!(tableNameWithSrcSchema.contains("."))){
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".replace(" CASCADE", "").replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", table).concat(System.lineSeparator());
			}else{
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".replace(" CASCADE", "").replace("[SCHEMA_NAME].", "")
						.replace("[TABLE_NAME]",tableNameWithSrcSchema).concat(System.lineSeparator());
			}
			
			// The drop statement is written first, followed by the converted create script.
			new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, contentWithDrop.concat(sqlServerScript), table);
		} catch (Exception e) {
			// Any failure in the steps above discards the partial conversion: the table is flagged
			// failed, scored 0, and the original unquoted-unchanged script is written instead.
			dbTable.setFailed(true);
			//setting migratedPercent zero in case of exception
			dbTable.setMigratedPercent(0.0);
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateTableDef for table " + table + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, script, table);
		    logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
		}
		db.getTableSet().add(dbTable);
	}
	
	/**
	 * Replaces the mapped keywords in each line of the table script
	 * 
	 * @param db
	 *            EachDatabase
	 * @param script
	 *            String
	 */
	private void replaceTableKeywords(EachDatabase db, String script, DatabaseTable dbTable) {
		// Builds a fresh blocker helper and loads the keyword list on every call. Keywords are
		// applied in list order, so a later keyword sees text already rewritten by earlier ones.
		DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);

		List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
		// Exactly one script text is produced per "\n"-separated line, so the table's script texts
		// map one to one onto the input lines.
		for (String line : script.split("\n")) {
			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

			for (DbKeywordObject keyword : keywordList) {
				// The -1 limit keeps trailing empty strings, so a keyword at the very end of a
				// line still yields more than one piece. The source keyword is used as a regex
				// pattern between word boundaries, so its characters are read as regex syntax.
				String[] splitByKeyword = line.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);
				if (splitByKeyword.length > 1) {
					// Each match adds the keyword to the blocker list again, so one keyword found
					// on several lines is counted once per line in the score.
					dbTable.getBlockers().add(keyword);
					scriptText.setContainsBlocker(true);

					// A line stays marked migrated only while it was already migrated and every
					// matched keyword has a non-empty target. One unmapped keyword sets it to
					// false, and no later match on the same line can set it back.
					if (!StringUtils.isEmpty(keyword.getTargetKeyStr()) && (scriptText.isMigrated())) {
						scriptText.setMigrated(true);

					} else {
						scriptText.setMigrated(false);
					}
					// The target "EMPTY" means the keyword is removed; an empty target also
					// replaces the keyword with nothing here.
					String targetKeyword = "EMPTY".equals(keyword.getTargetKeyStr()) ? "" : keyword.getTargetKeyStr();
					line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
				}
			}
			// if float datatype then count should be according to scale
			StringBuilder ddlBuilder = new StringBuilder();
			if (StringUtils.containsIgnoreCase(line, FLOAT)) {
				//replace space between FLOAT and ( with no space
				line = StringUtils.replaceIgnoreCase(line, "FLOAT (", "FLOAT(");
				String[] splits = line.split(FLOAT, -1);
				ddlBuilder.append(splits[0]);
				for (int i = 1; i < splits.length; i++) {
					String clause = splits[i];
					// Only a comma that falls before the closing parenthesis counts as a scale.
					// For "(10,2) NULL" the comma is at 3 and ")" is at 5, so the scale is cut and
					// the column becomes "FLOAT(10) NULL", recorded as a mapped FLOAT blocker.
					if (clause.indexOf(',') >= 0 && clause.indexOf(',') < clause.indexOf(')')) {// If scale  
						DbKeywordObject blocker = new DbKeywordObject(FLOAT, FLOAT);
						dbTable.getBlockers().add(blocker);
						scriptText.setContainsBlocker(true);
						scriptText.setMigrated(true);
						ddlBuilder.append(FLOAT + removeChars(clause, clause.indexOf(','), clause.indexOf(')')));
					}else{
						//append to ddl as no blockers found
						ddlBuilder.append(FLOAT+clause);
					}
				}
				line = ddlBuilder.toString();
			}
			// drop the parenthesised part directly following DATE
			ddlBuilder = new StringBuilder();
			// The case-insensitive check only gates this step, while the split is on upper-case
			// "DATE". A clause that starts with "(" after trimming loses everything up to and
			// including the first ")", so "DATE(6) NULL" becomes "DATE NULL".
			if(StringUtils.containsIgnoreCase(line,"DATE")){
				String[] splits = line.split("DATE", -1);
				ddlBuilder.append(splits[0]);
				for (int i = 1; i < splits.length; i++) {
					String clause = splits[i];
					if(!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(), "(")) {
						DbKeywordObject blocker = new DbKeywordObject("DATE", "DATE");
						dbTable.getBlockers().add(blocker);
						scriptText.setContainsBlocker(true);
						scriptText.setMigrated(true);
						ddlBuilder.append("DATE"+removeChars(clause,0,clause.indexOf(')')+1));
					}else{
						//append to ddl as no blockers found
						ddlBuilder.append("DATE"+clause);
					}
				}
				line = ddlBuilder.toString();
			}
			
			scriptText.setScriptText(line);
			dbTable.getDbScriptTexts().add(scriptText);
		}
	}

	/**
	 * Shared by every object type except tables. It appends one script text per line and every
	 * matched keyword to dbObject, and unlike the table helper it leaves FLOAT and DATE text
	 * alone.
	 */
	private  void replaceKeyword(EachDatabase db, String script, 
			DatabaseObject dbObject) {
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);

			// The keyword list is loaded on each call, so a caller looping over many scripts
			// reloads it once per script.
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
			for (String viewLine : script.split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				for (DbKeywordObject keyword : keywordList) {
					//added \b to avoid mapping similar functions eg: isnull,nvl
					String[] splitByKeyword = viewLine.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);
					  if(splitByKeyword.length>1 || viewLine.endsWith("\\b" + keyword.getSourceKeyStr() + "\\b")){
						  dbObject.getBlockers().add(keyword); 
						  scriptText.setContainsBlocker(true);
						  // "EMPTY" deletes the keyword. An empty target keeps the source keyword
						  // in place and marks the line as not migrated, unlike the table helper,
						  // which removes it.
						  String targetKeyword = keyword.getTargetKeyStr();
						  if (targetKeyword.equals("EMPTY")) {
							  targetKeyword = "";
						  } else if (targetKeyword.isEmpty()) {
							  targetKeyword =  keyword.getSourceKeyStr(); 
							  scriptText.setMigrated(false);
						  }
						  viewLine = viewLine.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					  }
				}
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				// Texts accumulate on dbObject across calls, so a caller that reuses one object
				// must track where its own lines start.
				dbObject.getDbScriptTexts().add(scriptText);
			}

		} catch (Exception e) {
			// Failures are logged at debug level and rethrown, so the caller's own failure
			// handling applies.
			String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
			throw new IllegalStateException(errMsg, e);
		}
	}
	
	/**
	 * This method is responsible for migrating Trigger and writing it to DDL file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param script
	 *            String
	 * @param trigName
	 *            String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		// Created before the try block so that a failure can still be flagged and the object still
		// added to the trigger set at the end.
		DatabaseObject dbObject = new DatabaseObject();

		try {
			dbObject.setType("TRIGGER");
			dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));
			String sqlServerScript = script;

			// The trigger text is not altered before mapping; keyword replacement is the only
			// conversion applied.
			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();
			if (!dbObject.getDbScriptTexts().isEmpty()) {
				// Rejoins the mapped lines with "\n" and no trailing newline, so the written
				// trigger keeps the input's line layout.
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();

					if (i == (dbObject.getDbScriptTexts().size() - 1)) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}

			sqlServerScript = ddlBuilder.toString();

			logger.debug("Trigger DDL migration implementation ends for " + trigName);
			
			//calculating migratedPercent
			int sourceSize = dbObject.getBlockers() .size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			// The same scoring as for tables, but the denominator is the line count; 2 unmapped
			// blockers in a 10-line trigger give round(2/10*100) = 20, so the score is 80.0.
			if(sourceSize>targetSize){
				 String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
			}else{
				dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, trigName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateTriggers for trigger " + trigName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			// On failure the original script is written in place of the converted one, so the
			// output still holds something for this trigger.
			dbObject.setFailed(true);
			//setting migratedPercent zero in case of exception
			dbObject.setMigratedPercent(0.0);
		
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, trigName);
		    logger.debug("DDL Migration failed for trigger " + trigName + "; Returned actual DDL script - " + script);
		}
		db.getTriggerSet().add(dbObject);
	}

	/**
	 * This method is responsible for migrating Procedures and writing it to DDL
	 * file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param procedureName
	 *            String
	 * @param procedure
	 *            String
	 * @param tables
	 *            List Of String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		try {
			dbObject.setType("PROCEDURE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
			String sqlServerScript = procedure;
			// Expands the short form before mapping. The trailing space means "create procedure"
			// is not touched, because "proc" there is followed by "e" rather than a space.
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");
			
			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();
			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();
					if (i == (dbObject.getDbScriptTexts().size() - 1)) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			sqlServerScript = ddlBuilder.toString();

			logger.debug("Procedure DDL migration implementation ends for " + procedureName);

			//calculating migratedPercent
			int sourceSize = dbObject.getBlockers() .size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			
			// Line-based scoring as for triggers: 3 unmapped of 4 blockers in a 30-line procedure
			// gives round(3/30*100) = 10, so the score is 90.0.
			if(sourceSize>targetSize){
				 String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
			}else{
				dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}
			
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					procedureName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateProcedures for procedure " + procedureName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));

			dbObject.setFailed(true);
			//setting migratedPercent zero in case of exception
			dbObject.setMigratedPercent(0.0);
			
			// The untouched procedure text is written, not the partly mapped one, so no
			// half-converted output is left.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, procedureName);
		    logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - " + procedure);
		}
		db.getProcedureSet().add(dbObject);
	}

	/**
	 * This method is responsible for migrating functions and writing it to DDL
	 * file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param functionName
	 *            String
	 * @param function
	 *            String
	 * @param tables
	 *            List Of String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			dbObject.setType("FUNCTION");
			dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
			String sqlServerScript = function;

			// Function text goes straight to keyword mapping with no other rewriting, as triggers
			// and views do.
			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();
			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();
					if (i == (dbObject.getDbScriptTexts().size() - 1)) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			sqlServerScript = ddlBuilder.toString();

			logger.debug("Function DDL migration implementation ends for " + functionName);
			//calculating migratedPercent
			int sourceSize = dbObject.getBlockers() .size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			
			// Scored on lines: with 1 unmapped blocker in a 4-line function, round(1/4*100) = 25,
			// giving 75.0.
			if(sourceSize>targetSize){
				 String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
			}else{
				dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, functionName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateProcedures for function " + functionName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			// Flagged failed and scored 0, and the original function text is written in place of
			// the converted script.
			dbObject.setFailed(true);
			//setting migratedPercent zero in case of exception
			dbObject.setMigratedPercent(0.0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, function, functionName);
		    logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - " + function);
		}
		db.getFunctionSet().add(dbObject);
	}

	/**
	 * Packages are not migrated; this method does nothing.
	 * 
	 * @param db
	 *            EachDatabase
	 * @param functionScript
	 *            String
	 * @param funcName
	 *            String
	 * @param tables
	 *            List Of String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

	}

	/**
	 * This method is responsible for migrating Views and writing it to DDL file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param viewName
	 *            String
	 * @param view
	 *            String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath, String schemaFolder,
			String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			dbObject.setType("VIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
			String sqlServerScript = view;
			// Views get keyword mapping only; the view name is not checked against the script.
			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();
			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();
					if (i == (dbObject.getDbScriptTexts().size() - 1)) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			sqlServerScript = ddlBuilder.toString();

			logger.debug("View DDL migration implementation ends for " + viewName);
			
			//calculating migratedPercent
			int sourceSize = dbObject.getBlockers() .size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			
			// With 4 blockers and only 2 mapped in an 8-line view, round(2/8*100) = 25, so the
			// score is 75.0.
			if(sourceSize>targetSize){
				 String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
			}else{
				dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					viewName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateViews for view " + viewName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			//setting migratedPercent zero in case of exception
			dbObject.setMigratedPercent(0.0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, view, viewName);
			logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + view);
		}
		db.getViewSet().add(dbObject);
	}

	/**
	 * This method is responsible for migrating MViews and writing it to DDL
	 * file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param mViewScript
	 *            String
	 * @param mViewName
	 *            String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateMViews(EachDatabase db, String mViewScript, String mViewName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {

			// Stored under the type "MVIEW", which keeps materialized views apart from plain views
			// in reporting while the conversion steps are identical.
			dbObject.setType("MVIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));
			String sqlServerScript = mViewScript;

			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();
			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();
					if (i == (dbObject.getDbScriptTexts().size() - 1)) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			sqlServerScript = ddlBuilder.toString();
			
			logger.debug("MView DDL migration implementation ends for " + mViewName);

			//calculating migratedPercent
			int sourceSize = dbObject.getBlockers() .size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			
			// The same line-based score as views, counted over the joined materialized view text.
			if(sourceSize>targetSize){
				 String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
			}else{
				dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					mViewName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateMViews for view " + mViewName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			//setting migratedPercent zero in case of exception
			dbObject.setMigratedPercent(0.0);
			// On failure the original script is written and the object still reaches the MView
			// set, flagged failed with a score of 0.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript, mViewName);
			logger.debug("DDL Migration failed for MView " + mViewName + "; Returned actual DDL script - " + mViewScript);
		}
		db.getMViewSet().add(dbObject);
	}

	/**
	 * This method is responsible for migrating constraints and writing it to
	 * DDL file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param table
	 *            String
	 * @param constrainsScripts
	 *            List Of String
	 * @param tables
	 *            List Of String
	 * @param fileWithPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts,
			List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		// One object collects every constraint for the table, so its blockers and score reflect
		// all constraints processed so far, and the last iteration's score is the one kept.
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateConstraints implementation starts for " + table);
		List<String> filteredTabConstraints = new ArrayList<String>();
		List<String> constraints = new ArrayList<>(constrainsScripts);
		for (int i = 0; i < constraints.size(); i++) {
			try {
				String script = constraints.get(i);
				dbObject.setType("CONSTRAINT");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				// Double quotes become single quotes, and joining the lines into one means each
				// constraint adds exactly one script text. That keeps index i aligned with the
				// text added for constraint i.
				script = script.replace('"', '\'');
				// Replace new lines with spaces
				script = script.replace('\n', ' ');
				replaceKeyword(db, script, dbObject);
				StringBuilder sqlServerScriptBuilder = new StringBuilder();
		
				String line = dbObject.getDbScriptTexts().get(i).getScriptText();
				if (!StringUtils.isBlank(line)) {
					sqlServerScriptBuilder.append(line);
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
			
				String sqlServerConstrainScript = sqlServerScriptBuilder.toString();
				// Only converted constraints that mention the table name, in any case, are kept
				// for writing.
				if (StringUtils.containsIgnoreCase(sqlServerConstrainScript, table)
						&& !StringUtils.isBlank(sqlServerConstrainScript)) {
					filteredTabConstraints.add(sqlServerConstrainScript);
				}
				
				//calculating migratedPercent
				int sourceSize = dbObject.getBlockers() .size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					 if (!o.getTargetKeyStr() .equals("")) {
						 targetSize++;
					 }
				}
				// Scored against the space-separated word count of the current constraint, while
				// the blocker counts include those from earlier constraints.
				if(sourceSize>targetSize){
					 String[] words = sqlServerConstrainScript.split(" ");
					dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
				}else{
					dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

				}
				
			} catch (Exception e) {
				// A failure affects only the current constraint: the loop moves on, and a later
				// success can overwrite the 0 score, but nothing resets the failed flag.
				dbObject.setFailed(true);
				//setting migratedPercent zero in case of exception
				dbObject.setMigratedPercent(0.0);
				logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateConstraints for table " + table + " - "
						+ FunctionalUtils.getExceptionStackTrace(e));
			}

		}
		db.getConstraintSet().add(dbObject);
		// The constraints are written together in one call, and only when at least one survived
		// the table-name filter.
		if (!filteredTabConstraints.isEmpty())
			new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder,
					ddlFile);
		logger.debug("migrateConstraints implementation ends for " + table);
	}

	/**
	 * This method is responsible for migrating Indexes and writing it to DDL
	 * file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param table
	 *            String
	 * @param indexScripts
	 *            Set of String
	 * @param tables
	 *            List Of String
	 * @param fileWithPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		logger.debug("migrateIndexes implementation starts for " + table);

		List<String> migratedIndexes = new ArrayList<String>();
		// Copying the set fixes one iteration order.
		List<String> indexes = new ArrayList<>(indexScripts);
		for (int i = 0; i < indexes.size(); i++) {
			try {
				String index = indexes.get(i);
				dbObject.setType("INDEX");
				dbObject.setName(FunctionalUtils.getName(index, " index ", " "));
				// Records how many texts the shared object held before this index is mapped, so
				// the loop below can start from there.
				int firstText = dbObject.getDbScriptTexts().size();
				replaceKeyword(db, index, dbObject);
				StringBuilder sqlServerScriptBuilder = new StringBuilder();

				// The shared dbObject keeps the script texts of earlier indexes too, so only the
				// lines added in this pass are read.
				for (int j = firstText; j < dbObject.getDbScriptTexts().size(); j++) {
					String line = dbObject.getDbScriptTexts().get(j).getScriptText();
					if (!StringUtils.isBlank(line)) {
						sqlServerScriptBuilder.append(line);
						sqlServerScriptBuilder.append(System.lineSeparator());
					}
				}
			
				String convertedIndex = sqlServerScriptBuilder.toString();
				// Added even when every line was blank, so an empty string can be written for an
				// index.
				migratedIndexes.add(convertedIndex);
				
				int sourceSize = dbObject.getBlockers() .size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					 if (!o.getTargetKeyStr() .equals("")) {
						 targetSize++;
					 }
				}
				// The blocker counts cover every index seen so far, while the denominator is the
				// word count of the current index only.
				if(sourceSize>targetSize){
					 String[] words = convertedIndex.split(" ");
					dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
				}else{
					dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

				}
				
			} catch (Exception e) {
				// A failing index is skipped after flagging: its text is not added to the output,
				// and the remaining indexes are still processed.
				dbObject.setFailed(true);
				//setting migratedPercent zero in case of exception
				dbObject.setMigratedPercent(0.0);
				logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateIndexes for Table " + table + " - "
						+ FunctionalUtils.getExceptionStackTrace(e));
			}

		}
		db.getIndexSet().add(dbObject);
		if (!migratedIndexes.isEmpty())
			new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
		logger.debug("migrateIndexes implementation ends for " + table);
	}

	/**
	 * This method is responsible for migrating Sequences and writing it to DDL
	 * file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param sequenceScript
	 *            String
	 * @param sequenceName
	 *            String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("DDL migration starts for sequence - " + sequenceName);

		try {
			dbObject.setType("SEQUENCE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(sequenceName));
			replaceKeyword(db, sequenceScript, dbObject);
			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			// Blank lines are dropped and each kept line ends with the platform line separator.
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					sqlServerScriptBuilder.append(line.getScriptText());
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
			}
			String sqlServerScript = sqlServerScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers() .size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			// Scored on the count of "\n"-separated lines in the rebuilt text.
			if(sourceSize>targetSize){
				 String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)words.length * 100.0)));
			}else{
				dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}
			
			// "NO ORDER" must be removed before "ORDER"; in the other order "CACHE 20 NO ORDER"
			// would leave "CACHE 20 NO ". Both matches are case-sensitive and bounded by word
			// boundaries.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, 
					sqlServerScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", "")
					, sequenceName);
			logger.debug("DDL migration ends for sequence - " + sequenceName);

		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateSequences for sequence " + sequenceName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			// Unlike the other types, the failure path writes the original script without flagging
			// the object failed or resetting its score, and the object is still added to the
			// sequence set.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, sequenceName);
		     logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
		}
		db.getSequenceSet().add(dbObject);
	}

	/**
	 * This method is responsible for migrating types and writing it to DDL file
	 * 
	 * @param db
	 *            EachDatabase
	 * @param typeScript
	 *            String
	 * @param typeName
	 *            String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for TYPE - " + typeName);

		try {
			// Created inside the try block, so a type that fails before the add below is never
			// recorded in the type set.
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("TYPE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(typeName));
			replaceKeyword(db, typeScript, dbObject);
			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText dbScriptText : dbObject.getDbScriptTexts()) {
				String scriptText = dbScriptText.getScriptText();
				if (!StringUtils.isBlank(scriptText)) {
					sqlServerScriptBuilder.append(scriptText);
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
			}
			String sqlServerScript = sqlServerScriptBuilder.toString();
			// Quotes are removed and "CREATE OR REPLACE" is reduced to "CREATE" after mapping, so
			// these rewrites apply to the mapped text rather than to the keyword matching.
			sqlServerScript = sqlServerScript.replace("\"", "");
			sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");
			
			//calculating migratedPercent
			int sourceSize = dbObject.getBlockers() .size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				 if (!o.getTargetKeyStr() .equals("")) {
					 targetSize++;
				 }
			}
			if(sourceSize>targetSize){
				 String[] lines = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100.0-(Math.round((double)(sourceSize-targetSize)/(double)lines.length * 100.0)));
			}else{
				dbObject.setMigratedPercent(sourceSize>0?(double)Math.round((targetSize/(sourceSize))*100.0):100.0);

			}
			
			// The type is added to the set before the write, so it stays recorded even if writing
			// fails.
			db.getTypeSet().add(dbObject);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					sqlServerScript.trim(), typeName);
			logger.debug("DDL migration ends for TYPE - " + typeName);

		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateTypes for type " + typeName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, typeName);
			logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
		}
	}

	/**
	 * Synonyms are not migrated; this method does nothing.
	 * 
	 * @param db
	 *            EachDatabase
	 * @param synonymScripts
	 *            Set Of String
	 * @param migratedDDLPath
	 *            String
	 * @param schemaFolder
	 *            String
	 * @param ddlFile
	 *            String
	 * @throws IOException
	 *             Exception
	 */
	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {

	}

	/**
	 * Removes the characters from startIdx up to but not including endIdx; removeChars("(10,2)",
	 * 3, 5) returns "(10)". Both indexes must lie within the string, with startIdx no greater than
	 * endIdx.
	 */
	private static String removeChars(String target, int startIdx, int endIdx) {
		return target.substring(0, startIdx) + target.substring(endIdx);
	}

	/**
	 * Converts a DB link by keyword mapping alone, records it with a fixed score of 0.0, and
	 * writes the trimmed result. On failure the original DDL is written and the object is not
	 * added to the DB link set.
	 */
	@Override
	public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for DB Link - " + dbLinkName);

		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("DB LINK");
			dbObject.setName(FunctionalUtils.getNamesCorrected(dbLinkName));

			replaceKeyword(db, dbLinkDDL, dbObject);

			StringBuilder migratedScriptBuilder = new StringBuilder();
			// Keeps non-blank mapped lines, each ending in the platform line separator; the trim
			// at the write removes the last one.
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					migratedScriptBuilder.append(line.getScriptText());
					migratedScriptBuilder.append(System.lineSeparator());
				}
			}
			String migratedScript = migratedScriptBuilder.toString();

			dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			dbObject.setMigratedPercent(0.0);
			// Added before the write, so a failure while writing still leaves the link recorded.
			db.getDbLinkSet().add(dbObject);
			
			logger.debug("DDL migration ends for DB Link - " + dbLinkName);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					migratedScript.trim(), dbLinkName);

		} catch (Exception e) {

			logger.error("Exception occurred in SybaseToAzureSQLMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));

			// The source DDL is written unchanged on failure; no failed flag is set, since the
			// object was created inside the try block.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					dbLinkDDL, dbLinkName);
			logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - "
					+ dbLinkDDL);
		}
	}
}
