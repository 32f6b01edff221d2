/*
 * Converts Oracle DDL and PL/SQL text for tables, constraints, indexes, views, sequences, types,
 * routines, packages, triggers, synonyms and database links into PostgreSQL text by string and
 * regular-expression rewriting. Most migrate methods run the text line by line through the
 * DbBlockerImpl keyword list, recording each hit as a blocker. They then rejoin the non-blank
 * lines, derive a migrated percentage from the blockers, add the object to a set on EachDatabase
 * and write it through FunctionalUtils. When a step fails, the catch writes the unconverted input
 * under the same name. Package members go through their own helpers, which register them in the
 * package member map.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.oracle;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OracleToPGMigrationServiceImpl implements DBMigrationService {

	/**
	 * Text that replaceSpecificBlockers puts in place of the two put_line spellings below. Only
	 * those exact lower-case and upper-case forms are matched, so a mixed-case call is left as it
	 * is.
	 */
	private static final String RAISE_INFO = "RAISE INFO ";
	private static final String DBMS_PUTLINE = "dbms_output.put_line";
	private static final String DBMS_PUTLINE_CAPS = "DBMS_OUTPUT.PUT_LINE";
	private static final String SEMICOLON = ";";
	/**
	 * Several methods check for this with a case-sensitive contains, so those checks miss a
	 * lower-case begin, while positions are then found with case-insensitive searches.
	 */
	private static final String BEGIN_STMT = "BEGIN";
	private static final String TABLE_FILE_FORMAT = "{0}{1}Tables{2}{3}.sql";

	private Logger logger = LogManager.getLogger(OracleToPGMigrationServiceImpl.class);

	/**
	 * Converts one CREATE TABLE script. The text is upper-cased and unquoted, and
	 * replaceTableKeywords rewrites its column list line by line. A schema is added to an
	 * unqualified table name, and column names and types are collected into the DatabaseTable.
	 * Columns named with reserved words become blockers, and a DROP TABLE IF EXISTS line is put in
	 * front before the result is written under the corrected table name.
	 */
	@Override
	public void migrateTableDef(EachDatabase db, String script, String table, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for table - " + table);
		// The trimmed, corrected name names the output file on both the success and the failure
		// path, so it is computed before the try.
		String correctedTable = FunctionalUtils.getNamesCorrected(table.trim());
		try {
			DatabaseTable dbTable = new DatabaseTable();
			dbTable.setName(correctedTable);
			// Everything after this point works on upper case, string literals and default values
			// included. The case-sensitive keyword matches in newReplaceTableBlockers see only
			// this upper-cased text.
			String postgresScript = script.toUpperCase();
			// Quotes are dropped so names compare as plain text; the schema is quoted again
			// further down.
			postgresScript = removeDoubleQuotes(postgresScript);
			postgresScript = FunctionalUtils.removeTextAtEndOfTableDef(postgresScript);
			// Fills dbTable's script texts with one entry per converted line. When the script has
			// no parenthesised column list, nothing is added and the upper-cased script is used as
			// it is.
			replaceTableKeywords(db, postgresScript, dbTable);
			// Rebuild the script from the migrated lines
			if (!dbTable.getDbScriptTexts().isEmpty()) {
				// Joins the converted lines with a newline between them and none after the last,
				// so entries A and B give A, a newline and B.
				StringBuilder ddlBuilder = new StringBuilder();
				for (int i = 0; i < dbTable.getDbScriptTexts().size(); i++) {
					ddlBuilder.append(dbTable.getDbScriptTexts().get(i).getScriptText());
					if (i < dbTable.getDbScriptTexts().size() - 1) {
						ddlBuilder.append("\n");
					}
				}
				postgresScript = ddlBuilder.toString();
			}
			// If the table name contains schema
			String tableNameWithSrcSchema = "";
			// The name sits between CREATE TABLE, which is 12 characters long, and the first "(".
			// For example, CREATE TABLE HR.EMP (ID ... gives HR.EMP, while CREATE TABLE EMP (
			// gives EMP, which has no dot.
			if (StringUtils.containsIgnoreCase(postgresScript, "CREATE TABLE ") && postgresScript.contains("(")
					&& postgresScript.contains(")")) {
				tableNameWithSrcSchema = postgresScript.substring(
						StringUtils.indexOfIgnoreCase(postgresScript, "CREATE TABLE") + 12,
						StringUtils.indexOfIgnoreCase(postgresScript, "(")).trim();
				if (!tableNameWithSrcSchema.contains(".")) {
					// Inserts the schema and a dot just before the first case-insensitive match of
					// the table parameter, so CREATE TABLE EMP ( with schema HR becomes CREATE
					// TABLE HR.EMP (. If the name is not found the index is -1, and insertStmt
					// adds nothing.
					postgresScript = insertStmt(postgresScript, db.getSchema() + ".",
							StringUtils.indexOfIgnoreCase(postgresScript, table));
				}
			}
			List<String> columnNames = new ArrayList<>();
			// The column text runs from the first "(" to the last ")" and is split at every comma,
			// commas inside types included. AMT DECIMAL(10,2) NOT NULL yields AMT DECIMAL(10 and
			// 2) NOT NULL. The second piece's name is 2), which the check below drops.
			if (!StringUtils.isBlank(postgresScript) && postgresScript.contains("(") && postgresScript.contains(")")) {
				String columnDetails = StringUtils.substring(postgresScript, postgresScript.indexOf('(') + 1,
						postgresScript.lastIndexOf(')'));
				String[] columnArr = columnDetails.split(",");
				for (int i = 0; i < columnArr.length; i++) {
					String columnDetail = columnArr[i].trim();
					// Table-level CONSTRAINT and PRIMARY KEY pieces are not columns, so they get
					// neither a name nor a type.
					if (!StringUtils.containsIgnoreCase(columnDetail, "CONSTRAINT")
							&& !StringUtils.containsIgnoreCase(columnDetail, "PRIMARY KEY")) {
						// The name is the text before the first space.
						String colName = StringUtils.substring(columnDetail, 0, columnDetail.indexOf(' '));
						// Pieces left over from a comma inside a type start with a number or hold
						// a ")" in their first word. NumberUtils.isCreatable rejects names such as
						// 2, and the ")" test rejects names such as 2).
						if (!NumberUtils.isCreatable(colName) && !colName.contains(")")) {
							columnNames.add(colName);
							dbTable.getColumns().add(targetColumn(colName, columnDetail));
						}
					}
				}
			}
			// A column whose upper-cased name is in the PostgreSQL reserved word list becomes a
			// blocker with an empty target, which the percentage below counts as not converted.
			// loadPostgresKeywords reads the keyword file again for each column.
			for (String column : columnNames) {
				if (loadPostgresKeywords().contains(column.toUpperCase())) {
					dbTable.getBlockers().add(new DbKeywordObject(column.toUpperCase(), ""));
				}
			}
			// Percentage Calculation
			final int sourceSize = dbTable.getBlockers().size();
			// A blocker counts as converted when its target is any non-empty text, the word EMPTY
			// included.
			int targetSize = 0;
			for (DbKeywordObject o : dbTable.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			// With unconverted blockers, the loss is their count over the number of
			// space-separated words: 2 unconverted blockers in a 40-word script give 100 - round(2
			// / 40 * 100) = 95. Otherwise every blocker has a target, so targetSize equals
			// sourceSize, the integer ratio is 1 and the result is 100, as it is with no blockers.
			if (sourceSize > targetSize) {
				String[] words = postgresScript.split(" ");
				dbTable.setMigratedPercent(100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbTable.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			// The table is added to the database's set before writing, so a failed write leaves it
			// in the set while the catch writes the unconverted script.
			db.getTableSet().add(dbTable);
			logger.debug("DDL migration ends for table - " + table);
			// A DROP TABLE IF EXISTS line goes in front. For an unqualified name the schema is
			// quoted throughout the script, and with schema HR and table EMP the drop reads DROP
			// TABLE IF EXISTS "HR".EMP CASCADE;. A name that came with a schema, such as HR.EMP,
			// is used as written.
			if (StringUtils.containsIgnoreCase(postgresScript, "CREATE TABLE ") && postgresScript.contains("(")
					&& postgresScript.contains(")")) {
				String contentWithDrop = "";
				if (!tableNameWithSrcSchema.contains(".")) {
					if (!isWithDoubleQuotes(postgresScript, db.getSchema())) {
						// Every case-insensitive occurrence of the schema as a name of its own is
						// quoted, not only the prefix added above. This is skipped when a quoted
						// form is already present.
						postgresScript = quoteSchema(postgresScript, db.getSchema(), true)
								.concat(System.lineSeparator());
					}
					contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
							.replace("[SCHEMA_NAME]", "\"" + db.getSchema() + "\"").replace("[TABLE_NAME]", table)
							.concat(System.lineSeparator());
				} else {
					contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
							.replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema)
							.concat(System.lineSeparator());
				}
				postgresScript = contentWithDrop.concat(postgresScript);
			}
			// Written trimmed, so the line separator added after quoting the schema does not stay
			// at the end.
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript.trim(),
					correctedTable);
		} catch (Exception e) {
			// Any failure above, in writing too, falls back to writing the script exactly as
			// passed in: not upper-cased and still quoted.
			logger.error("Exception in OracleToPGMigrationServiceImpl.migrateTableDef - "
					+ FunctionalUtils.getExceptionStackTrace(e));
			logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script,
					correctedTable);
		}
	}

	/**
	 * The column of one piece of a converted column list. The type is the text after the name, cut
	 * at the first ")", then before " NOT NULL" and " DEFAULT". For example, "NAME VARCHAR(50) NOT
	 * NULL" gives " VARCHAR(50)", with the leading space kept. The piece before a comma inside a
	 * type keeps an unclosed "(": "AMT DECIMAL(10" stores the type as " DECIMAL".
	 */
	static Column targetColumn(String colName, String columnDetail) {
		String dataType = StringUtils.substring(columnDetail, columnDetail.indexOf(' '));
		if (StringUtils.containsIgnoreCase(dataType, ")")) {
			dataType = StringUtils.substring(dataType, 0, dataType.indexOf(")") + 1);
		}
		// Case-insensitive, so " NOT NULL" and " DEFAULT" in the upper-cased table script match
		// these lower-case patterns.
		if (StringUtils.containsIgnoreCase(dataType, " not null")) {
			dataType = StringUtils.substring(dataType, 0,
					StringUtils.indexOfIgnoreCase(dataType, " not null"));
		}
		if (StringUtils.containsIgnoreCase(dataType, " default")) {
			dataType = StringUtils.substring(dataType, 0,
					StringUtils.indexOfIgnoreCase(dataType, " default"));
		}
		if (dataType.contains("(") && !dataType.contains(")")) {
			dataType = dataType.substring(0, StringUtils.indexOfIgnoreCase(dataType, "("));
		}
		Column column = new Column();
		column.setColumnName(colName);
		column.setDataType(dataType);
		return column;
	}

	/**
	 * Reads PostgresKeywords.properties from config/Tomcat_9/db under the current directory
	 * through TypeReader. The entries are compared with upper-cased column names, and the file is
	 * read again on every call.
	 */
	private List<String> loadPostgresKeywords() {
		String fileName = "PostgresKeywords.properties";
		String projectFolderPath = null;
		projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		File keywordFile = new File(projectFolderPath + File.separator + "config" + File.separator + "Tomcat_9"
				+ File.separator + "db" + File.separator + fileName);
		return new TypeReader().getReservedKeywords(keywordFile);
	}

	/**
	 * A null script passes through. Every double quote is removed, including any inside string
	 * literals.
	 */
	private String removeDoubleQuotes(String postgresScript) {
		if (postgresScript != null && postgresScript.contains("\"")) {
			postgresScript = postgresScript.replace("\"", "");
		}
		return postgresScript;
	}

	/**
	 * Finds the outer column list: start is just after the first "(" and end is the last ")". A
	 * missing "(" makes start 0, and a list such as () makes start equal end. Either case is only
	 * logged and adds no script texts.
	 */
	public void replaceTableKeywords(EachDatabase db, String postgresScript, DatabaseTable dbTable) {
		DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
		List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
		int start = postgresScript.indexOf("(") + 1;
		int end = postgresScript.lastIndexOf(")");
		if (start < end && start > 0 && end > 0) {
			newReplaceTableBlockers(postgresScript, dbTable, keywordList, start, end);
		} else {
			logger.debug("Table DDL without any column - " + postgresScript);
		}
	}

	/**
	 * Rewrites NUMBER types in the column list, then converts the statement line by line. The list
	 * is cut at each " NUMBER(", and each later piece begins with that type's parameters and is
	 * rebuilt with a PostgreSQL type in colBuilder. Every resulting line becomes one
	 * EachDatabaseScriptText on dbTable. Each keyword, BYTE or CHAR length suffix and TRUNC found
	 * is added to its blockers.
	 */
	private void newReplaceTableBlockers(String postgresScript, DatabaseTable dbTable,
			List<DbKeywordObject> keywordList, int start, int end) {
		// When the list has no NUMBER(, this space means a DATE type ending the list is still
		// followed by a space, so it reaches the " DATE " rewrite below as " DATE );".
		String columnDef = postgresScript.substring(start, end).concat(" ");
		// Makes " NUMBER (" fit the split pattern, which has no space before the parenthesis.
		columnDef = columnDef.replace(" NUMBER (", " NUMBER(");
		StringBuilder colBuilder = new StringBuilder();
		if (StringUtils.containsIgnoreCase(columnDef, " NUMBER(")) {
			// Piece 0 is the text before the first NUMBER. Each later piece lost its NUMBER( to
			// the split and runs up to the next NUMBER, so it can hold several columns.
			String[] columns = columnDef.split(" NUMBER[(]");
			for (int i = 0; i < columns.length; i++) {
				if (i > 0 && null != columns[i]) {
					int precision = 0;
					int scale = 0;
					// Restores the "(" the split consumed. The piece 10,2) NOT NULL, B gives
					// (10,2) NOT NULL, B, whose param is 10,2.
					String col = "(" + columns[i].trim();
					if (col.contains("(") && col.contains(")") && col.indexOf(')') > col.indexOf('(')) {
						String param = col.substring(col.indexOf('(') + 1, col.indexOf(')')).trim();
						if (param.contains(",")) {
							// The suffix is everything after the parameters, such as " NOT NULL,
							// B", and it follows the new type.
							String suffix = col.substring(col.indexOf(')') + 1);
							String precisionStr = "";
							String scaleStr = "";
							String[] params = param.split(",");
							precisionStr = params[0];
							if (params.length > 1) {
								scaleStr = params[1];
								try {
									// A "*" precision becomes 19. With a zero scale the
									// NUMERIC(38) branch is taken anyway, so the 19 only shows in
									// the DECIMAL branch: NUMBER(*,2) gives DECIMAL(19,2).
									if (precisionStr.trim().equals("*")) {
										precision = 19;
									} else {
										precision = Integer.parseInt(precisionStr.trim());
									}
									// The scale decides the target. NUMBER(*,0) gives NUMERIC(38),
									// and any positive scale gives DECIMAL(p,s), so NUMBER(10,2)
									// gives " DECIMAL(10,2) ". A zero or negative scale with a
									// numeric precision maps by precision, so NUMBER(10,0) gives "
									// BIGINT ".
									scale = Integer.parseInt(scaleStr.trim());
									// number(*,0)
									if (precisionStr.trim().equals("*") && scale == 0) {
										colBuilder.append(" NUMERIC(38)" + suffix);
									}
									// number(*,2)
									else if (scale > 0) {
										colBuilder.append(" DECIMAL(" + precision + "," + scale + ") " + suffix);
									}
									// number(10,0)
									else {
										colBuilder = handleNumWithPrecision(colBuilder, i, precision, suffix);
									}
								} catch (NumberFormatException e) {
									// A precision or scale that is not a number keeps the whole
									// raw piece, parameters included, after DOUBLE PRECISION. The
									// precision of DOUBLE PRECISION is handled later through
									// FunctionalUtils.
									colBuilder.append(" DOUBLE PRECISION " + columns[i]);
								}
							}
						} else if (param.contains("*")) {
							// NUMBER(*) has no scale and becomes DOUBLE PRECISION followed by the
							// text after ")".
							colBuilder.append(" DOUBLE PRECISION " + col.substring(col.indexOf(')') + 1));
						} else {
							try {
								// NUMBER(10): the text after ")" follows the new type.
								precision = Integer.parseInt(param);
								colBuilder = handleNumWithPrecision(colBuilder, i, precision, col.substring(col.indexOf(')') + 1));
							} catch (NumberFormatException e) {
								colBuilder.append(" DOUBLE PRECISION " + columns[i]);
							}
						}
					}
				} else {
					// Piece 0, the text before the first NUMBER, is copied unchanged.
					colBuilder.append(columns[i]);
				}
			}
		}
		// The statement is rebuilt from the text through the first "(", the converted columns and
		// ");". Any text after the last ")" of the input is not carried over.
		String finalString = postgresScript.substring(0, start);
		if (colBuilder.length() > 0) {
			finalString = finalString.concat(colBuilder.toString());
		} else {
			finalString = finalString.concat(columnDef);
		}
		finalString = finalString.concat(");");
		// Each line is converted on its own and gets its own script text, and dbTable keeps the
		// lines in order.
		for (String line : finalString.split("\n")) {
			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
			// Replacing blockers
			line = replaceSpecificBlockers(line, scriptText);
			// replaceSpecificBlockers has already run on the line, so VARCHAR2 is already VARCHAR
			// and SYSDATE already NOW() when the keyword list is applied.
			for (DbKeywordObject keyword : keywordList) {
				if (keyword.getSourceKeyStr().equalsIgnoreCase("BYTE")) {
					// Drops length semantics: " BYTE)" or " BYTE )" becomes ")", so VARCHAR(20
					// BYTE) turns into VARCHAR(20). The escaped replacement yields a literal ")".
					// The blocker's EMPTY target counts as converted.
					Pattern P1 = Pattern.compile("\\sBYTE[)]", Pattern.CASE_INSENSITIVE);
					Pattern P2 = Pattern.compile("\\sBYTE\\s[)]", Pattern.CASE_INSENSITIVE);
					if (P1.matcher(line).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("BYTE", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						line = P1.matcher(line).replaceAll("\\)");
					}
					if (P2.matcher(line).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("BYTE", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						line = P2.matcher(line).replaceAll("\\)");
					}
				} else if (keyword.getSourceKeyStr().equalsIgnoreCase("CHAR")) {
					// Same as BYTE: VARCHAR(20 CHAR) becomes VARCHAR(20), and one CHAR blocker
					// with target EMPTY is recorded for each pattern that matched.
					Pattern P1 = Pattern.compile("\\sCHAR[)]", Pattern.CASE_INSENSITIVE);
					Pattern P2 = Pattern.compile("\\sCHAR\\s[)]", Pattern.CASE_INSENSITIVE);
					if (P1.matcher(line).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("CHAR", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						line = P1.matcher(line).replaceAll("\\)");
					}
					if (P2.matcher(line).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("CHAR", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						line = P2.matcher(line).replaceAll("\\)");
					}
				} else {
					// The trailing space is needed because split drops trailing empty strings. X
					// KEY split on KEY as a whole word gives one piece, while X KEY followed by a
					// space gives two, so a keyword at the end of the line is still found.
					String tempLine = line + " ";
					// The keyword text is used as a regular expression and matched
					// case-sensitively.
					String[] splitByKeyword = tempLine.split("\\b" + keyword.getSourceKeyStr() + "\\b");
					if (splitByKeyword.length > 1) {
						dbTable.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						// The line stays marked as migrated only when it already was and this
						// keyword has a target. A keyword without a target marks the line as not
						// migrated.
						if (!StringUtils.isEmpty(keyword.getTargetKeyStr()) && scriptText.isMigrated())
							scriptText.setMigrated(true);
						else
							scriptText.setMigrated(false);
						String targetKeyword = keyword.getTargetKeyStr();
						// A target of EMPTY deletes the source word. Any other target replaces
						// every whole-word match.
						if ("EMPTY".equals(keyword.getTargetKeyStr()))
							targetKeyword = "";
						line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}
				}
			}
			// TRUNC( is only recorded here, as a blocker with target DATE_TRUNC(; the table text
			// keeps TRUNC(, unlike in replaceBlockerKeywords.
			if (StringUtils.containsIgnoreCase(line, "TRUNC(")) {
				DbKeywordObject blockerKey = new DbKeywordObject("TRUNC(", "DATE_TRUNC(");
				dbTable.getBlockers().add(blockerKey);
				scriptText.setContainsBlocker(true);
			}
			// " DATE," first gets a space so that " DATE " catches it: HIRED DATE, becomes HIRED
			// TIMESTAMP ,. A DATE directly followed by ")" is not changed here.
			if (StringUtils.containsIgnoreCase(line, " DATE")) {
				line = StringUtils.replaceIgnoreCase(line, " DATE,", " DATE ,");
				line = StringUtils.replaceIgnoreCase(line, " DATE ", " TIMESTAMP ");
				scriptText.setContainsBlocker(true);
				scriptText.setMigrated(true);
			}
			// Every case-insensitive occurrence of the text ENABLE is removed from the line.
			if (StringUtils.containsIgnoreCase(line, "ENABLE")) {
				line = StringUtils.replaceIgnoreCase(line, "ENABLE", "");
				scriptText.setContainsBlocker(true);
				scriptText.setMigrated(true);
			}
			// Precision is removed from these types through FunctionalUtils. All three calls run
			// whenever any one of the names is present.
			if (StringUtils.containsIgnoreCase(line, "timestamp") || StringUtils.containsIgnoreCase(line, "BYTEA")
					|| StringUtils.containsIgnoreCase(line, "DOUBLE PRECISION")) {
				line = FunctionalUtils.removePrecisionInDatatype(line, "timestamp");
				line = FunctionalUtils.removePrecisionInDatatype(line, "BYTEA");
				line = FunctionalUtils.removePrecisionInDatatype(line, "DOUBLE PRECISION");
				scriptText.setContainsBlocker(true);
				scriptText.setMigrated(true);
			}
			scriptText.setScriptText(line);
			dbTable.getDbScriptTexts().add(scriptText);
		}
	}

	/**
	 * Maps a NUMBER precision without a fractional part to a type wide enough for it: below 5
	 * SMALLINT, 5 to 8 INTEGER, 9 to 18 BIGINT, 19 to 38 DECIMAL(p). The largest value in each
	 * range fits the chosen type; eight nines, for example, is within INTEGER. NUMBER(7) with
	 * suffix " NOT NULL," appends " INTEGER  NOT NULL,".
	 */
	private StringBuilder handleNumWithPrecision(StringBuilder colBuilder, int i, int precision, String suffix) {
		// SMALLINT (range : -32768 to 32767)
		if (precision < 5) {
			colBuilder.append(" SMALLINT " + suffix);
		} else if (precision >= 5 && precision < 9) {
			// INTEGER (range : -2147483648 to +2147483647); not "INT", which the keyword map then
			// turns into the Oracle ANSI type's DECIMAL (38)
			colBuilder.append(" INTEGER " + suffix);
		} else if (precision >= 9 && precision < 19) {
			// BIGINT (range : -9223372036854775808 to +9223372036854775807)
			colBuilder.append(" BIGINT " + suffix);
		} else if (precision >= 19 && precision <= 38) {
			colBuilder.append(" DECIMAL(" + precision + ") " + suffix);
		}
		return colBuilder;
	}

	private void replaceTableBlockers(String postgresScript, DatabaseTable dbTable, List<DbKeywordObject> keywordList,
			int start, int end) {
		String[] stringWBrackets = StringUtils.split(postgresScript.substring(start, end), ")");
		String finalString = "";
		for (String s : stringWBrackets) {
			String insideBracket = "";
			Matcher bracketmatcher = Pattern.compile("\\(([^)]+)\\)").matcher(s.concat(")"));
			String checkNumber = StringUtils.substringAfterLast(s, Pattern.compile("NUMBER", Pattern.CASE_INSENSITIVE).toString()).split(",")[0];
			while (bracketmatcher.find()) {
				String[] temp = bracketmatcher.group(1).split(",");
				Matcher matcher = Pattern.compile("\\bNUMBER\\b", Pattern.CASE_INSENSITIVE).matcher(s);
				if (matcher.find() && checkNumber.contains("(")) {
					if (temp.length > 1 && !temp[1].contains("0")) {
						s = Pattern.compile("\\bNUMBER\\b", Pattern.CASE_INSENSITIVE).matcher(s)
								.replaceFirst("DECIMAL");
						insideBracket = bracketmatcher.group(1);
					} else {
						if (temp[0] instanceof String) {
							if (temp[0].contains("*"))
								s = matcher.replaceFirst("DOUBLE PRECISION");
							if (s.contains("DEFAULT "))
								s = s.concat(")");
						} else if (Integer.parseInt(temp[0]) < 5)
							s = matcher.replaceFirst("SMALLINT");
						else if (Integer.parseInt(temp[0]) >= 5 && Integer.parseInt(temp[0]) < 9)
							s = matcher.replaceFirst("INTEGER");
						else if (Integer.parseInt(temp[0]) >= 9 && Integer.parseInt(temp[0]) < 19)
							s = matcher.replaceFirst("BIGINT");
						else if (Integer.parseInt(temp[0]) >= 15 && Integer.parseInt(temp[0]) < 38) {
							s = matcher.replaceFirst("DECIMAL");
							insideBracket = temp[0];
						}
					}
				} else if (temp.length > 1 && temp[1].contains("0")) {
					insideBracket = temp[0];
				} else {
					insideBracket = bracketmatcher.group(1);
				}
			}
			if (insideBracket.equals("")) {
				if (s.contains("DEFAULT ")) {
					finalString = finalString + s;
				} else {
					finalString = finalString
							+ Pattern.compile("\\(([^)]+)\\)").matcher(s.concat(")")).replaceFirst("");
				}
			} else {
				finalString = finalString
						+ Pattern.compile("\\(([^)]+)\\)").matcher(s.concat(")")).replaceFirst("(" + insideBracket + ")");
			}
		}
		finalString = postgresScript.substring(0, start).concat(finalString);
		finalString = StringUtils.chop(finalString);
		for (String line : finalString.split("\n")) {
			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
			for (DbKeywordObject keyword : keywordList) {
				if (keyword.getSourceKeyStr().equalsIgnoreCase("BYTE")) {
					Pattern P1 = Pattern.compile("\\sBYTE[)]", Pattern.CASE_INSENSITIVE);
					Pattern P2 = Pattern.compile("\\sBYTE\\s[)]", Pattern.CASE_INSENSITIVE);
					if (P1.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("BYTE", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = P1.matcher(finalString).replaceAll("\\)");
					}
					if (P2.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("BYTE", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = P2.matcher(finalString).replaceAll("\\)");
					}
				} else if (keyword.getSourceKeyStr().equalsIgnoreCase("CHAR")) {
					Pattern P1 = Pattern.compile("\\sCHAR[)]", Pattern.CASE_INSENSITIVE);
					Pattern P2 = Pattern.compile("\\sCHAR\\s[)]", Pattern.CASE_INSENSITIVE);
					if (P1.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("CHAR", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = P1.matcher(finalString).replaceAll("\\)");
					}
					if (P2.matcher(finalString).find()) {
						DbKeywordObject blockerKey = new DbKeywordObject("CHAR", "EMPTY");
						dbTable.getBlockers().add(blockerKey);
						finalString = P2.matcher(finalString).replaceAll("\\)");
					}
				} else {
					String[] splitByKeyword = line.split("\\b" + keyword.getSourceKeyStr() + "\\b");
					if (splitByKeyword.length > 1) {
						dbTable.getBlockers().add(keyword);
						scriptText.setContainsBlocker(true);
						if (!StringUtils.isEmpty(keyword.getTargetKeyStr()) && scriptText.isMigrated())
							scriptText.setMigrated(true);
						else
							scriptText.setMigrated(false);
						String targetKeyword = keyword.getTargetKeyStr();
						if ("EMPTY".equals(keyword.getTargetKeyStr()))
							targetKeyword = "";
						line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
					}
				}
			}
			scriptText.setScriptText(line);
			dbTable.getDbScriptTexts().add(scriptText);
		}
	}

	/**
	 * Converts each ALTER TABLE ... ADD constraint of one table. Each script is rebuilt as ALTER
	 * TABLE schema.table plus its text from ADD and passed through replaceBlockerKeywords. It is
	 * then recorded on the constraint set, given a DROP CONSTRAINT IF EXISTS partner and written
	 * to the Constraints folder beside the DDL folder, primary keys apart. Finally all texts are
	 * written to fileWithPath if that file exists.
	 */
	@Override
	public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("Constraints DDL migration starts for table - " + table);
		List<String> migratedConstraints = new ArrayList<>();
		FunctionalUtils functionalUtils = new FunctionalUtils();
		for (String constraint : constrainsScripts) {
			// Blank scripts and scripts without " ADD " are skipped and appear in no output.
			if (!StringUtils.isBlank(constraint) && StringUtils.containsIgnoreCase(constraint, " ADD ")) {
				try {
					constraint = removeDoubleQuotes(constraint);
					String postgreConstrainScript = "ALTER TABLE " + db.getSchema() + "." + table;
					// Keeps the text from the first ADD and puts ALTER TABLE schema.table in
					// front. ALTER TABLE X.EMP ADD CONSTRAINT PK_EMP PRIMARY KEY (ID), with schema
					// HR and table EMP, becomes ALTER TABLE HR.EMP ADD CONSTRAINT PK_EMP PRIMARY
					// KEY (ID) plus a newline.
					constraint = constraint
							.substring(StringUtils.indexOfIgnoreCase(constraint, "ADD"), constraint.length()).trim();
					postgreConstrainScript = postgreConstrainScript + " " + constraint + "\n";

					DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
					DatabaseObject dbObject = new DatabaseObject();
					dbObject.setType("CONSTRAINT");
					dbObject.setAssociatedTable(table);
					// The name is what FunctionalUtils.getName returns for the delimiters "ADD
					// CONSTRAINT " and a space.
					dbObject.setName(FunctionalUtils.getName(constraint, "ADD CONSTRAINT ", " "));
					List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
					replaceBlockerKeywords(keywordList, postgreConstrainScript, dbBlockerImpl, dbObject);
					StringBuilder postgresScriptBuilder = new StringBuilder();
					// replaceBlockerKeywords left one script text per line. Blank ones are
					// dropped, and each kept line ends with the platform line separator; most
					// migrate methods rebuild their text the same way.
					for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
						if (!StringUtils.isBlank(line.getScriptText())) {
							postgresScriptBuilder.append(line.getScriptText());
							postgresScriptBuilder.append(System.lineSeparator());
						}
					}
					postgreConstrainScript = postgresScriptBuilder.toString();
					// Percentage Calculation
					final int sourceSize = dbObject.getBlockers().size();
					// Same rule as for tables: blockers with a non-empty target count as
					// converted, and the shortfall is divided by the number of space-separated
					// words.
					int targetSize = 0;
					for (DbKeywordObject o : dbObject.getBlockers()) {
						if (!o.getTargetKeyStr().equals("")) {
							targetSize++;
						}
					}
					if (sourceSize > targetSize) {
						String[] words = postgreConstrainScript.split(" ");
						dbObject.setMigratedPercent(
								100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
					} else {
						dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
					}
					db.getConstraintSet().add(dbObject);
					// The index named after USING INDEX, as FunctionalUtils.getName finds it,
					// loses a schema prefix wherever the text schema.name appears.
					if (postgreConstrainScript.contains(" USING INDEX ")) {
						String indexName = FunctionalUtils.getName(postgreConstrainScript, " USING INDEX ", " ");
						postgreConstrainScript = StringUtils.replaceIgnoreCase(postgreConstrainScript,
								db.getSchema() + "." + indexName, indexName);
					}
					String indexDropStmt = "";
					if (StringUtils.containsIgnoreCase(postgreConstrainScript, " CONSTRAINT ")) {
						// Replacing the text with itself, ignoring case, upper-cases any spelling
						// such as " constraint ", so the case-sensitive split below finds it.
						postgreConstrainScript = StringUtils.replaceIgnoreCase(postgreConstrainScript, " CONSTRAINT ",
								" CONSTRAINT ");
						String[] constraintSplits = postgreConstrainScript.split(" CONSTRAINT ");
						// ALTER TABLE HR.EMP ADD CONSTRAINT PK_EMP PRIMARY KEY (ID) gives ALTER
						// TABLE HR.EMP DROP CONSTRAINT IF EXISTS PK_EMP CASCADE;. The name ends at
						// the first space after CONSTRAINT. Without the word CONSTRAINT, the drop
						// statement stays empty.
						indexDropStmt = StringUtils.replaceIgnoreCase(constraintSplits[0], " ADD", " DROP")
								+ " CONSTRAINT IF EXISTS "
								+ StringUtils.substring(constraintSplits[1], 0,
										StringUtils.indexOfIgnoreCase(constraintSplits[1], " "))
								+ " CASCADE;";
					}
					// Keeps the path through "DDL/" and appends the folder name. For example,
					// "out/DDL/T.sql" becomes "out/DDL/Constraints".
					String indexFileLocation = StringUtils
							.substring(fileWithPath, 0, StringUtils.indexOfIgnoreCase(fileWithPath, "DDL" + File.separator) + 4)
							.concat("Constraints");
					List<String> dropStmtList = new ArrayList<>();
					List<String> dropPrimaryKeys = new ArrayList<>();
					List<String> constraints = new ArrayList<>();
					List<String> primaryKeys = new ArrayList<>();
					// Primary keys go to DropPrimaryKeys.sql and PrimaryKeys.sql, and all other
					// constraints to DropConstraints.sql and Constraints.sql. For each script, two
					// of the four calls below get a one-element list and two get an empty one.
					if (StringUtils.containsIgnoreCase(postgreConstrainScript, "PRIMARY KEY")) {
						dropPrimaryKeys.add(indexDropStmt);
						primaryKeys.add(postgreConstrainScript);
					} else {
						dropStmtList.add(indexDropStmt);
						constraints.add(postgreConstrainScript);
					}
					functionalUtils.writeMigratedConstraints(dropStmtList, indexFileLocation + File.separator + "DropConstraints.sql",
							schemaFolder, null);
					functionalUtils.writeMigratedConstraints(constraints, indexFileLocation + File.separator + "Constraints.sql",
							schemaFolder, null);
					functionalUtils.writeMigratedConstraints(dropPrimaryKeys,
							indexFileLocation + File.separator + "DropPrimaryKeys.sql", schemaFolder, null);
					functionalUtils.writeMigratedConstraints(primaryKeys, indexFileLocation + File.separator + "PrimaryKeys.sql",
							schemaFolder, null);
					migratedConstraints.add(postgreConstrainScript);
				} catch (Exception e) {
					// A failing script is still collected as it stood when the failure happened,
					// possibly already unquoted and cut to its ADD part. The loop goes on with the
					// next script.
					logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateConstraints for constraint of table " +
							table + " - " + FunctionalUtils.getExceptionStackTrace(e));
					logger.debug("DDL Migration failed for constraint; Returned actual DDL script - " + constraint);
					migratedConstraints.add(constraint);
				}
			}
		}
		logger.debug("Constraints DDL migration ends for table - " + table);
		// The combined text is only written when something was collected and fileWithPath already
		// exists.
		if (!migratedConstraints.isEmpty()) {
			File f = new File(fileWithPath);
			if (f.exists()) {
				functionalUtils.writeMigratedConstraints(migratedConstraints, fileWithPath, schemaFolder, ddlFile);
			}
		}
	}

	/**
	 * Case-insensitive test for the schema in double quotes. Callers skip quoteSchema when any
	 * such quoted form is present, so a script already holding a quoted schema is left as it is.
	 */
	private boolean isWithDoubleQuotes(String script, String dbObj) {
		if (StringUtils.containsIgnoreCase(script, "\"" + dbObj + "\"")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Quotes the schema where it stands as a name of its own, so "HR.EMP" becomes "\"HR\".EMP",
	 * while a longer name that contains it, such as the column CHR_ID, is left as it is.
	 */
	private static String quoteSchema(String script, String schema, boolean ignoreCase) {
		// The lookarounds treat letters, digits, underscore, $ and # as part of a name.
		// Pattern.quote makes the schema literal, and quoteReplacement keeps a $ in it from being
		// read as a group reference. With ignoreCase, create table hr.emp and schema HR give
		// create table "HR".emp, since the replacement always uses the schema as passed.
		return Pattern.compile("(?<![\\w$#])" + Pattern.quote(schema) + "(?![\\w$#])",
				ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(script)
				.replaceAll(Matcher.quoteReplacement("\"" + schema + "\""));
	}

	/**
	 * Converts a view script. It is upper-cased, unquoted and passed line by line through
	 * replaceBlockerKeywords. It then gets a schema-qualified view name and a final semicolon, is
	 * recorded on the view set and is written under the corrected name.
	 */
	@Override
	public void migrateViews(EachDatabase db, String viewName, String viewScript, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for view - " + viewName);
		String correctedViewName = FunctionalUtils.getNamesCorrected(viewName);
		try {
			// Upper-casing first means the case-sensitive keyword matches in
			// replaceBlockerKeywords see upper-case text.
			String postgresView = removeDoubleQuotes(viewScript.toUpperCase());
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("VIEW");
			dbObject.setName(correctedViewName);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			replaceBlockerKeywords(keywordList, postgresView, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			postgresView = postgresScriptBuilder.toString();
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = postgresView.split(" ");
				dbObject.setMigratedPercent(100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			// If schema.view does not occur yet, every case-insensitive occurrence of the view
			// name gets the prefix. View V_EMP with schema HR turns CREATE VIEW V_EMP AS into
			// CREATE VIEW HR.V_EMP AS, and any other V_EMP in the text changes the same way.
			String viewNameWithSchema = db.getSchema() + "." + viewName;
			if (!StringUtils.containsIgnoreCase(postgresView, viewNameWithSchema))
				postgresView = StringUtils.replaceIgnoreCase(postgresView, viewName, viewNameWithSchema);
			// The text already ends with a line separator, so the semicolon lands on a line of its
			// own.
			postgresView = postgresView.concat(";");
			db.getViewSet().add(dbObject);
			logger.debug("DDL migration ends for view - " + viewName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresView.trim(),
					correctedViewName);
		} catch (Exception e) {
			// On failure the script is written exactly as passed in.
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateViews for view " + viewName +
					" - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, viewScript,
					correctedViewName);
			logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + viewScript);
		}
	}

	/**
	 * Converts a script line by line into dbObject's script texts. Each list keyword is applied to
	 * each line as a whole-word expression, then Oracle-only forms are handled. (+) joins are only
	 * recorded; TRUNC( becomes DATE_TRUNC('day',, NVL COALESCE, SUBSTR SUBSTRING and INSTR STRPOS.
	 * replaceSpecificBlockers runs last. Each hit is added to dbObject's blockers once per line it
	 * occurs on.
	 */
	private void replaceBlockerKeywords(List<DbKeywordObject> keywordList, String postgresView,
			DbBlockerImpl dbBlockerImpl, DatabaseObject dbObject) {
		List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
		for (String viewLine : postgresView.split("\n")) {
			EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
			for (DbKeywordObject keyword : keywordList) {
				if (viewLine.split("\\b" + keyword.getSourceKeyStr() + "\\b").length > 1) {
					dbObject.getBlockers().add(keyword);
					scriptText.setContainsBlocker(true);
					String targetKeyword = keyword.getTargetKeyStr();
					// A target of EMPTY deletes the word. An empty target keeps the source word
					// and marks the line for manual work; such a blocker also counts as not
					// converted in the percentage.
					if (targetKeyword.equals("EMPTY")) {
						targetKeyword = "";
					} else if (targetKeyword.isEmpty()) {
						targetKeyword = keyword.getSourceKeyStr();
						// Blocker has to be fixed manually
						scriptText.setMigrated(false);
					}
					viewLine = viewLine.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
				}
			}
			// The (+) join syntax has no rewrite here. It is recorded with an empty target, and
			// the line is marked as not migrated.
			if (StringUtils.containsIgnoreCase(viewLine, "(+)")) {
				DbKeywordObject keywordObj = new DbKeywordObject("(+)", "");
				dbObject.getBlockers().add(keywordObj);
				scriptText.setContainsBlocker(true);
				scriptText.setMigrated(false);
			}
			if (StringUtils.containsIgnoreCase(viewLine, "TRUNC(")) {
				DbKeywordObject blockerKey = new DbKeywordObject("TRUNC(", "DATE_TRUNC(");
				dbObject.getBlockers().add(blockerKey);
				scriptText.setContainsBlocker(true);
				// TRUNC(HIRE_DATE) becomes DATE_TRUNC('day',HIRE_DATE); the unit is always day.
				viewLine = StringUtils.replaceIgnoreCase(viewLine, "TRUNC(", "DATE_TRUNC('day',");
			}
			if (StringUtils.containsIgnoreCase(viewLine, "NVL")) {
				DbKeywordObject blockerKey = new DbKeywordObject("NVL", "COALESCE");
				dbObject.getBlockers().add(blockerKey);
				scriptText.setContainsBlocker(true);
				// NVL(A, 0) becomes COALESCE(A, 0); the replace ignores case.
				viewLine = StringUtils.replaceIgnoreCase(viewLine, "NVL", "COALESCE");
			}
			if (StringUtils.containsIgnoreCase(viewLine, "SUBSTR(") ||
					StringUtils.containsIgnoreCase(viewLine, "SUBSTR (")) {
				DbKeywordObject blockerKey = new DbKeywordObject("SUBSTR", "SUBSTRING");
				dbObject.getBlockers().add(blockerKey);
				scriptText.setContainsBlocker(true);
				// Both spellings, with and without a space before the parenthesis, change:
				// SUBSTR(NAME, 1, 3) becomes SUBSTRING(NAME, 1, 3).
				viewLine = StringUtils.replaceIgnoreCase(viewLine, "SUBSTR(", "SUBSTRING(");
				viewLine = StringUtils.replaceIgnoreCase(viewLine, "SUBSTR (", "SUBSTRING (");
			}
			if (StringUtils.containsIgnoreCase(viewLine, "INSTR(") ||
					StringUtils.containsIgnoreCase(viewLine, "INSTR (")) {
				DbKeywordObject blockerKey = new DbKeywordObject("INSTR", "STRPOS");
				dbObject.getBlockers().add(blockerKey);
				scriptText.setContainsBlocker(true);
				// INSTR(NAME, 'X') becomes STRPOS(NAME, 'X'); only the function name changes.
				viewLine = StringUtils.replaceIgnoreCase(viewLine, "INSTR(", "STRPOS(");
				viewLine = StringUtils.replaceIgnoreCase(viewLine, "INSTR (", "STRPOS (");
			}
			// Runs after the keyword list here, so VARCHAR2, put_line and SYSDATE are handled on
			// the already replaced line.
			viewLine = replaceSpecificBlockers(viewLine, scriptText);
			scriptText.setScriptText(viewLine);
			blockerTexts.add(scriptText);
			// Lines are added in input order; callers rebuild the text from dbObject's script
			// texts and drop the blank ones.
			dbObject.getDbScriptTexts().add(scriptText);
		}
	}

	/**
	 * Rewrites VARCHAR2 to VARCHAR in any case, the two exact spellings of dbms_output.put_line to
	 * RAISE INFO plus a space, and SYSDATE through handleSysdateIntervals.
	 * dbms_output.put_line('x') thus becomes RAISE INFO ('x'), which migrateProcedures and
	 * migratePackageProcedure later count as an unconverted RAISE INFO blocker.
	 */
	private String replaceSpecificBlockers(String viewLine, EachDatabaseScriptText scriptText) {
		if (StringUtils.containsIgnoreCase(viewLine, "VARCHAR2")) {
			scriptText.setContainsBlocker(true);
			viewLine = StringUtils.replaceIgnoreCase(viewLine, "VARCHAR2", "VARCHAR");
		}
		if (viewLine.contains(DBMS_PUTLINE)) {
			scriptText.setContainsBlocker(true);
			viewLine = viewLine.replace(DBMS_PUTLINE, RAISE_INFO);
		}
		if (viewLine.contains(DBMS_PUTLINE_CAPS)) {
			scriptText.setContainsBlocker(true);
			viewLine = viewLine.replace(DBMS_PUTLINE_CAPS, RAISE_INFO);
		}
		viewLine = handleSysdateIntervals(viewLine, scriptText);
		return viewLine;
	}

	
	/**
	 * Turns SYSDATE arithmetic into NOW() with an interval. The line is cut at SYSDATE - or,
	 * failing that, at SYSDATE +. Each later piece gets its leading value wrapped as an interval,
	 * and any SYSDATE left becomes NOW().
	 */
	private String handleSysdateIntervals(String viewLine, EachDatabaseScriptText scriptText) {
		if (StringUtils.containsIgnoreCase(viewLine, "SYSDATE")) {
			// Removing one space after SYSDATE and adding one back leaves exactly one space. So
			// SYSDATE-7 becomes SYSDATE -7 and SYSDATE - 7 stays as it is, both splitting at
			// SYSDATE -, and the lower-case forms come out upper-case.
			viewLine = viewLine.replace("SYSDATE ", "SYSDATE");
			viewLine = viewLine.replace("sysdate ", "SYSDATE");
			viewLine = viewLine.replace("SYSDATE", "SYSDATE ");
			viewLine = viewLine.replace("sysdate", "SYSDATE ");
			scriptText.setContainsBlocker(true);
			String operation = "-";
			// Only one operator is handled per line: a line that contains SYSDATE - is never cut
			// at SYSDATE +.
			String[] sysdateSplit = viewLine.split("SYSDATE -");
			// A single piece means the form was not found.
			if (sysdateSplit.length < 2) {
				sysdateSplit = viewLine.split("sysdate -");
			}
			if (sysdateSplit.length < 2) {
				sysdateSplit = viewLine.split("SYSDATE \\+");
				operation = "+";
			}
			if (sysdateSplit.length < 2) {
				sysdateSplit = viewLine.split("sysdate \\+");
				operation = "+";
			}
			StringBuilder sb = new StringBuilder();
			if (sysdateSplit.length > 1) {
				for (int i = 0; i < sysdateSplit.length; i++) {
					if (i < 1) {
						sb.append(sysdateSplit[i]);
					} else {
						String clause = sysdateSplit[i].trim();
						// Integer.MAX_VALUE marks a missing delimiter, so it can never be the
						// smallest index.
						int spaceIndex = Integer.MAX_VALUE;
						if (clause.contains(" "))
							spaceIndex = clause.indexOf(' ');
						int commaIndex = Integer.MAX_VALUE;
						if (clause.contains(","))
							commaIndex = clause.indexOf(',');
						int nextLineIndex = Integer.MAX_VALUE;
						if (clause.contains("\n"))
							nextLineIndex = clause.indexOf('\n');
						int closeBracketIndex = Integer.MAX_VALUE;
						if (clause.contains(")"))
							closeBracketIndex = clause.indexOf(')');
						// The value ends at the first space, comma, newline, ")" or ";", or else at
						// the end of the piece. An empty value is not wrapped.
						int index = 0;
						index = Math.min(commaIndex, nextLineIndex);
						index = Math.min(spaceIndex, index);
						index = Math.min(closeBracketIndex, index);
						index = Math.min(clause.contains(SEMICOLON) ? clause.indexOf(SEMICOLON) : clause.length(), index);
						// Worked case: WHERE D > SYSDATE - 7; splits into WHERE D > and 7;. The
						// value ends at the semicolon, index 1, and 7 gets DAYS', so the piece
						// becomes - INTERVAL '7 DAYS';. The line reads WHERE D > NOW() - INTERVAL
						// '7 DAYS'; plus a trailing space.
						if (index > 0) {
							String value = clause.substring(0, index);
							try {
								int intVal = Integer.parseInt(value);
								// A value above 1 takes DAYS and anything else takes DAY. A
								// value that is not a whole number, such as a variable or a
								// fraction, multiplies one day.
								if (intVal > 1) {
									clause = StringUtils.overlay(clause, " DAYS'", index, index);
								} else {
									clause = StringUtils.overlay(clause, " DAY'", index, index);
								}
								clause = operation + " INTERVAL \'".concat(clause);
							} catch (NumberFormatException e) {
								logger.debug("Failed to convert sysdate interval value to number");
								// For SYSDATE + N_DAYS, the piece N_DAYS, becomes + N_DAYS *
								// INTERVAL '1 DAY',.
								clause = operation + " " + StringUtils.overlay(clause, " * INTERVAL '1 DAY'", index, index);
							}
						}
						sb.append("NOW() " + clause + " ");
					}
				}
				viewLine = sb.toString();
			}
			// Covers SYSDATE without arithmetic, such as DEFAULT SYSDATE, which the split above
			// leaves alone.
			viewLine = viewLine.replace("SYSDATE", "NOW()");
			viewLine = viewLine.replace("sysdate", "NOW()");
		}
		return viewLine;
	}
	

	/**
	 * Converts a materialized view. Unlike migrateViews, the script keeps its case and quotes
	 * while the keyword list runs. Quotes are removed afterwards, the name is qualified, a
	 * semicolon is added and the schema is quoted before the text is written under the corrected
	 * name.
	 */
	@Override
	public void migrateMViews(EachDatabase db, String mViewScript, String mViewName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for Mview - " + mViewName);
		logger.debug("Oracle Mview script - " + mViewName + ": " + mViewScript);
		String correctedViewName = FunctionalUtils.getNamesCorrected(mViewName);
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("MVIEW");
			dbObject.setName(correctedViewName);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			replaceBlockerKeywords(keywordList, mViewScript, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresMView = postgresScriptBuilder.toString();
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = postgresMView.split(" ");
				dbObject.setMigratedPercent(
						100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			postgresMView = postgresMView.replace("\"", "");
			// The presence check uses the upper-cased name, but the replace is case-sensitive with
			// the name as passed. An mview mv_x with schema HR is checked for HR.MV_X, and each
			// mv_x becomes HR.MV_X.
			String mViewNameInUpperCase = mViewName.toUpperCase();
			String viewNameWithSchema = db.getSchema() + "." + mViewNameInUpperCase;
			if (!postgresMView.contains(viewNameWithSchema))
				postgresMView = postgresMView.replace(mViewName, viewNameWithSchema);
			postgresMView = postgresMView.concat(";");
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				// The replace is case-sensitive and quotes every occurrence of the schema as a name
				// of its own.
				if (!isWithDoubleQuotes(postgresMView, db.getSchema())) {
					postgresMView = quoteSchema(postgresMView, db.getSchema(), false);
				}
			}
			db.getMViewSet().add(dbObject);
			logger.debug("Postgres Mview script - " + mViewName + ": " + postgresMView);
			logger.debug("DDL migration ends for Mview - " + mViewName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresMView.trim(),
					correctedViewName);
		} catch (Exception e) {
			// The fallback still quotes the schema in the unconverted script before writing it.
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateMViews for Materialised view " +
					mViewName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(mViewScript, db.getSchema())) {
					mViewScript = quoteSchema(mViewScript, db.getSchema(), false);
				}
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript,
					correctedViewName);
			logger.debug("DDL Migration failed for Materialised view " + mViewName +
					"; Returned actual DDL script - " + mViewScript);
		}
	}

	/**
	 * Converts a standalone function. Header and BEGIN layout are normalised, RETURN becomes
	 * RETURNS for the header, and the name is schema-qualified. The header's AS opens a
	 * dollar-quoted body with LANGUAGE 'plpgsql', and DECLARE and END $BODY$ are supplied. Tables
	 * after INSERT INTO, UPDATE and FROM get the schema, and body RETURNs are restored. The
	 * keyword list runs last before recording and writing.
	 */
	@Override
	public void migrateFunctions(EachDatabase db, String funcName, String functionScript, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for function - " + funcName);
		DatabaseObject dbObject = new DatabaseObject();
		String correctedFuncName = FunctionalUtils.getNamesCorrected(funcName);
		try {
			// Puts BEGIN on its own line framed by spaces and turns the header's IS or AS into a
			// line reading AS; the " AS " test below depends on that.
			String postgresFunction = handleISAsAndBeginStmts(functionScript);
			// Every RETURN word becomes RETURNS, including statements in the body, but not a longer
			// name such as RETURNING. handleReturnStmts later turns those after the first " BEGIN "
			// back into RETURN.
			postgresFunction = postgresFunction.replaceAll("(?i)\\bRETURN\\b", "RETURNS");
			// CREATE OR REPLACE FUNCTION [SCHEMA_NAME].funcName
			postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, "CREATE FUNCTION",
					"CREATE OR REPLACE FUNCTION");
			// A quoted function name is unquoted first, then all other quotes are dropped. If
			// schema.name is still absent, every case-insensitive occurrence of the name gets the
			// schema prefix, calls inside the body included.
			String funcNameWithSchema = db.getSchema() + "." + funcName;
			postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, "\"" + funcName + "\"", funcName);
			postgresFunction = removeDoubleQuotes(postgresFunction);
			if (!StringUtils.containsIgnoreCase(postgresFunction, funcNameWithSchema)) {
				postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, funcName, funcNameWithSchema);
			}
			// The text before the first BEGIN is the header, and its " AS " becomes LANGUAGE
			// 'plpgsql', a newline and AS $BODY$. A header ending in RETURNS NUMBER and a line
			// with AS thus reads RETURNS NUMBER, LANGUAGE 'plpgsql' and AS $BODY$ on separate
			// lines. The recorded blocker has a target and counts as converted.
			if (postgresFunction.contains(BEGIN_STMT) && postgresFunction.contains(" AS ")) {
				String beforeBegin = postgresFunction.substring(0,
						StringUtils.indexOfIgnoreCase(postgresFunction, BEGIN_STMT));
				String migratedBeforeBegin = beforeBegin.replace(" AS ", "LANGUAGE 'plpgsql'\nAS $BODY$ ");
				DbKeywordObject blockerKey = new DbKeywordObject("AS", "AS $BODY$");
				dbObject.getBlockers().add(blockerKey);
				postgresFunction = postgresFunction.replace(beforeBegin, migratedBeforeBegin);
			}
			// If the first text after the name is not "(", the name gets an empty argument list at
			// its first occurrence, so HR.F_NOW RETURNS becomes HR.F_NOW() RETURNS. The name is
			// used as a regular expression here.
			if (postgresFunction.contains(funcName) && !postgresFunction.split(funcName)[1].trim().startsWith("(")) {
				postgresFunction = postgresFunction.replaceFirst(funcName, funcName + "()");
			}
			if (!StringUtils.containsIgnoreCase(postgresFunction, db.getSchema())) {
				postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, funcName, db.getSchema() + "." + funcName);
			}
			// Lower-case raise info is upper-cased so the case-sensitive RAISE INFO split further
			// down sees it.
			postgresFunction = postgresFunction.replace("raise info", "RAISE INFO");
			List<String> functionLines = Arrays.asList(postgresFunction.split("\n"));
			// Adds DECLARE right after AS $BODY$ when the line after it does not start with BEGIN
			// and no line is exactly DECLARE. The check reads the lines as they were before the
			// replace.
			for (int i = 0; i < functionLines.size() - 1; i++) {
				String currentLine = functionLines.get(i);
				if (currentLine.contains("AS $BODY$") && !functionLines.contains("DECLARE")) {
					String nextLine = functionLines.get(i + 1);
					if (!nextLine.startsWith(BEGIN_STMT)) {
						postgresFunction = postgresFunction.replace(" AS $BODY$", " AS $BODY$ \nDECLARE");
					}
				}
			}
			// END followed by the function name becomes END $BODY$. Otherwise the tail from the
			// last END, such as END; plus a newline, is replaced by END $BODY$;, unless that tail
			// already holds $BODY$.
			if (StringUtils.containsIgnoreCase(postgresFunction, "END " + funcName)) {
				postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, "END " + funcName, "END $BODY$");
				DbKeywordObject blockerKey = new DbKeywordObject("END " + funcName, "END $BODY$");
				dbObject.getBlockers().add(blockerKey);
			} else if (StringUtils.containsIgnoreCase(postgresFunction, "END")) {
				String endPart = postgresFunction.substring(StringUtils.lastIndexOfIgnoreCase(postgresFunction, "END"));
				if (!StringUtils.containsIgnoreCase(endPart, "$BODY$")) {
					postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, endPart,
							"END " + "$BODY$" + SEMICOLON);
					DbKeywordObject blockerKey = new DbKeywordObject(endPart, "END $BODY$;");
					dbObject.getBlockers().add(blockerKey);
				}
			}
			// Tables after INSERT INTO, UPDATE and FROM get the quoted schema. On lines with FROM
			// DUAL the FROM clause is left alone, so DUAL gets no prefix.
			StringBuilder builder = new StringBuilder();
			for (String line : postgresFunction.split("\n")) {
				line = addSchemaAfter(db.getSchema(), line, "INSERT INTO ");
				line = addSchemaAfter(db.getSchema(), line, "UPDATE ");
				if (!StringUtils.containsIgnoreCase(line, "FROM DUAL")) {
					line = addSchemaAfter(db.getSchema(), line, "FROM ");
				}
				builder.append(line).append("\n");
			}
			postgresFunction = builder.toString();
			// Order matters. RETURNS after BEGIN goes back to RETURN before handleExceptions turns
			// RETURN in the exception part into RAISE INFO. The duplicate cleanup runs after every
			// step that may add LANGUAGE or $BODY$.
			postgresFunction = handleReturnStmts(postgresFunction);
			postgresFunction = handleExceptions(postgresFunction);
			// Handle schema references, loop variables and row counts
			postgresFunction = handleSchemaRefRowCountAndForLoops(db, postgresFunction);
			postgresFunction = handleRaiseApplicationError(postgresFunction);
			// Keeps the first LANGUAGE 'plpgsql' when it occurs more than once with text after the
			// last one.
			postgresFunction = removeDuplicateLangOrBody(postgresFunction, "LANGUAGE 'plpgsql'");
			postgresFunction = removeDuplicateLangOrBody(postgresFunction, "AS $BODY$");
			postgresFunction = removeDuplicateLangOrBody(postgresFunction, "$BODY$");
			// A RAISE INFO directly followed by "(" counts as one unconverted blocker per
			// occurrence. The count runs before the keyword list, so put_line calls that
			// replaceBlockerKeywords turns into RAISE INFO below are not counted.
			for (String split : postgresFunction.split("RAISE INFO")) {
				if (split.trim().startsWith("(")) {
					DbKeywordObject blockerKey = new DbKeywordObject("RAISE INFO", "");
					dbObject.getBlockers().add(blockerKey);
				}
			}
			dbObject.setType("FUNCTION");
			dbObject.setName(correctedFuncName);
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			// The keyword list runs on the already converted text, and its script texts are what
			// gets written.
			replaceBlockerKeywords(keywordList, postgresFunction, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			postgresFunction = postgresScriptBuilder.toString();
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = postgresFunction.split(" ");
				dbObject.setMigratedPercent(
						100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			db.getFunctionSet().add(dbObject);
			logger.debug("DDL migration ends for function - " + funcName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresFunction.trim(), correctedFuncName);
		} catch (Exception e) {
			// The unconverted function script is written on failure.
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateFunctions for function " +
					funcName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, functionScript,
					correctedFuncName);
			logger.debug("DDL Migration failed for function " + funcName +
					"; Returned actual DDL script - " + functionScript);
		}
	}

	/**
	 * From the first case-insensitive EXCEPTION to the end, every "RETURN " becomes "RAISE INFO ":
	 * EXCEPTION WHEN OTHERS THEN RETURN 0; becomes EXCEPTION WHEN OTHERS THEN RAISE INFO 0;. The
	 * entry test itself is case-sensitive and needs upper-case EXCEPTION.
	 */
	private String handleExceptions(String script) {
		if (script.contains("EXCEPTION")) {
			String beforeExceptionHandling = script.substring(StringUtils.indexOfIgnoreCase(script, "EXCEPTION"),
					script.length());
			String afterExceptionHandling = beforeExceptionHandling.replace("RETURN ", "RAISE INFO ");
			return script.replace(beforeExceptionHandling, afterExceptionHandling);
		}
		return script;
	}

	/**
	 * Text from the first " BEGIN " on gets the word RETURNS turned back into RETURN, whatever
	 * follows it. The header before that point keeps RETURNS.
	 */
	private String handleReturnStmts(String script) {
		// Every caller first runs handleISAsAndBeginStmts, which writes each spaced or
		// line-bounded BEGIN as " BEGIN " on a line of its own, so this search succeeds for such
		// bodies.
		if (StringUtils.containsIgnoreCase(script, " BEGIN ")) {
			String beforeReturnHandling = script.substring(StringUtils.indexOfIgnoreCase(script, " BEGIN "),
					script.length());
			String afterReturnHandling = beforeReturnHandling.replaceAll("(?i)\\bRETURNS\\b", "RETURN");
			script = StringUtils.replaceIgnoreCase(script, beforeReturnHandling, afterReturnHandling);
		}
		return script;
	}

	/**
	 * Splits a package script into its specification and body. Specification TYPE items and plain
	 * declarations are collected. Body lines starting with FUNCTION, PROCEDURE or TYPE get CREATE
	 * so the body can be cut into members. Each member gets the package declarations before its
	 * first BEGIN and goes to migratePackageProcedure or migratePackageFunction. Declarations and
	 * each type are written as files of their own.
	 */
	@Override
	public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		DatabaseObject dbObject = new DatabaseObject();
		String correctedPackageName = FunctionalUtils.getNamesCorrected(packageName);
		StringBuilder pckDescBuilder = new StringBuilder();
		StringBuilder pckBodyBuilder = new StringBuilder();
		List<String> packageFunctions = new ArrayList<>();
		List<String> packageProcedures = new ArrayList<>();
		List<String> packageVariables = new ArrayList<>();
		List<String> packageTypes = new ArrayList<>();
		// Every file for this package, members included, goes into a subfolder named after the
		// corrected package name.
		migratedDDLPath = migratedDDLPath.concat(File.separator + correctedPackageName);
		if (!StringUtils.isBlank(packageScript)) {
			String[] lines = packageScript.split("\n");
			boolean isPackageBody = false;
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				// If the package name is repeated at the end of package
				if (StringUtils.containsIgnoreCase(line, "END " + packageName)) {
					line = StringUtils.replaceIgnoreCase(line, "END " + packageName, "");
				}
				// From the first line mentioning PACKAGE BODY on, every line belongs to the body,
				// that line included.
				if (StringUtils.startsWithIgnoreCase(line.trim(), "--PACKAGE BODY") ||
						StringUtils.containsIgnoreCase(line.trim(), "PACKAGE BODY")) {
					isPackageBody = true;
					pckBodyBuilder.append(line).append("\n");
				} else {
					if (isPackageBody) {
						pckBodyBuilder.append(line).append("\n");
					} else {
						pckDescBuilder.append(line).append("\n");
					}
				}
			}
		}
		String packageDesc = pckDescBuilder.toString();
		String packagebody = pckBodyBuilder.toString();
		// Each AS or IS form becomes a line of its own reading AS, so the cut below can start
		// after the first AS and its newline. These replacements hit every occurrence in the
		// specification. CREATE OR REPLACE PACKAGE PKG_A IS, a newline and G_X NUMBER; leave G_X
		// NUMBER; and the rest.
		packageDesc = StringUtils.replaceIgnoreCase(packageDesc, " AS\n", "\nAS\n");
		packageDesc = StringUtils.replaceIgnoreCase(packageDesc, " AS ", "\nAS\n");
		packageDesc = StringUtils.replaceIgnoreCase(packageDesc, "\nIS\n", "\nAS\n");
		packageDesc = StringUtils.replaceIgnoreCase(packageDesc, " IS\n", "\nAS\n");
		packageDesc = StringUtils.replaceIgnoreCase(packageDesc, " IS ", "\nAS\n");
		// Remove package name from the description
		packageDesc = StringUtils.substring(packageDesc, StringUtils.indexOfIgnoreCase(packageDesc, "AS\n") + 3)
				.trim();
		for (String script : packageDesc.split(SEMICOLON)) {
			if (StringUtils.startsWithIgnoreCase(script.trim(), "TYPE")) {
				packageTypes.add(script.concat(SEMICOLON));
			} else if (!StringUtils.isBlank(script) && !StringUtils.startsWithIgnoreCase(script.trim(), "FUNCTION")
					&& !StringUtils.startsWithIgnoreCase(script.trim(), "PROCEDURE")
					&& !StringUtils.startsWithIgnoreCase(script.trim(), "PRAGMA")
					&& !StringUtils.startsWithIgnoreCase(script.trim(), "END")) {
				packageVariables.add(script.concat(SEMICOLON));
			}
		}
		try {
			// Removes the CREATE OR REPLACE PACKAGE BODY prefix in any case.
			String sqlPackageScript = StringUtils.replaceIgnoreCase(packagebody,
					"CREATE OR REPLACE PACKAGE BODY ", "");
			if (!StringUtils.isBlank(sqlPackageScript)) {
				StringBuilder packageBuilder = new StringBuilder();
				for (String line : sqlPackageScript.split("\n")) {
					// In comment lines create becomes creates in any case, so the later cut at
					// each CREATE cannot start a member inside a comment.
					if (StringUtils.startsWithIgnoreCase(line.trim(), "--")) {
						line = StringUtils.replaceIgnoreCase(line, "create ", "creates ");
					}
					packageBuilder.append(line + "\n");
				}
				// Every line was followed by a newline, so the last newline in this text is its
				// final character, and the cut just below removes only that trailing newline.
				sqlPackageScript = packageBuilder.toString();
				// Remove the last line
				sqlPackageScript = StringUtils.substring(sqlPackageScript, 0,
						StringUtils.lastIndexOfIgnoreCase(sqlPackageScript, "\n"));
				// Keep "create " inside block comments from being taken as a new member
				if (StringUtils.containsIgnoreCase(sqlPackageScript, "/*")) {
					sqlPackageScript = StringUtils.replaceIgnoreCase(sqlPackageScript, "/*", "/%");
					packageBuilder = new StringBuilder();
					String[] commentSplits = sqlPackageScript.split("/%");
					packageBuilder.append(commentSplits[0]);
					for (int i = 1; i < commentSplits.length; i++) {
						String clause = commentSplits[i];
						if (clause.contains("*/")) {
							String commentClause = StringUtils.substring(clause, 0,
									StringUtils.indexOfIgnoreCase(clause, "*/"));
							clause = StringUtils.replaceIgnoreCase(clause, commentClause,
									commentClause.replace("create ", "creates "));
						}
						packageBuilder.append("/*").append(clause);
					}
					sqlPackageScript = packageBuilder.toString();
				}
				// Drops everything through the first case-insensitive occurrence of the package
				// name.
				sqlPackageScript = sqlPackageScript
						.substring(StringUtils.indexOfIgnoreCase(sqlPackageScript, packageName) + packageName.length());
				// The cut after IS or AS treats each as bare text in any case. For text left as
				// IS, a newline and FUNCTION F ..., IS is found at index 1 before any AS, so
				// everything through IS goes and FUNCTION F ... remains after trimming.
				int isIndex = StringUtils.indexOfIgnoreCase(sqlPackageScript, "IS");
				int asIndex = StringUtils.indexOfIgnoreCase(sqlPackageScript, "AS");
				if (isIndex > asIndex) {
					if (asIndex > 0) {
						sqlPackageScript = StringUtils.substring(sqlPackageScript, asIndex + 2);
					}
				} else if (isIndex > 0) {
					sqlPackageScript = StringUtils.substring(sqlPackageScript, isIndex + 2);
				} else if (asIndex > 0) {
					sqlPackageScript = StringUtils.substring(sqlPackageScript, asIndex + 2);
				}
				sqlPackageScript = sqlPackageScript.trim();
				StringBuilder builder = new StringBuilder();
				String[] lines = sqlPackageScript.split("\n");
				// Member starts get CREATE so the split below separates them: FUNCTION F_A(
				// becomes CREATE FUNCTION F_A(. Only lines whose trimmed text starts with the word
				// are changed.
				for (String line : lines) {
					if (!StringUtils.isBlank(line) && StringUtils.startsWithIgnoreCase(line.trim(), "FUNCTION ")) {
						builder.append(StringUtils.replaceIgnoreCase(line, "FUNCTION ", "CREATE FUNCTION ")).append("\n");
					} else if (!StringUtils.isBlank(line)
							&& StringUtils.startsWithIgnoreCase(line.trim(), "PROCEDURE ")) {
						builder.append(StringUtils.replaceIgnoreCase(line, "PROCEDURE ", "CREATE PROCEDURE "))
								.append("\n");
					} else if (!StringUtils.isBlank(line) && StringUtils.startsWithIgnoreCase(line.trim(), "TYPE ")) {
						builder.append(StringUtils.replaceIgnoreCase(line, "TYPE ", "CREATE TYPE ")).append("\n");
					} else {
						builder.append(line).append("\n");
					}
				}
				sqlPackageScript = builder.toString();
			}
			// Member splitting only happens when the body has a function or procedure; otherwise
			// only types and declarations are written.
			if (StringUtils.containsIgnoreCase(sqlPackageScript, "CREATE PROCEDURE ")
					|| StringUtils.containsIgnoreCase(sqlPackageScript, "CREATE FUNCTION ")) {
				// Removes any remaining package name followed by AS, in any case.
				sqlPackageScript = StringUtils.replaceIgnoreCase(sqlPackageScript, packageName + " AS", "");
				// Replacing CREATE with itself ignoring case upper-cases each spelling for the
				// case-sensitive split. The creates made in comments no longer match. The text
				// before the first CREATE, holding the body-level declarations, joins the package
				// declarations.
				sqlPackageScript = StringUtils.replaceIgnoreCase(sqlPackageScript, "CREATE ", "CREATE ");
				String[] splits = sqlPackageScript.split("CREATE ");
				packageVariables.add(splits[0]);
				if (splits.length > 1) {
					// Pieces are classified by their first word. The split removed CREATE, so it
					// is added back when a member is passed on.
					for (int i = 0; i < splits.length; i++) {
						String clause = splits[i];
						if (StringUtils.startsWithIgnoreCase(clause.trim(), "FUNCTION")) {
							packageFunctions.add(clause);
						} else if (StringUtils.startsWithIgnoreCase(clause.trim(), "PROCEDURE")) {
							packageProcedures.add(clause);
						}
					}
				}
				for (String proc : packageProcedures) {
					try {
						String name = StringUtils.replaceIgnoreCase(proc, "CREATE PROCEDURE ", "");
						// The package-level declarations go before the member's first BEGIN, after
						// its own. The DECLARE that opens them comes with the body markers.
						Matcher begin = Pattern.compile("(?i)\\bBEGIN\\b").matcher(proc);
						// The joined declarations go just before the member's first whole-word
						// BEGIN in any case, so a procedure body gets G_X NUMBER := 0; ahead of
						// its BEGIN.
						if (!packageVariables.isEmpty() && begin.find()) {
							String decPart = String.join("\n", packageVariables);
							proc = insertStmt(proc, decPart + "\n", begin.start());
						}
						// The name is the text after PROCEDURE, cut by getPackageMemberName at
						// "(", so P_LOAD(P_ID IN NUMBER) IS gives P_LOAD.
						if (StringUtils.startsWithIgnoreCase(name, "PROCEDURE ")) {
							name = StringUtils.replaceIgnoreCase(name, "PROCEDURE ", "");
						}
						name = getPackageMemberName(name);
						logger.debug("DDL Migration starts for package procedure" + name);
						migratePackageProcedure(db, name, "CREATE " + proc, tables, migratedDDLPath, schemaFolder,
								ddlFile, packageName);
						logger.debug("DDL Migration ends for package procedure" + name);
					} catch (IOException e) {
						// A failing member is only logged, and the loop goes on with the next one;
						// the member helper writes its own fallback.
						logger.error("DDL Migration failed for package procedure; package name: " +
								packageName);
					} catch (Exception ex) {
						logger.error("DDL Migration failed for package procedure; package name: " +
								packageName);
					}
				}
				for (String func : packageFunctions) {
					try {
						String name = StringUtils.replaceIgnoreCase(func, "CREATE FUNCTION ", "");
						Matcher begin = Pattern.compile("(?i)\\bBEGIN\\b").matcher(func);
						if (!packageVariables.isEmpty() && begin.find()) {
							String decPart = String.join("\n", packageVariables);
							func = insertStmt(func, decPart + "\n", begin.start());
						}
						if (StringUtils.startsWithIgnoreCase(name, "FUNCTION ")) {
							name = StringUtils.replaceIgnoreCase(name, "FUNCTION ", "");
						}
						name = getPackageMemberName(name);
						logger.debug("DDL Migration starts for package function" + name);
						migratePackageFunction(db, "CREATE " + func, name, tables, migratedDDLPath, schemaFolder, ddlFile,
								packageName);
						logger.debug("DDL Migration ends for package function" + name);
					} catch (IOException e) {
						logger.error("DDL Migration failed for package function; package name: " +
								packageName);
					} catch (Exception ex) {
						logger.error("DDL Migration failed for package function; package name: " +
								packageName);
					}
				}
				// The declarations are written as one file named after the package and registered
				// as a PACKAGE DECLARATION member.
				if (!packageVariables.isEmpty()) {
					dbObject.setName(correctedPackageName);
					dbObject.setType("PACKAGE DECLARATION");
					addPackageMembers(db, packageName, dbObject);
					new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
							String.join("\n", packageVariables), correctedPackageName);
				}
				for (String type : packageTypes) {
					// The name is the text after the four letters TYPE, cut by
					// getPackageMemberName. Each type is written as collected from the
					// specification, without keyword conversion.
					String name = StringUtils.substring(type.trim(), 4).trim();
					name = getPackageMemberName(name);
					// Each member entry is an object of its own.
					dbObject = new DatabaseObject();
					dbObject.setName(FunctionalUtils.getNamesCorrected(name));
					dbObject.setType("PACKAGE TYPE");
					addPackageMembers(db, packageName, dbObject);
					new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, type, name);
				}
			} else {
				// Without members, the types and declarations are still written, each registered
				// as a fresh object.
				for (String type : packageTypes) {
					String name = StringUtils.substring(type.trim(), 4).trim();
					name = getPackageMemberName(name);
					dbObject = new DatabaseObject();
					dbObject.setName(name);
					dbObject.setType("PACKAGE TYPE");
					addPackageMembers(db, packageName, dbObject);
					new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, type, name);
				}
				if (!packageVariables.isEmpty()) {
					dbObject = new DatabaseObject();
					dbObject.setName(correctedPackageName);
					dbObject.setType("PACKAGE DECLARATION");
					addPackageMembers(db, packageName, dbObject);
					new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
							String.join("\n", packageVariables), correctedPackageName);
				}
			}
		} catch (Exception e) {
			// On failure the whole package script is written under the package name in the package
			// folder.
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migratePackages for package " +
					packageName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, packageScript,
					correctedPackageName);
			logger.debug("DDL Migration failed for package procedure " + packageName +
					"; Returned Oracle DDL script");
		}
		logger.debug("OracleToMSSQLMigrationServiceImpl.migratePackages implementation ends for" +
				" package " + packageName);
	}

	/**
	 * Reduces a member header to its name. Text before the first "(" is kept and trimmed, then cut
	 * at a newline when there is no space or the newline comes first, or at the space when a
	 * newline follows it. P_LOAD(P_ID NUMBER) gives P_LOAD, and F_TOTAL, a newline and RETURN
	 * NUMBER gives F_TOTAL.
	 */
	private String getPackageMemberName(String name) {
		// If braced then it's a function or procedure
		if (StringUtils.containsIgnoreCase(name, "(")) {
			int bracIndex = StringUtils.indexOfIgnoreCase(name, "(");
			name = StringUtils.substring(name, 0, bracIndex);
		}
		name = name.trim();
		// If variable
		int spaceIndex = name.indexOf(" ");
		int lineIndex = name.indexOf("\n");
		if (spaceIndex > lineIndex) {
			if (lineIndex > 0)
				name = StringUtils.substring(name, 0, lineIndex);
		} else if (spaceIndex > 0) {
			name = StringUtils.substring(name, 0, spaceIndex);
		} else if (lineIndex > 0) {
			name = StringUtils.substring(name, 0, lineIndex);
		}
		return name;
	}

	/**
	 * Converts one procedure taken from a package body. It normalises header and BEGIN layout,
	 * runs the keyword list and schema-qualifies the name, and the header's AS opens a $BODY$
	 * block with LANGUAGE 'plpgsql'. END name becomes END $BODY$, and table references, loop
	 * records, row counts and raise_application_error are rewritten. The result is recorded on the
	 * package set and under its package.
	 */
	private void migratePackageProcedure(EachDatabase db, String procedureName, String procedure, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile, String packageName) throws IOException {
		logger.debug("DDL migration starts for package Procedure - " + procedureName);
		String correctedProcName = FunctionalUtils.getNamesCorrected(procedureName);
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("PACKAGE PROCEDURE");
			dbObject.setName(correctedProcName);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			procedure = StringUtils.replaceIgnoreCase(procedure, "CREATE PROCEDURE", "CREATE OR REPLACE PROCEDURE");
			procedure = handleISAsAndBeginStmts(procedure);
			// The keyword list runs before the header rewrites here, so the later steps see its
			// replacements.
			replaceBlockerKeywords(keywordList, procedure, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			final String functionEnd = "$BODY$";
			String postgresScript = postgresScriptBuilder.toString();
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "CREATE PROCEDURE", "CREATE OR REPLACE PROCEDURE");
			// Puts the quoted schema on the name in the header, for both the plain and the quoted
			// name form: CREATE OR REPLACE PROCEDURE P_LOAD becomes CREATE OR REPLACE PROCEDURE
			// "HR".P_LOAD.
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "CREATE OR REPLACE PROCEDURE " + procedureName,
					"CREATE OR REPLACE PROCEDURE \"" + db.getSchema() + "\"." + procedureName);
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "CREATE OR REPLACE PROCEDURE \"" + procedureName + "\"",
					"CREATE OR REPLACE PROCEDURE \"" + db.getSchema() + "\"." + procedureName);
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "\"" + procedureName + "\"", procedureName);
			// The header's AS, normalised by handleISAsAndBeginStmts, opens the dollar-quoted body.
			postgresScript = StringUtils.replaceOnce(postgresScript, " AS ", "LANGUAGE 'plpgsql'\nAS $BODY$ ");
			// Handling function end
			if (postgresScript.split("\\bEND " + procedureName.toUpperCase() + "\\b").length > 1) {
				// The upper-case and lower-case forms of END name are each tested as whole words.
				// A match becomes END $BODY$ and is recorded as a converted blocker.
				postgresScript = postgresScript.replace("END " + procedureName.toUpperCase(), "END " + functionEnd);
				DbKeywordObject blockerKey = new DbKeywordObject("END " + procedureName.toUpperCase(), "END " + functionEnd);
				dbObject.getBlockers().add(blockerKey);
			}
			if (postgresScript.split("\\bEND " + procedureName.toLowerCase() + "\\b").length > 1) {
				postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "END " + procedureName, "END " + functionEnd);
				DbKeywordObject blockerKey = new DbKeywordObject("END " + procedureName.toLowerCase(), "END " + functionEnd);
				dbObject.getBlockers().add(blockerKey);
			}
			// Handling Raise info
			postgresScript = postgresScript.replace("raise info", "RAISE INFO");
			// Record RAISE INFO calls followed by parentheses as blockers
			for (String split : postgresScript.split("RAISE INFO")) {
				if (split.trim().startsWith("(")) {
					DbKeywordObject blockerKey = new DbKeywordObject("RAISE INFO", "");
					dbObject.getBlockers().add(blockerKey);
				}
			}
			// This also removes the quotes just put around the schema, leaving HR.P_LOAD;
			// quoteSchema quotes the schema again at the end.
			postgresScript = removeDoubleQuotes(postgresScript);
			String procNamewithSchema = db.getSchema() + "." + procedureName;
			if (!StringUtils.containsIgnoreCase(postgresScript, procNamewithSchema)) {
				postgresScript = StringUtils.replaceIgnoreCase(postgresScript, procedureName, procNamewithSchema);
			}
			// Handle schema references, loop variables and row counts
			postgresScript = handleSchemaRefRowCountAndForLoops(db, postgresScript);
			postgresScript = handleRaiseApplicationError(postgresScript);
			postgresScript = closeBodyTag(postgresScript, procedureName);
			postgresScript = removeDuplicateLangOrBody(postgresScript, "LANGUAGE 'plpgsql'");
			postgresScript = removeDuplicateLangOrBody(postgresScript, "AS $BODY$");
			postgresScript = removeDuplicateLangOrBody(postgresScript, "$BODY$");
			logger.debug("DDL migration ends for package Procedure - " + procedureName);
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				// Here the shortfall is divided by the number of lines, not words: 2 unconverted
				// blockers in 40 lines give 95.
				String[] words = postgresScript.split("\n");
				dbObject.setMigratedPercent(100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			db.getPackageSet().add(dbObject);
			// The procedure is recorded both on the package set and as a member of its package.
			addPackageMembers(db, packageName, dbObject);
			// Quotes the schema unless a quoted form is already present. The replace is
			// case-sensitive and hits every occurrence as a name of its own.
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(postgresScript, db.getSchema())) {
					postgresScript = quoteSchema(postgresScript, db.getSchema(), false);
				}
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedProcName);
		} catch (Exception e) {
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migratePackageProcedures for package " +
					"procedure " + procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					procedure, correctedProcName);
			logger.debug("DDL Migration failed for package procedure " + procedureName +
					"; Returned actual DDL script - " + procedure);
		}
	}

	/**
	 * Appends the object to the list kept for the package name, creating the list when it is
	 * missing or empty, and stores it back. Two calls for PKG_A leave a two-element list under
	 * PKG_A.
	 */
	private void addPackageMembers(EachDatabase db, String packageName, DatabaseObject dbObject) {
		List<DatabaseObject> memberList = db.getTargetPackageMembersMap().get(packageName);
		if (memberList != null && !memberList.isEmpty()) {
			memberList.add(dbObject);
		} else {
			memberList = new ArrayList<>();
			memberList.add(dbObject);
		}
		db.getTargetPackageMembersMap().put(packageName, memberList);
	}

	/**
	 * Removes "END name" and closes "END ;" to "END;". If the text from the last END has no
	 * $BODY$, " $BODY$" goes right after the last END, so "END;" becomes "END $BODY$;".
	 */
	private String closeBodyTag(String postgresScript, String objName) {
		if (StringUtils.containsIgnoreCase(postgresScript, "END")) {
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "END " + objName, "END");
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "END ;", "END;");
			// Last section, from the last END
			String lastWord = StringUtils.substring(postgresScript,
					StringUtils.lastIndexOfIgnoreCase(postgresScript, "END"), postgresScript.length());
			// Close the dollar-quoted body
			if (!StringUtils.containsIgnoreCase(lastWord, "$BODY$")) {
				// The last END's index plus 3 points just past END. If END ends the text, that
				// index equals the length and insertStmt adds nothing.
				postgresScript = insertStmt(postgresScript, " $BODY$",
						StringUtils.lastIndexOfIgnoreCase(postgresScript, "END") + 3);
			}
		}
		return postgresScript;
	}

	/**
	 * Keeps the first occurrence of keyword and deletes the later ones, leaving the text between
	 * them in place. The keyword is used as a regular expression. Nothing changes unless the split
	 * yields more than two pieces, which needs two occurrences with text after the last.
	 */
	private String removeDuplicateLangOrBody(String postgresScript, String keyword) {
		String[] splits = postgresScript.split(keyword);
		if (splits.length > 2) {
			StringBuilder builder = new StringBuilder();
			builder.append(splits[0]);
			for (int i = 1; i < splits.length; i++) {
				String clause = splits[i];
				if (i < 2) {
					builder.append(keyword).append(clause);
				} else {
					builder.append(clause);
				}
			}
			postgresScript = builder.toString();
		}
		return postgresScript;
	}

	/**
	 * Normalises a routine's layout. Each spaced or line-bounded BEGIN goes on its own line with
	 * spaces around it. In the header before it, every IS or AS form becomes a line reading AS,
	 * blank lines are dropped, and OUT becomes in out on lines that lack in out. P(X OUT NUMBER)
	 * IS, a newline and BEGIN becomes P(X in out NUMBER), a newline and AS BEGIN.
	 */
	private String handleISAsAndBeginStmts(String procedure) {
		procedure = StringUtils.replaceIgnoreCase(procedure, "\n" + BEGIN_STMT + " ", "\n " + BEGIN_STMT + " \n");
		procedure = StringUtils.replaceIgnoreCase(procedure, " " + BEGIN_STMT + "\n", "\n " + BEGIN_STMT + " \n");
		procedure = StringUtils.replaceIgnoreCase(procedure, "\n" + BEGIN_STMT + "\n", "\n " + BEGIN_STMT + " \n");
		procedure = StringUtils.replaceIgnoreCase(procedure, " " + BEGIN_STMT + " ", "\n " + BEGIN_STMT + " \n");
		String introPart = StringUtils.substring(procedure, 0,
				StringUtils.indexOfIgnoreCase(procedure, " " + BEGIN_STMT + " "));
		String introPartRefactored = StringUtils.replaceIgnoreCase(introPart, " IS ", "\n AS \n");
		introPartRefactored = StringUtils.replaceIgnoreCase(introPartRefactored, " IS\n", "\n AS \n");
		introPartRefactored = StringUtils.replaceIgnoreCase(introPartRefactored, "\nIS ", "\n AS \n");
		introPartRefactored = StringUtils.replaceIgnoreCase(introPartRefactored, "\nIS\n", "\n AS \n");
		introPartRefactored = StringUtils.replaceIgnoreCase(introPartRefactored, " AS ", "\n AS \n");
		introPartRefactored = StringUtils.replaceIgnoreCase(introPartRefactored, " AS\n", "\n AS \n");
		introPartRefactored = StringUtils.replaceIgnoreCase(introPartRefactored, "\nAS ", "\n AS \n");
		introPartRefactored = StringUtils.replaceIgnoreCase(introPartRefactored, "\nAS\n", "\n AS \n");
		StringBuilder builder = new StringBuilder();
		for (String line : introPartRefactored.split("\n")) {
			if (!StringUtils.isBlank(line.trim())) {
				// A line already holding in out is skipped so it does not become in in out.
				if (!StringUtils.containsIgnoreCase(line, "in out")) {
					line = StringUtils.replaceIgnoreCase(line, " out ", " in out ");
					line = StringUtils.replaceIgnoreCase(line, "\nout ", "\nin out ");
				}
				builder.append(line).append("\n");
			}
		}
		introPartRefactored = builder.toString();
		// Drops the newline after the last header line, so the header joins straight onto the "
		// BEGIN " that follows.
		introPartRefactored = StringUtils.substring(introPartRefactored, 0, introPartRefactored.lastIndexOf("\n"));
		procedure = StringUtils.replaceIgnoreCase(procedure, introPart, introPartRefactored);
		return procedure;
	}

	/**
	 * Adds the quoted schema after INSERT INTO, UPDATE and FROM, and declares each FOR loop
	 * variable as a record. It also replaces SQL%ROWCOUNT with a v_RowCount variable filled by GET
	 * DIAGNOSTICS after the statement before each use.
	 */
	private String handleSchemaRefRowCountAndForLoops(EachDatabase db, String postgresScript) {
		StringBuilder builder = new StringBuilder();
		for (String line : postgresScript.split("\n")) {
			line = addSchemaAfter(db.getSchema(), line, "INSERT INTO ");
			line = addSchemaAfter(db.getSchema(), line, "UPDATE ");
			if (!StringUtils.containsIgnoreCase(line, "FROM DUAL")) {
				line = addSchemaAfter(db.getSchema(), line, "FROM ");
			}
			builder.append(line).append("\n");
		}
		postgresScript = builder.toString();
		// Declare FOR loop variables as records
		List<String> loopVars = new ArrayList<>();
		if (StringUtils.containsIgnoreCase(postgresScript, "FOR ")) {
			// Upper-cases every spelling of FOR so the case-sensitive split works. Each piece
			// reading name IN adds name record;, so FOR J_REC IN (SELECT ...) gives J_REC record;,
			// while FOR UPDATE does not match.
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "FOR ", "FOR ");
			String[] forSplits = postgresScript.split("FOR ");
			for (String eachSplit : forSplits) {
				// j_record IN (
				int spaceIndex = StringUtils.indexOfIgnoreCase(eachSplit, " ");
				if (StringUtils.startsWithIgnoreCase(StringUtils.substring(eachSplit, spaceIndex).trim(), "in ")) {
					String var = StringUtils.substring(eachSplit, 0, spaceIndex) + " record;";
					loopVars.add(var);
				}
			}
		}
		// The record lines go right after the first DECLARE. When there is none but a spaced BEGIN
		// exists, a DECLARE section holding them is created right after the first $BODY$. With no
		// loops, only a newline, or a DECLARE line with no records, is added.
		if (StringUtils.containsIgnoreCase(postgresScript, "DECLARE")) {
			postgresScript = insertStmt(postgresScript, "\n" + String.join("\n", loopVars),
					StringUtils.indexOfIgnoreCase(postgresScript, "DECLARE") + 7);
		} else if (StringUtils.containsIgnoreCase(postgresScript, " " + BEGIN_STMT + " ")) {
			postgresScript = insertStmt(postgresScript, "\nDECLARE\n" + String.join("\n", loopVars) + "\n",
					StringUtils.indexOfIgnoreCase(postgresScript, "$BODY$") + 6);
		}
		// Replace SQL%ROWCOUNT with a row count read through GET DIAGNOSTICS
		if (StringUtils.containsIgnoreCase(postgresScript, "SQL%ROWCOUNT")) {
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "SQL%ROWCOUNT", "SQL%ROWCOUNT");
			// v_RowCount int; is declared right after the first DECLARE.
			postgresScript = insertStmt(postgresScript, "\nv_RowCount int;\n",
					StringUtils.indexOfIgnoreCase(postgresScript, "DECLARE") + 7);
			// GET DIAGNOSTICS is a statement, so it goes after the statement before each use.
			final String readRowCount = "\nGET DIAGNOSTICS v_RowCount = ROW_COUNT;";
			// Each use gets GET DIAGNOSTICS v_RowCount = ROW_COUNT; right after the last semicolon
			// before it, that is after the statement whose rows it counts. UPDATE T SET A = 1;
			// followed by IF SQL%ROWCOUNT = 0 gets the line between them. The insert shifts the
			// current use by its length, so the next search starts past it.
			for (int use = postgresScript.indexOf("SQL%ROWCOUNT"); use >= 0;
					use = postgresScript.indexOf("SQL%ROWCOUNT", use + readRowCount.length() + 1)) {
				postgresScript = insertStmt(postgresScript, readRowCount, postgresScript.lastIndexOf(SEMICOLON, use) + 1);
			}
			// Only after all inserts are placed does every use become v_RowCount, since the loop
			// above searches for the SQL%ROWCOUNT text.
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "SQL%ROWCOUNT", "v_RowCount");
		}
		return postgresScript;
	}

	/**
	 * After every target in the line, the text gets the quoted schema unless it is blank or
	 * already starts with the schema or a quoted schema. SELECT A FROM EMP WHERE X = 1 with schema
	 * HR becomes SELECT A FROM "HR".EMP WHERE X = 1. A null or empty schema changes only the case
	 * of the target.
	 */
	private String addSchemaAfter(String schema, String line, String target) {
		if (StringUtils.containsIgnoreCase(line, target)) {
			// Replacing the target with itself, ignoring case, upper-cases every spelling, since
			// the split below is case-sensitive.
			line = StringUtils.replaceIgnoreCase(line, target, target);
			StringBuilder innerBuilder = new StringBuilder();
			String[] splits = line.split(target);
			innerBuilder.append(splits[0]);
			for (int i = 1; i < splits.length; i++) {
				String clause = splits[i];
				if (!StringUtils.isBlank(clause) && (schema != null && !schema.isEmpty()) &&
						(!StringUtils.startsWithIgnoreCase(clause.trim(), schema) &&
								!StringUtils.startsWithIgnoreCase(clause, "\"" + schema))) {
					innerBuilder.append(target).append("\"" + schema + "\".").append(clause);
				} else {
					innerBuilder.append(target).append(clause);
				}
			}
			line = innerBuilder.toString();
		}
		return line;
	}

	/**
	 * Converts one function taken from a package body along the lines of migrateFunctions. Here
	 * END name becomes END $BODY$ followed by LANGUAGE 'plpgsql', and the schema in the header is
	 * quoted. closeBodyTag closes the body, and the result is recorded on the package set and as a
	 * member of its package.
	 */
	private void migratePackageFunction(EachDatabase db, String functionScript, String funcName, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile, String packageName) throws IOException {
		logger.debug("DDL migration starts for package function - " + funcName);
		String correctedFuncName = FunctionalUtils.getNamesCorrected(funcName);
		try {
			String postgresFunction = handleISAsAndBeginStmts(functionScript);
			postgresFunction = postgresFunction.replaceAll("(?i)\\bRETURN\\b", "RETURNS");
			// This adds a second LANGUAGE 'plpgsql' besides the header's;
			// removeDuplicateLangOrBody later keeps only the first.
			postgresFunction = postgresFunction.replace("END " + funcName, "END $BODY$ \nLANGUAGE 'plpgsql'");
			// CREATE OR REPLACE FUNCTION [SCHEMA_NAME].funcName
			postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, "CREATE FUNCTION",
					"CREATE OR REPLACE FUNCTION");
			postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, "CREATE OR REPLACE FUNCTION " + funcName,
					"CREATE OR REPLACE FUNCTION \"" + db.getSchema() + "\"." + funcName);
			postgresFunction = StringUtils.replaceIgnoreCase(postgresFunction, "\"" + funcName + "\"", funcName);
			postgresFunction = postgresFunction.replace("raise info", "RAISE INFO");
			// Only the first " AS ", the header's, opens the body.
			postgresFunction = StringUtils.replaceOnce(postgresFunction, " AS ", "LANGUAGE 'plpgsql'\nAS $BODY$ ");
			// Handle AS $BODY$
			List<String> functionLines = Arrays.asList(postgresFunction.split("\n"));
			for (int i = 0; i < functionLines.size() - 1; i++) {
				String currentLine = functionLines.get(i);
				// Same DECLARE rule as in migrateFunctions: it is added unless the next line
				// starts with BEGIN or some line is exactly DECLARE.
				if (currentLine.contains("AS $BODY$") && !functionLines.contains("DECLARE")) {
					String nextLine = functionLines.get(i + 1);
					if (!nextLine.startsWith(BEGIN_STMT))
						postgresFunction = postgresFunction.replace(" AS $BODY$", " AS $BODY$ \nDECLARE");
				}
			}
			// Handle schema references in INSERT, UPDATE and FROM
			StringBuilder builder = new StringBuilder();
			for (String line : postgresFunction.split("\n")) {
				line = addSchemaAfter(db.getSchema(), line, "INSERT INTO ");
				line = addSchemaAfter(db.getSchema(), line, "FROM ");
				line = addSchemaAfter(db.getSchema(), line, "UPDATE ");
				builder.append(line).append("\n");
			}
			postgresFunction = builder.toString();
			// Handling RETURN statements
			postgresFunction = handleReturnStmts(postgresFunction);
			postgresFunction = handleExceptions(postgresFunction);
			postgresFunction = handleRaiseApplicationError(postgresFunction);
			// RAISE INFO calls with parentheses are counted before the keyword list runs, so
			// put_line calls it converts are not included.
			DatabaseObject dbObject = new DatabaseObject();
			// Record RAISE INFO calls followed by parentheses as blockers
			for (String split : postgresFunction.split("RAISE INFO")) {
				if (split.trim().startsWith("(")) {
					DbKeywordObject blockerKey = new DbKeywordObject("RAISE INFO", "");
					dbObject.getBlockers().add(blockerKey);
				}
			}
			dbObject.setType("PACKAGE FUNCTION");
			dbObject.setName(correctedFuncName);
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			postgresFunction = handleSchemaRefRowCountAndForLoops(db, postgresFunction);
			replaceBlockerKeywords(keywordList, postgresFunction, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			postgresFunction = postgresScriptBuilder.toString();
			postgresFunction = closeBodyTag(postgresFunction, funcName);
			postgresFunction = removeDuplicateLangOrBody(postgresFunction, "LANGUAGE 'plpgsql'");
			postgresFunction = removeDuplicateLangOrBody(postgresFunction, "AS $BODY$");
			postgresFunction = removeDuplicateLangOrBody(postgresFunction, "$BODY$");
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = postgresFunction.split(" ");
				dbObject.setMigratedPercent(
						100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			db.getPackageSet().add(dbObject);
			addPackageMembers(db, packageName, dbObject);
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(postgresFunction, db.getSchema())) {
					postgresFunction = quoteSchema(postgresFunction, db.getSchema(), false);
				}
			}
			logger.debug("DDL migration ends for package function - " + funcName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresFunction.trim(), correctedFuncName);
		} catch (Exception e) {
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migratePackageFunction for package " +
					"function " + funcName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					functionScript, correctedFuncName);
			logger.debug("DDL Migration failed for package function " + funcName +
					"; Returned actual DDL script - " + functionScript);
		}
	}
	
	/**
	 * Converts a sequence script. It runs the keyword list, removes quotes and keeps MAXVALUE
	 * within 18 digits, then records and writes the result. The fallback quotes the schema in the
	 * unconverted script.
	 */
	@Override
	public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for sequence - " + sequenceName);
		String correctedSeqName = FunctionalUtils.getNamesCorrected(sequenceName);
		try {
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("SEQUENCE");
			dbObject.setName(correctedSeqName);
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			replaceBlockerKeywords(keywordList, sequenceScript, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			postgresScript = removeDoubleQuotes(postgresScript);
			postgresScript = checkAndResetSequenceMaxVal(postgresScript);
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = postgresScript.split(" ");
				dbObject.setMigratedPercent(
						100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			db.getSequenceSet().add(dbObject);
			logger.debug("DDL migration ends for sequence - " + sequenceName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedSeqName);
		} catch (Exception e) {
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateSequences for sequence " +
					sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(sequenceScript, db.getSchema())) {
					sequenceScript = quoteSchema(sequenceScript, db.getSchema(), false);
				}
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					sequenceScript, correctedSeqName);
			logger.debug("DDL Migration failed for sequence " + sequenceName +
					"; Returned actual DDL script - " + sequenceScript);
		}
	}
	
	/**
	 * Reads the digits right after the first MAXVALUE, in any case; more than 18 keeps the first
	 * 18, wherever that digit run occurs. 28 nines become 999999999999999999, below the largest
	 * bigint, 9223372036854775807. A script without MAXVALUE, or with non-digits after it, gives
	 * an empty digit run and stays as it is.
	 */
	private String checkAndResetSequenceMaxVal(String scriptSeq) {
		String maxValStr = "";
		String tmpLine = "";		
		if (scriptSeq.toLowerCase().contains("maxvalue")) {
			tmpLine = scriptSeq.substring((scriptSeq.toLowerCase().indexOf("maxvalue") + 8)).trim();		
		}			
		maxValStr = tmpLine.split("[^0-9]+")[0].trim();
		if (maxValStr.length() > 18) {
			scriptSeq = scriptSeq.replace(maxValStr, maxValStr.substring(0, 18));
		}	
		return scriptSeq;
	}

	/**
	 * Converts a type script. It runs the keyword list, turns AS OBJECT into AS, removes quotes
	 * and OR REPLACE, and quotes the schema. The recorded percentage is always 0.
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
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			replaceBlockerKeywords(keywordList, typeScript, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			if (StringUtils.containsIgnoreCase(postgresScript, "AS OBJECT")) {
				postgresScript = postgresScript.replace("AS OBJECT", "AS");
				DbKeywordObject blockerKey = new DbKeywordObject("AS OBJECT", "AS");
				dbObject.getBlockers().add(blockerKey);
			}
			postgresScript = postgresScript.replace("\"", "");
			postgresScript = postgresScript.replace("CREATE OR REPLACE", "CREATE");
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			dbObject.setMigratedPercent(0);
			db.getTypeSet().add(dbObject);
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(postgresScript, db.getSchema())) {
					postgresScript = quoteSchema(postgresScript, db.getSchema(), false);
				}
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedTypeName);
			logger.debug("DDL migration ends for TYPE - " + typeName);
		} catch (Exception e) {
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateTypes for type " + typeName +
					" - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(typeScript, db.getSchema())) {
					typeScript = quoteSchema(typeScript, db.getSchema(), false);
				}
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					typeScript, correctedTypeName);
			logger.debug("DDL Migration failed for type " + typeName +
					"; Returned actual DDL script - " + typeScript);
		}
	}

	/**
	 * Converts a standalone procedure. It normalises header and BEGIN layout, runs the keyword
	 * list and adds CREATE OR REPLACE. A parameterless procedure gets an empty argument list, and
	 * the header's AS opens $BODY$ with LANGUAGE 'plpgsql'. END is closed with $BODY$, the schema
	 * goes on the name and on table references, and loop records, row counts and
	 * raise_application_error are handled.
	 */
	@Override
	public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables,
			String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for Procedure - " + procedureName);
		String correctedProcName = FunctionalUtils.getNamesCorrected(procedureName);
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("PROCEDURE");
			dbObject.setName(correctedProcName);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			procedure = handleISAsAndBeginStmts(procedure);
			replaceBlockerKeywords(keywordList, procedure, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "CREATE PROCEDURE", "CREATE OR REPLACE PROCEDURE");
			postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "\"" + procedureName + "\"", procedureName);
			// No RETURN becomes RETURNS here, so this only turns a RETURNS after BEGIN back into
			// RETURN.
			postgresScript = handleReturnStmts(postgresScript);
			if (postgresScript.contains(procedureName) && !postgresScript.split(procedureName)[1].trim().startsWith("("))
				postgresScript = postgresScript.replaceFirst(procedureName, procedureName + "()");
			if (postgresScript.contains(BEGIN_STMT)) {
				String beforeBegin = postgresScript.substring(0,
						StringUtils.indexOfIgnoreCase(postgresScript, BEGIN_STMT));
				String migratedBeforeBegin =  beforeBegin;
				if(beforeBegin.contains(" AS ")) {
					migratedBeforeBegin = beforeBegin.replace(" AS ", "LANGUAGE 'plpgsql'\nAS $BODY$");
					postgresScript = postgresScript.replace(beforeBegin, migratedBeforeBegin);
					DbKeywordObject blockerKey = new DbKeywordObject("AS", "AS $BODY$");
					dbObject.getBlockers().add(blockerKey);
				}
			}
			// Same END handling as migrateFunctions: END name, or else the tail from the last END,
			// becomes END $BODY$.
			if (StringUtils.containsIgnoreCase(postgresScript, "END " + procedureName)) {
				postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "END " + procedureName,
						"END " + "$BODY$");
				DbKeywordObject blockerKey = new DbKeywordObject("END " + procedureName, "END " + "$BODY$");
				dbObject.getBlockers().add(blockerKey);
			} else if (StringUtils.containsIgnoreCase(postgresScript, "END")) {
				String endPart = postgresScript.substring(StringUtils.lastIndexOfIgnoreCase(postgresScript, "END"));
				if (!StringUtils.containsIgnoreCase(endPart, "$BODY$")) {
					postgresScript = StringUtils.replaceIgnoreCase(postgresScript, endPart,
							"END " + "$BODY$" + SEMICOLON);
					DbKeywordObject blockerKey = new DbKeywordObject(endPart, "END $BODY$;");
					dbObject.getBlockers().add(blockerKey);
				}
			}
			postgresScript = postgresScript.replace("raise info", "RAISE INFO");
			postgresScript = removeDoubleQuotes(postgresScript);
			// If the qualified name is absent, the case-sensitive replace below prefixes every
			// occurrence of the procedure name.
			String procNamewithSchema = db.getSchema() + "." + procedureName;
			if (!StringUtils.containsIgnoreCase(postgresScript, procNamewithSchema))
				postgresScript = postgresScript.replace(procedureName, procNamewithSchema);
			// Handle schema references in INSERT, UPDATE and FROM
			StringBuilder funcBuilder = new StringBuilder();
			for (String line : postgresScript.split("\n")) {
				line = addSchemaAfter(db.getSchema(), line, "INSERT INTO ");
				line = addSchemaAfter(db.getSchema(), line, "FROM ");
				line = addSchemaAfter(db.getSchema(), line, "UPDATE ");
				funcBuilder.append(line).append("\n");
			}
			postgresScript = funcBuilder.toString();
			// Record RAISE INFO calls followed by parentheses as blockers
			for (String split : postgresScript.split("RAISE INFO")) {
				if (split.trim().startsWith("(")) {
					DbKeywordObject blockerKey = new DbKeywordObject("RAISE INFO", "");
					dbObject.getBlockers().add(blockerKey);
				}
			}
			postgresScript = handleSchemaRefRowCountAndForLoops(db, postgresScript);
			postgresScript = handleRaiseApplicationError(postgresScript);
			postgresScript = removeDuplicateLangOrBody(postgresScript, "LANGUAGE 'plpgsql'");
			postgresScript = removeDuplicateLangOrBody(postgresScript, "AS $BODY$");
			postgresScript = removeDuplicateLangOrBody(postgresScript, "$BODY$");
			logger.debug("DDL migration ends for Procedure - " + procedureName);
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			if (sourceSize > targetSize) {
				String[] words = postgresScript.split("\n");
				dbObject.setMigratedPercent(
						100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
			} else {
				dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
			}
			db.getProcedureSet().add(dbObject);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedProcName);
		} catch (Exception e) {
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateProcedures for procedure " +
					procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					procedure, correctedProcName);
			logger.debug("DDL Migration failed for procedure " + procedureName +
					"; Returned actual DDL script - " + procedure);
		}
	}

	@SuppressWarnings("unused")
	private String addSchemaToTables(EachDatabase db, String postgresScript, String keyword, List<String> tables) {
		if (!StringUtils.isBlank(postgresScript)) {
			String tableName = FunctionalUtils.getName(postgresScript, keyword, " ");
			if (tables.contains(tableName)) {
				postgresScript = postgresScript.replace("\\b" + tableName + "\\b", db.getSchema() + "." + tableName);
				postgresScript = postgresScript.replace(" " + tableName, " " + db.getSchema() + "." + tableName);
			}
		}
		return postgresScript;
	}

	/**
	 * Splits a trigger into a PostgreSQL trigger and a trigger function. Only scripts containing
	 * BEGIN in any case are converted. After the keyword list runs, the text before DECLARE, or
	 * before BEGIN without one, is the header. The rest through the last END is the body. The
	 * header becomes CREATE TRIGGER ... EXECUTE FUNCTION, the body a function returning TRIGGER,
	 * and both are written, function first.
	 */
	@Override
	public void migrateTriggers(EachDatabase db, String triggerScript, String trigName, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for trigger - " + trigName);
		String postgresScript = triggerScript.toUpperCase();
		String function = null;
		String trigger = null;
		List<Map<String, String>> dbObjDetails = new ArrayList<>();
		String correctedTrigName = FunctionalUtils.getNamesCorrected(trigName);
		try {
			if (postgresScript.contains(BEGIN_STMT)) {
				DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
				DatabaseObject dbObject = new DatabaseObject();
				dbObject.setType("TRIGGER");
				dbObject.setName(correctedTrigName);
				List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
				replaceBlockerKeywords(keywordList, triggerScript, dbBlockerImpl, dbObject);
				StringBuilder postgresScriptBuilder = new StringBuilder();
				for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
					if (!StringUtils.isBlank(line.getScriptText())) {
						postgresScriptBuilder.append(line.getScriptText());
						postgresScriptBuilder.append(System.lineSeparator());
					}
				}
				// From here on postgresScript holds the converted text in its input case, not the
				// upper-cased copy.
				postgresScript = postgresScriptBuilder.toString();
				if (StringUtils.containsIgnoreCase(postgresScript, "declare")) {
					StringUtils.replaceIgnoreCase(postgresScript, "declare", "DECLARE");
					trigger = postgresScript.substring(0,
							StringUtils.indexOfIgnoreCase(postgresScript, "DECLARE"));
					// The body runs from DECLARE through the last END, whose three letters are
					// included, so a semicolon after that END is not part of it.
					function = postgresScript.substring(
							StringUtils.indexOfIgnoreCase(postgresScript, "DECLARE"),
							StringUtils.lastIndexOfIgnoreCase(postgresScript, "END") + 3);

				} else {
					trigger = postgresScript.substring(0,
							StringUtils.indexOfIgnoreCase(postgresScript, BEGIN_STMT));
					function = postgresScript.substring(
							StringUtils.indexOfIgnoreCase(postgresScript, BEGIN_STMT),
							StringUtils.lastIndexOfIgnoreCase(postgresScript, "END") + 3);
				}
				// For trigger TRG_A the function is TRIG_FUN_TRG_A(), with the parentheses part of
				// the name used in both files.
				String funcName = "TRIG_FUN_" + trigName + "()";
				trigger = trigger.replace("\"", "");
				String migratedTrigDef = createTrigger(trigName, trigger, funcName, db.getSchema());
				// This header copy, with INSERTING and its kin rewritten, only picks the return
				// clause; the trigger definition was built before the rewrite.
				trigger = replaceTG_OPBISpecific(trigger);
				String funcDef = createFunction(function, funcName, db);
				// The return clause depends on which of INSERT, UPDATE and DELETE the header
				// names.
				funcDef = addReturnClauseBISpecific(trigger, funcDef);
				StringBuilder funcBuilder = new StringBuilder();
				for (String line : funcDef.split("\n")) {
					line = addSchemaAfter(db.getSchema(), line, "INSERT INTO ");
					line = addSchemaAfter(db.getSchema(), line, "FROM ");
					line = addSchemaAfter(db.getSchema(), line, "UPDATE ");
					funcBuilder.append(line).append("\n");
				}
				funcDef = funcBuilder.toString();
				funcDef = handleRaiseApplicationError(funcDef);
				funcDef = replaceTG_OPBISpecific(funcDef);
				// Percentage Calculation
				final int sourceSize = dbObject.getBlockers().size();
				int targetSize = 0;
				for (DbKeywordObject o : dbObject.getBlockers()) {
					if (!o.getTargetKeyStr().equals("")) {
						targetSize++;
					}
				}
				if (sourceSize > targetSize) {
					String[] words = postgresScript.split(" ");
					dbObject.setMigratedPercent(
							100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
				} else {
					dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
				}
				// The support function name recorded on the trigger object is the corrected form
				// of TRIG_FUN_name().
				String correctedFuncName = FunctionalUtils.getNamesCorrected(funcName);
				dbObject.setSupportFunc(correctedFuncName);
				db.getTriggerSet().add(dbObject);
				// The schema of the function name stays unquoted, as in the EXECUTE FUNCTION call.
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
						funcDef.trim(), correctedFuncName);
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
						migratedTrigDef.trim(), correctedTrigName);
			}
			logger.debug("DDL migration ends for trigger - " + trigName);
		} catch (Exception e) {
			// On failure the unconverted trigger script is written under the trigger name.
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateTriggers for trigger " +
					trigName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			Map<String, String> dbObjDetail = new HashMap<>();
			dbObjDetail.put(trigName, triggerScript);
			dbObjDetails.add(0, dbObjDetail);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder,
					ddlFile, triggerScript, correctedTrigName);
			logger.debug("DDL Migration failed for trigger " + trigName +
					"; Returned actual DDL script - " + triggerScript);
		}
	}

	/**
	 * Turns the trigger predicates into TG_OP tests, matching the letters anywhere in any case: IF
	 * INSERTING THEN becomes IF TG_OP = 'INSERT' THEN.
	 */
	private String replaceTG_OPBISpecific(String object) {
		object = StringUtils.replaceIgnoreCase(object, "inserting", "TG_OP = 'INSERT'");
		object = StringUtils.replaceIgnoreCase(object, "updating", "TG_OP = 'UPDATE'");
		object = StringUtils.replaceIgnoreCase(object, "deleting", "TG_OP = 'DELETE'");
		return object;
	}

	/**
	 * Turns raise_application_error(code, message); into RAISE EXCEPTION with an ERRCODE. The text
	 * is cut at each spelling of the call. A piece starting with "(" yields the code between "-"
	 * and the first comma and the message between that comma and the last ")".
	 */
	private String handleRaiseApplicationError(String funcDef) {
		if (StringUtils.containsIgnoreCase(funcDef, "raise_application_error")) {
			StringBuilder builder = new StringBuilder();
			funcDef = StringUtils.replaceIgnoreCase(funcDef, "raise_application_error", "raise_application_error");
			final String[] raiseErrorSplits = funcDef.split("raise_application_error");
			builder.append(raiseErrorSplits[0]);
			if (raiseErrorSplits.length > 1) {
				for (int i = 1; i < raiseErrorSplits.length; i++) {
					String clause = raiseErrorSplits[i];
					if (!StringUtils.startsWithIgnoreCase(clause.trim(), "(")) {
						builder.append(clause);
					} else {
						// Sample: (-20900, 'Channel should not be blank, pls select');
						String newClause = StringUtils.substring(clause, StringUtils.indexOfIgnoreCase(clause, "(") + 1,
								StringUtils.indexOfIgnoreCase(clause, ";") + 1);
						String remaining = StringUtils.substring(clause, StringUtils.indexOfIgnoreCase(clause, ";"));
						String code = StringUtils.substring(newClause,
								StringUtils.indexOfIgnoreCase(newClause, "-") + 1,
								StringUtils.indexOfIgnoreCase(newClause, ","));
						String message = StringUtils.substring(newClause,
								StringUtils.indexOfIgnoreCase(newClause, ",") + 1,
								StringUtils.lastIndexOfIgnoreCase(newClause, ")"));
						// The code keeps 45 in front and drops its own first two digits: -20900
						// gives 20900 and then 45900, five characters long. The sample becomes
						// RAISE EXCEPTION '%', 'Channel should not be blank, pls select' USING
						// ERRCODE = '45900'; followed by the rest of the piece.
						code = "45" + code.substring(2);
						clause = "RAISE EXCEPTION '%'," + message + " USING ERRCODE = '" + code + "'" + remaining;
						builder.append(clause);
					}
				}
			}
			funcDef = builder.toString();
		}
		return funcDef;
	}

	/**
	 * Row triggers must return a row. If the header names DELETE with INSERT or UPDATE, OLD is
	 * returned for DELETE and NEW otherwise. INSERT or UPDATE alone gets "return NEW;", DELETE
	 * alone "return OLD;". Each is inserted before the last END.
	 */
	private String addReturnClauseBISpecific(String trigger, String funcDef) {
		if (StringUtils.containsIgnoreCase(trigger, "DELETE") &&
				(StringUtils.containsIgnoreCase(trigger, "INSERT") ||
				StringUtils.containsIgnoreCase(trigger, "UPDATE"))) {
			String returnClause = "IF TG_OP = \'DELETE\' THEN\r\n\tRETURN OLD;\r\n ELSE\r\n\tRETURN NEW;\r\n END IF;";
			// For a header naming DELETE with INSERT or UPDATE, the IF TG_OP block goes just
			// before the last END, so NULL; and END become NULL;, the IF block and END. With no
			// END in funcDef the index is -1, and nothing is inserted.
			funcDef = insertStmt(funcDef, returnClause, StringUtils.lastIndexOfIgnoreCase(funcDef, "END"));
		} else if (StringUtils.containsIgnoreCase(trigger, "INSERT") ||
				StringUtils.containsIgnoreCase(trigger, "UPDATE")) {
			funcDef = insertStmt(funcDef, "return NEW;\n", StringUtils.lastIndexOfIgnoreCase(funcDef, "END"));
		} else if (StringUtils.containsIgnoreCase(trigger, "DELETE")) {
			funcDef = insertStmt(funcDef, "return OLD;\n", StringUtils.lastIndexOfIgnoreCase(funcDef, "END"));
		}
		return funcDef;
	}

	/**
	 * Applies the whole keyword list as regular-expression replacements of whole words and
	 * records no blockers.
	 */
	public String replaceKeywords(EachDatabase db, String postgresScript) {
		return new DbBlockerImpl(db).replaceKeywords(postgresScript, "\\b");
	}

	/**
	 * Turns the trigger header into a CREATE TRIGGER statement. NONEDITIONABLE is removed before
	 * EDITIONABLE, since the other order would leave NON behind. OR REPLACE is dropped and EXECUTE
	 * FUNCTION is appended. REFERENCING OLD AS OLD NEW AS NEW is removed, the schema comes off the
	 * trigger name, and blank lines are dropped.
	 */
	private String createTrigger(String trigName, String trigger, String funcName, String schema) {
		trigger = StringUtils.replaceIgnoreCase(trigger, "NONEDITIONABLE ", "");
		trigger = StringUtils.replaceIgnoreCase(trigger, "EDITIONABLE ", "");
		trigger = StringUtils.replaceIgnoreCase(trigger, "CREATE OR REPLACE ", "CREATE ");
		if (schema != null && !schema.isEmpty()) {
			// With schema HR and trigger TRG_A this appends EXECUTE FUNCTION HR.TRIG_FUN_TRG_A();.
			trigger = trigger + " EXECUTE FUNCTION " + schema + "." + funcName + SEMICOLON;
		} else {
			trigger = trigger + " EXECUTE FUNCTION " + funcName + SEMICOLON;
		}
		trigger = StringUtils.replaceIgnoreCase(trigger, "REFERENCING", "");
		trigger = StringUtils.replaceIgnoreCase(trigger, "OLD AS OLD", "");
		trigger = StringUtils.replaceIgnoreCase(trigger, "NEW AS NEW", "");
		trigger = StringUtils.replaceIgnoreCase(trigger, schema + "." + trigName, trigName);
		StringBuilder trigBuilder = new StringBuilder();
		for (String line : trigger.split("\n")) {
			if (!StringUtils.isBlank(line.trim())) {
				trigBuilder.append(line).append("\n");
			}
		}
		return trigBuilder.toString();
	}

	/**
	 * Wraps a trigger body in CREATE OR REPLACE FUNCTION schema.name RETURNS TRIGGER LANGUAGE
	 * 'plpgsql' AS $BODY$ ... $BODY$; after passing it through replaceKeywords. Without a schema,
	 * the placeholder and its dot are removed, leaving the bare function name.
	 */
	private String createFunction(String function, String funcName, EachDatabase db) {
		final String setConstruct = "BEGIN SET ";
		String funcIntro = "CREATE OR REPLACE FUNCTION schema.funcName \r\n" +
				"  RETURNS TRIGGER LANGUAGE 'plpgsql' AS \r\n" +
				"$BODY$ \r\n";
		final String mainEnd = "END \r\n";
		final String functionConclude = "$BODY$;\r\n";
		function = replaceKeywords(db, function);
		// The body ends at its last END, so appending this gives exactly "END \r\n$BODY$\r\n",
		// which the RETURN NEW insert below looks up. If that text is missing, the index is -1 and
		// nothing is inserted. The return clause by trigger event is added by
		// addReturnClauseBISpecific.
		function += " \r\n" + functionConclude;
		if (function.contains(setConstruct)) {
			String setStmt = function.substring(StringUtils.indexOfIgnoreCase(function, setConstruct),
					function.length());
			function = function.replace(setStmt.substring("BEGIN".length(), setStmt.indexOf('=') + 1), "");
			function = function.replace(setStmt.substring(setConstruct.length(), setStmt.indexOf('.')), "NEW");
			function = insertStmt(function, "RETURN NEW;\r\n",
					StringUtils.indexOfIgnoreCase(function, mainEnd + functionConclude));
		}
		// A body mentioning SQLSTATE is handed to convertSignalStmt.
		if (function.contains("SQLSTATE")) {
			function = convertSignalStmt(function);
		}
		if (db.getSchema() != null && !db.getSchema().isEmpty())
			funcIntro = funcIntro.replace("schema", db.getSchema());
		else
			funcIntro = funcIntro.replace("schema.", "");
		function = funcIntro.replace("funcName", funcName) + function;
		// :NEW.SAL becomes NEW.SAL and :OLD.SAL becomes OLD.SAL, the row references a PostgreSQL
		// trigger function uses.
		function = StringUtils.replaceIgnoreCase(function, ":NEW", "NEW");
		function = StringUtils.replaceIgnoreCase(function, ":OLD", "OLD");
		return function;
	}

	private String convertSignalStmt(String function) {
		// The TreeSet holds the position just after every semicolon in ascending order, so the
		// loop below finds the first semicolon past SQLSTATE, which ends that statement.
		TreeSet<Integer> indices = new TreeSet<>();
		for (int i = 0; i < function.length(); i++) {
			if (function.charAt(i) == SEMICOLON.charAt(0))
				indices.add(i + 1);
		}
		int sqlStateIndex = StringUtils.indexOfIgnoreCase(function, "SQLSTATE");
		int finalIndex = 0;
		for (int i : indices) {
			if (sqlStateIndex < i) {
				finalIndex = i;
				function = insertStmt(function, "'", sqlStateIndex);
				function = insertStmt(function, "'", i);
				break;
			}
		}
		String signalStmt = function.substring(sqlStateIndex + 1, finalIndex);
		String noticeStmt = signalStmt.replaceAll("'", "");
		function = function.replace(signalStmt, noticeStmt);
		return function;
	}

	/**
	 * Copies target character by character and puts snippet just before the character at index, so
	 * insertStmt("ABC", "x", 1) gives AxBC. An index below 0, or at or beyond the length, matches
	 * no character and the snippet is not added, so a caller passing a failed search's -1 leaves
	 * the text unchanged.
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
	 * Converts each CREATE INDEX script of one table. Quotes, SYS_OP_MAP_NONNULL wrappers and
	 * everything from PCTFREE on are removed, and the keyword list runs. The schema comes off the
	 * index name, and a DROP INDEX IF EXISTS statement is built. Both go to the Indexes folder
	 * beside the DDL folder, and all texts are written to fileWithPath if it exists.
	 */
	@Override
	public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables,
			String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
		logger.debug("Indexes DDL migration starts for table - " + table);
		List<String> migratedIndexes = new ArrayList<>();
		FunctionalUtils functionalUtils = new FunctionalUtils();
		for (String index : indexScripts) {
			try {
				if (!StringUtils.isBlank(index)) {
					index = removeDoubleQuotes(index);
					// The name is what FunctionalUtils.getName returns for " INDEX " and a space,
					// taken before the keyword list runs.
					String indexName = FunctionalUtils.getName(index, " INDEX ", " ");
					DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
					DatabaseObject dbObject = new DatabaseObject();
					dbObject.setType("INDEX");
					dbObject.setAssociatedTable(table);
					dbObject.setName(FunctionalUtils.getNamesCorrected(indexName));
					List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
					if (index != null) {
						// Unwraps SYS_OP_MAP_NONNULL: (SYS_OP_MAP_NONNULL(COL)) loses the call
						// name, then every )) becomes ), giving (COL).
						if (index.contains("SYS_OP_MAP_NONNULL")) {
							index = index.replace("SYS_OP_MAP_NONNULL(", "");
							index = index.replace("))", ")");
						}
						// Everything from PCTFREE on is dropped and a semicolon added; without
						// PCTFREE the semicolon is still added.
						index = StringUtils.containsIgnoreCase(index, "PCTFREE") ?
								index.substring(0, StringUtils.indexOfIgnoreCase(index, "PCTFREE")).concat(SEMICOLON) :
								index.concat(SEMICOLON);
						replaceBlockerKeywords(keywordList, index, dbBlockerImpl, dbObject);
						StringBuilder postgresScriptBuilder = new StringBuilder();
						for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
							if (!StringUtils.isBlank(line.getScriptText())) {
								postgresScriptBuilder.append(line.getScriptText());
								postgresScriptBuilder.append(System.lineSeparator());
							}
						}
						String convertedIndex = postgresScriptBuilder.toString();
						// Percentage Calculation
						final int sourceSize = dbObject.getBlockers().size();
						int targetSize = 0;
						for (DbKeywordObject o : dbObject.getBlockers()) {
							if (!o.getTargetKeyStr().equals("")) {
								targetSize++;
							}
						}
						if (sourceSize > targetSize) {
							String[] words = convertedIndex.split(" ");
							dbObject.setMigratedPercent(100 - (Math.round(((double) (sourceSize - targetSize) / words.length) * 100)));
						} else {
							dbObject.setMigratedPercent(sourceSize > 0 ? Math.round((targetSize / sourceSize) * 100) : 100);
						}
						// For CREATE UNIQUE INDEX HR.IX_A ON HR.T (A); the schema comes off the
						// index name, and the drop takes the text from " INDEX " to " ON ". That
						// gives DROP INDEX IX_A;, then DROP INDEX IF EXISTS IX_A;. UNIQUE lies
						// before " INDEX " and is left out.
						convertedIndex = StringUtils.replaceIgnoreCase(convertedIndex, db.getSchema() + "." + indexName, indexName);
						String indexDropStmt = "DROP" + StringUtils.substring(convertedIndex,
								StringUtils.indexOfIgnoreCase(convertedIndex, " INDEX "),
								StringUtils.indexOfIgnoreCase(convertedIndex, " ON ")) + SEMICOLON;
						indexDropStmt = StringUtils.replaceIgnoreCase(indexDropStmt, " INDEX ", " INDEX IF EXISTS ");
						// Same folder rule as for constraints: the path through DDL and its
						// separator, followed by Indexes.
						String indexFileLocation = StringUtils.substring(fileWithPath, 0,
								StringUtils.indexOfIgnoreCase(fileWithPath, "DDL" + File.separator) + 4).concat("Indexes");
						List<String> dropStmtList = new ArrayList<>();
						dropStmtList.add(indexDropStmt);
						List<String> constraints = new ArrayList<>();
						constraints.add(convertedIndex);
						functionalUtils.writeMigratedConstraints(dropStmtList, indexFileLocation + File.separator + "DropIndexes.sql",
								schemaFolder, null);
						functionalUtils.writeMigratedConstraints(constraints, indexFileLocation + File.separator + "Indexes.sql",
								schemaFolder, null);
						migratedIndexes.add(convertedIndex);
						db.getIndexSet().add(dbObject);
					}
				}
			} catch (Exception e) {
				// A failure records an INDEX object named after the table, marked failed at 0
				// percent. The script is kept as it stood, with the schema quoted, for the
				// combined file.
				DatabaseObject dbObject = new DatabaseObject();
				dbObject.setType("INDEX");
				dbObject.setName(FunctionalUtils.getNamesCorrected(table));
				dbObject.setFailed(true);
				dbObject.setMigratedPercent(0);
				db.getIndexSet().add(dbObject);
				logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateIndexes for Table " + table +
						" - " + FunctionalUtils.getExceptionStackTrace(e));
				if (db.getSchema() != null && !db.getSchema().isEmpty()) {
					if (!isWithDoubleQuotes(index, db.getSchema())) {
						index = quoteSchema(index, db.getSchema(), false);
					}
				}
				migratedIndexes.add(index);
			}
		}
		if (!migratedIndexes.isEmpty()) {
			File f = new File(fileWithPath);
			if (f.exists()) {
				functionalUtils.writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
			}
		}
		logger.debug("Indexes DDL migration ends for table - " + table);
	}
	
	/**
	 * Synonyms are not converted: each script is written as it is, under a path ending in Synonyms
	 * and the corrected name, and registered on the synonym set. The name is what
	 * FunctionalUtils.getName returns between " SYNONYM " and " FOR "; a script without " FOR "
	 * keeps the empty name.
	 */
	@Override
	public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		for (String synmScript : synonymScripts) {
			String synmName = "";
			try {
				if (StringUtils.containsIgnoreCase(synmScript, " FOR ")) {
					synmName = FunctionalUtils.getName(synmScript, " SYNONYM ", " FOR ");
				}
				String correctedSynonymName = FunctionalUtils.getNamesCorrected(synmName);
				DatabaseObject synonymObj = new DatabaseObject();
				synonymObj.setName(correctedSynonymName);
				db.getSynonymSet().add(synonymObj);
				String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator +
						correctedSynonymName;
				new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile,
						synmScript, correctedSynonymName);
			} catch (Exception e) {
				logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateSynonyms - " +
						FunctionalUtils.getExceptionStackTrace(e));
				// On failure the script is written straight under migratedDDLPath with the
				// uncorrected name.
				new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
						synmScript, synmName);
				logger.debug("DDL Migration failed for type " + synmName +
							"; Returned actual DDL script - " + synmScript);
			}
		}
	}
	
	/**
	 * Converts a database link script with the keyword list only. It records a percentage of 0,
	 * quotes the schema and writes the result; the fallback writes the input with the schema
	 * quoted.
	 */
	@Override
	public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath,
			String schemaFolder, String ddlFile) throws IOException {
		logger.debug("DDL migration starts for DB Link - " + dbLinkName);
		String correctedDBLinkName = FunctionalUtils.getNamesCorrected(dbLinkName);
		try {
			DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
			DatabaseObject dbObject = new DatabaseObject();
			dbObject.setType("DB LINK");
			dbObject.setName(correctedDBLinkName);
			List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
			replaceBlockerKeywords(keywordList, dbLinkDDL, dbBlockerImpl, dbObject);
			StringBuilder postgresScriptBuilder = new StringBuilder();
			for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
				if (!StringUtils.isBlank(line.getScriptText())) {
					postgresScriptBuilder.append(line.getScriptText());
					postgresScriptBuilder.append(System.lineSeparator());
				}
			}
			String postgresScript = postgresScriptBuilder.toString();
			// Percentage Calculation
			final int sourceSize = dbObject.getBlockers().size();
			int targetSize = 0;
			for (DbKeywordObject o : dbObject.getBlockers()) {
				if (!o.getTargetKeyStr().equals("")) {
					targetSize++;
				}
			}
			dbObject.setMigratedPercent(0);
			db.getDbLinkSet().add(dbObject);
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(postgresScript, db.getSchema())) {
					postgresScript = quoteSchema(postgresScript, db.getSchema(), false);
				}
			}
			logger.debug("DDL migration ends for DB Link - " + dbLinkName);
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					postgresScript.trim(), correctedDBLinkName);
		} catch (Exception e) {
			logger.error("Exception occurred in OracleToPGMigrationServiceImpl.migrateDBLink for DB Link " +
					dbLinkName + " - " + FunctionalUtils.getExceptionStackTrace(e));
			if (db.getSchema() != null && !db.getSchema().isEmpty()) {
				if (!isWithDoubleQuotes(dbLinkDDL, db.getSchema())) {
					dbLinkDDL = quoteSchema(dbLinkDDL, db.getSchema(), false);
				}
			}
			new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
					dbLinkDDL, correctedDBLinkName);
			logger.debug("DDL Migration failed for DB Link " + dbLinkName +
					"; Returned actual DDL script - " + dbLinkDDL);
		}
	}

}
