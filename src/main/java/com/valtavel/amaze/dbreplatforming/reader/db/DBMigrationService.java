/*
 * Declares the operations that migrate each kind of database object, from table definitions to
 * database links, given an EachDatabase, the object's script and name, and output location pieces
 * (a DDL path, schema folder and file). Every method returns nothing and may throw IOException.
 * Shared constants supply the per-object folder names, a DROP TABLE template with placeholders and
 * a CRLF line separator.
 */
package com.valtavel.amaze.dbreplatforming.reader.db;

import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * The Interface DBMigrationService.
 */
public interface DBMigrationService {
    /**
     * Fixed folder names. Interface fields are implicitly public static final.
     */
    String TRIGGERS_FOLDER = "triggers";
    String VIEWS_FOLDER = "views";
    /**
     * Hyphenated and spelled with an s, unlike the MViews method name, so paths should use this
     * constant rather than retyping it.
     */
    String MVIEWS_FOLDER = "materialised-views";
    String FUNCTIONS_FOLDER = "functions";
    String PROCEDURES_FOLDER = "procedures";

    /**
     * [SCHEMA_NAME] and [TABLE_NAME] are placeholder text, not quoted identifiers. IF EXISTS with
     * CASCADE is PostgreSQL-style syntax.
     */
    String DROP_TABLE = "DROP TABLE IF EXISTS [SCHEMA_NAME].[TABLE_NAME] CASCADE;";

    /**
     * Carriage return plus line feed, fixed whatever platform runs the code.
     */
    String NEWLINE_STR = "\r\n";
    /**
     * Tables and triggers take the script before the object name.
     */
    void migrateTableDef(EachDatabase db, String script, String table, String migratedDDLPath,
                         String schemaFolder, String ddlFile) throws IOException;

    void migrateTriggers(EachDatabase db, String script, String trigName, String migratedDDLPath,
                         String schemaFolder, String ddlFile) throws IOException;

    /**
     * Procedures and functions take the name before the script, the reverse of tables, and also
     * receive a list of table names.
     */
    void migrateProcedures(EachDatabase db, String procedureName, String procedure, List<String> tables,
                           String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException;

    void migrateFunctions(EachDatabase db, String functionName, String function, List<String> tables,
                          String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException;

    /**
     * Packages, like tables, take the script first and the name second.
     */
    void migratePackages(EachDatabase db, String packageScript, String packageName, List<String> tables,
                         String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException;

    /**
     * Views take the name before the script.
     */
    void migrateViews(EachDatabase db, String viewName, String view, String migratedDDLPath,
        String schemaFolder, String ddlFile) throws IOException;

    /**
     * The SQL Server implementations take the name before the script, as DBMigrator passes them for SQL Server.
     */
    void migrateMViews(EachDatabase db, String mViewScript, String mViewName, String migratedDDLPath,
        String schemaFolder, String ddlFile) throws IOException;

    /**
     * Constraints are grouped per table as a list of scripts, and the output location here is a
     * full file path.
     */
    void migrateConstraints(EachDatabase db, String table, List<String> constraintScripts,
                            List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException;

    /**
     * Index scripts arrive as a Set, so a duplicate script is passed only once.
     */
    void migrateIndexes(EachDatabase db, String table, Set<String> indexScripts,
        List<String> tables, String fileWithPath, String schemaFolder, String ddlFile) throws IOException;

    void migrateSequences(EachDatabase db, String sequenceScript, String sequenceName, String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException;

    void migrateTypes(EachDatabase db, String typeScript, String typeName, String migratedDDLPath, String schemaFolder,
                      String ddlFile) throws IOException;

    /**
     * Synonyms come as one set of scripts with no separate name argument.
     */
    void migrateSynonyms(EachDatabase db, Set<String> synonymScripts,
                         String migratedDDLPath, String schemaFolder, String ddlFile) throws IOException;

    void migrateDBLink(EachDatabase db, String dbLinkName, String dbLinkDDL, String migratedDDLPath,
                       String schemaFolder, String ddlFile) throws IOException;
}
