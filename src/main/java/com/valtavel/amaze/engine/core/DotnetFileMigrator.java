/*
 * Rewrites C# source files line by line into new text for a migrated web project. Each public
 * method reads its input through ProgramReader and builds the output in a StringBuilder. Lines
 * pass through CSFileUpgrader.updateLibrary with the given properties and list, and the result is
 * written in one go through ProgramWriter.genTemp. generateController4Web turns controller actions
 * into one-line calls on an injected service field, and generateCsFile4Web only runs the library
 * update. migrateDbContext swaps a context class's public constructors and OnModelCreating for
 * generated configuration code. The methods share only the logger, each is synchronized on the
 * instance, and exceptions inside their read and write blocks are logged, not thrown.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.DotNetUtil;
import com.valtavel.amaze.engine.core.util.MethodDetails;
import com.valtavel.amaze.engine.core.util.MethodParamDetail;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotnetFileMigrator {
	private static Logger logger = LogManager.getLogger(DotnetFileMigrator.class);
	
	/**
	 * Drops each action's body and emits a delegating body instead, then adds a service field and
	 * constructor after the class's opening brace. The sessionStore "namespace" entry, if present,
	 * sets the services namespace.
	 */
	public synchronized void generateController4Web(File sourceFile, File targetFile,Properties libKeyProperties,List<String> extractedLibraryLst,Map<String,String> sessionStore) {
		try(BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile)){
			 try(BufferedWriter bufferedWriter = new ProgramWriter().genTemp(targetFile.getAbsolutePath())) {
				 StringBuilder sb = new StringBuilder();
				 String line = "";
				 String className = "";
				 boolean classNameIdentified = false;
				 boolean methodIdentified = false;
				 boolean methodbodyStarted = false;
				 boolean methodbodyEnd = false;
				 boolean ignore = false;
				 // These count lines, not braces. A line with "{" and no ";" adds one to the open
				 // count, and a line with "}" and no ";" adds one to the close count.
				 int openCurlyBraceCount = 0;
				 int closeCurlyBraceCount = 0;
				 // className is still empty here, so this value is built from "Service" alone and
				 // only serves until the class line is read.
				 String classVarStr = className.replace("Controller", "").trim()+"Service";
		         classVarStr = DotNetUtil.formatFirstLetterLowerCase(classVarStr);
		          
		         CSFileUpgrader upgrader = new CSFileUpgrader();
				 if(bufferedReader != null && bufferedWriter != null) {
					 while((line=bufferedReader.readLine()) != null) {
						 ignore = false;
						 // The using line is put in front of the namespace line itself, so it
						 // comes out just above it. A stored namespace "Shop" gives "using
						 // Shop.Services;".
						 if(line.contains("namespace")) {
							String serviceNameSpace = sessionStore.get("namespace");
		                     if(StringUtils.isNotEmpty(serviceNameSpace))
		                         serviceNameSpace = serviceNameSpace+".Services";
		                     else
		                     {
		                         serviceNameSpace = line.replace("namespace", "").trim();
		                         // For "namespace Shop.Web.Controllers" this keeps "Shop.Web" and
		                         // line 54 gives "Shop.Web.Services". A namespace without a dot
		                         // is kept whole.
		                         if(serviceNameSpace.lastIndexOf(".") != -1)
		                             serviceNameSpace = serviceNameSpace.substring(0,serviceNameSpace.lastIndexOf("."));
		                         serviceNameSpace = serviceNameSpace+".Services";
		                     }
		                     line = "using "+serviceNameSpace+";\n"+line;
		                }
						 if(line.contains("public") && line.contains("class ")) {
							classNameIdentified = true;
							// Skips "class" and the space after it. "public class
							// ProductController : Controller" leaves "ProductController " before
							// the colon, trimmed to ProductController, and classVarStr is built
							// from "ProductService".
							className = line.substring(line.lastIndexOf("class")+6);
							if(className.contains(":")) {
							    className = className.substring(0,className.indexOf(":"));
							 }else if(className.contains("{")) {
								 className = className.substring(0,className.indexOf("{"));
							 }
							 className = className.trim();
							classVarStr = className.replace("Controller", "").trim()+"Service";
				            classVarStr = DotNetUtil.formatFirstLetterLowerCase(classVarStr);
						 }
			             String tempLine = line.trim();
			         	 // A public line with parentheses is taken as an action signature unless
			         	 // it is an attribute, holds a comment or calls the class's own
			         	 // constructor name.
			         	 if(tempLine.startsWith("public") && !tempLine.startsWith("[") && !tempLine.contains("//")&& tempLine.contains("(") && tempLine.contains(")") && !tempLine.contains(className+"(")){
			         		  openCurlyBraceCount=0;
				              closeCurlyBraceCount=0;				              
				              methodbodyStarted = false;
				              methodbodyEnd = false;
			         		  ServiceDetails serviceDetails = new ServiceDetails();
				              MethodDetails methodDetails = new DotnetMethodFinder().findMethodDetails(line,serviceDetails);
				              String callParmVars = "";
				              // With parameters id and name, callParmVars becomes "id,name," and
				              // the trailing comma is cut, so the generated body returns
				              // classVarStr.Edit(id,name). With no parameters the call has empty
				              // parentheses.
				              for(int i=0;i<methodDetails.getParamDetails().size();i++){
				                     MethodParamDetail paramDetail = methodDetails.getParamDetails().get(i);
				                     callParmVars +=paramDetail.getParamVarName()+",";
				              }
							 if(callParmVars.indexOf(",") !=-1) {
								callParmVars = callParmVars.substring(0,callParmVars.lastIndexOf(","));
							 }
							 methodIdentified = true;
							  StringBuilder methodSb = new StringBuilder();
							  // ActionResult becomes IActionResult as CSFileUpgrader gives the service action,
							  // so the return type agrees with the REST client's.
							  methodSb.append(line.replace(" ActionResult ", " IActionResult "));
							  // The rewritten signature and body are already in sb, so the source
							  // line is suppressed. The generated text does not pass through
							  // updateLibrary.
							  ignore = true;
				              methodSb.append(System.lineSeparator()+"       {");
				              methodSb.append(System.lineSeparator()+ "         return "+classVarStr+"."+methodDetails.getMethodName()+"("+callParmVars+");");
				              methodSb.append(System.lineSeparator()+ "       }");
				              methodSb.append(System.lineSeparator());
				              sb.append(methodSb.toString());
			         	 }
			         	 // This also fires on the signature line itself when it holds the opening
			         	 // brace.
			         	 if(methodIdentified && line.contains("{") && !line.contains(";")){
			           		 methodbodyStarted = true;
			           		 openCurlyBraceCount++;
			           	}
			            // From the first brace on, every line of the old body is dropped, the
			            // brace lines included.
			            if(methodbodyStarted)
			         		  ignore = true;
			 	       if(methodbodyStarted && line.contains("}") && !line.contains(";")){
							 closeCurlyBraceCount++;
			 	       }
			           // For a body of "{", "if (x) {", "}", "}" the counts reach 2 and 2 on the
			           // last line. That line is dropped too, and the state resets for the next
			           // action.
			           if((openCurlyBraceCount !=0 && closeCurlyBraceCount !=0 ) && (openCurlyBraceCount == closeCurlyBraceCount)){
			           		methodbodyEnd = true;
			           		methodIdentified = false;
							methodbodyStarted = false;
							openCurlyBraceCount=0;
			           		closeCurlyBraceCount=0;
			           		ignore = true;
			           	}
			           // Fires on the first line with "{" after the class declaration, normally
			           // the class's opening brace. For ProductController the interface name
			           // becomes IProductService, and the field and constructor follow that line.
			           if(classNameIdentified && line.contains("{")){
			        	   //create constructor injection if service class identify
			        	   String interfaceName = "I"+className;
			        	   interfaceName = interfaceName.replace("Controller", "").trim()+"Service";
			        	   StringBuilder classSb = new StringBuilder();
			        	   classSb.append(line+System.lineSeparator()+"             private "+interfaceName+" "+classVarStr+";");
		        	   	   classSb.append(System.lineSeparator()+"             public "+className+"("+interfaceName+" "+classVarStr+")");
		        	   	   classSb.append(System.lineSeparator()+"             {");
		        		   classSb.append(System.lineSeparator()+"             this."+classVarStr+" = "+classVarStr+";");
		        	   	   classSb.append(System.lineSeparator()+"             }");
		        	   	   line = classSb.toString();
		        	   	   classNameIdentified=false;
			           }
			         // Applied to every line, even ignored ones, but only non-ignored results are
			         // kept.
			         line = upgrader.updateLibrary(line,libKeyProperties,extractedLibraryLst);
				     if(!ignore){
				    	 sb.append(line);
				    	 sb.append(System.lineSeparator());
				     }
				 }
				 // The buffer is written only after the whole input is read. An exception while
				 // reading is caught below, so nothing is written in that case.
				 bufferedWriter.write(sb.toString());
			 }
		 }
		}catch(Exception ex) {
			logger.error("Exception occured in generateController() of DotnetMvcControllerGenerator: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Copies the file with each line passed through updateLibrary and no other change.
	 */
	public synchronized void generateCsFile4Web(File csFileIn, File csFileOut,Properties coreKeys,List<String> extractedKeys) {
		try(BufferedReader bufferedReader = new ProgramReader().getReader(csFileIn)){
			 try(BufferedWriter bufferedWriter = new ProgramWriter().genTemp(csFileOut.getAbsolutePath())) {
				 StringBuilder sb = new StringBuilder();
				 String line = "";
				 CSFileUpgrader upgrader = new CSFileUpgrader();
				 if(bufferedReader != null && bufferedWriter != null) {
					 while((line=bufferedReader.readLine()) != null) {
						 line = upgrader.updateLibrary(line,coreKeys,extractedKeys);
		   			     sb.append(line);
		   			     sb.append(System.lineSeparator());
					 }
					 bufferedWriter.write(sb.toString());
				 }
			 }
		}catch(Exception ex) {
			logger.error("Exception occured in generateCsFile() of CSFileUpgrader: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Rebuilds a database context class. It adds a using line, captures the connection name, and
	 * drops public constructors and any OnModelCreating. Generated constructor and configuration
	 * code is inserted after the class's opening brace.
	 */
	public synchronized void migrateDbContext(File sourceFile, File targetFile,Map<String,String> sessionStore,Properties libKeyProperties,List<String> extractedLibraryLst) {
    	StringBuilder sb = new StringBuilder();
    	StringBuilder codeSb = new StringBuilder();
    	// A missing entry leaves this null; StringUtils.containsIgnoreCase then returns false and
    	// the SQL Server branch is used.
    	String targetDB = sessionStore.get("targetDbServer");
    	String databaseName="";
    	try(BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile)){
    		String line = "";
			 String className = "";
			 boolean classNameIdentified = false;
			 boolean methodIdentified = false;
			 boolean methodbodyStarted = false;
			 boolean methodbodyEnd = false;
			 boolean ignore = false;
			 int openCurlyBraceCount = 0;
			 int closeCurlyBraceCount = 0;
			 if(bufferedReader != null) {
				 while((line=bufferedReader.readLine()) != null) {
					 ignore = false;
					 
					 // The using line is put in front of the namespace line, so it is written just
					 // above it.
					 if(line.contains("namespace")){
	                     line = "using Infrastructure.Common;\n"+line;
	                 }
					   
	                 if(line.contains("public") && line.contains("class ")) {
						//not a DbContext class: nothing is written
						if(!line.contains("DbContext")){
							// The method ends here with no output and no log entry;
							// try-with-resources still closes the reader.
							return;
						}
						classNameIdentified = true;
						className = line.substring(line.lastIndexOf("class")+6);
						if(className.contains(":")) {
						    className = className.substring(0,className.indexOf(":"));
						 }else if(className.contains("{")) {
							 className = className.substring(0,className.indexOf("{"));
						 }
						 className = className.trim();
		                  
					  }
	                 
	                  // For base("name=ShopDb") the start is just past "name=", and the end stops
	                  // one before the first ")" after "name=" to drop the closing quote, giving ShopDb. The
	                  // check on line 200 keeps the end from falling before the start. This runs
	                  // even on lines that are later ignored, so a name inside the dropped
	                  // constructor is still captured.
	                  if(line.contains("base(\"name=") && line.contains(")")){
	                	  // Requiring the ")" to lie beyond the start keeps the substring end from
	                	  // falling before its start.
	                	  if(line.indexOf(")", line.indexOf("name=")) > line.indexOf("name=")+5)
	                		  databaseName = line.substring(line.indexOf("name=")+5,line.indexOf(")", line.indexOf("name="))-1);
	                  }
	                 
	                 // The generated members are held in codeSb and only a marker goes into the
	                 // stream. The generated OnModelCreating is spliced in after the loop, so the
	                 // filters below never see it or drop it.
	                 if(classNameIdentified && line.contains("{")){
	            	   //add default constructor and EF Core configuration overrides
		        	   codeSb.append("public "+className+" ()");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("{");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("}");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("protected override void OnConfiguring(DbContextOptionsBuilder options)");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("{");
		        	   codeSb.append(System.lineSeparator());
		        	   // "PostgreSQL" or "postgres" in any case selects Npgsql; anything else,
		        	   // including null, gets SQL Server.
		        	   if(StringUtils.containsIgnoreCase(targetDB,"Postgres")){
		        		   codeSb.append("// connect to postgres with connection string from app settings");
		        		   codeSb.append(System.lineSeparator());
		                   codeSb.append("options.UseNpgsql(Configuration.GetConnectionString(\"$$DATABASE$$\"));");
		              }else{
		            	  codeSb.append("// connect to sql server with connection string from app settings");
		            	  codeSb.append(System.lineSeparator());
		                  codeSb.append("options.UseSqlServer(Configuration.GetConnectionString(\"$$DATABASE$$\"));");
		              }
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("}");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("protected override void OnModelCreating(ModelBuilder modelBuilder)        ");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("{");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("// connect to database with connection string from app settings");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("  modelBuilder.HasDefaultSchema(\"demo\");");
		        	   codeSb.append(System.lineSeparator());
		        	   codeSb.append("}");
		        	   codeSb.append(System.lineSeparator());
		        	   // The marker is appended to the brace line and later swapped for codeSb's
		        	   // text.
		        	   line = line+System.lineSeparator()+"$$CODE$$";
		        	   classNameIdentified=false;
                 }
	            
	            String tempLine = line.trim();
	           
	            // Public lines naming the class with a call-like "(" are constructors; they and
	            // their bodies are dropped for the generated parameterless one. Excluding "class"
	            // keeps the declaration line out.
	            if(tempLine.startsWith("public") && !tempLine.contains("class") && !tempLine.startsWith("[") && !tempLine.contains("//")&& tempLine.contains("(") && tempLine.contains(")") && tempLine.contains(className+"(")){
	         		  openCurlyBraceCount=0;
		              closeCurlyBraceCount=0;				              
		              methodbodyStarted = false;
		              methodbodyEnd = false;
		              ignore = true;
		              methodIdentified = true;
	         	 }
	            
	         	 // Any existing OnModelCreating, with its body, is dropped so only the generated
	         	 // override remains.
	         	 if(!tempLine.contains("//")&& tempLine.contains("(") && tempLine.contains(")") && !tempLine.contains(className+"(") && tempLine.contains("OnModelCreating")){
	         		  openCurlyBraceCount=0;
		              closeCurlyBraceCount=0;				              
		              methodbodyStarted = false;
		              methodbodyEnd = false;
		              ignore = true;
		              methodIdentified = true;
	         	 }
	         	 
	         	if(methodIdentified && line.contains("{") && !line.contains(";")){
	           		 methodbodyStarted = true;
	           		 openCurlyBraceCount++;
	           	}
	         	  
	         	// Unlike the controller path, lines between the signature and the opening brace,
	         	// such as a ": base(...)" line, are also dropped.
	         	if(methodbodyStarted || methodIdentified)
	         		  ignore = true;
		           
	 	       if(methodbodyStarted && line.contains("}") && !line.contains(";")){
			 		 closeCurlyBraceCount++;
			   }
		           
	          if((openCurlyBraceCount !=0 && closeCurlyBraceCount !=0 ) && (openCurlyBraceCount == closeCurlyBraceCount)){
		           		methodbodyEnd = true;
		           		methodIdentified = false;
				 		methodbodyStarted = false;
		           		openCurlyBraceCount=0;
		           		closeCurlyBraceCount=0;
		           		ignore = true;
		           }
	          
	         // A new upgrader is made for each line; its result counts only if the line is kept.
	         line = new CSFileUpgrader().updateLibrary(line,libKeyProperties,extractedLibraryLst);
	        
	         if(!ignore){
		    	 sb.append(line);
		    	 sb.append(System.lineSeparator());
		     }
			 }
	}
		}catch(Exception ex){
			// After a read failure, execution goes on, and the lines collected so far are still
			// filled in and written.
			logger.error("Exception occured in read context file in DotnetMvcControllerGenerator: "+FunctionalUtils.getExceptionStackTrace(ex));
	  }
	  //fill in the generated code and the database name placeholders
	  if(sb.indexOf("$$CODE$$") > 1)
	      sb.replace(sb.indexOf("$$CODE$$"),sb.indexOf("$$CODE$$")+8,codeSb.toString());
	  // This must follow the $$CODE$$ step, because the database marker exists only inside codeSb.
	  // With no "name=" found, an empty name goes into GetConnectionString. Only the first
	  // occurrence of each marker is replaced.
	  if(sb.indexOf("$$DATABASE$$") > 1)
		  sb.replace(sb.indexOf("$$DATABASE$$"),sb.indexOf("$$DATABASE$$")+12,databaseName);
	  //write output
      try(BufferedWriter bufferedWriter = new ProgramWriter().genTemp(targetFile.getAbsolutePath())) {
      	  bufferedWriter.write(sb.toString());
      }catch(Exception ex){
    	  logger.error("Exception occured in write context file in DotnetMvcControllerGenerator: "+FunctionalUtils.getExceptionStackTrace(ex));
      }
   
   }

}
