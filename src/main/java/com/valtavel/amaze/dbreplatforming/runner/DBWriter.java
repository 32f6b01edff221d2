/*
 * Migrates every database in a detail map in parallel. A first pass checks each entry's connection
 * and stores the result on it. A second pass migrates each database that is connectable or sourced
 * from "File", whose type-plus-schema key has not been claimed in this run, and whose key is not
 * already in the completed map; it then records that key with the output path.
 */
package com.valtavel.amaze.dbreplatforming.runner;

import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DBWriter {
    public void write(Map dbDetailMap, String path, Map<String,String> replatformingCompletedDBsMap) {
        DBMigrator dbMigrator = new DBMigrator();
        Set<String> claimedKeys = ConcurrentHashMap.newKeySet();
        // A forEach on a parallel stream returns only after every element is done, so all flags
        // are set before the second pass reads them.
        dbDetailMap.entrySet().parallelStream().forEach(itr ->((EachDatabase)((Map.Entry)itr).getValue()).setConnectable(dbMigrator.checkConnection(((EachDatabase)((Map.Entry)itr).getValue()),path)));
        dbDetailMap.entrySet().parallelStream().forEach(itr ->{
            EachDatabase db = (EachDatabase)((Map.Entry)itr).getValue();
            // add returns false for a repeat key, so entries sharing type X and schema S yield key
            // "DB_XS" and migrate once.
            if((db.isConnectable() || db.getSource().equalsIgnoreCase("File")) && claimedKeys.add("DB_"+db.getType()+db.getSchema()) && !isCompleted(replatformingCompletedDBsMap, "DB_"+db.getType()+db.getSchema())){
                dbMigrator.migrateDBObjects(db,path);
                // The caller's map may not be thread-safe, so writes and the reads in isCompleted
                // lock on it.
                synchronized (replatformingCompletedDBsMap) {
                    replatformingCompletedDBsMap.put("DB_"+db.getType()+db.getSchema(),path);
                }
            }
        });
    }

    /**
     * Reads the completed map under the same lock that guards the writes in write.
     */
    private static boolean isCompleted(Map<String,String> completedMap, String key) {
        synchronized (completedMap) {
            return completedMap.containsKey(key);
        }
    }
}
