/*
 * Rewrites files by plain-text substitution. refactor walks a map from target path to source File,
 * and refactorForFile reads each source, replaces every propMapper key in each line with its
 * value, and writes the result to the target path. A failure in one file is logged and the
 * remaining entries still run.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AutomateRefactor {

	private static Logger logger = LogManager.getLogger(AutomateRefactor.class);
	
	public synchronized void refactor(HashMap<String, Object>refactoringRequired, HashMap<String,String> propMapper){
		if(null!=refactoringRequired){
			Iterator<String> fileMapIter=refactoringRequired.keySet().iterator();
			while(fileMapIter.hasNext()){
				String fileName=fileMapIter.next();
				// Each value must be a File, because this cast sits outside refactorForFile's try.
				File file=(File) refactoringRequired.get(fileName);
				refactorForFile(file,fileName,propMapper);
			}
		}
	}



	private void refactorForFile(File srcFileName, String targetFileName, HashMap<String, String> propMapper) {
		try(BufferedReader bufferedReader=new ProgramReader().getReader(srcFileName)){
			String line="";
			String newtext="";
			while((line = bufferedReader.readLine()) != null) {	
				Iterator<String> progMapMapIter=propMapper.keySet().iterator();
				while(progMapMapIter.hasNext()){
					String mapperVal=progMapMapIter.next();
					if(line.contains(mapperVal)){
						// Key and value are taken as plain text. A later key can rewrite text that
						// an earlier key inserted.
						line=line.replace(mapperVal, propMapper.get(mapperVal).toString());
					}
				}
				// Every line, the last included, gets the platform separator.
				newtext=newtext+line+System.lineSeparator();
			}
			// FileWriter truncates an existing target file before writing.
			try(FileWriter writer=new FileWriter(targetFileName)){
				writer.write(newtext);
			}
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

}
