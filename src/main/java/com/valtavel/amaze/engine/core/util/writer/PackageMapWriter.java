/*
 * Renders an HTML table of libraries that shows each one's version, a guessed type and an upgrade
 * flag, for a report page. Keys of packageMap are library names and its values are version
 * strings; rows follow sorted name order and are numbered on from the caller's srlNum. No write
 * adds a line break, so the whole table comes out as one long line.
 */
package com.valtavel.amaze.engine.core.util.writer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class to generate jar files report html page.
 *
 */
public class PackageMapWriter {

	/**
	 * Writes the library table rows, sorted by library name.
	 * @param reportGen
	 * @param packageMap
	 * @param programMap 
	 * @param srlNum
	 * @param overAllLOC
	 * @return the same writer
	 */
	public BufferedWriter generate(BufferedWriter reportGen, HashMap packageMap, HashMap programMap, int srlNum, int overAllLOC) throws IOException {
		reportGen.write("\t\t     <div class=\"table-responsive\">");
		reportGen.write("\t\t       <table class=\"table\">");
		reportGen.write("\t\t        <thead>");
		reportGen.write("\t\t         <tr>");
		reportGen.write("\t\t           <th>Srl No</th>");
		reportGen.write("\t\t           <th>Library Name</th>");
		reportGen.write("\t\t           <th>Library Version</th>");
		reportGen.write("\t\t           <th>Type</th>");
		reportGen.write("\t\t           <th>Upgrade Required</th>");
		reportGen.write("\t\t         </tr>");
		reportGen.write("\t\t        </thead>");
		
		
		// Keys are copied into a list for sorting; compareTo is case-sensitive, so
		// "Microsoft.Extensions" sorts before "commons-io" because uppercase letters come first.
		List<String> eachJarList = new ArrayList<String> ();
		Iterator packageMapIteratortoSort = packageMap.keySet().iterator();
		while (packageMapIteratortoSort.hasNext()) {
			String jarName = (String) packageMapIteratortoSort.next();
			eachJarList.add(jarName);
		}
		
		Collections.sort(eachJarList, new Comparator<String>() {

			@Override
			public int compare(String arg0, String arg1) {				
				return arg0.compareTo(arg1);
			}
        });
		
		for (String currentJarName : eachJarList) {	      			      
			    reportGen.write("\t\t\t\t\t\t<TR>");
				// The counter is raised before printing, so with srlNum 0 the rows read 1, 2, 3;
				// only the local copy changes, never the caller's count.
				srlNum++;
				reportGen.write("\t\t\t\t\t\t\t<TD align=\"left\" style=\"min-width: 140px !important;\">" + srlNum + "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 300px !important;\">" + currentJarName + "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + (String) packageMap.get(currentJarName) + "</TD>");
				
				// The substring tests are case-sensitive, e.g. "Spring-Web" matches none of them
				// and is shown as Unknown.
				if ((currentJarName.contains("Microsoft") || currentJarName.contains("AspNetCore")
						|| currentJarName.contains("System") || currentJarName.contains("xunit")
						|| currentJarName.contains("Nunit") || currentJarName.contains("jackson")
						|| currentJarName.contains("primefaces")
						|| currentJarName.contains("log4j") || currentJarName.contains("junit")
						|| currentJarName.contains("jquery") || currentJarName.contains("bootstrap")
						|| currentJarName.contains("spring") || currentJarName.contains("hibernate")
						|| currentJarName.contains("wildfly") || currentJarName.contains("jboss")
						|| currentJarName.contains("arquillian") || currentJarName.contains("shrinkwrap")
						|| currentJarName.contains("commons") || currentJarName.contains("j2ee")
						|| currentJarName.contains("jdbc") || currentJarName.contains("struts")
						|| currentJarName.contains("sax") || currentJarName.contains("resteasy"))) {
				   reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">Technology</TD>");
		        } else {
		           reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">Unknown</TD>");
		        }
				
				// Only this shorter list gets a version check, so a name matched only by the wider
				// list above, such as "struts" or "jdbc", and any Unknown library fall to the
				// final else and are marked Likely.
				if ((currentJarName.contains("Microsoft") || currentJarName.contains("AspNetCore")
						|| currentJarName.contains("System") || currentJarName.contains("xunit")
						|| currentJarName.contains("Nunit") || currentJarName.contains("jackson")
						|| currentJarName.contains("primefaces") || currentJarName.contains("log4j")
						|| currentJarName.contains("junit") || currentJarName.contains("jquery")
						|| currentJarName.contains("bootstrap") || currentJarName.contains("spring")
						|| currentJarName.contains("hibernate"))) {
					String temp = (String) packageMap.get(currentJarName);
					// A null or blank version is marked Likely.
					if (temp != null && temp.trim().length() > 0) {
			            StringTokenizer tokenized = new StringTokenizer(temp, ".");
			            if (tokenized.hasMoreTokens()) {
			               // The major version is the text before the first dot, e.g. "2.13.0"
			               // gives 2 and "5.3.1" gives 5.
			               String firstToken = tokenized.nextToken();			               		                		          
			               if (firstToken != null && firstToken.trim().length() > 0) {
			            	  // If the text before the first dot is not an integer, as in v2.1,
			            	  // the row is reported as Likely.
			            	  try {
			            		int majorVersion = Integer.parseInt(firstToken);
			                    // Below major 3 a row is Likely unless its name ends with "Core"
			                    // or "OpenApi" or contains "swagger": "jackson-databind" 2.13.0 is
			                    // Likely, "Microsoft.AspNetCore" 2.2.0 is Unlikely, and
			                    // "log4j-core" 2.17.1 is Likely because endsWith is
			                    // case-sensitive.
			                    if (majorVersion < 3) {
			                      if (currentJarName.endsWith("Core") || currentJarName.endsWith("OpenApi") || currentJarName.contains("swagger")) {
			                    	  reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px \"><font color=\"green\">Unlikely</></TD>");			                         				                       
			                      } else {
			                    	  reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
			                      }
			                    } else {
			                    	// Major 3 or higher, e.g. "spring-core" 5.3.1, is Unlikely.
			                    	reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px \"><font color=\"green\">Unlikely</></TD>");
			                    }                		                
			            	  } catch(NumberFormatException e) {
			            		reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
			               }
	                       } else {
	                    	   // This is reached when the text before the first dot is only
	                    	   // spaces.
	                    	   reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
	                       }
			            }
			        } else {
			        	reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px\"><font color=\"red\">Likely</></TD>");
			        }
			    } else {
			    	   reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px \"><font color=\"red\">Likely</></TD>");
			    }      
				
				 reportGen.write("\t\t                </TR>\t");
			}
		
		// Closes the table and the wrapper div opened at the top; the writer passed in is returned
		// still open, so the caller can keep writing to it.
		reportGen.write("\t\t\t\t\t</table>");
		reportGen.write("\t\t\t</div>");
		return reportGen;
	}
}
