/*
 * Walks every file under a project folder and routes each one, by how its name ends, to one or
 * more readers, handing them lists held in the report DTO. initialiseLists runs first so every
 * list passed to a reader exists. The if/else chain sends each file to at most one branch.
 * Failures are caught per file, so one unreadable file is logged and the walk moves on.
 */
package com.valtavel.amaze.engine.reader.bpel;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ReportGenerationDataDTO;
import com.valtavel.amaze.engine.reader.wsdl.ParseWSDLFile;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads a whole Oracle BPEL project folder into the BPEL fields of the report data: each .bpel,
 * .jca, *-or-mappings.xml and .wsdl file goes to the readers of this package (which pick their
 * files further by name: *db*, *file*, *ftp*, *jms*). Every BPEL list of the data is set, empty
 * when nothing was found, as BPELReportWriter iterates them.
 */
public class BPELProjectReader {

	private static Logger logger = LogManager.getLogger(BPELProjectReader.class);

	/**
	 * The same DTO collects the results of every file, so entries from all files share its lists,
	 * in the order listFiles returns the files.
	 */
	public void readBPELProject(File projectFolder, ReportGenerationDataDTO dto) {
		initialiseLists(dto);
		// A null extension array makes listFiles return files of any extension, and true makes it
		// descend into subfolders.
		for (File file : FileUtils.listFiles(projectFolder, null, true)) {
			String name = file.getName();
			try {
				// Suffix checks are case-sensitive, so a file such as Process.BPEL matches no
				// branch and is skipped.
				if (name.endsWith(".bpel")) {
					// The current controller name goes in and the returned value replaces it, so
					// each .bpel file sees the value left by the previous one.
					dto.setBpelConrtrollerName(new BPELXmlAssesmentReader().getBpelParserJaxp(file, dto.getBpelServiceNameList(),
							dto.getBpelConrtrollerName(), dto.getBpelImportTypeList(), dto.getBpelProcessNameVersionList()));
				} else if (name.endsWith(".jca")) {
					// All six .jca reads share one try block, so if one throws, the later ones are
					// skipped for that file while lists keep what earlier calls added.
					new BPELAdapterReader().getAdapterDetails(file, dto.getBpelAdapterTyeList());
					new BPELAdapterReader().getFileAdapterDetails(file, dto.getBpelFileLocationList(), dto.getBpelFileNameList(),
							dto.getBpelFileDirectoryList());
					new BPELAdapterNameListReader().getAdaterNameListDetails(file, dto.getBpelAdapterTypeDetailsList());
					new BPELDatabaseAdapterReader().getBPELDatabaseDetails(file, dto.getBpelDBNameList());
					new BPELFTPAdapterDetailReader().getBPELFTPDetails(file, dto.getBpelFTPFilePathList(),
							dto.getBpelFTPFileLocationNameList(), dto.getBpelFTPAdapterMultivalueDetailsList());
					new BPELJMSDetailReader().getBPELJMSDetails(file, dto.getBpelJMSProviderNameList(), dto.getBpelJMSQueueNameList(),
							dto.getBpelJMSProviderQueueNameList());
				} else if (name.endsWith("-or-mappings.xml")) {
					// A new reader per file, so each entry is the column count of its own table.
					new BPELDBColumnCountReader().getBPELDBColumnDetails(file, dto.getBpelDBColumnCountList(),
							dto.getBpelDatabaseTableNameDetailsList());
				} else if (name.endsWith(".wsdl")) {
					// This reader takes the path as a string rather than the File.
					new ParseWSDLFile().parseWsdl(file.getPath(), dto.getWsdlServices());
				}
			} catch (Exception ex) {
				// The exception is only logged, so the caller gets no signal that a file failed.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}

	/**
	 * Replaces only null lists and keeps lists already set, so a second readBPELProject on one DTO
	 * appends to the earlier results instead of clearing them.
	 */
	private void initialiseLists(ReportGenerationDataDTO dto) {
		if (dto.getBpelServiceNameList() == null) dto.setBpelServiceNameList(new ArrayList<>());
		if (dto.getBpelFileLocationList() == null) dto.setBpelFileLocationList(new ArrayList<>());
		if (dto.getBpelFileNameList() == null) dto.setBpelFileNameList(new ArrayList<>());
		if (dto.getBpelFileDirectoryList() == null) dto.setBpelFileDirectoryList(new ArrayList<>());
		if (dto.getBpelJMSProviderNameList() == null) dto.setBpelJMSProviderNameList(new ArrayList<>());
		if (dto.getBpelJMSQueueNameList() == null) dto.setBpelJMSQueueNameList(new ArrayList<>());
		if (dto.getBpelDBNameList() == null) dto.setBpelDBNameList(new ArrayList<>());
		if (dto.getBpelFTPFileLocationNameList() == null) dto.setBpelFTPFileLocationNameList(new ArrayList<>());
		if (dto.getBpelFTPFilePathList() == null) dto.setBpelFTPFilePathList(new ArrayList<>());
		if (dto.getBpelDBColumnCountList() == null) dto.setBpelDBColumnCountList(new ArrayList<>());
		if (dto.getRestAdapterNameList() == null) dto.setRestAdapterNameList(new ArrayList<>());
		if (dto.getBpelImportTypeList() == null) dto.setBpelImportTypeList(new ArrayList<>());
		if (dto.getBpelAdapterTypeDetailsList() == null) dto.setBpelAdapterTypeDetailsList(new ArrayList<>());
		if (dto.getBpelJMSProviderQueueNameList() == null) dto.setBpelJMSProviderQueueNameList(new ArrayList<>());
		if (dto.getBpelDatabaseTableNameDetailsList() == null) dto.setBpelDatabaseTableNameDetailsList(new ArrayList<>());
		if (dto.getBpelFTPAdapterMultivalueDetailsList() == null) dto.setBpelFTPAdapterMultivalueDetailsList(new ArrayList<>());
		if (dto.getBpelProcessNameVersionList() == null) dto.setBpelProcessNameVersionList(new ArrayList<>());
		if (dto.getBpelAdapterTyeList() == null) dto.setBpelAdapterTyeList(new ArrayList<>());
		if (dto.getWsdlServices() == null) dto.setWsdlServices(new ArrayList<>());
	}
}
