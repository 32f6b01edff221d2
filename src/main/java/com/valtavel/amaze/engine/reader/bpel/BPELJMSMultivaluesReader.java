package com.valtavel.amaze.engine.reader.bpel;

/**
 * 
 * BPEL JMS Provider name, JMS Queue file name
 * 
 */
public class BPELJMSMultivaluesReader {

	/**
	 * Set from the UIJmsProvider attribute of the last connection-factory in the file.
	 */
	private String bpelJmsProviderName;

	/**
	 * Set only from the value of the second property element. It stays null when the reader fails
	 * before that point.
	 */
	private String bpelJmsQueueName;

	
	/**
	 * Gets the bpel jms provider name.
	 *
	 * @return the bpel jms provider name
	 */
	public String getBpelJmsProviderName() {
		return bpelJmsProviderName;
	}

	
	/**
	 * Sets the bpel jms provider name.
	 *
	 * @param bpelJmsProviderName the new bpel jms provider name
	 */
	public void setBpelJmsProviderName(String bpelJmsProviderName) {
		this.bpelJmsProviderName = bpelJmsProviderName;
	}

	
	/**
	 * Gets the bpel jms queue name.
	 *
	 * @return the bpel jms queue name
	 */
	public String getBpelJmsQueueName() {
		return bpelJmsQueueName;
	}

	
	/**
	 * Sets the bpel jms queue name.
	 *
	 * @param bpelJmsQueueName the new bpel jms queue name
	 */
	public void setBpelJmsQueueName(String bpelJmsQueueName) {
		this.bpelJmsQueueName = bpelJmsQueueName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "BPELJMSMultivaluesReader [bpelJmsProviderName=" + bpelJmsProviderName + ", bpelJmsQueueName="
				+ bpelJmsQueueName + "]";
	}

}
