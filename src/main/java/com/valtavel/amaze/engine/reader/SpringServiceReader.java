/*
 * Decides whether a Java source file is a Spring service. Its package must contain "service", a
 * Spring import must follow, and after that an import from outside its own package must appear. If
 * that is not found, the superclass named on the first line containing "extends" is looked up
 * beside the file and checked recursively. programFileList records each file tried, and a parent
 * already in it is not read again.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpringServiceReader {

	private static Logger logger = LogManager.getLogger(SpringServiceReader.class);
	private List<String> programFileList = new ArrayList<String>();

public synchronized boolean getSpringFileClass(File fileName){
		
		String line = "";
		boolean springServiceClass = false;
		// The path is recorded before the file is opened, so even an unreadable file is not tried
		// again through the parent lookup.
		programFileList.add(fileName.getAbsolutePath());
		try(BufferedReader reader = new ProgramReader().getReader(fileName);){
			boolean packageFound = false;
			boolean springFileClass = false;
			
			String pkgName="";
			int lineNum = 0;
			boolean extendsClass = false;
			String extendclassName ="";
			
				while((line = reader.readLine()) != null){
				// The conditions form an else-if chain, so each flag can only be set after the one
				// before it, and the Spring import line itself never counts as the outside import.
				if(line.contains("package") && line.contains("service") && line.indexOf("package")>-1 && line.indexOf(";")>-1){
					// "package com.x.service;" gives "com.x.service", the text after the keyword
					// up to the semicolon.
					pkgName = line.substring(line.indexOf("package") + "package".length(), line.indexOf(";")).trim();
					packageFound = true;
				} else if(packageFound && line.contains("import") && line.contains("org.springframework")){
					springFileClass = true;
				} else if(springFileClass && line.contains("import") && !line.contains(pkgName)){	// import from outside the service package
					springServiceClass = true;
				} else if(line.trim().length()>0 && !line.trim().contains("{") && !line.trim().contains("}") &&  !line.contains("import") && !line.contains("package")){
					lineNum++;
					if(springServiceClass && lineNum > 3){
						break;
					}
				}
				// Only the first line containing "extends" is kept, and comment lines are not
				// skipped in this method.
				if(!extendsClass){
					if(line.contains("extends")){
						extendsClass = true;
						extendclassName = line;
					}
				}
				
				}
				// Otherwise the name after "extends" on that line, cut before "{", "implements" and
				// any type parameters, is read as the file of that name beside this one, unless
				// that file was already read.
				if(!springServiceClass && extendsClass && extendclassName.length() >1){
					if(extendclassName.contains("{")){
						if(extendclassName.indexOf("{") > -1){
						extendclassName = extendclassName.substring(0, extendclassName.indexOf("{"));
                    }
					}
					if(extendclassName.contains("implements")){
						if(extendclassName.indexOf("implements") > -1){
							extendclassName = extendclassName.substring(0, extendclassName.indexOf("implements"));
						}
                    }
					
					// For "public class OrderService extends BaseService<T> implements X {" the
					// cuts leave "BaseService<T>", the "<.*" removal gives "BaseService", and
					// BaseService.java in the same folder is read.
					File parentFile = new File(fileName.getAbsoluteFile().getParentFile(), extendclassName.substring(extendclassName.indexOf("extends") + "extends".length()).trim().replaceAll("<.*", "") + ".java");
					if(!programFileList.contains(parentFile.getAbsolutePath()))
						springServiceClass = getSpringFileClass(parentFile);
				}
			reader.close();
		}catch(Exception e){
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return springServiceClass;
	}
}
