/*
 * Persists and reads database connection settings linked to an assessment, converting between the
 * EachDatabase transfer object and DbConfigurationEntity rows through Hibernate. Each public
 * method opens its own session from the AmazeDatabaseUtil session factory and runs a single
 * transaction. On any exception it logs the stack trace, rolls back and returns a fallback value
 * instead of rethrowing. save builds a new entity with getEntityFromDto, update edits a loaded row
 * in place, delete runs a named bulk statement over a list of ids, and the read path maps rows
 * back with getDtoFromEntity.
 */
package com.valtavel.amaze.engine.core.service;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.model.AssessmentEntity;
import com.valtavel.amaze.engine.core.model.DbConfigurationEntity;
import com.valtavel.amaze.engine.core.util.AmazeDatabaseUtil;
import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;

/**
 * Holds no instance state, so every call is independent and shares only the static logger and the
 * session factory.
 */
public class DbConfigurationService {

  private static Logger logger = LogManager.getLogger(DbConfigurationService.class);

  /**
   * Inserts one configuration row for the given assessment and returns its generated id; it
   * returns null when eachDatabase is null or when sessionOne.save throws.
   */
  public Long save(EachDatabase eachDatabase, long assessmentID, String userMailID)
      throws Exception {
    Long dbConfigurationId = null;
    if (eachDatabase != null) {
      DbConfigurationEntity dbConfigurationEntity = getEntityFromDto(eachDatabase, userMailID);
      // Only the id is set on this AssessmentEntity, so it serves just to carry the assessment key
      // for the new row.
      AssessmentEntity assessmentEntity = new AssessmentEntity();
      assessmentEntity.setAssessmentID(assessmentID);
      dbConfigurationEntity.setAssessmentEntity(assessmentEntity);

      Transaction transaction = null;
      try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {
        transaction = sessionOne.beginTransaction();
        dbConfigurationId = (Long) sessionOne.save(dbConfigurationEntity);
        transaction.commit();
      } catch (Exception e) {
        logger.error(FunctionalUtils.getExceptionStackTrace(e));
        if (transaction != null) {
          transaction.rollback();
        }
      }
    }
    return dbConfigurationId;
  }

  /**
   * Loads the row for dbConfigurationId, copies every connection field from eachDatabase onto it
   * and stamps the modifier and time. Created-by, created-date and the assessment link keep their
   * stored values. When eachDatabase is null, or on failure, the id passed in is returned
   * unchanged.
   */
  public Long update(EachDatabase eachDatabase, long assessmentID, String userMailID,
      Long dbConfigurationId) throws Exception {

    if (eachDatabase != null) {

      Transaction transaction = null;
      try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {
        transaction = sessionOne.beginTransaction();
        // get returns null when no row has this id, so the field copying below is skipped in that
        // case.
        DbConfigurationEntity dbConfigurationEntity =
            sessionOne.get(DbConfigurationEntity.class, dbConfigurationId);
        if (dbConfigurationEntity != null) {
          dbConfigurationEntity.setDatabaseType(eachDatabase.getType());
          dbConfigurationEntity.setSource(eachDatabase.getSource());
          dbConfigurationEntity.setFileLocation(eachDatabase.getLocation());
          dbConfigurationEntity.setHost(eachDatabase.getHost());
          // A null or empty port leaves the stored port untouched, and "1521" is stored as 1521. A
          // non-numeric value such as "15a" makes parseInt throw NumberFormatException, which is
          // then logged and rolled back.
          if (eachDatabase.getPort() != null && !"".equals(eachDatabase.getPort())) {
            dbConfigurationEntity.setPort(Integer.parseInt(eachDatabase.getPort()));
          }
          dbConfigurationEntity.setSid(eachDatabase.getSid());
          dbConfigurationEntity.setService(eachDatabase.getService());
          dbConfigurationEntity.setUserName(eachDatabase.getUser());
          dbConfigurationEntity.setPassword(eachDatabase.getPassword());
          dbConfigurationEntity.setSchema(eachDatabase.getSchema());
          dbConfigurationEntity.setDatabaseVersion(eachDatabase.getDbVersion());
          dbConfigurationEntity.setModifyedBy(userMailID);
          dbConfigurationEntity.setModifyedDate(new Date());
        }

        // The entity returned by get is managed by this session, so its edits are flushed at
        // commit, and save returns its existing identifier.
        dbConfigurationId = (Long) sessionOne.save(dbConfigurationEntity);
        transaction.commit();
      } catch (Exception e) {
        logger.error(FunctionalUtils.getExceptionStackTrace(e));
        if (transaction != null) {
          transaction.rollback();
        }
      }
    }
    return dbConfigurationId;
  }

  /**
   * Builds a new, not yet persisted entity. Both the created and modified audit fields get the
   * same user, each date comes from its own new Date(), and the deleted flag starts as false. The
   * port follows the same null or empty rule as update.
   */
  private DbConfigurationEntity getEntityFromDto(EachDatabase eachDatabase, String userEmailId) {
    DbConfigurationEntity entity = new DbConfigurationEntity();
    entity.setDatabaseType(eachDatabase.getType());
    entity.setSource(eachDatabase.getSource());
    entity.setFileLocation(eachDatabase.getLocation());
    entity.setHost(eachDatabase.getHost());
    if (eachDatabase.getPort() != null && !"".equals(eachDatabase.getPort())) {
      entity.setPort(Integer.parseInt(eachDatabase.getPort()));
    }
    entity.setSid(eachDatabase.getSid());
    entity.setService(eachDatabase.getService());
    entity.setUserName(eachDatabase.getUser());
    entity.setPassword(eachDatabase.getPassword());
    entity.setSchema(eachDatabase.getSchema());
    entity.setDatabaseVersion(eachDatabase.getDbVersion());
    entity.setCreatedBy(userEmailId);
    entity.setCreatedDate(new Date());
    entity.setModifyedBy(userEmailId);
    entity.setModifyedDate(new Date());
    entity.setDeleted(false);

    return entity;
  }

  /**
   * Binds the whole id list to the single dbConfigurationId parameter of the named statement and
   * returns the row count that executeUpdate reports. Any failure leaves the count at 0.
   */
  public int deleteDbConfigurationEntityByID(List<Long> dbConfigurationIDs) {
    int count = 0;
    Transaction transaction = null;

    try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {

      transaction = sessionOne.beginTransaction();

      Query<DbConfigurationEntity> query =
          sessionOne.createNamedQuery("amazeDeleteDbConfigurationByID");

      query.setParameter("dbConfigurationId", dbConfigurationIDs);

      count = query.executeUpdate();
      transaction.commit();
      sessionOne.close();
    } catch (Exception e) {
      logger.error(FunctionalUtils.getExceptionStackTrace(e));
      if (transaction != null) {
        transaction.rollback();
      }
    }

    return count;
  }

  /**
   * Returns one EachDatabase per row that the named query finds for the assessment, or an empty
   * list when none match. It returns null when anything throws, so callers must tell null apart
   * from empty.
   */
  public List<EachDatabase> getDatabaseEntityByAssessmentId(long assessmentID) {

    Transaction transaction = null;
    try (Session sessionOne = AmazeDatabaseUtil.getSessionFactory().openSession();) {

      transaction = sessionOne.beginTransaction();

      Query<DbConfigurationEntity> query =
          sessionOne.createNamedQuery("fetchDbConfigurationEntity_ByAssessmentId",
              DbConfigurationEntity.class);

      query.setParameter("assessmentID", assessmentID);
      List<DbConfigurationEntity> entityList = query.getResultList();
      List<EachDatabase> dtoList = new ArrayList<>();

      if (CollectionUtils.isNotEmpty(entityList)) {
        entityList.forEach(entity -> {
          EachDatabase dto = getDtoFromEntity(entity);
          dtoList.add(dto);
        });
      }

      transaction.commit();
      sessionOne.close();
      return dtoList;
    } catch (Exception e) {
      logger.error(FunctionalUtils.getExceptionStackTrace(e));
      if (transaction != null) {
        transaction.rollback();
      }
      return null;
    }
  }

  /**
   * The port is turned into text by string concatenation, for example 1521 becomes "1521". Audit
   * fields and the deleted flag are not carried back to the transfer object.
   */
  private EachDatabase getDtoFromEntity(DbConfigurationEntity dbConfigurationEntity) {
    EachDatabase eachDatabase = new EachDatabase();
    eachDatabase.setType(dbConfigurationEntity.getDatabaseType());
    eachDatabase.setSource(dbConfigurationEntity.getSource());
    eachDatabase.setHost(dbConfigurationEntity.getHost());
    eachDatabase.setPort(dbConfigurationEntity.getPort() + "");
    eachDatabase.setSid(dbConfigurationEntity.getSid());
    eachDatabase.setService(dbConfigurationEntity.getService());
    eachDatabase.setUser(dbConfigurationEntity.getUserName());
    eachDatabase.setPassword(dbConfigurationEntity.getPassword());
    eachDatabase.setSchema(dbConfigurationEntity.getSchema());
    eachDatabase.setDbVersion(dbConfigurationEntity.getDatabaseVersion());
    eachDatabase.setLocation(dbConfigurationEntity.getFileLocation());
    return eachDatabase;
  }
}
