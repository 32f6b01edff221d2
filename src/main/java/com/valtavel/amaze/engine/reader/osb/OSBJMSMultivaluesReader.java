/*
 * Holds one JMS provider name and one queue name as plain strings with no checks. Both stay null
 * until their setters run, and toString prints them side by side, with an unset value shown as
 * null.
 */
package com.valtavel.amaze.engine.reader.osb;

/**
 * JMS provider name and queue name of one OSB JMS endpoint.
 */
public class OSBJMSMultivaluesReader {

	private String osbJmsProviderName;
	private String osbJmsQueueName;

	public String getOsbJmsProviderName() {
		return osbJmsProviderName;
	}

	public void setOsbJmsProviderName(String osbJmsProviderName) {
		this.osbJmsProviderName = osbJmsProviderName;
	}

	public String getOsbJmsQueueName() {
		return osbJmsQueueName;
	}

	public void setOsbJmsQueueName(String osbJmsQueueName) {
		this.osbJmsQueueName = osbJmsQueueName;
	}

	@Override
	public String toString() {
		return "OSBJMSMultivaluesReader [osbJmsProviderName=" + osbJmsProviderName + ", osbJmsQueueName=" + osbJmsQueueName + "]";
	}
}
