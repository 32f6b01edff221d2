/*
 * Generates three Spring source files for one service into an exception package derived from that
 * service's own source: an ErrorDetails response class, a ResourceNotFoundException class and an
 * @ControllerAdvice ExceptionHandlerController. generateGlobalExceptionHandler reads the service
 * file named in serviceFileMap to find its package declaration and rewrites it into a sibling
 * exception package. It then picks an output folder from the session settings and writes each file
 * as a package line followed by text from one of the three builder methods. The builders only
 * assemble strings, but the controller text relies on the ErrorDetails constructor and on the
 * ResourceNotFoundException type, so all three must stay in step. Any failure is logged, not
 * thrown.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateGlobalExceptionHandler {

	private static Logger logger = LogManager.getLogger(GenerateGlobalExceptionHandler.class);

	/**
	 * Synchronized, so concurrent calls on one instance run one at a time. serviceName is the key
	 * into serviceFileMap and is also compared with serviceFolder to choose the output layout.
	 */
	public synchronized void generateGlobalExceptionHandler(Map<String, File> serviceFileMap, String serviceName,
			File projectFile, Map<String, String> serviceAppMap, Map<String, String> sessionStore, String serviceFolder) {
		try {

			BufferedWriter glblExcpWriter = null;
			BufferedWriter apiErrorWriter = null;
			BufferedWriter respExcptHndlerWriter = null;
			File directory = null;
			String applicationName = null;
			Set<String> pathSet = new HashSet<>();

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			// A missing 'targetDesign' makes trim throw, so nothing is written and the catch only
			// logs it. A missing 'generate.macro.monolith', or any value other than 'true' in any
			// case, parses to false.
			String targetDesign = sessionStore.get("targetDesign").trim();
			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

			applicationName = null;
			StringBuilder packagePath = new StringBuilder();
			String packagePath1 = "";
			File fileName = serviceFileMap.get(serviceName);
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			boolean packageFound = false;
			while ((line = bufferedReader.readLine()) != null) {
				int beginPackageIndex = line.indexOf("package");
				int endPackageIndex = line.lastIndexOf(";");
				// Matches the first line that contains 'package' and whose last ';' sits more than
				// 8 characters after it; the offset 8 skips 'package' plus one space. Once
				// packageFound is set, the loop breaks and no later line is parsed.
				if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
					packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim();
					if (packagePath1 != null) {
						packagePath1=packagePath1.replace("ejb", "service");
						// Example: 'com.acme.ejb.orders' becomes 'com.acme.service.orders', then
						// keeps everything up to the last dot and appends 'exception', giving
						// 'com.acme.service.exception'. A name without dots yields just
						// 'exception', and every occurrence of 'ejb' is replaced, including inside
						// longer segments.
						packagePath1=packagePath1.substring(0,packagePath1.lastIndexOf(".")+1)+"exception";
						// Builds a relative folder path with a separator before each segment, e.g.
						// /com/acme/service/exception. The loop always runs at least once because
						// the name ends in 'exception'.
						StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
						while (packageDirectories.hasMoreTokens()) {
							packagePath.append(File.separator);

							packagePath.append(packageDirectories.nextToken());

							packageFound = true;
						}
					}
				}
				if (packageFound)
					break;

			}
			bufferedReader.close();
			// Default layout: the output folder, the project name, serviceFolder, the main source
			// folder and then the package folders. It stays in effect when neither branch below
			// overrides it, for example with any other targetDesign.
			if (packagePath != null && packagePath.toString().trim().length() > 0) {

				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + File.separator + serviceFolder
						+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

			}
			// The as-is monolith setting is tested first and takes precedence, dropping the
			// serviceFolder segment. For the cloud-ready API design, the segment is dropped only
			// when serviceName equals serviceFolder ignoring case; otherwise the path is the same
			// as the default.
			if (packageFound && isAsIsMigration) {

				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

			} else if (packageFound && "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {

				if (serviceName.equalsIgnoreCase(serviceFolder)) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				} else {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				}
			}

			// If no package was found, no branch applies and directory is still null. getPath then
			// throws, the catch below handles it, and nothing is written.
			AmazeFileUtil.createDirectory(directory.getPath());

			// Each builder's text begins with two line breaks so the imports fall below this
			// package line. The three files are written in a fixed order, and an exception in one
			// skips the ones after it.
			apiErrorWriter = new ProgramWriter().genTemp(directory.getPath() + File.separator + "ErrorDetails.java");
			apiErrorWriter.write("package " + packagePath1 + ";");

			apiErrorWriter.write(generateErrorResponseStructure().toString());

			// Closing the File Writer stream.
			apiErrorWriter.close();

			respExcptHndlerWriter = new ProgramWriter()
					.genTemp(directory.getPath() + File.separator + "ResourceNotFoundException.java");
			respExcptHndlerWriter.write("package " + packagePath1 + ";");
			respExcptHndlerWriter.write(createResourceNotFoundExceptionClass().toString());

			respExcptHndlerWriter.close();

			// The controller refers to ErrorDetails and ResourceNotFoundException without
			// importing them, so it compiles only because all three share packagePath1.
			glblExcpWriter = new ProgramWriter()
					.genTemp(directory.getPath() + File.separator + "ExceptionHandlerController.java");
			glblExcpWriter.write("package " + packagePath1 + ";");
			glblExcpWriter.write(generateExceptionHandlerController().toString());
			glblExcpWriter.close();

		} catch (Exception ex) {
			// The stack trace is logged before the short message, and nothing is rethrown, so the
			// caller gets no sign that generation failed.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error(
					"Exception occured in generateGlobalExceptionHandler() of GenerateGlobalExceptionHandler: " + ex.getMessage());
		}
	}

	private StringBuilder generateExceptionHandlerController() throws IOException {
		StringBuilder glblExcpWriter = new StringBuilder();
		glblExcpWriter.append(System.lineSeparator()).append(System.lineSeparator());
		
		glblExcpWriter.append("import java.util.Date;");
		glblExcpWriter.append(System.lineSeparator());
		
		glblExcpWriter.append("import org.springframework.http.HttpStatus;");
		glblExcpWriter.append(System.lineSeparator());

		glblExcpWriter.append("import org.springframework.http.ResponseEntity;");
		glblExcpWriter.append(System.lineSeparator());
		
		glblExcpWriter.append("import org.springframework.web.bind.annotation.ControllerAdvice;");
		glblExcpWriter.append(System.lineSeparator());

		glblExcpWriter.append("import org.springframework.web.bind.annotation.ExceptionHandler;");
		glblExcpWriter.append(System.lineSeparator());

		glblExcpWriter.append("import org.springframework.web.context.request.WebRequest;");
		glblExcpWriter.append(System.lineSeparator()).append(System.lineSeparator());

		glblExcpWriter.append("@ControllerAdvice");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter.append("public class ExceptionHandlerController {");
		glblExcpWriter.append(System.lineSeparator()).append(System.lineSeparator());

		glblExcpWriter.append("\t \t @ExceptionHandler(Exception.class)");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter
				.append("\t \t public ResponseEntity<?> globalExceptionHandler(Exception ex, WebRequest request) {");
		glblExcpWriter.append(System.lineSeparator());
		// This three-argument call must match the ErrorDetails constructor built in
		// generateErrorResponseStructure.
		glblExcpWriter.append(
				"\t \t \t ErrorDetails errorDetails = new ErrorDetails(new Date(), ex.getMessage(), request.getDescription(false));");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter
				.append("\t \t \t return new ResponseEntity<>(errorDetails, HttpStatus.INTERNAL_SERVER_ERROR);");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter.append("\t \t }");
		glblExcpWriter.append(System.lineSeparator()).append(System.lineSeparator());

		glblExcpWriter.append("\t \t @ExceptionHandler(ResourceNotFoundException.class)");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter.append(
				"\t \t public ResponseEntity<?> resourceNotFoundException(ResourceNotFoundException  ex, WebRequest request) {");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter.append(
				"\t \t \t ErrorDetails errorDetails = new ErrorDetails(new Date(), ex.getMessage(), request.getDescription(false));");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter.append("\t \t \t return new ResponseEntity<>(errorDetails,HttpStatus.NOT_FOUND);");
		glblExcpWriter.append(System.lineSeparator());
		glblExcpWriter.append("\t \t }");
		glblExcpWriter.append(System.lineSeparator()).append(System.lineSeparator());

		glblExcpWriter.append("}");
		glblExcpWriter.append(System.lineSeparator());
		return glblExcpWriter;
	}

	/**
	 * Builds ErrorDetails with three private fields that are set only by the constructor and read
	 * through getters. Unlike the controller text, it ends at the closing brace with no trailing
	 * line break.
	 */
	private StringBuilder generateErrorResponseStructure() throws IOException {
		StringBuilder apiErrorWriter = new StringBuilder();
		apiErrorWriter.append(System.lineSeparator()).append(System.lineSeparator());
		apiErrorWriter.append("import java.util.Date;");
		apiErrorWriter.append(System.lineSeparator()).append(System.lineSeparator());
		apiErrorWriter.append("public class ErrorDetails {");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t private Date timestamp;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t private String message;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t private String details;");
		apiErrorWriter.append(System.lineSeparator()).append(System.lineSeparator());

		apiErrorWriter.append("\t \t public ErrorDetails(Date timestamp, String message, String details) {");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t \t super();");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t \t this.timestamp = timestamp;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t \t this.message = message;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t \t this.details = details;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t }");
		apiErrorWriter.append(System.lineSeparator()).append(System.lineSeparator());

		apiErrorWriter.append("\t \t public Date getTimestamp() {");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t \t return timestamp;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t }");
		apiErrorWriter.append(System.lineSeparator()).append(System.lineSeparator());

		apiErrorWriter.append("\t \t public String  getMessage() {");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t \t return message;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t }");
		apiErrorWriter.append(System.lineSeparator()).append(System.lineSeparator());

		apiErrorWriter.append("\t \t public String getDetails() {");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t \t return details;");
		apiErrorWriter.append(System.lineSeparator());
		apiErrorWriter.append("\t \t }");
		apiErrorWriter.append(System.lineSeparator()).append(System.lineSeparator());
		apiErrorWriter.append("}");
		return apiErrorWriter;
	}

	public StringBuilder createResourceNotFoundExceptionClass() throws IOException {
		StringBuilder respExcptHndlerWriter = new StringBuilder();
		respExcptHndlerWriter.append(System.lineSeparator()).append(System.lineSeparator());
		respExcptHndlerWriter.append("import org.springframework.http.HttpStatus;");
		respExcptHndlerWriter.append(System.lineSeparator());
		respExcptHndlerWriter.append("import org.springframework.web.bind.annotation.ResponseStatus;");
		respExcptHndlerWriter.append(System.lineSeparator()).append(System.lineSeparator());

		respExcptHndlerWriter.append("@ResponseStatus(value = HttpStatus.NOT_FOUND)");
		respExcptHndlerWriter.append(System.lineSeparator());
		respExcptHndlerWriter.append("public class ResourceNotFoundException extends Exception {");
		respExcptHndlerWriter.append(System.lineSeparator()).append(System.lineSeparator());

		respExcptHndlerWriter.append("\t \t private static final long serialVersionUID = 1L;");
		respExcptHndlerWriter.append(System.lineSeparator()).append(System.lineSeparator());

		respExcptHndlerWriter.append("\t \t public ResourceNotFoundException(String message) { ");
		respExcptHndlerWriter.append(System.lineSeparator());
		respExcptHndlerWriter.append("\t \t \t super(message);");
		respExcptHndlerWriter.append(System.lineSeparator());
		respExcptHndlerWriter.append("\t \t }");
		respExcptHndlerWriter.append(System.lineSeparator());
		respExcptHndlerWriter.append("}");
		return respExcptHndlerWriter;
	}

}
