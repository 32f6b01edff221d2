/*
 * Supplies placeholder fragments for a generated REST connector: no imports, a fixed comment line
 * as the body whatever the map holds, an empty config map, and null for build entries.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.commoninterfaces.RESTCreatorInterface;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RESTInterfaceServiceGenerator implements RESTCreatorInterface{
	
private static Logger logger = LogManager.getLogger(RESTInterfaceServiceGenerator.class);
	
	@Override
	public List<String> getImports() {
		return new ArrayList<>();
	}

	@Override
	public String getBody(final EnumMap<RestConnector, Object> eMap) {
		return " // code to be generated from customer specific \r\n\t" ;
	}

	@Override
	public Map<String, String> getConfig(final EnumMap<RestConnector, Object> eMap) {
		return new HashMap<>();
	}

	@Override
	public List<String> getPomEntries() {
		// Returns null rather than an empty list, so any caller must check before iterating.
		return null;
	}
}
