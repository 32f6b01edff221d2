/*
 * Produces the source fragments for a RabbitMQ inbound connector in generated code. getImports and
 * getBody supply the Java text, getConfig the property that the body's @Value placeholder reads,
 * and getPomEntries the build dependency. Body and config both key on the map's STARTER_CHANNEL
 * value, so both should receive the same map.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.commoninterfaces.JMSConnectorInterface;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RabbitMQServiceGenerator implements JMSConnectorInterface{

	@Override
	public List<String> getImports() {
		List<String> rabbitMQImports = new ArrayList<>();
		rabbitMQImports.add("import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;");	
		rabbitMQImports.add("import org.springframework.integration.amqp.inbound.AmqpInboundChannelAdapter;");	
		return rabbitMQImports;
	}

	/**
	 * The generated adapter reads its queue name from a property and sends each received message
	 * to the channel bean qualified by the STARTER_CHANNEL value.
	 */
	@Override
	public String getBody(final EnumMap<JMSConnector, Object> eMap) {
		// Map values are joined by string concatenation, so a missing
		// STARTER_CHANNEL becomes the literal text "null" in the generated source.
		return "	@Value(\"${rabbitmq.connection."+eMap.get(JMSConnector.STARTER_CHANNEL)+".rabbit_mq_queue}\")\r\n" + 
				"	private String rabbit_mq_queue;\r\n" + 
				"\r\n" + 
				"	@Bean\r\n" + 
				"	public AmqpInboundChannelAdapter inbound(SimpleMessageListenerContainer container,\r\n" + 
				"			@Qualifier(\""+eMap.get(JMSConnector.STARTER_CHANNEL)+"\") MessageChannel channel) {\r\n" + 
				"		AmqpInboundChannelAdapter adapter = new AmqpInboundChannelAdapter(container);\r\n" + 
				"		adapter.setOutputChannel(channel);\r\n" + 
				"		return adapter;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	@Bean\r\n" + 
				"	public SimpleMessageListenerContainer container(ConnectionFactory connectionFactory) {\r\n" + 
				"		SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);\r\n" + 
				"		container.setQueueNames(rabbit_mq_queue);\r\n" + 
				"\r\n" + 
				"		return container;\r\n" + 
				"	}\r\n" + 
				"\r\n";
	}

	@Override
	public Map<String, String> getConfig(final EnumMap<JMSConnector, Object> eMap) {
		Map<String, String> rabbitMQConfigMap = new HashMap<>();
		// With STARTER_CHANNEL "orders" the key becomes
		// "rabbitmq.connection.orders.rabbit_mq_queue", exactly the placeholder in getBody; the
		// value keeps its single quotes as literal text.
		rabbitMQConfigMap.put("rabbitmq.connection."+eMap.get(JMSConnector.STARTER_CHANNEL)+".rabbit_mq_queue","'TestingQueue'");
		return rabbitMQConfigMap;
	}
	
	@Override
	public List<String> getPomEntries() {
		// Prints to standard output on every call, not through a logger.
		System.out.println("RabbitMQ pom entries added");
		List<String> rabbitMqPomEntries = new ArrayList<>();
		// The whole dependency element is a single list entry, with CRLF breaks and tab
		// indentation ready to paste into a pom.
		rabbitMqPomEntries.add("\r\n" + 
				"		<dependency>\r\n" + 
				"    		<groupId>com.rabbitmq.jms</groupId>\r\n" + 
				"    		<artifactId>rabbitmq-jms</artifactId>\r\n" + 
				"    		<version>3.0.0</version>\r\n" + 
				"		</dependency>\r\n");
		return rabbitMqPomEntries;
	}
}
