/*
 * Maps each key of the service file map to a folder through serviceAppMap, falling back to the
 * key, and copies the template once per distinct folder, overwriting any file already there.
 * Unlike CacheEntityWriter, it never opens the map's values, so only the keys matter. Any failure
 * ends the loop and is only logged. The method is synchronized.
 */
package com.valtavel.amaze.engine.writer.cache;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Copies lib/templates/cache/SecretKey.properties into src/main/resources of each service folder
 * (of the one project tree when generate.macro.monolith is true). The generated DynamoDbConfig and
 * HttpSession read their DynamoDB settings and the cache secret key from it; its values are left
 * for the deployer to fill in.
 */
public class CachePropertiesWriter {

	private static Logger logger = LogManager.getLogger(CachePropertiesWriter.class);

	private static final String SECRET_KEY_TEMPLATE = ".." + File.separator + "lib" + File.separator + "templates"
			+ File.separator + "cache" + File.separator + "SecretKey.properties";

	public synchronized void generateCachePropertiesFile(Map serviceFileMap, File projectFile,
			Map<String, String> sessionStore, Map<String, String> serviceAppMap) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			// Read once; the result is true only for "true" in any letter case, and a missing key
			// gives false.
			boolean isAsIsMigration = Boolean.valueOf(sessionStore.get("generate.macro.monolith"));
			Set<String> appSet = new HashSet<String>();
			if (serviceFileMap != null) {
				Iterator fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					String fileNameKey = (String) fileMapIter.next();
					String serviceFolder = serviceAppMap.get(fileNameKey);
					serviceFolder = serviceFolder != null ? serviceFolder : fileNameKey;
					if (appSet.contains(serviceFolder)) {
						continue;
					}
					// Marked before the copy. Because an exception ends the whole loop, this order
					// matters only for skipping duplicate folders.
					appSet.add(serviceFolder);

					File directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder
							+ AmazeCoreConstants.RESOURCES_FOLDER_STRING);
					// In this mode every folder resolves to the same directory, so the copy is
					// repeated onto one file.
					if (isAsIsMigration) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
					}
					AmazeFileUtil.createDirectory(directory.getPath());
					// The template path is relative to the working directory; REPLACE_EXISTING
					// lets repeated runs overwrite the earlier copy instead of failing.
					Files.copy(new File(SECRET_KEY_TEMPLATE).toPath(),
							new File(directory, "SecretKey.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
