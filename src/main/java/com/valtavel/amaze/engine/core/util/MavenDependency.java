/*
 * Mutable bean with one string per part of a dependency. Nothing is validated, and any part never
 * set stays null, so whoever writes it out must decide how to render a missing part.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * One &lt;dependency&gt; of a pom.xml, as read from the source pom or built from a library entry.
 */
public class MavenDependency {

	private String groupId;
	private String artifactId;
	private String version;
	private String scope;
	private String type;
	/**
	 * others is a free string with no format fixed here; what it holds is decided entirely by the
	 * caller.
	 */
	private String others;

	public String getGroupId() {
		return groupId;
	}

	public String getArtifactId() {
		return artifactId;
	}

	public String getVersion() {
		return version;
	}

	public String getScope() {
		return scope;
	}

	public String getType() {
		return type;
	}

	public String getOthers() {
		return others;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setArtifactId(String artifactId) {
		this.artifactId = artifactId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOthers(String others) {
		this.others = others;
	}
}
