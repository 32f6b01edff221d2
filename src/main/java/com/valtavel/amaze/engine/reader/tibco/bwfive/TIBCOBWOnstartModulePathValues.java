/*
 * Holds one process file's onStartup details as filled by TIBCOBWOnstartModulePathDetailsReader.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

public class TIBCOBWOnstartModulePathValues {

	private String onStartProcessName;
	private String onStartModuleName;

	/**
	 * Null maps to an empty string here, while the module name getter below returns null as
	 * stored.
	 */
	public String getOnStartProcessName() {
		if (onStartProcessName == null) {
			return "";
		} else {
			return onStartProcessName;
		}
	}

	public void setOnStartProcessName(String onStartProcessName) {
		this.onStartProcessName = onStartProcessName;
	}

	public String getOnStartModuleName() {
		return onStartModuleName;
	}

	public void setOnStartModuleName(String onStartModuleName) {
		this.onStartModuleName = onStartModuleName;
	}

	@Override
	public String toString() {
		return "TIBCOBWOnstartModulePathValues [onStartProcessName=" + onStartProcessName + ", onStartModuleName="
				+ onStartModuleName + "]";
	}

}
