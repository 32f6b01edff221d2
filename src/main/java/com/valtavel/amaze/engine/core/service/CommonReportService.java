/*
 * Saves and reloads an assessment report's data by handing each kind of data to its own service.
 * saveReportData writes the program maps, then library, POM build and macro/micro service rows
 * from one ReportDataDTO. getReportDataFromDB reads them back into a ReportGenerationDataDTO,
 * loading the program map first because every later lookup is given it. getConfirmDiscoveryData
 * copies confirmed target choices into the DTO's ObjectHolder. The class keeps no state besides
 * its logger.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.BaseDTO;
import com.valtavel.amaze.engine.core.dto.ConfirmDiscoveryDTO;
import com.valtavel.amaze.engine.core.dto.FrameworksLibrariesDTO;
import com.valtavel.amaze.engine.core.dto.MacroServiceDTO;
import com.valtavel.amaze.engine.core.dto.ReportDTO;
import com.valtavel.amaze.engine.core.dto.ReportDataDTO;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommonReportService {
	
	private static Logger logger = LogManager.getLogger(CommonReportService.class);

	public void saveReportData(ReportDataDTO reportDataDTO) {
		if (reportDataDTO != null) {
			// All eight program map kinds are saved before the service rows. The service DTOs
			// built later copy each program's DB key from the program map. Each saveMap call
			// catches its own failure, so one bad kind does not stop the rest.
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.PROGRAM_MAP);
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.UNITTEST_MAP);
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.FUNCTIONAL_TEST_MAP);
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.INFRA_MAP);
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.BUILD_MAP);
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.XML_MAP);
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.CLASSIFIED_PROGRAMS_MAP);
			saveMap(reportDataDTO, AmazeAssessmentCoreCnsts.PLATFORM_PROGRAMS_MAP);
			saveFrameworkLibraryServiceData(reportDataDTO);
			savePomBuildData(reportDataDTO);
			saveMacroServiceData(reportDataDTO, reportDataDTO.getMacroServiceInitiators(),
					AmazeAssessmentCoreCnsts.MACROSERVICE_MAP);
			saveMacroServiceData(reportDataDTO, reportDataDTO.getMicroServiceInitiators(),
					AmazeAssessmentCoreCnsts.MICROSERVICE_MAP);
		}
	}

	/**
	 * Returns the same DTO instance. AssessmentService.save has already set the new assessment ID
	 * on it if the insert committed.
	 */
	public BaseDTO saveAssessmentEntity(BaseDTO baseDTO) {
		new AssessmentService().save(baseDTO);
		return baseDTO;
	}

	/**
	 * Returns the instance passed in, so any changes saveOrUpdate makes to it are visible to the
	 * caller.
	 */
	public ReportDTO saveReportEntityData(ReportDTO reportDTO) {
		new ReportService().saveOrUpdate(reportDTO);
		return reportDTO;
	}

	/**
	 * Unlike the map, library and service saves, this call has no try/catch here, so an exception
	 * from PomBuildService leaves saveReportData.
	 */
	public void savePomBuildData(ReportDataDTO reportDataDTO) {
		new PomBuildService().savePomBuildData(reportDataDTO);
	}

	/**
	 * Builds one required FrameworksLibrariesDTO per packageMap entry whose key and value are both
	 * non-null, stamped with the report ID and user, then saves them all in one batch call. A null
	 * or empty map returns at once.
	 */
	private void saveFrameworkLibraryServiceData(ReportDataDTO reportDataDTO) {
		if (reportDataDTO.getPackageMap() == null || reportDataDTO.getPackageMap().isEmpty())
			return;
		List<FrameworksLibrariesDTO> frameworksLibrariesDTOList = new ArrayList<>();
		if (MapUtils.isNotEmpty(reportDataDTO.getPackageMap())) {
			reportDataDTO.getPackageMap().forEach((libraryName, value) -> {
				if (libraryName != null) {
					String versionNo = null;
					FrameworksLibrariesInfo info = reportDataDTO.getPackageMap().get(libraryName);
					if (info != null) {
						versionNo = info.getLibraryVersion();
						// A missing current version is stored as an empty string, while the new
						// version is passed through as is, null included.
						versionNo = versionNo != null ? versionNo : "";
						FrameworksLibrariesDTO dto = new FrameworksLibrariesDTO();
						dto.setLibraryName(libraryName);
						dto.setLibraryVersion(versionNo);
						dto.setNewLibraryVersion(info.getNewVersion());
						dto.setRequired(true);
						dto.setReportId(reportDataDTO.getReportId());
						dto.setUserMailId(reportDataDTO.getUserMailId());
						dto.setUpgradeRequired(info.getUpgradeRequir());
						if(CollectionUtils.isNotEmpty(info.getProjectName())) {
							// Project names are joined with " / ", e.g. ["core", "web"] becomes
							// "core / web". A null or empty list leaves projectName unset.
							dto.setProjectName(String.join(" / ", info.getProjectName()));
						}
						dto.setNuGetLibrary(info.isNuGetLibrary());
						dto.setSystemLibrary(info.isSystmeLib());
						dto.setGroupId(info.getGroupId());
						dto.setScope(info.getScope());
						dto.setType(info.getType());
						dto.setOthers(info.getOthers());
						dto.setPomFileParentAbsPath(info.getPomFileParentAbsPath());
						frameworksLibrariesDTOList.add(dto);
					}
				}
			});
		}
		// The service is called only when at least one entry survived. For example, a map whose
		// values are all null saves nothing. Save failures are logged and swallowed.
		if (frameworksLibrariesDTOList != null && !frameworksLibrariesDTOList.isEmpty()) {
			try {
				new FrameworksLibrariesService().saveOrUpdate(frameworksLibrariesDTOList);
			} catch (Exception e) {
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
			}
		}
	}

	/**
	 * For each initiator name that is also a key of programMap, builds a MacroServiceDTO tagged
	 * with mapName. apiEnabled is taken from the initiator's Boolean only when that Boolean is
	 * non-null. If either map is null or empty, nothing is saved, and that includes the Batch step
	 * below.
	 */
	private void saveMacroServiceData(ReportDataDTO reportDataDTO, Map<String, Boolean> serviceInitiatorsMap,
			Integer mapName) {
		List<MacroServiceDTO> list = new ArrayList<>();
		if (serviceInitiatorsMap != null && !serviceInitiatorsMap.isEmpty() && reportDataDTO.getProgramMap() != null
				&& !reportDataDTO.getProgramMap().isEmpty()) {
			serviceInitiatorsMap.forEach((key, value) -> {
				// Initiator names with no entry in programMap are skipped silently.
				EachProgram currentProgram = reportDataDTO.getProgramMap().get(key);
				if (currentProgram != null) {
					MacroServiceDTO dto = getMacroServiceDTO(currentProgram, reportDataDTO, mapName);
					if (value != null) {
						dto.setApiEnabled(value);
					}
					list.add(dto);
				}
			});
			// Only for the macroservice pass: programs in the "Batch" classified group whose
			// platform is also "Batch" are added too. A program that is both an initiator and a
			// batch program is added once by each loop.
			if (MapUtils.isNotEmpty(reportDataDTO.getClassifiedPrograms())
					&& mapName.equals(AmazeAssessmentCoreCnsts.MACROSERVICE_MAP)) {
				Map<String, EachProgram> batchMap = reportDataDTO.getClassifiedPrograms().get("Batch");
				if (MapUtils.isNotEmpty(batchMap)) {
					batchMap.forEach((key, value) -> {
						EachProgram currentProgram = reportDataDTO.getProgramMap().get(key);
						if (currentProgram != null && currentProgram.getPlatform().equals("Batch")) {
							MacroServiceDTO dto = getMacroServiceDTO(currentProgram, reportDataDTO, mapName);
							// The flag is looked up in the macro initiators by program name, not
							// by the batch map key. A batch program that is not an initiator keeps
							// the DTO's default apiEnabled.
							Boolean boolVal = reportDataDTO.getMacroServiceInitiators()
									.get(currentProgram.getProgramName());
							if (boolVal != null) {
								dto.setApiEnabled(boolVal);
							}
							list.add(dto);
						}
					});
				}
			}
			if (CollectionUtils.isNotEmpty(list)) {
				try {
					new MacroService().saveOrUpdate(list);
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			}
		}
	}

	/**
	 * Copies report, program and user identity into a new required DTO. The service name is the
	 * program name up to its first dot, so "OrderApi.java" gives "OrderApi". A name without a dot
	 * leaves serviceName and macroAppName unset.
	 */
	private MacroServiceDTO getMacroServiceDTO(EachProgram currentProgram, ReportDataDTO reportDataDTO,
			Integer typeMap) {
		MacroServiceDTO dto;
		dto = new MacroServiceDTO();
		dto.setReportId(reportDataDTO.getReportId());
		dto.setProgramName(currentProgram.getProgramName());
		dto.setPlateform(currentProgram.getProgramType());
		dto.setEachProgramId(currentProgram.getEachProgramDBprimayKey());
		dto.setTypeMap(typeMap);
		String serviceName = currentProgram.getProgramName();
		int indexofFile = currentProgram.getProgramName().indexOf(".");
		if (currentProgram.getProgramName() != null && indexofFile >= 0
				&& currentProgram.getProgramName().length() > indexofFile) {
			serviceName = currentProgram.getProgramName().substring(0, indexofFile);
			dto.setServiceName(serviceName);
			dto.setMacroAppName(serviceName);
		}
		dto.setProgramType(currentProgram.getPlatform());
		dto.setUserMailId(reportDataDTO.getUserMailId());
		dto.setRequired(true);
		return dto;
	}

	/**
	 * Wraps EachProgramService.saveMap so that a failure for one map kind is only logged.
	 */
	private void saveMap(ReportDataDTO reportDataDTO, Integer mapName) {
		try {
			new EachProgramService().saveMap(reportDataDTO, mapName);
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Does nothing when reportID is null. The program map is loaded first, seeded with whatever
	 * program map the DTO already holds. The loaded map is then passed to every later lookup, so
	 * this call must stay first.
	 */
	public void getReportDataFromDB(Long reportID, ReportGenerationDataDTO reportGenerationDTO) {
		if (reportID != null) {
			EachProgramService eachProgramService = new EachProgramService();
			HashMap<String, EachProgram> programMap = eachProgramService
					.getAmazeServiceMapByType(reportID, AmazeAssessmentCoreCnsts.PROGRAM_MAP, reportGenerationDTO.getProgramMap());
			reportGenerationDTO.setProgramMap(programMap);
			HashMap<String, EachProgram> unitTestMap = eachProgramService
					.getAmazeServiceMapByType(reportID, AmazeAssessmentCoreCnsts.UNITTEST_MAP, programMap);
			
			reportGenerationDTO.setUnitTestMap(unitTestMap);

			HashMap<String, EachProgram> functionalTestMap = eachProgramService
					.getAmazeServiceMapByType(reportID, AmazeAssessmentCoreCnsts.FUNCTIONAL_TEST_MAP, programMap);
			reportGenerationDTO.setFuncTestMap(functionalTestMap);

			HashMap<String, EachProgram> infraMap = eachProgramService
					.getAmazeServiceMapByType(reportID, AmazeAssessmentCoreCnsts.INFRA_MAP, programMap);
			reportGenerationDTO.setInfraMap(infraMap);

			HashMap<String, EachProgram> buildMap = eachProgramService
					.getAmazeServiceMapByType(reportID, AmazeAssessmentCoreCnsts.BUILD_MAP, programMap);
			reportGenerationDTO.setBuildMap(buildMap);

			HashMap<String, EachProgram> xmlMap = eachProgramService
					.getAmazeServiceMapByType(reportID, AmazeAssessmentCoreCnsts.XML_MAP, programMap);
			reportGenerationDTO.setXmlMap(xmlMap);

			// The macro and micro maps come back as program name to Boolean. That is the same
			// shape saveMacroServiceData takes as its initiator maps.
			HashMap<String, Boolean> macroServiceMap = eachProgramService
					.getMicroAndMacroServiceMap(reportID, AmazeAssessmentCoreCnsts.MACROSERVICE_MAP, programMap);
			reportGenerationDTO.setMacroServiceInitiators(macroServiceMap);

			HashMap<String, Boolean> microServiceMap = eachProgramService
					.getMicroAndMacroServiceMap(reportID, AmazeAssessmentCoreCnsts.MICROSERVICE_MAP, programMap);
			reportGenerationDTO.setMicroServiceInitiators(microServiceMap);

			// Classified and platform programs are grouped, as a map of group name to program map.
			// This is where saveMacroServiceData looks up the "Batch" group.
			HashMap<String, Map<String, EachProgram>> classifiedMap = eachProgramService.getAmazeServiceMapsByType(
					reportID, AmazeAssessmentCoreCnsts.CLASSIFIED_PROGRAMS_MAP, programMap);
			reportGenerationDTO.setClassifiedPrograms(classifiedMap);

			HashMap<String, Map<String, EachProgram>> programsMap = eachProgramService.getAmazeServiceMapsByType(reportID,
					AmazeAssessmentCoreCnsts.PLATFORM_PROGRAMS_MAP, programMap);
			reportGenerationDTO.setPlatformPrograms(programsMap);

			HashMap<String, FrameworksLibrariesInfo> packageMap = new FrameworksLibrariesService()
					.getFrameworksLibrariesWithRequiredFlagY(reportID);
			reportGenerationDTO.setPackageMap(packageMap);

			Map<String, POMBuildInfo> pomBuildMap = new PomBuildService().getPomBuildInfo(reportID);
			reportGenerationDTO.setPomBuildMap(pomBuildMap);
		}
	}

	/**
	 * Reads the confirmed targets stored with type 'S' for the report. Only the app server,
	 * message broker, scheduler and batch choices are copied. A null or "None" value leaves the
	 * ObjectHolder's current value in place. The returned DTO is never null, but the ObjectHolder
	 * must already exist on reportGenerationDTO.
	 */
	public void getConfirmDiscoveryData(Long reportID, ReportGenerationDataDTO reportGenerationDTO) {

		if (reportID != null) {
			ConfirmDiscoveryDTO dto = new ConfirmDiscoveryService().getConfirmDiscoveryByReportID(reportID, null, 'S');
			ObjectHolder objectHolder = reportGenerationDTO.getObjectHolder();
			if (dto.getAppServer() != null && !"None".equals(dto.getAppServer())) {
				objectHolder.setAppServer(dto.getAppServer());
			}

			if (dto.getMsgBroker() != null && !"None".equals(dto.getMsgBroker())) {
				objectHolder.setMsgBroker(dto.getMsgBroker());
			}

			if (dto.getScheduler() != null && !"None".equals(dto.getScheduler())) {
				objectHolder.setScheduler(dto.getScheduler());
			}

			if (dto.getBatch() != null && !"None".equals(dto.getBatch())) {
				objectHolder.setBatch(dto.getBatch());
			}
		}

	}
}
