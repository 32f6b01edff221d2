/*
 * Parses process-definition XML built from pd: tags into TibcoTransition records and per-process
 * channel maps, and can also write a Spring Boot entry class. getActivityTransitionDetail is the
 * main path. It parses one file and makes three passes, over starters, activities and loop groups,
 * filling local maps through getChildNode, getConfigChildNodMap/appendConfigMap and
 * getGroupTransitionMap. It then walks every transition, naming channels as the label with spaces
 * turned to underscores plus "_channel", and merges the results into collections the caller owns.
 * Every parser here is configured by disableExternalEntities, and DOM nodes are turned into text
 * by getNodeAsStringXML or nodeToString.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TibcoCloudTransformationLogicImpl {

	/**
	 * Only getNodeAsStringXML logs through this; nodeToString prints to standard output and
	 * appendChild prints stack traces instead.
	 */
	private static Logger logger = LogManager.getLogger(TibcoCloudTransformationLogicImpl.class);

	/**
	 * Does the same parsing and mapping as createEachDirectory: it maps each process's file name
	 * to a source folder under "src/main/java/com/".
	 */
	public void createEachDirectory1(String path, Map packageMap)
			throws ParserConfigurationException, SAXException, IOException {
		String filePath = "src/main/java/com/";
		File processFile = new File(path);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = null;
		document = builder.parse(processFile);
		document.getDocumentElement().normalize();

		NodeList processList = document.getElementsByTagName("pd:ProcessDefinition");

		for (int i = 0; i < processList.getLength(); i++) {
			Node node = processList.item(i);

			if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) node;

				if (element != null) {
					if (element.getElementsByTagName("pd:name") != null) {
						if (element.getElementsByTagName("pd:name").item(0) != null) {
							String name = element.getElementsByTagName("pd:name").item(0).getTextContent();
							// Requires pd:name to contain a '/', because lastIndexOf returns -1
							// otherwise and substring(0, -1) throws. For "Processes/Orders/Create
							// Order.process", this appends "Processes/Orders" to the prefix.
							filePath = filePath + name.substring(0, name.lastIndexOf('/'));
							// Keeps only the text after the last slash, e.g. "Create
							// Order.process", and uses that as the map key.
							name = name.substring(name.lastIndexOf('/') + 1, name.length());
							if (filePath != null && !filePath.isEmpty()) {
								packageMap.put(name, filePath);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Fills the three caller-owned collections from one process file. listTibcoTransition gains
	 * each new transition. transitionMultiValueChannel maps the process base name to its
	 * from-channel→to-channels lists. routerCondValueChannel maps the process base name to its
	 * from-channel→RouterDetails lists. The caller may pass collections that already hold data
	 * from earlier files, and that data is merged with the new results.
	 */
	public void getActivityTransitionDetail(File file, List<TibcoTransition> listTibcoTransition,
			Map<String, Map<String, List<String>>> transitionMultiValueChannel,
			Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel)
			throws ParserConfigurationException, SAXException, IOException {
		TibcoTransition tibcoTransition = new TibcoTransition();
		List<TibcoTransition> listTibcoTransitionGroup = new ArrayList<TibcoTransition>();
		String activityType = "";
		String activityName = "";
		String groupType = "";
		String groupName = "";
		Map<String, String> mapOfActivity = new HashMap<String, String>();
		Map<String, String> starterProcessMap = new HashMap<String, String>();
		Map<String, String> mapOfGroups = new HashMap<String, String>();
		// Activity name → map of "pd:inputBindings"/"pd:returnBindings" → cleaned XML text, filled
		// by getChildNode.
		Map activityBindings = new HashMap();
		// Activity name → flattened config tags, filled by appendConfigMap. A later activity with
		// the same name replaces the earlier entry.
		Map<String, Map> activityConfigMap = new HashMap<String, Map>();

		// From-channel → every to-channel reached from it, in document order. Duplicates are kept.
		Map<String, List<String>> mapOfTransMultiValueChannel = new HashMap<String, List<String>>();
		Map<String, List<TibcoTransition.RouterDetails>> mapOfCondType = new HashMap<String, List<TibcoTransition.RouterDetails>>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = null;
		document = builder.parse(file);
		document.getDocumentElement().normalize();
		// getElementsByTagName searches the whole document, so activities and transitions nested
		// inside groups are also included in these lists.
		NodeList activityList = document.getElementsByTagName("pd:activity");
		NodeList transitionList = document.getElementsByTagName("pd:transition");
		NodeList groupList = document.getElementsByTagName("pd:group");
		NodeList returnBindingList = document.getElementsByTagName("pd:returnBindings");
		NodeList starterList = document.getElementsByTagName("pd:starter");

		String processReturnBinding = "";

		// Process-level return bindings are read only when the file has at least one transition.
		// They are stripped of their wrapper tags and blank lines in the same way getChildNode
		// cleans activity bindings.
		if (transitionList.getLength() > 0) {
			String returnBindingStr = getNodeAsStringXML(returnBindingList.item(0));
			String replaceNull = returnBindingStr.replaceAll("null\\/>", "\\/>")
					.replaceAll("<pd:returnBindings>", "")
					.replaceAll("</pd:returnBindings>", "")
					.replaceAll("<pd:returnBindings/>", "");
			replaceNull = replaceNull.replaceAll("(?m)^[ \t]*\r?\n", "");
			if (StringUtils.isNotEmpty(replaceNull)) {
				processReturnBinding = replaceNull;
			}
		}

		// Starters are collected before activities, and both passes write into the same bindings
		// and config maps, keyed by name.
		for (int i = 0; i < starterList.getLength(); i++) {

			Node node = starterList.item(i);

			if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) node;

				activityName = element.getAttribute("name");
				// This sets the starter on the initial object. That object is replaced at the
				// first transition, so the value survives only for a file without transitions;
				// otherwise starters are marked per transition below.
				tibcoTransition.setStarterActivity(activityName);

				if (node.hasChildNodes()) {
					getChildNode(node.getChildNodes(), activityName, activityBindings);
				}

				if (node.hasChildNodes()) {
					getConfigChildNodMap(node.getChildNodes(), activityName, activityConfigMap);
				}
				if (element != null) {
					if (element.getElementsByTagName("pd:type") != null) {
						if (element.getElementsByTagName("pd:type").item(0) != null) {
							activityType = element.getElementsByTagName("pd:type").item(0).getTextContent();
							starterProcessMap.put(activityName, activityType);
						}
					}
				}
			}
		}

		for (int i = 0; i < activityList.getLength(); i++) {

			Node node = activityList.item(i);

			if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) node;

				activityName = element.getAttribute("name");

				if (node.hasChildNodes()) {
					getChildNode(node.getChildNodes(), activityName, activityBindings);
				}

				if (node.hasChildNodes()) {
					getConfigChildNodMap(node.getChildNodes(), activityName, activityConfigMap);
				}

				if (element != null) {
					if (element.getElementsByTagName("pd:type") != null) {
						if (element.getElementsByTagName("pd:type").item(0) != null) {
							activityType = element.getElementsByTagName("pd:type").item(0).getTextContent();
							mapOfActivity.put(activityName, activityType);
						}
					}
				}
			}
		}

		for (int i = 0; i < groupList.getLength(); i++) {

			Node node = groupList.item(i);

			if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) node;

				groupName = element.getAttribute("name");

				// only loop groups are recorded
				if (element != null) {
					if (element.getElementsByTagName("pd:type") != null) {
						if (element.getElementsByTagName("pd:type").item(0) != null) {
							activityType = element.getElementsByTagName("pd:type").item(0).getTextContent();
							// A substring match, so any pd:type containing "LoopGroup" counts. The
							// group's own direct-child transitions are saved for later renaming.
							if (activityType.contains("LoopGroup")) {
								mapOfGroups.put(groupName, activityType);
								if (node.hasChildNodes()) {
									getGroupTransitionMap(groupName, node.getChildNodes(), listTibcoTransitionGroup);
								}
							}
						}
					}
				}
			}
		}

		for (int i = 0; i < transitionList.getLength(); i++) {

			Node node = transitionList.item(i);

			if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) node;

				// Each transition gets a fresh object, so fields not set below keep whatever
				// defaults TibcoTransition gives them.
				tibcoTransition = new TibcoTransition();

				// Stores the file name after "-" and "&" are rewritten. The process base name used
				// at the end of this method comes from this value.
				tibcoTransition.setCurrentProcessFileName(updateModifedFileName(file.getName()));

				if (element != null) {
					if (element.getElementsByTagName("pd:from") != null) {
						if (element.getElementsByTagName("pd:from").item(0) != null) {
							String tibcoFrom = element.getElementsByTagName("pd:from").item(0).getTextContent();

							// Any case of "start" is normalised to lower case, and the start
							// transition carries the process-level return bindings.
							if (tibcoFrom.equalsIgnoreCase("start")) {
								tibcoFrom = "start";
								tibcoTransition.setReturnBindings(processReturnBinding);
							}

							if (starterProcessMap.containsKey(tibcoFrom)) {
								tibcoTransition.setStarterActivity(tibcoFrom);
							}

							String fromActivityType = mapOfActivity.get(tibcoFrom);
							tibcoTransition.setTibcoFromLabel(tibcoFrom);
							// Only spaces are replaced, e.g. "Parse Order" →
							// "Parse_Order_channel".
							tibcoTransition.setTargetFromChannel(tibcoFrom.replaceAll(" ", "_") + "_channel");
							tibcoTransition.setTargetFromActivityType(fromActivityType);
							tibcoTransition.setActivityName(tibcoFrom);
							// Non-null only when the source is a loop group.
							// checkAndUpdateGroupTransition uses it to rename the source to
							// "<group>_End".
							String gName = mapOfGroups.get(tibcoFrom);
							tibcoTransition.setGroupName(gName);

							// Creates the router list for this source channel before the pd:to
							// block adds to it, so the get(...).add calls below find a list.
							if (!mapOfCondType.containsKey(tibcoTransition.getTargetFromChannel())) {
								mapOfCondType.put(tibcoTransition.getTargetFromChannel(), new ArrayList<TibcoTransition.RouterDetails>());
							}

							Map map = (Map) activityBindings
									.get(tibcoFrom);
							Map configMap = activityConfigMap
									.get(tibcoFrom);

							if (map != null) {
								String inputBinding = (String) map
										.get("pd:inputBindings");
								String returnBinding = (String) map
										.get("pd:returnBindings");

								tibcoTransition.setInputBindings(inputBinding);
								// The activity's own return bindings replace the process-level
								// ones set for "start" when an entry exists for this name.
								tibcoTransition.setReturnBindings(returnBinding);
							}
							if (configMap != null) {
								tibcoTransition.setConfigMap(configMap);
								// sub-process call
								if (configMap.get("processName") != null) {
									// When both processName and processNameXPath are present, the
									// XPath variant is applied second and overwrites the path and
									// config info.
									tibcoTransition
											.setTargetSubProcessPath(configMap
													.get("processName")
													.toString());
									tibcoTransition
											.setConfigInfo("<processName>"
													+ configMap
															.get("processName")
															.toString()
													+ "</processName>");
								}

								if (configMap.get("processNameXPath") != null) {
									tibcoTransition
											.setTargetSubProcessPath(configMap
													.get("processNameXPath")
													.toString());
									tibcoTransition
											.setConfigInfo("<processNameXPath>"
													+ configMap
															.get("processNameXPath")
															.toString()
													+ "</processNameXPath>");
								}

							}
						}
					}

					if (element.getElementsByTagName("pd:to") != null) {
						if (element.getElementsByTagName("pd:to").item(0) != null) {

							String tibcoTo = element.getElementsByTagName("pd:to").item(0).getTextContent();
							String toActivityType = mapOfActivity.get(tibcoTo);
							// Activity type = Generate Error
							if (toActivityType != null && toActivityType
									.equalsIgnoreCase("com.tibco.pe.core.GenerateErrorActivity")) {
								tibcoTransition.setTargetToActivityType(toActivityType);
								tibcoTransition.setErrorActivity(tibcoTo);
								Map map = (Map) activityBindings
										.get(tibcoTo);
								Map configMap = activityConfigMap
										.get(tibcoTo);

								if (map != null) {
									String inputBinding = (String) map
											.get("pd:inputBindings");
									tibcoTransition.setErrorInputBindings(inputBinding);
									tibcoTransition.setErrorConfigMap(configMap);

								}
							}
						}

					}
				}

				if (element != null) {
					if (element.getElementsByTagName("pd:to") != null) {
						if (element.getElementsByTagName("pd:to").item(0) != null) {

							String tibcoTo = element.getElementsByTagName("pd:to").item(0).getTextContent();
							String toActivityType = mapOfActivity.get(tibcoTo);

							// Requires every transition with pd:to to have pd:conditionType;
							// otherwise item(0) is null and this throws.
							String tibcoConditionType = element.getElementsByTagName("pd:conditionType").item(0)
									.getTextContent();

							if (tibcoConditionType.equalsIgnoreCase("xpath")) {

								String tibcoXpath = element.getElementsByTagName("pd:xpath").item(0).getTextContent();

								tibcoTransition.setTibcoConditionTypeXpath(tibcoXpath);
							}

							tibcoTransition.setTibcoToLabel(tibcoTo);
							tibcoTransition.setTargetToChannel(tibcoTo.replaceAll(" ", "_") + "_channel");

							// A target named "End" yields "End_channel", so transitions into the
							// process end carry the process-level return bindings, replacing any
							// set from the source activity.
							if (tibcoTransition.getTargetToChannel().startsWith("End_channel")) {
								tibcoTransition.setReturnBindings(processReturnBinding);
							}

							tibcoTransition.setTargetToActivityType(toActivityType);
							tibcoTransition.setTibcoConditionType(tibcoConditionType);

							TibcoTransition.RouterDetails routerDetails = tibcoTransition.new RouterDetails();

							// Both branches record from, to and condition type; the XPath text is
							// added only when one was stored.
							if (tibcoTransition.getTibcoConditionTypeXpath().isEmpty()) {
								routerDetails.setFromChannel(tibcoTransition.getTargetFromChannel());

								routerDetails.setToChannel(tibcoTransition.getTargetToChannel());

								routerDetails.setXpathType(tibcoConditionType);

								mapOfCondType.get(tibcoTransition.getTargetFromChannel()).add(routerDetails);

							} else {

								routerDetails.setFromChannel(tibcoTransition.getTargetFromChannel());

								routerDetails.setToChannel(tibcoTransition.getTargetToChannel());

								routerDetails.setXpathType(tibcoConditionType);

								routerDetails.setXpathCondition(tibcoTransition.getTibcoConditionTypeXpath());

								mapOfCondType.get(tibcoTransition.getTargetFromChannel()).add(routerDetails);

							}

							// Router details were added above using the original channel names,
							// but the multi-value map below is filled after this call. Renamed
							// "_Start"/"_End" channels therefore appear only in
							// mapOfTransMultiValueChannel and in the transition itself.
							if (listTibcoTransitionGroup.size() > 0) {
								checkAndUpdateGroupTransition(tibcoTransition, listTibcoTransitionGroup);
							}

							if (!mapOfTransMultiValueChannel.containsKey(tibcoTransition.getTargetFromChannel())) {
								mapOfTransMultiValueChannel.put(tibcoTransition.getTargetFromChannel(),
										new ArrayList<String>());
							}

							mapOfTransMultiValueChannel.get(tibcoTransition.getTargetFromChannel())
									.add(tibcoTransition.getTargetToChannel());
						}
					}
				}

				boolean isExistsTransaction = false;

				// Linear search using TibcoTransition.equals, so a transition already in the
				// caller's list, possibly from an earlier file, is not added twice.
				for (TibcoTransition tibco : listTibcoTransition) {
					if (tibcoTransition.equals(tibco)) {
						isExistsTransaction = true;
						break;
					}
				}
				if (!isExistsTransaction) {
					listTibcoTransition.add(tibcoTransition);
				}
			}
		}

		// Reuses the last transition built in the loop. For a file with no transitions this is the
		// initial object, whose file name this method never set.
		String tibcoProcessName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());
		// put replaces any earlier map for the same process name, while routerCondValueChannel
		// below merges with putAll, replacing only lists for the same channel.
		transitionMultiValueChannel.put(tibcoProcessName, mapOfTransMultiValueChannel);

		// Populating router details to routerCondValueChannel Map
		String processName = FilenameUtils.getBaseName(tibcoTransition.getCurrentProcessFileName());

		if (!routerCondValueChannel.containsKey(processName)) {
			routerCondValueChannel.put(processName, new HashMap<String, List<TibcoTransition.RouterDetails>>());
		}

		routerCondValueChannel.get(processName).putAll(mapOfCondType);
	}

	/**
	 * Rewrites the labels and channels of a transition that lies inside a loop group. Example:
	 * group "Loop Items" holds start→Log. The matching transition becomes from "Loop Items_Start"
	 * with channel "Loop_Items_Start_channel", and a target "end" becomes "Loop Items_End".
	 * Requires from and to labels to be non-null, as set by the caller's pd:from/pd:to blocks.
	 */
	private void checkAndUpdateGroupTransition(TibcoTransition tibcoTransition,
			List<TibcoTransition> listTibcoTransitionGroup) {

		for (TibcoTransition transtion : listTibcoTransitionGroup) {
			if (tibcoTransition.getTibcoFromLabel().equalsIgnoreCase(transtion.getTibcoFromLabel())
					&& tibcoTransition.getTibcoToLabel().equalsIgnoreCase(transtion.getTibcoToLabel())) {

				if (tibcoTransition.getTibcoFromLabel().equalsIgnoreCase("start")) {
					tibcoTransition.setTibcoFromLabel(transtion.getParentGroupName() + "_Start");
					tibcoTransition.setTargetFromChannel(
							(transtion.getParentGroupName() + "_Start").replaceAll(" ", "_") + "_channel");
				}
				if (tibcoTransition.getTibcoToLabel().equalsIgnoreCase("end")) {
					tibcoTransition.setTibcoToLabel(transtion.getParentGroupName() + "_End");
					tibcoTransition.setTargetToChannel(
							(transtion.getParentGroupName() + "_End").replaceAll(" ", "_") + "_channel");
				}

			}
		}

		// Handles a transition leaving the group itself. A transition from "Loop Items" to "Write"
		// becomes from "Loop Items_End". A null group name makes equalsIgnoreCase return false, so
		// the transition is left unchanged.
		if (tibcoTransition.getTibcoFromLabel().equalsIgnoreCase(tibcoTransition.getGroupName())) {
			tibcoTransition.setTibcoFromLabel(tibcoTransition.getGroupName() + "_End");
			tibcoTransition.setTargetFromChannel(
					(tibcoTransition.getGroupName() + "_End").replaceAll(" ", "_") + "_channel");
		}
	}

	/**
	 * Scans only the group's direct children, so transitions in deeper nested groups are not
	 * recorded here. An entry is added even if pd:from or pd:to is missing.
	 */
	private void getGroupTransitionMap(String parentGroupName, NodeList childNodes,
			List<TibcoTransition> listTibcoTransitionGroup) {

		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (childNode.getNodeName().equals("pd:transition")) {
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {

					Element element = (Element) childNode;

					if (element != null) {
						TibcoTransition tTransition = new TibcoTransition();
						tTransition.setParentGroupName(parentGroupName);
						if (element.getElementsByTagName("pd:from") != null) {
							if (element.getElementsByTagName("pd:from").item(0) != null) {

								String tibcoFrom = element.getElementsByTagName("pd:from").item(0).getTextContent();

								tTransition.setTibcoFromLabel(tibcoFrom);
								tTransition.setTargetFromChannel(tibcoFrom.replaceAll(" ", "_") + "_channel");

							}
						}
						if (element.getElementsByTagName("pd:to") != null) {
							if (element.getElementsByTagName("pd:to").item(0) != null) {
								String tibcoTo = element.getElementsByTagName("pd:to").item(0).getTextContent();
								tTransition.setTibcoToLabel(tibcoTo);
								tTransition.setTargetToChannel(tibcoTo.replaceAll(" ", "_") + "_channel");
							}
						}

						listTibcoTransitionGroup.add(tTransition);
					}
				}
			}
		}

	}

	/**
	 * Called with file.getName(), so the path part is empty and the result is the separator plus
	 * the rewritten name. Example: "Get-Order&Ship.process" becomes File.separator +
	 * "Get_OrderANDShip.process", whose base name is "Get_OrderANDShip".
	 */
	private String updateModifedFileName(String filepath) {

		String path = FilenameUtils.getPath(filepath);
		String fileName = FilenameUtils.getName(filepath);
		fileName = fileName.replaceAll("-", "_").replaceAll("&", "AND");
		path = path + File.separator + fileName;

		return path;

	}

	private void writeMainclass(String filepath, String basePackage) throws FileNotFoundException, UnsupportedEncodingException {
		
		String packageName = "";
		List dependency = new ArrayList();
		// Keeps everything before the first "com" anywhere in the path and appends the package as
		// folders. Example: "out/src/main/java/com/acme" with "org.demo" gives
		// "out/src/main/java/org/demo".
		filepath = filepath.split("com")[0] + basePackage.replace(".", "/");
		File dir = new File(filepath + "\\main");
		dir.mkdirs();
		PrintWriter writer = new PrintWriter( dir + "/" + "MainApplication.java", "UTF-8");
		writer.println("package " + basePackage + ".main;");
		writer.println("");
		StringBuffer strImport = getAndWriteMainClassImports(dependency);
		writer.println(strImport.toString());
		writer.println("");
		writer.println("");
		writer.println("@SpringBootApplication");
		// Writes the scan attribute as the base package followed by ".*;" inside the quotes, e.g.
		// "org.demo.*;".
		writer.println("@ComponentScan(basePackages = \"" + basePackage + ".*;\")");
		writer.println("@EnableIntegration");
		writer.println("@IntegrationComponentScan(basePackages = \"" + basePackage + "\")");
		writer.println("public class MainApplication{");
		writer.println("");
		writer.println("public static void main(String[] args) {");
		writer.println("SpringApplication.run(MainApplication.class, args);");
		writer.println("");
		writer.println(" }");
		writer.println("}");
		writer.close();
	}

	/**
	 * Builds import lines for generated configuration classes, each preceded by a carriage return
	 * so they land on separate lines when printed.
	 */
	private StringBuffer getAndWriteImports(List dependency) {
		StringBuffer sf = new StringBuffer();
		sf.append("\r");
		sf.append("import org.springframework.context.annotation.Bean;");
		sf.append("\r");
		sf.append("import org.springframework.context.annotation.ComponentScan;");
		sf.append("\r");
		sf.append("import org.springframework.context.annotation.Configuration;");
		sf.append("\r");
		sf.append("import org.springframework.integration.annotation.BridgeFrom;");
		sf.append("\r");
		sf.append("import org.springframework.integration.annotation.IntegrationComponentScan;");
		sf.append("\r");
		sf.append("import org.springframework.integration.channel.DirectChannel;");
		sf.append("\r");
		sf.append("import org.springframework.integration.config.EnableIntegration;");
		sf.append("\r");
		sf.append("import org.springframework.messaging.MessageChannel;");
		sf.append("\r");
		sf.append("import org.springframework.integration.dsl.MessageChannels;");
		sf.append("\r");
		sf.append("import org.springframework.integration.dsl.MessageChannels;");
		sf.append("\r");
		sf.append("import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;");
		sf.append("\r");
		sf.append("import org.springframework.messaging.Message;");
		sf.append("\r");
		sf.append("import org.springframework.integration.annotation.Transformer;");
		sf.append("\r");
		sf.append("import org.springframework.beans.factory.annotation.Autowired;");
		sf.append("\r");
		sf.append("import org.springframework.core.env.Environment;");
		sf.append("\r");
		sf.append("import org.apache.logging.log4j.Logger;");
		sf.append("\r");
		sf.append("import org.apache.logging.log4j.LogManager;");
		sf.append("\r");
		return sf;
	}

	/**
	 * Supplies exactly the imports needed by the annotations and SpringApplication call that
	 * writeMainclass prints.
	 */
	private StringBuffer getAndWriteMainClassImports(List dependency) {
		StringBuffer sf = new StringBuffer();
		sf.append("\r");
		sf.append("import org.springframework.boot.SpringApplication;");
		sf.append("\r");
		sf.append("import org.springframework.boot.autoconfigure.SpringBootApplication;");
		sf.append("\r");
		sf.append("import org.springframework.context.annotation.ComponentScan;");
		sf.append("\r");
		sf.append("import org.springframework.integration.annotation.IntegrationComponentScan;");
		sf.append("\r");
		sf.append("import org.springframework.integration.config.EnableIntegration;");
		sf.append("\r");
		return sf;
	}
	
	/**
	 * Parses a process file and maps each process's file name to "src/main/java/com/" plus its
	 * folder path from pd:name. The prefix is extended with every pd:ProcessDefinition found.
	 */
	public void createEachDirectory(String path, Map packageMap)
			throws ParserConfigurationException, SAXException, IOException {
		String filePath = "src/main/java/com/";
		File processFile = new File(path);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = null;
		document = builder.parse(processFile);
		document.getDocumentElement().normalize();

		NodeList processList = document.getElementsByTagName("pd:ProcessDefinition");

		for (int i = 0; i < processList.getLength(); i++) {
			Node node = processList.item(i);

			if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) node;

				if (element != null) {
					if (element.getElementsByTagName("pd:name") != null) {
						if (element.getElementsByTagName("pd:name").item(0) != null) {
							String name = element.getElementsByTagName("pd:name").item(0).getTextContent();
							filePath = filePath + name.substring(0, name.lastIndexOf('/'));
							name = name.substring(name.lastIndexOf('/') + 1, name.length());
							if (filePath != null && !filePath.isEmpty()) {
								packageMap.put(name, filePath);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Parses an XML string and feeds every "config" element found anywhere in it to
	 * getConfigChildNodMap. Each config replaces the previous entry for activityName, so the last
	 * one wins.
	 */
	public void getConfigTestMap(String content, String activityName, Map<String, Map> activityConfigMap)
			throws Exception {
		Document document = convertStringToDocument(content);
		document.getDocumentElement().normalize();
		NodeList configList = document.getElementsByTagName("config");
		getConfigChildNodMap(configList, activityName, activityConfigMap);

	}

	public Document convertStringToDocument(String xmlStr) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		disableExternalEntities(factory);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xmlStr)));
		} catch (Exception e) {
			// Rethrows unchanged, so callers see the parser's own exception type.
			throw e;
		}
	}

	// keeps the parser from resolving external entities and DTDs
	private static void disableExternalEntities(DocumentBuilderFactory factory) throws ParserConfigurationException {
		// setFeature throws ParserConfigurationException if the parser does not support a feature,
		// and that exception propagates to every caller that builds a parser.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
	}

	/**
	 * Serialises a node with indentation and no XML declaration. On a transform error it prints a
	 * message and returns whatever was written so far, possibly empty.
	 */
	private static String nodeToString(Node node) {
		StringWriter sw = new StringWriter();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) {
			System.out.println("nodeToString Transformer Exception");
		}
		return sw.toString();
	}

	/**
	 * Only direct children named "config" are used. Each one passes through appendConfigMap and
	 * replaces the activity's earlier config map.
	 */
	private void getConfigChildNodMap(NodeList childNodes, String activityName, Map<String, Map> activityConfigMap) {

		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);

			if (childNode.getNodeName().equals("config")) {
				appendConfigMap(childNode.getChildNodes(), activityName, activityConfigMap);
			}
		}

	}

	/**
	 * Flattens one config element into tag → string. Example: "<timeout>30</timeout>" gives
	 * timeout="30", "<term ref='x'/>" gives term="x", and a tag with several child nodes,
	 * whitespace text included, is stored as its serialised XML. Tags with no children are
	 * skipped, and an empty map is still stored for the activity.
	 */
	private void appendConfigMap(NodeList childNodes, String activityName, Map<String, Map> activityConfigMap) {
		Map<String, String> configMap = new HashMap<String, String>();

		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);

			if (childNode.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) childNode;
				// processName and processNameXPath are handled in the else branch
				if (!childNode.getNodeName().equals("processName") && !childNode.getNodeName().equals("processNameXPath")) {

					// these tags are stored by their ref attribute
					if (childNode.getNodeName().equals("element") || childNode.getNodeName().equals("term")
							|| childNode.getNodeName().equals("activityOutputEditor")
							|| childNode.getNodeName().equals("activityInputEditor")) {

						String elementKey = childNode.getNodeName();
						String elementValue = element.getAttribute("ref");

						configMap.put(elementKey, elementValue);

					} else {
						NodeList nodeList = childNode.getChildNodes();
						// Exactly one child, typically a text node, so its text is the value.
						if (nodeList.item(0) != null && childNode.getNodeName() != null && nodeList.getLength() == 1) {

							String key = childNode.getNodeName();
							String value = nodeList.item(0).getTextContent() != null
									? nodeList.item(0).getTextContent() : "";
							configMap.put(key, value);

						} else if (nodeList.item(0) != null && nodeList.getLength() > 1) {

							String nodeStr = nodeToString(childNode);

							String key = childNode.getNodeName();
							String value = nodeStr;
							configMap.put(key, value);

						}

					}
				} else {
					NodeList nodeList = childNode.getChildNodes();

					// Takes only the first child's text, so a whitespace text node before the
					// value would be stored instead of the value.
					if (nodeList != null && nodeList.item(0) != null) {
						String key = childNode.getNodeName();
						String value = (nodeList.item(0).getTextContent() != null
								? nodeList.item(0).getTextContent() : "");

						configMap.put(key, value);
					}
				}
			}

		}

		activityConfigMap.put(activityName, configMap);

	}

	/**
	 * For each direct pd:inputBindings or pd:returnBindings child, serialises it, removes its
	 * wrapper tags, turns every "null/>" into "/>", and deletes blank lines. Both results share
	 * one map stored under the activity name, so a later call for the same name replaces it.
	 */
	private static void getChildNode(NodeList childNodes, String activityName, Map activityBindings) {
		String inputBinding = "pd:inputBindings";
		String returnBinding = "pd:returnBindings";

		Map<String, String> mapOfBinding = new HashMap<String, String>();
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);

			if (childNode.getNodeName().equals(inputBinding)) {
				String inputBindingStr = getNodeAsStringXML(childNode);
				String replaceNull = inputBindingStr.replaceAll("null\\/>", "\\/>")
						.replaceAll("<pd:inputBindings>", "")
						.replaceAll("</pd:inputBindings>", "")
						.replaceAll("<pd:inputBindings/>", "");
				// Removes lines made only of spaces or tabs. If the serialised form is
				// "<pd:inputBindings>\n  <root/>\n</pd:inputBindings>\n", stripping the tags
				// leaves "\n  <root/>\n\n", and this step turns it into "  <root/>\n".
				replaceNull = replaceNull.replaceAll("(?m)^[ \t]*\r?\n", "");
				mapOfBinding.put(inputBinding, replaceNull);
				activityBindings.put(activityName, mapOfBinding);

			}

			if (childNode.getNodeName().equals(returnBinding)) {
				String returnBindingStr = getNodeAsStringXML(childNode);
				String replaceNull = returnBindingStr.replaceAll("null\\/>", "\\/>")
						.replaceAll("<pd:returnBindings>", "")
						.replaceAll("</pd:returnBindings>", "")
						.replaceAll("<pd:returnBindings/>", "");
				replaceNull = replaceNull.replaceAll("(?m)^[ \t]*\r?\n", "");
				mapOfBinding.put(returnBinding, replaceNull);
				activityBindings.put(activityName, mapOfBinding);
			}

		}

	}

	/**
	 * Writes an opening tag for each node that has children and recurses into them. Leaf elements
	 * are serialised with a new Transformer. nodeName keeps the last parent tag opened in this
	 * call and is appended together with the leaf's text before "/>".
	 */
	private static void appendChild(NodeList childNodes, StringBuffer stringBuffer, String bindings) {
		String str = "";
		String nodeName = "";
		for (int i = 0; i < childNodes.getLength(); i++) {

			Node childNode = childNodes.item(i);

			if (childNode.hasChildNodes()) {
				nodeName = "<" + childNode.getNodeName();
				stringBuffer.append(nodeName + ">");
				appendChild(childNode.getChildNodes(), stringBuffer, bindings);
			} else {
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {

					Element element = (Element) childNode;

					try {
						TransformerFactory transFactory = TransformerFactory.newInstance();
						Transformer transformer = transFactory.newTransformer();
						StringWriter buffer = new StringWriter();
						transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
						transformer.transform(new DOMSource(childNode), new StreamResult(buffer));
						str = buffer.toString();
					} catch (TransformerException e) {
						e.printStackTrace();
					}

				}

				if (!nodeName.isEmpty() || !str.isEmpty()) {
					stringBuffer.append(str + childNode.getNodeValue() + nodeName + "/>");

				}
				str = "";
			}
		}

	}

	/**
	 * Serialises a node with a two-space indent and no XML declaration, the form that the
	 * binding-cleanup regexes expect. On a transform error it logs and returns an empty string.
	 */
	public static String getNodeAsStringXML(Node node) {

		try {
			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transformer = transFactory.newTransformer();
			StringWriter buffer = new StringWriter();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

			transformer.transform(new DOMSource(node), new StreamResult(buffer));
			return buffer.toString();
		} catch (TransformerException e) {
			logger.error(e);
		}
		return "";
	}
}
