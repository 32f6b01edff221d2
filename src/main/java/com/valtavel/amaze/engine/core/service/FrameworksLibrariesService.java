/*
 * Saves and reads the framework and library records tied to a report, converting between DTOs,
 * Hibernate entities and FrameworksLibrariesInfo objects. Each public method opens its own session
 * from AmazeDatabaseUtil, begins a transaction, commits on success, and on any exception logs the
 * stack trace and rolls back if a transaction was started. Incoming DTOs become entities through
 * getEntityFromDto, which also stamps the audit fields. Entities loaded by report id go back out
 * through getDtoFromEntity or into a map keyed by library name. The two read methods return null
 * when an exception occurs, not an empty collection.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.FrameworksLibrariesDTO;
import com.valtavel.amaze.engine.core.model.FrameworksLibrariesEntity;
import com.valtavel.amaze.engine.core.model.ReportEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

/**
 * The Class FrameworksLibrariesService.
 */
public class FrameworksLibrariesService {

	/** The logger. */
	private static Logger logger = LogManager.getLogger(FrameworksLibrariesService.class);

	/**
	 * Save or update the FrameworksLibraries List data to Database.
	 *
	 * @param frameworksLibrariesDTOList the frameworks libraries dto list
	 */
	public void saveOrUpdate(List<FrameworksLibrariesDTO> frameworksLibrariesDTOList) {
		// CollectionUtils.isNotEmpty is false for both null and empty lists, so either input does
		// nothing and opens no session.
		if (CollectionUtils.isNotEmpty(frameworksLibrariesDTOList)) {
			List<FrameworksLibrariesEntity> listEntity = new ArrayList<>();
			ReportEntity reportEntity = new ReportEntity();
			// Only the first DTO's report id is read, and this one ReportEntity is attached to
			// every entity, so all rows saved by this call get that report id whatever the other
			// DTOs carry.
			reportEntity.setReportId(frameworksLibrariesDTOList.get(0).getReportId());
			frameworksLibrariesDTOList.forEach(framLibraryDTO -> {
				FrameworksLibrariesEntity fle = getEntityFromDto(framLibraryDTO);
				fle.setReportEntity(reportEntity);
				listEntity.add(fle);
			});
			Transaction transaction = null;
			// Try-with-resources closes the session on both the success and the exception path.
			try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
				transaction = sessionOne.beginTransaction();
				// All entities are saved inside one transaction, so an exception on any save rolls
				// back the saves already made in this call.
				for (FrameworksLibrariesEntity frameworksLibrariesEntity : listEntity) {
					sessionOne.save(frameworksLibrariesEntity);
				}
				transaction.commit();
			} catch (Exception exception) {
				logger.error(FunctionalUtils.getExceptionStackTrace(exception));
				// The transaction is still null if opening the session or beginning the
				// transaction threw, and then there is nothing to roll back.
				if (transaction != null) {
					transaction.rollback();
				}
			}
		}
	}

	/**
	 * Save the FrameworksLibraries data to Database.
	 *
	 * @param framLibraryDTO the frame lib dto
	 */
	public void saveOrUpdate(FrameworksLibrariesDTO framLibraryDTO) {

		// Like the list overload, this attaches a ReportEntity to the entity before saving.
		FrameworksLibrariesEntity frameworksLibrariesEntity = getEntityFromDto(framLibraryDTO);
		if (null != frameworksLibrariesEntity) {
			ReportEntity reportEntity = new ReportEntity();
			// Unlike the list overload, the report id comes from this DTO itself.
			reportEntity.setReportId(framLibraryDTO.getReportId());
			frameworksLibrariesEntity.setReportEntity(reportEntity);
			Transaction transaction = null;
			try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
				transaction = sessionOne.beginTransaction();
				sessionOne.save(frameworksLibrariesEntity);
				transaction.commit();
			} catch (Exception exception) {
				logger.error(FunctionalUtils.getExceptionStackTrace(exception));
				if (transaction != null) {
					transaction.rollback();
				}
			}
		}
	}

	/**
	 * Gets the dto from entity.
	 *
	 * @param framLibrary the frameworks libraries entity
	 * @return the dto from entity
	 */
	private FrameworksLibrariesDTO getDtoFromEntity(FrameworksLibrariesEntity framLibrary) {

		FrameworksLibrariesDTO frameworksLibrariesDTO = new FrameworksLibrariesDTO();
		// The id and report id are copied back here, but project name, upgrade-required, NuGet,
		// system-library, pom path and audit fields are not carried into the DTO.
		frameworksLibrariesDTO.setId(framLibrary.getId());
		frameworksLibrariesDTO.setLibraryName(framLibrary.getLibraryName());
		frameworksLibrariesDTO.setLibraryVersion(framLibrary.getLibraryVersion());
		frameworksLibrariesDTO.setNewLibraryVersion(framLibrary.getNewLibVersion());
		frameworksLibrariesDTO.setRequired(framLibrary.isRequired());
		// The entity must have a ReportEntity attached, otherwise this line throws a
		// NullPointerException.
		frameworksLibrariesDTO.setReportId(framLibrary.getReportEntity().getReportId());

		frameworksLibrariesDTO.setGroupId(framLibrary.getGroupId());
		frameworksLibrariesDTO.setScope(framLibrary.getScope());
		frameworksLibrariesDTO.setType(framLibrary.getType());
		frameworksLibrariesDTO.setOthers(framLibrary.getOthers());

		return frameworksLibrariesDTO;
	}

	/**
	 * Gets the entity from dto.
	 *
	 * @param framLibraryDTO the frameworks libraries dto
	 * @return the entity from dto
	 */
	private FrameworksLibrariesEntity getEntityFromDto(FrameworksLibrariesDTO framLibraryDTO) {

		// No id is set, so every call builds a fresh entity and does not load an existing row.
		FrameworksLibrariesEntity framLibraryEntity = new FrameworksLibrariesEntity();

		framLibraryEntity.setLibraryName(framLibraryDTO.getLibraryName());
		framLibraryEntity.setLibraryVersion(framLibraryDTO.getLibraryVersion());
		framLibraryEntity.setNewLibVersion(framLibraryDTO.getNewLibraryVersion());
		framLibraryEntity.setRequired(framLibraryDTO.isRequired());
		framLibraryEntity.setUpgradeRequired(framLibraryDTO.getUpgradeRequired());
		if(null!=framLibraryDTO.getProjectName()) {
			String etsProjectNameStr = framLibraryDTO.getProjectName();
			// Project names of 255 characters or more are cut to their first 255; a 300-character
			// name keeps 255 characters, and a name of exactly 255 is unchanged by
			// substring(0,255).
			if(etsProjectNameStr.length()>=255) {
				etsProjectNameStr = etsProjectNameStr.substring(0,255);
			}
			framLibraryEntity.setProjectName(etsProjectNameStr);
		}
		framLibraryEntity.setNuGetLibrary(framLibraryDTO.isNuGetLibrary());
		framLibraryEntity.setSystemLibrary(framLibraryDTO.isSystemLibrary());
		// The creator and modifier are both the DTO's user mail id, and the two new Date calls can
		// differ by a few milliseconds.
		framLibraryEntity.setCreatedBy(framLibraryDTO.getUserMailId());
		framLibraryEntity.setCreatedDate(new Date());
		framLibraryEntity.setModifyedBy(framLibraryDTO.getUserMailId());
		framLibraryEntity.setModifyedDate(new Date());
		// New rows always start as not deleted.
		framLibraryEntity.setDeleted(false);

		framLibraryEntity.setGroupId(framLibraryDTO.getGroupId());
		framLibraryEntity.setScope(framLibraryDTO.getScope());
		framLibraryEntity.setType(framLibraryDTO.getType());
		framLibraryEntity.setOthers(framLibraryDTO.getOthers());
		framLibraryEntity.setPomFileParentAbsPath(framLibraryDTO.getPomFileParentAbsPath());

		return framLibraryEntity;
	}

	/**
	 * Gets the frameworks libraries entity by report id.
	 *
	 * @param reportId the report id
	 * @return the frameworks libraries entity by report id
	 */
	public List<FrameworksLibrariesDTO> getFrameworksLibrariesEntityByReportId(long reportId) {

		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			// The named query is bound by its reportId parameter, so only rows for that report are
			// loaded.
			Query<FrameworksLibrariesEntity> query = sessionOne.createNamedQuery("frameworksLibrariesEntity_reportId",
					FrameworksLibrariesEntity.class);
			query.setParameter("reportId", reportId);
			List<FrameworksLibrariesEntity> listFLEntity = query.getResultList();
			List<FrameworksLibrariesDTO> listFLDTO = new ArrayList<>();
			// A query with no rows yields an empty list, not null.
			if (CollectionUtils.isNotEmpty(listFLEntity)) {
				listFLEntity.forEach(libraryEntity -> {
					FrameworksLibrariesDTO dto = getDtoFromEntity(libraryEntity);
					listFLDTO.add(dto);
				});
			}
			transaction.commit();
			sessionOne.close();
			return listFLDTO;
		} catch (Exception exception) {
			logger.error(FunctionalUtils.getExceptionStackTrace(exception));
			if (transaction != null) {
				transaction.rollback();
			}
		}
		// Reached only after an exception, so callers must handle null separately from an empty
		// list.
		return null;
	}

	/**
	 * Update the required flag of requried frameworks By Report Id.
	 *
	 * @param reportId        the report id
	 * @param listFLEntityMap the list FL entity map
	 */
	public void updateFrameworksLibrariesEntity(long reportId, Map<Long, FrameworksLibrariesDTO> listFLEntityMap) {
		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			// The same named query as the read method loads every row of the report, and each of
			// them is changed below.
			Query<FrameworksLibrariesEntity> query = sessionOne.createNamedQuery("frameworksLibrariesEntity_reportId",
					FrameworksLibrariesEntity.class);
			query.setParameter("reportId", reportId);
			List<FrameworksLibrariesEntity> listFLEntity = query.getResultList();

			if (CollectionUtils.isNotEmpty(listFLEntity)) {
				listFLEntity.forEach(entity1 -> {
					// The map is keyed by entity id; if a loaded entity has no entry, dto is null
					// and the next line throws, which is caught, logged and rolls back the whole
					// transaction, so no row of the report is updated.
					FrameworksLibrariesDTO dto = listFLEntityMap.get(entity1.getId());
					// Only the required flag and the modified date and user are changed; all other
					// columns keep their stored values.
					entity1.setRequired(dto.isRequired());
					entity1.setModifyedDate(new Date());
					entity1.setModifyedBy(dto.getUserMailId());
				});
				for (FrameworksLibrariesEntity framLibEntity : listFLEntity) {
					// The entities were loaded in this same session, and their changes are written
					// when the transaction commits.
					sessionOne.update(framLibEntity);
				}
			}
			transaction.commit();
		} catch (Exception exception) {
			logger.error(FunctionalUtils.getExceptionStackTrace(exception));
			if (transaction != null) {
				transaction.rollback();
			}
		}
	}

	/**
	 * Gets the frameworks libraries with required flag Y.
	 *
	 * @param reportId the report id
	 * @return the frameworks libraries with required flag y
	 */
	public HashMap<String, FrameworksLibrariesInfo> getFrameworksLibrariesWithRequiredFlagY(long reportId) {

		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			// This named query takes the report id, and its rows are mapped into
			// FrameworksLibrariesInfo objects, not DTOs.
			Query<FrameworksLibrariesEntity> query = sessionOne
					.createNamedQuery("getFrameworksLibrariesWithRequiredFlagY_reportId", FrameworksLibrariesEntity.class);
			query.setParameter("reportId", reportId);
			List<FrameworksLibrariesEntity> listFLEntity = query.getResultList();
			HashMap<String, FrameworksLibrariesInfo> packageMap = new HashMap<>();
			if (CollectionUtils.isNotEmpty(listFLEntity)) {
				listFLEntity.forEach(flEntity -> {
					FrameworksLibrariesInfo frameworksLibrariesInfo = new FrameworksLibrariesInfo();
					frameworksLibrariesInfo.setLibraryName(flEntity.getLibraryName());
					frameworksLibrariesInfo.setLibraryVersion(flEntity.getLibraryVersion());
					frameworksLibrariesInfo.setNewVersion(flEntity.getNewLibVersion());
					frameworksLibrariesInfo.setUpgradeRequir(flEntity.getUpgradeRequired());
					frameworksLibrariesInfo.setProjectNameStr(flEntity.getProjectName());
					frameworksLibrariesInfo.setNuGetLibrary(flEntity.isNuGetLibrary());
					frameworksLibrariesInfo.setSystmeLib(flEntity.isSystemLibrary());
					frameworksLibrariesInfo.setGroupId(flEntity.getGroupId());
					frameworksLibrariesInfo.setScope(flEntity.getScope());
					frameworksLibrariesInfo.setType(flEntity.getType());
					frameworksLibrariesInfo.setOthers(flEntity.getOthers());
					frameworksLibrariesInfo.setPomFileParentAbsPath(flEntity.getPomFileParentAbsPath());
					// The map is keyed by library name alone, so when two rows share a name, for
					// example the same library in two projects, the row that comes later in the
					// query result replaces the earlier one.
					packageMap.put(flEntity.getLibraryName(), frameworksLibrariesInfo);
				});
			}
			transaction.commit();
			// An empty query result returns an empty map, not null.
			return packageMap;
		} catch (Exception exception) {
			logger.error(FunctionalUtils.getExceptionStackTrace(exception));
			if (transaction != null) {
				transaction.rollback();
			}
		}
		// Reached only after an exception, so null here means failure, not an absence of required
		// libraries.
		return null;
	}
}
