/*
 * Declares the one operation that takes a project's source table, procedure, view and function
 * sets together with caller-supplied maps for models, procedure, view and function details and
 * tables; being void, it can hand back results only through those arguments or other side effects.
 */
package com.valtavel.amaze.dbreplatforming.jpa;

import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public interface DatabaseParserForJPA {

	public void getSQLDetails(File projectFile, HashSet<DatabaseTable> sourceTableSet,
			HashSet<DatabaseObject> sourceProcedureSet, HashSet<DatabaseObject> sourceViewSet,
			HashSet<DatabaseObject> sourceFunctionSet, HashMap<String, File> modelMap,
			HashMap<String, HashMap<String, HashMap<String, String>>> procedureDetailsMap,
			HashMap<String, HashMap<String, HashMap<String, String>>> viewDetailsMap,
			HashMap<String, HashMap<String, HashMap<String, String>>> functionDetailsMap,
			HashMap<String, DatabaseTable> tableMap);

}
