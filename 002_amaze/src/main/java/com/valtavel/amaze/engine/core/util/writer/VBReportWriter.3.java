package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;
import com.valtavel.amaze.engine.core.util.EachProgramProjectNameAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.text.StringEscapeUtils;

// Writes the containerization and replatform blocker sections of the HTML report,
// computes function complexity and delegates temp file handling to ReportWriterHelper.
public class VBReportWriter {

	public void writeContainerizationBlockers(final BufferedWriter  reportGen,
			final List<EachProgram> eachPrgmList,
			final ObjectHolder objectHolder,final EachProgramProjectNameAndProgramNameComparator	projectNameAndProgramNameComparator,
			final EachProgramPlatformComparator platformComparator,
			final Map<String, String> dotNetJarMap,final Map<String, String> javaJarMap,
			double totalEffort,final String blockerType)
			throws Exception {

		String blockerTypeText = blockerType;
		// "Deprecated" is shown under a different title. The filter below still matches on the raw
		// blockerType.
		if(blockerType != null && blockerType.trim().equalsIgnoreCase("Deprecated")) {
			blockerTypeText = "Upgrade Recommendation";
		}
		reportGen.write("\t<div class=\"row mt-3\">");
		reportGen.write("\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
		reportGen.write("\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
		reportGen.write("\t\t    \t<a style=\"text-decoration: none;\">Application Inventory SnapShot - "+blockerTypeText+"</a>");
		reportGen.write("\t        </div>\t");
		reportGen.write("\t\t\t<div class=\"content\">");
		reportGen.write("\t\t\t\t<table class=\"table\">");
		reportGen.write("\t\t\t\t\t<thead>");
		reportGen.write("\t\t            \t<tr>");
		
			// .NET reports get an extra Project Name column, so the other widths shrink to keep
			// the total at 100%. Each row adds the matching cell only for .NET.
			if (objectHolder.isDotNetProject()) {
				reportGen.write("                       \t<th width=\"15%\">Program Name</th>");
				reportGen.write("                           <th width=\"10%\">Program Type</th>");
				reportGen.write("                           <th width=\"10%\">Refactoring Reason</th>");
				reportGen.write("<th width=\"15%\">Project Name</th>");
			} else {
				reportGen.write("                       \t<th width=\"20%\">Program Name</th>");
				reportGen.write("                           <th width=\"10%\">Program Type</th>");
				reportGen.write("                           <th width=\"20%\">Refactoring Reason</th>");
			}
			reportGen.write("                          \t<th width=\"40%\">Effected Code</th>");
			reportGen.write("                          \t<th width=\"10%\">Line No</th>");
			reportGen.write("\t\t             \t</tr>");
			reportGen.write("\t\t\t\t\t</thead>");
		
		reportGen.write("\t\t            <tbody>");
		EachProgram currentProgram;
		
		Iterator iterDepreciated;
		Iterator iterDecomissioned;
		Integer depre;
		Integer decom;
		// The running effort starts at zero whatever value the caller passed in.
		totalEffort=0;
		// Rows follow the order of the given list. Null entries are skipped.
		for(EachProgram currentProgram2 : eachPrgmList)
		{
		currentProgram = currentProgram2;
		if(currentProgram!=null)
		{
			iterDepreciated=currentProgram.getDeprecatedLines().keySet().iterator();
			while(iterDepreciated.hasNext())
			{
				depre =(Integer)iterDepreciated.next();
				reportGen.write("<TR>");
				
				String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
				EachLine eachLine =(EachLine)currentProgram.getDeprecatedLines().get(depre);
				// Only type-2 lines tagged "application" belong in this section. The tag is
				// compared case-sensitively, while the group is compared without case.
				// getBlockerType() must be non-null for any type-2 line that reaches this check.
				if(eachLine!=null&&(eachLine.getDeprecatedType()==2)&&eachLine.getBlockerType().equals("application")&&eachLine.getBlockerGroup().equalsIgnoreCase(blockerType)&& checkValidBlockers(dotNetJarMap,eachLine.getLineText())&& checkValidJavaBlockers(javaJarMap,eachLine.getLineText()))
				{	
					// This writes the processed text back into the shared EachLine, so later
					// sections that read this line see the processed text.
					eachLine.setLineText(checkLineComments(eachLine.getLineText()));
					if(currentProgram.getProgramName().endsWith(".xml")) {
						reportGen.write("                      <TD align=\"left\" style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					} else {
						reportGen.write("<TD align=\"left\"  style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					}
					
					reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
					reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >Blockers</TD>");
					if (objectHolder.isDotNetProject()) {
						reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
					}
					// The text is cut to at most 300 characters before escaping, so the escaped
					// cell can be longer than 300.
					int maxLength = (eachLine.getLineText().length() < 300 ? eachLine.getLineText().length() : 300); 
			   		String blockerText = eachLine.getLineText().substring(0, maxLength);
					reportGen.write("<TD  style=\"max-width:250px; overflow:auto\"  align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
					// The key of the deprecated-lines map is used as the line number shown.
					reportGen.write("<TD style=\"max-width:50px\"  align=\"left\">"+depre+"</TD>");
					reportGen.write("</TR> ");
				}
				
			}
			// Decommissioned lines are not filtered by blocker group. Any line that passes both
			// jar checks is listed in every section this method writes.
			iterDecomissioned=currentProgram.getDecomissionedLines().keySet().iterator();
			while(iterDecomissioned.hasNext())
			{	
				decom =(Integer)iterDecomissioned.next();
				
				reportGen.write("<TR>");
				
				String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
				// The values of the decommissioned map must be Strings, unlike the EachLine values
				// in the deprecated map, or this cast throws.
				String line=(String)currentProgram.getDecomissionedLines().get(decom);
				line = checkLineComments(line);
				if(checkValidBlockers(dotNetJarMap,line)&&checkValidJavaBlockers(javaJarMap,line))
				{
					if(currentProgram.getProgramName().endsWith(".xml")) {
						reportGen.write("\t\t                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					} else {
						reportGen.write("\t\t                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
					}
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:30px\"  >Blockers</TD>");
			    	if (objectHolder.isDotNetProject()) {
						reportGen.write("<TD align=\"left\" style=\"max-width:30px\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
					}
			    	int maxLength = (line.length() < 300 ? line.length() : 300); 
			   		String blockerText = line.substring(0, maxLength);
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:250px\" >"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >"+decom+"</TD>");
			    	// Each decommissioned line counts as a fixed 40 units of effort.
			    	reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >40</TD>");
			    	totalEffort = totalEffort + 40;
			    	reportGen.write("</TR> ");
				}
			}
			}
		}
		reportGen.write("");
		reportGen.write("");
		reportGen.write("\t\t    \t</tbody>");
		reportGen.write("\t\t\t</table>");
		reportGen.write("\t\t</div>");
		reportGen.write("\t</div>");
		reportGen.write("</div>");
	}

	/**
	 * The inner maps are merged by program-name key. If a program appears under more than one
	 * type, the map iterated last wins, and HashMap does not fix that order. Any null inner map
	 * makes putAll throw.
	 */
	public Map<String, EachProgram> getAllReplatformRequiredBlocers(HashMap<String, Map> tomcatReplatformRefactoringRequired) {
		Map<String, EachProgram> tomcatReplatformRefactoringRequiredBlockers = new HashMap<String, EachProgram>();
		String type;
		Iterator mapIterator = tomcatReplatformRefactoringRequired.keySet().iterator();
		while (mapIterator.hasNext()) {
			type = (String) mapIterator.next();
			tomcatReplatformRefactoringRequiredBlockers.putAll(tomcatReplatformRefactoringRequired.get(type));
		}
		return tomcatReplatformRefactoringRequiredBlockers;
	}

	public void writeReplatformRequiredBlocker(final Map<String, EachProgram> tomcatReplatformRefactoringRequired,
			final BufferedWriter reportGen, final ObjectHolder objectHolder,
			final EachProgramProjectNameAndProgramNameComparator projectNameAndProgramNameComparator,
			final EachProgramPlatformComparator platformComparator,
			final Map<String, String> dotNetJarMap, final Map<String, String> javaJarMap, double totalEffort,
			final String blockerType, final boolean isFaaSReplform) throws Exception {
		
		// A null or empty map writes nothing at all, not even the section header, unlike the
		// containerization section.
		if(tomcatReplatformRefactoringRequired!=null&&tomcatReplatformRefactoringRequired.size()>0)
		{	
			List<EachProgram> eachPrgList = new ArrayList<EachProgram>();
			String blockerTypeText = blockerType;
			// The FaaS flag takes priority over blockerType. Otherwise blockerType must be
			// non-null. Unrecognised types are shown as given.
			if (isFaaSReplform) {
				blockerTypeText = "Event Driven Compute(EDC)";
			} else if (blockerType.equalsIgnoreCase("APPSERVER") && objectHolder.isDotNetProject()) {
				blockerTypeText = "Application Server(IIS)";
			} else if (blockerType.equalsIgnoreCase("APPSERVER")) {
				blockerTypeText = "Application Server(Tomcat)";
			} else if (blockerType.equalsIgnoreCase("MSGBROKER")) {
				blockerTypeText = "Message Broker";
			} else if (blockerType.equalsIgnoreCase("BATCHSCHEDULER")) {
				blockerTypeText = "Batch/Scheduler";
			} else if (blockerType.equalsIgnoreCase("OTHERS")) {
				blockerTypeText = "Others";
			}

			reportGen.write("\t<div class=\"row mt-3\">");
			reportGen.write("\t\t<div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
			reportGen.write("\t\t\t<div id=\"\" style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\" class=\"collapsible\">");
			reportGen.write("\t\t    \t<a style=\"text-decoration: none;\">Application Blocker Summary - "+ blockerTypeText +" </a> ");
			reportGen.write("\t\t\t</div>");
			reportGen.write("\t\t    <div class=\"content\">");
			reportGen.write("\t\t\t\t<table class=\"table\">");
			reportGen.write("\t\t\t\t\t<thead>");
			reportGen.write("\t\t            \t<tr>");
			if (objectHolder.isDotNetProject()) {
				reportGen.write("<th  width=\"15%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write(
						"<th width=\"10%\">Refactoring Reason</th>");
				reportGen.write("<th width=\"15%\">Project Name</th>");
			} else {
				reportGen.write("<th  width=\"20%\">Program Name</th>");
				reportGen.write("<th width=\"10%\">Program Type</th>");
				reportGen.write("<th width=\"20%\">Refactoring Reason</th>");
			}
			
		
			reportGen.write("<th width=\"40%\">Effected Code</th>");
			reportGen.write("<th width=\"10%\">Line No</th>");		
			reportGen.write("</tr>");
			reportGen.write("</thead>");
			reportGen.write("<tbody>");

			EachProgram currentProgram;
			
			
			Iterator iterDepreciated;
			Iterator iterDecomissioned;
			Integer depre;
			Integer decom;
			String programName;
			
			// The programs are copied into a list because HashMap order is not stable, and sorting
			// gives a repeatable row order. .NET sorts by project then program name, others by
			// platform.
			Iterator mapItertoSort = tomcatReplatformRefactoringRequired.keySet().iterator();
			while (mapItertoSort.hasNext()) {
				programName = (String) mapItertoSort.next();
				currentProgram = tomcatReplatformRefactoringRequired.get(programName);
				eachPrgList.add(currentProgram);
				
			}
			if (objectHolder.isDotNetProject()) {
				Collections.sort(eachPrgList, projectNameAndProgramNameComparator);
			} else {
				Collections.sort(eachPrgList, platformComparator);
			}
			
			for(EachProgram currentProgram2 : eachPrgList) {
				currentProgram = currentProgram2;
			if(currentProgram!=null)
			{
				iterDepreciated=currentProgram.getDeprecatedLines().keySet().iterator();
				while(iterDepreciated.hasNext())
				{
					depre =(Integer)iterDepreciated.next();
					EachLine eachLine =(EachLine)currentProgram.getDeprecatedLines().get(depre);
					if (eachLine != null) {
						// The stored text is rewritten for every deprecated line, even for lines
						// that the filter below then rejects.
						eachLine.setLineText(checkLineComments(eachLine.getLineText()));
					}
					// Replatform rows take type-1 lines of the matching group. Unlike the
					// containerization section, the blocker type is not checked here.
					if(eachLine!=null&&(eachLine.getDeprecatedType()==1)&&eachLine.getBlockerGroup().equalsIgnoreCase(blockerType)&& checkValidBlockers(dotNetJarMap,eachLine.getLineText())&& checkValidJavaBlockers(javaJarMap,eachLine.getLineText()))
					{	
						reportGen.write("<TR>");
						String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
						
						if(currentProgram.getProgramName().endsWith(".xml")) {
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						} else { 
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
						 
						reportGen.write("<TD align=\"left\">"+StringEscapeUtils.escapeHtml4(currentProgram.getPlatform())+"</TD>");
				    	reportGen.write("<TD align=\"left\">Blockers</TD>");
				    	if (objectHolder.isDotNetProject()) {
							reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}
						int maxLength = (eachLine.getLineText().length() < 300 ? eachLine.getLineText().length() : 300); 
				   		String blockerText = eachLine.getLineText().substring(0, maxLength);
				    	reportGen.write("    <TD style=\"max-width:600px; overflow:auto\" align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
				    	reportGen.write("    <TD align=\"left\">"+depre+"</TD>");
						reportGen.write("</TR> ");
					}
				}
				iterDecomissioned=currentProgram.getDecomissionedLines().keySet().iterator();
				while(iterDecomissioned.hasNext())
				{	
					decom =(Integer)iterDecomissioned.next();
					
					reportGen.write("<TR>");
					String strPath =getTempFilePath(currentProgram.getProgramName(),currentProgram.getProgramCanonicalPath());
					String line=(String)currentProgram.getDecomissionedLines().get(decom);
					line = checkLineComments(line);
					if(checkValidBlockers(dotNetJarMap,line)&&checkValidJavaBlockers(javaJarMap,line))
					{
						if(currentProgram.getProgramName().endsWith(".xml")) {
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						} else { 
							reportGen.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""+StringEscapeUtils.escapeHtml4(strPath)+"\">"+StringEscapeUtils.escapeHtml4(currentProgram.getProgramName())+"</a></TD>");
						}
				    	reportGen.write("    <TD align=\"left\">Blockers</TD>");
				    	if (objectHolder.isDotNetProject()) {
							reportGen.write("<TD align=\"left\" style=\"max-width:30px; word-wrap: break-word\" >" +StringEscapeUtils.escapeHtml4(currentProgram.getProjectName())+"</TD>");
						}
				    	int maxLength = (line.length() < 300 ? line.length() : 300); 
				   		String blockerText = line.substring(0, maxLength);
				    	reportGen.write("    <TD align=\"left\">"+StringEscapeUtils.escapeHtml4(blockerText)+"</TD>");
				    	reportGen.write("    <TD align=\"left\">"+decom+"</TD>");
				    	// In the replatform section each decommissioned line counts as a fixed 24
				    	// units of effort.
				    	reportGen.write("    <TD align=\"left\">24</TD>");
				    	totalEffort = totalEffort + 24;
				    	reportGen.write("</TR> ");
					}
				}
			}
			}
			reportGen.write("");
			reportGen.write("");
			reportGen.write("\t\t        \t</tbody>");
			reportGen.write("\t\t\t\t</table>");
			reportGen.write("\t\t\t</div>");
			reportGen.write("\t\t</div>");
			reportGen.write("\t</div>");
		}
	}

	/**
	 * Maps table, merge, date-function and db-function counts to scores, then combines their sum
	 * with lines of code to give a complexity label.
	 */
	private String complexityForFunction(int functionTableCount,
			int functionMergeCount, long dateFunctionCount,
			long dbFunctionCount, int locCount) {
		long tableComplexity = 0;
		long mergeComplexity = 0;
		long dataFunComplexity = 0;
		long dbFunComplexity = 0;
		// Earlier branches win where ranges overlap, so a table count of exactly 5 scores 2, not
		// 3. Negative counts match no branch and keep the score of 0.
		if (functionTableCount == 0) {
			tableComplexity = 0;
		} else if (functionTableCount == 1) {
			tableComplexity = 1;
		} else if (functionTableCount >= 2 && functionTableCount <= 5) {
			tableComplexity = 2;
		} else if (functionTableCount >= 5 && functionTableCount <= 7) {
			tableComplexity = 3;
		} else if (functionTableCount > 7) {
			tableComplexity = 5;
		}
		if (functionMergeCount == 0) {
			mergeComplexity = 0;
		} else if (functionMergeCount == 1) {
			mergeComplexity = 1;
		} else if (functionMergeCount == 2) {
			mergeComplexity = 2;
		} else if (functionMergeCount >= 3 && functionMergeCount <= 5) {
			mergeComplexity = 3;
		} else if (functionMergeCount > 5) {
			mergeComplexity = 5;
		}
		// A date-function count of 5 scores 1 and 7 scores 2, because the first matching range
		// wins. Anything below 3, including negatives, scores 0.
		if (dateFunctionCount < 3) {
			dataFunComplexity = 0;
		} else if (dateFunctionCount >= 3 && dateFunctionCount <= 5) {
			dataFunComplexity = 1;
		} else if (dateFunctionCount >= 5 && dateFunctionCount <= 7) {
			dataFunComplexity = 2;
		} else if (dateFunctionCount >= 7 && dateFunctionCount <= 10) {
			dataFunComplexity = 3;
		} else if (dateFunctionCount > 10) {
			dataFunComplexity = 5;
		}
		if (dbFunctionCount == 0) {
			dbFunComplexity = 0;
		} else if (dbFunctionCount == 1) {
			dbFunComplexity = 1;
		} else if (dbFunctionCount == 2) {
			dbFunComplexity = 2;
		} else if (dbFunctionCount >= 3 && dbFunctionCount <= 5) {
			dbFunComplexity = 3;
		} else if (dbFunctionCount > 5) {
			dbFunComplexity = 5;
		}

		// Each of the four scores is 0, 1, 2, 3 or 5, so the total lies between 0 and 20. For
		// example, 3 tables (2), 2 merges (2), 6 date functions (2) and 0 db functions (0) give 6,
		// which is "Complex" at 500 lines of code.
		long complexityTotalCount = tableComplexity + mergeComplexity
				+ dataFunComplexity + dbFunComplexity;
		String complexityStr = null;

		// The later ifs overwrite the earlier ones, so a total of 5 becomes "Medium" and a total
		// of 8 becomes "Complex" in this band. A locCount of exactly 300 falls here, not in the
		// next band.
		if (locCount <= 300) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr = "Low";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr = "Medium";
			}

			if (complexityTotalCount >= 8) {
				complexityStr = "Complex";
			}

		} else if (locCount >= 300 && locCount <= 700) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr = "Medium";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr = "Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Very Complex";
			}

		} else if (locCount >= 300 && locCount <= 1000) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 8) {
				complexityStr = "Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Very Complex";
			}

		} else if (locCount > 1000) {
			complexityStr = "Very Complex";
		}
		// Every locCount and every total from 0 to 20 reaches one of the assignments, so a label
		// is always set.
		return complexityStr;
	}

	 /**
	  * The lock is this writer instance. Calls made through another instance, or straight to
	  * ReportWriterHelper, are not serialised by it.
	  */
	 public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		 ReportWriterHelper.generateDbTempFile(fileName, projectFile, dbDetailMap);
	 }
	
	
	public synchronized void generateTempFile(File fileName,HashMap<String, EachProgram> programMap,File projectFile, HashMap<String, EachProgram> containerizationRefactoringRequired, HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap) {
		ReportWriterHelper.generateTempFile(fileName, programMap, projectFile, containerizationRefactoringRequired, tomcatReplatformRefactoringRequired, dbDetailMap);
	}
	public synchronized String getTempFilePath(String fileName,String path) {
		return ReportWriterHelper.getTempFilePath(fileName,path);
	}	

	 
}
