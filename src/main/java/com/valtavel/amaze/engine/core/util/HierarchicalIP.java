package com.valtavel.amaze.engine.core.util;

import java.util.Objects;

/**
 * One address in an IP hierarchy. Two instances are equal when their addresses are equal.
 */
public class HierarchicalIP {

	private String ip;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof HierarchicalIP)) {
			return false;
		}
		return Objects.equals(ip, ((HierarchicalIP) obj).ip);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(ip);
	}

	@Override
	public String toString() {
		return "HierarchicalIP [ip=" + ip + "]";
	}
}
