/*
 * Writes an HTML table of macro service initiator programs into a writer that the caller supplies.
 * generate resolves each initiator key to its EachProgram through programMap and sorts the
 * programs by platform. It then writes one row per program with a link, the type, the platform, a
 * service name cut from the program name and the API flag. The caller owns the writer and any page
 * markup around the table.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ReportWriterUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MacroServiceInitiatorWriter {
	/**
	 * Keys of macroServiceInitiators are the programs' absolute paths, as in programMap, and values
	 * are Boolean API flags. Every key must map to an EachProgram in programMap. The writer is
	 * returned open, and the output has no line breaks.
	 */
	public BufferedWriter generate(HashMap macroServiceInitiators, HashMap programMap, BufferedWriter reportGen) throws IOException {

		// The header is written even when macroServiceInitiators is null, giving a table with
		// headers and no program rows.
		reportGen.write("    <div class=\"table-responsive\">");
		reportGen.write("       <table class=\"table\">");
		reportGen.write("                  <thead>");
		reportGen.write(
				"                      <tr style=\"background-color: #005AAB !important; color: #fff !important;\">");
		reportGen.write("                          <th>Program Name</th>");
		reportGen.write("                          <th>Program Type</th>");
		reportGen.write("                          <th>Platform</th>");
		reportGen.write("                          <th>Service Name</th>");
		reportGen.write("                          <th>API Enabled</th>");
		reportGen.write("                      </tr>");
		reportGen.write("                  </thead>");
		reportGen.write("                  <tbody>");

		if (macroServiceInitiators != null && macroServiceInitiators.keySet() != null) {
			List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			Iterator macro_initiator = macroServiceInitiators.keySet().iterator();
			String programName = "";
			while (macro_initiator.hasNext()) {
				programName = (String) macro_initiator.next();
				// The program is looked up by the key itself. The API flag below is looked up
				// again, this time by the absolute form of the program's canonical path.
				EachProgram currentProgram = (EachProgram) programMap.get(programName);
				eachPrgmList.add(currentProgram);
			}
			// Sorting eachPrgmList based on Platform using Comparator
			Collections.sort(eachPrgmList, new Comparator<EachProgram>() {
				@Override
				public int compare(EachProgram obj1, EachProgram obj2) {
					// Compares platform strings in natural, case-sensitive order, so upper-case
					// letters sort before lower-case ones, and a null platform throws.
					// Collections.sort is stable, so programs with the same platform keep the
					// keySet's iteration order, which HashMap does not define.
					return obj1.getPlatform().compareTo(obj2.getPlatform());
				}
			});

			for (EachProgram currentProgram : eachPrgmList) {
				boolean enabled = false;
				// A missing or null entry leaves enabled false, so the row shows false.
				Boolean boolVal = (Boolean) macroServiceInitiators.get(new File(currentProgram.getProgramCanonicalPath()).getAbsolutePath());
				if (boolVal != null) {
					enabled = boolVal.booleanValue();
				}
				String serviceName = currentProgram.getProgramName();
				// The service name is the program name up to its first dot: PAYROLL.cbl gives
				// PAYROLL and a.b.c gives a. A name without a dot is used whole.
				int indexofFile = currentProgram.getProgramName().indexOf(".");

				if (indexofFile >= 0 && currentProgram.getProgramName() != null && currentProgram.getProgramName().length() > indexofFile)
					serviceName = currentProgram.getProgramName().substring(0, indexofFile);

				reportGen.write("      <TR>");
				// The link target for the row comes from ReportWriterUtil.getTempFilePath, which
				// is given the program name and canonical path.
				String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(),
						currentProgram.getProgramCanonicalPath());

				if (currentProgram.getProgramName().endsWith(".xml"))
					reportGen.write(
							"                      <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath + "\">" + currentProgram.getProgramName() + "</a></TD>");
				else
					reportGen.write(
							"                      <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath + "\">" + currentProgram.getProgramName() + "</a></TD>");
				reportGen.write("                      <TD align=\"left\" style=\"min-width: 150px !important;\">"
						+ currentProgram.getProgramType() + "</TD>");
				reportGen.write("                      <TD align=\"left\" style=\"min-width: 150px !important;\">"
						+ currentProgram.getPlatform() + "</TD>");
				reportGen.write("                      <TD align=\"left\" style=\"min-width: 150px !important;\">"
						+ serviceName + "</TD>");
				reportGen.write(
						"                      <TD align=\"left\" style=\"min-width: 150px !important;\">" + enabled
								+ "</TD>");
				reportGen.write("                  </TR> ");
			}
		}
		reportGen.write("     </table>");
		reportGen.write("     </div>");

		return reportGen;
	}
}
