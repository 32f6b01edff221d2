/*
 * Converts Sybase DDL for tables, triggers, procedures, functions, views, materialized views,
 * constraints, indexes, sequences, types and DB links into SQL Server text. Each result is written
 * through FunctionalUtils and recorded as a DatabaseTable or DatabaseObject in the matching set of
 * the EachDatabase passed in. Scripts are handled line by line: keywords loaded through
 * DbBlockerImpl are matched as whole words, recorded as blockers and swapped for their target
 * text, and each rewritten line is kept as an EachDatabaseScriptText before the lines are joined
 * back together. Tables take their own path, which also fixes FLOAT and DATE sizes, adds a schema,
 * folds ALTER COLUMN defaults in and prefixes a DROP statement. A migrated percentage is derived
 * from the blocker counts, and on an exception most methods write the unchanged input script
 * instead.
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
 * Holds no state besides the logger and a constant, so each migrate call builds and fills its own
 * result object and shares nothing with other calls.
 */
public class SybaseToMSSQLMigrationServiceImpl implements DBMigrationService {

	private Logger logger = LogManager.getLogger(SybaseToMSSQLMigrationServiceImpl.class);
	/**
	 * Matched case-sensitively when splitting in replaceTableKeywords, and used as both source and
	 * target of the FLOAT blocker recorded there.
	 */
	private static final String FLOAT = "FLOAT";

	/**
	 * Rewrites a table script one line at a time and appends one EachDatabaseScriptText per line
	 * to dbTable, in order, so the caller can rebuild the script by joining the texts with "\n".
	 * For each line it applies every keyword first, then the FLOAT size fix, then the DATE size
	 * fix, so each step only sees what the earlier ones left. A blocker is added for every keyword
	 * that matches a line.
	 */
	private void replaceTableKeywords(EachDatabase db, String script, DatabaseTable dbTable) {
		DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
		// The list order is the order the replacements run in, so a later keyword is matched
		// against text already changed by earlier ones.
		List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
		// Split on "\n" only, so a trailing "\r" stays on each line and is written back out.
		for (String line : script.split("\n")) {
			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

			for (DbKeywordObject keyword : keywordList) {
				// The source keyword goes into the pattern unquoted, so it is matched as a regular
				// expression between word boundaries. The -1 limit keeps trailing empty pieces, so a
				// keyword that ends the line is counted too.
				String[] splitByKeyword = line.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);
				if (splitByKeyword.length > 1) {
					// Keyword is found in the script; This is a blocker
					dbTable.getBlockers().add(keyword);
					scriptText.setContainsBlocker(true);
					
					// The line stays marked as migrated only while each matched keyword has a
					// non-empty target; once a keyword without a target sets it false, later
					// matches can't set it back, since they need it to be true already.
					if(!StringUtils.isEmpty(keyword.getTargetKeyStr()) && scriptText.isMigrated()) {
						scriptText.setMigrated(true);
					} else {
						scriptText.setMigrated(false);
					}
					// A target of "EMPTY" deletes the keyword from the line; any other target
					// replaces every whole-word match.
					String targetKeyword = "EMPTY".equals(keyword.getTargetKeyStr()) ? "" : keyword.getTargetKeyStr();
					line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
				}
			}
			
			// Used for the FLOAT pass, then replaced by a fresh builder for the DATE pass.
			StringBuilder ddlBuilder = new StringBuilder();
			
			/*
			* Handles the FLOAT data type with size, eg: FLOAT (15) , FLOAT (15,5)
			* The scale is dropped so only the precision remains, and a FLOAT
			* blocker is recorded.
			*/
			if (StringUtils.containsIgnoreCase(line, FLOAT)) {
				// Dropping the space leaves "(" at the very start of each clause after the split;
				// this also turns lower- or mixed-case "float (" into upper-case "FLOAT(".
				line = StringUtils.replaceIgnoreCase(line, "FLOAT (", "FLOAT(");
				// The split is case-sensitive, so only upper-case FLOAT is rewritten, and the -1
				// limit keeps an empty last clause when FLOAT ends the line. Example: "price
				// FLOAT(15,5) NULL" gives ["price ", "(15,5) NULL"].
				String[] splits = line.split(FLOAT, -1);
				ddlBuilder.append(splits[0]);
				for(int i=1; i < splits.length; i++) {
					String clause = splits[i];
					// A clause counts as precision plus scale when a comma comes before the first
					// ')'. With no ')', indexOf gives -1, the test fails and the clause is kept as
					// is.
					if(clause.indexOf(',') >= 0 && clause.indexOf(',') < clause.indexOf(')')) {
						DbKeywordObject blocker = new DbKeywordObject(FLOAT, FLOAT);
						dbTable.getBlockers().add(blocker);
						scriptText.setContainsBlocker(true);
						// This runs after the keyword loop, so it sets the flag true even when a
						// keyword on this line set it false.
						scriptText.setMigrated(true);
						// removeChars cuts from the comma up to the ')', so "(15,5) NULL" becomes
						// "(15) NULL" and the line ends as "price FLOAT(15) NULL".
						ddlBuilder.append(FLOAT + removeChars(clause, clause.indexOf(','), clause.indexOf(')')));
					} else {
						ddlBuilder.append(FLOAT + clause);
					}
				}
				line = ddlBuilder.toString();
			}
			
			/*
			 * Handles the DATE data type with size, eg: DATE (15)
			 * The size is removed and a DATE blocker is recorded.
			 */
			ddlBuilder = new StringBuilder();
			 // Matched ignoring case but split case-sensitively, so only upper-case DATE is
			 // rewritten. Any text containing DATE is split: "DATETIME" gives the clause "TIME
			 // ...", which doesn't start with "(" and is appended back unchanged.
			 if (StringUtils.containsIgnoreCase(line, "DATE")) {
			        String[] splits = line.split("DATE", -1);
			        ddlBuilder.append(splits[0]);
			        for(int i = 1; i < splits.length; i++) {
			            String clause = splits[i];
			            if(!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(), "(")) {
			                DbKeywordObject blocker = new DbKeywordObject("DATE", "DATE");
			                dbTable.getBlockers().add(blocker);
			                scriptText.setContainsBlocker(true);
			                scriptText.setMigrated(true);
			                // Cuts from the start of the clause through the first ')'. "d DATE
			                // (15) NULL" splits into "d " and " (15) NULL", the clause becomes "
			                // NULL", and the line becomes "d DATE NULL".
			                ddlBuilder.append("DATE" + removeChars(clause, 0, clause.indexOf(')') + 1));
			            } else {
			                ddlBuilder.append("DATE" + clause);
			            }
			        }
			        line = ddlBuilder.toString();
			    }
			 
			 
			// Stored after all three passes; migrateTableDef relies on there being one entry per
			// input line, in input order.
			scriptText.setScriptText(line);
			dbTable.getDbScriptTexts().add(scriptText);
		}
	}

	/**
	 * Line-by-line keyword replacement used for every non-table object. It appends one
	 * EachDatabaseScriptText per line after any texts already on dbObject, so callers that reuse
	 * one dbObject save the list size before calling. A keyword with an empty target is recorded
	 * as a blocker, left in place and marks the line not migrated, while "EMPTY" deletes it. Any
	 * exception is logged and rethrown as IllegalStateException, which the calling migrate
	 * method's own catch then handles.
	 */
	private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
		List<EachDatabaseScriptText> blockerTexts;
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			blockerTexts = new ArrayList<>();

			for (String viewLine : script.split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
				for (DbKeywordObject keyword : keywordList) {
					// The source keyword goes into the pattern unquoted, so it acts as a regular
					// expression between word boundaries; more than one piece from the split means
					// at least one match.
					if (viewLine.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1).length > 1
							|| viewLine.endsWith("\\b" + keyword.getSourceKeyStr() + "\\b")) {
						// Keyword is found in the script; This is a blocker
						dbObject.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						String targetKeyword = keyword.getTargetKeyStr();
						if (targetKeyword.equals("EMPTY")) {
							targetKeyword = "";
						} else if (targetKeyword.isEmpty()) {
							targetKeyword = keyword.getSourceKeyStr();
							scriptText.setMigrated(false);
						}
						viewLine = viewLine.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}
				}
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
			}
		} catch (Exception e) {
			String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() + " - "
					+ FunctionalUtils.getExceptionStackTrace(e);
			logger.debug(errMsg);
			throw new IllegalStateException(errMsg, e);
		}
	}

	/**
	 * Converts one table's script. It strips double quotes, runs replaceTableKeywords and rebuilds
	 * the script, then adds the schema, merges ALTER COLUMN defaults and computes the migrated
	 * percent, and finally prefixes a DROP TABLE IF EXISTS and writes the result. On an exception
	 * it sets the failed flag and 0 percent and writes the original script, quotes included.
	 */
	@Override // tables implementation
	public void migrateTableDef(EachDatabase db, String script, String table, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {

		DatabaseTable dbTable = new DatabaseTable();
		try {
			logger.debug("Table DDL migration implementation starts for " + table);
			// Quotes are removed before keyword matching, so quoted identifiers are matched as
			// bare words.
			String sqlServerScript = script.replace("\"", "");

			dbTable.setName(FunctionalUtils.getNamesCorrected(table.trim()));

			replaceTableKeywords(db, sqlServerScript, dbTable);

			// The lines are joined with "\n" and no trailing newline; if no texts were produced,
			// the quote-stripped script is kept.
			if (!dbTable.getDbScriptTexts().isEmpty()) {
				StringBuilder ddlBuilder = new StringBuilder();

				for (int i = 0; i < dbTable.getDbScriptTexts().size(); i++) {
					ddlBuilder.append(dbTable.getDbScriptTexts().get(i).getScriptText());

					if (i < dbTable.getDbScriptTexts().size() - 1) {
						ddlBuilder.append("\n");
					}
				}

				sqlServerScript = ddlBuilder.toString();
			}

			String tableNameWithSrcSchema = "";
			
			if (StringUtils.containsIgnoreCase(sqlServerScript, "CREATE TABLE ")) {
				// Takes the text between "CREATE TABLE" (12 characters) and the first "(" in the
				// whole script, so "CREATE TABLE orders (" gives "orders".
				tableNameWithSrcSchema = sqlServerScript.substring(
						StringUtils.indexOfIgnoreCase(sqlServerScript, "CREATE TABLE") + 12,
						StringUtils.indexOfIgnoreCase(sqlServerScript, "(")).trim();
				// Add schema name to table if not there in table.
				if (!tableNameWithSrcSchema.contains(".")) {
					// The position passed is the first case-insensitive occurrence of the table
					// argument in the script, not of the name extracted above.
					sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, db.getSchema() + ".",
							StringUtils.indexOfIgnoreCase(sqlServerScript, table));
				}
			}
			//Move the DEFAULT value of an ALTER TABLE ... ALTER COLUMN into the column definition
			if(StringUtils.containsIgnoreCase(sqlServerScript, "ALTER TABLE")) {
				// The split ignores case and uses each ALTER TABLE statement. The ALTER
				// COLUMN text itself is left out of the output; only its default is carried over.
				// Example: "ALTER TABLE t ALTER COLUMN c SET DEFAULT 0;" gives colName "c" and
				// defaultVal " DEFAULT 0". This is placed before the first ',' after "c", so "c
				// INT NULL," becomes "c INT NULL DEFAULT 0,".
				String[] scripts = sqlServerScript.split("(?i)ALTER TABLE");
				// scripts[0] is everything before the first ALTER TABLE; each later segment is
				// folded into it in order.
				sqlServerScript = scripts[0];
				for (int s = 1; s < scripts.length; s++) {
					String alterScript = scripts[s];
					String colName = StringUtils.substringBetween(alterScript, "ALTER COLUMN ", " SET ");
					// A segment without an "ALTER COLUMN ... SET " pair is put back with an
					// upper-case "ALTER TABLE" prefix, whatever case it had before.
					if (colName == null) {
						sqlServerScript = sqlServerScript + "ALTER TABLE" + alterScript;
						continue;
					}
					// Keeps everything after the first "DEFAULT" in the segment, with semicolons
					// and newlines removed.
					String defaultVal = " DEFAULT" + StringUtils.substringAfter(alterScript, "DEFAULT").replace(";", "").replace("\n", "");
					// colName acts as a regex, and the split happens at its first match in the
					// script built so far; the limit of 2 keeps the rest in one piece.
					String[] columns=  sqlServerScript.split(colName, 2);
					sqlServerScript = columns[0] + colName + FunctionalUtils.insertStmt(columns[1],defaultVal, columns[1].indexOf(','));
				}
			}
			
			// Blockers with an empty target count as unmigrated. When there are any, the percent
			// is 100 minus their share of space-separated words: 2 blockers, 1 without a target,
			// and 50 words give 100 - round(1/50*100) = 98. Otherwise both counts are equal, so
			// the integer division gives 1 and the result is 100, which is also the result with no
			// blockers at all.
			int sourceSize = dbTable.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbTable.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String[] words = sqlServerScript.split(" ");
				dbTable.setMigratedPercent(100
						- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
			} else
				dbTable.setMigratedPercent(
						sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);
		
			/*
			 * Construct Drop table syntax in following structure and prefix with actual script
			 * DROP TABLE IF EXISTS [SchemaName].[TableName];
			 */
			String contentWithDrop = "";

			  // tableNameWithSrcSchema is empty when no "CREATE TABLE " was found, so that case
			  // also takes this branch. " CASCADE" is removed from the template, giving e.g. "DROP
			  // TABLE IF EXISTS [sales].[orders];".
			  if (!tableNameWithSrcSchema.contains(".")) {
				
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
						.replace(" CASCADE", "").replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", table)
						.concat(System.lineSeparator());
			} else {
				
				
				// The extracted name already carries a schema, so the bracketed schema part is
				// dropped and the name goes in without brackets: "dbo.orders" gives "DROP TABLE IF
				// EXISTS dbo.orders;".
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
						.replace(" CASCADE", "").replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema)
						.concat(System.lineSeparator());
			}
			// The DROP line comes first and ends with the platform line separator, while the
			// script's own lines are joined with "\n".
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					contentWithDrop.concat(sqlServerScript), table);

		} catch (Exception e) {
			dbTable.setFailed(true);
			dbTable.setMigratedPercent(0);
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateTableDef for table " + table + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));

			// Writing actual table DDL script to migratedDDLPath in case of any failures while migrating the
			// table
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, table);
			logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
		}

		// Runs after the catch, so a table that failed is recorded too, with its failed flag set.
		db.getTableSet().add(dbTable);
	}

	/**
	 * Returns target without the characters from startIdx up to, but not including, endIdx;
	 * ("(15,5)", 3, 5) gives "(15)".
	 */
	private static String removeChars(String target, int startIdx, int endIdx) {
		return target.substring(0, startIdx) + target.substring(endIdx);
	}

	/**
	 * Passes the trigger script to replaceKeyword, joins the per-line texts with "\n", computes
	 * the percent and writes the result. On an exception it marks the object failed at 0 percent
	 * and writes the original script. The object is added to the trigger set after the catch, so
	 * failures are recorded as well.
	 */
	@Override
	public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		try {
			dbObject.setType("TRIGGER");
			dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));

			String sqlServerScript = script;
			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();

			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();

					if (i == dbObject.getDbScriptTexts().size() - 1) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			sqlServerScript = ddlBuilder.toString();

			logger.debug("Trigger DDL migration implementation ends for " + trigName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			// Same rule as for tables, but the divisor is the number of "\n"-separated lines
			// rather than words: 1 unmigrated blocker in 4 lines gives 100 - 25 = 75.
			if (sourceSize > targetSize) {
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100
						- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
			} else
				dbObject.setMigratedPercent(
						sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, trigName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateTriggers for trigger " + trigName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);

			// Writing actual trigger DDL script to migratedDDLPath in case of any
			// failures while migrating the trigger
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, trigName);
			logger.debug("DDL Migration failed for trigger " + trigName + "; Returned actual DDL script - " + script);
		}
		db.getTriggerSet().add(dbObject);
		
	}

	/**
	 * Same flow as migrateTriggers, with the result going to the procedure set.
	 */
	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		try {
			dbObject.setType("PROCEDURE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));

			String sqlServerScript = procedure;
			// The trailing space in the pattern means "create procedure" is left alone, since
			// "proc" is followed by "e" there.
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");

			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();

			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();

					if (i == dbObject.getDbScriptTexts().size() - 1) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			sqlServerScript = ddlBuilder.toString();

			logger.debug("Procedure DDL migration implementation ends for " + procedureName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100
						- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
			} else
				dbObject.setMigratedPercent(
						sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					procedureName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateProcedures for procedure " + procedureName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);

			// Writing actual procedure DDL script to migratedDDLPath in case of any
			// failures while migrating the procedure
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure,
					procedureName);
			logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - " + procedure);
		}

		db.getProcedureSet().add(dbObject);
		
	}

	/**
	 * Same flow as migrateTriggers for a function script, with the result going to the function
	 * set.
	 */
	@Override
	public void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		try {
			dbObject.setType("FUNCTION");
			dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));

			String sqlServerScript = function;

			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();

			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();

					if (i == dbObject.getDbScriptTexts().size() - 1) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}

			sqlServerScript = ddlBuilder.toString();

			logger.debug("Function DDL migration implementation ends for " + functionName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100
						- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
			} else
				dbObject.setMigratedPercent(
						sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					functionName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateProcedures for function " + functionName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);

			// Writing actual function DDL script to migratedDDLPath in case of any
			// failures while migrating the function
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, function,
					functionName);
			logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - " + function);
		}

		db.getFunctionSet().add(dbObject);
		
	}

	@Override
	public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
	}

	/**
	 * Same flow as migrateTriggers for a view script, with the result going to the view set.
	 */
	@Override
	public void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath, String schemaFolder,
			String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		try {
			dbObject.setType("VIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));

			String sqlServerScript = view;

			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();

			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();

					if (i == dbObject.getDbScriptTexts().size() - 1) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			
			sqlServerScript = ddlBuilder.toString();

			logger.debug("View DDL migration implementation ends for " + viewName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100
						- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
			} else
				dbObject.setMigratedPercent(
						sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					viewName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateViews for view " + viewName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);

			// Writing actual view DDL script to migratedDDLPath in case of any
			// failures while migrating the view
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, view, viewName);
			logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + view);
		}

		db.getViewSet().add(dbObject);
		
	}

	/**
	 * Same flow as migrateTriggers for a materialized view script, with the result going to the
	 * materialized view set.
	 */
	@Override
	public void migrateMViews(EachDatabase db, String mViewScript, String mViewName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();

		try {
			dbObject.setType("MVIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));

			String sqlServerScript = mViewScript;

			replaceKeyword(db, sqlServerScript, dbObject);
			StringBuilder ddlBuilder = new StringBuilder();

			if (!dbObject.getDbScriptTexts().isEmpty()) {
				for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
					String scriptText = dbObject.getDbScriptTexts().get(i).getScriptText();

					if (i == dbObject.getDbScriptTexts().size() - 1) {
						ddlBuilder.append(scriptText);
					} else {
						ddlBuilder.append(scriptText).append("\n");
					}
				}
			}
			
			sqlServerScript = ddlBuilder.toString();

			logger.debug("MView DDL migration implementation ends for " + mViewName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100
						- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
			} else
				dbObject.setMigratedPercent(
						sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					mViewName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateMViews for view " + mViewName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);

			// Writing actual materialized view DDL script to migratedDDLPath in case of any
			// failures while migrating the materialized view
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript, mViewName);
			logger.debug("DDL Migration failed for MView " + mViewName + "; Returned actual DDL script - " + mViewScript);
		}

		db.getMViewSet().add(dbObject);
		
	}

	/**
	 * Migrates each non-blank constraint script on its own, all into one shared DatabaseObject, so
	 * blockers, texts and the percent carry across iterations and the same object is added to the
	 * constraint set after each script. Only converted texts that mention the table name, ignoring
	 * case, are kept, and they are written together at the end. A script that throws is logged and
	 * nothing is collected for it.
	 */
	@Override
	public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {

		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateConstraints implementation starts for " + table);
		List<String> filteredTabConstraints = new ArrayList<>();
		List<String> constraints = new ArrayList<>(constrainsScripts);

		for (int i = 0; i < constraints.size(); i++) {
			try {
				String script = constraints.get(i);
				if (!StringUtils.isBlank(script)) {
					dbObject.setType("CONSTRAINT");
					dbObject.setName(FunctionalUtils.getNamesCorrected(table));

					script = script.replace('"', '\'');
					// Flatten a constraint spanning several lines into one line
					script = script.replace('\n', ' ');
					// The script now has no "\n", so replaceKeyword adds exactly one text, found
					// at this saved index.
					int firstText = dbObject.getDbScriptTexts().size();
					replaceKeyword(db, script, dbObject);
					StringBuilder sqlServerScriptBuilder = new StringBuilder();
					String line = dbObject.getDbScriptTexts().get(firstText).getScriptText();
					if (!StringUtils.isBlank(line)) {
						sqlServerScriptBuilder.append(line);
						sqlServerScriptBuilder.append(System.lineSeparator());
					}
					String sqlServerConstrainScript = sqlServerScriptBuilder.toString();
					if (StringUtils.containsIgnoreCase(sqlServerConstrainScript, table)
							&& !StringUtils.isBlank(sqlServerConstrainScript)) {
						filteredTabConstraints.add(sqlServerConstrainScript);
					}									
					
					// The blocker counts cover every script handled so far in this call, while the
					// divisor is this script's word count only.
					int sourceSize = dbObject.getBlockers().size();
					int targetSize = 0;
					for (DbKeywordObject o : dbObject.getBlockers()) {
						if (!o.getTargetKeyStr().equals(""))
							targetSize++;
					}
					if (sourceSize > targetSize) {
						String[] words = sqlServerConstrainScript.split(" ");
						dbObject.setMigratedPercent(100
								- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
					} else
						dbObject.setMigratedPercent(
								sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);
					
					db.getConstraintSet().add(dbObject);
				}
			} catch (Exception e) {
				// The shared object stays failed for the rest of the loop, since later iterations
				// never clear the flag.
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0);
				db.getConstraintSet().add(dbObject);
				logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateConstraints for table " + table + " - "
						+ FunctionalUtils.getExceptionStackTrace(e));
			}
		}

		// The file is written only when at least one constraint passed the table-name filter.
		if (!filteredTabConstraints.isEmpty()) {
			new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
		}
		logger.debug("migrateConstraints implementation ends for " + table);
		
	}

	/**
	 * Works like migrateConstraints, but each index keeps its line breaks, every non-blank
	 * converted index is written with no table-name filter, and the object's name is reset from
	 * each index script through FunctionalUtils.getName.
	 */
	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateIndexes implementation starts for " + table);

		List<String> migratedIndexes = new ArrayList<>();
		// The set is copied into a list so it can be walked by index; the order is whatever order
		// the set iterates in.
		List<String> indexes = new ArrayList<>(indexScripts);
		for (int i = 0; i < indexes.size(); i++) {

			try {
				String index = indexes.get(i);
				if (!StringUtils.isBlank(index)) {
					dbObject.setType("INDEX");
					dbObject.setName(FunctionalUtils.getName(index, " index ", " "));

					// Only the texts added by this call are read, starting at the size saved
					// before it.
					int firstText = dbObject.getDbScriptTexts().size();
					replaceKeyword(db, index, dbObject);
					StringBuilder sqlServerScriptBuilder = new StringBuilder();
					for (int j = firstText; j < dbObject.getDbScriptTexts().size(); j++) {
						String line = dbObject.getDbScriptTexts().get(j).getScriptText();
						if (!StringUtils.isBlank(line)) {
							sqlServerScriptBuilder.append(line);
							sqlServerScriptBuilder.append(System.lineSeparator());
						}
					}
					String convertedIndex = sqlServerScriptBuilder.toString();
					migratedIndexes.add(convertedIndex);
					
					int sourceSize = dbObject.getBlockers().size();
					int targetSize = 0;
					for(DbKeywordObject o:dbObject.getBlockers()) {
						if(!o.getTargetKeyStr().equals(""))
							targetSize++;
					}
					if(sourceSize>targetSize) {
						String[] words = convertedIndex.split(" ");
						dbObject.setMigratedPercent(100-Math.round(((sourceSize-targetSize)/(double)(words.length))*100));
					}
					else
						dbObject.setMigratedPercent(sourceSize>0?Math.round((targetSize/(sourceSize))*100):100);
					db.getIndexSet().add(dbObject);
				}
			} catch (Exception e) {
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0);
				db.getIndexSet().add(dbObject);
				logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateIndexes for Table " + table + " - "
						+ FunctionalUtils.getExceptionStackTrace(e));
			}
		}

		if (!migratedIndexes.isEmpty()) {
			new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
		}
		logger.debug("migrateIndexes implementation ends for " + table);	
	}

	/**
	 * Joins the non-blank lines, each followed by the platform line separator, computes the
	 * percent and writes the script with ORDER clauses removed. On an exception it writes the
	 * original script instead, and the object is added to the sequence set after the catch either
	 * way.
	 */
	@Override
	public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("DDL migration starts for sequence - " + sequenceName);
		String sqlServerScript;

		try {
			dbObject.setType("SEQUENCE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(sequenceName));

			replaceKeyword(db, sequenceScript, dbObject);
			StringBuilder sqlServerScriptBuilder = new StringBuilder();

			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					sqlServerScriptBuilder.append(line.getScriptText());
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
			}

			sqlServerScript = sqlServerScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
		int targetSize = 0;
		for (DbKeywordObject o : dbObject.getBlockers()) {
			if (!o.getTargetKeyStr().equals(""))
				targetSize++;
		}
		if (sourceSize > targetSize) {
			String[] words = sqlServerScript.split("\n");
			dbObject.setMigratedPercent(100
					- Math.round(((sourceSize - targetSize) / (double) (words.length)) * 100));
		} else
			dbObject.setMigratedPercent(
					sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);

		
		// "NO ORDER" must be removed before "ORDER", or "NO " would be left behind. Both
		// replacements are case-sensitive and match whole words only.
		new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
				sqlServerScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);

			logger.debug("DDL migration ends for sequence - " + sequenceName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateSequences for sequence " + sequenceName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript,
					sequenceName);
			logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
		}

		db.getSequenceSet().add(dbObject);
		
	}

	/**
	 * Joins the non-blank lines, then removes double quotes and turns "CREATE OR REPLACE" (upper
	 * case only) into "CREATE"; this happens after keyword replacement, so keywords are matched
	 * against the quoted text. The DatabaseObject is created inside the try and added to the type
	 * set before the write, so an exception from keyword replacement leaves no type record and
	 * only the original script is written.
	 */
	@Override
	public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for TYPE - " + typeName);
		String sqlServerScript;

		try {
			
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
			sqlServerScript = sqlServerScriptBuilder.toString();
			sqlServerScript = sqlServerScript.replace("\"", "");
			sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals(""))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String[] lines = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(100
						- Math.round(((sourceSize - targetSize) / (double) (lines.length)) * 100));
			} else
				dbObject.setMigratedPercent(
						sourceSize > 0 ? Math.round((targetSize / (sourceSize)) * 100) : 100);

			db.getTypeSet().add(dbObject);

			// trim() drops the line separator after the last line, as well as any leading blank
			// space.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					sqlServerScript.trim(), typeName);

			logger.debug("DDL migration ends for TYPE - " + typeName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateTypes for type " + typeName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript,
					typeName);
			logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
		}

	}
	
	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder,
			String ddlFile) throws IOException {
		
	}
	
	/**
	 * Runs keyword replacement to record blockers and rewrite the DDL, then records the link and
	 * writes the trimmed result. As in migrateTypes, the object is added to the DB link set only
	 * when no exception occurs before that point.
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

			// Set to 0 here whatever blockers were found.
			dbObject.setMigratedPercent(0);

			db.getDbLinkSet().add(dbObject);

			logger.debug("DDL migration ends for DB Link - " + dbLinkName);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					migratedScript.trim(), dbLinkName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToMSSQLMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName + " - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL,
					dbLinkName);
			logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
		}
	}
	
}
