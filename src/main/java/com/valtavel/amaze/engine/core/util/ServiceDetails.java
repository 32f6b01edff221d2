/*
 * Mutable holder for the settings of one service being generated: source and output files,
 * project, class and interface names, namespace data and on/off flags. Setters store values as
 * given, with no checks and no copies. Booleans start false, the three collections start empty,
 * and all other fields stay null until set.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceDetails {
	private String serviceFolder;
 	private File serviceFile;
	private String serviceName;
	private String serviceType;
	private File controllerFile;
	private String controllerName;
	private File wrapperClassFile;
	private boolean wrapperRequired;
	private String serviceProjectName;
	private String interfaceName;
	private String serviceClassName;
	/**
	 * The field carries the "is" prefix, but the accessors are isRestServiceRequired and
	 * setRestServiceRequired, so the bean property is restServiceRequired.
	 */
	private boolean isRestServiceRequired;
	private File serviceCsProjFile;
	private String macroServicePath;
	private String currentProjectPath;
	private File outServiceFile;
	private String srcControllerNameSpace;
	private boolean handlerRequired;
	private boolean contractFolderAdded;
	private String interfaceParentFolder;
	/**
	 * Starts as an empty HashSet so callers can add to it through the getter without calling the
	 * setter. Adding a File that is already present has no effect; equality follows File.equals on
	 * the abstract path.
	 */
	private Set<File> skipFileSet = new HashSet<File>();
	/**
	 * Starts empty. Putting an existing key replaces its value, and iteration order is not
	 * insertion order.
	 */
	private Map<String,String> rootNameSpaceMap = new HashMap<String,String>();
	/**
	 * Starts empty and keeps insertion order and duplicates.
	 */
	private List<File> refProjPathList = new ArrayList<File>();
	private File interfaceFile ;
	
	
	
	public String getServiceFolder() {
		return serviceFolder;
	}
	public File getServiceFile() {
		return serviceFile;
	}
	public String getServiceName() {
		return serviceName;
	}
	public String getServiceType() {
		return serviceType;
	}
	public File getControllerFile() {
		return controllerFile;
	}
	public String getControllerName() {
		return controllerName;
	}
	public File getWrapperClassFile() {
		return wrapperClassFile;
	}
	public boolean isWrapperRequired() {
		return wrapperRequired;
	}
	public String getServiceProjectName() {
		return serviceProjectName;
	}
	public String getInterfaceName() {
		return interfaceName;
	}
	public String getServiceClassName() {
		return serviceClassName;
	}
	public boolean isRestServiceRequired() {
		return isRestServiceRequired;
	}
	public File getServiceCsProjFile() {
		return serviceCsProjFile;
	}
	public String getMacroServicePath() {
		return macroServicePath;
	}
	public String getCurrentProjectPath() {
		return currentProjectPath;
	}
	public File getOutServiceFile() {
		return outServiceFile;
	}
	public String getSrcControllerNameSpace() {
		return srcControllerNameSpace;
	}
	public boolean isHandlerRequired() {
		return handlerRequired;
	}
	public boolean isContractFolderAdded() {
		return contractFolderAdded;
	}
	public String getInterfaceParentFolder() {
		return interfaceParentFolder;
	}
	/**
	 * This getter and the other two collection getters return the stored instance, not a copy, so
	 * anything a caller adds is seen by every later reader of this object.
	 */
	public Set<File> getSkipFileSet() {
		return skipFileSet;
	}
	public Map<String, String> getRootNameSpaceMap() {
		return rootNameSpaceMap;
	}
	public List<File> getRefProjPathList() {
		return refProjPathList;
	}
	public File getInterfaceFile() {
		return interfaceFile;
	}
	public void setServiceFolder(String serviceFolder) {
		this.serviceFolder = serviceFolder;
	}
	public void setServiceFile(File serviceFile) {
		this.serviceFile = serviceFile;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setControllerFile(File controllerFile) {
		this.controllerFile = controllerFile;
	}
	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}
	public void setWrapperClassFile(File wrapperClassFile) {
		this.wrapperClassFile = wrapperClassFile;
	}
	public void setWrapperRequired(boolean wrapperRequired) {
		this.wrapperRequired = wrapperRequired;
	}
	public void setServiceProjectName(String serviceProjectName) {
		this.serviceProjectName = serviceProjectName;
	}
	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}
	public void setServiceClassName(String serviceClassName) {
		this.serviceClassName = serviceClassName;
	}
	public void setRestServiceRequired(boolean isRestServiceRequired) {
		this.isRestServiceRequired = isRestServiceRequired;
	}
	public void setServiceCsProjFile(File serviceCsProjFile) {
		this.serviceCsProjFile = serviceCsProjFile;
	}
	public void setMacroServicePath(String macroServicePath) {
		this.macroServicePath = macroServicePath;
	}
	public void setCurrentProjectPath(String currentProjectPath) {
		this.currentProjectPath = currentProjectPath;
	}
	public void setOutServiceFile(File outServiceFile) {
		this.outServiceFile = outServiceFile;
	}
	public void setSrcControllerNameSpace(String srcControllerNameSpace) {
		this.srcControllerNameSpace = srcControllerNameSpace;
	}
	public void setHandlerRequired(boolean handlerRequired) {
		this.handlerRequired = handlerRequired;
	}
	public void setContractFolderAdded(boolean contractFolderAdded) {
		this.contractFolderAdded = contractFolderAdded;
	}
	public void setInterfaceParentFolder(String interfaceParentFolder) {
		this.interfaceParentFolder = interfaceParentFolder;
	}
	/**
	 * Stores the caller's instance, which is then shared with the caller. Passing null makes
	 * getSkipFileSet return null, so any later add through it throws NullPointerException.
	 */
	public void setSkipFileSet(Set<File> skipFileSet) {
		this.skipFileSet = skipFileSet;
	}
	/**
	 * Replaces the whole map instead of merging into it, so entries added earlier through
	 * getRootNameSpaceMap are no longer held here.
	 */
	public void setRootNameSpaceMap(Map<String, String> rootNameSpaceMap) {
		this.rootNameSpaceMap = rootNameSpaceMap;
	}
	public void setRefProjPathList(List<File> refProjPathList) {
		this.refProjPathList = refProjPathList;
	}
	public void setInterfaceFile(File interfaceFile) {
		this.interfaceFile = interfaceFile;
	}
	
	
	
	

}
