/*
 * Holds what TIBCOBWFiveQueryConfigurationReader gathers from one JDBC configuration file: the
 * file name, the transaction names and the SQL texts. The reader appends directly to the lists
 * returned by the getters, so those getters return the live lists themselves. The module name and
 * the configuration map are not filled by that reader.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIBCOBWFiveQueryConfigurationValues {

	
	private String tibcoBWQueryModuleName;
	private String tibcoQueryFileName;
	private List<String> tibcoBWQueryNameList = new ArrayList<String>();
	private List<String> tibcoBWSQLQueryList = new ArrayList<String>();
	/**
	 * Starts as an empty HashMap and is left out of toString.
	 */
	private Map<String,String> tibcoBWQueryConfigurationMap  = new HashMap<String,String>();
	
	
	public Map<String, String> getTibcoBWQueryConfigurationMap() {
		return tibcoBWQueryConfigurationMap;
	}
	public void setTibcoBWQueryConfigurationMap(Map<String, String> tibcoBWQueryConfigurationMap) {
		this.tibcoBWQueryConfigurationMap = tibcoBWQueryConfigurationMap;
	}
	/**
	 * Returns "" instead of null, so callers can print or compare it without a null check.
	 */
	public String getTibcoBWQueryModuleName() {
		if(tibcoBWQueryModuleName == null) {
			return "";
		}
		return tibcoBWQueryModuleName;
	}
	public void setTibcoBWQueryModuleName(String tibcoBWQueryModuleName) {
		this.tibcoBWQueryModuleName = tibcoBWQueryModuleName;
	}
	public String getTibcoQueryFileName() {
		if(tibcoQueryFileName == null) {
			return "";
		}
		return tibcoQueryFileName;
	}
	public void setTibcoQueryFileName(String tibcoQueryFileName) {
		this.tibcoQueryFileName = tibcoQueryFileName;
	}
	/**
	 * Returns the live list; an entry here need not share its index with the matching SQL text,
	 * since the two lists are filled in separate passes.
	 */
	public List<String> getTibcoBWQueryNameList() {
		return tibcoBWQueryNameList;
	}
	public void setTibcoBWQueryNameList(List<String> tibcoBWQueryNameList) {
		this.tibcoBWQueryNameList = tibcoBWQueryNameList;
	}
	
	public List<String> getTibcoBWSQLQueryList() {
		return tibcoBWSQLQueryList;
	}
	public void setTibcoBWSQLQueryList(List<String> tibcoBWSQLQueryList) {
		this.tibcoBWSQLQueryList = tibcoBWSQLQueryList;
	}



	@Override
	public String toString() {
		return "TIBCOBWFiveQueryConfigurationValues [tibcoBWQueryModuleName=" + tibcoBWQueryModuleName
				+ ", tibcoQueryFileName=" + tibcoQueryFileName + ", tibcoBWQueryNameList=" + tibcoBWQueryNameList
				+ ", tibcoBWSQLQueryList=" + tibcoBWSQLQueryList + "]";
	}
	
	
	
	
}
