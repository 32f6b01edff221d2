/*
 * Builds Java source text for a target Spring service and writes each piece to disk as a .java
 * file under the given location. Each create method adds a subfolder (utils, connectors or model)
 * to its own copy of location, creates that folder, and opens a writer through
 * ProgramWriter.genTemp. It then writes a package line, sometimes header text, an import block and
 * a class body, each taken from a paired string-building method. The generated classes refer to
 * each other by name: QueryExecutor calls QueryUtils and looks up the JdbcTemplate beans that
 * DatabaseConnection declares, so their texts must be changed together. No state is kept between
 * calls apart from the static logger.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generates Java source files for a target service. Each create method appends a subfolder and a
 * file name to location, creates the folder, then writes the file through ProgramWriter.genTemp.
 */
public class QueryCreator {
	/**
	 * Shared by all instances and used only in the catch blocks, to record the stack trace of a
	 * failed write.
	 */
	private static Logger logger = LogManager.getLogger(QueryCreator.class);

	/**
	 * Writes QueryUtils, QueryExecutor, LoggerAdapter and ResourceUtil, in that order.
	 * QueryExecutor compiles against QueryUtils and QueryDetails from the same utils package.
	 */
	public void createConfig(String location, String packageName, String serviceName) {

		// Each call builds its own path from the unchanged location argument, because every create
		// method reassigns only its local copy of the parameter.
		createQueryUtils(location, packageName, serviceName);
		createQueryExecutor(location, packageName, serviceName);
		// LoggerAdapter goes to connectors rather than utils, so this call adds a second subfolder
		// under location.
		createLoggerAdapter(location, packageName, serviceName);
		createResourceUtil(location, packageName, serviceName);

	}

	/**
	 * Writes connectors/DatabaseConnection.java, which declares East and West data sources,
	 * JdbcTemplates and transaction managers. createConfig does not call it, so a caller that
	 * needs this class must call it separately.
	 */
	public void createDatabaseConnection(String location, String packageName, String serviceName) {
		// For location "/out/com/x" on a system whose separator is "/", this gives
		// "/out/com/x/connectors".
		location = location + File.separator + "connectors";
		// The folder is created before genTemp is given a path inside it.
		AmazeFileUtil.createDirectory(location);
		// Continuing the example, the file path becomes
		// "/out/com/x/connectors/DatabaseConnection.java".
		location = location + File.separator + "DatabaseConnection.java";

		// Try-with-resources closes the writer, which flushes the buffered text, including when a
		// write throws.
		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {

			// The package suffix ".connectors" matches the connectors subfolder, so location must
			// be the folder that corresponds to packageName.
			bw.write("package " + packageName + ".connectors;");
			bw.newLine();
			bw.newLine();
			bw.write(generateDatabaseConnectionImports(packageName));
			bw.newLine();
			bw.newLine();
			bw.write(getDatabaseConnectionClass(packageName));
		} catch (IOException e) {
			// An IOException is logged but not rethrown, so the caller is not told of the failure,
			// and the file may be missing or partly written.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	private String getDatabaseConnectionClass(String packageName) {
		return 
				"public class DatabaseConnection {\r\n" + 
				"	\r\n" + 
				"	@Autowired\r\n" + 
				"	DataSourceConfiguration eastRegionDataSourceProperties;\r\n" + 
				"	\r\n" + 
				"	@Autowired\r\n" + 
				"	DataSourceConfiguration westRegionDataSourceProperties;\r\n" + 
				"	\r\n" + 
				"	\r\n" + 
				"	@Bean\r\n" + 
				"	public DataSource dataSourceEast(DataSourceConfiguration eastRegionDataSourceProperties) {\r\n" + 
				"		DataSource dataSource = eastRegionDataSourceProperties.eastRegionDataSourceProperties()\r\n" + 
				"				.initializeDataSourceBuilder().build();\r\n" + 
				"		return dataSource;\r\n" + 
				"	}\r\n" + 
				"	\r\n" + 
				"	@Bean(name= \"jdbcTemplateEast\")\r\n" + 
				"	public JdbcTemplate JdbcTemplateEast(@Qualifier (\"dataSourceEast\") DataSource datSource) {\r\n" + 
				"		return new JdbcTemplate(datSource);\r\n" + 
				"	}\r\n" + 
				"	\r\n" + 
				"	@Bean(name=\"txnManagerEast\")\r\n" + 
				"	public DataSourceTransactionManager txManagerEast(@Qualifier (\"dataSourceEast\") DataSource datSource){\r\n" + 
				"		return new DataSourceTransactionManager(datSource);\r\n" + 
				"	}\r\n" + 
				"		\r\n" + 
				"	\r\n" + 
				"	@Bean\r\n" + 
				"	public DataSource dataSourceWest(DataSourceConfiguration westRegionDataSourceProperties) {\r\n" + 
				"		DataSource dataSource = westRegionDataSourceProperties.westRegionDataSourceProperties()\r\n" + 
				"				.initializeDataSourceBuilder().build();\r\n" + 
				"		return dataSource;\r\n" + 
				"	}\r\n" + 
				"	\r\n" + 
				"	@Bean(name= \"jdbcTemplateWest\")\r\n" + 
				"	public JdbcTemplate JdbcTemplateWest(@Qualifier (\"dataSourceWest\") DataSource datSource) {\r\n" + 
				"		return new JdbcTemplate(datSource);\r\n" + 
				"	}\r\n" + 
				"	\r\n" + 
				"	@Bean(name=\"txnManagerWest\")\r\n" + 
				"	public DataSourceTransactionManager txManagerWest(@Qualifier (\"dataSourceWest\") DataSource datSource){\r\n" + 
				"		return new DataSourceTransactionManager(datSource);\r\n" + 
				"	}\r\n" + 
				"	\r\n" + 
				"}";
	}

	/**
	 * The generated connector imports packageName + ".config.DataSourceConfiguration". The target
	 * project must supply that class with eastRegionDataSourceProperties() and
	 * westRegionDataSourceProperties() methods.
	 */
	private String generateDatabaseConnectionImports(String packageName) {
		// Unlike the other import builders, this string ends with a line break, so the caller's
		// two newLine calls leave two blank lines before the class body.
		return 
				"import javax.sql.DataSource;\r\n" + 
				"import org.springframework.beans.factory.annotation.Autowired;\r\n" + 
				"import org.springframework.beans.factory.annotation.Qualifier;\r\n" + 
				"import org.springframework.context.annotation.Bean;\r\n" + 
				"import org.springframework.jdbc.core.JdbcTemplate;\r\n" + 
				"import org.springframework.jdbc.datasource.DataSourceTransactionManager;\r\n" + 
				"import "+packageName+".config.DataSourceConfiguration;\r\n";
	}

	/**
	 * Writes utils/ResourceUtil.java. It shares the utils folder with QueryUtils and
	 * QueryExecutor, and createDirectory is called again for each of them.
	 */
	private void createResourceUtil(String location, String packageName, String serviceName) {
		// The utils subfolder corresponds to the packageName + ".utils" package line written
		// below.
		location = location + File.separator + "utils";
		AmazeFileUtil.createDirectory(location);
		// For location "/out/com/x" this gives "/out/com/x/utils/ResourceUtil.java".
		location = location + File.separator + "ResourceUtil.java";
		
		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {

			// Only one newLine follows the package line, so the header text starts on the very
			// next line.
			bw.write("package " + packageName + ".utils;");
			bw.newLine();
			// The header sits between the package line and the imports, so it has to be text Java
			// accepts there, such as comments.
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// The imports follow the author line after a single line break, with no blank line
			// between them.
			bw.write(generateResourceUtilImports(packageName));
			bw.newLine();
			bw.newLine();
			bw.write(getResourceUtilClass(packageName));
		} catch (IOException e) {
			// As in createDatabaseConnection, the failure is logged and not rethrown, and the file
			// may be missing or partly written.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * The last import has no line break, because the caller writes newLine right after it.
	 */
	private String generateResourceUtilImports(String packageName) {
		return "import java.io.IOException;\r\n" + 
				"import java.io.InputStreamReader;\r\n" + 
				"import java.io.Reader;\r\n" + 
				"import java.io.UncheckedIOException;\r\n" + 
				"import java.nio.charset.Charset;\r\n" + 
				"\r\n" + 
				"import org.springframework.core.io.DefaultResourceLoader;\r\n" + 
				"import org.springframework.core.io.Resource;\r\n" + 
				"import org.springframework.core.io.ResourceLoader;\r\n" + 
				"import org.springframework.util.FileCopyUtils;";
	}

	
	/**
	 * Resources are read from the classpath folders /xsl/, /xsd/ and /sharedvariable/ with the
	 * platform default charset. isXSLResourceExist opens the resource as a stream, so it also finds
	 * a resource packed inside a jar, which Spring cannot expose as a File.
	 */
	public String getResourceUtilClass(String packageName) {
		// The leading line break adds a third blank line after the imports, on top of the caller's
		// two newLine calls. readXSLResource, readXSDResource and readSharedVariableResource all
		// read through asString, which wraps an IOException in UncheckedIOException. A missing
		// resource therefore surfaces as an unchecked exception from those three methods, while
		// isXSLResourceExist returns false for the same case.
		return "\r\n" + 
				"/**\r\n" + 
				" * \r\n" + 
				" * ResourceUtil - used to read xsl and validate the xsl resource\r\n" + 
				" *\r\n" + 
				" */\r\n" + 
				"public class ResourceUtil {\r\n" + 
				"    /**\r\n" + 
				"     * asString to read given resource as a String\r\n" + 
				"     * @param resource\r\n" + 
				"     * @return String\r\n" + 
				"     */\r\n" + 
				"    public static String asString(Resource resource) {\r\n" + 
				"        try (Reader reader = new InputStreamReader(resource.getInputStream(), Charset.defaultCharset())) {\r\n" + 
				"            return FileCopyUtils.copyToString(reader);\r\n" + 
				"        } catch (IOException e) {\r\n" + 
				"            throw new UncheckedIOException(e);\r\n" + 
				"        }\r\n" + 
				"    }\r\n" + 
				"    \r\n" + 
				"    /**\r\n" + 
				"     * readXSLResource to read given xsl resource file\r\n" + 
				"     * @param fileName\r\n" + 
				"     * @return String\r\n" + 
				"     */\r\n" + 
				"    public static String readXSLResource(String fileName){\r\n" + 
				"        ResourceLoader resourceLoader = new DefaultResourceLoader();\r\n" + 
				"        Resource resource = resourceLoader.getResource(\"classpath:/xsl/\"+fileName);\r\n" + 
				"        return asString(resource);\r\n" + 
				"    }\r\n" + 
				"    \r\n" + 
				"    /**\r\n" + 
				"     * isXSLResourceExist to check given resource as xsl file ot not\r\n" + 
				"     * @param fileName\r\n" + 
				"     * @return boolean\r\n" + 
				"     */\r\n" + 
				"    public static boolean isXSLResourceExist(String fileName){\r\n" + 
				"        ResourceLoader resourceLoader = new DefaultResourceLoader();\r\n" + 
				"        Resource resource = resourceLoader.getResource(\"classpath:/xsl/\"+fileName);\r\n" + 
				"        try {\r\n" + 
				"			resource.getInputStream().close();\r\n" + 
				"			return true;\r\n" + 
				"		} catch (IOException e) {\r\n" + 
				"			return false;\r\n" + 
				"		}\r\n" + 
				"    }\r\n" + 
				"    /**\r\n" + 
				"     * readXSDResource to read given xsd resource file\r\n" + 
				"     * @param fileName\r\n" + 
				"     * @return String\r\n" + 
				"     */\r\n" + 
				"    public static String readXSDResource(String fileName){\r\n" + 
				"        ResourceLoader resourceLoader = new DefaultResourceLoader();\r\n" + 
				"        Resource resource = resourceLoader.getResource(\"classpath:/xsd/\"+fileName);\r\n" + 
				"        return asString(resource);\r\n" + 
				"    }\r\n" + 
				"    /**\r\n" + 
				"     * readSharedVariableResource to read shared variable from given file\r\n" + 
				"     * @param fileName\r\n" + 
				"     * @return String\r\n" + 
				"     */\r\n" + 
				"    public static String readSharedVariableResource(String fileName){\r\n" + 
				"        ResourceLoader resourceLoader = new DefaultResourceLoader();\r\n" + 
				"        Resource resource = resourceLoader.getResource(\"classpath:/sharedvariable/\"+fileName);\r\n" + 
				"        return asString(resource);\r\n" + 
				"    }\r\n" + 
				"    \r\n" + 
				"}";
	}

	/**
	 * Writes LoggerAdapter into the connectors package, the same folder as DatabaseConnection.
	 */
	private void createLoggerAdapter(String location, String packageName, String serviceName) {
		// This is the same subfolder createDatabaseConnection uses, so both methods call
		// createDirectory on one path.
		location = location + File.separator + "connectors";
		AmazeFileUtil.createDirectory(location);
		// For location "/out/com/x" this gives "/out/com/x/connectors/LoggerAdapter.java".
		location = location + File.separator + "LoggerAdapter.java";

		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {

			// The package is ".connectors", so LoggerAdapter and DatabaseConnection end up in one
			// package.
			bw.write("package " + packageName + ".connectors;");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// The second newLine leaves a blank line between the header and the imports, which
			// ResourceUtil and QueryUtils do not have.
			bw.newLine();
			bw.write(generateLoggerAdapterImports(packageName));
			bw.newLine();
			bw.newLine();
			bw.write(getLoggerAdapterClass(packageName));
		} catch (IOException e) {
			// The error is logged and the method returns normally, so createConfig goes on to
			// write ResourceUtil even if this file failed.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * The generated getUserId and getTransactionId read headers keyed by the literal text
	 * "TransConstants.USERID" and "TransConstants.TXNID", not by constant values. A missing header
	 * yields null, and the log line prints "[null]".
	 */
	private String getLoggerAdapterClass(String packageName) {
		// The generated type is an interface, so an implementer provides only getLogger and
		// inherits the rest. Every Message-based method puts "[userId]- [txnId] -" in front of its
		// text. For example, userId "u1", txnId "t9" and var "start" log "[u1]- [t9] -start".
		// info(String, Object) adds no prefix and joins its two values with five spaces. The
		// (String) casts throw ClassCastException if a header holds a value of another type.
		return 
				"\r\n" + 
				"/**\r\n" + 
				" * \r\n" + 
				" * LoggerAdapter used to log the details to track the process\r\n" + 
				" *\r\n" + 
				" */\r\n" + 
				"public interface LoggerAdapter {\r\n" + 
				"\r\n" + 
				"	public abstract Logger getLogger();\r\n" + 
				"\r\n" + 
				"	default void info(Message<?> message, String var) {\r\n" + 
				"		getLogger().info(\"[\" + getUserId(message) + \"]- \" + \"[\" + getTransactionId(message) + \"] -\" + var);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	default void info(String var, Object var1) {\r\n" + 
				"		getLogger().info(var + \"     \" + var1);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	default void debug(Message<?> message, String var) {\r\n" + 
				"		getLogger().debug(\"[\" + getUserId(message) + \"]- \" + \"[\" + getTransactionId(message) + \"] -\" + var);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	default void error(Message<?> message, String var) {\r\n" + 
				"		getLogger().error(\"[\" + getUserId(message) + \"]- \" + \"[\" + getTransactionId(message) + \"] -\" + var);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	default void error(Message<?> message, Throwable e) {\r\n" + 
				"		getLogger().error(\"[\" + getUserId(message) + \"]- \" + \"[\" + getTransactionId(message) + \"] -\" + e);\r\n" + 
				"\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	public default String getUserId(final Message<?> message) {\r\n" + 
				"		return (String) message.getHeaders().get(\"TransConstants.USERID\");\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	public default String getTransactionId(final Message<?> message) {\r\n" + 
				"		return (String) message.getHeaders().get(\"TransConstants.TXNID\");\r\n" + 
				"	}\r\n" + 
				"}\r\n";
	}

	/**
	 * The last import has no line break, because the caller writes newLine right after it.
	 */
	private String generateLoggerAdapterImports(String packageName) {
		return 
				"import org.springframework.messaging.Message;\r\n" + 
				"import org.apache.logging.log4j.LogManager;\r\n" + 
				"import org.apache.logging.log4j.Logger;";
	}

	/**
	 * Writes model/MessageHolderStore.java. Its imports expect a MessageHolder class in
	 * packageName + ".model".
	 */
	private void createMessageStoreHolder(String location, String packageName, String serviceName) {
		// The model subfolder corresponds to the packageName + ".model" package line written
		// below.
		location = location + File.separator + "model";
		AmazeFileUtil.createDirectory(location);
		// For location "/out/com/x" this gives "/out/com/x/model/MessageHolderStore.java".
		location = location + File.separator + "MessageHolderStore.java";

		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {

			bw.write("package " + packageName + ".model;");
			bw.newLine();
			bw.newLine();
			// The import text begins with a line break, so together with the two newLine calls
			// above there are two blank lines after the package line.
			bw.write(generateMessageHolderStoreImports(packageName));
			bw.newLine();
			bw.newLine();
			bw.write(getMessageHolderStoreClass(packageName));
		} catch (IOException e) {
			// The error is logged and not rethrown, so the caller is not told that
			// MessageHolderStore was not written.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * addMapOfHolder keeps the first holder stored for an id, and later holders with the same id
	 * are ignored. messageStore has no such guard and is only read or replaced as a whole map.
	 */
	private String getMessageHolderStoreClass(String packageName) {
		// As a Spring @Component the store is shared wherever it is injected, and both maps are
		// plain HashMaps created with raw types. For example, addMapOfHolder("a", h1) followed by
		// addMapOfHolder("a", h2) leaves "a" mapped to h1. setMapOfMessageHolder replaces the
		// whole map, including any holders already added.
		return 
				"@Component\r\n" + 
				"public class MessageHolderStore {\r\n" + 
				"	Map<String, MessageHolder> messageStore = new HashMap();\r\n" + 
				"\r\n" + 
				"	Map<String, MessageHolder> mapOfMessageHolder = new HashMap();\r\n" + 
				"\r\n" + 
				"	public Map<String, MessageHolder> getMessageStore() {\r\n" + 
				"		return messageStore;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	public void setMessageStore(Map<String, MessageHolder> messageStore) {\r\n" + 
				"		this.messageStore = messageStore;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	public Map<String, MessageHolder> getMapOfMessageHolder() {\r\n" + 
				"		return mapOfMessageHolder;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	public void setMapOfMessageHolder(Map<String, MessageHolder> mapOfMessageHolder) {\r\n" + 
				"		this.mapOfMessageHolder = mapOfMessageHolder;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	public void addMapOfHolder(String id, MessageHolder holder) {\r\n" + 
				"		if (!getMapOfMessageHolder().containsKey(id)) {\r\n" + 
				"			getMapOfMessageHolder().put(id, holder);\r\n" + 
				"		}\r\n" + 
				"	}\r\n" + 
				"}\r\n";
	}

	/**
	 * MessageHolder is imported from the model package, which is the same package
	 * MessageHolderStore is written to.
	 */
	private String generateMessageHolderStoreImports(String packageName) {
		// MessageHolderStore and MessageHolder share the model package, so this import names a
		// class from the package being written.
		return 
				"\r\n" + 
				"import java.util.HashMap;\r\n" + 
				"import java.util.Map;\r\n" + 
				"import org.springframework.stereotype.Component;\r\n" + 
				"\r\n" + 
				"import "+packageName+".model.MessageHolder;";
	}

	/**
	 * Writes utils/QueryUtils.java. That one file holds both the public QueryUtils class and the
	 * package-private QueryDetails class that QueryExecutor uses.
	 */
	public void createQueryUtils(String location, String packageName, String serviceName) {
		// This is the same utils folder that QueryExecutor and ResourceUtil are written to, which
		// is what lets QueryExecutor reach the package-private QueryDetails.
		location = location + File.separator + "utils";
		AmazeFileUtil.createDirectory(location);
		// For location "/out/com/x" this gives "/out/com/x/utils/QueryUtils.java".
		location = location + File.separator + "QueryUtils.java";

		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {

			bw.write("package " + packageName + ".utils;");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// Only one newLine separates the author line from the imports.
			bw.write(generateQueryUtilsImports(packageName));
			bw.newLine();
			bw.newLine();
			// The body begins with a line break, so three blank lines separate the imports from
			// the QueryUtils javadoc.
			bw.write(getQueryUtilsClass(packageName));
		} catch (IOException e) {
			// A failure here still lets createConfig write QueryExecutor, which would then refer
			// to QueryUtils and QueryDetails that are not on disk.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	/**
	 * The imports come from generateConfigImports and the body from getQueryCreaterClass. Both
	 * together form QueryExecutor, so a change to one may require the matching change in the
	 * other.
	 */
	public void createQueryExecutor(String location, String packageName, String serviceName) {
		// This shares the utils subfolder, and its package, with QueryUtils.
		location = location + File.separator + "utils";
		AmazeFileUtil.createDirectory(location);
		// For location "/out/com/x" this gives "/out/com/x/utils/QueryExecutor.java".
		location = location + File.separator + "QueryExecutor.java";

		try (BufferedWriter bw = new ProgramWriter().genTemp(location)) {

			bw.write("package " + packageName + ".utils;");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// The generated QueryExecutor uses QueryUtils and QueryDetails without importing them.
			// This works only because all three are written to the same utils package.
			bw.write(generateConfigImports(packageName));
			bw.newLine();
			bw.newLine();
			// The class body comes from getQueryCreaterClass. Despite that method's name, the
			// class it produces is QueryExecutor.
			bw.write(getQueryCreaterClass(packageName));
		} catch (IOException e) {
			// The error is logged and not rethrown, so createConfig continues with LoggerAdapter.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}
	

	

	/**
	 * The generated getResultSet looks up the bean "jdbcTemplate" + region, so region must be
	 * exactly "East" or "West" to match the bean names written by getDatabaseConnectionClass; the
	 * lookup is case-sensitive. The SQL sent to the database and its bind values both come from
	 * QueryUtils.getQueryDetails(givenQuery). getParams is always set to an array, possibly empty,
	 * so the updatedSQL path is the one that runs.
	 */
	public String getQueryCreaterClass(String packageName) {
		// The context field is filled by @Autowired, and setContext lets code that creates
		// QueryExecutor itself supply one. With region "East", getBean looks up
		// "jdbcTemplateEast". A region with no matching bean makes Spring's getBean throw, and the
		// exception passes out through getResultSet's throws Exception. queryForList returns one
		// map per row, keyed by column label.
		return 
				"\r\n" + 
				"/**\r\n" + 
				" * \r\n" + 
				" * QueryExecutor - handle the query execution and result preparation\r\n" + 
				" *\r\n" + 
				" */\r\n" + 
				"@Controller\r\n" + 
				"public class QueryExecutor {\r\n" + 
				"\r\n" + 
				"	private static final Logger logger = LoggerFactory.getLogger(QueryExecutor.class);\r\n" + 
				"	\r\n" + 
				"	@Autowired\r\n" + 
				"	ApplicationContext context;\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * setContext to set the application context\r\n" + 
				"	 * @param context \r\n" + 
				"	 */\r\n" + 
				"	public void setContext(ApplicationContext context) {\r\n" + 
				"		this.context = context;\r\n" + 
				"	}\r\n" + 
				"	/**\r\n" + 
				"	 * getResultSet to get the result set for the given query\r\n" + 
				"	 * @param region\r\n" + 
				"	 * @param givenQuery\r\n" + 
				"	 * @param queryParams\r\n" + 
				"	 * @return List<Map<String,Object>>\r\n" + 
				"	 * @throws Exception \r\n" + 
				"	 */\r\n" + 
				"	public List<Map<String, Object>> getResultSet(String region, String givenQuery, List<Object> queryParams)\r\n" + 
				"			throws Exception {\r\n" + 
				"		List<Map<String, Object>> result = null;\r\n" + 
				"		JdbcTemplate jdbcTemplate = (JdbcTemplate) context.getBean(\"jdbcTemplate\" + region);\r\n" + 
				"		QueryDetails qDetails = QueryUtils.getQueryDetails(givenQuery);\r\n" + 
				"		if (qDetails.getParams() != null) {\r\n" + 
				"			logger.debug(\"qDetails.getParams()\" + qDetails.getParams());\r\n" + 
				"			logger.debug(\"qDetails.getUpdatedSQL()\" + qDetails.getUpdatedSQL());\r\n" + 
				"			result = jdbcTemplate.queryForList(qDetails.getUpdatedSQL(), qDetails.getParams());\r\n" + 
				"		} else {\r\n" + 
				"			result = jdbcTemplate.queryForList(givenQuery);\r\n" + 
				"\r\n" + 
				"		}\r\n" + 
				"		return result;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"}";
	}

	/**
	 * Logging here uses slf4j, while the generated LoggerAdapter uses log4j. Both libraries must
	 * be on the target project's classpath.
	 */
	private String generateConfigImports(String packageName) {
		return 
				"import org.springframework.beans.factory.annotation.Autowired;\r\n" + 
				"import org.springframework.context.ApplicationContext;\r\n" + 
				"import org.springframework.jdbc.core.JdbcTemplate;\r\n" + 
				"import org.springframework.stereotype.Controller;\r\n" + 
				"import java.util.List;\r\n" + 
				"import org.slf4j.Logger;\r\n" + 
				"import org.slf4j.LoggerFactory;\r\n" + 
				"import java.util.Map;";
	}

	/**
	 * The generated parser splits the query on single spaces, so "=" must be its own token and
	 * each quoted literal must be one token. For example, "select * from t where a.id = '5'" gives
	 * key "id", value "5", params ["5"] and updatedSQL "select * from t where a.id = ?". A literal
	 * holding a space, or written as "a.id='5'", is not turned into a parameter. The params keep
	 * the left-to-right order of the literals, which is the order of the positional "?" marks.
	 */
	public String getQueryUtilsClass(String packageName) {
		// A token counts as a literal when the token after "=" contains a quote. The value is the
		// text between its first and last quote: "'5'" has quotes at indexes 0 and 2, so the value
		// is "5". A token with a single quote, such as "'ab", has equal indexes and is skipped.
		// The key is the preceding token after its first dot, so "a.b.id" gives "b.id".
		// keyValueMap keeps only the last value per key, while params keeps every value.
		// replaceSQLAsParam replaces every copy of "'v'": in "x = '5' and y = '5'", params are
		// ["5","5"], the first pass turns both literals into "?" and the second finds nothing, so
		// the counts of "?" and params still match.
		return 
				"\r\n" + 
				"/**\r\n" + 
				" * \r\n" + 
				" * QueryUtils - used to help with  mapping the parameter and get the querry\r\n" + 
				" *\r\n" + 
				" */\r\n" + 
				"public class QueryUtils {\r\n" + 
				"\r\n" + 
				"	public static void main(String[] args) {\r\n" + 
				"		QueryDetails qDetails = new QueryDetails();\r\n" + 
				"		qDetails.setOriginalSQL(\"\");\r\n" + 
				"\r\n" + 
				"		getParamMapFromQuery(qDetails);\r\n" + 
				"		replaceSQLAsParam(qDetails);\r\n" + 
				"		//System.out.println(qDetails.getKeyValueMap());\r\n" + 
				"		//System.out.println(qDetails.getUpdatedSQL());\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * getQueryDetails to get the query details for given query\r\n" + 
				"	 * @param sql\r\n" + 
				"	 * @return QueryDetails\r\n" + 
				"	 */\r\n" + 
				"	public static QueryDetails getQueryDetails(String sql) {\r\n" + 
				"		QueryDetails qDetails = new QueryDetails();\r\n" + 
				"		qDetails.setOriginalSQL(sql);\r\n" + 
				"		getParamMapFromQuery(qDetails);\r\n" + 
				"		replaceSQLAsParam(qDetails);\r\n" + 
				"\r\n" + 
				"		return qDetails;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * getParamMapFromQuery to map the param from the given query details\r\n" + 
				"	 * @param qDetails void\r\n" + 
				"	 */\r\n" + 
				"	public static void getParamMapFromQuery(QueryDetails qDetails) {\r\n" + 
				"		String query = qDetails.getOriginalSQL();\r\n" + 
				"		Map<String, String> map = new HashMap<String, String>();\r\n" + 
				"		List<String> values = new ArrayList();\r\n" + 
				"		String[] splits = query.trim().split(\" \");\r\n" + 
				"		List<String> listStr = removeSpace(Arrays.asList(splits));\r\n" + 
				"		for (int i = 0; i < listStr.size(); i++) {\r\n" + 
				"			String s1 = listStr.get(i);\r\n" + 
				"			s1 = s1.trim();\r\n" + 
				"			if (s1.length() > 0 && s1.equals(\"=\") && listStr.get(i + 1).contains(\"'\")) {\r\n" + 
				"				String key;\r\n" + 
				"				String value;\r\n" + 
				"				if (listStr.get(i - 1).contains(\".\")) {\r\n" + 
				"					key = listStr.get(i - 1).substring(listStr.get(i - 1).indexOf(\".\") + 1);\r\n" + 
				"\r\n" + 
				"				} else {\r\n" + 
				"					key = listStr.get(i - 1);\r\n" + 
				"\r\n" + 
				"				}\r\n" + 
				"				int findex = listStr.get(i + 1).indexOf(\"'\");\r\n" + 
				"				int lindex = listStr.get(i + 1).lastIndexOf(\"'\");\r\n" + 
				"				if (findex == lindex) continue;\r\n" + 
				"				value = listStr.get(i + 1).substring(findex + 1, lindex);\r\n" + 
				"				map.put(key, value);\r\n" + 
				"				values.add(value);\r\n" + 
				"			}\r\n" + 
				"		}\r\n" + 
				"\r\n" + 
				"		String[] paramstr = Arrays.copyOf(values.toArray(), values.size(), String[].class);\r\n" + 
				"		qDetails.setParams(paramstr);\r\n" + 
				"		qDetails.setKeyValueMap(map);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * removeSpace to remove space from the given list\r\n" + 
				"	 * @param lst\r\n" + 
				"	 * @return List<String>\r\n" + 
				"	 */\r\n" + 
				"	public static List<String> removeSpace(List<String> lst) {\r\n" + 
				"		List<String> listStr = new ArrayList<String>();\r\n" + 
				"		for (String s : lst) {\r\n" + 
				"			if (s.trim().length() > 0) {\r\n" + 
				"				listStr.add(s.trim());\r\n" + 
				"			}\r\n" + 
				"		}\r\n" + 
				"		return listStr;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * replaceSQLAsParam to replace the query to param details\r\n" + 
				"	 * @param qDetails \r\n" + 
				"	 */\r\n" + 
				"	public static void replaceSQLAsParam(QueryDetails qDetails) {\r\n" + 
				"		String sql = qDetails.getOriginalSQL();\r\n" + 
				"		Set<String> keys = qDetails.keyValueMap.keySet();\r\n" + 
				"		for (String v : qDetails.getParams()) {\r\n" + 
				"			sql = sql.replace(\"'\" + v + \"'\", \"?\");\r\n" + 
				"\r\n" + 
				"		}\r\n" + 
				"		qDetails.setUpdatedSQL(sql);\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"}\r\n" + 
				"class QueryDetails {\r\n" + 
				"\r\n" + 
				"	String[] params;\r\n" + 
				"	String originalSQL;\r\n" + 
				"	String updatedSQL;\r\n" + 
				"	Map<String, String> keyValueMap = new HashMap<String, String>();\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * getParams to get the parameter details\r\n" + 
				"	 * @return String[]\r\n" + 
				"	 */\r\n" + 
				"	public String[] getParams() {\r\n" + 
				"		return params;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * setParams to set the parameter details\r\n" + 
				"	 * @param params void\r\n" + 
				"	 */\r\n" + 
				"	public void setParams(String[] params) {\r\n" + 
				"		this.params = params;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * getOriginalSQL to get the query from given string\r\n" + 
				"	 * @return String\r\n" + 
				"	 */\r\n" + 
				"	public String getOriginalSQL() {\r\n" + 
				"		return originalSQL;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * setOriginalSQL to get the query from given string\r\n" + 
				"	 * @param originalSQL void\r\n" + 
				"	 */\r\n" + 
				"	public void setOriginalSQL(String originalSQL) {\r\n" + 
				"		this.originalSQL = originalSQL;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * getUpdatedSQL to get updated query from given string\r\n" + 
				"	 * @return String\r\n" + 
				"	 */\r\n" + 
				"	public String getUpdatedSQL() {\r\n" + 
				"		return updatedSQL;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * setUpdatedSQL to set updated query from given string\r\n" + 
				"	 * @param updatedSQL void\r\n" + 
				"	 */\r\n" + 
				"	public void setUpdatedSQL(String updatedSQL) {\r\n" + 
				"		this.updatedSQL = updatedSQL;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * getKeyValueMap to get key value from given string\r\n" + 
				"	 * @return Map<String,String>\r\n" + 
				"	 */\r\n" + 
				"	public Map<String, String> getKeyValueMap() {\r\n" + 
				"		return keyValueMap;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"	/**\r\n" + 
				"	 * setKeyValueMap to set key value from given keymap\r\n" + 
				"	 * @param keyValueMap \r\n" + 
				"	 */\r\n" + 
				"	public void setKeyValueMap(Map<String, String> keyValueMap) {\r\n" + 
				"		this.keyValueMap = keyValueMap;\r\n" + 
				"	}\r\n" + 
				"\r\n" + 
				"}";
	}

	/**
	 * The last import has no line break, because the caller writes newLine right after it.
	 */
	private String generateQueryUtilsImports(String packageName) {
		return 
				"import java.util.ArrayList;\r\n" + 
				"import java.util.Arrays;\r\n" + 
				"import java.util.HashMap;\r\n" + 
				"import java.util.List;\r\n" + 
				"import java.util.Map;\r\n" + 
				"import java.util.Set;";
	}
}
