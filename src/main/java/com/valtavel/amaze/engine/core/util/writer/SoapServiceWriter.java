/*
 * Generates Spring Web Services projects from SOAP service sources. generateJaxBContent picks the
 * service files whose key matches an entry in the SOAP service map and reads each file's package
 * to choose an output folder. It then runs wsimport on every WSDL held by the ObjectHolder, copies
 * the WSDL and its extracted schema into resources, and calls generateSpringWSFile. That method
 * finds the imported interfaces through ListServices and rewrites each one into an @Endpoint Impl
 * class. It then writes WebServiceConfig and JAXBMapper beside the interface, and
 * modifyMacroService writes an adapted copy of the service source. The ObjectHolder's WSDL list
 * and parsed services are read throughout, and most failures are logged rather than thrown.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.SoapWebServiceReader;
import com.valtavel.amaze.engine.reader.wsdl.InputParam;
import com.valtavel.amaze.engine.reader.wsdl.Method;
import com.valtavel.amaze.engine.reader.wsdl.Service;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no state besides the logger, so its methods share data only through their parameters and
 * the ObjectHolder.
 */
public class SoapServiceWriter {
	private static Logger logger = LogManager.getLogger(SoapServiceWriter.class);

	/**
	 * serviceFileMap maps a service key to its source file, and serviceAppMap maps a key to an
	 * application folder. sessionStore supplies the monolith flag. The method is synchronized, so
	 * two calls never run wsimport or write the generated files at the same time.
	 */
	public synchronized void generateJaxBContent(Map<String, File> serviceFileMap, File projectFile, ObjectHolder objectHolder, HashMap soapServiceMap, Map<String, String> serviceAppMap, HashMap sessionStore) {
		try {
			File directory = null;
			// Base path for all output: project folder, then the output-folder constant, then the
			// project name.
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			Set<String> appSet = new HashSet<String>();
			if (serviceFileMap != null) {
				Iterator fileMapIter = serviceFileMap.keySet().iterator();
				while (fileMapIter.hasNext()) {
					String packagePath = "";
					String packagePath1 = "";
					String serviceFolder = "";
					
					String service = (String) fileMapIter.next();
					// A fresh iterator over the SOAP map is taken for each service, because the
					// whole map is scanned again for every key.
					Iterator soapMapIter = soapServiceMap.keySet().iterator();
					File fileName = serviceFileMap.get(service);
					serviceFolder = serviceAppMap.get(service);
					// A key with no entry in serviceAppMap uses the key itself as its folder name.
					serviceFolder = serviceFolder != null ? serviceFolder : service;
					// Several keys can share one folder, and only the first key reaching a folder
					// is handled; later keys for it are skipped.
					if (appSet.contains(serviceFolder)) {
						continue;
					}
					
					boolean isSoapService = false;
					while (soapMapIter.hasNext()) {
						String soapServiceName = (String) soapMapIter.next();
						// The last 7 characters of the key are dropped before comparing; a
						// 20-character key is compared by its first 13. A key shorter than 7
						// characters matches no SOAP service.
						if (service.length() >= 7 && soapServiceName.equals(service.substring(0, (service.length() - 7)))) {
							isSoapService = true;
						}
					}
					// A non-SOAP key or a missing source file skips generation, but its folder is
					// still marked as done below.
					if (isSoapService && fileName.exists()) {
						BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
						String line = "";
						boolean packageFound = false;
						// Only the first line that yields a package is used, and the loop stops as
						// soon as one is found.
						while ((line = bufferedReader.readLine()) != null) {
							int beginPackageIndex = line.indexOf("package");
							int endPackageIndex = line.lastIndexOf(";");
							// "package" is matched anywhere in the line, not only at its start.
							// Requiring the last ";" to lie more than 8 characters after it
							// guarantees a non-empty name between "package " and ";".
							if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
								packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
								if (packagePath1 != null) {
									// Every "ejb" substring is replaced. For example,
									// "com.acme.ejb.orders" becomes "com.acme.service.orders" and
									// then the path "/com/acme/service/orders" with the platform
									// separator. Here the path only decides whether a per-service
									// directory is set.
									packagePath1 = packagePath1.replace("ejb", "service");
									StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
									while (packageDirectories.hasMoreTokens()) {
										packagePath += File.separator + packageDirectories.nextToken();
										packageFound = true;
									}
								}
							}
							if (packageFound) {
								break;
							}
						}
						bufferedReader.close();
						if (packagePath != null && packagePath.trim().length() > 0) {
							directory = new File(
									projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder + File.separator + "src");
						}
						// Boolean.valueOf treats a missing or non-"true" value as false. When the
						// flag is true, every service writes into one shared src folder under the
						// project output instead of its own folder.
						boolean isAsIsMigration = Boolean.valueOf((String) sessionStore.get("generate.macro.monolith"));
						if (isAsIsMigration) {
							directory = new File(
									projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + "src");
						}

						// wsimport writes its kept sources to src/main/java and its classes to
						// bin/java, so both directories are created first.
						File srcPath = new File(directory.getPath() + File.separator + "main" + File.separator + "java" + File.separator);
						AmazeFileUtil.createDirectory(srcPath.getPath());
						Process p = null;
						File binPath = new File(directory.getPath() + File.separator + "bin" + File.separator + "java" + File.separator);

						AmazeFileUtil.createDirectory(binPath.getPath());
						List<String> wsdlList = objectHolder.getWsdlList();
						// Every WSDL in the holder is imported for each SOAP folder, not only the
						// WSDLs belonging to this service.
						for (String wsdlFileName : wsdlList) {
							// The wsimport executable must be found on the process PATH.
							// redirectErrorStream merges stderr into the stream read below.
							p = new ProcessBuilder("wsimport", "-keep", "-s", srcPath.getPath(), "-d", binPath.getPath(), wsdlFileName).redirectErrorStream(true).start();
							// The exit code is not read, so a failed import shows only in the
							// output and errors, echoed together while it runs.
							BufferedReader error = new BufferedReader(new InputStreamReader(p.getInputStream()));
							String errorLine;

							while ((errorLine = error.readLine()) != null) {
								System.out.println(errorLine);
							}
							error.close();
							// The output is drained before waitFor, so the child process cannot
							// stall on a full output pipe.
							p.waitFor();

							// These two calls run after each import, so generateSpringWSFile scans
							// every source imported into this directory so far.
							copyWsdlToTarget(wsdlFileName, directory);
							generateSpringWSFile(directory, wsdlFileName, objectHolder, service, fileName.getAbsolutePath());
						}
					}
					// The folder is recorded here whether or not it was a SOAP service.
					appSet.add(serviceFolder);
				}
			}
		} catch (Exception e) {
			// Any exception ends processing of all remaining services, not only the current one.
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Copies the WSDL into src/main/resources and writes beside it a .xsd file of the same base
	 * name. For example, orders.wsdl gives orders.xsd, which the generated WebServiceConfig loads
	 * from the classpath.
	 */
	private void copyWsdlToTarget(String wsdlFileName, File directory) throws IOException {
		File destWsdlFile = new File(directory.getPath() + File.separator + "main" + File.separator + "resources" + File.separator);
		AmazeFileUtil.createDirectory(destWsdlFile.getAbsolutePath());
		// copyFile logs its own failure and returns, so the schema extraction below still runs.
		copyFile(wsdlFileName, destWsdlFile + File.separator + new File(wsdlFileName).getName());

		BufferedReader reader = new ProgramReader().getReader(wsdlFileName);
		String xsdLine = "";
		StringBuilder sb = new StringBuilder();
		boolean startCopy = false;
		// Whole lines from the one containing "<xs:schema" through the one containing
		// "</xs:schema>" are kept, and several schema blocks are concatenated. A schema under
		// another prefix leaves the .xsd empty.
		while ((xsdLine = reader.readLine()) != null) {
			if (xsdLine.contains("<xs:schema")) {
				startCopy = true;
			}
			if (startCopy) {
				sb.append(xsdLine).append(System.lineSeparator());
			}
			// The closing check comes after the append, so the closing line, or a one-line schema,
			// is still written.
			if (xsdLine.contains("</xs:schema>")) {
				startCopy = false;
			}
		}
		reader.close();
		BufferedWriter bufferedWriter = new ProgramWriter()
				.genTemp(destWsdlFile + File.separator + new File(wsdlFileName).getName().replace(".wsdl", ".xsd"));
		bufferedWriter.write(sb.toString());
		bufferedWriter.close();

	}

	/**
	 * For each interface that ListServices accepts, a class is built from three maps keyed by the
	 * shared counter lineNo, so no two output lines collide. The output is written as package
	 * lines, then imports, then class lines. serviceFile is the original service source passed on
	 * to modifyMacroService.
	 */
	private void generateSpringWSFile(File directory, String wsdlFileName, ObjectHolder objectHolder, String service, String serviceFile) {
		List<String> serviceInterfaces = new ArrayList<String>();
		ListServices(directory, serviceInterfaces, objectHolder);

		if (serviceInterfaces.size() > 0) {
			for (String interfaceName : serviceInterfaces) {
				// All of this parsing state is reset for each interface file.
				int lineNo = 0;
				Map<Integer, String> packageName = new HashMap<Integer, String>();
				Map<Integer, String> imports = new HashMap<Integer, String>();
				Map<Integer, String> classDef = new HashMap<Integer, String>();
				String line;
				int lineToModify = 0;
				boolean isInterfaceStarted = false;
				boolean isInterfaceComplete = false;
				String className = "";
				
				String nameSpace = "";

				try {
					List<String> fileContent = new ArrayList<>(Files.readAllLines(Paths.get(interfaceName), StandardCharsets.UTF_8));
					boolean methodDeclarationContinues = false;
					StringBuilder declaration = new StringBuilder();
					for (String m : fileContent) {
						line = m;
						// Any line containing "package" is kept as a package line, and the same
						// map prefixes the config and mapper files.
						if (line.contains("package")) {
							lineNo += 1;
							packageName.put(lineNo, line + System.lineSeparator());
						}
						if (line.contains("import")) {
							// Imports of the JAX-WS annotations are dropped, because those
							// annotations are removed or replaced below.
							if (line.contains("WebMethod") || line.contains("WebResult") || line.contains("WebParam") || line.contains("WebService") || line.contains("XmlSeeAlso") || line.contains("RequestWrapper") || line.contains("ResponseWrapper")) {
								continue;
							} else {
								lineNo += 1;
								imports.put(lineNo, line);
							}
						}
						// Before the interface line, only package and import lines are kept. Other
						// lines, such as interface-level annotations, are discarded.
						if (!isInterfaceStarted) {
							if (line.contains("interface")) {
								lineNo += 1;
								imports.put(lineNo, "import org.springframework.beans.factory.annotation.Autowired;");
								lineNo += 1;
								imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.Endpoint;");
								lineNo += 1;
								imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.PayloadRoot;");
								lineNo += 1;
								imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.RequestPayload;");
								lineNo += 1;
								imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.ResponsePayload;" + System.lineSeparator());																																
								lineNo += 1;
								classDef.put(lineNo, "@Endpoint");
								// Only the first occurrence of "interface" is turned into the
								// class declaration.
								line = line.replace("interface", "class");

								// Each token other than public, class or "{" gets "Impl" appended.
								// For example, "public interface OrderPort {" becomes "public
								// class OrderPortImpl {" and className becomes "OrderPortImpl".
								// With an extends clause, those names are suffixed too, and
								// className ends up as the last one.
								String[] names = line.split("\\s+");
								for (String name : names) {
									if (!name.contains("public") && !name.contains("class") && !name.contains("{")) {
										line = line.replace(name, name + "Impl");
										className = name.replace(name, name + "Impl");
									}
								}
								lineNo += 1;
								classDef.put(lineNo, line);
								isInterfaceStarted = true;
								int bracketIndex = line.indexOf("{");
								// The injected field is added only when "{" is on the declaration
								// line. Its type is the service key string from serviceFileMap.
								if (bracketIndex >= 0) {
									line = System.lineSeparator().concat("@Autowired").concat(System.lineSeparator())													
											.concat("private " + service + " service;");
									lineNo += 1;
									classDef.put(lineNo, line);
								}
							}
						} else if (isInterfaceStarted && !isInterfaceComplete) {
							// lineToModify records the counter before this line is stored, so the
							// placeholder lands at lineToModify + 1. That is the key a later
							// @WebParam reads back.
							if (line.contains("@WebMethod")) {
								line = "@PayloadRoot";
								line = line.concat(System.lineSeparator()).concat("@ResponsePayload");
								lineToModify = lineNo;
							} else if (line.contains("@RequestWrapper") || line.contains("@WebResult") || line.contains("@ResponseWrapper")) {
								continue;

							} else if (line.contains("@WebParam")) {								
								line = line.replace("@WebParam", "@RequestPayload");
								int bracketIndex = line.indexOf("(");
								if (bracketIndex >= 0) {
									int closedBracketIndex = line.indexOf(")");
									if (closedBracketIndex >= 0) {
										String payload = "@PayloadRoot(";
										// For a method's first @WebParam(name = "req", targetNamespace =
										// "urn:a") the placeholder becomes @PayloadRoot(localPart =
										// "req", namespace = "urn:a"); later parameters leave it as it
										// is. Each parameter keeps only @RequestPayload. Only the text
										// up to the first ")" is read.
										String payloadAttribs = line.substring(bracketIndex + 1, closedBracketIndex);
										String[] attribs = payloadAttribs.split(",");
										for (String a : attribs) {
											// The trimmed startsWith check keeps "targetNamespace"
											// out of this branch, and replaceOnce renames only the
											// leading "name".
											if (a.trim().startsWith("name")) {
												payload = payload.concat(StringUtils.replaceOnce(a, "name", "localPart")).concat(",");
											} else if (a.contains("targetNamespace")) {
												// The text after "=" is kept with its spaces and
												// quotes, for example ' "urn:a"'. That is why it can
												// be pasted into generated code as a string literal.
												// The last value found in the interface is the one
												// that wins.
												nameSpace = a.split("=")[1];
												payload = payload.concat(a.replace("targetNamespace", "namespace"));
											}
										}
										payload = StringUtils.removeEnd(payload, ",").concat(")");
										// Removing the attribute list, for example turning
										// '@WebParam(name = "req") Order req' into
										// '@RequestPayload Order req', has to happen before the
										// declaration is parsed below. Otherwise the annotation's
										// parentheses would confuse the parameter split.
										line = line.substring(0, bracketIndex) + line.substring(closedBracketIndex + 1, line.length());

										int modLine = lineToModify + 1;
										if (modLine > 0) {
											String payloadContent = classDef.get(modLine);
											if (payloadContent.contains("@PayloadRoot") && !payloadContent.contains("@PayloadRoot(")) {
												payloadContent = payloadContent.replace("@PayloadRoot", payload);
												classDef.put(modLine, payloadContent);
											}
										}
									}
								}

							}
							// A declaration is collected from the line with "public" (and not
							// "class") through the line holding ";". The last of those lines
							// receives the generated body.
							if (((line.contains("public") && !line.contains("class")) || methodDeclarationContinues)) {
								if (!methodDeclarationContinues) {
									declaration.setLength(0);
								}
								declaration.append(line).append(" ");
								int bracketIndex = line.indexOf("(");
								if (bracketIndex < 0 && !methodDeclarationContinues) {
									methodDeclarationContinues = true;
								} else {
									int closedBracketIndex = line.indexOf(")");
									if (closedBracketIndex < 0 && !methodDeclarationContinues) {
										methodDeclarationContinues = true;
									} else {
										int semiColonIndex = line.indexOf(";");
										if (semiColonIndex >= 0) {
											// The body calls the parsed service method whose name
											// matches this declaration, passing the declared
											// parameter names. All semicolons on the line are
											// replaced.
											String[] head = StringUtils.substringBefore(declaration.toString(), "(").trim().split("\\s+");
											List<String> parms = new ArrayList<String>();
											// An empty parameter list gives one empty token, which
											// is skipped, so the call has no arguments. For
											// example, "public OrderResp
											// placeOrder(@RequestPayload Order req);" gives
											// "return service.placeOrder(req);".
											for (String param : StringUtils.substringBeforeLast(StringUtils.substringAfter(declaration.toString(), "("), ")").split(",")) {
												String[] tokens = param.trim().split("\\s+");
												if (!tokens[tokens.length - 1].isEmpty()) {
													parms.add(tokens[tokens.length - 1]);
												}
											}
											StringBuilder methodCall = new StringBuilder();
											methodCall.append("return service.");											
											boolean called = false;
											for (Service wsdlService : objectHolder.getServices()) {
												for (Method method : wsdlService.getMethods()) {													
													// The called flag keeps only the first parsed method
													// with this name across all services.
													if (!called && head[head.length - 1].equals(method.getMethodName())) {
														called = true;
														methodCall.append(method.getMethodName()).append("(");
														methodCall.append(String.join(", ", parms));
														methodCall.append(");");
													}
												}
											}
											line = StringUtils.replace(line, ";", " {" + System.lineSeparator() + methodCall + System.lineSeparator() + "}");
											methodDeclarationContinues = false;
										}
									}
								}
							}
							lineNo += 1;
							classDef.put(lineNo, line);
						}
					}

					// Replaces the source lines with the assembled output: package lines, then
					// imports, then class lines.
					fileContent = Stream.of(packageName.values(), imports.values(), classDef.values()).flatMap(Collection::stream).collect(Collectors.toList());

					// The Impl class is written in the same directory as the interface, under
					// className.
					String springSoapClass = interfaceName.replace(new File(interfaceName).getName(), className + ".java");
					Files.write(Paths.get(springSoapClass), fileContent, StandardCharsets.UTF_8);
					// Config and mapper use fixed file names, so interfaces sharing a package
					// overwrite them and the last interface wins. modifyMacroService rereads the
					// original service source each time, so repeated runs write the same result.
					generateConfigFile(interfaceName, wsdlFileName, nameSpace, packageName);
					generateMapperFile(interfaceName, packageName);
					modifyMacroService(serviceFile, interfaceName, directory, objectHolder);
				} catch (IOException e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}
	}

	/**
	 * portType is the interface file name up to its first dot, for example "OrderPort" from
	 * OrderPort.java. The package lines are reused so the config class shares the interface's
	 * package.
	 */
	private void generateConfigFile(String interfaceName, String wsdlFileName, String nameSpace, Map<Integer, String> packageName) {
		List<String> imports = new ArrayList<String>();
		List<String> classDef = new ArrayList<String>();
		String portType = new File(interfaceName).getName().split("\\.")[0];
		String springConfigClass = interfaceName.replace(new File(interfaceName).getName(), "WebServiceConfig.java");

		try {
			imports.add("import org.springframework.boot.web.servlet.ServletRegistrationBean;");
			imports.add("import org.springframework.context.ApplicationContext;");
			imports.add("import org.springframework.context.annotation.Bean;");
			imports.add("import org.springframework.context.annotation.Configuration;");
			imports.add("import org.springframework.core.io.ClassPathResource;");
			imports.add("import org.springframework.ws.config.annotation.EnableWs;");
			imports.add("import org.springframework.ws.config.annotation.WsConfigurerAdapter;");
			imports.add("import org.springframework.ws.transport.http.MessageDispatcherServlet;");
			imports.add("import org.springframework.ws.wsdl.wsdl11.DefaultWsdl11Definition;");
			imports.add("import org.springframework.xml.xsd.SimpleXsdSchema;");
			imports.add("import org.springframework.xml.xsd.XsdSchema;" + System.lineSeparator());

			classDef.add("@EnableWs");
			classDef.add("@Configuration");
			classDef.add("public class WebServiceConfig extends WsConfigurerAdapter {" + System.lineSeparator());
			classDef.add("@Bean");
			classDef.add("public ServletRegistrationBean messageDispatcherServlet(ApplicationContext applicationContext) {");
			classDef.add("\tMessageDispatcherServlet servlet = new MessageDispatcherServlet();");
			classDef.add("\tservlet.setApplicationContext(applicationContext);");
			classDef.add("\tservlet.setTransformWsdlLocations(true);");
			classDef.add("\treturn new ServletRegistrationBean(servlet, \"/ws/*\");");
			classDef.add("}" + System.lineSeparator());

			// From "orders.wsdl" this gives the bean "orders" and the schema method
			// "ordersSchema", which loads orders.xsd. The WSDL base name therefore has to be
			// usable inside a Java identifier.
			String serviceName = new File(wsdlFileName).getName().replace(".wsdl", "");
			// Spring-WS publishes a WSDL definition bean under its bean name, so the name decides
			// the .wsdl path served under /ws.
			classDef.add("@Bean(name = \"" + serviceName + "\")");			
			classDef.add("public DefaultWsdl11Definition defaultWsdl11Definition(XsdSchema schema) {");
			classDef.add("\tDefaultWsdl11Definition wsdl11Definition = new DefaultWsdl11Definition();");
			classDef.add("\twsdl11Definition.setPortTypeName(\"" + portType + "\");");
			classDef.add("\twsdl11Definition.setLocationUri(\"/ws\");");
			// nameSpace is inserted raw, relying on the quotes it kept from the @WebParam
			// attribute.
			classDef.add("\twsdl11Definition.setTargetNamespace(" + nameSpace + ");");
			classDef.add("\twsdl11Definition.setSchema(schema);");
			classDef.add("\treturn wsdl11Definition;");
			classDef.add("}" + System.lineSeparator());

			classDef.add("@Bean");
			classDef.add("public XsdSchema " + serviceName + "Schema() {");
			classDef.add("\treturn new SimpleXsdSchema(new ClassPathResource(\"" + serviceName + ".xsd\"));");
			classDef.add("}" + System.lineSeparator());
			classDef.add("}");

			List<String> fileContent = Stream.of(packageName.values(), imports, classDef).flatMap(Collection::stream).collect(Collectors.toList());

			Files.write(Paths.get(springConfigClass), fileContent, StandardCharsets.UTF_8);
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * The generated component converts JAXB objects to Axiom OMElements through JAXBOMDataSource,
	 * and back through an unmarshaller reading the element's stream. Both methods print the
	 * exception and return null on failure. modifyMacroService injects it under the name from
	 * StringUtils.uncapitalize, which gives "jAXBMapper".
	 */
	private void generateMapperFile(String interfaceName, Map<Integer, String> packageName) {
		List<String> imports = new ArrayList<String>();
		List<String> classDef = new ArrayList<String>();
		String jaxbMapperClass = interfaceName.replace(new File(interfaceName).getName(), "JAXBMapper.java");

		try {
			imports.add("import javax.xml.bind.JAXBContext;");
			imports.add("import javax.xml.bind.Marshaller;");
			imports.add("import javax.xml.bind.Unmarshaller;");
			imports.add("import org.springframework.stereotype.Component;");
			imports.add("import org.apache.axiom.om.OMAbstractFactory;");
			imports.add("import org.apache.axiom.om.OMElement;");
			imports.add("import org.apache.axiom.om.OMFactory;");
			imports.add("import org.apache.axiom.om.ds.jaxb.JAXBOMDataSource;" + System.lineSeparator());

			classDef.add("@Component");
			classDef.add("public class JAXBMapper {" + System.lineSeparator());
			classDef.add("public <T> OMElement copyToOMElement(T obj) {");
			classDef.add("\ttry {");
			classDef.add("\t\tJAXBContext jaxbContext = JAXBContext.newInstance(obj.getClass());");
			classDef.add("\t\tMarshaller marshaller = jaxbContext.createMarshaller();");
			classDef.add("\t\tmarshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);");
			classDef.add("\t\tJAXBOMDataSource ds = new JAXBOMDataSource(jaxbContext, obj);");
			classDef.add("\t\tOMFactory omFactory = OMAbstractFactory.getOMFactory();");
			classDef.add("\t\treturn omFactory.createOMElement(ds);");
			classDef.add("\t} catch (Exception e) {");
			classDef.add("\t\te.printStackTrace();");
			classDef.add("\t}");
			classDef.add("\treturn null;");
			classDef.add("}" + System.lineSeparator());

			classDef.add("public <T> T copyFromOMElement(OMElement omElement, Class<T> jaxbClass) {");
			classDef.add("\ttry {");
			classDef.add("\t\tJAXBContext jaxbContext = JAXBContext.newInstance(jaxbClass);");
			classDef.add("\t\tUnmarshaller unmarshaller = jaxbContext.createUnmarshaller();");
			classDef.add("\t\tT obj = unmarshaller.unmarshal(omElement.getXMLStreamReaderWithoutCaching(), jaxbClass).getValue();");
			classDef.add("\t\treturn obj;");
			classDef.add("\t} catch (Exception e) {");
			classDef.add("\t\te.printStackTrace();");
			classDef.add("\t}");
			classDef.add("\treturn null;");
			classDef.add("}" + System.lineSeparator());
			classDef.add("}");

			List<String> fileContent = Stream.of(packageName.values(), imports, classDef).flatMap(Collection::stream).collect(Collectors.toList());
			Files.write(Paths.get(jaxbMapperClass), fileContent, StandardCharsets.UTF_8);
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Reads the service source into a map keyed from 1, deriving the package path the same way
	 * generateJaxBContent does. It then rewrites the methods whose names match parsed WSDL methods
	 * and writes the result under main/java plus that path in baseDirectory.
	 */
	private void modifyMacroService(String serviceFile, String interfaceName, File baseDirectory, ObjectHolder objectHolder) {
		String jaxbMapperClass = interfaceName.replace(new File(interfaceName).getName(), "JAXBMapper.java");
		String mapperClassName = new File(jaxbMapperClass).getName().split("\\.")[0];
		BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile);
		String line = "";
		Map<Integer, String> codeInMap = new HashMap<Integer, String>();
		try {
			objectHolder.getServices();

			int lineNo = 1;
			String packagePath = "";
			String packagePath1 = "";
			boolean packageFound = false;
			while ((line = bufferedReader.readLine()) != null) {
				int beginPackageIndex = line.indexOf("package");
				int endPackageIndex = line.lastIndexOf(";");
				if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
					packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
					if (packagePath1 != null) {
						packagePath1 = packagePath1.replace("ejb", "service");
						StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
						while (packageDirectories.hasMoreTokens()) {
							packagePath += File.separator + packageDirectories.nextToken();
							packageFound = true;
						}
					}

				}
				codeInMap.put(lineNo, line);
				lineNo += 1;
			}
			bufferedReader.close();

			String methodName = "";
			boolean isClassStarted = false;
			boolean methodDeclarationContinues = false;
			boolean methodDefContinues = false;
			int bracketCount = 0;
			StringBuilder methodParamsDeclaration = new StringBuilder();
			String tempOutputVarName = "";
			String tempOutputType = "";
			String[] inputParams = null;
			String[] outputParams = null;

			StringBuilder codeSb = new StringBuilder();
			for (Map.Entry<Integer, String> entry : codeInMap.entrySet()) {
				String codeLine = entry.getValue();

				// The Autowired import is added only when the line itself starts with "package ".
				if (codeLine.startsWith("package ")) {
					codeLine = codeLine.concat(System.lineSeparator()).concat("import org.springframework.beans.factory.annotation.Autowired;");
				}
				// When "{" is on the declaration line, the field "private JAXBMapper jAXBMapper;"
				// is appended after it.
				if (codeLine.contains("public") && codeLine.contains("class")) {
					isClassStarted = true;
					int bracketIndex = codeLine.indexOf("{");
					if (bracketIndex >= 0) {
						codeLine = codeLine.concat(System.lineSeparator()).concat("@Autowired").concat(System.lineSeparator());
						codeLine = codeLine.concat("private ").concat(mapperClassName).concat(" ").concat(StringUtils.uncapitalize(mapperClassName)).concat(";");
					}
				}

				if (isClassStarted) {
					if ((codeLine.contains("public") && !codeLine.contains("class")) || methodDeclarationContinues) {
						int bracketIndex = codeLine.indexOf("(");
						if (bracketIndex >= 0) {
							// The method name is the last space-separated word before "(". For
							// example, "public OrderResp placeOrder(Order req) {" gives
							// "placeOrder".
							String s = codeLine.substring(0, bracketIndex);
							int methodSpaceIndex = s.lastIndexOf(" ");
							methodName = s.substring(methodSpaceIndex + 1, s.length());
							methodDeclarationContinues = true;
						}

						if (bracketIndex < 0 && !methodDeclarationContinues) {
							methodDeclarationContinues = true;
						} else {
							int closedBracketIndex = codeLine.indexOf(")");
							if (closedBracketIndex < 0 && !methodDeclarationContinues) {
								methodDeclarationContinues = true;
							} else {
								if (closedBracketIndex >= 0) {
									methodParamsDeclaration.append(codeLine);
									// Only the first two tokens are used, so this expects a single
									// parameter written as "Type name". With "Order req", every
									// "req" on the line becomes "order".
									inputParams = StringUtils.substringBetween(methodParamsDeclaration.toString(), "(", ")").split("\\s+");
									// start collecting the next method's declaration from scratch
									methodParamsDeclaration.setLength(0);
									if (inputParams.length > 1) {
										codeLine = codeLine.replace(inputParams[1], StringUtils.uncapitalize(inputParams[0]));
									}

									// This is the text between "public" and the method name, for
									// example "OrderResp", used as the type of the converted
									// response.
									tempOutputType = StringUtils.substringBetween(codeLine, "public", methodName).trim();

									methodDeclarationContinues = false;
									methodDefContinues = false;
									// methodDefContinues is set before the brace counting below,
									// so the "{" on the declaration line itself is counted.
									for (Service service : objectHolder.getServices()) {
										for (Method method : service.getMethods()) {
											if (methodName.equals(method.getMethodName())) {												
												methodDefContinues = true;
												// Converts the renamed parameter back to an
												// OMElement under its old name, so the method body
												// still compiles against it; a method without
												// parameters has none to convert.
												if (inputParams.length > 1) {
													codeLine = codeLine.concat(System.lineSeparator()).concat("OMElement ").concat(inputParams[1]).concat(" = ")
															.concat(StringUtils.uncapitalize(mapperClassName)).concat(".copyToOMElement(" + StringUtils.uncapitalize(inputParams[0]) + ");");
												}
											}
										}
									}
								} else {
									methodParamsDeclaration.append(codeLine);
								}
							}
						}
					}

					if (methodDefContinues) {
						if (codeLine.contains("OMElement")) {
							// An OMElement line whose left side does not mention the input name (or,
							// without parameters, the method's declaration) is taken as the response;
							// its last token is the variable converted back with copyFromOMElement to
							// the method's return type.
							String respDec = codeLine.split("=")[0];
							// For example, "OMElement resp = ..." gains "OrderResp orderResp =
							// jAXBMapper.copyFromOMElement(resp, OrderResp.class);".
							if (!respDec.contains(inputParams.length > 1 ? inputParams[1] : methodName + "(")) {
								outputParams = respDec.split("\\s+");
								tempOutputVarName = outputParams[outputParams.length - 1];
								codeLine = codeLine.concat(System.lineSeparator()).concat(tempOutputType).concat(" ").concat(StringUtils.uncapitalize(tempOutputType)).concat(" = ")
										.concat(StringUtils.uncapitalize(mapperClassName)).concat(".copyFromOMElement(").concat(tempOutputVarName).concat(", ").concat(tempOutputType).concat(".class);");
							}
						}
						// A return line naming the response variable returns the converted object
						// instead, for example "return resp;" becoming "return orderResp;".
						if (codeLine.contains("return") && !tempOutputVarName.isEmpty() && codeLine.contains(tempOutputVarName)) {
							codeLine = codeLine.replace(tempOutputVarName, StringUtils.uncapitalize(tempOutputType));
						}

						// A line with both braces counts only as an opening. When the count
						// returns to zero, the per-method state is cleared for the next method.
						if (codeLine.contains("{")) {
							bracketCount++;
						} else {
							if (codeLine.contains("}")) {
								bracketCount--;
								if (bracketCount == 0) {
									methodDefContinues = false;
									tempOutputVarName = "";
									tempOutputType = "";
									inputParams = null;
									outputParams = null;
									bracketCount = 0;
								}
							}
						}
					}

				}

				codeSb.append(codeLine).append(System.lineSeparator());
			}

			File directory = null;
			File serviceFileName = new File(serviceFile);
			if (packagePath != null && packagePath.trim().length() > 0) {
				directory = new File(baseDirectory.getAbsolutePath() + File.separator + "main" + File.separator + "java" + File.separator + packagePath);
			}
			// The rewritten source keeps the original file name but goes into the generated
			// project tree.
			BufferedWriter bw = new ProgramWriter().genTemp(directory.getAbsolutePath() + File.separator + serviceFileName.getName());
			bw.write(codeSb.toString());
			bw.close();
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Walks the tree depth first, collecting the absolute path of each .java file that
	 * SoapWebServiceReader accepts for this ObjectHolder. Other files are ignored.
	 */
	public void ListServices(File fileName, List<String> serviceInterfaces, ObjectHolder objectHolder) {
		if (fileName.isDirectory()) {
			File[] fList = fileName.listFiles();
			for (File file : fList) {
				ListServices(file, serviceInterfaces, objectHolder);
			}

		} else if (fileName.getName().endsWith(".java")) {
			boolean isWs = new SoapWebServiceReader().getWebFileClass(fileName, objectHolder);
			if (isWs) {
				serviceInterfaces.add(fileName.getAbsolutePath());
			}
		}
	}

	private void copyFile(String source, String destination) {
		try {
			// An existing target is overwritten, so rerunning refreshes the copied WSDL.
			Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

}
