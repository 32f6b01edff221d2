/*
 * Writes an HTML table of the programs named by projConfig's keys, ordered by platform. Each row
 * has a serial number, a link to the program's generated page, its type, its platform and its LoC.
 * The method returns the same writer so calls can be chained.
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

public class ProjectConfigWriter {
	/**
	 * The writer must be open. No newlines are written, so the markup runs on one line. Each
	 * projConfig key is looked up in programMap. srlNum and overAllLOC are by-value ints that the
	 * method only changes locally, so neither count reaches the caller.
	 */
	public BufferedWriter generate(BufferedWriter reportGen, HashMap projConfig, HashMap programMap,int srlNum,
			int overAllLOC) throws IOException {
		reportGen.write("\t\t     <div class=\"table-responsive\">");
		reportGen.write("\t\t       <table class=\"table\">");
		reportGen.write("\t\t        <thead>");
		reportGen.write("\t\t         <tr>");
		reportGen.write("\t\t           <th>Srl No</th>");
		reportGen.write("\t\t           <th>Program Name</th>");
		reportGen.write("\t\t           <th>Program Type</th>");
		reportGen.write("\t\t           <th>Platform</th>");
		reportGen.write("\t\t           <th>LoC</th>");
		reportGen.write("\t\t         </tr>");
		reportGen.write("\t\t        </thead>");
		
		List<EachProgram> eachPrgmList = new ArrayList<>();
		Iterator mapIteratortoSort = projConfig.keySet().iterator();
		while(mapIteratortoSort.hasNext()) {
			String programName = (String) mapIteratortoSort.next();
			EachProgram currentProgram = (EachProgram)programMap.get(programName);
			eachPrgmList.add(currentProgram);
		}
		// Collections.sort is stable, so programs with equal platforms stay in the iteration order
		// of projConfig's keys, which a HashMap does not fix.
		Collections.sort(eachPrgmList, new Comparator<EachProgram>() {

			@Override
			public int compare(EachProgram o1, EachProgram o2) {
				return o1.getPlatform().compareTo(o2.getPlatform());
			}
			
		});
		// Numbering restarts at 1 on each call, whatever srlNum was passed.
		srlNum = 0;
		for(EachProgram currentProgram : eachPrgmList) {
				srlNum++;
				reportGen.write("\t\t\t\t\t\t<TR>");
				// The link target is the path ReportWriterUtil derives from the program name and
				// canonical path.
				String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
				overAllLOC += currentProgram.getLoC();
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + srlNum
						+ "</TD>");
				if(currentProgram.getProgramName().endsWith(".xml")) {
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath
						+ "\">" + currentProgram.getProgramName() + "</a></TD>");
				}else {
					reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath
							+ "\">" + currentProgram.getProgramName() + "</a></TD>");
				}
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getProgramType()
						+ "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getPlatform()
						+ "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getLoC()
						+ "</TD>");
				reportGen.write("\t\t                </TR>\t");
		}
	
		reportGen.write("\t\t\t\t\t</table>");
		reportGen.write("\t\t\t</div>");
		return reportGen;
	}

}
