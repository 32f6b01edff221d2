/*
 * Holds what TIBCOBWFiveQueryRetrivalReader gathers from one process file: process name, module
 * name, the statement texts and the names of JDBC activities. The reader appends to the live lists
 * returned by the getters. The two lists are filled in separate passes, so their indexes do not
 * pair up.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

public class TIBCOBWFiveQueryValues {
	
	private String queryProcessName;
	private List<String> queryList = new ArrayList<String>();
	private String queryModuleName;
	private List<String> activityNameList = new ArrayList<String>();
	
	/**
	 * Returns "" when unset, which is the case for a process with no statement.
	 */
	public String getQueryProcessName() {
		if(queryProcessName == null) {
			return "";
		}
		return queryProcessName;
	}
	public void setQueryProcessName(String queryProcessName) {
		this.queryProcessName = queryProcessName;
	}
	public List<String> getQueryList() {
		return queryList;
	}
	public void setQueryList(List<String> queryList) {
		this.queryList = queryList;
	}
	/**
	 * Same blank default as the process name; set together with it only when a statement is found.
	 */
	public String getQueryModuleName() {
		if(queryModuleName == null) {
			return "";
		}
		return queryModuleName;
	}
	public void setQueryModuleName(String queryModuleName) {
		this.queryModuleName = queryModuleName;
	}	
	
	public List<String> getActivityNameList() {
		return activityNameList;
	}
	public void setActivityNameList(List<String> activityNameList) {
		this.activityNameList = activityNameList;
	}
	@Override
	public String toString() {
		return "TIBCOBWFiveQueryValues [queryProcessName=" + queryProcessName + ", queryList=" + queryList
				+ ", queryModuleName=" + queryModuleName + ", activityNameList=" + activityNameList + "]";
	}
	

}
