/*
 * Runs the JPA generation steps for one database in a fixed sequence: the Oracle parser, the model
 * writer, repository segregation, the repository writer, the data-service generator and the
 * data-API generator. The map fields are the state these steps share. Each step receives the same
 * map instances, so whatever an earlier step puts into them is visible to the steps after it. An
 * exception from any step skips the remaining steps and is only printed.
 */
package com.valtavel.amaze.dbreplatforming.jpa;

import com.valtavel.amaze.dbreplatforming.jpa.oracle.OracleDatabaseParserForJPA;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The maps are instance fields created once, so a second generateDataAPi call on the same object
 * starts with whatever the first call left in them.
 */
public class DataAPIGenerator {

	private HashMap<String, ArrayList<String>> repositoryJoinContents = new HashMap<String, ArrayList<String>>();

	private HashMap<String, File> modelFiles = new HashMap<String, File>();
	private HashMap<String, File> repositoryFiles = new HashMap<String, File>();
	private HashMap<String, File> dataServiceFiles = new HashMap<String, File>();
	private HashMap<String, DatabaseTable> tableMap = new HashMap<String, DatabaseTable>();
	private HashMap<String, HashMap<String, HashMap<String, String>>> procedureDetailsMap = new HashMap<String, HashMap<String, HashMap<String, String>>>();

	private HashMap<String, HashMap<String, HashMap<String, String>>> viewDetailsMap = new HashMap<String, HashMap<String, HashMap<String, String>>>();

	private HashMap<String, HashMap<String, HashMap<String, String>>> functionDetailsMap = new HashMap<String, HashMap<String, HashMap<String, String>>>();

	private HashMap<String, HashSet<String>> repositoryContents = new HashMap<String, HashSet<String>>();
	private HashMap<String, HashMap<String, ArrayList<String>>> serviceContents = new HashMap<String, HashMap<String, ArrayList<String>>>();
	
	/**
	 * The source sets are read from db at each step; a null db throws at the first getter, and the
	 * catch below then skips every step.
	 */
	public void generateDataAPi(File projectFile, EachDatabase db) {

		try {
			
			new OracleDatabaseParserForJPA().getSQLDetails(projectFile,
					db.getSourceTableSet(), db.getSourceProcedureSet(),
					db.getSourceViewSet(), db.getSourceFunctionSet(),
					modelFiles, procedureDetailsMap, viewDetailsMap,
					functionDetailsMap, tableMap);
			
			new ModelWriter().generateModel(projectFile, db.getSourceTableSet(),
					modelFiles, procedureDetailsMap, viewDetailsMap,
					functionDetailsMap);
			
			new MapSQLToRepository().segregateRepository(projectFile,
					db.getSourceProcedureSet(), modelFiles, repositoryFiles,
					procedureDetailsMap, viewDetailsMap, functionDetailsMap,
					repositoryContents, serviceContents, repositoryJoinContents);
			
			new JPARepositoryWriter().generateRepository(projectFile, tableMap, db.getSourceTableSet(), modelFiles, repositoryFiles, dataServiceFiles,
					repositoryContents, serviceContents, db.getSourceProcedureSet(), repositoryJoinContents);
			
			// GenerateDataService puts one entry per written service file into dataServiceFiles,
			// and the same map then goes to GenerateDataAPI.
			new GenerateDataService().generateDataService(projectFile, tableMap, 
					db.getSourceTableSet(), db.getSourceProcedureSet(), modelFiles, repositoryFiles, 
					dataServiceFiles, procedureDetailsMap, repositoryContents, serviceContents);
			
			new GenerateDataAPI().generateDataAPI(projectFile, tableMap, 
					db.getSourceTableSet(), db.getSourceProcedureSet(), modelFiles, repositoryFiles, 
					dataServiceFiles, procedureDetailsMap, repositoryContents, serviceContents);

		} catch (Exception ex) {
			// Failures are printed and not rethrown, so the method returns normally either way.
			ex.printStackTrace();
		}		

	}

}
