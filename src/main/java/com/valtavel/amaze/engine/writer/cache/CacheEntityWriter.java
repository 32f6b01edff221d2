/*
 * For each key of the service file map, finds its folder through serviceAppMap, reads the package
 * declaration from the mapped source file and writes the rendered template into that folder's
 * source tree, or into the single project tree when generate.macro.monolith is true. A local set
 * of handled folders lets at most one file per folder be written in one call. Any exception ends
 * the whole loop and is only logged, so later folders get nothing. The method is synchronized, so
 * calls on one instance run one after another.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes one SessionCache.java (the DynamoDB item that SessionCacheService stores) per service
 * folder, from lib/templates/cache/SessionCache.java, into the service's package with "service"
 * replaced by "util".
 */
public class CacheEntityWriter {

	private static Logger logger = LogManager.getLogger(CacheEntityWriter.class);

	/**
	 * Resolved against the working directory, one level up; it is reopened for every folder
	 * written.
	 */
	private static final String SESSION_CACHE_TEMPLATE = ".." + File.separator + "lib" + File.separator + "templates"
			+ File.separator + "cache" + File.separator + "SessionCache.java";

	public synchronized void generateCacheEntityClass(Map serviceFileMap, File projectFile,
			Map<String, String> sessionStore, Map<String, String> serviceAppMap) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			Set<String> appSet = new HashSet<String>();
			if (serviceFileMap != null) {
				Iterator fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					String fileNameKey = (String) fileMapIter.next();
					File fileName = (File) serviceFileMap.get(fileNameKey);

					String serviceFolder = serviceAppMap.get(fileNameKey);
					// A key with no app mapping is used as its own folder name.
					serviceFolder = serviceFolder != null ? serviceFolder : fileNameKey;

					// The first file of a folder decides the package, as in the sibling writers.
					if (appSet.contains(serviceFolder)) {
						continue;
					}
					// A missing source file still marks its folder as handled, so no later file of
					// that folder is tried.
					if (!fileName.exists()) {
						appSet.add(serviceFolder);
						continue;
					}

					String packageName = "";
					BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
					String line = "";
					while ((line = bufferedReader.readLine()) != null) {
						int beginPackageIndex = line.indexOf("package");
						int endPackageIndex = line.lastIndexOf(';');
						// The check requires at least one character between "package " and the
						// last semicolon. indexOf matches "package" anywhere in the line, so the
						// first line that passes wins. Example: "package com.x.service;" gives
						// substring(8, 21) = "com.x.service", which becomes "com.x.util".
						if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8) {
							// replace swaps every occurrence, so "com.acme.services.orders"
							// becomes "com.acme.utils.orders".
							packageName = line.substring(beginPackageIndex + 8, endPackageIndex).trim()
									.replace("service", "util");
							break;
						}
					}
					bufferedReader.close();

					// rest packages are skipped without marking the folder, as in the sibling writers
					if (packageName.isEmpty() || packageName.endsWith("rest")) {
						// An empty package leaves the folder unmarked, so a later file of the same
						// folder may still supply one.
						continue;
					}

					// For example, "com.x.util" becomes com/x/util on a Unix path, appended after
					// the main source folder constant.
					String packagePath = packageName.replace(".", File.separator);
					File directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					if (Boolean.valueOf(sessionStore.get("generate.macro.monolith"))) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
					}
					AmazeFileUtil.createDirectory(directory.getPath());

					BufferedReader templateReader = new ProgramReader().getReader(SESSION_CACHE_TEMPLATE);
					BufferedWriter cacheEntityWriter = new ProgramWriter()
							.genTemp(directory.getPath() + File.separator + "SessionCache.java");
					// Every $PACKAGE_NAME$ on a line is replaced; newLine writes the platform line
					// separator, whatever the template used.
					while ((line = templateReader.readLine()) != null) {
						cacheEntityWriter.write(StringUtils.replace(line, "$PACKAGE_NAME$", packageName));
						cacheEntityWriter.newLine();
					}
					templateReader.close();
					cacheEntityWriter.close();

					// Marked only after a successful write.
					appSet.add(serviceFolder);
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
