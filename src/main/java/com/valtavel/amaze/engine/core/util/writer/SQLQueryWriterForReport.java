/*
 * Writes the collapsible "Application Data Access Layer Query" section of the report, with one
 * table row per SQL query of each program. Each row links the program's name to its temp page,
 * whose path ReportWriter.getTempFilePath builds. checkToDisplaySQLSection is the check made
 * before the section is written, and it reports whether any program has queries at all.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLQueryWriterForReport {
	private static Logger logger = LogManager.getLogger(SQLQueryWriterForReport.class);

	/*
	 * 
	 * Method to print SQL Query
	 * 
	 */

	public void printSQLQuery(BufferedWriter reportGen, HashMap<String, EachProgram> programMap) {

		try {
			// Only used to build each row's link target.
			ReportWriter reportWriter = new ReportWriter();
			reportGen.write("\t<div class=\"row mt-3\">");
			reportGen.write("\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");

			reportGen.write(
					"\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
			reportGen.write("\t\t    \t<a style=\"text-decoration: none;\">Application Data Access Layer Query</a> ");
			reportGen.write("\t        </div>\t");

			reportGen.write("\t\t\t<div class=\"content\">");

			/* Table Header Structure started */
			reportGen.write("\t\t\t\t<table class=\"table\">");
			reportGen.write("\t\t\t\t\t<thead>");
			reportGen.write("\t\t            \t<tr>");
			reportGen.write("                       \t<th width=\"20%\">Program Name</th>");
			reportGen.write("                           <th width=\"80%\">Query</th>");
			reportGen.write("\t\t             \t</tr>");
			reportGen.write("\t\t\t\t\t</thead>");
			reportGen.write("\t\t            <tbody>");
			/* Table Header Structure ended */

			for (Map.Entry<String, EachProgram> entry : programMap.entrySet()) {
				EachProgram currentProgram = entry.getValue();
				if (currentProgram != null && currentProgram.getQuerySet() != null) {
					for (Iterator it = currentProgram.getQuerySet().iterator(); it.hasNext();) {

						String query = (String) it.next();
						reportGen.write("<TR>");
						String strPath = reportWriter.getTempFilePath(currentProgram.getProgramName(),
								currentProgram.getProgramCanonicalPath());

						// The link path and the program name are both HTML-escaped, as is the
						// query text in the next cell.
						reportGen.write(
								"                      <TD align=\"left\"  style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + StringEscapeUtils.escapeHtml4(strPath) + "\">" + StringEscapeUtils.escapeHtml4(currentProgram.getProgramName()) + "</a></TD>");
						reportGen
								.write("    <TD  style=\"max-width:250px; overflow:auto\"  align=\"left\">" + StringEscapeUtils.escapeHtml4(query) + "</TD>");

						reportGen.write("</TR> ");

					}
				}
			}
			reportGen.write("");
			reportGen.write("");

			reportGen.write("\t\t    \t</tbody>");
			reportGen.write("\t\t\t</table>");
			reportGen.write("\t\t</div>");
			reportGen.write("\t</div>");
			// The three closing divs match the content, column and row divs opened above. The
			// collapsible header div was closed right after its link.
			reportGen.write("</div>");
		} catch (Exception ex) {
			// A failure is logged and rethrown, and the closing tags of the section are not written.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			throw new IllegalStateException("Could not write the SQL query section", ex);
		}

	}

	/**
	 * 
	 * Checks whether any program has SQL queries, to decide if the SQL section
	 * should be displayed.
	 *
	 */

	public boolean checkToDisplaySQLSection(HashMap<String, EachProgram> programMap) throws IOException {

		// Returns true at the first program with a non-empty query set. Null programs are skipped,
		// and an empty map gives false.
		for (Map.Entry<String, EachProgram> entry : programMap.entrySet()) {
			EachProgram currentProgram = entry.getValue();
			if ((currentProgram != null) && (CollectionUtils.isNotEmpty(currentProgram.getQuerySet()))) {
				return true;
			}
		}

		return false;
	}

}
