/*
 * Finds UI controller classes in a project and the source files that refer to them.
 * getUIControllerType classifies one file: a Java file with a line matching one of several
 * framework markers goes into controllerMap under its base name. Its first implemented interface
 * goes into controllerMapAlias through getcontrollerInterface. Each .java file read without error
 * also gets an EachProgram entry in programMap, and .xml and .properties files go into
 * importedFileMap. getUIControllerClient then walks a project tree through ListFiles. For each
 * Java file and each controller key, getcontrollerClient records the file under that controller in
 * controllerClientMap when a line names the controller or its interface.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UIReader {

	private static Logger logger = LogManager.getLogger(UIReader.class);

	/**
	 * Only keys already in controllerMap are searched for, so this must run after
	 * getUIControllerType has filled controllerMap and controllerMapAlias.
	 */
	public synchronized void getUIControllerClient(File projectFile, HashMap controllerMap,
			HashMap controllerMapAlias, HashMap controllerClientMap)  {
		try {
			ListFiles(projectFile, controllerMap, controllerMapAlias, controllerClientMap);
		}catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	public void ListFiles(File fileName, HashMap controllerMap, HashMap controllerMapAlias,
			HashMap controllerClientMap) {
		try {
			if (fileName.isDirectory()) {
				// File.listFiles may return null for a directory it cannot read. The loop then
				// throws, and the catch below logs it, which skips only this subtree.
				File[] fList = fileName.listFiles();
				for (File file : fList) {
					ListFiles(file, controllerMap, controllerMapAlias, controllerClientMap);
				}
			} else {
				// Each Java file is read again for every controller key. A null controllerMap
				// means no file is read.
				if (fileName.getName().endsWith(".java") && controllerMap != null) {
					Iterator controllerIterator = controllerMap.keySet().iterator();
					while (controllerIterator.hasNext()) {
						String controllerName = (String) controllerIterator.next();
						getcontrollerClient(fileName, controllerMap, controllerMapAlias, controllerName,
								controllerClientMap);
					}
				}
			}
		}catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	public void getcontrollerClient(File fileName, HashMap controllerMap, HashMap controllerMapAlias,
			String controllerName, HashMap controllerClientMap)  {
		try(BufferedReader bufferedReader =new  ProgramReader().getReader(fileName)) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				// A line is skipped when it is empty or contains "//" anywhere, so a code line
				// with a trailing comment or a URL is ignored too.
				if (line.length() > 0 && line.trim().indexOf("//") < 0) {
					String controllerInterface = (String) controllerMapAlias.get(controllerName);
					// Matching is by substring, so controller "Login" also matches a line
					// mentioning "LoginHelper".
					if (controllerName != null && line.contains(controllerName)) {
						HashMap client = (HashMap) controllerClientMap.get(controllerName);
						if (client == null)
							client = new HashMap();
						// A file is added to a controller's client map only once. It is not added
						// when its base name equals the controller name ignoring case, or when the
						// unit-test, functional-test or JPA reader claims it.
						if (client.get(fileName.getAbsolutePath()) == null
								&& !controllerName.equalsIgnoreCase(getProgramName(fileName))
								&& !new UnitTestReader().getUnitTestClass(fileName)
								&& !new FunctionalTestReader().getFunctionalTestClass(fileName)
								&& !new JPAReader().getJPAClass(fileName)) {
							client.put(fileName.getAbsolutePath(), fileName);
							controllerClientMap.put(controllerName, client);
						}
					}
					// The same filter applies when the line names the controller's recorded
					// interface, so callers that use only the interface type are found too.
					if (controllerInterface != null && line.contains(controllerInterface)) {
						HashMap client = (HashMap) controllerClientMap.get(controllerName);
						if (client == null)
							client = new HashMap();
						if (client.get(fileName.getAbsolutePath()) == null
								&& !controllerName.equalsIgnoreCase(getProgramName(fileName))
								&& !new UnitTestReader().getUnitTestClass(fileName)
								&& !new FunctionalTestReader().getFunctionalTestClass(fileName)
								&& !new JPAReader().getJPAClass(fileName)) {
							client.put(fileName.getAbsolutePath(), fileName);
							controllerClientMap.put(controllerName, client);
						}
					}
				}
				
			}
			
		}catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	public synchronized void getUIControllerType(
			File fileName,
 HashMap<String, EachProgram> programMap,
			HashMap controllerMap, HashMap controllerMapAlias, HashMap importedFileMap) {
		try(BufferedReader bufferedReader =new  ProgramReader().getReader(fileName)) {
					// Files not ending in .java skip the line scan. Of those, only .xml and
					// .properties files are kept in importedFileMap, keyed by absolute path.
					if (fileName.getName().endsWith(".java")) {
						String line = "";
						while ((line = bufferedReader.readLine()) != null) {
							// The first line that matches a rule decides, with rules tried in this
							// order. Each match records the controller and its interface, then
							// stops the scan. Matching is by substring, so "class X implements
							// ActionListener" qualifies.
							if (line.contains("implements") && line.contains("Action")) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							} else if (line.contains("extends") && line.contains("Action")) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							} else if (line.contains("import") && line.contains("javax.faces.")) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							} else if (line.contains("import") && line.contains("org.primefaces.")) {
								if(line.indexOf("org.primefaces.")<0) continue;
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							}else if (line.contains("import") && line.contains("org.apache.struts.action")) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							}else if (line.contains("import") && line.contains("com.opensymphony.xwork2.Action")) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							}else if (line.contains("import") && line.contains("org.springframework.web.servlet.mvc")) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							}else if (line.contains("javax.servlet.http.")) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							}else if (line.startsWith("package") && (line.endsWith(".actions;") || line.endsWith(".controller;"))) {
								controllerMap.put(getProgramName(fileName), fileName);
								getcontrollerInterface(fileName, controllerMap, getProgramName(fileName),
										controllerMapAlias);
								break;
							}
							else{
								// isJava reads everything after the first dot, so "Login.v2.java"
								// gives "v2.java". Such a file is put in controllerMap at its
								// first unmatched line while the scan goes on.
								if(!isJava(fileName))
									controllerMap.put(getProgramName(fileName), fileName);
								continue;
							}
						}
						int indexOfDot = fileName.getName().indexOf(".");
						
						// An entry already in programMap is reused, and only its name and path are
						// overwritten.
						EachProgram eachProgram = programMap.get(fileName.getAbsolutePath());
						if(eachProgram == null)
							eachProgram = new EachProgram();
						eachProgram.setProgramName(fileName.getName());
						eachProgram.setProgramCanonicalPath(fileName.getAbsolutePath());
						programMap.put(fileName.getAbsolutePath(), eachProgram);
						bufferedReader.close();
					}
					
					else if(fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".properties")){
						importedFileMap.put(fileName.getAbsolutePath(), fileName);
					}
			}catch(Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
	}

	/**
	 * Stores the first token after " implements " (12 characters) per line, so the last such line
	 * wins: "class A implements LoginApi, Serializable {" stores "LoginApi" without its comma. A
	 * first token equal to Serializable, ignoring case, is skipped.
	 */
	public synchronized  void getcontrollerInterface(File fileName, HashMap controllerMap, String controllerName,
			HashMap controllerMapAlias)  {
		try(BufferedReader bufferedReader =new  ProgramReader().getReader(fileName)){
			
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if (line.contains("implements")) {
					int index = line.indexOf(" implements ");
					String lineContainingInterface = "";
					// When " implements " is missing, starts the line or ends it, the text stays
					// empty and no alias is stored.
					if (index > 0 && line.length() > index + 12) {
						lineContainingInterface = line.substring(index + 12, line.length());
					}
					String controllerInterface = null;
					StringTokenizer tokenize = new StringTokenizer(lineContainingInterface, " ,{");
					if (tokenize.hasMoreTokens()) {
						controllerInterface = tokenize.nextToken();
					}
					if (controllerInterface != null && controllerInterface.trim().length() > 1) {
						if (!"Serializable".equalsIgnoreCase(controllerInterface))
							controllerMapAlias.put(controllerName, controllerInterface);
					}
				}
			}
			bufferedReader.close();
		}catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	/**
	 * Returns the name up to the first dot, so "Login.v2.java" gives "Login". A name with no dot,
	 * or one starting with a dot, is returned whole.
	 */
	public synchronized String getProgramName(File fileName) {
		int indexOfDot = fileName.getName().indexOf(".");
		if (indexOfDot > 0) {
			return fileName.getName().substring(0, indexOfDot);
		}
		return fileName.getName();
	}
	/**
	 * True only when the text after the first dot equals "java" ignoring case, so "Login.JAVA" is
	 * true and "Login.v2.java" is false.
	 */
	public synchronized boolean isJava(File fileName) {
		int indexOfDot = fileName.getName().indexOf(".");
		if (indexOfDot > 0) {
			String fileType = fileName.getName().substring(indexOfDot + 1, fileName.getName().length());
			if (fileType != null && "java".equalsIgnoreCase(fileType)) {
				return true;
			}
		}
		return false;
	}
	

	
}
