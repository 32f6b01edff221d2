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

/**
 * Template for writing one sheet to an .xlsx file. Subclasses supply the styles, header rows and
 * data rows.
 */
public abstract class AbstractExcelWriter {
    private static Logger logger = LogManager.getLogger(AbstractExcelWriter.class);

    /**
     * create excel document
     *
     * @param params ExcelWriterParams
     */
    public void createExcelDocument(ExcelWriterParams params) {
        // Report name, path and sheet name must all be non-empty. Otherwise the call returns
        // without writing or logging anything.
        if ((params.getReportName() != null && !params.getReportName().isEmpty())
                && (params.getReportPath() != null && !params.getReportPath().isEmpty()) &&
                (params.getSheetName() != null && !params.getSheetName().isEmpty())) {
            try {
                /*Create the Folder*/
                File file = new File(params.getReportPath());
                if (!file.exists()) {
                    // mkdirs creates the directory together with any missing parent directories.
                    file.mkdirs();

                }

                XSSFSheet sheet;

                try (Workbook workbook = new XSSFWorkbook();
                     OutputStream fileOut = new FileOutputStream(new File(file, params.getReportName()));) {
                    // Styles are built after the sheet exists but before header and data rows are
                    // written, so rows can use them.
                    sheet = (XSSFSheet) workbook.createSheet(params.getSheetName());

                    /*Create cell style*/
                    createStyle(workbook);

                    /*Process data & Write in excel file*/
                    parseHeader(sheet, params);
                    parseData(sheet, params);

                    /*autoSizeColumn -> to adjust the size of the column based on the value present in the rows*/
                    if (params.getHeaderList() != null && !params.getHeaderList().isEmpty()) {
                        // Only as many columns as there are header entries are auto-sized. Wider
                        // data rows keep the default width.
                        for (int i = 0; i < params.getHeaderList().size(); i++) {
                            sheet.autoSizeColumn(i);
                        }
                    }
                    workbook.write(fileOut);
                } catch (Exception ex) {
                    logger.error(FunctionalUtils.getExceptionStackTrace(ex));
                }
            } catch (Exception ex) {
                logger.error(FunctionalUtils.getExceptionStackTrace(ex));
            }
        }
    }

    /**
     * create row in excel document
     *
     * @param sheet   XSSFSheet
     * @param rowNum  row number
     * @param rowData row content
     * @param style   CellStyle
     */
    protected void createRow(XSSFSheet sheet, int rowNum, List<String> rowData, CellStyle style) {
        // Null or empty row data and negative indices are ignored, and no row is created.
        if (sheet != null && rowNum >= 0 && rowData != null && !rowData.isEmpty()) {
            XSSFRow row = sheet.createRow(rowNum);
            for (int cellNum = 0; cellNum < rowData.size(); cellNum++) {
                createCell(row, cellNum, rowData.get(cellNum), style);
            }
        }
    }

    /**
     * create cell in excel document
     *
     * @param row      XSSFRow
     * @param cellNum  cell number
     * @param cellData cell data
     * @param style    CellStyle
     */
    protected void createCell(XSSFRow row, int cellNum, String cellData, CellStyle style) {
        // A null value leaves the cell uncreated, so that column stays blank in the row.
        if (row != null && cellNum >= 0 && cellData != null) {
            Cell cell = row.createCell(cellNum);
            cell.setCellStyle(style);
            cell.setCellValue(cellData);
        }
    }

    /**
     * parse the excel header
     *
     * @param sheet  XSSFSheet
     * @param params ExcelWriterParams
     */
    public abstract void parseHeader(XSSFSheet sheet, ExcelWriterParams params);

    /**
     * parse the excel data
     *
     * @param sheet  XSSFSheet
     * @param params ExcelWriterParams
     */
    public abstract void parseData(XSSFSheet sheet, ExcelWriterParams params);

    /**
     * create cell style
     *
     * @param workbook Workbook
     */
    public abstract void createStyle(Workbook workbook);
}
