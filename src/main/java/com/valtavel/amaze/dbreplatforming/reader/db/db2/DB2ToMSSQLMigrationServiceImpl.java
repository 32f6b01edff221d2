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

/**
 * DBMigrationService implementation for DB2 migration
 * Every implementation in this class migrates one or more DB objects of DB2 to MSSQL server
 */
public class DB2ToMSSQLMigrationServiceImpl implements DBMigrationService {

    /**
     * RETURN_STMT - RETURN string
     */
    private static final String RETURN_STMT = "RETURN";

    /**
     * TO_NUMBER - TO_NUMBER string
     */
    private static final String TO_NUMBER = "TO_NUMBER";

    /**
     * CURRENT_TIMESTAMP - CURRENT_TIMESTAMP string
     */
    private static final String CURRENT_TIMESTAMP = "CURRENT_TIMESTAMP";

    /**
     * SYSDATE - SYSDATE string
     */
    private static final String SYSDATE = "SYSDATE";

    /**
     * NUMBER - NUMBER
     */
    private static final String NUMBER = "NUMBER";

    /**
     * AS_STMT - AS string
     */
    private static final String AS_STMT = " AS ";

    /**
     * logger variable initialization
     */
    private Logger logger = LogManager.getLogger(DB2ToMSSQLMigrationServiceImpl.class);

    /**
     * replaceTableKeywords prepares and replaces target script with source script after analyzing patterns and
     * assigning blockers to EachDatabaseScriptText objects
     *
     * @param db      - Source script details container object from DB2
     * @param script  - Source script from DB2
     * @param dbTable - DatabaseTable object reference for prepared script along with assigned blockers and
     *                migration percentage
     */
    private void replaceTableKeywords(EachDatabase db, String script, DatabaseTable dbTable) {
        DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
        List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

        // Iterates through each line of source script and replaces the occurrences of source keywords with target keywords
        // assigning respective blockers and output status against each line
        for (String line : script.split("\n")) {

            EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

            for (DbKeywordObject keyword : keywordList) {

                // The source keyword goes into the pattern unquoted, so it is matched as a regular
                // expression between word boundaries. A split length above 1 means the keyword is
                // on the line, at its end too.
                String[] splitByKeyword = line.split("\\b" + keyword.getSourceKeyStr() + "\\b", -1);
                if (splitByKeyword.length > 1) {
                    dbTable.getBlockers().add(keyword);
                    scriptText.setContainsBlocker(true);

                    //If there is no target keyword or the line is not migrated so far then
                    // let scriptText.setMigrated(false);
                    if (!StringUtils.isEmpty(keyword.getTargetKeyStr())
                            && scriptText.isMigrated()) {
                        scriptText.setMigrated(true);
                    } else {
                        scriptText.setMigrated(false);
                    }

                    // A target of "EMPTY" means the source keyword is deleted from the line.
                    String targetKeyword = "EMPTY".equals(keyword.getTargetKeyStr()) ? "" : keyword.getTargetKeyStr();
                    // The target keyword is used as a regex replacement string, so '$' and '\' in
                    // it have special meaning.
                    line = line.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                }
            }

            StringBuilder ddlBuilder;

            //Replace NUMBER and handle its parameters accordingly with target specific keywords and data types
            if (StringUtils.containsIgnoreCase(line, NUMBER)) {

                DbKeywordObject blocker = new DbKeywordObject(NUMBER, NUMBER);
                // Rewrites every case variant of NUMBER as upper case, because String.split below
                // is case-sensitive and would miss a lower or mixed case occurrence.
                line = StringUtils.replaceIgnoreCase(line, NUMBER.toLowerCase(), NUMBER);
                String[] splits = line.split(NUMBER);

                ddlBuilder = new StringBuilder();
                ddlBuilder.append(splits[0]);

                for (int i = 1; i < splits.length; i++) {
                    String clause = splits[i];
                    if (!StringUtils.isBlank(clause) && StringUtils.startsWith(clause.trim(), "(")) {
                        // numParam is the text between the first '(' and the first ')' of the
                        // clause. A clause with no ')' throws here, and migrateTableDef's catch
                        // then writes the source script.
                        String numParam = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                        int lengthBefore = ddlBuilder.length();
                        if (!StringUtils.isBlank(numParam) && StringUtils.isNumeric(numParam.trim())) {
                            // If parameter is a single number, replace with integer specific keyword accordingly
                            handleBlockerMigration(dbTable, blocker, scriptText);
                            handlePrecision(ddlBuilder, clause, NumberUtils.toInt(numParam.trim()));
                        }

                        String[] paramSplits = numParam.split(",");
                        String precision = paramSplits[0];
                        if (paramSplits.length > 1) {
                            String scale = paramSplits[1];
                            if (!StringUtils.isBlank(precision) && StringUtils.isNumeric(precision.trim()) && !StringUtils.isBlank(scale) && StringUtils.isNumeric(scale.trim())) {
                                int scaleInt = NumberUtils.toInt(scale.trim());
                                int precisionInt = NumberUtils.toInt(precision.trim());
                                if (scaleInt > 0) {
                                    //If NUMBER has scale, replace with DECIMAL keyword
                                    handleBlockerMigration(dbTable, blocker, scriptText);
                                    // The substring starts at ')' and keeps it. Example:
                                    // NUMBER(10,2) NOT NULL becomes DECIMAL(10,2) NOT NULL.
                                    ddlBuilder.append("DECIMAL(" + precisionInt + "," + scale + clause.substring(clause.indexOf(')')));
                                } else {
                                    handleBlockerMigration(dbTable, blocker, scriptText);
                                    //If NUMBER has scale 0, replace based on precision
                                    handlePrecision(ddlBuilder, clause, precisionInt);
                                }
                            }
                        } else if (ddlBuilder.length() == lengthBefore) {
                            // If NUMBER has no scale and was not converted above, keep the NUMBER clause as is
                            handleBlockerMigration(dbTable, blocker, scriptText);
                            handleNumberToIntTypes(dbTable, blocker, scriptText, ddlBuilder, clause);
                        }
                    } else {
                        // If column is NUMBER without parameters, replace it as FLOAT
                        handleBlockerMigration(dbTable, blocker, scriptText);
                        // NUMBER with no parameter list is written as FLOAT, followed by the rest
                        // of the clause.
                        ddlBuilder.append("FLOAT" + clause);
                    }
                }

                line = ddlBuilder.toString();
            }

            //Replace DATETIME2 with considering scale and prepare ddlBuilder
            ddlBuilder = new StringBuilder();
            if (StringUtils.containsIgnoreCase(line, "DATETIME2")) {
                String[] splits = line.split("DATETIME2", -1);
                ddlBuilder.append(splits[0]);
                for (int i = 1; i < splits.length; i++) {
                    String clause = splits[i];
                    //If datatype has scale, replace scale based on the constraints
                    if (!StringUtils.isBlank(clause)) {
                        if (StringUtils.startsWith(clause.trim(), "(")) {
                            String param = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                            if (!StringUtils.isBlank(param) && StringUtils.isNumeric(param.trim())) {
                                int intParam = NumberUtils.toInt(param);
                                // Precision above 6 is capped. Example: DATETIME2(9) becomes
                                // DATETIME2(6), while DATETIME2(3) is kept.
                                if (intParam > 6) {
                                    ddlBuilder.append("DATETIME2(6)" + clause.substring(clause.indexOf(')') + 1));
                                } else {
                                    ddlBuilder.append("DATETIME2(" + intParam + ")" + clause.substring(clause.indexOf(')') + 1));
                                }
                            } else {
                                ddlBuilder.append("DATETIME2").append(clause);
                            }
                        } else {
                            ddlBuilder.append("DATETIME2").append(clause);
                        }
                    } else {
                        ddlBuilder.append("DATETIME2").append(clause);
                    }
                }

                line = ddlBuilder.toString();
            }

            //Replace SYSDATE with CURRENT_TIMESTAMP and prepare ddlBuilder
            ddlBuilder = new StringBuilder();
            if (StringUtils.containsIgnoreCase(line, SYSDATE)) {
                DbKeywordObject blocker = new DbKeywordObject(SYSDATE, CURRENT_TIMESTAMP);
                // Rewrites every case variant of SYSDATE as upper case so the case-sensitive split
                // on the next line finds each occurrence.
                line = StringUtils.replaceIgnoreCase(line, SYSDATE, SYSDATE);
                String[] splits = line.split(SYSDATE);
                if (splits.length > 1) {
                    ddlBuilder.append(splits[0]);
                    for (int i = 1; i < splits.length; i++) {
                        handleBlockerMigration(dbTable, blocker, scriptText);
                        ddlBuilder.append(CURRENT_TIMESTAMP).append(splits[i]);
                    }

                    line = ddlBuilder.toString();
                }

                //If end of the line ends with SYSDATE, replace it too
                if (StringUtils.endsWithIgnoreCase(line, SYSDATE)) {
                    handleBlockerMigration(dbTable, blocker, scriptText);
                    // Replaces every SYSDATE left on the line, matched without regard to case.
                    line = StringUtils.replaceIgnoreCase(line, SYSDATE, CURRENT_TIMESTAMP);
                }
            }

            //Replace TO_NUMBER function with CAST(X as NUMERIC) by MSSQL server recognized data type
            ddlBuilder = new StringBuilder();
            if (StringUtils.containsIgnoreCase(line, TO_NUMBER)) {
                // Rewrites every case variant of TO_NUMBER as upper case so the case-sensitive
                // split on the next line finds each occurrence.
                line = StringUtils.replaceIgnoreCase(line, TO_NUMBER, TO_NUMBER);
                String[] splits = line.split(TO_NUMBER);

                ddlBuilder.append(splits[0]);

                for (int i = 1; i < splits.length; i++) {
                    String clause = splits[i];
                    if (!StringUtils.isBlank(clause)) {
                        if (StringUtils.startsWith(clause.trim(), "(")) {
                            String param = clause.substring(clause.indexOf('(') + 1, clause.indexOf(')'));
                            if (!StringUtils.isBlank(param)) {
                                // Example: TO_NUMBER(col1) + 1 becomes CAST(col1 as NUMERIC) + 1.
                                // The argument runs up to the first ')'.
                                ddlBuilder.append("CAST(" + param + " as NUMERIC)" + clause.substring(clause.indexOf(')') + 1));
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
     * replaceKeyword prepares and replaces target script with source script after analyzing patterns and
     * assigning blockers to EachDatabaseScriptText objects
     *
     * @param db       - Source script details container object from DB2
     * @param script   - Source script from DB2
     * @param dbObject - DatabaseObject reference for prepared script along with assigned blockers and
     *                 migration percentage
     */
    private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {

        // Exceptions are logged at debug level and swallowed, so callers go on with whatever lines
        // were added before the failure.
        try {
            // load the db keywords from respective db specific property file
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

            List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();

            for (String viewLine : script.split("\n")) {

                EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
                for (DbKeywordObject keyword : keywordList) {

                    // Keyword detection is done in lower case, and the replacement below uses the
                    // (?i) flag, so both ignore case.
                    String[] keywordSplits = viewLine.toLowerCase().split("\\b" + keyword.getSourceKeyStr().toLowerCase() + "\\b");
                    if (keywordSplits.length > 1
                            || viewLine.toLowerCase().matches("(?s).*\\b(?:" + keyword.getSourceKeyStr().toLowerCase() + ")\\b")) {
                        dbObject.getBlockers().add(keyword);
                        scriptText.setContainsBlocker(true);
                        String targetKeyword = keyword.getTargetKeyStr();
                        if (targetKeyword.equals("EMPTY")) {
                            targetKeyword = "";
                        } else if (targetKeyword.isEmpty()) {                       // If source key not found in the target, mark as non-migrated
                            targetKeyword = keyword.getSourceKeyStr();
                            scriptText.setMigrated(false);
                        }
                        viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                    }
                }

                // Every VALUE( call is renamed to ISNULL(, matched without regard to case.
                if (StringUtils.containsIgnoreCase(viewLine, "VALUE(")) {
                    viewLine = StringUtils.replaceIgnoreCase(viewLine, "VALUE(", "ISNULL(");
                    DbKeywordObject keyword = new DbKeywordObject("VALUE(", "ISNULL(");
                    setMigratedBlockers(scriptText, true, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(viewLine, "DOUBLE")) {
                    viewLine = StringUtils.replaceIgnoreCase(viewLine, "DOUBLE", "FLOAT");
                    DbKeywordObject keyword = new DbKeywordObject("DOUBLE", "FLOAT");
                    setMigratedBlockers(scriptText, true, keyword, dbObject);
                }
                scriptText.setScriptText(viewLine);

                // Replaces the text stored just above with the line minus the listed DB2 storage
                // and attribute clauses.
                handleDB2SpecificKeywords(viewLine, scriptText);

                //Add the current processed script details to main object
                blockerTexts.add(scriptText);
                dbObject.getDbScriptTexts().add(scriptText);
            }


        } catch (Exception e) {
            String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
        }
    }


    /**
     * migrateTableDef migrates eachTable structure from source script to target script structure
     *
     * @param db           - Source script details container object from DB2
     * @param script       - Source DDL script from DB2
     * @param table        - Table Name
     * @param fileWithPath - Framework default path to migrated DDL folder
     * @param schemaFolder - Name of schema
     * @param ddlFile      - Name of DDL
     * @throws IOException
     */
    @Override
    public void migrateTableDef(EachDatabase db, String script, String table, String fileWithPath, String schemaFolder,
                                String ddlFile) throws IOException {

        DatabaseTable dbTable = new DatabaseTable();
        try {
            logger.debug("Table DDL migration implementation starts for " + table);

            // Double quotes are turned into brackets first, so the bracketed schema and table
            // checks below can match names that were quoted in the source.
            String sqlServerScript = handleDoubleQuotes(script);

            //Add schema name for all the statements inside script
            String schemaWithCase = "[" + db.getSchema() + "]";
            String tableWithCase = "[" + table + "]";

            // Qualifies schema.table with brackets only when neither bracketed name is already
            // present, so names are not bracketed twice.
            if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
                    && !StringUtils.containsIgnoreCase(sqlServerScript, tableWithCase)) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + table, schemaWithCase + "." + tableWithCase);
            }

            dbTable.setName(FunctionalUtils.getNamesCorrected(table.trim()));

            replaceTableKeywords(db, sqlServerScript, dbTable);

            if (!dbTable.getDbScriptTexts().isEmpty()) {
                StringBuilder ddlBuilder = new StringBuilder();
                // Lines are rejoined with "\n" and no separator after the last line.
                for (int i = 0; i < dbTable.getDbScriptTexts().size(); i++) {
                    ddlBuilder.append(dbTable.getDbScriptTexts().get(i).getScriptText());

                    //Avoid extra returns are added after processed table script
                    if (i < dbTable.getDbScriptTexts().size() - 1) {
                        ddlBuilder.append("\n");
                    }
                }
                sqlServerScript = ddlBuilder.toString();
            }

            String tableNameWithSrcSchema = "";
            //Add schema name if not already mentioned for table name
            if (StringUtils.containsIgnoreCase(sqlServerScript, "CREATE TABLE ")) {
                // 12 is the length of "CREATE TABLE". The name is the text up to the first '(' in
                // the script. Example: "CREATE TABLE [S].[T] (" gives "[S].[T]".
                tableNameWithSrcSchema = sqlServerScript.substring(StringUtils.indexOfIgnoreCase(sqlServerScript, "CREATE TABLE") + 12,
                        StringUtils.indexOfIgnoreCase(sqlServerScript, "(")).trim();

                if (!tableNameWithSrcSchema.contains(".")) {
                    // An unqualified table name gets "schema." inserted at the first
                    // case-insensitive occurrence of the table name in the script.
                    sqlServerScript = FunctionalUtils.insertStmt(sqlServerScript, db.getSchema() + ".",
                            StringUtils.indexOfIgnoreCase(sqlServerScript, table));
                }
            }

            // Folds a trailing ALTER TABLE ... ALTER COLUMN c SET ... DEFAULT v statement into the
            // CREATE TABLE. " DEFAULT v" is passed to insertStmt with the index of the first comma
            // after the column name, and the ALTER statement is dropped.
            if (StringUtils.containsIgnoreCase(sqlServerScript, "ALTER TABLE")) {
                String[] scripts = sqlServerScript.split("ALTER TABLE");
                String alterScript = scripts[1];
                String colName = StringUtils.substringBetween(alterScript, "ALTER COLUMN ", " SET ");
                if (colName != null) {
                    sqlServerScript = scripts[0];
                    // Everything after DEFAULT, minus ';' and newlines, becomes the default clause.
                    // Example: "SET WITH DEFAULT 0;" gives " DEFAULT 0".
                    String defaultVal = " DEFAULT" + StringUtils.substringAfter(alterScript, "DEFAULT").
                            replace(";", "").replace("\n", "");
                    String[] columns = sqlServerScript.split(colName);

                    sqlServerScript = columns[0] + colName + FunctionalUtils.insertStmt(columns[1], defaultVal, columns[1].indexOf(','));
                }
            }

            List<String> columnNames = new ArrayList<>();
            if (!StringUtils.isBlank(sqlServerScript) && sqlServerScript.contains("(") && sqlServerScript.contains(")")) {
                // Column entries are the text between the first '(' and the last ')', split on
                // commas, and each name is the first word of its entry. DECIMAL(10,2) splits into
                // "amt DECIMAL(10" and "2) NOT NULL". The second entry is skipped by the ')' and
                // number checks.
                String columnDetails = StringUtils.substring(sqlServerScript, sqlServerScript.indexOf('(') + 1, sqlServerScript.lastIndexOf(')'));
                String[] columnArr = columnDetails.split(",");

                for (int i = 0; i < columnArr.length; i++) {
                    String columnDetail = columnArr[i].trim();

                    if (!StringUtils.containsIgnoreCase(columnDetail, "CONSTRAINT") &&
                            !StringUtils.containsIgnoreCase(columnDetail, "PRIMARY KEY")) {
                        String colName = StringUtils.substring(columnDetail, 0, columnDetail.indexOf(' '));
                        if (!NumberUtils.isCreatable(colName) && !colName.contains(")")) {
                            columnNames.add(colName);
                        }
                    }
                }
            }

            for (String column : columnNames) {
                // A column named like a reserved MSSQL keyword is recorded as a blocker with an
                // empty target, which lowers the migration percent.
                if (loadMSSQLServerKeywords().contains(column.toUpperCase())) {
                    dbTable.getBlockers().add(new DbKeywordObject(column.toUpperCase(), ""));
                }
            }

            int sourceSize = dbTable.getBlockers().size();
            int targetSize = 0;

            for (DbKeywordObject o : dbTable.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            //Calculate migration percent of the prepared script considering source blockers and target blockers found
            if (sourceSize > targetSize) {
                String lines[] = sqlServerScript.split("\n");
                // Percent is based on untranslated blockers per output line. Example: 5 blockers,
                // 2 with a target, and 30 lines give 100 - round(3 / 30 * 100) = 90.
                dbTable.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / lines.length) * 100));
            } else if (sourceSize > 0) {
                dbTable.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbTable.setMigratedPercent(100);
            }

            String contentWithDrop = "";

            //If the table name in the DDL has no schema, add the schema to the DROP statement
            if (!tableNameWithSrcSchema.contains(".")) {
                // The template's CASCADE is removed. For schema S and table T this gives "DROP
                // TABLE IF EXISTS [S].[T];" followed by a line separator.
                contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
                        .replace(" CASCADE", "")
                        .replace("SCHEMA_NAME", db.getSchema())
                        .replace("TABLE_NAME", table)
                        .concat(System.lineSeparator());
            } else {
                // A name that already includes a schema replaces the whole
                // "[SCHEMA_NAME].[TABLE_NAME]" part as it was found in the DDL.
                contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;"
                        .replace(" CASCADE", "")
                        .replace("[SCHEMA_NAME].", "")
                        .replace("[TABLE_NAME]", tableNameWithSrcSchema)
                        .concat(System.lineSeparator());
            }

            //Write the migrated object to target script. On exception, the source script is written to the file
            new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile,
                    contentWithDrop.concat(sqlServerScript), table);

        } catch (Exception e) {
            dbTable.setFailed(true);
            dbTable.setMigratedPercent(0);

            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateTableDef for table " + table + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));

            // On failure the untouched source script is written with percent 0. The table is added
            // to the table set in both cases.
            new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, script, table);
            logger.debug("DDL Migration failed for table " + table + "; Returned actual DDL script - " + script);
        }
        db.getTableSet().add(dbTable);
    }

    /**
     * migrateTriggers migrates eachTrigger structure from source script to target script structure
     *
     * @param db             - Source script details container object from DB2
     * @param script         - Source DDL script from DB2
     * @param trigName       - Trigger Name
     * @param migratedDDLPath - Framework default path to migrated DDL folder
     * @param schemaFolder   - Name of schema
     * @param ddlFile        - Name of DDL
     * @throws IOException
     */
    @Override
    public void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath,
                                String schemaFolder, String ddlFile) throws IOException {

        DatabaseObject dbObject = new DatabaseObject();

        try {
            dbObject.setType("TRIGGER");
            dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));

            String sqlServerScript = script;

            //Add schema name for all the statements inside script
            String schemaWithCase = "[" + db.getSchema() + "]";
            String trigNameWithCase = "[" + trigName + "]";

            if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
                    && !StringUtils.containsIgnoreCase(sqlServerScript, trigNameWithCase)) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + trigName,
                        schemaWithCase + "." + trigNameWithCase);
                if (!StringUtils.containsIgnoreCase(sqlServerScript, trigNameWithCase)) {
                    sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, trigName,
                            schemaWithCase + "." + trigNameWithCase);
                }
            }

            // Rewrites every case variant of " on " as " ON " so the case-sensitive split on " ON
            // " further down finds the clause.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " ON ", " ON ");

            String tableName = "";

            //Move the trigger condition after the table name of the ON clause as per target DB expectation
            if (StringUtils.containsIgnoreCase(sqlServerScript, " ON ")) {
                String name = trigName + "]";
                // trigCondition is the text between the closing bracket of the trigger name and
                // the first " ON ", such as " NO CASCADE AFTER INSERT". It is cut out here and put
                // back after the table name, because T-SQL expects CREATE TRIGGER name ON table,
                // then the event.
                String trigCondition = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, name) + name.length(),
                        StringUtils.indexOfIgnoreCase(sqlServerScript, " ON "));
                // Every occurrence of trigCondition anywhere in the script is removed, matched
                // without regard to case, not only the one before ON.
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, trigCondition, "");
                String[] onSplits = sqlServerScript.split(" ON ");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < onSplits.length; i++) {
                    // Only the text after the first " ON " is rewritten. That is the trigger's
                    // table clause.
                    if (i == 1) {
                        String onClause = onSplits[i];
                        if (!StringUtils.startsWithIgnoreCase(onClause, "[" + db.getSchema() + "]")) {
                            // Opens "[schema].[" before an unqualified table name. The matching
                            // "]" is added together with trigCondition at the end of the table
                            // name.
                            onClause = FunctionalUtils.insertStmt(onClause, "[" + db.getSchema() + "].[", 0);
                        }
                        // The table name ends at the first space or newline, whichever comes
                        // first. The four branches below pick that index, and also handle the
                        // cases where one or both are missing.
                        int spaceIndex = StringUtils.indexOf(onClause, " ");
                        int lineIndex = StringUtils.indexOf(onClause, "\n");

                        if (lineIndex < 0) {
                            if (spaceIndex > 0) {
                                tableName = StringUtils.substring(onClause, 0, spaceIndex);
                                if (!StringUtils.isBlank(tableName)) {
                                    builder.append("ON " + (FunctionalUtils.insertStmt(onClause, "]" + trigCondition, spaceIndex)))
                                            .append("\n");
                                }
                            } else {
                                builder.append(onClause);
                            }
                        } else if (spaceIndex < 0) {
                            if (lineIndex > 0) {
                                tableName = StringUtils.substring(onClause, 0, lineIndex);
                                if (!StringUtils.isBlank(tableName)) {
                                    builder.append("ON " + (FunctionalUtils.insertStmt(onClause, "]" + trigCondition, lineIndex)))
                                            .append("\n");
                                }
                            } else {
                                builder.append(onClause);
                            }
                        } else if (spaceIndex < lineIndex) {
                            tableName = StringUtils.substring(onClause, 0, spaceIndex);
                            if (!StringUtils.isBlank(tableName)) {
                                builder.append("ON " + (FunctionalUtils.insertStmt(onClause, "]" + trigCondition, spaceIndex)))
                                        .append("\n");
                            }
                        } else {
                            tableName = StringUtils.substring(onClause, 0, lineIndex);
                            if (!StringUtils.isBlank(tableName)) {
                                builder.append("ON " + (FunctionalUtils.insertStmt(onClause, "]" + trigCondition, lineIndex)))
                                        .append("\n");
                            }
                        }
                    } else {
                        builder.append(i > 1 ? " ON " : "").append(onSplits[i]).append("\n");
                    }
                }
                sqlServerScript = builder.toString();
            }
            // CASE, WHEN, THEN, ELSE and END are split onto their own lines so the per-line
            // processing sees each branch separately. "CASE WHEN" is handled first, and its result
            // no longer contains " WHEN".
            if (StringUtils.containsIgnoreCase(sqlServerScript, "CASE WHEN")) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "CASE WHEN", "CASE \nWHEN");
            }

            if (StringUtils.containsIgnoreCase(sqlServerScript, " WHEN")) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " WHEN", "\nWHEN");
            }

            if (StringUtils.containsIgnoreCase(sqlServerScript, " THEN")) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " THEN", "\nTHEN");
            }

            if (StringUtils.containsIgnoreCase(sqlServerScript, " ELSE")) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " ELSE", "\nELSE");
            }

            if (StringUtils.containsIgnoreCase(sqlServerScript, " END")) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, " END", "\nEND");
            }
            replaceKeyword(db, sqlServerScript, dbObject);

            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();

                // The three removals strip the phrase together with a neighbouring space, so no
                // double spaces are left.
                if (StringUtils.containsIgnoreCase(scriptText, "NO CASCADE")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, " NO CASCADE", "");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "NO CASCADE ", "");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "NO CASCADE", "");

                    DbKeywordObject keyword = new DbKeywordObject("NO CASCADE", "EMPTY");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                // REFERENCING clauses are kept in the text and recorded as blockers that are not
                // migrated.
                if (StringUtils.containsIgnoreCase(scriptText, "REFERENCING OLD")) {
                    DbKeywordObject keyword = new DbKeywordObject("REFERENCING OLD", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "REFERENCING NEW")) {
                    DbKeywordObject keyword = new DbKeywordObject("REFERENCING NEW", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "FOR EACH ROW")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, " FOR EACH ROW", "");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "FOR EACH ROW ", "");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "FOR EACH ROW", "");

                    DbKeywordObject keyword = new DbKeywordObject("FOR EACH ROW", "EMPTY");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "MODE DB2SQL")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, " MODE DB2SQL", "");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "MODE DB2SQL ", "");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "MODE DB2SQL", "");

                    DbKeywordObject keyword = new DbKeywordObject("MODE DB2SQL", "EMPTY");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "BEGIN ATOMIC")) {
                    // BEGIN ATOMIC becomes AS followed by BEGIN on its own line.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEGIN ATOMIC", "AS\nBEGIN\n");

                    DbKeywordObject keyword = new DbKeywordObject("BEGIN ATOMIC", "AS BEGIN");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                // SIGNAL SQLSTATE is kept in the text and recorded as a blocker that is not
                // migrated.
                if (StringUtils.containsIgnoreCase(scriptText, "SIGNAL SQLSTATE")) {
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

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            //Calculate migration percent based on source blockers and target blockers found
            if (sourceSize > targetSize) {
                String lines[] = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / lines.length) * 100));
            } else if (sourceSize > 0) {
                dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbObject.setMigratedPercent(100);
            }

            // Insert triggers that use "inserted" and score above 70 lose 8 points. Example: 90
            // becomes 82.
            if (StringUtils.containsIgnoreCase(sqlServerScript, "FOR INSERT") && dbObject.getMigratedPercent() > 70.0d
                    && StringUtils.containsIgnoreCase(sqlServerScript, "inserted")) {
                dbObject.setMigratedPercent(dbObject.getMigratedPercent() - 8.0);
            }

            //Write the migrated object to target script. On exception, the source script is written to the file
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, trigName);
        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateTriggers for trigger " + trigName + " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, trigName);
            logger.debug("DDL Migration failed for trigger " + trigName + "; Returned actual DDL script - " + script);
        }

        db.getTriggerSet().add(dbObject);
    }


    /**
     * migrateProcedures migrates every StoredProcedure structure from source script to target script structure
     *
     * @param db             - Source script details container object from DB2
     * @param procedureName  - Stored Procedure's Name
     * @param procedure      - Source Stored Procedure from DB2
     * @param tables         - List of tables from DB2
     * @param migratedDDLPath - Framework default path to migrated DDL folder
     * @param schemaFolder   - Name of schema
     * @param ddlFile        - Name of DDL
     * @throws IOException
     */
    @Override
    public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables,
                                  String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("PROCEDURE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));

            String sqlServerScript = procedure;

            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");
            // Rewrites every case variant of the procedure name in the casing of procedureName, so
            // the case-sensitive split on the name below finds it.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName, procedureName);

            //Add schema name for all the statements inside script
            String schemaWithCase = "[" + db.getSchema() + "]";
            String procedureWithCase = "[" + procedureName + "]";

            if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
                    && !StringUtils.containsIgnoreCase(sqlServerScript, procedureWithCase)) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + procedureName,
                        schemaWithCase + "." + procedureWithCase);
                if (!StringUtils.containsIgnoreCase(sqlServerScript, procedureWithCase)) {
                    sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, procedureName, schemaWithCase + "." + procedureWithCase);
                }
            }

            //Prepare params for MSSQL server Stored Procedure
            String[] nameSplit = sqlServerScript.split(procedureName);
            String scriptWithParam = StringUtils.removeStart(nameSplit[1].trim(), "]").trim();
            StringBuilder scriptBuilder = new StringBuilder();

            List<String> paramList = new ArrayList<>();
            List<String> varList = new ArrayList<>();
            // Parameters are rewritten only when a '(' follows the procedure name directly.
            if (StringUtils.startsWith(scriptWithParam, "(")) {
                handleParameters(sqlServerScript, scriptWithParam, scriptBuilder, paramList);
                sqlServerScript = scriptBuilder.toString();
            }

            if (StringUtils.containsIgnoreCase(sqlServerScript, "DECLARE ")) {
                String declarePart = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, "DECLARE "));
                // Rewrites every case variant of "DECLARE " as upper case so the case-sensitive
                // split on the next line finds each declaration.
                declarePart = StringUtils.replaceIgnoreCase(declarePart, "DECLARE ", "DECLARE ");
                // The first word after each DECLARE is collected as a variable name, and
                // handleMSSQLBlockers later prefixes it with "@".
                for (String var : declarePart.split("DECLARE ")) {
                    varList.add(StringUtils.substring(var, 0, StringUtils.indexOfIgnoreCase(var, " ")));
                }
            }

            //Replace occurrences of "is" with "AS"
            sqlServerScript = handleAsStmts(sqlServerScript);

            replaceKeyword(db, sqlServerScript, dbObject);

            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            boolean canMerge = true;
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                canMerge = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();

                //Trim the scripts of Functions line by line and replace each function's parameter with '@'
                handleMSSQLBlockers(procedureName, dbObject, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList, varList);
            }

            sqlServerScript = sqlServerScriptBuilder.toString();
            logger.debug("Procedure DDL migration implementation ends for " + procedureName);

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            //Calculate migration percent of the prepared script considering source blockers and target blockers found
            if (sourceSize > targetSize) {
                String lines[] = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / lines.length) * 100));
            } else if (sourceSize > 0) {
                dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbObject.setMigratedPercent(100);
            }

            //Write the migrated object to target script. On exception, the source script is written to the file
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, procedureName);

        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateProcedures for procedure " + procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));

            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, procedureName);
            logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - " + procedure);
        }

        db.getProcedureSet().add(dbObject);
    }

    /**
     * migrateFunctions migrates every Function structure from source script to target script structure
     *
     * @param db             - Source script details container object from DB2
     * @param functionName   - Function's Name
     * @param function       - Source Function from DB2
     * @param tables         - List of tables from DB2
     * @param migratedDDLPath - Framework default path to migrated DDL folder
     * @param schemaFolder   - Name of schema
     * @param ddlFile        - Name of DDL
     * @throws IOException
     */
    @Override
    public void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables,
                                 String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("FUNCTION");
            dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));

            String sqlServerScript = function;

            // Rewrites every case variant of the function name in the casing of functionName, so
            // the case-sensitive split on the name below finds it.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName, functionName);

            //Add schema name for all the statements inside script
            String schemaWithCase = "[" + db.getSchema() + "]";
            String functionWithCase = "[" + functionName + "]";

            if (!StringUtils.containsIgnoreCase(sqlServerScript, schemaWithCase)
                    && !StringUtils.containsIgnoreCase(sqlServerScript, functionWithCase)) {
                sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, db.getSchema() + "." + functionName, schemaWithCase + "." + functionWithCase);
                if (!StringUtils.containsIgnoreCase(sqlServerScript, functionWithCase)) {
                    sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, functionName, schemaWithCase + "." + functionWithCase);
                }
            }

            //Prepare params for MSSQL server Functions
            String[] nameSplit = sqlServerScript.split(functionName);
            String scriptWithParam = StringUtils.removeStart(nameSplit[1].trim(), "]").trim();
            StringBuilder scriptBuilder = new StringBuilder();

            List<String> paramList = new ArrayList<>();
            // Unlike procedures, functions always go through handleParameters. An empty result
            // falls back to the current script.
            String scriptWithParamCorrected = handleParameters(sqlServerScript, scriptWithParam, scriptBuilder, paramList);
            sqlServerScript = (!StringUtils.isBlank(scriptWithParamCorrected)) ? scriptWithParamCorrected : sqlServerScript;

            //Replace occurrences of "is" with "AS"
            sqlServerScript = handleAsStmts(sqlServerScript);

            scriptBuilder = new StringBuilder();

            // BEGIN ATOMIC is reduced to BEGIN before the split, so both forms are handled the
            // same way.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "BEGIN ATOMIC", "BEGIN");
            // Rewrites every case variant of BEGIN as upper case so the case-sensitive split below
            // finds it.
            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "BEGIN", "BEGIN");

            String[] beginSplits = sqlServerScript.split("BEGIN");

            if (beginSplits.length > 1) {
                String introPart = beginSplits[0];

                // Only the first BEGIN is put on its own line. Later ones are rejoined unchanged,
                // and without any BEGIN the script is kept as it was.
                scriptBuilder.append(introPart)
                        .append("\nBEGIN\n")
                        .append(beginSplits[1]);

                for (int i = 2; i < beginSplits.length; i++) {
                    scriptBuilder.append("BEGIN" + beginSplits[i]);
                }
            }

            sqlServerScript = (!StringUtils.isBlank(scriptBuilder.toString())) ? scriptBuilder.toString() : sqlServerScript;

            List<String> varList = new ArrayList<>();
            if (StringUtils.containsIgnoreCase(sqlServerScript, "DECLARE ")) {
                String declarePart = StringUtils.substring(sqlServerScript, StringUtils.indexOfIgnoreCase(sqlServerScript, "DECLARE "));
                // Rewrites every case variant of "DECLARE " as upper case so the case-sensitive
                // split on the next line finds each declaration.
                declarePart = StringUtils.replaceIgnoreCase(declarePart, "DECLARE ", "DECLARE ");
                for (String var : declarePart.split("DECLARE ")) {
                    varList.add(StringUtils.substring(var, 0, StringUtils.indexOfIgnoreCase(var, " ")));
                }
            }
            replaceKeyword(db, sqlServerScript, dbObject);

            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            boolean canMerge = true;
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                canMerge = true;
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();

                //Trim the scripts of Functions line by line and replace each function's parameter with '@'
                handleMSSQLBlockers(functionName, dbObject, sqlServerScriptBuilder, canMerge, i, dbScriptText, scriptText, paramList, varList);
            }

            sqlServerScript = sqlServerScriptBuilder.toString();
            logger.debug("Procedure DDL migration implementation ends for " + functionName);

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            //Calculate migration percent of the prepared script considering source blockers and target blockers found
            if (sourceSize > targetSize) {
                String lines[] = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / lines.length) * 100));
            } else if (sourceSize > 0) {
                dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbObject.setMigratedPercent(100);
            }

            //Write the migrated object to target script. On exception, the source script is written to the file
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, functionName);
        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateFunctions for procedure " + functionName + " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, function, functionName);
            logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - " + function);
        }

        db.getFunctionSet().add(dbObject);
    }

    /**
     * migratePackages method not applicable for MSSQL server
     *
     * @param db               - Source script details container object from DB2
     * @param functionScript   - Source Package from DB2
     * @param funcName         - Package Name
     * @param tables           - List of tables from DB2
     * @param migratedDDLPath - Framework default path to migrated DDL folder
     * @param schemaFolder     - Name of schema
     * @param ddlFile          - Name of DDL
     * @throws IOException
     */
    @Override
    public void migratePackages(EachDatabase db, String packageScript, String packageName,
                                List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        // Not applicable for MSSQL server
    }

    /**
     * migrateViews migrates every View structure from source script to target script structure
     *
     * @param db         - Source script details container object from DB2
     * @param viewName   - View's Name
     * @param view       - Source View from DB2
     * @param migratedDDLPath - Framework default path to migrated DDL folder
     * @param schemaFolder   - Name of schema
     * @param ddlFile        - Name of DDL
     * @throws IOException
     */
    @Override
    public void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("VIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));

            String sqlServerScript = view;

            sqlServerScript = StringUtils.replaceIgnoreCase(sqlServerScript, "create proc ", "CREATE PROCEDURE ");

            replaceKeyword(db, sqlServerScript, dbObject);

            StringBuilder scriptBuilder = new StringBuilder();
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {

                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();

                boolean canBeMerged = true;

                // CREATE OR REPLACE becomes CREATE and is recorded as a migrated blocker.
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

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            //Calculate migration percent based on source blockers and target blockers found
            if (sourceSize > targetSize) {
                String lines[] = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / lines.length) * 100));
            } else if (sourceSize > 0) {
                dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbObject.setMigratedPercent(100);
            }

            //Write the migrated object to target script. On exception, the source script is written to the file
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, viewName);

        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateViews for view " + viewName + " - " + FunctionalUtils.getExceptionStackTrace(e));

            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, view, viewName);
            logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + view);
        }

        db.getViewSet().add(dbObject);
    }

    /**
     * migrateMViews migrates every MViews structure from source script to target script structure
     *
     * @param db         - Source script details container object from DB2
     * @param mView      - Source MViews from DB2
     * @param mViewName  - MViews Name
     * @param migratedDDLPath - Framework default path to migrated DDL folder
     * @param schemaFolder   - Name of schema
     * @param ddlFile        - Name of DDL
     * @throws IOException
     */
    @Override
    public void migrateMViews(EachDatabase db, String mView, String mViewName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

        logger.debug("DDL migration starts for Mview - " + mViewName);

        DatabaseObject dbObject = new DatabaseObject();
        try {
            dbObject.setType("MVIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));

            String sqlServerScript = mView;

            replaceKeyword(db, sqlServerScript, dbObject);
            StringBuilder scriptBuilder = new StringBuilder();

            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptText = dbScriptText.getScriptText();

                scriptBuilder.append(scriptText);
                scriptBuilder.append(System.lineSeparator());
            }

            sqlServerScript = scriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;

            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            //Calculate migration percent based on source blockers and target blockers found
            if (sourceSize > targetSize) {
                String lines[] = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / lines.length) * 100));
            } else if (sourceSize > 0) {
                dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbObject.setMigratedPercent(100);
            }

            //Write the migrated object to target script. On exception, the source script is written to the file
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript, mViewName);

            logger.debug("DDL migration ends for Mview - " + mViewName);

        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateMViews for mview " + mViewName + " - " + FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mView, mViewName);
            logger.debug("DDL Migration failed for Mview " + mViewName + "; Returned actual DDL script - " + mView);
        }

        db.getMViewSet().add(dbObject);
    }

    /**
     * migrateConstraints migrates List of constraints for corresponding table from source script
     * to target script structure
     *
     * @param db                 - Source script details container object from DB2
     * @param table              - Table Name
     * @param constrainsScripts  - Source Constraint script of table from DB2
     * @param tables             - List of tables from DB2
     * @param fileWithPath       - Migrated DDL folder Path of framework
     * @param schemaFolder       - Name of schema folder
     * @param ddlFile            - Name of DDL file
     * @throws IOException
     */
    @Override
    public void migrateConstraints(EachDatabase db, String table, List<String> constrainsScripts,
                                   List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {

        logger.debug("migrateConstraints implementation starts for " + table);

        List<String> filteredTabConstraints = new ArrayList<>();
        // Copied into a list so each script can be read by index.
        List<String> constraints = new ArrayList<>(constrainsScripts);

        // One DatabaseObject is shared by every constraint of the table, so blockers and script
        // texts accumulate across iterations, and each processed constraint adds the same object
        // again.
        DatabaseObject dbObject = new DatabaseObject();

        //Looping each constraint script of the table
        for (int i = 0; i < constraints.size(); i++) {
            try {
                String script = constraints.get(i);
                // Blank scripts and scripts containing NOT NULL are skipped.
                if (!StringUtils.isBlank(script) && !StringUtils.containsIgnoreCase(script, "NOT NULL")) {
                    dbObject.setType("CONSTRAINT");
                    dbObject.setName(FunctionalUtils.getNamesCorrected(table));

                    // Double quotes become single quotes, and newlines become spaces, so the whole
                    // constraint is handled as one line.
                    script = script.replace('"', '\'');
                    script = script.replace('\n', ' ');
                    int textIndex = dbObject.getDbScriptTexts().size();
                    replaceConstraintsKeyword(db, script, dbObject);

                    StringBuilder sqlServerScriptBuilder = new StringBuilder();
                    // replaceConstraintsKeyword appends one script text per call, and the text is
                    // read back here at the position it was appended.
                    String line = dbObject.getDbScriptTexts().get(textIndex).getScriptText();

                    if (!StringUtils.isBlank(line)) {
                        sqlServerScriptBuilder.append(line);
                    }

                    String sqlServerConstrainScript = sqlServerScriptBuilder.toString();

                    // Only constraints whose text mentions the table name are written.
                    if (StringUtils.containsIgnoreCase(sqlServerConstrainScript, table) && !StringUtils.isBlank(sqlServerConstrainScript)) {
                        filteredTabConstraints.add(sqlServerConstrainScript);
                    }

                    int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
                    for (DbKeywordObject o : dbObject.getBlockers()) {
                        if (!o.getTargetKeyStr().equals("")) {
                            targetSize++;
                        }
                    }

                    if (sourceSize > targetSize) {
                        // The constraint is a single line, so the percent is measured per word
                        // instead of per line.
                        String words[] = sqlServerConstrainScript.split(" ");
                        dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
                    } else if (sourceSize > 0) {
                        dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
                    } else {
                        dbObject.setMigratedPercent(100);
                    }

                    db.getConstraintSet().add(dbObject);
                }
            } catch (Exception e) {
                dbObject.setType("CONSTRAINT");
                dbObject.setName(FunctionalUtils.getNamesCorrected(table));

                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0);

                db.getConstraintSet().add(dbObject);
                logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateConstraints for table " + table + " - " + FunctionalUtils.getExceptionStackTrace(e));
            }
        }

        if (!filteredTabConstraints.isEmpty()) {
            new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
        }

        logger.debug("migrateConstraints implementation ends for " + table);
    }

    /**
     * migrateIndexes migrates List of indexes for corresponding table from source script
     * to target script structure
     *
     * @param db           - Source script details container object from DB2
     * @param table        - Table Name
     * @param indexScripts - Source Index scripts of table from DB2
     * @param tables       - List of tables from DB2
     * @param fileWithPath - Migrated DDL folder Path of framework
     * @param schemaFolder - Name of schema folder
     * @param ddlFile      - Name of DDL file
     * @throws IOException
     */
    @Override
    public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables, String fileWithPath,
                               String schemaFolder, String ddlFile) throws IOException {

        DatabaseObject dbObject = new DatabaseObject();

        logger.debug("migrateIndexes implementation starts for " + table);

        List<String> migratedIndexes = new ArrayList<>();
        // Copied into a list for indexed access, in the order the set iterates.
        List<String> indexes = new ArrayList<>(indexScripts);

        for (int i = 0; i < indexes.size(); i++) {
            try {
                String index = indexes.get(i);

                if (!StringUtils.isBlank(index)) {
                    dbObject.setType("INDEX");

                    // The index name is the text between " index " and the next space.
                    String indexName = FunctionalUtils.getName(index, " index ", " ");

                    dbObject.setName(FunctionalUtils.getNamesCorrected(indexName));

                    replaceConstraintsKeyword(db, index, dbObject);

                    EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);

                    String convertedIndex = dbScriptText.getScriptText();

                    // Strips the quoted schema-qualified form down to the bare index name before
                    // handleDoubleQuotes would turn those quotes into brackets.
                    convertedIndex = StringUtils.replaceIgnoreCase(convertedIndex, "\"" + db.getSchema() + "\".\"" + indexName + "\"", indexName);

                    convertedIndex = handleDoubleQuotes(convertedIndex);

                    // An index using upper( is marked as a blocker that is not migrated.
                    if (StringUtils.containsIgnoreCase(convertedIndex, "upper(")) {
                        dbScriptText.setMigrated(false);
                        dbScriptText.setContainsBlocker(true);
                    }

                    dbScriptText.setScriptText(convertedIndex);

                    migratedIndexes.add(convertedIndex);

                    int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
                    for (DbKeywordObject o : dbObject.getBlockers()) {
                        if (!o.getTargetKeyStr().equals("")) {
                            targetSize++;
                        }
                    }

                    if (sourceSize > targetSize) {
                        String words[] = convertedIndex.split(" ");
                        dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
                    } else if (sourceSize > 0) {
                        dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
                    } else {
                        dbObject.setMigratedPercent(100);
                    }

                    db.getIndexSet().add(dbObject);
                }
            } catch (Exception e) {
                dbObject.setType("INDEX");
                dbObject.setName(FunctionalUtils.getNamesCorrected(table));
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0);

                db.getIndexSet().add(dbObject);

                logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateIndexes for Table " + table + " - " + FunctionalUtils.getExceptionStackTrace(e));
            }
        }

        if (!migratedIndexes.isEmpty()) {
            new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
        }

        logger.debug("migrateIndexes implementation ends for " + table);
    }

    /**
     * migrateSequences migrates List of sequences for corresponding table from source script
     * to target script structure
     *
     * @param db             - Source script details container object from DB2
     * @param sequenceScript - Source Sequence script from DB2
     * @param sequenceName   - Name of the sequence
     * @param migratedDDLPath - Migrated DDL folder Path of framework
     * @param schemaFolder   - Name of schema folder
     * @param ddlFile        - Name of DDL file
     */
    @Override
    public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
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

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            if (sourceSize > targetSize) {
                String words[] = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else if (sourceSize > 0) {
                dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbObject.setMigratedPercent(100);
            }

            // "NO ORDER" is removed before "ORDER", so no stray "NO " is left. Both matches are
            // case-sensitive and whole words, so a name such as ORDER_SEQ is kept.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);

            logger.debug("DDL migration ends for sequence - " + sequenceName);

        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateSequences for sequence " + sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(e));

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, sequenceName);
            logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
        }

        db.getSequenceSet().add(dbObject);
    }

    /**
     * migrateTypes migrates List of user defined types for corresponding table from source script
     * to target script structure
     *
     * @param db         - Source script details container object from DB2
     * @param typeScript - Source Type script from DB2
     * @param typeName   - TYPE
     * @param migratedDDLPath - Migrated DDL folder Path of framework
     * @param schemaFolder   - Name of schema folder
     * @param ddlFile        - Name of DDL file
     * @throws IOException
     */
    @Override
    public void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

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

            // All double quotes are removed, and the CREATE OR REPLACE replacement after it is
            // case-sensitive.
            sqlServerScript = sqlServerScript.replace("\"", "");
            sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            //Calculate migration percent of the prepared script considering source blockers and target blockers found
            if (sourceSize > targetSize) {
                String lines[] = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100 - Math.round(((double) (sourceSize - targetSize) / lines.length) * 100));
            } else if (sourceSize > 0) {
                dbObject.setMigratedPercent(Math.round(targetSize / sourceSize * 100));
            } else {
                dbObject.setMigratedPercent(100);
            }

            // The type is added to the type set only when migration succeeds. On failure only the
            // source script is written.
            db.getTypeSet().add(dbObject);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(), typeName);

            logger.debug("DDL migration ends for TYPE - " + typeName);

        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateTypes for type " + typeName + " - " + FunctionalUtils.getExceptionStackTrace(e));

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, typeName);
            logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
        }
    }

    /**
     * migrateSynonyms migrates List of synonyms from source script
     * to target script structure
     *
     * @param db             - Source script details container object from DB2
     * @param synonymScripts - Source Synonyms from DB2
     * @param migratedDDLPath - Migrated DDL folder Path of framework
     * @param schemaFolder   - Name of schema folder
     * @param ddlFile        - Name of DDL file
     * @throws IOException
     */
    @Override
    public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

        for (String synmScript : synonymScripts) {
            DatabaseObject dbObject = new DatabaseObject();

            String synmName = "";

            try {
                // The synonym name is the text between " SYNONYM " and " FOR ". Without " FOR " it
                // stays empty.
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
                // Each synonym is written under a Synonyms folder named after the corrected
                // synonym name.
                String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator + correctedSynonymName;

                new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, sqlServerScript, correctedSynonymName);

                db.getSynonymSet().add(dbObject);

            } catch (Exception e) {
                logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateSynonyms - " + FunctionalUtils.getExceptionStackTrace(e));

                new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, synmScript, synmName);
                logger.debug("DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
            }
        }
    }

    /**
     * loads reserved keywords for MSSQL server usage
     * @return List<String> - keywords list of MSSQL server
     */
    private List<String> loadMSSQLServerKeywords() {
        String fileName = "MSSQLServerKeywords.properties";
        String projectFolderPath = null;
        projectFolderPath = AmazeFileUtil.getCurrentDirectory();
        // Reads <current directory>/config/Tomcat_9/db/MSSQLServerKeywords.properties anew on
        // every call.
        File keywordFile = new File(projectFolderPath + File.separator + "config" + File.separator + "Tomcat_9"
                + File.separator + "db" + File.separator + fileName);

        return new TypeReader().getReservedKeywords(keywordFile);
    }

    /**
     * handleBlockerMigration method handle blockers and migrations for TABLE objects
     *
     * @param dbTable      - TABLE database object
     * @param blocker      - blocker details fetched from respective property file
     * @param scriptText   - Details of migrated script and its migrated status
     */
    private void handleBlockerMigration(DatabaseTable dbTable, DbKeywordObject blocker, EachDatabaseScriptText scriptText) {
        dbTable.getBlockers().add(blocker);
        scriptText.setContainsBlocker(true);
        scriptText.setMigrated(true);
    }


    /**
     * handles the precision of the columns based on datatype
     *
     * @param ddlBuilder   - StringBuilder object
     * @param clause       - clause refers a line of source script
     * @param precisionInt - precision of type INT
     */
    private void handlePrecision(StringBuilder ddlBuilder, String clause, int precisionInt) {
        // Precision is mapped by range: 1-4 to SMALLINT, 5-8 to INT, 9-18 to
        // BIGINT, and 19-38 to DECIMAL(p). Example: NUMBER(7) becomes INT. Precision 0 or above 38
        // appends nothing.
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
     * records the NUMBER blocker and keeps the NUMBER clause unchanged
     *
     * @param dbTable      - TABLE database object
     * @param blocker      - blocker details fetched from respective property file
     * @param scriptText   - Details of migrated script and its migrated status
     * @param ddlBuilder   - StringBuilder object
     * @param clause       - clause refers a line of source script
     */
    private void handleNumberToIntTypes(DatabaseTable dbTable, DbKeywordObject blocker, EachDatabaseScriptText scriptText,
                                        StringBuilder ddlBuilder, String clause) {
        handleBlockerMigration(dbTable, blocker, scriptText);
        // Appends the NUMBER keyword with its clause unchanged, after recording the blocker a
        // second time.
        ddlBuilder.append(NUMBER + clause);
    }

    /**
     * handles the parameters of stored procedure
     *
     * @param sqlServerScript      - script of stored procedure with SQL server script
     * @param scriptWithParam      - parameter starting line of stored procedure
     * @param scriptBuilder        - StringBuilder object for the script of stored procedure
     * @param paramList            - collects the parameter names found
     * @return scriptWithParameter - modifies with MSSQL parameter symbols
     */
    private String handleParameters(String sqlServerScript, String scriptWithParam, StringBuilder scriptBuilder, List<String> paramList) {
        // Rewrites every case variant of BEGIN as upper case, because the indexOf("BEGIN") below
        // is case-sensitive.
        scriptWithParam = StringUtils.replaceIgnoreCase(scriptWithParam, "BEGIN", "BEGIN");

        String params = "";
        String paramPart = "";
        StringBuilder paramBuilder = new StringBuilder();
        // A script whose text after the name starts with RETURN has no parameter list. Nothing is
        // appended to scriptBuilder, so the method returns an empty string, and migrateFunctions
        // then falls back to the unchanged script.
        if (!StringUtils.startsWithIgnoreCase(scriptWithParam, RETURN_STMT)) {
            if (StringUtils.containsIgnoreCase(scriptWithParam, RETURN_STMT)) {
                // The added 6 is the length of "RETURN", so paramPart ends with that keyword. For
                // "(IN p_id INTEGER) RETURNS INT BEGIN", paramPart is "(IN p_id INTEGER) RETURN"
                // and the later replacement yields "(@p_id INTEGER) RETURNS INT".
                paramPart = StringUtils.trimToEmpty(scriptWithParam.substring(0, StringUtils.indexOfIgnoreCase(scriptWithParam, RETURN_STMT) + 6));
            } else if (StringUtils.containsIgnoreCase(scriptWithParam, "BEGIN")) {
                paramPart = scriptWithParam.substring(scriptWithParam.indexOf('('), scriptWithParam.indexOf("BEGIN"));
                paramPart = StringUtils.substring(paramPart, 0, paramPart.lastIndexOf(')') + 1);
            } else {
                paramPart = StringUtils.substring(paramPart, 0, paramPart.lastIndexOf(')') + 1);
            }

            // if contains parameters
            if (!StringUtils.isBlank(paramPart) && paramPart.startsWith("(")) {
                params = paramPart.substring(paramPart.indexOf("(") + 1, paramPart.lastIndexOf(")"));

                String[] paramSplits = params.split(",");
                for (int i = 0; i < paramSplits.length; i++) {
                    String param = StringUtils.trimToEmpty(paramSplits[i]);
                    if (!StringUtils.isBlank(param)) {
                        param = StringUtils.replaceIgnoreCase(param, " IN ", "");
                        if (StringUtils.startsWithIgnoreCase(param, "IN ")) {
                            param = StringUtils.replaceIgnoreCase(param, "IN ", "");
                        }

                        if (i < (paramSplits.length - 1)) {
                            paramBuilder.append("@" + param + ",");
                        } else {
                            paramBuilder.append("@" + param);
                        }

                        //Param list used to replicate the parameters in stored procedure and functions within the script
                        paramList.add(param.substring(0, param.indexOf(' ')));
                    }
                }
            }

            //Replace target parameters
            String correctedParam = (!StringUtils.isBlank(paramPart) && paramPart.startsWith("("))
                    ? StringUtils.replaceIgnoreCase(scriptWithParam, paramPart, "(" + paramBuilder + ")"
                    + (StringUtils.endsWithIgnoreCase(paramPart, RETURN_STMT) ? " RETURN" : ""))
                    : scriptWithParam;

            // Replaces the original parameter section inside the whole script, so the builder
            // holds the complete script and not just the parameter part.
            scriptBuilder.append(StringUtils.replaceIgnoreCase(sqlServerScript, scriptWithParam, correctedParam));
        }

        return scriptBuilder.toString();
    }

    /**
     * applies MSSQL server specific replacements to a line of a procedure or function and records its blockers
     * @param objectName     - Stored Procedure's or Function's Name
     * @param dbObject       - Stored Procedure's details container object
     * @param scriptBuilder - StringBuilder object for the script of stored procedure
     * @param canMerge       - whether the processed line is added to the script
     * @param i              - Current line integer
     * @param dbScriptText  - scriptText details of migration
     * @param scriptText     - actual script text of processing line
     * @param paramList      - parameter names of the object
     * @param varList        - declared variable names of the object
     */
    private void handleMSSQLBlockers(String objectName, DatabaseObject dbObject, StringBuilder scriptBuilder,
                                     boolean canMerge, int i, EachDatabaseScriptText dbScriptText, String scriptText, List<String> paramList, List<String> varList) {

        if (!StringUtils.isBlank(scriptText)) {

            // Comment lines are passed through unchanged.
            if (!StringUtils.startsWith(scriptText.trim(), "--") && !StringUtils.startsWith(scriptText.trim(), "/*") && !StringUtils.startsWith(scriptText.trim(), "*")) {

                //Replace parameter name in procedure body with "@"
                for (String param : paramList) {
                    if (StringUtils.containsIgnoreCase(scriptText, param)) {
                        // Only uses of a parameter that follow "=" or "= " get the "@" prefix.
                        // Example: "x = p_id" becomes "x = @p_id". The blocker is recorded
                        // whenever the name appears anywhere in the line.
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "=" + param, "=@" + param);
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "= " + param, "= @" + param);
                        DbKeywordObject keyword = new DbKeywordObject("", "@");
                        setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                    }
                }
                for (String var : varList) {
                    if (StringUtils.containsIgnoreCase(scriptText, var)) {
                        // Every occurrence of a declared variable gets the "@" prefix, including
                        // the declaration itself. Example: "DECLARE v_cnt INT" becomes "DECLARE
                        // @v_cnt INT".
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, var, "@" + var);
                        DbKeywordObject keyword = new DbKeywordObject("", "@");
                        setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                    }
                }

                if (StringUtils.containsIgnoreCase(scriptText, "When No_data_found Then")) {
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "When No_data_found Then", "IF @@ROWCOUNT = 0");

                    DbKeywordObject keyword = new DbKeywordObject("When No_data_found Then", "IF @@ROWCOUNT = 0");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "error_found")) {
                    DbKeywordObject keyword = new DbKeywordObject("error_found", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                //Replace BEGIN to AS BEGIN statement
                if (StringUtils.containsIgnoreCase(scriptText, "BEGIN")) {

                    // Every BEGIN on the line becomes "AS" followed by BEGIN on a new line.
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, "BEGIN", "AS \nBEGIN");

                    DbKeywordObject keyword = new DbKeywordObject("BEGIN", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                //Replace assignment operator := to = operator for SQL server
                if (StringUtils.containsIgnoreCase(scriptText, ":=") || StringUtils.containsIgnoreCase(scriptText, ": =")) {
                    // Both ":=" and ": =" become the T-SQL assignment "=".
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ":=", "=");
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, ": =", "=");

                    DbKeywordObject keyword = new DbKeywordObject(":=", "");
                    setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "Exception")) {

                    DbKeywordObject keyword = new DbKeywordObject("Exception", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "RETURNS TABLE")) {

                    DbKeywordObject keyword = new DbKeywordObject("RETURNS TABLE", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "RETURN VALUES")) {

                    DbKeywordObject keyword = new DbKeywordObject("RETURN VALUES", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "SET (")) {

                    DbKeywordObject keyword = new DbKeywordObject("SET (", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "OLD TABLE")) {
                    DbKeywordObject keyword = new DbKeywordObject("OLD TABLE", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "END IF")) {
                    // A line containing END IF is left out of the builder, and at 1802 its stored
                    // text is not updated either.
                    canMerge = false;
                }

                if (StringUtils.containsIgnoreCase(scriptText, "END ") && StringUtils.containsIgnoreCase(scriptText, objectName)) {
                    // Drops the object name after END. For example "END proc_name;" becomes "END
                    // ;".
                    scriptText = StringUtils.replaceIgnoreCase(scriptText, objectName, "");
                }

                if (StringUtils.containsIgnoreCase(scriptText, "(+)")) {
                    DbKeywordObject keyword = new DbKeywordObject("(+)", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "Exception")) {
                    DbKeywordObject keyword = new DbKeywordObject("Exception", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "LANGUAGE JAVA")) {
                    DbKeywordObject keyword = new DbKeywordObject("LANGUAGE JAVA", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                if (StringUtils.containsIgnoreCase(scriptText, "When") || StringUtils.containsIgnoreCase(scriptText, "Then")) {
                    DbKeywordObject keyword = new DbKeywordObject("When//Then", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                }

                // If TO_CHAR function is found
                if (StringUtils.containsIgnoreCase(scriptText, "TO_CHAR")) {
                    StringBuilder builder = new StringBuilder();
                    // TO_CHAR(SYSDATE, 'YYYY-MM-DD') becomes CONVERT (VARCHAR(14),GETDATE(),20).
                    // Here 14 is the number of characters other than ':' in ", 'YYYY-MM-DD'", and
                    // 20 is the style code from getDateStylesConverted.
                    String[] splits = scriptText.split("TO_CHAR");
                    builder.append(splits[0]);

                    if (splits.length > 1) {
                        for (int j = 1; j < splits.length; j++) {
                            String toCharPart = splits[j];
                            builder.append("CONVERT (");
                            String params = toCharPart.substring(toCharPart.indexOf('(') + 1, toCharPart.indexOf(')'));
                            // withoutParam starts at the closing ')', so that parenthesis and the
                            // rest of the line follow the converted arguments.
                            String withoutParam = toCharPart.substring(toCharPart.indexOf(')'));
                            if (params.contains(",")) {
                                String dataType = "VARCHAR";
                                String param1 = params.substring(0, params.indexOf(','));
                                String param2 = params.substring(params.indexOf(','));
                                if (StringUtils.containsIgnoreCase(param1, SYSDATE)) {
                                    int count = 0;
                                    param1 = StringUtils.replaceIgnoreCase(param1, SYSDATE, "GETDATE()");
                                    // The VARCHAR length counts every character of the format
                                    // argument except ':', including its leading comma, space and
                                    // quotes.
                                    for (int x = 0; x < param2.length(); x++) {
                                        if (param2.charAt(x) != ':') {
                                            count += 1;
                                        }
                                    }
                                    param2 = param2.trim();
                                    param2 = getDateStylesConverted(param2);
                                    builder.append(dataType).append("(" + count + ")").append(",").
                                            append(param1).append(param2).append(withoutParam);
                                } else {
                                    builder.append(dataType).append(",").
                                            append(param1).append(param2).append(withoutParam);
                                }
                            } else {
                                builder.append("VARCHAR,").append(params).append(withoutParam);
                            }
                        }
                    }

                    DbKeywordObject keyword = new DbKeywordObject("TO_CHAR", "");
                    setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                    scriptText = builder.toString();
                }

                // If RAISE_APPLICATION_ERROR function is found
                if (StringUtils.containsIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR")) {

                    if (scriptText.contains("(") && scriptText.contains(")")) {
                        // Rewrites every case variant in upper case so the case-sensitive split on
                        // the next line finds each call.
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR", "RAISE_APPLICATION_ERROR");
                        StringBuilder builder = new StringBuilder();
                        String[] splits = scriptText.split("RAISE_APPLICATION_ERROR");
                        builder.append(splits[0]);

                        if (splits.length > 1) {
                            for (int j = 1; j < splits.length; j++) {
                                String toCharPart = splits[j];
                                builder.append("RAISERROR (");
                                String params = toCharPart.substring(toCharPart.indexOf('(') + 1, toCharPart.indexOf(')'));
                                String withoutParam = toCharPart.substring(toCharPart.indexOf(')'));
                                if (params.contains(",")) {
                                    String param1 = params.substring(0, params.indexOf(','));
                                    String param2 = params.substring(params.indexOf(',') + 1);

                                    // Arguments are swapped and a severity of 1 is placed between
                                    // them. Example: RAISE_APPLICATION_ERROR(-20001, 'Bad');
                                    // becomes RAISERROR ( 'Bad',1,-20001);.
                                    builder.append(param2).append(",1,").append(param1).append(withoutParam);
                                }
                            }
                        }
                        DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR", "RAISERROR");
                        setMigratedBlockers(dbScriptText, true, keyword, dbObject);
                        scriptText = builder.toString();
                    } else {
                        scriptText = StringUtils.replaceIgnoreCase(scriptText, "RAISE_APPLICATION_ERROR", "RAISERROR");
                        DbKeywordObject keyword = new DbKeywordObject("RAISE_APPLICATION_ERROR", "");
                        setMigratedBlockers(dbScriptText, false, keyword, dbObject);
                    }
                }

                if (canMerge) {
                    scriptBuilder.append(scriptText);
                    scriptBuilder.append(System.lineSeparator());
                }
            } else {
                scriptBuilder.append(scriptText);
                scriptBuilder.append(System.lineSeparator());
                canMerge = true;
            }
        }

        // canMerge is a local copy, so it only reflects the END IF check and the comment branch of
        // this call. The stored text is updated only when the line was also written to the
        // builder.
        if (canMerge) {

            dbScriptText.setScriptText(scriptText);
            dbObject.getDbScriptTexts().set(i, dbScriptText);
        }
    }

    /**
     * handle the occurrences of "is" operator with MSSQL "AS" keyword
     *
     * @param sqlScript - Source script details container object from DB2
     * @return sqlScript - Modified script after replacing "is" operator with "AS" symbol of MSSQL Server
     */
    private String handleAsStmts(String sqlScript) {
        StringBuilder scriptBuilder = new StringBuilder();

        String[] scriptTexts = sqlScript.split("\n");

        for (String scriptText : scriptTexts) {
            // Any line starting with the letters IS in any case gets every "is ", "IS " and "Is "
            // in it rewritten as " AS ", not only the leading one.
            if (StringUtils.startsWithIgnoreCase(scriptText, "IS")) {
                scriptText = scriptText.replace("is ", AS_STMT);
                scriptText = scriptText.replace("is ", AS_STMT);
                scriptText = scriptText.replace("IS ", AS_STMT);
                scriptText = scriptText.replace("Is ", AS_STMT);
            }
            if (StringUtils.endsWithIgnoreCase(scriptText, " IS")) {
                // A line ending in " IS", such as "RETURNS INT IS", has " IS" replaced by " AS "
                // without regard to case.
                scriptText = StringUtils.replaceIgnoreCase(scriptText, " IS", AS_STMT);
            }
            if ("IS".equalsIgnoreCase(scriptText)) {
                scriptText = AS_STMT;
            }

            scriptBuilder.append(scriptText).append("\n");
        }

        sqlScript = scriptBuilder.toString();

        // Drop the trailing newline added after the last line
        return sqlScript.substring(0, sqlScript.lastIndexOf("\n"));
    }

    /**
     * set migrated objects to the source DB object
     *
     * @param dbScriptText - scriptText details for each line
     * @param flag         - flag value of contains target keyword and migration status
     * @param keyword      - DbKeywordObject
     * @param dbObject     - actual database object
     */
    private void setMigratedBlockers(EachDatabaseScriptText dbScriptText, boolean flag, DbKeywordObject keyword, DatabaseObject dbObject) {
        // Once a line is marked as containing a blocker that is not migrated, later calls change
        // neither flag and do not record their keyword. An unmigrated line therefore only records
        // the keywords found before the first failing one.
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
     * converts a date format parameter of TO_CHAR into the matching MSSQL server CONVERT style code
     *
     * @param param2 - date format parameter including its leading comma
     * @return param2 - style code with leading comma, or the unchanged parameter if no style matches
     */
    private String getDateStylesConverted(String param2) {
        // Order matters. "YYYY-MM-DD HH24:MI:SS" also contains "YYYY-MM-DD", and any format
        // containing YYYY that is not matched earlier gets 112 before the YYMM and time checks. A
        // format that matches nothing is returned unchanged, comma included.
        if (StringUtils.containsIgnoreCase(param2, "YYYY-MM-DD HH24:MI:SS") || (StringUtils.containsIgnoreCase(param2, "YYYY-MM-DD"))) {
            param2 = ",20";
        } else if (StringUtils.containsIgnoreCase(param2, "YYYY/MM/DD")) {
            param2 = ",111";
        } else if (StringUtils.containsIgnoreCase(param2, "YYYYMMDD") || StringUtils.containsIgnoreCase(param2, "YYYYMM") ||
                StringUtils.containsIgnoreCase(param2, "YYYY")) {
            param2 = ",112";
        } else if (StringUtils.containsIgnoreCase(param2, "YYMM")) {
            param2 = ",12";
        } else if (StringUtils.containsIgnoreCase(param2, "HH24:MI:SS") || StringUtils.containsIgnoreCase(param2, "HH24:MI")) {
            param2 = ",8";
        }
        return param2;
    }

    /**
     * replaceConstraintsKeyword prepares and replaces target script with source script for Constraints after analyzing patterns and
     * assigning blockers to EachDatabaseScriptText objects
     *
     * @param db       - Source script details container object from DB2
     * @param script   - Source script from DB2
     * @param dbObject - DatabaseObject reference for prepared script along with assigned blockers and
     *                 migration percentage
     */
    private void replaceConstraintsKeyword(EachDatabase db, String script, DatabaseObject dbObject) {

        try {
            //Load DB specific blockers and keywords from property file of respective DB
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

            List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();

            //The whole script is processed here to replace keywords and data types with target specific keywords
            EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
            StringBuilder scriptBuilder = new StringBuilder();

            for (DbKeywordObject keyword : keywordList) {

                if (script.split("\\b" + keyword.getSourceKeyStr() + "\\b").length > 1
                        || script.matches("(?s).*\\b(?:" + keyword.getSourceKeyStr() + ")\\b")) {
                    dbObject.getBlockers().add(keyword);
                    scriptText.setContainsBlocker(true);
                    String targetKeyword = keyword.getTargetKeyStr();
                    if (targetKeyword.equals("EMPTY")) {
                        targetKeyword = "";
                    } else if (targetKeyword.isEmpty()) {                   // If source key not found in the target, mark as non-migrated
                        targetKeyword = keyword.getSourceKeyStr();
                        scriptText.setMigrated(false);
                    }
                    script = script.replaceAll("\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                }
            }

            // The cleaned whole script is stored in scriptText and read back on the next line.
            handleDB2SpecificKeywords(script, scriptText);

            script = scriptText.getScriptText();

            // Ensures the constraint ends with exactly one trailing semicolon, followed by a line
            // separator.
            if (StringUtils.endsWith(script.trim(), ";")) {
                scriptBuilder.append(script.trim()).append(System.lineSeparator());
            } else {
                scriptBuilder.append(script.trim())
                        .append(";").append(System.lineSeparator());
            }
            scriptText.setScriptText(scriptBuilder.toString());

            //Add the current processed script details to main object
            blockerTexts.add(scriptText);
            dbObject.getDbScriptTexts().add(scriptText);

        } catch (Exception e) {
            String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
        }
    }

    /**
     * Handle double quotes from script and replace with brackets according to MSSQL naming conventions
     *
     * @param script - Source DDL script from DB2
     * @return script  - target script after replacing with brackets for core names
     */
    private String handleDoubleQuotes(String script) {
        // Each quote is replaced by what sits next to it: after a space, '(' , ',' or '.' it opens
        // a bracket, and before '.', ')' , ',' or a space it closes one. A quote with none of
        // these neighbours is left as is.
        script = script.replace(" \"", " [");
        script = script.replace("\".", "].");
        script = script.replace(".\"", ".[");
        script = script.replace("\" ", "] ");
        script = script.replace("(\"", "([");
        script = script.replace("\")", "])");
        script = script.replace("\",", "],");
        script = script.replace(",\"", ",[");

        return script;
    }

    /**
     * Handle removed DB2 specific keywords from source ddl script before
     * considering it to MSSQL server
     *
     * @param viewLine   - visited line from source ddl script
     * @param scriptText - receives the cleaned line and its migration status
     */
    private void handleDB2SpecificKeywords(String viewLine, EachDatabaseScriptText scriptText) {

        // Order matters. "NOT VOLATILE" and "NOT PADDED " are removed before "VOLATILE" and
        // "PADDED ", so no stray NOT is left behind.
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "MODIFIES SQL DATA", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "LANGUAGE SQL", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "RESULT SETS 1", "");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "BUFFERPOOL ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "INDEXBP ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "STOGROUP ", null);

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
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "VOLATILE", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "APPEND YES", "");
        viewLine = StringUtils.replaceIgnoreCase(viewLine, "APPEND NO", "");

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PCTFREE ", null);

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "COMPRESS ", "YES");
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "COMPRESS ", "NO");

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "FREEPAGE ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "GBPCACHE ", null);

        viewLine = StringUtils.replaceIgnoreCase(viewLine, "NOT CLUSTER", "");

        if (viewLine.matches("(?s).*\\bCLOSE (YES|NO)\\b.*")) {
            viewLine = handleRemovedKeywordsWithStringParam(viewLine, "CLOSE ", null);
        }
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "COPY ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PIECESIZE ", null);

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "NOT PADDED ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PADDED ", null);

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "PRIQTY ", null);
        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "SECQTY ", null);

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "ERASE ", null);

        viewLine = handleRemovedKeywordsWithStringParam(viewLine, "SPECIFIC ", null);

        // Both flags are set here regardless of their earlier values, and the cleaned line
        // replaces any text stored before.
        scriptText.setMigrated(true);
        scriptText.setContainsBlocker(true);
        scriptText.setScriptText(viewLine);
    }

    /**
     * handle removed keywords of DB2 and remove the respective keywords from the source DDL script
     *
     * @param viewLine    - visited line from source DB2 DDL
     * @param keyword     - DB2 specific keyword that needs to be removed
     * @param paramString - Parameter String
     * @return viewLine - visitedLine
     */
    private String handleRemovedKeywordsWithStringParam(String viewLine, String keyword, String paramString) {
        StringBuilder scriptBuilder = new StringBuilder();

        if (StringUtils.containsIgnoreCase(viewLine, keyword)) {
            // The keyword is matched case-sensitively by split, even though the check above
            // ignores case.
            String[] splits = viewLine.split(keyword);

            scriptBuilder.append(splits[0]);

            for (int i = 1; i < splits.length; i++) {
                String clause = splits[i];
                // A blank clause after the keyword is dropped.
                if (!StringUtils.isBlank(clause)) {

                    if (!StringUtils.containsIgnoreCase(clause, " ")) {
                        scriptBuilder.append(keyword).append(clause);
                    } else {
                        String param = clause.substring(0, clause.indexOf(' '));
                        // A numeric value after the keyword is dropped when no newline comes
                        // before the next space. Example: "PCTFREE 10 FREEPAGE 0" becomes
                        // "FREEPAGE 0".
                        if (StringUtils.isNumeric(param)) {
                            int nextBlankIndex = clause.indexOf(' ');
                            int nextLineIndex = clause.indexOf('\n');

                            if (nextLineIndex < 0 || nextBlankIndex < nextLineIndex) {
                                scriptBuilder.append(clause.substring(nextBlankIndex + 1));
                            }
                        } else {
                            // For a non-numeric value, the text after paramString is kept when the
                            // first word contains it. Example: with "ASCII", "CCSID ASCII NOT
                            // NULL" becomes " NOT NULL". Any other value is kept with its keyword.
                            if (!StringUtils.isBlank(paramString)) {
                                if (StringUtils.containsIgnoreCase(param, paramString)) {
                                    scriptBuilder.append(clause.substring(clause.indexOf(paramString)
                                            + paramString.length()));
                                } else {
                                    scriptBuilder.append(keyword).append(clause);
                                }
                            } else {
                                scriptBuilder.append(keyword).append(clause);
                            }
                        }
                    }
                }
            }

            viewLine = scriptBuilder.toString();
        }

        return viewLine;
    }

    /**
     * migrateDBLink transforms DDL script of DBLink in the source with respect to MSSQL server usage
     *
     * @param db         - Source script details container object from DB2
     * @param dbLinkName - DB Link's Name
     * @param dbLinkDDL  - Source DB Link from DB2
     * @param migratedDDLPath - Framework default path to migrated DDL folder
     * @param schemaFolder   - Name of schema
     * @param ddlFile        - Name of DDL
     * @throws IOException
     */
    @Override
    public void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {

        logger.debug("DDL migration starts for DB Link - " + dbLinkName);

        try {
            //Initialize DatabaseObject for MSSQL and set basic details
            DatabaseObject dbObject = new DatabaseObject();

            dbObject.setType("DB LINK");

            dbObject.setName(FunctionalUtils.getNamesCorrected(dbLinkName));

            //Populate target script with keywords and its respective data types
            replaceKeyword(db, dbLinkDDL, dbObject);

            StringBuilder migratedScriptBuilder = new StringBuilder();
            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                if (!StringUtils.isBlank(line.getScriptText())) {
                    migratedScriptBuilder.append(line.getScriptText());
                    migratedScriptBuilder.append(System.lineSeparator());
                }
            }

            String migratedScript = migratedScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size(), targetSize = 0;

            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals("")) {
                    targetSize++;
                }
            }

            // DB links are always reported as 0 percent migrated.
            dbObject.setMigratedPercent(0.0);

            db.getDbLinkSet().add(dbObject);

            logger.debug("DDL migration ends for DB Link - " + dbLinkName);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript.trim(), dbLinkName);
        } catch (Exception e) {
            logger.error("Exception occurred in DB2ToMSSQLMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName
                    + " - " + FunctionalUtils.getExceptionStackTrace(e));

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, dbLinkName);
            logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
        }
    }
}
