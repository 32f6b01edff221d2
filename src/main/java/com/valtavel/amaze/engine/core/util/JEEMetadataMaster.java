/*
 * Builds a lookup table from a Java EE platform version string to the versions of its component
 * APIs: JSP, EJB, JMS, JDBC, Servlet and JavaMail. The table is a static field filled by the
 * constructor, so it stays empty until an instance has been created at least once. Each later
 * construction puts the same five keys again and replaces their values.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.HashMap;

public class JEEMetadataMaster {
	/**
	 * Raw map keyed by the version string, so get returns Object and callers must cast it to
	 * JEEMetadata; for example, get("1.4") yields JSP 2.0 and Servlet 2.4.
	 */
	public static  HashMap jeeMetadataMap = new HashMap();
	public JEEMetadataMaster() {
		JEEMetadata metaData  = null;
		//J2EE 1.2 Metadata
		metaData = new JEEMetadata();
		// A fresh object is needed for each entry, because reusing one instance would make every
		// key share the last values set.
		metaData.setJeeVersion("1.2");		
		metaData.setJspVersion("1.1");		
		metaData.setEjbVersion("1.1");				
		metaData.setJmsVersion("1.1");		
		metaData.setJdbcVersion("2.0");		
		metaData.setServletVersion("2.2");	
		metaData.setJavaMailVersion("1.0");
		jeeMetadataMap.put(metaData.getJeeVersion(),metaData);
		
		//J2EE 1.3 Metadata
		metaData = new JEEMetadata();
		metaData.setJeeVersion("1.3");		
		metaData.setJspVersion("1.2");		
		metaData.setEjbVersion("2.0");				
		metaData.setJmsVersion("1.1");		
		metaData.setJdbcVersion("2.1");		
		metaData.setServletVersion("2.3");	
		metaData.setJavaMailVersion("1.0");
		jeeMetadataMap.put(metaData.getJeeVersion(),metaData);
		
		
		//J2EE 1.4 Metadata
		metaData = new JEEMetadata();
		metaData.setJeeVersion("1.4");		
		metaData.setJspVersion("2.0");		
		metaData.setEjbVersion("2.1");				
		metaData.setJmsVersion("1.2");		
		metaData.setJdbcVersion("3.0");		
		metaData.setServletVersion("2.4");	
		metaData.setJavaMailVersion("1.0");
		jeeMetadataMap.put(metaData.getJeeVersion(),metaData);
		
		
		//J2EE 1.5 Metadata
		metaData = new JEEMetadata();
		metaData.setJeeVersion("1.5");		
		metaData.setJspVersion("2.1");		
		metaData.setEjbVersion("3.0");				
		metaData.setJmsVersion("1.2");		
		metaData.setJdbcVersion("3.0");		
		metaData.setServletVersion("2.5");	
		metaData.setJavaMailVersion("1.2");
		jeeMetadataMap.put(metaData.getJeeVersion(),metaData);
		
		//J2EE 1.6 Metadata
		metaData = new JEEMetadata();
		metaData.setJeeVersion("1.6");		
		metaData.setJspVersion("2.2");		
		metaData.setEjbVersion("3.1");				
		metaData.setJmsVersion("2.0");		
		metaData.setJdbcVersion("4.0");		
		metaData.setServletVersion("3.0");	
		metaData.setJavaMailVersion("2.0");
		jeeMetadataMap.put(metaData.getJeeVersion(),metaData);
		
	}
	
}
