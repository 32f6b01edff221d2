/*
 * Holds two string-to-string maps, both LinkedHashMaps, so iteration follows insertion order.
 * Getters hand out the live maps for callers to fill in place, and setters swap in the caller's
 * map instead.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigDetails {

	private Map<String, String> conStringMap = new LinkedHashMap<String, String>();
	private Map<String, String> appSettingMap = new LinkedHashMap<String, String>();

	public Map<String, String> getConStringMap() {
		return conStringMap;
	}

	public Map<String, String> getAppSettingMap() {
		return appSettingMap;
	}

	public void setConStringMap(Map<String, String> conStringMap) {
		this.conStringMap = conStringMap;
	}

	public void setAppSettingMap(Map<String, String> appSettingMap) {
		this.appSettingMap = appSettingMap;
	}

}
