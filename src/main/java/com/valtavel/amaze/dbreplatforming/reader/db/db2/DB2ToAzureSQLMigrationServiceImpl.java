/*
 * Rewrites DB2 DDL and routine scripts into SQL Server-style T-SQL text (bracketed names,
 * @-prefixed parameters, ISNULL, CONVERT, RAISERROR) by string and regex edits, and scores how
 * much of each object was converted. Each migrate method first normalises names. It then sends the
 * script through a keyword pass (replaceTableKeywords for tables, replaceKeyword or
 * replaceConstraintsKeyword for the rest) that loads source/target pairs from DbBlockerImpl and
 * records each hit as a blocker, and then applies rewrites specific to that object kind. Per-line
 * state lives in EachDatabaseScriptText, whose containsBlocker and migrated flags the helpers
 * update in call order, while blockers collect on the DatabaseTable or DatabaseObject. Most
 * methods derive a migrated percent from how many blockers have a non-empty target, write the text
 * through FunctionalUtils and add the object to the matching collection on EachDatabase; on an
 * exception most of them write the untouched input script instead.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.db2;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMigrationService;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.reader.TypeReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DB2ToAzureSQLMigrationServiceImpl implements DBMigrationService {

	/**
	 * Six characters long; handleParameters adds 6 to the index of this word, so the parameter
	 * part it cuts off keeps the whole word.
	 */
	private static final String RETURN_STMT = "RETURN";
	private static final String TO_NUMBER = "TO_NUMBER";
	private static final String CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";
	private static final String SYSDATE = "SYSDATE";
	private static final String NUMBER = "NUMBER";
	/**
	 * The spaces around AS keep a replaced IS from joining its neighbours, since handleAsStmts
	 * swaps IS for this value inside lines.
	 */
	private static final String AS_STMT = " AS ";

	private Logger logger = LogManager.getLogger(DB2ToAzureSQLMigrationServiceImpl.class);

	/**
	 * Splits the table script on "\n" and, for each line, applies the database's keyword pairs and
	 * then the NUMBER, DATETIME2, SYSDATE and TO_NUMBER rewrites in that order, each working on
	 * the output of the one before. Every line, changed or not, becomes one EachDatabaseScriptText
	 * appended to dbTable in source order, which migrateTableDef later joins back with "\n".
	 * Blockers go straight onto dbTable, through handleBlockerMigration for the built-in rewrites.
	 */
	private void replaceTableKeywords(EachDatabase db, String script, DatabaseTable dbTable) {

		DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
		// The keyword list is loaded once per call and reused for every line.
		List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

		for (String line : script.split("\n")) {

			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

			/* COMMAND REPLACEMENT */
			for (DbKeywordObject keyword : keywordList) {

				// The limit -1 keeps the trailing empty part, so a keyword at the very end of the
				// line is replaced too. The source keyword is used as a regex between word
				// boundaries and matched case-sensitively.
				String[] splitByKeyword = line.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);

				if (splitByKeyword.length > 1) {// if the line has keyword, then replace it with
												// target command string
					dbTable.getBlockers().add(keyword);
					scriptText.setContainsBlocker(true);

					// a non-empty target keeps the migrated state; otherwise the line is not migrated
					if (!StringUtils.isEmpty(keyword.getTargetKeyStr()) && scriptText.isMigrated()) {
						// The migrated flag can only stay as it is or become false here: a match
						// with a non-empty target keeps the current value, any other match clears
						// it, and nothing in this loop sets it back, so one unmapped keyword
						// leaves the line unmigrated until handleBlockerMigration runs.
						scriptText.setMigrated(true);
					} else {
						scriptText.setMigrated(false);
					}

					// A target of the literal "EMPTY" deletes the source keyword; the recorded
					// blocker still holds "EMPTY", so it counts as mapped in the percent.
					String targetKeyword = "EMPTY".equals(keyword.getTargetKeyStr()) ? "" : keyword.getTargetKeyStr();

					// replaceAll reads the target as a replacement pattern, so a '$' or '\' in a
					// target string is treated as a group reference or escape.
					line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
				}
			}

			StringBuilder ddlBuilder = new StringBuilder();

			if (StringUtils.containsIgnoreCase(line, NUMBER)) {

				/* handle NUMBER conversion */
				DbKeywordObject blocker = new DbKeywordObject(NUMBER, NUMBER);

				// replaceIgnoreCase matches "number" in any casing, so after this line every
				// occurrence is upper-case and the case-sensitive split below sees them all.
				line = StringUtils.replaceIgnoreCase(line, NUMBER.toLowerCase(), NUMBER);
				// splits[0] is the text before the first NUMBER and each later element is the text
				// that followed one NUMBER up to the next; the loop rebuilds the line by appending
				// a replacement type for each of them.
				String[] splits = line.split(NUMBER);
				ddlBuilder.append(splits[0]);

				for (int i = 1; i < splits.length; i++) {
					String clause = splits[i];
					if (!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(), "(")) {
						// having precision
						String numParam = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));

						// A plain integer precision maps to an integer or DECIMAL type: for
						// "NUMBER(10) NOT NULL," the clause is "(10) NOT NULL,", numParam is "10"
						// and handlePrecision appends "BIGINT NOT NULL,".
						if (!StringUtils.isBlank(numParam) && StringUtils.isNumeric(numParam.trim())) {
							/* handle Non float types */
							handleBlockerMigration(dbTable, blocker, scriptText);
							handlePrecision(ddlBuilder, clause, NumberUtils.toInt(numParam.trim()));
						}

						// A precision with scale such as "10,2" is not numeric as a whole, so it
						// skips the branch above and is handled by this comma split; a single
						// value gives one element and only the first branch applied.
						String[] paramSplits = numParam.split(",");// check scale

						String precision = paramSplits[0];

						if (paramSplits.length > 1) {

							String scale = paramSplits[1];

							if (!StringUtils.isBlank(precision) && StringUtils.isNumeric(precision.trim())
									&& !StringUtils.isBlank(scale) && StringUtils.isNumeric(scale.trim())) {
								int scaleInt = NumberUtils.toInt(scale.trim());
								// has scale
								int precisionInt = NumberUtils.toInt(precision.trim());
								// A positive scale keeps an exact type: "(10,2) NOT NULL" gives
								// "DECIMAL(10,2" plus the text from ')' on, i.e. "DECIMAL(10,2)
								// NOT NULL". A zero scale such as "(5,0)" is treated as an integer
								// precision and becomes INT.
								if (scaleInt > 0) {
									handleBlockerMigration(dbTable, blocker, scriptText);
									ddlBuilder.append("DECIMAL(" + precisionInt + "," + scale
											+ clause.substring(clause.indexOf(')')));
								} else {
									handleBlockerMigration(dbTable, blocker, scriptText);
									handlePrecision(ddlBuilder, clause, precisionInt);
								}
							}
						} else if (StringUtils.isBlank(numParam) || !StringUtils.isNumeric(numParam.trim())) {
							// has no scale
							handleBlockerMigration(dbTable, blocker, scriptText);
							// Reached for a single blank or non-numeric parameter such as
							// "NUMBER(*)", whose clause is written back after NUMBER unchanged.
							handleNumberToIntTypes(dbTable, blocker, scriptText, ddlBuilder, clause);
						}
					} else {
						// precision not mentioned
						handleBlockerMigration(dbTable, blocker, scriptText);
						// Without parentheses the column gets FLOAT and the rest of the clause as
						// it is, e.g. "NUMBER NOT NULL," becomes "FLOAT NOT NULL,".
						ddlBuilder.append("FLOAT" + clause);
					}
				}
				line = ddlBuilder.toString();
			}

			/* handle DATETIME2 precision */
			ddlBuilder = new StringBuilder();
			// The test ignores case but the split below is case-sensitive, so a line with only a
			// lower- or mixed-case "datetime2" splits into one element and is rebuilt unchanged.
			// No blocker is recorded for this rewrite.
			if (StringUtils.containsIgnoreCase(line, "DATETIME2")) {

				// The limit -1 keeps a trailing empty part, so a DATETIME2 at the very end of the
				// line is written back by the blank-clause branch.
				String[] splits = line.split("DATETIME2", -1);
				ddlBuilder.append(splits[0]);

				for (int i = 1; i < splits.length; i++) {
					String clause = splits[i];
					if (!StringUtils.isBlank(clause)) {
						if (StringUtils.startsWith(clause.trim(), "(")) {
							// having precision
							String param = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));

							if (!StringUtils.isBlank(param) && StringUtils.isNumeric(param.trim())) {
								// DATETIME2(9) is written as DATETIME2(6); DATETIME2(3) stays as
								// it is.
								int intParam = NumberUtils.toInt(param);
								if (intParam > 6) {
									// precision is capped at 6
									ddlBuilder.append("DATETIME2(6)" + clause.substring(clause.indexOf(')') + 1));
								} else {
									ddlBuilder.append("DATETIME2(" + intParam + ")"
											+ clause.substring(clause.indexOf(')') + 1));
								}
							} else {
								// A non-numeric parameter, e.g. "DATETIME2(p)", is copied back
								// with its clause untouched.
								ddlBuilder.append("DATETIME2").append(clause);
							}
						} else {
							// precision not mentioned
							ddlBuilder.append("DATETIME2").append(clause);
						}
					} else {
						ddlBuilder.append("DATETIME2").append(clause);
					}
				}

				line = ddlBuilder.toString();
			}

			/* handle SYSDATE */
			ddlBuilder = new StringBuilder();
			if (StringUtils.containsIgnoreCase(line, SYSDATE)) {
				DbKeywordObject blocker = new DbKeywordObject(SYSDATE, CURRENT_TIMESTAMP);
				// Upper-cases every SYSDATE so the case-sensitive split finds each one; the plain
				// split drops a trailing empty part, so a SYSDATE that ends the line has no
				// element of its own in splits.
				line = StringUtils.replaceIgnoreCase(line, SYSDATE, SYSDATE);
				String[] splits = line.split(SYSDATE);
				// Each element after the first stands for one SYSDATE, and each replacement
				// records one blocker: "SELECT SYSDATE FROM DUAL" splits into "SELECT " and " FROM
				// DUAL" and becomes "SELECT CURRENT_TIMESTAMP FROM DUAL". When the only SYSDATE
				// ends the line, splits has one element, this branch is skipped and the
				// end-of-line check does the replacement.
				if (splits.length > 1) {
					// sysdate is not at end of SQL; SELECT SYSDATE from dual
					ddlBuilder.append(splits[0]);
					for (int i = 1; i < splits.length; i++) {
						handleBlockerMigration(dbTable, blocker, scriptText);
						ddlBuilder.append(CURRENT_TIMESTAMP).append(splits[i]);
					}

					line = ddlBuilder.toString();
				}

				/* handle blocker migration at end of SQL; SELECT SYSDATE */
				if (StringUtils.endsWithIgnoreCase(line, SYSDATE)) {
					handleBlockerMigration(dbTable, blocker, scriptText);
					line = StringUtils.replaceIgnoreCase(line, SYSDATE, CURRENT_TIMESTAMP);
				}
			}

			/* handle TO_NUMBER */
			ddlBuilder = new StringBuilder();
			if (StringUtils.containsIgnoreCase(line, TO_NUMBER)) {

				// Upper-cases TO_NUMBER for the case-sensitive split; each following part that
				// starts with '(' becomes a CAST of its argument, e.g. "TO_NUMBER(COL1) + 1" gives
				// "CAST(COL1 as NUMERIC) + 1". The argument runs to the first ')', and no blocker
				// is recorded for this rewrite.
				line = StringUtils.replaceIgnoreCase(line, TO_NUMBER, TO_NUMBER);
				String[] splits = line.split(TO_NUMBER);
				ddlBuilder.append(splits[0]);

				for (int i = 1; i < splits.length; i++) {
					String clause = splits[i];
					if (!StringUtils.isBlank(clause)) {
						if (StringUtils.startsWith(clause.trim(), "(")) {
							String param = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));

							if (!StringUtils.isBlank(param)) {
								ddlBuilder.append("CAST(" + param + " as NUMERIC)"
										+ clause.substring(clause.indexOf(')') + 1));
							}

						}
					}
				}
				line = ddlBuilder.toString();
			}
			scriptText.setScriptText(line);
			dbTable.getDbScriptTexts().add(scriptText);
		}
	}

	/**
	 * Keyword pass used by every non-table object. Each "\n"-separated line is matched against the
	 * keyword pairs regardless of case, rewritten, given the VALUE( and DOUBLE rewrites, and then
	 * stripped of DB2-only clauses by handleDB2SpecificKeywords. One EachDatabaseScriptText per
	 * line is appended to dbObject in order, and callers index into that list by position. An
	 * exception is logged at debug level and swallowed, so the object keeps only the lines
	 * processed before it.
	 */
	private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();

			for (String viewLine : script.split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

				for (DbKeywordObject keyword : keywordList) {
					// Both the line and the source keyword are lower-cased before the word-bounded
					// split, so detection ignores case.
					String[] keywordSplits = viewLine.toLowerCase()
							.split("\\b" + keyword.getSourceKeyStr().toLowerCase() + "\\b");

					// The plain split drops a trailing empty part, so a keyword that ends the line
					// yields only one element; the matches test, which succeeds only when the line
					// ends with the keyword, covers that case.
					if ((keywordSplits.length > 1)
							|| viewLine.toLowerCase().matches("(?s).*\\b" + keyword.getSourceKeyStr().toLowerCase() + "\\b")) {
						dbObject.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						String targetKeyword = keyword.getTargetKeyStr();
						// "EMPTY" as target deletes the word from the line.
						if (targetKeyword.equals("EMPTY")) {
							targetKeyword = "";
						} else if (targetKeyword.isEmpty()) {
							
							// An empty target leaves the source word in place, in the keyword
							// list's casing, and marks the line as not migrated.
							targetKeyword = keyword.getSourceKeyStr();
							scriptText.setMigrated(false);
						}
						// The (?i) flag makes the replacement ignore case, in line with the
						// lower-cased detection above.
						viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}
				}

				/* handle VALUE to ISNULL */
				if (StringUtils.containsIgnoreCase(viewLine, "VALUE(")) {
					// Replaced as a substring in any casing; setMigratedBlockers records the pair
					// as a migrated blocker on the line and on dbObject.
					viewLine = StringUtils.replaceIgnoreCase(viewLine, "VALUE(", "ISNULL(");
					DbKeywordObject keyword = new DbKeywordObject("VALUE(", "ISNULL(");
					setMigratedBlockers(scriptText, true, keyword, dbObject);
				}
				
				/* handle DOUBLE to FLOAT */
				if (StringUtils.containsIgnoreCase(viewLine, "DOUBLE")) {
					// Same substring rewrite for DOUBLE, also recorded as a migrated blocker.
					viewLine = StringUtils.replaceIgnoreCase(viewLine, "DOUBLE", "FLOAT");
					DbKeywordObject keyword = new DbKeywordObject("DOUBLE", "FLOAT");
					setMigratedBlockers(scriptText, true, keyword, dbObject);
				}

				// handleDB2SpecificKeywords then overwrites this text with its cleaned copy and
				// sets both containsBlocker and migrated to true, so a migrated=false from the
				// keyword loop does not survive, and later setMigratedBlockers calls on the line
				// start from a migrated state.
				scriptText.setScriptText(viewLine);

				/* Common DB2 specific attributes */
				handleDB2SpecificKeywords(viewLine, scriptText);
				
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);

			}
		} catch (Exception exception) {
			String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName()
					+ " - " + FunctionalUtils.getExceptionStackTrace(exception);

			logger.debug(errMsg);
		}
	}

	/**
	 * Converts one CREATE TABLE script. Quotes become brackets and schema.table is bracketed, then
	 * the keyword and type pass runs line by line and a missing schema is added to the CREATE
	 * TABLE name. One ALTER COLUMN ... DEFAULT is folded into its column, and columns named after
	 * SQL Server reserved words become blockers. The written file holds a DROP TABLE IF EXISTS
	 * line followed by the script, and the DatabaseTable is added to db's table set whether or not
	 * the conversion failed.
	 */
	@Override
	public void migrateTableDef(EachDatabase db, String script, String table, String fileWithPath, String schemaFolder,
			String ddlFile) throws IOException {
		DatabaseTable dbTable = new DatabaseTable();
		try {
			logger.debug("Table DDL migration implementation starts for " + table);
			// handleDoubleQuotes runs first, so quoted names such as "SALES"."ORDERS" arrive here
			// as [SALES].[ORDERS] and the bracketing check below skips them.
			String sqlServerScript = handleDoubleQuotes(script);

			String schemaWithCase = "[" + db.getSchema() + "]";
			String tableWithCase = "[" + table + "]";

			// check if schema.table is missing with square brackets
			if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
					&& !StringUtils.containsIgnoreCase(sqlServerScript, tableWithCase)) {

				// Runs only when neither bracketed form is present: with schema SALES and table
				// ORDERS, every "sales.orders" in any casing becomes "[SALES].[ORDERS]".
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + table,
						schemaWithCase + "." + tableWithCase);
			}

			dbTable.setName(FunctionalUtils.getNamesCorrected(table.trim()));
			// Fills dbTable's script texts and blockers; the joined text below replaces
			// sqlServerScript only when at least one line was produced.
			replaceTableKeywords(db, sqlServerScript, dbTable);

			/* generate script text from dbScriptTexts */
			if (!dbTable.getDbScriptTexts().isEmpty()) {
				// Lines are joined with "\n" and no trailing newline, mirroring the split in
				// replaceTableKeywords.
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

			// 12 is the length of "CREATE TABLE"; the name is the trimmed text from there to the
			// first '(' in the script, e.g. "CREATE TABLE [S].[T] (" gives "[S].[T]". The value
			// stays empty when the script has no CREATE TABLE, which later selects the first DROP
			// form.
			if (StringUtils.containsIgnoreCase(sqlServerScript, "CREATE TABLE ")) {
				tableNameWithSrcSchema = sqlServerScript
						.substring(StringUtils.indexOfIgnoreCase(sqlServerScript, "CREATE TABLE") + 12,
								StringUtils.indexOfIgnoreCase(sqlServerScript, "(")).trim();

				// A name without '.' has no schema, so "schema." is inserted at the first
				// case-insensitive occurrence of the table name.
				if (!tableNameWithSrcSchema.contains(".")) {
					/* append source schema with table name */
					sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, db.getSchema() + ".",
							StringUtils.indexOfIgnoreCase(sqlServerScript, table));
				}
			}

			/* handle DEFAULT clause with column names */
			if (StringUtils.containsIgnoreCase(sqlServerScript, "ALTER TABLE")) {

				// Only the first ALTER TABLE statement is read, and the script keeps just the text
				// before it. The DEFAULT found there is folded into the matching column definition
				// in the CREATE part, at the first ',' after the column name. Without an "ALTER
				// COLUMN ... SET " the script is left as it is.
				String[] scripts = sqlServerScript.split("ALTER TABLE");
				String alterScript = scripts[1];

				String colName = StringUtils.substringBetween(alterScript, "ALTER COLUMN ", " SET ");

				if (colName != null) {
					sqlServerScript = scripts[0];
					// Everything after the first DEFAULT, minus ';' and newlines, becomes the
					// clause: "ALTER COLUMN C1 SET DEFAULT 0;" gives colName "C1" and defaultVal "
					// DEFAULT 0".
					String defaultVal = " DEFAULT"
							+ StringUtils.substringAfter(alterScript, "DEFAULT").replace(";", "").replace("\n", "");

					// The column name is used as a split pattern; columns[1] starts right after
					// its first occurrence, and the default goes before the first ',' there, so
					// "C1 INT," reads "C1 INT DEFAULT 0,".
					String[] columns = sqlServerScript.split(colName);
					sqlServerScript = columns[0] + colName
							+ FunctionalUtils.insertStmt(columns[1], defaultVal, columns[1].indexOf(','));
				}
			}

			List<String> columnNames = new ArrayList<>();

			// Column names are read from the text between the first '(' and the last ')' of the
			// script, split at every comma.
			if (!StringUtils.isBlank(sqlServerScript) && sqlServerScript.contains("(") && sqlServerScript.contains(")")) {

				String columnDetails = StringUtils.substring(sqlServerScript, sqlServerScript.indexOf('(') + 1,
						sqlServerScript.lastIndexOf(')'));

				String[] columnArr = columnDetails.split(",");

				for (int i = 0; i < columnArr.length; i++) {
					String columnDetail = columnArr[i].trim();

					if (!StringUtils.containsIgnoreCase(columnDetail, "CONSTRAINT")
							&& !StringUtils.containsIgnoreCase(columnDetail, "PRIMARY KEY")) {
						String colName = StringUtils.substring(columnDetail, 0, columnDetail.indexOf(' '));
						// Splitting at commas also cuts type arguments: "DECIMAL(10,2) NOT NULL"
						// leaves a piece "2) NOT NULL" whose first word "2)" is dropped by the ')'
						// test, and a bare number is dropped by isCreatable.
						if(!NumberUtils.isCreatable(colName) && !colName.contains(")")) {
							columnNames.add(colName);
						}
					}
				}
			}
			/*-------------Identify keyword usage with column names-------------*/
			for (String column : columnNames) {
				// The reserved-word list is read from disk again for each column. A column whose
				// upper-cased name is in it is recorded as a blocker with an empty target, which
				// counts as unmapped in the percent below.
				if (loadMSSQLServerKeywords().contains(column.toUpperCase())) {
					dbTable.getBlockers().add(new DbKeywordObject(column.toUpperCase(), ""));
				}
			}

			int sourceSize = dbTable.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbTable.getBlockers()) {
				// Only blockers with an empty target count as unmapped; "EMPTY" and every other
				// non-empty target count as mapped.
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String[] lines = sqlServerScript.split("\n");
				// The percent falls by the share of unmapped blockers per output line: 3 blockers
				// of which 2 are mapped, in a 20-line script, give 100 - round(1 / 20 * 100) = 95.
				dbTable.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) lines.length) * 100));
			} else {
				// targetSize counts a subset of the blockers, so this branch means every blocker
				// is mapped and the integer division gives 1, i.e. 100; with no blockers at all
				// the result is also 100.
				dbTable.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}

			String contentWithDrop = "";

			// tableNameWithSrcSchema is also empty when no CREATE TABLE was found, which takes
			// this branch. The template's " CASCADE" is always stripped, so schema S and table T
			// give "DROP TABLE IF EXISTS [S].[T];".
			if (!tableNameWithSrcSchema.contains(".")) {
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
						.replace(" CASCADE", "").replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", table)
						.concat(System.lineSeparator());

			} else {
				// With a qualified name, the whole name found after CREATE TABLE replaces
				// "[SCHEMA_NAME].[TABLE_NAME]", e.g. "DROP TABLE IF EXISTS [S].[T];".
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".replace(" CASCADE", "")
						.replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema)
						.concat(System.lineSeparator());
			}

			new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile,
					contentWithDrop.concat(sqlServerScript), table);
		} catch (Exception e) {
			dbTable.setFailed(true);
			dbTable.setMigratedPercent(0);
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateTableDef for table " + table
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			// The original input, without a DROP line, is written in place of any partly converted
			// text.
			new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, script, table);
			logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
		}
		// Added after the try, so a failed table is listed too, with failed set and 0 percent.
		db.getTableSet().add(dbTable);
	}

	/**
	 * Converts a trigger. The name is bracketed and qualified, the event text between the name and
	 * ON is moved after the table name, and CASE branches are split onto their own lines. The
	 * keyword pass then runs, and each resulting line gets trigger-specific removals and blockers.
	 * The lines are joined with the platform line separator and scored like the other objects,
	 * with a deduction for insert triggers.
	 */
	@Override
	public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			dbObject.setType("TRIGGER");
			dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));
			String sqlServerScript = script;
			
			String schemaWithCase = "[" + db.getSchema() + "]";
			String trigNameWithCase = "[" + trigName + "]";

			// check if schema.table is missing with square brackets
			if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
					&& !StringUtils.containsIgnoreCase(sqlServerScript, trigNameWithCase)) {

				// First "schema.name" is replaced; if the bracketed name still does not appear,
				// every occurrence of the bare name in any casing becomes "[schema].[name]", e.g.
				// "CREATE TRIGGER TRG1" gives "CREATE TRIGGER [S].[TRG1]".
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + trigName,
						schemaWithCase + "." + trigNameWithCase);

				if (!StringUtils.containsIgnoreCase(sqlServerScript, trigNameWithCase)) {
					sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, trigName,
							schemaWithCase + "." + trigNameWithCase);
				}
			}
			
			// Upper-cases every " on " so the case-sensitive split below finds it.
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " ON ", " ON ");
			
			String tableName = "";
			
			/* handle table name */
			if(StringUtils.containsIgnoreCase(sqlServerScript, " ON ")) {
				// trigCondition is the text between the bracketed name and the first " ON ": in
				// "CREATE TRIGGER [S].[TRG1] AFTER INSERT ON T1" it is " AFTER INSERT".
				String name = trigName + "]";
				String trigCondition = StringUtils.substring(sqlServerScript,
						StringUtils.indexOfIgnoreCase(sqlServerScript, name) + name.length(),
						StringUtils.indexOfIgnoreCase(sqlServerScript, " ON "));
				
				// Every occurrence of that text is removed from the script; it is put back after
				// the table name below.
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, trigCondition, "");
				
				// Limit 2 splits only at the first " ON ", so onSplits[0] is the header and
				// onSplits[1] starts with the table name and holds the rest of the body.
				String[] onSplits = sqlServerScript.split(" ON ", 2);
				StringBuilder builder = new StringBuilder();
				
				for (int i = 0; i < onSplits.length; i++) {
					if(i == 1) {
						String onClause = onSplits[i];
						// A table name not already starting with "[schema]" gets "[schema].[" in
						// front; the space and newline indexes below are taken after that, so they
						// point just past the table name in the prefixed text.
						if(!StringUtils.startsWithIgnoreCase(onClause,"["+db.getSchema()+"]")) {
							onClause = FunctionalUtils.insertStmt(onClause, "["+db.getSchema()+"].[", 0);
						}
						
						int spaceIndex = StringUtils.indexOf(onClause, " ");
						
						int lineIndex = StringUtils.indexOf(onClause, "\n");
						
						if(lineIndex < 0) {
							// table found without any line break
							
							if(spaceIndex > 0) {
								// table name is till space char
								tableName = StringUtils.substring(onClause, 0, spaceIndex);
								if(StringUtils.isBlank(tableName)) {
									
								}else {
									// The inserted "]" closes the bracket opened above and is
									// followed by the saved event text, so "T1 REFERENCING ..."
									// becomes "ON [S].[T1] AFTER INSERT REFERENCING ...".
									builder.append("ON " + FunctionalUtils.insertStmt(onClause, "]"+trigCondition, spaceIndex)).append("\n");
								}
							}else {
								builder.append(onClause);
							}
							
						}else if(spaceIndex < 0){
							// table found without any space characters
							if(lineIndex > 0) {
								// table name is till line break
								tableName = StringUtils.substring(onClause, 0, lineIndex);
								if(StringUtils.isBlank(tableName)) {
									
								}else {
									builder.append("ON " + FunctionalUtils.insertStmt(onClause, "]"+trigCondition, lineIndex)).append("\n");
								}
								
							}else {
								builder.append(onClause);
							}
						}else {
							// table name with space chars and line breaks
							// check if table name is broken first with space char or next line and handle
							// accordingly.
							if(spaceIndex < lineIndex) {
								// table name till space char
								tableName = StringUtils.substring(onClause, 0, spaceIndex);
								if(StringUtils.isBlank(tableName)) {
									
								}else {
									builder.append("ON " + FunctionalUtils.insertStmt(onClause, "]"+trigCondition, spaceIndex)).append("\n");
								}
							}else {
								// table name till line 
								tableName = StringUtils.substring(onClause, 0, lineIndex);
								if(StringUtils.isBlank(tableName)) {
									
								}else {
									builder.append("ON " + FunctionalUtils.insertStmt(onClause, "]"+trigCondition, lineIndex)).append("\n");
								}
							}
						}
					}else {
						// The header before ON is kept with a newline after it, so the rebuilt ON
						// clause starts on its own line.
						builder.append(onSplits[i]).append("\n");
					}
				}
				
				sqlServerScript = builder.toString();
			}
			
			if(StringUtils.containsIgnoreCase(sqlServerScript, "CASE WHEN")) {
				// Putting CASE, WHEN, THEN, ELSE and END on separate lines lets the line-based
				// keyword pass and the per-line checks see each branch alone. "CASE WHEN" goes
				// first; the space it keeps is followed by a newline, so the " WHEN" rule below
				// does not match it again.
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CASE WHEN", "CASE \nWHEN");
			}
			
			if(StringUtils.containsIgnoreCase(sqlServerScript, " WHEN")) {
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " WHEN", "\nWHEN");
			}
			if(StringUtils.containsIgnoreCase(sqlServerScript, " THEN")) {
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " THEN", "\nTHEN");
			}
			if(StringUtils.containsIgnoreCase(sqlServerScript, " ELSE")) {
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " ELSE", "\nELSE");
			}
			if(StringUtils.containsIgnoreCase(sqlServerScript, " END")) {
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " END", "\nEND");
			}

			// Rebuilds dbObject's line list from the reformatted script; the loop below edits
			// those entries in place.
			replaceKeyword(db, sqlServerScript, dbObject);

			/* generate script text from dbScriptTexts */
			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
				String scriptText = dbScriptText.getScriptText();
				
				// Each removal tries the form with a leading space, then with a trailing space,
				// then the bare words, so no double space is left behind.
				if(StringUtils.containsIgnoreCase(scriptText, "NO CASCADE")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, " NO CASCADE", "");
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "NO CASCADE ", "");
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "NO CASCADE", "");
					DbKeywordObject keyword = new DbKeywordObject("NO CASCADE", "EMPTY");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}
				
				// REFERENCING OLD/NEW and SIGNAL SQLSTATE stay in the text and are recorded with
				// an empty target, which lowers the percent and marks the line not migrated.
				if(StringUtils.containsIgnoreCase(scriptText, "REFERENCING OLD")) {
					DbKeywordObject keyword = new DbKeywordObject("REFERENCING OLD", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				if(StringUtils.containsIgnoreCase(scriptText, "REFERENCING NEW")) {
					DbKeywordObject keyword = new DbKeywordObject("REFERENCING NEW", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				if(StringUtils.containsIgnoreCase(scriptText, "FOR EACH ROW")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, " FOR EACH ROW", "");
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "FOR EACH ROW ", "");
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "FOR EACH ROW", "");
					DbKeywordObject keyword = new DbKeywordObject("FOR EACH ROW", "EMPTY");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}
				
				if(StringUtils.containsIgnoreCase(scriptText, "MODE DB2SQL")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, " MODE DB2SQL", "");
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "MODE DB2SQL ", "");
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "MODE DB2SQL", "");
					DbKeywordObject keyword = new DbKeywordObject("MODE DB2SQL", "EMPTY");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}
				
				// The replacement spans several lines but stays one entry in dbObject's list; its
				// lines are counted only when the joined text is split for the percent.
				if(StringUtils.containsIgnoreCase(scriptText, "BEGIN ATOMIC")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEGIN ATOMIC", "AS\nBEGIN\n");
					DbKeywordObject keyword = new DbKeywordObject("BEGIN ATOMIC", "AS BEGIN");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}
				
				if(StringUtils.containsIgnoreCase(scriptText, "SIGNAL SQLSTATE")) {
					DbKeywordObject keyword = new DbKeywordObject("SIGNAL SQLSTATE", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				sqlServerScriptBuilder.append(scriptText);
				sqlServerScriptBuilder.append(System.lineSeparator());
				
				dbScriptText.setScriptText(scriptText);
				dbObject.getDbScriptTexts().set(i, dbScriptText);
			}

			sqlServerScript = sqlServerScriptBuilder.toString();

			logger.debug("Procedure DDL migration implementation ends for " + trigName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String lines[] = sqlServerScript.split("\n");
				// Same scoring as the table case: the share of unmapped blockers per output line
				// is taken off 100.
				dbObject.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) lines.length) * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			
			// An insert trigger whose text mentions "inserted" and scores above 70 loses 8 points,
			// e.g. 90 becomes 82.
			if(StringUtils.containsIgnoreCase(sqlServerScript, "FOR INSERT")) {
				if(dbObject.getMigratedPercent() > 70) {
					if(StringUtils.containsIgnoreCase(sqlServerScript, "inserted")) {
						dbObject.setMigratedPercent(dbObject.getMigratedPercent() - 8);
					}
				}
			}
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					trigName);

		} catch (Exception exception) {
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateTriggers for trigger "
					+ trigName + " - " + FunctionalUtils.getExceptionStackTrace(exception));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, trigName);
			logger.debug("DDL Migration failed for trigger " + trigName + "; Returned actual DDL script - " + script);
		}
		// Added after the try, so a failed trigger is listed with failed set and 0 percent.
		db.getTriggerSet().add(dbObject);
	}

	/**
	 * Converts a procedure. The header is normalised and qualified, IN parameters get '@' and are
	 * remembered, DECLAREd names are collected, and IS lines become AS. The keyword pass then
	 * runs, and handleMSSQLBlockers rewrites each line and appends it to the output, using the
	 * parameter and variable lists to add '@' in the body.
	 */
	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

		DatabaseObject dbObject = new DatabaseObject();
		try {
			dbObject.setType("PROCEDURE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
			String sqlServerScript = procedure;
			boolean canMerge = true;

			// The trailing space keeps "create procedure" itself from matching, since "proc" is
			// then followed by "e".
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");

			// Rewrites every casing of the procedure name to the given casing, so the
			// case-sensitive split further down finds it.
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName, procedureName);

			String schemaWithCase = "[" + db.getSchema() + "]";
			String procedureWithCase = "[" + procedureName + "]";

			// check if procedure name is missing with schema..
			if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
					&& !StringUtils.containsIgnoreCase(sqlServerScript, procedureWithCase)) {
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + procedureName,
						schemaWithCase + "." + procedureWithCase);

				if (!StringUtils.containsIgnoreCase(sqlServerScript, procedureWithCase)) {
					sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName,
							schemaWithCase + "." + procedureWithCase);
				}
			}

			// The name is used as a split pattern; nameSplit[1] is the text after its first
			// occurrence, and removing a leading "]" puts the parameter list first, e.g. "] (IN A
			// INT) BEGIN" gives "(IN A INT) BEGIN".
			String[] nameSplit = sqlServerScript.split(procedureName);

			String scriptWithParam = StringUtils.removeStart(nameSplit[1].trim(), "]").trim();

			StringBuilder scriptBuilder = new StringBuilder();

			List<String> paramList = new ArrayList<>();
			List<String> varList = new ArrayList<>();

			// Only text starting with '(' is passed on, so a procedure without parameters keeps
			// its script here.
			if (StringUtils.startsWith(scriptWithParam, "(")) {
				/* handle parameterized SP */
				handleParameters(sqlServerScript, scriptWithParam, scriptBuilder, paramList);
				/* re-assign script with the @-prefixed parameters */
				sqlServerScript = scriptBuilder.toString();
			}

			/*-----------------handling local variables----------------------*/

			if (StringUtils.containsIgnoreCase(sqlServerScript, "DECLARE ")) {
				// From the first DECLARE on, each piece after a "DECLARE " contributes its text up
				// to the first space, so "DECLARE V1 INT;" adds "V1" to varList.
				String declarePart = StringUtils.substring(sqlServerScript,
						StringUtils.indexOfIgnoreCase(sqlServerScript, "DECLARE "));

				declarePart = StringUtils.replaceIgnoreCase(declarePart, "DECLARE ", "DECLARE ");
				String decArr[] = declarePart.split("DECLARE ");

				for (String var : decArr) {
					varList.add(StringUtils.substring(var, 0, StringUtils.indexOfIgnoreCase(var, " ")));
				}
			}

			/*-----------------handling AS statements-------------------------*/
			sqlServerScript = handleAsStmts(sqlServerScript);

			/*--------------replace keywords-----------------*/
			replaceKeyword(db, sqlServerScript, dbObject);

			/*--------handle specific blockers--------*/
			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				canMerge = true;
				EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
				String scriptText = dbScriptText.getScriptText();

				// handleMSSQLBlockers appends each converted line to sqlServerScriptBuilder
				// itself, so the builder ends up holding the whole output in line order.
				handleMSSQLBlockers(procedureName, dbObject, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList,
						varList);
			}

			sqlServerScript = sqlServerScriptBuilder.toString();

			logger.debug("Procedure DDL migration implementation ends for " + procedureName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String lines[] = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) lines.length) * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					procedureName);
		} catch (Exception e) {
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateProcedures for procedure "
					+ procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure,
					procedureName);
			logger.debug(
					"DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - " + procedure);
		}
		db.getProcedureSet().add(dbObject);
	}

	/**
	 * Converts a function much like a procedure, except that handleParameters always runs, the
	 * first BEGIN is put on its own line, and the DECLARE scan happens after that.
	 */
	@Override
	public void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			dbObject.setType("FUNCTION");
			dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
			String sqlServerScript = function;
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName, functionName);

			String schemaWithCase = "[" + db.getSchema() + "]";
			String functionWithCase = "[" + functionName + "]";

			// check if function name is missing with schema..
			if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
					&& !StringUtils.containsIgnoreCase(sqlServerScript, functionWithCase)) {
				sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + functionName,
						schemaWithCase + "." + functionWithCase);

				if (!StringUtils.containsIgnoreCase(sqlServerScript, functionWithCase)) {
					sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName,
							schemaWithCase + "." + functionWithCase);
				}
			}

			String[] nameSplit = sqlServerScript.split(functionName);

			String scriptWithParam = StringUtils.removeStart(nameSplit[1].trim(), "]").trim();

			StringBuilder scriptBuilder = new StringBuilder();

			List<String> paramList = new ArrayList<>();

			/* handle parameterized function */
			String scriptWithParamCorrected = handleParameters(sqlServerScript, scriptWithParam, scriptBuilder,
					paramList);

			// handleParameters returns an empty string when the text after the name starts with
			// RETURN, and the script is then kept as it was.
			sqlServerScript = (!StringUtils.isBlank(scriptWithParamCorrected)) ? scriptWithParamCorrected
					: sqlServerScript;

			/*-----------------handling AS statements-------------------------*/
			sqlServerScript = handleAsStmts(sqlServerScript);

			scriptBuilder = new StringBuilder();
			// BEGIN ATOMIC is reduced to BEGIN, then every casing of BEGIN is upper-cased so the
			// case-sensitive split finds it.
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "BEGIN ATOMIC", "BEGIN");

			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "BEGIN", "BEGIN");
			String[] beginSplits = sqlServerScript.split("BEGIN");
			if (beginSplits.length > 1) {
				String introPart = beginSplits[0];
				// Only the first BEGIN is put on its own line: "RETURNS INT BEGIN RETURN 1; END"
				// becomes "RETURNS INT \nBEGIN\n RETURN 1; END"; later parts are joined back
				// behind a plain "BEGIN".
				scriptBuilder.append(introPart).append("\nBEGIN\n").append(beginSplits[1]);
				for (int i = 2; i < beginSplits.length; i++) {
					scriptBuilder.append("BEGIN" + beginSplits[i]);
				}
			}

			// The builder stays empty when the script has no BEGIN, and the script is then kept.
			sqlServerScript = (!StringUtils.isBlank(scriptBuilder.toString())) ? scriptBuilder.toString()
					: sqlServerScript;

			/*----------------handle variables*----------------*/
			List<String> varList = new ArrayList<>();

			if (StringUtils.containsIgnoreCase(sqlServerScript, "DECLARE ")) {
				String declarePart = StringUtils.substring(sqlServerScript,
						StringUtils.indexOfIgnoreCase(sqlServerScript, "DECLARE "));

				declarePart = StringUtils.replaceIgnoreCase(declarePart, "DECLARE ", "DECLARE ");
				String decArr[] = declarePart.split("DECLARE ");

				for (String var : decArr) {
					varList.add(StringUtils.substring(var, 0, StringUtils.indexOfIgnoreCase(var, " ")));
				}
			}
			/*--------------replace keywords-----------------*/
			replaceKeyword(db, sqlServerScript, dbObject);

			/*--------handle specific blockers----------*/
			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			boolean canMerge = true;
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				canMerge = true;
				EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
				String scriptText = dbScriptText.getScriptText();

				handleMSSQLBlockers(functionName, dbObject, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList,
						varList);
			}

			sqlServerScript = sqlServerScriptBuilder.toString();

			logger.debug("Procedure DDL migration implementation ends for " + functionName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String lines[] = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) lines.length) * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					functionName);
		} catch (Exception exception) {
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateFunctions for procedure "
					+ functionName + " - " + FunctionalUtils.getExceptionStackTrace(exception));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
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
	 * Converts a view through the keyword pass, rewriting CREATE OR REPLACE to CREATE on each line
	 * and joining the lines with the platform line separator.
	 */
	@Override
	public void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath, String schemaFolder,
			String ddlFile) throws IOException {

		DatabaseObject dbObject = new DatabaseObject();
		try {
			boolean canBeMerged = true;
			dbObject.setType("VIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
			String sqlServerScript = view;
			sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");

			replaceKeyword(db, sqlServerScript, dbObject);

			/* generate script text from dbScriptTexts */
			StringBuilder scriptBuilder = new StringBuilder();
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
				String scriptText = dbScriptText.getScriptText();

				/* CREATE OR REPLACE becomes CREATE */
				if (StringUtils.containsIgnoreCase(scriptText, "CREATE OR REPLACE ")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "CREATE OR REPLACE ", "CREATE ");
					DbKeywordObject keyword = new DbKeywordObject("CREATE OR REPLACE ", "CREATE ");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}

				if (canBeMerged) {
					scriptBuilder.append(scriptText);
					scriptBuilder.append(System.lineSeparator());
				}
			}

			sqlServerScript = scriptBuilder.toString();
			logger.debug("Procedure DDL migration implementation ends for " + viewName);

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String lines[] = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) lines.length) * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					viewName);
		} catch (Exception exception) {
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateViews for view " + viewName
					+ " - " + FunctionalUtils.getExceptionStackTrace(exception));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, view, viewName);
			logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + view);
		}
		db.getViewSet().add(dbObject);
	}

	/**
	 * Materialised views only get the keyword pass; the lines are rejoined unchanged and scored.
	 */
	@Override
	public void migrateMViews(EachDatabase db, String mView, String mViewName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for Mview - " + mViewName);

		DatabaseObject dbObject = new DatabaseObject();
		try {
			dbObject.setType("MVIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));
			String sqlServerScript = mView;

			replaceKeyword(db, sqlServerScript, dbObject);

			/* generate script text from dbScriptTexts */
			StringBuilder scriptBuilder = new StringBuilder();
			for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
				EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
				String scriptText = dbScriptText.getScriptText();

				scriptBuilder.append(scriptText);
				scriptBuilder.append(System.lineSeparator());
			}

			sqlServerScript = scriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String lines[] = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) lines.length) * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript,
					mViewName);

			logger.debug("DDL migration ends for Mview - " + mViewName);
		} catch (Exception exception) {
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateMViews for mview " + mViewName
					+ " - " + FunctionalUtils.getExceptionStackTrace(exception));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent(0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mView, mViewName);
			logger.debug("DDL Migration failed for Mview " + mViewName + "; Returned actual DDL script - " + mView);
		}
		db.getMViewSet().add(dbObject);
	}

	/**
	 * Converts each constraint script of one table into a single statement ending in ';', keeps
	 * those that name the table and writes them together at the end. One DatabaseObject serves
	 * every script: its blockers and line list accumulate across iterations, its percent is
	 * recomputed from all blockers so far, and it is added to db's constraint collection once per
	 * processed script.
	 */
	@Override
	public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("migrateConstraints implementation starts for " + table);

		List<String> filteredTabConstraints = new ArrayList<>();
		// Works on a copy of the given list.
		List<String> constraints = new ArrayList<>(constrainsScripts);
		DatabaseObject dbObject = new DatabaseObject();
		for (int i = 0; i < constraints.size(); i++) {

			try {
				String script = constraints.get(i);

				// Blank scripts and any containing NOT NULL are skipped without touching dbObject.
				if (StringUtils.isBlank(script) || StringUtils.containsIgnoreCase(script, "NOT NULL")) {
					continue;
				}

				dbObject.setType("CONSTRAINT");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				// Double quotes become single quotes and newlines become spaces, so
				// replaceConstraintsKeyword sees a one-line statement.
				script = script.replace('"', '\'');
				script = script.replace('\n', ' ');
				replaceConstraintsKeyword(db, script, dbObject);

				StringBuilder sqlServerScriptBuilder = new StringBuilder();
				// skipped constraints add no script text, so the latest entry belongs to this script
				String line = dbObject.getDbScriptTexts().get(dbObject.getDbScriptTexts().size() - 1).getScriptText();
				if (!StringUtils.isBlank(line)) {
					sqlServerScriptBuilder.append(line);
				}

				String sqlServerConstrainScript = sqlServerScriptBuilder.toString();

				// A converted script is kept for writing only if it mentions the table name in any
				// casing.
				if (StringUtils.containsIgnoreCase(sqlServerConstrainScript, table)
						&& !StringUtils.isBlank(sqlServerConstrainScript)) {
					filteredTabConstraints.add(sqlServerConstrainScript);
				}

				int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals("")) {
						targetSize = targetSize + 1;
					}
				}
				if (sourceSize > targetSize) {
					// calculate remaining words migrated percent
					String words[] = sqlServerConstrainScript.split(" ");
					// Here the unmapped share is taken per word: 1 unmapped blocker in a 10-word
					// statement gives 100 - round(1 / 10 * 100) = 90.
					dbObject.setMigratedPercent(
							100 - Math.round(((double) (sourceSize - (targetSize)) / (double) words.length) * 100));
				} else {
					dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
				}
				db.getConstraintSet().add(dbObject);
			} catch (Exception exception) {
				// The catch fills in the same shared object and marks it failed with 0 percent;
				// nothing is written for this script.
				dbObject.setType("CONSTRAINT");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0);
				db.getConstraintSet().add(dbObject);
				logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateConstraints for table "
						+ table + " - " + FunctionalUtils.getExceptionStackTrace(exception));
			}
		}

		// No file is written when no constraint was kept.
		if (!filteredTabConstraints.isEmpty()) {
			new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
		}
		logger.debug("migrateConstraints implementation ends for " + table);
	}

	/**
	 * Converts each index script of a table: keyword pass, removal of the schema qualifier from
	 * the index name, quote-to-bracket conversion, and an unmigrated flag for upper(. As with
	 * constraints, one DatabaseObject collects every index and is added once per processed script,
	 * and the converted statements are written together at the end.
	 */
	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateIndexes implementation starts for " + table);
		List<String> migratedIndexes = new ArrayList<>();
		List<String> indexes = new ArrayList<>(indexScripts);

		EachDatabaseScriptText dbScriptText = null;

		for (int i = 0; i < indexes.size(); i++) {
			try {
				String index = indexes.get(i);

				if (StringUtils.isBlank(index)) {
					continue;
				}
				dbObject.setType("INDEX");
				// indexName comes from FunctionalUtils.getName with the markers " index " and " ".
				String indexName = FunctionalUtils.getName(index, " index ", " ");

				dbObject.setName(FunctionalUtils.getNamesCorrected(indexName));
				// The list size is read before the call so that get(textCount) returns exactly the
				// entry replaceConstraintsKeyword appends for this index.
				int textCount = dbObject.getDbScriptTexts().size();
				replaceConstraintsKeyword(db, index, dbObject);

				dbScriptText = dbObject.getDbScriptTexts().get(textCount);
				String convertedIndex = dbScriptText.getScriptText();
				// The quoted qualified name, e.g. "S"."IDX1" for schema S, becomes the bare IDX1
				// before the remaining quotes turn into brackets.
				convertedIndex = StringUtils.replaceIgnoreCase(convertedIndex,
						"\"" + db.getSchema() + "\".\"" + indexName + "\"", indexName);
				
				convertedIndex = handleDoubleQuotes(convertedIndex);
				
				// An upper( expression marks the line unmigrated without adding a keyword to the
				// blockers, so it does not change the percent.
				if (StringUtils.containsIgnoreCase(convertedIndex, "upper(")) {
					dbScriptText.setMigrated(false);
					dbScriptText.setContainsBlocker(true);
				}
				dbScriptText.setScriptText(convertedIndex);
				migratedIndexes.add(convertedIndex);

				int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals("")) {
						targetSize = targetSize + 1;
					}
				}
				if (sourceSize > targetSize) {
					// calculate remaining words migrated percent
					String words[] = convertedIndex.split(" ");
					dbObject.setMigratedPercent(
							100 - Math.round(((double) (sourceSize - (targetSize)) / (double) words.length) * 100));
				} else {
					dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
				}
				db.getIndexSet().add(dbObject);
			} catch (Exception exception) {
				dbObject.setType("INDEX");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0);
				db.getIndexSet().add(dbObject);
				logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateIndexes for Table " + table
						+ " - " + FunctionalUtils.getExceptionStackTrace(exception));
			}
		}

		if (!migratedIndexes.isEmpty()) {
			new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
		}
		logger.debug("migrateIndexes implementation ends for " + table);
	}

	/**
	 * Converts a sequence through the keyword pass, dropping blank lines, and removes ORDER
	 * options just before writing.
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
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					sqlServerScriptBuilder.append(line.getScriptText());
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
			}

			String sqlServerScript = sqlServerScriptBuilder.toString();

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String[] words = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) words.length) * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			// NO ORDER is removed before ORDER so that no "NO" is left behind; both are whole-word
			// and case-sensitive, and they are removed only from the written text, after the
			// percent was set.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					sqlServerScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);
			logger.debug("DDL migration ends for sequence - " + sequenceName);
		} catch (Exception exception) {
			// The catch does not mark the sequence failed, and it is still added below with
			// whatever the object holds.
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateSequences for sequence "
					+ sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(exception));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript,
					sequenceName);
			logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - "
					+ sequenceScript);
		}
		db.getSequenceSet().add(dbObject);
	}

	/**
	 * Converts a type: keyword pass, AS OBJECT to AS TABLE, and blockers for member and body
	 * clauses; then every double quote is removed and CREATE OR REPLACE becomes CREATE in the
	 * joined text.
	 */
	@Override
	public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {

		logger.debug("DDL migration starts for TYPE - " + typeName);
		try {
			// The object is created inside the try, so it reaches db's type set only when
			// conversion succeeds.
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("TYPE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(typeName));
			replaceKeyword(db, typeScript, dbObject);

			StringBuilder sqlServerScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText dbScriptText : dbObject.getDbScriptTexts()) {

				String scriptText = dbScriptText.getScriptText();
				if (StringUtils.isBlank(scriptText)) {
					continue;
				}

				if (StringUtils.containsIgnoreCase(scriptText, "AS OBJECT")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "AS OBJECT", "AS TABLE");
					DbKeywordObject keyword = new DbKeywordObject("AS OBJECT", "AS TABLE");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}

				// MEMBER FUNCTION, MEMBER PROCEDURE, INITIALIZE and TYPE BODY stay in the text and
				// are recorded with empty targets, which marks the line unmigrated.
				if (StringUtils.containsIgnoreCase(scriptText, "MEMBER FUNCTION")) {
					DbKeywordObject keyword = new DbKeywordObject("MEMBER FUNCTION", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}

				if (StringUtils.containsIgnoreCase(scriptText, "MEMBER PROCEDURE")) {
					DbKeywordObject keyword = new DbKeywordObject("MEMBER PROCEDURE", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}

				if (StringUtils.containsIgnoreCase(scriptText, "INITIALIZE")) {
					DbKeywordObject keyword = new DbKeywordObject("INITIALIZE", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}

				if (StringUtils.containsIgnoreCase(scriptText, "TYPE BODY")) {
					DbKeywordObject keyword = new DbKeywordObject("TYPE BODY", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}

				sqlServerScriptBuilder.append(scriptText);
				sqlServerScriptBuilder.append(System.lineSeparator());
			}

			String sqlServerScript = sqlServerScriptBuilder.toString();
			// Quotes are removed outright here rather than turned into brackets, and the CREATE OR
			// REPLACE replacement is case-sensitive.
			sqlServerScript = sqlServerScript.replace("\"", "");
			sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			if (sourceSize > targetSize) {
				// calculate remaining words migrated percent
				String lines[] = sqlServerScript.split("\n");
				dbObject.setMigratedPercent(
						100 - Math.round(((double) (sourceSize - (targetSize)) / (double) lines.length) * 100));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? Math.round((targetSize / sourceSize) * 100) : 100);
			}

			db.getTypeSet().add(dbObject);

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(),
					typeName);

			logger.debug("DDL migration ends for TYPE - " + typeName);

		} catch (Exception exception) {
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateTypes for type " + typeName
					+ " - " + FunctionalUtils.getExceptionStackTrace(exception));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, typeName);
			logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
		}
	}

	/**
	 * Converts every synonym script on its own, each with a new DatabaseObject, and writes it into
	 * a "Synonyms" folder under migratedDDLPath, named after the synonym.
	 */
	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {

		for (String synmScript : synonymScripts) {
			DatabaseObject dbObject = new DatabaseObject();
			String synmName = "";
			try {
				// The name is read between " SYNONYM " and " FOR " only when " FOR " appears;
				// otherwise the empty name goes to getNamesCorrected.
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
						sqlServerScriptBuilder.append(line.getScriptText());
						sqlServerScriptBuilder.append(System.lineSeparator());
					}
				}
				String sqlServerScript = sqlServerScriptBuilder.toString();

				String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator
						+ correctedSynonymName;

				new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, sqlServerScript,
						correctedSynonymName);

				db.getSynonymSet().add(dbObject);
			} catch (Exception exception) {
				// On failure the original script is written to migratedDDLPath itself rather than
				// the Synonyms folder, and the synonym is not added to db.
				logger.error(
						"Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateSynonyms - " + FunctionalUtils.getExceptionStackTrace(exception));
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, synmScript, synmName);
				logger.debug(
						"DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
			}
		}
	}

	/**
	 * Reads the SQL Server reserved words through TypeReader from
	 * config/Tomcat_9/db/MSSQLServerKeywords.properties under the current directory;
	 * migrateTableDef calls it once per column.
	 */
	private List<String> loadMSSQLServerKeywords() {
		String fileName = "MSSQLServerKeywords.properties";
		String projectFolderPath = null;
		projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		File keywordFile = new File(projectFolderPath + File.separator + "config" + File.separator + "Tomcat_9"
				+ File.separator + "db" + File.separator + fileName);
		TypeReader rd = new TypeReader();
		return rd.getReservedKeywords(keywordFile);
	}

	/**
	 * Unlike setMigratedBlockers, this always adds the blocker and sets both flags to true, so it
	 * can turn a line the keyword loop marked unmigrated back to migrated.
	 */
	private void handleBlockerMigration(DatabaseTable dbTable, DbKeywordObject blocker,
			EachDatabaseScriptText scriptText) {
		dbTable.getBlockers().add(blocker);
		scriptText.setContainsBlocker(true);
		scriptText.setMigrated(true);
	}

	/**
	 * Precision ranges: 1-4 SMALLINT, 5-8 INT, 9-18 BIGINT, 19-38 DECIMAL(p). Text
	 * after the first ')' is kept. A precision of 0 or above 38 matches no range and appends
	 * nothing, so neither the type nor the rest of its clause is written.
	 */
	private void handlePrecision(StringBuilder ddlBuilder, String clause, int precisionInt) {
		// For the clause "(12) NOT NULL" and precision 12 the output is "BIGINT NOT NULL"; "(20)"
		// gives "DECIMAL(20)".
		if (precisionInt > 0 && precisionInt < 5) {
			ddlBuilder.append("SMALLINT" + clause.substring(clause.indexOf(')') + 1));
		} else if (precisionInt >= 5 && precisionInt < 9) {
			ddlBuilder.append("INT" + clause.substring(clause.indexOf(')') + 1));
		} else if (precisionInt >= 9 && precisionInt < 19) {
			ddlBuilder.append("BIGINT" + clause.substring(clause.indexOf(')') + 1));
		} else if (precisionInt >= 19 && precisionInt <= 38) {
			ddlBuilder.append("DECIMAL(" + precisionInt + ")" + clause.substring(clause.indexOf(')') + 1));
		}
	}

	/**
	 * Records the blocker through handleBlockerMigration and appends NUMBER plus the clause
	 * unchanged, e.g. "(*) NOT NULL" becomes "NUMBER(*) NOT NULL".
	 */
	private void handleNumberToIntTypes(DatabaseTable dbTable, DbKeywordObject blocker,
			EachDatabaseScriptText scriptText, StringBuilder ddlBuilder, String clause) {
		/* keeps NUMBER for a precision without scale */
		handleBlockerMigration(dbTable, blocker, scriptText);
		ddlBuilder.append("NUMBER" + clause);
	}

	/**
	 * Rewrites the parameter list at the start of scriptWithParam into T-SQL form: IN markers are
	 * dropped, each parameter gets '@', and each bare name is added to paramList for use in the
	 * body. The corrected list replaces the old one in scriptWithParam, that text replaces its
	 * occurrence in sqlServerScript, and the result is appended to scriptBuilder, whose content is
	 * returned. When the text starts with RETURN nothing is appended.
	 */
	private String handleParameters(String sqlServerScript, String scriptWithParam, StringBuilder scriptBuilder,
			List<String> paramList) {

		// Upper-cases BEGIN so the case-sensitive indexOf("BEGIN") below finds it.
		scriptWithParam = StringUtils.replaceIgnoreCase(scriptWithParam, "BEGIN", "BEGIN");

		String params = "";
		String paramPart = "";
		StringBuilder paramBuilder = new StringBuilder();

		if(!StringUtils.startsWithIgnoreCase(scriptWithParam, RETURN_STMT)) {
			if (StringUtils.containsIgnoreCase(scriptWithParam, RETURN_STMT)) {
				// The cut ends 6 characters past RETURN's start, so the part keeps the word RETURN
				// but not a following S: "(IN A INT) RETURNS INT" gives "(IN A INT) RETURN".
				paramPart = StringUtils.trimToEmpty(
						scriptWithParam.substring(0, StringUtils.indexOfIgnoreCase(scriptWithParam, RETURN_STMT) + 6));
			} else if (StringUtils.containsIgnoreCase(scriptWithParam, "BEGIN")) {
				// With no RETURN, the part runs from the first '(' to BEGIN and is then cut after
				// its last ')', leaving out text such as LANGUAGE SQL between them.
				paramPart = scriptWithParam.substring(scriptWithParam.indexOf('('), scriptWithParam.indexOf("BEGIN"));
				paramPart = StringUtils.substring(paramPart, 0, (paramPart.lastIndexOf(')') + 1));
			} else {
				paramPart = StringUtils.substring(paramPart, 0, (paramPart.lastIndexOf(')') + 1));
			}

			if (!StringUtils.isBlank(paramPart) && paramPart.startsWith("(")) {
				// The list is the text between the first '(' and the last ')', split at every
				// comma: "(IN A INT, IN B VARCHAR(10)) RETURN" gives "A INT" and "B VARCHAR(10)"
				// after the IN removals.
				params = (paramPart.substring(paramPart.indexOf("(") + 1, paramPart.lastIndexOf(")")));

				String[] paramSplits = params.split(",");
				for (int i = 0; i < paramSplits.length; i++) {
					String param = StringUtils.trimToEmpty(paramSplits[i]);

					if (!StringUtils.isBlank(param)) {

						param = StringUtils.replaceIgnoreCase(param, " IN ", "");
						if (StringUtils.startsWithIgnoreCase(param, "IN ")) {
							param = StringUtils.replaceIgnoreCase(param, "IN ", "");
						}

						// Every element but the last gets a trailing comma, so the example builds
						// "@A INT,@B VARCHAR(10)".
						if (i < paramSplits.length - 1) {
							paramBuilder.append("@" + param + ",");
						} else {
							paramBuilder.append("@" + param);
						}
						// The stored name is the text before the first space, here "A" and "B".
						paramList.add(param.substring(0, param.indexOf(' ')));
					}
				}
			}
			/*-----Append @ to parameters----*/
			String correctedParam = StringUtils.replaceIgnoreCase(scriptWithParam, paramPart,
					"(" + paramBuilder + (StringUtils.endsWithIgnoreCase(paramPart, RETURN_STMT) ? ") RETURN" : ")"));
			// The corrected list keeps ") RETURN" when the cut part ended with RETURN, so the
			// example reads "(@A INT,@B VARCHAR(10)) RETURNS INT" once substituted back.
			scriptBuilder.append(StringUtils.replaceIgnoreCase(sqlServerScript, scriptWithParam, correctedParam));
		}

		return scriptBuilder.toString();
	}

	/**
	 * Applies the per-line rewrites for procedures and functions to entry i: '@' for parameters
	 * and variables, AS before BEGIN, := to =, TO_CHAR to CONVERT and RAISE_APPLICATION_ERROR to
	 * RAISERROR, plus blockers for forms it leaves as they are, all recorded through
	 * setMigratedBlockers. The converted line is appended to sqlServerScriptBuilder and written
	 * back to entry i unless it contains END IF.
	 */
	private void handleMSSQLBlockers(String objectName, DatabaseObject dbObject,
			StringBuilder sqlServerScriptBuilder, boolean canMerge, int i,
			EachDatabaseScriptText dbScriptText, String scriptText, List<String> paramList, List<String> varList) {
		// A blank line is neither appended to the output nor changed.
		if (!StringUtils.isBlank(scriptText)) {
			
			boolean isCommentedLine = StringUtils.startsWith(scriptText.trim(), "--") || StringUtils.startsWith(scriptText.trim(), "/*") || StringUtils.startsWith(scriptText.trim(), "*");
			
			if (!isCommentedLine) {
				
				/* prefix parameters used in assignments with @ */
				for (String param : paramList) {
					// Only the "=name" and "= name" forms get '@', but a blocker with target "@"
					// is offered to setMigratedBlockers whenever the name appears anywhere in the
					// line.
					if(StringUtils.containsIgnoreCase(scriptText, param)) {
						scriptText = StringUtils.replaceIgnoreCase(scriptText, "="+param, "=@"+param);
						scriptText = StringUtils.replaceIgnoreCase(scriptText, "= "+param, "= @"+param);
						DbKeywordObject keyword = new DbKeywordObject("", "@");
						setMigratedBlockers(dbScriptText, true, keyword, dbObject);
					}
				}
				
				/* prefix declared variables with @ */
				for (String var : varList) {
					// Every occurrence of a declared name in any casing gets '@', including the
					// one on its own DECLARE line.
					if(StringUtils.containsIgnoreCase(scriptText, var)) {
						scriptText = StringUtils.replaceIgnoreCase(scriptText, var, "@"+var);
						DbKeywordObject keyword = new DbKeywordObject("", "@");
						setMigratedBlockers(dbScriptText, true, keyword, dbObject);
					}
				}
				
				/* When No_data_found Then becomes IF @@ROWCOUNT = 0 */
				if(StringUtils.containsIgnoreCase(scriptText, "When No_data_found Then")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "When No_data_found Then", "IF @@ROWCOUNT = 0");
					DbKeywordObject keyword = new DbKeywordObject("When No_data_found Then", "IF @@ROWCOUNT = 0");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}
				
				/* error_found is flagged as a blocker */
				if(StringUtils.containsIgnoreCase(scriptText, "error_found")) {
					DbKeywordObject keyword = new DbKeywordObject("error_found", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/*--Add AS before BEGIN --*/
				if (StringUtils.containsIgnoreCase(scriptText, "BEGIN")) {
					// The recorded keyword has an empty target even though the flag is true, so
					// each such line counts as unmapped in the percent.
					scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEGIN", "AS \nBEGIN");
					DbKeywordObject keyword = new DbKeywordObject("BEGIN", "");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}
				
				/*handle := to single = */
				if(StringUtils.containsIgnoreCase(scriptText, ":=") || StringUtils.containsIgnoreCase(scriptText, ": =")) {
					scriptText = StringUtils.replaceIgnoreCase(scriptText, ":=", "=");
					scriptText = StringUtils.replaceIgnoreCase(scriptText, ": =", "=");
					
					DbKeywordObject keyword = new DbKeywordObject(":=", "");
					setMigratedBlockers(dbScriptText, true, keyword, dbObject);
				}
				
				/* handle exceptions */
				if(StringUtils.containsIgnoreCase(scriptText, "Exception")) {
					// Any line mentioning "exception" in any casing is flagged unmigrated,
					// whatever its role in the statement.
					DbKeywordObject keyword = new DbKeywordObject("Exception", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}

				/* handle RETURNS TABLE blocker */
				if(StringUtils.containsIgnoreCase(scriptText, "RETURNS TABLE")) {
					DbKeywordObject keyword = new DbKeywordObject("RETURNS TABLE", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* handle RETURN VALUES blocker */
				if(StringUtils.containsIgnoreCase(scriptText, "RETURN VALUES")) {
					DbKeywordObject keyword = new DbKeywordObject("RETURN VALUES", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* handle SET( blocker */
				if(StringUtils.containsIgnoreCase(scriptText, "SET (")) {
					DbKeywordObject keyword = new DbKeywordObject("SET (", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* handle OLD TABLE blocker */
				if(StringUtils.containsIgnoreCase(scriptText, "OLD TABLE")) {
					DbKeywordObject keyword = new DbKeywordObject("OLD TABLE", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* lines with END IF are not merged */
				if (StringUtils.containsIgnoreCase(scriptText, "END IF")) {
					// canMerge is this method's own parameter copy, so the false value affects
					// only the checks below for this line.
					canMerge = false;
				}

				/* remove the object name from its END statement */
				if (StringUtils.containsIgnoreCase(scriptText, "END ")
						&& StringUtils.containsIgnoreCase(scriptText, objectName)) {
					// On an END line that mentions the object name, every occurrence of that name
					// on the line is removed.
					scriptText = StringUtils.replaceIgnoreCase(scriptText, objectName, "");
				}
				
				/* handle (+) outer join blockers */
				if(StringUtils.containsIgnoreCase(scriptText,"(+)")) {
					DbKeywordObject keyword = new DbKeywordObject("(+)", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* handle Exceptions */
				if(StringUtils.containsIgnoreCase(scriptText,"Exception")) {
					DbKeywordObject keyword = new DbKeywordObject("Exception", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* handle LANGUAGE JAVA blockers */
				if(StringUtils.containsIgnoreCase(scriptText,"LANGUAGE JAVA")) {
					DbKeywordObject keyword = new DbKeywordObject("LANGUAGE JAVA", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* handle When/Then blockers */
				if(StringUtils.containsIgnoreCase(scriptText,"When") || StringUtils.containsIgnoreCase(scriptText, "Then")) {
					// Any line containing "when" or "then" in any casing is flagged unmigrated.
					DbKeywordObject keyword = new DbKeywordObject("When//Then", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
				}
				
				/* handle TO_CHAR blockers */
				if(StringUtils.containsIgnoreCase(scriptText,"TO_CHAR")) {
					
					StringBuilder builder = new StringBuilder();
					// The split on TO_CHAR is case-sensitive, so only upper-case calls are
					// rewritten; each following part becomes a CONVERT whose arguments end at the
					// first ')'.
					String[] splits = scriptText.split("TO_CHAR");
					
					builder.append(splits[0]);
					
					if(splits.length > 1) {
						for (int j = 1; j < splits.length; j++) {
							String toCharPart = splits[j];
							
							builder.append("CONVERT (");
							
							String params = toCharPart.substring(toCharPart.indexOf('(') + 1, toCharPart.indexOf(')'));
							String withoutParam = toCharPart.substring(toCharPart.indexOf(')'));
							
							if(params.contains(",")) {
								
								String dataType = "VARCHAR";
								String param1 = params.substring(0, params.indexOf(','));
								// param2 keeps its leading comma, which the style codes from
								// getDateStylesConverted also carry.
								String param2 = params.substring(params.indexOf(','));
								
								if(StringUtils.containsIgnoreCase(param1, "SYSDATE")) {
									// param 1 is of date type; add precision(length) and style
									
									int count = 0;
									param1 = StringUtils.replaceIgnoreCase(param1, "SYSDATE", "GETDATE()");
									
									// The VARCHAR length is the number of characters in param2
									// other than ':', counting the comma, spaces and quotes: ",
									// 'HH24:MI:SS'" has 14 characters and 2 colons, so count is 12
									// and "TO_CHAR(SYSDATE, 'HH24:MI:SS')" becomes "CONVERT
									// (VARCHAR(12),GETDATE(),8)".
									for (int x = 0; x < param2.length(); x++) {
										if(!(param2.charAt(x) == ':')) {
											count++;
										}
									}
									
									param2 = param2.trim();
									param2 = getDateStylesConverted(param2);
									
									builder.append(dataType).append("(" + count +")").append(",")
									.append(param1).append(param2).append(withoutParam);
									
								}else {
									// common
									builder.append(dataType).append(",")
									.append(param1).append(param2).append(withoutParam);
								}
							}else {
								// Without a comma the argument is converted as it is: "TO_CHAR(A)"
								// gives "CONVERT (VARCHAR,A)".
								builder.append("VARCHAR,").append(params).append(withoutParam);
							}
							
						}
					}
					// The rewrite is kept, but the line is still flagged unmigrated because the
					// recorded keyword has no target.
					DbKeywordObject keyword = new DbKeywordObject("TO_CHAR", "");
					setMigratedBlockers(dbScriptText, false, keyword, dbObject);
					
					scriptText = builder.toString();
				}
				
				/* handle RAISE_APPLICATION_ERROR to RAISERROR */
				if(StringUtils.containsIgnoreCase(scriptText,"RAISE_APPLICATION_ERROR")) {
					
					if(scriptText.contains("(") && scriptText.contains(")")) {
						scriptText = StringUtils.replaceIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR", "RAISE_APPLICATION_ERROR");
						
						StringBuilder builder = new StringBuilder();
						String[] splits = scriptText.split("RAISE_APPLICATION_ERROR");
						
						builder.append(splits[0]);
						
						if(splits.length > 1) {
							for (int j = 1; j < splits.length; j++) {
								String toCharPart = splits[j];
								
								builder.append("RAISERROR (");
								
								// The two arguments trade places around a fixed ",1,":
								// "RAISE_APPLICATION_ERROR(-20001, 'Bad');" becomes "RAISERROR (
								// 'Bad',1,-20001);". The arguments end at the first ')'.
								String params = toCharPart.substring(toCharPart.indexOf('(') + 1, toCharPart.indexOf(')'));
								String withoutParam = toCharPart.substring(toCharPart.indexOf(')'));
								
								if(params.contains(",")) {
									
									String param1 = params.substring(0, params.indexOf(','));
									String param2 = params.substring(params.indexOf(',') + 1);
									
									builder.append(param2).append(",1,")
									.append(param1).append(withoutParam);
								}
								
							}
						}
						DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR", "RAISERROR");
						setMigratedBlockers(dbScriptText, true, keyword, dbObject);
						
						scriptText = builder.toString();
						
					}else {
						// without parentheses only the name is replaced; flagged as a blocker
						scriptText = StringUtils.replaceIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR", "RAISERROR");
						DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR", "");
						setMigratedBlockers(dbScriptText, false, keyword, dbObject);
					}
				}
				
				// A line with END IF is left out of the output script here and is not written back
				// to entry i below.
				if (canMerge) {
					sqlServerScriptBuilder.append(scriptText);
					sqlServerScriptBuilder.append(System.lineSeparator());
				}
				
			} else {
				sqlServerScriptBuilder.append(scriptText);
				sqlServerScriptBuilder.append(System.lineSeparator());
				canMerge = true;
			}
			
		}

		if (canMerge) {
			dbScriptText.setScriptText(scriptText);
			dbObject.getDbScriptTexts().set(i, dbScriptText);
		}
	}

	/**
	 * Turns IS into AS line by line. A line starting with IS has "is ", "IS " and "Is " replaced
	 * anywhere in it, and a line ending in " IS" has every " IS" replaced in any casing. A line
	 * that is just IS becomes " AS ". The lines are rejoined with "\n" and the last newline is
	 * removed.
	 */
	private String handleAsStmts(String sqlServerScript) {

		StringBuilder scriptBuilder = new StringBuilder();
		String[] scriptTexts = sqlServerScript.split("\n");
		for (String scriptText : scriptTexts) {

			// The test is on the untrimmed line, so an indented IS is not caught by this rule, and
			// the replacements below are case-sensitive.
			if (StringUtils.startsWithIgnoreCase(scriptText, "IS")) {
				scriptText = scriptText.replace("is ", AS_STMT);
				scriptText = scriptText.replace("is ", AS_STMT);
				scriptText = scriptText.replace("IS ", AS_STMT);
				scriptText = scriptText.replace("Is ", AS_STMT);
			}

			// E.g. "V1 CURSOR IS" becomes "V1 CURSOR AS ".
			if (StringUtils.endsWithIgnoreCase(scriptText, " IS")) {
				scriptText = StringUtils.replaceIgnoreCase(scriptText, " IS", AS_STMT);
			}

			if ("IS".equalsIgnoreCase(scriptText)) {
				scriptText = AS_STMT;
			}
			scriptBuilder.append(scriptText).append("\n");
		}

		sqlServerScript = scriptBuilder.toString();

		// The split drops trailing empty lines and each kept line gets one "\n", so cutting at the
		// last one returns the text without a final newline; an empty script gives an empty
		// string.
		return sqlServerScript.substring(0, sqlServerScript.lastIndexOf("\n"));
	}

	/**
	 * Records keyword on dbObject and sets the line's migrated flag, but only while the line is
	 * not yet marked as an unmigrated blocker line.
	 */
	private void setMigratedBlockers(EachDatabaseScriptText dbScriptText, boolean flag, DbKeywordObject keyword, DatabaseObject dbObject) {
		
		// A line that already holds a blocker and is still migrated takes the new flag, so one
		// false result sticks for the rest of the line's checks.
		if (dbScriptText.isContainsBlocker() && dbScriptText.isMigrated()) {
			dbScriptText.setMigrated(flag);
			dbObject.getBlockers().add(keyword);
		}else if (!dbScriptText.isContainsBlocker()) {
			// A line without blockers becomes a blocker line with the given flag. When the line
			// holds a blocker and is already unmigrated, neither branch runs and the keyword is
			// not added, so later unmapped hits on that line do not lower the percent.
			dbScriptText.setContainsBlocker(true);
			dbScriptText.setMigrated(flag);
			dbObject.getBlockers().add(keyword);
		}
	}

	/**
	 * Maps a TO_CHAR format argument to a SQL Server CONVERT style code, returned with a leading
	 * comma. The substring tests run in order and the first match wins; an argument that matches
	 * none is returned unchanged.
	 */
	private String getDateStylesConverted(String param2) {
		if(StringUtils.containsIgnoreCase(param2, "YYYYMMDD") || StringUtils.containsIgnoreCase(param2, "YYYYMM") || StringUtils.containsIgnoreCase(param2, "YYYY")) {
			param2 = ",112";
		}else if(StringUtils.containsIgnoreCase(param2, "YYYY-MM-DD HH24:MI:SS") || StringUtils.containsIgnoreCase(param2, "YYYY-MM-DD")) {
			param2=",20";
		}else if(StringUtils.containsIgnoreCase(param2, "YYMM")) {
			param2=",12";
		}else if(StringUtils.containsIgnoreCase(param2, "YYYY/MM/DD")) {
			param2=",111";
		}else if(StringUtils.containsIgnoreCase(param2, "HH24:MI:SS") || StringUtils.containsIgnoreCase(param2, "HH24:MI")) {
			param2 = ",8";
		}
		
		return param2;
	}

	/**
	 * Keyword pass for constraints and indexes. The whole script is handled as one text, keyword
	 * matches are word-bounded and case-sensitive, and DB2 storage clauses are removed by
	 * handleDB2SpecificKeywords. The result is trimmed and made to end in ';' plus a line
	 * separator. One EachDatabaseScriptText is appended to dbObject per successful call, which
	 * migrateConstraints and migrateIndexes read back by position; after an exception nothing is
	 * appended.
	 */
	private void replaceConstraintsKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();

			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
			StringBuilder scriptBuilder = new StringBuilder();

			for (DbKeywordObject keyword : keywordList) {
				// Same detection as replaceKeyword but without lower-casing, so only the keyword
				// list's own casing is found.
				if ((script.split("\\b" + keyword.getSourceKeyStr() + "\\b").length > 1)
						|| script.matches("(?s).*\\b" + keyword.getSourceKeyStr() + "\\b")) {
					dbObject.getBlockers().add(keyword);
					scriptText.setContainsBlocker(true);

					String targetKeyword = keyword.getTargetKeyStr();
					if (targetKeyword.equals("EMPTY")) {
						targetKeyword = "";
					} else if (targetKeyword.isEmpty()) {
						targetKeyword = keyword.getSourceKeyStr();
						scriptText.setMigrated(false);
					}

					script = script.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
				}
			}
			
			/*handle db2 specific scripts */
			handleDB2SpecificKeywords(script, scriptText);
			
			// handleDB2SpecificKeywords stored its cleaned text in scriptText, which is read back
			// here.
			script = scriptText.getScriptText();

			if (StringUtils.endsWith(script.trim(), ";")) {
				scriptBuilder.append(script.trim()).append(System.lineSeparator());
			} else {
				scriptBuilder.append(script.trim()).append(";").append(System.lineSeparator());
			}

			scriptText.setScriptText(scriptBuilder.toString());
			blockerTexts.add(scriptText);

			dbObject.getDbScriptTexts().add(scriptText);
		} catch (Exception exception) {
			String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName()
					+ " - " + FunctionalUtils.getExceptionStackTrace(exception);

			logger.debug(errMsg);
		}
	}

	/**
	 * A quote becomes '[' after a space, '(', '.' or ','. It becomes ']' before '.', ')' or ',',
	 * and before a space, which is kept. For example ("C1","C2") becomes ([C1],[C2]).
	 */
	private String handleDoubleQuotes(String convertedIndex) {
		// The replacements run in this order over the whole text; a quote at the very start or end
		// of the text, or next to a newline or tab, matches none of the pairs and is kept.
		convertedIndex = convertedIndex.replace(" \"", " [");
		convertedIndex = convertedIndex.replace("\".", "].");
		convertedIndex = convertedIndex.replace(".\"", ".[");
		convertedIndex = convertedIndex.replace("\" ", "] ");
		convertedIndex = convertedIndex.replace("(\"", "([");
		convertedIndex = convertedIndex.replace("\")", "])");
		convertedIndex = convertedIndex.replace("\",", "],");
		convertedIndex= convertedIndex.replace(",\"", ",[");
		
		return convertedIndex;
	}

	/**
	 * Deletes DB2 table-space, storage and encoding clauses from one line: the fixed phrases in
	 * any casing, and clauses with an argument through handleRemovedKeywordsWithStringParam. It
	 * then stores the result in scriptText and sets containsBlocker and migrated to true. No
	 * blocker keyword is recorded for these removals.
	 */
	private void handleDB2SpecificKeywords(String viewLine, EachDatabaseScriptText scriptText) {

		viewLine = StringUtils.replaceIgnoreCase(viewLine, "MODIFIES SQL DATA", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "LANGUAGE SQL", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "RESULT SETS 1", "");
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "BUFFERPOOL ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "INDEXBP ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "STOGROUP ", null);
		// Each of the three CCSID calls removes CCSID only when followed by its encoding word;
		// CCSID with a number is already removed by the first of them.
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CCSID ", "ASCII");
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CCSID ", "EBCDIC");
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CCSID ", "UNICODE");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "FOR BIT DATA", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "FOR SBCS DATA", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "FOR MIXED DATA", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "DATA CAPTURE NONE", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "DATA CAPTURE CHANGES", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "AUDIT NONE", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "AUDIT CHANGES", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "AUDIT ALL", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "WITH RESTRICT ON DROP", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOT VOLATILE", "");
		// NOT VOLATILE is removed before VOLATILE, and NOT PADDED before PADDED, so no stray NOT
		// remains.
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "VOLATILE", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "APPEND YES", "");
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "APPEND NO", "");
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PCTFREE ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "COMPRESS ", "YES");
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "COMPRESS ", "NO");
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "FREEPAGE ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "GBPCACHE ", null);
		viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOT CLUSTER", "");
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CLOSE ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "COPY ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PIECESIZE ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "NOT PADDED ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PADDED ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PRIQTY ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "SECQTY ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "ERASE ", null);
		viewLine = handleRemovedKeywordsWithStringParam(viewLine, "SPECIFIC ", null);
		
		scriptText.setMigrated(true);
		scriptText.setContainsBlocker(true);
		scriptText.setScriptText(viewLine);
	}

	/**
	 * Removes a keyword together with its numeric or given string parameter.
	 */
	private String handleRemovedKeywordsWithStringParam(String viewLine, String keyword, String paramString) {
		
		StringBuilder scriptBuilder = new StringBuilder();
		if(StringUtils.containsIgnoreCase(viewLine, keyword)) {
			
			// The split is case-sensitive and uses the keyword as a pattern, so another casing
			// leaves the line as one element and it comes back unchanged.
			String[] splits = viewLine.split(keyword);
			scriptBuilder.append(splits[0]);
			for (int i = 1; i < splits.length; i++) {
				
				String clause = splits[i];
				// A blank clause is dropped together with its keyword; a keyword that ends the
				// line leaves no trailing element and is dropped the same way.
				if(StringUtils.isBlank(clause)) {
					
				}else {
					// With no space in the clause its first word cannot be delimited, so keyword
					// and clause are put back unchanged.
					if(!StringUtils.containsIgnoreCase(clause, " ")) {
						scriptBuilder.append(keyword).append(clause);
					}else {
						String param = clause.substring(0, clause.indexOf(' '));
						// A numeric first word is dropped with the keyword and the space after it:
						// with "PCTFREE ", "PCTFREE 10 GBPCACHE NONE" keeps "GBPCACHE NONE".
						if(StringUtils.isNumeric(param)) {
							// handle numeric param
							int nextBlankIndex = clause.indexOf(' ');
							int nextLineIndex = clause.indexOf('\n');
							
							if(nextLineIndex < 0 || nextBlankIndex < nextLineIndex) {
								scriptBuilder.append(clause.substring(nextBlankIndex+1));
							}
							
						}else if(!StringUtils.isBlank(paramString)) {
							// handle strings
							if(StringUtils.containsIgnoreCase(param, paramString)) {
								// With a matching string argument only the text after that word is
								// kept: keyword "COMPRESS " with "YES" turns "COMPRESS YES AUDIT"
								// into " AUDIT". Any other first word keeps keyword and clause as
								// they were.
								scriptBuilder.append(clause.substring(clause.indexOf(paramString) + paramString.length()));
							}else {
								scriptBuilder.append(keyword).append(clause);
							}
						}else {
							scriptBuilder.append(keyword).append(clause);
						}
					}
				}
			}
			
			viewLine =scriptBuilder.toString(); 
			
		}
		
		return viewLine;
	}

	/**
	 * Converts a DB link through the keyword pass only; blank lines are dropped and the text is
	 * trimmed before writing.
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

			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize = targetSize + 1;
				}
			}
			
			// The migrated percent is always 0 here, whatever the blocker counts above.
			dbObject.setMigratedPercent(0);
			// The link is added before the file is written; an exception earlier in the try leaves
			// it out of db's link set.
			db.getDbLinkSet().add(dbObject);
			logger.debug("DDL migration ends for DB Link - " + dbLinkName);
			
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript.trim(), dbLinkName);
			
		} catch (Exception exception) {
			logger.error("Exception occurred in DB2ToAzureSQLMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName
					+ " - " + FunctionalUtils.getExceptionStackTrace(exception));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, dbLinkName);
			logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
		}
		
	}
	
}
