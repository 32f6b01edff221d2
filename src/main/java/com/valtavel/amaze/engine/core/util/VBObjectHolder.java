/*
 * Four independent presence flags, all false until set, named for VB, VB project, WPF and csproj
 * files. ObjectHolder creates one instance in its constructor and hands it out through
 * getVbObjectHolder, so callers update it in place.
 */
package com.valtavel.amaze.engine.core.util;

public class VBObjectHolder {
	
	private boolean isVBfilePrecent;
	private boolean isVBProjFilePrecent;
	private boolean isWPFfilePrecent;
	private boolean isCSProjFilePrecent;
	
	public boolean isVBfilePrecent() {
		return isVBfilePrecent;
	}
	public boolean isVBProjFilePrecent() {
		return isVBProjFilePrecent;
	}
	public boolean isWPFfilePrecent() {
		return isWPFfilePrecent;
	}
	public boolean isCSProjFilePrecent() {
		return isCSProjFilePrecent;
	}
	public void setVBfilePrecent(boolean isVBfilePrecent) {
		this.isVBfilePrecent = isVBfilePrecent;
	}
	public void setVBProjFilePrecent(boolean isVBProjFilePrecent) {
		this.isVBProjFilePrecent = isVBProjFilePrecent;
	}
	public void setWPFfilePrecent(boolean isWPFfilePrecent) {
		this.isWPFfilePrecent = isWPFfilePrecent;
	}
	public void setCSProjFilePrecent(boolean isCSProjFilePrecent) {
		this.isCSProjFilePrecent = isCSProjFilePrecent;
	}

}
