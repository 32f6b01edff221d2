/*
 * Gathers the databases configured for the current assessment and keeps those with a schema plus a
 * SID, service or "File" source. It runs the inherited database analysis on the kept entries,
 * using the current directory as the project folder. It then copies the kept entries and the
 * inherited analysis state into the shared report-generation DTO, creating that DTO if none exists
 * yet. Finally it records the first kept database's type as the object holder's database name.
 * When no databases are configured, none of this runs.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.core.service.DbConfigurationService;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class DatabaseReadinessAnalyzer extends CloudReadinessProjectAnalyzer implements Runnable {
	
	public void analyzDatabase() {
		
		//Fetching the databases configured for the assessment
		DbConfigurationService dbconfigurationservice = new DbConfigurationService();
		List<EachDatabase> eachDatabasesList = dbconfigurationservice.getDatabaseEntityByAssessmentId(getAssessmentID());
		String targetDBType = (String) targetMap.get("targetDbServer");
		String technology = (String) targetMap.get("SelectedTechnology");		
		if (CollectionUtils.isNotEmpty(eachDatabasesList)) {
			for (int dbCount = 0; dbCount < eachDatabasesList.size(); dbCount++) {
				EachDatabase eachDatabase = eachDatabasesList.get(dbCount);
				  // An entry is kept only with a non-blank schema and at least one of a non-blank
				  // SID, a non-blank service, or a source equal to "File" ignoring case; other
				  // entries are skipped without notice.
				  if ((StringUtils.isNotBlank(eachDatabase.getSid()) ||StringUtils.isNotBlank(eachDatabase.getService()) || ("File").equalsIgnoreCase(eachDatabase.getSource())) && StringUtils.isNotBlank(eachDatabase.getSchema())) {
					  
					// The configured target server type replaces each kept entry's own value only
					// when one is set.
					if(targetDBType != null) {
						eachDatabase.setTargetType(targetDBType);
					}
					// Keys are one-based list positions, so skipped entries leave gaps: with three
					// databases and the second skipped, the keys are 1 and 3.
					getDbDetailMap().put(dbCount + 1, eachDatabase);
					getSchemaNames().add(eachDatabase.getSchema());
				}
			}
			 
			//extracting database details
			String projectFolderPath =AmazeFileUtil.getCurrentDirectory();
			analyzeDB(getDbDetailMap(), projectFolderPath,null,technology);
			
			ReportGenerationDataDTO reportGenerationDataDTO = null;
			// An existing DTO is reused so that values already set on it are kept; a new one is
			// created and stored only when none exists.
			if(getReportGenerationDataDTO()==null){
				reportGenerationDataDTO = new ReportGenerationDataDTO();
				setReportGenerationDataDTO(reportGenerationDataDTO);
			}else{
				reportGenerationDataDTO = getReportGenerationDataDTO();
			}
			reportGenerationDataDTO.setDbDetailMap(getDbDetailMap());
			reportGenerationDataDTO.setObjectHolder(getObjectHolder());
			reportGenerationDataDTO.setProjectFile(getProjectFile());			
			reportGenerationDataDTO.setClassifiedPrograms(getClassifiedPrograms());
			reportGenerationDataDTO.setProgramMap(getProgramMap());			
			reportGenerationDataDTO.setPlatformPrograms(getPlatformPrograms());
			reportGenerationDataDTO.setMacroServiceInitiators(getMacroServiceInitiators());
			reportGenerationDataDTO.setMicroServiceInitiators(getMicroServiceInitiators());
			if (MapUtils.isNotEmpty(getDbDetailMap())) {
				// "First" follows the map's iteration order, which is the lowest key only if the
				// map keeps its keys ordered.
				Optional<Map.Entry<Integer, EachDatabase>> dataObj = getDbDetailMap().entrySet().stream().findFirst();
				if (dataObj.isPresent()) {
					Map.Entry<Integer, EachDatabase> entryObj = dataObj.get();
					EachDatabase eachDatabase = entryObj.getValue();
					if(eachDatabase!=null) {
						String dbName = eachDatabase.getType();
						getObjectHolder().setDatabaseName(dbName);
					}
				}
			}
			
		}	
	}
}
