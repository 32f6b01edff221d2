/*
 * Decides which configured databases can be assessed and runs the assessment on them. A first pass
 * over dbDetailMap sets each EachDatabase's connectable and read-access flags. File-based entries
 * are marked readable without any connection attempt; the rest are probed through one shared
 * DBAnalyzer. A second pass, which depends on those flags, logs an error for unusable entries and
 * calls analyzeDBObjects for readable ones, then records the output path.
 */
package com.valtavel.amaze.dbreplatforming.runner;

import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks connectivity and read access of each configured database and passes the usable ones to DBAnalyzer.
 */

public class DbReader {

    private static Logger logger = LogManager.getLogger(DbReader.class);

    /**
     * dbDetailMap is raw-typed; its values must be EachDatabase objects or the casts below throw
     * ClassCastException.
     */
    public void read(Map dbDetailMap,
                     String path, String sourcePath,
                     Map<String, Set<String>> databaseIgnoreObjectMap
    ) {
        DBAnalyzer dbAnalyzer = new DBAnalyzer();
        dbAnalyzer.setDatabaseIgnoreObjectMap(databaseIgnoreObjectMap);
        dbDetailMap.entrySet().stream()
                .forEach(entry -> {
                    EachDatabase db = (EachDatabase) ((Map.Entry) entry).getValue();

                    String configPath = "";
                    // For example ".../output/DB" becomes ".../config/app-config.properties"; when
                    // path lacks "output/DB" (with the platform separator), configPath stays
                    // empty.
                    if (path.contains("output" + File.separator + "DB")) {
                        configPath = path.replace("output"+ File.separator+"DB", "config"+File.separator+"app-config.properties");
                    }

                    // A "File" source (any case) is analyzed from DDL files, so it is marked not
                    // connectable but readable.
                    if ("File".equalsIgnoreCase(db.getSource())) {
                        db.setConnectable(false);
                        db.setWithReadAccess(true);
                    } else {
                        db.setConnectable(dbAnalyzer.checkConnection(db, configPath));
                        db.setWithReadAccess(dbAnalyzer.checkAccess(db, configPath));
                    }

                });

        dbDetailMap.entrySet().stream()
                .forEach(entry -> {
                    EachDatabase db = (EachDatabase) ((Map.Entry) entry).getValue();
                    // Non-file entries that failed the connection check stop here; file entries
                    // always go on to the read-access check.
                    if (!db.isConnectable() && !db.getSource().equalsIgnoreCase("File")) {
                        logger.error("DB Assessment cannot be completed for the schema : " + db.getSchema()
                                + ". Enter valid database details or ddl file location");
                    } else {
                        if (db.isWithReadAccess()) {
                            logger.info("DB Assessment starts for schema : " + db.getSchema());

                            // Derive the config file location from the output path
                            String configPath = "";
                            if (path.contains("output" + File.separator + "DB")) {
                                configPath = path.replace("output" + File.separator + "DB", "config" + File.separator + "app-config.properties");
                            }

                            dbAnalyzer.analyzeDBObjects(db, path, sourcePath, configPath);
                            // The path is stored only after analyzeDBObjects returns, so
                            // unassessed entries keep their earlier path.
                            db.setPath(path);
                            logger.info("DB Assessment complete for schema : " + db.getSchema());
                        } else {
                            logger.error("DB Assessment cannot be completed for the schema : " + db.getSchema()
                                    + ". Enter valid database details or ddl file location");
                        }
                    }

                });
    }


}
