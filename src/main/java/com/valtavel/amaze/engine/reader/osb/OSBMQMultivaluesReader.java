/*
 * Holds one MQ provider name and one queue name as plain strings that no setter checks. Both stay
 * null until set, and toString prints the pair, showing an unset value as null.
 */
package com.valtavel.amaze.engine.reader.osb;

/**
 * MQ provider (queue manager) name and queue name of one OSB MQ endpoint.
 */
public class OSBMQMultivaluesReader {

	private String osbMQProviderName;
	private String osbMQQueueName;

	public String getOsbMQProviderName() {
		return osbMQProviderName;
	}

	public void setOsbMQProviderName(String osbMQProviderName) {
		this.osbMQProviderName = osbMQProviderName;
	}

	public String getOsbMQQueueName() {
		return osbMQQueueName;
	}

	public void setOsbMQQueueName(String osbMQQueueName) {
		this.osbMQQueueName = osbMQQueueName;
	}

	@Override
	public String toString() {
		return "OSBMQMultivaluesReader [osbMQProviderName=" + osbMQProviderName + ", osbMQQueueName=" + osbMQQueueName + "]";
	}
}
