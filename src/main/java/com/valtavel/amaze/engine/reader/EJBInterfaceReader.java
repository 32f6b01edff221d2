/*
 * Sorts EJB bean source files into local and remote maps, keyed by the interface each bean
 * implements, using line-by-line text matching. populateEJBMap finds the first @Local or @Remote
 * annotation, asks getInterfaceName for the interface and appends the file's absolute path under
 * it. When a class has no implements clause, or one naming only Serializable, getInterfaceName
 * follows its extends clause to the parent source file and repeats the search there.
 * programFileList records the chain of files visited; it is instance state that each
 * populateEJBMap call resets, and the public scanning methods are synchronized on the instance.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EJBInterfaceReader {

	private static Logger logger = LogManager.getLogger(EJBInterfaceReader.class);
	/**
	 * Holds the absolute paths of the bean file and the parent files visited from it;
	 * checkJavaParentClass consults it so a file in the chain is not proposed again.
	 */
	private List<String> programFileList = new ArrayList<>();
	
	public synchronized void populateEJBMap(File fileName, Map<String, List<String>> localMap, Map<String, List<String>> remoteMap) {
		try (BufferedReader  bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			if (bufferedReader != null) {
				// Every readable file starts a new parent chain, recorded before it is scanned.
				// checkJavaParentClass then skips paths already in the chain.
				programFileList.clear();
				programFileList.add(fileName.getAbsolutePath());
				while ((line = bufferedReader.readLine()) != null) {
					if(ReaderUtil.isCommentedOrEmptyLine(line))
    	            		continue;
					
					// Only the first annotation line decides the map, and the scan stops there
					// even if no interface is found. Matching is by substring, so @LocalBean is
					// excluded explicitly, while any text starting with @Remote counts as remote.
					if((line.contains("@javax.ejb.Local") || line.contains("@Local")) && !line.contains("@LocalBean") && !line.contains("@javax.ejb.LocalBean")) {
						if(line.indexOf("@javax.ejb.Local") >=0 || line.indexOf("@Local") >=0 ) {
							String interfaceName = getInterfaceName(fileName);
							if(interfaceName != null && localMap!= null) {
								putIntoMap(fileName, localMap, interfaceName);
							}
							break;
						}
					}else if(line.contains("@javax.ejb.Remote") || line.contains("@Remote")) {
						if(line.indexOf("@javax.ejb.Remote") >=0 || line.indexOf("@Remote") >=0 ) {
							String interfaceName = getInterfaceName(fileName);
							if(interfaceName != null && remoteMap!= null) {
								putIntoMap(fileName, remoteMap, interfaceName);
							}
							break;
						}
					}
				}
				bufferedReader.close();
			}
		} catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Appends to an existing list or creates one, so all beans implementing the same interface are
	 * kept, and adding the same file twice gives a duplicate entry.
	 */
	private void putIntoMap(File fileName, Map<String, List<String>> map, String interfaceName) {
		String fullPath  = fileName.getAbsolutePath();
		if(map.containsKey(interfaceName)) {
			map.get(interfaceName).add(fullPath);
		}else{
			List<String> list = new ArrayList<>();
			list.add(fullPath);
			map.put(interfaceName,list);
		}
	}
	
	/**
	 * Calling this directly, without populateEJBMap, reuses the chain left by the last
	 * populateEJBMap call.
	 */
	public synchronized String getInterfaceName(File fileName) {
		boolean foundInterface = false;
		try (BufferedReader  bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					if(ReaderUtil.isCommentedOrEmptyLine(line))
    	            		continue;
					
					// Returns the text after the first "implements" with braces removed and
					// trimmed; for example, public class FooBean implements FooLocal { gives
					// FooLocal. A list such as A, B comes back as one string. A clause naming only
					// Serializable is skipped, and the scan continues.
					if(line.contains("implements")){
						String []fileNameArr = line.split("implements");
						if(fileNameArr!=null && fileNameArr.length>=2){
							String interfaceName  = fileNameArr[1];
							interfaceName = interfaceName.replaceAll("\\{", "");
							interfaceName = interfaceName.trim();
							if(!interfaceName.equalsIgnoreCase("Serializable")) {
								foundInterface = true;
								return interfaceName;
							}
						}
						
					}
				}
				bufferedReader.close();
			}
		} catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		// Reached when no usable implements line exists or reading failed.
		if(!foundInterface)
		{
			// Fall back to the interfaces of the parent class
			try (BufferedReader  bufferedReaderExt1 = new ProgramReader().getReader(fileName)) {
				String line = "";				
				if (bufferedReaderExt1 != null) {
					while ((line = bufferedReaderExt1.readLine()) != null) {
						if(ReaderUtil.isCommentedOrEmptyLine(line))
	    	            		continue;
						
						if(line.contains(" extends ")){
							int indexOfExtendStart = line.indexOf(" extends ");
							// Nine is the length of " extends "; the keyword must not start the
							// line, and some text must follow it.
							if(indexOfExtendStart>0 && line.length() > (indexOfExtendStart+9)) {
								line = line.substring((indexOfExtendStart+9), line.length());
								StringTokenizer tokenizer = new StringTokenizer(line," ");
								if(tokenizer.hasMoreTokens()){
									// Only the first space-separated token after extends is
									// cleaned and used. For example, public class FooBean extends
									// BaseBean<T> implements Serializable { yields BaseBean once
									// the generic part is dropped. One-character names are not
									// followed.
									String extendClassName = tokenizer.nextToken();
									if(extendClassName != null){
										extendClassName = extendClassName.replaceAll("<.*", "");
										extendClassName = extendClassName.replaceAll("\\{", "");
										extendClassName = extendClassName.replaceAll("}", "");
										extendClassName = extendClassName.replaceAll("implements", "");
										extendClassName = extendClassName.replaceAll("public", "");
										extendClassName = extendClassName.trim();
										if(extendClassName.length()>1){
											return callRecursiveGetLocalInterfaceName(fileName, extendClassName);
										}										
									}
								}
							}
						}
					}				
				}
			} catch(Exception ex){
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
		
		return null;
	}
	
	private String callRecursiveGetLocalInterfaceName(File fileName, String extendClassName){
        // A parent path from ReaderUtil is preferred; the same-directory guess is only a fallback
        // when that path is null or empty.
        String parentClassName = new ReaderUtil().checkParentClass(fileName, extendClassName);
        if(parentClassName==null || "".equals(parentClassName))
        	parentClassName = checkJavaParentClass(fileName, extendClassName);
        if(parentClassName!=null && !"".equals(parentClassName))
        {        	
        	File parentClassFile = new File(parentClassName);
        	if(parentClassFile.exists())
        	{
        		// Recording the parent before recursing lets checkJavaParentClass reject it if the
        		// chain returns to it; a missing file ends the search with null.
        		programFileList.add(parentClassName);
        		return getInterfaceName(parentClassFile);
        	}
        }      
        return null;
    }

    private String checkJavaParentClass(File file, String extendclassName)
    {
        String parentClassPath = null;
        try
        {
            String path = file.getAbsolutePath();
            // Only unqualified names are resolved, to a .java file in the same directory: for
            // /src/a/FooBean.java extending BaseBean, the guess is /src/a/BaseBean.java. Qualified
            // names give null.
            if(!extendclassName.contains(".") && path.lastIndexOf(File.separator)>-1)
            {
                parentClassPath = path.substring(0,path.lastIndexOf(File.separator));
                parentClassPath = parentClassPath + File.separator + extendclassName + ".java";
                    // The path is rejected if it is the file itself or already in the parent chain.
                    if (!parentClassPath.equals(path) && !getProgramFileList().contains(parentClassPath)) {
                        return parentClassPath;
                    }
                    else
                    {
                        parentClassPath = null;
                    }                
            }                

        }catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return parentClassPath;
    }

	public List<String> getProgramFileList() {
		return programFileList;
	}

	public void setProgramFileList(List<String> programFileList) {
		this.programFileList = programFileList;
	}
	
	/**
	 * Logs one info line per interface and path pair, skipping empty maps and null lists.
	 */
	public void printEJBMaps(Map<String, List<String>> localMap, Map<String, List<String>> remoteMap) {
		if(MapUtils.isNotEmpty(localMap)) {
			logger.info("EJB Local map start --------------------------------");
				for (Map.Entry<String, List<String>> set : localMap.entrySet()) {
					if(set.getValue() != null) {
						for(String item : set.getValue()) {
							logger.info(set.getKey() + " = " + item);
						}
					}
				}
			logger.info("EJB Local map end --------------------------------");
		}
		if(MapUtils.isNotEmpty(remoteMap)) {
			logger.info("EJB Remote map start --------------------------------");
			for (Map.Entry<String, List<String>> set : remoteMap.entrySet()) {
				if(set.getValue() != null) {
					for(String item : set.getValue()) {
						logger.info(set.getKey() + " = " + item);
					}
				}
			}
			logger.info("EJB Remote map end --------------------------------");
		}
	}
}
