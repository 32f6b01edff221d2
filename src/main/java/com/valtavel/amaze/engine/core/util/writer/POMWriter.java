/*
 * Writes Maven pom.xml files for generated Spring Boot services and web projects, and rewrites an
 * existing project pom. Each service generator lays down the pom head, either from a template file
 * or built in memory, then calls setTechPomDetails. That method reads session keys such as Target
 * Stack, targetDbServer, targetMessageBroker and the test-tool keys, and appends entries through
 * assignDependecyValues, followed by the source project's libraries as filtered by
 * getMavenDepencyMap. The sessionStr map is both input and cache, holding converted
 * source-dependency text per project and folder. genenerateASISPOM copies a source pom line by
 * line, and loadSourcePomFile parses one into MavenDependency objects keyed by artifactId.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.MavenDependency;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no instance state; the only field is the static logger, so everything a call depends on
 * arrives through its parameters, and the sessionStr and dependency maps passed in can be changed
 * by the calls.
 */
public class POMWriter {

	/**
	 * Most failures in the generators are caught and logged here with the full stack-trace text
	 * instead of being rethrown, so a caller gets no exception and may find a pom missing or only
	 * partly written.
	 */
	private static Logger logger = LogManager.getLogger(POMWriter.class);

	/**
	 * Produces one pom.xml per distinct service folder, in the order serviceFileMap yields its
	 * keys. Each pom is the template text with placeholders filled in, then the dependencies from
	 * setTechPomDetails, a properties block, build plugins chosen by session values, and the
	 * closing project tag written here. The whole loop runs inside one try, so an exception on any
	 * service is logged and no poms are written for the services after it. Nothing is written when
	 * serviceFileMap is null.
	 */
	public synchronized void generatePOMFiles(Map<String, File> serviceFileMap, File projectFile,Map<String, String> springBootAppMap,Map<String, String> sessionStr,Map<String, String> serviceAppMap, ReportGenerationDataDTO reportGenerationDataDTO) {
		BufferedWriter reportGen = null;
		try {
		Map<String, FrameworksLibrariesInfo> packageMap=reportGenerationDataDTO.getPackageMap();
		// Built with File.separator on both sides, so it can be matched as a whole path segment
		// inside projectFile's path and later joined between the working directory and the project
		// name.
		String outputLocation = File.separator + "output" + File.separator + "MacroServices" + File.separator;
		// MergeMacroServices hands the project's MacroServices folder: its groups' poms go under GroupedMacroServices.
		if (sessionStr.get("merge.macroservices") != null && projectFile.getPath().contains(outputLocation)) {
			// parseBoolean yields true only for the text true in any case; any other value, even a
			// present one, keeps the MacroServices folder.
			boolean isMergeMacro = Boolean.parseBoolean(sessionStr.get("merge.macroservices"));
			if (isMergeMacro) {
				outputLocation = File.separator + "output" + File.separator + "GroupedMacroServices" + File.separator;
			}
		}
		// Folders already written in this call. Two services mapped to the same folder produce a
		// single pom, built from whichever service comes first in iteration.
		Set<String> appSet = new HashSet<>();
		String projectFolderPath=AmazeFileUtil.getCurrentDirectory();
		File directory = null;
		 // One list for the whole call. setTechPomDetails adds the names of source libraries it
		 // replaces, and because the list is never cleared, names gathered for one service are
		 // still present when later services are processed.
		 List<String> removeDeps =new ArrayList<>(); 
		if (serviceFileMap != null) {
			Map<String, MavenDependency> hmDependency = null;
			// Built once and handed to every service. setTechPomDetails removes replaced ibatis
			// and hibernate-core entries from it, so later services see the reduced map. It stays
			// null when the source project reported no libraries, and that skips all
			// source-dependency handling.
			if (packageMap != null && !packageMap.isEmpty()) {
				hmDependency = getMavenDepencyMap(packageMap);
			}
			// Read once per call and passed on, so setTechPomDetails can check the
			// oauth.filter.generation and logging.async properties.
			Properties propApp = AmazeFileUtil.getAppConfigProperties();
			Iterator<String> fileMapIter =null;
			fileMapIter = serviceFileMap.keySet().iterator();
			while (fileMapIter.hasNext()) {
				String serviceName = fileMapIter.next();
				String serviceFolder=null;
				if (serviceAppMap.containsKey(serviceName)) {
					serviceFolder=serviceAppMap.get(serviceName);
				}
				// A service without an entry in serviceAppMap uses its own name as its folder. For
				// example, OrderBean mapped to orders writes under .../orders, while an unmapped
				// PayBean writes under .../PayBean.
				serviceFolder = serviceFolder!=null?serviceFolder:serviceName;
				if(appSet.contains(serviceFolder)){
					continue;
				}
				 if (serviceFolder != null) {			 
					 // The resulting path is current directory, then outputLocation, then the
					 // project's file name, then the folder.
					 directory = new File(projectFolderPath + outputLocation + projectFile.getName() + File.separator + serviceFolder);
				  }
				AmazeFileUtil.createDirectory(directory.getPath());
				// The writer is kept in the outer variable, so the finally block can close it if
				// an exception interrupts this service's output.
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + "pom.xml");
				String packagePath = "";
				// The service's source file is scanned only to find the package name for the
				// template; a missing file leaves packagePath empty.
				File serviceFile=serviceFileMap.get(serviceName);
 				if (serviceFile != null) {
					try (BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile)) {
					String line = "";
					while ((line = bufferedReader.readLine()) != null) {
						int beginPackageIndex = line.indexOf("package");
						int endPackageIndex = line.lastIndexOf(".");
						// Takes the text between the word package and the last dot on the line,
						// which drops the last package segment. For package a.b.ejb.orders; the
						// begin index is 0, and the substring from index 8 up to the dot before
						// orders is a.b.ejb; after the replacement below it becomes a.b.service.
						// Requiring the end index past begin+8 skips lines where no dot follows
						// the keyword.
						if ((beginPackageIndex >= 0) && (endPackageIndex > (beginPackageIndex + 8))) {
							packagePath = line.substring((beginPackageIndex + 8), endPackageIndex).trim();
							if (packagePath != null && !packagePath.isEmpty()) {
								// Every occurrence of ejb is replaced, including inside longer
								// segment names. The scan stops at the first line that yields a
								// non-empty package.
								packagePath = packagePath.replace("ejb", "service");
								break;
							}
						}
					}
					}
				}
				try {
					// The template path is relative to the working directory. Each template line
					// is copied, substituted or dropped by the first branch below whose test
					// matches, so no line is handled by two branches.
					try (BufferedReader bufferedReader1 = new ProgramReader().getReader("../lib/templates/util/pom_file_template.xml");) {
						String templateLine;
						// read the template 
						while ((templateLine = bufferedReader1.readLine()) != null) {
							// Matches the literal placeholder text " + packagePath + " in the
							// template, quotes and plus signs included, and replaces every
							// occurrence on the line.
							if (templateLine.contains("\" + packagePath + \"")) {
								reportGen.write(templateLine.replace("\" + packagePath + \"", packagePath));
								reportGen.newLine();
							} else if (templateLine.contains("\" + serviceFolder + \"")) {
								reportGen.write(templateLine.replace("\" + serviceFolder + \"", serviceFolder));
								reportGen.write(System.lineSeparator());
							} else if (templateLine.contains("</dependencies>")) {
								// The template's closing dependencies tag is written as an empty
								// string with no line break. This leaves the list open so
								// setTechPomDetails output can be added before this method writes
								// its own closing tag.
								reportGen.write(templateLine.replace(templateLine, ""));
							} else if (templateLine.contains("</project>")) {
								// The template's closing project tag is suppressed the same way;
								// the properties, build and repository sections are appended first
								// and the project end is written at the bottom.
								reportGen.write(templateLine.replace(templateLine, ""));
							} else if (templateLine.contains("<parentVersion>")) {
									// The template line holding <parentVersion> is replaced
									// wholesale by a version element. Only an exact,
									// case-sensitive Java 1.8 gets the 2.1.2.RELEASE line; any
									// other or absent Target Stack gets the 3.2.2 line.
									if (sessionStr.get("Target Stack")!= null && sessionStr.get("Target Stack").equals("Java 1.8")) {
										reportGen.write("    \t<version>2.1.2.RELEASE</version>");
										reportGen.write(System.lineSeparator());
									}else {
									reportGen.write("\t\t<version>3.2.2</version>");
									reportGen.write(System.lineSeparator());
							}
						}
							else if (templateLine.contains("javax.")) {
								// Template lines mentioning javax. are rewritten to jakarta only
								// when Target Stack is Java 17 in any case. For any other stack,
								// including an absent one, they are copied unchanged.
								if (sessionStr.get("Target Stack")!= null && sessionStr.get("Target Stack").equalsIgnoreCase("Java 17")) {
									reportGen.write(templateLine.replace("javax", "jakarta"));
									reportGen.write(System.lineSeparator());
								}else {
								reportGen.write(templateLine);
								reportGen.newLine();
							}
						}
						else {
							reportGen.write(templateLine);
							reportGen.newLine();

						}
					}
					}
				}catch(Exception e) {
					// Rethrowing sends the failure to the outer catch, which logs it and ends the
					// loop over services.
					throw e;
				}

				StringBuilder sb=new StringBuilder();
				if (sessionStr != null) {
					// Appends every dependency entry for this folder into sb. It also adds to
					// removeDeps, trims hmDependency and caches text in sessionStr.
					setTechPomDetails(sessionStr,sb,hmDependency,removeDeps,reportGenerationDataDTO,serviceFolder,propApp,projectFile);
				}

				// Closes the dependency list the template opened, since the template's own closing
				// tag was suppressed above.
				sb.append(" </dependencies>");
				sb.append(System.lineSeparator());
				reportGen.write(sb.toString());
				reportGen.write(" <properties>");
				reportGen.newLine();
				// Case-insensitive here, unlike the parent-version check above. Java 1.8 in any
				// case gives 1.8, and every other value, an absent one included, gives 17.
				String javaVersion = sessionStr.get("Target Stack")!= null && sessionStr.get("Target Stack").equalsIgnoreCase("Java 1.8")?"1.8":"17";
				reportGen.write("  <java.version>"+javaVersion+"</java.version>");
				reportGen.newLine();
				// springBootAppMap is keyed by folder, not by service name. When it has no entry,
				// no start-class property is written.
				String appClassPath = springBootAppMap.get(serviceFolder);
				if (appClassPath != null) {
					int indexOfJava = appClassPath.lastIndexOf(".java");
					// Cuts from the last .java onward, so App.java becomes App. A value that
					// starts with .java (index 0) or lacks it is used unchanged.
					if (indexOfJava > 0) {
						appClassPath = appClassPath.substring(0, indexOfJava);
					}
					reportGen.write("  <start-class>"+appClassPath+"</start-class>");
					reportGen.newLine();
				}
				reportGen.write(" </properties>");
				reportGen.newLine();
				reportGen.newLine();
				reportGen.newLine();
				reportGen.write(" <build>");
				reportGen.newLine();
				reportGen.write("  <pluginManagement>");
				reportGen.newLine();
				reportGen.write("  <plugins>");
				reportGen.newLine();
				reportGen.write("   <plugin>");
				reportGen.newLine();
				reportGen.write("    <groupId>org.springframework.boot</groupId>");
				reportGen.newLine();
				reportGen.write("    <artifactId>spring-boot-maven-plugin</artifactId>");
				reportGen.newLine();
				reportGen.write("   </plugin>");
				reportGen.newLine();
				if (sessionStr != null) {
					String strAppSrvr = sessionStr.get("targetAppServer");
					// The comparison includes a leading space, so only a targetAppServer value
					// stored as " Tomcat" adds this plugin. generatePOMForWeb compares against
					// Tomcat without the space.
					if (strAppSrvr != null && strAppSrvr.equalsIgnoreCase(" Tomcat")) {
						reportGen.write("  <plugin>");
						reportGen.newLine();
						reportGen.write("   <groupId>org.apache.tomcat.maven</groupId>");
						reportGen.newLine();
						reportGen.write("   <artifactId>tomcat7-maven-plugin</artifactId>");
						reportGen.newLine();
						reportGen.write("   <version>2.2</version>");
						reportGen.newLine();
						reportGen.write("   <configuration>");
						reportGen.newLine();
						reportGen.write("   <url>http://localhost:8080/manager</url>");
						reportGen.newLine();
						reportGen.write("   <server>localhost</server>");
						reportGen.newLine();
						// Applies the same .java stripping as the start-class value, taken from
						// the same map entry; the path is omitted when the folder has no entry.
						String tomcatAppClassPath = springBootAppMap.get(serviceFolder);
						if (tomcatAppClassPath != null) {
							int indexOfJava = tomcatAppClassPath.lastIndexOf(".java");
							if (indexOfJava > 0) {
								tomcatAppClassPath = tomcatAppClassPath.substring(0, indexOfJava);
							}
							reportGen.write("  <path>"+tomcatAppClassPath+"</path>");
							reportGen.newLine();
						}
						reportGen.newLine();
						reportGen.write("   </configuration>");
						reportGen.newLine();
						reportGen.write("  </plugin>");
						reportGen.newLine();
					}
				}
				String strTargetEnvExist = sessionStr.get("targetEnvironment");
				// The constant-first comparison means an absent targetEnvironment simply skips the
				// block. The braced values are written literally into the generated pom.
				if ("PCF".equalsIgnoreCase(strTargetEnvExist)) {
					reportGen.write("  <plugin>");
					reportGen.newLine();
					reportGen.write("   <groupId>org.cloudfoundry</groupId>");
					reportGen.newLine();
					reportGen.write("   <artifactId>cf-maven-plugin</artifactId>");
					reportGen.newLine();
					reportGen.write("   <version>1.0.0.M1</version>");
					reportGen.newLine();
					reportGen.write("   <configuration>");
					reportGen.newLine();
					reportGen.write("     <server>{{Org Name}}</server>");
					reportGen.newLine();
					reportGen.write("     <target>{{Cloud foundry URL host}}</target>");
					reportGen.newLine();
					reportGen.write("     <space>{{PCF Space Name}}</space>");
					reportGen.newLine();
					reportGen.write("     <appname>{{App Name}}</appname>");
					reportGen.newLine();
					reportGen.write("     <memory>256</memory>");
					reportGen.newLine();
					reportGen.write("     <username>{{username}}</username>");
					reportGen.newLine();
					reportGen.write("     <password>{{password}}</password>");
					reportGen.newLine();
					reportGen.write("   </configuration>");
					reportGen.newLine();
					reportGen.write("  </plugin>");
					reportGen.newLine();
				}
				reportGen.write("  </plugins>");
				reportGen.newLine();
				reportGen.write("  </pluginManagement>");
				reportGen.newLine();
				reportGen.write(" </build>");
				reportGen.newLine();
				// Written after the build section and before the project end, only when
				// targetEnvironment equals Private Cloud in any case.
				if ("Private Cloud".equalsIgnoreCase(strTargetEnvExist)) {
					reportGen.write (" <pluginRepositories>");
					reportGen.newLine();
					reportGen.write (" <pluginRepository>");
					reportGen.newLine();
					reportGen.write ("   <id>repository.springframework.maven.milestone</id>");
					reportGen.newLine();
					reportGen.write ("   <name>Spring Framework Maven Milestone Repository</name>");
					reportGen.newLine();
					reportGen.write ("   <url>http://maven.springframework.org/milestone</url>");
					reportGen.newLine();
					reportGen.write (" </pluginRepository>");
					reportGen.newLine();
					reportGen.write (" </pluginRepositories>");
					reportGen.newLine();
				}
				reportGen.newLine();
				reportGen.write("</project>");
				reportGen.newLine();
				// Closing here flushes this service's pom before the next iteration replaces
				// reportGen. The finally block closes the last writer again, which has no effect
				// on an already closed BufferedWriter.
				reportGen.close();
				// Recorded only after a complete write, so a folder reached again is skipped for
				// the later service.
				appSet.add(serviceFolder);
				
				}
		}
		}catch(Exception ex) {
			// Logs instead of rethrowing; poms written before the failure remain on disk.
			logger.error("Exception Occurred in POMWriter: " + FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			// Covers the case where an exception left the current writer open; after a normal run
			// it repeats the close of the last writer.
			if (reportGen != null) {
				try {
					reportGen.close();
				} catch (IOException e) {
					logger.error("Exception Occurred in POMWriter: " + FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}
		}
	/**
	 * Generate pom xml file.
	 *
	 * @param directory
	 *            the directory
	 * @param serviceFolder
	 *            the service folder
	 * @param sessionStr
	 *            the session str
	 * @param projectFile
	 *            the project file
	 */
	public synchronized void generatePOMFiles(File directory, String serviceFolder, Map<String, String> sessionStr,
			File projectFile, Map<String, String> springBootAppMap, ReportGenerationDataDTO reportGenerationDataDTO) {
			// Builds the whole pom for one folder in sb and writes it in a single call at the end.
			// Unlike the template-based overload, no template file is read, and the project head,
			// parent, compiler plugin and closing tags are all produced here. The directory is
			// created first, and the file is opened only after the text is complete; a write
			// failure is logged, not thrown.
			StringBuilder sb = new StringBuilder();
			AmazeFileUtil.createDirectory(directory.getPath());
			 // Fresh per call, so names gathered by setTechPomDetails do not carry over between
			 // folders as they do in the multi-service overload.
			 List<String> removeDeps =new ArrayList<>();   
			 // Supplies the oauth.filter.generation and logging.async properties that
			 // setTechPomDetails checks.
			 Properties propApp = AmazeFileUtil.getAppConfigProperties();
			 POMWriterJavaSevtn javaSevtn=new POMWriterJavaSevtn();
			 Map<String, MavenDependency> hmDependency = null;
			 // Converted fresh from the DTO's package map on every call. It is left null when the
			 // map is absent or empty, which makes setTechPomDetails skip the source libraries.
			 if (reportGenerationDataDTO.getPackageMap() != null && !reportGenerationDataDTO.getPackageMap().isEmpty()) {
				hmDependency = getMavenDepencyMap(reportGenerationDataDTO.getPackageMap());
			}
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			sb.append(System.lineSeparator());
			sb.append("<project xmlns=\"http://maven.apache.org/POM/4.0.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
			sb.append(System.lineSeparator());
			sb.append("    xsi:schemaLocation=\"http://maven.apache.org/POM/4.0.0 https://maven.apache.org/xsd/maven-4.0.0.xsd\">");
			sb.append(System.lineSeparator());
			sb.append("    <modelVersion>4.0.0</modelVersion>");
			sb.append(System.lineSeparator()).append(System.lineSeparator());
			sb.append("    <groupId>org.springframework</groupId>");
			sb.append(System.lineSeparator());
			sb.append("<artifactId>" + serviceFolder + "</artifactId>");
			sb.append(System.lineSeparator());
			sb.append("<version>0.1.0</version>");
			sb.append(System.lineSeparator()).append(System.lineSeparator());
			if (sessionStr != null) {
				// Java 1.8 in any case gets the spring-boot-starter-parent block written here. Any
				// other Target Stack, an absent one included, is handed to
				// javaSevtn.generatePOMDep with the same builder. With sessionStr null, no parent
				// is written at all.
				if (sessionStr.get("Target Stack")!= null && sessionStr.get("Target Stack").equalsIgnoreCase("Java 1.8")) {
					sb.append(" <parent>");
					sb.append(System.lineSeparator());
					sb.append("     <groupId>org.springframework.boot</groupId>");
					sb.append(System.lineSeparator());
					sb.append("     <artifactId>spring-boot-starter-parent</artifactId>");
					sb.append(System.lineSeparator());
					sb.append("     <version>2.1.2.RELEASE</version>");
					sb.append(System.lineSeparator());
					sb.append(" </parent>");
				}else {
					javaSevtn.generatePOMDep(sb);
				}
			}

			sb.append(System.lineSeparator()).append(System.lineSeparator());
			// Opened here and closed after setTechPomDetails, which only appends entries and never
			// writes these tags.
			sb.append(" <dependencies>");
			sb.append(System.lineSeparator());
			if (sessionStr != null) {
				setTechPomDetails(sessionStr,sb,hmDependency,removeDeps,reportGenerationDataDTO,serviceFolder,propApp,projectFile);
			}
			 sb.append(" </dependencies>");
				sb.append(System.lineSeparator()).append(System.lineSeparator());
				// Derived once and reused for the java.version property and for the compiler
				// plugin's source and target, so all three always agree: 1.8 for Java 1.8 in any
				// case, otherwise 17.
				String javaVersion = sessionStr.get("Target Stack")!= null && sessionStr.get("Target Stack").equalsIgnoreCase("Java 1.8")?"1.8":"17";
				sb.append(System.lineSeparator()).append(System.lineSeparator());
				sb.append(" <properties>");
				sb.append(System.lineSeparator());
				sb.append("  <java.version>"+javaVersion+"</java.version>");
				sb.append(System.lineSeparator());
				sb.append(" </properties>");
				sb.append(System.lineSeparator()).append(System.lineSeparator()).append(System.lineSeparator());
				sb.append(" <build>");
				sb.append(System.lineSeparator());
				sb.append("  <pluginManagement>");
				sb.append(System.lineSeparator());
				sb.append("  <plugins>");
				sb.append(System.lineSeparator());
				sb.append("  \t<plugin>");
				sb.append(System.lineSeparator());
				// This overload configures maven-compiler-plugin instead of
				// spring-boot-maven-plugin. It writes no start-class property and no app-server
				// plugin.
				sb.append("  \t\t<artifactId>maven-compiler-plugin</artifactId>");
				sb.append(System.lineSeparator());
				sb.append("  \t\t<configuration>");
				sb.append(System.lineSeparator());
				sb.append("  \t\t\t<source>" + javaVersion + "</source>");
				sb.append(System.lineSeparator());
				sb.append("  \t\t\t<target>" + javaVersion + "</target>");
				sb.append(System.lineSeparator());
				sb.append(" \t\t </configuration>");
				sb.append(System.lineSeparator());
				sb.append("  \t</plugin>");
				sb.append(System.lineSeparator());
				String strTargetEnvExist = sessionStr.get("targetEnvironment");
				// Null-checked first because equalsIgnoreCase is called on the value itself.
				if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("PCF")) {
					sb.append("  <plugin>");
					sb.append(System.lineSeparator());
					sb.append("   <groupId>org.cloudfoundry</groupId>");
					sb.append(System.lineSeparator());
					sb.append("   <artifactId>cf-maven-plugin</artifactId>");
					sb.append(System.lineSeparator());
					sb.append("   <version>1.0.0.M1</version>");
					sb.append(System.lineSeparator());
					sb.append("   <configuration>");
					sb.append(System.lineSeparator());
					sb.append("     <server>{{Org Name}}</server>");
					sb.append(System.lineSeparator());
					sb.append("     <target>{{Cloud foundry URL host}}</target>");
					sb.append(System.lineSeparator());
					sb.append("     <space>{{PCF Space Name}}</space>");
					sb.append(System.lineSeparator());
					sb.append("     <appname>{{App Name}}</appname>");
					sb.append(System.lineSeparator());
					sb.append("     <memory>256</memory>");
					sb.append(System.lineSeparator());
					sb.append("     <username>{{username}}</username>");
					sb.append(System.lineSeparator());
					sb.append("     <password>{{password}}</password>");
					sb.append(System.lineSeparator());
					sb.append("   </configuration>");
					sb.append(System.lineSeparator());
					sb.append("  </plugin>");
					sb.append(System.lineSeparator());
				}  
				sb.append("  </plugins>");
				sb.append(System.lineSeparator());
				sb.append("  </pluginManagement>");
				sb.append(System.lineSeparator());
				sb.append(" </build>");
				sb.append(System.lineSeparator());
				// Adds the same repository block as the multi-service overload, placed after the
				// build section.
				if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("Private Cloud")) {
					sb.append (" <pluginRepositories>");
					sb.append(System.lineSeparator());
					sb.append (" <pluginRepository>");
					sb.append(System.lineSeparator());
					sb.append ("   <id>repository.springframework.maven.milestone</id>");
					sb.append(System.lineSeparator());
					sb.append ("   <name>Spring Framework Maven Milestone Repository</name>");
					sb.append(System.lineSeparator());
					sb.append ("   <url>http://maven.springframework.org/milestone</url>");
					sb.append(System.lineSeparator());
					sb.append (" </pluginRepository>");
					sb.append(System.lineSeparator());
					sb.append (" </pluginRepositories>");
					sb.append(System.lineSeparator());
				}
				sb.append(System.lineSeparator()).append(System.lineSeparator()).append(System.lineSeparator());
				sb.append("</project>");
				sb.append(System.lineSeparator());

				// try-with-resources closes the writer even when the write fails; the failure is
				// logged and the method returns normally.
				try (BufferedWriter		reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + "pom.xml");)	
				{
					reportGen.write(sb.toString());
				} catch (Exception ex) {
					logger.error("Exception Occurred in POMWriter: " + FunctionalUtils.getExceptionStackTrace(ex));
					}
	}
	
	
	/**
	 * The Method will read the original source pom to get information of dependencies and return them as map.
	 * @param fileName
	 * @return
	 */
    public Map<String, MavenDependency> loadSourcePomFile(File fileName) {
		/* hmDependency uses the artifactId as key */
    	Map<String, MavenDependency> hmDependency = new HashMap<>();
	// Line-state flags: dependencyStart is true between a <dependency> line and its closing line,
	// propertiesStart inside <properties>, and exclusionStart inside <exclusions>. md is the entry
	// being filled, and hmVersion maps property tag names to their text for ${...} version
	// lookups.
	boolean dependencyStart = false;
	boolean propertiesStart = false;
	MavenDependency md = null;
	boolean exclusionStart = false;
	Map<String, String> hmVersion = new HashMap<>();
	 try (BufferedReader brPom = new ProgramReader().getReader(fileName);){	
		String line = "";
		while ((line = brPom.readLine()) != null) {
			// Each <dependency> line starts a new entry and clears any exclusion state. Tags are
			// matched with contains, so the parser expects one tag per line.
			if (line.contains("<dependency>")) {
				dependencyStart = true;
				exclusionStart = false;
				md = new MavenDependency();
				continue;
			} else if (line.contains("</dependency>")) {
				// An entry is stored only if nothing cancelled it in between. Its artifactId is
				// the key, so a later dependency with the same artifactId replaces an earlier one,
				// and an entry that never saw an artifactId line is stored under null.
				if (dependencyStart) {
					hmDependency.put(md.getArtifactId(), md);
					dependencyStart = false;
				}
				continue;
			}
			// En/Disables the flag and processes the property tags under <properties>
			if (line.contains("<properties>")) {
				// Each <properties> block starts a new property map, so a pom with several blocks
				// keeps only the last block's values.
				propertiesStart = true;
				hmVersion = new HashMap<>();
				continue;
			} else if (line.contains("</properties>")) {
				propertiesStart = false;
				continue;
			}
			if (propertiesStart) {
				// this logic will work only if <versionProperty>content</verionproperty>
				if (line.contains("version")) {
					// Reads a single-line property: <lib.version>2.0</lib.version> gives key
					// lib.version and value 2.0. Only property lines containing the word version
					// are recorded.
					String versionTag = line.substring(line.indexOf('<') + 1, line.indexOf('>'));
					String versionVal = line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
					hmVersion.put(versionTag, versionVal);
				}
			}
			// Java And Log4j statement will not added for dependency.
			if (line.contains("log4j") || line.toLowerCase().contains("java")) {
				dependencyStart = false;
				continue;
			}
			if (dependencyStart) {
				// Lines between <exclusions> and </exclusions> are skipped, so the groupIds and
				// artifactIds of exclusions never overwrite the entry's own.
				if (line.contains("<exclusions>")) {
					exclusionStart = true;
					continue;
				} else if (line.contains("</exclusions>")) {
					exclusionStart = false;
					continue;
				} else if (exclusionStart) {
					continue;
				}
				// Each field is taken by stripping its tags and trimming; for example,
				// <groupId>org.x</groupId> gives org.x.
				if (line.contains("<groupId>")) {
					line = line.replace("<groupId>", "").replace("</groupId>", "").trim();
					md.setGroupId(line);
					continue;
				} else if (line.contains("<artifactId>")) {
					line = line.replace("<artifactId>", "").replace("</artifactId>", "").trim();
					md.setArtifactId(line);
					continue;
				} else if (line.contains("<version>")) {
					line = line.replace("<version>", "").replace("</version>", "").trim();
					md.setVersion(line);
					// translate the property name to actual value
					if (line.contains("version") && line.contains("${")) {
						line = line.replace("${", "").replace("}", "");
						md.setVersion(hmVersion.get(line));
					}
					continue;
				} else if (line.contains("<scope>")) {
					line = line.replace("<scope>", "").replace("</scope>", "").trim();
					md.setScope(line);
					continue;
				} else if (line.contains("<type>")) {
					line = line.replace("<type>", "").replace("</type>", "").trim();
					md.setType(line);
					continue;
				} else {
					// Any other line inside the entry, such as an <optional> line, is passed to
					// setOthers.
					md.setOthers(line);
				}
			}
		}
}
 catch(Exception ex) {
	 // A read failure is logged, and the entries parsed up to that point are still returned.
	 logger.error("Exception Occurred in loadSourcePomFile() of POMWriter: "+FunctionalUtils.getExceptionStackTrace(ex));

 }
	return hmDependency;
}

/**
 * The Method checks for the duplicate entries and removes them so that
 * duplicate entries will be avoided
 * 
 * @param hmDependency
 */
private void findAndRemoveDuplicatesInSourcePom(Map<String, MavenDependency> hmDependency, Map<String, String> sessionStr, String serviceFolder ) {
	// Works on the map passed in, which setTechPomDetails makes as a copy. It returns without
	// change when either argument is null.
	if (hmDependency == null || sessionStr == null) {
		return;
	}

	// These four starters are removed whatever the session holds, so the source list never carries
	// them.
	findAndRemoveDuplicates(hmDependency, "spring-boot-starter-web");

	findAndRemoveDuplicates(hmDependency, "spring-boot-starter-log4j2");

	findAndRemoveDuplicates(hmDependency, "spring-boot-starter-test");

	findAndRemoveDuplicates(hmDependency, "spring-boot-starter-data-redis");
	
	// The driver artifacts removed depend on targetDbServer. Only the " Oracle" value is compared
	// with a leading space here; the others are compared without one.
	if(sessionStr.get("targetDbServer")!=null) {
		String strDbSrvr = sessionStr.get("targetDbServer");
		if (strDbSrvr.equalsIgnoreCase(" Oracle")) {
			findAndRemoveDuplicates(hmDependency, "ojdbc7");
			findAndRemoveDuplicates(hmDependency, "ojdbc8");
			findAndRemoveDuplicates(hmDependency, "ojdbc14");
		} else if (strDbSrvr.equalsIgnoreCase("MySQL")) {
			findAndRemoveDuplicates(hmDependency, "mysql-connector-java");
		} else if (strDbSrvr.equalsIgnoreCase("SQL Server")) {
			findAndRemoveDuplicates(hmDependency, "sqljdbc4");
		} else if (strDbSrvr.equalsIgnoreCase("Postgres")) {
			findAndRemoveDuplicates(hmDependency, "postgresql");
		}
	}
	// Removed for every target, unlike the database-specific entries above.
	findAndRemoveDuplicates(hmDependency, "javax.persistence-api");
	String strTargetEnvExist = sessionStr.get("targetEnvironment");
	// Applies only to the AWS Cloud environment value, compared in any case.
	if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("AWS Cloud")) {
		findAndRemoveDuplicates(hmDependency, "aws-java-sdk-secretsmanager");
	}
	if (sessionStr.get("jmsServer")!= null) {
		String strJmsSrvr = sessionStr.get("jmsServer");
		if (strJmsSrvr.equalsIgnoreCase(" Active MQ")) {
			findAndRemoveDuplicates(hmDependency, "activemq-broker");
		}
	}
	
	// Compared without a leading space here, so a value stored as " Tomcat" removes nothing.
	if (sessionStr.get("targetAppServer") != null) {
		String strWbSrvr = sessionStr.get("targetAppServer");
		if (strWbSrvr.equalsIgnoreCase("IIS")) {
			findAndRemoveDuplicates(hmDependency, "rhq-iis-plugin");
		} else if (strWbSrvr.equalsIgnoreCase("Tomcat")) {
			findAndRemoveDuplicates(hmDependency, "tomcat7-maven-plugin");
		}
	}
	String strBatchExist = sessionStr.get("batch process exists");
	// Mirrors the batch-starter condition in setTechPomDetails: batch process exists must be Y,
	// and the folder name must contain batch in any case.
	if (strBatchExist != null && strBatchExist.equalsIgnoreCase("Y") && serviceFolder.toLowerCase().contains("batch")) {
		findAndRemoveDuplicates(hmDependency, "spring-boot-starter-batch");
	}
	String strSenderSrvcs = sessionStr.get("JMS Sender Service");
	// Substring match, so folder orders also matches a sender list that names ordersArchive. This
	// mirrors the JMS checks in setTechPomDetails.
	if (strSenderSrvcs != null && strSenderSrvcs.contains(serviceFolder)) {
		findAndRemoveDuplicates(hmDependency, "spring-boot-starter-activemq");
	}
	String strRecvSrvcs = sessionStr.get("JMS Receiver Service");
	if (strRecvSrvcs != null && strRecvSrvcs.contains(serviceFolder)) {
		findAndRemoveDuplicates(hmDependency, "spring-boot-starter-activemq");
		findAndRemoveDuplicates(hmDependency, "activemq-kahadb-store");
	}
}
/**
 * The Method will convert Dependency Objects to string in pom
 * xml format
 * 
 * @param hmDependency
 * @return
 */

private String convertDependencyObjectsToPomXmlFormat(Map<String, MavenDependency> hmDependency) {
	// Returns an empty string when the map is null or any step throws, because the result is
	// assigned only after the loop completes.
	String strSrcPomXml = "";
	StringBuilder sb = new StringBuilder();
	try {
		MavenDependency md;
		String depMapKey;
		Iterator<String> depMapIter = null;
		// Entries follow the map's iteration order. groupId and artifactId are always written, as
		// the text null when unset.
		for (depMapIter = hmDependency.keySet().iterator(); depMapIter.hasNext();) {
			depMapKey = depMapIter.next();
			md = hmDependency.get(depMapKey);
			// Lines end with a literal CRLF here, while the rest of each pom uses the platform
			// line separator.
			sb.append("  <dependency>").append("\r\n");
			sb.append("    <groupId>").append(md.getGroupId()).append("</groupId>").append("\r\n");
			sb.append("    <artifactId>").append(md.getArtifactId()).append("</artifactId>").append("\r\n");
			// version, scope and type are each omitted when null or empty.
			if(md.getVersion()!=null &&  !md.getVersion().isEmpty()) {
				sb.append("    <version>").append(md.getVersion()).append("</version>").append("\r\n");
			}
			
			if(md.getScope()!=null && !md.getScope().isEmpty()) {
				sb.append("    <scope>").append(md.getScope()).append("</scope>").append("\r\n");
			}
			if(md.getType()!=null && !md.getType().isEmpty()) {
				sb.append("    <type>").append(md.getType()).append("</type>").append("\r\n");
			}
			
			// The others text is written as one raw line, exactly as received.
			if(md.getOthers()!=null && !md.getOthers().isEmpty()) {
				sb.append("    ").append(md.getOthers()).append("\r\n");
			}
			sb.append("  </dependency>").append("\r\n");
		}
		strSrcPomXml = sb.toString();
		}catch(Exception ex){
			logger.error("Exception occured in convertDependencyObjectsToPomXmlFormat() of POMWriter: "+FunctionalUtils.getExceptionStackTrace(ex));
		}
	return strSrcPomXml;
}

/**
 * The Method will convert plugin Objects to string in pom xml format
 * 
 * @param pomBuildMap
 * @return
 */

private String convertPluginObjectsToPomXmlFormat(Map<String, POMBuildInfo> pomBuildMap) {
	// Concatenates each POMBuildInfo's plugin text with nothing between entries. Entries without
	// plugin text are skipped, and any exception, such as one from a null map, yields an empty
	// string.
	String strSrcPomXml = "";
	StringBuilder sb = new StringBuilder();
	try {
		
		pomBuildMap.forEach((artifactId,pluginInfo)->{
			if (pluginInfo.getPlugin()!=null) {
				sb.append(pluginInfo.getPlugin());
			}
			
		});

		strSrcPomXml = sb.toString();

	}catch(Exception ex){
		logger.error("Exception occured in convertPluginObjectsToPomXmlFormat() of POMWriter: "+FunctionalUtils.getExceptionStackTrace(ex));
	}
	return strSrcPomXml;
}

/**
 * The Method will remove duplicated from Dependency Map
 * 
 * @param hmDependency
 * @param artifactId
 */

private void findAndRemoveDuplicates(Map<String, MavenDependency> hmDependency, String artifactId) {

	// Removes the key only when it maps to a non-null value. An absent key is a no-op, so callers
	// can remove names unconditionally.
	if (hmDependency.get(artifactId) != null){	
		hmDependency.remove(artifactId);
}
}

/**
 * @param sessionStore
 *            the collection of KEY Value Pair your looking for
 * @return This will return you list of string where first element of the list
 *         will be groupId and second element of list will be artifactId.
 *         initialized with default postgres db drivers.
 */
private List<String> prepareDBDriverDependency(Map<String, String> sessionStore) {
	// Returns two elements, groupId then artifactId, which setTechPomDetails writes as a
	// runtime-scope driver entry with no version.
	String dBType = sessionStore.get("targetDbServer");
	List<String> dependencyDetails = new ArrayList<>();
	try {
		// Values are compared without a leading space, so " Oracle" with the space falls to the
		// else branch and yields the postgresql pair.
		if ("Oracle".equalsIgnoreCase(dBType)) {
			dependencyDetails.add("com.oracle.database.jdbc");
			dependencyDetails.add("ojdbc8");
		} else if ("SQL Server".equalsIgnoreCase(dBType)) {
			dependencyDetails.add("com.microsoft.sqlserver");
			dependencyDetails.add("mssql-jdbc");
		} else if ("DB2".equalsIgnoreCase(dBType)) {
			dependencyDetails.add("com.h2database");
			dependencyDetails.add("h2");
		} else if ("Sybase".equalsIgnoreCase(dBType)) {
			dependencyDetails.add("com.sybase.jdbcx");
			dependencyDetails.add("jconn4");
		} else if ("Postgres".equalsIgnoreCase(dBType)) {
			dependencyDetails.add("org.postgresql");
			dependencyDetails.add("postgresql");
		} else if ("MySQL".equalsIgnoreCase(dBType)) {
			dependencyDetails.add("mysql");
			dependencyDetails.add("mysql-connector-java");
		} else {
			dependencyDetails.add("org.postgresql");
			dependencyDetails.add("postgresql");
		}
	}catch(Exception ex)
	{
		logger.error("Exception occured in prepareDBDriverDependency of POMWriter: "+FunctionalUtils.getExceptionStackTrace(ex));
	}
	return dependencyDetails;
}

public Map<String, MavenDependency> getMavenDepencyMap(Map<String, FrameworksLibrariesInfo> packageMap) {
	// Converts each library into a MavenDependency keyed by its packageMap key, which also becomes
	// the artifactId.
	Map<String, MavenDependency> mavenDepencyMap = new HashMap<>();
	packageMap.forEach((artifactId,libraryInfo) -> {
		// An entry is dropped when its groupId is null or contains any of the listed fragments, or
		// when its key contains spring-web. For example, key spring-webmvc is dropped whatever its
		// group.
		if ((libraryInfo.getGroupId() != null)
				&& (!libraryInfo.getGroupId().contains("org.jboss")
						&& !libraryInfo.getGroupId().contains("arquillian")
						&& !libraryInfo.getGroupId().contains("org.primefaces")
						&& !artifactId.contains("spring-web")
						&& !libraryInfo.getGroupId().contains("javax.ejb"))) {
			MavenDependency mavenDependency = new MavenDependency();
			mavenDependency.setArtifactId(artifactId);
			mavenDependency.setGroupId(libraryInfo.getGroupId());
			mavenDependency.setVersion(libraryInfo.getLibraryVersion());
			mavenDependency.setScope(libraryInfo.getScope());
			mavenDependency.setType(libraryInfo.getType());
			mavenDependency.setOthers(libraryInfo.getOthers());
			// The returned map is new on each call, and its fields are taken from libraryInfo as
			// they are.
			mavenDepencyMap.put(artifactId, mavenDependency);
		}
	});
	return mavenDepencyMap;
}

/**
 * @param sessionStr
 * @param projectFile
 * @param packageMap
 * @param pomFileMap
 * @throws IOException
 */
public void genenerateASISPOM(Map<String, String> sessionStr, File projectFile,
		HashMap<String, FrameworksLibrariesInfo> packageMap, Map<String, String> pomFileMap) throws IOException {

	// Writes output/<project>/pom.xml under the working directory by copying a source pom line by
	// line, resetting the properties header and injecting the project's libraries into
	// dependencyManagement. The directory is always created, but no file is written when there is
	// no pom path or when the package map is null or empty.
	logger.info("Generation of Pom file for ASIS target started.");
	
	String projectFolderPath=AmazeFileUtil.getCurrentDirectory();
	BufferedWriter reportGen = null;
	BufferedReader bufferedReader1 = null;
	// This output location is outside the MacroServices and web folders the other generators use.
	File directory = new File(projectFolderPath + File.separator + "output" + File.separator + projectFile.getName());
	Map<String, MavenDependency> hmDependency = null;
	if (packageMap != null && !packageMap.isEmpty()) {
		hmDependency = getMavenDepencyMap(packageMap);
	}

	AmazeFileUtil.createDirectory(directory.getPath());
	
	String pomFilePath = null;
	// Every key is visited but only the last value is kept, so with several entries the pom used
	// is the last one in the map's iteration order.
	if (pomFileMap != null && !pomFileMap.isEmpty()) {
		Iterator<String> fileMapIter = null;
		
			fileMapIter = pomFileMap.keySet().iterator();
			while (fileMapIter.hasNext()) {
				pomFilePath = pomFileMap.get(fileMapIter.next());
			}
			}
				
		if (pomFilePath != null && hmDependency!=null) {
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + "pom.xml");
			String	oldPomLine;
			boolean ignore = false;
			boolean isdepManagement = false;
			try {
				// Exceptions while reading or writing are logged below; the finally block still
				// closes both streams and logs completion.
				bufferedReader1 = new ProgramReader().getReader(pomFilePath);
				while ((oldPomLine = bufferedReader1.readLine()) != null) {
					// The source line with <properties> is replaced, not copied. The new opening
					// tag is followed by java.version and both maven.compiler properties, set to
					// 1.8 or 17 from Target Stack. Any text after the tag on that source line is
					// lost.
					if (oldPomLine.contains("<properties>")) {
						reportGen.write("<properties>");
						reportGen.newLine();
						String javaVersion = sessionStr.get("Target Stack") != null
								&& sessionStr.get("Target Stack").equalsIgnoreCase("Java 1.8") ? "1.8"
										: "17";
						reportGen.write("  <java.version>" + javaVersion + "</java.version>");
						reportGen.newLine();
						reportGen.write("<maven.compiler.source>" + javaVersion + "</maven.compiler.source>");
						reportGen.newLine();
						reportGen.write("<maven.compiler.target>" + javaVersion + "</maven.compiler.target>");
						reportGen.newLine();
						
					} else if (oldPomLine.contains("<java.version>")) {
						ignore = true;
					}

					else if (oldPomLine.contains("maven.compiler")) {
						ignore = true;
					} else if (oldPomLine.contains("<!--")) {
						ignore = true;
					} else if (oldPomLine.contains("<dependencyManagement>")) {
						reportGen.write(oldPomLine);
						reportGen.newLine();
						reportGen.write("  <dependencies>");
						reportGen.newLine();
						MavenDependency libInfo;
						String depLibrary;

						Iterator<String> depIter = null;
						depIter = hmDependency.keySet().iterator();
						while (depIter.hasNext()) {
							depLibrary = depIter.next();
							libInfo = hmDependency.get(depLibrary);
							reportGen.write("   <dependency>");
							reportGen.newLine();
							reportGen.write("     <groupId>" + libInfo.getGroupId() + "</groupId>");
							reportGen.newLine();
							reportGen.write("     <artifactId>" + libInfo.getArtifactId() + "</artifactId>");
							reportGen.newLine();
							// version is written even when null, as the text null; scope and type
							// are written only when non-null.
							reportGen.write("     <version>" + libInfo.getVersion() + "</version>");
							reportGen.newLine();
							if (libInfo.getScope() != null) {
								reportGen.write("     <scope>" + libInfo.getScope() + "</scope>");
								reportGen.newLine();
							}
							if (libInfo.getType() != null) {
								reportGen.write("     <type>" + libInfo.getType() + "</type>");
								reportGen.newLine();
							}
							reportGen.write("   </dependency>");
							reportGen.newLine();
						}
						isdepManagement = true;
					} else if (isdepManagement && oldPomLine.contains("<dependencies>")) {
						ignore = true;
					} else if (oldPomLine.contains("</dependencyManagement>")) {
						isdepManagement = false;
						ignore = false;
						reportGen.write(oldPomLine);
						reportGen.newLine();
					} else if (!ignore) {
						reportGen.write(oldPomLine);
						reportGen.newLine();
					}
					// ignore is reset after every line, so each branch that sets it drops only the
					// current line.
					ignore = false;
				}
			}catch(Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));	
			}
			
			finally {
				// The writer is closed here even after a logged failure, keeping whatever was
				// written.
				reportGen.close();
				if (bufferedReader1 != null) {
					bufferedReader1.close();
				}
				logger.info("Generation of Pom file for ASIS target completed.");
			}
			
		} 
	
}
  
/**
 * 
 * @param sb
 * @param groupId
 * @param artifactId
 * @param version
 * @param scope
 * @param type
 */
private void assignDependecyValues(StringBuilder sb, String groupId, String artifactId, String version, String scope,
		String type) {
	// Each entry begins with a line separator, so consecutive entries are separated by a blank
	// line.
	sb.append(System.lineSeparator());
	sb.append("   <dependency>");
	sb.append(System.lineSeparator());
	sb.append("     <groupId>"+ groupId +"</groupId>");
	sb.append(System.lineSeparator());
	sb.append("     <artifactId>"+ artifactId +"</artifactId>");
	sb.append(System.lineSeparator());
	// version, scope and type are omitted when empty. Callers pass empty strings rather than null,
	// because equals is called on each.
	if (!version.equals("")) {
		sb.append("     <version>"+ version +"</version>");
		sb.append(System.lineSeparator());
	}
	if (!scope.equals("")) {
		sb.append("     <scope>"+ scope +"</scope>");
		sb.append(System.lineSeparator());
	}
	if (!type.equals("")) {
		sb.append("     <type>"+ type +"</type>");
		sb.append(System.lineSeparator());
	}
	sb.append("   </dependency>");
	sb.append(System.lineSeparator());
}

/**
 * Set Tech PoM details
 * 
 * @param sessionStr
 *            - Session object
 */  
private void setTechPomDetails(Map<String, String> sessionStr, StringBuilder sb, Map<String, MavenDependency> hmDependency, List<String> removeDeps,ReportGenerationDataDTO reportGenerationDataDTO,String serviceFolder,Properties propApp,File projectFile) {
	// Appends dependency entries to sb in a set order: oauth security, the Pub Sub BOM, the
	// scheduler, the web starter, async logging, database drivers, app server, directory server,
	// stack extras, replaced source libraries, framework sets, cloud, scheduler, broker, mail,
	// test, CI, IaC, PaaS, batch and JMS, and finally the source project's own libraries. It
	// writes no surrounding tags. Many choices compare session values exactly, several with a
	// leading space, so a value matches only the form written here.
	String strTargetScheduler = sessionStr.get("targetScheduler");
	String strTargetMsgBroker = sessionStr.get("targetMessageBroker");
	// Security, JWT and lombok entries are added when the oauth.filter.generation property parses
	// as true or the scheduler is Quartz in any case. A Quartz scheduler therefore adds them even
	// with the property unset.
	boolean generateOauthFilters = Boolean.parseBoolean(propApp.getProperty("oauth.filter.generation")) || (sessionStr.get("targetScheduler") != null && sessionStr.get("targetScheduler").equalsIgnoreCase("Quartz"));
	//oauth2 filters
	if (generateOauthFilters) {
		assignDependecyValues(sb, "org.springframework.boot", "spring-boot-starter-security", "", "", "");
		assignDependecyValues(sb, "com.auth0", "java-jwt", "3.16.0", "", "");
		assignDependecyValues(sb, "com.auth0", "jwks-rsa", "0.18.0", "", "");
		assignDependecyValues(sb, "org.projectlombok", "lombok", "", "provided", "");
	}
	//google pubsub
	if("Google Pub Sub".equalsIgnoreCase(strTargetMsgBroker)) {
		// For the Google Pub Sub broker, a dependencyManagement block importing libraries-bom is
		// written into the same builder. It lands inside the caller's dependency list, after only
		// the oauth entries.
		sb.append("<dependencyManagement>");
		sb.append(System.lineSeparator());
		sb.append(" <dependencies>");
		assignDependecyValues(sb, "com.google.cloud", "libraries-bom", "26.0.0", "import", "pom");
		sb.append(System.lineSeparator());
		sb.append("  </dependencies>");
		sb.append(System.lineSeparator());
		sb.append("</dependencyManagement>");
		sb.append(System.lineSeparator());
	}


	if (sessionStr != null && sessionStr.get("targetScheduler") != null && sessionStr.get("targetScheduler").equalsIgnoreCase("Quartz")) {
		assignDependecyValues(sb, "org.springframework.boot", "spring-boot-starter-quartz", "", "", "");
	}
	// Added for every folder, regardless of session values.
	assignDependecyValues(sb, "org.springframework.boot", "spring-boot-starter-web", "", "", "");

	// includes the asyncLogging library
	String asyncLog = propApp.getProperty("logging.async");
	// Only Yes, in any case, for logging.async adds the disruptor entry.
	boolean asyncLogging = asyncLog != null && asyncLog.equalsIgnoreCase("Yes");
	if (asyncLogging) {
		assignDependecyValues(sb, "com.lmax", "disruptor", "3.3.4", "", "");
	}
	List<String> dependencyDetails = prepareDBDriverDependency(sessionStr);
	// The driver pair always has runtime scope and no version. Combined with the targetDbServer
	// block below, a value such as " Oracle" yields the postgresql runtime pair here and ojdbc14
	// there.
	assignDependecyValues(sb, dependencyDetails.get(0) , dependencyDetails.get(1) , "", "runtime", "");

	if (sessionStr.get("targetAppServer") != null) {
		String strAppSrvr = sessionStr.get("targetAppServer");
		// The JBoss and GlassFish values need the leading space; any value containing websphere in
		// any case takes the second branch and adds two entries.
		if (strAppSrvr.equalsIgnoreCase(" JBoss AS")) {
			assignDependecyValues(sb, "org.jboss.as.plugins", "jboss-as-maven-plugin", "7.9.Final", "", "maven-plugin");
		} else if (strAppSrvr.toLowerCase().contains("websphere")) {
			assignDependecyValues(sb, "com.ibm.websphere.ws", "com.ibm.ws.runtime", "8.0.0", "", "");
			assignDependecyValues(sb, "com.ibm.ws.prereq", "commonj-twm", "1.0.0", "", "");
		} else if (strAppSrvr.equalsIgnoreCase(" GlassFish")) {
			assignDependecyValues(sb, "org.glassfish", "pom", "8", "", "pom");
		}
	} 


	if (sessionStr.get("adServer") != null) {
		String strAdSrvr = sessionStr.get("adServer");
		// Each directory-server value is matched with its leading space; a value without the space
		// adds nothing.
		if (strAdSrvr.equalsIgnoreCase(" Active Directory")) {
			assignDependecyValues(sb, "com.microsoft.aad", "adal4j", "0.0.2", "", "");
		} else if (strAdSrvr.equalsIgnoreCase(" LDAP")) {
			assignDependecyValues(sb, "org.springframework.ldap", "spring-ldap-core", "2.3.1.RELEASE", "", "");
			assignDependecyValues(sb, "org.springframework.security", "spring-security-ldap", "5.0.0.RELEASE", "", "");
			assignDependecyValues(sb, "com.unboundid", "unboundid-ldapsdk", "3.2.1", "", "");
		} else if (strAdSrvr.equalsIgnoreCase(" AWS IM")) {
			assignDependecyValues(sb, "com.amazonaws", "aws-java-sdk-bom", "1.11.327", "test", "pom");
		}
	}
	POMWriterJavaSevtn javaSevtn= new POMWriterJavaSevtn();
	// Java 17 in any case gets the extra entries from javaSevtn; other stacks get none from here.
	if (sessionStr != null && sessionStr.get("Target Stack")!=null && sessionStr.get("Target Stack").equalsIgnoreCase("Java 17")) {
		javaSevtn.generateDepDetails(sb);
	}

	if(sessionStr.get("targetDbServer")!=null){
		String strDbSrvr = sessionStr.get("targetDbServer");
		if (strDbSrvr.equalsIgnoreCase(" Oracle")) {
			assignDependecyValues(sb,"com.oracle", "ojdbc14", "10.2.0.2.0", "", "");
			
		} else if (strDbSrvr.equalsIgnoreCase(" MySQL")) {
			assignDependecyValues(sb,"mysql", "mysql-connector-java","8.0.16", "", "");
		
		} else if (strDbSrvr.equalsIgnoreCase(" DB2")) {
			assignDependecyValues(sb,"com.ibm.db2.jcc", "db2jcc", "db2jcc4", "", "");
			
		} else if (strDbSrvr.equalsIgnoreCase(" SQL Server") || strDbSrvr.contains(" SQL Server")) {
			assignDependecyValues(sb,"com.microsoft.sqlserver", "sqljdbc4", "4.0", "", "");
			sb.append(System.lineSeparator());
		} else if (strDbSrvr.equalsIgnoreCase(" Postgres") || strDbSrvr.contains(" Postgres")) {
			assignDependecyValues(sb,"postgresql", "postgresql","9.1-901-1.jdbc4", "", "");
		
		} else if (strDbSrvr.equalsIgnoreCase(" Sybase")) {
			assignDependecyValues(sb,"com.sybase365.mobiliser.brand.plugins", "mobiliser-brand-plugin-api","1.3.1", "", "");
			assignDependecyValues(sb,"com.sybase365.mobiliser.brand.plugins", "mobiliser-brand-state-sdk", "1.3.1", "", "");
			assignDependecyValues(sb,"com.sybase365.mobiliser.brand.security", "mobiliser-brand-security", "1.3.1", "", "");
			assignDependecyValues(sb,"com.sybase365.mobiliser.brand.core", "mobiliser-brand-core", "1.3.1", "", "");
			assignDependecyValues(sb,"com.sybase365.mobiliser.brand.database", "mobiliser-brand-jpa", "1.3.1", "", "");
		}
	}

	// The session flag must be the text true in any case. When it is set, the mybatis starter is
	// added here and source ibatis libraries are kept.
	boolean isMyBatisinclude = sessionStr.get("isMyBatisDepenecyAdd") != null
			&& sessionStr.get("isMyBatisDepenecyAdd").equalsIgnoreCase("true");
	if (isMyBatisinclude) {
		assignDependecyValues(sb, "org.mybatis.spring.boot", "mybatis-spring-boot-starter", "1.2.1", "", "");
	}

	// Scans the source libraries: names containing spring are left alone, names with hibernate are
	// marked for replacement, and ibatis names are marked unless MyBatis is already included.
	// Marked names go into the caller's removeDeps.
	if (hmDependency != null) {
		Iterator<String> pom = hmDependency.keySet().iterator();
		
		while (pom.hasNext()) {
			
			String depName = pom.next();

			if (depName.contains("spring")) {
				continue;
			} else if (depName.contains("hibernate")) {
				MavenDependency dep = hmDependency.get(depName);
				removeDeps.add(depName);
			} else if (depName.contains("ibatis") && !isMyBatisinclude) {
				removeDeps.add(depName);
			}
		}
		// removeDeps is walked in full, including names added on earlier calls that share the
		// list. Each ibatis name is removed from hmDependency and adds another mybatis starter, so
		// two ibatis libraries give two identical entries.
		for (String dep : removeDeps) {
			if (dep.contains("ibatis")) {
				findAndRemoveDuplicates(hmDependency, dep);
				assignDependecyValues(sb, "org.mybatis.spring.boot", "mybatis-spring-boot-starter", "1.2.1", "", "");
			} else if (dep.contains("hibernate") && dep.equals("hibernate-core")) {
				findAndRemoveDuplicates(hmDependency, dep);

				assignDependecyValues(sb, "org.hibernate", "hibernate-core", "5.3.1.Final", "", "");

				assignDependecyValues(sb, "org.hibernate", "hibernate-validator", "6.0.10.Final", "", "");
			}
		}
	}	
	
	if (sessionStr != null) {
		// Java 1.8 in any case takes this branch; any other value, an absent one included, takes
		// the else branch below.
		if (sessionStr.get("Target Stack") != null && sessionStr.get("Target Stack").equalsIgnoreCase("Java 1.8") ) {	
			
			//struts 1.x framework dependencies for the Java 1.8 target
			if (reportGenerationDataDTO != null && reportGenerationDataDTO.getPlatformPrograms() != null && !reportGenerationDataDTO.getPlatformPrograms().isEmpty()) {
				 
				// Framework detection uses the DTO's platform programs: the key set of the Struts
				// Configuration group, as text, must contain struts-config.xml for the 1.x set.
				// Every 1.8 framework entry, persistence and HikariCP included, needs a non-null
				// DTO with a non-empty platform-program map.
				if (reportGenerationDataDTO.getPlatformPrograms().containsKey("Struts Configuration")) {
					Map<String, EachProgram> strutsConfig = reportGenerationDataDTO.getPlatformPrograms()
							.get("Struts Configuration");
				if (strutsConfig.keySet() != null
						&& strutsConfig.keySet().toString().contains("struts-config.xml")) {

					assignDependecyValues(sb, "org.apache.tomcat.embed", "tomcat-embed-jasper", "", "", "");

					assignDependecyValues(sb, "com.microsoft.sqlserver", "mssql-jdbc", "", "", "");

					assignDependecyValues(sb, "mysql", "mysql-connector-java", "", "", "");

					assignDependecyValues(sb, "org.apache.struts", "struts-core", "1.3.8", "", "");

					assignDependecyValues(sb, "org.apache.struts", "struts-taglib", "1.3.8", "", "");

					assignDependecyValues(sb, "org.apache.struts", "struts-extras", "1.3.8", "", "");

					assignDependecyValues(sb, "org.apache.struts", "struts-scripting", "1.3.8", "", "");

					assignDependecyValues(sb, "org.apache.struts", "struts-tiles", "1.3.8", "", "");
				}
				}
				// Hibernate DAO programs select hibernate-core and the validator; otherwise the
				// javax persistence API 2.2 entry is used.
				if(reportGenerationDataDTO.getPlatformPrograms().containsKey("Hibernate DAO")) {
					assignDependecyValues(sb, "org.hibernate", "hibernate-core", "", "", "");
					assignDependecyValues(sb, "org.hibernate", "hibernate-validator", "6.0.10.Final", "", "");
				}else {
					assignDependecyValues(sb, "javax.persistence", "javax.persistence-api", "2.2", "", "");
				}
				assignDependecyValues(sb, "com.zaxxer", "HikariCP", "", "", "");

		}
				}else {
					if (reportGenerationDataDTO.getPlatformPrograms().containsKey("Struts Configuration")) {
						Map<String, EachProgram> strutsConfig = reportGenerationDataDTO.getPlatformPrograms()
								.get("Struts Configuration");
					// The non-1.8 branch looks for struts.xml instead, which selects the 2.x
					// entries. The jakarta persistence and HikariCP entries below are added
					// independently of Struts detection.
					if (strutsConfig.keySet() != null
							&& strutsConfig.keySet().toString().contains("struts.xml")) {
						// for 2.x
						assignDependecyValues(sb, "org.apache.struts", "struts2-core", "2.5.8", "", "");

						assignDependecyValues(sb, "jakarta.servlet.jsp.jstl", "jakarta.servlet.jsp.jstl-api", "", "", "");
												assignDependecyValues(sb, "jakarta.servlet.jsp.jstl", "jakarta.servlet.jsp.jstl-api", "", "", "");

						assignDependecyValues(sb, "org.apache.tomcat", "jsp-api", "6.0.53", "", "");

						assignDependecyValues(sb, "org.apache.tomcat.embed", "tomcat-embed-jasper", "", "", "");

					}
					}
				assignDependecyValues(sb, "jakarta.persistence", "jakarta.persistence-api", "", "", "");

				assignDependecyValues(sb, "com.zaxxer", "HikariCP", "", "", "");
				
			}
	}
       String strTargetEnvExist = sessionStr.get("targetEnvironment");
	// The AWS Cloud value also matches the targetEnvironment block further down, so such a folder
	// receives both that block's entries and these.
	if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("AWS Cloud")) {
	      assignDependecyValues(sb, "com.amazonaws", "aws-java-sdk", "1.11.355", "", "");
	      assignDependecyValues(sb, "software.amazon.awssdk", "s3", "2.17.105", "", "");
	}
	if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("Azure Cloud")) {
	      assignDependecyValues(sb, "com.azure", "azure-storage-blob", "12.15.0", "", "");
	}
	// Compared constant-first, so an absent scheduler is skipped. This list of grpc and Google API
	// entries is appended as written, with no versions.
	if ("Google Cloud Scheduler".equalsIgnoreCase(strTargetScheduler)) {
	      sb.append(System.lineSeparator());
	      assignDependecyValues(sb, "io.grpc", "grpc-api", "", "", "");
	      assignDependecyValues(sb, "io.grpc", "grpc-stub", "", "", "");
	      assignDependecyValues(sb, "io.grpc", "grpc-protobuf", "", "", "");
	      assignDependecyValues(sb, "com.google.api", "api-common", "", "", "");
	      assignDependecyValues(sb, "com.google.api.grpc", "proto-google-common-protos", "", "", "");
	      assignDependecyValues(sb, "com.google.api.grpc", "proto-google-cloud-scheduler-v1beta1", "", "", "");
	      assignDependecyValues(sb, "com.google.api.grpc", "proto-google-cloud-scheduler-v1", "", "", "");
	      assignDependecyValues(sb, "com.google.protobuf", "protobuf-java", "", "", "");
	      assignDependecyValues(sb, "com.google.guava", "guava", "", "", "");
	      assignDependecyValues(sb, "com.google.api", "gax", "", "", "");
	      assignDependecyValues(sb, "com.google.api", "gax-grpc", "", "", "");
	      assignDependecyValues(sb, "com.google.api", "gax-httpjson", "", "", "");
	      assignDependecyValues(sb, "org.threeten", "threetenbp", "", "", "");
	      assignDependecyValues(sb, "junit", "junit", "", "", "");
	      assignDependecyValues(sb, "com.google.api.grpc", "proto-google-cloud-scheduler-v1beta1", "", "", "");
	      assignDependecyValues(sb, "com.google.api.grpc", "proto-google-cloud-scheduler-v1beta1", "", "", "");
	      assignDependecyValues(sb, "com.google.cloud", "google-cloud-core", "", "test", "");
	      assignDependecyValues(sb, "com.google.cloud", "google-cloud-pubsub", "", "test", "");
	      assignDependecyValues(sb, "com.google.api.grpc", "proto-google-cloud-pubsub-v1", "", "test", "");
	      assignDependecyValues(sb, "com.google.cloud", "google-cloud-core", "", "", "");
	      assignDependecyValues(sb, "com.google.cloud", "gax", "", "test", "");
	      assignDependecyValues(sb, "com.google.api", "gax-grpc", "", "test", "");
	      assignDependecyValues(sb, "com.google.api", "gax-httpjson", "", "test", "");
	}

	// Inside this block the leading-space broker values come first, and AWS SQS, Google Pub Sub,
	// Kafka and RabbitMQ are compared without a space. So " Kafka" adds kafka_2.11, while Kafka
	// adds kafka-clients.
	if (sessionStr.get("targetMessageBroker") != null) {
		String strJmsSrvr = sessionStr.get("targetMessageBroker");
		if (strJmsSrvr.equalsIgnoreCase(" IBM MQ")) {
			assignDependecyValues(sb,"com.ibm.mq", "com.ibm.mq.allclient", "9.1.1.0", "", "");
		} else if (strJmsSrvr.equalsIgnoreCase(" Active MQ")) {
			assignDependecyValues(sb,"org.apache.activemq", "activemq-broker", "5.15.9", "", "");
		} else if (strJmsSrvr.equalsIgnoreCase(" TIBCO RV")) {
			assignDependecyValues(sb,"tibco", "tibrvj", "7.5.1", "", "");
		} else if (strJmsSrvr.equalsIgnoreCase(" TIBCO EMS")) {
			assignDependecyValues(sb,"tibco-ems", "tibjms", "4.1", "", "");
		} else if (strJmsSrvr.equalsIgnoreCase(" WebLogic MQ")) {
			assignDependecyValues(sb,"com.ibm", "com.ibm.mqjms", "5.3.07", "", "");
		} else if (strJmsSrvr.equalsIgnoreCase(" JBoss MQ")) {
			assignDependecyValues(sb,"jboss", "jbossmq", "3.2.3", "", "");
		} else if (strJmsSrvr.equalsIgnoreCase(" Kafka")) {
			assignDependecyValues(sb,"org.apache.kafka", "kafka_2.11", "1.0.0", "", "");
		} else if (strJmsSrvr.equalsIgnoreCase(" Rabbit MQ")) {
			assignDependecyValues(sb,"com.rabbitmq", "amqp-client", "5.7.1", "", "");
		} else if ("AWS SQS".equalsIgnoreCase(strTargetMsgBroker)) {
		  String strSenderSrvcs = sessionStr.get("JMS Sender Service");
		  String strRecvSrvcs = sessionStr.get("JMS Receiver Service");
		  // The SQS and Pub Sub clients are added only for folders named, by substring, in the JMS
		  // Sender Service or JMS Receiver Service session text.
		  if ((strSenderSrvcs != null && strSenderSrvcs.contains(serviceFolder))
		    || (strRecvSrvcs != null && strRecvSrvcs.contains(serviceFolder))) {
		    assignDependecyValues(sb, "software.amazon.awssdk", "sqs", "2.17.120", "", "");
		  }
		} else if ("Google Pub Sub".equalsIgnoreCase(strTargetMsgBroker)) {
		  String strSenderSrvcs = sessionStr.get("JMS Sender Service");
		  String strRecvSrvcs = sessionStr.get("JMS Receiver Service");
		  if ((strSenderSrvcs != null && strSenderSrvcs.contains(serviceFolder))
		      || (strRecvSrvcs != null && strRecvSrvcs.contains(serviceFolder))) {
		    assignDependecyValues(sb, "com.google.cloud", "google-cloud-pubsub", "", "", "");
		  }
		}  else if("Kafka".equalsIgnoreCase(strTargetMsgBroker)) {
				  assignDependecyValues(sb,"org.apache.kafka", "kafka-clients", "", "", "");
		}  else if("RabbitMQ".equalsIgnoreCase(strTargetMsgBroker)){
			 assignDependecyValues(sb, "org.springframework.boot", "spring-boot-starter-amqp", "", "", "");
			
		}

	}

	// Mail-server values are matched with a leading space.
	if (sessionStr.get("mailServer") != null) {
		String strMailSrvr = sessionStr.get("mailServer");
		if (strMailSrvr.equalsIgnoreCase(" Office365")) {
			assignDependecyValues(sb,"org.jenkins-ci.plugins", "Office-365-Connector", "1.4", "", "");
		} else if (strMailSrvr.equalsIgnoreCase(" Google")) {
			assignDependecyValues(sb,"com.google.apis", "google-api-services-gmail", "v1-rev103-1.25.0", "", "");
		} else if (strMailSrvr.equalsIgnoreCase(" AWS SES")) {
			assignDependecyValues(sb,"com.amazonaws", "aws-java-sdk-ses", "1.11.564", "", "");
			assignDependecyValues(sb,"software.amazon.awssdk", "ses", "2.5.55", "", "");
		}
	}

	if (sessionStr.get("unitTestTool") != null) {
		String selValueUnitTest = sessionStr.get("unitTestTool");
		// JUnit and TestNG are compared without a space, and each adds a test-scoped entry.
		if (selValueUnitTest.equalsIgnoreCase("JUnit")) {
			assignDependecyValues(sb,"junit", "junit", "4.12", "test", "");
		
		} else if (selValueUnitTest.equalsIgnoreCase("TestNG")) {
			assignDependecyValues(sb,"org.testng", "testng", "6.14.3", "test", "");
		}
	}
	
	String selValueFuncTest = null;
	String selValueIntgrTest = null;
	
	if (sessionStr.get("funcTestTool") != null) {
		selValueFuncTest = sessionStr.get("funcTestTool");
	}
	
	if (sessionStr.get("intTestTool") != null) {
		selValueIntgrTest = sessionStr.get("intTestTool");
	}

	// The Selenium set is added when either the functional or the integration tool is " Selenium &
	// TestNG" with the space, or Selenium without it.
	if ((selValueFuncTest != null
			&& selValueFuncTest.equalsIgnoreCase(" Selenium & TestNG"))
			|| (selValueIntgrTest != null
					&& selValueIntgrTest.equalsIgnoreCase(" Selenium & TestNG"))
			|| (selValueFuncTest != null && selValueFuncTest.equalsIgnoreCase("Selenium"))
			|| (selValueIntgrTest != null && selValueIntgrTest.equalsIgnoreCase("Selenium"))) {
		assignDependecyValues(sb, "org.seleniumhq.selenium", "selenium-java", "3.141.59", "", "");
		
		assignDependecyValues(sb, "org.seleniumhq.selenium", "selenium-server", "3.141.59", "", "");
		
		assignDependecyValues(sb, "org.seleniumhq.selenium", "selenium-firefox-driver", "3.141.59", "", "");
		
		assignDependecyValues(sb,"org.seleniumhq.selenium", "selenium-chrome-driver", "3.141.59", "", "");
		
		assignDependecyValues(sb,"org.seleniumhq.selenium", "selenium-support", "3.141.59", "", "");
		
		assignDependecyValues(sb,"org.seleniumhq.selenium", "selenium-api", "3.141.59", "", "");
		
		assignDependecyValues(sb,"org.seleniumhq.selenium", "selenium-ie-driver", "3.141.59", "", "");
		
		assignDependecyValues(sb,"org.seleniumhq.selenium", "selenium-safari-driver", "3.141.59", "", "");

		// With both tools set, TestNG is added unless the pair is one of the three listed, all
		// compared with a leading space. Tracing functional Selenium with integration None:
		// neither value equals " Selenium", so the negated test is true and TestNG is added.
		if(selValueFuncTest!=null && selValueIntgrTest!=null) {
			if (!((selValueFuncTest.equalsIgnoreCase(" Selenium") && selValueIntgrTest.equalsIgnoreCase(" Selenium"))
				|| (selValueFuncTest.equalsIgnoreCase(" Selenium") && selValueIntgrTest.equalsIgnoreCase(" None"))
				|| (selValueFuncTest.equalsIgnoreCase(" None") && selValueIntgrTest.equalsIgnoreCase(" Selenium")))) {
			
			assignDependecyValues(sb,"org.testng", "testng", "6.14.3", "test", "");
			}
		}else {
			if((selValueFuncTest != null && selValueFuncTest.equalsIgnoreCase(" TestNG"))
					|| (selValueIntgrTest != null && selValueIntgrTest.equalsIgnoreCase(" TestNG"))) {
				assignDependecyValues(sb,"org.testng", "testng", "6.14.3", "test", "");
			}
		}
	}

	if (sessionStr.get("perfTestTool") != null) {
		String selValuePerfTest = sessionStr.get("perfTestTool");
		// QTP, Load Runner and Silk each add the shared automation plugin, then one tool-specific
		// set below; all three are matched with a leading space.
		if (selValuePerfTest.equalsIgnoreCase(" QTP")
				|| selValuePerfTest.equalsIgnoreCase(" Load Runner")
				|| selValuePerfTest.equalsIgnoreCase(" Silk")) {
			assignDependecyValues(sb,"org.jenkins-ci.plugins", "hp-application-automation-tools-plugin", "5.1", "", "");
		}
		if (selValuePerfTest.equalsIgnoreCase(" QTP")) {
			assignDependecyValues(sb,"com.microfocus.adm.performancecenter", "plugins-common", "1.0.0", "", "");
		} else if (selValuePerfTest.equalsIgnoreCase(" Load Runner")) {
			assignDependecyValues(sb,"de.tsystems.mms.apm", "loadrunner", "1.1", "", "");
			assignDependecyValues(sb,"com.neotys.neoload", "loadrunner-reader", "1.0.1", "", "");
		} else if (selValuePerfTest.equalsIgnoreCase(" Silk")) {
			assignDependecyValues(sb,"org.jenkins-ci.plugins", "silk-performer-plugin", "2.0.5", "", "");
		}
	}

	if (sessionStr.get("contIntTool") != null) {
		String selValueCI = sessionStr.get("contIntTool");
		// CI values are matched with a leading space; the Jenkins value adds five entries.
		if (selValueCI.equalsIgnoreCase(" AWS Code Pipeline")) {
			assignDependecyValues(sb,"com.amazonaws", "aws-codepipeline", "0.15", "", "");
		} else if (selValueCI.equalsIgnoreCase(" Jenkins")) {
			assignDependecyValues(sb,"org.jenkins-ci.main", "jenkins-core", "2.184-rc28431.4404c6e662be", "", "");
			assignDependecyValues(sb,"org.jenkins-ci.tools", "gradle-jpi-plugin", "0.33.0", "", "");
			assignDependecyValues(sb,"org.jenkins-ci.tools", "maven-hpi-plugin", "3.6", "", "");
			assignDependecyValues(sb,"org.jenkins-ci.tools", "extension-point-lister", "1.7", "", "");
			assignDependecyValues(sb,"org.jenkins-ci.tools", "maven-jenkins-dev-plugin", "9.4.12.v20180830-jenkins-2", "", "");
		}
	}

	if (sessionStr.get("targetIAC") != null) {
		String selValueDevops = sessionStr.get("targetIAC");
		// IaC values are compared without a space. Ansible and Chef get the shared entry plus one
		// of their own; Puppet gets only the shared one.
		if (selValueDevops.equalsIgnoreCase("Ansible") || selValueDevops.equalsIgnoreCase("Puppet")
				|| selValueDevops.equalsIgnoreCase("Chef")) {
			assignDependecyValues(sb,"io.snamp", "devops-tools", "2.0.0", "", "");
		}
		if (selValueDevops.equalsIgnoreCase("Ansible")) {
			assignDependecyValues(sb,"org.jenkins-ci.plugins", "ansible", "0.3.1", "", "");
		}
		if (selValueDevops.equalsIgnoreCase("Chef")) {
			assignDependecyValues(sb,"org.apache.jclouds.chef", "jclouds-chef", "1.8.0", "", "");
		}

	}

	if (sessionStr.get("envPaas") != null) {
		String selValuePaas = sessionStr.get("envPaas");
		// PaaS values are matched with a leading space.
		if (selValuePaas.equalsIgnoreCase(" EC2")) {
			assignDependecyValues(sb,"com.amazonaws", "aws-java-sdk-ec2", "1.11.563", "", "");
		} else if (selValuePaas.equalsIgnoreCase(" Docker EE")) {
			assignDependecyValues(sb,"com.spotify", "docker-maven-plugin", "1.2.0", "", "");
		} else if (selValuePaas.equalsIgnoreCase(" OpenShift")) {
			assignDependecyValues(sb,"com.openshift", "openshift-restclient-java", "7.1.1.Final", "", "");
		} else if (selValuePaas.equalsIgnoreCase(" Cloud Foundry")) {
			assignDependecyValues(sb,"org.cloudfoundry", "cf-maven-plugin", "1.0.1", "", "");
			}
	}

	 if (sessionStr.get("targetEnvironment") != null) {
		    String selValueEnv = sessionStr.get("targetEnvironment");
		    // Either the leading-space virtual private cloud value or AWS Cloud adds these SDK
		    // entries, with a different aws-java-sdk version from the one added earlier for AWS
		    // Cloud.
		    if (selValueEnv.equalsIgnoreCase(" AWS Virtual Private Cloud") || selValueEnv.equalsIgnoreCase("AWS Cloud")) {
		      assignDependecyValues(sb, "com.amazonaws", "aws-java-sdk", "1.11.563", "", "");
		      assignDependecyValues(sb, "com.amazonaws", "aws-java-sdk-core", "1.11.563", "", "");
		      assignDependecyValues(sb, "com.amazonaws", "aws-java-sdk-sts", "1.11.118", "", "");
		    }
}
	String strBatchExist = sessionStr.get("batch process exists");
	// The batch starter is added only for folders whose name contains batch in any case, and only
	// when batch process exists is Y.
	if (strBatchExist != null && strBatchExist.equalsIgnoreCase("Y")
			&& serviceFolder.toLowerCase().contains("batch")) {
		assignDependecyValues(sb, "org.springframework.boot", "spring-boot-starter-batch", "", "", "");
	}
	String strSenderSrvcs = sessionStr.get("JMS Sender Service");
	// Substring match, so folder orders also matches a list containing ordersArchive. A folder
	// named in both the sender and receiver lists gets the activemq starter twice.
	if (strSenderSrvcs != null && strSenderSrvcs.contains(serviceFolder) ) {
		assignDependecyValues(sb, "org.springframework.boot", "spring-boot-starter-activemq", "", "", "");
	}
	String strRecvSrvcs = sessionStr.get("JMS Receiver Service");
	if (strRecvSrvcs != null && strRecvSrvcs.contains(serviceFolder) ) {
		assignDependecyValues(sb, "org.springframework.boot", "spring-boot-starter-activemq", "", "", "");
		assignDependecyValues(sb, "org.apache.activemq", "activemq-kahadb-store", "", "", "");
	}
	if(hmDependency!=null) {
		// the source dependencies are converted once per service and then reused from the session
		String strSrcPomXml = null;
		// The cache key joins the project name, the folder and a constant suffix with no
		// separator; project shop and folder orders give shopordersSource Dependencies XML Format
		// Text. sessionStr therefore has to accept put.
		String srcDepKey = projectFile.getName()+serviceFolder+"Source Dependencies XML Format Text";
		if (sessionStr.get(srcDepKey) != null) {
			strSrcPomXml = sessionStr.get(srcDepKey);
		} else {
			// The copy lets the duplicate filter drop entries from this text without removing them
			// from the shared hmDependency. It is taken after the ibatis and hibernate-core
			// removals above, so those never reach the text. Once the text is cached, later calls
			// for the same project and folder reuse it even if hmDependency has changed.
			Map<String, MavenDependency> srcDependency = new HashMap<>(hmDependency);
			findAndRemoveDuplicatesInSourcePom(srcDependency, sessionStr,serviceFolder);
			strSrcPomXml = convertDependencyObjectsToPomXmlFormat(srcDependency);
			sessionStr.put(srcDepKey, strSrcPomXml);
		}
		sb.append(strSrcPomXml);
	}

}



/**
 * @param projectFile
 * @param sessionStr
 * @param packageMap
 * 
 *  This method is to generate the pom file of the web project.
 */
public synchronized void generatePOMForWeb(File projectFile, Map<String, String> sessionStr, Map<String, FrameworksLibrariesInfo> packageMap) {
	// Writes one war-packaged pom for the whole web project, with a largely constant dependency
	// list, session-driven cache and app-server entries, all filtered source libraries, and an
	// app-server plugin. Unlike the service generators it does not use setTechPomDetails, so the
	// database, broker and test selections do not apply, and source libraries are written without
	// duplicate removal.
	String projectFolderPath=AmazeFileUtil.getCurrentDirectory();
	// No separator is added here between the current directory, WEB_FOLDER_STRING and the project
	// name.
	File directory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING + projectFile.getName());
	AmazeFileUtil.createDirectory(directory.getPath());
    POMWriterJavaSevtn javaSevtn= new POMWriterJavaSevtn();
	try (BufferedWriter		reportGen= new ProgramWriter().genTemp(directory.getPath() + File.separator + "pom.xml");)	
	{
		reportGen.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		reportGen.newLine();
		reportGen.write("<project xmlns=\"http://maven.apache.org/POM/4.0.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");  //NO I18N
		reportGen.newLine();
		reportGen.write("    xsi:schemaLocation=\"http://maven.apache.org/POM/4.0.0 https://maven.apache.org/xsd/maven-4.0.0.xsd\">");
		reportGen.newLine();
		reportGen.write("    <modelVersion>4.0.0</modelVersion>");
		reportGen.newLine();
		reportGen.newLine();
		// groupId and artifactId both come from the project's file name; project shop gives
		// org.shop and shop.
		reportGen.write("    <groupId>org." + projectFile.getName() + "</groupId>");
		reportGen.newLine();
		reportGen.write("<artifactId>" + projectFile.getName() + "</artifactId>");
		reportGen.newLine();
		reportGen.write("<version>0.1.0</version>");
		reportGen.newLine();
		reportGen.write("<packaging>war</packaging>");
		reportGen.newLine();
		reportGen.newLine();
		
		if (sessionStr != null) {
			// This check is an exact, case-sensitive Java 1.8. Anything else, when a session is
			// present, goes to javaSevtn.generatePOMDep with the writer.
			if(sessionStr.get("Target Stack")!=null && sessionStr.get("Target Stack").equals("Java 1.8")) {
				reportGen.write(" <parent>");
				reportGen.newLine();
				reportGen.write("  <groupId>org.springframework.boot</groupId>");
				reportGen.newLine();
				reportGen.write("  <artifactId>spring-boot-starter-parent</artifactId>");
				reportGen.newLine();
				reportGen.write("  <version>2.1.2.RELEASE</version>");
				reportGen.newLine();
				reportGen.write(" </parent>");
				reportGen.newLine();
				reportGen.newLine();
			}else {
				javaSevtn.generatePOMDep(reportGen);
			}
		}
		
		// The web starter excludes spring-boot-starter-logging, so the log4j2 starter written next
		// supplies logging instead.
		reportGen.write(" <dependencies>");
		reportGen.newLine();
		reportGen.write("  <dependency>");
		reportGen.newLine();
		reportGen.write("   <groupId>org.springframework.boot</groupId>");
		reportGen.newLine();
		reportGen.write("   <artifactId>spring-boot-starter-web</artifactId>");
		reportGen.newLine();
		reportGen.write("   <exclusions>");
		reportGen.newLine();
		reportGen.write("     <exclusion>");
		reportGen.newLine();
		reportGen.write("       <groupId>org.springframework.boot</groupId>");
		reportGen.newLine();
		reportGen.write("       <artifactId>spring-boot-starter-logging</artifactId>");
		reportGen.newLine();
		reportGen.write("     </exclusion>");
		reportGen.newLine();
		reportGen.write("   </exclusions>");
		reportGen.newLine();
		reportGen.write("  </dependency>");
		reportGen.newLine();
		reportGen.write("   <dependency>");
		reportGen.newLine();
		reportGen.write("     <groupId>org.springframework.boot</groupId>");
		reportGen.newLine();
		reportGen.write("     <artifactId>spring-boot-starter-log4j2</artifactId>");
		reportGen.newLine();
		reportGen.write("   </dependency>");
		reportGen.newLine();
		reportGen.write("   <dependency>");
		reportGen.newLine();
		reportGen.write("     <groupId>com.amazonaws</groupId>");
		reportGen.newLine();
		reportGen.write("     <artifactId>aws-java-sdk</artifactId>");
		reportGen.newLine();
		reportGen.write("     <version>1.11.506</version>");
		reportGen.newLine();
		reportGen.write("   </dependency>");
		reportGen.newLine();
		reportGen.write("   <dependency>");
		reportGen.newLine();
		reportGen.write("     <groupId>com.github.derjust</groupId>");
		reportGen.newLine();
		reportGen.write("     <artifactId>spring-data-dynamodb</artifactId>");
		reportGen.newLine();
		reportGen.write("     <version>5.0.3</version>");
		reportGen.newLine();
		reportGen.write("   </dependency>");
		reportGen.newLine();
		reportGen.write("   <dependency>");
		reportGen.newLine();
		reportGen.write("     <groupId>com.amazonaws</groupId>");
		reportGen.newLine();
		reportGen.write("     <artifactId>amazon-kinesis-client</artifactId>");
		reportGen.newLine();
		reportGen.write("     <version>1.2.1</version>");
		reportGen.newLine();
		reportGen.write("     <scope>compile</scope>");
		reportGen.newLine();
		reportGen.write("   </dependency>");
		reportGen.newLine();
		reportGen.write("  <dependency>");
		reportGen.newLine();
		reportGen.write("   <groupId>org.springframework.boot</groupId>");
		reportGen.newLine();
		reportGen.write("   <artifactId>spring-boot-starter-test</artifactId>");
		reportGen.newLine();
		reportGen.write("   <scope>test</scope>");
		reportGen.newLine();
		reportGen.write("  </dependency>");
		reportGen.newLine();
		
		if (sessionStr.get("cacheImplementation") != null)
		{
			String strCacheImpl = sessionStr.get("cacheImplementation");
			// Redis is matched with a leading space, and its version line follows the same exact
			// Java 1.8 rule as the parent.
			if(strCacheImpl.equalsIgnoreCase(" Redis")) {
				reportGen.write("  <dependency>");
				reportGen.newLine();
				reportGen.write("   <groupId>org.springframework.boot</groupId>");
				reportGen.newLine();
				reportGen.write("   <artifactId>spring-boot-starter-data-redis</artifactId>");
				reportGen.newLine();
				if (sessionStr.get("Target Stack")!= null && sessionStr.get("Target Stack").equals("Java 1.8")) {
					reportGen.write("    \t<version>2.1.2.RELEASE</version>");
					reportGen.write(System.lineSeparator());
				}else {
				reportGen.write("\t\t<version>3.2.2</version>");
				reportGen.write(System.lineSeparator());
				}
				reportGen.write("  </dependency>");
				reportGen.newLine();
			}
		}
		
		
		if (sessionStr != null) {
		
					
			if (sessionStr.get("targetAppServer") != null) {			
				String strAppSrvr = sessionStr.get("targetAppServer");
				// App-server values use the same matching as setTechPomDetails: JBoss and
				// GlassFish need the leading space, and websphere matches by substring in any
				// case.
				if (strAppSrvr.equalsIgnoreCase(" JBoss AS")) {
					reportGen.write("  <dependency>");
					reportGen.newLine();
					reportGen.write("   <groupId>org.jboss.as.plugins</groupId>");
					reportGen.newLine();
					reportGen.write("   <artifactId>jboss-as-maven-plugin</artifactId>");
					reportGen.newLine();
					reportGen.write("   <version>7.9.Final</version>");
					reportGen.newLine();
					reportGen.write("   <type>maven-plugin</type>");
					reportGen.newLine();
					reportGen.write("  </dependency>");
					reportGen.newLine();
				} else if (strAppSrvr.toLowerCase().contains("websphere")) {
					reportGen.write("  <dependency>");
					reportGen.newLine();
					reportGen.write("   <groupId>com.ibm.websphere.ws</groupId>");
					reportGen.newLine();
					reportGen.write("   <artifactId>com.ibm.ws.runtime</artifactId>");
					reportGen.newLine();
					reportGen.write("   <version>8.0.0</version>");
					reportGen.newLine();
					reportGen.write("  </dependency>");
					reportGen.newLine();
					reportGen.write("  <dependency>");
					reportGen.newLine();
					reportGen.write("   <groupId>com.ibm.ws.prereq</groupId>");
					reportGen.newLine();
					reportGen.write("   <artifactId>commonj-twm</artifactId>");
					reportGen.newLine();
					reportGen.write("   <version>1.0.0</version>");
					reportGen.newLine();
					reportGen.write("  </dependency>");
					reportGen.newLine();
				} else if (strAppSrvr.equalsIgnoreCase(" GlassFish")) {
					reportGen.write("  <dependency>");
					reportGen.newLine();
					reportGen.write("   <groupId>org.glassfish</groupId>");
					reportGen.newLine();
					reportGen.write("   <artifactId>pom</artifactId>");
					reportGen.newLine();
					reportGen.write("   <version>8</version>");
					reportGen.newLine();
					reportGen.write("   <type>pom</type>");
					reportGen.newLine();
					reportGen.write("  </dependency>");
					reportGen.newLine();
				} 
			}
		
			
			// The javax persistence API 2.2 entry is written for every target stack whenever
			// sessionStr is non-null.
			reportGen.write("  <dependency>");
			reportGen.newLine();
			reportGen.write("   <groupId>javax.persistence</groupId>");
			reportGen.newLine();
			reportGen.write("   <artifactId>javax.persistence-api</artifactId>");
			reportGen.newLine();
			reportGen.write("   <version>2.2</version>");
			reportGen.newLine();
			reportGen.write("  </dependency>");
			reportGen.newLine();
		}
		
		// Source libraries pass only the getMavenDepencyMap filter; they are not checked against
		// the entries already written above.
		if (packageMap != null && !packageMap.isEmpty()) {
			Map<String, MavenDependency> hmDependency = getMavenDepencyMap(packageMap);
			String strSrcPomXml = convertDependencyObjectsToPomXmlFormat(hmDependency);
			reportGen.write(strSrcPomXml);
		}
		
		reportGen.write(" </dependencies>");
		reportGen.newLine();
		reportGen.newLine();
		reportGen.newLine();
		reportGen.write(" <build>");
		reportGen.newLine();
		reportGen.write("  <pluginManagement>");
		reportGen.newLine();
		reportGen.write("  <plugins>");
		reportGen.newLine();
		
		if (sessionStr != null) {
			String strAppSrvr = sessionStr.get("targetAppServer");
			if (strAppSrvr != null) {
				// Here Tomcat is compared without a leading space, unlike in the multi-service
				// overload; WebLogic App Server adds its own plugin.
				if (strAppSrvr.equalsIgnoreCase("Tomcat")) {
					reportGen.write("  <plugin>");
					reportGen.newLine();
					reportGen.write("   <groupId>org.apache.tomcat.maven</groupId>");
					reportGen.newLine();
					reportGen.write("   <artifactId>tomcat7-maven-plugin</artifactId>");
					reportGen.newLine();
					reportGen.write("   <version>2.2</version>");
					reportGen.newLine();
					reportGen.write("   <configuration>");
					reportGen.newLine();
					reportGen.write("   <url>http://localhost:8080/manager</url>");
					reportGen.newLine();
					reportGen.write("   <server>localhost</server>");
					reportGen.newLine();
					reportGen.write("   </configuration>");
					reportGen.newLine();
					reportGen.write("  </plugin>");
					reportGen.newLine();
				}else if (strAppSrvr.equalsIgnoreCase("WebLogic App Server")) {
					reportGen.write("  <plugin>");
					reportGen.newLine();
					reportGen.write("   <groupId>com.oracle.weblogic</groupId>");
					reportGen.newLine();
					reportGen.write("   <artifactId>wls-maven-plugin</artifactId>");
					reportGen.newLine();
					reportGen.write("   <version>12.1.1.0</version>");
					reportGen.newLine();
					reportGen.write("  </plugin>");
					reportGen.newLine();
				}
			}
		}
		
		reportGen.write("  </plugins>");
		reportGen.newLine();
		reportGen.write("  </pluginManagement>");
		reportGen.newLine();
		reportGen.write(" </build>");
		reportGen.newLine();
		reportGen.newLine();
		reportGen.newLine();
		reportGen.write("</project>");
		reportGen.newLine();
		
	}catch(Exception ex) {
		// Failures are logged. try-with-resources has already closed the writer, so any text
		// written before the failure remains in the file.
		logger.error("Exception occured in POMWriter: "+FunctionalUtils.getExceptionStackTrace(ex));
	}
	
}	
}
