/*
 * Decides whether a Java source file is an EJB session bean. It scans the file's lines for session
 * bean imports and annotations, or for an extends or implements of SessionBean. When a line names
 * some other supertype, it resolves that type to a file and scans that file the same way.
 * getSessionBeanClass and callRecursiveGetSessionBean call each other, and checkJavaParentClass is
 * the sibling-file fallback. Every file opened is added to programFileList, which lasts as long as
 * the instance.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SessionBeanReader {

	/**
	 * Absolute paths of every file opened by getSessionBeanClass on this instance; it is never
	 * cleared, so a reused instance keeps refusing those paths in checkJavaParentClass.
	 */
	private List<String> programFileList = new ArrayList<String>();
	private static Logger logger = LogManager.getLogger(SessionBeanReader.class);
	
	/**
	 * The flag is only ever set to true, never back, and a true result from a supertype ends the
	 * scan early. Errors are logged and the value reached so far is returned.
	 */
	public synchronized boolean getSessionBeanClass(File fileName) {
		String line = "";
		boolean sessionBeanClass = false;
		String extendclassName ="";
		String tempEntityName = "";
		String implementsClassName = "";
		boolean extendsStart = false;
		boolean implementsStart = false;
		try (BufferedReader reader = new ProgramReader().getReader(fileName);){
			if(reader !=null){
				programFileList.add(fileName.getAbsolutePath());
				while((line = reader.readLine()) != null){
					if(ReaderUtil.isCommentedOrEmptyLine(line)){
						continue;
					}
					
					if(line.contains(" extends ") && !line.contains("SessionBean")){
						if(line.contains(" extends ")){
							// " extends " is 9 characters, so for "public class A extends B {" the
							// index is 14 and the cut at 23 leaves "B {", whose first token is
							// "B". The cut text replaces line, so later checks see only the tail.
							int indexOfExtendStart = line.indexOf(" extends ");
							if(indexOfExtendStart > 0){
								if(line.length() > indexOfExtendStart+9){
									line = line.substring(indexOfExtendStart+9, line.length());
								}
								
							}
						}
						StringTokenizer tokenize = new StringTokenizer(line, " ");
						if(tokenize.hasMoreTokens()){
							extendclassName =tokenize.nextToken();
							if(null != extendclassName){
								extendclassName= extendclassName.replaceAll("<.*", "");
								extendclassName= extendclassName.replaceAll("\\{", "");
								extendclassName= extendclassName.replaceAll("}", "");
								extendclassName= extendclassName.replaceAll("implements", "");
								extendclassName= extendclassName.replaceAll("public", "");
								extendclassName =extendclassName.trim();
								
								// Names of one character or less are not resolved.
								if(extendclassName.length() >1){
									sessionBeanClass = callRecursiveGetSessionBean(fileName, extendclassName) || sessionBeanClass;

									if(sessionBeanClass){
										break;
									}
								}
							}
						}
					}
					//extends handling end
					if(line.contains(" implements ") && !line.contains("SessionBean")){
						
						if(line.contains(" implements ")){
							
							// Only the first token is followed, so in "class C implements Foo, Bar
							// {" only "Foo" is looked up, with its comma removed.
							int indexOfExtendStart = line.indexOf(" implements ");
							if(indexOfExtendStart > 0){
								if(line.length() > indexOfExtendStart+12){
									line = line.substring(indexOfExtendStart+12, line.length());
								}
								
							}
						}
						StringTokenizer tokenize = new StringTokenizer(line, " ");
						if(tokenize.hasMoreTokens()){
							implementsClassName =tokenize.nextToken();
							if(null != implementsClassName){
								implementsClassName= implementsClassName.replaceAll("<", "");
								implementsClassName= implementsClassName.replaceAll(",", "");
								implementsClassName= implementsClassName.replaceAll("\\{", "");
								implementsClassName= implementsClassName.replaceAll("}", "");
								implementsClassName= implementsClassName.replaceAll("extends", "");
								implementsClassName= implementsClassName.replaceAll("public", "");
								implementsClassName =implementsClassName.trim();
								
								if(implementsClassName.length() >1){
									sessionBeanClass = callRecursiveGetSessionBean(fileName, implementsClassName) || sessionBeanClass;
									if(sessionBeanClass){
										break;
									}
								}
							}
						}
					}
          			// Annotation checks use startsWith on the untrimmed line, so they match only
          			// an annotation in the first column; the import and extends or implements
          			// checks match anywhere in the line.
          			if(line.contains("import") && line.contains("javax.ejb.SessionBean")){
     					sessionBeanClass = true;
    				}else if(line.contains("implements") && line.contains("SessionBean")){
    					sessionBeanClass = true;
    				}else if(line.contains("import") && line.contains("javax.ejb.Stateless")){
    					sessionBeanClass = true;
    				}else if(line.contains("import") && line.contains("javax.ejb.Stateful")){
    					sessionBeanClass = true;
    				}else if(line.contains("extends") && line.contains("SessionBean")){
    					sessionBeanClass = true;
    				}else if(line.startsWith("@SessionBean")){
    					sessionBeanClass = true;
    				}else if(line.startsWith("@Stateless")){
    					sessionBeanClass = true;
    				}else if(line.startsWith("@Stateful")){
    					sessionBeanClass = true;
    				}
				}
				reader.close();
			}
	}catch(Exception e){
		logger.error(FunctionalUtils.getExceptionStackTrace(e));
	}
		return sessionBeanClass;
	}

/**
 * ReaderUtil.checkParentClass is tried first, and the sibling-file lookup only when it gives null
 * or empty; only an existing file is scanned, and every other outcome gives false.
 */
private boolean callRecursiveGetSessionBean(File fileName, String extendclassName) {
	String parentClassName = new ReaderUtil().checkParentClass(fileName, extendclassName);
	if(parentClassName ==null || "".equals(parentClassName)){
		parentClassName =checkJavaParentClass(fileName, extendclassName);
	}
	if(parentClassName != null && !"".equals(parentClassName)){
		File parentClassFile = new File(parentClassName);
		if(parentClassFile.exists()){
			return getSessionBeanClass(parentClassFile);
		}
	}
	return false;
}

	/**
	 * For a simple name, builds the path of the same-named .java file in this file's folder, e.g.
	 * /src/a/Child.java with "Base" gives /src/a/Base.java. A qualified name gives null, as does a
	 * path equal to this file or already in programFileList.
	 */
	private String checkJavaParentClass(File file, String extendclassName) {

		String parentClassPath = null;
		try{
			String path = file.getAbsolutePath();
			if(!extendclassName.contains(".") && path.lastIndexOf(File.separator)>-1) {				
				String parentPath = path.substring(0,path.lastIndexOf(File.separator));
				parentClassPath = parentPath+File.separator+extendclassName+".java";
				if(parentClassPath .equals(path) || (getProgramFileList().contains(parentClassPath))) {
					parentClassPath = null;
				}				
			}
		} catch (Exception e){
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return parentClassPath;
	}

	public List<String> getProgramFileList() {
		return programFileList;
	}

	public void setProgramFileList(List<String> programFileList) {
		this.programFileList = programFileList;
	}
}
