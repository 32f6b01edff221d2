/*
 * Appends HTML table rows to a report, one row for each program key in microServiceInitiators.
 * Programs are sorted by platform, and those whose platform is DATA are skipped. Each row links
 * the program's file and shows its type, its platform, its name before the first dot, and whether
 * it is flagged as an initiator. The writer passed in is returned open and unflushed.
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

public class MicroServiceIntiatorWriter {
	
	/**
	 * Program names come from the keys of microServiceInitiators and are looked up in programMap.
	 * The enabled flag is read from the same map under the program's absolute path, so a row shows
	 * true only if such a key maps to Boolean true.
	 */
	public BufferedWriter generate(HashMap microServiceInitiators,HashMap programMap,BufferedWriter reportGen) throws IOException{
		
		List<EachProgram> eachPrgmList1 = new ArrayList<EachProgram>();
		
		String programName;
		EachProgram currentProgram;
		Iterator mapIteratortoSort1 = microServiceInitiators.keySet().iterator();
		while(mapIteratortoSort1.hasNext()){
			programName = (String)mapIteratortoSort1.next();
			// A name missing from programMap adds null, which then fails with a
			// NullPointerException in the sort or the loop.
			currentProgram = (EachProgram)programMap.get(programName);
			eachPrgmList1.add(currentProgram);
		}
		
		Collections.sort(eachPrgmList1, new Comparator<EachProgram>() {
		    @Override
		    public int compare(EachProgram arg0, EachProgram arg1)
		    {
		        // Platforms are compared with String.compareTo, which is case-sensitive. Uppercase
		        // platform names therefore sort before lowercase ones.
		        return arg0.getPlatform().compareTo(arg1.getPlatform());
		    }
		});
		
		
		for (EachProgram eachPrgm : eachPrgmList1) {
			currentProgram = eachPrgm;
			// Programs whose platform is "DATA", in any case, are left out of the report.
			if("DATA".equalsIgnoreCase(currentProgram.getPlatform()) ||"data".equalsIgnoreCase(currentProgram.getPlatform()) ){
				continue;
			}
			boolean enabled=false;
			String serviceName=currentProgram.getProgramName();
			Boolean boolVal = (Boolean) microServiceInitiators.get(new File(currentProgram.getProgramCanonicalPath()).getAbsolutePath());
			if (boolVal != null)
				enabled = boolVal;
			
			// The service name is the program name up to its first dot. For example, "Order.java"
			// gives "Order" and "a.b.c" gives "a". A name with no dot is kept whole.
			int indexofFile = currentProgram.getProgramName().indexOf(".");
			if (indexofFile >= 0 && currentProgram.getProgramName() != null && currentProgram.getProgramName().length()>indexofFile)
			{
				serviceName=currentProgram.getProgramName().substring(0, indexofFile);
			}
			reportGen.write( "\t\t\t\t\t\t<TR>");

			// The link target is whatever ReportWriterUtil returns for this program's name and
			// path.
			String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
			if (currentProgram.getProgramName().endsWith(".xml")) {
				reportGen.write( "\t\t                    <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" +strPath + "\">"+ currentProgram.getProgramName() +"</a></TD>");
			}else{
				reportGen.write( "\t\t                    <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+ strPath + "\">"+ currentProgram.getProgramName() + "</a></TD>");
			}
			reportGen.write( "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getProgramType()+"</TD>");
			reportGen.write( "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getPlatform()+"</TD>");
			reportGen.write( "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+serviceName+"</TD>");
			reportGen.write( "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+enabled+"</TD>");
			reportGen.write( "\t\t                </TR>\t");

		}
		return reportGen;
		
		
	}

}
