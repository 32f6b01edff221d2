/*
 * Generates target-platform DDL scripts from a DB2, Oracle, SQL Server or Sybase schema, reading
 * the schema either live over JDBC or from .sql and .pkb script files. runDBOnlyReplatforming
 * drives each configured database, possibly in parallel. For each one, checkConnection probes the
 * source and sets the connectable flag. migrateDBObjects then takes the live or the file path and
 * hands every object's DDL to a DBMigrationService chosen from the source type and the target
 * string, and an HTML report is written last. The EachDatabase passed along is the shared state:
 * migrateDBObjects clears its object sets first, they are filled during migration and then handed
 * to the comparison and HTML report writers, and its error details collect connection failures.
 */
package com.valtavel.amaze.dbreplatforming.runner;

import com.valtavel.amaze.dbreplatforming.core.util.ConnectionUtils;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.factory.DatabaseScriptGeneratorFactory;
import com.valtavel.amaze.dbreplatforming.factory.DatabaseScriptGeneratorFactoryRpt;
import com.valtavel.amaze.dbreplatforming.reader.db.DBMigrationService;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2DBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2DatabaseMetaDataRetriever;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2ToAzureSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2ToMSSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2ToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleDBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleDatabaseMetaDataRetriever;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleToAzureSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleToMSSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLDBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLDatabaseMetaDataRetriever;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLToAWSSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLToAzureSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLToCloudSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sybase.SybaseDBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.db.sybase.SybaseToAzureSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sybase.SybaseToMSSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sybase.SybaseToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGenerator;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGeneratorRpt;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.ForeignKey;
import com.valtavel.amaze.engine.core.util.PrimaryKey;
import com.valtavel.amaze.engine.core.util.writer.DBComparisonReportWriter;
import com.valtavel.amaze.engine.core.util.writer.DbCompReportWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances carry no state besides a logger, so runDBOnlyReplatforming can create fresh ones for
 * each database inside its parallel loop without the tasks sharing anything held here.
 */
public class DBMigrator {
    /**
     * Folder names placed under a DDL path for each kind of object; the word Tables also appears
     * literally inside TABLE_FILE_FORMAT and as the folder used for DB2 triggers.
     */
    private static final String TABLES_FOLDER = "Tables";
    private static final String TRIGGERS_FOLDER = "Triggers";
    private static final String VIEWS_FOLDER = "Views";
    private static final String MVIEWS_FOLDER = "Materialised-views";
    private static final String FUNCTIONS_FOLDER = "Functions";
    private static final String PROCEDURES_FOLDER = "Procedures";
    private static final String PACKAGES_FOLDER = "Packages";
    private static final String TYPES_FOLDER = "Types";
    /**
     * MessageFormat pattern for a table's own script file: {0} is the DDL path, {1} and {2} are
     * File.separator and {3} the table name, so "out/DDL", "/", "/", "EMP" give
     * out/DDL/Tables/EMP.sql.
     */
    private static final String TABLE_FILE_FORMAT = "{0}{1}Tables{2}{3}.sql";
    /**
     * Placeholder token that getDBUrl swaps for the service name; HOST and PORT are swapped the
     * same way, as literal text.
     */
    private static final String SERVICE = "SERVICE";
    private static final String SEQUENCE = "SEQUENCE";
    private static final String PROCEDURE = "PROCEDURE";
    private static final String FUNCTION = "FUNCTION";
    private static final String TRIGGERS = "TRIGGERS";
    private static final String TRIGGER = "TRIGGER";
    private static final String VIEW = "VIEW";
    /**
     * JDBC URL templates whose HOST, PORT and SERVICE tokens are replaced with String.replace, so
     * each token's text has to appear only where it is meant to be substituted.
     */
    private static final String ORACLE_URL = "jdbc:oracle:thin:@HOST:PORT/SERVICE";
    private static final String DB2_URL = "jdbc:db2://HOST:PORT/SERVICE";
    private static final String MSSQL_URL = "jdbc:sqlserver://HOST:PORT;databaseName=SERVICE";
    private static final String SYBASE_URL = "jdbc:jtds:sybase://HOST:PORT;DatabaseName=SERVICE";
    /**
     * Source type names are compared with getType() using equals, so the case must agree exactly;
     * "sqlserver" or "ORACLE" selects no branch anywhere in this class.
     */
    private static final String DB2_DB = "DB2";
    private static final String ORACLE_DB = "Oracle";
    private static final String MSSQL_DB = "SqlServer";
    private static final String SYBASE_DB = "Sybase";
    /**
     * Prefixes isNewScript uses to decide where a statement begins in a script file; the trailing
     * space keeps column lines such as CREATED_BY DATE or ALTERNATE_ID from being taken as the
     * start of a statement.
     */
    private static final String CREATE_STMT = "CREATE ";
    private static final String ALTER_STMT = "ALTER ";
    private static final String GRANT_STMT = "GRANT ";
    private static final String COMMENTON_STMT = "COMMENT ON";
    /**
     * Prefixes for the statement-type branches of migrateDBObjects, compared case-insensitively
     * with the start of each statement after leading and trailing whitespace is stripped.
     */
    private static final String CREATE_TABLE = "CREATE TABLE";
    private static final String CREATE_INDEX = "CREATE INDEX";
    private static final String CREATE_UNIQUE_INDEX = "CREATE UNIQUE INDEX";
    private static final String CREATE_NONCLUSTERED_INDEX = "CREATE NONCLUSTERED INDEX";
    private static final String ALTER_TABLE = "ALTER TABLE ";
    private static final String CREATE_VIEW = "CREATE VIEW";
    private static final String CREATE_REPLACE_VIEW = "CREATE OR REPLACE VIEW";
    private static final String CREATE_ALTER_VIEW = "CREATE OR ALTER VIEW";
    private static final String CREATE_ALIAS = "CREATE ALIAS";
    private static final String CREATE_TYPE = "CREATE TYPE";
    private static final String CREATE_REPLACE_TYPE = "CREATE OR REPLACE TYPE";
    private static final String CONSTRAINT = "CONSTRAINT";
    /**
     * These prefixes end in a space, so the keyword must be followed by a space on the same line
     * for a statement to reach its branch; CREATE PROCEDURE followed directly by a line break
     * matches none of them.
     */
    private static final String CREATE_PROCEDURE = "CREATE PROCEDURE ";
    private static final String CREATE_REPLACE_PROCEDURE = "CREATE OR REPLACE PROCEDURE ";
    private static final String CREATE_PROC = "CREATE PROC ";
    private static final String CREATE_PACKAGE = "CREATE PACKAGE ";
    private static final String CREATE_REPLACE_PACKAGE = "CREATE OR REPLACE PACKAGE ";
    private static final String CREATE_FUNCTION = "CREATE FUNCTION ";
    private static final String CREATE_REPLACE_FUNCTION = "CREATE OR REPLACE FUNCTION ";
    private static final String CREATE_TRIGGER = "CREATE TRIGGER ";
    private static final String CREATE_REPLACE_TRIGGER = "CREATE OR REPLACE TRIGGER ";
    private static final String CREATE_SEQUENCE = "CREATE SEQUENCE ";
    private static final String CREATE_REPLACE_SEQUENCE = "CREATE OR REPLACE SEQUENCE ";
    private static final String GRANT = "GRANT ";
    /**
     * Marks the GRANT statements that are copied as they are into the combined script; other
     * GRANTs take a later branch that strips brackets and quotes.
     */
    private static final String ON_TABLE = " ON TABLE ";
    /**
     * Named after this class; handleException sends every caught exception through it with its
     * stack trace.
     */
    private Logger logger = LogManager.getLogger(DBMigrator.class);

    /**
     * Returns true only when the source is "DB" and a connection can be opened from getDBUrl's
     * URL. The connection is closed again at once, so it only serves as a probe. Each failure logs
     * a "Could not connect" message and appends it to the database's error details. For DB2 a
     * failed first attempt is retried with a Type 4 connection; when that retry also fails, its
     * message and the outer one are both appended, so the text appears twice.
     */
    public boolean checkConnection(EachDatabase db, String dbLocationPath) {
        // The comparison is case-sensitive. File sources return false here and are still migrated,
        // because runDBOnlyReplatforming also accepts a "File" source.
        if (!"DB".equals(db.getSource())) return false;
        String connectionStr = getDBUrl(db);
        // serviceName only feeds the messages and prefers the SID whenever it is non-null, even
        // when empty, while getDBUrl and the folder names test for a non-empty value.
        String serviceName = "";
        if (null != db.getSid()) serviceName = db.getSid();
        else serviceName = db.getService();
        // getDBUrl gives null for an unknown type and for Oracle with neither SID nor service, so
        // such databases are rejected before any driver is tried.
        if (null == connectionStr) {
            String errMsg = "Could not connect to " + db.getType() + " DB " + serviceName
                    + " defined in DB.XML, Skipping the DB Replatforming for " + serviceName + ". ";
            logger.error(errMsg);
            // Messages are appended rather than replaced, so getDbErrorDetails() must already hold
            // a string, an empty one at least, for concat to work.
            db.setDbErrorDetails(db.getDbErrorDetails().concat(errMsg));
            return false;
        }

        // try-with-resources closes the probe connection on every path; each migrate routine later
        // opens its own connection from the same getDBUrl result.
        try (Connection conn = ConnectionUtils.getConnection(db, connectionStr)) {
            if (conn == null) {
                String errMsg = "Could not connect to " + db.getType() + " DB " + serviceName
                        + " defined in DB.XML, Skipping the DB Replatforming for " + serviceName + ". ";
                logger.error(errMsg);
                db.setDbErrorDetails(db.getDbErrorDetails().concat(errMsg));
                return false;
            } else {
                logger.info("First connection was successful ! Trying to connect again...");
                // Each getMetaData() call queries the open connection for driver and server
                // versions; they are only logged at debug level and do not affect the result.
                logger.debug("Get Driver version: " + conn.getMetaData().getDriverVersion());
                logger.debug("Get Driver name: " + conn.getMetaData().getDriverName());
                logger.debug("Get Driver Major version: " + conn.getMetaData().getDriverMajorVersion());
                logger.debug("Get Driver Minor version: " + conn.getMetaData().getDriverMinorVersion());
                logger.debug("Get Database Major version: " + conn.getMetaData().getDatabaseMajorVersion());
                logger.debug("Get Database Minor version: " + conn.getMetaData().getDatabaseMinorVersion());
                return true;
            }
        } catch (SQLException e) {
            // Only DB2 gets a second attempt, through getType4Connection, which receives type,
            // URL, user and password separately instead of the EachDatabase.
            if (db.getType().equals(DB2_DB)) { // For DB2, retry with a Type 4 connection
                try (Connection conn = ConnectionUtils.getType4Connection(db.getType(), connectionStr, db.getUser(),
                        db.getPassword())) {
                    // A null from the retry counts as a failure; the message is appended here and
                    // again by the outer handling below.
                    if (conn == null) {
                        String errMsg = "Could not connect to " + db.getType() + " DB " + serviceName
                                + " defined in DB.XML, Skipping the DB Replatforming for " + serviceName + ". ";
                        logger.error(errMsg);
                        db.setDbErrorDetails(db.getDbErrorDetails().concat(errMsg));
                    } else
                        return true;
                } catch (SQLException ex) {
                    String errMsg = "Could not connect to " + db.getType() + " DB " + serviceName
                            + " defined in DB.XML, Skipping the DB Replatforming for " + serviceName + ". ";
                    logger.error(errMsg);
                    handleException(ex);
                    db.setDbErrorDetails(db.getDbErrorDetails().concat(errMsg));
                }
            }
            // Reached for every SQLException except a DB2 retry that succeeded, which has already
            // returned true.
            String errMsg = "Could not connect to " + db.getType() + " DB " + serviceName
                    + " defined in DB.XML, Skipping the DB Replatforming for " + serviceName + ". ";
            logger.error(errMsg);
            handleException(e);
            db.setDbErrorDetails(db.getDbErrorDetails().concat(errMsg));
        }
        return false;
    }

    /**
     * Migrates every database of the map and writes one HTML report for each; a null or empty map
     * does nothing. Entries run on a parallel stream, so the order between databases is not fixed,
     * and each task works on its own EachDatabase with its own DBMigrator instances. Scripts go
     * under output/DB and reports under report/ in the current directory.
     */
    public void runDBOnlyReplatforming(Map<Integer, EachDatabase> dbDetailMap) {
        String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
        if (dbDetailMap != null && !dbDetailMap.isEmpty()) {
            String dbFilesPath = projectFolderPath + File.separator + "output" + File.separator + "DB";
            String dbReportPath = projectFolderPath + File.separator + "report" + File.separator;
            dbDetailMap.entrySet().parallelStream().forEach(dbRecord -> {
                DBMigrator dbMigrator = new DBMigrator();
                EachDatabase db = dbRecord.getValue();
                // The connectable flag must be set before migrateDBObjects, which reads it to
                // choose the live path over the file path.
                db.setConnectable(dbMigrator.checkConnection(db, dbFilesPath));

                // File sources are migrated even though checkConnection returned false for them.
                if (db.isConnectable() || db.getSource().equalsIgnoreCase("File")) {
                    DBMigrator db1 = new DBMigrator();
                    db1.migrateDBObjects(db, dbFilesPath);
                }

                // The service name is preferred over the SID here, the reverse of the message text
                // in checkConnection; the trailing underscore separates it from the schema in the
                // report name.
                String dbName = "";
                if (db.getService() != null && !db.getService().isEmpty())
                    dbName = db.getService() + "_";
                else if (db.getSid() != null && !db.getSid().isEmpty())
                    dbName = db.getSid() + "_";

                // With type Oracle, service ORCL and schema HR the path ends in
                // report/Oracle-ORCL__HR.html: dbName's own underscore plus the literal one give
                // the doubled underscore. With neither service nor SID it ends in Oracle-_HR.html.
                String reportFilePath = dbReportPath + db.getType() + "-" + dbName + "_" + db.getSchema() + ".html";
                // The report is written for every database, including one that could not connect
                // and so was not migrated.
                DbCompReportWriter report = new DbCompReportWriter();
                report.genReport(reportFilePath, db);
            });
        }
    }

    /**
     * Builds a JDBC URL by replacing the HOST, PORT and SERVICE tokens of the template for the
     * source type, and returns null for an unknown type. Only Oracle has a SID form; DB2, SQL
     * Server and Sybase always take the service name.
     */
    public String getDBUrl(EachDatabase db) {
        if (ORACLE_DB.equals(db.getType())) {
            // A non-empty SID wins over the service name. "PORT/SERVICE" has to be replaced before
            // the bare "PORT": host db1, port 1521 and SID XE go through
            // jdbc:oracle:thin:@db1:PORT/SERVICE, then jdbc:oracle:thin:@db1:PORT:XE, and end as
            // jdbc:oracle:thin:@db1:1521:XE.
            if (null != db.getSid() && !db.getSid().isEmpty()) {
                return ORACLE_URL.replace("HOST", db.getHost()).replace("PORT/SERVICE",
                        "PORT:" + db.getSid()).replace("PORT", db.getPort());
            } else if (null != db.getService() && !db.getService().isEmpty()) {
                // The service form keeps the slash: host db1, port 1521 and service ORCLPDB give
                // jdbc:oracle:thin:@db1:1521/ORCLPDB.
                return ORACLE_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE,
                        db.getService());
            }
        } else if (DB2_DB.equals(db.getType())) {
            return DB2_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE,
                    db.getService());
        } else if (MSSQL_DB.equals(db.getType())) {
            return MSSQL_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE,
                    db.getService());
        } else if (SYBASE_DB.equals(db.getType())) {
            return SYBASE_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE,
                    db.getService());
        }
        // Also reached when an Oracle database has both SID and service null or empty.
        return null;
    }

    /**
     * Collects every file under the database's location, at any depth, into the given list. A
     * location that is missing or is not a directory logs an error and leaves the list unchanged,
     * so the caller then processes no files. The FileNotFoundException is created without a
     * message, so for schema HR the log reads "Exception : HR : null".
     */
    private void extractFiles(EachDatabase db, List<File> list) {
        try {
            File srcFolder = new File(db.getLocation());
            if (srcFolder.exists() && srcFolder.isDirectory()) {
                fetchFiles(srcFolder, list);
            } else {
                throw new FileNotFoundException();
            }
        } catch (FileNotFoundException e) {
            String errMsg = "Exception : " + db.getSchema() + " : " + e.getMessage();
            logger.error(errMsg);
        }
    }

    /**
     * After trimming, a line begins a new statement when it starts with CREATE, ALTER or GRANT
     * followed by a space, or with COMMENT ON, ignoring case. "  create table T (" qualifies;
     * "CREATED_BY DATE," and the ";" that stands in for a GO line do not.
     */
    private boolean isNewScript(String line) {
        line = line.trim();
        return StringUtils.startsWithIgnoreCase(line, CREATE_STMT) || StringUtils.startsWithIgnoreCase(line, ALTER_STMT)
                || StringUtils.startsWithIgnoreCase(line, GRANT_STMT)
                || StringUtils.startsWithIgnoreCase(line, COMMENTON_STMT);
    }

    /**
     * Appends every regular file under dir depth-first, descending into each subdirectory as it is
     * met. listFiles guarantees no order, so the order of processing follows the file system. A
     * null from listFiles, as for a non-directory or an I/O error, adds nothing.
     */
    public void fetchFiles(File dir, List<File> fileList) {

        File[] fList = dir.listFiles();
        if (fList != null)
            for (File file : fList) {
                if (file.isFile()) {
                    fileList.add(file);
                } else if (file.isDirectory()) {
                    fetchFiles(file, fileList);
                }
            }
    }

    /**
     * Chooses the metadata retriever for the source type; Sybase and any unknown type get the base
     * DatabaseMetaDataRetriever. The Sybase live path fetches its object names through the report
     * generator instead.
     */
    private DatabaseMetaDataRetriever getDatabaseMetaDataRetriever(String dbType) {

        if (ORACLE_DB.equals(dbType))
            return new OracleDatabaseMetaDataRetriever();
        if (DB2_DB.equals(dbType))
            return new DB2DatabaseMetaDataRetriever();
        if (MSSQL_DB.equals(dbType)) {
            return new MSSQLDatabaseMetaDataRetriever();
        } else {
            return new DatabaseMetaDataRetriever();
        }
    }

    /**
     * Produces the target DDL for one database. It resets the object sets and derives the output
     * folder from source type, target and schema. It then reads the live database when
     * connectable, or parses the script files under its location when the source is File, and
     * finally writes the comparison report from what was gathered. A database that is neither
     * connectable nor file-based only gets the report.
     */
    public void migrateDBObjects(EachDatabase db, String path) {

        logger.debug(db.getTargetType() + " is the target DB deducted");
        // The target sets are this run's output; the assessment filled them with its own rows. So
        // are the source tables, sequences and constraints, which the script generators register on
        // each call, the live assessment's calls included.
        Arrays.asList(db.getTableSet(), db.getViewSet(), db.getMViewSet(), db.getProcedureSet(), db.getFunctionSet(),
                db.getPackageSet(), db.getSequenceSet(), db.getSynonymSet(), db.getDbLinkSet(), db.getTriggerSet(),
                db.getIndexSet(), db.getTypeSet(), db.getConstraintSet(), db.getSourceTableSet(),
                db.getSourceSequenceSet(), db.getSourceConstraintSet()).forEach(Set::clear);
        // The retriever is chosen before the path is known; only the live routines receive it, the
        // file path never uses it.
        DatabaseMetaDataRetriever dbMetaDataRetriever = getDatabaseMetaDataRetriever(db.getType());
        DatabaseScriptGeneratorFactory dsf = new DatabaseScriptGeneratorFactory();
        DBComparisonReportWriter dbComparisonReportWriter = new DBComparisonReportWriter();
        String strToTarget = "";

        // strToTarget only names the output folder; the migration service is picked separately by
        // getMigrationService from the same target string. "Azure SQL Server" gives ToAzureSQL and
        // "MSSQLServer" gives ToMSSQL. Any target not naming SQL Server, null included, takes the
        // Postgres names, so "AWS Aurora PostgreSQL" gives ToAWSPostgres.
        if ("MSSQLServer".equalsIgnoreCase(db.getTargetType())
                || StringUtils.containsIgnoreCase(db.getTargetType(), "SQL Server")) {
            if (StringUtils.containsIgnoreCase(db.getTargetType(), "Azure")) {
                strToTarget = "ToAzureSQL";
            } else if (StringUtils.containsIgnoreCase(db.getTargetType(), "AWS")) {
                strToTarget = "ToAWSSQL";
            } else if (StringUtils.containsIgnoreCase(db.getTargetType(), "Cloud")) {
                strToTarget = "ToCloudSQL";
            } else
                strToTarget = "ToMSSQL";
        } else {

            // Azure is tested before AWS and Cloud, here and in the SQL Server branch, so a target
            // naming more than one of them takes the first in that order.
            if (StringUtils.containsIgnoreCase(db.getTargetType(), "Azure")) {
                strToTarget = "ToAzurePostgres";
            } else if (StringUtils.containsIgnoreCase(db.getTargetType(), "AWS")) {
                strToTarget = "ToAWSPostgres";
            } else if (StringUtils.containsIgnoreCase(db.getTargetType(), "Cloud")) {
                strToTarget = "ToCloudPostgres";
            } else
                strToTarget = "ToPostgres";
        }

        String dbName = "";
        if (db.getService() != null && !db.getService().isEmpty())
            dbName = db.getService() + "_";
        else if (db.getSid() != null && !db.getSid().isEmpty())
            dbName = db.getSid() + "_";
        // For output path P, Oracle to "PostgreSQL", service ORCL and schema HR this gives
        // P/OracleToPostgres/ORCL_HR. The combined script HR_DDL is created in that folder and the
        // per-object scripts under its DDL subfolder.
        String dbSchemaFolder = path + File.separator + db.getType() + strToTarget + File.separator
                + dbName + db.getSchema();
        String migratedDDLPath = dbSchemaFolder + File.separator + "DDL";
        String ddlFile = db.getSchema() + "_DDL";
        // Live migration needs a successful checkConnection; the source type picks one of four
        // routines, each opening its own connection.
        if (db.isConnectable()) {
            if (DB2_DB.equals(db.getType())) {
                migrateDB2Database(db, dbMetaDataRetriever, dsf, dbSchemaFolder, migratedDDLPath, ddlFile);
            } else if (ORACLE_DB.equals(db.getType())) {
                migrateOracleDatabase(db, dbMetaDataRetriever, dsf, dbSchemaFolder, migratedDDLPath, ddlFile);
            } else if (MSSQL_DB.equals(db.getType())) {
                migrateMSSQLServerDatabase(db, dbMetaDataRetriever, dsf, dbSchemaFolder, migratedDDLPath, ddlFile);
            } else if (SYBASE_DB.equals(db.getType())) {
                migrateSybaseDatabase(db, dbMetaDataRetriever, dsf, dbSchemaFolder, migratedDDLPath, ddlFile);
            } else {
                logger.error("------------------------Un supported DB---------------------");
            }
        } else if (db.getSource().equalsIgnoreCase("File")) {
            logger.debug("DDL file deducted; replaftorming starts");
            // null when no service exists for the pair. For example, a SqlServer source with
            // target "MSSQLServer" lands in the plain SQL Server branch of getMigrationService,
            // which has no SqlServer case, so no file is parsed.
            DBMigrationService migrationService = getMigrationService(db.getType(), db.getTargetType());
            if (null == migrationService) {
                logger.error("Unsupported Database: " + db.getType());
            } else {
            List<File> listOfFiles = new ArrayList<>();
            extractFiles(db, listOfFiles);
            Iterator<File> iter = listOfFiles.iterator();

            while (iter.hasNext()) {
                File file = iter.next();
                // Only names ending in .sql or .pkb, case-sensitively, are parsed, so emp.SQL is
                // skipped.
                if (!(file.getName().endsWith(".sql") || file.getName().endsWith(".pkb")))
                    continue;
                // The base name is the text before the first dot, so emp.v2.sql gives emp. Each
                // file then gets its own emp_DDL folder and emp_DDL combined script in the schema
                // folder, and two files with the same base name, such as emp.sql and emp.pkb,
                // share both.
                String newFileName = file.getName().contains(".") ? file.getName().split("\\.")[0] : file.getName();
                // These are reassigned for each file, so after the loop migratedDDLPath holds the
                // folder of the last file processed, and that folder is what the comparison report
                // receives.
                migratedDDLPath = dbSchemaFolder + File.separator + newFileName + "_DDL";
                ddlFile = newFileName + "_DDL";
                List<String> scripts = new ArrayList<>();
                List<String> lines = new ArrayList<>();
                if (file.getName().endsWith(".sql") || file.getName().endsWith(".pkb")) {
                        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                            // Lines are read while the reader reports data ready. Blank lines are
                            // dropped and the others are kept untrimmed, so indentation survives
                            // into the statements.
                            while (br.ready()) {
                                String temp = br.readLine();
                                // A "GO" batch separator line (SQL Server, Sybase) ends the
                                // statement above it like a ";".
                                if (!temp.trim().isEmpty())
                                    lines.add(temp.trim().equalsIgnoreCase("GO") ? ";" : temp);
                            }
                        } catch (IOException e) {
                            // A read error is logged, and the lines gathered before it are still
                            // grouped and migrated.
                            String errMsg = "Exception : " + db.getSchema() + " : " + e.getMessage();
                            logger.error(errMsg);
                        }
                }
                // group lines into statements; a new statement starts at each CREATE/ALTER/GRANT/COMMENT ON line
                if (!lines.isEmpty()) {
                    // For example, the lines "CREATE TABLE T (", "A INT", ");" and "CREATE INDEX I
                    // ON T(A);" give two statements: the table text joined with newlines, and the
                    // index line alone. Lines before the first recognised statement form a
                    // statement of their own, and a ";" from a GO line stays at the end of the
                    // statement above it.
                    StringBuffer scriptStatement = new StringBuffer();
                    for (int i = 0; i < lines.size(); i++) {
                        String nxtLine = null;
                        // The first line of a statement is added without a leading newline and
                        // each later one after "\n", so splitting a statement on "\n" gives its
                        // lines back.
                        if (scriptStatement.toString().isEmpty())
                            scriptStatement.append(lines.get(i));
                        else
                            scriptStatement.append("\n" + lines.get(i));
                        // A statement is closed when the following line starts a new one or when
                        // the last line has been added, so no text is left behind.
                        if ((i + 1) < lines.size()) {
                            nxtLine = lines.get(i + 1);
                            if (null != nxtLine && isNewScript(nxtLine)) {
                                scripts.add(scriptStatement.toString());
                                scriptStatement = new StringBuffer();
                            }
                        } else {
                            scripts.add(scriptStatement.toString());
                            scriptStatement = new StringBuffer();
                        }
                    }
                }

                // A first pass lists the table names of the whole file before anything is
                // migrated, so the services also see tables that are created later in the same
                // file; the list holds only this file's tables. The name is extracted with " " as
                // the delimiter here, while the second pass uses "(".
                List<String> tableNames = new ArrayList<>();
                List<String> constraintScripts = new ArrayList<>();
                for (String script : scripts) {
                    if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TABLE)) {
                        String tableName = withoutSchema(db, FunctionalUtils.getName(script, CREATE_TABLE, " "));
                        tableNames.add(tableName);
                    } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), ALTER_TABLE)) {
                        if (StringUtils.containsIgnoreCase(script, CONSTRAINT)) {
                            constraintScripts.add(script);
                        }
                    }
                }

                // The six index and constraint script files of this file's DDL folder are created
                // with empty content before any statement of the file is migrated.
                try {
                    FunctionalUtils functionalUtils = new FunctionalUtils();
                    functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Indexes", "DropIndexes",
                            "");
                    functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Indexes", "Indexes",
                            "");
                    functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "DropConstraints",
                            "");
                    functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "Constraints",
                            "");
                    functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints",
                            "DropPrimaryKeys", "");
                    functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints",
                            "PrimaryKeys", "");

                    FunctionalUtils functionalUtils1 = new FunctionalUtils();
                    // The combined script of this file also starts empty; ALIAS and GRANT
                    // statements further down are written into it directly.
                    functionalUtils1.createAndWriteFile(dbSchemaFolder, ddlFile, "");
                    // Each statement goes to the first branch whose prefix it starts with.
                    // Statements matching none, such as COMMENT ON or text before the first
                    // recognised line, produce no output.
                    for (String script : scripts) {
                        // The order of these removals matters: "NO FORCE " goes before "FORCE "
                        // and "NONEDITIONABLE " before "EDITIONABLE ", or a "NO " or "NON" would
                        // remain. So "CREATE OR REPLACE NONEDITIONABLE VIEW V" becomes "CREATE OR
                        // REPLACE VIEW V" and not "CREATE OR REPLACE NONVIEW V". The words are
                        // removed anywhere in the statement, body included.
                        script = StringUtils.replaceIgnoreCase(script, "NO FORCE ", "");
                        script = StringUtils.replaceIgnoreCase(script, "FORCE ", "");
                        script = StringUtils.replaceIgnoreCase(script, "NONEDITIONABLE ", "");
                        script = StringUtils.replaceIgnoreCase(script, "EDITIONABLE ", "");
                        script = StringUtils.replaceIgnoreCase(script, "EDITIONING ", "");
                        if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TABLE)) {
                            // DROP TABLE does not start a new statement, so a drop written after a
                            // table's definition ends up in that table's text. Everything from the
                            // first DROP TABLE on, in any case, is cut off before the table is
                            // migrated.
                            if (StringUtils.containsIgnoreCase(script, "DROP TABLE")) {
                                String tempScript[] = script.split("(?i)DROP TABLE");
                                script = tempScript[0];
                            }
                            // The name is extracted with "(" as the delimiter and any leading
                            // schema is removed, so it matches the bare names the services and the
                            // live path use.
                            String tableName = withoutSchema(db, FunctionalUtils.getName(script, CREATE_TABLE, "("));
                            String path1 = migratedDDLPath + File.separator + TABLES_FOLDER;

                            // Columns are parsed from the statement's text before the service
                            // runs, and are stored on the source table object further down.
                            List<Column> columns = FunctionalUtils.getSourceTableColumnsFromScript(db, script, tableName);
                            migrationService.migrateTableDef(db, script, tableName, path1, dbSchemaFolder, ddlFile);

                            // Source-side record of the table for the comparison report: every
                            // line of the statement as script text, plus the keys declared inside
                            // the CREATE TABLE itself.
                            DatabaseTable tableObj = new DatabaseTable();
                            tableObj.setName(tableName);
                            for (String table : script.split("\n")) {
                                EachDatabaseScriptText tableScriptText = new EachDatabaseScriptText();
                                tableScriptText.setScriptText(table);
                                tableObj.getDbScriptTexts().add(tableScriptText);
                                // The spacing is normalised only on the copy used for parsing,
                                // while the stored script text keeps the line unchanged. This lets
                                // the "PRIMARY KEY(" and "FOREIGN KEY(" tests below match both
                                // spellings.
                                table = table.replace("PRIMARY KEY (", "PRIMARY KEY(").replace("FOREIGN KEY (",
                                        "FOREIGN KEY(");
                                if (StringUtils.containsIgnoreCase(table, "PRIMARY KEY")) {
                                    String pKeyStrArr[] = null;
                                    String pkeyColName = "";
                                    String column = "";
                                    // An unnamed key leaves the name empty; otherwise the name is
                                    // extracted with CONSTRAINT and PRIMARY KEY as the bounds.
                                    if (StringUtils.containsIgnoreCase(table, CONSTRAINT)) {
                                        pkeyColName = FunctionalUtils.getName(table, CONSTRAINT, "PRIMARY KEY").trim();
                                    }
                                    // Table-level form: "CONSTRAINT PK_EMP PRIMARY KEY(ID, DEPT),"
                                    // gives the column text "ID, DEPT", taken from after the first
                                    // "(" following PRIMARY KEY up to the next ")".
                                    if (StringUtils.containsIgnoreCase(table, "PRIMARY KEY(")) {
                                        column = table.substring(table.toUpperCase().indexOf("PRIMARY KEY("));
                                        column = column.substring(column.indexOf("(") + 1, column.indexOf(")")).trim();
                                    } else {
                                        // Column-level form: "ID NUMBER PRIMARY KEY," has no
                                        // parenthesis after the keyword, so the first word of the
                                        // trimmed line, ID, is taken as the column.
                                        column = table.trim().substring(0,table.trim().indexOf(' '));
                                    }

                                    PrimaryKey primKeyobj = new PrimaryKey();
                                    primKeyobj.name = pkeyColName;
                                    // A comma-separated list becomes one entry per column, so "ID,
                                    // DEPT" gives two entries.
                                    if (column.contains(",")) {
                                        pKeyStrArr = column.split(",");
                                        List<String> pKeyList = Arrays.asList(pKeyStrArr);
                                        primKeyobj.columns.addAll(pKeyList);
                                    } else
                                        primKeyobj.columns.add(column);
                                    tableObj.getPrimaryKeys().add(primKeyobj);
                                } else if (StringUtils.containsIgnoreCase(table, "FOREIGN KEY")) {
                                    String foreignKey = "";
                                    String column = "";
                                    String refTableName = "";
                                    String refColName = "";
                                    String refNames = "";
                                    if (StringUtils.containsIgnoreCase(table, CONSTRAINT)) {
                                        foreignKey = FunctionalUtils.getName(table, CONSTRAINT, "FOREIGN KEY").trim();
                                    }
                                    // With schema HR, "CONSTRAINT FK_D FOREIGN KEY(DEPT_ID)
                                    // REFERENCES HR.DEPT(ID)," is cut after the 11 characters of
                                    // FOREIGN KEY and at the first ")", giving "(DEPT_ID". With
                                    // parentheses and semicolons removed, that is the column
                                    // DEPT_ID.
                                    if (StringUtils.containsIgnoreCase(table, "FOREIGN KEY(")) {
                                        column = table.substring(table.toUpperCase().indexOf("FOREIGN KEY") + 11);
                                        if (column.contains(")"))
                                            column = column.substring(0, column.indexOf(")"));
                                        column = column.replace("(", "").replace(")", "").replace(";", "").trim();
                                    } else {
                                        column = table.trim().substring(0,table.trim().indexOf(' '));
                                    }
                                    // The text after the 10 characters of REFERENCES, up to the
                                    // first ")", is " HR.DEPT(ID" in the example. Without a
                                    // REFERENCES clause refNames stays empty, and so do both
                                    // referenced names.
                                    if (StringUtils.containsIgnoreCase(table, "REFERENCES")) {
                                        refNames = table.substring(table.toUpperCase().indexOf("REFERENCES") + 10);
                                        if (refNames.contains(")"))
                                            refNames = refNames.substring(0, refNames.indexOf(")"));
                                    }

                                    // Only the upper-cased schema followed by a dot is removed, by
                                    // a plain case-sensitive replace, so " HR.DEPT(ID" becomes "
                                    // DEPT(ID". That yields referenced table DEPT and referenced
                                    // column ID; without a "(" both fields get the whole remaining
                                    // text.
                                    refNames = refNames.replace(db.getSchema().toUpperCase() + ".", "");
                                    refTableName = refNames.contains("(") ? refNames.substring(0, refNames.indexOf("(")).trim() : refNames;
                                    refColName = refNames.contains("(") ? refNames.substring(refNames.indexOf("(") + 1).trim() : refNames;
                                    ForeignKey foreignKeyObj = new ForeignKey();
                                    foreignKeyObj.setName(foreignKey);
                                    foreignKeyObj.setColName(column);
                                    foreignKeyObj.setRefTableName(refTableName);
                                    foreignKeyObj.setRefColName(refColName);
                                    tableObj.getForeignKeys().add(foreignKeyObj);
                                }
                            }
                            // The source table set is shared by all files of this database. ALTER
                            // TABLE keys further down attach themselves to the entries recorded
                            // here. Its columns are those of the statement's column list.
                            tableObj.setColumns(columns);
                            db.getSourceTableSet().add(tableObj);
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_VIEW)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_REPLACE_VIEW)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_ALTER_VIEW)) {
                            String viewStr = CREATE_VIEW, viewName;
                            String path1 = migratedDDLPath + File.separator + VIEW;
                            // CREATE VIEW is tested first. Neither "CREATE OR REPLACE VIEW" nor
                            // "CREATE OR ALTER VIEW" contains that text, so the longer forms still
                            // reach their own tests unless CREATE VIEW occurs elsewhere in the
                            // statement.
                            if (StringUtils.containsIgnoreCase(script, CREATE_VIEW))
                                viewStr = CREATE_VIEW;
                            else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_VIEW))
                                viewStr = CREATE_REPLACE_VIEW;
                            else if (StringUtils.containsIgnoreCase(script, CREATE_ALTER_VIEW))
                                viewStr = CREATE_ALTER_VIEW;

                            // SQL Server scripts take their name through getNameForMSSQL and all
                            // other sources through getName, in both cases with the matched prefix
                            // and a space as the bounds.
                            if (MSSQL_DB.equals(db.getType()))
                                viewName = FunctionalUtils.getNameForMSSQL(script, viewStr, " ");
                            else
                                viewName = FunctionalUtils.getName(script, viewStr, " ");
                            // The services qualify the bare name with the schema themselves.
                            viewName = withoutSchema(db, viewName);

                            // The service runs before the source view is recorded and gets the
                            // name without its schema.
                            migrationService.migrateViews(db, viewName, script, path1, dbSchemaFolder, ddlFile);

                            // Views are recorded in the source view set line by line, the same way
                            // tables are, for the comparison report.
                            DatabaseObject viewObj = new DatabaseObject();
                            viewObj.setName(viewName);
                            for (String view : script.split("\n")) {
                                EachDatabaseScriptText viewScriptText = new EachDatabaseScriptText();
                                viewScriptText.setScriptText(view);
                                viewObj.getDbScriptTexts().add(viewScriptText);
                            }
                            db.getSourceViewSet().add(viewObj);
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), ALTER_TABLE)) {
                            if (StringUtils.containsIgnoreCase(script, CONSTRAINT)
                                    || StringUtils.containsIgnoreCase(script, "PRIMARY KEY")
                                    || StringUtils.containsIgnoreCase(script, "FOREIGN KEY")) {

                                // Only ALTER TABLE ... ADD forms are processed. The schema prefix
                                // such as "HR." is removed from the extracted table name, so the
                                // path is the table's own script file.
                                if (StringUtils.containsIgnoreCase(script, " ADD")) {
                                    // The table name is extracted with "ALTER TABLE " and " ADD"
                                    // as the bounds, and the path points at that table's own
                                    // script under Tables, named through getNamesCorrected.
                                    String tableName = withoutSchema(db, FunctionalUtils.getName(script, ALTER_TABLE, " ADD"));
                                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath,
                                            File.separator, File.separator, FunctionalUtils.getNamesCorrected(tableName));
                                    // migrateConstraints takes a list, so the single statement is
                                    // wrapped in one; this file's table names go along with it.
                                    List<String> tempList = new ArrayList<>();
                                    tempList.add(script);
                                    migrationService.migrateConstraints(db, tableName, tempList, tableNames, path1, dbSchemaFolder,
											ddlFile);

                                    // Every processed ALTER TABLE statement is recorded whole in
                                    // the source constraint set under its table name, whether or
                                    // not a key is parsed from it.
                                    DatabaseObject constrntsObj = new DatabaseObject();
                                    constrntsObj.setName(tableName);
                                    EachDatabaseScriptText scriptText = new EachDatabaseScriptText();
                                    scriptText.setScriptText(script);
                                    constrntsObj.getDbScriptTexts().add(scriptText);
                                    db.getSourceConstraintSet().add(constrntsObj);

                                    // A statement naming both PRIMARY KEY and FOREIGN KEY is
                                    // parsed as a primary key only. For "ALTER TABLE HR.EMP ADD
                                    // CONSTRAINT PK_EMP PRIMARY KEY (ID);" the text after PRIMARY
                                    // KEY is " (ID);", and the columns between its first "(" and
                                    // first ")" are "ID".
                                    if (StringUtils.containsIgnoreCase(script,"PRIMARY KEY")) {
                                        String pKeyStrArr[] = null;
                                        String pkeyColName = "";
                                        String column = "";
                                        if (StringUtils.containsIgnoreCase(script,CONSTRAINT)) {
                                            pkeyColName = FunctionalUtils.getName(script,CONSTRAINT, "PRIMARY KEY").trim();
                                        }
                                        column = script.substring(script.toUpperCase().indexOf("PRIMARY KEY") + 11);
                                        column = column.substring(column.indexOf("(") + 1, column.indexOf(")"));
                                        column = column.replace(";", "").trim();

                                        PrimaryKey primKeyobj = new PrimaryKey();
                                        primKeyobj.name = pkeyColName;
                                        if (column.contains(",")){
                                            pKeyStrArr = column.split(",");
                                            List<String> pKeyList = Arrays.asList(pKeyStrArr);
                                            primKeyobj.columns.addAll(pKeyList);
                                        }else
                                            primKeyobj.columns.add(column);

                                        // The key is attached to each source table already
                                        // recorded under that name, ignoring case: tables from
                                        // this file or from files processed before it. An ALTER
                                        // TABLE for a table defined in a later file, or not
                                        // defined at all, attaches to nothing and survives only in
                                        // the constraint set.
                                        db.getSourceTableSet().forEach(table -> {
                                            if (table.getName().equalsIgnoreCase(tableName)) {
                                                table.getPrimaryKeys().add(primKeyobj);
                                            }
                                        });
                                    } else if (StringUtils.containsIgnoreCase(script, "FOREIGN KEY")) {
                                            String foreignKey = "";
                                            String column = "";
                                            String refTableName = "";
                                            String refColName = "";
                                            String refNames = "";
                                            if (StringUtils.containsIgnoreCase(script, CONSTRAINT)) {
                                            foreignKey = FunctionalUtils.getName(script, CONSTRAINT, "FOREIGN KEY").trim();
                                            }
                                        // Parsed like an inline foreign key, but always from the
                                        // text after FOREIGN KEY. "ADD CONSTRAINT FK_D FOREIGN KEY
                                        // (DEPT_ID) REFERENCES HR.DEPT (ID);" with schema HR gives
                                        // column DEPT_ID, referenced table DEPT and referenced
                                        // column ID.
                                        column = script.substring(script.toUpperCase().indexOf("FOREIGN KEY") + 11);
                                        if (column.contains(")"))
                                            column = column.substring(0, column.indexOf(")"));
                                        column = column.replace("(", "").replace(")", "").replace(";", "").trim();

                                        if (StringUtils.containsIgnoreCase(script, "REFERENCES")) {
                                            refNames = script.substring(script.toUpperCase().indexOf("REFERENCES") + 10);
                                            if (refNames.contains(")"))
                                                refNames = refNames.substring(0, refNames.indexOf(")"));
                                        }
                                        refNames = refNames.replace(db.getSchema().toUpperCase() + ".", "");
                                        refTableName = refNames.contains("(") ? refNames.substring(0,refNames.indexOf("(")).trim() : refNames;
                                        refColName = refNames.contains("(") ? refNames.substring(refNames.indexOf("(") + 1).trim() : refNames;
                                        ForeignKey foreignKeyObj = new ForeignKey();
                                        foreignKeyObj.setName(foreignKey);
                                        foreignKeyObj.setColName(column);
                                        foreignKeyObj.setRefTableName(refTableName);
                                        foreignKeyObj.setRefColName(refColName);

                                        // Attached the same way as the primary key above, so the
                                        // rule about tables from earlier files applies here too.
                                        db.getSourceTableSet().forEach(table -> {
                                            if (table.getName().equalsIgnoreCase(tableName)) {
                                                table.getForeignKeys().add(foreignKeyObj);
                                                }
                                        });
                                    }
                                }
                            }

                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_PROCEDURE)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_REPLACE_PROCEDURE)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_PROC)) {
                            String path1 = migratedDDLPath + File.separator + PROCEDURE;
                            String procedureStr = CREATE_PROCEDURE;
                            // "CREATE PROC " is tested last and is not contained in "CREATE
                            // PROCEDURE ", where the next letter is E, so each of the three forms
                            // selects its own prefix for the name.
                            if (StringUtils.containsIgnoreCase(script,CREATE_PROCEDURE))
                                procedureStr = CREATE_PROCEDURE;
                            else if (StringUtils.containsIgnoreCase(script,CREATE_REPLACE_PROCEDURE))
                                procedureStr = CREATE_REPLACE_PROCEDURE;
                            else if (StringUtils.containsIgnoreCase(script,CREATE_PROC))
                                procedureStr = CREATE_PROC;

                            String procedureName = "";
                            if (MSSQL_DB.equals(db.getType()))
                                procedureName = FunctionalUtils.getNameForMSSQL(script, procedureStr, " ");
                            else
                                procedureName = FunctionalUtils.getName(script, procedureStr, " ");
                            // The bare name is what both the service and the source procedure set
                            // receive.
                            procedureName = withoutSchema(db, procedureName);

                            migrationService.migrateProcedures(db, procedureName, script, tableNames, path1, dbSchemaFolder, ddlFile);

                            // Procedures are recorded line by line in the source procedure set,
                            // like views.
                            DatabaseObject procObj = new DatabaseObject();
                            procObj.setName(procedureName);
                            for (String proc : script.split("\n")) {
                                EachDatabaseScriptText procScriptText = new EachDatabaseScriptText();
                                procScriptText.setScriptText(proc);
                                procObj.getDbScriptTexts().add(procScriptText);
                            }
                            db.getSourceProcedureSet().add(procObj);
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_FUNCTION)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_REPLACE_FUNCTION)) {
                            String path1 = migratedDDLPath + File.separator + FUNCTION;
                            String functionName = "";
                            // Functions are named with getDBObjName rather than getName; only the
                            // first prefix found in the text is used, so each function is migrated
                            // once.
                            if (StringUtils.containsIgnoreCase(script, CREATE_FUNCTION)) {
                                functionName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_FUNCTION));
                                migrationService.migrateFunctions(db, functionName, script, tableNames, path1, dbSchemaFolder, ddlFile);
                            } else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_FUNCTION)) {
                                functionName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_REPLACE_FUNCTION));
                                migrationService.migrateFunctions(db, functionName, script, tableNames, path1, dbSchemaFolder, ddlFile);
                            }

                            // Recorded in the source function set line by line, after the service
                            // call.
                            DatabaseObject funcObj = new DatabaseObject();
                            funcObj.setName(functionName);
                            for (String func : script.split("\n")) {
                                EachDatabaseScriptText funcScriptText = new EachDatabaseScriptText();
                                funcScriptText.setScriptText(func);
                                funcObj.getDbScriptTexts().add(funcScriptText);
                            }
                            db.getSourceFunctionSet().add(funcObj);
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TRIGGER)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_REPLACE_TRIGGER)) { // CREATE OR REPLACE TRIGGER

                            // Triggers, like the sequences, packages and types below, are only
                            // passed to the service; no source-side object is recorded for them
                            // here.
                            String path1 = migratedDDLPath + File.separator + TRIGGER;
                            String triggerStr = CREATE_TRIGGER;
                            if (StringUtils.containsIgnoreCase(script, CREATE_TRIGGER))
                                triggerStr = CREATE_TRIGGER;
                            else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_TRIGGER))
                                triggerStr = CREATE_REPLACE_TRIGGER;

                            String trigName = "";
                            if (MSSQL_DB.equals(db.getType()))
                                trigName = FunctionalUtils.getNameForMSSQL(script, triggerStr, " ");
                            else
                                trigName = FunctionalUtils.getName(script, triggerStr, " ");
                            trigName = withoutSchema(db, trigName);

                            migrationService.migrateTriggers(db, script, trigName, path1, dbSchemaFolder, ddlFile);
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_SEQUENCE)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_REPLACE_SEQUENCE)) { // CREATE OR REPLACE SEQUENCE

                            // Sequences are named with getDBObjName after the matched prefix and
                            // migrated once.
                            String path1 = migratedDDLPath + File.separator + SEQUENCE;
                            if (StringUtils.containsIgnoreCase(script, CREATE_SEQUENCE)) {
                                String seqName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_SEQUENCE));
                                migrationService.migrateSequences(db, script, seqName, path1, dbSchemaFolder, ddlFile);
                            } else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_SEQUENCE)) {
                                String seqName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_REPLACE_SEQUENCE));
                                migrationService.migrateSequences(db, script, seqName, path1, dbSchemaFolder, ddlFile);
                            }
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_INDEX)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_UNIQUE_INDEX)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_NONCLUSTERED_INDEX)) {
                            if (StringUtils.containsIgnoreCase(script, CREATE_INDEX)
                                    || StringUtils.containsIgnoreCase(script, CREATE_UNIQUE_INDEX)
                                    || StringUtils.containsIgnoreCase(script, CREATE_NONCLUSTERED_INDEX)) {
                                // migrateIndexes takes a set of statements, here a set holding
                                // this one statement.
                                Set<String> newdbObjectSet = new HashSet<String>();
                                newdbObjectSet.add(script);
                                // The table name is extracted with " ON " and "(" as the bounds
                                // and has any leading schema removed; the same name also builds
                                // the path of the table's script file.
                                String tableName = withoutSchema(db, FunctionalUtils.getName(script, " ON ", "(").trim());
                                String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                                        File.separator, FunctionalUtils.getNamesCorrected(withoutSchema(db, tableName)));
                                migrationService.migrateIndexes(db, tableName, newdbObjectSet, tableNames, path1, dbSchemaFolder, ddlFile);

                                if (StringUtils.containsIgnoreCase(script, "INDEX")
                                        && StringUtils.containsIgnoreCase(script, " ON ")) {
                                    String indexName = "";
                                    indexName = FunctionalUtils.getName(script, "INDEX", " ON ").trim();
                                    // Columns run from the statement's first "(" to its first ")",
                                    // with " ASC" removed in any case and the parts trimmed, so
                                    // "(NAME ASC, DEPT)" becomes "NAME,DEPT". DESC is kept, and an
                                    // expression with parentheses of its own is cut at its first
                                    // ")".
                                    String column = script.substring(script.indexOf("(")+1, script.indexOf(")")).trim();
                                    column = StringUtils.replaceIgnoreCase(column, " ASC", "").trim();

                                    if (column.contains(",")) {
                                        String multiCol[] = column.split(",");
                                        String tempColNames = "";
                                        for (String colname : multiCol) {
                                            if (tempColNames.isEmpty())
                                                tempColNames = tempColNames + colname.trim();
                                            else
                                                tempColNames = tempColNames + "," + colname.trim();
                                        }
                                        column = tempColNames;
                                    }
                                    // Source index record: the name extracted between INDEX and "
                                    // ON ", the table, and the normalised column list kept in
                                    // supportFunc.
                                    DatabaseObject indexObj = new DatabaseObject();
                                    indexObj.setName(indexName);
                                    indexObj.setAssociatedTable(tableName);
                                    indexObj.setSupportFunc(column);
                                    db.getSourceIndexSet().add(indexObj);
                                }
                            }
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_ALIAS)
                                || (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), GRANT_STMT)
                                && StringUtils.containsIgnoreCase(script, ON_TABLE))) {
                            // CREATE ALIAS statements and GRANTs naming ON TABLE go into the
                            // combined script as they are. String.join of a single string is that
                            // string, so no line separator is added after it.
                            new FunctionalUtils().writeToFile(dbSchemaFolder, ddlFile,
                                    String.join(System.lineSeparator(), script), true);
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_PACKAGE)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_REPLACE_PACKAGE)) {

                            // Packages, bodies included since they also start with CREATE PACKAGE,
                            // are named with getDBObjName and migrated once.
                            String path1 = migratedDDLPath + File.separator + PACKAGES_FOLDER;
                            if (StringUtils.containsIgnoreCase(script, CREATE_PACKAGE)) {
                                String pckgName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_PACKAGE));
                                migrationService.migratePackages(db, script, pckgName, tableNames, path1, dbSchemaFolder, ddlFile);
                            } else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_PACKAGE)) {
                                String pckgName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_REPLACE_PACKAGE));
                                migrationService.migratePackages(db, script, pckgName, tableNames, path1, dbSchemaFolder, ddlFile);
                            }
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TYPE)
                                || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                                CREATE_REPLACE_TYPE)) {

                            // Types follow the same rule: the first prefix found names the type,
                            // and the service is called once.
                            String path1 = migratedDDLPath + File.separator + TYPES_FOLDER;
                            if (StringUtils.containsIgnoreCase(script, CREATE_TYPE)) {
                                String typeName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_TYPE));
                                migrationService.migrateTypes(db, script, typeName, path1, dbSchemaFolder, ddlFile);
                            } else if (StringUtils.containsIgnoreCase(script, CREATE_REPLACE_TYPE)) {
                                String typeName = withoutSchema(db, FunctionalUtils.getDBObjName(script, CREATE_REPLACE_TYPE));
                                migrationService.migrateTypes(db, script, typeName, path1, dbSchemaFolder, ddlFile);
                            }
                        } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), GRANT_STMT)
                                && (StringUtils.containsIgnoreCase(script, "EXECUTE ")
                                || StringUtils.containsIgnoreCase(script, "SELECT ")
                                || StringUtils.containsIgnoreCase(script, "INSERT ")
                                || StringUtils.containsIgnoreCase(script, "UPDATE ")
                                || StringUtils.containsIgnoreCase(script, "DELETE ")
                                || StringUtils.containsIgnoreCase(script, "ALL "))) {
                            // Brackets and double quotes are removed, so GRANT EXECUTE ON
                            // [dbo].[p] TO "app" is written as GRANT EXECUTE ON dbo.p TO app,
                            // followed by a line separator.
                            script = script.replace("[", "").replace("]", "").replace("\"", "");
                            new FunctionalUtils().writeToFile(dbSchemaFolder, ddlFile,
                                    script + System.lineSeparator(), true);
                        }
                    }
                } catch (IOException e) {
                    handleException(e);
                } catch (Exception e) {
                    handleException(e);
                }
            }
            }
        }

        // On the live path the report gets the schema's DDL folder. On the file path it gets the
        // last processed file's folder, and it gets the initial folder when no file was processed.
        dbComparisonReportWriter.createDBComparisonReport(migratedDDLPath,db);
    }

    /**
     * Live DB2 migration over one connection, closed when done. The order is: database details,
     * tables, the primary keys of every table, then foreign keys and other constraints table by
     * table, then procedures, functions, views, triggers and sequences, each handed to the
     * migration service. Any exception ends the remaining steps and is logged. Unlike
     * checkConnection, no Type 4 retry is made when the connection fails here.
     */
    private void migrateDB2Database(EachDatabase db, DatabaseMetaDataRetriever dbMetaDataRetriever,
                                    DatabaseScriptGeneratorFactory dsf, String dbSchemaFolder, String migratedDDLPath, String ddlFileName) {
        // Two generators are used: this one for tables, keys, constraints, views and sequences,
        // and the Rpt one for procedures, functions and triggers.
        DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(DB2_DB);
        DatabaseScriptGeneratorRpt dbScriptGeneratorRpt = new DatabaseScriptGeneratorFactoryRpt()
                .getDatabaseServer(DB2_DB);
        DB2DBMetadataAnalyzer db2MetadataAnalyzer = new DB2DBMetadataAnalyzer();
        String dbUrl = getDBUrl(db);
        DBMigrationService migrationService = getMigrationService(db.getType(), db.getTargetType());
        try {
            if (null != migrationService) {
                try (Connection db2conn = ConnectionUtils.getConnection(db, dbUrl)) {
                String targetDBName = db.getTargetType();
                // The database details are stored on the EachDatabase before any object is
                // migrated.
                db.setDbDetails(db2MetadataAnalyzer.getDBDetails(db2conn));
                List<String> tablelist = extractTables(db, dbMetaDataRetriever, db2conn);
                // migrating tables
                migrateTables(db, dbSchemaFolder, migratedDDLPath, dbScriptGenerator, migrationService, db2conn,
                        ddlFileName, tablelist, false);

                // migrating the primary keys of all tables first, so that a foreign key always follows
                // the key it references, then the foreign keys and other constraints of each table
                for (String tableName : tablelist) {
                    // Each table's constraint DDL is directed at that table's own script file
                    // under Tables.
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generatePrimaryKeyConstraintsDDL(db2conn, tableName, db, false), tablelist,
                            path1, dbSchemaFolder, ddlFileName);
                }
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generateForeignConstraintsDDL(db2conn, tableName, db, false), tablelist,
                            path1, dbSchemaFolder, ddlFileName);
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generateConstraintsDDL(db2conn, tableName, db, false), tablelist,
                            path1, dbSchemaFolder, ddlFileName);
                }

                // migrating procedures
                String procLocation = migratedDDLPath + File.separator + PROCEDURES_FOLDER;
                List<String> procList = dbMetaDataRetriever.generateProcedures(db2conn, db.getSchema(), DB2_DB);
                for (String procName : procList) {
                    String procedureDDL = dbScriptGeneratorRpt.generateProceduresDDL(db2conn, procName, db.getSchema(),
                            db);
                    migrationService.migrateProcedures(db, procName, procedureDDL, tablelist, procLocation, dbSchemaFolder,
                            ddlFileName);
                }

                // migrating functions
                String funcLocation = migratedDDLPath + File.separator + FUNCTIONS_FOLDER;
                List<String> funcList = dbMetaDataRetriever.generateFunctions(db2conn, db.getSchema(), DB2_DB);
                for (String funcName : funcList) {
                    String functionDDL = dbScriptGeneratorRpt.generateFunctionsDDL(db2conn, funcName, db.getSchema(),
                            db);
                    migrationService.migrateFunctions(db, funcName, functionDDL, tablelist, funcLocation, dbSchemaFolder,
                            ddlFileName);
                }

                // migrating views
                List<String> viewList = dbMetaDataRetriever.generateViews(db2conn, db.getSchema());
                String viewLocation = migratedDDLPath + File.separator + VIEWS_FOLDER;
                for (String viewName : viewList) {
                    String viewDDL = dbScriptGenerator.generateViewsDDL(db2conn, viewName, db.getSchema(), db);
                    migrationService.migrateViews(db, viewName, viewDDL, viewLocation, dbSchemaFolder, ddlFileName);
                }

                // migrating triggers
                String trigLocation = migratedDDLPath + File.separator + "Tables";
                List<String> triggerDDLList = dbMetaDataRetriever.generateTriggers(db2conn, db.getSchema(), DB2_DB);
                for (String triggerName : triggerDDLList) {
                    String triggerDDL = dbScriptGeneratorRpt.generateTriggersDDL(db2conn, triggerName, db.getSchema(),
                            db);
                    migrationService.migrateTriggers(db, triggerDDL, triggerName, trigLocation, dbSchemaFolder,
                            ddlFileName);
                }

                // migrating sequence
                List<String> sequenceList = db2MetadataAnalyzer.getSequenceDetails(db2conn, db.getSchema(), "");
                String sequenceLocation = migratedDDLPath + File.separator + "sequences";
                if (!sequenceList.isEmpty()) {
                    for (String sequenceName : sequenceList) {
                        String sequenceDDL = dbScriptGenerator.generateSequencesDDL(db2conn, sequenceName,
                                db.getSchema(), db, false);
                        migrationService.migrateSequences(db, sequenceDDL, sequenceName, sequenceLocation,
                                dbSchemaFolder, ddlFileName);
                    }
                }
                logger.info("DB2 to " + targetDBName + " scripts are generated successfully");
                }
            } else {
                logger.error("------------------------Un supported DB---------------------");
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Live Oracle migration in this order: details, tables, empty index and constraint files, then
     * the primary keys of every table. Next come, per table, foreign keys, other constraints and
     * indexes, then procedures, functions, triggers, views, materialised views, packages,
     * sequences and types, and last all synonyms in one call. The table list comes from the
     * analyzer, and its isDbaTablesFlag, read after generateTables, is passed to the generators.
     * Blank DDL is skipped for every kind of object from procedures to types. Any exception ends
     * the remaining steps and is logged.
     */
    private void migrateOracleDatabase(EachDatabase db, DatabaseMetaDataRetriever dbMetaDataRetriever,
                                       DatabaseScriptGeneratorFactory dsf, String dbSchemaFolder, String migratedDDLPath, String ddlFileName) {
        DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(ORACLE_DB);
        DatabaseScriptGeneratorRpt dbScriptGeneratorRpt = new DatabaseScriptGeneratorFactoryRpt()
                .getDatabaseServer(ORACLE_DB);
        String dbUrl = getDBUrl(db);
        DBMigrationService migrationService = getMigrationService(db.getType(), db.getTargetType());
        OracleDBMetadataAnalyzer dbmetaDataAnalyzer = new OracleDBMetadataAnalyzer();
        try {
            if (null != migrationService) {
                try (Connection dbconn = ConnectionUtils.getConnection(db, dbUrl)) {
                db.setDbDetails(dbmetaDataAnalyzer.getDBDetails(dbconn));
                List<String> tablelist = dbmetaDataAnalyzer.generateTables(dbconn, db.getSchema());
                // migrating tables
                migrateTables(db, dbSchemaFolder, migratedDDLPath, dbScriptGenerator, migrationService, dbconn,
                        ddlFileName, tablelist, dbmetaDataAnalyzer.isDbaTablesFlag());

                // The six index and constraint files start empty after the tables are migrated and
                // before any key, constraint or index is.
                FunctionalUtils functionalUtils = new FunctionalUtils();
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Indexes", "DropIndexes",
                        "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Indexes", "Indexes",
                        "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "DropConstraints",
                        "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "Constraints",
                        "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints",
                        "DropPrimaryKeys", "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints",
                        "PrimaryKeys", "");

                // The primary keys of all tables come first, so that a foreign key always follows
                // the key it references.
                for (String tableName : tablelist) {
                    // Table names pass through getNamesCorrected before they form the path of the
                    // table's script file.
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, FunctionalUtils.getNamesCorrected(tableName));
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generatePrimaryKeyConstraintsDDL(dbconn, tableName, db,
                                    dbmetaDataAnalyzer.isDbaTablesFlag()),
                            tablelist, path1, dbSchemaFolder, ddlFileName);
                }
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, FunctionalUtils.getNamesCorrected(tableName));
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generateForeignConstraintsDDL(dbconn, tableName, db,
                                    dbmetaDataAnalyzer.isDbaTablesFlag()),
                            tablelist, path1, dbSchemaFolder, ddlFileName);
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generateConstraintsDDL(dbconn, tableName, db,
                                    dbmetaDataAnalyzer.isDbaTablesFlag()),
                            tablelist, path1, dbSchemaFolder, ddlFileName);
                    // Indexes follow the table's constraints, with the full table list passed
                    // along.
                    migrationService.migrateIndexes(db, tableName,
                            dbScriptGeneratorRpt.generateIndexesDDL(dbconn, tableName, db,dbmetaDataAnalyzer.isDbaTablesFlag()),
                            tablelist, path1, dbSchemaFolder, ddlFileName);
                }

                // migrating procedures
                String procLocation = migratedDDLPath + File.separator + PROCEDURES_FOLDER;
                List<String> procList = dbMetaDataRetriever.generateProcedures(dbconn, db.getSchema(), ORACLE_DB);
                for (String procName : procList) {
                    String procedureDDL = dbScriptGeneratorRpt.generateProceduresDDL(dbconn, procName, db.getSchema(),
                            db);
                    if (!StringUtils.isBlank(procedureDDL)) {
                        migrationService.migrateProcedures(db, procName, procedureDDL, tablelist, procLocation,
                                dbSchemaFolder, ddlFileName);
                    }
                }

                // migrating functions
                String funcLocation = migratedDDLPath + File.separator + FUNCTIONS_FOLDER;
                List<String> funcList = dbMetaDataRetriever.generateFunctions(dbconn, db.getSchema(), ORACLE_DB);
                for (String funcName : funcList) {
                    String functionDDL = dbScriptGeneratorRpt.generateFunctionsDDL(dbconn, funcName, db.getSchema(),
                            db);
                    if (!StringUtils.isBlank(functionDDL)) {
                        migrationService.migrateFunctions(db, funcName, functionDDL, tablelist, funcLocation,
                                dbSchemaFolder,
                                ddlFileName);
                    }
                }

                // migrating triggers
                String trigLocation = migratedDDLPath + File.separator + TRIGGERS_FOLDER;
                // The list is fetched with the type taken from the database instead of ORACLE_DB;
                // both are "Oracle" on this path.
                List<String> triggerDDLList = dbMetaDataRetriever.generateTriggers(dbconn, db.getSchema(), db.getType());
                for (String triggerName : triggerDDLList) {
                    String triggerDDL = dbScriptGeneratorRpt.generateTriggersDDL(dbconn, triggerName, db.getSchema(),
                            db);
                    // Without the edition keywords, as from files.
                    triggerDDL = StringUtils.replaceIgnoreCase(triggerDDL, "NONEDITIONABLE ", "");
                    triggerDDL = StringUtils.replaceIgnoreCase(triggerDDL, "EDITIONABLE ", "");
                    if (!StringUtils.isBlank(triggerDDL)) {
                        migrationService.migrateTriggers(db, triggerDDL, triggerName, trigLocation, dbSchemaFolder,
                                ddlFileName);
                    }
                }

                // migrating views
                List<String> viewList = dbMetaDataRetriever.generateViews(dbconn, db.getSchema());
                String viewLocation = migratedDDLPath + File.separator + VIEWS_FOLDER;
                for (String viewName : viewList) {
                    String viewDDL = dbScriptGenerator.generateViewsDDL(dbconn, viewName, db.getSchema(), db);
                    // The same keywords as from files, in the same order.
                    viewDDL = StringUtils.replaceIgnoreCase(viewDDL, "NO FORCE ", "");
                    viewDDL = StringUtils.replaceIgnoreCase(viewDDL, "FORCE ", "");
                    viewDDL = StringUtils.replaceIgnoreCase(viewDDL, "NONEDITIONABLE ", "");
                    viewDDL = StringUtils.replaceIgnoreCase(viewDDL, "EDITIONABLE ", "");
                    viewDDL = StringUtils.replaceIgnoreCase(viewDDL, "EDITIONING ", "");
                    if (!StringUtils.isBlank(viewDDL)) {
                        migrationService.migrateViews(db, viewName, viewDDL, viewLocation, dbSchemaFolder, ddlFileName);
                    }
                }

                // migrating mviews
                List<String> mViewList = dbMetaDataRetriever.generateMViews(dbconn, db.getSchema());
                String mViewlocation = migratedDDLPath + File.separator + MVIEWS_FOLDER;
                for (String mViewName : mViewList) {
                    String mviewDDL = dbScriptGeneratorRpt.generateMViewsDDL(dbconn, mViewName, db.getSchema(), db,dbmetaDataAnalyzer.isDbaTablesFlag());
                    if (!StringUtils.isBlank(mviewDDL))
                        migrationService.migrateMViews(db, mviewDDL, mViewName, mViewlocation, dbSchemaFolder, ddlFileName);
                }

                // migrating a package
                List<String> packages = dbScriptGeneratorRpt.getObjectNames(dbconn, "PACKAGE", db.getSchema());
                String packageLocation = migratedDDLPath + File.separator + "packages";
                if (!packages.isEmpty()) {
                    for (String packageName : packages) {
                        String packagesDDL = dbScriptGeneratorRpt.generatePackagesDDL(dbconn, packageName,
                                db.getSchema(), db);
                        if (!StringUtils.isBlank(packagesDDL))
                            migrationService.migratePackages(db, packagesDDL, packageName, tablelist, packageLocation,
                                    dbSchemaFolder, ddlFileName);
                    }
                }

                // migrating sequence
                List<String> sequenceList = dbScriptGeneratorRpt.getObjectNames(dbconn, "SEQUENCE", db.getSchema());
                String sequenceLocation = migratedDDLPath + File.separator + "sequences";
                if (!sequenceList.isEmpty()) {
                    for (String sequenceName : sequenceList) {
                        String sequenceDDL = dbScriptGenerator.generateSequencesDDL(dbconn, sequenceName,
                                db.getSchema(), db, dbmetaDataAnalyzer.isDbaTablesFlag());
                        if (!StringUtils.isBlank(sequenceDDL))
                            migrationService.migrateSequences(db, sequenceDDL, sequenceName, sequenceLocation,
                                    dbSchemaFolder,
                                    ddlFileName);
                    }
                }

                // migrating types
                List<HashMap<String, String>> typeList = dbScriptGeneratorRpt.generateTypesDDL(dbconn, db,dbmetaDataAnalyzer.isDbaTablesFlag());
                String typeLocation = migratedDDLPath + File.separator + "types";
                if (!typeList.isEmpty()) {
                    for (HashMap<String, String> typeName : typeList) {
                        for (Map.Entry<String, String> mapEntry : typeName.entrySet()) {
                            String ddl = mapEntry.getValue();
                            if (!StringUtils.isBlank(ddl))
                                migrationService.migrateTypes(db, ddl, mapEntry.getKey(), typeLocation, dbSchemaFolder,
                                        ddlFileName);
                        }

                    }
                }
                // Synonyms are generated as one result for the whole schema and migrated in a
                // single call, with the DDL folder as location.
                migrationService.migrateSynonyms(db,
                        dbScriptGeneratorRpt.generateSynonymDDL(dbconn, db.getSchema(), db,dbmetaDataAnalyzer.isDbaTablesFlag()),
                        migratedDDLPath, dbSchemaFolder, ddlFileName);

                logger.info("Oracle to " + db.getTargetType() + " scripts are generated successfully");
                }
            } else {
                logger.error("------------------------Un supported DB---------------------");
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Live SQL Server migration: details, tables and the primary keys of every table, then per
     * table foreign keys, other constraints and indexes, followed by procedures, functions, views,
     * materialised views and triggers. Procedure, function, view and materialised view names are
     * upper-cased for the service, so usp_GetOrders becomes USP_GETORDERS, while the DDL is still
     * generated from the name as listed. Trigger names are passed as listed. Any exception ends
     * the remaining steps and is logged.
     */
    private void migrateMSSQLServerDatabase(EachDatabase db, DatabaseMetaDataRetriever dbMetaDataRetriever,
                                            DatabaseScriptGeneratorFactory dsf, String dbSchemaFolder, String migratedDDLPath, String ddlFileName) {
        DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(MSSQL_DB);
        DatabaseScriptGeneratorRpt dbScriptGeneratorRpt = new DatabaseScriptGeneratorFactoryRpt()
                .getDatabaseServer(MSSQL_DB);
        String dbUrl = getDBUrl(db);
        DBMigrationService migrationService = getMigrationService(db.getType(), db.getTargetType());
        MSSQLDBMetadataAnalyzer dbmetaDataAnalyzer = new MSSQLDBMetadataAnalyzer();
        try {
            if (null != migrationService) {
                try (Connection dbconn = ConnectionUtils.getConnection(db, dbUrl)) {
                db.setDbDetails(dbmetaDataAnalyzer.getDBDetails(dbconn));
                List<String> tablelist = extractTables(db, dbMetaDataRetriever, dbconn);
                // migrating tables
                migrateTables(db, dbSchemaFolder, migratedDDLPath, dbScriptGenerator, migrationService, dbconn,
                        ddlFileName, tablelist, false);
                // migrating the primary keys of all tables first, so that a foreign key always follows
                // the key it references, then the foreign keys, other constraints and indexes of each table
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generatePrimaryKeyConstraintsDDL(dbconn, tableName, db,false), tablelist,
                            path1, dbSchemaFolder, ddlFileName);
                }
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generateForeignConstraintsDDL(dbconn, tableName, db,false), tablelist,
                            path1, dbSchemaFolder, ddlFileName);
                    migrationService.migrateConstraints(db, tableName,
                            dbScriptGenerator.generateConstraintsDDL(dbconn, tableName, db,false), tablelist,
                            path1, dbSchemaFolder, ddlFileName);
                    // Indexes receive an empty table list here instead of tablelist.
                    migrationService.migrateIndexes(db, tableName,
                            dbScriptGeneratorRpt.generateIndexesDDL(dbconn, tableName, db,false),
                            Collections.<String>emptyList(),
                            path1, dbSchemaFolder, ddlFileName);
                }

                // migrating procedures
                String procLocation = migratedDDLPath + File.separator + PROCEDURES_FOLDER;
                List<String> procList = dbMetaDataRetriever.generateProcedures(dbconn, db.getSchema(), MSSQL_DB);
                for (String procName : procList) {
                    String procedureDDL = dbScriptGeneratorRpt.generateProceduresDDL(dbconn, procName, db.getSchema(),
                            db);
                    migrationService.migrateProcedures(db, procName.toUpperCase(), procedureDDL, tablelist, procLocation,
                            dbSchemaFolder, ddlFileName);
                }

                // migrating functions
                String funcLocation = migratedDDLPath + File.separator + FUNCTIONS_FOLDER;
                List<String> funcList = dbMetaDataRetriever.generateFunctions(dbconn, db.getSchema(), MSSQL_DB);
                for (String funcName : funcList) {
                    String functionDDL = dbScriptGeneratorRpt.generateFunctionsDDL(dbconn, funcName, db.getSchema(),
                            db);
                    migrationService.migrateFunctions(db, funcName.toUpperCase(), functionDDL, tablelist, funcLocation,
                            dbSchemaFolder, ddlFileName);
                }

                // migrating views
                List<String> viewList = dbMetaDataRetriever.generateViews(dbconn, db.getSchema());
                String viewLocation = migratedDDLPath + File.separator + VIEWS_FOLDER;
                for (String viewName : viewList) {
                    String viewDDL = dbScriptGenerator.generateViewsDDL(dbconn, viewName, db.getSchema(), db);
                    migrationService.migrateViews(db, viewName.toUpperCase(), viewDDL, viewLocation, dbSchemaFolder,
                            ddlFileName);
                }

                // migrating mviews
                List<String> mViewList = dbMetaDataRetriever.generateMViews(dbconn, db.getSchema());
                String mViewLocation = migratedDDLPath + File.separator + MVIEWS_FOLDER;
                for (String mViewName : mViewList) {
                    String mviewDDL = dbScriptGeneratorRpt.generateMViewsDDL(dbconn, mViewName, db.getSchema(), db,false);
                    migrationService.migrateMViews(db, mViewName.toUpperCase(), mviewDDL, mViewLocation, dbSchemaFolder, ddlFileName);
                }

                // migrating triggers
                String trigLocation = migratedDDLPath + File.separator + TRIGGERS_FOLDER;
                List<String> triggerDDLList = dbMetaDataRetriever.generateTriggers(dbconn, db.getSchema(), MSSQL_DB);
                for (String triggerName : triggerDDLList) {
                    String triggerDDL = dbScriptGeneratorRpt.generateTriggersDDL(dbconn, triggerName, db.getSchema(),
                            db);
                    migrationService.migrateTriggers(db, triggerDDL, triggerName, trigLocation, dbSchemaFolder,
                            ddlFileName);
                }

                logger.info("SQLserver to " + db.getTargetType() + " scripts are generated successfully");
                }
            } else {
                logger.error("------------------------Un supported DB---------------------");
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Only IOException and SQLException are caught here, so any other exception leaves this method. Null DDL for a
     * procedure, function, view or trigger is recorded as a failed object in the procedure set,
     * with no migrated percentage.
     */
    private void migrateSybaseDatabase(EachDatabase db, DatabaseMetaDataRetriever dbMetaDataRetriever,
                                       DatabaseScriptGeneratorFactory dsf, String dbSchemaFolder, String migratedDDLPath, String ddlFileName) {
        DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(SYBASE_DB);
        DatabaseScriptGeneratorRpt dbScriptGeneratorRpt = new DatabaseScriptGeneratorFactoryRpt()
                .getDatabaseServer(SYBASE_DB);
        String dbUrl = getDBUrl(db);
        DBMigrationService migrationService = getMigrationService(db.getType(), db.getTargetType());
        SybaseDBMetadataAnalyzer dbmetaDataAnalyzer = new SybaseDBMetadataAnalyzer();
        if (null != migrationService) {
            try (Connection sybaseconn = ConnectionUtils.getConnection(db, dbUrl)) {
                // Unlike the other sources, the details query also receives the service name.
                db.setDbDetails(dbmetaDataAnalyzer.getDBDetails(sybaseconn, db.getService()));
                List<String> tablelist = dbScriptGeneratorRpt.getObjectNames(sybaseconn, "U", db.getSchema());
                // migrating tables
                migrateTablesSybase(sybaseconn, db, migrationService, tablelist, dbScriptGenerator, dbSchemaFolder,
                        migratedDDLPath, ddlFileName);
                // migrating procedures
                List<String> procedureNames = dbScriptGeneratorRpt.getObjectNames(sybaseconn, "P", db.getSchema());
                String procLocation = migratedDDLPath + File.separator + PROCEDURES_FOLDER;
                if (!procedureNames.isEmpty()) {
                    for (String procedureName : procedureNames) {
                        String procedureDDL = dbScriptGeneratorRpt.generateProceduresDDL(sybaseconn, procedureName,
                                db.getSchema(), db);
                        // Non-null DDL is migrated even when it is blank; only null marks the
                        // procedure as failed.
                        if (procedureDDL != null)
                            migrationService.migrateProcedures(db, procedureName, procedureDDL, tablelist, procLocation,
                                    dbSchemaFolder, ddlFileName);
                        else {
                            DatabaseObject dbObject = new DatabaseObject();
                            dbObject.setName(FunctionalUtils.getNamesCorrected(procedureName));
                            dbObject.setType(PROCEDURE);
                            dbObject.setFailed(true);
                            dbObject.setMigratedPercent(null);
                            db.getProcedureSet().add(dbObject);
                        }

                    }
                }
                // migrating functions
                List<String> functionList = dbScriptGeneratorRpt.getObjectNames(sybaseconn, "SF", db.getSchema());
                String funcLocation = migratedDDLPath + File.separator + FUNCTIONS_FOLDER;
                if (!functionList.isEmpty()) {
                    for (String functionName : functionList) {
                        String functionDDL = dbScriptGeneratorRpt.generateFunctionsDDL(sybaseconn, functionName,
                                db.getSchema(), db);
                        if (functionDDL != null)
                            migrationService.migrateFunctions(db, functionName, functionDDL, tablelist, funcLocation,
                                    dbSchemaFolder, ddlFileName);
                        else {
                            DatabaseObject dbObject = new DatabaseObject();
                            dbObject.setName(FunctionalUtils.getNamesCorrected(functionName));
                            dbObject.setType(FUNCTION);
                            dbObject.setFailed(true);
                            dbObject.setMigratedPercent(null);
                            // Failed functions, views and triggers also go into the procedure set
                            // and are told apart by the type set on each.
                            db.getProcedureSet().add(dbObject);
                        }

                    }
                }
                // migrating views
                List<String> viewList = dbScriptGeneratorRpt.getObjectNames(sybaseconn, "V", db.getSchema());
                String viewLocation = migratedDDLPath + File.separator + VIEWS_FOLDER;
                if (!viewList.isEmpty()) {
                    for (String viewName : viewList) {
                        String viewDDL = dbScriptGenerator.generateViewsDDL(sybaseconn, viewName, db.getSchema(), db);
                        if (viewDDL != null) {
                            migrationService.migrateViews(db, viewName, viewDDL, viewLocation, dbSchemaFolder,
                                    ddlFileName);
                            // A line separator is appended to the combined script after each
                            // migrated view, and one more after the loop.
                            FunctionalUtils functionalUtils = new FunctionalUtils();
                            functionalUtils.writeToFile(dbSchemaFolder, ddlFileName, System.lineSeparator(), true);
                        } else {
                            DatabaseObject dbObject = new DatabaseObject();
                            dbObject.setName(FunctionalUtils.getNamesCorrected(viewName));
                            dbObject.setType(VIEW);
                            dbObject.setFailed(true);
                            dbObject.setMigratedPercent(null);
                            db.getProcedureSet().add(dbObject);
                        }

                    }
                    FunctionalUtils functionalUtils = new FunctionalUtils();
                    functionalUtils.writeToFile(dbSchemaFolder, ddlFileName, System.lineSeparator(), true);
                }
                // migrating triggers
                List<String> triggerList = dbScriptGeneratorRpt.getObjectNames(sybaseconn, "TR", db.getSchema());
                String triLocation = migratedDDLPath + File.separator + TRIGGERS;
                if (!triggerList.isEmpty()) {
                    for (String trigName : triggerList) {
                        String triggerDDL = dbScriptGeneratorRpt.generateTriggersDDL(sybaseconn, trigName,
                                db.getSchema(), db);
                        if (triggerDDL != null)
                            migrationService.migrateTriggers(db, triggerDDL, trigName, triLocation, dbSchemaFolder,
                                    ddlFileName);
                        else {
                            DatabaseObject dbObject = new DatabaseObject();
                            dbObject.setName(FunctionalUtils.getNamesCorrected(trigName));
                            dbObject.setType(TRIGGER);
                            dbObject.setFailed(true);
                            dbObject.setMigratedPercent(null);
                            db.getProcedureSet().add(dbObject);
                        }

                    }
                }
                // The constraint files start empty only at this point, after all routines, views
                // and triggers; no index files are created on this path.
                FunctionalUtils functionalUtils = new FunctionalUtils();
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "DropConstraints",
                        "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "Constraints",
                        "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "DropPrimaryKeys",
                        "");
                functionalUtils.createAndWriteFile(migratedDDLPath + File.separator + "Constraints", "PrimaryKeys",
                        "");
                // Primary keys of all tables, then foreign keys of all tables, then other
                // constraints, then indexes, each in its own pass, so every key is migrated before
                // a foreign key that may refer to it.
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    List<String> primaryKeyList = dbScriptGenerator.generatePrimaryKeyConstraintsDDL(sybaseconn,
                            tableName, db,false);
                    migrationService.migrateConstraints(db, tableName, primaryKeyList, tablelist, path1, dbSchemaFolder,
                            ddlFileName);
                }
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    List<String> forgeinKeyList = dbScriptGenerator.generateForeignConstraintsDDL(sybaseconn, tableName,
                            db,false);
                    migrationService.migrateConstraints(db, tableName, forgeinKeyList, tablelist, path1, dbSchemaFolder,
                            ddlFileName);
                }
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    List<String> constraintList = dbScriptGenerator.generateConstraintsDDL(sybaseconn, tableName, db,false);
                    // Other constraints are migrated with an empty table list.
                    migrationService.migrateConstraints(db, tableName, constraintList, Collections.emptyList(), path1,
                            dbSchemaFolder, ddlFileName);
                }
                for (String tableName : tablelist) {
                    String path1 = MessageFormat.format(TABLE_FILE_FORMAT, migratedDDLPath, File.separator,
                            File.separator, tableName);
                    migrationService.migrateIndexes(db, tableName,
                            dbScriptGeneratorRpt.generateIndexesDDL(sybaseconn, tableName, db,false),
                            Collections.<String>emptyList(), path1, dbSchemaFolder, ddlFileName);
                }

                logger.info("Sybase to " + db.getTargetType() + " scripts are generated successfully");
            } catch (IOException | SQLException e) {
                handleException(e);
            }
        }
    }

    /**
     * Creates the combined script empty, then generates and migrates each table's DDL into the
     * Tables folder. An IOException on one table is logged and the loop goes on with the next one;
     * other exceptions leave the method and end the caller's migration. With a null generator only
     * the empty combined script is created.
     */
    private void migrateTables(EachDatabase db, String dbSchemaFolder, String migratedDDLPath,
                               DatabaseScriptGenerator dbScriptGenerator, DBMigrationService migrationService, Connection dbconn,
                               String ddlFileName, List<String> tablelist, boolean isDbaTablesFlag) {
        try {
            FunctionalUtils functionalUtils1 = new FunctionalUtils();
            functionalUtils1.createAndWriteFile(dbSchemaFolder, ddlFileName, "");
        } catch (IOException e) {
            handleException(e);
        }
        String tabLocation = migratedDDLPath + File.separator + TABLES_FOLDER;
        if (null != dbScriptGenerator) {
            for (String tabName : tablelist) {
                String tableDDL;
                try {
                    tableDDL = dbScriptGenerator.generateTablesDDL(dbconn, tabName, db, isDbaTablesFlag);
                    migrationService.migrateTableDef(db, tableDDL, tabName, tabLocation, dbSchemaFolder, ddlFileName);
                } catch (IOException e) {
                    handleException(e);
                }
            }
        }
    }

    /**
     * Sybase variant of migrateTables that records tables it cannot migrate. Because a single try
     * surrounds the loop, one IOException ends the remaining tables as well.
     */
    private void migrateTablesSybase(Connection conn, EachDatabase db, DBMigrationService migrationService,
                                     List<String> tablelist, DatabaseScriptGenerator generateSQLUtility, String dbSchemaFolder, String migratedDDLPath,
                                     String ddlFileName) {
        try {
            FunctionalUtils functionalUtils = new FunctionalUtils();
            functionalUtils.createAndWriteFile(dbSchemaFolder, ddlFileName, "");
            if (null != generateSQLUtility) {
                for (String tabName : tablelist) {
                    String tableDDL = generateSQLUtility.generateTablesDDL(conn, tabName, db,false);
                    // Blank DDL, or DDL ending in "(" such as a bare "CREATE TABLE dbo.t (" header
                    // with no column list, is not migrated. The table is then recorded in the
                    // table set as failed, with no migrated percentage.
                    if (!StringUtils.isBlank(tableDDL) && !tableDDL.endsWith("("))
                        migrationService.migrateTableDef(db, tableDDL, tabName, migratedDDLPath + File.separator + TABLES_FOLDER,
                                dbSchemaFolder, ddlFileName);
                    else {
                        DatabaseTable dbTable = new DatabaseTable();
                        dbTable.setName(FunctionalUtils.getNamesCorrected(tabName.trim()));
                        dbTable.setFailed(true);
                        dbTable.setMigratedPercent(null);
                        db.getTableSet().add(dbTable);
                    }
                }
                // A line separator closes the combined script once all tables are done.
                functionalUtils.writeToFile(dbSchemaFolder, ddlFileName, System.lineSeparator(), true);
            }
        } catch (IOException e) {
            handleException(e);
        }
    }

    /**
     * Thin wrapper over the retriever's table list for the schema, used by the DB2 and SQL Server
     * paths.
     */
    private List<String> extractTables(EachDatabase db, DatabaseMetaDataRetriever dbMetaDataRetriever,
                                       Connection db2conn) {
        return dbMetaDataRetriever.generateTables(db2conn, db.getSchema());
    }

    /**
     * Maps source type and target string to a service, or null. Targets naming SQL Server together
     * with Azure, AWS or Cloud take the first branch. There Sybase, Oracle and DB2 get their Azure
     * SQL service whatever the cloud, so Oracle to "AWS SQL Server" gives
     * OracleToAzureSQLMigrationServiceImpl, while a SqlServer source chooses Azure, AWS or Cloud
     * in that order. Plain SQL Server targets serve DB2, Oracle and Sybase only. Any other target,
     * null included, selects the source's PostgreSQL service.
     */
    private DBMigrationService getMigrationService(String SourceDBType, String targetDBType) {

        if ((StringUtils.containsIgnoreCase(targetDBType, "Azure") || StringUtils.containsIgnoreCase(targetDBType, "AWS") || StringUtils.containsIgnoreCase(targetDBType, "Cloud"))
                && StringUtils.containsIgnoreCase(targetDBType, "SQL Server")) {
            if (SYBASE_DB.equals(SourceDBType))
                return new SybaseToAzureSQLMigrationServiceImpl();
            if (ORACLE_DB.equals(SourceDBType))
                return new OracleToAzureSQLMigrationServiceImpl();
            if (DB2_DB.equals(SourceDBType))
                return new DB2ToAzureSQLMigrationServiceImpl();
            if (MSSQL_DB.equals(SourceDBType)) {
                if (StringUtils.containsIgnoreCase(targetDBType, "Azure"))
                    return new MSSQLToAzureSQLMigrationServiceImpl();
                if (StringUtils.containsIgnoreCase(targetDBType, "AWS")) {
                    return new MSSQLToAWSSQLMigrationServiceImpl();
                }
                if (StringUtils.containsIgnoreCase(targetDBType, "Cloud")) {
                    return new MSSQLToCloudSQLMigrationServiceImpl();
                }
            }
        } else if ("MSSQLServer".equalsIgnoreCase(targetDBType)
                || StringUtils.containsIgnoreCase(targetDBType, "SQL Server")) {
            if (DB2_DB.equals(SourceDBType))
                return new DB2ToMSSQLMigrationServiceImpl();
            if (ORACLE_DB.equals(SourceDBType))
                return new OracleToMSSQLMigrationServiceImpl();
            if (SYBASE_DB.equals(SourceDBType))
                return new SybaseToMSSQLMigrationServiceImpl();
        } else {
            if (DB2_DB.equals(SourceDBType))
                return new DB2ToPGMigrationServiceImpl();
            if (ORACLE_DB.equals(SourceDBType))
                return new OracleToPGMigrationServiceImpl();
            if (MSSQL_DB.equals(SourceDBType))
                return new MSSQLToPGMigrationServiceImpl();
            if (SYBASE_DB.equals(SourceDBType))
                return new SybaseToPGMigrationServiceImpl();
        }
        return null;
    }

    /**
     * The name without a leading "schema." of this database, the schema bare, bracketed or
     * double-quoted, so "[dbo].[Order Details]" gives "[Order Details]" for schema dbo. File-mode
     * names are then the bare names that live mode and the services use.
     */
    private String withoutSchema(EachDatabase db, String name) {
        // The schema is quoted so its characters match literally; the match ignores case, is
        // anchored at the start and needs the dot. For schema HR, "hr.EMP" gives EMP, but
        // "HR_ARCHIVE.EMP" stays unchanged. Only the first such prefix is removed.
        return name.trim().replaceFirst("(?i)^[\\[\"]?" + Pattern.quote(db.getSchema()) + "[\\]\"]?\\.", "");
    }

    /**
     * Logs the full stack trace at error level and swallows the exception, so each caller carries
     * on after the call or simply returns.
     */
    private void handleException(Exception e) {
        logger.error("Exception occurred in " + this.getClass().getName() + ": " + FunctionalUtils.getExceptionStackTrace(e));
    }
}
