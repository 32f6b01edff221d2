/*
 * Renders an HTML table of web programs into a report writer that is already open. The keys of
 * webMap choose which EachProgram entries to take from programMap. Those entries are collected
 * into a list, sorted by platform, and written one row each with a serial number, a linked name,
 * the type, the platform and the lines of code. The caller owns the writer, and it is returned for
 * further writes without being closed here.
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

public class WebMapWriter
{
	/**
	 * Each string is written without a line break, so the fragment comes out as one long line.
	 * Every webMap key must also be a key of programMap, because a missing entry adds null to the
	 * list and the comparator then calls getPlatform on it.
	 */
	public BufferedWriter generate(BufferedWriter reportGen,HashMap webMap,HashMap programMap,int srlNum,int overAllLOC) throws IOException
	{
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
		EachProgram currentProgram;
		List<EachProgram> eachPrgmList = new ArrayList<>();
		String programName;
		for (Iterator<String> mapIteratortoSort = webMap.keySet().iterator(); mapIteratortoSort.hasNext();) 
		{
			programName = mapIteratortoSort.next();
			currentProgram = (EachProgram) programMap.get(programName);
			eachPrgmList.add(currentProgram);
		}
		// Collections.sort is stable, so programs that share a platform keep the order the
		// HashMap's key iterator produced, and HashMap does not define that order.
		Collections.sort(eachPrgmList,new Comparator<EachProgram>() 
		{
            @Override
            public int compare(EachProgram arg0, EachProgram arg1) 
            {
                return arg0.getPlatform().compareTo(arg1.getPlatform());
            }
        });
		// The srlNum that was passed in is discarded, and rows are numbered from 1 on each call,
		// so three programs get 1, 2 and 3.
		srlNum = 0;
		for (Iterator<EachProgram> mapIteratortoSort1 = eachPrgmList.iterator(); mapIteratortoSort1.hasNext();) {
		currentProgram =  mapIteratortoSort1.next(); 
		srlNum++;
		reportGen.write("\t\t\t\t\t\t<TR>");
		// strPath becomes the href of the name cell and is built from the program's name and
		// canonical path.
		String strPath=ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
		overAllLOC+=currentProgram.getLoC();
        reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+srlNum+"</TD>");
        if(currentProgram.getProgramName().endsWith(".xml")){
        	reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+strPath+"\">"+currentProgram.getProgramName()+"</a></TD>");
        }else{
        // write to web files
        	reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+strPath+"\">"+currentProgram.getProgramName()+"</a></TD>");
        }
        reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getProgramType()+"</TD>");
        reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getPlatform()+"</TD>");
        reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getLoC()+"</TD>");
        reportGen.write("\t\t                </TR>	");
        		}
		reportGen.write("\t\t\t\t\t</table>");
	    reportGen.write("\t\t\t</div>");

		return reportGen ;
	}

}
