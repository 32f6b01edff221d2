package com.valtavel.amaze.engine.core;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * This class is responsible for replacing the local file read/write operations with S3 file operations
 *
 */
public class ReplaceWithS3IO {
	
	private static Logger logger = LogManager.getLogger(ReplaceWithS3IO.class);
	/**
	 * These fields carry state between calls, so lines must be passed in source order, one source
	 * at a time, and never concurrently.
	 */
	private static StringBuilder sbWriteText = null;
	private static String fileToWrite = "";
	private static String objWriter = "";
	private static boolean writeStart = false;
	private static String fileNameDecl = "";

	/**
	 * replaceLocalIOWithS3IO function
	 *  Returns the line after replacing local Reader/Writer code with S3 file operations
	 *  
	 *  Step 1: FileWriter/BufferedWriter declarations are removed.
	 *  Step 2: write(...) calls are collected into a content string.
	 *  Step 3: The writer close triggers the writing of the collected content via S3FileIOUtil
	 *  
	 * @param String
	 * @return String
	 */
	public static String replaceLocalIOWithS3IO(String line) {
		// Captures the writer variable between the type and '='; 15 and 11 are the lengths of
		// "BufferedWriter " and "FileWriter ". A declaration starting at column 0 is not captured.
		if(line.contains("BufferedWriter ")) {
			int lineIndex = line.indexOf("BufferedWriter ");
			int equalIndex = line.indexOf("=");
			if(lineIndex > 0 && equalIndex > 0) {
				objWriter = line.substring(lineIndex+15, equalIndex).trim();	
			}
		} else if(line.contains("FileWriter ")) {
			int lineIndex = line.indexOf("FileWriter ");
			int equalIndex = line.indexOf("=");
			if(lineIndex > 0 && equalIndex > 0) {
				objWriter = line.substring(line.indexOf("FileWriter ")+ 11,line.indexOf("=")).trim();
			}
		}
		
		
		//Determine the File declarations
		if(line.contains("File ")) {
			fileNameDecl = findObjectInstance(line, "File ");
		}
		
		//replace the Read file operations to use the new S3Reader operation based on the reader instances
		if(line.contains("new FileReader(")) {
			line = replaceReadLine(line, fileNameDecl);
			fileNameDecl = ""; //reset the file declaration value
		} else if(line.contains("new FileWriter(")) {
			writeStart = true;
			if(line.contains("= new FileWriter(") || line.contains("=new FileWriter(") || line.contains("(new FileWriter(") ) {
				String tmpFile = line.substring(line.indexOf("new FileWriter(")+15);
				fileToWrite = tmpFile.substring(0, findClosingParen(tmpFile));
				
			}
			line = "";
		}
		
		
		// Start Write operations
		if(writeStart && line.contains("BufferedWriter")) {
				line = "";
		} else  if(writeStart && line.contains(objWriter + ".write(")) {
			if(sbWriteText == null) {
				sbWriteText = new StringBuilder("");
				sbWriteText.append("String content = " + line.replace(objWriter + ".write(", "").replace(");", ";")+"\n");
			} else {
				sbWriteText.append("String content = content + " + line.replace(objWriter + ".write(", "").replace(");", ";")+"\n");
			}
			line = "";
		} else if(writeStart && line.contains(objWriter + ".close()")) {
			if(sbWriteText == null) {
				sbWriteText = new StringBuilder("");
			} 
			sbWriteText.append("S3FileIOUtil.writeFile(" + fileToWrite + ", content);  \n");
			line = sbWriteText.toString();
			fileToWrite = "";
			objWriter = "";
			writeStart = false;
			sbWriteText = null;
		}

		return line;
	}

	/**
	 * Returns the text after startText up to the first '=', ',' or ')', e.g. "File f = new
	 * File(p);" gives f. line must contain startText; if none of those characters follows, the
	 * result is empty.
	 */
	public static String findObjectInstance(String line, String startText) {
		int indx =0;
		int startIndex = line.indexOf(startText) + startText.length(); 
		String strTmp = line.substring(startIndex).trim();
		if(strTmp.contains("=")) {
			indx = strTmp.indexOf("=");
		}
		if(strTmp.contains(",")) {
			if(indx ==0) {
				indx = strTmp.indexOf(",");
			} else if(indx >0) {
				if(strTmp.indexOf(",") < indx) {
					indx = strTmp.indexOf(",");
				}
			}
		}
		if(strTmp.contains(")")) {
			if(indx ==0) {
				indx = strTmp.indexOf(")");
			} else if(indx >0) {
				if(strTmp.indexOf(")") < indx) {
					indx = strTmp.indexOf(")");
				}
			}
		}

		return strTmp.substring(0,indx).trim();
	}

	/**
	 * A nested reader ends in "));", so one extra ')' is matched. A declared File variable gets
	 * .getPath(), e.g. new BufferedReader(new FileReader(f)); becomes new BufferedReader(new
	 * InputStreamReader(S3FileIOUtil.readFile(f.getPath()),"UTF-8"));. Any other argument goes to
	 * readFile unchanged.
	 */
	public static String replaceReadLine(String line, String fileNameDecl) {
		String additionalChar = "";
		if(line.contains("= new FileReader(") || line.contains("=new FileReader(")) {
			additionalChar  ="";
		} else {
			additionalChar  =")";
		}
		String strTmp = line.substring(line.indexOf("new FileReader(") + 15).trim();
		if(strTmp.startsWith("new File(")) {
			line = line.replace("new FileReader(", "new InputStreamReader(S3FileIOUtil.readFile(")
					.replace(additionalChar+");", ".getPath()),\"UTF-8\")"+additionalChar+";");
		} else {
			String fileName = findObjectInstance(line, "new FileReader(");
			if(fileNameDecl.equalsIgnoreCase(fileName)) {
				line = line.replace("new FileReader(", "new InputStreamReader(S3FileIOUtil.readFile(")
						.replace(additionalChar+");", ".getPath()),\"UTF-8\")"+additionalChar+";");
			} else {
				line = line.replace("new FileReader(", "new InputStreamReader(S3FileIOUtil.readFile(")
						.replace(additionalChar+");", "),\"UTF-8\")"+additionalChar+";");
			}
		}
	    return line;
	}

	/**
	 * Returns the index of the ')' that closes an already opened '(', skipping nested pairs, or -1.
	 */
	private static int findClosingParen(String text) {
		int depth = 0;
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if(c == '(') {
				depth++;
			} else if(c == ')') {
				if(depth == 0) {
					return i;
				}
				depth--;
			}
		}
		return -1;
	}

}
