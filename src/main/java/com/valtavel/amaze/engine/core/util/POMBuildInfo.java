package com.valtavel.amaze.engine.core.util;

/**
 * One build plugin of a pom.xml: the text of its whole plugin element, as read by
 * BuildAutomationReader, kept by artifact name and written back by POMWriter.
 */
public class POMBuildInfo {

	private String plugin;

	public String getPlugin() {
		return plugin;
	}

	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}
}
