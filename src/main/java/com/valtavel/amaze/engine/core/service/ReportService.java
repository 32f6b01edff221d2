/*
 * Loads a report by id as a DTO holding id and name, and inserts new reports linked to an
 * assessment by id. Each method uses its own session and transaction; on failure it logs and rolls
 * back. The read returns null, and the save leaves the DTO's report id unset.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportDTO;
import com.valtavel.amaze.engine.core.model.AssessmentEntity;
import com.valtavel.amaze.engine.core.model.ReportEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class ReportService {
	private static Logger logger = LogManager.getLogger(ReportService.class);

	public ReportDTO getReportById(int id) {
		Transaction tx = null;
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
			tx = session.beginTransaction();
			// load can return an uninitialised reference; reading its fields below, still inside
			// the session, fetches the row. When no row exists that read throws, and the method
			// returns null.
			ReportEntity reportEntity = session.load(ReportEntity.class, Long.valueOf(id));
			ReportDTO reportDTO = getDtoFromEntity(reportEntity);
			tx.commit();
			session.close();
			return reportDTO;
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx != null) {
				tx.rollback();
			}
		}
		return null;
	}

	/**
	 * Always inserts a new report. The generated id is copied into the DTO only after the commit
	 * succeeds.
	 */
	public void saveOrUpdate(ReportDTO dto) {
		Transaction tx = null;
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
			tx = session.beginTransaction();
			ReportEntity reportEntity = getEntityFromDto(dto);
			Long reportId = (Long) session.save(reportEntity);
			tx.commit();
			session.close();
			dto.setReportId(reportId);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx != null) {
				tx.rollback();
			}
		}
	}

	private ReportDTO getDtoFromEntity(ReportEntity reportEntity) {
		ReportDTO reportDto = new ReportDTO();
		reportDto.setReportId(reportEntity.getReportId());
		reportDto.setReportName(reportEntity.getReportName());
		return reportDto;
	}

	private ReportEntity getEntityFromDto(ReportDTO dto) {
		ReportEntity reportEntity = new ReportEntity();
		// The assessment is referenced by id alone through an entity that holds only that id, so
		// that assessment must already exist.
		AssessmentEntity assessmentEntity = new AssessmentEntity();
		assessmentEntity.setAssessmentID(dto.getAssessmentID());
		reportEntity.setAssessmentEntity(assessmentEntity);
		reportEntity.setReportName(dto.getReportName());
		reportEntity.setCreatedBy(dto.getUserMailId());
		reportEntity.setCreatedDate(new Date());
		reportEntity.setModifyedBy(dto.getUserMailId());
		reportEntity.setModifyedDate(new Date());
		reportEntity.setDeleted(false);
		return reportEntity;
	}
}
