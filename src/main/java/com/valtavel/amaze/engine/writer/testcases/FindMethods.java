/*
 * Scans a Java source file line by line and picks out lines that look like public or protected
 * method declarations. Each such line is split into a return type, a method name and a parameter
 * list. The results go into the caller's map under four keys: METHOD_PARAMS (method name to a map
 * of parameter name to type), METHOD_RETURN_TYPE (method name to return type), PACKAGE (the raw
 * package line) and MODELS (parameter types whose name equals the type, ignoring case).
 * splitParams keeps generic parameter types in one piece so each parameter can be tokenized into a
 * type and a name.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no state except the logger; findMethods is synchronized on the instance, so concurrent
 * calls on one instance run one at a time.
 */
public class FindMethods {
    private static Logger logger = LogManager.getLogger(FindMethods.class);
    /**
     * <p>
     * This method will identify the methods present in the file provided and add it to method hashmap
     * </p>
     *
     * @param javaClassName
     * @param methods
     */
     public synchronized void findMethods(File javaClassName, HashMap<String, Object> methods) {
        try {
        	String testClassName = "";
            int indexOfSeperator = javaClassName.getName().lastIndexOf(".java");
            if (indexOfSeperator > 0) {
            	testClassName = javaClassName.getName().substring(0, indexOfSeperator);
            }
            BufferedReader bufferedReader = new ProgramReader().getReader(javaClassName);
            String line = "";
            HashMap<String, HashMap<String, String>> methodMap = new HashMap<>();
            HashMap<String, String> methodReturnMap = new HashMap<>();
          
            List<String> models = new ArrayList<>();
            String packageVar = "";
            boolean packageIdentified = false;
            while((line = bufferedReader.readLine()) != null) {
            		// packageVar keeps the whole first line containing "package " (keyword, name
            		// and semicolon), not just the name; later matches are ignored.
            		if(!packageIdentified) {
            			if(line.contains("package ")) {
            				packageVar = line;
            				packageIdentified = true;
            			}
            		}
            		// A candidate line needs "public" or "protected" as a whole word (tabs count as
            		// spaces and the line is padded at both ends), so indented members match; lines carrying only "private" never get
            		// here, nor do class, interface, annotation-type or "new" lines.
            		String padded = " " + line.replace('\t', ' ') + " ";
            		if (line != null && !padded.contains(" class ") && !padded.contains(" new ") && !padded.contains(" interface ") && !padded.contains("@interface") && (padded.contains(" public ") || padded.contains(" protected ")) && line.contains("("))  {
            			boolean methodFound = false;
                    String method = "";
                    boolean accessIdentifier = false;
                    // Stays "void" only if no token follows the access modifier, and such a line
                    // is skipped at the empty-method check below.
                    String returnType = "void";
                    
                    StringTokenizer tokenize = new StringTokenizer(line," \t");
                    while (tokenize.hasMoreTokens()) {
                        String val = tokenize.nextToken();
                        if (val != null) {
                            if (val.trim().length() > 0) {
                                // The first token after an access modifier, skipping "static",
                                // "final", "synchronized" and "abstract", is
                                // taken as the return type, e.g. "    public static List<String>
                                // find(int a)" gives "List<String>" and the remainder " find(int
                                // a)".
                                if ("public".equalsIgnoreCase(val) || "private".equalsIgnoreCase(val) || "protected".equalsIgnoreCase(val)) {
                                    accessIdentifier = true;
                                } else if ("static".equalsIgnoreCase(val) || "final".equalsIgnoreCase(val) || "synchronized".equalsIgnoreCase(val) || "abstract".equalsIgnoreCase(val)) {
                                	
                                } else {
                                    if (accessIdentifier) {
                                        accessIdentifier = false;
                                        returnType = val;
                                        // indexOf finds the first occurrence of the return-type
                                        // text in the line, and the tail after it becomes the
                                        // signature remainder; the break stops tokenizing once
                                        // that tail is captured.
                                        int indexOfReturnType = line.indexOf(returnType);
                                        if (indexOfReturnType > 0) {
                                            method = line.substring(indexOfReturnType + returnType.length(),line.length());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A declaration broken after its modifiers, e.g. a line holding only "public
                    // static", leaves the remainder empty and the line is skipped.
                    if (method == null || method.length() <= 0) {
                        continue;
                    }
                    
                    // The first "(" and last ")" bound the parameter list, so a trailing "{" or
                    // throws clause is excluded; a list that continues on the next line has no ")"
                    // and yields no parameters.
                    int indexOfParamBegin = method.indexOf("(");
                    int indexOfParamEnd = method.lastIndexOf(")");
                    String methodName = "";
                    String methodParams = "";
                    // Keyed by parameter name, so iteration order downstream follows HashMap
                    // order, not declaration order.
                    HashMap<String,String> params = new HashMap<>();
                    if(indexOfParamBegin > 0) {
                    	methodName = method.substring(0,indexOfParamBegin);
                    	
                    	
                    	// The line counts as a method only when exactly one token sits before "(".
                    	// A return type containing a space, e.g. "Map<String, Integer>", leaves
                    	// "Integer> get" (two tokens), so no return type or parameters are
                    	// recorded for that line.
                    	StringTokenizer methodNameTokens = new StringTokenizer(methodName," ");
                    	if(methodNameTokens.countTokens()==1)
                    	{
                		//this is method name
                    		methodFound = true;
                    		// Overloads share a name, so a later overload's return type replaces
                    		// an earlier one.
                    		methodReturnMap.put(methodName.trim(), returnType.trim());
                    	}
                    	
                    	
                    }
                    // Needs at least one character between the parentheses; a no-argument method
                    // such as "run()" gets a METHOD_RETURN_TYPE entry but no METHOD_PARAMS entry.
                    if(indexOfParamEnd > indexOfParamBegin + 1) {
                    	methodParams = method.substring(indexOfParamBegin + 1, indexOfParamEnd);
                    	if(methodParams != null) {
                    		if(methodParams.trim().length() > 0) {
                    			// Blank parts from splitParams, e.g. after a trailing comma, are
                    			// skipped by the check below.
                    			for (String eachParam : splitParams(methodParams)) {
                    				if(eachParam != null && eachParam.trim().length() > 0) {
                    					StringTokenizer tokenizeEachParam = new StringTokenizer(eachParam," ");
                    					String eachParamType = "";
                    					String eachParamName = "";
                    					boolean firstToken = true;
                    					// The first token that neither starts with "@" nor is "final"
                    					// is the type; the last such later token is the name.
                    					while (tokenizeEachParam.hasMoreTokens()) {
                    						String eachToken = tokenizeEachParam.nextToken();
                    						if(eachToken != null && eachToken.trim().length() >0) {
                    							eachToken = eachToken.trim();
                    							if(firstToken) {
                    								if(!eachToken.trim().startsWith("@")  && !eachToken.trim().equals("final")) {
                    									//first token is the parameter type
                    									firstToken = false;
                    									eachParamType = eachToken.trim();
                    								}
                    							}
                    							else {
                    								if(!eachToken.trim().startsWith("@")  && !eachToken.trim().equals("final")) {
                										//following token is the parameter name
                										eachParamName = eachToken.trim();
                    								}
                    							}
                    						}
                    						
                    						// This runs after every token. Once both type and name
                    						// are set, each further token that is neither an
                    						// annotation nor "final" replaces the name and is
                    						// stored again; nothing is stored unless the line was
                    						// accepted as a method.
                    						if(eachParamName != null && eachParamType!=null && eachParamName.trim().length() > 0 && eachParamType.trim().length() > 0) {
                    							if(methodFound) {
                    								// Strips one trailing comma from the type or the
                    								// name.
                    								if(eachParamType.trim().endsWith(",")) {
                    									eachParamType = eachParamType.trim().substring(0, eachParamType.trim().length() -1);
                    								}
                    								
                    								if(eachParamName.trim().endsWith(",")) {
                    									eachParamName = eachParamName.trim().substring(0, eachParamName.trim().length() -1);
                    								}
                    								// A name ending in "..." has those three characters
                    								// replaced by "[]".
                    								if(eachParamName.trim().endsWith("...")) {
                    									eachParamName = eachParamName.trim().substring(0, eachParamName.trim().length() -3) + "[]";
                    								}
                    								if(params.get(eachParamName.trim())!=null) {
                    								}
                    								// E.g. "Order order" adds "Order"; the same type is
                    								// added again each time it appears, across all
                    								// methods.
                    								if(eachParamName.trim().equalsIgnoreCase(eachParamType.trim())) {
                    									//models
                    									models.add(eachParamType);
                    								}
                    							
                    								params.put(eachParamName.trim(), eachParamType.trim());
                    								
                    							}
                    						}                    						
                    					}
                    				}
                    			}
                    		}
                    		// A later overload's parameters replace an earlier one's under the
                    		// same name.
                    		methodMap.put(methodName.trim(), params);
                    		
                    		
                    	}
                    }
            		}
            }
            // The four entries are published only after the whole file is read, so an exception
            // before this point leaves the caller's map without them.
            bufferedReader.close();
            methods.put("METHOD_PARAMS",methodMap);
            methods.put("METHOD_RETURN_TYPE",methodReturnMap);
            methods.put("PACKAGE",packageVar);
            methods.put("MODELS",models);
        } catch (Exception ex) {
            // Only the message is logged and no exception reaches the caller.
            logger.error("Exception occured in findMethods() of FindMethods: " + ex.getMessage());
        }
    }

    /**
     * Splits a parameter list on commas outside angle brackets, dropping spaces inside the brackets.
     */
    static List<String> splitParams(String methodParams) {
        // Example: "Map<String, Integer> m, int n" gives "Map<String,Integer> m" and " int n". The
        // comma inside the brackets is kept, and the space inside them is dropped so the first
        // part tokenizes into exactly a type and a name.
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        // Counts "<" minus ">"; commas split only at depth zero, outside any generic arguments.
        int depth = 0;
        for (char c : methodParams.toCharArray()) {
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parts.add(current.toString());
                current.setLength(0);
                continue;
            } else if (Character.isWhitespace(c) && depth > 0) {
                // Whitespace is dropped only inside brackets; spaces between the type and the name
                // survive for the caller's tokenizer.
                continue;
            }
            // The bracket characters themselves are kept, so the generic type text stays whole.
            current.append(c);
        }
        // The last part is always added: an empty input gives one empty string, and a trailing
        // comma gives a trailing empty part.
        parts.add(current.toString());
        return parts;
    }
}
