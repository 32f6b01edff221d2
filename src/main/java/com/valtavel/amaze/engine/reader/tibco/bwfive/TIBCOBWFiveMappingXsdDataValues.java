/*
 * Holds a process name and a list of mapping variable strings; TIBCOBWFiveMapperXsdDetailsReader
 * sets only the process name.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.ArrayList;
import java.util.List;

public class TIBCOBWFiveMappingXsdDataValues 
{
	private String mapperDataProcessName;
	/**
	 * Starts as an empty list. The getter returns this live list, so a caller's additions change
	 * this object, until the setter replaces it.
	 */
	private List <String> mappingVariableDataList =new ArrayList<>();
	
	
	public String getMapperDataProcessName() {
		return mapperDataProcessName;
	}


	public void setMapperDataProcessName(String mapperDataProcessName) {
		this.mapperDataProcessName = mapperDataProcessName;
	}


	public List<String> getMappingVariableDataList() {
		return mappingVariableDataList;
	}


	public void setMappingVariableDataList(List<String> mappingVariableDataList) {
		this.mappingVariableDataList = mappingVariableDataList;
	}


	@Override
	public String toString() {
		return "TIBCOBWFiveMapperDataMappingValues [mapperDataProcessName=" + mapperDataProcessName
				+ ", mappingVariableDataList=" + mappingVariableDataList + "]";
	}
	
	
	
	
	

}
