/*
 * Stores and reads target settings for an assessment as DefineTargetEntity rows. Each row pairs a
 * target type label with a value and a one-character type code. Both save overloads turn their
 * input maps into a list of entities that share one AssessmentEntity carrying only the id, then
 * insert the whole list in one transaction. On failure they roll back and rethrow as
 * IllegalStateException. The two read methods run named queries by report id or by assessment id
 * and fold the rows into a map from label to value.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.model.AssessmentEntity;
import com.valtavel.amaze.engine.core.model.DefineTargetEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;

import java.util.ArrayList;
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

public class DefineTargetService {

  private static Logger logger = LogManager.getLogger(DefineTargetService.class);

  /**
   * targetTypeMap decides which rows are written. Each entry's key becomes the stored target type,
   * and its value is used as a key into targetMap to find the stored value. For example,
   * {"Database" -> "dbCombo"} with targetMap {"dbCombo" -> "Oracle"} stores "Database" with
   * "Oracle". Nothing is saved unless both maps are non-empty.
   */
  public void save(Map<String, Object> targetMap, Map<String, String> targetTypeMap,
      long assessmentID, char type) {
    if (MapUtils.isNotEmpty(targetMap) && MapUtils.isNotEmpty(targetTypeMap)) {
      List<DefineTargetEntity> list = new ArrayList<>();

      // Create Assesment Entity Object and Set in each Env Configuration Object
      AssessmentEntity assessmentEntity = new AssessmentEntity();
      assessmentEntity.setAssessmentID(assessmentID);

      targetTypeMap.forEach((targetLabel, targetComboBoxValue) -> {
        DefineTargetEntity targetEntity =
            getEntityFromDto(targetMap, targetLabel, targetComboBoxValue, type);
        targetEntity.setAssessmentEntity(assessmentEntity);
        list.add(targetEntity);
      });

      Transaction transaction = null;
      try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {
        transaction = sessionOne.beginTransaction();

        if (CollectionUtils.isNotEmpty(list)) {
          list.forEach(entity -> {
            sessionOne.save(entity);
          });
        }

        transaction.commit();
      } catch (Exception e) {
        if (transaction != null) {
          transaction.rollback();
        }
        logger.error(FunctionalUtils.getExceptionStackTrace(e));
        // Rollback comes before the rethrow, so a failed save commits none of the targets in the
        // list.
        throw new IllegalStateException("Failed to save define targets", e);
      }
    }

  }

  /**
   * Rows are keyed by target type, so when two rows share a type the later one in the result list
   * overwrites the earlier one. Errors are logged, and the map built so far is returned, which may
   * be empty but is never null.
   */
  public Map<String, String> getDefineTargetEntityByReportId(long reportId) {
    Transaction transaction = null;
    Map<String, String> targetMap = new HashMap<>();
    try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {
      transaction = sessionOne.beginTransaction();

      Query<DefineTargetEntity> query =
          sessionOne.createNamedQuery("getEnvDetailsByReportId", DefineTargetEntity.class);
      query.setParameter("reportId", reportId);
      List<DefineTargetEntity> entityList = query.getResultList();

      if (CollectionUtils.isNotEmpty(entityList)) {
        entityList.forEach(entity -> {
          targetMap.put(entity.getTargetType(), entity.getTargetValue());
        });
      }
      transaction.commit();
      sessionOne.close();
    } catch (Exception e) {
      if (transaction != null) {
        transaction.rollback();
      }
      logger.error(FunctionalUtils.getExceptionStackTrace(e));
    }
    return targetMap;
  }

  /**
   * Every targetMap entry becomes one row directly, with the key as target type and the value's
   * toString trimmed, so " db01 " is stored as "db01". A null value is stored as the empty string,
   * not as the "None" that the other overload uses.
   */
  public void save(Map<String, Object> targetMap, long assessmentID, char type) {
    if (MapUtils.isNotEmpty(targetMap)) {
      List<DefineTargetEntity> list = new ArrayList<>();

      // Create Assesment Entity Object and Set in each Env Configuration Object
      AssessmentEntity assessmentEntity = new AssessmentEntity();
      assessmentEntity.setAssessmentID(assessmentID);

      targetMap.forEach((key, value) -> {

        DefineTargetEntity e = new DefineTargetEntity();
        e.setTargetType(key);
        e.setTargetValue(value != null ? value.toString().trim() : "");
        e.setType(type);
        e.setAssessmentEntity(assessmentEntity);
        list.add(e);
      });

      Transaction transaction = null;
      try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {
        transaction = sessionOne.beginTransaction();

        if (CollectionUtils.isNotEmpty(list)) {
          list.forEach(entity -> {
            sessionOne.save(entity);
          });
        }

        transaction.commit();
      } catch (Exception e) {
        if (transaction != null) {
          transaction.rollback();
        }
        logger.error(FunctionalUtils.getExceptionStackTrace(e));
        throw new IllegalStateException("Failed to save define targets", e);
      }
    }
  }

  /**
   * Builds the map the same way as getDefineTargetEntityByReportId, but uses its own named query
   * filtered by the assessmentID parameter.
   */
  public Map<String, String> getDefineTargetEntityByAssessmentId(long assessmentId) {
    Transaction transaction = null;
    Map<String, String> targetMap = new HashMap<>();
    try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {
      transaction = sessionOne.beginTransaction();

      Query<DefineTargetEntity> query =
          sessionOne.createNamedQuery("getEnvDetailsByAssessmentId", DefineTargetEntity.class);
      query.setParameter("assessmentID", assessmentId);
      List<DefineTargetEntity> entityList = query.getResultList();

      if (CollectionUtils.isNotEmpty(entityList)) {
        entityList.forEach(entity -> {
          targetMap.put(entity.getTargetType(), entity.getTargetValue());
        });
      }
      transaction.commit();
      sessionOne.close();
    } catch (Exception e) {
      if (transaction != null) {
        transaction.rollback();
      }
      logger.error(FunctionalUtils.getExceptionStackTrace(e));
    }
    return targetMap;
  }

  /**
   * The combo-box value is used only as a lookup key into targetMap and is never stored itself.
   */
  private DefineTargetEntity getEntityFromDto(Map<String, Object> targetMap, String targetLabel,
      String targetComboBoxValue, char type) {
    DefineTargetEntity entity = new DefineTargetEntity();
    entity.setType(type);
    entity.setTargetType(targetLabel);
    String value = returnTargetValueFromMap(targetMap, targetComboBoxValue);
    entity.setTargetValue(value);
    return entity;
  }

  /**
   * A missing, null or empty entry becomes "None". A value that is not a String throws
   * ClassCastException while the list is being built, before any session is opened, so it escapes
   * without being wrapped.
   */
  private String returnTargetValueFromMap(Map<String, Object> targetMap, String key) {
    String value = (String) targetMap.get(key);
    if (value == null || "".equals(value)) {
      value = "None";
    }
    return value;
  }
}
