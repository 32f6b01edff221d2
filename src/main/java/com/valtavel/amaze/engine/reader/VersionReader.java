/*
 * Stamps every program in the map with an enterprise platform version and picks a platform version
 * from the shared JEEMetadataMaster.jeeMetadataMap, keyed by jeeVersion. JSP, Servlet and EJB
 * entries take the matching field of that metadata, and Java entries get "1.2" with their
 * enterprise fields cleared. Returns true once any non-null entry has been processed.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.JEEMetadata;
import com.valtavel.amaze.engine.core.util.JEEMetadataMaster;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VersionReader {

	private static Logger logger = LogManager.getLogger(VersionReader.class);

	public synchronized boolean setVersion(HashMap<String, EachProgram> programMap) {

		String jeeVersion = "";
		JEEMetadata jeeMetaData = null;
		// platformVersion is declared outside the loop, so an entry that matches no branch
		// receives the value left by an earlier entry, or an empty string if there was none.
		String platformVersion = "";
		boolean flag=false;
		try {

			Iterator programIter = programMap.keySet().iterator();
			while (programIter.hasNext()) {
				String key = (String) programIter.next();

				EachProgram currentProgram = programMap.get(key);
				if (currentProgram != null) {
					currentProgram.setEnterprisePlatformVersion(jeeVersion);
					new JEEMetadataMaster();
					jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
					if (jeeMetaData != null && "JSP".equalsIgnoreCase(currentProgram.getPlatform())) {
						platformVersion = jeeMetaData.getJspVersion();
					} else if (jeeMetaData != null
							&& "Servlet".equalsIgnoreCase(currentProgram.getPlatform())) {
						platformVersion = jeeMetaData.getServletVersion();
					} else if (jeeMetaData != null
							&& "EJB".equalsIgnoreCase(currentProgram.getPlatform())) {
						platformVersion = jeeMetaData.getEjbVersion();
					} else if (jeeMetaData != null && "Java".equalsIgnoreCase(currentProgram.getPlatform())) {
						platformVersion = "1.2";
						// Java entries lose the enterprise version set just above, along with
						// their enterprise platform.
						currentProgram.setEnterprisePlatformVersion("");
						currentProgram.setEnterprisePlatform("");
					}
					currentProgram.setPlatformVersion(platformVersion);
					programMap.put(key, currentProgram);
					// The flag stays false for an empty map or a map holding only null values.
					flag=true;

				}
			}

		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
		return flag;
	}
}
