/*
 * Keeps the facts gathered about one application in a single mutable object that other code fills
 * through setters and reads back through getters: server and tooling names, SOAP and WSDL lists,
 * .NET project details, test and pipeline settings, one flag per technology kind, and
 * dependency-graph image names with their display flags. The constructor builds the nested
 * VBObjectHolder and most collections up front so callers can add to them at once. A few lists,
 * the file counter and many strings stay null until set. Getters return the stored objects
 * themselves, so changes made through a returned list or map show in this holder.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.engine.core.dto.ServiceDependencyDTO;
import com.valtavel.amaze.engine.reader.wsdl.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ObjectHolder : hold all the data related to Application
 *
 *
 */

public class ObjectHolder {
	
	/**
	 * These three strings, like build, cd, ci, iac and authenticationMode, start as empty strings
	 * rather than null, so callers can compare or concatenate them before any setter runs; the
	 * other string fields start null. With no access modifier, classes in the same package can
	 * also assign them directly, bypassing the setters.
	 */
	String appServer = "";
	String msgBroker = "";
	String  scheduler = "";
	/**
	 * Both flags default to false and change only through their setters or direct package access.
	 */
	boolean jenkinsFilesPresent = false;
	boolean infraFilesPresent = false;
	/**
	 * Raw HashMap with no type parameters, so the compiler checks neither keys nor values and
	 * readers must cast what they take out; it is created empty in the constructor.
	 */
	private HashMap soapServiceMap;
	/**
	 * services, wsdlList and convertedSoapServiceList are created empty in the constructor, so
	 * they are non-null on a new holder until a setter replaces them, possibly with null.
	 */
	private List<Service> services;
	private List<String> wsdlList;
	private List<String> convertedSoapServiceList;
	/**
	 * Unlike the converted list, this one is never created here: getGeneratedSoapServiceList
	 * returns null until setGeneratedSoapServiceList is called.
	 */
	private List<String> generatedSoapServiceList;
	/**
	 * Initialised at its declaration rather than in the constructor, with the same effect: an
	 * empty list ready for adds.
	 */
	private List<String> dotNetcsprojList = new ArrayList<>();
	/**
	 * dotNetProject defaults to false; the project name, csproj path, directory list and the
	 * strings down to functionalTest all default to null.
	 */
	private boolean dotNetProject;
	private String dotNetProjectName;
	private String dotNetCsprojFilePath;
	private List<String> dotNetProjectNameDirectoryList;
	private String mainDotNetProjectName;
	private String databaseName;
	private String projectType;
	private String junit;
	private String functionalTest;
	
	
	
	String build = "";
	String cd = "";
	String ci = "";
	String iac = "";
	
	
	private String authenticationMode = "";
	
	/**
	 * One independent flag per technology kind, all false by default; nothing here keeps them
	 * mutually exclusive, so several may be true at once, and all being false is also a reachable
	 * state.
	 */
	private boolean isJavaProject;
	private boolean isVBProject; 
	private boolean isPowerBuilderProject; 
	private boolean isDelphiProject;
	private boolean isDotNetWebProject;
	private boolean isJavaWebProject;
	private boolean isVBNetWebProject;
	private boolean isDotNetDesktopProject;
	private boolean isJavaDesktopProject; 
	private boolean isCOBOLProject; 
	private boolean isCOLOMainFrameProject; 
	private boolean isCOBOLAS400Project; 
	private boolean isVCPlusPlusProject; 
	private boolean isCPPProject; 
	private boolean isCProject; 
	private boolean isFoxProProject; 
	private boolean isTibcoBWProject; 
	private boolean isOracleOSBProject; 
	private boolean isRubyProject; 
	/**
	 * Null until setBatch runs, unlike the empty-string pipeline fields above.
	 */
	private String batch;
	/**
	 * Created in the constructor, so getVbObjectHolder is non-null on a new holder unless
	 * setVbObjectHolder later stores null.
	 */
	private VBObjectHolder vbObjectHolder;
	/**
	 * The image name and its display flag are independent: the name starts null, the flag starts
	 * false, and setting one never changes the other. The micro-service pair below works the same
	 * way.
	 */
	private String macroServiceDependencyGraphImgName;
	private boolean displayMacroServiceDependencyGraph;
	

	private String microServiceDependencyGraphImgName;
	private boolean displayMicroServiceDependencyGraph;

	
	/**
	 * Created empty in the constructor; callers add ServiceDependencyDTO entries through the
	 * returned list or replace the whole list with the setter.
	 */
	private List<ServiceDependencyDTO> csProjServiceDependencyList;
	private String csprojDependencyImgName;
	/**
	 * Not created here, so getProcessedFileCounter returns null until setProcessedFileCounter
	 * supplies one, and calling incrementAndGet on a fresh holder's counter throws a
	 * NullPointerException.
	 */
	private AtomicInteger processedFileCounter;
	
	/**
	 * Builds the nested VB holder and the SOAP map, service, WSDL, converted-SOAP and
	 * csproj-dependency collections; dotNetcsprojList already exists through its initializer.
	 */
	public ObjectHolder() {
		this.vbObjectHolder = new VBObjectHolder();
		this.csProjServiceDependencyList  = new ArrayList<>();
		this.soapServiceMap = new HashMap();
		this.services = new ArrayList<>();
		// The raw ArrayList constructors here create unparameterized lists; assigning them to
		// typed fields compiles with only unchecked warnings.
		this.wsdlList = new ArrayList();
		this.convertedSoapServiceList = new ArrayList();
		
		
	}
	
	public String getAppServer() {
		return appServer;
	}

	public String getMsgBroker() {
		return msgBroker;
	}

	public String getScheduler() {
		return scheduler;
	}

	public boolean isJenkinsFilesPresent() {
		return jenkinsFilesPresent;
	}

	public boolean isInfraFilesPresent() {
		return infraFilesPresent;
	}

	/**
	 * Returns the same map the holder keeps, not a copy, so puts through it change this holder.
	 */
	public HashMap getSoapServiceMap() {
		return soapServiceMap;
	}

	/**
	 * Returns the stored list itself, so items added through it are seen by every later reader of
	 * this holder.
	 */
	public List<Service> getServices() {
		return services;
	}

	public List<String> getWsdlList() {
		return wsdlList;
	}

	public List<String> getConvertedSoapServiceList() {
		return convertedSoapServiceList;
	}

	public List<String> getGeneratedSoapServiceList() {
		return generatedSoapServiceList;
	}

	public List<String> getDotNetcsprojList() {
		return dotNetcsprojList;
	}

	public boolean isDotNetProject() {
		return dotNetProject;
	}

	public String getDotNetProjectName() {
		return dotNetProjectName;
	}

	public String getDotNetCsprojFilePath() {
		return dotNetCsprojFilePath;
	}

	public List<String> getDotNetProjectNameDirectoryList() {
		return dotNetProjectNameDirectoryList;
	}

	public String getMainDotNetProjectName() {
		return mainDotNetProjectName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getProjectType() {
		return projectType;
	}

	public String getJunit() {
		return junit;
	}

	public String getFunctionalTest() {
		return functionalTest;
	}

	public String getBuild() {
		return build;
	}

	public String getCd() {
		return cd;
	}

	public String getCi() {
		return ci;
	}

	public String getIac() {
		return iac;
	}

	public String getAuthenticationMode() {
		return authenticationMode;
	}

	public boolean isJavaProject() {
		return isJavaProject;
	}

	public boolean isVBProject() {
		return isVBProject;
	}

	public boolean isPowerBuilderProject() {
		return isPowerBuilderProject;
	}

	public boolean isDelphiProject() {
		return isDelphiProject;
	}

	public boolean isDotNetWebProject() {
		return isDotNetWebProject;
	}

	public boolean isJavaWebProject() {
		return isJavaWebProject;
	}

	public boolean isVBNetWebProject() {
		return isVBNetWebProject;
	}

	public boolean isDotNetDesktopProject() {
		return isDotNetDesktopProject;
	}

	public boolean isJavaDesktopProject() {
		return isJavaDesktopProject;
	}

	public boolean isCOBOLProject() {
		return isCOBOLProject;
	}

	public boolean isCOLOMainFrameProject() {
		return isCOLOMainFrameProject;
	}

	public boolean isCOBOLAS400Project() {
		return isCOBOLAS400Project;
	}

	public boolean isVCPlusPlusProject() {
		return isVCPlusPlusProject;
	}

	public boolean isCPPProject() {
		return isCPPProject;
	}

	public boolean isCProject() {
		return isCProject;
	}

	public boolean isFoxProProject() {
		return isFoxProProject;
	}

	public boolean isTibcoBWProject() {
		return isTibcoBWProject;
	}

	public boolean isOracleOSBProject() {
		return isOracleOSBProject;
	}

	public boolean isRubyProject() {
		return isRubyProject;
	}

	public String getBatch() {
		return batch;
	}

	public VBObjectHolder getVbObjectHolder() {
		return vbObjectHolder;
	}

	public String getMacroServiceDependencyGraphImgName() {
		return macroServiceDependencyGraphImgName;
	}

	public boolean isDisplayMacroServiceDependencyGraph() {
		return displayMacroServiceDependencyGraph;
	}

	public String getMicroServiceDependencyGraphImgName() {
		return microServiceDependencyGraphImgName;
	}

	public boolean isDisplayMicroServiceDependencyGraph() {
		return displayMicroServiceDependencyGraph;
	}

	public List<ServiceDependencyDTO> getCsProjServiceDependencyList() {
		return csProjServiceDependencyList;
	}

	public String getCsprojDependencyImgName() {
		return csprojDependencyImgName;
	}

	/**
	 * May return null, since the constructor does not create a counter.
	 */
	public AtomicInteger getProcessedFileCounter() {
		return processedFileCounter;
	}

	/**
	 * Stores the argument as given; passing null replaces the empty-string default with null.
	 */
	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	public void setMsgBroker(String msgBroker) {
		this.msgBroker = msgBroker;
	}

	public void setScheduler(String scheduler) {
		this.scheduler = scheduler;
	}

	public void setJenkinsFilesPresent(boolean jenkinsFilesPresent) {
		this.jenkinsFilesPresent = jenkinsFilesPresent;
	}

	public void setInfraFilesPresent(boolean infraFilesPresent) {
		this.infraFilesPresent = infraFilesPresent;
	}

	/**
	 * Replaces the map reference without copying, so the caller's map becomes shared with this
	 * holder and its later changes show through getSoapServiceMap.
	 */
	public void setSoapServiceMap(HashMap soapServiceMap) {
		this.soapServiceMap = soapServiceMap;
	}

	public void setServices(List<Service> services) {
		this.services = services;
	}

	public void setWsdlList(List<String> wsdlList) {
		this.wsdlList = wsdlList;
	}

	public void setConvertedSoapServiceList(List<String> convertedSoapServiceList) {
		this.convertedSoapServiceList = convertedSoapServiceList;
	}

	public void setGeneratedSoapServiceList(List<String> generatedSoapServiceList) {
		this.generatedSoapServiceList = generatedSoapServiceList;
	}

	/**
	 * Replaces the list created at declaration; passing null makes getDotNetcsprojList return
	 * null.
	 */
	public void setDotNetcsprojList(List<String> dotNetcsprojList) {
		this.dotNetcsprojList = dotNetcsprojList;
	}

	public void setDotNetProject(boolean dotNetProject) {
		this.dotNetProject = dotNetProject;
	}

	public void setDotNetProjectName(String dotNetProjectName) {
		this.dotNetProjectName = dotNetProjectName;
	}

	public void setDotNetCsprojFilePath(String dotNetCsprojFilePath) {
		this.dotNetCsprojFilePath = dotNetCsprojFilePath;
	}

	public void setDotNetProjectNameDirectoryList(List<String> dotNetProjectNameDirectoryList) {
		this.dotNetProjectNameDirectoryList = dotNetProjectNameDirectoryList;
	}

	public void setMainDotNetProjectName(String mainDotNetProjectName) {
		this.mainDotNetProjectName = mainDotNetProjectName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public void setJunit(String junit) {
		this.junit = junit;
	}

	public void setFunctionalTest(String functionalTest) {
		this.functionalTest = functionalTest;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public void setCi(String ci) {
		this.ci = ci;
	}

	public void setIac(String iac) {
		this.iac = iac;
	}

	public void setAuthenticationMode(String authenticationMode) {
		this.authenticationMode = authenticationMode;
	}

	/**
	 * The setter name drops the field's "is" prefix: setJavaProject assigns isJavaProject, and the
	 * other technology flags follow the same pattern.
	 */
	public void setJavaProject(boolean isJavaProject) {
		this.isJavaProject = isJavaProject;
	}

	public void setVBProject(boolean isVBProject) {
		this.isVBProject = isVBProject;
	}

	public void setPowerBuilderProject(boolean isPowerBuilderProject) {
		this.isPowerBuilderProject = isPowerBuilderProject;
	}

	public void setDelphiProject(boolean isDelphiProject) {
		this.isDelphiProject = isDelphiProject;
	}

	public void setDotNetWebProject(boolean isDotNetWebProject) {
		this.isDotNetWebProject = isDotNetWebProject;
	}

	public void setJavaWebProject(boolean isJavaWebProject) {
		this.isJavaWebProject = isJavaWebProject;
	}

	public void setVBNetWebProject(boolean isVBNetWebProject) {
		this.isVBNetWebProject = isVBNetWebProject;
	}

	public void setDotNetDesktopProject(boolean isDotNetDesktopProject) {
		this.isDotNetDesktopProject = isDotNetDesktopProject;
	}

	public void setJavaDesktopProject(boolean isJavaDesktopProject) {
		this.isJavaDesktopProject = isJavaDesktopProject;
	}

	public void setCOBOLProject(boolean isCOBOLProject) {
		this.isCOBOLProject = isCOBOLProject;
	}

	public void setCOLOMainFrameProject(boolean isCOLOMainFrameProject) {
		this.isCOLOMainFrameProject = isCOLOMainFrameProject;
	}

	public void setCOBOLAS400Project(boolean isCOBOLAS400Project) {
		this.isCOBOLAS400Project = isCOBOLAS400Project;
	}

	public void setVCPlusPlusProject(boolean isVCPlusPlusProject) {
		this.isVCPlusPlusProject = isVCPlusPlusProject;
	}

	public void setCPPProject(boolean isCPPProject) {
		this.isCPPProject = isCPPProject;
	}

	public void setCProject(boolean isCProject) {
		this.isCProject = isCProject;
	}

	public void setFoxProProject(boolean isFoxProProject) {
		this.isFoxProProject = isFoxProProject;
	}

	public void setTibcoBWProject(boolean isTibcoBWProject) {
		this.isTibcoBWProject = isTibcoBWProject;
	}

	public void setOracleOSBProject(boolean isOracleOSBProject) {
		this.isOracleOSBProject = isOracleOSBProject;
	}

	public void setRubyProject(boolean isRubyProject) {
		this.isRubyProject = isRubyProject;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public void setVbObjectHolder(VBObjectHolder vbObjectHolder) {
		this.vbObjectHolder = vbObjectHolder;
	}

	public void setMacroServiceDependencyGraphImgName(String macroServiceDependencyGraphImgName) {
		this.macroServiceDependencyGraphImgName = macroServiceDependencyGraphImgName;
	}

	public void setDisplayMacroServiceDependencyGraph(boolean displayMacroServiceDependencyGraph) {
		this.displayMacroServiceDependencyGraph = displayMacroServiceDependencyGraph;
	}

	public void setMicroServiceDependencyGraphImgName(String microServiceDependencyGraphImgName) {
		this.microServiceDependencyGraphImgName = microServiceDependencyGraphImgName;
	}

	public void setDisplayMicroServiceDependencyGraph(boolean displayMicroServiceDependencyGraph) {
		this.displayMicroServiceDependencyGraph = displayMicroServiceDependencyGraph;
	}

	public void setCsProjServiceDependencyList(List<ServiceDependencyDTO> csProjServiceDependencyList) {
		this.csProjServiceDependencyList = csProjServiceDependencyList;
	}

	public void setCsprojDependencyImgName(String csprojDependencyImgName) {
		this.csprojDependencyImgName = csprojDependencyImgName;
	}

	/**
	 * A counter must be supplied here before getProcessedFileCounter can be used for counting; the
	 * same instance can be handed to several holders.
	 */
	public void setProcessedFileCounter(AtomicInteger processedFileCounter) {
		this.processedFileCounter = processedFileCounter;
	}

	
	
	

	

}
