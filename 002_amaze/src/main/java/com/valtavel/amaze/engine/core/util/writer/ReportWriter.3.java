package com.valtavel.amaze.engine.core.util.writer;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;
import com.valtavel.amaze.engine.core.util.EachProgramProjectNameAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Writes report sections as HTML fragments to the given writer. Each section is a collapsible
 * header bar followed by a content div holding one table.
 */
public class ReportWriter {

	/**
	 * Writes the "Application Inventory SnapShot" section. A deprecated line is listed only if its
	 * deprecated type is 2, its blocker type is "application", its blocker group equals
	 * blockerType ignoring case, and both jar-map checks accept its text. Decommissioned lines are
	 * filtered only by the jar-map checks.
	 */
	public void writeContainerizationBlockers(BufferedWriter reportGen, List<EachProgram> eachPrgmList,
			ObjectHolder objectHolder, EachProgramProjectNameAndProgramNameComparator projectNameAndProgramNameComparator,
			EachProgramPlatformComparator platformComparator, Map<String, String> dotNetJarMap,Map<String,String> javaJarMap
			,double totalEffort,String blockerType) throws Exception {
		
		String blockerTypeText = blockerType;
		// Only "Deprecated" (ignoring case and surrounding spaces) is renamed in the title; any
		// other value is shown as given.
		if(blockerType!=null && blockerType.trim().equalsIgnoreCase("Deprecated")) {
			blockerTypeText="Upgrade Recommendation";
		}
		
		Integer depre=0,decom=0;
		reportGen.write("	<div class=\"row mt-3\">");
		reportGen.write("		<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
		reportGen.write("			<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
	    reportGen.write("		    	<a style=\"text-decoration: none;\">Application Inventory SnapShot - "+blockerTypeText+"</a>");
	     reportGen.write("	        </div>	");
		reportGen.write("			<div class=\"content\">");
		reportGen.write("				<table class=\"table\">");
		reportGen.write("					<thead>");
		reportGen.write("		            	<tr>");
		// .NET projects get an extra Project Name column, so the widths shift to keep each layout
		// at 100%: 15+10+10+15+40+10 or 20+10+20+40+10.
		if(objectHolder.isDotNetProject())
		{
			reportGen.write("                       	<th width=\"15%\">Program Name</th>");
			reportGen.write("                           <th width=\"10%\">Program Type</th>");
			reportGen.write("                           <th width=\"10%\">Refactoring Reason</th>");
			reportGen.write("<th width=\"15%\">Project Name</th>");
		}
		else
		{
			reportGen.write("                       	<th width=\"20%\">Program Name</th>");
			reportGen.write("                           <th width=\"10%\">Program Type</th>"); 
			reportGen.write("                           <th width=\"20%\">Refactoring Reason</th>");
		}
				reportGen.write("                          	<th width=\"40%\">Effected Code</th>");
				reportGen.write("                          	<th width=\"10%\">Line No</th>");
				reportGen.write("		             	</tr>");
				reportGen.write("					</thead>");
				reportGen.write("		            <tbody>");
		// The incoming value is not used; the effort sum for this section starts at zero.
		totalEffort=0;		
		for(EachProgram currentProgram :eachPrgmList) {
			if(currentProgram!=null) {
				// Keys are line numbers, printed in the Line No column. Rows follow the key order
				// of the map.
				for(Iterator iterDepreciated = currentProgram.getDeprecatedLines().keySet().iterator();iterDepreciated.hasNext();) {
					depre = (Integer)iterDepreciated.next();
					reportGen.write("<TR>");
					String strPath="";
					strPath=this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));
					EachLine eachLine =(EachLine)currentProgram.getDeprecatedLines().get(depre);
					// If blockerType is null, no deprecated line matches, because
					// equalsIgnoreCase(null) returns false.
					if(eachLine!=null && eachLine.getDeprecatedType()==2 && eachLine.getBlockerType().equals("application") && eachLine.getBlockerGroup().equalsIgnoreCase(blockerType) 
							&& checkValidBlockers(dotNetJarMap,eachLine.getLineText()) && checkValidJavaBlockers(javaJarMap,eachLine.getLineText())) {
						// The cleaned text is stored back into the EachLine, so later readers of
						// the same program see it too.
						eachLine.setLineText(checkLineComments(eachLine.getLineText()));
						if(currentProgram.getProgramName().endsWith(".xml")) {
						 reportGen.write("                      <TD align=\"left\" style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}else {
							reportGen.write("<TD align=\"left\"  style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
						reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >"+ StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
						reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >Blockers</TD>");
						if(objectHolder.isDotNetProject())
						{
							reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}	
						// The code cell shows at most the first 300 characters. A 450-character
						// line shows characters 0 to 299. Escaping happens after the cut, so an
						// entity is never split.
						int maxLength = (eachLine.getLineText().length() < 300)?eachLine.getLineText().length():300;
						String blockerText = eachLine.getLineText().substring(0, maxLength);
						
						reportGen.write("<TD  style=\"max-width:250px; overflow:auto\"  align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText) +"</TD>");
						reportGen.write("<TD style=\"max-width:50px\"  align=\"left\">"+depre+"</TD>");
						reportGen.write("</TR> ");	
					}
					
				}
				// In this map the values are plain Strings, keyed by line number.
				for(Iterator iterDecomissioned = currentProgram.getDecomissionedLines().keySet().iterator();iterDecomissioned.hasNext();) {
					decom = (Integer)iterDecomissioned.next();
					reportGen.write("<TR>");
					String strPath = this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));
					String line =(String)currentProgram.getDecomissionedLines().get(decom);

					line=checkLineComments(line);	
					if(checkValidBlockers(dotNetJarMap,line) && checkValidJavaBlockers(javaJarMap,line)) {

						if(currentProgram.getProgramName().endsWith(".xml")) {
							reportGen.write("		                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}else {
							reportGen.write("		                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
						reportGen.write("    <TD align=\"left\" style=\"max-width:30px\"  >Blockers</TD>");
						if(objectHolder.isDotNetProject())
						{
							reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}	
						int maxLength = (line.length() < 300)?line.length():300;
						String blockerText = line.substring(0, maxLength);
						reportGen.write("    <TD align=\"left\" style=\"max-width:250px\" >"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
						reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >"+decom+"</TD>");
						// Each listed decommissioned line adds a fixed 40 to the effort sum.
						reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >"+"40"+"</TD>");
						totalEffort=totalEffort+40;
						
						reportGen.write("</TR> ");	
					}
				}
			}
		}
		reportGen.write("");
		reportGen.write("");
		reportGen.write("		    	</tbody>");
		reportGen.write("			</table>");
		reportGen.write("		</div>");
		reportGen.write("	</div>");
		reportGen.write("</div>");
	
	}

	/**
	 * Flattens the per-type maps into one map keyed by program name. If two types hold the same
	 * key, the one copied later wins, and HashMap key order is unspecified. A null inner map makes
	 * putAll throw a NullPointerException.
	 */
	public Map<String, EachProgram> getAllReplatformRequiredBlocers(HashMap<String, Map> tomcatReplatformRefactoringRequired) {
		Map<String, EachProgram> tomcatReplatformRefactoringRequiredBlockers= new HashMap<String, EachProgram>();
		Iterator mapIterator = tomcatReplatformRefactoringRequired.keySet().iterator();
		while(mapIterator.hasNext())
		{
			String type = (String)mapIterator.next();

			tomcatReplatformRefactoringRequiredBlockers.putAll(tomcatReplatformRefactoringRequired.get(type));

		}
		return tomcatReplatformRefactoringRequiredBlockers;
	}
	/**
	 * Writes the "Application Blocker Summary" section. Nothing is written when the map is null or
	 * empty. Deprecated lines are listed only if their deprecated type is 1, their group matches
	 * blockerType ignoring case, and both jar-map checks accept them.
	 */
	public void writeReplatformRequiredBlocker(Map<String, EachProgram> tomcatReplatformRefactoringRequired,
			BufferedWriter reportGen, ObjectHolder objectHolder,
			EachProgramProjectNameAndProgramNameComparator projectNameAndProgramNameComparator,
			EachProgramPlatformComparator platformComparator, Map<String, String> dotNetJarMap, Map<String, String> javaJarMap,double totalEffort,String blockerType,boolean isFaaSReplform) throws Exception {

		if(tomcatReplatformRefactoringRequired!=null && tomcatReplatformRefactoringRequired.size()>0)
		{
			List<EachProgram> eachPrgList=new ArrayList<EachProgram>();
			Integer depre=0,decom=0;
			String blockerTypeText = blockerType;
			// The FaaS flag overrides every blockerType title. Otherwise blockerType must be
			// non-null, since it is dereferenced below. Unrecognised values are shown as given.
			if(isFaaSReplform) {
				blockerTypeText="Event Driven Compute(EDC)";
			}
			else if(blockerType.equalsIgnoreCase("APPSERVER") && objectHolder.isDotNetProject()) {
				blockerTypeText="Application Server(IIS)";
			}
			else if(blockerType.equalsIgnoreCase("APPSERVER")) {
				blockerTypeText="Application Server(Tomcat)";
			}
			else if(blockerType.equalsIgnoreCase("MSGBROKER")){
				blockerTypeText="Message Broker";
			}
			else if( blockerType.equalsIgnoreCase("BATCHSCHEDULER")){
				blockerTypeText="Batch/Scheduler";
			}
			else if( blockerType.equalsIgnoreCase("OTHERS")){
				blockerTypeText="Others";
			}
			reportGen.write("	<div class=\"row mt-3\">");
			reportGen.write("		<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			reportGen.write("			<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
			reportGen.write("		    	<a style=\"text-decoration: none;\">Application Blocker Summary - "+blockerTypeText+" </a> ");
			reportGen.write("			</div>");


			reportGen.write("		    <div class=\"content\">");

			reportGen.write("				<table class=\"table\">");
			reportGen.write("					<thead>");
			reportGen.write("		            	<tr>");

			if(objectHolder.isDotNetProject())
			{
				reportGen.write("<th  width=\"15%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write("<th width=\"10%\">Refactoring Reason</th>");
				reportGen.write("<th width=\"15%\">Project Name</th>");
			}
			else
			{
				reportGen.write("<th  width=\"20%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write("<th width=\"20%\">Refactoring Reason</th>");					
			}

			reportGen.write("<th width=\"40%\">Effected Code</th>");
			reportGen.write("<th width=\"10%\">Line No</th>");
			reportGen.write("</tr>");
			reportGen.write("</thead>");
			reportGen.write("<tbody>");
			
			// The values are copied into a list so they can be sorted; the map's own order is
			// unspecified.
			Iterator mapItertoSort = tomcatReplatformRefactoringRequired.keySet().iterator();  
			while(mapItertoSort.hasNext()) {
				String programName=(String)mapItertoSort.next();
				EachProgram currentProgram=tomcatReplatformRefactoringRequired.get(programName);
				eachPrgList.add(currentProgram);
			}
			//Sort .NET programs by project name and program name, others by platform
			if(objectHolder.isDotNetProject())
			{
				Collections.sort(eachPrgList, projectNameAndProgramNameComparator);
			}
			else
			{
				Collections.sort(eachPrgList, platformComparator);
			}
			
			
			
			for(EachProgram currentProgram :eachPrgList) {
				if(currentProgram!=null) {
					for(Iterator iterDepreciated = currentProgram.getDeprecatedLines().keySet().iterator();iterDepreciated.hasNext();) {
						depre = (Integer)iterDepreciated.next();


						EachLine eachLine =(EachLine)currentProgram.getDeprecatedLines().get(depre);
						// Every value in getDeprecatedLines() must be non-null, since it is used
						// here before the check below. The text is rewritten even for lines that
						// end up unlisted.
						eachLine.setLineText(checkLineComments(eachLine.getLineText()));
						if(eachLine!=null && eachLine.getDeprecatedType()==1&& eachLine.getBlockerGroup().equalsIgnoreCase(blockerType)
								&& checkValidBlockers(dotNetJarMap,eachLine.getLineText()) && checkValidJavaBlockers(javaJarMap,eachLine.getLineText())) {
							reportGen.write("<TR>");						
							String strPath = this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));


							if(currentProgram.getProgramName().endsWith(".xml")) {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}else {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}
							reportGen.write("<TD align=\"left\">"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
							reportGen.write("<TD align=\"left\">Blockers</TD>");
							if(objectHolder.isDotNetProject())
							{
								reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
							}	

							int maxLength = (eachLine.getLineText().length() < 300)?eachLine.getLineText().length():300;
							String blockerText = eachLine.getLineText().substring(0, maxLength);
							reportGen.write("    <TD style=\"max-width:600px; overflow:auto\" align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText) +"</TD>");
							reportGen.write("    <TD align=\"left\">"+depre+"</TD>");
							reportGen.write("</TR> ");
						}

					}
					for(Iterator iterDecomissioned = currentProgram.getDecomissionedLines().keySet().iterator();iterDecomissioned.hasNext();) {
						decom = (Integer)iterDecomissioned.next();
						reportGen.write("<TR>");
						String strPath = this.getTempFilePath(currentProgram.getProgramName(),(currentProgram.getProgramCanonicalPath()));
						String line =(String)currentProgram.getDecomissionedLines().get(decom);
						line=checkLineComments(line);	
						if(checkValidBlockers(dotNetJarMap,line) && checkValidJavaBlockers(javaJarMap,line)) {
							if(currentProgram.getProgramName().endsWith(".xml")) {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}else {
								reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
							}
							reportGen.write("    <TD align=\"left\">Blockers</TD>");
							if(objectHolder.isDotNetProject())
							{
								reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
							}

							int maxLength = (line.length() < 300)?line.length():300;
							String blockerText = line.substring(0, maxLength);
							reportGen.write("    <TD align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
							reportGen.write("    <TD align=\"left\">"+decom+"</TD>");
							// Each listed decommissioned line here adds a fixed 24 to the effort
							// sum.
							reportGen.write("    <TD align=\"left\">"+"24"+"</TD>");
							
							totalEffort=totalEffort+24;
							reportGen.write("</TR> ");	
						}
					}
				}
			}
			reportGen.write("");
			reportGen.write("");

			reportGen.write("		        	</tbody>");
			reportGen.write("				</table>");
			reportGen.write("			</div>");
			reportGen.write("		</div>");
			reportGen.write("	</div>");



		}
		
	}
	// Rates a function from its table, merge, date-function and DB-function counts, weighted by lines of code
	private String complexityForFunction(int functionTableCount,int functionMergeCount,long dateFunctionCount,
			long dbFunctionCount, int locCount) {
		
		long tableComplexity = 0L;
		long mergeComplexity = 0L;
		long dataFunComplexity = 0L;
		long dbFunComplexity = 0L;
		// Table scores: 0→0, 1→1, 2–5→2, 6–7→3, over 7→5. The branches are tested in order, so 5
		// takes the 2–5 branch. A negative count matches no branch and stays 0.
		if (functionTableCount == 0){
			tableComplexity = 0;
		}
		else if (functionTableCount == 1) {
			tableComplexity = 1;
		}
		else if (functionTableCount >= 2 && functionTableCount <= 5) {
			tableComplexity = 2;
		}
		else if (functionTableCount >= 5 && functionTableCount <= 7) {
			tableComplexity = 3;
		}
		else if (functionTableCount > 7) {
			tableComplexity = 5;
		}
		// Merge scores: 0, 1 and 2 map to themselves, 3–5→3, over 5→5.
		if(functionMergeCount == 0) {
			mergeComplexity = 0;
		}
		else if (functionMergeCount == 1) {
			mergeComplexity = 1;
		}
		else if (functionMergeCount == 2) {
			mergeComplexity = 2;
		}
		else if (functionMergeCount >= 3 && functionMergeCount <= 5) {
			mergeComplexity = 3;
		}
		else if (functionMergeCount > 5) {
			mergeComplexity = 5;
		}
		// Date-function scores: under 3→0, 3–5→1, 6–7→2, 8–10→3, over 10→5. Shared bounds go to
		// the earlier branch, so 5→1 and 7→2.
		if(dateFunctionCount < 3) {
			dataFunComplexity = 0;
		}
		else if (dateFunctionCount >= 3 && dateFunctionCount <= 5) {
			dataFunComplexity = 1;
		}
		else if (dateFunctionCount >= 5 && dateFunctionCount <= 7) {
			dataFunComplexity = 2;
		}
		else if (dateFunctionCount >= 7 && dateFunctionCount <= 10) {
			dataFunComplexity = 3;
		}
		else if (dateFunctionCount > 10) {
			dataFunComplexity = 5;
		}
		// DB-function scores use the same scale as merges.
		if(dbFunctionCount == 0) {
			dbFunComplexity = 0;
		}
		else if (dbFunctionCount == 1) {
			dbFunComplexity = 1;
		}
		else if (dbFunctionCount == 2) {
			dbFunComplexity = 2;
		}
		else if (dbFunctionCount >= 3 && dbFunctionCount <= 5) {
			dbFunComplexity = 3;
		}
		else if (dbFunctionCount > 5) {
			dbFunComplexity = 5;
		}
		// The total ranges from 0 to 20. For example, 3 tables (2), 1 merge (1), 4 date functions
		// (1) and no DB functions (0) give 4.
		long complexityTotalCount = tableComplexity + mergeComplexity + dataFunComplexity + dbFunComplexity;
		
		String complexityStr = null;
		// These are separate ifs, not else-ifs, so a later match overrides an earlier one. At 300
		// lines or fewer: 0–4 Low, 5–7 Medium, 8 or more Complex. A total of exactly 5 ends as
		// Medium.
		if(locCount <= 300) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr ="Low";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr ="Medium";
			}
			if (complexityTotalCount >= 8) {
				complexityStr ="Complex";
			}
			
		}
		else if(locCount >= 300 && locCount <= 700) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr ="Medium";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr ="Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr ="Very Complex";
			}
		}
		else if(locCount >= 300 && locCount <= 1000) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 8) {
				complexityStr ="Complex";
				}
			if (complexityTotalCount >= 8) {
				complexityStr ="Very Complex";
			}
		}
		else if(locCount > 1000) {
			complexityStr = "Very Complex";
		}
		return complexityStr;
	}
	

}
