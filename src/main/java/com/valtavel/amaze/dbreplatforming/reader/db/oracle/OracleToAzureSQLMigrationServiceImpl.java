/*
 * Rewrites Oracle DDL and PL/SQL source text into SQL Server syntax, one object kind per public
 * migrate method. Each method builds a DatabaseTable or DatabaseObject and runs the script line by
 * line through the keyword list from DbBlockerImpl. It then applies rewrites for that object kind,
 * records each matched construct as a blocker, derives a migrated percentage, writes the result
 * through FunctionalUtils and adds the record to the matching set on EachDatabase. When a step
 * throws, the error is logged and usually the unchanged input is written and the record marked
 * failed. handleVariableDeclaration refills the shared declaredVarList and handleMSSQLBlockers
 * reads it afterwards, so that call order matters.
 */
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

/**
 * This class deals with the DB migration logic for oracle objects - Table,
 * Trigger, Stored Procedure, Function and package definitions,Affected areas
 * are data type, built-in functions and syntax changes
 */
public class OracleToAzureSQLMigrationServiceImpl implements DBMigrationService {
    /**
     * Keywords matched and emitted by the rewrite steps. AS_STMT keeps a blank on each side so a
     * search finds the word AS and not letters inside identifiers; its length of 4 is what the "+
     * 4" offsets after an AS_STMT lookup rely on.
     */
    private static final String RETURN_STMT = "RETURN";
    private static final String TO_NUMBER = "TO_NUMBER";
    private static final String CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";
    private static final String SYSDATE = "SYSDATE";
    private static final String NUMBER = "NUMBER";
    private static final String AS_STMT = " AS ";
    private Logger logger = LogManager.getLogger(OracleToAzureSQLMigrationServiceImpl.class);
    /**
     * Names of local variables found by handleVariableDeclaration in the routine being migrated;
     * handleMSSQLBlockers prefixes each of them with "@" together with the parameters. It is
     * instance state, so it holds whatever the most recent declaration scan left in it.
     */
    private List<String> declaredVarList = new ArrayList<String>();
    /**
     * Oracle date format mask to SQL Server CONVERT style code; it starts empty and
     * convertDateFormatToStyle fills it on its first call.
     */
    private Map<String, String> dtFrmtStyleMap = new HashMap<String, String>();

    /**
     * Splits a table DDL on "\n" and adds one EachDatabaseScriptText per line to dbTable in input
     * order, which is what lets migrateTableDef rejoin them. Each line passes through the
     * configured keywords, then NUMBER types, DATETIME2 precision, SYSDATE, TO_NUMBER and finally
     * identity clauses, each step working on the output of the one before.
     */
    private void replaceTableKeywords(EachDatabase db, String script, DatabaseTable dbTable) {
        String line = "";
        DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
        // The keyword list is loaded again on every call, once per table, and every line is
        // checked against all of its entries.
        List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
        for (String vals : script.split("\n")) {
            line = vals;
            EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
            for (DbKeywordObject keyword : keywordList) {
                // The limit of -1 keeps trailing empty strings, so a keyword at the very end of
                // the line still gives two parts and counts as found; "x SYSDATE" split on SYSDATE
                // gives ["x ", ""] instead of ["x "].
                String[] splitByKeyword = line.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);
                if (splitByKeyword.length > 1) {
                    dbTable.getBlockers().add(keyword);
                    scriptText.setContainsBlocker(true);
                    // The flag can stay true only if it is already true and this keyword has a
                    // target; one keyword without a target turns the line to unmigrated, and later
                    // keywords on the same line cannot raise it back.
                    if (!StringUtils.isEmpty(keyword.getTargetKeyStr()) && scriptText.isMigrated()) {
                        scriptText.setMigrated(true);
                    } else {
                        scriptText.setMigrated(false);
                    }
                    // The target "EMPTY" marks a keyword that SQL Server does not need, so the
                    // source word is deleted rather than replaced.
                    String targetKeyword = "EMPTY".equals(keyword.getTargetKeyStr()) ? "" : keyword.getTargetKeyStr();
                    // The source keyword is used as a regular expression between word boundaries,
                    // and unlike replaceKeyword this match is case-sensitive.
                    line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                }
            }
            /* Number */
            StringBuilder ddlBuilder = new StringBuilder();
            // The leading blank makes NUMBER match only as a separate word after a column name.
            // The blocker uses the same source and target, so it counts as mapped in the
            // percentage.
            if (StringUtils.containsIgnoreCase(line, " " + NUMBER)) {
                line = handleNumbers(line);
                DbKeywordObject blocker = new DbKeywordObject(NUMBER, NUMBER);
                handleBlockerMigration(dbTable, blocker, scriptText);
            }
            /* DateTime2 */
            ddlBuilder = new StringBuilder();
            // Caps DATETIME2 fractional precision at 6: "DATETIME2(9) NOT NULL" splits into ["",
            // "(9) NOT NULL"] and is rebuilt as "DATETIME2(6) NOT NULL". The check ignores case
            // but the split does not, so a lowercase "datetime2" produces one part and the line is
            // rebuilt unchanged.
            if (StringUtils.containsIgnoreCase(line, "DATETIME2")) {
                String[] splits = line.split("DATETIME2", -1);
                ddlBuilder.append(splits[0]);
                for (int i = 1; i < splits.length; i++) {
                    String clause = splits[i];
                    // Only a part that opens with "(" carries a precision; any other part, such as
                    // a bare DATETIME2 followed by a comma, is put back behind the type name as it
                    // was.
                    if (!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(), "(")) {
                        String param = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                        if (!StringUtils.isBlank(param) && StringUtils.isNumeric(param.trim())) {
                            int intParam = NumberUtils.toInt(param);
                            // Values of 6 or less are rebuilt with the parsed integer, so
                            // "DATETIME2( 3 )" becomes "DATETIME2(3)" with the inner blanks gone.
                            if (intParam > 6) {
                                /* scenario -> precision greater than 6 */
                                ddlBuilder.append("DATETIME2(6)" + clause.substring(clause.indexOf(')') + 1));
                            } else {
                                ddlBuilder.append("DATETIME2(" + intParam + ")" + clause.substring(clause.indexOf(')') + 1));
                            }
                        } else {
                            ddlBuilder.append("DATETIME2" + clause);
                        }
                    } else {
                        ddlBuilder.append("DATETIME2" + clause);
                    }
                }
                line = ddlBuilder.toString();
            }

            /* Sysdate */
            ddlBuilder = new StringBuilder();
            if (StringUtils.containsIgnoreCase(line, SYSDATE)) {
                DbKeywordObject blocker = new DbKeywordObject(SYSDATE, CURRENT_TIMESTAMP);
                // Rewrites every spelling of SYSDATE, in any case, to upper case so that the
                // case-sensitive split below catches each occurrence.
                line = StringUtils.replaceIgnoreCase(line, SYSDATE, SYSDATE);
                // split without a limit drops the trailing empty part, so a line with one SYSDATE
                // at its end gives a single part and skips the loop. The endsWith check below
                // handles that case: "DEFAULT SYSDATE" becomes "DEFAULT CURRENT_TIMESTAMP".
                String[] splits = line.split(SYSDATE);
                if (splits.length > 1) {
                    ddlBuilder.append(splits[0]);
                    for (int i = 1; i < splits.length; i++) {
                        // The blocker is added once per occurrence, so a line with two SYSDATE
                        // calls adds two entries to the table's blocker list.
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

            /* to_number */
            ddlBuilder = new StringBuilder();
            // TO_NUMBER(x) becomes a CAST through handleToNumber; the blocker keeps the same
            // source and target so the percentage counts it as mapped.
            if (StringUtils.containsIgnoreCase(line, TO_NUMBER)) {
                line = handleToNumber(line);
                DbKeywordObject blocker = new DbKeywordObject(TO_NUMBER, TO_NUMBER);
                handleBlockerMigration(dbTable, blocker, scriptText);
            }

            /* IDENTITY */
            String funcName = "";
            // The identity variant is chosen from the whole script, not the current line, and only
            // lines that contain that phrase are changed below.
            if (StringUtils.containsIgnoreCase(script, "GENERATED ALWAYS AS IDENTITY")) {
                funcName = "GENERATED ALWAYS AS IDENTITY";
            } else if (StringUtils.containsIgnoreCase(script, "GENERATED BY DEFAULT AS IDENTITY")) {
                funcName = "GENERATED BY DEFAULT AS IDENTITY";
            }
            if (!StringUtils.isBlank(funcName) && StringUtils.containsIgnoreCase(line, funcName)) {
                int idntStart = StringUtils.indexOfIgnoreCase(line, funcName);
                // When options follow the phrase, the START WITH and INCREMENT BY values are read
                // from the script text after the phrase, each up to the next comma. The offsets 10
                // and 12 are the lengths of those two phrases, so "(START WITH 1, INCREMENT BY 5,
                // ...)" gives "IDENTITY(1,5)".
                if (line.substring(idntStart + funcName.length()).trim().startsWith("(")) {
                    String orgFunc = script.substring(StringUtils.indexOfIgnoreCase(script, funcName));
                    String idnt1 = orgFunc.substring(StringUtils.indexOfIgnoreCase(orgFunc, "START WITH") + 10).trim();
                    String param1 = idnt1.substring(0, idnt1.indexOf(",")).trim();
                    String idnt2 = orgFunc.substring(StringUtils.indexOfIgnoreCase(orgFunc, "INCREMENT BY") + 12).trim();
                    String param2 = idnt2.substring(0, idnt2.indexOf(",")).trim();
                    String replaceFunc = "IDENTITY(" + param1 + "," + param2 + ")";
                    // orgFunc runs from the phrase to the end of the script, so this local replace
                    // cuts the phrase out of script. Lines processed later no longer find it and
                    // skip the identity step.
                    script = script.replace(orgFunc, replaceFunc);
                    int idntEnd = line.indexOf(')', idntStart);
                    // In the line itself, the text from the phrase up to the first ")" after it is
                    // replaced, which removes the option list; without a ")" the rest of the line
                    // is dropped.
                    line = line.substring(0, idntStart) + replaceFunc + (idntEnd < 0 ? "" : line.substring(idntEnd + 1));
                } else {
                    // Without an option list, the phrase alone becomes IDENTITY, which SQL Server
                    // reads as seed 1 and increment 1.
                    line = StringUtils.replaceIgnoreCase(line, funcName, "IDENTITY");
                }
                DbKeywordObject blocker = new DbKeywordObject(funcName, funcName);
                handleBlockerMigration(dbTable, blocker, scriptText);
            }

            scriptText.setScriptText(line);
            dbTable.getDbScriptTexts().add(scriptText);
        }
    }

    /**
     * Generic per-line keyword pass used by triggers, routines, views, materialized views,
     * sequences, types, synonyms and DB links. Matching ignores case both in the test and in the
     * replacement. Each line becomes one EachDatabaseScriptText in dbObject, in order. An
     * exception is logged at debug level and swallowed, so lines already processed stay in
     * dbObject and the rest are missing.
     */
    private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
        String line = "";
        try {
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
            List<EachDatabaseScriptText> blockerTexts = new ArrayList<EachDatabaseScriptText>();
            for (String vals : script.split("\n")) {
                line = vals;
                EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
                for (DbKeywordObject keyword : keywordList) {
                    // Both sides are lowercased so the test ignores case; the limit of -1 keeps a
                    // trailing empty part, so a keyword at the end of the line still counts as
                    // found.
                    String[] keywordSplits = line.toLowerCase().split("\\b" + keyword.getSourceKeyStr().toLowerCase() + "\\b", -1);
                    if (keywordSplits.length > 1 || line.toLowerCase().endsWith("\\b" + keyword.getSourceKeyStr().toLowerCase() + "\\b")) {
                        dbObject.getBlockers().add(keyword);
                        scriptText.setContainsBlocker(true);
                        String targetKeyword = keyword.getTargetKeyStr();
                        // "EMPTY" deletes the keyword. An empty target leaves the keyword in place
                        // (it is replaced by itself) and marks the line unmigrated, so it shows up
                        // as a blocker that needs manual work.
                        if (targetKeyword.equals("EMPTY")) {
                            targetKeyword = "";
                        } else if (targetKeyword.isEmpty()) {
                            targetKeyword = keyword.getSourceKeyStr();
                            scriptText.setMigrated(false);
                        }
                        // (?i) makes the replacement match every case variant that the lowercase
                        // test found; the source keyword is still read as a regular expression.
                        line = line.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                    }
                }
                scriptText.setScriptText(line);
                blockerTexts.add(scriptText);
                dbObject.getDbScriptTexts().add(scriptText);
            }

        } catch (Exception e) {
            String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
        }
    }

    /**
     * Keyword pass for constraints and indexes, which are handled as one unit instead of per line,
     * so one EachDatabaseScriptText holds the whole statement. After the keyword replacements the
     * Oracle storage options are stripped, and the text is trimmed and ended with exactly one ";"
     * and a line separator.
     */
    private void replaceConstraintsKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
        try {
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
            List<EachDatabaseScriptText> blockerTexts = new ArrayList<EachDatabaseScriptText>();
            EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
            StringBuilder scriptBuilder = new StringBuilder();
            for (DbKeywordObject keyword : keywordList) {
                // Matching here is case-sensitive, unlike replaceKeyword; -1 again lets a keyword
                // at the end of the script count.
                String[] keywordSplits = script.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);
                if (keywordSplits.length > 1 || script.endsWith("\\b" + keyword.getSourceKeyStr() + "\\b")) {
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
            // handleOracleSpecificKeywords stores its result in scriptText instead of returning
            // it, so the text must be read back before the terminator is added.
            handleOracleSpecificKeywords(script, scriptText);
            script = scriptText.getScriptText();
            // "ALTER TABLE t ADD CONSTRAINT pk PRIMARY KEY (id)" gets ";" appended, while a script
            // that already ends with ";" only loses its surrounding whitespace.
            if (StringUtils.endsWith(script.trim(), ";")) {
                scriptBuilder.append(script.trim()).append(System.lineSeparator());
            } else {
                scriptBuilder.append(script.trim()).append(";").append(System.lineSeparator());
            }
            scriptText.setScriptText(scriptBuilder.toString());
            blockerTexts.add(scriptText);
            dbObject.getDbScriptTexts().add(scriptText);

        } catch (Exception e) {
            String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
        }
    }

    /**
     * Deletes Oracle physical storage options, which have no SQL Server equivalent, from a
     * constraint or index script. Each keyword carries a trailing blank so it matches only as a
     * word followed by an argument or more text. The NO-forms are removed before their plain forms
     * (NOCOMPRESS before COMPRESS, NOPARALLEL before PARALLEL, NOLOGGING before LOGGING) so the
     * plain-form pass never splits inside them.
     */
    private void handleOracleSpecificKeywords(String viewLine, EachDatabaseScriptText scriptText) {

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PCTFREE ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PCTUSED ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "INITRANS ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "MAXTRANS ", null);
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOCOMPRESS ", "");
        // The third argument is the one non-numeric value that may follow the keyword; keywords
        // that take several such values, like SEGMENT CREATION or BUFFER_POOL, are passed once per
        // value.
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
        // MAXEXTENTS is stripped twice: first with the word UNLIMITED, then with a numeric
        // argument.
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
        // The script text is always flagged migrated and containing a blocker, which overrides a
        // false flag that the keyword pass may have set for a keyword without a target.
        scriptText.setMigrated(true);
        scriptText.setContainsBlocker(true);
        scriptText.setScriptText(viewLine);

    }

    /**
     * Removes a keyword together with the argument that follows it. The presence test ignores case
     * but the split is case-sensitive, so only the exact-case keyword is cut out. For each part
     * after the keyword, a leading number, or a leading word that contains paramString, is dropped
     * along with the keyword. "PCTFREE 10 INITRANS 1" with "PCTFREE " gives the part "10 INITRANS
     * 1", and only "INITRANS 1" is kept.
     */
    private String handleRemovedKeywordsWithStringParam(String viewLine, String keyword, String paramString) {
        StringBuilder scriptBuilder = new StringBuilder();
        if (StringUtils.containsIgnoreCase(viewLine, keyword)) {
            // No limit is passed, so trailing empty parts are dropped, and blank parts are skipped
            // by the check below.
            String[] splits = viewLine.split(keyword);
            scriptBuilder.append(splits[0]);
            for (int i = 1; i < splits.length; i++) {
                String clause = splits[i];
                if (!StringUtils.isBlank(clause)) {
                    if (clause.contains(" ")) {
                        // The argument is the text up to the first blank of the part, such as "10"
                        // or "BASIC".
                        String param = clause.substring(0, clause.indexOf(' '));
                        if (StringUtils.isNumeric(param)) {
                            int nextBlankIndex = clause.indexOf(' ');
                            int nextLineIndex = clause.indexOf('\n');
                            // The number ends at the next blank, so everything after it is kept,
                            // later lines included.
                            if (nextLineIndex < 0 || nextBlankIndex < nextLineIndex) {
                                scriptBuilder.append(clause.substring(nextBlankIndex + 1));

                            } else {
                                // do nothing, remove the keyword along with the parameter
                            }

                        } else {
                            if (!StringUtils.isBlank(paramString)) {
                                if (StringUtils.containsIgnoreCase(param, paramString)) {
                                    // With "COMPRESS " and "BASIC", the part "BASIC TABLESPACE x"
                                    // keeps " TABLESPACE x"; a part whose first word does not
                                    // contain paramString is kept whole, keyword removed.
                                    scriptBuilder.append(clause.substring(clause.indexOf(paramString) + paramString.length()));
                                } else {
                                    scriptBuilder.append(clause);
                                }
                            } else {
                                // clause does not start with number
                                scriptBuilder.append(clause);
                            }
                        }
                    } else {
                        // does not contain blank space
                        scriptBuilder.append(clause);
                    }
                }
            }
            viewLine = scriptBuilder.toString();
        }
        return viewLine;
    }

    /**
     * Migrates one CREATE TABLE script. The steps are: strip double quotes, rewrite each line
     * through replaceTableKeywords, qualify the table name with the schema, fold a trailing ALTER
     * COLUMN ... SET DEFAULT into the column, and flag column names that are SQL Server reserved
     * words. It then computes the percentage and writes the script behind a DROP TABLE IF EXISTS
     * line. dbTable is added to the table set whether or not a step threw.
     */
    @Override
    public void migrateTableDef(EachDatabase db, String script, String table, String migratedDDLPath, String schemaFolder,
            String ddlFile) throws IOException {
        DatabaseTable dbTable = new DatabaseTable();
        // The corrected name is used as the output name on both the success and the failure path.
        String correctedTable = FunctionalUtils.getNamesCorrected(table.trim());
        try {
            logger.debug("Table DDL migration implementation starts for " + table);
            // All double quotes are removed, so quoted Oracle identifiers are written unquoted.
            String sqlServerScript = script.replace("\"", "");
            dbTable.setName(correctedTable);
            sqlServerScript = FunctionalUtils.removeTextAtEndOfTableDef(sqlServerScript);

            replaceTableKeywords(db, sqlServerScript, dbTable);
            if (!dbTable.getDbScriptTexts().isEmpty()) {
                /* SQL Server Table DDL Script */
                StringBuilder ddlBuilder = new StringBuilder();
                // Rejoins the rewritten lines with "\n" and no trailing newline, in the order
                // replaceTableKeywords added them.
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
                // The table name is the text between "CREATE TABLE" (12 characters) and the first
                // "(". An unqualified name gets the source schema and a dot inserted where the
                // table name first appears: with schema HR, "CREATE TABLE EMP (" becomes "CREATE
                // TABLE HR.EMP (".
                tableNameWithSrcSchema = sqlServerScript
                        .substring(StringUtils.indexOfIgnoreCase(sqlServerScript, "CREATE TABLE") + 12, StringUtils.indexOfIgnoreCase(sqlServerScript, "(")).trim();
                if (!tableNameWithSrcSchema.contains(".")) {
                    sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, db.getSchema() + ".", StringUtils.indexOfIgnoreCase(sqlServerScript, table));
                }
            }

            // A trailing "ALTER TABLE ... ALTER COLUMN c SET DEFAULT v;" is cut off and only
            // scripts[1], the text after the first ALTER TABLE, is read. The column name lies
            // between "ALTER COLUMN " and " SET ". The default is the text after "DEFAULT" with
            // ";" and line breaks removed.
            if (StringUtils.containsIgnoreCase(sqlServerScript, "ALTER TABLE")) {
                String[] scripts = sqlServerScript.split("ALTER TABLE");
                sqlServerScript = scripts[0];
                String alterScript = scripts[1];
                String colName = StringUtils.substringBetween(alterScript, "ALTER COLUMN ", " SET ");
                String defaultVal = " DEFAULT" + StringUtils.substringAfter(alterScript, "DEFAULT").replace(";", "").replace("\n", "");
                String[] columns = sqlServerScript.split(colName);
                // The default clause is inserted before the first comma that follows the column
                // name, on the assumption that this comma ends the column definition.
                sqlServerScript = columns[0] + colName + FunctionalUtils.insertStmt(columns[1], defaultVal, columns[1].indexOf(','));
            }

            List<String> columnNames = new ArrayList<String>();
            if (!StringUtils.isBlank(sqlServerScript) && sqlServerScript.contains("(") && sqlServerScript.contains(")")) {
                // Column definitions are read between the first "(" and the last ")" and split on
                // commas, so a type such as DECIMAL(10,2) is cut into "ID DECIMAL(10" and "2)".
                // The first word of each piece is taken, and constraint entries are skipped.
                String columnDetails = StringUtils.substring(sqlServerScript, sqlServerScript.indexOf('(') + 1, sqlServerScript.lastIndexOf(')'));
                String[] columnArr = columnDetails.split(",");
                for (int i = 0; i < columnArr.length; i++) {
                    String columnDetail = columnArr[i].trim();
                    if (!StringUtils.containsIgnoreCase(columnDetail, "CONSTRAINT") && !StringUtils.containsIgnoreCase(columnDetail, "PRIMARY KEY")) {

                        // A piece without a blank gives an end index of -1, which
                        // StringUtils.substring counts from the end, so "2)" becomes "2".
                        // isCreatable then drops it, and any token still holding ")" is dropped
                        // too.
                        String colName = StringUtils.substring(columnDetail, 0, columnDetail.indexOf(' '));
                        if (!NumberUtils.isCreatable(colName) && !colName.contains(")")) {
                            columnNames.add(colName);
                        }
                    }
                }
            }

            for (String column : columnNames) {
                // A column whose name is a SQL Server reserved word becomes a blocker with an
                // empty target, which lowers the percentage. The keyword file is read again for
                // every column.
                if (loadMSSQLServerKeywords().contains(column.toUpperCase())) {
                    dbTable.getBlockers().add(new DbKeywordObject(column.toUpperCase(), ""));
                }
            }

            // Migrated percentage: sourceSize counts all blockers and targetSize those with a
            // non-empty target. When some lack a target, the shortfall is taken as a share of the
            // space-separated tokens of the original script: 3 blockers, 1 mapped and 50 tokens
            // give 100 - round(2 / 50 * 100) = 96.
            int sourceSize = dbTable.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbTable.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }

            if (sourceSize > targetSize) {
                String[] lines = script.split(" ");
                dbTable.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                // Here targetSize equals sourceSize, since it counts a subset of the same list, so
                // the integer division gives 1 and the result is 100; no blockers at all also
                // gives 100.
                dbTable.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }

            String contentWithDrop = "";
            // The drop statement comes from a template with CASCADE removed. An unqualified name
            // gives "DROP TABLE IF EXISTS [HR].[EMP];". A qualified one drops the schema
            // placeholder and uses the name as written, giving "DROP TABLE IF EXISTS HR.EMP;".
            if (StringUtils.containsIgnoreCase(sqlServerScript, "CREATE TABLE ")) {
                if (!tableNameWithSrcSchema.contains(".")) {
                    contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".replace(" CASCADE", "").replace("SCHEMA_NAME", db.getSchema())
                            .replace("TABLE_NAME", table).concat(System.lineSeparator());
                } else {
                    contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".replace(" CASCADE", "").replace("[SCHEMA_NAME].", "")
                            .replace("[TABLE_NAME]", tableNameWithSrcSchema).concat(System.lineSeparator());
                }
            }

            // A column written as "CURRENT_DATE VARCHAR" is renamed to CURRENTDATE in the output;
            // the text is matched case-sensitively.
            sqlServerScript = sqlServerScript.replace("CURRENT_DATE VARCHAR", "CURRENTDATE VARCHAR");
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, contentWithDrop.concat(sqlServerScript), correctedTable);

        } catch (Exception e) {
            // On any failure the table is recorded as failed at 0 percent, and the original
            // script, quotes included, is written under the corrected name.
            dbTable.setFailed(true);
            dbTable.setMigratedPercent(0);
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateTableDef for table " + table + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, correctedTable);
            logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
        }
        db.getTableSet().add(dbTable);

    }

    /**
     * Migrates one trigger script. Quoted names become bracketed, and the timing and event words
     * are moved from before ON to after the table name. DECLARE lines are moved inside BEGIN, then
     * the keyword pass runs. Each line is then rewritten: BEFORE to FOR, BEGIN to "AS BEGIN", FOR
     * EACH ROW dropped, ":=" to "=", and ALTER TRIGGER ... ENABLE turned into an ENABLE TRIGGER
     * statement. The trigger record is added whether or not a step threw.
     */
    @Override
    public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath, String schemaFolder,
            String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        String correctedTrigName = FunctionalUtils.getNamesCorrected(trigName);
        try {
            dbObject.setType("TRIGGER");
            dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));
            String sqlServerScript = script;
            logger.debug("Trigger DDL migration implementation starts for " + trigName);

            /* Replace double quotes in schema, trigger name with brackets */
            sqlServerScript = handleDoubleQuotes(sqlServerScript);

            // Rewrites every case variant of " ON " to upper case so the case-sensitive split
            // below finds it.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " ON ", " ON ");

            // get the table and trigger conditions and set AFTER/BEFORE statment
            String tableName = "";
            if (StringUtils.containsIgnoreCase(sqlServerScript, " ON ")) {
                // After handleDoubleQuotes the trigger name is followed by "]". trigCondition is
                // the text between that bracket and the first " ON ", typically the timing and
                // event words. It is removed here and put back after the table name below.
                String name = trigName + "]";
                String trigCondition = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, name) + name.length(),
                        StringUtils.indexOfIgnoreCase(sqlServerScript, " ON "));

                // remove trigger condition
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, trigCondition, "");

                // retrieve table name
                String[] onSplits = sqlServerScript.split(" ON ", 2);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < onSplits.length; i++) {
                    if (i == 1) {
                        String onClause = onSplits[i];

                        // An ON clause without the source schema gets "[schema].[" prefixed; the
                        // matching "]" is supplied when the condition is inserted after the table
                        // name.
                        if (!StringUtils.startsWithIgnoreCase(onClause, "[" + db.getSchema() + "]")) {
                            onClause = FunctionalUtils.insertStmt(onClause, "[" + db.getSchema() + "].[", 0);
                        }
                        // The table name ends at the first blank or the first line break,
                        // whichever comes first. "]" plus the saved condition is inserted at that
                        // point, giving for example "ON [HR].[EMP] BEFORE INSERT". tableName keeps
                        // the text without the closing bracket for the ENABLE statement built
                        // later.
                        int spaceIndex = StringUtils.indexOf(onClause, " ");
                        int lineIndex = StringUtils.indexOf(onClause, "\n");
                        if (spaceIndex < lineIndex && spaceIndex > 0) {
                            tableName = StringUtils.substring(onClause, 0, spaceIndex);
                            if (!StringUtils.isBlank(tableName)) {
                                builder.append("ON " + FunctionalUtils.insertStmt(onClause, "]" + trigCondition, spaceIndex)).append("\n");
                            }
                        }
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

            // move the declare stmts after "As \nBegin" statement
            if (StringUtils.containsIgnoreCase(sqlServerScript, "DECLARE") && StringUtils.containsIgnoreCase(sqlServerScript, "BEGIN")) {
                // The DECLARE section is the text from the first DECLARE to the first BEGIN, cut
                // back to its last line break so the line holding BEGIN stays. It is removed and
                // then inserted just after BEGIN (5 characters), which puts the declarations
                // inside the body: "DECLARE\n v INT;\nBEGIN" becomes "BEGIN\nDECLARE\n v INT;".
                String declareStmts = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, "DECLARE"),
                        StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN"));
                // remove last line
                declareStmts = StringUtils.substring(declareStmts, 0, StringUtils.lastIndexOfIgnoreCase(declareStmts, "\n") + 1);
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, declareStmts, "");
                // drop the trailing line break
                declareStmts = StringUtils.substring(declareStmts, 0, StringUtils.lastIndexOfIgnoreCase(declareStmts, "\n"));
                sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, "\n" + declareStmts, StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN") + 5);
            }

            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder scriptBuilder = new StringBuilder();

            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                boolean canBeMerged = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();

                /* set after/before statement */
                if (StringUtils.containsIgnoreCase(scriptText, "BEFORE")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEFORE", "FOR");
                    DbKeywordObject keyword = new DbKeywordObject("BEFORE", "FOR");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                /* Set As \nBegin statement */
                if (StringUtils.containsIgnoreCase(scriptText, "BEGIN")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEGIN", "AS \nBEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("BEGIN", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                /* FOR EACH ROW statement is redundant */
                if ("FOR EACH ROW".equalsIgnoreCase(scriptText.trim())) {
                    canBeMerged = false;
                }

                /* blocker - :new and :old */
                if (StringUtils.containsIgnoreCase(scriptText, ":new")) {
                    DbKeywordObject keyword = new DbKeywordObject(":new", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                /* blocker - :new and :old */
                if (StringUtils.containsIgnoreCase(scriptText, ":old")) {
                    DbKeywordObject keyword = new DbKeywordObject(":old", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                /* set variables initialized with := */
                if (StringUtils.containsIgnoreCase(scriptText, ":=")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ":=", "=");
                    DbKeywordObject keyword = new DbKeywordObject(":=", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* Enable trigger */
                if (StringUtils.containsIgnoreCase(scriptText, "ALTER TRIGGER") && StringUtils.containsIgnoreCase(scriptText, "ENABLE")) {
                    canBeMerged = false;
                    if (!StringUtils.isBlank(tableName)) {
                        scriptBuilder.append("ENABLE TRIGGER [" + db.getSchema() + "].[" + trigName + "] ON " + tableName + "];\n");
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
            // drop the trailing line break
            sqlServerScript = StringUtils.substring(sqlServerScript, 0, StringUtils.lastIndexOfIgnoreCase(sqlServerScript, "\n"));

            // Same percentage rule as for tables, but the shortfall is measured against the number
            // of lines: 1 unmapped blocker in a 20-line trigger gives 95.
            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split("\n");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, correctedTrigName);

        } catch (Exception e) {
            logger.error(
                    "Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateTriggers for trigger " + trigName + " - "
                            + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, correctedTrigName);
            logger.debug("DDL Migration failed for trigger " + trigName + "; Returned actual DDL script - " + script);
        }
        db.getTriggerSet().add(dbObject);
    }

    /**
     * Migrates one stored procedure. The header is normalised to CREATE PROCEDURE and its first IS
     * becomes AS. Parameters are rewritten and local variables get DECLARE and are moved inside
     * BEGIN. After the keyword pass, each line goes through handleMSSQLBlockers, which appends the
     * converted text to one builder.
     */
    @Override
    public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables, String migratedDDLPath,
            String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("PROCEDURE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
            String sqlServerScript = procedure;

            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CREATE OR REPLACE", "CREATE");

            /* Handle IS keyword in MSSQL Syntax */
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);

            // Rewrites every case variant of the name to the given spelling so the case-sensitive
            // indexOf finds it; scriptWithParam is the text after the first occurrence of the
            // name.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName, procedureName);
            String scriptWithParam = sqlServerScript.substring(sqlServerScript.indexOf(procedureName) + procedureName.length()).trim();
            // SQL Server parameter syntax
            List<String> paramList = new ArrayList<String>();
            // Parameters are rewritten only when " AS " follows the name, because handleParameters
            // reads the header up to that word.
            if (scriptWithParam.contains(AS_STMT)) {
                sqlServerScript = handleParameters(sqlServerScript, scriptWithParam, paramList);
            }

            /* Declared variables get a DECLARE statement */
            sqlServerScript = handleVariableDeclaration(sqlServerScript);

            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            boolean canMerge = true;
            // The cursor name carries over from the line that declares a cursor to later lines,
            // where OPEN and %NOTFOUND are rewritten with it. Any later line containing "CURSOR "
            // resets it, to an empty string when that line has no " IS".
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
            logger.debug("Procedure DDL migration implementation ends for " + procedureName);
            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                // The shortfall is measured against the line count of the unconverted procedure.
                String[] lines = procedure.split("\n");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }

            // The output is written under procedureName as given, not the corrected name used for
            // the record.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, procedureName);

        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateProcedures for procedure " + procedureName
                    + " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, procedureName);
            logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - " + procedure);
        }
        db.getProcedureSet().add(dbObject);
    }

    /**
     * Maps an Oracle date format to the SQL Server CONVERT style code
     */
    private String convertDateFormatToStyle(String dtFormat) {

        // The map is filled only on the first call and reused for the lifetime of the instance.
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

        // An exact match on the whole mask wins: "HH24:MI:SS" gives "108".
        String dtStyle = dtFrmtStyleMap.get(dtFormat);
        if (!StringUtils.isBlank(dtStyle)) {
            return dtStyle;
        }

        // Otherwise the first key that contains the mask, ignoring case, is used. HashMap order is
        // not defined, so "DD Mon" may give 106 or 113. When nothing matches, null is returned and
        // the caller keeps the original format argument.
        for (Map.Entry<String, String> entFrmtStyl : dtFrmtStyleMap.entrySet()) {
            if (StringUtils.containsIgnoreCase(entFrmtStyl.getKey(), dtFormat)) {
                dtStyle = entFrmtStyl.getValue();
                break;
            }
        }
        return dtStyle;
    }

    /**
     * Migrates one stored function the same way as migrateProcedures, reading its parameters from
     * the text after the first occurrence of its name and writing the output under functionName as
     * given.
     */
    @Override
    public void migrateFunctions(EachDatabase db, String functionName, String script, List<String> tables, String migratedDDLPath, String schemaFolder,
            String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("FUNCTION");
            dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
            String sqlServerScript = script;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CREATE OR REPLACE", "CREATE");

            /* Handle IS keyword in MSSQL Syntax */
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);

            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName, functionName);
            // After the name is normalised, the split is on its exact spelling; index 1 is the
            // text between the first and the second occurrence.
            String[] nameSplit = sqlServerScript.split(functionName);
            String scriptWithParam = nameSplit[1].trim();
            // SQL Server parameter syntax
            List<String> paramList = new ArrayList<String>();
            if (scriptWithParam.contains(AS_STMT)) {
                sqlServerScript = handleParameters(sqlServerScript, scriptWithParam, paramList);
            }

            /* Declared variables get a DECLARE statement */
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
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split("\n");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, functionName);

        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateFunctions for function " + functionName
                    + " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, functionName);
            logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - " + script);
        }
        db.getFunctionSet().add(dbObject);
    }

    /**
     * This method handles the necessary changes to the parameters in MSSQL server procedure
     */
    private String handleParameters(String sqlServerScript, String scriptWithParam, List<String> paramList) {
        StringBuilder paramBuilder = new StringBuilder();
        // paramPart is the header text up to and including " AS " (the 4 added characters).
        // Parameters are read between its first "(" and last ")", the first word of each goes to
        // paramList, and IN is removed. "(p_id IN NUMBER, p_nm IN VARCHAR2) RETURN NUMBER AS "
        // becomes "(p_id NUMBER,p_nm VARCHAR2) RETURNS NUMBER AS ".
        String paramPart = StringUtils.trimToEmpty(scriptWithParam.substring(0, StringUtils.indexOfIgnoreCase(scriptWithParam, AS_STMT) + 4));
        String params = "";
        if (paramPart.contains("(") && paramPart.contains(")")) {
            params = paramPart.substring(paramPart.indexOf("(") + 1, paramPart.lastIndexOf(")"));
            String[] paramSplits = params.split(",");
            for (int i = 0; i < paramSplits.length; i++) {
                String param = StringUtils.trimToEmpty(paramSplits[i]);
                if (!StringUtils.isBlank(param)) {
                    paramList.add(param.substring(0, param.indexOf(' ')));
                    // Parameters are rejoined with a bare comma, so the blank after each original
                    // comma is lost.
                    if (i < paramSplits.length - 1) {
                        paramBuilder.append(StringUtils.replaceIgnoreCase(param, " IN ", " ") + ",");
                    } else {
                        paramBuilder.append(StringUtils.replaceIgnoreCase(param, " IN ", " "));
                    }
                }
                
            }
        }
        String correctedParam = StringUtils.replaceIgnoreCase(paramPart, params, paramBuilder.toString());
        // RETURN becomes RETURNS only inside the header, which keeps RETURN statements in the body
        // as they are.
        correctedParam = StringUtils.replaceIgnoreCase(correctedParam, RETURN_STMT, "RETURNS");
        sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, paramPart, correctedParam);
        return sqlServerScript;
    }

    /**
     * This method handles the MSSQL blockers for function and procedure
     */
    private void handleMSSQLBlockers(String objectName, DatabaseObject dbObject, String crsrName, StringBuilder sqlServerScriptBuilder, boolean canMerge, int i,
            EachDatabaseScriptText dbScriptText, String scriptText, List<String> paramList) {

        if (!StringUtils.isBlank(scriptText)) {
            if (!StringUtils.startsWith(scriptText.trim(), "--") && !StringUtils.startsWith(scriptText.trim(), "/*") && !StringUtils.startsWith(scriptText.trim(), "*")) {

                List<String> paramVarList = new ArrayList<String>(paramList);
                paramVarList.addAll(declaredVarList);
                for (String varParam : paramVarList) {
                    // A parameter or declared variable gets an "@" prefix on lines that do not
                    // name the routine. On lines that do, it gets one only when the routine name
                    // does not contain it; for a routine GET_ID, the parameter ID is left alone on
                    // a line mentioning GET_ID.
                    if (StringUtils.containsIgnoreCase(scriptText, varParam) && (!StringUtils.containsIgnoreCase(scriptText, objectName)
                            || (StringUtils.containsIgnoreCase(scriptText, objectName) && !StringUtils.containsIgnoreCase(objectName, varParam)))) {
                        // A plain assignment whose left side is only the variable also gets SET:
                        // "v=5;" becomes "SET v=5;" and then "SET @v=5;".
                        if (scriptText.contains("=") && scriptText.contains(";")) {
                            String[] initTkns = scriptText.split("=");
                            if (StringUtils.containsIgnoreCase(initTkns[0], varParam) && !initTkns[0].trim().contains(" ") && !initTkns[1].trim().contains(" ")) {
                                scriptText = StringUtils.replaceIgnoreCase(scriptText, initTkns[0].trim(), ("SET " + initTkns[0].trim()));
                            }
                        }
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, varParam, "@" + varParam);
                        // The recorded keyword has an empty source and "@" as target, so it counts
                        // as mapped.
                        DbKeywordObject keyword = new DbKeywordObject("", "@");
                        setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                    }
                }

                /* When No_data_found Then - IF @@ROWCOUNT = 0 */
                if (StringUtils.containsIgnoreCase(scriptText, "When No_data_found Then")) {
                    // The no-data handler is rewritten to a row count test on the previous
                    // statement.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "When No_data_found Then", "IF @@ROWCOUNT = 0");
                    DbKeywordObject keyword = new DbKeywordObject("When No_data_found Then", "IF @@ROWCOUNT = 0");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* When Others Then - not migrated */
                if (StringUtils.containsIgnoreCase(scriptText, "When Others Then")) {
                    DbKeywordObject keyword = new DbKeywordObject("When Others Then", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                /* Variable initialization := */
                if (StringUtils.containsIgnoreCase(scriptText, ":=") || StringUtils.containsIgnoreCase(scriptText, ": =")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ":=", "=");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ": =", "=");
                    DbKeywordObject keyword = new DbKeywordObject(":=", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* dbms_output.enable - */
                if (StringUtils.containsIgnoreCase(scriptText, "dbms_output.enable")) {
                    // The enable call is commented out instead of removed, so the line stays in
                    // the output.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "dbms_output.enable", "--dbms_output.enable");
                    DbKeywordObject keyword = new DbKeywordObject("dbms_output.enable", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* exception */
                if (StringUtils.containsIgnoreCase(scriptText, "Exception")) {
                    DbKeywordObject keyword = new DbKeywordObject("Exception", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                /* dbms_output.put_line -> Print */
                if (StringUtils.containsIgnoreCase(scriptText, "dbms_output.put_line(")) {
                    // The call becomes PRINT, and every ");" on the line becomes ";" to drop its
                    // closing bracket: "dbms_output.put_line('x');" becomes "PRINT 'x';".
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "dbms_output.put_line(", "PRINT ");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ");", ";");
                    DbKeywordObject keyword = new DbKeywordObject("dbms_output.put_line", "print");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* If then -> If Then Begin */
                if (StringUtils.containsIgnoreCase(scriptText, "IF ") && StringUtils.containsIgnoreCase(scriptText, " THEN")) {
                    // "IF c THEN" becomes "IF c" with BEGIN on the next line. The ELSE and END IF
                    // rewrites below supply the matching END.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, " THEN", System.lineSeparator() + "BEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("THEN", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* For loop -> While begin */

                if (StringUtils.containsIgnoreCase(scriptText, "FOR ") && StringUtils.containsIgnoreCase(scriptText, " LOOP")) {
                    // "FOR ... LOOP" becomes "WHILE ... BEGIN"; only the keywords change, not the
                    // loop range, which is why the line counts toward the percentage as unmapped.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "FOR ", "WHILE ");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, " LOOP", " BEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("FOR//LOOP", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* End loop */

                if (StringUtils.containsIgnoreCase(scriptText, "END LOOP")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "END LOOP", "END");
                    DbKeywordObject keyword = new DbKeywordObject("END LOOP", "END");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* Else */
                if (scriptText.trim().equalsIgnoreCase("ELSE")) {
                    // A line holding only ELSE becomes END, ELSE and BEGIN on three lines, closing
                    // the block opened by the preceding IF.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "ELSE", "END" + System.lineSeparator() + "ELSE" + System.lineSeparator() + "BEGIN");
                    DbKeywordObject keyword = new DbKeywordObject("ELSE", "ELSE");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* End if */
                if (StringUtils.containsIgnoreCase(scriptText, "END IF")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "END IF", "END");
                    DbKeywordObject keyword = new DbKeywordObject("END IF", "END");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                /* End procedure name -> replace with END */
                if (StringUtils.containsIgnoreCase(scriptText, "END ") && StringUtils.containsIgnoreCase(scriptText, objectName)) {
                    scriptText = "END;";
                }
                /* when - then */
                
                if (StringUtils.containsIgnoreCase(scriptText, "When") || StringUtils.containsIgnoreCase(scriptText, "Then")) {

                    DbKeywordObject keyword = new DbKeywordObject("When//Then", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                // Oracle string concatenation becomes "+".
                if (StringUtils.containsIgnoreCase(scriptText, "||")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "||", "+");
                    DbKeywordObject keyword = new DbKeywordObject("||", "+");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                // Oracle outer join markers and Java-language routines are only flagged; their
                // text is kept.
                if (StringUtils.containsIgnoreCase(scriptText, "(+)")) {
                    DbKeywordObject keyword = new DbKeywordObject("(+)", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                // LANGUAGE JAVA
                if (StringUtils.containsIgnoreCase(scriptText, "LANGUAGE JAVA")) {
                    DbKeywordObject keyword = new DbKeywordObject("LANGUAGE JAVA", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "TO_CHAR")) {
                    // TO_CHAR calls go through transformDBFunctionConvertMSSQL. That helper splits
                    // on the upper-case spelling only, so a lowercase to_char passes through
                    // unchanged though still flagged.
                    scriptText = transformDBFunctionConvertMSSQL(scriptText);
                    DbKeywordObject keyword = new DbKeywordObject("TO_CHAR", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, TO_NUMBER)) {
                    scriptText = handleToNumber(scriptText);
                    DbKeywordObject keyword = new DbKeywordObject(TO_NUMBER, TO_NUMBER);
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                
                if (StringUtils.containsIgnoreCase(scriptText, " " + NUMBER)) {
                    scriptText = handleNumbers(scriptText);
                    DbKeywordObject keyword = new DbKeywordObject(NUMBER, NUMBER);
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                
                if (StringUtils.containsIgnoreCase(scriptText, "TRUNC")) {

                    // dtVal is the text between the first "(" after TRUNC and the next ")".
                    // "TRUNC(hire_date)" becomes "CONVERT(DATETIME, CONVERT(DATE, hire_date))".
                    // TRUNC(SYSDATE) is handled first because the SYSDATE step below has not yet
                    // run on this line.
                    int indxTrnc = StringUtils.indexOfIgnoreCase(scriptText, "TRUNC");
                    int indxTrncStart = StringUtils.indexOfIgnoreCase(scriptText, "(", indxTrnc) + 1;
                    int indxTrncEnd = StringUtils.indexOfIgnoreCase(scriptText, ")", indxTrncStart);
                    String dtVal = StringUtils.substring(scriptText, indxTrncStart, indxTrncEnd);

                    if (StringUtils.containsIgnoreCase(scriptText, "TRUNC(SYSDATE())")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "TRUNC(SYSDATE())", "CONVERT(DATETIME, CONVERT(DATE, GETDATE()))");
                    } else if (StringUtils.containsIgnoreCase(scriptText, "TRUNC(SYSDATE)")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "TRUNC(SYSDATE)", "CONVERT(DATETIME, CONVERT(DATE, GETDATE()))");
                    }

                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "TRUNC(" + dtVal + ")", "CONVERT(DATETIME, CONVERT(DATE, " + dtVal + "))");

                    DbKeywordObject keyword = new DbKeywordObject("TRUNC", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "SYSDATE")) {

                    // SYSDATE() is checked before SYSDATE, so a call already written with brackets
                    // does not turn into "GETDATE()()".
                    if (StringUtils.containsIgnoreCase(scriptText, "SYSDATE()")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "SYSDATE()", "GETDATE()");
                    } else if (StringUtils.containsIgnoreCase(scriptText, "SYSDATE")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "SYSDATE", "GETDATE()");
                    }

                    DbKeywordObject keyword = new DbKeywordObject("SYSDATE", "GETDATE()");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "LAST_DAY")) {
                    // By now SYSDATE on this line has become GETDATE(), which is why
                    // LAST_DAY(GETDATE()) is matched too. Any other argument gives "EOMONTH(d,0)"
                    // for "LAST_DAY(d)".
                    if (StringUtils.containsIgnoreCase(scriptText, "LAST_DAY(SYSDATE())")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "LAST_DAY(SYSDATE())", "EOMONTH(GETDATE(),0)");
                    } else if (StringUtils.containsIgnoreCase(scriptText, "LAST_DAY(GETDATE())")) {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "LAST_DAY(GETDATE())", "EOMONTH(GETDATE(),0)");
                    } else {

                        int indxLstDay = StringUtils.indexOfIgnoreCase(scriptText, "LAST_DAY");
                        int indxLstDayStart = StringUtils.indexOfIgnoreCase(scriptText, "(", indxLstDay) + 1;
                        int indxLstDayEnd = StringUtils.indexOfIgnoreCase(scriptText, ")", indxLstDayStart);

                        String lstDayFunc = StringUtils.substring(scriptText, indxLstDay, indxLstDayEnd + 1);
                        String dtVal = StringUtils.substring(scriptText, indxLstDayStart, indxLstDayEnd);

                        scriptText = StringUtils.replaceIgnoreCase(scriptText, lstDayFunc, "EOMONTH(" + dtVal + ",0)");
                    }
                    DbKeywordObject keyword = new DbKeywordObject("LAST_DAY", "EOMONTH");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR")) {
                    if (scriptText.contains("(") && scriptText.contains(")")) {
                        // Normalises the call name to upper case so the case-sensitive split below
                        // finds every occurrence.
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR", "RAISE_APPLICATION_ERROR");
                        StringBuilder builder = new StringBuilder();
                        String[] splits = scriptText.split("RAISE_APPLICATION_ERROR");

                        builder.append(splits[0]);
                        if (splits.length > 1) {
                            for (int j = 1; j < splits.length; j++) {
                                String toCharPart = splits[j];
                                builder.append("RAISERROR (");
                                // The two arguments swap places: "RAISE_APPLICATION_ERROR(-20001,
                                // 'Bad');" becomes "RAISERROR ( 'Bad',1,-20001);". The text from
                                // the closing ")" on is kept.
                                String params = toCharPart.substring(toCharPart.indexOf('(') + 1, toCharPart.indexOf(')'));
                                String withoutParam = toCharPart.substring(toCharPart.indexOf(')'));
                                if (params.contains(",")) {
                                    String param1 = params.substring(0, params.indexOf(','));
                                    String param2 = params.substring(params.indexOf(',') + 1);
                                    builder.append(param2).append(",1,").append(param1).append(withoutParam);
                                }
                            }
                        }
                        
                        DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR", "RAISERROR");
                        setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                        scriptText = builder.toString();
                    } else {
                        // Without brackets on the line, only the name changes and the line is
                        // flagged unmigrated.
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR", "RAISERROR");
                        
                        DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR", "");
                        setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                    }
                }

                if (StringUtils.containsIgnoreCase(scriptText, "CURSOR ") && StringUtils.containsIgnoreCase(scriptText, " IS")) {
                    int crsrDeclrStart = StringUtils.indexOfIgnoreCase(scriptText, "CURSOR");
                    // The declaration "CURSOR c1 IS" (the 3 added characters are " IS") becomes "
                    // c1 CURSOR FOR". Since handleVariableDeclaration already put DECLARE in
                    // front, the line reads "DECLARE  c1 CURSOR FOR SELECT ...".
                    int crsrDeclrEnd = StringUtils.indexOfIgnoreCase(scriptText, " IS") + 3;
                    scriptText = scriptText.replace(scriptText.substring(crsrDeclrStart, crsrDeclrEnd), (crsrName + " CURSOR FOR"));
                    DbKeywordObject keyword = new DbKeywordObject("CURSOR", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }
                if (StringUtils.containsIgnoreCase(scriptText, "OPEN ") && !StringUtils.isBlank(crsrName)) {
                    if (scriptText.contains(";")) {
                        // Everything from OPEN to the first ";" becomes "OPEN" plus the cursor
                        // name, so arguments passed to the cursor are dropped.
                        scriptText = scriptText.replace(scriptText.substring(StringUtils.indexOfIgnoreCase(scriptText, "OPEN"), scriptText.indexOf(";")),
                                ("OPEN " + crsrName));
                    }
                    DbKeywordObject keyword = new DbKeywordObject("OPEN", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "%NOTFOUND") && !StringUtils.isBlank(crsrName)) {
                    // "c1%NOTFOUND" becomes a FETCH_STATUS test. crsrName keeps the blank that
                    // precedes the name, so the match needs that blank before the cursor name.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, (crsrName + "%NOTFOUND"), " @@FETCH_STATUS<>0");
                    DbKeywordObject keyword = new DbKeywordObject("%NOTFOUND", "@@FETCH_STATUS<>0");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                // canMerge is never cleared inside this method, so every non-comment line that
                // reaches here is appended.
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

        // The rewritten text is stored back into the object's list at the same index, so the
        // record matches the written output.
        if (canMerge) {
            dbScriptText.setScriptText(scriptText);
            dbObject.getDbScriptTexts().set(i, dbScriptText);
        }
    }

    /**
     * Migrates the routines inside an Oracle package body. Scripts that are not a CREATE ...
     * PACKAGE BODY are skipped. The header is cut away, and the body is divided at lines starting
     * with FUNCTION or PROCEDURE. The text before the first routine is taken as package-level
     * declarations and placed inside every routine. Each routine is then migrated on its own under
     * the name package_routine.
     */
    @Override
    public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder,
            String ddlFile) throws IOException {
        String sqlPackageScript = packageScript;

        // create or replace package body - only consider as procedure
        if (!((StringUtils.containsIgnoreCase(sqlPackageScript, "CREATE OR REPLACE ") || StringUtils.containsIgnoreCase(sqlPackageScript, "CREATE "))
                && StringUtils.containsIgnoreCase(sqlPackageScript, "PACKAGE BODY "))) {
            logger.debug("Not a valid package procedure: " + packageName);
            return;
        }
        // Skips past "PACKAGE BODY " (13 characters), so the text starts at the package name.
        sqlPackageScript = sqlPackageScript.substring(StringUtils.indexOfIgnoreCase(sqlPackageScript, "PACKAGE BODY ") + 13);

        /* Handle IS keyword in MSSQL Syntax */
        sqlPackageScript = handleIsInMSSQLStmnt(sqlPackageScript);
        // Drops everything up to and including the first " AS ", which removes the package name
        // and leaves only its members.
        if (StringUtils.containsIgnoreCase(sqlPackageScript, AS_STMT)) {
            sqlPackageScript = StringUtils.substring(sqlPackageScript, StringUtils.indexOfIgnoreCase(sqlPackageScript, AS_STMT) + 4);
        }

        List<String> packageFunctions = new ArrayList<String>();
        List<String> packageProcedures = new ArrayList<String>();
        List<String> variables = new ArrayList<String>();
        StringBuilder pkgBuilder = new StringBuilder();
        String[] scrptSplits = sqlPackageScript.split("\n");

        for (int i = 0; i < scrptSplits.length; i++) {
            String line = scrptSplits[i];
            // The last line also closes the current chunk, so the final routine is stored before
            // the loop ends.
            if (i == scrptSplits.length - 1 || StringUtils.startsWithIgnoreCase(line.trim(), "FUNCTION") || StringUtils.startsWithIgnoreCase(line.trim(), "PROCEDURE")) {
                // The first chunk closed, the text before any routine, goes to variables; every
                // later chunk is filed as a function or a procedure by its first word.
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

            // The closing "END pkg;" of the package is left out.
            if (!line.trim().matches("(?i)END\\s+\"?" + Pattern.quote(packageName) + "\"?\\s*;.*")) {
                pkgBuilder.append(line).append("\n");
            }

        }

        packageProcedures.forEach(proc -> {
            try {
                // The name is taken from the chunk header: "PROCEDURE add_emp(p_id IN NUMBER) IS"
                // gives "add_emp" after cutting at the first "(", blank or line break.
                String name = StringUtils.replaceIgnoreCase(proc, "CREATE PROCEDURE ", "");

                if (!variables.isEmpty() && StringUtils.containsIgnoreCase(proc, "BEGIN \n")) {
                    String decPart = String.join("\n", variables);
                    // The package declarations are inserted right after "BEGIN " (6 characters)
                    // and before its line break, behind a DECLARE keyword.
                    proc = FunctionalUtils.insertStmt(proc, "DECLARE\n" + decPart, StringUtils.indexOfIgnoreCase(proc, "BEGIN \n") + 6);
                }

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

                // The argument order differs from migratePackageFunction: here the name comes
                // before the routine text.
                migratePackageProcedure(db, name.trim(), proc, packageName, tables, migratedDDLPath, schemaFolder, ddlFile);
            } catch (IOException e) {
                logger.error("DDL Migration failed for package procedure; package name: " + packageName);
            } catch (Exception ex) {
                logger.error("DDL Migration failed for package procedure; package name: " + packageName);
            }
        });

        packageFunctions.forEach(func -> {
            try {
                String name = StringUtils.replaceIgnoreCase(func, "CREATE FUNCTION ", "");

                if (!variables.isEmpty() && StringUtils.containsIgnoreCase(func, "BEGIN \n")) {
                    String decPart = String.join("\n", variables);
                    func = FunctionalUtils.insertStmt(func, "DECLARE\n" + decPart, StringUtils.indexOfIgnoreCase(func, "BEGIN \n") + 6);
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

                // Here the routine text comes before the name, the reverse of
                // migratePackageProcedure.
                migratePackageFunction(db, func, name.trim(), packageName, tables, migratedDDLPath, schemaFolder, ddlFile);
            } catch (IOException e) {
                logger.error("DDL Migration failed for package function; package name: " + packageName);
            } catch (Exception ex) {
                logger.error("DDL Migration failed for package function; package name: " + packageName);
            }
        });

        logger.debug("OracleToAzureSQLMigrationServiceImpl.migratePackages implementation ends for package " + packageName);
    }

    /**
     * this method migrates package procedures
     */
    private void migratePackageProcedure(EachDatabase db, String procedureName, String procedure, String packageName, List<String> tables,
            String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        // Migrates one procedure taken from a package body. "CREATE " is prepended, and every
        // occurrence of its name, in any case, becomes package_procedure, so ADD_EMP in HR_PKG
        // becomes HR_PKG_ADD_EMP. It then follows the same steps as migrateProcedures and adds its
        // record to the package set.
        DatabaseObject dbObject = new DatabaseObject();
        try {

            dbObject.setType("PACKAGE PROCEDURE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
            String sqlServerScript = "CREATE " + procedure;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName, packageName + "_" + procedureName);

            /* Handle IS keyword in MSSQL Syntax */
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);

            // The split on the bare procedure name still works after renaming, since the new name
            // ends with it; index 1 is the text that follows its first occurrence.
            String[] nameSplit = sqlServerScript.split(procedureName);
            String scriptWithParam = nameSplit[1].trim();
            // SQL Server parameter syntax
            List<String> paramList = new ArrayList<String>();
            // Parameters are rewritten only when the name is directly followed by a bracket.
            if (StringUtils.startsWith(scriptWithParam, "(")) {
                sqlServerScript = handleParameters(sqlServerScript, scriptWithParam, paramList);
            }

            /* Declared variables get a DECLARE statement */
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
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                // The shortfall is measured against the line count of the routine text before
                // CREATE and renaming were applied.
                String[] lines = procedure.split("\n");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, packageName + "_" + procedureName);

        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migratePackageProcedure for package procedure "
                    + procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, packageName + "_" + procedureName);
            logger.debug("DDL Migration failed for package procedure " + procedureName + "; Returned actual DDL script - " + procedure);
        }
        db.getPackageSet().add(dbObject);

    }

    /**
     * This method migrates the oracle package functions
     */
    private void migratePackageFunction(EachDatabase db, String script, String functionName, String packageName, List<String> tables, String migratedDDLPath,
            String schemaFolder, String ddlFile) throws IOException {
        // Migrates one function taken from a package body the same way as migratePackageProcedure,
        // except that parameters are always passed through handleParameters.
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("PACKAGE FUNCTION");
            dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
            String sqlServerScript = "CREATE " + script;
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName, packageName + "_" + functionName);

            /* Handle IS keyword in MSSQL Syntax */
            sqlServerScript = handleIsInMSSQLStmnt(sqlServerScript);

            String[] nameSplit = sqlServerScript.split(functionName);
            String scriptWithParam = nameSplit[1].trim();
            // SQL Server parameter syntax
            List<String> paramList = new ArrayList<String>();
            // Runs with no check for brackets or AS; handleParameters returns the script with only
            // the header part replaced.
            String scriptWithParamCorrected = handleParameters(sqlServerScript, scriptWithParam, paramList);
            sqlServerScript = !StringUtils.isBlank(scriptWithParamCorrected) ? scriptWithParamCorrected : sqlServerScript;

            /* Declared variables get a DECLARE statement */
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
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split("\n");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, packageName + "_" + functionName);

        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migratePackageFunction for package Function "
                    + functionName + " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, packageName + "_" + functionName);
            logger.debug("DDL Migration failed for package function " + functionName + "; Returned actual DDL script - " + script);
        }
        db.getPackageSet().add(dbObject);
    }

    @Override
    public void migrateViews(EachDatabase db, String viewName, String script, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        // Migrates a view using the keyword pass alone; the lines are rejoined with the platform
        // line separator, blank ones included.
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("VIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
            String sqlServerScript = script;

            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");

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
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                // The shortfall is measured against the space-separated tokens of the original
                // view script.
                String[] lines = script.split(" ");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, viewName);
        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateViews for view " + viewName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, viewName);
            logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + script);
        }
        db.getViewSet().add(dbObject);
    }

    @Override
    public void migrateMViews(EachDatabase db, String script, String mViewName, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        logger.debug("DDL migration starts for Mview - " + mViewName);
        // Same handling as migrateViews for a materialized view, recorded in the materialized-view
        // set.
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
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                String[] lines = script.split(" ");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, mViewName);
            logger.debug("DDL migration ends for Mview - " + mViewName);
        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateMViews for mview " + mViewName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, mViewName);
            logger.debug("DDL Migration failed for Mview " + mViewName + "; Returned actual DDL script - " + script);
        }
        db.getMViewSet().add(dbObject);
    }

    /**
     * Migrates the constraint scripts of one table. Scripts containing NOT NULL are skipped. One
     * DatabaseObject is shared by all constraints of the table, so its blockers and script texts
     * grow with each one and each percentage covers all constraints processed so far. That same
     * object is added to the constraint set once per constraint.
     */
    @Override
    public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts, List<String> tables, String fileWithPath,
            String schemaFolder, String ddlFile) throws IOException {
        logger.debug("migrateConstraints implementation starts for " + table);
        List<String> filteredTabConstraints = new ArrayList<String>();
        List<String> constraints = new ArrayList<String>(constrainsScripts);
        DatabaseObject dbObject = new DatabaseObject();
        for (int i = 0; i < constraints.size(); i++) {
            try {
                String script = constraints.get(i);
                if (!StringUtils.isBlank(script) && !StringUtils.containsIgnoreCase(script, "NOT NULL")) {

                    dbObject.setType("CONSTRAINT");
                    dbObject.setName(FunctionalUtils.getNamesCorrected(table));
                    // Double quotes become single quotes, and line breaks become blanks so the
                    // whole constraint is one line for the storage-option removal.
                    script = script.replace('"', '\'');
                    script = script.replace('\n', ' ');
                    replaceConstraintsKeyword(db, script, dbObject);
                    StringBuilder sqlServerScriptBuilder = new StringBuilder();
                    // replaceConstraintsKeyword appends its result at the end of the shared list,
                    // so the last entry is the text for this constraint.
                    String line = dbObject.getDbScriptTexts().get(dbObject.getDbScriptTexts().size() - 1).getScriptText();
                    if (!StringUtils.isBlank(line)) {
                        sqlServerScriptBuilder.append(line);
                    }

                    String sqlServerConstrainScript = sqlServerScriptBuilder.toString();

                    // Only constraints that mention the table name are kept for writing.
                    if (StringUtils.containsIgnoreCase(sqlServerConstrainScript, table) && !StringUtils.isBlank(sqlServerConstrainScript)) {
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
                        String[] words = script.split(" ");
                        dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
                    } else {
                        dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
                    }
                    db.getConstraintSet().add(dbObject);
                }
            } catch (Exception e) {
                dbObject.setType("CONSTRAINT");
                dbObject.setName(FunctionalUtils.getNamesCorrected(table));
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0);
                db.getConstraintSet().add(dbObject);
                logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateConstraints for table " + table
                        + " - " + FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        // Write the migrated constraints to a file
        if (!filteredTabConstraints.isEmpty() && new File(fileWithPath).exists()) {
            new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
        }
        logger.debug("migrateConstraints implementation ends for " + table);
    }

    /**
     * Migrates the index scripts of one table, each with its own DatabaseObject. The index name is
     * the text between " index " and the next blank. The keyword and storage-option pass is
     * applied, the "schema"."name" prefix is reduced to the bare name, and the remaining quotes
     * become brackets. An index using upper( is flagged unmigrated.
     */
    @Override
    public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables, String fileWithPath, String schemaFolder,
            String ddlFile) throws IOException {
        logger.debug("migrateIndexes implementation starts for " + table);
        List<String> migratedIndexes = new ArrayList<String>();

        List<String> indexes = new ArrayList<String>(indexScripts);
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

                    // Removes a quoted schema prefix from the index name, so CREATE INDEX names
                    // the index without a schema.
                    convertedIndex = StringUtils.replaceIgnoreCase(convertedIndex, "\"" + db.getSchema() + "\".\"" + indexName + "\"", indexName);

                    convertedIndex = handleDoubleQuotes(convertedIndex);

                    // replaceConstraintsKeyword adds exactly one text, so index 0 is that text. If
                    // the keyword pass failed, it added none, get throws, and the catch records
                    // the index as failed.
                    EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(0);

                    // A function-based index using upper( is flagged as a blocker that is not
                    // migrated.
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
                        // The word count comes from the source index text, not the converted one.
                        String[] words = index.split(" ");
                        dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
                    } else {
                        dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
                    }
                    db.getIndexSet().add(dbObject);
                }
            } catch (Exception e) {
                // A failed index is recorded under the table name, since its own name may not have
                // been read.
                dbObject.setType("INDEX");
                dbObject.setName(FunctionalUtils.getNamesCorrected(table));
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0);
                db.getIndexSet().add(dbObject);
                logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateIndexes for Table " + table + " - "
                        + FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        // Write the migrated indexes to the file
        if (!migratedIndexes.isEmpty() && new File(fileWithPath).exists()) {
            new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
        }
        logger.debug("migrateIndexes implementation ends for " + table);

    }

    /**
     * Replace double quotes around schema, table and trigger names with MSSQL
     * Server brackets
     */
    private String handleDoubleQuotes(String convertedIndex) {
        convertedIndex = convertedIndex.replace(" \"", " [");
        convertedIndex = convertedIndex.replace("\".", "].");
        convertedIndex = convertedIndex.replace(".\"", ".[");
        // A closing quote followed by a blank becomes "]" and the blank is removed: ' "HR"."EMP"
        // (' becomes ' [HR].[EMP]('. A quote next to any other character, such as a line break,
        // stays as it is.
        convertedIndex = convertedIndex.replace("\" ", "]");
        convertedIndex = convertedIndex.replace("(\"", "([");
        convertedIndex = convertedIndex.replace("\")", "])");
        convertedIndex = convertedIndex.replace("\",", "],");
        convertedIndex = convertedIndex.replace(",\"", ",[");
        return convertedIndex;
    }

    /**
     * Migrates one sequence with the keyword pass alone, dropping blank lines and trimming the
     * output. The record is created inside the try, so a failure writes the original script but
     * adds nothing to the sequence set.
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
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                String[] words = sequenceScript.split(" ");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / words.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }
            db.getSequenceSet().add(dbObject);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(), correctedSeqName);
            logger.debug("DDL migration ends for sequence - " + sequenceName);
        } catch (Exception e) {
            logger.error("Exception occurred in OracleToAzureSQLDBMigrationServiceImpl.migrateSequences for sequence " + sequenceName
                    + " - " + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, correctedSeqName);
            logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
        }

    }

    /**
     * Migrates an object type. AS OBJECT becomes AS TABLE, and member functions and procedures,
     * INITIALIZE and TYPE BODY lines are flagged unmigrated. Blank lines are dropped, double
     * quotes removed, and CREATE OR REPLACE, in upper case only, becomes CREATE. As with
     * sequences, a failure adds no record to the type set.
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

                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "AS OBJECT", "AS TABLE");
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
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize = targetSize + 1;
                }
            }
            if (sourceSize > targetSize) {
                String[] lines = typeScript.split(" ");
                dbObject.setMigratedPercent(100 - Math.round((double) (sourceSize - targetSize) / lines.length * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round(targetSize / sourceSize * 100) : 100);
            }
            db.getTypeSet().add(dbObject);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(), typeName);
            logger.debug("DDL migration ends for TYPE - " + typeName);
        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateTypes for type " + typeName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, typeName);

            logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
        }

    }

    private void setMigratedBlockers(EachDatabaseScriptText dbScriptText, boolean flag, DbKeywordObject keyword, DatabaseObject dbObject) {
        // if statement already contains blocker and flag false, don't re-assign to
        // true. If statement already contains blocker and flag true, set flag as
        // true. If statement is contains blocker for first time, then flag and add
        // blocker object
        if (dbScriptText.isContainsBlocker() && dbScriptText.isMigrated()) {
            // Once a line is flagged unmigrated, later calls for it neither change the flag nor
            // record their keyword. If a line has ":new" (false) and then ":=" (true), only ":new"
            // is counted and the line stays unmigrated.
            dbScriptText.setMigrated(flag);
            dbObject.getBlockers().add(keyword);
        } else if (!dbScriptText.isContainsBlocker()) {

            dbScriptText.setContainsBlocker(true);
            dbScriptText.setMigrated(flag);
            dbObject.getBlockers().add(keyword);
        }
    }

    /**
     * Migrates each synonym script on its own. The name is the text between " SYNONYM " and " FOR
     * ", and stays empty without " FOR ". Output goes to a "Synonyms" folder and a folder named
     * after the synonym under migratedDDLPath. A failed synonym is written to the base path under
     * its raw name and not added to the set.
     */
    @Override
    public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder, String ddlFile)
            throws IOException {
        for (String synmScript : synonymScripts) {
            DatabaseObject dbObject = new DatabaseObject();
            String synmName = "";
            try {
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
                String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator + correctedSynonymName;
                new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, sqlServerScript, correctedSynonymName);
                db.getSynonymSet().add(dbObject);
            } catch (Exception e) {
                logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateSynonyms - "
                        + FunctionalUtils.getExceptionStackTrace(e));
                new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, synmScript, synmName);
                logger.debug("DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
            }
        }

    }

    /**
     * Read MSSQL Server keyword properties
     */
    private List<String> loadMSSQLServerKeywords() {
        // The reserved-word file is read from config/Tomcat_9/db under the current directory on
        // every call, with no caching.
        String fileName = "MSSQLServerKeywords.properties";
        String projectFolderPath = null;
        projectFolderPath = AmazeFileUtil.getCurrentDirectory();
        File keywordFile = new File(
                projectFolderPath + File.separator + "config" + File.separator + "Tomcat_9" + File.separator + "db" + File.separator + fileName);
        return new TypeReader().getReservedKeywords(keywordFile);
    }
    
    
    /**
     * Maps NUMBER(p) by digit count: 1–4 to SMALLINT, 5–8 to INT, 9–18 to BIGINT,
     * 19–38 to DECIMAL(p). Each type holds every value of that many digits; SMALLINT's maximum of
     * 32767 covers 9999, for example. The text after ")" is kept.
     */
    private void handlePrecision(StringBuilder ddlBuilder, String clause, int precisionInt ) {
        // For example, clause "(10) NOT NULL " with precision 10 gives "BIGINT NOT NULL "; only
        // the text after ")" is kept.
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
     * Converts every NUMBER type on a line, cutting it at each " NUMBER". A part opening with "("
     * is read as precision and scale. A part starting with a letter, digit, "_", "$" or "#" means
     * NUMBER began a longer identifier, so the text is put back. Any other part is a bare NUMBER
     * and becomes FLOAT: "AMT NUMBER," becomes "AMT FLOAT, ".
     */
    private String handleNumbers(String line) {

        StringBuilder ddlBuilder = new StringBuilder();

        // Rewrites " NUMBER" in any case to upper case so the case-sensitive split catches every
        // spelling; the limit of -1 keeps a NUMBER at the end of the line.
        line = StringUtils.replaceIgnoreCase(line, (" " + NUMBER), (" " + NUMBER));
        String[] splits = line.split(" " + NUMBER, -1);
        ddlBuilder.append(splits[0] + " ");
        for (int i = 1; i < splits.length; i++) {
            // A blank is appended to each part, so charAt(0) always exists even for an empty part
            // at the end of the line.
            String clause = splits[i] + " ";
            if (!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(), "(") && clause.indexOf(')') > 0) {
                String numParam = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                if (!StringUtils.isBlank(numParam)) {
                    
                    String precision = numParam.trim();
                    int scaleInt=0;
                    // With a comma, the first value is the precision and the second, if numeric,
                    // the scale: "ID NUMBER(10,2)," becomes "ID DECIMAL(10,2), ". A scale of 0, as
                    // in NUMBER(10,0), takes the precision-only path and gives BIGINT.
                    if(numParam.contains(",")) {
                        precision = numParam.split(",")[0].trim();
                        if(StringUtils.isNumeric(numParam.split(",")[1].trim())) {
                            scaleInt = NumberUtils.toInt(numParam.split(",")[1].trim());
                        }
                    }
                    
                    // A precision that is not a plain number, such as "*", maps to BIGINT.
                    if (!StringUtils.isNumeric(precision)) {
                        /* scenario -> non-numeric precision */
                        ddlBuilder.append("BIGINT" + clause.substring(clause.indexOf(')') + 1));

                    } else {
                        int precisionInt = NumberUtils.toInt(precision.trim());
                        if (scaleInt == 0) {
                            /* scenario -> precision only */
                            handlePrecision(ddlBuilder, clause, precisionInt);
                        }else {
                            /* scenario -> precision with scale*/
                            ddlBuilder.append("DECIMAL(" + precisionInt + "," + scaleInt + clause.substring(clause.indexOf(')')));
                        }
                    }

                } else {
                    /* scenario -> empty precision and scale */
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
     * Turns each TO_NUMBER call into a CAST to NUMERIC, after normalising the name to upper case
     * so the split catches every spelling. The argument is the text between the first "(" and the
     * first ")": "TO_NUMBER(v_str) + 1" becomes "CAST(v_str as NUMERIC) + 1". A part without a
     * usable argument gets only the name CAST.
     */
    private String handleToNumber(String scriptText) {
        StringBuilder ddlBuilder = new StringBuilder();
        scriptText = StringUtils.replaceIgnoreCase(scriptText, TO_NUMBER, TO_NUMBER);
        String[] splits = scriptText.split(TO_NUMBER);
        ddlBuilder.append(splits[0]);
        for (int j = 1; j < splits.length; j++) {
            String clause = splits[j];
            if (!StringUtils.isBlank(clause) && clause.contains("(") && clause.contains(")") && clause.indexOf(')') > clause.indexOf('(')) {
                String param = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                if (!StringUtils.isBlank(param)) {
                    ddlBuilder.append("CAST(" + param + " as NUMERIC)" + clause.substring(clause.indexOf(')') + 1));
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
     * Get the cursor name as the variable name for cursor
     */
    private String getCursorName(String scriptLine) {
        String crsrName = "";
        if (StringUtils.containsIgnoreCase(scriptLine, "CURSOR ") && StringUtils.containsIgnoreCase(scriptLine, " IS")) {
            // The name is the text after "CURSOR" (6 characters) up to RETURN or IS, cut at any
            // "(": "CURSOR c_emp(p_dept INT) IS" gives " c_emp". The leading blank is kept, and
            // the OPEN and %NOTFOUND rewrites depend on it.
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
     * Turns each TO_CHAR call into CONVERT. The split is case-sensitive, so only the upper-case
     * spelling is converted. Text before the first call is kept as is, and each part after a call
     * is rebuilt behind "CONVERT (".
     */
    private String transformDBFunctionConvertMSSQL(String scriptLine) {

        StringBuilder builder = new StringBuilder();
        String[] splits = scriptLine.split("TO_CHAR");

        builder.append(splits[0]);
        if (splits.length > 1) {
            for (int j = 1; j < splits.length; j++) {
                String toCharPart = splits[j];
                builder.append("CONVERT (");
                if (toCharPart.contains("(") && toCharPart.contains(")") && toCharPart.indexOf(')') > toCharPart.indexOf('(')) {

                    int indxClosingBrkt = FunctionalUtils.findMatchingCloseBracket(toCharPart);
                    // params runs from the first "(" to the index
                    // FunctionalUtils.findMatchingCloseBracket returns, and afterFunc starts at
                    // that index, so the closing text is carried over.
                    String params = toCharPart.substring(toCharPart.indexOf('(') + 1, indxClosingBrkt);
                    String afterFunc = toCharPart.substring(indxClosingBrkt);

                    if (params.contains(",")) {

                        String dataType = "VARCHAR";
                        String param1 = params.substring(0, params.indexOf(','));
                        String param2 = params.substring(params.indexOf(',') + 1);

                        // For a SYSDATE value, the VARCHAR length is the count of non-colon
                        // characters in the raw format argument. " 'HH24:MI:SS'" has 13 characters
                        // and 2 colons, giving VARCHAR(11). Its mask maps to style 108, so the
                        // whole call becomes "CONVERT (VARCHAR(11),GETDATE(),108)".
                        if (StringUtils.containsIgnoreCase(param1, SYSDATE)) {

                            int count = 0;
                            param1 = StringUtils.replaceIgnoreCase(param1, SYSDATE, "GETDATE()");
                            for (int x = 0; x < param2.length(); x++) {
                                if (param2.charAt(x) != ':') {
                                    count++;
                                }
                            }
                            String newParam2 = param2.replace("'", "").trim();
                            newParam2 = convertDateFormatToStyle(newParam2);

                            if (StringUtils.isBlank(newParam2)) {
                                newParam2 = param2;
                            }

                            builder.append(dataType).append("(" + count + ")").append(",").append(param1).append(",").append(newParam2).append(afterFunc);

                        } else {
                            // Other values keep their format argument as given, and VARCHAR gets
                            // no length.
                            builder.append(dataType).append(",").append(param1).append(",").append(param2).append(afterFunc);
                        }

                    } else {
                        // A single argument is kept as it is, so the result has no target type in
                        // front.
                        builder.append(params).append(afterFunc);
                    }
                } else {
                    builder = new StringBuilder();
                    builder.append(splits[0]).append("CONVERT").append(toCharPart);
                }
            }
        }

        return builder.toString();

    }

    /**
     * The table variant of setMigratedBlockers: it always sets the line to migrated, even when the
     * keyword pass had set it to false, and it always records the blocker.
     */
    private void handleBlockerMigration(DatabaseTable dbTable, DbKeywordObject blocker, EachDatabaseScriptText scriptText) {
        dbTable.getBlockers().add(blocker);
        scriptText.setContainsBlocker(true);
        scriptText.setMigrated(true);
    }

    /**
     * Replaces the first " IS " with AS when it comes before any " AS ", so "PROCEDURE p(x INT)
     * IS" gets the AS that SQL Server expects; later IS words, such as IS NULL tests, stay. The
     * index of IS is found in tmpScrpt but used to cut script, so both formatted texts must keep
     * the same offsets.
     */
    private String handleIsInMSSQLStmnt(String script) {
        String tmpScrpt = script;
        tmpScrpt = FunctionalUtils.formatTextForSearching(tmpScrpt, "IS");
        script = FunctionalUtils.formatTextForSearching(script, "AS");
        int indxIS = StringUtils.indexOfIgnoreCase(tmpScrpt, " IS ");
        int indxAS = StringUtils.indexOfIgnoreCase(script, AS_STMT);
        if (indxIS > 0 && (indxAS < 0 || indxIS < indxAS)) {

            String beforeIs = script.substring(0, indxIS);
            // isPart is the 4 characters " IS ", and replacing IS inside it with " AS " leaves
            // extra blanks around AS.
            String isPart = script.substring(indxIS, (indxIS + 4));
            String afterIs = script.substring(indxIS + 4);
            // replace IS with AS
            isPart = StringUtils.replaceIgnoreCase(isPart, "IS", AS_STMT);
            script = beforeIs + isPart + afterIs;

        }
        return script;
    }

    private String handleVariableDeclaration(String sqlServerScript) {
        String declarePart;
        String bodyPart;
        String introPart;
        String[] dataTypes = { "VARCHAR", "SMALLINT", "NUMBER", "FLOAT", "LONG", "DOUBLE", "INTEGER", "TIMESTAMP", "ROWID", "%ROWTYPE", "%TYPE",
                "BINARY_INTEGER", "CLOB", "BLOB" };

        // Splits the routine at the first " AS " and the first BEGIN. Declaration lines get
        // DECLARE and the script is rebuilt as intro, "BEGIN", declarations, body, which moves the
        // declarations inside the block. "... AS \n v_cnt NUMBER;\nBEGIN" becomes "... AS
        // \nBEGIN\n\n DECLARE v_cnt NUMBER;" followed by the body.
        if (StringUtils.containsIgnoreCase(sqlServerScript, AS_STMT) && StringUtils.containsIgnoreCase(sqlServerScript, "BEGIN")) {
            int asIndex = (StringUtils.indexOfIgnoreCase(sqlServerScript, AS_STMT) + AS_STMT.length());
            introPart = StringUtils.substring(sqlServerScript, 0, asIndex);
            declarePart = StringUtils.substring(sqlServerScript, asIndex, StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN"));
            bodyPart = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, "BEGIN") + 5);

            // The list is cleared before each scan, so the "@" prefixing uses only names declared
            // in this script.
            declaredVarList.clear();
            StringBuilder dclrBldr = new StringBuilder();
            for (String dclrLine : declarePart.split("\n")) {
                // A line counts as a variable declaration when it ends with ";", has a blank, and
                // its second token contains one of the listed type names. Single-character names
                // are skipped.
                if (dclrLine.trim().endsWith(";") && dclrLine.trim().contains(" ")) {
                    String[] lineTkns = dclrLine.trim().split(" ");
                    boolean containsType = false;
                    for (String dataType : dataTypes) {
                        if (StringUtils.containsIgnoreCase(lineTkns[1], dataType)) {
                            containsType = true;
                        }
                    }
                    if (containsType && lineTkns[0].trim().length() > 1) {
                        dclrLine = StringUtils.replaceIgnoreCase(dclrLine, lineTkns[0], ("DECLARE " + lineTkns[0]));
                        declaredVarList.add(lineTkns[0].trim());
                    }
                } else if (StringUtils.containsIgnoreCase(dclrLine, "CURSOR")) {
                    dclrLine = StringUtils.replaceIgnoreCase(dclrLine, dclrLine.trim(), ("DECLARE " + dclrLine.trim()));
                }
                dclrBldr.append(dclrLine + System.lineSeparator());

            }
            // If the rebuilt declarations are blank, the original text between AS and BEGIN is
            // used.
            declarePart = !StringUtils.isBlank(dclrBldr.toString()) ? dclrBldr.toString() : declarePart;
            sqlServerScript = introPart + "\nBEGIN\n" + declarePart + bodyPart;
        }
        return sqlServerScript;
    }
    
    /**
     * Migrates a database link with the keyword pass alone, dropping blank lines. The record
     * always gets 0 percent, whatever blockers were found, and a failure writes the original
     * script without adding a record.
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
            dbObject.setMigratedPercent(0);

            db.getDbLinkSet().add(dbObject);
            logger.debug("DDL migration ends for DB Link - " + dbLinkName);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript.trim(), dbLinkName);

        } catch (Exception e) {
            logger.error("Exception occurred in " + OracleToAzureSQLMigrationServiceImpl.class.getSimpleName() + ".migrateDBLink for DB Link " + dbLinkName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, dbLinkName);

            logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
        }

    }

}
