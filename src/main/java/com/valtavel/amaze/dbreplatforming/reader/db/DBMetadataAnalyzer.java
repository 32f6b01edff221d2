/*
 * Reads schema metadata through a caller-supplied JDBC Connection: product and driver details,
 * table and view names, per-table counts of columns, primary-key rows, imported-key rows and
 * index-info rows, and a scalar taken from an arbitrary query. Each method fetches
 * DatabaseMetaData afresh and closes its ResultSet with try-with-resources. An SQLException is
 * logged rather than thrown, so the method returns whatever it had gathered: a list, a zero count
 * or a partly filled object. The connection itself is not closed here, so its lifecycle stays with
 * the caller.
 */
package com.valtavel.amaze.dbreplatforming.reader.db;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.DatabaseDetails;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class for extracting metadata details from a database.
 *
 */
public abstract class DBMetadataAnalyzer {

	/**
	 * Logger object
	 */
	private Logger logger = LogManager.getLogger(DBMetadataAnalyzer.class);

	/**
	 * @param connection
	 * @param sql
	 * @return DatabaseDetails object  
	 */
	public DatabaseDetails getDatabaseDetails(final Connection connection, final String sql) {
		DatabaseMetaData dbmd = null;
		DatabaseDetails dbDetails = null;

		try {
			dbmd = connection.getMetaData();

			// The result object is created only after getMetaData succeeds, so a failure there
			// returns null, while a failure in a later getter returns the object with only the
			// fields set before it.
			dbDetails = new DatabaseDetails();

			// If the metadata is null, an empty DatabaseDetails is returned with no setter called.
			if (dbmd != null) {
				dbDetails.setMajorVersion(dbmd.getDatabaseMajorVersion());
				dbDetails.setMinorVersion(dbmd.getDatabaseMinorVersion());
				dbDetails.setDatabaseProductName(dbmd.getDatabaseProductName());
				dbDetails.setDatabaseProductVersion(dbmd.getDatabaseProductVersion());
				dbDetails.setDriverName(dbmd.getDriverName());
				dbDetails.setDriverVersion(dbmd.getDriverVersion());
			}

		}
		catch (SQLException e) {
			logger.error("Database Details - " + FunctionalUtils.getExceptionStackTrace(e));
		}

		return dbDetails;
	}	

	/**
	 * Returns list of table names on the schema provided
	 * 
	 * @param connection
	 * @param schemaName
	 * @return list of table names
	 */
	public List<String> generateTables(final Connection connection, final String schemaName) {
		DatabaseMetaData dbmd = null;
		// The list is created up front so every failure path still returns a non-null, possibly
		// partial list.
		List<String> tablesList = new ArrayList<>();

		logger.debug("generateTables implementation starts");

		try {
			dbmd = connection.getMetaData();
			logger.debug("DB Metadata retrieved: " + dbmd);

			if(dbmd != null) {

				// Null catalog and table patterns apply no filter on those, and a null schema
				// matches all schemas; only rows of type TABLE are returned.
				try(ResultSet resultSet = dbmd.getTables(null, schemaName, null, new String[] {"TABLE"})) {
					// The first next() chooses between the empty-result log and the do-while,
					// which reads the already-advanced row first, so no row is skipped.
					if(resultSet.next()) {
						String tableName;

						logger.debug("Adding table names to the list");

						do {
							tableName = resultSet.getString("TABLE_NAME");
							logger.debug("Table " + tableName + " added to the list");
							tablesList.add(tableName);

						} while(resultSet.next());

					} else {
						logger.error("Empty resultset - generateTables");
					}
				}
			}
		} 
		catch (SQLException e) {
			logger.error("Get Tables - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		catch(Exception e) {
			logger.error("Get Tables - " + FunctionalUtils.getExceptionStackTrace(e));
		}

		logger.debug("generateTables implementation ends");
		return tablesList;
	}

	/**
	 * Returns list of View details on the schema provided
	 * 
	 * @param connection
	 * @param schemaName
	 * @return list of view names
	 */
	public List<String> getViewDetails(final Connection connection, final String schemaName) {
		DatabaseMetaData dbmd = null;
		List<String> viewsList = new ArrayList<>();			

		try {
			dbmd = connection.getMetaData();

			if(dbmd != null) {

				// This is the same lookup as for tables but with type VIEW and no empty-result
				// log; only SQLException is caught, so a runtime error propagates to the caller.
				try(ResultSet resultSet = dbmd.getTables(null, schemaName, null, new String[] {"VIEW"})) {
					while(resultSet.next()) {
						viewsList.add(resultSet.getString("TABLE_NAME"));
					}
				}
			}
		} 
		catch (SQLException e) {
			logger.error("Get Views - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		
		return viewsList;

	}

	/**
	 * Returns column details of a particular table on the schema provided
	 * 
	 * @param connection
	 * @param schemaName
	 * @param tableName
	 * @return number of columns
	 */
	public int generateColumnDetails(final Connection connection, final String schemaName, final String tableName) {
		logger.debug("generateColumnDetails implementation starts " + tableName);
		DatabaseMetaData dbmd = null;
		int columnCount = 0;

		try {
			dbmd = connection.getMetaData();
			logger.debug("generateColumnDetails - Retrieved connection metadata: " + dbmd);

			if(dbmd != null) {	
								
				// A null column pattern returns every column, and tableName is itself a pattern,
				// so the wildcards '_' and '%' in it can match other tables too.
				try(ResultSet resultSet = dbmd.getColumns(null, schemaName, tableName, null)) {		
				
					if(resultSet.next()){
				
						do {
							// Only rows are counted: a table with 5 columns yields 5, and an
							// unknown table yields 0 with an error logged.
							columnCount++;		
								
						} while(resultSet.next());
					
					} else {
						logger.error("Empty resultset - generateColumnDetails for " + tableName);
					}					
				}
				
				logger.debug("Table " + tableName + " has " + columnCount + " columns");

			}
		}
		catch (SQLException e) {
			logger.error("Get Columns - " + FunctionalUtils.getExceptionStackTrace(e));
		}

		logger.debug("generateColumnDetails implementation ends " + tableName);

		return columnCount;
	}


	/**
	 * Returns Primary key details for a particular table on the schema provided
	 * 
	 * @param connection
	 * @param schemaName
	 * @param tableName
	 * @return number of primary key columns
	 */
	public int getPrimaryKeyDetails(final Connection connection, final String schemaName, final String tableName) {
		DatabaseMetaData dbmd = null;
		int primaryKeyCount = 0;
		try {
			dbmd = connection.getMetaData();
			if(dbmd != null) {

				// The table name here is exact, not a pattern, and each row is one key column, so
				// a composite key on (a, b) counts as 2.
				try(ResultSet getPrimaryKeys = dbmd.getPrimaryKeys(null, schemaName, tableName)) {
					
					while(getPrimaryKeys.next()) {
						primaryKeyCount++;
					}
					
				}
			}
		}
		catch (SQLException e) {
			logger.error("Get Primary Keys - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		
		logger.debug("Table " + tableName + " has " + primaryKeyCount + " primary keys");
		
		return primaryKeyCount;
	}

	/**
	 * Returns Foreign key details for a particular table on the schema provided
	 * 
	 * @param connection Object
	 * @param schemaName
	 * @param tableName
	 * @return number of foreign key columns
	 */
	public int getForeignKeyDetails(final Connection connection, final String schemaName, final String tableName) {
		DatabaseMetaData dbmd = null;					
		int foreignKeyCount = 0;
		
		try {
			dbmd = connection.getMetaData();

			if(dbmd != null) {					

				// One row comes back per column of each foreign key this table references, so two
				// single-column foreign keys give 2 and one two-column key also gives 2.
				try(ResultSet getforeignKeys = dbmd.getImportedKeys(null, schemaName, tableName)) {

					while(getforeignKeys.next()) {
						foreignKeyCount++;
					}
					
				}
			}
		}
		catch (SQLException e) {
			logger.error("Get Foreign Keys - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		
		logger.debug("Table " + tableName + " has " + foreignKeyCount + " foreign keys");
		
		return foreignKeyCount;
	}

	/**
	 * Counts the index info rows of a table
	 * 
	 * @param connection Object
	 * @param schemaName
	 * @param tableName
	 * @return number of index info rows
	 */
	public int getCheckConstraintDetails(final Connection connection, final String schemaName, final String tableName) {
		DatabaseMetaData dbmd = null;
		int foreignKeyCount = 0;
		try {
			dbmd = connection.getMetaData();

			if(dbmd != null) {					

				// With unique=false all indexes are listed, not only unique ones, and
				// approximate=false requests accurate data. Each index column and any statistic
				// row counts as 1, so the total can exceed the number of indexes.
				try(ResultSet getforeignKeys = dbmd.getIndexInfo(null, schemaName, tableName, false, false)){

					while(getforeignKeys.next()) {
						foreignKeyCount++;						
					} 
					
				}
			}
		}
		catch (SQLException e) {
			logger.error("Get Check Constraints - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		
		logger.debug("Table " + tableName + " has " + foreignKeyCount + " check constraints");
		
		return foreignKeyCount;
	}

	/**
	 * @param connection
	 * @param sql
	 * @return value of the first column in the last row of the result
	 */
	public int getConstraintDetails(final Connection connection, final String sql) {
		int constraintCount = 0;
		
		// The caller's SQL runs verbatim, and both the Statement and the ResultSet are closed, in
		// reverse order, when the block exits.
		try (Statement stmt = connection.createStatement();
								ResultSet checkConstraintRS = stmt.executeQuery(sql)) {

			if(checkConstraintRS.next()) {

				do {				
					// Each row overwrites the value, so the last row's first column is returned;
					// rows holding 3 then 7 give 7, and an empty result or an error gives 0.
					constraintCount = checkConstraintRS.getInt(1);
				} while(checkConstraintRS.next());
			} else {
				logger.debug("Empty result set - getConstraintDetails");				
			}

		}
		catch (SQLException e) {
			logger.error("Get Constraints - " + FunctionalUtils.getExceptionStackTrace(e));
		}
		
		return constraintCount;
	}

	/**
	 * @param connection object, schemaName, tableName
	 */	
	public void generateColumnDetailsSample(final Connection connection, final String schemaName, final String tableName) {
		DatabaseMetaData dbmd = null;

		try {
			dbmd = connection.getMetaData();

			if(dbmd != null) {					

				try(ResultSet resultSet = dbmd.getColumns(null, schemaName, tableName, null)) {

				// Every column-metadata field is printed to standard output, not the logger, one
				// line each, with getString used even for numeric fields such as DATA_TYPE.
				while(resultSet.next()){		

					System.out.println(" TABLE_CAT "+ resultSet.getString("TABLE_CAT"));
					System.out.println(" TABLE_SCHEM "+ resultSet.getString("TABLE_SCHEM"));
					System.out.println(" COLUMN_NAME "+ resultSet.getString("COLUMN_NAME"));
					System.out.println(" DATA_TYPE "+ resultSet.getString("DATA_TYPE"));
					System.out.println(" TYPE_NAME "+ resultSet.getString("TYPE_NAME"));
					System.out.println(" COLUMN_SIZE"+ resultSet.getString("COLUMN_SIZE"));
					System.out.println(" BUFFER_LENGTH "+ resultSet.getString("BUFFER_LENGTH"));
					System.out.println(" DECIMAL_DIGITS "+ resultSet.getString("DECIMAL_DIGITS"));
					System.out.println(" NUM_PREC_RADIX "+ resultSet.getString("NUM_PREC_RADIX"));
					System.out.println(" NULLABLE "+ resultSet.getString("NULLABLE"));
					System.out.println(" REMARKS "+ resultSet.getString("REMARKS"));
					System.out.println(" COLUMN_DEF "+ resultSet.getString("COLUMN_DEF"));
					System.out.println(" SQL_DATA_TYPE "+ resultSet.getString("SQL_DATA_TYPE"));
					System.out.println(" SQL_DATETIME_SUB "+ resultSet.getString("SQL_DATETIME_SUB"));
					System.out.println(" CHAR_OCTET_LENGTH "+ resultSet.getString("CHAR_OCTET_LENGTH"));
					System.out.println(" ORDINAL_POSITION "+ resultSet.getString("ORDINAL_POSITION"));
					System.out.println(" IS_NULLABLE "+ resultSet.getString("IS_NULLABLE"));
					System.out.println(" SCOPE_CATALOG "+ resultSet.getString("SCOPE_CATALOG"));
					System.out.println(" SCOPE_SCHEMA "+ resultSet.getString("SCOPE_SCHEMA"));
					System.out.println(" SCOPE_TABLE "+ resultSet.getString("SCOPE_TABLE"));
					System.out.println(" SOURCE_DATA_TYPE "+ resultSet.getString("SOURCE_DATA_TYPE"));
					System.out.println(" IS_AUTOINCREMENT "+ resultSet.getString("IS_AUTOINCREMENT"));
					System.out.println(" IS_GENERATEDCOLUMN "+ resultSet.getString("IS_GENERATEDCOLUMN"));

				}
				}
			}	
		}
		catch (SQLException ex) {
			logger.error("generateColumnDetailsSample - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * @param query
	 * @param tableName
	 * @param schema
	 * @param targetTableClause
	 * @return
	 */
	public String replaceSchemaAndTableNames(String query, String tableName, String schema, final String targetTableClause) {
		// The literal "SCHEMA_NAME" is replaced first, then every occurrence of targetTableClause;
		// for example "select * from SCHEMA_NAME.TBL" with schema "dbo", clause "TBL" and
		// tableName "orders" becomes "select * from dbo.orders". Because of this order, a schema
		// value containing targetTableClause is rewritten too, and any null argument throws
		// NullPointerException.
		return query.replace("SCHEMA_NAME", schema)								
				.replace(targetTableClause, tableName);					
	}
}
