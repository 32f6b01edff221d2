/*
 * Holds the text of generated files, each paired with the file name it is written under: four Java
 * interfaces in package amazebasePackage and a minimal Maven POM. Every line ends with CRLF. Only
 * pomCommonInterface is public; the rest are package-private and not final, so same-package code
 * can read or reassign them.
 */
package com.valtavel.amaze.engine.core.util;

public class JMSConnectorConstants {

	static String jmsConnectorInterfaceFileName = "JMSConnectorInterface.java";
	/**
	 * The generated interface nests the enum JMSConnector, whose constants key the EnumMap passed
	 * to getBody and getConfig. Each connector interface here also declares getImports and
	 * getPomEntries, both returning string lists.
	 */
	static String jmsConnectorInterface = "package amazebasePackage;\r\n"
			+ "\r\n" + "import java.util.EnumMap;\r\n" + "import java.util.List;\r\n"
			+ "import java.util.Map;\r\n" + "\r\n" + "public interface JMSConnectorInterface {\r\n"
			+ "\tpublic enum JMSConnector {\r\n"
			+ "\t\tACTIVITY_NAME,PROFILE, STARTER_CHANNEL, REPLY_CHANNEL, ERROR_CHANNEL,JMS_SHARED_CONFIG\r\n" + "\t};\r\n"
			+ "\t\r\n" + "\tpublic List<String> getImports();\r\n" + "\r\n"
			+ "\tpublic String getBody(EnumMap<JMSConnector, Object> eMap);\r\n" + "\r\n"
			+ "\tpublic Map<String,String> getConfig(EnumMap<JMSConnector,Object> eMap);\r\n" + "\r\n"
			+ "\tpublic List<String> getPomEntries();\r\n" + "\r\n" + "}\r\n" + "";
	
	static String restCreatorInterfaceFileName= "RESTCreatorInterface.java";
	/**
	 * Same shape as the JMS interface, with the nested RestConnector enum as the EnumMap key type.
	 */
	static String restCreatorInterface = "package amazebasePackage;\r\n" + "\r\n" + "\r\n"
			+ "import java.util.EnumMap;\r\n" + "import java.util.List;\r\n" + "import java.util.Map;\r\n" + "\r\n"
			+ "public interface RESTCreatorInterface  {\r\n" + "\tpublic enum RestConnector {\r\n"
			+ "\t\tACTIVITY_NAME, PROFILE, CONFIG_MAP,REST_SHARED_HTTP_CONFIG\r\n" + "\t};\r\n" + "\r\n"
			+ "\tpublic List<String> getImports();\r\n" + "\r\n"
			+ "\tpublic String getBody(EnumMap<RestConnector, Object> eMap);\r\n" + "\r\n"
			+ "\tpublic Map<String,String> getConfig(EnumMap<RestConnector,Object> eMap);\r\n" + "\r\n"
			+ "\tpublic List<String> getPomEntries();\r\n" + "}\r\n" + "";

	static String soapCreatorInterfaceFileName= "SOAPCreatorInterface.java";
	/**
	 * Same shape again, keyed by the nested SOAPConnector enum. Implementing code must use these
	 * constant names verbatim.
	 */
	static String soapCreatorInterface = "package amazebasePackage;\r\n" + "\r\n" + "\r\n"
			+ "import java.util.EnumMap;\r\n" + "import java.util.List;\r\n" + "import java.util.Map;\r\n" + "\r\n"
			+ "\r\n" + "public interface SOAPCreatorInterface {\r\n" + "\tpublic enum SOAPConnector {\r\n"
			+ "\t\tACTIVITY_NAME, PROFILE, CONFIG_MAP,SOAP_SHARED_IDENTY_CONFIG\r\n" + "\t};\r\n" + "\r\n"
			+ "\tpublic List<String> getImports();\r\n" + "\r\n"
			+ "\tpublic String getBody(EnumMap<SOAPConnector, Object> eMap);\r\n" + "\r\n"
			+ "\tpublic Map<String,String> getConfig(EnumMap<SOAPConnector,Object> eMap);\r\n" + "\r\n"
			+ "\tpublic List<String> getPomEntries();\r\n" + "}\r\n" + "";
	
	static String activityMethodInterfaceFileName= "ActivityMethodInterface.java";
	/**
	 * Unlike the connector interfaces, this one has no enum. It takes a plain Map<String, Object>
	 * and returns method code from getMethodCode instead of a body.
	 */
	static String activityMethodInterface = "package amazebasePackage;\r\n" + "\r\n" + "import java.util.List;\r\n"
			+ "import java.util.Map;\r\n" + "\r\n" + "\r\n" + "public interface ActivityMethodInterface {\r\n" + "\r\n"
			+ "\tpublic List<String> getImports();\r\n" + "\r\n"
			+ "\tpublic String getMethodCode(Map<String, Object> map);\r\n" + "\r\n"
			+ "\tpublic Map<String,String> getConfig(Map<String, Object> map);\r\n" + "\r\n"
			+ "\tpublic List<String> getPomEntries();\r\n" + "}\r\n" + "";
	
	static String pomCommonInterfaceFileName = "pom.xml";
	/**
	 * POM for the common-interfaces project, holding only the model version and group, artifact
	 * and version coordinates, with no dependencies or build section.
	 */
	public static String pomCommonInterface ="<project xmlns=\"http://maven.apache.org/POM/4.0.0\"\r\n" + 
			"\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n" + 
			"\txsi:schemaLocation=\"http://maven.apache.org/POM/4.0.0 https://maven.apache.org/xsd/maven-4.0.0.xsd\">\r\n" + 
			"\t<modelVersion>4.0.0</modelVersion>\r\n" + 
			"\t<groupId>com.valtavel.amaze.commoninterfaces</groupId>\r\n" + 
			"\t<artifactId>commoninterfaces</artifactId>\r\n" + 
			"\t<version>0.0.1-SNAPSHOT</version>\r\n" + 
			"\t\r\n" + 
			"</project>";
}
