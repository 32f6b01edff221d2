/*
 * Writes an HTML table of programs to a report writer supplied by the caller. generate emits the
 * header, then rows for the programs keyed in unitTestMap1, then rows for those keyed in
 * funcUnitTestMap1. Each program is looked up in programMap, and each group is sorted by platform
 * and numbered from 1. The same writer is returned unclosed, so the caller keeps writing to it and
 * owns closing it.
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

public class UnitTestReportWriter {
	
	/**
	 * The maps are raw: keys of the two test maps must be program names that are also keys of
	 * programMap, with EachProgram values, since the casts and lookups assume this.
	 */
	public BufferedWriter generate ( BufferedWriter reportGen, HashMap unitTestMap1, HashMap programMap, int srlNum, HashMap funcUnitTestMap1 ) throws IOException
	{
		
		// Markup is written without line breaks; the tab and space runs are the only whitespace in
		// the output.
		reportGen.write("\t\t<div class=\"table-responsive\">");
        reportGen.write("\t\t\t\t<table class=\"table\">");
        reportGen.write("\t\t\t\t\t\t <thead>");
        reportGen.write("\t\t                    <tr>");
        reportGen.write("\t\t           \t\t\t\t<th>Srl No</th>");
        reportGen.write("\t\t                        <th>Program Name</th>");
        reportGen.write("\t\t                        <th>Program Type</th>");
        reportGen.write("\t\t                        <th>Platform</th>");
        reportGen.write("\t\t                        <th>LoC</th>");
        reportGen.write("\t\t                    </tr>");
        reportGen.write("\t\t                </thead>");
        reportGen.write("\t\t                <tbody>");
        // A null map skips its group, and an empty one yields no rows.
        if (unitTestMap1 != null && unitTestMap1.keySet() != null) {
        	List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			// Only the keys are read; the map values play no part in the report.
			for ( Iterator mapIteratortoSort = unitTestMap1.keySet().iterator(); mapIteratortoSort.hasNext(); ){
				String programName = (String) mapIteratortoSort.next();
				EachProgram currentProgram = (EachProgram) programMap.get(programName);
				eachPrgmList.add(currentProgram);
			}
			// Sorts by platform with String.compareTo, which is case-sensitive: "Java" sorts
			// before "java" because uppercase letters come first. Collections.sort is stable, so
			// programs on the same platform keep the map's key iteration order, which HashMap does
			// not fix.
			Collections.sort(eachPrgmList, new Comparator<EachProgram>(){
			     public int compare(EachProgram a1, EachProgram a2) {
			         return a1.getPlatform().compareTo(a2.getPlatform());
			     }
			});
			// Numbering restarts here whatever srlNum the caller passed. For example, three unit
			// programs followed by two functional ones are numbered 1, 2, 3 and then 1, 2.
			srlNum = 0;
			for (EachProgram currentProgram : eachPrgmList) {
			srlNum++;
			reportGen.write("\t\t\t\t\t\t<TR>");
			// The link target is built by ReportWriterUtil from the program's name and canonical
			// path.
			String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+srlNum+"</TD>");
			if(currentProgram.getProgramName().endsWith(".xml")) {
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+strPath+"\">"+currentProgram.getProgramName()+"</a></TD>");
			}
			else {
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+strPath+"\">"+currentProgram.getProgramName()+"</a></TD>");
			}
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getProgramType()+"</TD>");
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getPlatform()+"</TD>");
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getLoC()+"</TD>");
            reportGen.write("\t\t                </TR>\t");
			}
        }
        
        // The functional-test group goes through the same steps, and its rows follow the first
        // group inside the same table body.
        if (funcUnitTestMap1 != null && funcUnitTestMap1.keySet() != null) {
        	List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			for ( Iterator mapIteratortoSort = funcUnitTestMap1.keySet().iterator(); mapIteratortoSort.hasNext(); ){
				String programName = (String) mapIteratortoSort.next();
				EachProgram currentProgram = (EachProgram) programMap.get(programName);
				eachPrgmList.add(currentProgram);
			}
			Collections.sort(eachPrgmList, new Comparator<EachProgram>(){
			     public int compare(EachProgram a1, EachProgram a2) {
			         return a1.getPlatform().compareTo(a2.getPlatform());
			     }
			});
			srlNum = 0;
			for (EachProgram currentProgram : eachPrgmList) {
			srlNum++;
			reportGen.write("\t\t\t\t\t\t<TR>");
			String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+srlNum+"</TD>");
			if(currentProgram.getProgramName().endsWith(".xml")) {
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+strPath+"\">"+currentProgram.getProgramName()+"</a></TD>");
			}
			else {
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+strPath+"\">"+currentProgram.getProgramName()+"</a></TD>");
			}
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getProgramType()+"</TD>");
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getPlatform()+"</TD>");
            reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getLoC()+"</TD>");
            reportGen.write("\t\t                </TR>\t");
			}
        }        
        // The table and its wrapper div are closed only after both groups have been written.
        reportGen.write("\t\t\t\t\t</table>");
        reportGen.write("\t\t\t</div>");
		// The returned writer is the argument itself, so chained writes continue in the same
		// stream.
		return reportGen;
	}
}
