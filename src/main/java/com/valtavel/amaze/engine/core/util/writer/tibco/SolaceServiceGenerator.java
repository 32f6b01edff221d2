/*
 * Builds the pieces of generated Spring Integration code for a JMS queue starter: a class-body
 * fragment that defines a polling inbound adapter, the property defaults it reads, and a Maven
 * dependency entry. getBody and getConfig both build keys from the same ACTIVITY_NAME value, so
 * the @Value placeholder "solace.connection.<name>.inQueueName" in the body resolves against the
 * property that getConfig writes. The two prefixes must stay identical or the generated field
 * cannot be resolved. STARTER_CHANNEL names the channel that the adapter feeds, and no state is
 * kept between calls.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.commoninterfaces.JMSConnectorInterface;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolaceServiceGenerator implements JMSConnectorInterface {

	@Override
	public List<String> getImports() {
		// Contributes no imports, and the result is null rather than an empty list.
		return null;
	}

	@Override
	public String getBody(EnumMap<JMSConnector, Object> conMap) {
		// Lines end in CRLF and start with a tab so the text fits into a class body. For example,
		// ACTIVITY_NAME "Start" yields ${solace.connection.Start.inQueueName}, and a missing key
		// is written as "null" by string concatenation. The JmsTemplate is built on the injected
		// field connectionFactory_Start_Chennal, not on the method parameter, and the poller fires
		// every 30000 ms.
		return "\t@Value(\"${solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".inQueueName}\")\r\n" 
				+ "\tprivate String inQueueName;\r\n" 
				+ "\r\n" 
				+ "\t@Autowired\r\n" 
				+ "\tConnectionFactory connectionFactory_Start_Chennal;\r\n" 
				+ "\r\n" 
				+ "\t@Bean\r\n"
				+ "\t@InboundChannelAdapter(value = \"" + conMap.get(JMSConnector.STARTER_CHANNEL) + "\", poller = @Poller(fixedRate = \"30000\"))\r\n"
				+ "\tpublic MessageSource<Object> jmsIn(ConnectionFactory connectionFactory) {\r\n" 
				+ "\t\tJmsDestinationPollingSource source = new JmsDestinationPollingSource(\r\n" 
				+ "\t\t\t\tnew JmsTemplate(connectionFactory_Start_Chennal));\r\n" 
				+ "\t\tsource.setDestinationName(inQueueName);\r\n" 
				+ "\t\treturn source;\r\n" 
				+ "\t}\r\n"
				;
	}

	@Override
	public Map<String, String> getConfig(EnumMap<JMSConnector, Object> conMap) {

		// A HashMap, so entry order is not preserved. Values keep their single quotes as literal
		// text.
		Map<String, String> solaceConfigMap = new HashMap<String, String>();

		// Only the two queue names get non-empty defaults, 'inQueue' and 'outQueue'; every other
		// setting is written as ''.
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".inQueueName", "'inQueue'");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".outQueueName", "'outQueue'");

		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".host", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".vpn", "''");

		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".username", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".password", "''");

		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".sslTrustStore", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".sslTrustStoreFormat", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".sslTrustStorePassword", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".sslKeyStore", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".sslKeyStoreFormat", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".sslKeyStorePassword", "''");
		solaceConfigMap.put("solace.connection." + conMap.get(JMSConnector.ACTIVITY_NAME) + ".sslPassword", "''");

		return solaceConfigMap;
	}

	@Override
	public List<String> getPomEntries() {
		// Prints to standard output on each call.
		System.out.println("Solace pom entries added");

		List<String> solaceMqPomEntries = new ArrayList<String>();

		// The leading CRLF makes each appended entry start on its own line.
		solaceMqPomEntries.add("\r\n" 
				+ "\t\t<dependency>\r\n" 
				+ "    \t\t<groupId>com.solacesystems</groupId>\r\n"
				+ "    \t\t<artifactId>sol-jms</artifactId>\r\n" 
				+ "    \t\t<version>10.21.0</version>\r\n" 
				+ "\t\t</dependency>");

		return solaceMqPomEntries;
	}

}
