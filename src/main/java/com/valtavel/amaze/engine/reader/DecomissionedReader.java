/*
 * Finds where decommissioned APIs appear in one source file, using the keys of the map given to
 * the constructor as the names to look for. getDecomissionedDetails reads the file line by line
 * and sorts each key by its shape into package, wildcard import, class, constructor, method or
 * constant forms. When a line that does not start as a comment contains one of those forms, a
 * helper reads the whole file again. It records every line holding the key's last dotted segment
 * into the file's EachProgram, stored in programMap under the absolute path. Every method
 * synchronizes on the instance, and exceptions are logged rather than thrown.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class will take care of reading Decommissioned packages and
 * classes/methods/functions
 */

public class DecomissionedReader {
	private static Logger logger = LogManager.getLogger(DecomissionedReader.class);
	/**
	 * Only the keys are read, as dotted API names such as a package, a class, a method with
	 * parentheses or an upper-case constant. The constructor replaces this empty map with the
	 * caller's map reference, so later changes the caller makes to it are seen here.
	 */
	private HashMap<String, String> propDecom = new HashMap<>();

	public DecomissionedReader(HashMap<String, String> propDecom) {
		super();
		this.propDecom = propDecom;
	}

	/**
	 * Returns the wildcard import form ("parent.*") of the given name
	 */
	private synchronized String getStarPackage(String packageName) {
		// Drops the last dotted segment and appends ".*", so "java.util.Date" gives "java.util.*".
		// A name with no dot, or null, or one of two characters or fewer after trimming, gives "",
		// and the caller's non-empty check then skips the wildcard test.
		String starPckage = "";
		try {
			if (packageName != null && ((packageName.trim()).length() > 2)) {
				int lastClass = packageName.lastIndexOf(".");
				if (lastClass > -1)
					starPckage = packageName.substring(0, lastClass) + ".*";
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return starPckage;

	}

	private synchronized boolean isPackage(String packageName) {
		// Treats the name as a package when its last dotted segment starts with a character that
		// is not upper case, so "java.util" is true and "java.util.Date" is false. A method key
		// such as "java.util.Date.getTime()" is also true, because "getTime()" starts lower case.
		boolean isPackageDecomm = false;
		try {
			if (packageName != null && ((packageName.trim()).length() > 2)) {
				packageName = packageName.trim();
				int packageNameIndex = packageName.lastIndexOf(".");
				if ((packageNameIndex > 0) && (packageName.trim().length() > packageNameIndex)) {
					packageName = packageName.substring(packageNameIndex + 1, packageName.trim().length());
					// With a trailing dot, as in "java.util.", the segment is empty and charAt(0)
					// throws; the catch logs it and false is returned.
					if (packageName != null && Character.isUpperCase(packageName.charAt(0))) {
						isPackageDecomm = false;
					} else
						isPackageDecomm = true;
				} else
					isPackageDecomm = false;
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return isPackageDecomm;
	}

	private synchronized boolean isClassOrInterface(String className) {
		// Mirror of isPackage: true only when the segment after the last dot starts with an
		// upper-case letter. For "a.b.Foo" it is true, and for "a.b.MAX_VALUE" it is also true, so
		// constant keys get a class form too.
		boolean classInt = false;
		try {
			if (className != null && ((className.trim()).length() > 2)) {
				className = className.trim();
				int classNameIndex = className.lastIndexOf(".");
				if ((classNameIndex > 0) && (className.trim().length() > classNameIndex)) {
					className = className.substring(classNameIndex + 1, className.trim().length());
					if (className != null && Character.isUpperCase(className.charAt(0))) {
						classInt = true;
					} else
						classInt = false;
				} else
					classInt = false;
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return classInt;
	}

	private synchronized boolean isConstructor(String constructorName) {
		// Needs both a '.' and a '(' past index 0. The text between the last dot and the last '('
		// must be a suffix of everything before that dot.
		boolean constructor = false;
		try {
			if (constructorName != null && ((constructorName.trim()).length() > 2)) {
				constructorName = constructorName.trim();
				int methodNameIndex = constructorName.lastIndexOf("(");
				int classNameIndex = constructorName.lastIndexOf(".");
				if ((classNameIndex > 0) && (methodNameIndex > 0) && (constructorName.trim().length() > methodNameIndex)) {
					String classNameTemp = constructorName.substring(0, classNameIndex);
					// For "com.x.Foo.Foo(int)", this is "Foo", and "com.x.Foo" ends with it, so
					// the result is true. If the last dot falls inside the parentheses, the start
					// index passes the end index, substring throws, and false is returned.
					constructorName = constructorName.substring(classNameIndex + 1, methodNameIndex);
					if (classNameTemp != null && constructorName != null && classNameTemp.endsWith(constructorName)) {
						constructor = true;
					} else
						constructor = false;
				} else
					constructor = false;
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return constructor;
	}

	private synchronized boolean isMethod(String methodName) {
		// Same parsing as isConstructor but with the opposite verdict. "com.x.Foo.bar()" is true
		// because "com.x.Foo" does not end with "bar", while "com.x.Foo.Foo()" is false.
		boolean method = false;
		try {
			if (methodName != null && ((methodName.trim()).length() > 2)) {
				methodName = methodName.trim();
				int methodNameIndex = methodName.lastIndexOf("(");
				int classNameIndex = methodName.lastIndexOf(".");
				if ((classNameIndex > 0) && (methodNameIndex > 0) && (methodName.trim().length() > methodNameIndex)) {
					String classNameTemp = methodName.substring(0, classNameIndex);
					methodName = methodName.substring(classNameIndex + 1, methodNameIndex);
					if (classNameTemp != null && methodName != null && classNameTemp.endsWith(methodName)) {
						method = false;
					} else if (methodName != null)
						method = true;
				} else
					method = false;
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return method;
	}

	private synchronized boolean isConstant(String constantName) {
		// True when the segment after the last dot is made only of capital letters and
		// underscores. "a.Foo.MAX_VALUE" passes, while "a.Foo.MAX1" fails because digits are not
		// in the pattern.
		boolean constant = false;
		try {
			if (constantName != null && ((constantName.trim()).length() > 2)) {
				constantName = constantName.trim();
				int constantNameIndex = constantName.lastIndexOf(".");
				if ((constantNameIndex > 0) && (constantName.trim().length() > constantNameIndex)) {
					constantName = constantName.substring(constantNameIndex + 1, constantName.trim().length());
					if (constantName != null && isUpperCase(constantName)) {
						constant = true;
					} else
						constant = false;
				} else
					constant = false;
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return constant;
	}

	/*
	 * This method will take care of checking constant names are upper case
	 */
	private synchronized boolean isUpperCase(String str) {
		// The anchors make find() test the whole string, not a part of it; the pattern is compiled
		// again on every call.
		String regex = "^[A-Z_]+$";
		return Pattern.compile(regex).matcher(str).find();
	}

	private synchronized String getPackage(String packageName) {
		// Hands back the argument untouched, not trimmed, so line.contains later looks for the
		// exact key text.
		return isPackage(packageName) ? packageName : null;
	}

	private synchronized String getClassOrInterfaceName(String className) {
		// Returns the full trimmed dotted name, for example "java.util.Date", not just its last
		// segment. getDecomClassEffectedLines later reduces it to "Date".
		String classInt = null;
		try {
			if (className != null && ((className.trim()).length() > 2)) {
				className = className.trim();
				int classNameIndex = className.lastIndexOf(".");
				if ((classNameIndex > 0) && (className.trim().length() > classNameIndex)) {
					String classNameTemp = className.substring(classNameIndex + 1, className.trim().length());
					if (classNameTemp != null && Character.isUpperCase(classNameTemp.charAt(0))) {
						classInt = className;
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return classInt;
	}

	private synchronized String getConstructor(String constName) {
		// Like isConstructor but also needs a ')'. It returns the simple name together with its
		// parameter list, so a file line must hold that exact text to match.
		String constructor = null;
		try {
			if (constName != null && ((constName.trim()).length() > 2)) {
				constName = constName.trim();
				int methodBeginNameIndex = constName.lastIndexOf("(");
				int methodEndNameIndex = constName.lastIndexOf(")");
				int classNameIndex = constName.lastIndexOf(".");
				if ((classNameIndex > 0) && (methodBeginNameIndex > 0) && (methodEndNameIndex > 0)
						&& (constName.trim().length() > methodEndNameIndex) && (constName.trim().length() >= methodEndNameIndex)) {
					String classNameTemp = constName.substring(0, classNameIndex);
					String simpleName = constName.substring(classNameIndex + 1, methodBeginNameIndex);
					// Keeps from after the last dot through the last ')': "com.x.Foo.Foo(int)"
					// gives "Foo(int)". The suffix test uses simpleName ("Foo"), the part before
					// '('.
					constName = constName.substring(classNameIndex + 1, methodEndNameIndex + 1);
					if (classNameTemp != null && constName != null && classNameTemp.endsWith(simpleName)) {
						constructor = constName;
					} 
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return constructor;
	}

	private synchronized String getMethod(String methodName) {
		// Only parses; it does not reject constructors, since the caller runs it only after
		// isMethod returned true.
		String function = null;
		try {
			if (methodName != null && ((methodName.trim()).length() > 2)) {
				methodName = methodName.trim();
				int methodBeginNameIndex = methodName.lastIndexOf("(");
				int methodEndNameIndex = methodName.lastIndexOf(")");
				int classNameIndex = methodName.lastIndexOf(".");
				if ((classNameIndex > 0) && (methodBeginNameIndex > 0) && (methodEndNameIndex > 0)
						&& (methodName.trim().length() > methodEndNameIndex) && (methodName.trim().length() >= methodEndNameIndex)) {
					String classNameTemp = methodName.substring(0, classNameIndex);
					// "com.x.Foo.bar(int)" gives "bar(int)", the method name with its parameter
					// text as written in the key.
					methodName = methodName.substring(classNameIndex + 1, methodEndNameIndex + 1);
					if (classNameTemp != null && methodName != null) {
						function = methodName;
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return function;
	}

	private synchronized String getConstant(String constantName) {
		// Returns only the last segment, so "a.Foo.MAX_VALUE" gives "MAX_VALUE". Any line with
		// that word then counts as a match, whatever class it belongs to.
		String constant = null;
		try {
			if (constantName != null && ((constantName.trim()).length() > 2)) {
				constantName = constantName.trim();
				int constantNameIndex = constantName.lastIndexOf(".");
				if ((constantNameIndex > 0) && (constantName.trim().length() > constantNameIndex)) {
					constantName = constantName.substring(constantNameIndex + 1, constantName.trim().length());
					if (constantName != null && isUpperCase(constantName)) {
						constant = constantName;
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return constant;
	}

	private synchronized String getMethodClass(String packageName) {
		// Cuts off the last dotted segment without adding ".*": "a.b.C.m()" gives "a.b.C", and an
		// input with no dot gives "".
		String methodClass = "";
		try {
			if (packageName != null && ((packageName.trim()).length() > 2)) {
				int lastClass = packageName.lastIndexOf(".");
				if (lastClass > -1)
					methodClass = packageName.substring(0, lastClass);
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return methodClass;
	}

	/*
	 * this API will take care of getting effected lines
	 */
	private synchronized void getDecomPackageEffectedLines(File fileName, String decomPackage, HashMap<String, EachProgram> programMap,
			HashMap refactoringRequired) {
		// Ends up as the last '.'-separated token of the key, so "java.util.Date" gives "Date" and
		// "java.util" gives "util". A key with no dot is used whole.
		String actualClass = null;
		try {
			if (decomPackage != null) {
				StringTokenizer tokenize = new StringTokenizer(decomPackage, ".");
				while (tokenize.hasMoreTokens()) {
					actualClass = tokenize.nextToken();
				}
			}
			int lineNo = 0;
			// Tokens of two characters or fewer, or a null key, skip the rescan, so nothing is
			// recorded.
			if (actualClass != null && ((actualClass.trim()).length() > 2)) {
				// Opens a separate reader on the same file, independent of the caller's reader, so
				// every line is checked, including lines the caller has not read yet.
				try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
					String line = "";
					if (bufferedReader != null) {
						while ((line = bufferedReader.readLine()) != null) {
							// Line numbers count from 1 and include comment and blank lines, so
							// they match the file's own numbering.
							lineNo++;
							// Only the leading characters are checked, so a line starting with "*"
							// that is code is skipped too, and a trailing "//" comment holding the
							// token still matches.
							if (line != null && !line.trim().startsWith("//") && !line.trim().startsWith("/*") && !line.trim().startsWith("*")
									&& line.contains(actualClass.trim())) {
								if (line.trim().length() > 2) {
									// Reuses the file's existing EachProgram when there is one, so
									// hits from earlier keys and earlier rescans add up in one
									// map. A repeated hit on the same line number only rewrites
									// the same entry.
									EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
									if (currentProgram == null)
										currentProgram = new EachProgram();
									currentProgram.getDecomissionedLines().put(lineNo, line);
									programMap.put(fileName.getAbsolutePath(), currentProgram);
									// Only package and wildcard-import hits add the file to
									// refactoringRequired; the class, method, constructor and
									// constant hits recorded by getDecomClassEffectedLines do not.
									refactoringRequired.put(fileName.getAbsolutePath(), currentProgram);
								}
							}
						}
						bufferedReader.close();
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/*
	 * this API will take care of getting effected lines
	 */
	private synchronized void getDecomClassEffectedLines(File fileName, String deprePackage, String decomClass, HashMap<String, EachProgram> programMap) {
		// Works like getDecomPackageEffectedLines. The token is taken from decomClass, the form
		// already derived by the caller, such as "bar(int)", "MAX_VALUE" or a class name reduced
		// to "Foo".
		String actualClass = null;
		try {
			if (decomClass != null) {
				StringTokenizer tokenize = new StringTokenizer(decomClass, ".");
				while (tokenize.hasMoreTokens()) {
					actualClass = tokenize.nextToken();
				}
			}
			if (actualClass != null && ((actualClass.trim()).length() > 2)) {
				try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
					int lineNo = 0;
					String line = "";
					if (bufferedReader != null) {
						while ((line = bufferedReader.readLine()) != null) {
							lineNo++;
							if (line != null && !line.trim().startsWith("//") && !line.trim().startsWith("/*") && !line.trim().startsWith("*")
									&& line.contains(actualClass.trim())) {
								if (line.trim().length() > 2) {
									EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
									if (currentProgram == null)
										currentProgram = new EachProgram();
									// The line text is stored as read, untrimmed, keyed by its
									// 1-based number.
									currentProgram.getDecomissionedLines().put(lineNo, line);
									programMap.put(fileName.getAbsolutePath(), currentProgram);
								}
							}
						}
						bufferedReader.close();
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * this API will take care of getting decommissioned detail
	 */
	public synchronized void getDecomissionedDetails(File fileName, HashMap<String, EachProgram> programMap, HashMap refactoringRequired) {
		try {
			/**
			 * Getting each line in input program file
			 */
			try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
				String line = "";
				if (bufferedReader != null) {
					while ((line = bufferedReader.readLine()) != null) {
						/**
						 * Condition deals with checking for commented line
						 */
						if (line != null && !line.trim().startsWith("//") && !line.trim().startsWith("/*") && !line.trim().startsWith("*")) {
							// Every key is tested against every non-comment line, so the work
							// grows with lines times keys. Each match starts a further full-file
							// read.
							Iterator decomIter = propDecom.keySet().iterator();
							while (decomIter.hasNext()) {
								String decomAPI = (String) decomIter.next();
								String tempName = null;
								String tempStar = null;
								String tempPackage = null;
								String tempMethodClass = null;
								String tempMethodStarClass = null;
								String tempConst = null;
								if (decomAPI != null && ((decomAPI.trim()).length() > 2)) {
									/**
									 * Processing Type 0 -- do nothing 1 -- Package name
									 */
									int processingType = 0;
									// Always true, since processingType was just set to 0, so the
									// wildcard form is computed for every key, including method
									// and constant keys.
									if (processingType == 0) {
										processingType = 0;
										tempStar = getStarPackage(decomAPI);
									}
									// These tests are independent, so one key can fill several
									// forms. "java.util.Date.getTime()" sets tempPackage (its last
									// segment is lower case), tempStar "java.util.Date.*" and
									// tempMethodClass "getTime()".
									if (isPackage(decomAPI)) {
										processingType = 1;
										tempPackage = getPackage(decomAPI);
									}
									if (isClassOrInterface(decomAPI)) {
										processingType = 2;
										tempName = getClassOrInterfaceName(decomAPI);
									}
									if (isConstructor(decomAPI)) {
										processingType = 3;
										tempMethodStarClass = getConstructor(decomAPI);
									}
									if (isMethod(decomAPI)) {
										processingType = 4;
										tempMethodClass = getMethod(decomAPI);
									}
									if (isConstant(decomAPI)) {
										processingType = 5;
										tempConst = getConstant(decomAPI);
									}

									/**
									 * Checking for Package
									 */
									if (tempPackage != null && (tempPackage.trim().length() > 0) && line.contains(tempPackage)
											&& (line.trim().length() > 2)) {
										// The checks below run in a fixed order: package,
										// wildcard, class, method, constructor, constant. The
										// first one that matches starts a rescan, and continue
										// moves to the next key, so later forms of the same key
										// are not tried on this line.
										getDecomPackageEffectedLines(fileName, decomAPI, programMap, refactoringRequired);
										continue;
									}
									/**
									 * Checking for * import
									 */
									if (tempStar != null && (tempStar.trim().length() > 0) && (line.trim().length() > 2)
											&& (line.contains(tempStar))) {
										// For the key "java.util.Date", the line "import
										// java.util.*;" matches here, and the rescan then records
										// every line holding "Date".
										getDecomPackageEffectedLines(fileName, decomAPI, programMap, refactoringRequired);
										continue;
									}
									/**
									 * Checking for classes & interfaces
									 */
									if (tempName != null && (tempName.trim().length() > 0) && line.contains(tempName) && (line.trim().length() > 2)) {
										// tempName is the full dotted name, so this line must
										// hold, for example, "java.util.Date". The rescan then
										// uses only "Date" and catches its plain uses elsewhere.
										getDecomClassEffectedLines(fileName, decomAPI, tempName, programMap);
										continue;
									}
									/**
									 * Checking for Methods
									 */
									if (tempMethodClass != null && (tempMethodClass.trim().length() > 0) && line.contains(tempMethodClass)
											&& (line.trim().length() > 2)) {
										// tempMethodClass holds the name with its parameter text,
										// such as "getTime()". A call written with different
										// arguments, for example "bar(x)" against a key of
										// "bar(int)", does not match here.
										getDecomClassEffectedLines(fileName, decomAPI, tempMethodClass, programMap);
										continue;
									}
									/**
									 * Checking for Constructor
									 */
									if (tempMethodStarClass != null && (tempMethodStarClass.trim().length() > 0) && (line.trim().length() > 2)
											&& line.contains(tempMethodStarClass)) {
										getDecomClassEffectedLines(fileName, decomAPI, tempMethodStarClass, programMap);
										continue;
									}
									/**
									 * Checking for Constants
									 */
									if (tempConst != null && (tempConst.trim().length() > 0) && (line.trim().length() > 2) && line.contains(tempConst)) {
										// Matches on the bare constant name, so the same name from
										// any class also counts.
										getDecomClassEffectedLines(fileName, decomAPI, tempConst, programMap);
										continue;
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
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
