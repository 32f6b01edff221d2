package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.hexaware.authentication.model.ProxyObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility to interact with project files and configuration properties.
 *
 */
public class AmazeFileUtil {

	private static Logger logger = LogManager.getLogger(AmazeFileUtil.class);

	/**
	 * Provide the parent folder of the current working directory
	 * 
	 * @return String
	 */
	public static String getCurrentDirectory() {
		// new File("") resolves to the working directory; the value returned drops its last
		// segment, e.g. /opt/amaze/bin gives /opt/amaze. If the only separator is at index 0, as
		// in /bin, an empty string is returned.
		String filePath = new File("").getAbsolutePath();
		int lastIndex = filePath.lastIndexOf(File.separator);
		String projectFolderPath = "";
		if (lastIndex > 0) {
			projectFolderPath = filePath.substring(0, lastIndex);
		}

		return projectFolderPath;
	}
	
	
	/**
	 * Get the program/file name without extension
	 * 
	 * @param file
	 */
	public static String getProgramName(File file) {
		// Cuts at the last dot, so "a.b.java" gives "a.b". A name starting with a dot, such as
		// ".project", is returned whole because index 0 is not greater than 0.
		int indexOfDot = file.getName().lastIndexOf(".");
		if (indexOfDot > 0) {
			return file.getName().substring(0, indexOfDot);
		} else {
			return file.getName();
		}
	}
	
	/**
	 * Service folder name for a program/file: the file name up to the first dot followed by "Service".
	 * Example : For File Name = Arracctb.java the Service folder would be ArracctbService
	 * 
	 * @param fileName
	 */
	public static String getServiceFolder(File fileName) {
		String serviceFolder = "";
		// Cuts at the first dot, unlike getProgramName: "a.b.java" gives "aService". A name with
		// no dot, or with a leading dot, gives just "Service".
		int indexOfSeperator = fileName.getName().indexOf(".");
		if (indexOfSeperator > 0) {
			serviceFolder = fileName.getName().substring(0, indexOfSeperator);
		}
		return serviceFolder + "Service";
	}
	
	
	/**
	 * Methods to create any number of directories at a time
	 * 
	 * @param path
	 */
	public static void createDirectory(String path) {
		String longDir = "";
		// The path is rebuilt from the root with a leading separator, one level at a time.
		// StringTokenizer skips empty segments and ".." segments are dropped, so "a/../b" creates
		// /a and then /a/b.
		StringTokenizer dirs = new StringTokenizer(path, File.separator);
		while (dirs.hasMoreTokens()) {
			String eachDir = dirs.nextToken();
			if (eachDir != null && !eachDir.trim().equals("..")) {
				longDir += File.separator + eachDir;
				createEachDirectory(longDir);
			}
		}
	}

	/**
	 * Methods to create the folder as requested
	 * 
	 * @param path
	 */
	public static void createEachDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates a single level, which is why createDirectory calls this once per
			// segment; its result is not checked.
			file.mkdir();
		}
	}
	
	/**
	 * Method defined to get the Proxy values from Properties file for instantiating the proxy obj.
	 */
    public static ProxyObject getProxyDetails() {

		ProxyObject proxy = new ProxyObject();
		Properties propApp = getAppConfigProperties();

		// Missing keys read as null, and Boolean.parseBoolean(null) is false, so the proxy is
		// disabled when the file or the key is absent.
		proxy.setProxyEnabled(Boolean.parseBoolean((String) propApp.get("proxy.enabled")));
		proxy.setProxyHTTPMethod((String) propApp.get("proxy.http.method"));
		proxy.setProxyUrl((String) propApp.get("proxy.server.url"));
		proxy.setProxyPort((String) propApp.get("proxy.server.port"));
		// Without the key, sslDisabled keeps the ProxyObject default.
		if (propApp.get("ssl_disabled") != null) {
			proxy.setSslDisabled(Boolean.parseBoolean(propApp.get("ssl_disabled").toString())); 
		}
		return proxy;
	}
    
    
    /**
	 * Defined to return the properties list from app-config.properties file
	 */
    public static Properties getAppConfigProperties() {

		// On any read failure the error is logged and an empty Properties is returned, so callers
		// get null for every key.
		Properties propApp = new Properties();
		String projectFolderPath = getCurrentDirectory();
		try (InputStream inAppConfig = new FileInputStream(
				projectFolderPath + File.separator + "config" + File.separator + "app-config.properties");) {
			propApp.load(inAppConfig);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		} 

		return propApp;
	}
    
    
    /**
	 * Fetch the base package name from config/amazeFilePattern.properties file
	 */
	public static String getBasePackageName() {
		// Returns "" if the file cannot be read, but null if the file loads and lacks the
		// amaze.base.package key.
		String basePackage = "";
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			try (InputStream inputStream = new FileInputStream(projectFolderPath + File.separator + "config"
					+ File.separator + "amazeFilePattern.properties");) {
				Properties amazeFilePatternProp = new Properties();
				amazeFilePatternProp.load(inputStream);
				basePackage = amazeFilePatternProp.getProperty("amaze.base.package");
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return basePackage;
	}
	
	/**
	 * line must not be null. The check runs after trim, so indented comment lines also match, and
	 * any line starting with "*" counts as a comment.
	 */
	public static boolean isCommentedOrEmptyLine(String line) {
		line = line.trim();
		return line.isEmpty() 
				|| line.startsWith("\\*") 
				|| line.startsWith("//") 
				|| line.startsWith("/*") 
				|| line.startsWith("*")
				|| line.startsWith("*/");
	}

}
