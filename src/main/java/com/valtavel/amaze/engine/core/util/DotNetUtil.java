/*
 * String helpers for declaration lines: first-letter case changes, matching a using directive
 * against root namespaces, and pulling base-type or method names out of a line. The two parsers
 * log any exception with its stack trace and return what they have, or null, instead of throwing.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotNetUtil {
	
	private static Logger logger = LogManager.getLogger(DotNetUtil.class);
	
	private DotNetUtil(){}
	
	/**
	 * Only strings of two or more characters change, so "Name" becomes "name" while "N" stays "N".
	 * A null argument throws.
	 */
	public static String formatFirstLetterLowerCase(String text)
	{
		String firstLetter="";
		if(text.length()>1)
		{
	    firstLetter=text.substring(0,1).toLowerCase(); 
		firstLetter+=text.substring(1);
		return firstLetter;
		}
		return text;
	}
	public static String formatFirstLetterUpperCase(String text)
	{
		String firstLetter="";
		if(text.length()>1)
		{
	    firstLetter=text.substring(0,1).toUpperCase();
		firstLetter+=text.substring(1);
		return firstLetter;
		}
		return text;
	}
	
	/**
	 * Returns true when usingStmt equals or starts with any key, so key "App.Core" matches
	 * "App.Core.Data". Map values are ignored, and an empty map gives false.
	 */
	public static boolean checkRefProjectLib(Map<String,String> rootNameSpaceMap,String usingStmt){
		boolean result = false;
		for(Map.Entry<String,String> entry : rootNameSpaceMap.entrySet()){
			if(entry.getKey().equals(usingStmt) || usingStmt.startsWith(entry.getKey())){
				result = true;
				break;
			}
				
		}
		return result;
	}
	
	/**
	 * Splits the text after the first colon on commas, so "class Foo : Base, IFoo" gives [Base,
	 * IFoo]. The split runs only when a comma is present, so a single base type yields an empty
	 * list.
	 */
	public static synchronized List<String> idendifyParentClasses(String classDecLine){
		
		List<String> parentClasses = new ArrayList<String>();
		int indexOfExtendStart = 0;
		try{
			indexOfExtendStart = classDecLine.indexOf(":");
			String[] interfaceArr = null;
			String interfaceName = null;
			if(indexOfExtendStart > 0)
				classDecLine = classDecLine.substring(indexOfExtendStart+1, classDecLine.length());
			if(classDecLine.trim().length() > 1){
				if(classDecLine.indexOf(",") > -1){
					interfaceArr = classDecLine.split(",");
					if(interfaceArr != null && interfaceArr.length > 0){
						for(int i=0;i<interfaceArr.length;i++){
							interfaceName = interfaceArr[i].trim();
							parentClasses.add(interfaceName);
						}
					}
				}
			}
		}catch (Exception e) {
			logger.error("Exception in idendifyParentClasses() of DotNetUtil: "+FunctionalUtils.getExceptionStackTrace(e));
		}
		return parentClasses;
	}
	
	/**
	 * Drops "protected " or else "public ", keeps the text before the first parenthesis and
	 * returns its last word. For example, "public static string GetName(int id)" gives "GetName".
	 * A line with neither modifier, or with no parenthesis, gives null.
	 */
	public static String getMethodName(String line){
		String result = null;
		try{
			if(line.contains("protected"))
				result = line.replace("protected ", "");
			else if(line.contains("public"))
				result = line.replace("public ", "");
			
			result = result.trim();
			String methodNameNReturn = result.substring(0, result.indexOf("("));
			String[] splited = methodNameNReturn.split("\\s+");
			result = splited[splited.length-1];
			
		}catch (Exception e) {
			logger.error("Exception in getMethodName() of DotNetUtil: "+FunctionalUtils.getExceptionStackTrace(e));
			result = null;
		}
		return result;
	}
	
	
	
}
