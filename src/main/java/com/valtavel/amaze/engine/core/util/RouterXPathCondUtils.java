/*
 * Turns parsed TIBCO router transitions into Java source text for a routing method that returns a
 * channel name as a string. Each public writer walks a list of RouterDetails and sorts them: XPath
 * condition routers become an if that calls RouterXpathUtil.validate, the first otherwise/always
 * router becomes the else, and error routers feed the catch block. Every emitted channel name is
 * built the same way: getLowerizedLetter on the target channel, '_Channel' lowered to '_channel',
 * then '_' and the process name passed through updateSplChar. The returned text ends with a
 * closing brace that has no opening brace in it, so the block must be opened before this text.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.engine.core.util.writer.tibco.TibcoActivityContentGenerator;
import com.valtavel.amaze.engine.core.util.writer.tibco.TibcoActivityUtils;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition.RouterDetails;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

public class RouterXPathCondUtils {
	
	// Replaces characters that are not allowed in channel names
	private static String updateSplChar(String s) {
		// Applied to the process-name suffix of every emitted channel name; "Order-Flow & Co's"
		// becomes "Order_Flow_And_Cos". Each pattern here is a plain character, so the regex form
		// of replaceAll does not change the result.
		return s.replaceAll("-", "_").replaceAll("&", "And").replaceAll(" ", "_").replaceAll("'", "");
	}
	
	/*
	 * Generates condition for Tibco Simple Channels
	 * Normal condition are in XPATH format
	 * 
	 */
	public static String writeRouterXpathCondition(String tibcoProcessName,List<RouterDetails> listOfRouters,
			Set<String> listOfTibcoFunctions, boolean isholder, TibcoTransition tibcoTransition, String serviceName) throws Exception{
		
		StringBuffer sf=new StringBuffer();				
		String errorChannel="";		
		
	
		// When isholder is false, the generated code first declares messageHolder by casting the
		// payload of inputMessage. Pass true when messageHolder is already declared in the same
		// generated scope, since a second declaration of the same local would not compile.
		if(!isholder){
			sf.append(" \r\n");			
		
			sf.append("	 MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();"); 
			sf.append(" \r\n");
			isholder = true;
		}
		sf.append("	 try { ");
		sf.append(" \r\n");
		sf.append("\r\n");
		
		boolean isReturnAdded = false;
		boolean isElseAdded = false;
		int ifAddedCount = 0;
		StringBuffer xpath = new StringBuffer();
		StringBuffer otherwise = new StringBuffer();
		// Router order sets the order of the emitted if checks, so at runtime the first matching
		// condition picks the channel. Only the first otherwise/always router is kept, through
		// isElseAdded, while a later error router overwrites errorChannel.
		for (int i=0;i<listOfRouters.size();i++) {
			RouterDetails routerDetails = listOfRouters.get(i);
			String xpathType = routerDetails.getXpathType();
			String xpathCondition = routerDetails.getXpathCondition();
			
			if (xpathType.equalsIgnoreCase("otherwise") || xpathType.equalsIgnoreCase("always") || xpathType.equalsIgnoreCase("error") ) {
				//Write this after
				if (xpathType.equalsIgnoreCase("error")) {
					// Example: toChannel "Error_Channel" with process "Main Proc" gives
					// "error_Channel", then "error_channel", then the quoted literal
					// "error_channel_Main_Proc".
					errorChannel = "\"" + getLowerizedLetter(routerDetails.getToChannel()).replaceAll("_Channel", "_channel") +"_"+ updateSplChar(tibcoProcessName)+"\"";
				} else if((xpathType.equalsIgnoreCase("otherwise") || xpathType.equalsIgnoreCase("always")) && (!isElseAdded)) {
					//Write this in LAST with else condition
					otherwise.append("	 else { \r");
					// The else text is held apart in otherwise and appended after all if blocks,
					// so it attaches to the last if, whatever the router order.
					otherwise.append("	 	 return \""+ getLowerizedLetter(routerDetails.getToChannel()).replaceAll("_Channel", "_channel") +
							"_"+ updateSplChar(tibcoProcessName)+'"'+"; \r"); 
					otherwise.append("	 } ");
					isElseAdded = true;
				} 
			} else {
				//Write this for condition match
				
				//Tibco Function Handler
				xpathCondition = TibcoActivityUtils.removeXPATHNamespace(xpathCondition, listOfTibcoFunctions);
				// Namespace prefixes are stripped and TIBCO function calls rewritten, but the
				// result stays an XPath string that the emitted code hands to
				// RouterXpathUtil.validate.
				xpathCondition = TibcoActivityUtils.replaceTibcoFunctions(xpathCondition);
				
				// The condition becomes a Java string literal: each '"' is escaped to '\"' and
				// newline characters are removed, so $a = "X" is written as "$a = \"X\"". The
				// variable name uses the raw toChannel, so the emitted code compiles only if that
				// is a legal Java identifier.
				xpath.append("\r\n	String "+ routerDetails.getToChannel() + "_xpathCondtion =  \"" + 
						xpathCondition.replaceAll("\"", "\\\\\"").replaceAll("\n", "") + "\";");
				xpath.append(" \r\n");
				xpath.append(" \r\n");
				xpath.append("	 if (RouterXpathUtil.validate("+ routerDetails.getToChannel() + "_xpathCondtion , messageHolder)) { \r"); 
				xpath.append("	 	 return \"" + getLowerizedLetter(routerDetails.getToChannel()).replaceAll("_Channel", "_channel")+"_"+updateSplChar(tibcoProcessName)+'"'+";\r"); 
				xpath.append("	 }\r\n ");
				ifAddedCount++;
			}
		}
		sf.append(xpath);
		if (ifAddedCount > 0)
			sf.append(otherwise);
		else
			sf.append(otherwise.toString().replaceFirst("else", ""));
		sf.append("	 } catch (Exception e) {\r\n\r\n	 	\r\n");
		if(!errorChannel.isEmpty()) {
			// The text from generateErrorData goes inside the catch block. This is the only use of
			// tibcoTransition, so it may be null only when no error router is present.
			sf.append(TibcoActivityContentGenerator.generateErrorData(errorChannel, serviceName, tibcoTransition.getActivityName()));
			isReturnAdded = true;
		}
		sf.append("	 }");
		sf.append(" \r\n");
		// Falls back to "nullChannel" when no error handler was emitted, or when no else
		// was emitted.
		if(!isReturnAdded||!isElseAdded)
			sf.append("	 return \"nullChannel\" ;");
		sf.append(" \r\n");
		sf.append("}");
		sf.append(" \r\n");
		
		
		
		return sf.toString();
	}
	
	
	private static String validateXpath(String input){
		
		// Splits the XPATH condition on "or" / "and" and converts each part
		// into an XMLUtil.compileValue expression
		LinkedHashMap<String, String> mapOfXpath =new LinkedHashMap<String, String>();
		StringBuffer sr=new StringBuffer();
		// Entities are decoded first, so "&lt;" and "&quot;" reach the output as "<" and '"'.
		input=StringEscapeUtils.unescapeHtml4(input);
		if(input.contains(" or ")){
			String[] logicalOrExpression=input.split(" or ");
			for(int i=0;i<logicalOrExpression.length;i++){
				if(logicalOrExpression[i].startsWith("$")&&logicalOrExpression[i].contains("=")){
					mapOfXpath.put(logicalOrExpression[i].substring(logicalOrExpression[i].indexOf("$"), logicalOrExpression[i].indexOf("=")), logicalOrExpression[i].substring(logicalOrExpression[i].indexOf("=")+1, logicalOrExpression[i].length()));
					mapOfXpath.put("or","||");
				} else if(logicalOrExpression[i].contains(" ")){
					mapOfXpath.put("or","||");
					String[] orLeftover=logicalOrExpression[i].split("\\s+");
					for(int j=0;j<orLeftover.length;j++){
						mapOfXpath.put(orLeftover[j], orLeftover[j]);
					}
				}else {
					mapOfXpath.put(logicalOrExpression[i], logicalOrExpression[i]);
				}
			}
			
			System.out.println("map "+mapOfXpath.toString());
		}  
		else if(input.contains(" and ")) {
			String[] logicalAndExpression=input.split(" and ");
			for(int i=0;i<logicalAndExpression.length;i++){
				if(logicalAndExpression[i].startsWith("$")&&logicalAndExpression[i].contains("=")){
					mapOfXpath.put(logicalAndExpression[i].substring(logicalAndExpression[i].indexOf("$"), logicalAndExpression[i].indexOf("=")), logicalAndExpression[i].substring(logicalAndExpression[i].indexOf("=")+1, logicalAndExpression[i].length()));
					mapOfXpath.put("and", "&&");
				} else if(logicalAndExpression[i].contains(" ")){
					mapOfXpath.put("and", "&&");
					String[] orLeftover=logicalAndExpression[i].split("\\s+");
					for(int j=0;j<orLeftover.length;j++){
						mapOfXpath.put(orLeftover[j], orLeftover[j]);
					}
				}else {
					mapOfXpath.put(logicalAndExpression[i], logicalAndExpression[i]);
				}
			}
			
			System.out.println("map "+mapOfXpath.toString());
		}
		else if(input.startsWith("tib:substring")){
			String value=input.split("=")[1];
			String[] xpaths =StringUtils.split(input.substring(input.indexOf("(")+1, input.lastIndexOf(")")),",");
			input="StringUtils.substringAfterLast(XMLUtil.compileValue ( xml,"+xpaths[0]+"), "+xpaths[1]+") = "+ value+")" ;
			sr.append(input);
		} 
		else if(input.contains(" ")){
			String[] orLeftover=input.split("\\s+");
			for(int j=0;j<orLeftover.length;j++){
				mapOfXpath.put(orLeftover[j], orLeftover[j]);
			}
			System.out.println("map "+mapOfXpath.toString());
		}
		System.out.println("==========================================================");
		if(!mapOfXpath.isEmpty()){
		Set keySet =mapOfXpath.keySet();
		Iterator iterator =keySet.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			String value = mapOfXpath.get(key);
			
			
			if(value.startsWith("tib:timestamp()")){
				value=  value.replaceAll("(?i)\\b" + value + "\\b", "getTimestamp");
				sr.append(value);
		   } else if(value.length()>3) {
				if(key.equalsIgnoreCase(value)){
					sr.append(" XMLUtil.compileValue ( xml,\"" + removeNamespace(value)+"\")");
				} else {
				sr.append(" XMLUtil.compileValue ( xml,\"" + removeNamespace(key)+ "\") == "+ value);
				}
				} else {
					sr.append(" " + value + " ");
				}
			}
		}
		
		System.out.println(" " + sr.toString());
		return sr.toString();
	}
	
	private static String validateXpathValue(String string) {
		// placeholder, returns a random value
		return String.valueOf(Math.random());
	}
	/**
	 * Drops everything up to and including the first ':' in each '/' step and rejoins the steps,
	 * each followed by '/': "ns0:Order/ns1:Id" gives "Order/Id/". A leading '/' gives an empty
	 * first step, so "/a:b" gives "/b/".
	 */
	private static String removeNamespace(String namespace){
		StringBuffer name =new StringBuffer();
		String[] querys =namespace.split("/");
		for(int i=0;i<querys.length;i++){
			if(querys[i].contains(":")){
				querys[i] =querys[i].substring(querys[i].indexOf(":")+1, querys[i].length());
				name.append(querys[i]);
				name.append("/");
			} else {
				name.append(querys[i]);
				name.append("/");
			}
		}
		
		return name.toString();
	}
	
	
	/**
	 * Only the first two '_'-separated parts are used: the first gets a lower-case first letter,
	 * the second an upper-case one, and '-' then becomes '_'. "Order_Process_Channel" gives
	 * "order_Process", and a name with no '_' gives just "_". An empty first or second part, as in
	 * "_x" or "a__b", makes substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	public static String getLowerizedLetter(String name) {
		String firstLetterCapitalizedName = "";
		String firstLetStr = "";
		String remLetStr = "";
		String secondLetterCapitalizedName = "";
		String secondStr = "";
		String remSecondStr = "";
		String[] splitStr = name.split("_");
		if (splitStr != null && splitStr.length > 1) {
		 firstLetStr = splitStr[0].substring(0, 1);
		firstLetStr = firstLetStr.toLowerCase();
		 remLetStr = splitStr[0].substring(1);
		  secondStr = splitStr[1].substring(0, 1);
		secondStr = secondStr.toUpperCase();
		 remSecondStr = splitStr[1].substring(1);
		 firstLetterCapitalizedName = firstLetStr + remLetStr;
		 secondLetterCapitalizedName = secondStr + remSecondStr;
		}
		  firstLetterCapitalizedName = firstLetterCapitalizedName + "_" + secondLetterCapitalizedName;
		  firstLetterCapitalizedName = firstLetterCapitalizedName.replace('-', '_');
		return firstLetterCapitalizedName;
	}
	
	
	/**
	 * Emits the same if/else routing text as writeRouterXpathCondition, but only for the
	 * "start_channel" entry of fromRouters and without a messageHolder declaration or a try/catch.
	 * fromRouters must contain "start_channel", because a missing key gives null and the loop
	 * throws NullPointerException.
	 */
	public static String writeLoopGroupRouter(String tibcoProcessName,Map<String, List<RouterDetails>> fromRouters, 
			TibcoTransition tibcoTransition, Set<String> listOfTibcoFunctions) throws Exception {
		
		 StringBuffer sf=new StringBuffer(); 					 
		 boolean isReturnAdded = false;
		 boolean isElseAdded = false;
		 String errorChannel="";
		 int ifAddedCount = 0;
		 StringBuffer xpath = new StringBuffer();
		 StringBuffer otherwise = new StringBuffer();
		 
		 fromRouters.keySet();
		 
		 //Create code for only start_channel condition
		 List<RouterDetails> routerList = fromRouters.get("start_channel");
		 for (RouterDetails routerDetails : routerList) {
			 
			 //Process only start routers and skip other
			 if (!routerDetails.getFromChannel().startsWith("start")) {
				continue; 
			 }
			
			String xpathType = routerDetails.getXpathType();
			String xpathCondition = routerDetails.getXpathCondition();
			
			
			if (xpathType.equalsIgnoreCase("otherwise") || xpathType.equalsIgnoreCase("always") || xpathType.equalsIgnoreCase("error") ) {
				//Write this after
				if (xpathType.equalsIgnoreCase("error")) {
					errorChannel = "\"" + getLowerizedLetter(routerDetails.getToChannel()).replaceAll("_Channel", "_channel") +"_"+ updateSplChar(tibcoProcessName)+"\"";
				} else if((xpathType.equalsIgnoreCase("otherwise") || xpathType.equalsIgnoreCase("always")) && (!isElseAdded)){
					otherwise.append("	 else { \r");
					otherwise.append("	 	 return \""+ getLowerizedLetter(routerDetails.getToChannel()).replaceAll("_Channel", "_channel") +"_"+ updateSplChar(tibcoProcessName)+'"'+"; \r"); 
					otherwise.append("	 } ");
					isElseAdded = true;
				}
			} else {
				//Tibco Function Handler
				xpathCondition = TibcoActivityUtils.removeXPATHNamespace(xpathCondition, listOfTibcoFunctions);
				xpathCondition = TibcoActivityUtils.replaceTibcoFunctions(xpathCondition);				
				xpath.append("\r\n	String "+ routerDetails.getToChannel() + "_xpathCondtion =  \"" + xpathCondition.replaceAll("\"", "\\\\\"").replaceAll("\n", "") + "\";");
				xpath.append(" \r\n");
				xpath.append(" \r\n");
				xpath.append("	 if (RouterXpathUtil.validate("+ routerDetails.getToChannel() + "_xpathCondtion , messageHolder)) { \r"); 
				xpath.append("	 	 return \"" + getLowerizedLetter(routerDetails.getToChannel()).replaceAll("_Channel", "_channel")+"_"+updateSplChar(tibcoProcessName)+'"'+";\r"); 
				xpath.append("	 }\r\n ");
				ifAddedCount++;
			}
		}
		
		sf.append(xpath);
		// With no condition block the output is return "" and the else is dropped, because an else
		// would have no if to attach to. Without an else, "nullChannel" is the fallback.
		if (xpath!= null && xpath.length()>1) {
			sf.append(otherwise);
			if (!isElseAdded)
				sf.append("	 return \"nullChannel\" ;");
			// This brace has no opening brace in this text and closes a block opened before it.
			sf.append("	 }");
			sf.append(" \r\n");
		} else {
			sf.append(" return \"\"; ");
			sf.append("	 }");
		} 
	
		return sf.toString();
		 
	}

}
