/*
 * Describes one database connection and the objects catalogued from it: connection settings,
 * status flags and version, plus two parallel groups of collections. One group is unprefixed and
 * one carries a source prefix, and each holds tables, views, procedures, functions, packages,
 * sequences, synonyms, links, triggers, rules, indexes, defaults, types, constraints and a
 * package-member map. Every collection starts empty and is handed out by reference, so callers
 * fill it either by adding to what a getter returns or by replacing it through a setter. setType
 * is the only setter that alters its input, and toString prints every field but masks the
 * password.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class EachDatabase {
  /**
   * This is a boxed Long, so it stays null until setDbConfigurationID is called, and unboxing it
   * to a long before then throws NullPointerException.
   */
  private Long dbConfigurationID;
  private String type = null;
  private String targetType = null;
  private String host = null;
  /**
   * The port is held as text, so a value such as "5000" is stored unparsed and nothing here checks
   * that it is numeric.
   */
  private String port = null;
  /**
   * service and sid are independent fields, and nothing here requires either or both to be set.
   */
  private String service = null;
  private String sid = null;
  private String user = null;
  /**
   * Stored as given and returned unchanged by getPassword; only toString masks it.
   */
  private String password = null;
  private String schema = null;
  /**
   * path, source and location are unchecked strings that stay null until set.
   */
  private String path = null;
  private String source = null;
  private String location = null;
  /**
   * Starts true, so a new instance reports itself connectable until setConnectable(false) is
   * called, while withReadAccess below starts false.
   */
  private boolean isConnectable = true;
  private boolean withReadAccess = false;
  private String dbVersion = null;
  /**
   * Starts as an empty string rather than null, so getDbErrorDetails returns non-null until a
   * setter passes null.
   */
  private String dbErrorDetails = "";
  /**
   * Has no initializer, so it is null until setDbDetails runs, unlike the collections, which start
   * empty.
   */
  private DatabaseDetails dbDetails;
  /**
   * DatabaseTable does not override equals or hashCode, so this set keeps two tables with the same
   * name as separate entries and drops only the very same instance added twice.
   */
  private HashSet<DatabaseTable> tableSet = new HashSet<>();
  private HashSet<DatabaseObject> viewSet = new HashSet<>();
  /**
   * mViewSet and materializedViewSet are separate sets with their own accessors, and nothing here
   * copies between them, so an object added to one is absent from the other.
   */
  private HashSet<DatabaseObject> mViewSet = new HashSet<>();
  private HashSet<DatabaseObject> materializedViewSet = new HashSet<>();
  private HashSet<DatabaseObject> procedureSet = new HashSet<>();
  private HashSet<DatabaseObject> functionSet = new HashSet<>();
  private HashSet<DatabaseObject> packageSet = new HashSet<>();
  private HashSet<DatabaseObject> sequenceSet = new HashSet<>();
  private HashSet<DatabaseObject> synonymSet = new HashSet<>();
  private HashSet<DatabaseObject> dbLinkSet = new HashSet<>();
  private HashSet<DatabaseObject> triggerSet = new HashSet<>();
  private HashSet<DatabaseObject> ruleSet = new HashSet<>();
  private HashSet<DatabaseObject> indexSet = new HashSet<>();
  private HashSet<DatabaseObject> defaultSet = new HashSet<>();
  private HashSet<DatabaseObject> typeSet = new HashSet<>();
  private HashSet<DatabaseObject> constraintSet = new HashSet<>();
  /**
   * Maps a string key to a list of objects, and the getter returns this map itself, so callers put
   * entries into it directly.
   */
  private HashMap<String, List<DatabaseObject>> targetPackageMembersMap = new HashMap<>();
  /**
   * Source counterpart of targetPackageMembersMap, built the same way and never merged with it.
   */
  private HashMap<String, List<DatabaseObject>> sourcePackageMembersMap = new HashMap<>();
  /**
   * From here down, each field mirrors an unprefixed one above under a source prefix and is kept
   * wholly apart from it, so adding to getSourceTableSet leaves getTableSet unchanged.
   */
  private HashSet<DatabaseTable> sourceTableSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceViewSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceMViewSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceMaterializedViewSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceProcedureSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceFunctionSet = new HashSet<>();
  private HashSet<DatabaseObject> sourcePackageSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceSequenceSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceSynonymSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceDbLinkSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceTriggerSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceRuleSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceIndexSet = new HashSet<>();
  /**
   * The name is sourceDdefaultSet as written, so its accessors are getSourceDdefaultSet and
   * setSourceDdefaultSet, pairing with defaultSet.
   */
  private HashSet<DatabaseObject> sourceDdefaultSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceTypeSet = new HashSet<>();
  private HashSet<DatabaseObject> sourceConstraintSet = new HashSet<>();
  
  /**
   * Leaves every field at its declared default; values arrive only through the setters.
   */
  public EachDatabase() {

  }

  public Long getDbConfigurationID() {
	return dbConfigurationID;
}

public String getType() {
	return type;
}

public String getTargetType() {
	return targetType;
}

public String getHost() {
	return host;
}

public String getPort() {
	return port;
}

public String getService() {
	return service;
}

public String getSid() {
	return sid;
}

public String getUser() {
	return user;
}

public String getPassword() {
	return password;
}

public String getSchema() {
	return schema;
}

public String getPath() {
	return path;
}

public String getSource() {
	return source;
}

public String getLocation() {
	return location;
}

public boolean isConnectable() {
	return isConnectable;
}

public boolean isWithReadAccess() {
	return withReadAccess;
}

public String getDbVersion() {
	return dbVersion;
}

public String getDbErrorDetails() {
	return dbErrorDetails;
}

public DatabaseDetails getDbDetails() {
	return dbDetails;
}

/**
 * Returns the stored set itself, so tables the caller adds land in this database.
 */
public HashSet<DatabaseTable> getTableSet() {
	return tableSet;
}

public HashSet<DatabaseObject> getViewSet() {
	return viewSet;
}

public HashSet<DatabaseObject> getMViewSet() {
	return mViewSet;
}

public HashSet<DatabaseObject> getMaterializedViewSet() {
	return materializedViewSet;
}

public HashSet<DatabaseObject> getProcedureSet() {
	return procedureSet;
}

public HashSet<DatabaseObject> getFunctionSet() {
	return functionSet;
}

public HashSet<DatabaseObject> getPackageSet() {
	return packageSet;
}

public HashSet<DatabaseObject> getSequenceSet() {
	return sequenceSet;
}

public HashSet<DatabaseObject> getSynonymSet() {
	return synonymSet;
}

public HashSet<DatabaseObject> getDbLinkSet() {
	return dbLinkSet;
}

public HashSet<DatabaseObject> getTriggerSet() {
	return triggerSet;
}

public HashSet<DatabaseObject> getRuleSet() {
	return ruleSet;
}

public HashSet<DatabaseObject> getIndexSet() {
	return indexSet;
}

public HashSet<DatabaseObject> getDefaultSet() {
	return defaultSet;
}

public HashSet<DatabaseObject> getTypeSet() {
	return typeSet;
}

public HashSet<DatabaseObject> getConstraintSet() {
	return constraintSet;
}

public HashMap<String, List<DatabaseObject>> getTargetPackageMembersMap() {
	return targetPackageMembersMap;
}

public HashMap<String, List<DatabaseObject>> getSourcePackageMembersMap() {
	return sourcePackageMembersMap;
}

/**
 * Returns a set separate from getTableSet, so callers choose source or unprefixed tables by which
 * getter they call.
 */
public HashSet<DatabaseTable> getSourceTableSet() {
	return sourceTableSet;
}

public HashSet<DatabaseObject> getSourceViewSet() {
	return sourceViewSet;
}

public HashSet<DatabaseObject> getSourceMViewSet() {
	return sourceMViewSet;
}

public HashSet<DatabaseObject> getSourceMaterializedViewSet() {
	return sourceMaterializedViewSet;
}

public HashSet<DatabaseObject> getSourceProcedureSet() {
	return sourceProcedureSet;
}

public HashSet<DatabaseObject> getSourceFunctionSet() {
	return sourceFunctionSet;
}

public HashSet<DatabaseObject> getSourcePackageSet() {
	return sourcePackageSet;
}

public HashSet<DatabaseObject> getSourceSequenceSet() {
	return sourceSequenceSet;
}

public HashSet<DatabaseObject> getSourceSynonymSet() {
	return sourceSynonymSet;
}

public HashSet<DatabaseObject> getSourceDbLinkSet() {
	return sourceDbLinkSet;
}

public HashSet<DatabaseObject> getSourceTriggerSet() {
	return sourceTriggerSet;
}

public HashSet<DatabaseObject> getSourceRuleSet() {
	return sourceRuleSet;
}

public HashSet<DatabaseObject> getSourceIndexSet() {
	return sourceIndexSet;
}

public HashSet<DatabaseObject> getSourceDdefaultSet() {
	return sourceDdefaultSet;
}

public HashSet<DatabaseObject> getSourceTypeSet() {
	return sourceTypeSet;
}

public HashSet<DatabaseObject> getSourceConstraintSet() {
	return sourceConstraintSet;
}

/**
 * Accepts null, which puts the id back to unset.
 */
public void setDbConfigurationID(Long dbConfigurationID) {
	this.dbConfigurationID = dbConfigurationID;
}

/**
 * The match ignores case, so "sql server" or "SQL SERVER" also become "SqlServer", while null and
 * every other spelling, such as "SQLServer", are stored as given.
 */
public void setType(String type) {
	// "SQL Server" is stored as "SqlServer", the one spelling every database class checks.
	this.type = "SQL Server".equalsIgnoreCase(type) ? "SqlServer" : type;
}

/**
 * Unlike setType, this stores its argument unchanged, so a target given as "SQL Server" keeps the
 * space.
 */
public void setTargetType(String targetType) {
	this.targetType = targetType;
}

public void setHost(String host) {
	this.host = host;
}

public void setPort(String port) {
	this.port = port;
}

public void setService(String service) {
	this.service = service;
}

public void setSid(String sid) {
	this.sid = sid;
}

public void setUser(String user) {
	this.user = user;
}

public void setPassword(String password) {
	this.password = password;
}

public void setSchema(String schema) {
	this.schema = schema;
}

public void setPath(String path) {
	this.path = path;
}

public void setSource(String source) {
	this.source = source;
}

public void setLocation(String location) {
	this.location = location;
}

/**
 * Any caller can set the flag either way, and the class does not tie it to dbErrorDetails or
 * dbVersion.
 */
public void setConnectable(boolean isConnectable) {
	this.isConnectable = isConnectable;
}

public void setWithReadAccess(boolean withReadAccess) {
	this.withReadAccess = withReadAccess;
}

public void setDbVersion(String dbVersion) {
	this.dbVersion = dbVersion;
}

/**
 * Overwrites rather than appends, so a second call discards the earlier details.
 */
public void setDbErrorDetails(String dbErrorDetails) {
	this.dbErrorDetails = dbErrorDetails;
}

public void setDbDetails(DatabaseDetails dbDetails) {
	this.dbDetails = dbDetails;
}

/**
 * Replaces the set reference rather than merging, so tables held only in the old set drop out, and
 * passing null makes getTableSet return null.
 */
public void setTableSet(HashSet<DatabaseTable> tableSet) {
	this.tableSet = tableSet;
}

public void setViewSet(HashSet<DatabaseObject> viewSet) {
	this.viewSet = viewSet;
}

public void setMViewSet(HashSet<DatabaseObject> mViewSet) {
	this.mViewSet = mViewSet;
}

public void setMaterializedViewSet(HashSet<DatabaseObject> materializedViewSet) {
	this.materializedViewSet = materializedViewSet;
}

public void setProcedureSet(HashSet<DatabaseObject> procedureSet) {
	this.procedureSet = procedureSet;
}

public void setFunctionSet(HashSet<DatabaseObject> functionSet) {
	this.functionSet = functionSet;
}

public void setPackageSet(HashSet<DatabaseObject> packageSet) {
	this.packageSet = packageSet;
}

public void setSequenceSet(HashSet<DatabaseObject> sequenceSet) {
	this.sequenceSet = sequenceSet;
}

public void setSynonymSet(HashSet<DatabaseObject> synonymSet) {
	this.synonymSet = synonymSet;
}

public void setDbLinkSet(HashSet<DatabaseObject> dbLinkSet) {
	this.dbLinkSet = dbLinkSet;
}

public void setTriggerSet(HashSet<DatabaseObject> triggerSet) {
	this.triggerSet = triggerSet;
}

public void setRuleSet(HashSet<DatabaseObject> ruleSet) {
	this.ruleSet = ruleSet;
}

public void setIndexSet(HashSet<DatabaseObject> indexSet) {
	this.indexSet = indexSet;
}

public void setDefaultSet(HashSet<DatabaseObject> defaultSet) {
	this.defaultSet = defaultSet;
}

public void setTypeSet(HashSet<DatabaseObject> typeSet) {
	this.typeSet = typeSet;
}

public void setConstraintSet(HashSet<DatabaseObject> constraintSet) {
	this.constraintSet = constraintSet;
}

/**
 * Swaps in the caller's map object, so later changes the caller makes to it show through
 * getTargetPackageMembersMap.
 */
public void setTargetPackageMembersMap(HashMap<String, List<DatabaseObject>> targetPackageMembersMap) {
	this.targetPackageMembersMap = targetPackageMembersMap;
}

public void setSourcePackageMembersMap(HashMap<String, List<DatabaseObject>> sourcePackageMembersMap) {
	this.sourcePackageMembersMap = sourcePackageMembersMap;
}

/**
 * Follows the same replace-not-merge rule as setTableSet, applied to the source tables only.
 */
public void setSourceTableSet(HashSet<DatabaseTable> sourceTableSet) {
	this.sourceTableSet = sourceTableSet;
}

public void setSourceViewSet(HashSet<DatabaseObject> sourceViewSet) {
	this.sourceViewSet = sourceViewSet;
}

public void setSourceMViewSet(HashSet<DatabaseObject> sourceMViewSet) {
	this.sourceMViewSet = sourceMViewSet;
}

public void setSourceMaterializedViewSet(HashSet<DatabaseObject> sourceMaterializedViewSet) {
	this.sourceMaterializedViewSet = sourceMaterializedViewSet;
}

public void setSourceProcedureSet(HashSet<DatabaseObject> sourceProcedureSet) {
	this.sourceProcedureSet = sourceProcedureSet;
}

public void setSourceFunctionSet(HashSet<DatabaseObject> sourceFunctionSet) {
	this.sourceFunctionSet = sourceFunctionSet;
}

public void setSourcePackageSet(HashSet<DatabaseObject> sourcePackageSet) {
	this.sourcePackageSet = sourcePackageSet;
}

public void setSourceSequenceSet(HashSet<DatabaseObject> sourceSequenceSet) {
	this.sourceSequenceSet = sourceSequenceSet;
}

public void setSourceSynonymSet(HashSet<DatabaseObject> sourceSynonymSet) {
	this.sourceSynonymSet = sourceSynonymSet;
}

public void setSourceDbLinkSet(HashSet<DatabaseObject> sourceDbLinkSet) {
	this.sourceDbLinkSet = sourceDbLinkSet;
}

public void setSourceTriggerSet(HashSet<DatabaseObject> sourceTriggerSet) {
	this.sourceTriggerSet = sourceTriggerSet;
}

public void setSourceRuleSet(HashSet<DatabaseObject> sourceRuleSet) {
	this.sourceRuleSet = sourceRuleSet;
}

public void setSourceIndexSet(HashSet<DatabaseObject> sourceIndexSet) {
	this.sourceIndexSet = sourceIndexSet;
}

public void setSourceDdefaultSet(HashSet<DatabaseObject> sourceDdefaultSet) {
	this.sourceDdefaultSet = sourceDdefaultSet;
}

public void setSourceTypeSet(HashSet<DatabaseObject> sourceTypeSet) {
	this.sourceTypeSet = sourceTypeSet;
}

public void setSourceConstraintSet(HashSet<DatabaseObject> sourceConstraintSet) {
	this.sourceConstraintSet = sourceConstraintSet;
}

@Override
public String toString() {
	// Builds a one-line dump of every field, calling toString on each element of all the sets and
	// both package-member maps. A non-null password prints as a fixed "****" whatever its length,
	// and an unset one prints as "null"; user, host and the other connection fields print as
	// stored.
	return "EachDatabase(dbConfigurationID=" + this.getDbConfigurationID() + ", type=" + this.getType() + ", targetType="
			+ this.getTargetType() + ", host=" + this.getHost() + ", port=" + this.getPort() + ", service="
			+ this.getService() + ", sid=" + this.getSid() + ", user=" + this.getUser() + ", password="
			+ (this.getPassword() == null ? null : "****") + ", schema=" + this.getSchema() + ", path=" + this.getPath() + ", source="
			+ this.getSource() + ", location=" + this.getLocation() + ", isConnectable=" + this.isConnectable()
			+ ", withReadAccess=" + this.isWithReadAccess() + ", dbVersion=" + this.getDbVersion() + ", dbErrorDetails="
			+ this.getDbErrorDetails() + ", dbDetails=" + this.getDbDetails() + ", tableSet=" + this.getTableSet()
			+ ", viewSet=" + this.getViewSet() + ", mViewSet=" + this.getMViewSet() + ", materializedViewSet="
			+ this.getMaterializedViewSet() + ", procedureSet=" + this.getProcedureSet() + ", functionSet="
			+ this.getFunctionSet() + ", packageSet=" + this.getPackageSet() + ", sequenceSet=" + this.getSequenceSet()
			+ ", synonymSet=" + this.getSynonymSet() + ", dbLinkSet=" + this.getDbLinkSet() + ", triggerSet="
			+ this.getTriggerSet() + ", ruleSet=" + this.getRuleSet() + ", indexSet=" + this.getIndexSet()
			+ ", defaultSet=" + this.getDefaultSet() + ", typeSet=" + this.getTypeSet() + ", constraintSet="
			+ this.getConstraintSet() + ", targetPackageMembersMap=" + this.getTargetPackageMembersMap()
			+ ", sourcePackageMembersMap=" + this.getSourcePackageMembersMap() + ", sourceTableSet="
			+ this.getSourceTableSet() + ", sourceViewSet=" + this.getSourceViewSet() + ", sourceMViewSet="
			+ this.getSourceMViewSet() + ", sourceMaterializedViewSet=" + this.getSourceMaterializedViewSet()
			+ ", sourceProcedureSet=" + this.getSourceProcedureSet() + ", sourceFunctionSet=" + this.getSourceFunctionSet()
			+ ", sourcePackageSet=" + this.getSourcePackageSet() + ", sourceSequenceSet=" + this.getSourceSequenceSet()
			+ ", sourceSynonymSet=" + this.getSourceSynonymSet() + ", sourceDbLinkSet=" + this.getSourceDbLinkSet()
			+ ", sourceTriggerSet=" + this.getSourceTriggerSet() + ", sourceRuleSet=" + this.getSourceRuleSet()
			+ ", sourceIndexSet=" + this.getSourceIndexSet() + ", sourceDdefaultSet=" + this.getSourceDdefaultSet()
			+ ", sourceTypeSet=" + this.getSourceTypeSet() + ", sourceConstraintSet=" + this.getSourceConstraintSet()
			+ ")";
}
}
