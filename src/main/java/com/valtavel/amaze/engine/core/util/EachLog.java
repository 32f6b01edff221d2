/*
 * Carries the same fields, defaults and accessors as EachIO: path, name, line count, platform,
 * framework and library labels, line counts, three raw maps, a file and a raw list. It only stores
 * values; callers set them in any order and read them back, and nothing derives one field from
 * another. Getters return the stored collections themselves and setters keep the caller's
 * instances, so both sides share one map or list.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is a wrapper class for a log file. It represents the attributes or
 * properties depicted by a log file, such as its canonical path, name,
 * lines of code, program type, platform and the lines it contains.
 * 
 */
public class EachLog {

	/**
	 * Starts null, while the string labels start as "", so code reading this path before it is set
	 * must handle null.
	 */
	private String programCanonicalPath = null;

	private String programName = null;

	/**
	 * Only setLoC changes this; it is not derived from lineList or the maps.
	 */
	private int LoC = 0;

	/**
	 * The labels through libraryVersion default to "", so a log with no detected platform or
	 * library still yields non-null strings.
	 */
	private String programType = "";
	
	private String platform = "";

	private String platformVersion = "";

	private String enterprisePlatform = "";

	private String enterprisePlatformVersion = "";

	private String framework = "";

	private String frameWorkVersion = "";

	private String library = "";

	private String libraryVersion = "";

	/**
	 * Kept separately from decomissionedLines and deprecatedLines; neither count follows the size
	 * of its map.
	 */
	private int decomissionedLineNo = 0;

	private int deprecatedLineNo = 0;

	/**
	 * Raw HashMap, so any key and value types are accepted; all three maps start empty, never
	 * null, until a setter stores null.
	 */
	private HashMap normalLine = new HashMap();
	
	private HashMap decomissionedLines = new HashMap();
	
	private HashMap deprecatedLines = new HashMap();
	
	/**
	 * Null until setFile is called; no field here is filled from it.
	 */
	private File file = null;
	
	/**
	 * Raw List, empty at start; the getter hands out this instance, so callers append to it
	 * directly.
	 */
	private List lineList = new ArrayList();

	// Getters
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

	public String getFramework() {
		return framework;
	}

	public String getFrameWorkVersion() {
		return frameWorkVersion;
	}

	public String getLibrary() {
		return library;
	}

	public String getLibraryVersion() {
		return libraryVersion;
	}

	public int getDecomissionedLineNo() {
		return decomissionedLineNo;
	}

	public int getDeprecatedLineNo() {
		return deprecatedLineNo;
	}

	public HashMap getNormalLine() {
		return normalLine;
	}

	public HashMap getDecomissionedLines() {
		return decomissionedLines;
	}

	public HashMap getDeprecatedLines() {
		return deprecatedLines;
	}

	public File getFile() {
		return file;
	}

	public List getLineList() {
		return lineList;
	}

	
	// Setters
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

	public void setFramework(String framework) {
		this.framework = framework;
	}

	public void setFrameWorkVersion(String frameWorkVersion) {
		this.frameWorkVersion = frameWorkVersion;
	}

	public void setLibrary(String library) {
		this.library = library;
	}

	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}

	public void setDecomissionedLineNo(int decomissionedLineNo) {
		this.decomissionedLineNo = decomissionedLineNo;
	}

	public void setDeprecatedLineNo(int deprecatedLineNo) {
		this.deprecatedLineNo = deprecatedLineNo;
	}

	/**
	 * Keeps the passed map itself, not a copy, so this object and the caller share it afterwards.
	 */
	public void setNormalLine(HashMap normalLine) {
		this.normalLine = normalLine;
	}

	public void setDecomissionedLines(HashMap decomissionedLines) {
		this.decomissionedLines = decomissionedLines;
	}

	public void setDeprecatedLines(HashMap deprecatedLines) {
		this.deprecatedLines = deprecatedLines;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setLineList(List lineList) {
		this.lineList = lineList;
	}

}
