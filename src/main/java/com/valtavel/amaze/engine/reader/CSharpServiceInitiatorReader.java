/*
 * Sorts a C# source file into macro or micro service initiators by matching keywords in its text,
 * storing the file's absolute path in one of two maps with a boolean flag. getServiceInitiators
 * reads the file twice: once to join all code lines into one string for whole-file checks, and
 * once line by line to look for service markers. It combines those matches with ReaderUtil checks
 * and the other reader classes to choose a map, then counts method-like lines for files in the
 * macro map. The other methods are standalone line-based heuristics for abstract classes,
 * interfaces, interface names, service file names and blank files. All methods are synchronized on
 * the instance, and those that read the file log exceptions instead of throwing them.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CSharpServiceInitiatorReader {

	private static Logger logger = LogManager.getLogger(CSharpServiceInitiatorReader.class);
	

	/**
	 * All maps are keyed by absolute path. daoMap maps file names to File objects. programMap may
	 * have no entry for the file, in which case the EachProgram is null and method counting is
	 * skipped.
	 */
	public synchronized void getServiceInitiators(File fileName,
			HashMap<String, EachProgram> programMap,
			HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators,
			List<String> servicePatterns, HashMap<String, Boolean> macroServiceInitiatorsByVerb,
			ObjectHolder objectHolder, Map wcfContractMap, Map daoMap, Map svcMap) {
		// Two readers are opened on the same file because the joining pass consumes secondReader,
		// which leaves bufferedReader at the start for the line-by-line scan.
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
				BufferedReader secondReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			boolean serviceFacade = false;
			boolean mvcController = false;
			StringBuilder codeSb = new StringBuilder();
			EachProgram eachProgram = programMap.get(fileName.getAbsolutePath());
			// Comment and empty lines are dropped, and lines are joined with no separator, so text
			// from adjacent lines runs together.
			while ((line = secondReader.readLine()) != null) {
				if (ReaderUtil.isCommentedOrEmptyLine(line)) {
					continue;
				}
				codeSb.append(line);
			}
			String code = codeSb.toString();
			code = code.replace(";", ";\n");
			// A file counts as an MVC controller if it imports System.Web.Mvc, mentions
			// "Controller" or "controller", and has no API-controller, PUT, DELETE or PATCH
			// attribute; a file with only [HttpPost] still qualifies.
			if (code.contains("using System.Web.Mvc;")
					&& (code.contains("Controller") || code.contains("controller"))
					&& !code.contains("[ApiController]") && !code.contains("@ApiController")
					&& !code.contains("[HttpPut") && !code.contains("[HttpDelete")
					&& !code.contains("[HttpPatch")) {
				mvcController =true;
			}
			line = "";
			// Only concrete, non-interface, non-blank files that pass the name check are
			// classified; other files go straight to method counting, which runs only if their
			// path is already in macroServiceInitiators.
			if (ReaderUtil.isAbstractClass(fileName) == false
					&& ReaderUtil.isInterface(fileName) == false
					&& ReaderUtil.isService(fileName) == true && ReaderUtil.isBlankFile(fileName) == false) {
				logger.debug("Macro Service Initiator Block. File - "
						+ fileName.getName());
				// A program type already recorded as any of these three marks the file as a facade
				// without the line scan.
				serviceFacade=ReaderUtil.checkProgramType(fileName, eachProgram, new String[]{ "REST Service",  "CrystalReport Helper", "Messaging" } );
				boolean isDAOClass = new  DAOReader().getDAOClass(fileName, daoMap);
				if(!serviceFacade) {
					// The first matching branch decides each line, so order matters: a namespace
					// ending in Service is tested before the configured patterns.
					while ((line = bufferedReader.readLine()) != null) {
						if (ReaderUtil.isCommentedOrEmptyLine(line)) {
							continue;
						}
						if (line.contains("namespace") && (line.endsWith("Service")
								|| line.endsWith("services"))) {
							// classCode is the joined text without the inserted newlines; a
							// console program with any listed Main signature is not marked, and
							// scanning continues.
							String classCode = codeSb.toString();
							if(!classCode.contains("static void Main()") && !classCode.contains("static int Main()") && !classCode.contains("static void Main(string[] args)") && !classCode.contains("static int Main(string[] args)") &&
									!classCode.contains("static async Task Main()") && !classCode.contains("static async Task<int> Main()") && !classCode.contains("static async Task Main(string[] args)") && 
									!classCode.contains("static async Task<int> Main(string[] args)")){
								serviceFacade = true;
								break;
							}
						} else if (line.contains("[ApiController]")
								|| line.contains("[HttpGet")
								|| line.contains("[HttpPost")
								|| line.contains("[HttpPut")
								|| line.contains("[HttpDelete")
								|| line.contains("[HttpPatch")) {
							serviceFacade = true;
							break;
						} else if (line.startsWith("namespace")) {
							if (servicePatterns != null
									&& servicePatterns.size() > 0) {
								for (String pattern : servicePatterns) {
									if (pattern.trim().isEmpty()) {
										continue;
									} else {
										if (line.endsWith(pattern)) {
											serviceFacade = true;
											break;
										}
									}
								}
							}
						} else if (line.contains("using") && line.contains("SimpleMessage")) {
							serviceFacade = true;
							break;
						} else if (line.contains("namespace") && (line.contains("Batch") || line.contains("batch"))) {
							serviceFacade = true;
							break;
						} else if (line.contains("using") && line.contains("CrystalReports")) {
							serviceFacade = true;
							break;
						}
						else if(daoMap!=null) {
							Iterator daoIterator = daoMap.keySet().iterator();
							while (daoIterator.hasNext()) {
								String daoFileName = (String) daoIterator.next();
								if (daoFileName == null) {
									continue;
								} else {
									File daoFile = (File) daoMap.get(daoFileName);
									if (daoFile != null && isDAOClass == false) {
										int indexOfDot = daoFileName.lastIndexOf(".");
										if (indexOfDot > 0) {
											String daoClassName = daoFileName.substring(0, indexOfDot);
											if(daoClassName!=null && line.contains(daoClassName)) {
												serviceFacade=true;
												break;
											}
										}
									}
								}
							}
						}
					}
				}
				
				// Facade files are tested for REST, then SOAP, then neither. In each case DAO
				// files go to the micro map and the rest to the macro map. REST and SOAP files get
				// true, others false.
				if (serviceFacade == true) {
					if(ReaderUtil.checkProgramType(fileName, eachProgram, new String[]{ "REST Service"} ) ||
							new RESTServiceReader().getWebFileClass(fileName)) {
						if (isDAOClass == false) {
							macroServiceInitiators.put(fileName.getAbsolutePath(), true);
						} else {
							microServiceInitiators.put(
									fileName.getAbsolutePath(), true);
						}
					}else if (ReaderUtil.checkProgramType(fileName, eachProgram, new String[]{ "SOAP Service"} ) ||
							new SoapWebServiceReader().getWebFileClass(fileName, objectHolder )) {
						if (isDAOClass == false) {
							macroServiceInitiators.put(fileName.getAbsolutePath(), true);
						} else {	
							microServiceInitiators.put(
									fileName.getAbsolutePath(), true);
						}
					}else {
						if (isDAOClass == false) {
							if(svcMap!=null && svcMap.size()>0) {
								// If the file name has no dot after its first character, this path
								// stores nothing.
								int indexOfDot = fileName.getName().lastIndexOf(".");
								if(indexOfDot>0) {
									String nameOfFile = fileName.getName().substring(0, indexOfDot);
										if(svcMap.keySet().contains(nameOfFile)) {
											macroServiceInitiators.put(
													fileName.getAbsolutePath(), false);
										}else {
											macroServiceInitiators.put(
													fileName.getAbsolutePath(), false);
										}
								}
							}else {
								macroServiceInitiators.put(
										fileName.getAbsolutePath(), false);
							}
						} else {
							microServiceInitiators.put(
									fileName.getAbsolutePath(), false);
						}
					}
				} else {
					if (fileName.getName().endsWith(".svc.cs")) {
						macroServiceInitiators.put(fileName.getAbsolutePath(),
								true);
					} else if (new MicroAPIReader().getMicroAPIEnabled(
							fileName, daoMap)) {
						microServiceInitiators.put(fileName.getAbsolutePath(),
								true);
					} else if (new MicroAPIReader().getMicroAPIClass(
							fileName, daoMap)) {
						microServiceInitiators.put(fileName.getAbsolutePath(),
								false);
					} else if (new JPAReader().getJPAClass(
							fileName)) {
						microServiceInitiators.put(fileName.getAbsolutePath(),
								false);
					} else if (isDAOClass == true) {
						microServiceInitiators.put(fileName.getAbsolutePath(),
								false);
					} else if (new WCFServiceReader().getWCFServiceClass(
							fileName, wcfContractMap)) {
						if(svcMap!=null && svcMap.size()>0) {
							int indexOfDot = fileName.getName().lastIndexOf(".");
							if(indexOfDot>0) {
								String nameOfFile = fileName.getName().substring(0, indexOfDot);
								if(svcMap.keySet().contains(nameOfFile)) {
									macroServiceInitiators.put(
											fileName.getAbsolutePath(), false);
								}else {
									macroServiceInitiators.put(
											fileName.getAbsolutePath(), false);
								}
							}
						}else {
							macroServiceInitiators.put(fileName.getAbsolutePath(),
									false);
						}
					} else if (new RESTServiceReader().getWebFileClass(
							fileName)) {
						macroServiceInitiators.put(fileName.getAbsolutePath(),
								true);

					} else if (new SoapWebServiceReader().getWebFileClass(
							fileName, objectHolder)) {
						macroServiceInitiators.put(fileName.getAbsolutePath(),
								true);
					}  
					else if (mvcController) {
						macroServiceInitiators.put(fileName.getAbsolutePath(),
								true);
					} else {
						// As a last resort, the file name before its last dot goes to the
						// part-of-speech processor, and the result is checked for the VB, VBD or
						// VBZ verb tags.
						String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						if(temPFileName!=null) {
							List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
							if(listVerbs!=null && 
									(listVerbs.contains("VBZ") || listVerbs.contains("VB") ||
											listVerbs.contains("VBD"))) {
								if(microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
									
								}
							}
						}
					}
				}
			}
			line = "";
			
			// Each line containing "public " and "(" is counted, except constructor lines (program
			// name followed by "(") and lines with "void main(". In Order.cs, "public Order(int
			// id)" is skipped, while "public int Total()" is counted.
			int methodCount = 0;
			if(eachProgram!=null && macroServiceInitiators.containsKey(fileName.getAbsolutePath())) {
				try(BufferedReader methodReader = new ProgramReader().getReader(fileName)){
					while ((line = methodReader.readLine()) != null) {
						if (ReaderUtil.isCommentedOrEmptyLine(line)) {
							continue;
						}
						if(line.contains("public ") && !line.contains(AmazeFileUtil.getProgramName(fileName)+"(") && line.contains("(") && !line.contains("void main(")) {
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
	 * Returns true at the first line containing "public", "class" and "abstract" in any order.
	 * Only lines whose first characters are "//" are skipped, so indented comments are still
	 * checked. Returns false on a read error.
	 */
	private synchronized boolean isAbstractClass(File fileName) {
		boolean isAbstract = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if (line.startsWith("//")) {
					continue;
				} else {
					if (line.contains("public") && line.contains("class") && line.contains("abstract")) {
						isAbstract = true;
						break;
					}
				}
			}
			bufferedReader.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return isAbstract;
	}

	/**
	 * Matches only when "interface" starts 7 or 8 characters after "public", that is, with one or
	 * two spaces between them. "public interface IOrder" matches, but "public partial interface
	 * IOrder" does not.
	 */
	public synchronized boolean isInterface(File fileName) {
		boolean isAbstract = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if (line.startsWith("//")) {
					continue;
				} else {
					if (line.contains("public") && line.contains("interface")) {
						int indexOfInterface = line.indexOf("interface");
						int indexOfPublic = line.indexOf("public");
						if (indexOfPublic >= 0) {
							if (indexOfInterface > indexOfPublic + 6
									&& indexOfInterface < indexOfPublic + 9) {
								isAbstract = true;
								break;
							}
						}
					}
				}
			}
			bufferedReader.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return isAbstract;
	}
	
	/**
	 * Returns the rest of the first line that contains both words, with those words removed and
	 * the result trimmed. "public interface IOrder : IBase" yields "IOrder : IBase". Returns null
	 * if no line matches or the read fails.
	 */
	public synchronized String getInterfaceName(File fileName) {
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if (line.startsWith("//")) {
					continue;
				} else {
					if (line.contains("public") && line.contains("interface")) {
						String interfaceName = line.replace("public", "");
						interfaceName = interfaceName.replace("interface", "");
						interfaceName = interfaceName.trim();
						return interfaceName;
					}
				}
			}
			bufferedReader.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return null;
	}

	/**
	 * Judged only by the lowercased file name: any "dto", "dao" or "vo" rules it out, so
	 * "Favorites.cs" is not a service because it contains "vo".
	 */
	public synchronized boolean isService(
			File fileName) {
		boolean isSrvc = false;
		if (fileName.getName().toLowerCase().contains("dto")
				|| fileName.getName().toLowerCase().contains("dao")
				|| fileName.getName().toLowerCase().contains("vo")) {

		} else {
			isSrvc = true;
		}
		return isSrvc;
	}

	/**
	 * Counting restarts at 1 on each package line (.java) or namespace line (.cs). Every later
	 * line is counted, including comments, because the increment comes before the comment check. A
	 * file is blank unless more than one line is counted. A namespace line followed by "{" gives
	 * 2, so that file is not blank. Files with other extensions, and files that fail to read, are
	 * reported blank.
	 */
	public synchronized boolean isBlankFile(File fileName) {
		int countLines = 0;
		boolean started = false;
		boolean isBlank = true;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";

			while ((line = bufferedReader.readLine()) != null) {
				if (started == true) {
					countLines++;
				}
				if (fileName.getName().endsWith(".java")) {
					if (line.startsWith("//")) {
						continue;
					} else {
						if (line.contains("package") && line.contains(";")) {
							started = true;
							countLines = 1;
						}
					}
				} else if (fileName.getName().endsWith(".cs")) {
					if (line.startsWith("//")) {
						continue;
					} else {
						if (line.contains("namespace")) {
							started = true;
							countLines = 1;
						}
					}
				}
			}
			bufferedReader.close();
			if (started == true) {
				if (countLines > 1) {
					isBlank = false;
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return isBlank;
	}
}
