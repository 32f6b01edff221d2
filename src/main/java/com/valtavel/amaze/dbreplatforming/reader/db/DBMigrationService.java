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
    void migrateTableDef(EachDatabase database, String sourceSchema, String targetSchema, String tableName,
                         String outputPath, String databaseType) throws IOException;

    void migrateTriggers(EachDatabase database, String sourceSchema, String targetSchema, String tableName,
                         String outputPath, String databaseType) throws IOException;

    void migrateProcedures(EachDatabase database, String sourceSchema, String targetSchema, List<String> typeList,
                           String outputPath, String databaseType, String dbType) throws IOException;

    void migrateFunctions(EachDatabase database, String sourceSchema, String targetSchema, List<String> typeList,
                          String outputPath, String databaseType, String dbType) throws IOException;

    void migratePackages(EachDatabase database, String sourceSchema, String targetSchema, List<String> typeList,
                         String outputPath, String databaseType, String dbType) throws IOException;

    void migrateViews(EachDatabase database, String sourceSchema, String targetSchema, String tableName,
        String outputPath, String databaseType) throws IOException;

    void migrateMViews(EachDatabase database, String sourceSchema, String targetSchema, String tableName,
        String outputPath, String databaseType) throws IOException;

    /**
     * Takes no schema parameters, unlike the other migrate methods.
     */
    void migrateConstraints(EachDatabase database, String tableName, List<String> indexList,
                            List<String> typeList, String outputPath, String databaseType, String dbType) throws IOException;

    void migrateIndexes(EachDatabase database, String sourceSchema, Set<String> tables,
        List<String> typeList, String outputPath, String databaseType, String excludeTable) throws IOException;

    /**
     * Here the target schema comes before the source schema, the reverse of the other methods.
     * Both are String, so swapped arguments still compile.
     */
    void migrateSequences(EachDatabase database, String outputPath, String type, String prgName, String targetSchemaName, String sourceSchemaName) throws IOException;

    void migrateTypes(EachDatabase database, String sourceSchema, String targetSchema, String tableName, String outputPath,
                      String databaseType) throws IOException;

    void migrateSynonyms(EachDatabase database, Set<String> tables,
                         String outputPath, String databaseType, String schemaName) throws IOException;

    void migrateDBLink(EachDatabase database, String sourceSchema, String targetSchema, String tableName,
                       String outputPath, String databaseType) throws IOException;
}
