/*
 * Generates a JUnit test skeleton for one Java source file. FindMethods first fills a map with
 * each method's return type, its parameters and the model types. The source is then re-read to
 * collect its import lines and its package, and the package becomes a directory path. The output
 * directory is picked from the application or service name and can then be replaced by the
 * session's migration settings. A test class named after the source file plus Test is written
 * there, with one test method per found method that builds the object, declares each parameter
 * with a default and calls the method.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateUnitTestCase {

	/** The logger. */
	private static Logger logger = LogManager.getLogger(GenerateControllerUnitTest.class);

	/**
	 * Synchronized on the instance, so calls on the same generator run one at a time. sessionStore
	 * must hold targetDesign, because its value is trimmed with no null check. With no package
	 * line, testDirectory is set only by the as-is or API-design branches below. In any other case
	 * getPath() throws, the catch block logs the error and no test file is written.
	 */
	public synchronized void generateUnitTest(File fileName, File projectFile, String serviceName,
			String applicationName, HashMap<String, String> sessionStore) {

		BufferedWriter reportGen = null;
		try {

			HashMap<String, Object> methods = new HashMap<String, Object>();
			// FindMethods fills methods under the keys METHOD_RETURN_TYPE, METHOD_PARAMS and
			// MODELS, which are read just below.
			new FindMethods().findMethods(fileName, methods);

			HashMap<String, Object> methodReturnMap = (HashMap<String, Object>) methods.get("METHOD_RETURN_TYPE");
			HashMap<String, Object> methodParamMap = (HashMap<String, Object>) methods.get("METHOD_PARAMS");
			List<String> models = (List<String>) methods.get("MODELS");

			String classToBeTested = "";
			String testClassName = "";
			// Strips the .java suffix, so Order.java gives Order and the test class becomes
			// OrderTest. A name without .java, or one where .java starts at index 0, leaves both
			// names empty, and the test class is then just Test.
			int indexOfSeperator = fileName.getName().lastIndexOf(".java");
			if (indexOfSeperator > 0) {
				testClassName = fileName.getName().substring(0, indexOfSeperator);
				classToBeTested = testClassName;
			}

			testClassName = testClassName + "Test";// assigning class name for new Unit test file

			StringBuilder packagePath = new StringBuilder();
			File testDirectory = null;
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			String packageName = "";
			boolean packageFound = false;
			List<String> importLines = new ArrayList<>();

			// Single pass over the source: every import line is kept so model imports can be
			// reused, and the first line with "package" and a later semicolon sets the package.
			while ((line = bufferedReader.readLine()) != null) {
				if (line.trim().startsWith("import ")) {
					importLines.add(line.trim());
				}
				int beginPackageIndex = line.indexOf("package");
				int endPackageIndex = line.lastIndexOf(";");

				// The +8 skips "package " (seven letters and a space), so "package com.acme.web;"
				// gives packageName com.acme.web and packagePath /com/acme/web with the platform
				// separator. packageFound is set only once a token is appended, so a blank name
				// lets a later line try again.
				if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
					packageName = line
							.substring((beginPackageIndex + 8), endPackageIndex)
							.trim();

					if (packageName != null) {
						StringTokenizer packageDirectories = new StringTokenizer(packageName, ".");

						while (packageDirectories.hasMoreTokens()) {
							packagePath.append(File.separator);
							packagePath.append(packageDirectories.nextToken());
							
							packageFound = true;

						}
					}
				}
				
			}

			// close buffered reader
			bufferedReader.close();

			// Default layout: output folder, project folder name, then the application name (or
			// the service name when it is null), then the test folder, package path and JUnit
			// folder.
			if (applicationName != null && packagePath != null && packagePath.toString().trim().length() > 0) {
				testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + File.separator + applicationName
						+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
						+ AmazeCoreConstants.JUNIT_FOLDER_STRING);

			} else if (packagePath != null && packagePath.toString().trim().length() > 0) {
				testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + File.separator + serviceName
						+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
						+ AmazeCoreConstants.JUNIT_FOLDER_STRING);
			}

			String targetDesign = sessionStore.get("targetDesign").trim();
			
			// A missing generate.macro.monolith entry parses as false.
			boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
			
			// These settings replace the directory chosen above. An as-is monolith migration puts
			// tests right under the project folder with no service level. The API design does the
			// same when the service and application names match, ignoring case. Otherwise it uses
			// the application name, or the service name when that is null.
			if(isAsIsMigration) {
				testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
						+ AmazeCoreConstants.JUNIT_FOLDER_STRING);
			} else if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
				if(serviceName.equalsIgnoreCase(applicationName)) {
					testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
							+ AmazeCoreConstants.JUNIT_FOLDER_STRING);
					
				}else {
					testDirectory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator
							+ (applicationName != null ? applicationName : serviceName)
							+ AmazeCoreConstants.TEST_FOLDER_STRING + packagePath
							+ AmazeCoreConstants.JUNIT_FOLDER_STRING);
				}
				
			}

			AmazeFileUtil.createDirectory(testDirectory.getPath());

			// An .xml source keeps its own file name; any other source is written under the test
			// class name with .java.
			if (fileName.getName().endsWith(".xml")) {

				reportGen = new ProgramWriter()
						.genTemp(testDirectory.getPath() + File.separator + fileName.getName());
			} else {
				reportGen = new ProgramWriter()
						.genTemp(testDirectory.getPath() + File.separator + testClassName + ".java");
			}

			// Package declaration
			reportGen.write("package "+packageName +".test.unit"+";");
			reportGen.newLine();
			reportGen.newLine();

			// Import statements
			reportGen.write("import static org.junit.Assert.*;");
			reportGen.newLine();
			reportGen.write("import org.junit.Test;");
			reportGen.newLine();
			reportGen.write("import java.util.*;");
			reportGen.newLine();
			// The test class is declared in packageName.test.unit, while the class under test is
			// imported from its own package.
			reportGen.write("import " +packageName+"."+classToBeTested + ";");
			reportGen.newLine();

			// A model keeps the import the class under test has for it; any other model is
			// imported from the same package as the class under test.
			for (String model : models) {
				// When several imports end with the same model name, the last matching one wins.
				// The suffix check includes the dot, so an import of SubOrder does not match the
				// model Order.
				String modelImport = "import " + packageName +"."+ model + ";";
				for (String importLine : importLines) {
					if (importLine.endsWith("." + model + ";")) {
						modelImport = importLine;
					}
				}
				reportGen.write(modelImport);
				reportGen.newLine();
			}

			// Class declaration
			reportGen.newLine();
			reportGen.write("public class " + testClassName);
			reportGen.newLine();
			reportGen.write("{");
			reportGen.newLine();
			reportGen.newLine();

			// If either map is missing, the class is written with no test methods.
			if (methodReturnMap != null && methodParamMap != null) {
				// Iterate through the different method names associated with the class which is
				// under test
				Iterator<String> methodNameIter = methodReturnMap.keySet().iterator();

				while (methodNameIter.hasNext()) {
					String methodName = methodNameIter.next();
					if (methodName != null && methodName.trim().length() > 0) {
						String tempMethodName = "public void " + methodName + "Test()";
						// Test Annotation
						reportGen.write("\t \t @Test");
						reportGen.newLine();
						// Test method
						reportGen.write("\t \t " + tempMethodName + " {");
						reportGen.newLine();
						// Variable Initialization
						reportGen.write("\t \t \t " + classToBeTested + " obj = new " + classToBeTested + "();");
						reportGen.newLine();

						HashMap<String, Object> methodParams = (HashMap<String, Object>) methodParamMap.get(methodName);
						int paramCount = 0;

						if (methodParams != null) {
							Iterator<String> methodParamIter = methodParams.keySet().iterator();

							while (methodParamIter.hasNext()) {
								paramCount++;
								String paramName = methodParamIter.next();
								String paramType = (String) methodParams.get(paramName);

								// Numeric and char primitives get 0 and boolean gets false, as
								// null does not fit them. Every other declared type is
								// initialised to null.
								if(paramType.matches("int|long|short|byte|double|float|char")) {
									reportGen.write("\t \t \t " + paramType + " " + paramName + "=0;");
								}else if(paramType.equals("boolean")) {
									reportGen.write("\t \t \t " + paramType + " " + paramName + "=false;");
								}else {
									reportGen.write("\t \t \t " + paramType + " " + paramName + "= null;");
								}
								
								reportGen.newLine();

							}
						}

						reportGen.write("");

						// paramCount counts the declarations just written. At zero the call has no
						// arguments. Otherwise the same unchanged map is walked again, so the
						// arguments come out in declaration order, e.g. obj.save(id,name);.
						if (paramCount == 0) {
							reportGen.write("\t \t \t obj." + methodName + "();");
							reportGen.newLine();
						} else {
							methodParams = (HashMap<String, Object>) methodParamMap.get(methodName);
							Iterator<String> methodParamIter = methodParams.keySet().iterator();
							String params = "";
							while (methodParamIter.hasNext()) {
								String paramName = methodParamIter.next();
								if (params.trim().length() > 0) {
									params += "," + paramName;
								} else {
									params = paramName;
								}
							}
							reportGen.write("\t \t \t obj." + methodName + "(" + params + ");");
							reportGen.newLine();
						}
						reportGen.write("\t \t }");
						reportGen.newLine();
						reportGen.newLine();

					}
				}
			}

			// End of class
			reportGen.newLine();
			reportGen.write("}");
			reportGen.newLine();
			// On success the writer is closed here; on failure the catch block closes it.
			reportGen.close();

		} catch (Exception ex) {
			// Errors are logged with the service and file names and not rethrown, so a failed
			// source can leave no test file or a partly written one.
			logger.error("Service name - " + serviceName + ", file Name - " + fileName.getName());
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (reportGen != null) {
				try {
					reportGen.close();
				} catch (Exception closeEx) {
					logger.error(FunctionalUtils.getExceptionStackTrace(closeEx));
				}
			}
		}
	}

}
