/*
 * Generates a DynamoDbConfig Spring configuration class for each service folder, placed in a
 * "util" package taken from one of that service's source files. The main method walks the service
 * file map, reads each file's package declaration, and writes the generated source plus a copied
 * AmazeCrypto template into that package's output directory. writeImports and writeClassDetails
 * build the text that is written after the package line. After the loop it hands the same four
 * arguments to the HttpSession, cache entity, cache properties and session cache service writers,
 * so those files are produced in the same pass.
 */
package com.valtavel.amaze.engine.writer.cache;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DynamoDbConfigWriter {

	/**
	 * Shared by both the generation method and the template copier; every caught exception is only
	 * logged here, never rethrown.
	 */
	private static Logger logger = LogManager.getLogger(DynamoDbConfigWriter.class);

	/**
	 * Synchronized on the instance, so two calls on the same writer cannot interleave file output;
	 * separate instances are not serialized against each other.
	 */
	public synchronized void generateDynamoDbConfigClass(Map serviceFileMap, File projectFile,
			Map<String, String> sessionStore, Map<String, String> serviceAppMap) {

		// One try covers the whole method, so an exception in any service (such as a failed write)
		// stops the loop and also skips the four follow-up writers, leaving only a log entry.
		try {
			BufferedWriter dynamoDbConfigWriter = null;
			File directory = null;

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			// Holds the service folders already handled, so each folder gets one DynamoDbConfig
			// even when several files map to it.
			Set<String> appSet = new HashSet<>();

			if (serviceFileMap != null) {

				// The raw map's keys are cast to String and its values to File; a different type
				// throws ClassCastException, which the outer catch logs.
				Iterator fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					StringBuilder packagePath = new StringBuilder();
					String packageName = "";
					String serviceFolder = "";

					String fileNameKey = (String) fileMapIter.next();
					File fileName = (File) serviceFileMap.get(fileNameKey);

					serviceFolder = serviceAppMap.get(fileNameKey);
					// A key with no entry in serviceAppMap uses the key itself as the folder name.
					serviceFolder = (serviceFolder != null) ? serviceFolder : fileNameKey;

					if (appSet.contains(serviceFolder)) {
						continue;
					}

					if (fileName.exists()) {
						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);

						String line = "";
						boolean packageFound = false;

						while ((line = bufferedReader.readLine()) != null) {

							// The first line containing "package" anywhere, with a ';' after it,
							// is taken as the declaration; later lines are not read once it is
							// found.
							int beginPackageIndex = line.indexOf("package");
							int endPackageIndex = line.lastIndexOf(';');

							// The 8 offset skips "package " including its space, and the second
							// test ensures a non-empty name: for "package a.service.b;" begin is 0
							// and end is 19, giving "a.service.b".
							if (beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 8)
									&& !packageFound) {
								packageName = line.substring(beginPackageIndex + 8, endPackageIndex);
								if (packageName != null) {
									// Every occurrence of "service" is replaced, so "a.service.b"
									// becomes "a.util.b", and a segment such as "services" becomes
									// "utils".
									packageName = packageName.replace("service", "util");
									StringTokenizer packageDirectories = new StringTokenizer(packageName, ".");
									while (packageDirectories.hasMoreTokens()) {
										// Each dotted segment becomes a directory with a leading
										// separator, so "a.util.b" yields "/a/util/b" on a
										// Unix-style system.
										packagePath.append(File.separator);
										packagePath.append(packageDirectories.nextToken());
										packageFound = true;
									}
								}
							}
							if (packageFound) {
								break;
							}
						}
						// The reader is closed only on the normal path; an IOException from
						// readLine skips this close and jumps to the outer catch.
						bufferedReader.close();

						// Packages whose rewritten name ends in "rest" are skipped before the
						// folder is recorded in appSet, so another file of the same service can
						// still produce the output.
						if (packageName.endsWith("rest")) {
							continue;
						}

						// directory is set only when a package was found. Otherwise it stays
						// null unless the monolith layout below sets it.
						directory = null;
						if (packagePath != null && packagePath.toString().trim().length() > 0) {
							// Per-service layout: the service folder name sits between the project
							// name and the main source folder.
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ File.separator + projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator + packagePath);
						}

						// Boolean.valueOf returns false for a missing key, so the per-service
						// layout is the default.
						boolean isAsIsMigration = Boolean.valueOf(sessionStore.get("generate.macro.monolith"));
						if (packagePath != null && isAsIsMigration) {
							// In monolith mode this replaces the per-service path with one under
							// the project root, so services sharing a util package write to the
							// same file.
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ File.separator + projectFile.getName()
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + File.separator + packagePath);
						}
						if (directory == null) {
							// Skipped services are not added to appSet, so a later file from the
							// same folder gets another try.
							continue;
						}

						AmazeFileUtil.createDirectory(directory.getPath());
						dynamoDbConfigWriter = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + "DynamoDbConfig.java");

						// The file is written as package line, import block, then class body; the
						// class body also uses packageName for its component scan.
						dynamoDbConfigWriter.write("package " + packageName + ";");
						dynamoDbConfigWriter.write(writeImports().toString());
						dynamoDbConfigWriter.write(writeClassDetails(packageName).toString());

						dynamoDbConfigWriter.close();

						String cryptoFile = directory.getAbsolutePath() + File.separator + "AmazeCrypto.java";
						// The template path is relative, so it resolves against the process
						// working directory; the copy lands next to DynamoDbConfig with the same
						// package.
						copyAppFilesTotarget("../lib/templates/cache/AmazeCrypto.java", cryptoFile, packageName);
					}
					// Reached also when the mapped file does not exist, so a missing file still
					// marks its folder as done.
					appSet.add(serviceFolder);
				}
			}

			// These writers run after the loop whatever it produced and receive the same map,
			// project file, session store and app map.
			new HttpSessionWriter().generateHttpSessionClass(serviceFileMap, projectFile, sessionStore, serviceAppMap);

			new CacheEntityWriter().generateCacheEntityClass(serviceFileMap, projectFile, sessionStore, serviceAppMap);

			new CachePropertiesWriter().generateCachePropertiesFile(serviceFileMap, projectFile, sessionStore,
					serviceAppMap);
			
			new SessionCacheServiceWriter().generateSessionCacheServiceClass(serviceFileMap, projectFile,
				sessionStore, serviceAppMap);

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Returns the import block, starting with two line breaks so it sits below the package
	 * statement written just before it.
	 */
	private StringBuilder writeImports() throws IOException {

		StringBuilder dynamoDbConfigWriter = new StringBuilder();

		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.auth.AWSCredentials;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.auth.AWSCredentialsProvider;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import java.io.FileInputStream;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import java.io.InputStream;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import java.util.Properties;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import org.springframework.context.annotation.Bean;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import org.springframework.context.annotation.ComponentScan;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import org.springframework.context.annotation.ComponentScans;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import org.springframework.context.annotation.Configuration;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.auth.AWSStaticCredentialsProvider;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.auth.BasicAWSCredentials;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.client.builder.AwsClientBuilder;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("import com.amazonaws.services.dynamodbv2.datamodeling.DynamoDBMapper;");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());

		return dynamoDbConfigWriter;
	}

	/**
	 * The parameter receives the dotted package name, not a directory path, and is placed in the
	 * generated component scan annotation.
	 */
	private StringBuilder writeClassDetails(String packagePath) throws IOException {

		StringBuilder dynamoDbConfigWriter = new StringBuilder();

		dynamoDbConfigWriter.append("@Configuration");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("@ComponentScans(value = { @ComponentScan(\"" + packagePath + "\")})");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("public class DynamoDbConfig {");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// The path uses '/' as separator, which Java file APIs accept on every platform. The
		// properties file is opened relative to the generated app's working
		// directory.
		dynamoDbConfigWriter.append("\t "
				+ "public static final String SECRET_KEY_PROPERTIES = \"src/main/resources/SecretKey.properties\";");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// The generated class keeps the access key, secret key and endpoint as fields filled by
		// its constructor and read by its bean methods.
		dynamoDbConfigWriter.append("\t private String awsAccessKey;");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t private String awsSecretKey;");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t private String awsDynamoDBEndPoint;");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// The generated loader opens SECRET_KEY_PROPERTIES from the generated app's working
		// directory; a missing file makes it throw, which fails the constructor.
		dynamoDbConfigWriter.append("\t public static Properties loadPropertiesFile() throws Exception {");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t Properties prop = new Properties();");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t InputStream in = new FileInputStream(SECRET_KEY_PROPERTIES);");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t prop.load(in);");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t in.close();");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t return prop;");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t }");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Each of the three properties is read through its own call to loadPropertiesFile; a
		// missing key leaves that field null.
		dynamoDbConfigWriter.append("\t public DynamoDbConfig() throws Exception {");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter
				.append("\t \t this.awsAccessKey = loadPropertiesFile().getProperty(\"amazon.access.key\");");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter
				.append("\t \t this.awsSecretKey = loadPropertiesFile().getProperty(\"amazon.access.secret-key\");");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter
				.append("\t \t this.awsDynamoDBEndPoint = loadPropertiesFile().getProperty(\"amazon.end-point.url\");");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t }");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t @Bean");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t public AWSCredentials amazonAWSCredentials() {");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t return new BasicAWSCredentials(awsAccessKey, awsSecretKey);");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t }");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		// Emitted without @Bean, so this provider is a plain method that the generated
		// amazonDynamoDB bean calls directly.
		dynamoDbConfigWriter.append("\t public AWSCredentialsProvider amazonAWSCredentialsProvider() {");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter
				.append("\t \t return new AWSStaticCredentialsProvider(amazonAWSCredentials());");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t }");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t @Bean");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t public AmazonDynamoDB amazonDynamoDB() {");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t return AmazonDynamoDBClientBuilder.standard()");
		dynamoDbConfigWriter.append(System.lineSeparator());
		// The endpoint comes from the amazon.end-point.url property; the second constructor
		// argument, the signing region, is emitted as an empty string literal.
		dynamoDbConfigWriter.append(
				"\t \t \t \t .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(awsDynamoDBEndPoint, \"\"))");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t \t \t .withCredentials(amazonAWSCredentialsProvider()).build();");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t }");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t @Bean");
		dynamoDbConfigWriter.append(System.lineSeparator());
		// The mapper bean wraps the client returned by amazonDynamoDB, so it uses the same
		// endpoint and credentials.
		dynamoDbConfigWriter.append("\t public DynamoDBMapper mapper() {");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t \t return new DynamoDBMapper(amazonDynamoDB());");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("\t }");
		dynamoDbConfigWriter.append(System.lineSeparator());
		dynamoDbConfigWriter.append("}");
		dynamoDbConfigWriter.append(System.lineSeparator()).append(System.lineSeparator());

		return dynamoDbConfigWriter;
	}

	/**
	 * Copies a template line by line, replacing every $PACKAGE_NAME$ token with the given package
	 * and writing each line with the platform line separator.
	 */
	private void copyAppFilesTotarget(String sourceFile, String destFile, String packagePath) {

		try {
			// A missing template is logged and nothing is written, so no AmazeCrypto file appears
			// for that service.
			if (new File(sourceFile).exists()) {
				BufferedReader sourceReader = new ProgramReader().getReader(sourceFile);
				BufferedWriter reportGen = new ProgramWriter().genTemp(destFile);

				String line = "";
				while ((line = sourceReader.readLine()) != null) {

					if (line.contains("$PACKAGE_NAME$")) {
						line = StringUtils.replace(line, "$PACKAGE_NAME$", packagePath);
					}
					reportGen.write(line);
					reportGen.newLine();
				}
				// Readers and writers are closed only after a full copy; an exception mid-copy
				// goes to the catch below without closing them.
				sourceReader.close();
				reportGen.close();
			} else {
				logger.error("Source file does not exist - " + sourceFile);
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

}
