/*
 * Classifies C# files against a map whose keys name WCF contracts, either as file names or as
 * program names. A file is a WCF class if its own name is a key, or if a "public … class … :" line
 * lists a base type whose name, with or without ".cs", is a key. getCSharpWCFInterface accepts a
 * file by key, or when its first public interface declaration comes after both a
 * System.ServiceModel using line and a [ServiceContract attribute. Only the map's keys are
 * consulted. Errors are logged and give false or an empty string.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WCFServiceReader {

	private static Logger logger = LogManager.getLogger(WCFServiceReader.class);
	public synchronized boolean getWCFServiceClass(File fileName, Map wcfContractMap) {

		 if (fileName.getName().endsWith(".cs")) {
			return getCSharpWCFClass(fileName, wcfContractMap);
		} else {
			return false;
		}

	}
	private synchronized boolean getCSharpWCFClass(File fileName, Map wcfContractMap) {

		boolean wcfClass = false;
		String wcfClassType = null;
		wcfClassType = getCSharpWCFClassType(fileName, wcfContractMap);
		if (wcfClassType != null && wcfClassType.trim().length() > 0) {
			wcfClass = true;
		}
		return wcfClass;
	 
	}
	private synchronized String getCSharpWCFClassType(File fileName, Map wcfContractMap) {

		String wcfClass = "";
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {

			String line = "";

			// The key check comes before any line is read. The reader is still opened and is
			// closed by try-with-resources when the early return happens.
			if(wcfContractMap.keySet().contains(fileName.getName().trim()) ||  wcfContractMap.keySet().contains(AmazeFileUtil.getProgramName(fileName))){
				wcfClass = "WCF" ;
				return wcfClass;
			}
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {

					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						;
					} else {
						
						if (line.contains("public")
								&& line.contains("class") && line.contains(":")) {
							// Example: "public class Svc : Base, IOrderService" leaves " Base,
							// IOrderService", which splits into "Base" and "IOrderService". Either
							// name matches if it, or it plus ".cs", is a key.
							int indexOfExtendStart = line.indexOf(":");
							if (indexOfExtendStart > 0) {
								line = line.substring(indexOfExtendStart + 1,
										line.length());

							}
							if (line.trim().length() > 1) {
								if(line.indexOf(",") > -1){
									String[] interfaceArr = line.split(",");
									if(interfaceArr != null && interfaceArr.length > 0){
										String interfaceName = null;
										for(int i=0; i < interfaceArr.length; i++) {
											interfaceName = interfaceArr[i].trim();
											if(wcfContractMap.keySet().contains(interfaceName+".cs") ||  wcfContractMap.keySet().contains(interfaceName)){
												wcfClass = "WCF" ;
												return wcfClass;
											}
										}
									}
								}
								else if(wcfContractMap.keySet().contains(line.trim() + ".cs") || wcfContractMap.keySet().contains(line.trim())){
									wcfClass = "WCF" ;
									// This break has the same effect as the return above, since
									// wcfClass is returned right after the loop.
									break;										 
								}
								
							} 
						}
					}
				}

			}
		} catch (Exception ex) {

			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
		return wcfClass;
	}
	public synchronized boolean getCSharpWCFInterface(File fileName, Map wcfContractMap) {
		
		 if (fileName.getName().endsWith(".cs")) {
			 try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {

					String line = "";

					boolean interfaceCondition = false;
					boolean importCondition = false;
					boolean annotationCondition = false;
					if(wcfContractMap.keySet().contains(fileName.getName().trim()) ||  wcfContractMap.keySet().contains(AmazeFileUtil.getProgramName(fileName))){
						return true;
					}
					if (bufferedReader != null) {
						while ((line = bufferedReader.readLine()) != null) {

							if (ReaderUtil.isCommentedOrEmptyLine(line)) {
								;
							} else {
								
								if (line.contains("public")
										&& line.contains("interface")) {
									
									// Decide on the first interface declaration
									interfaceCondition = true;
									break;
									
								} else {
									// Only lines before the first public interface line are
									// checked, so the using line and the attribute must come
									// before the declaration.
									if(line.contains("using") && line.contains("System.ServiceModel")) {
										importCondition = true;
									}
									if(line.contains("[ServiceContract")) {
										annotationCondition = true;
									}
								}
							}
							
						}
						
						// All three conditions must hold. A file with no public interface line
						// ends with interfaceCondition false and returns false.
						if(interfaceCondition && importCondition && annotationCondition) {
							return true;
						}

					}
				} catch (Exception ex) {

					logger.error(FunctionalUtils.getExceptionStackTrace(ex));

				} 
		}
		 
		 return false;
	}
}
