package com.valtavel.amaze.engine.reader.tibco.bwfive;

import java.util.Map;
import java.util.Set;

/**
 * One BW5 .serviceagent: its name, the operation name to process name map, the port type and
 * the schema file names of its WSDL.
 */
public class TibcoServiceAgentData {

	private String name;
	private Map<String, String> mapOfProcess;
	private String portType;
	private Set<String> xsdName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Map<String, String> getMapOfProcess() {
		return mapOfProcess;
	}

	public void setMapOfProcess(Map<String, String> mapOfProcess) {
		this.mapOfProcess = mapOfProcess;
	}

	public String getPortType() {
		return portType;
	}

	public void setPortType(String portType) {
		this.portType = portType;
	}

	public Set<String> getXsdName() {
		return xsdName;
	}

	public void setXsdName(Set<String> xsdName) {
		this.xsdName = xsdName;
	}

	@Override
	public String toString() {
		return "TibcoServiceAgentData [name=" + name + ", mapOfProcess=" + mapOfProcess + ", portType=" + portType + ", xsdName=" + xsdName + "]";
	}
}
