/*
 * Writes a single-sheet .xlsx report. createExcelDocument checks the name, path and sheet name,
 * creates the target directory, then builds an XSSF workbook. It calls the subclass hooks in a
 * fixed order: createStyle, then parseHeader, then parseData. After that it auto-sizes the columns
 * and writes the file. Because createStyle runs first, the header and data hooks can use styles
 * built there, adding rows through createRow and createCell.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public abstract class AbstractExcelWriter {

	private static Logger logger = LogManager.getLogger(AbstractExcelWriter.class);

	/**
	 * Writes nothing if the report name, path or sheet name is null or empty. Any exception from
	 * directory creation, the hooks or the write is logged, not thrown, so the caller gets no sign
	 * of failure.
	 */
	public void createExcelDocument(ExcelWriterParams params) {

		if (params.getReportName() == null || params.getReportName().isEmpty()) {
			return;
		}

		if (params.getReportPath() == null || params.getReportPath().isEmpty()) {
			return;
		}

		if (params.getSheetName() == null || params.getSheetName().isEmpty()) {
			return;
		}

		try {
			File file = new File(params.getReportPath());
			// mkdirs creates the directory together with any missing parent directories.
			if (!file.exists()) {
				file.mkdirs();
			}

			// The output file is opened, which creates or truncates it, before the sheet is built.
			// Both resources are closed when the block exits.
			try (Workbook workbook = new XSSFWorkbook();
					OutputStream fileOut = new FileOutputStream(new File(file, params.getReportName()));) {
				XSSFSheet sheet = (XSSFSheet) workbook.createSheet(params.getSheetName());

				createStyle(workbook);

				parseHeader(sheet, params);

				parseData(sheet, params);

				// The number of columns to auto-size comes from the header list size. For example,
				// 3 headers size columns 0 to 2, and data cells beyond that keep the default
				// width.
				if (params.getHeaderList() != null && !params.getHeaderList().isEmpty()) {
					for (int i = 0; i < params.getHeaderList().size(); i++) {
						sheet.autoSizeColumn(i);
					}
				}

				workbook.write(fileOut);
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	public abstract void createStyle(Workbook workbook);

	protected void createRow(XSSFSheet sheet, int rowNum, List<String> rowData, CellStyle style) {

		// A null sheet, a negative row index, or null or empty data skips the row, so no empty row
		// is created.
		if (sheet == null || rowNum < 0 || rowData == null || rowData.isEmpty()) {
			return;
		}

		XSSFRow row = sheet.createRow(rowNum);
		for (int cellNum = 0; cellNum < rowData.size(); cellNum++) {
			createCell(row, cellNum, rowData.get(cellNum), style);
		}
	}

	protected void createCell(XSSFRow row, int cellNum, String cellData, CellStyle style) {

		// A null value leaves that cell absent, but later cells keep their own index, so columns
		// don't shift.
		if (row == null || cellNum < 0 || cellData == null) {
			return;
		}

		Cell cell = row.createCell(cellNum);
		cell.setCellStyle(style);
		cell.setCellValue(cellData);

	}

	public abstract void parseHeader(XSSFSheet sheet, ExcelWriterParams params);

	public abstract void parseData(XSSFSheet sheet, ExcelWriterParams params);

}
