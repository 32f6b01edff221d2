/*
 * Writes a heading into a report writer naming the application's target language, taken from
 * targetMap through ReportWriterHelper.getTargetValue.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReportWriterApplicationInventorySnapShotHelper {
	private static Logger logger = LogManager.getLogger(ReportWriterApplicationInventorySnapShotHelper.class);

	/**
	 * Any exception from the lookup or the writes is logged rather than thrown, so the heading may
	 * be written only in part.
	 */
	public static void writeTargetApplicationStack(BufferedWriter reportGen, Map<String, Object> targetMap,
			HashMap<String, Map<String, EachProgram>> platformPrograms, ObjectHolder objectHolder) {
		try {


			reportGen.write("\t\t     <br>");
			reportGen.write("\t        \t<div class=\"tableHeader\">\t");
			reportGen.write("\t\t        \t<h4>Application Target Language - "
					+ ReportWriterHelper.getTargetValue(targetMap, "targetLanguage") + "</h4>");
			reportGen.write("\t            </div>\t");
		}

		catch(Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

}
