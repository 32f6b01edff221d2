/*
 * Generates a SwaggerConfig.java source file for one migrated service. generateSwaggerConfigClass
 * reads the service's source file to find its package declaration, rewrites that package name,
 * picks an output directory from the session settings, and then writes the package line followed
 * by text from the private builders. writerImports supplies the imports, and
 * writerSwaggerClassDetails supplies the class body, which in turn appends the text from
 * writerPostPathsMethod and writerApiInfoMethod. The builders only return StringBuilder text; all
 * file access and error logging happen in the public method.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class SwaggerConfigWriter.
 * 
 */
public class SwaggerConfigWriter {
	
	/** The logger. */
	private static Logger logger = LogManager.getLogger(SwaggerConfigWriter.class);
	
	/**
	 * Generate swagger config class.
	 *
	 * @param serviceFileMap the service file map
	 * @param serviceName the service name
	 * @param projectFile the project file
	 * @param serviceAppMap the service app map 
	 * @param sessionStore the session store
	 * @param serviceFolder the service folder
	 */
	public synchronized void generateSwaggerConfigClass(Map serviceFileMap,String serviceName,File projectFile,Map<String,String> serviceAppMap, Map<String, String> sessionStore, String serviceFolder) {

		// Declared outside the try so the finally block can still close it when a failure happens
		// after the file was opened.
		BufferedWriter swagConfWriter = null;
		
		try {
			File directory = null;
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			
			HashSet<String> fileNameSet = new HashSet<String>();
			
			String targetDesign = sessionStore.get("targetDesign").trim();
			// Boolean.parseBoolean yields true only for the text "true" in any letter case, so a
			// missing or other value turns the as-is layout off.
			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
			
			// packagePath holds the package as nested directory names joined by File.separator;
			// packagePath1 holds the dotted name that goes into the generated package statement.
			String packagePath = ""; 
			String packagePath1="";
			// The service name keys its source file, and that file's existence gates all output,
			// so nothing is written when it is missing.
			File fileName = (File) serviceFileMap.get(serviceName);
			if (fileName.exists()) {
				ProgramReader programReader = new ProgramReader();
				BufferedReader bufferedReader = programReader.getReader(fileName);
				String line = "";
				boolean packageFound = false;
				// Lines are scanned until the first declaration has been converted; the loop then
				// breaks, so later lines containing "package" cannot overwrite it.
				while ((line = bufferedReader.readLine()) != null) {
					int beginPackageIndex = line.indexOf("package");
					int endPackageIndex = line.lastIndexOf(';');
					// The name is the text from offset begin+8 (just past "package ") up to the
					// last semicolon, and requiring the semicolon beyond that offset skips lines
					// with nothing in between. Example: "package com.x.ejb.orders;" gives begin 0,
					// end 24 and the name "com.x.ejb.orders".
					if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
						packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim();	
						if(packagePath1!=null) {
							
							// Every occurrence of "ejb" becomes "service", so the example turns
							// into "com.x.service.orders", and packagePath becomes
							// "/com/x/service/orders" where the separator is "/".
							packagePath1 = packagePath1.replace("ejb", "service");
							StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
							while (packageDirectories.hasMoreTokens()) {
								packagePath += File.separator + packageDirectories.nextToken();
								// packageFound is set only once at least one token was added, so a
								// name that trims to nothing keeps the scan going.
								packageFound = true;
							}	
						}
					}
					if(packageFound) {
						break;
					}
				}
				bufferedReader.close();
					// Default layout: the service's own folder under the project output, used for
					// designs not matched below, and set only when a package was found.
					if(packagePath !=null && packagePath.trim().length()>0) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator+serviceFolder+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					}
					// As-is migration takes precedence over the design check and drops the service
					// folder, so the file goes into the single project source tree.
					if(isAsIsMigration) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					}
					else if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
						// For the API refactor design, a service whose name equals its folder
						// (ignoring case) goes straight under the project, and any other service
						// gets its folder segment. Example: service "Orders" with folder "orders"
						// gets no folder segment.
						if(serviceName.equalsIgnoreCase(serviceFolder)) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						}
						else {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator+serviceFolder+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						}
						
					}
				
				// The directory is created before the file; the package line uses the rewritten
				// dotted name, so it agrees with the directory path built from the same tokens.
				AmazeFileUtil.createDirectory(directory.getPath());
				ProgramWriter programWriter = new ProgramWriter();
				swagConfWriter = programWriter.genTemp(directory.getPath() + File.separator + "SwaggerConfig.java");
				swagConfWriter.write("package " + packagePath1 + ";");
				swagConfWriter.newLine();
				swagConfWriter.newLine();
				
				// Imports come before the class body, and writerImports ends with a blank line
				// that separates them.
				swagConfWriter.write(writerImports().toString());
				swagConfWriter.write(writerSwaggerClassDetails(serviceFolder).toString());
				swagConfWriter.close();
			}
		} catch (Exception ex) {
			// Any exception, including a failure to read the source, is logged with its stack
			// trace and not rethrown, so callers see a normal return.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		finally {
			// Closing here covers the paths where an exception skipped the close inside the try.
			try {
				if(swagConfWriter != null) {
					swagConfWriter.close();
				}
			} 
			catch (IOException e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}

	/**
	 * Writer imports.
	 *
	 * @return the string builder
	 * @throws IOException the IO Exception
	 */
	private StringBuilder writerImports() throws IOException {
		// The generated class needs springfox 3 (the version the service POMs name), whose
		// PathSelectors give java.util.function predicates; postPaths() joins them with and().
		StringBuilder swagConfWriter = new StringBuilder();
		// Each import is followed by the platform line separator, so the generated file uses the
		// line endings of the machine running the generator.
		swagConfWriter.append("import org.springframework.context.annotation.Bean;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("import org.springframework.context.annotation.Configuration;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("import springfox.documentation.builders.ApiInfoBuilder;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("import springfox.documentation.builders.PathSelectors;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("import springfox.documentation.service.ApiInfo;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("import springfox.documentation.spi.DocumentationType;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("import springfox.documentation.spring.web.plugins.Docket;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("import springfox.documentation.swagger2.annotations.EnableSwagger2;");
		swagConfWriter.append(System.lineSeparator());
		// Needed because the generated postPaths() method declares Predicate<String> as its return
		// type.
		swagConfWriter.append("import java.util.function.Predicate;");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append(System.lineSeparator());
		return swagConfWriter;
		
	}

	
	/**
	 * Writer swagger class details.
	 *
	 * @param serviceFolder the service folder
	 * @return the string builder
	 * @throws IOException the IO Exception
	 */
	private StringBuilder writerSwaggerClassDetails(String serviceFolder) throws IOException {
		// Builds the generated class as text: a @Configuration class with one @Bean method
		// returning a SWAGGER_2 Docket that calls apiInfo() and postPaths(). Those calls only
		// compile because the text for both methods is appended below, before the closing brace.
		StringBuilder swagConfWriter = new StringBuilder();
		swagConfWriter.append("@Configuration");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("@EnableSwagger2");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("public class SwaggerConfig {");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t @Bean");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t public Docket api() {");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t return new Docket(DocumentationType.SWAGGER_2)");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t .apiInfo(apiInfo())");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t .select()");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t .paths(postPaths())");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t .build();");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t }");
		swagConfWriter.append(System.lineSeparator());
		
		//Postpath Method Writer
		swagConfWriter.append(writerPostPathsMethod());
		
		//Api Info Method Writer
		swagConfWriter.append(writerApiInfoMethod(serviceFolder));
		
		// The closing brace comes after both helper methods so that they are members of the
		// generated class.
		swagConfWriter.append("}");
		swagConfWriter.append(System.lineSeparator());
		return swagConfWriter;
	}

	/**
	 * Writer post paths method.
	 *
	 * @return the string builder
	 * @throws IOException the IO Exception
	 */
	private StringBuilder writerPostPathsMethod() throws IOException {
		// The leading separator leaves a blank line after the generated api() method.
		StringBuilder swagConfWriter = new StringBuilder();
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t private Predicate<String> postPaths() {");
		swagConfWriter.append(System.lineSeparator());
		// Each regex starts with a negative lookahead, so a path beginning with /error fails the
		// first and one beginning with /actuator fails the second. and() keeps only paths that
		// pass both, e.g. /orders/1 is documented while /actuator/health is not.
		swagConfWriter.append("\t \t return PathSelectors.regex(\"(?!/error).+\").and(PathSelectors.regex(\"(?!/actuator).+\"));");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t }");
		swagConfWriter.append(System.lineSeparator());
		return swagConfWriter;
	}
	
	/**
	 * Writer api info method.
	 *
	 * @param serviceFolder the service folder
	 * @return the string builder
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private StringBuilder writerApiInfoMethod(String serviceFolder) throws IOException {
		// Title and version are fixed and only the description varies: with serviceFolder "orders"
		// it reads "Spring Boot Rest API for orders". The folder text is placed inside a Java
		// string literal exactly as given.
		StringBuilder swagConfWriter = new StringBuilder();
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t private ApiInfo apiInfo() {");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t return new ApiInfoBuilder()");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t \t .title(\"Spring Boot Rest API\")");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t \t .description(\"Spring Boot Rest API for "+serviceFolder+"\")");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t \t .version(\"1.0.0\")");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t \t \t .build();");
		swagConfWriter.append(System.lineSeparator());
		swagConfWriter.append("\t }");
		swagConfWriter.append(System.lineSeparator());
		return swagConfWriter;
	}
	
	
}
