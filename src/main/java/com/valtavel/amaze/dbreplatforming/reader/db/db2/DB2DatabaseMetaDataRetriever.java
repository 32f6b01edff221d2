/*
 * Lists the names of views and of procedures in one DB2 schema by querying the SYSCAT catalog and,
 * only if that query or reading it throws SQLException, the SYSIBM catalog through the same
 * Statement. The schema name goes into the query text by replacing the SCHEMA_NAME marker, with
 * single quotes doubled so it stays one string literal. Each method collects column 1 of every
 * row, logs failures instead of throwing them, and returns what it gathered, which is empty if
 * both catalogs fail.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.db2;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.runner.DatabaseMetaDataRetriever;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class DB2DatabaseMetaDataRetriever.
 */
public class DB2DatabaseMetaDataRetriever extends DatabaseMetaDataRetriever {

  /**
   * The SCHEMA_NAME text in these templates is the marker swapped for the schema name;
   * ROUTINE_TYPE in the routine templates is swapped for a type code.
   */
  public static final String GET_VIEW_NAMES_SYSCAT =
      "select viewname from syscat.views where viewschema = 'SCHEMA_NAME' order by viewname";

  public static final String GET_VIEW_NAMES_SYSIBM =
      "select name from SYSIBM.SYSVIEWS where OWNER = 'SCHEMA_NAME' order by name";

  private static final String GET_ROUTINE_NAMES_SYSCAT =
          "SELECT ROUTINENAME FROM SYSCAT.ROUTINES WHERE ROUTINESCHEMA = 'SCHEMA_NAME' AND ROUTINETYPE = 'ROUTINE_TYPE'";

  private static final String GET_ROUTINE_NAMES_SYSIBM =
          "SELECT NAME FROM SYSIBM.SYSROUTINES WHERE SCHEMA = 'SCHEMA_NAME' AND ROUTINETYPE = 'ROUTINE_TYPE'";

  private static final String SCHEMA_NAME = "SCHEMA_NAME";

  /** The logger. */
  private Logger logger = LogManager.getLogger(DB2DatabaseMetaDataRetriever.class);

  /**
   * Lists view names from syscat.views, falling back to SYSIBM.SYSVIEWS.
   */
  @Override
  public List<String> generateViews(Connection connection, String schemaName) {
    // A null schemaName throws NullPointerException while the query text is built; it is not a
    // SQLException, so it leaves the method uncaught.
    List<String> viewsList = new ArrayList<>();

    try (Statement stmt = connection.createStatement();) {
      try (ResultSet rs = stmt.executeQuery(
          GET_VIEW_NAMES_SYSCAT.replace(DB2DatabaseMetaDataRetriever.SCHEMA_NAME, schemaName.replace("'", "''")));) {
        // The first rs.next() only tells an empty result apart for the debug log; an empty SYSCAT
        // result is not a failure and does not trigger the SYSIBM query.
        if (rs.next()) {
          do {
            viewsList.add(rs.getString(1));
          } while (rs.next());

        } else {
          logger.debug("Empty Resultset - syscat.views");
        }
      } catch (SQLException ex) {
        logger.error("SQLException in generateViews - syscat.views - " + FunctionalUtils.getExceptionStackTrace(ex));

        // The fallback reuses stmt, still open in the outer try; rows added before a failure while
        // reading SYSCAT stay in the list ahead of the SYSIBM rows.
        try (ResultSet rs = stmt.executeQuery(
            GET_VIEW_NAMES_SYSIBM.replace(DB2DatabaseMetaDataRetriever.SCHEMA_NAME, schemaName.replace("'", "''")));) {
          if (rs.next()) {
            do {
              viewsList.add(rs.getString(1));
            } while (rs.next());

          } else {
            logger.debug("Empty Resultset - sysibm.sysviews");
          }
        } catch (SQLException e1) {
          logger.error("SQLException in generateViews - sysibm.sysviews - " + FunctionalUtils.getExceptionStackTrace(e1));
        }
      }

    } catch (SQLException ex) {
      // When createStatement itself fails, no query runs and the list is returned empty.
      logger.error("SQLException in generateViews - " + FunctionalUtils.getExceptionStackTrace(ex));
    }

    return viewsList;
  }

  /**
   * Lists procedure names from SYSCAT.ROUTINES, falling back to SYSIBM.SYSROUTINES.
   */
  @Override
  public List<String> generateProcedures(Connection connection, String schemaName, String dbType) {
    List<String> viewsList = new ArrayList<>();

    try (Statement stmt = connection.createStatement();) {
      // Same SYSCAT-then-SYSIBM pattern as generateViews; ROUTINE_TYPE becomes P, the DB2 catalog
      // code for procedures, after the schema marker is replaced.
      try (ResultSet rs = stmt.executeQuery(
              GET_ROUTINE_NAMES_SYSCAT.replace(DB2DatabaseMetaDataRetriever.SCHEMA_NAME, schemaName.replace("'", "''"))
                      .replace("ROUTINE_TYPE", "P"));) {
        if (rs.next()) {
          do {
            viewsList.add(rs.getString(1));
          } while (rs.next());

        } else {
          logger.debug("Empty Resultset - syscat.routines");
        }
      } catch (SQLException ex) {
        logger.error("SQLException in generateProcedures - syscat.routines - "
                + FunctionalUtils.getExceptionStackTrace(ex));

        // Runs on the same open stmt, only after the SYSCAT query throws.
        try (ResultSet rs = stmt.executeQuery(
                GET_ROUTINE_NAMES_SYSIBM.replace(DB2DatabaseMetaDataRetriever.SCHEMA_NAME, schemaName.replace("'", "''"))
                        .replace("ROUTINE_TYPE", "P"));) {
          if (rs.next()) {
            do {
              viewsList.add(rs.getString(1));
            } while (rs.next());

          } else {
            logger.debug("Empty Resultset - sysibm.sysroutines");
          }
        } catch (SQLException e1) {
          logger.error("SQLException in generateProcedures - sysibm.sysroutines - "
                  + FunctionalUtils.getExceptionStackTrace(e1));
        }
      }
    } catch (SQLException ex) {
      logger.error("SQLException in generateProcedures - " + FunctionalUtils.getExceptionStackTrace(ex));
    }

    return viewsList;
  }

}
