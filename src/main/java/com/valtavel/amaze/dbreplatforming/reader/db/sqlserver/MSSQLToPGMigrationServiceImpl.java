/*
 * Converts SQL Server DDL text for tables, indexes, constraints, packages, procedures, functions,
 * views, triggers, sequences, types, materialized views, synonyms and DB links into PostgreSQL
 * text, writes it through FunctionalUtils and records the outcome in the matching set of the
 * EachDatabase. Most migrate methods follow one path: strip brackets and source-only syntax, build
 * a PostgreSQL header where needed, run replaceKeyword or replaceTableKeyword, join the non-blank
 * lines back and derive a migrated percent from the blockers those passes record. Each call builds
 * its own record and reloads the keyword list, so calls share no state besides the logger and
 * constants. When a step throws, most methods catch it and write the input script in place of
 * converted text, several with the schema name quoted and the record marked failed at percent 0.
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
 * {@code com.valtavel.amaze.dbreplatforming.reader.db.sqlserver}
 * This class implements DBMigrationService interface to migrate and modify
 * MSSQL DDL queries to Postgres compatible queries.
 */
public class MSSQLToPGMigrationServiceImpl implements DBMigrationService {

    private static final String SEMICOLON = ";";
    private static final String BEGIN_STMT = "BEGIN";
    /**
     * Opens the dollar-quoted body after a procedure, function or trigger-function header; the
     * closing "$$" is added separately by each caller, after the last END or at the end of the
     * body.
     */
    private static final String LANG_PG_AS_STMT = "LANGUAGE plpgsql\nAS $$\n";
    /**
     * Both function markers are searched ignoring case, to split any leading text off the script
     * in migrateFunctions.
     */
    private static final String CREATE_FUNCTION = "CREATE FUNCTION";
    private static final String CREATE_REPLACE_FUNCTION = "CREATE OR REPLACE FUNCTION";
    /**
     * CREATE_PROCEDURE is both the normalized form of "CREATE PROC" and a search marker;
     * CREATE_REPLACE_PROCEDURE starts every rebuilt procedure header.
     */
    private static final String CREATE_PROCEDURE = "CREATE PROCEDURE";
    private static final String CREATE_REPLACE_PROCEDURE = "CREATE OR REPLACE PROCEDURE";

    private Logger logger = LogManager.getLogger(MSSQLToPGMigrationServiceImpl.class);

    /**
     * This method migrates all common tables in source and target db of the
     * application.
     *
     * @param db
     * @param script
     * @param tableName
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateTableDef(EachDatabase db, String script, String tableName, String migratedDDLPath, String schemaFolder,
                                String ddlFile) throws IOException {
        // The table record receives one line entry per script line from replaceTableKeyword and is
        // added to the table set at the end, after either the success or the failure path.
        DatabaseTable dbTable = new DatabaseTable();
        logger.debug("migrateTableDef implementation starts for " + tableName);
        // Placeholders are filled below. When the table name in the script already carries a
        // schema, "[SCHEMA_NAME]." is dropped and the qualified name goes in whole.
        String contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".concat(System.lineSeparator());
        // The corrected name is used three ways: as the record name, as the output file name and
        // as the replacement for the bare name inside the script.
        String correctedTableName = FunctionalUtils.getNamesCorrected(tableName.trim());

        try {

            // Brackets go first so that the table name, stripped the same way, can be found as
            // plain text: "[dbo].[Orders]" becomes "dbo.Orders" and only then is "Orders" swapped
            // for the corrected name.
            String postgresScript = script.replace("[", "").replace("]", "");
            postgresScript = postgresScript.replace(tableName.replace("[", "").replace("]", ""), correctedTableName);
            String tableNameWithSrcSchema = "";
            // The "+ 12" skips the length of "CREATE TABLE", so the substring is the name up to
            // the first "(" of the whole script; "CREATE TABLE dbo.Orders (" yields "dbo.Orders".
            // If that "(" came before the keyword, substring throws and the catch path runs.
            if (StringUtils.containsIgnoreCase(postgresScript, "CREATE TABLE ")) {
                tableNameWithSrcSchema = postgresScript
                        .substring(StringUtils.indexOfIgnoreCase(postgresScript, "CREATE TABLE") + 12,
                                postgresScript.indexOf("(")).trim();
                // For an unqualified name the schema and a dot go in where the corrected name
                // first occurs, found ignoring case, so "CREATE TABLE Orders (" becomes "CREATE
                // TABLE sales.Orders (" for schema "sales".
                if (!tableNameWithSrcSchema.contains(".")) {
                    postgresScript = FunctionalUtils.insertStmt(postgresScript, db.getSchema() + ".",
                            StringUtils.indexOfIgnoreCase(postgresScript, correctedTableName));
                }
            }

            dbTable.setName(correctedTableName);

            // Also taken when no "CREATE TABLE" was found, because the name then stays empty. With
            // schema "sales" and corrected name "Orders" the result is "DROP TABLE IF EXISTS
            // sales.Orders CASCADE;" followed by two line separators, one from the template and
            // one from this concat.
            if (!tableNameWithSrcSchema.contains(".")) {
                contentWithDrop = contentWithDrop.replace("[SCHEMA_NAME]", db.getSchema()).replace("[TABLE_NAME]", correctedTableName)
                        .concat(System.lineSeparator());
            } else {
                contentWithDrop = contentWithDrop.replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema)
                        .concat(System.lineSeparator());
            }

            // Temp-table text is rewritten before the keyword pass, so the pass and its blocker
            // counts see the rewritten form.
            postgresScript = FunctionalUtils.handleCreateTempTable(postgresScript);

            // The keyword pass stores every line, blank ones included, on dbTable; only non-blank
            // lines are joined back, so empty lines of the source vanish from the output.
            replaceTableKeyword(db, postgresScript, dbTable);
            StringBuilder postgresScriptBuilder = new StringBuilder();
            for (EachDatabaseScriptText line : dbTable.getDbScriptTexts()) {
                if (!StringUtils.isBlank(line.getScriptText())) {
                    postgresScriptBuilder.append(line.getScriptText());
                    postgresScriptBuilder.append(System.lineSeparator());
                }
            }

            postgresScript = postgresScriptBuilder.toString();

            // Removes the lines that hold only a GO separator, blanks around it included.
            postgresScript = postgresScript.replace("ON PRIMARY", "").replaceAll("(?m)^[ \\t]*GO[ \\t]*$", "");

            // The index from findMatchingCloseBracket is taken as the bracket that closes the
            // column list; ";" and a line separator go directly after that character, ahead of any
            // text that follows it.
            int indxClosingBrkt = FunctionalUtils.findMatchingCloseBracket(postgresScript);
            postgresScript = postgresScript.substring(0, indxClosingBrkt + 1) + SEMICOLON + System.lineSeparator()
                    + postgresScript.substring(indxClosingBrkt + 1);
            // A "GO;" that starts a line, after either "\n" or the platform separator, collapses
            // to ";", so the terminator stays but the batch keyword goes.
            postgresScript = postgresScript.replace("\nGO;", SEMICOLON);
            postgresScript = postgresScript.replace(System.lineSeparator() + "GO;",
                    System.lineSeparator() + SEMICOLON);

            // sourceSize counts every keyword hit, one per matching line and keyword, so a keyword
            // on three lines counts three. targetSize counts hits whose target text is non-empty,
            // including the "EMPTY" ones that delete text.
            int sourceSize = dbTable.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbTable.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }

            // Because targetSize never exceeds sourceSize, this branch runs whenever some hit had
            // no target. The shortfall is scaled by the space-separated word count of the input: 4
            // hits, 1 with a target, 60 words gives 3 / 60 = 0.05, rounded to 5, so 95.
            if (sourceSize > targetSize) {
                String[] words = script.split(" ");
                dbTable.setMigratedPercent(
                        100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else {
                // Reached only when every hit had a target: 5 of 5 gives integer 5 / 5 = 1, so
                // 100; no hits at all also gives 100.
                dbTable.setMigratedPercent(
                        sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
            }

            // The DROP text is prepended, so the written file drops an existing table of that name
            // before creating it.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
                    contentWithDrop.concat(postgresScript), correctedTableName);

            logger.debug("Table DDL migration implementation ends for " + tableName);

        } catch (Exception e) {

            // Lines and blockers gathered before the exception stay on the record; only the
            // percent is forced to 0.
            dbTable.setFailed(true);
            dbTable.setMigratedPercent(0.0);
            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateTableDef for table " + tableName
                    + " - " + FunctionalUtils.getExceptionStackTrace(e));

            // Schema code replacing for dependent tables
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(script, "\"" + db.getSchema() + "\"")) {
                script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            // The input script, changed only by the quoting above, is written under the corrected
            // name instead of converted text.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script,
                    correctedTableName);

            logger.debug("DDL Migration failed for table " + tableName + "; Returned actual DDL script - " + script);
        }
        // Added on both paths, so every call leaves exactly one table record.
        db.getTableSet().add(dbTable);
    }

    /**
     * This method migrates all indexes for common tables in source and target db of
     * the application.
     *
     * @param db
     * @param table
     * @param indexesScripts
     * @param tables
     * @param fileWithPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateIndexes(EachDatabase db, String table, Set<String> indexesScripts, List<String> tables, String fileWithPath,
                               String schemaFolder, String ddlFile) throws IOException {
        // One object for the whole table. Lines and blockers from every index script accumulate on
        // it, the loop reads the lines of the current script, and each pass overwrites the
        // percent, so the last index decides it.
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateIndexes implementation starts");
        // The set is copied to a list for the indexed loop; scripts are processed in the set's
        // iteration order.
        List<String> indexesList = new ArrayList<>(indexesScripts);
        List<String> migratedIndexes = new ArrayList<>();
        String correctedTableName = FunctionalUtils.getNamesCorrected(table.trim());
        // Every occurrence of the trimmed table name in the path is swapped for the corrected
        // name, so the existence check and the write at the end use the corrected file name.
        fileWithPath = fileWithPath.replace(table.trim(), correctedTableName);
        for (int i = 0; i < indexesList.size(); i++) {
            try {
                // Type and name are set again on each pass with the same values; they stay valid
                // even when the first script fails.
                dbObject.setType("INDEX");
                dbObject.setName(correctedTableName);
                String index = indexesList.get(i).replace("[", "").replace("]", "");
                index = index.replace(table, correctedTableName);
                // start marks where this script's lines begin in the shared list, so the sublist
                // below reads only the lines replaceKeyword adds for the current index.
                int start = dbObject.getDbScriptTexts().size();
                replaceKeyword(db, index, dbObject);

                StringBuilder postgresScriptBuilder = new StringBuilder();


                for (EachDatabaseScriptText line : dbObject.getDbScriptTexts().subList(start, dbObject.getDbScriptTexts().size())) {
                    String scriptTxt = line.getScriptText();
                    if (!StringUtils.isBlank(scriptTxt)) {

                        // A line holding ")" is cut right after its first ")" and gets ";",
                        // dropping any index options that follow: "CREATE INDEX ix ON Orders (a,
                        // b) WITH (FILLFACTOR = 80)" becomes "CREATE INDEX ix ON Orders (a, b);".
                        // Lines without ")" pass unchanged.
                        if (scriptTxt.contains(")")) {
                            postgresScriptBuilder.append(scriptTxt.substring(0, scriptTxt.indexOf(")") + 1)).append(SEMICOLON);
                        } else {
                            postgresScriptBuilder.append(scriptTxt);
                        }
                        postgresScriptBuilder.append(System.lineSeparator());
                    }
                }

                String postgreIndexScript = postgresScriptBuilder.toString();
                // Only statements that mention the corrected table name, ignoring case, are kept
                // for writing; a dropped statement still leaves its lines and blockers on the
                // record.
                if (StringUtils.containsIgnoreCase(postgreIndexScript, correctedTableName)
                        && !StringUtils.isBlank(postgreIndexScript)) {
                    migratedIndexes.add(postgreIndexScript);
                }

                // Blockers accumulate over all scripts seen so far while the word count comes from
                // the current script: 6 hits with 4 targeted against a 20-word script gives 2 / 20
                // = 0.1, so 90.
                int sourceSize = dbObject.getBlockers().size();
                int targetSize = 0;
                for (DbKeywordObject o : dbObject.getBlockers()) {
                    if (!o.getTargetKeyStr().equals(""))
                        targetSize++;
                }

                if (sourceSize > targetSize) {
                    String[] words = index.split(" ");
                    dbObject.setMigratedPercent(
                            100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
                } else {
                    dbObject.setMigratedPercent(
                            sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
                }
            } catch (Exception e) {

                // The failed flag is never cleared, but a later script that succeeds sets a new
                // percent over this 0.
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0.0);
                logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateIndexes for table " + table
                        + " - " + FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        // One index record per call, covering all index scripts of the table.
        db.getIndexSet().add(dbObject);
        // Statements are written only when at least one was kept and the file at the rewritten
        // path already exists; otherwise the converted text is not written anywhere.
        if (!migratedIndexes.isEmpty() && new File(fileWithPath).exists())
            new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);

        logger.debug("migrateIndexes implementation ends for " + table);
    }

    /**
     * This method migrates all constraints for common tables in source and target db of
     * the application.
     *
     * @param db
     * @param table
     * @param constraintScripts
     * @param tables
     * @param fileWithPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateConstraints(EachDatabase db, String table, List<String> constraintScripts, List<String> tables,
                                   String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
        // One constraint record accumulates the lines and blockers of every constraint script, and
        // the last pass decides its percent.
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateConstraints implementation starts for " + table);
        List<String> filteredTabConstraints = new ArrayList<>();
        String correctedTableName = FunctionalUtils.getNamesCorrected(table.trim());
        // Same path rewrite as for indexes, so the existence check below looks for the file under
        // the corrected name.
        fileWithPath = fileWithPath.replace(table.trim(), correctedTableName);

        for (int i = 0; i < constraintScripts.size(); i++) {
            try {
                dbObject.setType("CONSTRAINT");
                dbObject.setName(correctedTableName);
                String constraint = constraintScripts.get(i).replace("[", "").replace("]", "");
                // The table name is stripped of brackets like the script, so "[Orders]" is found
                // as "Orders" and replaced with the corrected name.
                constraint = constraint.replace(table.replace("[", "").replace("]", ""), correctedTableName);
                // Marks where the current script's lines begin, so each statement is rebuilt only
                // from its own lines.
                int start = dbObject.getDbScriptTexts().size();
                replaceKeyword(db, constraint, dbObject);
                StringBuilder postgresScriptBuilder = new StringBuilder();

                // Unlike indexes, constraint lines are kept whole, with no cut after ")" and no
                // ";" added here.
                for (EachDatabaseScriptText line : dbObject.getDbScriptTexts().subList(start, dbObject.getDbScriptTexts().size())) {
                    if (!StringUtils.isBlank(line.getScriptText())) {
                        postgresScriptBuilder.append(line.getScriptText());
                        postgresScriptBuilder.append(System.lineSeparator());
                    }
                }
                String postgreConstrainScript = postgresScriptBuilder.toString();
                // Constraints that do not mention the corrected table name, ignoring case, are
                // left out of the written file.
                if (StringUtils.containsIgnoreCase(postgreConstrainScript, correctedTableName)
                        && !StringUtils.isBlank(postgreConstrainScript)) {
                    filteredTabConstraints.add(postgreConstrainScript);
                }

                // Same percent rule as indexes: blockers from all scripts so far against the words
                // of the current script.
                int sourceSize = dbObject.getBlockers().size();
                int targetSize = 0;
                for (DbKeywordObject o : dbObject.getBlockers()) {
                    if (!o.getTargetKeyStr().equals(""))
                        targetSize++;
                }

                if (sourceSize > targetSize) {
                    String[] words = constraint.split(" ");
                    dbObject.setMigratedPercent(
                            100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
                } else {
                    dbObject.setMigratedPercent(
                            sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
                }
            } catch (Exception e) {

                // Marks the whole record failed; later scripts still run and may set a new
                // percent.
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(0.0);
                logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateConstraints for table " + table
                        + " - " + FunctionalUtils.getExceptionStackTrace(e));

            }
        }
        db.getConstraintSet().add(dbObject);

        // Written only if something passed the filter and the target file already exists.
        if (!filteredTabConstraints.isEmpty() && new File(fileWithPath).exists())
            new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
        logger.debug("migrateConstraints implementation ends for " + table);
    }

    /**
     * This method migrates packages to Postgres format from mssql
     *
     * @param db
     * @param packageScript
     * @param packageName
     * @param tables
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables, String migratedDDLPath,
                                String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        // The corrected name is used for the record, the file name and, case-sensitively, every
        // occurrence of the package name in the script.
        String correctedPckgName = FunctionalUtils.getNamesCorrected(packageName);
        try
        {
            logger.debug("Package DDL migration implementation starts for " + packageName);
            dbObject.setType("PACKAGE");
            dbObject.setName(correctedPckgName);

            packageScript = packageScript.replace(packageName, correctedPckgName);
            // The whole script is upper-cased before the keyword pass, so the written package text
            // is entirely upper case.
            replaceKeyword(db, packageScript.toUpperCase(), dbObject);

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
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }
            // The percent is set to 0 for packages even when conversion succeeds.
            dbObject.setMigratedPercent(0.0);

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript, correctedPckgName);
            logger.debug("Package DDL migration implementation ends for " + packageName);
        }
        catch (Exception e) {

            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0.0);
            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migratePackages for package " + packageName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));

            // Schema code replacing for dependent tables
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(packageScript, "\"" + db.getSchema() + "\"")) {
                packageScript = packageScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, packageScript, correctedPckgName);
            logger.debug("DDL Migration failed for package " + packageName + "; Returned actual DDL script - " + packageScript);
        }
        // Added on both paths.
        db.getPackageSet().add(dbObject);
    }

    /**
     * This method migrates procedures to Postgres format from mssql
     *
     * @param script
     * @param procedureName
     * @param tables
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateProcedures(EachDatabase db, String procedureName, String script, List<String> tables,
                                  String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateProcedures implementation starts for " + procedureName);
        String correctedProcName = FunctionalUtils.getNamesCorrected(procedureName);
        try {

            dbObject.setType("PROCEDURE");
            dbObject.setName(correctedProcName);
            // The header is built from the schema and corrected name; the source's own CREATE line
            // never reaches the output, because the body is later taken from after AS or after the
            // name.
            StringBuffer postgreScript = new StringBuffer(
                    CREATE_REPLACE_PROCEDURE + " " + db.getSchema() + "." + correctedProcName);

            // The short "CREATE PROC" form is rewritten, ignoring case, so the marker checks below
            // can find the full keyword.
            script = StringUtils.replaceIgnoreCase(script, "CREATE PROC", CREATE_PROCEDURE);
            String procedureComments = "";

            // Any text ahead of the CREATE, such as leading comments, is trimmed, kept aside and
            // put back on top after all rewriting; script then starts at the CREATE.
            if (StringUtils.containsIgnoreCase(script, CREATE_PROCEDURE)) {
                procedureComments = script.substring(0, StringUtils.indexOfIgnoreCase(script, CREATE_PROCEDURE)).trim();
                script = script.substring(StringUtils.indexOfIgnoreCase(script, CREATE_PROCEDURE), script.length());
            } else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_PROCEDURE)) {
                procedureComments = script
                        .substring(0, StringUtils.indexOfIgnoreCase(script, CREATE_REPLACE_PROCEDURE)).trim();
                script = script.substring(StringUtils.indexOfIgnoreCase(script, CREATE_REPLACE_PROCEDURE),
                        script.length());
            }

            // Handles create temp table if exists in a query
            script = FunctionalUtils.handleCreateTempTable(script);

            // AS is normalized onto its own line, so the separator-AS-separator tests below can
            // find where the parameters end and the body begins.
            script = formatASForSearchingMSSQL(script);

            // Parameters are extracted only when the AS line exists; getAndFormatParameters
            // returns "()" when there are none.
            if (StringUtils.containsIgnoreCase(script, System.lineSeparator() + "AS" + System.lineSeparator())) {
                String updatedParameters = getAndFormatParameters(script, procedureName);
                if (!updatedParameters.isEmpty()) {
                    postgreScript.append(updatedParameters);
                }
            }

            postgreScript.append(System.lineSeparator() + LANG_PG_AS_STMT);

            // The "+ 4" equals the marker's length when the separator is one character, "\nAS\n";
            // with "\r\n" the body starts at the trailing separator.
            if (StringUtils.containsIgnoreCase(script, System.lineSeparator() + "AS" + System.lineSeparator())) {
                postgreScript.append(script.substring(StringUtils.indexOfIgnoreCase(script, System.lineSeparator() + "AS"
                        + System.lineSeparator()) + 4));
            } else {
                // Without an AS line the body begins one character past the first occurrence of
                // the source procedure name, found ignoring case.
                postgreScript.append(script.substring(
                        StringUtils.indexOfIgnoreCase(script, procedureName) + procedureName.length() + 1));
            }
            // GO-only lines and all brackets are removed from the assembled header and body before
            // the END handling.
            script = postgreScript.toString().replaceAll("(?m)^[ \\t]*GO[ \\t]*$", "").replace("[", "").replace("]", "");

            // Adds $$ as required in postgres
            if (StringUtils.containsIgnoreCase(script, "END")) {
                // Inserts " $$;" three characters past the last END, so it lands right after the
                // keyword. For example, with "END" at index 100 the text goes in at 103. The statement
                // before that END, which T-SQL may leave without ";", gets one unless the text before
                // the END ends in ";", BEGIN or AS.
                int endIndex = StringUtils.lastIndexOfIgnoreCase(script, "END");
                script = FunctionalUtils.insertStmt(script, " $$" + SEMICOLON, endIndex + 3);
                // beforeEnd comes from the already modified script, but the " $$;" text sits past
                // endIndex, so the prefix is unchanged. Its length after stripping trailing
                // whitespace puts the ";" right after the last visible character before END.
                String beforeEnd = StringUtils.stripEnd(script.substring(0, endIndex), null);
                if (!StringUtils.endsWithAny(beforeEnd.toUpperCase(), SEMICOLON, "BEGIN", "AS")) {
                    script = FunctionalUtils.insertStmt(script, SEMICOLON, beforeEnd.length());
                }
            } else {
                // With no END anywhere, a closing "END $$;" is appended on a new line.
                script = script + System.lineSeparator() + "END $$" + SEMICOLON;
            }

            // Removes the SET that starts a T-SQL assignment line (UPDATE ... SET stays) and the
            // @ of variables, to make the query compatible for postgres
            script = script.replaceAll("(?im)^(\\s*)SET\\s+", "$1").replace("@", "");

            // Each index is -1 when absent, so the restructuring below runs only when all three
            // occur in the order "AS ", then BEGIN, then "DECLARE ".
            int declareIndex = StringUtils.indexOfIgnoreCase(script, "DECLARE ");
            int beginIndex = StringUtils.indexOfIgnoreCase(script, BEGIN_STMT);
            int asIndex = StringUtils.indexOfIgnoreCase(script, "AS ");

            if (declareIndex > beginIndex && beginIndex > asIndex) {
                boolean declareStarted = false;
                boolean declareEnded = false;
                StringBuilder scriptBuilder = new StringBuilder();
                // Lines are split on "\n" and joined with "\n", so any "\r" stays at the end of
                // its line.
                String[] scriptSplit = script.split("\n");

                for (String line : scriptSplit) {
                    // Every BEGIN text on every line is removed, ignoring case; exactly one BEGIN
                    // is put back below.
                    if (StringUtils.containsIgnoreCase(line, BEGIN_STMT)) {
                        line = StringUtils.replaceIgnoreCase(line, BEGIN_STMT, "");
                    }
                    if (StringUtils.startsWithIgnoreCase(line.trim(), "DECLARE ")) {
                        declareStarted = true;
                    }
                    // The first line that is not a DECLARE, after the first DECLARE line, gets
                    // BEGIN and a separator in front, so the declarations end up ahead of BEGIN.
                    // If the DECLARE lines run to the end, no BEGIN is put back.
                    if (declareStarted && !declareEnded
                            && !StringUtils.startsWithIgnoreCase(line.trim(), "DECLARE ")) {
                        line = BEGIN_STMT + System.lineSeparator() + line;
                        declareEnded = true;
                    }
                    scriptBuilder.append(line).append("\n");
                }
                script = scriptBuilder.toString();
            }

            if (!procedureComments.isEmpty()) {
                script = procedureComments + "\n" + script;
            }

            // The keyword pass runs on the final text; the line list it builds on dbObject is
            // edited in place by the loop below.
            replaceKeyword(db, script, dbObject);

            StringBuilder postgresScriptBuilder = new StringBuilder();

            // An index loop is used because lines are removed; the i-- after a removal keeps the
            // next line, which shifts into position i, from being skipped.
            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {

                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                String scriptLine = dbScriptText.getScriptText();
                // Blank lines and lines starting with "--" go to the output unchanged.
                if (!StringUtils.isBlank(scriptLine) && !StringUtils.startsWithIgnoreCase(scriptLine.trim(), "--")) {

                    // Removing set commands in the query
                    if (StringUtils.containsIgnoreCase(scriptLine, "SET NOCOUNT")
                            || StringUtils.containsIgnoreCase(scriptLine, "SET XACT_ABORT")
                            || StringUtils.containsIgnoreCase(scriptLine, "BEGIN TRY")) {
                        dbObject.getDbScriptTexts().remove(i);
                        i--;

                    } else {
                        // Converted temp table
                        if (StringUtils.startsWithIgnoreCase(scriptLine.trim(), "declare ")
                                && StringUtils.containsIgnoreCase(scriptLine, " table ")) {
                            scriptLine = StringUtils.replaceIgnoreCase(scriptLine, " table ", " ");
                            scriptLine = StringUtils.replaceIgnoreCase(scriptLine, "declare ", "CREATE TEMP TABLE ");
                            setBlockerDetail(dbObject, i, dbScriptText, scriptLine);
                        }

                        // The rewrites act on the running scriptLine, so several can combine on
                        // one line; each one that fires stores the new text and marks the line
                        // migrated through setBlockerDetail.
                        if (StringUtils.containsIgnoreCase(scriptLine, "BEGIN CATCH")) {
                            scriptLine = StringUtils.replaceIgnoreCase(scriptLine, "BEGIN CATCH", "EXCEPTION");
                            setBlockerDetail(dbObject, i, dbScriptText, scriptLine);
                        }
                        if (StringUtils.containsIgnoreCase(scriptLine, "END CATCH")) {
                            scriptLine = StringUtils.replaceIgnoreCase(scriptLine, "END CATCH", "END");
                            setBlockerDetail(dbObject, i, dbScriptText, scriptLine);
                        }
                        if (StringUtils.containsIgnoreCase(scriptLine, "END TRY")) {
                            scriptLine = StringUtils.replaceIgnoreCase(scriptLine, "END TRY", "");
                            setBlockerDetail(dbObject, i, dbScriptText, scriptLine);
                        }
                        if (StringUtils.containsIgnoreCase(scriptLine, "BEGIN TRANSACTION")) {
                            scriptLine = StringUtils.replaceIgnoreCase(scriptLine, "BEGIN TRANSACTION", "BEGIN");
                            setBlockerDetail(dbObject, i, dbScriptText, scriptLine);
                        }
                        // MERGE lines are kept as written but flagged as blockers that were not
                        // migrated.
                        if (StringUtils.containsIgnoreCase(scriptLine, "MERGE ")
                                || StringUtils.containsIgnoreCase(scriptLine, "WHEN NOT MATCHED")) {
                            dbScriptText.setContainsBlocker(true);
                            dbScriptText.setMigrated(false);
                        }

                        postgresScriptBuilder.append(scriptLine);
                        postgresScriptBuilder.append("\n");
                    }

                } else {
                    postgresScriptBuilder.append(scriptLine);
                    postgresScriptBuilder.append("\n");
                }
            }

            String migratedScript = postgresScriptBuilder.toString();
            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }

            // Here the scale is the number of lines of the pre-pass script, not words: 3
            // untargeted hits over 50 lines gives 0.06, rounded to 6, so 94.
            if (sourceSize > targetSize) {
                String[] words = script.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
            }

            // The computed percent is lowered once more: values above 90 lose 23 and all others
            // lose 13, so 100 becomes 77, 90 becomes 77 and 94 becomes 71.
            dbObject.setMigratedPercent(
                    dbObject.getMigratedPercent() > 90 ? (dbObject.getMigratedPercent() - 23) : (dbObject.getMigratedPercent() - 13));

            // The output is written under the corrected name.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, correctedProcName);
        } catch (Exception e) {

            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateProcedures for procedure "
                    + procedureName + " - " + FunctionalUtils.getExceptionStackTrace(e));
            // script holds the text from whatever step the exception came at, so the written
            // fallback may be partly converted.
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0.0);
            // Schema code replacing for dependent tables
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(script, "\"" + db.getSchema() + "\"")) {
                script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, correctedProcName);
            logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script - " + script);
        }

        // Added on both paths.
        db.getProcedureSet().add(dbObject);

    }

    /**
     * This method migrates functions to Postgres format from mssql
     *
     * @param script
     * @param functionName
     * @param tables
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateFunctions(EachDatabase db, String functionName, String script, List<String> tables,
                                 String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateFunctions implementation starts for " + functionName);
        String correctedFuncName = FunctionalUtils.getNamesCorrected(functionName);
        try {

            dbObject.setType("FUNCTION");
            dbObject.setName(correctedFuncName);
            // Every case-sensitive occurrence of the function name is replaced before the script
            // is split.
            script = script.replace(functionName, correctedFuncName);

            String functionComments = "";
            String actFunc = "";

            // "CREATE FUNCTION" is checked first. If neither form is found, the whole script is
            // taken as the function.
            if (StringUtils.containsIgnoreCase(script, CREATE_FUNCTION)) {
                // Text ahead of the CREATE is kept untrimmed, unlike procedures, and is put back
                // on top with a "\n" once the body is rebuilt.
                functionComments = script.substring(0, StringUtils.indexOfIgnoreCase(script, CREATE_FUNCTION));
                actFunc = script.substring(StringUtils.indexOfIgnoreCase(script, CREATE_FUNCTION));
            } else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_FUNCTION)) {
                functionComments = script.substring(0, StringUtils.indexOfIgnoreCase(script, CREATE_REPLACE_FUNCTION));
                actFunc = script.substring(StringUtils.indexOfIgnoreCase(script, CREATE_REPLACE_FUNCTION));
            } else {
                actFunc = script;
            }

            // Temp tables are handled, AS is normalized and then the header is rewritten by
            // handleGoBeginAndAsStmts, which also removes GO and brackets.
            actFunc = FunctionalUtils.handleCreateTempTable(actFunc);
            actFunc = FunctionalUtils.formatTextForSearching(actFunc, "AS");
            actFunc = handleGoBeginAndAsStmts(actFunc, correctedFuncName);

            if (StringUtils.containsIgnoreCase(actFunc, "END")) {
                // Only " $$" goes after the last END here; no ";" is added on this path.
                actFunc = FunctionalUtils.insertStmt(actFunc, " $$",
                        StringUtils.lastIndexOfIgnoreCase(actFunc, "END") + 3);
            } else {
                actFunc = actFunc + System.lineSeparator() + "END $$" + SEMICOLON;
            }

            // Either index is -1 when absent; a DECLARE found before the first BEGIN leaves the
            // text unchanged.
            int beginIndex = StringUtils.indexOfIgnoreCase(actFunc, BEGIN_STMT);
            int declareIndex = StringUtils.indexOfIgnoreCase(actFunc, "DECLARE");

            // The head runs up to the first BEGIN and the body is split into lines, with DECLARE
            // lines gathered ahead of the rest: "BEGIN\nDECLARE x int\nx = 1" becomes head +
            // "DECLARE x int\n" + "BEGIN\nx = 1".
            if (declareIndex > beginIndex) {
                String head = StringUtils.substring(actFunc, 0,
                        StringUtils.indexOfIgnoreCase(actFunc, BEGIN_STMT));
                String body = StringUtils.substring(actFunc, StringUtils.indexOfIgnoreCase(actFunc, BEGIN_STMT));
                String[] bodySplit = body.split("\n");
                StringBuilder declareBuilder = new StringBuilder();
                StringBuilder bodyBuilder = new StringBuilder();

                for (String line : bodySplit) {
                    // Per line, a SET at the start of the line is removed and every "@" is
                    // removed, ignoring case.
                    line = line.replaceAll("(?i)^(\\s*)SET\\s+", "$1");
                    line = StringUtils.replaceIgnoreCase(line, "@", "");
                    // Three blocker entries are added for each body line, so a 10-line body adds
                    // 30 entries to the count used for the percent.
                    dbObject.getBlockers().add(new DbKeywordObject("END", ""));
                    dbObject.getBlockers().add(new DbKeywordObject("SET", ""));
                    dbObject.getBlockers().add(new DbKeywordObject("@", ""));
                    if (StringUtils.startsWithIgnoreCase(line.trim(), "DECLARE")) {
                        declareBuilder.append(line).append("\n");
                    } else {
                        bodyBuilder.append(line).append("\n");
                    }
                }

                actFunc = head;
                if (declareBuilder.length() > 0) {
                    actFunc = head.concat(declareBuilder.toString());
                }
                if (bodyBuilder.length() > 0) {
                    // The substring drops the "\n" after the last body line.
                    actFunc = actFunc.concat(bodyBuilder.substring(0, bodyBuilder.lastIndexOf("\n")));
                }

            }

            if (!functionComments.isEmpty()) {
                actFunc = functionComments + "\n" + actFunc;
            }

            // The keyword pass runs on the rebuilt text with the leading text restored.
            replaceKeyword(db, actFunc, dbObject);
            StringBuilder postgresScriptBuilder = new StringBuilder();

            for (int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(i);
                if (!StringUtils.isBlank(line.getScriptText())) {
                    // Brackets are removed line by line; lines starting with "--" skip the
                    // rewrites below but are still written.
                    String funcLine = line.getScriptText().replace("[", "").replace("]", "");
                    if (!StringUtils.startsWith(StringUtils.trimToEmpty(funcLine), "--")) {
                        // The header and dollar-quote lines are marked migrated so they are not
                        // counted as unconverted.
                        if (funcLine.contains("plpgsql")) {
                            line.setMigrated(true);
                        }
                        if (funcLine.contains("$$")) {
                            line.setMigrated(true);
                        }
                        // For a line starting with SET, every "SET" text in that line is removed,
                        // ignoring case, not only the first.
                        if (StringUtils.startsWithIgnoreCase(funcLine.trim(), "SET")) {
                            funcLine = StringUtils.replaceIgnoreCase(funcLine, "SET", "");
                            setBlockerDetail(dbObject, i, line, funcLine);
                        }
                        if (StringUtils.containsIgnoreCase(funcLine, "@")) {
                            funcLine = StringUtils.replaceIgnoreCase(funcLine, "@", "");
                            setBlockerDetail(dbObject, i, line, funcLine);
                        }

                    }

                    postgresScriptBuilder.append(funcLine);
                    postgresScriptBuilder.append(System.lineSeparator());

                }
            }
            String postgresFunction = postgresScriptBuilder.toString();
            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }

            if (sourceSize > targetSize) {
                // The scale is the line count of the script after the name swap, including its
                // leading text.
                String[] words = script.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
            }

            // Same extra lowering as for procedures: above 90 loses 23, the rest lose 13.
            dbObject.setMigratedPercent(
                    dbObject.getMigratedPercent() > 90 ? (dbObject.getMigratedPercent() - 23) : (dbObject.getMigratedPercent() - 13));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresFunction, correctedFuncName);
        } catch (Exception e) {

            // The exception is only logged: no failed flag and no file are written, and the record
            // is still added below in whatever state it reached.
            logger.error(
                    "Exception occurred in MSSQLToPGMigrationServiceImpl.migrateFunctions for function " + functionName
                            + " - " + FunctionalUtils.getExceptionStackTrace(e));

        }
        logger.debug("migrateFunctions implementation ends for " + functionName);
        db.getFunctionSet().add(dbObject);

    }

    /**
     * This method migrates views to Postgres format from mssql
     *
     * @param script
     * @param viewName
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateViews(EachDatabase db, String viewName, String script, String migratedDDLPath, String schemaFolder,
                             String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateViews implementation starts for " + viewName);
        String correctedViewName = FunctionalUtils.getNamesCorrected(viewName);
        try {
            dbObject.setType("VIEW");
            dbObject.setName(correctedViewName);
            // The header is built from the schema and corrected name; the source header is
            // dropped.
            StringBuffer postgreScript = new StringBuffer(
                    "CREATE OR REPLACE VIEW " + db.getSchema() + "." + correctedViewName);

            script = FunctionalUtils.formatTextForSearching(script, "AS");
            // The body is taken from " WITH ", found ignoring case, or else from " AS "; when
            // neither occurs, only the header goes through the keyword pass.
            if (StringUtils.containsIgnoreCase(script, " WITH ")) {
                postgreScript.append(" " + script.substring(StringUtils.indexOfIgnoreCase(script, " WITH "),
                        script.length()));
            } else if (StringUtils.containsIgnoreCase(script, " AS ")) {
                postgreScript.append(
                        " " + script.substring(StringUtils.indexOfIgnoreCase(script, " AS "), script.length()));
            }
            // GO-only lines and brackets are removed from the assembled text.
            script = postgreScript.toString().replaceAll("(?m)^[ \\t]*GO[ \\t]*$", "").replace("[", "").replace("]", "");
            replaceKeyword(db, script, dbObject);

            StringBuilder postgresScriptBuilder = new StringBuilder();

            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                if (!StringUtils.isBlank(line.getScriptText())) {
                    postgresScriptBuilder.append(line.getScriptText());
                    postgresScriptBuilder.append(System.lineSeparator());
                }
            }
            String migratedScript = postgresScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }

            if (sourceSize > targetSize) {
                // The scale is the space-separated word count of the rebuilt view text.
                String[] words = script.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
            }
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, correctedViewName);
        } catch (Exception e) {
            // If the exception came after the text was rebuilt, script holds the rebuilt text and
            // that is what the fallback writes.
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0.0);
            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateViews for View " + viewName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));
            // Schema code replacing for dependent tables
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(script, "\"" + db.getSchema() + "\"")) {
                script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, correctedViewName);

            logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + viewName);
        }
        db.getViewSet().add(dbObject);
    }

    /**
     * This method migrates triggers to Postgres format from mssql
     *
     * @param db
     * @param triggerName
     * @param script
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateTriggers(EachDatabase db, String script, String triggerName, String migratedDDLPath,
                                String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateTriggers implementation starts for " + triggerName);
        String correctedTrgrName = FunctionalUtils.getNamesCorrected(triggerName);
        try {
            dbObject.setType("TRIGGER");
            dbObject.setName(correctedTrgrName);

            // The BEGIN test is case-sensitive. Without it nothing is rewritten or written, no
            // blockers exist and the percent comes out as 100.
            if (script.contains(BEGIN_STMT)) {
                // The keyword pass runs on the whole trigger first; both halves below are cut from
                // its rebuilt, non-blank lines.
                replaceKeyword(db, script, dbObject);
                StringBuilder postgresScriptBuilder = new StringBuilder();

                for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                    if (!StringUtils.isBlank(line.getScriptText())) {
                        postgresScriptBuilder.append(line.getScriptText());
                        postgresScriptBuilder.append(System.lineSeparator());
                    }
                }

                script = postgresScriptBuilder.toString();

                script = script.replace(triggerName, correctedTrgrName);
                script = FunctionalUtils.formatTextForSearching(script, "AS");
                // The trigger half is everything before the first BEGIN; the function half runs
                // from that BEGIN up to and including the last END ("+ 3"), so any text after the
                // last END is dropped.
                String triggerScript = script.substring(0, script.indexOf(BEGIN_STMT));
                String functionScript = script.substring(script.indexOf(BEGIN_STMT), script.lastIndexOf("END") + 3);

                // A corrected name "trg_orders" gives "TRG_FUN_trg_orders()", used both as the
                // function's file name and in the trigger's EXECUTE FUNCTION.
                String funcName = "TRG_FUN_" + correctedTrgrName + "()";
                triggerScript = createTrigger(triggerScript, funcName, correctedTrgrName, functionScript, db.getSchema());
                functionScript = createTriggerFunction(db, functionScript, funcName);
                // The function is written before the trigger that calls it.
                new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, functionScript,
                        funcName);
                new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, triggerScript,
                        correctedTrgrName);

                String s = triggerScript + System.lineSeparator() + functionScript;

            }
            // The percent uses only this record's blockers; those found inside
            // createTriggerFunction go to a separate record and are not counted.
            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }

            if (sourceSize > targetSize) {
                String[] words = script.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
            }

            logger.debug("migrateTriggers implementation ends for " + triggerName);

        } catch (Exception e) {

            // The fallback writes the trigger script under the corrected name; script may already
            // hold the text rebuilt by the keyword pass.
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0.0);

            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateTriggers for Function "
                    + triggerName + " - " + FunctionalUtils.getExceptionStackTrace(e));

            // Schema code replacing for dependent tables
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(script, "\"" + db.getSchema() + "\"")) {
                script = script.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, correctedTrgrName);

            logger.debug("DDL Migration failed for trigger " + triggerName + "; Returned actual DDL script - "
                    + triggerName);
        }
        db.getTriggerSet().add(dbObject);

    }

    /**
     * Builds the CREATE TRIGGER statement from the text before BEGIN: the timing and event clause
     * is moved after the trigger name, AS is dropped and a row-level EXECUTE FUNCTION clause is
     * appended.
     */
    private String createTrigger(String triggerScript, String funcName, String triggerName, String functionScript,
                                 String schema) {
        triggerScript = triggerScript.replace("[", "").replace("]", "");

        int modeIndex = 0;
        // The first of FOR, AFTER and INSTEAD found, checked in that order and ignoring case,
        // marks the start of the timing clause; with none, it starts at 0.
        if (StringUtils.containsIgnoreCase(triggerScript, "FOR")) {
            modeIndex = StringUtils.indexOfIgnoreCase(triggerScript, "FOR");
        } else if (StringUtils.containsIgnoreCase(triggerScript, "AFTER")) {
            modeIndex = StringUtils.indexOfIgnoreCase(triggerScript, "AFTER");
        } else if (StringUtils.containsIgnoreCase(triggerScript, "INSTEAD")) {
            modeIndex = StringUtils.indexOfIgnoreCase(triggerScript, "INSTEAD");
        }

        // The snippet runs from that keyword through " AS" ("+ 3"), trimmed, such as "FOR INSERT,
        // UPDATE AS". The " AS " search is case-sensitive; if it is absent the end index is 2, and
        // substring throws once the start lies past it.
        String snippet = triggerScript.substring(modeIndex, triggerScript.indexOf(" AS ") + 3).trim();
        String triggerNestLevel = "";
        // A body that calls trigger_nestlevel() gets a WHEN clause; otherwise the clause is empty
        // and leaves a double space in the output.
        if (functionScript.contains("trigger_nestlevel()")) {
            triggerNestLevel = "WHEN (pg_trigger_depth() = 0)";
        }

        // The schema prefix is removed from the trigger name, so the name stands alone after
        // CREATE TRIGGER.
        triggerScript = triggerScript.replace(schema + "." + triggerName, triggerName);
        // The snippet is cut out and put back one character past the trigger name; the insertion
        // index comes from the text before the cut, which is valid because the snippet lies after
        // the name. Every case-sensitive "AS" is then removed and the result trimmed.
        triggerScript = FunctionalUtils
                .insertStmt(triggerScript.replace(snippet, ""), snippet,
                        triggerScript.indexOf(triggerName) + triggerName.length() + 1)
                .replace("AS", "").trim();

        // "FOR" becomes "AFTER" before the suffix is appended, so the appended "FOR EACH ROW"
        // keeps its FOR.
        triggerScript = triggerScript.replace("FOR", "AFTER") + " FOR EACH ROW " + triggerNestLevel
                + " EXECUTE FUNCTION " + schema + "." + funcName + SEMICOLON;
        return triggerScript;
    }

    /**
     * Wraps the trigger body in a RETURNS TRIGGER plpgsql function in the given schema and runs it
     * through the keyword pass on its own record.
     */
    private String createTriggerFunction(EachDatabase db, String function, String functionName) {
        StringBuffer postgreScript = new StringBuffer(
                "CREATE OR REPLACE FUNCTION " + db.getSchema() + "." + functionName);
        // A throwaway record: its lines and blockers are discarded once the text is rebuilt.
        DatabaseObject dbObject = new DatabaseObject();

        // The closing " $$", a line separator and ";" follow the trimmed body.
        postgreScript.append("\nRETURNS TRIGGER\n");
        postgreScript.append(LANG_PG_AS_STMT);
        postgreScript.append(function.replace("[", "").replace("]", "").trim());
        postgreScript.append(" $$" + System.lineSeparator());
        postgreScript.append(SEMICOLON);

        String strPostgreScript = postgreScript.toString();
        // SET NOCOUNT lines are removed, ignoring case, and references to the "updated"
        // pseudo-table become "new".
        strPostgreScript = strPostgreScript.replaceAll("(?i)set nocount on", "").trim();
        strPostgreScript = strPostgreScript.replaceAll("(?i)set nocount off", "").trim();
        strPostgreScript = strPostgreScript.replaceAll("(?i)updated.", "new.");
        strPostgreScript = strPostgreScript.replaceAll("(?i)from updated", "from new");

        // GO-only lines are removed before the keyword pass; blank lines are dropped when the text
        // is rebuilt.
        replaceKeyword(db, strPostgreScript.replaceAll("(?m)^[ \\t]*GO[ \\t]*$", ""), dbObject);
        StringBuilder postgresScriptBuilder = new StringBuilder();
        for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
            if (!StringUtils.isBlank(line.getScriptText())) {
                postgresScriptBuilder.append(line.getScriptText());
                postgresScriptBuilder.append(System.lineSeparator());
            }
        }
        function = postgresScriptBuilder.toString();
        // "@" prefixes are removed from the converted text.
        function = function.replace("@", "");
        return function;
    }

    /**
     * This method replace's keyword in query to make compatible to postgres
     *
     * @param db
     * @param script
     * @param dbObject
     */
    private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
        try {
            // The keyword list is loaded on every call, through DbBlockerImpl for this database.
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
            List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
            // The script is split on "\n"; each piece, blank or not, becomes one line entry
            // appended to dbObject in order, and callers filter the blank ones.
            String[] viewScriptTexts = script.split("\n");

            for (String viewLine : viewScriptTexts) {
                EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
                // BEGIN CATCH is handled before the keyword list: a blocker entry is added, the
                // line is marked unmigrated and the text becomes EXCEPTION.
                if (StringUtils.containsIgnoreCase(viewLine, "BEGIN CATCH")) {
                    dbObject.getBlockers().add(new DbKeywordObject("BEGIN CATCH", "EXCEPTION"));
                    scriptText.setContainsBlocker(true);
                    scriptText.setMigrated(false);
                    viewLine = StringUtils.replaceIgnoreCase(viewLine, "BEGIN CATCH", "EXCEPTION");
                }
                for (DbKeywordObject keyword : keywordList) {
                    String sourceKeyStr = keyword.getSourceKeyStr();
                    if (!StringUtils.startsWith(viewLine.trim(), "--") && !StringUtils.startsWith(viewLine.trim(), "/*")
                            && !StringUtils.startsWith(viewLine.trim(), "*")) {
                        // The source key is used as a regular expression between word boundaries,
                        // ignoring case; a split with limit -1 gives more than one piece whenever
                        // the key occurs anywhere in the line.
                        if (viewLine.split("(?i)\\b" + sourceKeyStr + "\\b", -1).length > 1
                                || viewLine.matches("(?i).*\\b" + sourceKeyStr + "\\b")) {
                            dbObject.getBlockers().add(keyword);
                            scriptText.setContainsBlocker(true);
                            String targetKeyword = keyword.getTargetKeyStr();
                            // Each hit adds the keyword to the blockers. A target of "EMPTY"
                            // deletes the match; an empty target keeps the source text and marks
                            // the line unmigrated; any other target replaces it.
                            if (targetKeyword.equals("EMPTY")) {
                                targetKeyword = "";
                            } else if (targetKeyword.isEmpty()) {
                                targetKeyword = keyword.getSourceKeyStr();
                                scriptText.setMigrated(false);
                            }
                            viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                            // Keys with parentheses act as regex groups, so only the name is
                            // replaced: source "FOO()" and target "BAR()" turn "FOO()" into
                            // "BAR()()", and this replace folds it back to "BAR()".
                            if (sourceKeyStr.contains("(") && sourceKeyStr.contains(")")) {
                                viewLine = viewLine
                                        .replace(targetKeyword + "()", targetKeyword).replace("(" + targetKeyword + ")", targetKeyword);
                            }
                        }

                    }
                }

                // Session-option statements are blanked out, leaving empty lines that callers
                // drop.
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_NULLS ON", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_NULLS OFF", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET QUOTED_IDENTIFIER ON", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET QUOTED_IDENTIFIER OFF", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_PADDING ON", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_PADDING OFF", "");
                // A trailing sort direction is removed: "id ASC," becomes "id," and "id ASC"
                // becomes "id".
                if (viewLine.endsWith(" ASC,")) {
                    viewLine = viewLine.substring(0, viewLine.lastIndexOf(" ASC")) + ",";
                } else if (viewLine.endsWith(" ASC")) {
                    viewLine = viewLine.substring(0, viewLine.lastIndexOf(" ASC"));
                }

                // Only the opening is rewritten and the leading space is required: " DAY(d)"
                // becomes " EXTRACT(DAY FROM d)", keeping the original closing parenthesis.
                viewLine = StringUtils.replaceIgnoreCase(viewLine, " DAY(", " EXTRACT(DAY FROM ");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, " MONTH(", " EXTRACT(MONTH FROM ");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, " YEAR(", " EXTRACT(YEAR FROM ");
                // The specific "#" forms go first, so "INSERT INTO #t" becomes "INSERT INTO t"
                // before "INTO #" could turn it into "INTO TEMPORARY t"; the final rule then
                // removes every "#" left.
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "INSERT INTO #", "INSERT INTO ");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "UPDATE #", "UPDATE ");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "INTO #", "INTO TEMPORARY ");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "FROM #", "FROM ");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "DROP TABLE #", "DROP TABLE ");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "#", "");

                // The function rewrites run last, on text already free of "#" and keyword changes.
                viewLine = FunctionalUtils.transformDBFunctionConvert(viewLine);
                viewLine = FunctionalUtils.convertDBSystemFunctions(viewLine, "CHARINDEX");
                viewLine = FunctionalUtils.convertDBSystemFunctions(viewLine, "DATEPART");
                viewLine = FunctionalUtils.convertDBSystemFunctions(viewLine, "DATEADD");
                viewLine = FunctionalUtils.convertDBSystemFunctions(viewLine, "DATEDIFF");
                viewLine = FunctionalUtils.convertDBSystemFunctions(viewLine, "IIF");
                scriptText.setScriptText(viewLine);

                blockerTexts.add(scriptText);
                dbObject.getDbScriptTexts().add(scriptText);
            }
        } catch (Exception e) {
            // Failures are wrapped in IllegalStateException so the calling migrate method's catch
            // takes over; lines added before the failing one stay on dbObject.
            String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName()
                    + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
            throw new IllegalStateException(errMsg, e);
        }
    }

    /**
     * Table variant of the keyword pass: no comment-line skipping and no BEGIN CATCH step, but
     * extra datatype and identity rewrites for column definitions.
     */
    private void replaceTableKeyword(EachDatabase db, String script, DatabaseTable dbObject) {
        try {
            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);
            List<EachDatabaseScriptText> blockerTexts = new ArrayList<>();
            for (String viewLine : script.split("\n")) {

                EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

                for (DbKeywordObject keyword : keywordList) {
                    String sourceKeyStr = keyword.getSourceKeyStr();
                    // Same matching as replaceKeyword: the source key as a case-insensitive
                    // regular expression between word boundaries.
                    if (viewLine.split("(?i)\\b" + sourceKeyStr + "\\b", -1).length > 1
                            || viewLine.matches("(?i).*\\b" + sourceKeyStr + "\\b")) {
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
                        if (sourceKeyStr.contains("(") && sourceKeyStr.contains(")")) {
                            script = script.replace(targetKeyword + "()", targetKeyword).replace("(" + targetKeyword + ")", targetKeyword);
                        }
                    }
                }
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_NULLS ON", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_NULLS OFF", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET QUOTED_IDENTIFIER ON", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET QUOTED_IDENTIFIER OFF", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_PADDING ON", "");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "SET ANSI_PADDING OFF", "");
                // Precision is removed from BYTEA and DOUBLE PRECISION columns, and VARCHAR(MAX)
                // becomes TEXT, ignoring case.
                viewLine = FunctionalUtils.removePrecisionInDatatype(viewLine, "BYTEA");
                viewLine = FunctionalUtils.removePrecisionInDatatype(viewLine, "DOUBLE PRECISION");
                viewLine = StringUtils.replaceIgnoreCase(viewLine, "VARCHAR(MAX)", "TEXT");
                // After the helper, any IDENTITY still present gets the full phrase; the check
                // keeps a line that already has it from being doubled.
                viewLine = FunctionalUtils.convertDBSystemFunctions(viewLine, "IDENTITY");
                if (StringUtils.containsIgnoreCase(viewLine, "IDENTITY")
                        && !StringUtils.containsIgnoreCase(viewLine, "GENERATED ALWAYS AS IDENTITY")) {
                    viewLine = StringUtils.replaceIgnoreCase(viewLine, "IDENTITY", "GENERATED ALWAYS AS IDENTITY");
                }
                if (viewLine.endsWith(" ASC,")) {
                    viewLine = viewLine.substring(0, viewLine.lastIndexOf(" ASC")) + ",";
                } else if (viewLine.endsWith(" ASC")) {
                    viewLine = viewLine.substring(0, viewLine.lastIndexOf(" ASC"));
                }
                // Only this exact option list is removed; other WITH lists stay, and "ON PRIMARY"
                // alone is removed later in migrateTableDef.
                viewLine = viewLine.replace("WITH (PAD_INDEX = OFF, STATISTICS_NORECOMPUTE = OFF, IGNORE_DUP_KEY = OFF, ALLOW_ROW_LOCKS = ON, ALLOW_PAGE_LOCKS = ON) ON PRIMARY", "");

                scriptText.setScriptText(viewLine);

                blockerTexts.add(scriptText);
                dbObject.getDbScriptTexts().add(scriptText);
            }
        } catch (Exception e) {
            String errMsg = "Exception while replacing keywords for table " + dbObject.getName() + " - "
                    + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
            throw new IllegalStateException(errMsg, e);
        }
    }

    /**
     * Stores the rewritten text, marks the line as a migrated blocker and writes the same entry
     * back at index i, which must be the entry's current position in the list.
     */
    private void setBlockerDetail(DatabaseObject dbObject, int i, EachDatabaseScriptText dbScriptText,
                                  String scriptLine) {
        dbScriptText.setContainsBlocker(true);
        dbScriptText.setMigrated(true);
        dbScriptText.setScriptText(scriptLine);
        dbObject.getDbScriptTexts().set(i, dbScriptText);
    }

    /**
     * Rewrites the header only when the first BEGIN comes after the object name. The last " AS "
     * before BEGIN is swapped for the plpgsql header. For example "... RETURNS INT AS BEGIN"
     * becomes "... RETURNS INT" + line separator + "LANGUAGE plpgsql\nAS $$\n" + "BEGIN".
     */
    private String handleGoBeginAndAsStmts(String script, String name) {
        int beginIndex = StringUtils.indexOfIgnoreCase(script, BEGIN_STMT);
        int nameIndex = StringUtils.indexOfIgnoreCase(script, name);
        // A missing BEGIN gives -1, so the header is left unchanged and only the GO and bracket
        // cleanup below runs.
        if (beginIndex > nameIndex) {
            String header = script.substring(0, beginIndex);
            String body = script.substring(beginIndex);

            if (StringUtils.containsIgnoreCase(header, " AS ")) {
                script = header.substring(0, StringUtils.lastIndexOfIgnoreCase(header, " AS "))
                        + System.lineSeparator() + LANG_PG_AS_STMT + body;
            } else {
                script = header + LANG_PG_AS_STMT + body;
            }
        }

        // Every case-sensitive "GO" next to a line break, platform separator or bare "\n", is
        // removed after the header rewrite.
        script = script.replace(System.lineSeparator() + "GO", "");
        script = script.replace("GO" + System.lineSeparator(), "");
        script = script.replace("\nGO", "").replace("GO\n", "");
        script = script.replace("[", "").replace("]", "");
        return script;
    }

    private String handleSplChrInColumnName(String script) {
        if (script.contains("/") && !script.contains("/*") && !script.contains("--")) {
            int splChrIndex = script.indexOf("/");
            int columnStartIndex = 0;
            int columnEndIndex = 0;
            for (int i = splChrIndex; i > 0; i--) {
                if (script.charAt(i) == '(' || script.charAt(i) == ','
                        || script.charAt(i) == ' ') {
                    columnStartIndex = i + 1;
                    break;
                }
            }

            for (int i = splChrIndex; i < script.length(); i++) {
                if (script.charAt(i) == ' ') {
                    columnEndIndex = i;
                    break;
                }
            }

            String columnName = script.substring(columnStartIndex, columnEndIndex);
            script = script.replace(columnName, "\"" + columnName + "\"");
            return script;

        } else {
            return script;
        }
    }

    /**
     * Turns the T-SQL parameter list between the procedure name and the AS line into a
     * parenthesized PostgreSQL list, marking each parameter IN or OUT. The caller checks that the
     * AS line exists first.
     */
    private String getAndFormatParameters(String script, String procedureName) {

        // The "+ 1" skips the character after the name; the list ends where the
        // separator-AS-separator marker starts. For "CREATE PROCEDURE GetTotals @Id INT, @Total
        // INT OUTPUT" it yields "@Id INT, @Total INT OUTPUT".
        String parameters = script
                .substring(StringUtils.indexOfIgnoreCase(script, procedureName) + procedureName.length() + 1,
                        StringUtils.indexOfIgnoreCase(script, System.lineSeparator() + "AS" + System.lineSeparator()))
                .trim();

        String updatedParameters = "";

        if (!parameters.isEmpty()) {
            String[] parametersList = parameters.split(",");

            // Each piece has every "@" replaced by "IN " or, when it contains the case-sensitive
            // word OUTPUT, by "OUT ", plus a comma: the example gives "IN Id INT, OUT Total INT
            // OUTPUT,".
            for (String parameter : parametersList) {
                if (parameter.contains("OUTPUT")) {
                    updatedParameters = updatedParameters + parameter.replace("@", "OUT ") + ",";
                } else {
                    updatedParameters = updatedParameters + parameter.replace("@", "IN ") + ",";
                }
            }

            // length + 1 - 2 is length - 1, so only the trailing comma is dropped: "a,b," becomes
            // "a,b".
            updatedParameters = updatedParameters.substring(0, updatedParameters.length() + 1 - ", ".length());

            if (updatedParameters.isEmpty()) {
                updatedParameters = parameters;
            }
        }

        // Wraps the list in parentheses unless it already starts with "(", giving "(IN Id INT, OUT
        // Total INT OUTPUT)"; with no parameters the result is "()".
        if (!StringUtils.startsWith(updatedParameters.trim(), "(")) {
            updatedParameters = "(" + updatedParameters + ")";
        }

        return updatedParameters;
    }

    /**
     * Rewrites the whitespace forms around AS, matched ignoring case, into separator + "AS" +
     * separator, so migrateProcedures can find the boundary with one test. The replacements run in
     * order, so an earlier pattern can take text a later one would have matched.
     */
    private String formatASForSearchingMSSQL(String script) {

        // Format As start
        script = StringUtils.replaceIgnoreCase(script, "\r\nAS\r\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\rAS\r", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\nAS\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, " AS\r\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, " AS\r", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, " AS\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\tAS\r\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\tAS\r", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\tAS\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\nAS\t", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\rAS\t", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\nAS\t", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\nAS ", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\rAS ", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\nAS ", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\n AS \r\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r AS \r", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\n AS \n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\n\tAS\t\r\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\tAS\t\r", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\n\tAS\t\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\n AS\t\r\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r AS\t\r", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\n AS\t\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\n\tAS \r\n", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\r\tAS \r", System.lineSeparator() + "AS" + System.lineSeparator());
        script = StringUtils.replaceIgnoreCase(script, "\n\tAS \n", System.lineSeparator() + "AS" + System.lineSeparator());
        // " AS BEGIN" on one line is split so AS stands alone with BEGIN on the next line.
        script = StringUtils.replaceIgnoreCase(script, " AS BEGIN", System.lineSeparator() + "AS" + System.lineSeparator() + "BEGIN");

        // Format As End
        return script;
    }


    /**
     * This method migrates sequences to Postgres format from mssql
     *
     * @param db
     * @param sequenceScript
     * @param sequenceName
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath,
                                 String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("DDL migration starts for sequence - " + sequenceName);

        try {

            dbObject.setType("SEQUENCE");
            // The record gets the corrected name, but the file is written under sequenceName as
            // given.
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
            // All double quotes and brackets are removed from the converted text.
            postgresScript = postgresScript.replace("\"","").replace("[","").replace("]","");

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }

            if (sourceSize > targetSize) {
                // The scale is the space-separated word count of the input script.
                String[] words = sequenceScript.split(" ");
                dbObject.setMigratedPercent(
                        100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else {
                dbObject.setMigratedPercent(
                        sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
            }

            // "NO ORDER" must be removed before "ORDER". Otherwise the bare "ORDER" replacement
            // would leave a stray "NO" behind. Only whole words are removed.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
                    postgresScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);
            logger.debug("DDL migration ends for sequence - " + sequenceName);

        } catch (Exception e) {
            // The exception is only logged and the input written unchanged; the record is not
            // marked failed and is still added below.
            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateSequences for sequence "
                    + sequenceName + " - " + FunctionalUtils.getExceptionStackTrace(e));

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, sequenceName);
            logger.debug(
                    "DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
        }
        db.getSequenceSet().add(dbObject);
    }

    /**
     * This method migrates types to Postgres format from mssql
     *
     * @param db
     * @param typeScript
     * @param typeName
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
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
            // Quotes and brackets go first; then "AS TABLE" and every "FROM", ignoring case,
            // become "AS": "CREATE TYPE dbo.Phone FROM varchar(20)" becomes "CREATE TYPE dbo.Phone
            // AS varchar(20)".
            postgresScript = postgresScript.replace("\"", "");
            postgresScript = postgresScript.replace("[", "").replace("]", "");
            postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "AS TABLE", "AS");
            postgresScript = StringUtils.replaceIgnoreCase(postgresScript, "FROM", "AS");
            postgresScript = postgresScript.replace("CREATE OR REPLACE", "CREATE");

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }
            // The percent is 0 for types even on success.
            dbObject.setMigratedPercent(0.0);
            // The record is added only here on the success path; a failure leaves no type record.
            db.getTypeSet().add(dbObject);

            // Every double quote was stripped above, so this check never finds a quoted schema and
            // a non-empty schema always gets quoted.
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(postgresScript, "\"" + db.getSchema() + "\"")) {
                postgresScript = postgresScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, postgresScript.trim(),
                    correctedTypeName);

            logger.debug("DDL migration ends for TYPE - " + typeName);

        } catch (Exception e) {
            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateTypes for type " + typeName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));

            // The fallback quotes the schema in the input script by the same rule before writing
            // it.
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(typeScript, "\"" + db.getSchema() + "\"")) {
                typeScript = typeScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, correctedTypeName);

            logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
        }
    }

    /**
     * This method migrates mviews to Postgres format from mssql
     *
     * @param db
     * @param mViewScript
     * @param mViewName
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateMViews(EachDatabase db, String mViewName, String mViewScript, String migratedDDLPath,
                              String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateMViews implementation starts for " + mViewName);

        try {
            dbObject.setType("MVIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));
            // The header puts the schema in double quotes and uses mViewName as given, not the
            // corrected name.
            StringBuffer postgreScript = new StringBuffer(
                    "CREATE OR REPLACE MATERIALIZED VIEW \"" + db.getSchema() + "\"." + mViewName);

            // The " WITH " test is case-sensitive while the position is found ignoring case.
            // Without " AS " the index is -1, substring throws, and the catch writes the input
            // script.
            if (mViewScript.contains(" WITH ")) {
                postgreScript.append(" " + mViewScript.substring(StringUtils.indexOfIgnoreCase(mViewScript, " WITH "),
                        mViewScript.length()));
            } else {
                postgreScript.append(
                        " " + mViewScript.substring(StringUtils.indexOfIgnoreCase(mViewScript, " AS "), mViewScript.length()));
            }

            mViewScript = postgreScript.toString().replaceAll("(?m)^[ \\t]*GO[ \\t]*$", "");
            // Brackets become double quotes here, keeping the identifiers quoted, unlike views
            // where they are removed.
            mViewScript = mViewScript.replace("[", "\"").replace("]", "\"");
            replaceKeyword(db, mViewScript, dbObject);
            StringBuilder postgresScriptBuilder = new StringBuilder();

            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                if (!StringUtils.isBlank(line.getScriptText())) {
                    // WITH SCHEMABINDING is removed from the line, which is marked as a migrated
                    // blocker.
                    if (StringUtils.containsIgnoreCase(line.getScriptText(), "WITH SCHEMABINDING")) {
                        line.setMigrated(true);
                        line.setContainsBlocker(true);
                        postgresScriptBuilder
                                .append(StringUtils.replaceIgnoreCase(line.getScriptText(), "WITH SCHEMABINDING", ""));
                    } else {
                        postgresScriptBuilder.append(line.getScriptText());
                    }
                    postgresScriptBuilder.append(System.lineSeparator());
                }
            }

            String migratedScript = postgresScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for (DbKeywordObject o : dbObject.getBlockers()) {
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }

            if (sourceSize > targetSize) {
                // The scale is the space-separated word count of the rebuilt text.
                String[] words = mViewScript.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round(((double) (sourceSize - targetSize) / words.length) * 100));
            } else {
                dbObject.setMigratedPercent(sourceSize > 0 ? (double) Math.round((targetSize / sourceSize) * 100) : 100.0);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, mViewName);
        } catch (Exception e) {
            // If the exception came after the rebuild, mViewScript holds the rebuilt text and that
            // is what the fallback writes.
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(0.0);
            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateMViews for MView " + mViewName + " - "
                    + FunctionalUtils.getExceptionStackTrace(e));
            // Schema code replacing for dependent tables
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(mViewScript, "\"" + db.getSchema() + "\"")) {
                mViewScript = mViewScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript, mViewName);
            logger.debug("DDL Migration failed for MView " + mViewName + "; Returned actual DDL script - " + mViewName);
        }
        db.getMViewSet().add(dbObject);
    }

    /**
     * This method migrates synonyms to Postgres format from mssql
     *
     * @param db
     * @param synonymScripts
     * @param migratedDDLPath
     * @param schemaFolder
     * @param ddlFile
     * @throws IOException
     */
    @Override
    public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder,
                                String ddlFile) throws IOException {
        // Each synonym is handled on its own, so one failure does not stop the rest.
        for (String synmScript : synonymScripts) {
            String synmName = "";
            try {
                // Without " FOR " the name stays empty and the script is written under an empty
                // name.
                if (StringUtils.containsIgnoreCase(synmScript, " FOR ")) {
                    synmName = FunctionalUtils.getName(synmScript, " SYNONYM ", " FOR ");
                }
                String correctedSynonymName = FunctionalUtils.getNamesCorrected(synmName);
                DatabaseObject synonymObj = new DatabaseObject();
                synonymObj.setName(correctedSynonymName);
                db.getSynonymSet().add(synonymObj);
                // The script is written unchanged, with the Synonyms subfolder path passed as the
                // first argument; the record gets only a name, with no type or percent set.
                String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator + correctedSynonymName;
                new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, synmScript,
                        correctedSynonymName);
            } catch (Exception e) {
                logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateSynonyms - "
                        + FunctionalUtils.getExceptionStackTrace(e));
                // The fallback writes to the base path with the uncorrected name.
                new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, synmScript, synmName);
                logger.debug("DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
            }
        }
    }

    /**
     * Runs the keyword pass on the DB link DDL and writes the result with the schema quoted; the
     * percent is fixed at 0.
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
                if (!o.getTargetKeyStr().equals(""))
                    targetSize++;
            }
            dbObject.setMigratedPercent(0.0);
            // Added only on the success path, before writing; a failure leaves no record.
            db.getDbLinkSet().add(dbObject);

            // Same schema quoting as types, on the converted text before it is trimmed and
            // written.
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(postgresScript, "\"" + db.getSchema() + "\"")) {
                postgresScript = postgresScript.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            logger.debug("DDL migration ends for DB Link - " + dbLinkName);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile,
                    postgresScript.trim(), correctedDBLinkName);

        } catch (Exception e) {
            logger.error("Exception occurred in MSSQLToPGMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName
                    + " - " + FunctionalUtils.getExceptionStackTrace(e));

            // The fallback quotes the schema in the input DDL and writes it under the corrected
            // name.
            if (!(db.getSchema() == null || db.getSchema().isEmpty())
                    && !StringUtils.containsIgnoreCase(dbLinkDDL, "\"" + db.getSchema() + "\"")) {
                dbLinkDDL = dbLinkDDL.replace(db.getSchema(), "\"" + db.getSchema() + "\"");
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, correctedDBLinkName);

            logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
        }

    }

}
