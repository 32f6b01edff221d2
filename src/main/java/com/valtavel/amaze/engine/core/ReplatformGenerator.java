/*
 * Walks a project directory tree and writes a converted copy under an "output" folder in the
 * current directory. Directories are recreated, and a new directory's name has "ejb" turned into
 * "service" when its absolute path contains "ejb". Java files go either to a line-by-line Struts
 * library upgrade or to AmazeFileConversionUtil.convertLegacyCode, together with EJB and DAO maps
 * built by scanning the source text and a DTO flag. Other files are copied byte for byte. Keyword
 * properties are reloaded into shared instance fields before each file, and the static daoMap
 * keeps entries across every call and instance; copyDependencyFiles is a second entry point that
 * copies a service's source tree minus the service file, with no Struts handling.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileConversionUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.JavaLibraryUpgrader;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReplatformGenerator {
	private static Logger logger = LogManager.getLogger(ReplatformGenerator.class);

	
	/**
	 * Keyword replacements read by loadLibraryKeys; Properties.load adds to this same object, so
	 * keys from earlier loads stay and a repeated key takes the value loaded last.
	 */
	private Properties libProperties = new Properties();
	/**
	 * Receives every key of libProperties on each loadLibraryKeys call; passed along with the
	 * properties to both converters.
	 */
	private List<String> keyList = new ArrayList<String>();
	/**
	 * Static, so every instance shares it, and entries are only ever added: each key is a
	 * program's simple class name and its value is the matching microservice initiator's simple
	 * name, filled by findAllDAO.
	 */
	private static HashMap<String,String> daoMap = new HashMap<String, String>();					 
	
	
	/**
	 * Converts the project into <current dir>/output/<project name>; the recursion starts with the
	 * project name as serviceFolder and a null currentDir. An IOException from the walk is only
	 * printed, so the caller gets no signal.
	 */
	public void replatformProject(File projectFile, Map<String, String> sessionStore, EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO) {
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

		// Example: project "/work/shop" with current directory "/opt/amaze" gives
		// "/opt/amaze/output/shop".
		File destination = new File(projectFolderPath + File.separator+"output"+ File.separator + projectFile.getName());
		AmazeFileUtil.createDirectory(destination.getPath());
		try {
			copyFile(projectFile,destination,sessionStore,projectFile.getName(),null, ejbMetaData, reportGenerationDataDTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Depth-first recursion: a directory creates its destination and recurses into its entries, a
	 * file is handed to copyAppFilesToTarget; serviceFolder and currentDir pass down unchanged,
	 * and currentDir is not read here.
	 */
	public void copyFile(File source,File destination,Map<String,String> sessionStore,String serviceFolder,String currentDir,EJBMetaData ejbMetaData,ReportGenerationDataDTO reportGenerationDataDTO) throws IOException {
        if (source.isDirectory()) {
            // Only a missing destination is created; an existing one is reused as it is, keeping
            // its name even if its path contains "ejb".
            if (!destination.exists()) { 
            	if(destination.getAbsolutePath().contains("ejb")){
            		// Every "ejb" in the folder's own name becomes "service"; its parent path is kept.
            		// Children are then created under the renamed folder. The rename
            		// happens only when the folder does not exist yet.
            		destination = new File(destination.getParentFile(), destination.getName().replace("ejb", "service"));	
            	}
                // mkdir makes only the last level and its result is ignored; the parent exists
                // because parents are handled before their children and replatformProject creates
                // the root.
                destination.mkdir(); 
            }
            
            // list() gives null if the path cannot be read; null or no entries means no recursion,
            // so an empty folder still yields an empty destination folder.
            String files[] = source.list();
            if(files !=null && files.length>0){
            	for (String file : files) {
            		File srcFile = new File(source, file);
            		File destFile = new File(destination, file);
            		copyFile(srcFile, destFile,sessionStore,serviceFolder,currentDir,ejbMetaData,reportGenerationDataDTO);
            	}
            }
        }else {
        	copyAppFilesToTarget(source,destination,sessionStore,serviceFolder, ejbMetaData, reportGenerationDataDTO);
        }		
	}
	
	@SuppressWarnings("unchecked")
	private void copyAppFilesToTarget(File sourceFile, File destFile, Map<String, String> sessionStore, String serviceFolder, EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO){
		if (sourceFile.exists()) {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// Runs before the struts.xml branch sets "Target Stack", so a "Java 17" stack chosen
			// while handling this file takes effect from the next file's load onward.
			loadLibraryKeys(projectFolderPath,sessionStore);					
			AmazeFileConversionUtil conversionUtil = new AmazeFileConversionUtil();
			
			if(sourceFile.getAbsolutePath().endsWith(".java")){	
				if(reportGenerationDataDTO != null && reportGenerationDataDTO.getPlatformPrograms() != null && ! reportGenerationDataDTO.getPlatformPrograms().isEmpty() && reportGenerationDataDTO.getPlatformPrograms().containsKey("Struts Configuration")) {
					Map<String, EachProgram> strutsConfig = (Map) reportGenerationDataDTO.getPlatformPrograms().get("Struts Configuration");
					// Keys are matched through the text of the key set, so a key containing
					// "struts-config.xml" anywhere in its path matches; that name is checked first
					// and wins when both names appear.
					if(strutsConfig.keySet() != null && strutsConfig.keySet().toString().contains("struts-config.xml")) {
						logger.debug("copyAppFilesToTarget files for struts-config.xml REPLATFORM_AS_IS_ON_CAAS is Started"+sourceFile);		
						strutsConversion(libProperties,keyList,sourceFile,destFile.getParentFile());
					}else if(strutsConfig.keySet() != null && strutsConfig.keySet().toString().contains("struts.xml")) {
						// Stored in the shared session map, so every later loadLibraryKeys call
						// picks the Java 17 keyword file.
						sessionStore.put("Target Stack", "Java 17");
						strutsConversion(libProperties,keyList,sourceFile,destFile.getParentFile());
					}else {
						// The DTO is known to be non-null here, so the DAO map is always computed
						// in this branch.
						conversionUtil.convertLegacyCode(sourceFile,convertEJBLookuptoAutowired(sourceFile,ejbMetaData),convertDAOtoAutoWired(sourceFile,reportGenerationDataDTO.getMicroServiceInitiators(), reportGenerationDataDTO.getProgramMap()),sessionStore,serviceFolder,destFile.getParentFile(),libProperties,keyList,checkDTO(sourceFile));
					}
				}else
				conversionUtil.convertLegacyCode(sourceFile,convertEJBLookuptoAutowired(sourceFile,ejbMetaData),reportGenerationDataDTO != null ? convertDAOtoAutoWired(sourceFile,reportGenerationDataDTO.getMicroServiceInitiators(), reportGenerationDataDTO.getProgramMap()) : new HashMap<String,String>(),sessionStore,serviceFolder,destFile.getParentFile(),libProperties,keyList,checkDTO(sourceFile));		
		    }else {
				// build.properties and build.xml, in any letter case, are not written to the
				// target at all.
				if(!(sourceFile.getName().equalsIgnoreCase("build.properties") || sourceFile.getName().equalsIgnoreCase("build.xml")))
				copyFile(sourceFile,destFile);
			}
		}
	}
	
	/**
	 * Rewrites the source into destFile/<source name> one line at a time. For an import line the
	 * "import " prefix is removed, the rest is upgraded, and the prefix is put back. Every other
	 * line is upgraded whole.
	 */
	private void strutsConversion(Properties libProperties, List<String> keyList, File srcfileName, File destFile){
		if(srcfileName.exists()){
			try {
				String line = "";
	       		BufferedWriter br = new ProgramWriter().genTemp(destFile
	       				.getPath()+File.separator+srcfileName.getName());  
	       		
	       		BufferedReader br1 = new ProgramReader().getReader(srcfileName);
	       		while ((line = br1.readLine()) != null){
	       			// A line holding "//" or "*" takes the whole-line path, so a commented import
	       			// or a wildcard import such as "import java.util.*;" is not stripped of its
	       			// prefix.
	       			if(line.contains("import ") && !line.contains("//") && !line.contains("*") && line.contains(".")){
	       				// Example: "import org.x.Y;" passes "org.x.Y;" with its semicolon still
	       				// attached.
	       				line = JavaLibraryUpgrader.updateLibrary(line.replaceFirst("import ", "").trim(),libProperties,keyList);
	       				// An empty result stays empty, so the import disappears but a blank line
	       				// is still written in its place.
	       				if(!StringUtils.isEmpty(line)){
	       					line = "import "+line;	       					
	       				}
	       			}else{
	       				 line = JavaLibraryUpgrader.updateLibrary(line,libProperties,keyList);
	       			}
	       			br.write(line);
         			br.newLine();    
	       		}
	       		// The streams are closed only when reading finishes normally; an IOException skips
	       		// both closes and is only printed.
	       		br1.close();
	       		br.close();        
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		
	}

	/**
	 * Returns interface name mapped to "<implementation> <variable>" for each interface key of the
	 * metadata's class detail map found in the file. Only the first declaration per interface is
	 * kept. Declarations without "=" are remembered in ejbVarMap so that a later bare assignment
	 * can be resolved.
	 */
	private HashMap<String,String> convertEJBLookuptoAutowired(File fileName,EJBMetaData ejbMetaData) {
		BufferedReader br1 = new ProgramReader().getReader(fileName);
		String line = "";
		String ejbInterface = "";
		String ejbImplName = "";
		String interfaceVarName = "";
		HashMap<String ,String> ejbImplMap= new HashMap<String ,String>();
		HashMap<String ,String> ejbVarMap= new HashMap<String ,String>();
		try{
			while ((line = br1.readLine()) != null){
				// The metadata check runs on every line; with null or empty metadata the file is
				// still read to the end but the map stays empty.
				if(ejbMetaData!=null && ejbMetaData.getEjbClassDetail()!=null && !ejbMetaData.getEjbClassDetail().isEmpty()){
				    for (String interfaceName : ejbMetaData.getEjbClassDetail().keySet()) {
				    	// contains is a substring test, so a key "Foo" also matches a line that
				    	// only mentions "FooHome".
				    	if(line.contains(interfaceName)){
				    		// The text before "=" gives the type and the variable. For "private
				    		// FooHome home = ..." the tokens are 3, one is skipped, so the type is
				    		// "FooHome" and the variable is "home". A single token such as "home =
				    		// ..." is resolved through an earlier bare declaration recorded in
				    		// ejbVarMap.
				    		String[] indexof= line.split("=");
				    		if(indexof.length > 1){
				    			String interfaceType=null;
				    			String varName ="";
				    			StringTokenizer token = new StringTokenizer(indexof[0].toString());
				    			if(token.countTokens() >1){
				    				if(token.countTokens() > 2){
					    				int len = token.countTokens()-2;
					    				while(len > 0){
					    					len--;
					    					token.nextToken();
					    				}   				
					    				interfaceType = token.nextToken();
					    				varName = token.nextToken();
				    				}else if(token.countTokens() == 2){
				    					interfaceType=indexof[0].trim();
				    					String[] tempInterface = interfaceType.split("\\s+");
				    					interfaceType= tempInterface[0];
				    					varName = tempInterface[1];
				    				}
				    				
				    				if(interfaceType!=null){
				    					ejbInterface= interfaceType;
				    					// The lookup uses the declared type, not the matched key;
				    					// if the type is not itself a key, get returns null and
				    					// nothing is recorded.
				    					ejbImplName=ejbMetaData.getEjbClassDetail().get(ejbInterface);
				    					
				    					// containsKey keeps the first variable seen for an
				    					// interface; later declarations of the same interface are
				    					// ignored.
				    					if(ejbInterface != null && ejbImplName != null && ! ejbImplMap.containsKey(ejbInterface.trim())){
				    						ejbImplMap.put(ejbInterface.trim(),ejbImplName.trim()+" "+ varName);
				    						ejbImplName="";
				    						ejbInterface="";
				    					}
				    				}
				    			}else {
				    				// A lone token before "=" is a plain reassignment; it is
				    				// recorded only if its declaration appeared on an earlier
				    				// line.
				    				String variableName = token.nextToken();
				    				if(ejbVarMap.keySet().contains(variableName)) {
				    					ejbInterface = ejbVarMap.get(variableName);
				    					if(ejbInterface != null){
					    					ejbImplName = ejbMetaData.getEjbClassDetail().get(ejbInterface);
					    					if (ejbInterface != null && ejbImplName != null && !ejbImplMap.containsKey(ejbInterface.trim())) {
												ejbImplMap.put(ejbInterface.trim(), ejbImplName.trim() + " " + variableName);
												ejbImplName = "";
												ejbInterface = "";
					    					}
				    					}
				    				}
				    			}
				    		}else {
				    			// declaration without assignment: remember the variable declared after the interface name
								String[] lineToken = line.split(interfaceName);
								if (lineToken != null && lineToken.length > 1) {
									interfaceVarName = lineToken[lineToken.length - 1];
									if (interfaceVarName != null) {
										interfaceVarName = interfaceVarName.trim();
										// Only text that ends in ";" after trimming is recorded,
										// so a parameter such as "(FooHome home) {" is not
										// remembered.
										if (interfaceVarName.endsWith(";")) {
											interfaceVarName = interfaceVarName.substring(0, interfaceVarName.length() - 1);
											ejbVarMap.put(interfaceVarName, interfaceName);
											interfaceVarName = "";
										}
									}
								}

							}
				    	
				    	}
				    }

				}
			}
			br1.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		return ejbImplMap;
	}
	
	
	/**
	 * Uses the same declaration parsing as convertEJBLookuptoAutowired, but takes its keys from
	 * the static daoMap, refreshed first by findAllDAO. It returns interface name mapped to
	 * "<name> <variable>".
	 */
	private HashMap<String,String> convertDAOtoAutoWired(File fileName,HashMap<String,Boolean> microServiceInitiators,HashMap<String, EachProgram> programMap) {
		
		// Runs once per Java file; the static map only grows, so entries from earlier files and
		// projects remain.
		findAllDAO(microServiceInitiators,programMap);
	
		HashMap<String ,String> daoImplMap= new HashMap<String ,String>();
		BufferedReader br1 = new ProgramReader().getReader(fileName);
		String line = "";
		String daoInterface = "";
		String daoImplName = "";
		String interfaceVarName = "";
		HashMap<String ,String> daoVarMap= new HashMap<String ,String>();
		try{
			while ((line = br1.readLine()) != null){
				if(daoMap!=null && !daoMap.isEmpty()){
				    for (String interfaceName : daoMap.keySet()) {
				    	// Lines containing "import" or "public class" anywhere are skipped, which
				    	// keeps the import and the class header from being read as field
				    	// declarations.
				    	if(line.contains(interfaceName) && !(line.contains("import") || line.contains("public class")) ){
				    		String[] indexof= line.split("=");
				    		if(indexof.length > 1){
				    			String interfaceType=null;
				    			String varName ="";
				    			StringTokenizer token = new StringTokenizer(indexof[0].toString());
				    			if(token.countTokens() >1){
				    				if(token.countTokens() > 2){
					    				int len = token.countTokens()-2;
					    				while(len > 0){
					    					len--;
					    					token.nextToken();
					    				}   				
					    				interfaceType = token.nextToken();
					    				varName = token.nextToken();
				    				}else if(token.countTokens() == 2){
				    					interfaceType=indexof[0].trim();
				    					String[] daotempName = interfaceType.split("\\s+");
				    					interfaceType= daotempName[0];
				    					varName = daotempName[1];				    					
				    				}
				    				
				    				if(interfaceType!=null){
				    					daoInterface= interfaceType;
				    					// Because findAllDAO pairs names that differ at most in
				    					// letter case, "OrderDAO dao = new OrderDAO();" records
				    					// "OrderDAO" mapped to "OrderDAO dao".
				    					daoImplName = daoMap.get(daoInterface);
				    					if(daoInterface != null && daoImplName != null && ! daoImplMap.containsKey(daoInterface.trim())){
				    						daoImplMap.put(daoInterface.trim(),daoImplName.trim()+" "+ varName);
				    						daoImplName="";
				    						daoInterface="";
				    					}
				    				}
				    			}else {
				    				String variableName = token.nextToken();
				    				if(daoVarMap.keySet().contains(variableName)) {
				    					daoInterface = daoVarMap.get(variableName);
				    					if(daoInterface != null){
				    						daoImplName = daoMap.get(daoInterface);
				    						if(daoInterface != null && daoImplName != null && ! daoImplMap.containsKey(daoInterface.trim())){ 
				    							daoImplMap.put(daoInterface.trim(),daoImplName.trim()+" "+ variableName);
												daoImplName="";
												daoInterface="";
					    					}
				    					}
				    				}
				    			}
				    		}else {
				    			// declaration without assignment: remember the variable declared after the interface name
								String[] lineToken = line.split(interfaceName);
								if (lineToken != null && lineToken.length > 1) {
									interfaceVarName = lineToken[lineToken.length - 1];
									if (interfaceVarName != null) {
										interfaceVarName = interfaceVarName.trim();
										if (interfaceVarName.endsWith(";")) {
											interfaceVarName = interfaceVarName.substring(0, interfaceVarName.length() - 1);
											daoVarMap.put(interfaceVarName, interfaceName);
											interfaceVarName = "";
										}
									}
								}

							}			    	
				    	}
				    }
				}
			}
			br1.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		return daoImplMap;
	}
	
	/**
	 * Adds an entry for each program path that equals a microservice initiator path ignoring case,
	 * checking every pair; an empty initiator map adds nothing, and the Boolean values are not
	 * read.
	 */
	private static void findAllDAO(HashMap<String,Boolean> microServiceInitiators,HashMap<String, EachProgram> programMap) {
		
		Iterator<String> programName = programMap.keySet().iterator();
		while (programName.hasNext()) {
			String programPathName = programName.next();
			if (!microServiceInitiators.isEmpty()) {
				Iterator<String> microserviceName = microServiceInitiators.keySet().iterator();
				while (microserviceName.hasNext()) {
					String microServicePathName = microserviceName.next();
					if (programPathName.equalsIgnoreCase(microServicePathName)) {
						// Example: "/src/com/x/OrderDao.java" gives "OrderDao" as both key and
						// value, since replace removes every ".java" in the file name.
						daoMap.put(new File(programPathName).getName().replace(".java", ""), new File(microServicePathName).getName().replace(".java", ""));
					}
				}
			}	
		}
	}
	
	/**
	 * Scans for public or protected method declarations, treating protected as public and dropping
	 * "static". Each declaration whose text before "(" has more than two words is stored in
	 * functionMap under the method name. A repeated name gets a count suffix, so a second "getX"
	 * is stored as "getX2". Lines with "onMessage(" or "void main(" are skipped, and any exception
	 * is logged, which ends the scan.
	 */
	public void identifyFunctions(File fileName, Map functionMap) {

		try {
			HashMap<String, Object> function = new HashMap<String, Object>();
			Map functionValues = new LinkedHashMap();
			HashMap<String, Integer> functionCntMap = new HashMap<String, Integer>();
			String declaration = "";
			String signature = "";
			String functionName = "";
			String tempFunctionName = "";
			boolean functionIdentifed = false;
			boolean functionBodyStarted = false;
			boolean getterSetter = false;
			int getterSetterLinesCount = 0;
			int functionCount = 0;

			if (fileName.exists()) {
				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
				String line = "";
				int beginFunctionIndex = -1;
				int endDeclarationIndex = -1;
				int endFunctionIndex = -1;

				while ((line = bufferedReader.readLine()) != null) {
					if (line.trim().equals("") || line.trim().startsWith("//")) {
						continue;
					} else if (!line.contains("*/") && !line.contains("/*")) {
						// Any line with "public " or "protected " and "(" starts a declaration,
						// including constructors and other statements that happen to match.
						if ((line.contains("public ") || line.contains("protected ")) && line.contains("(")) {
							if (line.contains("onMessage(") || line.contains("void main("))
								continue;

							if (line.contains("static ")) {
								line = line.replace("static ", "");
							}
							if (line.contains("protected ")) {
								line = line.replace("protected ", "public ");
							}
							declaration = "";
							beginFunctionIndex = line.indexOf("public ");
							endDeclarationIndex = line.indexOf('(');
							endFunctionIndex = line.lastIndexOf(')');

							// A ")" after "(" means the signature is complete on this line, e.g.
							// "public String getName() {" gives declaration "public String
							// getName" and an empty signature.
							if (endFunctionIndex >= 0 && endFunctionIndex > endDeclarationIndex) {
								declaration = line.substring(0, endDeclarationIndex);
								if (declaration != null)
									declaration = declaration.trim();
								signature = line.substring(endDeclarationIndex + 1, endFunctionIndex);
								if (signature != null)
									signature = signature.trim();
								functionBodyStarted = true;
								functionIdentifed = true;
							} else if (beginFunctionIndex >= 0 && endDeclarationIndex > beginFunctionIndex + 7 && endFunctionIndex < 0){
								functionIdentifed = true;
								functionBodyStarted = false;
								declaration = line.substring(0, endDeclarationIndex);
								if (declaration != null)
									declaration = declaration.trim();
								signature = line.substring(endDeclarationIndex + 1, line.length());
								if (signature != null)
									signature = signature.trim();
							}

						} else if (functionIdentifed && !functionBodyStarted && !line.contains("}")) {
							// signature continues on this line
							endFunctionIndex = line.lastIndexOf(')');
							if (endFunctionIndex >= 0) {
								signature = signature + line.substring(0, endFunctionIndex);
								if (signature != null)
									signature = signature.trim();
								functionBodyStarted = true;
								functionIdentifed = true;
							} else {
								signature = signature + line;
								
								if (signature != null)
									signature = signature.trim();
								functionBodyStarted = false;
								functionIdentifed = true;
							}
						}

						if ((line.contains("public") || line.contains("protected")) && (line.contains("get") || line.contains("set")) && !getterSetter && !line.contains("throws")) {
							getterSetter = true;
						}
						if (getterSetter && !(line.trim().equals("{") || line.trim().equals("}") || line.trim().isEmpty())) {
							getterSetterLinesCount++;
						}

						// A logging call on the same line cancels the pending declaration, so
						// "public void run() { logger.info(x);" is not recorded.
						if (line.toLowerCase().contains("logger") && line.contains("(") && line.contains(")")) {
							functionIdentifed = false;
							functionBodyStarted = false;
							continue;
						}

						if (functionIdentifed && functionBodyStarted) {
							function = new HashMap<String, Object>();
							int declarationLiterals = 0;
							StringTokenizer declarationLiteralTokens = new StringTokenizer(declaration, " ");

							// The last word of the declaration is the name: "public String
							// getName" has 3 words and gives "getName".
							while (declarationLiteralTokens.hasMoreTokens()) {
								declarationLiterals++;
								functionName = declarationLiteralTokens.nextToken();
							}

							// Two-word declarations such as the constructor "public Foo" get no
							// NAME and are not stored.
							if (declarationLiterals > 2) {
								function.put("DECLARATION", declaration);
								function.put("NAME", functionName);
							}

							functionBodyStarted = false;
							functionIdentifed = false;
							String type = "";
							boolean typeFound = true;
							// Repeats are counted in the local functionCntMap, which starts at 1
							// for the first occurrence, so the third "getX" becomes "getX3".
							if (functionMap.containsKey(function.get("NAME"))) {
								functionCount = functionCntMap.get(function.get("NAME")) + 1;
								tempFunctionName = function.get("NAME").toString() + functionCount;
								functionCntMap.put(function.get("NAME").toString(), functionCount);
								functionMap.put(tempFunctionName, function);
							} else if(function.get("NAME") != null)  {
								functionMap.put(function.get("NAME"), function);
								functionCntMap.put(function.get("NAME").toString(), 1);
							}
						}
					} else if (line.contains("*/")) {
						continue;
					} else {
						// skip the rest of a block comment
						while ((line = bufferedReader.readLine()) != null) {
							if (line.contains("*/"))
								break;
						}
					}
				}
				bufferedReader.close();
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * True only if at least one method was found and every stored name starts with set, get, is,
	 * toString, equals or hashCode; a file with no recorded methods gives false. Count suffixes
	 * such as "getX2" keep the prefix, so repeats still pass.
	 */
	public boolean checkDTO(File checkFileUsage){
		boolean foundDto = false;
		boolean potentialDto = false;
		try {
			HashMap functionMap = new HashMap();
			identifyFunctions(checkFileUsage, functionMap);
			Iterator methodName = functionMap.keySet().iterator();
			while(methodName.hasNext()){
				String atttributes = (String) methodName.next();
				atttributes=atttributes.trim();
				
				// This is a prefix test, so a method named "settle" or "issue" also counts as
				// accessor-like.
				if(atttributes.startsWith("set") || atttributes.startsWith("get") || atttributes.startsWith("is") || atttributes.startsWith("toString") || atttributes.startsWith("equals") || atttributes.startsWith("hashCode")){
					potentialDto = true;
				}else {
					potentialDto = false;
					break;
				}
			}
			
			if(potentialDto)
				foundDto = true;
		
		}catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		
		return foundDto;
	}
	
	/**
	 * Reads serviceFile's package, strips the package path from the file's folder to find the
	 * source root, and copies that root into output/<project>/<serviceFolder> plus
	 * MAIN_SRC_FOLDER_STRING, leaving out serviceFile itself.
	 */
	public void copyDependencyFiles(Map<String,String> sessionStore,File projectFile,String serviceFolder,File serviceFile,EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO) throws IOException{
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		File outDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING+ projectFile.getName()+File.separator+ serviceFolder+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING);

		BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile);
		String line = "";
		String packagePath = "";
		boolean packageFound = false;

	    while ((line = bufferedReader.readLine()) != null) { 
	    	// Stops at the first line holding "package" with a ";" at least nine characters later.
	    	int beginPackageIndex = line.indexOf("package");
			int endPackageIndex = line.lastIndexOf(";");
			if (beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 8)) {
				// The 8 skips "package ", so "package com.a.b;" gives "com.a.b".
				packagePath = line.substring(beginPackageIndex + 8, endPackageIndex);
				packageFound = true;
			}
			if (packageFound) {
				break;
			}
	    }
	    bufferedReader.close();
	    
	    if(packagePath != null){
	    	packagePath = packagePath.trim();
	    	// "com.a.b" becomes "com/a/b" on a "/" file system.
	    	packagePath = packagePath.replace(".", File.separator);
	    }
		 
		String source = serviceFile.getParentFile().getPath();
		// Every occurrence of the package path is removed, so "/src/com/a/b" becomes "/src/".
		source = source.replace(packagePath, "");
		copyFileExceptService(new File(source),outDirectory,sessionStore,serviceFolder,serviceFile,ejbMetaData, reportGenerationDataDTO);
	}

	/**
	 * Works like the copyFile recursion, but skips the entry whose path equals serviceFile's path
	 * ignoring case, and hands files to copyAppFilesToTargetWithoutStruts.
	 */
	public void copyFileExceptService(File source,File destination,Map<String,String> sessionStore,String serviceFolder,File serviceFile,EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO) throws IOException {
	    if (source.isDirectory()) {
	        if (!destination.exists()) { 
	        	if(destination.getAbsolutePath().contains("ejb")){
	        		destination = new File(destination.getParentFile(), destination.getName().replace("ejb", "service"));	
	        	}
	            destination.mkdir(); 
	        }
	        
	        String files[] = source.list();
	        if(files !=null && files.length>0){
	        	for (String file : files) {
	        		File srcFile = new File(source, file);
	        		File destFile = new File(destination, file);
					// The paths are compared as strings, so the exclusion works only when
					// serviceFile is spelled relative to the same root as source.
					if (!srcFile.getPath().equalsIgnoreCase(serviceFile.getPath())) {
						copyFileExceptService(srcFile, destFile,sessionStore,serviceFolder,serviceFile, ejbMetaData, reportGenerationDataDTO);
					}
	        	}
	        }
	    }else {
	    	copyAppFilesToTargetWithoutStruts(source,destination,sessionStore,serviceFolder, ejbMetaData, reportGenerationDataDTO);
	    }		
	}
	
	/**
	 * Works like copyAppFilesToTarget without the Struts branch or the build-file skip, so every
	 * non-Java file is copied. reportGenerationDataDTO is dereferenced for every Java file, so it
	 * must be non-null here.
	 */
	private void copyAppFilesToTargetWithoutStruts(File sourceFile, File destFile, Map<String, String> sessionStore, String serviceFolder, EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO){
		if (sourceFile.exists()) {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			loadLibraryKeys(projectFolderPath,sessionStore);					
			AmazeFileConversionUtil conversionUtil = new AmazeFileConversionUtil();
			
			if(sourceFile.getAbsolutePath().endsWith(".java")){	
				conversionUtil.convertLegacyCode(sourceFile,convertEJBLookuptoAutowired(sourceFile,ejbMetaData),convertDAOtoAutoWired(sourceFile, reportGenerationDataDTO.getMicroServiceInitiators(), reportGenerationDataDTO.getProgramMap()),sessionStore,serviceFolder,destFile.getParentFile(),libProperties,keyList,checkDTO(sourceFile));		
		    }else {
				copyFile(sourceFile,destFile);
			}
		}
	}
	
	/**
	 * Overwrites an existing target and does nothing if either argument is null. Any failure, such
	 * as a missing parent folder, is logged and not thrown.
	 */
	private void copyFile(File sourceFile, File destFile) {
	
		try {   		 		 	 	 	 	 
			if(sourceFile!=null && destFile !=null){
				Files.copy(sourceFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
       
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}        
   }

	/**
	 * Reads config/Java_17_ReplaceKeywords.properties when "Target Stack" equals "Java 17"
	 * ignoring case, and config/Java_1.8_ReplaceKeywords.properties otherwise. It is synchronized
	 * on the instance, and a missing file is only logged, leaving the fields as they were.
	 */
	private synchronized void loadLibraryKeys(String projectFolderPath,Map<String,String> sessionStore) {
		String targetStack = sessionStore.get("Target Stack");
		String filePath = projectFolderPath + File.separator + "config" + File.separator +"Java_1.8_ReplaceKeywords.properties";
		if("Java 17".equalsIgnoreCase(targetStack))
			filePath = projectFolderPath + File.separator + "config" + File.separator +"Java_17_ReplaceKeywords.properties";
		try(InputStream libStream = new FileInputStream(filePath);){
				libProperties.load(libStream);
			 	Set<Object> keySet = libProperties.keySet();
			 	// Every key currently held is appended on each call, including keys loaded by
			 	// earlier calls.
			 	for(Object key : keySet){
			 		keyList.add((String) key);
			 	}
			
		}catch (Exception ex) {
			logger.error("Error JavaMacroServiceGenerator.loadLibraryKeys file "+ ex.getMessage()	);
		}  
	}

}
