package com.valtavel.amaze.dbreplatforming.domain;

import lombok.Getter;
import lombok.Setter;

/**
 * One index as read from a source catalog (Oracle ALL/DBA_IND_COLUMNS, SQL Server sp_helpindex,
 * Sybase sysindexes) before its CREATE INDEX text is built. status, status2, keyCnt and indexId
 * are the Sybase sysindexes values; indexType is the sp_helpindex description.
 */
@Getter
@Setter
public class IndexObject {

	private String indexName;
	private String tableName;
	private String columnName;
	private String indexType;
	private int status;
	private int status2;
	private int keyCnt;
	private int indexId;
}
