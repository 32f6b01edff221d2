package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoCloudTransformationLogicImpl;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroInvokeEventMultiValues;

import java.io.File;
import java.util.HashMap;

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
					dto.getTibcoBWFiveResourceDetailsList(), dto.getTibcoBWFiveJdbcNameRetrievalList(),
					dto.getTibcoBWFiveJndiNameRetrievalList(), dto.getTibcoBWFiveJMSNameRetrievalList(),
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
}
