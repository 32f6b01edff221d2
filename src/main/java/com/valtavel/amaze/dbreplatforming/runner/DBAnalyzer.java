/*
 * Surveys a database schema for replatforming, either over a live JDBC connection or by parsing
 * SQL script files. Every result is written back onto the EachDatabase passed in: tables, views,
 * routines, triggers, sequences and other object sets, plus per-line script text with blocker
 * flags from DbBlockerImpl. The methods are meant to run in order. checkConnection and checkAccess
 * probe the source, and getDBUrl builds the vendor URL after checking the version against a
 * mapping that is reloaded on every call. analyzeDBObjects then picks a vendor-specific metadata
 * path or the file-parsing path, depending on isConnectable. Two instance maps are shared across
 * calls: the vendor version mapping, and an ignore map that removes table names before analysis.
 */
package com.valtavel.amaze.dbreplatforming.runner;

import com.valtavel.amaze.dbreplatforming.blockers.DbBlockerImpl;
import com.valtavel.amaze.dbreplatforming.core.util.ConnectionUtils;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.dbreplatforming.factory.DatabaseScriptGeneratorFactory;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2DBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleDBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLDBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.db.sybase.SybaseDBMetadataAnalyzer;
import com.valtavel.amaze.dbreplatforming.reader.file.DBFileAnalyzer;
import com.valtavel.amaze.dbreplatforming.writer.sql.DatabaseScriptGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.VendorVersionMapping;
import com.valtavel.amaze.engine.reader.TypeReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One instance can be reused for several databases; the ignore map and the vendor version map stay
 * the same instance across calls unless replaced through the setters.
 */
public class DBAnalyzer {

  /**
   * The spaces on both sides make containsIgnoreCase match " ON TABLE " inside a GRANT rather than
   * a table or column name that merely contains "ON TABLE".
   */
  private static final String ON_TABLE = " ON TABLE ";
  private static final String FUNCTION = "FUNCTION";
  private static final String CONN_NOT_ESTABLISHED = "Connection is not established";
  /**
   * appendConstraints replaces the FILE_NAME token with the table name, so table ORDERS under
   * folder out/DB2/S gives "out/DB2/S/ORDERS.sql", always with a forward slash whatever
   * File.separator is.
   */
  private static final String FILE_NAME = "/FILE_NAME.sql";
  private static final String SERVICE = "SERVICE";
  private static final String SEQUENCE = "SEQUENCE";
  private static final String PROCEDURE = "PROCEDURE";
  private static final String PACKAGE = "PACKAGE";
  private static final String TYPE = "TYPE";
  /**
   * HOST, PORT and SERVICE are plain tokens swapped by String.replace, so the order of the replace
   * calls in getDBUrl decides the result.
   */
  private static final String ORACLE_URL = "jdbc:oracle:thin:@HOST:PORT/SERVICE";
  private static final String DB2_URL = "jdbc:db2://HOST:PORT/SERVICE";
  private static final String MSSQL_URL = "jdbc:sqlserver://HOST:PORT;databaseName=SERVICE";
  private static final String SYBASE_URL = "jdbc:jtds:sybase://HOST:PORT;DatabaseName=SERVICE";
  /**
   * These strings are compared exactly, including case, with db.getType(); SQL Server is also
   * accepted under the literal "SQL Server", which still uses the MSSQL_DB entry of the version
   * map.
   */
  private static final String DB2_DB = "DB2";
  private static final String ORACLE_DB = "Oracle";
  private static final String MSSQL_DB = "SqlServer";
  private static final String SYBASE_DB = "Sybase";
  
  /**
   * Prefixes tested with startsWithIgnoreCase against trimmed scripts; CREATE_UNIQUE_INDEX is
   * needed because "CREATE UNIQUE INDEX" does not begin with "CREATE INDEX".
   */
  private static final String CREATE_TABLE = "CREATE TABLE";
  private static final String CREATE_INDEX = "CREATE INDEX";
  private static final String CREATE_UNIQUE_INDEX = "CREATE UNIQUE INDEX";
  private static final String ALTER_TABLE = "ALTER TABLE ";
  private static final String CREATE_VIEW = "CREATE VIEW";
  private static final String CREATE_ALIAS = "CREATE ALIAS";
  private static final String CONSTRAINT = "CONSTRAINT";
  /**
   * The trailing space in these four-keyword prefixes keeps isNewScript from splitting on a line
   * such as "CREATED_BY DATE," which starts with "CREATE" but not "CREATE ".
   */
  private static final String CREATE_STMT = "CREATE ";
  private static final String ALTER_STMT = "ALTER ";
  private static final String GRANT_STMT = "GRANT ";
  private static final String COMMENTON_STMT = "COMMENT ON";
  
  
  private static final String CREATE_PROCEDURE = "CREATE PROCEDURE ";
  private static final String CREATE_REPLACE_PROCEDURE = "CREATE OR REPLACE PROCEDURE ";
  /**
   * The trailing space means "CREATE PROC " does not match "CREATE PROCEDURE ", because the
   * character after "CREATE PROC" there is "E", not a space.
   */
  private static final String CREATE_PROC = "CREATE PROC ";
  
  private static final String CREATE_PACKAGE = "CREATE PACKAGE ";
  private static final String CREATE_REPLACE_PACKAGE = "CREATE OR REPLACE PACKAGE ";
  /**
   * "CREATE PACKAGE " is itself a prefix of "CREATE PACKAGE BODY ", so only the BODY constants are
   * usable to tell a package body apart.
   */
  private static final String CREATE_PACKAGE_BODY = "CREATE PACKAGE BODY ";
  private static final String CREATE_REPLACE_PACKAGE_BODY = "CREATE OR REPLACE PACKAGE BODY ";
  
  private static final String CREATE_FUNCTION = "CREATE FUNCTION ";
  private static final String CREATE_REPLACE_FUNCTION = "CREATE OR REPLACE FUNCTION ";
  
  private static final String CREATE_TRIGGER = "CREATE TRIGGER ";
  private static final String CREATE_REPLACE_TRIGGER = "CREATE OR REPLACE TRIGGER ";
  
  private static final String CREATE_SEQUENCE = "CREATE SEQUENCE ";
  private static final String CREATE_REPLACE_SEQUENCE = "CREATE OR REPLACE SEQUENCE ";

  private static final String CREATE_SYNONYM = "CREATE SYNONYM ";
  private static final String CREATE_REPLACE_SYNONYM = "CREATE OR REPLACE SYNONYM ";
  
  /**
   * Unlike most prefixes here, the TYPE pair has no trailing space, so the match also succeeds
   * when "CREATE TYPE" is directly followed by other characters.
   */
  private static final String CREATE_TYPE = "CREATE TYPE";
  private static final String CREATE_REPLACE_TYPE = "CREATE OR REPLACE TYPE";

  private static final String GRANT = "GRANT ";
  private static final String INDEX = "INDEX";
  private static final String ON_KEYWORD = "ON ";
  private static final String ALIAS = "ALIAS";
  private static final String FOR_TABLE = "FOR TABLE ";
  /**
   * Used only as the schema text in the summary log lines when db.getSchema() is null.
   */
  private static final String EMPTY_SCHEMA = "SCHEMA NOT PROVIDED";
  
  
  /**
   * Keyed by object kind; only the "Table" entry is read, by checkIgnoreTableList, and names in
   * its set must match table names exactly, including case.
   */
  private Map<String, Set<String>> databaseIgnoreObjectMap = new HashMap<>();
  private Logger logger = LogManager.getLogger(DBAnalyzer.class);
  
  /**
   * Raw map filled by TypeReader; values are cast to VendorVersionMapping and looked up with the
   * vendor constants "Oracle", "DB2", "SqlServer" and "Sybase".
   */
  private HashMap vendorVersionMap = new HashMap();
  
  /**
   * Returns false when the source is not "DB", when getDBUrl yields null, or when no connection is
   * obtained, and true once a connection opens; an SQLException from metadata or closing is logged
   * and also returns true.
   */
  public boolean checkConnection(EachDatabase db,String path) {

    if(!"DB".equals(db.getSource())) {
      return false;
    }
    
    String dbUrl = getDBUrl(db);
    // The SID wins whenever it is non-null, even if it is empty; serviceName is used only inside
    // the error messages.
    String serviceName = "";
    if (null != db.getSid()) {
      serviceName = db.getSid();
    } else {
      serviceName = db.getService();
    }
    
    if(null == dbUrl) {
      String errMsg = "Could not connect to " + db.getType() + " DB " + serviceName
          + " , Skipping the DB Assessment" + " for " + serviceName + ". ";
      logger.error(errMsg);
      // Messages accumulate by concat, so getDbErrorDetails must already be non-null; a version
      // error from getDBUrl and this message both end up in the same text.
      db.setDbErrorDetails(db.getDbErrorDetails().concat(errMsg));
      return false;
    }
    
    // try-with-resources closes the connection on every exit path, including the early return; a
    // null resource is allowed and simply not closed.
    try (Connection connection = ConnectionUtils.getConnection(db,dbUrl)) {
      if (connection == null) {
        String errMsg = "Could not connect to " + db.getType() + " DB " + serviceName
            + " , Skipping the DB Assessment" + " for " + serviceName + ". ";
        logger.error(errMsg);
        db.setDbErrorDetails(db.getDbErrorDetails().concat(errMsg));
        return false;
      }
      
      logger.info("First connection was successful ! Trying to connect again...");
      // Each getMetaData call can throw SQLException; it is caught below and still counts as a
      // successful connection.
      logger.debug("Get Driver version: " + connection.getMetaData().getDriverVersion());
      logger.debug("Get Driver name: " + connection.getMetaData().getDriverName());
      logger.debug("Get Driver Major version: " + connection.getMetaData().getDriverMajorVersion());
      logger.debug("Get Driver Minor version: " + connection.getMetaData().getDriverMinorVersion());
      logger.debug("Get Database Major version: " + connection.getMetaData().getDatabaseMajorVersion());
      logger.debug("Get Database Minor version: " + connection.getMetaData().getDatabaseMinorVersion());
      
    } catch (SQLException e) {
      logger.error("checkAccess - " + e.getMessage());
      return true;
    }
    return true;
  }
  
  /**
   * Delegates a system-table access probe to the vendor analyzer; DB2 is accepted without probing,
   * an unrecognised type returns false, and any SQLException returns false after logging the stack
   * trace.
   */
  public boolean checkAccess(EachDatabase db, String path) {
    
    // getDBUrl also runs the version check here, so an unsupported version yields a null URL and
    // appends a second error message to the database.
    String dbUrl = getDBUrl(db);
    
    try (Connection connection = ConnectionUtils.getConnection(db,dbUrl)) {

      if (connection == null) {
        return false;
      }

      if (ORACLE_DB.equals(db.getType())) {
        return new OracleDBMetadataAnalyzer().checkSystemTableAccess(connection, db);
      } else if (MSSQL_DB.equals(db.getType()) || "SQL Server".equals(db.getType())) {
        return new MSSQLDBMetadataAnalyzer().checkSystemTableAccess(connection, db);
      } else if (SYBASE_DB.equals(db.getType())) {
        return new SybaseDBMetadataAnalyzer().checkSystemTableAccess(connection, db);
      } else if (DB2_DB.equals(db.getType())) {
        return true;
      }
    } catch (SQLException e) {
      logger.error("checkAccess - " + FunctionalUtils.getExceptionStackTrace(e));
      return false;
    }
    
    return false;
  }

  public String getDBUrl(EachDatabase db) {
    
    loadVendorVersionDetails();
    
    if (ORACLE_DB.equals(db.getType())) {
      // The mapping must hold an entry under the vendor key; otherwise getMaxDBVersionSupported is
      // called on null. A non-numeric version string makes parseDouble throw out of this method.
      VendorVersionMapping vendorMapping = (VendorVersionMapping) vendorVersionMap.get(ORACLE_DB);
      double version = Double.parseDouble(getVersion(db.getDbVersion()));
      double maxVersionSupported = Double.parseDouble(getVersion(vendorMapping.getMaxDBVersionSupported()));
      
      if(version > maxVersionSupported) {
        logger.error("Oracle version not supported !!! Max version supported is "+maxVersionSupported);
        db.setDbErrorDetails(db.getDbErrorDetails().concat("Oracle version not supported !!! Max version supported is "+maxVersionSupported+". "));
        return null;
      }
      // The SID form is tried first; an empty SID falls through to the service form, and if both
      // are missing or empty, the Oracle branch ends at the final return null without recording an
      // error.
      if (null != db.getSid() && !db.getSid().isEmpty()) {
        // Example with host db1, port 1521 and SID ORCL: HOST becomes "db1", "PORT/SERVICE"
        // becomes "PORT:ORCL", then PORT becomes "1521", giving "jdbc:oracle:thin:@db1:1521:ORCL".
        // Replacing "PORT/SERVICE" before "PORT" is what removes the slash.
        return ORACLE_URL.replace("HOST", db.getHost()).replace("PORT/SERVICE", "PORT:" + db.getSid()).replace("PORT", db.getPort());
      } else if (null != db.getService() && !db.getService().isEmpty()) {
        // The service form prefixes the host with "//", so host db1, port 1521 and service PDB1
        // give "jdbc:oracle:thin:@//db1:1521/PDB1".
        return ORACLE_URL.replace("HOST", "//" + db.getHost()).replace("PORT", db.getPort()).replace("SERVICE", db.getService());
      }
    } else if (DB2_DB.equals(db.getType())) {
      VendorVersionMapping vendorMapping = (VendorVersionMapping) vendorVersionMap.get(DB2_DB);
      double version = Double.parseDouble(getVersion(db.getDbVersion()));
      double maxVersionSupported = Double.parseDouble(getVersion(vendorMapping.getMaxDBVersionSupported()));
      
      if(version > maxVersionSupported) {
        logger.error("DB2 version not supported !!! Max version supported is "+maxVersionSupported);
        db.setDbErrorDetails(db.getDbErrorDetails().concat("DB2 version not supported !!! Max version supported is "+maxVersionSupported+". "));
        return null;
      }
      return DB2_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE, db.getService());
    } else if (MSSQL_DB.equals(db.getType()) || "SQL Server".equals(db.getType())) {
      VendorVersionMapping vendorMapping = (VendorVersionMapping) vendorVersionMap.get(MSSQL_DB);
      double version = Double.parseDouble(getVersion(db.getDbVersion()));
      double maxVersionSupported = Double.parseDouble(getVersion(vendorMapping.getMaxDBVersionSupported()));
      
      if(version > maxVersionSupported) {
        logger.error("SQL Server version not supported !!! Max version supported is "+maxVersionSupported);
        db.setDbErrorDetails(db.getDbErrorDetails().concat("SQL Server version not supported !!! Max version supported is "+maxVersionSupported+". "));
        return null;
      }
      return MSSQL_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE, db.getService());
    } else if (SYBASE_DB.equals(db.getType())) {
      VendorVersionMapping vendorMapping = (VendorVersionMapping) vendorVersionMap.get(SYBASE_DB);
      double version = Double.parseDouble(getVersion(db.getDbVersion()));
      double maxVersionSupported = Double.parseDouble(getVersion(vendorMapping.getMaxDBVersionSupported()));
      
      if(version > maxVersionSupported) {
        logger.error("Sybase version not supported !!! Max version supported is "+maxVersionSupported);
        db.setDbErrorDetails(db.getDbErrorDetails().concat("Sybase version not supported !!! Max version supported is "+maxVersionSupported+". "));
        return null;
      }
      return SYBASE_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE, db.getService());
    }
    
    return null;
  }

  private String getVersion(String dbVersion) {
    logger.debug("dbVersion: " + dbVersion);
    // When there is no dot at all, indexOf returns -1, so the search restarts at 0, finds nothing
    // again and returns the whole string.
    int place = dbVersion.indexOf(".", dbVersion.indexOf(".") + 1);
    if (place < 0) {
      // no second dot
      return dbVersion;
    }

    return dbVersion.substring(0, place);
  }
  
  /**
   * Connectable databases go to one vendor-specific live analyzer; all others have their SQL files
   * read from db.getLocation(), relative to sourcePath when given, split into statements and
   * dispatched by leading keyword into db's object sets.
   */
  public void analyzeDBObjects(EachDatabase db, String path, String sourcePath, String configPath) {

    DatabaseScriptGeneratorFactory dsf = new DatabaseScriptGeneratorFactory();
    // The output folder is path/type/schema; for the live analyzers it is handed to the metadata
    // calls, and the file path does not use it.
    String outputFolderPath = path + File.separator + db.getType() + File.separator + db.getSchema();
    
    DbBlockerImpl blockerImpl = new DbBlockerImpl(db);

    String schemaName = null;
    if (db.isConnectable()) {
      if (DB2_DB.equals(db.getType())) {
        analyzeDB2DBObjects(db, dsf, outputFolderPath,blockerImpl, configPath);
      }else if (MSSQL_DB.equals(db.getType()) || "SQL Server".equals(db.getType())) {
        analyzeMSSQLDBObjects(db, dsf, outputFolderPath, blockerImpl, configPath);
      }else if (ORACLE_DB.equals(db.getType())) {
        analyzeOracleDBObjects(db, dsf, outputFolderPath, blockerImpl, configPath);
      } else if (SYBASE_DB.equals(db.getType())) {
        analyzeSybaseDBObjects(db, dsf, outputFolderPath, blockerImpl, configPath);
      } 
    } else {
      DBFileAnalyzer dbFileAnalyzer = new DBFileAnalyzer();

      // Types outside these five names do nothing on the file path; the literals match the vendor
      // constants plus the "SQL Server" alias.
      if (Arrays.asList("DB2", "Sybase", "Oracle", MSSQL_DB, "SQL Server").contains(db.getType())) {
        List<File> files = new ArrayList<>();
        extractFiles(db, sourcePath, files);

        for (File file : files) {
          // scripts and lines are fresh for each file, so a statement is never joined across two
          // files.
          List<String> scripts = new ArrayList<>();
          List<String> lines = new ArrayList<>();
          if (file.getName().endsWith(".sql")) {
            // Files are read as UTF-8; files not ending in ".sql" keep an empty line list and are
            // skipped by the steps below.
            try (BufferedReader br =
                new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));) {
              String nextLine = "";
              StringBuffer lineBuffer = new StringBuffer(nextLine);
              while (br.ready()) {
                String line = br.readLine();

                // Only the first character is removed, and only when it is '?'; the same strip is
                // repeated during script assembly for lines that still start with '?'.
                if (line.startsWith("?")) {
                  line = line.substring(line.indexOf('?') + 1);
                }

                // Sybase statements are collected up to each ';'
                if (SYBASE_DB.equals(db.getType())) {
                  // A ';' closes the statement being buffered. Example: buffer "CREATE TABLE t (a
                  // int\n" plus line ") ; GRANT x" adds "CREATE TABLE t (a int\n) ;" and starts
                  // the next buffer with " GRANT x". Segments after a second ';' on the same line
                  // are not used.
                  if (line.contains(";")) {
                    String[] splittedLine = line.split(";");
                    lineBuffer.append(splittedLine[0] + ";");
                    lines.add(lineBuffer.toString().trim());
                    if (splittedLine.length > 1) {
                      nextLine = splittedLine[1];
                      lineBuffer = new StringBuffer(nextLine);
                    } else {
                      // A line ending in ';' splits into one segment (trailing empty strings are
                      // dropped by split), so the next statement starts from an empty buffer.
                      lineBuffer = new StringBuffer();
                    }
                  } else {
                    // Lines without ';' are buffered with their newline and not added to lines;
                    // Sybase text after the last ';' of a file is never added.
                    lineBuffer.append(line + "\n");
                    continue;
                  }
                } else {
                  // Other vendors keep each non-blank line as its own entry; statements are
                  // rebuilt from these lines in the assembly loop below.
                  if (!line.trim().isEmpty()) {
                    lines.add(line);
                  }
                }
              }
            }catch (IOException e) {
              String errMsg = "analyzeDBObjects: " + db.getSchema() + " - " + e.getMessage();
              logger.error(errMsg);
            }
          }
          // Joins lines with "\n" and closes a script whenever the following line starts a new
          // statement. Example: "CREATE TABLE A (", "ID INT);", "CREATE INDEX I ON A(ID);" become
          // two scripts, the table split at the CREATE INDEX line.
          if (!lines.isEmpty()) {
            StringBuffer script = new StringBuffer();
            for (int i = 0; i < lines.size(); i++) {
              String currentLine = lines.get(i);
              // Removes every U+FEFF byte order mark, not only a leading one, before the line is
              // appended.
              currentLine = currentLine != null ? currentLine.replaceAll("\ufeff", "") : currentLine;
              currentLine = StringUtils.startsWithIgnoreCase(currentLine, "?") ? currentLine.substring(currentLine.indexOf('?') + 1) : currentLine; 
              String nextLine = null;
              if(script.toString().isEmpty()) {
                script.append(currentLine);
              }else {
                script.append("\n" + currentLine);
              }
              // The next line is trimmed, cleaned of byte order marks and of a leading '?' so that
              // isNewScript sees its first keyword; the last line always closes the current
              // script.
              if (i + 1 < lines.size()) {
                nextLine = lines.get(i + 1).trim();
                nextLine = StringUtils.replaceIgnoreCase(nextLine, "\t", "\t");
                nextLine = nextLine != null ? nextLine.replaceAll("\ufeff", "") : nextLine;
                nextLine = nextLine.startsWith("?") ? nextLine.substring(nextLine.indexOf('?') + 1) : nextLine;
                if (null != nextLine && isNewScript(nextLine)) {
                  scripts.add(script.toString());
                  script = new StringBuffer();
                }
              } else {
                scripts.add(script.toString());
                script = new StringBuffer();
              }
            }
          }
          // Sybase lines are already ';'-terminated statements, so this branch walks lines
          // directly and ignores the assembled scripts.
          if (SYBASE_DB.equals(db.getType())) {

            DatabaseTable generateTableDetails;
            for (String script : lines) {
              script = StringUtils.trim(script);
              if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TABLE)) {
                generateTableDetails =
                    dbFileAnalyzer.generateTableDetails(script, db.getSchema(),blockerImpl);
                // Statements for which the parser finds no table name are not added to the table
                // set.
                if (generateTableDetails.getName() != null) {
                  db.getTableSet().add(generateTableDetails);
                }
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_VIEW)) {
                db.getViewSet()
                    .add(dbFileAnalyzer.generateViewDetails(script, db.getSchema(),blockerImpl));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), ALTER_TABLE)
                  && StringUtils.containsIgnoreCase(script, CONSTRAINT)) {
                // generateTableObjects gets the current table set and returns the set that
                // replaces it; the keyword pairs (ALTER_TABLE/CONSTRAINT, ON_KEYWORD/INDEX,
                // FOR_TABLE/ALIAS, ON_TABLE/GRANT) are passed through as given.
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script,
                    db.getSchema(),blockerImpl, ALTER_TABLE, CONSTRAINT));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_PROCEDURE) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_PROCEDURE)) {
                db.getProcedureSet()
                    .add(dbFileAnalyzer.generateRoutine(script, db.getSchema(), blockerImpl,CREATE_PROCEDURE,CREATE_REPLACE_PROCEDURE, "Procedure"));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_FUNCTION) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_FUNCTION)) {
                db.getFunctionSet().add(dbFileAnalyzer.generateRoutine(script, db.getSchema(), blockerImpl,CREATE_FUNCTION,CREATE_REPLACE_FUNCTION, "Function"));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_TRIGGER) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_TRIGGER)) {
                db.getTriggerSet().add(dbFileAnalyzer.generateTrigger(script, db.getSchema(),blockerImpl,CREATE_TRIGGER, CREATE_REPLACE_TRIGGER,"Trigger", db));
              }else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_SEQUENCE) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_SEQUENCE)) {
                db.getSequenceSet().add(dbFileAnalyzer.generateSequence(script, db.getSchema(),blockerImpl,CREATE_SEQUENCE, CREATE_REPLACE_SEQUENCE));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_SYNONYM) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_SYNONYM)) {
                db.getSynonymSet().add(dbFileAnalyzer.generateSynonym(script, db.getSchema(), blockerImpl,CREATE_SYNONYM, CREATE_REPLACE_SYNONYM));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_INDEX) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(
                  script), CREATE_UNIQUE_INDEX)) {
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script,
                    db.getSchema(),blockerImpl, ON_KEYWORD, INDEX));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_ALIAS)) {
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script,
                    db.getSchema(),blockerImpl, FOR_TABLE, ALIAS));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), GRANT_STMT) && StringUtils.containsIgnoreCase(script, ON_TABLE)) {
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script,
                    db.getSchema(), blockerImpl,ON_TABLE, GRANT_STMT.trim()));
              }
            }
          } else {
            for (String script : scripts) {

              // " NO FORCE " is removed before " FORCE ", because the reverse order would leave "
              // NO" behind.
              script = StringUtils.replaceIgnoreCase(script, " NO FORCE ", "");
              script = StringUtils.replaceIgnoreCase(script, " FORCE ", "");

              // The EDITIONABLE keywords are replaced by one space so the surrounding words stay
              // apart: "CREATE OR REPLACE EDITIONABLE PROCEDURE P" becomes "CREATE OR REPLACE
              // PROCEDURE P".
              script = StringUtils.replaceIgnoreCase(script, " EDITIONABLE ", " ");
              script = StringUtils.replaceIgnoreCase(script, " NONEDITIONABLE ", " ");
              script = StringUtils.replaceIgnoreCase(script, " EDITIONING ", "");
              // "CREATE OR REPLACE VIEW" (Oracle's form) is read as a CREATE VIEW.
              script = StringUtils.replaceIgnoreCase(script, "CREATE OR REPLACE VIEW", CREATE_VIEW);

              DatabaseTable generateTableDetails;
              // Trimming removes the leading newline or spaces left over from assembly so the
              // prefix tests start at the first keyword.
              script = StringUtils.trim(script);

              if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TABLE)) {
                generateTableDetails =
                    dbFileAnalyzer.generateTableDetails(script, db.getSchema(), blockerImpl);
                if (generateTableDetails.getName() != null) {
                  db.getTableSet().add(generateTableDetails);
                }
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_VIEW)) {
                db.getViewSet()
                    .add(dbFileAnalyzer.generateViewDetails(script, db.getSchema(), blockerImpl));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), ALTER_TABLE)) {
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script,
                    db.getSchema(), blockerImpl,ALTER_TABLE, CONSTRAINT));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script),
                  CREATE_PACKAGE_BODY) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_PACKAGE_BODY)) {
                // The package parser also receives db's procedure and function sets as they stand
                // at this point of the file, so routines from earlier scripts are visible to it.
                db.getPackageSet().add(
                    dbFileAnalyzer.generatePackage(script, db.getSchema(), blockerImpl, CREATE_PACKAGE_BODY,CREATE_REPLACE_PACKAGE_BODY, "Package Body",
                        db.getProcedureSet(), db.getFunctionSet()));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_PROCEDURE) || 
                  StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_PROCEDURE) || 
                  StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_PROC)) {
                
                // Picks the prefix text handed to generateRoutine by searching the whole script in
                // this order. "create or replace procedure P" does not contain "CREATE PROCEDURE "
                // and gets the REPLACE form; "create proc dbo.p" falls to CREATE_PROC.
                String createProcStr = CREATE_PROCEDURE;
                
                if(StringUtils.containsIgnoreCase(script, CREATE_PROCEDURE)) {
                  createProcStr = CREATE_PROCEDURE;
                }else if(StringUtils.containsIgnoreCase(script, CREATE_REPLACE_PROCEDURE)) {
                  createProcStr = CREATE_REPLACE_PROCEDURE;
                }else if(StringUtils.containsIgnoreCase(script, CREATE_PROC)) {
                  createProcStr = CREATE_PROC;
                }
                
                // This is the only routine call given a single prefix; functions and Sybase
                // procedures pass the plain and OR REPLACE prefixes together.
                db.getProcedureSet()
                    .add(dbFileAnalyzer.generateRoutine(script, db.getSchema(), blockerImpl,createProcStr,"Procedure"));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_FUNCTION) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_FUNCTION)) {
                db.getFunctionSet().add(dbFileAnalyzer.generateRoutine(script, db.getSchema(), blockerImpl,CREATE_FUNCTION,CREATE_REPLACE_FUNCTION,"Function"));
              } 
              else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TRIGGER) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_TRIGGER)) {
                db.getTriggerSet().add(dbFileAnalyzer.generateTrigger(script, db.getSchema(), blockerImpl,CREATE_TRIGGER,CREATE_REPLACE_TRIGGER,"Trigger",db));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_SEQUENCE) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_SEQUENCE)) {
                db.getSequenceSet().add(dbFileAnalyzer.generateSequence(script, db.getSchema(), blockerImpl,CREATE_SEQUENCE,CREATE_REPLACE_SEQUENCE));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_SYNONYM) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_SYNONYM)) {
                db.getSynonymSet().add(dbFileAnalyzer.generateSynonym(script, db.getSchema(),blockerImpl,CREATE_SYNONYM,CREATE_REPLACE_SYNONYM));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_INDEX) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(
                  script), CREATE_UNIQUE_INDEX)) {
                // An index both updates the table it targets and is recorded as its own object in
                // db's index set.
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script,
                    db.getSchema(), blockerImpl,ON_KEYWORD, INDEX));
                db.getIndexSet().add(dbFileAnalyzer.generateIndexDetails(script, db.getSchema(), blockerImpl));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_ALIAS)) {
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script, db.getSchema(),blockerImpl,
                    FOR_TABLE, ALIAS));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), GRANT_STMT) && StringUtils.containsIgnoreCase(script, ON_TABLE)) {
                db.setTableSet(dbFileAnalyzer.generateTableObjects(db.getTableSet(), script, db.getSchema(),blockerImpl,
                    ON_TABLE, GRANT_STMT.trim()));
              } else if (StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_TYPE) || StringUtils.startsWithIgnoreCase(StringUtils.stripToEmpty(script), CREATE_REPLACE_TYPE)) {
                db.getTypeSet().add(dbFileAnalyzer.generateType(script, db.getSchema(), blockerImpl,CREATE_TYPE,CREATE_REPLACE_TYPE));
              }
            }
          }
        }

        // schemaName is used only for the summary log lines below.
        if (null == db.getSchema()) {
          schemaName = EMPTY_SCHEMA;
        } else {
          schemaName = db.getSchema();
        }

        // Each summary line is logged only when its set is non-null and non-empty; these counts
        // include objects collected from every file read.
        if (null != db.getDbLinkSet() && !db.getDbLinkSet().isEmpty()) {
          logger.info("Analysis done for " + db.getDbLinkSet().size() + " DB links" + " in " + schemaName);
        }

        if (null != db.getProcedureSet() && !db.getProcedureSet().isEmpty()) {
          logger.info("Analysis done for " + db.getProcedureSet().size() + " procedures" + " in " + schemaName);
        }

        if (null != db.getFunctionSet() && !db.getFunctionSet().isEmpty()) {
          logger.info("Analysis done for " + db.getFunctionSet().size() + " functions" + " in " + schemaName);
        }

        if (null != db.getPackageSet() && !db.getPackageSet().isEmpty()) {
          logger.info("Analysis done for " + db.getPackageSet().size() + " packages" + " in " + schemaName);
        }

        if (null != db.getTriggerSet() && !db.getTriggerSet().isEmpty()) {
          logger.info("Analysis done for " + db.getTriggerSet().size() + " triggers" + " in " + schemaName);
        }

        if (null != db.getViewSet() && !db.getViewSet().isEmpty()) {
          logger.info("Analysis done for " + db.getViewSet().size() + " views" + " in " + schemaName);
        }

        if (null != db.getSequenceSet() && !db.getSequenceSet().isEmpty()) {
          logger.info("Analysis done for " + db.getSequenceSet().size() + " Sequences" + " in " + schemaName);
        }

        if (null != db.getSynonymSet() && !db.getSynonymSet().isEmpty()) {
          logger.info("Analysis done for " + db.getSynonymSet().size() + " Synonym" + " in " + schemaName);
        }

        if (null != db.getMViewSet() && !db.getMViewSet().isEmpty()) {
          logger.info("Analysis done for " + db.getMViewSet().size() + " materialized views" + " in " + schemaName);
        }

        if (null != db.getTypeSet() && !db.getTypeSet().isEmpty()) {
          logger.info("Analysis done for " + db.getTypeSet().size() + " types" + " in " + schemaName);
        }
        
        if (null != db.getIndexSet() && !db.getIndexSet().isEmpty()) {
          logger.info("Analysis done for " + db.getIndexSet().size() + " indexes" + " in " + schemaName);
        }
        // Runs once, after all files have been processed.
        db.setDbDetails(dbFileAnalyzer.getDBDetails(db));
      }
    }
  }

  /**
   * Receives an already trimmed, cleaned line. "GRANT SELECT ..." or "COMMENT ON ..." starts a new
   * script, while "CREATED_BY DATE" does not, because of the trailing space in CREATE_STMT.
   */
  private boolean isNewScript(String nextLine) {
    return StringUtils.startsWithIgnoreCase(nextLine, CREATE_STMT) || StringUtils.startsWithIgnoreCase(nextLine, ALTER_STMT)
        || StringUtils.startsWithIgnoreCase(nextLine, GRANT_STMT) || StringUtils.startsWithIgnoreCase(nextLine, COMMENTON_STMT);
  }

  /**
   * Builds the folder from db.getLocation(), under tempFolder when one is given; a missing path or
   * a plain file raises FileNotFoundException, which is logged with a null message and leaves
   * files empty.
   */
  private void extractFiles(EachDatabase db, String tempFolder, List<File> files) {
    String sourceFilePath = null;
    try {
      if (null != tempFolder) {
        sourceFilePath = tempFolder + File.separator + db.getLocation();
      } else {
        sourceFilePath = db.getLocation();
      }
      File sourceFolder = new File(sourceFilePath);

      if (!sourceFolder.exists() || !sourceFolder.isDirectory()) {
        throw new FileNotFoundException();
      }

      fetchFiles(sourceFolder, files);
    } catch (FileNotFoundException e) {
      String errMsg = "extractFiles: " + db.getSchema() + " - " + e.getMessage();
      logger.error(errMsg);
    }
  }

  /**
   * Depth-first recursion that adds every regular file under directory to files; listFiles returns
   * null on an I/O error, and that directory is then skipped. File order is whatever listFiles
   * returns.
   */
  public void fetchFiles(File directory, List<File> files) {
    File[] fList = directory.listFiles();

    if (fList != null) {
      for (File file : fList) {
        if (file.isFile()) {
          files.add(file);
        } else if (file.isDirectory()) {
          fetchFiles(file, files);
        }
      }
    }
  }

  /**
   * Live DB2 inventory. Tables, then procedures, functions, views and materialized views, then
   * triggers and sequences, and constraints last. The URL is built here directly, without
   * getDBUrl's version check.
   */
  private void analyzeDB2DBObjects(EachDatabase db, DatabaseScriptGeneratorFactory dsf, String outputFolderPath, DbBlockerImpl blockerImpl, String configPath) {

    logger.debug("DB analysis starts for schema: " + db.getSchema());
    DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(DB2_DB);
    HashSet<DatabaseObject> viewSet;
    HashSet<DatabaseObject> functionSet;
    String dbUrl =
        DB2_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE, db.getService());
        
    // Connecting to the DB2 database server
    try (Connection connection = ConnectionUtils.getConnection(db,dbUrl)) {

      HashSet<DatabaseTable> tableSet;
      if (connection != null) {
        DB2DBMetadataAnalyzer db2DBAnalyzer = new DB2DBMetadataAnalyzer();
        
        db.setDbDetails(db2DBAnalyzer.getDBDetails(connection));
        logger.debug("DB Detail is extracted: " + db.getDbDetails().getDatabaseProductName());
        
        List<String> tables = db2DBAnalyzer.generateTables(connection, db.getSchema());
        // Ignored tables are removed before any per-table query is issued.
        tables = checkIgnoreTableList(tables);
        tableSet = (HashSet<DatabaseTable>) tables.stream().map(tableName -> {
          
          DatabaseTable databaseTable = new DatabaseTable();
          // The corrected name is stored for display, while the raw tableName is used in every
          // metadata query and in DDL generation.
          databaseTable.setName(FunctionalUtils.getNamesCorrected(tableName));

          databaseTable.setColumnCount(db2DBAnalyzer.generateColumnDetails(connection, db.getSchema(), tableName));
          
          // The DB2 constraint count is primary-key plus foreign-key counts; other constraint
          // kinds are not queried here.
          int constraintCount = 0;
          constraintCount += db2DBAnalyzer.getPrimaryKeyDetails(connection, db.getSchema(), tableName);
          constraintCount += db2DBAnalyzer.getForeignKeyDetails(connection, db.getSchema(), tableName);
          databaseTable.setConstraintCount(constraintCount);
          databaseTable.setTriggerCount(db2DBAnalyzer.getTriggerDetails(connection, db.getSchema(), tableName));
          databaseTable.setRecordCount(db2DBAnalyzer.getRecordCount(connection, db.getSchema(), tableName));
          
          try {
            String script = dbScriptGenerator.generateTablesDDL(connection, tableName, db,false);

            // The -1 limit keeps trailing empty strings, so "A\nB\n" gives three lines ("A", "B",
            // "") and line numbers match the script exactly.
            String[] scriptLines = script.split(Pattern.quote("\n"), -1);
            
            List<DbKeywordObject> blockers = new ArrayList<>();
            
            List<EachDatabaseScriptText> eachDBScriptTexts = new ArrayList<>();
            for (int i = 0; i < scriptLines.length; i++) {
              EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
              String scriptLine = scriptLines[i];
              dbScriptText.setScriptText(scriptLine);
              // Line numbers are 1-based.
              dbScriptText.setLineNo(i+1);
              // Here the table's blockers are gathered line by line; the other vendors only flag
              // lines this way and set blockers from a scan of the whole script.
              List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
              if(!list.isEmpty()) {
                dbScriptText.setContainsBlocker(true);
                blockers.addAll(list);
              }
              eachDBScriptTexts.add(dbScriptText);
            }
            databaseTable.setDbScriptTexts(eachDBScriptTexts);
            databaseTable.setBlockers(blockers);
            
          } catch (Exception e) {
            logger.error("DB2 Tables : " + FunctionalUtils.getExceptionStackTrace(e));
            String errMsg = "DB2 Table - " + e.getMessage();
            logger.error(errMsg);
          }
          
            return databaseTable;
          }).collect(Collectors.toSet());
        
        db.setTableSet(tableSet);
        logger.info("Analysis done for " + db.getTableSet().size() + " tables in " + db.getSchema());

        
        // Resetting both sets first means that, if a later step throws, db holds empty sets
        // instead of results from an earlier run; the two sets are filled again below.
        db.setFunctionSet(new HashSet<DatabaseObject>());
        db.setViewSet(new HashSet<DatabaseObject>());
        db.setProcedureSet((HashSet<DatabaseObject>) db2DBAnalyzer.getRoutines(connection, db.getSchema(), "PROCEDURE", outputFolderPath, blockerImpl));
        logger.info("Analysis done for " + db.getProcedureSet().size() + " procedures" + " in " + db.getSchema());
        
        functionSet =
            (HashSet<DatabaseObject>) db2DBAnalyzer.getRoutines(connection, db.getSchema(), "FUNCTION", outputFolderPath, blockerImpl);
        db.setFunctionSet(functionSet);
        logger.info("Analysis done for " + db.getFunctionSet().size() + " functions in " + db.getSchema());
        
        viewSet =
            (HashSet<DatabaseObject>) db2DBAnalyzer.generateViews(connection, db.getSchema(), outputFolderPath, blockerImpl);
        db.setViewSet(viewSet);
        logger.info("Analysis done for " + db.getViewSet().size() + " views in " + db.getSchema());
        
        db.setMViewSet((HashSet<DatabaseObject>) db2DBAnalyzer.getMViewDetails(connection, db,
            db.getSchema(), outputFolderPath, blockerImpl));
        logger.info("Analysis done for " + db.getMViewSet().size() + " materialized views in " + db.getSchema());
        
        // Views that are also materialized views are kept only in the materialized view set
        db.setViewSet((HashSet<DatabaseObject>) db.getViewSet().stream().filter(view -> db.getMViewSet().stream().noneMatch(mview -> mview.getName().equals(view.getName()))).collect(Collectors.toSet()));
        
        db.setTriggerSet((HashSet<DatabaseObject>) db2DBAnalyzer.generateTriggers(connection,
            db.getSchema(), outputFolderPath, blockerImpl));
        logger.info("Analysis done for " + db.getTriggerSet().size() + " triggers in " + db.getSchema());
        
        List<String> sequenceNames = db2DBAnalyzer.getSequenceDetails(connection, db.getSchema(), db.getType());
        
        // Sequence objects are created from names first; generateSequenceFiles then fills their
        // script text and blockers using the same connection.
        db.setSequenceSet(fillObject(sequenceNames,SEQUENCE));
        generateSequenceFiles(db, outputFolderPath, dbScriptGenerator, connection,blockerImpl, false);
        logger.info("Analysis done for " + db.getSequenceSet().size() + " sequences in " + db.getSchema());
        
        // Runs after the table set is final, so constraint DDL is generated only for tables that
        // survived the ignore list.
        appendConstraints(db, outputFolderPath, dbScriptGenerator, connection,false);
      } else {
        logger.error(CONN_NOT_ESTABLISHED);
      }
    }catch (SQLException e) {
      logger.error("SQLException : " + FunctionalUtils.getExceptionStackTrace(e));
      String errMsg = "analyzeDB2DBObjects: " + db.getSchema() + " - " + e.getMessage();
      logger.error(errMsg);
    } catch (Exception e) {
      logger.error("SQLException : " + FunctionalUtils.getExceptionStackTrace(e));
      String errMsg = "analyzeDB2DBObjects: " + db.getSchema() + " - " + e.getMessage();
      logger.error(errMsg);
    }
  }

  /**
   * Live SQL Server inventory. Tables, then procedures, functions, views, triggers and
   * materialized views, with constraints last. Unlike DB2 and Oracle, no record count or sequences
   * are gathered.
   */
  private void analyzeMSSQLDBObjects(EachDatabase db, DatabaseScriptGeneratorFactory dsf, String outputFolderPath, DbBlockerImpl blockerImpl,String configPath) {
    
    DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(MSSQL_DB);
    String dbUrl =
        MSSQL_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE, db.getService());
    String logStmt = MessageFormat.format("Analysis of {0} db starts" , db.getType());
    logger.debug(logStmt);
   
    // Connecting to the MSSQL database server
    try (Connection connection = ConnectionUtils.getConnection(db,dbUrl)) {

      HashSet<DatabaseTable> tableSet;
      if (connection != null) {
        MSSQLDBMetadataAnalyzer mssqlDBMetaDataAnalyzer = new MSSQLDBMetadataAnalyzer();
        db.setDbDetails(mssqlDBMetaDataAnalyzer.getDBDetails(connection));
        logStmt = MessageFormat.format("MSSQL DB Details generated {0}" , db.getDbDetails());
        logger.debug(logStmt);
        
        
        List<String> tables = mssqlDBMetaDataAnalyzer.generateTables(connection, db.getSchema());
        tables = checkIgnoreTableList(tables);
        logStmt = MessageFormat.format("Table list is added with {0} tables",tables.size());
        logger.debug(logStmt);
        
        tableSet = (HashSet<DatabaseTable>) tables.stream().map(tableName -> {
         
          DatabaseTable databaseTable = new DatabaseTable();
          databaseTable.setName(FunctionalUtils.getNamesCorrected(tableName));

          databaseTable.setColumnCount(
              mssqlDBMetaDataAnalyzer.generateColumnDetails(connection, db.getSchema(), tableName));
          int constraintCount = 0;
          // The constraint count comes from a single getConstraintDetails call rather than
          // separate key queries.
          constraintCount += mssqlDBMetaDataAnalyzer.getConstraintDetails(connection, db.getSchema(), tableName);
          databaseTable.setConstraintCount(constraintCount);
          databaseTable.setTriggerCount(
              mssqlDBMetaDataAnalyzer.getTriggerDetails(connection, db.getSchema(), tableName));

          String log = MessageFormat.format("Table {0} has {1} triggers",tableName,databaseTable.getTriggerCount());
          logger.debug(log);
          
          try {
            String script = dbScriptGenerator.generateTablesDDL(connection, tableName, db,false);
            log = MessageFormat.format("DDL stmt is generated for the table {0}" , tableName);
            logger.debug(log);
            logger.debug(script);
            String[] scriptLines = script.split(Pattern.quote("\n"), -1);
            List<DbKeywordObject> blockers = new ArrayList<>();
            List<EachDatabaseScriptText> scriptTexts =
                IntStream.range(0, scriptLines.length).mapToObj(index -> {
                  EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
                  String scriptLine = scriptLines[index];
                  dbScriptText.setScriptText(scriptLine);
                  dbScriptText.setLineNo(index + 1);
                  List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
                  if (!list.isEmpty()) {
                    dbScriptText.setContainsBlocker(true);
                    blockers.addAll(list);
                  }
                  return dbScriptText;
                }).collect(Collectors.toList());

            databaseTable.setDbScriptTexts(scriptTexts);
            // Line flags come from the per-line scan above, but the table's blocker list comes
            // from rescanning the whole script; the locally filled blockers list is not stored.
            databaseTable.setBlockers(blockerImpl.compareAndGetBlockers(script));
          } catch (Exception e) {
            logger.error("MSSQL Tables : " + FunctionalUtils.getExceptionStackTrace(e));
            String errMsg = "MSSQL Table - " + e.getMessage();
            logger.error(errMsg);
          }
          return databaseTable;
        }).collect(Collectors.toSet());

        db.setTableSet(tableSet);
        logStmt = MessageFormat.format("Analysis done for {0} tables in {1}", db.getTableSet().size() , db.getSchema());
        logger.info(logStmt);

        db.setProcedureSet(
            (HashSet<DatabaseObject>) mssqlDBMetaDataAnalyzer.getRoutines(connection, db.getSchema(), "PROCEDURE",outputFolderPath, blockerImpl));
        logStmt = MessageFormat.format("Analysis done for {0} procedures in {1}", db.getProcedureSet().size() , db.getSchema());
        logger.info(logStmt);
        
        db.setFunctionSet(
            (HashSet<DatabaseObject>) mssqlDBMetaDataAnalyzer.getRoutines(connection, db.getSchema(), "FUNCTION",outputFolderPath, blockerImpl));
        logStmt = MessageFormat.format("Analysis done for {0} functions in {1}", db.getFunctionSet().size() , db.getSchema());
        logger.info(logStmt);
        
        db.setViewSet((HashSet<DatabaseObject>) mssqlDBMetaDataAnalyzer.generateViews(connection,
            db.getSchema(), outputFolderPath, blockerImpl));
        logStmt = MessageFormat.format("Analysis done for {0} views in {1}", db.getViewSet().size() , db.getSchema());
        logger.info(logStmt);
        
        db.setTriggerSet((HashSet<DatabaseObject>) mssqlDBMetaDataAnalyzer
            .generateTriggers(connection, db.getSchema(), db.getType(), outputFolderPath, blockerImpl));
        logStmt = MessageFormat.format("Analysis done for {0} triggers in {1}", db.getTriggerSet().size() , db.getSchema());
        logger.info(logStmt);
        
        db.setMViewSet((HashSet<DatabaseObject>) mssqlDBMetaDataAnalyzer.getMViewDetails(connection,
            db.getSchema(), outputFolderPath, blockerImpl));
        logStmt = MessageFormat.format("Analysis done for {0} materialized views in {1}", db.getMViewSet().size() , db.getSchema());
        logger.info(logStmt);
        
        appendConstraints(db, outputFolderPath, dbScriptGenerator, connection, false);
        logger.info("Constraints DDL are added in the table creation scripts");
        
      } else {
        logger.error(CONN_NOT_ESTABLISHED);
      }
    } catch (Exception e) {
      logger.error("SQLException : " + FunctionalUtils.getExceptionStackTrace(e));
      String errMsg = "analyzeMSSQLDBObjects: " + db.getSchema() + " - " + e.getMessage();
      logger.error(errMsg);
    }
  }

  /**
   * Live Oracle inventory. Unlike the other vendors, it builds the URL through getDBUrl, so the
   * version check and mapping reload happen here too. The DBA-tables flag read from the analyzer
   * is passed to DDL, sequence and constraint generation.
   */
  private void analyzeOracleDBObjects(EachDatabase db, DatabaseScriptGeneratorFactory dsf, String outputFolderPath, DbBlockerImpl blockerImpl,String configPath) {

	DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(ORACLE_DB);
    
    String dbUrl = getDBUrl(db);
    logger.debug("Analysis of " + db.getType() + " db starts");
    

    // Connecting to the Oracle database server
    try (Connection connection = ConnectionUtils.getConnection(db,dbUrl)) {
      HashSet<DatabaseTable> tableSet;
      if (connection != null) {
      OracleDBMetadataAnalyzer oracleDBAnalyzer = new OracleDBMetadataAnalyzer();
      db.setDbDetails(oracleDBAnalyzer.getDBDetails(connection));
      logger.debug("Oracle DB Details generated " + db.getDbDetails());
      
      db.setDbLinkSet((HashSet<DatabaseObject>) oracleDBAnalyzer.getDBLinks(connection,
    	          db.getSchema(), "DB_LINK",outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getDbLinkSet().size() + " DB links in " + db.getSchema());
        
      db.setProcedureSet(
          (HashSet<DatabaseObject>) oracleDBAnalyzer.getALLSourceObjectDetails(connection,
        		  db.getSchema(), "PROCEDURE",outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getProcedureSet().size() + " procedures in " + db.getSchema());
        
      db.setFunctionSet(
          (HashSet<DatabaseObject>) oracleDBAnalyzer.getALLSourceObjectDetails(connection,
        		  db.getSchema(), "FUNCTION",outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getFunctionSet().size() + " functions in " + db.getSchema());
        
      // Packages are analyzed after procedures and functions because their sets are passed to
      // getPackageDetails.
      db.setPackageSet(
          (HashSet<DatabaseObject>) oracleDBAnalyzer.getPackageDetails(connection,
        		  db.getSchema(), "PACKAGE",outputFolderPath, blockerImpl, db.getProcedureSet(), db.getFunctionSet()));
      logger.info("Analysis done for " + db.getPackageSet().size() + " packages in " + db.getSchema());
    
      db.setTriggerSet((HashSet<DatabaseObject>) oracleDBAnalyzer.getTriggers(connection,db.getSchema(), outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getTriggerSet().size() + " triggers in " + db.getSchema());
      
      db.setViewSet((HashSet<DatabaseObject>) oracleDBAnalyzer.generateViews(connection, db.getSchema(), "VIEW",outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getViewSet().size() + " views in " + db.getSchema());
      
      db.setMViewSet((HashSet<DatabaseObject>) oracleDBAnalyzer.getMViewDetails(connection, db.getSchema(), outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getMViewSet().size() + " materialized views in " + db.getSchema());
      
      db.setTypeSet((HashSet<DatabaseObject>) oracleDBAnalyzer.getALLSourceObjectDetails(connection, db.getSchema(), TYPE,outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getTypeSet().size() + " types in " + db.getSchema());
      
      // Indexes are collected as objects of their own here, before the table pass.
      db.setIndexSet((HashSet<DatabaseObject>) oracleDBAnalyzer.generateIndexes(connection, db.getSchema(), INDEX,outputFolderPath, blockerImpl));
      logger.info("Analysis done for " + db.getIndexSet().size() + " indexes in " + db.getSchema());
      
      List<String> tables = oracleDBAnalyzer.generateTables(connection, db.getSchema());
      tables = checkIgnoreTableList(tables);
      logger.debug("Table list is added with " + tables.size() + " tables");
      
      tableSet = (HashSet<DatabaseTable>) tables.stream().map(tableName -> {
        
        DatabaseTable databaseTable = new DatabaseTable();
        databaseTable.setName(FunctionalUtils.getNamesCorrected(tableName));
        databaseTable.setColumnCount(oracleDBAnalyzer.generateColumnDetails(connection, db.getSchema(), tableName));
        int constraintCount = 0;
        constraintCount += oracleDBAnalyzer.getConstraintCount(connection, db.getSchema(), tableName);
        databaseTable.setConstraintCount(constraintCount);
        databaseTable.setTriggerCount(oracleDBAnalyzer.getTriggerCount(connection, db.getSchema(), tableName));
        logger.debug("Table " + tableName + " has " + databaseTable.getTriggerCount() + " triggers");
        
        databaseTable.setRecordCount(oracleDBAnalyzer.getRecordCount(connection, db.getSchema(), tableName));
        logger.debug("Table " + tableName + " has " + databaseTable.getRecordCount() + " records");        
          
          try {
            // isDbaTablesFlag is read from the same analyzer instance that ran the earlier
            // queries, and is passed on to DDL generation.
            String script = dbScriptGenerator.generateTablesDDL(connection, tableName, db,oracleDBAnalyzer.isDbaTablesFlag());
            logger.debug("DDL stmt is generated for the table " + tableName);
            logger.debug(script);
            String[] scriptLines = script.split(Pattern.quote("\n"), -1);
            List<DbKeywordObject> blockers = new ArrayList<>();
            List<EachDatabaseScriptText> scriptTexts =
                IntStream.range(0, scriptLines.length).mapToObj(index -> {
                  EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
                  String scriptLine = scriptLines[index];
                  dbScriptText.setScriptText(scriptLine);
                  dbScriptText.setLineNo(index + 1);
                  List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
                  if (!list.isEmpty()) {
                    dbScriptText.setContainsBlocker(true);
                    blockers.addAll(list);
                  }
                  return dbScriptText;
                }).collect(Collectors.toList());

            databaseTable.setDbScriptTexts(scriptTexts);
            databaseTable.setBlockers(blockerImpl.compareAndGetBlockers(script));
          } catch (Exception e) {
            logger.error("Oracle Tables : " + FunctionalUtils.getExceptionStackTrace(e));
            String errMsg = "Oracle Table - " + e.getMessage();
            logger.error(errMsg);
          }
          
          
          return databaseTable;
        }).collect(Collectors.toSet());
      
      db.setTableSet(tableSet);
      // The count logged here is taken before tables matching materialized view names are removed
      // on the next line.
      logger.info("Analysis done for " + db.getTableSet().size() + " tables in " + db.getSchema());
      // Tables backing materialized views are kept only in the materialized view set
      db.setTableSet((HashSet<DatabaseTable>) db.getTableSet().stream().filter(table -> db.getMViewSet().stream().noneMatch(mview -> mview.getName().equals(table.getName()))).collect(Collectors.toSet()));
      
      // Sequences are filled only after the table set is final; their DDL uses the same DBA-tables
      // flag as the tables.
      List<String> sequenceNames = oracleDBAnalyzer.getSequenceDetails(connection, db.getSchema(), db.getType());
      db.setSequenceSet(fillObject(sequenceNames,SEQUENCE));
      generateSequenceFiles(db, outputFolderPath, dbScriptGenerator, connection,blockerImpl, oracleDBAnalyzer.isDbaTablesFlag());
      logger.info("Analysis done for " + db.getSequenceSet().size() + " sequences in " + db.getSchema());
      
      appendConstraints(db, outputFolderPath, dbScriptGenerator, connection,oracleDBAnalyzer.isDbaTablesFlag());
      logger.info("Constraints DDL are added in the table creation scripts");

      } else {
        logger.error(CONN_NOT_ESTABLISHED);
      }
    } catch (SQLException e) {
      logger.error("SQLException : " + FunctionalUtils.getExceptionStackTrace(e));
      String errMsg = "analyzeOracleDBObjects: " + db.getSchema() + " - " + e.getMessage();
      logger.error(errMsg);
    } catch (Exception e) {
      logger.error("Exception : " + FunctionalUtils.getExceptionStackTrace(e));
      String errMsg = "analyzeOracleDBObjects: " + db.getSchema() + " - " + e.getMessage();
      logger.error(errMsg);
    }
  }
  
  /**
   * Live Sybase inventory. Tables, then procedures, functions, triggers, views, rules, indexes and
   * defaults, with constraints before the sequence lookups. Database details also take the service
   * name.
   */
  private void analyzeSybaseDBObjects(EachDatabase db, DatabaseScriptGeneratorFactory dsf, String outputFolderPath, DbBlockerImpl blockerImpl,String configPath) {
	  
	DatabaseScriptGenerator dbScriptGenerator = dsf.getDatabaseServer(SYBASE_DB);
    
	String dbUrl = SYBASE_URL.replace("HOST", db.getHost()).replace("PORT", db.getPort()).replace(SERVICE, db.getService());
    
    // Connecting to the Sybase database server
    try (Connection connection = ConnectionUtils.getConnection(db,dbUrl)) {

      HashSet<DatabaseTable> tableSet;
      if (connection != null) {
        SybaseDBMetadataAnalyzer sybaseDBAnalyzer = new SybaseDBMetadataAnalyzer();
        logger.debug("DB Analysis started for: " + db.getSchema());
        
        db.setDbDetails(sybaseDBAnalyzer.getDBDetails(connection, db.getService()));
        logger.debug("DB Detail is extracted: " + db.getDbDetails().getDatabaseProductName());
        
        List<String> tables = sybaseDBAnalyzer.generateTables(connection, db.getSchema());
        tables = checkIgnoreTableList(tables);
        logger.debug("Table list is added with " + tables.size() + " tables");
        
        tableSet = (HashSet<DatabaseTable>) tables.stream().map(tableName -> {
          
          DatabaseTable databaseTable = new DatabaseTable();
          databaseTable.setName(FunctionalUtils.getNamesCorrected(tableName));
          
          // Each table gets a sequence count from its own query, in addition to the column,
          // constraint, trigger and record counts.
          databaseTable
              .setSequenceCount(sybaseDBAnalyzer.getSequenceCount(connection, db.getSchema(), tableName));
          databaseTable.setColumnCount(sybaseDBAnalyzer.generateColumnDetails(connection, db.getSchema(), tableName));
          databaseTable.setConstraintCount(sybaseDBAnalyzer.getConstraintCount(connection, db.getSchema(), tableName));
          databaseTable.setTriggerCount(sybaseDBAnalyzer.getTriggerCount(connection, db.getSchema(), tableName));
          // The analyzer's record count is widened to long before it is stored.
          databaseTable.setRecordCount((long) sybaseDBAnalyzer.getRecordCount(connection, db.getSchema(), tableName));

          try {
            String script = dbScriptGenerator.generateTablesDDL(connection, tableName, db,false);
            String[] scriptLines = script.split(Pattern.quote("\n"), -1);
            List<DbKeywordObject> blockers = new ArrayList<>();
            List<EachDatabaseScriptText> scriptTexts =
                IntStream.range(0, scriptLines.length).mapToObj(index -> {
                  EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
                  String scriptLine = scriptLines[index];
                  dbScriptText.setScriptText(scriptLine);
                  dbScriptText.setLineNo(index + 1);
                  List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
                  if (!list.isEmpty()) {
                    dbScriptText.setContainsBlocker(true);
                    blockers.addAll(list);
                  }
                  return dbScriptText;
                }).collect(Collectors.toList());

            databaseTable.setDbScriptTexts(scriptTexts);
            databaseTable.setBlockers(blockerImpl.compareAndGetBlockers(script));
          } catch (Exception e) {
            logger.error("Sybase Tables : " + FunctionalUtils.getExceptionStackTrace(e));
            String errMsg = "Sybase Table - " + e.getMessage();
            logger.error(errMsg);
          }
          
          
          return databaseTable;
        }).collect(Collectors.toSet());
        
        db.setTableSet(tableSet);
        logger.info("Analysis for " + db.getTableSet().size() + " tables done in: " + db.getSchema());

        db.setProcedureSet((HashSet<DatabaseObject>) sybaseDBAnalyzer.getProcedures(connection, db.getSchema(),outputFolderPath, blockerImpl));
        logger.info("Analysis for " + db.getProcedureSet().size() + " procedures done in: " + db.getSchema());

        db.setFunctionSet((HashSet<DatabaseObject>) sybaseDBAnalyzer.getFunctions(connection, db.getSchema(), outputFolderPath, blockerImpl));
        logger.info("Analysis for " + db.getFunctionSet().size() + " functions done in: " + db.getSchema());
        
        db.setTriggerSet((HashSet<DatabaseObject>) sybaseDBAnalyzer.generateTriggers(connection,
            db.getSchema(), outputFolderPath, blockerImpl));
        logger.info("Analysis for " + db.getTriggerSet().size() + " triggers done in: " + db.getSchema());
        
        db.setViewSet((HashSet<DatabaseObject>) sybaseDBAnalyzer.generateViews(connection, db.getSchema(), outputFolderPath, blockerImpl));
        logger.info("Analysis for " + db.getViewSet().size() + " views done in: " + db.getSchema());
        
        db.setRuleSet((HashSet<DatabaseObject>) sybaseDBAnalyzer.getRules(connection, db.getSchema(), outputFolderPath, blockerImpl));
        logger.info("Analysis for " + db.getRuleSet().size() + " rules done in: " + db.getSchema());

        db.setIndexSet((HashSet<DatabaseObject>) sybaseDBAnalyzer.getIndexes(connection, db.getSchema(),outputFolderPath, blockerImpl));
        logger.info("Analysis for " + db.getIndexSet().size() + " indexes done in: " + db.getSchema());

        db.setDefaultSet((HashSet<DatabaseObject>) sybaseDBAnalyzer.getDefaultDetails(connection, db.getSchema(),outputFolderPath, blockerImpl));
        logger.info("Analysis for " + db.getDefaultSet().size() + " defaults done in: " + db.getSchema());

        // Constraints are added before the per-table sequence lookups, which use the final table
        // set.
        appendConstraints(db, outputFolderPath, dbScriptGenerator, connection,false);
        logger.info("Constraints are added to the table DDL for: " + db.getSchema());
        
        List<String> sequenceNames = new ArrayList<>();
        for (DatabaseTable table : db.getTableSet()) {
          // The lookup passes the corrected table name stored on the DatabaseTable, not the raw
          // name from generateTables.
          sequenceNames.add(sybaseDBAnalyzer.getSequenceDetails(connection, db.getSchema(), table.getName()));
        }
        logger.debug("Analysis for sequences done in: " + db.getSchema());
        
      } else {
        logger.error(CONN_NOT_ESTABLISHED);
      }
    } catch (Exception e) {
      logger.error("SQLException : " + FunctionalUtils.getExceptionStackTrace(e));
      String errMsg = "analyzeSybaseDBObjects: " + db.getSchema() + " - " + e.getMessage();
      logger.error(errMsg);
    }
  }

  /**
   * For each table in db's current set, asks the generator for primary-key, foreign-key and other
   * constraint DDL in that order, passing db and the DBA flag. An exception for one table is
   * logged and the loop goes on to the next.
   */
  private void appendConstraints(EachDatabase db, String outputFolderPath , DatabaseScriptGenerator dbScriptGenerator, Connection connection,boolean dbaTablesFlag) {
    
    for (DatabaseTable table : db.getTableSet()) {
      
      String fileName = outputFolderPath + FILE_NAME.replace("FILE_NAME", table.getName());  
      
      try {
        dbScriptGenerator.generatePrimaryKeyConstraintsDDL(connection, table.getName(), db,dbaTablesFlag);
        dbScriptGenerator.generateForeignConstraintsDDL(connection, table.getName(), db,dbaTablesFlag);
        dbScriptGenerator.generateConstraintsDDL(connection, table.getName(), db, dbaTablesFlag);
      } catch (Exception e) {
        logger.error("appendConstraints - " + FunctionalUtils.getExceptionStackTrace(e));
      }
      
    }
  }

  /**
   * For each sequence, generates its DDL, stores the numbered lines with blocker flags, and sets
   * blockers from a scan of the whole script. A null script leaves the sequence unchanged, and an
   * exception only skips that sequence.
   */
  private void generateSequenceFiles(EachDatabase db, String outputFolderPath , DatabaseScriptGenerator dbScriptGenerator, Connection connection, DbBlockerImpl blockerImpl,boolean isDBAFlag) {
    
    logger.debug("generateSequenceFiles implementation starts");
    
    db.getSequenceSet().forEach(seq -> {
      try {
        String script = dbScriptGenerator.generateSequencesDDL(connection, seq.getName(), db.getSchema(), db, isDBAFlag);
        
        if (null != script) {
          // The -1 limit keeps trailing empty lines so that line numbers match the generated
          // script.
          String[] scriptLines = script.split(Pattern.quote("\n"), -1);
          
          List<DbKeywordObject> blockers = new ArrayList<>();
          List<EachDatabaseScriptText> scriptTexts = IntStream.range(0, scriptLines.length).mapToObj(index -> {
            EachDatabaseScriptText dbScriptText = new EachDatabaseScriptText();
            String scriptLine = scriptLines[index];
            dbScriptText.setScriptText(scriptLine);
            dbScriptText.setLineNo(index + 1);
            List<DbKeywordObject> list = blockerImpl.compareAndGetBlockers(scriptLine);
            if (!list.isEmpty()) {
              dbScriptText.setContainsBlocker(true);
              blockers.addAll(list);
            }
            return dbScriptText;
          }).collect(Collectors.toList());

          seq.setDbScriptTexts(scriptTexts);
          seq.setBlockers(blockerImpl.compareAndGetBlockers(script));
          
          logger.debug("Sequence "+seq.getName()+" is generated");
        }else {
          logger.debug("Sequence scripts are not generated");
        }
        
      } catch (Exception e) {
        logger.error("generateSequenceFiles - " + FunctionalUtils.getExceptionStackTrace(e));
      }
    });
    
    logger.debug("generateSequenceFiles implementation ends");
  }

  /**
   * Builds one DatabaseObject per name with a corrected name, the given type and a fixed LoC of 3;
   * whether duplicate names collapse depends on DatabaseObject equality.
   */
  private HashSet<DatabaseObject> fillObject(List<String> names, String type) {
    
    return (HashSet<DatabaseObject>) names.stream().map(name -> {
      
      DatabaseObject dbObject = new DatabaseObject();
      dbObject.setName(FunctionalUtils.getNamesCorrected(name));
      dbObject.setType(type);
      dbObject.setLoC(3);
      logger.debug("Analysis done for Sequence "+dbObject.getName());
      return dbObject;
    }).collect(Collectors.toSet());
  }
  
  /**
   * Reads config/Tomcat_9/db/VendorVersionMapping.xml under the current directory into
   * vendorVersionMap; getDBUrl calls this on every URL request.
   */
  private void loadVendorVersionDetails() {
    String fileName = "VendorVersionMapping.xml";
    String projectFolderPath = null;
    projectFolderPath = AmazeFileUtil.getCurrentDirectory();
    File decomFile = new File(projectFolderPath + File.separator+"config"+File.separator+"Tomcat_9"+File.separator+"db"+File.separator + fileName);
    new TypeReader().getDriverVersionDetails(decomFile, vendorVersionMap);
  }
  
  /**
   * Removes, in place, every table name found in the ignore map's "Table" set, matching exactly;
   * for example [A, B, A] with ignore {A} becomes [B]. A null or empty map or list returns the
   * input untouched; otherwise the list must be modifiable.
   */
  private List<String> checkIgnoreTableList(List<String> tableList) {
    if(MapUtils.isNotEmpty(getDatabaseIgnoreObjectMap()) && CollectionUtils.isNotEmpty(tableList)) {
      List<String> ignoreList = new ArrayList<>();
      for(String tableName :tableList) {
        // The "Table" set is read again for each name; a missing or empty set filters nothing.
        Set<String> set = getDatabaseIgnoreObjectMap().get("Table");
        if(CollectionUtils.isNotEmpty(set) && set.contains(tableName)) {
          ignoreList.add(tableName);
        }
      }
      if(CollectionUtils.isNotEmpty(ignoreList)) {
        tableList.removeAll(ignoreList);
        return tableList;
      }
    }
    return tableList;
  }
  
  public Map<String, Set<String>> getDatabaseIgnoreObjectMap() {
    return databaseIgnoreObjectMap;
  }

  public Logger getLogger() {
    return logger;
  }

  public HashMap getVendorVersionMap() {
    return vendorVersionMap;
  }

  /**
   * The new map is used on the next table listing; a null map disables filtering because
   * MapUtils.isNotEmpty treats null as empty.
   */
  public void setDatabaseIgnoreObjectMap(Map<String, Set<String>> databaseIgnoreObjectMap) {
    this.databaseIgnoreObjectMap = databaseIgnoreObjectMap;
  }

  public void setLogger(Logger logger) {
    this.logger = logger;
  }

  /**
   * getDBUrl still reloads the mapping file into whichever map is set here before reading it.
   */
  public void setVendorVersionMap(HashMap vendorVersionMap) {
    this.vendorVersionMap = vendorVersionMap;
  }
}
