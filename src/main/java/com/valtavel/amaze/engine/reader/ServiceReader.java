/*
 * Builds caller-owned raw maps that describe a project's services: which files are services, the
 * interface each service implements, which Java files use each service, and record layouts read
 * from COBOL copybooks. getJavaServiceType and getCobolServiceType classify one file per call,
 * putting services in serviceMap and registering every file they finish reading in programMap.
 * getServiceInterface stores an alias per service. getJavaServiceClient then walks a source tree
 * and matches each .java file against every serviceMap key and alias, so the classifying calls
 * must run first for any client to be found. Most methods catch and log exceptions instead of
 * throwing.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServiceReader {

	private static Logger logger = LogManager.getLogger(ServiceReader.class);

	/**
	 * Synchronized on this instance, so two walks through the same reader run one after another.
	 * Results go only into serviceClientMap, keyed by service name, then by client absolute path.
	 */
	public synchronized void getJavaServiceClient(File projectFile, HashMap serviceMap, HashMap serviceMapAlias,
			HashMap serviceClientMap) {
		try {

			ListFiles(projectFile, serviceMap, serviceMapAlias, serviceClientMap);

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Walks depth first. Each recursive call has its own catch, so a failure in one file or
	 * subdirectory is logged and its siblings are still visited. Files not ending in ".java" are
	 * ignored.
	 */
	public void ListFiles(File fileName, HashMap serviceMap, HashMap serviceMapAlias, HashMap serviceClientMap) {
		try {
			if (fileName.isDirectory()) {
				// listFiles returns null when the directory cannot be listed. The loop then
				// throws, and the catch below logs it, which skips only this directory.
				File[] fList = fileName.listFiles();
				for (File file : fList) {
					ListFiles(file, serviceMap, serviceMapAlias, serviceClientMap);
				}
			} else if (fileName.getName().endsWith(".java")) {
				if (serviceMap != null) {
					// The file is read again for every service key, so the number of full reads is
					// the number of Java files times the number of services.
					Iterator serviceIterator = serviceMap.keySet().iterator();
					while (serviceIterator.hasNext()) {
						String serviceName = (String) serviceIterator.next();
						getServiceClient(fileName, serviceMap, serviceMapAlias, serviceName, serviceClientMap);
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Adds fileName as a client of serviceName when any kept line contains the service name or its
	 * alias as a plain substring. "Order" therefore also matches "OrderHistory". The service's own
	 * file, unit-test classes, functional-test classes and JPA classes are never recorded.
	 */
	public void getServiceClient(File fileName, HashMap serviceMap, HashMap serviceMapAlias, String serviceName,
			HashMap serviceClientMap) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				// Any line holding "//" anywhere is skipped whole, including a code line with a
				// trailing comment. Empty lines are skipped too.
				if (line != null && line.length() > 0 && line.trim().indexOf("//") < 0) {
					// Null when getServiceInterface found no alias for this service. The alias
					// block below is then skipped.
					String serviceInterface = (String) serviceMapAlias.get(serviceName);
					if (serviceName != null && line.contains(serviceName)) {
						// The inner map is created lazily and stored only when the file qualifies,
						// so a service with no clients gets no entry at all.
						HashMap client = (HashMap) serviceClientMap.get(serviceName);
						if (client == null) {
							client = new HashMap();
						}
						// Keying by absolute path records a file once per service. After that,
						// later matching lines skip the costly exclusion checks. A file that fails
						// the checks is re-checked on every matching line.
						if (client.get(fileName.getAbsolutePath()) == null) {
							// For service "OrderService" and file OrderService.java,
							// getProgramName gives "OrderService", which equals the service name
							// ignoring case. That file is rejected, so a service is not counted as
							// its own client.
							if (!serviceName.equalsIgnoreCase(getProgramName(fileName))
									&& !new UnitTestReader().getUnitTestClass(fileName)
									&& !new FunctionalTestReader().getFunctionalTestClass(fileName)
									&& !new JPAReader().getJPAClass(fileName)) {
								client.put(fileName.getAbsolutePath(), fileName);

								serviceClientMap.put(serviceName, client);
							}
						}
					}

					// Same rules applied to the interface alias. When one line matches both name
					// and alias, this block finds the path already present and does nothing.
					if (serviceInterface != null && line.contains(serviceInterface)) {
						HashMap client = (HashMap) serviceClientMap.get(serviceName);
						if (client == null) {
							client = new HashMap();
						}
						if (client.get(fileName.getAbsolutePath()) == null) {
							if (!serviceName.equalsIgnoreCase(getProgramName(fileName))
									&& !new UnitTestReader().getUnitTestClass(fileName)
									&& !new FunctionalTestReader().getFunctionalTestClass(fileName)
									&& !new JPAReader().getJPAClass(fileName)) {
								client.put(fileName.getAbsolutePath(), fileName);

								serviceClientMap.put(serviceName, client);
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Marks a COBOL program as a service when a CICS READ FILE or WRITE FILE statement names a
	 * file in quotes. For each such statement, it loads that file's copybook through
	 * createDataStructure. The serviceMap key is the program name without extension.
	 */
	public synchronized void getCobolServiceType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap serviceMap, HashMap tables) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			boolean cicsExec = false;
			while ((line = bufferedReader.readLine()) != null) {
				// END-EXEC. is tested last, so a line holding both EXEC CICS and END-EXEC. still has
				// its statement checked before the block closes. READ FILE and WRITE FILE count only
				// from the EXEC CICS line up to the END-EXEC. line.
				if (line.contains("EXEC CICS")) {
					cicsExec = true;
				}
				if (line.contains("READ FILE") && cicsExec) {
					int readFileNameBegin = line.indexOf("('");
					int readFileNameEnd = line.indexOf("')");
					// The name lies between "('" and "')". "('" must not start the line, and the
					// name must be at least one character long. In "READ FILE('AB')", "('" is at 9
					// and "')" at 13, which is more than 11, so substring(11, 13) gives "AB".
					if (readFileNameBegin > 0 && readFileNameEnd > readFileNameBegin + 2) {
						String fileRead = line.substring(readFileNameBegin + 2, readFileNameEnd);
						serviceMap.put(getProgramName(fileName), fileName);

						createDataStructure(fileName, programMap, serviceMap, fileRead, tables);
					}

				} else if (line.contains("WRITE FILE") && cicsExec) {
					int readFileNameBegin = line.indexOf("('");
					int readFileNameEnd = line.indexOf("')");
					if (readFileNameBegin > 0 && readFileNameEnd > readFileNameBegin + 2) {
						String fileRead = line.substring(readFileNameBegin + 2, readFileNameEnd);
						serviceMap.put(getProgramName(fileName), fileName);

						createDataStructure(fileName, programMap, serviceMap, fileRead, tables);
					}

				}
				if (line.contains("END-EXEC.")) {
					cicsExec = false;
				}

			}

			fileName.getName().indexOf(".");
			// programMap is keyed by absolute path. An existing entry is reused, so fields set
			// elsewhere survive. The stored name is the full file name with extension, unlike the
			// serviceMap key.
			EachProgram eachProgram = programMap.get(fileName.getAbsolutePath());
			if (eachProgram == null) {
				eachProgram = new EachProgram();
			}
			eachProgram.setProgramName(fileName.getName());
			eachProgram.setProgramCanonicalPath(fileName.getAbsolutePath());

			programMap.put(fileName.getAbsolutePath(), eachProgram);

			bufferedReader.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Turns a copybook into column maps. A two-token line starts a record, an OCCURS line opens a
	 * related table, and every other line of three or more tokens is a field. Fields are stored as
	 * maps with columnName, columnType and columnLength. One relTables map is shared by all
	 * records in the copybook, and tables maps each record name to that same map. A missing
	 * copybook is skipped without logging.
	 */
	public synchronized void createDataStructure(File fileName, HashMap<String, EachProgram> programMap,
			HashMap serviceMap, String fileRead, HashMap tables) {

		try {
			String filePath = fileName.getAbsolutePath();
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}
			// The copybook is expected next to the program that reads or writes it
			File copyBook = new File(projectFolderPath + File.separator + fileRead);
			if (copyBook != null && copyBook.exists()) {
				try (BufferedReader bufferedReader = new ProgramReader().getReader(copyBook)) {

					String line = "";
					String tableName = "";
					String relTableName = "";
					boolean occursEncountered = false;
					ArrayList columnList = new ArrayList();
					int fillerCount = 0;
					int occursLevel = 0;

					HashMap relTables = new HashMap();
					while ((line = bufferedReader.readLine()) != null) {
						line = line.trim();

						StringTokenizer tokenizeLine = new StringTokenizer(line, " ");
						// For "01 CUSTOMER-REC." the loop assigns "01" and then "CUSTOMER-REC.",
						// so tableName ends as "CUSTOMER-REC". The column list and OCCURS state
						// are reset, but relTables is not. Lines with zero or one token are
						// ignored.
						if (tokenizeLine.countTokens() == 2) {
							while (tokenizeLine.hasMoreTokens()) {
								tableName = tokenizeLine.nextToken().trim();

								if (tableName.endsWith(".")) {
									tableName = tableName.substring(0, tableName.length() - 1);
								}
								columnList = new ArrayList();
								occursEncountered = false;

							}
						} else if (tokenizeLine.countTokens() > 2) {
							int tokenCount = 0;
							// For "05 ORDER-LINE OCCURS 10 TIMES." occursLevel becomes 5 and
							// relTableName becomes "ORDER-LINE". A trailing period on the second
							// token is kept. A non-numeric first token throws, and the catch below
							// then stops reading this copybook.
							if (line.contains("OCCURS")) {
								occursEncountered = true;

								while (tokenizeLine.hasMoreTokens()) {
									String token = tokenizeLine.nextToken().trim();
									++tokenCount;
									if (tokenCount == 1) {
										occursLevel = Integer.parseInt(token);
									}
									if (tokenCount == 2) {
										relTableName = token;
									}

								}

							} else {

								String levelToken = tokenizeLine.nextToken(); // Level
								// A line whose level is not a number, such as a comment line, is
								// skipped and the rest of the copybook is still read.
								int dataLevel;
								try {
									dataLevel = Integer.parseInt(levelToken.trim());
								} catch (NumberFormatException e) {
									continue;
								}
								// tokenCount is still 0 after the level token, so in the loop
								// token 1 is the field name, token 2 is usually PIC or a usage
								// word, and the picture is token 3 or 4.
								String columnName = "";
								String columnLength = "";
								String columnType = "";

								while (tokenizeLine.hasMoreTokens()) {
									++tokenCount;
									String token = tokenizeLine.nextToken().trim();

									if (tokenCount == 1) {
										// fillerCount runs across the whole copybook, not per
										// record, so successive FILLER fields become FILLER1,
										// FILLER2 and so on, even across records.
										if ("FILLER".equalsIgnoreCase(token)) {
											++fillerCount;
											columnName = "FILLER" + fillerCount;
										} else {
											columnName = token;
										}

									} else if (tokenCount == 2) {

										// Any second token is passed over. The continue only moves
										// on to the next token.
										if ("PICTURE".equalsIgnoreCase(token) || "PIC".equalsIgnoreCase(token)) {
											continue;
										} else if ("COMP".equalsIgnoreCase(token)) {
											continue;
										} else if ("COMP-5".equalsIgnoreCase(token)) {
											continue;
										}

									} else if (tokenCount == 3) {
										if ("PICTURE".equalsIgnoreCase(token) || "PIC".equalsIgnoreCase(token)) {
											continue;
										} else if (token.contains("(") && token.contains(")")) {
											int indexOfOpenBracket = token.indexOf("(");
											int indexOfCloseBracket = token.indexOf(")");
											int indexOfDecimal = token.indexOf("V99");
											if (indexOfOpenBracket > 0 && indexOfCloseBracket > indexOfOpenBracket) {
												columnLength = token.substring(indexOfOpenBracket,
														indexOfCloseBracket + 1);

												int colLengthInNum = Integer.parseInt(columnLength.substring(1,
														columnLength.length() - 1));
												if (indexOfDecimal > 0) {
													columnLength = "(" + (colLengthInNum + 2) + "," + "2" + ")";
												}
											}
											String tempColumnType = token.substring(0, indexOfOpenBracket);
											if ("X".equalsIgnoreCase(tempColumnType)) {
												columnType = "VARCHAR2";
											} else if ("9".equalsIgnoreCase(tempColumnType)) {
												columnType = "NUMBER";
											} else if (tempColumnType.startsWith("S9")) {
												columnType = "NUMBER";
											}

										} else if (token.endsWith(".")) {
											String tempColumnType = token.substring(0, token.length() - 1);
											if ("X".equalsIgnoreCase(tempColumnType)) {
												columnType = "VARCHAR2";
											}
											if ("9".equalsIgnoreCase(tempColumnType)) {
												columnType = "NUMBER";
											} else if (tempColumnType.startsWith("S9")) {
												columnType = "NUMBER";
											}
										}

									} else if (tokenCount == 4) {
										// Same parsing one token later, for lines such as "10 QTY
										// COMP PIC 9(4)." where token 3 is PIC. A value here
										// overwrites any type or length taken from token 3.
										if (token.contains("(") && token.contains(")")) {
											int indexOfOpenBracket = token.indexOf("(");
											int indexOfCloseBracket = token.indexOf(")");
											int indexOfDecimal = token.indexOf("V99");
											if (indexOfOpenBracket > 0 && indexOfCloseBracket > indexOfOpenBracket) {
												columnLength = token.substring(indexOfOpenBracket,
														indexOfCloseBracket + 1);

												int colLengthInNum = Integer.parseInt(columnLength.substring(1,
														columnLength.length() - 1));
												if (indexOfDecimal > 0) {
													columnLength = "(" + (colLengthInNum + 2) + "," + "2" + ")";
												}
											}
											String tempColumnType = token.substring(0, indexOfOpenBracket);
											if ("X".equalsIgnoreCase(tempColumnType)) {
												columnType = "VARCHAR2";
											}
											if ("9".equalsIgnoreCase(tempColumnType)) {
												columnType = "NUMBER";
											} else if (tempColumnType.startsWith("S9")) {
												columnType = "NUMBER";
											}

										} else if (token.endsWith(".")) {
											String tempColumnType = token.substring(0, token.length() - 1);
											if ("X".equalsIgnoreCase(tempColumnType)) {
												columnType = "VARCHAR2";
											}
											if ("9".equalsIgnoreCase(tempColumnType)) {
												columnType = "NUMBER";
											} else if (tempColumnType.startsWith("S9")) {
												columnType = "NUMBER";
											}
										}
									}

								}

								// Type and length stay empty strings when no picture was
								// recognized.
								HashMap columns = new HashMap();
								columns.put("columnName", columnName);
								columns.put("columnType", columnType);
								columns.put("columnLength", columnLength);

								// Fields nested under an OCCURS clause belong to the related table
								if (occursEncountered && (dataLevel > occursLevel)) {
									ArrayList relatedColList = (ArrayList) relTables.get(relTableName);
									if (relatedColList == null) {
										relatedColList = new ArrayList();
									}
									relatedColList.add(columns);
									relTables.put(relTableName, relatedColList);
								} else {
									occursEncountered = false;
									columnList.add(columns);
								}

							}

							// Runs after every line with three or more tokens, including OCCURS
							// lines. Since columnList and relTables are changed in place, the
							// repeated puts refresh the same objects. tableName is still "" when
							// no two-token line came first.
							relTables.put(tableName, columnList);

							tables.put(tableName, relTables);
						}

					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	public synchronized void getJavaServiceType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap serviceMap, HashMap serviceMapAlias, List<String> servicePatterns, ObjectHolder objectHolder,
			Map daoMap) {

		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			boolean implementsStarted = false;
			boolean extendStarted = false;
			boolean serviceInterface = false;
			while ((line = bufferedReader.readLine()) != null) {

				// Pattern Based Service Check

				if (line.startsWith("package") && servicePatterns != null && servicePatterns.size() > 0) {
					// Blank patterns are skipped. This break leaves only the pattern loop, so the
					// package line still passes through the marker checks below, where a ".batch"
					// or "job" package can end the scan.
					for (String pattern : servicePatterns) {
						if (pattern.trim().isEmpty()) {
							continue;
						}
						if (line.contains(pattern)) {
							if (ReaderUtil.isService(fileName)) {
								if (!ReaderUtil.isAbstractClass(fileName) && !ReaderUtil.isInterface(fileName)
										&& !ReaderUtil.isBlankFile(fileName)) {
									serviceMap.put(getProgramName(fileName), fileName);
									getServiceInterface(fileName, serviceMap, getProgramName(fileName), serviceMapAlias);
									serviceInterface = true;
									break;
								}
							}
						}
					}

				} else if (line != null && implementsStarted) {

					// Checks the line that follows one ending in or containing "implements". For
					// "class A implements" followed by "SessionBean {", the scan ends here. Any
					// other line clears the state.
					if (line.contains("SessionBean")) {
						serviceInterface = true;
						break;
					} else if (line.contains("EntityBean")) {
						break;
					} else if (line.contains("MessageDrivenBean")) {
						serviceInterface = true;
						break;
					} else {
						implementsStarted = false;
					}
				}

				if (line != null && extendStarted) {

					// After a line ending in "extends", the next line is checked for an EJB home
					// or object interface. Otherwise the state is cleared.
					if (line.contains("EJBHome")) {
						break;
					} else if (line.contains("EJBLocalHome")) {
						break;
					} else if (line.contains("EJBLocalObject")) {
						break;
					} else if (line.contains("EJBObject")) {
						break;
					} else {
						extendStarted = false;
					}
				}

				// endsWith is tested before contains, so an interface list on the next line is
				// detected first. EntityBean is tested before SessionBean and MessageDrivenBean.
				if (line != null && (line.endsWith("implements"))) {
					implementsStarted = true;
				} else if (line != null && (line.endsWith("extends"))) {
					extendStarted = true;
				} else if (line != null && line.contains("implements") && line.contains("EntityBean")) {
					break;
				} else if (line != null && line.contains("implements") && (line.contains("SessionBean"))) {
					serviceInterface = true;
					break;
				} else if (line != null && line.contains("implements") && (line.contains("MessageDrivenBean"))) {
					serviceInterface = true;
					break;
				} else if (line != null && line.contains("implements")) {
					implementsStarted = true;

				} else if ((line != null && line.contains("extends") && line.contains("EJBHome"))
						|| (line != null && line.contains("extends") && line.contains("EJBObject"))
						|| (line != null && line.contains("extends") && line.contains("HttpServlet"))) {
					break;
				}

				else if (line != null && line.contains("@Entity")) {
					if (line.indexOf("@Entity") >= 0) {
						break;
					}

				} else if (line != null && line.contains("import ") && line.contains("org.springframework.")) {
					serviceInterface = true;
					break;
				} else if (line != null && line.contains("org.springframework.beans.factory.annotation.Autowired")) {
					serviceInterface = true;
					break;
				} else if (line != null && line.contains("io.swagger.annotations.Api") && line.contains("import")) {
					break;
				}

				else if (line != null && line.contains("@Stateless")) {
					if (line.indexOf("@Stateless") >= 0) {
						serviceInterface = true;
						break;
					}

				} else if (line != null && line.contains("@Stateful")) {
					if (line.indexOf("@Stateful") >= 0) {
						serviceInterface = true;
						break;
					}

				}

				else if (new SessionBeanReader().getSessionBeanClass(fileName)) {
					serviceInterface = true;
					break;

				} else if (new MessageDrivenBeanReader().getMessageDrivenBeanClass(fileName)) {
					serviceInterface = true;
					break;
				} else if (new RESTServiceReader().getWebFileClass(fileName)) {
					serviceInterface = true;
					break;

				} else if (new SoapWebServiceReader().getWebFileClass(fileName, objectHolder)) {
					serviceInterface = true;
					break;

				} else if (new MicroAPIReader().getMicroAPIEnabled(fileName, daoMap)) {
					serviceInterface = true;
					break;

				} else if (new DAOReader().getDAOClass(fileName, daoMap)) {
					break;
				} else if (line != null && line.contains("package ") && line.contains(".batch")) {
					serviceInterface = true;
					break;
				} else if (line != null && line.contains("package ") && line.contains("job")) {
					serviceInterface = true;
					break;
				} else if (new JPAReader().getJPAClass(fileName)) {
					break;
				} else if (line != null && line.contains("import ")
						&& (line.contains("javax.jms.JMSProducer") || line.contains("javax.jms.JMSConsumer")
								|| line.contains("javax.jms.Connection") || line.contains("javax.jms.Message"))) {
					break;

				}

				// Runs for every line that did not break, so a macro API class is put in
				// serviceMap and its interface read again on each such line.
				if (new MacroAPIReader().getMacroAPIClass(fileName)) {
					serviceInterface = true;
					serviceMap.put(getProgramName(fileName), fileName);
					getServiceInterface(fileName, serviceMap, getProgramName(fileName), serviceMapAlias);
				}
			}

			fileName.getName().indexOf(".");
			EachProgram eachProgram = programMap.get(fileName.getAbsolutePath());
			if (eachProgram == null) {
				eachProgram = new EachProgram();
			}
			eachProgram.setProgramName(fileName.getName());
			eachProgram.setProgramCanonicalPath(fileName.getAbsolutePath());

			programMap.put(fileName.getAbsolutePath(), eachProgram);

			bufferedReader.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Stores in serviceMapAlias the first interface named after " implements ". getServiceClient
	 * later searches for this alias in client files.
	 */
	public synchronized void getServiceInterface(File fileName, HashMap serviceMap, String serviceName,
			HashMap serviceMapAlias) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if (line != null && line.contains("implements")) {
					// " implements " is 12 characters long, so the interface text starts at index
					// + 12. From "class A implements OrderApi, Serializable {" the first token is
					// "OrderApi", as commas and braces also separate tokens. Each matching line
					// overwrites the alias, so the last one wins.
					int index = line.indexOf(" implements ");
					String lineContainingInterface = "";
					// " implements " must have text before it and after it. A line with
					// "implements" but without the surrounding spaces yields no token and no
					// alias.
					if (index > 0 && (line.length() > index + 12)) {
						lineContainingInterface = line.substring(index + 12, line.length());
					}

					String serviceInterface = null;
					StringTokenizer tokenize = new StringTokenizer(lineContainingInterface, " ,{");
					if (tokenize.hasMoreTokens()) {
						serviceInterface = tokenize.nextToken();
					}
					// One-character tokens and Serializable (any case) are never stored as
					// aliases.
					if (serviceInterface != null && serviceInterface.trim().length() > 1
							&& !"Serializable".equalsIgnoreCase(serviceInterface)) {
						serviceMapAlias.put(serviceName, serviceInterface);
					}

				}
			}
			bufferedReader.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Returns the text before the first dot: "Order.Service.java" gives "Order". A name with no
	 * dot, or whose only dot is at index 0 such as ".cfg", is returned whole.
	 */
	public synchronized String getProgramName(File fileName) {
		String programName = fileName.getName();
		int indexOfDot = programName.indexOf(".");
		if (indexOfDot > 0) {
			programName = fileName.getName().substring(0, indexOfDot);
		}
		return programName;
	}
}
