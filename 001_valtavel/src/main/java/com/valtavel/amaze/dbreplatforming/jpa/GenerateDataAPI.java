package com.valtavel.amaze.dbreplatforming.jpa;

import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenerateDataAPI {

	/**
	 * Called by DataAPIGenerator after the service step, with the same maps; serviceFiles is the
	 * caller's dataServiceFiles map.
	 */
	public void generateDataAPI(File projectFile, HashMap<String, DatabaseTable> tableMap,
			HashSet<DatabaseTable> tables, HashSet<DatabaseObject> procedures,
			HashMap<String, File> modelFiles, HashMap<String, File> repositoryFiles,
			HashMap<String, File> serviceFiles,
			HashMap<String, HashMap<String, HashMap<String, String>>> procedureDetailsMap,
			HashMap<String, HashSet<String>> repositoryContents, HashMap<String, HashMap<String, ArrayList<String>>> serviceContents) {

	}

}
