/*
 * Copies a scanned project file into a temp folder as a viewable page. Seven markup extensions
 * (.xml, .config, .wsdl, .xsd, .bpel, .jca, .wadl) are copied line by line. Other files become an
 * HTML table with one row per source line: red or orange when a refactoring map flags that line
 * number, and black otherwise. getTempFilePath predicts the output path with the same extension
 * rules and folder-name derivation, but relative to "../temp". Small helpers escape text for HTML,
 * count substrings, balance comment and quote fragments in a line, and read map values as strings.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no instance state. The synchronized methods only serialise calls made on the same
 * instance, and each call opens its own reader and writer.
 */
public class TIBCOBWFiveAutomationWriter {

	/**
	 * Receives the stack trace of any failure in generateTempFile. getTempFilePath logs nothing
	 * and returns an empty string instead.
	 */
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveAutomationWriter.class);

	//method to check line comments
	private String checkLineComments(String line) {
		// A line that opens an HTML comment without closing it gets "-->" appended. The two quote
		// pairs are compared only when that case does not apply.
		if(line.contains("<!--") && !line.contains("-->")){
			line = line +"-->";
		}else if(line.contains("\"'")){
			// i counts the \"' pairs and j counts the '\" pairs. When they differ by any amount, a
			// single '\" is appended, so two openings and no closing still end with just one
			// closing.
			int i= getcount(line, "\"'");
            int j = getcount(line, "'\"");
            if(i != j){
            	line = line +"'\"";
            }
		}
		// Runs for every line, after the patches above. Every occurrence of input becomes inpt
		// when type appears anywhere in the line, so <input type="text"> becomes <inpt
		// type="text">.
		if(line.contains("input") && line.contains("type")){
			line = line.replace("input", "inpt");
		}
		return line;
	}

	/**
	 * Counts non-overlapping matches from left to right, resuming just past each match. For
	 * example, "aaaa" with "aa" gives 2 and "aaa" gives 1.
	 */
	public static int getcount(String str, String findStr) {
        int lastIndex = 0;
        int count = 0;
        while (lastIndex != -1){
            lastIndex = str.indexOf(findStr,lastIndex);
            if(lastIndex != -1){
                count ++;
                lastIndex += findStr.length();
            }
        }
        return count;
    }
	
	//method to get project temp file path
	public synchronized String getTempFilePath(String fileName, String path){
		
		// Stays empty if anything below throws, so callers get "" rather than an exception.
		String tempTempFilePath = "";
		
		try{
			
			AmazeFileUtil.getCurrentDirectory();
			
			File directory = null; 
			
			// Only the segment between the first and last separator names the temp subfolder. With
			// separator / the path proj/src/a.xml gives index1 8 and index2 4, so the folder is
			// src.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			
			// With no separator, or only one at position 0, directory stays null. The getPath call
			// below then throws and the empty result is returned.
			if(directoryIndex1 > 0){
				
				String directoryName = path.substring(0, directoryIndex1);
							
				// A path starting with a separator (index 0), or with only one separator, keeps the whole prefix.
				if(directoryIndex2 > 0 && directoryIndex2 < directoryIndex1){
					directoryName = directoryName.substring(directoryIndex2+1, directoryIndex1);
				}
				
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
					
				// Relative path under the parent of the working directory, whereas
				// generateTempFile builds its folder from AmazeFileUtil.getCurrentDirectory().
				directory = new File(".." + File.separator + "temp" + File.separator + directoryName);
			}
			
			// Suffix rules match generateTempFile: these seven extensions keep the bare file name.
			if(path.endsWith(".xml") || path.endsWith(".config") ||  path.endsWith(".wsdl")
					 || path.endsWith(".xsd") || path.endsWith(".bpel") || path.endsWith(".jca")
					 ||  path.endsWith(".wadl")){
			
				tempTempFilePath = directory.getPath() + File.separator + fileName;
				
			}else if(path.endsWith(".html")){
				
				tempTempFilePath = directory.getPath() + File.separator + fileName + ".txt";
				
			}else{
				
				// Any other name gets .html appended, so a.sql maps to a.sql.html.
				tempTempFilePath = directory.getPath()+ File.separator + fileName + ".html";

			}
		}catch (Exception ex){			
			
		}
		
		return tempTempFilePath;
	}

	//method to generate project temp file
	public synchronized void generateTempFile(File fileName, HashMap<String, EachProgram> programMap, File projectFile, 
			HashMap<String, EachProgram> containerizationRefactoringRequired, 
			HashMap<String, EachProgram> tomcatReplatformRefactoringRequired, HashMap dbDetailMap){
		
		try{
			
			// Base folder for the output; the temp subfolder is created beneath it.
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			
			BufferedWriter categoryReportGen = null;
			
			// 1-based number of the line just read, and the key into the deprecated-line and
			// normal-line maps.
			int LoC=0;
			
			File directory = null; 
			
			String path = fileName.getPath();
			
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			
			// Same folder derivation as getTempFilePath. When the path has no separator past
			// position 0, the project file's name becomes the temp subfolder instead.
			if(directoryIndex1 > 0){
				
				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				
				if(directoryIndex2 > 0 && directoryIndex2 < directoryIndex1){
					directoryName = directoryName.substring(directoryIndex2+1, directoryIndex1);
				}
				
				directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
					
				directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);
			}else{
				
				String directoryName = projectFolderPath + File.separator + "temp" + File.separator + projectFile.getName();
				
				directory = new File(directoryName);
			}
			
			// The folder has to exist before genTemp opens the output file inside it.
			AmazeFileUtil.createDirectory(directory.getPath());
	        
			if(fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") 
					 || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd")
					 || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca")
					 || fileName.getName().endsWith(".wadl")){
				
				// Markup files are copied without any HTML wrapper, so the output is the same kind
				// of document as the source.
				categoryReportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			}else {
				
				if(path.endsWith(".html")){
					
					// .html sources write to name.html.txt with no opening tags, yet their lines
					// still pass through the table-row branches below.
					categoryReportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".txt");
					
				}else{
					
					// Every other source becomes name.ext.html, opened with the html, body and
					// Table tags that the block after the loop closes.
					categoryReportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
		
					categoryReportGen.write("\n<html>");

					categoryReportGen.write("\n");
 			
					categoryReportGen.write("\n<head></head>"); 

					categoryReportGen.write("\n");
				
					categoryReportGen.write("\n<body>");

					categoryReportGen.write("\n");
						
					categoryReportGen.write("\n <Table>");

					categoryReportGen.write("\n");
				}
			}
		
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
		
			String line = "";
			
			EachProgram currentProgram = null;
		
			// instanceof is also false for a missing key, so a file absent from programMap falls
			// back to a new EachProgram.
			if(programMap.get(fileName.getAbsolutePath()) instanceof EachProgram){
				
				currentProgram = programMap.get(fileName.getAbsolutePath());
			}
		
			if(currentProgram == null){
				currentProgram = new EachProgram();
			}
		
			
			while( (line=bufferedReader.readLine()) != null ){
			
				LoC++;
			
				if(fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") 
						 || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd")
						 || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca")
						 || fileName.getName().endsWith(".wadl")){
					
					// Markup lines are copied unescaped. Each is preceded by a newline and
					// followed by another, so the copied lines come out separated by blank lines.
					categoryReportGen.write("\n" + line);
					categoryReportGen.write("\n");
					
				}else{
						
						// The file's own line is escaped before any check, so the blank test below
						// sees escaped text. Text taken from a refactoring map replaces it and is
						// escaped separately.
						line = escapeHtml(line);
						
						// The containerization map takes precedence: a file listed there is never
						// looked up in the Tomcat map. If its entry has no deprecated lines, this
						// branch writes nothing for any line, leaving the table empty.
						if(containerizationRefactoringRequired != null && containerizationRefactoringRequired.get(fileName.getAbsolutePath()) != null){
							
							EachProgram containerizationRefactoringReq = containerizationRefactoringRequired.get(fileName.getAbsolutePath());
							
							if(containerizationRefactoringReq != null && containerizationRefactoringReq.getDeprecatedLines()!=null && 
									containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0){
								
								// Looked up by LoC, so the map keys must be 1-based line numbers
								// of the source file.
								EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines().get(LoC);
								
								// Type 2 lines are shown in red and type 1 in orange. The recorded
								// text replaces the line read from the file. It is escaped, and
								// its spaces become &nbsp so indentation survives in the table
								// cell.
								if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
									
									line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
									
									// This check runs after spaces became &nbsp, so a line of only
									// spaces, such as "  " becoming "&nbsp&nbsp", still gets a
									// row. Only empty or tab-only text is dropped.
									if(line.trim().length() > 0){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");
										
										categoryReportGen.write("\n  <TD><font color=\"red\">"+ line + "</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");
									}
								
								}else  if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
									
									line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
									
									if(line.trim().length() > 0){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");
										
										categoryReportGen.write("\n  <TD><font color=\"orange\">"+ line + "</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");
									}
									
								}else{
									
									// A line absent from the normal-line map produces no row at
									// all. A blank normal line gets a single &nbsp cell so the row
									// is not empty.
									String lineNormal = currentProgram.getNormalLine().get(LoC);
									
									if(lineNormal != null && line.trim().length() == 0){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");

										categoryReportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");

										
									}else if(lineNormal != null){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");
										
										categoryReportGen.write("\n  <TD><font color=\"black\">"+ line + "</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");
									
									}
								}
							
							}
							
						}else if(tomcatReplatformRefactoringRequired != null && tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath()) != null){
							
							// Same row logic as the containerization branch. Only the order of the
							// two type checks differs, which cannot change the outcome because a
							// line carries a single type.
							EachProgram replatformRefactoringReq = tomcatReplatformRefactoringRequired.get(fileName.getAbsolutePath());
							
							if(replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines()!=null && 
									replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0){
								
								EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);
							
								if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE){
									
									line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
									
									if(line.trim().length() > 0){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");
										
										categoryReportGen.write("\n  <TD><font color=\"orange\">"+ line + "</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");
									}
								
								}else if(eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE){
									
									line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
									
									if(line.trim().length() > 0){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");
										
										categoryReportGen.write("\n  <TD><font color=\"red\">"+ line + "</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");
									}
								
								}else{
									
									String lineNormal = currentProgram.getNormalLine().get(LoC);
									
									if(lineNormal != null && line.trim().length() == 0){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");

										categoryReportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");

										
									}else if(lineNormal != null){
										
										categoryReportGen.write("\n  <TR>"); 

										categoryReportGen.write("\n");
										
										categoryReportGen.write("\n  <TD><font color=\"black\">"+ line + "</font></TD>");

										categoryReportGen.write("\n");
									
										categoryReportGen.write("\n  </TR>");

										categoryReportGen.write("\n");
									
									}
								}
							
							}
						}else if(fileName.getName().endsWith(".sql") && !dbDetailMap.isEmpty()){
							
							DatabaseObject obj = (DatabaseObject) dbDetailMap.get(fileName.getName().split(".sql")[0]);
							
							// Reached only for .sql files that neither refactoring map lists.
							// Every line gets a black row here, blank ones included, without
							// consulting the normal-line map.
							categoryReportGen.write("\n  <TR>"); 

							categoryReportGen.write("\n");
							
							categoryReportGen.write("\n  <TD><font color=\"black\">"+ line + "</font></TD>");

							categoryReportGen.write("\n");
						
							categoryReportGen.write("\n  </TR>");

							categoryReportGen.write("\n");
							
						}else{
							
							// Covers files in neither map. A line appears only if the program's
							// normal-line map holds its number, and a blank or space-only line
							// then becomes a single &nbsp cell.
							String lineNormal = currentProgram.getNormalLine().get(LoC);
							
							if(lineNormal != null && line.trim().length() == 0){
								
								categoryReportGen.write("\n  <TR>"); 

								categoryReportGen.write("\n");

								categoryReportGen.write("\n  <TD><font color=\"black\">&nbsp</font></TD>");

								categoryReportGen.write("\n");
							
								categoryReportGen.write("\n  </TR>");

								categoryReportGen.write("\n");

								
							}else if(lineNormal != null){
								
								categoryReportGen.write("\n  <TR>"); 

								categoryReportGen.write("\n");
								
								categoryReportGen.write("\n  <TD><font color=\"black\">"+ line + "</font></TD>");

								categoryReportGen.write("\n");
							
								categoryReportGen.write("\n  </TR>");

								categoryReportGen.write("\n");
							
							}
						}
			
			}
		
		}
			
		// Closing tags go to every output outside the seven markup extensions.
		if(fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".config") 
				 || fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".xsd")
				 || fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca")
				 || fileName.getName().endsWith(".wadl")){
			
			//do not do anything, it is done for html and txt files
		}else{

			categoryReportGen.write("\n </Table>");
					
			categoryReportGen.write("\n");
						
			categoryReportGen.write("\n</body>");

			categoryReportGen.write("\n");
								
			categoryReportGen.write("\n</html>");

			categoryReportGen.write("\n");
		}
		
		// Both streams are closed once the closing tags are written. An exception anywhere above
		// jumps straight to the catch instead.
		bufferedReader.close();
		categoryReportGen.close();
		
		}catch (Exception ex){			
			
			// Failures end in this log entry and are not rethrown, so the method returns normally
			// either way.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	//method to encode source text for html output
	private static String escapeHtml(String text) {
		// Only these five characters are encoded. For example, a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;.
		StringBuilder sb = new StringBuilder(text.length());
		// text must be non-null because length() is called on it. Callers pass readLine results,
		// which stop at null, and getLineText values already checked for null.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	//method to get target value by key
	private String getTargetValue(Map<String, Object> targetMap, String key) {

		// A null map, a missing key and a key mapped to null all give the empty string. Otherwise
		// the value's toString is returned, so an Integer 5 yields "5".
		if (targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		}

		return "";
	}

	}
