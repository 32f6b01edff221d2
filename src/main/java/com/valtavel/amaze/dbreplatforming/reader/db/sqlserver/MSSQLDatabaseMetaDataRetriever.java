/*
 * Lists the view names of one SQL Server schema in two disjoint groups. Views without a row in
 * sys.indexes are returned by generateViews, and indexed views are returned by generateMViews.
 * Each method puts the schema name into a query template, runs the query on a statement it opens
 * and closes itself, and collects the first column of each row. SQL errors are logged rather than
 * thrown, so callers get whatever names were read, possibly an empty list.
 */
package com.valtavel.amaze.dbreplatforming.reader.db.sqlserver;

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

public class MSSQLDatabaseMetaDataRetriever extends DatabaseMetaDataRetriever {

    /**
     * Keeps only views with no entry in sys.indexes, so an indexed view never appears here; the
     * quoted SCHEMA_NAME token is replaced at call time.
     */
    public static final String GET_VIEW_NAMES = "select o.name from sys.objects o " +
                                                                                                                       "inner join sys.views v on o.object_id = v.object_id and o.object_id not in (select object_id from sys.indexes) " +
                                                                                                                                                                                                                         "inner join sys.schemas s on s.schema_id = o.schema_id where s.name = 'SCHEMA_NAME'";

    /**
     * Same joins with the index test inverted, so a view with a clustered index matches here and
     * not in GET_VIEW_NAMES.
     */
    public static final String GET_MVIEW_NAMES = "select o.name from sys.objects o " +
                                                                                                                        "inner join sys.views v on o.object_id = v.object_id and o.object_id in (select object_id from sys.indexes) " +
                                                                                                                                                                                                                          "inner join sys.schemas s on s.schema_id = o.schema_id where s.name = 'SCHEMA_NAME'";

    /**
     * String.replace is case-sensitive and replaces every match, so the lowercase schema_id
     * columns in the templates are left alone.
     */
    private static final String SCHEMA_NAME = "SCHEMA_NAME";
    private Logger logger = LogManager.getLogger(MSSQLDatabaseMetaDataRetriever.class);

    @Override
    public List<String> generateViews(Connection connection, String schemaName) {

        List<String> viewsList = new ArrayList<>();
        // A null schemaName throws NullPointerException on the next line, and neither catch
        // handles it.
        try(Statement stmt = connection.createStatement()){
            // schema name is placed inside a quoted literal, so single quotes are doubled
            try(ResultSet rs = stmt.executeQuery(GET_VIEW_NAMES.replace(SCHEMA_NAME, schemaName.replace("'", "''")))){
                // The first next() already moves onto row one, so the do-while reads that row
                // before advancing; an empty result is only logged at debug level.
                if(rs.next()){
                    do{
                        viewsList.add(rs.getString(1));
                    }while (rs.next());
                }else{
                    logger.debug("Empty Resultset generateViews - sys.objects");}
                }catch(SQLException ex){
                    // Catches failures of executeQuery, next or getString; names already added
                    // stay in the returned list.
                    logger.error("SQLException while getting view names"+ FunctionalUtils.getExceptionStackTrace(ex));
            }
        }catch(SQLException ex){
            // Reached when createStatement or closing the statement fails, in which case the list
            // is still empty.
            logger.error("SQLException in generateViews - "+ FunctionalUtils.getExceptionStackTrace(ex));
        }
        return viewsList;
    }

    @Override
    public List<String> generateMViews(Connection connection, String schemaName) {
        List<String> mViewsList = new ArrayList<>();
        try(Statement stmt = connection.createStatement()){
            // schema name is placed inside a quoted literal, so single quotes are doubled
            try(ResultSet rs = stmt.executeQuery(GET_MVIEW_NAMES.replace(SCHEMA_NAME, schemaName.replace("'", "''")))){
                // Same row loop as generateViews: the first row is consumed by this next() and
                // read inside the do-while.
                if(rs.next()){
                    do{
                        mViewsList.add(rs.getString(1));
                    }while (rs.next());
                }else{
                    logger.debug("Empty Resultset generateMViews - sys.objects");}
            }catch(SQLException ex){
                logger.error("SQLException while getting Mview names"+ FunctionalUtils.getExceptionStackTrace(ex));
            }
        }catch(SQLException ex){
            logger.error("SQLException in generateMViews - "+ FunctionalUtils.getExceptionStackTrace(ex));
        }
        return mViewsList;
    }
}
