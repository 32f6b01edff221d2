/*
 * Opens JDBC connections for a configured database, choosing a driver class from its type string
 * and passing the user, the password and optional security properties. It also offers helpers that
 * close resources and that read a query's first column into a list. Security settings are static
 * fields that loadSecurity refreshes from config/app-config.properties at the start of each
 * getConnection call, so all callers share the most recent read. Failures are logged and become
 * null or empty results rather than exceptions.
 */
package com.valtavel.amaze.dbreplatforming.core.util;

import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectionUtils
{
    private static final String MS_SQL_SERVER = "SqlServer";
    private static final String DB2           = "DB2";
    private static final String ORACLE        = "Oracle";
    private static final String SYBASE        = "Sybase";
    /**
     * HOST, PORT and SERVICE are placeholders that getConnection swaps out by plain text
     * replacement.
     */
    private static final String SYBASE_ENCRP_URL = "jdbc:sybase:Tds:HOST:PORT/SERVICE";
  
  /**
   * These defaults hold until a config line sets them, and a key missing from the file keeps the
   * value an earlier read left.
   */
  private static boolean isSecurityEnabled = false;
  private static String encAlgorithm = "";
  private static String secMechanism = "";
  private static boolean passwordEncryptionEnabled = false;
  
  Properties prop = new Properties();
  private static Logger logger = LogManager.getLogger(ConnectionUtils.class);

  /**
   * method to get the connection object
   */
  public static Connection getConnection(EachDatabase eachDb, String url)
  {
	// Returns null if loading the driver or connecting fails. The type must match one of the
	// constants exactly, including case; any other type loads no driver and relies on one already
	// registered with DriverManager.
	String db =  eachDb.getType();
	String userName = eachDb.getUser();
	String pwd = eachDb.getPassword();
    Connection connection = null;
    String path = AmazeFileUtil.getCurrentDirectory()+File.separator+"config"+File.separator+"app-config.properties";
    try
    {
		// The file is read again on every call, so edits to it apply to the next connection.
		loadSecurity(path);
    	  if(MS_SQL_SERVER.equals(db))
          {
    		  Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
          } else if(DB2.equals(db)) {
        	  Class.forName("com.ibm.db2.jcc.DB2Driver");
          } else if(ORACLE.equals(db)) {
        	  Class.forName("oracle.jdbc.driver.OracleDriver");
          } else if(SYBASE.equals(db)) {
			  // passwordEncryptionEnabled holds the value just read by loadSecurity.
			  if(passwordEncryptionEnabled)			  
				  Class.forName("com.sybase.jdbc4.jdbc.SybConnectionPoolDataSource");
			  else
				  Class.forName("net.sourceforge.jtds.jdbc.Driver");
		  }
		Properties dbProp= new Properties();
		dbProp.put("user", userName);
		dbProp.put("password", pwd);
		// These two properties are added for every database type.
		if(isSecurityEnabled)
		{
			dbProp.put("encryptionAlgorithm", encAlgorithm);
			dbProp.put("securityMechanism", secMechanism);
		}
		if(passwordEncryptionEnabled && SYBASE.equals(db))
		{
			// The url argument is discarded here: for host "h", port "5000" and service "db", the
			// new url starts "jdbc:sybase:Tds:h:5000/db?ENCRYPT_PASSWORD=true".
			String encrpUrl = SYBASE_ENCRP_URL.replace("HOST", eachDb.getHost())
					.replace("PORT", eachDb.getPort())
					.replace("SERVICE", eachDb.getService());
			url = encrpUrl + "?ENCRYPT_PASSWORD=true&JCE_PROVIDER_CLASS=org.bouncycastle.jce.provider.BouncyCastleProvider";
			logger.info("Password Encryption Enabled for Sybase DB");

		}
		connection = DriverManager.getConnection(url, dbProp);
    }
    catch (SQLException | ClassNotFoundException e)
    {
      logger.error("getConnection : " + FunctionalUtils.getExceptionStackTrace(e));
	  // Appends rather than replaces, so messages from repeated failures pile up, each followed by
	  // ". ".
	  eachDb.setDbErrorDetails(eachDb.getDbErrorDetails().concat(e.getMessage()+". "));
    }
    return connection;
  }
  /**
   * Only a DB2 type loads a driver class here; errors go to standard error and the method returns
   * null.
   */
  public static Connection getType4Connection(String db, String url,String userName,String pwd)
  {
    Connection connection = null;
    try
    {
    	
    	if(DB2.equals(db))
        {
          Class.forName("com.ibm.db2os390.sqlj.jdbc.DB2SQLJDriver");
        }
    	connection = DriverManager.getConnection(url, userName, pwd);
    }
    catch (ClassNotFoundException e)
    {
      System.err.println("ClassNotFoundException : " + e.getMessage());
    }
    catch (SQLException e)
    {
      System.err.println("SQLException : " + e.getMessage());
    }
    return connection;
  }

  /**
   * Works when the connection is null; the closing message is logged even when nothing was closed
   * or closing failed.
   */
  public static void closeConnection(Connection connection)
  {
    try
    {
      if (connection != null && !connection.isClosed())
      {
        connection.close();
      }
    }
    catch(SQLException ex)
    {
      logger.error("closeConnection : " + FunctionalUtils.getExceptionStackTrace(ex));
    }
    logger.info("Closing Connection");
  }

  public static void closeResources(ResultSet rs, Statement stmt)
  {
    try
    {
      if (rs != null && !rs.isClosed())
      {
        rs.close();
      }
      if (stmt != null && !stmt.isClosed())
      {
        stmt.close();
      }
    }
    catch(SQLException ex)
    {
      logger.error("closeResources : " + FunctionalUtils.getExceptionStackTrace(ex));
    }
  }

  /**
   * Collects column 1 of every row as a string, or returns an empty list when there are no rows or
   * an SQLException occurs. Try-with-resources closes the statement and result set, but the
   * connection stays open for the caller.
   */
  public static List<String> getDefinitionList(Connection connection, String SQL) {
    List<String> definitions = new ArrayList<>();
    try (
        Statement stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery(SQL)
    ) {
      // Calling next first sets the empty case apart so it can be logged; the do-while then reads
      // the row already in place before advancing.
      if (rs.next()) {
          do {
            String seqName = rs.getString(1);
            logger.debug("Retrieved Sequence name: "+seqName);
            definitions.add(seqName);
          } while (rs.next());
      } else {
        logger.debug("Empty result set - getDefinitionList: "+SQL);
      }
    } catch (SQLException e) {
      logger.error("getDefinitionList : " + FunctionalUtils.getExceptionStackTrace(e));
    }
    return definitions;
  }

  /**
   * Method to load the database security settings from the config file
   * @param path
   */
  private static void loadSecurity(String path)
  {

  	// Each line is matched with contains, so the key may appear anywhere in it, and the first key
  	// tested in the if-else chain wins. The value is the text between the first and second '=' and
  	// is not trimmed, so "db.security.enabled= true" parses " true" and gives false.
  	String line;
  	File appConfigFile = new File(path);
      if(appConfigFile!=null){
          try (BufferedReader bufferedReaderConfig = new ProgramReader().getReader(appConfigFile)) 
          {
              line = "";
              while ((line = bufferedReaderConfig.readLine() )!= null) 
              { 
                  if(line != null) 
                  {
					  if (line.contains("db.security.enabled")) {
						  String parts[] = line.trim().split("=", -1);
						  isSecurityEnabled = Boolean.parseBoolean(parts[1]);
					  } else if (line.contains("db.security.mechanism")) {
						  String parts[] = line.trim().split("=", -1);
						  secMechanism = parts[1];
					  } else if (line.contains("db.encryption.algorithm")) {
						  String parts[] = line.trim().split("=", -1);
						  encAlgorithm = parts[1];
					  } else if (line.contains("db.password.encryption")) {
						  String parts[] = line.trim().split("=", -1);
						  passwordEncryptionEnabled = Boolean.parseBoolean(parts[1]);
					  }
                  }

              }
          } catch (IOException ex) {
          	// On a read error, the settings keep whatever values were set before the failure.
          	logger.error("loadSecurityParams : " + FunctionalUtils.getExceptionStackTrace(ex));
          }
      }
  }

}
