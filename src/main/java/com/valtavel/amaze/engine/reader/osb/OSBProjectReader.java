package com.valtavel.amaze.engine.reader.osb;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.reader.wsdl.ParseWSDLFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads a whole Oracle Service Bus project folder into the OSB fields of the report data: the
 * business services (.bix), the adapters (.jca; the FTP reader takes the *ftp* ones), the tables
 * of the *-or-mappings.xml files and the .wsdl services.
 */
public class OSBProjectReader {

	private static Logger logger = LogManager.getLogger(OSBProjectReader.class);

	public void readOSBProject(File projectFolder, ReportGenerationDataDTO dto) {
		initialiseLists(dto);
		// The data has no list for the column counts, so they are only logged.
		List<String> osbDBColumnCountList = new ArrayList<>();
		for (File file : FileUtils.listFiles(projectFolder, null, true)) {
			String name = file.getName();
			try {
				if (name.endsWith(".bix")) {
					new OSBBusinessServiceDetailsReader().getOSBBusinessServiceDetails(file, dto.getOsbBixNameDetailsList());
				} else if (name.endsWith(".jca")) {
					new OSBAdapterNameListReader().getAdaterNameListDetails(file, dto.getOsbAdapterTypeDetailsList());
					new OSBFTPAdapterDetailsReader().getOSBFTPDetails(file, dto.getOsbFTPAdapterMultivalueDetailsList());
				} else if (name.endsWith("-or-mappings.xml")) {
					new OSBDatabaseTableReader().getOSBDBColumnDetails(file, osbDBColumnCountList, dto.getOsbTableDetailsMap());
				} else if (name.endsWith(".wsdl")) {
					new ParseWSDLFile().parseWsdl(file.getPath(), dto.getWsdlServices());
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
		logger.debug("OSB table column counts: " + osbDBColumnCountList);
	}

	private void initialiseLists(ReportGenerationDataDTO dto) {
		if (dto.getOsbAdapterTypeDetailsList() == null) dto.setOsbAdapterTypeDetailsList(new ArrayList<>());
		if (dto.getOsbFTPAdapterMultivalueDetailsList() == null) dto.setOsbFTPAdapterMultivalueDetailsList(new ArrayList<>());
		if (dto.getOsbBixNameDetailsList() == null) dto.setOsbBixNameDetailsList(new ArrayList<>());
		if (dto.getOsbTableDetailsMap() == null) dto.setOsbTableDetailsMap(new HashMap<>());
		if (dto.getWsdlServices() == null) dto.setWsdlServices(new ArrayList<>());
	}
}
