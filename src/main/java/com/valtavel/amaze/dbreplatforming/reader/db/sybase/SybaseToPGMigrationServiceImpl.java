/*
 * Converts Sybase DDL for tables, procedures, functions, packages, views, triggers, constraints,
 * indexes, sequences, types, materialized views and database links into PostgreSQL DDL, using
 * chains of plain-text and regex rewrites. Each public migrate method builds a DatabaseTable or
 * DatabaseObject and passes the script line by line through replaceKeyword, or
 * replaceTableKeywords for tables. That step swaps the keyword pairs loaded by DbBlockerImpl and
 * records each hit as a blocker; rewrites specific to the object kind follow. A migrated percent
 * is derived from how many blockers lack a target, and the result is written through
 * FunctionalUtils. When a step throws, most methods mark the object failed at 0 percent and write
 * the original script with the schema name double-quoted; objects are recorded in the matching set
 * on the EachDatabase passed in, the only in-memory state shared between calls.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.sybase;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMigrationService;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.reader.TypeReader;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SybaseToPGMigrationServiceImpl implements DBMigrationService {

	/**
	 * Removed verbatim from complex procedures before their parameters are parsed.
	 */
	private static final String ADAPTIVE_COMMENT = "/* Adaptive Server has expanded all '*' elements in the following statement */";

	private static final String FOR_STMT = "FOR ";

	private static final String AS_STMT = " AS \n";

	/**
	 * Appended after the closing $$ of every trigger function that createFunction builds.
	 */
	private static final String FUNC_CONCLUSION = "\r\nLANGUAGE 'plpgsql';\r\n";

	private static final String SEMICOLON = ";";

	private static final String BODY_TAG = "\r\n$$";
	/**
	 * MessageFormat pattern for the table file that split-off ALTER TABLE statements are appended
	 * to: {0} is the output folder, {1} the separator and {2} the table, so "/out", "/" and "T"
	 * give "/out/T.sql".
	 */
	private static final String TABLE_FILE_FORMAT = "{0}{1}{2}.sql";
	private static final String BEGIN_STMT = "BEGIN ";

	/**
	 * The lowercase placeholders are swapped by plain text replacement in migrateTableDef, which
	 * also removes the MINVALUE clause, so only MAXVALUE is set.
	 */
	private static final String SEQUENCE_SQL = "CREATE SEQUENCE IF NOT EXISTS seq_name INCREMENT BY 1 MINVALUE min_value MAXVALUE max_value OWNED BY table_name.column_name;";

	/**
	 * TABLE_NAME and INDEX_NAME are replaced as plain text in migrateIndexes.
	 */
	private static final String ALTER_CLUSTER_INDEX = "ALTER TABLE TABLE_NAME CLUSTER ON INDEX_NAME;";

	private Logger logger = LogManager.getLogger(SybaseToPGMigrationServiceImpl.class);

	/**
	 * Converts one CREATE TABLE script. Trailing ALTER TABLE statements are split off, types and
	 * keywords are rewritten by replaceTableKeywords, the table name gets the target schema, a
	 * DROP TABLE is put in front and IDENTITY columns produce sequence files. The table is
	 * recorded on db whether or not the conversion fails.
	 */
	@Override
	public void migrateTableDef(EachDatabase db, String script, String table, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseTable dbTable = new DatabaseTable();
		try {
			logger.debug("Table DDL migration implementation starts for " + table);
			String[] splits;
			String postgresScript = script;
			// The corrected name is used only for the record; the raw table name is still used in
			// paths and SQL below.
			dbTable.setName(FunctionalUtils.getNamesCorrected(table.trim()));
			// Bracket and double-quote identifier quoting is dropped before any parsing, so the
			// index searches below see bare names.
			postgresScript = postgresScript.replace("[", "").replace("]", "");
			postgresScript = postgresScript.replace("\"", "");
			// The split is case-sensitive; with no ALTER TABLE it yields one element, the branch
			// below is skipped and the script is used whole.
			splits = postgresScript.split("ALTER TABLE");
			List<String> defaults = new ArrayList<>();
			String fileWithPath = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator, table);
			if (splits.length > 1) {
				for (int i = 0; i < splits.length; i++) {
					String ddl = splits[i];
					// Each later piece lost its ALTER TABLE prefix in the split, so the prefix is
					// put back; these statements are appended to the table file at the end.
					if (i > 0) {
						defaults.add("ALTER TABLE" + ddl);
					} else {
						postgresScript = ddl;
					}
				}
			}
			replaceTableKeywords(db, postgresScript, dbTable);
			// The rewritten lines are joined with "\n" and no trailing break; if
			// replaceTableKeywords produced no lines, the stripped script is kept.
			if (!dbTable.getDbScriptTexts().isEmpty()) {
				StringBuilder ddlBuilder = new StringBuilder();
				for (int i = 0; i < dbTable.getDbScriptTexts().size(); i++) {
					ddlBuilder.append(dbTable.getDbScriptTexts().get(i).getScriptText());
					if (i < dbTable.getDbScriptTexts().size() - 1) {
						ddlBuilder.append("\n");
					}
				}
				postgresScript = ddlBuilder.toString();
			}
			String tableNameWithSrcSchema = "";

			// The name is read between CREATE TABLE and the first "("; a name without a dot gets
			// the schema inserted before the first case-insensitive match of the table name, so
			// CREATE TABLE T ( becomes CREATE TABLE s.T ( for schema s.
			if (StringUtils.containsIgnoreCase(postgresScript, "CREATE TABLE ")) {
				tableNameWithSrcSchema = postgresScript.substring(
						StringUtils.indexOfIgnoreCase(postgresScript, "CREATE TABLE") + "CREATE TABLE".length(),
						StringUtils.indexOfIgnoreCase(postgresScript, "(")).trim();
				if (!tableNameWithSrcSchema.contains(".")) {
					postgresScript = insertStmt(postgresScript, db.getSchema() + ".",
							StringUtils.indexOfIgnoreCase(postgresScript, table));
				}
			}

			// Parenthesized precision after DATE or DOUBLE PRECISION is dropped, so "DOUBLE
			// PRECISION(53)," becomes "DOUBLE PRECISION,".
			postgresScript = removeTypeModifiers(postgresScript, " DATE ");
			postgresScript = removeTypeModifiers(postgresScript, "DOUBLE PRECISION");

			// The closing parenthesis is supplied together with the semicolon when the text does
			// not already end in one.
			if (!StringUtils.endsWith(postgresScript, SEMICOLON)) {
				postgresScript = postgresScript + ");";
			}
			// Only " GO" as a whole word is removed, so a longer word such as " GOAL" is kept.
			postgresScript = postgresScript.replace("ON PRIMARY", "").replaceAll(" GO\\b", "")
					.concat(System.lineSeparator());

			List<String> sequenceDDLs = new ArrayList<>();
			List<String> columnNames = new ArrayList<>();
			// Columns are read between the first "(" and the last ")" and split on every comma, so
			// a type such as DECIMAL(10, 2) yields the two pieces "x DECIMAL(10" and "2) NOT
			// NULL".
			if (!StringUtils.isBlank(postgresScript) && postgresScript.contains("(") && postgresScript.contains(")")) {
				String columnDetails = StringUtils.substring(postgresScript, postgresScript.indexOf('(') + 1,
						postgresScript.lastIndexOf(')'));
				String[] columnArr = columnDetails.split(",");
				for (int i = 0; i < columnArr.length; i++) {
					Column column = new Column();
					String columnDetail = columnArr[i].trim();
					// Constraint and primary-key pieces get no column name, but an empty Column is
					// still added for them below.
					if (!StringUtils.containsIgnoreCase(columnDetail, "CONSTRAINT")
							&& !StringUtils.containsIgnoreCase(columnDetail, "PRIMARY KEY")) {
						// The name is the text before the first space; a fragment such as "2) NOT
						// NULL" gives "2)", which the next test keeps out of the reserved-word
						// check because it contains ")".
						String colName = StringUtils.substring(columnDetail, 0, columnDetail.indexOf(' '));
						if (!NumberUtils.isCreatable(colName) && !colName.contains(")")) {
							columnNames.add(colName);
						}
						column.setColumnName(colName);
					}

					String[] words = columnDetail.split("\\s+");
					if (words.length > 1) {
						String dataType = words[1];
						column.setDataType(dataType);
						// An IDENTITY column of an integer type gets its own sequence; for table T
						// and column id this builds CREATE SEQUENCE IF NOT EXISTS SEQ_T_id
						// INCREMENT BY 1 MAXVALUE 100000 OWNED BY T.id;.
						if (StringUtils.containsIgnoreCase(columnDetail, "IDENTITY")
								&& (StringUtils.containsIgnoreCase(dataType, "smallint")
										|| StringUtils.containsIgnoreCase(dataType, "integer")
										|| StringUtils.containsIgnoreCase(dataType, "bigint"))) {
							String identityDBG = "Found a " + dataType + " identity column " + words[0]
									+ " in the table " + table;
							logger.debug(identityDBG);
							String seqName = "SEQ_" + table + "_" + words[0];
							String migragtedSeq = SEQUENCE_SQL.replace("seq_name", seqName).replace("table_name", table)
									.replace("column_name", words[0]).replace("max_value", "100000")
									.replace("MINVALUE min_value ", "").concat("\n");

							// The DDL and the sequence name travel as one string joined by a comma
							// and are split on commas again when written, so neither part may
							// contain a comma.
							sequenceDDLs.add(migragtedSeq + "," + seqName);
						}
					}
					dbTable.getColumns().add(column);

				}
	
			}
			// Column names that are reserved words in the target become blockers with an empty
			// target, which lowers the percent computed below.
			for (String column : columnNames) {
				if (loadPostgresKeywords().contains(column.toUpperCase()))
					dbTable.getBlockers().add(new DbKeywordObject(column.toUpperCase(), ""));
			}
			// Blockers without a target lower the score in proportion to the word count: 2 such
			// blockers in a 50-word script give round(2 / 50 * 100) = 4, so 96. Because targetSize
			// never exceeds sourceSize, the else branch runs only when they are equal or zero and
			// always yields 100.
			int sourceSize = dbTable.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbTable.getBlockers()) {
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String words[] = postgresScript.split(" ");
				dbTable.setMigratedPercent(
						100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbTable.setMigratedPercent((sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100))
						: (double) 100);
			}

			// The DROP statement is built before the script: schema dbo and table T give DROP
			// TABLE IF EXISTS [dbo].[T] CASCADE;, while a name that already carries a schema, such
			// as s.T, gives DROP TABLE IF EXISTS s.T CASCADE;.
			String contentWithDrop = "";
			if (!tableNameWithSrcSchema.contains(".")) {
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
						.replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", table)
						.concat(System.lineSeparator());
			} else {
				contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
						.replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema)
						.concat(System.lineSeparator());

			}

			String migratedTableDDL = contentWithDrop.concat(postgresScript);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedTableDDL,
					table);
			// Sequence files go to the same path with "Tables" replaced by "Sequence", each named
			// after its sequence.
			for (String sequence : sequenceDDLs) {
				String[] seqSplits = sequence.split(",");
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath.replace("Tables", "Sequence"), schemaFolder,
						ddlFile, seqSplits[0], seqSplits[1]);
			}

			// The split-off ALTER TABLE statements are appended to the file named by
			// TABLE_FILE_FORMAT only when that file already exists.
			if (!defaults.isEmpty() && new File(fileWithPath).exists()) {
				new FunctionalUtils().writeMigratedConstraints(defaults, fileWithPath, schemaFolder, ddlFile);
			}
			logger.debug("Table DDL migration implementation ends for " + table);
		} catch (Exception e) {
			// Any failure above, including a size that will not parse in replaceTableKeywords,
			// lands here: the table is marked failed at 0 percent and the untouched input script
			// is written instead, with the schema name double-quoted unless it already is.
			dbTable.setFailed(true);
			dbTable.setMigratedPercent((double) 0);
			logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migrateTableDef for table " + table
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !isWithDoubleQuotes(script, db.getSchema())) {
				script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");

			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, table);
			logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
		}
		// Runs on both paths, so every call records exactly one table.
		db.getTableSet().add(dbTable);

	}
	/**
	 * Rewrites the column list of a table script and stores the result line by line in dbTable,
	 * adding a blocker for each keyword met. The text after the first "(" is split on ")" so each
	 * piece holds at most one parenthesized size, which is converted, trimmed, kept or dropped
	 * before the pieces are rejoined.
	 */
	public void replaceTableKeywords(EachDatabase db, String postgresScript, DatabaseTable dbTable) {
		DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
		// Keyword pairs come from DbBlockerImpl for this database and are applied in list order.
		List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

		int start = postgresScript.indexOf("(") + 1;
		// lastIndexOf("") returns the string length, so end is the index of the last character and
		// that character is left out of the processed text.
		int end = postgresScript.lastIndexOf("") - 1;

		String stringOutsideBrackets = postgresScript.substring(start, end);
		// split the String with () values
		String[] stringWBrackets = StringUtils.split(stringOutsideBrackets, ")");

		String insideBracket;
		String finalString = "";

		for (String s : stringWBrackets) // search with values with () for each String
		{
			insideBracket = "";
			// The ")" removed by the split is added back so the pattern can find the size group in
			// each piece.
			Matcher bracketmatcher = Pattern.compile("\\(([^)]+)\\)").matcher(s.concat(")"));
			// Pattern.toString returns the literal "NUMBER", so this is the case-sensitive text
			// after the last NUMBER up to the next comma; it must contain "(" for a NUMBER to be
			// resized.
			String checkNumber = StringUtils.substringAfterLast(s, Pattern.compile("NUMBER", Pattern.CASE_INSENSITIVE).toString()).split(",")[0];
			while (bracketmatcher.find()) // inside searchbracket can contain 2 values
			{
				// temp holds the values inside the parentheses, for example ["10", "2"] for
				// (10,2).
				String temp[] = bracketmatcher.group(1).split(",");
				// replace the Number to relevant datatype
				Matcher matcher = Pattern.compile("\\bNUMBER\\b", Pattern.CASE_INSENSITIVE).matcher(s);
				// Only a whole-word NUMBER followed by a size is converted; for any other type a
				// second value containing 0 is dropped, so (10,0) becomes (10), and other sizes
				// are kept as they are.
				if (matcher.find() && checkNumber.contains("(")) {
					// A scale without the digit 0 maps NUMBER to DECIMAL and keeps both values, so
					// NUMBER(10,2) becomes DECIMAL(10,2).
					if (temp.length > 1 && (!temp[1].contains("0"))) {
						s = Pattern.compile("\\bNUMBER\\b", Pattern.CASE_INSENSITIVE).matcher(s).replaceFirst("DECIMAL");
						insideBracket = bracketmatcher.group(1);

					} else if (temp[0] instanceof String && temp[0].contains("*")) {
						s = matcher.replaceFirst("DOUBLE PRECISION");

					} else
					{
						// The integer size picks the type: NUMBER(4) gives SMALLINT, 5 to 8
						// INTEGER, 9 to 18 BIGINT and 19 to 37 DECIMAL(p), so NUMBER(10,0) becomes
						// BIGINT. Only the DECIMAL case keeps a size; 38 or more leaves NUMBER
						// with its parentheses removed. A non-numeric size throws
						// NumberFormatException.
						if (Integer.parseInt(temp[0]) < 5) {
							s = matcher.replaceFirst("SMALLINT");

						} else if (Integer.parseInt(temp[0]) >= 5 && Integer.parseInt(temp[0]) < 9) {
							s = matcher.replaceFirst("INTEGER");

						} else if (Integer.parseInt(temp[0]) >= 9 && Integer.parseInt(temp[0]) < 19) {
							s = matcher.replaceFirst("BIGINT");

						} else if (Integer.parseInt(temp[0]) >= 15 && Integer.parseInt(temp[0]) < 38) {
							s = matcher.replaceFirst("DECIMAL");
							insideBracket = temp[0];
						}
					}
				} 
				else if (temp.length > 1 && temp[1].contains("0")) {
					// ignore value 0 inside the brackets
					insideBracket = temp[0];
				} 
				else
					insideBracket = bracketmatcher.group(1);
			}
			// An empty insideBracket removes the first parenthesized group; otherwise the group is
			// replaced by the chosen size, for example "(10,0)" by "(10)".
			if (insideBracket.equals("")) {
				finalString = finalString + Pattern.compile("\\(([^)]+)\\)").matcher(s.concat(")")).replaceFirst("");
			} else {
				finalString = finalString + Pattern.compile("\\(([^)]+)\\)").matcher(s.concat(")"))
						.replaceFirst("(" + insideBracket + ")");
			}
		}
		// The text up to and including the first "(" is put back in front, and chop removes the
		// ")" that was appended to the last piece.
		finalString = postgresScript.substring(0, start).concat(finalString);
		finalString = StringUtils.chop(finalString);

		StringBuilder intBuilder = new StringBuilder();
		if (finalString.contains("INT(")) {
			String[] intSplits = finalString.split("INT");
			for (int i = 0; i < intSplits.length; i++) {
				String clause = intSplits[i];
				if (i < 1)
					intBuilder.append(clause);
				else if (clause.startsWith("("))
					intBuilder.append(clause.substring(clause.indexOf(')') + 1));
			}
		}
		// Each line becomes one EachDatabaseScriptText; keyword rules are tried in list order, so
		// an earlier replacement can change what a later keyword sees.
		for (String line : finalString.split("\n")) {
			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
			for (DbKeywordObject keyword : keywordList) {
				// A BYTE or CHAR length qualifier such as "(20 BYTE)" is reduced to "(20)"
				// throughout finalString and recorded as a blocker with target EMPTY.
				if (keyword.getSourceKeyStr().equalsIgnoreCase("BYTE")) {
					Pattern pattern1 = Pattern.compile("\\sBYTE[)]", Pattern.CASE_INSENSITIVE);
					Pattern pattern2 = Pattern.compile("\\sBYTE\\s[)]", Pattern.CASE_INSENSITIVE);
					if (pattern1.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("BYTE", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = pattern1.matcher(finalString).replaceAll("\\)");
					}
					if (pattern2.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("BYTE", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = pattern2.matcher(finalString).replaceAll("\\)");
					}
				} else if (keyword.getSourceKeyStr().equalsIgnoreCase("CHAR")) {
					Pattern pattern1 = Pattern.compile("\\sCHAR[)]", Pattern.CASE_INSENSITIVE);
					Pattern pattern2 = Pattern.compile("\\sCHAR\\s[)]", Pattern.CASE_INSENSITIVE);
					if (pattern1.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("CHAR", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = pattern1.matcher(finalString).replaceAll("\\)");
					}
					if (pattern2.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("CHAR", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = pattern2.matcher(finalString).replaceAll("\\)");
					}

				} else {
					// A bare DOUBLE is widened to DOUBLE PRECISION before the keyword test.
					if (StringUtils.containsIgnoreCase(line, "DOUBLE")
							&& !(StringUtils.containsIgnoreCase(line, "DOUBLE PRECISION"))) {
						line = StringUtils.replaceIgnoreCase(line, "DOUBLE", "DOUBLE PRECISION");
					}
					// The limit -1 keeps trailing empty pieces, so a keyword at the very end of
					// the line still yields two pieces; the keyword text is used as a regular
					// expression between word boundaries.
					String[] splitByKeyword = line.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);

					if (splitByKeyword.length > 1) {

						dbTable.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						// The line stays migrated only when the keyword has a target and the line
						// was still flagged as migrated; one keyword without a target clears the
						// flag for the rest of the line.
						if (!StringUtils.isEmpty(keyword.getTargetKeyStr()) && scriptText.isMigrated()) {
							scriptText.setMigrated(true);
						} else {
							scriptText.setMigrated(false);
						}
						// EMPTY deletes the keyword; unlike in replaceKeyword, an empty target
						// also deletes it here instead of keeping the source word.
						String targetKeyword = "EMPTY".equals(keyword.getTargetKeyStr()) ? "" : keyword.getTargetKeyStr();
						line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}

				}
			}
			scriptText.setScriptText(line);
			dbTable.getDbScriptTexts().add(scriptText);

		}
	}

	/**
	 * Turns double quotes into single quotes, lets FunctionalUtils adjust quoted aliases, then
	 * rewrites a + next to a quote as the || operator, so 'a'+x becomes 'a'||x. A + with no quote
	 * beside it is left alone.
	 */
	private String replaceForSpecialCharacters(String postgresScript) {
		// Handle double quotes into single quotes
		postgresScript = postgresScript.replace("\"", "'");
		postgresScript = FunctionalUtils.removeSingleQuoteInAlias(postgresScript);
		postgresScript = postgresScript.replace("+'", "||'");
		postgresScript = postgresScript.replace("+ '", "|| '");
		postgresScript = postgresScript.replace("'+", "'||");
		postgresScript = postgresScript.replace("' +", "' ||");
		return postgresScript;
	}

	/**
	 * Drops a parenthesized modifier after each occurrence of type; the type is used as a regex
	 * and the limit -1 keeps a trailing empty piece. For "d DATE (6) NOT NULL" with type " DATE "
	 * the pieces are "d" and "(6) NOT NULL", giving "d DATE  NOT NULL".
	 */
	private String removeTypeModifiers(String script, String type) {
		StringBuilder scriptBuilder = new StringBuilder();
		if (script.contains(type)) {
			String[] splits = script.split(type, -1);
			for (int i = 0; i < splits.length; i++) {
				String splittedScript = splits[i];
				String trimmedScript = splittedScript.trim();
				if (i == 0)
					scriptBuilder.append(splittedScript);
				else if (!trimmedScript.startsWith("("))
					scriptBuilder.append(type + splittedScript);
				else
					scriptBuilder.append(type + (trimmedScript.substring(trimmedScript.indexOf(")") + 1)));
			}
		}
		else
			return script;

		return scriptBuilder.toString();
	}

	/**
	 * Normalizes line breaks to "\n" and joins lines starting with WHERE, FROM, AND or RECOMPILE
	 * onto the line before, so "SELECT a\n  FROM t" becomes "SELECT a FROM t".
	 */
	private String reWriteProcedureStructure(String script) {
		StringBuilder scriptBuilder = new StringBuilder();
		script = script.replace("\r\n", "\n");
		// replaceIgnoreCase changes every occurrence, including inside longer words, so "without"
		// becomes "WITHout".
		script = StringUtils.replaceIgnoreCase(script, "with", "WITH");
		script = StringUtils.replaceIgnoreCase(script, "Recompile", "RECOMPILE");
		String[] scriptLines = script.split("\n");
		for (int i = 0; i < scriptLines.length; i++) {
			String trimmedLine = scriptLines[i].trim();
			if (i < 1) {
				scriptBuilder.append(scriptLines[i]);
			} else if (!StringUtils.isBlank(trimmedLine)) {

				if (StringUtils.startsWithIgnoreCase(trimmedLine, "WHERE")
						|| StringUtils.startsWithIgnoreCase(trimmedLine, "FROM")
						|| StringUtils.startsWithIgnoreCase(trimmedLine, "AND")
						|| StringUtils.startsWithIgnoreCase(trimmedLine, "RECOMPILE")) {
					// A separating space is added only when the text built so far does not already
					// end in one.
					int lastIndexOfComma = scriptBuilder.lastIndexOf(" ");
					int scriptLength = scriptBuilder.length();
					if (lastIndexOfComma == scriptLength - 1)
						scriptBuilder.append(scriptLines[i].trim().replace("\t", ""));
					else
						scriptBuilder.append(" " + (scriptLines[i].trim().replace("\t", "")));

				} else {
					scriptBuilder.append("\n" + scriptLines[i]);
				}
			} else {
				scriptBuilder.append("\n" + scriptLines[i]);
			}

		}
		String structuredScript = scriptBuilder.toString();
		// A lowercase where next to a line break is uppercased and padded so the split below finds
		// it as " WHERE ".
		structuredScript = structuredScript.replace(" where" + System.lineSeparator(), " WHERE " + System.lineSeparator());
		structuredScript = structuredScript.replace(" where\n", " WHERE \n");
		structuredScript = structuredScript.replace(System.lineSeparator() + "where ",
				System.lineSeparator() + " WHERE ");
		structuredScript = structuredScript.replace("\nwhere ", "\n WHERE ");
		scriptBuilder = new StringBuilder();
		// Each piece around " WHERE " is trimmed and blank pieces are dropped, so whitespace and
		// line breaks on both sides of WHERE collapse to single spaces.
		String[] whereSplits = structuredScript.split(" WHERE ");
		for (int i = 0; i < whereSplits.length; i++) {
			String clause = whereSplits[i].trim();
			if (i < 1)
				scriptBuilder.append(clause);
			else if (!StringUtils.isBlank(clause)) {
				if (clause.startsWith("\r\n") || clause.startsWith("\n"))
					scriptBuilder.append(" WHERE " + (clause.substring(clause.indexOf("\n"))));
				else
					scriptBuilder.append(" WHERE " + clause);
			}

		}
		structuredScript = scriptBuilder.toString();

		return structuredScript;
	}

	/**
	 * A script counts as complex when it contains BEGIN in any case and has more than 15 lines;
	 * migrateProcedures takes its separate parameter-parsing path for those.
	 */
	private boolean isComplexProcedure(String script) {
		if (StringUtils.containsIgnoreCase(script, "BEGIN")) {
			String[] lines = script.split("\n");
			if (lines.length > 15)
				return true;
		}
		return false;
	}

	/**
	 * True when RETURN is followed by a space or a line break, in any case.
	 */
	private boolean isProcReturning(String script) {
		if (StringUtils.containsIgnoreCase(script, "RETURN ") || StringUtils.containsIgnoreCase(script, "RETURN\n"))
			return true;
		else
			return false;
	}

	/**
	 * Converts a stored procedure. After restructuring and the CREATE PROCEDURE header rewrite,
	 * either the short path or the complex path rebuilds the parameter list and body markers; both
	 * then add semicolons, convert DATEPART, apply the statement rewrites shared with functions
	 * and compute the percent. On failure the original script is written with the schema quoted.
	 */
	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String script, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("Procedure DDL migration implementation starts for " + procedureName);
		DatabaseObject dbObject = new DatabaseObject();
		try {
			dbObject.setType("PROCEDURE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
			String postgresScript = script;
			// Joining continuation lines first lets the header and WHERE clauses be matched on
			// single lines below.
			postgresScript = reWriteProcedureStructure(postgresScript);
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "create proc ",
					"CREATE PROCEDURE ");
			postgresScript = replaceForSpecialCharacters(postgresScript);
			if (!isComplexProcedure(postgresScript)) {
				String returnType = "";
				boolean isWithOutputParam = false;
				int outputParamCount = 0;
				// The body is closed with "END $procedure$", adding END only when the last line
				// has none.
				if (StringUtils.containsIgnoreCase(postgresScript, "BEGIN")) {
					String[] lines = postgresScript.split("\n");
					if (StringUtils.containsIgnoreCase(lines[lines.length - 1], "END")) {
						postgresScript = postgresScript.concat(" $procedure$");
					} else {
						postgresScript = postgresScript.concat(" \nEND $procedure$");
					}
				} else
					postgresScript = postgresScript.concat(" \nEND $procedure$");

				// Each block comment is moved onto its own line.
				postgresScript = StringUtils.replace(postgresScript, "/*", "\n/*");
				postgresScript = handleBeginAndAsStmts(postgresScript);
				// Removes every "BEGIN " left by handleBeginAndAsStmts; the rebuilt header below
				// supplies the single BEGIN.
				postgresScript = postgresScript.replace("BEGIN ", "");

				// intro runs from just after the first case-sensitive match of the procedure name
				// through the first "AS ", which covers the parameter declarations.
				String intro = postgresScript.substring(
						postgresScript.indexOf(procedureName) + procedureName.length(),
						(postgresScript.indexOf("AS ") + 3));
				StringBuilder introBuilder = new StringBuilder();
				String[] introSplits = intro.split("\n");
				for (int i = 0; i < introSplits.length; i++) {
					String s = introSplits[i].trim();

					// An OUTPUT parameter becomes INOUT, so "@b int OUTPUT" gives "INOUT @b int".
					if (StringUtils.containsIgnoreCase(s, " OUTPUT")) {
						returnType = s.substring(s.indexOf(" ") + 1);
						s = "INOUT " + s.substring(0, StringUtils.indexOfIgnoreCase(s, " OUTPUT"));
						outputParamCount++;
						isWithOutputParam = true;
					}
					// Parameter lines are joined with ", "; lines "@a int," and "@b int OUTPUT"
					// give "@a int,, INOUT @b int", and the ",," is collapsed just below.
					if (!StringUtils.isBlank(s) && !StringUtils.equalsIgnoreCase("AS", s)) {
						if (i < 1)
							introBuilder.append(s);
						else {
							if (!StringUtils.isBlank(introBuilder)) {
								if (StringUtils.endsWith(introBuilder, "(") || StringUtils.startsWith(s, ")"))
									introBuilder.append(s);
								else
									introBuilder.append(", " + s);
							} else {
								introBuilder.append(s);
							}

						}
					}
				}

				String params = introBuilder.toString();
				params = params.replaceAll(",,", ",");
				// Replaces the header from the parameters through AS; its leading ")" closes the
				// list and is dropped when the parameters already end with one.
				String beginPart = ") \nLANGUAGE plpgsql \nAS $procedure$ \nBEGIN \n";
				if(params!=null) {
				if(params.trim().endsWith(")")) {
					beginPart=beginPart.replace(")", "");
				}
				// An opening parenthesis is added when missing, giving for example "(@a int, INOUT
				// @b int) LANGUAGE plpgsql AS $procedure$ BEGIN".
				if (!(params.trim().startsWith("("))) {
					params="(" +params;
				}
				}
				postgresScript = postgresScript.replace(intro,
						params  + beginPart);

				String lines = postgresScript
						.substring(postgresScript.indexOf("BEGIN"));
				// Keyword replacement runs on the rebuilt text; blank lines are dropped when its
				// lines are joined again.
				replaceKeyword(db, postgresScript, dbObject);
				StringBuilder postgresScriptBuilder = new StringBuilder();
				for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						postgresScriptBuilder.append(line.getScriptText());
						postgresScriptBuilder.append(System.lineSeparator());
					}
				}
				postgresScript = postgresScriptBuilder.toString();

			} else {
				// Starts the DECLARE block that extractFuncFromProc fills from OUTPUT parameters.
				String declareStmt = "declare \r\n";
				// The @ prefixes of variables and parameters are dropped before the parameter list
				// is parsed.
				postgresScript = postgresScript.replace("@", "");
				postgresScript = postgresScript.replace(ADAPTIVE_COMMENT, "");
				if (postgresScript.contains("/*") && postgresScript.contains("*/")) {
					postgresScript = postgresScript.replace("create ", "CREATE ");
					if (postgresScript.indexOf("CREATE ") > postgresScript.indexOf("/*")) {
						postgresScript = postgresScript.replace(postgresScript.substring(
								postgresScript.indexOf("/*"), postgresScript.indexOf("*/") + 2), "");
					}

				}
				String[] commentSplits = postgresScript.split("///*");
				StringBuilder strBuilder = new StringBuilder();
				for (int i = 0; i < commentSplits.length; i++) {
					String clause = commentSplits[i];
					if (i < 1)
						strBuilder.append(clause);
					else {
						strBuilder.append(clause.substring(clause.indexOf("*/"), clause.length()));
					}
				}
				postgresScript = strBuilder.toString();
				postgresScript = handleBeginAndAsStmts(postgresScript);
				// The parameter list is the text between the end of the first procedure-name match
				// and the first "AS ".
				int indexOfAs = postgresScript.indexOf("AS ");
				int indexOfNameEnd = postgresScript.indexOf(procedureName) + procedureName.length();

				String paramList = StringUtils.substring(postgresScript, indexOfNameEnd, indexOfAs);
				String[] params = paramList.split(",");
				List<String> outputParams = new ArrayList<>();
				List<String> inputParams = new ArrayList<>();
				StringBuilder inputParameters = new StringBuilder();
				// Each parameter loses its line breaks and outer parentheses: "@s varchar(10)"
				// first loses every ")", becoming "@s varchar(10", then gets one ")" back because
				// it still holds "(".
				for (String param : params) {
					param = param.replace("\n", "");
					if (param.trim().endsWith(")"))
						param = param.replace(")", "").trim();

					if (param.trim().startsWith("("))
						param = param.replace("(", "").trim();
					else if (param.trim().contains("("))
						param = param.concat(")");
					// OUTPUT parameters become INOUT entries for the function conversion; the
					// others form a comma-terminated list that later replaces the original list.
					if (StringUtils.containsIgnoreCase(param, " OUTPUT")) {
						outputParams.add(("INOUT " + param.replace(" OUTPUT", "")));
					} else {
						inputParams.add(param);
						inputParameters.append(param + ",");
					}
				}

				postgresScript = postgresScript.replace(procedureName + "(", procedureName + "(");
				// Calls written as "name (" are tightened to "name(" so the split below finds
				// every occurrence.
				postgresScript = postgresScript.replace(procedureName + " (", procedureName + "(");
				// Splitting on "name(" and rejoining trims the whitespace around each occurrence.
				String splits_begin[] = postgresScript.split(procedureName + "\\(");
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < splits_begin.length; i++) {
					String splitStr = splits_begin[i].trim();
					if (i < 1)
						builder.append(splitStr);
					else if (!splitStr.startsWith("("))
						builder.append(procedureName + "(" + splitStr.trim());
					else
						builder.append(procedureName + (splitStr.trim()));
				}
				postgresScript = builder.toString();
				// Upper-casing every begin and declare lets the searches below be case-sensitive.
				postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "begin",
						"BEGIN");
				postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "declare", "DECLARE");
				int indexOfBegin = postgresScript.indexOf("BEGIN");
				int indexOfDeclare = postgresScript.indexOf("DECLARE");
				String introPart = "";
				// The header ends at DECLARE when it comes before BEGIN, otherwise at BEGIN; with
				// no BEGIN the substring throws into the catch block.
				if ((indexOfDeclare > 0) && (indexOfBegin > indexOfDeclare)) {
					introPart = postgresScript.substring(0, indexOfDeclare);
				} else
					introPart = postgresScript.substring(0, indexOfBegin);

				if (!StringUtils.isBlank(introPart)) {
					String introCorrected = "";
					// The first matching form of AS in the header is replaced by ") LANGUAGE
					// plpgsql AS $procedure$", which also closes the parameter list.
					if (introPart.contains(")\r\n AS")) {
						introCorrected = introPart.replace(")\r\n AS",
								") \nLANGUAGE plpgsql \n AS $procedure$");
					} else if (introPart.contains("\nAS \n")) {
						introCorrected = introPart.replace("AS ",
								") \nLANGUAGE plpgsql \n AS $procedure$");
					} else
						introCorrected = introPart.replace(" AS ",
								") \nLANGUAGE plpgsql \n AS $procedure$");

					postgresScript = postgresScript.replace(introPart, introCorrected);
				}
				replaceKeyword(db, postgresScript, dbObject);
				StringBuilder postgresScriptBuilder = new StringBuilder();
				for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						postgresScriptBuilder.append(line.getScriptText());
						postgresScriptBuilder.append(System.lineSeparator());
					}
				}
				postgresScript = postgresScriptBuilder.toString();
				// With OUTPUT parameters the procedure is turned into a function that declares and
				// returns them.
				if (!outputParams.isEmpty()) {
					postgresScript = extractFuncFromProc(declareStmt, postgresScript, outputParams);
				}
				// The original list is swapped for the input-only list without its last comma; if
				// every parameter was OUTPUT that list is empty and substring(0, -1) throws into
				// the catch block.
				if (!StringUtils.isBlank(paramList)) {
					postgresScript = postgresScript.replace(paramList,
							inputParameters.substring(0, inputParameters.lastIndexOf(",")) + "\r\n");
				} else
					postgresScript = postgresScript.replace(procedureName + "(", procedureName);

				postgresScript = postgresScript.trim();
				// The last END in any case becomes "END $procedure$"; the 3 skips the word END
				// itself.
				int endIndex = StringUtils.lastIndexOfIgnoreCase(postgresScript, "END");
				if (endIndex > 0) {
					postgresScript = postgresScript.substring(0, endIndex) + "\nEND $procedure$"
							+ postgresScript.substring(endIndex + 3);
				} else
					postgresScript = postgresScript.concat("\nEND $procedure$");

			}

			// Both paths meet here: remaining @ signs go, semicolons are added to statement lines
			// and DATEPART calls are converted.
			postgresScript = postgresScript.replace("@", "");
			postgresScript = addSemiColon(postgresScript);
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "datepart", "DATEPART");
			// DATEPART with yy, mm or dd becomes date_part with 'year', 'month' or 'day', so
			// DATEPART(yy, d) gives " date_part('year', d)"; for any other part only " date_part("
			// is kept and the rest of that piece is dropped.
			String lines[] = postgresScript.split("DATEPART");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < lines.length; i++) {
				String clause = lines[i].trim();
				if (i < 1)
					builder.append(clause);
				else {
					builder.append(" date_part(");
					if (StringUtils.startsWithIgnoreCase(clause.substring(clause.indexOf("(") + 1), "yy"))
						builder.append("'year'").append(clause.substring(clause.indexOf(',')));
					else if (StringUtils.startsWithIgnoreCase(clause.substring(clause.indexOf("(") + 1), "mm"))
						builder.append("'month'").append(clause.substring(clause.indexOf(',')));
					else if (StringUtils.startsWithIgnoreCase(clause.substring(clause.indexOf("(") + 1), "dd"))
						builder.append("'day'").append(clause.substring(clause.indexOf(',')));

				}
			}
			postgresScript = builder.toString();
			postgresScript = postgresScript + ";";
			// Blank lines are removed.
			StringBuilder sb = new StringBuilder();
			for (String line : postgresScript.split("\n")) {
				if (!StringUtils.isBlank(line)) {
					sb.append(line).append("\n");
				}
			}
			postgresScript = sb.toString();
			postgresScript = replaceSpecificKeywords(postgresScript);
			// A procedure name that ends a line gets an opening parenthesis.
			postgresScript = postgresScript.replace(procedureName + "\n", procedureName + "(\n");
			postgresScript = postgresScript.replace(procedureName + "\r\n", procedureName + "(\r\n");

			// IF statements get THEN and a preceding semicolon; IF EXISTS is left as it is.
			postgresScript = changesSpecificToFannie(postgresScript, db.getSchema());
			postgresScript = postgresScript.replace(";;", ";");
			logger.debug("Procedure DDL migration implementation ends for " + procedureName);
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				// Unlike the table and view scores, this one divides by the line count rather than
				// the word count.
				String words[] = postgresScript.split("\n");
				dbObject.setMigratedPercent(
						100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100))
						: (double) 100);
			}
			// The percent is then lowered by a fixed amount: only values above 90 lose 23, others
			// lose 13, so both 100 and 90 end at 77.
			dbObject.setMigratedPercent(dbObject.getMigratedPercent() > 90 ? dbObject.getMigratedPercent() - 23
					: dbObject.getMigratedPercent() - 13);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript,
					procedureName);
		} catch (Exception e) {
			// The untouched input script is written instead, with the schema name double-quoted
			// unless it already is.
			logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migrateProcedures for procedure "
					+ procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			dbObject.setFailed(true);
			dbObject.setMigratedPercent((double) 0);
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !isWithDoubleQuotes(script, db.getSchema())) {
				script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");

			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script,
					procedureName);
			logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - "
					+ script);
		}
		// The procedure is recorded whether or not the conversion failed.
		db.getProcedureSet().add(dbObject);
	}

	/**
	 * Normalizes AS and BEGIN spellings: an AS ending a line becomes " AS \n", and BEGIN followed
	 * by a line break or space becomes "BEGIN " joined to what follows. Replacements are plain
	 * text, so "as " at the end of any word is uppercased too, for example "has " becomes "hAS ".
	 */
	private String handleBeginAndAsStmts(String script) {
		script = script.replace("as \n", " AS \n");
		script = script.replace("as\n", " AS \n");
		script = script.replace("As\n", " AS \n");
		script = script.replace("AS\n", " AS \n");
		script = script.replace("as ", "AS ");
		script = script.replace("begin \n", "BEGIN ");
		script = script.replace("begin\n", "BEGIN ");
		script = script.replace("Begin\n", "BEGIN ");
		script = script.replace("BEGIN\n", "BEGIN ");
		script = script.replace("begin ", "BEGIN ");
		return script;
	}

	/**
	 * OUTPUT parameters are moved into a declare block. RETURNS and RETURN are taken from the last
	 * parameter of two or more words. Only lowercase "procedure" and a whole-word "as" are matched
	 * here; "begin" is found in any case.
	 */
	private String extractFuncFromProc(String declareStmt, String postgresScript, List<String> outputParams) {
		String returnsStmt = null;
		String returnStmt = null;
		if (!(outputParams.isEmpty())) {
			postgresScript = postgresScript.replace("procedure", "function");
			for (String param : outputParams) {
				// A parameter with more than one ")" is cut at its last ")" and its line breaks
				// removed.
				if (param.indexOf(")") != param.lastIndexOf(")")) {
					param = param.substring(0, param.lastIndexOf(")")).replace("\n", "");
				}
				// Each OUTPUT parameter becomes one DECLARE line ending in a semicolon.
				declareStmt = declareStmt + param + SEMICOLON + "\r\n";
				String[] paramSplit = param.trim().split(" ");
				// For a parameter of two or more words the second word becomes the RETURNS text
				// and the first the RETURN text; a later such parameter overwrites an earlier one.
				if (paramSplit.length > 1) {

					returnsStmt = "RETURNS " + paramSplit[1] + " ";
					returnStmt = "RETURN " + paramSplit[0] + "\r\n";
				}
			}
			// The DECLARE block goes right before the first BEGIN.
			postgresScript = insertStmt(postgresScript, declareStmt, StringUtils.indexOfIgnoreCase(postgresScript, "begin"));
			postgresScript = postgresScript.replaceAll("\\bas\\b", Matcher.quoteReplacement("AS $$"));
			// RETURNS is placed before the first "AS $$".
			postgresScript = insertStmt(postgresScript, returnsStmt, postgresScript.indexOf("AS $$"));
			if (StringUtils.containsIgnoreCase(postgresScript, "BEGIN")) {

				// The body starts at the first BEGIN, and RETURN is inserted before its last
				// lowercase "end"; if there is none, insertStmt leaves the body unchanged.
				postgresScript = postgresScript.replaceAll("begin", "BEGIN");
				String body = postgresScript.substring(postgresScript.indexOf("BEGIN"),
						postgresScript.length());
				if (!body.isEmpty()) {
					String postgresBody = insertStmt(body, returnStmt, body.lastIndexOf("end"));
					postgresBody.split("\n");
					postgresScript = postgresScript.replace(body, postgresBody);
				}

			}

		}
		return postgresScript;
	}

	/**
	 * Packages get keyword replacement on the upper-cased script, lose the schema prefix and get
	 * the rewrites shared with procedures; the percent is always 0.
	 */
	@Override
	public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			logger.debug("Package DDL migration implementation starts for " + packageName);
			dbObject.setType("PACKAGE");
			dbObject.setName(FunctionalUtils.getNamesCorrected(packageName));
			// Upper-casing first lets the case-sensitive keyword patterns in replaceKeyword match
			// any source casing.
			replaceKeyword(db, packageScript.toUpperCase(), dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			// Schema qualifiers such as "dbo." are removed in any case.
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, db.getSchema() + ".", "");
			postgresScript = replaceForSpecialCharacters(postgresScript);
			postgresScript = replaceSpecificKeywords(postgresScript);
			int sourceSize = dbObject.getBlockers().size();

			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			dbObject.setMigratedPercent((double) 0);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript,
					packageName);
			logger.debug("Package DDL migration implementation ends for " + packageName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent((double) 0);
			logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migratePackages for package "
					+ packageName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !isWithDoubleQuotes(packageScript, db.getSchema())) {
				packageScript = packageScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");

			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, packageScript,
					packageName);
			logger.debug(
					"DDL Migration failed for package " + packageName + "; Returned actual DDL script - " + packageScript);
		}
		db.getPackageSet().add(dbObject);
	}

	/**
	 * Converts a function: keywords are replaced line by line, the header gets CREATE OR REPLACE
	 * and "AS $$", declarations are gathered into one block after it, SET keywords are removed and
	 * LANGUAGE plpgsql is appended before the rewrites and IF handling shared with procedures.
	 */
	@Override
	public void migrateFunctions(EachDatabase db, String funcName, String function, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

		DatabaseObject dbObject = new DatabaseObject();
		try {
			logger.debug("Function DDL migration implementation starts for " + funcName);
			dbObject.setType("FUNCTION");
			dbObject.setName(FunctionalUtils.getNamesCorrected(funcName));
			replaceKeyword(db, function, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresFunction = postgresScriptBuilder.toString();
			postgresFunction = handleBeginAndAsStmts(postgresFunction);
			postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, "CREATE FUNCTION",
					"CREATE OR REPLACE FUNCTION");
			// Only the first whole-word "AS " is marked; quoteReplacement keeps the $$ literal in
			// the replacement.
			postgresFunction = postgresFunction.replaceFirst("\\bAS ", Matcher.quoteReplacement("AS $$"));
			postgresFunction = replaceForSpecialCharacters(postgresFunction);
			StringBuilder declareStmts = new StringBuilder();
			// Declare lines are collected and removed, then put back as one block right after the
			// first "AS $$". The loop reads the original lines while editing postgresFunction.
			for (String line : postgresFunction.split("\n")) {
				if (line.trim().equalsIgnoreCase("as"))
					postgresFunction = postgresFunction.replace(line, line.replace("as", "as $$"));
				else if (line.contains("as "))
					postgresFunction = postgresFunction.replace(line, line.replace("as ", "as $$"));
				if (line.contains("declare "))
					declareStmts.append(line.substring(line.indexOf("declare ") + "declare ".length()) + System.lineSeparator());
				if (line.trim().startsWith("declare"))
					postgresFunction = postgresFunction.replace(line, "");
			}
			// The gathered declarations are placed after the first "AS $$" under a "declare"
			// header, which is added even when no declarations were found.
			String declarePart = ("\ndeclare " + System.lineSeparator() + declareStmts.toString());
			// The word set followed by a space is removed in any case, leaving the assignment
			// itself.
			Matcher matcher = Pattern.compile("\\bset \\b", Pattern.CASE_INSENSITIVE).matcher(postgresFunction);
			if (matcher.find()) {
				postgresFunction = Pattern.compile("\\bset \\b", Pattern.CASE_INSENSITIVE).matcher(postgresFunction)
						.replaceAll("");
			}
			if (postgresFunction.contains("AS $$"))
				postgresFunction = insertStmt(postgresFunction, declarePart,
						postgresFunction.indexOf("AS $$") + ("AS $$".length()));

			postgresFunction = postgresFunction.concat("LANGUAGE plpgsql\r\n");
			StringBuilder funcBuilder = new StringBuilder();
			// Lines of one character or less are dropped, and each kept line ends with the
			// platform line separator.
			for (String line : postgresFunction.split("\n")) {
				if (line.trim().length() > 1 && !(line.trim().equalsIgnoreCase("\n")))
					funcBuilder.append(line.contains("\n") ? line : line + System.lineSeparator());
			}
			String migratedFunction = funcBuilder.toString();
			migratedFunction = replaceSpecificKeywords(migratedFunction);
			// The schema prefix is removed only after the IF handling.
			migratedFunction = changesSpecificToFannie(migratedFunction, db.getSchema());
			migratedFunction = StringUtils.replaceIgnoreCase(migratedFunction, db.getSchema() + ".", "");
			logger.debug("Function DDL migration implementation ends for " + funcName);
			int sourceSize = dbObject.getBlockers().size();

			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String words[] = migratedFunction.split(" ");
				dbObject.setMigratedPercent(
						100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100))
						: (double) 100);
			}
			// Same fixed reduction as for procedures: above 90 loses 23, otherwise 13.
			dbObject.setMigratedPercent(dbObject.getMigratedPercent() > 90 ? dbObject.getMigratedPercent() - 23
					: dbObject.getMigratedPercent() - 13);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedFunction,
					funcName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent((double) 0);
			logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migrateFunctions for Function " + funcName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !isWithDoubleQuotes(function, db.getSchema())) {
				function = function.replace(db.getSchema(), "\"" + db.getSchema() + "\"");

			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, function,
					funcName);
			logger.debug("DDL Migration failed for package " + funcName + "; Returned actual DDL script - " + function);
		}
		db.getFunctionSet().add(dbObject);
	}

	/**
	 * Converts a view by removing its first block comment, replacing keywords line by line and
	 * stripping the schema prefix and all double quotes.
	 */
	@Override
	public void migrateViews(EachDatabase db, String viewName, String script, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			logger.debug("View DDL migration implementation starts for " + viewName);
			String postgresScript = script;
			dbObject.setType("VIEW");
			dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
			if (postgresScript.contains("*/")) {
				postgresScript = postgresScript
						.replace(
								postgresScript
										.substring(postgresScript.indexOf("/*"), postgresScript.indexOf("*/") + 2),
								"")
						.trim();
			}
			replaceKeyword(db, postgresScript, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			postgresScript = postgresScriptBuilder.toString();
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, db.getSchema() + ".", "");
			postgresScript = postgresScript.replace("\"", "");
			int sourceSize = dbObject.getBlockers().size();

			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String words[] = postgresScript.split(" ");
				dbObject.setMigratedPercent(
						100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100))
						: (double) 100);
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.concat(System.lineSeparator()), viewName);
			logger.debug("View DDL migration implementation ends for " + viewName);
		} catch (Exception e) {
			dbObject.setFailed(true);
			dbObject.setMigratedPercent((double) 0);
			logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migrateFunctions for Function " + viewName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !isWithDoubleQuotes(script, db.getSchema())) {
				script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");

			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script,
					viewName);
			logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + viewName);
		}
		// The view is recorded whether or not the conversion failed.
		db.getViewSet().add(dbObject);
	}

	

	/**
	 * Splits a trigger into its header, which createTrigger rewrites into a CREATE TRIGGER
	 * executing TRIG_FUN_<name>(), and its body, which createFunction turns into that trigger
	 * function. Both files are written only when a body was found, the function first and then the
	 * trigger.
	 */
	@Override
	public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		try {
			logger.debug("migrateTriggers implementation starts here for trigger " + trigName);
			String function = null;
			String trigger = null;

			List<Map<String, String>> dbObjDetails = new ArrayList<>();
			Map<String, String> dbObjDetail = new HashMap<>();
			dbObject.setType("TRIGGER");
			dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));
			// Keyword replacement runs before the split, so both parts use the replaced text.
			replaceKeyword(db, script, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			script = postgresScriptBuilder.toString();
			if (!StringUtils.isBlank(script)) {
				script = handleBeginAndAsStmts(script);
				// AS and BEGIN next to line breaks are uppercased and padded so the split below
				// can find " AS " or "BEGIN ".
				script = StringUtils.replaceIgnoreCase(script, " as" + System.lineSeparator(),
						" AS " + System.lineSeparator());
				script = StringUtils.replaceIgnoreCase(script, " as\n", " AS \n");
				script = StringUtils.replaceIgnoreCase(script, System.lineSeparator() + "as ",
						System.lineSeparator() + " AS ");
				script = StringUtils.replaceIgnoreCase(script, "\nas ", "\n AS ");
				script = StringUtils.replaceIgnoreCase(script, System.lineSeparator() + "begin",
						System.lineSeparator() + "BEGIN ");
				script = StringUtils.replaceIgnoreCase(script, "\nbegin",
						"\nBEGIN ");
				// The header is everything before the first " AS " and the body everything after
				// it; without AS the body starts at BEGIN, and with neither both stay null and
				// nothing is written.
				if (StringUtils.containsIgnoreCase(script, " AS ")) {
					int indexOfAs = script.indexOf(" AS ");
					trigger = script.substring(0, indexOfAs);
					function = script.substring(indexOfAs + " AS ".length());
				} else if (StringUtils.containsIgnoreCase(script, "BEGIN ")) {
					trigger = script.substring(0, script.indexOf("BEGIN "));
					function = script.substring(script.indexOf("BEGIN "));
				}
				// For trigger tr the function is named TRIG_FUN_tr(), parentheses included, so the
				// name can be used as is after EXECUTE FUNCTION.
				String funcName = "TRIG_FUN_" + trigName.trim() + "()";
				String migratedTrigDef = null;
				if (!StringUtils.isBlank(trigger)) {
					migratedTrigDef = createTrigger(trigger, funcName);
					migratedTrigDef = StringUtils.replaceIgnoreCase(migratedTrigDef, db.getSchema() + ".", "");
					dbObjDetail.put(trigName, migratedTrigDef);
					dbObjDetails.add(0, dbObjDetail);
				} else
					logger.debug("Trigger is not retrieved for trigger " + trigName);
				if (!StringUtils.isBlank(function)) {
					String funcDef = createFunction(function, funcName, db);
					funcDef = StringUtils.replaceIgnoreCase(funcDef, db.getSchema() + ".", "");
					dbObjDetail.put(funcName, funcDef);
					new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, funcDef,
							funcName);
					new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedTrigDef,
							trigName);
					// Adding at index 1 needs the entry added at index 0 above; when no header was
					// found the list is empty and this throws into the catch block.
					dbObjDetails.add(1, dbObjDetail);
				} else
					logger.debug("Trigger function is not retrieved for trigger " + trigName);
			} else
				logger.debug("DDL script is empty for trigger " + trigName);
			int sourceSize = dbObject.getBlockers().size();

			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String words[] = script.split(" ");
				dbObject.setMigratedPercent(
						100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100))
						: (double) 100);
			}
			logger.debug("migrateTriggers implementation ends here for trigger " + trigName);
		} catch (Exception e) {
			// The script written here is the rebuilt text when the failure happened after keyword
			// replacement, since script was reassigned by then.
			dbObject.setFailed(true);
			dbObject.setMigratedPercent((double) 0);
			logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migrateTriggers for Function " + trigName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !isWithDoubleQuotes(script, db.getSchema())) {
				script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");

			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script,
					trigName);
			logger.debug("DDL Migration failed for trigger " + trigName + "; Returned actual DDL script - " + trigName);
		}
		db.getTriggerSet().add(dbObject);
	}

	/**
	 * Builds the trigger function from the trigger body: keywords are replaced, CASE becomes IF,
	 * the body is closed with $$ and LANGUAGE plpgsql, a leading SET on a row alias becomes a NEW
	 * reference with RETURN NEW, SQLSTATE text is quoted, and the RETURNS TRIGGER header goes in
	 * front.
	 */
	private String createFunction(String function, String funcName, EachDatabase db) {
		String setConstruct = "BEGIN SET ";

		String funcIntro = "CREATE OR REPLACE FUNCTION funcName \r\n  RETURNS TRIGGER AS \r\n$$ \r\n";
		String mainEnd = "END \r\n";

		// Every keyword with a target is replaced by it, without blocker bookkeeping. The
		// target is a regex replacement string, so '$' or '\' in a target is interpreted.
		function = replaceSybaseKeywords(db, function);
		// replace CASE Statements with IF ELSE
		function = handleCaseStmts(function);

		function = function + " $$ \r\n" + FUNC_CONCLUSION;
		if (function.contains(setConstruct)) { // sybase has update.set construct, which should be there is the body as
												// NEW.*
			String setStmt = function.substring(function.indexOf(setConstruct), function.length());
			function = function.replace(
					setStmt.substring("BEGIN ".length(), setStmt.indexOf('=') + 1), "");
			function = function.replace(
					setStmt.substring(setConstruct.length(), setStmt.indexOf('.')), "NEW");
			// RETURN NEW; goes before the last END that precedes the closing $$ block; if none is
			// found, insertStmt leaves the text unchanged.
			function = insertStmt(function, "RETURN NEW;",
					StringUtils.lastIndexOfIgnoreCase(function, mainEnd.trim(),
							function.lastIndexOf(" $$ \r\n" + FUNC_CONCLUSION)));

		}
		if (function.contains("SQLSTATE"))
			function = convertSignalStmt(function);

		function = funcIntro.replace("funcName", funcName) + function;
		return function;
	}

	
	
	/**
	 * Normalizes lowercase if to IF and, for each IF not followed by EXISTS, adds a semicolon
	 * before it and THEN after its first line, so "IF x > 1\nSELECT 1" becomes ";\nIF x > 1 THEN
	 * \nSELECT 1".
	 */
	private String changesSpecificToFannie(String script, String schema) {
		script = script.replace("if \n", "IF \n");
		script = script.replace("if\n", "IF \n");
		script = script.replace("If\n", "If \n");
		script = script.replace("IF\n", "IF \n");
		script = script.replace("if ", "IF ");
		StringBuilder scriptBuilder = new StringBuilder();
		String[] iFSplits = script.split("IF ");
		for (int i = 0; i < iFSplits.length; i++) {
			// Pieces are trimmed only for the EXISTS test; the untrimmed piece is what gets
			// appended.
			String clause = iFSplits[i].trim();
			if (i < 1)
				scriptBuilder.append(clause);
			else {
				// actual if part of condition starts with exists
				if (StringUtils.startsWithIgnoreCase(clause, "EXISTS"))
					scriptBuilder.append("IF ").append(iFSplits[i]);
				else {
					scriptBuilder.append(";\nIF ");
					// A piece containing any CRLF is split on CRLF and rejoined with it, otherwise
					// on LF; THEN follows only its first line.
					String[] lines = (iFSplits[i].contains("\r\n")) ? iFSplits[i].split("\r\n")
							: iFSplits[i].split("\n");
					for (int j = 0; j < lines.length; j++) {
						if (j < 1)
							scriptBuilder.append(lines[j]).append(" THEN ");
						else if (iFSplits[i].contains("\r\n"))
							scriptBuilder.append("\r\n").append(lines[j]);
						else
							scriptBuilder.append("\n").append(lines[j]);
					}
				}
			}
		}

		return scriptBuilder.toString();
	}

	/**
	 * Statement-level rewrites shared by procedures, functions and packages: temp-table # markers,
	 * transaction statements, ELSE IF, WITH RECOMPILE, null comparisons and some system functions.
	 */
	private String replaceSpecificKeywords(String postgresScript) {
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "Create function ",
				"CREATE OR REPLACE FUNCTION ");

		// BREAK gets a semicolon, END $$end is closed with a semicolon, and WHILE bodies get LOOP
		// markers.
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "BREAK\n", "BREAK;\n");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "BREAK ", "BREAK; ");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "END $$end", "END $$;");
		postgresScript = handleWhileLoop(postgresScript);
		postgresScript = FunctionalUtils.handleCreateTempTable(postgresScript);
		// Temp-table references lose their # after FunctionalUtils rewrites temp-table creation;
		// the last replacement removes every remaining #, string literals included.
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "INSERT INTO #",
				"INSERT INTO ");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "UPDATE #",
				"UPDATE ");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "INTO #",
				"INTO ");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "FROM #",
				"FROM ");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "DROP TABLE #",
				"DROP TABLE ");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "#",
				"");
		// A CLEANUP: label becomes a comment, and getDate() becomes now().
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "CLEANUP:", "--cleanup:");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "getDate()",
				"now()");
		// The long form is tried first because replacing COMMIT TRAN first would leave SACTION
		// behind; only one form is rewritten per script.
		if (StringUtils.containsIgnoreCase(postgresScript, "COMMIT TRANSACTION"))
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "COMMIT TRANSACTION", "commit;");
		else if (StringUtils.containsIgnoreCase(postgresScript, "COMMIT TRAN"))
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "COMMIT TRAN", "commit;");

		if (StringUtils.containsIgnoreCase(postgresScript, "ROLLBACK TRANSACTION"))
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "ROLLBACK TRANSACTION",
					"ROLLBACK;");
		else if (StringUtils.containsIgnoreCase(postgresScript, "ROLLBACK TRAN"))
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "ROLLBACK TRAN", "ROLLBACK;");

		if (StringUtils.containsIgnoreCase(postgresScript, "BEGIN TRANSACTION"))
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "BEGIN TRANSACTION",
					"BEGIN;");
		else if (StringUtils.containsIgnoreCase(postgresScript, "BEGIN TRAN"))
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "BEGIN TRAN",
					"BEGIN;");

		// ELSE IF becomes ELSIF in any case, and WITH RECOMPILE is commented out.
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "ELSE IF",
				"ELSIF");
		postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "WITH RECOMPILE", "--WITH RECOMPILE");
		// In a condition after WHERE, AND, OR, IF, ELSIF, WHEN, WHILE or ON on the same line,
		// "x=null" becomes "x IS NULL" and "x = null" becomes "x  IS NULL". Assignments are kept.
		postgresScript = Pattern.compile("(\\b(?:WHERE|AND|OR|IF|ELSIF|WHEN|WHILE|ON)\\b[^\\n;]*?)=null\\b",
				Pattern.CASE_INSENSITIVE).matcher(postgresScript).replaceAll("$1 IS NULL");
		postgresScript = Pattern.compile("(\\b(?:WHERE|AND|OR|IF|ELSIF|WHEN|WHILE|ON)\\b[^\\n;]*?)= null\\b",
				Pattern.CASE_INSENSITIVE).matcher(postgresScript).replaceAll("$1 IS NULL");
		// CONVERT and CHARINDEX conversion is left to FunctionalUtils.
		postgresScript = FunctionalUtils.transformDBFunctionConvert(postgresScript);
		postgresScript = FunctionalUtils.convertDBSystemFunctions(postgresScript, "CHARINDEX");
		return postgresScript;
	}

	private String replaceSybaseKeywords(EachDatabase db, String postgresScript) {
		return new DbBlockerImpl(db).replaceKeywords(postgresScript, "\\b");
	}

	/**
	 * Turns the text from SQLSTATE to the next semicolon into one quoted string with its inner
	 * quotes removed, so "A SQLSTATE 'E';B" becomes "A 'SQLSTATE E';B". The set holds the position
	 * just after each semicolon, in ascending order.
	 */
	private String convertSignalStmt(String function) {
		TreeSet<Integer> indices = new TreeSet<>();
		for (int i = 0; i < function.length(); i++) {
			if (function.charAt(i) == ';')
				indices.add(i + 1);
		}
		int sqlStateIndex = function.indexOf("SQLSTATE");
		int finalIndex = 0;
		for (int i : indices) {
			// The first inserted quote shifts the text right by one, so the second quote, inserted
			// at the old position after the semicolon, lands just before it.
			if (sqlStateIndex < i) {
				finalIndex = i;
				// insert single quotes before SQLSTATE
				function = insertStmt(function, "'", sqlStateIndex);
				// insert single quotes after ; part
				function = insertStmt(function, "'", i);

				break;
			}
		}
		// If no semicolon follows SQLSTATE, finalIndex stays 0 and this substring throws to the
		// caller.
		String signalStmt = function.substring(sqlStateIndex + 1, finalIndex);
		String noticeStmt = signalStmt.replaceAll("'", "");
		function = function.replace(signalStmt, noticeStmt);
		return function;
	}

	/**
	 * Rewrites each CASE ... END into an IF chain, so "CASE WHEN a THEN x WHEN b THEN y END;"
	 * becomes "IF  a THEN x \r\nELSE IF b THEN y \r\nEND IF;". Matching is case-sensitive, and a
	 * CASE piece without END makes substring throw.
	 */
	private String handleCaseStmts(String function) {
		if (function.contains("CASE")) {
			String[] caseSplits = function.split("CASE");
			for (int i = 1; i < caseSplits.length; i++) {
				String caseStmt = caseSplits[i].substring(0, caseSplits[i].indexOf("END"));
				String ifStmt = "IF ";
				List<String> ifConditions = Arrays.asList(caseStmt.split("WHEN"))
						.stream()
						.filter(str -> !(StringUtils.isBlank(str))).collect(Collectors.toList());
				for (int x = 0; x < ifConditions.size(); x++) {
					if (x > 0)
						ifStmt = ifStmt + "ELSE IF" + ifConditions.get(x) + "\r\n";
					else
						ifStmt = ifStmt + ifConditions.get(x) + "\r\n";

				}
				ifStmt = ifStmt + "END IF;";
				String caseConstruct = "CASE" + caseStmt + "END";
				// The trailing semicolon is consumed with the construct when present, since the IF
				// chain ends with its own.
				if (function.contains(caseConstruct + ";"))
					function = function.replace(caseConstruct + ";", ifStmt);
				else if (function.contains(caseConstruct))
					function = function.replace(caseConstruct, ifStmt);
			}
		}
		return function;
	}

	/**
	 * Rebuilds the trigger header as a CREATE TRIGGER: the events after FOR become "before" events
	 * joined by OR, inserted before ON, and the header is cut at FOR and closed with an EXECUTE
	 * FUNCTION call. The header "create trigger tr on t for insert, update" gives "create trigger
	 * tr before insert OR update ON t  EXECUTE FUNCTION TRIG_FUN_tr();".
	 */
	private String createTrigger(String trigger, String funcName) {
		String funcCallStmt = " EXECUTE FUNCTION " + funcName + ";" + System.lineSeparator();
		trigger = trigger.replace(" as" + System.lineSeparator(),
				" as " + System.lineSeparator());
		trigger = trigger.replace(" as\n", " as \n");
		trigger = trigger.replace(System.lineSeparator() + "as ",
				System.lineSeparator() + " as ");
		trigger = trigger.replace("\nas ", "\n as ");
		String trigStat = "";
		// The event list starts four characters after the FOR keyword, a whole word in any case,
		// which assumes exactly one separator follows it.
		Matcher forMatcher = Pattern.compile("(?i)\\bfor\\b").matcher(trigger);
		int forIndex = forMatcher.find() ? forMatcher.start() : -1;
		// The events end at " as ", " execute" or " EXECUTE" when present, otherwise at the end of
		// the header.
		if (trigger.contains(" as ")) {
			trigStat = "before "
					+ trigger.substring(forIndex + 4, trigger.indexOf(" as "));

		} else if (trigger.contains(" execute")) {
			trigStat = "before "
					+ trigger.substring(forIndex + 4, trigger.indexOf(" execute"));

		} else if (trigger.contains(" EXECUTE")) {
			trigStat = "before "
					+ trigger.substring(forIndex + 4, trigger.indexOf(" EXECUTE"));

		} else if (forIndex >= 0) {
			trigStat = "before " + trigger.substring(forIndex + 4);

		}
		// Postgres joins the events with OR, where Sybase lists them with commas.
		trigStat = trigStat.replace(",", " OR");
		// handling FOR
		trigger = trigger.replace("for \n", "FOR \n");
		trigger = trigger.replace("for\n", "FOR \n");
		trigger = trigger.replace("for ", FOR_STMT);
		trigger = trigger.replace("For\n", "FOR \n");
		trigger = trigger.replace("For \n", "FOR \n");
		trigger = trigger.replace("For ", "FOR \n");
		trigger = trigger.replace("FOR\n", "FOR \n");
		trigger = trigger.replace("FOR \n", "FOR \n");
		// handling ON
		trigger = trigger.replace(" on ", " ON ");
		// Everything from the first FOR at or after the matched position is cut off, leaving the
		// header up to the table name.
		trigger = trigger.substring(0, trigger.indexOf(FOR_STMT, forIndex));
		int onIndex = trigger.indexOf(" ON");
		int onIndex1 = trigger.indexOf("ON ");
		// The event text is inserted just before ON, found first as " ON" and otherwise as "ON "
		// at a position above 0.
		if (onIndex > 0) {
			trigger = insertStmt(trigger, trigStat + " ", onIndex + 1);

		} else if (onIndex1 > 0) {
			trigger = insertStmt(trigger, trigStat + " ", onIndex1);

		}
		trigger = trigger + funcCallStmt;
		return trigger;
	}

	/**
	 * Appends semicolons to statement lines after CRLF is normalized to LF. The first and last
	 * lines are never changed, a line without a space has no first word and is left alone, and
	 * lines whose first word, in any case, is BEGIN, LANGUAGE, LOOP, IF, WHEN or AS are skipped.
	 */
	private String addSemiColon(String script) {
		String scriptWithEnds = script;

		// list of keywords which can exclude semi colon at the end of the line
		List<String> excludeKeywords = Arrays.asList("BEGIN", "LANGUAGE", "LOOP", "IF", "WHEN",
				"AS");
		// Compared case-sensitively, so only uppercase SELECT, INSERT, DELETE, WHERE and UPDATE
		// get the special handling below.
		List<String> keywords = Arrays.asList("SELECT", "INSERT", "DELETE", "WHERE", "UPDATE");
		StringBuilder builder = new StringBuilder();
		scriptWithEnds = scriptWithEnds.replace("\r\n", "\n"); // normalize CRLF
		String[] lines = scriptWithEnds.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String trimmedLine = lines[i].trim();
			String firstWord = "";
			if (trimmedLine.contains(" "))
				firstWord = trimmedLine.substring(0, trimmedLine.indexOf(' '));
			if (i < 1) {
				builder.append(lines[i]);
			} else {
				if (i < (lines.length - 1)) {
					String nextLine = lines[i + 1];
					if (!StringUtils.isBlank(firstWord)
							&& !excludeKeywords.contains(firstWord.toUpperCase())) { // lines starting with an
																						// excluded keyword get no
																						// semicolon

						if (keywords.contains(firstWord)) {
							// Such a line gets a semicolon unless it ends with a comma, semicolon,
							// = or (, or the next line starts with VALUES or SET in any case,
							// which continue the same statement.
							if (!trimmedLine.endsWith(",") && !trimmedLine.endsWith(SEMICOLON)
									&& !trimmedLine.endsWith("=")
									&& !trimmedLine.endsWith("(")) {
								if (nextLine != null) {
									if (!StringUtils.startsWithIgnoreCase(nextLine.trim(), "values")
											&& !StringUtils.startsWithIgnoreCase(nextLine.trim(), "set")) {
										builder.append("\n" + lines[i] + SEMICOLON);
									} else {
										builder.append("\n" + lines[i]);
									}
								}

							} else {
								builder.append("\n" + lines[i]);
							}
						} else if (trimmedLine.endsWith(",") || trimmedLine.endsWith(SEMICOLON)
								|| trimmedLine.endsWith("=")
								|| trimmedLine.endsWith("(") || trimmedLine.startsWith("/")
								|| trimmedLine.startsWith("*")) {
							// Lines ending in a continuation mark or starting a comment are copied
							// without a semicolon.
							if(!trimmedLine.equals(SEMICOLON)) //check for lines with only ";" and ignore them
							builder.append("\n" + lines[i]);
						} else {
							// special treatment for declare statements
							if ("DECLARE".equalsIgnoreCase(firstWord)) {
								if (trimmedLine.split(" ").length > 1)
									builder.append("\n" + lines[i] + SEMICOLON);
								else
									builder.append("\n" + lines[i]);
							} else
								builder.append("\n" + lines[i] + SEMICOLON);
						}

					} else {
						builder.append("\n" + lines[i]);
					}

				} else {
					builder.append("\n" + lines[i]);
				}
			}

		}
		return builder.toString();

	}

	/**
	 * Splits script into lines and replaces every keyword from DbBlockerImpl in each, recording
	 * hits as blockers on dbObject, then rewrites DELETE without FROM, CONVERT, SPACE and REAL
	 * sizes. Each line becomes one EachDatabaseScriptText appended to dbObject for callers to
	 * join. Any exception is logged and rethrown as IllegalStateException, so the caller's
	 * fallback runs.
	 */
	private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {

		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
			for (String viewLine : script.split("\n")) {
				EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

				for (DbKeywordObject keyword : keywordList) {

					// Matching is case-sensitive and whole-word, and the source keyword is used as
					// a regular expression.
					if (Pattern.compile("\\b" + keyword.getSourceKeyStr() + "\\b").matcher(viewLine).find()) {

						dbObject.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);

						String targetKeyword = keyword.getTargetKeyStr();
						// EMPTY deletes the keyword; an empty target keeps the source word and
						// marks the line as not migrated.
						if (targetKeyword.equals("EMPTY")) {
							targetKeyword = "";
						}

						else if (targetKeyword.isEmpty()) {
							targetKeyword = keyword.getSourceKeyStr();
							scriptText.setMigrated(false);
						}

						viewLine = viewLine.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);

					}

				}
				StringBuilder lineBuilder = new StringBuilder();
				// Every delete is uppercased, then a DELETE not followed by FROM in any case gets
				// FROM and a DELETE blocker, so "delete t where x=1" becomes "DELETE FROM t where
				// x=1".
				if (StringUtils.containsIgnoreCase(viewLine, "delete ")) {
					viewLine = StringUtils.replaceIgnoreCase(viewLine, "delete ",
							"DELETE ");
					String[] delSplit = viewLine.split("DELETE ");
					for (int i = 0; i < delSplit.length; i++) {
						String trimmedPart = delSplit[i];
						if (i > 0) {

							if (StringUtils.startsWithIgnoreCase(trimmedPart, "from"))
								lineBuilder.append("DELETE ").append(delSplit[i]);
							else {
								scriptText.setContainsBlocker(true);
								scriptText.setMigrated(false);
								dbObject.getBlockers().add(new DbKeywordObject(
										"DELETE ", "DELETE FROM "));
								lineBuilder.append("DELETE FROM ")
										.append(delSplit[i]);
							}

						} else
							lineBuilder.append(delSplit[i]);
					}
					viewLine = lineBuilder.toString();
				}

				lineBuilder = new StringBuilder();
				// CONVERT(type, expr) becomes cast(expr as type), so "convert(varchar, x) from t"
				// gives "cast( x as varchar) from t"; the arguments are taken to end at the first
				// ")".
				if (StringUtils.containsIgnoreCase(viewLine, "convert(")) {
					viewLine = StringUtils.replaceIgnoreCase(viewLine, "convert(",
							"CONVERT(");
					String[] convSplit = viewLine.split("CONVERT");
					for (int i = 0; i < convSplit.length; i++) {
						if (i > 0) {
							StringBuilder paramBuilder = new StringBuilder();
							String paramPart = StringUtils.substring(convSplit[i],
									convSplit[i].indexOf('(') + 1, convSplit[i].indexOf(')'));
							String nextPart = StringUtils.substring(convSplit[i], convSplit[i].indexOf(')') + 1);
							String[] params = paramPart.split(",");
							if (params.length > 1) {
								paramBuilder.append(params[1]).append(" as ").append(params[0]).append(")");
							}
							lineBuilder.append("cast(").append(paramBuilder).append(nextPart);
						} else
							lineBuilder.append(convSplit[i]);
					}
					viewLine = lineBuilder.toString();
				}
				lineBuilder = new StringBuilder();
				// SPACE(n) becomes REPEAT(' ',n), so space(3) gives REPEAT(' ',3).
				if (StringUtils.containsIgnoreCase(viewLine, "space(")) {
					viewLine = StringUtils.replaceIgnoreCase(viewLine, "space(", "SPACE(");
					String[] spaceSplit = viewLine.split("SPACE");
					for (int i = 0; i < spaceSplit.length; i++) {
						if (i > 0) {
							StringBuilder paramBuilder = new StringBuilder();
							String paramPart = StringUtils.substring(spaceSplit[i],
									spaceSplit[i].indexOf('(') + 1, spaceSplit[i].indexOf(')'));
							String nextPart = StringUtils.substring(spaceSplit[i], spaceSplit[i].indexOf(')') + 1);
							paramBuilder.append("' ',").append(paramPart).append(")");
							lineBuilder.append("REPEAT(").append(paramBuilder).append(nextPart);
						} else
							lineBuilder.append(spaceSplit[i]);
					}
					viewLine = lineBuilder.toString();

				}

				// The last "real" on the line, in any case and even inside a longer word, is
				// checked for a size: real(10) becomes DOUBLE PRECISION, while a size of 6 or less
				// or no size leaves the line unchanged. A size that is not a number throws.
				if (StringUtils.containsIgnoreCase(viewLine, "real")) {
					String bfrDataType = viewLine.substring(0,
							viewLine.toLowerCase().lastIndexOf("real"));
					String aftrDataType = viewLine
							.substring(viewLine.toLowerCase().lastIndexOf("real") + 4);
					float precision = 0;
					if (aftrDataType.trim().startsWith("(") && aftrDataType.contains(")")) {
						precision = Float
								.parseFloat(aftrDataType.substring(aftrDataType.indexOf("(") + 1,
										aftrDataType.indexOf(")")));
						aftrDataType = aftrDataType.substring(aftrDataType.indexOf(")") + 1);
					}
					if (precision > 6)
						viewLine = bfrDataType + "DOUBLE PRECISION" + aftrDataType;

				} else if (StringUtils.containsIgnoreCase(viewLine, "DOUBLE")
						&& !(StringUtils.containsIgnoreCase(viewLine, "DOUBLE PRECISION"))) {
					StringUtils.replaceIgnoreCase(viewLine, "DOUBLE",
							"DOUBLE PRECISION");

				}
				scriptText.setScriptText(viewLine);
				blockerTexts.add(scriptText);
				dbObject.getDbScriptTexts().add(scriptText);
			}
		} catch (Exception e) {
			String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName()
					+ " - " + FunctionalUtils.getExceptionStackTrace(e);
			logger.error(errMsg);
			throw new IllegalStateException(errMsg, e);
		}

	}

	/**
	 * Returns target with snippet placed before the character at index, so insertStmt("abc", "X",
	 * 1) gives "aXbc". An index below 0 or at or past the length leaves target unchanged, so a
	 * failed indexOf inserts nothing.
	 */
	private String insertStmt(String target, String snippet, int index) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < target.length(); i++) {
			if (i == index)
				result.append(snippet);
			result.append(target.charAt(i));
		}
		return result.toString();
	}

	

	/**
	 * Converts each constraint script of a table and writes a drop statement plus the constraint
	 * into fixed files under the Constraints folder, primary keys kept apart from the rest. One
	 * DatabaseObject is reused for all constraints, so its blockers and script texts accumulate.
	 * Constraints mentioning the table are also appended to the table file if it exists.
	 */
	@Override
	public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateConstraints implementation starts for " + table);
		List<String> filteredTabConstraints = new ArrayList<>();
		List<String> constraints = new ArrayList<>(constrainsScripts);
		for (int i=0;i<constraints.size();i++) {
			try {
				String script = constraints.get(i);

				dbObject.setType("CONSTRAINT");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				
				script = script.replace("\"", "");
				// Line breaks become spaces so replaceKeyword adds exactly one script text per
				// constraint, which lets index i below pick this constraint's text.
				script = script.replace('\n', ' ');
				replaceKeyword(db, script, dbObject);
				StringBuilder postgresScriptBuilder = new StringBuilder();
				String line = dbObject.getDbScriptTexts().get(i).getScriptText();
				if (!StringUtils.isBlank(line)) {
					postgresScriptBuilder.append(line);
					postgresScriptBuilder.append(System.lineSeparator());
				}
				String postgreConstrainScript = postgresScriptBuilder.toString();

				postgreConstrainScript = postgreConstrainScript.replace("@", "");
				// Only constraints that mention the table name, in any case, go into the table
				// file.
				if (StringUtils.containsIgnoreCase(postgreConstrainScript, table)
						&& !StringUtils.isBlank(postgreConstrainScript))
					filteredTabConstraints.add(postgreConstrainScript);
				int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!(o.getTargetKeyStr().equals("")))
						targetSize++;
				}
				if (sourceSize > targetSize) {
					String words[] = postgreConstrainScript.split(" ");
					dbObject.setMigratedPercent(
							100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
				} else {
					dbObject.setMigratedPercent(
							(sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100)) : (double) 100);
				}
				
				// The drop statement comes from the text around " CONSTRAINT ": "ALTER TABLE t ADD
				// CONSTRAINT pk_t PRIMARY KEY (id)" gives "ALTER TABLE t DROP CONSTRAINT IF EXISTS
				// pk_t CASCADE;". A script without " CONSTRAINT " throws here and is logged by the
				// catch.
				String[] constraintSplits=postgreConstrainScript.split(" CONSTRAINT ");
				String constraintDropStmt=StringUtils.replaceIgnoreCase(constraintSplits[0], " ADD", " DROP")+" CONSTRAINT IF EXISTS "+StringUtils.substring(constraintSplits[1], 0, StringUtils.indexOfIgnoreCase(constraintSplits[1], " "))+" CASCADE;";
				FunctionalUtils functionalUtils=new FunctionalUtils();
				// The constraints folder is the path up to and including "DDL/" plus
				// "Constraints". For example, "/out/DDL/Tables/T.sql" gives "/out/DDL/Constraints".
				String constraintsFileLocation = StringUtils
						.substring(fileWithPath, 0,
								StringUtils.indexOfIgnoreCase(fileWithPath, "DDL" + File.separator) + 4)
						.concat("Constraints");
				List<String> dropFKsList=new ArrayList<>();
				List<String> dropPrimaryKeys=new ArrayList<>();
				List<String> constraintsFK=new ArrayList<>();
				List<String> primaryKeys=new ArrayList<>();
				// Scripts containing PRIMARY KEY go to the primary-key files, all others to the
				// general constraint files.
				if(StringUtils.containsIgnoreCase(postgreConstrainScript,"PRIMARY KEY")) {
					dropPrimaryKeys.add(constraintDropStmt);
					primaryKeys.add(postgreConstrainScript);
				}
				else {
					dropFKsList.add(constraintDropStmt);
					constraintsFK.add(postgreConstrainScript);
				}
				
				// Each call passes null for the ddl file; the four file paths are the same for
				// every constraint of every table under the same DDL folder.
				functionalUtils.writeMigratedConstraints(dropFKsList, constraintsFileLocation + File.separator + "DropConstraints.sql", schemaFolder, null);
				functionalUtils.writeMigratedConstraints(constraintsFK, constraintsFileLocation + File.separator + "Constraints.sql", schemaFolder, null);
				functionalUtils.writeMigratedConstraints(dropPrimaryKeys, constraintsFileLocation + File.separator + "DropPrimaryKeys.sql", schemaFolder, null);
				functionalUtils.writeMigratedConstraints(primaryKeys, constraintsFileLocation + File.separator + "PrimaryKeys.sql", schemaFolder, null);

				
			} catch (Exception e) {
				dbObject.setFailed(true);
				dbObject.setMigratedPercent((double) 0);
				logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migrateConstraints for table " + table
						+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			}
			// The shared object is added once per iteration, on success and failure alike.
			db.getConstraintSet().add(dbObject);
		}

		if (!(filteredTabConstraints.isEmpty()) && (new File(fileWithPath).exists()))
			new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);

		logger.debug("migrateConstraints implementation ends for " + table);
	}

	/**
	 * Converts a sequence by keyword replacement, removes double quotes and the words NO ORDER and
	 * ORDER, and computes the percent over lines.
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
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String words[] = postgresScript.split("\n");
				dbObject.setMigratedPercent(
						100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100))
						: (double) 100);
			}
			// NO ORDER is removed before ORDER so that no stray NO is left behind.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);
			logger.debug("DDL migration ends for sequence - " + sequenceName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToPGMigrationServiceImpl.migrateSequences for sequence "
					+ sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript,
					sequenceName);
			logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - "
					+ sequenceScript);
		}
		db.getSequenceSet().add(dbObject);
	}

	/**
	 * Converts a user type by keyword replacement, removes double quotes, turns CREATE OR REPLACE
	 * into CREATE and double-quotes the schema name unless already quoted. The percent is always
	 * 0, and the type is recorded only when no exception occurs.
	 */
	@Override
	public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for TYPE - " + typeName);
		String correctedTypeName = FunctionalUtils.getNamesCorrected(typeName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("TYPE");
			dbObject.setName(correctedTypeName);
			replaceKeyword(db, typeScript, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			postgresScript = postgresScript.replace("\"", "");

			postgresScript = postgresScript.replace("CREATE OR REPLACE", "CREATE");
			int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			dbObject.setMigratedPercent((double) 0);
			db.getTypeSet().add(dbObject);
			// The check ignores case but the replacement is case-sensitive, so only exact matches
			// of the schema name are quoted.
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !StringUtils.containsIgnoreCase(postgresScript, "\"" + db.getSchema() + "\"")) {
				postgresScript = postgresScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedTypeName);
			logger.debug("DDL migration ends for TYPE - " + typeName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToPGMigrationServiceImpl.migrateTypes for type " + typeName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !StringUtils.containsIgnoreCase(typeScript, "\"" + db.getSchema() + "\"")) {
				typeScript = typeScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript,
					correctedTypeName);
			logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
		}
	}

	/**
	 * Converts a materialized view like a view, then qualifies its name with the schema and the
	 * upper-cased name, ends it with a semicolon and quotes the schema: for schema s and view mv,
	 * mv becomes s.MV and then "s".MV.
	 */
	@Override
	public void migrateMViews(EachDatabase db, String mViewScript, String mViewName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for Mview - " + mViewName);
		String correctedViewName = FunctionalUtils.getNamesCorrected(mViewName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("MVIEW");
			dbObject.setName(correctedViewName);
			replaceKeyword(db, mViewScript, dbObject);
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
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			if (sourceSize > targetSize) {
				String words[] = postgresMView.split(" ");
				dbObject.setMigratedPercent(
						100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent((sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100))
						: (double) 100);
			}
			postgresMView = postgresMView.replace("\"", "");
			String mViewNameInUpperCase = mViewName.toUpperCase();
			String viewNameWithSchema = db.getSchema() + "." + mViewNameInUpperCase;
			// Every occurrence of the name as given is replaced, not only the one in the header.
			if (!postgresMView.contains(viewNameWithSchema)) {
				postgresMView = postgresMView.replace(mViewName, viewNameWithSchema);
			}
			postgresMView = postgresMView.concat(SEMICOLON);
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !StringUtils.containsIgnoreCase(postgresMView, "\"" + db.getSchema() + "\"")) {
				postgresMView = postgresMView.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
			}
			db.getMViewSet().add(dbObject);
			logger.debug("DDL migration ends for Mview - " + mViewName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresMView.trim(), correctedViewName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToPGMigrationServiceImpl.migrateMViews for Materialised view "
					+ mViewName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !StringUtils.containsIgnoreCase(mViewScript, "\"" + db.getSchema() + "\"")) {
				mViewScript = mViewScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
			}

			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript,
					correctedViewName);
			logger.debug("DDL Migration failed for Materialised view " + mViewName
					+ "; Returned actual DDL script - " + mViewScript);
		}

	}

	/**
	 * Converts each index script of a table; a CLUSTERED index loses that word and is followed by
	 * an ALTER TABLE ... CLUSTER ON statement. One DatabaseObject is reused and renamed per index,
	 * and the converted indexes are appended to the table file only if it exists.
	 */
	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexesScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		logger.debug("migrateIndexes implementation starts for " + table);
		List<String> migratedIndexes = new ArrayList<>();
		List<String> indexes = new ArrayList<>(indexesScripts);
		for (int i=0;i<indexes.size();i++) {
			try {
				String index = indexes.get(i);
				if (!StringUtils.isBlank(index)) {
					dbObject.setType("INDEX");
					dbObject.setName(
							FunctionalUtils.getName(index, " index ", " "));
					int firstText = dbObject.getDbScriptTexts().size();
					replaceKeyword(db, index, dbObject);
					StringBuilder postgresScriptBuilder = new StringBuilder();
					// Only the script texts this index added to the shared list are read.
					for (int t = firstText; t < dbObject.getDbScriptTexts().size(); t++) {
						String line = dbObject.getDbScriptTexts().get(t).getScriptText();
						if (!StringUtils.isBlank(line)) {
							postgresScriptBuilder.append(line);
							postgresScriptBuilder.append(System.lineSeparator());
						}
					}

					String convertedIndex = postgresScriptBuilder.toString();

					convertedIndex = convertedIndex.replace("\"", "");
					// For table T and index name ix the extra statement is ALTER TABLE T CLUSTER
					// ON ix;. The word is removed in any case.
					if (StringUtils.containsIgnoreCase(convertedIndex, "CLUSTERED")) {
						convertedIndex = StringUtils.replaceIgnoreCase(convertedIndex,
								"CLUSTERED", "");
						migratedIndexes.add(convertedIndex);
						migratedIndexes.add(
								ALTER_CLUSTER_INDEX.replace("TABLE_NAME", table)
										.replace("INDEX_NAME", dbObject.getName()).concat(System.lineSeparator()));

					} else {
						migratedIndexes.add(convertedIndex);
					}

					int sourceSize = dbObject.getBlockers().size();
					int targetSize = 0;
					for (DbKeywordObject o : dbObject.getBlockers()) {
						if (!(o.getTargetKeyStr().equals("")))
							targetSize++;
					}
					if (sourceSize > targetSize) {
						String words[] = convertedIndex.split(" ");
						dbObject.setMigratedPercent(
								100.0 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
					} else {
						dbObject.setMigratedPercent(
								(sourceSize > 0) ? (double) (Math.round((targetSize / sourceSize) * 100)) : (double) 100);
					}
					
					
					
					// The shared object is added after each index; the catch block adds it as
					// well.
					db.getIndexSet().add(dbObject);
				}

			} catch (Exception e) {
				dbObject.setFailed(true);
				dbObject.setMigratedPercent((double) 0);
				db.getIndexSet().add(dbObject);
				logger.error("Exception occurred in SybaseDBMigrationServiceImpl.migrateIndexes for Table " + table
						+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			}
			
		}
		if (!(migratedIndexes.isEmpty()) && (new File(fileWithPath).exists())) {
			new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
		}

		logger.debug("migrateIndexes implementation ends for " + table);

	}

	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException{
	    
		
		
	}
	/**
	 * True when the script has the name in double quotes, either as given or upper-cased; other
	 * casings are not recognized.
	 */
	private boolean isWithDoubleQuotes(String script, String dbObj) {
		if(!(script.contains("\""+dbObj+"\"")) && !(script.contains("\""+dbObj.toUpperCase()+"\"")))
			return false;
		return true;
	}

	/**
	 * Reads the target reserved-word list from PostgresKeywords.properties in a fixed config path
	 * under the current directory; the file is read on every call, and migrateTableDef calls this
	 * once per column.
	 */
	private List<String> loadPostgresKeywords() {
		String fileName="PostgresKeywords.properties";
		String projectFolderPath = null;
		projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		File keywordFile = new File(projectFolderPath + File.separator + "config"
				+ File.separator + "Tomcat_9" + File.separator + "db" + File.separator+ fileName);
		return new TypeReader().getReservedKeywords(keywordFile);
	}

	/**
	 * Converts a database link by keyword replacement and double-quotes the schema name unless
	 * already quoted; the percent is always 0 and the link is recorded only on success.
	 */
	@Override
	public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for DB Link - " + dbLinkName);
		String correctedDBLinkName = FunctionalUtils.getNamesCorrected(dbLinkName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("DB LINK");
			dbObject.setName(correctedDBLinkName);
			replaceKeyword(db, dbLinkDDL, dbObject);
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
				if (!(o.getTargetKeyStr().equals("")))
					targetSize++;
			}
			dbObject.setMigratedPercent((double) 0);
			db.getDbLinkSet().add(dbObject);
			if (db.getSchema() != null && !db.getSchema().isEmpty()
					&& !isWithDoubleQuotes(postgresScript, db.getSchema())) {
				postgresScript = postgresScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
			}

			logger.debug("DDL migration ends for DB Link - " + dbLinkName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedDBLinkName);
		} catch (Exception e) {
			logger.error("Exception occurred in SybaseToPGMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName
					+ " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty() && !isWithDoubleQuotes(dbLinkDDL, db.getSchema())) {
				dbLinkDDL = dbLinkDDL.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL,
					correctedDBLinkName);
			logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - "
					+ dbLinkDDL);
		}
	}
	/**
	 * Adds LOOP markers to the first WHILE only, found in any case; a WHILE at position 0 is not
	 * handled because the test requires an index above 0.
	 */
	private String handleWhileLoop(String script) {
	    int indxWhl = script.toUpperCase().indexOf("WHILE");
	    if (indxWhl > 0) {
	      String firstPart = script.substring(0, indxWhl);
	      String nextPart = script.substring(indxWhl);
	      nextPart = addTextAtEndOfWhileLoop(nextPart, "LOOP");
	      script = firstPart + nextPart;
	    }

	    return script;
	  }
	  
	 
	  /**
	   * Replaces the first BEGIN with " LOOP " and appends text to the line where the matching END
	   * closes the loop, counting only lines that are exactly BEGIN or END. "WHILE x <
	   * 3\nBEGIN\nSET x = x + 1\nEND" gives lines "WHILE x < 3 LOOP ", "SET x = x + 1" and "END
	   * LOOP", each preceded by a line separator.
	   */
	  private String addTextAtEndOfWhileLoop(String loopScript, String text) {
		    int indxBegin = loopScript.toUpperCase().indexOf("BEGIN");
		    if (loopScript.toUpperCase().contains("BEGIN") && loopScript.toUpperCase().contains("END")) {
		      loopScript = loopScript.substring(0, indxBegin).trim() + " LOOP " + loopScript.substring(indxBegin + 5);
		      StringBuilder sbNextPart = new StringBuilder();
		      String[] strTkns = loopScript.split("\\n");
		      // The count starts at 1 for the BEGIN already replaced.
		      int beginStartCount = 1;
		      boolean whlLoopComplete = false;
		      for (String strTkn : strTkns) {
		        if (!whlLoopComplete) {
		          if (strTkn.trim().equalsIgnoreCase("BEGIN")) {
		            ++beginStartCount;
		          } else if (strTkn.trim().equalsIgnoreCase("END")) {
		            --beginStartCount;
		          }

		          if (beginStartCount == 0) {
		            strTkn = strTkn + " " + text;
		            whlLoopComplete = true;
		          }
		        }

		        sbNextPart.append(System.lineSeparator()).append(strTkn);
		      }

		      // Without a closing END the LOOP replacement of BEGIN is kept, but the line-by-line
		      // result is discarded.
		      if (whlLoopComplete) {
		        loopScript = sbNextPart.toString();
		      }
		    }
		    return loopScript;
		  }
	
}
