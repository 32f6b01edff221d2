/*
 * Generates an HttpSession.java source file for each service folder in an output tree.
 * generateHttpSessionClass walks the service file map and reads the package line of each service
 * source. It rewrites "service" to "util" in that name and writes the generated class into a
 * matching output directory. writeImports and writeClassDetails supply the import block and the
 * class body as text. The generated class loads a key from a properties file, encrypts values
 * before handing them to SessionCacheService and decrypts them on read. SessionCacheServiceWriter
 * derives that service's package name the same way, so both classes land in one package.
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

/**
 * Holds no instance state; all working state lives in locals of generateHttpSessionClass, so one
 * instance can be reused across calls.
 */
public class HttpSessionWriter {
	
	private static Logger logger = LogManager.getLogger(HttpSessionWriter.class);
	
	/**
	 * serviceFileMap maps a key to the File of a service source, and serviceAppMap maps the same
	 * key to its folder name, falling back to the key itself. sessionStore supplies the
	 * generate.macro.monolith flag. Calls on the same instance run one at a time. Any exception
	 * ends the whole loop and is only logged, so files written for earlier keys stay and later
	 * keys get none.
	 */
	public synchronized void generateHttpSessionClass(Map serviceFileMap, File projectFile, Map<String, String> sessionStore, Map<String,String> serviceAppMap) {
		try {
			BufferedWriter httpSessionWriter = null;
			File directory = null;
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// A folder enters this set after its class is written or when its source file does not
			// exist. Skips for a rest package or a missing package line leave it out, so a later
			// key of the same folder can still produce the class.
			Set<String> appSet = new HashSet<String>();
	        if(serviceFileMap != null) {
				// Which key of a folder is tried first depends on the map's iteration order, and
				// that key's package decides where the class goes.
				Iterator fileMapIter = serviceFileMap.keySet().iterator();
				while(fileMapIter.hasNext()) {
					StringBuilder packagePath = new StringBuilder();
			        String packagePath1 = "";
			        String serviceFolder = "";
			        String fileNameKey = (String) fileMapIter.next();
			        File fileName = (File)serviceFileMap.get(fileNameKey);
			        
			        serviceFolder = serviceAppMap.get(fileNameKey);
					serviceFolder = serviceFolder != null ? serviceFolder : fileNameKey;
			        
					if(appSet.contains(serviceFolder)) {continue;}
			        
			        if(!fileName.exists()) {
			        	appSet.add(serviceFolder);
						continue;
					}
			        
			        // Lines are read only until the first one that yields a package name.
			        BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
		        	String line = "";
		        	boolean packageFound = false;
		        	while((line = bufferedReader.readLine()) != null) {
		        		// indexOf finds "package" anywhere in the line, and the last ';' ends the
		        		// name. Requiring that ';' to sit beyond index begin+8 leaves at least one
		        		// character after the keyword and its space.
		        		int beginPackageIndex = line.indexOf("package");
		        		int endPackageIndex = line.lastIndexOf(';');
		        		if(beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
		        			// For "package com.app.service.order;" the substring starts 8
		        			// characters after "package", giving "com.app.service.order". replace
		        			// turns every "service" into "util", giving "com.app.util.order". The
		        			// tokenizer then builds "/com/app/util/order" on Unix. A name like
		        			// "com.app.services" becomes "com.app.utils".
		        			packagePath1 = line.substring(beginPackageIndex+8, endPackageIndex); 
		        			if(packagePath1 != null) {
		        				packagePath1 = packagePath1.replace("service", "util");
		        				StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
		        				while(packageDirectories.hasMoreTokens()) {
										packagePath.append(File.separator);
										packagePath.append(packageDirectories.nextToken());
										// The flag is set only when a segment is appended, so a
										// name made only of dots leaves it false and the scan goes
										// on.
										packageFound = true;
								}
		        			}
		        		}
		        		if(packageFound) {
		        			break;
		        		}
		        	}
		        	bufferedReader.close();
		        	
//				    To restrict rest package
					if(packagePath1.endsWith("rest")) {
						continue;  
					}
				        	
			      // packagePath is never null, so the real test is whether any segment was
			      // appended. Layout: working dir, output folder, project name, service folder
			      // plus main src, then the package path.
			      if(packagePath!=null && packagePath.toString().trim().length()>0){
					  directory = new File(projectFolderPath + 
								AmazeCoreConstants.OUTPUT_FOLDER_STRING + 
								File.separator + projectFile.getName() + 
								File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + 
								File.separator + packagePath);
					 } else if(!Boolean.valueOf(sessionStore.get("generate.macro.monolith"))) {
						 // With no package found and monolith mode off, the key is skipped and its
						 // folder stays unmarked.
						 continue;
					 }
					  // packagePath is never null, so in monolith mode this block always replaces
					  // the per-service directory with one under the project that has no service
					  // folder. An empty package path then places the file at the main source
					  // root.
					  boolean isAsIsMigration = Boolean.valueOf(sessionStore.get("generate.macro.monolith"));
					  if(packagePath!=null && isAsIsMigration) {
						  directory = new File(projectFolderPath + 
									AmazeCoreConstants.OUTPUT_FOLDER_STRING + 
									File.separator + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING +
									File.separator + packagePath);
					  }
			        	
					  // directory is declared outside the loop, and every path that reaches here
					  // has just assigned it for the current key.
					  AmazeFileUtil.createDirectory(directory.getPath());
			        	
			        	httpSessionWriter = new ProgramWriter().genTemp(directory.getPath() + 
								File.separator + "HttpSession.java");
			        	// The declaration reuses the rewritten dotted name, so the class's package
			        	// matches the util directory it lands in.
			        	httpSessionWriter.write("package " + packagePath1 + ";");
			        	httpSessionWriter.write(writeImports().toString());
						httpSessionWriter.write(writeClassDetails().toString());
						httpSessionWriter.close();
			        
			        // Marks the folder done so other keys that map to it are skipped.
			        appSet.add(serviceFolder);
				}		
	        }
		}catch(Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Returns the import block that follows the package line, opening and closing with a blank
	 * line. DynamoDbConfig, SessionCacheService, SessionCache and AmazeCrypto get no import, so
	 * they must resolve in the generated class's own package.
	 */
	private StringBuilder writeImports() throws IOException{
		StringBuilder httpSessionWriter = new StringBuilder();
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		httpSessionWriter.append("import java.io.FileInputStream;");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("import java.io.InputStream;");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("import java.util.List;");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("import java.util.Properties;");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("import org.springframework.context.annotation.AnnotationConfigApplicationContext;");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		return httpSessionWriter;
	}
	
	/**
	 * Returns the class body as text, with blank lines between members and no line break after the
	 * closing brace.
	 */
	private StringBuilder writeClassDetails() throws IOException{
		StringBuilder httpSessionWriter = new StringBuilder();
		httpSessionWriter.append("public class HttpSession {");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// The generated source holds "src/main/resources/SecretKey.properties", resolved
		// against the working directory.
		httpSessionWriter.append("\t public static final String SECRET_KEY_PROPERTIES = \"src/main/resources/SecretKey.properties\";");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Each HttpSession instance builds its own Spring context from DynamoDbConfig when
		// constructed and takes SessionCacheService from it.
		httpSessionWriter.append("\t AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DynamoDbConfig.class);");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		httpSessionWriter.append("\t SessionCacheService sessionCacheService = context.getBean(SessionCacheService.class);");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// The generated loader reopens the file on every call, so each getCacheValue or
		// setCacheKeyValue call reads it once.
		httpSessionWriter.append("\t public static Properties loadPropertiesFile() throws Exception {");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t Properties prop = new Properties();");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t InputStream in = new FileInputStream(SECRET_KEY_PROPERTIES);");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t prop.load(in);");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t in.close();");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t return prop;");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t }");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Generated read path: fetch the stored value by user and key, then decrypt it with the
		// key property; null when nothing is stored.
		httpSessionWriter.append("\t public String getCacheValue(String userId, String key) throws Exception {");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t Properties prop = loadPropertiesFile();");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t String value = sessionCacheService.getSessionCacheByIdAndKey(userId, key);");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t if (value != null) {");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t \t return AmazeCrypto.decrypt(value, prop.getProperty(\"HEX_AMAZE_SECRET_KEY\"));");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t }");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t return null;");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t }");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Generated write path: encrypt first and save only a non-null result, so this method
		// never passes the plain value to save.
		httpSessionWriter.append("\t public void setCacheKeyValue(String userId, String key, String cacheValue) throws Exception { ");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t Properties prop = loadPropertiesFile();");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t String encyptedValue = AmazeCrypto.encrypt(cacheValue, prop.getProperty(\"HEX_AMAZE_SECRET_KEY\"));");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t if (encyptedValue != null) { ");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t \t sessionCacheService.save(userId, key, encyptedValue);");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t }");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t }");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// findAll, deleteById and removeAllSessionObjects delegate to SessionCacheService with no
		// decryption.
		httpSessionWriter.append("\t public List<SessionCache> findAll() {");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t return sessionCacheService.findAll();");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t }");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		httpSessionWriter.append("\t public void deleteById(String userId) {");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t sessionCacheService.deleteById(userId);");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t }");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		httpSessionWriter.append("\t public void removeAllSessionObjects() {");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t \t sessionCacheService.deleteAll();");
		httpSessionWriter.append(System.lineSeparator());
		httpSessionWriter.append("\t }");
		httpSessionWriter.append(System.lineSeparator()).append(System.lineSeparator());
		httpSessionWriter.append("}");
		return httpSessionWriter;	
	}
}
