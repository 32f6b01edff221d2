/*
 * Writes the HTML program inventory table for JEE programs into a writer supplied by the caller.
 * Programs are looked up in programMap by the jeeMap keys. Message-driven programs are handed back
 * through aSyncListJava instead of appearing here. The rest are sorted by platform and written one
 * row each with serial number, linked name, type, platform and line count.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ReportWriterUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class JeeWriter {

	/**
	 * Returns the same writer unclosed so the caller can keep writing to it. Every jeeMap key must
	 * map to an EachProgram in programMap, or the platform lookup throws.
	 */
	public BufferedWriter generate(BufferedWriter reportGen, HashMap jeeMap, HashMap programMap, int srlNum,
			int overAllLOC, ArrayList<EachProgram> aSyncListJava) throws IOException {

		reportGen.write("<div class=\"table-responsive\">");
		reportGen.write("    <table class=\"table\">");
		reportGen.write("       <thead>");
		reportGen.write("                      <tr>");
		reportGen.write("\t\t           <th>Srl No</th>");
		reportGen.write("\t\t           <th>Program Name</th>");
		reportGen.write("\t\t           <th>Program Type</th>");
		reportGen.write("\t\t           <th>Platform</th>");
		reportGen.write("\t\t           <th>LoC</th>");
		reportGen.write("                      </tr>");
		reportGen.write("                  </thead>");
		reportGen.write("                  <tbody>");

		String programName = "";
		EachProgram currentProgram;
		List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
		Iterator mapIteratortoSort = jeeMap.keySet().iterator();
		while (mapIteratortoSort.hasNext()) {
			programName = (String) mapIteratortoSort.next();
			currentProgram = (EachProgram) programMap.get(programName);
			// Platform "Message Bean EJB" is matched ignoring case; such programs are appended to
			// the caller's list and left out of this table.
			if ("Message Bean EJB".equalsIgnoreCase(currentProgram.getPlatform())) {
				aSyncListJava.add(currentProgram);
			} else {
				eachPrgmList.add(currentProgram);

			}
		}

		// Sorts in case-sensitive ascending order by platform. The sort is stable, so programs
		// sharing a platform keep the HashMap's unspecified key order.
		Collections.sort(eachPrgmList, new Comparator<EachProgram>() {
			public int compare(EachProgram arg0, EachProgram arg1) {

				return arg0.getPlatform().compareTo(arg1.getPlatform());
			}
		});
		// Numbering starts at 1 on every call, whatever srlNum was passed.
		srlNum = 0;
		for (EachProgram eachProgram : eachPrgmList) {
			currentProgram = eachProgram;
			srlNum++;
			overAllLOC = overAllLOC + currentProgram.getLoC();

			reportGen.write("      <TR>");

			// The link target is computed by ReportWriterUtil from the program name and canonical
			// path.
			String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(),
					currentProgram.getProgramCanonicalPath());
			reportGen.write("                      <TD align=\"left\"" + " style=\"" + "min-width: 150px !important;"
					+ "\">" + srlNum + "</TD>");

			if (currentProgram.getProgramName().endsWith(".xml")) {
				reportGen.write("                      <TD align=\"left\"" + " style=\"" + "min-width: 300px !important;"
						+ "\">" + "<a style=\"text-decoration:none; word-break:break-all;" + "\" href=\"" + strPath
						+ "\">" + currentProgram.getProgramName() + "</a></TD>");
			} else {
				reportGen.write("                      <TD align=\"left\"" + " style=\"" + "min-width: 300px !important;"
						+ "\">" + "<a style=\"text-decoration:none; word-break:break-all;" + "\" href=\"" + strPath
						+ "\">" + currentProgram.getProgramName() + "</a></TD>");

			}
			reportGen.write("                      <TD align=\"left\"" + " style=\"" + "min-width: 150px !important;"
					+ "\">" + currentProgram.getProgramType() + "</TD>");
			reportGen.write("                      <TD align=\"left\"" + " style=\"" + "min-width: 150px !important;"
					+ "\">" + currentProgram.getPlatform() + "</TD>");
			reportGen.write("                      <TD align=\"left\"" + " style=\"" + "min-width: 150px !important;"
					+ "\">" + currentProgram.getLoC() + "</TD>");
			reportGen.write("                  </TR> ");

		}

		reportGen.write("     </tbody>");
		reportGen.write("     </table>");
		reportGen.write("   </div>");

		return reportGen;
	}
}
