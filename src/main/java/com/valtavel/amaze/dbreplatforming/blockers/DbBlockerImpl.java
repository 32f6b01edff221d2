/*
 * Finds and rewrites database keywords that block a move from one database to another. The
 * constructor picks a keyword map from the source type and target type of the given database and
 * turns each entry into a keyword object. Every later call reads that fixed list. replaceKeywords
 * rewrites a script with the targets. The compare methods scan a query and report which source
 * keywords occur: as a flag of one per keyword, as regex-bounded counts, or as counts added to a
 * caller's earlier results.
 */
package com.valtavel.amaze.dbreplatforming.blockers;

import com.valtavel.amaze.dbreplatforming.blockers.resources.DB2ToAzureSQLServerKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.DB2ToMSSQLServerKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.DB2ToPGKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.OracleToAzureSQLServerKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.OracleToMSSQLServerKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.OracleToPGKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.SQLServerToAzureSQLServerKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.SQLServerToPGKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.SybaseToAzureSQLServerKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.SybaseToMSSQLServerKeywordMap;
import com.valtavel.amaze.dbreplatforming.blockers.resources.SybaseToPGKeywordMap;
import com.valtavel.amaze.dbreplatforming.domain.DbKeywordObject;
import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DbBlockerImpl {
	private static final String DB2_DB = "DB2";
	private static final String ORACLE_DB = "Oracle";
	private static final String MSSQL_DB = "SqlServer";
	private static final String SYBASE_DB = "Sybase";
	public EachDatabase db;
	/**
	 * Built once by the constructor and read by replaceKeywords and the compare methods; the
	 * Sample methods also write occurrence counts into its objects.
	 */
	List<DbKeywordObject> keywordObjects;
	String finalText = "";
	private Logger logger = LogManager.getLogger(DbBlockerImpl.class);

	public DbBlockerImpl(EachDatabase db) {
		this.db = db;
		// Keywords are loaded only here, so changing db afterwards does not reload them.
		this.keywordObjects = loadKeywordObjects(db);
	}

	/**
	 * Replaces each keyword, matched as a regular expression between two boundaries, by its
	 * target and records no blockers. As in the converters' blocker passes, "EMPTY" deletes the
	 * keyword and an empty target keeps it.
	 */
	public String replaceKeywords(String script, String boundary) {
		for (DbKeywordObject keyword : this.keywordObjects) {
			String targetKeyword = keyword.getTargetKeyStr();
			if (targetKeyword.equals("EMPTY")) {
				targetKeyword = "";
			} else if (targetKeyword.isEmpty()) {
				targetKeyword = keyword.getSourceKeyStr();
			}
			// Boundary and source keyword are joined into a regular expression, and the target is
			// a replaceAll replacement, so $ and backslash in it keep their regex meaning. Each
			// keyword runs on the output of the previous one, in the map's key order.
			script = script.replaceAll(boundary + keyword.getSourceKeyStr() + boundary, targetKeyword);
		}
		return script;
	}

	public List<DbKeywordObject> loadKeywordObjects(EachDatabase db){
		List<DbKeywordObject> keywordObjs = new ArrayList<>();
		Map<String, String> keyWordMap = getKeyWordMap(db);
		// A null map, returned when no source and target pair matches, yields an empty list, so
		// the compare methods then find nothing.
		if (keyWordMap != null) {
			for (String key : keyWordMap.keySet()) {
				keywordObjs.add(new DbKeywordObject(key, keyWordMap.get(key)));
			}
		}
		return keywordObjs;
	}

	private Map<String, String> getKeyWordMap(EachDatabase db) {
		// Azure is tested first because a target of "Azure SQL Server" also contains "SQL Server"
		// and would otherwise land in the next branch. Target matching ignores case; source type
		// matching is exact against the constants, plus the extra "SQL Server" spelling.
		if (!StringUtils.isBlank(db.getTargetType()) && StringUtils.containsIgnoreCase(db.getTargetType(),"Azure SQL Server")) {
			logger.debug(db.getTargetType() + " is the target DB deducted. Returning the specific keyword map");
			if (DB2_DB.equals(db.getType())) {
				return DB2ToAzureSQLServerKeywordMap.keywordMap;
			} else if (ORACLE_DB.equals(db.getType())) {
				return OracleToAzureSQLServerKeywordMap.keywordMap;
			} else if (SYBASE_DB.equals(db.getType())) {
				return SybaseToAzureSQLServerKeywordMap.keywordMap;
			} else if (MSSQL_DB.equals(db.getType()) || "SQL Server".equalsIgnoreCase(db.getType())) {
				return SQLServerToAzureSQLServerKeywordMap.keywordMap;
			}
		}else if (!StringUtils.isBlank(db.getTargetType()) && StringUtils.containsIgnoreCase(db.getTargetType(),"SQL Server")) {

			logger.debug(db.getTargetType() + " is the target DB deducted. Returning the specific keyword map");
			// This branch has no SqlServer source case, so a SqlServer source with a non-Azure SQL
			// Server target returns null.
			if (DB2_DB.equals(db.getType())) {
				return DB2ToMSSQLServerKeywordMap.keywordMap;
			} else if (ORACLE_DB.equals(db.getType())) {
				return OracleToMSSQLServerKeywordMap.keywordMap;
			} else if (SYBASE_DB.equals(db.getType())) {
				return SybaseToMSSQLServerKeywordMap.keywordMap;
			}
		}else{
			// A blank or null target, or any target without "SQL Server", lands here and gets the
			// PG maps.
			logger.debug(db.getTargetType() + " is the target DB deducted. Returning the specific keyword map");
			if (DB2_DB.equals(db.getType())) {
				return DB2ToPGKeywordMap.keywordMap;
			} else if (ORACLE_DB.equals(db.getType())) {
				return OracleToPGKeywordMap.keywordMap;
			} else if (MSSQL_DB.equals(db.getType()) || "SQL Server".equalsIgnoreCase(db.getType())) {
				return SQLServerToPGKeywordMap.keywordMap;
			} else if (SYBASE_DB.equals(db.getType())) {
				return SybaseToPGKeywordMap.keywordMap;
			}
		}
		return null;

	}

	public List<DbKeywordObject> compareAndGetBlockers(String query) {
		List<DbKeywordObject> blockers = new ArrayList<>();
		for(DbKeywordObject keywordObj : this.keywordObjects){
			// Blank queries match nothing. The plain contains check only filters; the boundary
			// checks below then reject keywords found solely inside longer words.
			if(!StringUtils.isBlank(query) && StringUtils.containsIgnoreCase(query, keywordObj.getSourceKeyStr())) {
				// The spaced parentheses stay in query for the rest of the loop, so later keywords
				// are tested against already spaced text; for example "NVL(a)" becomes "NVL ( a
				// )".
				query = StringUtils.replaceIgnoreCase(query, "(", " (");
				query = StringUtils.replaceIgnoreCase(query, ")", " )");
				// Example: key ROWNUM in "select x from t where rownum<5" passes the contains
				// filter, but no boundary form, start or end matches, so it is not reported.
				if(StringUtils.containsIgnoreCase(query.trim(), " "+keywordObj.getSourceKeyStr()+" ")
						|| StringUtils.containsIgnoreCase(query.trim(), " "+keywordObj.getSourceKeyStr()+"(")
						|| StringUtils.containsIgnoreCase(query.trim(), " "+keywordObj.getSourceKeyStr()+")")
						|| StringUtils.containsIgnoreCase(query.trim(), " "+keywordObj.getSourceKeyStr()+",")
						|| StringUtils.containsIgnoreCase(query.trim(), " "+keywordObj.getSourceKeyStr()+";")
						|| StringUtils.containsIgnoreCase(query.trim(), keywordObj.getSourceKeyStr()+".")
						|| StringUtils.startsWithIgnoreCase(query.trim(), keywordObj.getSourceKeyStr())
						|| StringUtils.endsWithIgnoreCase(query.trim(), keywordObj.getSourceKeyStr())) {
					DbKeywordObject obj = new DbKeywordObject(keywordObj.getSourceKeyStr(),
							keywordObj.getTargetKeyStr());
					// Each matching keyword counts once, however often it appears.
					obj.setOccurences(1);
					blockers.add(obj);
				}
			}
		}
		return blockers;
	}

	public List<DbKeywordObject> compareAndGetSybaseBlockers(String query) {
		List<DbKeywordObject> blockers = new ArrayList<>();
		blockers = this.keywordObjects.stream().map(obj->{
			// Copies are returned, so the shared keyword list keeps its occurrence counts
			// untouched.
			DbKeywordObject keywordObj = new DbKeywordObject(obj.getSourceKeyStr(), obj.getTargetKeyStr());
			int count = 0;
			// Other keywords are counted on the uppercased query as regexes between word
			// boundaries; for example "SELECT TOP 5" split on \bTOP\b gives two parts, so the
			// count is 1.
			if (obj.getSourceKeyStr().equals("@")) {
				// "@" is matched literally and anywhere; the -1 limit keeps trailing empty parts,
				// so "a @x @" splits into three parts and counts 2.
				if ((count = query.split("@", -1).length - 1) > 0) {
					keywordObj.setOccurences(count);
				}
			} else if ((count = query.toUpperCase()
					.split("\\b" + obj.getSourceKeyStr().toString() + "\\b", -1).length - 1) > 0) {
				keywordObj.setOccurences(count);
			}
			return keywordObj;
		}).filter(obj->{
			// Keywords with no occurrences are dropped.
			return obj.getOccurences() >0;
		}).collect(Collectors.toList());
		return blockers;
	}


	public boolean compareAndGetBlockersSample(String query, List<DbKeywordObject> blockers) {
		boolean containsBlocker = false;
		// Indexes the earlier results by source keyword; duplicate keys in blockers make toMap
		// throw IllegalStateException.
		Map<String, DbKeywordObject> existingBlocker = blockers.stream()
				.collect(Collectors.toMap(DbKeywordObject::getSourceKeyStr, Function.identity()));
		// The filtered list is assigned only to the parameter, so the caller's list is not
		// changed; results come back through the boolean and the updated keyword objects.
		blockers = this.keywordObjects.stream().map(obj->{
			// Unlike the Sybase method, the shared keyword object itself gets its count set, so
			// counts stay on this instance's list between calls.
			DbKeywordObject keywordObj=obj;
			int count = 0;
			if((count= query.toUpperCase().split("\\b"+keywordObj.getSourceKeyStr().toString()+"\\b").length-1)>0){
				if(existingBlocker.containsKey(keywordObj.getSourceKeyStr().toString()))
				{
					int existingCount = existingBlocker.get(keywordObj.getSourceKeyStr().toString()).getOccurences();
					// Example: an earlier count of 2 plus 3 matches in this query stores 5.
					keywordObj.setOccurences(existingCount+count);
				}else {
					keywordObj.setOccurences(count);
				}
				existingBlocker.put(keywordObj.getSourceKeyStr().toString(),keywordObj);
			}
			return keywordObj;
		}).filter(keywordObj-> keywordObj.getOccurences() >0)
				.collect(Collectors.toList());
		// True when any keyword occurred in this query.
		containsBlocker = !blockers.isEmpty();
		return containsBlocker;
	}


	/**
	 * Same steps as compareAndGetBlockersSample, including setting counts on the shared keyword
	 * objects.
	 */
	public boolean compareAndGetBlockersSample1(String query, List<DbKeywordObject> blockers) {
		boolean containsBlocker = false;
		Map<String, DbKeywordObject> existingBlocker = blockers.stream()
				.collect(Collectors.toMap(DbKeywordObject::getSourceKeyStr, Function.identity()));
		blockers = this.keywordObjects.stream().map(obj->{
			DbKeywordObject keywordObj=obj;
			int count = 0;
			if((count= query.toUpperCase().split("\\b"+keywordObj.getSourceKeyStr().toString()+"\\b").length-1)>0){
				if(existingBlocker.containsKey(keywordObj.getSourceKeyStr().toString()))
				{
					int existingCount = existingBlocker.get(keywordObj.getSourceKeyStr().toString()).getOccurences();
					keywordObj.setOccurences(existingCount+count);
				}else {
					keywordObj.setOccurences(count);
				}
				existingBlocker.put(keywordObj.getSourceKeyStr().toString(),keywordObj);
			}
			return keywordObj;
		}).filter(keywordObj-> keywordObj.getOccurences() >0)
				.collect(Collectors.toList());
		containsBlocker = !blockers.isEmpty();
		return containsBlocker;
	}
}
