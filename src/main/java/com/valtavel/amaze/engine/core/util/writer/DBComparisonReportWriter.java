/*
 * Builds a legacy Excel (.xls) workbook that compares a source schema's objects with a target
 * schema's objects, with one sheet per object kind. createDBComparisonReport opens the output
 * file, then calls compareTables and compareDBObjects once per kind in a fixed order, so the sheet
 * order follows the call order. It writes the workbook only at the end. A sheet exists only when
 * the source collection for that kind is non-empty. Source and target items are paired when their
 * trimmed names are equal ignoring case. The "Packages" sheet is the exception: it is filled from
 * the package-member maps rather than from the object sets.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;

public class DBComparisonReportWriter {

	private static Logger logger = LogManager.getLogger(DBComparisonReportWriter.class);

	/**
	 * Each pair of getters passes the source collection first and the target collection second.
	 * Every compareDBObjects call gets the same two package maps, but only the "Packages" branch
	 * reads them; they are passed target first to match the parameter order.
	 */
	public void createDBComparisonReport(String location, EachDatabase db) {

		// The output path is the location, a separator, then the schema name plus ".xls";
		// for example, location /out and schema HR give /out/HR.xls.
		try (FileOutputStream fileOut = new FileOutputStream(location + File.separator + db.getSchema() + ".xls")) {

			// HSSF produces the binary .xls format, which matches the file extension chosen above.
			// The workbook lives in memory until it is written.
			HSSFWorkbook workbook = new HSSFWorkbook();

			compareTables(workbook, db.getSourceTableSet(), db.getTableSet());

			compareDBObjects(workbook, "Procedures", db.getSourceProcedureSet(), db.getProcedureSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Views", db.getSourceViewSet(), db.getViewSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "MViews", db.getSourceMViewSet(), db.getMViewSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Functions", db.getSourceFunctionSet(), db.getFunctionSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Packages", db.getSourcePackageSet(), db.getPackageSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Sequences", db.getSourceSequenceSet(), db.getSequenceSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Synonyms", db.getSourceSynonymSet(), db.getSynonymSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "DBLinks", db.getSourceDbLinkSet(), db.getDbLinkSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Triggers", db.getSourceTriggerSet(), db.getTriggerSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Rules", db.getSourceRuleSet(), db.getRuleSet(), db.getTargetPackageMembersMap(),
					db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Indexes", db.getSourceIndexSet(), db.getIndexSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Defaults", db.getSourceDdefaultSet(), db.getDefaultSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Types", db.getSourceTypeSet(), db.getTypeSet(), db.getTargetPackageMembersMap(),
					db.getSourcePackageMembersMap());

			compareDBObjects(workbook, "Constraints", db.getSourceConstraintSet(), db.getConstraintSet(),
					db.getTargetPackageMembersMap(), db.getSourcePackageMembersMap());

			// Nothing reaches the file until this write, although opening the stream has already
			// created or truncated the file.
			workbook.write(fileOut);
			fileOut.close();
			workbook.close();

		} catch (IOException e) {

			// The error is logged with its stack trace, and the method returns normally, so the
			// other databases and the reports still run.
			logger.error("Exception while creating DB excel file: " + e.getMessage(), e);
		}
	}

	/**
	 * Writes one row per source column. The three target cells on that row are filled only when a
	 * same-named target table holds a same-named column. Target tables and columns with no source
	 * counterpart never appear on the sheet.
	 */
	private void compareTables(HSSFWorkbook workbook, HashSet<DatabaseTable> sourceTables,
			HashSet<DatabaseTable> targetTables) {

		if (!sourceTables.isEmpty()) {

			// The sets are copied into lists for indexed access. Row order therefore follows
			// HashSet iteration order and is not sorted.
			List<DatabaseTable> sourceTableList = new ArrayList<>(sourceTables);
			List<DatabaseTable> targetTableList = new ArrayList<>(targetTables);

			HSSFSheet sheet = workbook.createSheet("Tables");

			String[] mainHeader = { "Source", "Target" };
			String[] headers = { "Table", "Column", "Type", "Table", "Column", "Type" };

			// This single grey, solid-fill style is shared by every header cell on the sheet.
			CellStyle cellStyle = sheet.getWorkbook().createCellStyle();
			cellStyle.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.index);
			cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			cellStyle.setFont(workbook.createFont());

			// Row 0 puts "Source" above column 0 and "Target" above column 3, which is where each
			// three-column group begins.
			HSSFRow mainHeaderRow = sheet.createRow(0);
			HSSFCell sourceHeaderCell = mainHeaderRow.createCell(0);
			sourceHeaderCell.setCellStyle(cellStyle);
			sourceHeaderCell.setCellValue(mainHeader[0]);

			HSSFCell targetHeaderCell = mainHeaderRow.createCell(3);
			targetHeaderCell.setCellStyle(cellStyle);
			targetHeaderCell.setCellValue(mainHeader[1]);

			HSSFRow headerRow = sheet.createRow(1);

			// create header row
			for (int i = 0; i < headers.length; i++) {

				HSSFCell cell = headerRow.createCell(i);
				cell.setCellStyle(cellStyle);
				cell.setCellValue(headers[i]);
			}

			// creating data rows for each source table column
			int rowNo = 2;

			// The matching target table is looked up once per source table, not once per column.
			for (int i = 0; i < sourceTableList.size(); i++) {

				DatabaseTable sourceTable = sourceTableList.get(i);

				// Table names are trimmed without a null check, so both source and target table
				// names must be non-null. If several target tables match, findAny may return any
				// one of them.
				Optional<DatabaseTable> tableOptional = targetTableList.stream()
						.filter(table -> table.getName().trim().equalsIgnoreCase(sourceTable.getName().trim()))
						.findAny();

				// Example: source EMP has ID and NAME, and target EMP has only ID. Row 2 then
				// reads EMP, ID, type, EMP, ID, type, and row 3 reads EMP, NAME, type with columns
				// 3 to 5 left empty.
				for (int j = 0; j < sourceTable.getColumns().size(); j++) {

					Row r = sheet.createRow(rowNo);

					Column sourceColumn = sourceTable.getColumns().get(j);
					r.createCell(0).setCellValue(sourceTable.getName());
					r.createCell(1).setCellValue(sourceColumn.getColumnName());
					r.createCell(2).setCellValue(sourceColumn.getDataType());

					if (tableOptional.isPresent()) {

						DatabaseTable targetTable = tableOptional.get();

						// A null column name on either side never matches, so a source column with
						// a null name leaves its target cells blank.
						Optional<Column> colOptional = targetTable.getColumns().stream()
								.filter(col -> col.getColumnName() != null && sourceColumn.getColumnName() != null
										&& col.getColumnName().trim().equalsIgnoreCase(sourceColumn.getColumnName().trim()))
								.findAny();

						if (colOptional.isPresent()) {

							Column targetColumn = colOptional.get();

							r.createCell(3).setCellValue(targetTable.getName());
							r.createCell(4).setCellValue(targetColumn.getColumnName());
							r.createCell(5).setCellValue(targetColumn.getDataType());
						}
					}
					// rowNo advances once per source column, so a table with no columns adds no
					// rows.
					rowNo++;
				}
			}

			// resize all columns to fit the content size
			for (int i = 0; i < headers.length; i++) {

				sheet.autoSizeColumn(i);
			}
		}
	}

	/**
	 * Has two layouts. For most kinds, column 0 holds each source name and column 1 holds the
	 * matching target name. For "Packages", a source section and then a target section list each
	 * package and its members; the object sets only decide whether the sheet is created at all.
	 */
	private void compareDBObjects(HSSFWorkbook workbook, String objType, HashSet<DatabaseObject> sourceObjs,
			HashSet<DatabaseObject> targetObjs, HashMap<String, List<DatabaseObject>> targetPackageMembersMap,
			HashMap<String, List<DatabaseObject>> sourcePackageMembersMap) {

		if (!sourceObjs.isEmpty()) {

			HSSFSheet sheet = workbook.createSheet(objType);

			String[] headers = { "Source", "Target" };

			CellStyle cellStyle = sheet.getWorkbook().createCellStyle();
			cellStyle.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.index);
			cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			cellStyle.setFont(workbook.createFont());

			HSSFRow headerRow = sheet.createRow(0);

			// The Packages header has only "Source" in column 0. The "Target" heading is written
			// further down as a section label.
			if ("Packages".equals(objType)) {

				HSSFCell cell = headerRow.createCell(0);
				cell.setCellStyle(cellStyle);
				cell.setCellValue("Source");
			} else {

				// create header row
				for (int i = 0; i < headers.length; i++) {
					HSSFCell cell = headerRow.createCell(i);
					cell.setCellStyle(cellStyle);
					cell.setCellValue(headers[i]);
				}
			}

			// Row 0 is the header. The non-package branch writes to rowNo + 1, and the package
			// branch increments rowNo before creating a row, so data starts at row 1 in both
			// cases.
			int rowNo = 0;

			if ("Packages".equals(objType)) {

				// Example: {PKG_A: [m1, m2]} writes row 1 as PKG_A, m1, type and row 2 as blank,
				// m2, type. It also creates an empty row 3, so the next package starts at row 4
				// after one blank row. Package order follows HashMap iteration.
				for (Map.Entry<String, List<DatabaseObject>> memberEntry : sourcePackageMembersMap.entrySet()) {

					rowNo++;
					Row r = sheet.createRow(rowNo);
					r.createCell(0).setCellValue(memberEntry.getKey());

					for (DatabaseObject member : memberEntry.getValue()) {

						r.createCell(1).setCellValue(member.getName());
						r.createCell(2).setCellValue(member.getType());
						rowNo++;
						r = sheet.createRow(rowNo);
					}
				}
			} else {

				for (DatabaseObject sourceObj : sourceObjs) {

					// Each source object gets exactly one row, directly under the previous one.
					Row r = sheet.createRow(rowNo + 1);

					if ("Triggers".equals(objType)) {

						r.createCell(0).setCellValue(sourceObj.getName());
					} else {

						r.createCell(0).setCellValue(sourceObj.getName());
					}

					// Every target object is compared with the source object, and pairs with a
					// null name on either side are skipped. When several targets match, the last
					// one iterated overwrites column 1. With no match, column 1 stays empty.
					targetObjs.forEach(targetObj -> {

						if (targetObj.getName() != null && sourceObj.getName() != null) {

							String targetObjName = targetObj.getName().trim();
							String sourceObjName = sourceObj.getName().trim();

							if (targetObjName.equalsIgnoreCase(sourceObjName)) {

								// isBlank treats null, empty and whitespace-only text alike.
								// Example: target "EMP_V" with support function "f" gives "EMP_V &
								// f".
								if (!StringUtils.isBlank(targetObj.getSupportFunc())) {

									r.createCell(1).setCellValue(targetObj.getName() + " & " + targetObj.getSupportFunc());
								} else {
									r.createCell(1).setCellValue(targetObj.getName());
								}
							}
						}
					});

					rowNo++;
				}
			}

			// Example: if the source section ends with rowNo 3, the two increments place "Target"
			// at row 5. The first target package then lands on row 7.
			if ("Packages".equals(objType)) {

				rowNo++;
				rowNo++;

				Row r1 = sheet.createRow(rowNo);
				Cell targetCell = r1.createCell(0);
				targetCell.setCellStyle(cellStyle);
				targetCell.setCellValue("Target");
				rowNo++;

				for (Map.Entry<String, List<DatabaseObject>> memberEntry : targetPackageMembersMap.entrySet()) {

					rowNo++;
					Row r = sheet.createRow(rowNo);
					r.createCell(0).setCellValue(memberEntry.getKey());

					for (DatabaseObject member : memberEntry.getValue()) {

						r.createCell(1).setCellValue(member.getName());
						r.createCell(2).setCellValue(member.getType());
						rowNo++;
						r = sheet.createRow(rowNo);
					}
				}
			}

			// resize all columns to fit the content size
			for (int i = 0; i < headers.length; i++) {

				// headers has two entries, so only columns 0 and 1 are auto-sized. The package
				// member type in column 2 keeps its default width.
				sheet.autoSizeColumn(i);
			}
		}
	}
}
