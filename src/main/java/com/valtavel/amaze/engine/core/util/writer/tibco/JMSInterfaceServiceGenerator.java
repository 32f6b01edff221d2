/*
 * Supplies an inert contribution through the connector interface: an empty imports list, an empty
 * config map, a body that is one fixed comment line ending in CRLF regardless of eMap, and null
 * for pom entries.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.commoninterfaces.JMSConnectorInterface;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JMSInterfaceServiceGenerator implements JMSConnectorInterface {
	private static Logger logger = LogManager.getLogger(JMSInterfaceServiceGenerator.class);

	@Override
	public List<String> getImports() {
		return new ArrayList<String>();
	}

	@Override
	public String getBody(EnumMap<JMSConnector, Object> eMap) {
		return " // code to be generated from customer specific	\r\n";
	}

	@Override
	public Map<String, String> getConfig(EnumMap<JMSConnector, Object> eMap) {
		return new HashMap<String,String>();
	}
	
	@Override
	public List<String> getPomEntries() {
		// Unlike the other methods, this yields null instead of an empty collection, so a caller
		// must check for null before iterating.
		return null;
	}
}
