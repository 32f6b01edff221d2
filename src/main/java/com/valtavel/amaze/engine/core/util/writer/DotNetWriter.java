/*
 * Appends an HTML table of .NET programs to a report writer that is already open. generate takes
 * program names from netMap's keys and looks each one up in programMap. Programs on the Messaging,
 * Async_Await or Batch platforms go into the caller's aSyncListNet list; the rest are sorted by
 * platform and written one row each, with test programs left out. The same writer is returned, and
 * it is not closed.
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

public class DotNetWriter {

	/**
	 * Only netMap's keys are used, and programMap must hold an EachProgram for every one of them.
	 * srlNum and overAllLOC are int parameters, so their changes inside this method stay local.
	 */
	public BufferedWriter generate(BufferedWriter reportGen, HashMap netMap, HashMap programMap, int srlNum,
			int overAllLOC, ArrayList<EachProgram> aSyncListNet) throws IOException {
		reportGen.write("<div class=\"table-responsive\">");
		reportGen.write("    <table class=\"table\">");
		reportGen.write("       <thead>");
		   reportGen.write("                      <tr>");
        reportGen.write("\t\t           <th>Srl No</th>");
        reportGen.write("\t\t           <th>Platform Version</th>");
        reportGen.write("\t\t           <th>Program Name</th>");
        reportGen.write("\t\t           <th>Program Type</th>");
        reportGen.write("\t\t           <th>Platform</th>");
        reportGen.write("\t\t           <th>LoC</th>");
		reportGen.write("                      </tr>");
		reportGen.write("                  </thead>");
		reportGen.write("                  <tbody>");
		
		List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
		// Raw types are used here, so each key is cast to String. The order from this loop does
		// not matter because of the sort below.
		for (Iterator mapIteratortoSort = netMap.keySet().iterator(); mapIteratortoSort.hasNext();) {
			
			String programName = (String) mapIteratortoSort.next();
			EachProgram currentProgram = (EachProgram) programMap.get(programName);
			
			// The platform checks ignore case. A program whose platform is null passes them, but
			// the null would then throw when the sort calls compareTo.
			if("Messaging".equalsIgnoreCase(currentProgram.getPlatform()) || "Async_Await".equalsIgnoreCase(currentProgram.getPlatform()) || "Batch".equalsIgnoreCase(currentProgram.getPlatform()) ){
				aSyncListNet.add(currentProgram);
				continue;
			}
			eachPrgmList.add(currentProgram);

		}

		// Collections.sort is stable, so programs sharing a platform keep their map order.
		// compareTo is case-sensitive, so "Web" sorts before "api".
		Collections.sort(eachPrgmList, new Comparator<EachProgram>() {
			@Override
			public int compare(EachProgram arg0, EachProgram arg1) {
				return arg0.getPlatform().compareTo(arg1.getPlatform());
			}
		});
		
		// Numbering restarts at 1 whatever srlNum was passed in.
		srlNum = 0;
		for (EachProgram currentProgram : eachPrgmList) {

			// Lines of code are added before the test filter, so test programs count toward the
			// total even though they get no row.
			overAllLOC = overAllLOC + currentProgram.getLoC();
			// The type must be exactly "UnitTest" or "FunctionalTest" to be skipped. srlNum rises
			// only for rows that are written, so the numbering has no gaps.
			if(!currentProgram.getProgramType().equals("UnitTest") && !currentProgram.getProgramType().equals("FunctionalTest")){
			reportGen.write("      <TR>");
			String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
			srlNum++;
			reportGen.write(
					"                      <TD align=\"left\" style=\"min-width: 150px !important;\">" +
							srlNum + "</TD>");
			reportGen.write(
					"                      <TD align=\"left\" style=\"min-width: 150px !important;\">" +
							currentProgram.getPlatformVersion() + "</TD>");
			if(currentProgram.getProgramName().endsWith(".xml")){
				reportGen.write(
						"                      <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath
								+ "\">" + currentProgram.getProgramName() + "</a></TD>");
			}else{
			reportGen.write(
					"                      <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath
							+ "\">" + currentProgram.getProgramName() + "</a></TD>");
			}
			reportGen.write(
					"                      <TD align=\"left\" style=\"min-width: 150px !important;\">" +
							currentProgram.getProgramType() + "</TD>");
			reportGen.write(
					"                      <TD align=\"left\" style=\"min-width: 150px !important;\">" +
							currentProgram.getPlatform() + "</TD>");
			reportGen.write(
					"                      <TD align=\"left\" style=\"min-width: 150px !important;\">" +
							currentProgram.getLoC() + "</TD>");
			reportGen.write("                  </TR> ");
			}
			
		} // End Of For Loop
		// These tags close the tbody, table and div opened at the start. No newlines are written,
		// so the whole table ends up on a single line.
		reportGen.write("     </tbody>");
		reportGen.write("     </table>");
		reportGen.write("   </div>");
		return reportGen;
	}
}//end of DotNetWriter.java
