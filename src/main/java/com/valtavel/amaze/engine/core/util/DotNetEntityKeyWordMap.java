/*
 * Static lookup from type keywords to target type names, filled once when the class loads.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.HashMap;
import java.util.Map;

public class DotNetEntityKeyWordMap {

	
	/**
	 * The private constructor means the class is used only through its static map.
	 */
	private DotNetEntityKeyWordMap(){}
	
	/**
	 * The map is public and mutable, and HashMap keys are case-sensitive: get("nvarchar") returns
	 * "String" while get("NVARCHAR") returns null.
	 */
	public static Map<String,String> keywordMap = new HashMap<String,String>();

	static{
		
		keywordMap.put("Int64", "bigint");
		keywordMap.put("binary","Byte[]");
		keywordMap.put("bit", "Boolean");
		keywordMap.put("char", "String");
		keywordMap.put("date", "DateTime");
		keywordMap.put("datetime", "DateTime");
		keywordMap.put("datetime2", "DateTime");
		keywordMap.put("datetimeoffset","DateTimeOffset");
		keywordMap.put("decimal", "Decimal");
		keywordMap.put("FILESTREAM attribute (varbinary(max))", "Byte[]");
		keywordMap.put("float","Double");
		keywordMap.put("image","Byte[]");
		keywordMap.put("int32","int");
		keywordMap.put("money","Decimal");
		keywordMap.put("nchar","String");
		keywordMap.put("ntext","String");
		keywordMap.put("numeric","String");
		keywordMap.put("nvarchar","String");
		keywordMap.put("varchar","String");
		
	}
}
