/*
 * Fills an XLSX sheet that lists the public methods of each program, using createRow inherited
 * from AbstractExcelWriter. createStyle stores the "headerStyle" entry in cellStyleMap, and
 * parseHeader and parseData read it from there. If createStyle has not run on this instance, they
 * get null.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.EachProgramMethodDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class ExcelWriter extends AbstractExcelWriter {

	/**
	 * Styles are cached per writer instance and keyed by name. Each style belongs to the workbook
	 * that created it.
	 */
	private Map<String, CellStyle> cellStyleMap = new HashMap<String, CellStyle>();

	@Override
	public void parseData(final XSSFSheet sheet, final ExcelWriterParams params) {
		if (sheet != null && params.getDataList() != null && !params.getDataList().isEmpty()) {
			int rowNum = 2;
			List<String> list;
			int srNum = 1;
			int totalMethodCount = 0;
			for (int i = 0; i < params.getDataList().size(); i++,rowNum++) {
				EachProgramMethodDetails details = params.getDataList().get(i);
				// The total adds up each program's reported method count, not the sizes of the
				// method lists.
				totalMethodCount = totalMethodCount + details.getPublicMethodCount();
				if (details.getPublicMethodList() != null && !details.getPublicMethodList().isEmpty()) {
					for (int j = 0; j < details.getPublicMethodList().size(); j++,rowNum++,srNum++) {
						list = new ArrayList<String>();
						list.add(srNum + "");
						// Only a program's first row carries the package, name and count. Later
						// rows put nulls in columns 1 and 2 and have no fifth value.
						if (j == 0) {
							list.add(details.getPackageName());
							list.add(details.getPublicMethodName());
						} else {
							list.add(null);
							list.add(null);
						}
						list.add(details.getPublicMethodList().get(j));
						if (j == 0) {
							list.add(details.getPublicMethodCount() + "");
						}
						super.createRow(sheet, rowNum, list, null);
						list.clear();
					}
				} else {
					list = new ArrayList<String>();
					list.add(srNum + "");
					list.add(details.getPackageName());
					list.add(details.getPublicMethodName());
					list.add(null);
					list.add(details.getPublicMethodCount() + "");
					super.createRow(sheet, rowNum, list, null);
					list.clear();
					// The increments made here by hand do the work that the inner loop's
					// increments do in the other branch.
					srNum = srNum + 1;
					rowNum = rowNum + 1;
				}
			}
			int lastRownum = sheet.getLastRowNum();
			list = new ArrayList<String>();
			list.add(null);
			list.add(null);
			list.add(null);
			list.add("Total Method Count");
			list.add(totalMethodCount + "");
			// The totals go two rows below the last row on the sheet, leaving one blank row. For
			// example, if the last row is 5, the totals land on row 7. They use the header style,
			// with the label in column 3 and the sum in column 4.
			super.createRow(sheet, lastRownum + 2, list, cellStyleMap.get("headerStyle"));
			list.clear();
		}
	}

	@Override
	public void parseHeader(final XSSFSheet sheet, final ExcelWriterParams params) {
		if (sheet != null && params.getHeaderList() != null && !params.getHeaderList().isEmpty()) {
			// The header always goes on row 0, and it is skipped when the header list is null or
			// empty.
			super.createRow(sheet, 0, params.getHeaderList(), cellStyleMap.get("headerStyle"));
		}

	}

	@Override
	public void createStyle(final Workbook workbook) {

		CellStyle style = workbook.createCellStyle();
		style.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		XSSFFont font = (XSSFFont) workbook.createFont();
		font.setFontHeightInPoints((short) 10);
		font.setFontName("Arial");
		font.setColor(IndexedColors.BLACK.getIndex());
		font.setBold(true);
		font.setItalic(false);
		style.setFont(font);
		cellStyleMap.put("headerStyle", style);
	}
}
