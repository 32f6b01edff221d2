/*
 * Saves a report's program analysis results with Hibernate and reads them back. On the write side,
 * the public saveMap picks one of the report DTO's program maps by a map code. The private saveMap
 * then writes each program row once, with its line rows, plus a link row tagged with that code,
 * and stores the generated key on the DTO. On the read side, three query methods load a report's
 * programs for a map code and rebuild DTOs through getDtoFromEntity. When a path is already in the
 * caller's programMap, they merge into that existing DTO. Each public call opens and ends its own
 * session and transaction.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportDataDTO;
import com.valtavel.amaze.engine.core.model.AmazeServiceMapEntity;
import com.valtavel.amaze.engine.core.model.EachProgramEntity;
import com.valtavel.amaze.engine.core.model.EachProgramLineEntity;
import com.valtavel.amaze.engine.core.model.ReportEntity;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class EachProgramService {  
	
	private static Logger logger = LogManager.getLogger(EachProgramService.class);

	
	
	/**
	 * Uses the map code to choose which DTO map to save; a code matching none of the branches
	 * saves nothing. A flat map is saved in one transaction, while a grouped map gets one
	 * transaction per group, so a failure in one group leaves the other groups committed.
	 */
	public void saveMap(ReportDataDTO reportDataDTO,Integer mapName) {
		if (AmazeAssessmentCoreCnsts.PROGRAM_MAP.equals(mapName)) {
			saveMap(reportDataDTO,reportDataDTO.getProgramMap(),mapName);
		} else if (AmazeAssessmentCoreCnsts.UNITTEST_MAP.equals(mapName)) {
			saveMap(reportDataDTO,reportDataDTO.getUnitTestMap(),mapName);

		} else if (AmazeAssessmentCoreCnsts.FUNCTIONAL_TEST_MAP.equals(mapName)) {
			saveMap(reportDataDTO,reportDataDTO.getFuncTestMap(),mapName);

		} else if (AmazeAssessmentCoreCnsts.INFRA_MAP.equals(mapName)) {
			saveMap(reportDataDTO,reportDataDTO.getInfraMap(),mapName);

		} else if (AmazeAssessmentCoreCnsts.BUILD_MAP.equals(mapName)) {
			saveMap(reportDataDTO,reportDataDTO.getBuildMap(),mapName);

		} else if (AmazeAssessmentCoreCnsts.XML_MAP.equals(mapName)) {
			saveMap(reportDataDTO,reportDataDTO.getXmlMap(),mapName);

		} else if (AmazeAssessmentCoreCnsts.CLASSIFIED_PROGRAMS_MAP.equals(mapName)) {
			saveMaps(reportDataDTO, reportDataDTO.getClassifiedPrograms(), mapName);

		} else if (AmazeAssessmentCoreCnsts.PLATFORM_PROGRAMS_MAP.equals(mapName)) {
			saveMaps(reportDataDTO, reportDataDTO.getPlatformPrograms(), mapName);

		}
	}

	/**
	 * Every group is saved under the same map code, and the group key itself is not stored.
	 * getAmazeServiceMapsByType rebuilds the groups from each program's type or platform. A
	 * program found in two groups gets its program row from the first save and only a second link
	 * row from the later one.
	 */
	private void saveMaps(ReportDataDTO reportDataDTO, Map<String, Map<String, EachProgram>> dataMap,Integer mapName) {

		if (MapUtils.isNotEmpty(dataMap)) {

			dataMap.forEach((nestedMapKey, nestedMap) -> {
				saveMap(reportDataDTO,nestedMap,mapName);
			});
		}
	}

	/**
	 * Entries with a null EachProgram are skipped. Any exception, including a null line text
	 * refused by the not-null line text column, is logged and rolls back this map's whole
	 * transaction without reaching the caller.
	 */
	private void saveMap(ReportDataDTO reportDataDTO, Map<String, EachProgram> dataMap,Integer mapName) {
		if (MapUtils.isNotEmpty(dataMap)) {

			Transaction transaction = null;
			int count = 0;
			List<EachProgram> assignedPrograms = new ArrayList<>();
			// The session is closed only after the rollback below: closing it first would hand
			// its connection back with the flushed rows still pending, and they would be kept.
			Session sessionOne = null;
			try {
				sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();
				transaction = sessionOne.beginTransaction();
				ReportEntity reportEntity = new ReportEntity();
				// The report entity is never saved here. It only carries the report id, so that
				// every link row in this map points at the existing report row.
				reportEntity.setReportId(reportDataDTO.getReportId());
				for (Map.Entry<String, EachProgram> entry : dataMap.entrySet()) {
					EachProgram eachProgram = entry.getValue();
					if (eachProgram != null) {
						
						EachProgramEntity eachProgramEntity = getEntityFromDto(eachProgram,reportDataDTO);
						// A key already on the DTO, set by an earlier save in this run or by a
						// read, means the program row exists. In that case no program row is saved
						// and only a new link row is written. So a program present in both the
						// program map and the unit test map ends up with one program row and two
						// link rows.
						if(eachProgramEntity.getEachProgramId() == null) {
							Long eachProgramId = (Long) sessionOne.save(eachProgramEntity);
							// Storing the generated key on the DTO is what makes the check above
							// skip the insert when the same program is met in a later map.
							eachProgram.setEachProgramDBprimayKey(eachProgramId);
							// Programs are remembered here so the catch block can clear only the
							// keys handed out in this transaction.
							assignedPrograms.add(eachProgram);
						}
						
						
						// The map code is stored on each link row; the read queries filter on it
						// through their typeMap parameter.
						AmazeServiceMapEntity amazeServiceMapEntity = getAmazeServiceMapEntityFromDto(mapName,reportDataDTO);	
						amazeServiceMapEntity.setEachProgramEntity(eachProgramEntity);			
						amazeServiceMapEntity.setReportEntity(reportEntity);

						Long eachServiceMapId = (Long) sessionOne.save(amazeServiceMapEntity);
						
						// flush and clear the session in batches to keep memory bounded
						count++;
						// Flushing before clearing writes the pending inserts before the session
						// forgets them. With 120 programs, the session flushes at 50 and 100, and
						// commit writes the last 20.
						if (count % 50 == 0) {
							sessionOne.flush();
							sessionOne.clear();
						}
					}
				}

				transaction.commit();
				sessionOne.close();

			} catch (Exception e) {

				logger.error(FunctionalUtils.getExceptionStackTrace(e));
				// Without this reset, the DTOs would keep keys of rows that were rolled back. A
				// later save would then skip the program insert at the key check and link to a row
				// that does not exist.
				assignedPrograms.forEach(p -> p.setEachProgramDBprimayKey(null));
				if (transaction != null)
					transaction.rollback();
			} finally {
				if (sessionOne != null)
					sessionOne.close();
			}

		}

	}

	private EachProgramEntity getEntityFromDto(EachProgram eachProgram, ReportDataDTO reportDataDTO) {

		
		EachProgramEntity entity = new EachProgramEntity();

		// A null key here marks the program as new for saveMap; a non-null key makes saveMap reuse
		// the existing row.
		entity.setEachProgramId(eachProgram.getEachProgramDBprimayKey());

		entity.setProgramCanonicalPath(eachProgram.getProgramCanonicalPath());

		entity.setProgramName(eachProgram.getProgramName());

		entity.setLoc(eachProgram.getLoC());

		entity.setProgramType(eachProgram.getProgramType());

		entity.setDotNetVersion(eachProgram.getDotNetVersion());

		entity.setPlatform(eachProgram.getPlatform());

		entity.setPlatformVersion(eachProgram.getPlatformVersion());

		entity.setEnterprisePlatform(eachProgram.getEnterprisePlatform());

		entity.setEnterprisePlatformVersion(eachProgram.getEnterprisePlatformVersion());

		entity.setProjectName(eachProgram.getProjectName());

		entity.setCreatedBy(reportDataDTO.getUserMailId());
		entity.setCreatedDate(new Date());
		entity.setModifyedBy(reportDataDTO.getUserMailId());
		entity.setModifyedDate(new Date());
		entity.setDeleted(false);
		entity.setMethodCount(eachProgram.getMethodCount());

		// Decommissioned, deprecated and package rows all go into this one set, told apart only by
		// line type. getDtoFromEntity switches on that same line type when reading them back.
		Set<EachProgramLineEntity> set = new HashSet<EachProgramLineEntity>();

		if (MapUtils.isNotEmpty(eachProgram.getDecomissionedLines())) {
			// The decommissioned map is keyed by line number and holds the line text, so each
			// entry becomes one row with both values.
			eachProgram.getDecomissionedLines().forEach((lineNo, lineText) -> {
				EachProgramLineEntity eachProgramLineEntity = getEachProgramLineEntityFromDto(eachProgram,reportDataDTO);
				getEachDecomissionedLine(lineNo, lineText, eachProgramLineEntity);
				eachProgramLineEntity.setEachProgramEntity(entity);
				set.add(eachProgramLineEntity);
			});
		}
		if (MapUtils.isNotEmpty(eachProgram.getDeprecatedLines())) {
			eachProgram.getDeprecatedLines().forEach((key, value) -> {
				EachProgramLineEntity eachProgramLineEntity = getEachProgramLineEntityFromDto(eachProgram,reportDataDTO);
				EachLine eachLine = value;
				// A null deprecated entry is skipped, and the line entity built for it just above
				// is dropped.
				if (eachLine != null) {
					getEachDeprecatedLineEntityFromDTO(eachProgramLineEntity, eachLine);
					eachProgramLineEntity.setEachProgramEntity(entity);
					set.add(eachProgramLineEntity);
				}

			});
		}

		if (MapUtils.isNotEmpty(eachProgram.getPackageMap())) {
			eachProgram.getPackageMap().forEach((libraryName, libraryVersion) -> {
				EachProgramLineEntity eachProgramLineEntity = getEachProgramLineEntityFromDto(eachProgram,reportDataDTO);
				// A package row keeps the library name in the line text and the version in its own
				// column, and has no line number.
				getEachPackageLine(libraryName, libraryVersion, eachProgramLineEntity);
				eachProgramLineEntity.setEachProgramEntity(entity);
				set.add(eachProgramLineEntity);
			});
		}
		entity.setEachProgramLineEntities(set);

		return entity;
	}

	

    private void getEachDeprecatedLineEntityFromDTO(EachProgramLineEntity eachProgramLineEntity, EachLine eachLine) {
		
		eachProgramLineEntity.setLineNum(eachLine.getLineNum());
		eachProgramLineEntity.setLineText(eachLine.getLineText());
			
		eachProgramLineEntity.setLineType(AmazeAssessmentCoreCnsts.DEPRECATED_LINE);
		eachProgramLineEntity.setDeprecated(eachLine.isDeprecated());
		eachProgramLineEntity.setDeprecatedType(eachLine.getDeprecatedType());
		eachProgramLineEntity.setBlockerType(eachLine.getBlockerType());
		eachProgramLineEntity.setBlockerGroup(eachLine.getBlockerGroup());
	}


	private void getEachDecomissionedLine(Integer lineNo, String lineText,
			EachProgramLineEntity programLineEntity) {
		programLineEntity.setLineNum(lineNo);
		programLineEntity.setLineText(lineText);
		programLineEntity.setLineType(AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE);
	}

	private void getEachPackageLine(String libraryName, String libraryVersion,
			EachProgramLineEntity programLineEntity) {
		programLineEntity.setLineText(libraryName);
		programLineEntity.setLibraryVersion(libraryVersion);			
		programLineEntity.setLineType(AmazeAssessmentCoreCnsts.PACKAGE_LINE);
	}

	/**
	 * Fills in only the audit fields; each caller then sets the content, the line type and the
	 * link back to the program entity.
	 */
	private EachProgramLineEntity getEachProgramLineEntityFromDto(EachProgram eachProgram, ReportDataDTO reportDataDTO) {
		
		EachProgramLineEntity programLineEntity = new EachProgramLineEntity();
		programLineEntity.setCreatedBy(reportDataDTO.getUserMailId());
		programLineEntity.setCreatedDate(new Date());
		programLineEntity.setModifyedBy(reportDataDTO.getUserMailId());
		programLineEntity.setModifyedDate(new Date());
		programLineEntity.setDeleted(false);

		return programLineEntity;
	}

	

	private AmazeServiceMapEntity getAmazeServiceMapEntityFromDto(Integer typeMap,ReportDataDTO reportDataDTO) {
		AmazeServiceMapEntity entity = new AmazeServiceMapEntity();
		entity.setTypeMap(typeMap);
		entity.setCreatedBy(reportDataDTO.getUserMailId());
		entity.setCreatedDate(new Date());
		entity.setModifyedBy(reportDataDTO.getUserMailId());
		entity.setModifyedDate(new Date());
		entity.setDeleted(false);
		return entity;

	}

	/**
	 * Loads the programs linked to the report under the given map code and keys them by canonical
	 * path. Paths already in programMap are updated in place, and the same DTO object is then held
	 * by both maps. Returns an empty map when no rows match and null when anything fails, so
	 * callers must tell the two apart.
	 */
	public HashMap<String, EachProgram> getAmazeServiceMapByType(long reportId, Integer Type,HashMap<String, EachProgram> programMap) {
		
		Transaction transaction = null;
		try(Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()){
			
			transaction = sessionOne.beginTransaction(); 
			
			Query<EachProgramEntity> query = sessionOne.createNamedQuery("amazeServiceMapByType", EachProgramEntity.class);			
			query.setParameter("reportId", reportId);
			query.setParameter("typeMap", Type);
			
			List<EachProgramEntity> entityList = query.getResultList();
			HashMap<String,EachProgram> map = new HashMap<String,EachProgram>();
			if(CollectionUtils.isNotEmpty(entityList)) {
				entityList.forEach(entity -> {
					EachProgram eachProgram = getDtoFromEntity(entity,programMap);
					// When two rows share a canonical path, the later one stays in the result.
					map.put(eachProgram.getProgramCanonicalPath(), eachProgram);
					
				});		
			}
			
			transaction.commit();
            sessionOne.close();		
			return map;
		} catch (Exception e) {
            
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
            if (transaction != null)
				transaction.rollback();
            return null;
        }
	}

	/**
	 * A program already present in programMap is filled in from the entity. For any other path, a
	 * new EachProgram is filled in and returned, and programMap is left unchanged.
	 */
	private EachProgram getDtoFromEntity(EachProgramEntity entity,HashMap<String, EachProgram> programMap) {
		
		
		String canonicalPath = entity.getProgramCanonicalPath();
		// Merging into an existing DTO adds to its line maps. Entries with the same line number or
		// library name are overwritten, and all other entries are kept.
		EachProgram eachProgram = programMap.get(canonicalPath) != null ? programMap.get(canonicalPath) : new EachProgram();
		eachProgram.setEachProgramDBprimayKey(entity.getEachProgramId());
		eachProgram.setProgramCanonicalPath(canonicalPath);
		eachProgram.setProgramName(entity.getProgramName());
		eachProgram.setLoC(entity.getLoc());
		eachProgram.setProgramType(entity.getProgramType());
		eachProgram.setDotNetVersion(entity.getDotNetVersion());
		eachProgram.setPlatform(entity.getPlatform());
		eachProgram.setPlatformVersion(entity.getPlatformVersion());
		eachProgram.setEnterprisePlatform(entity.getEnterprisePlatform());
		eachProgram.setEnterprisePlatformVersion(entity.getEnterprisePlatformVersion());
		eachProgram.setProjectName(entity.getProjectName());
		eachProgram.setMethodCount(entity.getMethodCount());
		
		Set<EachProgramLineEntity> eachProgramLineEntities = entity.getEachProgramLineEntities();
		
		if(CollectionUtils.isNotEmpty(eachProgramLineEntities)) {
			eachProgramLineEntities.forEach( eachProgramLineEntity -> {
				// Rows whose line type matches none of the three known types are ignored.
				if(AmazeAssessmentCoreCnsts.DEPRECATED_LINE.equals(eachProgramLineEntity.getLineType())) {
					EachLine eachLine = new EachLine();			
					eachLine.setLineNum(eachProgramLineEntity.getLineNum());
					eachLine.setLineText(eachProgramLineEntity.getLineText());
					eachLine.setDeprecated(eachProgramLineEntity.isDeprecated());
					eachLine.setDeprecatedType(eachProgramLineEntity.getDeprecatedType());
					eachLine.setBlockerType(eachProgramLineEntity.getBlockerType());
					eachLine.setBlockerGroup(eachProgramLineEntity.getBlockerGroup());
					// Deprecated lines are keyed by line number, so two rows with the same number
					// leave only the last one read.
					eachProgram.getDeprecatedLines().put(eachLine.getLineNum(), eachLine);				
				}
				else if(AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE.equals(eachProgramLineEntity.getLineType())){
					eachProgram.getDecomissionedLines().put(eachProgramLineEntity.getLineNum(),eachProgramLineEntity.getLineText());
				}
				else if(AmazeAssessmentCoreCnsts.PACKAGE_LINE.equals(eachProgramLineEntity.getLineType())){
					eachProgram.getPackageMap().put(eachProgramLineEntity.getLineText(), eachProgramLineEntity.getLibraryVersion());
				}
				
			});
		}
		
		return eachProgram;
	}
	
	/**
	 * Runs the same query as getAmazeServiceMapByType but groups programs into nested maps keyed
	 * by the group name, then by canonical path. As there, a failure returns null rather than an
	 * empty map.
	 */
	public HashMap<String,Map<String,EachProgram>> getAmazeServiceMapsByType(long reportId, Integer type,HashMap<String, EachProgram> programMap) {
		
		Transaction transaction = null;
		try(Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()){
			
			transaction = sessionOne.beginTransaction(); 
			
			Query<EachProgramEntity> query = sessionOne.createNamedQuery("amazeServiceMapByType", EachProgramEntity.class);			
			query.setParameter("reportId", reportId);
			query.setParameter("typeMap", type);
			
			List<EachProgramEntity> entityList = query.getResultList();
			HashMap<String,Map<String,EachProgram>> map = new HashMap<String,Map<String,EachProgram>>();
			if(CollectionUtils.isNotEmpty(entityList)) {
				// The key is assigned only for the classified and platform codes. For any other
				// code it stays null, every program is skipped, and the result is empty even when
				// rows exist.
				String key = null;
				for (EachProgramEntity entity : entityList) {
					
					EachProgram eachProgram = getDtoFromEntity(entity,programMap);
					if(type.equals(AmazeAssessmentCoreCnsts.CLASSIFIED_PROGRAMS_MAP)) {
						key = eachProgram.getProgramType();
						// The platform "Batch" overrides the program type as the classified group.
						// For example, a program of type "X" on platform "Batch" is filed under
						// "Batch", not "X".
						if("Batch".equals(eachProgram.getPlatform())) {
							key = eachProgram.getPlatform();
						}
					}
					else if(type.equals(AmazeAssessmentCoreCnsts.PLATFORM_PROGRAMS_MAP)) {
						key = eachProgram.getPlatform();
					}
					
					// Programs with no type, or no platform for the platform code, are left out of
					// every group.
					if(key != null) {
						Map<String,EachProgram> nestedMap = map.get(key);
						if(nestedMap == null) {
							nestedMap = new HashMap<>();
							map.put(key, nestedMap);
						}
						nestedMap.put(eachProgram.getProgramCanonicalPath(), eachProgram);
					}
					
				}
			}
			
			transaction.commit();
            sessionOne.close();		
			return map;
		} catch (Exception e) {
            
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
            if (transaction != null)
				transaction.rollback();
            return null;
        }
	}

	/**
	 * Returns, for each file path the query finds, its Boolean flag from the row. As a side
	 * effect, it adds programs that are not yet in programMap to it and sets macro app names on
	 * those already there.
	 */
	public HashMap<String, Boolean> getMicroAndMacroServiceMap(long reportId, Integer type,
			HashMap<String, EachProgram> programMap) {
		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {

			transaction = sessionOne.beginTransaction();

			// The named query is untyped. Each row is read by position: path at 0, flag at 1,
			// macro app name at 2, program entity at 3. A row of any other shape fails a cast, and
			// the method returns null.
			Query query = sessionOne.createNamedQuery("amazeGetMicroServiceMap");
			query.setParameter("reportId", reportId);
			query.setParameter("typeMap", type);

			List<Object[]> entityList = query.getResultList();

			HashMap<String, Boolean> map = new HashMap<String, Boolean>();
			if (CollectionUtils.isNotEmpty(entityList)) {
				
					for (Object[] entity : entityList) {
						String filePath = (String) entity[0];

						Boolean apiEnabled = (Boolean) entity[1];

						// If a path appears in more than one row, the flag from the last row wins.
						map.put(filePath, apiEnabled);

						EachProgram eachProgram = programMap.get(filePath);
						if(eachProgram==null) {
							// getDtoFromEntity returns a new EachProgram filled in from the row,
							// because the path is not in programMap. The macro app name, which
							// may be null, is set on it.
							eachProgram = getDtoFromEntity((EachProgramEntity)entity[3], programMap);
							eachProgram.setMacroAppName((String)entity[2]);
							// Once added here, the program is found in programMap for any later
							// row with the same path, so that row takes the else branch.
							programMap.put(filePath, eachProgram);
						}
						else
						{
							// An existing program keeps its current macro app name when the row's
							// name is null.
							if (entity[2] != null) {
								eachProgram.setMacroAppName((String) entity[2]);
							}
						}						

					}
				}
			
			transaction.commit();
			sessionOne.close();
			return map;
		} catch (Exception e) {

			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null)
				transaction.rollback();
			return null;
		}
	}

}
