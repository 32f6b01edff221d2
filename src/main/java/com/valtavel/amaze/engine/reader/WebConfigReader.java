/*
 * Reads config files line by line with plain substring matching, not an XML parser, and stores an
 * authentication mode on the caller's ObjectHolder. Each method starts matching only after its
 * section's opening tag appears. From then on, every matching line overwrites the mode, so the
 * last match wins. Both methods write the same holder field, so whichever runs later takes
 * precedence.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * WebConfigReader -::Helping us to get the authentication information
 * from config/web.xml
 * 
 *
 */
public class WebConfigReader {

	private static Logger logger = LogManager.getLogger(WebConfigReader.class);


	/**
	 * Read the webconfig file.
	 *
	 * @param fileName the web.config file
	 * @param objectHolder the object holder
	 */
	public void readWebConfigFile(File fileName, ObjectHolder objectHolder) {

		String line = "";

		try  (BufferedReader reader = new ProgramReader().getReader(fileName)){

			// The flag is never cleared, so lines after the section's closing tag are still
			// matched.
			boolean systemWebFound = false;

			while ((line = reader.readLine()) != null) {

				if (line.contains("<system.web>")) {
					systemWebFound = true;
				}

				if (systemWebFound) {
					if (line.contains("<authentication mode")) {

						int firstindexOfQut = line.indexOf((char) 34);
						int lastIndexOfQut = line.lastIndexOf((char) 34);

						// A line with just one delimiter has first equal to last and is skipped,
						// as is a delimiter at index 0.
						if (firstindexOfQut > 0 && lastIndexOfQut > 0 && lastIndexOfQut > firstindexOfQut) {
							String authenticationMode = line.substring(firstindexOfQut + 1, lastIndexOfQut);
							objectHolder.setAuthenticationMode(authenticationMode);
						}
					}

				}

			}

		} catch (Exception ex) {

			// Read and parse failures are only logged, leaving any mode already set on the holder
			// unchanged.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	
	/**
	 * Read web XML file.
	 *
	 * @param fileName the web.xml file
	 * @param objectHolder the object holder
	 */
	public void readWebXMLFile(File fileName, ObjectHolder objectHolder) {

		String line = "";

		try  (BufferedReader reader = new ProgramReader().getReader(fileName)) {

			boolean loginConfigFound = false;

			while ((line = reader.readLine()) != null) {

				if (line.contains("<login-config>")) {
					loginConfigFound = true;
				}

				if (loginConfigFound) {
					if (line.contains("<auth-method>")) {
						// Slices between the first of one delimiter and the last of another, which
						// must appear in that order.
						int firstindexOfQut = line.indexOf((char) 62);
						int lastIndexOfQut = line.lastIndexOf((char) 60);

						if (firstindexOfQut > 0 && lastIndexOfQut > 0 && lastIndexOfQut > firstindexOfQut) {
							String authenticationMode = line.substring(firstindexOfQut + 1, lastIndexOfQut);
							objectHolder.setAuthenticationMode(authenticationMode);
						}
					}

				}

			}

		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

}
