/*
 * Scans a Java source for public methods that mark the class as a service rather than a plain data
 * holder. Lines are read in order while two flags track block comments, so only text outside
 * comments is examined for such methods.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PojoServiceReader {

	private static Logger logger = LogManager.getLogger(PojoServiceReader.class);

	public synchronized boolean getPojoFileClass(File fileName) {
		boolean pojoSrvcClass = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
			String line = "";
			boolean commentedLine = false;
			boolean openComment = false;
			boolean extendsClass = false;
			if(bufferedReader != null){
				while ((line = bufferedReader.readLine()) != null) {
					// package
					if (line.contains("package")) {
						if (line.contains("view") || line.contains("web") || line.contains("ui")
								|| line.endsWith(".util;") || line.endsWith(".utils;") || line.endsWith(".security;")
								|| line.endsWith(".model;")) {
							return false;
						}
					}
					// comments
					if (line.trim().contains("/*")) {
						if (line.trim().startsWith("/*")) {
							commentedLine = true;
						} else {
							commentedLine = false;
							int indexOfComment = line.indexOf("/*");
							if (indexOfComment > 0) {
								openComment = line.indexOf("*/", indexOfComment + 2) == -1;
								line = line.substring(0, indexOfComment);
							}
						}
					}

					if (commentedLine && line.trim().contains("*/")) {
						if (line.trim().endsWith("*/")) {
							commentedLine = false;
						} else {
							commentedLine = false;
							int indexOfComment = line.indexOf("*/");
							if (indexOfComment > 0 && line.length() > indexOfComment + 2) {
								line = line.substring(indexOfComment + 2, line.length());
							}
						}
					}

					if (!commentedLine && !line.trim().startsWith("//")) {

						if (line.contains("public") && line.contains("(")) {
							// Skips equals, toString and hashCode, and constructors, i.e. lines
							// containing the file name up to its first dot. It also skips lines
							// mentioning utils or exception in any case.
							if (!line.contains("equals(") && !line.contains("toString(") && !line.contains("hashCode(")
									&& !(fileName.getName().indexOf(".") > -1
											&& line.contains(fileName.getName().substring(0, fileName.getName().indexOf(".")))
											)
									&& !line.toLowerCase().contains("utils")
									&& !line.toLowerCase().contains("exception")) {

								// getter-like public function
								if (line.contains("get") && line.contains("(")) {
									int indexOfSignatureOpen = line.indexOf("(");
									int indexOfSignatureClose = line.indexOf(")");
									String signature = "";
									if (indexOfSignatureOpen > 0) {
										if (indexOfSignatureClose > indexOfSignatureOpen + 1) {
											signature = line.substring(indexOfSignatureOpen + 1, indexOfSignatureClose);
										} else {
											if (line.length() > indexOfSignatureOpen + 1) {
												signature = line.substring(indexOfSignatureOpen + 1, line.length());
											}
										}
										if (signature != null && signature.trim().length() > 0) {
											pojoSrvcClass = true;
											break;
										} else {
											pojoSrvcClass = false;
										}
									}
								} else {// setter-like public function
									if (line.contains("set") && line.contains("(")) {
										int indexOfSignatureOpen = line.indexOf("(");
										int indexOfSignatureClose = line.indexOf(")");
										String signature = "";
										if (indexOfSignatureOpen > 0) {
											if (indexOfSignatureClose > indexOfSignatureOpen + 1) {
												signature = line.substring(indexOfSignatureOpen + 1,
														indexOfSignatureClose);
											} else {
												if (line.length() > indexOfSignatureOpen + 1) {
													signature = line.substring(indexOfSignatureOpen + 1, line.length());
												}
											}
											if (signature != null && signature.trim().length() > 0) {
												// A setter-like line needs two or more
												// comma-separated parameters: 'setRange(int from,
												// int to)' gives two tokens and true, while a
												// one-parameter setter leaves the result unchanged.
												StringTokenizer params = new StringTokenizer(signature.trim(), ",");
												if (params.countTokens() > 1) {
													pojoSrvcClass = true;
													break;
												}
											} else {
												pojoSrvcClass = false;
											}
										}

									} else {
										// Any other public method sets true without stopping the
										// scan. A later get or set line whose text after '(' is
										// empty can still reset the result to false.
										pojoSrvcClass = true;
									}
								}
							}
						}
					}

					if (!extendsClass && line.contains("extends")) {
						extendsClass = true;
					}
					if (openComment) {
						commentedLine = true;
						openComment = false;
					}
				}
				bufferedReader.close();
			}
			

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return pojoSrvcClass;
	}
}
