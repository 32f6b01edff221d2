/*
 * Maps SQL Server text fragments to Azure SQL text in a static HashMap that the static initializer
 * fills once during class initialization. Callers read it through the public static keywordMap
 * field. Apart from "EXECUTE AS LOGIN", which maps to "EXECUTE AS USER", every key maps to an
 * empty string, so for those keys a get tells only that the fragment is listed. Matching is exact
 * and case-sensitive.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

public class SQLServerToAzureSQLServerKeywordMap extends KeywordMap{
	/**
	 * Non-final and unsynchronized. Keys that contain one another, such as "AUTO_CLOSE" and
	 * "AUTO_CLOSE OFF" or "CREATE ASSEMBLY" and "CREATE ASSEMBLY FROM FILE", come out in hash
	 * order, not in the order written here.
	 */
	public static Map<String, String> keywordMap = new HashMap<String, String>();
	static {
		keywordMap.put("BLOB","");
		keywordMap.put("CLOB","");
		keywordMap.put("EXECUTE AS LOGIN","EXECUTE AS USER");
		// The quotes and parentheses are part of the key, so only this exact text matches; the
		// bare "collation" key further down is a separate entry.
		keywordMap.put("SERVERPROPERTY('collation')","");
		keywordMap.put("FILESTREAM","");
		keywordMap.put("FILETABLE","");
		keywordMap.put("EXTERNAL TABLE","");
		keywordMap.put("MEMORY_OPTIMIZED","");
		keywordMap.put("CREATE ASSEMBLY","");
		keywordMap.put("ALTER ASSEMBLY","");
		keywordMap.put("GetPathLocator","");
		keywordMap.put("GET_FILESTREAM_TRANSACTION_CONTEXT","");
		keywordMap.put("PathName","");
		keywordMap.put("GetFileNamespacePat","");
		keywordMap.put("FileTableRootPath","");
		keywordMap.put("OPENROWSET","");
		keywordMap.put("OPENDATASOURCE","");
		keywordMap.put("RESTORE LOG ONLY","");
		keywordMap.put("RESTORE REWINDONLY ONLY","");
		keywordMap.put("REMOTE SERVICE BINDING","");
		keywordMap.put("SEMANTICKEYPHRASETABLE","");
		keywordMap.put("SEMANTICSIMILARITYTABLE","");
		keywordMap.put("dm_fts_semantic_similarity_population","");
		keywordMap.put("collation","");
		keywordMap.put("REMOTE_PROC_TRANSACTIONS","");
		keywordMap.put("RECONFIGURE","");
		keywordMap.put("SERVER AUDIT","");
		keywordMap.put("FOR LOGON","");
		// A three-letter key, so an exact get matches only the string "USE" itself, not a
		// statement that merely starts with it.
		keywordMap.put("USE","");
		keywordMap.put("server_event_session_actions","");
		keywordMap.put("server_event_session_events","");
		keywordMap.put("server_event_session_fields","");
		keywordMap.put("server_event_session_targets","");
		keywordMap.put("server_event_sessions","");
		keywordMap.put("server_event_notifications","");
		keywordMap.put("server_events","");
		keywordMap.put("server_trigger_events","");
		keywordMap.put("ALTER EVENT SESSION","");
		keywordMap.put("DROP EVENT SESSION","");
		keywordMap.put("EVENT NOTIFICATION","");
		keywordMap.put("SUSER_SID","");
		keywordMap.put("etw_classic_sync","");
		keywordMap.put("event_file","");
		keywordMap.put("CREATE ASSEMBLY FROM FILE","");
		keywordMap.put("robocopy","");
		keywordMap.put("AUTO_CLOSE","");
		// The "ON|OFF" is literal text of the key, so get("AUTOMATIC_TUNING(CREATE_INDEX=ON)")
		// returns null.
		keywordMap.put("AUTOMATIC_TUNING(CREATE_INDEX=ON|OFF)","");
		keywordMap.put("AUTOMATIC_TUNING(DROP_INDEX=ON|OFF)","");
		keywordMap.put("DISABLE_BROKER","");
		keywordMap.put("EMERGENCY","");		
		keywordMap.put("ENABLE_BROKER","");
		keywordMap.put("HADR","");
		keywordMap.put("NEW_BROKER","");
		keywordMap.put("OFFLINE","");
		keywordMap.put("PAGE_VERIFY","");
		keywordMap.put("PARTNER","");
		keywordMap.put("READ_ONLY","");
		keywordMap.put("RECOVERY BULK_LOGGED","");
		keywordMap.put("RECOVERY SIMPLE","");		
		keywordMap.put("REMOTE_DATA_ARCHIVE","");
		keywordMap.put("RESTRICTED_USER","");
		keywordMap.put("SINGLE_USER","");
		keywordMap.put("WITNESS","");
		keywordMap.put("MULTI_USER","");		
		keywordMap.put("AUTO_CLOSE OFF","");
		keywordMap.put("AS SNAPSHOT","");
		keywordMap.put("FOR ATTACH","");
		keywordMap.put("CONTAINMENT","");
		keywordMap.put("DATABASE_MIRRORING","");
		keywordMap.put("SET WITNESS","");
		keywordMap.put("SET PARTNER","");
		keywordMap.put("SET BUFFER POOL EXTENSION","");
		keywordMap.put("CREATE ROUTE","");		
		keywordMap.put("ALTER ROUTE","");
		keywordMap.put("CREATE REMOTE SERVICE BINDING","");		
	}
}
