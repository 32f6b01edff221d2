package com.valtavel.amaze.dbreplatforming.reader.db.oracle;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OracleToMSSQLMigrationServiceImpl implements DBMigrationService {

    private static final String RETURN_STMT = "RETURN";
    private static final String TO_NUMBER = "TO_NUMBER";
    private static final String CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";
    private static final String SYSDATE = "SYSDATE";
    private static final String NUMBER = "NUMBER";
    /**
     * Padded with spaces so only the standalone word AS matches; callers skip past a match by
     * adding its length, 4, to the index where it starts.
     */
    private static final String AS_STMT = " AS ";
    private Logger logger = LogManager.getLogger(OracleToMSSQLMigrationServiceImpl.class);
    private List<String> declaredVarList = new ArrayList<>();
    /**
     * Oracle date format masks mapped to SQL Server CONVERT style numbers; filled on the first
     * call to convertDateFormatToStyle and reused afterwards.
     */
    private Map<String, String> dtFrmtStyleMap = new HashMap<>();

    /**
     * Table DDL pass: splits the script on newlines and adds one EachDatabaseScriptText per line
     * to dbTable, in input order, so migrateTableDef can rejoin them. Each line first gets the
     * configured keyword replacements, then fixed rewrites for NUMBER, DATETIME2 precision,
     * SYSDATE, TO_NUMBER and identity clauses, each of which adds a blocker to dbTable. The
     * keyword list is loaded again on every call.
     */
    private void replaceTableKeywords(EachDatabase db, String script, DatabaseTable dbTable) {
        DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
        List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
        for (String line : script.split("\n")) {
            EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
            for (DbKeywordObject keyword : keywordList) {
                // The limit of -1 keeps trailing empty pieces, so a keyword at the very end of the
                // line still yields two pieces and counts as found. The source keyword goes into
                // the pattern unescaped, so any regex metacharacters in it take effect.
                String[] splitByKeyword =
                        line.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);
                if (splitByKeyword.length > 1) {
                    dbTable.getBlockers().add(keyword);
                    scriptText.setContainsBlocker(true);
                    // The line's migrated flag becomes its current value AND whether this keyword
                    // has a target, so once a keyword without a target sets it false, later
                    // keywords on the same line leave it false.
                    if (!StringUtils.isEmpty(keyword.getTargetKeyStr()) && scriptText.isMigrated()) {
                        scriptText.setMigrated(true);
                    } else {
                        scriptText.setMigrated(false);
                    }
                    // A target of EMPTY means the keyword is deleted from the line rather than
                    // replaced.
                    String targetKeyword =
                            "EMPTY".equals(keyword.getTargetKeyStr()) ? "" :
                            keyword.getTargetKeyStr();
                    // replaceAll treats the target as a replacement string, in which '$' and
                    // backslash have special meaning.
                    line =
                            line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b",
                                            targetKeyword);
                }
            }
            StringBuilder ddlBuilder = new StringBuilder();
            // handleNumbers maps each NUMBER type to a SQL Server type by precision and scale; the
            // leading space in the test means a NUMBER glued to the end of another word does not
            // match.
            if (StringUtils.containsIgnoreCase(line, " NUMBER")) {
                line = handleNumbers(line);
                DbKeywordObject blocker = new DbKeywordObject(NUMBER, NUMBER);
                handleBlockerMigration(dbTable, blocker, scriptText);
            }
            ddlBuilder = new StringBuilder();
            // Fractional precision above 6 is lowered to 6 and smaller values are kept. Example:
            // 'ts DATETIME2(9) NOT NULL' splits into 'ts ' and '(9) NOT NULL'; 9 exceeds 6, so the
            // line becomes 'ts DATETIME2(6) NOT NULL'. The split is case-sensitive although the
            // test is not.
            if (StringUtils.containsIgnoreCase(line, "DATETIME2")) {
                String[] splits = line.split("DATETIME2", -1);
                ddlBuilder.append(splits[0]);
                for (int i = 1; i < splits.length; i++) {
                    String clause = splits[i];
                    if (!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(),
                                                                               "(")) {
                        String param =
                                clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                        if (!StringUtils.isBlank(param) && StringUtils.isNumeric(param.trim())) {
                            int intParam = NumberUtils.toInt(param);
                            if (intParam > 6) {
                                ddlBuilder.append("DATETIME2(6)" +
                                                  clause.substring(clause.indexOf(')') + 1));
                            } else {
                                ddlBuilder.append("DATETIME2(" + intParam + ")" +
                                                  clause.substring(clause.indexOf(')') + 1));
                            }
                        }
                    } else {
                        // A DATETIME2 not followed by a bracketed parameter is put back unchanged.
                        ddlBuilder.append("DATETIME2" + clause);
                    }
                }
                line = ddlBuilder.toString();
            }
            ddlBuilder = new StringBuilder();
            // SYSDATE becomes CURRENT_TIMESTAMP, with one blocker recorded for each replaced
            // occurrence.
            if (StringUtils.containsIgnoreCase(line, SYSDATE)) {
                DbKeywordObject blocker = new DbKeywordObject(SYSDATE, CURRENT_TIMESTAMP);
                // Rewriting every casing as upper-case SYSDATE lets the case-sensitive split below
                // find all of them.
                line = StringUtils.replaceIgnoreCase(line, SYSDATE, SYSDATE);
                // String.split without a limit drops trailing empty pieces, so a SYSDATE that ends
                // the line produces no piece after it. Example: 'd DATE DEFAULT SYSDATE' splits
                // into one piece, the loop is skipped, and the endsWith check below replaces it
                // instead.
                String[] splits = line.split(SYSDATE);
                if (splits.length > 1) {
                    ddlBuilder.append(splits[0]);
                    for (int i = 1; i < splits.length; i++) {
                        handleBlockerMigration(dbTable, blocker, scriptText);
                        ddlBuilder.append(CURRENT_TIMESTAMP).append(splits[i]);
                    }
                    line = ddlBuilder.toString();
                }
                if (StringUtils.endsWithIgnoreCase(line, SYSDATE)) {
                    handleBlockerMigration(dbTable, blocker, scriptText);
                    line = StringUtils.replaceIgnoreCase(line, SYSDATE, CURRENT_TIMESTAMP);
                }
            }
            ddlBuilder = new StringBuilder();
            // TO_NUMBER(x) becomes CAST(x as NUMERIC); see handleToNumber.
            if (StringUtils.containsIgnoreCase(line, TO_NUMBER)) {
                line = handleToNumber(line);
                DbKeywordObject blocker = new DbKeywordObject(TO_NUMBER, TO_NUMBER);
                handleBlockerMigration(dbTable, blocker, scriptText);
            }
            String funcName = "";
            // This test reads the whole script, not the current line, so the identity block first
            // runs while the first line is processed; in the bracketed form it then rewrites the
            // local script copy, which no longer holds the clause, so later lines skip the block.
            if (StringUtils.containsIgnoreCase(script, "GENERATED ALWAYS AS IDENTITY")) {
                funcName = "GENERATED ALWAYS AS IDENTITY";
            } else if (StringUtils.containsIgnoreCase(script, "GENERATED BY DEFAULT AS IDENTITY")) {
                funcName = "GENERATED BY DEFAULT AS IDENTITY";
            }
            if (!StringUtils.isBlank(funcName) && StringUtils.containsIgnoreCase(script, funcName)) {
                // Example: 'ID NUMBER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1,
                // ...' takes everything from the clause to the end of the script, reads 1 after
                // START WITH and 1 after INCREMENT BY, each up to the next comma, and replaces
                // that tail with IDENTITY(1,1). Each value must be followed by a comma; otherwise
                // substring throws and migrateTableDef writes the original script.
                if (script.contains("(")) {
                    String orgFunc = script.substring(StringUtils.indexOfIgnoreCase(script, funcName));
                    String idnt1 = orgFunc.substring(StringUtils.indexOfIgnoreCase(orgFunc, "START WITH") + 10).trim();
                    String param1 = idnt1.substring(0, idnt1.indexOf(",")).trim();
                    String idnt2 = orgFunc.substring(StringUtils.indexOfIgnoreCase(orgFunc, "INCREMENT BY") + 12).trim();
                    String param2 = idnt2.substring(0, idnt2.indexOf(",")).trim();
                    String replaceFunc = "IDENTITY(" + param1 + "," + param2 + ")";
                    script = script.replace(orgFunc, replaceFunc);
                } else {
                    // With no bracket anywhere in the script, the clause on the current line is
                    // shortened to a bare IDENTITY.
                    line = StringUtils.replaceIgnoreCase(line, funcName, "IDENTITY");
                }
                DbKeywordObject blocker = new DbKeywordObject(funcName, funcName);
                handleBlockerMigration(dbTable, blocker, scriptText);
            }
            // Every line is stored, with or without blockers, so the stored texts reproduce the
            // whole script.
            scriptText.setScriptText(line);
            dbTable.getDbScriptTexts().add(scriptText);
        }
    }

    /**
     * Generic keyword pass used by every object type except tables, constraints and indexes:
     * splits the script on newlines and adds one EachDatabaseScriptText per line to dbObject,
     * replacing each configured source keyword by its target and recording it as a blocker.
     * Detection and replacement ignore case.
     */
    private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
        try {
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
            List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
            for (String viewLine : script.split("\n")) {
                EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
                for (DbKeywordObject keyword : keywordList) {
                    String[] keywordSplits =
                            viewLine.toLowerCase().split("\\b" + keyword.getSourceKeyStr().toLowerCase() + "\\b");
                    // A split without a limit drops the empty piece after a keyword that ends the
                    // line, leaving one piece, so the regex match catches that case.
                    if (keywordSplits.length > 1
                        || viewLine.toLowerCase().matches("(?s).*\\b" + keyword.getSourceKeyStr().toLowerCase() + "\\b")) {
                        dbObject.getBlockers().add(keyword);
                        scriptText.setContainsBlocker(true);
                        String targetKeyword = keyword.getTargetKeyStr();
                        // EMPTY deletes the keyword; an empty target leaves the source text in
                        // place and marks the line not migrated. Any other target replaces the
                        // keyword without touching the migrated flag.
                        if (targetKeyword.equals("EMPTY")) {
                            targetKeyword = "";
                        } else if (targetKeyword.isEmpty()) {
                            targetKeyword = keyword.getSourceKeyStr();
                            scriptText.setMigrated(false);
                        }
                        // The (?i) flag makes the replacement case-insensitive, matching the
                        // lower-cased detection above.
                        viewLine =
                                viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                    }
                }
                scriptText.setScriptText(viewLine);
                blockerTexts.add(scriptText);
                dbObject.getDbScriptTexts().add(scriptText);
            }
        } catch (Exception e) {
            // Failures are logged at debug level and not rethrown, so the caller goes on with
            // whatever lines were stored before the exception.
            String errMsg = "Exception while replacing keywords for "
                    + dbObject.getType() + " " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
        }
    }

    /**
     * Keyword pass for constraint and index scripts: the whole script is handled as one text, and
     * one EachDatabaseScriptText is added to dbObject per successful call. After the configured
     * replacements it strips Oracle storage options and makes sure the text ends with a semicolon
     * and a line separator.
     */
    private void replaceConstraintsKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
        try {
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
            List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
            EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
            StringBuilder scriptBuilder = new StringBuilder();
            for (DbKeywordObject keyword : keywordList) {
                // Unlike replaceKeyword, matching and replacement here are case-sensitive.
                if (script.split("\\b" + keyword.getSourceKeyStr() + "\\b").length > 1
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
            // handleOracleSpecificKeywords stores the stripped text in scriptText and marks it
            // migrated and containing a blocker, which replaces any not-migrated flag set in the
            // loop above.
            handleOracleSpecificKeywords(script, scriptText);
            script = scriptText.getScriptText();
            // Example: 'ALTER TABLE T ADD PRIMARY KEY (ID)' gains ';' and a line separator; text
            // already ending in ';' gets only the separator.
            if (StringUtils.endsWith(script.trim(), ";")) {
                scriptBuilder.append(script.trim()).append(System.lineSeparator());
            } else {
                scriptBuilder.append(script.trim()).append(";").append(System.lineSeparator());
            }
            scriptText.setScriptText(scriptBuilder.toString());
            blockerTexts.add(scriptText);
            dbObject.getDbScriptTexts().add(scriptText);
        } catch (Exception e) {
            String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() +
                            " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
        }
    }

    /**
     * Removes Oracle physical storage and caching options, each with its value when the value is
     * numeric or the listed word. The result goes only into scriptText; the reassigned parameter
     * is not returned.
     */
    private void handleOracleSpecificKeywords(String viewLine, EachDatabaseScriptText scriptText) {
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PCTFREE ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PCTUSED ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "INITRANS ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "MAXTRANS ", null);
        // Each NO form is removed before its positive form, because 'NOCOMPRESS ' contains
        // 'COMPRESS ' and would otherwise be split by that keyword; NOPARALLEL and NOLOGGING are
        // ordered the same way.
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOCOMPRESS ", "");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "COMPRESS ", "BASIC");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "SEGMENT CREATION ", "IMMEDIATE");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "SEGMENT CREATION ", "DEFERRED");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOPARALLEL ", "");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PARALLEL ", null);
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOCACHE ", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOMONITORING ", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOLOGGING ", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "LOGGING ", "");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "INITIAL ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "NEXT ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "MINEXTENTS ", null);
        // The UNLIMITED form goes first; the next pass then removes MAXEXTENTS followed by a
        // number.
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "MAXEXTENTS ", "UNLIMITED");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "MAXEXTENTS ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PCTINCREASE ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "FREELIST GROUPS ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "FREELISTS ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "BUFFER_POOL ", "DEFAULT");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "BUFFER_POOL ", "KEEP");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "BUFFER_POOL ", "RECYCLE");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "FLASH_CACHE ", "DEFAULT");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "FLASH_CACHE ", "KEEP");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "FLASH_CACHE ", "NONE");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CELL_FLASH_CACHE ", "DEFAULT");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CELL_FLASH_CACHE ", "KEEP");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CELL_FLASH_CACHE ", "NONE");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "ENABLE STORAGE IN ROW ", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "DISABLE STORAGE IN ROW ", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOCACHE ", "");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CHUNK ", null);

        // These flags are set whatever was removed.
        scriptText.setMigrated(true);
        scriptText.setContainsBlocker(true);
        scriptText.setScriptText(viewLine);
    }

    /**
     * Drops keyword and, when the word right after it is numeric or contains paramString, that
     * word too. The text is split on the keyword, case-sensitively and as a regex, and the pieces
     * are joined without it, so a keyword in the matching case always disappears; blank pieces
     * after the first are dropped. A null paramString means only numeric values are removed.
     */
    private String handleRemovedKeywordsWithStringParam(String viewLine, String keyword, String paramString) {
        StringBuilder scriptBuilder = new StringBuilder();
        if (StringUtils.containsIgnoreCase(viewLine, keyword)) {
            String[] splits = viewLine.split(keyword);
            scriptBuilder.append(splits[0]);
            for (int i = 1; i < splits.length; i++) {
                String clause = splits[i];
                if (!StringUtils.isBlank(clause)) {
                    if (clause.contains(" ")) {
                        String param = clause.substring(0, clause.indexOf(' '));
                        // A numeric first word is removed together with the space after it, and
                        // the rest of the piece is kept.
                        if (StringUtils.isNumeric(param)) {
                            int nextBlankIndex = clause.indexOf(32);
                            int nextLineIndex = clause.indexOf('\n');
                            // When a newline comes before that space, the whole piece is left out.
                            if (nextLineIndex < 0 || nextBlankIndex < nextLineIndex) {
                                scriptBuilder.append(clause.substring(nextBlankIndex + 1));
                            }
                        } else {
                            if (!StringUtils.isBlank(paramString)) {
                                // Example: keyword 'SEGMENT CREATION ' and paramString 'IMMEDIATE'
                                // on 'SEGMENT CREATION IMMEDIATE TABLESPACE X' give the pieces ''
                                // and 'IMMEDIATE TABLESPACE X'; the first word matches, so only '
                                // TABLESPACE X' is kept.
                                if (StringUtils.containsIgnoreCase(param, paramString)) {
                                    scriptBuilder.append(clause.substring(clause.indexOf(paramString) + paramString.length()));
                                } else {
                                    scriptBuilder.append(clause);
                                }
                            } else {
                                scriptBuilder.append(clause);
                            }
                        }
                    } else {
                        // A piece with no space, such as a last word, is kept whole.
                        scriptBuilder.append(clause);
                    }
                }
            }
            viewLine = scriptBuilder.toString();
        }
        return viewLine;
    }

    /**
     * Converts one CREATE TABLE script: strips double quotes, runs the table keyword pass, rejoins
     * the stored lines, schema-qualifies the table name, folds a trailing ALTER COLUMN ... SET
     * DEFAULT into the column definition, records columns and reserved-word blockers, prefixes a
     * DROP TABLE IF EXISTS and writes the result. The DatabaseTable is added to db on both success
     * and failure.
     */
    @Override
    public void migrateTableDef(EachDatabase db, String script, String table, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseTable dbTable = new DatabaseTable();
        String correctedTable = FunctionalUtils.getNamesCorrected(table.trim());
        try {
            logger.debug("Table DDL migration implementation starts for " + table);
            // All double quotes go, so quoted Oracle identifiers become bare names.
            String sqlServerScript = script.replace("\"", "");
            dbTable.setName(correctedTable);
            sqlServerScript = FunctionalUtils.removeTextAtEndOfTableDef(sqlServerScript);
            replaceTableKeywords(db, sqlServerScript, dbTable);
            // The stored lines are rejoined with newlines and no trailing newline.
            if (!dbTable.getDbScriptTexts().isEmpty()) {
                StringBuilder ddlBuilder = new StringBuilder();
                for (int i = 0; i < dbTable.getDbScriptTexts().size(); i++) {
                    ddlBuilder.append(dbTable.getDbScriptTexts().get(i).getScriptText());
                    if (i < dbTable.getDbScriptTexts().size()-1) {
                        ddlBuilder.append("\n");
                    }
                }
                sqlServerScript = ddlBuilder.toString();
            }
            String tableNameWithSrcSchema = "";
            // The name is the text between CREATE TABLE and the first '('. Without a dot, the
            // schema is inserted where the table name first appears. Example: schema HR and
            // 'CREATE TABLE EMP (' give 'CREATE TABLE HR.EMP ('.
            if (StringUtils.containsIgnoreCase(sqlServerScript, "CREATE TABLE ")) {
                tableNameWithSrcSchema = sqlServerScript.substring(StringUtils.indexOfIgnoreCase(sqlServerScript, "CREATE TABLE") + 12,
                        StringUtils.indexOfIgnoreCase(sqlServerScript, "(")).trim();
                if (!tableNameWithSrcSchema.contains(".")) {
                    sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, db.getSchema() + ".", StringUtils.indexOfIgnoreCase(sqlServerScript, table));
                }
            }
            // A script that also carries an ALTER TABLE has its default moved into the CREATE
            // TABLE text and the ALTER statement dropped. The split is case-sensitive and only the
            // first ALTER TABLE is read, so the statement must be in upper case.
            if (StringUtils.containsIgnoreCase(sqlServerScript, "ALTER TABLE")) {
                String[] scripts = sqlServerScript.split("ALTER TABLE");
                sqlServerScript = scripts[0];
                String alterScript = scripts[1];
                String colName = StringUtils.substringBetween(alterScript, "ALTER COLUMN ", " SET ");
                String defaultVal = " DEFAULT" + StringUtils.substringAfter(alterScript, "DEFAULT")
                        .replace(";", "").replace("\n", "");
                // Example: 'ALTER TABLE T ALTER COLUMN C1 SET DEFAULT 0;' gives colName 'C1' and '
                // DEFAULT 0', which is inserted before the first comma after C1, turning 'C1 INT,
                // C2 ...' into 'C1 INT DEFAULT 0, C2 ...'. Without the ALTER COLUMN ... SET pair
                // colName is null, the split throws and the table takes the failure path.
                String[] columns = sqlServerScript.split(colName);
                sqlServerScript =
                        columns[0] + colName + FunctionalUtils.insertStmt(columns[1], defaultVal, columns[1].indexOf(','));
            }
            List<String> columnNames = new ArrayList<>();
            // Column names are the first word of each comma-separated piece between the first '('
            // and the last ')'. Pieces that are numbers or contain ')' are left over from commas
            // inside types, such as the "2)" from DECIMAL(10,2). They are skipped along with
            // constraint and primary key pieces. Each column is recorded on the table with its type,
            // as the PostgreSQL converter records it.
            if (!StringUtils.isBlank(sqlServerScript) && sqlServerScript.contains("(") && sqlServerScript.contains(")")) {
                String columnDetails = StringUtils.substring(sqlServerScript, sqlServerScript.indexOf('(') + 1, sqlServerScript.lastIndexOf(')'));
                String[] columnArr = columnDetails.split(",");
                for (int i = 0; i < columnArr.length; i++) {
                    String columnDetail = columnArr[i].trim();
                    if (!StringUtils.containsIgnoreCase(columnDetail, "CONSTRAINT") && !StringUtils.containsIgnoreCase(columnDetail, "PRIMARY KEY")) {
                        // StringUtils.substring treats a negative end as an offset from the end,
                        // so a piece with no space loses its last character. Example: the leftover
                        // '2)' from DECIMAL(10,2) becomes '2', which NumberUtils.isCreatable
                        // rejects; '2) NOT NULL' gives '2)', rejected by the ')' test.
                        String colName = StringUtils.substring(columnDetail, 0, columnDetail.indexOf(32));
                        if (!NumberUtils.isCreatable(colName) && !colName.contains(")")) {
                            columnNames.add(colName);
                            dbTable.getColumns().add(OracleToPGMigrationServiceImpl.targetColumn(colName, columnDetail));
                        }
                    }
                }
            }
            // Columns whose upper-case names are SQL Server reserved words are recorded as
            // blockers with an empty target, which lowers the score below. The keyword file is
            // read again for each column.
            for (String column : columnNames) {
                if (loadMSSQLServerKeywords().contains(column.toUpperCase())) {
                    dbTable.getBlockers().add(new DbKeywordObject(column.toUpperCase(), ""));
                }
            }
            // Score: blockers with a non-empty target count as migrated, and the lines' migrated
            // flags play no part. When some lack a target, the percentage is 100 minus the
            // unmigrated count per space-separated word of the original script. Example: 5
            // blockers, 3 with targets, 40 words: 100 - round(2 / 40 * 100) = 95.
            int sourceSize = dbTable.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbTable.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split(" ");
                dbTable.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                // targetSize never exceeds sourceSize, so this branch runs only when they are
                // equal or there are no blockers; the integer division then gives 1, which yields
                // 100.
                dbTable.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            // Example: schema HR and table EMP give 'DROP TABLE IF EXISTS [HR].[EMP];'; a source
            // name already qualified as HR.EMP gives 'DROP TABLE IF EXISTS HR.EMP;'. Scripts
            // without CREATE TABLE get no DROP.
            String contentWithDrop = "";
            if (StringUtils.containsIgnoreCase(sqlServerScript, "CREATE TABLE ")) {
                if (!tableNameWithSrcSchema.contains(".")) {
                    contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".replace(" CASCADE", "")
                            .replace("SCHEMA_NAME", db.getSchema())
                            .replace("TABLE_NAME", table).concat(System.lineSeparator());
                } else {
                    contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".replace(" CASCADE", "")
                            .replace("[SCHEMA_NAME].", "")
                            .replace("[TABLE_NAME]", tableNameWithSrcSchema)
                            .concat(System.lineSeparator());
                }
            }
            // A column named CURRENT_DATE with a VARCHAR type is written as CURRENTDATE.
            sqlServerScript = sqlServerScript.replace("CURRENT_DATE VARCHAR", "CURRENTDATE VARCHAR");
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, contentWithDrop.concat(sqlServerScript), correctedTable);
        } catch (Exception e) {
            // On any failure the original, unconverted script is written and the table is scored 0
            // and marked failed.
            dbTable.setFailed(true);
            dbTable.setMigratedPercent(0);
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateTableDef for table " + table +
                         " - " + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, correctedTable);
            logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
        }
        db.getTableSet().add(dbTable);
    }

    /**
     * Converts an Oracle trigger: double-quoted identifiers become bracketed, the event clause
     * moves after the table name, a DECLARE block moves inside BEGIN, and each stored line then
     * gets trigger-specific rewrites before the lines are joined and written. The DatabaseObject
     * is added to db's trigger set on both success and failure.
     */
    @Override
    public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        String correctedTrigName = FunctionalUtils.getNamesCorrected(trigName);
        try {
            dbObject.setType("TRIGGER");
            dbObject.setName(FunctionalUtils
                    .getNamesCorrected(trigName));
            String sqlServerScript = script;
            logger.debug("Trigger DDL migration implementation starts for " + trigName);
            //Convert double quotes in params to []
            sqlServerScript = handleDoubleQuotes(sqlServerScript);
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CREATE OR REPLACE", "CREATE");
            // Same-text replacement that upper-cases any casing of ' on ', so the case-sensitive
            // split below finds it.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " ON ", " ON ");
            String tableName = "";
            if (StringUtils.containsIgnoreCase(sqlServerScript, " ON ")) {
                // The event text between the trigger name, bracketed or not, and " ON " is cut
                // here. It is inserted again after the table name, because SQL Server puts the
                // table before the timing clause.
                String name = StringUtils.containsIgnoreCase(sqlServerScript, trigName + "]") ? trigName + "]" : trigName;
                String trigCondition = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, name) +
                                                             name.length(), StringUtils.indexOfIgnoreCase(sqlServerScript, " ON "));
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, trigCondition, "");
                // The limit of 2 keeps later ' ON ' occurrences inside the table clause piece.
                String[] onSplits = sqlServerScript.split(" ON ", 2);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < onSplits.length; i++) {
                    if (i == 1) {
                        String onClause = onSplits[i];
                        // Only the piece after the first " ON " is treated as the table clause.
                        // Without the bracketed schema, "[schema].[" goes in front, in place of a
                        // plain "schema." prefix. The table name ends at the first space or
                        // newline, whichever comes first, and "]" plus the event text is inserted
                        // there.
                        onClause = StringUtils.removeStartIgnoreCase(onClause, db.getSchema() + ".");
                        if (!StringUtils.startsWithIgnoreCase(onClause, "[" + db.getSchema() + "]")) {
                            onClause = FunctionalUtils.insertStmt(onClause, "[" + db.getSchema() + "].[", 0);
                        }
                        // Example: with schema HR, trigger TRG and event ' BEFORE INSERT', the
                        // piece 'EMP', newline, 'FOR EACH ROW ...' becomes '[HR].[EMP' plus the
                        // rest; the newline at index 9 comes before the first space, so tableName
                        // is '[HR].[EMP' and the output starts 'ON [HR].[EMP] BEFORE INSERT'
                        // followed by the rest.
                        int spaceIndex = StringUtils.indexOf(onClause, " ");
                        int lineIndex = StringUtils.indexOf(onClause, "\n");
                        if (spaceIndex < lineIndex && spaceIndex > 0) {
                            tableName = StringUtils.substring(onClause, 0, spaceIndex);
                            if (!StringUtils.isBlank(tableName)) {
                                builder.append("ON " + FunctionalUtils.insertStmt(onClause, "]" + trigCondition, spaceIndex)).append("\n");
                            }
                        }
                        // When the clause has no newline or no space, neither test passes and
                        // nothing after ON is appended.
                        if (spaceIndex > lineIndex && lineIndex > 0) {
                            tableName = StringUtils.substring(onClause, 0, lineIndex);
                            if (!StringUtils.isBlank(tableName)) {
                                builder.append("ON " + FunctionalUtils.insertStmt(onClause, "]" + trigCondition, lineIndex)).append("\n");
                            }
                        }
                    } else {
                        builder.append(onSplits[i]).append("\n");
                    }
                }
                sqlServerScript = builder.toString();
            }
            //Remove DECLARE section if Begin exists
            if (StringUtils.containsIgnoreCase(sqlServerScript, "DECLARE") &&
                StringUtils.containsIgnoreCase(sqlServerScript, "BEGIN")) {
                // Example: 'DECLARE', newline, '  v NUMBER;', newline, 'BEGIN' yields the DECLARE
                // text up to its last newline, so whatever precedes BEGIN on its line stays; that
                // text is removed and re-inserted on a new line right after BEGIN, where T-SQL
                // expects declarations.
                String declareStmts = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, "DECLARE"),
                                                            StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN"));
                declareStmts = StringUtils.substring(declareStmts, 0, StringUtils.lastIndexOfIgnoreCase(declareStmts, "\n") + 1);
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, declareStmts, "");
                declareStmts = StringUtils.substring(declareStmts, 0, StringUtils.lastIndexOfIgnoreCase(declareStmts, "\n"));
                //Insert declareStmts after Begin
                sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, "\n" + declareStmts,
                                                             StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN") + 5);
            }
            // The keyword pass stores the converted text as one entry per line, which the loop
            // below rewrites in place.
            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder scriptBuilder = new StringBuilder();
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                boolean canBeMerged = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();
                // BEFORE becomes FOR, the T-SQL trigger timing keyword; the test matches the text
                // anywhere in the line.
                if (StringUtils.containsIgnoreCase(scriptText, "BEFORE")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEFORE", "FOR");
                    DbKeywordObject keyword = new DbKeywordObject("BEFORE", "FOR");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // A T-SQL trigger body follows AS, so each BEGIN gains an 'AS' line before it.
                if (StringUtils.containsIgnoreCase(scriptText, "BEGIN")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEGIN", "AS \nBEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("BEGIN", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // T-SQL triggers fire once per statement, so the row-level clause is left out of
                // the output: a line of its own is dropped, and its stored script text keeps the
                // original; at the end of a longer line it is cut off.
                if ("FOR EACH ROW".equalsIgnoreCase(scriptText.trim())) {
                    canBeMerged = false;
                }
                scriptText = StringUtils.replaceIgnoreCase(scriptText, " FOR EACH ROW", "");
                // The row references :new and :old are not rewritten; they are recorded with empty
                // targets as unmigrated, which lowers the score.
                if (StringUtils.containsIgnoreCase(scriptText, ":new")) {
                    DbKeywordObject keyword = new DbKeywordObject(":new", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, ":old")) {
                    DbKeywordObject keyword = new DbKeywordObject(":old", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, ":=")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ":=", "=");
                    DbKeywordObject keyword = new DbKeywordObject(":=", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // 'ALTER TRIGGER ... ENABLE' becomes 'ENABLE TRIGGER [schema].[name] ON
                // <table>];'; tableName holds text like '[HR].[EMP' without its closing bracket,
                // hence the ']' appended. The original line is never merged, and without a table
                // name nothing is emitted for it.
                if (StringUtils.containsIgnoreCase(scriptText, "ALTER TRIGGER") && StringUtils.containsIgnoreCase(scriptText, "ENABLE")) {
                    canBeMerged = false;
                    if (!StringUtils.isBlank(tableName)) {
                        scriptBuilder.append("ENABLE TRIGGER ["+db.getSchema()+"].[" + trigName + "] ON " + tableName + "];\n");
                        dbScriptText.setScriptText(scriptText);
                        dbObject.getDbScriptTexts().set(i, dbScriptText);
                    }
                }
                if (canBeMerged) {
                    scriptBuilder.append(scriptText).append("\n");
                    dbScriptText.setScriptText(scriptText);
                    dbObject.getDbScriptTexts().set(i, dbScriptText);
                }
            }
            sqlServerScript = scriptBuilder.toString();
            // Each merged line ends with a newline; cutting at the last one removes the trailing
            // newline.
            sqlServerScript = StringUtils.substring(sqlServerScript, 0, StringUtils.lastIndexOfIgnoreCase(sqlServerScript, "\n"));

            // Same score as migrateTableDef, except that the divisor is the number of
            // newline-separated lines in the original script.
            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, correctedTrigName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateTriggers for trigger " + trigName +
                         " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, correctedTrigName);
            logger.debug("DDL Migration failed for trigger " + trigName + "; Returned actual DDL script - " + script);
        }
        db.getTriggerSet().add(dbObject);
    }

    /**
     * Converts a standalone procedure: normalises the CREATE form, changes the first IS to AS,
     * cleans the parameter list, moves variable declarations inside BEGIN, then runs the keyword
     * pass and handleMSSQLBlockers on each stored line in order. Output goes to a file named by
     * procedureName and the object to db's procedure set, also on failure.
     */
    @Override
    public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("PROCEDURE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
            String sqlServerScript = procedure;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CREATE OR REPLACE", "CREATE");
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);
            // Normalises every casing of the name to procedureName so the case-sensitive indexOf
            // below finds it; the parameter text starts right after the name.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName, procedureName);
            String scriptWithParam = sqlServerScript.substring(sqlServerScript.indexOf(procedureName) + procedureName.length()).trim();
            List<String> paramList = new ArrayList<>();
            // handleParameters needs ' AS ' to find the end of the header, so without it the
            // parameters are left as written.
            if (scriptWithParam.contains(AS_STMT)) {
                sqlServerScript = handleParameters(sqlServerScript, scriptWithParam, paramList);
            }
            // Must run before the line loop, since it fills declaredVarList, which
            // handleMSSQLBlockers reads.
            sqlServerScript = handleVariableDeclaration(sqlServerScript);
            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            boolean canMerge = true;
            String crsrName = "";
            // crsrName keeps the last cursor declared on an earlier line, so later OPEN and
            // %NOTFOUND lines refer to it.
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                canMerge = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();
                if (StringUtils.containsIgnoreCase(scriptText, "CURSOR ")) {
                    crsrName = getCursorName(scriptText);
                }
                handleMSSQLBlockers(procedureName, dbObject, crsrName, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList);
            }
            sqlServerScript = sqlServerScriptBuilder.toString();
            logger.debug("Procedure DDL migration implementation ends for " + procedureName);

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                // The divisor is the number of lines in the unconverted procedure text.
                String[] lines = procedure.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, procedureName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateProcedures for procedure " + procedureName +
                         " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, procedureName);
            logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - " + procedure);
        }
        db.getProcedureSet().add(dbObject);
    }

    /**
     * Looks up the SQL Server CONVERT style for an Oracle format mask; returns null when nothing
     * matches.
     */
    private String convertDateFormatToStyle(String dtFormat) {
        if (dtFrmtStyleMap.isEmpty()) {
            dtFrmtStyleMap.put("MM/DD/YYYY", "101");
            dtFrmtStyleMap.put("MM-DD-YYYY", "110");
            dtFrmtStyleMap.put("YYYY/MM/DD", "111");
            dtFrmtStyleMap.put("YYYY-MM-DD", "23");
            dtFrmtStyleMap.put("YYYY-MM-DD HH24:MI:SSxFF3", "121");
            dtFrmtStyleMap.put("YYYY-MM-DD HH24:MI:SS", "120");
            dtFrmtStyleMap.put("MM-DD-YYYY HH24:MI:SSxFF3", "27");
            dtFrmtStyleMap.put("HH24:MI:SSxFF3", "114");
            dtFrmtStyleMap.put("HH24:MI:SS", "108");
            dtFrmtStyleMap.put("DD Mon YYYY HH24:MI:SSxFF3", "113");
            dtFrmtStyleMap.put("DD Mon YYYY", "106");
            dtFrmtStyleMap.put("Mon DD YYYY HH24:MI:SSxFF3", "109");
            dtFrmtStyleMap.put("Mon DD YYYY HH24:MI", "100");
            dtFrmtStyleMap.put("Mon DD, YYYY", "107");
            dtFrmtStyleMap.put("MM/DD/YY", "1");
            dtFrmtStyleMap.put("MM-DD-YY", "10");
            dtFrmtStyleMap.put("YY/MM/DD", "11");
            dtFrmtStyleMap.put("DD-Mon-YY", "6");
            dtFrmtStyleMap.put("Mon DD, YY", "7");
        }
        // An exact key wins; otherwise the first key that contains the mask, ignoring case, is
        // used. HashMap order is not fixed, so a fragment found in several keys, such as
        // 'HH24:MI', may map to any of them. Example: 'YYYY-MM-DD' gives 23.
        String dtStyle = dtFrmtStyleMap.get(dtFormat);
        if (StringUtils.isBlank(dtStyle)) {
            for (Map.Entry<String, String> entFrmtStyl : dtFrmtStyleMap.entrySet()) {
                if (StringUtils.containsIgnoreCase(entFrmtStyl.getKey(), dtFormat)) {
                    dtStyle = entFrmtStyl.getValue();
                    break;
                }
            }
        }
        return dtStyle;
    }

    /**
     * Converts a standalone function in the same steps as migrateProcedures, and records it in
     * db's function set.
     */
    @Override
    public void migrateFunctions(EachDatabase db, String functionName, String script, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("FUNCTION");
            dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
            String sqlServerScript = script;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CREATE OR REPLACE", "CREATE");
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName, functionName);
            // String.split reads the name as a case-sensitive regex; the second piece is the text
            // after its first occurrence, and a script without the name throws here and takes the
            // failure path.
            String[] nameSplit = sqlServerScript.split(functionName);
            String scriptWithParam = nameSplit[1].trim();
            List<String> paramList = new ArrayList<>();
            if (scriptWithParam.contains(AS_STMT)) {
                sqlServerScript = handleParameters(sqlServerScript, scriptWithParam, paramList);
            }
            sqlServerScript = handleVariableDeclaration(sqlServerScript);
            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            boolean canMerge = true;
            String crsrName = "";
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                canMerge = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();
                if (StringUtils.containsIgnoreCase(scriptText, "CURSOR ")) {
                    crsrName = getCursorName(scriptText);
                }
                handleMSSQLBlockers(functionName, dbObject, crsrName, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList);
            }
            sqlServerScript = sqlServerScriptBuilder.toString();
            logger.debug("Procedure DDL migration implementation ends for " + functionName);

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, functionName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateFunctions for function " + functionName +
                         " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, functionName);
            logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - " + script);
        }
        db.getFunctionSet().add(dbObject);
    }

    /**
     * Rewrites the header from the parameter list up to ' AS ': drops IN modes, turns RETURN into
     * RETURNS and adds each parameter name to paramList. Example: '(p_id IN NUMBER, p_name IN
     * VARCHAR2) RETURN NUMBER AS ...' yields names p_id and p_name and the header '(p_id
     * NUMBER,p_name VARCHAR2) RETURNS NUMBER AS'.
     */
    private String handleParameters(String sqlServerScript, String scriptWithParam, List<String> paramList) {
        StringBuilder paramBuilder = new StringBuilder();
        // The index of ' AS ' plus its 4 characters marks the end of the header; with no ' AS ',
        // indexOfIgnoreCase returns -1 and only the first 3 characters are taken.
        String paramPart = StringUtils.trimToEmpty(scriptWithParam.substring(0, StringUtils.indexOfIgnoreCase(scriptWithParam, " AS ") + 4));
        String params = "";
        if (paramPart.contains("(") && paramPart.contains(")")) {
             params = paramPart.substring(paramPart.indexOf("(") +1, paramPart.lastIndexOf(")"));
            String[] paramSplits = params.split(",");
            for (int i = 0; i < paramSplits.length; i++) {
                String param = StringUtils.trimToEmpty(paramSplits[i]);
                if (!StringUtils.isBlank(param)) {
                    // The name is everything before the first space, so a parameter written
                    // without a space makes substring throw.
                    paramList.add(param.substring(0, param.indexOf(' ')));
                    if (i < paramSplits.length - 1) {
                        paramBuilder.append(StringUtils.replaceIgnoreCase(param, " IN ", " ") + ",");
                    } else {
                        paramBuilder.append(StringUtils.replaceIgnoreCase(param, " IN ", " "));
                    }
                }
            }
        }
        // Replacing text rather than positions means every occurrence of the old parameter list
        // and header in the script is rewritten.
        String correctedParam = StringUtils.replaceIgnoreCase(paramPart, params, paramBuilder.toString());
        correctedParam = StringUtils.replaceIgnoreCase(correctedParam, RETURN_STMT, "RETURNS");
        sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, paramPart, correctedParam);
        return sqlServerScript;
    }

    /**
     * Applies the PL/SQL to T-SQL line rewrites to one stored line, appends the result with a line
     * separator to sqlServerScriptBuilder and writes it back into dbObject at index i. Checks run
     * in a fixed order and later ones see the output of earlier ones; each match records a keyword
     * through setMigratedBlockers, with false for constructs left unconverted. Blank lines are not
     * appended to the output.
     */
    private void handleMSSQLBlockers(String objectName, DatabaseObject dbObject, String crsrName,
                                   StringBuilder sqlServerScriptBuilder, boolean canMerge, int i,
                                   EachDatabaseScriptText dbScriptText, String scriptText,
                                   List<String> paramList) {
        if (!StringUtils.isBlank(scriptText)) {
            if (!StringUtils.startsWith(scriptText.trim(), "--") && !StringUtils.startsWith(scriptText.trim(), "/*") &&
                !StringUtils.startsWith(scriptText.trim(), "*")) {
                // Both the header parameters and the names collected by handleVariableDeclaration
                // get the @ prefix that T-SQL variables need.
                List<String> paramVarList = new ArrayList<>(paramList);
                paramVarList.addAll(declaredVarList);
                for (String varParam : paramVarList) {
                    if (StringUtils.containsIgnoreCase(scriptText, varParam)) {
                        // The test reduces to skipping only lines that name the object when the
                        // variable text is part of the object name, so a header line naming
                        // 'get_total' is left alone for a variable 'total'.
                        if (!StringUtils.containsIgnoreCase(scriptText, objectName) ||
                                (StringUtils.containsIgnoreCase(scriptText, objectName) &&
                                        !StringUtils.containsIgnoreCase(objectName, varParam))) {
                            // A plain assignment with one token on each side of '=' gets SET in
                            // front. Example: 'v_total = 0;' becomes 'SET v_total = 0;' and then
                            // 'SET @v_total = 0;'.
                            if (scriptText.contains("=") && scriptText.contains(";")) {
                                String[] initTkns = scriptText.split("=");
                                if (StringUtils.containsIgnoreCase(initTkns[0], varParam) &&
                                        !initTkns[0].trim().contains(" ") && !initTkns[1].trim().contains(" ")) {
                                    scriptText = StringUtils.replaceIgnoreCase(scriptText,
                                            initTkns[0].trim(), "SET " + initTkns[0].trim());
                                }
                            }
                            // Every occurrence on the line is prefixed, ignoring case, including
                            // ones inside longer identifiers.
                            scriptText = StringUtils.replaceIgnoreCase(scriptText, varParam, "@" + varParam);
                            DbKeywordObject keyword = new DbKeywordObject("", "@");
                            setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                        }
                    }
                }
                // NO_DATA_FOUND handlers become a row-count test.
                if (StringUtils.containsIgnoreCase(scriptText, "When No_data_found Then")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "When No_data_found Then",
                                                               "IF @@ROWCOUNT = 0");
                    DbKeywordObject keyword = new DbKeywordObject("When No_data_found Then",
                                                                  "IF @@ROWCOUNT = 0");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // WHEN OTHERS and, further down, any line containing 'Exception' are recorded as
                // unmigrated; the handler text itself stays.
                if (StringUtils.containsIgnoreCase(scriptText, "When Others Then")) {
                    DbKeywordObject keyword = new DbKeywordObject("When Others Then", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                // Both ':=' and the spaced ': =' become '='.
                if (StringUtils.containsIgnoreCase(scriptText, ":=") ||
                        StringUtils.containsIgnoreCase(scriptText, ": =")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ":=", "=");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ": =", "=");
                    DbKeywordObject keyword = new DbKeywordObject(":=", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // dbms_output.enable is commented out with a leading --.
                if (StringUtils.containsIgnoreCase(scriptText, "dbms_output.enable")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "dbms_output.enable",
                                                               "--dbms_output.enable");
                    DbKeywordObject keyword = new DbKeywordObject("dbms_output.enable", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "Exception")) {
                    DbKeywordObject keyword = new DbKeywordObject("Exception", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                // Example: with v_total declared, a put_line call printing 'Total ' || v_total has
                // already had v_total turned into @v_total; here it becomes PRINT 'Total ' ||
                // @v_total; and at the || step below PRINT 'Total ' + @v_total;. Every ');' on the
                // line loses its bracket.
                if (StringUtils.containsIgnoreCase(scriptText, "dbms_output.put_line(")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "dbms_output.put_line(",
                                                               "PRINT ");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ");", ";");
                    DbKeywordObject keyword = new DbKeywordObject("dbms_output.put_line", "print");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // IF ... THEN becomes IF ... with BEGIN on the next line, the block that END IF
                // and ELSE below close.
                if (StringUtils.containsIgnoreCase(scriptText, "IF ") &&
                    StringUtils.containsIgnoreCase(scriptText, " THEN")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, " THEN",
                                                               System.lineSeparator() + "BEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("THEN", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // FOR ... LOOP keeps its header and only swaps keywords: 'FOR i IN 1..n LOOP'
                // becomes 'WHILE i IN 1..n BEGIN'. The empty target means it still counts against
                // the score.
                if (StringUtils.containsIgnoreCase(scriptText, "FOR ") &&
                    StringUtils.containsIgnoreCase(scriptText, " LOOP")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "FOR ", "WHILE ");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, " LOOP", " BEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("FOR//LOOP", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "END LOOP")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "END LOOP", "END");
                    DbKeywordObject keyword = new DbKeywordObject("END LOOP", "END");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // A bare ELSE closes the IF's BEGIN and opens a new one: END, ELSE and BEGIN on
                // separate lines.
                if (scriptText.trim().equalsIgnoreCase("ELSE")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "ELSE",
                                                               "END" + System.lineSeparator() + "ELSE" +
                                                               System.lineSeparator() + "BEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("ELSE", "ELSE");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "END IF")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "END IF", "END");
                    DbKeywordObject keyword = new DbKeywordObject("END IF", "END");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // A line with 'END ' that names the routine is the final END and is replaced by
                // 'END;'.
                if (StringUtils.containsIgnoreCase(scriptText, "END ")&&
                        StringUtils.containsIgnoreCase(scriptText, objectName)) {
                    scriptText = "END;";
                }
                // Any remaining When or Then, matched as text anywhere in the line, marks the line
                // unmigrated.
                if (StringUtils.containsIgnoreCase(scriptText, "When") ||
                    StringUtils.containsIgnoreCase(scriptText, "Then")) {
                    DbKeywordObject keyword = new DbKeywordObject("When//Then", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "||")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "||", "+");
                    DbKeywordObject keyword = new DbKeywordObject("||", "+");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "(+)")) {
                    DbKeywordObject keyword = new DbKeywordObject("(+)", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "LANGUAGE JAVA")) {
                    DbKeywordObject keyword = new DbKeywordObject("LANGUAGE JAVA", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                // TO_CHAR calls become CONVERT calls; see transformDBFunctionConvertMSSQL. The
                // keyword still counts as unmigrated.
                if (StringUtils.containsIgnoreCase(scriptText, "TO_CHAR")) {
                    scriptText = transformDBFunctionConvertMSSQL(scriptText);
                    DbKeywordObject keyword = new DbKeywordObject("TO_CHAR", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, TO_NUMBER)) {
                    scriptText = handleToNumber(scriptText);
                    DbKeywordObject keyword = new DbKeywordObject(TO_NUMBER, TO_NUMBER);
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, " NUMBER")) {
                    scriptText = handleNumbers(scriptText);
                    DbKeywordObject keyword = new DbKeywordObject(NUMBER, NUMBER);
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // Only the first TRUNC's argument is read, up to the first ')' after its '('.
                // Example: 'IF TRUNC(d_start) < x' becomes 'IF CONVERT(DATETIME, CONVERT(DATE,
                // d_start)) < x'; TRUNC(SYSDATE) and TRUNC(SYSDATE()) become the same conversion
                // applied to GETDATE().
                if (StringUtils.containsIgnoreCase(scriptText, "TRUNC")) {
                    int indxTrnc = StringUtils.indexOfIgnoreCase(scriptText, "TRUNC");
                    int indxTrncStart = StringUtils.indexOfIgnoreCase(scriptText, "(", indxTrnc)+1;
                    int indxTrncEnd = StringUtils.indexOfIgnoreCase(scriptText, ")", indxTrncStart);
                    String dtVal = StringUtils.substring(scriptText, indxTrncStart, indxTrncEnd);
                    if (StringUtils.containsIgnoreCase(scriptText, "TRUNC(SYSDATE())")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "TRUNC(SYSDATE())",
                                "CONVERT(DATETIME, CONVERT(DATE, GETDATE()))" );
                    } else if (StringUtils.containsIgnoreCase(scriptText, "TRUNC(SYSDATE)")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "TRUNC(SYSDATE)",
                                "CONVERT(DATETIME, CONVERT(DATE, GETDATE()))" );
                    }
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "TRUNC(" + dtVal + ")",
                            "CONVERT(DATETIME, CONVERT(DATE, " + dtVal + "))" );
                    DbKeywordObject keyword = new DbKeywordObject("TRUNC", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // SYSDATE() is tried first so the result does not get a second pair of brackets.
                if (StringUtils.containsIgnoreCase(scriptText, SYSDATE)) {
                    if (StringUtils.containsIgnoreCase(scriptText, "SYSDATE()")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "SYSDATE()", "GETDATE()" );
                    } else if (StringUtils.containsIgnoreCase(scriptText, SYSDATE)) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, SYSDATE, "GETDATE()" );
                    }
                    DbKeywordObject keyword = new DbKeywordObject(SYSDATE, "GETDATE()");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // This runs after the SYSDATE step, so LAST_DAY(SYSDATE) already reads
                // LAST_DAY(GETDATE()) and takes the second branch. Otherwise only the first
                // LAST_DAY is rewritten: 'LAST_DAY(d_end)' becomes 'EOMONTH(d_end,0)'.
                if (StringUtils.containsIgnoreCase(scriptText, "LAST_DAY")) {
                    if (StringUtils.containsIgnoreCase(scriptText, "LAST_DAY(SYSDATE())")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "LAST_DAY(SYSDATE())",
                                "EOMONTH(GETDATE(),0)" );
                    } else if (StringUtils.containsIgnoreCase(scriptText, "LAST_DAY(GETDATE())")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "LAST_DAY(GETDATE())",
                                "EOMONTH(GETDATE(),0)" );
                    } else {
                        int indxLstDay = StringUtils.indexOfIgnoreCase(scriptText, "LAST_DAY");
                        int indxLstDayStart = StringUtils.indexOfIgnoreCase(scriptText, "(", indxLstDay)+1;
                        int indxLstDayEnd = StringUtils.indexOfIgnoreCase(scriptText, ")", indxLstDayStart);
                        String lstDayFunc = StringUtils.substring(scriptText, indxLstDay, indxLstDayEnd+1);
                        String dtVal = StringUtils.substring(scriptText, indxLstDayStart, indxLstDayEnd);
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, lstDayFunc,
                                "EOMONTH(" + dtVal + ",0)" );
                    }
                    DbKeywordObject keyword = new DbKeywordObject("LAST_DAY", "EOMONTH");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // Arguments are swapped into RAISERROR order with severity 1. Example:
                // RAISE_APPLICATION_ERROR(-20001, 'Bad value'); becomes RAISERROR ( 'Bad
                // value',1,-20001);. Each occurrence reads its arguments up to the first ')' after
                // it.
                if (StringUtils.containsIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR")) {
                    if (scriptText.contains("(") && scriptText.contains(")")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR",
                                "RAISE_APPLICATION_ERROR");
                        StringBuilder builder = new StringBuilder();
                        String[] splits = scriptText.split("RAISE_APPLICATION_ERROR");
                        builder.append(splits[0]);
                        if (splits.length > 1) {
                            for (int j = 1; j < splits.length; j++) {
                                String toCharPart = splits[j];
                                builder.append("RAISERROR (");
                                String params = toCharPart.substring(toCharPart.indexOf('(') + 1, toCharPart.indexOf
                                        (')'));
                                String withoutParam = toCharPart.substring(toCharPart.indexOf(')'));
                                if (params.contains(",")) {
                                    String param1 = params.substring(0, params.indexOf(','));
                                    String param2 = params.substring(params.indexOf(',') + 1);
                                    builder.append(param2).append(",1,").append(param1).append(withoutParam);
                                }
                            }
                        }
                        DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR",
                                "RAISERROR");
                        setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                        scriptText = builder.toString();
                    } else {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText,
                                "RAISE_APPLICATION_ERROR", "RAISERROR");
                        DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR",
                                "");
                        setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                    }
                }
                // Example: 'DECLARE CURSOR c_emp IS', as handleVariableDeclaration leaves it,
                // becomes 'DECLARE  c_emp CURSOR FOR'; crsrName keeps the leading space
                // getCursorName leaves on it, hence the double space.
                if (StringUtils.containsIgnoreCase(scriptText, "CURSOR ") && StringUtils.containsIgnoreCase(scriptText, " IS")) {
                    int crsrDeclrStart = StringUtils.indexOfIgnoreCase(scriptText, "CURSOR");
                    int crsrDeclrEnd = StringUtils.indexOfIgnoreCase(scriptText, " IS") + 3;
                    scriptText = scriptText.replace(scriptText.substring(crsrDeclrStart, crsrDeclrEnd), crsrName + " CURSOR FOR");
                    DbKeywordObject keyword = new DbKeywordObject("CURSOR", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                // Everything from OPEN to the ';' is replaced, dropping any cursor arguments:
                // 'OPEN c_emp(10);' becomes 'OPEN  c_emp;'.
                if (StringUtils.containsIgnoreCase(scriptText, "OPEN ") && !StringUtils.isBlank(crsrName)) {
                    if (scriptText.contains(";")) {
                        scriptText = scriptText.replace(scriptText.substring(StringUtils.indexOfIgnoreCase(scriptText, "OPEN"), scriptText.indexOf(";")),
                                "OPEN " +crsrName);
                    }
                    DbKeywordObject keyword = new DbKeywordObject("OPEN", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                // crsrName starts with a space, so ' c_emp%NOTFOUND' is replaced together with the
                // space before it: 'EXIT WHEN c_emp%NOTFOUND;' becomes 'EXIT WHEN
                // @@FETCH_STATUS<>0;'.
                if (StringUtils.containsIgnoreCase(scriptText, "%NOTFOUND") && !StringUtils.isBlank(crsrName)) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, crsrName + "%NOTFOUND", " @@FETCH_STATUS<>0");
                    DbKeywordObject keyword = new DbKeywordObject("%NOTFOUND", "@@FETCH_STATUS<>0");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                if (canMerge) {
                    sqlServerScriptBuilder.append(scriptText);
                    sqlServerScriptBuilder.append(System.lineSeparator());
                }
            } else {
                sqlServerScriptBuilder.append(scriptText);
                sqlServerScriptBuilder.append(System.lineSeparator());
                canMerge = true;
            }
            // The rewritten line replaces the stored text at index i, so the object's script texts
            // hold the converted code.
            if (canMerge) {
                dbScriptText.setScriptText(scriptText);
                dbObject.getDbScriptTexts().set(i, dbScriptText);
            }
        }
    }

    /**
     * Splits an Oracle package body into its procedures and functions and converts each as a
     * separate object named package_member. The declarations before the first member are kept as
     * one chunk and inserted into each member after its 'BEGIN '. A package specification, or any
     * script without PACKAGE BODY, is only logged and skipped.
     */
    @Override
    public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        String sqlPackageScript = packageScript;
        if ((StringUtils.containsIgnoreCase(sqlPackageScript, "CREATE OR REPLACE ") || StringUtils.containsIgnoreCase(sqlPackageScript, "CREATE ")) &&
            StringUtils.containsIgnoreCase(sqlPackageScript, "PACKAGE BODY ")) {
            // 13 is the length of 'PACKAGE BODY ', so the text now starts at the package name.
            sqlPackageScript = sqlPackageScript.substring(StringUtils.indexOfIgnoreCase(sqlPackageScript, "PACKAGE BODY ") + 13);
        } else {
            logger.debug("Not a valid package procedure: " + packageName);
            return;
        }
        sqlPackageScript = handleIsInMSSQLStmnt(sqlPackageScript);
        // Cutting after the first AS removes the package name header, leaving the declarations and
        // members.
        if (StringUtils.containsIgnoreCase(sqlPackageScript, AS_STMT)) {
            sqlPackageScript = StringUtils.substring(sqlPackageScript, StringUtils.indexOfIgnoreCase(sqlPackageScript, AS_STMT) + 4);
        }
        List<String> packageFunctions = new ArrayList<>();
        List<String> packageProcedures = new ArrayList<>();
        List<String> variables = new ArrayList<>();
        StringBuilder pkgBuilder = new StringBuilder();
        String[] scrptSplits = sqlPackageScript.split("\n");
        // Each line starting with FUNCTION or PROCEDURE, and the last line, closes the open chunk.
        // The last line closes the chunk before it is appended, so it belongs to no chunk.
        for (int i = 0; i < scrptSplits.length; i++) {
            String line = scrptSplits[i];
            if (i == scrptSplits.length - 1 || StringUtils.startsWithIgnoreCase(line.trim(), "FUNCTION") ||
                StringUtils.startsWithIgnoreCase(line.trim(), "PROCEDURE") ) {
                // The first chunk closed, whatever it holds, goes to variables; from then on
                // chunks are filed by their first word, and any other chunk is dropped.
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
            // The package's own "END pkg;" is left out, so it does not land in the last subprogram.
            if (!line.trim().matches("(?i)END\\s+\"?" + Pattern.quote(packageName) + "\"?\\s*;.*")) {
                pkgBuilder.append(line).append("\n");
            }
        }
        packageProcedures.forEach(proc -> {
            try {
                String name = StringUtils.replaceIgnoreCase(proc, "CREATE PROCEDURE ", "");
                if (!variables.isEmpty()) {
                    // The declarations go in only when the member contains 'BEGIN ' followed
                    // directly by a newline; they are inserted after 'BEGIN ' as a DECLARE block.
                    if (StringUtils.containsIgnoreCase(proc, "BEGIN \n")) {
                        String decPart = String.join("\n", variables);
                        proc = FunctionalUtils.insertStmt(proc, "DECLARE\n" + decPart, StringUtils.indexOfIgnoreCase(proc, "BEGIN \n") + 6);
                    }
                }
                // Example: 'PROCEDURE add_emp(p_id NUMBER) IS ...' gives the name add_emp, cut at
                // the first '(', space or newline.
                if (StringUtils.startsWithIgnoreCase(name.trim(), "PROCEDURE ")) {
                    name = StringUtils.replaceIgnoreCase(name, "PROCEDURE ", "");
                }
                name = name.trim();
                if (name.contains("(")) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, "("));
                }
                if (name.contains(" ")) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, " "));
                }
                if (name.contains(System.lineSeparator())) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, System.lineSeparator()));
                }
                if (name.contains("\n")) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, "\n"));
                }
                // A failure in one member is logged and the remaining members are still converted.
                migratePackageProcedure(db, name.trim(), proc, packageName, tables, migratedDDLPath, schemaFolder, ddlFile);
            } catch (IOException e) {
                logger.error("DDL Migration failed for package procedure; package name: " + packageName);
            } catch (Exception ex) {
                logger.error("DDL Migration failed for package procedure; package name: " + packageName);
            }
        });
        // Functions follow the same steps as the procedures above.
        packageFunctions.forEach(func -> {
            try {
                String name = StringUtils.replaceIgnoreCase(func, "CREATE FUNCTION ", "");
                if (!variables.isEmpty() && StringUtils.containsIgnoreCase(func, "BEGIN \n")) {
                    String decPart = String.join("\n", variables);
                    func = FunctionalUtils.insertStmt(func, "DECLARE\n" + decPart,
                                                StringUtils.indexOfIgnoreCase(func, "BEGIN \n") + 6);
                }
                if (StringUtils.startsWithIgnoreCase(name.trim(), "FUNCTION ")) {
                    name = StringUtils.replaceIgnoreCase(name, "FUNCTION ", "");
                }
                name = name.trim();
                if (name.contains("(")) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, "("));
                }
                if (name.contains(" ")) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, " "));
                }
                if (name.contains(System.lineSeparator())) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, System.lineSeparator()));
                }
                if (name.contains("\n")) {
                    name = StringUtils.substring(name, 0, StringUtils.indexOf(name, "\n"));
                }
                migratePackageFunction(db, func, name.trim(), packageName, tables, migratedDDLPath, schemaFolder, ddlFile);
            } catch (IOException e) {
                logger.error("DDL Migration failed for package function; package name: " + packageName);
            } catch (Exception ex) {
                logger.error("DDL Migration failed for package function; package name: " + packageName);
            }
        });
        logger.debug("OracleToMSSQLMigrationServiceImpl.migratePackages implementation ends for package " + packageName);
    }

    /**
     * Converts one package procedure chunk: 'CREATE ' is prepended and every occurrence of the
     * name, ignoring case, is prefixed with the package name. Example: package HR_PKG and
     * 'PROCEDURE add_emp(' give 'CREATE PROCEDURE HR_PKG_add_emp('. The rest follows
     * migrateProcedures, and the object goes to db's package set.
     */
    private void migratePackageProcedure(EachDatabase db, String procedureName, String procedure, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("PACKAGE PROCEDURE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
            String sqlServerScript = "CREATE " + procedure;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName, packageName + "_" + procedureName);
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);
            // The prefixed name still ends with procedureName, so the split's second piece starts
            // right after it, at the parameter list.
            String[] nameSplit = sqlServerScript.split(procedureName);
            String scriptWithParam = nameSplit[1].trim();
            List<String> paramList = new ArrayList<>();
            // Parameters are handled only when a '(' follows the name directly.
            if (StringUtils.startsWith(scriptWithParam, "(")) {
                sqlServerScript = handleParameters(sqlServerScript, scriptWithParam, paramList);
            }
            sqlServerScript = handleVariableDeclaration(sqlServerScript);
            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            boolean canMerge = true;
            String crsrName = "";
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                canMerge = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();
                if (StringUtils.containsIgnoreCase(scriptText, "CURSOR ")) {
                    crsrName = getCursorName(scriptText);
                }
                handleMSSQLBlockers(procedureName, dbObject, crsrName, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList);
            }
            sqlServerScript = sqlServerScriptBuilder.toString();
            logger.debug("Package Procedure DDL migration implementation ends for " + procedureName);

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] lines = procedure.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, packageName + "_" + procedureName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migratePackageProcedure for package procedure " + procedureName +
                    " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, packageName + "_" + procedureName);
            logger.debug("DDL Migration failed for package procedure " + procedureName + "; Returned actual DDL script - " + procedure);
        }
        db.getPackageSet().add(dbObject);
    }

    /**
     * Converts one package function chunk like migratePackageProcedure, except that
     * handleParameters runs whether or not a parameter list follows the name.
     */
    private void migratePackageFunction(EachDatabase db, String script, String functionName, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("PACKAGE FUNCTION");
            dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
            String sqlServerScript = "CREATE " + script;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName, packageName + "_" + functionName);
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);
            String[] nameSplit = sqlServerScript.split(functionName);
            String scriptWithParam = nameSplit[1].trim();
            List<String> paramList = new ArrayList<>();
            String scriptWithParamCorrected = handleParameters(sqlServerScript, scriptWithParam, paramList);
            // A blank result from handleParameters leaves the script as it was.
            sqlServerScript = !StringUtils.isBlank(scriptWithParamCorrected) ? scriptWithParamCorrected : sqlServerScript;

            sqlServerScript = handleVariableDeclaration(sqlServerScript);
            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            boolean canMerge = true;
            String crsrName = "";
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                canMerge = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();
                if (StringUtils.containsIgnoreCase(scriptText, "CURSOR ")) {
                    crsrName = getCursorName(scriptText);
                }
                handleMSSQLBlockers(functionName, dbObject, crsrName, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList);
            }
            sqlServerScript = sqlServerScriptBuilder.toString();
            logger.debug("Package Function DDL migration implementation ends for " + functionName);

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, packageName + "_" + functionName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migratePackageFunction for package Function " + functionName +
                    " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, packageName + "_" + functionName);
            logger.debug("DDL Migration failed for package function " + functionName + "; Returned actual DDL script - " + script);
        }
        db.getPackageSet().add(dbObject);
    }

    /**
     * Converts a view with the generic keyword pass only, after normalising the CREATE form; the
     * stored lines are joined with the platform line separator.
     */
    @Override
    public void migrateViews(EachDatabase db, String viewName, String script, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("VIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
            String sqlServerScript = script;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ",
                    "CREATE PROCEDURE ");
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CREATE OR REPLACE", "CREATE");
            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder scriptBuilder = new StringBuilder();
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                    EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                    String scriptText = dbScriptText.getScriptText();
                    scriptBuilder.append(scriptText);
                    scriptBuilder.append(System.lineSeparator());
            }
            sqlServerScript = scriptBuilder.toString();
            logger.debug("Procedure DDL migration implementation ends for " + viewName);

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                // The divisor counts space-separated words, as in migrateTableDef.
                String[] lines = script.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, viewName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateViews for view " + viewName +
                    " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, viewName);
            logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + script);
        }
        db.getViewSet().add(dbObject);
    }

    /**
     * Converts a materialized view with the generic keyword pass only; the script is otherwise
     * kept as written.
     */
    @Override
    public void migrateMViews(EachDatabase db, String script, String mViewName, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        logger.debug("DDL migration starts for Mview - " + mViewName);
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("MVIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));
            String sqlServerScript = script;
            replaceKeyword(db, sqlServerScript, dbObject);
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
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, mViewName);

            logger.debug("DDL migration ends for Mview - " + mViewName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateMViews for mview " + mViewName +
                    " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, mViewName);
            logger.debug("DDL Migration failed for Mview " + mViewName +"; Returned actual DDL script - " + script);
        }
        db.getMViewSet().add(dbObject);
    }

    /**
     * Converts one table's constraint scripts into one file. A single DatabaseObject serves every
     * constraint of the table, so its blockers and script texts accumulate and the score reflects
     * all constraints handled so far. Scripts that mention NOT NULL are skipped.
     */
    @Override
    public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts,
                                   List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
        logger.debug("migrateConstraints implementation starts for " + table);
        List<String> filteredTabConstraints = new ArrayList<>();
        List<String> constraints = new ArrayList<>(constrainsScripts);
        DatabaseObject dbObject = new DatabaseObject();
        for (int i = 0; i < constraints.size(); i++) {
            try {
                String script = constraints.get(i);
                if (!StringUtils.isBlank(script) && !StringUtils.containsIgnoreCase(script, "NOT NULL")) {
                    dbObject.setType("CONSTRAINT");
                    dbObject.setName(FunctionalUtils.getNamesCorrected(table));
                    // Double quotes become single quotes and newlines become spaces, so each
                    // constraint reaches replaceConstraintsKeyword as one line.
                    script = script.replace('"', '\'');
                    script = script.replace('\n', ' ');
                    replaceConstraintsKeyword(db, script, dbObject);
                    StringBuilder sqlServerScriptBuilder = new StringBuilder();
                    // The last stored text is the one replaceConstraintsKeyword has just added for
                    // this script.
                    String line = dbObject.getDbScriptTexts().get(dbObject.getDbScriptTexts().size() - 1).getScriptText();
                    if (!StringUtils.isBlank(line)) {
                        sqlServerScriptBuilder.append(line);
                    }
                    String sqlServerConstrainScript = sqlServerScriptBuilder.toString();
                    // Only constraints that mention the table, ignoring case, go to the output
                    // file.
                    if (StringUtils.containsIgnoreCase(sqlServerConstrainScript, table) && !StringUtils.isBlank(sqlServerConstrainScript)) {
                        filteredTabConstraints.add(sqlServerConstrainScript);
                    }
                    int sourceSize = dbObject.getBlockers().size();
                    int targetSize = 0;
                    for (DbKeywordObject o : dbObject.getBlockers()) {
                        if (!o.getTargetKeyStr().equals("")) targetSize += 1;
                    }
                    if (sourceSize > targetSize) {
                        String[] words = script.split(" ");
                        dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) words.length * 100));
                    } else {
                        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
                    }
                    // The same object is added again for each constraint.
                    db.getConstraintSet().add(dbObject);
                }
            } catch (Exception e) {
                dbObject.setType("CONSTRAINT");
                dbObject.setName(FunctionalUtils.getNamesCorrected(table));
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0);
                db.getConstraintSet().add(dbObject);
                logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateConstraints for table " + table +
                        " - " + FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        // Constraints are written only when the file at fileWithPath already exists.
        if (!filteredTabConstraints.isEmpty() && new File(fileWithPath).exists()) {
            new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
        }
        logger.debug("migrateConstraints implementation ends for " + table);
    }

    /**
     * Converts each index script of a table with replaceConstraintsKeyword and its own
     * DatabaseObject, named from the text after ' index '. The converted indexes are written
     * together when the target file exists.
     */
    @Override
    public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts,
                               List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
        logger.debug("migrateIndexes implementation starts for " + table);
        List<String> migratedIndexes = new ArrayList<>();
        List<String> indexes = new ArrayList<>(indexScripts);
        for (int i = 0; i < indexes.size(); i++) {
            DatabaseObject dbObject = new DatabaseObject();
            try {
                String index = indexes.get(i);
                if (!StringUtils.isBlank(index)) {
                    dbObject.setType("INDEX");
                    String indexName = FunctionalUtils.getName(index, " index ", " ");
                    dbObject.setName(FunctionalUtils.getNamesCorrected(indexName));
                    replaceConstraintsKeyword(db, index, dbObject);
                    StringBuilder sqlServerScriptBuilder = new StringBuilder();
                    for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                        if (!StringUtils.isBlank(line.getScriptText())) {
                            sqlServerScriptBuilder.append(line.getScriptText());
                            sqlServerScriptBuilder.append(System.lineSeparator());
                        }
                    }
                    String convertedIndex = sqlServerScriptBuilder.toString();
                    if (index.contains("SYS_OP_MAP_NONNULL")) {
                        index = index.replace("SYS_OP_MAP_NONNULL(", "");
                        index = index.replace("))", ")");
                    }
                    // A schema-qualified quoted index name is reduced to the bare name before the
                    // remaining double quotes become brackets.
                    convertedIndex = StringUtils.replaceIgnoreCase(convertedIndex, "\"" + db.getSchema() + "\".\"" + indexName + "\"", indexName);
                    convertedIndex = handleDoubleQuotes(convertedIndex);
                    EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(0);
                    // An index on upper(...) is flagged as an unconverted blocker in its script
                    // text; no keyword is recorded, so the score is unaffected.
                    if (StringUtils.containsIgnoreCase(convertedIndex, "upper(")) {
                        dbScriptText.setMigrated(false);
                        dbScriptText.setContainsBlocker(true);
                    }
                    dbScriptText.setScriptText(convertedIndex);
                    migratedIndexes.add(convertedIndex);
                    int sourceSize = dbObject.getBlockers().size();
                    int targetSize = 0;
                    for (DbKeywordObject o : dbObject.getBlockers()) {
                        if (!o.getTargetKeyStr().equals("")) targetSize += 1;
                    }
                    if (sourceSize > targetSize) {
                        String[] words = index.split(" ");
                        dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) words.length * 100));
                    } else {
                        dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
                    }
                    db.getIndexSet().add(dbObject);
                }
            } catch (Exception e) {
                // On failure the object takes the table's name and is scored 0.
                dbObject.setType("INDEX");
                dbObject.setName(FunctionalUtils.getNamesCorrected(table));
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0);
                db.getIndexSet().add(dbObject);
                logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateIndexes for Table " + table +
                        " - " + FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        if (!migratedIndexes.isEmpty() && new File(fileWithPath).exists()) {
            new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
        }
        logger.debug("migrateIndexes implementation ends for " + table);
    }

    /**
     * Turns double-quoted identifiers into bracketed ones by looking at the character beside each
     * quote. Example: ("ID","NAME") passes through the rules for an opening bracket, a closing
     * bracket, a comma after and a comma before, and becomes ([ID],[NAME]).
     */
    private String handleDoubleQuotes(String convertedIndex) {
        convertedIndex = convertedIndex.replace(" \"", " [");
        convertedIndex = convertedIndex.replace("\".", "].");
        convertedIndex = convertedIndex.replace(".\"", ".[");
        convertedIndex = convertedIndex.replace("\" ", "]");
        convertedIndex = convertedIndex.replace("(\"", "([");
        convertedIndex = convertedIndex.replace("\")", "])");
        convertedIndex = convertedIndex.replace("\",", "],");
        convertedIndex = convertedIndex.replace(",\"", ",[");
        return convertedIndex;
    }

    /**
     * Converts a sequence with the generic keyword pass; the object is added to db only on
     * success, and a failure writes the original script.
     */
    @Override
    public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        logger.debug("DDL migration starts for sequence - " + sequenceName);
        String correctedSeqName = FunctionalUtils.getNamesCorrected(sequenceName);
        try {
            DatabaseObject dbObject = new DatabaseObject();
            dbObject.setType("SEQUENCE");
            dbObject.setName(correctedSeqName);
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
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] words = sequenceScript.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) words.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            db.getSequenceSet().add(dbObject);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(), correctedSeqName);
            logger.debug("DDL migration ends for sequence - " + sequenceName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLDBMigrationServiceImpl.migrateSequences for sequence " + sequenceName +
                    " - " + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, correctedSeqName);
            logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
        }
    }

    /**
     * Converts an object type: AS OBJECT becomes AS TABLE; member functions, member procedures,
     * INITIALIZE and TYPE BODY are recorded as unmigrated; then quotes are removed and CREATE OR
     * REPLACE becomes CREATE. Blank lines are left out, and the object is added to db only on
     * success.
     */
    @Override
    public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        logger.debug("DDL migration starts for TYPE - " + typeName);
        try {
            DatabaseObject dbObject = new DatabaseObject();
            dbObject.setType("TYPE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(typeName));
            replaceKeyword(db, typeScript, dbObject);
            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            for (EachDatabaseScriptText dbScriptText : dbObject.getDbScriptTexts()) {
                String scriptText = dbScriptText.getScriptText();
                if (!StringUtils.isBlank(scriptText)) {
                    if (StringUtils.containsIgnoreCase(scriptText, "AS OBJECT")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "AS OBJECT",
                                                                   "AS TABLE");
                        DbKeywordObject keyword = new DbKeywordObject("AS OBJECT", "AS TABLE");

                        setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                    }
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
            }
            String sqlServerScript = sqlServerScriptBuilder.toString();
            sqlServerScript = sqlServerScript.replace("\"", "");
            sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            if (sourceSize > targetSize) {
                String[] lines = typeScript.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round((double) (sourceSize - targetSize) / (double) lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? Math.round(targetSize / sourceSize * 100) : 100);
            }
            db.getTypeSet().add(dbObject);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(), typeName);
            logger.debug("DDL migration ends for TYPE - " + typeName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateTypes for type " + typeName +
                    " - " + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, typeName);
            logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
        }
    }

    /**
     * Records the keyword on the object and sets the line's migrated flag to flag, unless the line
     * already holds a blocker and is not migrated; then nothing changes and the keyword is not
     * recorded. So after one unconverted construct on a line, later matches on that line leave no
     * blocker.
     */
    private void setMigratedBlockers(EachDatabaseScriptText dbScriptText, boolean flag, DbKeywordObject keyword,
                                      DatabaseObject dbObject) {
        if (dbScriptText.isContainsBlocker() && dbScriptText.isMigrated()) {
            dbScriptText.setMigrated(flag);
            dbObject.getBlockers().add(keyword);
        } else if (!dbScriptText.isContainsBlocker()) {
            dbScriptText.setContainsBlocker(true);
            dbScriptText.setMigrated(flag);
            dbObject.getBlockers().add(keyword);
        }
    }

    /**
     * Converts each synonym script on its own; the name is the text between ' SYNONYM ' and ' FOR
     * '. Successful output goes under a Synonyms folder inside migratedDDLPath, while a failure
     * writes the original script to migratedDDLPath itself.
     */
    @Override
    public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath,
                                String schemaFolder, String ddlFile) throws IOException {
        for (String synmScript : synonymScripts) {
            String synmName = "";
            try {
                DatabaseObject dbObject = new DatabaseObject();
                if (StringUtils.containsIgnoreCase(synmScript, " FOR ")) {
                    synmName = FunctionalUtils.
                            getName(synmScript, " SYNONYM ", " FOR ");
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

                String fileWithPath = migratedDDLPath + File.separator + "Synonyms"+ File.separator + correctedSynonymName;
                new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder,
                        ddlFile, sqlServerScript, correctedSynonymName);
                db.getSynonymSet().add(dbObject);
            } catch (Exception e) {
                logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateSynonyms - " +
                        FunctionalUtils.getExceptionStackTrace(e));
                new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
                        synmScript, synmName);
                logger.debug("DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
            }
        }
    }

    /**
     * Get MS SQL Server specific keywords
     * @return list of MS SQL Server specific keywords
     */
    private List<String> loadMSSQLServerKeywords() {
        // The keyword file is read from the config folder under the current directory on every
        // call, with no caching.
        String fileName = "MSSQLServerKeywords.properties";
        String projectFolderPath = null;
        projectFolderPath = AmazeFileUtil.getCurrentDirectory();
        File keywordFile = new File(projectFolderPath + File.separator + "config" + File.separator + "Tomcat_9" + File.separator + "db" + File.separator + fileName);
        return new TypeReader().getReservedKeywords(keywordFile);
    }

    /**
     * Precision ranges are 1-4 SMALLINT, 5-8 INT, 9-18 BIGINT and 19-38 DECIMAL(p).
     * NUMBER(12) becomes BIGINT. The text after the closing parenthesis is kept.
     */
    private void handlePrecision(StringBuilder ddlBuilder, String clause, int precisionInt) {
        // A precision of 0, or above 38, matches no branch and nothing is appended for that
        // clause.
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
     * Replaces each NUMBER type in a line with a SQL Server type. '(p)' or '(p,0)' goes to
     * handlePrecision, '(p,s)' with s above 0 becomes DECIMAL(p,s), a non-numeric precision
     * becomes BIGINT, and an empty '()' or a bare NUMBER becomes FLOAT.
     */
    private String handleNumbers(String line) {
        StringBuilder ddlBuilder;
        ddlBuilder = new StringBuilder();
        // Any casing of ' number' is upper-cased first so the case-sensitive split finds it; the
        // limit of -1 keeps a NUMBER at the end of the line.
        line = StringUtils.replaceIgnoreCase(line, " number", " " + NUMBER);
        String[] splits = line.split(" " + NUMBER, -1);
        ddlBuilder.append(splits[0] + " ");
        for (int i = 1; i < splits.length; i++) {
            // Each piece gets a trailing space so its first character can be read even when the
            // piece is empty. Example: 'amt NUMBER(10,2),' splits into 'amt' and '(10,2),';
            // precision 10 and scale 2 give 'DECIMAL(10,2), ', so the line becomes 'amt
            // DECIMAL(10,2), '.
            String clause = splits[i]  + " ";
            if (!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(), "(") &&
                clause.indexOf(")") > 0) {
                String numParam = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                if (!StringUtils.isBlank(numParam)) {
                    String precision = numParam.trim();
                    int scaleInt = 0;
                    if (numParam.contains(",")) {
                        precision = numParam.split(",")[0].trim();
                        if (StringUtils.isNumeric(numParam.split(",")[1].trim())) {
                            scaleInt = NumberUtils.toInt(numParam.split(",")[1].trim());
                        }
                    }
                    // Example: NUMBER(*,0) has precision '*' and becomes BIGINT.
                    if (!StringUtils.isNumeric(precision)) {
                        ddlBuilder.append("BIGINT" + clause.substring(clause.indexOf(')') + 1));
                    } else {
                        int precisionInt = NumberUtils.toInt(precision.trim());
                        if (scaleInt == 0) {
                            handlePrecision(ddlBuilder, clause, precisionInt);
                        } else {
                            ddlBuilder.append("DECIMAL(" + precisionInt + "," +
                                    scaleInt +
                                    clause.substring(clause.indexOf(')')));
                        }
                    }
                } else {
                    // Example: NUMBER() has an empty parameter and becomes FLOAT.
                    ddlBuilder.append("FLOAT" + clause.substring(clause.indexOf(')') + 1));
                }
            } else if (Character.isLetterOrDigit(clause.charAt(0)) || clause.charAt(0) == '_' || clause.charAt(0) == '$' || clause.charAt(0) == '#') {
                ddlBuilder.append(NUMBER + clause);
            } else {
                ddlBuilder.append("FLOAT" + clause);
            }

        }
        line = ddlBuilder.toString();
        return line;
    }

    /**
     * Rewrites each TO_NUMBER(x) as CAST(x as NUMERIC), taking x up to the first ')'. Example: 'v
     * := TO_NUMBER(p_val) + 1;' becomes 'v := CAST(p_val as NUMERIC) + 1;'. Pieces without a
     * usable bracket pair keep their text behind a bare CAST.
     */
    private String handleToNumber(String scriptText) {
        StringBuilder ddlBuilder; // Handle TO_NUMBER
        ddlBuilder = new StringBuilder();
        // Every casing is rewritten as upper-case TO_NUMBER so the case-sensitive split finds all
        // occurrences.
        scriptText = StringUtils.replaceIgnoreCase(scriptText, TO_NUMBER, TO_NUMBER);
        String[] splits = scriptText.split(TO_NUMBER);
        ddlBuilder.append(splits[0]);
        for (int j = 1; j < splits.length; j++) {
            String clause = splits[j];
            if (!StringUtils.isBlank(clause) && clause.contains("(") && clause.contains(")") &&
                clause.indexOf(')') > clause.indexOf('(')) {
                String param = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                if (!StringUtils.isBlank(param)) {
                    ddlBuilder.append("CAST(" + param + " as NUMERIC)" +
                                      clause.substring(clause.indexOf(')') + 1));
                } else {
                    ddlBuilder.append("CAST" + clause);
                }
            } else {
                ddlBuilder.append("CAST" + clause);
            }
        }
        scriptText = ddlBuilder.toString();
        return scriptText;
    }

    /**
     * Returns the text between CURSOR and ' RETURN ' or ' IS', cut at any '(' and not trimmed.
     * Example: 'CURSOR c_emp(p_dept NUMBER) IS' gives ' c_emp' with its leading space, which the
     * cursor rewrites in handleMSSQLBlockers depend on. A line lacking CURSOR or ' IS' gives an
     * empty name.
     */
    private String getCursorName(String scriptLine){
        String crsrName = "";
        if (StringUtils.containsIgnoreCase(scriptLine, "CURSOR ") && StringUtils.containsIgnoreCase(scriptLine, " IS")) {
            String crsrDeclr = scriptLine.substring(StringUtils.indexOfIgnoreCase(scriptLine, "CURSOR") + 6);
            if (StringUtils.containsIgnoreCase(crsrDeclr, " RETURN ")) {
                crsrName = crsrDeclr.substring(0, StringUtils.indexOfIgnoreCase(crsrDeclr, " RETURN "));
            } else if (StringUtils.containsIgnoreCase(crsrDeclr, " IS")) {
                crsrName = crsrDeclr.substring(0, StringUtils.indexOfIgnoreCase(crsrDeclr, " IS"));
            }
            if (crsrName.contains("(")) {
                crsrName = crsrName.substring(0, crsrName.indexOf("("));
            }
        }
        return crsrName;
    }

    /**
     * Rewrites each case-sensitive TO_CHAR call as a CONVERT call, finding the end of its
     * arguments through FunctionalUtils.findMatchingCloseBracket. With two arguments the output is
     * 'CONVERT (VARCHAR,' plus both arguments; with SYSDATE in the first, it becomes GETDATE(),
     * the VARCHAR gets a length and the format becomes a style number.
     */
    private String transformDBFunctionConvertMSSQL(String scriptLine) {
        StringBuilder builder;
        builder = new StringBuilder();
        String[] splits = scriptLine.split("TO_CHAR");
        builder.append(splits[0]);
        if (splits.length > 1) {
            for (int j = 1; j < splits.length; j++) {
                String toCharPart = splits[j];
                builder.append("CONVERT (");
                if (toCharPart.contains("(") && toCharPart.contains(")") && toCharPart.indexOf(')') > toCharPart.indexOf('(')) {
                    //Handle function inside params
                    int indxClosingBrkt = FunctionalUtils.findMatchingCloseBracket(toCharPart);
                    String params = toCharPart.substring(toCharPart.indexOf('(') + 1, indxClosingBrkt);
                    String afterFunc = toCharPart.substring(indxClosingBrkt);
                    if (params.contains(",")) {
                        String dataType = "VARCHAR";
                        String param1 = params.substring(0, params.indexOf(','));
                        String param2 = params.substring(params.indexOf(',') + 1);
                        // Example: TO_CHAR(SYSDATE, 'YYYY-MM-DD') gives the second argument as a
                        // space plus the quoted mask, whose 13 non-colon characters size
                        // VARCHAR(13); the bare mask maps to style 23, so the call starts 'CONVERT
                        // (VARCHAR(13),GETDATE(),23'.
                        if (StringUtils.containsIgnoreCase(param1, SYSDATE)) {
                            int count = 0;
                            param1 = StringUtils.replaceIgnoreCase(param1, SYSDATE, "GETDATE()");
                            for(int x=0;x<param2.length();x++) {
                                char c = param2.charAt(x);
                                if(c != ':') {
                                    count++;
                                }
                            }
                            String newParam2 = param2.replace("'", "").trim();
                            newParam2 = convertDateFormatToStyle(newParam2);
                            // A mask with no known style keeps the original quoted argument.
                            if (StringUtils.isBlank(newParam2)) {
                                newParam2 = param2;
                            }
                            builder.append(dataType).append("(" + count + ")").append(",").append(param1).append(",").append(newParam2).append(afterFunc);
                        } else {
                            builder.append(dataType).append(",").append(param1).append(",").append(param2).append(afterFunc);
                        }
                    } else {
                        builder.append(params).append(afterFunc);
                    }
                } else {
                    // Without a bracket pair the builder restarts from the first piece and appends
                    // CONVERT plus this piece.
                    builder = new StringBuilder();
                    builder.append(splits[0]).append("CONVERT").append(toCharPart);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Table-side counterpart of setMigratedBlockers: records the blocker and always marks the line
     * as migrated, even when an earlier keyword on it had no target.
     */
    private void handleBlockerMigration(DatabaseTable dbTable, DbKeywordObject blocker, EachDatabaseScriptText scriptText) {
        dbTable.getBlockers().add(blocker);
        scriptText.setContainsBlocker(true);
        scriptText.setMigrated(true);
    }

    /**
     * Changes the header's IS to AS when the first ' IS ' comes before any ' AS '. Both indexes
     * are taken from text prepared by FunctionalUtils.formatTextForSearching. The four characters
     * ' IS ' at that index become '  AS  ', that is AS_STMT with the original spaces around it.
     */
    private String handleIsInMSSQLStmnt(String script) {
        String tmpScrpt = script;
        tmpScrpt = FunctionalUtils.formatTextForSearching(tmpScrpt, "IS");
        script = FunctionalUtils.formatTextForSearching(script, AS_STMT.trim());
        int indxIS = StringUtils.indexOfIgnoreCase(tmpScrpt, " IS ");
        int indxAS = StringUtils.indexOfIgnoreCase(script, AS_STMT);
        if (indxIS > 0 && (indxAS < 0 || indxIS < indxAS)) {
            String beforeIs = script.substring(0, indxIS);
            String isPart = script.substring(indxIS, indxIS + 4);
            String afterIs = script.substring(indxIS + 4);
            isPart = StringUtils.replaceIgnoreCase(isPart, "IS", AS_STMT);
            script = beforeIs + isPart + afterIs;
        }
        return script;
    }

    /**
     * Moves the declarations between the first ' AS ' and the first BEGIN to just after BEGIN,
     * prefixing DECLARE, and replaces the contents of declaredVarList with the declared names. The
     * script becomes the intro, a new BEGIN line, the declarations, then the old body.
     */
    private String handleVariableDeclaration(String sqlServerScript) {
        String[] dataTypes = new String[]{"VARCHAR", "SMALLINT", NUMBER, "FLOAT", "LONG", "DOUBLE", "INTEGER",
                                          "TIMESTAMP", "ROWID", "%ROWTYPE", "%TYPE", "BINARY_INTEGER", "CLOB",
                                          "BLOB"};
        if (StringUtils.containsIgnoreCase(sqlServerScript, AS_STMT) && StringUtils.containsIgnoreCase(sqlServerScript, "BEGIN")) {
            int asIndex = StringUtils.indexOfIgnoreCase(sqlServerScript, AS_STMT) + AS_STMT.length();

            String introPart = StringUtils.substring(sqlServerScript, 0, asIndex);
            String declarePart = StringUtils.substring(sqlServerScript, asIndex, StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN"));
            String bodyPart = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN") +5);

            declaredVarList.clear();
            StringBuilder dclrBldr = new StringBuilder();
            for (String dclrLine : declarePart.split("\n")) {
                // A declaration counts when it ends with ';' and its second word contains one of
                // the types above. Example: '  v_count INTEGER;' becomes '  DECLARE v_count
                // INTEGER;' and adds v_count to the list. Names of one character are left alone,
                // and CURSOR lines get DECLARE in front of their trimmed text.
                if (dclrLine.trim().endsWith(";") && dclrLine.trim().contains(" ")) {
                    String[] lineTkns = dclrLine.trim().split(" ");
                    boolean containsType = false;
                    for (String dataType : dataTypes) {
                        if (StringUtils.containsIgnoreCase(lineTkns[1], dataType)) {
                            containsType = true;
                        }
                    }
                    if (containsType && lineTkns[0].trim().length() > 1) {
                        dclrLine = StringUtils.replaceIgnoreCase(dclrLine, lineTkns[0], "DECLARE " + lineTkns[0]);
                        declaredVarList.add(lineTkns[0].trim());
                    }
                } else if (StringUtils.containsIgnoreCase(dclrLine, "CURSOR")) {
                    dclrLine = StringUtils.replaceIgnoreCase(dclrLine, dclrLine.trim(), "DECLARE " + dclrLine.trim());
                }
                dclrBldr.append(dclrLine + System.lineSeparator());
            }
            declarePart = !StringUtils.isBlank(dclrBldr.toString()) ? dclrBldr.toString() : declarePart;
            sqlServerScript = introPart + "\nBEGIN\n" + declarePart + bodyPart;
        }
        return sqlServerScript;
    }

    /**
     * Converts a DB link with the generic keyword pass only. Its migrated percent is always 0,
     * whatever the blocker counts, and the object is added to db only on success.
     */
    @Override
    public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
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
                if (!o.getTargetKeyStr().equals("")) targetSize += 1;
            }
            dbObject.setMigratedPercent(0);

            db.getDbLinkSet().add(dbObject);
            logger.debug("DDL migration ends for DB Link - " + dbLinkName);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript.trim(), dbLinkName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToMSSQLMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName +
                    " - " + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, dbLinkName);
            logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
        }
    }
}
