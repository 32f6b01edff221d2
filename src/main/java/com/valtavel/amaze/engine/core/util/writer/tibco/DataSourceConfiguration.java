/*
 * Writes a generated project's DataSourceConfiguration class to its config subfolder, then has
 * QueryCreator generate the database connection code under the project root; a separate method
 * writes given content as a file in the connectors subpackage.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DataSourceConfiguration {

	private static Logger logger = LogManager.getLogger(DataSourceConfiguration.class);

	public void createConfig(String location, String packageName, String serviceName) {
		// Keeps the project root, because location is reassigned to the file path below.
		String conLocation=location;
		location = location + File.separator + "config";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + "DataSourceConfiguration" + ".java";
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".config;");
			bw.newLine();
			bw.newLine();
			bw.write(generateConfigImports(packageName));
			bw.newLine();
			bw.newLine();
			bw.write(createDataSource(packageName));
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		// Runs even when writing the configuration failed, because I/O errors above are only
		// logged.
		new QueryCreator().createDatabaseConnection(conLocation, packageName, serviceName);
	
	}
	
	public String createDataSource(String packageName) {
	
		return "@Configuration\r\n"				
				+ "public class DataSourceConfiguration {\r\n" + "\r\n"
				+ "	@Bean\r\n" 
				+ "	@Primary\r\n"
				+ "	@ConfigurationProperties(\"spring.datasource.east\")\r\n" + "	public DataSourceProperties eastRegionDataSourceProperties() {\r\n"
				+ "		return new DataSourceProperties();\r\n" + "	}\r\n" + "\r\n" 
				+ "	@Bean\r\n" 
				+ "	@ConfigurationProperties(\"spring.datasource.west\")\r\n" + "	public DataSourceProperties westRegionDataSourceProperties() {\r\n"
				+ "		return new DataSourceProperties();\r\n" + "	}\r\n" + "\r\n" + "}";
	}
	private String generateConfigImports(String packageName) {
		return "import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;\r\n"
				+ "import org.springframework.boot.context.properties.ConfigurationProperties;\r\n"
				+ "import org.springframework.context.annotation.Bean;\r\n"
				+ "import org.springframework.context.annotation.Configuration;\r\n"
				+ "import org.springframework.context.annotation.Primary;";
	}

	/**
	 * fileName is used as given, so it must carry its own extension; content follows the generated
	 * package line unchanged.
	 */
	public void createDatabaseFile(String location, String packageName, String fileName,String content) {
		
		location = location + File.separator + "connectors";
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + fileName;
		try (BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".connectors;");
			bw.newLine();
			bw.newLine();
			bw.write(content);
			bw.newLine();
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
}
