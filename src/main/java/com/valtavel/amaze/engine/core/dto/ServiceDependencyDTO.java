package com.valtavel.amaze.engine.core.dto;

/**
 * One directed dependency from a source to a target, each with its path. It does not extend
 * BaseDTO, so it has no assessment id or deleted flag. All fields are null until set.
 */
public class ServiceDependencyDTO {

	private String from;
	private String fromPath;
	private String to;
	private String toPath;
	/**
	 * @return the from
	 */
	public String getFrom() {
		return from;
	}
	/**
	 * @return the fromPath
	 */
	public String getFromPath() {
		return fromPath;
	}
	/**
	 * @return the to
	 */
	public String getTo() {
		return to;
	}
	/**
	 * @return the toPath
	 */
	public String getToPath() {
		return toPath;
	}
	/**
	 * @param from the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	/**
	 * @param fromPath the fromPath to set
	 */
	public void setFromPath(String fromPath) {
		this.fromPath = fromPath;
	}
	/**
	 * @param to the to to set
	 */
	public void setTo(String to) {
		this.to = to;
	}
	/**
	 * @param toPath the toPath to set
	 */
	public void setToPath(String toPath) {
		this.toPath = toPath;
	}
	
}
