/*
 * Holds a process name and two lists that are read together by index, so connector i has name i
 * and type i. The project reader creates one of these for each named process and appends to both
 * lists in step; it adds the object even when no connector matched.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

/**
 * A process name with its connector names and, at the same index, each connector type
 * (JDBCConnector, JSONConnector, FileConnector, Mapper, EmailConnector, RESTConnector, JMSConnector,
 * SOAPConnector).
 */
public class TIBCOBWFiveMicroAPIMultivalues {

	private String tibcoBWFiveMicroApiProcessName;
	/**
	 * Filled with the names of activities whose palette maps to a connector type.
	 */
	private List<String> tibcoBWFiveConnctorNamesList = new ArrayList<>();
	/**
	 * This list stays the same length as the names list only while both are appended together;
	 * either setter can replace one list alone.
	 */
	private List<String> tibcoBWFiveConnectorTypeList = new ArrayList<>();

	public String getTibcoBWFiveMicroApiProcessName() {
		return tibcoBWFiveMicroApiProcessName;
	}

	public void setTibcoBWFiveMicroApiProcessName(String tibcoBWFiveMicroApiProcessName) {
		this.tibcoBWFiveMicroApiProcessName = tibcoBWFiveMicroApiProcessName;
	}

	public List<String> getTibcoBWFiveConnctorNamesList() {
		return tibcoBWFiveConnctorNamesList;
	}

	public void setTibcoBWFiveConnctorNamesList(List<String> tibcoBWFiveConnctorNamesList) {
		this.tibcoBWFiveConnctorNamesList = tibcoBWFiveConnctorNamesList;
	}

	public List<String> getTibcoBWFiveConnectorTypeList() {
		return tibcoBWFiveConnectorTypeList;
	}

	public void setTibcoBWFiveConnectorTypeList(List<String> tibcoBWFiveConnectorTypeList) {
		this.tibcoBWFiveConnectorTypeList = tibcoBWFiveConnectorTypeList;
	}

	@Override
	public String toString() {
		return "TIBCOBWFiveMicroAPIMultivalues [tibcoBWFiveMicroApiProcessName=" + tibcoBWFiveMicroApiProcessName + ", tibcoBWFiveConnctorNamesList=" + tibcoBWFiveConnctorNamesList + ", tibcoBWFiveConnectorTypeList=" + tibcoBWFiveConnectorTypeList + "]";
	}
}
