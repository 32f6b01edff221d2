/*
 * Copies a fixed set of interceptor, Spring context, DAO and Hibernate utility templates into the
 * generated source tree of each service. generate walks serviceMap and reads the package
 * declaration from each service's source file. It turns that package into both a package name
 * (with "ejb" replaced by "service") and a directory path under the output folder, then calls
 * copyAppFilesTotarget once per template. Each copy fills the template's $PACKAGE_NAME$
 * placeholder with that package or one of its dao/util subpackages.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JavaInterceptorGenerator
{
	private static Logger logger = LogManager.getLogger(JavaInterceptorGenerator.class);
	
	/**
	 * Synchronized on the instance, so concurrent calls on one generator run one at a time. Any
	 * exception ends the whole run and is only logged, so services after the failing one get no
	 * files.
	 */
	public synchronized void generate(Map<String,File> serviceMap,File projectFile,
			Map<String,String> sessionStore, Map<String,String> serviceAppMap) {
		try {
			// targetDesign must be in sessionStore; without it the NullPointerException is caught
			// below and nothing is generated.
			String targetDesign = sessionStore.get("targetDesign").trim();
			
			File directory = null;
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			
	         Set<String> appSet = new HashSet<String>();
	        if (serviceMap != null) {
			Iterator<String> fileMapIter = serviceMap.keySet().iterator();
			while (fileMapIter.hasNext()) {
				StringBuilder packagePath = new StringBuilder();
				String packagePath1 = "";
				String serviceFolder = "";
				directory = null;
				String fileNameKey = fileMapIter.next();
				File fileName = serviceMap.get(fileNameKey);
				
				serviceFolder = serviceAppMap.get(fileNameKey);
				// A service with no entry in serviceAppMap uses its own key as the folder name.
				serviceFolder =  serviceFolder != null ? serviceFolder : fileNameKey;
				// Each service folder is generated only once
				if(appSet.contains(serviceFolder))
					continue;
				
				if(fileName.exists()) {
					BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
					String line = "";
					boolean packageFound = false;
					while ((line = bufferedReader.readLine()) != null) {
						// The first line containing "package" with a ';' at least nine characters
						// after it is taken; for "package com.acme.ejb.orders;" the substring from
						// index 8 is "com.acme.ejb.orders".
						int beginPackageIndex = line.indexOf("package");
						int endPackageIndex = line.lastIndexOf(';');
						if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {

							packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
							if(packagePath1 != null){
								// Every "ejb" is replaced, so "com.acme.ejb.orders" becomes
								// "com.acme.service.orders", and the tokens build the path
								// "/com/acme/service/orders".
								packagePath1 = packagePath1.replace("ejb", "service");
								final StringTokenizer packageDirectories = new StringTokenizer(packagePath1,".");
								while (packageDirectories.hasMoreTokens()) {
									packagePath.append(File.separator);
									packagePath.append(packageDirectories.nextToken());
									// The flag is set only when a token was appended, so a package
									// line holding only dots does not stop the search.
									packageFound = true;
								}
							}
						}
						if (packageFound) {
							break;
						}
					}
					bufferedReader.close();
					// Default layout is output/<project>/<serviceFolder>/<main src>/<package
					// path>; with no package found, directory stays null here.
					if(packagePath!=null && packagePath.toString().trim().length() > 0)
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + File.separator + projectFile.getName() + 
								File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator + packagePath);
					
					if(packagePath!=null && "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
						// When the key is its own folder, the files go straight under the project
						// folder with no service subfolder.
						if(fileNameKey.equalsIgnoreCase(serviceFolder))
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + File.separator + 
									projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator + packagePath);
						else directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + File.separator + projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator + packagePath);
					}
					// The package directory must exist before the writers open files in it.
					if(directory!=null) {
						AmazeFileUtil.createDirectory(directory.getPath());
						// Create interceptor and Spring context files
						String appConfigInterceptorFile = directory.getAbsolutePath() + File.separator +
								"ApplicationConfigInterceptor.java";
						copyAppFilesTotarget("../lib/templates/interceptor/ApplicationConfigInterceptor.java",
								appConfigInterceptorFile,packagePath1);
						
						String contextInterceptorFile = directory.getAbsolutePath() + File.separator +
								"ContextInterceptor.java";
						copyAppFilesTotarget("../lib/templates/interceptor/ContextInterceptor.java",
								contextInterceptorFile,packagePath1);
						
						String springContextFile = directory.getAbsolutePath() + File.separator + "SpringContext.java";
						copyAppFilesTotarget("../lib/templates/interceptor/SpringContext.java",
								springContextFile,packagePath1);
						
						// Create Dao files
						AmazeFileUtil.createDirectory(directory.getAbsolutePath() + File.separator + "dao");
						String daoConfigFile = directory.getAbsolutePath() + File.separator + "dao" + File.separator +
								"GenericDao.java";
						// DAO templates get the ".dao" subpackage, e.g.
						// com.acme.service.orders.dao, matching the dao folder created above.
						copyAppFilesTotarget("../lib/templates/EntityMigration/GenericDao.java",
								daoConfigFile,packagePath1 + ".dao");
						
						daoConfigFile = directory.getAbsolutePath() + File.separator + "dao" + File.separator +
								"GenericAbstractDao.java";
						copyAppFilesTotarget("../lib/templates/EntityMigration/GenericAbstractDao.java",
								daoConfigFile,packagePath1 + ".dao");
						
						// Create util files
						daoConfigFile = directory.getAbsolutePath()+ File.separator + "util" +File.separator +
						"Hibernate5Configuration.java";
						// The util folder is created after its file path is built but before the
						// first copy into it.
						AmazeFileUtil.createDirectory(directory.getAbsolutePath()+File.separator +"util");
						copyAppFilesTotarget("../lib/templates/EntityMigration/Hibernate5Configuration.java",
								daoConfigFile,packagePath1+ ".util");
						
						daoConfigFile = directory.getAbsolutePath()+ File.separator + "util" +File.separator + 
						"Hibernate5SQLServerDialect.java";
						copyAppFilesTotarget("../lib/templates/EntityMigration/Hibernate5SQLServerDialect.java",
								daoConfigFile,packagePath1+ ".util");
						
						daoConfigFile = directory.getAbsolutePath()+ File.separator + "util" +File.separator + 
						"SQLServerIdentityColumnSupport.java";
						copyAppFilesTotarget("../lib/templates/EntityMigration/SQLServerIdentityColumnSupport.java",
								daoConfigFile,packagePath1 + ".util");
					}
				}
	        	 // The folder is marked done even when the source file was missing, so later keys
	        	 // mapped to the same folder are skipped too.
	        	 appSet.add(serviceFolder);
			}
		}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Template paths are relative to the working directory. A missing template is logged and
	 * skipped, and other errors are logged without rethrowing, so generate goes on with the next
	 * template. newLine writes the platform line separator after every line.
	 */
	private void copyAppFilesTotarget(String sourceFile,String destFile,String packagePath) {
		try {
			if(new File(sourceFile).exists()) {
				BufferedReader bufferedReader1 = new ProgramReader().getReader(sourceFile);
					BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);
					String line = "";
					while ((line = bufferedReader1.readLine()) != null) {
						if(line.contains("$PACKAGE_NAME$")) {
							line= StringUtils.replace(line, "$PACKAGE_NAME$", packagePath);
						}
						reportGen.write(line);
						reportGen.newLine();
					}

					bufferedReader1.close();
					reportGen.close();
			}else {
				logger.error("Source file does not exist - "+sourceFile);
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	
	}
}
