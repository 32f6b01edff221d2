/*
 * Generates a SessionCacheService.java source file for each service folder; it is the
 * DynamoDB-backed service that the generated HttpSession class calls.
 * generateSessionCacheServiceClass resolves each service source's package and rewrites "service"
 * to "util". It then writes the class there, using the same folder bookkeeping as
 * HttpSessionWriter. writeImports and writeClassDetails return the import block and the class body
 * as text. The generated class uses an autowired DynamoDBMapper to save, load, scan, query and
 * delete SessionCache items, with userId as hash key and cacheKey as range key.
 */
package com.valtavel.amaze.engine.writer.cache;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SessionCacheServiceWriter {

	
	private static Logger logger = LogManager.getLogger(SessionCacheServiceWriter.class);
	
	/**
	 * serviceFileMap gives the source File for each key, and serviceAppMap gives its folder, with
	 * the key itself as the fallback. sessionStore holds the generate.macro.monolith flag. Calls
	 * on one instance run one at a time. Any exception stops the loop and is only logged, and
	 * classes already written remain.
	 */
	public synchronized void generateSessionCacheServiceClass(Map serviceFileMap, File projectFile, Map<String, String> sessionStore, Map<String, String> serviceAppMap) {
		try {
			BufferedWriter sessionCacheServiceWriter = null;
			File directory = null;
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// A folder is added after its class is written or when its source file is missing. A
			// skip for a missing package line or a rest package leaves it out, so another key of
			// that folder can still try.
			Set<String> appSet = new HashSet<String>();
			if(serviceFileMap != null) {
				// The raw map's keys are taken as Strings; a non-String key throws
				// ClassCastException on assignment and ends the run through the catch.
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();
				while(fileMapIter.hasNext()) {
					StringBuilder packagePath = new StringBuilder();
					String packagePath1 = "";
					String serviceFolder = "";
					String fileNameKey = fileMapIter.next();
					File fileName = (File)serviceFileMap.get(fileNameKey);
					
					serviceFolder = serviceAppMap.get(fileNameKey);
					serviceFolder = serviceFolder != null ? serviceFolder : fileNameKey;
					
					if(appSet.contains(serviceFolder)) {continue;}
					
					// A missing source falls through to marking the folder done, so no later key
					// of that folder writes the class.
					if(fileName.exists()) {
						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						String line = "";
						boolean packageFound = false;
						while((line = bufferedReader.readLine()) != null) {
							// The first line containing "package" with a ';' more than 8
							// characters further on supplies the name; reading stops there.
							int beginPackageIndex = line.indexOf("package");
							int endPackageIndex = line.lastIndexOf(';');
							if(beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
								// For "package com.app.service.billing;" this gives
								// "com.app.service.billing", then "com.app.util.billing" after
								// replace, and "/com/app/util/billing" as the path. The
								// HttpSession writer derives the same name from the same source,
								// so both generated classes share a package.
								packagePath1 = line.substring(beginPackageIndex+8, endPackageIndex);
								if(packagePath1 != null) {
									packagePath1 = packagePath1.replace("service", "util");
									StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
									while(packageDirectories.hasMoreTokens()) {
											packagePath.append(File.separator);
											packagePath.append(packageDirectories.nextToken());
											packageFound = true;
									}
								}
							}
							if(packageFound) {
								break;
							}
						}
						bufferedReader.close();
						
						// Without a package declaration no valid class can be written for this file.
						if(packagePath.toString().trim().length() == 0) {
							continue;
						}
						// To restrict rest package
						if(packagePath1.endsWith("rest")) {
							continue;
						}
						
						// Always true here, since an empty path was skipped above. packagePath
						// already starts with a separator and is appended straight after the main
						// src constant.
						if(packagePath!=null && packagePath.toString().trim().length()>0){
							directory = new File(projectFolderPath + 
									AmazeCoreConstants.OUTPUT_FOLDER_STRING + 
									projectFile.getName() + 
									File.separator + serviceFolder + 
									AmazeCoreConstants.MAIN_SRC_FOLDER_STRING +
									packagePath);
						}
						// packagePath is never null, so in monolith mode this always replaces the
						// per-service directory with one under the project that has no service
						// folder.
						boolean isAsIsMigration = Boolean.valueOf(sessionStore.get("generate.macro.monolith"));
						if(packagePath!=null && isAsIsMigration) {
							directory = new File(projectFolderPath + 
									AmazeCoreConstants.OUTPUT_FOLDER_STRING + 
									File.separator + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + 
									File.separator + packagePath);
							}
						
						// directory was assigned above for the current key on both paths, because
						// an empty packagePath never reaches here.
						AmazeFileUtil.createDirectory(directory.getPath());
						sessionCacheServiceWriter = new ProgramWriter().genTemp(directory.getPath() + 
								File.separator + "SessionCacheService.java");
						sessionCacheServiceWriter.write("package " + packagePath1 + ";");
						sessionCacheServiceWriter.write(writeImports().toString());
						sessionCacheServiceWriter.write(writeClassDetails().toString());
						sessionCacheServiceWriter.close();
						
					}
					// Runs both for written classes and for missing source files.
					appSet.add(serviceFolder);
				}
				
			}
		}catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * The imports cover the mapper with its query and scan expressions, List, and Spring's
	 * Autowired and Service. SessionCache gets no import, so it must sit in the generated
	 * service's package.
	 */
	private StringBuilder writeImports() throws IOException{
		StringBuilder sessionCacheServiceWriter = new StringBuilder();
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBMapper;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBQueryExpression;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBScanExpression;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("import java.util.List;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("import org.springframework.beans.factory.annotation.Autowired;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("import org.springframework.stereotype.Service;");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		return sessionCacheServiceWriter;	
	}

	/**
	 * Returns the class body, annotated as a Spring service; unlike the HttpSession body it ends
	 * with a line break.
	 */
	private StringBuilder writeClassDetails() throws IOException{
		StringBuilder sessionCacheServiceWriter = new StringBuilder();
		sessionCacheServiceWriter.append("@Service");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("public class SessionCacheService {");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t @Autowired");
		sessionCacheServiceWriter.append(System.lineSeparator());
		// The Spring context that creates this service must supply a DynamoDBMapper bean for this
		// field.
		sessionCacheServiceWriter.append("\t private DynamoDBMapper mapper;");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Builds a new item holding all three fields and hands it to the mapper, which stores it
		// under userId and cacheKey.
		sessionCacheServiceWriter.append("\t public SessionCache save(String userId, String cacheKey, String cacheValue) {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t SessionCache sessionCache = new SessionCache();");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t sessionCache.setUserId(userId);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t sessionCache.setCacheKey(cacheKey);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t sessionCache.setCacheValue(cacheValue);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t mapper.save(sessionCache);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t return sessionCache;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t }");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Loads by both keys and returns only the stored string, which the HttpSession class
		// decrypts; null when no item matches.
		sessionCacheServiceWriter.append("\t public String getSessionCacheByIdAndKey(String userId, String cacheKey) {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t SessionCache sessionCache = mapper.load(SessionCache.class, userId,cacheKey);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t if(sessionCache != null) {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t \t return sessionCache.getCacheValue();");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t }");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t return null;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t }");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t public List<SessionCache> findAll() {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		// Scans the whole table with an empty expression, so cost grows with every stored item.
		sessionCacheServiceWriter.append("\t \t List<SessionCache> sessionCacheList = mapper.scan(SessionCache.class, new DynamoDBScanExpression());");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t return sessionCacheList;");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t }");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Removes at most one item per call: the first one getById returns for that userId,
		// whatever its cacheKey. Other keys of the same user remain.
		sessionCacheServiceWriter.append("\t public void deleteById(String userId) {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t SessionCache sessionCache = this.getById(userId);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t if(sessionCache != null) mapper.delete(sessionCache);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t }");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t public void deleteAll() {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		// Scans every item, then sends one delete request per item; items added during the loop
		// are not in the list.
		sessionCacheServiceWriter.append("\t \t List<SessionCache> sessionCacheList = this.findAll();");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t for(SessionCache obj : sessionCacheList) {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t \t mapper.delete(obj);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t }");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t }");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t public SessionCache getById(String userId) {");
		sessionCacheServiceWriter.append(System.lineSeparator());
		// This probe object holds only userId, which withHashKeyValues turns into the hash key
		// condition.
		sessionCacheServiceWriter.append("\t \t SessionCache sessionCache = new SessionCache();");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t sessionCache.setUserId(userId);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		// The query uses the hash key only. null is returned when userId has no items.
		sessionCacheServiceWriter.append("\t \t DynamoDBQueryExpression<SessionCache> queryExpression = new DynamoDBQueryExpression<SessionCache>()");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t \t \t .withHashKeyValues(sessionCache);");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t \t List<SessionCache> itemList = mapper.query(SessionCache.class, queryExpression);");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Takes the first item in query order, which by default is ascending by range key, here
		// cacheKey.
		sessionCacheServiceWriter.append("\t \t return itemList.isEmpty() ? null : itemList.get(0);");
		sessionCacheServiceWriter.append(System.lineSeparator());
		sessionCacheServiceWriter.append("\t }");
		sessionCacheServiceWriter.append(System.lineSeparator()).append(System.lineSeparator());
		sessionCacheServiceWriter.append("}");
		sessionCacheServiceWriter.append(System.lineSeparator());
		return sessionCacheServiceWriter;
	}
}
