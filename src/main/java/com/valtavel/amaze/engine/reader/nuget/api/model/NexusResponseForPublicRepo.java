package com.valtavel.amaze.engine.reader.nuget.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A maven-metadata.xml file (root element metadata) of a public repository; only
 * versioning/latest is bound. The XML root annotation lets RestTemplate read it with JAXB.
 */
@XmlRootElement(name = "metadata")
@JsonIgnoreProperties(ignoreUnknown = true)
public class NexusResponseForPublicRepo {

	private Versioning versioning;

	public Versioning getVersioning() {
		return versioning;
	}

	public void setVersioning(Versioning versioning) {
		this.versioning = versioning;
	}

	/**
	 * The versioning element; latest is the newest version deployed.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Versioning {

		private String latest;

		public String getLatest() {
			return latest;
		}

		public void setLatest(String latest) {
			this.latest = latest;
		}

	}

}
