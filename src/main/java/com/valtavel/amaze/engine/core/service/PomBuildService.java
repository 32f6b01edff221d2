/*
 * Stores and loads, for one report, a map from artifact name to build-plugin info.
 * savePomBuildData turns each non-null map entry into one row and saves all of them in a single
 * transaction. getPomBuildInfo reads the rows back through a named query and rebuilds the map,
 * keeping only the plugin value.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportDataDTO;
import com.valtavel.amaze.engine.core.model.POMBuildEntity;
import com.valtavel.amaze.engine.core.model.ReportEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

public class PomBuildService {
	private static Logger logger = LogManager.getLogger(PomBuildService.class);

	/**
	 * Does nothing when the map is empty or null; a null value skips that artifact.
	 */
	public void savePomBuildData(ReportDataDTO reportDataDTO) {
		if (MapUtils.isNotEmpty(reportDataDTO.getPomBuildMap())) {
			List<POMBuildEntity> entitys = new ArrayList<>();
			ReportEntity reportEntity = new ReportEntity();
			reportEntity.setReportId(reportDataDTO.getReportId());
			reportDataDTO.getPomBuildMap().forEach((artifactName, artifactValue) -> {
				if(artifactValue!=null) {
				POMBuildEntity entity = new POMBuildEntity();
				entity.setReportEntity(reportEntity);
				entity.setCreatedBy(reportDataDTO.getUserMailId());
				entity.setCreatedDate(new Date());
				entity.setModifyedBy(reportDataDTO.getUserMailId());
				entity.setModifyedDate(new Date());
				entity.setDeleted(false);
				entity.setPlugin(artifactValue.getPlugin());
				entity.setArtifactName(artifactName);
				entitys.add(entity);
				}
			});
			Transaction tx = null;
			try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
				// The inner block rolls back and then rethrows, so the outer catch logs the error
				// after the session has been closed by try-with-resources; no exception reaches
				// the caller.
				try {
					tx = session.beginTransaction();
					for (POMBuildEntity entity : entitys) {
						session.save(entity);
					}
					tx.commit();
				} catch (Exception e) {
					if (tx != null) {
						tx.rollback();
					}
					throw e;
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}

	/**
	 * Returns an empty map when the report has no rows and null when the query fails.
	 */
	public Map<String,POMBuildInfo> getPomBuildInfo(long reportId) {
		Transaction tx = null;
		try (Session session = AmazeDatabaseUtil.getSessionFactory().openSession();) {
			tx = session.beginTransaction();
			Query<POMBuildEntity> query = session.createNamedQuery("getPomBuild_reportId", POMBuildEntity.class);
			query.setParameter("reportId", reportId);
			List<POMBuildEntity> entityList = query.getResultList();
			Map<String,POMBuildInfo> pomBuildMap = new HashMap<>();
			if (CollectionUtils.isNotEmpty(entityList)) {
				entityList.forEach(entity -> {
					POMBuildInfo artifactVal = new POMBuildInfo();
					artifactVal.setPlugin(entity.getPlugin());
					// If two rows share an artifact name, the later row in the result replaces the
					// earlier one in the map.
					pomBuildMap.put(entity.getArtifactName(),artifactVal);
				});
			}
			tx.commit();
			return pomBuildMap;

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			if (tx != null) {
				tx.rollback();
			}
		}
		return null;
	}
}
