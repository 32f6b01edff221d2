/*
 * Carries four options through plain accessors: three strings and a list of primary service names,
 * all null until set.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.List;

public class RefineTargetAppDetails {
    /**
     * The three option fields are kept as raw strings; nothing here parses or checks them.
     */
    private String updateLibrary;
    private String retainDepProjects;
    private String replatformLevel;
    /**
     * The list is stored and returned as the same reference, so edits made through either side are
     * shared.
     */
    private List<String> primaryServices;

    public String getUpdateLibrary() {
        return updateLibrary;
    }

    public String getRetainDepProjects() {
        return retainDepProjects;
    }

    public String getReplatformLevel() {
        return replatformLevel;
    }

    public List<String> getPrimaryServices() {
        return primaryServices;
    }

    public void setUpdateLibrary(String updateLibrary) {
        this.updateLibrary = updateLibrary;
    }

    public void setRetainDepProjects(String retainDepProjects) {
        this.retainDepProjects = retainDepProjects;
    }

    public void setReplatformLevel(String replatformLevel) {
        this.replatformLevel = replatformLevel;
    }

    public void setPrimaryServices(List<String> primaryServices) {
        this.primaryServices = primaryServices;
    }
}
