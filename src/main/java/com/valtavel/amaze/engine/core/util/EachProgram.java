/*
 * Describes one program found in a scan: its path, name, line count, type, .NET and platform
 * versions, package map, maps of normal, decommissioned and deprecated lines, project and app
 * names, method count and collected queries, plus an optional database key. Apart from the
 * accessors, which store and hand back the same map and set instances, its only logic derives a
 * Java package from the program's source file. getServicePackage reads the file named by
 * programCanonicalPath on every call, and getPackagePath and getPackagePathForModel both start
 * from its result, so an unset or missing path makes both return null.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

/**
 * 
 * This class has the entire corollary of attributes a program file
 * needs to possess.
 * 
 */
public class EachProgram {

	/**
	 * Static, so shared by every instance; it logs only a failed file read in getServicePackage.
	 */
	private static Logger logger = LogManager.getLogger(EachProgram.class);

	/**
	 * DB primary key attribute
	 */
	private Long eachProgramDBprimayKey;
	private String programCanonicalPath = null;
	private String programName = null;
	/**
	 * Starts at 0 and changes only through setLoC; the line maps are not counted to produce it.
	 */
	private int LoC = 0;
	private String programType = "";
	private String dotNetVersion = "";
	private String platform = "";
	private String platformVersion = "";
	private String enterprisePlatform = "";
	private String enterprisePlatformVersion = "";
	/**
	 * Starts empty; nothing in this class reads or fills it, so its contents come only from
	 * callers.
	 */
	private HashMap<String,String> packageMap = new HashMap<String,String>();
	/**
	 * These counts are stored apart from the line maps and are not updated when the maps change.
	 */
	private int decomissionedLineNo = 0;
	private int deprecatedLineNo = 0;
	// key is the line number, value is the line text
	private HashMap<Integer,String> normalLine = new HashMap<Integer,String>();
	/**
	 * Starts empty, like normalLine; the setter keeps the caller's map instance.
	 */
	private HashMap<Integer,String> decomissionedLines = new HashMap<Integer,String>();
	// key is the line number
	private HashMap<Integer,EachLine> deprecatedLines = new HashMap<Integer,EachLine>();
	private String projectName = "";
	private String macroAppName = "";
	/**
	 * No initializer, so Java starts it at 0.
	 */
	private int methodCount;
	/**
	 * LinkedHashSet drops duplicate queries and keeps first-insertion order; setQuerySet can swap
	 * in any Set, which may not keep that order.
	 */
	private Set<String> querySet =  new LinkedHashSet<String>();

	// Getters
	/**
	 * @return DB primary key attribute
	 */
	 public Long getEachProgramDBprimayKey() {
		return eachProgramDBprimayKey;
	}

	public String getProgramCanonicalPath() {
		return programCanonicalPath;
	}

	public String getProgramName() {
		return programName;
	}

	public int getLoC() {
		return LoC;
	}

	public String getProgramType() {
		return programType;
	}

	public String getDotNetVersion() {
		return dotNetVersion;
	}

	public String getPlatform() {
		return platform;
	}

	public String getPlatformVersion() {
		return platformVersion;
	}

	public String getEnterprisePlatform() {
		return enterprisePlatform;
	}

	public String getEnterprisePlatformVersion() {
		return enterprisePlatformVersion;
	}

	public HashMap<String, String> getPackageMap() {
		return packageMap;
	}

	public int getDecomissionedLineNo() {
		return decomissionedLineNo;
	}

	public int getDeprecatedLineNo() {
		return deprecatedLineNo;
	}

	public HashMap<Integer, String> getNormalLine() {
		return normalLine;
	}

	public HashMap<Integer, String> getDecomissionedLines() {
		return decomissionedLines;
	}

	public HashMap<Integer, EachLine> getDeprecatedLines() {
		return deprecatedLines;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getMacroAppName() {
		return macroAppName;
	}

	public int getMethodCount() {
		return methodCount;
	}

	/**
	 * Returns the live set, so adding a query to the result adds it to this program.
	 */
	public Set<String> getQuerySet() {
		return querySet;
	}

	//Setters
	/**
	 * @param eachProgramDBprimayKey DB primary key attribute
	 */
	public void setEachProgramDBprimayKey(Long eachProgramDBprimayKey) {
		this.eachProgramDBprimayKey = eachProgramDBprimayKey;
	}

	public void setProgramCanonicalPath(String programCanonicalPath) {
		this.programCanonicalPath = programCanonicalPath;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setLoC(int LoC) {
		this.LoC = LoC;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}

	public void setDotNetVersion(String dotNetVersion) {
		this.dotNetVersion = dotNetVersion;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPlatformVersion(String platformVersion) {
		this.platformVersion = platformVersion;
	}

	public void setEnterprisePlatform(String enterprisePlatform) {
		this.enterprisePlatform = enterprisePlatform;
	}

	public void setEnterprisePlatformVersion(String enterprisePlatformVersion) {
		this.enterprisePlatformVersion = enterprisePlatformVersion;
	}

	public void setPackageMap(HashMap<String, String> packageMap) {
		this.packageMap = packageMap;
	}

	public void setDecomissionedLineNo(int decomissionedLineNo) {
		this.decomissionedLineNo = decomissionedLineNo;
	}

	public void setDeprecatedLineNo(int deprecatedLineNo) {
		this.deprecatedLineNo = deprecatedLineNo;
	}

	public void setNormalLine(HashMap<Integer, String> normalLine) {
		this.normalLine = normalLine;
	}

	public void setDecomissionedLines(HashMap<Integer, String> decomissionedLines) {
		this.decomissionedLines = decomissionedLines;
	}

	public void setDeprecatedLines(HashMap<Integer, EachLine> deprecatedLines) {
		this.deprecatedLines = deprecatedLines;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setMacroAppName(String macroAppName) {
		this.macroAppName = macroAppName;
	}

	public void setMethodCount(int methodCount) {
		this.methodCount = methodCount;
	}

	public void setQuerySet(Set<String> querySet) {
		this.querySet = querySet;
	}

	/**
	 * Folder of the program's package under src/main/java, read from its package line with "ejb"
	 * made "service": "package com.acme.ejb.order;" gives "/com/acme/service/order". Null when the
	 * program has no package line.
	 */
	public String getPackagePath() {
		String servicePackage = getServicePackage();
		// Turns each dot into the platform separator and adds one in front, so on Windows
		// "com.acme.service" gives "\com\acme\service"; a null package passes through as null.
		return servicePackage == null ? null : File.separator + servicePackage.replace(".", File.separator);
	}

	/**
	 * The package of getPackagePath without its last part ("com.acme.service"); the writers put
	 * the model classes in this package plus ".model".
	 */
	public String getPackagePathForModel() {
		String servicePackage = getServicePackage();
		// A package with no dot comes back unchanged, so "service" stays "service"; a null package
		// also stays null.
		return servicePackage == null || !servicePackage.contains(".") ? servicePackage : servicePackage.substring(0, servicePackage.lastIndexOf('.'));
	}

	/**
	 * Returns the package named on the first trimmed line that starts with "package " and ends
	 * with ";", or null when the path is unset, is not a regular file, has no such line, or cannot
	 * be read.
	 */
	private String getServicePackage() {
		if (programCanonicalPath == null || !new File(programCanonicalPath).isFile()) {
			return null;
		}
		// ISO-8859-1 maps every byte to a character, so source bytes that are not valid UTF-8 do
		// not stop the read; try-with-resources closes the file stream.
		try (Stream<String> lines = Files.lines(Paths.get(programCanonicalPath), StandardCharsets.ISO_8859_1)) {
			// substring(8) drops the eight characters of "package " and the cut at length - 1
			// drops the semicolon; replace swaps every "ejb" anywhere, so "com.ejbx.ejb" becomes
			// "com.servicex.service", and a line such as "package a.b; // note" is skipped because
			// it does not end with ";".
			return lines.map(String::trim).filter(line -> line.startsWith("package ") && line.endsWith(";")).findFirst()
					.map(line -> line.substring(8, line.length() - 1).trim().replace("ejb", "service")).orElse(null);
		} catch (IOException e) {
			// Logs the full stack trace and gives null, the same result as a file with no package
			// line.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			return null;
		}
	}
}
