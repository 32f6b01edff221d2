/*
 * Creates a new assessment row through its own Hibernate session and transaction, then writes the
 * generated ID back into the caller's DTO. The entity is filled only from the DTO's user mail ID
 * and the current time. On any failure the error is logged and the transaction rolled back instead
 * of thrown, and the DTO's assessment ID stays unchanged.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.BaseDTO;
import com.valtavel.amaze.engine.core.model.AssessmentEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class AssessmentService {
	
	private static  Logger logger = LogManager.getLogger(AssessmentService.class);

	public  void save(BaseDTO dto) {
		Transaction transaction = null;
		try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession()) {
			transaction = sessionOne.beginTransaction();
			AssessmentEntity assessmentEntity = getEntityFromDto(dto);
			// The cast assumes the entity's generated identifier is a Long. The ID reaches the DTO
			// only after commit succeeds.
			Long assessmentID = (Long) sessionOne.save(assessmentEntity);
			transaction.commit();
			sessionOne.close();
			dto.setAssessmentID(assessmentID);
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			if (transaction != null) {
				transaction.rollback();
			}
		}
	}

	/**
	 * The same user is recorded as creator and modifier, each date comes from its own new Date(),
	 * and the row starts as not deleted.
	 */
	private  AssessmentEntity getEntityFromDto(BaseDTO dto) {
		AssessmentEntity assessmentEntity = new AssessmentEntity();
		assessmentEntity.setCreatedBy(dto.getUserMailId());
		assessmentEntity.setCreatedDate(new Date());
		assessmentEntity.setModifyedBy(dto.getUserMailId());
		assessmentEntity.setModifyedDate(new Date());
		assessmentEntity.setDeleted(false);
		return assessmentEntity;
	}
}
