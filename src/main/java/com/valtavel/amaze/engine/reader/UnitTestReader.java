/*
 * Decides whether a Java or C# source file is a unit test and, if so, which test framework it
 * uses, by scanning its lines for imports, using directives and test markers. The public entry
 * points pick the Java or C# scanner by file extension, and the boolean forms count any non-blank
 * framework name as a test. When a class declaration names a base class,
 * ReaderUtil.checkParentClass turns that name into a path and the scanner recurses into that file,
 * letting a non-empty parent result replace the local one. Every method is synchronized on the
 * instance, and exceptions are logged instead of thrown.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UnitTestReader {
	private static Logger logger = LogManager.getLogger(UnitTestReader.class);

	/**
	 * Any extension other than .java or .cs gives false without opening the file.
	 */
	public synchronized boolean getUnitTestClass(File fileName) {

		if (fileName.getName().endsWith(".java")) {

			return getJavaUnitTestClass(fileName);
		}

		else if (fileName.getName().endsWith(".cs")) {

			return getCSharpUnitTestClass(fileName);

		} else {
			return false;
		}

	}

	/**
	 * Unknown extensions give null here, while the scanners give an empty string when nothing
	 * matches, so callers can see either value for "no framework".
	 */
	public synchronized String getUnitTestClassType(File fileName) {

		if (fileName.getName().endsWith(".java")) {

			return getJavaUnitTestClassType(fileName);
		}

		else if (fileName.getName().endsWith(".cs")) {

			return getCSharpUnitTestClassType(fileName);

		} else {
			return null;
		}

	}

	private synchronized boolean getJavaUnitTestClass(File fileName) {

		boolean testClass = false;
		String testClassType = null;

		try {

			testClassType = getJavaUnitTestClassType(fileName);

			// The trim check makes a whitespace-only result count as not a test, the same as null
			// or an empty string.
			if (testClassType != null && testClassType.trim().length() > 0) {
				testClass = true;
			}

		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}

		return testClass;
	}

	private synchronized boolean getCSharpUnitTestClass(File fileName) {

		boolean testClass = false;
		String testClassType = null;

		try {

			testClassType = getCSharpUnitTestClassType(fileName);

			if (testClassType != null && testClassType.trim().length() > 0) {
				testClass = true;
			}

		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}

		return testClass;
	}

	/**
	 * Scans C# source line by line. A later matching using line overwrites an earlier result, and
	 * once a base class is resolved a non-empty type from it replaces whatever this file set. Any exception is
	 * logged and the value found so far is returned.
	 */
	public synchronized String getCSharpUnitTestClassType(File fileName) {

		// Starting from an empty string means a file with no markers, or one whose reader fails at
		// once, returns an empty string rather than null.
		String testClass = "";
		String parentClassName = null;
		String extendClassName = null;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {

			String line = "";
			// Becomes true on a line holding both "class" and " : ", and stays true on the
			// following lines until a base name of at least two characters is extracted, so a
			// declaration split over lines is still followed.
			boolean extendsClass = false;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {

					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						;
					} else {
						if (line != null && line.contains("using")) {

							// These are independent ifs, so the last match on a line wins; a line
							// containing both "Xunit" and "NUnit.Framework" yields "NUnit".
							if (line.contains("Xunit")) {

								testClass = "Xunit";
							}
							if (line.contains("NUnit.Framework")) {

								testClass = "NUnit";

							}
							if (line.contains("Microsoft.VisualStudio.TestTools.UnitTesting")) {

								testClass = "MSTest";

							}

						}

						if (!extendsClass) {
							if (line.contains("class") && line.contains(" : ")) {
								extendsClass = true;
							}
						}

						if (extendsClass) {
							if (line.contains(" : "))

							{
								// Example: "public class FooTests : TestBase<T> {" is cut to
								// "TestBase<T> {", its first token is "TestBase<T>", and stripping
								// "<.*" leaves "TestBase".
								int indexOfExtendStart = line.indexOf(" : ");
								if (indexOfExtendStart > 0 && line.length() > indexOfExtendStart + 3) {
									line = line.substring(indexOfExtendStart + 3, line.length());

								}
							}
							StringTokenizer tokenizer = new StringTokenizer(line, " ");
							if (tokenizer.hasMoreTokens()) {
								extendClassName = tokenizer.nextToken();

								if (extendClassName != null) {
									extendClassName = extendClassName.replaceAll("<.*", "");
									extendClassName = extendClassName.replaceAll("\\{", "");
									extendClassName = extendClassName.replaceAll("}", "");
									extendClassName = extendClassName.replaceAll("implements", "");
									extendClassName = extendClassName.replaceAll("public", "");
									// A line that holds only "{" is stripped to an empty name and
									// skipped, so extendsClass stays set and the next line is
									// tried.
									if (extendClassName.trim().length() > 1) {
										parentClassName = new ReaderUtil().checkParentClass(fileName,
												extendClassName.trim());
										// Recurses into the path returned by checkParentClass. This
										// works under synchronized because Java monitors are
										// reentrant.
										String baseTestClass = getCSharpUnitTestClassType(new File(parentClassName));
										if (baseTestClass != null && baseTestClass.trim().length() > 0) {
											testClass = baseTestClass;
										}
										// Resetting the flag means only one base per declaration
										// is followed, until another line holding "class" and " :
										// " sets it again.
										extendsClass = false;
									}
								}
							}

						}

					}

				}

				bufferedReader.close();

			}
		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
		return testClass;
	}

	private synchronized String getJavaUnitTestClassType(File fileName) {

		String testClass = "";
		String parentClassName = null;
		String extendClassName = null;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {

			String line = "";

			boolean extendsClass = false;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					// Import lines and other lines are checked separately. Unlike the C# scan,
					// comment lines are not skipped here, so a commented-out marker still counts.
					if (line != null && line.contains("import")) {

						if (line.contains("org.junit.")) {

							testClass = "JUnit";
						} else if (line.contains("org.junit.Test")) {

							testClass = "JUnit";

						}

						else if (line.contains("junit.framework.TestCase")) {

							testClass = "JUnit";

						} else if (line.contains("org.junit.Assert")) {

							testClass = "JUnit";

						}

					} else if (line != null) {

						if (line.contains("@Test")) {

							testClass = "JUnit";

						} else if (line.contains("@Assert")) {

							testClass = "JUnit";

						} else if (line.contains("assertEquals")) {

							testClass = "JUnit";

						}

						else if (line.contains("Assert.assert")) {

							testClass = "JUnit";

						} else if (line.contains("org.junit.Assert.assert")) {

							testClass = "JUnit";

						} else if (line.contains("@Test")) {

							testClass = "JUnit";

						}

					}

					if (!extendsClass) {
						// The flag is set by a bare "extends", but the cut below needs the spaced
						// form " extends ". When that form is missing, the first token of the
						// whole line becomes the candidate name.
						if (line.contains("extends")) {
							extendsClass = true;
						}
					}

					if (extendsClass) {
						if (line.contains(" extends "))

						{
							// Example: "public class FooTest extends BaseTest {" is cut to
							// "BaseTest {", and its first token gives "BaseTest".
							int indexOfExtendStart = line.indexOf(" extends ");
							if (indexOfExtendStart > 0 && line.length() > indexOfExtendStart + 9) {
								line = line.substring(indexOfExtendStart + 9, line.length());

							}
						}
						StringTokenizer tokenizer = new StringTokenizer(line, " ");
						if (tokenizer.hasMoreTokens()) {
							extendClassName = tokenizer.nextToken();

							if (extendClassName != null) {
								extendClassName = extendClassName.replaceAll("<.*", "");
								extendClassName = extendClassName.replaceAll("\\{", "");
								extendClassName = extendClassName.replaceAll("}", "");
								extendClassName = extendClassName.replaceAll("implements", "");
								extendClassName = extendClassName.replaceAll("public", "");
								if (extendClassName.trim().length() > 1) {
									parentClassName = new ReaderUtil().checkParentClass(fileName, extendClassName.trim());
									// The recursion into the resolved parent works under
									// synchronized because Java monitors are reentrant. A
									// non-empty parent result overrides whatever this file set.
									String baseTestClass = getJavaUnitTestClassType(new File(parentClassName));
									if (baseTestClass != null && baseTestClass.trim().length() > 0) {
										testClass = baseTestClass;
									}
									extendsClass = false;
								}
							}
						}

					}

				}
			}
		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
		return testClass;
	}
}
