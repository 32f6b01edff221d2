/*
 * Holder for one JNDI naming configuration: the naming URL, the initial context factory class name
 * and a derived provider label. Fields start null and the setters store whatever they are given.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

public class TIBCOBWFiveJmsResourceValues 
{
	
	private String namingURL;
	private String contextFactory;
	private String providerName;
	
	
	public String getNamingURL() {
		return namingURL;
	}
	public void setNamingURL(String namingURL) {
		this.namingURL = namingURL;
	}
	public String getContextFactory() {
		return contextFactory;
	}
	public void setContextFactory(String contextFactory) {
		this.contextFactory = contextFactory;
	}
	public String getProviderName() {
		return providerName;
	}
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	
	
	
	@Override
	public String toString() {
		// toString prints unset fields as the text null.
		return "TIBCOBWFiveJmsResourceValues [namingURL=" + namingURL + ", contextFactory=" + contextFactory
				+ ", providerName=" + providerName + "]";
	}
	
	
	
	
	
	
	

}
