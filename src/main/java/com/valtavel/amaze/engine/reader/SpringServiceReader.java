package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpringServiceReader {

	private static Logger logger = LogManager.getLogger(SpringServiceReader.class);

/**
 * Treats a file as a Spring service when its package line mentions "service", a Spring import
 * follows it, and then another import not containing pkgName.
 */
public synchronized boolean getSpringFileClass(File fileName){
		
		String line = "";
		boolean springServiceClass = false;
		try(BufferedReader reader = new ProgramReader().getReader(fileName);){
			boolean packageFound = false;
			boolean springFileClass = false;
			
			String pkgName="";
			int lineNum = 0;
			boolean extendsClass = false;
			String extendclassName ="";
			
				while((line = reader.readLine()) != null){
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
				// Only the first line containing "extends" is kept, whole.
				if(!extendsClass){
					if(line.contains("extends")){
						extendsClass = true;
						extendclassName = line;
					}
				}
				
				}
				// Otherwise that line, cut before "{" and "implements", is passed on as a file
				// path for the recursive check.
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
					
					springServiceClass = getSpringFileClass(new File(extendclassName));
				}
			reader.close();
		}catch(Exception e){
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return springServiceClass;
	}
}
