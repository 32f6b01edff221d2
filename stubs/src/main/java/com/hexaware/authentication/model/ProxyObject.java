/*
 * Stand-in for com.hexaware.authentication.model.ProxyObject, part of the maker's sign-in and
 * notification library, which is not served anywhere. It holds the HTTP proxy settings that
 * AmazeFileUtil.getProxyDetails reads from app-config.properties.
 */
package com.hexaware.authentication.model;

public class ProxyObject {

	private boolean proxyEnabled;
	private String proxyHTTPMethod;
	private String proxyUrl;
	private String proxyPort;
	private boolean sslDisabled;

	public boolean isProxyEnabled() {
		return proxyEnabled;
	}

	public void setProxyEnabled(boolean proxyEnabled) {
		this.proxyEnabled = proxyEnabled;
	}

	/**
	 * @return the scheme used to reach the proxy (http or https)
	 */
	public String getProxyHTTPMethod() {
		return proxyHTTPMethod;
	}

	public void setProxyHTTPMethod(String proxyHTTPMethod) {
		this.proxyHTTPMethod = proxyHTTPMethod;
	}

	public String getProxyUrl() {
		return proxyUrl;
	}

	public void setProxyUrl(String proxyUrl) {
		this.proxyUrl = proxyUrl;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public boolean isSslDisabled() {
		return sslDisabled;
	}

	public void setSslDisabled(boolean sslDisabled) {
		this.sslDisabled = sslDisabled;
	}
}
