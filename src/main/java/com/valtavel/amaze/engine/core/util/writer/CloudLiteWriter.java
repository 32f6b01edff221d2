/*
 * Converts legacy Java EE sources (EJB session and entity beans, controllers and web classes) into
 * Spring Boot style sources. Each file is read line by line through ProgramReader, lines are
 * rewritten or dropped by substring tests, and the result is written through ProgramWriter into an
 * output or web folder built from the file's package statement, where ejb in the package name
 * becomes service or domain. generateSpringBootService and generateServiceDependencies first scan
 * the file with convertEJBLookuptoAutowired and convertDAOtoAutoWired to learn which interface
 * variables to drop, and generateServiceDependencies also classifies the file with checkDTO, which
 * relies on identifyFunctions. Migration choices such as target design, message broker, cache and
 * cloud environment are read from the sessionStore map, and generateSpringBootService writes the
 * JMS sender and receiver service lists back into it. The batch methods remove the keys they
 * processed from the caller's fileMap.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.ReplaceWithS3IO;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileConversionUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.JavaLibraryUpgrader;
import com.valtavel.amaze.engine.core.util.struts.ActionCodeCleanUp;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.SessionBeanReader;
import com.valtavel.amaze.engine.writer.testcases.GenerateUnitTestCase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-instance state. The only shared data is the static daoMap, so results depend on the
 * maps and files passed in and on what earlier convertDAOtoAutoWired calls left in that map.
 */
public class CloudLiteWriter {
	private static Logger logger = LogManager.getLogger(CloudLiteWriter.class);
	/**
	 * Maps a program's simple file name without .java to the matching microservice initiator's
	 * file name, which differs at most in letter case. findAllDAO adds entries on every
	 * convertDAOtoAutoWired call and nothing in this class removes them, so names from earlier
	 * calls in the same JVM stay visible to later ones.
	 */
	private static HashMap<String, String> daoMap =  new HashMap();
	
	/**
	 * Builds a path under <current directory>//temp// from the directory part of path minus its
	 * first segment; .xml paths keep fileName as given, all others get .html appended. For path
	 * "a\b\c\x.xml" the last backslash is at 5 and the first at 1, so the folder is "b\c" and the
	 * result is temp//b\c\ plus fileName. When path has no backslash past index 0, directory stays
	 * null, the resulting exception is swallowed and an empty string is returned.
	 */
	public synchronized String getTempFilePath(String fileName, String path) {
		String tempTempFilePath =  "";
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			
			File directory = null;
			//First we split from last "\\";
			int directoryIndex1 = path.lastIndexOf("\\");
			int directoryIndex2 = path.indexOf("\\");

			if (directoryIndex1 > 0) {
				String directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					// Drops the first segment. With a single backslash both indexes are equal,
					// Math.min keeps the start from passing the end, and the folder name becomes
					// empty.
					directoryName = directoryName.substring(Math.min(directoryIndex2+1, directoryIndex1), directoryIndex1);
				}
				directory = new File(projectFolderPath + "//temp//" + directoryName);
			}
			if(path.endsWith(".xml")) {
				tempTempFilePath = directory.getPath() + "\\" + fileName;
			} else {
				tempTempFilePath = directory.getPath() + "\\" + fileName + ".html";
			}
		} catch (Exception ex) {
		}
		
		return tempTempFilePath;

	}
	
	/**
	 * Rewrites an entity bean as a plain class in two passes over importedFile: the first finds
	 * the package that decides where the output goes, the second filters and rewrites lines into a
	 * StringBuilder that is written in one call. Container callbacks, EntityContext and JNDI code,
	 * comments and members typed by Home, Remote or Local interfaces are dropped, and abstract
	 * getters and setters gain a backing field and a body. Only IOException is caught, so other
	 * runtime errors reach the caller.
	 */
	public synchronized void generateEntityBeanAsJPA(HashMap programMap,File projectFile,HashMap sessionStore,
			HashMap serviceMap,File importedFile,File serviceFile, String applicationName) {
		
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			
			BufferedWriter reportGen = null;
			// Nothing is generated when importedFile is missing.
			if(importedFile.exists()) {
				File directory = null;
				String packagePath = "";
				BufferedReader bufferedReader = new ProgramReader().getReader(importedFile);
				String line ="";
				boolean packageFound = false;
				// First pass finds the package. A line qualifies when "package" occurs and the
				// last ; lies more than eight characters after it, eight being the length of
				// "package ". For "package com.shop.ejb;" the name becomes com.shop.domain, and
				// packagePath becomes separator, com, separator, shop, separator, domain.
				while ((line = bufferedReader.readLine()) != null)   {
					if(line.startsWith("package") && line.contains("ejb")) {
						line.replace("ejb", "domain");
					}
					String packagePath1 = "";
					int beginPackageIndex = line.indexOf("package");
					int endPackageIndex = line.lastIndexOf(";");
					// packageFound is set only in the dotted branch, so an undotted package name
					// is kept but later lines are still examined, and a later match replaces it.
					if(beginPackageIndex < 0 || endPackageIndex <= ( beginPackageIndex + 8) || packageFound == true) {
						continue;
					}
					packagePath1 = line.substring(beginPackageIndex+8, endPackageIndex).trim();
					
					if(packagePath1 != null) {
						packagePath1 = packagePath1.replace("ejb", "domain");
						if (packagePath1.contains(".")) {
							StringTokenizer packageDirectories = new StringTokenizer(packagePath1, "."); 
							while(packageDirectories.hasMoreTokens()) {
								packagePath = packagePath + File.separator + packageDirectories.nextToken();
								packageFound = true;
							}
						} else {
							packagePath = packagePath1;
						}
					}
				}
				bufferedReader.close();

				// USER_GUIDED automation with a non-null applicationName puts the class in that
				// application's source tree; otherwise the service file's name up to its last dot
				// names the folder. The AUTOMATION entry must be present, since toString is called
				// on it, and serviceFile's name needs a dot for the second branch.
				if( "USER_GUIDED".equalsIgnoreCase(sessionStore.get("AUTOMATION").toString()) && applicationName != null) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + applicationName +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				} else {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFile.getName().substring(0, serviceFile.getName().lastIndexOf("."))  +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}

				AmazeFileUtil.createDirectory(directory.getPath());
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + importedFile.getName());

				StringBuilder   sourceCode = new StringBuilder();
				BufferedReader bufferedReader1 = new ProgramReader().getReader(importedFile);
				line ="";

				// method holds a finder stub waiting to be emitted; containsComment and
				// methodToBeRemoved carry block-comment and dropped-method state from one line to
				// the next; isClassStarted becomes true at the class header so stubs are never
				// placed among the imports.
				String method="";
				boolean containsComment = false;
				boolean methodToBeRemoved = false;//condition to check if the entire method  has to removed
				boolean isClassStarted = false;

				// Paths of imported Home, Remote or Local interface sources, filled at import
				// lines. Imports come before members, so member lines further down are checked
				// against this list.
				List<String> ejbClassList = new ArrayList<String>();
				try {

				while ((line = bufferedReader1.readLine()) != null)   {
					boolean ignore = false;

					// An @ejb.finder tag becomes an empty public method built from the last
					// double-quoted text on the line, split on spaces. For
					// signature="java.util.Collection findAll()" the stub is "public
					// java.util.Collection findAll() {}". The quoted text needs at least two
					// words.
					if(line.contains("@ejb.finder")) {
						Pattern p = Pattern.compile("\"([^\"]*)\"");
						Matcher m = p.matcher(line); 
						String signatureLine = "";
						while (m.find()) {
							signatureLine = m.group(1);
						}

						String[] finder = signatureLine.split(" ");
						method = "public "+finder[0]+" "+finder[1]+" {}";
					}

					// The class header starts stub emission and loses any abstract modifier.
					if(line.contains("public")&&line.contains("class")) {
						isClassStarted =  true;
						if(line.contains("abstract")) {
							line = StringUtils.remove(line, "abstract");
						}
					}

					if(line!=null&&line.contains("/*")) {
						containsComment = true;
					}
					if(!(line==null)&&containsComment&&line.trim().endsWith("*/")) {
						ignore = true;
						containsComment = false;
					}
					// While a method is being removed every line is dropped; removal ends at the
					// first line whose trimmed text ends with a closing brace, and that line is
					// dropped too.
					if(methodToBeRemoved&&line!=null) {
						if(line.trim().endsWith("}")) {
							ignore = true;
							methodToBeRemoved = false;
						} else {
							ignore = true;
							methodToBeRemoved = true;
						}
					}
					// Rewrites run only outside block comments and removed methods; lines starting
					// with // are dropped here.
					if(!containsComment&&!methodToBeRemoved) {

						if(line!=null&&line.trim().startsWith("//")) {
							ignore = true;
						}

						/*
						 * To handle line like:
						 * CommissionBeanHandler userCtxt = sbDelegate.create();
						 */
						if(line.contains(".create()")) {
							String className ="";
							String varName = "";
							// The text left of = split on spaces gives type and name, so
							// "OrderHandler h = home.create();" becomes a tab-indented
							// "OrderHandlerRestTemplate h = new OrderHandlerRestTemplate();". A
							// bare assignment yields one word, so the file is read again and the
							// class name is the trimmed text before the variable on the first line
							// that contains it.
							String[] classVarNames = line.split("=")[0].trim().split(" ");
							if(classVarNames.length<=1) {
								varName = classVarNames[0];

								BufferedReader bufferedReader2 = new ProgramReader().getReader(importedFile);
								String line2 ="";
								while ((line2 = bufferedReader2.readLine()) != null) {
									if(line2.contains(varName)) {
										className = line2.split(varName)[0].trim();
										break;
									}
								}
								bufferedReader2.close();
							} else {
								className = classVarNames[0];
								varName = classVarNames[1];
							}

							String rtName = className+"RestTemplate";
							line = "\t\t"+rtName +" " + varName +" = new "+rtName + "();";
						}

						// Member lines with public and ( but no class are judged by method name,
						// taken from the last space before ( with the leading space kept, e.g. "
						// getName".
						if(line.contains("public")&&!line.contains("class")) {

							int bracketIndex = line.indexOf("(");
							if(bracketIndex>=0) {
								String s = line.substring(0, bracketIndex);
								int methodSpaceIndex = s.lastIndexOf(" ");
								String methodName = s.substring(methodSpaceIndex, s.length());

								// Callbacks whose name starts with ejb, or any member mentioning
								// EntityContext, start a removal that runs to the next line ending
								// in }.
								if(methodName.trim().startsWith("ejb")||methodName.contains("EntityContext")) {
									ignore = true;
									methodToBeRemoved = true;
								}

								//Methods and declarations using EJB interface types are removed
								for(String ejbClass : ejbClassList) {
									// ejbClass is a separator-joined path, so the simple interface
									// name follows the last backslash. A line using that type with
									// { removes the whole method; one ending in ; drops only that
									// line.
									String ejbClassName = ejbClass.substring(ejbClass.lastIndexOf("\\")+1, ejbClass.length());
									if(line.contains(ejbClassName)&&line.contains("{")) {
										ignore = true;
										methodToBeRemoved = true;
									} else if (line.contains(ejbClassName)&&line.contains(";")) {
										ignore = true;
									}
								}
								if(!ignore) {
									String variableName ="";
									// A getter gets a field declared above it: in "public String
									// getName() {" the name after get is Name, lowered to name,
									// and the word before the method name is the type, giving
									// "private String name;". An abstract getter such as "public
									// abstract String getName();" also loses abstract and its ;
									// and gains an empty body {}.
									if(methodName.trim().startsWith("get")) {
										String varName = methodName.substring(4,methodName.length());
										varName = Character.toLowerCase(varName.charAt(0)) + varName.substring(1);

										String[] tokens = s.split(" ");
										String dataType = "";

										if(tokens !=null&&tokens.length>0) {
											dataType = tokens[tokens.length-2];
										}
										variableName = "private "+dataType+" "+varName+";";

										if(line.contains("abstract")) {
											line = StringUtils.remove(line, "abstract");
											line = StringUtils.remove(line, ";")+" {}";
										}

										line = variableName +System.lineSeparator() + line;
									} else if(methodName.trim().startsWith("set")&&line.contains("abstract")) {

										// An abstract setter gets a body assigning its parameter
										// to the field of the same name: "public abstract void
										// setName(String name);" gets "this.name = name;" between
										// braces. The name is the second word from (, so the type
										// must follow ( with no space.
										String varName = line.substring(line.indexOf("("), line.indexOf(")"));
										varName =  varName.split(" ")[1];
										line = StringUtils.remove(line, "abstract");
										line = StringUtils.remove(line, ";") +" { " + System.lineSeparator();
										line = line+ "this."+varName+" = "+varName+";"+System.lineSeparator()+"}";
									}
								}

							}
						}

						// Non-import lines with JNDI lookups, EntityContext or javax.ejb are
						// dropped; import lines are judged only by the import branch below, which
						// does not read this flag.
						if(line.contains("context.lookup")
								||line.contains("EntityContext")
								||line.contains("javax.ejb")) {
							ignore = true;
						}
						// Every line containing package, not only the declaration, gets ejb
						// replaced.
						if(line.contains("package")) {
							//For now convert ejb in package to domain
							line = line.replace("ejb", "domain");
						}

						// An import is resolved to a source file under
						// input/Projects/<project>/src/main/java and looked up in programMap by
						// that File. Imports of Home, Remote or Local interface EJBs are dropped
						// and their path recorded in ejbClassList; java.rmi, javax.ejb and
						// javax.naming imports are skipped; every other import is kept.
						if(line.contains("import") ) {
							String importPath = projectFolderPath + File.separator + "input"+ File.separator + "Projects"+ File.separator +projectFile.getName()+ File.separator + "src"+ File.separator + "main"+File.separator + "java"+File.separator; //file directory
							// The text after the last space minus its final character, so "import
							// com.shop.OrderHome;" gives com.shop.OrderHome, then com, shop and
							// OrderHome joined by the separator.
							String fullFile = line.substring(line.lastIndexOf(" ")+1, line.length()-1).trim().replaceAll("\\.", "\\"+File.separator);
							File fName = new File(importPath+fullFile+".java");
							if(line.contains("java.rmi")||line.contains("javax.ejb")||line.contains("javax.naming")) {
								continue;
							}

							if(programMap.get(fName)!=null) {
								EachProgram pro = (EachProgram) programMap.get(fName);
								String type = pro.getPlatform();
								if(type.equals("Home Interface EJB")||type.equals("Remote Interface EJB")||type.equals("Local Interface EJB")) {
									ejbClassList.add(fullFile);
									continue;
								} else {
									sourceCode.append(line).append(System.lineSeparator());
								}
							} else {
								sourceCode.append(line).append(System.lineSeparator());
							}
						} else {
							// A pending finder stub goes after the first kept line once the class
							// header has been seen. When the tag sits in a comment above the
							// class, that line is the header, so the stub opens the class body.
							if(!ignore ) {
								if(isClassStarted&&!method.equals("")) {
									line = line + System.lineSeparator() + System.lineSeparator()+"\t"+method;
									method = "";
								}
								sourceCode.append(line).append(System.lineSeparator());
							}
						}
					}
				}
				// All kept text is written in one call; the finally block closes reader and writer
				// even when reading fails.
				reportGen.write(sourceCode.toString());
				} finally {
				bufferedReader1.close();
				reportGen.close();
				}
			}
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}	

	/**
	 * Converts one service, controller or repository class into a Spring Boot source, writing each
	 * kept line straight to the output. Before reading, it collects interface types obtained by
	 * EJB lookup and DAO types created in the file, so their declarations and instantiations can
	 * be dropped. Each line then passes, in a fixed order, through flag updates, drop rules, Redis
	 * cache annotations, message-broker rewrites, lifecycle-method skipping, library upgrades and
	 * exception renames. Later rules see the line as earlier ones left it, and a few clear ignore
	 * again. Exceptions are logged, not thrown.
	 */
	public synchronized void generateSpringBootService(File fileName, HashMap<String,EachProgram> programMap,File projectFile,
			Map<String,String> sessionStore,Map<String,File> serviceMap,String serviceFolder,
			Properties libProperties,List<String> keyList, EJBMetaData ejbMetaData,ReportGenerationDataDTO reportGenerationDataDTO) {

		try {
			
			// cacheImpl, targetDesign, generate.macro.monolith, targetMessageBroker and
			// targetEnvironment from sessionStore drive the branches below.
			String cacheImpl = sessionStore.get("cacheImplementation");
			String entityBeanPkg = sessionStore.get("ENTITY_PACKAGE") != null ?  sessionStore.get("ENTITY_PACKAGE") : null;
			String varName = "";
			String programName = AmazeFileUtilRpt.getProgramName(fileName);
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
	
			BufferedWriter reportGen = null;
	
			// A missing source file ends the call before any folder is created.
			if(!fileName.exists()) return;
			// The session-bean verdict gates the many removal rules guarded by isServiceEJB.
			boolean isServiceEJB = new SessionBeanReader().getSessionBeanClass(fileName);
	
			File directory = null;
			// Both package paths come from the EachProgram stored under the file name without
			// .java; with no entry both are null and the text null becomes part of the directory
			// path.
			String packagePath = programMap.get(fileName.getName().replaceAll(".java", "")) != null  ? programMap.get(fileName.getName().replaceAll(".java", "")).getPackagePath() : null;
			String packagePathForModel = programMap.get(fileName.getName().replaceAll(".java", "")) != null  ? programMap.get(fileName.getName().replaceAll(".java", "")).getPackagePathForModel() : null;
	
			logger.info("Package Path from Program Name ** "+ packagePath);
			logger.info("Package Model Path from Program Name ** "+ packagePathForModel);
			
			HashMap<String, String>  ejbList = convertEJBLookuptoAutowired(fileName, ejbMetaData);
			HashMap<String, String>  daoList = convertDAOtoAutoWired(fileName, reportGenerationDataDTO.getMicroServiceInitiators(), programMap);
	
			// Default target is output/<project>/<serviceFolder>/<main src>/<package>. The as-is
			// monolith option drops the service folder; the API refactor design drops it only when
			// the program's name equals serviceFolder, ignoring case.
			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder  +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
	
			// targetDesign is trimmed, so that entry must exist; generate.macro.monolith counts as
			// true only when it reads true ignoring case.
			String targetDesign = sessionStore.get("targetDesign").trim();
			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
			if(isAsIsMigration) {
				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
			} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				if(!programName.equalsIgnoreCase(serviceFolder)) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder  +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				} else {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}
			}
	
			logger.info("Constructed Directory Path --->"+ new File(directory.getPath() + File.separator + fileName.getName()));
			logger.info("Constructed Directory Path --->"+ new File(directory.getPath() + File.separator + fileName.getName()).exists());
	
			// An existing output with the input's name skips the conversion entirely; the new file
			// itself is named by AmazeFileUtilRpt.convertedServiceName.
			if(!new File(directory.getPath() + File.separator + fileName.getName()).exists()) {
				AmazeFileUtil.createDirectory(directory.getPath());
	
				String fileNameToGenerate = AmazeFileUtilRpt.convertedServiceName(fileName.getName());//program name in file
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileNameToGenerate);
	
				BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);// file to read
				String line = "";
				// Flags carried across lines: controller marks a Spring MVC controller, entityMgr
				// an EntityManager user, isModel a JPA entity (javax.persistence imported in a
				// non-session bean), isJaxbElement a JAXB class. They decide how the class header
				// is rewritten, so they only count when set on or before the header line.
				boolean controller = false;
				boolean found = false;
	
				boolean ejbCreateStarted = false;
				boolean ejbCreateEnded = false;
				int ejbCreateOpenBraces = 0;
				int ejbCreateCloseBraces = 0;
	
				// setSessionContext, ejbActivate, ejbPassivate, ejbRemove and destroy each get a
				// started flag plus counts of lines containing { and lines containing }; lines are
				// dropped from the declaration until the two counts are equal.
				boolean setSessionCTXStarted = false;
				boolean setSessionCTXEnded = false;
				int setSessionCTXOpenBraces = 0;
				int setSessionCTXCloseBraces = 0;
	
				boolean ejbActivateStarted = false;
				boolean ejbActivateEnded = false;
				int ejbActivateOpenBraces = 0;
				int ejbActivateCloseBraces = 0;
	
				boolean ejbPassivateStarted = false;
				boolean ejbPassivateEnded = false;
				int ejbPassivateOpenBraces = 0;
				int ejbPassivateCloseBraces = 0;
	
				boolean ejbRemoveStarted = false;
				boolean ejbRemoveEnded = false;
				int ejbRemoveOpenBraces = 0;
				int ejbRemoveCloseBraces = 0;
	
				boolean ejbDestroyStarted = false;
				boolean ejbDestroyEnded = false;
				int ejbDestroyOpenBraces = 0;
				int ejbDestroyCloseBraces = 0;
	
				// Lines containing any name held here are dropped in session beans.
				HashMap ejbInterfaces = new HashMap();
	
				boolean entityMgr = false;
	
				boolean msgSender = false;
				boolean jmsExist = false;
				boolean jmsClassStarted = false;
				boolean eventPublisher = false;
	
				boolean persistenceCntxt = false;
				boolean isModel = false;
				boolean isJaxbElement = false;
				boolean isJNDI = false;
	
				boolean isEJBImpl = false;
	
				boolean isConstantExtended = false;
	
				boolean springCtxAdded = false;
	
				StringBuilder httpSvltData = new StringBuilder("");
				StringBuilder sb = new StringBuilder();
				Set<String> keys = new HashSet<String>();
	
				// True while a member whose first line mentions ServletContext and { is being
				// dropped.
				boolean servletStart = false;
				try {
	
				// ignore and annotations start false on every line; many rules below set ignore
				// and a few clear it again.
				while ((line = bufferedReader1.readLine()) != null)   {
					boolean ignore = false;
					boolean annotations = false;
	
					if(controller) {
						if(line.trim().contains("@ResponseBody")) {
						}
	
					}
	
					// Recomputed on every extends or implements line, so the class header's own
					// value decides the @Component rewrite on that same line.
					if(line.trim().contains("extends") || line.trim().contains("implements")) {
						isConstantExtended = constantsExtended(line);
					}
	
					if(line.trim().contains("import")&&line.trim().contains("Controller") && line.trim().contains("springframework")&&!line.trim().contains(".")) {
						ignore = true;
						controller = true;
					}
	
					// @Controller is replaced by the RestController import and the @RestController
					// annotation, both emitted where the annotation stood.
					if(line.trim().startsWith("@Controller")) {
						controller = true;
						line = "import org.springframework.web.bind.annotation.RestController;\r\n"+
								"@RestController";
					}
	
					if(line.trim().contains("@RestController")) {
						controller = true;
					}
	
					// Once any line mentions EntityManager the flag stays on, and the class header
					// reached afterwards is rewritten as a repository.
					if(line.trim().contains("EntityManager")) {
						entityMgr = true;
					}
	
					if(line.trim().contains("import javax.persistence") && !isServiceEJB) {
						isModel = true;
					}
					if(line.trim().contains("import javax.xml.bind")) {
						isJaxbElement = true;
					}
	
					// Marks lines starting with @ so the @Component rewrite skips headers that
					// carry an annotation on the same line.
					if(line.trim().startsWith("@")) {
						annotations = true;
					}
	
					// Lines starting with @Loggable, @Stateful, @Path, @GET, @Consumes, @Produces
					// or @Override are dropped whole, including any arguments on that line.
					if(line.trim().startsWith("@Loggable")) {
						ignore = true;
					}
					if(line.trim().startsWith("@Stateful")) {
						ignore = true;
					}
					if(line.trim().startsWith("@Path")) {
						ignore = true;
					}
					if(line.trim().startsWith("@GET")) {
						ignore = true;
					}
					if(line.trim().startsWith("@Consumes")) {
						ignore = true;
					}
					if(line.trim().startsWith("@Produces")) {
						ignore = true;
					}
	
					if(line.trim().startsWith("@Override")) {
						ignore = true;
					}
	
					// ServletContext imports and one-line uses are dropped. A non-header line with
					// ServletContext and { starts a dropped block that ends at the next line
					// containing }, which is dropped as well. A class header implementing
					// ServletContextAware loses that name.
					if(line.contains("ServletContext") && line.contains("import")) {
						ignore = true;
					} else if(line.contains("ServletContext") && !line.contains("public class") && !line.contains("{")) {
						ignore = true;
					} else if(line.contains("ServletContext") && !line.contains("public class") && line.contains("{")) {
						ignore = true;
						servletStart = true;
					} else if(servletStart && line.contains("}")) {
						ignore = true;
						servletStart = false;
					}  else if(servletStart) {
						ignore = true;
					} else if (line.contains("ServletContextAware") && line.contains("public class")) {
						line = line.replace("ServletContextAware", "");
					}
					
					// Any line mentioning SessionFactory is dropped.
					if(line.contains("SessionFactory")) {
						ignore = true;
					}
	
					// With entityMgr set, the class header gets persistence, repository,
					// transaction, REST client and List imports in front and is annotated
					// @Repository, @Transactional and @EntityScan. The scanned package is
					// ENTITY_PACKAGE when set, otherwise this program's model package plus .model;
					// Redis caching adds the cache annotation imports.
					if(entityMgr) {
						if(line.trim().startsWith("public class")) {
							String replaceStr = "import javax.persistence.PersistenceContext;\r\n" + 
									"import javax.persistence.PersistenceContextType;\r\n" + 
									"import org.springframework.stereotype.Repository;\r\n" + 
									"import org.springframework.transaction.annotation.Transactional;\r\n" +
									"import org.springframework.boot.autoconfigure.domain.EntityScan;\r\n" + 
									"import org.springframework.web.client.RestTemplate;\r\n" + 
									"import org.springframework.web.client.RestClientException;\r\n" +
									"import java.util.List;\r\n";
	
							// Caching is on only when cacheImpl equals " Redis", leading space
							// included and case ignored; the same test guards the cache
							// annotations below.
							if(cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) {
								replaceStr += "import org.springframework.cache.annotation.Cacheable;\r\n" + 
										"import org.springframework.cache.annotation.CachePut;\r\n" + 
										"import org.springframework.cache.annotation.CacheEvict;\r\n" + 
										"import org.springframework.cache.annotation.Caching;\r\n";
							}
	
							if(entityBeanPkg != null) {
								replaceStr += "import "+entityBeanPkg+".*;";
								replaceStr += "\r\n\r\n\r\n@Repository \r\n @Transactional \r\n @EntityScan(\""+entityBeanPkg+"\")\r\n public class";
							} else {
								replaceStr += "\r\n\r\n\r\n@Repository \r\n @Transactional \r\n @EntityScan(\""+packagePathForModel+".model\")\r\n public class";
							}
							line = line.replaceAll("public class",replaceStr);
							isJNDI = true;
						}	
					} else if (!controller && line.contains("public class") && !annotations && !isModel && !isJaxbElement 
							&& !line.contains("VO") && !line.contains("BusinessObject") && !isConstantExtended) {
						line = AmazeFileUtilRpt.convertedServiceName(line);//ensures class name is same as program name
						// Remaining plain classes get @Component, unless the header belongs to a
						// controller, model or JAXB type, contains VO or BusinessObject, carries
						// an annotation on the same line, or extends or implements a
						// constants-like type as judged by constantsExtended.
						line = line.replaceAll("public class","import org.springframework.stereotype.Component; \r\n\r\n\r\n\r@Component \r\n public class");
						isJNDI = true;
					} else if (controller && line.contains("public class")) {
						line = AmazeFileUtilRpt.convertedServiceName(line);// as the file is named
					}
	
					if(line.trim().startsWith("@TransactionManagement")) {
						ignore = true;
					}
	
					if(line.trim().startsWith("@TransactionAttribute")) {
						ignore = true;
					}
	
					// A UserTransaction declaration is dropped, and its variable name is kept in
					// varName so that begin and commit calls on it are dropped too.
					if(!line.contains("import") && line.trim().contains("UserTransaction")) {
						// For "private UserTransaction utx;" the type, the ; and private are
						// stripped, leaving utx; varName keeps the last such name for the rest of
						// the file.
						varName = line.replace("UserTransaction", "");
						varName = varName.trim();
						varName =  varName.replace(";","");
	
						if(varName.contains("private")) {
							varName = varName.replace("private","");
							varName = varName.trim();
						}
	
						ignore = true; //removing transaction handling
					}
	
					// Only begin and commit calls on that variable are dropped.
					if(!varName.isEmpty() && (line.contains(varName+".begin") || line.contains(varName+".commit")) ) {
						ignore = true; //removing transaction handling
					}
	
					// Once any @PersistenceContext appears, EntityManager fields are no longer
					// annotated here, so an already annotated field is not annotated twice.
					if(line.contains("@PersistenceContext")) {
						persistenceCntxt = true;
					}
	
					// A unit name is dropped, leaving a bare @PersistenceContext.
					if(line.contains("@PersistenceContext") && line.contains("unit")) {
						line = "@PersistenceContext";
					}
	
					// "private EntityManager em;" becomes @PersistenceContext, a line break and a
					// tab, then the field.
					if(!persistenceCntxt && (line.contains("private EntityManager") || line.trim().startsWith("EntityManager")) ) {
						line = line.replaceAll(line.trim(),"@PersistenceContext \r\n\t"+line.trim());
					}
	
					// In session beans, lines naming a recorded interface are dropped.
					Iterator iterEJBInterfaces = ejbInterfaces.keySet().iterator();
	
					while(iterEJBInterfaces.hasNext()) {
						String interface1 = (String) iterEJBInterfaces.next();
	
						if(isServiceEJB) {
							if(line.contains(interface1)) {
								ignore = true;
							}
						}
					}
	
					// In session beans, javax imports mentioning ejb, Home or home are dropped.
					if(isServiceEJB && line.contains("import") && line.contains("javax")) {
						if (line.contains("ejb") || line.contains("Home") || line.contains("home")) {
							ignore = true;
							int indexHome = line.indexOf("Home");
							if (indexHome > 0) {
								String tempBefore = line.substring(0, indexHome);
								int startOfHomeInterface = tempBefore.lastIndexOf(".");
								if (startOfHomeInterface > 0) {
									if(startOfHomeInterface + 1 > tempBefore.length()) {
										String ejbFromHome = tempBefore.substring(startOfHomeInterface + 1, tempBefore.length());
										ejbInterfaces.put(ejbFromHome, ejbFromHome);
									}									
								}
							}
						}
					}
	
					// Redis annotations are picked by substring tests on the whole method line,
					// first matching group wins: findAll, getAll or search; then find or get; then
					// create, add, update or change; then remove or delete. Being substring tests,
					// a word such as target also matches get.
					if(line.contains("public") && line.contains("{") && !line.contains("class")
							&& (cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) ) {
						// Collection finders are cached under all-<type>: in "public List<Order>
						// findAll() {" the token List<Order> is cut at < to List, so the value is
						// all-list.
						if(line.contains("findAll") || line.contains("getAll") || line.contains("search")) { //@Cacheable
							String hmValue = "";
							String[] tokens = line.split(" ");
	
							if(tokens != null && tokens.length > 0) {
								for(String token : tokens) {
									if(token.contains("List") || token.contains("Set")) {
										String retType = "";
										String[] tmpType = token.split("<");
										if(tmpType != null && tmpType.length > 0) {
											retType = tmpType[0];
										} else {
											retType = token;
										}
										hmValue = retType.replace(">", "");
										hmValue = hmValue.toLowerCase();
									} 
								}
							}
	
							line = "\t@Cacheable(value = \"all-"+hmValue+"\")\r\n" + line;
	
						} else if (line.contains("find") || line.contains("get")) { //@Cacheable
							// Single lookups: the find or get token is cut at ( and loses find and
							// get, and the token carrying ) gives the key. "public Order
							// findById(Long id) {" yields @Cacheable with value byid and key #id.
							String hmValue = "";
							String hmKey = "";
							String[] tokens = line.split(" ");
	
							if(tokens != null && tokens.length > 0) {
								for(String token : tokens) {
									if(token.contains("find") || token.contains("get")) {
										String methodName = "";
										String[] tmpMethodName = token.split("\\(");
										if(tmpMethodName != null && tmpMethodName.length > 0) {
											methodName = tmpMethodName[0];
										} else {
											methodName = token;
										}
										hmValue = methodName.replace("find","");
										hmValue = hmValue.replace("get","");
										hmValue =hmValue.toLowerCase();
									} else {
										if(token.contains(")")) {
											String[] tmpParam = token.split("\\)");
											if(tmpParam.length > 0 ) {
												hmKey = tmpParam[0];
											} 
										}
									}
								}
							}
	
							line = "\t@Cacheable(value = \""+hmValue+"\", key = \"#"+hmKey+"\")\r\n" + line;
	
						} else if (line.contains("create") || line.contains("add") || line.contains("update") 
								|| line.contains("change")) { //@CachePut
							// Writes get @CachePut; a key containing neither Id nor id gets .id
							// appended, so "public void updateOrder(Order order) {" yields value
							// order and key #order.id.
							String hmValue = "";
							String hmKey = "";
							String[] tokens = line.split(" ");
	
							if(tokens != null && tokens.length > 0) {
								for(String token : tokens) {
									if(token.contains("create") || token.contains("add") || token.contains("update") 
											|| token.contains("change")) {
										String methodName = "";
										String[] tmpMethodName = token.split("\\(");
										if(tmpMethodName != null && tmpMethodName.length > 0) {
											methodName = tmpMethodName[0];
										} else {
											methodName = token;
										}
										hmValue = methodName.replace("create","");
										hmValue = hmValue.replace("add","");
										hmValue = hmValue.replace("update","");
										hmValue = hmValue.replace("change","");
										hmValue = hmValue.toLowerCase();									 
									} else {
										if(token.contains(")")) {
											String[] tmpParam = token.split("\\)");
											if(!tmpParam[0].contains("Id") && !tmpParam[0].contains("id")) {
												hmKey = tmpParam[0]+".id";
											} else {
												hmKey = tmpParam[0];
											}
	
										}
									}
								}
							}
	
							line = "\t@CachePut(value = \""+hmValue+"\", key = \"#"+hmKey+"\")\r\n" + line;
	
						} else if (line.contains("remove") || line.contains("delete")) { //@Caching
							// Deletes evict the single entry and clear the whole all- cache:
							// "public void deleteOrder(Long orderId) {" evicts key #orderId from
							// order and every entry of all-order.
							String hmValue = "";
							String hmKey = "";
							String[] tokens = line.split(" ");
	
							if(tokens != null && tokens.length > 0) {
								for(String token : tokens) {
									if(token.contains("remove") || token.contains("delete")) {
										String methodName = "";
										String[] tmpMethodName = token.split("\\(");
										if(tmpMethodName != null && tmpMethodName.length > 0) {
											methodName = tmpMethodName[0];
										} else {
											methodName = token;
										}
										hmValue = methodName.replace("remove","");
										hmValue = hmValue.replace("delete","");
										hmValue = hmValue.toLowerCase();									 
									} else {
										if(token.contains(")")) {
											String[] tmpParam = token.split("\\)");
											if(!tmpParam[0].contains("Id") && !tmpParam[0].contains("id")) {
												hmKey = tmpParam[0]+".id";
											} else {
												hmKey = tmpParam[0];
											}
	
										}
									}
								}
							}
	
							line = "\t@Caching(\r\n" + 
									"\t  evict={\r\n" + 
									"\t\t @CacheEvict(value = \""+hmValue+"\", key = \"#"+hmKey+"\"),\r\n" + 
									"\t\t @CacheEvict(value = \"all-"+hmValue+"\", allEntries= true)\r\n" + 
									"\t  }\r\n" + 
									"\t)\r\n" 
									+ line;
						}	
					}
	
					// Compared ignoring case with ActiveMQ, AWS SQS, Google Pub Sub, Kafka and
					// RabbitMQ; with any other value the broker-specific rewrites below leave
					// lines as they are.
					String targetMsgBroker = sessionStore.get("targetMessageBroker");
					// msgSender is set only by an import naming a Sender or Producer type, so it
					// is known before the class header, where broker imports and fields are added.
					if(line.contains("Sender") || line.contains("Producer")) {
						if(line.contains("import")) {
							msgSender = true;
						}				
					}
	
					// Any mention of JMS in any letter case turns on JMS mode; for the four
					// non-JMS brokers the JMS imports are dropped.
					if(line.contains("JMS") || line.contains("Jms") || line.contains("jms")) {
						jmsExist = true;
						if("AWS SQS".equalsIgnoreCase(targetMsgBroker) || "Google Pub Sub".equalsIgnoreCase(targetMsgBroker) 
								|| "Kafka".equalsIgnoreCase(targetMsgBroker)  || "RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
							if(line.contains("import")) {
								ignore = true;
							}	
						}
					}
	
					// Between the first JMS mention and the class header, every line that is not
					// an import and contains neither public nor class is dropped, blank lines and
					// annotations included. @MessageDriven still survives because a later rule
					// clears ignore for it.
					if(jmsExist && !jmsClassStarted
							&& (!line.contains("import") && !line.contains("public") && !line.contains("class"))) {
						ignore = true;
					}
	
					if(jmsExist) {
						// Broker imports are prepended to the class header. For ActiveMQ and
						// RabbitMQ an autowired template field is appended right after the header text.
						if(line.contains("public")&&line.contains("class")) {
							jmsClassStarted =  true;
							if(msgSender) {
								if("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
									line = "import org.springframework.jms.core.JmsTemplate;   \r\n\r\n"
											+ line +
											"\t@Autowired   \r\n"
											+ "\tprivate JmsTemplate jmsTemplate;  \r\n\r\n";	
								} else if("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
									line = "import software.amazon.awssdk.regions.Region;"+ System.lineSeparator()
											+ "import software.amazon.awssdk.services.sqs.SqsClient;"+ System.lineSeparator()
											+ "import software.amazon.awssdk.services.sqs.model.*;"+ System.lineSeparator()
											+ System.lineSeparator() + line;
								} else if("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
									line = "import com.google.api.core.ApiFuture;"+ System.lineSeparator()
											+ "import com.google.cloud.pubsub.v1.Publisher;"+ System.lineSeparator()
											+ "import com.google.protobuf.ByteString;"+ System.lineSeparator()
											+ "import com.google.pubsub.v1.PubsubMessage;"+ System.lineSeparator()
											+ "import com.google.pubsub.v1.TopicName;"+ System.lineSeparator()
											+ System.lineSeparator() + line;								 
								} else if("Kafka".equalsIgnoreCase(targetMsgBroker)) {
									line = "import org.apache.kafka.clients.producer.KafkaProducer;"+ System.lineSeparator()
											+ "import org.apache.kafka.clients.producer.ProducerRecord;"+ System.lineSeparator()
											+ System.lineSeparator() + line;								 
								} else if("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
									line = "import org.springframework.amqp.rabbit.core.RabbitTemplate;"+ System.lineSeparator()
											+ "import org.springframework.beans.factory.annotation.Autowired;"+ System.lineSeparator()
											+ System.lineSeparator() + line + System.lineSeparator()
											+ "\t@Autowired" + System.lineSeparator() + "\tprivate RabbitTemplate rabbitTemplate;" + System.lineSeparator();
								}
							}
						}
					}
	
					// Send calls are rewritten once a sender import and JMS have both been seen.
					// The message variable is the text after .send( up to the first ), so
					// "sender.send(msg);" gives msg, and for ActiveMQ the line becomes
					// jmsTemplate.convertAndSend("queuename", msg);. ActiveMQ, SQS and RabbitMQ
					// replace the line, Pub Sub puts its block before the original line and Kafka
					// puts its block after it.
					if(msgSender && jmsExist) {
						if(line.contains(".send(") || line.contains(".sendMessage(")) {
							// A line with .sendMessage( but no .send( falls through to the second
							// split.
							String[] splitLines = line.split(".send\\(");
							String msgVar = "";
							if(splitLines.length > 1) {
								String tmpMsgVar = splitLines[1];
								msgVar = tmpMsgVar.substring(0, splitLines[1].indexOf(")"));
							} else {
								splitLines = line.split(".sendMessage\\(");
								if(splitLines.length > 1) {
									String tmpMsgVar = splitLines[1];
									msgVar = tmpMsgVar.substring(0, splitLines[1].indexOf(")"));
								}
							}
	
							if("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {								
								line = "jmsTemplate.convertAndSend(\"queuename\", "+msgVar+");   \r\n";																	
							} else if("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
								StringBuilder sbSendMsg = new StringBuilder();								
								sbSendMsg.append("GetQueueUrlResponse getQueueUrlResponse ="+System.lineSeparator());
								sbSendMsg.append("        Application.sqsClient.getQueueUrl(GetQueueUrlRequest.builder().queueName(Application.queueName).build());"+System.lineSeparator());
								sbSendMsg.append("String queueUrl = getQueueUrlResponse.queueUrl();"+System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("SendMessageRequest messageRequest = SendMessageRequest.builder()"+System.lineSeparator());
								sbSendMsg.append("        .queueUrl(queueUrl)"+System.lineSeparator());
								sbSendMsg.append("        .messageBody("+ msgVar +")"+System.lineSeparator());
								sbSendMsg.append("        .build();"+System.lineSeparator());
								sbSendMsg.append("Application.sqsClient.sendMessage(messageRequest);");
								line = sbSendMsg.toString();
							} else if("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {							
								StringBuilder sbSendMsg = new StringBuilder();								
								sbSendMsg.append("\tTopicName topicName = TopicName.of(projectId, topicId);"+System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("        Publisher publisher = null;"+System.lineSeparator());
								sbSendMsg.append("        try {"+System.lineSeparator());
								sbSendMsg.append("            // Create a publisher instance with default settings bound to the topic"+System.lineSeparator());
								sbSendMsg.append("            publisher = Publisher.newBuilder(topicName).build();"+System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("            String message = \"\";"+System.lineSeparator());
								sbSendMsg.append("            ByteString data = ByteString.copyFromUtf8(message);"+System.lineSeparator());
								sbSendMsg.append("            PubsubMessage pubsubMessage = PubsubMessage.newBuilder().setData(data).build();"+System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("            // Once published, returns a server-assigned message id (unique within the topic)"+System.lineSeparator());
								sbSendMsg.append("            ApiFuture<String> messageIdFuture = publisher.publish(pubsubMessage);"+System.lineSeparator());
								sbSendMsg.append("            String messageId = messageIdFuture.get();"+System.lineSeparator());
								sbSendMsg.append("            System.out.println(\"Published message ID: \" + messageId);"+System.lineSeparator());
								sbSendMsg.append("        } finally {"+System.lineSeparator());
								sbSendMsg.append("            if (publisher != null) {"+System.lineSeparator());
								sbSendMsg.append("                // When finished with the publisher, shutdown to free up resources."+System.lineSeparator());
								sbSendMsg.append("                publisher.shutdown();"+System.lineSeparator());
								sbSendMsg.append("                publisher.awaitTermination(1, TimeUnit.MINUTES);"+System.lineSeparator());
								sbSendMsg.append("            }"+System.lineSeparator());
								sbSendMsg.append("        }"+System.lineSeparator());														
								line = sbSendMsg.toString() + line; 
							} else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
								StringBuilder sbSendMsg = new StringBuilder();
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("\t\tKafkaProducer<String, String> producer;"+System.lineSeparator());
								sbSendMsg.append("      try (InputStream props = Resources.getResource(\"producer.props\").openStream()) {"+System.lineSeparator());
								sbSendMsg.append("            Properties properties = new Properties();"+System.lineSeparator());
								sbSendMsg.append("            properties.load(props);"+System.lineSeparator());
								sbSendMsg.append("            producer = new KafkaProducer<>(properties);"+System.lineSeparator());				        	
								sbSendMsg.append("      }"+System.lineSeparator());  
								sbSendMsg.append("\t\ttry {"+System.lineSeparator());
								sbSendMsg.append("\t\t\tproducer.send(new ProducerRecord<String, String>(\"fast-messages\", \"Test message\"));"+System.lineSeparator());
								sbSendMsg.append("\t\t\tproducer.flush();"+System.lineSeparator());
								sbSendMsg.append("\t\t} catch (Throwable throwable) {"+System.lineSeparator());
								sbSendMsg.append("      \tSystem.out.printf(\"%s\", throwable.getStackTrace());"+System.lineSeparator());				        	
								sbSendMsg.append("      } finally {"+System.lineSeparator());
								sbSendMsg.append("          producer.close();"+System.lineSeparator());
								sbSendMsg.append("\t\t}"+System.lineSeparator());
								line =  line + sbSendMsg.toString();
							} else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
								StringBuilder sbSendMsg = new StringBuilder();
								sbSendMsg.append("rabbitTemplate.convertAndSend(\"routing_key\", "+msgVar+");"+System.lineSeparator());														
								line = sbSendMsg.toString();
							}
	
							// Each rewritten send call appends serviceFolder to the
							// comma-separated JMS Sender Service entry in sessionStore, so a
							// service with two send calls is listed twice.
							String strSendSrvc = sessionStore.get("JMS Sender Service");
							if(strSendSrvc != null && !strSendSrvc.isEmpty()) {
								sessionStore.put("JMS Sender Service", strSendSrvc + "," + serviceFolder);
							} else {
								sessionStore.put("JMS Sender Service", serviceFolder);
							}
						}
					}
					// A message-driven bean annotation becomes the broker's listener imports
					// (ActiveMQ also gets @JmsListener on queuename) and is kept even if an
					// earlier rule dropped it; serviceFolder is appended to JMS Receiver Service
					// the same way as for senders.
					if(line.contains("@MessageDrivenBean") || line.contains("@MessageDriven")) {
						ignore = false;						
						if("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
							line="import org.springframework.jms.annotation.JmsListener;   \r\n\r\n"
									+ "@JmsListener(destination = \"queuename\")   \r\n";	
						} else if("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
							line = "import java.util.List;"+System.lineSeparator()
								   +"import software.amazon.awssdk.regions.Region;"+System.lineSeparator()
								   +"import software.amazon.awssdk.services.sqs.SqsClient;"+System.lineSeparator()
								   +"import software.amazon.awssdk.services.sqs.model.*;"+System.lineSeparator();									
						} else if("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
							line = "import com.google.cloud.pubsub.v1.AckReplyConsumer;\n"+System.lineSeparator()
								   +"import com.google.cloud.pubsub.v1.MessageReceiver;\n"+System.lineSeparator()
								   +"import com.google.cloud.pubsub.v1.Subscriber;\n"+System.lineSeparator()
								   +"import com.google.pubsub.v1.ProjectSubscriptionName;\n"+System.lineSeparator()
								   +"import com.google.pubsub.v1.PubsubMessage;"+System.lineSeparator()
								   +System.lineSeparator();	
						} else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
							line = "import com.fasterxml.jackson.databind.JsonNode;"+System.lineSeparator()
								   +"import com.fasterxml.jackson.databind.ObjectMapper;"+System.lineSeparator()
								   +"import com.google.common.io.Resources;"+System.lineSeparator()
								   +"import org.apache.kafka.clients.consumer.ConsumerRecord;"+System.lineSeparator()
								   +"import org.apache.kafka.clients.consumer.ConsumerRecords;"+System.lineSeparator()
								   +"import org.apache.kafka.clients.consumer.KafkaConsumer;"+System.lineSeparator()
								   +System.lineSeparator();
						} else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
							line = "import org.springframework.amqp.rabbit.annotation.RabbitListener;"+System.lineSeparator()
								   +System.lineSeparator();
						}
	
						String strRecvSrvc = sessionStore.get("JMS Receiver Service");
						if(strRecvSrvc != null && !strRecvSrvc.isEmpty()) {
							sessionStore.put("JMS Receiver Service", strRecvSrvc + "," + serviceFolder);
						} else {
							sessionStore.put("JMS Receiver Service", serviceFolder);
						}
					} else if(line.contains("onMessage(")) {
						// onMessage( lines become a receiving method: SQS, Pub Sub and RabbitMQ
						// replace the line with their template, Kafka appends a consumer block
						// after the original line, and ActiveMQ leaves the line unchanged.
						if("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
							StringBuilder sbRecvMsg = new StringBuilder();
							sbRecvMsg.append("public String receiveMessages() {"+System.lineSeparator());
							sbRecvMsg.append("\tGetQueueUrlResponse getQueueUrlResponse ="+System.lineSeparator());
							sbRecvMsg.append("\t        Application.sqsClient.getQueueUrl(GetQueueUrlRequest.builder().queueName(Application.queueName).build());"+System.lineSeparator());
							sbRecvMsg.append("\tString queueUrl = getQueueUrlResponse.queueUrl();"+System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("\tReceiveMessageRequest receiveMessageRequest = ReceiveMessageRequest.builder()"+System.lineSeparator());
							sbRecvMsg.append("\t        .queueUrl(queueUrl)"+System.lineSeparator());
							sbRecvMsg.append("\t        .waitTimeSeconds(20)"+System.lineSeparator());
							sbRecvMsg.append("\t        .build();"+System.lineSeparator());
							sbRecvMsg.append("\tList<Message> receivedMessages =  Application.sqsClient.receiveMessage(receiveMessageRequest).messages();"+System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("\tString messages = \"\";"+System.lineSeparator());
							sbRecvMsg.append("\tfor (Message receivedMessage : receivedMessages) {"+System.lineSeparator());
							sbRecvMsg.append("\t    messages += receivedMessage.body() + \",\";"+System.lineSeparator());
							sbRecvMsg.append("\t    DeleteMessageRequest deleteMessageRequest = DeleteMessageRequest.builder()"+System.lineSeparator());
							sbRecvMsg.append("\t            .queueUrl(queueUrl)"+System.lineSeparator());
							sbRecvMsg.append("\t            .receiptHandle(receivedMessage.receiptHandle())"+System.lineSeparator());
							sbRecvMsg.append("\t            .build();"+System.lineSeparator());
							sbRecvMsg.append("\t    Application.sqsClient.deleteMessage(deleteMessageRequest);"+System.lineSeparator());
							sbRecvMsg.append("\t}");
							line = sbRecvMsg.toString();
						} else if("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
							StringBuilder sbRecvMsg = new StringBuilder();
							sbRecvMsg.append("public static void subscribeAsyncExample(String projectId, String subscriptionId) {"+System.lineSeparator());
							sbRecvMsg.append("\tProjectSubscriptionName subscriptionName = "+System.lineSeparator());
							sbRecvMsg.append("                ProjectSubscriptionName.of(projectId, subscriptionId);"+System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("        // Instantiate an asynchronous message receiver."+System.lineSeparator());
							sbRecvMsg.append("        MessageReceiver receiver ="+System.lineSeparator());
							sbRecvMsg.append("                (PubsubMessage message, AckReplyConsumer consumer) -> {"+System.lineSeparator());
							sbRecvMsg.append("                    // Handle incoming message, then ack the received message."+System.lineSeparator());
							sbRecvMsg.append("                    System.out.println(\"Id: \" + message.getMessageId());"+System.lineSeparator());
							sbRecvMsg.append("                    System.out.println(\"Data: \" + message.getData().toStringUtf8());"+System.lineSeparator());
							sbRecvMsg.append("                    consumer.ack();"+System.lineSeparator());
							sbRecvMsg.append("                };"+System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("        Subscriber subscriber = null;"+System.lineSeparator());
							sbRecvMsg.append("        try {"+System.lineSeparator());
							sbRecvMsg.append("            subscriber = Subscriber.newBuilder(subscriptionName, receiver).build();"+System.lineSeparator());
							sbRecvMsg.append("            // Start the subscriber."+System.lineSeparator());
							sbRecvMsg.append("            subscriber.startAsync().awaitRunning();"+System.lineSeparator());
							sbRecvMsg.append("            System.out.printf(\"Listening for messages on %s:\\n\", subscriptionName.toString());"+System.lineSeparator());
							sbRecvMsg.append("            // Allow the subscriber to run for 30s unless an unrecoverable error occurs."+System.lineSeparator());
							sbRecvMsg.append("            subscriber.awaitTerminated(30, TimeUnit.SECONDS);"+System.lineSeparator());
							sbRecvMsg.append("        } catch (TimeoutException timeoutException) {"+System.lineSeparator());
							sbRecvMsg.append("            // Shut down the subscriber after 30s. Stop receiving messages."+System.lineSeparator());
							sbRecvMsg.append("            subscriber.stopAsync();"+System.lineSeparator());
							sbRecvMsg.append("        }"+System.lineSeparator());
							sbRecvMsg.append("        // To be changed from here"+System.lineSeparator());
							line = sbRecvMsg.toString();
						} else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
							StringBuilder sbSendMsg = new StringBuilder();
							sbSendMsg.append(System.lineSeparator());
							sbSendMsg.append("\t\tKafkaConsumer<String, String> consumer;"+System.lineSeparator());
							sbSendMsg.append("      try (InputStream props = Resources.getResource(\"consumer.props\").openStream()) {"+System.lineSeparator());
							sbSendMsg.append("      \tProperties properties = new Properties();"+System.lineSeparator());
							sbSendMsg.append("          properties.load(props);"+System.lineSeparator());
							sbSendMsg.append("          if (properties.getProperty(\"group.id\") == null) {"+System.lineSeparator());
							sbSendMsg.append("          \tproperties.setProperty(\"group.id\", \"group-\" + new Random().nextInt(100000));"+System.lineSeparator());
							sbSendMsg.append("          }"+System.lineSeparator());
							sbSendMsg.append("          consumer = new KafkaConsumer<>(properties);"+System.lineSeparator());
							sbSendMsg.append("      }"+System.lineSeparator());
							sbSendMsg.append("      consumer.subscribe(Arrays.asList(\"fast-messages\", \"summary-markers\"));"+System.lineSeparator());
							sbSendMsg.append("\t\tConsumerRecords<String, String> records = consumer.poll(200);"+System.lineSeparator());
							line = line + sbSendMsg.toString();
						} else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
							StringBuilder sbSendMsg = new StringBuilder();
							sbSendMsg.append("@RabbitListener(queues = \"routing_key\")"+System.lineSeparator());
							sbSendMsg.append("public void listen(String message) {"+System.lineSeparator());
							sbSendMsg.append("System.out.println(\"Consuming message = \" + message);"+System.lineSeparator());
							line = sbSendMsg.toString();
						}
					}
					// Inside a JMS class, lines mentioning MessageDriven are dropped; for SQS and
					// Pub Sub the JMS sender, receiver, session, connection, lookup, rollback,
					// ObjectMessage and JNDI lines are dropped too, and JMSException becomes
					// Exception.
					if(jmsExist && jmsClassStarted) {
						if(line.contains("MessageDriven")) {
							ignore = true;
						}
	
						if("AWS SQS".equalsIgnoreCase(targetMsgBroker) || "Google Pub Sub".equalsIgnoreCase(targetMsgBroker) 
								|| "AWS SQS".equalsIgnoreCase(targetMsgBroker) || "Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
							if(line.contains("QueueSender") || line.contains("MessageProducer")) {
								ignore = true;
							}
							if(line.contains("QueueReceiver") || line.contains("MessageConsumer")) {
								ignore = true;
							}
							if(line.contains("QueueSession") || line.contains("QueueConnection")) {
								ignore = true;
							}
							if((line.contains("Context") || line.contains("context") || line.contains("ctx")) && 
									(line.contains("lookup") || line.contains("Rollback"))) {
								ignore = true;
							}
							if(line.contains("ObjectMessage")) {
								ignore = true;
							}
							if(line.contains("JNDI") || line.contains("jndi")) {
								ignore = true;
							}
							if(line.contains("JMSException")) {
								line = line.replace("JMSException", "Exception");
							}
						} 
					}
	
					// With targetEnvironment set to AWS Cloud, every line passes through
					// ReplaceWithS3IO.replaceLocalIOWithS3IO.
					String strTargetEnvExist = sessionStore.get("targetEnvironment"); 
					if(strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("AWS Cloud")) {
						line = ReplaceWithS3IO.replaceLocalIOWithS3IO(line);
					}
	
					// Session-bean cleanup drops JNDI imports, container exceptions,
					// InitialContext, javax.ejb, RMI and remote imports and PortableRemoteObject
					// lines. @EJB, @Stateless, @LocalBean, @Local, @Remote and @weblogic lines are
					// dropped in any class; the startsWith tests mean @Local and @Remote also
					// catch longer names that begin with them.
					if(isServiceEJB && line.contains("import") && line.contains("JNDI")) {
						ignore = true;
					}
					if(isServiceEJB && line.contains("DuplicateKeyException")) {
						ignore = true;
					}
	
					if(line.contains("import") && line.contains("io.swagger.")) {
						ignore = true;
					}
	
					if(line.trim().contains("@EJB")) {
						ignore = true;
					}
	
					if(line.trim().startsWith("@Stateless")) {
						ignore = true;
					}
	
					if(line.trim().startsWith("@LocalBean")) {
						ignore = true;
					}
					if(line.trim().startsWith("@Local")) {
						ignore = true;
					}
					if(line.trim().startsWith("@Remote")) {
						ignore = true;
					}
					if(line.trim().startsWith("@weblogic")) {
						ignore = true;
					}
	
					if(isServiceEJB && line.contains("CreateException")) {
						ignore = true;
					}
	
					if(isServiceEJB && line.contains("FinderException")) {
						ignore = true;
					}
	
					if(isServiceEJB && line.contains("InitialContext")) {
						ignore = true;
					}
	
					if(isServiceEJB && line.contains("import") && line.contains("javax.naming.InitialContext")) {
						ignore = true;
					}
	
					if(line.contains("import") && line.contains("javax.naming.NamingException")) {
						ignore = true;
					}
	
					if(isServiceEJB && line.contains("import") && line.contains("javax.ejb.")) {
						ignore = true;
					}
					if(isServiceEJB && line.contains("PortableRemoteObject")) {
						ignore = true;
					}
	
					if(isServiceEJB && line.contains("import") && (line.contains("javax.rmi.") || line.contains("java.rmi."))) {
						ignore = true;
					}
	
					if(!line.contains("public class")&&isServiceEJB  && line.contains("import") && line.contains("javax") && 
							(line.contains("ejb") || line.contains("Remote") || line.contains("remote"))) {
						ignore = true;
					}
	
					if(isServiceEJB && line.contains("PortableRemoteObject")) {
						ignore = true;
					}
	
					// In a session bean, any line containing Home or HOME is dropped, ordinary
					// code included.
					if(isServiceEJB && (line.contains("Home") || line.contains("HOME"))) {
						ignore = true;
					}
	
					// ejbCreate becomes a constructor named after the file: for OrderBean.java,
					// "public void ejbCreate() throws CreateException {" becomes "public
					// OrderBean() throws CreateException {". Clearing ignore undoes the earlier
					// drops, such as the CreateException one; rules further down can still drop
					// it.
					if(isServiceEJB && line.contains("ejbCreate")) {
						line = line.replaceAll("ejbCreate", getProgramName(fileName));//for stateless
						line = line.replaceAll("void", "");
						ignore = false;
					}
	
					// The tracking checks run before the start check, so the declaration line is
					// counted once: "public void ejbActivate() {" counts one open, and the next
					// line with } makes the counts equal and ends the skip. Counts are of lines
					// containing a brace, not of braces, and a declaration with no brace on its
					// line ends the skip at once; the other lifecycle methods below follow the
					// same pattern.
					if(ejbActivateStarted) {
						ignore = true;
					}
	
					if(ejbActivateStarted && line.contains("{")) {
						ignore = true;
						ejbActivateOpenBraces++;
					}
					if(ejbActivateStarted && line.contains("}")) {
						ignore = true;
						ejbActivateCloseBraces++;
						if(ejbActivateStarted && (ejbActivateCloseBraces == ejbActivateOpenBraces)) {
							ejbActivateEnded = true;
							ejbActivateStarted = false;
						}
					}
	
					if(isServiceEJB && line.contains("ejbActivate")) {
						ignore = true;
						ejbActivateStarted = true;
						if(line.contains("{")) {
							ejbActivateOpenBraces++;
						}
						if(line.contains("}")) {
							ejbActivateCloseBraces++;
						}
						if(ejbActivateStarted && (ejbActivateCloseBraces == ejbActivateOpenBraces)) {
							ejbActivateEnded = true;
							ejbActivateStarted = false;
						}
					}
	
					if(ejbPassivateStarted) {
						ignore = true;
					}
	
					if(ejbPassivateStarted && line.contains("{")) {
						ignore = true;
						ejbPassivateOpenBraces++;
					}
					if(ejbPassivateStarted && line.contains("}")) {
						ignore = true;
						ejbPassivateCloseBraces++;
						if(ejbPassivateStarted && (ejbPassivateCloseBraces == ejbPassivateOpenBraces)) {
							ejbPassivateEnded = true;
							ejbPassivateStarted = false;
						}
					}
	
					if(isServiceEJB && line.contains("ejbPassivate")) {
						ignore = true;
						ejbPassivateStarted = true;
						if(line.contains("{")) {
							ejbPassivateOpenBraces++;
						}
						if(line.contains("}")) {
							ejbPassivateCloseBraces++;
						}
						if(ejbPassivateStarted && (ejbPassivateCloseBraces == ejbPassivateOpenBraces)) {
							ejbPassivateEnded = true;
							ejbPassivateStarted = false;
						}
					}
	
					if(ejbRemoveStarted) {
						ignore = true;
					}
	
					if(ejbRemoveStarted && line.contains("{")) {
						ignore = true;
						ejbRemoveOpenBraces++;
					}
					if(ejbRemoveStarted && line.contains("}")) {
						ignore = true;
						ejbRemoveCloseBraces++;
						if(ejbRemoveStarted && (ejbRemoveCloseBraces == ejbRemoveOpenBraces)) {
							ejbRemoveEnded = true;
							ejbRemoveStarted = false;
						}
					}
	
					if(isServiceEJB && line.contains("ejbRemove")) {
						ignore = true;
						ejbRemoveStarted = true;
						if(line.contains("{")) {
							ejbRemoveOpenBraces++;
						}
						if(line.contains("}")) {
							ejbRemoveCloseBraces++;
						}
						if(ejbRemoveStarted && (ejbRemoveCloseBraces == ejbRemoveOpenBraces)) {
							ejbRemoveEnded = true;
							ejbRemoveStarted = false;
						}
					}
	
					if(ejbDestroyStarted) {
						ignore = true;
					}
	
					if(ejbDestroyStarted && line.contains("{")) {
						ignore = true;
						ejbDestroyOpenBraces++;
					}
					if(ejbDestroyStarted && line.contains("}")) {
						ignore = true;
						ejbDestroyCloseBraces++;
						if(ejbDestroyStarted && (ejbDestroyCloseBraces == ejbDestroyOpenBraces)) {
							ejbDestroyEnded = true;
							ejbDestroyStarted = false;
						}
					}
	
					// In a session bean any line containing destroy starts a skip span, not only a
					// method named destroy.
					if(isServiceEJB && line.contains("destroy")) {
						ignore = true;
						ejbDestroyStarted = true;
						if(line.contains("{")) {
							ejbDestroyOpenBraces++;
						}
						if(line.contains("}")) {
							ejbDestroyCloseBraces++;
						}
						if(ejbDestroyStarted && (ejbDestroyCloseBraces == ejbDestroyOpenBraces)) {
							ejbDestroyEnded = true;
							ejbDestroyStarted = false;
						}
					}
	
					if(setSessionCTXStarted) {
						ignore = true;
					}
	
					if(setSessionCTXStarted && line.contains("{")) {
						ignore = true;
						setSessionCTXOpenBraces++;
					}
					if(setSessionCTXStarted && line.contains("}")) {
						ignore = true;
						setSessionCTXCloseBraces++;
						if(setSessionCTXStarted && (setSessionCTXCloseBraces == setSessionCTXOpenBraces)) {
							setSessionCTXEnded = true;
							setSessionCTXStarted = false;
						}
					}
	
					if(isServiceEJB && line.contains("setSessionContext")) {
						ignore = true;
						setSessionCTXStarted = true;
						if(line.contains("{")) {
							setSessionCTXOpenBraces++;
						}
						if(line.contains("}")) {
							setSessionCTXCloseBraces++;
						}
						if(setSessionCTXStarted && (setSessionCTXCloseBraces == setSessionCTXOpenBraces)) {
							setSessionCTXEnded = true;
							setSessionCTXStarted = false;
						}
					}
	
					// Outside setSessionContext, other SessionContext references are dropped in
					// session beans.
					if(isServiceEJB && !setSessionCTXStarted && line.contains("SessionContext")) {
						ignore = true;
					}

					// A session-bean header loses its implements clause and is written straight to
					// the output, bypassing the library upgrade and the rewrites below: "public
					// class OrderBean implements SessionBean {" is written as "public class
					// OrderBean  {". Without { on the line, only the text before implements is
					// written.
					if(isServiceEJB && line.contains("implements") && line.contains("SessionBean")) {
						ignore = true;
						int indexOfImplementsSessionBean = line.indexOf("implements");
						if(indexOfImplementsSessionBean>0) {
							if(line.contains("{")) {
								line = line.substring(0, indexOfImplementsSessionBean) ;
								reportGen.write(line + " {");
								reportGen.newLine();
							} else {
								line = line.substring(0, indexOfImplementsSessionBean);
								reportGen.write(line);
								reportGen.newLine();
							}

							isJNDI = true;
							ignore = true;
						}
					} else if(isServiceEJB && line.contains("implements")) {
						// Other implements clauses in session beans are cut only when { is on the
						// same line.
						int indexOfImplements = line.indexOf("implements");
						if(indexOfImplements>0 && line.contains("{")) {
							line = line.substring(0, indexOfImplements)+" {";
						}
					}

					if(isServiceEJB && line.contains("@SessionBean")) {
						ignore = true;
					}

					if(isServiceEJB && line.contains("@Stateless")) {
						ignore = true;
					}

					// JAX-WS imports and @WebService or @SOAPBinding lines are blanked and
					// dropped.
					if(line.contains("import") && line.contains("javax.jws")) {
						ignore = true;
						line = "";
					}

					if(line.contains("@WebService") || line.contains("@SOAPBinding")) {
						ignore = true;
						line = "";
					}


					// For import lines that are neither commented nor wildcards, the text after
					// import, semicolon included, goes to JavaLibraryUpgrader.updateLibrary with
					// libProperties and keyList; an empty result drops the import, otherwise
					// import is put back in front. Every other line, wildcard imports included, is
					// passed whole.
					if(line.contains("import ")&&!line.contains("//") && !line.contains("*")
						&& line.contains(".")) {
						line = JavaLibraryUpgrader.updateLibrary(line.substring(line.indexOf("import ") + 6).trim(), libProperties, keyList);
						if(!StringUtils.isEmpty(line)) {
							line = "import "+line;
						} else {
							ignore = true;
						}
					} else {
						line = JavaLibraryUpgrader.updateLibrary(line, libProperties, keyList);
					}
					
					// Lines with a looked-up EJB interface followed by a space are dropped when
					// they split into exactly two space-separated parts or contain get, find,
					// look, public or private, which covers declarations, lookups and members
					// using the interface.
					Iterator<String> ejbName = ejbList.keySet().iterator();

					while(ejbName.hasNext()) {
						if(line.contains(ejbName.next()+" ")) {
							String[] interfaceline = line.split(" ");
							if(interfaceline.length==2) {
								//private Operations operations; 
								ignore=true;
							} else if(line.contains("get") || line.contains("find") || line.contains("look") ||
									line.contains("public") || line.contains("private") || line.contains("private")) {
								//private Operations operations; 
								//getSocialNodes(NodeType type)
								ignore=true;
							}
						}
					}
					
					// DAO types found by convertDAOtoAutoWired are dropped where the line also
					// contains new.
					Iterator<String> daoName = daoList.keySet().iterator();
					while(daoName.hasNext()) {
						if(line.contains(daoName.next()+" ") && line.contains("new")) {
							String[] interfaceline = line.split(" ");
							if(interfaceline.length >= 2) {
								ignore=true;
							} 
						}
					}

					// Kept lines get final touches: javax.ejb references after the line start and
					// @Stateless are commented out, EJBException, RemoteException and
					// NamingException become Exception, and a package name containing ejb switches
					// to service.
					if(!ignore) {
						if(line.indexOf("javax.ejb")>0) {
							line = "//" + line;
						}

						if(line.indexOf("@Stateless")>=0) {
							line = "//" + line;
						}

						if(line.contains("EJBException")) {
							line = line.replaceAll("EJBException", "Exception");
						}

						if(line.contains("RemoteException")) {
							line = line.replaceAll("RemoteException", "Exception");
						}

						if(line.contains("NamingException")) {
							line = line.replaceAll("NamingException", "Exception");
						}

						if(line.contains("javax.naming.NamingException")) {
							line = line.replaceAll("javax.naming.NamingException", "Exception");
						}

						if(!line.contains("javax.ejb") && line.trim().startsWith("package") && line.contains("ejb")) {
							// The appended newline leaves an empty line after the package
							// statement.
							line = line.replace("ejb", "service")+"\n";
							isEJBImpl = true; 
						} else if(line.trim().startsWith("package")) {
							isEJBImpl = true;
						}

						if(line.contains("public class") && (line.contains("implements") || line.contains("extends"))
								&& !isModel  && !isJaxbElement && !line.contains("VO") ) {
							isJNDI = true;
						}
						// Each kept line is written with a platform line separator after it.
						reportGen.write(line);
						reportGen.newLine();
					}
				}
				} finally {
				bufferedReader1.close();
				reportGen.close();
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Reports whether the first type named after extends, or the first after implements, contains
	 * Exception, Constant, Comparator, Util or Exchange. "public class OrderException extends
	 * BaseException {" gives true; "implements Serializable, AppConstants" gives false, because
	 * only the first token, Serializable with its comma, is checked.
	 */
	private boolean constantsExtended(String line) {
		boolean isExtendedClass = false;
		boolean isImplementInterface = false;
		String[] packageSplit = line.split("extends");
		if(packageSplit != null && packageSplit.length > 1) {
			StringTokenizer classNameSplit = new StringTokenizer(packageSplit[1].trim()," ");
			if(classNameSplit.hasMoreTokens()) {
				String extendClassName = classNameSplit.nextToken();
				if(extendClassName != null && (extendClassName.contains("Exception") || extendClassName.contains("Constant")
						|| extendClassName.contains("Comparator") || extendClassName.contains("Util") || extendClassName.contains("Exchange"))) {
					isExtendedClass = true;
				}
			}
		}
		
		String[] packageImplemtSplit = line.split("implements");
		if(packageImplemtSplit != null && packageImplemtSplit.length > 1) {
			StringTokenizer interfaceNameSplit = new StringTokenizer(packageImplemtSplit[1].trim()," ");
			if(interfaceNameSplit.hasMoreTokens()) {
				String extendClassName = interfaceNameSplit.nextToken();
				if(extendClassName != null && (extendClassName.contains("Exception") || extendClassName.contains("Constant")
						|| extendClassName.contains("Comparator") || extendClassName.contains("Util")|| extendClassName.contains("Exchange"))) {
					isImplementInterface = true;
				}
			}
		}
		return (isExtendedClass || isImplementInterface);
	}

	/**
	 * Copies a file unchanged into a service tree: the package, with ejb turned into service, sets
	 * the folders, and the file name up to its first dot names the service folder, which the
	 * monolith option drops. A missing generate.macro.monolith entry counts as false. Exceptions
	 * are logged.
	 */
	public synchronized void generateAsIsService(File fileName, File projectFile, HashMap sessionStore) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;
			int LoC = 0;
			File directory = null;
			String filePath = fileName.getPath();

			String packagePath = "";
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line ="";
			List<String> keyList = new ArrayList();
			boolean packageFound = false;
			while ((line = bufferedReader.readLine()) != null)   {
				String packagePath1 = "";
				int beginPackageIndex = line.indexOf("package");
				int endPackageIndex = line.lastIndexOf(";");
				// "package com.shop.ejb;" gives com.shop.service and the folders com, shop and
				// service; once found, later package lines are skipped.
				if(beginPackageIndex < 0 || endPackageIndex <= ( beginPackageIndex + 8) || packageFound == true) {
					continue;
				}
				packagePath1 = line.substring(beginPackageIndex+8, endPackageIndex);
				if(packagePath1 != null) {
					packagePath1 = packagePath1.replace("ejb", "service");
					StringTokenizer packageDirectories = new StringTokenizer(packagePath1, "."); 

					while(packageDirectories.hasMoreTokens()) {
						packagePath = packagePath + File.separator + packageDirectories.nextToken();

						packageFound = true;
					}
				}
			}
			bufferedReader.close();

			int indexOfSeperator = fileName.getName().indexOf(".");
			String serviceFolder = "";

			// A name starting with a dot or lacking one leaves serviceFolder empty, so the file
			// lands directly below the project's output folder.
			if (indexOfSeperator > 0) {
				serviceFolder = fileName.getName().substring(0, indexOfSeperator);
			}

			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder  +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

			boolean isAsIsMigration = Boolean.valueOf((String) sessionStore.get("generate.macro.monolith"));
			if(isAsIsMigration) {
				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
			}

			AmazeFileUtil.createDirectory(directory.getPath());
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());

			BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
			line ="";

			while ((line = bufferedReader1.readLine()) != null)   {
				reportGen.write(line);
				reportGen.newLine();
			}

			bufferedReader1.close();
			reportGen.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Converts every dependency file of a service through
	 * AmazeFileConversionUtil.convertLegacyCode, passing this class's EJB and DAO maps, the
	 * checkDTO verdict and the computed output directory, then asks GenerateUnitTestCase for a
	 * test of each .java entry. Processed keys are removed from the caller's fileMap at the end,
	 * so a later call with the same map sees only the rest. Exceptions are logged.
	 */
	public synchronized void generateServiceDependencies(HashMap<String,File> fileMap, String serviceFileName,
			HashMap<String, EachProgram> programMap, File projectFile, String rootPackage, String applicationName, 
			HashMap<String, String> sessionStore, Properties libProperties, List<String> keyList,
			EJBMetaData ejbMetaData, ReportGenerationDataDTO reportGenerationDataDTO) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			HashMap processedMap = new HashMap();
			BufferedWriter reportGen = null;
			int LoC = 0;
			File directory = null;
			String filePath = "";
			String packagePath = "";
			String serviceFolder = "";
	
			if(fileMap != null) {
				Iterator fileMapIter =  fileMap.keySet().iterator();
				while(fileMapIter.hasNext()) {
					packagePath = "";
					String fileKey = (String) fileMapIter.next();
					File fileName = fileMap.get(fileKey);
					processedMap.put(fileKey, fileName);
					filePath = fileName.getPath();
	
					if(fileName.exists()) {
						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						String line ="";
						List<String> keyList1 = new ArrayList();
						boolean packageFound = false;
						while ((line = bufferedReader.readLine()) != null)   {
							String packagePath1 = "";
							int beginPackageIndex = line.indexOf("package");
							int endPackageIndex = line.lastIndexOf(";");
							// The scan stops after the first package line; ejb in the name becomes
							// service.
							if(beginPackageIndex < 0 || endPackageIndex <= ( beginPackageIndex + 8) || packageFound == true) {
								continue;
							}
							packagePath1 = line.substring(beginPackageIndex+8, endPackageIndex);
	
							if(packagePath1 != null) {
								packagePath1 = packagePath1.replace("ejb", "service");
								StringTokenizer packageDirectories = new StringTokenizer(packagePath1, "."); 
								while(packageDirectories.hasMoreTokens()) {
									packagePath = packagePath + File.separator + packageDirectories.nextToken().trim();
	
									packageFound = true;
								}
							}
							if(packageFound) {
								break;
							}
						}
						bufferedReader.close();
	
						// serviceFolder is reassigned only when the name has a dot after its first
						// character, so an undotted name keeps the previous file's folder.
						int indexOfSeperator = fileName.getName().indexOf(".");
						if (indexOfSeperator > 0) {
							serviceFolder = fileName.getName().substring(0, indexOfSeperator);
						}
	
						// Folder choice: applicationName when given, else serviceFileName. The
						// monolith option drops the folder; the API refactor design uses
						// applicationName unless it equals serviceFileName ignoring case, in which
						// case the project root is used.
						if(applicationName != null) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator 
									+ applicationName +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						} else {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFileName +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						}
	
						String targetDesign = sessionStore.get("targetDesign").trim();
						boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
						if(isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
							if(!serviceFileName.equalsIgnoreCase(applicationName)) {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + applicationName +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
							} else {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
							}
						}
	
						AmazeFileUtil.createDirectory(directory.getPath());
	
						// The DAO map here comes from the macroservice initiators and the DTO's
						// program map, while generateSpringBootService uses the microservice
						// initiators and its programMap argument.
						new AmazeFileConversionUtil().convertLegacyCode(fileName,
								convertEJBLookuptoAutowired(fileName, ejbMetaData),
								convertDAOtoAutoWired(fileName, reportGenerationDataDTO.getMacroServiceInitiators(), reportGenerationDataDTO.getProgramMap()), sessionStore, serviceFolder, directory, 
								libProperties, keyList, checkDTO(fileName));
					}
	
					// Tests are requested for every entry whose name contains .java, whether or
					// not the file existed.
					if(fileName.getName().contains(".java")) {
						new GenerateUnitTestCase().generateUnitTest(fileName, projectFile, serviceFileName, applicationName, sessionStore);
					}
				}
			}
			// Removing through keySet changes the caller's map; it happens only when the loop
			// finished without an exception.
			fileMap.keySet().removeAll(processedMap.keySet());
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Collects DAO types whose variables are assigned in fileName, keyed by trimmed type name;
	 * generateSpringBootService drops lines that create them with new. findAllDAO first adds the
	 * program and initiator matches to the shared daoMap, whose keys are the type names searched
	 * for on each line. Read errors are printed and whatever was collected so far is returned.
	 */
	private HashMap<String, String> convertDAOtoAutoWired(File fileName, HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap) {
		findAllDAO(microServiceInitiators, programMap);
		HashMap<String, String> daoList = new HashMap<String, String>();
		BufferedReader bufferedReader = new ProgramReader().getReader(fileName);

		String line = "";
		String daoInterface = "";
		String daoImplName  = "";
		String interfaceVarName ="";
		HashMap<String, String> daoVarList = new HashMap<String, String>();

		try {
			while ((line = bufferedReader.readLine()) != null) {
				if(daoMap !=null && !daoMap.isEmpty()) {
					for (Iterator it = daoMap.keySet().iterator(); it.hasNext();) {
						String interfaceName = (String)it.next();
						if(line.contains(interfaceName)) {
							// With an assignment the left side decides: more than two words give
							// the last two as type and name, two words are type and name, and one
							// word is a bare variable resolved through daoVarList. For "private
							// OrderDao dao = new OrderDaoImpl();" the type is OrderDao and the
							// variable dao.
							String[] indexof = line.split("=");

							if(indexof.length>1) {
								// private Context ctx;= NanoContext.getInitialContext();
								String typeName=null;
								String varName ="";
								StringTokenizer token = new StringTokenizer(indexof[0].toString());
								if(token.countTokens()>1) {
									if(token.countTokens()>2) {
										int len =token.countTokens()-2;
										while(len>0) {
											len--;
											token.nextToken();	
										}
										typeName=token.nextToken();
										varName = token.nextToken();
									} else if (token.countTokens() == 2) {
										// private Operations operations= (Operations) ;
										typeName=indexof[0].trim();
										String daotempName []=typeName.split(" ");
										typeName=daotempName[0];
										varName = daotempName[1];
									}
								} else {
									// A bare assignment such as "dao = new OrderDaoImpl();" counts
									// only when dao was declared earlier, as in "private OrderDao
									// dao;", which the branch further down records.
									String variableName =token.nextToken();
									if(daoVarList.keySet().contains(variableName)) {
										daoInterface= daoVarList.get(variableName);
										if(daoInterface !=null &&  daoInterface !=null && daoImplName !=null &&
												!daoList.containsKey(daoInterface.trim())) {
											daoList.put(daoInterface.trim(), daoImplName.trim()+" "+variableName);
											daoImplName=""	;
											daoInterface="";
										}
									}
									continue;
								}
								if(typeName!=null) {
									// Only the first variable seen for a type is recorded.
									daoInterface=typeName;
									if(daoInterface !=null &&  daoInterface !=null && daoImplName !=null && 
											!daoList.containsKey(daoInterface.trim())) {
										daoList.put(daoInterface.trim(), daoImplName.trim()+" "+varName);
										daoImplName=""	;
										daoInterface="";
									}
								} 
							} else {
								// Without =, the text after the last occurrence of the type is a
								// declared variable when it ends with ;, so "private OrderDao
								// dao;" maps dao to OrderDao.
								String[] lineToken = line.split(interfaceName);
								if(lineToken!=null && lineToken.length>1) {
									interfaceVarName = lineToken[lineToken.length-1];
									if(interfaceVarName !=null) {
										interfaceVarName =interfaceVarName.trim();
										if(interfaceVarName.endsWith(";")) {
											interfaceVarName = interfaceVarName.substring(0, interfaceVarName.length()-1);
											daoVarList.put(interfaceVarName, interfaceName);
											interfaceVarName="";
										}
									}
								}
							}
						}
					}
				}
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return daoList;

	}

	/**
	 * Fills functionMap with the names of public and protected methods declared in fileName,
	 * skipping comments, onMessage, main and declarations whose line mentions logger with
	 * parentheses. A declaration may span lines: without ) on its first line, following lines are
	 * added to signature until one has ). Missing files leave the map untouched, and exceptions
	 * are logged.
	 */
	public void identifyFunctions(File fileName,Map functionMap) {
		try {
			HashMap<String, Object>  function = new HashMap<String, Object> ();
			Map<String, Integer>  functionSequenceMap = new LinkedHashMap<String,Integer> ();
			HashMap<String, Integer>  functionCntMap = new HashMap<String,Integer>();
	
			String declaration = "";
			String signature = "";
			String functionName = "";
			String tempFunctionName = "";

			boolean functionIdentifed = false;
			boolean functionBodyStarted = false;

			// Tracks getter and setter lines
			boolean getterSetter =false;
			int getterSetterLinesCount = 0;
			int functionCount = 0;

			if(fileName.exists()) {
				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);

				String line = "";

				int beginFunctionIndex = -1;
				int endDeclarationIndex = -1;
				int endFunctionIndex = -1; //Last occurance of ")"
				while ((line = bufferedReader.readLine()) != null)   {
					// Blank lines and lines starting with // are skipped.
					if(line.trim().equals("")||line.trim().startsWith("//")){
						continue;
					} else if(!line.contains("*/") && !line.contains("/*")) {
						// Non-declaration lines continue a pending multi-line signature: after
						// "public String find(String a," the line "String b) {" adds its text
						// before ) to signature and completes the method.
						if((!line.contains("public ") && !line.contains("protected ")) || !line.contains("(")) {
							if(functionIdentifed && !functionBodyStarted
									&& (!line.contains("}"))){
								endFunctionIndex = line.lastIndexOf(')');
								if(endFunctionIndex >=0) {
									signature += line.substring(0, endFunctionIndex);
									if(signature != null) {
										signature = signature.trim();
									}
									functionBodyStarted  = true;
									functionIdentifed = true;
								} else {
									signature += line;
									if(signature != null) {
										signature = signature.trim();
									}
									functionBodyStarted  = false;
									functionIdentifed = true;
								}
							}
						} else {
							// onMessage and main are never recorded.
							if(line.contains("onMessage(")||line.contains("void main(")) {
								continue;
							}
							// static is dropped and protected becomes public, so both count like
							// public methods in the declaration.
							if(line.contains("static ") ) {
								line = line.replace("static ","");
							}
							if(line.contains("protected ")) {
								line = line.replace("protected ","public ");
							}
							declaration = "";
							beginFunctionIndex = line.indexOf("public ");
							endDeclarationIndex = line.indexOf('(');
							endFunctionIndex = line.lastIndexOf(')');

							// declaration is the text before the first (, signature the text up to
							// the last ). "public static String getName() {" gives declaration
							// "public String getName" and an empty signature.
							if(endFunctionIndex >=0  && endFunctionIndex> endDeclarationIndex) {
								declaration = line.substring(0, endDeclarationIndex);
								if(declaration!=null) {
									declaration = declaration.trim();
								}
								signature = line.substring(endDeclarationIndex+1,endFunctionIndex);
								if(signature != null) {
									signature = signature.trim();
								}
								functionBodyStarted = true;
								functionIdentifed = true;
							} else if(beginFunctionIndex >=0 && endDeclarationIndex > (beginFunctionIndex +7) && (endFunctionIndex <0
									)) {
								// A ( with no ) starts a multi-line declaration; the 7 is the
								// length of "public ", so ( must come after a name.
								functionIdentifed = true;
								functionBodyStarted = false;
								declaration = line.substring(0, endDeclarationIndex);
								if(declaration!=null) {
									declaration = declaration.trim();
								}
								signature = line.substring(endDeclarationIndex+1,line.length());
								if(signature != null) {
									signature = signature.trim();
								}
							}
						}

						// Once the first getter or setter line is seen the flag stays set, so the
						// count covers every later non-blank line that is not a lone brace.
						if((line.contains("public")||line.contains("protected"))
								&& (line.contains("get")||line.contains("set"))
								&& !getterSetter && !line.contains("throws")) {
							getterSetter = true;
						}
						if(getterSetter && !line.trim().equals("{") && !line.trim().equals("}")
								&& !line.trim().isEmpty()) {
							getterSetterLinesCount++;
						}

						// A declaration or continuation line mentioning logger with parentheses
						// cancels the pending method, so a method such as "public Logger
						// getLogger() {" is not recorded.
						if(line.toLowerCase().contains("logger")) {
							if(line.contains("(") && line.contains(")")) {
								functionIdentifed = false;
								functionBodyStarted = false;
								continue;
							}
						}

						// DECLARATION and NAME are set only when the declaration has more than two
						// words, as in "public String getName", NAME being its last word.
						if(functionIdentifed && functionBodyStarted){
							int declarationLiterals = 0;
							StringTokenizer declarationLiteralTokens = new StringTokenizer(declaration," ");
							while(declarationLiteralTokens.hasMoreTokens()) {
								declarationLiterals++;
								functionName = declarationLiteralTokens.nextToken();
							}
							if(declarationLiterals > 2) {
								function.put("DECLARATION", declaration);
								function.put("NAME",functionName);
							}
							functionBodyStarted = false;
							functionIdentifed = false;
							String type = "";
							boolean typeFound = true;

							// A repeated name gets a suffix from its count, so the first "save" is
							// stored as "save", the second as "save2" and the third as "save3".
							if(functionMap.containsKey(function.get("NAME"))){
								functionCount = (int) functionCntMap.get(function.get("NAME"))+1;
								tempFunctionName = function.get("NAME").toString()+functionCount;
								functionCntMap.put(function.get("NAME").toString(), functionCount);
								functionMap.put(tempFunctionName, function);
							} else {
								if(function.get("NAME")!= null) {
									functionMap.put(function.get("NAME"), function);
									functionCntMap.put(function.get("NAME").toString(), 1);
								}
							}
						}
					} else {
						if(line.contains("*/")) {
							continue;
						} else {
							while((line = bufferedReader.readLine()) != null) {
								if(line.contains("*/")) {
									break;
								}
							}
						}
					}
				}

				bufferedReader.close();
			}
		} catch(Exception ex) {
  	     logger.error(FunctionalUtils.getExceptionStackTrace(ex));
	    } 		
	}

	/**
	 * Treats a class as a data holder when at least one method was found and every recorded name
	 * starts with set, get, is, toString, equals or hashCode; an empty map or a single other name
	 * gives false. Numbered duplicates such as getName2 still match. Errors are logged and yield
	 * false.
	 */
	public boolean checkDTO(File fileName){
		boolean foundDto = false;
		boolean potentialDto = false;
		try {
			HashMap functionMap = new HashMap();
			identifyFunctions(fileName,functionMap);
	
			Iterator<String> methodName = functionMap.keySet().iterator();
			while(methodName.hasNext()) {
				String method = methodName.next().trim();
				if(method.startsWith("set")||method.startsWith("get")||
						method.startsWith("is")||method.startsWith("toString")
						||method.startsWith("equals")
						|| method.startsWith("hashCode")) {
					potentialDto = true;
				} else {
					potentialDto = false;
					break;
				}
			}
	
			if(potentialDto) {
				foundDto=true;
			}
			return foundDto;
		} catch(Exception ex) {
  	     logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  		}
		return foundDto;
	}
	
	/**
	 * Maps each EJB interface whose variable is assigned in fileName to "<implementation>
	 * <variable>", using ejbMetaData's interface-to-implementation table. Interfaces missing from
	 * the table are left out, only the first variable per interface is kept, and a null or empty
	 * table gives an empty map. generateSpringBootService drops lines naming these interfaces.
	 */
	private HashMap<String, String> convertEJBLookuptoAutowired(File fileName, EJBMetaData ejbMetaData) {
		BufferedReader bufferedReader = new ProgramReader().getReader(fileName);

		String line = "";
		String ejbInterface = "";
		String ejbImplName  = "";
		String interfaceVarName ="";
		HashMap<String, String> ejbList = new HashMap<String, String>();
		HashMap<String, String> ejbVarList = new HashMap<String, String>();

		try {
			while ((line = bufferedReader.readLine()) != null) {
				if(ejbMetaData != null && ejbMetaData.getEjbClassDetail() != null && !ejbMetaData.getEjbClassDetail().isEmpty()) {
					for (Iterator it = ejbMetaData.getEjbClassDetail().keySet().iterator(); it.hasNext();) {
						String interfaceName = (String)it.next();
						if(line.contains(interfaceName)) {
							String[] indexof = line.split("=");

							if(indexof.length>1) {
								// private Context ctx;= NanoContext.getInitialContext();
								String typeName=null;
								String varName ="";
								// For "private OrderService svc = lookup();" the left side has
								// three words, so the entry becomes OrderService mapped to the
								// implementation name plus svc.
								StringTokenizer token = new StringTokenizer(indexof[0].toString());
								if(token.countTokens()>1) {
									// With more than two words only the last two count: "private
									// static final OrderService svc" skips three words and keeps
									// OrderService and svc.
									if(token.countTokens()>2) {
										int len =token.countTokens()-2;
										while(len>0) {
											len--;
											token.nextToken();	
										}
										typeName=token.nextToken();
										varName = token.nextToken();
									} else if (token.countTokens() == 2) {
										// private Operations operations= (Operations) ;
										typeName=indexof[0].trim();
										String tempInterface []=typeName.split(" ");
										typeName=tempInterface[0];
										varName = tempInterface[1];
									}
								} else {
									// A lone variable is resolved through the declarations in
									// ejbVarList, so "svc = home.create();" after "private
									// OrderService svc;" yields the same entry.
									String variableName =token.nextToken();
									if(ejbVarList.keySet().contains(variableName)) {
										ejbInterface= ejbVarList.get(variableName);
										if(ejbInterface !=null) {
											ejbImplName = ejbMetaData.getEjbClassDetail().get(ejbInterface);
											if(ejbInterface !=null && ejbImplName !=null && 
													!ejbList.containsKey(ejbInterface.trim())) {
												ejbList.put(ejbInterface.trim(), ejbImplName.trim()+" "+variableName);
												ejbImplName=""	;
												ejbInterface="";
											}
										}
									}
									continue;
								}
								if(typeName!=null) {
									ejbInterface=typeName;
									ejbImplName = ejbMetaData.getEjbClassDetail().get(ejbInterface);
									if(ejbInterface !=null && ejbImplName !=null && 
											!ejbList.containsKey(ejbInterface.trim())) {
										ejbList.put(ejbInterface.trim(), ejbImplName.trim()+" "+varName);
										ejbImplName=""	;
										ejbInterface="";
									}
								} 
							} else {
								// A declaration without = is recorded as variable to interface
								// when the text after the interface name ends with ;.
								String[] lineToken = line.split(interfaceName);
								if(lineToken!=null && lineToken.length>1) {
									interfaceVarName = lineToken[lineToken.length-1];
									if(interfaceVarName !=null) {
										interfaceVarName =interfaceVarName.trim();
										if(interfaceVarName.endsWith(";")) {
											interfaceVarName = interfaceVarName.substring(0, interfaceVarName.length()-1);
											ejbVarList.put(interfaceVarName, interfaceName);
											interfaceVarName="";
										}
									}
								}
							}
						}
					}
				}
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ejbList;

	}

	/**
	 * Adds to daoMap each program whose key equals a microservice initiator key ignoring case,
	 * storing both file names without .java; with no initiators nothing is added.
	 */
	private static void findAllDAO(HashMap<String, Boolean> microServiceInitiators,HashMap<String, EachProgram> programMap) {
		Iterator<String> programName = programMap.keySet().iterator();
		while(programName.hasNext()) {
			String programPathName = programName.next();
			if(!microServiceInitiators.isEmpty()) {
				Iterator<String> microserviceName = microServiceInitiators.keySet().iterator();
				while(microserviceName.hasNext()) {
					String microServicePathName = microserviceName.next();
					if(programPathName.equalsIgnoreCase(microServicePathName)) {
						daoMap.put(new File(programPathName).getName().replace(".java", ""), new File(microServicePathName).getName().replace(".java", ""));
					}
				}
			}
		}
	}
	
	/**
	 * Places a web class under the web output folder by its package, with ejb turned into service.
	 * With convertActionDao the content comes from ActionCodeCleanUp.cleanUpActionClass; otherwise
	 * the file is copied and then removeEjbReferencesInWebAPP reads the original and writes its
	 * filtered version to the same target path. Errors are logged with the file's absolute path.
	 */
	public synchronized void generateWebAppController(File fileName,HashMap<String,EachProgram> programMap,File projectFile, Map<String,File> serviceMap, boolean convertActionDao) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			BufferedWriter reportGen = null;

			File directory = null;

			String packagePath = "";

			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line ="";
			boolean packageFound = false;
			while ((line = bufferedReader.readLine()) != null)   {
				String packagePath1 = "";

				int beginPackageIndex = line.indexOf("package");
				int endPackageIndex = line.lastIndexOf(";");

				if(beginPackageIndex < 0 || endPackageIndex <= ( beginPackageIndex + 8) || packageFound == true) {
					continue;
				}

				packagePath1 = line.substring(beginPackageIndex+8, endPackageIndex);

				if(packagePath1 != null) {
					packagePath1 = packagePath1.replace("ejb", "service");
					StringTokenizer packageDirectories = new StringTokenizer(packagePath1, "."); 

					while(packageDirectories.hasMoreTokens()) {
						String token = packageDirectories.nextToken();
						packagePath = packagePath + File.separator +token;

						packageFound = true;
					}
				}
			}
			bufferedReader.close();

			int indexOfSeperator = fileName.getName().indexOf(".");
			String serviceFolder = "";

			if (indexOfSeperator > 0) {
				serviceFolder = fileName.getName().substring(0, indexOfSeperator);
			}
			// The web folder constant is used and there is no service folder level.
			directory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING+ projectFile.getName() +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

			AmazeFileUtil.createDirectory(directory.getPath());
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			if(convertActionDao) {
				ActionCodeCleanUp cleanActionClass = new ActionCodeCleanUp();
				String content = cleanActionClass.cleanUpActionClass(fileName);
				reportGen.write(content);
				reportGen.close();
			} else {
				// The plain copy is closed before removeEjbReferencesInWebAPP opens the same
				// target path.
				BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
				line ="";
				while ((line = bufferedReader1.readLine()) != null)   {
					reportGen.write(line);
					reportGen.newLine();
				}

				bufferedReader1.close();
				reportGen.close();
				removeEjbReferencesInWebAPP(fileName,directory, serviceFolder, programMap);
			}

		} catch (Exception ex) {
			logger.error(fileName.getAbsolutePath() +"-"+ FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Copies each file whose path contains rootPackage followed by a backslash into the web source
	 * tree, placed by its package statement or, without one, by its path from rootPackage on. A
	 * target folder ending in view also gets generated SecurityConfig and WebMvcConfig classes in
	 * a config subfolder. Every key iterated, copied or not, is removed from the caller's fileMap
	 * at the end.
	 */
	public synchronized void copyControllerDependencies(HashMap fileMap,File projectFile, String rootPackage) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			HashMap processedMap = new HashMap();
			BufferedWriter reportGen = null;
			int LoC = 0;
			File directory = null;

			String packagePath = "";
			if(fileMap != null) {
				Iterator fileMapIter =  fileMap.keySet().iterator();
				while(fileMapIter.hasNext()) {
					packagePath = "";
					String fileKey = (String) fileMapIter.next();
					File fileName = (File) fileMap.get(fileKey);
					processedMap.put(fileKey, fileName);
					String path = fileName.getPath();
					// Only paths with a backslash right after rootPackage are copied.
					if(path.contains(rootPackage + "\\") && fileName.exists()) {
						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						String line ="";

						List<String> keyList = new ArrayList();
						boolean packageFound = false;
						while ((line = bufferedReader.readLine()) != null)   {
							String packagePath1 = "";

							int beginPackageIndex = line.indexOf("package");
							int endPackageIndex = line.lastIndexOf(";");

							if(beginPackageIndex < 0 || endPackageIndex <= ( beginPackageIndex + 8) || packageFound == true) {
								continue;
							}

							packagePath1 = line.substring(beginPackageIndex+8, endPackageIndex);

							if(packagePath1 != null) {
								packagePath1 = packagePath1.replace("ejb", "service");
								StringTokenizer packageDirectories = new StringTokenizer(packagePath1, "."); 

								while(packageDirectories.hasMoreTokens()) {
									packagePath = packagePath + File.separator + packageDirectories.nextToken();

									packageFound = true;
								}
							}
						}
						bufferedReader.close();

						int indexOfSeperator = fileName.getName().indexOf(".");

						String controllerFolder = "";

						if (indexOfSeperator > 0) {
							controllerFolder = fileName.getName().substring(0,
									indexOfSeperator);
						}

						// Without a package statement, the folder is cut from the file path.
						// "D:\src\com\shop\web\Home.java" with rootPackage "com" gives
						// "com\shop\web\"; the match may also start at index 0.
						if(packagePath != null && packagePath.trim().length() > 0) {
							directory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING+ projectFile.getName() +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						} else {
							packagePath = fileName.getPath();
							if(packagePath.contains(rootPackage + "\\")) {
								int indexRootMatch = packagePath.indexOf(rootPackage + "\\");
								int indexRootMatchEnd = packagePath.indexOf(fileName.getName());

								if(indexRootMatch >= 0) {
									if(indexRootMatchEnd > indexRootMatch) {
										packagePath = packagePath.substring(indexRootMatch, indexRootMatchEnd);
									} else {
										packagePath = packagePath.substring(indexRootMatch, packagePath.length());
									}
									directory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING + projectFile.getName() +  AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
								}
							}									
						}

						AmazeFileUtil.createDirectory(directory.getPath());
						// The config package comes from packagePath: separator, com, separator,
						// shop, separator, view gives com.shop.view.config.
						if(directory.getPath().endsWith("view")) {
							generateRedisConfig(directory, packagePath);
						}

						reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
						BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
						line ="";

						while ((line = bufferedReader1.readLine()) != null)   {
							reportGen.write(line);
							reportGen.newLine();
						}

						bufferedReader1.close();


						reportGen.close();

					}
				}
			}
			// Keys of files outside rootPackage are removed as well, since every iterated key was
			// recorded.
			fileMap.keySet().removeAll(processedMap.keySet());

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Re-reads the source and writes a filtered copy into directory: java.rmi, javax.ejb and
	 * javax.naming lines vanish, JNDI lookups become empty lines, create() calls become
	 * RestTemplate instantiations, and imports of Home, Remote or Local interface EJBs are
	 * dropped. Reader and writer are opened before the try block; errors inside the loop are
	 * logged with the file name.
	 */
	public synchronized void removeEjbReferencesInWebAPP(File fileName, File directory, String serviceFolder,HashMap programMap) {
		BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
		BufferedWriter reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
		String line ="";
		try {
			while ((line = bufferedReader1.readLine()) != null)   {
				if(line.contains("java.rmi")||line.contains("javax.ejb")||line.contains("javax.naming")) {
					continue;
				} else if (line.contains("context.lookup")) {

					line = "";
				} else if (line.contains(".create()")) {
					// Same create() rewrite as in generateEntityBeanAsJPA: the declared type plus
					// RestTemplate becomes both the variable's type and the class constructed.
					String className ="";
					String varName = "";
					String[] classVarNames = line.split("=")[0].trim().split(" ");
					if(classVarNames.length<=1) {
						varName = classVarNames[0];

						BufferedReader bufferedReader2 = new ProgramReader().getReader(fileName);
						String line2 ="";
						while ((line2 = bufferedReader2.readLine()) != null) {
							if(line2.contains(varName)) {
								className = line2.split(varName)[0].trim();
								break;
							}
						}
						bufferedReader2.close();
					} else {
						className = classVarNames[0];
						varName = classVarNames[1];
					}

					String rtName = className+"RestTemplate";
					line = "\t\t"+rtName +" " + varName +" = new "+rtName + "();";
				}

				// Imports are looked up by simple file name: "import com.shop.OrderHome;" gives
				// OrderHome.java, checked against programMap keys that are file names. Imports
				// with no dot, or nothing between the last dot and the final character, are
				// dropped.
				if(line.contains("import")) {

					int lastIndexLine = line.lastIndexOf(".");
					if(lastIndexLine > 0 && line.length()>0 && (lastIndexLine + 1) < (line.length()-1)) {
						String fName = line.substring(lastIndexLine+1, line.length()-1).trim()+".java";
						if(programMap.get(fName)!=null) {
							EachProgram pro = (EachProgram) programMap.get(fName);
							String type = pro.getPlatform();
							if(type.equals("Home Interface EJB")||type.equals("Remote Interface EJB")||type.equals("Local Interface EJB")) {
								continue;
							} else {
								reportGen.write(line);
								reportGen.newLine();
							}
						} else {
							reportGen.write(line);
							reportGen.newLine();
						}
					}

					continue;
				}

				reportGen.write(line);
				reportGen.newLine();
			}
			bufferedReader1.close();
			reportGen.close();
		} catch (Exception e) {
			logger.error(fileName.getName() +" - "+ FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Creates directory and config with a single-level mkdir, so the parent of directory must
	 * already exist. Only the annotation writes add a line break, so the code sits on few lines.
	 */
	public synchronized void generateRedisConfig(File directory, String packagePath) {
		if(!directory.exists()) {
			directory.mkdir();
		}

		File tmpDir = new File(directory.getPath()+File.separator+ "config"+ File.separator);
		if(!tmpDir.exists()) {
			tmpDir.mkdir();
		}
		BufferedWriter secCnfgGen = new ProgramWriter().genTemp(directory.getPath() + File.separator+ "config"+ File.separator+"SecurityConfig.java");
		try {
			// Security configuration
			String configPackage = StringUtils.strip(packagePath.replace("\\", ".").replace("/", "."), ".") + ".config";
			secCnfgGen.write("package " + configPackage +";");
			secCnfgGen.write("");

			secCnfgGen.write("import org.springframework.boot.autoconfigure.security.servlet.PathRequest;");
			secCnfgGen.write("import org.springframework.context.annotation.Configuration;");
			secCnfgGen.write("import org.springframework.security.config.annotation.web.builders.HttpSecurity;");
			secCnfgGen.write("import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;");
			secCnfgGen.write("@Configuration" + System.lineSeparator());
			secCnfgGen.write("public class SecurityConfig extends WebSecurityConfigurerAdapter {");
			secCnfgGen.write("@Override" + System.lineSeparator());
			secCnfgGen.write("protected void configure(HttpSecurity http) throws Exception {");
			// The generated configure method lets static resources through, requires
			// authentication for every other request and opens form login to everyone.
			secCnfgGen.write("http.authorizeRequests().requestMatchers(PathRequest.toStaticResources().atCommonLocations()).permitAll().anyRequest().authenticated().and().formLogin().permitAll();");
			secCnfgGen.write("}");
			secCnfgGen.write("");
			secCnfgGen.write(System.lineSeparator());
			secCnfgGen.write("protected void configureResourceServer(final HttpSecurity http) throws Exception {");
			secCnfgGen.write("http.authorizeRequests()");
			secCnfgGen.write(".antMatchers(\"/oauth/**\")");
			secCnfgGen.write(".permitAll()");
			secCnfgGen.write(".antMatchers(\"/**\")");
			secCnfgGen.write(".authenticated();");
			secCnfgGen.write("}");
			secCnfgGen.write("}");
			secCnfgGen.close();

			BufferedWriter webMvcCnfgGen = new ProgramWriter().genTemp(directory.getPath() + File.separator+ "config"+ File.separator+"WebMvcConfig.java");

			webMvcCnfgGen.write("package " + configPackage +";");
			webMvcCnfgGen.write("import org.springframework.context.annotation.Configuration;");
			webMvcCnfgGen.write("import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;");
			webMvcCnfgGen.write("import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.write("@Configuration" + System.lineSeparator());
			webMvcCnfgGen.write("public class WebMvcConfig implements WebMvcConfigurer {");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.write("@Override" + System.lineSeparator());
			webMvcCnfgGen.write("public void addViewControllers(ViewControllerRegistry registry) {");
			// The root URL is mapped to the view named index.
			webMvcCnfgGen.write("registry.addViewController(\"/\").setViewName(\"index\");");
			webMvcCnfgGen.write("}");
			webMvcCnfgGen.write("}");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.close();

		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}



	public synchronized void generateTempFile4(File fileName,HashMap programMap,File projectFile) {
	}

	/**
	 * Returns the name up to the first dot, so Order.bean.java gives Order; a name starting with a
	 * dot or without one is returned whole.
	 */
	public String getProgramName(File fileName) {
		int indexOfDot = fileName.getName().indexOf(".");

		if (indexOfDot > 0) {
			return fileName.getName().substring(0, indexOfDot);
		}

		return fileName.getName();
	}

	/**
	 * Adds to servicesCalled the variable declared with a serviceMap type on this line, unless the
	 * line also contains this file's own class name; the type must be followed by a space. For
	 * "private OrderService orderService;" the text before ; loses private and the type, leaving
	 * orderService; with = the text before = is used. A line with neither = nor ; adds an empty
	 * name.
	 */
	private void checkForServiceInstance(String line, File fileName, Map serviceMap, List<String> servicesCalled) {
		String serviceName;
		String srvcInst;
		String tmpLine;
		Iterator serviceIterator = serviceMap.keySet().iterator();
		while (serviceIterator.hasNext()) {
			serviceName = (String)serviceIterator.next();
			if (line.contains(serviceName+" ") && !line.contains(fileName.getName().replace(".java", "")) ) {
				srvcInst = "";
				tmpLine = "";
				if(line.contains("=")) {
					tmpLine = line.substring(0, line.indexOf("="));
				} else if(line.contains(";")) {
					tmpLine = line.substring(0, line.indexOf(";"));
				}
				tmpLine = tmpLine.replace("private","").replace("public","").trim();
				srvcInst = tmpLine.replace(serviceName, "").trim();
				servicesCalled.add(srvcInst);
			}
		}
	}

	/**
	 * Turns a call on a known service variable into a RestTemplate call: GET when there are no
	 * body parameters, PUT when there are both query and body parameters, POST when there are only
	 * body parameters. Parameters whose type is listed in dataTypesLst become query parameters,
	 * the rest body parameters, and only one body parameter is sent. Lines without a service call
	 * come back unchanged.
	 */
	private String replaceWithRestForServiceCall(String line, List servicesCalled, String restBaseUrl, List<String> methodLines, List<String> dataTypesLst) {
		String servcName = checkForServiceCall(line, servicesCalled);
		String lineToReplace;
		if (servcName != null) {
			String methodName = "";
			String returnVal = "";
			String parameters = "";
			String paramVal, paramType;
			String returnTypeInline = "";
			String returnType = "";
			int intIndexStart, intIndexEnd;
			Map<String, String> paramMap = new HashMap<String, String>();
			Map<String, String> reqParamMap = new HashMap<String, String>();
			Map<String, String> bodyParamMap = new HashMap<String, String>();
			// For "List<Order> orders = orderService.findOrders(customerId);" the left part gives
			// return type List<Order> and variable orders, the method is findOrders and customerId
			// is the single parameter.
			String[] tmpLines = line.split(servcName+".");
			if (tmpLines.length > 0) {
				returnVal = tmpLines[0].replace("=", "").trim();
				intIndexStart = tmpLines[1].indexOf("(");
				intIndexEnd = tmpLines[1].indexOf(")");
				// Method name and parameters are read only when something is assigned and ( is
				// past the first character of the call text.
				if (returnVal != null && !returnVal.isEmpty() && intIndexStart > 0) {
					methodName = tmpLines[1].substring(0, intIndexStart).trim();
					if (returnVal.contains(" ")) {
						returnTypeInline = returnVal.substring(0,returnVal.indexOf(" "));
						returnVal = returnVal.substring(returnVal.indexOf(" ")+1);
						returnType = returnTypeInline;
					}
					if (intIndexEnd > intIndexStart) {
						parameters = tmpLines[1].substring(intIndexStart+1, intIndexEnd).trim();
						if (parameters.contains(",")) {
							String[] arrParams = parameters.split(",");
							for (String param:arrParams) {
								if (!param.trim().isEmpty()) {
									paramMap.put(param.trim(), "");
								}
							}
						} else if (!parameters.trim().isEmpty()){
							paramMap.put(parameters.trim(), "");
						}
					}
				}
			}

			Iterator<String> iter = paramMap.keySet().iterator();

			//Get Param and Return Types from Method call
			String mthdLine;
			for (String mthdLine1 : methodLines) {
				mthdLine = mthdLine1;
				//Get Method return type
				if(mthdLine != null && returnVal != null && returnVal.trim().length()> 0 && mthdLine.trim().length() > 0) {
					// Without an inline return type, it is the word just before the variable on a
					// method line that contains it; parameter types are read the same way through
					// the iterator made above.
					if (mthdLine.contains(returnVal) && returnType.isEmpty()) {
						String[] tmpWords = mthdLine.split(returnVal);
						if (tmpWords.length > 0) {
							if (!tmpWords[0].trim().contains(" ")) {
								returnType = tmpWords[0].trim();
							} else {
								returnType = tmpWords[0].substring(tmpWords[0].trim().lastIndexOf(" ") +1).trim();
							}
						}
					}
				}
				//Get Method parameter Types
				while (iter.hasNext()) {
					paramVal = iter.next();
					paramType = paramMap.get(paramVal);
					if ( mthdLine.contains(paramVal) && paramType.isEmpty()) {
						String[] tmpWords = mthdLine.split(paramVal);
						if (tmpWords.length > 0) {
							if (!tmpWords[0].trim().contains(" ")) {
								paramType = tmpWords[0].trim();
							} else {
								paramType = tmpWords[0].substring(tmpWords[0].trim().lastIndexOf(" ") +1).trim();
							}
						}
					}
					if (!paramVal.trim().isEmpty() && !paramType.trim().isEmpty()) {
						// A listed type such as Long sends the parameter in the query string; any
						// other type sends it in the request body.
						if (dataTypesLst.contains(paramType)) {
							reqParamMap.put(paramVal.trim(), paramType.trim());
						} else {
							bodyParamMap.put(paramVal.trim(), paramType.trim());
						}
					}
				}
			}
			// The URI is restBaseUrl followed by the method name, with each query parameter
			// appended as name= followed by its variable, joined by ? then &.
			String urlText = "String uri = \"" + restBaseUrl + methodName;
			String urlParams = "";
			Iterator<String> iter1 = reqParamMap.keySet().iterator();
			while (iter1.hasNext()) {
				paramVal = iter1.next();
				if (urlParams.isEmpty()) {
					urlParams = "?" + paramVal + "=\"+" + paramVal;	
				} else {
					urlParams += "&" + paramVal + "=\"+" + paramVal;
				}
			}
			urlText += urlParams + "\";";
			// A return type containing List is fetched as ArrayList.class; any other type uses its
			// own class literal.
			String retTypeClass = returnType.contains("List")?"ArrayList.class":(returnType+".class");
			if (bodyParamMap.size() == 0) {
				//GET Request
				lineToReplace = urlText + "\r\n\r\n";
				lineToReplace += "RestTemplate restTemplate = new RestTemplate(); \r\n";
				if (!returnTypeInline.isEmpty()) {
					lineToReplace += returnTypeInline + " " + returnVal + " = null;  \r\n";	
				}
				lineToReplace += "try {   \r\n";
				lineToReplace += "\t" + returnVal + " = restTemplate.getForObject(uri, "+retTypeClass+"); \r\n";
				lineToReplace += "} catch (RestClientException e) {   \r\n";
				lineToReplace += "\te.printStackTrace();   \r\n}   \r\n";
			} else {
				//POST or PUT Request
				paramVal = "";
				// Only one body parameter is sent, the first the HashMap iterator returns.
				Iterator<String> iter2 = bodyParamMap.keySet().iterator();
				while (iter2.hasNext()) {
					if (paramVal.isEmpty()) {
						paramVal = iter2.next();
						break;
					}
				}
				if(reqParamMap.size() > 0) {
					//PUT Request
					lineToReplace = urlText + "\r\n\r\n";
					lineToReplace += "RestTemplate restTemplate = new RestTemplate(); \r\n";
					lineToReplace += "try {   \r\n";
					lineToReplace += "\trestTemplate.put(uri, " + paramVal + "); \r\n";
					lineToReplace += "} catch (RestClientException e) {   \r\n";
					lineToReplace += "\te.printStackTrace();   \r\n}   \r\n";
				} else {
					//POST Request
					lineToReplace = urlText + "\r\n\r\n";
					lineToReplace += "RestTemplate restTemplate = new RestTemplate(); \r\n";
					if (!returnTypeInline.isEmpty()) {
						lineToReplace += returnTypeInline + " " + returnVal + " = null;  \r\n";	
					}
					lineToReplace += "try {   \r\n";
					lineToReplace += "\t" + returnVal + " = restTemplate.postForObject(uri, " + paramVal + ", "+retTypeClass+"); \r\n";
					lineToReplace += "} catch (RestClientException e) {   \r\n";
					lineToReplace += "\te.printStackTrace();   \r\n}   \r\n";
				}
			}
			return lineToReplace;
		}
		return line;
	}

	/**
	 * Returns the first entry of servicesCalled, in list order, that appears on the line followed
	 * by a dot, or null when none does.
	 */
	private String checkForServiceCall(String line, List<String> servicesCalled) {
		String servcName;
		for (Iterator<String> iter = servicesCalled.iterator(); iter.hasNext();) {
			servcName = iter.next();
			if (line.contains(servcName+".")) {
				return servcName;
			}
		}
		return null;
	}
}
