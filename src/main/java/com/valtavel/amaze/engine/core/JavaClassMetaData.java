/*
 * Mutable holder for one Java class's name, source file path, superclass name and implemented
 * interfaces, set and read through plain accessors.
 */
package com.valtavel.amaze.engine.core;

import java.util.HashMap;

public class JavaClassMetaData {
	private String className;
	private String absoluteFilePath;
	private String extendedClassName;
	// Key is the unique name of the interface
	// Value is the absolute path of the refered interface java
	private HashMap<String, String> implementedInterfaceNames = new HashMap<String, String>();

	public String getClassName() {
		return className;
	}

	public String getAbsoluteFilePath() {
		return absoluteFilePath;
	}

	public String getExtendedClassName() {
		return extendedClassName;
	}

	/**
	 * Returns the live map, so callers can add interface entries to it directly; the setter below
	 * replaces the map and accepts null.
	 */
	public HashMap<String, String> getImplementedInterfaceNames() {
		return implementedInterfaceNames;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setAbsoluteFilePath(String absoluteFilePath) {
		this.absoluteFilePath = absoluteFilePath;
	}

	public void setExtendedClassName(String extendedClassName) {
		this.extendedClassName = extendedClassName;
	}

	public void setImplementedInterfaceNames(HashMap<String, String> implementedInterfaceNames) {
		this.implementedInterfaceNames = implementedInterfaceNames;
	}
}
