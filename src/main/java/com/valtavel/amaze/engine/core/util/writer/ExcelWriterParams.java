/*
 * Carries settings from the code that fills them through setters to the writer that reads them
 * through getters. Every field starts null, and no setter checks or copies its argument, so a list
 * passed in is the same object its getter later returns.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.EachProgramMethodDetails;

import java.util.List;

/**
 * What an Excel writer needs for one workbook: the file (path + name), the sheet, the header row
 * and the data rows.
 */
public class ExcelWriterParams {

	private String reportName;
	private String reportPath;
	private String sheetName;
	private List<String> headerList;
	private List<EachProgramMethodDetails> dataList;

	public String getReportName() {
		return reportName;
	}

	public String getReportPath() {
		return reportPath;
	}

	public String getSheetName() {
		return sheetName;
	}

	public List<String> getHeaderList() {
		return headerList;
	}

	public List<EachProgramMethodDetails> getDataList() {
		return dataList;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public void setReportPath(String reportPath) {
		this.reportPath = reportPath;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public void setHeaderList(List<String> headerList) {
		this.headerList = headerList;
	}

	/**
	 * Replaces the whole list. A null argument is stored as is, so getDataList may then return
	 * null.
	 */
	public void setDataList(List<EachProgramMethodDetails> dataList) {
		this.dataList = dataList;
	}
}
