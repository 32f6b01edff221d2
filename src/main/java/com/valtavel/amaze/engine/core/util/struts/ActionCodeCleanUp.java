/*
 * Rewrites a Java source file into a cleaned-up copy, returned as a string. Blank and comment
 * lines are dropped, and class declarations get an @Component line above them. Statements that run
 * a database call are replaced by a call on a rest-template object named after the class and the
 * current method. cleanUpActionClass tracks the method name and joins signatures until a "{" and
 * return statements until a ";". It then hands each whole statement to appendLines, which decides
 * what to emit.
 */
package com.valtavel.amaze.engine.core.util.struts;

import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ActionCodeCleanUp {
	
	/**
	 * Reads the fixed path and writes the result back over the same file. The reader is closed
	 * inside cleanUpActionClass before the write starts, and a failed read passes an empty string
	 * to writeToFile.
	 */
	public static void main(String args[]) {
		File file = new File("/ActionClasses/ArticlesAction.java");
		ActionCodeCleanUp actionCodeCleanUp = new ActionCodeCleanUp();
		String content = actionCodeCleanUp.cleanUpActionClass(file);
		AmazeFileUtilRpt.writeToFile("/ActionClasses/ArticlesAction.java", content);
	}

	/**
	 * content is assigned only after the loop ends, so an IOException prints its trace and the
	 * method returns "".
	 */
	public String cleanUpActionClass(File file) {
		String content="";

		try (BufferedReader br = new BufferedReader(new FileReader(file));) {
			StringBuffer sb = new StringBuffer("");
			String line;
			String tempLine="";
			boolean tempAvailable=false;
			boolean returnAvailable=false;
			boolean methodAvailable=false;
			String methodName="";
			// The name is cut at its first '.', so "ArticlesAction.java" gives "ArticlesAction"
			// and restTemplateName "ArticlesDaoRestTemplate".
			String className = file.getName().substring(0, file.getName().indexOf("."));
			String restTemplateName = className.replace("Action", "Dao")+"RestTemplate";
			while ((line = br.readLine()) != null) {
				// Tokens are split on single whitespace, so repeated spaces shift positions. Only
				// a third or fourth token containing "(" is taken as the name, cut after the "(";
				// otherwise the previous name is kept.
				if ((line.trim().startsWith("private") || line.trim().startsWith("public") || line.trim().startsWith("protected")) && !line.trim().contains("class")) {
					String words[] = line.trim().split("\\s");
					if (words.length > 2 && words[2].contains("(")) {
						methodName = words[2].substring(0, words[2].indexOf("(") + 1);
					} else if (words.length > 3 && words[3].contains("(")) {
						methodName = words[3].substring(0, words[3].indexOf("(") + 1);
					}
				}
				// The flag is raised on the same line the return branch below consumes, and it
				// stays set until a line ending in ";" completes the statement.
				if (!returnAvailable && line.trim().startsWith("return") )
				{
					returnAvailable = true;
				}
			
				// A line with "=" or ending in ";" is a field declaration and does not start signature buffering.
				if (!methodAvailable && (line.trim().startsWith("private") || line.trim().startsWith("public")|| line.trim().startsWith("protected")))
				{
					if(!line.trim().contains("class") && !line.trim().contains("=") && !line.trim().endsWith(";")) {
					methodAvailable = true;
					}
					else {
						methodAvailable=false;
					}
				}
				// The return branch is checked before the signature branch, so a return statement
				// is buffered even while a signature is being collected.
				if (returnAvailable) {
					if (!tempAvailable && line.trim().startsWith("return")) {
						if(line.trim().endsWith(";")) {
							sb.append(appendLines(line,methodName,restTemplateName));
							tempAvailable = false;
							returnAvailable = false;
							tempLine="";
							continue;
						}
						else {
						tempLine=line;
						tempAvailable=true;
						continue;
						}
					} else if (tempAvailable) {
						if(line.trim().endsWith(";")) {
							// Joined lines are concatenated with no separator, so "return f(a,"
							// then "    b);" becomes "return f(a,    b);" on one line.
							tempLine =tempLine + line;
							sb.append(appendLines(tempLine,methodName,restTemplateName));
							tempAvailable = false;
							returnAvailable = false;
							tempLine="";
							continue;
							}
						else {
						tempLine =tempLine + line;}
					}

				} else if (methodAvailable) {
					if (!tempAvailable && (line.trim().startsWith("private") || line.trim().startsWith("public")|| line.trim().startsWith("protected"))) {
						if(line.trim().endsWith("{")) {
							sb.append(appendLines(line,methodName,restTemplateName));
							tempAvailable = false;
							returnAvailable = false;
							methodAvailable=false;
							tempLine="";
							continue;
						}
						else {
						// A signature without "{" on its first line is held in tempLine, and the
						// following lines are appended until one ends with "{".
						tempLine=line;
						tempAvailable=true;
						continue;
						}
						
					
					} else if (tempAvailable) {
						if(line.trim().endsWith("{")) {
							tempLine =tempLine + line;
							sb.append(appendLines(tempLine,methodName,restTemplateName));
							tempAvailable = false;
							methodAvailable=false;
							tempLine="";
							continue;
							}
						else {
						tempLine =tempLine + line;
						continue;
					}}
					else if(line.trim().endsWith("{")){
						sb.append(appendLines(line,methodName,restTemplateName));
						tempAvailable = false;
						methodAvailable=false;
						tempLine="";
					}
				} else if (!methodAvailable && !returnAvailable){
				
					// Lines outside any pending signature or return go straight to appendLines one
					// at a time.
					sb.append(appendLines(line,methodName,restTemplateName));
					tempAvailable=false;
					tempLine="";
					methodAvailable = false;
				}
			}
			content = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}
	
	private StringBuffer appendLines(String line,String methodName,String restTemplateName) {
		StringBuffer sb = new StringBuffer("");
		List<String> sqlList = MethodUtil.getDbContentList();
		List<String> sqlExecuteList =MethodUtil.getSqlList();
		boolean isSql = MethodUtil.isSql(sqlList,line);
		// Lines calling a ".set" method are never treated as SQL, even when they hold a DB marker.
		if(line.contains(".set"))
			isSql=false;
		 if(line.trim().contains("import")) {
			 sb.append(line).append(System.lineSeparator());
			 return sb;
		 }
		else if(line.trim().length()==0) {
			return sb;
		} else if (line.trim().startsWith("//") || line.trim().startsWith("/*") || line.trim().startsWith("*")
				|| line.trim().startsWith("*/")) {
			return sb;
		} else if((( line.contains("public") || line.contains("private") || line.contains("protected"))&& line.contains("class"))) {
			sb.append("@Component").append(System.lineSeparator()).append(line).append(System.lineSeparator());
			return sb;
		}else if(( line.contains("public") || line.contains("private") || line.contains("protected"))|| line.contains("void")) {
			sb.append(System.lineSeparator()).append(line).append(System.lineSeparator());
			return sb;
		}
		else if(isSql) {
			  if(line.trim().startsWith("return")) {
				  sb.append(line).append(System.lineSeparator());
			  }
			  for(String s:sqlExecuteList) {
				  if(line.contains(s)) {
					  String restTemplateDeclaration = restTemplateName + " restTemplate = new " + restTemplateName + "();";
					  String methodNameWithoutBrackets =methodName.replace(")", "");
					  if(s.equals(".executeQuery")) {
						  sb.append(restTemplateDeclaration).append(System.lineSeparator());
						  sb.append("\t VResultSet resultSet = restTemplate."+methodNameWithoutBrackets+"param); // Placeholder method");
					  }
					  else {
						  sb.append(restTemplateDeclaration).append(System.lineSeparator());
						  sb.append("\trestTemplate."+methodNameWithoutBrackets+"param); // Placeholder method");
					  }
					  
					  sb.append(System.lineSeparator());
					  return sb;
				  }
			  }
			  // A SQL line holding only "sqlResource.get" and no execute marker emits nothing, or
			  // just the line itself when it starts with return.
			  return sb;
		  }
		 else {
			 sb.append(line).append(System.lineSeparator());
			 return sb;
		 }
		
	}		



	
}
