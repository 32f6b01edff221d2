/*
 * Rewrites a line by swapping one known key for its configured replacement.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.List;
import java.util.Properties;

public class JavaLibraryUpgrader {

	private JavaLibraryUpgrader(){}
	
	/**
	 * Only the first key, in list order, that line contains is replaced, at every occurrence. Each
	 * key must map to a String in coreKeys.
	 */
	public static String updateLibrary(String line,Properties coreKeys,List<String> keys) {
		String value = "";
		for (String key : keys) {
			if(line.contains(key)) {
				value = (String) coreKeys.get(key);
				line = line.replace(key, value);
				break;
			}
		}

		return line;
	}
}
