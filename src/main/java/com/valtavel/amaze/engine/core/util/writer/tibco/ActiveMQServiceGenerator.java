/*
 * Supplies the ActiveMQ pieces a JMS connector generator asks for: one import line, two injected
 * field declarations, matching configuration defaults and the broker and client dependencies.
 * getBody and getConfig both build their keys from the ACTIVITY_NAME entry, so the placeholders in
 * the generated fields name exactly the properties getConfig returns.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.commoninterfaces.JMSConnectorInterface;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ActiveMQServiceGenerator implements JMSConnectorInterface {
	private static Logger logger = LogManager.getLogger(ActiveMQServiceGenerator.class);

	@Override
	public List<String> getImports() {
		List<String> activeMQImports=new ArrayList<>();
		activeMQImports.add("import org.apache.activemq.ActiveMQConnectionFactory;");
		return activeMQImports;
	}

	@Override
	public String getBody(EnumMap<JMSConnector, Object> eMap) {
		logger.info("JMSConnector.ACTIVITY_NAME-->"+eMap.get(JMSConnector.ACTIVITY_NAME));
		logger.info("JMSConnector.STARTER_CHANNEL-->"+eMap.get(JMSConnector.STARTER_CHANNEL));
		// For activity name "orders" this yields fields url and inqueue bound to
		// activemq.connection.orders.url and activemq.connection.orders.inqueue, with CRLF line
		// endings; a missing entry puts the text "null" into both keys.
		return "\t@Value(\"${activemq.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".url}\")\r\n"+
	"\tprivate String url;\r\n\r\n"+
	"\t@Value(\"${activemq.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".inqueue}\")\r\n"+
	"\tprivate String inqueue;\r\n\r\n";	
	}

	@Override
	public Map<String, String> getConfig(EnumMap<JMSConnector, Object> eMap) {
		Map<String, String> activeMQConfigMap = new HashMap<>();
		// The single quotes are part of each value's text, and the URL points at the usual local
		// broker port.
		activeMQConfigMap.put("activemq.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".url", "'tcp://localhost:61616'");
		activeMQConfigMap.put("activemq.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".inqueue", "'inQueue'");
		return activeMQConfigMap;
	}
	
	
	@Override
	public List<String> getPomEntries() {
		System.out.println("ActiveMQ pom entries added");
		List<String> activeMqPomEntries=new ArrayList<>();
		// One string holds both dependency elements, pinned to the same version, so the list
		// always has a single entry.
		activeMqPomEntries.add("\r\n"+
		"\t\t<dependency>\r\n"+
		"\t\t\t<groupId>org.apache.activemq</groupId>\r\n"+
		"\t\t\t<artifactId>activemq-broker</artifactId>\r\n"+
		"\t\t\t<version>5.18.1</version>\r\n"+
		"\t\t</dependency>\r\n"+
		"     \t"+
		"<dependency>\r\n"+
		"    \t\t<groupId>org.apache.activemq</groupId>\r\n"+
		"    \t\t<artifactId>activemq-client</artifactId>\r\n"+
		"    \t\t<version>5.18.1</version>\r\n"+
		"\t\t</dependency>");
		return activeMqPomEntries;
	}

}
