/*
 * Renders one source file into a temp file for a report. XML is copied line by line, while other
 * files become an HTML table with one row per kept line, coloured from two maps of flagged lines
 * keyed by file name. getTempFilePath computes a temp path from a file path, and generateTempFile
 * does the writing with help from escapeHtml and closeQuietly. getcount counts matches for
 * checkLineComments, which adjusts a markup line on its own and is not called by the writer.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.core.util.writer.ReportWriterHelper;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ReportWriterUtil {
/**
 * Builds a temp path under "..//temp" from the folder part of path, as ReportWriterHelper.getTempFilePath
 * does: split on File.separator, the folder cut from its "input" or "output" segment. For
 * "root/svc/A.java" the folder is "svc", and the name gets ".html" added (.xml, .config, .wsdl and
 * .xsd names are kept). No separator, or one at index 0, leaves directory null. A single
 * separator makes the inner substring range invalid.
 * In both cases the exception is swallowed and "" is returned.
 */
public synchronized static String getTempFilePath(String fileName, String path) {
	String tempTempFilePath = "";
	try {
		String filePath = new File("").getAbsolutePath();
		int lastIndex = filePath.lastIndexOf(File.separator);
		String projectFolderPath = "";
		if (lastIndex > 0) {
			projectFolderPath = filePath.substring(0, lastIndex);

		}
		File directory = null;
		int directoryIndex1 = path.lastIndexOf(File.separator);
		int directoryIndex2 = path.indexOf(File.separator);
		if (directoryIndex1 > 0) {
			String directoryName = path.substring(0, directoryIndex1);
			if (directoryIndex2 > 0) {
				directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
			}
			directoryName = ReportWriterHelper.getDirectoryNameForTempFolder(directoryName);
			directory = new File("..//temp//" + directoryName);

		}

		if (path.endsWith(".xml") || path.endsWith(".config") || path.endsWith(".wsdl") || path.endsWith(".xsd")){
			tempTempFilePath = directory.getPath() + File.separator + fileName;
		}else if(path.endsWith(".html")){
			tempTempFilePath = directory.getPath() + File.separator + fileName+".txt";
		}
		else{
		 tempTempFilePath = directory.getPath() + File.separator + fileName+".html";
		}
		
	} catch (Exception e) {
	}
	return tempTempFilePath;
}
	
	
/**
 * This method is synchronized on the instance while getTempFilePath locks the class, so the two do
 * not exclude each other. The raw maps are looked up by bare file name and cast to EachProgram, so
 * same-named files in different folders share one entry.
 */
public synchronized void generateTempFile(File fileName, HashMap programMap, File projectFile,HashMap containerizationRefactoringRequired,HashMap tomcatReplatformRefactoringRequired) {
	BufferedWriter reportGen = null;
	BufferedReader bufferedReader = null;
	try {
		// projectFolderPath is the parent of the working directory, so "/work/tool" gives "/work".
		// A path whose only separator is at index 0 leaves it empty.
		String filePath = new File("").getAbsolutePath();
		int lastIndex = filePath.lastIndexOf(File.separator);
		String projectFolderPath = "";
		if (lastIndex > 0) {
			projectFolderPath = filePath.substring(0, lastIndex);

		}
		int LoC = 0;

		EachProgram currentProgram = (EachProgram) programMap.get(fileName.getName());
		File directory = null;
		// A file missing from programMap still gets an EachProgram, so the later getNormalLine()
		// calls have an object to run on.
		if (currentProgram == null) {
			currentProgram = new EachProgram();
		}
		String path = fileName.getPath();
		// The folder is cut on backslashes, not File.separator. For "root\svc\A.java" the indexes
		// are 8 and 4, so "root\svc" is trimmed to "svc". With exactly one backslash both indexes
		// are equal, the start passes the end and throws, and the catch leaves no file written.
		int directoryIndex1 = path.lastIndexOf("\\");
		int directoryIndex2 = path.indexOf("\\");
		if (directoryIndex1 > 0) {
			String directoryName = fileName.getPath().substring(0, directoryIndex1);
			if (directoryIndex2 > 0) {
				directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
			}

			directory = new File(projectFolderPath + "//temp//" + directoryName);

		} else {
			String directoryName = projectFolderPath + "//temp//" + projectFile.getName();
			directory = new File(directoryName);
		}

		AmazeFileUtil.createDirectory(directory.getPath());
		// Only names ending in .xml are copied without the HTML wrapper. Sources ending in .html
		// get ".txt" appended, and every other name gets ".html".
		if (fileName.getName().endsWith(".xml")){
			
			reportGen = new ProgramWriter().genTemp(directory.getPath() + "\\" + fileName.getName());
		}else if(path.endsWith(".html")){
			reportGen = new ProgramWriter().genTemp(directory.getPath() + "\\" + fileName.getName()+".txt");
		}else{
		
		reportGen = new ProgramWriter().genTemp(directory.getPath() + "\\" + fileName.getName()+".html");
		reportGen.write("<html>");
		reportGen.write("");
		reportGen.write("<head></head>");
		reportGen.write("");
		reportGen.write("<body>");
		reportGen.write("");
		reportGen.write(" <Table>");
		reportGen.write("");
		}

		bufferedReader = new ProgramReader().getReader(fileName);
		String line = "";

		if (currentProgram == null) {
			currentProgram = new EachProgram();
		}
		while ((line = bufferedReader.readLine()) != null) {
			// LoC is the 1-based number of the line just read, and it is the key for both the
			// deprecated-line and normal-line lookups.
			LoC++;
			 if(fileName.getName().endsWith(".xml")){
				reportGen.write(line);
				reportGen.write("");
			}
			else {
				// Escaping happens before the branches. Flagged lines escape the EachLine text
				// instead, since they print that text in place of the line read.
				line = escapeHtml(line);
				// Flagged lines: deprecated type 2 is written in red, type 1 in orange
				if (containerizationRefactoringRequired != null && containerizationRefactoringRequired.get(fileName.getName()) != null) {
						EachProgram	containerizationRefactoringReq = (EachProgram) containerizationRefactoringRequired.get(fileName.getName());
												
						// When the file's entry has no deprecated lines, this block does nothing
						// and no row is written for any line of that file.
						if (containerizationRefactoringReq != null && containerizationRefactoringReq.getDeprecatedLines() != null && containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
							EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines().get(LoC);
							if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
								
								line=escapeHtml(eachLine.getLineText());
							// Spaces become "&nbsp" so indentation survives in the cell. This is
							// done after escaping so the added '&' is not escaped again.
							line=line.replace(" ", "&nbsp"); 
							// Spaces are already &nbsp by this point, so only text that is empty
							// or made only of tabs or other control characters fails this check
							// and is dropped.
							if(line.trim().length()>0) {
							reportGen.write("  <TR>");
							reportGen.write("");
							reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");
							reportGen.write("");
							reportGen.write("  </TR>");
							reportGen.write("");
								}
							}
							else if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {
								
								line=escapeHtml(eachLine.getLineText());
								line=line.replace(" ", "&nbsp"); 
							if(line.trim().length()>0) {
							reportGen.write("  <TR>");
							reportGen.write("");
							reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");
							reportGen.write("");
							reportGen.write("  </TR>");
							reportGen.write("");
							}
							}
							else {
								// Unflagged lines are written only when the normal-line map holds
								// LoC, and the rest are left out. A whitespace-only line becomes a
								// single &nbsp cell so the row keeps its height.
								String lineNormal = currentProgram.getNormalLine().get(LoC);
								if( lineNormal!= null && line.trim().length()==0){
									
									reportGen.write("  <TR>");
									reportGen.write("");
									reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");
									reportGen.write("");
									reportGen.write("  </TR>");
									reportGen.write("");
									
								}
								else { if (lineNormal!= null) {
									
									reportGen.write("  <TR>");
									reportGen.write("");
									reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
									reportGen.write("");
									reportGen.write("  </TR>");
									reportGen.write("");
								}
								}
							}

						}
				} else if (tomcatReplatformRefactoringRequired != null && tomcatReplatformRefactoringRequired.get(fileName.getName()) != null) {
						EachProgram	replatformRefactoringReq = (EachProgram) tomcatReplatformRefactoringRequired.get(fileName.getName());
						if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null && replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {
							// This branch writes the same rows as the containerization branch;
							// only the order of the two type checks differs, and each type gets
							// the same colour.
							EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);
							if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {
								
								line=escapeHtml(eachLine.getLineText());
								line=line.replace(" ", "&nbsp"); 
							if(line.trim().length()>0) {
							reportGen.write("  <TR>");
							reportGen.write("");
							reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");
							reportGen.write("");
							reportGen.write("  </TR>");
							reportGen.write("");
							}
							}
							else if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
								
								line=escapeHtml(eachLine.getLineText());
							line=line.replace(" ", "&nbsp"); 
							if(line.trim().length()>0) {
							reportGen.write("  <TR>");
							reportGen.write("");
							reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");
							reportGen.write("");
							reportGen.write("  </TR>");
							reportGen.write("");
								}
								}
							else {
								String lineNormal = currentProgram.getNormalLine().get(LoC);
								if( lineNormal!= null && line.trim().length()==0){
									
									reportGen.write("  <TR>");
									reportGen.write("");
									reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");
									reportGen.write("");
									reportGen.write("  </TR>");
									reportGen.write("");
									
								}
								else { if (lineNormal!= null) {
									
									reportGen.write("  <TR>");
									reportGen.write("");
									reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
									reportGen.write("");
									reportGen.write("  </TR>");
									reportGen.write("");
								}
								}
							}

						}
				} else {	
					// Files in neither map follow the same normal-line rule as unflagged lines
					// above, and their spaces are not turned into &nbsp.
					String lineNormal = currentProgram.getNormalLine().get(LoC);
					if( lineNormal!= null && line.trim().length()==0){
						
						reportGen.write("  <TR>");
						reportGen.write("");
						reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");
						reportGen.write("");
						reportGen.write("  </TR>");
						reportGen.write("");
						
					}
					else { if (lineNormal!= null) {
						
						reportGen.write("  <TR>");
						reportGen.write("");
						reportGen.write("  <TD><font color=\"black\">" + line + "</font></TD>");
						reportGen.write("");
						reportGen.write("  </TR>");
						reportGen.write("");
					}
					}
				}

			} 
		}
		// Closes the table opened before the loop for every non-XML name.
		if (!fileName.getName().endsWith(".xml")){
			reportGen.write(" </Table>");
			reportGen.write("");
			reportGen.write("</body>");
			reportGen.write("");
			reportGen.write("</html>");
			reportGen.write("");
		}
		// The finally block closes both streams again. Closing an already closed BufferedWriter or
		// BufferedReader has no effect, and that block is the only close when an exception skips
		// this line.
		reportGen.close();

	} catch (Exception ex) {
		// Failures are only printed, so a partly written temp file can be left behind and the
		// caller is not told.
		ex.printStackTrace();
	} finally {
		closeQuietly(bufferedReader);
		closeQuietly(reportGen);
	}
}

/**
 * Null-safe close used by the finally block. An IOException is printed rather than thrown, so the
 * second close still runs.
 */
private static void closeQuietly(Closeable c) {
	if (c != null) {
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
/**
 * Applies three edits in order. First, an opened "<!--" without "-->" gets "-->" appended.
 * Otherwise, when the count of double-then-single quote pairs differs from single-then-double
 * pairs, a single-then-double pair is appended, so a="'x counts 1 against 0 and gains one. Last, a
 * line holding both "input" and "type" has every "input" renamed "inpt", so <input type="text">
 * becomes <inpt type="text">.
 */
public static String checkLineComments(String line) {
	if (line.contains("<!--") && !line.contains("-->")) {
		line = line + "-->";
	} 
	else if (line.contains("\"'")) {
		int i = getcount(line, "\"'");
		int j = getcount(line, "'\"");
		if (i != j) {
			line = line + "'\"";
		}
	}
	
	if(line.contains("input") && line.contains("type")){
		
		line = line.replace("input", "inpt");
		
	}

	return line;
}

	/**
	 * Maps the five markup characters to entities and leaves all other characters as they are, so
	 * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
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

	/**
	 * Counts non-overlapping matches by resuming the search after each one, so getcount("aaaa",
	 * "aa") is 2, not 3. findStr must be non-empty, since the search index moves forward by its
	 * length.
	 */
	public static int getcount(String str, String findStr) {
		int lastIndex = 0;
		int count = 0;

		while (lastIndex != -1) {

			lastIndex = str.indexOf(findStr, lastIndex);

			if (lastIndex != -1) {
				count++;
				lastIndex += findStr.length();
			}
		}
		return count;
	}
	
	
}
