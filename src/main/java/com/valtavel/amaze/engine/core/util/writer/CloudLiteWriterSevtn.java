/*
 * Rewrites the Java source files of an EJB-based project into Spring-oriented source under an
 * output folder, by matching and replacing text line by line rather than by parsing. Each
 * generator first reads its input to find the package declaration and turns it into a directory
 * path, usually with "ejb" renamed. It then creates that directory and reads the input again,
 * writing copied or rewritten lines through ProgramWriter. generateSpringBootService does the
 * heaviest rewriting: a filtering pass writes the output, and a second pass rereads that output to
 * place the imports it collected and any injected fields. The methods share no fields, only the
 * caller's maps: sessionStore gains sender and receiver service names, and fileMap loses processed
 * keys.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.ReplaceWithS3IO;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.struts.ActionCodeCleanUp;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.SessionBeanReader;
import com.valtavel.amaze.engine.writer.testcases.GenerateUnitTestCase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Every public method except getProgramName is synchronized on the instance, so callers sharing
 * one writer run these generators one at a time. Java monitors are reentrant, so
 * generateWebAppController can call removeEjbReferencesInWebAPP, and copyControllerDependencies
 * can call generateRedisConfig, while already holding the lock. The only field is the static
 * logger, so all per-file state lives in method locals.
 */
public class CloudLiteWriterSevtn {

	/**
	 * Most generators catch their exceptions and pass the stack trace text here instead of
	 * rethrowing, so a caller learns of a failed file only from the log and from a missing or
	 * partly written output file.
	 */
	private static Logger logger = LogManager.getLogger(CloudLiteWriterSevtn.class);
	

	/**
	 * Builds a path under the current directory's temp folder from the directory part of a
	 * backslash-separated path. For path "C:\proj\pkg\File.java" the last backslash is at 11 and
	 * the first at 2. The directory part "C:\proj\pkg" loses its leading segment and becomes
	 * "proj\pkg", giving temp folder, then "proj\pkg", then a backslash and fileName, with ".html"
	 * appended unless path ends in ".xml".
	 */
	public synchronized String getTempFilePath(String fileName, String path) {

		String tempTempFilePath = "";
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File directory = null;

			int directoryIndex1 = path.lastIndexOf("\\");
			int directoryIndex2 = path.indexOf("\\");
			if (directoryIndex1 > 0) {
				String directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0)
					directoryName = directoryName.substring(Math.min(directoryIndex2 + 1, directoryIndex1), directoryIndex1);
				directory = new File(projectFolderPath + "//temp//" + directoryName);
			}
			// If path has no backslash after position 0, directory is still null here. getPath
			// then throws, the empty catch swallows it, and the method returns the empty string it
			// started with.
			if (path.endsWith(".xml"))
				tempTempFilePath = directory.getPath() + "\\" + fileName;
			else
				tempTempFilePath = directory.getPath() + "\\" + fileName + ".html";
		} catch (Exception e) {

		}

		return tempTempFilePath;
	}

	@SuppressWarnings("rawtypes")
	public synchronized void generateEntityBeanAsJPA(HashMap programMap, File projectFile, HashMap sessionStore,
			HashMap serviceMap, File importedFile, File serviceFile, String applicationName) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;

			// A missing importedFile produces nothing: no directory and no output file are
			// created.
			if (importedFile.exists()) {

				File directory = null;

				String packagePath = "";

				BufferedReader bufferedReader = new ProgramReader().getReader(importedFile);
				String line = "";

				boolean packageFound = false;

				while ((line = bufferedReader.readLine()) != null) {

					if (line.startsWith("package") && line.contains("ejb")) {
						line.replace("ejb", "domain");
					}

					int endPackageIndex;
					int beginPackageIndex;
					String packagePath1 = "";

					beginPackageIndex = line.indexOf("package");
					endPackageIndex = line.lastIndexOf(";");

					// The offset 8 skips "package " (seven letters and a space), and the test
					// requires at least one character between it and the last ';'. packageFound is
					// set only for dotted names, so after an undotted package later lines
					// containing "package" and ';' are still examined.
					if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
						packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim(); //trim is used to handle empty spaces in Package name
						if (packagePath1 != null) {

							// Example: "com.acme.ejb.orders" becomes "com.acme.domain.orders" and
							// then the path File.separator + "com" + File.separator + "acme" +
							// File.separator + "domain" + File.separator + "orders", which is
							// appended to the source root below.
							packagePath1 = packagePath1.replace("ejb", "domain");
							if (packagePath1.contains(".")) {
								StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
								while (packageDirectories.hasMoreTokens()) {
									packagePath = packagePath + File.separator + packageDirectories.nextToken();
									packageFound = true;

								}
							} else {
								packagePath = packagePath1;
							}
						}
					}
				}
				bufferedReader.close();

				// In USER_GUIDED automation with a known applicationName, output goes under the
				// application's folder; otherwise under a folder named after serviceFile without
				// its extension, e.g. "OrderService.java" gives "OrderService". The AUTOMATION
				// entry must be present, since toString is called on it.
				if ("USER_GUIDED".equalsIgnoreCase(sessionStore.get("AUTOMATION").toString()) && applicationName != null)
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + applicationName
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
				else
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator
							+ serviceFile.getName().substring(0, serviceFile.getName().lastIndexOf("."))
							+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

				AmazeFileUtil.createDirectory(directory.getPath());
				reportGen = new ProgramWriter()
						.genTemp(directory.getPath() + File.separator + importedFile.getName());

				// The rewritten file is gathered in sourceCode and written in one call at the end;
				// the finally block closes the reader and the writer even when the loop throws.
				StringBuilder sourceCode = new StringBuilder();
				BufferedReader bufferedReader1 = new ProgramReader().getReader(importedFile);
				line = "";
				try {

				// Holds one generated finder signature until a line after the class start can
				// carry it; each new @ejb.finder tag replaces an unplaced one.
				String method = "";

				boolean containsComment = false;

				// While true, whole lines are dropped until one whose trimmed text ends with "}",
				// which is dropped too. A nested block's closing brace therefore ends the removal
				// as well.
				boolean methodToBeRemoved = false;

				boolean isClassStarted = false;

				// Collects import paths, separator-joined, whose program type is an EJB Home,
				// Remote or Local interface. Imports come before method bodies, so the list is
				// filled before the signature checks read it.
				List<String> ejbClassList = new ArrayList<String>();

				while ((line = bufferedReader1.readLine()) != null) {

					boolean ignore = false;

					// Runs before the comment filter, so a tag inside a javadoc block is still
					// read. For signature="java.util.Collection findAll()" the last quoted text is
					// split on spaces into a type and a name, giving "public java.util.Collection
					// findAll() {}". A quoted value without a space makes finder[1] throw, which
					// ends the method.
					if (line.contains("@ejb.finder")) {
						Pattern p = Pattern.compile("\"([^\"]*)\"");
						Matcher m = p.matcher(line);
						String s = "";
						while (m.find()) {
							s = m.group(1);
						}

						String finder[] = s.split(" ");
						method = "public " + finder[0] + " " + finder[1] + " {}";
					}
					// A line containing both "public" and "class" marks the class start, and
					// "abstract" is removed from it so the written class is not declared abstract.
					if (line.contains("public") && line.contains("class")) {
						isClassStarted = true;
						if (line.contains("abstract")) {
							line = StringUtils.remove(line, "abstract");
						}
					}

					//logic for ignoring the comments
					if (line != null && line.contains("/*")) {
						containsComment = true;
					}
					if (line != null && containsComment && line.trim().endsWith("*/")) {
						ignore = true;
						containsComment = false;
					}
					if (methodToBeRemoved && line != null) {
						if (line.trim().endsWith("}")) {
							ignore = true;
							methodToBeRemoved = false;
						} else {
							ignore = true;
							methodToBeRemoved = true;
						}
					}
					// Everything below applies only outside comment spans and method removals, so
					// lines inside them never reach sourceCode.
					if (!containsComment && !methodToBeRemoved) {

						if (line != null && line.trim().startsWith("//")) { //comment
							ignore = true;
						}

						// Replaces an EJB create call with a RestTemplate instance. "AbcEjb abcEjb
						// = home.create();" splits before '=' into "AbcEjb" and "abcEjb", giving
						// "AbcEjbRestTemplate abcEjb = new AbcEjbRestTemplate();".
						if (line.contains(".create()")) { //restTemplate
							String className = "";
							String varName = "";
							String[] classVarNames = line.split("=")[0].trim().split(" ");
							if (classVarNames.length <= 1) {
								varName = classVarNames[0]; //abcEjb;

								// When the left side is only a variable, the file is read again
								// and the text before that name on its first line containing the
								// name is taken as the class name.
								BufferedReader bufferedReader2 = new ProgramReader().getReader(importedFile);
								String line2 = "";
								while ((line2 = bufferedReader2.readLine()) != null) {

									if (line2.contains(varName)) {
										className = line2.split(varName)[0].trim();
										break;
									}
								}
								bufferedReader2.close();

							} else {
								className = classVarNames[0]; //AbcEjb

								varName = classVarNames[1]; //abcEjb;
							}

							String rtName = className + "RestTemplate"; //AbcEjbObjectRestTemplate //AbcEjbRestTemplate
							line = "\t\t" + rtName + " " + varName + " = new " + rtName + "();";

						}

						// "public class Foo implements Bar, Baz {" keeps only "public class Foo "
						// and gets " {" back, because the brace was part of the removed tail. If
						// the brace is on the next line, nothing is added.
						if (line.contains("implements")) {
							String[] ss = line.split("implements");
							line = line.substring(0, line.indexOf("implements"));

							if (ss[1].contains("{")) {
								line = line + " {";
							}
						}
						// Any public line that is not a class declaration and has '(' is treated
						// as a method signature. methodName keeps the space before the name, e.g.
						// " getName".
						if (line.contains("public") && !line.contains("class")) {
							int bracketIndex = line.indexOf("(");
							if (bracketIndex >= 0) {
								String s = line.substring(0, bracketIndex);
								int methodSpaceIndex = s.lastIndexOf(" ");
								String methodName = s.substring(methodSpaceIndex, s.length());

								//To ignore ejbCreate, ejbRemove, getEntityContext, setEntityContext, unsetEntityContext etc.,
								if (methodName.trim().startsWith("ejb")) {
									ignore = true;
									methodToBeRemoved = true;
								} else if (methodName.contains("EntityContext")) {
									ignore = true;
									methodToBeRemoved = true;
								}
								// Each recorded path is reduced to its class name after the last
								// backslash, e.g. "com\cu\Item" gives "Item". A public signature
								// mentioning it with '{' is removed with its body; one ending in
								// ';' is dropped alone.
								for (String ejbClass : ejbClassList) {
									String ejbClassName = ejbClass.substring(ejbClass.lastIndexOf("\\") + 1,
											ejbClass.length()); //com\cu\Item  //Item
									if (line.contains(ejbClassName) && line.contains("{")) {

										ignore = true;
										methodToBeRemoved = true;
									} else if (line.contains(ejbClassName) && line.contains(";")) {
										ignore = true;
									}
								}
								if (!ignore) {
									String variableName = "";
									// Getter example: "public abstract String getName();" gives s
									// = "public abstract String getName". Since methodName is "
									// getName", substring(4) skips the space and "get", giving
									// "Name" and then field "name". The token before the name,
									// "String", is the type. The output is "private String name;"
									// followed by "public  String getName() {}".
									if (methodName.trim().startsWith("get")) {
										// field name derived from the getter name
										String varName = methodName.substring(4, methodName.length());
										varName = Character.toLowerCase(varName.charAt(0)) + varName.substring(1);
										String[] tokens = s.split(" ");
										String dataType = "";
										if (tokens != null && tokens.length > 0) {
											dataType = tokens[tokens.length - 2];
										}
										variableName = "private " + dataType + " " + varName + ";";
										if (line.contains("abstract")) {
											line = StringUtils.remove(line, "abstract");
											line = StringUtils.remove(line, ";") + " {}";
										}

										line = variableName + System.lineSeparator() + line;

									} else if (methodName.trim().startsWith("set")) {

										// Abstract setter example: "public abstract void
										// setName(String name);". The text between the
										// parentheses, "(String name", split on spaces gives
										// "name", and the line becomes "public  void
										// setName(String name) {", then "this.name = name;", then
										// "}". A setter that already has a body is left as is.
										if (line.contains("abstract")) {
											String varName = line.substring(line.indexOf("("), line.indexOf(")"));
											varName = varName.split(" ")[1];
											line = StringUtils.remove(line, "abstract");
											line = StringUtils.remove(line, ";") + " { " + System.lineSeparator();
											line = line + "this." + varName + " = " + varName + ";"
													+ System.lineSeparator() + "}";
										}

									}

								}
							}
						}

						// JNDI lookups and EntityContext or javax.ejb references are dropped;
						// these checks run after the signature handling, so they also catch lines
						// it rewrote.
						if (line.contains("context.lookup") || line.contains("EntityContext")
								|| line.contains("javax.ejb")) {
							ignore = true;
						}

						// Every "ejb" in a line containing "package" becomes "domain", matching
						// the output folder built in the first pass.
						if (line.contains("package")) {
							line = line.replace("ejb", "domain");
						}
						if (line.contains("import")) {
							// maps the imported class name to its source file under the input project
							String importPath = projectFolderPath + File.separator + "input" + File.separator
									+ "Projects" + File.separator + projectFile.getName() + File.separator + "src"
									+ File.separator + "main" + File.separator + "java" + File.separator;
							// For "import com.acme.Item;" the text after the last space, minus the
							// final ';', is "com.acme.Item", whose dots become the file separator.
							// The resulting .java path under
							// input/Projects/<project>/src/main/java is the key looked up in
							// programMap.
							String fullFile = line.substring(line.lastIndexOf(" ") + 1, line.length() - 1).trim()
									.replaceAll("\\.", "\\" + File.separator);
							File fName = new File(importPath + fullFile + ".java");
							// java.rmi, javax.ejb and javax.naming imports are skipped entirely,
							// after fName is built but before programMap is consulted.
							if (line.contains("java.rmi") || line.contains("javax.ejb") || line.contains("javax.naming")) {
								continue;
							}

							// programMap here is keyed by File. Imports of EJB Home, Remote or
							// Local interfaces are dropped and remembered in ejbClassList; any
							// other import, known or not, is copied.
							if (programMap.get(fName) != null) {
								EachProgram pro = (EachProgram) programMap.get(fName);
								String type = pro.getPlatform();
								if (type.equals("Home Interface EJB") || type.equals("Remote Interface EJB")
										|| type.equals("Local Interface EJB")) {

									ejbClassList.add(fullFile);
									continue;
								} else {
									sourceCode.append(line).append(System.lineSeparator());

								}
							} else {
								sourceCode.append(line).append(System.lineSeparator());
							}

							// Import lines end here, so they never carry the pending finder method
							// and are not subject to the ignore flag.
							continue;
						} else {
							if (!ignore) {
								// A pending finder method is attached after the first kept line
								// once the class has started, often the class declaration itself,
								// and then cleared so it is emitted once.
								if (isClassStarted && !method.equals("")) {
									line = line + System.lineSeparator() + System.lineSeparator() + "\t" + method;
									method = "";
								}

								sourceCode.append(line).append(System.lineSeparator());

							}
						}
					}

				}
				reportGen.write(sourceCode.toString());
				} finally {
				bufferedReader1.close();
				reportGen.close();
				}
			}
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Converts a session bean or related class into a Spring component, repository or controller,
	 * skipping files already present in the output. Pass one finds the package with "ejb" renamed
	 * to "service". Pass two filters and rewrites every line into codeSb: it drops EJB, security
	 * and JMS plumbing, adds Spring and optional Redis cache annotations, swaps the messaging code
	 * for the chosen broker, and updates deprecated Hibernate and boxing calls. Pass three rereads
	 * the written file to insert collected imports and, when AjentContext was used, autowired
	 * fields.
	 */
	public synchronized void generateSpringBootService(File fileName, HashMap<String, EachProgram> programMap,
			File projectFile, Map<String, String> sessionStore, Map<String, File> serviceMap, String serviceFolder,
			Properties libProperties, List<String> keyList) {

		try {

			// Redis cache annotations are produced only when this value, ignoring case, is "
			// Redis" with a leading space; a value without the space turns them off.
			String cacheImpl = sessionStore.get("cacheImplementation");
			String entityBeanPkg = sessionStore.get("ENTITY_PACKAGE") != null
					? sessionStore.get("ENTITY_PACKAGE")
					: null;
			String varName = "";
			String programName = AmazeFileUtilRpt.getProgramName(fileName);

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;

			if (fileName.exists()) {

				// Many removals below, such as Home references, lifecycle methods, naming and RMI
				// imports, apply only when this reader reports a session bean class.
				boolean isServiceEJB = new SessionBeanReader().getSessionBeanClass(fileName);

				File directory = null;

				String packagePath = "";

				BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
				String line = "";

				boolean packageFound = false;

				String packagePathForModel = "";
				// Unlike the entity pass, this loop stops at the first package declaration. Each
				// token is also renamed, and packagePathForModel keeps the dotted package minus
				// its last segment for the @EntityScan default.
				while ((line = bufferedReader.readLine()) != null) {

					int endPackageIndex;
					int beginPackageIndex;
					String packagePath1 = "";

					beginPackageIndex = line.indexOf("package");
					endPackageIndex = line.lastIndexOf(";");

					if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
						packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex).trim(); //trim is used to handle empty spaces in Package name
						if (packagePath1 != null) {

							packagePath1 = packagePath1.replace("ejb", "service");
							if (packagePath1.contains(".")) {
								StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
								while (packageDirectories.hasMoreTokens()) {
									String token = packageDirectories.nextToken();
									packagePath = packagePath + File.separator
											+ token.replace("ejb", "service");
									packageFound = true;
								}
								// Example: "com.acme.service.orders" yields packagePathForModel
								// "com.acme.service", so the default scan package becomes
								// "com.acme.service.model".
								packagePathForModel = packagePath1.substring(0, packagePath1.lastIndexOf("."));
							} else {
								packagePath = packagePath1;
								packagePathForModel = packagePath1;
								packageFound = true;
							}
						}
					}

					if (packageFound)
						break;

				}
				bufferedReader.close();

				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
						+ projectFile.getName() + File.separator + serviceFolder
						+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

				// targetDesign must be present in sessionStore, otherwise trim throws and the
				// outer catch logs it. As-is migration drops the service folder level; "Refactor
				// to Cloud Ready with API" drops it only when the program name equals
				// serviceFolder ignoring case.
				String targetDesign = sessionStore.get("targetDesign").trim();
				boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith")); // As-Is Migration
				if (isAsIsMigration) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

				} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {

					if (programName.equalsIgnoreCase(serviceFolder)) {
						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

					} else {

						directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
								+ projectFile.getName() + File.separator + serviceFolder
								+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

					}

				}

				// An existing output file is left untouched and the method returns early, so a
				// given output location is generated once per run unless the file is deleted
				// first.
				File checkFile = new File(directory.getPath() + File.separator + fileName.getName());
				if (checkFile.exists()) {
					return;
				}

				AmazeFileUtil.createDirectory(directory.getPath());

				reportGen = new ProgramWriter()
						.genTemp(directory.getPath() + File.separator + fileName.getName());

				BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
				line = "";

				boolean controller = false;
				boolean found = false;
				boolean ejbCreateStarted = false;
				boolean ejbCreateEnded = false;
				// Each lifecycle method removed below has a started and ended flag and two
				// counters. The counters count lines containing '{' or '}', not braces, so "} else
				// {" adds to both, and removal stops when the two counts become equal.
				int ejbCreateOpenBraces = 0;
				int ejbCreateCloseBraces = 0;
				boolean setSessionCTXStarted = false;
				boolean setSessionCTXEnded = false;
				int setSessionCTXOpenBraces = 0;
				int setSessionCTXCloseBraces = 0;
				boolean ejbActivateStarted = false;
				boolean ejbActivateEnded = false;
				int ejbActivateOpenBraces = 0;
				int ejbActivateCloseBraces = 0;
				boolean ejbPassivateStarted = false;
				boolean ejbPassivateEnded = false;
				int ejbPassivateOpenBraces = 0;
				int ejbPassivateCloseBraces = 0;
				boolean ejbRemoveStarted = false;
				boolean ejbRemoveEnded = false;
				int ejbRemoveOpenBraces = 0;
				int ejbRemoveCloseBraces = 0;
				boolean ejbDestroyStarted = false;
				boolean ejbDestroyEnded = false;
				int ejbDestroyOpenBraces = 0;
				int ejbDestroyCloseBraces = 0;

				// Its keys are interface names; for a session bean any line containing one of them
				// is dropped.
				HashMap ejbInterfaces = new HashMap();

				boolean entityMgr = false;
				boolean msgSender = false;
				boolean jmsExist = false;
				boolean jmsClassStarted = false;
				boolean eventPublisher = false;

				boolean persistenceCntxt = false;
				boolean isModel = false;
				boolean isJaxbElement = false;

				boolean throwUue = false;
				boolean ajentContextUsed = false;
				boolean isJNDI = false;
				boolean isEJBImpl = false;

				boolean isConstantExtended = false;

				boolean springCtxAdded = false;
				// importSet collects imports needed by rewritten lines, without duplicates;
				// importSb is built from it only after this pass, and codeSb holds the filtered
				// file written by this pass.
				StringBuilder importSb = new StringBuilder("");
				StringBuilder codeSb = new StringBuilder();
				Set<String> importSet = new HashSet<>();

				boolean servletStart = false;

				try {
				while ((line = bufferedReader1.readLine()) != null) {

					// ignore is reset for each line. Checks below may set it, and a few
					// deliberately reset it to false. Only a line still not ignored and free of
					// "javax.ejb" reaches codeSb.
					boolean ignore = false;
					boolean annotations = false;

					// The parameter is removed with its comma first, so "find(AjentClientContext
					// clientCtx, int id)" becomes "find( int id)". The second replace handles it
					// as the only parameter.
					if (line.contains("AjentClientContext clientCtx,")) {
						line = line.replace("AjentClientContext clientCtx,", "");
					}

					if (line.contains("AjentClientContext clientCtx")) {
						line = line.replace("AjentClientContext clientCtx", "");
					}

					if (line.trim().contains("import") && line.trim().contains("Controller")
							&& line.trim().contains("springframework") && !line.trim().contains(".")) {
						ignore = true;
						controller = true;
					}

					// A @Controller line becomes the RestController import plus @RestController.
					// The controller flag then stops the @Component header from also being added
					// at the class line.
					if (line.trim().startsWith("@Controller")) {
						controller = true;
						line = "import org.springframework.web.bind.annotation.RestController;\r\n"
								+ "@RestController";

					}

					// entityMgr stays true once any line mentions EntityManager. Only mentions
					// before the class line, such as an import, give the class the repository
					// header; a first mention inside the body comes too late.
					if (line.trim().contains("EntityManager")) {
						entityMgr = true;
					}
					if (line.trim().contains("import javax.persistence") && !isServiceEJB) {
						isModel = true;
					}
					if (line.trim().contains("import javax.xml.bind")) {
						isJaxbElement = true;
					}

					// annotations marks a line that itself starts with '@', so a class declared on
					// an annotation line does not also get @Component.
					if (line.trim().startsWith("@")) {
						annotations = true;
					}

					// These class and method annotations, along with the later @Stateless, @Local,
					// @Remote, @Api and @weblogic ones, are dropped only when they start the
					// trimmed line.
					if (line.trim().startsWith("@Loggable")) {

						ignore = true;

					}
					if (line.trim().startsWith("@Stateful")) {
						ignore = true;
					}

					if (line.trim().startsWith("@Path")) {
						ignore = true;
					}

					if (line.trim().startsWith("@GET")) {
						ignore = true;
					}

					if (line.trim().startsWith("@Consumes")) {
						ignore = true;
					}

					if (line.trim().startsWith("@Produces")) {
						ignore = true;
					}

					if (line.trim().startsWith("@Override")) {
						ignore = true;
					}

					// Lines mentioning ServletContext are dropped: imports, lines without '{', and
					// for a non-class line with '{' everything through the next line containing
					// '}'. A class line only loses the word ServletContextAware from its
					// implements list.
					if (line.contains("ServletContext") && line.contains("import")) {
						ignore = true;
					} else if (line.contains("ServletContext") && !line.contains("public class") && !line.contains("{")) { //multi-line import issue
						ignore = true;
					} else if (line.contains("ServletContext") && !line.contains("public class") && line.contains("{")) {
						ignore = true;
						servletStart = true;
					} else if (servletStart && line.contains("}")) {
						ignore = true;
						servletStart = false;
					} else if (servletStart) {
						ignore = true;
					} else if (line.contains("ServletContextAware") && line.contains("public class")) {
						line = line.replace("ServletContextAware", "");
					}

					if (line.contains("SessionFactory")) {
						ignore = true;
					}

					// With an EntityManager seen, "public class" is replaced by persistence and
					// Spring imports followed by @Repository, @Transactional and @EntityScan. The
					// scan package is ENTITY_PACKAGE, which is also imported with a wildcard, or
					// else packagePathForModel plus ".model".
					if (entityMgr) {

						if (line.trim().startsWith("public class")) {

							String replaceStr = "import javax.persistence.PersistenceContext;\r\n"
									+ "import javax.persistence.PersistenceContextType;\r\n"
									+ "import org.springframework.stereotype.Repository;\r\n"
									+ "import org.springframework.transaction.annotation.Transactional;\r\n"
									+ "import org.springframework.boot.autoconfigure.domain.EntityScan;\r\n"
									+ "import org.springframework.web.client.RestTemplate;\r\n"
									+ "import org.springframework.web.client.RestClientException;\r\n"
									+ "import java.util.List;\r\n";

							// Cache imports are added only for the " Redis" setting, matching the
							// method annotations added further down.
							if (cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) {
								replaceStr = replaceStr + "import org.springframework.cache.annotation.Cacheable;\r\n"
										+ "import org.springframework.cache.annotation.CachePut;\r\n"
										+ "import org.springframework.cache.annotation.CacheEvict;\r\n"
										+ "import org.springframework.cache.annotation.Caching;\r\n";
							}

							if (entityBeanPkg != null) {
								replaceStr = replaceStr + "import " + entityBeanPkg + ".*;";
								replaceStr += "\r\n\r\n\r\n@Repository \r\n"
										+ " @Transactional \r\n @EntityScan(\"" + entityBeanPkg
										+ "\")\r\n public class";
							} else {
								replaceStr += "\r\n\r\n\r\n@Repository \r\n"
										+ " @Transactional \r\n @EntityScan(\"" + packagePathForModel
										+ ".model\")\r\n public class";
							}
							line = line.replaceAll("public class", replaceStr);
						}
					} else {
						// Without an EntityManager and outside controllers, an unannotated class
						// line gets a Component import and @Component instead.
						if (!controller) {
							if (line.contains("public class") && !annotations) {
								line = line.replaceAll("public class",
										"import org.springframework.stereotype.Component; \r\n\r\n\r\n"
												+ " @Component \r\n\t public class");
							}
						}
					}

					if (line.trim().startsWith("@TransactionManagement")) {
						ignore = true;
					}

					if (line.trim().startsWith("@TransactionAttribute")) {
						ignore = true;
					}
					// For "private UserTransaction utx;", removing the type and ';' and then
					// "private" leaves "utx". The declaration is dropped, and later lines
					// containing "utx.begin" or "utx.commit" are dropped too.
					if (!line.contains("import") && line.trim().contains("UserTransaction")) {
						// to get the transaction object name
						varName = line.replace("UserTransaction", "").trim().replace(";", "");
						if (varName.contains("private")) {
							varName = varName.replace("private", "").trim();
						}

						ignore = true;
					}

					if (!varName.isEmpty() && (line.contains(varName + ".begin") || line.contains(varName + ".commit"))) {
						ignore = true;
					}

					// Field injection annotations are dropped, but @InjectMocks is kept because it
					// also starts with "@Inject".
					if ((line.trim().startsWith("@Inject") || line.trim().startsWith("@Resource"))
							&& !line.trim().startsWith("@InjectMocks")) {
						ignore = true;
					}

					if (line.contains("@PersistenceContext")) {
						persistenceCntxt = true;
					}

					// A @PersistenceContext naming a unit is reduced to the bare annotation.
					if (line.contains("@PersistenceContext") && line.contains("unit")) {
						line = "@PersistenceContext";
					}

					// If no @PersistenceContext has been seen yet, an EntityManager field gets
					// one, e.g. "private EntityManager em;" becomes the annotation, a line break,
					// a tab and the field.
					if (!persistenceCntxt) {
						if (line.contains("private EntityManager") || line.trim().startsWith("EntityManager")) {
							line = line.replaceAll(line.trim(), "@PersistenceContext \r\n\t" + line.trim());
						}
					}

					// Non-javax import lines and lines with com.cu.ajent.ejb3 have every "ejb"
					// renamed to "service", matching the package folders made from renamed
					// packages.
					if (line.contains("import") && !line.contains("javax") && line.contains("ejb")) {
						line = line.replace("ejb", "service");
					}

					if (line.contains("com.cu.ajent.ejb3")) {
						line = line.replace("ejb", "service");
					}

					Iterator iterEJBInterfaces = ejbInterfaces.keySet().iterator();
					while (iterEJBInterfaces.hasNext()) {
						String interface1 = (String) iterEJBInterfaces.next();
						if (isServiceEJB) {
							if (line.contains(interface1)) {
								ignore = true;
							}
						}

					}

					// javax import lines of a session bean that contain ejb or Home are dropped.
					// The Home class name is taken from the text before "Home" only when the guard
					// on its index holds.
					if (isServiceEJB) {
						if (line.contains("import") && line.contains("javax")) {
							if (line.contains("ejb") || line.contains("Home") || line.contains("home")) {
								ignore = true;

								int indexHome = line.indexOf("Home");
								if (indexHome > 0) {
									String tempBefore = line.substring(0, indexHome);
									int startOfHomeInterface = tempBefore.lastIndexOf(".");

									if (startOfHomeInterface > 0) {
										if ((startOfHomeInterface + 1) > (tempBefore.length())) {
											String ejbFromHome = tempBefore
													.substring((startOfHomeInterface + 1), tempBefore.length());
											ejbInterfaces.put(ejbFromHome, ejbFromHome);
										}
									}
								}

							}
						}
					}

					// cache annotations for public methods when Redis caching is selected
					if (line.contains("public") && line.contains("{") && !line.contains("class")) {
						// Cache annotations are added only to public signatures that have '{' on
						// the same line, so a signature whose brace is on the next line gets none.
						// The branches are tried in order: bulk finders, then single finders, then
						// writes, then removals.
						if (cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) {
							// Example: "public List<Order> findAllOrders() {" has token
							// "List<Order>"; its part before '<', lowercased, gives "list", so
							// @Cacheable(value = "all-list") is placed above. The name comes from
							// the collection type, not the element type.
							if (line.contains("findAll") || line.contains("getAll") || line.contains("search")) {
								String hmValue = "";
								String[] tokens = line.split(" ");

								if (tokens != null && tokens.length > 0) {
									for (String token : tokens) {
										if (token.contains("List") || token.contains("Set")) {
											String retType = "";
											String[] tmpType = token.split("<");

											if (tmpType != null && tmpType.length > 0) {
												retType = tmpType[0];
											} else {
												retType = token;
											}
											hmValue = retType.replace(">", "").toLowerCase();

										}

									}
								}

								line = "\t@Cacheable(value = \"all-" + hmValue + "\")\r\n" + line;

							} else if (line.contains("find") || line.contains("get")) {

								// Example: "public Order findById(Long id) {" has tokens
								// "findById(Long" and "id)". The name minus "find" and "get"
								// lowercases to "byid" and the key is "id", giving
								// @Cacheable(value = "byid", key = "#id").
								String hmValue = "";
								String hmKey = "";
								String[] tokens = line.split(" ");

								if (tokens != null && tokens.length > 0) {
									for (String token : tokens) {
										if (token.contains("find") || token.contains("get")) {
											String methodName = "";
											String[] tmpMethodName = token.split("\\(");
											if (tmpMethodName != null && tmpMethodName.length > 0) {
												methodName = tmpMethodName[0];
											} else {
												methodName = token;
											}

											hmValue = methodName.replace("find", "");
											hmValue = hmValue.replace("get", "").toLowerCase();

										} else if (token.contains(")")) {
											String[] tmpParam = token.split("\\)");

											if (tmpParam.length > 0) {
												hmKey = tmpParam[0];
											}
										}

									}
								}

								line = "\t@Cacheable(value = \"" + hmValue + "\", key = \"#" + hmKey + "\")\r\n"
										+ line;

							} else if (line.contains("create") || line.contains("add") || line.contains("update")
									|| line.contains("change")) {
								// Example: "public void updateOrder(Order order) {" gives value
								// "order". The parameter name has no "Id" or "id", so the key
								// becomes "order.id", giving @CachePut(value = "order", key =
								// "#order.id").
								String hmValue = "";
								String hmKey = "";
								String[] tokens = line.split(" ");

								if (tokens != null && tokens.length > 0) {
									for (String token : tokens) {
										if (token.contains("create") || token.contains("add")
												|| token.contains("update") || token.contains("change")) {
											String methodName = "";
											String[] tmpMethodName = token.split("\\(");
											if (tmpMethodName != null && tmpMethodName.length > 0) {
												methodName = tmpMethodName[0];
											} else {
												methodName = token;
											}

											hmValue = methodName.replace("create", "");
											hmValue = hmValue.replace("add", "");
											hmValue = hmValue.replace("update", "");
											hmValue = hmValue.replace("change", "").toLowerCase();

										} else if (token.contains(")")) {
											String[] tmpParam = token.split("\\)");

											if (!tmpParam[0].contains("Id") && !tmpParam[0].contains("id"))
												hmKey = tmpParam[0] + ".id"; //object parameter: use its id as key
											else
												hmKey = tmpParam[0];
										}

									}
								}

								line = "\t@CachePut(value = \"" + hmValue + "\", key = \"#" + hmKey + "\")\r\n" + line;

							} else if (line.contains("remove") || line.contains("delete")) {

								// Example: "public void deleteOrder(Long orderId) {" gives value
								// "order" and key "orderId" as is. @Caching then evicts that key
								// from "order" and every entry from "all-order".
								String hmValue = "";
								String hmKey = "";
								String[] tokens = line.split(" ");

								if (tokens != null && tokens.length > 0) {
									for (String token : tokens) {
										if (token.contains("remove") || token.contains("delete")) {
											String methodName = "";
											String[] tmpMethodName = token.split("\\(");
											if (tmpMethodName != null && tmpMethodName.length > 0) {
												methodName = tmpMethodName[0];
											} else {
												methodName = token;
											}

											hmValue = methodName.replace("remove", "");
											hmValue = hmValue.replace("delete", "").toLowerCase();

										} else if (token.contains(")")) {
											String[] tmpParam = token.split("\\)");

											if (!tmpParam[0].contains("Id") && !tmpParam[0].contains("id"))
												hmKey = tmpParam[0] + ".id"; //object parameter: use its id as key
											else
												hmKey = tmpParam[0];
										}

									}
								}

								line = "\t@Caching(\r\n" + "\t  evict={\r\n" + "\t\t @CacheEvict(value = \"" + hmValue
										+ "\", key = \"#" + hmKey + "\"),\r\n" + "\t\t @CacheEvict(value = \"all-"
										+ hmValue + "\", allEntries= true)\r\n" + "\t  }\r\n" + "\t)\r\n" + line;

							}
						}
					}

					// targetMessageBroker is read again for each line; all broker comparisons
					// below ignore case.
					String targetMsgBroker = sessionStore.get("targetMessageBroker");
					// msgSender is set by an import line naming a Sender or Producer class, and it
					// stays set for the rest of the file.
					if ((line.contains("Sender") || line.contains("Producer")) && line.contains("import")) {
						msgSender = true;
					}
					// Any JMS mention sets jmsExist. For AWS SQS, Google Pub Sub, Kafka and
					// RabbitMQ, import lines mentioning JMS are dropped.
					if (line.contains("JMS") || line.contains("Jms") || line.contains("jms")) {
						jmsExist = true;

						if (("AWS SQS".equalsIgnoreCase(targetMsgBroker)
								|| "Google Pub Sub".equalsIgnoreCase(targetMsgBroker)
								|| "Kafka".equalsIgnoreCase(targetMsgBroker)
								|| ("RabbitMQ".equalsIgnoreCase(targetMsgBroker))) && line.contains("import")) {
							ignore = true;
						}
					}
					// Once JMS is seen and before the class line, every line that is not an
					// import, public or class line is dropped, including class annotations. The
					// @MessageDriven check further down restores its own line.
					if (jmsExist && !jmsClassStarted) {

						if (!line.contains("import") && !line.contains("public") && !line.contains("class")) {
							ignore = true;
						}
					}
					// On the class line of a sender, broker imports go before it. For ActiveMQ and
					// RabbitMQ an autowired template field is appended after it, which lands
					// inside the class only when '{' is on that line.
					if (jmsExist && line.contains("public") && line.contains("class")) {
						jmsClassStarted = true;
						if (msgSender) {
							if ("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
								line = "import org.springframework.jms.core.JmsTemplate;   \r\n\r\n" + line
										+ "\t@Autowired   \r\n" + "\tprivate JmsTemplate jmsTemplate;  \r\n\r\n";
							} else if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
								line = "import software.amazon.awssdk.regions.Region;" + System.lineSeparator()
										+ "import software.amazon.awssdk.services.sqs.SqsClient;"
										+ System.lineSeparator()
										+ "import software.amazon.awssdk.services.sqs.model.*;"
										+ System.lineSeparator() + System.lineSeparator() + line;
							} else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
								line = "import com.google.api.core.ApiFuture;" + System.lineSeparator()
										+ "import com.google.cloud.pubsub.v1.Publisher;" + System.lineSeparator()
										+ "import com.google.protobuf.ByteString;" + System.lineSeparator()
										+ "import com.google.pubsub.v1.PubsubMessage;" + System.lineSeparator()
										+ "import com.google.pubsub.v1.TopicName;" + System.lineSeparator()
										+ System.lineSeparator() + line;
							} else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
								line = "import org.apache.kafka.clients.producer.KafkaProducer;"
										+ System.lineSeparator()
										+ "import org.apache.kafka.clients.producer.ProducerRecord;"
										+ System.lineSeparator() + System.lineSeparator() + line;
							} else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
								line = "import org.springframework.amqp.rabbit.core.RabbitTemplate;"
										+ System.lineSeparator()
										+ "import org.springframework.beans.factory.annotation.Autowired;"
										+ System.lineSeparator() + System.lineSeparator() + line
										+ System.lineSeparator() + "\t@Autowired" + System.lineSeparator()
										+ "\tprivate RabbitTemplate rabbitTemplate;" + System.lineSeparator();
							}
						}
					}

					//find msg object variable

					if (msgSender && jmsExist) {

						// Example: "sender.send(msg);" gives "msg" from the text after ".send(" up
						// to ')'. ActiveMQ, AWS SQS and RabbitMQ replace the line with their send
						// code; Pub Sub puts its publisher block before the original line, and
						// Kafka appends its producer block after it.
						if (line.contains(".send(") || line.contains(".sendMessage(")) {

							String splitLines[] = line.split(".send\\(");
							String msgVar = "";
							if (splitLines.length > 1) {
								String tmpMsgVar = splitLines[1];
								msgVar = tmpMsgVar.substring(0, splitLines[1].indexOf(")"));
							} else {
								splitLines = line.split(".sendMessage\\(");
								if (splitLines.length > 1) {
									String tmpMsgVar = splitLines[1];
									msgVar = tmpMsgVar.substring(0, splitLines[1].indexOf(")"));

								}
							}

							if ("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
								line = "jmsTemplate.convertAndSend(\"queuename\", " + msgVar + ");   \r\n";
							} else if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
								StringBuilder sbSendMsg = new StringBuilder();
								sbSendMsg.append("GetQueueUrlResponse getQueueUrlResponse =" + System.lineSeparator());
								sbSendMsg.append(
										"        Application.sqsClient.getQueueUrl(GetQueueUrlRequest.builder().queueName(Application.queueName).build());"
												+ System.lineSeparator());
								sbSendMsg.append(
										"String queueUrl = getQueueUrlResponse.queueUrl();" + System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append(
										"SendMessageRequest messageRequest = SendMessageRequest.builder()"
												+ System.lineSeparator());
								sbSendMsg.append("        .queueUrl(queueUrl)" + System.lineSeparator());
								sbSendMsg.append(
										"        .messageBody(" + msgVar + ")" + System.lineSeparator());
								sbSendMsg.append("        .build();" + System.lineSeparator());
								sbSendMsg.append(
										"Application.sqsClient.sendMessage(messageRequest);");
								line = sbSendMsg.toString();

							} else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
								StringBuilder sbSendMsg = new StringBuilder();
								sbSendMsg.append("\tTopicName topicName = TopicName.of(projectId, topicId);"
										+ System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("        Publisher publisher = null;" + System.lineSeparator());
								sbSendMsg.append("        try {" + System.lineSeparator());
								sbSendMsg.append(
										"            // Create a publisher instance with default settings bound to the topic"
												+ System.lineSeparator());
								sbSendMsg.append(
										"            publisher = Publisher.newBuilder(topicName).build();"
												+ System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("            String message = \"\";" + System.lineSeparator());
								sbSendMsg.append(
										"            ByteString data = ByteString.copyFromUtf8(message);"
												+ System.lineSeparator());
								sbSendMsg.append(
										"            PubsubMessage pubsubMessage = PubsubMessage.newBuilder().setData(data).build();"
												+ System.lineSeparator());
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append(
										"            // Once published, returns a server-assigned message id (unique within the topic)"
												+ System.lineSeparator());
								sbSendMsg.append(
										"            ApiFuture<String> messageIdFuture = publisher.publish(pubsubMessage);"
												+ System.lineSeparator());
								sbSendMsg.append(
										"            String messageId = messageIdFuture.get();"
												+ System.lineSeparator());
								sbSendMsg.append(
										"            System.out.println(\"Published message ID: \" + messageId);"
												+ System.lineSeparator());
								sbSendMsg.append("        } finally {" + System.lineSeparator());
								sbSendMsg.append("            if (publisher != null) {" + System.lineSeparator());
								sbSendMsg.append(
										"                // When finished with the publisher, shutdown to free up resources."
												+ System.lineSeparator());
								sbSendMsg.append("                publisher.shutdown();" + System.lineSeparator());
								sbSendMsg.append(
										"                publisher.awaitTermination(1, TimeUnit.MINUTES);"
												+ System.lineSeparator());
								sbSendMsg.append("            }" + System.lineSeparator());
								sbSendMsg.append("        }" + System.lineSeparator());
								line = sbSendMsg.toString() + line;
							} else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
								StringBuilder sbSendMsg = new StringBuilder();
								sbSendMsg.append(System.lineSeparator());
								sbSendMsg.append("\t\tKafkaProducer<String, String> producer;"
										+ System.lineSeparator());
								sbSendMsg.append(
										"      try (InputStream props = Resources.getResource(\"producer.props\").openStream()) {"
												+ System.lineSeparator());
								sbSendMsg.append("            Properties properties = new Properties();"
										+ System.lineSeparator());
								sbSendMsg.append("            properties.load(props);"
										+ System.lineSeparator());
								sbSendMsg.append(
										"            producer = new KafkaProducer<>(properties);"
												+ System.lineSeparator());
								sbSendMsg.append("      }" + System.lineSeparator());
								sbSendMsg.append("\t\ttry {" + System.lineSeparator());
								sbSendMsg.append(
										"\t\t\tproducer.send(new ProducerRecord<String, String>(\"fast-messages\", \"Test message\"));"
												+ System.lineSeparator());
								sbSendMsg.append("\t\t\tproducer.flush();" + System.lineSeparator());
								sbSendMsg.append("\t\t} catch (Throwable throwable) {" + System.lineSeparator());
								sbSendMsg.append(
										"      \tSystem.out.printf(\"%s\", throwable.getStackTrace());"
												+ System.lineSeparator());
								sbSendMsg.append("      } finally {" + System.lineSeparator());
								sbSendMsg.append("          producer.close();" + System.lineSeparator());
								sbSendMsg.append("\t\t}" + System.lineSeparator());
								line = line + sbSendMsg.toString();
							} else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
								StringBuilder sbSendMsg = new StringBuilder();
								sbSendMsg.append(
										"rabbitTemplate.convertAndSend(\"routing_key\", " + msgVar + ");"
												+ System.lineSeparator());
								line = sbSendMsg.toString();
							}
							// Each rewritten send line appends serviceFolder to the
							// comma-separated "JMS Sender Service" entry shared with the caller,
							// so a service with several sends is listed more than once.
							String strSendSrvc = sessionStore.get("JMS Sender Service");
							if (strSendSrvc != null && !strSendSrvc.isEmpty()) {
								sessionStore.put("JMS Sender Service", strSendSrvc + "," + serviceFolder);
							} else {
								sessionStore.put("JMS Sender Service", serviceFolder);
							}
						}
					}

					// A message-driven annotation becomes the chosen broker's imports, or a
					// JmsListener annotation for ActiveMQ, and is recorded under "JMS Receiver
					// Service". Setting ignore back to false keeps it despite the pre-class
					// dropping above.
					if (line.contains("@MessageDrivenBean") || line.contains("@MessageDriven")) {
						ignore = false;
						if ("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
							line = "import org.springframework.jms.annotation.JmsListener;   \r\n\r\n@JmsListener(destination = \"queuename\")   \r\n";
						} else if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
							line = "import java.util.List;" + System.lineSeparator()
									+ "import software.amazon.awssdk.regions.Region;" + System.lineSeparator()
									+ "import software.amazon.awssdk.services.sqs.SqsClient;" + System.lineSeparator()
									+ "import software.amazon.awssdk.services.sqs.model.*;" + System.lineSeparator();
						} else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
							line = "import com.google.cloud.pubsub.v1.AckReplyConsumer;\n" + System.lineSeparator()
									+ "import com.google.cloud.pubsub.v1.MessageReceiver;\n" + System.lineSeparator()
									+ "import com.google.cloud.pubsub.v1.Subscriber;\n" + System.lineSeparator()
									+ "import com.google.pubsub.v1.ProjectSubscriptionName;\n" + System.lineSeparator()
									+ "import com.google.pubsub.v1.PubsubMessage;" + System.lineSeparator()
									+ System.lineSeparator();
						} else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
							line = "import com.fasterxml.jackson.databind.JsonNode;" + System.lineSeparator()
									+ "import com.fasterxml.jackson.databind.ObjectMapper;" + System.lineSeparator()
									+ "import com.google.common.io.Resources;" + System.lineSeparator()
									+ "import org.apache.kafka.clients.consumer.ConsumerRecord;"
									+ System.lineSeparator()
									+ "import org.apache.kafka.clients.consumer.ConsumerRecords;"
									+ System.lineSeparator()
									+ "import org.apache.kafka.clients.consumer.KafkaConsumer;"
									+ System.lineSeparator() + System.lineSeparator();
						} else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
							line = "import org.springframework.amqp.rabbit.annotation.RabbitListener;"
									+ System.lineSeparator() + System.lineSeparator();
						}

						String strRecvSrvc = sessionStore.get("JMS Receiver Service");
						if (strRecvSrvc != null && !strRecvSrvc.isEmpty()) {
							sessionStore.put("JMS Receiver Service", strRecvSrvc + "," + serviceFolder);
						} else {
							sessionStore.put("JMS Receiver Service", serviceFolder);
						}
					} else if (line.contains("onMessage(")) {
						// replace the message listener method with the target broker's receiver
						if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
							// AWS SQS, Pub Sub and RabbitMQ replace the onMessage signature line
							// with a new method header and body start. Kafka appends consumer
							// setup after the original line, and ActiveMQ leaves the line
							// unchanged.
							StringBuilder sbRecvMsg = new StringBuilder();
							sbRecvMsg.append("public String receiveMessages() {" + System.lineSeparator());
							sbRecvMsg.append("\tGetQueueUrlResponse getQueueUrlResponse =" + System.lineSeparator());
							sbRecvMsg.append(
									"\t        Application.sqsClient.getQueueUrl(GetQueueUrlRequest.builder().queueName(Application.queueName).build());"
											+ System.lineSeparator());
							sbRecvMsg.append("\tString queueUrl = getQueueUrlResponse.queueUrl();"
									+ System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append(
									"\tReceiveMessageRequest receiveMessageRequest = ReceiveMessageRequest.builder()"
											+ System.lineSeparator());
							sbRecvMsg.append("\t        .queueUrl(queueUrl)" + System.lineSeparator());
							sbRecvMsg.append("\t        .waitTimeSeconds(20)" + System.lineSeparator());
							sbRecvMsg.append("\t        .build();" + System.lineSeparator());
							sbRecvMsg.append(
									"\tList<Message> receivedMessages =  Application.sqsClient.receiveMessage(receiveMessageRequest).messages();"
											+ System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("\tString messages = \"\";" + System.lineSeparator());
							sbRecvMsg.append("\tfor (Message receivedMessage : receivedMessages) {"
									+ System.lineSeparator());
							sbRecvMsg.append("\t    messages += receivedMessage.body() + \",\";"
									+ System.lineSeparator());
							sbRecvMsg.append(
									"\t    DeleteMessageRequest deleteMessageRequest = DeleteMessageRequest.builder()"
											+ System.lineSeparator());
							sbRecvMsg.append("\t            .queueUrl(queueUrl)" + System.lineSeparator());
							sbRecvMsg.append("\t            .receiptHandle(receivedMessage.receiptHandle())"
									+ System.lineSeparator());
							sbRecvMsg.append("\t            .build();" + System.lineSeparator());
							sbRecvMsg.append("\t    Application.sqsClient.deleteMessage(deleteMessageRequest);"
									+ System.lineSeparator());
							sbRecvMsg.append("\t}");
							line = sbRecvMsg.toString();
						} else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
							StringBuilder sbRecvMsg = new StringBuilder();
							sbRecvMsg.append(
									"public static void subscribeAsyncExample(String projectId, String subscriptionId) {"
											+ System.lineSeparator());
							sbRecvMsg.append("\tProjectSubscriptionName subscriptionName = "
									+ System.lineSeparator());
							sbRecvMsg.append("                ProjectSubscriptionName.of(projectId, subscriptionId);"
									+ System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("        // Instantiate an asynchronous message receiver."
									+ System.lineSeparator());
							sbRecvMsg.append("        MessageReceiver receiver =" + System.lineSeparator());
							sbRecvMsg.append("                (PubsubMessage message, AckReplyConsumer consumer) -> {"
									+ System.lineSeparator());
							sbRecvMsg.append(
									"                    // Handle incoming message, then ack the received message."
											+ System.lineSeparator());
							sbRecvMsg.append("                    System.out.println(\"Id: \" + message.getMessageId());"
									+ System.lineSeparator());
							sbRecvMsg.append(
									"                    System.out.println(\"Data: \" + message.getData().toStringUtf8());"
											+ System.lineSeparator());
							sbRecvMsg.append("                    consumer.ack();" + System.lineSeparator());
							sbRecvMsg.append("                };" + System.lineSeparator());
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("        Subscriber subscriber = null;" + System.lineSeparator());
							sbRecvMsg.append("        try {" + System.lineSeparator());
							sbRecvMsg.append(
									"            subscriber = Subscriber.newBuilder(subscriptionName, receiver).build();"
											+ System.lineSeparator());
							sbRecvMsg.append("            // Start the subscriber." + System.lineSeparator());
							sbRecvMsg.append("            subscriber.startAsync().awaitRunning();"
									+ System.lineSeparator());
							sbRecvMsg.append(
									"            System.out.printf(\"Listening for messages on %s:\\n\", subscriptionName.toString());"
											+ System.lineSeparator());
							sbRecvMsg.append(
									"            // Allow the subscriber to run for 30s unless an unrecoverable error occurs."
											+ System.lineSeparator());
							sbRecvMsg.append("            subscriber.awaitTerminated(30, TimeUnit.SECONDS);"
									+ System.lineSeparator());
							sbRecvMsg.append("        } catch (TimeoutException timeoutException) {"
									+ System.lineSeparator());
							sbRecvMsg.append(
									"            // Shut down the subscriber after 30s. Stop receiving messages."
											+ System.lineSeparator());
							sbRecvMsg.append("            subscriber.stopAsync();" + System.lineSeparator());
							sbRecvMsg.append("        }" + System.lineSeparator());
							sbRecvMsg.append("        // To be changed from here" + System.lineSeparator());
							line = sbRecvMsg.toString();
						} else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
							StringBuilder sbRecvMsg = new StringBuilder();
							sbRecvMsg.append(System.lineSeparator());
							sbRecvMsg.append("\t\tKafkaConsumer<String, String> consumer;" + System.lineSeparator());
							sbRecvMsg.append(
									"      try (InputStream props = Resources.getResource(\"consumer.props\").openStream()) {"
											+ System.lineSeparator());
							sbRecvMsg.append("      \tProperties properties = new Properties();"
									+ System.lineSeparator());
							sbRecvMsg.append("          properties.load(props);" + System.lineSeparator());
							sbRecvMsg.append("          if (properties.getProperty(\"group.id\") == null) {"
									+ System.lineSeparator());
							sbRecvMsg.append(
									"          \tproperties.setProperty(\"group.id\", \"group-\" + new Random().nextInt(100000));"
											+ System.lineSeparator());
							sbRecvMsg.append("          }" + System.lineSeparator());
							sbRecvMsg.append("          consumer = new KafkaConsumer<>(properties);"
									+ System.lineSeparator());
							sbRecvMsg.append("      }" + System.lineSeparator());
							sbRecvMsg.append(
									"      consumer.subscribe(Arrays.asList(\"fast-messages\", \"summary-markers\"));"
											+ System.lineSeparator());
							sbRecvMsg.append("\t\tConsumerRecords<String, String> records = consumer.poll(200);"
									+ System.lineSeparator());
							line = line + sbRecvMsg.toString();
						} else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
							StringBuilder sbRecvMsg = new StringBuilder();
							sbRecvMsg.append("@RabbitListener(queues = \"routing_key\")" + System.lineSeparator());
							sbRecvMsg.append("public void listen(String message) {" + System.lineSeparator());
							sbRecvMsg.append("System.out.println(\"Consuming message = \" + message);"
									+ System.lineSeparator());
							line = sbRecvMsg.toString();
						}
					}
					// Inside a JMS class, MessageDriven lines are always dropped; the queue
					// session, sender, receiver, lookup, ObjectMessage and JNDI removals and the
					// JMSException rename happen only for AWS SQS and Google Pub Sub.
					if (jmsExist && jmsClassStarted) {
						if (line.contains("MessageDriven")) {
							ignore = true;
						}
						if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)
								|| "Google Pub Sub".equalsIgnoreCase(targetMsgBroker)
								|| "AWS SQS".equalsIgnoreCase(targetMsgBroker)
								|| "Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
							if (line.contains("QueueSender") || line.contains("MessageProducer")) {
								ignore = true;
							}
							if (line.contains("QueueReceiver") || line.contains("MessageConsumer")) {
								ignore = true;
							}
							if (line.contains("QueueSession") || line.contains("QueueConnection")) {
								ignore = true;
							}
							if ((line.contains("Context") || line.contains("context") || line.contains("ctx"))
									&& (line.contains("lookup") || line.contains("Rollback"))) {
								ignore = true;
							}
							if (line.contains("ObjectMessage")) {
								ignore = true;
							}
							if (line.contains("JNDI") || line.contains("jndi")) {
								ignore = true;
							}

							if (line.contains("JMSException")) {
								line = line.replace("JMSException", "Exception");
							}
						}
					}

					// For the AWS Cloud target, every line is passed through the S3 rewrite before
					// the removals below.
					String strTargetEnvExist = sessionStore.get("targetEnvironment");
					if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("AWS Cloud")) {
						line = ReplaceWithS3IO.replaceLocalIOWithS3IO(line);
					}

					if (isServiceEJB && line.contains("import") && line.contains("JNDI")) {
						ignore = true;
					}

					if (isServiceEJB && line.contains("DuplicateKeyException")) {
						ignore = true;
					}

					if (line.contains("import") && line.contains("io.swagger.")) { // Removing swagger annotation issue
						ignore = true;
					}

					if (line.trim().contains("@EJB")) { // Removed the EJB reference calls
						ignore = true;
					}
					if (line.trim().startsWith("@Api")) { //remove Swagger annotation
						ignore = true;
					}
					if (line.trim().startsWith("@Stateless")) {
						ignore = true;
					}
					if (line.trim().startsWith("@LocalBean")) {
						ignore = true;
					}
					if (line.trim().startsWith("@Local")) {
						ignore = true;
					}
					if (line.trim().startsWith("@Remote")) {
						ignore = true;
					}
					if (line.trim().startsWith("@weblogic")) {
						ignore = true;
					}
					if (line.trim().startsWith("@ApiOperation")) {
						line.replaceAll("@ApiOperation", "//");
					}

					if (isServiceEJB && line.contains("CreateException")) {
						ignore = true;
					}
					if (isServiceEJB && line.contains("FinderException")) {
						ignore = true;
					}
					if (isServiceEJB && line.contains("InitialContext")) {
						ignore = true;
					}
					if (isServiceEJB && line.contains("import") && line.contains("javax.naming.InitialContext")) {
						ignore = true;
					}

					if (line.contains("import") && line.contains("javax.naming.NamingException")) {
						ignore = true;
					}

					if (isServiceEJB && line.contains("import") && line.contains("javax.ejb.")) {
						ignore = true;
					}
					if (isServiceEJB && line.contains("PortableRemoteObject")) {
						ignore = true;
					}

					if (isServiceEJB && line.contains("import") && (line.contains("javax.rmi.")
							|| line.contains("java.rmi."))) {
						ignore = true;
					}
					if (!line.contains("public class") && isServiceEJB && line.contains("import")
							&& line.contains("javax")) {
						if (line.contains("ejb") || line.contains("Remote") || line.contains("remote")) {
							ignore = true;
						}
					}
					if (isServiceEJB && line.contains("PortableRemoteObject")) {
						ignore = true;
					}
					// Any session-bean line with "Home" or "HOME" anywhere, including identifiers
					// such as getHomeAddress, is dropped.
					if (isServiceEJB && (line.contains("Home") || line.contains("HOME"))) {
						ignore = true;
					}
					// ejbCreate is renamed to the program name and "void" is removed, so "public
					// void ejbCreate() {" in Order.java becomes "public  Order() {", a
					// constructor. ignore is reset so the line survives the earlier checks.
					if (isServiceEJB && line.contains("ejbCreate")) {
						line = line.replaceAll("ejbCreate", getProgramName(fileName));
						line = line.replaceAll("void", "");

						ignore = false;
					}

					//ejb Activate removing block starts
					if (ejbActivateStarted) {
						// The "started" checks run before the detection below, so the declaration
						// line is not counted twice. A line mentioning ejbActivate without braces
						// leaves the counts equal and only that line is dropped.
						ignore = true;
					}
					if (ejbActivateStarted && line.contains("{")) {
						ignore = true;
						ejbActivateOpenBraces++;
					}
					if (ejbActivateStarted && line.contains("}")) {
						ignore = true;
						ejbActivateCloseBraces++;
						if (ejbActivateStarted && (ejbActivateCloseBraces == ejbActivateOpenBraces)) {
							ejbActivateEnded = true;
							ejbActivateStarted = false;
						}
					}

					// Detection starts removal at the declaration. "public void ejbActivate() {}"
					// counts one of each and ends on the same line.
					if (isServiceEJB && line.contains("ejbActivate")) {
						ignore = true;
						ejbActivateStarted = true;
						if (line.contains("{"))
							ejbActivateOpenBraces++;
						if (line.contains("}"))
							ejbActivateCloseBraces++;
						if (ejbActivateStarted && (ejbActivateCloseBraces == ejbActivateOpenBraces)) {
							ejbActivateEnded = true;
							ejbActivateStarted = false;
						}
					}
					//ejbActivate removing block ends here

					//ejb Passivate removing block starts
					if (ejbPassivateStarted) {
						ignore = true;
					}
					if (ejbPassivateStarted && line.contains("{")) {
						ignore = true;
						ejbPassivateOpenBraces++;
					}
					if (ejbPassivateStarted && line.contains("}")) {
						ignore = true;
						ejbPassivateCloseBraces++;
						if (ejbPassivateStarted && (ejbPassivateCloseBraces == ejbPassivateOpenBraces)) {
							ejbPassivateEnded = true;
							ejbPassivateStarted = false;
						}
					}

					if (isServiceEJB && line.contains("ejbPassivate")) {
						ignore = true;
						ejbPassivateStarted = true;
						if (line.contains("{"))
							ejbPassivateOpenBraces++;
						if (line.contains("}"))
							ejbPassivateCloseBraces++;
						if (ejbPassivateStarted && (ejbPassivateCloseBraces == ejbPassivateOpenBraces)) {
							ejbPassivateEnded = true;
							ejbPassivateStarted = false;
						}
					}
					//ejbPassivate removing block ends here

					//ejb Remove removing block starts
					if (ejbRemoveStarted) {
						ignore = true;
					}
					if (ejbRemoveStarted && line.contains("{")) {
						ignore = true;
						ejbRemoveOpenBraces++;
					}
					if (ejbRemoveStarted && line.contains("}")) {
						ignore = true;
						ejbRemoveCloseBraces++;
						if (ejbRemoveStarted && (ejbRemoveCloseBraces == ejbRemoveOpenBraces)) {
							ejbRemoveEnded = true;
							ejbRemoveStarted = false;
						}
					}

					if (isServiceEJB && line.contains("ejbRemove")) {
						ignore = true;
						ejbRemoveStarted = true;
						if (line.contains("{"))
							ejbRemoveOpenBraces++;
						if (line.contains("}"))
							ejbRemoveCloseBraces++;
						if (ejbRemoveStarted && (ejbRemoveCloseBraces == ejbRemoveOpenBraces)) {
							ejbRemoveEnded = true;
							ejbRemoveStarted = false;
						}
					}
					//ejbRemove removing block ends here

					//ejb Destroy removing block start
					if (ejbDestroyStarted) {
						ignore = true;
					}
					if (ejbDestroyStarted && line.contains("{")) {
						ignore = true;
						ejbDestroyOpenBraces++;
					}
					if (ejbDestroyStarted && line.contains("}")) {
						ignore = true;
						ejbDestroyCloseBraces++;
						if (ejbDestroyStarted && (ejbDestroyCloseBraces == ejbDestroyOpenBraces)) {
							ejbDestroyEnded = true;
							ejbDestroyStarted = false;
						}
					}

					// Any session-bean line containing "destroy", not only a declaration, starts
					// this removal block.
					if (isServiceEJB && line.contains("destroy")) {
						ignore = true;
						ejbDestroyStarted = true;
						if (line.contains("{"))
							ejbDestroyOpenBraces++;
						if (line.contains("}"))
							ejbDestroyCloseBraces++;
						if (ejbDestroyStarted && (ejbDestroyCloseBraces == ejbDestroyOpenBraces)) {
							ejbDestroyEnded = true;
							ejbDestroyStarted = false;
						}
					}
					//ejbDestroy removing block ends here

					//ejb setSessionContext removing block starts
					if (setSessionCTXStarted) {
						ignore = true;
					}
					if (setSessionCTXStarted && line.contains("{")) {
						ignore = true;
						setSessionCTXOpenBraces++;
					}
					if (setSessionCTXStarted && line.contains("}")) {
						ignore = true;
						setSessionCTXCloseBraces++;
						if (setSessionCTXStarted && (setSessionCTXCloseBraces == setSessionCTXOpenBraces)) {
							setSessionCTXEnded = true;
							setSessionCTXStarted = false;
						}
					}

					// setSessionContext is removed by brace counting like the others. Once that
					// removal has ended, the next check drops any further session-bean line
					// mentioning SessionContext.
					if (isServiceEJB && line.contains("setSessionContext")) {
						ignore = true;
						setSessionCTXStarted = true;
						if (line.contains("{"))
							setSessionCTXOpenBraces++;
						if (line.contains("}"))
							setSessionCTXCloseBraces++;
						if (setSessionCTXStarted && (setSessionCTXCloseBraces == setSessionCTXOpenBraces)) {
							setSessionCTXEnded = true;
							setSessionCTXStarted = false;
						}
					}
					//setSessionContext removing block ends here

					if (isServiceEJB && !setSessionCTXStarted && line.contains("SessionContext")) {
						ignore = true;
					}

					if (isServiceEJB && line.contains("@SessionBean") && !line.contains("AjentSessionBean")) {
						ignore = true;
					}
					if (isServiceEJB && line.contains("@Stateless")) {
						ignore = true;
					}

					// Every "Local" in a private or protected field declaration becomes "Bean",
					// e.g. "private OrderLocal orderLocal;" becomes "private OrderBean
					// orderBean;".
					if ((line.contains("private") || line.contains("protected")) && line.contains("Local")
							&& line.trim().endsWith(";")) {
						line = line.replace("Local", "Bean"); //instance variable defined from 'EJB Local' Session bean
					}

					if (line.contains("manager = AjentSecurityManager.getInstance();")) {
						ignore = true;
					}

					if (line.contains("if (!manager.isUserAuthorized(ctx")) {
						ignore = true;
					}

					if (line.contains(
							"UnauthorizedUserException uue = new UnauthorizedUserException(ctx.getUserId());")) {
						ignore = true;
					}

					if (line.contains("ServerLogger.log(ServerLogger.SECURITY_LOGGER, ctx, getClass(), uue);")) {
						ignore = true;
					}

					if (line.contains("throw uue;")) {
						throwUue = true;
						ignore = true;
					}
					// The authorization if-line, which carries the opening brace, is dropped, so
					// after "throw uue;" the next line containing '}' is dropped as well to keep
					// the braces balanced.
					if (throwUue && line.contains("}")) {
						throwUue = false;
						ignore = true;
					}

					// ajentContextUsed triggers the third pass, which adds the Qualifier,
					// SessionFactory and Autowired imports and injects two SessionFactory fields
					// and an AjentContext field into the class.
					if (line.contains("AjentContext ctx")) {
						ajentContextUsed = true;
						if (line.contains("AjentContext ctx = null;")) {
							ignore = true;
						}
					}

					if (line.contains("ctx = AjentContextManager.setupDataContext(")) {
						ignore = true;
					}

					// Only lines that survived every check get the renames below; EJB, Remote and
					// Naming exception types all become Exception, the naming ones only outside
					// import lines.
					if (!ignore) {
						if (line.indexOf("javax.ejb") > 0) {
							line = "//" + line;
						}
						if (line.indexOf("@Stateless") >= 0) {
							line = "//" + line;
						}
						// Change EJBException to Exception
						if (line.contains("EJBException")) {
							line = line.replaceAll("EJBException", "Exception");
						}
						if ((line.contains("RemoteException"))) {
							line = line.replaceAll("RemoteException", "Exception");
						}
						
						if (!line.contains("import")) {
							if (line.contains("javax.naming.NamingException")) {
								line = line.replaceAll("javax.naming.NamingException", "Exception");
							}
							if (line.contains("NamingException")) {
								line = line.replaceAll("NamingException", "Exception");
							}
						}
						if (!line.contains("javax.ejb")) {
							if (line.trim().startsWith("package")) {
								line = line.replace("ejb", "service");
							}
							// A line ending in "Local;", such as "import com.acme.OrderLocal;",
							// becomes "...OrderBean;". The first such line also gets the
							// SpringContext import appended and sets springCtxAdded.
							if ((line.contains("")
									&& line.trim().endsWith("Local;"))) {
								line = line.replace("Local;", "Bean;"); //instance variable defined from 'EJB Local' Session bean
								if (!springCtxAdded) {
									line += System.lineSeparator()
											+ "import com.cu.ajent.services.service.SpringContext;";
									springCtxAdded = true; //set it only when local EJB exists
								}
							}
							
							//Resolve compilation errors on ejb jar.
							line = line.replace("Criteria.LEFT_JOIN", "JoinType.LEFT_OUTER_JOIN.getJoinTypeValue()");
							// Deprecated Hibernate criteria and query calls, and boxing
							// constructors, are rewritten to their current forms, e.g. "new
							// Integer(5)" becomes "Integer.valueOf(5)" and ".setString(" becomes
							// ".setParameter(".
							line = line.replace("Criteria.INNER_JOIN", "JoinType.INNER_JOIN.getJoinTypeValue()");
							line = line.replace(".setString(", ".setParameter(");
							line = line.replace(".setFlushMode(", ".setHibernateFlushMode(");
							line = line.replace(".setInteger(", ".setParameter(");
							line = line.replace(".setTimestamp(", ".setParameter(");
							line = line.replace("Expression.eq", "Restrictions.eq");
							line = line.replace("new Boolean(", "Boolean.valueOf(");
							line = line.replace("new Integer(", "Integer.valueOf(");
							line = line.replace(".newInstance()", ".getDeclaredConstructor().newInstance()");
							line = line.replace("new Long(", "Long.valueOf(");
							line = line.replace("BigDecimalHelper.ROUND_DEFAULT", "RoundingMode.valueOf(BigDecimalHelper.ROUND_DEFAULT)");
							line = line.replace("new Character(", "Character.valueOf(");
							line = line.replace("new Double()", "Double.valueOf(\"\")");
							line = line.replace("new Double(", "Double.valueOf(");
							if (!line.contains(".getDeclaredConstructor().newInstance()"))
								line = line.replace(".newInstance()", ".getDeclaredConstructor().newInstance()");
							
							// Imports for JoinType or RoundingMode are queued for the third pass;
							// because of the else, a line using both queues only JoinType.
							if (line.contains("JoinType.")) {
								importSet.add("org.hibernate.sql.JoinType;");
							}else if (line.contains("RoundingMode.valueOf")) {
								importSet.add("java.math.RoundingMode;");
							}
							// Every ';' on the line is replaced, so
							// "session.connection().createStatement().execute(sql);" becomes
							// "session.createQuery(sql).executeUpdate();".
							if (line.contains(".connection().createStatement().execute(")) {
								line = line.replace(".connection().createStatement().execute(", ".createQuery(").replace(";",
										".executeUpdate();");
							}
							
							// Example: "OrderLocal order =
							// LocalServiceFactory.getInstance().create(...);" gives interface
							// "Order" from the text before "Local ", so the line becomes
							// "OrderBean order = SpringContext.getBean(OrderBean.class);". The
							// LocalServiceFactory text is then gone, so the next case skips this
							// line.
							if (line.contains("Local ") && line.contains("LocalServiceFactory.getInstance().create")) {
								String localInterfc = "";
								String tmpLclIntrfc = line.split("Local ")[0];
								if (tmpLclIntrfc.contains(" ")) {
									
									String[] tkns = tmpLclIntrfc.split(" ");
									localInterfc = tkns[tkns.length - 1];
								} else {
									
									localInterfc = tmpLclIntrfc;
								}
								localInterfc += "Bean";
								String secondPart = line.substring(line.indexOf("LocalServiceFactory"), line.length());
								line = line.replace("Local ", "Bean ").replace(secondPart,
										"SpringContext.getBean(" + localInterfc + ".class);");
								if (!springCtxAdded) {
									importSet.add("com.cu.ajent.services.service.SpringContext;");
								}
							}
							
							// Example: "order =
							// LocalServiceFactory.getInstance().createOrderLocal();" takes the
							// text after "create", strips parentheses, ';' and "Local" to get
							// "Order", and becomes "order =
							// SpringContext.getBean(OrderBean.class);".
							if (line.contains("LocalServiceFactory.getInstance().create")) {
								
								String localInterfc = line.substring(line.indexOf("create") + 6);
								localInterfc = localInterfc.replace("(", "").replace(")", "").replace(";", "");
								localInterfc = localInterfc != null ? localInterfc.trim() : "";
								localInterfc = localInterfc.replace("Local", "");
								localInterfc += "Bean";
								String secondPart = line.substring(line.indexOf("LocalServiceFactory"), line.length());
								line = line.replace("Local ", "Bean ").replace(secondPart,
										"SpringContext.getBean(" + localInterfc + ".class);");
								if (!springCtxAdded) {
									importSet.add("com.cu.ajent.services.service.SpringContext;");
								}
							}
							
							codeSb.append(line);
							codeSb.append(System.lineSeparator());
						}
					}

				}
				// The filtered file is written here so the third pass can reread it from the
				// output directory.
				reportGen.write(codeSb.toString());
				} finally {
				bufferedReader1.close();
				reportGen.close();
				}

				// The queued imports become one line each; importSb is built only now, after every
				// import has been queued.
				for (String importStr : importSet) {
					importSb.append("import " + importStr + "\n");
				}

				BufferedReader bufferedReader2 = new ProgramReader()
						.getReader(directory.getPath() + File.separator + fileName.getName());

				boolean ajentContextImportAdded = false;
				StringBuilder sb = new StringBuilder();
				boolean classDeclarestarted = false;
				boolean classDeclareCompleted = false;
				try {
				while ((line = bufferedReader2.readLine()) != null) {

					// The collected imports go before the first @Component line, or before a
					// @Repository or @RestController line while imports are pending. importSet is
					// cleared to show they have been written, and the check at 1679 then keeps
					// them from being added again at the class header.
					if (line.contains("@Component") || (!importSet.isEmpty()
							&& (line.contains("@Repository") || line.contains("@RestController")))) {
						if (ajentContextUsed) {
							ajentContextImportAdded = true;
							line = "import org.springframework.beans.factory.annotation.Qualifier;\n"
									+ "import org.hibernate.SessionFactory;\n"
									+ "import org.springframework.beans.factory.annotation.Autowired;\n" + line;
						}

						line = importSb.toString() + line;
						importSet.clear();
					}
					// For AjentContext users, the first line with "public" and " class " gets any
					// imports still pending and the three Spring imports if not yet added. The
					// three autowired fields are appended after it when it also holds '{'.
					if (!classDeclarestarted && ajentContextUsed) {
						if ((line.contains("public") && line.contains(" class "))) {
							classDeclarestarted = true;
							if (!importSet.isEmpty()) {

								line = importSb.toString() + line;
								importSet.clear();

							}

							if (!ajentContextImportAdded) {
								line = "import org.springframework.beans.factory.annotation.Qualifier;\n"
										+ "import org.hibernate.SessionFactory;\n"
										+ "import org.springframework.beans.factory.annotation.Autowired;\n" + line;
								ajentContextImportAdded = true;
							}

							if (!classDeclareCompleted) {
								if (line.contains("{")) {
									String autowrLines = "@Autowired" + System.lineSeparator()
											+ "@Qualifier(\"coreSessionFactory5\")" + System.lineSeparator()
											+ "SessionFactory coreSessionFactory;" + System.lineSeparator()
											+ System.lineSeparator() + "@Autowired" + System.lineSeparator()
											+ "@Qualifier(\"dataSessionFactory5\")" + System.lineSeparator()
											+ "SessionFactory dataSessionFactory;" + System.lineSeparator()
											+ System.lineSeparator() + "@Autowired" + System.lineSeparator()
											+ "AjentContext ctx;" + System.lineSeparator();

									line = line + System.lineSeparator() + autowrLines;
									classDeclareCompleted = true;
								}
							}

						}
					}
					// When the class declaration's '{' comes on a later line, the fields are
					// appended after the first line that contains one.
					if (classDeclarestarted && !classDeclareCompleted && ajentContextUsed) {
						if (line.contains("{")) {
							String autowrLines = "@Autowired" + System.lineSeparator()
									+ "@Qualifier(\"coreSessionFactory5\")" + System.lineSeparator()
									+ "SessionFactory coreSessionFactory;" + System.lineSeparator()
									+ System.lineSeparator() + "@Autowired" + System.lineSeparator()
									+ "@Qualifier(\"dataSessionFactory5\")" + System.lineSeparator()
									+ "SessionFactory dataSessionFactory;" + System.lineSeparator()
									+ System.lineSeparator() + "@Autowired" + System.lineSeparator()
									+ "AjentContext ctx;" + System.lineSeparator();

							line = line + System.lineSeparator() + autowrLines;
							classDeclareCompleted = true;
						}

					}

					else if (classDeclareCompleted) {

						// Blanks any later "AjentContext ctx;" declaration so ctx is not declared
						// twice. The injected copy is kept: on the class header line because that
						// line contains "public" and "class", and on a later '{' line because this
						// check is skipped for the line it was added to.
						if (!line.contains("public") && !line.contains("class")) {
							if (line.contains("AjentContext ctx;")) {
								line = "";
							}
						}
					}
					sb.append(line);
					sb.append(System.lineSeparator());

				}
				} finally {
				bufferedReader2.close();
				}

				// The third pass's text replaces the file written by the filtering pass at the
				// same path.
				BufferedWriter reportGen2 = new ProgramWriter()
						.genTemp(directory.getPath() + File.separator + fileName.getName());
				try {
				reportGen2.write(sb.toString());
				} finally {
				reportGen2.close();
				}
			
			
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Copies a file unchanged into an output folder named after the file, under a path built from
	 * its package with "ejb" renamed to "service"; as-is migration drops the per-file folder.
	 */
	public synchronized void generateAsIsService(File fileName, File projectFile, HashMap sessionStore) {
		try {

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;
			int LoC = 0;

			File directory = null;

			String path = fileName.getPath();

			String packagePath = "";

			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			List lines = new ArrayList();
			boolean packageFound = false;

			while ((line = bufferedReader.readLine()) != null) {

				int endPackageIndex;
				int beginPackageIndex;
				String packagePath1 = "";

				beginPackageIndex = line.indexOf("package");
				endPackageIndex = line.lastIndexOf(";");

				if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
					packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
					if (packagePath1 != null) {

						packagePath1 = packagePath1.replace("ejb", "service");
						StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
						while (packageDirectories.hasMoreTokens()) {
							packagePath = packagePath + File.separator + packageDirectories.nextToken();
							packageFound = true;

						}
					}
				}
			}
			bufferedReader.close();

			// The folder name is the file name before its first dot, e.g. "Order.java" gives
			// "Order"; a name starting with a dot leaves it empty.
			int indexOfSeperator = fileName.getName().indexOf(".");
			String serviceFolder = "";
			if (indexOfSeperator > 0) {
				serviceFolder = fileName.getName().substring(0, indexOfSeperator);
			}

			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolder + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

			// Boolean.valueOf returns false for a missing entry, so only the text "true", ignoring
			// case, selects the as-is layout.
			boolean isAsIsMigration = Boolean
					.valueOf((String) sessionStore.get("generate.macro.monolith"));
			if (isAsIsMigration) {
				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
						+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
			}

			AmazeFileUtil.createDirectory(directory.getPath());

			reportGen = new ProgramWriter()
					.genTemp(directory.getPath() + File.separator + fileName.getName());

			BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
			line = "";

			// readLine drops line endings and newLine writes the platform separator, so line
			// endings are normalised in the copy.
			while ((line = bufferedReader1.readLine()) != null) {
				reportGen.write(line);
				reportGen.newLine();
			}
			bufferedReader1.close();
			reportGen.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * For each file in fileMap, works out the output package directory of the service or
	 * application and creates it, then generates a unit test for each .java name. It does not copy
	 * the files. Keys handled are removed from fileMap afterwards, so the caller's map keeps only
	 * unprocessed entries.
	 */
	public synchronized void generateServiceDependencies(HashMap<String, File> fileMap, String serviceFileName,
			HashMap<String, EachProgram> programMap, File projectFile, String rootPackage, String applicationName,
			HashMap<String, String> sessionStore, Properties libProperties, List<String> keyList) {
		try {

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			HashMap processedMap = new HashMap();

			BufferedWriter reportGen = null;
			int LoC = 0;

			File directory = null;

			String packagePath = "";
			String serviceFolder = "";

			if (fileMap != null) {
				Iterator fileMapIter = fileMap.keySet().iterator();

				while (fileMapIter.hasNext()) {

					packagePath = "";
					String fileKey = (String) fileMapIter.next();
					File fileName = fileMap.get(fileKey);
					processedMap.put(fileKey, fileName);
					String path = fileName.getPath();

					if (fileName.exists()) {

						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						String line = "";
						List lines = new ArrayList();
						boolean packageFound = false;

						while ((line = bufferedReader.readLine()) != null) {

							int endPackageIndex;
							int beginPackageIndex;
							String packagePath1 = "";

							beginPackageIndex = line.indexOf("package");
							endPackageIndex = line.lastIndexOf(";");

							if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8
									&& !packageFound) {
								packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
								if (packagePath1 != null) {

									packagePath1 = packagePath1.replace("ejb", "service");
									StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
									while (packageDirectories.hasMoreTokens()) {
										packagePath = packagePath + File.separator
												+ packageDirectories.nextToken().trim();
										packageFound = true;

									}
								}
							}

							// Scanning stops at the first package line; package tokens are trimmed
							// here, unlike the copy methods.
							if (packageFound)
								break;
						}
						bufferedReader.close();

						int indexOfSeperator = fileName.getName().indexOf(".");

						if (indexOfSeperator > 0) {
							serviceFolder = fileName.getName().substring(0, indexOfSeperator);
						}

						// The folder is applicationName when given, else serviceFileName. As-is
						// migration and the cloud-ready design with matching names drop that
						// level; targetDesign must be present for trim.
						if (applicationName != null) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + applicationName
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						} else {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + File.separator + serviceFileName
									+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
						}

						String targetDesign = sessionStore.get("targetDesign").trim();
						boolean isAsIsMigration = Boolean
								.parseBoolean(sessionStore.get("generate.macro.monolith")); // As-Is Migration
						if (isAsIsMigration) {
							directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
									+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
									+ packagePath);

						} else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {

							if (serviceFileName.equalsIgnoreCase(applicationName)) {
								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
										+ packagePath);

							} else if (applicationName != null) {

								directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
										+ projectFile.getName() + File.separator + applicationName
										+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);

							}

						}

						AmazeFileUtil.createDirectory(directory.getPath());

					}
					// Unit tests are generated for every name containing ".java", even when the
					// file does not exist and no directory was created.
					if (fileName.getName().contains(".java")) {

						GenerateUnitTestCase genUTC = new GenerateUnitTestCase();
						genUTC.generateUnitTest(fileName, projectFile, serviceFileName, applicationName,
								sessionStore);

					}

				}

			}
			// Keys are removed only after the loop, since removing them while iterating the key
			// set would break the iterator.
			fileMap.keySet().removeAll(processedMap.keySet());
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Places a web-layer class under the web output tree at its package path with "ejb" renamed to
	 * "service". With convertActionDao set, ActionCodeCleanUp supplies the content; otherwise the
	 * file is copied and then rewritten without EJB references.
	 */
	public synchronized void generateWebAppController(File fileName, HashMap<String, EachProgram> programMap, File projectFile,
			Map<String, File> serviceMap, boolean convertActionDao) {
		try {

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			BufferedWriter reportGen = null;

			File directory = null;

			String packagePath = "";

			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			boolean packageFound = false;

			while ((line = bufferedReader.readLine()) != null) {

				int endPackageIndex;
				int beginPackageIndex;
				String packagePath1 = "";

				beginPackageIndex = line.indexOf("package");
				endPackageIndex = line.lastIndexOf(";");

				if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
					packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
					if (packagePath1 != null) {

						packagePath1 = packagePath1.replace("ejb", "service");
						StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
						while (packageDirectories.hasMoreTokens()) {
							packagePath = packagePath + File.separator + packageDirectories.nextToken();
							packageFound = true;

						}
					}
				}
			}
			bufferedReader.close();

			int indexOfSeperator = fileName.getName().indexOf(".");
			String serviceFolder = "";

			if (indexOfSeperator > 0) {
				serviceFolder = fileName.getName().substring(0, indexOfSeperator);
			}

			directory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING + projectFile.getName()
					+ AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + packagePath);
			AmazeFileUtil.createDirectory(directory.getPath());

			reportGen = new ProgramWriter()
					.genTemp(directory.getPath() + File.separator + fileName.getName());

			
			// The cleaned content is written in one call; the writer is closed here only after a
			// successful write.
			if (convertActionDao) {
				ActionCodeCleanUp cleanActionClass = new ActionCodeCleanUp();
				String content = cleanActionClass.cleanUpActionClass(fileName);
				reportGen.write(content);
				reportGen.close();

			} else {

				BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
				line = "";
				while ((line = bufferedReader1.readLine()) != null) {

					reportGen.write(line);
					reportGen.newLine();
				}
				bufferedReader1.close();
				reportGen.close();
				// The copy just written is overwritten: removeEjbReferencesInWebAPP reads the
				// original source again and writes the filtered version to the same target path.
				removeEjbReferencesInWebAPP(fileName, directory, serviceFolder, programMap);

			}

		} catch (Exception ex) {
			logger.error(fileName.getAbsolutePath()+"-"+FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Copies each file whose path contains rootPackage followed by a backslash into the web output
	 * tree, and adds the config classes when the target folder ends in "view". Other files are
	 * still marked processed and removed from fileMap.
	 */
	public synchronized void copyControllerDependencies(HashMap fileMap, File projectFile, String rootPackage) {
		try {

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			HashMap processedMap = new HashMap();

			BufferedWriter reportGen = null;
			int LoC = 0;

			File directory = null;

			String packagePath = "";

			if (fileMap != null) {
				Iterator fileMapIter = fileMap.keySet().iterator();

				while (fileMapIter.hasNext()) {

					packagePath = "";
					String fileKey = (String) fileMapIter.next();
					File fileName = (File) fileMap.get(fileKey);
					processedMap.put(fileKey, fileName);
					String path = fileName.getPath();

					// The match uses a literal backslash, so only backslash-separated paths are
					// selected.
					if (path.contains(rootPackage + "\\")) {

						if (fileName.exists()) {

							BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
							String line = "";
							List lines = new ArrayList();
							boolean packageFound = false;

							while ((line = bufferedReader.readLine()) != null) {

								int endPackageIndex;
								int beginPackageIndex;
								String packagePath1 = "";

								beginPackageIndex = line.indexOf("package");
								endPackageIndex = line.lastIndexOf(";");

								if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8
										&& !packageFound) {
									packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
									if (packagePath1 != null) {

										packagePath1 = packagePath1.replace("ejb", "service");
										StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
										while (packageDirectories.hasMoreTokens()) {
											packagePath = packagePath + File.separator + packageDirectories.nextToken();
											packageFound = true;

										}
									}
								}

							}
							bufferedReader.close();

							int indexOfSeperator = fileName.getName().indexOf(".");

							String controllerFolder = "";

							if (indexOfSeperator > 0) {
								controllerFolder = fileName.getName().substring(0, indexOfSeperator);
							}

							if (packagePath != null && packagePath.trim().length() > 0) {
								directory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING
										+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
										+ packagePath);
							} else {

								// Without a package declaration the path itself supplies the
								// folders. For "C:\in\com\acme\web\Foo.java" with rootPackage
								// "com", the text from "com\" up to the file name gives
								// "com\acme\web\".
								packagePath = fileName.getPath();

								if (packagePath.contains(rootPackage + "\\")) {

									int indexRootMatch = packagePath.indexOf(rootPackage + "\\");
									int indexRootMatchEnd = packagePath.indexOf(fileName.getName());

									if (indexRootMatch >= 0) {
										if (indexRootMatchEnd > indexRootMatch)
											packagePath = packagePath.substring(indexRootMatch, indexRootMatchEnd);
										else
											packagePath = packagePath.substring(indexRootMatch, packagePath.length());

										directory = new File(projectFolderPath + AmazeCoreConstants.WEB_FOLDER_STRING
												+ projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
												+ packagePath);
									}

								}

							}

							AmazeFileUtil.createDirectory(directory.getPath());

							// A target folder ending in "view" gets SecurityConfig and
							// WebMvcConfig written in its config subfolder before the file copy.
							if (directory.getPath().endsWith("view")) {
								generateRedisConfig(directory, packagePath);
							}

							reportGen = new ProgramWriter()
									.genTemp(directory.getPath() + File.separator + fileName.getName());

							BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
							line = "";

							while ((line = bufferedReader1.readLine()) != null) {
								reportGen.write(line);
								reportGen.newLine();
							}
							bufferedReader1.close();
							reportGen.close();

						}

					}

				}

			}
			fileMap.keySet().removeAll(processedMap.keySet());
		} catch (Exception ex) {	
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	/**
	 * Copies a web source file while dropping RMI, EJB and naming imports, blanking JNDI lookups,
	 * and replacing EJB create calls with RestTemplate classes as in the entity rewrite. Imports
	 * of EJB interfaces are dropped by file name. The output path is the target directory plus the
	 * source file's name.
	 */
	public synchronized void removeEjbReferencesInWebAPP(File fileName, File directory, String serviceFolder, HashMap programMap) {

		BufferedReader bufferedReader1 = new ProgramReader().getReader(fileName);
		BufferedWriter reportGen = new ProgramWriter()
				.genTemp(directory.getPath() + File.separator + fileName.getName());
		String line = "";
		try {

			while ((line = bufferedReader1.readLine()) != null) {

				if (line.contains("java.rmi") || line.contains("javax.ejb") || line.contains("javax.naming"))
					continue;
				//context.lookup
				if (line.contains("context.lookup")) {
					// The lookup line is blanked rather than skipped, so an empty line keeps its
					// place in the output.
					line = "";
				}
				//Cloud change: restTemplate Object calling
				if (line.contains(".create()")) {

					String className = "";
					String varName = "";
					String[] classVarNames = line.split("=")[0].trim().split(" ");
					if (classVarNames.length <= 1) {
						varName = classVarNames[0]; //abcEjb;

						BufferedReader bufferedReader2 = new ProgramReader().getReader(fileName);
						String line2 = "";
						while ((line2 = bufferedReader2.readLine()) != null) {

							if (line2.contains(varName)) {
								className = line2.split(varName)[0].trim();
								break;
							}
						}
						bufferedReader2.close();
					} else {
						className = classVarNames[0]; //AbcEjb
						varName = classVarNames[1]; //abcEjb;
					}

					String rtName = className + "RestTemplate"; //AbcEjbObjectRestTemplate //AbcEjbRestTemplate
					line = "\t\t" + rtName + " " + varName + " = new " + rtName + "();";

				}
				// For "import com.acme.Item;" the text after the last dot, minus the final ';',
				// gives key "Item.java"; here programMap is keyed by file name, not File. An
				// import failing the index check is not written.
				if (line.contains("import")) {

					int lastIndexLine = line.lastIndexOf(".");
					if (lastIndexLine > 0 && line.length() > 0 && ((lastIndexLine + 1) < (line.length() - 1))) {
						String fName = line.substring(lastIndexLine + 1, line.length() - 1).trim() + ".java";

						if (programMap.get(fName) != null) {

							EachProgram pro = (EachProgram) programMap.get(fName);
							String type = pro.getPlatform();
							if (type.equals("Home Interface EJB") || type.equals("Remote Interface EJB")
									|| type.equals("Local Interface EJB"))

								continue;

							else {
								reportGen.write(line);
								reportGen.newLine();
							}
						} else {
							reportGen.write(line);
							reportGen.newLine();
						}
					}
				} else {
					reportGen.write(line);
					reportGen.newLine();
				}
			}
			bufferedReader1.close();
			reportGen.close();
		} catch (Exception e) {
			logger.error(fileName.getName() + " - " + FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Writes SecurityConfig.java and WebMvcConfig.java into a config subfolder of directory, in a
	 * package derived from packagePath.
	 */
	public synchronized void generateRedisConfig(File directory, String packagePath) {

		// mkdir creates only one level. The target folder and its parent must already exist, and
		// copyControllerDependencies creates the folder before calling this.
		if (!directory.exists()) {

			directory.mkdir();
		}

		File tmpDir = new File(directory.getPath() + File.separator + "config" + File.separator);

		if (!tmpDir.exists()) {
			tmpDir.mkdir();
		}

		BufferedWriter secCnfgGen = new ProgramWriter()
				.genTemp(directory.getPath() + File.separator + "config" + File.separator + "SecurityConfig.java");
		try {
			// Example: "\com\acme\view" becomes ".com.acme.view", stripping the outer dots gives
			// "com.acme.view", and ".config" is appended.
			String packageName = StringUtils.strip(packagePath.replace('\\', '.').replace('/', '.'), ".") + ".config";
			// BufferedWriter.write adds no line breaks, so most statements run together on one
			// line; semicolons and braces still separate them for the compiler.
			secCnfgGen.write("package " + packageName + ";");
			secCnfgGen.write("");
			secCnfgGen.write("import org.springframework.boot.autoconfigure.security.servlet.PathRequest;");
			secCnfgGen.write("import org.springframework.context.annotation.Configuration;");
			secCnfgGen.write("import org.springframework.security.config.annotation.web.builders.HttpSecurity;");
			secCnfgGen
					.write("import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;");
			secCnfgGen.write("@Configuration" + System.lineSeparator());
			secCnfgGen.write(
					"public class SecurityConfig extends WebSecurityConfigurerAdapter {");
			secCnfgGen.write("@Override" + System.lineSeparator());
			secCnfgGen.write("protected void configure(HttpSecurity http) throws Exception {");
			secCnfgGen.write(
					"http.authorizeRequests().requestMatchers(PathRequest.toStaticResources().atCommonLocations())" +
							".permitAll().anyRequest().authenticated().and().formLogin().permitAll();");
			secCnfgGen.write("}");
			secCnfgGen.write("");

			secCnfgGen.write(System.lineSeparator());
			secCnfgGen.write(
					"protected void configureResourceServer(final HttpSecurity http) throws Exception {");
			secCnfgGen.write("http.authorizeRequests()");
			secCnfgGen.write(".antMatchers(\"/oauth/**\")");
			secCnfgGen.write(".permitAll()");
			secCnfgGen.write(".antMatchers(\"/**\")");
			secCnfgGen.write(".authenticated();");
			secCnfgGen.write("}");

			secCnfgGen.write("}");
			secCnfgGen.close();

			BufferedWriter webMvcCnfgGen = new ProgramWriter()
					.genTemp(directory.getPath() + File.separator + "config" + File.separator + "WebMvcConfig.java");

			webMvcCnfgGen.write("package " + packageName + ";");

			webMvcCnfgGen.write("import org.springframework.context.annotation.Configuration;");
			webMvcCnfgGen.write("import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;");
			webMvcCnfgGen.write("import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.write("@Configuration" + System.lineSeparator());
			webMvcCnfgGen.write("public class WebMvcConfig implements WebMvcConfigurer {");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.write("@Override" + System.lineSeparator());
			webMvcCnfgGen.write("public void addViewControllers(ViewControllerRegistry registry) {");
			webMvcCnfgGen.write("registry.addViewController(\"/\").setViewName(\"index\");");
			webMvcCnfgGen.write("}");
			webMvcCnfgGen.write("}");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.write("");
			webMvcCnfgGen.close();

		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));

		}

	}

	public synchronized void generateTempFile4(File fileName, HashMap programMap, File projectFile) {

	}

	/**
	 * Returns the name before the first dot, e.g. "Order.bean.java" gives "Order"; a name with no
	 * dot, or one starting with a dot, is returned whole.
	 */
	public String getProgramName(File fileName) {

		int indexOfDot = fileName.getName().indexOf(".");
		if (indexOfDot > 0) {
			return fileName.getName().substring(0, indexOfDot);
		} else {
			return fileName.getName();
		}
	}

	/**
	 * Adds to servicesCalled the variable name of each known service declared on the line, unless
	 * the line names the current file's class. "private OrderService orderSrvc;" is cut before
	 * ';', loses "private" and the service name, and yields "orderSrvc"; a line with neither '='
	 * nor ';' adds an empty name.
	 */
	private void checkForServiceInstance(String line, File fileName, @SuppressWarnings("rawtypes") Map serviceMap,
			List<String> servicesCalled) {

		Iterator serviceIterator = serviceMap.keySet().iterator();
		while (serviceIterator.hasNext()) {
			String serviceName = (String) serviceIterator.next();

			if (line.contains(serviceName + " ") && !line.contains(fileName.getName().replace(".java", ""))) {
				String srvcInst = "";
				String tmpLine = "";
				if (line.contains("=")) {
					tmpLine = line.substring(0, line.indexOf("="));
				} else if (line.contains(";")) {
					tmpLine = line.substring(0, line.indexOf(";"));
				}
				tmpLine = tmpLine.replace("private", "").replace("public", "").trim();
				srvcInst = tmpLine.replace(serviceName, "").trim();
				servicesCalled.add(srvcInst);
			}
		}
	}

	/**
	 * Replaces a call on a known service variable with RestTemplate code. The method name becomes
	 * the last URL segment, parameters whose type is in dataTypesLst become query parameters, and
	 * the first other parameter becomes the request body. Without a body the call is a GET; a body
	 * with query parameters gives a PUT, and a body alone a POST. Lines without a service call
	 * come back unchanged.
	 */
	private String replaceWithRestForServiceCall(String line, List servicesCalled, String restBaseUrl,
			List<String> methodLines, List<String> dataTypesLst) {

		String servcName = checkForServiceCall(line, servicesCalled);
		if (servcName != null) {
			//xyzSrvc.method - primitive parameters become URL request parameters, others are sent as the body
			String methodName = "";
			String returnVal = "";
			String parameters = "";
			String returnTypeInline = "";
			String returnType = "";
			Map<String, String> paramMap = new HashMap<String, String>();
			Map<String, String> reqParamMap = new HashMap<String, String>();
			Map<String, String> bodyParamMap = new HashMap<String, String>();
			// Example: "Order ord = orderSrvc.getOrder(orderId);" splits into "Order ord = " and
			// "getOrder(orderId);". This gives method "getOrder", inline type "Order", variable
			// "ord" and parameter "orderId".
			String tmpLines[] = line.split(servcName + ".");
			if (tmpLines.length > 0) {
				returnVal = tmpLines[0].replace("=", "").trim();
				int intIndexStart = tmpLines[1].indexOf("(");
				int intIndexEnd = tmpLines[1].indexOf(")");
				if (returnVal != null && !returnVal.isEmpty() && intIndexStart > 0) {
					methodName = tmpLines[1].substring(0, intIndexStart).trim();
					if (returnVal.contains(" ")) {
						returnTypeInline = returnVal.substring(0, returnVal.indexOf(" "));
						returnVal = returnVal.substring(returnVal.indexOf(" ") + 1);
						returnType = returnTypeInline;
					}
					//collect all parameters for data type (both body and Request param)
					if (intIndexEnd > intIndexStart) {
						parameters = tmpLines[1].substring(intIndexStart + 1, intIndexEnd).trim();
						if (parameters.contains(",")) {
							String[] arrParams = parameters.split(",");
							for (String param : arrParams) {
								if (!param.trim().isEmpty()) {
									paramMap.put(param.trim(), ""); //assuming service call doesn't have spaces like obj , object
								}
							}
						} else if (!parameters.trim().isEmpty()) {
							paramMap.put(parameters.trim(), ""); //assuming service call doesn't have spaces like obj , object
						}
					}

				}
			}
			//parse all methodLine and add parameters types to paramMap.
			//ProductBean prdObj, int attrId
			//ProductBean prd
			Iterator<String> iter = paramMap.keySet().iterator();
			String paramVal = "";
			String paramType = "";
			// Missing types come from methodLines: the word just before the name, e.g. "Long
			// orderId = form.getId();" gives "Long" for orderId. Names whose type stays unknown
			// are left out of both maps.
			for (String mthdLine : methodLines) {
				if (mthdLine != null && returnVal != null && returnVal.trim().length() > 0
						&& mthdLine.trim().length() > 0 && mthdLine.contains(returnVal) && returnType.isEmpty()) {
					//get return type, multi line return might not return return type.
					String tmpWords[] = mthdLine.split(returnVal);
					if (tmpWords.length > 0) {
						if (!tmpWords[0].trim().contains(" ")) {
							returnType = tmpWords[0].trim();
						} else {
							returnType = tmpWords[0].substring(tmpWords[0].trim().lastIndexOf(" ") + 1).trim();
						}
					}

				}
				while (iter.hasNext()) {
					paramVal = iter.next();
					paramType = paramMap.get(paramVal);
					if (mthdLine.contains(paramVal) && paramType.isEmpty()) {
						String tmpWords[] = mthdLine.split(paramVal);
						if (tmpWords.length > 0) {
							if (!tmpWords[0].trim().contains(" ")) {
								paramType = tmpWords[0].trim();
							} else {
								paramType = tmpWords[0].substring(tmpWords[0].trim().lastIndexOf(" ") + 1).trim();
							}
						}
					}
					if (paramVal.trim().isEmpty() || paramType.trim().isEmpty())
						continue;

					if (dataTypesLst.contains(paramType)) {
						reqParamMap.put(paramVal.trim(), paramType.trim());
					} else {
						bodyParamMap.put(paramVal.trim(), paramType.trim());
					}

				}
			}
			// The URI text is restBaseUrl plus the method name, and each query parameter is
			// appended as "?name=" for the first and "&name=" for the rest, joined to the variable
			// by string concatenation.
			String urlText = "String uri = \"" + restBaseUrl + methodName;
			String urlParams = "";
			iter = reqParamMap.keySet().iterator();
			while (iter.hasNext()) {
				paramVal = iter.next();
				if (urlParams.isEmpty()) {
					urlParams = "?" + paramVal + "=\"" + "+" + paramVal;
				} else {
					urlParams += "&" + paramVal + "=\"" + "+" + paramVal;
				}
			}
			urlText += urlParams + "\";";
			// Any return type containing "List" is fetched as ArrayList.class; otherwise its own
			// class literal is used, e.g. "Order.class".
			String retTypeClass = returnType.contains("List") ? "ArrayList.class" : (returnType + ".class");
			String lineToReplace = "";
			// With no body parameters, a GET is made; if the call declared its result inline, the
			// variable is first declared as null so it stays in scope after the try.
			if (bodyParamMap.size() == 0) {
				lineToReplace = urlText + "\r\n\r\n";
				lineToReplace += "RestTemplate restTemplate = new RestTemplate(); \r\n";
				if (!returnTypeInline.isEmpty()) {
					lineToReplace += returnTypeInline + " " + returnVal + " = null; ";// intialized as null
					lineToReplace += " \r\n";
				}
				lineToReplace += "try {   \r\n";
				lineToReplace += "\t" + returnVal + " = restTemplate.getForObject(uri, " + retTypeClass + "); \r\n";
				lineToReplace += "} catch (RestClientException e) {   \r\n";
				lineToReplace += "\te.printStackTrace();   \r\n}   \r\n";
			} else {
				// Only the first body parameter in map iteration order is sent; the map is a
				// HashMap, so with several the choice is not in source order.
				iter = bodyParamMap.keySet().iterator();
				paramVal = "";
				while (iter.hasNext() && paramVal.isEmpty()) {
					paramVal = iter.next();
				}

				if (reqParamMap.size() > 0) {
					lineToReplace = urlText + "\r\n\r\n";
					lineToReplace += "RestTemplate restTemplate = new RestTemplate(); \r\n";
					lineToReplace += "try {   \r\n";
					lineToReplace += "\t" + "restTemplate.put(uri, " + paramVal + "); \r\n";
					lineToReplace += "} catch (RestClientException e) {   \r\n";
					lineToReplace += "\te.printStackTrace();   \r\n}   \r\n";
				} else {
					lineToReplace = urlText + "\r\n\r\n";
					lineToReplace += "RestTemplate restTemplate = new RestTemplate(); \r\n";
					if (!returnTypeInline.isEmpty()) {
						lineToReplace += returnTypeInline + " " + returnVal + " = null; ";// intialized as null
						lineToReplace += " \r\n";
					}
					lineToReplace += "try {   \r\n";
					lineToReplace += "\t" + returnVal + " = restTemplate.postForObject(uri, " + paramVal + ", "
							+ retTypeClass + "); \r\n";
					lineToReplace += "} catch (RestClientException e) {   \r\n";
					lineToReplace += "\te.printStackTrace();   \r\n}   \r\n";

				}
			}
			return lineToReplace;
		}

		return line;
	}

	/**
	 * Returns the first service variable in list order that appears followed by '.', or null when
	 * none does, which tells the caller to keep the line.
	 */
	private String checkForServiceCall(String line, List<String> servicesCalled) {

		for (String servcName : servicesCalled) {
			if (line.contains(servcName + ".")) {
				return servcName;
			}
		}
		return null;
	}

}
