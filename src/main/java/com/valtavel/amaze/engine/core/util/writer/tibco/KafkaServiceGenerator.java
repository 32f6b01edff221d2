/*
 * Provides the Kafka variant of a connector contribution to generated Spring Integration code. It
 * supplies import lines, a body of bean definitions for a Kafka consumer that feeds a channel,
 * default properties, and pom dependency snippets. getBody and getConfig both build property keys
 * as kafka.connection.<activity name>.url and .topic. The @Value placeholders in the body
 * therefore resolve against the entries from getConfig only when both methods receive the same
 * ACTIVITY_NAME.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.commoninterfaces.JMSConnectorInterface;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KafkaServiceGenerator implements JMSConnectorInterface {

	@Override
	public List<String> getImports() {
		// A new list is built on each call. The imports cover the consumer config, deserializer,
		// consumer factory, listener container and inbound channel adapter types that getBody
		// refers to.
		List<String> kafkaImports = new ArrayList<String>();
		kafkaImports.add("import org.apache.kafka.clients.consumer.ConsumerConfig;");
		kafkaImports.add("import org.apache.kafka.common.serialization.StringDeserializer;");
		kafkaImports.add("import org.springframework.kafka.core.ConsumerFactory;");
		kafkaImports.add("import org.springframework.kafka.core.DefaultKafkaConsumerFactory;");
		kafkaImports.add("import org.springframework.kafka.listener.ConcurrentMessageListenerContainer;");
		kafkaImports.add("import org.springframework.kafka.listener.ContainerProperties;");
		kafkaImports.add("import org.springframework.integration.kafka.inbound.KafkaMessageDrivenChannelAdapter;");
		
		return kafkaImports;
	}

	@Override
	public String getBody(EnumMap<JMSConnector, Object> eMap) {

		// Map values are joined by string concatenation, so a missing ACTIVITY_NAME or
		// STARTER_CHANNEL is written as the text "null". Example: activity "OrderListener"
		// produces the placeholder "${kafka.connection.OrderListener.url}". The STARTER_CHANNEL
		// value becomes the adapter's output channel. The consumer uses a fixed group id and
		// offset reset "earliest", so a group with no committed offset starts from the oldest
		// retained record.
		return "@Value(\"${kafka.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".url}\")\r\n" + 
				"	private String url;\r\n" + 
				"\r\n" + 
				"	@Value(\"${kafka.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".topic}\")\r\n" + 
				"	private String topic;\r\n" + 
				"\r\n" + 
				"	@Bean\r\n" + 
				"	public DirectChannel kafkaConsumingChannel() {\r\n" + 
				"		return new DirectChannel();\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	@Bean\r\n" + 
				"	public KafkaMessageDrivenChannelAdapter<String, String> kafkaMessageDrivenChannelAdapter() {\r\n" + 
				"		KafkaMessageDrivenChannelAdapter<String, String> kafkaMessageDrivenChannelAdapter = new KafkaMessageDrivenChannelAdapter<>(\r\n" + 
				"				kafkaMessageListenerContainer());\r\n" + 
				"		kafkaMessageDrivenChannelAdapter.setOutputChannel(\""+eMap.get(JMSConnector.STARTER_CHANNEL)+"\");\r\n" + 
				"		return kafkaMessageDrivenChannelAdapter;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	@Bean\r\n" + 
				"	public ConcurrentMessageListenerContainer<String, String> kafkaMessageListenerContainer() {\r\n" + 
				"		ContainerProperties containerProps = new ContainerProperties(kafkaTopic);\r\n" + 
				"		return (ConcurrentMessageListenerContainer<String, String>) new ConcurrentMessageListenerContainer<>(\r\n" + 
				"				kafkaConsumerFactory(), containerProps);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	@Bean\r\n" + 
				"	public ConsumerFactory<String, String> kafkaConsumerFactory() {\r\n" + 
				"		return new DefaultKafkaConsumerFactory<>(kafkaConsumerConfigs());\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	@Bean\r\n" + 
				"	public Map<String, Object> kafkaConsumerConfigs() {\r\n" + 
				"		Map<String, Object> properties = new HashMap<>();\r\n" + 
				"		properties.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaServer);\r\n" + 
				"		properties.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);\r\n" + 
				"		properties.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);\r\n" + 
				"		properties.put(ConsumerConfig.GROUP_ID_CONFIG, \"amaze-spring-integration-kafka\");\r\n" + 
				"		properties.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, \"earliest\");\r\n" + 
				"		return properties;\r\n" + 
				"	}";
	}

	@Override
	public Map<String, String> getConfig(EnumMap<JMSConnector, Object> eMap) {
		// Keys mirror the placeholders in getBody. Values are stored with the surrounding single
		// quotes as part of the text, e.g. "kafka.connection.OrderListener.topic" maps to
		// "'test'".
		Map<String,String> kafkaConfigMap = new HashMap<String,String>();
		
		kafkaConfigMap.put("kafka.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".url","'localhost:9092'");
		kafkaConfigMap.put("kafka.connection."+eMap.get(JMSConnector.ACTIVITY_NAME)+".topic","'test'");
		
		
		return kafkaConfigMap;
	}
	
	@Override
	public List<String> getPomEntries() {
		
		// Writes to standard output rather than to a logger.
		System.out.println("Kafka pom entries added");
		List<String> kafkaMqPomEntries = new ArrayList<String>();
		// The list holds one string containing two dependency blocks, kafka_2.13 and
		// kafka-clients, both from org.apache.kafka and framed by CRLFs.
		kafkaMqPomEntries.add("\r\n" + 
				"		<dependency>\r\n" + 
				"			<groupId>org.apache.kafka</groupId>\r\n" + 
				"			<artifactId>kafka_2.13</artifactId>\r\n" + 
				"			<version>3.5.0</version>\r\n" + 
				"		</dependency>\r\n" + 
				"		<dependency>\r\n" + 
				"			<groupId>org.apache.kafka</groupId>\r\n" + 
				"			<artifactId>kafka-clients</artifactId>\r\n" + 
				"			<version>3.5.0</version>\r\n" + 
				"		</dependency>\r\n");
		return kafkaMqPomEntries;
	}
}
