/*
 * Groups collected EJB metadata: entity details keyed by string, relationship role lists under
 * string keys, and a string-to-string class detail map.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.List;
import java.util.Map;

public class EJBMetaData {

	/**
	 * All three maps stay null until their setters run, and getters return the stored references
	 * without copying.
	 */
	private Map<String, EntityInfo> entityDtlMap;
	private Map<String,List<EJBRelationshipRoleInfo>> relationshipMap;
	private Map<String,String> ejbClassDetail;
	public Map<String, EntityInfo> getEntityDtlMap() {
		return entityDtlMap;
	}
	public Map<String, List<EJBRelationshipRoleInfo>> getRelationshipMap() {
		return relationshipMap;
	}
	public Map<String, String> getEjbClassDetail() {
		return ejbClassDetail;
	}
	public void setEntityDtlMap(Map<String, EntityInfo> entityDtlMap) {
		this.entityDtlMap = entityDtlMap;
	}
	public void setRelationshipMap(Map<String, List<EJBRelationshipRoleInfo>> relationshipMap) {
		this.relationshipMap = relationshipMap;
	}
	public void setEjbClassDetail(Map<String, String> ejbClassDetail) {
		this.ejbClassDetail = ejbClassDetail;
	}
	
}
