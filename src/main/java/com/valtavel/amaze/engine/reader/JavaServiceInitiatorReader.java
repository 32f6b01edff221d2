/*
 * Sorts one Java source file into the macro service initiator map or the micro candidate map, and
 * records its public method count. getServiceInitiators first checks cheap per-file flags, then
 * the program type, then a line scan for service markers, and then the other readers, to decide
 * whether the file is a service facade. Facades that are not DAOs become macro entries, and other
 * files fall through an ordered list of micro and macro checks. isService and
 * isServiceForMultipleLines gate the whole step: they look for a method header that is followed by
 * a body brace. The maps are shared across calls and keyed by absolute path, and each public
 * method is synchronized on this reader.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JavaServiceInitiatorReader {

	private static Logger logger = LogManager.getLogger(JavaServiceInitiatorReader.class);

	/**
	 * This will get all the service initiators(Macro) and candidates(Micro)
	 *
	 * 
	 * @param fileName
	 * @param programMap
	 * @param macroServiceInitiators
	 * @param microServiceInitiators
	 * @param servicePatterns
	 * @param macroServiceInitiatorsByVerb
	 * @param objectHolder
	 * @param daoMap
	 */
	public synchronized void getServiceInitiators(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Boolean> macroServiceInitiators, HashMap<String, Boolean> microServiceInitiators,
			List<String> servicePatterns, HashMap<String, Boolean> macroServiceInitiatorsByVerb,
			ObjectHolder objectHolder, Map<String, File> daoMap) {
		// Any exception from the readers or file access is logged and swallowed, so the maps keep
		// whatever entries were written before the failure.
		try {
			boolean isAbstractClass = ReaderUtil.isAbstractClass(fileName);
			boolean isInterface = ReaderUtil.isInterface(fileName);
			boolean isService = isService(fileName);
			boolean isBlankFile = ReaderUtil.isBlankFile(fileName);
			boolean managerFilter = false;

			// When manager.filter.required is true, lines naming javax.jws. go on to the
			// RestController and DAO checks instead of marking a facade at once, and Pojo files
			// ending in Manager.java become macro initiators.
			Properties propApp = ReaderUtil.getAppConfigProperties();
			if (propApp != null && propApp.getProperty("manager.filter.required") != null) {
				managerFilter = Boolean.valueOf(propApp.getProperty("manager.filter.required"));
			}

			String line = "";
			boolean serviceFacade = false;
			// Gathers every non-comment line that contains "import"; an import count of exactly
			// one later blocks the macro step.
			List<String> codeLines = new ArrayList<>();

			EachProgram eachProgram = programMap.get(fileName.getAbsolutePath());

			if (!isInterface && isService && !isBlankFile) {

				// A file already typed as a session bean, message bean or controller is a facade
				// without scanning its lines.
				serviceFacade = ReaderUtil.checkProgramType(fileName, eachProgram,
						new String[] { "Session Bean EJB", "Message Bean EJB", "Controller" });

				if (!serviceFacade) {
					try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
						if (bufferedReader != null) {
							// Lines are trimmed, and the first rule that matches a line decides
							// for that line; a match sets serviceFacade to true, and no later line
							// can reset it.
							while ((line = bufferedReader.readLine()) != null) {
								line = line.trim();
								if (!line.startsWith("//") && line.contains("import")) {
									codeLines.add(line);
								}

								// The pattern must match the end of the trimmed line, semicolon
								// included: the pattern "service;" matches "package a.b.service;"
								// but the pattern "service" does not.
								if (line.startsWith("package")) {
									if (servicePatterns != null && servicePatterns.size() > 0) {
										for (String pattern : servicePatterns) {
											if (!pattern.trim().isEmpty() && line.endsWith(pattern) && isService
													&& !isAbstractClass && !isInterface && !isBlankFile) {
												serviceFacade = true;
												break;
											}
										}
									}
								} else if (line.contains("@Service") && line.indexOf("@Service") >= 0) {
									if (!isAbstractClass && !isInterface) {
										serviceFacade = true;
										break;
									}
								} else if (line.contains("import")
										&& line.contains("org.springframework.stereotype.Service")) {
									serviceFacade = true;
									break;
								} else if (line.contains("import ")
										&& line.contains("org.springframework.stereotype.Controller")) {
									// A Spring Controller import also retypes the program entry,
									// and that retyping is seen by later type checks on this file.
									EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
									if (currentProgram != null) {
										currentProgram.setPlatform("Controller");
									}
									serviceFacade = true;
									break;
								} else if (managerFilter || !line.contains("javax.jws.")) {

									if (line.contains("springframework.web.bind.annotation.RestController")
											|| line.contains("javax.xml.bind.Marshaller")) {
										serviceFacade = true;
										break;
									}

									// For each DAO key, when this file is not itself a DAO, the
									// extension is stripped ("OrderDao.java" gives "OrderDao") and
									// the line is searched for that name; the break ends only the
									// key loop, and the line scan goes on.
									if (daoMap != null) {
										for (Iterator<String> daoIterator = daoMap.keySet().iterator(); daoIterator
												.hasNext();) {
											String daoFileName = daoIterator.next();
											if (daoFileName != null) {
												File daoFile = daoMap.get(daoFileName);
												if (daoFile != null && !new DAOReader().getDAOClass(fileName,
														daoMap)) {
													String daoClassName;
													int indexOfDot = daoFileName.lastIndexOf(".");
													if (indexOfDot > 0) {
														daoClassName = daoFileName.substring(0, indexOfDot);
														if (daoClassName != null && line.contains(daoClassName)) {
															serviceFacade = true;
															break;
														}
													}
												}
											}
										}
									}
								} else {
									serviceFacade = true;
									break;
								}
							} // while ends

						} // if BR not null ends

					} // Try ends
				} // if Service Facade not defined

				// Files with no textual marker can still be facades if they are session beans or
				// message-driven beans.
				if (!serviceFacade) {
					if (new SessionBeanReader().getSessionBeanClass(fileName)) {
						serviceFacade = true;
					} else if (new MessageDrivenBeanReader().getMessageDrivenBeanClass(fileName)) {
						serviceFacade = true;
					}
				}

				boolean isMacro = false;

				// A non-DAO facade becomes a macro initiator; the map value is true when it is a
				// REST or SOAP service and false otherwise, and a DAO facade goes on to the checks
				// below.
				if (serviceFacade && !isAbstractClass && codeLines.size() != 1) {
					if (ReaderUtil.checkProgramType(fileName, eachProgram, new String[] { "REST Service" })
							|| new RESTServiceReader().getWebFileClass(fileName)) {
						if (!new DAOReader().getDAOClass(fileName, daoMap)) {
							macroServiceInitiators.put(fileName.getAbsolutePath(), true);
							isMacro = true;
						} else {
							isMacro = false;
						}
					} else {
						if (ReaderUtil.checkProgramType(fileName, eachProgram, new String[] { "SOAP Service" })
								|| new SoapWebServiceReader().getWebFileClass(fileName, objectHolder)) {
							if (!new DAOReader().getDAOClass(fileName, daoMap)) {
								macroServiceInitiators.put(fileName.getAbsolutePath(), true);
								isMacro = true;
							} else {
								isMacro = false;
							}
						} else {
							if (!new DAOReader().getDAOClass(fileName, daoMap)) {
								macroServiceInitiators.put(fileName.getAbsolutePath(), false);
								isMacro = true;
							} else {
								isMacro = false;
							}
						}
					}
				}

				// Checks run in order and the first match wins: a session bean becomes macro with
				// value false, and a micro candidate is stored as true only when the MicroAPI
				// reader reports it enabled. A file that matches nothing is added to neither map.
				if (!isMacro) {
					if (new SessionBeanReader().getSessionBeanClass(fileName)) {
						macroServiceInitiators.put(fileName.getAbsolutePath(), false);
					} else {
						if (new MicroAPIReader().getMicroAPIEnabled(fileName, daoMap)) {
							checkAndAddMicroCandidates(programMap, microServiceInitiators, fileName, true);
						} else if (new MicroAPIReader().getMicroAPIClass(fileName, daoMap)) {
							checkAndAddMicroCandidates(programMap, microServiceInitiators, fileName, false);
						} else if (new JPAReader().getJPAClass(fileName) && !new JPAReader().isJPAModelClass(fileName)) {
							checkAndAddMicroCandidates(programMap, microServiceInitiators, fileName, false);
						} else if (new DAOReader().getDAOClass(fileName, daoMap)) {
							checkAndAddMicroCandidates(programMap, microServiceInitiators, fileName, false);
						} else if (new MQReader().getMQClass(fileName)) {
							checkAndAddMicroCandidates(programMap, microServiceInitiators, fileName, false);
						} else {
							if (ReaderUtil.checkProgramType(fileName, eachProgram, new String[] { "SOAP Service" })
									|| new SoapWebServiceReader().getWebFileClass(fileName, objectHolder)) {
								macroServiceInitiators.put(fileName.getAbsolutePath(), true);
							} else {
								// For example, with the filter on, OrderManager.java typed as Pojo
								// becomes a macro initiator with value true.
								if (managerFilter && StringUtils.endsWithIgnoreCase(fileName.getName(), "Manager.java")
										&& ReaderUtil.checkProgramType(fileName, eachProgram, new String[] { "Pojo" })) {
									macroServiceInitiators.put(fileName.getAbsolutePath(), true);
								} else {
									if (ReaderUtil.checkProgramType(fileName, eachProgram, new String[] { "REST Service" })
											|| new RESTServiceReader().getWebFileClass(fileName)) {
										macroServiceInitiators.put(fileName.getAbsolutePath(), true);
									} else {
										// This is reached only after the REST and SOAP checks
										// above have failed, and only a facade that is also a
										// macro API class gets an entry.
										if (serviceFacade && new MacroAPIReader().getMacroAPIClass(fileName)) {
											if (ReaderUtil.checkProgramType(fileName, eachProgram,
													new String[] { "REST Service" })
													|| new RESTServiceReader().getWebFileClass(fileName)) {
												macroServiceInitiators.put(fileName.getAbsolutePath(), true);
											} else if (ReaderUtil.checkProgramType(fileName, eachProgram,
													new String[] { "SOAP Service" })
													|| new SoapWebServiceReader().getWebFileClass(fileName,
															objectHolder)) {
												macroServiceInitiators.put(fileName.getAbsolutePath(), true);
											} else {
												macroServiceInitiators.put(fileName.getAbsolutePath(), false);
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Find Number of Methods
			line = "";
			int methodCount = 0;
			// Counts methods for any path in the macro map, including entries left by earlier
			// calls; in Foo.java the line "public Foo(" is skipped as a constructor, and "public
			// static void main(" is skipped too.
			if (macroServiceInitiators.containsKey(fileName.getAbsolutePath())) {
				try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
					while ((line = bufferedReader.readLine()) != null) {
						if (ReaderUtil.isCommentedOrEmptyLine(line)) {
							continue;
						}

						if (line.contains("public ") && !line.contains(AmazeFileUtil.getProgramName(fileName) + "(")
								&& line.contains("(") && !line.contains("void main(")) {
							methodCount++;
						}
					}
					eachProgram.setMethodCount(methodCount);
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Adds the file only when it has a program entry; an Entity Bean EJB is added even if
	 * abstract, and other types only when concrete, with isEnabled as the map value.
	 */
	private void checkAndAddMicroCandidates(HashMap<String, EachProgram> programMap,
			HashMap<String, Boolean> microServiceInitiators, File fileName, boolean isEnabled) {
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram != null) {
			String platform = currentProgram.getPlatform();
			if ("Entity Bean EJB".equals(platform)) {
				microServiceInitiators.put(fileName.getAbsolutePath(), isEnabled);
			} else {
				if (!ReaderUtil.isAbstractClass(fileName)) {
					microServiceInitiators.put(fileName.getAbsolutePath(), isEnabled);
				}
			}
		}
	}

	/**
	 * Returns true when the file appears to declare a public or private method with a body, and
	 * falls back to the line-by-line header scan when this pass finds none.
	 */
	public synchronized boolean isService(File fileName) {
		boolean isSrvc = false;
		if (fileName.getName().endsWith(".java")) {

			try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
				boolean toContinue = false;
				String line = "";
				if (bufferedReader != null) {
					while ((line = bufferedReader.readLine()) != null) {
						// Because && binds tighter than ||, once toContinue is set every later
						// line is examined, whatever it holds.
						if (!line.startsWith("//") && (line.contains("public") || line.contains("private"))
								&& !line.contains("class") && line.contains("(") && !line.endsWith(";")
								|| toContinue) {
							// After the first header is found, the first later line containing "{"
							// decides true; for example, "public void run()" followed by "{" on
							// the next line returns true.
							if (toContinue || line.contains(")")) {
								if (line.contains("{")) {
									isSrvc = true;
									toContinue = false;
									break;
								}
								toContinue = true;
							}
							if (!line.contains(")")) {
								toContinue = true;
							}
						}
					}
				}

			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}

			if (!isSrvc) {
				isSrvc = isServiceForMultipleLines(fileName);
			}
		}
		return isSrvc;
	}

	/**
	 * Decides from the first public or private header that is not a class, interface or ";" line,
	 * and toBreak stops the scan once that header is resolved.
	 */
	public synchronized boolean isServiceForMultipleLines(File fileName) {
		boolean isSrvc = false;
		if (fileName.getName().endsWith(".java")) {
			try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
				boolean toBreak = false;
				String line = "";
				if (bufferedReader != null) {
					while ((line = bufferedReader.readLine()) != null) {
						line = line.trim();
						if (ReaderUtil.isCommentedOrEmptyLine(line)) {
							continue;
						}
						// No "(" is required here, so a multi-line field declaration can also
						// count as a header.
						if ((line.contains("public") || line.contains("private")) && !line.contains("class")
								&& !line.contains("interface") && !line.endsWith(";")) {
							if (!line.contains(")")) {
								// The line right after an unclosed header is tested only for "{";
								// a ";" on that line does not end the search.
								line = bufferedReader.readLine();
								if (line.contains("{")) {
									isSrvc = true;
									break;
								}

								// For example, "public void run(", "int a," and "int b);" read on
								// to "int b);", which ends with ";" and so returns false.
								do {

									if ((line = bufferedReader.readLine()) == null) {
										break;
									}

									if (line.contains("{")) {
										isSrvc = true;
										toBreak = true;
										break;
									} else if (line.endsWith(";")) {
										isSrvc = false;
										toBreak = true;
										break;
									}
								} while (true);

							} else {
								if (line.contains("{")) {
									isSrvc = true;
									break;
								}

								do {
									if ((line = bufferedReader.readLine()) == null) {
										break;
									}

									if (line.contains("{")) {
										isSrvc = true;
										toBreak = true;
										break;
									} else if (line.endsWith(";")) {
										isSrvc = false;
										toBreak = true;
										break;
									}
								} while (true);
							}
						}
						if (toBreak) {
							break;
						}
					}

				}

			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}

		}
		return isSrvc;
	}

}
