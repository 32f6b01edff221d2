package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.RouterXPathCondUtils;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;
import com.valtavel.amaze.engine.reader.wsdl.Service;
import com.valtavel.commoninterfaces.JMSConnectorInterface;
import com.valtavel.commoninterfaces.RESTCreatorInterface;
import com.valtavel.commoninterfaces.SOAPCreatorInterface;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TibcoActivityUtils {
    static String transformerCommentEnd = " \r\n * @param inputMessage\r\n * @return Message<?>\r\n * @throws Exception\r\n */ ";
    static String methodCommentStart = "\r\n /**\r\n * ";
    static String routerCommentEnd = "\r\n * @param inputMessage\r\n * @return String\r\n * @throws Exception \r\n */ ";
    /**
     * Tail for generated splitter and aggregator methods, which return List<Message<?>>.
     */
    static String CommentEnd = "\r\n * @param inputMessage\r\n * @return List<Message<?>>\r\n * @throws Exception \r\n */ ";
    private static Logger logger = LogManager.getLogger(TibcoActivityUtils.class);
    /**
     * Replaces the word "channel" inside a source channel name to build the channel a sub-process
     * call comes back on, e.g. "Call_channel" becomes "Call_return_channel", lowerized and
     * suffixed as "call_return_channel_Main" for process Main.
     */
    private static String RETURN_CHANNEL = "return_channel";

    /**
     * Appends the statements that run a transition's source activity inside a generated method
     * body, adds its element to config.xml and writes its XSL file. Returns whether a
     * messageHolder local is declared in the current generated method, so a caller can pass the
     * result to a later call for the same body and the cast is emitted only once. With neither
     * input bindings nor a source activity type, only the xsl folder is created and isHolderAdded
     * comes back unchanged.
     */
    public static boolean writeTransitionConfiguration(TibcoTransition tibcoTransition, StringBuffer sf, String location, String returnChannel, String packageName,
                                                       Set<String> listOfTibcoFunctions, boolean isHolderAdded, Map<String, List<String>> pomExternalDepMap) throws IOException {
        String activityName = tibcoTransition.getActivityName();
        // Every character outside letters and digits becomes "_" so the name fits a file name,
        // e.g. "Map Data-1" becomes "Map_Data_1".
        activityName = activityName.replaceAll("[^a-zA-Z0-9]", "_");
        // Bare XSL file name recorded in config.xml; getBaseName drops folders and extension, so
        // process file "flows/Main.process" with activity "Map_Data" gives "Main_Map_Data.xsl".
        String resourceName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        // index + 9 keeps "src/main" plus the separator after it. Example: "/out/svc/src/main/java/pkg"
        // gives the prefix "/out/svc/src/main/". Without a match, index is -1 and the prefix is the
        // first 8 characters. A location shorter than index + 9 throws.
        int index = location.indexOf("src" + File.separator + "main");
        String xslLocation = "src" + File.separator + "main" + File.separator + "resources" + File.separator + "xsl" + File.separator + FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "xsl" + File.separator;
        // The xsl folder must exist before config.xml and the stylesheet are written into it.
        AmazeFileUtil.createDirectory(resourceLocation);
        // One config.xml serves every transition of the generated project; writeConfigFiles
        // appends an element per call instead of rewriting the file.
        String configPath = resourceLocation + File.separator + "config.xml";
        java.nio.file.Path path = Paths.get(configPath);
        String pomLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "pom";
        String activityType = "";

        // From here resourceLocation is the full path of this activity's own stylesheet, used by
        // genTemp and, through its parent folder, by writeXSLTParamToFile.
        resourceLocation = resourceLocation + FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        BufferedWriter xslGen = null;
        if (tibcoTransition.getTargetFromActivityType() != null) {
            // The short activity type is the text after the last dot, e.g. "a.b.JDBCQueryActivity"
            // gives "JDBCQueryActivity"; without a dot lastIndexOf is -1 and the whole string is
            // kept.
            int aindex = tibcoTransition.getTargetFromActivityType().lastIndexOf(".");
            getJDBCContent(tibcoTransition, sf);
            activityType = tibcoTransition.getTargetFromActivityType().substring(aindex + 1);
            // Receives the short type and the resources/pom folder, so dependency handling is
            // keyed by the short type name.
            PomDependencyContentGenerator.checkAndGenerateDependency(activityType, pomLocation);
            sf.append("\r");
        }
        String inputBinding = tibcoTransition.getInputBindings();
        // The config element names the XSL file only when bindings exist; an activity with a type
        // but no bindings gets an element with an empty xslt child, and a transition with neither
        // gets no element at all.
        if (StringUtils.isNotEmpty(inputBinding)) {
            writeConfigFiles(path, configPath, tibcoTransition.getConfigMap(), tibcoTransition, resourceName, tibcoTransition.getActivityName(), tibcoTransition.getTargetFromChannel());
        } else if (StringUtils.isNotEmpty(activityType)) {
            writeConfigFiles(path, configPath, tibcoTransition.getConfigMap(), tibcoTransition, "", tibcoTransition.getActivityName(), tibcoTransition.getTargetFromChannel());
            // The MessageHolder cast is declared once per generated method body; setting the flag
            // tells later calls on the same body not to declare it again.
            if (!isHolderAdded) {
                sf.append("\t MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();");
                isHolderAdded = true;
                sf.append(" \r\n");
            }
            sf.append("\r\n");
            String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
            // The second argument is the same "<targetFromChannel>_<processBaseName>" text that
            // writeConfigFiles uses as the element name, so the generated call and its config.xml
            // element share one key, e.g. "Map_channel_Main".
            sf.append("\t activityExecuteHelper.processActivity(\"" + activityType + "\",\"" + tibcoTransition.getTargetFromChannel()
                    + "_" + tibcoProcessName
                    + "\",messageHolder);");
        }
        // Binding branch. A binding made only of whitespace passes the isNotEmpty test above and
        // gets a config element, but fails this trimmed test, so it gets neither a processActivity
        // line nor a stylesheet.
        if (inputBinding != null && !inputBinding.trim().isEmpty()) {
            sf.append("\r\n");
            xslLocation = xslLocation.replace("\\", "\\\\");
            if (!isHolderAdded) {
                sf.append("\t MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();");
                isHolderAdded = true;
                sf.append(" \r\n");
            }
            sf.append("\r\n");
            String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
            sf.append("\t activityExecuteHelper.processActivity(\"" + activityType + "\",\"" + tibcoTransition.getTargetFromChannel()
                    + "_" + tibcoProcessName
                    + "\",messageHolder);");
            sf.append("\r\n");

            // The End_channel router that prccesTransitionData generates reads this value back,
            // clears it and returns it as the next channel, which is how a sub-process call finds
            // its way back to the caller's return channel.
            if (returnChannel != null) {
                sf.append("\t messageHolder.setReturnChannel(\"" + returnChannel + "\");\r\n");
            }

            // If the first stripping stage throws, the raw bindings are used instead, so a
            // stylesheet is still produced.
            String nameSpaceRemovedXSLT = inputBinding;
            try {
                nameSpaceRemovedXSLT = removeXslStringNamespace(nameSpaceRemovedXSLT, listOfTibcoFunctions);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                nameSpaceRemovedXSLT = tibcoTransition.getInputBindings();
            }
            // Catches prefixes that sit right after a quote, such as select="ns1:Order", which
            // removeXPATHNamespace leaves alone because that token does not start with "$".
            nameSpaceRemovedXSLT = removeNamespaces(nameSpaceRemovedXSLT);
            try {
                // Any failure while generating or writing the stylesheet is only logged; the
                // writer is closed on the success path, and code generation continues without that
                // file.
                xslGen = new ProgramWriter().genTemp(resourceLocation);
                // The $-variables referenced in the binding become xsl:param declarations, and
                // prepareXSLContentFromSet also appends them to XSLTListParams.txt next to the
                // stylesheet.
                Set<String> params = getParameters(nameSpaceRemovedXSLT);
                String formatedXSL = prepareXSLContentFromSet(nameSpaceRemovedXSLT, params, packageName, resourceLocation);
                // Puts the generated project's package into the tib namespace URI written by
                // prepareXSLContentFromSet, so tib: calls in the stylesheet point at that
                // package's utils.TibcoLibUtil class.
                formatedXSL = formatedXSL.replaceAll("amazebasePackage", packageName);
                xslGen.write(formatedXSL);
                xslGen.close();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }

            // Activities with an externally configured implementation are handled only inside the
            // binding branch and only when a source type is known.
            if (tibcoTransition.getTargetFromActivityType() != null) {
                updateSplCaseActivites(tibcoTransition, sf, location, pomExternalDepMap);
            }
        }
        return isHolderAdded;
    }

    /**
     * Drops ns, pfx, and their one- or two-digit forms when the prefix directly follows a double
     * quote, e.g. "ns12:Order" and "pfx3:Id" lose their prefixes. A one-digit pattern cannot match
     * "ns12:" because it needs the colon right after one digit. Prefixes later in a path, after a
     * slash, are not touched here.
     */
    private static String removeNamespaces(String str) {
        str = str.replaceAll("\"ns[0-9][0-9]:", "\"");
        str = str.replaceAll("\"ns[0-9]:", "\"");
        str = str.replaceAll("\"ns:", "\"");

        str = str.replaceAll("\"pfx[0-9][0-9]:", "\"");
        str = str.replaceAll("\"pfx[0-9]:", "\"");
        str = str.replaceAll("\"pfx:", "\"");


        return str;
    }

    /**
     * Looks up "tibco.<ShortType>" in the application config properties and, when a class name is
     * found, instantiates it reflectively. Depending on the short type and the interface the
     * instance implements, it appends the generated body to sf, records pom entries, and writes a
     * YAML file under resources/yml built from the instance's config map. Each type branch has its
     * own try, so a failure in one is logged and the rest still run. A type with no property does
     * nothing.
     */
    public static void updateSplCaseActivites(TibcoTransition tibcoTransition, StringBuffer sf, String location, Map<String, List<String>> pomExternalDepMap) {
        String activityType = tibcoTransition.getTargetFromActivityType();
        Properties propApp = AmazeFileUtil.getAppConfigProperties();
        // Short type after the last dot, e.g. "com.x.RestActivity" gives "RestActivity".
        activityType = activityType.substring(activityType.lastIndexOf(".") + 1, activityType.length());
        String externalImpl = (String) propApp.get("tibco." + activityType);
        if (StringUtils.isNotEmpty(externalImpl)) {
            try {
                // Class.forName plus newInstance needs a public no-argument constructor; a missing
                // class or constructor failure ends up in the outer catch and nothing is appended.
                Class intanceClass = Class.forName(externalImpl);
                Object obj = intanceClass.newInstance();
                try {
                    if (activityType.equalsIgnoreCase("SOAPSendReceiveActivity")) {
                        if (obj instanceof SOAPCreatorInterface) {
                            SOAPCreatorInterface soapCreatorInterface = (SOAPCreatorInterface) obj;
                            // When the SSL config holds an identity reference, the XPath takes
                            // that element's text and getName keeps only the file name, e.g.
                            // "/Shared/certs/client.id" becomes "client.id"; otherwise an empty
                            // name is passed on.
                            String ssl = tibcoTransition.getConfigMap().get("ns0:ssl");
                            String idFile = "";
                            if (ssl != null && ssl.contains("<ns0:identity isRef=\"true\">")) {
                                // The expression compares name() values because getDocument parses
                                // without namespace awareness, so "ns0:" is part of each element
                                // name.
                                idFile = getterString(ssl, "/*[name()='ns0:ssl']/*[name()='ns0:identity']");
                                idFile = FilenameUtils.getName(idFile);
                            }
                            // Every connector input travels in one EnumMap keyed by the
                            // interface's own enum; ACTIVITY_NAME and PROFILE both carry the
                            // activity name.
                            EnumMap<SOAPCreatorInterface.SOAPConnector, Object> enumMap = new EnumMap<>(SOAPCreatorInterface.SOAPConnector.class);
                            enumMap.put(SOAPCreatorInterface.SOAPConnector.ACTIVITY_NAME, tibcoTransition.getActivityName());
                            enumMap.put(SOAPCreatorInterface.SOAPConnector.PROFILE, tibcoTransition.getActivityName());
                            enumMap.put(SOAPCreatorInterface.SOAPConnector.CONFIG_MAP, tibcoTransition.getConfigMap());
                            enumMap.put(SOAPCreatorInterface.SOAPConnector.SOAP_SHARED_IDENTY_CONFIG, idFile);
                            String body = soapCreatorInterface.getBody(enumMap);
                            //Add dependency to pom
                            if (pomExternalDepMap != null) {
                                List<String> soapDepList = soapCreatorInterface.getPomEntries();
                                if (soapDepList != null && !soapDepList.isEmpty()) {
                                    updateExtLibraryToPOM(activityType, soapDepList, pomExternalDepMap);
                                }
                            }
                            if (StringUtils.isNotEmpty(body)) {
                                sf.append(body);
                            }
                            // The cast needs getConfig to return a HashMap; its entries are copied
                            // into Properties because GlobalVariableUtils converts Properties into
                            // YAML text. An empty map writes no file.
                            HashMap<String, String> ymlPropMap = (HashMap<String, String>) soapCreatorInterface.getConfig(enumMap);
                            Properties props = new Properties();
                            for (Object key : ymlPropMap.keySet()) {
                                props.put(key, ymlPropMap.get(key));
                            }
                            if (props.size() > 0) {
                                int index = location.indexOf("src" + File.separator + "main");
                                String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "yml" + File.separator;
                                String config = GlobalVariableUtils.getInstance().getYamlConfigFromProperties(props);
                                AmazeFileUtil.createDirectory(resourceLocation);
                                // FileUtils.writeStringToFile replaces any existing content, so a
                                // later transition with the same activity name overwrites
                                // SOAP_<activityName>.yml.
                                FileUtils.writeStringToFile(new File(resourceLocation + File.separator + "SOAP_" + tibcoTransition.getActivityName() + ".yml"),
                                        config, "UTF-8");
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }

                try {
                    // Exact, case-sensitive match; other spellings fall to the case-insensitive
                    // REST branch further down.
                    if (activityType.equals("RestActivity")) {
                        if (obj instanceof RESTCreatorInterface) {
                            RESTCreatorInterface restCreatorInterface = (RESTCreatorInterface) obj;
                            EnumMap<RESTCreatorInterface.RestConnector, Object> enumMap = new EnumMap<>(RESTCreatorInterface.RestConnector.class);
                            enumMap.put(RESTCreatorInterface.RestConnector.ACTIVITY_NAME, tibcoTransition.getActivityName());
                            enumMap.put(RESTCreatorInterface.RestConnector.PROFILE, tibcoTransition.getActivityName());
                            enumMap.put(RESTCreatorInterface.RestConnector.CONFIG_MAP, tibcoTransition.getConfigMap());
                            enumMap.put(RESTCreatorInterface.RestConnector.REST_SHARED_HTTP_CONFIG, "");
                            String body = restCreatorInterface.getBody(enumMap);
                            //Add dependency to pom
                            if (pomExternalDepMap != null) {
                                List<String> restDepList = restCreatorInterface.getPomEntries();
                                if (restDepList != null && !restDepList.isEmpty()) {
                                    updateExtLibraryToPOM(activityType, restDepList, pomExternalDepMap);
                                }
                            }
                            if (StringUtils.isNotEmpty(body)) {
                                sf.append(body);
                            }
                            HashMap<String, String> ymlPropMap = (HashMap<String, String>) restCreatorInterface.getConfig(enumMap);
                            Properties props = new Properties();
                            for (Object key : ymlPropMap.keySet()) {
                                props.put(key, ymlPropMap.get(key));
                            }
                            if (props.size() > 0) {
                                int index = location.indexOf("src" + File.separator + "main");
                                String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "yml" + File.separator;
                                String config = GlobalVariableUtils.getInstance().getYamlConfigFromProperties(props);
                                AmazeFileUtil.createDirectory(resourceLocation);
                                FileUtils.writeStringToFile(new File(resourceLocation + File.separator + "REST_" + tibcoTransition.getActivityName() + ".yml"),
                                        config, "UTF-8");
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }

                try {
                    // Matches with contains, so any short type that includes one of the four
                    // names, e.g. a longer subtype name, takes this branch.
                    if ((activityType.contains("JMSQueueSendActivity")) || (activityType.contains("JMSQueueSignalInActivity")) || (activityType.contains("JMSQueueRequestReplyActivity")) || (activityType.contains("JMSReplyActivity"))) {
                        if (obj instanceof JMSConnectorInterface) {
                            JMSConnectorInterface jMSConnectorInterface = (JMSConnectorInterface) obj;
                            EnumMap<JMSConnectorInterface.JMSConnector, Object> enumMap = new EnumMap<>(JMSConnectorInterface.JMSConnector.class);
                            enumMap.put(JMSConnectorInterface.JMSConnector.ACTIVITY_NAME, tibcoTransition.getActivityName());
                            enumMap.put(JMSConnectorInterface.JMSConnector.PROFILE, tibcoTransition.getActivityName());
                            enumMap.put(JMSConnectorInterface.JMSConnector.CONFIG_MAP, tibcoTransition.getConfigMap());
                            String body = jMSConnectorInterface.getBody(enumMap);
                            if (StringUtils.isNotEmpty(body)) {
                                sf.append(body);
                            }
                            if (pomExternalDepMap != null) {
                                List<String> jmsDepList = jMSConnectorInterface.getPomEntries();
                                if (jmsDepList != null && !jmsDepList.isEmpty()) {
                                    updateExtLibraryToPOM(activityType, jmsDepList, pomExternalDepMap);
                                }
                            }
                            HashMap<String, String> ymlPropMap = (HashMap<String, String>) jMSConnectorInterface.getConfig(enumMap);
                            Properties props = new Properties();
                            for (Object key : ymlPropMap.keySet()) {
                                props.put(key, ymlPropMap.get(key));
                            }
                            if (props.size() > 0) {
                                int index = location.indexOf("src" + File.separator + "main");
                                String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "yml" + File.separator;
                                String config = GlobalVariableUtils.getInstance().getYamlConfigFromProperties(props);
                                AmazeFileUtil.createDirectory(resourceLocation);
                                FileUtils.writeStringToFile(new File(resourceLocation + File.separator + "JMS_" + tibcoTransition.getActivityName() + ".yml"), config, "UTF-8");
                            }

                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }

                try {
                    // Only spellings that match "RestActivity" ignoring case but are not exactly
                    // it, such as "restActivity", reach here, so no type runs both REST branches.
                    // This branch writes REST_<activityName>.yml whatever the map holds.
                    if (activityType.equalsIgnoreCase("RestActivity") && !activityType.equals("RestActivity")) {
                        if (obj instanceof RESTCreatorInterface) {
                            RESTCreatorInterface restCreatorInterface = (RESTCreatorInterface) obj;
                            EnumMap<RESTCreatorInterface.RestConnector, Object> enumMap = new EnumMap<>(RESTCreatorInterface.RestConnector.class);
                            enumMap.put(RESTCreatorInterface.RestConnector.ACTIVITY_NAME, tibcoTransition.getActivityName());
                            enumMap.put(RESTCreatorInterface.RestConnector.PROFILE, tibcoTransition.getActivityName());
                            enumMap.put(RESTCreatorInterface.RestConnector.CONFIG_MAP, tibcoTransition.getConfigMap());
                            enumMap.put(RESTCreatorInterface.RestConnector.REST_SHARED_HTTP_CONFIG, "");
                            String body = restCreatorInterface.getBody(enumMap);
                            if (StringUtils.isNotEmpty(body)) {
                                sf.append(body);
                            }
                            HashMap<String, String> ymlPropMap = (HashMap<String, String>) restCreatorInterface.getConfig(enumMap);
                            Properties props = new Properties();
                            for (Object key : ymlPropMap.keySet()) {
                                props.put(key, ymlPropMap.get(key));
                            }
                            int index = location.indexOf("src" + File.separator + "main");
                            String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "yml" + File.separator;
                            String config = GlobalVariableUtils.getInstance().getYamlConfigFromProperties(props);
                            AmazeFileUtil.createDirectory(resourceLocation);
                            FileUtils.writeStringToFile(new File(resourceLocation + File.separator + "REST_" + tibcoTransition.getActivityName() + ".yml"), config, "UTF-8");

                        }
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                // Reached when the configured class cannot be found, instantiated or accessed; the
                // error is logged and nothing is generated for the activity.
                logger.error(e);
            }
        }
    }

    /**
     * Keyed by short activity type, so a later call for the same type replaces the earlier list
     * rather than merging.
     */
    private static void updateExtLibraryToPOM(String activityType, List<String> pomEntries, Map<String, List<String>> pomExternalDepMap) throws IOException {
        pomExternalDepMap.put(activityType, pomEntries);
    }

    /**
     * Parses trimmed text into a DOM. DocumentBuilderFactory is not namespace-aware by default, so
     * prefixed names stay literal, as getterString's name() tests expect.
     */
    private static Document getDocument(String document)
            throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // With this feature set, input that contains a DOCTYPE declaration fails to parse and
        // getterString returns null.
        builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        return builder.parse(new org.xml.sax.InputSource(new StringReader(document.trim())));
    }

    /**
     * Returns the string value of the XPath result, which is "" when nothing matches; any parse or
     * evaluation error is logged and null is returned instead.
     */
    public static String getterString(String xml, String expression) {
        try {
            Document XMLDocument = getDocument(xml);
            XPath xPath = XPathFactory.newInstance().newXPath();
            return (String) xPath.compile(expression).evaluate(XMLDocument, XPathConstants.STRING);
        } catch (Exception ex) {
            logger.error("Error in XPathUtil.", ex);
        }
        return null;
    }

    /**
     * Generates the body of the End_channel router: fixed activity name "returnBinding", type
     * "ProcessEnd", the transition's return bindings, and config keyed by targetToChannel. The
     * config element and the messageHolder declaration are always written; the result is true only
     * when return bindings exist and the processActivity line and stylesheet were produced.
     */
    public static boolean writeTransitionEndConfiguration(TibcoTransition tibcoTransition, StringBuffer sf, String location, String returnChannel, String packageName, Set<String> listOfTibcoFunctions) throws IOException {
        String activityName = "returnBinding";
        activityName = activityName.replaceAll("[^a-zA-Z0-9]", "_");
        String resourceName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        int index = location.indexOf("src" + File.separator + "main");
        String xslLocation = "src" + File.separator + "main" + File.separator + "resources" + File.separator + "xsl" + File.separator + FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "xsl" + File.separator;
        AmazeFileUtil.createDirectory(resourceLocation);
        String configPath = resourceLocation + File.separator + "config.xml";
        java.nio.file.Path path = Paths.get(configPath);
        String activityType = "ProcessEnd";
        resourceLocation = resourceLocation + FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        BufferedWriter xslGen = null;
        // The element is written before the bindings are checked, so it exists, naming
        // "<process>_returnBinding.xsl", even when no stylesheet follows.
        writeEndChConfigFiles(path, configPath, tibcoTransition.getConfigMap(), tibcoTransition, resourceName, activityType);
        sf.append("\r\n");
        // Declared unconditionally because the router text appended after this call by
        // prccesTransitionData uses messageHolder to read the return channel.
        sf.append("\t MessageHolder messageHolder= (MessageHolder) inputMessage.getPayload();");


        String returnBinding = tibcoTransition.getReturnBindings();

        if (returnBinding != null && !returnBinding.trim().isEmpty()) {
            xslLocation = xslLocation.replace("\\", "\\\\");
            sf.append("\r\n");
            String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());

            // The key is "<targetToChannel>_<processBaseName>", the element name
            // writeEndChConfigFiles uses, e.g. "End_channel_Main".
            sf.append("\t activityExecuteHelper.processActivity(\"" + activityType + "\",\"" + tibcoTransition.getTargetToChannel()
                    + "_" + tibcoProcessName
                    + "\",messageHolder);");

            String nameSpaceRemovedXSLT = returnBinding;
            try {
                nameSpaceRemovedXSLT = removeXslStringNamespace(nameSpaceRemovedXSLT, listOfTibcoFunctions);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                nameSpaceRemovedXSLT = returnBinding;
            }
            nameSpaceRemovedXSLT = removeNamespaces(nameSpaceRemovedXSLT);
            try {
                xslGen = new ProgramWriter().genTemp(resourceLocation);
                Set<String> params = getParameters(nameSpaceRemovedXSLT);
                String formatedXSL = prepareXSLContentFromSet(nameSpaceRemovedXSLT, params, packageName, resourceLocation);
                xslGen.write(formatedXSL);
                xslGen.close();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }

            // Unlike writeTransitionConfiguration, the result reports whether return bindings were
            // handled, not whether a holder was declared.
            return true;
        }
        return false;
    }

    /**
     * Builds one element named "<targetChannel>_<processBaseName>" containing a config child with
     * xslt, activityName and one child per config-map entry, and appends it to config.xml. Map
     * keys become element names and values are written verbatim.
     */
    private static void writeConfigFiles(java.nio.file.Path path, String configPath, Map<String, String> map, TibcoTransition tibcoTransition, String xslt, String activityName, String targetChannel) throws IOException {
        String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
        StringBuffer configBuf = new StringBuffer();
        configBuf.append("<" + targetChannel + "_" + tibcoProcessName + ">\r\n");
        configBuf.append("\t<config>\r\n");
        configBuf.append("\t\t<xslt>" + xslt + "</xslt>\r\n");
        configBuf.append("\t\t<activityName>" + activityName + "</activityName>\r\n");
        // The "fullsource" entry is kept out of the element.
        for (Map.Entry<String, String> seEntry : map.entrySet()) {
            if (!"fullsource".equals(seEntry.getKey())) {
                configBuf.append("\t\t<" + seEntry.getKey() + ">" + seEntry.getValue() + "</" + seEntry.getKey() + ">\r\n");
            }
        }
        configBuf.append("\t</config>\r\n");
        configBuf.append("</" + targetChannel + "_" + tibcoProcessName + ">\r\n");

        // CREATE for a missing file, APPEND otherwise; a one-item list writes the element plus a
        // line separator. Because each call adds a top-level element, the file holds a sequence of
        // root-level elements.
        Files.write(path, Arrays.asList(configBuf.toString()), StandardCharsets.UTF_8,
                Files.exists(path) ? StandardOpenOption.APPEND : StandardOpenOption.CREATE);
    }

    /**
     * Same element layout as writeConfigFiles, keyed by targetToChannel and without config-map
     * entries.
     */
    private static void writeEndChConfigFiles(java.nio.file.Path path, String configPath, Map<String, String> map, TibcoTransition tibcoTransition, String xslt, String activityName) throws IOException {
        String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
        StringBuffer configBuf = new StringBuffer();
        configBuf.append("<" + tibcoTransition.getTargetToChannel() + "_" + tibcoProcessName + ">\r\n");
        configBuf.append("\t<config>\r\n");
        configBuf.append("\t\t<xslt>" + xslt + "</xslt>\r\n");
        configBuf.append("\t\t<activityName>" + activityName + "</activityName>\r\n");
        configBuf.append("\t</config>\r\n");
        configBuf.append("</" + tibcoTransition.getTargetToChannel() + "_" + tibcoProcessName + ">\r\n");

        Files.write(path, Arrays.asList(configBuf.toString()), StandardCharsets.UTF_8,
                Files.exists(path) ? StandardOpenOption.APPEND : StandardOpenOption.CREATE);
    }

    /**
     * Appends each name to XSLTListParams.txt in the folder of the given stylesheet path, one per
     * line with a newline written before it, so the file starts with an empty line; names repeated
     * across calls stay repeated.
     */
    private static void writeXSLTParamToFile(String resourceLocation, Set<String> params) throws IOException {
        File file = new File(resourceLocation);
        String path = file.getParent();
        RandomAccessFile randomFile = new RandomAccessFile(path + File.separator + "XSLTListParams.txt", "rw");
        // Seeking to the end makes the "rw" handle append instead of overwriting from offset zero.
        randomFile.seek(randomFile.length());

        for (String paraName : params) {
            // writeBytes keeps only the low eight bits of each char, so non-Latin-1 names lose
            // information.
            randomFile.writeBytes("\n" + paraName);
        }
        randomFile.close();
    }

    /**
     * Reparses the XML and serializes it with indentation; any failure is rethrown as a
     * RuntimeException whose message includes the input text.
     */
    public static String prettyPrintByTransformer(String xmlString, int indent, boolean ignoreDeclaration) {
        try {
            InputSource src = new InputSource(new StringReader(xmlString));
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = documentBuilderFactory
                    .newDocumentBuilder().parse(src);
            TransformerFactory transformerFactory = TransformerFactory
                    .newInstance();
            // TransformerFactory.setAttribute throws IllegalArgumentException for an attribute the
            // factory does not recognize; that ends in the catch below.
            transformerFactory.setAttribute("indent-number", indent);
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            Writer out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new RuntimeException("Error occurs when pretty-printing xml:\n" + xmlString, e);
        }
    }

    private static String prepareXSLContent(String tibcoInputBindings, Map<String, String> param) {

        StringBuffer sb = new StringBuffer();
        sb.append("<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" \r\n");
        String tibConst = "xmlns:tib=\"http://www.oracle.com/XSL/Transform/java/amazebasePackage.utils.TibcoLibUtil\"\r\n" +
                "exclude-result-prefixes=\" tib\">\r\n\r\n";


        if (tibcoInputBindings.contains("tib:")) {

            sb.append(tibConst);

        } else {
            sb.append(">\r\n\r\n");

        }

        for (Map.Entry<String, String> paEntry : param.entrySet()) {
            String paramKey = paEntry.getKey().substring(1).replaceAll("\"", "");

            sb.append("<xsl:param name=\"" + paramKey + "\"/>\r\n");
        }
        sb.append("<xsl:template match=\"/\">\r\n");

        sb.append(tibcoInputBindings);
        sb.append("</xsl:template>\r\n" +
                "</xsl:stylesheet>");

        return sb.toString();
    }

    /**
     * Wraps a binding into a complete XSLT 2.0 stylesheet: one xsl:param per parameter, then the
     * binding inside a template matching "/". Hyphenated parameter names are renamed with
     * underscores in both the declaration and the binding, e.g. "$my-var" becomes "$my_var". The
     * final names are also appended to XSLTListParams.txt.
     */
    private static String prepareXSLContentFromSet(String tibcoInputBindings, Set<String> params, String packageName, String resourceLocation) {

        Set<String> paramUpdated = new HashSet<String>();

        // HashSet iteration order decides the order of the xsl:param lines.
        for (String paEntry : params) {
            if (paEntry.contains("-")) {
                try {
                    String paEntry1 = paEntry.replaceAll("-", "_");
                    paramUpdated.add(paEntry1);
                    // The renamed parameter is added before replaceAll runs, so if the replacement
                    // throws, the declaration carries the underscore name while the binding keeps
                    // the hyphen.
                    tibcoInputBindings = tibcoInputBindings.replaceAll("\\$" + paEntry, "\\$" + paEntry1);
                } catch (Exception e) {
                    logger.info("tibcoInputBindings-->" + tibcoInputBindings);
                    logger.info("params-->" + params);
                    logger.error(e);
                }

            } else {
                paramUpdated.add(paEntry);
            }
        }

        try {
            // A failure to write the parameter list is only logged; the stylesheet is still built.
            writeXSLTParamToFile(resourceLocation, paramUpdated);
        } catch (IOException e) {
            logger.error(e);
        }

        StringBuffer sb = new StringBuffer();
        // The tib namespace and its exclude-result-prefixes entry are added only when the binding
        // calls a tib: function; otherwise a plain xsl:stylesheet element opens the file.
        if (tibcoInputBindings.contains("tib:")) {
            sb.append("<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" \r\n" +
                    "xmlns:tib=\"http://www.oracle.com/XSL/Transform/java/amazebasePackage.utils.TibcoLibUtil\"\r\n" +
                    "exclude-result-prefixes=\" tib\">\r\n\r\n");


        } else {
            sb.append("<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\r\n\r\n");

        }

        for (String paEntry : paramUpdated) {
            sb.append("<xsl:param name=\"" + paEntry + "\"/>\r\n");
        }
        // Matching "/" runs the binding once against the document root.
        sb.append("<xsl:template match=\"/\">\r\n");

        sb.append(tibcoInputBindings);
        sb.append("</xsl:template>\r\n" +
                "</xsl:stylesheet>");

        return sb.toString();
    }

    /**
     * Strips prefixes from element names while keeping xsl: ones, then hands the text to
     * removeXPATHNamespace for prefixes inside attribute values. For example `<ns1:Order
     * xmlns:ns1="u">` becomes `<Order >`. A regex failure is printed and the partly processed text
     * goes on to the next stage.
     */
    public static String removeXslStringNamespace(String xmlString, Set<String> listOfTibcoFunctions)
            throws Exception {
        try {
            // The marker hides "xsl:" from the tag-prefix regex, which would otherwise turn
            // `<xsl:value-of>` into `<value-of>`.
            xmlString = xmlString.replaceAll("xsl:", "ReplacedXSDLater");
            xmlString = xmlString
                    .replaceAll("(<\\?[^<]*\\?>)?", "") // remove xml declaration
                    .replaceAll("xmlns.*?(\"|').*?(\"|')", "") // remove xmlns declaration
                    .replaceAll("(<)(\\w+:)(.*?>)", "$1$3") // remove opening tag prefix
                    .replaceAll("(</)(\\w+:)(.*?>)", "$1$3"); // remove closing tags prefix
            // Restores the xsl: prefix once tag prefixes are gone.
            xmlString = xmlString.replaceAll("ReplacedXSDLater", "xsl:");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return removeXPATHNamespace(xmlString, listOfTibcoFunctions);
    }

    /**
     * Works line by line: splits on double quotes, and each token that starts with "$" is split on
     * "/", every segment with ":" contributing its prefix up to and including the colon. Those
     * prefixes, except ones containing "tib:", are removed from the whole line. For example
     * select="$Start/ns2:Order/ns2:Id" yields "ns2:" and becomes select="$Start/Order/Id". Every
     * output line, the last included, ends with "\n".
     */
    public static String removeXPATHNamespace(String xmlString, Set<String> listOfTibcoFunctions)
            throws Exception {
        Scanner scanner = new Scanner(xmlString);
        StringBuffer buf = new StringBuffer();

        while (scanner.hasNextLine()) {
            // Fresh per line, so a prefix found on one line is not removed from other lines.
            Set<String> removalPrefix = new HashSet<String>();
            String line = scanner.nextLine();

            // Splitting on quotes puts attribute values in the odd-numbered tokens; a quote inside
            // a value breaks this pairing.
            String[] lines = line.split("\"");
            List<String> listOfToken = Arrays.asList(lines);
            listOfToken.forEach(token -> {
                // Only path expressions that start with a variable are inspected; absolute paths
                // such as "/ns1:Root" are left for removeNamespaces.
                if (token.startsWith("$")) {

                    String[] tlines = token.split("/");
                    List<String> listOfTSplit = Arrays.asList(tlines);
                    listOfTSplit.forEach(slt -> {
                        if (slt.contains(":")) {
                            removalPrefix.add(slt.substring(0, slt.indexOf(":") + 1));
                        }
                    });
                } else if (!token.startsWith("$") && token.contains("$")) {
                    String[] splitarray = token.split("$");
                    for (String str : splitarray) {
                        String[] tlines = str.split("/");
                        List<String> listOfTSplit = Arrays.asList(tlines);
                        listOfTSplit.forEach(slt -> {
                            if (slt.contains(":")) {
                                removalPrefix.add(slt.substring(0, slt.indexOf(":") + 1));
                            }
                        });
                    }

                }
            });

            if (removalPrefix.size() > 0) {
                for (String toRemove : removalPrefix) {
                    if (!toRemove.contains("tib:")) {
                        try {
                            // The prefix is used as a regular expression and applied to the whole
                            // line, including text outside the attribute; an error from the
                            // pattern is ignored and that prefix stays.
                            line = line.replaceAll(toRemove, "");
                        } catch (Exception pse) {
                        }
                    }
                }
                // Hyphens in tib: function names become underscores only on lines where a prefix
                // was collected.
                line = replaceTibcoFunctions(line);
                buf.append(line);
                buf.append("\n");
            } else {
                buf.append(line);
                buf.append("\n");
            }

            // Scans every line after rewriting, so the function names recorded already use
            // underscores.
            findTibcoFunctions(line, listOfTibcoFunctions);
        }
        return buf.toString();
    }

    /**
     * Splits the line at "tib:" and then at "(" to get candidate names; a candidate that really
     * follows "tib:" and holds a hyphen gets underscores, e.g. "tib:parse-date(x)" becomes
     * "tib:parse_date(x)". Fragments such as "x)" fail the contains test and are skipped.
     */
    public static String replaceTibcoFunctions(String line) {
        // replace hyphens with underscores in tibco function names
        String[] lines = line.split("tib:");
        for (String token : lines) {
            String[] tlines = token.split("\\(");
            for (String slt : tlines) {
                String prefixRemoval = "tib:" + slt;
                // The contains test keeps only text that appears right after "tib:", so the part
                // before the first "tib:" is not treated as a function name.
                if (line.contains(prefixRemoval) && slt.length() > 0) {
                    if (prefixRemoval.contains("-")) {
                        String replaceFun = prefixRemoval.replaceAll("-", "_");
                        line = line.replaceAll(prefixRemoval, replaceFun);
                    }
                }
            }
        }
        return line;
    }

    /**
     * Uses the same candidate extraction as replaceTibcoFunctions and adds "tib:<name>" with
     * underscores to the shared set, e.g. "tib:parse-date(" adds "tib:parse_date"; the set drops
     * repeats.
     */
    public static void findTibcoFunctions(String line, Set<String> listOfTibcoFunctions) {
        String[] lines = line.split("tib:");
        for (String token : lines) {
            String[] tlines = token.split("\\(");
            for (String slt : tlines) {
                String prefixRemoval = "tib:" + slt;
                if (line.contains(prefixRemoval) && slt.length() > 0) {
                    String replaceFun = prefixRemoval.replaceAll("-", "_");
                    listOfTibcoFunctions.add(replaceFun);
                }
            }
        }
    }

    /**
     * Two passes: the first collects raw text after each "$", the second cuts it at ")" and "," to
     * leave bare variable names.
     */
    public static Set<String> getParameters(String str) {
        Set<String> firstLevelParams = getParametersFirstLevel(str);
        return getParametersNextLevel(firstLevelParams);
    }

    /**
     * Keeps the text before the first ")", then before the first ","; empty results are dropped
     * and names with neither character are kept as they are. For example "Start)" gives "Start"
     * and "a, " gives "a".
     */
    public static Set<String> getParametersNextLevel(Set<String> firstLevelParams) {

        Set<String> collectedNextlevel = new HashSet<String>();

        for (String dString : firstLevelParams) {
            // Parentheses are checked first, so "f(a),b)" is cut to "f(a" before the comma test
            // runs.
            if (dString.contains(")")) {
                String closeSpltValue = dString.split("\\)")[0];
                if (StringUtils.isNotEmpty(closeSpltValue)) {
                    if (closeSpltValue.contains(",")) {

                        String commaValueSp = closeSpltValue.split(",")[0];
                        if (StringUtils.isNotEmpty(commaValueSp)) {

                            collectedNextlevel.add(commaValueSp);
                        }
                    } else {
                        collectedNextlevel.add(closeSpltValue);
                    }

                }
            } else if (dString.contains(",")) {
                // Only the part before the first comma is kept, e.g. "x,y" gives "x".
                String commaValueSp = dString.split(",")[0];
                if (StringUtils.isNotEmpty(commaValueSp)) {
                    collectedNextlevel.add(commaValueSp);
                }

            } else {
                // The set drops duplicates, e.g. "a" coming from both "a, " and "a)".
                collectedNextlevel.add(dString);
            }

        }
        return collectedNextlevel;
    }

    /**
     * Collects variable names from each line. A quoted token that starts with "$" is split on "/",
     * and each segment with "$" adds the text after it, e.g. "$Start/Order" adds "Start". A token
     * with "$" further in makes the whole line split on "$" and "/", adding each piece found right
     * after a "$": concat($a, $b/c) adds "a, " and "b", which getParametersNextLevel trims to "a"
     * and "b".
     */
    public static Set<String> getParametersFirstLevel(String st) {

        Set<String> firstLevelParams = new HashSet<String>();
        Scanner scanner = new Scanner(st);
        StringBuffer buf = new StringBuffer();
        while (scanner.hasNextLine()) {
            Set<String> removalPrefix = new HashSet<String>();
            String line = scanner.nextLine();

            // Quote splitting separates attribute values from markup, so "$" inside values drives
            // the two branches below.
            String[] lines = line.split("\"");
            List<String> listOfToken = Arrays.asList(lines);
            if (listOfToken.size() > 0) {
                listOfToken.forEach(token -> {
                    // A value that starts with a variable only needs its leading path segment.
                    if (token.startsWith("$")) {
                        String[] tlines = token.split("/");
                        List<String> listOfTSplit = Arrays.asList(tlines);
                        listOfTSplit.forEach(slt -> {
                            if (slt.contains("$") && !firstLevelParams.contains(slt)) {
                                firstLevelParams.add(slt.substring(slt.indexOf("$")).substring(1));
                            }
                        });

                    } else if (token.contains("$")) {

                        // The whole line, not only the token, is split here, so variables from
                        // other attributes on the same line are collected too.
                        String[] dlines = line.split("\\$");
                        List<String> dlistOfToken = Arrays.asList(dlines);
                        for (String dString : dlistOfToken) {
                            String[] dtlines = dString.split("/");
                            List<String> ddlistOfTSplit = Arrays.asList(dtlines);
                            for (String dlit : ddlistOfTSplit) {
                                // A piece counts only if "$" directly precedes it in the line,
                                // which drops the markup before the first "$" and path steps after
                                // a "/".
                                if (line.contains("$" + dlit)) {
                                    firstLevelParams.add(dlit);
                                }
                            }
                        }

                    }
                });
            }
        }
        return firstLevelParams;
    }

    /**
     * For each line holding "$", records the text from the first "$" up to the next "/" as a key,
     * and a second variable after it if one exists; values are empty. For example "$Start/a and
     * $Rest/b" gives keys "$Start" and "$Rest". At most two per line are read.
     */
    public static Map<String, String> getParamMap(String xsltInput) {

        Map<String, String> params = new HashMap<String, String>();
        Scanner scanner = new Scanner(xsltInput);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();

            try {
                if (line.contains("$")) {
                    // If no "/" follows the first "$", indexOf returns -1, substring throws, and
                    // the catch skips the line at trace level.
                    int findex = line.indexOf("$"); // Used to separate the
                    // variable name from the
                    // string
                    String fsubStr = line.substring(findex);
                    int fsepIndex = fsubStr.indexOf('/'); // Finds the separator
                    String fVariable = line.substring(findex, fsepIndex + findex); // Takes
                    // only
                    // the
                    // variable
                    // from
                    // the
                    // input
                    // string
                    params.put(fVariable, "");
                    // The second search starts at the "/" that ended the first variable, so the
                    // first one is not found again.
                    if (line.substring(findex + 1).contains("$")) {
                        String sline = line.substring(fsepIndex + findex); // Starting
                        // from
                        // the
                        // ending
                        // index
                        // of
                        // previous
                        // variable.
                        int sindex = sline.indexOf("$"); // Used to separate the
                        // variable name from the
                        // string
                        String ssubStr = sline.substring(sindex);
                        int ssepIndex = ssubStr.indexOf('/'); // Finds the
                        // separator
                        String sVariable = sline.substring(sindex, ssepIndex + sindex); // Takes
                        // only
                        // the
                        // variable
                        // from
                        // the
                        // input
                        // string
                        params.put(sVariable, "");
                    }

                }
            } catch (Exception e) {
                // Parse failures are logged at trace level only, so lines that don't fit the
                // "$name/" pattern are dropped quietly.
                logger.trace("error for getting variable::", e);
            }

        }
        scanner.close();
        return params;
    }

    /**
     * First pass rewrites prefixes found after "/": "tib" (any case) becomes "TibcoLibUtil.", so
     * "tib:trim(" reads "TibcoLibUtil.trim(", and others lose their "/p:" form. Second pass drops
     * tag prefixes everywhere. Example: `<ns1:a select="/ns2:b"/>` becomes `<a select="/b"/>`.
     */
    public static String removeNamespace(String xslt) {
        Set<String> namespacesInXpath = collectNamespacesInXpath(xslt);
        for (String namespace : namespacesInXpath) {
            // The tib replacement matches "tib:" anywhere in the text, not only after a slash.
            if (namespace.equalsIgnoreCase("tib")) {
                xslt = xslt.replaceAll(namespace + ":", "TibcoLibUtil.");
            } else {
                xslt = xslt.replaceAll("/" + namespace + ":", "/");
            }

        }
        // Collected after the first pass, so prefixes already handled there are not seen again.
        Set<String> namespaces = collectNamespaces(xslt);
        for (String namespace : namespaces) {
            xslt = xslt.replaceAll(namespace + ":", "");
        }

        return xslt;
    }

    /**
     * Pairs each ":" with the most recent unmatched "<" and takes the text between as a prefix,
     * skipping closing tags, text containing angle brackets, and "xsl" in any case. For
     * "<a><b:c>", the colon pairs with the second "<" and yields "b".
     */
    public static Set<String> collectNamespaces(String str) {

        Set<String> namespaces = new HashSet<>();
        Stack<Integer> dels = new Stack<>();
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '<') {
                dels.add(Integer.valueOf(i));
            } else if (str.charAt(i) == ':' && !dels.isEmpty()) {
                // Popping after each colon means a tag's second colon, as in an attribute "x:y",
                // pairs with an older "<" and the resulting text, holding ">", is filtered out.
                int pos = dels.peek().intValue();
                dels.pop();
                // len makes the substring end just before the colon, e.g. "<ns1:x" with "<" at 0
                // and ":" at 4 gives "ns1".
                int len = i - 1 - pos;
                String ans = str.substring(pos + 1, pos + 1 + len);
                // Closing tags start with "/" after "<", so "</ns1:x>" is not collected a second
                // time.
                if (!ans.startsWith("/") && !ans.contains(">") && !ans.contains("<") && !ans.equalsIgnoreCase("xsl")) {
                    namespaces.add(ans);
                }

            }
        }

        return namespaces;
    }

    /**
     * Same pairing as collectNamespaces but opened by "/", so path steps such as "$Start/ns2:Id"
     * yield "ns2". Any candidate containing "xsl" as a substring is skipped, and closing-tag text
     * is not checked separately.
     */
    public static Set<String> collectNamespacesInXpath(String str) {

        Set<String> namespaces = new HashSet<>();
        Stack<Integer> dels = new Stack<>();
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '/') {
                dels.add(Integer.valueOf(i));
            } else if (str.charAt(i) == ':' && !dels.isEmpty()) {
                int pos = dels.peek().intValue();
                dels.pop();
                int len = i - 1 - pos;
                String ans = str.substring(pos + 1, pos + 1 + len);
                // A candidate holding "<" or ">" spans markup rather than one path step and is
                // dropped.
                if (!ans.contains(">") && !ans.contains("<") && !ans.contains("xsl")) {
                    namespaces.add(ans);
                }

            }
        }

        return namespaces;
    }

    /**
     * Appends an End_channel style router, e.g. target "End_channel" and process "Main" give input
     * channel "end_channel_Main" and method "end_channel_MainRouter". The generated body returns
     * the holder's return channel after clearing it, or "nullChannel" when none is set, so a
     * message ends or goes back to its calling process.
     */
    public static void endChanelGenerator(TibcoTransition tibcoTransition, StringBuffer sf, String tibcoProcessName) {
        sf.append("\r");

        // The Javadoc title uses the method name with underscores shown as spaces.
        String methodName10 = getLowerizedLetter(tibcoTransition.getTargetToChannel()) + "_" + tibcoProcessName + "Router ";
        methodName10 = methodName10.replaceAll("_", " ");
        sf.append(methodCommentStart + methodName10 + routerCommentEnd);
        sf.append("\r\n");

        sf.append("@Router(inputChannel=");
        sf.append("\"" + getLowerizedLetter(tibcoTransition.getTargetToChannel())
                + "_" + tibcoProcessName
                + "\")");
        sf.append("\r");
        sf.append("public String " + getLowerizedLetter(tibcoTransition.getTargetToChannel()) + "_" + tibcoProcessName + "Router"
                + " ( final Message<?> inputMessage ) throws Exception");
        sf.append("{");
        sf.append("\r");
        // Clearing the return channel before returning it keeps a later End_channel hop from
        // reusing a stale value.
        sf.append("\t\tMessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();\r\n" +
                "\t\tif (StringUtils.isNotEmpty(messageHolder.getReturnChannel())) {\r\n" +
                "\t\t\tString returnChannel = StringUtils.trimToNull(messageHolder.getReturnChannel());\r\n" +
                "\t\t\tmessageHolder.setReturnChannel(null);\r\n" +
                "\t\t\treturn returnChannel;\r\n" +
                "\t\t} else {\r\n" +
                "\t\t\treturn \"nullChannel\";\r\n" +
                "\t\t}\r\n");
        sf.append("}");
        sf.append("\r");
    }

    public static String getLowerizedLetterNOTUSED(String name) {
        // Converts the first letter to lower case and the letter after the
        // first underscore to upper case
        String firstLetterCapitalizedName = "";
        String secondLetterCapitalizedName = "";
        String[] splitStr = name.split("_");
        if (splitStr != null && splitStr.length > 1) {
            String firstLetStr = splitStr[0].substring(0, 1);
            firstLetStr = firstLetStr.toLowerCase();
            String remLetStr = splitStr[0].substring(1);

            String secondStr = splitStr[1].substring(0, 1);
            secondStr = secondStr.toUpperCase();
            String remSecondStr = splitStr[1].substring(1);

            firstLetterCapitalizedName = firstLetStr + remLetStr;
            secondLetterCapitalizedName = secondStr + remSecondStr;
        }
        firstLetterCapitalizedName = firstLetterCapitalizedName
                + "_" + secondLetterCapitalizedName;
        firstLetterCapitalizedName = firstLetterCapitalizedName.replace('-',
                '_').replaceAll("&", "AND");
        return firstLetterCapitalizedName;
    }

    public static void getJDBCContent(TibcoTransition tibcoTransition, StringBuffer sf) {
        tibcoTransition.getTargetFromActivityType();
    }

    public static  StringBuffer prccesTransitionData(boolean isConfig, String serviceName, List<TibcoTransition> tibcoTransitionData, Map<String, Map<String, List<String>>> transitionMultiValueChannel, List listOfMethodsAdded, String location, Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel, String packageName, List<String> listOfRestSubProcess, List<Service> wsdlServices, String serviceFolderName, Map<String, List<String>> pomExternalDepMap) {
        // Shared by every transition of this call; it is written to the CSV after each matching
        // transition.
        Set<String> listOfTibcoFunctions = new HashSet<String>();
        TibcoActivityContentGenerator tContentGenerator = new TibcoActivityContentGenerator();

        StringBuffer sf = new StringBuffer();
        // Limits the End_channel router to one per call.
        boolean isRouterAdded = false;
        List<String> exceptionCmCh = new ArrayList<String>();

        String javaMethodformatStr = "";
        List<String> channelNameList = new ArrayList<String>();
        List subProcesslistOfMethodsAdded = new ArrayList<String>();
        if (tibcoTransitionData != null) {
            for (TibcoTransition tibcoTransition1 : tibcoTransitionData) {
                try {
                    // Per transition: whether the method now being generated has declared
                    // messageHolder.
                    boolean isHolderAdded = false;
                    boolean isEndChannelAdded = false;
                    String subProcessName = "";

                    String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition1.getCurrentProcessFileName());

                    // Transitions of other processes are skipped; names match after updateSplChar
                    // ignoring case, e.g. service "order-svc" matches "Order_Svc.process".
                    if (updateSplChar(tibcoProcessName).equalsIgnoreCase(updateSplChar(serviceName))) {
                        javaMethodformatStr = getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "To" + tibcoTransition1.getTargetToChannel();
                        javaMethodformatStr = javaMethodformatStr.replace('-', '_');
                        javaMethodformatStr = javaMethodformatStr.replace("&", "AND");

                        // Config mode emits channel beans only; all method generation is in the
                        // else branch.
                        if (isConfig) {
                            // channelNameList is local and keyed by the raw channel name, so it
                            // filters repeats within this call; listOfMethodsAdded filters them
                            // across calls.
                            if (!channelNameList
                                    .contains(tibcoTransition1.getTargetFromChannel() + "_" + updateSplChar(tibcoProcessName))) {
                                String methodSignature = "public MessageChannel " + getLowerizedLetter(tibcoTransition1.getTargetFromChannel())
                                        + "_" + updateSplChar(tibcoProcessName);
                                // Example: "Map_channel" in process "Order-Svc" gives bean method
                                // "map_channel_Order_Svc" returning a direct channel.
                                if (!listOfMethodsAdded.contains(methodSignature)) {
                                    listOfMethodsAdded.add(methodSignature);
                                    sf.append("\r");
                                    sf.append("@Bean");
                                    sf.append("\r");
                                    sf.append("public MessageChannel " + getLowerizedLetter(tibcoTransition1.getTargetFromChannel())
                                            + "_" + updateSplChar(tibcoProcessName) + "(){");
                                    sf.append("\r");
                                    sf.append("return MessageChannels.direct().get();");
                                    channelNameList.add(tibcoTransition1.getTargetFromChannel() + "_" + updateSplChar(tibcoProcessName));
                                    sf.append("\r");
                                    sf.append("}");
                                    sf.append("\r");
                                    sf.append("\r");
                                }
                                // End_channel targets need a bean too; it is declared only when
                                // the source-channel guard above let this transition through.
                                if (tibcoTransition1.getTargetToChannel().startsWith("End_channel")) {
                                    methodSignature = "public MessageChannel " + getLowerizedLetter(tibcoTransition1.getTargetToChannel())
                                            + "_" + updateSplChar(tibcoProcessName);
                                    if (!listOfMethodsAdded.contains(methodSignature)) {
                                        listOfMethodsAdded.add(methodSignature);
                                        sf.append("\r");
                                        sf.append("@Bean");
                                        sf.append("\r");
                                        sf.append("public MessageChannel " + getLowerizedLetter(tibcoTransition1.getTargetToChannel()) + "_"
                                                + updateSplChar(tibcoProcessName) + "(){");
                                        sf.append("\r");
                                        sf.append("return MessageChannels.direct().get();");
                                        sf.append("\r");
                                        sf.append("}");
                                        sf.append("\r");
                                        sf.append("\r");
                                        channelNameList.add(tibcoTransition1.getTargetToChannel() + "_" + updateSplChar(tibcoProcessName));
                                    }
                                }

                            }
                        } else {
                            // Per process, maps each source channel to its output channels; a
                            // process or channel with no entry throws NullPointerException, the
                            // outer catch logs it, and the transition produces nothing further.
                            Map<String, List<String>> mapOfTransMultiValue = transitionMultiValueChannel.get(tibcoProcessName);
                            List<String> listOfOuputChannel1 = mapOfTransMultiValue.get(tibcoTransition1.getTargetFromChannel());
                            // The copy leaves the caller's list untouched and lets outputs be
                            // removed while a for-each over the same list goes on over its
                            // snapshot without ConcurrentModificationException.
                            CopyOnWriteArrayList<String> listOfOuputChannel= new  CopyOnWriteArrayList<String>(listOfOuputChannel1);
                            if (listOfOuputChannel != null && listOfOuputChannel.size() > 0) {
                                // A non-empty name means the transition calls a sub-process.
                                subProcessName = checkAndGetSubProcessName(tibcoTransition1);
                                // Static calls only; a call whose config holds processNameXPath
                                // gets a dynamic router instead, further below.
                                if (StringUtils.isNotEmpty(subProcessName) && !tibcoTransition1.getConfigMap().containsKey("processNameXPath")) {
                                    // Example: source "Call_channel", process "Main", sub-process
                                    // "Sub" give method
                                    // "call_channel_MainTostart_channel_SubTransformer" from
                                    // "call_channel_Main" to "start_channel_Sub".
                                    String methodName = getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                                            + updateSplChar(tibcoProcessName) + "Tostart_channel_" + updateSplChar(subProcessName) + "Transformer ";
                                    methodName = methodName.replaceAll("_", " ");
                                    String methodSignature = "public Message<?> " + getLowerizedLetter(tibcoTransition1.getTargetFromChannel())
                                            + "_" + updateSplChar(tibcoProcessName) + "Tostart_channel_" + updateSplChar(subProcessName)
                                            + "Transformer ( final Message<?> inputMessage )throws Exception";

                                    // Repeated transitions from the same source skip the
                                    // transformer but still reach the condition-type handling
                                    // below.
                                    if (!listOfMethodsAdded.contains(methodSignature)) {
                                        listOfMethodsAdded.add(methodSignature);
                                        sf.append("\r");
                                        sf.append(methodCommentStart + methodName + transformerCommentEnd);
                                        sf.append("\r\n");
                                        sf.append("@Transformer(inputChannel=");
                                        sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetFromChannel())
                                                + "_" + updateSplChar(tibcoProcessName)
                                                + "\",outputChannel=\"start_channel_"
                                                + updateSplChar(subProcessName) + "\")");
                                        sf.append("\r");
                                        sf.append(methodSignature);
                                        sf.append("{");
                                        sf.append("\r");

                                        // The holder carries this channel into the sub-process,
                                        // whose End_channel router returns it, so the reply
                                        // arrives on "call_return_channel_Main" for the example
                                        // above.
                                        String returnChannel = getLowerizedLetter(
                                                tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                + "_" + updateSplChar(tibcoProcessName);
                                        // false because the transformer body has no holder yet; tc
                                        // tells whether the call declared one.
                                        boolean tc = writeTransitionConfiguration(tibcoTransition1, sf, location, returnChannel, packageName, listOfTibcoFunctions, false, pomExternalDepMap);
                                        // Finds the error transition leaving the same source
                                        // channel, if any.
                                        String errorChannel = getConditionTypeErrorSubProcess(tibcoTransitionData,
                                                tibcoTransition1.getTargetFromChannel());

                                        // Declares the holder itself when
                                        // writeTransitionConfiguration did not, because
                                        // setErrorChannel needs it.
                                        if (errorChannel != null) {
                                            if (!tc) {
                                                sf.append("\t MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();");
                                            }
                                            sf.append(" messageHolder.setErrorChannel(\""
                                                    + getLowerizedLetter(errorChannel) + "_"
                                                    + updateSplChar(tibcoProcessName) + '"' + ");");
                                            // The decrement re-checks the same index after a
                                            // removal, because the next element has shifted into
                                            // it; every output starting with the error channel
                                            // name is dropped so it gets no normal transformer.
                                            for(int i=0; i<listOfOuputChannel.size(); i++) {
                                            	if(listOfOuputChannel.get(i).startsWith(errorChannel)) {
                                            		listOfOuputChannel.remove(i--);
                                            	}
                                            }
                                        }


                                        sf.append("\r");
                                        sf.append("return inputMessage;");
                                        sf.append("\r");
                                        sf.append("}");
                                        sf.append("\r");
                                        logger.debug(" End start_channel Transformer " + updateSplChar(subProcessName));
                                    }
                                    // "always": one transformer per remaining output, from the
                                    // return channel to that output, e.g.
                                    // "call_return_channel_Main" to "next_channel_Main".
                                    if (tibcoTransition1.getTibcoConditionType().equals("always")) {
                                        for (String outputChannel : listOfOuputChannel) {
                                            methodSignature = "public Message<?> " + getLowerizedLetter(
                                                    tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                    + "_" + updateSplChar(tibcoProcessName) + "To"
                                                    + getLowerizedLetter(outputChannel) + "_" + updateSplChar(tibcoProcessName)
                                                    + "Transformer ( final Message<?> inputMessage ) throws Exception";
                                            String methodName1 = getLowerizedLetter(
                                                    tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                    + "_" + updateSplChar(tibcoProcessName) + "To"
                                                    + getLowerizedLetter(outputChannel) + "_" + updateSplChar(tibcoProcessName)
                                                    + "Transformer ";
                                            methodName1 = methodName1.replaceAll("_", " ");

                                            if (!listOfMethodsAdded.contains(methodSignature)) {
                                                listOfMethodsAdded.add(methodSignature);
                                                sf.append(methodCommentStart + methodName1 + transformerCommentEnd);
                                                sf.append("\r\n");
                                                sf.append("@Transformer(inputChannel=");
                                                sf.append("\""
                                                        + getLowerizedLetter(tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                        + "_" + updateSplChar(tibcoProcessName)
                                                        + "\",outputChannel=\"" + getLowerizedLetter(outputChannel)
                                                        + "_" + updateSplChar(tibcoProcessName) + "\")");
                                                sf.append("\r");
                                                sf.append(methodSignature);
                                                sf.append("{");
                                                sf.append("\r");

                                                // Activity content is added only when the source
                                                // activity type is known.
                                                if (tibcoTransition1.getTargetFromActivityType() != null) {
                                                    String namespaceUrl = "";
                                                    // Every service with a namespace URL overwrites the
                                                    // previous one, so the last such service in the list
                                                    // wins.
                                                    for (Service service : wsdlServices) {
                                                        namespaceUrl = service.getNameSpaceURL();
                                                        if (namespaceUrl != null) {
                                                            tibcoTransition1.setNamespaceURL(namespaceUrl);
                                                        }
                                                    }
                                                    sf.append("");
                                                    sf.append("" + tContentGenerator.getActivityContent(tibcoTransition1.getTargetFromActivityType(), tibcoTransition1, serviceName, null));
                                                    sf.append("\r");
                                                }
                                                sf.append("return inputMessage;");
                                                sf.append("\r");
                                                sf.append("}");
                                                sf.append("\r");
                                            }
                                        }

                                    } else if (tibcoTransition1.getTibcoConditionType().equals("xpath")) {
                                        // "xpath": one router on the return channel whose decision
                                        // code comes from RouterXPathCondUtils, using the router
                                        // details recorded for this source channel.
                                        sf.append("\r\n");
                                        methodSignature = "public String " + getLowerizedLetter(
                                                tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                + "_" + updateSplChar(tibcoProcessName)
                                                + "_RouterConfig ( final Message<?> inputMessage )throws Exception";
                                        String methodName3 = getLowerizedLetter(
                                                tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                + "_" + updateSplChar(tibcoProcessName) + "_RouterConfig ";
                                        methodName3 = methodName3.replaceAll("_", " ");
                                        if (!listOfMethodsAdded.contains(methodSignature)) {
                                            listOfMethodsAdded.add(methodSignature);
                                            sf.append(methodCommentStart + methodName3 + routerCommentEnd);
                                            sf.append("\r\n");
                                            sf.append("@Router(inputChannel=");
                                            sf.append("\"" + getLowerizedLetter(
                                                    tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                    + "_" + updateSplChar(tibcoProcessName) + "\")");
                                            sf.append("\r");
                                            sf.append("public String " + getLowerizedLetter(
                                                    tibcoTransition1.getTargetFromChannel().replace("channel", RETURN_CHANNEL))
                                                    + "_" + updateSplChar(tibcoProcessName)
                                                    + "_RouterConfig ( final Message<?> inputMessage ) throws Exception");
                                            sf.append("{");
                                            sf.append(" \r\n");
                                            // Per process, maps each source channel to its router
                                            // details; a missing process entry throws and the
                                            // outer catch logs it.
                                            Map<String, List<TibcoTransition.RouterDetails>> fromRouters = routerCondValueChannel.get(tibcoProcessName);
                                            List<TibcoTransition.RouterDetails> listOfRouters = fromRouters
                                                    .get(tibcoTransition1.getTargetFromChannel());

                                            // The returned flag is passed on so the condition code
                                            // knows whether messageHolder already exists.
                                            isHolderAdded = writeTransitionConfiguration(tibcoTransition1, sf, location,
                                                    null, packageName, listOfTibcoFunctions, isHolderAdded, pomExternalDepMap);
                                            String xpathCond = RouterXPathCondUtils.writeRouterXpathCondition(tibcoProcessName,
                                                    listOfRouters, listOfTibcoFunctions, isHolderAdded, tibcoTransition1, serviceName);
                                            sf.append(xpathCond);
                                        }
                                    }
                                } else if (tibcoTransition1.getTibcoConditionType().equals("always")) {
                                    // "always" transitions that call no sub-process.
                                    logger.debug(" End always cond Transformer "
                                            + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                                            + updateSplChar(tibcoProcessName));
                                    String isErrorChannel = getConditionTypeErrorSubProcess(tibcoTransitionData,
                                            tibcoTransition1.getTargetFromChannel());
                                    // getReturnChannel takes the first output that is not exactly
                                    // the error channel, null when none is left.
                                    CopyOnWriteArrayList<String> copyOnWriteArrayList = new CopyOnWriteArrayList<>(listOfOuputChannel);
                                    String returnChannel = getReturnChannel(isErrorChannel, copyOnWriteArrayList);
                                    for (String outPutChannel : listOfOuputChannel) {
                                        // With several outputs and an error transition, one router
                                        // is emitted whose try block runs the activity and returns
                                        // the normal output channel, and whose catch emits the
                                        // code from generateErrorData; break stops after this
                                        // single router.
                                        if (listOfOuputChannel.size() > 1 && isErrorChannel != null) {
                                            String methodSignature = "public String "
                                                    + getLowerizedLetter(
                                                    tibcoTransition1.getTargetFromChannel())
                                                    + "_" + updateSplChar(tibcoProcessName)
                                                    + "To"
                                                    + getLowerizedLetter(outPutChannel
                                                    + "_"
                                                    + updateSplChar(tibcoProcessName))
                                                    + "Router ( final Message<?> inputMessage )throws Exception";

                                            String methodName4 = getLowerizedLetter(
                                                    tibcoTransition1
                                                            .getTargetFromChannel())
                                                    + "_"
                                                    + updateSplChar(tibcoProcessName)
                                                    + "To"
                                                    + getLowerizedLetter(outPutChannel
                                                    + "_"
                                                    + updateSplChar(tibcoProcessName))
                                                    + "Router ";
                                            methodName4 = methodName4.replaceAll("_",
                                                    " ");

                                            sf.append(methodCommentStart + methodName4
                                                    + routerCommentEnd);
                                            sf.append("\r\n");
                                            sf.append("@Router(inputChannel=");
                                            sf.append("\""
                                                    + getLowerizedLetter(
                                                    tibcoTransition1
                                                            .getTargetFromChannel())
                                                    + "_"
                                                    + updateSplChar(tibcoProcessName)
                                                    + "\")");
                                            sf.append("\r");
                                            sf.append(methodSignature);
                                            sf.append("\t\t{");
                                            sf.append("\r\n");
                                            // Declared before the try so the
                                            // writeTransitionConfiguration call below is told the
                                            // holder already exists.
                                            sf.append("\t\tMessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();");
                                            isHolderAdded = true;
                                            sf.append("\r\n");
                                            sf.append("\t\ttry {");

                                            // Its result is not needed, since the holder was
                                            // declared just above.
                                            writeTransitionConfiguration(tibcoTransition1, sf, location, null, packageName, listOfTibcoFunctions, isHolderAdded, pomExternalDepMap);
                                            sf.append("\r\n");
                                            sf.append("\t\treturn  \""
                                                    + getLowerizedLetter(returnChannel)
                                                    + "_" + updateSplChar(tibcoProcessName)
                                                    + '"' + ";");
                                            sf.append("\r\n");
                                            sf.append("\t\t} \r\n");
                                            sf.append("\t\tcatch (Exception e) { ");
                                            sf.append("\r\n");

                                            String errorChannel = null;

                                            // generateErrorData receives a null error channel, the
                                            // service name and the activity name.
                                            sf.append(TibcoActivityContentGenerator
                                                    .generateErrorData(errorChannel,
                                                            serviceName,
                                                            tibcoTransition1
                                                                    .getActivityName()));
                                            sf.append("\r\n");
                                            sf.append("\t\t}");
                                            sf.append("\r\n");
                                            sf.append("\t\t}");
                                            sf.append("\r\n");

                                            // Leaves the loop after the first output, since the
                                            // router already covers the others.
                                            break;

                                        } else {
                                            // Single output, or no error transition: one
                                            // transformer per output, named after the source and
                                            // output channels.
                                            sf.append("\r");
                                            String methodSignature = "public Message<?> "
                                                    + getLowerizedLetter(
                                                    tibcoTransition1.getTargetFromChannel())
                                                    + "_" + updateSplChar(tibcoProcessName)
                                                    + "To"
                                                    + getLowerizedLetter(outPutChannel + "_"
                                                    + updateSplChar(tibcoProcessName))
                                                    + "Transformer ( final Message<?> inputMessage )throws Exception";
                                            if (!listOfMethodsAdded.contains(methodSignature)) {
                                                listOfMethodsAdded.add(methodSignature);

                                                String errorChannel = getConditionTypeErrorSubProcess(tibcoTransitionData, tibcoTransition1.getTargetFromChannel());

                                                String methodName2 = getLowerizedLetter(tibcoTransition1.getTargetFromChannel())
                                                        + "_" + updateSplChar(tibcoProcessName)
                                                        + "To" + getLowerizedLetter(outPutChannel + "_" + updateSplChar(tibcoProcessName))
                                                        + "Transformer ";
                                                methodName2 = methodName2.replaceAll("_", " ");
                                                sf.append(methodCommentStart + methodName2 + transformerCommentEnd);
                                                sf.append("\r\n");
                                                sf.append("@Transformer(inputChannel=");
                                                // The closing quote and parenthesis also pass
                                                // through getLowerizedLetter; it lowers only the
                                                // first character, so they are kept apart from its
                                                // "-" and "&" rewrites.
                                                sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetFromChannel())
                                                        + "_" + updateSplChar(tibcoProcessName)
                                                        + "\",outputChannel=\"" + getLowerizedLetter(outPutChannel + "_" + updateSplChar(tibcoProcessName) + "\")"));
                                                sf.append("\r");
                                                sf.append(methodSignature);
                                                sf.append("{");
                                                sf.append("\r");

                                                // false so each transformer declares its own holder.
                                                writeTransitionConfiguration(tibcoTransition1, sf, location, null, packageName, listOfTibcoFunctions, false, pomExternalDepMap);

                                                if (tibcoTransition1.getTargetFromActivityType() != null) {
                                                    sf.append("");
                                                    // A non-empty error channel gets the process suffix
                                                    // for the generated code, e.g. "Error_channel"
                                                    // becomes "Error_channel_Main"; otherwise it is
                                                    // passed as is.
                                                    String tempErrorChannel = errorChannel;
                                                    if (StringUtils.isNotEmpty(tempErrorChannel)) {
                                                        tempErrorChannel = tempErrorChannel + "_" + updateSplChar(tibcoProcessName);
                                                    }
                                                    sf.append("" + tContentGenerator.getActivityContent(tibcoTransition1.getTargetFromActivityType(),
                                                            tibcoTransition1,
                                                            serviceFolderName,
                                                            tempErrorChannel));

                                                    sf.append("\r");

                                                }
                                                sf.append("\r");


                                                // Outputs starting with the error channel name are
                                                // removed from the working list; the group block
                                                // below reads the list after these removals.
                                                if (StringUtils.isNotEmpty(errorChannel)) {
	                                                	for(int i=0; i<listOfOuputChannel.size(); i++) {
	                                                		if(listOfOuputChannel.get(i).startsWith(errorChannel)) {
	                                                			listOfOuputChannel.remove(i);
	                                                		}
	                                                	}
                                                }
                                                sf.append("\r");

                                                // Entry transformers wrap a raw payload in a new
                                                // MessageHolder via messageUtil.prepare, copy the
                                                // headers and return the wrapped message; an
                                                // existing holder only gets its "Start" params file
                                                // written.
                                                if (tibcoTransition1.getTargetFromChannel().startsWith("start_channel")) {
                                                    sf.append("\r\n");
                                                    sf.append("\t\tif (!(inputMessage.getPayload() instanceof MessageHolder)) {\r\n"
                                                            + "\t\t\tMessageHolder holder = messageUtil.prepare(inputMessage, inputMessage.getPayload(), null, null, null);\r\n"
                                                            + "\t\t\tfinal Message<?> message = MessageBuilder.withPayload(holder).copyHeaders(inputMessage.getHeaders())\r\n"
                                                            + "\t\t\t\t\t.build();\r\n"
                                                            + "\t\t\tholder.writeParamsFile(\"Start\", holder.getCurrentMessage().toString());\r\n"
                                                            + "\t\t\treturn message;\r\n"
                                                            + "\t\t} else {\r\n"
                                                            + "\t\t\tMessageHolder holder = (MessageHolder) inputMessage.getPayload();\r\n"
                                                            + "\t\t\tholder.writeParamsFile(\"Start\", holder.getCurrentMessage().toString());\r\n"
                                                            + "\t\t}");
                                                }

                                                sf.append("\r\n");
                                                sf.append("\t\treturn inputMessage;");
                                                sf.append("\r\n");
                                                sf.append("}");
                                                sf.append("\r");
                                            }
                                        }
                                    }

                                    logger.debug(" End always Xpath cond Transformer ");
                                } else if (tibcoTransition1.getTibcoConditionType().equals("xpath")) {
                                    // "xpath" without a sub-process call: a router on the source
                                    // channel whose decision code comes from RouterXPathCondUtils.
                                    logger.debug(" Enter Xpath cond Transformer "
                                            + tibcoTransition1.getTargetFromChannel() + "_"
                                            + updateSplChar(tibcoProcessName));

                                    sf.append("\r\n");
                                    String methodSignature = "public String "
                                            + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_" + updateSplChar(tibcoProcessName)
                                            + "_RouterConfig ( final Message<?> inputMessage ) throws Exception";
                                    String methodName5 = getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                                            + updateSplChar(tibcoProcessName) + "_RouterConfig ";
                                    methodName5 = methodName5.replaceAll("_", " ");
                                    // The signature is recorded only when router details exist, so
                                    // a later transition from the same channel can still generate
                                    // the router.
                                    if (!listOfMethodsAdded.contains(methodSignature)) {
                                        Map<String, List<TibcoTransition.RouterDetails>> fromRouters = routerCondValueChannel.get(tibcoProcessName);
                                        List<TibcoTransition.RouterDetails> listOfRouters = fromRouters.get(tibcoTransition1.getTargetFromChannel());
                                        // No router details for this channel means no router is
                                        // emitted for this transition.
                                        if (listOfRouters != null) {
                                            listOfMethodsAdded.add(methodSignature);
                                            sf.append(methodCommentStart + methodName5 + routerCommentEnd);
                                            sf.append("\r\n");
                                            sf.append("@Router(inputChannel=");
                                            sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_" + updateSplChar(tibcoProcessName) + "\")");
                                            sf.append("\r");
                                            sf.append(methodSignature);
                                            sf.append("{");
                                            sf.append(" \r\n");

                                            isHolderAdded = writeTransitionConfiguration(tibcoTransition1, sf, location, null, packageName, listOfTibcoFunctions, isHolderAdded, pomExternalDepMap);
                                            String xpathCond = RouterXPathCondUtils.writeRouterXpathCondition(tibcoProcessName, listOfRouters, listOfTibcoFunctions, isHolderAdded, tibcoTransition1, serviceName);
                                            sf.append(xpathCond);

                                        }

                                    }
                                    logger.debug(" End always Xpath cond Transformer " + mapOfTransMultiValue);

                                }

                                // A transition inside a group gets a splitter and aggregator pair
                                // for its first output whose name does not contain "Error", plus a
                                // loop router.
                                if (tibcoTransition1.getGroupName() != null) {
                                    // The pair is generated once, for the first output without
                                    // "Error" in its name.
                                    for (String outPutChannel : listOfOuputChannel) {
                                        if (!outPutChannel.contains("Error")) {
                                            writeSplitterAndAggregator(sf, tibcoTransition1, tibcoProcessName, outPutChannel, listOfMethodsAdded);
                                            break;
                                        }
                                    }
                                    String methodSignature = "public String "
                                            + getLowerizedLetter(
                                            tibcoTransition1.getTargetFromChannel())
                                            + "_" + updateSplChar(tibcoProcessName)
                                            + "_RouterConfig ( final Message<?> inputMessage ) throws Exception";
                                    String methodName6 = getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                                            + updateSplChar(tibcoProcessName) + "_RouterConfig ";
                                    methodName6 = methodName6.replaceAll("_", " ");
                                    if (!listOfMethodsAdded.contains(methodSignature)) {
                                        listOfMethodsAdded.add(methodSignature);

                                        sf.append(methodCommentStart + methodName6 + routerCommentEnd);
                                        sf.append("\r\n");
                                        sf.append("@Router(inputChannel=");
                                        // The loop router listens on the "_Start_channel" form of
                                        // the source, e.g. "Loop_channel" becomes
                                        // "loop_Start_channel_Main"; replaceAll changes every
                                        // "_channel" in the name.
                                        String targetFromChannel = tibcoTransition1.getTargetFromChannel();
                                        sf.append("\"" + getLowerizedLetter(
                                                targetFromChannel.replaceAll("_channel", "_Start_channel"))
                                                + "_" + updateSplChar(tibcoProcessName) + "\")");
                                        sf.append("\r");
                                        sf.append(methodSignature);
                                        sf.append("{");
                                        sf.append("\r");
                                        sf.append("MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();");
                                        sf.append("\r");

                                        // true because the holder was declared just above.
                                        writeTransitionConfiguration(tibcoTransition1, sf, location, null, packageName, listOfTibcoFunctions, true, pomExternalDepMap);

                                        Map<String, List<TibcoTransition.RouterDetails>> fromRouters = routerCondValueChannel.get(tibcoProcessName);
                                        // The loop decision code is built from the whole
                                        // router-details map of the process, not only this
                                        // channel's list.
                                        String xpathCond = RouterXPathCondUtils.writeLoopGroupRouter(tibcoProcessName, fromRouters, tibcoTransition1, listOfTibcoFunctions);
                                        sf.append(xpathCond);
                                    }
                                }
                            }

                            // Dynamic sub-process call: the generated router evaluates the
                            // process-path expression at run time and routes to "start_channel_"
                            // plus the part between the last "/" and the first "." of the result,
                            // e.g. "/proc/Sub.process" goes to "start_channel_Sub". If anything
                            // throws, the generated code returns "nullChannel".
                            if (tibcoTransition1.getConfigMap().containsKey("processNameXPath")) {
                                sf.append("\r");
                                String methodSignature = "public String "
                                        + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_" + updateSplChar(tibcoProcessName)
                                        + "_DynamicRouterConfig ( final Message<?> inputMessage ) throws Exception";
                                String methodName7 = getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                                        + updateSplChar(tibcoProcessName) + "_DynamicRouterConfig ";
                                methodName7 = methodName7.replaceAll("_", " ");
                                sf.append(methodCommentStart + methodName7 + routerCommentEnd);
                                sf.append("\r\n");
                                sf.append("@Router(inputChannel=");
                                sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_" + updateSplChar(tibcoProcessName) + "\")");
                                sf.append("\r\n");
                                sf.append(methodSignature);
                                sf.append("{");
                                sf.append("\r\n");
                                sf.append("\ttry {  \r\n\t\t");
                                sf.append("\r\n");
                                writeTransitionConfiguration(tibcoTransition1, sf, location, null, packageName, listOfTibcoFunctions, false, pomExternalDepMap);
                                // The local variable name is the raw source channel plus
                                // "processNameXPathCond", e.g. "Call_channelprocessNameXPathCond".
                                sf.append("\t\tString " + tibcoTransition1.getTargetFromChannel() + "processNameXPathCond" + " = ");
                                // Each quote in the expression becomes \" so the expression fits
                                // inside a Java string literal; in the replacement text a doubled
                                // backslash stands for one literal backslash.
                                sf.append('"' +  tibcoTransition1.getTargetSubProcessPath().replaceAll("\"", "\\\\\"")+ '"' + ";");
                                sf.append("\r\n");
                                sf.append("\t\tmessageHolder.setReturnChannel(\"" + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) +
                                        "_" + updateSplChar(tibcoProcessName) + '"' + ");");
                                sf.append("\r\n");
                                // The return channel is set before the call, so the sub-process's
                                // End_channel router sends the reply back to this source channel.
                                sf.append("\t\tString resultValue  = RouterXpathUtil.validateProcessXpath("
                                        + tibcoTransition1.getTargetFromChannel() + "processNameXPathCond , messageHolder);  ");
                                sf.append("\r\n");
                                // If the result has no "." after its last "/", the generated
                                // substring throws and the catch returns "nullChannel".
                                sf.append("\t\treturn " + "\"start_channel_\" +resultValue.substring(resultValue.lastIndexOf(\"/\")+1, resultValue.indexOf(\".\"));");
                                sf.append("\r\n");
                                sf.append("\t\t } catch (Exception e) {\r\n" +
                                        "\r\n" +
                                        "\t \t//log.error(e);\r\n" +
                                        "\t } ");
                                sf.append("\r\n");
                                sf.append("\t\treturn \"nullChannel\";");
                                sf.append("\r\n");
                                sf.append("}");
                                sf.append("\r\n");
                            }
                            // End_channel router: emitted once per call through isRouterAdded,
                            // with its body from writeTransitionEndConfiguration followed by the
                            // activity content.
                            if (tibcoTransition1.getTargetToChannel() != null) {
                                if (tibcoTransition1.getTargetToChannel().startsWith("End_channel")) {
                                    if (!isRouterAdded) {
                                        sf.append("\r");
                                        String methodName8 = getLowerizedLetter(tibcoTransition1.getTargetToChannel()) + "_"
                                                + updateSplChar(tibcoProcessName) + "Router ";
                                        methodName8 = methodName8.replaceAll("_", " ");
                                        sf.append(methodCommentStart + methodName8 + routerCommentEnd);
                                        sf.append("\r\n");
                                        sf.append("@Router(inputChannel=");
                                        sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetToChannel())
                                                + "_" + updateSplChar(tibcoProcessName) + "\")");
                                        sf.append("\r");
                                        sf.append("public String " + getLowerizedLetter(tibcoTransition1.getTargetToChannel()) + "_"
                                                + updateSplChar(tibcoProcessName)
                                                + "Router ( final Message<?> inputMessage ) throws Exception");
                                        sf.append("{");
                                        sf.append("\r");

                                        // This call always declares messageHolder, which the
                                        // return-channel code appended below needs.
                                        writeTransitionEndConfiguration(tibcoTransition1, sf, location, null, packageName, listOfTibcoFunctions);
                                        sf.append("\r");
                                        if (tibcoTransition1.getTargetFromActivityType() != null) {
                                            sf.append("");
                                            sf.append("" + tContentGenerator.getActivityContent(tibcoTransition1.getTargetFromActivityType(),
                                                    tibcoTransition1,
                                                    serviceName, null));
                                            sf.append("\r");
                                        }
                                        sf.append("\r");

                                        // Routes back to the caller's return channel, cleared
                                        // first, or ends at "nullChannel" when the process was not
                                        // called as a sub-process.
                                        sf.append("\t\tif (StringUtils.isNotEmpty(messageHolder.getReturnChannel())) {\r\n"
                                                +
                                                "\t\t\tString returnChannel = StringUtils.trimToNull(messageHolder.getReturnChannel());\r\n"
                                                +
                                                "\t\t\tmessageHolder.setReturnChannel(null);\r\n" +
                                                "\t\t\treturn returnChannel;\r\n" +
                                                "\t\t} else {\r\n" +
                                                "\t\t\treturn \"nullChannel\";\r\n" +
                                                "\t\t}\r\n"
                                        );

                                        sf.append("}");
                                        sf.append("\r");
                                        isRouterAdded = true;
                                    }
                                }
                            }

                            // A transition into an error-generating activity gets a router on its
                            // target channel that forwards to the holder's error channel.
                            if ((tibcoTransition1.getTargetToChannel() != null)
                                    && (tibcoTransition1.getTargetToActivityType() != null)
                                    && tibcoTransition1.getTargetToActivityType()
                                    .equalsIgnoreCase("com.tibco.pe.core.GenerateErrorActivity")) {
                                String methodSignature = "public String "
                                        + getLowerizedLetter(tibcoTransition1.getTargetToChannel()) + "_"
                                        + updateSplChar(tibcoProcessName) + "_Router"
                                        + "( final Message<?> inputMessage ) throws Exception";

                                if (!listOfMethodsAdded.contains(methodSignature)) {
                                    listOfMethodsAdded.add(methodSignature);
                                    sf.append("\r");
                                    String methodName9 = getLowerizedLetter(tibcoTransition1.getTargetToChannel()) + "_"
                                            + updateSplChar(tibcoProcessName) + "Router ";
                                    methodName9 = methodName9.replaceAll("_", " ");
                                    sf.append(methodCommentStart + methodName9 + routerCommentEnd);
                                    sf.append("\r\n");
                                    sf.append("@Router(inputChannel=");
                                    sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetToChannel()) + "_"
                                            + updateSplChar(tibcoProcessName) + "\")");
                                    sf.append("\r");
                                    sf.append("public String " + getLowerizedLetter(tibcoTransition1.getTargetToChannel()) + "_"
                                            + updateSplChar(tibcoProcessName)
                                            + "Router ( final Message<?> inputMessage ) throws Exception");
                                    sf.append("{");
                                    sf.append("\r");
                                    // writeErrorRouterConfiguration returns false when there are
                                    // no error input bindings, and then no holder has been
                                    // declared yet.
                                    if (!writeErrorRouterConfiguration(tibcoTransition1, sf, location, null, packageName, listOfTibcoFunctions, false, pomExternalDepMap)) {
                                        sf.append("\t MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();");
                                    }
                                    sf.append("\r");
                                    if (tibcoTransition1.getTargetToActivityType() != null) {
                                        sf.append("");

                                        sf.append("" + tContentGenerator.getActivityContent(tibcoTransition1.getTargetToActivityType(),
                                                tibcoTransition1, serviceName, null));
                                        sf.append("\r");
                                    }
                                    sf.append("\r");
                                    // The error channel is cleared before it is returned; with
                                    // none set the generated code returns "errorChannel".
                                    sf.append("if (StringUtils.isNotEmpty(messageHolder.getErrorChannel())) {\r\n"
                                            +
                                            "\t\t\tString errorChannel = StringUtils.trimToNull(messageHolder.getErrorChannel());\r\n"
                                            + "\t\t\tmessageHolder.setErrorChannel(null);\r\n"
                                            + "\t\t\treturn errorChannel;\r\n"
                                            + "\t\t} else {\r\n"
                                            + "\t\t\treturn \"errorChannel\";\r\n"
                                            + "\t\t}\t\t");

                                    sf.append("}");
                                    sf.append("\r");
                                }
                            }

                            // Entry transitions produce one gateway interface per service: errors
                            // go to "error_channel_<service>", requests to
                            // "start_channel_<service>", replies come from
                            // "end_channel_<service>".
                            if (tibcoTransition1.getTargetFromChannel().startsWith("start_channel")) {
                                String methodSignature = "public interface " + updateSplChar(serviceName)
                                        + "MessageGateway";
                                if (!listOfMethodsAdded.contains(methodSignature)) {
                                    listOfMethodsAdded.add(methodSignature);
                                    sf.append("\r");
                                    sf.append("@MessagingGateway(errorChannel = \"error_channel_"
                                            + updateSplChar(serviceName) + '"' + ")");
                                    sf.append("\r");
                                    sf.append(methodSignature);
                                    sf.append("\r");
                                    sf.append("{");
                                    sf.append("\r");
                                    sf.append(
                                            "@Gateway(requestChannel = \"start_channel_" + updateSplChar(serviceName) + '"'
                                                    + "," + " responseChannel = " + '"' + "end_channel_"
                                                    + updateSplChar(serviceName) + '"' + ")");
                                    sf.append("\r");

                                    sf.append("public Message<?> sendMessageToStart_channel_"
                                            + updateSplChar(serviceName) + "(Object data);");

                                    sf.append("\r");
                                    sf.append("}");
                                    sf.append("\r");
                                    // The service is recorded once, so callers see each service
                                    // that got a gateway.
                                    if (!listOfRestSubProcess.contains(updateSplChar(serviceName))) {
                                        listOfRestSubProcess.add(updateSplChar(serviceName));
                                    }

                                }
                            }
                        }
                        // Runs after each matching transition; writeTibcoFuntionToCSV skips pairs
                        // already in the file, so repeated writes add no duplicates.
                        if (listOfTibcoFunctions.size() > 0 ) {
                        	  writeTibcoFuntionToCSV(location, serviceName, packageName, listOfTibcoFunctions);

                        }
                    }
                } catch (Exception e) {
                    // Logs and moves on to the next transition; members already appended for this
                    // one stay in the buffer.
                    logger.error(e);
                }
            }
        }

        return sf;
    }

    /**
     * Error-router variant of writeTransitionConfiguration: uses the error activity name, error
     * config map and error input bindings, keyed by targetToChannel. The config element is always
     * written. Returns false without error bindings, which means no holder was declared here; with
     * bindings the holder is set, so it returns true.
     */
    private static boolean writeErrorRouterConfiguration(TibcoTransition tibcoTransition, StringBuffer sf,
                                                         String location, String returnChannel, String packageName, Set<String> listOfTibcoFunctions
            , boolean isHolderAdded, Map<String, List<String>> pomExternalDepMap) throws IOException {
        String activityName = tibcoTransition.getErrorActivity();
        activityName = activityName.replaceAll("[^a-zA-Z0-9]", "_");
        String resourceName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        int index = location.indexOf("src" + File.separator + "main");
        String xslLocation = "src" + File.separator + "main" + File.separator + "resources" + File.separator + "xsl" + File.separator + FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "xsl" + File.separator;
        AmazeFileUtil.createDirectory(resourceLocation);
        String configPath = resourceLocation + File.separator + "config.xml";
        java.nio.file.Path path = Paths.get(configPath);
        String activityType = "";
        resourceLocation = resourceLocation + FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName()) + "_" + activityName + ".xsl";
        BufferedWriter xslGen = null;
        // The target activity type is used only in the processActivity line.
        if (tibcoTransition.getTargetToActivityType() != null) {
            int aindex = tibcoTransition.getTargetToActivityType().lastIndexOf(".");
            getJDBCContent(tibcoTransition, sf);
            activityType = tibcoTransition.getTargetToActivityType().substring(aindex + 1);
            sf.append("\r");
        }
        // Written before the bindings are checked, so an element naming the XSL file exists even
        // when no stylesheet is written.
        writeConfigFiles(path, configPath, tibcoTransition.getErrorConfigMap(), tibcoTransition, resourceName, tibcoTransition.getErrorActivity(), tibcoTransition.getTargetToChannel());

        String inputBinding = tibcoTransition.getErrorInputBindings();
        // Same prefix stripping, parameter extraction and stylesheet writing as
        // writeTransitionConfiguration, applied to the error bindings.
        if (inputBinding != null && !inputBinding.trim().isEmpty()) {
            sf.append("\r\n");
            xslLocation = xslLocation.replace("\\", "\\\\");

            if (!isHolderAdded) {
                sf.append("\t MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();");
                isHolderAdded = true;
                sf.append(" \r\n");
            }
            sf.append("\r\n");
            String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
            sf.append("\t activityExecuteHelper.processActivity(\"" + activityType + "\",\"" + tibcoTransition.getTargetToChannel()
                    + "_" + tibcoProcessName
                    + "\",messageHolder);");


            sf.append("\r\n");
            if (returnChannel != null) {
                sf.append("\t messageHolder.setReturnChannel(\"" + returnChannel + "\");");
            }

            String nameSpaceRemovedXSLT = inputBinding;
            try {
                nameSpaceRemovedXSLT = removeXslStringNamespace(nameSpaceRemovedXSLT, listOfTibcoFunctions);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                nameSpaceRemovedXSLT = tibcoTransition.getErrorInputBindings();
            }
            nameSpaceRemovedXSLT = removeNamespaces(nameSpaceRemovedXSLT);
            try {
                xslGen = new ProgramWriter().genTemp(resourceLocation);

                Set<String> params = getParameters(nameSpaceRemovedXSLT);
                String formatedXSL = prepareXSLContentFromSet(nameSpaceRemovedXSLT, params, packageName, resourceLocation);
                xslGen.write(formatedXSL);

                xslGen.close();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        } else {
            // Tells the caller to declare messageHolder itself.
            return false;
        }
        return isHolderAdded;
    }

    /**
     * Returns the first output not equal to the error channel under exact String equality, or null
     * when every entry equals it or the list is empty.
     */
    private static String getReturnChannel(String isErrorChannel,
                                           CopyOnWriteArrayList<String> listOfOuputChannel) {
        for (String tibcoTransition : listOfOuputChannel) {
            if (!tibcoTransition.equals(isErrorChannel)) {
                return tibcoTransition;
            }

        }
        return null;
    }

    /**
     * Emits a splitter from the source channel to its "_Start_channel" form and an aggregator from
     * its "_End_channel_" form to the output's "_Start_channel" form, both with bodies that return
     * an empty list. Example with source "Loop_channel", output "After_channel", process "Main":
     * splitter "loop_channel_Main" to "loop_Start_channel_Main", aggregator
     * "loop_End_channel_Main" to "after_Start_channel_Main".
     */
    private static void writeSplitterAndAggregator(StringBuffer sf,
                                                   TibcoTransition tibcoTransition1, String tibcoProcessName,
                                                   String outPutChannel, List listOfMethodsAdded) {
        String methodSignature = "public List<Message<?>> " + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                + updateSplChar(tibcoProcessName) + "To"
                + getLowerizedLetter(tibcoTransition1.getTargetFromChannel().replaceAll("_channel", "_Start_channel") + "_"
                + updateSplChar(tibcoProcessName))
                + "Splitter ( final Message<?> inputMessage )";
        String methodName11 = getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                + updateSplChar(tibcoProcessName) + "To"
                + getLowerizedLetter(tibcoTransition1.getTargetFromChannel().replaceAll("_channel", "_Start_channel") + "_"
                + updateSplChar(tibcoProcessName))
                + "Splitter ";
        methodName11 = methodName11.replaceAll("_", " ");
        // Only the splitter signature is checked, so the aggregator is emitted exactly when its
        // splitter is.
        if (!listOfMethodsAdded.contains(methodSignature)) {
            listOfMethodsAdded.add(methodSignature);

            sf.append(methodCommentStart + methodName11 + CommentEnd);
            sf.append("\r\n");
            sf.append("@Splitter(inputChannel =");
            sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_"
                    + updateSplChar(tibcoProcessName) + "\",outputChannel=" + "\""
                    + getLowerizedLetter(tibcoTransition1.getTargetFromChannel().replaceAll("_channel", "_Start_channel") + "_"
                    + updateSplChar(tibcoProcessName) + "\")"));
            sf.append("\r");
            sf.append(methodSignature);
            sf.append("{");
            sf.append("\r");
            sf.append("\n\r");
            sf.append("List<Message<?>> messages = new ArrayList<>();");
            sf.append("\n\r");
            sf.append("//Splitter multi channel call logic need to be Impl here!");
            sf.append("\n\r");
            sf.append("return messages;");
            sf.append("\n\r");
            sf.append("}");
            sf.append("\n\r");
            sf.append("\n\r");
            sf.append("\n\r");

            // The aggregator name inserts "_End" before the process name, e.g.
            // "loop_channel_EndMainToafter_channel_End_MainAggregator".
            methodSignature = "public List<Message<?>> " + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_End"
                    + updateSplChar(tibcoProcessName) + "To" + getLowerizedLetter(
                    (outPutChannel) + "_End_" + updateSplChar(tibcoProcessName))
                    + "Aggregator ( final Message<?> inputMessage )";
            String methodName12 = getLowerizedLetter(tibcoTransition1.getTargetFromChannel()) + "_End"
                    + updateSplChar(tibcoProcessName) + "To" + getLowerizedLetter(
                    (outPutChannel) + "_End_" + updateSplChar(tibcoProcessName))
                    + "Aggregator ";
            methodName12 = methodName12.replaceAll("_", " ");

            sf.append(methodCommentStart + methodName12 + CommentEnd);
            sf.append("\r\n");
            sf.append("@Aggregator(inputChannel =");
            // replaceAll runs after lowerizing, and "_End_channel_" already ends in "_", so no
            // extra separator comes before the process name.
            sf.append("\"" + getLowerizedLetter(tibcoTransition1.getTargetFromChannel()).replaceAll("_channel", "_End_channel_")
                    + updateSplChar(tibcoProcessName) + "\",outputChannel=" + "\""
                    + getLowerizedLetter((outPutChannel).replaceAll("_channel", "_Start_channel") + "_"
                    + updateSplChar(tibcoProcessName) + "\")"));
            sf.append("\r");
            sf.append(methodSignature);
            sf.append("{");
            sf.append("\r");
            sf.append("\n\r");
            sf.append("List<Message<?>> messages = new ArrayList<>();");
            sf.append("\n\r");
            sf.append("//Splitter multi channel call logic need to be Impl here!");
            sf.append("\n\r");
            sf.append("return messages;");
            sf.append("\n\r");
            sf.append("}");
            sf.append("\n\r");
            sf.append("\n\r");
            sf.append("\n\r");
        }
    }
    
    /**
     * A missing or unreadable file leaves fileContent empty. Each "service,function" pair is
     * appended only if no line of the file, as it was read before this call, is that pair.
     */
    private static  void writeTibcoFuntionToCSV(String location, String serviceName, String packageName, Set<String> listOfTibcoFunctions) {
    	 
	    	// Stays empty when the file cannot be read, for example on the first run, so every
	    	// pair is written.
	    	String fileContent="";
	    	int index = location.indexOf("src" + File.separator + "main");
		    // Same "src/main" prefix rule as the xsl folder, under resources/csv.
		    String resourceLocation = location.substring(0, index + 9) + File.separator + "resources" + File.separator + "csv" + File.separator;
		    AmazeFileUtil.createDirectory(resourceLocation);
		    resourceLocation=resourceLocation+"tibcoFunctions.csv";
		    
		     try {
		    fileContent = FileUtils.readFileToString(new File(resourceLocation), StandardCharsets.UTF_8);
		        } catch (IOException e) {
		    }

		        // Append mode keeps the lines already in the file.
		        try ( FileWriter fileWriter = new FileWriter(new File(resourceLocation),true);
		        		 BufferedWriter bf = new BufferedWriter(fileWriter) ){
		        	for(String functions:listOfTibcoFunctions) {
		        		
		        	       // Splitting on \r?\n handles both line-ending styles; the comparison is
		        	       // exact, e.g. "Orders,tib:parse_date".
		        	       if(!Arrays.asList(fileContent.split("\\r?\\n")).contains(serviceName + "," + functions)) {
		        				bf.write(serviceName + "," + functions);
			        		    bf.newLine();
	                            bf.flush();
		        	    	}
			        		    }
		        }
		        catch (IOException e) {
		            logger.error(e);
		        }
		     
    }

    /**
     * Makes a name usable in identifiers: "-" to "_", "&" to "And", spaces to "_", apostrophes
     * removed, e.g. "Order & Pay-Now's" becomes "Order_And_Pay_Nows". getLowerizedLetter turns "&"
     * into "AND" instead.
     */
    private static String updateSplChar(String s) {
        return (s.replaceAll("-", "_").replaceAll("&", "And")).replaceAll(" ",
                "_").replaceAll("'", "");
    }

    /**
     * Returns the base name of the first config value whose key is a prefix of "processName" or
     * "processNameXPath", e.g. "/Processes/Sub.process" gives "Sub"; returns "" for an empty map
     * or no match. Map iteration order decides which matching entry comes first.
     */
    private static String checkAndGetSubProcessName(TibcoTransition tibcoTransition) {
        String subProcessName = "";
        if (!tibcoTransition.getConfigMap().isEmpty()) {
            for (Map.Entry<String, String> seEntry : tibcoTransition.getConfigMap().entrySet()) {
                if (!"fullsource".equals(seEntry.getKey())) {
                    // The test is reversed on purpose: the key must be a leading part of the fixed
                    // words, so "processName" and "processNameXPath" both match, and so does a
                    // shorter key such as "process".
                    if ("processName".startsWith(seEntry.getKey())||"processNameXPath".startsWith(seEntry.getKey())) {
                        subProcessName = FilenameUtils.getBaseName(seEntry.getValue());
                        return subProcessName;
                    }
                }
            }
        }
        return subProcessName;
    }

    /**
     * Returns the target of the first transition from the same source channel, compared ignoring
     * case, whose condition type is "error" and whose target is not "Null_channel"; null when
     * there is none.
     */
    private static String getConditionTypeErrorSubProcess(List<TibcoTransition> tibcoTransitionData, String targetFromChannel) {
        for (TibcoTransition tibcoTransition : tibcoTransitionData) {
            if (tibcoTransition.getTargetFromChannel().equalsIgnoreCase(targetFromChannel)) {
                // An error transition into "Null_channel" is ignored, so it produces no error
                // routing.
                if (tibcoTransition.getTibcoConditionType().equalsIgnoreCase("error") && (!"Null_channel".equalsIgnoreCase(tibcoTransition.getTargetToChannel()))) {
                    return tibcoTransition.getTargetToChannel();
                }
            }
        }
        return null;
    }

    /**
     * Lowers the first character, then turns "-" into "_" and "&" into "AND", e.g.
     * "Start-channel&X" becomes "start_channelANDX". An empty name throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String getLowerizedLetter(String name)  {
        char[] c = name.toCharArray();
        // Only index 0 changes, so the rest of the name keeps its case.
        c[0] = Character.toLowerCase(c[0]);
        String letter = new String(c);
        letter = letter.replaceAll("-", "_").replaceAll("&", "AND");
        return letter;
    }
	
}
