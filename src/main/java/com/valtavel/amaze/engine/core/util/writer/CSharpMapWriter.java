/*
 * Appends an HTML table of C# programs to a report writer and hands asynchronous-style programs
 * back to the caller. Each key of csharpMap is looked up in programMap to get its program record;
 * records whose platform is Messaging, Async_Await or Batch go into the caller's aSyncListCS list
 * instead of the table. The rest are sorted by platform and written one row each, with a link
 * built by ReportWriterUtil.getTempFilePath, leaving out unit and functional tests.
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

/**
 * Writes the C# program table of the report.
 */
public class CSharpMapWriter {

    /**
     * Generate.
     *
     * @param reportGen the report gen
     * @param csharpMap the csharpMap
     * @param programMap the program map
     * @param srlNum the srl numb
     * @param overAllLOC over All LOC
     * @param aSyncListCS the a sync list
     * @return the buffered writer
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public BufferedWriter generate(BufferedWriter reportGen, HashMap csharpMap, HashMap programMap, int srlNum, int overAllLOC, ArrayList <EachProgram> aSyncListCS)
            throws IOException {

        // Markup is written with no newlines, so the whole table ends up on one output line.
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
        
        List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
        // Code to sort and print the programs based on platforms
        Iterator mapIteratortoSort = csharpMap.keySet().iterator();
         while (mapIteratortoSort.hasNext()){
                  String programName = (String) mapIteratortoSort.next();
                  // Every key must be present in programMap; a missing one yields null and the
                  // platform check below throws.
                  EachProgram currentProgram = (EachProgram) programMap.get(programName);
                  // Platform matching is case-insensitive, and the caller's aSyncListCS is
                  // extended in place rather than replaced.
                  if(!("Messaging".equalsIgnoreCase(currentProgram.getPlatform())) && !("Async_Await".equalsIgnoreCase(currentProgram.getPlatform())) && !("Batch".equalsIgnoreCase(currentProgram.getPlatform()))){
                    eachPrgmList.add(currentProgram);
                  } else {
                    aSyncListCS.add(currentProgram);
                  }
         }
        // Platforms compare case-sensitively through String.compareTo; Collections.sort is stable,
        // so programs sharing a platform keep the HashMap key order, which is unspecified.
        Collections.sort(eachPrgmList, new Comparator<EachProgram>() {
           @Override
           public int compare(EachProgram o1, EachProgram o2) {
               return o1.getPlatform().compareTo(o2.getPlatform());
           }
        });
        // Numbering ignores the srlNum argument and starts at 1; tests are skipped without taking
        // a number, so the shown numbers stay consecutive.
        srlNum =0;
        for (EachProgram currentProgram : eachPrgmList) {
            overAllLOC = overAllLOC + currentProgram.getLoC();
            if(!currentProgram.getProgramType().equals("UnitTest") && !currentProgram.getProgramType().equals("FunctionalTest")){
                srlNum = srlNum + 1;
                reportGen.write("      <TR>");
                reportGen.write("                      <TD align=\"left\" style=\"min-width: 150px !important;\">" + srlNum
                        + "</TD>");
                // The link target is the temp file path derived from the program name and its
                // canonical path.
                String strPath = ReportWriterUtil.getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());

                if (currentProgram.getProgramName().endsWith(".xml")) {
                    reportGen.write(
                            "                      <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" "
                            + "href=\"" + strPath + "\">" + currentProgram.getProgramName() + "</a></TD>");
                } else {
                    reportGen.write(
                            "                      <TD align=\"left\" style=\"min-width: 300px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" "
                            + "href=\"" + strPath + "\">" + currentProgram.getProgramName() + "</a></TD>");
                }
                reportGen.write("                      <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getProgramType()
                        + "</TD>");
                reportGen.write("                      <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getPlatform()
                        + "</TD>");
                reportGen.write("                      <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getLoC() + "</TD>");
                reportGen.write("                  </TR> ");
            }
        }

        reportGen.write("     </tbody>");
        reportGen.write("     </table>");
        reportGen.write("   </div>");

        // Returns the same writer that was passed in, so calls can be chained.
        return reportGen;
    }
}
