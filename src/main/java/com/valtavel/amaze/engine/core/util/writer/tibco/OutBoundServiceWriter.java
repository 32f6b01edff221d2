/*
 * Emits source text for Spring beans or methods into a shared StringBuilder, with one method per
 * kind of outbound connector: JDBC, JSON conversion, file writing, mail sending and receiving,
 * HTTP REST and JMS. Each method appends one member with tab indentation and CRLF line endings and
 * puts i at the end of its name. The caller must therefore pass distinct indices to avoid
 * duplicate member names in one class.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

/**
 * Appends the Spring Integration outbound beans of one connector of a process to the generated
 * class body. The index i keeps the bean names of several connectors apart; the imports are added
 * by the caller (TibcoMacroServiceGenerator.generateOutboundCode).
 */
public class OutBoundServiceWriter {

	public void generateJdbcOutboundContent(String connectorName, int i, StringBuilder outboundContent) {
		// For i = 2 this emits a bean method named jdbcTemplate2, whose body carries the connector
		// name as a line comment.
		outboundContent.append("\r\n\t@Bean\r\n\tpublic JdbcTemplate jdbcTemplate" + i + "(DataSource dataSource) {\r\n")
				.append("\t\t// " + connectorName + "\r\n\t\treturn new JdbcTemplate(dataSource);\r\n\t}\r\n");
	}

	public void generateJsonOutboundContent(String connectorName, int i, StringBuilder outboundContent) {
		// Unlike the other templates this one has no @Bean annotation. It is a plain method that
		// serializes the payload to a JSON string and keeps the original headers.
		outboundContent.append("\r\n\t// " + connectorName + "\r\n")
				.append("\tpublic Message<?> toJson" + i + "(Message<?> message) throws JsonProcessingException {\r\n")
				.append("\t\treturn MessageBuilder.withPayload(new JsonMapper().writeValueAsString(message.getPayload()))"
						+ ".copyHeaders(message.getHeaders()).build();\r\n\t}\r\n");
	}

	public void generateFileOutboundContent(String connectorName, int i, StringBuilder outboundContent) {
		// The generated handler writes into a relative "output" directory, replaces files that
		// already exist and sends no reply message.
		outboundContent.append("\r\n\t// " + connectorName + "\r\n\t@Bean\r\n")
				.append("\tpublic FileWritingMessageHandler fileWriter" + i + "() {\r\n")
				.append("\t\tFileWritingMessageHandler handler = new FileWritingMessageHandler(new File(\"output\"));\r\n")
				.append("\t\thandler.setFileExistsMode(FileExistsMode.REPLACE);\r\n")
				.append("\t\thandler.setExpectReply(false);\r\n\t\treturn handler;\r\n\t}\r\n");
	}

	public void generateEmailOutboundSenderContent(String serviceName, int i, StringBuilder outboundContent) {
		outboundContent.append("\r\n\t// " + serviceName + "\r\n\t@Bean\r\n")
				.append("\tpublic MailSendingMessageHandler mailSender" + i + "(MailSender mailSender) {\r\n")
				.append("\t\treturn new MailSendingMessageHandler(mailSender);\r\n\t}\r\n");
	}

	public void generateEmailOutboundRecieverContent(String serviceName, int i, StringBuilder outboundContent) {
		// The IMAP URL is read at runtime from the mail.imap.url property of the generated
		// application.
		outboundContent.append("\r\n\t// " + serviceName + "\r\n\t@Bean\r\n")
				.append("\tpublic MailReceivingMessageSource mailReceiver" + i + "(Environment env) {\r\n")
				.append("\t\treturn new MailReceivingMessageSource(new ImapMailReceiver(env.getProperty(\"mail.imap.url\")));\r\n")
				.append("\t}\r\n");
	}

	public void generateRestOutboundContent(String connectorName, int i, StringBuilder outboundContent) {
		// The target URL comes from the property "rest.<connectorName>.url", e.g. connector orders
		// gives rest.orders.url, so that key must exist in the generated configuration. Requests
		// are sent as POST.
		outboundContent.append("\r\n\t// " + connectorName + "\r\n\t@Bean\r\n")
				.append("\tpublic MessageHandler restOutbound" + i + "(Environment env) {\r\n")
				.append("\t\tHttpRequestExecutingMessageHandler handler = new HttpRequestExecutingMessageHandler(env.getProperty(\"rest."
						+ connectorName + ".url\"));\r\n")
				.append("\t\thandler.setHttpMethod(HttpMethod.POST);\r\n\t\treturn handler;\r\n\t}\r\n");
	}

	public void generateJmsOutboundContent(String connectorName, String packageName, int i,
			StringBuilder outboundContent) {
		// The connector name doubles as the JMS destination name. JmsTemplate is written fully
		// qualified, so the generated class needs no import for it.
		outboundContent.append("\r\n\t// " + connectorName + " (" + packageName + ")\r\n\t@Bean\r\n")
				.append("\tpublic MessageHandler jmsOutbound" + i + "(ConnectionFactory connectionFactory) {\r\n")
				.append("\t\tJmsSendingMessageHandler handler = new JmsSendingMessageHandler(new org.springframework.jms.core.JmsTemplate(connectionFactory));\r\n")
				.append("\t\thandler.setDestinationName(\"" + connectorName + "\");\r\n\t\treturn handler;\r\n\t}\r\n");
	}
}
