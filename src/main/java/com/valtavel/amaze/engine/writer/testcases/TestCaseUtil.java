/*
 * Helpers for test generation: string shaping for type and variable names, and a line-based scan
 * that pulls public and protected method declarations and their parameters from a Java source into
 * a caller's map. The scan keeps a small state machine across lines, so a signature split over
 * several lines is joined before it is parsed. Overloaded methods get a numeric suffix so each
 * stays a separate entry.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class TestCaseUtil.
 */
public class TestCaseUtil {

	/** The logger. */
	private static Logger logger = LogManager.getLogger(TestCaseUtil.class);

	/**
	 * Removes the type cast.
	 *
	 * @param data
	 *            the data
	 * @return the string
	 */
	public static String removeTypeCast(String data) {

		// Keeps the text before the first <, so List<String> becomes List; text with no < is
		// returned whole.
		return data.split("<")[0];
	}

	/**
	 * For text longer than two characters, the first letter is lower-cased and every [] after it
	 * dropped, so Order[] gives order. Shorter text only loses its [] and keeps its case.
	 */
	public static String formatVariableCase(String text) {

		if (text.length() > 2) {
			String first = text.substring(0, 1).toLowerCase();
			return first + text.substring(1).replace("[]", "");

		} else {
			return text.replace("[]", "");
		}
	}

	/**
	 * Upper-cases the first letter only for text longer than two characters: order gives Order,
	 * but ab stays ab.
	 */
	public static String formatCase(String text) {
		if (text.length() > 2) {
			String first = text.substring(0, 1).toUpperCase();

			return first + text.substring(1);

		} else {
			return text;
		}

	}

	/**
	 * Fills functionMap, keyed by method name, with a map holding DECLARATION, NAME and, when any
	 * exist, PARAMS (parameter name to type, in declaration order). Read failures are logged, and
	 * the map keeps whatever was found before the failure.
	 */
	public static synchronized boolean identifyFunctions(File fileName, Map functionMap) {

		boolean alreadyWebService = false;
		BufferedReader bufferedReader = null;

		HashMap<String, Object> function = new HashMap<String, Object>();
		HashMap<String, String> params = new LinkedHashMap<String, String>();
		HashMap<String, Integer> functionCntMap = new HashMap<String, Integer>();

		try {
			String declaration = "";
			String signature = "";
			String functionName = "";
			String tempFunctionName = "";
			boolean functionIdentifed = false;
			boolean functionBodyStarted = false;
			int functionCount = 0;

			if (fileName.exists()) {
				bufferedReader = new ProgramReader().getReader(fileName);

				String line = "";
				int declarationLiterals = 0;
				int beginFunctionIndex = -1;
				int endDeclarationIndex = -1;
				int endFunctionIndex = -1;

				while ((line = bufferedReader.readLine()) != null) {
					// A candidate line contains public or protected and an opening parenthesis.
					// protected is rewritten to public so the same index search serves both.
					if ((line.contains("public ") || line.contains("protected "))
							&& (line.contains("("))) {

						if (line.contains("protected ")) {
							line = line.replace("protected ", "public ");
						}
						params = new LinkedHashMap<String, String>();
						// New instance per function so overloaded functions do not share parameters
						function = new HashMap<String, Object>();

						declaration = "";
						beginFunctionIndex = line.indexOf("public ");
						endDeclarationIndex = line.indexOf('(');
						endFunctionIndex = line.lastIndexOf(')');

						// Whole signature on one line: for public String find(int id, String name)
						// {, declaration is public String find and signature is int id, String
						// name.
						if (endFunctionIndex >= 0 && endFunctionIndex > endDeclarationIndex) {
							declaration = line.substring(0, endDeclarationIndex);

							if (declaration != null)
								declaration = declaration.trim();

							signature = line.substring((endDeclarationIndex + 1), endFunctionIndex);

							if (signature != null)
								signature = signature.trim();

							functionBodyStarted = true;
							functionIdentifed = true;

						} else if (beginFunctionIndex >= 0
								&& endDeclarationIndex > (beginFunctionIndex + 7) && endFunctionIndex < 0) {

							// The parameter list goes on to later lines, so the text after ( is
							// kept and collection waits for the closing parenthesis. The +7 needs
							// something after "public " before the parenthesis.
							functionIdentifed = true;
							functionBodyStarted = false;

							declaration = line.substring(0, endDeclarationIndex);
							if (declaration != null)
								declaration = declaration.trim();
							signature = line.substring((endDeclarationIndex + 1),
									line.length());
							if (signature != null)
								signature = signature.trim();
						}
					} else if (functionIdentifed && !functionBodyStarted) {
						// Continuation lines are appended until one holds a closing parenthesis. A
						// line containing } is skipped rather than appended.
						if (!line.contains("}")) {
							endFunctionIndex = line.lastIndexOf(')');

							if (endFunctionIndex >= 0) {
								signature += line.substring(0, endFunctionIndex);
								if (signature != null)
									signature = signature.trim();
								functionBodyStarted = true;
								functionIdentifed = true;
							} else {
								signature += line;
								if (signature != null)
									signature = signature.trim();

								functionBodyStarted = false;
								functionIdentifed = true;
							}
						}
					}

					if (functionIdentifed && functionBodyStarted) {
						declarationLiterals = 0;
						// The last space-separated token of the declaration is taken as the method
						// name. With three or more tokens (public String find), the declaration
						// and name are recorded. A two-token declaration such as public Order gets
						// no NAME and so is not stored below.
						StringTokenizer declarationLiteralTokens = new StringTokenizer(declaration, " ");
						while (declarationLiteralTokens.hasMoreTokens()) {
							declarationLiterals++;
							functionName = declarationLiteralTokens.nextToken();
						}

						if (declarationLiterals > 2) {
							function.put("DECLARATION", declaration);
							function.put("NAME", functionName);
						}
						functionBodyStarted = false;
						functionIdentifed = false;
						// Method identification complete

						for (String paramDetails : FindMethods.splitParams(signature)) {

							if (paramDetails != null) {
								int paramLiterals = 0;
								StringTokenizer paramTokens = new StringTokenizer(paramDetails, " ");
								String tempLiteral;
								String paramName = null;
								StringBuilder paramType = new StringBuilder();
								while (paramTokens.hasMoreTokens()) {

									tempLiteral = paramTokens.nextToken();

									// In some cases parameter will be declared based on annotations
									if (tempLiteral.startsWith("@")) {
										continue;
									}

									// Annotations are skipped. The first remaining token is the
									// type, and a second token joins it only when the type so far
									// is final or static; any later token becomes the name. For
									// final String name, the type is final String and the name is
									// name.
									paramLiterals++;

									if (paramLiterals == 1) {
										paramType.append(tempLiteral);
									} else if ((paramLiterals == 2)
											&& (paramType.toString().equalsIgnoreCase("final")
													|| paramType.toString().equalsIgnoreCase("static"))) {

										paramType.append(" " + tempLiteral);
									} else {
										paramName = tempLiteral;
									}
									// The entry is written as soon as a name is known, so with
									// more tokens the last one ends up as the name.
									if (paramName != null && paramType.toString() != null) {

										params.put(paramName, paramType.toString());
									}
								}
							}
						}

						if (!params.isEmpty()) {
							function.put("PARAMS", params);
						}

						// Overload numbering: the first find is stored as find with count 1, the
						// next as find2, then find3. A name already in a caller-supplied map has
						// no count yet, so its first duplicate also becomes name2.
						if (functionMap.containsKey(function.get("NAME"))) {
							functionCount = (functionCntMap.containsKey(function.get("NAME"))
									? functionCntMap.get(function.get("NAME")) : 1) + 1;
							functionCntMap.put(function.get("NAME").toString(), functionCount);
							tempFunctionName = function.get("NAME").toString() + functionCount;
							functionMap.put(tempFunctionName, function);
							continue;
						} else {
							if (function.get("NAME") != null) {
								functionMap.put(function.get("NAME"), function);
								functionCntMap.put(function.get("NAME").toString(), 1);
							}
						}

					}

				}

				// Close buffered reader
				bufferedReader.close();
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in identifyFunctions() : " + ex.getMessage());
		} finally {
			// The finally block closes the reader again, which also covers a failure part way
			// through reading.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception closeEx) {
					logger.error("Exception occured in identifyFunctions() : " + closeEx.getMessage());
				}
			}
		}

		return alreadyWebService;
	}
}
