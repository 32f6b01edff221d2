package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.commoninterfaces.SOAPCreatorInterface;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Same placeholder shape as the REST generator: empty imports and config, and a body that is only
 * a comment.
 */
public class SoapInterfaceServiceGenerator implements SOAPCreatorInterface {
	/**
	 * initialising logger.
	 */
	private static Logger logger = LogManager.getLogger(SoapInterfaceServiceGenerator.class);

	/**
	 * get imports of the SOAP connector.
	 */
	@Override
	public List<String> getImports() {
		return new ArrayList<>();
	}

	/**
	 * to generate get body.
	 */
	@Override
	public String getBody(final EnumMap<SOAPConnector, Object> eMap) {
		// Ends in CRLF plus two tabs, so the next generated line starts two levels indented.
		return " // code to be generated from customer specific \r\n\t\t";
	}

	/**
	 * method to generate corresponding config entries.
	 */
	@Override
	public Map<String, String> getConfig(final EnumMap<SOAPConnector, Object> eMap) {
		return new HashMap<>();
	}

	/**
	 * generate pom entries for the SOAP connector.
	 */
	@Override
	public List<String> getPomEntries() {
		// Returns null, not an empty list, so callers must null-check.
		return null;
	}

}
