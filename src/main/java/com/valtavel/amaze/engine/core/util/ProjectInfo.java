/*
 * Holds the state gathered about one project: maps keyed by service or project names, lists of
 * input and DbContext files, and two single paths. Each getter returns the stored collection
 * itself, so callers fill these maps and lists in place and later readers see those edits. A
 * setter replaces the reference outright.
 */
package com.valtavel.amaze.engine.core.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProjectInfo {

    /**
     * The five maps initialised here and the five collections built in the constructor start
     * empty, so a new instance returns non-null collections until a setter stores something else.
     */
    private Map<String, File> serviceCsprojMap = new HashMap<>();
    private Map<String,String> csProjFileParentMap= new HashMap<String, String>();
    private ArrayList<File> projectInputFiles;
    private Map<String, String> pomFileMap = new HashMap<String, String>();
    private Map<String, String> servicePomFileMap = new HashMap<String, String>();
    /**
     * projectFile and extractSrcFilePath have no default and stay null until set.
     */
    private File projectFile;
    private Map<String, String> interfaceAndImplMap = new HashMap<String, String>();
    private String extractSrcFilePath;
    private Map<String, File> referenceProjectMap;
    private Map<String, File> csProjFileMap;
    private List<File> dbContextFileList;
    /**
     * Created as a TreeMap, so iteration runs in ascending key order. A map passed to the setter
     * keeps whatever ordering its own type has.
     */
    private Map<String, String> rootNameSpaceMap;

    public Map<String, File> getServiceCsprojMap() {
        return serviceCsprojMap;
    }

    public Map<String, String> getCsProjFileParentMap() {
        return csProjFileParentMap;
    }

    public ArrayList<File> getProjectInputFiles() {
        return projectInputFiles;
    }

    public Map<String, String> getPomFileMap() {
        return pomFileMap;
    }

    public Map<String, String> getServicePomFileMap() {
        return servicePomFileMap;
    }

    public File getProjectFile() {
        return projectFile;
    }

    public Map<String, String> getInterfaceAndImplMap() {
        return interfaceAndImplMap;
    }

    public String getExtractSrcFilePath() {
        return extractSrcFilePath;
    }

    public Map<String, File> getReferenceProjectMap() {
        return referenceProjectMap;
    }

    public Map<String, File> getCsProjFileMap() {
        return csProjFileMap;
    }

    public List<File> getDbContextFileList() {
        return dbContextFileList;
    }

    public Map<String, String> getRootNameSpaceMap() {
        return rootNameSpaceMap;
    }

    public void setServiceCsprojMap(Map<String, File> serviceCsprojMap) {
        this.serviceCsprojMap = serviceCsprojMap;
    }

    public void setCsProjFileParentMap(Map<String, String> csProjFileParentMap) {
        this.csProjFileParentMap = csProjFileParentMap;
    }

    public void setProjectInputFiles(ArrayList<File> projectInputFiles) {
        this.projectInputFiles = projectInputFiles;
    }

    public void setPomFileMap(Map<String, String> pomFileMap) {
        this.pomFileMap = pomFileMap;
    }

    public void setServicePomFileMap(Map<String, String> servicePomFileMap) {
        this.servicePomFileMap = servicePomFileMap;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    public void setInterfaceAndImplMap(Map<String, String> interfaceAndImplMap) {
        this.interfaceAndImplMap = interfaceAndImplMap;
    }

    public void setExtractSrcFilePath(String extractSrcFilePath) {
        this.extractSrcFilePath = extractSrcFilePath;
    }

    public void setReferenceProjectMap(Map<String, File> referenceProjectMap) {
        this.referenceProjectMap = referenceProjectMap;
    }

    public void setCsProjFileMap(Map<String, File> csProjFileMap) {
        this.csProjFileMap = csProjFileMap;
    }

    public void setDbContextFileList(List<File> dbContextFileList) {
        this.dbContextFileList = dbContextFileList;
    }

    public void setRootNameSpaceMap(Map<String, String> rootNameSpaceMap) {
        this.rootNameSpaceMap = rootNameSpaceMap;
    }

    /**
     * Field initialisers run before this body, so once it ends every collection field holds an
     * empty instance.
     */
    public ProjectInfo() {
        this.projectInputFiles = new ArrayList<File>();
        this.referenceProjectMap = new HashMap<String, File>();
        this.csProjFileMap = new HashMap<String, File>();
        this.dbContextFileList = new ArrayList<File>();
        this.rootNameSpaceMap = new TreeMap<String, String>();

    }
}
