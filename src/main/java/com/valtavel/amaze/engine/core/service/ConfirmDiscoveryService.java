/*
 * Stores and reads confirmed target choices as DefineTargetEntity rows keyed by report and a
 * one-character type. save turns each map entry into a row. getConfirmDiscoveryByReportID folds a
 * report's rows into a ConfirmDiscoveryDTO by target-type label. updateConfirmDiscoveryEntity
 * overwrites the values of existing rows. Each method opens its own session and transaction, and
 * on failure logs and rolls back instead of throwing.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ConfirmDiscoveryDTO;
import com.valtavel.amaze.engine.core.dto.ReportDTO;
import com.valtavel.amaze.engine.core.model.AssessmentEntity;
import com.valtavel.amaze.engine.core.model.DefineTargetEntity;
import com.valtavel.amaze.engine.core.model.ReportEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class ConfirmDiscoveryService {

	private static Logger logger = LogManager.getLogger(ConfirmDiscoveryService.class);

	public void save(Map<String, String> sourceMap, ReportDTO reportDTO, char type) {
		List<DefineTargetEntity> list = new ArrayList<>();
		// The assessment and report entities are not loaded from the database. Only their IDs are
		// set before they are attached to every new row.
		AssessmentEntity assessmentEntity = new AssessmentEntity();
		assessmentEntity.setAssessmentID(reportDTO.getAssessmentID());
		ReportEntity reportEntity = new ReportEntity();
		reportEntity.setReportId(reportDTO.getReportId());
		sourceMap.forEach((key, value) -> {
			DefineTargetEntity targetEntity = getEntity(key, value, type);
			targetEntity.setAssessmentEntity(assessmentEntity);
			targetEntity.setReportEntity(reportEntity);
			list.add(targetEntity);
		});
		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			// All rows commit together or none do. An empty map commits an empty transaction and
			// inserts nothing.
			if (CollectionUtils.isNotEmpty(list)) {
				list.forEach(entity -> {
					sessionOne.save(entity);
				});
			}
			transaction.commit();
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null) {
				transaction.rollback();
			}
		}
	}

	/**
	 * The map key becomes the target type, the value becomes the target value, and the type
	 * character marks which set of choices the row belongs to.
	 */
	public DefineTargetEntity getEntity(String key, String value, char type) {
		DefineTargetEntity entity = new DefineTargetEntity();
		entity.setType(type);
		entity.setTargetType(key);
		entity.setTargetValue(value);
		return entity;
	}

	/**
	 * Mutates and returns the same entity it was given. The target type is left untouched, so the
	 * row stays matched to the same label.
	 */
	public DefineTargetEntity geDefineTargetEntity(DefineTargetEntity entity, String value, char type) {
		entity.setType(type);
		entity.setTargetValue(value);
		return entity;
	}

	/**
	 * assessmentID plays no part in the query. When no rows match or the query fails, an empty DTO
	 * is returned, never null.
	 */
	public ConfirmDiscoveryDTO getConfirmDiscoveryByReportID(Long reportID, Long assessmentID, char type) {
		ConfirmDiscoveryDTO dto = new ConfirmDiscoveryDTO();
		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			Query<DefineTargetEntity> query = sessionOne.createQuery(
					"SELECT entity FROM amazeDefineTargetEntity entity WHERE entity.reportEntity.reportId = :reportID "
							+ " AND entity.type = :type");
			query.setParameter("reportID", reportID);
			query.setParameter("type", type);
			List<DefineTargetEntity> entityList = query.getResultList();
			if (CollectionUtils.isNotEmpty(entityList)) {
				// Each row overwrites one DTO field, so if two rows share a target type, the later
				// one in result order wins.
				entityList.forEach(entity -> {
					convertEntityToDTO(entity, dto);
				});
			}
			transaction.commit();
			sessionOne.close();
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null) {
				transaction.rollback();
			}
		}
		return dto;
	}

	/**
	 * Labels match case-insensitively, e.g. "application server" sets appServer. Rows with any
	 * other label are ignored.
	 */
	private void convertEntityToDTO(DefineTargetEntity entity, ConfirmDiscoveryDTO dto) {
		if (entity.getTargetType().equalsIgnoreCase("Application Server")) {
			dto.setAppServer(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("Message Broker")) {
			dto.setMsgBroker(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("Batch")) {
			dto.setBatch(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("Scheduler")) {
			dto.setScheduler(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("Build")) {
			dto.setBuild(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("CD")) {
			dto.setCd(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("CI")) {
			dto.setCi(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("IAC")) {
			dto.setIac(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("unitTestTool")) {
			dto.setUnitTesting(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("funcTestTool")) {
			dto.setFunctionTesting(entity.getTargetValue());
		} else if (entity.getTargetType().equalsIgnoreCase("RDBMS DB")) {
			dto.setDatabase(entity.getTargetValue());
		}
	}

	/**
	 * Only rows that already exist for the report and type are changed. Map keys with no matching
	 * row are not inserted, and assessmentID is not used.
	 */
	public void updateConfirmDiscoveryEntity(Map<String, String> targetTypeMap, Long reportID, Long assessmentID,
			char type) {
		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			Query<DefineTargetEntity> query = sessionOne.createQuery(
					"SELECT entity FROM amazeDefineTargetEntity entity WHERE entity.reportEntity.reportId = :reportID "
							+ " AND entity.type = :type");
			query.setParameter("reportID", reportID);
			query.setParameter("type", type);
			List<DefineTargetEntity> entityList = query.getResultList();
			List<DefineTargetEntity> modifiedEntityList = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(entityList)) {
				entityList.forEach(entity -> {
					if (MapUtils.isNotEmpty(targetTypeMap)) {
						// Map keys must match the stored target type exactly, since Map.get is
						// case-sensitive, unlike the label matching in convertEntityToDTO. Null
						// map values leave the row as it is.
						if (targetTypeMap.get(entity.getTargetType()) != null) {
							modifiedEntityList.add(
									geDefineTargetEntity(entity, targetTypeMap.get(entity.getTargetType()), type));
						}
					}
				});
				// Changed rows are collected first and then updated in the same transaction, so
				// all updates commit together or are rolled back together.
				for (DefineTargetEntity defineTargtEntity : modifiedEntityList) {
					sessionOne.update(defineTargtEntity);
				}
			}
			transaction.commit();
			sessionOne.close();
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null) {
				transaction.rollback();
			}
		}
	}
}
