/*
 * Persists and reads the rows that link a report to individual programs, one row per program per
 * map type, carrying macro app name, API and required flags and a soft-delete flag. DTOs are
 * turned into entities by getEntityFromDto, and the public methods attach report and program
 * references before saving. Reads go through getMacroServiceEntityByReportId, which filters by
 * report id and map type and turns each row back into a DTO with getDtoFromEntity. Each public
 * method opens its own session and transaction. On an exception it logs and rolls back rather than
 * rethrowing, so callers see only a null, unchanged or refreshed result.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.MacroServiceDTO;
import com.valtavel.amaze.engine.core.model.AmazeServiceMapEntity;
import com.valtavel.amaze.engine.core.model.EachProgramEntity;
import com.valtavel.amaze.engine.core.model.ReportEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class MacroService {

	private static Logger logger = LogManager.getLogger(MacroService.class);

	/**
	 * Saves a batch of new rows in one transaction. Every row is tied to the report id of the
	 * first DTO, so all DTOs in a batch are expected to share one report. An empty or null list
	 * does nothing.
	 */
	public void saveOrUpdate(List<MacroServiceDTO> dtos) {
		if (CollectionUtils.isNotEmpty(dtos)) {
			List<AmazeServiceMapEntity> entitList = new ArrayList<>();
			ReportEntity reportEntity = new ReportEntity();
			reportEntity.setReportId(dtos.get(0).getReportId());
			dtos.forEach(dto -> {
				AmazeServiceMapEntity serviceentity = getEntityFromDto(dto);
				// The program is referenced by id alone through a fresh entity that holds only
				// that id, so the program must already exist.
				EachProgramEntity eachProgramEntity = new EachProgramEntity();
				eachProgramEntity.setEachProgramId(dto.getEachProgramId());
				serviceentity.setReportEntity(reportEntity);
				serviceentity.setEachProgramEntity(eachProgramEntity);
				entitList.add(serviceentity);
			});

			if (entitList != null) {
				Transaction tx = null;
				// Any failing save rolls back the whole batch, and the error is only logged.
				try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
					tx = session.beginTransaction();
					for (AmazeServiceMapEntity entity : entitList) {
						session.save(entity);
					}
					tx.commit();
					session.close();
				} catch (Exception ex) {
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
					if (tx != null) {
						tx.rollback();
					}
				}

			}
		}
	}

	/**
	 * Saves one row and returns the same DTO, filled with the generated row id and program id once
	 * the commit succeeds; on failure the DTO comes back as passed in.
	 */
	public MacroServiceDTO saveOrUpdate(MacroServiceDTO dto) {
		AmazeServiceMapEntity entity = getEntityFromDto(dto);
		if (entity != null) {
			Transaction tx = null;
			try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
				tx = session.beginTransaction();
				ReportEntity reportEntity = new ReportEntity();
				reportEntity.setReportId(dto.getReportId());
				EachProgramEntity eachProgramEntity = null;
				Long eachprogramId = null;
				// With a program id the existing program is referenced; without one, a new program
				// row is built from the DTO and saved first in the same transaction so the map row
				// can point to it.
				if (dto.getEachProgramId() != null) {
					eachProgramEntity = new EachProgramEntity();
					eachProgramEntity.setEachProgramId(dto.getEachProgramId());
				} else {
					eachProgramEntity = getEachPrgmEntity(dto);
					eachprogramId = (Long) session.save(eachProgramEntity);
				}
				entity.setEachProgramEntity(eachProgramEntity);
				entity.setReportEntity(reportEntity);

				Long id = (Long) session.save(entity);
				tx.commit();
				// Read after commit because save assigns the generated identifier to the entity,
				// which covers the newly created program.
				dto.setEachProgramId(eachProgramEntity.getEachProgramId());
				dto.setId(id);
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				if (tx != null) {
					tx.rollback();
				}
			}
		}
		return dto;
	}

	/**
	 * Applies macro app name and deleted flag from the map, keyed by row id, to the rows of one
	 * report and map type. It then returns a fresh read of that report's required rows. The
	 * re-read runs even if the update failed, so the result shows what is actually stored.
	 */
	public List<MacroServiceDTO> updateGroupServiceDetails(long reportId,
			Map<Long, MacroServiceDTO> updateMacroServiceMap,Integer mapName) {
		Transaction tx1 = null;
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
			tx1 = session.beginTransaction();
			String sqlQury = "SELECT entity FROM amazeServiceMapEntity entity WHERE entity.reportEntity.reportId = :reportId AND entity.typeMap = :typeMap";
			Query<AmazeServiceMapEntity> query = session.createQuery(sqlQury, AmazeServiceMapEntity.class);
			query.setParameter("reportId", reportId);
			query.setParameter("typeMap", mapName);
			List<AmazeServiceMapEntity> entityList = query.getResultList();
			List<AmazeServiceMapEntity> updateList = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(entityList)) {
				entityList.forEach(entity -> {
					MacroServiceDTO dto = updateMacroServiceMap.get(entity.getId());
					// Rows without an entry in the map are left untouched and are not re-saved.
					if(dto!=null){
						entity.setModifyedDate(new Date());
						entity.setModifyedBy(dto.getUserMailId());
						entity.setMacroAppName(dto.getMacroAppName());
						entity.setDeleted(dto.isDeleted());
					updateList.add(entity);
					}
						
				});
				for (AmazeServiceMapEntity entity : updateList) {
					session.save(entity);
				}
			}
			tx1.commit();
			session.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx1 != null) {
				tx1.rollback();
			}
		}
		// Passing true limits the returned list to rows marked required.
		return getMacroServiceEntityByReportId(reportId,mapName,true);
	}

	/**
	 * Reads program name, platform, type and path from the linked program, so every row must have
	 * one.
	 */
	private MacroServiceDTO getDtoFromEntity(AmazeServiceMapEntity entity) {
		MacroServiceDTO dto = new MacroServiceDTO();
		dto.setId(entity.getId());
		dto.setProgramName(entity.getEachProgramEntity().getProgramName());
		dto.setPlateform(entity.getEachProgramEntity().getPlatform());
		dto.setProgramType(entity.getEachProgramEntity().getProgramType());
		dto.setServiceName(getServiceName(entity.getEachProgramEntity().getProgramName()));
		dto.setApiEnabled(entity.isApiEnabled());
		dto.setRequired(entity.isRequired());
		dto.setMacroAppName(entity.getMacroAppName());
		dto.setCanonicalPath(entity.getEachProgramEntity().getProgramCanonicalPath());
		dto.setDeleted(entity.isDeleted());
		return dto;
	}

	/**
	 * Returns the text before the first dot, or an empty string when the name is null or has no
	 * dot; e.g. "Billing.java" gives "Billing" and "a.b.c" gives "a".
	 */
	private String getServiceName(String programName) {
		String serviceName = "";
		int indexofFile = programName != null ? programName.indexOf(".") : -1;
		if (programName != null && indexofFile >= 0 && programName.length() > indexofFile) {
			serviceName = programName.substring(0, indexofFile);
		}

		return serviceName;
	}

	/**
	 * Builds a new row from the DTO with creator and modifier both set to the user and both dates
	 * set to now, and deleted forced to false. The report and program are not set here; callers
	 * attach them.
	 */
	private AmazeServiceMapEntity getEntityFromDto(MacroServiceDTO dto) {
		AmazeServiceMapEntity entity = new AmazeServiceMapEntity();
		entity.setId(dto.getId());
		entity.setTypeMap(dto.getTypeMap());
		entity.setApiEnabled(dto.isApiEnabled());
		entity.setRequired(dto.isRequired());
		entity.setCreatedBy(dto.getUserMailId());
		entity.setCreatedDate(new Date());
		entity.setModifyedBy(dto.getUserMailId());
		entity.setModifyedDate(new Date());
		entity.setDeleted(false);
		entity.setMacroAppName(dto.getMacroAppName());

		return entity;
	}

	/**
	 * Returns the rows of one report and map type as DTOs, sorted by program name ascending. A
	 * null required flag drops that filter, so rows of both kinds are returned. The result is an
	 * empty list when nothing matches and null when the query fails.
	 */
	public List<MacroServiceDTO> getMacroServiceEntityByReportId(Long reportId, Integer mapName,Boolean required){
		Transaction tx = null;
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
			tx = session.beginTransaction();
			StringBuilder sqlQury = new StringBuilder();
			sqlQury.append("SELECT entity FROM amazeServiceMapEntity entity WHERE entity.reportEntity.reportId = :reportId AND entity.typeMap = :typeMap");
			// The clause and its parameter are both added only when a flag is given, so the query
			// text and its bound parameters stay in step.
			if(required!=null){
			sqlQury.append(" AND entity.required=:required");
			}
			sqlQury.append(" order by entity.eachProgramEntity.programName asc");
			Query<AmazeServiceMapEntity> query = session.createQuery(sqlQury.toString(),
					AmazeServiceMapEntity.class);
			query.setParameter("reportId", reportId);
			query.setParameter("typeMap", mapName);
			if(required!=null){
				query.setParameter("required", required);
			}

			List<AmazeServiceMapEntity> entityList = query.getResultList();
			List<MacroServiceDTO> dtoList = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(entityList)) {
				// Conversion reads the linked program entity, so it runs here while the session is
				// still open.
				entityList.forEach(entity -> {
					MacroServiceDTO dto = getDtoFromEntity(entity);
					dtoList.add(dto);
				});
			}
			tx.commit();
			session.close();
			return dtoList;
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx != null) {
				tx.rollback();
			}
		}
		return null;
	}

	/**
	 * Sets required from the map for matching rows of one report and map type. The deleted flag is
	 * always the opposite of required, e.g. required=false gives deleted=true. Every fetched row
	 * is saved afterwards, including rows without a map entry.
	 */
	public void updateMacroServiceEntity(long reportId, Map<Long, MacroServiceDTO> updateMacroServiceMap,Integer mapName) {
		Transaction tx1 = null;

		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
			tx1 = session.beginTransaction();
			String sqlQury = "SELECT entity FROM amazeServiceMapEntity entity WHERE entity.reportEntity.reportId = :reportId AND entity.typeMap = :typeMap";
			Query<AmazeServiceMapEntity> query = session.createQuery(sqlQury, AmazeServiceMapEntity.class);
			query.setParameter("reportId", reportId);
			query.setParameter("typeMap", mapName);

			List<AmazeServiceMapEntity> entityList = query.getResultList();
			if (CollectionUtils.isNotEmpty(entityList)) {
				entityList.forEach(entity -> {
				// An empty or null map changes no row.
				if(MapUtils.isNotEmpty(updateMacroServiceMap)){
					if (updateMacroServiceMap.get(entity.getId()) != null) {
						MacroServiceDTO dto = updateMacroServiceMap.get(entity.getId());
						entity.setRequired(dto.isRequired());
						entity.setModifyedDate(new Date());
						entity.setModifyedBy(dto.getUserMailId());
						entity.setDeleted(!dto.isRequired());
					}
				  }
				});
				for (AmazeServiceMapEntity entity : entityList) {
					session.save(entity);
				}
			}
			tx1.commit();
			session.close();
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx1 != null) {
				tx1.rollback();
			}
		}
	}

	/**
	 * Runs a bulk delete by program name in its own transaction; nothing is returned, and a
	 * failure is only logged.
	 */
	public void deleteMacroServiceEntityByProgramName(String programName) {
		Transaction tx1 = null;
		try(Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()){
			tx1 = sessionOne.beginTransaction();
			Query<AmazeServiceMapEntity> query = sessionOne
					.createQuery("delete amazeMacroServiceEntity where programName = :programName");
			query.setParameter("programName", programName);
			query.executeUpdate();
			tx1.commit();
			sessionOne.close();
		}
		 catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx1 != null) {
				tx1.rollback();
			}
		}
	}

	/**
	 * Issues one bulk delete per DTO id, all in one transaction, so a failure on any id rolls back
	 * every delete. The map type is matched as well, so an id belonging to another map type is not
	 * removed.
	 */
	public void deleteMacroServiceEntityByID(List<MacroServiceDTO> addedDTOList,Integer mapName) {
		Transaction tx1 = null;
		try(Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()){
		 	tx1 = sessionOne.beginTransaction();
			for (MacroServiceDTO dto : addedDTOList) {
				Long ID = dto.getId();
				Query<AmazeServiceMapEntity> query = sessionOne.createQuery("delete amazeServiceMapEntity where Id = :ID AND typeMap = :typeMap");
				query.setParameter("ID", ID);
				query.setParameter("typeMap", mapName);
				query.executeUpdate();
			}
			tx1.commit();
			sessionOne.close();
		}
		 catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx1 != null) {
				tx1.rollback();
			}
			
		}
	}

	/**
	 * Builds a new program row from the DTO. Enterprise platform and platform version are set to a
	 * single space, and deleted is set to false.
	 */
	private EachProgramEntity getEachPrgmEntity(MacroServiceDTO dto) {
		EachProgramEntity entity = new EachProgramEntity();
		entity.setProgramName(dto.getProgramName());
		entity.setPlatform(dto.getPlateform());
		entity.setProgramType(dto.getProgramType());
		entity.setProgramCanonicalPath(dto.getCanonicalPath());
		entity.setEnterprisePlatform(" ");
		entity.setLoc(dto.getLoc());
		entity.setPlatformVersion(" ");
		entity.setCreatedBy(dto.getUserMailId());
		entity.setCreatedDate(new Date());
		entity.setModifyedBy(dto.getUserMailId());
		entity.setModifyedDate(new Date());
		entity.setDeleted(false);
		entity.setMethodCount(dto.getMethodCount());

		return entity;
	}

}
