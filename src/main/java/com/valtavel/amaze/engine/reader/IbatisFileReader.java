/*
 * Scans files as text for marker strings: getIbatisImplClass reads the whole file and is true if
 * any line contains "orm.ibatis", while getSqlMapType stops at the first line with "<sqlMap " or
 * "</sqlMap>". Read errors are logged and give false.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IbatisFileReader {

	private static Logger logger = LogManager.getLogger(IbatisFileReader.class);

	public synchronized boolean getIbatisImplClass(File fileName){
		boolean ibatisImplClass = false;
		try{
			
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			while((line = bufferedReader.readLine()) != null){
				if(line != null && line.contains("orm.ibatis")){
					ibatisImplClass = true;					
				}
			}
			bufferedReader.close();
		}catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return ibatisImplClass;
	}
	
	public synchronized boolean getSqlMapType(File fileName){
		boolean sqlMap = false;
		try{
			String line = "";
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			while((line = bufferedReader.readLine()) != null){
				// line is never null inside the loop, so && binding tighter than || does not
				// change the result.
				if(line != null && line.contains("<sqlMap ") || line.contains("</sqlMap>")){
					sqlMap = true;
					break;
				}
			}
			bufferedReader.close();

		}catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return sqlMap;
	}
}
