package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoCloudTransformationLogicImpl;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroInvokeEventMultiValues;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Transformation of a TIBCO BW 5.x project ("TIBCO BW" source stack): the transitions and router
 * conditions of every process, then one generated service module per starter process, from the
 * TIBCO data the assessment put into the report data.
 */
public class TibcoSourceStackWriter {

	private static Logger logger = LogManager.getLogger(TibcoSourceStackWriter.class);

	public void writeForTibcoSourceStack(HashMap sessionStore, ReportGenerationDataDTO dto, File projectFile) {
		TibcoCloudTransformationLogicImpl transformationLogic = new TibcoCloudTransformationLogicImpl();
		for (File processFile : dto.getTibcoBWFiveProcessFilesMap().values()) {
			try {
				transformationLogic.getActivityTransitionDetail(processFile, dto.getTibcoTransition(),
						dto.getTransitionMultiValueChannel(), dto.getRouterCondValueChannel());
			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
		// The readers list the shared JDBC and JMS resources by name, the generator copies their
		// files: the names are resolved once for all services.
		List<String> jdbcResources = getResourcePaths(projectFile, dto.getTibcoBWFiveJdbcNameRetrievalList(), "sharedjdbc");
		List<String> jmsResources = getResourcePaths(projectFile, dto.getTibcoBWFiveJMSNameRetrievalList(), "sharedjmscon");
		// One generator per project: it gathers the XSD and WSDL pom entries of all services.
		TibcoMacroServiceGenerator generator = new TibcoMacroServiceGenerator();
		for (TIBCOBWFiveMicroInvokeEventMultiValues starter : dto.getTibcoBWFiveFileMacroInvokerList()) {
			if (starter.getTibcoBWInvokeActivityName() == null || starter.getTibcoBWInvokeProcessName() == null) {
				continue;
			}
			logger.info("Generating TIBCO service " + starter.getTibcoBWInvokeProcessName() + " ("
					+ starter.getTibcoBWInvokeActivityName() + ")");
			generator.generateMacroService(projectFile, starter.getTibcoBWInvokeProcessName(),
					starter.getTibcoBWInvokeActivityName(), sessionStore, dto.getTibcoBWFiveProcessDetailsList(),
					dto.getTibcoBWFiveJndiResourceDetailsList(), dto.getTibcoBWFiveFtpResourcedetailsList(),
					dto.getTibcoBWFiveResourceDetailsList(), jdbcResources,
					dto.getTibcoBWFiveJndiNameRetrievalList(), jmsResources,
					dto.getTibcoBWFiveHttpNameRetrievalList(), dto.getTibcoBWFiveFtpNameRetrievalList(),
					dto.getTibcoBWFiveAPIEnabledDetailsList(), dto.getTibcoBWFiveSOAPServiceRetrievalList(),
					dto.getTibcoBWFiveFileAdapterResourcedetailsList(), dto.getTibcoBWFiveTableDetailsList(),
					dto.getTibcoBWProcessAPIEnabledMap(), dto.getTibcoBWFiveRestServiceRetrievalDetailList(),
					dto.getTibcoBWProcessRestAdapterAPIEnabledMap(), dto.getTibcoBWJDBCMicroApiProcessList(),
					dto.getTibcoBWJMSMicroApiProcessList(), dto.getTibcoBWFTPMicroApiProcessList(),
					dto.getTibcoBWFiveFileMicroApiProcessList(), dto.getTibcoBWFiveMapperMicroApiProcessList(),
					dto.getTibcoBWFiveFileMacroInvokerList(), dto.getTibcoBWFiveEmailMicroApiProcessList(),
					dto.getTibcoBWFiveMicroApiDetailsList(), dto.getTibcoBWFiveSubProcessDetailList(),
					dto.getTibcoBWXSDDetailsList(), dto.getTibcoBWFiveSubProcessDetailsMap(),
					dto.getTibcoBWFiveProcessFilesMap(), dto.getTibcoTransition(), dto.getTibcoGlobalConfigXML(),
					dto.getXsdMap(), dto.getTransitionMultiValueChannel(), null, dto.getWsdlMap(), dto.getMapOfXSD(),
					dto.getRouterCondValueChannel(), dto.getTibcoBWServiceAgentList(), dto.getWsdlServices(),
					dto.getSharedVariableMap(), dto.getJobSharedVariableMap());
		}
	}

	/**
	 * Example: "OrderDb" gives the path of orderDb.sharedjdbc (the project file with that base name,
	 * case ignored, and extension). An entry that is already a path, or names no such file, stays.
	 */
	private List<String> getResourcePaths(File projectFile, List<String> resourceNames, String extension) {
		if (resourceNames == null || resourceNames.isEmpty()) {
			return resourceNames;
		}
		Collection<File> resources = FileUtils.listFiles(projectFile, new String[] { extension }, true);
		List<String> paths = new ArrayList<>();
		for (String resourceName : resourceNames) {
			String path = resourceName;
			if (resourceName != null && !new File(resourceName).exists()) {
				for (File resource : resources) {
					if (FilenameUtils.getBaseName(resource.getName()).equalsIgnoreCase(resourceName)) {
						path = resource.getAbsolutePath();
						break;
					}
				}
			}
			paths.add(path);
		}
		return paths;
	}
}
