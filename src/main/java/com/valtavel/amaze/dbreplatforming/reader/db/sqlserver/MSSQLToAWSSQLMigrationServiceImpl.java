/*
 * Converts SQL Server DDL scripts into target-dialect text, one database object kind per public
 * method, by replacing keywords line by line from the keyword table that DbBlockerImpl loads for
 * the database. GO batch separators are folded into semicolons, and the text goes through
 * replaceKeyword, or replaceTableKeyword for tables, which fill a fresh DatabaseObject or
 * DatabaseTable with script-text lines and matched blockers. The caller joins those lines, scores
 * the share of converted blockers as a migrated percentage and writes the result through
 * FunctionalUtils. Most methods then add the object to a per-kind set on the EachDatabase passed
 * in. On an exception, most methods log it and write the source script instead, while constraints
 * and indexes skip only the failing script.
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

public class MSSQLToAWSSQLMigrationServiceImpl implements DBMigrationService {
    /**
     * Markers that split a function script into its leading text and its CREATE statement in
     * migrateFunctions. Presence is checked on the upper-cased text and the position is found
     * ignoring case, so both agree on any letter case.
     */
    private static final String CREATE_FUNCTION = "CREATE FUNCTION";
    private static final String CREATE_REPLACE_FUNCTION = "CREATE OR REPLACE FUNCTION";

    private Logger logger = LogManager.getLogger(MSSQLToAWSSQLMigrationServiceImpl.class);

    /**
     * Converts one CREATE TABLE script, puts a DROP TABLE IF EXISTS statement in front of it and
     * writes both to the DDL file. The DatabaseTable is added to db's table set after the try, so
     * it is registered on success and failure alike. Unlike the other kinds, tables go through
     * replaceTableKeyword, which also catches all-lower-case keywords.
     */
    @Override
    public void migrateTableDef(EachDatabase db, String script, String tableName, String migratedDDLPath,  String schemaFolder, String ddlFile) throws IOException {
        DatabaseTable dbTable = new DatabaseTable();
        logger.debug("migrateTableDef implementation starts for " + tableName);
        // The template's CASCADE is removed right away, leaving "DROP TABLE IF EXISTS
        // [SCHEMA_NAME].[TABLE_NAME] ;" with a space before the semicolon; the two placeholders
        // are filled in below.
        String contentWithDrop = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;".concat(System.lineSeparator());
        contentWithDrop = contentWithDrop.replace("CASCADE", "");
        try {
            // Stays empty when the script has no "CREATE TABLE " text, which sends both later
            // checks down the unqualified path that uses db's schema.
            String tableNameWithSrcSchema = "";
            if(StringUtils.containsIgnoreCase(script, "CREATE TABLE ")){
                // Takes the text between the end of "CREATE TABLE" (12 characters) and the first
                // "(" in the whole script, trimmed: "CREATE TABLE Sales.Orders (id INT)" gives
                // "Sales.Orders". A "(" that appears before CREATE TABLE makes substring throw,
                // which lands in the catch below.
                tableNameWithSrcSchema = script.substring(StringUtils.indexOfIgnoreCase(script, "CREATE TABLE" ) + 12, StringUtils.indexOfIgnoreCase(script, "(")).trim();
                if (!tableNameWithSrcSchema.contains(".")){
                    // An unqualified name gets db's schema inserted before the first
                    // case-insensitive occurrence of tableName: with schema dbo, "CREATE TABLE
                    // Orders (" becomes "CREATE TABLE  dbo.Orders (". The reassigned script is
                    // also what the catch block writes on failure.
                    script = insertStmt(script, db.getSchema() + ".", StringUtils.indexOfIgnoreCase(script, tableName));
                }
            }
            dbTable.setName(FunctionalUtils.getNamesCorrected(tableName.trim()));
            // Unqualified: with schema dbo and table Orders the header becomes "DROP TABLE IF
            // EXISTS [dbo].[Orders] ;". Qualified: the bracketed schema placeholder is dropped and
            // the source name used as found, giving "DROP TABLE IF EXISTS Sales.Orders ;". Either
            // way a second line separator leaves a blank line before the CREATE text.
            if (!tableNameWithSrcSchema.contains(".")){
                contentWithDrop = contentWithDrop.replace("SCHEMA_NAME", db.getSchema()).replace("TABLE_NAME", tableName).concat(System.lineSeparator());
            }else{
                contentWithDrop = contentWithDrop.replace("[SCHEMA_NAME].", "").replace("[TABLE_NAME]", tableNameWithSrcSchema).concat(System.lineSeparator());
            }

            String azureSQLScript = script;
            // A GO batch separator on its own line is folded into the line before it, so
            // "...)\nGO\n" becomes "...);\n". The three forms cover a GO preceded by a line feed
            // and a space, by a bare line feed, or by a carriage return.
            azureSQLScript = azureSQLScript.replace("\n GO\r", ";");
            azureSQLScript = azureSQLScript.replace("\nGO", ";");
            azureSQLScript = azureSQLScript.replace("\rGO", ";");
            // Fills dbTable's script-text lines and blocker list; any exception inside is rethrown
            // as IllegalStateException and handled by the catch below.
            replaceTableKeyword(db, azureSQLScript, dbTable);

            StringBuilder azureSQLScriptBuilder = new StringBuilder();
            // Blank lines are dropped from the output; each kept line ends with the platform line
            // separator.
            for (EachDatabaseScriptText line : dbTable.getDbScriptTexts()) {
                if (StringUtils.isBlank(line.getScriptText())) {
                    continue;
                }

                azureSQLScriptBuilder.append(line.getScriptText());
                azureSQLScriptBuilder.append(System.lineSeparator());
            }
            azureSQLScript = azureSQLScriptBuilder.toString();

            // Blockers whose target string is empty have no replacement and count against the
            // score. A target of "EMPTY" is non-empty here and counts as converted, even though
            // the keyword is deleted from the text.
            int sourceSize = dbTable.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbTable.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            // Percentage rule shared by most methods: with 3 blockers, 1 converted, and an output
            // of 40 space-separated pieces, 100 - round(2/40*100) = 95. Because targetSize counts
            // a subset of the blockers, the middle branch only runs when every blocker converted;
            // the integer division then gives 1 and the result is 100. With no blockers the result
            // is also 100.
            if (sourceSize > targetSize){
                String[] words = azureSQLScript.split(" ");
                dbTable.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
            }else if (sourceSize > 0){
                dbTable.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbTable.setMigratedPercent(100.0);
            }
            // The DROP header is written ahead of the converted CREATE text as one string under
            // the table's name.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, contentWithDrop.concat(azureSQLScript), tableName);
            logger.debug("Table DDL migration implementation ends for " + tableName);
        } catch (Exception e) {
            // On any failure the table is marked failed at 0 percent and the script as it stood,
            // with any schema prefix already inserted, is written so the output file still has the
            // table's definition.
            dbTable.setFailed(true);
            dbTable.setMigratedPercent(Double.valueOf(0));
            logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateTableDef for table " + tableName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, tableName);
            logger.debug("DDL Migration failed for table " + tableName + "; Returned actual DDL script - " + script );
        }
        db.getTableSet().add(dbTable);

    }

    /**
     * Converts one trigger script through replaceKeyword, drops blank lines, scores it by
     * space-separated pieces and writes it. The object joins db's trigger set on success and
     * failure alike. On failure the GO-folded script is written rather than the text passed in,
     * because script is reassigned before conversion.
     */
    @Override
    public void migrateTriggers(EachDatabase db, String script, String triggerName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateTriggers implementation starts for " + triggerName);
        try {
            dbObject.setType("TRIGGER");
            dbObject.setName(FunctionalUtils.getNamesCorrected(triggerName));

            script = script.replace("\n GO\r", ";");
            script = script.replace("\nGO", ";");
            script = script.replace("\rGO", ";");

            replaceKeyword(db, script, dbObject);
            StringBuilder azureSQLScriptBuilder = new StringBuilder();

            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                if (StringUtils.isBlank(line.getScriptText())) {
                    continue;
                }
                azureSQLScriptBuilder.append(line.getScriptText());
                azureSQLScriptBuilder.append(System.lineSeparator());
            }
            String migratedScript = azureSQLScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            if (sourceSize > targetSize){
                // The divisor is the number of space-separated pieces of the joined output, so a
                // longer trigger loses fewer points per unconverted blocker.
                String[] words = migratedScript.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
            }else if (sourceSize > 0){
                dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbObject.setMigratedPercent(100.0);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, triggerName);
            logger.debug("migrateTriggers implementation ends for " + triggerName);
        } catch (Exception e) {
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(Double.valueOf(0));
            logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateTriggers for Function " + triggerName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, script, triggerName);
            logger.debug("DDL Migration failed for trigger " + triggerName + "; Returned actual DDL script - " + triggerName);
        }
        db.getTriggerSet().add(dbObject);
    }

    /**
     * Same flow as migrateTriggers with three differences: blank lines are kept, lines are joined
     * with a bare "\n", and the score divides by the number of lines. A failure writes the
     * original procedure text, which the method never reassigns.
     */
    @Override
    public void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateProcedures implementation starts for " + procedureName);
        try{
            dbObject.setType("PROCEDURE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
            String script = procedure;

            script = script.replace("\n GO\r", ";");
            script = script.replace("\nGO", ";");
            script = script.replace("\rGO", ";");

            replaceKeyword(db, script, dbObject);

            StringBuilder azureSQLScriptBuilder = new StringBuilder();
            // Every line is kept, blank ones included, each followed by "\n" rather than the
            // platform separator, which lets the line count below split on "\n".
            for(int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                EachDatabaseScriptText dbScriptText = dbObject.getDbScriptTexts().get(i);
                azureSQLScriptBuilder.append(dbScriptText.getScriptText());
                azureSQLScriptBuilder.append("\n");
            }

            String migratedScript = azureSQLScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            // Divisor is the line count: 2 unconverted blockers in a 50-line procedure give 100 -
            // round(4.0) = 96. The fixed deduction then takes 23 from scores above 90 and 13 from
            // the rest, so 96 ends at 73, 100 and 90 both end at 77, and 80 ends at 67.
            if (sourceSize > targetSize){
                String[] words = migratedScript.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
            }else if (sourceSize > 0){
                dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbObject.setMigratedPercent(100.0);
            }
            // Procedures get a fixed deduction from the computed percentage
            dbObject.setMigratedPercent(dbObject.getMigratedPercent() > 90.00 ? dbObject.getMigratedPercent()-23: dbObject.getMigratedPercent()-13);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, procedureName);

        } catch (Exception e) {
            logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateProcedures for procedure " + procedureName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(Double.valueOf(0));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, procedure, procedureName);
            logger.debug("DDL Migration failed for procedure " + procedureName + "; Returned actual DDL script");

        }
        db.getProcedureSet().add(dbObject);
    }

    /**
     * Splits the script at its first CREATE FUNCTION or CREATE OR REPLACE FUNCTION, keeps the
     * leading text unchanged as the first output line, converts the rest through replaceKeyword
     * and writes both. Blank lines are kept; scoring is by space-separated pieces with the same
     * fixed deduction as procedures. A failure writes the original function text.
     */
    @Override
    public void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateFunctions implementation starts for " + functionName);
        try{
            dbObject.setType("FUNCTION");
            dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
            String functionComments="";
            String actFunc="";
            // "CREATE OR REPLACE FUNCTION" does not contain "CREATE FUNCTION", so the second
            // branch is needed for it. When neither appears, the header stays "" and the whole
            // script is migrated.
            if(function.toUpperCase().contains(CREATE_FUNCTION)){
                // The first occurrence decides the split: "-- tax calc\nCREATE FUNCTION f()..."
                // gives the comment line with its newline as the header and the text from CREATE
                // onward as actFunc.
                functionComments= function.substring(0, StringUtils.indexOfIgnoreCase(function, CREATE_FUNCTION ));
                actFunc = function.substring(StringUtils.indexOfIgnoreCase(function, CREATE_FUNCTION));
            }else if(function.toUpperCase().contains(CREATE_REPLACE_FUNCTION)){
                functionComments= function.substring(0, StringUtils.indexOfIgnoreCase(function, CREATE_REPLACE_FUNCTION ));
                actFunc = function.substring(StringUtils.indexOfIgnoreCase(function, CREATE_REPLACE_FUNCTION));

            }else{
                actFunc = function;
            }
            // GO folding applies to the CREATE part only; the header keeps any GO it contains.
            actFunc = actFunc.replace("\n GO\r", ";");
            actFunc = actFunc.replace("\nGO", ";");
            actFunc = actFunc.replace("\rGO", ";");

            // Text before the CREATE statement is kept as the first, unmigrated line
            EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
            scriptText.setScriptText(functionComments);
            scriptText.setMigrated(false);
            scriptText.setContainsBlocker(false);
            dbObject.getDbScriptTexts().add(scriptText);

            // Runs after the header line is added, so the converted lines follow it in dbObject's
            // script-text list and in the written output.
            replaceKeyword(db, actFunc, dbObject);

            StringBuilder azureSQLScriptBuilder = new StringBuilder();
            for(int i = 0; i < dbObject.getDbScriptTexts().size(); i++) {
                EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(i);
                azureSQLScriptBuilder.append(line.getScriptText());
                azureSQLScriptBuilder.append(System.lineSeparator());
            }
            String azureSQLFunction = azureSQLScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            // The header line is part of azureSQLFunction, so its words add to the divisor. After
            // the usual rule the fixed deduction applies: 100 and 90 both become 77.
            if (sourceSize > targetSize){
                String[] words = azureSQLFunction.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
            }else if (sourceSize > 0){
                dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbObject.setMigratedPercent(100.0);
            }

            // Functions get a fixed deduction from the computed percentage
            dbObject.setMigratedPercent(dbObject.getMigratedPercent() > 90.00 ? dbObject.getMigratedPercent()-23: dbObject.getMigratedPercent()-13);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, azureSQLFunction, functionName);

        } catch (Exception e) {
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(Double.valueOf(0));
            logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateFunctions for function " + functionName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, function, functionName);
            logger.debug("DDL Migration failed for function " + functionName + "; Returned actual DDL script - " + function);
        }
        logger.debug("migrateFunctions implementation ends for " + functionName);
        db.getFunctionSet().add(dbObject);
    }

    /**
     * Converts a package script after upper-casing the whole text, so everything written,
     * identifiers and string literals included, is in upper case. The percentage is fixed at 0
     * however many blockers were found. A failure writes the GO-folded but not upper-cased script.
     */
    @Override
    public void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        try {
            logger.debug("Package DDL migration implementation starts for " + packageName);

            dbObject.setType("PACKAGE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(packageName));
            packageScript = packageScript.replace("\n GO\r", ";");
            packageScript = packageScript.replace("\nGO", ";");
            packageScript = packageScript.replace("\rGO", ";");

            // Keyword detection in replaceKeyword is case-sensitive, so matching here runs only
            // against the upper-case form of every word.
            replaceKeyword(db, packageScript.toUpperCase(), dbObject);

            StringBuilder azureSQLScriptBuilder = new StringBuilder();

            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                if (StringUtils.isBlank(line.getScriptText())) {
                    continue;
                }
                azureSQLScriptBuilder.append(line.getScriptText());
                azureSQLScriptBuilder.append(System.lineSeparator());
            }
            String azureSQLScript = azureSQLScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            // Packages always score 0, whatever the blocker counts.
            dbObject.setMigratedPercent(Double.valueOf(0));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, azureSQLScript, packageName);
        logger.debug("Package DDL migration implementation ends for " + packageName);
        } catch (Exception e) {
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(Double.valueOf(0));
            logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migratePackages for package " + packageName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, packageScript, packageName);
            logger.debug("DDL Migration failed for package " + packageName + "; Returned actual DDL script - " + packageScript);
        }
        db.getPackageSet().add(dbObject);
    }

    /**
     * Converts a view script: GO separators folded, keywords replaced, blank lines dropped, scored
     * by space-separated pieces and written. The object joins db's view set even on failure, when
     * the GO-folded view text is written.
     */
    @Override
    public void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateViews implementation starts for " + viewName);
        try {
            dbObject.setType("VIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
            view = view.replace("\n GO\r", ";");
            view = view.replace("\nGO", ";");
            view = view.replace("\rGO", ";");
            replaceKeyword(db, view, dbObject);

            StringBuilder azureSQLScriptBuilder = new StringBuilder();

            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                if (StringUtils.isBlank(line.getScriptText())) {
                    continue;
                }
                azureSQLScriptBuilder.append(line.getScriptText());
                azureSQLScriptBuilder.append(System.lineSeparator());
            }
            String migratedScript = azureSQLScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            if (sourceSize > targetSize){
                String[] words = migratedScript.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
            }else if (sourceSize > 0){
                dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbObject.setMigratedPercent(100.0);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, viewName);

        } catch (Exception e) {
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(Double.valueOf(0));
            logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateViews for View " + viewName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, view, viewName);
            logger.debug("DDL Migration failed for view " + viewName + "; Returned actual DDL script - " + viewName);
        }
        db.getViewSet().add(dbObject);
    }

    /**
     * Same flow as migrateViews, except that blank lines are kept and the object goes into db's
     * MView set. A failure writes the GO-folded script.
     */
    @Override
    public void migrateMViews(EachDatabase db, String mViewName, String mViewScript, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateMViews implementation starts for " + mViewName);
        try
        {
            dbObject.setType("MVIEW");
            dbObject.setName(FunctionalUtils.getNamesCorrected(mViewName));
            mViewScript = mViewScript.replace("\n GO\r", ";");
            mViewScript = mViewScript.replace("\nGO", ";");
            mViewScript = mViewScript.replace("\rGO", ";");
            replaceKeyword(db, mViewScript, dbObject);
            StringBuilder azureSQLScriptBuilder = new StringBuilder();
            // No blank-line filter here, so empty source lines appear in the written script and
            // add pieces to the divisor.
            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                azureSQLScriptBuilder.append(line.getScriptText());
                azureSQLScriptBuilder.append(System.lineSeparator());
            }
            String migratedScript = azureSQLScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            if (sourceSize > targetSize){
                String[] words = migratedScript.split(" ");
                dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
            }else if (sourceSize > 0){
                dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbObject.setMigratedPercent(100.0);
            }

            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript, mViewName);
        } catch (Exception e) {
            dbObject.setFailed(true);
            dbObject.setMigratedPercent(Double.valueOf(0));
            logger.error("Exception occurred in MSSQLToAWSSQLMigrationServiceImpl.migrateMViews for MView " + mViewName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, mViewScript, mViewName);
            logger.debug("DDL Migration failed for MView " + mViewName + "; Returned actual DDL script - " + mViewName);
        }
        db.getMViewSet().add(dbObject);
    }

    /**
     * Converts every constraint script of one table into a single DatabaseObject, whose
     * script-text and blocker lists grow across iterations. Only converted scripts that mention
     * the table name are collected and written together at the end; nothing is written when none
     * qualify. A failing script sets the failed flag and the loop moves on, but a later successful
     * pass overwrites its 0 percent.
     */
    @Override
    public void migrateConstraints(EachDatabase db, String table, List<String> constraintScripts, List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        dbObject.setType("CONSTRAINT");
        dbObject.setName(FunctionalUtils.getNamesCorrected(table));
        logger.debug("migrateConstraints implementation starts for " + table);
        List<String> filteredTabConstraints = new ArrayList<String>();
        for(int i = 0; i < constraintScripts.size(); i++) {
            try {
                String constraint = constraintScripts.get(i);
                constraint = constraint.replace("\n GO\r", ";");
                constraint = constraint.replace("\nGO", ";");
                constraint = constraint.replace("\rGO", ";");
                // Position of the first line this script will add; lines from earlier constraints
                // sit before it and are left untouched.
                int start = dbObject.getDbScriptTexts().size();
                replaceKeyword(db, constraint, dbObject);
                StringBuilder azureSQLScriptBuilder = new StringBuilder();

                // replaceKeyword adds at least one line per call, since splitting even an empty
                // string yields one element, so this lookup succeeds once conversion has returned.
                EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(start);
                for (int j = start; j < dbObject.getDbScriptTexts().size(); j++) {
                    azureSQLScriptBuilder.append(dbObject.getDbScriptTexts().get(j).getScriptText());
                    azureSQLScriptBuilder.append(System.lineSeparator());
                }
                String azureSQLConstrainScript = azureSQLScriptBuilder.toString();
                // A script whose text contains the table name, ignoring case, is collapsed into
                // one entry: the joined text goes into the entry at start and the script's later
                // entries are removed. Scripts that don't mention the table keep their per-line
                // entries but are not written.
                if(StringUtils.containsIgnoreCase(azureSQLConstrainScript, table) && !StringUtils.isBlank(azureSQLConstrainScript)){
                    filteredTabConstraints.add(azureSQLConstrainScript);
                    line.setScriptText(azureSQLConstrainScript);
                    dbObject.getDbScriptTexts().subList(start + 1, dbObject.getDbScriptTexts().size()).clear();
                    dbObject.getDbScriptTexts().set(start, line);
                }
                // Blocker counts include every constraint processed so far, while the divisor is
                // only the current script's piece count, so the percentage left after the loop
                // comes from the last pass. For example, 4 blockers with 3 converted and a last
                // script of 20 pieces give 100 - round(5.0) = 95.
                int sourceSize = dbObject.getBlockers().size();
                int targetSize = 0;
                for(DbKeywordObject o: dbObject.getBlockers()){
                    if (!o.getTargetKeyStr().equals("")){
                        targetSize++;
                    }
                }
                if (sourceSize > targetSize){
                    String[] words = azureSQLConstrainScript.split(" ");
                    dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
                }else if (sourceSize > 0){
                    dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
                }else{
                    dbObject.setMigratedPercent(100.0);
                }
            }
            catch(Exception e) {
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(Double.valueOf(0));
                logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateConstraints for table " + table + " - " +
                        FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        // Registered once per call, after every script has been tried, whatever the failed flag
        // says.
        db.getConstraintSet().add(dbObject);
        if(!filteredTabConstraints.isEmpty()) {
            new FunctionalUtils().writeMigratedConstraints(filteredTabConstraints, fileWithPath, schemaFolder, ddlFile);
        }
        logger.debug("migrateConstraints implementation ends for " + table);

    }

    /**
     * Same per-script flow as migrateConstraints, applied to index scripts. The set is copied into
     * a list, so scripts are handled, and later written, in the set's iteration order.
     */
    @Override
    public void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts, List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("migrateIndexes implementation starts");
        List<String> indexesList = new ArrayList<String>(indexScripts);
        List<String> migratedIndexes = new ArrayList<String>();
        for(int i = 0; i < indexesList.size(); i++) {
            try {
                // Type and name are set on every pass to the same values, so a single object
                // covers all indexes of the table.
                dbObject.setType("INDEX");
                dbObject.setName(FunctionalUtils.getNamesCorrected(table));

                String index = indexesList.get(i);
                index = index.replace("\n GO\r", ";");
                index = index.replace("\nGO", ";");
                index = index.replace("\rGO", ";");
                int start = dbObject.getDbScriptTexts().size();
                replaceKeyword(db, index, dbObject);
                StringBuilder azureSQLScriptBuilder = new StringBuilder();

                EachDatabaseScriptText line = dbObject.getDbScriptTexts().get(start);
                for (int j = start; j < dbObject.getDbScriptTexts().size(); j++) {
                    String scriptText = dbObject.getDbScriptTexts().get(j).getScriptText();
                    azureSQLScriptBuilder.append(scriptText);
                    azureSQLScriptBuilder.append(System.lineSeparator());
                }
                String azureSQLIndexScript = azureSQLScriptBuilder.toString();
                // Only scripts that still name the table after conversion are kept for writing,
                // and their lines are collapsed into one entry at start, as in migrateConstraints.
                if(StringUtils.containsIgnoreCase(azureSQLIndexScript, table) && !StringUtils.isBlank(azureSQLIndexScript)){
                    migratedIndexes.add(azureSQLIndexScript);
                    line.setScriptText(azureSQLIndexScript);
                    dbObject.getDbScriptTexts().subList(start + 1, dbObject.getDbScriptTexts().size()).clear();
                    dbObject.getDbScriptTexts().set(start, line);
                }
                int sourceSize = dbObject.getBlockers().size();
                int targetSize = 0;
                for(DbKeywordObject o: dbObject.getBlockers()){
                    if (!o.getTargetKeyStr().equals("")){
                        targetSize++;
                    }
                }
                if (sourceSize > targetSize){
                    String[] words = azureSQLIndexScript.split(" ");
                    dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
                }else if (sourceSize > 0){
                    dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
                }else{
                    dbObject.setMigratedPercent(100.0);
                }
            }
            catch(Exception e) {
                dbObject.setFailed(true);
                dbObject.setMigratedPercent(Double.valueOf(0));
                logger.error("Exception occurred in MSSQLDBMigrationServiceImpl.migrateIndexes for table " + table + " - " +
                        FunctionalUtils.getExceptionStackTrace(e));
            }
        }
        db.getIndexSet().add(dbObject);
        // Written only when at least one index script mentions the table.
        if(!migratedIndexes.isEmpty()) {
            new FunctionalUtils().writeMigratedConstraints(migratedIndexes, fileWithPath, schemaFolder, ddlFile);
        }
        logger.debug("migrateIndexes implementation ends for " + table);
    }

    /**
     * Converts a sequence script, scores it by line count, then removes whole-word ORDER clauses
     * from the text before writing. On failure the original sequenceScript is written as is.
     */
    @Override
    public void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        DatabaseObject dbObject = new DatabaseObject();
        logger.debug("DDL migration starts for sequence - " + sequenceName);
        try {
            dbObject.setType("SEQUENCE");
            dbObject.setName(FunctionalUtils.getNamesCorrected(sequenceName));
            // No GO folding happens here before the call; replaceKeyword folds GO separators
            // itself.
            replaceKeyword(db, sequenceScript, dbObject);

            StringBuilder sqlServerScriptBuilder = new StringBuilder();
            for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                if (StringUtils.isBlank(line.getScriptText())) {
                    continue;
                }

                sqlServerScriptBuilder.append(line.getScriptText());
                sqlServerScriptBuilder.append(System.lineSeparator());
            }
            String sqlServerScript = sqlServerScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            if (sourceSize > targetSize){
                // Divisor is the number of lines: 1 unconverted blocker in a 10-line script gives
                // 100 - round(10.0) = 90.
                String[] words = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) words.length)*100));
            }else if (sourceSize > 0){
                dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbObject.setMigratedPercent(100.0);
            }

            // "NO ORDER" is removed before "ORDER" so that no stray "NO" is left behind. Both
            // replacements are case-sensitive and match whole words only.
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.replaceAll("\\bNO ORDER\\b", "").replaceAll("\\bORDER\\b", ""), sequenceName);
            logger.debug("DDL migration ends for sequence - " + sequenceName);

        } catch (Exception e) {
            logger.error("Exception occurred in MSSQLToAWSSQLMigrationServiceImpl.migrateSequences for sequence " + sequenceName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sequenceScript, sequenceName);
            logger.debug("DDL Migration failed for sequence " + sequenceName + "; Returned actual DDL script - " + sequenceScript);
        }

    }

    /**
     * Converts a type script, drops blank lines, removes every double quote and turns "CREATE OR
     * REPLACE" into "CREATE", scores by line count and writes the trimmed result. The object is
     * added to db's type set just before writing, so a failure before that point leaves it out of
     * the set and writes the original typeScript.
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
            for( EachDatabaseScriptText dbScriptText :dbObject.getDbScriptTexts()) {
                String scriptText = dbScriptText.getScriptText();
                if (StringUtils.isBlank(scriptText)) {
                    continue;
                }

                sqlServerScriptBuilder.append(scriptText);
                sqlServerScriptBuilder.append(System.lineSeparator());
            }
            String sqlServerScript = sqlServerScriptBuilder.toString();

            // Quote removal hits quoted identifiers and double quotes inside literals alike. The
            // CREATE OR REPLACE match is case-sensitive, so other letter cases are left as they
            // are.
            sqlServerScript = sqlServerScript.replace("\"", "");
            sqlServerScript = sqlServerScript.replace("CREATE OR REPLACE", "CREATE");

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }
            // Scoring runs on the edited text; neither edit adds or removes line breaks, so the
            // line count matches the joined output.
            if (sourceSize > targetSize){
                String[] lines = sqlServerScript.split("\n");
                dbObject.setMigratedPercent(100.0 - Math.round(((sourceSize-targetSize)/(double) lines.length)*100));
            }else if (sourceSize > 0){
                dbObject.setMigratedPercent((double) Math.round((targetSize/sourceSize)*100.0));
            }else{
                dbObject.setMigratedPercent(100.0);
            }
            db.getTypeSet().add(dbObject);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, sqlServerScript.trim(), typeName);
            logger.debug("DDL migration ends for TYPE - " + typeName);
        } catch (Exception e) {
            logger.error("Exception occurred in MSSQLToAWSSQLMigrationServiceImpl.migrateTypes for type " + typeName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, typeScript, typeName);
            logger.debug("DDL Migration failed for type " + typeName + "; Returned actual DDL script - " + typeScript);
        }
    }

    /**
     * Converts each synonym script separately with a fresh DatabaseObject, so one failing script
     * is logged and written unconverted without stopping the others. No percentage is set on
     * synonym objects.
     */
    @Override
    public void migrateSynonyms(EachDatabase db, Set<String> synonymScripts, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException {
        for (String synmScript: synonymScripts) {
            DatabaseObject dbObject = new DatabaseObject();
            String synmName= "";
            try {
                // The name is taken through FunctionalUtils.getName with the " SYNONYM " and " FOR
                // " markers, only when " FOR " appears ignoring case; otherwise synmName stays
                // empty.
                if(StringUtils.containsIgnoreCase(synmScript, " FOR ")) {
                    synmName = FunctionalUtils.getName(synmScript, " SYNONYM ", " FOR ");
                }
                String correctedSynonymName = FunctionalUtils.getNamesCorrected(synmName);
                    dbObject.setType("SYNONYM");
                    dbObject.setName(correctedSynonymName);
                    replaceKeyword(db, synmScript, dbObject);

                    StringBuilder sqlServerScriptBuilder = new StringBuilder();
                    for (EachDatabaseScriptText line : dbObject.getDbScriptTexts()) {
                        if (StringUtils.isBlank(line.getScriptText())) {
                            continue;
                        }
                        sqlServerScriptBuilder.append(line.getScriptText());
                        sqlServerScriptBuilder.append(System.lineSeparator());
                    }
                    String sqlServerScript = sqlServerScriptBuilder.toString();
                    // Successful output goes under a Synonyms subfolder: migratedDDLPath, Synonyms
                    // and the corrected name joined with the file separator. The failure path
                    // below writes to migratedDDLPath directly, using the uncorrected name.
                    String fileWithPath = migratedDDLPath + File.separator + "Synonyms" + File.separator + correctedSynonymName;
                    new FunctionalUtils().writeMigratedDBObjects(fileWithPath, schemaFolder, ddlFile, sqlServerScript, correctedSynonymName);
                    // Registered only after the write returns, so a synonym whose conversion or
                    // write throws is not in db's synonym set.
                    db.getSynonymSet().add(dbObject);
            } catch (Exception e) {
                logger.error("Exception occurred in MSSQLToAWSSQLMigrationServiceImpl.migrateSynonyms - " + FunctionalUtils.getExceptionStackTrace(e));
                new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, synmScript, synmName);
                logger.debug("DDL Migration failed for type " + synmName + "; Returned actual DDL script - " + synmScript);
            }
        }
    }

    /**
     * Marks a script line as a migrated blocker and stores it at the given position.
     */
    private void handleBlockers(DatabaseObject dbObject, int i, EachDatabaseScriptText dbScriptText, String scriptLine) {
        dbScriptText.setContainsBlocker(true);
        dbScriptText.setMigrated(true);
        dbScriptText.setScriptText(scriptLine);
        dbObject.getDbScriptTexts().set(i, dbScriptText);
    }

    private void setBlockerDetail(StringBuilder sqlServerScriptBuilder, EachDatabaseScriptText line, String funcLine) {
        if (!line.isContainsBlocker() || line.isMigrated()) {
            line.setContainsBlocker(true);
            line.setMigrated(true);
        }
    }

    /**
     * Copies target character by character and puts a space plus snippet before the character at
     * index: ("CREATE TABLE Orders", "dbo.", 13) gives "CREATE TABLE  dbo.Orders". An index that
     * is negative or not below the length matches no position, so the text comes back unchanged.
     */
    private String insertStmt(String target, String snippet, int index) {
        StringBuilder result = new StringBuilder();
        for(int i = 0; i < target.length(); i++){
              if (i == index){
                  result.append(" " +snippet);
              }
              result.append(target.charAt(i));
        }
        return result.toString();
    }

    /**
     * Splits the script into lines, replaces each known source keyword with its target
     * equivalent and records every match as a blocker on the given object.
     */
    private void replaceKeyword(EachDatabase db, String script, DatabaseObject dbObject) {
        try {

            // Folds GO separators here as well, so callers that don't fold first, such as
            // sequences, types, synonyms and DB links, still get it.
            script = script.replace("\n GO\r", ";");
            script = script.replace("\nGO", ";");
            script = script.replace("\rGO", ";");

            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            // Loaded on each call from db; every entry pairs a source keyword with a target
            // string.
            final List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

            List<EachDatabaseScriptText> blockerTexts = new ArrayList<EachDatabaseScriptText>();

            // Lines are split on line feed only, so a carriage return from CRLF input stays at the
            // end of each line and is written back out.
            for (String viewLine : script.split("\n")) {
                EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

                for (DbKeywordObject keyword : keywordList) {
                    String sourceKeyStr = keyword.getSourceKeyStr();
                    if (StringUtils.startsWith(viewLine.trim(), "--") || StringUtils.startsWith(viewLine.trim(), "/*") || StringUtils.startsWith(viewLine.trim(), "*")) {
                        continue;
                    }

                    // Detection is case-sensitive and whole-word: the keyword goes between \b
                    // anchors as regex text, so characters with regex meaning in a source keyword
                    // change what matches. The split with limit -1 yields more than one piece
                    // whenever the keyword occurs, even at line end.
                    if ((viewLine.split("\\b" + sourceKeyStr + "\\b", -1).length) > 1 || viewLine.matches("(?s).*\\b" + sourceKeyStr + "\\b")) {
                        dbObject.getBlockers().add(keyword);
                        scriptText.setContainsBlocker(true);

                        // Target rules: "EMPTY" deletes the keyword, an empty target keeps the
                        // source keyword and marks the line unmigrated, and any other value
                        // replaces it. The keyword object is added to the blocker list as is, so
                        // its stored target stays "EMPTY" or empty for the scoring in the callers.
                        String targetKeyword = keyword.getTargetKeyStr();
                        if(targetKeyword.equals("EMPTY")) {
                            targetKeyword = "";
                        } else if(targetKeyword.isEmpty()) {
                            targetKeyword = keyword.getSourceKeyStr();
                            scriptText.setMigrated(false);
                        }
                        // Replacement ignores case, so once a line matched, every occurrence is
                        // replaced: with source FOO and target BAR, "a = foo(x), b = FOO(y)" is
                        // detected through FOO and becomes "a = BAR(x), b = BAR(y)".
                        viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                    }
                }

                // Every source line, matched or not, becomes one entry appended to dbObject's
                // list, which lets callers use the list size taken before the call to find this
                // script's lines.
                scriptText.setScriptText(viewLine);
                blockerTexts.add(scriptText);
                dbObject.getDbScriptTexts().add(scriptText);
            }
        } catch (Exception e) {
            // Rethrown so the calling method's catch takes its failure path; the message names the
            // object's type and name.
            String errMsg = "Exception while replacing keywords for " + dbObject.getType() + " " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
            throw new IllegalStateException(errMsg, e);
        }
    }

    /**
     * Table version of replaceKeyword: it fills a DatabaseTable and does not skip comment lines.
     * Before detection it rewrites all-lower-case occurrences of each keyword to upper case.
     */
    private void replaceTableKeyword(EachDatabase db, String script, DatabaseTable dbObject) {
        try {

            script = script.replace("\n GO\r", ";");
            script = script.replace("\nGO", ";");
            script = script.replace("\rGO", ";");

            DbBlockerImpl dbBlockerImpl = new DbBlockerImpl(db);
            final List<DbKeywordObject> keywordList = dbBlockerImpl.loadKeywordObjects(db);

            List<EachDatabaseScriptText> blockerTexts = new ArrayList<EachDatabaseScriptText>();

            for (String viewLine : script.split("\n")) {
                EachDatabaseScriptText scriptText = new EachDatabaseScriptText();

                for (DbKeywordObject keyword : keywordList) {
                    String sourceKeyStr = keyword.getSourceKeyStr();
                    // With source FOO, "foo" becomes "FOO" and is then detected and replaced.
                    // Mixed-case forms such as "Foo" are not rewritten, so they are caught only
                    // when another form on the same line triggers the case-insensitive
                    // replacement.
                    viewLine = viewLine.replaceAll("\\b" + sourceKeyStr.toLowerCase() + "\\b", sourceKeyStr.toUpperCase());
                    if ((viewLine.split("\\b" + sourceKeyStr + "\\b", -1).length) > 1 || viewLine.matches("(?s).*\\b" + sourceKeyStr + "\\b")) {
                        dbObject.getBlockers().add(keyword);
                        scriptText.setContainsBlocker(true);

                        String targetKeyword = keyword.getTargetKeyStr();
                        if(targetKeyword.equals("EMPTY")) {
                            targetKeyword = "";
                        } else if(targetKeyword.isEmpty()) {
                            targetKeyword = keyword.getSourceKeyStr();
                            scriptText.setMigrated(false);
                        }
                        viewLine = viewLine.replaceAll("(?i)\\b" + keyword.getSourceKeyStr() + "\\b", targetKeyword);
                    }
                }

                scriptText.setScriptText(viewLine);
                blockerTexts.add(scriptText);
                dbObject.getDbScriptTexts().add(scriptText);
            }
        } catch (Exception e) {
            String errMsg = "Exception while replacing keywords for table " + dbObject.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e);
            logger.debug(errMsg);
            throw new IllegalStateException(errMsg, e);
        }
    }

    private String handleSplChrInColumnName(String script) {
        String columnName;
        int splChrIndex;
        int columnStartIndex = 0;
        int columnEndIndex = 0;
        if (script.contains("/") && !script.contains("--")) {
            splChrIndex = script.indexOf("/");
            for (int i = splChrIndex; i > 0; i--) {
                if (script.charAt(i) == '(' || script.charAt(i) == ',' || script.charAt(i) == ' ') {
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
            columnName = script.substring(columnStartIndex, columnEndIndex);
            script = script.replace(columnName, "\"" + columnName + "\"");
            return script;
        } else
            return script;
    }

    /**
     * Converts a DB link definition, drops blank lines and writes it trimmed; its percentage is
     * always 0. The object is added to db's DB link set before the write, so a failing write
     * leaves it registered, while an earlier failure does not. A failure writes the original
     * dbLinkDDL.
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
            for( EachDatabaseScriptText line :dbObject.getDbScriptTexts()) {
                if (StringUtils.isBlank(line.getScriptText())) {
                    continue;
                }

                migratedScriptBuilder.append(line.getScriptText());
                migratedScriptBuilder.append(System.lineSeparator());
            }
            String migratedScript = migratedScriptBuilder.toString();

            int sourceSize = dbObject.getBlockers().size();
            int targetSize = 0;
            for(DbKeywordObject o: dbObject.getBlockers()){
                if (!o.getTargetKeyStr().equals("")){
                    targetSize++;
                }
            }

            dbObject.setMigratedPercent(Double.valueOf(0));
            db.getDbLinkSet().add(dbObject);

            logger.debug("DDL migration ends for DB Link - " + dbLinkName);
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, migratedScript.trim(), dbLinkName);
        } catch (Exception e) {
            logger.error("Exception occurred in MSSQLToAWSSQLMigrationServiceImpl.migrateDBLink for DB Link " + dbLinkName + " - " +
                    FunctionalUtils.getExceptionStackTrace(e));
            new FunctionalUtils().writeMigratedDBObjects(migratedDDLPath, schemaFolder, ddlFile, dbLinkDDL, dbLinkName);
            logger.debug("DDL Migration failed for DB Link " + dbLinkName + "; Returned actual DDL script - " + dbLinkDDL);
        }
    }

}
