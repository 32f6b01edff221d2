/*
 * Walks every file under a BW 5.x project folder recursively and fills the report data. Process
 * files go through a fixed chain of readers, and shared resource files go to their own readers or
 * name lists. XSD, WSDL and variable files are stored as raw UTF-8 text. Substitution variable
 * files are merged into one sorted map, which becomes a single XML string after the walk. Only
 * then are the per-process XSD sets, sub-process details and connector lists derived, because they
 * read lists the process readers fill during the walk; service initiators come last.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.reader.TibcoServiceInitiatorReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a whole TIBCO BW 5.x project folder into the TIBCO fields of the report data: each file
 * goes to the BW5 reader for its extension, and the sub-process, connector, XSD and global
 * variable data that the transformation needs is derived from their results.
 */
public class TIBCOBWFiveProjectReader {

	private static Logger logger = LogManager.getLogger(TIBCOBWFiveProjectReader.class);

	/** Connector type of TibcoMacroServiceGenerator for each palette of TIBCOBWFiveTotalActivitiesReader. */
	private static final Map<String, String> CONNECTOR_TYPES = new HashMap<>();
	static {
		CONNECTOR_TYPES.put("JDBC", "JDBCConnector");
		CONNECTOR_TYPES.put("JSON", "JSONConnector");
		CONNECTOR_TYPES.put("File", "FileConnector");
		CONNECTOR_TYPES.put("XML", "Mapper");
		CONNECTOR_TYPES.put("Email", "EmailConnector");
		CONNECTOR_TYPES.put("Rest", "RESTConnector");
		// Both REST palettes map to the same connector type. Palette names not listed here, or
		// written with different letter case, give no connector, because the lookup is exact.
		CONNECTOR_TYPES.put("HTTP", "RESTConnector");
		CONNECTOR_TYPES.put("JMS", "JMSConnector");
		CONNECTOR_TYPES.put("SOAP", "SOAPConnector");
	}

	/**
	 * The same data object can be passed again: lists are only created when null, so a second call
	 * appends to what the first call left.
	 */
	public void readTibcoBWFiveProject(File projectFolder, ReportGenerationDataDTO dto) {
		initialiseLists(dto);
		// A TreeMap keeps groups, and the variable names inside each group, in sorted order, so
		// the generated XML does not follow the order in which files are listed.
		Map<String, Map<String, String>> globalVariables = new TreeMap<>();
		// Null extensions with true ask for every file in every subfolder. The try sits inside the
		// loop, so one unreadable or malformed file is logged and the walk goes on.
		for (File file : FileUtils.listFiles(projectFolder, null, true)) {
			// Gives the text after the last dot, or "" when there is none. The checks below are
			// exact, so "A.XSD" matches no branch and is ignored.
			String extension = FilenameUtils.getExtension(file.getName());
			try {
				if ("process".equals(extension)) {
					readProcess(file, projectFolder, dto);
				} else if ("sharedjdbc".equals(extension)) {
					new TIBCOBWFiveJdbcNameRetrieval().getTibcoBWFiveJdbcNameRetrievalDetails(file,
							dto.getTibcoBWFiveJdbcNameRetrievalList());
				} else if ("sharedjndiconfig".equals(extension)) {
					new TIBCOBWFiveJndiNameRetrieval().getTibcoBWFiveJndiNameRetrievalDetails(file,
							dto.getTibcoBWFiveJndiNameRetrievalList());
					// A JNDI config file is both recorded by its absolute path and read as a
					// resource, by the same reader the JMS connection branch uses.
					dto.getTibcoBWFiveJndiResourceDetailsList().add(file.getAbsolutePath());
					new TIBCOBWFiveJmsResourceDetailsReader().getTIBCOBWFiveResourceDetails(file,
							dto.getTibcoBWFiveResourceDetailsList());
				} else if ("sharedjmscon".equals(extension)) {
					// Only the base name is kept, with its first letter upper-cased:
					// "orderQueue.sharedjmscon" adds "OrderQueue".
					dto.getTibcoBWFiveJMSNameRetrievalList().add(StringUtils.capitalize(FilenameUtils.getBaseName(file.getName())));
					new TIBCOBWFiveJmsResourceDetailsReader().getTIBCOBWFiveResourceDetails(file,
							dto.getTibcoBWFiveResourceDetailsList());
				} else if ("sharedhttp".equals(extension)) {
					dto.getTibcoBWFiveHttpNameRetrievalList().add(StringUtils.capitalize(FilenameUtils.getBaseName(file.getName())));
				} else if ("serviceagent".equals(extension)) {
					new TibcoBWFiveServiceAgentDetailsReader().getTibcoBWFiveServiceAgentDetails(file,
							dto.getTibcoBWServiceAgentList());
				} else if ("xsd".equals(extension)) {
					// XSDs are keyed by full file name, so two XSDs with the same name in
					// different folders keep only the text of the one listed later.
					dto.getXsdMap().put(file.getName(), FileUtils.readFileToString(file, StandardCharsets.UTF_8));
				} else if ("wsdl".equals(extension)) {
					// WSDLs are keyed by name without extension, unlike the XSD map.
					dto.getWsdlMap().put(FilenameUtils.getBaseName(file.getName()),
							FileUtils.readFileToString(file, StandardCharsets.UTF_8));
				} else if ("sharedvariable".equals(extension)) {
					dto.getSharedVariableMap().put(file.getName(), FileUtils.readFileToString(file, StandardCharsets.UTF_8));
				} else if ("jobsharedvariable".equals(extension)) {
					dto.getJobSharedVariableMap().put(file.getName(), FileUtils.readFileToString(file, StandardCharsets.UTF_8));
				} else if ("substvar".equals(extension)) {
					readGlobalVariables(file, globalVariables);
				} else if ("xml".equals(extension)) {
					// Every .xml file in the project reaches this reader, which is also given the
					// project folder.
					new TIBCOBWFiveQueryConfigurationReader().getTibcoBWFiveConfigurationQueryDetails(file, projectFolder,
							dto.getTibcoBWQueryConfigurationList());
				}
			} catch (Exception e) {
				// Anything earlier readers added to the data for this file stays when a later
				// reader throws.
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		// Built only after the walk, once every substvar file has been merged into the map.
		dto.setTibcoGlobalConfigXML(toGlobalVariableXml(globalVariables));
		// The XSD details come from readProcess. Entries without a process name are skipped, the
		// set drops repeated XSD names, and a later entry for the same process replaces the
		// earlier set.
		for (TIBCOBWFiveXSDMultiValues xsdDetails : dto.getTibcoBWXSDDetailsList()) {
			if (xsdDetails.getTibcoBWFiveXsdProcessName() != null) {
				dto.getMapOfXSD().put(xsdDetails.getTibcoBWFiveXsdProcessName(),
						new HashSet<>(xsdDetails.getTibcoBWFiveXsdNamesList()));
			}
		}
		// The activity lists were added by the total activities reader during the walk; each one
		// yields sub-process and connector entries.
		for (TIBCOBWFiveActivityMultivalues activities : dto.getTibcoBWActivityList()) {
			addSubProcessesAndConnectors(activities, dto);
		}
		// This reader gets the folder path, both initiator maps, and the macro invoker list that
		// readProcess has already appended to.
		new TibcoServiceInitiatorReader().getServiceInitiators(projectFolder.getAbsolutePath(),
				dto.getMacroServiceInitiators(), dto.getMicroServiceInitiators(), dto.getTibcoBWFiveFileMacroInvokerList());
	}

	/**
	 * Each process file passes through all the readers below, in this order, and each adds to its
	 * own data list. A throw from any of them skips the rest for this file.
	 */
	private void readProcess(File file, File projectFolder, ReportGenerationDataDTO dto) {
		List<String> processNames = new ArrayList<>();
		// The details reader fills processNames, which then feeds both the name list and the
		// name-to-file map. A name found in two files keeps the file read later.
		new TIBCOBWFiveProcessDetailsReader().getTibcoBWFiveProcessDetails(file, processNames);
		dto.getTibcoBWFiveProcessDetailsList().addAll(processNames);
		for (String processName : processNames) {
			dto.getTibcoBWFiveProcessFilesMap().put(processName, file);
		}
		new TIBCOBWFiveMacroReportInvokeReader().getTibcoBWFiveFileMicroReportReader(file,
				dto.getTibcoBWFiveFileMacroInvokerList());
		new TIBCOBWFiveTotalActivitiesReader().getTibcoBWFiveActivityDetails(file, dto.getTibcoBWActivityList());
		new TIBCOBWFiveProcessEnabledAPIReader().getTibcoBWFiveProcessEnabledAPIReader(file,
				dto.getTibcoBWProcessAPIEnabledMap());
		new TIBCOBWFiveMicroReportMapperResourceReader().getTibcoBWFiveFileMicroReportReader(file,
				dto.getTibcoBWFiveMapperMicroApiProcessList());
		new TIBCOBWFiveXsdRetrievalDetailsReader().getTibcoBWFiveXSDNameDetails(file, projectFolder,
				dto.getTibcoBWXSDDetailsList());
		new TIBCOBWFiveXSDCaptureDetailsReader().getTibcoBWFiveXSDNameCaptureDetails(file, projectFolder,
				dto.getTibcoBWXSDCapturesDetailList());
		new TIBCOBWFiveQueryRetrivalReader().getTibcoBWFiveDirectQueryDetails(file, projectFolder,
				dto.getTibcoBWQueryDirectList());
		new TIBCOBWFiveTableRetrievalReader().getTibcoBWFiveTableDetails(file, dto.getTibcoBWFiveTableDetailsList());
		new TIBCOBWOnstartModulePathDetailsReader().getTibcoBWFiveOnstartModuleNames(file,
				dto.getTibcoBWFiveOnstartModuleList());
	}

	/**
	 * Example: process "Main" (path "Processes") calling "/Processes/sub/query.process" gives
	 * subProcessDetailsMap["Main.process"] = {Query.process, module Processes} and the
	 * sub-process list Main -> [Query]; its JDBC activity gives the connector JDBCConnector.
	 */
	private void addSubProcessesAndConnectors(TIBCOBWFiveActivityMultivalues activities, ReportGenerationDataDTO dto) {
		// An activity set without a process name adds neither sub-process nor connector entries.
		String processName = activities.getTibcoBWFiveActivityProcessName();
		if (processName == null) {
			return;
		}
		// Takes the first path segment: "/Processes/Main.process" gives "Processes". A path with
		// no inner slash gives the whole path, and a null path gives null.
		String moduleName = StringUtils.substringBefore(StringUtils.removeStart(activities.getTibcoBWFiveCurrentProcessPath(), "/"), "/");
		TIBCOBWFiveSubProcessMultiValues subProcesses = new TIBCOBWFiveSubProcessMultiValues();
		subProcesses.setTibcoBWFiveProcessName(processName);
		// Sub-process names and paths are paired by index, so the path list must be at least as
		// long as the name list.
		for (int i = 0; i < activities.getTibcoBWFiveSubProcessList().size(); i++) {
			String subProcessName = activities.getTibcoBWFiveSubProcessList().get(i);
			if (StringUtils.isNotEmpty(subProcessName)) {
				String subProcessPath = activities.getTibcoBWFiveSubProcessPathList().get(i);
				TIBCOBWFiveSubProcessDetails details = new TIBCOBWFiveSubProcessDetails();
				details.setSubProcessName(StringUtils.capitalize(subProcessName));
				details.setModuleName(moduleName);
				// The sub-process module comes from the sub-process's own path, so it can differ
				// from the calling process's module.
				details.setSubProcessModuleName(StringUtils.substringBefore(StringUtils.removeStart(subProcessPath, "/"), "/"));
				// The key adds ".process" to the process name. The set is created for the first
				// sub-process under that key and shared by the later ones.
				dto.getTibcoBWFiveSubProcessDetailsMap().computeIfAbsent(processName + ".process", k -> new HashSet<>())
						.add(details);
				// replace removes every ".process" in the name, not only a trailing one.
				subProcesses.getTibcoBWFiveSubProcessList().add(StringUtils.capitalize(subProcessName.replace(".process", "")));
			}
		}
		// Only processes that call at least one named sub-process get an entry here.
		if (!subProcesses.getTibcoBWFiveSubProcessList().isEmpty()) {
			dto.getTibcoBWFiveSubProcessDetailList().add(subProcesses);
		}
		TIBCOBWFiveMicroAPIMultivalues connectors = new TIBCOBWFiveMicroAPIMultivalues();
		connectors.setTibcoBWFiveMicroApiProcessName(processName);
		List<String> activityNames = activities.getTibcoBWFiveActivityList();
		// The loop stops at the shorter of the palette and activity lists, so lists of unequal
		// length cannot index out of range.
		for (int i = 0; i < activities.getTibcoBWFivePallateList().size() && i < activityNames.size(); i++) {
			// A palette with no mapped type, null included, adds nothing, which keeps the two
			// connector lists the same length.
			String connectorType = CONNECTOR_TYPES.get(activities.getTibcoBWFivePallateList().get(i));
			if (connectorType != null) {
				connectors.getTibcoBWFiveConnctorNamesList().add(activityNames.get(i));
				connectors.getTibcoBWFiveConnectorTypeList().add(connectorType);
			}
		}
		// Unlike the sub-process entry, this entry is added even when no connector was found.
		dto.getTibcoBWFiveMicroApiDetailsList().add(connectors);
	}

	/**
	 * A defaultVars.substvar under defaultVars/a/b holds the global variables of group "a/b":
	 * globalVariable/name and value.
	 */
	private void readGlobalVariables(File file, Map<String, Map<String, String>> globalVariables) throws Exception {
		// Folder names are prepended while climbing: defaultVars/JMS/Queue/defaultVars.substvar
		// gives "JMS/Queue", and a file directly under defaultVars gives the root group "". With
		// no defaultVars ancestor, the climb runs to the filesystem root.
		String group = "";
		for (File folder = file.getParentFile(); folder != null && !"defaultVars".equals(folder.getName()); folder = folder
				.getParentFile()) {
			group = folder.getName() + (group.isEmpty() ? "" : "/" + group);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With DOCTYPE declarations refused, a file that holds one fails to parse, and the
		// exception reaches the caller's catch, which skips the file.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = factory.newDocumentBuilder().parse(file);
		// The factory is not namespace-aware, so tag names are matched exactly as written, at any
		// depth.
		NodeList variables = document.getElementsByTagName("globalVariable");
		for (int i = 0; i < variables.getLength(); i++) {
			Element variable = (Element) variables.item(i);
			NodeList names = variable.getElementsByTagName("name");
			NodeList values = variable.getElementsByTagName("value");
			// A variable without a name element is dropped, and a missing value becomes "". Only
			// the name is trimmed, and a repeated name in the same group keeps the value read
			// last.
			if (names.getLength() > 0) {
				globalVariables.computeIfAbsent(group, k -> new TreeMap<>()).put(names.item(0).getTextContent().trim(),
						values.getLength() > 0 ? values.item(0).getTextContent() : "");
			}
		}
	}

	/** Example: group "JMS" with Queue=orders gives &lt;GlobalVariables&gt;&lt;JMS&gt;&lt;Queue&gt;orders&lt;/Queue&gt;&lt;/JMS&gt;&lt;/GlobalVariables&gt;. */
	private String toGlobalVariableXml(Map<String, Map<String, String>> globalVariables) {
		StringBuilder xml = new StringBuilder("<GlobalVariables>");
		for (Map.Entry<String, Map<String, String>> group : globalVariables.entrySet()) {
			// The root group writes its variables directly under GlobalVariables. Other groups
			// open one element per folder, so groups "JMS" and "JMS/Queue" produce two separate
			// JMS elements.
			String[] folders = group.getKey().isEmpty() ? new String[0] : group.getKey().split("/");
			for (String folder : folders) {
				xml.append('<').append(folder).append('>');
			}
			for (Map.Entry<String, String> variable : group.getValue().entrySet()) {
				// Values are escaped for XML 1.0, but folder and variable names are written as
				// they are.
				xml.append('<').append(variable.getKey()).append('>').append(StringEscapeUtils.escapeXml10(variable.getValue()))
						.append("</").append(variable.getKey()).append('>');
			}
			for (int i = folders.length - 1; i >= 0; i--) {
				xml.append("</").append(folders[i]).append('>');
			}
		}
		return xml.append("</GlobalVariables>").toString();
	}

	/**
	 * Each list and map checked here is replaced by an empty one only when it is null, so data
	 * already present is kept.
	 */
	private void initialiseLists(ReportGenerationDataDTO dto) {
		if (dto.getTibcoBWFiveProcessDetailsList() == null) dto.setTibcoBWFiveProcessDetailsList(new ArrayList<>());
		if (dto.getTibcoBWFiveJndiResourceDetailsList() == null) dto.setTibcoBWFiveJndiResourceDetailsList(new ArrayList<>());
		if (dto.getTibcoBWFiveFtpResourcedetailsList() == null) dto.setTibcoBWFiveFtpResourcedetailsList(new ArrayList<>());
		if (dto.getTibcoBWFiveResourceDetailsList() == null) dto.setTibcoBWFiveResourceDetailsList(new ArrayList<>());
		if (dto.getTibcoBWFiveJdbcNameRetrievalList() == null) dto.setTibcoBWFiveJdbcNameRetrievalList(new ArrayList<>());
		if (dto.getTibcoBWFiveJndiNameRetrievalList() == null) dto.setTibcoBWFiveJndiNameRetrievalList(new ArrayList<>());
		if (dto.getTibcoBWFiveJMSNameRetrievalList() == null) dto.setTibcoBWFiveJMSNameRetrievalList(new ArrayList<>());
		if (dto.getTibcoBWFiveHttpNameRetrievalList() == null) dto.setTibcoBWFiveHttpNameRetrievalList(new ArrayList<>());
		if (dto.getTibcoBWFiveFtpNameRetrievalList() == null) dto.setTibcoBWFiveFtpNameRetrievalList(new ArrayList<>());
		if (dto.getTibcoBWFiveAPIEnabledDetailsList() == null) dto.setTibcoBWFiveAPIEnabledDetailsList(new ArrayList<>());
		if (dto.getTibcoBWFiveSOAPServiceRetrievalList() == null) dto.setTibcoBWFiveSOAPServiceRetrievalList(new ArrayList<>());
		if (dto.getTibcoBWFiveFileAdapterResourcedetailsList() == null) dto.setTibcoBWFiveFileAdapterResourcedetailsList(new ArrayList<>());
		if (dto.getTibcoBWProcessAPIEnabledMap() == null) dto.setTibcoBWProcessAPIEnabledMap(new HashMap<>());
		if (dto.getTibcoBWFiveTableDetailsList() == null) dto.setTibcoBWFiveTableDetailsList(new ArrayList<>());
		if (dto.getTibcoBWFiveRestServiceRetrievalDetailList() == null) dto.setTibcoBWFiveRestServiceRetrievalDetailList(new ArrayList<>());
		if (dto.getTibcoBWProcessRestAdapterAPIEnabledMap() == null) dto.setTibcoBWProcessRestAdapterAPIEnabledMap(new HashMap<>());
		if (dto.getTibcoBWJDBCMicroApiProcessList() == null) dto.setTibcoBWJDBCMicroApiProcessList(new ArrayList<>());
		if (dto.getTibcoBWJMSMicroApiProcessList() == null) dto.setTibcoBWJMSMicroApiProcessList(new ArrayList<>());
		if (dto.getTibcoBWFTPMicroApiProcessList() == null) dto.setTibcoBWFTPMicroApiProcessList(new ArrayList<>());
		if (dto.getTibcoBWFiveFileMicroApiProcessList() == null) dto.setTibcoBWFiveFileMicroApiProcessList(new ArrayList<>());
		if (dto.getTibcoBWFiveMapperMicroApiProcessList() == null) dto.setTibcoBWFiveMapperMicroApiProcessList(new ArrayList<>());
		if (dto.getTibcoBWFiveFileMacroInvokerList() == null) dto.setTibcoBWFiveFileMacroInvokerList(new ArrayList<>());
		if (dto.getTibcoBWFiveEmailMicroApiProcessList() == null) dto.setTibcoBWFiveEmailMicroApiProcessList(new ArrayList<>());
		if (dto.getTibcoBWFiveMicroApiDetailsList() == null) dto.setTibcoBWFiveMicroApiDetailsList(new ArrayList<>());
		if (dto.getTibcoBWFiveSubProcessDetailList() == null) dto.setTibcoBWFiveSubProcessDetailList(new ArrayList<>());
		if (dto.getTibcoBWFiveSubProcessDetailsMap() == null) dto.setTibcoBWFiveSubProcessDetailsMap(new HashMap<>());
		if (dto.getTibcoBWFiveProcessFilesMap() == null) dto.setTibcoBWFiveProcessFilesMap(new HashMap<>());
		if (dto.getTibcoBWXSDDetailsList() == null) dto.setTibcoBWXSDDetailsList(new ArrayList<>());
		if (dto.getTibcoBWActivityList() == null) dto.setTibcoBWActivityList(new ArrayList<>());
		if (dto.getTibcoTransition() == null) dto.setTibcoTransition(new ArrayList<>());
		if (dto.getTibcoBWServiceAgentList() == null) dto.setTibcoBWServiceAgentList(new ArrayList<>());
		if (dto.getTibcoBWFiveOnstartModuleList() == null) dto.setTibcoBWFiveOnstartModuleList(new ArrayList<>());
		if (dto.getTibcoBWQueryDirectList() == null) dto.setTibcoBWQueryDirectList(new ArrayList<>());
		if (dto.getTibcoBWQueryConfigurationList() == null) dto.setTibcoBWQueryConfigurationList(new ArrayList<>());
		if (dto.getTibcoBWXSDCapturesDetailList() == null) dto.setTibcoBWXSDCapturesDetailList(new ArrayList<>());
		if (dto.getTibcoBWFunctionDetailList() == null) dto.setTibcoBWFunctionDetailList(new ArrayList<>());
		if (dto.getWsdlServices() == null) dto.setWsdlServices(new ArrayList<>());
		if (dto.getMacroServiceInitiators() == null) dto.setMacroServiceInitiators(new HashMap<>());
		if (dto.getMicroServiceInitiators() == null) dto.setMicroServiceInitiators(new HashMap<>());
	}
}
