/*
 * Converts iBatis artifacts to MyBatis by copying each source file line by line into an output
 * tree and rewriting text on the way. generateIbatisXmlFile reads each XML file and hands it to
 * generateSqlMapConfig or generateSqlMap, while convertToMybatisImpl rewrites Java DAO classes on
 * its own. The XML writers make one copy per distinct service folder, or use one project-level
 * folder when the session entry "generate.macro.monolith" is "true". Every public method is
 * synchronized on the instance, so the nested calls re-enter the same lock, and each method logs
 * its exceptions instead of passing them to the caller.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Class to generate MyBatis sqlmapconfig xml file,Sqlmap xml file,
 *
 */
public class MybatisFileWriter {

	private static Logger logger = LogManager.getLogger(MybatisFileWriter.class);
	
	/**
	 * This method to generate Mybatis sqlmaps xml file
	 * @param xmlMap
	 * @param projectFile
	 * @param serviceMap
	 * @param serviceAppMap
	 * @param sessionStore
	 */
	public synchronized void generateIbatisXmlFile(HashMap<String, File> xmlMap, File projectFile, Map<String, File> serviceMap,
			Map<String, String> serviceAppMap, HashMap sessionStore) {

		try {

			if (xmlMap != null) {
				Iterator<String> fileMapIter = xmlMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					String name = fileMapIter.next();
					File fileName = xmlMap.get(name);
					BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
					String line = "";
					// The loop breaks at the first matching line, so only the earliest marker
					// decides the conversion; a file with neither marker is read to the end and
					// produces no output.
					while ((line = bufferedReader.readLine()) != null) {
						// "<sqlMapConfig>" is tested first because it also contains "<sqlMap"; a
						// config root written with attributes, such as <sqlMapConfig x="y">, lacks
						// the closing bracket right after the name and goes to generateSqlMap
						// instead.
						if (line.contains("<sqlMapConfig>")) {
							generateSqlMapConfig(xmlMap, projectFile, serviceMap, fileName, serviceAppMap, sessionStore);
							break;
						} else if (line.contains("<sqlMap")) {
							generateSqlMap(xmlMap, projectFile, serviceMap, fileName, serviceAppMap, sessionStore);
							break;
						}

					}
					bufferedReader.close();
				}
			}

		} catch (IOException ex) {
			logger.error("Error occured in  MybatisFileWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * This method to generate Mybatis configuration xml file from an sqlMapConfig file
	 * @param xmlMap
	 * @param projectFile
	 * @param serviceMap
	 * @param xmlName
	 * @param serviceAppMap
	 * @param sessionStore
	 */
	public synchronized void generateSqlMapConfig(HashMap<String, File> xmlMap, File projectFile,
			Map<String, File> serviceMap, File xmlName, Map<String, String> serviceAppMap, HashMap sessionStore) {
		String mybatisDocTyp = "<!DOCTYPE configuration PUBLIC \"-//mybatis.org//DTD Config 3."
				+ "0//EN\" \"http://mybatis.org/dtd/mybatis-3-config.dtd\">";
		BufferedWriter reportGen = null;
		BufferedReader bufferedReader = null;
		String line = "";
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String sqlmapFilePath = xmlName.getName();
			sqlmapFilePath.substring(0, sqlmapFilePath.indexOf("."));
			// Boolean.valueOf gives false for a missing or non-"true" value, so per-service
			// folders are the default; the cast requires the session value to be a String.
			boolean isAsIsMigration = Boolean.valueOf((String) sessionStore.get("generate.macro.monolith"));
			// Holds folders already written, so several services that map to the same application
			// folder produce a single file.
			Set<String> appSet = new HashSet<String>();

			if (xmlMap != null) {
				Iterator<String> serviceMapIter = serviceMap.keySet().iterator();

				while (serviceMapIter.hasNext()) {
					String serviceFolder = "";
					// Reopened for each service so that every copy starts at the source's first
					// line, since the previous pass leaves the reader at end of file.
					bufferedReader = new ProgramReader().getReader(xmlName);

					String serviceName = serviceMapIter.next();
					serviceFolder = serviceAppMap.get(serviceName);
					serviceFolder = serviceFolder != null ? serviceFolder : serviceName;
					if (!appSet.contains(serviceFolder)) {
						// The path is the current directory + OUTPUT_FOLDER_STRING + project name
						// + separator + service folder + RESOURCES_FOLDER_STRING; monolith mode
						// below drops the service folder, and the output file keeps the source
						// file's name.
						File directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + File.separator + serviceFolder+AmazeCoreConstants.RESOURCES_FOLDER_STRING);
						
						if(isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
						}
						
						if (!directory.exists()) {
							logger.info("Directory do not exist");
							Files.createDirectories(directory.toPath());
						}
						reportGen = new ProgramWriter()
								.genTemp(directory.getPath() + File.separator + sqlmapFilePath);

						boolean doctypeComplete = false;
						boolean ignore = false;
						while ((line = bufferedReader.readLine()) != null) {

							// Every line is dropped until one contains dtd"> or dtd" >, including
							// any XML declaration and a DOCTYPE that spans several lines; that
							// line is swapped whole for the MyBatis config DOCTYPE. If no line
							// matches, nothing is written.
							if (line.trim().contains("<!DOCTYPE") || !doctypeComplete) {
								if (line.trim().contains("dtd\">") || line.trim().contains("dtd\" >")) {
									line = line.replace(line, mybatisDocTyp);
									doctypeComplete = true;
									ignore = false;
								} else {
									ignore = true;
									doctypeComplete = false;
								}
							}
							// Renames both the opening and closing root tags; this runs first so
							// that the resulting <configuration no longer matches the "<sqlMap"
							// test below.
							if (line.trim().contains("<sqlMapConfig") || line.trim().contains("</sqlMapConfig")) {
								line = line.replace("sqlMapConfig", "configuration");
							}
							// Turns each <sqlMap resource=.../> entry into <mapper .../>;
							// String.replace renames every "sqlMap" on the line, attribute values
							// included.
							if (line.trim().contains("<sqlMap")) {
								line = line.replace("sqlMap", "mapper");
							}

							if (!ignore) {
								reportGen.write(line);
								reportGen.newLine();
							}
						}

						bufferedReader.close();
						reportGen.close();
						appSet.add(serviceFolder);
					}
				}
			}

		} catch (Exception ex) {
			logger.error("Error occured in MybatisFileWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * This method to generate Mybatis dtd sqlmap xml file.
	 * @param xmlMap
	 * @param projectFile
	 * @param serviceMap
	 * @param xmlName 
	 * @param serviceAppMap
	 * @param sessionStore
	 */
	public synchronized void generateSqlMap(HashMap xmlMap, File projectFile,
			Map<String, File> serviceMap, File xmlName, Map<String, String> serviceAppMap, HashMap sessionStore) {

		String mybatisDocTyp = "<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3."
				+ "0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\">";
		try {
			BufferedWriter reportGen = null;
			File directory = null;
			Set<String> appSet = new HashSet<String>();
			if (xmlMap != null) {
				
				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				String sqlmapFilePath = xmlName.getName();
				boolean isAsIsMigration = Boolean.valueOf((String) sessionStore.get("generate.macro.monolith"));
				
				Iterator<String> serviceMapIter = serviceMap.keySet().iterator();

				while (serviceMapIter.hasNext()) {
					String serviceName = serviceMapIter.next();
					String serviceFolder = "";
					serviceFolder = serviceAppMap.get(serviceName);
					serviceFolder = serviceFolder != null ? serviceFolder : serviceName;
					if (!appSet.contains(serviceFolder)) {
						
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + File.separator + serviceFolder + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
						
						if(isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.RESOURCES_FOLDER_STRING);
						}
						
						if (!directory.exists()) {
							java.nio.file.Files.createDirectories(directory.toPath());
						}
						
						reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + sqlmapFilePath);

						BufferedReader bufferedReader = new ProgramReader().getReader(xmlName);
						String line = "";
						boolean doctypeComplete = false;
						boolean ignore = false;
						while ((line = bufferedReader.readLine()) != null) {

							// Same DOCTYPE handling as generateSqlMapConfig, except that the kept
							// line becomes the MyBatis mapper DOCTYPE.
							if (line.trim().contains("<!DOCTYPE") || !doctypeComplete) {
								if (line.trim().contains("dtd\">") || line.trim().contains("dtd\" >")) {
									line = line.replace(line, mybatisDocTyp);
									doctypeComplete = true;
									ignore = false;
								} else {
									ignore = true;
									doctypeComplete = false;
								}
							}
							// Lines from "<sql id=" through the fragment are dropped; the "</sql>"
							// line itself is blanked and, because ignore is reset on it, written
							// as an empty line.
							if (line.trim().contains("<sql id=")) {
								ignore = true;
							}
							if (line.trim().contains("</sql>")) {
								line = line.replace(line, "");
								ignore = false;
							}

							// A line holding any of these dynamic tags or an include reference is
							// blanked whole, so any other text on that line goes with it and an
							// empty line is written.
							if (line.trim().contains("<dynamic") || line.trim().contains("</dynamic")
									|| line.trim().contains("<isParameterPresent")
									|| line.trim().contains("</isParameterPresent")
									|| line.trim().contains("<isNotNull") || line.trim().contains("</isNotNull")
									|| line.trim().contains("<isPropertyAvailable")
									|| line.trim().contains("</isPropertyAvailable")
									|| line.trim().contains("<include refid")) {
								line = line.replace(line, "");
							}
							if (line.trim().contains("<sqlMap") || line.trim().contains("</sqlMap")) {
								line = line.replace("sqlMap", "mapper");
							}
							// Strips inline JDBC type suffixes before the # rewrite below, so
							// #name:VARCHAR# ends up as #{name}.
							if (line.trim().contains(":VARCHAR")) {
								line = line.replace(":VARCHAR", "");
							}
							if (line.trim().contains(":DECIMAL")) {
								line = line.replace(":DECIMAL", "");
							}
							if (line.trim().contains(":TIMESTAMP")) {
								line = line.replace(":TIMESTAMP", "");
							}
							if (line.trim().contains(":CHAR")) {
								line = line.replace(":CHAR", "");
							}
							// Applies only to resultMap lines, where every "class" on the line is
							// replaced, e.g. class="com.x.Foo" becomes type="com.x.Foo".
							if (line.trim().contains("<resultMap") && line.trim().contains("class=")) {
								line = line.replace("class", "type");
							}
							if (line.trim().contains("parameterClass=")) {
								line = line.replace("parameterClass", "parameterType");
							}
							if (line.trim().contains("resultClass=")) {
								line = line.replace("resultClass", "resultType");
							}

							// iBatis #param# becomes MyBatis #{param}
							if (line.trim().contains("#")) {
								// Matches are counted per line: the 1st, 3rd, ... # become "#{"
								// and the 2nd, 4th, ... become "}", so "id = #id# and n = #n#"
								// gives "id = #{id} and n = #{n}"; with an odd count, the last #
								// is left as an opening "#{".
								StringBuffer sb = new StringBuffer();
								Pattern p = Pattern.compile("#");
								Matcher m = p.matcher(line);
								int i = 0;
								while (m.find()) {
									if (i++ % 2 != 0)
										m.appendReplacement(sb, "}");
									else
										m.appendReplacement(sb, "#{");
								}
								m.appendTail(sb);
								line = sb.toString();
							}

							if (!ignore) {
								reportGen.write(line);
								reportGen.newLine();
							}

						}
						bufferedReader.close();
						reportGen.close();
						appSet.add(serviceFolder);

					}
				}
			}

		} catch (Exception ex) {
			logger.error("Error occured in MybatisFileWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
		}

	}

	/**
	 * This method to generate MyBatis implementation content
	 * @param ibatisDaoImplMap
	 * @param projectFile
	 * @param serviceMap
	 * @param applicationName 
	 * @param sessionStore
	 */
	public synchronized void convertToMybatisImpl(HashMap<String, File> ibatisDaoImplMap, File projectFile,
			Map<String, File> serviceMap, String applicationName, HashMap<String, String> sessionStore) {
		try {

			BufferedWriter reportGen = null;
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File directory = null;

			if (ibatisDaoImplMap != null) {
				
				boolean isAsIsMigration = Boolean.valueOf(sessionStore.get("generate.macro.monolith"));
				Iterator<String> fileMapIter = ibatisDaoImplMap.keySet().iterator();
				while (fileMapIter.hasNext()) {

					String fileKey = fileMapIter.next();
					File fileName = ibatisDaoImplMap.get(fileKey);
					String sqlmapFilePath = fileName.getAbsolutePath();
					// parts[1] is the text between the first and second "java" in the absolute
					// path, e.g. /ws/src/main/java/com/acme/dao/FooDaoImpl.java gives
					// "/com/acme/dao/FooDaoImpl.".
					String[] parts = sqlmapFilePath.split("java");
					// Each DAO file is written once per service with no folder de-duplication;
					// when applicationName or monolith mode fixes the directory, every pass
					// targets the same path.
					Iterator<String> serviceMapIter = serviceMap.keySet().iterator();
					while (serviceMapIter.hasNext()) {
						String serviceName = serviceMapIter.next();
						File servFileName = serviceMap.get(serviceName);
						// serviceFolder is the service file's name up to its first dot, and stays
						// empty when the name has no dot or starts with one.
						int indexOfSeperator = servFileName.getName().indexOf(".");
						String serviceFolder = "";
						String daoFileName = "";
						if (indexOfSeperator > 0) {
							serviceFolder = servFileName.getName().substring(0, indexOfSeperator);
						}
						int indexOfFileSeperator = fileName.getName().indexOf(".");
						if (indexOfFileSeperator > 0) {
							daoFileName = fileName.getName().substring(0, indexOfFileSeperator);
						}
						// Keeps the package path in front of the DAO's base name, "/com/acme/dao/"
						// in the example above, so the copy lands in the same package under the
						// output source folder.
						String mapperImpl = parts[1].substring(0, parts[1].indexOf(daoFileName));
						if (applicationName != null) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + applicationName + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
									+ mapperImpl);
						} else {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFolder
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + mapperImpl);
						}
						
						if(isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
									+ mapperImpl);
						}					

						if (!directory.exists()) {
							java.nio.file.Files.createDirectories(directory.toPath());
						}
						reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());

						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						String line = "";
						boolean ignore = false;

						while ((line = bufferedReader.readLine()) != null) {
							// Both import rewrites replace the whole line and run before the plain
							// rename below, so that rename finds nothing left to change on those
							// import lines.
							if (line.trim().contains("import") && line.trim().contains("ibatis.SqlMapClientTemplate")) {
								line = line.replace(line, "import org.mybatis.spring.SqlSessionTemplate;");
							}
							if (line.trim().contains("import")
									&& line.trim().contains("ibatis.support.SqlMapClientDaoSupport")) {
								line = line.replace(line, "import org.mybatis.spring.support.SqlSessionDaoSupport;");
							}
							if (line.trim().contains("SqlMapClientTemplate")) {
								line = line.replace("SqlMapClientTemplate", "SqlSessionTemplate");
							}
							// Only calls written with a leading dot are matched, but once a line
							// matches, every occurrence of the name on it is renamed.
							if (line.trim().contains(".queryForList")) {
								line = line.replace("queryForList", "selectList");
							}
							if (line.trim().contains(".queryForObject")) {
								line = line.replace("queryForObject", "selectOne");
							}
							if (!ignore) {
								reportGen.write(line);
								reportGen.newLine();
							}

						}
						bufferedReader.close();
						reportGen.close();
					}

				}
			}
		} catch (Exception ex) {
			logger.error("Error occured in MybatisFileWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
