/*
 * Generates Spring Web Services sources from WSDL files. For each service folder it runs the
 * wsimport tool on every WSDL and copies the WSDL and its inline schema into the resources tree.
 * It then turns each generated web-service interface into an endpoint class, with a
 * WebServiceConfig and a JAXBMapper source written beside it. generateJaxBContent is the entry
 * point: it drives copyWsdlToTarget and generateSpringWSFile, which finds interfaces through
 * ListServices and then calls generateConfigFile and generateMapperFile. All rewriting matches
 * substrings line by line rather than parsing Java, and the ObjectHolder's method names decide
 * which declared methods get a delegating body.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.reader.SoapWebServiceReader;
import com.valtavel.amaze.engine.reader.wsdl.InputParam;
import com.valtavel.amaze.engine.reader.wsdl.Method;
import com.valtavel.amaze.engine.reader.wsdl.Service;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no fields; everything a run needs arrives as arguments, and the synchronized methods only
 * serialize callers that share one instance.
 */
public class TibcoSoapServiceWriter {

    /**
     * Get BufferedReader for given File
     *
     * @param fileName
     * @return BufferedReader
     */
    public synchronized BufferedReader getReader(File fileName) {
        // Stays null, and is returned as null, when the path is a directory, does not exist or
        // cannot be opened, so callers have to check before reading.
        BufferedReader bufferedReader = null;
        if (fileName.isDirectory() || !fileName.exists()) {
            //DO NOTHING
        } else {
            try {
                FileReader fileReader = new FileReader(fileName);
                bufferedReader = new BufferedReader(fileReader);
            } catch (IOException e) {
                //DO nothing
            }
        }
        return bufferedReader;
    }

    /**
     * Example: a working directory of /work/project gives /work, while a path whose only separator
     * is at index 0, such as /project, gives an empty string.
     */
    public static String getCurrentDirectory() {
        // Parent folder of the current working directory.
        String filePath = new File("").getAbsolutePath();
        int lastIndex = filePath.lastIndexOf(File.separator);
        String projectFolderPath = "";
        if (lastIndex > 0) {
            projectFolderPath = filePath.substring(0, lastIndex);
        }
        return projectFolderPath;
    }

    /**
     * Generate JAXB Objects
     *
     * @param projectFolderPath
     * @param wsdlLocationMap
     * @param serviceAppMap
     * @param projectFile
     * @param objectHolder
     */
    public synchronized void generateJaxBContent(String projectFolderPath, HashMap<String, String> wsdlLocationMap, Map<String, String> serviceAppMap,
                                                 File projectFile, ObjectHolder objectHolder) {
        try {
            // Built per service as projectFolderPath + OUTPUT_FOLDER_STRING + project file name /
            // serviceFolder / src. For a service folder "orders" the tree ends in orders/src, with
            // sources in src/main/java, classes in src/bin/java and WSDL copies in
            // src/main/resources/wsdl.
            File directory = null;
            // A null serviceAppMap produces nothing and raises no error.
            if (null != serviceAppMap) {
                for (Iterator fileMapIter = serviceAppMap.keySet().iterator(); fileMapIter.hasNext(); ) {
                    String serviceFolder = null;
                    String service = (String) fileMapIter.next();
                    serviceFolder = serviceAppMap.get(service);
                    // A key mapped to null uses the key itself as its folder name.
                    serviceFolder = serviceFolder != null ? serviceFolder : service;
                    directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
                            + File.separator + serviceFolder + File.separator + "src");
                    File srcPath = new File(directory.getPath() + File.separator + "main" + File.separator + "java"
                            + File.separator);
                    // The source tree is created ahead of the wsimport call that writes into it.
                    createDirectory(srcPath.getPath());
                    Process p = null;
                    File binPath = new File(directory.getPath() + File.separator + "bin" + File.separator + "java"
                            + File.separator);
                    // Keys are WSDL names used for naming, and values are the locations passed to
                    // wsimport and copied. Every WSDL in the map is processed for every service,
                    // so each service folder receives all of them.
                    Set setWsdlName = wsdlLocationMap.keySet();
                    List<String> wsdlList = new ArrayList<>(setWsdlName);
                    // The per-WSDL order matters: wsimport must finish before copyWsdlToTarget and
                    // generateSpringWSFile run, because the latter scans the freshly generated
                    // sources.
                    for (String wsdlFileName : wsdlList) {
                        // ProcessBuilder passes each path as one argument, with no shell, so
                        // wsimport must be on the PATH. -keep keeps generated sources under
                        // src/main/java, and -d puts compiled classes under bin/java.
                        p = new ProcessBuilder("wsimport", "-keep", "-s", srcPath.getPath(), "-d", binPath.getPath(), wsdlLocationMap.get(wsdlFileName))
                                .redirectErrorStream(true).start();
                        // The tool's standard output and error are echoed together while it runs.
                        BufferedReader error = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        String errorLine;
                        // Reading the merged output to its end before waitFor keeps the child
                        // process from stalling on a full output pipe.
                        while ((errorLine = error.readLine()) != null) {
                            System.out.println(errorLine);
                        }
                        error.close();
                        p.waitFor();
                        copyWsdlToTarget(wsdlLocationMap.get(wsdlFileName), directory);
                        // Passes the src folder, so the scan covers main/java and bin/java.
                        // Because the whole tree is rescanned, interfaces produced for earlier
                        // WSDLs of this service are found and rewritten again on later iterations.
                        generateSpringWSFile(directory, wsdlFileName, objectHolder, service);
                    }
                }
            }
        } catch (Exception e) {
            // One try wraps both loops, so the first exception stops all remaining services and
            // WSDLs. An interrupt during waitFor restores the thread's interrupted flag before the
            // trace is printed.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
    }

    /**
     * Walks the tree depth-first and adds the absolute path of each .java file that
     * SoapWebServiceReader.getWebFileClass accepts; other files are ignored. The list is appended
     * to, never cleared, so callers pass a fresh one.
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

    /**
     * Rewrites each found interface into an endpoint class. Lines are sorted into three maps
     * (package, imports, class body) keyed by one running lineNo counter, so keys never collide
     * across maps. The output is all package values, then imports, then body, each in its map's
     * iteration order.
     */
    private void generateSpringWSFile(File directory, String wsdlFileName, ObjectHolder objectHolder, String service) {
        List<String> serviceInterfaces = new ArrayList<>();
        ListServices(directory, serviceInterfaces, objectHolder);
        if (serviceInterfaces.size() > 0) {
            for (String interfaceName : serviceInterfaces) {
                // lineToModify keeps the lineNo value current when a @WebMethod is seen. That
                // annotation is stored under lineToModify + 1 once the counter advances, and a
                // following @WebParam uses that key to find and extend it.
                int lineNo = 0;
                Map<Integer, String> packageName = new HashMap<>();
                Map<Integer, String> imports = new HashMap<>();
                Map<Integer, String> classDef = new HashMap<>();
                int lineToModify = 0;
                boolean isInterfaceStarted = false;
                boolean isInterfaceComplete = false;
                String className = "";
                String nameSpace = "";
                try {
                    // Read fully into memory as UTF-8, so the interface file itself is left
                    // untouched and the endpoint goes to a new file.
                    List<String> fileContent = new ArrayList<>(Files.readAllLines(Paths.get(interfaceName), StandardCharsets.UTF_8));
                    boolean methodDeclarationContinues = false;
                    StringBuilder declaration = new StringBuilder();
                    for (String line : fileContent) {
                        // Matching is by substring. The line keeps an extra line separator, so a
                        // blank line follows the package statement once Files.write adds its own.
                        if (line.contains("package")) {
                            lineNo++;
                            packageName.put(lineNo, line + System.lineSeparator());
                        }
                        if (line.contains("import")) {
                            // Imports of the JAX-WS and wrapper annotations are dropped because
                            // those annotations are removed or replaced in the body below.
                            if (line.contains("WebMethod") || line.contains("WebResult") || line.contains("WebParam") || line.contains("WebService") ||
                                    line.contains("XmlSeeAlso") || line.contains("RequestWrapper") || line.contains("ResponseWrapper")) {
                                continue;
                            }
                            lineNo++;
                            imports.put(lineNo, line);
                        }
                        // Until the interface header is reached, every line not already captured
                        // as package or import falls through to the continue below and is
                        // discarded. This removes the type-level JAX-WS annotations and comments.
                        if (!isInterfaceStarted) {
                            // On the header, the Spring-WS imports and @Endpoint are queued first
                            // so they precede the class line in the output.
                            if (line.contains("interface")) {
                                lineNo++;
                                imports.put(lineNo, "import org.springframework.beans.factory.annotation.Autowired;");
                                lineNo++;
                                imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.Endpoint;");
                                lineNo++;
                                imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.PayloadRoot;");
                                lineNo++;
                                imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.RequestPayload;");
                                lineNo++;
                                // The extra separator after the last import leaves a blank line
                                // before @Endpoint.
                                imports.put(lineNo, "import org.springframework.ws.server.endpoint.annotation.ResponsePayload;" + System.lineSeparator());
                                lineNo++;
                                classDef.put(lineNo, "@Endpoint");
                                line = line.replace("interface", "class");
                                // Every whitespace token that contains none of public, class or {
                                // gets Impl appended. Example: "public interface OrderPort {"
                                // becomes "public class OrderPort {" and then "public class
                                // OrderPortImpl {", and className becomes "OrderPortImpl", which
                                // later names the output file.
                                String[] names = line.split("\\s+");
                                for (final String name : names) {
                                    if (!name.contains("public") && !name.contains("class") && !name.contains("{")) {
                                        line = line.replace(name, name + "Impl");
                                        className = name.replace(name, name + "Impl");
                                    }
                                }
                                lineNo++;
                                classDef.put(lineNo, line);
                                isInterfaceStarted = true;
                                // The autowired field, typed by the serviceAppMap key, is added
                                // only when the opening brace sits on the header line. With
                                // service "OrderService" it reads "@Autowired" then "private
                                // OrderService service;", and every generated method body calls
                                // through it.
                                int bracketIndex = line.indexOf("{");
                                if (bracketIndex >= 0) {
                                    line = System.lineSeparator().concat("@Autowired").concat(System.lineSeparator()).
                                            concat("private " + service + " service;");
                                    lineNo++;
                                    classDef.put(lineNo, line);
                                }
                            }
                            continue;
                        }
                        // Every line after the header passes through this branch and, unless
                        // skipped, is stored in classDef.
                        if (isInterfaceStarted && !isInterfaceComplete) {
                            // One map entry holds both "@PayloadRoot" and "@ResponsePayload" on
                            // separate lines. With lineNo at 20, lineToModify becomes 20, and the
                            // entry is stored under key 21 by the increment at the end of this
                            // branch.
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
                                        // Example: @WebParam(name = "order", targetNamespace =
                                        // "urn:x") yields attributes ' name = "order"' and '
                                        // targetNamespace = "urn:x"', so payload becomes
                                        // '@PayloadRoot( localPart = "order", namespace =
                                        // "urn:x")'. "targetNamespace" holds a capital N, so it
                                        // fails the lowercase name test.
                                        String payloadAttribs = line.substring(bracketIndex + 1, closedBracketIndex);
                                        String[] attribs = payloadAttribs.split(",");
                                        for (String attrib : attribs) {
                                            if (attrib.contains("name")) {
                                                payload = payload.concat(attrib.replace("name", "localPart")).concat(",");
                                            } else if (attrib.contains("targetNamespace")) {
                                                // nameSpace keeps the text after "=", quotes
                                                // included (' "urn:x"' above). The last value seen
                                                // in the interface is later pasted as-is into the
                                                // config's setTargetNamespace call.
                                                nameSpace = attrib.split("=")[1];
                                                payload = payload.concat(attrib.replace("targetNamespace", "namespace"));
                                            }
                                        }
                                        payload = payload.concat(")");
                                        // Everything between the parentheses is cut out, leaving
                                        // "@RequestPayload" followed by whatever came after the
                                        // closing parenthesis.
                                        line = line.substring(0, bracketIndex) +
                                                line.substring(closedBracketIndex + 1, line.length());
                                        // Adds one because the @WebMethod entry was stored after
                                        // lineToModify was recorded and the counter had advanced.
                                        int modLine = lineToModify + 1;
                                        if (modLine > 0) {
                                            String payloadContent = classDef.get(modLine);
                                            if (payloadContent.contains("@PayloadRoot")) {
                                                payloadContent = payloadContent.replace("@PayloadRoot", payload);
                                                classDef.put(modLine, payloadContent);
                                            }
                                        }
                                    }
                                }

                            }
                            // Collects a method declaration that may span several lines. A line
                            // with public but not class starts it and resets declaration. When
                            // that line lacks "(" or ")", methodDeclarationContinues keeps later
                            // lines flowing in until one holding ";" closes the declaration.
                            if ((line.contains("public") && !line.contains("class")) || methodDeclarationContinues) {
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
                                        // Worked example: the declaration "public Result op(
                                        // @RequestPayload String arg0); " gives head [public,
                                        // Result, op], parameter names [arg0] and the body "return
                                        // service.op(arg0);". For "public Status ping();" the
                                        // single empty token is skipped, giving "return
                                        // service.ping();".
                                        int semiColonIndex = line.indexOf(";");
                                        if (semiColonIndex >= 0) {
                                            // The body calls the objectHolder method whose name
                                            // matches this declaration, passing the declared
                                            // parameter names.
                                            String[] head = StringUtils.substringBefore(declaration.toString(), "(").trim().split("\\s+");
                                            List<String> parms = new ArrayList<>();
                                            // Each comma-separated parameter contributes only its
                                            // last whitespace token, so annotations and types
                                            // before the name are ignored.
                                            for (String param : StringUtils.substringBeforeLast(StringUtils.substringAfter(declaration.toString(), "("), ")").split(",")) {
                                                String[] tokens = param.trim().split("\\s+");
                                                if (!tokens[tokens.length - 1].isEmpty()) {
                                                    parms.add(tokens[tokens.length - 1]);
                                                }
                                            }
                                            StringBuilder methodCall = new StringBuilder();
                                            methodCall.append("return service.");
                                            boolean called = false;
                                            // Only the first method with that name across all
                                            // services in the holder is used, so same-named
                                            // methods yield a single call.
                                            for (Service wsdlService : objectHolder.getServices()) {
                                                for (Method method : wsdlService.getMethods()) {
                                                    if (!called && head[head.length - 1].equals(method.getMethodName())) {
                                                        called = true;
                                                        methodCall.append(method.getMethodName()).append("(");
                                                        methodCall.append(String.join(", ", parms));
                                                        methodCall.append(");");
                                                    }
                                                }
                                            }
                                            // Every ";" on the closing line is replaced, so
                                            // "String arg0);" becomes "String arg0) {", followed
                                            // by the return statement and "}" on the next lines.
                                            line = StringUtils.replace(line, ";", " {" + System.lineSeparator() +
                                                    methodCall + System.lineSeparator() + "}");
                                            methodDeclarationContinues = false;
                                        }

                                    }
                                }
                            }
                            // Each kept body line takes the next key, which keeps the classDef
                            // keys in source order.
                            lineNo++;
                            classDef.put(lineNo, line);
                        }
                    }
                    fileContent = Stream.of(packageName.values(), imports.values(),
                            classDef.values()).flatMap(Collection::stream)
                            .collect(Collectors.toList());
                    // The endpoint is written beside the interface: .../OrderPort.java becomes
                    // .../OrderPortImpl.java.
                    final String springClass = interfaceName.replace(new File(interfaceName).getName(), className + ".java");
                    Files.write(Paths.get(springClass), fileContent, StandardCharsets.UTF_8);
                    // Both helpers write fixed file names (WebServiceConfig.java, JAXBMapper.java)
                    // into the interface's folder, so when one folder holds several interfaces the
                    // last one processed wins. Both reuse packageName, so the generated files
                    // share the interface's package line.
                    generateConfigFile(interfaceName, wsdlFileName, nameSpace, packageName);
                    generateMapperFile(interfaceName, packageName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Overwrites any existing target. A failed copy is printed, not thrown, so copyWsdlToTarget
     * still continues with the schema extraction.
     */
    private void copyFile(String source, String destination) {
        try {
            Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Get BufferedReader for given file name/path
     *
     * @param fileName
     * @return BufferedReader
     */
    public synchronized BufferedReader getReader(String fileName) {

        return getReader(new File(fileName));
    }

    /**
     * Copy wsdl file to target folder
     *
     * @param wsdlFileName
     * @param directory    target folder
     * @throws IOException
     */
    private void copyWsdlToTarget(String wsdlFileName, File directory) throws IOException {
        // The target is src/main/resources/wsdl under the service folder, and the WSDL is copied
        // there under its own file name.
        File destWsdlFile = new File(directory.getPath() + File.separator + "main" + File.separator + "resources" + File.separator + "wsdl");
        createDirectory(destWsdlFile.getAbsolutePath());
        copyFile(wsdlFileName, destWsdlFile + File.separator + new File(wsdlFileName).getName());

        //Code to copy xsd
        BufferedReader reader = getReader(wsdlFileName);
        String xsdLine = "";
        StringBuilder sb = new StringBuilder();
        // Copies each block from the line holding "<xs:schema" through the line holding
        // "</xs:schema>". Both lines are included because the flag is set before the append and
        // cleared after it. Several blocks are concatenated, and a schema with a prefix other than
        // xs yields an empty file.
        boolean startCopy = false;
        while ((xsdLine = reader.readLine()) != null) {
            if (xsdLine.contains("<xs:schema")) {
                startCopy = true;
            }
            if (startCopy) {
                sb.append(xsdLine).append(System.lineSeparator());
            }

            if (xsdLine.contains("</xs:schema>")) {
                startCopy = false;
            }
        }
        reader.close();

        // The schema goes next to the WSDL copy, with .wsdl swapped for .xsd: orders.wsdl gives
        // orders.xsd.
        BufferedWriter bufferedWriter = genTemp(destWsdlFile + File.separator + new File(wsdlFileName).getName().replace(".wsdl", ".xsd"));
        bufferedWriter.write(sb.toString());
        bufferedWriter.close();
    }

    /**
     * Generates temp/dynamic file from given file object
     *
     * @param fileToGen
     * @return BufferedWriter for dynamic generated file
     */
    public synchronized BufferedWriter genTemp(File fileToGen) {
        // FileWriter creates or truncates the file using the platform default charset. The path is
        // printed and null is returned if opening fails; callers must close the writer to flush
        // it.
        BufferedWriter bufferedWriter = null;
        try {
            FileWriter fileWriter = new FileWriter(fileToGen);
            bufferedWriter = new BufferedWriter(fileWriter);
            System.out.println(fileToGen.getAbsolutePath());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bufferedWriter;
    }


    /**
     * Generate file from given file location
     *
     * @param fileToGen
     * @return BufferedWriter for the generated file
     */
    public synchronized BufferedWriter genTemp(String fileToGen) {
        File file = new File(fileToGen);
        return genTemp(file);
    }

    /**
     * Creates a single directory if it does not exist yet
     *
     * @param path
     */
    public static void createEachDirectory(String path) {
        // mkdir creates one level only and its result is ignored, so this depends on
        // createDirectory having made the parent first.
        File file = new File(path);
        // Check if the file object already exists
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Creates every directory of the given path, skipping ".." parts
     *
     * @param path
     */
    public static void createDirectory(String path) {
        // Rebuilds the path from its separator-delimited tokens with a leading separator, creating
        // each prefix in turn: /out/app/src creates /out, /out/app and /out/app/src. Tokens equal
        // to ".." are dropped, so /out/../x builds /out/x, and a relative a/b is created as /a and
        // /a/b.
        String longDir = "";
        StringTokenizer dirs = new StringTokenizer(path, File.separator);
        while (dirs.hasMoreTokens()) {
            String eachDir = dirs.nextToken();
            if (eachDir != null && !eachDir.trim().equals("..")) {
                longDir = longDir + File.separator + eachDir;
                createEachDirectory(longDir);
            }
        }
    }

    private void generateConfigFile(String interfaceName, String wsdlFileName, String nameSpace, Map<Integer, String> packageName) {
        List<String> imports = new ArrayList<>();
        List<String> classDef = new ArrayList<>();
        final String portType = new File(interfaceName).getName().split("\\.")[0];
        final String springConfigClass = interfaceName.replace(new File(interfaceName).getName(), "WebServiceConfig.java");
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
            String serviceName = new File(wsdlFileName).getName().replace(".wsdl", "");
            classDef.add("@Bean(name = \"" + serviceName + "\")");
            classDef.add("public DefaultWsdl11Definition defaultWsdl11Definition(XsdSchema schema) {");
            classDef.add("\tDefaultWsdl11Definition wsdl11Definition = new DefaultWsdl11Definition();");
            classDef.add("\twsdl11Definition.setPortTypeName(\"" + portType + "\");");
            classDef.add("\twsdl11Definition.setLocationUri(\"/ws\");");
            // nameSpace is inserted verbatim, so the quotes it kept from the @WebParam attribute
            // form the string literal. When no targetNamespace was seen it is the empty string.
            classDef.add("\twsdl11Definition.setTargetNamespace(" + nameSpace + ");");
            classDef.add("\twsdl11Definition.setSchema(schema);");
            classDef.add("\treturn wsdl11Definition;");
            classDef.add("}" + System.lineSeparator());
            classDef.add("@Bean");
            classDef.add("public XsdSchema " + serviceName + "Schema() {");
            // The schema bean is named after the WSDL, for example ordersSchema for serviceName
            // "orders", and loads orders.xsd from the classpath root.
            classDef.add("\treturn new SimpleXsdSchema(new ClassPathResource(\"" + serviceName + ".xsd\"));");
            classDef.add("}" + System.lineSeparator());
            classDef.add("}");

            // Package line first, then imports and body; Files.write puts each list element on its
            // own line.
            List<String> fileContent = Stream.of(packageName.values(), imports, classDef).flatMap(Collection::stream)
                    .collect(Collectors.toList());

            System.out.println("config : " + fileContent);
            // An IOException here is ignored without output, so a missing config file leaves no
            // message.
            Files.write(Paths.get(springConfigClass), fileContent, StandardCharsets.UTF_8);
        } catch (IOException e) {

        }
    }

    /**
     * Emits a Spring component with two generic helpers that convert between JAXB objects and
     * Axiom OMElement. It is written beside the interface, and any failure is ignored.
     */
    private void generateMapperFile(String interfaceName, Map<Integer, String> packageName) {
        List<String> imports = new ArrayList<>();
        List<String> classDef = new ArrayList<>();
        final String jaxbMapperClass = interfaceName.replace(new File(interfaceName).getName(), "JAXBMapper.java");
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
            // The emitted marshal method builds a JAXBContext from the object's runtime class on
            // each call and returns null on any failure.
            classDef.add("public <T> OMElement copyToOMElement(T obj) {");
            classDef.add("\ttry {");
            classDef.add("\t\tJAXBContext jaxbContext = JAXBContext.newInstance(obj.getClass());");
            classDef.add("\t\tMarshaller marshaller = jaxbContext.createMarshaller();");
            // JAXB_FRAGMENT keeps the marshaller from writing an XML declaration, so the element
            // can be embedded in a larger document.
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
            // The emitted unmarshal reads the element's stream without caching it in the Axiom
            // tree and returns the value held by the resulting JAXBElement.
            classDef.add("\t\tT obj = unmarshaller.unmarshal(omElement.getXMLStreamReaderWithoutCaching(), jaxbClass).getValue();");
            classDef.add("\t\treturn obj;");
            classDef.add("\t} catch (Exception e) {");
            classDef.add("\t\te.printStackTrace();");
            classDef.add("\t}");
            classDef.add("\treturn null;");
            classDef.add("}" + System.lineSeparator());
            classDef.add("}");
            List<String> fileContent = Stream.of(packageName.values(), imports, classDef).flatMap(Collection::stream)
                    .collect(Collectors.toList());
            Files.write(Paths.get(jaxbMapperClass), fileContent, StandardCharsets.UTF_8);
        } catch (Exception e) {
            //NOTHING
        }
    }

    /**
     * Rewrites a service class so that matched methods turn their typed argument into an
     * OMElement, and the OMElement response back into a typed object, through an injected mapper.
     * The source is read into codeInMap keyed from 1. Each line is then transformed and appended
     * to codeSb, and the result is written under directory2/main/java at a package path derived
     * from the source.
     */
    private void modifyMacroService(String serviceFile, String interfaceName, File directory2, ObjectHolder objectHolder) {
        final String jaxbMapperClass = interfaceName.replace(new File(interfaceName).getName(), "JAXBMapper.java");
        // For the fixed file name this is "JAXBMapper". Its uncapitalized form "jAXBMapper"
        // becomes the injected field and the receiver of every mapper call.
        String mapperClassName = new File(jaxbMapperClass).getName().split("\\.")[0];
        BufferedReader bufferedReader = getReader(serviceFile);
        String line = "";
        Map<Integer, String> codeInMap = new HashMap<>();
        try {
            objectHolder.getServices();
            int lineNo = 1;
            String packagePath = "";
            String packagePath1 = "";
            boolean packageFound = false;
            while ((line = bufferedReader.readLine()) != null) {
                int beginPackageIndex = line.indexOf("package");
                int endPackageIndex = line.lastIndexOf(";");
                // Only the first package declaration counts; the offset of 8 skips "package "
                // including its trailing space.
                if (beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8 && !packageFound) {
                    packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);
                    if (packagePath1 != null) {
                        // Every "ejb" in the package name is replaced: "a.ejb.b" becomes
                        // "a.service.b", and packagePath becomes "/a/service/b".
                        packagePath1 = packagePath1.replace("ejb", "service");
                        StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
                        while (packageDirectories.hasMoreTokens()) {
                            packagePath = packagePath + File.separator + packageDirectories.nextToken();
                            packageFound = true;
                        }
                    }
                }
                codeInMap.put(lineNo, line);
                lineNo++;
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
                if (codeLine.contains("public") && codeLine.contains("class")) {
                    isClassStarted = true;
                    int bracketIndex = codeLine.indexOf("{");
                    // The mapper field is injected only when the class header's opening brace is
                    // on that line, producing "@Autowired" and "private JAXBMapper jAXBMapper;"
                    // right after it.
                    if (bracketIndex >= 0) {
                        codeLine = codeLine.concat(System.lineSeparator()).concat("@Autowired").concat(System.lineSeparator());
                        codeLine = codeLine.concat("private ").concat(mapperClassName).concat(" ")
                                .concat(StringUtils.uncapitalize(mapperClassName)).concat(";");
                    }
                }
                if (isClassStarted) {
                    if ((codeLine.contains("public") && !codeLine.contains("class")) || methodDeclarationContinues) {
                        int bracketIndex = codeLine.indexOf("(");
                        if (bracketIndex >= 0) {
                            // The method name is the last space-separated word before "(": for
                            // "public OrderResp place(OrderReq req) {" it is "place".
                            final String s = codeLine.substring(0, bracketIndex);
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
                            } else if (closedBracketIndex >= 0) {
                                methodParamsDeclaration.append(codeLine);
                                // The parameter text is split on whitespace and the declared name
                                // is renamed to the uncapitalized type. "OrderReq req" gives
                                // ["OrderReq", "req"], and the header becomes "public OrderResp
                                // place(OrderReq orderReq) {".
                                inputParams = StringUtils.substringBetween(methodParamsDeclaration.toString(), "(", ")").split("\\s+");
                                if (inputParams.length > 1) {
                                    codeLine = codeLine.replace(inputParams[1], StringUtils.uncapitalize(inputParams[0]));
                                }

                                // The return type is the text between "public" and the method
                                // name, "OrderResp" in the example.
                                tempOutputType = StringUtils.substringBetween(codeLine, "public", methodName).trim();
                                methodDeclarationContinues = false;
                                methodDefContinues = false;
                                for (Service wsdlService : objectHolder.getServices()) {
                                    for (Method method : wsdlService.getMethods()) {
                                        if (methodName.equals(method.getMethodName())) {
                                            methodDefContinues = true;
                                            // For a method known to the holder, the original
                                            // parameter name is reused for an OMElement built from
                                            // the renamed typed argument: "OMElement req =
                                            // jAXBMapper.copyToOMElement(orderReq);". The body's
                                            // existing references to req therefore now see the
                                            // element.
                                            codeLine = codeLine.concat(System.lineSeparator()).concat("OMElement ")
                                                    .concat(inputParams[1]).concat(" = ").concat(StringUtils.uncapitalize(mapperClassName))
                                                    .concat(".copyToOMElement(" + StringUtils.uncapitalize(inputParams[0]) + ");");
                                        }
                                    }
                                }
                            } else {
                                methodParamsDeclaration.append(codeLine);
                            }
                        }
                    }
                    if (methodDefContinues) {
                        if (codeLine.contains("OMElement")) {
                            String respDec = codeLine.split("=")[0];
                            // The check on inputParams[1] skips the request line injected above,
                            // which also mentions OMElement. Any other declaration, such as
                            // "OMElement resp = ...", is taken as the response, and "OrderResp
                            // orderResp = jAXBMapper.copyFromOMElement(resp);" is appended after
                            // it.
                            if (!respDec.contains(inputParams[1])) {
                                outputParams = respDec.split("\\s+");
                                tempOutputVarName = outputParams[outputParams.length - 1];
                                codeLine = codeLine.concat(System.lineSeparator()).concat(tempOutputType).concat(" ").concat(StringUtils.uncapitalize(tempOutputType))
                                        .concat(" = ").concat(StringUtils.uncapitalize(mapperClassName))
                                        .concat(".copyFromOMElement(").concat(tempOutputVarName).concat(");");
                            }
                        }

                        // A return that names the response variable is switched to the typed copy:
                        // "return resp;" becomes "return orderResp;".
                        if (codeLine.contains("return") && !tempOutputVarName.isEmpty() && codeLine.contains(tempOutputVarName)) {
                            codeLine = codeLine.replace(tempOutputVarName, StringUtils.uncapitalize(tempOutputType));
                        }

                        // A line containing "{" counts up even if it also holds "}", and only
                        // lines with "}" but no "{" count down. The rewritten header holds "{", so
                        // counting starts at one, and at zero the per-method state is cleared for
                        // the next method.
                        if (codeLine.contains("{")) {
                            bracketCount++;
                        } else if (codeLine.contains("}")) {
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
                codeSb.append(codeLine).append(System.lineSeparator());
            }
            File directory = null;
            File serviceFileName = new File(serviceFile);
            // packagePath starts with a separator, so the target directory is directory2/main/java
            // followed by that path; the file keeps the source's own name.
            if (packagePath != null && packagePath.trim().length() > 0) {
                directory = new File(directory2.getAbsolutePath() + File.separator + "main" + File.separator + "java" + File.separator + packagePath);
            }
            // Every exception in this method, whether from reading or writing, is swallowed
            // without output.
            BufferedWriter bw = genTemp(directory.getAbsolutePath() + File.separator + serviceFileName.getName());
            bw.write(codeSb.toString());
            bw.close();
        } catch (Exception e) {

        }

    }
}
